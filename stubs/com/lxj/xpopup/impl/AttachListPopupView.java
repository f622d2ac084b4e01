// Stand-in for XPopup 2.x (com.lxj.xpopup), not served by the registry here; own code written from its callers.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * A list of texts (with optional icons) next to the anchor. The impl layout holds a RecyclerView with
 * id "recyclerView"; each row comes from the item layout, with ids "tv_text" and "iv_image".
 */
public class AttachListPopupView extends AttachPopupView {
    protected int bindLayoutId;
    protected int bindItemLayoutId;
    private String[] data = new String[0];
    private int[] iconIds;
    private OnSelectListener selectListener;

    public AttachListPopupView(@NonNull Context context) {
        super(context);
    }

    public AttachListPopupView bindLayout(int layoutId) {
        this.bindLayoutId = layoutId;
        return this;
    }

    public AttachListPopupView bindItemLayout(int itemLayoutId) {
        this.bindItemLayoutId = itemLayoutId;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        // With no layout bound, this stub returns 0, so no recyclerView is found and no rows
        // appear, unlike XPopup, which falls back to its own built-in list layout.
        return bindLayoutId;
    }

    public AttachListPopupView setStringData(String[] data, int[] iconIds) {
        this.data = data == null ? new String[0] : data;
        this.iconIds = iconIds;
        return this;
    }

    public AttachListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        RecyclerView recyclerView = findViewById(id("recyclerView"));
        if (recyclerView == null) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Without a bound item layout, each row here is a bare TextView, where XPopup
                // inflates its own styled item layout.
                View view = bindItemLayoutId > 0 ? LayoutInflater.from(getContext()).inflate(bindItemLayoutId, parent, false)
                        : new TextView(getContext());
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                View item = holder.itemView;
                TextView text = item instanceof TextView ? (TextView) item : item.findViewById(id("tv_text"));
                if (text != null) {
                    text.setText(data[position]);
                }
                ImageView image = item.findViewById(id("iv_image"));
                if (image != null) {
                    if (iconIds != null && position < iconIds.length) {
                        image.setVisibility(VISIBLE);
                        image.setImageResource(iconIds[position]);
                    } else {
                        image.setVisibility(GONE);
                    }
                }
                item.setOnClickListener(v -> {
                    int adapterPosition = holder.getAdapterPosition();
                    if (selectListener != null) {
                        selectListener.onSelect(adapterPosition, data[adapterPosition]);
                    }
                    if (Boolean.TRUE.equals(popupInfo.autoDismiss)) {
                        dismiss();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return data.length;
            }
        });
    }
}
