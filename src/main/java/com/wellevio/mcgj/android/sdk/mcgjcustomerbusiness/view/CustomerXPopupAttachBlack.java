/*
 * An XPopup attach popup that lists menu beans in a dark list and dismisses itself when an item is
 * tapped, reporting the tapped position through ItemClick. The panel width comes from maxWidth or
 * defaults to 130dp, the list height is capped at 190dp when there are more than seven items, and
 * the pointer image is placed by type and margin. setType only takes effect if it is called before
 * initPopupContent runs.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view;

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
import com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.XPopupListBlackAdapter;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.List;

public class CustomerXPopupAttachBlack extends AttachPopupView {

    private List<BaseUiXpopupMenuBean> menuList;
    private CustomerXPopupAttachBlack.ItemClick itemClick;
    /**
     * Default pointer inset of 19dp, used unless setType passes a positive margin.
     */
    private int margin = SysUtils.Dp2Px(getContext(), 19);
    /**
     * Defaults to 0, which centres the pointer.
     */
    private int type;

    /**
     * Stays 0 with the three-argument constructor, which selects the 130dp default width.
     */
    private int maxWidth;

    public CustomerXPopupAttachBlack(@NonNull Context context, List<BaseUiXpopupMenuBean> menuList,int maxWidth, ItemClick itemClick) {
        super(context);

        this.menuList = menuList;
        this.maxWidth = maxWidth;
        this.itemClick = itemClick;

    }

    public CustomerXPopupAttachBlack(@NonNull Context context, List<BaseUiXpopupMenuBean> menuList, ItemClick itemClick) {
        super(context);

        this.menuList = menuList;
        this.itemClick = itemClick;
    }

    /**
     * 0 : 落点居中，1 ：落点靠左,  2 ：落点靠右
     */
    public CustomerXPopupAttachBlack setType(int type, int margin) {
        this.type = type;
        // A margin of zero or less keeps the current one; for example, setType(1, 0) aligns left
        // with the 19dp default.
        if (margin > 0) {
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

        RelativeLayout dialogContentLayout = findViewById(R.id.dialog_content_id);
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        ImageView mImageView = findViewById(R.id.ivGoTop);

        // The panel width is the caller's maxWidth when given, otherwise 130dp, regardless of the items.
        dialogContentLayout.getLayoutParams().width = maxWidth > 0 ? maxWidth : SysUtils.Dp2Px(getContext(), 130);

        XPopupListBlackAdapter mYouhuiquanAdapter = new XPopupListBlackAdapter(menuList);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mYouhuiquanAdapter);
        // Eight or more items fix the list at 190dp; seven or fewer keep the height defined in the
        // layout.
        if (menuList.size()>7){
            mRecyclerView.getLayoutParams().height = SysUtils.Dp2Px(getContext(), 190);
        }

        RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        // A type outside 0 to 2 leaves the pointer's layout params as the layout defines them.
        if (type == 0) {
            imageViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageViewParams.rightMargin = 0;
            imageViewParams.leftMargin = 0;
        } else if (type == 1) {
            imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            imageViewParams.rightMargin = 0;
            imageViewParams.leftMargin = margin;
        } else if (type == 2) {
            imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imageViewParams.rightMargin = margin;
            imageViewParams.leftMargin = 0;
        }

        // Transparent, so only the list panel is visible.
        setBackgroundColor(Color.parseColor("#00000000"));
        mYouhuiquanAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup is dismissed before the callback runs.
                dismiss();
                if (itemClick != null) {
                    // The position is the adapter index, which matches the index in menuList.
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
        // The popup background is a fully transparent colour resource.
        return getResources().getDrawable(R.color.ui_transparent_00000000);
    }

    /**
     * Callback for the index of the tapped item.
     */
    public static interface ItemClick {
        void onImteClick(int position);
    }

}
