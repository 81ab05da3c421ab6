/*
 * Drives the app from a JUnit test under Robolectric with native graphics. It starts the local
 * backend, launches the entry named by the launch property and lets it run. For each id in the tap
 * property it taps that view, runs again and prints the screen, stopping at the first id with no
 * shown view. Finally it draws the current activity's window into a bitmap and saves it as a PNG.
 */
package com.lorleno.jnjktkdq;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app the way a user does: {@code mvn -B test -Dtest=Launcher -Dlaunch=exam|diary [-Dtap=id,id]}.
 * Prints what the screen shows after the start and after each tap (views by id name); writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Host.startBackend();
        Host.launch(System.getProperty("launch", "exam"));
        Host.run(Long.getLong("wait", 6000));
        System.out.println(Host.screen());
        // An unset tap property splits into one empty string, which the check below skips, so no
        // taps happen.
        for (String id : System.getProperty("tap", "").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            View view = Host.find(id);
            if (view == null) {
                System.out.println("-- no shown view #" + id);
                break;
            }
            System.out.println("-- tap #" + id);
            Host.tap(view);
            Host.run(Long.getLong("wait", 6000));
            System.out.println(Host.screen());
        }
        Activity activity = Host.current();
        if (activity != null) {
            View root = activity.getWindow().getDecorView();
            // Bitmap.createBitmap rejects a zero width or height, so an activity that is not laid
            // out yet leaves no picture.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        }
    }
}
