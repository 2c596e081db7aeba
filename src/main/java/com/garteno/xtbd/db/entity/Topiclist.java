/*
 * Wraps the list of news columns. Each TopicColumn is just an id and a column name, both read-only
 * strings.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯栏目列表
 */
public class Topiclist implements Serializable {
	private List<TopicColumn> info;

	public List<TopicColumn> getInfo() {
		return info;
	}

	public static class TopicColumn implements Serializable {
		private String id;
		private String columnName;

		public String getId() {
			return id;
		}

		public String getColumnName() {
			return columnName;
		}
	}
}
