/*
 * Renders a list of steps as item views appended to this LinearLayout. For each step, setData
 * computes whether it is the first step and the state of the step after it. It then inflates the
 * item layout asynchronously and sets the title, status icon and left and right connectors in the
 * callback. A done step colours its left connector red, and its right connector turns red only
 * when the next step is also done. Calling setData again appends further items without removing
 * the existing ones.
 */
package com.wellevio.mcgj.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.AsyncLayoutInflater;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;

import java.util.List;

/**
 * 自定义步骤流视图
 */
public class CustomFlowStepView extends LinearLayout {

    /**
     * Kept for colour lookups inside the inflate callbacks.
     */
    private Context mContext;
    private AsyncLayoutInflater asyncLayoutInflater;

    // 特殊类型为 1 表示 未通过
    public class FlowStepBean {

        /**
         * The step class is an inner non-static class, so instances need an enclosing
         * CustomFlowStepView. This form leaves specialType at 0, which renders a done step as
         * completed.
         */
        public FlowStepBean(String title, boolean isDone) {
            this.title = title;
            this.isDone = isDone;
        }

        public FlowStepBean(String title, boolean isDone, int specialType) {
            this.title = title;
            this.isDone = isDone;
            this.specialType = specialType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isDone() {
            return isDone;
        }

        public void setDone(boolean done) {
            isDone = done;
        }

        public int getSpecialType() {
            return specialType;
        }

        public void setSpecialType(int specialType) {
            this.specialType = specialType;
        }

        private String title;
        private boolean isDone;
        private int specialType;
    }



    public CustomFlowStepView(Context context) {
        super(context);
        asyncLayoutInflater = new AsyncLayoutInflater(context);
        mContext = context;
    }

    public CustomFlowStepView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        asyncLayoutInflater = new AsyncLayoutInflater(context);
        mContext = context;
    }

    public CustomFlowStepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        asyncLayoutInflater = new AsyncLayoutInflater(context);
        mContext = context;
    }

    public void setData(List<FlowStepBean> pData) {
        // A null or empty list leaves the view unchanged.
        if (null == pData || pData.isEmpty()) return;
        for (int i = 0; i < pData.size(); i ++) {
            // The code means 0 when the next step is pending, 1 when it is done, and 2 when this
            // is the last step. For example, the steps done, done, pending give 1, 0, 2.
            int isNextDone = 0;
            if (i < pData.size() - 1) {
                isNextDone = pData.get(i + 1).isDone() ? 1 : 0;
            }
            if (i == pData.size() - 1) {
                isNextDone = 2;
            }
            // The step index travels as mArg0 and the next-step code as mArg1, and the tag is
            // unused. Views are attached in the callback, so they appear only after inflation
            // finishes.
            asyncLayoutInflater.inflate(R.layout.layout_base_item_flow_step, this, new OnInflateFinishedListenerEx(null, pData.get(i), i, isNextDone) {
                @Override
                public void onInflateFinished(View view, int resid, ViewGroup parent) {
                    FlowStepBean flowStepBean = (FlowStepBean) mObj;
                    int isNextDone = mArg1;
                    TextView title = (TextView) view.findViewById(R.id.id_title);
                    title.setText(flowStepBean.getTitle());
                    View left = view.findViewById(R.id.id_left);
                    View right = view.findViewById(R.id.id_right);
                    ImageView status = (ImageView) view.findViewById(R.id.id_status);
                    // Only the first step, index 0, hides its left connector.
                    if (mArg0 == 0) {
                        left.setVisibility(View.GONE);
                    } else {
                        left.setVisibility(View.VISIBLE);
                    }
                    if (flowStepBean.isDone()) {
                        // 自身选中
                        left.setBackgroundColor(mContext.getResources().getColor(R.color.base_font_red));
                        // A done step with specialType 1 shows the failed icon and keeps the
                        // layout's title colour. Other done steps get the complete icon and a red
                        // title.
                        if (flowStepBean.getSpecialType() == 1) {
                            status.setImageResource(R.drawable.d_icon_apply_no_pass);
                        } else {
                            status.setImageResource(R.drawable.d_icon_step_complete);
                            title.setTextColor(mContext.getResources().getColor(R.color.base_font_red));
                        }
                    }
                    // 下一个选中
                    if (isNextDone == 2) {
                        right.setVisibility(View.GONE);
                    } else if (isNextDone == 1 && flowStepBean.isDone) {
                        // 自身和下一个都已完成
                        right.setBackgroundColor(mContext.getResources().getColor(R.color.base_font_red));
                    }
                    // parent is this view, passed as the inflate root, so items are appended in
                    // the order the callbacks arrive.
                    parent.addView(view);
                }
            });
        }
    }
}
