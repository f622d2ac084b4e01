/*
 * Lists car models, held as Brand rows, under sticky headers grouped by year, and posts a shared
 * SelectEvent through EventBus when a row is tapped. setItems loads the rows and stores the series
 * that every later event carries. The clicked row's Brand is read from a view tag set while
 * binding. The enter code given to the constructor decides whether a previously chosen model is
 * highlighted and whether the first row gets a header.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.event.SelectEvent;
import com.lanvitor.fengche.lib.base.model.Brand;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ModelAdapter extends RecyclerView.Adapter<ModelAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter<ModelAdapter.HeaderViewHolder> {


    private List<Brand> mModels = new ArrayList<>();
    /**
     * One event object serves every click, so each post overwrites the model from the previous
     * one.
     */
    private SelectEvent mSelectEvent=new SelectEvent();
    private String mPreModel;
    private final int white;
    private final int orange;
    private int mEnterCode;

    public ModelAdapter(Context context,int enterCode) {
        white = ContextCompat.getColor(context, R.color.base_fc_c11);
        orange = ContextCompat.getColor(context, R.color.base_fc_c1);
        this.mEnterCode = enterCode;
    }

    /**
     * Reads the Brand stored under tag_model in onBindViewHolder, so it only works on views bound
     * by this adapter.
     */
    public final View.OnClickListener modelOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSelectEvent.setModel((Brand)v.getTag(R.id.tag_model));
            EventBus.getDefault().post(mSelectEvent);
        }
    };

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.baselib_item_model_common_with_margin, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Brand model = mModels.get(position);
        holder.content.setText(model.getName());
        holder.newPrice.setVisibility(View.GONE);
        holder.itemView.setTag(R.id.tag_model,model);
        holder.itemView.setOnClickListener(modelOnclick);
        // Only enter code 1 sets the background: the row whose code equals mPreModel turns orange
        // and the rest white. Other modes never touch it.
        if (mEnterCode==1){
            if (!TextUtils.isEmpty(mPreModel) && TextUtils.equals(mPreModel, model.getCode())) {
                holder.itemView.setBackgroundColor(orange);
            } else {
                holder.itemView.setBackgroundColor(white);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    public void setItems(List<Brand> carLibBrands,Brand series){
        mSelectEvent.setSeries(series);
        mModels.clear();
        mModels.addAll(carLibBrands);
        notifyDataSetChanged();
    }

    /**
     * Takes effect on the next bind; no redraw is requested here.
     */
    public void setPreModel(String preModel) {
        this.mPreModel = preModel;
    }

    @Override
    public long getHeaderId(int position) {
        // The id is the hash of the year, so adjacent rows with the same year share one header. In
        // modes 0 and 3, row 0 returns -1 and has no header.
        return (mEnterCode==0||mEnterCode==3)?position==0?-1:mModels.get(position).getYear().hashCode():mModels.get(position).getYear().hashCode();

    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.baselib_item_car_brand_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // The header text is the year of the first row in its group.
        holder.content.setText(mModels.get(position).getYear());
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView content;
        TextView newPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.baselib_content);
            newPrice = (TextView) itemView.findViewById(R.id.newPrice);
        }
    }
    static class HeaderViewHolder extends RecyclerView.ViewHolder{

        TextView content;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.baselib_content);
        }
    }
}
