/*
 * Finishes MoreActivity on click, so the back button on that screen closes it.
 */
package com.drabedex.android.classicfairytale;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MoreActivity activity;

	BackClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
