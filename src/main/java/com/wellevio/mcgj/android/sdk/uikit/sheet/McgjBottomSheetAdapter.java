/*
 * RecyclerView adapter that renders each McgjBottomSheetBean as one bottom-sheet row. Every row
 * inflates the same item layout. onBindViewHolder then copies the bean's text, optional size,
 * color and left icon, icon padding, gravity and left margin onto the row's McgjSheetTextView. Row
 * clicks go to the listener with the holder, the position and the bean.
 */
package com.wellevio.mcgj.android.sdk.uikit.sheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.uikit.R;
import com.wellevio.mcgj.android.sdk.uikit.sheet.bean.McgjBottomSheetBean;

import java.util.List;

public class McgjBottomSheetAdapter extends RecyclerView.Adapter<McgjBottomSheetAdapter.VH> {
    private Context context;

    /**
     * May be null, and getItemCount then reports 0 rows; it is held by reference, so binding reads
     * whatever list was last set.
     */
    private List<McgjBottomSheetBean> sheetBeans;

    private OnItemClickListener clickListener;

    public McgjBottomSheetAdapter(Context context) {
        this.context = context;
    }

    public List<McgjBottomSheetBean> getSheetBeans() {
        return sheetBeans;
    }

    public void setSheetBeans(List<McgjBottomSheetBean> sheetBeans) {
        this.sheetBeans = sheetBeans;
    }

    public McgjBottomSheetAdapter setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public McgjBottomSheetAdapter(Context context, List<McgjBottomSheetBean> sheetBeans) {
        this.sheetBeans = sheetBeans;
        this.context = context;

    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent for its layout params but not attached, as RecyclerView
        // expects.
        return new VH(LayoutInflater.from(context).inflate(R.layout.mcgj_ui_sheet_bottom_item, parent, false));
    }

    @Override
    public void onBindViewHolder(McgjBottomSheetAdapter.VH holder, int position) {
        McgjSheetTextView sheetTextView = holder.itemView.findViewById(R.id.ui_sheet_item_text);
        sheetTextView.setText(sheetBeans.get(position).getTitle());

        // A 0 in textSize, color or drawableId means unset and keeps the row's current value, so a
        // color whose int value is 0 is treated as unset.
        if(sheetBeans.get(position).getTextSize()!=0){
            sheetTextView.setTextSize(sheetBeans.get(position).getTextSize());
        }
        if(sheetBeans.get(position).getColor()!=0){
            sheetTextView.setTextColor(sheetBeans.get(position).getColor());
        }
        if(sheetBeans.get(position).getDrawableId()!=0){
            sheetTextView.setCompoundDrawablesWithIntrinsicBounds(sheetBeans.get(position).getDrawableId(),0,0,0);
        }
        // Padding and gravity are applied unconditionally, so a bean's 0 values are used as given.
        sheetTextView.setCompoundDrawablePadding(sheetBeans.get(position).getDrawablePadding());
        sheetTextView.setGravity(sheetBeans.get(position).getGravity());

        // The cast requires the text view's parent in the item layout to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sheetTextView.getLayoutParams();
        params.gravity = sheetBeans.get(position).getLayoutGravity();
        // Only the left margin comes from the bean; the other three are set to 0.
        params.setMargins(sheetBeans.get(position).getMarginLeft(),0,0,0);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // Reports the position captured when this row was bound.
                    clickListener.onClick(holder, position, sheetBeans.get(position));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return sheetBeans == null ? 0 : sheetBeans.size();
    }


    /**
     * Package-private, so McgjBottomSheetBuilder in the same package can supply it.
     */
    interface OnItemClickListener {
        void onClick(VH holder, int position, McgjBottomSheetBean bean);
    }

    static class VH extends RecyclerView.ViewHolder {


        public VH(View itemView) {
            super(itemView);
        }

    }
}
