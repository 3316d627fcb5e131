/*
 * Holder passed to getReqDetails; the no-argument constructor leaves value null.
 */
package com.lucent.oms.idl.cmdDefs;

public final class ReqDetail_THolder {
	public ReqDetail_T value;

	public ReqDetail_THolder() {
	}

	public ReqDetail_THolder(ReqDetail_T initialValue) {
		value = initialValue;
	}
}
