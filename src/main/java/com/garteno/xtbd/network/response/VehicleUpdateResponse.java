/*
 * Reply class with no own fields, relying wholly on XtbdHttpResponse.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

public class VehicleUpdateResponse extends XtbdHttpResponse {
}
