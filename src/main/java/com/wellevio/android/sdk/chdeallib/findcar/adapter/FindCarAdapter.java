/*
 * Fills each find-car list row from a FindCarFilterBean.LBeanXXX: time, title, label icon, pricing
 * icon, color and remark text, price text, export tag, status badge, avatar, user name, a nested
 * horizontal list of user badges, and deal text. Each view is set or cleared on every bind, so
 * recycled rows never keep the previous item's images. A one-time recommendation tip needs a set
 * order of calls. The caller first calls setmOtherPosition, then setCanOtherShow(true), which
 * rebinds only that row. convert then shows the tip there, stores a flag in the "CH_DEAL_LIB_USER"
 * preferences and disarms itself. UserLabelAdpter turns each user label string into a sized badge
 * image.
 */
package com.wellevio.android.sdk.chdeallib.findcar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.FindCarFilterBean;
import com.wellevio.android.sdk.chdeallib.utils.ImageLoader;
import com.wellevio.android.sdk.chdeallib.utils.SysUtils;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.wellevio.android.sdk.chdeallib.view.dialog.CommonTipsDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupType;

import java.util.List;

public class FindCarAdapter extends BaseQuickAdapter<FindCarFilterBean.LBeanXXX, BaseViewHolder> {

    /**
     * Used for drawable lookups here and for dp conversion in UserLabelAdpter; image loading goes
     * through the base class mContext.
     */
    private Context context;
    /**
     * Adapter position of the row that may show the recommendation tip; -1 means none.
     */
    private int mOtherPosition = -1;
    /**
     * Armed by setCanOtherShow and cleared in convert as soon as the tip is shown, so later
     * rebinds of the same row don't open it again.
     */
    private boolean canOtherShow = false;
    private int isAuth;
    private String authMsg; // 实名认证提示
    private String showYdMsg;
    /**
     * Only gates the tip: it must be non-empty, but the text shown is the item's recommendMsg.
     */
    private String showYiluVipMsg;

    public void setShowYdMsg(String showYdMsg) {
        this.showYdMsg = showYdMsg;
    }

    public void setShowYiluVipMsg(String showYiluVipMsg) {
        this.showYiluVipMsg = showYiluVipMsg;
    }

    public int getmOtherPosition() {
        return mOtherPosition;
    }

    public void setmOtherPosition(int mOtherPosition) {
        this.mOtherPosition = mOtherPosition;
    }

    /**
     * Clears the remembered tip position.
     */
    public void reset() {
        // canOtherShow is left unchanged, but with the position at -1 no row can match it in
        // convert.
        this.mOtherPosition = -1;
    }

    public void setCanOtherShow(boolean canOtherShow) {
        // With no position remembered the call does nothing, so the flag is not stored either;
        // setmOtherPosition must come first.
        if (this.mOtherPosition != -1) {
            this.canOtherShow = canOtherShow;
            // Rebinds only the remembered row, so convert runs again there with the new flag.
            notifyItemChanged(this.mOtherPosition);
        }
    }


    public FindCarAdapter(Context contexts, List<FindCarFilterBean.LBeanXXX> data) {
        super(R.layout.dealsdk_v40_findcar_items_pennyfindcar, data);
        this.context = contexts;

    }

    @Override
    protected void convert(BaseViewHolder helper, FindCarFilterBean.LBeanXXX item) {
        helper.setText(R.id.time_text, item.getTime());
        helper.setText(R.id.car_model_text, item.getTitle());
        ImageView ivIcon = helper.getView(R.id.icon_iv);
        if ((item.getLabel() != null) && (!item.getLabel().isEmpty())) {
            // Only the first label picks the icon. Labels other than "jixun" or "recom" clear
            // the icon.
            if (TextUtils.equals(item.getLabel().get(0), "jixun")) {
                helper.setImageDrawable(R.id.icon_iv, context.getResources().getDrawable(R.drawable.dealsdk_quick_find_car_icon));
            } else if (TextUtils.equals(item.getLabel().get(0), "recom")) {
                helper.setImageDrawable(R.id.icon_iv, context.getResources().getDrawable(R.drawable.daelsdk_recommend_find_car_icon));
                //显示智推引导图
                int showMsg = SPUtils.getInstance("CH_DEAL_LIB_USER").getInt("FIND_CAR_LIST_RECOM_FLAGS", 0);
                // All four checks must pass. For example, with mOtherPosition 3, canOtherShow
                // true, a non-empty showYiluVipMsg and a stored flag of 0, only the row at layout
                // position 3 opens the tip; the row at 4 just gets the icon.
                if (canOtherShow && (helper.getLayoutPosition() == mOtherPosition) && !TextUtils.isEmpty(showYiluVipMsg) && showMsg != 1) {
                    if (TextUtils.equals("recom", item.getLabel().get(0))) {
                        // The flag is written and canOtherShow is cleared before the popup shows,
                        // so the tip stays one-shot across rebinds and across adapters that share
                        // this preferences store.
                        SPUtils.getInstance("CH_DEAL_LIB_USER").put("FIND_CAR_LIST_RECOM_FLAGS", 1);
                        canOtherShow = false;
                        // The popup is attached to the label icon with no offset, and its callback
                        // does nothing on dismiss.
                        showTipsDialog(context, item.getRecommendMsg(), ivIcon, ivIcon, 0, 0, new CommonTipsDialog.CallBackListener() {
                            @Override
                            public void callBack() {

                            }
                        });
                    }
                }
            } else {
                helper.setImageDrawable(R.id.icon_iv, null);
            }

        } else {
            helper.setImageDrawable(R.id.icon_iv, null);
        }


        // Shown only for a non-empty icon URL; otherwise it is GONE, which also feeds the label
        // container check below.
        ImageView pricingIv = helper.getView(R.id.iv_pricing);
        if (!TextUtils.isEmpty(item.getPriceStatusIcon())) {
            ImageLoader.loadImageToViewNormal(mContext, item.getPriceStatusIcon(), pricingIv);
            pricingIv.setVisibility(View.VISIBLE);
        } else {
            pricingIv.setVisibility(View.GONE);
        }

        // Color first, then remark tags on a new line. Color "A" with no tags gives "A"; no color
        // with tags "B" gives "\nB", which starts with a line break.
        StringBuilder filterBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(item.getColor())) {
            filterBuilder.append(item.getColor());
        }
        if (!TextUtils.isEmpty(item.getRemarkTags())) {
            filterBuilder.append('\n');
            filterBuilder.append(item.getRemarkTags());
        }
        helper.setText(R.id.color_text, filterBuilder.toString());

