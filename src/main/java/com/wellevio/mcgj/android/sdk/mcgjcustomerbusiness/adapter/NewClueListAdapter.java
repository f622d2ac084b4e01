/*
 * Binds clue rows in a ListView in one of two modes. In edit mode each row shows a checkbox tied
 * to the clue's selected flag, a row tap toggles it, and changes go to
 * OnItemCheckedChangeListener, while the action buttons are hidden. Otherwise a row tap goes to
 * OnItemDetailClickListener, and the distribute, follow and phone buttons share one
 * OnItemClickListener that tells them apart by a string stored on the clicked view under
 * R.id.tag_name. setEditMode and setData only change fields, so the caller must refresh the list
 * to show the change.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.NewClueBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.TimeUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NewClueListAdapter extends BaseAdapter {
    /**
     * Backing list held by reference: setData replaces it without copying, and getData returns the
     * same list.
     */
    private List<NewClueBean.DataBean.ListBean> mData;
    private OnItemClickListener mOnItemClickListener;
    private LayoutInflater mLayoutInflater;
    private Picasso mPicasso;
    private Context mContext;
    /**
     * Role code from the caller; only the values 1 and 6 can show the distribute button.
     */
    private int mRole;
    /**
     * Read in each getView call, so a change reaches only rows that are bound again.
     */
    private boolean editMode;
    private String listType = "";
    /**
     * 一键拨号
     */
    public static final String V_TAG_PHONE = "phone";
    /**
     * 关注
     */
    public static final String V_TAG_FOLLOW = "follow";
    /**
     * 分配
     */
    public static final String V_TAG_DISTRIBUTE = "distribute";
    private String mTag;
    private OnItemCheckedChangeListener mOnItemCheckedChangeListener;
    private OnItemDetailClickListener mOnItemDetailClickListener;

    public void setListType(String listType) {
        this.listType = listType;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public NewClueListAdapter(Context context, int role, List<NewClueBean.DataBean.ListBean> data, Picasso picasso, String tag) {
        super();
        this.mContext = context;
        this.mRole = role;
        this.mData = data;
        this.mPicasso = picasso;
        this.mTag = tag;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mData.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View arg1, ViewGroup parent) {
        // The clue is taken first, so every listener created below captures this row's clue and
        // position.
        final NewClueBean.DataBean.ListBean bean = mData.get(position);
        View result = arg1;
        ViewHolder holder;
        // A new row is inflated and its views are looked up once. The holder is kept in the row's
        // tag so recycled rows skip the lookups.
        if (result == null) {
            result = mLayoutInflater.inflate(R.layout.item_new_clue, null);
            holder = new ViewHolder();
            result.setTag(holder);
            holder.itemRootView = result.findViewById(R.id.id_root_layout);
            holder.nameTv = (TextView) result.findViewById(R.id.id_name);
            holder.sexIv = (TextView) result.findViewById(R.id.id_sex);
            holder.sourceTypeIv = (ImageView) result.findViewById(R.id.id_source_tag);
            holder.dateTv = (TextView) result.findViewById(R.id.id_date);
            holder.titleTv = (TextView) result.findViewById(R.id.id_title);
            holder.sourceTv = (TextView) result.findViewById(R.id.id_source);
            holder.priceTv = (TextView) result.findViewById(R.id.id_price);
            holder.guidePriceTv = (TextView) result.findViewById(R.id.id_guide_price);
            holder.cb = (CheckBox) result.findViewById(R.id.id_cb);
            holder.distribute = (TextView) result.findViewById(R.id.tv_distribute);
            holder.clueDescTv = (TextView) result.findViewById(R.id.id_clueDesc);
            holder.phoneIv = (ImageView) result.findViewById(R.id.iv_phone);
            holder.phoneTv = (TextView) result.findViewById(R.id.id_phone);
            holder.follow = result.findViewById(R.id.tv_follow);
            holder.belongTv = (TextView) result.findViewById(R.id.id_belong);
        } else {
            holder = (ViewHolder) result.getTag();
        }
        final ViewHolder vh = holder;
        // The row click listener and the visibility of the checkbox and the action buttons are set
        // in both branches, because a recycled row may have been bound in the other mode.
        if (editMode) {
            holder.itemRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling the checkbox fires the checked-change listener set below, so a row
                    // tap updates the clue and notifies the listener just as a checkbox tap does.
                    vh.cb.setChecked(!vh.cb.isChecked());
                }
            });
            holder.cb.setVisibility(View.VISIBLE);
            // The listener is cleared before setChecked below. On a recycled row, the old
            // listener would otherwise write this row's state into the previous clue's bean.
            holder.cb.setOnCheckedChangeListener(null);
            // Restores the checkbox from the clue's stored flag.
            holder.cb.setChecked(bean.isSelected());
            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The selection is written into the clue itself, so it survives scrolling and
                    // is restored on the next bind.
                    bean.setSelected(isChecked);
                    if (mOnItemCheckedChangeListener != null) {
                        mOnItemCheckedChangeListener.onItemSelected(position, isChecked);
                    }
                }
            });
            holder.distribute.setVisibility(View.GONE);
            holder.follow.setVisibility(View.GONE);
            holder.phoneIv.setVisibility(View.GONE);
        } else {
            //处理item事件
            holder.itemRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemDetailClickListener != null) {
                        mOnItemDetailClickListener.onItemDetailClick(view, position);
                    }
                }
            });
            holder.cb.setVisibility(View.GONE);
            holder.distribute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        //业务含义对应的tag
                        view.setTag(R.id.tag_name, V_TAG_DISTRIBUTE);
                        mOnItemClickListener.onItemClick(view, position);
                    }
                }
            });
            holder.follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        //业务含义对应的tag
                        view.setTag(R.id.tag_name, V_TAG_FOLLOW);
                        mOnItemClickListener.onItemClick(view, position);
                    }
                }
            });
            // The distribute button needs both a role of 1 or 6 and an isAllot value of 1; any
            // other combination hides it. Example: role 6 with isAllot 0 hides it.
            if (mRole == 1 || mRole == 6) {
                if (bean.getIsAllot() == 1) {
                    holder.distribute.setVisibility(View.VISIBLE);
                } else {
                    holder.distribute.setVisibility(View.GONE);
                }
            } else {
                holder.distribute.setVisibility(View.GONE);
            }
            // Follow shows only when isFollow is 1, whatever the role.
            if (bean.getIsFollow() == 1) {
                holder.follow.setVisibility(View.VISIBLE);
            } else {
                holder.follow.setVisibility(View.GONE);
            }
            holder.phoneIv.setVisibility(View.VISIBLE);
        }

        holder.nameTv.setText(bean.getName());
        // Only the string "1" selects 先生; any other value, null included, shows 女士.
        if ("1".equals(bean.getSex())) {
            holder.sexIv.setText("先生");
        } else {
            holder.sexIv.setText("女士");
        }

        // The source badge shows only for the exact source type "tmall".
        if ("tmall".equals(bean.getSourceType())) {
            holder.sourceTypeIv.setVisibility(View.VISIBLE);
        } else {
            holder.sourceTypeIv.setVisibility(View.GONE);
        }

        // A null or 0 time leaves only the label prefix. Otherwise the value is multiplied by 1000
        // before it is formatted as yyyy-MM-dd HH:mm:ss. Example: 1500 is passed as 1500000.
        holder.dateTv.setText("时间：" + (bean.getAllotSalerTime() == null || bean.getAllotSalerTime() == 0 ? "" : TimeUtils.timeFormat(bean.getAllotSalerTime() * 1000, "yyyy-MM-dd HH:mm:ss")));
        holder.titleTv.setText(bean.getClueTypeStr() + bean.getClueTitle());
        holder.sourceTv.setText("线索来源：" + bean.getSource());

        holder.phoneTv.setText(bean.getPhoneShow());
        // The phone listener is set in both modes, but in edit mode the icon is GONE and cannot be
        // tapped.
        holder.phoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    //业务含义对应的tag
                    view.setTag(R.id.tag_name, V_TAG_PHONE);
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
        // An empty or null description hides the line instead of leaving a blank gap.
        holder.clueDescTv.setVisibility(TextUtils.isEmpty(bean.getClueDesc()) ? View.GONE : View.VISIBLE);
        holder.clueDescTv.setText(bean.getClueDesc());

        result.requestLayout();
        return result;
    }

    /**
     * Colors only the first occurrence of colorText in text; if it does not occur, the text is
     * returned unstyled. Example: text "ab-cab" with colorText "ab" colors characters 0 to 2.
     * SPAN_EXCLUSIVE_INCLUSIVE makes characters later inserted right after the span take the color
     * too.
     */
    public static SpannableStringBuilder getSpannableTextColor(String text, String colorText) {
        SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(text);
        if (text.contains(colorText)) {
            int start = text.indexOf(colorText);
            int end = colorText.length() + start;
            //设置颜色
            stylesBuilder.setSpan(new ForegroundColorSpan(
                            Color.parseColor("#2A2A2A")), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return stylesBuilder;
    }

    /**
     * Replaces the list and the role without notifying; the caller must call notifyDataSetChanged.
     */
    public void setData(List<NewClueBean.DataBean.ListBean> data, int role) {
        this.mRole = role;
        this.mData = data;
    }

    public List<NewClueBean.DataBean.ListBean> getData() {
        return mData;
    }

    /**
     * Receives taps on the distribute, follow and phone buttons. The clicked view's R.id.tag_name
     * tag holds V_TAG_DISTRIBUTE, V_TAG_FOLLOW or V_TAG_PHONE.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemDetailClickListener {
        void onItemDetailClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemDetailClickListener(OnItemDetailClickListener listener) {
        this.mOnItemDetailClickListener = listener;
    }

    public OnItemCheckedChangeListener getOnItemCheckedChangeListener() {
        return mOnItemCheckedChangeListener;
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener) {
        this.mOnItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    /**
     * Called after a clue's selected flag has been updated, with the row position and the new
     * state.
     */
    public interface OnItemCheckedChangeListener {
        void onItemSelected(int position, boolean isChecked);
    }

    /**
     * Per-row view references, created once per inflated row and kept in that row's tag.
     */
    class ViewHolder {
        TextView nameTv, sexIv, dateTv, titleTv, sourceTv, priceTv, distribute, guidePriceTv,
                phoneTv, belongTv, clueDescTv;
        CheckBox cb;
        ImageView sourceTypeIv, phoneIv;
        View itemRootView, follow;
    }
}
