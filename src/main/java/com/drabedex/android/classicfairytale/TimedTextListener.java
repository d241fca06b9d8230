/*
 * Shows each timed-text line from the player in the activity's subtitle view, replacing whatever
 * line was shown before.
 */
package com.drabedex.android.classicfairytale;

import io.vov.vitamio.MediaPlayer;

class TimedTextListener implements MediaPlayer.OnTimedTextListener {
	final MediaPlayerSubtitle activity;

	TimedTextListener(MediaPlayerSubtitle activity) {
		this.activity = activity;
	}

	@Override
	public void onTimedText(String text) {
		activity.subtitleView.setText(text);
	}
}
