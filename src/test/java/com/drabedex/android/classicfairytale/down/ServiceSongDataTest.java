/*
 * Checks ServiceSongData's catalogue load through the main_data status it saves: 1 when the server
 * is down, 3 for a first load that fills the database, and 2 for the load after that.
 */
package com.drabedex.android.classicfairytale.down;

import static org.junit.Assert.*;

import android.content.Context;

import com.drabedex.android.classicfairytale.TestSupport;
import com.drabedex.android.classicfairytale.db.DatabaseProvider;
import com.drabedex.android.classicfairytale.domain.AgeEntity;
import com.drabedex.android.classicfairytale.domain.SongEntity;
import com.drabedex.android.classicfairytale.helper.DownloadHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.tsz.afinal.FinalDb;

@RunWith(RobolectricTestRunner.class)
public class ServiceSongDataTest {
	Context app = RuntimeEnvironment.getApplication();

	/**
	 * Starts a fresh service and waits up to ten seconds for main_data to reach status. The assert
	 * fails if it never does.
	 */
	void load(int status) throws Exception {
		Robolectric.buildService(ServiceSongData.class).create().startCommand(0, 1);
		TestSupport.await(() -> DownloadHelper.getInt(app, "main_data") == status);
		assertEquals(status, DownloadHelper.getInt(app, "main_data"));
	}

	@Test
	public void loadFillsTheCatalogueOnceAndReportsAServerDown() throws Exception {
		// No server is running yet, so this first load must end with status 1.
		load(1);
		FinalDb db = DatabaseProvider.getDatabase(app);
		HttpServer server = TestSupport.startServer();
		try {
			load(3);
			// The stub catalogue must give three AgeEntity rows, two songs with states 2 and two
			// with states 3, and a banner value in the storys preferences.
			assertEquals(3, db.findAllByWhere(AgeEntity.class, "").size());
			assertEquals(2, db.findAllByWhere(SongEntity.class, "states = 2").size());
			assertEquals(2, db.findAllByWhere(SongEntity.class, "states = 3").size());
			assertEquals("banner.png", app.getSharedPreferences("storys", 0).getString("banner", null));
			load(2);
			// After the second load, exactly five song rows with an id of at most 5 must exist.
			assertEquals(5, db.findAllByWhere(SongEntity.class, "id <= 5").size());
		} finally {
			server.stop(0);
		}
	}
}
