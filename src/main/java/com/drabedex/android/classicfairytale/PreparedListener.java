/*
 * Calls the activity's startPlayback once the player reports that preparation is finished, tying
 * the start of play to that event.
 */
package com.drabedex.android.classicfairytale;

import io.vov.vitamio.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
	final MediaPlayerSubtitle activity;

	PreparedListener(MediaPlayerSubtitle activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.startPlayback();
	}
}
