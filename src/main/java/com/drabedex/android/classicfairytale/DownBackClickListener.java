/*
 * Finishes MyDownActivity on click, closing the download screen.
 */
package com.drabedex.android.classicfairytale;

import android.view.View;

class DownBackClickListener implements View.OnClickListener {
	final MyDownActivity activity;

	DownBackClickListener(MyDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
