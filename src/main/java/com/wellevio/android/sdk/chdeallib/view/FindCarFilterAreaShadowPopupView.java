/*
 * Lists the area rows passed to the constructor in an IndexableLayout with a vertical linear list
 * and the index bar hidden. The adapter pulls each cell's value through getContent, and a tap
 * forwards the tapped row to the callback listener. The listener is read only when a row is
 * tapped, so it can be set before or after onCreate runs.
 */
package com.wellevio.android.sdk.chdeallib.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.FindCarFilterBean;
import com.wellevio.android.sdk.chdeallib.findcar.adapter.FindCarFilterPbrandDialogAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableLayout;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

/**
 * Popup listing the areas of the find-car filter, in the same layout and adapter as the mode and
 * request-type popups. The row whose key equals the current area is marked; a tap reports the row.
 */
public class FindCarFilterAreaShadowPopupView extends PartShadowPopupView {

    /**
     * Rows given at construction. They are read only once, in onCreate, so later changes to this
     * field are not shown.
     */
    private List<FindCarFilterBean.ProvinceBean.LBeanXX> mData;

    /**
     * Key of the currently chosen area, compared with each row's K in getContent.
     */
    private String area;

    private FindCarFilterPbrandDialogAdapter<FindCarFilterBean.ProvinceBean.LBeanXX> mAdapter;

    private FindCarFilterTypeShadowPopupView.OnCallBackListener<FindCarFilterBean.ProvinceBean.LBeanXX> onCallBackListener;

    public FindCarFilterAreaShadowPopupView(Context context, List<FindCarFilterBean.ProvinceBean.LBeanXX> mData, String area) {
        super(context);
        this.mData = mData;
        this.area = area;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dealsdk_find_car_filter_pbrand_dialog_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        IndexableLayout indexableLayout = findViewById(R.id.index_able_layout);
        indexableLayout.setLayoutManager(new LinearLayoutManager(getContext()));
        indexableLayout.setOverlayStyle_MaterialDesign(Color.parseColor("#366EFF"));
        indexableLayout.setIndexBarVisibility(false);

        // getContent is asked for each row and field: the name view gets V, the size view gets the
        // count text, field 1 gets the selected flag as a Boolean, and any other field gets null.
        mAdapter = new FindCarFilterPbrandDialogAdapter<FindCarFilterBean.ProvinceBean.LBeanXX>(getContext()) {
            @Override
            public Object getContent(RecyclerView.ViewHolder holder, FindCarFilterBean.ProvinceBean.LBeanXX bean, int field) {
                if (field == R.id.tv_name) {
                    return bean.getV();
                } else if (field == R.id.tv_dealsdk_choose_city_size) {
                    // The count with the 条 suffix appended, e.g. 12 becomes "12条".
                    return bean.getCount() + "条";
                } else if (field == 1) {
                    // True only when K is non-null and equals area, so a null area marks no row.
                    return bean.getK() != null && bean.getK().equals(area);
                }
                return null;
            }
        };
        // Only the tapped entity is forwarded; the two positions are ignored. Without a listener
        // the tap does nothing.
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<FindCarFilterBean.ProvinceBean.LBeanXX>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, FindCarFilterBean.ProvinceBean.LBeanXX entity) {
                if (null != onCallBackListener) {
                    onCallBackListener.callBack(entity);
                }
            }
        });
        indexableLayout.setAdapter(mAdapter);
        // With a null list no data is set and the popup shows no rows.
        if (mData != null) {
            mAdapter.setDatas(mData);
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public FindCarFilterAreaShadowPopupView setOnCallBackListener(FindCarFilterTypeShadowPopupView.OnCallBackListener<FindCarFilterBean.ProvinceBean.LBeanXX> onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
        return this;
    }
}
