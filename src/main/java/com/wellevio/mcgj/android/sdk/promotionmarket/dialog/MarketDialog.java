/*
 * A bottom sheet built on the XPopup BottomPopupView, with a close button and two menu rows. The
 * library inflates the layout returned by getImplLayoutId, and onCreate then binds the three
 * views. Each row closes the sheet and then reports a fixed type string to the listener. That
 * listener may be null and can be replaced after construction through setOnItemClick.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.promotionmarket.R;
import com.lxj.xpopup.core.BottomPopupView;

public class MarketDialog extends BottomPopupView {

    private onItemClick onItemClick;

    private TextView btnClear;
    private LinearLayout llArticle;
    private LinearLayout llActivity;

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public MarketDialog(Context context, onItemClick onItemClick) {
        super(context);
        this.onItemClick = onItemClick;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.mendian_popup_home_menu;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        btnClear = findViewById(R.id.btnClear);
        llArticle = findViewById(R.id.llArticle);
        llActivity = findViewById(R.id.llActivity);
        // Close only dismisses the sheet; the listener is not told.
        btnClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        llArticle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() comes before the null check, so the sheet closes even when no listener
                // is set.
                dismiss();
                if (onItemClick != null)
                    onItemClick.itemClick("行情");
            }
        });
        llActivity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onItemClick != null)
                    onItemClick.itemClick("资讯");
            }
        });
    }

    public interface onItemClick {
        void itemClick(String type);
    }
}
