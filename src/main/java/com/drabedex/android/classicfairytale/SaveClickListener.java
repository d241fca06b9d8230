/*
 * Lets the user pick where downloads are stored from a single-choice dialog, then saves the choice
 * and updates the label on MoreActivity.
 */
package com.drabedex.android.classicfairytale;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.drabedex.android.classicfairytale.domain.DownSave;
import com.drabedex.android.classicfairytale.helper.DownloadHelper;

import java.util.List;

class SaveClickListener implements View.OnClickListener {
	final MoreActivity activity;

	SaveClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// There is one entry per available external files directory. titles keeps the same order,
		// so which indexes both titles and the stored choice.
		List<DownSave> saves = DownloadHelper.getDownSaves(activity);
		final String[] titles = new String[saves.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = saves.get(i).getTitle();
		}
		new AlertDialog.Builder(activity).setTitle("存储位置")
				.setSingleChoiceItems(titles, DownloadHelper.getSaveIndex(activity), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the index is stored, not the path. DownloadHelper.downloadDir
						// resolves it on each use and falls back to entry 0 if fewer directories
						// exist later.
						DownloadHelper.saveInt(activity, which, DownloadHelper.SAVE_INDEX);
						activity.saveCollectText.setText(titles[which]);
						dialog.dismiss();
					}
				}).show();
	}
}
