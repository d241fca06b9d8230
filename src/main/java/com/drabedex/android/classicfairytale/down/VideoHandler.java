/*
 * Acts on ServiceDownVideo's handler codes. 0 asks for the next queued download; 1 to 4 are failed
 * preconditions, and each clears busy so polling resumes and increments retryCount.
 */
package com.drabedex.android.classicfairytale.down;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drabedex.android.classicfairytale.domain.SongEntity;
import com.drabedex.android.classicfairytale.storys.R;

class VideoHandler extends Handler {
	final ServiceDownVideo video;

	VideoHandler(ServiceDownVideo video) {
		this.video = video;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			video.downloadNext();
			break;
		case 1:

			// The toast shows when retryCount is 0 and on every 3600th retry after that. Codes 3
			// and 4 use 30, so they repeat at 30, 60 and so on.
			if (video.retryCount % 3600 == 0) {
				Toast.makeText(video, R.string.no_net_tip, Toast.LENGTH_LONG)
						.show();
			}
			video.busy = false;
			video.retryCount++;
			break;
		case 2:

			if (video.retryCount % 3600 == 0) {

			}
			SongEntity s = (SongEntity) msg.obj;
			Intent i = new Intent();
			// Code 2 is sent when the wifi-only setting blocks a non-wifi connection. It
			// broadcasts the song on the myalertdialog action instead of showing a toast.
			i.setAction("com.drabedex.android.classicfairytale.down.myalertdialog");
			i.putExtra("data", 101);
			i.putExtra("txt", "是否开启2G/3G/4G网络下载");
			i.putExtra("type", 0);
			i.putExtra("song", s);
			video.sendBroadcast(i);
			video.busy = false;
			video.retryCount++;
			break;
		case 3:

			if (video.retryCount % 30 == 0) {
				Toast.makeText(video, R.string.no_save_tip, Toast.LENGTH_LONG)
						.show();
			}
			video.busy = false;
			video.retryCount++;
			break;
		case 4:

			if (video.retryCount % 30 == 0) {
				Toast.makeText(video, R.string.no_save_work, Toast.LENGTH_LONG)
						.show();
			}
			video.busy = false;
			video.retryCount++;
			break;
		}

		super.handleMessage(msg);
	}
}
