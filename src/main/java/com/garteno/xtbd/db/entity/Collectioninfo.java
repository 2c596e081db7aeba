/*
 * Holds a list of CollectioninfoDTO favorites. info has no default, so it is null until populated.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏列表
 */
public class Collectioninfo implements Serializable {
	private List<CollectioninfoDTO> info;

	public List<CollectioninfoDTO> getInfo() {
		return info;
	}
}
