/*
 * Only inherits XtbdHttpResponse and defines no payload field of its own.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

public class StorageInfoDetailResponse extends XtbdHttpResponse {
}
