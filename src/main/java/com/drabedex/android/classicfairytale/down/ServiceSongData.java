/*
 * Refreshes the local catalogue. Each start spawns SongDataThread, which fetches the response and
 * calls handleResponse on that worker thread. The outcome reaches SongDataHandler as message 1
 * (failure), 2 (unchanged) or 3 (saved). handleResponse compares the stored pc_version with the
 * received one and either reports no change or replaces the catalogue through saveSongs.
 */
package com.drabedex.android.classicfairytale.down;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.drabedex.android.classicfairytale.helper.DownloadHelper;
import com.drabedex.android.classicfairytale.helper.PrefsStore;
import com.drabedex.android.classicfairytale.db.DatabaseProvider;
import com.drabedex.android.classicfairytale.domain.AgeEntity;
import com.drabedex.android.classicfairytale.domain.ClientVersion;
import com.drabedex.android.classicfairytale.domain.SongEntity;
import com.drabedex.android.classicfairytale.response.SongResponse;
import com.drabedex.android.classicfairytale.internal.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class ServiceSongData extends Service {
	boolean loading;
	Handler handler = new SongDataHandler(this);

	public void startLoading() {
		new SongDataThread(this).start();
	}

	/**
	 * Stores the status under "main_data", where SongDataHandler reads it back through
	 * DownloadHelper.getInt.
	 */
	void saveStatus(int status) {
		DownloadHelper.saveInt(this, status, "main_data");
	}

	void handleResponse(SongResponse response) {
		ClientVersion version = response.getApp();
		List<AgeEntity> data = response.getContents();
		FinalDb db = DatabaseProvider.getDatabase(this);
		// Only the first stored ClientVersion row is compared. An empty table counts as a change,
		// so the first run always saves.
		List<ClientVersion> stored = db.findAllByWhere(ClientVersion.class, "");
		if (stored.size() > 0) {
			System.out.println(stored.get(0).getPc_version()
					+ "======版本======" + version.getPc_version());
			if (stored.get(0).getPc_version()
					.equals(version.getPc_version())) {
				// 没有更新
				handler.sendEmptyMessage(2);
			} else {
				// 更新到数据库
				saveSongs(db, version, data);
			}
		} else {
			// 更新到数据库
			saveSongs(db, version, data);
		}
	}

	/**
	 * Deletes every AgeEntity and SongEntity row before inserting the new lists, and replaces the
	 * ClientVersion row last. A failure partway through therefore leaves the old version stored,
	 * and the next run copies everything again.
	 */
	void saveSongs(FinalDb db, ClientVersion version, List<AgeEntity> data) {
		long ts0 = System.currentTimeMillis();
		int size = data.size();
		List<AgeEntity> ages = new ArrayList<AgeEntity>();
		List<SongEntity> contents = new ArrayList<SongEntity>();
		db.deleteByWhere(AgeEntity.class, "");
		db.deleteByWhere(SongEntity.class, "");
		for (int i = 0; i < size; i++) {
			AgeEntity age = data.get(i);
			List<SongEntity> songs = age.getCat_contents();

			String catName = "";
			int catid = age.getCatid();
			int songsSize = songs.size();
			// Category 344's ads string goes to the "banner" preference even when that category
			// has no songs.
			if (catid == 344) {
				LogUtil.debug("===WelcomeActivity===banner===" + age.getAds());
				PrefsStore.getInstance(this).putString("banner", age.getAds());
			}
			// Categories without songs are not saved. The others, and each of their songs, get
			// state 2 for catids 770 and 771, state 3 for 772, and 0 otherwise.
			if (songsSize > 0) {
				if (catid == 770 || catid == 771) {
					age.setStates(2);
				} else if (catid == 772) {
					age.setStates(3);
				} else {
					age.setStates(0);
				}
				ages.add(age);
				catName = age.getCatname();

			}

			for (SongEntity song : songs) {
				if (song != null) {
					if (catid == 770 || catid == 771) {
						song.setStates(2);
					} else if (catid == 772) {
						song.setStates(3);
					} else {
						song.setStates(0);
					}
					song.setCatName(catName);
					contents.add(song);
				}
			}
		}
		db.save(ages);
		db.save(contents);
		db.deleteByWhere(ClientVersion.class, "");
		db.save(version);

		handler.sendEmptyMessage(3);
		long ts1 = System.currentTimeMillis();
		System.out.println("===========****2*项目复制，用时" + (ts1 - ts0) + "ms*****");
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {

		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startLoading();
		return super.onStartCommand(intent, flags, startId);
	}
}
