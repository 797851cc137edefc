/*
 * Lets the user brighten or darken a chosen photo inside a frame, then captures that frame as a
 * PNG and passes its URI to a share screen or to one of five print-layout screens. onCreate reads
 * the image URI and the width and height extras, decodes the photo into OriginalImage and sizes
 * the set_image frame. It then wires the buttons, the seek bar and the size list, and finally lets
 * checkImageRotation replace OriginalImage with a scaled, upright copy. Every brightness change is
 * recomputed from OriginalImage through updateHSV, so edits never compound. Share and list taps
 * call saveImage, which snapshots the frame with getScreenShot and writes it with saveBitmap,
 * leaving the result in savedImageUri.
 */
package com.caltaren.passportphotomaker;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class Imageselection extends AppCompatActivity {
    /**
     * Row labels for the size list; a row's position picks the case in onItemClick, so reordering
     * these entries changes which layout screen each row opens.
     */
    public static String[] Sizes = {"A8 (53 * 74 mm)\n 2.0 * 2.9 inch", "A7 (74 * 105 mm) \n 2.9 * 4.1 inch", "A6 (105 * 148 mm) \n 4.1 * 5.8 inch", "A5 (148 * 210 mm) \n 5.8 * 8.3 inch", "A4 (210 * 297 mm) \n 8.3 * 11.7 inch"};
    /**
     * Set in onCreate to the screen width in pixels; scaleImage downsamples any photo whose
     * upright width or height is larger. It is static, so every instance shares the last value
     * written.
     */
    static int MAX_IMAGE_DIMENSION;
    ListView lv;
    ImageView Passport_Image;
    /**
     * Parsed from the "image_Uri" extra; it is read again by scaleImage and getOrientation, and
     * shown directly when scaling fails.
     */
    Uri selectedImage;
    Button no_of_copies;
    ImageButton effects;
    Context context;
    /**
     * Written only by saveBitmap: the file URI after a successful write, null after a failed one;
     * readers must call saveImage first.
     */
    Uri savedImageUri;
    Bitmap bim;
    ImageButton share;
    SeekBar valBar;
    TextView valText;
    Button btnResetHSV;
    /**
     * Unmodified base image for brightness edits; checkImageRotation swaps in the scaled, rotated
     * version near the end of onCreate.
     */
    Bitmap OriginalImage;
    RelativeLayout copies_layout;
    LinearLayout Image_effects;

    /**
     * Set once an interstitial has been shown, so the receiver does not show a second one during
     * this activity.
     */
    boolean isAdShown = false;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_imageselection);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // If no ad is ready yet, the receiver registered next retries when a load finishes and its
        // callback broadcasts.
        this.showFullscreenAd();
        // Both onAdLoaded callbacks below send this action with an "adLoaded" extra.
        LocalBroadcastManager.getInstance(Imageselection.this).registerReceiver(mMessageReceiver, new IntentFilter("AdLoadedNotification"));

        Passport_Image = (ImageView) findViewById(R.id.imageView);
        effects = (ImageButton) findViewById(R.id.effects);
        no_of_copies = (Button) findViewById(R.id.No_of_copies);
        share = (ImageButton) findViewById(R.id.share);
        valText = (TextView)findViewById(R.id.textval);
        valBar = (SeekBar)findViewById(R.id.valbar);
        valBar.setOnSeekBarChangeListener(seekBarChangeListener);
        copies_layout = (RelativeLayout) findViewById(R.id.copies_layout);
        // Both panels start hidden and are toggled by the copies and effects buttons.
        copies_layout.setVisibility(View.INVISIBLE);
        Image_effects = (LinearLayout) findViewById(R.id.Image_effects);
        Image_effects.setVisibility(View.INVISIBLE);

        context = this;
        lv = (ListView) findViewById(R.id.listview);
        CustomAdapter adapter = new CustomAdapter(this, Sizes);
        lv.setAdapter(adapter);

        String strImageUri = getIntent().getStringExtra("image_Uri");

        String width1 = getIntent().getStringExtra("width");
        String height1 = getIntent().getStringExtra("height");
        // Integer.parseInt throws on a null or non-numeric string, so both extras must be decimal
        // integers or onCreate fails here.
        int actuval_width = Integer.parseInt(width1);
        int actuval_height = Integer.parseInt(height1);

        selectedImage = Uri.parse(strImageUri);
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(selectedImage);
            OriginalImage = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A photo that can't be opened or decoded leaves nothing to edit.
        if (OriginalImage == null) {
            Toast.makeText(this, "The photo could not be opened", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        float Resized_width = OriginalImage.getWidth();
        float Resized_height = OriginalImage.getHeight();
        System.out.println("Re_W" + (int) Resized_width + "Re_h" + (int) Resized_height);

        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        RelativeLayout setSize = (RelativeLayout) findViewById(R.id.set_image);
        // The frame is twice the given size, e.g. width "300" and height "400" give 600 by 800
        // pixels; getScreenShot later captures this frame, so it sets the saved image's size.
        setSize.getLayoutParams().width = actuval_width * 2;
        setSize.getLayoutParams().height = actuval_height * 2;

        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // saveImage must run first because savedImageUri is set inside saveBitmap. If the
                // capture returned null, the URI left over from the previous save is used; if
                // there is none, or the write failed, nothing is opened.
                saveImage();
                if (savedImageUri == null) {
                    return;
                }
                Intent single = new Intent(Imageselection.this, ShareImage.class);
                single.putExtra("imageToShare-uri", savedImageUri.toString());
                startActivity(single);
            }
        });
        // Must be assigned before checkImageRotation runs scaleImage at the end of onCreate.
        MAX_IMAGE_DIMENSION = width;

        no_of_copies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (copies_layout.getVisibility() == View.INVISIBLE) {
                    copies_layout.setVisibility(View.VISIBLE);

                } else {
                    copies_layout.setVisibility(View.INVISIBLE);
                }
            }
        });


        effects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Image_effects.getVisibility() == View.INVISIBLE) {
                    Image_effects.setVisibility(View.VISIBLE);
                } else {
                    Image_effects.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Each row opens a different layout screen, and each receives the same saved image under
        // the "SingleImage" extra.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Saving first makes savedImageUri hold the frame as it looks at the moment of the
                // tap.
                saveImage();
                if (savedImageUri == null) {
                    return;
                }
                switch (position) {
                    case 0:
                        Intent single = new Intent(Imageselection.this, SingleImage.class);
                        single.putExtra("SingleImage", savedImageUri.toString());
                        startActivity(single);
                        break;
                    case 1:
                        Intent twoimages = new Intent(Imageselection.this, TwoImages.class);
                        twoimages.putExtra("SingleImage", savedImageUri.toString());
                        startActivity(twoimages);
                        break;
                    case 2:

                        Intent fourimages = new Intent(Imageselection.this, FourImage.class);
                        fourimages.putExtra("SingleImage", savedImageUri.toString());
                        startActivity(fourimages);
                        break;
                    case 3:
                        Intent eight_Images = new Intent(Imageselection.this, Eight_Images.class);
                        eight_Images.putExtra("SingleImage", savedImageUri.toString());
                        startActivity(eight_Images);
                        break;

                    case 4:
                        Intent twenty = new Intent(Imageselection.this, Twenty_Images.class);
                        twenty.putExtra("SingleImage", savedImageUri.toString());
                        startActivity(twenty);
                        break;
                    default:
                        break;
                }
            }
        });
        // Progress 256 maps to an offset of zero in loadBitmapHSV, so the photo is shown with
        // unchanged brightness.
        try {
            inputStream = getContentResolver().openInputStream(selectedImage);
            OriginalImage = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            valBar.setProgress(256);
            loadBitmapHSV();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Replaces OriginalImage with the scaled, upright copy, so every later brightness edit
        // works on that version.
        checkImageRotation(strImageUri);
        btnResetHSV = (Button)findViewById(R.id.reset);
        btnResetHSV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting to 256 restores the zero offset and redraws from OriginalImage.
                valBar.setProgress(256);
                loadBitmapHSV();
            }
        });
    }

    /**
     * Only releasing the thumb recomputes the image, so the full per-pixel pass runs once per drag
     * instead of on every progress step.
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener
            = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            loadBitmapHSV();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar,
                                      int progress, boolean fromUser) {
        }
    };

    /**
     * Applies the brightness chosen on the seek bar to the image.
     */
    private void loadBitmapHSV() {
        if (OriginalImage != null) {
            // The bar position is turned into an offset on the HSV value: progress 384 gives 128
            // and adds 0.5, while progress 0 gives -1.0 and turns every pixel black.
            int progressVal = valBar.getProgress()-256;
            float val = progressVal/256f;
            valText.setText("Brightness: ");

            // The edit always starts from OriginalImage, so moving the bar twice sets, rather than
            // adds to, the brightness.
            Passport_Image.setImageBitmap(updateHSV(OriginalImage, val));
        }
    }

    /**
     * Converts each pixel to HSV, adds settingVal to the value channel, clamps it to 0..1 and
     * converts back, leaving hue and saturation alone. It allocates two int arrays of
     * width*height, e.g. 1,555,200 entries each for a 1080 by 1440 image. Color.HSVToColor with no
     * alpha argument gives fully opaque pixels, so any transparency in src is dropped.
     */
    private Bitmap updateHSV(Bitmap src, float settingVal) {
        // source image size
        int width = src.getWidth();
        int height = src.getHeight();
        int[] mapSrcColor = new int[width * height];
        int[] mapDestColor = new int[width * height];
        float[] pixelHSV = new float[3];

        // Pixels are copied row by row with a stride of width, so index stays equal to y*width + x
        // as the loops advance.
        src.getPixels(mapSrcColor, 0, width, 0, 0, width, height);

        int index = 0;
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                //convert to HSV
                Color.colorToHSV(mapSrcColor[index], pixelHSV);

                //increase Brightness
                pixelHSV[2] += settingVal;

                //filter Brightness
                if (pixelHSV[2] < 0.0f) {
                    pixelHSV[2] = 0.0f;
                } else if (pixelHSV[2] > 1.0f) {
                    pixelHSV[2] = 1.0f;
                }

                //update the pixel
                mapDestColor[index] = Color.HSVToColor(pixelHSV);
                index++;
            }
        }

        // A new bitmap is built, and src is not changed.
        return Bitmap.createBitmap(mapDestColor, width, height, Bitmap.Config.ARGB_8888);

    }

    /**
     * Retries the ad only when the broadcast reports a loaded ad and none has been shown yet.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            boolean isAdLoaded = intent.getExtras().getBoolean("adLoaded");
            System.out.println("Ad loaded  !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            if (isAdLoaded && !isAdShown) {
                showFullscreenAd();
            }
        }
    };

    // show ads
    public void showFullscreenAd() {

        System.out.println("isadshowvalue" + isAdShown);


        com.facebook.ads.InterstitialAd interstitialAd_facebook = MyApplicationClass.interstitialAd_facebook;
        if (interstitialAd_facebook == null) {
            loadFacebookFullScreenAd();
        }
        InterstitialAd interstitialAd_admob = MyApplicationClass.interstitialAd_admob;
        if (interstitialAd_admob == null) {
            loadAdmobFullScreenAd();
        }
        if (interstitialAd_facebook != null && interstitialAd_facebook.isAdLoaded()) {
            isAdShown = true;

            LocalBroadcastManager.getInstance(Imageselection.this).unregisterReceiver(mMessageReceiver);
            interstitialAd_facebook.show();
        } else if (interstitialAd_admob != null && interstitialAd_admob.isLoaded()) {
            isAdShown = true;
            LocalBroadcastManager.getInstance(Imageselection.this).unregisterReceiver(mMessageReceiver);
            interstitialAd_admob.show();
        } else {
            // With no ad ready, the receiver stays registered for the next load broadcast.
            isAdShown = false;
            System.out.println("######################################");
        }
    }

    /**
     * Puts the scaled, upright image in OriginalImage and on screen. If scaleImage throws, the
     * view shows the URI directly and OriginalImage keeps the bitmap decoded earlier in onCreate.
     */
    public void checkImageRotation(String imagepath) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(imagepath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        }
        try {
            Bitmap bitmap_new = scaleImage(Imageselection.this, selectedImage);
            OriginalImage = bitmap_new;
            Passport_Image.setImageBitmap(bitmap_new);

            float imageWidth = OriginalImage.getWidth();
            float imageHeight = OriginalImage.getHeight();
        } catch (Exception e) {

            Passport_Image.setImageURI(selectedImage);
        }
    }

    /**
     * Decodes in two passes: a bounds-only pass that allocates no pixels, then a real decode that
     * is downsampled when the upright size exceeds MAX_IMAGE_DIMENSION.
     */
    private Bitmap scaleImage(Imageselection activity, Uri photoUri) throws IOException {
        InputStream is = activity.getContentResolver().openInputStream(photoUri);
        BitmapFactory.Options dbo = new BitmapFactory.Options();
        dbo.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, dbo);
        is.close();

        int orientation = getOrientation(activity, photoUri);

        int rotatedWidth, rotatedHeight;
        // For 90 or 270 degrees the stored sides are swapped, so the limit is checked against the
        // size as it will be displayed.
        if (orientation == 90 || orientation == 270) {
            rotatedWidth = dbo.outHeight;
            rotatedHeight = dbo.outWidth;
        } else {
            rotatedWidth = dbo.outWidth;
            rotatedHeight = dbo.outHeight;
        }

        Bitmap srcBitmap;
        is = activity.getContentResolver().openInputStream(photoUri);
        if (rotatedWidth > MAX_IMAGE_DIMENSION || rotatedHeight > MAX_IMAGE_DIMENSION) {
            float widthRatio = ((float) rotatedWidth) / ((float) MAX_IMAGE_DIMENSION);
            float heightRatio = ((float) rotatedHeight) / ((float) MAX_IMAGE_DIMENSION);
            float maxRatio = Math.max(widthRatio, heightRatio);

            // Decode a downsampled bitmap from the stream
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Example: with a limit of 1080, a 4000 by 3000 photo gives ratios 3.70 and 2.78, so
            // inSampleSize is 3; the decoder uses powers of two and halves it to 2000 by 1500.
            options.inSampleSize = (int) maxRatio;
            srcBitmap = BitmapFactory.decodeStream(is, null, options);
        } else {
            srcBitmap = BitmapFactory.decodeStream(is);
        }
        is.close();

        /*
		 * if the orientation is not 0 (or -1, which means we don't know), we
		 * have to do a rotation.
		 */
        if (orientation > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);

            srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix,
                    true);
        }

        // The bitmap is re-encoded at quality 100 in its source format and decoded again, so the
        // returned bitmap comes from those bytes.
        String type = activity.getContentResolver().getType(photoUri);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (type.equals("image/png")) {
            srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        } else if (type.equals("image/jpg") || type.equals("image/jpeg")) {
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        byte[] bMapArray = baos.toByteArray();
        baos.close();
        return BitmapFactory.decodeByteArray(bMapArray, 0, bMapArray.length);
    }

    /**
     * Reads the MediaStore orientation column for the URI, in degrees; any result other than
     * exactly one row gives -1, which scaleImage treats as no rotation.
     */
    private int getOrientation(Imageselection activity, Uri photoUri) {
        Cursor cursor = activity.getContentResolver().query(photoUri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);

        if (cursor.getCount() != 1) {
            cursor.close();
            return -1;
        }

        cursor.moveToFirst();
        int orientation = cursor.getInt(0);
        cursor.close();
        return orientation;
    }

    /**
     * Draws the set_image frame into a bitmap of its measured size, after making its background
     * transparent so only its contents appear. Any exception, such as a zero measured size
     * rejected by createBitmap, is logged and null is returned.
     */
    public Bitmap getScreenShot() {
        View screenView = null;
        Bitmap bitmap = null;
        try {
            RelativeLayout rootRelative = (RelativeLayout) findViewById(R.id.set_image);
            rootRelative.setBackgroundColor(Color.TRANSPARENT);
            screenView = rootRelative;
            bitmap = Bitmap.createBitmap(screenView.getMeasuredWidth(),
                    screenView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screenView.draw(canvas);

        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:"
                    + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG into PassPortImages on external storage; a null or recycled
     * bitmap does nothing and leaves savedImageUri as it was.
     */
    public void saveBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {

            File file = new File(Environment.getExternalStorageDirectory()
                    + "/PassPortImages");
            file.mkdirs();

            FileOutputStream fosForPic = null;
            Random random=new Random();
            // A random number from 0 to 999, counted up past the names earlier files hold.
            int  pictureNumber = random.nextInt(1000) ;
            File fileForPic = new File(file, String.format("%s_%d.png","Passport_images",pictureNumber));
            // Probing upward finds a free name, e.g. if 417 is taken it tries 418, so numbers
            // above 999 can occur.
            while (fileForPic.exists()) {
                fileForPic = new File(file, String.format("%s_%d.png","Passport_images",++pictureNumber));
            }
            try {
                // A failed write is reported and leaves savedImageUri null, with no MediaStore row.
                fosForPic = new FileOutputStream(fileForPic);
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fosForPic)) {
                    throw new IOException("PNG not written");
                }
            } catch (Exception nfe) {
                savedImageUri = null;
                Toast.makeText(this, "The image could not be saved", Toast.LENGTH_SHORT).show();
                return;
            } finally {
                if (fosForPic != null) {
                    try {
                        fosForPic.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Registering the path with MediaStore makes the file visible to other media apps;
            // savedImageUri is the file URI, not the row URI that insert returns.
            ContentValues image = new ContentValues(3);
            image.put(MediaStore.Images.ImageColumns.TITLE,"Passport_images");
            image.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
            image.put(MediaStore.Images.ImageColumns.DATA, fileForPic.getAbsolutePath());
            savedImageUri = Uri.fromFile(fileForPic.getAbsoluteFile());


            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

        }

    }

    /**
     * Callers read savedImageUri right after this call.
     */
    public void saveImage() {
        bim = getScreenShot();
        saveBitmap(bim);
    }

    /**
     * Creates an interstitial, starts its load and caches it in MyApplicationClass at once, so a
     * later showFullscreenAd finds it non-null and starts no second load; isLoaded still gates
     * showing it.
     */
    public void loadAdmobFullScreenAd() {
        mInterstitialAd = new InterstitialAd(this);
        AdSettings.addTestDevice("");
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("")
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID")
                        .build();
                mInterstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                System.out.println("Ad loaded admob !!!!!!!!!!!!!!");
                // The broadcast wakes any registered receiver so it can show this ad.
                MyApplicationClass.interstitialAd_admob = mInterstitialAd;
                Intent intent = new Intent("AdLoadedNotification");
                intent.putExtra("adLoaded", true);
                LocalBroadcastManager.getInstance(Imageselection.this).sendBroadcast(intent);

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }


        });
        MyApplicationClass.interstitialAd_admob = mInterstitialAd;
    }

    /**
     * Same pattern as the other loader: create, start the load, cache it at once, and broadcast
     * from onAdLoaded.
     */
    public void loadFacebookFullScreenAd() {
        com.facebook.ads.InterstitialAd fbInterstitialAd;
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(this,"");
        AdSettings.addTestDevice("");
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        fbInterstitialAd.loadAd();
        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                System.out.println("Dismissed  ^^^^^^^^^^^^^^^");
                fbInterstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }


            @Override
            public void onAdLoaded(Ad ad) {
                System.out.println("ad loaded^^^^^^^^^^^^^^^");
                MyApplicationClass.interstitialAd_facebook = fbInterstitialAd;
                Intent intent = new Intent("AdLoadedNotification");
                intent.putExtra("adLoaded", true);
                LocalBroadcastManager.getInstance(Imageselection.this).sendBroadcast(intent);
            }
        });
        MyApplicationClass.interstitialAd_facebook = fbInterstitialAd;
    }
    @Override
    protected void onDestroy() {
        // Removing the receiver stops load broadcasts from calling showFullscreenAd after the
        // activity ends.
        LocalBroadcastManager.getInstance(Imageselection.this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

}
