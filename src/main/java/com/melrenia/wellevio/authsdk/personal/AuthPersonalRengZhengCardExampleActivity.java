/*
 * Shows a fixed layout of sample identity card photos under a title, and closes it with a
 * slide-out animation.
 */
package com.melrenia.wellevio.authsdk.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrenia.wellevio.authsdk.R;

/**
 * How the identity card photos should look: the sample pictures of the front and the back. Back
 * closes it.
 */
public class AuthPersonalRengZhengCardExampleActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_card_example);
        ((TextView) findViewById(R.id.title)).setText(R.string.auth_card_example_title);
        View back = findViewById(R.id.leftButton);
        // The left button is turned visible here, so the shared title layout can start with it
        // hidden.
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Because the animation is set in finish, both the back button and any other path that
        // finishes the screen use auth_pop_out. The 0 means the screen underneath has no entry
        // animation.
        overridePendingTransition(0, R.anim.auth_pop_out);
    }
}
