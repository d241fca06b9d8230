/*
 * Stand-in for Umeng's analytics service, which is not rebuilt: it logs each event and sends
 * nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

	public static void onEvent(Context context, String event) {
		Log.i("MobclickAgent", event);
	}

	public static void onEvent(Context context, String event, Map<String, String> map) {
		Log.i("MobclickAgent", event + " " + map);
	}

	public static void onKillProcess(Context context) {
		Log.i("MobclickAgent", "kill process");
	}
}
