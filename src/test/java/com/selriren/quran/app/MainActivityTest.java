/*
 * Checks MainActivity's shell: the start screen and its title, switching through the bottom
 * navigation, the up arrow below top-level screens, and night mode taken from stored preferences.
 */
package com.selriren.quran.app;

import static com.selriren.quran.app.AppTestSupport.idle;
import static com.selriren.quran.app.AppTestSupport.launchMain;
import static com.selriren.quran.app.AppTestSupport.nav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selriren.quran.app.ui.home.HomeFragment;
import com.selriren.quran.app.ui.search.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import data.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeFirstThenBottomItemShowsItsScreenAndChecksIt() {
        MainActivity activity = launchMain();
        assertTrue(AppTestSupport.shown(activity) instanceof HomeFragment);
        assertEquals("قرآن", activity.getSupportActionBar().getTitle().toString());

        BottomNavigationView bottom = activity.findViewById(R.id.nav_view);
        // Selecting by id goes through the bottom view's selection listener, so the shown
        // fragment, the checked item and the title all change.
        bottom.setSelectedItemId(R.id.navigation_search);
        idle();
        assertTrue(AppTestSupport.shown(activity) instanceof SearchFragment);
        MenuItem search = bottom.getMenu().findItem(R.id.navigation_search);
        assertTrue(search.isChecked());
        assertEquals(activity.getString(R.string.title_search), activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void screenBelowTopLevelShowsUpArrowAndUpGoesBack() {
        MainActivity activity = launchMain();
        ActionBar bar = activity.getSupportActionBar();
        // Home is top level, so the home-as-up bit is clear.
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        Bundle args = new Bundle();
        args.putInt("surahNum", 112);
        args.putString("surahName", "الإخلاص");
        // The global action reaches the surah screen, and its surahName argument becomes the
        // title.
        AppTestSupport.navigate(activity, R.id.action_global_surahFragment, args);
        assertEquals("الإخلاص", bar.getTitle().toString());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Up returns true while there is a screen to pop, and false once Home, the start
        // destination, is reached.
        assertTrue(activity.onSupportNavigateUp());
        idle();
        assertEquals(R.id.navigation_home, nav(activity).getCurrentDestination().getId());
        assertFalse(activity.onSupportNavigateUp());
    }

    @Test
    public void nightModeFollowsStoredPreference() {
        // Local night modes 1 and 2 are AppCompatDelegate's MODE_NIGHT_NO and MODE_NIGHT_YES:
        // fresh preferences give no, and storing true gives yes on the next launch.
        assertEquals(1, launchMain().getDelegate().getLocalNightMode());
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setNightMode(true);
        assertEquals(2, launchMain().getDelegate().getLocalNightMode());
    }
}
