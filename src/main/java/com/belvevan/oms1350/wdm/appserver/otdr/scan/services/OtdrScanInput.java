/*
 * Holds the inputs for one OTDR scan request as plain mutable fields with no validation: four port
 * labels, the connection id, name and type, the job details id and a user name. The
 * "PhysicalConnection" accessors and the plain "Connection" accessors read and write the same two
 * fields.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

public class OtdrScanInput {

	private String aPortLabel;

	private String a2PortLabel;

	private String zPortLabel;

	private String z2PortLabel;

	/**
	 * Shared by getConnectionId/setConnectionId and
	 * getPhysicalConnectionId/setPhysicalConnectionId; for example setPhysicalConnectionId(42)
	 * makes getConnectionId() return 42.
	 */
	private Integer connectionId;

	/**
	 * Shared in the same way by getConnectionName, getPhysicalConnectionName and their setters.
	 */
	private String connectionName;

	private String connectionType;

	private Long jobDetailsId;

	/**
	 * No constructor assigns this, so every new instance starts with "otn" until setUserName
	 * replaces it; setUserName(null) leaves it null.
	 */
	private String userName = "otn";

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public OtdrScanInput() {
	}

	/**
	 * Leaves connectionName, connectionType and jobDetailsId null; the last argument fills the
	 * same field that getConnectionId returns.
	 */
	public OtdrScanInput(String aPortLabelIn, String a2PortLabelIn, String zPortLabelIn, String z2PortLabelIn,
			Integer physicalConnectionId) {
		this.aPortLabel = aPortLabelIn;
		this.a2PortLabel = a2PortLabelIn;
		this.zPortLabel = zPortLabelIn;
		this.z2PortLabel = z2PortLabelIn;
		this.connectionId = physicalConnectionId;
	}
	
	/**
	 * Same as the five-argument form plus connectionType; connectionName and jobDetailsId still
	 * start null.
	 */
	public OtdrScanInput(String aPortLabelIn, String a2PortLabelIn, String zPortLabelIn, String z2PortLabelIn,
			Integer connId, String connType) {
		this.aPortLabel = aPortLabelIn;
		this.a2PortLabel = a2PortLabelIn;
		this.zPortLabel = zPortLabelIn;
		this.z2PortLabel = z2PortLabelIn;
		this.connectionId = connId;
		this.connectionType = connType;
	}

	public String getaPortLabel() {
		return aPortLabel;
	}

	public void setaPortLabel(String aPortLabelIn) {
		this.aPortLabel = aPortLabelIn;
	}

	public String getA2PortLabel() {
		return this.a2PortLabel;
	}

	public void setA2PortLabel(String a2PortLabel) {
		this.a2PortLabel = a2PortLabel;
	}

	public String getzPortLabel() {
		return zPortLabel;
	}

	public void setzPortLabel(String zPortLabelIn) {
		this.zPortLabel = zPortLabelIn;
	}

	public String getZ2PortLabel() {
		return this.z2PortLabel;
	}

	public void setZ2PortLabel(String z2PortLabel) {
		this.z2PortLabel = z2PortLabel;
	}

	public Integer getPhysicalConnectionId() {
		return connectionId;
	}

	public void setPhysicalConnectionId(Integer connId) {
		this.connectionId = connId;
	}

	public Integer getConnectionId() {
		return this.connectionId;
	}

	public void setConnectionId(Integer connId) {
		this.connectionId = connId;
	}

	public String getConnectionName() {
		return this.connectionName;
	}

	public void setConnectionName(String connName) {
		this.connectionName = connName;
	}

	public String getConnectionType() {
		return this.connectionType;
	}

	public void setConnectionType(String connType) {
		this.connectionType = connType;
	}

	public String getPhysicalConnectionName() {
		return connectionName;
	}

	public void setPhysicalConnectionName(String connName) {
		this.connectionName = connName;
	}

	public Long getJobDetailsId() {
		return jobDetailsId;
	}

	public void setJobDetailsId(Long jobDetailsId) {
		this.jobDetailsId = jobDetailsId;
	}

	@Override
	public String toString() {
		// Prints every field including userName; null fields come out as the text null, string
		// fields are wrapped in single quotes and the two numeric ids are not.
		return "OtdrScanInput{" +
				"aPortLabel='" + aPortLabel + '\'' +
				", a2PortLabel='" + a2PortLabel + '\'' +
				", zPortLabel='" + zPortLabel + '\'' +
				", z2PortLabel='" + z2PortLabel + '\'' +
				", connectionId=" + connectionId +
				", connectionName='" + connectionName + '\'' +
				", connectionType='" + connectionType + '\'' +
				", jobDetailsId=" + jobDetailsId +
				", userName='" + userName + '\'' +
				'}';
	}
}
