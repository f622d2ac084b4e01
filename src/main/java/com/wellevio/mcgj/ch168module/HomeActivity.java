/*
 * Plain activity that only shows the tk_activity_home layout, extending AppCompatActivity directly
 * rather than V40ObvaVo168Activity.
 */
package com.wellevio.mcgj.ch168module;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_home);
    }

}
