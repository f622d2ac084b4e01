/*
 * Shows a multi-select filter grid below a CustomerDropdownMenu, where an entry whose value is 0
 * acts as an exclusive "all" choice. The popup keeps the caller's list by reference, flips each
 * FilterMenuBean's select flag in place and redraws the adapter after every change. Reset leaves
 * only the first entry selected. OK dismisses the popup and hands the same list back through
 * OnItemClick. The menu button is checked while the popup is shown.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.FilterMenuBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CustomerDropdownMenu;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

public class FollowTaskListFilterKHJBPopup extends PartShadowPopupView {
    private RecyclerView recyclerView;
    private QMUIRoundButton btnReset;
    private QMUIRoundButton btnOk;
    /**
     * The empty list is replaced by the constructor argument, so the popup edits the caller's
     * beans directly.
     */
    List<FilterMenuBean> menuBeanList = new ArrayList<>();
    private BaseQuickAdapter adapter1;
    private CustomerDropdownMenu menuButton;

    public FollowTaskListFilterKHJBPopup(@NonNull Context context, CustomerDropdownMenu menu, List<FilterMenuBean> menuBeanList) {
        super(context);
        menuButton=menu;
        this.menuBeanList=menuBeanList;
    }

    /**
     * Must be set before OK is tapped, because OK calls it without a null check.
     */
    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_follow_task_filter_kehujibie;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        recyclerView = findViewById(R.id.recyclerView);
        btnReset = findViewById(R.id.btnReset);
        btnOk = findViewById(R.id.btnOk);
        adapter1 = new BaseQuickAdapter<FilterMenuBean, BaseViewHolder>(R.layout.xpopup_item_kehujibie) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, FilterMenuBean item) {
                // Selected beans get blue text on the checked background and the others dark text
                // on the gray background; each notifyDataSetChanged rebinds them.
                TextView tvTitle = holder.getView(R.id.tvTitle);
                tvTitle.setText(item.getName());
                if (item.isSelect()) {
                    tvTitle.setTextColor(getContext().getResources().getColor(R.color.color_264aff));
                    tvTitle.setBackgroundResource(R.drawable.shape_customer_manager_filter_checked_4dp);
                } else {
                    tvTitle.setTextColor(getContext().getResources().getColor(R.color.color_111111));
                    tvTitle.setBackgroundResource(R.drawable.shape_gray_rect_rad_4dp);
                }
            }
        };
        recyclerView.setAdapter(adapter1);
        adapter1.setNewData(menuBeanList);
        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FilterMenuBean data = menuBeanList.get(position);
                // Tapping a selected entry only deselects it, the value-0 entry included, so it is
                // possible to end up with no entry selected.
                if (data.isSelect()) {
                    data.setSelect(false);
                    adapter1.notifyDataSetChanged();
                } else {
                    //选中
                    if (data.getValue() == 0) {
                        //选中“全部”时取消其他所有选中
                        for (int i = 0; i < menuBeanList.size(); i++) {
                            // Choosing the value-0 entry clears every flag before setting its own;
                            // with values [0, 1, 2] and flags [F, T, T], tapping value 0 gives [T,
                            // F, F].
                            menuBeanList.get(i).setSelect(false);
                        }
                        data.setSelect(true);
                        adapter1.notifyDataSetChanged();
                    } else {
                        //取消全部
                        for (int i = 0; i < menuBeanList.size(); i++) {
                            // Choosing any other entry clears only the value-0 entries and adds
                            // itself; from [T, F, F], tapping value 2 gives [F, F, T], and then
                            // tapping value 1 gives [F, T, T].
                            if (menuBeanList.get(i).getValue() == 0) {
                                menuBeanList.get(i).setSelect(false);
                            }
                        }
                        data.setSelect(true);
                        adapter1.notifyDataSetChanged();
                    }
                }
            }
        });

        btnReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset selects by position, index 0, not by value, so it restores the "all"
                // choice only when that entry is first in the list.
                for (int i = 0; i < menuBeanList.size(); i++) {
                    if (i == 0) {
                        menuBeanList.get(i).setSelect(true);
                    } else {
                        menuBeanList.get(i).setSelect(false);
                    }
                }
                adapter1.notifyDataSetChanged();
            }
        });
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the callback, and the callback receives the same list object
                // with the flags as edited here.
                dismiss();
                onItemClick.onSelect(menuBeanList);
            }
        });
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
         * list is the caller's original list, with its select flags updated.
         */
        void onSelect(List<FilterMenuBean> list);
    }


    @Override
    protected void doAttach() {
        super.doAttach();
        onNavigationBarChange(false);
    }

}
