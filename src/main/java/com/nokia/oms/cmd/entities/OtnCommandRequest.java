/*
 * Record of a command request: its verb and the id of its associated object.
 */
package com.nokia.oms.cmd.entities;

public class OtnCommandRequest {

	private String requestverb;
	private Long associatedobjectid;

	public Long getAssociatedobjectid() {
		return associatedobjectid;
	}

	public void setRequestverb(String requestverb) {
		this.requestverb = requestverb;
	}
}
