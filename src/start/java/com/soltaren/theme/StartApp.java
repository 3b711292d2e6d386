/*
 * Runs the whole app on the JVM under Robolectric. BackendStub answers HTTP through the proxy
 * settings, the preview activity is built from a launcher intent, and the main looper is pumped
 * until the screen has loaded. The result is then printed and rendered.
 */
package com.soltaren.theme;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import backend.BackendStub;

/**
 * The app's start: serves stubs/data with the backend stand-in on this machine, creates the
 * application and launches the theme preview as the launcher would, lets it run until the preview
 * and the recommended themes are shown (20 s at most), then prints what the screen shows and
 * writes a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the proxy settings.
        BackendStub backend = new BackendStub(new File("stubs/data"), 0);
        // The JVM's HTTP proxy properties steer the app's plain-http requests to the local server,
        // whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.getPort()));
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // setup drives the activity through its start-up callbacks to a visible state, so its
            // first requests are already under way.
            ThemePreviewActivity activity = Robolectric.buildActivity(ThemePreviewActivity.class, launch).setup().get();
            long end = System.currentTimeMillis() + 20000;
            // Keeps going while the loading layout still shows or no recommended theme has
            // arrived; the deadline ends the loop either way.
            while (System.currentTimeMillis() < end
                    && (activity.loadingLayout.getVisibility() == View.VISIBLE || activity.recommendThemes.isEmpty())) {
                // idleFor advances the looper's clock by 100 ms and runs what is due; the real
                // sleep gives background threads time to deliver.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            // Lets the thumbnails arrive and the preview settle on its first page.
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
                Thread.sleep(100);
            }
            // false jumps without animation, so the picture shows page 0 whole.
            activity.viewPager.setCurrentItem(0, false);
            // Runs the queued layout work before the screen is drawn.
            shadowOf(Looper.getMainLooper()).idle();

            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes drawing
            // into it produce real pixels.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            // mkdirs ensures the folder exists; its result is ignored because the folder may
            // already be there.
            new File("target").mkdirs();
            try (OutputStream out = new FileOutputStream("target/screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Status: " + activity.statusDescText.getText());
            System.out.println("Button: " + activity.launchButton.getText());
            System.out.println("Preview pages: " + activity.pageViews.size());
            System.out.println("Recommended themes: " + activity.recommendAdapter.getCount());
            System.out.println("Picture: target/screen.png");
        } finally {
            // Stopping in finally frees the server port even when a step throws.
            backend.stop();
        }
    }
}
