package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the xUtils library: an object store over android.database.sqlite. An entity class
 * maps to the table named by @Table (else its simple name); its String, number, boolean and Date
 * fields, static and transient ones left out, map to columns named by @Column (else the field
 * name). The key is the @Id field, else a field named "id" or "_id"; an int or long key is
 * numbered by SQLite when it is 0 on save. Values are always bound as parameters.
 */
public class DbUtils {

	private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

	private final SQLiteDatabase mDatabase;

	private DbUtils(DaoConfig config) {
		mDatabase = config.getContext().openOrCreateDatabase(config.getDbName(), Context.MODE_PRIVATE, null);
	}

	public static DbUtils create(Context context) {
		return create(new DaoConfig(context));
	}

	/**
	 * Each call opens a new DbUtils on the file here, whereas xUtils keeps one instance per
	 * database name and hands back the same one on later calls.
	 */
	public static DbUtils create(DaoConfig config) {
		return new DbUtils(config);
	}

	public SQLiteDatabase getDatabase() {
		return mDatabase;
	}

	public boolean tableIsExist(Class<?> entityType) throws DbException {
		Cursor cursor = null;
		try {
			cursor = mDatabase.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
					new String[] { table(entityType).name });
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} catch (RuntimeException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public void createTableIfNotExist(Class<?> entityType) throws DbException {
		TableInfo table = table(entityType);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(Selector.quote(table.name)).append(" (");
		for (int i = 0; i < table.columns.size(); i++) {
			ColumnInfo column = table.columns.get(i);
			sql.append(i == 0 ? "" : ", ").append(Selector.quote(column.name)).append(' ').append(column.sqlType());
			if (column == table.id) {
				sql.append(table.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
		}
		execNonQuery(sql.append(")").toString());
	}

	public void dropTable(Class<?> entityType) throws DbException {
		execNonQuery("DROP TABLE IF EXISTS " + Selector.quote(table(entityType).name));
	}

	public void execNonQuery(String sql) throws DbException {
		try {
			mDatabase.execSQL(sql);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	/**
	 * Unlike xUtils, this save writes a numbered key that SQLite assigned back into the entity,
	 * which xUtils does only in saveBindingId.
	 */
	public void save(Object entity) throws DbException {
		createTableIfNotExist(entity.getClass());
		insert(entity, false);
	}

	public void saveAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		createTableIfNotExist(entities.get(0).getClass());
		mDatabase.beginTransaction();
		try {
			for (Object entity : entities) {
				insert(entity, false);
			}
			mDatabase.setTransactionSuccessful();
		} finally {
			mDatabase.endTransaction();
		}
	}

	/** Replaces the row with the entity's key, or adds the entity when it has no key yet. */
	public void saveOrUpdate(Object entity) throws DbException {
		createTableIfNotExist(entity.getClass());
		TableInfo table = table(entity.getClass());
		insert(entity, table.id != null && !table.isNewKey(entity));
	}

	/** Null when the table does not exist yet or no row has this key. */
	public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
		TableInfo table = table(entityType);
		if (table.id == null) {
			throw new DbException("no key in " + entityType.getName());
		}
		if (!tableIsExist(entityType)) {
			return null;
		}
		List<T> list = query(entityType, "SELECT * FROM " + Selector.quote(table.name) + " WHERE "
				+ Selector.quote(table.id.name) + " = ? LIMIT 1", new String[] { Selector.toArg(idValue) });
		return list.isEmpty() ? null : list.get(0);
	}

	/** Null when the table does not exist yet or nothing matches. */
	@SuppressWarnings("unchecked")
	public <T> T findFirst(Selector selector) throws DbException {
		if (!tableIsExist(selector.getEntityType())) {
			return null;
		}
		selector.limit(1);
		List<T> list = (List<T>) query(selector.getEntityType(), selector.toSql(table(selector.getEntityType()).name), selector.getArgs());
		return list.isEmpty() ? null : list.get(0);
	}

	/** Null when the table does not exist yet, else the matching rows (maybe none). */
	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		if (!tableIsExist(selector.getEntityType())) {
			return null;
		}
		return (List<T>) query(selector.getEntityType(), selector.toSql(table(selector.getEntityType()).name), selector.getArgs());
	}

	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return findAll(Selector.from(entityType));
	}

	private void insert(Object entity, boolean replace) throws DbException {
		TableInfo table = table(entity.getClass());
		// Here a numbered key is left out of the insert only while it is null or 0, so a key
		// already set is written as given; xUtils leaves an auto-increment key out of every
		// insert.
		boolean numbered = table.autoIncrement && table.isNewKey(entity);
		StringBuilder sql = new StringBuilder(replace ? "INSERT OR REPLACE INTO " : "INSERT INTO ").append(Selector.quote(table.name)).append(" (");
		StringBuilder marks = new StringBuilder();
		List<ColumnInfo> written = new ArrayList<ColumnInfo>();
		for (ColumnInfo column : table.columns) {
			if (column == table.id && numbered) {
				continue;
			}
			sql.append(written.isEmpty() ? "" : ", ").append(Selector.quote(column.name));
			marks.append(written.isEmpty() ? "?" : ", ?");
			written.add(column);
		}
		sql.append(") VALUES (").append(marks).append(")");
		SQLiteStatement statement = null;
		try {
			statement = mDatabase.compileStatement(written.isEmpty() ? "INSERT INTO " + Selector.quote(table.name) + " DEFAULT VALUES" : sql.toString());
			for (int i = 0; i < written.size(); i++) {
				written.get(i).bind(statement, i + 1, entity);
			}
			long rowId = statement.executeInsert();
			if (numbered) {
				Class<?> type = table.id.field.getType();
				table.id.set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : (Object) rowId);
			}
		} catch (RuntimeException e) {
			throw new DbException(e);
		} finally {
			if (statement != null) {
				statement.close();
			}
		}
	}

