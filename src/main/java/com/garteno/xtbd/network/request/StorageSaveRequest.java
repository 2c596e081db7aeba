/*
 * Turns a StorageInfo entity into a POST of eighteen string parameters for creating a storage
 * record. The caller passes the entity through setStorageInfo, and GetParameters reads its getters
 * one by one into a fresh map under fixed keys. Only the reference is held, so values are read
 * when GetParameters runs, not when the entity is set. Edits made to the entity in between are
 * what get sent.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.db.entity.StorageInfo;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.StorageSaveResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a new StorageInfo to mobi/storageinfo/save, under the same keys as StorageModifyRequest
 * but without an id. The reply is parsed as StorageSaveResponse.
 */
public class StorageSaveRequest extends XtbdHttpJsonRequest<StorageSaveResponse> {
	private static final String APIPATH = "mobi/storageinfo/save";

	/** Must be set before GetParameters runs. */
	private StorageInfo storageInfo;

	public StorageSaveRequest(Response.Listener<StorageSaveResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public StorageSaveRequest(int method, String url, Response.Listener<StorageSaveResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Throws NullPointerException when no entity was set, because the first put already calls
		// a getter on storageInfo.
		Map<String, String> map = new HashMap<String, String>();
		map.put("storageLocation", storageInfo.getStorageLocation());
		map.put("storageLocationCode", storageInfo.getStorageLocationCode());
		map.put("detailAddress", storageInfo.getDetailAddress());
		map.put("area", storageInfo.getArea());
		map.put("sum", storageInfo.getSum());
		map.put("environmentType", storageInfo.getEnvironmentType());
		map.put("contactPersonName", storageInfo.getContactPersonName());
		map.put("cellphone", storageInfo.getCellphone());
		map.put("telephone", storageInfo.getTelephone());
		map.put("qq", storageInfo.getQq());
		map.put("email", storageInfo.getEmail());
		// Each of the three picture slots has a Type key and an Arry key, filled from the matching
		// getters.
		map.put("pictureOneType", storageInfo.getPictureOneType());
		map.put("pictureTwoType", storageInfo.getPictureTwoType());
		map.put("pictureThreeType", storageInfo.getPictureThreeType());
		map.put("pictureOneArry", storageInfo.getPictureOneArry());
		map.put("pictureTwoArry", storageInfo.getPictureTwoArry());
		map.put("pictureThreeArry", storageInfo.getPictureThreeArry());
		// Passed through from the entity; this class sets no default for it.
		map.put("auditingState", storageInfo.getAuditingState());
		return map;
	}

	@Override
	public Class<StorageSaveResponse> getResponseClass() {
		return StorageSaveResponse.class;
	}

	public void setStorageInfo(StorageInfo storageInfo) {
		this.storageInfo = storageInfo;
	}
}
