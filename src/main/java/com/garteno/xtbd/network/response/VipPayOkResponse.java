/*
 * Adds no members to XtbdHttpResponse, so callers use only what it inherits.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

public class VipPayOkResponse extends XtbdHttpResponse {
}
