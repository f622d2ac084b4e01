/*
 * Shows group filters as a grid of round buttons in a partial-shadow popup and lets the user pick
 * one. The caller's list is bound to the adapter in initPopupContent, and each row's look follows
 * its bean's is_selected flag. A tap clears the flag on every bean, sets it on the tapped one,
 * redraws, dismisses and then reports the position to the optional OnItemClick. Because the beans
 * are changed in place, the selection stays with the caller's list across showings.
 */
package com.wellevio.mcgj.android.sdk.task.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.task.bean.TodaySaleTaskBean;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

import java.util.List;

public class GroupFilterBottomPopup extends PartShadowPopupView {

    private RecyclerView recycler1;

    private BaseQuickAdapter adapter1;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private OnItemClick onItemClick;

    /**
     * Caller-owned list; selection state is written straight into these beans.
     */
    private List<TodaySaleTaskBean.GroupFilterBean> menuList;

    public GroupFilterBottomPopup(Context context, List<TodaySaleTaskBean.GroupFilterBean> menuList) {
        super(context);

        this.menuList = menuList;

    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain recycler1, which initPopupContent looks up.
        return R.layout.xpopup_groupfilter;
    }


    public interface OnItemClick {
        void onSelect(int position);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        recycler1 = findViewById(R.id.recycler1);
        // is_selected equal to 1 gets the #EDF0FF fill and color_264aff text; any other value gets
        // #F5F5F5 and color_666666.
        adapter1 = new BaseQuickAdapter<TodaySaleTaskBean.GroupFilterBean, BaseViewHolder>(R.layout.xpopup_item_gridview) {

            @Override
            protected void convert(BaseViewHolder holder, TodaySaleTaskBean.GroupFilterBean item) {
                QMUIRoundButton roundButton = holder.getView(R.id.tvTitle);
                roundButton.setText(item.getName());
                // The cast relies on the QMUIRoundButton's background being a
                // QMUIRoundButtonDrawable.
                QMUIRoundButtonDrawable background = (QMUIRoundButtonDrawable) roundButton.getBackground();
                if (item.getIs_selected() == 1) {
                    background.setBgData(ColorStateList.valueOf(Color.parseColor("#EDF0FF")));
                    roundButton.setTextColor(getContext().getResources().getColor(R.color.color_264aff));
                } else {
                    background.setBgData(ColorStateList.valueOf(Color.parseColor("#F5F5F5")));
                    roundButton.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                }
            }
        };
        // Only tvTitle is registered, so selection is handled by the child-click listener rather
        // than an item click listener.
        adapter1.addChildClickViewIds(R.id.tvTitle);
        adapter1.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TodaySaleTaskBean.GroupFilterBean menu = (TodaySaleTaskBean.GroupFilterBean) adapter1.getItem(position);
                // Clearing first keeps a single selection: flags [1,0,0] and a tap at position 2
                // become [0,0,1].
                clearLeftSelect();
                menu.setIs_selected(1);
                adapter1.notifyDataSetChanged();
                // The callback runs after dismiss is requested, so it sees the updated flags.
                dismiss();

                if (onItemClick != null) {
                    onItemClick.onSelect(position);
                }

            }

        });
        recycler1.setAdapter(adapter1);
        adapter1.setNewData(menuList);
        adapter1.notifyDataSetChanged();


    }

    /**
     * Sets is_selected to 0 on every bean and ignores a null list. Being public, it can also be
     * called from outside the popup.
     */
    public void clearLeftSelect() {
        if (menuList != null) {
            for (int i = 0; i < menuList.size(); i++) {
                menuList.get(i).setIs_selected(0);
            }
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }
}
