/*
 * Checks Home's two lists and its first-visit notice through the real MainActivity against the
 * bundled database. The counts and clicked rows depend on that data: four surahs and two parahs,
 * with row 1 of each leading to surah 112.
 */
package com.selriren.quran.app;

import static com.selriren.quran.app.AppTestSupport.idle;
import static com.selriren.quran.app.AppTestSupport.launchMain;
import static com.selriren.quran.app.AppTestSupport.nav;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void surahTabListsSurahsAndParahTabListsParahs() {
        MainActivity activity = launchMain();
        ListView surahs = activity.findViewById(R.id.lv_surah);
        ListView parahs = activity.findViewById(R.id.lv_parah);
        // The surah tab is the default: its list is visible and, without compact view, has a
        // background.
        assertEquals(4, surahs.getAdapter().getCount());
        assertEquals(View.VISIBLE, surahs.getVisibility());
        assertNotNull(surahs.getBackground());

        TabLayout tabs = activity.findViewById(R.id.tablayout_id);
        // Selecting tab 1 swaps visibility, so only one list shows at a time.
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, parahs.getVisibility());
        assertEquals(View.GONE, surahs.getVisibility());
        assertEquals(2, parahs.getAdapter().getCount());
    }

    @Test
    public void compactViewDropsListBackgrounds() {
        // commit writes synchronously, so the flag is stored before the activity reads it at
        // launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putBoolean("compact_view", true).commit();
        MainActivity activity = launchMain();
        assertNull(((ListView) activity.findViewById(R.id.lv_surah)).getBackground());
        assertNull(((ListView) activity.findViewById(R.id.lv_parah)).getBackground());
    }

    @Test
    public void noticeShowsOnFirstVisitAndNeverAfterOk() {
        launchMain();
        // The notice is expected on the very first launch of a fresh test application.
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(notice.isShowing());

        // Resetting the shadow's dialog record means a null latest dialog proves the second launch
        // showed no notice.
        ShadowDialog.reset();
        launchMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void surahClickOpensSurahScreenWithNumberAndName() {
        MainActivity activity = launchMain();
        ListView surahs = activity.findViewById(R.id.lv_surah);
        // Position 1 goes through the list's item click handling without a real touch; the surah
        // screen must receive number 112 and its name as arguments.
        surahs.performItemClick(null, 1, 1);
        idle();
        assertEquals(R.id.surahFragment, nav(activity).getCurrentDestination().getId());
        assertEquals(112, AppTestSupport.shown(activity).getArguments().getInt("surahNum"));
        assertEquals("الإخلاص", AppTestSupport.shown(activity).getArguments().getString("surahName"));
    }

    @Test
    public void parahClickSplitsSurahHashAyatAndOpensReader() {
        MainActivity activity = launchMain();
        ListView parahs = activity.findViewById(R.id.lv_parah);
        // No idle is needed, because the reader start is recorded at the click with surah and ayah
        // taken from the parah's start value.
        parahs.performItemClick(null, 1, 1);
        assertArrayEquals(new int[]{112, 1}, AppTestSupport.readerExtras(activity));
    }
}
