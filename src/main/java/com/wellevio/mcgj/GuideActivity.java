package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.lanvitor.android.router.core.Router;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;

/**
 * The guide pages shown on the first launch. The button on the last page marks the guide as seen
 * and goes on the way the splash screen does: to the token login, to the login page, or to the
 * main screen with the protocol that the app was opened with.
 */
public class GuideActivity extends McgjBaseActivity {
    /**
     * The same key that SplashActivity reads to skip the guide.
     */
    private static final String MCGJ_GUIDE_KEY = "mcgj_guide_key";
    private static final int[] GUIDE_PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        final View startButton = findViewById(R.id.guide_start_button);
        ViewPager viewPager = findViewById(R.id.guide_viewpager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GUIDE_PAGES.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView page = new ImageView(container.getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setImageResource(GUIDE_PAGES[position]);
                container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                startButton.setVisibility(position == GUIDE_PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        startButton.setVisibility(GUIDE_PAGES.length == 1 ? View.VISIBLE : View.GONE);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNext();
            }
        });
    }

    private void toNext() {
        SPStaticUtils.put(MCGJ_GUIDE_KEY, true);
        String ch168Token = getIntent().getStringExtra("ch168_token");
        String protocol = getIntent().getStringExtra("protocol");
        if (!TextUtils.isEmpty(ch168Token)) {
            // The splash screen signs in with the token now that the guide is marked as seen.
            Intent intent = new Intent().setClassName(this, "com.wellevio.mcgj.activity.SplashActivity");
            intent.putExtra("ch168_token", ch168Token);
            intent.putExtra("protocol", protocol);
            startActivity(intent);
        } else if (TextUtils.isEmpty(SPStaticUtils.getString("U"))) {
            Router.start(this, "mcgj://open/login");
        } else {
            Intent intent = new Intent().setClassName(this, "com.wellevio.mcgj.MainActivity");
            intent.putExtra("protocol", protocol);
            startActivity(intent);
        }
        finish();
    }
}
