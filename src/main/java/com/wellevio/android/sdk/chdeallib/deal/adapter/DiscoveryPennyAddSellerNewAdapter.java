/*
 * Renders a list of seller rows through a BaseAdapter, where each DiscoveryPennyAddSellerItem
 * carries an integer type and a map of string fields. getView picks one of three layouts by that
 * type: 0 gives a header showing the item title, 3 gives a row showing only the title, and any
 * other value gives a full seller row filled from the map. The full row reads keys such as title,
 * phone, coname, avatar and several "1"/"0" flags, toggles and resizes badge icons in dp, and
 * widens the phone text's right margin to leave room for the coupon text. Items come straight from
 * the list given to the constructor, so the caller's later changes to that list show on the next
 * redraw.
 */
package com.wellevio.android.sdk.chdeallib.deal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.utils.ScreenUtils;
import com.wellevio.android.sdk.chdeallib.utils.TabAuthcationPopUtlis;
import com.lxj.xpopup.util.XPopupUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoveryPennyAddSellerNewAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    /**
     * Kept by reference, not copied; getCount, getItem, getItemViewType and getView all read this
     * same list.
     */
    private List<DiscoveryPennyAddSellerItem> dataList;

    private Context context;

    private Picasso pi;

    public DiscoveryPennyAddSellerNewAdapter(Context context, List<DiscoveryPennyAddSellerItem> data) {
        mInflater = LayoutInflater.from(context);
        dataList = data;
        this.context = context;
        pi = Picasso.with(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Defers to BaseAdapter, so header and type 3 rows are enabled like seller rows.
     */
    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    /**
     * Reports the item's own type field as its view type, the same value getView branches on.
     */
    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }

    /**
     * One list entry: type selects the layout in getView, title is shown by header and type 3
     * rows, and data holds the strings a full seller row reads. The map's "type" entry is a
     * separate value from this type field.
     */
    public static class DiscoveryPennyAddSellerItem {
        private int type;

        public String title;

        public Map<String, String> data = new HashMap<String, String>();

        public DiscoveryPennyAddSellerItem(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Every call inflates a new view and ignores convertView, then tags the view with its item
     * before filling it by the item's type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DiscoveryPennyAddSellerItem itemInfo = dataList.get(position);
        View v;
        // Type 0: header layout whose itemContent text is the item title.
        if (itemInfo.getType() == 0) {
            v = mInflater.inflate(R.layout.dealsdk_discovery_penny_add_seller_header, null);
            v.setTag(itemInfo);
            ((TextView) v.findViewById(R.id.itemContent)).setText(itemInfo.title);
        } else if (itemInfo.getType() == 3) {
            // Type 3: a row whose itemTitle text is the item title, with no map fields read.
            v = mInflater.inflate(R.layout.dealsdk_discovery_penny_add_seller_none, null);
            v.setTag(itemInfo);
            ((TextView) v.findViewById(R.id.itemTitle)).setText(itemInfo.title);
        } else {
            // Any other type: the full seller row, filled entirely from itemInfo.data.
            v = mInflater.inflate(R.layout.dealsdk_discovery_penny_add_seller_items, null);
            v.setTag(itemInfo);

            /**
             * 列表头像,圆角渲染逻辑
             */
            ImageView imageView = v.findViewById(R.id.itemAvatar);
            // Rounds the avatar corners with a 17 dp radius converted to pixels, then Glide loads
            // the "avatar" entry into the image view.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(XPopupUtils.dp2px(context, 17)));
            Glide.with(context).load(itemInfo.data.get("avatar")).apply(requestOptions).into(imageView);

            final TextView line = (TextView) v.findViewById(R.id.line);
            // Only the last row of the whole list hides its divider line.
            if (position == dataList.size() - 1) {
                line.setVisibility(View.GONE);
            }
            String isUse = itemInfo.data.get("isUseYlVip");
            TextView tvTehuiData = (TextView) v.findViewById(R.id.tv_dealsdk_add_seller_coupon);
            TextView userMemberStatusTv = (TextView) v.findViewById(R.id.user_member_status_tv);
            TextView tvRegisterData = (TextView) v.findViewById(R.id.tv_register);
            // String concatenation of userLength and vipLength; a missing key is rendered as the
            // text null, e.g. userLength "3" with no vipLength shows "3null".
            tvRegisterData.setText(itemInfo.data.get("userLength") + itemInfo.data.get("vipLength"));
            String textTehuiMsg = itemInfo.data.get("useYlVipMsg");
            // The coupon text's visibility decided here is read again at the end to size the phone
            // text's right margin.
            if (!TextUtils.isEmpty(textTehuiMsg)) {
                tvTehuiData.setText(textTehuiMsg);
                tvTehuiData.setVisibility(View.VISIBLE);
            } else {
                tvTehuiData.setVisibility(View.GONE);
            }
            //是否设置商家付费，没有就不展示
            if ("1".equals(isUse)) {
                // Only the exact string "1" takes this branch; null or any other value takes the
                // grey branch, which always hides the member status line. Here the status line
                // shows maxTipMsg when it is non-empty.
                tvTehuiData.setTextColor(ContextCompat.getColor(context, R.color.dealsdk_red_04));
                String maxTipMsg = itemInfo.data.get("maxTipMsg");
                if (TextUtils.isEmpty(maxTipMsg)) {
                    userMemberStatusTv.setVisibility(View.GONE);
                } else {
                    userMemberStatusTv.setVisibility(View.VISIBLE);
                    userMemberStatusTv.setText(maxTipMsg);
                }

            } else {
                //普通用户
                tvTehuiData.setTextColor(ContextCompat.getColor(context, R.color.real_car_text_import_mcgj));
                userMemberStatusTv.setVisibility(View.GONE);
            }


            LinearLayout itemTitle1 = (LinearLayout) v.findViewById(R.id.itemTitle1);
            TextView itemTitle = (TextView) v.findViewById(R.id.itemTitle);
            TextView itemPhone = (TextView) v.findViewById(R.id.itemPhone);

            ImageView itemIcon0 = (ImageView) v.findViewById(R.id.itemIcon0);
            ImageView itemIcon1 = (ImageView) v.findViewById(R.id.itemIcon1);
            ImageView itemIcon2 = (ImageView) v.findViewById(R.id.itemIcon2);
            ImageView itemIcon3 = (ImageView) v.findViewById(R.id.itemIcon3);

            ImageView itemIcon7 = (ImageView) v.findViewById(R.id.itemIcon7);
            ImageView itemFav = (ImageView) v.findViewById(R.id.itemFav);
            ImageView itemDeal = (ImageView) v.findViewById(R.id.itemDeal);

            // Final copy of isVisitCheck so the anonymous click listener below can capture it;
            // isIsVisitCheck reads the same key for the branch test.
            final String isVisitCheck = itemInfo.data.get("isVisitCheck");
            // The map must hold "type" as a decimal integer string; a missing or non-numeric value
            // makes Integer.parseInt throw NumberFormatException.
            int type = Integer.parseInt(itemInfo.data.get("type"));
            String isUserVip = itemInfo.data.get("userVip");
            String isIsVisitCheck = itemInfo.data.get("isVisitCheck");
            String isHasBail = itemInfo.data.get("isBail");
            String isShowT = itemInfo.data.get("showT");
            String isShow4s = itemInfo.data.get("show4s");
            String isShowP = itemInfo.data.get("showP");
            String isBrand_financial_vip = itemInfo.data.get("isBrandVip");
            itemTitle.setText(itemInfo.data.get("title"));
            // itemFav shows only when "friend" is exactly "1".
            if (!TextUtils.isEmpty(itemInfo.data.get("friend")) && itemInfo.data.get("friend").equals("1")) {
                itemFav.setVisibility(View.VISIBLE);
            } else {
                itemFav.setVisibility(View.GONE);
            }
            ImageView icon_user_bj_vip = (ImageView) v.findViewById(R.id.icon_user_bj_vip);
            if ("1".equals(isBrand_financial_vip)) {
                icon_user_bj_vip.setVisibility(View.VISIBLE);
            } else {
                icon_user_bj_vip.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(isHasBail) && isHasBail.equals("1")) {
                itemIcon2.setVisibility(View.VISIBLE);
            } else {
                itemIcon2.setVisibility(View.GONE);
            }
            // Builds the text for itemPhone: phone alone when type is above 1, otherwise coname,
            // four spaces, then phone when coname is set.
            StringBuilder sbTitle = new StringBuilder();
            // For a map type above 1, icons 0, 3 and 7 are hidden and itemIcon1 shows a badge
            // chosen by userVip, each with its own dp size; for example "17" gives the vip_zh
            // drawable at 56 by 14 dp. An empty or unlisted userVip hides itemIcon1.
            if (type > 1) {
                itemIcon3.setVisibility(View.GONE);
                itemIcon0.setVisibility(View.GONE);
                itemIcon7.setVisibility(View.GONE);
                sbTitle.append(itemInfo.data.get("phone"));
                if (!TextUtils.isEmpty(isUserVip)) {
                    if (isUserVip.equals("8")) {
                        itemIcon1.setImageResource(R.drawable.dealsdk_icon_huiyuan_4s);
                        itemIcon1.getLayoutParams().width = ScreenUtils.dp2px(context, 18);
                        itemIcon1.getLayoutParams().height = ScreenUtils.dp2px(context, 14);
                        itemIcon1.setVisibility(View.VISIBLE);
                    } else if (isUserVip.equals("11")) {
                        itemIcon1.setImageResource(R.drawable.dealsdk_icon_huiyuan_4s_yellow);
                        itemIcon1.getLayoutParams().width = ScreenUtils.dp2px(context, 18);
                        itemIcon1.getLayoutParams().height = ScreenUtils.dp2px(context, 14);
                        itemIcon1.setVisibility(View.VISIBLE);
                    } else if (isUserVip.equals("17")) {
                        itemIcon1.setImageResource(R.drawable.dealsdk_base_user_icon_vip_zh);
                        itemIcon1.getLayoutParams().width = ScreenUtils.dp2px(context, 56);
                        itemIcon1.getLayoutParams().height = ScreenUtils.dp2px(context, 14);
                        itemIcon1.setVisibility(View.VISIBLE);
                    } else if (isUserVip.equals("18")) {
                        itemIcon1.setImageResource(R.drawable.dealsdk_base_user_icon_vip_bz);
                        itemIcon1.getLayoutParams().width = ScreenUtils.dp2px(context, 56);
                        itemIcon1.getLayoutParams().height = ScreenUtils.dp2px(context, 14);
                        itemIcon1.setVisibility(View.VISIBLE);
                    } else if (isUserVip.equals("22")) {
                        itemIcon1.setImageResource(R.drawable.dealsdk_base_user_icon_vip_cxt);
                        itemIcon1.getLayoutParams().width = ScreenUtils.dp2px(context, 47);
                        itemIcon1.getLayoutParams().height = ScreenUtils.dp2px(context, 14);
                        itemIcon1.setVisibility(View.VISIBLE);
                    } else if (isUserVip.equals("27")) {
                        itemIcon1.setImageResource(R.drawable.dealsdk_icon_ckhy);
                        itemIcon1.getLayoutParams().width = ScreenUtils.dp2px(context, 52);
                        itemIcon1.getLayoutParams().height = ScreenUtils.dp2px(context, 12);
                        itemIcon1.setVisibility(View.VISIBLE);
                    } else {
                        itemIcon1.setVisibility(View.GONE);
                    }
                } else {
                    itemIcon1.setVisibility(View.GONE);
                }
            } else {
                // Example: coname "A" and phone "123" give "A    123"; an empty coname gives just
                // "123".
                if (TextUtils.isEmpty(itemInfo.data.get("coname"))) {
                    sbTitle.append(itemInfo.data.get("phone"));
                } else {
                    sbTitle.append(itemInfo.data.get("coname"));
                    sbTitle.append("    ");
                    sbTitle.append(itemInfo.data.get("phone"));
                }
                // showT, show4s and showP each show one icon only when exactly "1"; itemIcon1 and
                // itemIcon3 get explicit 14 by 14 dp sizes through their layout params.
                if ("1".equals(isShowT)) {
                    itemIcon1.setImageResource(R.drawable.dealsdk_base_user_icon_ty);
                    itemIcon1.getLayoutParams().width = ScreenUtils.dp2px(context, 14);
                    itemIcon1.getLayoutParams().height = ScreenUtils.dp2px(context, 14);
                    itemIcon1.setVisibility(View.VISIBLE);
                } else {
                    itemIcon1.setVisibility(View.GONE);
                }
                if ("1".equals(isShow4s)) {
                    itemIcon0.setVisibility(View.VISIBLE);
                } else {
                    itemIcon0.setVisibility(View.GONE);
                }
                if ("1".equals(isShowP)) {
                    itemIcon3.setVisibility(View.VISIBLE);
                    itemIcon3.setImageResource(R.drawable.dealsdk_base_user_icon_gr);
                    itemIcon3.getLayoutParams().width = ScreenUtils.dp2px(context, 14);
                    itemIcon3.getLayoutParams().height = ScreenUtils.dp2px(context, 14);
                } else {
                    itemIcon3.setVisibility(View.GONE);
                }
                // itemIcon7 ends up visible only when isVisitCheck is "0"; an empty value or any
                // other value hides it.
                if (!TextUtils.isEmpty(isIsVisitCheck)) {
                    itemIcon7.setVisibility(View.VISIBLE);
                    if (isIsVisitCheck.equals("0")) {
                        itemIcon7.getLayoutParams().width = ScreenUtils.dp2px(context, 36);
                        itemIcon7.getLayoutParams().height = ScreenUtils.dp2px(context, 14);
                        itemIcon7.setImageResource(R.drawable.dealsdk_base_user_icon_wyz);
                        // Tapping the icon passes isVisitCheckTipButton, isVisitCheckTip, the
                        // tapped view and 1 to TabAuthcationPopUtlis.showDialog; the inner test
                        // repeats the branch's "0" check on the captured value.
                        itemIcon7.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!TextUtils.isEmpty(isVisitCheck) && isVisitCheck.equals("0")) {
                                    String btn_msg = itemInfo.data.get("isVisitCheckTipButton");
                                    String show_msg = itemInfo.data.get("isVisitCheckTip");
                                    TabAuthcationPopUtlis.getInstance().showDialog(context, btn_msg, show_msg, view, 1);

                                }
                            }
                        });
                    } else {
                        itemIcon7.setVisibility(View.GONE);
                    }
                } else {
                    itemIcon7.setVisibility(View.GONE);
                }
            }
            // "isDeal" must be present, since equals is called directly on the map value; a
            // missing key throws NullPointerException.
            if (itemInfo.data.get("isDeal").equals("1")) {
                itemDeal.setVisibility(View.VISIBLE);
            } else {
                itemDeal.setVisibility(View.GONE);
            }
            itemPhone.setText(sbTitle);
            // Right margin for the phone text: with the coupon text visible it reserves 12 dp per
            // character plus 26 dp, e.g. 5 characters give 12*5+26 = 86 dp; otherwise 10 dp. The
            // cast requires itemPhone's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemPhone.getLayoutParams();
            if (tvTehuiData.getVisibility() == View.VISIBLE) {
                int lenth = tvTehuiData.getText().length();
                layoutParams.rightMargin = XPopupUtils.dp2px(context, 12 * lenth + 26);
            } else {
                layoutParams.rightMargin = XPopupUtils.dp2px(context, 10);
            }
            // Setting the params back makes the view lay out again with the new margin.
            itemPhone.setLayoutParams(layoutParams);
        }
        return v;
    }


}
