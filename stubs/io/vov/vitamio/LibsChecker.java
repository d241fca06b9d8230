/*
 * Stand-in for Vitamio's LibsChecker: the native player is not rebuilt, so its libraries are
 * always taken as present.
 */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {

	public static boolean checkVitamioLibs(Activity activity) {
		return true;
	}
}
