/*
 * Holds one job update: user, transaction and server ids, a message, percent complete, a status,
 * an event context and client parameters.
 */
package com.lucent.oms.idl.JobUpdate;

public final class JUData {

	public String userId;
	public String tranId;
	public String serverId;
	public String msg;
	public double percentComplete;
	public ResponseStatus_T responseStatus;
	public String eventContext;
	public ClientParam_T[] clientParamList;
}
