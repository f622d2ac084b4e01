/*
 * A pass-through activity that hands its "protocol" extra to Router and finishes at once.
 * JPushReceiver targets it for notifications that carry a route.
 */
package com.wellevio.mcgj.push.push;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvitor.android.router.core.Router;

public class RouterActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        Router.start(this,intent.getStringExtra("protocol"));
        finish();
    }
}
