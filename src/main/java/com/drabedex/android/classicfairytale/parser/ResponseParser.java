/*
 * Turns the catalogue JSON into a SongResponse. Each element of the top-level "contents" array
 * becomes an AgeEntity holding the songs from its own "cat_contents" array, and the "app" object
 * becomes the ClientVersion. Every entity is filled by reflection, which matches JSON keys to
 * declared field names.
 */
package com.drabedex.android.classicfairytale.parser;

import com.drabedex.android.classicfairytale.domain.AgeEntity;
import com.drabedex.android.classicfairytale.domain.ClientVersion;
import com.drabedex.android.classicfairytale.domain.SongEntity;
import com.drabedex.android.classicfairytale.response.SongResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ResponseParser {

	public SongResponse parse(String body) throws Exception {
		JSONObject json = new JSONObject(body);
		List<AgeEntity> contents = new ArrayList<>();
		// A missing "contents", "cat_contents" or "app" key throws JSONException, so such a reply
		// fails as a whole instead of giving an empty list.
		JSONArray ages = json.getJSONArray("contents");
		for (int i = 0; i < ages.length(); i++) {
			AgeEntity age = fill(new AgeEntity(), ages.getJSONObject(i));
			List<SongEntity> songs = new ArrayList<>();
			JSONArray items = ages.getJSONObject(i).getJSONArray("cat_contents");
			for (int j = 0; j < items.length(); j++) {
				songs.add(fill(new SongEntity(), items.getJSONObject(j)));
			}
			age.setCat_contents(songs);
			contents.add(age);
		}
		return new SongResponse(fill(new ClientVersion(), json.getJSONObject("app")), contents);
	}

	/**
	 * Sets each declared String or int field whose name is a key in json, and leaves every other
	 * field at its default. For example, {"title":"A","x":1} on a class with String title and long
	 * x sets only title. A non-numeric value under an int field's key makes getInt throw, which
	 * aborts the whole parse.
	 */
	private static <T> T fill(T entity, JSONObject json) throws Exception {
		for (Field field : entity.getClass().getDeclaredFields()) {
			String name = field.getName();
			Class<?> type = field.getType();
			if (json.has(name) && (type == String.class || type == int.class)) {
				field.setAccessible(true);
				field.set(entity, type == String.class ? json.getString(name) : (Object) json.getInt(name));
			}
		}
		return entity;
	}
}
