package com.caltaren.passportphotomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** What the tests share: pictures to pick, and waiting for the main looper and background tasks. */
final class Screens {
    static final int GREEN = 0xFF2E7D32;
    static final int BLUE = 0xFF1565C0;

    private Screens() {
    }

    interface Action {
        void run() throws Exception;
    }

    /** What the app prints to standard output while the action runs. */
    static String printed(Action action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; background tasks finish on their own. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A PNG of one colour, with the middle (from x0 to x1) in another. */
    static File png(String name, int width, int height, int color, int middle, int x0, int x1)
            throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        Paint paint = new Paint();
        paint.setColor(middle);
        canvas.drawRect(x0, 0, x1, height, paint);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static File png(String name, int width, int height, int color) throws IOException {
        return png(name, width, height, color, color, 0, 0);
    }

    /** The save folder, holding Passport_images_0 to _999 from earlier saves. */
    static File earlierSaves() throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "PassPortImages");
        assertTrue(folder.mkdirs());
        for (int i = 0; i < 1000; i++) {
            try (FileWriter writer = new FileWriter(new File(folder, "Passport_images_" + i + ".png"))) {
                writer.write("earlier");
            }
        }
        return folder;
    }

    /** Checks that no earlier save was overwritten, then puts a plain file where the folder was. */
    static void keptAndBlocked(File folder) throws IOException {
        for (int i = 0; i < 1000; i++) {
            assertEquals("earlier", new String(Files.readAllBytes(
                    new File(folder, "Passport_images_" + i + ".png").toPath())));
        }
        for (File old : folder.listFiles()) {
            assertTrue(old.delete());
        }
        assertTrue(folder.delete() && folder.createNewFile());
    }

    static Bitmap read(Uri uri) {
        return BitmapFactory.decodeFile(uri.getPath());
    }

    /** The intent SelectCountry opens the edit screen with, for a cropped image. */
    static Intent editIntent(File image, int width, int height) {
        return new Intent(RuntimeEnvironment.getApplication(), Imageselection.class)
                .putExtra("image_Uri", Uri.fromFile(image).toString())
                .putExtra("width", String.valueOf(width))
                .putExtra("height", String.valueOf(height));
    }
}
