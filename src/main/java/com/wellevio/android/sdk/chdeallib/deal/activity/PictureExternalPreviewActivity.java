/*
 * Shows a swipeable full-screen preview of uploaded images, opening at a chosen index. start turns
 * the list into a fastjson string extra and adds the index. initView parses the list back, drops a
 * trailing entry whose URL is "add", and then builds the pager. SimpleFragmentAdapter reads the
 * same images list as the activity and gives one preview fragment per image. A page-change
 * listener keeps a "current/total" title in step with the page shown.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.deal.fragment.PictureImagePreviewFragment;
import com.wellevio.android.sdk.chdeallib.entity.UploadImageResult;
import com.wellevio.android.sdk.chdeallib.view.PreviewViewPager;

import java.util.ArrayList;
import java.util.List;

public class PictureExternalPreviewActivity extends BaseActivity {
    /**
     * Intent extra keys written by start and read back in initView.
     */
    private static final String SELECT_POSITION = "select_position";
    private static final String PIC_LIST = "pic_list";
    /**
     * Replaced by the parsed list in initView; the adapter reads this field directly, so its
     * contents decide how many pages exist.
     */
    private List<UploadImageResult> images = new ArrayList<>();
    private PreviewViewPager viewPager;
    /**
     * Zero-based index of the first page; the title adds one, so index 2 of 5 images shows "3/5".
     */
    private int position = 0;
    private SimpleFragmentAdapter adapter;

    public static void start(Context context, int selectPosition, List<? extends UploadImageResult> items) {
        Intent intent = new Intent(context, PictureExternalPreviewActivity.class);
        intent.putExtra(SELECT_POSITION, selectPosition);
        // The list travels as a JSON string and is parsed back as plain UploadImageResult objects,
        // so fields that only a subclass declares do not reach the preview.
        intent.putExtra(PIC_LIST, JSON.toJSONString(items));
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_sellcar_photo_picture_activity_external_preview;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void requestApi() {

    }

    @Override
    public void initView(View view) {
        viewPager = findViewById(R.id.preview_pager);

        // Falls back to the first page when no index was passed.
        position = getIntent().getIntExtra(SELECT_POSITION, 0);
        images = JSON.parseArray(getIntent().getStringExtra(PIC_LIST), UploadImageResult.class);
        // drop the trailing "add" placeholder item
        if ("add".equals(images.get(images.size() - 1).getUrl())){
            images.remove(images.size() - 1);
        }
        initViewPageAdapterData();
    }

    @Override
    public void initListener() {

    }

    private void initViewPageAdapterData() {
        // With exactly one image no counter is set; with any other count, such as 4 starting at
        // index 0, the title reads "1/4".
        if (images.size() != 1) {
            setTitleTxt((position + 1) + "/" + images.size());
        }
        adapter = new SimpleFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Comes after setAdapter so there are pages to select when jumping to the start index.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (images.size() != 1) {
                    setTitleTxt((position + 1) + "/" + images.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Declared as an inner class so getItem and getCount can read the activity's images list.
     */
    public class SimpleFragmentAdapter extends FragmentPagerAdapter {

        public SimpleFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment for the image at that index, with the flag passed as
            // false for every page.
            return PictureImagePreviewFragment.getInstance(images.get(position), false);
        }

        @Override
        public int getCount() {
            return images.size();
        }
    }
}
