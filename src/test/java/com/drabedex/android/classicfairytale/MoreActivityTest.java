/*
 * Robolectric tests of MoreActivity's settings rows. The two switch rows must flip their icons and
 * keep their state in a new activity, and the other rows must open a storage choice, MyAppActivity
 * and an about dialog.
 */
package com.drabedex.android.classicfairytale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.drabedex.android.classicfairytale.helper.DownloadHelper;
import com.drabedex.android.classicfairytale.storys.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

	@Test
	public void switchesFlipTheirIconAndStay() {
		MoreActivity activity = Robolectric.setupActivity(MoreActivity.class);
		// Clicking both switch rows from their first state must leave wifi-only set, as read back
		// through DownloadHelper.
		activity.downLayout.performClick();
		activity.playLayout.performClick();
		assertTrue(DownloadHelper.isWifiOnly(activity));
		// A new activity must show both icons as g3_off, so the clicks above were saved rather
		// than held only in the old screen.
		activity = Robolectric.setupActivity(MoreActivity.class);
		assertEquals(R.drawable.g3_off, shadowOf(activity.downImg.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.g3_off, shadowOf(activity.playImg.getDrawable()).getCreatedFromResId());
		activity.downLayout.performClick();
		assertEquals(R.drawable.g3_on, shadowOf(activity.downImg.getDrawable()).getCreatedFromResId());
		// A single click on the download row clears wifi-only, so that row's switch is the one
		// isWifiOnly reads.
		assertTrue(!DownloadHelper.isWifiOnly(activity));
	}

	@Test
	public void rowsOpenTheirScreensAndDialogs() {
		MoreActivity activity = Robolectric.setupActivity(MoreActivity.class);
		assertEquals("手机存储", activity.saveCollectText.getText().toString());
		activity.saveLayout.performClick();
		// Picking item 0 of the storage dialog keeps the label unchanged, so item 0 is the choice
		// the label already names.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("手机存储", activity.saveCollectText.getText().toString());
		activity.appLayout.performClick();
		assertEquals(MyAppActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.aboutLayout.performClick();
		// The about dialog is the latest dialog shown, and its message must match the text
		// exactly.
		AlertDialog about = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("故事视频 1.0", shadowOf(about).getMessage().toString());
	}
}
