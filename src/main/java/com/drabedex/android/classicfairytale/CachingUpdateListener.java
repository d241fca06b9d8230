/*
 * Logs each caching update from the player, printing the segments array in bracketed form through
 * Arrays.toString, which prints "null" rather than throwing for a null array; playback is left
 * untouched.
 */
package com.drabedex.android.classicfairytale;

import com.drabedex.android.classicfairytale.internal.util.LogUtil;

import java.util.Arrays;

import io.vov.vitamio.MediaPlayer;

class CachingUpdateListener implements MediaPlayer.OnCachingUpdateListener {
	final MediaPlayerSubtitle activity;

	CachingUpdateListener(MediaPlayerSubtitle activity) {
		this.activity = activity;
	}

	@Override
	public void onCachingUpdate(MediaPlayer mp, long[] segments) {
		LogUtil.debug("====cached==" + Arrays.toString(segments));
	}
}
