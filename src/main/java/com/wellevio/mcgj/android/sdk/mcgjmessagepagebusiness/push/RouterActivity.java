/*
 * Opens a routing target without showing any screen of its own: it passes the "protocol" string
 * extra from its launching intent to Router.start, then calls finish() at once.
 */
package com.wellevio.mcgj.android.sdk.mcgjmessagepagebusiness.push;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitor.android.router.core.Router;

public class RouterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Router.start(this, getIntent().getStringExtra("protocol"));
        finish();
    }
}
