/*
 * Minimal entity for exercising the database. It has setters for name, email and admin, no
 * accessor for id, and a toString that prints all four fields.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;

/**
 * 数据库测试实体；id 自增
 */
public class TestEntity implements Serializable {
	private boolean admin;
	private String email;
	private String name;
	private int id;

	@Override
	public String toString() {
		return "TestEntity [id=" + id + ", name=" + name + ", email=" + email + ", admin=" + admin + "]";
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setName(String name) {
		this.name = name;
	}
}
