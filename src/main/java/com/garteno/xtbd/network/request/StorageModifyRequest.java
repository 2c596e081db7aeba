/*
 * Sends an update of one storage record to the mobi/storageinfo/update endpoint. The caller hands
 * over a StorageInfo entity with setStorageInfo, and GetParameters reads twenty-two of its
 * properties into a new map, so setStorageInfo has to be called before the parameters are built.
 * Values are read at the time GetParameters runs, so edits made to the same entity object after
 * setStorageInfo are still sent.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garteno.xtbd.db.entity.StorageInfo;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.StorageModifyResponse;

import java.util.HashMap;
import java.util.Map;

public class StorageModifyRequest extends XtbdHttpJsonRequest<StorageModifyResponse>{

	private static final String APIPATH = "mobi/storageinfo/update";

	/**
	 * Held by reference rather than copied, and null until setStorageInfo is called.
	 */
	private StorageInfo storageInfo;
	
	public StorageModifyRequest(Response.Listener<StorageModifyResponse> listener,
			Response.ErrorListener errorListener) {
		super(Request.Method.POST , APIPATH, listener, errorListener);
	}

	public StorageModifyRequest(int method, String url,
			Response.Listener<StorageModifyResponse> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		// With no entity set, this first read throws NullPointerException before any parameter is
		// added.
		map.put("id",storageInfo.getId());
		map.put("storageLocation",storageInfo.getStorageLocation());
		map.put("storageLocationCode",storageInfo.getStorageLocationCode());
		map.put("detailAddress",storageInfo.getDetailAddress());
		map.put("area",storageInfo.getArea());
		map.put("sum",storageInfo.getSum());
		map.put("environmentType",storageInfo.getEnvironmentType());
		map.put("contactPersonName",storageInfo.getContactPersonName());
		map.put("cellphone",storageInfo.getCellphone());
		map.put("telephone",storageInfo.getTelephone());
		map.put("qq",storageInfo.getQq());
		map.put("email",storageInfo.getEmail());
		map.put("pictureOne",storageInfo.getPictureOne());
		map.put("pictureOneType",storageInfo.getPictureOneType());
		map.put("pictureTwo",storageInfo.getPictureTwo());
		map.put("pictureTwoType",storageInfo.getPictureTwoType());
		map.put("pictureThree",storageInfo.getPictureThree());
		map.put("pictureThreeType",storageInfo.getPictureThreeType());
		// String concatenation turns whatever the getter returns into text, so this value is sent
		// as a string like the other entries.
		map.put("auditingState",storageInfo.getAuditingState()+"");
		// Each picture is sent in two forms, its picture and type keys plus a separate key ending
		// in Arry, and all of them are read from the same entity.
		map.put("pictureOneArry",storageInfo.getPictureOneArry());
		map.put("pictureTwoArry",storageInfo.getPictureTwoArry());
		map.put("pictureThreeArry",storageInfo.getPictureThreeArry());
		return map;
	}

	@Override
	public Class<StorageModifyResponse> getResponseClass() {
		return StorageModifyResponse.class;
	}

	public StorageInfo getStorageInfo() {
		return storageInfo;
	}

	public void setStorageInfo(StorageInfo storageInfo) {
		this.storageInfo = storageInfo;
	}
	


}
