/*
 * Shows a sample image sized to the display width less a 72 dp margin, at 620:826 width to height,
 * with a close button that finishes the screen.
 */
package com.wellevio.mcgj.apply;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.ViewUtils;

public class MenDianApplyBookAlertActivity extends V40ObvaVo168Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mendian_apply_book_alert);


        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // E.g. if the display is 1080 px wide and dip2px returns 216, w is 864.
        int w = wm.getDefaultDisplay().getWidth() - ViewUtils.dip2px(this, 72);
        RelativeLayout imageLayout = (RelativeLayout) findViewById(R.id.imageLayout);

        ImageView adImage = new ImageView(MenDianApplyBookAlertActivity.this);
        adImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // Integer division keeps the 620:826 ratio: for w = 864, height is 864 * 826 / 620 = 1151.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w * 826 / 620);

        adImage.setImageResource(R.drawable.apply_demo);
        imageLayout.addView(adImage, params);

        Button closeButton = (Button) findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


}
