/*
 * Feeds a ListView with today's follow-up customer rows, binding each TodayFollowTaskBean.InfoBean
 * into the customer list item layout and opening the follow-up screen on tap. getView inflates the
 * layout only when no recycled view is given, caches its children in a ViewHolder stored as the
 * view's tag, and rebinds every field from mData on each call. mData is shared by getCount,
 * getItem and getView, and can be swapped through setData. Two private helpers provide the level
 * icon and the gray placeholder text, and the row labels vary with the record's level id.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.McgjCustomerSdk;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.TodayFollowTaskBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.ClientFollowActivity;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.TextUtil;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjRoleKey;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

import java.util.List;

/**
 * 今日跟进 -- 跟进条目
 */

public class TodayFollowTaskListAdapter extends BaseAdapter {
    /**
     * Context used to start ClientFollowActivity and to color placeholder text.
     */
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Backing list; it may be null, in which case getCount reports no rows.
     */
    private List<TodayFollowTaskBean.InfoBean> mData;
    
    public List<TodayFollowTaskBean.InfoBean> getData() {
        return mData;
    }
    
    /**
     * Only swaps the reference; the list shows the new data only after notifyDataSetChanged is
     * called on this adapter.
     */
    public void setData(List<TodayFollowTaskBean.InfoBean> data) {
        mData = data;
    }
    
    public TodayFollowTaskListAdapter(Context context, List<TodayFollowTaskBean.InfoBean> data) {
        mContext = context;
        mData = data;
        mLayoutInflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested for it.
        return mData == null ? 0 : mData.size();
    }
    
