/*
 * Shows one row per TaskSettingBean with three targets: customer, order and car aim. Rows with
 * is_can_edit == 1 show EditTexts and other rows show plain TextViews. Any value above 10000 is
 * shown as 10000. Every text change goes to OnAimChangedListener with the holder's adapter
 * position and the parsed integer. When a field loses focus, its text is normalised. For the
 * customer aim, losing focus also recomputes the group row's total from the member beans and
 * writes it into the group TextViews gathered in textViewList. setList must be called before rows
 * can be shown.
 */
package com.wellevio.mcgj.android.sdk.task.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.old.view.picassoTransform.PicassoRoundTransform;
import com.wellevio.mcgj.android.sdk.task.bean.TaskSettingBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TaskSettingRecyclerViewAdapter extends RecyclerView.Adapter<TaskSettingViewHolder> {

    private Context mContext = null;
    /**
     * Null until setList is called; getItemCount returns 0 while it is null.
     */
    private List<TaskSettingBean> dataList;
    /**
     * Filled in onBindViewHolder with the customer-aim TextViews of non-editable rows, each tagged
     * with its group_id. The customer focus handler scans it to refresh group totals.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private LayoutInflater mInflater;
    public OnAimChangedListener mOnAimChangedListener;

    private final Picasso mPicasso;
    private PicassoRoundTransform mRoundTransform;

    public TaskSettingRecyclerViewAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mPicasso = Picasso.with(context);
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setList(List<TaskSettingBean> List) {
        this.dataList = List;
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(TaskSettingViewHolder holder) {
        super.onViewRecycled(holder);
        holder.isRecycled = true;
    }

    @NonNull
    @Override
    public TaskSettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.l_task_setting_list_item, parent, false);
        return new TaskSettingViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final TaskSettingViewHolder vh, int position) {
        // A null bean returns early, so the view keeps whatever its previous bind left in it.
        final TaskSettingBean listBean = dataList.get(position);
        if (listBean == null) {
            return;
        }
        // Group rows (is_group == 1) get a grey background and member rows get white.
        if (listBean.getIs_group() == 1) {
            vh.itemRootView.setBackgroundColor(mContext.getResources().getColor(R.color.ui_base_default_background_f5f5f5));
        } else {
            vh.itemRootView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        // Fixes the name column to the width of a constant sample string, as in the other list
        // adapters.
        int width = (int) vh.nameTv.getPaint().measureText("员工员工...");
        vh.nameTv.setWidth(width);
        String name = listBean.getSys();
        // Same truncation rule applied to getSys(): over four characters keeps the first four plus
        // "...", and empty shows "--".
        if (!TextUtils.isEmpty(name) && name.length() > 4) {
            name = name.substring(0, 4) + "...";
            vh.nameTv.setText(name);
        } else {
            vh.nameTv.setText(TextUtils.isEmpty(name) ? "--" : name);
        }

        vh.itemRootView.requestFocus();

        // Both view sets stay filled below, so switching between edit and read-only modes only
        // changes visibility.
        if (listBean.getIs_can_edit() == 1) {
            vh.cusAimTv.setVisibility(View.VISIBLE);
            vh.orderAimTv.setVisibility(View.VISIBLE);
            vh.carAimTv.setVisibility(View.VISIBLE);

            vh.cusAimTvGroup.setVisibility(View.GONE);
            vh.orderAimTvGroup.setVisibility(View.GONE);
            vh.carAimTvGroup.setVisibility(View.GONE);
        } else {
            vh.cusAimTv.setVisibility(View.GONE);
            vh.orderAimTv.setVisibility(View.GONE);
            vh.carAimTv.setVisibility(View.GONE);

            vh.cusAimTvGroup.setVisibility(View.VISIBLE);
            vh.orderAimTvGroup.setVisibility(View.VISIBLE);
            vh.carAimTvGroup.setVisibility(View.VISIBLE);

        }

        // Above 10000 both views show "10000", and the group view gets no tag and is not added to
        // textViewList. Otherwise only the visible view is set. For example, 300 on a non-editable
        // row puts "300" in the group TextView, tags it with group_id and adds it to the list.
        if (listBean.getCusAim() > 10000) {
            vh.cusAimTv.setText(10000 + "");
            vh.cusAimTvGroup.setText(10000 + "");
        } else {
            if (listBean.getIs_can_edit() == 1) {
                vh.cusAimTv.setText("" + listBean.getCusAim());
            } else {
                vh.cusAimTvGroup.setText("" + listBean.getCusAim());
                // The focus handler matches this tag against Integer.valueOf of the group bean's
                // group_id.
                vh.cusAimTvGroup.setTag(listBean.getGroup_id());
                textViewList.add(vh.cusAimTvGroup);
            }
        }
        // A watcher is added only while the holder has never been recycled.
        if (!vh.isRecycled) {
            vh.cusAimTv.addTextChangedListener(new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    /**
                     * 这样做是因为EditText文本为空会报异常
                     */
                    int val = TextUtils.isEmpty(s.toString()) ? 0 : Integer.valueOf((s.toString()));
                    LogUtils.v("DaLongDDDDDDD", val + "    " + vh.getAdapterPosition());
                    if (mOnAimChangedListener != null) {
                        // The position is passed as is, which is RecyclerView.NO_POSITION (-1)
                        // when the holder is not bound to a position.
                        mOnAimChangedListener.onCusAimChanged(vh.getAdapterPosition(), val);
                    }
                }
            });
        }

        vh.cusAimTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus a lone "0" is cleared so that typing replaces it rather than
                // appending to it.
                if (hasFocus) {
                    if (TextUtils.equals(vh.cusAimTv.getText(), "0")) {
                        vh.cusAimTv.setText("");
                    }

                    vh.cusAimTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_edit_blue_line_5dp));
                    vh.cusAimTv.setTextColor(mContext.getResources().getColor(R.color.ui_primary_color_0055FF));
                } else {
                    LogUtils.v("DaLong失去焦点" + vh.getAdapterPosition());
                    // On losing focus the text is normalised in this order: empty becomes "0",
                    // leading zeros are stripped ("007" becomes "7"), then anything over 10000 is
                    // capped ("25000" becomes "10000"). Each rewrite fires the watcher with the
                    // new value.
                    if (TextUtils.isEmpty(vh.cusAimTv.getText())) {
                        vh.cusAimTv.setText("0");
                    }
                    if (vh.cusAimTv.getText().length() > 1 && vh.cusAimTv.getText().toString().startsWith("0")) {
                        vh.cusAimTv.setText(Integer.valueOf(vh.cusAimTv.getText().toString()) + "");
                    }
                    if (Integer.valueOf(vh.cusAimTv.getText().toString()) > 10000) {
                        vh.cusAimTv.setText(10000 + "");
                    }
                    vh.cusAimTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_edit_grey_line_5dp));
                    vh.cusAimTv.setTextColor(mContext.getResources().getColor(R.color.font_black));
                    // Stops before dataList is indexed by the holder's adapter position when that
                    // position is NO_POSITION.
                    if (vh.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Finds the group row sharing this row's group_id. If several group rows
                    // match, the last one wins.
                    TaskSettingBean groupBean = null;
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getIs_group() == 1 && dataList.get(i).getGroup_id() == dataList.get(vh
                                .getAdapterPosition()).getGroup_id()) {
                            groupBean = dataList.get(i);
                        }
                    }
                    // Sums cusAim over the member rows of the group into the group bean and the
                    // group TextViews tagged with its group_id, so members with 3 and 5 give the
                    // group 8. The adapter never writes a member's cusAim, so the sum only
                    // reflects edits the listener has already stored in the beans.
                    int cusAim = 0;
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getIs_group() != 1 && dataList.get(i).getGroup_id() == dataList.get(vh
                                .getAdapterPosition()).getGroup_id()) {
                            cusAim += dataList.get(i).getCusAim();
                        }
                    }
                    // Without a matching group row nothing is updated. Otherwise the bean keeps
                    // the full sum and only the shown text is capped; for example, members with
                    // 7000 and 6000 store 13000 in the bean but display "10000".
                    if (groupBean != null) {
                        groupBean.setCusAim(cusAim);
                        for (TextView groupTv : textViewList) {
                            if (Integer.valueOf(groupBean.getGroup_id()).equals(groupTv.getTag())) {
                                groupTv.setText(Math.min(cusAim, 10000) + "");
                            }
                        }
                    }

                }
            }
        });

        if (!vh.isRecycled) {
            vh.orderAimTv.addTextChangedListener(new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    /**
                     * 这样做是因为EditText文本为空会报异常
                     */
                    int val = 0;
                    // Reads the text from the view rather than from s, which gives the same text.
                    // Empty is treated as "0" before parsing.
                    String msg = TextUtils.isEmpty(vh.orderAimTv.getText().toString()) ? "0" : vh.orderAimTv.getText()
                            .toString();
                    val = Integer.valueOf(msg);
                    if (mOnAimChangedListener != null) {
                        mOnAimChangedListener.onOrderAimChanged(vh.getAdapterPosition(), val);
                    }
                }
            });
        }


        // Unlike the customer aim, the order aim sets both views whatever the edit mode, and its
        // group view is neither tagged nor listed. No group total is recomputed for it.
        if (listBean.getOrderAim() > 10000) {
            vh.orderAimTv.setText(10000 + "");
            vh.orderAimTvGroup.setText(10000 + "");
        } else {
            vh.orderAimTv.setText("" + listBean.getOrderAim());
            vh.orderAimTvGroup.setText("" + listBean.getOrderAim());
        }
        vh.orderAimTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same focus behaviour as the customer aim (clear "0" on focus, then empty to "0",
                // strip leading zeros, cap at 10000 on blur), with no group total step.
                if (hasFocus) {
                    if (TextUtils.equals(vh.orderAimTv.getText(), "0")) {
                        vh.orderAimTv.setText("");
                    }
                    vh.orderAimTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable
                            .shape_edit_blue_line_5dp));
                    vh.orderAimTv.setTextColor(mContext.getResources().getColor(R.color.ui_text_black_1A1A1A));
                } else {
                    if (TextUtils.isEmpty(vh.orderAimTv.getText())) {
                        vh.orderAimTv.setText("0");
                    }
                    if (vh.orderAimTv.getText().length() > 1 && vh.orderAimTv.getText().toString().startsWith("0")) {
                        vh.orderAimTv.setText(Integer.valueOf(vh.orderAimTv.getText().toString()) + "");
                    }
                    if (Integer.valueOf(vh.orderAimTv.getText().toString()) > 10000) {
                        vh.orderAimTv.setText(10000 + "");
                    }
                    vh.orderAimTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable
                            .shape_edit_grey_line_5dp));
                    vh.orderAimTv.setTextColor(mContext.getResources().getColor(R.color.font_black));
                }
            }
        });

        // Car-aim watcher, added under the same first-bind rule. Empty text reports 0.
        if (!vh.isRecycled) {
            vh.carAimTv.addTextChangedListener(new MyTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    /**
                     * 这样做是因为EditText文本为空会报异常
                     */
                    int val = 0;
                    String msg = TextUtils.isEmpty(vh.carAimTv.getText().toString()) ? "0" : vh.carAimTv.getText()
                            .toString();
                    val = Integer.valueOf(msg);
                    if (mOnAimChangedListener != null) {
                        mOnAimChangedListener.onCarAimChanged(vh.getAdapterPosition(), val);
                    }
                }
            });
        }

        // Car aim follows the order-aim pattern: both views are set and values over 10000 show
        // "10000".
        if (listBean.getCarAim() > 10000) {
            vh.carAimTv.setText(10000 + "");
            vh.carAimTvGroup.setText(10000 + "");
        } else {
            vh.carAimTv.setText("" + listBean.getCarAim());
            vh.carAimTvGroup.setText("" + listBean.getCarAim());
        }
        vh.carAimTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same focus normalisation as the order aim.
                if (hasFocus) {
                    if (TextUtils.equals(vh.carAimTv.getText(), "0")) {
                        vh.carAimTv.setText("");
                    }
                    vh.carAimTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable
                            .shape_edit_blue_line_5dp));
                    vh.carAimTv.setTextColor(mContext.getResources().getColor(R.color.ui_text_black_1A1A1A));
                } else {
                    if (TextUtils.isEmpty(vh.carAimTv.getText())) {
                        vh.carAimTv.setText("0");
                    }
                    if (vh.carAimTv.getText().length() > 1 && vh.carAimTv.getText().toString().startsWith("0")) {
                        vh.carAimTv.setText(Integer.valueOf(vh.carAimTv.getText().toString()) + "");
                    }
                    if (Integer.valueOf(vh.carAimTv.getText().toString()) > 10000) {
                        vh.carAimTv.setText(10000 + "");
                    }
                    vh.carAimTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable
                            .shape_edit_grey_line_5dp));
                    vh.carAimTv.setTextColor(mContext.getResources().getColor(R.color.font_black));
                }
            }
        });

        // Separator is hidden only above the first row.
        if (position == 0) {
            vh.spLine.setVisibility(View.GONE);
        } else {
            vh.spLine.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Leaves the two other TextWatcher callbacks empty so the anonymous watchers above only
     * implement afterTextChanged.
     */
    abstract class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    }

    /**
     * itemPos is the holder's adapter position when the text changed. The value is the parsed
     * field text, with empty counted as 0.
     */
    public interface OnAimChangedListener {
        public void onCusAimChanged(int itemPos, int newCusAim);

        public void onOrderAimChanged(int itemPos, int newOrderAim);

        public void onCarAimChanged(int itemPos, int newCarAim);
    }

    public void setOnAimChangedListener(OnAimChangedListener onAimChangedListener) {
        this.mOnAimChangedListener = onAimChangedListener;
    }

}
