/*
 * Drives SplashActivity under Robolectric and checks what it leaves behind: the version label and
 * progress bar, the Intent that hands over to MainActivity, and the preferences and translator
 * rows it rewrites. Each test builds the activity with setup() and then reads state through the
 * app's SharedPreferences or a new DatabaseHelper. The assertions therefore see what the activity
 * committed, not its in-memory objects.
 */
package com.selriren.quran.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import data.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void firstVisitShowsProgressThenOpensMainAndStoresVisited() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Version: 3.2", ((TextView) splash.findViewById(R.id.app_version)).getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splashProgress).getVisibility());
        Intent next = null;
        // The hand-over does not happen during setup(), so this polls up to 80 times with 100 ms
        // sleeps (about 8 s). It idles the main looper each time so posted work runs, and stops as
        // soon as an Intent is queued.
        for (int i = 0; i < 80 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of true means this passes only if the activity really stored false under
        // "visited".
        assertFalse(prefs("first visit").getBoolean("visited", true));
    }

    @Test
    public void versionChangeCorrectsTranslatorsNineAndElevenAndStoresVersion() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The default of 1 differs from 32, so only a value written by the activity passes.
        assertEquals(32, prefs("app_version").getInt("last_version", 1));
        DatabaseHelper db = new DatabaseHelper(app);
        assertEquals("al_burhan", db.getMutarjimById(9).get(0).columnName);
        assertTrue(db.getMutarjimById(11).get(0).name.startsWith("\u0627\u0644\u0642\u0631\u0622\u0646"));
        // Row 10 keeps its own column, which shows the update touched rows 9 and 11 and left this
        // one alone.
        assertEquals("tarjmo_10", db.getMutarjimById(10).get(0).columnName);
    }

    @Test
    public void sameVersionLeavesTranslatorsAlone() {
        // Storing 32 beforehand means the activity sees no version change, so row 9 keeps
        // "tarjmo_9".
        prefs("app_version").edit().putInt("last_version", 32).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("tarjmo_9", new DatabaseHelper(app).getMutarjimById(9).get(0).columnName);
    }

    @Test
    public void oldDatabaseWithEightTranslatorsIsDeleted() {
        DatabaseHelper old = new DatabaseHelper(app);
        // Trims the table to eight translators. The splash must notice this, delete the database
        // and end up with all 11 rows again, as asserted below.
        old.database.execSQL("DELETE FROM mutarjim WHERE mutarjim_id > 8");
        // Closes the helper before the activity runs, so the test holds no open handle on the
        // database it expects to be deleted.
        old.close();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(32, prefs("app_version").getInt("last_version", 1));
        assertEquals(11, new DatabaseHelper(app).getAllMutarjims().size());
    }
}
