/*
 * Drives the edit screen under Robolectric with native graphics. Each test starts the screen as
 * the country screen would, with a flat grey 264 x 340 PNG and a size of 132 x 170. The tests
 * check the framed preview and the brightness bar, saving and sharing through ShareImage, and the
 * five paper sizes that open print sheets. They also check that the interstitial ads held in
 * MyApplicationClass are loaded once. Two failure paths are covered: a photo that does not exist,
 * and a save folder replaced by a plain file. Helpers from Screens make the images, run the main
 * looper and fill the save folder.
 */
package com.caltaren.passportphotomaker;

import static com.caltaren.passportphotomaker.Screens.earlierSaves;
import static com.caltaren.passportphotomaker.Screens.editIntent;
import static com.caltaren.passportphotomaker.Screens.idle;
import static com.caltaren.passportphotomaker.Screens.keptAndBlocked;
import static com.caltaren.passportphotomaker.Screens.png;
import static com.caltaren.passportphotomaker.Screens.printed;
import static com.caltaren.passportphotomaker.Screens.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageselectionTest {
    /**
     * Each colour channel of GREY is 0x80, so the red value read back from the unedited preview is
     * 128.
     */
    private static final int GREY = 0xFF808080;

    /** The edit screen as SelectCountry opens it for a United Kingdom photo (132 x 170 px). */
    private Imageselection start() throws IOException {
        // The PNG is twice the 132 x 170 passed as extras, the same shape the crop step produces.
        // idle() then runs posted main-looper work, so later lookups see the finished layout.
        Imageselection activity = Robolectric.buildActivity(Imageselection.class,
                editIntent(png("cropped.png", 264, 340, GREY), 132, 170)).setup().get();
        idle();
        return activity;
    }

    /**
     * The photo is one flat colour, so the single pixel at (100, 100) stands for the whole shown
     * image.
     */
    private static int shownRed(Imageselection activity) {
        ImageView image = activity.findViewById(R.id.imageView);
        return Color.red(((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(100, 100));
    }

    /**
     * setProgress alone does not call onStopTrackingTouch. The listener is fetched from the shadow
     * and called by hand, which reaches whatever the screen does when a drag ends.
     */
    private static void slide(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void editScreenFramesThePhotoAndChangesItsBrightness() throws IOException {
        Imageselection activity = start();
        View frame = activity.findViewById(R.id.set_image);
        // The frame measures 264 x 340, twice the width and height extras.
        assertEquals(264, frame.getMeasuredWidth());
        assertEquals(340, frame.getMeasuredHeight());

        SeekBar bar = activity.findViewById(R.id.valbar);
        // With a maximum of 512 and a reset value of 256, neutral sits in the middle. 384 is 128
        // steps brighter and 128 is 128 steps darker.
        assertEquals(512, bar.getMax());
        int original = shownRed(activity);
        assertEquals(0x80, original);
        slide(bar, 384);
        assertTrue(shownRed(activity) > original);
        slide(bar, 128);
        assertTrue(shownRed(activity) < original);
        // Reset must move the bar back to 256 and restore the exact original red of 0x80.
        activity.findViewById(R.id.reset).performClick();
        assertEquals(256, bar.getProgress());
        assertEquals(original, shownRed(activity));

        View effects = activity.findViewById(R.id.Image_effects);
        View copies = activity.findViewById(R.id.copies_layout);
        // Both panels start invisible. Each button flips its own panel between VISIBLE and
        // INVISIBLE on successive clicks.
        assertEquals(View.INVISIBLE, effects.getVisibility());
        activity.findViewById(R.id.effects).performClick();
        assertEquals(View.VISIBLE, effects.getVisibility());
        activity.findViewById(R.id.effects).performClick();
        assertEquals(View.INVISIBLE, effects.getVisibility());
        activity.findViewById(R.id.No_of_copies).performClick();
        assertEquals(View.VISIBLE, copies.getVisibility());
        activity.findViewById(R.id.No_of_copies).performClick();
        assertEquals(View.INVISIBLE, copies.getVisibility());
    }

    @Test
    public void shareSavesThePhotoAndSendsItOn() throws IOException {
        Imageselection activity = start();
        // Share saves the picture and starts ShareImage with the file's location as a string
        // extra. The file sits directly in PassPortImages on external storage.
        activity.findViewById(R.id.share).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareImage.class.getName(), opened.getComponent().getClassName());
        Uri saved = Uri.parse(opened.getStringExtra("imageToShare-uri"));
        File file = new File(saved.getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PassPortImages"),
                file.getParentFile());
        // The saved PNG keeps the full 264 x 340 size. Its centre pixel still equals GREY because
        // the brightness was never changed.
        Bitmap image = read(saved);
        assertEquals(264, image.getWidth());
        assertEquals(340, image.getHeight());
        assertEquals(GREY, image.getPixel(132, 170));
        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(activity.getContentResolver()).getInsertStatements();
        // The newest content-resolver insert must register that same absolute path in the external
        // images table.
        ShadowContentResolver.InsertStatement entry = inserts.get(inserts.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, entry.getUri());
        assertEquals(file.getAbsolutePath(),
                entry.getContentValues().getAsString(MediaStore.Images.ImageColumns.DATA));

        // ShareImage is built from the very intent the edit screen sent, so both screens must
        // agree on the "imageToShare-uri" key.
        ShareImage share = Robolectric.buildActivity(ShareImage.class, opened).setup().get();
        ImageView shown = share.findViewById(R.id.share_image);
        assertEquals(264, shown.getDrawable().getIntrinsicWidth());
        share.findViewById(R.id.share).performClick();
        // The click starts a chooser. The wrapped ACTION_SEND must carry the saved URI as
        // EXTRA_STREAM with type image/png.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void paperSizesOpenTheirSheets() throws IOException {
        Imageselection activity = start();
        activity.findViewById(R.id.No_of_copies).performClick();
        // Opening the copies panel fills the list. idle() lets it lay out, so getChildAt returns
        // real rows.
        idle();
        ListView list = activity.findViewById(R.id.listview);
        // Row i shows Imageselection.Sizes[i] and opens sheets[i], so the order of Sizes and the
        // order of the sheet classes must stay matched.
        assertEquals(5, list.getAdapter().getCount());
        Class<?>[] sheets = {SingleImage.class, TwoImages.class, FourImage.class,
                Eight_Images.class, Twenty_Images.class};
        for (int i = 0; i < sheets.length; i++) {
            assertEquals(Imageselection.Sizes[i],
                    ((TextView) list.getChildAt(i).findViewById(R.id.size_text)).getText().toString());
            shadowOf(list).performItemClick(i);
            Intent sheet = shadowOf(activity).getNextStartedActivity();
            assertEquals(sheets[i].getName(), sheet.getComponent().getClassName());
            // Each sheet receives the saved photo as a "SingleImage" extra, and that file must
            // already exist when the sheet starts.
            assertTrue(new File(Uri.parse(sheet.getStringExtra("SingleImage")).getPath()).exists());
        }
    }

    @Test
    public void interstitialsLoadOnceAndShowNothing() throws Exception {
        // The ads live in static fields that can outlive a single test, so they are cleared first.
        // The first start must then create both ads.
        MyApplicationClass.interstitialAd_facebook = null;
        MyApplicationClass.interstitialAd_admob = null;
        start();
        com.facebook.ads.InterstitialAd facebook = MyApplicationClass.interstitialAd_facebook;
        com.google.android.gms.ads.InterstitialAd admob = MyApplicationClass.interstitialAd_admob;
        assertNotNull(facebook);
        assertNotNull(admob);

        // A second start must reuse the same two objects rather than create new ones.
        Imageselection again = start();
        assertSame(facebook, MyApplicationClass.interstitialAd_facebook);
        assertSame(admob, MyApplicationClass.interstitialAd_admob);
        assertFalse(again.isAdShown);

        // printed() captures standard output while the "AdLoadedNotification" broadcast with
        // adLoaded set to true is delivered. The screen must print "isadshowvaluefalse" and still
        // report isAdShown as false.
        String printed = printed(() -> {
            LocalBroadcastManager.getInstance(again).sendBroadcast(
                    new Intent("AdLoadedNotification").putExtra("adLoaded", true));
            idle();
        });
        assertTrue(printed.contains("isadshowvaluefalse"));
        assertFalse(again.isAdShown);
    }

    @Test
    public void editScreenWhosePhotoIsGoneCloses() {
        // This file is never written, so the screen cannot open the photo. It must finish at once
        // and show the toast.
        File gone = new File(RuntimeEnvironment.getApplication().getFilesDir(), "deleted.png");
        Imageselection activity = Robolectric.buildActivity(Imageselection.class,
                editIntent(gone, 132, 170)).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("The photo could not be opened", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingKeepsEarlierPhotosAndReportsAFailedWrite() throws IOException {
        // earlierSaves fills Passport_images_0 to _999 in the save folder. The share after it must
        // still yield a readable PNG 264 pixels wide.
        File folder = earlierSaves();
        Imageselection activity = start();
        activity.findViewById(R.id.share).performClick();
        Uri saved = Uri.parse(shadowOf(activity).getNextStartedActivity()
                .getStringExtra("imageToShare-uri"));
        assertEquals(264, read(saved).getWidth());
        // keptAndBlocked confirms that none of the 1000 earlier files was overwritten, then leaves
        // a plain file where the folder was. From then on, neither share nor the first paper size
        // may start a screen or add a media-store row, and the latest toast reports the failure.
        keptAndBlocked(folder);
        int rows = shadowOf(activity.getContentResolver()).getInsertStatements().size();
        activity.findViewById(R.id.share).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.No_of_copies).performClick();
        idle();
        shadowOf((ListView) activity.findViewById(R.id.listview)).performItemClick(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(rows, shadowOf(activity.getContentResolver()).getInsertStatements().size());
        assertEquals("The image could not be saved", ShadowToast.getTextOfLatestToast());
    }
}
