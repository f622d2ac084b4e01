/*
 * Abstract RecyclerView adapter base that keeps its own list of indexable items and one item-click
 * listener, with a view holder that reports clicks by adapter position. Subclasses create and bind
 * the views.
 */
package com.lanvitor.segment.selector;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

public abstract class RecycleAdapter<T extends IndexableEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<T> mItems = new ArrayList<>();
    private SecondLevelItemClickListener mSecondLevelItemClickListener;

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Replaces the held items with the given list's elements, so later changes to the caller's
     * list are not seen; a null list throws. No change notification is sent here.
     */
    protected void setData(List<T> models) {
        mItems.clear();
        mItems.addAll(models);
    }

    protected List<T> getData(){
        return mItems;
    }

    protected SecondLevelItemClickListener getItemClickListener(){
        return mSecondLevelItemClickListener;
    }

    protected void setOnItemClickListener(SecondLevelItemClickListener itemClickListener){
        mSecondLevelItemClickListener=itemClickListener;
    }

    protected class MyRecyViewHolder extends RecyclerView.ViewHolder{

        public MyRecyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     // The listener must be set before a tap; getAdapterPosition gives the item's
                     // current position in the adapter.
                     getItemClickListener().onItemClick(view,getAdapterPosition());
                 }
             });
        }
    }
}
