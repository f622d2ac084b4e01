/*
 * Shows an action sheet for one staff entry and reports the choice back to the launching screen
 * through the activity result. onCreate reads the entry's fields from the launching intent and
 * sets a default result of 0 on that same intent. Each of the three options writes a "type" of
 * "edit", "del" or "qrCode" plus the fields it needs into that intent, sets result -1 and
 * finishes. Tapping the outside layer finishes with the default result. The qrCode option is
 * hidden unless the incoming type is "1".
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wellevio.mcgj.common.V40ObvaVo168Activity;

public class MenDianStaffActionActivity extends V40ObvaVo168Activity {
    private RelativeLayout finishLayout;
    private Intent intent;
    private String uid;
    private String post;
    private String title;
    private String type;
    private String avatar;
    private String title2;
    private String role_show;
    private String role_str;
    private String isRelease;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mendian_kehu_detail_action);

        intent = getIntent();
        // Default result so that closing the sheet without picking an option returns code 0 to the
        // caller.
        setResult(0, intent);
        uid = getIntent().getExtras().getString("uid");
        post = getIntent().getExtras().getString("post");
        title = getIntent().getExtras().getString("title");
        // These reads default to "" so that type.equals below cannot hit a null.
        type = getIntent().getExtras().getString("type", "");
        avatar = getIntent().getExtras().getString("avatar", "");
        title2 = getIntent().getExtras().getString("title2", "");
        role_show = getIntent().getExtras().getString("role_show");
        role_str = getIntent().getExtras().getString("role_str");
        isRelease = getIntent().getExtras().getString("isRelease");

        finishLayout = (RelativeLayout) findViewById(R.id.finishLayout);
        finishLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        finishLayout.setVisibility(View.VISIBLE);

        LinearLayout onClick_Layout_1 = (LinearLayout) findViewById(R.id.onClick_Layout_1);
        onClick_Layout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The launching intent itself is returned, so extras it already held come back as
                // well, and "type" is overwritten with the chosen action.
                intent.putExtra("type", "edit");
                intent.putExtra("uid", uid);
                intent.putExtra("post", post);
                intent.putExtra("title", title);
                intent.putExtra("avatar", avatar);
                intent.putExtra("isRelease", isRelease);
                // The name is read from the extras only here, with "" when absent.
                intent.putExtra("name", getIntent().getExtras().getString("name", ""));
                // Result -1 marks that an option was chosen; the caller tells the options apart by
                // the "type" extra.
                setResult(-1, intent);
                finish();
            }
        });

        LinearLayout onClick_Layout_2 = (LinearLayout) findViewById(R.id.onClick_Layout_2);
        onClick_Layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete choice returns only the identifying fields, not the avatar or release
                // flag.
                intent.putExtra("type", "del");
                intent.putExtra("uid", uid);
                intent.putExtra("post", post);
                intent.putExtra("title", title);
                setResult(-1, intent);
                finish();
            }
        });

        LinearLayout onClick_Layout_3 = (LinearLayout) findViewById(R.id.onClick_Layout_3);
        onClick_Layout_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent.putExtra("type", "qrCode");
                intent.putExtra("uid", uid);
                intent.putExtra("post", post);
                intent.putExtra("title", title);
                intent.putExtra("avatar", avatar);
                intent.putExtra("title2", title2);
                intent.putExtra("role_show", role_show);
                intent.putExtra("role_str", role_str);
                setResult(-1, intent);
                finish();
            }
        });
        // Any incoming type other than "1", including the empty default, hides the code option.
        if(!type.equals("1")) {
          onClick_Layout_3.setVisibility(View.GONE);
        }

    }
    @Override
    public void finish() {
        super.finish();
        // Zero animation resources remove the closing transition for every path that finishes this
        // screen.
        overridePendingTransition(0, 0);
    }
}
