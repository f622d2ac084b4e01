/*
 * Binds the brand picker's mixed list, where each entity's view type picks one of five layouts:
 * section titles, brand rows, a fixed-label brand row, type 3 rows, and a row that holds recently
 * chosen brands in its own nested grid. The selected brand is kept in one field and highlighted by
 * reference equality, so callers must pass the same entity instance that is in the list. Tapping a
 * history entry sets that selection from an optional position-to-entity map, redraws the whole
 * list, then reports the entry's code to a HistoryClickListener.
 */
package com.wellevio.mcgj.android.sdk.ch168.carbrandselector.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractQuickAdapter;
import com.wellevio.mcgj.android.sdk.ch168.carbrandselector.R;
import com.wellevio.mcgj.android.sdk.ch168.carbrandselector.bean.CarBrandSelectorBean;
import com.wellevio.mcgj.android.sdk.ch168.carbrandselector.entity.CarBrandSelectorEntity;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.uikit.line.McgjGridSpaceItemDecoration;

import java.util.List;
import java.util.Map;

public class CarBrandSelectorAdapter extends AbstractMultiItemAdapter<CarBrandSelectorEntity> {

    private CarBrandSelectorEntity mSelectedItem;
    private HistoryClickListener mHistoryClickListener;
    /**
     * Maps a history grid position to the list entity for that brand. While it is null, history
     * taps change no selection and only reach the listener.
     */
    private Map<Integer, CarBrandSelectorEntity> mHistoryHash;

    public CarBrandSelectorAdapter(List<CarBrandSelectorEntity> data) {
        super(data);
    }

    @Override
    public void addItemTypeForAdapter() {
        // Types 2 and 4 share one layout and differ only in what convert puts into it. Type 3 has
        // no branch in convert, so it shows its layout as inflated.
        addItemType(2, R.layout.car_brand_selector_recycle_item_select_car_item);
        addItemType(4, R.layout.car_brand_selector_recycle_item_select_car_item);
        addItemType(3, R.layout.car_brand_selector_recycle_item_select_car_line);
        addItemType(1, R.layout.car_brand_selector_recycle_item_select_car_title);
        addItemType(5, R.layout.car_brand_selector_recycle_item_brand_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarBrandSelectorEntity item) {
        int itemViewType = helper.getItemViewType();
        if (1 == itemViewType) {
            helper.setText(R.id.tv_label, item.getCarLabel());
        } else if (2 == itemViewType) {
            helper.setText(R.id.tv_name, item.getLBean().getName())
                    .setTextColor(R.id.tv_name, ColorUtils.getColor(mSelectedItem == item ? R.color.ui_primary_color_0055FF : R.color.ui_base_font_black_1B1C33))
                    .setGone(R.id.iv_logo, TextUtils.isEmpty(item.getLBean().getPic()));
            McgjImageLoader.getInstance().loadImage(getContext(), item.getLBean().getPic()).into((ImageView) helper.getView(R.id.iv_logo));
        } else if (4 == itemViewType) {
            // Fixed label with the default logo drawable. setVisible undoes any hide left on a
            // recycled holder that last showed a brand without a picture.
            helper.setText(R.id.tv_name, "不限品牌").setVisible(R.id.iv_logo, true);
            McgjImageLoader.getInstance().loadImage(getContext(), R.drawable.car_brand_selector_default_logo).into((ImageView) helper.getView(R.id.iv_logo));
        } else if (5 == itemViewType) {
            RecyclerView rvHistory = helper.getView(R.id.rv_history);
            List<CarBrandSelectorBean.LBean> historyList = item.getHistoryList();
            // The decoration is added only when none exists, so a recycled holder does not stack
            // spacing on each rebind.
            if (0 == rvHistory.getItemDecorationCount()) {
                rvHistory.addItemDecoration(new McgjGridSpaceItemDecoration(5, SizeUtils.dp2px(16), SizeUtils.dp2px(16), true));
            }
            // A new HistoryAdapter is created on every bind over the entity's own history list, so
            // click positions index that list directly.
            rvHistory.setAdapter(new HistoryAdapter(R.layout.car_brand_selector_recycle_item_sub_item_history, historyList) {
                {

                    setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            if (null != mHistoryClickListener) {
                                CarBrandSelectorBean.LBean bean = historyList.get(position);
                                if (null != mHistoryHash) {
                                    // The lookup is by position in the history grid; tapping the
                                    // third entry reads key 2. With no entry, a new entity
                                    // wrapping the bean is selected. Because no list row is that
                                    // instance, no brand row is then highlighted.
                                    CarBrandSelectorEntity carBrandSelectorEntity = mHistoryHash.get(position);
                                    if (null == carBrandSelectorEntity) {
                                        carBrandSelectorEntity = new CarBrandSelectorEntity();
                                        carBrandSelectorEntity.setLBean(bean);
                                    }
                                    CarBrandSelectorAdapter.this.setSelectedItem(carBrandSelectorEntity);
                                    CarBrandSelectorAdapter.this.notifyDataSetChanged();
                                }
                                // The listener gets the bean's code whether or not a map is set,
                                // after the selection and refresh above.
                                mHistoryClickListener.onClickHistoryItem(bean.getCode());
                            }
                        }
                    });


                }
            });
        }
    }

    public CarBrandSelectorEntity getSelectedItem() {
        return mSelectedItem;
    }

    /**
     * Only stores the entity. Callers must call notifyDataSetChanged afterwards to repaint the
     * highlight.
     */
    public void setSelectedItem(CarBrandSelectorEntity selectedItem) {
        mSelectedItem = selectedItem;
    }

    public HistoryClickListener getHistoryClickListener() {
        return mHistoryClickListener;
    }

    public void setHistoryClickListener(HistoryClickListener historyClickListener) {
        mHistoryClickListener = historyClickListener;
    }


    public interface HistoryClickListener {
        void onClickHistoryItem(String pbrandId);
    }


    public Map<Integer, CarBrandSelectorEntity> getHistoryHash() {
        return mHistoryHash;
    }

    public void setHistoryHash(Map<Integer, CarBrandSelectorEntity> historyHash) {
        mHistoryHash = historyHash;
    }

    /**
     * Binds each history entry's name and logo. Clicks are attached by the anonymous subclass in
     * convert.
     */
    public static class HistoryAdapter extends AbstractQuickAdapter<CarBrandSelectorBean.LBean> {

        public HistoryAdapter(int layoutResId, @Nullable List<CarBrandSelectorBean.LBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CarBrandSelectorBean.LBean item) {
            helper.setText(R.id.tv_name, item.getName());
            McgjImageLoader.getInstance().loadImage(getContext(), item.getPic()).into((ImageView) helper.getView(R.id.iv_logo));
        }
    }
}
