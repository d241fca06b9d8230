/*
 * Turns broadcast commands into changes of ServiceDownVideo's shared fields. The integer extra
 * "cmd" picks the action, and a missing extra reads as -1, which matches no branch. Command 0 ends
 * polling and stops the service. Command 1 supplies the category data that downloadNext needs
 * before it starts anything. Commands 2 and 3 set and clear busy to hold or release polling.
 * Command 4 stops the running transfer and deletes the queue rows for every song with the same
 * URL.
 */
package com.drabedex.android.classicfairytale.down;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.drabedex.android.classicfairytale.domain.AgeEntity;
import com.drabedex.android.classicfairytale.domain.PlayEntity;
import com.drabedex.android.classicfairytale.domain.SongEntity;
import com.drabedex.android.classicfairytale.internal.util.LogUtil;

import java.util.List;

class CommandReceiver extends BroadcastReceiver {
	final ServiceDownVideo service;

	CommandReceiver(ServiceDownVideo service) {
		this.service = service;
	}

	public void onReceive(Context context, Intent intent) {
		int cmd = intent.getIntExtra("cmd", -1);
		if (cmd == 0) {
			service.running = false;
			service.stopSelf();
		} else if(cmd==1){
			service.ageData = (AgeEntity) intent.getSerializableExtra("age");
			LogUtil.debug("====接收消息1==ServiceDownVideo=====age==="+service.ageData.getCat_contents().size());
		}else if (cmd == 2) {
			service.busy = true;
		} else if (cmd == 3) {
			service.busy = false;
		} else if (cmd ==4) {
			service. busy = true;
			SongEntity song= (SongEntity)intent.getSerializableExtra("song");
			if (service.downloadHandle != null) {

				System.out.println("================handlerFile============="
						+ service.downloadHandle);
				service.downloadHandle.stop();
				
				List<SongEntity> songs = service. finalDb.findAllByWhere(
						SongEntity.class, "playurl="
								+ DatabaseUtils.sqlEscapeString(song.getPlayurl()));
				for (SongEntity s : songs) {
					service. finalDb.deleteByWhere(
							PlayEntity.class,
							" (playtype = "
									+ 5+ " or playtype = "
									+ 4+ ") and conid = "
									+ s.getConid());
				}
				// Clearing processing here is what lets downloadNext start another file, because
				// DownloadCallback changes no flags when the failure message contains "stop
				// download".
				service. processing = false;
			}
		} 
		
	}
}
