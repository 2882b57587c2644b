/*
 * Robolectric drives everything on a paused main looper. launch builds each activity through its
 * full lifecycle, idleFor advances the looper clock so delayed work comes due, and the intent
 * recorded by the splash's shadow names the second screen. The main screen is never attached to a
 * real display, so its decor is measured and laid out by hand before printing, and NATIVE graphics
 * mode makes draw produce real pixels.
 */
package com.core.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Start command (not a test; surefire's default run leaves it out):
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the launcher activity from the manifest's launcher intent, lets the 3 s hand-over run,
 * prints the main screen's view tree and writes its screenshot to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Runs delayed main-looper work due within 3 s; if the splash starts nothing by then,
        // getNextStartedActivity returns null and launch fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity main = launch(shadowOf(splash).getNextStartedActivity());
        // Runs whatever the main activity posted during setup, so the printed tree includes its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = main.getWindow().getDecorView();
        DisplayMetrics metrics = main.getResources().getDisplayMetrics();
        // EXACTLY specs force the full display size; without measure and layout every view keeps a
        // zero size and draws nothing.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        print(decor, "");

        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        // Paths are relative to the working directory, and mkdirs creates target when it is
        // missing.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Loads the class named in the intent's component; asSubclass throws ClassCastException if
        // it is not an Activity, and setup runs create, start, resume and makes the activity
        // visible.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view, String indent) {
        // Resource ids carry a package byte in the top bits, so anything above 0xFFFFFF is looked
        // up by entry name; for example 0x7f0a0042 prints its name, while -1 (no id) and generated
        // ids print nothing.
        String id = view.getId() > 0xFFFFFF ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // INVISIBLE and GONE both print as hidden; a parent's visibility is not taken into
        // account.
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown);
        // Recurses depth first with two more spaces per level, so children print under their
        // parent in child order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
