// Stands in for AHibernate (com.tgb.lk.ahibernate, an Android ORM): written from its callers.
package com.tgb.lk.ahibernate.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Creates one table per entity class; an upgrade drops and creates them again. */
public class MyDBHelper extends SQLiteOpenHelper {

	private final Class<?>[] mModels;

	public MyDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, Class<?>[] models) {
		super(context, name, factory, version);
		mModels = models;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> c : mModels) db.execSQL(TableHelper.createTableSql(c));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Class<?> c : mModels) db.execSQL("DROP TABLE IF EXISTS " + TableHelper.tableName(c));
		onCreate(db);
	}
}
