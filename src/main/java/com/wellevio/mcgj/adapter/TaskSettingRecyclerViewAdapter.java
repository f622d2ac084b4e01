/*
 * Shows one RecyclerView row per task-setting entry: a shortened seller name and three editable
 * numeric targets, each capped at 10000 on display. Every edit is parsed to an int and sent
 * through OnAimChangedListener with the holder's current adapter position, so the caller holds the
 * data and this adapter only reflects it. setList must supply a list before any row appears,
 * because the item count is zero while the list is null. The holder's isRecycled flag, set in
 * onViewRecycled, decides whether a bind still attaches the text watchers.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.TaskSettingBean;
import com.wellevio.mcgj.view.picassoTransform.PicassoRoundTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TaskSettingRecyclerViewAdapter extends RecyclerView.Adapter<TaskSettingViewHolder> {
    private List<TaskSettingBean> dataList;
    private Context mContext = null;
    private LayoutInflater mInflater;
    private PicassoRoundTransform mRoundTransform;
    private final Picasso mPicasso;
    /**
     * Can be set directly or through the setter; null is allowed, since each watcher checks it
     * before calling.
     */
    public OnAimChangedListener mOnAimChangedListener;
    public TaskSettingRecyclerViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mPicasso = Picasso.with(context);
    }



    /**
     * Keeps the caller's list by reference and rebinds every row; later changes to that list only
     * show after another setList or notify call.
     */
    public void setList(List<TaskSettingBean> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(@NonNull TaskSettingViewHolder holder) {
        super.onViewRecycled(holder);
        // Nothing here sets the flag back to false, so a holder gets its text watchers only on
        // binds before its first recycle.
        holder.isRecycled = true;
    }

    @Override
    public TaskSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.l_task_setting_list_item, parent, false);
        TaskSettingViewHolder holder = new TaskSettingViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final TaskSettingViewHolder vh, int position) {
        TaskSettingBean resBean = dataList.get(position);
        if (null != resBean) {
            // 给销售姓名设定宽度, 没有文本则显示--, 超过4个字则显示前4个字加...
            final int textLength = (int) vh.nameTv.getPaint().measureText("员工员工...");
            vh.nameTv.setWidth(textLength);
            String name = resBean.getSys();
            // Example: a six-character name keeps its first four characters plus "...", while a
            // name of exactly four characters is shown whole.
            if (!TextUtils.isEmpty(name) && name.length() > 4) {
                name = name.substring(0, 4) + "...";
                vh.nameTv.setText(name);
            } else {
                vh.nameTv.setText(TextUtils.isEmpty(name) ? "--" : name);
            }
            vh.itemRootView.requestFocus();
            // A new holder has isRecycled false, so its first bind attaches the watcher; after
            // onViewRecycled, the watcher already on the field is reused and no second one is
            // added.
            if (!vh.isRecycled) {
                vh.cusAimTv.addTextChangedListener(new MyTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty text counts as 0, so clearing the field reports 0 instead of
                        // reaching Integer.valueOf with an empty string.
                        final int value = Integer.valueOf(TextUtils.isEmpty(s.toString()) ? "0" : s.toString());
                        if (mOnAimChangedListener != null) {
                            // getAdapterPosition is read at edit time, so the callback names the
                            // row the holder shows now, not the row it was first bound to.
                            mOnAimChangedListener.onCusAimChanged(vh.getAdapterPosition(), value);
                        }

                    }
                });
            }
            // Example: a stored 12500 shows as "10000". Because the watcher is already attached,
            // this setText also fires it and reports the shown value to the listener.
            if (resBean.getCusAim() > 10000) {
                vh.cusAimTv.setText("10000");
            } else {
                vh.cusAimTv.setText(resBean.getCusAim() + "");
            }
            vh.cusAimTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Clearing a lone "0" on focus lets the user type a new number without
                        // deleting the zero first; the watcher reports that empty text as 0.
                        if (TextUtils.equals(vh.cusAimTv.getText(), "0")) {
                            vh.cusAimTv.setText("");
                        }
                        vh.cusAimTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_edit_orange_line_5dp));
                        vh.cusAimTv.setTextColor(mContext.getResources().getColor(R.color.base_bt_bg_orange));
                    } else {
                        // Clean-up on focus loss runs in a fixed order: empty text becomes "0",
                        // then leading zeros are stripped, then the value is capped.
                        if (TextUtils.isEmpty(vh.cusAimTv.getText())) {
                            vh.cusAimTv.setText("0");
                        }
                        // Example: "007" has length 3 and starts with 0, so Integer.valueOf gives
                        // 7 and the field shows "7"; a single "0" fails the length check and
                        // stays.
                        if (vh.cusAimTv.getText().length() > 1) {
                            if (vh.cusAimTv.getText().toString().startsWith("0"))
                                vh.cusAimTv.setText(Integer.valueOf(vh.cusAimTv.getText().toString()) + "");
                        }
                        // Typed values are capped only when focus leaves, so "25000" becomes
                        // "10000". While the user is typing, the watcher reports the uncapped
                        // number.
                        if (Integer.valueOf(vh.cusAimTv.getText().toString()) > 10000) {
                            vh.cusAimTv.setText("10000");
                        }
                        vh.cusAimTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_edit_grey_line_5dp));
                        vh.cusAimTv.setTextColor(mContext.getResources().getColor(R.color.font_black));
                    }
                }
            });

            if (!vh.isRecycled) {
                vh.orderAimTv.addTextChangedListener(new MyTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Reads the field rather than s; both hold the same text, because
                        // afterTextChanged receives the field's own Editable.
                        final int value = Integer.valueOf(TextUtils.isEmpty(vh.orderAimTv.getText().toString()) ? "0" : vh.orderAimTv.getText().toString());
                        if (mOnAimChangedListener != null) {
                            mOnAimChangedListener.onOrderAimChanged(vh.getAdapterPosition(), value);
                        }

                    }
                });
            }
            // Same cap and immediate report as the customer target.
            if (resBean.getOrderAim() > 10000) {
                vh.orderAimTv.setText("10000");
            } else {
                vh.orderAimTv.setText(resBean.getOrderAim() + "");
            }
            // Same focus handling as the customer field, applied to the order target.
            vh.orderAimTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (TextUtils.equals(vh.orderAimTv.getText(), "0")) {
                            vh.orderAimTv.setText("");
                        }
                        vh.orderAimTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_edit_orange_line_5dp));
                        vh.orderAimTv.setTextColor(mContext.getResources().getColor(R.color.base_bt_bg_orange));
                    } else {
                        if (TextUtils.isEmpty(vh.orderAimTv.getText())) {
                            vh.orderAimTv.setText("0");
                        }
                        if (vh.orderAimTv.getText().length() > 1) {
                            if (vh.orderAimTv.getText().toString().startsWith("0"))
                                vh.orderAimTv.setText(Integer.valueOf(vh.orderAimTv.getText().toString()) + "");
                        }
                        if (Integer.valueOf(vh.orderAimTv.getText().toString()) > 10000) {
                            vh.orderAimTv.setText("10000");
                        }
                        vh.orderAimTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_edit_grey_line_5dp));
                        vh.orderAimTv.setTextColor(mContext.getResources().getColor(R.color.font_black));
                    }
                }
            });

            if (!vh.isRecycled) {
                vh.carAimTv.addTextChangedListener(new MyTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        final int value = Integer.valueOf(TextUtils.isEmpty(vh.carAimTv.getText().toString()) ? "0" : vh.carAimTv.getText().toString());
                        if (mOnAimChangedListener != null) {
                            mOnAimChangedListener.onCarAimChanged(vh.getAdapterPosition(), value);
                        }

                    }
                });
            }
            if (resBean.getCarAim() > 10000) {
                vh.carAimTv.setText("10000");
            } else {
                vh.carAimTv.setText(resBean.getCarAim() + "");
            }
            // Same focus handling as the customer field, applied to the car target.
            vh.carAimTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (TextUtils.equals(vh.carAimTv.getText(), "0")) {
                            vh.carAimTv.setText("");
                        }
                        vh.carAimTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_edit_orange_line_5dp));
                        vh.carAimTv.setTextColor(mContext.getResources().getColor(R.color.base_bt_bg_orange));
                    } else {
                        if (TextUtils.isEmpty(vh.carAimTv.getText())) {
                            vh.carAimTv.setText("0");
                        }
                        if (vh.carAimTv.getText().length() > 1) {
                            if (vh.carAimTv.getText().toString().startsWith("0"))
                                vh.carAimTv.setText(Integer.valueOf(vh.carAimTv.getText().toString()) + "");
                        }
                        if (Integer.valueOf(vh.carAimTv.getText().toString()) > 10000) {
                            vh.carAimTv.setText("10000");
                        }
                        vh.carAimTv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_edit_grey_line_5dp));
                        vh.carAimTv.setTextColor(mContext.getResources().getColor(R.color.font_black));
                    }
                }
            });

            // Both branches are needed because holders are reused. Only row 0 hides the separator,
            // and a holder moved from row 0 to a later row shows it again.
            if (position == 0) {
                vh.spLine.setVisibility(View.GONE);
            } else {
                vh.spLine.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Supplies empty beforeTextChanged and onTextChanged, so each field's watcher only overrides
     * afterTextChanged.
     */
    abstract class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }


    @Override
    public int getItemCount() {
        // Stays zero until setList gives a non-null list, which keeps onBindViewHolder from
        // reading a null dataList.
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnAimChangedListener(OnAimChangedListener onAimChangedListener) {
        mOnAimChangedListener = onAimChangedListener;
    }

    /**
     * Each callback gets the adapter position at edit time and the parsed value. That value can
     * exceed 10000 until the field loses focus and is capped.
     */
    public interface OnAimChangedListener {
        void onCusAimChanged(int position, int value);

        void onOrderAimChanged(int position, int value);

        void onCarAimChanged(int position, int value);
    }
}
