/*
 * Shows a dialog titled with a fixed string whose message is the app name followed by the
 * installed version name. The version is read from the package manager for this activity's own
 * package. If that lookup fails, only a stack trace is printed and no dialog appears.
 */
package com.drabedex.android.classicfairytale;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.View;

import com.drabedex.android.classicfairytale.storys.R;

class AboutClickListener implements View.OnClickListener {
	final MoreActivity activity;

	AboutClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
			new AlertDialog.Builder(activity).setTitle("关于")
					.setMessage(activity.getString(R.string.app_name) + " " + version)
					.setPositiveButton(android.R.string.ok, null).show();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
