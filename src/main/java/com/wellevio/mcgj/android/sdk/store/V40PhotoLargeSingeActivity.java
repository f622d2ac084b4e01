package com.wellevio.mcgj.android.sdk.store;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.store.view.ZoomableImageView;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.lanvitor.android.router.core.Router;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class V40PhotoLargeSingeActivity extends McgjBaseActivity {
    private Button leftButton;
    private ViewPager mViewPager;
    private Button rightButton;
    private TextView titleView;

    private RelativeLayout titleLayout;

    private String title;

    private String picUrl;
    private Picasso pi;

    /**
     * Typed as Object because the adapter reads entries as either a String URL or an Integer
     * resource id; onCreate adds exactly one entry, so getCount is 1.
     */
    private ArrayList<Object> picList=new ArrayList<Object>();

    /**
     * Never changed, so the pager always opens on its only page.
     */
    private int page=0;


    /**
     * Below API 21 it changes nothing and returns false. On API 23+ with isWhite it adds the
     * light-status-bar flag and sets a white bar. Every other case gets a black bar, and the
     * method returns true whenever a colour is set.
     */
    public  boolean fullScreenAndWhileStatusBar(Activity activity, boolean isWhite) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int option = decorView.getSystemUiVisibility();
        // For example, API 22 with isWhite true still lands in the else branch and gets black,
        // since the light-icon flag needs API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M&&isWhite) {
            option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            window.setStatusBarColor(Color.WHITE);
        } else {
            window.setStatusBarColor(Color.BLACK);
        }
        return true;
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.new_photo_large);
        fullScreenAndWhileStatusBar(this,false);
        // getExtras() returns null when the intent has no extras, so callers must supply the
        // bundle; a missing "picUrl" key just gives null.
        picUrl=getIntent().getExtras().getString("picUrl");
        setTitleView("图片预览");
        // Added even when null, so the list always has one entry.
        picList.add(picUrl);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        pi = Picasso.with(this);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int i) {
            }

            public void onPageScrolled(int i, float f, int i2) {
            }

            public void onPageSelected(int i) {
            }
        });
        // The adapter is set only after picList is filled and pi is assigned, because
        // instantiateItem uses both.
        mViewPager.setAdapter(new SamplePagerAdapter());
        mViewPager.setCurrentItem(page);
    }

    private void setTitleView(String string) {
        titleLayout=(RelativeLayout)findViewById(R.id.layout_title);
        titleView=(TextView)findViewById(R.id.title);
        leftButton=(Button)findViewById(R.id.leftButton);
        rightButton=(Button)findViewById(R.id.rightButton);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setText(string);
        titleView.setTextColor(getResources().getColor(R.color.white));
        titleView.setVisibility(View.VISIBLE);
        rightButton.setText("保存");
        rightButton.setTextColor(getResources().getColor(R.color.white));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(picUrl != null){
                        // Uri.encode escapes characters such as ?, & and = in the image URL so
                        // they do not break the query string of the router link.
                        String url = "mcgj://saveToUrl/saveImageNew?url=" + Uri.encode(picUrl);
                        Router.start(V40PhotoLargeSingeActivity.this, url);

                    }
            }
        });
    }

    /**
     * The pager uses each page's View itself as the page key, which is why isViewFromObject
     * compares references and destroyItem removes the object directly.
     */
    class SamplePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return picList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View convertView = null;
            try {
                convertView = new ZoomableImageView(container.getContext());
                // With a non-null picUrl, a URL that does not start with "http" leaves the page
                // empty. With a null picUrl the single entry is null, so the Integer unboxing
                // throws and the catch below takes over.
                if(picUrl != null){
                    String url=(String) picList.get(position);
                    if(url.startsWith("http")){
                        pi.load(url).placeholder(R.drawable.lanvitor_widget_loading_drawable).error(R.drawable.default_error).into((ImageView) convertView);
                    }
                }else{
                    ((ImageView) convertView).setImageResource((Integer)picList.get(position));
                }
                // FILL_PARENT is the same value as MATCH_PARENT, so each page fills the pager.
                container.addView(convertView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

            } catch (Exception e) {
                // This fallback view is returned without being added to the container.
                return new View(V40PhotoLargeSingeActivity.this);
            }
            return convertView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Here we check if the View given by Android is the same object as our @param view
            return view == ((View) object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
