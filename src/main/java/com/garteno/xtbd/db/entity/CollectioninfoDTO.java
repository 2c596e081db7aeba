/*
 * One favorite entry, carrying whichever of user, line or vehicle list applies. It has no setters,
 * object fields default to null, and isCollected is an int that defaults to 0.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一条收藏：被收藏的用户、线路或车辆
 */
public class CollectioninfoDTO implements Serializable {
	private String collectionId;
	private CollectionInfoLineDTO collectionInfoLineDTO;
	private String id;
	private int isCollected;
	private UserInfo userinfo;
	private List<Vehicleinfo> vehicleinfoList;

	public String getCollectionId() {
		return collectionId;
	}

	public CollectionInfoLineDTO getCollectionInfoLineDTO() {
		return collectionInfoLineDTO;
	}

	public String getId() {
		return id;
	}

	public int getIsCollected() {
		return isCollected;
	}

	public UserInfo getUserinfo() {
		return userinfo;
	}

	public List<Vehicleinfo> getVehicleinfoList() {
		return vehicleinfoList;
	}
}
