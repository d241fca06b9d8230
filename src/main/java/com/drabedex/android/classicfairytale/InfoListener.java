/*
 * Pauses the player when it reports that buffering has started and resumes it when buffering ends.
 * Returning true marks every info event as handled.
 */
package com.drabedex.android.classicfairytale;

import io.vov.vitamio.MediaPlayer;

class InfoListener implements MediaPlayer.OnInfoListener {
	final MediaPlayerSubtitle activity;

	InfoListener(MediaPlayerSubtitle activity) {
		this.activity = activity;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			mp.pause();
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			mp.start();
		}
		return true;
	}
}
