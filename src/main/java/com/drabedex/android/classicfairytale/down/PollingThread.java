/*
 * Once a second, while the service's running flag holds, asks the service handler for the next
 * queued file, unless busy is set.
 */
package com.drabedex.android.classicfairytale.down;

import android.os.Message;

class PollingThread extends Thread {
	final ServiceDownVideo video;

	PollingThread(ServiceDownVideo video) {
		this.video = video;
	}

	public void run() {
		while (video.running) {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!video.busy) {
				Message msg = new Message();
				msg.what = 0;
				video.handler.sendMessage(msg);
			}
		}
	}
}
