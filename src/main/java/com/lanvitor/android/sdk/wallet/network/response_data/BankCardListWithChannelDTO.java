package com.lanvitor.android.sdk.wallet.network.response_data;

import java.io.Serializable;
import java.util.List;

/**
 * The bound bank cards, each with the pay channel it goes through.
 */
public class BankCardListWithChannelDTO {
    public List<BankCardDTO> bankcards;

    public static class BankCardDTO implements Serializable {
        public String bankCode;
        public String bank_name;
        public String iconUrl;
        public String bankcardId;
        public String bank_num;
        public String tail_num;
        public int cardType;
        public String channel;
        public Boolean is_valid;
    }
}
