/*
 * Shows one photo decoded from the URI in the "SingleImage" extra in a grid sized from
 * millimetres. On Preview or Save, it renders the PrintPage_layout view into a transparent PNG
 * under PassPortImages on external storage and registers the PNG with MediaStore. onCreate
 * finishes the activity at once if the photo can't be decoded; otherwise it passes a one-item list
 * to the CustomGrid adapter. Both buttons run getScreenShot and then saveBitmap, which leaves the
 * written file's URI in savedImageUri. Preview then shows that file and toggles the preview panel,
 * while Save passes the URI string to ShareImage. Each click writes a new file.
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

public class SingleImage extends AppCompatActivity {

    float inch1 = 96.000f;
    /**
     * Equals inch1 / 25.4 (96 / 25.4 = 3.7795...), so a length in millimetres times mm1 gives
     * pixels at 96 per inch.
     */
    float mm1 = 3.7795277f;


    ImageView printshow_image;
    Button Preview;
    Button PrintPreView;
    Button Save;
    GridView gridView;
    /**
     * Holds the last capture from getScreenShot, which is null when that capture failed.
     */
    Bitmap bim;
    RelativeLayout device_show_layout, buttonslayout;
    Uri savedImageUri;
    ArrayList<Bitmap> gridArray = new ArrayList<Bitmap>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_single_image);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Preview = (Button) findViewById(R.id.Print);
        Save = (Button) findViewById(R.id.save);

        printshow_image = (ImageView) findViewById(R.id.printshow_image);


        device_show_layout = (RelativeLayout) findViewById(R.id.device_show_layout);
        // The preview panel starts hidden, and each Preview click flips it.
        device_show_layout.setVisibility(View.INVISIBLE);

        String imagePath = getIntent().getStringExtra("SingleImage");


        Uri Uriimage = Uri.parse(imagePath);

        InputStream inputStream = null;
        Bitmap image = null;
        try {
            // openInputStream reports a missing source as a FileNotFoundException, caught here.
            // The null check below then handles it the same way as undecodable data, for which
            // decodeStream returns null.
            inputStream = this.getContentResolver().openInputStream(
                    Uriimage);
            image = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A photo that can't be opened or decoded leaves nothing to lay out.
        if (image == null) {
            Toast.makeText(this, "The photo could not be opened", Toast.LENGTH_SHORT).show();
            finish();
            // finish only asks for the activity to close, so this return keeps onCreate from
            // building the grid without a photo.
            return;
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // 52 mm × 3.7795277 = 196.53, which truncates to 196 px, and 74 mm gives 279 px. The grid
        // is then set to twice these, 392 × 558 px.
        int new_width = (int) (52 * mm1);
        int new_height = (int) (74 * mm1);

        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.getLayoutParams().width = (new_width * 2);
        gridView.getLayoutParams().height = (new_height * 2);

        gridArray.add(image);


        CustomGrid customGridAdapter = new CustomGrid(this, R.layout.grid_one_image, gridArray);
        gridView.setAdapter(customGridAdapter);

        Preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every click, including one that hides the panel, writes a new PNG first. If the
                // capture was null, savedImageUri still names the earlier file; if the write
                // failed it is null, and setImageURI(null) clears the view.
                SingleImage.this.Screenshort();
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
                SingleImage.this.saveImage();

            }
        });
    }


    public Bitmap getScreenShot() {
        View screenView;
        Bitmap bitmap = null;

        try {
            // Measured sizes are zero before the first layout pass, and createBitmap then throws.
            // That exception, or a missing view, ends in the catch, and the method returns null.
            RelativeLayout rootRelative = (RelativeLayout) findViewById(R.id.PrintPage_layout);
            // A transparent background with ARGB_8888 leaves unpainted areas see-through in the
            // PNG, and the view stays transparent on screen afterwards.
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


    public void saveBitmap(Bitmap bitmap) {

        // With nothing to write, this returns and leaves savedImageUri as it was.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        final File folder = new File(Environment.getExternalStorageDirectory() + "/" + "PassPortImages");
        // The result is ignored. If the folder can't be made, FileOutputStream throws below and
        // the catch reports it.
        folder.mkdirs();

        FileOutputStream outputStream = null;

        // A random index from 0 to 999, counted up past the names earlier files hold.
        int index = new Random().nextInt(1000);
        File imageFile = new File(folder, String.format("%s_%d.png", "Passport_images", index));
        // For example, index 998 with _998 and _999 already present ends at
        // Passport_images_1000.png, so names can go past 999.
        while (imageFile.exists()) {
            imageFile = new File(folder, String.format("%s_%d.png", "Passport_images", ++index));
        }
        // A failed write is reported and leaves no saved URI and no MediaStore row.
        try {
            outputStream = new FileOutputStream(imageFile);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                // compress signals failure by returning false, and throwing here sends that case
                // to the same catch as stream errors.
                throw new IOException("PNG not written");
            }
        } catch (Exception e) {
            savedImageUri = null;
            Toast.makeText(this, "The image could not be saved", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // finally also runs on the catch's return, so the stream is closed on both paths, and
            // close errors are dropped.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable t) {
                }
            }
        }

        // The DATA column gives MediaStore the file's path so the PNG is listed as an image. The
        // returned row URI isn't kept, and callers use the file URI instead.
        final ContentValues contentValues = new ContentValues(3);
        contentValues.put(MediaStore.Images.Media.TITLE, "menhairstyletrend");
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        contentValues.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
        savedImageUri = Uri.fromFile(imageFile.getAbsoluteFile());

        this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    public void Screenshort() {
        // Leaves the capture in bim and the file in savedImageUri for the Preview handler to read.
        bim = getScreenShot();
        saveBitmap(bim);
    }

    /**
     * Shares whatever savedImageUri the last successful save left. If this capture returned null,
     * that is an earlier file; nothing is shared if no save has succeeded or this write failed.
     */
    public void saveImage() {
        // Captures and writes again even if Preview just saved, so each Save adds another file.
        bim = getScreenShot();
        saveBitmap(bim);
        if (savedImageUri == null) {
            return;
        }
        Intent single = new Intent(this, ShareImage.class);
        single.putExtra("imageToShare-uri", savedImageUri.toString());
        startActivity(single);


    }
}
