/*
 * Robolectric tests of the download screen and the video player. setUp stores one song as
 * downloaded with an empty file on disk, and keeps a second song ready to be queued. The tests
 * cover the opening tab, playing a clicked song, the URL fallback when the file is gone,
 * select-all and delete on both tabs, and a finished download moving from one page to the other.
 */
package com.drabedex.android.classicfairytale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.drabedex.android.classicfairytale.db.DatabaseProvider;
import com.drabedex.android.classicfairytale.domain.PlayEntity;
import com.drabedex.android.classicfairytale.domain.SongEntity;
import com.drabedex.android.classicfairytale.helper.DownloadHelper;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;

import net.tsz.afinal.FinalDb;

@RunWith(RobolectricTestRunner.class)
public class MyDownActivityTest {
	Context app = RuntimeEnvironment.getApplication();
	FinalDb db = DatabaseProvider.getDatabase(app);
	SongEntity queued;
	SongEntity downloaded;

	@Before
	public void songs() throws Exception {
		// External storage must read as mounted before any song path is made or its folder is
		// created.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		queued = TestSupport.song(0, 0);
		downloaded = TestSupport.song(1, 0);
		DownloadHelper.prepareSong(app, downloaded);
		DownloadHelper.saveDownloaded(app, db, downloaded);
		// Called so that the download folder exists, because createNewFile on the next line throws
		// when the parent folder is missing.
		DownloadHelper.isDownloadDirReady(app);
		new File(DownloadHelper.getSongPath(downloaded, app)).createNewFile();
	}

	/**
	 * Selects every row of the current tab, asks to delete, confirms with the dialog's positive
	 * button, then idles the main looper so the work that deletion posts can finish.
	 */
	void deleteAll(MyDownActivity activity) {
		activity.checkLayout.performClick();
		activity.delLayout.performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensOnTheDownloadedPageWhenNothingIsQueuedAndPlaysAClickedSong() {
		MyDownActivity activity = Robolectric.setupActivity(MyDownActivity.class);
		// With nothing queued in setUp, the screen must open on tab 1, the downloaded page, with
		// that tab's underline shown.
		assertEquals(1, activity.currentTab);
		assertEquals(View.VISIBLE, activity.tabTwoLine.getVisibility());
		((ListView) activity.downloadedFragment.getView()).performItemClick(null, 0, 0);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaPlayerSubtitle.class.getName(), play.getComponent().getClassName());
		MediaPlayerSubtitle player = Robolectric.buildActivity(MediaPlayerSubtitle.class, play).setup().get();
		// Robolectric has no real surface, so the callback is called by hand. Idling then delivers
		// the stub player's posted onPrepared, after which playback must be on.
		player.surfaceCreated(player.surfaceHolder);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(player.player.isPlaying());
		// Exactly one playtype 3 row may exist after playing.
		assertEquals(1, db.findAllByWhere(PlayEntity.class, "playtype = 3").size());
	}

	@Test
	public void aSongWhoseFileIsGoneIsPlayedFromItsUrlAndQueuedAgain() {
		MediaPlayerSubtitle player = Robolectric.setupActivity(MediaPlayerSubtitle.class);
		// While the file exists, resolvePath gives the local path. After the file is deleted it
		// gives the play URL instead.
		assertEquals(DownloadHelper.getSongPath(downloaded, app), player.resolvePath(downloaded));
		new File(DownloadHelper.getSongPath(downloaded, app)).delete();
		assertEquals(downloaded.getPlayurl(), player.resolvePath(downloaded));
		// The missing file also queues the song again as one playtype 4 row, while one playtype 3
		// row remains.
		assertEquals(1, db.findAllByWhere(PlayEntity.class, "playtype = 4").size());
		assertEquals(1, db.findAllByWhere(PlayEntity.class, "playtype = 3").size());
	}

	@Test
	public void tabsEditModeSelectAllAndDeleteWorkOnBothPages() {
		// Queuing a song first makes the activity open on tab 0, the downloading page.
		DownloadHelper.downloadSong(queued, app);
		MyDownActivity activity = Robolectric.setupActivity(MyDownActivity.class);
		assertEquals(0, activity.currentTab);
		// updateImg turns on edit mode, which shows parentLayout.
		activity.updateImg.performClick();
		assertEquals(View.VISIBLE, activity.parentLayout.getVisibility());
		// With nothing selected yet, delete only shows a toast asking for a selection.
		activity.delLayout.performClick();
		assertEquals("请选择数据", ShadowToast.getTextOfLatestToast());
		deleteAll(activity);
		assertEquals(0, activity.downloadingFragment.getAdapter().getCount());
		// The third broadcast the app sent must carry cmd 3.
		assertEquals(3, shadowOf(activity).getBroadcastIntents().get(2).getIntExtra("cmd", 0));
		activity.audioLayout.performClick();
		assertEquals(1, activity.currentTab);
		deleteAll(activity);
		assertEquals(0, activity.downloadedFragment.getAdapter().getCount());
		// Deleting a downloaded song must also delete its file.
		assertFalse(new File(DownloadHelper.getSongPath(downloaded, app)).exists());
	}

	@Test
	public void aFinishedDownloadMovesToTheDownloadedPage() {
		DownloadHelper.downloadSong(queued, app);
		MyDownActivity activity = Robolectric.setupActivity(MyDownActivity.class);
		// The song is stored as downloaded before the broadcast is sent. A downlist broadcast with
		// data 100 for that song must then move it off the downloading adapter, leaving two rows
		// on the downloaded page.
		DownloadHelper.saveDownloaded(app, db, queued);
		app.sendBroadcast(new Intent("com.drabedex.android.classicfairytale.down.downlist")
				.putExtra("data", 100).putExtra("song", queued));
		// The broadcast reaches the receiver only when the main looper idles.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.downloadingFragment.getAdapter().getCount());
		assertEquals(2, activity.downloadedFragment.getAdapter().getCount());
	}
}
