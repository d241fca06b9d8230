/*
 * Stand-in for Umeng's feedback push, which is not rebuilt: it logs and sends nothing anywhere.
 */
package com.umeng.fb.push;

import android.content.Context;
import android.util.Log;

public class FeedbackPush {

	public static FeedbackPush getInstance(Context context) {
		return new FeedbackPush();
	}

	public void init(boolean flag) {
		Log.i("FeedbackPush", "init " + flag);
	}
}
