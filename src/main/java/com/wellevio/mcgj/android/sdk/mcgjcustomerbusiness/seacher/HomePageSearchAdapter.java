/*
 * Binds search results into rows for either customer or car search, branching in convert on the
 * type that the activity passes through setType. The type has to match the layout given to the
 * constructor, since each branch reads view ids that exist only in its own layout. Customer rows
 * get a level icon, a highlighted visit count, service tags and labels that change with levelId;
 * car rows get a stock status icon, price lines and an image loaded through Picasso. Implementing
 * LoadMoreModule gives the activity getLoadMoreModule for paging.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.seacher;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.McgjCustomerSdk;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.TextUtil;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjRoleKey;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * describe: 首页 || 车源 ||客户 搜索列表adapter
 */

public class HomePageSearchAdapter extends BaseQuickAdapter<HomePageSearchBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Must be called before rows bind; with the default 0, convert matches neither branch and
     * leaves rows unfilled.
     */
    public void setType(int type) {
        this.type = type;
    }

    private int type;

    public HomePageSearchAdapter(int layoutResId, @org.jetbrains.annotations.Nullable List<HomePageSearchBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomePageSearchBean bean) {
        if (type == HomePageSearchActivity.SEARCH_CUS_TYPE) {
            // Used when the level text matches none of the cases below, including null.
            int levelIcon = R.mipmap.d_icon_level_w_new;
            if ("预订".equals(bean.getLevel())) {
                levelIcon = R.mipmap.d_icon_yuding_new;
            } else if ("成交".equals(bean.getLevel())) {
                levelIcon = R.mipmap.d_icon_chengjiao_new;
            } else if ("战败".equals(bean.getLevel())) {
                levelIcon = R.mipmap.d_icon_zhanbai_new;
            } else if ("A".equals(bean.getLevel())) {
                levelIcon = R.mipmap.d_icon_level_a_new;
            } else if ("B".equals(bean.getLevel())) {
                levelIcon = R.mipmap.d_icon_level_b_new;
            } else if ("C".equals(bean.getLevel())) {
                levelIcon = R.mipmap.d_icon_level_c_new;
            } else if ("H".equals(bean.getLevel())) {
                levelIcon = R.mipmap.d_icon_level_h_new;
            } else if ("无效".equals(bean.getLevel())) {
                levelIcon = R.mipmap.d_icon_level_wuxiao;
            }
            int numColor = R.color.base_bt_bg_orange;
            // Example: num "3" gives "到店3次", length 4, so the color range 2 to 3 covers only the
            // count.
            String hint = "到店" + bean.getNum() + "次";

            // Row texts and visibility are set in one chained call on the holder.
            holder
                    .setText(R.id.id_name, bean.getName())
                    .setText(R.id.id_gender, bean.getSex())
                    .setImageResource(R.id.id_level, levelIcon)
                    .setGone(R.id.id_num, TextUtils.isEmpty(bean.getNum()) || "0".equals(bean.getNum()))
                    .setText(R.id.id_num, TextUtil.buildColorString(getContext(), numColor, hint, 2, hint.length() - 1))
                    .setText(R.id.id_nextRevisitTime, bean.getNextFollow())
                    .setText(R.id.id_create_time, bean.getCreateTime() + "创建")
                    .setText(R.id.id_source_name, "来源：" + bean.getSourceName())
                    .setGone(R.id.id_source_name, TextUtils.isEmpty(bean.getSourceName()))
                    .setText(R.id.id_sysName, "归属：" + bean.getSysName())
                    .setGone(R.id.id_sysName, TextUtils.isEmpty(bean.getSysName()) || !McgjCustomerSdk.checkUserRole(McgjRoleKey.CUSTOMER_ALL_SHOP_MANAGE))
                    .setGone(R.id.id_loan, bean.getDai() != 1)
                    .setGone(R.id.id_insurance, bean.getBao() != 1)
                    .setGone(R.id.id_exchange, bean.getZhi() != 1)
                    .setGone(R.id.id_boarding, bean.getShang() != 1)
                    .setGone(R.id.id_retrofit, bean.getJing() != 1)
                    .setGone(R.id.id_quan, bean.getQuan() != 1)
                    .setGone(R.id.id_shou, bean.getShou() != 1)
                    .setGone(R.id.id_zeng, bean.getZeng() != 1)
                    .setGone(R.id.vTitleBg, !(TextUtils.equals(bean.getNextFollow(), "今日跟进")
                            || TextUtils.equals(bean.getNextFollow(), "今天跟进")));

            // levelId 5 and 6 relabel the car, price and date lines for booked and closed deals;
            // every other id uses the intention labels. Missing values show a grayed placeholder
            // from getEmptyText.
            switch (bean.getLevelId()) {
                case 5://已预订
                    holder.setText(R.id.id_car, TextUtils.isEmpty(bean.getCar()) ? getEmptyText("预定车型：未添加") : "预定车型：" + bean.getCar());
                    holder.setText(R.id.id_price, TextUtils.isEmpty(bean.getPrice()) ? getEmptyText("成交价格：未添加") : "成交价格：" + bean.getPrice());
                    holder.setText(R.id.id_last_follow, TextUtils.isEmpty(bean.getLastFollow()) ? getEmptyText("预定日期：未添加") : "预定日期：" + bean.getLastFollow());

                    break;
                case 6://已成交
                    holder.setText(R.id.id_car, TextUtils.isEmpty(bean.getCar()) ? getEmptyText("成交车型：未添加") : "成交车型：" + bean.getCar());
                    holder.setText(R.id.id_price, TextUtils.isEmpty(bean.getPrice()) ? getEmptyText("成交价格：未添加") : "成交价格：" + bean.getPrice());
                    holder.setText(R.id.id_last_follow, TextUtils.isEmpty(bean.getLastFollow()) ? getEmptyText("交车日期：未添加") : "交车日期：" + bean.getLastFollow());

                    break;
                default:
                    holder.setText(R.id.id_car, TextUtils.isEmpty(bean.getCar()) ? getEmptyText("意向车型：未添加") : "意向车型：" + bean.getCar());
                    holder.setText(R.id.id_price, TextUtils.isEmpty(bean.getPrice()) ? getEmptyText("购车预算：未添加") : "购车预算：" + bean.getPrice());
                    holder.setText(R.id.id_last_follow, TextUtils.isEmpty(bean.getLastFollow()) ? getEmptyText("最近跟进：未添加") : "最近跟进：" + bean.getLastFollow());
                    break;
            }
        } else if (type == HomePageSearchActivity.SEARCH_CAR_TYPE) {
            // "采购价 " is four characters, so the span from index 4 colors only the price. Example:
            // "采购价 12.5" colors "12.5".
            SpannableStringBuilder spannableString = new SpannableStringBuilder("采购价 " + bean.getAgree_price());
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.ui_red_color_FF4040)), 4, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // stock_type 2, 4 and 3 map to icons 3, 2 and 1; other values hide the status image.
            holder.setVisible(R.id.itemStatusImg, bean.getStock_type() == 2 || bean.getStock_type() == 4 || bean.getStock_type() == 3)
                    .setImageResource(R.id.itemStatusImg, bean.getStock_type() == 2 ? R.mipmap.stock_status_icon3 : bean.getStock_type() == 4 ? R.mipmap.stock_status_icon2 : bean.getStock_type() == 3 ? R.mipmap.stock_status_icon1 : 0)
                    .setText(R.id.itemStockName, bean.getStock_name())
                    .setVisible(R.id.itemStockName, !TextUtils.isEmpty(bean.getStock_name()))
                    .setText(R.id.itemTitle, bean.getPm_name())
                    .setText(R.id.itemZhiDaoPrice, TextUtils.isEmpty(bean.getGuide_price()) ? "" : "指导价：" + bean.getGuide_price())
                    .setText(R.id.itemColor, bean.getColor())
                    .setText(R.id.itemKuLing, bean.getStock_age())
                    .setText(R.id.itemVin, "VIN " + bean.getVin())
                    .setText(R.id.itemAddress, "位置 " + bean.getPort_seat())
                    .setText(R.id.itemPrice, TextUtils.isEmpty(bean.getAgree_price()) ? "" : spannableString);
            // Any exception from the image load clears the image, so the rest of the row still binds.
            try {
                // Each bind starts a new load into the row's ImageView.
                Picasso.with(getContext()).load(bean.getCar_path()).into((ImageView) holder.getView(R.id.itemImg));
            } catch (Exception e) {
                ImageView itemImg = holder.getView(R.id.itemImg);
                Picasso.with(getContext()).cancelRequest(itemImg);
                itemImg.setImageDrawable(null);
            }
        }
    }

    private SpannableStringBuilder getEmptyText(String content) {
        // Each placeholder label has five characters before its value (four plus the colon), so
        // coloring from index 5 grays only the value part, such as "未添加" in "预定车型：未添加".
        return TextUtil.buildColorString(getContext(), R.color.base_font_gray_light, content, 5, content.length());
    }
}
