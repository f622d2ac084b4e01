/*
 * Binds a list of CustomerBean records to customer rows and reuses recycled rows through a
 * ViewHolder kept in the view tag. getView fills in the name, gender, level icon, visit count,
 * follow-up text, source, salesperson and eight flag icons. It then picks the car, price and
 * follow-up labels from the bean's level id. Two flags change its behaviour: editMode shows a
 * checkbox on each row and turns row taps into check toggles that write back to the bean, and
 * showEmpty stops the list from looking empty. No setter calls notifyDataSetChanged, so callers
 * refresh the list themselves after setting data or flags.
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
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.TextUtil;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjRoleKey;

import java.util.List;

public class CustomerListAdapter extends BaseAdapter {
    private Context context;

    private List<CustomerBean> mData;

    private LayoutInflater mInflater;

    private OnItemCheckedChangeListener mOnItemCheckedChangeListener;
    private OnItemClickListener mOnItemClickListener;

    /**
     * When true, getView shows the checkbox and sends row taps to it instead of to the click
     * listener. It is read at bind time, so only rows bound after a change pick it up.
     */
    private boolean editMode;

    /**
     * When true, isEmpty reports false even with zero items, so an AdapterView does not swap in
     * its empty view.
     */
    private boolean showEmpty;

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    /**
     * The list is kept by reference and must not be null, because getCount and getView read it
     * directly. The inflater's context is also used later for colour lookups.
     */
    public CustomerListAdapter(Context content, List<CustomerBean> mData) {
        this.context = content;
        this.mInflater = LayoutInflater.from(content);
        this.mData = mData;
    }

    /**
     * Replaces the backing list by reference; the caller must then call notifyDataSetChanged to
     * redraw.
     */
    public void setmData(List<CustomerBean> mData) {
        this.mData = mData;
    }

    @Override
    public boolean isEmpty() {
        // showEmpty takes priority over the real count: with no items the adapter still claims to
        // have content.
        if (showEmpty) {
            return false;
        }

        return super.isEmpty();
    }

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * The position itself serves as the id, so ids move when items are inserted or removed.
     */
    public long getItemId(int id) {
        return id;
    }

    /**
     * Every view is set in both branches of each condition, because a recycled row still carries
     * the previous bean's text, visibility and listeners.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.l_customer_manager_item, null);
            holder = new ViewHolder();
            holder.itemRootView = convertView.findViewById(R.id.item_layout);
            holder.cb = (CheckBox) convertView.findViewById(R.id.id_cb);
            holder.name = (TextView) convertView.findViewById(R.id.id_name);
            holder.gender = (TextView) convertView.findViewById(R.id.id_gender);
            holder.level = (ImageView) convertView.findViewById(R.id.id_level);
            holder.price = (TextView) convertView.findViewById(R.id.id_price);
            holder.car = (TextView) convertView.findViewById(R.id.id_car);
            holder.num = (TextView) convertView.findViewById(R.id.id_num);
            holder.nextRevisitTime = (TextView) convertView.findViewById(R.id.id_nextRevisitTime);
            holder.lastFollow = (TextView) convertView.findViewById(R.id.id_last_follow);
            holder.dealTime = (TextView) convertView.findViewById(R.id.id_date);
            holder.createTime = (TextView) convertView.findViewById(R.id.id_create_time);
            holder.sourceName = (TextView) convertView.findViewById(R.id.id_source_name);
            holder.sysName = (TextView) convertView.findViewById(R.id.id_sysName);

            holder.loan = (ImageView) convertView.findViewById(R.id.id_loan);
            holder.insurance = (ImageView) convertView.findViewById(R.id.id_insurance);
            holder.exchange = (ImageView) convertView.findViewById(R.id.id_exchange);
            holder.boarding = (ImageView) convertView.findViewById(R.id.id_boarding);
            holder.retrofit = (ImageView) convertView.findViewById(R.id.id_retrofit);
            holder.quan = (ImageView) convertView.findViewById(R.id.id_quan);
            holder.shou = (ImageView) convertView.findViewById(R.id.id_shou);
            holder.zeng = (ImageView) convertView.findViewById(R.id.id_zeng);
            holder.insurance_tips = (TextView) convertView.findViewById(R.id.id_insurance_tips);

            holder.vTitleBg = convertView.findViewById(R.id.vTitleBg);

            // The holder is stored in the tag so that later binds of this recycled view skip the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CustomerBean customerBean = mData.get(position);
        holder.name.setText(customerBean.getName());
        holder.gender.setText(customerBean.getSex());
        holder.level.setImageResource(getDrawableIdByLevel(customerBean.getLevel()));

        // The count shows only when it is present and not "0"; for num "3" the text becomes
        // "到店3次".
        if (!TextUtils.isEmpty(customerBean.getNum()) && !"0".equals(customerBean.getNum())) {
            holder.num.setVisibility(View.VISIBLE);
            String numText = "到店" + customerBean.getNum() + "次";
            holder.num.setText(numText);
        } else {
            holder.num.setVisibility(View.GONE);
        }
        // This only toggles visibility; the tip's text is not set here.
        holder.insurance_tips.setVisibility(TextUtils.isEmpty(customerBean.getInsuranceStr()) ? View.GONE : View.VISIBLE);
        holder.nextRevisitTime.setVisibility(TextUtils.isEmpty(customerBean.getNextFollow()) ? View.GONE : View.VISIBLE);
        holder.nextRevisitTime.setVisibility(TextUtils.isEmpty(customerBean.getNextFollow()) ? View.GONE : View.VISIBLE);
        // dealTime is hidden by default, and only the level id 6 branch below shows it again, so a
        // recycled row never keeps an earlier deal line.
        holder.dealTime.setVisibility(View.GONE);
        holder.nextRevisitTime.setText(customerBean.getNextFollow());

        // The highlight background shows only when the next-follow text exactly equals one of
        // these two strings; any other text, or null, hides it.
        if (TextUtils.equals(customerBean.getNextFollow(), "今日跟进") || TextUtils.equals(customerBean.getNextFollow(), "今天跟进")) {
            holder.vTitleBg.setVisibility(View.VISIBLE);
        } else {
            holder.vTitleBg.setVisibility(View.GONE);
        }

        // There is no empty check here, so a null create time is appended as the text "null".
        holder.createTime.setText("创建时间：" + customerBean.getCreateTime());

        holder.sourceName.setText("来源：" + (customerBean.getSourceName()));
        holder.sourceName.setVisibility(TextUtils.isEmpty(customerBean.getSourceName()) ? View.GONE : View.VISIBLE);
        holder.sysName.setText("销售：" + customerBean.getSysName());
        // The salesperson line shows only when the name is non-empty and checkUserRole returns
        // true for CUSTOMER_ALL_SHOP_MANAGE; the role check runs on every bind.
        holder.sysName.setVisibility(TextUtils.isEmpty(customerBean.getSysName()) || !McgjCustomerSdk.checkUserRole(McgjRoleKey.CUSTOMER_ALL_SHOP_MANAGE) ? View.GONE : View.VISIBLE);

        // Each flag icon shows only when its getter returns exactly 1; any other value hides it.
        holder.loan.setVisibility(customerBean.getDai() == 1 ? View.VISIBLE : View.GONE);
        holder.insurance.setVisibility(customerBean.getBao() == 1 ? View.VISIBLE : View.GONE);
        holder.exchange.setVisibility(customerBean.getZhi() == 1 ? View.VISIBLE : View.GONE);
        holder.boarding.setVisibility(customerBean.getShang() == 1 ? View.VISIBLE : View.GONE);
        holder.retrofit.setVisibility(customerBean.getJing() == 1 ? View.VISIBLE : View.GONE);
        holder.quan.setVisibility(customerBean.getQuan() == 1 ? View.VISIBLE : View.GONE);
        holder.shou.setVisibility(customerBean.getShou() == 1 ? View.VISIBLE : View.GONE);
        holder.zeng.setVisibility(customerBean.getZeng() == 1 ? View.VISIBLE : View.GONE);
        // The level id chooses the label set. 6 fills four lines, including the deal date. 5 shows
        // the reserved car and the price, and puts getDealTime into the lastFollow view under
        // 预定日期. Every other id uses intended car, budget and last follow-up. Empty values get a
        // "未添加" placeholder styled by getEmptyText.
        switch (customerBean.getLevelId()) {
            case 6:
                holder.dealTime.setVisibility(View.VISIBLE);
                holder.car.setText(TextUtils.isEmpty(customerBean.getCar()) ? getEmptyText("成交车型：未添加") : "成交车型：" + customerBean.getCar());
                holder.price.setText(TextUtils.isEmpty(customerBean.getPrice()) ? getEmptyText("成交价格：未添加") : "成交价格：" + customerBean.getPrice());
                holder.lastFollow.setText(TextUtils.isEmpty(customerBean.getLastFollow()) ? getEmptyText("最近回访：未添加") : "最近回访：" + customerBean.getLastFollow());
                holder.dealTime.setText(TextUtils.isEmpty(customerBean.getDealTime()) ? getEmptyText("成交日期：未添加") : "成交日期：" + customerBean.getDealTime());
                break;
            case 5:
                holder.car.setText(TextUtils.isEmpty(customerBean.getCar()) ? getEmptyText("预定车型：未添加") : "预定车型：" + customerBean.getCar());
                holder.price.setText(TextUtils.isEmpty(customerBean.getPrice()) ? getEmptyText("成交价格：未添加") : "成交价格：" + customerBean.getPrice());
                holder.lastFollow.setText(TextUtils.isEmpty(customerBean.getDealTime()) ? getEmptyText("预定日期：未添加") : "预定日期：" + customerBean.getDealTime());
                break;
            default:
                holder.car.setText(TextUtils.isEmpty(customerBean.getCar()) ? getEmptyText("意向车型：未添加") : "意向车型：" + customerBean.getCar());
                holder.price.setText(TextUtils.isEmpty(customerBean.getPrice()) ? getEmptyText("购车预算：未添加") : "购车预算：" + customerBean.getPrice());
                holder.lastFollow.setText(TextUtils.isEmpty(customerBean.getLastFollow()) ? getEmptyText("最近跟进：未添加") : "最近跟进：" + customerBean.getLastFollow());
                break;
        }
        // Listeners are replaced on every bind and capture this call's position and bean, so a
        // recycled row reports the item it currently shows.
        if (editMode) {
            holder.itemRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling the box fires its change listener, which is where the selection is
                    // recorded on the bean.
                    holder.cb.setChecked(!holder.cb.isChecked());
                }
            });
            holder.cb.setVisibility(View.VISIBLE);
            // The listener is installed before the setChecked below. Restoring this bean's state
            // can therefore only reach this row's listener, never the one left over from the row's
            // previous bean.
            holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    customerBean.setNewSelected(isChecked);
                    if (mOnItemCheckedChangeListener != null) {
                        mOnItemCheckedChangeListener.onItemSelected(position, isChecked);
                    }
                }
            });
            // setChecked fires the listener only when the recycled box's state differs from the
            // bean's. In that case onItemSelected is also called with the restored value.
            holder.cb.setChecked(customerBean.isNewSelected());
        } else {
            // Outside edit mode the checkbox is hidden, and row taps go to mOnItemClickListener
            // when one is set.
            holder.cb.setVisibility(View.GONE);
            holder.itemRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Passes base_font_gray_light and the range from index 5 to the end to
     * TextUtil.buildColorString. Each label here has a four-character title plus a colon, so for
     * "成交车型：未添加" the range covers "未添加".
     */
    private SpannableStringBuilder getEmptyText(String s) {
        SpannableStringBuilder spannableBuilder = TextUtil.buildColorString(mInflater.getContext(), R.color.base_font_gray_light, s, 5, s.length());
        return spannableBuilder;
    }

    /**
     * Maps the level text to an icon by exact match. Null or unknown text falls through to
     * d_icon_level_w_new, while "B", for example, gives d_icon_level_b_new.
     */
    private int getDrawableIdByLevel(String level) {
        int res = R.mipmap.d_icon_level_w_new;
        if ("预订".equals(level)) {
            res = R.mipmap.d_icon_yuding_new;
        } else if ("成交".equals(level)) {
            res = R.mipmap.d_icon_chengjiao_new;
        } else if ("战败".equals(level)) {
            res = R.mipmap.d_icon_zhanbai_new;
        } else if ("A".equals(level)) {
            res = R.mipmap.d_icon_level_a_new;
        } else if ("B".equals(level)) {
            res = R.mipmap.d_icon_level_b_new;
        } else if ("C".equals(level)) {
            res = R.mipmap.d_icon_level_c_new;
        } else if ("H".equals(level)) {
            res = R.mipmap.d_icon_level_h_new;
        } else if ("无效".equals(level)) {
            res = R.mipmap.d_icon_level_wuxiao;
        }
        return res;
    }

    /**
     * Holds a row's child views, looked up once when the row is inflated.
     */
    static class ViewHolder {
        View itemRootView;
        CheckBox cb;
        TextView name;
        TextView gender;
        ImageView level;
        TextView car;
        TextView nextRevisitTime;
        TextView num;
        TextView price;
        TextView lastFollow;
        TextView dealTime;
        TextView createTime;
        TextView sourceName;
        TextView sysName;
        TextView insurance_tips;

        ImageView loan;  //贷款
        ImageView insurance; //保险
        ImageView exchange; //置换
        ImageView boarding; //上牌
        ImageView retrofit; //改装
        ImageView quan;     //全款
        ImageView shou;     //首付
        ImageView zeng;    //增购
        View vTitleBg;
    }

    /**
     * Called with the row position and the new checked state, after the bean's newSelected flag
     * has already been updated.
     */
    public interface OnItemCheckedChangeListener {
        void onItemSelected(int position, boolean isChecked);
    }

    public void setOnItemCheckedChangeListener(OnItemCheckedChangeListener onItemCheckedChangeListener) {
        this.mOnItemCheckedChangeListener = onItemCheckedChangeListener;
    }

    /**
     * Called on a row tap, but only while editMode is false.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
