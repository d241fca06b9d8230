/*
 * Serializable wrapper that passes a whole song list as one intent extra to MediaPlayerSubtitle.
 */
package com.drabedex.android.classicfairytale.domain;

import java.io.Serializable;
import java.util.List;

public class PlayListEntity implements Serializable {
	private List<SongEntity> songlist;

	public List<SongEntity> getSonglist() {
		return songlist;
	}

	public void setSonglist(List<SongEntity> songlist) {
		this.songlist = songlist;
	}
}
