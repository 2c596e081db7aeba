/*
 * Submits a person's identity details as a POST of ten string fields, including both sides of an
 * identity card. The setters store the text fields and, for each card side, a Stream, Type and Url
 * value. GetParameters copies all ten into a fresh map when called. The class neither encodes
 * pictures nor chooses between the stream and url forms, so whichever the caller fills is sent and
 * the rest go out as null.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.SavePersonResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/userinfo/savePerson; the reply is parsed as SavePersonResponse.
 */
public class SavePersonRequest extends XtbdHttpJsonRequest<SavePersonResponse> {
	private static final String APIPATH = "mobi/userinfo/savePerson";
	private String address;
	/**
	 * Picture content held as a string; any conversion to text must happen before
	 * setIdcardBackPicStream is called.
	 */
	private String idcardBackPicStream;
	private String idcardBackPicType;
	private String idcardFacePicStream;
	private String idcardFacePicType;
	private String idcardNo;
	private String realname;
	private String telephone;
	/**
	 * Url form for the same card side as the stream field. Both can be set at once, and both are
	 * sent.
	 */
	private String idcardBackPicUrl;
	private String idcardFacePicUrl;

	public SavePersonRequest(Response.Listener<SavePersonResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public SavePersonRequest(int method, String url, Response.Listener<SavePersonResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// With only realname and idcardNo set, the map still has ten keys, eight of them with null
		// values.
		Map<String, String> map = new HashMap<String, String>();
		map.put("address", address);
		map.put("idcardBackPicStream", idcardBackPicStream);
		map.put("idcardBackPicType", idcardBackPicType);
		map.put("idcardFacePicStream", idcardFacePicStream);
		map.put("idcardFacePicType", idcardFacePicType);
		map.put("idcardNo", idcardNo);
		map.put("realname", realname);
		map.put("telephone", telephone);
		map.put("idcardBackPicUrl", idcardBackPicUrl);
		map.put("idcardFacePicUrl", idcardFacePicUrl);
		return map;
	}

	@Override
	public Class<SavePersonResponse> getResponseClass() {
		return SavePersonResponse.class;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setIdcardBackPicStream(String idcardBackPicStream) {
		this.idcardBackPicStream = idcardBackPicStream;
	}

	public void setIdcardBackPicType(String idcardBackPicType) {
		this.idcardBackPicType = idcardBackPicType;
	}

	public void setIdcardFacePicStream(String idcardFacePicStream) {
		this.idcardFacePicStream = idcardFacePicStream;
	}

	public void setIdcardFacePicType(String idcardFacePicType) {
		this.idcardFacePicType = idcardFacePicType;
	}

	public void setIdcardNo(String idcardNo) {
		this.idcardNo = idcardNo;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setIdcardBackPicUrl(String idcardBackPicUrl) {
		this.idcardBackPicUrl = idcardBackPicUrl;
	}

	public void setIdcardFacePicUrl(String idcardFacePicUrl) {
		this.idcardFacePicUrl = idcardFacePicUrl;
	}
}
