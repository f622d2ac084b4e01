/*
 * Builds a series list from a brand-grouped JSON answer and feeds it to a minimal IndexableAdapter
 * subclass to see which index titles it makes. TitlesOnly creates and binds no views; it only
 * walks getWrappers and collects the titles of title entries. Each series is tagged with its brand
 * name through setLetter before setDatas. The expected titles follow server order, 宝马 then 奥迪, not
 * sorted order.
 */
package com.wellevio.android.sdk.chdeallib.view.indexablelayout;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetGetPseriesSucBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class IndexableAdapterTest {

    /**
     * The view holder methods return null and bind nothing, because no RecyclerView ever uses this
     * adapter.
     */
    private static class TitlesOnly<T extends IndexableEntity> extends IndexableAdapter<T> {
        @Override
        public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity) {
        }

        /**
         * Keeps only the title wrappers, in wrapper order, so the list mirrors the section headers
         * the adapter would show.
         */
        List<String> titles() {
            List<String> titles = new ArrayList<>();
            for (EntityWrapper<T> wrapper : getWrappers()) {
                if (wrapper.isTitle()) {
                    titles.add(wrapper.getIndexTitle());
                }
            }
            return titles;
        }
    }

    @Test
    public void seriesAreListedUnderTheirBrandInTheOrderTheServerGave() {
        String json = "{\"list\":[{\"bid\":\"33\",\"name\":\"宝马\",\"list\":[{\"psid\":\"1\",\"name\":\"3系\"},{\"psid\":\"2\",\"name\":\"5系\"}]},"
                + "{\"bid\":\"9\",\"name\":\"奥迪\",\"list\":[{\"psid\":\"3\",\"name\":\"A4L\"}]}]}";
        FindCarSetGetPseriesSucBean bean = new Gson().fromJson(json, FindCarSetGetPseriesSucBean.class);
        List<FindCarSetGetPseriesSucBean.ListBeanX.ListBean> series = new ArrayList<>();
        for (FindCarSetGetPseriesSucBean.ListBeanX brand : bean.getList()) {
            for (FindCarSetGetPseriesSucBean.ListBeanX.ListBean item : brand.getList()) {
                // The brand name becomes each series' index letter. 3系 and 5系 both get 宝马, so they
                // should fall under one title.
                item.setLetter(brand.getName());
                series.add(item);
            }
        }
        TitlesOnly<FindCarSetGetPseriesSucBean.ListBeanX.ListBean> adapter = new TitlesOnly<>();
        adapter.setDatas(series, null);

        // Two brands give exactly two titles. A duplicate or a sorted order would fail this check.
        assertEquals(java.util.Arrays.asList("宝马", "奥迪"), adapter.titles());
    }
}
