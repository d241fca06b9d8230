/*
 * Toggles edit mode on the download screen. It shows or hides parentLayout, copies the flag to
 * both tab adapters and redraws them.
 */
package com.drabedex.android.classicfairytale;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
	final MyDownActivity activity;

	UpdateClickListener(MyDownActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editMode = !activity.editMode;
		activity.parentLayout.setVisibility(activity.editMode ? View.VISIBLE : View.GONE);
		activity.downloadingFragment.getAdapter().editMode = activity.editMode;
		activity.downloadedFragment.getAdapter().editMode = activity.editMode;
		// Redrawing shows or hides each row's checkbox and also rebuilds each adapter's
		// selectedItems.
		activity.downloadingFragment.getAdapter().notifyDataSetChanged();
		activity.downloadedFragment.getAdapter().notifyDataSetChanged();
	}
}
