/*
 * Settings screen. initData sets the title and shows each of the two switch images as on or off,
 * from the play and download flags that DownloadHelper reports. initListeners attaches a click
 * listener to the back button and to each row. onResume refreshes the label that shows the chosen
 * download save location, so a location chosen on another screen appears whenever this one returns
 * to the foreground.
 */
package com.drabedex.android.classicfairytale;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabedex.android.classicfairytale.domain.DownSave;
import com.drabedex.android.classicfairytale.helper.DownloadHelper;
import com.drabedex.android.classicfairytale.storys.R;

import java.util.ArrayList;
import java.util.List;

public class MoreActivity extends BaseActivity {

	Context context;
	List<DownSave> saves;
	TextView titleView,saveCollectText;
	ImageView backImg,playImg,downImg;
	RelativeLayout playLayout, downLayout, saveLayout,aboutLayout,feedbackLayout,appLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_more);
		context = this;
		initViews();
		initData();
		initListeners();
	}

	@Override
	protected void initViews() {
		titleView = findViewById(R.id.tv_title);
		backImg = findViewById(R.id.back_img);
		playLayout = findViewById(R.id.play_rel);
		downLayout = findViewById(R.id.down_rel);
		saveLayout = findViewById(R.id.save_rel);
		aboutLayout = findViewById(R.id.about_rel);
		appLayout = findViewById(R.id.app_rel);
		feedbackLayout = findViewById(R.id.feedback_rel);
		playImg = findViewById(R.id.play_img);
		downImg = findViewById(R.id.down_img);
		saveCollectText = findViewById(R.id.save_collect_tv);
	}

	@Override
	protected void initData() {
		// Created here so that onResume, which runs after onCreate, can clear and refill it.
		saves = new ArrayList<>();
		
		backImg.setVisibility(View.VISIBLE);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("设置");
		if (DownloadHelper.isPlaySwitchOff(context)) {
			playImg.setImageResource(R.drawable.g3_off);
		} else {
			playImg.setImageResource(R.drawable.g3_on);
		}
		if (DownloadHelper.isDownSwitchOff(context)) {
			downImg.setImageResource(R.drawable.g3_off);
		} else {
			downImg.setImageResource(R.drawable.g3_on);
		}
	}

	@Override
	protected void initListeners() {
		backImg.setOnClickListener(new BackClickListener(this));
		playLayout.setOnClickListener(new PlayClickListener(this));
		downLayout.setOnClickListener(new DownClickListener(this));
		saveLayout.setOnClickListener(new SaveClickListener(this));
		feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
		appLayout.setOnClickListener(new AppClickListener(this));
		aboutLayout.setOnClickListener(new AboutClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloaded on each resume rather than once, so the label follows the current list of save
		// locations.
		saves.clear();
		saves.addAll(DownloadHelper.getDownSaves(context));

		// Save index 0 shows the first entry; any other index shows the second entry when at least
		// two exist, and otherwise the first. Example: two saves and index 1 show the second
		// title, while one save and index 1 show the first. With no saves the label keeps its
		// previous text.
		if(saves.size()>0){
			if(DownloadHelper.getSaveIndex(context)==0){
				saveCollectText.setText(saves.get(0).getTitle());
			}else {
				if(saves.size()>1){
					if(DownloadHelper.getSaveIndex(context)==0){
						System.out.println("=====0=====");
						saveCollectText.setText(saves.get(0).getTitle());
					}else {
						System.out.println("=====1=====");
						saveCollectText.setText(saves.get(1).getTitle());
					}
				}else {
					saveCollectText.setText(saves.get(0).getTitle());
				}
				
			}
		}
		
	}
	
	
}
