/*
 * Holder passed to getReqIds; its value array receives each request's id and type.
 */
package com.lucent.oms.idl.cmdDefs;

public final class ReqIdsList_THolder {
	public ReqIds_T[] value;

	public ReqIdsList_THolder() {
	}

	public ReqIdsList_THolder(ReqIds_T[] initialValue) {
		value = initialValue;
	}
}
