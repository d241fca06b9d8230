/*
 * Serializable category holder that can travel as an intent extra. DownloadHelper.downloadSong
 * fills catid and cat_contents with every stored song sharing that catid before sending it to the
 * download service.
 */
package com.drabedex.android.classicfairytale.domain;

import java.io.Serializable;
import java.util.List;

public class AgeEntity implements Serializable {
	private int id;
	private int catid;
	private String catname;
	private String ads;
	private int states;
	private List<SongEntity> cat_contents;

	public int getCatid() {
		return catid;
	}

	public void setCatid(int catid) {
		this.catid = catid;
	}

	public String getCatname() {
		return catname;
	}

	public String getAds() {
		return ads;
	}

	public void setStates(int states) {
		this.states = states;
	}

	public List<SongEntity> getCat_contents() {
		return cat_contents;
	}

	public void setCat_contents(List<SongEntity> cat_contents) {
		this.cat_contents = cat_contents;
	}
}
