/*
 * Immutable, serializable bank card built from a BankCardDTO. Display fields are trimmed,
 * identifying fields go through PreconditionUtil checks, and a null validity flag becomes false.
 */
package com.lanvitor.android.sdk.wallet.model_helper.items;

import com.lanvitor.android.sdk.wallet.network.response_data.BankCardListWithChannelDTO;
import com.lanvitor.android.sdk.wallet.utils.PreconditionUtil;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

import java.io.Serializable;

public final class BankCardInfo implements Serializable {
    private final String mBankCode;
    private final String mBankName;
    private final String mIconUrl;
    private final String mBankCardId;
    private final String mBankCardNo;
    private final String mBankCardTailNo;
    private final int mCardType;
    private final String mChannel;
    private final boolean mIsValid;

    public BankCardInfo(BankCardListWithChannelDTO.BankCardDTO bankCardDTO) {
        mBankCode = StringUtils.trim(bankCardDTO.bankCode);
        mBankName = StringUtils.trim(bankCardDTO.bank_name);
        mIconUrl = StringUtils.trim(bankCardDTO.iconUrl);
        // The results of PreconditionUtil.assertNotEmptyAfterTrim are what get stored, so the tail
        // check below compares these stored forms.
        mBankCardId = PreconditionUtil.assertNotEmptyAfterTrim(bankCardDTO.bankcardId);
        mBankCardNo = PreconditionUtil.assertNotEmptyAfterTrim(bankCardDTO.bank_num);
        mBankCardTailNo = PreconditionUtil.assertNotEmptyAfterTrim(bankCardDTO.tail_num);
        // The full number must end with the tail. For example, number "123456" with tail "3456"
        // passes, while tail "3457" does not.
        PreconditionUtil.assertTrue(mBankCardNo.endsWith(mBankCardTailNo));
        mCardType = bankCardDTO.cardType;
        mChannel = PreconditionUtil.assertNotEmptyAfterTrim(bankCardDTO.channel);
        // is_valid is a nullable Boolean. Null counts as invalid instead of being unboxed, which
        // would throw NullPointerException.
        mIsValid = bankCardDTO.is_valid == null ? false : bankCardDTO.is_valid;
    }

    public String getBankCode() {
        return mBankCode;
    }

    public String getBankName() {
        return mBankName;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getBankCardId() {
        return mBankCardId;
    }

    public String getBankCardNo() {
        return mBankCardNo;
    }

    public String getBankCardTailNo() {
        return mBankCardTailNo;
    }

    public int getCardType() {
        return mCardType;
    }

    public String getChannel() {
        return mChannel;
    }

    public boolean isValid() {
        return mIsValid;
    }
}
