/*
 * Backs a single-choice list of DictModel rows: addAll replaces the rows, each row shows its name,
 * and the row at mSecPos gets mOrange text and a visible image while the others get mBlack and a
 * hidden image. A tap stores the tapped position and rebinds every row, and callers read the
 * choice back as a code or a name. In cancel mode, mOldPos remembers the last tap so that tapping
 * the same row twice clears the choice.
 */
package com.lanvitor.fengche.lib.baseview.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.baseview.R;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 列表 Adapter
 */
public class SelectPopAdapter extends RecyclerView.Adapter<SelectPopAdapter.ViewHolder> {

    private List<DictModel> mList;

    public SelectPopAdapter(Context context) {
        mList = new ArrayList<>();
        mContext = context;
        mBlack = ContextCompat.getColor(context, R.color.base_fc_c2);
        mOrange  = ContextCompat.getColor(context, R.color.base_fc_c1);
    }

    /**
     * mSecPos is left as it was, so after a shorter list arrives it can point past the end; the
     * getters guard against that.
     */
    public void addAll(List<DictModel> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    private Context mContext;
    /**
     * -1 means no row is selected; mOldPos moves only in cancel mode or through the setSelected
     * methods.
     */
    private int mSecPos = -1;
    private int mOldPos = -1;
    private int mOrange;
    private int mBlack;
    private boolean isCanCancel;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.baselib_item_list_select, parent,
                        false);
        ViewHolder vh = new ViewHolder(view, mContext);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mContent.setText(mList.get(position).getName());
        if (mSecPos == position) {
            holder.mContent.setTextColor(mOrange);
            holder.mImage.setVisibility(View.VISIBLE);
        } else {
            holder.mContent.setTextColor(mBlack);
            holder.mImage.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With isCanCancel set, tapping row 2 gives mSecPos 2 and mOldPos 2; tapping it
                // again finds mOldPos == 2, so both become -1; a third tap selects it again.
                // Without the flag, repeated taps keep row 2 selected.
                mSecPos = holder.getAdapterPosition();
                if (isCanCancel) {
                    if (mOldPos == mSecPos) {
                        mSecPos = -1;
                    }
                    mOldPos = mSecPos;
                }
                // A full refresh is needed because the previously selected row must be rebound
                // too, to lose its highlight.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mContent;
        public ImageView mImage;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            mContent = (TextView) itemView.findViewById(R.id.baselib_content);
            mImage = (ImageView) itemView.findViewById(R.id.baselib_select);
        }
    }

    public void setSelectedStr(CharSequence selectString) {
        // Each row that does not match resets mSecPos to -1, so the loop ends on the first match
        // or on -1; on an empty list the old index stays. The search covers only the current rows
        // and nothing is redrawn, so call this after addAll.
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(selectString ,mList.get(i).getName())) {
                mSecPos = i;
                break;
            }
            mSecPos = -1;
        }
        // Syncing mOldPos means that, in cancel mode, the next tap on the preset row clears it.
        mOldPos = mSecPos;
    }

    public String getSelectedCode(){
        // Returns "" for an empty list, for no selection, or for an index past the end.
        return mList.size() == 0 || mSecPos == -1 || mSecPos >= mList.size() ? "" : mList.get(mSecPos).getCode();
    }

    public void setSelectedCode(CharSequence selectCode) {
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(selectCode ,mList.get(i).getCode())) {
                mSecPos = i;
                break;
            }
            mSecPos = -1;
        }
        mOldPos = mSecPos;
    }


    public String getSelectedName(){
        return mList.size() == 0 || mSecPos == -1 || mSecPos >= mList.size() ? "" : mList.get(mSecPos).getName();
    }
    public boolean isCanCancel() {
        return isCanCancel;
    }

    public void setCanCancel(boolean canCancel) {
        // Only the click handler reads the flag, so the change applies from the next tap.
        isCanCancel = canCancel;
    }
}
