/*
 * Shared test helpers: starting the stub HTTP server on port 18080 from stubs/server, polling a
 * condition while running the main looper, and reading a catalogue song through the app's own
 * ResponseParser.
 */
package com.drabedex.android.classicfairytale;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drabedex.android.classicfairytale.domain.SongEntity;
import com.drabedex.android.classicfairytale.parser.ResponseParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.StubServer;

public class TestSupport {

	public static HttpServer startServer() throws Exception {
		return StubServer.start(18080, new File("stubs/server"));
	}

	/** Runs the main looper until done, for ten seconds at most. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// 400 rounds of 25 ms make the ten seconds. When time runs out the method returns without
		// failing, so callers assert afterwards.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A song of the stub server's catalogue. */
	public static SongEntity song(int category, int index) throws Exception {
		// Reads catalog.json from the stub server's folder. category and index count from zero,
		// and out-of-range values throw.
		String json = new String(Files.readAllBytes(Paths.get("stubs/server/catalog.json")), "UTF-8");
		return new ResponseParser().parse(json).getContents().get(category).getCat_contents().get(index);
	}
}
