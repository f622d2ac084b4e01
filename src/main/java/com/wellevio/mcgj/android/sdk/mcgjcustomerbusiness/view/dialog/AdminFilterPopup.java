/*
 * Shows a partly shadowed popup with one or two lists for picking a filter from a parent/child
 * tree, keeping the selection as 0/1 flags inside the caller's beans. initPopupContent creates a
 * left adapter for the parents and a right adapter for the children of selectLeftPosition, and
 * hooks up their clicks. When filterLevel is 2, it also reopens the right list on the parent that
 * is already flagged. A final pick sets the button text and calls OnItemClick.onSelect. onShow and
 * onDismiss set and clear the button's checked state.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.FilterSalerBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CustomerDropdownMenu;
import com.lxj.xpopup.impl.PartShadowPopupView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 只上含阴影的Popup
 */

public class AdminFilterPopup extends PartShadowPopupView {

    private RecyclerView recycler1, recycler2;


    private BaseQuickAdapter adapter1, adapter2;
    /**
     * The same list object the caller passed in, so selection flags written here persist in the
     * caller's data and drive the restore loop on the next build.
     */
    private List<FilterSalerBean> menuList;
    private CustomerDropdownMenu menuButton;
    /**
     * Left index whose children are shown on the right. The child click handler needs it to flag
     * and report the parent.
     */
    private int selectLeftPosition;
    /**
     * 1 means a single left list that reports on every click; 2 means parents on the left plus
     * their children on the right.
     */
    private int filterLevel;

