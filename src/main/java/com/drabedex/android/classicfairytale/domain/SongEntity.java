/*
 * Serializable song record that is stored in the database and passed through intents and
 * broadcasts. conid joins it to PlayEntity rows and names its downloaded file, and playurl keys
 * selection state. For app entries, catid 1 marks installed and pic_b holds the package name.
 */
package com.drabedex.android.classicfairytale.domain;

import java.io.Serializable;

public class SongEntity implements Serializable {
	private int id;
	private int conid;
	private int catid;
	private String title;
	private String playurl;
	private String pic_b;
	private int star;
	private int states;
	private String catName;

	public int getConid() {
		return conid;
	}

	public int getCatid() {
		return catid;
	}

	public void setCatid(int catid) {
		this.catid = catid;
	}

	public String getTitle() {
		return title;
	}

	public String getPlayurl() {
		return playurl;
	}

	public String getPic_b() {
		return pic_b;
	}

	public void setStates(int states) {
		this.states = states;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}
}
