/*
 * Immutable pair of a storage label and a directory path, built by DownloadHelper.getDownSaves.
 */
package com.drabedex.android.classicfairytale.domain;

public class DownSave {
	private String title;
	private String path;

	public DownSave(String title, String path) {
		this.title = title;
		this.path = path;
	}

	public String getTitle() {
		return title;
	}

	public String getPath() {
		return path;
	}
}
