/*
 * Drives the country screen. It covers the launcher entry and start-up, and how the chosen country
 * sets the size text and the crop size in pixels. It follows a gallery image through the cropper
 * to the edit screen. It also covers the more-apps slots read from an XML file, permission
 * answers, and keeping the picked image when the screen is recreated. pickAndCrop chains the two
 * activity results by hand: it answers the gallery pick, runs the real CropActivity on the intent
 * the screen then starts, and passes that activity's result back.
 */
package com.caltaren.passportphotomaker;

import static com.caltaren.passportphotomaker.Screens.BLUE;
import static com.caltaren.passportphotomaker.Screens.GREEN;
import static com.caltaren.passportphotomaker.Screens.idle;
import static com.caltaren.passportphotomaker.Screens.png;
import static com.caltaren.passportphotomaker.Screens.printed;
import static com.caltaren.passportphotomaker.Screens.read;
import static com.caltaren.passportphotomaker.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.theartofdev.edmodo.cropper.CropActivity;
import com.theartofdev.edmodo.cropper.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectCountryTest {

    /**
     * setup() takes the screen through create, start and resume. idle() then runs whatever
     * start-up posted to the main looper.
     */
    private SelectCountry start() {
        SelectCountry activity = Robolectric.buildActivity(SelectCountry.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Selects the item whose text equals the country; an unknown name leaves the selection
     * unchanged. idle() lets the selection listener run.
     */
    private void choose(SelectCountry activity, String country) {
        Spinner spinner = activity.findViewById(R.id.spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(country)) {
                spinner.setSelection(i);
            }
        }
        idle();
    }

    /** Picks a file from the gallery and runs the cropper on it; the cropper's answer goes back to SelectCountry. */
    private void pickAndCrop(SelectCountry activity, File picked) {
        activity.findViewById(R.id.gallery).performClick();
        ShadowActivity screen = shadowOf(activity);
        Intent pick = screen.getNextStartedActivityForResult().intent;
        // The gallery request is answered with RESULT_OK and the file URI as data, as a picker
        // would return it.
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        // The screen must start the crop step with request code 203.
        assertEquals(203, crop.requestCode);
        Activity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        // Started-activity records are cleared here, so the caller's next check sees only what the
        // country screen starts after the crop result.
        screen.clearNextStartedActivities();
        screen.receiveResult(crop.intent, shadowOf(cropper).getResultCode(),
                shadowOf(cropper).getResultIntent());
    }

    @Test
    public void launcherShowsTheCountryScreen() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher intent is resolved through the package manager, so the manifest's launcher
        // entry is what gets started.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplicationClass);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main);
        // Standard output is captured while the screen starts. Start-up must print "Not Show
        // Adds", put an AdView first in the banner, and ask for READ_EXTERNAL_STORAGE.
        String printed = printed(() -> {
            controller.setup();
            idle();
        });
        SelectCountry activity = (SelectCountry) controller.get();
        // Before any choice the spinner holds 63 entries and the size text shows the United States
        // passport.
        assertEquals(63, ((Spinner) activity.findViewById(R.id.spinner)).getCount());
        assertEquals("United States:- Passport(2 * 2 inch)",
                ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        LinearLayout banner = activity.findViewById(R.id.bannerAd);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertTrue(printed.contains("Not Show Adds"));
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void countryGivesSizeTextAndCropSize() {
        SelectCountry activity = start();
        choose(activity, "Canada");
        assertEquals("Canada:- Passport(50 * 70 mm)",
                ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        // Pixels1 and Pixels2 are the crop width and height at 96 per inch. Canada's 50 mm gives
        // 50 / 25.4 * 96 = 188.98, and 70 mm gives 264.57. Colombia's 1.5 and 2.5 inches give 144
        // and 240.
        assertEquals(188.98, activity.Pixels1, 0.01);
        assertEquals(264.57, activity.Pixels2, 0.01);
        choose(activity, "Colombia");
        assertEquals("Colombia:- Passport(1.5 * 2.5 inch)",
                ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        assertEquals(144, activity.Pixels1, 0.01);
        assertEquals(240, activity.Pixels2, 0.01);
    }

    @Test
    public void galleryNeedsACountry() {
        // Built with create() only, the screen has run no later lifecycle step. Its gallery button
        // must then show the country toast and start nothing.
        SelectCountry unchosen = Robolectric.buildActivity(SelectCountry.class).create().get();
        shadowOf(unchosen).clearNextStartedActivities();
        unchosen.findViewById(R.id.gallery).performClick();
        assertEquals("Please Select Your Country", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(unchosen).getNextStartedActivity());

        SelectCountry activity = start();
        activity.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(20, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
    }

    @Test
    public void pickedPhotoIsCroppedAndEdited() throws IOException {
        SelectCountry activity = start();
        choose(activity, "United Kingdom");
        // The photo is 800 x 600, blue with a green band from x 150 to 650. A full-height crop at
        // 264:340 is about 466 pixels wide, so centred it spans roughly 167 to 633, inside the
        // green band.
        pickAndCrop(activity, png("photo.png", 800, 600, BLUE, GREEN, 150, 650));

        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(Imageselection.class.getName(), edit.getComponent().getClassName());
        // The width and height extras carry the United Kingdom size as strings. The cropped file
        // is twice that size.
        assertEquals("132", edit.getStringExtra("width"));
        assertEquals("170", edit.getStringExtra("height"));
        Bitmap cropped = read(Uri.parse(edit.getStringExtra("image_Uri")));
        assertEquals(264, cropped.getWidth());
        assertEquals(340, cropped.getHeight());
        // The photo's sides are blue: a centred crop holds only its green middle.
        for (int[] p : new int[][] {{0, 0}, {263, 0}, {0, 339}, {263, 339}, {132, 170}}) {
            assertEquals(GREEN, cropped.getPixel(p[0], p[1]));
        }
    }

    @Test
    public void fileThatIsNotAnImageTakesTheErrorBranch() throws IOException {
        SelectCountry activity = start();
        File text = new File(activity.getFilesDir(), "notes.txt");
        try (FileWriter writer = new FileWriter(text)) {
            writer.write("not an image");
        }
        // Plain text run through the pick and crop steps must not lead to the edit screen.
        pickAndCrop(activity, text);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void moreAppsComeFromTheXmlFile() throws Exception {
        File icon = png("icon.png", 48, 48, GREEN);
        // Two application entries are built whose image URL is a local file URI, so each icon
        // loads without a network.
        StringBuilder xml = new StringBuilder("<applications>");
        for (String app : new String[] {"first", "second"}) {
            xml.append("<application><apkid>com.example.").append(app).append("</apkid><appname>")
                    .append(app).append("</appname><imageurl>").append(icon.toURI())
                    .append("</imageurl></application>");
        }
        // The XML is written to external storage under the exact file name the screen reads.
        try (FileWriter writer = new FileWriter(
                new File(Environment.getExternalStorageDirectory(), "2131099671Demo.xml"))) {
            writer.write(xml.append("</applications>").toString());
        }
        SelectCountry activity = start();
        TextView name = activity.findViewById(R.id.adname2);
        ImageButton slot = activity.findViewById(R.id.adid2);
        // The icon arrives from a background task, so the main looper is run until the slot shows
        // a bitmap.
        waitFor(() -> slot.getDrawable() instanceof BitmapDrawable);
        assertEquals("second", name.getText().toString());
        assertEquals(GREEN, ((BitmapDrawable) slot.getDrawable()).getBitmap().getPixel(24, 24));

        // The slot opens the market details page for its entry's apkid.
        slot.performClick();
        assertEquals(Uri.parse("market://details?id=com.example.second"),
                shadowOf(activity).getNextStartedActivity().getData());
        // The file names two applications: the third slot keeps the default app page.
        activity.findViewById(R.id.adid3).performClick();
        assertEquals(Uri.parse("market://details?id=com.appwallet.faceeditor"),
                shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void withoutTheXmlFileASlotOpensThePublisherSearch() {
        SelectCountry activity = start();
        // With no XML file, the first slot opens a market search URI.
        activity.findViewById(R.id.adid1).performClick();
        assertEquals("market://search?q=pub:Appwallet Technologies",
                shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void permissionAnswers() {
        SelectCountry activity = start();
        // Request code 51 is answered once with a grant and once with empty arrays. The test only
        // requires that neither call throws.
        activity.onRequestPermissionsResult(51,
                new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(51, new String[0], new int[0]);
    }

    @Test
    public void pickedImageSurvivesRecreation() throws IOException {
        ActivityController<SelectCountry> controller =
                Robolectric.buildActivity(SelectCountry.class).setup();
        idle();
        File photo = png("photo.png", 400, 300, GREEN);
        pickAndCrop(controller.get(), photo);
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // The saved state keeps the picked file's URI under "picUri", not the cropped copy.
        assertEquals(Uri.fromFile(photo), saved.getParcelable("picUri"));

        ActivityController<SelectCountry> again =
                Robolectric.buildActivity(SelectCountry.class).setup(saved);
        Bundle savedAgain = new Bundle();
        again.saveInstanceState(savedAgain);
        assertEquals(Uri.fromFile(photo), savedAgain.getParcelable("picUri"));
    }
}
