// Stands in for AHibernate (com.tgb.lk.ahibernate, an Android ORM): written from its callers.
package com.tgb.lk.ahibernate.dao.impl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tgb.lk.ahibernate.dao.BaseDao;
import com.tgb.lk.ahibernate.util.TableHelper;

/** BaseDao on Android's SQLite; rows are mapped to T by the columns of its @Column fields. */
public class BaseDaoImpl<T> implements BaseDao<T> {

	private final SQLiteOpenHelper mHelper;
	private final Class<T> mClass;
	private final String mTable;
	private final List<Field> mColumns;

	public BaseDaoImpl(SQLiteOpenHelper helper, Class<T> clazz) {
		mHelper = helper;
		mClass = clazz;
		mTable = TableHelper.tableName(clazz);
		mColumns = TableHelper.columns(clazz);
	}

	private Field idField() {
		for (Field f : mColumns)
			if (f.isAnnotationPresent(com.tgb.lk.ahibernate.annotation.Id.class)) return f;
		throw new IllegalStateException("no @Id in " + mClass);
	}

	@Override
	public List<T> find() {
		return rawQuery("SELECT * FROM " + mTable);
	}

	@Override
	public long insert(T entity) {
		ContentValues cv = new ContentValues();
		try {
			for (Field f : mColumns) {
				Object v = f.get(entity);
				if (v == null || TableHelper.isAutoId(f) && ((Number) v).longValue() == 0) continue;
				String k = TableHelper.columnName(f);
				if (v instanceof Boolean) cv.put(k, (Boolean) v ? 1 : 0);
				else if (v instanceof byte[]) cv.put(k, (byte[]) v);
				else cv.put(k, v.toString()); // numbers take the INTEGER/REAL affinity of their column
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return mHelper.getWritableDatabase().insert(mTable, null, cv);
	}

	@Override
	public void delete(int id) {
		mHelper.getWritableDatabase().delete(mTable, TableHelper.columnName(idField()) + "=?",
				new String[] { String.valueOf(id) });
	}

	@Override
	public List<T> rawQuery(String sql, String... selectionArgs) {
		List<T> list = new ArrayList<T>();
		Cursor c = mHelper.getWritableDatabase().rawQuery(sql, selectionArgs);
		try {
			while (c.moveToNext()) list.add(row(c));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			c.close();
		}
		return list;
	}

	private T row(Cursor c) throws ReflectiveOperationException {
		T t = mClass.getDeclaredConstructor().newInstance();
		for (Field f : mColumns) {
			int i = c.getColumnIndex(TableHelper.columnName(f));
			if (i < 0 || c.isNull(i)) continue;
			Class<?> k = f.getType();
			Object v;
			if (k == int.class || k == Integer.class) v = c.getInt(i);
			else if (k == long.class || k == Long.class) v = c.getLong(i);
			else if (k == short.class || k == Short.class) v = c.getShort(i);
			else if (k == boolean.class || k == Boolean.class) v = c.getInt(i) != 0;
			else if (k == float.class || k == Float.class) v = c.getFloat(i);
			else if (k == double.class || k == Double.class) v = c.getDouble(i);
			else if (k == byte[].class) v = c.getBlob(i);
			else v = c.getString(i);
			f.set(t, v);
		}
		return t;
	}

	@Override
	public void execSql(String sql, Object... args) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		if (args == null) db.execSQL(sql);
		else db.execSQL(sql, args);
	}
}
