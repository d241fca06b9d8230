/*
 * Download manager screen with two pages in a ViewPager, an in-progress list and a finished list,
 * each backed by its own fragment and adapter. initData builds both fragments, hands them to
 * TabPagerAdapter along with a page-change listener, and picks the starting page from stored
 * PlayEntity rows. initListeners attaches click listeners to back, the animation and audio rows,
 * update, select and delete. Select-all and delete act on the adapter of the fragment they name,
 * and deletion goes through a confirm dialog whose OK listener receives the selected count and
 * that adapter.
 */
package com.drabedex.android.classicfairytale;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabedex.android.classicfairytale.adapter.DownloadedAdapter;
import com.drabedex.android.classicfairytale.adapter.DownloadingAdapter;
import com.drabedex.android.classicfairytale.adapter.TabPagerAdapter;
import com.drabedex.android.classicfairytale.db.DatabaseProvider;
import com.drabedex.android.classicfairytale.domain.PlayEntity;
import com.drabedex.android.classicfairytale.domain.SongEntity;
import com.drabedex.android.classicfairytale.fragment.DownloadedFragment;
import com.drabedex.android.classicfairytale.fragment.DownloadingFragment;
import com.drabedex.android.classicfairytale.helper.DownloadHelper;
import com.drabedex.android.classicfairytale.storys.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class MyDownActivity extends BaseFragmentActivity {
	TextView titleView, tabOneText, tabTwoText;
	ImageView backImg, updateImg;
	Context context;
	ViewPager viewPager;
	View tabOneLine, tabTwoLine;
	RelativeLayout animationLayout, audioLayout;
	FinalDb database;
	boolean editMode;
	LinearLayout parentLayout;
	DownloadingFragment downloadingFragment;
	DownloadedFragment downloadedFragment;
	LinearLayout checkLayout, delLayout;
	/**
	 * Index of the starting page: 0 is the downloading page and 1 the downloaded page. It stays 0
	 * unless initData finds no playtype 4 or 5 rows.
	 */
	int currentTab;
	List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_my_down);
		context = this;
		initViews();
		initData();
		initListeners();
	}

	@Override
	protected void initViews() {
		titleView = findViewById(R.id.tv_title);
		backImg = findViewById(R.id.back_img);
		updateImg = findViewById(R.id.update_img);
		viewPager = findViewById(R.id.viewpager);
		parentLayout = findViewById(R.id.parent_lin);
		checkLayout = findViewById(R.id.check_lin);
		delLayout = findViewById(R.id.del_lin);
		tabOneText = findViewById(R.id.txt1);
		tabTwoText = findViewById(R.id.txt2);
		tabOneLine = findViewById(R.id.view1);
		tabTwoLine = findViewById(R.id.view2);
		animationLayout = findViewById(R.id.ainmation_Rel);
		audioLayout = findViewById(R.id.audio_Rel);
	}

	public void downloadSong(SongEntity song) {
		DownloadHelper.downloadSong(song, context);

	}

	/**
	 * Marks every row of the downloading list as selected or not by writing flag into selectedMap
	 * under each song's playurl, so songs that share a playurl share one entry. The list is then
	 * redrawn.
	 */
	void selectAllDownloading(boolean flag) {
		DownloadingAdapter adapter = downloadingFragment.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			adapter.selectedMap.put(adapter.songs.get(i).getPlayurl(), flag);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void initData() {
		database = DatabaseProvider.getDatabase(context);
		tabOneLine.setVisibility(View.VISIBLE);
		tabTwoLine.setVisibility(View.GONE);

		backImg.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("下载管理");

		downloadingFragment = new DownloadingFragment();
		downloadedFragment = new DownloadedFragment();

		// The order of this list fixes page positions: downloading is page 0 and downloaded is
		// page 1.
		fragments.add(downloadingFragment);
		fragments.add(downloadedFragment);

		TabPagerAdapter adapter = new TabPagerAdapter(
				getSupportFragmentManager(), viewPager, fragments);
		adapter.setPageChangeListener(new TabPageChangeListener(this));

		// With no stored row of playtype 4 or 5 the pager opens on the downloaded page. Example:
		// zero such rows set currentTab to 1, while one or more leave it at 0.
		List<PlayEntity> temp = database.findAllByWhere(
				PlayEntity.class,
				"(playtype = " + 5 + ") or (playtype = " + 4 + ")");
		if (temp.size() == 0) {
			currentTab = 1;
		}
		viewPager.setCurrentItem(currentTab);
	}

	/**
	 * Same as selectAllDownloading, applied to the downloaded list's adapter.
	 */
	void selectAllDownloaded(boolean flag) {
		DownloadedAdapter adapter = downloadedFragment.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			adapter.selectedMap.put(adapter.songs.get(i).getPlayurl(), flag);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void initListeners() {
		backImg.setOnClickListener(new DownBackClickListener(this));
		animationLayout.setOnClickListener(new AnimationClickListener(this));
		audioLayout.setOnClickListener(new AudioClickListener(this));
		updateImg.setOnClickListener(new UpdateClickListener(this));
		checkLayout.setOnClickListener(new CheckClickListener(this));
		delLayout.setOnClickListener(new DelClickListener(this));
	}

	/**
	 * With none selected a toast is shown and
	 * no dialog is opened.
	 */
	void deleteDownloading() {
		DownloadingAdapter adapter = downloadingFragment.getAdapter();
		System.out.println("=下载中==选中的数据==" + adapter.selectedItems.size());
		// The count is read once here and passed to the confirm listener, so it reflects the
		// selection at the moment the dialog opens.
		int count = adapter.selectedItems.size();
		if (count > 0) {
			new AlertDialog.Builder(context).setTitle("删除").setMessage("您确定要删除数据吗？")
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok, new DeleteDownloadingConfirmListener(this, count, adapter))
					.setCancelable(true).create().show();
		} else {
			Toast.makeText(context, "请选择数据", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same flow as deleteDownloading on the downloaded page: the confirm dialog receives the
	 * selected count and adapter, and cancel closes it without changing anything.
	 */
	void deleteDownloaded() {
		DownloadedAdapter adapter = downloadedFragment.getAdapter();
		System.out.println("=====已下载==选中的数据==" + adapter.selectedItems.size());
		int count = adapter.selectedItems.size();

		if (count > 0) {
			new AlertDialog.Builder(context)
					.setTitle("删除")
					.setMessage("您确定要删除数据吗？")
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok,
							new DeleteDownloadedConfirmListener(this, count, adapter)).setCancelable(true).create().show();
		} else {
			Toast.makeText(context, "请选择数据", Toast.LENGTH_SHORT).show();
		}

	}
}
