/*
 * Renders RevisitBean rows in a BaseQuickAdapter list, highlighting the row whose id matches
 * mRevisitId and showing delete controls on custom rows. A row tap moves the highlight to that
 * bean, notifies the ItemLinstener and then rebinds every row. For rows whose revisitCustom is 1,
 * both the selected icon and the delete button report onDeleteClick.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.RevisitBean;

public class CustomerRevisitTypeAdapter extends BaseQuickAdapter<RevisitBean, BaseViewHolder> {
    private ItemLinstener itemLinstener;
    /**
     * mRevisitId holds the id of the highlighted bean and is updated by row taps; mRevisitCustom
     * is only stored by setDatas.
     */
    private int mRevisitId, mRevisitCustom;

    public void setItemLinstener(ItemLinstener itemLinstener) {
        this.itemLinstener = itemLinstener;
    }

    /**
     * Does not refresh the list; call notifyDataSetChanged afterwards for the new highlight to
     * appear.
     */
    public void setDatas(int mRevisitId, int mRevisitCustom) {
        this.mRevisitId = mRevisitId;
        this.mRevisitCustom = mRevisitCustom;
    }

    public CustomerRevisitTypeAdapter() {
        super(R.layout.l_customer_revisit_type_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RevisitBean sourceBean) {
        // A new holder is built on each bind and not kept, so the view lookups run every time a
        // row is bound.
        ViewHolder holder = new ViewHolder();
        holder.mTextView_name = (TextView) baseViewHolder.getView(R.id.id_name);
        holder.mIvSelected = (ImageView) baseViewHolder.getView(R.id.id_selected);
        holder.btnDelete = (Button) baseViewHolder.getView(R.id.btnDelete);
        holder.rootView = (RelativeLayout) baseViewHolder.getView(R.id.rootView);
        holder.mTextView_name.setText(sourceBean.getRevisit());
        holder.mTextView_name.setVisibility(View.VISIBLE);
        // The text colour is set in both branches because reused rows keep their previous colour.
        if (mRevisitId == sourceBean.getId()) {
            holder.mTextView_name.setTextColor(getContext().getResources().getColor(R.color.ui_primary_color_0055FF));
        } else {
            holder.mTextView_name.setTextColor(getContext().getResources().getColor(R.color.ui_text_title_color_1B1C33));
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is stored before notifyDataSetChanged so that the rebind highlights the
                // tapped row and clears the previous one.
                mRevisitId = sourceBean.getId();
                if (itemLinstener != null) {
                    // getAdapterPosition is read at click time, so it reflects any inserts or
                    // removals since the bind. It can be RecyclerView.NO_POSITION (-1) if the row
                    // is no longer in the adapter.
                    itemLinstener.onItemClick(baseViewHolder.getAdapterPosition(),sourceBean);
                }
                notifyDataSetChanged();
            }
        });

        if(sourceBean.getRevisitCustom()==1){
            holder.mIvSelected.setVisibility(View.VISIBLE);
            holder.btnDelete.setVisibility(View.VISIBLE);
            holder.mIvSelected.setOnClickListener(view -> {
                if (itemLinstener != null) {
                    itemLinstener.onDeleteClick(baseViewHolder.getAdapterPosition(),sourceBean);
                }
            });
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemLinstener != null) {
                        itemLinstener.onDeleteClick(baseViewHolder.getAdapterPosition(),sourceBean);
                    }
                }
            });
        }else{
            // Non-custom rows hide both controls; listeners from an earlier bind remain, but
            // hidden views receive no clicks.
            holder.mIvSelected.setVisibility(View.GONE);
            holder.btnDelete.setVisibility(View.GONE);

        }

    }

    static class ViewHolder {
        TextView mTextView_name;
        RelativeLayout rootView;
        ImageView mIvSelected;
        Button btnDelete;
    }

    /**
     * onItemClick follows a row tap; onDeleteClick follows a tap on either delete control of a
     * custom row.
     */
    public interface ItemLinstener {
        void onItemClick(int position,RevisitBean bean);
        void onDeleteClick(int position,RevisitBean bean);
    }

}
