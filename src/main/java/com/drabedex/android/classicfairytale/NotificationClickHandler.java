/*
 * Handles a tapped push notification by launching this app's own launcher activity; the title and
 * text are not used.
 */
package com.drabedex.android.classicfairytale;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengNotificationClickHandler;

public class NotificationClickHandler extends UmengNotificationClickHandler {
	final Context context;

	NotificationClickHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleClick(String title, String text) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// NEW_TASK is needed because context need not be an activity, and starting an activity
		// from a non-activity context requires this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
