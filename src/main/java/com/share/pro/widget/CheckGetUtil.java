package com.share.pro.widget;

import java.util.Random;

/**
 * Makes the numbers of the captcha that CheckView draws, and checks what the person typed
 * against them; all on the device.
 */
public class CheckGetUtil {
	private static final Random RANDOM = new Random();

	public static int[] getCheckNum() {
		int[] checkNum = new int[4];
		for (int i = 0; i < checkNum.length; i++) {
			checkNum[i] = RANDOM.nextInt(10);
		}
		return checkNum;
	}

	public static boolean checkNum(String userCheck, int[] checkNum) {
		if (userCheck == null || checkNum == null || userCheck.length() != checkNum.length) {
			return false;
		}
		for (int i = 0; i < checkNum.length; i++) {
			if (userCheck.charAt(i) != (char) ('0' + checkNum[i])) {
				return false;
			}
		}
		return true;
	}
}
