/*
 * Adds per-song download progress to DownloadedAdapter. Progress is keyed by conid and filled by
 * DownloadingFragment from progress broadcasts.
 */
package com.drabedex.android.classicfairytale.adapter;

import android.content.Context;

import com.drabedex.android.classicfairytale.domain.SongEntity;

import java.util.HashMap;
import java.util.Map;

public class DownloadingAdapter extends DownloadedAdapter {
	public final Map<Integer, Integer> progress = new HashMap<>();

	public DownloadingAdapter(Context context) {
		super(context);
	}

	@Override
	String status(SongEntity song) {
		Integer percent = progress.get(song.getConid());
		// A song with no progress entry yet shows the waiting text; a value of 37 shows "37%".
		return percent == null ? "等待下载" : percent + "%";
	}
}
