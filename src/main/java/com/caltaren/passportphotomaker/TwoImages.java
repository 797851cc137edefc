package com.caltaren.passportphotomaker;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

/**
 * Lays out two copies of one photo on a 74 x 105 mm print. The layout can be captured, previewed,
 * saved or shared as a PNG.
 */
public class TwoImages extends AppCompatActivity {

    float inch1 = 96.000f;
    /**
     * 96 / 25.4 = 3.7795276 px per mm, matching inch1.
     */
    float mm1 = 3.7795277f;

    ImageView printshow_image;
    Button Preview;
    Button Save;
    GridView gridView;
    Bitmap bim;
    RelativeLayout device_show_layout;

    Uri savedImageUri;
    ArrayList<Bitmap> gridArray = new ArrayList<Bitmap>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_two_images);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Preview = (Button) findViewById(R.id.Preview);
        Save = (Button) findViewById(R.id.save);

        printshow_image = (ImageView) findViewById(R.id.printshow_image);


        device_show_layout = (RelativeLayout) findViewById(R.id.device_show_layout);
        device_show_layout.setVisibility(View.INVISIBLE);

        // The caller must pass a Uri string under this key; Uri.parse needs a non-null value.
        String imagePath = getIntent().getStringExtra("SingleImage");


        Uri Uriimage = Uri.parse(imagePath);

        InputStream inputStream = null;
        try {
            inputStream = this.getContentResolver().openInputStream(Uriimage);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        final Bitmap image = BitmapFactory.decodeStream(inputStream);


        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // (int) truncates: 74 mm gives 279.69, so 279 px; 105 mm gives 396.85, so 396 px.
        int new_width = (int) (74 * mm1);
        int new_height = (int) (105 * mm1);

        gridView = (GridView) findViewById(R.id.grid_view);
        // The grid is doubled: 558 x 792 px.
        gridView.getLayoutParams().width = (new_width * 2);
        gridView.getLayoutParams().height = (new_height * 2);


        // Both entries are the same Bitmap; the adapter shows one item per entry.
        gridArray.add(image);
        gridArray.add(image);


        CustomGridTwo customGridAdapter = new CustomGridTwo(this, R.layout.grid_twoimages, gridArray);
        gridView.setAdapter(customGridAdapter);

        Preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saving first makes savedImageUri point at the new file before the preview loads
                // it. Every click, showing or hiding, writes another file.
                TwoImages.this.Screenshort();
                printshow_image.setImageURI(savedImageUri);

                if (device_show_layout.getVisibility() == View.INVISIBLE) {
                    device_show_layout.setVisibility(View.VISIBLE);
                }
                else {
                    device_show_layout.setVisibility(View.INVISIBLE);
                }
            }
        });

        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwoImages.this.saveImage();

            }
        });
    }


    /**
     * Renders PrintPage_layout at its measured size. Returns null if any step throws, e.g. a zero
     * measured size before layout.
     */
    public Bitmap getScreenShot() {
        View screenView;
        Bitmap bitmap = null;

        try {
            RelativeLayout rootRelative = (RelativeLayout) findViewById(R.id.PrintPage_layout);
            // Gives the PNG a transparent background; the view keeps this background afterwards.
            rootRelative.setBackgroundColor(Color.TRANSPARENT);

            screenView = rootRelative;


            bitmap = Bitmap.createBitmap(screenView.getMeasuredWidth(), screenView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screenView.draw(canvas);


        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }


        return bitmap;
    }


    /**
     * Saves as a PNG under PassPortImages and registers it with MediaStore. Null or recycled input
     * returns early without touching savedImageUri.
     */
    public void saveBitmap(Bitmap bitmap) {

        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        final File folder = new File(Environment.getExternalStorageDirectory() + "/" + "PassPortImages");
        folder.mkdirs();

        FileOutputStream outputStream = null;

        // Only 1000 names (0 to 999), so a repeated index overwrites an earlier file.
        final int index = new Random().nextInt(1000);
        final File imageFile = new File(folder, String.format("%s_%d.png", "Passport_images", index));
        // Write errors are swallowed; the MediaStore row and savedImageUri are still set.
        try {
            outputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (Exception e) {
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable t) {
                }
            }
        }

        final ContentValues contentValues = new ContentValues(3);
        contentValues.put(MediaStore.Images.Media.TITLE, "menhairstyletrend");
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        contentValues.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
        savedImageUri = Uri.fromFile(imageFile.getAbsoluteFile());

        this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    public void Screenshort() {
        bim = getScreenShot();
        saveBitmap(bim);
    }

    /**
     * Shares the URI from the last successful save. If this capture returned null, that is an
     * earlier file, or null if none has succeeded.
     */
    public void saveImage() {
        bim = getScreenShot();
        saveBitmap(bim);
        Intent single = new Intent(this, ShareImage.class);
        single.putExtra("imageToShare-uri", savedImageUri.toString());
        startActivity(single);


    }
}
