/*
 * Holds a version string in pc_version, readable only through its getter.
 */
package com.drabedex.android.classicfairytale.domain;

public class ClientVersion {
	private int id;
	private String pc_version;

	public String getPc_version() {
		return pc_version;
	}
}
