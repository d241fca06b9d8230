/*
 * Toggles select-all for whichever download tab is showing, choosing the adapter and the select
 * action by currentTab.
 */
package com.drabedex.android.classicfairytale;

import android.view.View;

import com.drabedex.android.classicfairytale.adapter.DownloadedAdapter;

class CheckClickListener implements View.OnClickListener {
	final MyDownActivity activity;

	CheckClickListener(MyDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DownloadedAdapter adapter = activity.currentTab == 0 ? activity.downloadingFragment.getAdapter()
				: activity.downloadedFragment.getAdapter();
		// The flag is true while any song on the tab is unselected, so a click selects all; once
		// every song is selected it is false and clears them. For example, 2 of 3 selected gives
		// true.
		boolean flag = adapter.selectedItems.size() < adapter.songs.size();
		if (activity.currentTab == 0) {
			activity.selectAllDownloading(flag);
		} else {
			activity.selectAllDownloaded(flag);
		}
	}
}
