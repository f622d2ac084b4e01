/*
 * Renders a list of TopParamsBean entries as text tabs and highlights the one whose layout
 * position matches the stored selection. convert() binds every row and either draws a blue bottom
 * bar with title colour and fake bold, or resets the row to a transparent bar with body colour.
 * setCurrentSelect() changes the stored index and rebinds every row, so the old highlight is
 * cleared by the same convert() path.
 */
package com.wellevio.mcgj.android.sdk.modeldata.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractQuickAdapter;
import com.wellevio.mcgj.android.sdk.modeldata.R;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelDataModelBean;

import java.util.List;

public class ModelDataModelYearAdapter  extends AbstractQuickAdapter<ModelDataModelBean.TopParamsBean> {
    /**
     * Index of the highlighted row in layout positions. It starts at 0, so the first row is
     * highlighted until setCurrentSelect is called.
     */
    private int mCurrentSelectPosition;
    private TextPaint mTextPaint = new TextPaint();

    public ModelDataModelYearAdapter(int layoutResId, @Nullable List<ModelDataModelBean.TopParamsBean> data) {
        super(layoutResId, data);
        mTextPaint.setTextSize(SizeUtils.dp2px(14));
        mCurrentSelectPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelDataModelBean.TopParamsBean item) {
        TextView textView = helper.getView(R.id.tv_quotation_car_model_region);
        textView.setText(item.getText());
        // The stored index is compared with the holder's layout position, so callers must count
        // positions the way the RecyclerView lays rows out. A value outside the list highlights
        // nothing.
        if(mCurrentSelectPosition == helper.getLayoutPosition()){
            GradientDrawable topDrawable = new GradientDrawable();
            topDrawable.setColor(ColorUtils.getColor(R.color.ui_primary_color_0055FF));
            topDrawable.setShape(GradientDrawable.RECTANGLE);
            topDrawable.setCornerRadius(SizeUtils.dp2px(2));
            int width = SizeUtils.dp2px(24);
            int height= SizeUtils.dp2px(4);
            // setCompoundDrawables draws with the drawable's own bounds, so without this 24x4 dp
            // rectangle the bar would have zero size and not appear.
            topDrawable.setBounds(0,0,width,height);
            textView.setCompoundDrawables(null,null,null,topDrawable);
            textView.setTextColor(ContextCompat.getColor(getContext(),R.color.ui_text_title_color_1B1C33));
            textView.getPaint().setFakeBoldText(true);
        }else{
            // The unselected bar is transparent and 0 wide but keeps the same 4 dp height, so the
            // text reserves equal space below it and does not shift when the selection moves.
            GradientDrawable topDrawable = new GradientDrawable();
            topDrawable.setColor(Color.TRANSPARENT);
            topDrawable.setShape(GradientDrawable.RECTANGLE);
            int width = 0;
            int height= SizeUtils.dp2px(4);
            topDrawable.setBounds(0,0,width,height);
            textView.setCompoundDrawables(null,null,null,topDrawable);
            textView.setTextColor(ContextCompat.getColor(getContext(),R.color.ui_text_body_color_5E5E66));
            textView.getPaint().setFakeBoldText(false);
        }
    }

    public void setCurrentSelect(int position){
        mCurrentSelectPosition = position;
        // A full rebind is needed because both the previous and the new row must be redrawn: the
        // else branch in convert() clears the old highlight.
        notifyDataSetChanged();
    }
}
