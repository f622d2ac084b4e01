/*
 * All the work happens in the constructor. It clears the holder's list, then inflates and binds
 * one card per entry, so constructing it again on a recycled holder rebuilds the list instead of
 * adding to it.
 */
package com.wellevio.mcgj.ch168module.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.bean.MyIndexBean;
import com.lanvitor.android.router.core.Router;

import java.util.Map;

/**
 * Binds the vip row of the "my" page: one card per VipInfoBean of the row's VipInfoRoomBean
 * ("data"), each card laid out like the blue-vip row (tip, title, status, a text or a round
 * button). Button type 5 calls next_tel; the others open next_url.
 */
public class MyInfoVipInfoViews {

    public MyInfoVipInfoViews(Context context, Map<String, Object> map, VipInfoListVh vh) {
        // Cleared before the null check, so a row with no data ends up empty instead of showing a
        // previous row's cards.
        vh.llList.removeAllViews();
        // The map must hold a VipInfoRoomBean, or nothing, under data; any other type fails this
        // cast.
        MyIndexBean.VipInfoRoomBean roomBean = (MyIndexBean.VipInfoRoomBean) map.get("data");
        if (roomBean == null || roomBean.getL() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (MyIndexBean.VipInfoBean bean : roomBean.getL()) {
            View card = inflater.inflate(R.layout.main_item_my_index_vip_blue, vh.llList, false);
            TextView tvTips = card.findViewById(R.id.tv_tips);
            TextView tvTitle = card.findViewById(R.id.tvTitle);
            TextView tvTime = card.findViewById(R.id.tvBlueTime);
            TextView tvBtn1 = card.findViewById(R.id.tvBtn1);
            QMUIRoundButton tvBtn2 = card.findViewById(R.id.tvBtn2);
            if (!TextUtils.isEmpty(bean.getPopTips())) {
                tvTips.setText(bean.getPopTips());
                tvTips.setVisibility(View.VISIBLE);
            } else {
                tvTips.setVisibility(View.GONE);
            }
            tvTitle.setText(bean.getTitle());
            tvTime.setText(bean.getStatus_conetnt());
            // Type 2 shows the plain text button; every other type, 5 included, shows the round
            // button.
            if (bean.getButton_type() == 2) {
                tvBtn1.setVisibility(View.VISIBLE);
                tvBtn2.setVisibility(View.GONE);
                tvBtn1.setText(bean.getButton_conetnt());
            } else {
                tvBtn1.setVisibility(View.GONE);
                tvBtn2.setVisibility(View.VISIBLE);
                tvBtn2.setText(bean.getButton_conetnt());
            }
            // One listener serves both buttons and reads the bean at click time. Type 5 casts the
            // context to Activity, so that card needs an Activity context.
            View.OnClickListener onClick = v -> {
                if (bean.getButton_type() == 5) {
                    PermissionCheckUtil.checkSystemCallPhoneAndStart((Activity) context, bean.getNext_tel());
                } else {
                    Router.start(context, bean.getNext_url());
                }
            };
            tvBtn1.setOnClickListener(onClick);
            tvBtn2.setOnClickListener(onClick);
            vh.llList.addView(card);
        }
    }

    /**
     * Holds the card list of a tk_main_item_my_index_vip_list_info row.
     */
    public static class VipInfoListVh {
        /**
         * Filled once from the row view; the constructor above rebuilds its children on each bind.
         */
        public LinearLayout llList;

        public VipInfoListVh(View itemView) {
            llList = itemView.findViewById(R.id.ll_my_index_vip_list);
        }
    }
}
