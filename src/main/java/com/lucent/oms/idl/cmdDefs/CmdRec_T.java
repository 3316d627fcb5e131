/*
 * Holds one command: its id, int-coded type, mode and state, an error text and code, and its
 * detail pairs.
 */
package com.lucent.oms.idl.cmdDefs;

public final class CmdRec_T {

	public int id;
	public CmdType_T type;
	public CmdMode_T mode;
	public CmdState_T state;
	public String error;
	public String errorCode;
	public CmdDetail_T[] detail;
}
