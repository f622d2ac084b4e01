package com.wellevio.paybag.utils;

/**
 * Small text helpers of the pay screens.
 */
public class Util {

    /**
     * A phone number grouped 3-4-4 for reading, e.g. "13812345678" gives "138 1234 5678"; other
     * lengths are grouped the same way as far as they go.
     */
    public static String separateTelephone(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
