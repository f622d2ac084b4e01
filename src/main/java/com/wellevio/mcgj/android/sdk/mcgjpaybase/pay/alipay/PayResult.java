/*
 * The constructor parses once and nothing changes the fields afterwards. A key absent from the raw
 * text leaves its field null, while a key present without a well-formed value yields an empty
 * string.
 */
package com.wellevio.mcgj.android.sdk.mcgjpaybase.pay.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：由 PayTask.pay 返回的结果解析出 resultStatus、result 与 memo。
 * 结果为 "resultStatus={9000};memo={...};result={...}" 形式的文字。
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus must be tested before result because "resultStatus={9000}" also starts
            // with "result". Taken as result, it would give "", since getValue finds no "result={"
            // in it.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    /**
     * For "resultStatus={9000}" the prefix "resultStatus={" has length 14, the last "}" is at 18,
     * and substring(14, 18) gives "9000". "memo={}" gives "".
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        // A piece without a closing brace, such as "memo={a" left by a ";" inside the memo, has
        // end -1 and returns "".
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return content.substring(start + prefix.length(), end);
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * 9000 为支付成功，8000 为处理中，其余为失败
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
