/*
 * A single Robolectric test runs the app from its launcher entry to a saved screenshot. It finds
 * the activity that the manifest marks as the launcher, runs it through its lifecycle and drains
 * the main looper. Only then does it read two views and draw the decor view into a bitmap.
 */
package com.caltaren.passportphotomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): Robolectric plays the phone. It resolves the launcher activity from the
 * manifest, starts it, prints what the screen shows and writes the screen to
 * target/select-country.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // setPackage limits the match to this app's own activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity returns null when no launcher activity is declared, and the next line
        // would then throw NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0);
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // Runs tasks still queued on the main looper, so work posted during setup has finished
        // before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        Spinner spinner = activity.findViewById(R.id.spinner);
        System.out.println("Started " + info.activityInfo.name);
        System.out.println("Size: " + ((TextView) activity.findViewById(R.id.textView)).getText());
        System.out.println("Countries: " + spinner.getCount());

        View screen = activity.getWindow().getDecorView();
        // A zero width or height from layout makes createBitmap throw IllegalArgumentException.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The relative path resolves against the working directory, and the target directory must
        // already exist.
        File png = new File("target/select-country.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 is ignored because PNG is lossless.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
