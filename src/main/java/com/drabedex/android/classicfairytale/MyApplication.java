/*
 * Application object. On start it stores itself as the process-wide instance, registers push
 * message and notification-click handlers, initializes feedback push and starts the song-data and
 * video-download services. Activities registered with it are finished together by exitApp, which
 * also stops both services, saves 0 under "isShow" and ends the process.
 */
package com.drabedex.android.classicfairytale;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.drabedex.android.classicfairytale.down.ServiceDownVideo;
import com.drabedex.android.classicfairytale.down.ServiceSongData;
import com.drabedex.android.classicfairytale.helper.DownloadHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.push.FeedbackPush;
import com.umeng.message.PushAgent;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {

	private static MyApplication instance;
	/**
	 * Entries are only ever appended in this class; exitApp finishes each one in turn.
	 */
	private List<Activity> activities = new LinkedList<>();
	private PushAgent pushAgent;
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this; 	
		setupPush();
		 FeedbackPush.getInstance(this).init(false);
		startService(new Intent(this, ServiceSongData.class));
		startService(new Intent(this, ServiceDownVideo.class));
	}

	private void setupPush() {
		pushAgent = PushAgent.getInstance(this);
		pushAgent.setDebugMode(false);
		PushMessageHandler pushMessageHandler=new PushMessageHandler(this);
		pushAgent.setMessageHandler(pushMessageHandler);
		NotificationClickHandler notificationClickHandler=new NotificationClickHandler(this);
		pushAgent.setNotificationClickHandler(notificationClickHandler);
	}
	
	public void registerActivity(Activity activity){
		 activities.add(activity);  
	}
	
	public void exitApp(){
		
		MyApplication.this.stopService(new Intent(MyApplication.this, ServiceDownVideo.class));
		MyApplication.this.stopService(new Intent(MyApplication.this, ServiceSongData.class));
		// 结束程序，清除信息
		DownloadHelper.saveInt(MyApplication.this, 0, "isShow");

		for (Activity activity : activities) {  
            activity.finish();  
        }  
        
		// Analytics is told the process is ending before System.exit stops it; nothing after that
		// call runs.
		MobclickAgent.onKillProcess(this);
		System.exit(0);
	}
	

}
