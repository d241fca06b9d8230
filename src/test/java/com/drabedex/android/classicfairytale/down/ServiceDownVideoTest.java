/*
 * Robolectric tests of the download service against the stub server. A queued song must download
 * to its path, resuming a partial file and broadcasting progress, and songs with an empty or
 * unknown URL must give way to the next one. cmd 4 must stop a running download, and with the
 * download switch at 1 the song must wait instead.
 */
package com.drabedex.android.classicfairytale.down;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.drabedex.android.classicfairytale.TestSupport;
import com.drabedex.android.classicfairytale.db.DatabaseProvider;
import com.drabedex.android.classicfairytale.domain.PlayEntity;
import com.drabedex.android.classicfairytale.domain.SongEntity;
import com.drabedex.android.classicfairytale.helper.DownloadHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.tsz.afinal.FinalDb;

@RunWith(RobolectricTestRunner.class)
public class ServiceDownVideoTest {
	Context app = RuntimeEnvironment.getApplication();
	FinalDb db = DatabaseProvider.getDatabase(app);
	HttpServer server;
	ServiceDownVideo service;
	SongEntity song;

	@Before
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = TestSupport.startServer();
		// A new service is created and started for every test, so no test sees another test's
		// queue.
		service = Robolectric.buildService(ServiceDownVideo.class).create().startCommand(0, 1).get();
		song = TestSupport.song(0, 1);
	}

	@After
	public void stop() {
		service.sendBroadcast(new Intent(DownloadHelper.SERVICE_ACTION).putExtra("cmd", 0));
		// The cmd 0 broadcast is delivered only when the looper idles, so the idle comes before
		// the server stops.
		shadowOf(Looper.getMainLooper()).idle();
		server.stop(0);
	}

	/**
	 * Counts PlayEntity rows of one playtype. In these tests a finished song leaves a playtype 2
	 * row and a song still waiting leaves a playtype 4 row.
	 */
	int rows(int playtype) {
		return db.findAllByWhere(PlayEntity.class, "playtype = " + playtype).size();
	}

	@Test
	public void queuedSongIsDownloadedWithProgressResumingAPartFile() throws Exception {
		DownloadHelper.isDownloadDirReady(app);
		// Writes six bytes ("story ") at the song's path. The finished file must be the 14-byte
		// "story video 2\n", so the download continues from byte 6 instead of appending the whole
		// body.
		Files.write(Paths.get(DownloadHelper.getSongPath(song, app)), "story ".getBytes());
		DownloadHelper.downloadSong(song, app);
		TestSupport.await(() -> rows(2) == 1);
		assertEquals(0, rows(4));
		assertEquals("story video 2\n", new String(Files.readAllBytes(Paths.get(DownloadHelper.getSongPath(song, app)))));
		// The second broadcast the app sent must be a downlist progress with data 100.
		Intent progress = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(1);
		assertEquals("com.drabedex.android.classicfairytale.down.downlist", progress.getAction());
		assertEquals(100, progress.getIntExtra("data", 0));
	}

	@Test
	public void aSongWithAnEmptyOrMissingFileLeavesTheQueueToTheNext() throws Exception {
		// song(0,0) gets an empty playurl and song(1,0) a URL the server does not have. Queued
		// ahead of song, both must be passed over, so that song finishes and no playtype 4 row is
		// left.
		SongEntity empty = TestSupport.song(0, 0), missing = TestSupport.song(1, 0);
		Field playurl = SongEntity.class.getDeclaredField("playurl");
		playurl.setAccessible(true);
		playurl.set(empty, "");
		playurl.set(missing, "http://127.0.0.1:18080/media/gone.mp4");
		DownloadHelper.downloadSong(empty, app);
		DownloadHelper.downloadSong(missing, app);
		DownloadHelper.downloadSong(song, app);
		TestSupport.await(() -> rows(2) == 1);
		assertEquals(0, rows(4));
	}

	@Test
	public void commandFourStopsTheRunningDownload() throws Exception {
		DownloadHelper.downloadSong(song, app);
		shadowOf(Looper.getMainLooper()).idle();
		// downloadNext is called directly so the download is already running when cmd 4 for the
		// same song reaches the receiver.
		service.downloadNext();
		service.downReceiver.onReceive(app, new Intent().putExtra("cmd", 4).putExtra("song", song));
		// The 300 ms give the download thread time to react. Afterwards neither a waiting nor a
		// finished row may remain.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, rows(4) + rows(2));
	}

	@Test
	public void withTheDownloadSwitchOffTheSongWaitsForWifi() throws Exception {
		// With DOWN_SWITCH at 1, downloadNext must start nothing: downloadHandle stays null and
		// the song stays as a playtype 4 row.
		DownloadHelper.saveInt(app, 1, DownloadHelper.DOWN_SWITCH);
		DownloadHelper.downloadSong(song, app);
		shadowOf(Looper.getMainLooper()).idle();
		service.downloadNext();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(service.downloadHandle);
		assertEquals(1, rows(4));
		// A length of 0 also holds for a file that was never created, so this only checks that no
		// bytes were written.
		assertTrue(new File(DownloadHelper.getSongPath(song, app)).length() == 0);
	}
}
