/*
 * Stand-in for afinal's FinalHttp, an HTTP library that no registry serves: a real download with
 * java.net.HttpURLConnection on a background thread, written from this app's calls.
 */
package net.tsz.afinal;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

import java.io.File;

public class FinalHttp {

	public HttpHandler<File> download(String url, String target, boolean resume, AjaxCallBack<File> callBack) {
		HttpHandler<File> handler = new HttpHandler<>(url, new File(target), resume, callBack);
		// One new thread per call, unlike afinal's shared thread pool.
		new Thread(handler).start();
		return handler;
	}
}
