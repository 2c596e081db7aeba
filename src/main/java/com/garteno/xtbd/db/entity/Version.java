/*
 * Row holding a version string for a module. module can be set but not read back here, and id has
 * no accessor.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;

/**
 * 本地数据版本，按模块（dictionary、area）各存一行；id 自增
 */
public class Version implements Serializable {
	private String version;
	private String module;
	private int id;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setModule(String module) {
		this.module = module;
	}
}
