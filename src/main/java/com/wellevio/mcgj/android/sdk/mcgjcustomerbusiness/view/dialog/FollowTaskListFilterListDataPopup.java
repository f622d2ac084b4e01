/*
 * Shows a single-column list of UpperRightMenuBean entries below a CustomerDropdownMenu and acts
 * on one tap. The tapped entry's text becomes the menu's label, its text and position go to
 * OnItemClick, and the popup closes. Selection flags live on the caller's beans and are rewritten
 * only for the first two positions. The menu button is checked while the popup is visible.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CustomerDropdownMenu;
import com.wellevio.mcgj.android.sdk.old.view.dialog.UpperRightMenuBean;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

public class FollowTaskListFilterListDataPopup extends PartShadowPopupView {
    private RecyclerView recycler1;
    private BaseQuickAdapter adapter1;
    /**
     * The caller's list, kept by reference, so the selection flags set on click are visible to the
     * caller.
     */
    private List<UpperRightMenuBean> menuList;
    private CustomerDropdownMenu menuButton;

    public FollowTaskListFilterListDataPopup(@NonNull Context context, CustomerDropdownMenu menu,List<UpperRightMenuBean> list) {
        super(context);
        menuList=list;
        menuButton=menu;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_follow_task_filter_data;
    }
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        recycler1 = findViewById(R.id.recycler1);
        recycler1.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter1 = new BaseQuickAdapter<UpperRightMenuBean, BaseViewHolder>(R.layout.xpopup_item_admin_left) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, UpperRightMenuBean item) {
                // Selected entries are drawn in blue and the rest in near-black; only the text
                // color changes, not the background.
                TextView textView = holder.getView(R.id.tvTitle);
                textView.setText(item.getText());
                if(item.isSelected()){
                    textView.setTextColor(Color.parseColor("#264aff"));
                }else{
                    textView.setTextColor(Color.parseColor("#111111"));
                }
            }
        };
        recycler1.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike onShow and onDismiss, this path needs a non-null menuButton.
                menuButton.setText(((UpperRightMenuBean) adapter1.getItem(position)).getText());
                //只有前两项（位置0、1）会更新列表的选中状态
                if(position<=1) {
                    // Only positions 0 and 1 move the selection mark: tapping 1 in a four-entry
                    // list gives flags [F, T, F, F], while tapping 3 changes the label and reports
                    // but leaves the flags as they were.
                    for (UpperRightMenuBean b : menuList) {
                        b.setSelected(false);
                    }
                    menuList.get(position).setSelected(true);
                    adapter1.notifyDataSetChanged();
                }
                // The listener is optional, and dismiss runs whether or not it is set.
                if(onItemClick!=null){
                    onItemClick.onSelect(((UpperRightMenuBean) adapter1.getItem(position)).getText(),position);
                }
                dismiss();
            }
        });

        // The data is attached after the click listener, once the adapter is already set on the
        // RecyclerView.
        adapter1.setNewData(menuList);
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (null != menuButton)
            menuButton.setChecked(true);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (null != menuButton)
            menuButton.setChecked(false);
    }

    public interface OnItemClick {
        /**
         * text is the tapped entry's label and position is its adapter index, including positions
         * past 1 that do not change the selection.
         */
        void onSelect(String text, int position);
    }

    @Override
    protected void doAttach() {
        super.doAttach();
        onNavigationBarChange(false);
    }


}
