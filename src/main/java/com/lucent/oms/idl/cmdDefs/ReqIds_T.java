/*
 * Identifies one request by its int id and its request type.
 */
package com.lucent.oms.idl.cmdDefs;

public final class ReqIds_T {

	public int id;
	public ReqType_T type;
}
