/*
 * Plays one song from a playlist passed in the intent on a SurfaceView, using the Vitamio
 * MediaPlayer. onCreate checks the Vitamio libraries, creates the cache directory, gets the
 * surface holder and database, then registers this activity as the surface callback, so
 * surfaceCreated is what starts playVideo. playVideo reads the "pos" and "playlist" extras and
 * asks resolvePath for either a local file or the remote URL. resolvePath also records the play in
 * the database and in analytics. playVideo then configures the player and prepares it
 * asynchronously, and the player is released on pause and on destroy.
 */
package com.drabedex.android.classicfairytale;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabedex.android.classicfairytale.db.DatabaseProvider;
import com.drabedex.android.classicfairytale.domain.PlayEntity;
import com.drabedex.android.classicfairytale.domain.PlayListEntity;
import com.drabedex.android.classicfairytale.domain.SongEntity;
import com.drabedex.android.classicfairytale.helper.DownloadHelper;
import com.drabedex.android.classicfairytale.internal.util.LogUtil;
import com.drabedex.android.classicfairytale.storys.R;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

public class MediaPlayerSubtitle extends BaseActivity implements
		SurfaceHolder.Callback {

	/**
	 * Index into songs of the entry to play, read from the "pos" intent extra with a default of 0.
	 */
	int position;
	List<SongEntity> songs;
	PlayListEntity playList;
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	Context context;
	MediaPlayer player;
	FinalDb database;
	TextView subtitleView;
	private String videoUrl = "http://video.example/android/2014/5/002_s.mp4";
	/**
	 * Player cache directory under external storage; initData creates it if missing before any
	 * player is given it.
	 */
	String cacheDir = Environment.getExternalStorageDirectory() + "/a";

	private void playVideo() {
		try {
			LogUtil.debug("====playVideo==="+position);
			songs = new ArrayList<>();
			// The "playlist" extra must be present and "pos" must index its song list; a null
			// playlist or an out-of-range index throws an exception that none of the catch clauses
			// below handle.
			position = getIntent().getIntExtra("pos", 0);
			playList = (PlayListEntity) getIntent().getSerializableExtra(
					"playlist");
			songs.clear();
			songs.addAll(playList.getSonglist());
			LogUtil.debug("====pos==="+position);
			// 注意将在这里改为自己的播放文件的路径。使用该方法，将会从URI加载视频文件。
			if (videoUrl == "") {
				Toast.makeText(
						MediaPlayerSubtitle.this,
						"Please edit MediaPlayer Activity, "
								+ "and set the path variable to your media file path."
								+ " Your media file must be stored on sdcard.",
						Toast.LENGTH_LONG).show();
				return;
			}
			videoUrl = resolvePath(songs.get(position));
			Map<String, String> header = new HashMap<String, String>();
			// Every request for the media carries this User-agent header.
			header.put("User-agent", "storysongs;Lavf");
			player = new MediaPlayer(this);
			player.setDataSource(videoUrl, header);
			player.setDisplay(surfaceHolder);

			player.prepareAsync();
			player.setOnPreparedListener(new PreparedListener(this));
			player.setCacheDirectory(cacheDir);
			player.setUseCache(true);
			player.setOnCachingUpdateListener(new CachingUpdateListener(this));
			player.setOnTimedTextListener(new TimedTextListener(this));
			player.setOnInfoListener(new InfoListener(this));

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires player to be non-null; releasePlayer sets it to null on pause or destroy.
	 */
	final void startPlayback() {
		player.start();
	}

	// 释放MediaPlayer
	private void releasePlayer() {
		// The null check lets both onPause and onDestroy call this: the second call finds player
		// already null and does nothing.
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * Chooses between the downloaded file and the song's remote playurl, then records the play.
	 * With a playtype-2 row for the song and no local file, the row is deleted, a download starts
	 * and the remote URL is used. Without such a row, an empty local path or one containing
	 * "http:" also falls back to the remote URL, as does a local file whose song matches the first
	 * playtype-4 row. Example: conid 7, empty local path, one playtype-2 row for 7, so that row is
	 * removed and playurl returned.
	 */
	String resolvePath(SongEntity song) {

		DownloadHelper.prepareSong(context, song);
		String videoUrl = DownloadHelper.getLocalPath(song, context);
		LogUtil.debug("=====path111======" + videoUrl);

		if (database
				.findAllByWhere(PlayEntity.class,
						" conid=" + song.getConid()
								+ " and playtype = 2 ").size() > 0) {
			if (videoUrl.length() == 0) {
				database.deleteByWhere(PlayEntity.class,
						" playtype = 2 and conid = " + song.getConid());
				videoUrl = song.getPlayurl();
				DownloadHelper.downloadSong(song, context);
				LogUtil.debug("=====path======" + videoUrl);
			}

		} else if (videoUrl.length() == 0) {
			videoUrl = song.getPlayurl();
		} else if (videoUrl.contains("http:")) {
			videoUrl = song.getPlayurl();
		} else {
			List<PlayEntity> temp = database.findAllByWhere(PlayEntity.class,
					" playtype = 4");
			if (temp.size() > 0 && temp.get(0).getConid() == song.getConid()) {
				videoUrl = song.getPlayurl();
			}
		}
		LogUtil.debug("=====path222======" + videoUrl);

		// Removes any earlier playtype-3 row for this song so the one saved next is the only one;
		// a failed save is silently ignored.
		if (database.findAllByWhere(PlayEntity.class,
				" playtype = 3 and conid = " + song.getConid()).size() > 0) {
			database.deleteByWhere(PlayEntity.class,
					" playtype = " + 3 + " and conid = " + song.getConid());
		}
		try {
			PlayEntity saveEntity = new PlayEntity();
			saveEntity.setCatid(song.getCatid());
			saveEntity.setConid(song.getConid());
			saveEntity.setPlaytype(3);
			saveEntity.setStates(0);
			database.save(saveEntity);
		} catch (Exception e) {
		}
		// Logs a play event and a purchase event tagged type book and play 3.
		MobclickAgent.onEvent(context, "play");
		Map<String, String> map = new HashMap<>();
		map.put("type", "book");
		map.put("play", "3");
		MobclickAgent.onEvent(context, "purchase", map);
		return videoUrl;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		playVideo();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	@Override
	protected void onPause() {
		super.onPause();
		releasePlayer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releasePlayer();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the Vitamio libraries are not ready, setup stops here and no views, database or
		// surface callback are set up.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		setContentView(R.layout.subtitle1);
		context = this;
		initViews();
		initData();
		initListeners();

	}

	@Override
	protected void initViews() {
		subtitleView = findViewById(R.id.sub1);
		surfaceView = findViewById(R.id.surface);
	}

	@Override
	protected void initData() {

		File file = new File(cacheDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setFormat(PixelFormat.RGBA_8888);
		database = DatabaseProvider.getDatabase(this);
		}

	@Override
	protected void initListeners() {
		// Playback begins from surfaceCreated, so it waits until the surface exists to render
		// into.
		surfaceHolder.addCallback(this);
	}
}
