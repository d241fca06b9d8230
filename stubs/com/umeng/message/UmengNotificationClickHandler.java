/*
 * Stand-in for the push service's handler of a click on a pushed message's notification.
 */
package com.umeng.message;

public abstract class UmengNotificationClickHandler {

	public abstract void handleClick(String title, String text);
}
