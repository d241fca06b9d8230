/*
 * Stand-in for Vitamio's MediaPlayer, a native video player that is not rebuilt: it decodes and
 * shows nothing. prepareAsync reports prepared on the main looper; start, pause and release set
 * its state.
 */
package io.vov.vitamio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

public class MediaPlayer {
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCachingUpdateListener {
		void onCachingUpdate(MediaPlayer mp, long[] segments);
	}

	public interface OnTimedTextListener {
		void onTimedText(String text);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	private OnPreparedListener preparedListener;
	private boolean playing;
	private boolean released;

	public MediaPlayer(Context context) {
	}

	public void setDataSource(String path, Map<String, String> headers) throws IOException {
		Log.i("MediaPlayer", "data source " + path);
	}

	public void setDisplay(SurfaceHolder holder) {
	}

	public void prepareAsync() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (preparedListener != null && !released) {
				preparedListener.onPrepared(this);
			}
		});
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		preparedListener = listener;
	}

	public void setCacheDirectory(String path) {
	}

	public void setUseCache(boolean useCache) {
	}

	/**
	 * Listeners passed to this method and the next two are dropped, so no caching, timed-text or
	 * buffering info callbacks ever fire, unlike Vitamio, which calls them during playback.
	 */
	public void setOnCachingUpdateListener(OnCachingUpdateListener listener) {
	}

	public void setOnTimedTextListener(OnTimedTextListener listener) {
	}

	public void setOnInfoListener(OnInfoListener listener) {
	}

	public void start() {
		playing = !released;
	}

	public void pause() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void release() {
		released = true;
		playing = false;
	}
}
