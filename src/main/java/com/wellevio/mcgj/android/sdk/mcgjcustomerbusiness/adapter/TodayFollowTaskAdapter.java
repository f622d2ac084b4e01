/*
 * Binds each customer record into the shared customer list item layout and opens the follow-up
 * screen when a row is tapped. The base multi-item adapter registers a single view type through
 * addItemTypeForAdapter. convert then fills every view of a recycled holder from one
 * DaiFollowBean.InfoBean. Two private helpers supply the level icon and the gray placeholder text
 * used for empty fields. The row labels, and which date is shown, change with the record's level
 * id.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.McgjCustomerSdk;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.DaiFollowBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.ClientFollowActivity;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.TextUtil;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjRoleKey;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;

import java.util.List;

public class TodayFollowTaskAdapter extends AbstractMultiItemAdapter<DaiFollowBean.InfoBean> {
    
    public TodayFollowTaskAdapter(List<DaiFollowBean.InfoBean> data) {
        super(data);
    }
    
    @Override
    public void addItemTypeForAdapter() {
        // Registers layout l_customer_manager_item under item type 0, the only type this adapter
        // declares.
        addItemType(0, R.layout.l_customer_manager_item);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, final DaiFollowBean.InfoBean customerBean) {
        // The click listener is attached to this inner layout, not to the holder's root view, at
        // the end of this method.
        View itemLayout = helper.getView(R.id.item_layout);//任务条目
        
        //头部信息
        TextView name = helper.getView(R.id.id_name);//客户名称
        TextView gender = helper.getView(R.id.id_gender);//客户性别
        ImageView level = helper.getView(R.id.id_level);//客户等级
        TextView price = helper.getView(R.id.id_price);//购车预算
        TextView car = helper.getView(R.id.id_car);//意向车型
        TextView num = helper.getView(R.id.id_num);//来店次数
        TextView nextRevisitTime = helper.getView(R.id.id_nextRevisitTime);//跟进标签
        TextView lastFollow = helper.getView(R.id.id_last_follow);//最近跟进
        TextView dealTime = helper.getView(R.id.id_date);//成交时间
        TextView createTime = helper.getView(R.id.id_create_time);//创建时间
        TextView sysName = helper.getView(R.id.id_sysName);
        TextView sourceName = helper.getView(R.id.id_source_name);
        TextView insuranceTipsView = helper.getView(R.id.id_insurance_tips);
        View vTitleBg = helper.getView(R.id.vTitleBg);
        
        name.setText(customerBean.getName());
        gender.setText(customerBean.getSex());
        level.setImageResource(getDrawableIdByLevel(customerBean.getLevel()));
        // The insurance tip is shown only when the bean has a non-empty insurance string; its text
        // is not set here.
        insuranceTipsView.setVisibility(TextUtils.isEmpty(customerBean.getInsuranceStr()) ? View.GONE : View.VISIBLE);
        // A null, empty or "0" count hides the badge; any other value is shown with only the
        // digits colored. Example: num "12" gives "到店12次", and the colored span runs from index 2
        // to 4, covering "12".
        if (TextUtils.isEmpty(customerBean.getNum()) || "0".equals(customerBean.getNum())) {//来店次数
            num.setVisibility(View.GONE);
        } else {
            num.setVisibility(View.VISIBLE);
            String numText = "到店" + customerBean.getNum() + "次";
            num.setText(TextUtil.buildColorString(getContext(), R.color.ui_embellishment_color_FF7F00, numText
                    , 2, customerBean.getNum().length() + 2));
        }
        
        // Views are recycled, so the deal date row and the title background are hidden on every
        // bind; only level id 6 shows the deal date again below, and the title background stays
        // hidden in this adapter.
        dealTime.setVisibility(View.GONE);//成交时间默认不展示
        vTitleBg.setVisibility(View.GONE);
        
        // Falls back in order: the next-follow text if non-empty, else the wait-follow day text if
        // non-empty, else an empty string, so a recycled row never keeps an old label.
        nextRevisitTime.setText(TextUtils.isEmpty(customerBean.getNextFollow())
                ? TextUtils.isEmpty(customerBean.getWaitFollowDayStr())
                ? "" : customerBean.getWaitFollowDayStr() : customerBean.getNextFollow());
        createTime.setText(customerBean.getCreateTime() + "创建");
        // The prefix is concatenated even when the source name is null, but the next line hides
        // the view in that case.
        sourceName.setText("来源：" + customerBean.getSourceName());
        sourceName.setVisibility(TextUtils.isEmpty(customerBean.getSourceName()) ? View.GONE : View.VISIBLE);
        
        sysName.setText("归属：" + customerBean.getSysName());
        // The owner is shown only when it is non-empty and the current user holds the all-shop
        // customer management role.
        sysName.setVisibility(TextUtils.isEmpty(customerBean.getSysName()) || !McgjCustomerSdk.checkUserRole(McgjRoleKey.CUSTOMER_ALL_SHOP_MANAGE) ? View.GONE : View.VISIBLE);
        
        // Each service tag is hidden unless its flag is exactly 1; 0 or any other value hides it.
        helper.setGone(R.id.id_loan, customerBean.getDai() != 1)
                .setGone(R.id.id_insurance, customerBean.getBao() != 1)
                .setGone(R.id.id_exchange, customerBean.getZhi() != 1)
                .setGone(R.id.id_boarding, customerBean.getShang() != 1)
                .setGone(R.id.id_retrofit, customerBean.getJing() != 1)
                .setGone(R.id.id_quan, customerBean.getQuan() != 1)
                .setGone(R.id.id_shou, customerBean.getShou() != 1)
                .setGone(R.id.id_zeng, customerBean.getZeng() != 1);
        
        // Level id 5 relabels the rows and shows the deal time in the last-follow row; 6 also
        // shows the separate deal date row; every other id uses the default labels. Empty fields
        // get a placeholder whose part after the label is grayed by getEmptyText.
        switch (customerBean.getLevelId()) {
            default:
                //其他等级客户
                car.setText(TextUtils.isEmpty(customerBean.getCar()) ? getEmptyText("意向车型：未添加") : "意向车型：" + customerBean.getCar());//意向车型
                price.setText(TextUtils.isEmpty(customerBean.getPrice()) ? getEmptyText("购车预算：未添加") : "购车预算：" + customerBean.getPrice());//购车预算
                lastFollow.setText(TextUtils.isEmpty(customerBean.getLastFollow()) ? getEmptyText("最近跟进：未添加") : "最近跟进：" + customerBean.getLastFollow());//最近跟进
                break;
            case 5:
                //预定客户
                car.setText(TextUtils.isEmpty(customerBean.getCar()) ? getEmptyText("预定车型：未添加") : "预定车型：" + customerBean.getCar());//意向车型
                price.setText(TextUtils.isEmpty(customerBean.getPrice()) ? getEmptyText("成交价格：未添加") : "成交价格：" + customerBean.getPrice());//购车预算
                lastFollow.setText(TextUtils.isEmpty(customerBean.getDealTime()) ? getEmptyText("预定日期：未添加") : "预定日期：" + customerBean.getDealTime());//预定日期
                break;
            case 6:
                //成交客户
                dealTime.setVisibility(View.VISIBLE);
                
                car.setText(TextUtils.isEmpty(customerBean.getCar()) ? getEmptyText("成交车型：未添加") : "成交车型：" + customerBean.getCar());//意向车型
                price.setText(TextUtils.isEmpty(customerBean.getPrice()) ? getEmptyText("成交价格：未添加") : "成交价格：" + customerBean.getPrice());//购车预算
                lastFollow.setText(TextUtils.isEmpty(customerBean.getLastFollow()) ? getEmptyText("最近回访：未添加") : "最近回访：" + customerBean.getLastFollow());//最近跟进
                dealTime.setText(TextUtils.isEmpty(customerBean.getDealTime()) ? getEmptyText("成交日期：未添加") : "成交日期：" + customerBean.getDealTime());//成交日期
                break;
        }
        
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the analytics event before the screen is started.
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_MISSION_DETAILS");
                Intent intent = new Intent(getContext(), ClientFollowActivity.class);
                // The numeric id is passed as a string, and isFormTodayTask is true for every
                // launch from this adapter.
                intent.putExtra("customerId", String.valueOf(customerBean.getCustomerId()));
                intent.putExtra("isFormTodayTask", true);
                getContext().startActivity(intent);
            }
        });
    }
    
    //返回客户等级图标资源
    
    private int getDrawableIdByLevel(String levelStr) {
        //未知等级使用默认图标
        if (levelStr == null) {
            // Null is handled before the switch because switching on a null String throws
            // NullPointerException; it gets the same W icon as unmatched levels.
            return R.mipmap.d_icon_level_w_new;
        }
        int drawableId;
        // Matching is exact and case-sensitive, so "a" or " A" falls to the default W icon.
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
     * Grays the text from index 5 to the end, the part after a four-character label and its
     * full-width colon. Example: "意向车型：未添加" has length 8, so indexes 5 to 8, "未添加", turn gray and
     * the label keeps its color.
     */
    private SpannableStringBuilder getEmptyText(String text) {
        return TextUtil.buildColorString(getContext(), R.color.base_font_gray_light, text, 5, text.length());
    }
}
