package com.wellevio.paybag.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.wellevio.paybag.R;

import java.util.Map;

/**
 * Binds a bank card row (pay_bag_bank_card_item) from its map: the bank icon and name, the card
 * type, and the number with all but its first and last four digits masked; isDeep "1" picks the
 * dark card background.
 */
final class BankCardRows {

    private BankCardRows() {
    }

    static void bindCard(Context context, View row, Map<String, String> item) {
        ImageView icon = row.findViewById(R.id.itemImg);
        String iconUrl = item.get("iconUrl");
        if (!TextUtils.isEmpty(iconUrl)) {
            Picasso.with(context).load(iconUrl).into(icon);
        } else {
            icon.setImageDrawable(null);
        }
        ((TextView) row.findViewById(R.id.itemTitle)).setText(item.get("bankName"));
        ((TextView) row.findViewById(R.id.itemType)).setText(item.get("cardType"));
        ((TextView) row.findViewById(R.id.itemNumber)).setText(maskCard(item.get("bankCard")));
        row.findViewById(R.id.layout_bank).setBackgroundResource("1".equals(item.get("isDeep"))
                ? R.drawable.bank_card_bg_pay_bag : R.drawable.bank_card_bg2_pay_bag);
    }

    /** "6222021234567890" gives "6222  ****  ****  ****  7890"; shorter numbers show as they are. */
    static String maskCard(String card) {
        if (card == null || card.length() < 8) {
            return card == null ? "" : card;
        }
        return card.substring(0, 4) + "  ****  ****  ****  " + card.substring(card.length() - 4);
    }
}
