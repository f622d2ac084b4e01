/*
 * Shows one full-width page per banner in a ViewPager. notifyDataSetChanged copies the new list
 * into banners and makes the adapter rebuild every page. Each page is a plain ImageView whose
 * click listener was bound when the page was created. The pager's height is fixed at 100dp in the
 * constructor.
 */
package com.wellevio.mcgj.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.wellevio.mcgj.utils.mainutils.bean.CarIndexBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner row of the home page: one page per banner image. A tap reports the banner to the
 * listener, sends its tracking event and opens its router.
 */
public class CarIndexBannerAllView extends FrameLayout {

    public interface OnBannerListener {
        void onBannerClick(int bannerPosition, String imgUrl);
    }

    /**
     * Owned by this view and read by the adapter. Only notifyDataSetChanged replaces its contents.
     */
    private final List<CarIndexBanner> banners = new ArrayList<>();
    private final ViewPager viewPager;
    private OnBannerListener onBannerListener;

    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // With an empty list the pager shows no page.
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page's view itself as its key, so identity is the match.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // The banner is captured here, so a later click still uses this page's data.
            final CarIndexBanner banner = banners.get(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An empty image source leaves the page blank but still clickable.
            if (!TextUtils.isEmpty(banner.getImgsrc())) {
                Glide.with(getContext()).load(banner.getImgsrc()).into(imageView);
            }
            // Order on tap: the listener first, then the tracking event if one is named, then the
            // router if one is set. A banner with neither still reaches the listener.
            imageView.setOnClickListener(v -> {
                if (onBannerListener != null) {
                    onBannerListener.onBannerClick(position, banner.getImgsrc());
                }
                if (!TextUtils.isEmpty(banner.getEventName())) {
                    MobStat.onEvent(banner.getEventName());
                }
                if (!TextUtils.isEmpty(banner.getRouter())) {
                    Router.start(getContext(), banner.getRouter());
                }
            });
            // The page must be in the container before it is returned, or the pager has nothing to
            // show.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and re-create every page on each data change, so
            // pages never keep an old banner's image or click target.
            return POSITION_NONE;
        }
    };

    public CarIndexBannerAllView(Context context) {
        super(context);
        viewPager = new ViewPager(context);
        // 100dp in pixels, truncated. For example density 3.0 gives 300 px and 2.75 gives 275.
        int height = (int) (context.getResources().getDisplayMetrics().density * 100);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Copies the entries, so later changes to the caller's list are not seen until the next call.
     * Null clears all pages.
     */
    public void notifyDataSetChanged(List<CarIndexBanner> data) {
        banners.clear();
        if (data != null) {
            banners.addAll(data);
        }
        pagerAdapter.notifyDataSetChanged();
    }

    public void setOnBannerListener(OnBannerListener onBannerListener) {
        this.onBannerListener = onBannerListener;
    }
}
