/*
 * Shows a swipeable pager of full-screen pictures, either remote URLs or drawable ids, opening at
 * the requested page. The title tracks the visible page. Tapping a picture or the back button
 * closes the screen.
 */
package com.melrenia.wellevio.authsdk;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pages through large pictures, starting at "page". Type "1": "picUrl" is a list of URLs; type
 * "2": a list of drawable ids. The title tells the place, for example "2/5".
 */
public class AuthPhotoLargeActivity extends AppCompatActivity {

    /**
     * Holds Integer drawable ids or String URLs; instantiateItem picks the loading path by the
     * element's type.
     */
    private final ArrayList<Object> pictures = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_photo_large);
        Bundle extras = getIntent().getExtras();
        int page = 0;
        if (extras != null) {
            // Any type other than "2", including a missing one, is read as a URL list.
            if ("2".equals(extras.getString("type"))) {
                ArrayList<Integer> ids = extras.getIntegerArrayList("picUrl");
                if (ids != null) {
                    pictures.addAll(ids);
                }
            } else {
                ArrayList<String> urls = extras.getStringArrayList("picUrl");
                if (urls != null) {
                    pictures.addAll(urls);
                }
            }
            // A missing "page" reads as 0.
            page = extras.getInt("page");
        }
        // An out-of-range page falls back to the first picture; with an empty list, page is 0 and
        // the title stays blank.
        if (page < 0 || page >= pictures.size()) {
            page = 0;
        }
        final TextView title = findViewById(R.id.title);
        findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pictures.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Object picture = pictures.get(position);
                if (picture instanceof Integer) {
                    image.setImageResource((Integer) picture);
                } else {
                    Picasso.with(AuthPhotoLargeActivity.this).load((String) picture).into(image);
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Each page is a new ImageView added here and removed again in destroyItem.
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                title.setText((position + 1) + "/" + pictures.size());
            }
        });
        // Opening at page 0 does not fire onPageSelected, since it is already current, so the
        // title is set directly below for every start page. For example, page 1 of 5 shows "2/5".
        pager.setCurrentItem(page);
        title.setText(pictures.isEmpty() ? "" : (page + 1) + "/" + pictures.size());
    }
}
