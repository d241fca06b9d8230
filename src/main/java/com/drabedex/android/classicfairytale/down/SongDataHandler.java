/*
 * Runs on the main thread after a ServiceSongData load ends. It records the outcome under
 * "main_data" and stops the service, whatever the message code.
 */
package com.drabedex.android.classicfairytale.down;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.drabedex.android.classicfairytale.helper.DownloadHelper;
import com.drabedex.android.classicfairytale.internal.util.LogUtil;

class SongDataHandler extends Handler {
	final ServiceSongData service;

	SongDataHandler(ServiceSongData service) {
		this.service = service;
	}

	public void handleMessage(Message msg) {
		DownloadHelper.onSongDataResult(service);
		switch (msg.what) {
		case 1:
			int status = DownloadHelper.getInt(service, "main_data");
			// A failure keeps status 2 when an earlier run succeeded: a previous 3 becomes 2, and
			// anything else becomes 1.
			if (status == 2||status == 3) {
				service.saveStatus(2);
			} else {
				service.saveStatus(1);
			}
			LogUtil.debug("====ServiceSongData==数据处理==失败=");
			break;
		case 2:
			LogUtil.debug("====api没有更新====");
			service.saveStatus(2);
			break;
		case 3:
			LogUtil.debug("====ServiceSongData==数据处理==完成=");
			service.saveStatus(3);
			break;
		}
		service.stopService(new Intent(service, ServiceSongData.class));
		super.handleMessage(msg);
	}
}
