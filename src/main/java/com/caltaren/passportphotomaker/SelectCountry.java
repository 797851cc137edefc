/*
 * Lets the user choose a country from a spinner, which turns that country's printed photo size
 * into a pixel width and height at 96 pixels per inch. The user then picks a gallery image and
 * crops it at that fixed ratio, and the cropped image and size go to Imageselection. The spinner
 * callback writes Pixels1, Pixels2 and isSelectedCountry, which openGallery and onActivityResult
 * read later. Alongside, it loads a banner ad and, on a background task, parses an XML file from
 * external storage. Its application entries fill six named image buttons and the apkidArray that
 * openStore uses to open store pages.
 */
package com.caltaren.passportphotomaker;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Acts as both the screen and the spinner's selection listener, so onItemSelected receives every
 * choice made in countrySpinner. AsyncTaskRunner's doInBackground writes apkidArray off the main
 * thread, while every other field is read and written from main-thread callbacks.
 */
public class SelectCountry extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    AdView adView;
    /**
     * Shows the chosen country's label, with its size in the units that country uses.
     */
    TextView selVersion;
    Button gallery;

    Spinner countrySpinner;
    /**
     * Width of the chosen photo size in pixels. onItemSelected sets it, and it is read as a
     * truncated int for the crop ratio and for the width extra.
     */
    float Pixels1;
    /**
     * Height partner of Pixels1, set in the same switch case of onItemSelected.
     */
    float Pixels2;

    /**
     * Request code for a storage permission request. It is the only code
     * onRequestPermissionsResult acts on.
     */
    private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE=51;
    /**
     * Request code that lets onActivityResult tell the gallery pick apart from the crop result.
     */
    private static final int IMAGE_GALLERY_REQUEST = 20;
    private static final int CAMERA_REQUEST = 1888;
    private static final String FOLDER_NAME="photoeffect/Image/";
    String startadUrl="";
    /**
     * Kept across activity recreation through onSaveInstanceState under the key picUri.
     */
    private Uri selectedImageUri = null;//Original uri for the selected image
    /**
     * Package names from the XML file, one per application entry. It is null until AsyncTaskRunner
     * sizes it, and openStore treats null as "list not loaded" and opens a publisher search
     * instead.
     */
    String apkidArray [] =null;

    /**
     * Second request code, used in onCreate for the read permission. onRequestPermissionsResult
     * has no case for it, so its answer changes nothing here.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;


    /**
     * Pixels per unit, taking 96 pixels to the inch: cm is 96 / 2.54 = 37.795277, and mm is a
     * tenth of that. A 35 mm width gives 3.7795277 * 35 = 132.28 pixels, which the int casts later
     * cut to 132.
     */
    float inch=96.0f;
    float cm=37.795277f;
    float mm=3.7795277f;

    /**
     * Set true by onItemSelected. openGallery will not open the picker while it is false.
     */
    boolean isSelectedCountry=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Needs a theme that provides an action bar, since getSupportActionBar() returns null
        // otherwise.
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // Below Jelly Bean the fullscreen flag is set before the layout is inflated. The addFlags
        // call after setContentView applies it on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_select_country);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        System.out.println(countries.length);


        selVersion=(TextView)findViewById(R.id.textView);
        gallery=(Button)findViewById(R.id.gallery);

        countrySpinner=(Spinner)findViewById(R.id.spinner);
        // The adapter is backed by countries, so the spinner order follows the array order, with
        // United States first.
        ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, countries);
        // Drop-down rows use the platform's drop-down layout, while the closed spinner shows
        // simple_spinner_item.
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countryAdapter);

        // The listener is attached after the adapter so selections refer to entries of countries.
        countrySpinner.setOnItemSelectedListener(this);

        // Starts the background XML parse now, so the app buttons can fill in while the ad loads.
        // Until the parse finishes, apkidArray stays null.
        parseUrl();

        // Banner ad with a height of 50, added to the bannerAd container so it has a parent to
        // draw in once loaded.
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        AdSettings.addTestDevice("");//HASH TEST KEY write here

        LinearLayout layout = (LinearLayout) findViewById(R.id.bannerAd);
        layout.addView(adView);
        // Only errors are acted on, by logging their message. Loaded and clicked events do
        // nothing.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                System.out.println("Not Show Adds" + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }
        });
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");// test device hash

        // Loading is asynchronous, and its outcome arrives through the listener set above.
        adView.loadAd();


        // Both calls ask for READ_EXTERNAL_STORAGE, first under code 51 and then under code 1.
        // Each call returns at once, and the user's answer arrives later in
        // onRequestPermissionsResult.
        checkPermissionReadExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE);
        checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
    }
    /**
     * Although written after onCreate, this field initialiser runs when the object is built,
     * before onCreate, so the adapter always sees the full array.
     */
    private String[] countries = { "United States","United Kingdom","Australia","Singapore", "New Zealand","Albania","Argentina",
            "Austria","Bangladesh","Belarus","Belgium","Brazil","Bulgaria",
            "Canada", "China","Colombia","Croatia",
            "Denmark","European Union","Finland","France",
            "Germany","Greece","Hong Kong","Hungary","India","Indonesia","Iran","Ireland",
            "Israel","Italy","Jamaica","Japan","Lebanon","Malaysia","Mexico",
            "Netherlands",
            "Norway",
            "Pakistan","Panama","Peru","Philippines","Poland","Portugal",
            "Romania",
            "Russia","Saudi Arabia","South Africa","South Korea","Spain","Sweden",
            "Switzerland","Syria","Taiwan","Tanzania","Thailand","Trinidad and Tobago",
            "Turkey","Ukraine","Uzbekistan",
            "Venezuela","Vietnam",
            "Zimbabwe"};




    /**
     * Maps the chosen country to a label and a pixel size. The position points into countries
     * because the adapter is built on that array.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // After re-setting the reported position, getSelectedItem returns the matching String from
        // countries, which drives the switch.
        countrySpinner.setSelection(position);
        String selectedCountry = (String)countrySpinner.getSelectedItem(); //this is your selected item
        // Any reported selection unlocks openGallery, whether or not a case below matches.
        isSelectedCountry=true;
        Toast.makeText(SelectCountry.this, "Please Select Your Country",Toast.LENGTH_SHORT).show();

        // Every entry in countries needs a case spelled exactly the same, or Pixels1 and Pixels2
        // keep whatever the previous selection set, which is 0 before any match. Pixels1 is the
        // width and Pixels2 the height.
        switch (selectedCountry) {
            // Worked example: 96 * 2 = 192, so the crop uses a 192:192 ratio and requests 384 x
            // 384 pixels.
            case "United States":
                selVersion.setText("United States:- Passport(2 * 2 inch)");
                Pixels1 = inch * 2;
                Pixels2 = inch * 2;
                break;
            // 35 by 45 mm gives 132.28 by 170.08 pixels, cut to 132 and 170, which makes a 132:170
            // crop ratio and a requested size of 264 x 340.
            case "United Kingdom":
                selVersion.setText("United Kingdom:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Australia":
                selVersion.setText("Australia:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Singapore":
                selVersion.setText("Singapore:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "New Zealand":
                selVersion.setText("New Zealand:- Passport(33 * 44 mm)");
                Pixels1 = mm * 33;
                Pixels2 = mm * 44;
                break;
            case "European Union":
                selVersion.setText("European Union (EU):- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Albania":
                selVersion.setText("Albania:- Passport(40 * 50 mm)");
                Pixels1 = mm * 40;
                Pixels2 = mm * 50;
                break;
            // 1.5 inch gives 96 * 1.5 = 144 pixels each way.
            case "Argentina":
                selVersion.setText("Argentina:- Passport(1.5 * 1.5 inch)");
                Pixels1 = inch * 1.5f;
                Pixels2 = inch * 1.5f;
                break;
            case "Austria":
                selVersion.setText("Austria:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Bangladesh":
                selVersion.setText("Bangladesh:- Passport(40 * 50 mm)");
                Pixels1 = mm * 40;
                Pixels2 = mm * 50;
                break;
            case "Belarus":
                selVersion.setText("Belarus:- Passport(40 * 50 mm)");
                Pixels1 = mm * 40;
                Pixels2 = mm * 50;
                break;
            case "Belgium":
                selVersion.setText("Belgium:- passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Brazil":
                selVersion.setText("Brazil:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Bulgaria":
                selVersion.setText("Bulgaria:- passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            // 50 by 70 mm gives 188.98 by 264.57 pixels, cut to 188 and 264.
            case "Canada":
                selVersion.setText("Canada:- Passport(50 * 70 mm)");
                Pixels1 = mm * 50;
                Pixels2 = mm * 70;
                break;
            case "China":
                selVersion.setText("China:- Passport(33 * 48 mm)");
                Pixels1 = mm * 33;
                Pixels2 = mm * 48;
                break;
            case "Colombia":
                selVersion.setText("Colombia:- Passport(1.5 * 2.5 inch)");
                Pixels1 = inch * 1.5f;
                Pixels2 =inch * 2.5f;
                break;
            case "Croatia":
                selVersion.setText("Croatia:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Denmark":
                selVersion.setText("Denmark;- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Finland":
                selVersion.setText("Finland:- Passport(36 * 47 mm)");
                Pixels1 = mm * 36;
                Pixels2 = mm * 47;
                break;
            case "France":
                selVersion.setText("France:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Germany":
                selVersion.setText("Germany:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Greece":
                selVersion.setText("Greece:- passport(40 * 60 mm)");
                Pixels1 = mm * 40;
                Pixels2 = mm * 60;
                break;
            case "Hong Kong":
                selVersion.setText("Hong Kong:- Passport(40 * 50 mm)");
                Pixels1 = mm * 40;
                Pixels2 = mm * 50;
                break;
            case "Hungary":
                selVersion.setText("Hungary:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            // The label names both 5.1 cm and 2 inch, but the pixels come from the inch constant:
            // 192 by 192.
            case "India":
                selVersion.setText("India:- Passport 5.1 * 5.1 cm(2 * 2 inch)");
                Pixels1 = inch * 2;
                Pixels2 = inch * 2;
                break;
            case "Indonesia":
                selVersion.setText("Indonesia:- Passport(2 * 2 inch)");
                Pixels1 = inch * 2;
                Pixels2 = inch * 2;
                break;
            case "Iran":
                selVersion.setText("Iran:- passport(30 * 40 mm)");
                Pixels1 = mm * 30;
                Pixels2 = mm * 40;
                break;
            case "Ireland":
                selVersion.setText("Ireland:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Israel":
                selVersion.setText("Israel:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Italy":
                selVersion.setText("Italy:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Jamaica":
                selVersion.setText("Jamaica:- Passport(2 * 2 inch)");
                Pixels1 = inch * 2;
                Pixels2 = inch * 2;
                break;
            case "Japan":
                selVersion.setText("Japan:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Lebanon":
                selVersion.setText("Lebanon:- Passport(2 * 2 inch)");
                Pixels1 = inch * 2;
                Pixels2 = inch * 2;
                break;
            case "Malaysia":
                selVersion.setText("Malaysia:- Passport(35 * 50 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 50;
                break;
            // Uses the cm constant: 37.795277 * 3.5 = 132.28 and * 4.5 = 170.08. That gives the
            // same 132 by 170 as the 35 by 45 mm cases.
            case "Mexico":
                selVersion.setText("Mexico:- Passport(3.5 * 4.5 cm)");
                Pixels1 = cm * 3.5f;
                Pixels2 = cm * 4.5f;
                break;
            case "Netherlands":
                selVersion.setText("Netherlands:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Norway":
                selVersion.setText("Norway:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Pakistan":
                selVersion.setText("Pakistan:- Passport(2 * 2 inch)");
                Pixels1 = inch * 2;
                Pixels2 = inch * 2;
                break;
            case "Panama":
                selVersion.setText("Panama:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Peru":
                selVersion.setText("Peru:- Passport(2 * 2 inch)");
                Pixels1 = inch * 2;
                Pixels2 = inch * 2;
                break;
            case "Philippines":
                selVersion.setText("Philippines:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Poland":
                selVersion.setText("Poland:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Portugal":
                selVersion.setText("Portugal:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Romania":
                selVersion.setText("Romania:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Russia":
                selVersion.setText("Russia:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Saudi Arabia":
                selVersion.setText("Saudi Arabia:- Passport(2 * 2 inch)");
                Pixels1 = inch * 2;
                Pixels2 = inch * 2;
                break;
            case "South Africa":
                selVersion.setText("South Africa:- Passport(2 * 2 inch)");
                Pixels1 = inch * 2;
                Pixels2 = inch * 2;
                break;
            case "South Korea":
                selVersion.setText("South Korea:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Spain":
                selVersion.setText("Spain:- Passport(30 * 40 mm)");
                Pixels1 = mm * 30;
                Pixels2 = mm * 40;
                break;
            case "Sweden":
                selVersion.setText("Sweden:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Switzerland":
                selVersion.setText("Switzerland:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            // 40 by 40 mm gives 151.18 pixels each way, a square crop of 151 by 151.
            case "Syria":
                selVersion.setText("Syria:- Passport(40 * 40 mm)");
                Pixels1 = mm * 40;
                Pixels2 = mm * 40;
                break;
            case "Taiwan":
                selVersion.setText("Taiwan:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Tanzania":
                selVersion.setText("Tanzania:- Passport(40 * 45 mm)");
                Pixels1 = mm * 40;
                Pixels2 = mm * 45;
                break;
            case "Thailand":
                selVersion.setText("Thailand:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            // 31 by 41 mm gives 117.17 by 154.96 pixels, cut to 117 and 154.
            case "Trinidad and Tobago":
                selVersion.setText("Trinidad and Tobago:- Passport(31 * 41 mm)");
                Pixels1 = mm * 31;
                Pixels2 = mm * 41;
                break;
            case "Turkey":
                selVersion.setText("Turkey:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Ukraine":
                selVersion.setText("Ukraine:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Uzbekistan":
                selVersion.setText("Uzbekistan:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
            case "Venezuela":
                selVersion.setText("Venezuela:- Passport(2 * 2 inch)");
                Pixels1 = inch * 2;
                Pixels2 = inch * 2;
                break;
            case "Vietnam":
                selVersion.setText("Vietnam:- Passport(40 * 60 mm)");
                Pixels1 = mm * 40;
                Pixels2 = mm * 60;
                break;
            case "Zimbabwe":
                selVersion.setText("Zimbabwe:- Passport(35 * 45 mm)");
                Pixels1 = mm * 35;
                Pixels2 = mm * 45;
                break;
        }
    }

    /**
     * Nothing is reset here, so the last country's sizes and isSelectedCountry stay as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Opens an image picker only once a country has set the pixel size. The pick comes back to
     * onActivityResult under IMAGE_GALLERY_REQUEST.
     */
    public void openGallery(View view)
    {
        if(isSelectedCountry==true){
            Intent imagePickerIntent = new Intent(Intent.ACTION_PICK);
            File imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            String pictureDirectoryPath = imageFile.getPath();
            Uri data = Uri.parse(pictureDirectoryPath);
            imagePickerIntent.setDataAndType(data, "image/*");
            startActivityForResult(imagePickerIntent, IMAGE_GALLERY_REQUEST);
        }
        else{
            Toast.makeText(SelectCountry.this, "Please Select Your Country",Toast.LENGTH_LONG).show();

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated activity still holds the last picked image.
        // onRestoreInstanceState reads it back under the same key.
        outState.putParcelable("picUri",selectedImageUri);
    }
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        selectedImageUri=savedInstanceState.getParcelable("picUri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // First step of a two-step flow: a successful gallery pick starts the cropper, whose
        // answer comes back in a later call to this method.
        if (requestCode == IMAGE_GALLERY_REQUEST && resultCode == RESULT_OK) {
            // Both the local variable and the field receive the picked image's uri.
            Uri uri = selectedImageUri = data.getData();//image original uri
            // Get the metrics of the screen of the device
            DisplayMetrics lDisplayMetrics = getResources().getDisplayMetrics();
            // Screen size in pixels, used only to compare against and scale the decoded image.
            float src_width = lDisplayMetrics.widthPixels;
            float src_height = lDisplayMetrics.heightPixels;
            InputStream inputStream = null;
            Bitmap Original = null;
            try {
                inputStream = getContentResolver().openInputStream(uri);
                // Decodes the whole image at full size into memory. decodeStream gives null for
                // data it cannot read.
                Original = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A file that is not an image decodes to null; the cropper then reports the error.
            float img_width = Original == null ? 0 : Original.getWidth();
            float img_height = Original == null ? 0 : Original.getHeight();
            System.out.println("src_width" + src_width + "src_height" + src_height);
            System.out.println("img_width" + img_width + "img_height" + img_height);

            // Runs only for images at least as wide as the screen. A null decode leaves img_width
            // at 0, below any real screen width, so createScaledBitmap never gets a null bitmap.
            // Example: a 4000 x 3000 image on a 1080 x 1920 screen gives resizeFactor 0.27,
            // new_width 1080 and new_height 1920, because each side is scaled to the matching
            // screen side separately.
            if (img_width >= src_width) {
                float resizeFactor = (src_width / img_width);
                float new_width = img_width * (resizeFactor);
                float new_height = img_height * ((src_height / img_height));
                System.out.println("new_width" + (int) new_width + "new_height" + (int) new_height);
                Bitmap New_Image = Bitmap.createScaledBitmap(Original, (int) new_width, (int) new_height, true);
                float Resized_width = New_Image.getWidth();
                float Resized_height = New_Image.getHeight();
                System.out.println("Resized_width" + Resized_width + "Resized_height" + Resized_height);
            }
            //start cropping activity for pre-acquired image saved on the device
            CropImage.activity(uri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setScaleType(CropImageView.ScaleType.CENTER)
                    .setAspectRatio((int) (Pixels1), (int) (Pixels2))
                    .setFixAspectRatio(true)
                    .setRequestedSize((int) (Pixels1) * 2, (int) (Pixels2) * 2)
                    .setAutoZoomEnabled(true)
                    .start(this);
            // Pixels1 and Pixels2 set the fixed aspect ratio and, doubled, the requested output
            // size. For United States that is a 192:192 ratio and a 384 x 384 request.
            System.out.println("px1" + (int) (Pixels1) + "px2" + (int) (Pixels2));
        }
        // The cropping activity started by CropImage.activity(...).start(this) above answers
        // under this code.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is read before the result code is checked, so the error branch can use it
            // as well.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Any other result code, such as a cancelled crop, matches neither branch and leaves
            // the screen as it is.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // The sizes are the chosen country's truncated pixel values, for example 132 and
                // 170 for 35 x 45 mm. They travel as strings, so Imageselection has to parse them
                // back into numbers.
                int width=(int)Pixels1;
                int height=(int)Pixels2;
                // Starts Imageselection on top without finishing this activity, so going back
                // returns here with the spinner choice kept.
                Intent in = new Intent(this,Imageselection.class);
                in.putExtra("image_Uri",resultUri.toString());
                in.putExtra("width",String.valueOf(width));
                in.putExtra("height",String.valueOf(height));
                startActivity(in);
                View decorView = getWindow().getDecorView();
                // hide the status bar
                int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Cropping failed: " + result.getError().getMessage(),
                        Toast.LENGTH_LONG).show();
            }
        }
    }



    /**
     * Returns true when no runtime request is needed: below Android M, where permissions are
     * granted at install, or when the permission is already held. Otherwise it requests the
     * permission under the given code and returns false. The user's answer arrives later in
     * onRequestPermissionsResult.
     */
    private boolean checkPermissionWriteExtStorage(int mRequestResult)
    {
        boolean result = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                result = false;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, mRequestResult);
            }
        }

        return result;
    }
    /**
     * Same check as checkPermissionWriteExtStorage, but for READ_EXTERNAL_STORAGE. onCreate
     * ignores the returned value, so nothing waits on the grant.
     */
    private boolean checkPermissionReadExtStorage(int mRequestResult)
    {
        boolean result = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                result = false;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, mRequestResult);
            }
        }

        return result;
    }
    /**
     * Acts only on request code 51 when the first result is a grant. Code 1 and any denial reach
     * no case.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults)
    {

        switch (requestCode)
        {
            case CHECK_PERMISSION_REQUEST_WRITE_STORAGE:
            {
                // grantResults can be empty when a request is interrupted, so its length is
                // checked before reading index 0.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    File SDCardRoot = Environment.getExternalStorageDirectory();
                    SDCardRoot.canWrite();

                }

                break;
            }
        }
    }

    /**
     * Handler for the app buttons. Before the list is loaded, or if parsing failed, it opens a
     * publisher search in the store; after that, the clicked view's id picks a package from
     * apkidArray.
     */
    public void openStore(View v)
    {
        String appPackageName = "com.appwallet.faceeditor";

        if(apkidArray==null)
        {
            try {
                // The market: scheme needs an app that handles it. On any exception, the same
                // search opens as a web page instead.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=pub:Appwallet Technologies")));
            } catch (Exception anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/search?q=pub:Appwallet Technologies")));
            }
        }
        else
        {
            // Button adidN maps to slot N minus one. Any other id keeps the default package name.
            switch(v.getId())
            {
                case R.id.adid1:
                    appPackageName =apkidArray[0] ;
                    break;
                case R.id.adid2:
                    appPackageName =apkidArray[1] ;
                    break;
                case R.id.adid3:
                    appPackageName =apkidArray[2] ;
                    break;
                case R.id.adid4:
                    appPackageName =apkidArray[3] ;
                    break;
                case R.id.adid5:
                    appPackageName =apkidArray[4] ;
                    break;
                case R.id.adid6:
                    appPackageName =apkidArray[5] ;
                    break;

            }
            // A slot the file left empty keeps the default app page.
            if (appPackageName == null) {
                appPackageName = "com.appwallet.faceeditor";
            }
            //to open app page in the playstore
            try {
                // Tries the store app first and falls back to the web details page when no
                // activity handles market: links.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }

    /**
     * Only starts the task. The XML is read off the main thread and applied later in
     * onPostExecute.
     */
    public void parseUrl() {
        AsyncTaskRunner runner = new AsyncTaskRunner();
        runner.execute();

    }

    /**
     * Reads an app list from a file on external storage in doInBackground. It fills the buttons in
     * onPostExecute, which runs on the main thread and so may touch views.
     */
    public class AsyncTaskRunner extends AsyncTask<String, Void, NodeList> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected NodeList doInBackground(String... params) {
            NodeList nList=null;
            try {

                // The file sits in the root of external storage under a fixed name. If it is
                // missing, this line throws, the catch leaves apkidArray null, and openStore falls
                // back to its search page.
                File SDCardRoot = Environment.getExternalStorageDirectory();
                File f = new File(SDCardRoot, "2131099671Demo.xml");
                InputStream is = new FileInputStream(f.getPath());

                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                // Entity references are kept as nodes during parsing rather than being expanded.
                dbf.setExpandEntityReferences(false);
                DocumentBuilder db = dbf.newDocumentBuilder();
                Document doc;
                try {
                    doc = db.parse(new InputSource(is));
                } finally {
                    // Closing in finally releases the stream whether or not the parse throws.
                    is.close();
                }
                // normalize merges adjacent text nodes, so each child element's first child holds
                // its whole text.
                doc.getDocumentElement().normalize();
                // Matches application elements at any depth, in document order, and that order
                // fixes each entry's slot index.
                nList= doc.getElementsByTagName("application");
                System.out.println("Node" + nList.getLength());
                // The array is sized here on the background thread but filled in onPostExecute, so
                // until that runs its entries are null. It has a place for each of the six slots.
                apkidArray = new String[Math.max(6, nList.getLength())];

            } catch (Exception e) {
                // Any failure, from a missing file to malformed XML, returns null, which
                // onPostExecute treats as nothing to show.
                nList=null;
                System.out.println("XML Pasing Excpetion = " + e);
            }
            return nList;
        }

        /**
         * With a null list, the call to getLength throws and the outer catch ends the method, so
         * no button changes.
         */
        @Override
        protected void onPostExecute(NodeList nl) {


            try
            {
                // For each entry, reads the text of its first apkid, appname and imageurl
                // children. The apkid is stored before the other two are read, so an entry missing
                // either of them still keeps its package in apkidArray but gets no name or icon.
                for (int i = 0; i < nl.getLength(); i++) {
                    // An entry that lacks a child, or has no slot, is skipped; the rest still fill.
                    try {

                        Node nNode = nl.item(i);

                        Element fstElmnt = (Element) nNode;


                        Element apkidElement=(Element)fstElmnt.getElementsByTagName("apkid").item(0);
                        String apkid=apkidElement.getChildNodes().item(0).getNodeValue();
                        System.out.println("value" + apkid);

                        // The array has at least as many places as there are entries, so i is
                        // always in range here.
                        apkidArray[i]=apkid;
                        Element appnameElement=(Element)fstElmnt.getElementsByTagName("appname").item(0);
                        String appname=appnameElement.getChildNodes().item(0).getNodeValue();
                        System.out.println("value" + appname);


                        Element imageurlElement=(Element)fstElmnt.getElementsByTagName("imageurl").item(0);
                        String imageurl=imageurlElement.getChildNodes().item(0).getNodeValue();
                        System.out.println("value" + imageurl);



                        // For i = 6 or more, no case in updateAd matches, so both ids stay 0 when
                        // they are passed to findViewById.
                        updateAd(i,apkid,imageurl,appname);

                    } catch (Exception e) {
                        System.out.println("XML entry " + i + " skipped: " + e);
                    }
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Maps entry index 0 to 5 onto the matching adidN button and adnameN label. It sets the label
     * text at once and starts a download that sets the button image later.
     */
    public void updateAd(int index,String apkid,String imageUrl,String apname)
    {
        int addid=0,adname=0;
        switch(index)
        {
            case 0:
                addid=R.id.adid1;
                adname=R.id.adname1;
                break;
            case 1:
                addid=R.id.adid2;
                adname=R.id.adname2;
                break;
            case 2:
                addid=R.id.adid3;
                adname=R.id.adname3;
                break;
            case 3:
                addid=R.id.adid4;
                adname=R.id.adname4;
                break;
            case 4:
                addid=R.id.adid5;
                adname=R.id.adname5;
                break;
            case 5:
                addid=R.id.adid6;
                adname=R.id.adname6;
                break;

        }
        ImageButton button=(ImageButton) findViewById(addid);
        TextView textView=(TextView) findViewById(adname);
        textView.setText(apname);
        GetImageClass getImageClass=new GetImageClass(imageUrl,button);
        // One download task runs per entry, and each sets only its own button when it finishes.
        getImageClass.execute();
    }
    /**
     * Downloads one image from a URL in the background and shows it on the button it was built
     * with.
     */
    public class GetImageClass extends AsyncTask<String, Void, Bitmap> {

        private String imageUrl;
        private ImageButton button;
        /**
         * The URL and the button come in through the constructor; doInBackground ignores the
         * execute parameters.
         */
        private GetImageClass(String imageUrl,ImageButton button)
        {
            this.imageUrl=imageUrl;
            this.button=button;
        }
        @Override
        protected Bitmap doInBackground(String... params)
        {

            Bitmap icon = null;
            try {
                URL imageurl=new URL(imageUrl);
                URLConnection conn= imageurl.openConnection();
                // Any failure, including a bad URL or unreadable data, leaves icon null.
                icon = BitmapFactory.decodeStream(conn.getInputStream());
            } catch (Exception e) {}
            return icon;
        }


        @Override
        protected void onPostExecute(Bitmap result)
        {
            super.onPostExecute(result);
            // Runs on the main thread. A null result leaves the button without a downloaded image.
            button.setImageBitmap(result);
        }

    }

    /**
     * These lifecycle overrides only call through to the superclass.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    @Override
    protected void onPause() {

        super.onPause();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * Releases the AdView created in onCreate before the superclass finishes tearing the activity
     * down.
     */
    @Override
    protected void onDestroy() {
        // Destroy the AdView.
        adView.destroy();
        super.onDestroy();
    }

}
