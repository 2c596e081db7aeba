/*
 * Empty reply subclass; only XtbdHttpResponse members are available on it.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

public class VehicleAddResponse extends XtbdHttpResponse {
}
