/*
 * Flips the stored play switch between 0 and 1 on each click and updates its icon to match.
 */
package com.drabedex.android.classicfairytale;

import android.view.View;

import com.drabedex.android.classicfairytale.helper.DownloadHelper;
import com.drabedex.android.classicfairytale.storys.R;

class PlayClickListener implements View.OnClickListener {
	final MoreActivity activity;

	PlayClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// isPlaySwitchOff reads a stored 1 as off. Writing 1 shows g3_off and writing 0 shows
		// g3_on, so stored 0 moves to 1 with the off icon.
		boolean off = !DownloadHelper.isPlaySwitchOff(activity);
		DownloadHelper.saveInt(activity, off ? 1 : 0, DownloadHelper.PLAY_SWITCH);
		activity.playImg.setImageResource(off ? R.drawable.g3_off : R.drawable.g3_on);
	}
}
