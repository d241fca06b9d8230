/*
 * Routes the delete button by currentTab: tab 0 deletes selected in-progress downloads, and any
 * other tab deletes selected finished ones.
 */
package com.drabedex.android.classicfairytale;

import android.view.View;

class DelClickListener implements View.OnClickListener {
	final MyDownActivity activity;

	DelClickListener(MyDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.currentTab == 0) {
			activity.deleteDownloading();
		} else {
			activity.deleteDownloaded();
		}
	}
}
