/*
 * Stand-in for afinal's HttpHandler: one download into a file, reported to an AjaxCallBack on the
 * main thread. An HTTP error arrives as its status code in errorNo; stop() ends the transfer.
 */
package net.tsz.afinal.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler<T> implements Runnable {
	private final String url;
	private final File file;
	private final boolean resume;
	private final AjaxCallBack<T> callBack;
	private final Handler main = new Handler(Looper.getMainLooper());
	private volatile boolean stopped;

	public HttpHandler(String url, File file, boolean resume, AjaxCallBack<T> callBack) {
		this.url = url;
		this.file = file;
		this.resume = resume;
		this.callBack = callBack;
	}

	private void post(Runnable report) {
		main.post(() -> {
			if (!stopped) {
				report.run();
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		post(callBack::onStart);
		try {
			long start = resume && file.exists() ? file.length() : 0;
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (start > 0) {
				connection.setRequestProperty("Range", "bytes=" + start + "-");
			}
			int code = connection.getResponseCode();
			if (code >= 300) {
				post(() -> callBack.onFailure(new IOException("HTTP " + code), code, "HTTP " + code));
				return;
			}
			if (code != HttpURLConnection.HTTP_PARTIAL) {
				start = 0;
			}
			long total = start + connection.getContentLengthLong();
			long current = start;
			try (InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(file, start > 0)) {
				byte[] buffer = new byte[8192];
				for (int n; !stopped && (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
					current += n;
					long loaded = current;
					// Progress is posted after every buffer read here, unlike afinal, which limits
					// onLoading calls to the callback's rate, one second by default.
					post(() -> callBack.onLoading(total, loaded));
				}
			}
			post(() -> callBack.onSuccess((T) file));
		} catch (IOException e) {
			post(() -> callBack.onFailure(e, 0, e.toString()));
		}
	}

	public void stop() {
		if (!stopped) {
			stopped = true;
			main.post(() -> callBack.onFailure(new InterruptedIOException("stop download"), 0, "stop download"));
		}
	}
}
