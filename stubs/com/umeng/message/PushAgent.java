/*
 * Stand-in for Umeng's push service, which is not rebuilt: it logs what it gets, and no message
 * ever arrives.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {

	public static PushAgent getInstance(Context context) {
		return new PushAgent();
	}

	public void setDebugMode(boolean debug) {
		Log.i("PushAgent", "debug " + debug);
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		Log.i("PushAgent", "message handler " + handler);
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		Log.i("PushAgent", "click handler " + handler);
	}
}
