/*
 * Robolectric tests of the application class. Startup must start ServiceSongData and then
 * ServiceDownVideo, a pushed message must post one notification, and a click on that notification
 * must start the launcher activity.
 */
package com.drabedex.android.classicfairytale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.drabedex.android.classicfairytale.down.ServiceDownVideo;
import com.drabedex.android.classicfairytale.down.ServiceSongData;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
	/**
	 * Robolectric creates and starts the application before each test, so the services it started
	 * are already recorded on its shadow.
	 */
	Application app = RuntimeEnvironment.getApplication();

	@Test
	public void startStartsBothServices() {
		// getNextStartedService returns the started services one by one, in start order, so these
		// two lines also check that ServiceSongData starts first.
		assertEquals(ServiceSongData.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(ServiceDownVideo.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void pushedMessageIsShownAndItsClickOpensTheFirstScreen() {
		new PushMessageHandler(app).handleMessage("新故事", "小红帽");
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).size());
		new NotificationClickHandler(app).handleClick("新故事", "小红帽");
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_LAUNCHER));
	}
}
