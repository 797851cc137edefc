/*
 * Opens each of the five print sheets directly, with a "SingleImage" extra pointing at a green 264
 * x 340 PNG. It checks their grid layout, the preview overlay, the saved page, and the failure
 * handling. Every test walks the SHEETS rows in order; each row gives the class, the preview
 * button id, the copy count, and the grid width and height. All sheets save into the same
 * PassPortImages folder, so files from one sheet stay for the next unless they are deleted.
 */
package com.caltaren.passportphotomaker;

import static com.caltaren.passportphotomaker.Screens.GREEN;
import static com.caltaren.passportphotomaker.Screens.earlierSaves;
import static com.caltaren.passportphotomaker.Screens.idle;
import static com.caltaren.passportphotomaker.Screens.keptAndBlocked;
import static com.caltaren.passportphotomaker.Screens.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintSheetsTest {

    /** Sheet, its preview button, copies, and the grid: twice the paper size at 96 per inch. */
    private static final Object[][] SHEETS = {
            {SingleImage.class, R.id.Print, 1, 392, 558},
            {TwoImages.class, R.id.Preview, 2, 558, 792},
            {FourImage.class, R.id.Preview, 4, 792, 1118},
            {Eight_Images.class, R.id.Preview, 8, 792, 1586},
            {Twenty_Images.class, R.id.Preview, 20, 1586, 2244},
    };

    /**
     * The class from the row is narrowed to an Activity subclass so Robolectric can build it.
     * idle() lets the grid lay out its cells before anything is measured.
     */
    private static Activity open(Object[] sheet, File photo) {
        Class<? extends Activity> type = ((Class<?>) sheet[0]).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("SingleImage", Uri.fromFile(photo).toString());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void eachSheetLaysOutPreviewsAndSavesEveryCopy() throws IOException {
        // A United Kingdom photo as the edit screen saves it: twice 132 x 170 px.
        File photo = png("passport.png", 264, 340, GREEN);
        File folder = new File(Environment.getExternalStorageDirectory(), "PassPortImages");
        for (Object[] sheet : SHEETS) {
            Activity activity = open(sheet, photo);
            GridView grid = activity.findViewById(R.id.grid_view);
            int copies = (int) sheet[2];
            // The grid holds one cell per copy, and its measured size equals the row's width and
            // height, for example 392 x 558 for the single sheet.
            assertEquals(copies, grid.getChildCount());
            assertEquals(sheet[3], grid.getMeasuredWidth());
            assertEquals(sheet[4], grid.getMeasuredHeight());

            View overlay = activity.findViewById(R.id.device_show_layout);
            View preview = activity.findViewById((int) sheet[1]);
            assertEquals(View.INVISIBLE, overlay.getVisibility());
            // The folder is emptied before each preview so exactly one new file can be found
            // afterwards. Clicking preview itself writes the sheet as a PNG.
            if (folder.exists()) {
                for (File old : folder.listFiles()) {
                    assertTrue(old.delete());
                }
            }
            preview.performClick();
            assertEquals(View.VISIBLE, overlay.getVisibility());
            assertNotNull(((ImageView) activity.findViewById(R.id.printshow_image)).getDrawable());
            File[] saved = folder.listFiles();
            assertEquals(1, saved.length);
            Bitmap page = BitmapFactory.decodeFile(saved[0].getPath());
            // The saved page has the grid's exact size.
            assertEquals(sheet[3], page.getWidth());
            assertEquals(sheet[4], page.getHeight());
            // The centre of every cell, in grid coordinates, must be green on the saved page, so
            // page and grid share coordinates. The bottom-right pixel must not be green, so the
            // copies leave part of the page uncovered.
            for (int i = 0; i < copies; i++) {
                View cell = grid.getChildAt(i);
                assertEquals(GREEN, page.getPixel(cell.getLeft() + cell.getWidth() / 2,
                        cell.getTop() + cell.getHeight() / 2));
            }
            assertNotEquals(GREEN, page.getPixel(page.getWidth() - 1, page.getHeight() - 1));
            // A second click on the same button hides the overlay again.
            preview.performClick();
            assertEquals(View.INVISIBLE, overlay.getVisibility());

            // Save starts ShareImage with the saved file's location, and that file must exist.
            activity.findViewById(R.id.save).performClick();
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(ShareImage.class.getName(), share.getComponent().getClassName());
            assertTrue(new File(Uri.parse(share.getStringExtra("imageToShare-uri")).getPath()).exists());
        }
    }

    @Test
    public void aSheetWhosePhotoIsGoneCloses() {
        File gone = new File(RuntimeEnvironment.getApplication().getFilesDir(), "deleted.png");
        for (Object[] sheet : SHEETS) {
            // The toast count is reset for every sheet, so each sheet must show exactly one toast
            // of its own as it closes.
            ShadowToast.reset();
            assertTrue(open(sheet, gone).isFinishing());
            assertEquals(1, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void savingKeepsEarlierFilesAndReportsAFailedWrite() throws IOException {
        File photo = png("passport.png", 264, 340, GREEN);
        // With 1000 earlier saves present, every sheet must still write a decodable PNG.
        // keptAndBlocked then checks that none of the earlier files was replaced.
        File folder = earlierSaves();
        for (Object[] sheet : SHEETS) {
            Activity activity = open(sheet, photo);
            activity.findViewById(R.id.save).performClick();
            Intent share = shadowOf(activity).getNextStartedActivity();
            File saved = new File(Uri.parse(share.getStringExtra("imageToShare-uri")).getPath());
            assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
        }
        keptAndBlocked(folder);
        // Once the folder is a plain file, save on each sheet must start nothing, add no
        // media-store row and show exactly one toast.
        for (Object[] sheet : SHEETS) {
            Activity activity = open(sheet, photo);
            int rows = shadowOf(activity.getContentResolver()).getInsertStatements().size();
            ShadowToast.reset();
            activity.findViewById(R.id.save).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(rows, shadowOf(activity.getContentResolver()).getInsertStatements().size());
            assertEquals(1, ShadowToast.shownToastCount());
        }
    }
}
