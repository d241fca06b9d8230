/*
 * Sends debug text to Logcat under the fixed tag LogUtil.
 */
package com.drabedex.android.classicfairytale.internal.util;

import android.util.Log;

public class LogUtil {

	public static void debug(String text) {
		Log.d("LogUtil", text);
	}
}
