/*
 * Requests that one SbnConn trail, given by id, move to a final state given as text; it carries a
 * request header.
 */
package com.lucent.oms.idl.SbnConnmgnt;

public final class ChangeSbnConnStateReq {

	public SbnConnRequestHeader reqHeader;
	public long SbnConnTrailId;
	public String finalSbnConnState;
}
