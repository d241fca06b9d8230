/*
 * Turns each incoming push message into a system notification that carries the message title and
 * text.
 */
package com.drabedex.android.classicfairytale;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.UmengMessageHandler;

public class PushMessageHandler extends UmengMessageHandler {
	final Context context;

	PushMessageHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(String title, String text) {
		// The notification id is fixed at 1, so each new message replaces the previous
		// notification instead of stacking, and auto-cancel removes it when tapped.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_notify_more).setContentTitle(title)
				.setContentText(text).setAutoCancel(true).build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notification);
	}
}
