/*
 * Holds one parsed catalogue reply: the ClientVersion read from the "app" object and the list of
 * AgeEntity categories, each of which carries its own songs. Both fields are set once, in the
 * constructor.
 */
package com.drabedex.android.classicfairytale.response;

import com.drabedex.android.classicfairytale.domain.AgeEntity;
import com.drabedex.android.classicfairytale.domain.ClientVersion;

import java.util.List;

public class SongResponse {
	private final ClientVersion app;
	private final List<AgeEntity> contents;

	public SongResponse(ClientVersion app, List<AgeEntity> contents) {
		this.app = app;
		this.contents = contents;
	}

	public ClientVersion getApp() {
		return app;
	}

	public List<AgeEntity> getContents() {
		return contents;
	}
}
