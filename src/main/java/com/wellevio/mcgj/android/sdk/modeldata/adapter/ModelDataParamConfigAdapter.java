/*
 * Shows parameter configuration as grouped rows, with one header per ConfigListBean and one child
 * per entry in its paramitems, and no footers. Headers and children are tinted by the group's
 * paramType: type 1 gets light blue and every other type gets neutral colours. In edit mode each
 * child shows an action icon chosen from its key-config flags. Outside edit mode the icon
 * container is hidden.
 */
package com.wellevio.mcgj.android.sdk.modeldata.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.blankj.utilcode.util.ColorUtils;
import com.wellevio.mcgj.android.sdk.modeldata.R;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelParamConfigBean;
import com.wellevio.mcgj.android.sdk.modeldata.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.wellevio.mcgj.android.sdk.modeldata.groupedadapter.holder.BaseViewHolder;

import java.util.List;

public class ModelDataParamConfigAdapter extends GroupedRecyclerViewAdapter {

    /**
     * The list passed to the constructor is held by reference and returned as-is by getData(), so
     * changes made by the caller show up on the next bind.
     */
    private List<ModelParamConfigBean.ConfigListBean> data;
    private boolean editMode;

    /**
     * Only the flag is stored here. Rows show the new mode only after the caller asks the adapter
     * to rebind.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public ModelDataParamConfigAdapter(Context context, List<ModelParamConfigBean.ConfigListBean> data) {
        super(context);
        this.data = data;
    }

    public List<ModelParamConfigBean.ConfigListBean> getData() {
        return data;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose paramitems is null counts as having no children, so only its header is
        // shown.
        if (data.get(groupPosition).getParamitems() == null) {
            return 0;
        }
        return data.get(groupPosition).getParamitems().size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.model_data_recycle_item_param_config_group_item;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.model_data_recycle_item_param_config_child_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.tv_group_title, data.get(groupPosition).getName());
        int paramType = data.get(groupPosition).getParamType();
        // paramType 1 gives the header a light blue background and any other value gives the
        // shared block grey, matching the child tints below.
        holder.setBackgroundColor(R.id.ll_foreground, paramType == 1 ? Color.parseColor("#D6E4FF") : ColorUtils.getColor(R.color.ui_background_block_color_F7F8FA));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Only the first valueitem of a child is shown, so each child needs a non-empty valueitems
        // list; get(0) on an empty list throws.
        ModelParamConfigBean.ConfigListBean.ParamitemsBean paramitemsBean = data.get(groupPosition).getParamitems().get(childPosition);
        holder.setText(R.id.tv_config_name, data.get(groupPosition).getParamitems().get(childPosition).getName());
        holder.setText(R.id.tv_config_value, paramitemsBean.getValueitems().get(0).getValue());
        int paramType = data.get(groupPosition).getParamType();
        holder.itemView.setBackgroundColor(paramType == 1 ? Color.parseColor("#F0F5FF") : Color.WHITE);
        if (editMode) {
            holder.get(R.id.fl_action).setVisibility(View.VISIBLE);
            // Flags are checked in this order: being in the key-config group shows the remove icon
            // even when isKeyConfig is also 1. After that, isKeyConfig == 1 shows selected, and
            // anything else shows unselected.
            if (paramitemsBean.isInKeyConfigGroup()) {
                holder.setImageResource(R.id.iv_action, R.drawable.model_data_param_config_action_remove_icon);
            } else if (paramitemsBean.getIsKeyConfig() == 1) {
                holder.setImageResource(R.id.iv_action, R.drawable.model_data_param_config_action_selected_icon);
            } else {
                holder.setImageResource(R.id.iv_action, R.drawable.model_data_param_config_action_unselected_icon);
            }
        } else {
            holder.get(R.id.fl_action).setVisibility(View.GONE);
        }
        // the group item count includes the header, so this hides the divider of the last child
        holder.setVisible(R.id.line, childPosition != countGroupItem(groupPosition) - 2);
    }
}
