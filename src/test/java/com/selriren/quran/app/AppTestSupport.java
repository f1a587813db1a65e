/*
 * Shared helpers that drive the real app inside Robolectric: they launch MainActivity, navigate
 * its graph, read the shown fragment, pump the main looper, wait on background work, serve files
 * over local HTTP and read the reader launch intent. Tests call launchMain first, and nav,
 * navigate and shown all go through the nav_host_fragment container that MainActivity sets up.
 */
package com.selriren.quran.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the app's screens as the app joins them, for the tests. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work and main-thread messages run, 10 ms of clock at a time, until done. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms give about five seconds; the real sleep lets background
        // threads progress, while idleFor advances the paused main-looper clock and runs messages
        // that are due.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // The check runs once more, so a condition met in the last round still passes.
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** An HTTP server on 127.0.0.1 that serves the given files by name, and 404 for the rest. */
    public static String serve(Map<String, byte[]> files) throws IOException {
        // Port 0 lets the system choose a free port, which is read back into the returned base
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The leading slash is dropped, so a request for /name looks up the key name.
            byte[] body = files.get(exchange.getRequestURI().getPath().substring(1));
            // A length of -1 tells the server that a 404 has no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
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
        // The nav host's primary navigation fragment is the one currently shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The reader intent that the activity started last, with the two extras the app sends. */
    public static int[] readerExtras(android.app.Activity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
        // next start; -1 marks a missing extra.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(ReaderActivity.class.getName(), intent.getComponent().getClassName());
        return new int[]{intent.getIntExtra("surahNum", -1), intent.getIntExtra("ayatOfThis", -1)};
    }
}
