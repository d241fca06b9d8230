/*
 * Base for plain activities that registers every instance with the application object during
 * onCreate, after the framework's own setup, and requires view, data and listener setup steps.
 */
package com.drabedex.android.classicfairytale;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().registerActivity(this);
	}

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract void initListeners();
}
