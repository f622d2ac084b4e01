/*
 * Shows one picture full screen under the given title, loaded from a URL if one is passed and
 * otherwise from a drawable id. The back button and a tap on the picture both close it.
 */
package com.melrenia.wellevio.authsdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

/**
 * One large picture: the "picUrl" URL, or else the "drawablePath" drawable id, under "title".
 * A tap closes it.
 */
public class AuthPhotoLargeSingeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_photo_large_single);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.leftButton).setOnClickListener(close);
        ImageView image = findViewById(R.id.image);
        image.setOnClickListener(close);
        String picUrl = getIntent().getStringExtra("picUrl");
        // 0 means no drawable was passed; with neither extra, the image stays empty.
        int drawable = getIntent().getIntExtra("drawablePath", 0);
        // A URL takes precedence whenever both extras are present.
        if (!TextUtils.isEmpty(picUrl)) {
            Picasso.with(this).load(picUrl).into(image);
        } else if (drawable != 0) {
            image.setImageResource(drawable);
        }
    }
}
