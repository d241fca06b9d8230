/*
 * Receives the progress and results of one file started by ServiceDownVideo.downloadFile and
 * reports them back. Each step is broadcast on the downlist action with the song and its list
 * position. Ending a transfer clears the service's busy and processing flags, so the next poll
 * tick can pick another queued file. Success and error 416 both record the file through
 * DownloadHelper.saveDownloaded.
 */
package com.drabedex.android.classicfairytale.down;

import android.content.Intent;
import android.util.Log;

import com.drabedex.android.classicfairytale.helper.DownloadHelper;
import com.drabedex.android.classicfairytale.domain.SongEntity;
import com.drabedex.android.classicfairytale.internal.util.LogUtil;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

class DownloadCallback extends AjaxCallBack<File> {
	final ServiceDownVideo service;
	final SongEntity song;
	final int position;

	DownloadCallback(ServiceDownVideo service, SongEntity song,
			int position) {
		this.service = service;
		this.song = song;
		this.position = position;
	}

	public void onStart() {
		super.onStart();
		Log.i(service.TAG, "===开始下载...");
		service.busy = true;
	}

	public void onLoading(long count, long current) {
		super.onLoading(count, current);
		if (current != count) {
			// Integer percentage by truncation: 512 of 2048 bytes gives 25. The else branch also
			// covers count and current both being zero, which reports 100 instead of dividing zero
			// by zero.
			service.progress = (int) (((float) current / count) * 100);
		} else {
			service.progress = 100;
		}

		Intent i = new Intent();
		i.setAction("com.drabedex.android.classicfairytale.down.downlist");
		i.putExtra("data", service.progress);
		i.putExtra("song", song);
		i.putExtra("pos", position);
		service.sendBroadcast(i);

	}

	public void onSuccess(File t) {
		super.onSuccess(t);
		Log.i(service.TAG, "===下载完成...");
		Intent intent = new Intent();
		intent.setAction("com.drabedex.android.classicfairytale.down.downlist");
		intent.putExtra("data", 100);
		intent.putExtra("song", song);
		intent.putExtra("pos", position);
		service.sendBroadcast(intent);
		DownloadHelper.saveDownloaded(service, service.finalDb, song);
		service.busy = false;
		service.processing = false;
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		Log.i(service.TAG,
				errorNo + "=====下载失败..." + t.getStackTrace() + "========" + strMsg);

		try {
			// 416 is the HTTP status for an unsatisfiable range. It is handled exactly like
			// onSuccess, so the file is reported at 100 and saved.
			if (errorNo == 416) {
				Intent intent = new Intent();
				intent.setAction("com.drabedex.android.classicfairytale.down.downlist");
				intent.putExtra("data", 100);
				intent.putExtra("song", song);
				intent.putExtra("pos", position);
				service.sendBroadcast(intent);
				DownloadHelper.saveDownloaded(service, service.finalDb, song);
				service.busy = false;
				service.processing = false;
			} else {
				// A stopped transfer leaves busy and processing as they are; the stop command in
				// CommandReceiver clears processing itself.
				if (strMsg.contains("stop download")) {

					LogUtil.debug("=======暂停下载文件======");
				} else {
					if (errorNo != 0) {
						// The server refused the file: it leaves the queue, so the next one starts.
						DownloadHelper.removeFromQueue(service.finalDb, song);
					}
					service.busy = false;
					service.processing = false;
				}
			}
		} catch (Exception ee) {
			service.busy = false;
			service.processing = false;
		}

	}
}
