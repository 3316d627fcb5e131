package com.nokia.nfmt.events.model;

public class ConnectionEvent_M {
	private long aEndKey;
	private long zEndKey;
	private long a1EndKey;
	private String a1NeName;
	private String a1PortName;
	private String a2NeName;
	private String a2PortName;
	public int connectionRate;
	private String connectionReqId;
	private Object connectionlevel;
	private long diversityGroupId;
	public String eventType;
	private String modifiedAttributeName;
	private Integer ncgroupid;
	private boolean newBandwidth;
	private int newConnState;
	public long newConnectionId;
	public boolean newConnectionName;
	private Object newServerIdList;
	private Object newVpnId;
	public String objectType;
	private boolean oldBandwidth;
	private int oldConnState;
	private long oldConnectionId;
	private boolean oldConnectionName;
	private long[] oldServerIdList;
	private String oldVpnId;
	private long z1EndKey;
	private boolean z1NeName;
	private String z1PortName;
	private String z2NeName;
	private String z2PortName;
	public String userName;
	public Object serviceRate;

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

	public int getConnectionRate() {
		return connectionRate;
	}

	public String getConnectionReqId() {
		return connectionReqId;
	}

	public Object getConnectionlevel() {
		return connectionlevel;
	}

	public long getDiversityGroupId() {
		return diversityGroupId;
	}

	public String getEventType() {
		return eventType;
	}

	public String getModifiedAttributeName() {
		return modifiedAttributeName;
	}

	public Integer getNcgroupid() {
		return ncgroupid;
	}

	public boolean getNewBandwidth() {
		return newBandwidth;
	}

	public int getNewConnState() {
		return newConnState;
	}

	public long getNewConnectionId() {
		return newConnectionId;
	}

	public boolean getNewConnectionName() {
		return newConnectionName;
	}

	public Object getNewServerIdList() {
		return newServerIdList;
	}

	public Object getNewVpnId() {
		return newVpnId;
	}

	public String getObjectType() {
		return objectType;
	}

	public boolean getOldBandwidth() {
		return oldBandwidth;
	}

	public int getOldConnState() {
		return oldConnState;
	}

	public long getOldConnectionId() {
		return oldConnectionId;
	}

	public boolean getOldConnectionName() {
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

	public boolean getZ1NeName() {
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

	public void setOldConnectionId(Object oldConnectionId) {
		this.oldConnectionId = oldConnectionId;
	}
}
