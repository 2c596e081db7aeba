/*
 * Declares no members of its own; it is a distinct XtbdHttpResponse type for this call.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

public class ForgetPasswordResponse extends XtbdHttpResponse{

}
