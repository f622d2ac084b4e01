/*
 * Shows a dark-styled menu attached to an anchor view, listing BaseUiXpopupMenuBean items through
 * XPopupListBlackAdapter in a RecyclerView with an arrow image. The constructors store the list,
 * an optional width cap and a click callback, and setType sets the arrow's alignment.
 * initPopupContent builds the list, caps the height of long lists, positions the arrow and wires
 * clicks. A click dismisses the popup and then reports the tapped position.
 */
package com.wellevio.mcgj.android.sdk.uikit.utils.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.uikit.R;
import com.wellevio.mcgj.android.sdk.uikit.bean.BaseUiXpopupMenuBean;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.List;

public class XPopupAttachBlack extends AttachPopupView {
    private ItemClick itemClick;
    private int type;
    /**
     * Field initializers run after super(context), so getContext() is already available here; 19
     * dp, converted with SysUtils.Dp2Px, is the arrow's default side margin.
     */
    private  int margin = SysUtils.Dp2Px(getContext(),19);
    /**
     * 0 keeps the width from the layout; only a positive value overrides it.
     */
    private int maxWidth = 0;


    private List<BaseUiXpopupMenuBean> menuList;

    public XPopupAttachBlack(@NonNull Context context, List<BaseUiXpopupMenuBean> menuList, int maxWidth, ItemClick itemClick) {
        super(context);
        this.menuList = menuList;
        this.maxWidth = maxWidth;
        this.itemClick = itemClick;
    }
    /**
     * This constructor leaves maxWidth at 0, so the layout's own width is used.
     */
    public XPopupAttachBlack(@NonNull Context context, List<BaseUiXpopupMenuBean> menuList, ItemClick itemClick) {
        super(context);
        this.menuList = menuList;
        this.itemClick = itemClick;
    }

    /**
     * type 0 centers the arrow, 1 aligns it left and 2 aligns it right; a margin of 0 or less
     * keeps the 19 dp default.
     */
    public XPopupAttachBlack setType(int type, int margin) {
        this.type = type;
        if(margin > 0) {
            this.margin = margin;
        }
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.baseui_attach_list_pop;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        RelativeLayout dialogView = findViewById(R.id.dialog_content_id);
        // maxWidth is a pixel value that is written straight into the container's layout params.
        if(maxWidth > 0){
            dialogView.getLayoutParams().width = maxWidth;
        }
        ImageView ivGoTop = findViewById(R.id.ivGoTop);
        XPopupListBlackAdapter adapter = new XPopupListBlackAdapter(menuList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // menuList must not be null because its size is read. With more than 7 items the list
        // height is fixed at 190 dp, so extra rows scroll; for example, 8 items give a 190 dp
        // list, while 7 items size to content.
        if(menuList.size() > 7){
            recyclerView.getLayoutParams().height =  SysUtils.Dp2Px(getContext(),190);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivGoTop.getLayoutParams();
        // Each branch resets both margins so only the aligned side is offset; other type values
        // leave the arrow as the layout puts it.
        if(type == 0){
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.rightMargin = 0;
            layoutParams.leftMargin = 0;
        }else if(type == 1){
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.rightMargin = 0;
            layoutParams.leftMargin = margin;
        }else if(type == 2){
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = margin;
            layoutParams.leftMargin = 0;
        }
        this.setBackgroundColor(Color.parseColor("#00000000"));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                XPopupAttachBlack.this.dismiss();
                if (itemClick != null) {
                    itemClick.onImteClick(position);
                }
            }
        });


    }

    @Override
    protected void onCreate() {
        super.onCreate();

    }


    @Override
    protected Drawable getPopupBackground() {
        // A transparent colour resource replaces the library's default background, so only the
        // layout draws.
        return   getResources().getDrawable(R.color.ui_transparent_00000000);
    }



    /**
     * Receives the index of the tapped menu item.
     */
    public interface ItemClick {
        void onImteClick(int position);
    }
}
