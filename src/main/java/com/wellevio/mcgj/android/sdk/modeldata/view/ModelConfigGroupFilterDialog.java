/*
 * Shows a drop-down grid of configuration groups anchored below a target view, with three items
 * per row. The caller fills it with setList, marks the current group with setPosition, and learns
 * which item was tapped through OnItemSelectListener, after which the popup closes. A separate
 * listener is told when the popup appears and disappears.
 */
package com.wellevio.mcgj.android.sdk.modeldata.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.wellevio.mcgj.android.sdk.modeldata.R;
import com.wellevio.mcgj.android.sdk.modeldata.adapter.ModelConfigGroupFilterAdapter;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelParamConfigBean;
import com.wellevio.mcgj.android.sdk.uikit.line.McgjGridSpaceItemDecoration;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;

public class ModelConfigGroupFilterDialog extends PartShadowPopupView {
    /**
     * Created with the field, so setList and setPosition work even before onCreate attaches it to
     * the RecyclerView.
     */
    private ModelConfigGroupFilterAdapter mAdapter = new ModelConfigGroupFilterAdapter(R.layout.model_data_recycle_item_config_group, null);
    private ArrayList<ModelParamConfigBean.ConfigListBean> dataList;
    private RecyclerView recyclerView;

    private OnItemSelectListener mOnItemClickListener;
    private OnVisibleChangeListener mOnVisibleListener;

    /**
     * offsetY shifts the popup vertically from where it is anchored at targetView.
     */
    public static ModelConfigGroupFilterDialog newInstance(Context context, View targetView, int offsetY) {
        ModelConfigGroupFilterDialog dialog = (ModelConfigGroupFilterDialog) new XPopup.Builder(context)
                .atView(targetView)
                .offsetY(offsetY)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(new ModelConfigGroupFilterDialog(context));
        return dialog;
    }

    public ModelConfigGroupFilterDialog(@NonNull Context context) {
        super(context);
        // The selection callback runs before dismiss, so the listener sees the tap while the popup
        // is still open.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (null != mOnItemClickListener) {
                mOnItemClickListener.gotoPosition(position);
            }
            dismiss();
        });
    }

    public void setPosition(int currentPosition) {
        // Every item is rebound afterwards so the previously marked group loses its mark as well.
        mAdapter.setCuurentPosition(currentPosition);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.model_data_dialog_config_group_filter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.rv_filter);
        recyclerView.setAdapter(mAdapter);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The first argument must match the three spans of the grid above, or the spacing would be
        // worked out for the wrong number of columns.
        recyclerView.addItemDecoration(new McgjGridSpaceItemDecoration(3, SizeUtils.dp2px(12), SizeUtils.dp2px(8), false));
    }

    public void setList(ArrayList<ModelParamConfigBean.ConfigListBean> list) {
        if (null != mAdapter) {
            // Keeps the same list reference given to the adapter, which getDataList returns.
            dataList = list;
            mAdapter.setNewData(list);
        }
    }

    public ArrayList<ModelParamConfigBean.ConfigListBean> getDataList() {
        return dataList;
    }


    @Override
    protected void onShow() {
        // The listener is told before the base popup runs its own show handling.
        if (null != mOnVisibleListener) {
            mOnVisibleListener.visibleChange(true);
        }
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        if (null != mOnVisibleListener) {
            mOnVisibleListener.visibleChange(false);
        }
        super.onDismiss();
    }

    public ModelConfigGroupFilterDialog setOnItemSelectListener(OnItemSelectListener listener) {
        this.mOnItemClickListener = listener;
        return this;
    }


    public ModelConfigGroupFilterDialog setOnVisibleChangeListener(OnVisibleChangeListener listener) {
        this.mOnVisibleListener = listener;
        return this;
    }

    public interface OnItemSelectListener {
        void gotoPosition(int position);
    }

    public interface OnVisibleChangeListener {
        void visibleChange(boolean show);
    }
}
