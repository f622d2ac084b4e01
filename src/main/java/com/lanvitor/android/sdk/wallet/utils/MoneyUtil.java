/*
 * Converts yuan amounts between decimal strings, doubles and long cent counts, and formats cents
 * or yuan for display. The string parser scales the dot-free digits by a multiplier chosen from
 * the count of fraction digits. toString(double) goes through toCent(double).
 */
package com.lanvitor.android.sdk.wallet.utils;

import java.text.DecimalFormat;

/**
 * 金额相关工具类。
 */
public final class MoneyUtil {

    /**
     * 将金额转换为以分为单位的long类型。
     * @param money 支持格式形如:".1",".10",".100","1","1.","1.1","1.10","1.100",
     *              "1.1234"等。注意，“1.15”这种表示1元1角5分，而不是1元1角零5厘。
     * @return 转换完成之后，以**分**为单位的金额。
     */
    public static long toCent(String money) {
        // Null or empty input means zero cents.
        if (money == null || money.length() == 0) {
            return 0L;
        }

        int multiplier;
        boolean needRoundUp;

        int dotPosition = money.indexOf('.');
        if (dotPosition < 0) {
            multiplier = 100;
            needRoundUp = false;
        } else {
            // The count of digits after the dot sets the scaling of the dot-free number: ".1"
            // becomes "1" times 10 = 10 cents, and "1.15" becomes 115 times 1.
            int numberLengthAfterDot = money.length() - dotPosition - 1;

            if (numberLengthAfterDot == 0) {
                multiplier = 100;
                needRoundUp = false;
            } else if (numberLengthAfterDot == 1) {
                multiplier = 10;
                needRoundUp = false;
            } else if (numberLengthAfterDot == 2) {
                multiplier = 1;
                needRoundUp = false;
            } else {//大于2位有效数字，则需要四舍五入到两位有效数字字符串。
                multiplier = 1;
                //第3位有效数字大于等于5则进1，否则舍弃。
                needRoundUp = money.charAt(dotPosition + 3) >= '5';
                // Cutting at dotPosition + 3 keeps two fraction digits: "1.1264" keeps "1.12", and
                // its third digit 6 adds one cent, giving 113.
                money = money.substring(0, dotPosition + 3);
            }
            money = money.replace(".", "");
            // Input "." is empty at this point and yields zero instead of a parse error.
            if (money.length() == 0) {
                return 0L;
            }
        }

        try {
            // The rounding cent takes the number's sign: "-1.125" gives -112 + (-1) = -113.
            return Long.parseLong(money) * multiplier + (needRoundUp ? (money.startsWith("-") ? -1 : 1) : 0);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return 0L;
    }

    /**
     * 将金额转换为以分为单位的long类型。注意，最终不会超过小数点后两位有效数字。
     * 即输入789.3045进来，结果可能是78930或78931。
     */
    public static long toCent(double money) {
        // Scales to tenths of a cent and truncates. The last digit then rounds, so a scaled 12346
        // gives 1234 + 1 = 1235 cents.
        long result = (long) (1000.0 * money);
        return (result / 10) + ((result % 10) >= 5 ? 1 : 0);
    }

    /**
     * 将金额转换为以元为单位的String类型。
     */
    public static String toString(long moneyInCent) {
        // The sign is emitted once up front, so -5 cents prints "-0.05" even though the yuan part
        // is zero.
        long yuan = Math.abs(moneyInCent / 100);
        long cent = Math.abs(moneyInCent % 100);
        //仅支持小数点后两位。
        return (moneyInCent < 0 ? "-" : "") + yuan + "." + (cent < 10 ? "0" + cent : cent);
    }

    /**
     * 将金额转换为以元为单位的String类型。
     */
    public static String toString(double money) {
        return toString(toCent(money));
    }


    /**
     * 将金额格式化为以千分位的String类型。
     * @param moneyInCent 金额（以分为单位）
     * @return 格式化之后的字符串（以元为单位）
     */
    public static String format(long moneyInCent) {
        // Groups digits by three and always prints two decimals, so 1234567 cents prints as
        // "12,345.67"; symbols follow the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("###,###,###,##0.00");
        return decimalFormat.format(moneyInCent / 100d);
    }

    /**
     * 将金额格式化为以千分位的String类型。
     * @param money 金额（以元为单位）
     * @return 格式化之后的字符串（以元为单位）
     */
    public static String format(double money) {
        DecimalFormat decimalFormat = new DecimalFormat("###,###,###,##0.00");
        return decimalFormat.format(money);
    }

    private MoneyUtil() {
        throw new UnsupportedOperationException();
    }
}
