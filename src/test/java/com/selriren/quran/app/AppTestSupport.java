package com.selriren.quran.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import org.robolectric.Robolectric;

/** Starts the app's screens as the app joins them, for the tests. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MainActivity launchMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static NavController nav(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    /** Navigates as the app does and returns the fragment shown then. */
    public static Fragment navigate(MainActivity activity, int id, Bundle args) {
        nav(activity).navigate(id, args);
        idle();
        return shown(activity);
    }

    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The reader intent that the activity started last, with the two extras the app sends. */
    public static int[] readerExtras(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assert intent.getComponent().getClassName().equals(ReaderActivity.class.getName());
        return new int[]{intent.getIntExtra("surahNum", -1), intent.getIntExtra("ayatOfThis", -1)};
    }
}
