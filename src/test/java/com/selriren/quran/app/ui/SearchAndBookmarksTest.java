/*
 * Exercises MainActivity's bookmarks and search screens. It covers listing bookmarks, opening the
 * reader, removing all bookmarks, jumping to a surah and ayah, rejecting bad input and showing
 * ayah and translation results. Each test launches MainActivity through AppTestSupport, navigates
 * to a destination and acts on the fragment's exposed views directly. A reader launch is checked
 * as a {surah, ayah} pair from AppTestSupport.readerExtras; for example, typing "1:5" yields {1,
 * 5}. Toasts are read from ShadowToast, and snackbar text is found by walking the window's view
 * tree.
 */
package com.selriren.quran.app.ui;

import static com.selriren.quran.app.AppTestSupport.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selriren.quran.app.AppTestSupport;
import com.selriren.quran.app.MainActivity;
import com.selriren.quran.app.R;
import com.selriren.quran.app.ui.bookmarks.BookmarkFragment;
import com.selriren.quran.app.ui.search.ResultFragment;
import com.selriren.quran.app.ui.search.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import data.DatabaseHelper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchAndBookmarksTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /**
     * Works only for positions whose view holder is bound. findViewHolderForAdapterPosition gives
     * null for rows that are not laid out, and the chained call would then throw.
     */
    private static String rowTitle(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_title))
                .getText().toString();
    }

    /**
     * Searches the view tree depth first and returns the first view carrying the id, cast to
     * TextView, or null when there is none. The snackbar lives in the window rather than in the
     * fragment, which is why the search starts from the decor view.
     */
    private static TextView findText(View view, int id) {
        if (view.getId() == id) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Launches a new MainActivity on every call and keeps it in the field, so later readerExtras
     * checks read the same activity.
     */
    private SearchFragment search() {
        activity = AppTestSupport.launchMain();
        return (SearchFragment) AppTestSupport.navigate(activity, R.id.navigation_search, null);
    }

    @Test
    public void bookmarksListNewestFirstOpenReaderAndRemoveAll() throws Exception {
        DatabaseHelper db = new DatabaseHelper(app);
        db.bookmarkAyat(2);
        // The short sleep gives the two bookmarks distinct creation times. The newest-first order
        // asserted below depends on that.
        Thread.sleep(5);
        db.bookmarkAyat(6225);
        activity = AppTestSupport.launchMain();
        BookmarkFragment fragment = (BookmarkFragment) AppTestSupport.navigate(activity, R.id.navigation_bookmarks, null);
        RecyclerView list = fragment.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 0 holds the later bookmark, 6225, which confirms newest-first ordering.
        assertEquals(db.getVerses(6225).get(0).ayatText, rowTitle(list, 0));
        assertEquals("\u0627\u0644\u0641\u0627\u062a\u062d\u0629", ((TextView) list.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.item_detail)).getText().toString());
        assertTrue(fragment.hasOptionsMenu());

        // Row 1 is ayah 2, which the reader opens as surah 1, ayah 2.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertArrayEquals(new int[]{1, 2}, AppTestSupport.readerExtras(activity));

        // The remove-all item is sent through the activity so it reaches the fragment's
        // options-menu handling, as a real tap would.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.action_remove_all));
        assertFalse(db.isAyatBookmarked(2) || db.isAyatBookmarked(6225));
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, fragment.errorView.getVisibility());
        // Checks only that some toast text was shown, not its wording.
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }

    @Test
    public void noBookmarksShowsErrorAndNoMenu() {
        activity = AppTestSupport.launchMain();
        BookmarkFragment fragment = (BookmarkFragment) AppTestSupport.navigate(activity, R.id.navigation_bookmarks, null);
        assertEquals(View.GONE, fragment.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, fragment.errorView.getVisibility());
        assertEquals("404", fragment.errorView.getText().toString());
        assertFalse(fragment.hasOptionsMenu());
    }

    @Test
    public void jumpOpensChosenSurahAndAyah() {
        SearchFragment fragment = search();
        // The ayah spinner starts with seven entries. Choosing surah entry 1 leaves four, and ayah
        // index 2 then jumps to {112, 3}, so entry 1 stands for surah 112 here.
        assertEquals(7, fragment.ayatSpinner.getAdapter().getCount());
        fragment.surahSpinner.setSelection(1);
        // Idling lets the selection listener run and refill the ayah adapter before its count is
        // read.
        idle();
        assertEquals(4, fragment.ayatSpinner.getAdapter().getCount());
        fragment.ayatSpinner.setSelection(2);
        idle();
        fragment.jumpButton.performClick();
        assertArrayEquals(new int[]{112, 3}, AppTestSupport.readerExtras(activity));
    }

    @Test
    public void surahColonAyahFieldOpensReaderAndOtherEntryShowsToast() {
        SearchFragment fragment = search();
        fragment.jumpInput.setText("1:5");
        fragment.filterButton.performClick();
        assertArrayEquals(new int[]{1, 5}, AppTestSupport.readerExtras(activity));
        // None of these entries may start an activity, and each must show a toast.
        for (String entry : new String[]{"15", "1:", ":5", "a:b", "2:255"}) {
            // Resets the toast record so a toast from the previous entry cannot satisfy the check.
            ShadowToast.reset();
            fragment.jumpInput.setText(entry);
            fragment.filterButton.performClick();
            // getNextStartedActivity removes what it returns, so the valid "1:5" launch above is
            // already consumed and null here means this entry started nothing.
            assertNull(entry, shadowOf(activity).getNextStartedActivity());
            assertTrue(entry, ShadowToast.getTextOfLatestToast().length() > 0);
        }
    }

    @Test
    public void queryNeedsThreeCharactersAndArabicScript() {
        SearchFragment fragment = search();
        fragment.searchView.setQuery("\u0627\u0644", false);
        fragment.searchButton.performClick();
        // The two-letter query is rejected as too short. The Latin "abc" must then give a
        // different toast, so length and script produce separate messages.
        String tooShort = ShadowToast.getTextOfLatestToast();
        fragment.searchView.setQuery("abc", false);
        fragment.searchButton.performClick();
        assertFalse(tooShort.equals(ShadowToast.getTextOfLatestToast()));
        // Neither rejected query navigated away from the search destination.
        assertEquals(R.id.navigation_search, AppTestSupport.nav(activity).getCurrentDestination().getId());

        // These probe the edges of the accepted range. U+0600 and U+06E0 count as Arabic, while
        // U+05FF, just before the block, and U+06E1 do not.
        assertTrue(SearchFragment.containsArabic("x\u0600"));
        assertTrue(SearchFragment.containsArabic("\u06e0"));
        assertFalse(SearchFragment.containsArabic("\u05ff\u06e1"));
    }

    @Test
    public void ayatResultsListHitsAndOpenReader() {
        SearchFragment fragment = search();
        fragment.searchView.setQuery("\u0627\u0644\u0644\u0647", false);
        fragment.searchButton.performClick();
        idle();
        ResultFragment results = (ResultFragment) AppTestSupport.shown(activity);
        RecyclerView list = results.ayatsRecycler;
        // The ayah search finds three hits. The third shows ayah number 2 and opens surah 112,
        // ayah 2.
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("2", ((TextView) row.findViewById(R.id.item_number)).getText().toString());
        assertEquals("\u0627\u0644\u0625\u062e\u0644\u0627\u0635", ((TextView) row.findViewById(R.id.item_detail)).getText().toString());
        row.performClick();
        assertArrayEquals(new int[]{112, 2}, AppTestSupport.readerExtras(activity));
    }

    @Test
    public void translationResultsFollowChosenTranslator() {
        SearchFragment fragment = search();
        // Checking the second radio button switches the search from ayah text to translations.
        fragment.radioGroup.check(R.id.second);
        fragment.searchView.setQuery("\u0645\u062a\u0631\u062c\u0645 \u06f2", false);
        fragment.searchButton.performClick();
        idle();
        ResultFragment results = (ResultFragment) AppTestSupport.shown(activity);
        assertEquals(11, results.translatorSpinner.getAdapter().getCount());
        // Before a translator is chosen, the translation list has no adapter and only the snackbar
        // reports the state.
        assertNull(results.tarjumaRecycler.getAdapter());
        assertEquals("\u0646\u062a\u064a\u062c\u0627 \u0646\u06c1 \u0645\u0650\u0644\u064a\u0627",
                findText(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text).getText().toString());

        // A snackbar queued behind a showing one is held only weakly and may be collected, so
        // the first one is let time out and slide away before the next translator is chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Choosing translator entry 1 runs the search against that translation. It yields 22 rows,
        // and the same count appears in the snackbar.
        results.translatorSpinner.setSelection(1);
        idle();
        RecyclerView list = results.tarjumaRecycler;
        assertEquals(22, list.getAdapter().getItemCount());
        assertTrue(findText(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text)
                .getText().toString().contains("22"));
        assertTrue(rowTitle(list, 0).contains("\u0645\u062a\u0631\u062c\u0645 \u06f2"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first translation hit opens surah 1, ayah 1.
        assertArrayEquals(new int[]{1, 1}, AppTestSupport.readerExtras(activity));
    }
}
