/*
 * Bottom sheet that lists caller-supplied strings, one row each, under an optional title. The list
 * given to the constructor is handed to the adapter in initPopupContent. Tapping a row dismisses
 * the sheet and passes the row index to the OnSelectListener.
 */
package com.wellevio.mcgj.android.sdk.store.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.store.adapter.recyclerview.BaseAdapter;
import com.wellevio.mcgj.android.sdk.store.adapter.recyclerview.ViewHolder;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

public class BottomLookImageView extends BottomPopupView {
    private TextView tv_title;
    private String title;
    private RecyclerView recyclerView;
    private List<String> data = new ArrayList<>();
    private OnSelectListener selectListener;
    int checkedPosition = -1;

    /**
     * The caller's list replaces the default empty list, so a null argument reaches the adapter as
     * null.
     */
    public BottomLookImageView(Context context,String title,List<String> data) {
        super(context);
        this.title = title;
        this.data = data;
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bottom_select_image;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        tv_title = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.closed_btn).setOnClickListener(v -> dismiss());
        // A null or empty title hides the title view with GONE, so it takes no space and the list
        // sits directly under the header.
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
            tv_title.setVisibility(VISIBLE);
        }else{
            tv_title.setVisibility(GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerViewDividerDecoration(getContext(), 1));
        BaseAdapter adapter = new BaseAdapter<String>(getContext(),
                R.layout.dialog_item_select_imagge_layout,
                data
        ) {

            @Override
            protected void convert(ViewHolder holder, String item) {

                TextView tv_title = holder.getView(R.id.selected_tv);
                tv_title.setText(item);
            }
        };

        // Taps are ignored while no listener is set. Otherwise the popup is dismissed before
        // onSelect receives the row position and an empty string, so the index matches the
        // position in the caller's list.
        adapter.setOnItemClickListener((BaseAdapter.OnItemClickListeners<String>) (v, item, position) -> {
            if(selectListener != null){
                dismiss();
                selectListener.onSelect(position,"");
            }

        });
        recyclerView.setAdapter(adapter);
    }
    /**
     * Returns this so the listener can be chained onto the constructor.
     */
    public BottomLookImageView setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
        return this;
    }
    public BottomLookImageView setCheckedPosition(int position) {
        this.checkedPosition = position;
        return this;
    }
}
