/*
 * Partial-shadow popup that lists request-type options, marks the one matching the current
 * requestType, and reports a tapped option to the listener. Data comes from the constructor or
 * setData and is read once, when onCreate builds the list. Counts are hidden when the popup's
 * context is FindCarListActivity.
 */
package com.wellevio.android.sdk.chdeallib.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.FindCarFilterBean;
import com.wellevio.android.sdk.chdeallib.findcar.activity.FindCarListActivity;
import com.wellevio.android.sdk.chdeallib.findcar.adapter.FindCarFilterPbrandDialogAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableLayout;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

public class FindCarFilterRequestTypeShadowPopupView extends PartShadowPopupView {

    /**
     * Options shown in the list; nothing is shown when this is null.
     */
    private List<FindCarFilterBean.ModeBean.LBeanX> mData;

    /**
     * Compared in getContent field 1 to decide which row is marked.
     */
    private String requestType;

    public FindCarFilterRequestTypeShadowPopupView(Context context) {
        super(context);
    }

    public FindCarFilterRequestTypeShadowPopupView(Context context, List<FindCarFilterBean.ModeBean.LBeanX> mData, String requestType) {
        super(context);
        this.mData = mData;
        this.requestType = requestType;
    }

    @Override
    protected int getImplLayoutId() {
        // The only view looked up from this layout is index_able_layout.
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
                    // Inside FindCarListActivity every count is blank. Elsewhere, only rows with a
                    // non-empty key show a count, for example "5条".
                    if (FindCarFilterRequestTypeShadowPopupView.this.getContext() instanceof FindCarListActivity) {
                        return "";
                    } else {
                        if (!TextUtils.isEmpty(chooseCityBean.getK())) {
                            return chooseCityBean.getCount() + "条";
                        }
                        return "";
                    }
                } else if (field == 1) {
                    // A row with a key matches when its key equals requestType; a row without a
                    // key compares its T instead. For example, key "" and T "2" match requestType
                    // "2". A null requestType never matches.
                    if (!TextUtils.isEmpty(chooseCityBean.getK())) {
                        return chooseCityBean.getK().equals(requestType);
                    } else {
                        return chooseCityBean.getT().equals(requestType);

                    }
                }
                return null;
            }
        };

        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<FindCarFilterBean.ModeBean.LBeanX>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, FindCarFilterBean.ModeBean.LBeanX entity) {
                if (null != onCallBackListener) {
                    // The tapped option is passed on as is; the popup is not dismissed here.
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
     * initView reads these fields only once, so this must be called before the popup is created to
     * have any effect.
     */
    public FindCarFilterRequestTypeShadowPopupView setData(List<FindCarFilterBean.ModeBean.LBeanX> datas, String type) {
        this.mData = datas;
        this.requestType = type;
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

    public FindCarFilterRequestTypeShadowPopupView setOnCallBackListener(OnCallBackListener<FindCarFilterBean.ModeBean.LBeanX> onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
        return this;
    }

    /**
     * Receives the tapped option.
     */
    public interface OnCallBackListener<T> {

        void callBack(T t);

    }


}
