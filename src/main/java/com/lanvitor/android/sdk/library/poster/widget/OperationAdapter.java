/*
 * Binds a list of Operation entries to RecyclerView rows, each showing the operation's image
 * resource and name. Rows are inflated from a layout id supplied by the caller. A tap on a row
 * passes its Operation to the listener that the Operation carries.
 */
package com.lanvitor.android.sdk.library.poster.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.poster.model.widget.Operation;

import java.util.List;

class OperationAdapter extends RecyclerView.Adapter<OperationAdapter.ViewHolder> {
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView text;
        ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.operator_img);
            text = (TextView) itemView.findViewById(R.id.operator_text);
        }
    }
    private List<Operation> mOperations;
    /**
     * Whatever layout is passed here must contain operator_img and operator_text, since ViewHolder
     * looks both up by id.
     */
    private int mRootViewId;

    OperationAdapter(List<Operation> operations ,int rootViewId) {
        // The list is kept by reference, and getItemCount reads its current size on each call.
        mOperations = operations;
        mRootViewId = rootViewId;
    }

    @Override
    public OperationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(mRootViewId, parent,false);
        return new OperationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Operation operation = mOperations.get(position);
        holder.img.setImageResource(operation.getImg());
        holder.text.setText(operation.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read from the Operation at tap time, not at bind time.
                operation.getOnItemClickListener().onItemClick(operation);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOperations.size();
    }
}
