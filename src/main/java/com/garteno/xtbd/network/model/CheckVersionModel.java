/*
 * Version check data whose accessors are named differently from the fields behind them: getVersion
 * reads vcode, getReleaseNote reads content and getLoadUrl reads filepath.
 */
package com.garteno.xtbd.network.model;

public class CheckVersionModel {
	/**
	 * Float, so codes like 1.10 and 1.1 compare equal.
	 */
	private float vcode;
	private String content;
	private String filepath;
	private String type;
	private String size;
	private String vname;

	public float getVersion() {
		return vcode;
	}

	public void setVersion(float version) {
		this.vcode = version;
	}

	public String getReleaseNote() {
		return content;
	}

	public void setReleaseNote(String releaseNote) {
		this.content = releaseNote;
	}

	public String getLoadUrl() {
		return filepath;
	}

	public void setLoadUrl(String loadUrl) {
		this.filepath = loadUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getVname() {
		return vname;
	}

	public void setVname(String vname) {
		this.vname = vname;
	}

	/**
	 * Reads no field, so callers get false whatever the server sent.
	 */
	public boolean getForceUpdate() {
		// 始终不强制更新
		return false;
	}
	
}
