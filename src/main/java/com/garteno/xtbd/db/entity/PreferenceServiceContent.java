/*
 * One page of promotional-service columns, each carrying its own article list, so the data nests
 * as page, then ColumnInfo, then SecondCatalogueinfo. The paging totals are strings.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠服务分页列表：每个栏目带其文章
 */
public class PreferenceServiceContent implements Serializable {
	private String currentpage;
	private List<ColumnInfo> info;
	private String totalnum;
	private String totalpage;

	public String getCurrentpage() {
		return currentpage;
	}

	public List<ColumnInfo> getInfo() {
		return info;
	}

	public String getTotalnum() {
		return totalnum;
	}

	public String getTotalpage() {
		return totalpage;
	}

	/**
	 * A column's name and id together with its articles. artlist uses the same article type that
	 * SecondCatalogue pages through.
	 */
	public static class ColumnInfo implements Serializable {
		private String columnName;
		private String columnId;
		private List<SecondCatalogueinfo> artlist;

		public String getColumnName() {
			return columnName;
		}

		public String getColumnId() {
			return columnId;
		}

		public List<SecondCatalogueinfo> getArtlist() {
			return artlist;
		}
	}
}
