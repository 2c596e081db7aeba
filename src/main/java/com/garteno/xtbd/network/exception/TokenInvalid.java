/*
 * Volley error with no fields; XtbdHttpJsonRequest returns it for status 4.
 */
package com.garteno.xtbd.network.exception;

import com.android.volley.VolleyError;

public class TokenInvalid extends VolleyError {
	private static final long serialVersionUID = -4159589874775890752L;
}
