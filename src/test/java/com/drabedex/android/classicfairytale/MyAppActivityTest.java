/*
 * Robolectric tests of MyAppActivity. With the stub server up, the fetched apps must be stored as
 * SongEntity rows with states 1 and listed with installed ones last, and a row click must open its
 * play URL. With the server down and nothing stored, a toast must appear.
 */
package com.drabedex.android.classicfairytale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.drabedex.android.classicfairytale.db.DatabaseProvider;
import com.drabedex.android.classicfairytale.domain.SongEntity;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyAppActivityTest {

	@Test
	public void fetchedAppsAreStoredAndListedInstalledLast() throws Exception {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.songs";
		HttpServer server = TestSupport.startServer();
		try {
			// Marks com.example.songs as installed before the activity starts, so its place in the
			// list can be checked.
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
			MyAppActivity activity = Robolectric.setupActivity(MyAppActivity.class);
			// The fetch runs in the background. await idles the main looper until three apps are
			// listed or ten seconds pass.
			TestSupport.await(() -> activity.apps.size() == 3);
			assertEquals(3, DatabaseProvider.getDatabase(activity).findAllByWhere(SongEntity.class, "states = 1").size());
			// The installed app must sort last, and its package name is read from pic_b.
			assertEquals("com.example.songs", activity.apps.get(2).getPic_b());
			activity.listView.performItemClick(null, 0, 0);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(activity.apps.get(0).getPlayurl(), intent.getDataString());
			// Once the stored rows are deleted, loadSongs(0) must leave the list empty, so the
			// list comes from the database and not from the earlier fetch.
			DatabaseProvider.getDatabase(activity).deleteByWhere(SongEntity.class, "states = 1");
			activity.loadSongs(0);
			assertEquals(0, activity.listView.getCount());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void withTheServerDownNothingStoredShowsAToast() throws Exception {
		// No server is started here, so the request fails and, with no stored rows, only the toast
		// remains to wait for.
		Robolectric.setupActivity(MyAppActivity.class);
		TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("没有相关信息", ShadowToast.getTextOfLatestToast());
	}
}
