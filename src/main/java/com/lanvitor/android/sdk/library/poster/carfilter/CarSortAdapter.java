/*
 * Renders a list of sort options for a car list and reports the chosen one over the EventBus.
 * setListType picks the option set, which is a parallel pair of display labels and sort values,
 * and sets a default or requested selection. The RecyclerView then shows one row per label and
 * highlights the row at `selected`. Clicking a row moves the highlight, repaints every row and
 * posts a SortEvent carrying the matching value and label. getDefaultSort reads the same arrays,
 * so setListType must run before binding or calling it.
 */
package com.lanvitor.android.sdk.library.poster.carfilter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.poster.event.SortEvent;
import com.lanvitor.android.sdk.library.poster.widget.iconify.IconTextView;

import de.greenrobot.event.EventBus;

public class CarSortAdapter extends RecyclerView.Adapter<CarSortAdapter.ViewHolder> {


    /**
     * Both colours are resolved once in the constructor and reused on every bind, so they come
     * from the Context passed at construction.
     */
    private int orange;
    private int black;
    /**
     * Kept parallel to mOrders: index i of each array describes the same option, and both are
     * always replaced together.
     */
    private String[] mOrderValues;
    private String[] mOrders;
    private String mType;
    private SortEvent mSortEvent = new SortEvent();
    /**
     * Index into mOrders of the highlighted row; -1 means no choice yet, which is the only state
     * in which setDefaultSelectNum changes it.
     */
    private int selected = -1;

    public CarSortAdapter(Context context) {
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
        black = ContextCompat.getColor(context, R.color.base_fc_c2);
    }

    /**
     * zaishou  zaishouAndUp  zaishouAndDown   yishou  yiyuding  tuiku
     */
    public void setListType(String typeStr) {
        setListType(typeStr, null);
    }

    /**
     * A type with no case leaves both arrays as they were. selectString is matched exactly against
     * the sort values, not the labels; with no match the default stays. Example: a fresh adapter
     * with ("yishou", "priceUp") gets default 0, then the loop finds "priceUp" at index 4, so
     * selected becomes 4.
     */
    public void setListType(String typeStr, String selectString) {

        this.mType = typeStr;
        switch (typeStr) {
            case "zaishouAndUp":
                mOrders = new String[]{"在库天数最短", "在库天数最长", "标价最低", "标价最高", "车龄最短", "里程最少"};
                mOrderValues = new String[]{"dayUp", "dayDown", "priceUp", "priceDown", "ageUp", "mileUp"};
                setDefaultSelectNum(0);
                break;
            case "zaishouAndDown":
                mOrders = new String[]{"在库天数最短", "在库天数最长", "标价最低", "标价最高", "车龄最短", "里程最少"};
                mOrderValues = new String[]{"dayUp", "dayDown", "priceUp", "priceDown", "ageUp", "mileUp"};
                setDefaultSelectNum(0);
                break;
            case "zaishou":
                mOrders = new String[]{"在库天数最短", "在库天数最长", "标价最低", "标价最高", "车龄最短", "里程最少"};
                mOrderValues = new String[]{"dayUp", "dayDown", "priceUp", "priceDown", "ageUp", "mileUp"};
                setDefaultSelectNum(0);
                break;
            case "yiyuding":
                //已预订
                mOrders = new String[]{"最近预订", "在库天数最短", "在库天数最长", "标价最低", "标价最高", "车龄最短", "里程最少"};
                mOrderValues = new String[]{"yudingUp", "dayUp", "dayDown", "priceUp", "priceDown", "ageUp", "mileUp"};
                setDefaultSelectNum(0);
                break;
            case "yishou":
                mOrders = new String[]{"最近成交", "在库天数最短", "在库天数最长", "标价最低", "标价最高", "车龄最短", "里程最少"};
                mOrderValues = new String[]{"sellUp", "dayUp", "dayDown", "priceUp", "priceDown", "ageUp", "mileUp"};
                setDefaultSelectNum(0);
                break;
            case "tuihuo":
                mOrders = new String[]{"最近退货", "在库天数最短", "在库天数最长", "标价最低", "标价最高", "车龄最短", "里程最少"};
                mOrderValues = new String[]{"actionDayDown", "dayUp", "dayDown", "priceUp", "priceDown", "ageUp", "mileUp"};
                setDefaultSelectNum(0);
                break;
            case "tuiku":
                mOrders = new String[]{"最近退库", "在库天数最短", "在库天数最长", "标价最低", "标价最高", "车龄最短", "里程最少"};
                mOrderValues = new String[]{"actionDayDown", "dayUp", "dayDown", "priceUp", "priceDown", "ageUp", "mileUp"};
                setDefaultSelectNum(0);
                break;
            case "":
                mOrders = new String[]{"最新发布", "标价最低", "标价最高", "车龄最短", "里程最少"};
                mOrderValues = new String[]{"updateUp", "priceUp", "priceDown", "ageUp", "mileUp"};
                setDefaultSelectNum(0);
                break;
            case "follow":
                mOrders = new String[]{"最新跟进", "最新创建"};
                mOrderValues = new String[]{"updateUp", ""};
                setDefaultSelectNum(0);
                break;
            case "assess":
                mOrders = new String[]{"最新跟进", "最新创建"};
                mOrderValues = new String[]{"updateUp", ""};
                setDefaultSelectNum(1);
                break;
            default:
                break;
        }

        // A null selectString keeps whatever setDefaultSelectNum left in place.
        if(selectString == null) {
            return;
        }

        for (int i = 0; i < mOrderValues.length; i++) {
            if (selectString.equals(mOrderValues[i])) {
                selected = i;
                break;
            }
        }

    }

