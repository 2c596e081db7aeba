/*
 * Builds a SELECT from chained calls: where() clears earlier conditions and arguments, while and()
 * appends with AND. Pair toSql() with getArgs() from the same state, since each ? matches one
 * argument in order. A null value with = or != adds no argument.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the xUtils library: a query on one entity class for DbUtils.findFirst/findAll.
 * Column names are quoted, operators checked against a fixed list and values bound as
 * parameters.
 */
public class Selector {

	private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", ">", "<=", ">=", "like", "not like");

	private final Class<?> mEntityType;
	private final StringBuilder mWhere = new StringBuilder();
	private final List<String> mArgs = new ArrayList<String>();
	private final StringBuilder mOrderBy = new StringBuilder();
	private int mLimit = -1;

	private Selector(Class<?> entityType) {
		mEntityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String columnName, String op, Object value) {
		mWhere.setLength(0);
		mArgs.clear();
		appendCondition(columnName, op, value);
		return this;
	}

	public Selector and(String columnName, String op, Object value) {
		mWhere.append(mWhere.length() == 0 ? "" : " AND ");
		appendCondition(columnName, op, value);
		return this;
	}

	public Selector orderBy(String columnName) {
		return orderBy(columnName, false);
	}

	public Selector orderBy(String columnName, boolean desc) {
		mOrderBy.append(mOrderBy.length() == 0 ? "" : ", ").append(quote(columnName)).append(desc ? " DESC" : " ASC");
		return this;
	}

	public Selector limit(int limit) {
		mLimit = limit;
		return this;
	}

	public Class<?> getEntityType() {
		return mEntityType;
	}

	/** SELECT statement on the given table; its parameters come from getArgs(). */
	public String toSql(String tableName) {
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(tableName));
		if (mWhere.length() > 0) {
			sql.append(" WHERE ").append(mWhere);
		}
		if (mOrderBy.length() > 0) {
			sql.append(" ORDER BY ").append(mOrderBy);
		}
		if (mLimit >= 0) {
			sql.append(" LIMIT ").append(mLimit);
		}
		return sql.toString();
	}

	public String[] getArgs() {
		return mArgs.toArray(new String[mArgs.size()]);
	}

	private void appendCondition(String columnName, String op, Object value) {
		String operator = op.trim().replaceAll("\\s+", " ").toLowerCase();
		if (!OPERATORS.contains(operator)) {
			throw new IllegalArgumentException("unsupported operator: " + op);
		}
		mWhere.append(quote(columnName));
		if (value == null && operator.equals("=")) {
			mWhere.append(" IS NULL");
		} else if (value == null && (operator.equals("!=") || operator.equals("<>"))) {
			mWhere.append(" IS NOT NULL");
		} else {
			mWhere.append(' ').append(operator.toUpperCase()).append(" ?");
			mArgs.add(toArg(value));
		}
	}

	/** A value as the text SQLite compares, with the column's affinity, against the stored one. */
	public static String toArg(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value) ? "1" : "0";
		}
		if (value instanceof Date) {
			return String.valueOf(((Date) value).getTime());
		}
		return String.valueOf(value);
	}

	public static String quote(String name) {
		return "\"" + name.trim().replace("\"", "\"\"") + "\"";
	}
}
