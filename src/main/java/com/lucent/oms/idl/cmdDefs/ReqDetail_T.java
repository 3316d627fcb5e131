/*
 * Holds one request's details: its creation and completion dates as ints and its command groups.
 */
package com.lucent.oms.idl.cmdDefs;

public final class ReqDetail_T {

	public int creationDate;
	public int completionDate;
	public GrpRec_T[] grps;
}
