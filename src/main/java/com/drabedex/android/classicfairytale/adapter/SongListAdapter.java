/*
 * Two-line list adapter over a caller-owned list of entries. Line one is the title, and line two
 * is an installed or not-installed label chosen by catid. The list is stored by reference, so the
 * caller's changes show after notifyDataSetChanged.
 */
package com.drabedex.android.classicfairytale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabedex.android.classicfairytale.domain.SongEntity;

import java.util.List;

public class SongListAdapter extends BaseAdapter {
	final Context context;
	final List<SongEntity> apps;

	public SongListAdapter(Context context, List<SongEntity> apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This uses the platform two-line item layout and reuses recycled rows.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		// A catid of 1 reads as installed, the same rule AppItemClickListener uses to launch by
		// package name; any other value shows the not-installed label.
		SongEntity app = apps.get(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(app.getTitle());
		((TextView) view.findViewById(android.R.id.text2)).setText(app.getCatid() == 1 ? "已安装" : "未安装");
		return view;
	}
}
