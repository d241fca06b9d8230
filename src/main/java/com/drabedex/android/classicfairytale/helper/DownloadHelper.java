/*
 * Shared helpers for settings and downloads. Switches and the storage index are ints in the
 * "storys" preferences, defaulting to 0. Download state is kept in PlayEntity rows per conid:
 * downloadSong ensures a song row and a queued row exist, then broadcasts command 1 to the
 * download service. saveDownloaded replaces those rows with a finished one, and removeFromQueue
 * drops the queued rows. Files are named by conid in a video folder under the chosen external
 * files directory.
 */
package com.drabedex.android.classicfairytale.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.drabedex.android.classicfairytale.db.DatabaseProvider;
import com.drabedex.android.classicfairytale.domain.AgeEntity;
import com.drabedex.android.classicfairytale.domain.DownSave;
import com.drabedex.android.classicfairytale.domain.PlayEntity;
import com.drabedex.android.classicfairytale.domain.SongEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class DownloadHelper {
	public static final String PLAY_SWITCH = "play_switch";
	public static final String DOWN_SWITCH = "down_switch";
	public static final String SAVE_INDEX = "save_index";
	public static final String SERVICE_ACTION = "com.drabedex.android.classicfairytale.down.serviceDownVideo";
	public static final String SONG_DATA_ACTION = "com.drabedex.android.classicfairytale.down.songdata";

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("storys", Context.MODE_PRIVATE);
	}

	public static void saveInt(Context context, int value, String key) {
		prefs(context).edit().putInt(key, value).apply();
	}

	public static int getInt(Context context, String key) {
		// A missing key reads as 0, so both switches start as not off and storage starts at index
		// 0.
		return prefs(context).getInt(key, 0);
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void sortSongs(List<SongEntity> songs) {
		// Sorts ascending by catid. Collections.sort is stable, so songs with equal catid keep
		// their relative order.
		Collections.sort(songs, (a, b) -> a.getCatid() - b.getCatid());
	}

	public static boolean isPlaySwitchOff(Context context) {
		return getInt(context, PLAY_SWITCH) == 1;
	}

	public static boolean isDownSwitchOff(Context context) {
		return getInt(context, DOWN_SWITCH) == 1;
	}

	/**
	 * Reads the same stored flag as the down switch.
	 */
	public static boolean isWifiOnly(Context context) {
		return isDownSwitchOff(context);
	}

	public static List<DownSave> getDownSaves(Context context) {
		List<DownSave> saves = new ArrayList<>();
		// Entries can be null for unavailable storage and are skipped. The first kept directory
		// gets the phone label, and later ones get the SD label with their position, so the second
		// becomes "SD卡1".
		for (File dir : context.getExternalFilesDirs(null)) {
			if (dir != null) {
				saves.add(new DownSave(saves.isEmpty() ? "手机存储" : "SD卡" + saves.size(), dir.getPath()));
			}
		}
		return saves;
	}

	public static int getSaveIndex(Context context) {
		return getInt(context, SAVE_INDEX);
	}

	private static File downloadDir(Context context) {
		List<DownSave> saves = getDownSaves(context);
		int index = getSaveIndex(context);
		// A stored index past the end of the list falls back to entry 0; for example, index 1 with
		// a single directory picks entry 0. The result is null when no directory is available.
		return saves.isEmpty() ? null : new File(saves.get(index < saves.size() ? index : 0).getPath(), "video");
	}

	public static boolean isDownloadDirReady(Context context) {
		File dir = downloadDir(context);
		// True when the folder already exists or mkdirs manages to create it.
		return dir != null && (dir.isDirectory() || dir.mkdirs());
	}

	public static String getSongPath(SongEntity song, Context context) {
		// The file name is the conid plus .mp4, so conid 42 gives 42.mp4 inside the video folder.
		return new File(downloadDir(context), song.getConid() + ".mp4").getPath();
	}

	public static String getLocalPath(SongEntity song, Context context) {
		File file = new File(getSongPath(song, context));
		// An empty string signals that no downloaded file exists at the current location.
		return file.exists() ? file.getPath() : "";
	}

	public static void prepareSong(Context context, SongEntity song) {
		FinalDb db = DatabaseProvider.getDatabase(context);
		// A song row is inserted only when none exists for this conid, so repeated calls do not
		// duplicate it.
		if (db.findAllByWhere(SongEntity.class, "conid = ?", null, song.getConid()).isEmpty()) {
			db.save(song);
		}
	}

	public static void downloadSong(SongEntity song, Context context) {
		prepareSong(context, song);
		FinalDb db = DatabaseProvider.getDatabase(context);
		// Any existing row with playtype 2, 4 or 5 means the song is already finished or queued,
		// so no second queued row is added; the broadcast below is still sent.
		if (db.findAllByWhere(PlayEntity.class, "conid = ? and playtype in (2, 4, 5)", null, song.getConid())
				.isEmpty()) {
			savePlay(db, song, 4);
		}
		AgeEntity age = new AgeEntity();
		age.setCatid(song.getCatid());
		// The service receives every stored song with this catid, not only the requested one.
		age.setCat_contents(db.findAllByWhere(SongEntity.class, "catid = ?", null, song.getCatid()));
		Intent intent = new Intent(SERVICE_ACTION);
		intent.putExtra("cmd", 1);
		intent.putExtra("age", age);
		context.sendBroadcast(intent);
	}

	public static void saveDownloaded(Context context, FinalDb db, SongEntity song) {
		// All state rows are removed first, so the conid ends up with exactly one playtype 2 row.
		db.deleteByWhere(PlayEntity.class, "conid = ? and playtype in (2, 4, 5)", song.getConid());
		savePlay(db, song, 2);
	}

	public static void removeFromQueue(FinalDb db, SongEntity song) {
		db.deleteByWhere(PlayEntity.class, "conid = ? and playtype in (4, 5)", song.getConid());
	}

	private static void savePlay(FinalDb db, SongEntity song, int playtype) {
		PlayEntity play = new PlayEntity();
		play.setCatid(song.getCatid());
		play.setConid(song.getConid());
		play.setPlaytype(playtype);
		db.save(play);
	}

	public static void onSongDataResult(Context context) {
		// The broadcast carries no extras; it only signals listeners that song data is ready.
		context.sendBroadcast(new Intent(SONG_DATA_ACTION));
	}
}
