/*
 * Opens the app list from MoreActivity by starting a new MyAppActivity through an explicit intent
 * on each click.
 */
package com.drabedex.android.classicfairytale;

import android.content.Intent;
import android.view.View;

class AppClickListener implements View.OnClickListener {
	final MoreActivity activity;

	AppClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MyAppActivity.class));
	}
}
