/*
 * Supplies a header row that shows a title string with a back button, placed in the indexed city
 * picker. Each item in the header data is a plain string, which becomes the title. A tap on the
 * back button calls an optional callback with no arguments. The index and title passed to the base
 * class are empty strings, and the view type is fixed at 1.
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

public class ChooseCityContentRightHeaderAdapter extends IndexableHeaderAdapter<String> {

    private Context mContext;
    /**
     * Optional. It is looked up at the moment of the click, so it can be set or replaced after the
     * row has been bound.
     */
    private OnCallBackListener onCallBackListener;

    /**
     * 初始化
     *
     * @param obj     文本内容对应的实体类
     */
    public ChooseCityContentRightHeaderAdapter(Context context, List<String> obj) {
        // Empty index and title strings are passed, so this header has no index letter or title of
        // its own; only the data strings are shown.
        super("", "", obj);
        this.mContext = context;
    }

    /**
     * 返回自定义ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dealsdk_choose_city_content_right_header_layout, parent, false);
        return new ChooseCityContentRightHeaderAdapter.ViewHolder(view);
    }

    /**
     * item的数据绑定
     *
     * @param holder 自定义的ViewHolder
     * @param obj    init中的实体对象
     */
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, String obj) {
        final ChooseCityContentRightHeaderAdapter.ViewHolder viewHolder = (ChooseCityContentRightHeaderAdapter.ViewHolder) holder;

        // The data string itself is the row's title.
        viewHolder.titleTxt.setText(obj);

        // The listener is re-attached on each bind, and the null check keeps taps harmless while
        // no callback is set.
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
     * Static holder that caches the back button view and the title text view.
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
