/*
 * Shows a flat list of SeriseVO rows in a RecyclerView, each as either a section title or a
 * selectable content row, chosen from the item's itemType. setData copies in a new list and
 * redraws. setSelectionCode stores a key that onBindViewHolder compares with each content item's
 * parent plus code, and the matching row is drawn in the accent colour. Taps on content rows go,
 * with their adapter position, to the listener given to setOnItemClickListener, so that listener
 * has to be set before a content row can be tapped.
 */
package com.lanvitor.tangecheb.brandpicker.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitor.segment.selector.SecondLevelItemClickListener;
import com.lanvitor.tangecheb.brandpicker.R;
import com.lanvitor.tangecheb.brandpicker.data.vo.SeriseVO;

import java.util.ArrayList;
import java.util.List;

public class SeriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SeriseVO> mItems;
    private Context mContext;
    private SecondLevelItemClickListener mSecondLevelItemClickListener;

    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_TITLE = 1;

    /**
     * Compared with the string data.parent + data.code; for example, parent "B" and code "12"
     * match only the selection code "B12".
     */
    private String mSelectionCode = "";

    public SeriesAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // TYPE_TITLE inflates the title layout, and any other view type gets the content layout,
        // so the holder casts in onBindViewHolder line up with getItemViewType.
        return viewType == TYPE_TITLE ? new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.brandpicker_item_second_title, parent, false))
                : new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.brandpicker_item_second_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        // Reads from the same list that getItemViewType used, so the holder cast below matches the
        // layout created for this position.
        SeriseVO data = this.getData().get(position);
        if (itemType == TYPE_TITLE) {
            TitleViewHolder cityTitleViewHolder = (TitleViewHolder) holder;
            cityTitleViewHolder.tvTitle.setText(data.section);
        } else {
            ContentViewHolder cityViewHolder = (ContentViewHolder) holder;
            cityViewHolder.tvCity.setText(data.name);
            // 0:全部售罄 1:部分售罄
            int stockStatus = data.stockStatus;
            // Values other than 0 and 1 set the status text to an empty string, so a recycled
            // holder does not keep an old sold-out label.
            if (stockStatus == 0) {
                cityViewHolder.tvStatus.setText(R.string.all_sold_out);
            } else if (stockStatus == 1) {
                cityViewHolder.tvStatus.setText(R.string.part_sold_out);
            } else {
                cityViewHolder.tvStatus.setText("");
            }
            // Both colour branches are needed because holders are recycled; without the else
            // branch a reused row would keep the highlight.
            if ((data.parent + data.code).equals(mSelectionCode)) {
                cityViewHolder.tvCity.setTextColor(ContextCompat.getColor(mContext, R.color.style_colorAccent2));
            } else {
                cityViewHolder.tvCity.setTextColor(ContextCompat.getColor(mContext, R.color.style_black_1));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any itemType other than TYPE_CONTENT is shown as a title; for example, itemType 5 maps
        // to TYPE_TITLE.
        return mItems.size() != 0 ? mItems.get(position).itemType == TYPE_CONTENT ? TYPE_CONTENT : TYPE_TITLE : 0;
    }

    @Override
    public int getItemCount() {
        // mItems stays null until setData first receives a non-empty list, and until then the
        // adapter shows no rows.
        return mItems != null ? mItems.size() : 0;
    }

    /**
     * 设置{@link SeriesAdapter} 的初始数据
     */
    public void setData(List<SeriseVO> data) {

        // Null or empty input returns early, so the rows already on screen stay rather than being
        // cleared.
        if (data == null || data.size() < 1) {
            return;
        }
        // Rows are copied into the adapter's own list, so later changes to the caller's list are
        // not shown until setData runs again.
        if (mItems == null) {
            mItems = new ArrayList<>();
        } else {
            mItems.clear();
        }

        mItems.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, and null before the first non-empty
     * setData.
     */
    public List<SeriseVO> getData() {
        return mItems;
    }

    public void setOnItemClickListener(SecondLevelItemClickListener listener) {
        this.mSecondLevelItemClickListener = listener;
    }

    /**
     * Every row is rebound because the previously highlighted position is not tracked.
     */
    public void setSelectionCode(String code) {
        this.mSelectionCode = code;
        notifyDataSetChanged();
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        TitleViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView tvCity;
        TextView tvStatus;

        ContentViewHolder(View itemView) {
            super(itemView);
            tvCity = (TextView) itemView.findViewById(R.id.tv_name);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_sold_status);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the data is
                    // changing, and that value is passed to the listener as it is.
                    mSecondLevelItemClickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
