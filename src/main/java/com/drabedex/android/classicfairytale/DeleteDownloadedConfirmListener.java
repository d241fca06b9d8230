/*
 * Runs when the user confirms deleting finished downloads. For each selected song it removes the
 * finished-download record and the media file, then reloads the downloaded list once.
 */
package com.drabedex.android.classicfairytale;

import android.content.DialogInterface;

import com.drabedex.android.classicfairytale.adapter.DownloadedAdapter;
import com.drabedex.android.classicfairytale.domain.PlayEntity;
import com.drabedex.android.classicfairytale.domain.SongEntity;
import com.drabedex.android.classicfairytale.helper.DownloadHelper;

import java.io.File;

class DeleteDownloadedConfirmListener implements DialogInterface.OnClickListener {
	final MyDownActivity activity;
	final int count;
	final DownloadedAdapter adapter;

	DeleteDownloadedConfirmListener(MyDownActivity activity, int count, DownloadedAdapter adapter) {
		this.activity = activity;
		this.count = count;
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		for (SongEntity song : adapter.selectedItems) {
			// Playtype 2 marks a finished download, matching DownloadHelper.saveDownloaded; rows
			// for the same conid with other playtypes are left in place.
			activity.database.deleteByWhere(PlayEntity.class, "conid = ? and playtype = 2",
					song.getConid());
			// The path is rebuilt from the current storage choice and the conid, and File.delete
			// returns false without throwing when the file is absent.
			new File(DownloadHelper.getSongPath(song, activity)).delete();
		}
		// reload requeries the songs, and its notifyDataSetChanged recomputes selectedItems from
		// selectedMap.
		activity.downloadedFragment.reload();
	}
}
