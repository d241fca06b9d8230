/*
 * Switches MyDownActivity's pager to its first page, and TabPageChangeListener then records that
 * page as currentTab.
 */
package com.drabedex.android.classicfairytale;

import android.view.View;

class AnimationClickListener implements View.OnClickListener {
	final MyDownActivity activity;

	AnimationClickListener(MyDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(0);
	}
}
