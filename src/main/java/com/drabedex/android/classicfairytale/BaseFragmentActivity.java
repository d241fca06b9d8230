/*
 * Applies the same application registration as BaseActivity to support-library FragmentActivity
 * subclasses, so pager screens are tracked too, and requires the same three setup steps.
 */
package com.drabedex.android.classicfairytale;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().registerActivity(this);
	}

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract void initListeners();
}
