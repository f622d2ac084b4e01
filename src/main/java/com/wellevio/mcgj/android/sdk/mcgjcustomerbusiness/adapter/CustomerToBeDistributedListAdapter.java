/*
 * Builds customer rows from CustomerToBeDistributedBean.InfoBean items. Each row shows name,
 * gender, a level icon loaded through Picasso, visit count, follow-up and creation times, source,
 * owner, flag icons and three lines that depend on the level. getView fills each row from scratch
 * because rows are recycled through a ViewHolder in the view's tag. In edit mode each row shows a
 * checkbox: tapping the row toggles it, and the checkbox listener writes the bean's selected flag
 * and reports to the OnItemCheckedChangeListener. Outside edit mode a row tap goes to the item
 * click listener with its position. setData and setEditMode do not refresh rows themselves.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.McgjCustomerSdk;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerToBeDistributedBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.TextUtil;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjRoleKey;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomerToBeDistributedListAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private Picasso mPicasso;
    private List<CustomerToBeDistributedBean.InfoBean> mData;
    /**
     * Typed to NewClueListAdapter's interface, which is what setOnItemClickListener accepts;
     * getView calls it only outside edit mode.
     */
    private NewClueListAdapter.OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private String mTag;

    private boolean editMode = false;//是否编辑模块
    private OnItemCheckedChangeListener mOnItemCheckedChangeListener;

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only stores the flag, so rows switch between checkbox and click behaviour at their next
     * getView and callers must redraw the list themselves.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public CustomerToBeDistributedListAdapter(Context context, List<CustomerToBeDistributedBean.InfoBean> data, Picasso picasso, String tag) {
        mContext = context;
        mData = data;
        mPicasso = picasso;
        mTag = tag;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports no rows, so the list never asks getView for any.
        return null==mData ? 0 :mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.l_customer_to_be_distributed_item, null);
            holder = new ViewHolder();

            holder.itemRootView = convertView.findViewById(R.id.id_root_layout);
            holder.name = (TextView) convertView.findViewById(R.id.id_name);
            holder.gender = (TextView) convertView.findViewById(R.id.id_gender);
            holder.level = (ImageView) convertView.findViewById(R.id.id_level);
            holder.price = (TextView) convertView.findViewById(R.id.id_price);
            holder.car = (TextView) convertView.findViewById(R.id.id_car);
            holder.num = (TextView) convertView.findViewById(R.id.id_num);
            holder.nextRevisitTime = (TextView) convertView.findViewById(R.id.id_nextRevisitTime);
            holder.lastFollow = (TextView) convertView.findViewById(R.id.id_last_follow);
            holder.dealTime = (TextView) convertView.findViewById(R.id.id_date);//id_date
            holder.createTime = (TextView) convertView.findViewById(R.id.id_create_time);
            holder.sysName = (TextView) convertView.findViewById(R.id.id_sysName);
            holder.sourceName = (TextView) convertView.findViewById(R.id.id_source_name);
            holder.loan = (ImageView) convertView.findViewById(R.id.id_loan);
            holder.insurance = (ImageView) convertView.findViewById(R.id.id_insurance);
            holder.exchange = (ImageView) convertView.findViewById(R.id.id_exchange);
            holder.boarding = (ImageView) convertView.findViewById(R.id.id_boarding);
            holder.retrofit = (ImageView) convertView.findViewById(R.id.id_retrofit);
            //标签：圈、收、赠
            holder.quan = (ImageView) convertView.findViewById(R.id.id_quan);
            holder.shou = (ImageView) convertView.findViewById(R.id.id_shou);
            holder.zeng = (ImageView) convertView.findViewById(R.id.id_zeng);
            //check
            holder.cb = (CheckBox) convertView.findViewById(R.id.id_cb);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position is effectively final here, so the anonymous listeners below capture the
        // position of this bind.
        final CustomerToBeDistributedBean.InfoBean bean = mData.get(position);
        holder.name.setText(bean.getName());
        holder.gender.setText(bean.getSex());
        // The resource id comes from the level text, and unknown or null levels fall back to the
        // default icon.
        mPicasso.load(getDrawableIdByLevel(bean.getLevel())).into(holder.level);
        // An empty count or the literal "0" hides the count line entirely.
        if (TextUtils.isEmpty(bean.getNum()) || "0".equals(bean.getNum())) {
            holder.num.setVisibility(View.GONE);
        } else {
            holder.num.setVisibility(View.VISIBLE);
            String num = "到店" + bean.getNum() + "次";
            // Offset 2 skips the two-character prefix so the colour range covers just the digits:
            // a count of "12" gives "到店12次" and the range 2 to 4.
            holder.num.setText(TextUtil.buildColorString(mContext, R.color.base_bt_bg_orange, num, 2, 2 + bean.getNum().length()));
        }

        // Hidden first on every bind so a recycled row that last showed a level-6 customer does
        // not keep its deal-date line; only case 6 shows it again.
        holder.dealTime.setVisibility(View.GONE);
        holder.nextRevisitTime.setText(bean.getNextFollow());//下次跟进时间
        holder.createTime.setText(bean.getCreateTime() + "创建");
        holder.sourceName.setText("来源：" + bean.getSourceName());
        holder.sourceName.setVisibility(TextUtils.isEmpty(bean.getSourceName()) ? View.GONE : View.VISIBLE);
        holder.sysName.setText("归属：" + bean.getSysName());
        // The owner line needs both a non-empty name and the CUSTOMER_ALL_SHOP_MANAGE role for the
        // current user; failing either hides it.
        holder.sysName.setVisibility(TextUtils.isEmpty(bean.getSysName()) || !McgjCustomerSdk.checkUserRole(McgjRoleKey.CUSTOMER_ALL_SHOP_MANAGE) ? View.GONE : View.VISIBLE);
        // Each flag shows its icon only when it is exactly 1; any other value, including 0, hides
        // it.
        holder.loan.setVisibility(bean.getDai() == 1 ? View.VISIBLE : View.GONE);
        holder.insurance.setVisibility(bean.getBao() == 1 ? View.VISIBLE : View.GONE);
        holder.exchange.setVisibility(bean.getZhi() == 1 ? View.VISIBLE : View.GONE);
        holder.boarding.setVisibility(bean.getShang() == 1 ? View.VISIBLE : View.GONE);
        holder.retrofit.setVisibility(bean.getJing() == 1 ? View.VISIBLE : View.GONE);
        //标签：圈、收、赠
        holder.quan.setVisibility(bean.getQuan() == 1 ? View.VISIBLE : View.GONE);
        holder.shou.setVisibility(bean.getShou() == 1 ? View.VISIBLE : View.GONE);
        holder.zeng.setVisibility(bean.getZeng() == 1 ? View.VISIBLE : View.GONE);
        // Level id 5 labels the lines for a booking and puts the deal time in the last-follow
        // line. Level id 6 labels them for a completed deal and adds the deal-date line. Every
        // other id shows intended car, budget and last follow-up.
        switch (bean.getLevelId()) {
            case 5:
                // A missing value falls back to a label whose "未添加" part getEmptyText greys out.
                holder.car.setText(TextUtils.isEmpty(bean.getCar()) ? getEmptyText("预定车型：未添加") : "预定车型：" + bean.getCar());
                holder.price.setText(TextUtils.isEmpty(bean.getPrice()) ? getEmptyText("成交价格：未添加") : "成交价格：" + bean.getPrice());
                holder.lastFollow.setText(TextUtils.isEmpty(bean.getDealTime()) ? getEmptyText("预定日期：未添加") : "预定日期：" + bean.getDealTime());
                break;
            case 6:
                holder.dealTime.setVisibility(View.VISIBLE);
                holder.car.setText(TextUtils.isEmpty(bean.getCar()) ? getEmptyText("成交车型：未添加") : "成交车型：" + bean.getCar());
                holder.price.setText(TextUtils.isEmpty(bean.getPrice()) ? getEmptyText("成交价格：未添加") : "成交价格：" + bean.getPrice());
                holder.lastFollow.setText(TextUtils.isEmpty(bean.getLastFollow()) ? getEmptyText("最近回访：未添加") : "最近回访：" + bean.getLastFollow());
                holder.dealTime.setText(TextUtils.isEmpty(bean.getDealTime()) ? getEmptyText("成交日期：未添加") : "成交日期：" + bean.getDealTime());
                break;
            default:
                holder.car.setText(TextUtils.isEmpty(bean.getCar()) ? getEmptyText("意向车型：未添加") : "意向车型：" + bean.getCar());
                holder.price.setText(TextUtils.isEmpty(bean.getPrice()) ? getEmptyText("购车预算：未添加") : "购车预算：" + bean.getPrice());
                holder.lastFollow.setText(TextUtils.isEmpty(bean.getLastFollow()) ? getEmptyText("最近跟进：未添加") : "最近跟进：" + bean.getLastFollow());
                break;
        }


        if (editMode) {
            // In edit mode a row tap flips the checkbox, which in turn runs the checked listener
            // set below.
            holder.itemRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.cb.setChecked(!holder.cb.isChecked());
                }
            });
            holder.cb.setVisibility(View.VISIBLE);
            // The listener is replaced before setChecked below, so when a recycled checkbox
            // changes state the callback writes this row's bean and position rather than the
            // previous row's.
            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bean.setSelected(isChecked);
                    if (null != mOnItemCheckedChangeListener) {
                        mOnItemCheckedChangeListener.onItemSelected(position, isChecked);
                    }
                }
            });
            // setChecked fires the listener only when the state actually changes, so restoring an
            // unchanged state reports nothing.
            holder.cb.setChecked(bean.isSelected());
        } else {
            holder.cb.setVisibility(View.GONE);
            // Replaces the edit-mode toggle listener, so a row tap now reports its position
            // instead of changing the checkbox.
            holder.itemRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }

        // Asks for a new measure and layout pass, since child visibility and text changed during
        // this bind.
        convertView.requestLayout();
        return convertView;
    }

    public void setData(List<CustomerToBeDistributedBean.InfoBean> data) {
        // Replaces the reference without notifyDataSetChanged, so the caller must redraw for the
        // new list to appear.
        this.mData = data;
    }

    public List<CustomerToBeDistributedBean.InfoBean> getData() {
        return mData;
    }

    static class ViewHolder {
        View itemRootView;
        ImageView level;
        TextView name;
        TextView gender;
        TextView lastFollow;
        TextView dealTime;
        TextView price;
        TextView car;
        TextView num;
        TextView nextRevisitTime;
        TextView createTime;
        TextView sysName;
        TextView sourceName;
        ImageView loan;
        ImageView insurance;
        ImageView exchange;
        ImageView boarding;
        ImageView retrofit;
        //标签：圈、收、赠
        ImageView quan;
        ImageView shou;
        ImageView zeng;
        CheckBox cb;
    }

    private SpannableStringBuilder getEmptyText(String text) {
        // Start index 5 skips a four-character label plus its full-width colon, so for "预定车型：未添加"
        // only "未添加", at 5 to 8, gets the grey colour.
        return TextUtil.buildColorString(mContext, R.color.base_font_gray_light, text, 5, text.length());
    }


    private int getDrawableIdByLevel(String level) {
        // Default icon, kept for null or for any level text not matched below.
        int resId = R.mipmap.d_icon_level_w_new;
        if ("预订".equals(level)) {
            resId = R.mipmap.d_icon_yuding_new;
        } else if ("成交".equals(level)) {
            resId = R.mipmap.d_icon_chengjiao_new;
        } else if ("战败".equals(level)) {
            resId = R.mipmap.d_icon_zhanbai_new;
        } else if ("A".equals(level)) {
            resId = R.mipmap.d_icon_level_a_new;
        } else if ("B".equals(level)) {
            resId = R.mipmap.d_icon_level_b_new;
        } else if ("C".equals(level)) {
            resId = R.mipmap.d_icon_level_c_new;
        } else if ("H".equals(level)) {
            resId = R.mipmap.d_icon_level_h_new;
        } else if("无效".equals(level)){
            resId = R.mipmap.d_icon_level_wuxiao;
        }
        return resId;
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onCheckedChangeListenerListener) {
        this.mOnItemCheckedChangeListener = onCheckedChangeListenerListener;
    }

    public interface OnItemCheckedChangeListener {
        /**
         * Receives the row position and the checkbox's new state after the bean's selected flag
         * has been updated.
         */
        void onItemSelected(int position, boolean isChecked);
    }


    public void setOnItemClickListener(NewClueListAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
