/*
 * Sends a password change as POST to a fixed path, carrying a user name, an id2 value, the current
 * password and the new one. The caller sets these through the setters, and GetParameters reads
 * them into a new map on each call. Volley reports success to the listener typed
 * ChangePasswordResponse and failure to the error listener.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.ChangePasswordResponse;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordRequest extends XtbdHttpJsonRequest<ChangePasswordResponse> {
	private static final String APIPATH = "mobi/userinfo/updatepwd";
	public ChangePasswordRequest(Response.Listener<ChangePasswordResponse> listener,
                                 Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Here the caller chooses the method and url, and GetApiPath keeps returning APIPATH either
	 * way.
	 */
	public ChangePasswordRequest(int method, String url,
                                 Response.Listener<ChangePasswordResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}
	@Override
    public String GetApiPath(){
    	return APIPATH;
    }
	@Override
    public Map<String, String> GetParameters(){
    	Map<String, String> m=new HashMap<String, String>();
    	m.put("validation", "no");
		m.put("id2", id2);
		m.put("password", password);
		m.put("newPassword", newPassword);
		m.put("username", username);
    	return m;
    }
    @Override
    public Class<ChangePasswordResponse> getResponseClass() {
        return ChangePasswordResponse.class;
    }
    
	
	private String validation;
	private String id2;
	private String password;
	private String newPassword;
	private String username;
	public String getValidation() {
		return validation;
	}
	public void setValidation(String validation) {
		this.validation = validation;
	}
	public String getId2() {
		return id2;
	}
	public void setId2(String id2) {
		this.id2 = id2;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getNewPassword() {
		return newPassword;
	}
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
	
}
