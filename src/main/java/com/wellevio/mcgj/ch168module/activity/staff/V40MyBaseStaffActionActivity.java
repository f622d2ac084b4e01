/*
 * Shows an action menu for one staff member and reports the chosen action back through the
 * activity result. It reads the member's details from the extras on start. The edit row returns
 * those details with type "edit", and the dismiss row returns only type "del" and uid. Tapping the
 * outer layout closes the screen with the default cancelled result.
 */
package com.wellevio.mcgj.ch168module.activity.staff;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;

public class V40MyBaseStaffActionActivity extends V40ObvaVo168Activity{


    private Intent intent;
    private RelativeLayout finishLayout;
    private String uid;
    private String name;
    private String post;
    private String avatar = "";
    private String phone = "";
    private String storer = "";
    private String role_id = "";
    private String role_name = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_my_base_staff_action);
        intent = getIntent();
        // Cancelled is the default, so closing via the outer layout or back tells the caller that
        // no action was chosen.
        setResult(Activity.RESULT_CANCELED, intent);
        // Each getString has a default of "", so any missing extra becomes an empty string rather
        // than null.
        uid = getIntent().getExtras().getString("uid", "");

        post = getIntent().getExtras().getString("post", "");
        name = getIntent().getExtras().getString("name", "");
        avatar = getIntent().getExtras().getString("avatar", "");
        phone = getIntent().getExtras().getString("phone", "");
        storer = getIntent().getExtras().getString("storer", "");
        role_id = getIntent().getExtras().getString("role_id", "");
        role_name = getIntent().getExtras().getString("role_name", "");

        finishLayout = (RelativeLayout) findViewById(R.id.finishLayout);
        finishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                V40MyBaseStaffActionActivity.this.finish();
            }
        });
        finishLayout.setVisibility(View.VISIBLE);


        LinearLayout layoutPost = (LinearLayout) findViewById(R.id.onClick_Layout_2);
        layoutPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are added to the incoming intent itself, so the result also carries
                // everything the caller sent; note that name comes back under the key "title".
                intent.putExtra("type", "edit");
                intent.putExtra("uid", uid);
                intent.putExtra("title", name);
                intent.putExtra("post", post);
                intent.putExtra("avatar", avatar);
                intent.putExtra("phone", phone);
                intent.putExtra("storer", storer);
                intent.putExtra("role_id", role_id);
                intent.putExtra("role_name", role_name);
                setResult(Activity.RESULT_OK, intent);
                V40MyBaseStaffActionActivity.this.finish();
            }
        });

        LinearLayout layoutFire = (LinearLayout) findViewById(R.id.onClick_Layout_3);
        layoutFire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type and uid are added here, but the intent still holds all the extras the
                // caller originally passed.
                intent.putExtra("type", "del");
                intent.putExtra("uid", uid);
                setResult(Activity.RESULT_OK, intent);
                V40MyBaseStaffActionActivity.this.finish();
            }
        });
    }

}
