/*
 * A popup attached to a view, built on XPopup, that lists menuList vertically through
 * XPopupListWhiteAdapter. Tapping an item dismisses the popup and then passes the position to
 * ItemClick. setType places the ivGoTop image: 0 centers it, 1 puts it at the left with a margin,
 * 2 puts it at the right with a margin, and other values keep the layout's placement. The popup's
 * own background is transparent, so only the layout content shows.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.XPopupListWhiteAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerXpopupMenuBean;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.List;

public class XPopupAttachWhite extends AttachPopupView {
    private List<CustomerXpopupMenuBean> menuList;
    private ItemClick itemClick;
    private int maxWidth;

    public XPopupAttachWhite(@NonNull Context context, List<CustomerXpopupMenuBean> menuList, int maxWidth, ItemClick itemClick) {
        super(context);
        this.menuList = menuList;
        this.maxWidth = maxWidth;
        this.itemClick = itemClick;
    }

    public XPopupAttachWhite(@NonNull Context context,List<CustomerXpopupMenuBean> menuList, ItemClick itemClick) {
        super(context);
        this.menuList = menuList;
        this.itemClick = itemClick;
    }
    private int type;
    /**
     * Default margin is 19dp, converted with this view's context when it is constructed.
     */
    private int margin = SysUtils.Dp2Px(getContext(), 19);
    /**
     * Only a positive margin replaces the current one. Type and margin are read only in
     * initPopupContent, so they must be set before that runs.
     */
    public XPopupAttachWhite setType(int type, int margin) {
        this.type = type;
        if (margin > 0) {
            this.margin = margin;
        }
        return this;
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.customer_attach_list_pop_w;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        ImageView ivGoTop = findViewById(R.id.ivGoTop);
        XPopupListWhiteAdapter adapter = new XPopupListWhiteAdapter(menuList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // More than 7 items fixes the list at 190dp so it scrolls; 7 or fewer keep the layout's
        // own height.
        if (menuList.size() > 7) {
            ViewGroup.LayoutParams layoutParams1 = recyclerView.getLayoutParams();
            layoutParams1.height = SysUtils.Dp2Px(getContext(), 190);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivGoTop.getLayoutParams();
        // addRule adds to any rules the layout already gives the image; both margins are set so no
        // margin from the layout remains.
        if (type == 0) {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.rightMargin = 0;
            layoutParams.leftMargin = 0;
        } else if (type == 1) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.rightMargin = 0;
            layoutParams.leftMargin = margin;
        } else if (type == 2) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = margin;
            layoutParams.leftMargin = 0;
        }
        setBackgroundColor(Color.parseColor("#00000000"));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup closes before the callback runs, so the callback can open something
                // new without this popup still showing.
                XPopupAttachWhite.this.dismiss();
                if (itemClick != null) {
                    itemClick.onImteClick(position);
                }

            }
        });
    }

    public interface ItemClick {
        void onImteClick(int position);
    }

    @Override
    protected Drawable getPopupBackground() {
        return getResources().getDrawable(R.color.transparent);
    }

}
