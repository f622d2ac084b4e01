/*
 * Supplies the header row of the find-car picker, showing a title with a back button. The title is
 * the header's string data. A tap on the back button calls an optional callback with no arguments.
 * Empty strings are passed as the index and title, and the view type is fixed at 1. Its structure
 * matches the city picker's right-side header but inflates its own layout.
 */
package com.wellevio.android.sdk.chdeallib.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableHeaderAdapter;

import java.util.List;

public class ChooseFindCarContentRightHeaderAdapter extends IndexableHeaderAdapter<String> {

    private Context mContext;
    /**
     * Optional. It is read when the back button is tapped, so it may be set or replaced after the
     * row is bound.
     */
    private OnCallBackListener onCallBackListener;

    /**
     * 初始化
     *
     * @param obj     文本内容对应的实体类
     */
    public ChooseFindCarContentRightHeaderAdapter(Context context, List<String> obj) {
        // Empty index and title strings are passed, so only the data strings appear as content.
        super("", "", obj);
        this.mContext = context;
    }

    /**
     * 返回自定义ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // Uses the find-car specific header layout, which must contain btn_back and title_txt for
        // the holder's lookups.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dealsdk_choose_find_car_content_right_header_layout, parent, false);
        return new ChooseFindCarContentRightHeaderAdapter.ViewHolder(view);
    }

    /**
     * item的数据绑定
     *
     * @param holder 自定义的ViewHolder
     * @param obj    init中的实体对象
     */
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, String obj) {
        final ChooseFindCarContentRightHeaderAdapter.ViewHolder viewHolder = (ChooseFindCarContentRightHeaderAdapter.ViewHolder) holder;

        // The bound string becomes the title text.
        viewHolder.titleTxt.setText(obj);

        // The listener is set again on each bind. The null check means a tap does nothing until a
        // callback is registered.
        viewHolder.returnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallBackListener != null) {
                    onCallBackListener.callBack();
                }
            }
        });

    }


    public OnCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    public void setOnCallBackListener(OnCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    /**
     * Static holder that caches the back button and the title text view.
     */
    private static class ViewHolder extends BaseViewHolder {
        TextView titleTxt;
        View returnBack;

        ViewHolder(View view) {
            super(view);
            returnBack = getView(R.id.btn_back);
            titleTxt = (TextView) getView(R.id.title_txt);
        }
    }

    /**
     * Fixed view type for this header.
     */
    @Override
    public int getItemViewType() {
        return 1;
    }

    /**
     * Callback with no arguments for a tap on the back button.
     */
    public interface OnCallBackListener {
        void callBack();
    }
}
