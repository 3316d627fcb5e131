/*
 * One fiber cut row for a connection and direction: the connection id and name, the port, the job
 * name, the fiber length and an integer status.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

public class OtdrFiberCutRecord {

	private long connectionId;
	private String connectionName;
	private String direction;
	/**
	 * Primitive fields default to 0 and 0.0, so a record that was never filled cannot be told
	 * apart from one holding zeros.
	 */
	private double fiberLength;
	private String jobName;
	private String port;
	/**
	 * status is a bare int whose codes are set by whichever code fills the record.
	 */
	private int status;

	public long getConnectionId() {
		return connectionId;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public String getDirection() {
		return direction;
	}

	public double getFiberLength() {
		return fiberLength;
	}

	public String getJobName() {
		return jobName;
	}

	public String getPort() {
		return port;
	}

	public int getStatus() {
		return status;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setFiberLength(double fiberLength) {
		this.fiberLength = fiberLength;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
