/*
 * Database row that ties a song's conid to a state. Playtype 2 marks a finished download and 4 or
 * 5 a queued one, as DownloadHelper writes them and the fragments query them.
 */
package com.drabedex.android.classicfairytale.domain;

public class PlayEntity {
	private int id;
	private int catid;
	private int conid;
	private int playtype;
	private int states;

	public int getConid() {
		return conid;
	}

	public void setConid(int conid) {
		this.conid = conid;
	}

	public void setCatid(int catid) {
		this.catid = catid;
	}

	public void setPlaytype(int playtype) {
		this.playtype = playtype;
	}

	public void setStates(int states) {
		this.states = states;
	}
}
