/*
 * Finishes MyAppActivity on click, so the screen below it on the back stack shows again.
 */
package com.drabedex.android.classicfairytale;

import android.view.View;

class AppBackClickListener implements View.OnClickListener {
	final MyAppActivity activity;

	AppBackClickListener(MyAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
