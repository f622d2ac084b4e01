/*
 * Shows a bottom sheet with one or two lists for picking a filter value from a tree of parents and
 * children. The choice is stored as 0/1 selection flags written straight into the caller's beans.
 * initPopupContent builds both adapters and wires their clicks, and in two-level mode it reopens
 * the right list on the parent that was already flagged. A click on a childless parent or on a
 * child resets the flags and sets the new ones, then updates the dropdown button's text and
 * reports name and values through OnItemClick. onShow and onDismiss keep the button's checked
 * state in step with the sheet.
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
import com.lxj.xpopup.core.BottomPopupView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AdminBottomPopup extends BottomPopupView {

    private RecyclerView recycler1,recycler2;


    private BaseQuickAdapter adapter1,adapter2;
    /**
     * Held by reference, so the flags set here are seen by whoever passed the list in. The restore
     * loop in initPopupContent reads them back the next time a popup is built from the same list.
     */
    private List<FilterSalerBean> menuList;
    private CustomerDropdownMenu menuButton;
    /**
     * Index in menuList of the parent whose children fill the right list. The child click handler
     * uses it to flag that parent and report its value.
     */
    private int selectLeftPosition;
    /**
     * 1 shows only the left list and reports on every left click; 2 adds the right list of
     * children. The constructor always overwrites the default.
     */
    private int filterLevel=1;

    public AdminBottomPopup(@NonNull Context context, CustomerDropdownMenu menuButton, List<FilterSalerBean> menuList,int filterLevel) {
        super(context);
        this.menuList=menuList;
        this.menuButton=menuButton;
        this.filterLevel=filterLevel;
    }
    private OnItemClick onItemClick;

    public void setOnItemClick (OnItemClick onItemClick){
        this.onItemClick=onItemClick;
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_customer_admin_buttom;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        recycler1 = findViewById(R.id.recycler1);
        recycler2 = findViewById(R.id.recycler2);
        adapter1= new BaseQuickAdapter<FilterSalerBean, BaseViewHolder>(R.layout.xpopup_item_admin_left) {

            @Override
            protected void convert(@NonNull BaseViewHolder holder, FilterSalerBean bean) {
                holder.setText(R.id.tvTitle,bean.getName());

                TextView name=holder.getView(R.id.tvTitle);
                // Single level centres the titles, and only the text colour marks the choice. Two
                // levels align the titles to the start. A selected parent with children gets the
                // grey row background that matches the grey right list, while a selected childless
                // parent keeps a white row.
                if(filterLevel==1){
                    name.setGravity(Gravity.CENTER);
                    if(bean.getIs_selected()==1){
                        holder.setTextColor(R.id.tvTitle,getContext().getResources().getColor(R.color.color_264aff));
                    }else{
                        holder.setTextColor(R.id.tvTitle,getContext().getResources().getColor(R.color.color_111111));
                    }
                }else{
                    if(bean.getIs_selected()==1){
                        if(bean.getChildren()!=null&&!bean.getChildren().isEmpty()){
                            holder.setBackgroundColor(R.id.llRoom,getContext().getResources().getColor(R.color.ui_base_default_background_f5f5f5));
                        }else{
                            holder.setBackgroundColor(R.id.llRoom,getContext().getResources().getColor(R.color.white));
                        }

                        holder.setTextColor(R.id.tvTitle,getContext().getResources().getColor(R.color.color_264aff));
                    }else{
                        holder.setBackgroundColor(R.id.llRoom,getContext().getResources().getColor(R.color.white));
                        holder.setTextColor(R.id.tvTitle,getContext().getResources().getColor(R.color.color_111111));
                    }
                    name.setGravity(Gravity.START);
                }
            }
        };
        adapter2= new BaseQuickAdapter<FilterSalerBean.ChildrenDTO, BaseViewHolder>(R.layout.xpopup_item_admin_right) {

            @Override
            protected void convert(@NonNull BaseViewHolder holder, FilterSalerBean.ChildrenDTO bean) {
                holder.setText(R.id.tvTitle,bean.getName());
                // ivYes, the tick, is shown only for the flagged child.
                if(bean.getIs_selected()==1){
                    holder.setGone(R.id.ivYes,false);
                    holder.setTextColor(R.id.tvTitle,getContext().getResources().getColor(R.color.color_264aff));
                }else{
                    holder.setGone(R.id.ivYes,true);
                    holder.setTextColor(R.id.tvTitle,getContext().getResources().getColor(R.color.color_111111));
                }
            }
        };

        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, @NonNull @NotNull View view, int position) {

                FilterSalerBean FollowUpTimeBeanLoc=  (FilterSalerBean) adapter1.getItem(position);

                // A parent with children is only opened, not chosen, so only parent flags are
                // cleared and an earlier child pick keeps its tick. A parent without children is a
                // final choice, so every flag in the tree is cleared. Example: A has children a1
                // and a2, B has none, and a2 was picked earlier; tapping A leaves a2 flagged,
                // while tapping B clears it.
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
                        if(menuButton!=null){
                            menuButton.setText(menuList.get(position).getName());

                        }
                        onItemClick.onSelect(menuList.get(position).getName(),menuList.get(position).getValue(),0);
                    }
                    return;
                }
                // Two-level mode: the right list is replaced with this parent's children even when
                // those are null or empty, which leaves it blank.
                selectLeftPosition=position;
                recycler2.setBackgroundColor(getResources().getColor(R.color.ui_base_default_background_f5f5f5));
                adapter2.setNewData(menuList.get(position).getChildren());
                adapter2.notifyDataSetChanged();

                // Only a parent without children ends the selection here, reported with 0 as the
                // child value. A parent with children waits for a child click instead.
                if((menuList.get(position).getChildren()==null||menuList.get(position).getChildren().isEmpty())&&onItemClick!=null){
                    if(menuButton!=null){
                        menuButton.setText(menuList.get(position).getName());
                    }
                    onItemClick.onSelect(menuList.get(position).getName(),menuList.get(position).getValue(),0);
                }
            }
        });

        adapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, @NonNull @NotNull View view, int position) {

                FilterSalerBean.ChildrenDTO threeLevelbLoc= (FilterSalerBean.ChildrenDTO) adapter2.getItem(position);
                    // This resets left and right flags alike, leaving only the clicked child
                    // and its parent flagged across the whole tree.
                    clearSelect();
                    // The parent is flagged through selectLeftPosition, so the left item tapped
                    // before this child stays highlighted. Example: tap A, then a2, and onSelect
                    // receives a2's name, A's value and a2's value.
                    menuList.get(selectLeftPosition).setIs_selected(1);
                    adapter1.notifyDataSetChanged();
                    threeLevelbLoc.setIs_selected(1);
                    adapter2.notifyDataSetChanged();
                    if(onItemClick!=null){
                        if(menuButton!=null){
                            menuButton. setText(threeLevelbLoc.getName());
                        }
                        onItemClick.onSelect(threeLevelbLoc.getName(),menuList.get(selectLeftPosition).getValue(),threeLevelbLoc.getValue());
                    }

            }
        });

        recycler1.setAdapter(adapter1);
        recycler2.setAdapter(adapter2);

        adapter1.setNewData(menuList);
        adapter1.notifyDataSetChanged();

        recycler2.setVisibility(filterLevel==2?View.VISIBLE:View.GONE);

        // Restores the right list to the first flagged parent that has children. Each item checked
        // before the match sets a white background, and the match turns it grey and stops the
        // loop. If nothing matches, the right list stays empty on white; with an empty menuList
        // the background is left as it was.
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
     * Clears only parent flags; children keep theirs.
     */
    public void clearLeftSelect(){
        if(menuList!=null){
            for (int i = 0; i < menuList.size() ; i++) {
                menuList.get(i).setIs_selected(0);
            }
        }
    }

    /**
     * Clears every parent flag and every child flag under it, skipping null or empty child lists.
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
        // Marks the dropdown button as checked while the sheet is visible, and onDismiss clears it
        // again. The null check allows the popup to be built without a button.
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
     * name is the chosen item's title and value is the parent's value. value2 is the child's
     * value, or 0 when a parent without children was chosen.
     */
    public interface OnItemClick{
        void onSelect(String name, int value,int value2);
    }


}
