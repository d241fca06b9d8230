/*
 * Keeps MyDownActivity's currentTab in step with the pager and shows only the selected tab's
 * underline. Other listeners read currentTab to pick the adapter or the delete action.
 */
package com.drabedex.android.classicfairytale;

import android.support.v4.view.ViewPager;
import android.view.View;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final MyDownActivity activity;

	TabPageChangeListener(MyDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentTab = position;
		activity.tabOneLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		activity.tabTwoLine.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
	}
}
