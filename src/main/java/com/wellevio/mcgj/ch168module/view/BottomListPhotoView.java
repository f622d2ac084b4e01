/*
 * Builds its rows in onCreate from the title and list that the constructor keeps.
 * setOnSelectListener can be chained, and since the listener is read only at click time, it may be
 * set before or after the sheet is shown.
 */
package com.wellevio.mcgj.ch168module.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.wellevio.mcgj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet that lists choices under an optional title, with a cancel row. Choosing an entry
 * closes the sheet and hands its position and text to the listener.
 */
public class BottomListPhotoView extends BottomPopupView {
    private final String title;
    private final List<String> items;
    private OnSelectListener onSelectListener;

    public BottomListPhotoView(Context context, String title, List<String> items) {
        super(context);
        this.title = title;
        // A null list becomes empty, so the sheet then shows only the title and the cancel row. A
        // non-null list is kept as given, not copied.
        this.items = items == null ? new ArrayList<String>() : items;
    }

    public BottomListPhotoView setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.tk_bottom_list_photo_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView titleText = findViewById(R.id.bottom_list_title);
        titleText.setText(title);
        // A null or empty title hides the title row.
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        LinearLayout itemLayout = findViewById(R.id.bottom_list_items);
        // Clears any rows left by an earlier onCreate, so entries are not added twice.
        itemLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Position and text are copied into finals so that each row's click reports its own
            // entry; for example, the third row reports 2 and its text.
            final int position = i;
            final String text = items.get(i);
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tk_bottom_list_photo_item, itemLayout, false);
            item.setText(text);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the listener runs, so the chosen action starts
                    // with the sheet already closing.
                    dismiss();
                    if (onSelectListener != null) {
                        onSelectListener.onSelect(position, text);
                    }
                }
            });
            itemLayout.addView(item);
        }
        findViewById(R.id.bottom_list_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
