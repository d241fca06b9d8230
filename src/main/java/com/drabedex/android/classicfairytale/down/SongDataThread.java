/*
 * Does ServiceSongData's network fetch and database copy off the main thread. The loading flag,
 * set on entry, makes any later run on the same service do nothing.
 */
package com.drabedex.android.classicfairytale.down;

import com.drabedex.android.classicfairytale.client.SongClient;
import com.drabedex.android.classicfairytale.parser.ResponseParser;
import com.drabedex.android.classicfairytale.internal.util.LogUtil;
import com.drabedex.android.classicfairytale.response.SongResponse;
import com.drabedex.android.classicfairytale.storys.R;

class SongDataThread extends Thread {
	final ServiceSongData service;

	SongDataThread(ServiceSongData service) {
		this.service = service;
	}

	public void run() {
		if (!service.loading)
			try {
				service.loading = true;

				LogUtil.debug("====ServiceSongData==数据处理==开始=");
				ResponseParser rp = new ResponseParser();
				String clientUrl = service.getString(R.string.client_url);
				SongClient client = new SongClient(clientUrl, "com.bao.song",
						"com.bao.song", service, true);
				SongResponse response = client.request(rp);
				// A missing response or contents list becomes message 1. So does any exception
				// from the request or from handleResponse's database work.
				if (response != null && response.getContents()!=null) {
					service.handleResponse(response);
				} else {
					service.handler.sendEmptyMessage(1);
				}
			} catch (Exception e) {
				service.handler.sendEmptyMessage(1);
			}
	}

}
