/*
 * Caches one FinalDb for storys.db per application context and recreates it only when a different
 * application context arrives. The method is synchronized, so concurrent callers get the same
 * instance.
 */
package com.drabedex.android.classicfairytale.db;

import android.content.Context;

import net.tsz.afinal.FinalDb;

public class DatabaseProvider {
	private static Context owner;
	private static FinalDb db;

	public static synchronized FinalDb getDatabase(Context context) {
		Context app = context.getApplicationContext();
		if (app != owner) {
			owner = app;
			db = FinalDb.create(app, "storys.db");
		}
		return db;
	}
}
