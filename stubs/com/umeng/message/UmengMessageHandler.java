/*
 * Stand-in for the push service's handler of a pushed message.
 */
package com.umeng.message;

public abstract class UmengMessageHandler {

	public abstract void handleMessage(String title, String text);
}