    public AdminFilterPopup(@NonNull Context context, CustomerDropdownMenu menuButton, List<FilterSalerBean> menuList,int filterLevel) {
        super(context);
        this.menuList = menuList;
        this.menuButton = menuButton;
        this.filterLevel = filterLevel;
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_follow_task_filter;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        recycler1 = findViewById(R.id.recycler1);
        recycler2 = findViewById(R.id.recycler2);

        adapter1 = new BaseQuickAdapter<FilterSalerBean, BaseViewHolder>(R.layout.xpopup_item_admin_left) {

            @Override
            protected void convert(@NonNull BaseViewHolder holder, FilterSalerBean bean) {
                holder.setText(R.id.tvTitle, bean.getName());

                TextView name = holder.getView(R.id.tvTitle);

                 // Level 1 centres titles and colours only the text. Level 2 aligns titles to the
                 // start and greys the row of a selected parent that has children, matching the
                 // grey right list. A selected childless parent keeps a white row.
                 if(filterLevel==1){
                     name.setGravity(Gravity.CENTER);
                     if (bean.getIs_selected() == 1) {
                         holder.setTextColor(R.id.tvTitle, getContext().getResources().getColor(R.color.color_264aff));
                     } else {
                         holder.setTextColor(R.id.tvTitle, getContext().getResources().getColor(R.color.color_111111));
                     }
                         }else{
                     if (bean.getIs_selected() == 1) {
                         if (bean.getChildren() != null && !bean.getChildren().isEmpty()) {
                             holder.setBackgroundColor(R.id.llRoom, getContext().getResources().getColor(R.color.ui_base_default_background_f5f5f5));
                         } else {
                             holder.setBackgroundColor(R.id.llRoom, getContext().getResources().getColor(R.color.white));
                         }

                         holder.setTextColor(R.id.tvTitle, getContext().getResources().getColor(R.color.color_264aff));
                     } else {
                         holder.setBackgroundColor(R.id.llRoom, getContext().getResources().getColor(R.color.white));
                         holder.setTextColor(R.id.tvTitle, getContext().getResources().getColor(R.color.color_111111));
                     }
                     name.setGravity(Gravity.START);
                 }

            }
        };
        adapter2 = new BaseQuickAdapter<FilterSalerBean.ChildrenDTO, BaseViewHolder>(R.layout.xpopup_item_admin_right) {

            @Override
            protected void convert(@NonNull BaseViewHolder holder, FilterSalerBean.ChildrenDTO bean) {
                holder.setText(R.id.tvTitle, bean.getName());
                // The ivYes tick is hidden for every child except the flagged one.
                if (bean.getIs_selected() == 1) {
                    holder.setGone(R.id.ivYes, false);
                    holder.setTextColor(R.id.tvTitle, getContext().getResources().getColor(R.color.color_264aff));
                } else {
                    holder.setGone(R.id.ivYes, true);
                    holder.setTextColor(R.id.tvTitle, getContext().getResources().getColor(R.color.color_111111));
                }
            }
        };

        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, @NonNull @NotNull View view, int position) {
                FilterSalerBean FollowUpTimeBeanLoc=  (FilterSalerBean) adapter1.getItem(position);

                // Opening a parent with children clears only parent flags, so a previously chosen
                // child keeps its tick. Picking a childless parent clears the whole tree. Example:
                // A has a1 and a2, B has none, and a2 was chosen earlier; tapping A keeps a2
                // flagged, while tapping B drops it.
                if(FollowUpTimeBeanLoc.getChildren()!=null&&!FollowUpTimeBeanLoc.getChildren().isEmpty()){
                    clearLeftSelect();
                }else{
                    clearSelect();
                }

                FollowUpTimeBeanLoc.setIs_selected(1);
                adapter1.notifyDataSetChanged();
                if(filterLevel==1){
                    //是否只是一级菜单
                    if(onItemClick!=null){
                        menuButton.setText(menuList.get(position).getName());
                        // Level 1 reports the parent with 0 as the child value, then returns
                        // before any work on the right list.
                        onItemClick.onSelect(menuList.get(position).getName(),menuList.get(position).getValue(),0);
                    }
                    return;
                }

                // The right list now shows this parent's children; a null or empty list leaves it
                // blank.
                selectLeftPosition=position;
                adapter2.setNewData(menuList.get(position).getChildren());
                adapter2.notifyDataSetChanged();
                recycler2.setBackgroundColor(getResources().getColor(R.color.ui_base_default_background_f5f5f5));

                //无子集
                if((menuList.get(position).getChildren()==null||menuList.get(position).getChildren().isEmpty())&&onItemClick!=null){
                    menuButton.setText(menuList.get(position).getName());
                    onItemClick.onSelect(menuList.get(position).getName(),menuList.get(position).getValue(),0);
                }
            }
        });

        adapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, @NonNull @NotNull View view, int position) {

                FilterSalerBean.ChildrenDTO threeLevelbLoc= (FilterSalerBean.ChildrenDTO) adapter2.getItem(position);
                // Resets flags on both levels. The clicked child and its parent are then the only flagged items.
                clearSelect();
                // Example: tap A, then a2, and onSelect receives a2's name, A's value and a2's
                // value.
                menuList.get(selectLeftPosition).setIs_selected(1);
                threeLevelbLoc.setIs_selected(1);
                adapter2.notifyDataSetChanged();

                if(onItemClick!=null){
                    menuButton.setText(threeLevelbLoc.getName());
                    onItemClick.onSelect(threeLevelbLoc.getName(),menuList.get(selectLeftPosition).getValue(),threeLevelbLoc.getValue());
                }
            }
        });

        recycler1.setAdapter(adapter1);
        recycler2.setAdapter(adapter2);

        adapter1.setNewData(menuList);
        adapter1.notifyDataSetChanged();
        recycler2.setVisibility(filterLevel==2?View.VISIBLE:View.GONE);
        // Reopens the right list on the first flagged parent with non-empty children. Each item
        // checked before it resets the background to white, and the match turns it grey and stops
        // the loop. With no match, the right list stays empty on white.
        if(filterLevel==2){

            for (int i = 0; i <menuList.size() ; i++) {
                if(menuList.get(i).getIs_selected()==1&&menuList.get(i).getChildren()!=null&&menuList.get(i).getChildren().size()>0){
                    selectLeftPosition=i;
                    adapter2.setNewData(menuList.get(i).getChildren());
                    adapter2.notifyDataSetChanged();
                    recycler2.setBackgroundColor(getResources().getColor(R.color.ui_base_default_background_f5f5f5));
                    break;
                }else{
                    recycler2.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        }


    }

    /**
     * Resets parent flags only; child flags are kept.
     */
    public void clearLeftSelect(){
        if(menuList!=null){
            for (int i = 0; i < menuList.size() ; i++) {
                menuList.get(i).setIs_selected(0);
            }
        }
    }

    /**
     * Resets every parent and child flag, skipping null or empty child lists.
     */
    public void clearSelect(){
        if(menuList!=null){
            for (int i = 0; i < menuList.size() ; i++) {
                menuList.get(i).setIs_selected(0);
                if(menuList.get(i).getChildren()!=null&&menuList.get(i).getChildren().size()>0){
                    for (int j = 0; j <menuList.get(i).getChildren().size() ; j++) {
                        menuList.get(i).getChildren().get(j).setIs_selected(0);
                    }
                }
            }
        }
    }


    @Override
    protected void onShow() {
        super.onShow();
        // Checked while the popup is open and unchecked again in onDismiss. The null check allows
        // the popup to work without a button.
        if(menuButton!=null) {
            this.menuButton.setChecked(true);
        }
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if(menuButton!=null) {
            this.menuButton.setChecked(false);
        }
    }

    /**
     * value is the parent's value. value2 is the child's value, or 0 when a parent without
     * children was chosen.
     */
    public interface OnItemClick {
        void onSelect(String name, int value, int value2);
    }


}
