/*
 * Mutable holder whose fields are plain strings with no checks, so any field that was never set
 * reads null.
 */
package com.belvevan.oms1350.commonweb.services;

/** The acknowledgement of an alarm as the NSP knows it. */
public class NSPAckResponse {

	private String efdnId;
	private String pathAckStatus;
	private String pathalFdnId;
	private String eAckStatus;
	private String eAckUserName;

	public void setEfdnId(String efdnId) {
		this.efdnId = efdnId;
	}

	public void setPathAckStatus(String pathAckStatus) {
		this.pathAckStatus = pathAckStatus;
	}

	public void setPathalFdnId(String pathalFdnId) {
		this.pathalFdnId = pathalFdnId;
	}

	/**
	 * The lower-case e is kept after "set", as in geteAckStatus, so JavaBeans introspection
	 * derives the property name eAckStatus.
	 */
	public void seteAckStatus(String eAckStatus) {
		this.eAckStatus = eAckStatus;
	}

	public String getEfdnId() {
		return efdnId;
	}

	public String getPathAckStatus() {
		return pathAckStatus;
	}

	public String getPathalFdnId() {
		return pathalFdnId;
	}

	public String geteAckStatus() {
		return eAckStatus;
	}

	public String geteAckUserName() {
		return eAckUserName;
	}
}
