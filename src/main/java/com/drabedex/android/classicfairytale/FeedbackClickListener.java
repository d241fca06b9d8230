/*
 * Opens the feedback screen from the Umeng feedback library, creating a fresh FeedbackAgent for
 * this activity on each click.
 */
package com.drabedex.android.classicfairytale;

import android.view.View;

import com.umeng.fb.FeedbackAgent;

class FeedbackClickListener implements View.OnClickListener {
	final MoreActivity activity;

	FeedbackClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new FeedbackAgent(activity).startFeedbackActivity();
	}
}
