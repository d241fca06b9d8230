/*
 * Runs one catalogue fetch off the main thread and reports a code to a TaskCallback on the main
 * thread. onPreExecute may open a progress dialog, doInBackground requests and parses the
 * catalogue, and onPostExecute closes the dialog and passes the task id and code to onTaskResult.
 * setShowProgress takes effect only when called before execute.
 */
package com.drabedex.android.classicfairytale.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.drabedex.android.classicfairytale.client.SongClient;
import com.drabedex.android.classicfairytale.internal.util.LogUtil;
import com.drabedex.android.classicfairytale.parser.ResponseParser;
import com.drabedex.android.classicfairytale.response.SongResponse;
import com.drabedex.android.classicfairytale.storys.R;

public class FetchTask extends AsyncTask<Void, Void, Integer> {
	final Activity activity;
	final TaskCallback callback;
	final int taskId;
	boolean showProgress;
	ProgressDialog dialog;
	SongResponse result;

	public FetchTask(Activity activity, TaskCallback callback, int taskId) {
		this.activity = activity;
		this.callback = callback;
		this.taskId = taskId;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	/**
	 * result is written on the background thread, so read it only once onTaskResult has been
	 * called.
	 */
	public SongResponse getResult() {
		return result;
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
			dialog = ProgressDialog.show(activity, null, "加载中...");
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {
		try {
			// Only task id 2 fetches anything. Any other id leaves result null and therefore
			// reports 0.
			if (taskId == 2) {
				result = new SongClient(activity.getString(R.string.app_url), "com.bao.song", "com.bao.song",
						activity, true).request(new ResponseParser());
			}
		} catch (Exception e) {
			LogUtil.debug("====FetchTask==" + e);
		}
		// Gives 1 only when a reply with at least one category arrived. A reply whose contents
		// list is empty gives 0.
		return result != null && result.getContents() != null && result.getContents().size() > 0 ? 1 : 0;
	}

	@Override
	protected void onPostExecute(Integer code) {
		if (dialog != null) {
			dialog.dismiss();
		}
		callback.onTaskResult(taskId, code);
	}
}
