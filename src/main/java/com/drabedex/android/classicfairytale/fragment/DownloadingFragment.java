/*
 * Lists queued downloads with playtypes 4 and 5 and shows per-song progress. A tap asks
 * MyDownActivity to download the song rather than opening the player.
 */
package com.drabedex.android.classicfairytale.fragment;

import com.drabedex.android.classicfairytale.MyDownActivity;
import com.drabedex.android.classicfairytale.adapter.DownloadedAdapter;
import com.drabedex.android.classicfairytale.adapter.DownloadingAdapter;
import com.drabedex.android.classicfairytale.domain.SongEntity;

public class DownloadingFragment extends DownloadedFragment {

	@Override
	public DownloadingAdapter getAdapter() {
		return (DownloadingAdapter) adapter;
	}

	@Override
	DownloadedAdapter newAdapter() {
		return new DownloadingAdapter(getActivity());
	}

	@Override
	String playtypes() {
		return "4, 5";
	}

	@Override
	void onProgress(SongEntity song, int percent) {
		// The percentage is stored before the base check so the row redraws with it; at 100 the
		// base class also requeries the list.
		getAdapter().progress.put(song.getConid(), percent);
		getAdapter().notifyDataSetChanged();
		super.onProgress(song, percent);
	}

	@Override
	void open(int position) {
		((MyDownActivity) getActivity()).downloadSong(adapter.songs.get(position));
	}
}
