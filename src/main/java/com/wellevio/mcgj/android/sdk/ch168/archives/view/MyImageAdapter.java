/*
 * Pages through a list of beans in a ViewPager, showing each bean's image URL in a zoomable
 * PhotoView that Glide loads. Each page is built fresh in instantiateItem. The wrapping
 * RelativeLayout is returned as the page key: destroyItem removes it and isViewFromObject matches
 * it by identity. Zoom is switched on once an image arrives and off when loading fails.
 */
package com.wellevio.mcgj.android.sdk.ch168.archives.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.wellevio.mcgj.android.sdk.ch168.archives.bean.ArchivesFileListBean;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.List;

public class MyImageAdapter extends PagerAdapter {

    private List<ArchivesFileListBean> imageUrls = null;
    private Context mContext;

    /**
     * These are applied to each new PhotoView as its starting zoom state and maximum scale; 2.0f
     * caps pinch zoom at twice the base scale.
     */
    private boolean zoomEnabled = true;
    private float zoomSize = 2.0f;

    public static final String TAG = MyImageAdapter.class.getSimpleName();

    public MyImageAdapter(List<ArchivesFileListBean> imageUrls, Context mContext) {
        super();
        this.imageUrls = imageUrls;
        this.mContext = mContext;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position comes from the pager within getCount, which is zero for a null list, so a
        // null list never reaches this lookup.
        String url = imageUrls.get(position).getImgUrl();

        RelativeLayout layout = new RelativeLayout(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);

        PhotoView photoView = new PhotoView(mContext);

        layout.addView(photoView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        photoView.setLayoutParams(lp);
        photoView.setZoomable(zoomEnabled);
        photoView.setMaximumScale(zoomSize);

        // DATA keeps the downloaded source data in the disk cache. The target captures this page's
        // PhotoView, so each callback fills its own page even when several loads are in flight.
        Glide.with(photoView.getContext())
                .asDrawable()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .load(url).into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (resource != null) {
                    photoView.setImageDrawable(resource);
                    // Zoom is enabled here whatever zoomEnabled says, so any page that has a
                    // loaded image can be scaled.
                    photoView.setZoomable(true);
                } else {
                    photoView.setZoomable(false);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Without an image the page keeps an empty PhotoView, and zoom is turned off so it
                // cannot be pinched.
                photoView.setZoomable(false);
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });

        container.addView(layout);
        return layout;
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and recreate every page on notifyDataSetChanged,
        // so list edits show up but each visible image loads again.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


}
