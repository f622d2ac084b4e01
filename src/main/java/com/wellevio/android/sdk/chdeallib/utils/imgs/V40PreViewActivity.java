/*
 * Shows a full-screen, swipeable gallery of local image files from the launching intent, with a
 * back button and an "n/total" counter. onCreate reads the path list from the bundle extra "b"
 * under the key "imglist". Only when that list is non-empty does it build the pager with
 * ImagePagerAdapter and attach a page listener that keeps position and the counter text in step.
 * The adapter loads each page through the activity's shared Picasso instance, so pi is set before
 * the pager is attached.
 */
package com.wellevio.android.sdk.chdeallib.utils.imgs;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.SysUtils;
import com.wellevio.android.sdk.chdeallib.view.ZoomableImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 多图片预览界面
 */

public class V40PreViewActivity extends FragmentActivity {
    /**
     * Key under which the current page index is written to the saved state.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    ViewPager pager;
    /**
     * Zero-based index of the shown page; it starts at 0, so the gallery opens on the first image.
     */
    int position;
    private ArrayList<String> resultList = null;
    private Picasso pi;
    TextView pager_selected;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysUtils.fullScreenAndWhileStatusBar(this,true);
        setContentView(R.layout.dealsdk_preview);
        pager_selected = (TextView) findViewById(R.id.pager_selected);
        // The launching intent must carry this bundle, because it is dereferenced below without a
        // null check.
        Bundle bundle = getIntent().getBundleExtra("b");
        pi = Picasso.with(this);

        ((ImageView)findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        resultList = bundle.getStringArrayList("imglist");
        if (resultList != null && resultList.size() > 0) {
            pager = (ViewPager) findViewById(R.id.pager);
            pager.setAdapter(new ImagePagerAdapter(resultList));
            pager.setCurrentItem(position);
            // The int addition runs before the string join, so position 0 with 5 images gives
            // "1/5", not "01/5".
            String txt = position+1 + "/" + resultList.size();
            pager_selected.setText(txt);
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    position = i;
                    String txt = i+1 + "/" + resultList.size();
                    pager_selected.setText(txt);
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }

            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // pager 仅在图片列表非空时创建
        if (pager != null) {
            outState.putInt(STATE_POSITION, pager.getCurrentItem());
        }
    }


    private class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<String> images;
        private LayoutInflater inflater;

        ImagePagerAdapter(ArrayList<String> images) {
            this.images = images;
            inflater = getLayoutInflater();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated without attaching (false) because the page is added to the container by
            // hand below.
            View imageLayout = inflater.inflate(R.layout.dealsdk_item_pager_image, view, false);
            ZoomableImageView imageView = (ZoomableImageView) imageLayout.findViewById(R.id.image);
            pi.load("file://" + images.get(position)).into(imageView);
            view.addView(imageLayout, 0);
            // The returned layout is the key object the pager later passes to isViewFromObject and
            // destroyItem.
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the page view itself as its key.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * The adapter keeps no state of its own, so there is nothing to save or restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

    }
}
