/*
 * Confirms deletion of queued downloads. Each selected song loses its queue rows and is announced
 * to the download service with command 4. Command 3 is then broadcast once and the downloading
 * list reloads.
 */
package com.drabedex.android.classicfairytale;

import android.content.DialogInterface;
import android.content.Intent;

import com.drabedex.android.classicfairytale.adapter.DownloadingAdapter;
import com.drabedex.android.classicfairytale.domain.SongEntity;
import com.drabedex.android.classicfairytale.helper.DownloadHelper;

class DeleteDownloadingConfirmListener implements DialogInterface.OnClickListener {
	final MyDownActivity activity;
	final int count;
	final DownloadingAdapter adapter;

	DeleteDownloadingConfirmListener(MyDownActivity activity, int count, DownloadingAdapter adapter) {
		this.activity = activity;
		this.count = count;
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		for (SongEntity song : adapter.selectedItems) {
			// This deletes the playtype 4 and 5 rows for the conid, so the song is gone from the
			// list on the reload below.
			DownloadHelper.removeFromQueue(activity.database, song);
			Intent intent = new Intent(DownloadHelper.SERVICE_ACTION);
			intent.putExtra("cmd", 4);
			intent.putExtra("song", song);
			activity.sendBroadcast(intent);
		}
		// Command 3 goes out once, after all the per-song command 4 broadcasts, and carries no
		// song extra.
		activity.sendBroadcast(new Intent(DownloadHelper.SERVICE_ACTION).putExtra("cmd", 3));
		activity.downloadingFragment.reload();
	}
}
