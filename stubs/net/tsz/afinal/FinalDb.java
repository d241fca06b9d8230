/*
 * Stand-in for afinal's FinalDb, an ORM library that no registry serves: a small working ORM over
 * android.database.sqlite, written from this app's calls. A table per entity class, made on first
 * use from its fields of simple types; id is the INTEGER PRIMARY KEY AUTOINCREMENT.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {
	private final SQLiteDatabase db;
	private final Set<String> tables = new HashSet<>();

	private FinalDb(Context context, String name) {
		db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
	}

	public static FinalDb create(Context context, String name) {
		return new FinalDb(context, name);
	}

	/**
	 * Only String, int, long and boolean fields get columns here. afinal also maps types such as
	 * double, float and Date.
	 */
	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<>();
		for (Field field : type.getDeclaredFields()) {
			Class<?> t = field.getType();
			if (!Modifier.isStatic(field.getModifiers())
					&& (t == String.class || t == int.class || t == long.class || t == boolean.class)) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private synchronized String table(Class<?> type) {
		// Tables are named by the simple class name here, so two entity classes with the same
		// simple name share one table. afinal by default names the table after the full class
		// name, with dots turned into underscores.
		String name = type.getSimpleName();
		if (tables.add(name)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field field : columns(type)) {
				if (!field.getName().equals("id")) {
					sql.append(", ").append(field.getName())
							.append(field.getType() == String.class ? " TEXT" : " INTEGER");
				}
			}
			db.execSQL(sql.append(")").toString());
		}
		return name;
	}

	public void save(Object entity) {
		if (entity instanceof List) {
			db.beginTransaction();
			try {
				for (Object item : (List<?>) entity) {
					save(item);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			return;
		}
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(entity.getClass())) {
				Object value = field.get(entity);
				if (!field.getName().equals("id")) {
					values.put(field.getName(), value instanceof Boolean ? ((Boolean) value ? "1" : "0")
							: value == null ? null : value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		db.insert(table(entity.getClass()), null, values);
	}

	public <T> List<T> findAllByWhere(Class<T> type, String where) {
		return findAllByWhere(type, where, null);
	}

	public <T> List<T> findAllByWhere(Class<T> type, String where, String orderBy, Object... args) {
		List<T> list = new ArrayList<>();
		List<Field> columns = columns(type);
		try (Cursor cursor = db.query(table(type), null, where.isEmpty() ? null : where, strings(args),
				null, null, orderBy)) {
			while (cursor.moveToNext()) {
				T entity = type.getDeclaredConstructor().newInstance();
				for (Field field : columns) {
					int i = cursor.getColumnIndex(field.getName());
					Class<?> t = field.getType();
					field.set(entity, t == String.class ? cursor.getString(i) : t == long.class ? cursor.getLong(i)
							: t == int.class ? (Object) cursor.getInt(i) : (Object) (cursor.getInt(i) != 0));
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return list;
	}

	public void deleteByWhere(Class<?> type, String where, Object... args) {
		db.delete(table(type), where.isEmpty() ? null : where, strings(args));
	}

	private static String[] strings(Object[] args) {
		String[] strings = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			strings[i] = String.valueOf(args[i]);
		}
		return strings;
	}
}