        //报价为空时隐藏报价
        if (TextUtils.isEmpty(item.getPriceMsg())) {
            helper.setGone(R.id.report_price_text, false);
            helper.setText(R.id.report_price_text, item.getPriceMsg());
        } else {
            helper.setGone(R.id.report_price_text, true);
            helper.setText(R.id.report_price_text, item.getPriceMsg());
        }

        //如果出口不为空，显示出口标志
        if (!TextUtils.isEmpty(item.getRequestTags())) {
            helper.setText(R.id.isShowChuKou, item.getRequestTags());
            helper.setGone(R.id.isShowChuKou, true);
        } else {
            helper.setGone(R.id.isShowChuKou, false);
        }

        //当标签一个也没有的时候 隐藏标签的布局控件
        if (helper.getView(R.id.isShowChuKou).getVisibility() == View.GONE && helper.getView(R.id.iv_pricing).getVisibility() == View.GONE) {
            helper.getView(R.id.labelLayout).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.labelLayout).setVisibility(View.VISIBLE);
        }

        // Only process 3 (already-reported icon) and 5 get a badge; 1, 2, 4 and any other value
        // clear it, so a recycled row never keeps an old badge.
        if (item.getProcess() == 1) {
            helper.setImageDrawable(R.id.order_status_iv, null);
        } else if (item.getProcess() == 2) {
            helper.setImageDrawable(R.id.order_status_iv, null);
        } else if (item.getProcess() == 3) {
            helper.setImageDrawable(R.id.order_status_iv, context.getResources().getDrawable(R.drawable.dealsdk_already_report_price_icon));
        } else if (item.getProcess() == 4) {
            helper.setImageDrawable(R.id.order_status_iv, null);
        } else if (item.getProcess() == 5) {
            //交易成功
            helper.setImageDrawable(R.id.order_status_iv, context.getResources().getDrawable(R.drawable.dealsdk_transaction_suc_icon));
        } else {
            helper.setImageDrawable(R.id.order_status_iv, null);
        }
        ImageView userAvatarImageView = helper.getView(R.id.user_avatar_iv);
        // A non-empty avatar URL is loaded as a circle; an empty one clears the image instead of
        // keeping a recycled one.
        if (!TextUtils.isEmpty(item.getUserAvatar())) {
            ImageLoader.loadImageCricle(mContext, item.getUserAvatar(), userAvatarImageView);
        } else {
            userAvatarImageView.setImageDrawable(null);
        }
        helper.setText(R.id.user_name_text, item.getUserName());
        RecyclerView rcyLable = helper.getView(R.id.rcy_label);
        int layoutPostion = helper.getLayoutPosition();
        if (item.getUserLabel() != null && !item.getUserLabel().isEmpty()) {
            // A new layout manager and label adapter are created on every bind, replacing whatever
            // the recycled row held.
            rcyLable.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            rcyLable.setVisibility(View.VISIBLE);
            rcyLable.setAdapter(new UserLabelAdpter(item.getUserLabel(), layoutPostion));
        } else {
            rcyLable.setVisibility(View.GONE);
        }
        // The separator shows only with non-empty deal text; the text itself is set either way.
        if (TextUtils.isEmpty(item.getDeal())) {
            helper.getView(R.id.vertical_bar).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.vertical_bar).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.complete_transaction_text, item.getDeal());


    }

    /**
     * Builds a CommonTipsDialog with the message and listener, then shows it through XPopup
     * attached to the given view with offsetX, no shadow or status bar shadow, and dismissal on an
     * outside touch; it returns the dialog.
     */
    private CommonTipsDialog showTipsDialog(Context context, String msg, View View, View secondView, int offsetX, int offsetY, CommonTipsDialog.CallBackListener listener) {
        CommonTipsDialog sortDialog = new CommonTipsDialog(context)
                .setContent(msg)
                .setCallBackListener(listener);
        new XPopup.Builder(context)
                .popupType(PopupType.AttachView)
                .offsetX(offsetX)
                .hasShadowBg(false)
                .hasStatusBarShadow(false)
                .dismissOnTouchOutside(true)
                .atView(View)
                .asCustom(sortDialog)
                .show();
        return sortDialog;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public void setAuthMsg(String authMsg) {
        this.authMsg = authMsg;
    }

    /**
     * Maps each label string to a badge drawable and width; every matched badge is 14dp tall, for
     * example "sct" becomes 50×14dp. An unmatched string keeps the shop badge and whatever layout
     * params the view already had.
     */
    class UserLabelAdpter extends BaseQuickAdapter<String, BaseViewHolder> {
        int position;

        public UserLabelAdpter(List<String> data, int position) {
            super(R.layout.realcar_dealsdk_item_user_label, data);
            this.position = position;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Default for labels that match no branch; "mendian" picks the same drawable but also
            // sets a 42×14dp size.
            int userIcon = R.drawable.dealsdk_shop_auth_icon;
            ImageView imageView = helper.getView(R.id.user_name_iv);
            if (TextUtils.equals("mendian", item)) {
                userIcon = R.drawable.dealsdk_shop_auth_icon;
                imageView.setLayoutParams(new LinearLayout.LayoutParams(SysUtils.Dp2Px(FindCarAdapter.this.context, 42f), SysUtils.Dp2Px(FindCarAdapter.this.context, 14f)));
            } else if (TextUtils.equals("shenf", item)) {
                imageView.setLayoutParams(new LinearLayout.LayoutParams(SysUtils.Dp2Px(FindCarAdapter.this.context, 14f), SysUtils.Dp2Px(FindCarAdapter.this.context, 14f)));
                userIcon = R.drawable.dealsdk_base_user_icon_gr;
            } else if (TextUtils.equals("zhanting", item)) {
                userIcon = R.drawable.dealsdk_base_user_icon_zt;
                imageView.setLayoutParams(new LinearLayout.LayoutParams(SysUtils.Dp2Px(FindCarAdapter.this.context, 26f), SysUtils.Dp2Px(FindCarAdapter.this.context, 14f)));
            } else if (TextUtils.equals("yiluplus", item)) {
                userIcon = R.drawable.dealsdk_vip_yilu_plus_icon;
                imageView.setLayoutParams(new LinearLayout.LayoutParams(SysUtils.Dp2Px(FindCarAdapter.this.context, 21f), SysUtils.Dp2Px(FindCarAdapter.this.context, 14f)));
            } else if (TextUtils.equals("sct", item)) {
                userIcon = R.drawable.dealsdk_vip_sct_plus_icon;
                imageView.setLayoutParams(new LinearLayout.LayoutParams(SysUtils.Dp2Px(FindCarAdapter.this.context, 50f), SysUtils.Dp2Px(FindCarAdapter.this.context, 14f)));
            } else if (TextUtils.equals("yiluplusjichu", item)) {
                userIcon = R.drawable.daelsdk_base_user_icon_vip_yl_jc_long;
                imageView.setLayoutParams(new LinearLayout.LayoutParams(SysUtils.Dp2Px(FindCarAdapter.this.context, 56F), SysUtils.Dp2Px(FindCarAdapter.this.context, 14f)));
            } else if (TextUtils.equals("yiluplushuangjin", item)) {
                userIcon = R.drawable.daelsdk_base_user_icon_vip_yl_hj_long;
                imageView.setLayoutParams(new LinearLayout.LayoutParams(SysUtils.Dp2Px(FindCarAdapter.this.context, 56F), SysUtils.Dp2Px(FindCarAdapter.this.context, 14f)));
            } else if (TextUtils.equals("yilupluszuanshi", item)) {
                userIcon = R.drawable.daelsdk_base_user_icon_vip_zs_long;
                imageView.setLayoutParams(new LinearLayout.LayoutParams(SysUtils.Dp2Px(FindCarAdapter.this.context, 56F), SysUtils.Dp2Px(FindCarAdapter.this.context, 14f)));
            } else if (TextUtils.equals("yiluplusgeren", item)) {
                userIcon = R.drawable.daelsdk_base_user_icon_vip_yl_gr_long;
                imageView.setLayoutParams(new LinearLayout.LayoutParams(SysUtils.Dp2Px(FindCarAdapter.this.context, 56F), SysUtils.Dp2Px(FindCarAdapter.this.context, 14f)));
            }
            ImageView imageView1 = helper.getView(R.id.user_name_iv);
            imageView.setImageResource(userIcon);
        }
    }


}
