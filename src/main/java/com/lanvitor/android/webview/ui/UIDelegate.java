/*
 * Builds the bottom-sheet panels in code from plain views. Each panel is a vertical white list of
 * icon-and-text rows followed by a cancel row, inside a dialog pinned to the bottom. The fragment
 * supplies the context at show time, and supplies the bridge and web view when a menu item is
 * tapped. A share row's tap is handed to the listener inside ShareAdapterItem.
 */
package com.lanvitor.android.webview.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.android.webview.bean.ShareAdapterItem;
import com.lanvitor.android.webview.helper.utils.InternalUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The native panels of a {@link TowerFragment}: the "more" menu (refresh reloads the page, any
 * other item is sent to the page as "MoreItemClickEvent" with its id) and the share panel.
 */
public class UIDelegate {

    /**
     * Event name the page receives for a tapped menu item other than refresh.
     */
    private static final String EVENT_MORE_ITEM_CLICK = "MoreItemClickEvent";

    private final TowerFragment mFragment;

    public UIDelegate(TowerFragment fragment) {
        mFragment = fragment;
    }

    public interface LoadImageListener {
        void loadImage(ImageView imageView, String imgUrl);
    }

    public void onShowMoreLayout(List<MenuItem> menuItems, final LoadImageListener listener) {
        Context context = mFragment.getContext();
        // A detached fragment has no context, so nothing is shown; an empty or null menu shows
        // nothing either.
        if (context == null || menuItems == null || menuItems.isEmpty()) {
            return;
        }
        final Dialog dialog = newBottomDialog(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // Each row's listener captures its own final loop item, so a tap acts on that row's
        // MenuItem.
        for (final MenuItem item : menuItems) {
            View row = newRow(context, item.getTitle(), item.getIconRes(), item.getIconUrl(), listener);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, so the panel is gone before the page reloads or receives
                    // the event.
                    dialog.dismiss();
                    if (item.getId() == InternalUtil.ID_REFRESH) {
                        mFragment.reload();
                    } else {
                        Map<String, Object> data = new HashMap<>();
                        // The payload is a one-key map; for example, a tapped item with id 3 sends
                        // {id=3}.
                        data.put("id", item.getId());
                        mFragment.getJockey().send(EVENT_MORE_ITEM_CLICK, mFragment.getWebView(v.getContext()), data);
                    }
                }
            });
            list.addView(row);
        }
        // The cancel row goes last, below all items.
        list.addView(newCancel(context, dialog));
        dialog.setContentView(list);
        dialog.show();
    }

    public void onShowShareLayout(final ShareAdapterItem item) {
        Context context = mFragment.getContext();
        if (context == null || item == null) {
            return;
        }
        final Dialog dialog = newBottomDialog(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // Loops over the names and reads icons at the same index, so the icons list must be at
        // least as long as the names list.
        for (int i = 0; i < item.getNames().size(); i++) {
            final int position = i;
            // No URL or loader is passed, so a channel whose icon resource is 0 gets no icon.
            View row = newRow(context, item.getNames().get(i), item.getIcons().get(i), null, null);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (item.getListener() != null) {
                        // position is the channel's index in the order the channels were added
                        // with addChannel.
                        item.getListener().onShareItemClick(position);
                    }
                }
            });
            list.addView(row);
        }
        list.addView(newCancel(context, dialog));
        dialog.setContentView(list);
        dialog.show();
    }

    private static Dialog newBottomDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // Requested before any content is set, as the platform requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // A transparent window background lets only the white list show, and the window spans
            // the full width with wrap-content height.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static View newRow(Context context, String title, int iconRes, String iconUrl, LoadImageListener listener) {
        int padding = dp(context, 14);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(context);
        // A resource icon takes precedence; a URL is loaded only when a loader is given; otherwise
        // the icon is GONE and takes no space.
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        } else if (!TextUtils.isEmpty(iconUrl) && listener != null) {
            listener.loadImage(icon, iconUrl);
        } else {
            icon.setVisibility(View.GONE);
        }
        // The icon is a fixed 22 dp square, so remote images are scaled into it.
        row.addView(icon, new LinearLayout.LayoutParams(dp(context, 22), dp(context, 22)));
        TextView text = new TextView(context);
        text.setText(title);
        text.setTextColor(0xff333333);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setPadding(padding, 0, 0, 0);
        row.addView(text);
        return row;
    }

    private static View newCancel(Context context, final Dialog dialog) {
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(0xff666666);
        int padding = dp(context, 14);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return cancel;
    }

    /**
     * Rounds to the nearest pixel: 14 dp at density 2.75 is 38.5, plus 0.5 gives 39 px.
     */
    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
