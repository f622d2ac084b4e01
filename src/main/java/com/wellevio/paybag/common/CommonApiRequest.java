package com.wellevio.paybag.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the pay bag that the host sends through NetWorkUtils.
 */
public class CommonApiRequest {

    /**
     * Pays an order from the balance: "c"/"m" pick the action; the order id, the pay password
     * and its check's order id go in as given.
     */
    public static Map<String, Object> getPayOutInfoPayParams(String id, String safePwd, String pwdOrderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("c", "my");
        params.put("m", "payOutInfoByPay");
        params.put("id", id);
        params.put("safePwd", safePwd);
        params.put("pwdOrderId", pwdOrderId);
        return params;
    }
}
