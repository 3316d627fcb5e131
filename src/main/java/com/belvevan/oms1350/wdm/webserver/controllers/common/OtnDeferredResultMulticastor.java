package com.belvevan.oms1350.wdm.webserver.controllers.common;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
/**
 * Chains deferred-result callbacks: add(a, b) gives one callback that calls a, then b.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class OtnDeferredResultMulticastor implements OtnDeferredResultCallBack {

	private final OtnDeferredResultCallBack a;
	private final OtnDeferredResultCallBack b;

	private OtnDeferredResultMulticastor(OtnDeferredResultCallBack a, OtnDeferredResultCallBack b) {
		this.a = a;
		this.b = b;
	}

	/**
	 * The callback calling both; either one alone when the other is null.
	 */
	public static OtnDeferredResultCallBack add(OtnDeferredResultCallBack a, OtnDeferredResultCallBack b) {
		// add(null, null) gives null. Chaining add(add(a, b), c) nests calls and keeps the order
		// a, b, c.
		if (a == null) {
			return b;
		}
		if (b == null) {
			return a;
		}
		return new OtnDeferredResultMulticastor(a, b);
	}

	@Override
	public void onCompletion(Object result) {
		// If a throws, b is not called.
		a.onCompletion(result);
		b.onCompletion(result);
	}
}
