/*
 * Launches the tapped entry of the activity's apps list, either by starting an installed package
 * or by opening its link.
 */
package com.drabedex.android.classicfairytale;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.drabedex.android.classicfairytale.domain.SongEntity;

class AppItemClickListener implements AdapterView.OnItemClickListener {
	final MyAppActivity activity;

	AppItemClickListener(MyAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SongEntity app = activity.apps.get(position);
		// A catid of 1 marks an installed entry, the same rule SongListAdapter uses for its label,
		// so pic_b is treated as the package name; any other catid hands playurl to ACTION_VIEW.
		Intent intent = app.getCatid() == 1
				? activity.getPackageManager().getLaunchIntentForPackage(app.getPic_b())
				: new Intent(Intent.ACTION_VIEW, Uri.parse(app.getPlayurl()));
		// getLaunchIntentForPackage returns null when the package has no launchable activity, and
		// the click then does nothing.
		if (intent != null) {
			activity.startActivity(intent);
		}
	}
}
