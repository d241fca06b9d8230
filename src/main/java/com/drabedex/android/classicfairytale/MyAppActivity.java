/*
 * Shows a recommended-apps list backed by stored SongEntity rows marked with states 1. initData
 * binds an adapter to the apps list and starts a fetch task. On success, onTaskResult replaces the
 * stored rows with the fetched ones and reloads; on failure it reloads whatever was already
 * stored. loadSongs is the one path that refills apps from the database, marks each entry as
 * installed or not and refreshes the adapter, and onResume calls it too.
 */
package com.drabedex.android.classicfairytale;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabedex.android.classicfairytale.adapter.SongListAdapter;
import com.drabedex.android.classicfairytale.db.DatabaseProvider;
import com.drabedex.android.classicfairytale.domain.AgeEntity;
import com.drabedex.android.classicfairytale.domain.SongEntity;
import com.drabedex.android.classicfairytale.helper.DownloadHelper;
import com.drabedex.android.classicfairytale.storys.R;
import com.drabedex.android.classicfairytale.task.FetchTask;
import com.drabedex.android.classicfairytale.task.TaskCallback;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class MyAppActivity extends BaseActivity implements TaskCallback {
	List<SongEntity> apps;
	FetchTask fetchTask;
	ListView listView;
	TextView titleView;
	Context context;
	ImageView backImg;
	FinalDb database;
	SongListAdapter adapter;
	String packageName = "com.drabedex.android.classicfairytale";

	private void startTask() {
		// Task id 2 is the id that onTaskResult switches on; a progress indicator is shown while
		// the task runs.
		fetchTask = new FetchTask(MyAppActivity.this, this, 2);
		fetchTask.setShowProgress(true);
		fetchTask.execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_app);
		context = this;
		initViews();
		initData();
		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume makes the installed marks reflect any change since the list
		// was last built.
		loadSongs(0);
	}

	@Override
	protected void initViews() {
		backImg = findViewById(R.id.back_img);
		titleView = findViewById(R.id.tv_title);
		listView = findViewById(R.id.listview);
	}

	/**
	 * Rebuilds apps from stored rows with states 1, highest star first. For each row catid is
	 * overwritten with 1 when an app with the pic_b package is installed and 0 otherwise, and the
	 * list is then sorted by DownloadHelper. act 1 shows a toast when nothing is stored; act 0
	 * stays silent.
	 */
	void loadSongs(int act) {
		apps.clear();
		List<SongEntity> temp = database.findAllByWhere(SongEntity.class, "states = " + 1,
				"star desc");
		if (temp != null && temp.size() > 0) {
			for (SongEntity tempSong : temp) {
				if (tempSong != null) {
					if (DownloadHelper.isAppInstalled(context, tempSong.getPic_b())) {
						tempSong.setCatid(1);
					} else {
						tempSong.setCatid(0);
					}
				}
			}
			apps.addAll(temp);

		
			DownloadHelper.sortSongs(apps);
		} else {
			if (act == 1) {
				Toast.makeText(context, "没有相关信息", Toast.LENGTH_SHORT)
						.show();
			}

		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onTaskResult(int taskId, int result) {
		switch (taskId) {
		case 2:
			if (result == 1) {
				// On success the result's contents must have at least one entry. Its category
				// contents replace every stored row with states 1, skipping any whose pic_b equals
				// this app's own package.
				AgeEntity age = fetchTask.getResult().getContents().get(0);
				List<SongEntity> temps = age.getCat_contents();
				if (temps != null && temps.size() > 0) {
					database.deleteByWhere(SongEntity.class, "states = " + 1);
					List<SongEntity> tempSongs = new ArrayList<SongEntity>();
					for (SongEntity tempSong : temps) {
						if (tempSong != null) {
							if (!tempSong.getPic_b().equals(packageName)) {
								tempSong.setStates(1);
								tempSongs.add(tempSong);
							}
						}
					}
					database.save(tempSongs);
					loadSongs(0);
				} else {
					Toast.makeText(context, "没有相关信息", Toast.LENGTH_SHORT).show();
				}

			} else {
				loadSongs(1);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void initData() {
		backImg.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("应用推荐");
		packageName = "com.drabedex.android.classicfairytale";
		database = DatabaseProvider.getDatabase(context);
		 apps = new ArrayList<SongEntity>();
		adapter = new SongListAdapter(context, apps);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AppItemClickListener(this));

		startTask();
	}

	@Override
	protected void initListeners() {
		backImg.setOnClickListener(new AppBackClickListener(this));
	}

}
