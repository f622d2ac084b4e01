/*
 * Luhn checksum check for digit strings, plus a main that prints random 12-digit strings that pass
 * it.
 */
package com.lanvitor.android.sdk.wallet.utils;

import java.util.Random;

public class Luhn {
	
	public static boolean luhn(final String s) {
		// Spaces are removed first; any remaining non-digit makes parseInt throw
		// NumberFormatException, and an empty string sums to 0 and passes.
		final String formatString = s.replace(" ", "").trim();
		int len = formatString.length();
		final int[] nums = new int[len];
		int total = 0;
		int i;
		for (i = 0; i < len; i++) {
			// Stores digits reversed, so index 0 is the rightmost (check) digit and odd indexes
			// are the ones doubled.
			nums[i] = Integer.parseInt(formatString.substring(len - i - 1,
					len - i));
		}
		for (i = 0; i < len / 2; i++) {
			// 偶数项乘以2
			nums[i * 2 + 1] = nums[i * 2 + 1] * 2;
			// 如果两倍后大于9，则各位相加
			if (nums[i * 2 + 1] > 9) {
				final int n1 = nums[i * 2 + 1] / 10;// 取十位
				final int n2 = nums[i * 2 + 1] % 10;// 取个位
				// Doubling 7 gives 14, and 1+4 stores 5.
				nums[i * 2 + 1] = n1 + n2;
			}
		}
		// 将每项上的值相加
		for (i = 0; i < len; i++) {
			total += nums[i];
		}
		return (total % 10 == 0);
	}
	
	public static void main(String[] args) {
		Random r = new Random();
		for (int i=0; i<1000; i++) {
			StringBuilder sb = new StringBuilder();
			for (int j=0; j<12; j++) {
				sb.append(r.nextInt(10));
			}
			if (luhn(sb.toString())) {
				System.out.println(sb.toString());
			}
		}
	}
}
