// Stands in for AHibernate (com.tgb.lk.ahibernate, an Android ORM): written from its callers.
package com.tgb.lk.ahibernate.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/** Reads the table and columns of an entity class from its annotations. */
public final class TableHelper {

	private TableHelper() {
	}

	public static String tableName(Class<?> c) {
		Table t = c.getAnnotation(Table.class);
		return t != null ? t.name() : c.getSimpleName();
	}

	/** The @Column fields of c and its superclasses, made accessible. */
	public static List<Field> columns(Class<?> c) {
		List<Field> list = new ArrayList<Field>();
		for (; c != null && c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.isAnnotationPresent(Column.class)) {
					f.setAccessible(true);
					list.add(f);
				}
		return list;
	}

	public static String columnName(Field f) {
		String n = f.getAnnotation(Column.class).name();
		return n.length() > 0 ? n : f.getName();
	}

	/** True for an @Id column of an integer type, which SQLite numbers itself. */
	public static boolean isAutoId(Field f) {
		return f.isAnnotationPresent(Id.class) && "INTEGER".equals(sqlType(f));
	}

	static String sqlType(Field f) {
		Class<?> c = f.getType();
		if (c == int.class || c == Integer.class || c == long.class || c == Long.class || c == short.class
				|| c == Short.class || c == boolean.class || c == Boolean.class) return "INTEGER";
		if (c == float.class || c == Float.class || c == double.class || c == Double.class) return "REAL";
		if (c == byte[].class) return "BLOB";
		return "TEXT";
	}

	public static String createTableSql(Class<?> c) {
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(c)).append(" (");
		String sep = "";
		for (Field f : columns(c)) {
			sb.append(sep).append(columnName(f)).append(' ').append(sqlType(f));
			if (f.isAnnotationPresent(Id.class)) sb.append(isAutoId(f) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			sep = ", ";
		}
		return sb.append(')').toString();
	}
}
