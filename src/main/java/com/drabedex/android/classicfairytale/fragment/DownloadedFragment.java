/*
 * Lists finished downloads by joining PlayEntity rows of this fragment's playtypes to stored songs
 * on conid. The list reloads when the view is created, when delete actions call reload, and when a
 * progress broadcast reports 100. A tap opens the player normally or toggles selection in edit
 * mode. DownloadingFragment reuses this flow with its own playtypes, adapter and tap action.
 */
package com.drabedex.android.classicfairytale.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabedex.android.classicfairytale.MediaPlayerSubtitle;
import com.drabedex.android.classicfairytale.adapter.DownloadedAdapter;
import com.drabedex.android.classicfairytale.db.DatabaseProvider;
import com.drabedex.android.classicfairytale.domain.PlayEntity;
import com.drabedex.android.classicfairytale.domain.PlayListEntity;
import com.drabedex.android.classicfairytale.domain.SongEntity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class DownloadedFragment extends Fragment implements AdapterView.OnItemClickListener {
	DownloadedAdapter adapter;
	/**
	 * Progress broadcasts carry the song and a percentage under "data"; a missing percentage reads
	 * as 0.
	 */
	final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onProgress((SongEntity) intent.getSerializableExtra("song"), intent.getIntExtra("data", 0));
		}
	};

	public DownloadedAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Called once per view creation, so each new view gets a fresh adapter with empty selection.
	 * DownloadingFragment overrides it.
	 */
	DownloadedAdapter newAdapter() {
		return new DownloadedAdapter(getActivity());
	}

	/**
	 * The result is inserted as-is into an SQL in-clause, so it must be a comma-separated list of
	 * integers.
	 */
	String playtypes() {
		return "2";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		adapter = newAdapter();
		ListView listView = new ListView(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Registered as the view is built and removed in onDestroyView, so there is one
		// registration per view lifetime.
		getActivity().registerReceiver(receiver,
				new IntentFilter("com.drabedex.android.classicfairytale.down.downlist"));
		reload();
		return listView;
	}

	@Override
	public void onDestroyView() {
		getActivity().unregisterReceiver(receiver);
		super.onDestroyView();
	}

	public void reload() {
		FinalDb db = DatabaseProvider.getDatabase(getActivity());
		List<SongEntity> songs = new ArrayList<>();
		// Rows come in PlayEntity id order. A play row whose conid has no stored song is skipped,
		// so the row count can be lower than the number of play rows.
		for (PlayEntity play : db.findAllByWhere(PlayEntity.class, "playtype in (" + playtypes() + ")", "id asc")) {
			List<SongEntity> found = db.findAllByWhere(SongEntity.class, "conid = ?", null, play.getConid());
			if (!found.isEmpty()) {
				songs.add(found.get(0));
			}
		}
		// The list is refilled in place, so every holder of adapter.songs sees the new content.
		adapter.songs.clear();
		adapter.songs.addAll(songs);
		adapter.notifyDataSetChanged();
	}

	void onProgress(SongEntity song, int percent) {
		if (percent == 100) {
			reload();
		}
	}

	void open(int position) {
		PlayListEntity playList = new PlayListEntity();
		// The copy keeps later reloads from changing the playlist handed to the player, and pos
		// indexes into this copy just as it did into the tapped row.
		playList.setSonglist(new ArrayList<>(adapter.songs));
		Intent intent = new Intent(getActivity(), MediaPlayerSubtitle.class);
		intent.putExtra("playlist", playList);
		intent.putExtra("pos", position);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SongEntity song = adapter.songs.get(position);
		if (adapter.editMode) {
			// Flips the entry for this song's playurl; notifyDataSetChanged then refreshes
			// selectedItems and redraws the checkbox.
			adapter.selectedMap.put(song.getPlayurl(), !adapter.isChecked(song));
			adapter.notifyDataSetChanged();
		} else {
			open(position);
		}
	}
}
