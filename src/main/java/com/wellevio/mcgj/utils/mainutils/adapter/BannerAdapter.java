/*
 * ViewPager adapter over a fixed list of pre-built views. It adds a view to the container when a
 * page is created and removes it when the page is destroyed.
 */
package com.wellevio.mcgj.utils.mainutils.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private final int cacheCount=3;

    private List<View> viewList;

    /**
     * Cached at construction, so the modulo in instantiateItem uses the list size at that time.
     */
    private int size;

    public BannerAdapter(List<View> viewList){
        this.viewList=viewList;
        size=viewList.size();
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position%size));
        return viewList.get(position%size);
    }

    @Override
    public int getCount() {

        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page's view itself as its key.
        return view==object;
    }
}
