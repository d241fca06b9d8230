/*
 * Finds the launcher activities through the package manager's query for a MAIN intent with the
 * LAUNCHER category. Each one is built and taken through setup, which creates, starts and resumes
 * it. Its decor view tree is then walked depth first, and each shown text is printed under the
 * activity's simple name.
 */
package com.drabedex.android.classicfairytale;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (not a test): the app in Robolectric with the stub server running, each launcher
 * screen opened as a phone would, and the texts that it shows printed.
 * Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/**
	 * isShown checks every ancestor, so a TextView inside a hidden parent is skipped. Leaf views
	 * that are not TextViews print nothing.
	 */
	static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	@Test
	public void start() throws Exception {
		HttpServer server = TestSupport.startServer();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
			// activityInfo.name holds the full class name resolved from the manifest, which
			// Class.forName needs. asSubclass throws if that class is not an Activity.
			Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			System.out.println(screen.getSimpleName() + ":");
			print(Robolectric.buildActivity(screen, main).setup().get().getWindow().getDecorView());
		}
		server.stop(0);
	}
}
