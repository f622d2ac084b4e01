/*
 * Card view that inflates its own layout into itself and fills it from a BankCard. It shows the
 * bank name and the owner name, loads the icon by URL with a default bank drawable as fallback,
 * and shows the tail of the card number.
 */
package com.lanvitor.android.sdk.wallet.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.model.BankCard;
import com.lanvitor.android.sdk.wallet.utils.ImageUtil;

public class BusinessAccountCard extends RelativeLayout {

    private final TextView mBankName;
    private final TextView mCompanyName;
    private final TextView mCardNum;
    private final ImageView mBankIcon;

    public BusinessAccountCard(Context context) {
        this(context, null);
    }

    public BusinessAccountCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessAccountCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.walletsdk_view_business_account_card, this);

        mBankName = (TextView) findViewById(R.id.bank_name);
        mCompanyName = (TextView) findViewById(R.id.company_name);
        mCardNum = (TextView) findViewById(R.id.card_num);
        mBankIcon = (ImageView) findViewById(R.id.bank_icon);
    }

    /**
     * The card number row is updated only when the card has a number, so a card without one leaves
     * the previous text in place.
     */
    public void setBankCard(@NonNull BankCard bankCard){
        mBankName.setText(bankCard.getBankName());
        mCompanyName.setText(bankCard.getOwnerName());
        ImageUtil.load(mBankIcon, bankCard.getIconUrl(), R.drawable.ic_default_bank);
        String carNum = bankCard.getCardNo();
        if(carNum != null){
            // Only the part after the last '*' is shown, after a fixed label; for example,
            // 6222****1234 shows 1234. With no '*', lastIndexOf gives -1, so the whole number is
            // shown.
            mCardNum.setText("尾号"+carNum.substring(carNum.lastIndexOf("*")+1));
        }
    }

}
