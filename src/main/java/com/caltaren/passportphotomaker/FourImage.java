/*
 * Arranges four copies of one photo on a print page, renders that page to a PNG, and then either
 * previews the file or sends it on to ShareImage. onCreate reads the photo's URI string from the
 * SingleImage extra, decodes it, sizes the grid from a page measured in millimetres, and fills the
 * grid through CustomGridFour. Both buttons call getScreenShot and then saveBitmap. saveBitmap
 * stores the written file's URI in savedImageUri, the state that the preview image and saveImage
 * read. Every successful capture produces a new file.
 */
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
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class FourImage extends AppCompatActivity {
    GridView gridView;
    Button Preview, Save;
    /**
     * Holds the URI of the most recently written PNG. It is null until a save succeeds or after a
     * write fails, and a capture that yields no bitmap does not change it.
     */
    Uri savedImageUri;
    Bitmap bim;
    float inch1=96f;
    /**
     * 96 pixels per inch divided by 25.4 mm per inch gives 3.7795277 pixels per millimetre.
     */
    float mm1=3.7795277f;
    ImageView printshow_image;
    RelativeLayout device_show_layout, buttonslayout;
    /**
     * Gets the same decoded Bitmap object four times, one per cell.
     */
    ArrayList<Bitmap> gridArray = new ArrayList<Bitmap>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // Only versions below Jelly Bean get the full-screen flag before setContentView. The
        // addFlags call after it sets full screen on all versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_four_image);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        Preview = (Button) findViewById(R.id.Preview);
        Save=(Button) findViewById(R.id.save);
        printshow_image=(ImageView) findViewById(R.id.printshow_image);
        device_show_layout=(RelativeLayout)findViewById(R.id.device_show_layout);
        // The preview panel starts hidden, and each Preview press flips its visibility.
        device_show_layout.setVisibility(View.INVISIBLE);
        // The launching intent has to supply the photo's URI string as SingleImage, because
        // Uri.parse throws when that extra is missing.
        String imagePath = getIntent().getStringExtra("SingleImage");
        Uri Uriimage=Uri.parse(imagePath);
        InputStream inputStream = null;
        Bitmap image = null;
        try {
            // An unopenable URI raises a FileNotFoundException, which the catch below absorbs. An
            // undecodable stream makes decodeStream return null. Both cases reach the null check
            // with no image.
            inputStream = getContentResolver().openInputStream(Uriimage );
            image = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A photo that can't be opened or decoded leaves nothing to lay out.
        if (image == null) {
            Toast.makeText(this, "The photo could not be opened", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        int image_width=image.getWidth();
        int image_height=image.getHeight();
        System.out.println("i_w"+image_width+"i_h"+image_height);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int d_w= displayMetrics.widthPixels;
        int d_h= displayMetrics.heightPixels;
        // 105 mm by 148 mm times mm1 truncates to 396 by 559 pixels, and doubling gives a 792 by
        // 1118 pixel grid.
        int new_width=(int)(105*mm1);
        int new_height=(int)(148*mm1);
        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.getLayoutParams().width=new_width*2;
        gridView.getLayoutParams().height=new_height*2;

        gridArray.add(image);
        gridArray.add(image);
        gridArray.add(image);
        gridArray.add(image);
        // Cell ImageViews take the photo's pixel size from the adapter, independent of the grid
        // size set above.
        CustomGridFour customGridAdapter = new CustomGridFour(this, R.layout.grid_four_images,gridArray);
        gridView.setAdapter(customGridAdapter);


        Preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every press captures and saves again, even the press that hides the panel.
                Screenshort();
                // A null URI here only prints a marker to standard output. The preview still runs,
                // and setImageURI with null clears the image.
                if(savedImageUri==null)
                {
                    System.out.println("###############");
                }
                printshow_image.setImageURI(savedImageUri);
                if(device_show_layout.getVisibility()==View.INVISIBLE) {
                    device_show_layout.setVisibility(View.VISIBLE);

                }else {
                    device_show_layout.setVisibility(View.INVISIBLE);
                }

            }
        });
        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveImage();
            }
        });
    }
    /**
     * Renders PrintPage_layout at its measured width and height into a new ARGB_8888 bitmap, or
     * returns null when any step throws.
     */
    public Bitmap getScreenShot() {
        View screenView = null;
        Bitmap bitmap = null;
        // An unmeasured layout reports 0 by 0, createBitmap throws for a zero dimension, and the
        // catch logs it and leaves the result null.
        try {
            RelativeLayout rootRelative=(RelativeLayout)findViewById(R.id.PrintPage_layout);

            // This stays set on the layout afterwards, and areas no child draws end up fully
            // transparent in the saved PNG.
            rootRelative.setBackgroundColor(Color.TRANSPARENT);

            screenView = rootRelative;

            // create a normal Bitmap to start with
            bitmap = Bitmap.
                    createBitmap(screenView.getMeasuredWidth(),
                            screenView.getMeasuredHeight(),
                            Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            screenView.draw(canvas);

        } catch (Exception ex) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + ex.getMessage());
        }

        return bitmap;
    }
    public void saveBitmap(Bitmap bitmap) {
        // Nothing happens for a null or recycled bitmap, not even a message, and savedImageUri
        // keeps whatever it held.
        if (bitmap != null && !bitmap.isRecycled()) {
            // Files go to PassPortImages on external storage, named Passport_images_ and a random
            // number from 0 to 999, counted up past the names earlier files hold.
            File floPath = new File(Environment.getExternalStorageDirectory() + "/PassPortImages");
            // The return value of mkdirs is not used. If the folder can't be created, the stream
            // constructor below throws into the catch.
            floPath.mkdirs();

            FileOutputStream stream = null;
            Random random = new Random();
            // For example, drawing 997 when Passport_images_997.png and _998.png already exist
            // ends on 999. Drawing 999 when _999.png exists moves on to 1000.
            int pictureNumber = random.nextInt(1000);
            File file = new File(floPath, String.format("%s_%d.png", "Passport_images", pictureNumber));
            while (file.exists()) {
                file = new File(floPath, String.format("%s_%d.png", "Passport_images", ++pictureNumber));
            }

            try {
                stream = new FileOutputStream(file);
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                    throw new IOException("PNG not written");
                }
                stream.close();
            } catch (Exception ex) {
                // A failed write is reported and leaves no saved URI and no MediaStore row.
                savedImageUri = null;
                Toast.makeText(this, "The image could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }

            // Adds the saved file to MediaStore by its absolute path, with the PNG MIME type.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "menhairstyletrend");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());

            // This file URI is shown by printshow_image and sent by saveImage as a string.
            savedImageUri=Uri.fromFile(file.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);
        }
    }
    /**
     * Capture and save with no sharing step. Preview calls it and then reads savedImageUri.
     */
    public void Screenshort(){

        //take the screenshot
        bim = getScreenShot();
        //save the screenshot


        saveBitmap(bim);

    }
    /**
     * Repeats the capture and save of Screenshort, then starts ShareImage with the saved file's
     * URI string under imageToShare-uri.
     */
    public void saveImage()
    {
        bim = getScreenShot();
        //save the screenshot


        saveBitmap(bim);
        // This must follow saveBitmap. If no capture was ever saved, or this write failed,
        // savedImageUri is null here and nothing is shared.
        if (savedImageUri == null) {
            return;
        }
        Intent single= new Intent(this, ShareImage.class);
        single.putExtra("imageToShare-uri", savedImageUri.toString());
        startActivity(single);
    }
}
