/*
 * Holds one PSE record in public fields: ids, type, node, group, protected, from and to resources,
 * layer rate, switch reason, trail, connection, raise time and acknowledgement data.
 */
package com.lucent.oms.idl.PSEMgmt;

public final class PSERecord_T {

	public String displayPSEId;
	public int type;
	public String nodeid;
	public String groupName;
	public String protectedResource;
	public String fromResource;
	public String toResource;
	public int layerRate;
	public int switchReason;
	public String trailId;
	public int connectionId;
	public int raiseTime;
	public int ackStatus;
	public String ackUser;
}
