/*
 * Describes a change to a connection: old and new ids, names, states, bandwidths, server id lists
 * and VPN ids. It also holds the A and Z end keys, the A1/A2 and Z1/Z2 NE and port names, the
 * level, rates, diversity group, and the event and object types. Most fields are private with
 * getters only, a few have setters, and several are public so callers can write them directly.
 */
package com.nokia.nfmt.events.model;

import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionLevel;

public class ConnectionEvent_M {
	private long aEndKey;
	private long zEndKey;
	private long a1EndKey;
	private String a1NeName;
	private String a1PortName;
	private String a2NeName;
	private String a2PortName;
	/**
	 * The public fields connectionRate, eventType, newConnectionId, newConnectionName, objectType,
	 * userName and serviceRate can be assigned without a setter. Of these, only eventType,
	 * newConnectionId and userName also have a setter.
	 */
	public short connectionRate;
	private String connectionReqId;
	private ConnectionLevel connectionlevel;
	private long diversityGroupId;
	public String eventType;
	/**
	 * Array getters return the stored arrays themselves, so a caller that changes an element
	 * changes this event.
	 */
	private String[] modifiedAttributeName;
	/**
	 * Boxed Integer, so it reads null when never set, unlike the primitive keys and ids, which
	 * read 0.
	 */
	private Integer ncgroupid;
	private String newBandwidth;
	private int newConnState;
	public long newConnectionId;
	public String newConnectionName;
	private long[] newServerIdList;
	/**
	 * The new VPN id is typed Object while the old one is a String, so a reader of the new id gets
	 * an Object and must cast it.
	 */
	private Object newVpnId;
	public String objectType;
	private String oldBandwidth;
	private int oldConnState;
	private long oldConnectionId;
	/**
	 * Typed CharSequence rather than String, and its getter returns the same type.
	 */
	private CharSequence oldConnectionName;
	private long[] oldServerIdList;
	private String oldVpnId;
	private long z1EndKey;
	private String z1NeName;
	private String z1PortName;
	private String z2NeName;
	private String z2PortName;
	public String userName;
	public short serviceRate;

	public long getA1EndKey() {
		return a1EndKey;
	}

	public String getA1NeName() {
		return a1NeName;
	}

	public String getA1PortName() {
		return a1PortName;
	}

	public String getA2NeName() {
		return a2NeName;
	}

	public String getA2PortName() {
		return a2PortName;
	}

	public short getConnectionRate() {
		return connectionRate;
	}

	public String getConnectionReqId() {
		return connectionReqId;
	}

	public ConnectionLevel getConnectionlevel() {
		return connectionlevel;
	}

	public long getDiversityGroupId() {
		return diversityGroupId;
	}

	public String getEventType() {
		return eventType;
	}

	public String[] getModifiedAttributeName() {
		return modifiedAttributeName;
	}

	public Integer getNcgroupid() {
		return ncgroupid;
	}

	public String getNewBandwidth() {
		return newBandwidth;
	}

	public int getNewConnState() {
		return newConnState;
	}

	public long getNewConnectionId() {
		return newConnectionId;
	}

	public String getNewConnectionName() {
		return newConnectionName;
	}

	public long[] getNewServerIdList() {
		return newServerIdList;
	}

	public Object getNewVpnId() {
		return newVpnId;
	}

	public String getObjectType() {
		return objectType;
	}

	public String getOldBandwidth() {
		return oldBandwidth;
	}

	public int getOldConnState() {
		return oldConnState;
	}

	public long getOldConnectionId() {
		return oldConnectionId;
	}

	public CharSequence getOldConnectionName() {
		return oldConnectionName;
	}

	public long[] getOldServerIdList() {
		return oldServerIdList;
	}

	public String getOldVpnId() {
		return oldVpnId;
	}

	public long getZ1EndKey() {
		return z1EndKey;
	}

	public String getZ1NeName() {
		return z1NeName;
	}

	public String getZ1PortName() {
		return z1PortName;
	}

	public String getZ2NeName() {
		return z2NeName;
	}

	public String getZ2PortName() {
		return z2PortName;
	}

	public long getaEndKey() {
		return aEndKey;
	}

	public long getzEndKey() {
		return zEndKey;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public void setNewConnState(int newConnState) {
		this.newConnState = newConnState;
	}

	public void setNewConnectionId(long newConnectionId) {
		this.newConnectionId = newConnectionId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setOldConnectionId(long oldConnectionId) {
		this.oldConnectionId = oldConnectionId;
	}
}
