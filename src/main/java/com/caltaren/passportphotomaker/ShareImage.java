/*
 * Displays an image whose URI string arrives in the "imageToShare-uri" extra and offers it to
 * other apps through a chooser when the share button is clicked. onCreate parses the URI once and
 * keeps it in imageToShare, so the click listener sends the same image that is shown.
 */
package com.caltaren.passportphotomaker;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Shows the PNG saved by the edit screen or a print sheet and hands it to other apps.
 */
public class ShareImage extends AppCompatActivity {

    ImageView share_image;
    Button share;
    Uri imageToShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // Below Jelly Bean the full-screen flag is set before the layout. After setContentView it
        // is added again on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_share_image);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        share_image = (ImageView) findViewById(R.id.share_image);
        share = (Button) findViewById(R.id.share);

        imageToShare = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
        share_image.setImageURI(imageToShare);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with EXTRA_STREAM passes the image by its URI, typed as image/png.
                // createChooser lets the user pick among the apps that accept it, under the title
                // "Share Image".
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/png");
                send.putExtra(Intent.EXTRA_STREAM, imageToShare);
                startActivity(Intent.createChooser(send, "Share Image"));
            }
        });
    }
}
