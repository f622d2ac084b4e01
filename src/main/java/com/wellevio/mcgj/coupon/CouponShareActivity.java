/*
 * Shows a share card for one coupon passed in as the "bean" extra. The card shows the avatar, the
 * mini-program image, the amount, the title, the dates and the rules. On save or share, the card's
 * body layout is rendered to a bitmap. Saving hands the bitmap to a background thread that reports
 * progress through toasts. Sharing wraps the bitmap in a new ShareHelper and calls wxShare with 1
 * or 2. All three buttons do nothing until the card has been laid out at least once.
 */
package com.wellevio.mcgj.coupon;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CouponBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.utils.ImageUtils;
import com.wellevio.mcgj.utils.ShareHelper;
import com.wellevio.mcgj.view.picassoTransform.MyCircleTransform;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

public class CouponShareActivity extends BaseScrollViewActivity {

    private ImageView iv_portrait;
    private ImageView iv_qr;
    private TextView tv_card_title;
    private TextView tv_value;
    private TextView tv_coupon_title;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView saveButton;
    private TextView wxButton;
    private TextView momentButton;
    private TextView tv_rule;
    /**
     * The card body that is rendered to the saved or shared image.
     */
    private ConstraintLayout saved_image;

    /**
     * Handed to the save thread; its handleMessage only calls the default behaviour.
     */
    private Handler handler;

    private ShareHelper mShareHelper;
    private CouponBean.ListBean bean;
    /**
     * Replaced on every button tap, so each save or share uses the card as it looks at that
     * moment.
     */
    private Bitmap cardBitmap;

    // set once the card layout has been laid out, so it can be rendered to a bitmap
    private boolean isDrawed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("分享优惠券",R.layout.activity_coupon_share,true);
        bindView();
        initView();
    }

    private void bindView(){
        iv_portrait = (ImageView) findViewById(R.id.iv_portrait);
        iv_qr = (ImageView) findViewById(R.id.iv_qr);
        tv_card_title = (TextView) findViewById(R.id.tv_card_title);
        tv_value = (TextView) findViewById(R.id.tv_value);
        tv_coupon_title = (TextView) findViewById(R.id.tv_title);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        saveButton = (TextView) findViewById(R.id.tv_save);
        wxButton = (TextView) findViewById(R.id.tv_wx);
        momentButton = (TextView) findViewById(R.id.tv_moment);
        tv_rule = (TextView) findViewById(R.id.tv_rule);
        saved_image = (ConstraintLayout) findViewById(R.id.rl_card_body);
    }

    private void initView(){
        // The activity needs a coupon in the "bean" extra; without one, the setText calls below
        // throw NullPointerException.
        bean = (CouponBean.ListBean) getIntent().getSerializableExtra("bean");
        try {
            // Image loads are wrapped so that an exception from the loader leaves the view empty
            // and does not stop the rest of the setup.
            mPicasso.load(bean.getAvatar())
                    .transform(new MyCircleTransform())
                    .into(iv_portrait);
        }catch (Exception e){

        }
        tv_card_title.setText(bean.getCouponTitle());
        tv_value.setText(bean.getMoney());
        tv_coupon_title.setText(bean.getTitle());
        tv_start_time.setText(bean.getBegin_time_ymd());
        tv_end_time.setText(bean.getEnd_time_ymd());
        try {
            mPicasso.load(bean.getXcxlogo2()).into(iv_qr);
        }catch (Exception e){

        }

        tv_rule.setText(bean.getDesc());

        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };

        // The listener stays registered and runs on every layout pass; the first pass is enough to
        // allow the card to be rendered.
        saved_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                isDrawed = true;
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A view that has not been laid out has no size, so rendering it is skipped until
                // isDrawed is set.
                if(isDrawed) {
                    cardBitmap =ImageUtils.viewToBitmap(saved_image);

                    // Runs the save on its own thread; the listener shows a toast when saving
                    // starts, fails and completes.
                    new ImageUtils.SaveBitmapToLocalThread(handler, mPicasso,true,cardBitmap, null,
                            true, new ImageUtils.ISaveBitmapListener() {
                        @Override
                        public void saveBtimapStart() {

                            showToast("保存中,请等待...");

                        }

                        @Override
                        public void saveBtimapFail() {
                            showToast("保存失败!");
                        }

                        @Override
                        public void saveBtimapComplete() {
                            showToast("保存成功,快去图册看看吧!");
                        }
                    }, CouponShareActivity.this).start();

                }
            }
        });

        wxButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isDrawed) {
                    cardBitmap =ImageUtils.viewToBitmap(saved_image);

                    // Only the bitmap is given to the share helper, so the card image itself is
                    // what gets shared.
                    mShareHelper = new ShareHelper(CouponShareActivity.this,
                            cardBitmap,
                            null,
                            null,
                            null,
                            null,
                            null
                    );

                    // Target 1 matches the friend share used in the coupon list; this activity's
                    // moments button uses 2.
                    mShareHelper.wxShare(1);
                    // Records the same analytics event as the list's friend share.
                    MobStat.onEvent("MCGJ_COUPON_SHAREWECHAT");
                }
            }
        });

        momentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isDrawed) {
                    // The bitmap is rendered again for this tap instead of reusing one from an
                    // earlier save or share.
                    cardBitmap =ImageUtils.viewToBitmap(saved_image);

                    mShareHelper = new ShareHelper(CouponShareActivity.this,
                            cardBitmap,
                            null,
                            null,
                            null,
                            null,
                            null
                    );

                    mShareHelper.wxShare(2);
                    // Records the same analytics event as the list's moments share.
                    MobStat.onEvent("MCGJ_COUPON_SHARECIRCLE");
                }
            }
        });

    }
}
