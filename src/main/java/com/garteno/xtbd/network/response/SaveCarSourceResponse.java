/*
 * Declares nothing beyond XtbdHttpResponse; any reply data comes from the base.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

public class SaveCarSourceResponse extends XtbdHttpResponse {
}