	private <T> List<T> query(Class<T> entityType, String sql, String[] args) throws DbException {
		TableInfo table = table(entityType);
		List<T> list = new ArrayList<T>();
		Cursor cursor = null;
		try {
			Constructor<T> constructor = entityType.getDeclaredConstructor();
			constructor.setAccessible(true);
			cursor = mDatabase.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				T entity = constructor.newInstance();
				for (ColumnInfo column : table.columns) {
					int index = cursor.getColumnIndex(column.name);
					if (index >= 0) {
						column.read(cursor, index, entity);
					}
				}
				list.add(entity);
			}
			return list;
		} catch (RuntimeException e) {
			throw new DbException(e);
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static TableInfo table(Class<?> entityType) {
		synchronized (TABLES) {
			TableInfo table = TABLES.get(entityType);
			if (table == null) {
				table = new TableInfo(entityType);
				TABLES.put(entityType, table);
			}
			return table;
		}
	}

	/** Settings of one database file. */
	public static class DaoConfig {
		private final Context mContext;
		private String mDbName = "xUtils.db";

		public DaoConfig(Context context) {
			mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}

		public Context getContext() {
			return mContext;
		}

		public String getDbName() {
			return mDbName;
		}

		public void setDbName(String dbName) {
			mDbName = dbName;
		}
	}

	private static class TableInfo {
		final String name;
		final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
		ColumnInfo id;
		final boolean autoIncrement;

		TableInfo(Class<?> entityType) {
			Table table = entityType.getAnnotation(Table.class);
			// Without @Table the table takes the simple class name here, whereas xUtils uses the
			// full class name with its dots turned into underscores.
			name = table != null ? table.name() : entityType.getSimpleName();
			ColumnInfo namedId = null;
			for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
							|| !ColumnInfo.isSupported(field.getType())) {
						continue;
					}
					ColumnInfo column = new ColumnInfo(field);
					columns.add(column);
					if (field.isAnnotationPresent(Id.class)) {
						id = column;
					} else if (namedId == null && (field.getName().equals("id") || field.getName().equals("_id"))) {
						namedId = column;
					}
				}
			}
			if (id == null) {
				id = namedId;
			}
			Class<?> type = id == null ? null : id.field.getType();
			autoIncrement = type == int.class || type == Integer.class || type == long.class || type == Long.class;
		}

		/** True when the entity has no key of its own yet (null, or 0 for a numbered key). */
		boolean isNewKey(Object entity) {
			Object value = id.get(entity);
			return value == null || (autoIncrement && ((Number) value).longValue() == 0);
		}
	}

	private static class ColumnInfo {
		final Field field;
		final String name;

		ColumnInfo(Field field) {
			this.field = field;
			field.setAccessible(true);
			Column column = field.getAnnotation(Column.class);
			name = column != null ? column.column() : field.getName();
		}

		/**
		 * Fields of other types, such as char, Character, byte[] and java.sql.Date, are silently
		 * left out here, though xUtils also stores them as columns.
		 */
		static boolean isSupported(Class<?> type) {
			return type == String.class || type == Date.class || type == boolean.class || type == Boolean.class
					|| type.isPrimitive() && type != char.class && type != void.class
					|| Number.class.isAssignableFrom(type) && type.getName().startsWith("java.lang.");
		}

		String sqlType() {
			Class<?> type = field.getType();
			if (type == String.class) {
				return "TEXT";
			}
			if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
				return "REAL";
			}
			return "INTEGER";
		}

		Object get(Object entity) {
			try {
				return field.get(entity);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}

		void set(Object entity, Object value) {
			try {
				field.set(entity, value);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}

		void bind(SQLiteStatement statement, int index, Object entity) {
			Object value = get(entity);
			if (value == null) {
				statement.bindNull(index);
			} else if (value instanceof String) {
				statement.bindString(index, (String) value);
			} else if (value instanceof Boolean) {
				statement.bindLong(index, ((Boolean) value) ? 1 : 0);
			} else if (value instanceof Date) {
				statement.bindLong(index, ((Date) value).getTime());
			} else if (value instanceof Double || value instanceof Float) {
				statement.bindDouble(index, ((Number) value).doubleValue());
			} else {
				statement.bindLong(index, ((Number) value).longValue());
			}
		}

		/** Sets the field from a row; NULL leaves a primitive field as it is. */
		void read(Cursor cursor, int index, Object entity) {
			Class<?> type = field.getType();
			if (cursor.isNull(index)) {
				if (!type.isPrimitive()) {
					set(entity, null);
				}
				return;
			}
			set(entity, convert(type, cursor, index));
		}

		private static Object convert(Class<?> type, Cursor cursor, int index) {
			if (type == String.class) {
				return cursor.getString(index);
			} else if (type == int.class || type == Integer.class) {
				return cursor.getInt(index);
			} else if (type == long.class || type == Long.class) {
				return cursor.getLong(index);
			} else if (type == double.class || type == Double.class) {
				return cursor.getDouble(index);
			} else if (type == float.class || type == Float.class) {
				return cursor.getFloat(index);
			} else if (type == boolean.class || type == Boolean.class) {
				return cursor.getInt(index) != 0;
			} else if (type == short.class || type == Short.class) {
				return cursor.getShort(index);
			} else if (type == byte.class || type == Byte.class) {
				return (byte) cursor.getInt(index);
			} else if (type == Date.class) {
				return new Date(cursor.getLong(index));
			}
			throw new IllegalArgumentException("unsupported column type " + type);
		}
	}
}
