// Stands in for AHibernate (com.tgb.lk.ahibernate, an Android ORM): written from its callers.
package com.tgb.lk.ahibernate.dao;

import java.util.List;

/** Table access for one entity class. */
public interface BaseDao<T> {

	/** Every row of the table. */
	List<T> find();

	/** Inserts entity (an unset integer id is left to SQLite); returns the new row id. */
	long insert(T entity);

	/** Deletes the row whose @Id column is id. */
	void delete(int id);

	/** Runs a query (values bound from selectionArgs) and maps its rows by column name. */
	List<T> rawQuery(String sql, String... selectionArgs);

	/** Runs a statement, binding args when given. */
	void execSql(String sql, Object... args);
}
