/*
 * Shows a single-choice list of strings with a confirm button outside the list. A row click only
 * moves the highlight; the choice reaches the OnItemClickListener when the confirm view is
 * clicked. The highlight is kept both as the index `selected` and as the last highlighted holder,
 * so a click can repaint just two rows. setSelected preselects by matching text and refreshes the
 * list.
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
import com.lanvitor.android.sdk.library.poster.widget.iconify.IconTextView;

public class PickerAdapter extends RecyclerView.Adapter<PickerAdapter.ViewHolder> {

    public interface OnItemClickListener{

        /**
         * 点击回调
         * @param value  显示的值
         * @param position 选中的位置
         */
        void onClick(String value, int position);

    }

    /**
     * The marker for no choice; setSelected falls back to it when no entry matches.
     */
    private static final int NO_SELECT = -1;
    private String[] data = {};
    /**
     * Holder last drawn as selected, so a click can clear its colour and icon directly instead of
     * refreshing the whole list.
     */
    private ViewHolder last;
    private int black;
    private int orange;
    private int selected = -1;
    private boolean mHasBeenSelected = false;
    private OnItemClickListener listener;

    /**
     * Wires the confirm view passed in. With a valid index it reports data[selected] and that
     * index, so setListener must have been called before then. With no valid index it may forward
     * the click to the cancel view.
     */
    public PickerAdapter(Context context,final TextView confirm, final TextView cancel){
        this(context);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An index equal to data.length is treated like no choice. A confirm click without
                // a choice does nothing unless setUseToBeenSelected(true) was called, in which
                // case it acts as cancel.
                if (selected == NO_SELECT || selected == data.length) {
                    if (mHasBeenSelected){
                        cancel.performClick();
                    }
                } else {
                    listener.onClick(data[selected], selected);
                }
            }
        });
    }

    public void setUseToBeenSelected(boolean isBeenSelected){
        this.mHasBeenSelected = isBeenSelected;
    }

    public PickerAdapter(Context context){
        black = ContextCompat.getColor(context, R.color.base_fc_c2);
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.creative_poster_list_picker, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.content.setText(data[position]);

        // Binding the selected row also records its holder in last, so the next row click can
        // clear that row.
        if (selected == position){
            holder.content.setTextColor( orange);
            holder.select.setText("{selected_13}");
            last = holder;
        }else {
            holder.content.setTextColor( black);
            holder.select.setText("");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a rebound holder reports its current row.
                // Example: with data {"a","b","c"}, clicking the second row sets selected to 1,
                // and confirm then reports ("b", 1).
                int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                selected = position;

                // Only the old and new rows are repainted here; no notify call is made.
                if (last != null){
                    last.content.setTextColor( black);
                    last.select.setText("");
                }
                last = holder;

                holder.content.setTextColor(orange);
                holder.select.setText("{selected_13}");

            }
        });

    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView content;
        IconTextView select;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.content);
            select = (IconTextView) itemView.findViewById(R.id.select);
        }
    }

    public String[] getData() {
        return data;
    }

    /**
     * Only the array is replaced; selected is kept as an index, so call setSelected afterwards to
     * pick by text and refresh.
     */
    public void setData(String[] data) {
        this.data = data;
    }

    public int getSelected() {
        return selected;
    }

    /**
     * The first entry equal to the given text wins. With no match, the selection is cleared to
     * NO_SELECT. The full refresh also lets bind reset last.
     */
    public void setSelected(CharSequence selectString) {
        selected = NO_SELECT;
        for (int i = 0; i< data.length;i++){
            if (TextUtils.equals(selectString,data[i])){
                selected = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
