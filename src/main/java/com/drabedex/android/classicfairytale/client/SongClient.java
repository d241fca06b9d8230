/*
 * Fetches one URL over HTTP, reads the whole body as UTF-8 and passes the text to the given parser
 * to build the response. With no network it returns null without making a request, so callers must
 * handle both null and thrown I/O or parse errors.
 */
package com.drabedex.android.classicfairytale.client;

import android.content.Context;
import android.util.Log;

import com.drabedex.android.classicfairytale.net.NetworkUtils;
import com.drabedex.android.classicfairytale.parser.ResponseParser;
import com.drabedex.android.classicfairytale.response.SongResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SongClient {
	private final String url;
	private final String appName;
	private final String tag;
	private final Context context;
	private final boolean debug;

	public SongClient(String url, String appName, String tag, Context context, boolean debug) {
		this.url = url;
		this.appName = appName;
		this.tag = tag;
		this.context = context;
		this.debug = debug;
	}

	public SongResponse request(ResponseParser parser) throws Exception {
		if (!NetworkUtils.isConnected(context)) {
			return null;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// The app name is sent as the User-Agent header.
		connection.setRequestProperty("User-Agent", appName);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The whole body is buffered before decoding, so multi-byte characters split across reads
		// still decode correctly. getInputStream throws for an HTTP status of 400 or above, and
		// try-with-resources closes the stream.
		try (InputStream in = connection.getInputStream()) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
		}
		String text = body.toString("UTF-8");
		// The raw body is logged under tag only when debug is set.
		if (debug) {
			Log.d(tag, text);
		}
		return parser.parse(text);
	}
}
