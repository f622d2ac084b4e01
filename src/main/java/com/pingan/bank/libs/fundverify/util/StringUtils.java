/*
 * Formats strings for display and checks their shape. It masks account numbers, turns digit
 * strings into amounts with implied decimals and optional comma grouping, colors regex matches in
 * text taken from HTML, and reads a stream into a string. formatAmt fixes the fraction length,
 * then calls formatAmount.
 */
package com.pingan.bank.libs.fundverify.util;

import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.fort.andJni.JniLib1636529382;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils
{
  public StringUtils()
  {
    JniLib1636529382.cV(this, 348);
  }

  // Keeps the first prefixLength and last suffixLength characters and masks the rest with '*'.
  public static String formatActNo(String accountNo, int prefixLength, int suffixLength)
  {
    String str;
    // Empty, "null", "0" or any exception below, such as a prefix or suffix longer than the input,
    // yield "**"; "6222021234567890" with 4 and 4 gives "6222********7890".
    if ((TextUtils.isEmpty(accountNo)) || ("null".equalsIgnoreCase(accountNo)) || ("0".equalsIgnoreCase(accountNo)))
      str = "**";
    else
      try
      {
        StringBuilder builder = new StringBuilder();
        builder.append(accountNo.substring(0, prefixLength));
        for (int i = 0; i < accountNo.length() - prefixLength - suffixLength; i++)
          builder.append("*");
        builder.append(accountNo.substring(accountNo.length() - suffixLength, accountNo.length()));
        str = builder.toString();
      }
      catch (Exception exception)
      {
        str = "**";
      }
    return str;
  }

  public static String formatAmount(String amount, int scale)
  {
    return (String) JniLib1636529382.cL(amount, scale, 349);
  }

  // Treats the digits as an amount with 'scale' implied decimals; optionally groups thousands with commas.
  public static String formatAmount(String amount, int scale, boolean groupThousands)
  {
    // Empty input becomes zeros, which end as "0.00" for scale 2.
    if ((TextUtils.isEmpty(amount)) || ("null".equalsIgnoreCase(amount)) || ("0".equalsIgnoreCase(amount)))
      amount = "0000000000";
    // For example, "5" with scale 2 becomes "000000005"; BigDecimal later drops the extra zeros,
    // giving "0.05".
    if (amount.length() < scale)
      amount = "00000000" + amount;
    if (amount.contains(","))
      amount = amount.replaceAll(",", "");
    // Every '-' is removed, and the sign is added back only at the end.
    boolean negative = amount.startsWith("-");
    if (negative)
      amount = amount.replaceAll("-", "");
    if (amount.contains("."))
      amount = amount.replaceAll("\\.", "");
    StringBuilder reversed = new StringBuilder(amount);
    // This check runs after stripping, and in that case the stripped digits come back unformatted.
    if (reversed.length() < scale)
      return amount;
    reversed.insert(reversed.length() - scale, ".");
    BigDecimal decimal = new BigDecimal(reversed.toString());
    reversed.delete(0, reversed.length());
    reversed.append(decimal.toPlainString());
    // The text is built reversed so that groups of three count from the decimal point. For
    // "123456" with scale 2 and grouping on, this gives "65." then "432," and "1,"; the last comma
    // is dropped, and reversing yields "1,234.56".
    reversed.reverse();
    StringBuilder result = new StringBuilder();
    if (scale > 0)
    {
      result.append(reversed.subSequence(0, scale + 1));
      reversed.delete(0, scale + 1);
    }
    if (groupThousands)
    {
      int groupCount;
      // The group count rounds up, so four integer digits make two groups.
      if (reversed.length() % 3 == 0)
        groupCount = reversed.length() / 3;
      else
        groupCount = 1 + reversed.length() / 3;
      for (int j = 0; j < groupCount; j++)
      {
        int start = j * 3;
        int end = (j + 1) * 3;
        if (end > reversed.length())
          end = reversed.length();
        result.append(reversed.subSequence(start, end));
        result.append(",");
      }
    }
    else
      result.append(reversed);
    if (groupThousands)
      result.deleteCharAt(-1 + result.length());
    if (negative)
      return result.reverse().insert(0, "-").toString();
    return result.reverse().toString();
  }

  // Pads or trims the fraction to 'scale' digits before formatting.
  public static String formatAmt(String amount, int scale, boolean groupThousands)
  {
    if ((TextUtils.isEmpty(amount)) || ("null".equals(amount)))
      amount = "";
    int i;
    // Digits after the first dot are padded or cut to scale, so "12.3" becomes "12.30" and
    // "12.345" becomes "12.34".
    if (amount.contains("."))
      i = amount.split("\\.")[1].length();
    else
      i = 0;
    while (i < scale)
    {
      amount = amount + "0";
      i++;
    }
    while (i > scale)
    {
      amount = amount.substring(0, -1 + amount.length());
      i--;
    }
    return formatAmount(amount, scale, groupThousands);
  }

  // Colors every match of the regex in the HTML-stripped text.
  public static SpannableString parse(String html, String regex, int color)
  {
    // Match offsets refer to the plain text left after parsing the HTML, not to the HTML source.
    String str = Html.fromHtml(html).toString();
    SpannableString spannableString = new SpannableString(str);
    Matcher matcher = Pattern.compile(regex).matcher(spannableString);
    while (matcher.find())
      spannableString.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), 17);
    return spannableString;
  }

  public static SpannableString parse2(String html, int color)
  {
    return (SpannableString) JniLib1636529382.cL(html, color, 350);
  }

  public static InputStream stringToInputStream(String text)
  {
    return (InputStream) JniLib1636529382.cL(text, 351);
  }

  public static String inputStreamToString(InputStream inputStream)
    throws IOException
  {
    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
    StringBuilder builder = new StringBuilder();
    // readLine drops line terminators, so lines are joined without separators; the stream is left
    // open for the caller.
    while (true)
    {
      String str = reader.readLine();
      if (str == null)
        break;
      builder.append(new String(str.getBytes(), "UTF-8"));
    }
    return builder.toString();
  }

  public static boolean validateBankNumber(String bankNumber)
  {
    // The whole string must match, so only exactly 16 ASCII digits pass; a null argument throws.
    return Pattern.matches("[0-9]{16}", bankNumber);
  }

  public static boolean validateMobileNumber(String mobileNumber)
  {
    // Accepts exactly 11 digits starting with 13, 14, 15 or 18.
    return Pattern.matches("^(14|13|15|18)[0-9]{9}$", mobileNumber);
  }
}