    /**
     * Runs only while nothing is selected, so a second setListType call keeps the earlier index
     * unless selectString matches. An index past the end falls back to 0. Example: "assess" asks
     * for 1, and its two values allow it, so selected becomes 1.
     */
    private void setDefaultSelectNum(int defaltNum){
        if (selected == -1){
            selected = defaltNum >= mOrderValues.length? 0:defaltNum;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.creative_poster_list_customer_sort_choose_content, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The label comes from mOrders, so getItemCount and binding both depend on that array.
        String order = mOrders[position];
        holder.name.setText(order);
        if (position == selected) {
            holder.name.setTextColor(orange);
            holder.select.setTextColor(orange);
            // The chosen row shows icon text in the select view; every other row clears it,
            // because recycled holders may still hold the old icon.
            holder.select.setText("{selected_13}");
        } else {
            holder.name.setTextColor(black);
            holder.select.setTextColor(black);
            holder.select.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read again at click time rather than captured, because the
                // holder may have been rebound or moved since this listener was set.
                int position = holder.getAdapterPosition();
                if (position < 0 || position >= mOrders.length){
                    return;
                }
                selected = position;
                // A full refresh is used because the previously highlighted row is not tracked and
                // must be repainted in black.
                notifyDataSetChanged();

                // The same SortEvent object is mutated and posted on every click, so a subscriber
                // that keeps it sees later choices overwrite it.
                mSortEvent.setSort(mOrderValues[selected]);
                mSortEvent.setName(mOrders[selected]);
                EventBus.getDefault().post(mSortEvent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOrders.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public IconTextView select;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.customer_title_text);
            select = (IconTextView) itemView.findViewById(R.id.customer_selected_icon);
        }
    }

    /**
     * "assess" defaults to its second value to match setDefaultSelectNum(1). Every other type
     * returns index 0, the same row that setListType picks by default.
     */
    public String getDefaultSort(){
        if (TextUtils.equals(mType,"assess")){
            return mOrderValues.length>1?mOrderValues[1]:mOrderValues[0];
        }
        return mOrderValues[0];
    }
}
