package com.lidroid.xutils.exception;

/**
 * Stand-in for the xUtils library: thrown by DbUtils when a database call fails.
 */
public class DbException extends Exception {

	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}
