/*
 * Stand-in for the image cropper library (android-image-cropper): the activity that
 * CropImage.ActivityBuilder.start() opens. It has no crop window to drag; it cuts the largest
 * centred rectangle of the set aspect ratio, scales it to the requested size, writes it as a PNG
 * to the app's cache and returns that file's uri, or CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with
 * the exception when the picked image can't be read.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Intent result = new Intent();
        try {
            result.setData(crop(request));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.EXTRA_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    private Uri crop(Intent request) throws IOException {
        Bitmap source;
        try (InputStream in = getContentResolver().openInputStream(request.getData())) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) {
            throw new IOException("Not an image: " + request.getData());
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int aspectX = request.getIntExtra(CropImage.EXTRA_ASPECT_X, 0);
        int aspectY = request.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
        if (request.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT, false) && aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                width = Math.round((float) height * aspectX / aspectY);
            } else {
                height = Math.round((float) width * aspectY / aspectX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        int requestedWidth = request.getIntExtra(CropImage.EXTRA_WIDTH, 0);
        int requestedHeight = request.getIntExtra(CropImage.EXTRA_HEIGHT, 0);
        if (requestedWidth > 0 && requestedHeight > 0) {
            cropped = Bitmap.createScaledBitmap(cropped, requestedWidth, requestedHeight, true);
        }
        File file = File.createTempFile("cropped", ".png", getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
