/*
 * The single test method starts the stub server and then builds every MAIN/LAUNCHER activity of
 * this app through its full lifecycle. For each one it steps the main looper while the welcome
 * overlay is up, renders the decor view to a PNG and prints the visible texts. The server is
 * stopped in finally, even when an activity fails to start.
 */
package com.peldevex.app.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import server.StubServer;

/**
 * Starts the app in its host, Robolectric (README "Start"; not part of the test run): stubs/server on the
 * port the app's setting (assets/v.json) names, then each launcher the manifest's MAIN/LAUNCHER intent
 * resolves to; writes a picture of each (target/start.png for the one under the app's name,
 * target/start-{class}.png for one with its own label) and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Unlike TestServer, nothing here repoints the app, so the server must listen where the
        // app's own setting already points.
        StubServer.start(StubServer.DEFAULT_PORT);
        try {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            for (int n = 0; n < launchers.size(); n++) {
                // Loads the resolved class and narrows it to Activity so Robolectric can build it.
                Class<? extends Activity> cls = Class.forName(launchers.get(n).activityInfo.name).asSubclass(Activity.class);
                // A copy of the query intent is used, so setting the class leaves the original
                // intent untouched for the next launcher.
                Activity activity = Robolectric.buildActivity(cls, new Intent(main).setClassName(
                        launchers.get(n).activityInfo.packageName, cls.getName())).setup().get();
                // Null when a launcher's layout has no welcome view; the loop then runs only its
                // minimum steps.
                View welcome = activity.findViewById(R.id.welcome);
                // the welcome overlay counts down (seconds of real time), the start requests come back
                for (int i = 0; i < 50 || welcome != null && welcome.getVisibility() == View.VISIBLE && i < 500; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    // At least 50 steps of 100 ms looper time always run; while the welcome view
                    // is visible the loop goes on, up to 500 steps. The real sleep gives
                    // background request threads time to deliver between steps.
                    Thread.sleep(20);
                }
                View screen = activity.getWindow().getDecorView();
                // Sized to the decor view's laid-out size; native graphics mode makes the drawing
                // produce real pixels.
                Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(bitmap));
                // the entry under the app's own name is start.png, one with its own label start-{class}.png
                String file = launchers.get(n).activityInfo.labelRes == 0 ? "target/start.png"
                        : "target/start-" + cls.getSimpleName() + ".png";
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                // loadLabel falls back to the application's label when the activity has none of
                // its own.
                System.out.println("started " + cls.getName() + " (" + launchers.get(n).loadLabel(
                        activity.getPackageManager()) + "), screen in " + file);
                print(screen);
            }
        } finally {
            StubServer.stop();
        }
    }

    /**
     * Prints depth-first in child order, skipping any view that is not VISIBLE together with its
     * whole subtree; a TextView with empty text prints nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println("  [web page]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
