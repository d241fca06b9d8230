/*
 * Switches MyDownActivity's pager to its second page, and TabPageChangeListener then sets
 * currentTab to 1.
 */
package com.drabedex.android.classicfairytale;

import android.view.View;

class AudioClickListener implements View.OnClickListener {
	final MyDownActivity activity;

	AudioClickListener(MyDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(1);
	}
}
