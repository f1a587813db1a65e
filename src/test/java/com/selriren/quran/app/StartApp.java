/*
 * Launches the app end to end and captures the first screen. It uses the same polling wait as the
 * splash tests, builds MainActivity from the captured Intent, and renders its window in software.
 * Native graphics mode and the fixed screen qualifiers give the decor view real pixel sizes, which
 * the bitmap needs.
 */
package com.selriren.quran.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): launches SplashActivity as a phone would, waits for it to hand
 * over to MainActivity, and saves the main screen as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Waits up to 100 polls of 100 ms, about ten seconds, idling the main looper so the
        // splash's posted start can run.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("Splash started: " + next);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Drains work posted during setup so the main screen's content is in place before it is
        // drawn.
        ShadowLooper.idleMainLooper();
        View root = main.getWindow().getDecorView();
        // The bitmap size comes from the laid-out decor view, so it follows the configured
        // qualifiers. ARGB_8888 keeps full colour and alpha.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen saved to " + png);
    }
}
