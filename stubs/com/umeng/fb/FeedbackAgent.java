/*
 * Stand-in for Umeng's feedback service, which is not rebuilt: opening it only logs.
 */
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
		Log.i("FeedbackAgent", "feedback opened");
	}
}
