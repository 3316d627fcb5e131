/*
 * Holds a group of commands with its id, sequence number and state.
 */
package com.lucent.oms.idl.cmdDefs;

public final class GrpRec_T {

	public int id;
	public int sequenceNumber;
	public CmdState_T state;
	public CmdRec_T[] cmds;
}
