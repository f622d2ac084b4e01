/*
 * Partial-shadow popup that lists mode options with their counts, marks the row whose key equals
 * the current mode, and reports a tapped row to the listener. The list and mode come from the
 * constructor or setData and are read once, when onCreate builds the adapter.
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

public class FindCarFilterTypeShadowPopupView extends PartShadowPopupView {


    /**
     * Options shown in the list; nothing is shown when this is null.
     */
    private List<FindCarFilterBean.ModeBean.LBeanX> mData;

    /**
     * Compared with each row's key to mark the current mode.
     */
    private String mode;

    public FindCarFilterTypeShadowPopupView(Context context) {
        super(context);
    }

    public FindCarFilterTypeShadowPopupView(Context context, List<FindCarFilterBean.ModeBean.LBeanX> mData, String mode) {
        super(context);
        this.mData = mData;
        this.mode = mode;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dealsdk_find_car_filter_pbrand_dialog_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        mIndexableLayout = findViewById(R.id.index_able_layout);
        mIndexableLayout.setLayoutManager(new LinearLayoutManager(getContext()));
        mIndexableLayout.setOverlayStyle_MaterialDesign(Color.parseColor("#366EFF"));
        mIndexableLayout.setIndexBarVisibility(false);

        mAdapter = new FindCarFilterPbrandDialogAdapter<FindCarFilterBean.ModeBean.LBeanX>(getContext()) {

            @Override
            public Object getContent(RecyclerView.ViewHolder holder, FindCarFilterBean.ModeBean.LBeanX chooseCityBean, int field) {

                if (field == R.id.tv_name) {
                    return chooseCityBean.getV();
                } else if (field == R.id.tv_dealsdk_choose_city_size) {
                    // Unlike the request-type popup, the count is always shown, for example "3条",
                    // whatever the context or key.
                    return chooseCityBean.getCount() + "条";
                } else if (field == 1) {
                    // The marked row is the one whose key equals mode. A null mode marks no row,
                    // and every row needs a non-null key here.
                    return chooseCityBean.getK().equals(mode);
                }
                return null;
            }
        };

        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<FindCarFilterBean.ModeBean.LBeanX>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, FindCarFilterBean.ModeBean.LBeanX entity) {
                if (null != onCallBackListener) {
                    // The tapped option is passed on unchanged; the popup is not dismissed here.
                    onCallBackListener.callBack(entity);
                }
            }
        });
        mIndexableLayout.setAdapter(mAdapter);
        // With a null list the adapter is attached but stays empty.
        if (mData != null) {
            mAdapter.setDatas(mData);
        }

    }




    /**
     * Only takes effect before the popup is created, because initView reads mData and mode once.
     */
    public FindCarFilterTypeShadowPopupView setData(List<FindCarFilterBean.ModeBean.LBeanX> datas, String type) {
        this.mData = datas;
        this.mode = type;
        return this;
    }

    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    private FindCarFilterPbrandDialogAdapter<FindCarFilterBean.ModeBean.LBeanX> mAdapter;

    /**
     * When this is null, taps do nothing.
     */
    private OnCallBackListener<FindCarFilterBean.ModeBean.LBeanX> onCallBackListener;

    private IndexableLayout mIndexableLayout;



    public FindCarFilterTypeShadowPopupView setOnCallBackListener(OnCallBackListener<FindCarFilterBean.ModeBean.LBeanX> onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
        return this;
    }

    /**
     * Receives the tapped mode option.
     */
    public interface OnCallBackListener<T> {

        void callBack(T t);

    }




}
