/*
 * Activity form of the share screen: the item id and an image_url arrive as Intent extras. Either
 * button shows a progress indicator and posts a clickShare request. A reply of type 1 replaces the
 * image url and fills the title, description and link. The image is then loaded through mPicasso
 * into a Target, whose callback calls WXShareUtils.toShareWXForWebpage with mode 1 or 2 and
 * finishes the activity.
 */
package com.wellevio.mcgj.ch168module.activity.news;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.wellevio.mcgj.ch168module.utils.WXShareUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//发现--点击分享弹框
public class DiscoveryNewsShareActivity extends V40ObvaVo168Activity {

    private int way;
    public static int FX_WAY_WX = 1;
    public static int FX_WAY_PYQ = 2;
    public static int FX_CONTENT_IMAGE = 1;
    private String mImage_url = "";
    private int from = 9;
    private String id_2;
    private int content_type;
    private String title ="";
    private String description = "";
    private String url ="";
    private RelativeLayout layout_Share;
    private String cover;
    private Target mShareTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_discovery_news_share);

        // getExtras() returns null when the Intent carries no extras, so the activity must be
        // started with at least the id extra.
        id_2 = getIntent().getExtras().getString("id");
        // Used as the image to load when the reply's type is not 1; if the extra is missing, it
        // stays null.
        mImage_url = getIntent().getStringExtra("image_url");
        layout_Share = findViewById(R.id.layout_Share);

        ((Button)findViewById(R.id.shareButton1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button 1 stores 2 and button 2 stores 1; the bitmap callback reads way only
                // after the load, so the latest tap decides the mode.
                way = FX_WAY_PYQ;
                toSubmit();
            }
        });
        ((Button)findViewById(R.id.shareButton2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                way = FX_WAY_WX;
                toSubmit();
            }
        });
        ((TextView)findViewById(R.id.finishText)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void toSubmit()
    {
        // The indicator is closed in hitLoading or onFailure; success itself does not close it.
        showProgressLoading("正在加载...");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("c", "user");
        map.put("m", "clickShare");
        // from is always 9 here, so type is sent as "9".
        map.put("type", from + "");
        map.put("type2", way + "");
        map.put("targetid", id_2);
        NetCommonUtils.post("", map, new MyAjaxCallBackString(this) {

            @Override
            public void success(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A missing key throws JSONException, which is caught below, so nothing is
                    // loaded or shared.
                    content_type = jsonObject.getInt("type");
                    if (content_type == FX_CONTENT_IMAGE) {
                        mImage_url = jsonObject.getString("path");
                        title = jsonObject.getString("title");
                        description = jsonObject.getString("description");
                        url = jsonObject.getString("url");
                    }

                    // Held in a field because Picasso keeps only a weak reference to a Target,
                    // which could otherwise be collected before the bitmap arrives.
                    mShareTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                            if (way == FX_WAY_WX) {
                                try {
                                    WXShareUtils.toShareWXForWebpage(DiscoveryNewsShareActivity.this, title, description, bitmap, url, 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // finish runs even if the share call threw, since the exception is
                                // only printed.
                                finish();

                            } else if (way == FX_WAY_PYQ) {
                                try {
                                    WXShareUtils.toShareWXForWebpage(DiscoveryNewsShareActivity.this, title, description, bitmap, url, 2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                finish();
                            }
                        }

                        @Override
                        public void onBitmapFailed(Drawable drawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable drawable) {

                        }
                    };
                    mPicasso.load(mImage_url).into(mShareTarget);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                disProgressLoading();

                // The indicator is closed first, so the toast is not left under a spinner.
                showToast("网络连接失败");
            }

            @Override
            public void hitLoading() {
                disProgressLoading();

            }
        });
    }

}
