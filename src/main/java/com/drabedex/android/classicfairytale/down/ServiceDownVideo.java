/*
 * Works through a download queue kept in the database. PollingThread posts message 0 each second
 * while busy is false. VideoHandler answers with downloadNext, which picks the oldest queued row
 * and calls startDownload, and DownloadCallback clears the flags when the transfer ends. Commands
 * arrive through CommandReceiver, which is registered in onStartCommand and unregistered in
 * onDestroy. busy gates the poller, and processing keeps a second download from starting.
 */
package com.drabedex.android.classicfairytale.down;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.drabedex.android.classicfairytale.helper.DownloadHelper;
import com.drabedex.android.classicfairytale.db.DatabaseProvider;
import com.drabedex.android.classicfairytale.domain.AgeEntity;
import com.drabedex.android.classicfairytale.domain.PlayEntity;
import com.drabedex.android.classicfairytale.domain.SongEntity;
import com.drabedex.android.classicfairytale.internal.util.LogUtil;
import com.drabedex.android.classicfairytale.net.NetworkUtils;

import java.io.File;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;

public class ServiceDownVideo extends Service {
	String TAG = "ServiceDownVideo";
	AgeEntity ageData;
	boolean running;
	boolean busy;
	FinalHttp finalHttp;
	net.tsz.afinal.http.HttpHandler<File> downloadHandle;
	int progress;
	int retryCount;
	CommandReceiver downReceiver;
	/**
	 * Created during field initialisation, so it is bound to the main thread that builds the
	 * service, and downloadNext runs on that thread.
	 */
	Handler handler = new VideoHandler(this);
	FinalDb finalDb;
	boolean processing;

	/**
	 * Returns the index of the last entry whose conid matches, or 0 when none does, so a missing
	 * song gets the same position as the first song.
	 */
	private int indexOfSong(AgeEntity data, SongEntity song) {
		int size = data.getCat_contents().size();
		int ret = 0;
		for (int i = 0; i < size; i++) {
			if (data.getCat_contents().get(i).getConid() == song.getConid()) {
				ret = i;
			}
		}
		return ret;
	}

	public void startPolling() {
		new PollingThread(this).start();
	}

	public void startDownload(SongEntity song, int position) {
		downloadHandle = null;
		// A song whose URL already appears among the playtype 2 rows is not fetched again. Its
		// playtype 4 and 5 rows are removed and both flags are cleared, so polling moves on.
		List<PlayEntity> play = finalDb.findAllByWhere(PlayEntity.class, " playtype = 2 ");
		if (play.size() > 0) {
			boolean found = false;
			for (PlayEntity p : play) {

				SongEntity s = finalDb
						.findAllByWhere(SongEntity.class, "conid = " + p.getConid()).get(0);
				if (s != null) {
					if (s.getPlayurl().trim()
							.equals(song.getPlayurl().trim())) {
						found = true;
						break;
					}
				}
			}
			if (found) {
				System.out.println("======已经存在=====");

				finalDb.deleteByWhere(PlayEntity.class, "conid=" + song.getConid()
						+ " and playtype = " + 4);
				finalDb.deleteByWhere(PlayEntity.class, "conid=" + song.getConid()
						+ " and playtype = " + 5);

				busy = false;
				processing = false;
				return;
			}
		}

		// Each failed precondition returns after handing a code from 1 to 4 to VideoHandler, which
		// clears busy and counts a retry.
		if (!NetworkUtils.isConnected(this)) {
			// 没有网络
			handler.sendEmptyMessage(1);
			return;
		}
		if (DownloadHelper.isWifiOnly(this) && !NetworkUtils.isWifi(this)) {
			LogUtil.debug("======aaaaaaaa====================");
			
			// 没有开启3G/2G/4G网络
			Message msg = new Message();
			msg.what = 2;
			msg.obj = song;
			handler.sendMessage(msg);
			return;
		}
		if (!isSdCardMounted()) {
			// sd卡不能写
			handler.sendEmptyMessage(3);
			return;
		}
		if (!DownloadHelper.isDownloadDirReady(getApplicationContext())) {
			// 当前路径不存在，退出
			handler.sendEmptyMessage(4);
			return;
		}
		String playurl = song.getPlayurl();
		String songPath = DownloadHelper.getSongPath(song, getApplicationContext());
		LogUtil.debug("===apkPath2==" + songPath);
		downloadFile(playurl, songPath, song, position);
	}

	/**
	 * An empty URL drops the song from the queue and clears the flags, so the poller moves on to
	 * the next entry. An empty path returns without changing anything.
	 */
	synchronized void downloadFile(String url, String path, SongEntity song,
			int position) {
		if (url.length() == 0) {
			DownloadHelper.removeFromQueue(finalDb, song);
			busy = false;
			processing = false;
			return;
		}
		if (path.length() == 0) {
			return;
		}
		downloadHandle = finalHttp.download(url, path, true,
				new DownloadCallback(this, song, position));
	}

	/**
	 * Playtype 4 rows are always drained before playtype 5 rows, oldest id first, and each call
	 * looks only at the first row. Nothing starts until ageData has arrived through command 1.
	 * busy is set before the processing check, so a tick that finds a download already running
	 * still holds polling until a callback clears busy.
	 */
	void downloadNext() {
		List<PlayEntity> plays = finalDb
				.findAllByWhere(PlayEntity.class, " playtype = 4 ", " id asc");
		if (plays != null && plays.size() > 0) {
			List<SongEntity> songs = finalDb.findAllByWhere(SongEntity.class,
					" conid = " + plays.get(0).getConid());
			if (songs != null && songs.size() > 0) {
				SongEntity s = songs.get(0);
				if (ageData == null) {
					return;
				}
				LogUtil.debug("====kkk=====" + s.getTitle());
				busy = true;
				if (s != null && !processing) {
					int position = indexOfSong(ageData, s);
					processing = true;
					startDownload(s, position);
				}
			}
		} else {
			plays = finalDb.findAllByWhere(PlayEntity.class, " playtype = " + 5, " id asc");
			if (plays != null && plays.size() > 0) {
				List<SongEntity> songs = finalDb.findAllByWhere(SongEntity.class,
						" conid = " + plays.get(0).getConid());
				if (songs != null && songs.size() > 0) {
					SongEntity s = songs.get(0);
					if (ageData == null) {
						return;
					}
					LogUtil.debug("====kkk111=====" + s.getTitle());
					busy = true;
					if (s != null && !processing) {
						int position = indexOfSong(ageData, s);
						processing = true;
						startDownload(s, position);
					}
				}
			}
		}
	}

	/**
	 * 判断SD卡是否可用
	 * 
	 * @return 判断SD卡是否可用
	 */
	public boolean isSdCardMounted() {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			return true;
		}
		return false;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		finalDb = DatabaseProvider.getDatabase(this);
		running = true;
		downReceiver = new CommandReceiver(this);
		finalHttp = new FinalHttp();
		super.onCreate();

	}

	@Override
	public void onDestroy() {
		unregisterReceiver(downReceiver);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.drabedex.android.classicfairytale.down.serviceDownVideo");
		registerReceiver(downReceiver, filter);
		startPolling();

		return super.onStartCommand(intent, flags, startId);
	}

}
