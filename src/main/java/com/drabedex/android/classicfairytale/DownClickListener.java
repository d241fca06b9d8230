/*
 * Flips the stored down switch between 0 and 1 on each click and updates its icon to match.
 */
package com.drabedex.android.classicfairytale;

import android.view.View;

import com.drabedex.android.classicfairytale.helper.DownloadHelper;
import com.drabedex.android.classicfairytale.storys.R;

class DownClickListener implements View.OnClickListener {
	final MoreActivity activity;

	DownClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// off is true when the stored value is not 1, and it is then written as 1. So stored 0
		// becomes 1 and shows g3_off, while stored 1 becomes 0 and shows g3_on.
		boolean off = !DownloadHelper.isDownSwitchOff(activity);
		DownloadHelper.saveInt(activity, off ? 1 : 0, DownloadHelper.DOWN_SWITCH);
		activity.downImg.setImageResource(off ? R.drawable.g3_off : R.drawable.g3_on);
	}
}
