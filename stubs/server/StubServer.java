/*
 * Stand-in for the catalogue server that R.string.client_url names, which can't be had: serves the
 * files of its data folder on 127.0.0.1, the catalogue (catalog.json), the recommended apps
 * (apps.json) and the media, with Range requests.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StubServer {

	public static HttpServer start(int port, File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> serve(exchange, folder));
		server.start();
		return server;
	}

	static void serve(HttpExchange exchange, File folder) throws IOException {
		File file = new File(folder, exchange.getRequestURI().getPath());
		String range = exchange.getRequestHeaders().getFirst("Range");
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			byte[] data = Files.readAllBytes(file.toPath());
			int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
			if (from >= data.length) {
				exchange.sendResponseHeaders(416, -1);
			} else {
				exchange.sendResponseHeaders(range == null ? 200 : 206, data.length - from);
				exchange.getResponseBody().write(data, from, data.length - from);
			}
		}
		exchange.close();
	}
}