    @Override
    public Object getItem(int position) {
        // Assumes a non-null list and a position below getCount().
        return mData.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when rows are inserted or removed.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            // With a null parent, the layout root's layout_* attributes are not applied and the
            // ListView gives the row default layout params.
            convertView = mLayoutInflater.inflate(R.layout.l_customer_manager_item, null);
            viewHolder = new ViewHolder();
            viewHolder.itemRootView = convertView.findViewById(R.id.item_layout);//任务条目
    
            //头部信息
            viewHolder.name = convertView.findViewById(R.id.id_name);//客户名称
            viewHolder.gender = convertView.findViewById(R.id.id_gender);//客户性别
            viewHolder.level = convertView.findViewById(R.id.id_level);//客户等级
            viewHolder.price = convertView.findViewById(R.id.id_price);//购车预算
            viewHolder.car = convertView.findViewById(R.id.id_car);//意向车型
            viewHolder.num = convertView.findViewById(R.id.id_num);//来店次数
            viewHolder.nextRevisitTime = convertView.findViewById(R.id.id_nextRevisitTime);//跟进标签
            viewHolder.lastFollow = convertView.findViewById(R.id.id_last_follow);//最近跟进
            viewHolder.dealTime = convertView.findViewById(R.id.id_date);//成交时间
            viewHolder.createTime = convertView.findViewById(R.id.id_create_time);//创建时间
            viewHolder.sysName = convertView.findViewById(R.id.id_sysName);
            viewHolder.sourceName = convertView.findViewById(R.id.id_source_name);
    
            //底部业务信息
            viewHolder.loan = convertView.findViewById(R.id.id_loan);
            viewHolder.insurance = convertView.findViewById(R.id.id_insurance);
            viewHolder.exchange = convertView.findViewById(R.id.id_exchange);
            viewHolder.boarding = convertView.findViewById(R.id.id_boarding);
            viewHolder.retrofit = convertView.findViewById(R.id.id_retrofit);
            viewHolder.quan = convertView.findViewById(R.id.id_quan);
            viewHolder.shou = convertView.findViewById(R.id.id_shou);
            viewHolder.zeng = convertView.findViewById(R.id.id_zeng);
    
            viewHolder.vTitleBg = convertView.findViewById(R.id.vTitleBg);
            viewHolder.insurance_tips = convertView.findViewById(R.id.id_insurance_tips);
        
            // The else branch casts this tag back, so every row view reaching getView must have
            // been inflated here.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
    
        // The views may still show another row's data, so every view below has its text or
        // visibility set on each call.
        final TodayFollowTaskBean.InfoBean customerBean = mData.get(position);
        viewHolder.name.setText(customerBean.getName());
        viewHolder.gender.setText(customerBean.getSex());
        viewHolder.insurance_tips.setVisibility(TextUtils.isEmpty(customerBean.getInsuranceStr()) ? View.GONE : View.VISIBLE);
        viewHolder.level.setImageResource(getDrawableIdByLevel(customerBean.getLevel()));
        // Hidden for null, empty or "0"; otherwise num "3", for example, gives "到店3次" with index 2
        // to 3 colored, the digit only.
        if (TextUtils.isEmpty(customerBean.getNum()) || "0".equals(customerBean.getNum())) {//来店次数
            viewHolder.num.setVisibility(View.GONE);
        } else {
            viewHolder.num.setVisibility(View.VISIBLE);
            String numText = "到店" + customerBean.getNum() + "次";
            viewHolder.num.setText(TextUtil.buildColorString(mLayoutInflater.getContext(), R.color.ui_embellishment_color_FF7F00, numText
                    , 2, customerBean.getNum().length() + 2));
        }
        viewHolder.dealTime.setVisibility(View.GONE);//成交时间默认不展示
        // The title background shows only on an exact match with either of the two today labels;
        // any other text, including null, hides it. Both branches are needed because the row is
        // recycled.
        if (TextUtils.equals(customerBean.getNextFollow(), "今日跟进")
                || TextUtils.equals(customerBean.getNextFollow(), "今天跟进")) {
            viewHolder.vTitleBg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vTitleBg.setVisibility(View.GONE);
        }
        // Set straight from nextFollow with no fallback; a null value leaves the label empty.
        viewHolder.nextRevisitTime.setText(customerBean.getNextFollow());
        viewHolder.createTime.setText(customerBean.getCreateTime() + "创建");
        viewHolder.sourceName.setText("来源：" + customerBean.getSourceName());
        viewHolder.sourceName.setVisibility(TextUtils.isEmpty(customerBean.getSourceName()) ? View.GONE : View.VISIBLE);
        viewHolder.sysName.setText("归属：" + customerBean.getSysName());
        // The owner is shown only when it is non-empty and the user holds the all-shop customer
        // management role.
        viewHolder.sysName.setVisibility(TextUtils.isEmpty(customerBean.getSysName()) || !McgjCustomerSdk.checkUserRole(McgjRoleKey.CUSTOMER_ALL_SHOP_MANAGE) ? View.GONE : View.VISIBLE);
    
        //底部状态
        viewHolder.loan.setImageResource(customerBean.getDai() == 1 ? R.mipmap.d_icon_add_service_loan_checked : R.mipmap.d_icon_add_service_loan);
        viewHolder.insurance.setImageResource(customerBean.getBao() == 1 ? R.mipmap.d_icon_add_service_insurance_checked : R.mipmap.d_icon_add_service_insurance);
        viewHolder.exchange.setImageResource(customerBean.getZhi() == 1 ? R.mipmap.d_icon_add_service_exchange_checked : R.mipmap.d_icon_add_service_exchange);
        viewHolder.boarding.setImageResource(customerBean.getShang() == 1 ? R.mipmap.d_icon_add_service_boarding_checked : R.mipmap.d_icon_add_service_boarding);
        viewHolder.retrofit.setImageResource(customerBean.getJing() == 1 ? R.mipmap.d_icon_add_service_retrofit_checked : R.mipmap.d_icon_add_service_retrofit);
        
        // All eight tags are visible only when their flag is exactly 1, so the first five, whose
        // icons were chosen above by the same flag, always show their checked icon when visible.
        viewHolder.loan.setVisibility(customerBean.getDai() == 1 ? View.VISIBLE : View.GONE);
        viewHolder.insurance.setVisibility(customerBean.getBao() == 1 ? View.VISIBLE : View.GONE);
        viewHolder.exchange.setVisibility(customerBean.getZhi() == 1 ? View.VISIBLE : View.GONE);
        viewHolder.boarding.setVisibility(customerBean.getShang() == 1 ? View.VISIBLE : View.GONE);
        viewHolder.retrofit.setVisibility(customerBean.getJing() == 1 ? View.VISIBLE : View.GONE);
        viewHolder.quan.setVisibility(customerBean.getQuan() == 1 ? View.VISIBLE : View.GONE);
        viewHolder.shou.setVisibility(customerBean.getShou() == 1 ? View.VISIBLE : View.GONE);
        viewHolder.zeng.setVisibility(customerBean.getZeng() == 1 ? View.VISIBLE : View.GONE);
        
        // Level id 5 relabels the rows and puts the deal time in the last-follow row; 6 also shows
        // the separate deal date row hidden above; any other id uses the default labels, with
        // grayed placeholders for empty fields.
        switch (customerBean.getLevelId()) {
            default:
                //其他等级客户
                viewHolder.car.setText(TextUtils.isEmpty(customerBean.getCar()) ? getEmptyText("意向车型：未添加") : "意向车型：" + customerBean.getCar());//意向车型
                viewHolder.price.setText(TextUtils.isEmpty(customerBean.getPrice()) ? getEmptyText("购车预算：未添加") : "购车预算：" + customerBean.getPrice());//购车预算
                viewHolder.lastFollow.setText(TextUtils.isEmpty(customerBean.getLastFollow()) ? getEmptyText("最近跟进：未添加") : "最近跟进：" + customerBean.getLastFollow());//最近跟进
                break;
            case 5:
                //预订客户
                viewHolder.car.setText(TextUtils.isEmpty(customerBean.getCar()) ? getEmptyText("预定车型：未添加") : "预定车型：" + customerBean.getCar());//意向车型
                viewHolder.price.setText(TextUtils.isEmpty(customerBean.getPrice()) ? getEmptyText("成交价格：未添加") : "成交价格：" + customerBean.getPrice());//购车预算
                viewHolder.lastFollow.setText(TextUtils.isEmpty(customerBean.getDealTime()) ? getEmptyText("预定日期：未添加") : "预定日期：" + customerBean.getDealTime());//预定日期
                break;
            case 6:
                //成交客户
                viewHolder.dealTime.setVisibility(View.VISIBLE);
                viewHolder.car.setText(TextUtils.isEmpty(customerBean.getCar()) ? getEmptyText("成交车型：未添加") : "成交车型：" + customerBean.getCar());//意向车型
                viewHolder.price.setText(TextUtils.isEmpty(customerBean.getPrice()) ? getEmptyText("成交价格：未添加") : "成交价格：" + customerBean.getPrice());//购车预算
                viewHolder.lastFollow.setText(TextUtils.isEmpty(customerBean.getLastFollow()) ? getEmptyText("最近回访：未添加") : "最近回访：" + customerBean.getLastFollow());//最近跟进
                viewHolder.dealTime.setText(TextUtils.isEmpty(customerBean.getDealTime()) ? getEmptyText("成交日期：未添加") : "成交日期：" + customerBean.getDealTime());//成交日期
                break;
        }
        // A new listener is set on every bind so the captured bean always matches the row
        // currently shown.
        viewHolder.itemRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the analytics event, then opens ClientFollowActivity with the customer id
                // as a string and isFormTodayTask set to true.
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_MISSION_DETAILS");
                Intent intent = new Intent(mContext, ClientFollowActivity.class);
                intent.putExtra("customerId", String.valueOf(customerBean.getCustomerId()));
                intent.putExtra("isFormTodayTask", true);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
    
    /**
     * Holds the views found once per inflated row so rebinding skips findViewById; it is filled
     * only in getView's inflate branch.
     */
    static class ViewHolder {
        /**
         * 条目
         */
        View itemRootView;
        /**
         * 头部数据
         */
        TextView name;//名称
        TextView gender;//性别
        ImageView level;//等级
        TextView price;//预算
        TextView car;//购车意向
        TextView num;//来店次数
        TextView nextRevisitTime;//跟进标签
        TextView lastFollow;//最近一次跟进
        TextView dealTime;//成交时间
        TextView createTime;//创建时间
        TextView sysName;
        TextView sourceName;
        
        /**
         * 底部业务
         */
        ImageView loan;//贷款
        ImageView insurance;//保险
        ImageView exchange;//置换
        ImageView boarding;//上牌
        ImageView retrofit;//精品改装
        ImageView quan;
        ImageView shou;
        ImageView zeng;
        
        
        /**
         * The title background is toggled by the today label check, and insurance_tips is shown
         * only when the bean has insurance text.
         */
        View vTitleBg;
        TextView insurance_tips;
    }
    
    //返回客户等级图标资源
    private int getDrawableIdByLevel(String levelStr) {
        //未知等级使用默认图标
        if (levelStr == null) {
            // Null is handled first because switching on a null String throws
            // NullPointerException; it gets the W icon, like any unmatched level.
            return R.mipmap.d_icon_level_w_new;
        }
        int drawableId;
        // Exact, case-sensitive match; any other string falls through to the W default.
        switch (levelStr) {
            case "预订":
                drawableId = R.mipmap.d_icon_yuding_new;
                break;
            case "成交":
                drawableId = R.mipmap.d_icon_chengjiao_new;
                break;
            case "战败":
                drawableId = R.mipmap.d_icon_zhanbai_new;
                break;
            case "A":
                drawableId = R.mipmap.d_icon_level_a_new;
                break;
            case "B":
                drawableId = R.mipmap.d_icon_level_b_new;
                break;
            case "C":
                drawableId = R.mipmap.d_icon_level_c_new;
                break;
            case "H":
                drawableId = R.mipmap.d_icon_level_h_new;
                break;
            case "无效":
                drawableId = R.mipmap.d_icon_level_wuxiao;
                break;
            case "W":
            default:
                drawableId = R.mipmap.d_icon_level_w_new;
                break;
        }
        return drawableId;
    }
    
    /**
     * Grays from index 5 to the end, past a four-character label and its full-width colon: in
     * "成交价格：未添加" the label keeps its color and "未添加" turns gray.
     */
    private SpannableStringBuilder getEmptyText(String text) {
        return TextUtil.buildColorString(mContext, R.color.base_font_gray_light, text, 5, text.length());
    }
}
