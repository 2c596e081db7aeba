/*
 * Carries a PaymentInformation model as the payload; getData returns whatever setData last stored,
 * or null.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.PaymentInformation;

public class RepaymentPaymentResponse extends XtbdHttpResponse {

	private PaymentInformation data;

	public PaymentInformation getData() {
		return data;
	}

	public void setData(PaymentInformation data) {
		this.data = data;
	}
}
