/*
 * List adapter for download rows that show a title, a status line and, in edit mode, a checkbox.
 * Selection lives in selectedMap, and selectedItems is rebuilt from it on every
 * notifyDataSetChanged, so callers change the map and then notify. Subclasses supply the status
 * text.
 */
package com.drabedex.android.classicfairytale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drabedex.android.classicfairytale.domain.SongEntity;
import com.drabedex.android.classicfairytale.storys.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadedAdapter extends BaseAdapter {
	final Context context;
	public final List<SongEntity> songs = new ArrayList<>();
	/**
	 * Keyed by playurl, so songs sharing a URL share one checked state; a missing key counts as
	 * unchecked.
	 */
	public final Map<String, Boolean> selectedMap = new HashMap<>();
	/**
	 * This is derived data, up to date only after notifyDataSetChanged, and it follows the order
	 * of songs.
	 */
	public final List<SongEntity> selectedItems = new ArrayList<>();
	public boolean editMode;

	public DownloadedAdapter(Context context) {
		this.context = context;
	}

	public boolean isChecked(SongEntity song) {
		return Boolean.TRUE.equals(selectedMap.get(song.getPlayurl()));
	}

	/**
	 * Finished downloads show an empty status line; DownloadingAdapter overrides this with
	 * progress.
	 */
	String status(SongEntity song) {
		return "";
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilt before the redraw so that select-all and delete see exactly the checked songs
		// now listed. Map entries for songs no longer listed stay in selectedMap but are left out
		// here.
		selectedItems.clear();
		for (SongEntity song : songs) {
			if (isChecked(song)) {
				selectedItems.add(song);
			}
		}
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return songs.size();
	}

	@Override
	public Object getItem(int position) {
		return songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every widget below is reset for the current song, including the
		// checkbox state.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_down, parent, false);
		SongEntity song = songs.get(position);
		CheckBox check = view.findViewById(R.id.check);
		check.setVisibility(editMode ? View.VISIBLE : View.GONE);
		check.setChecked(isChecked(song));
		((TextView) view.findViewById(R.id.title)).setText(song.getTitle());
		((TextView) view.findViewById(R.id.status)).setText(status(song));
		return view;
	}
}
