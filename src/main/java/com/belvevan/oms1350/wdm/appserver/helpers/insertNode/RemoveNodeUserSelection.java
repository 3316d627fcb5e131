/*
 * Holds a remove node selection: a job id kept as a string and two maps of old and new physical
 * links. Both maps are stored by reference and may be null.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.insertNode;

import java.util.Map;

public class RemoveNodeUserSelection {
	private String jobId;


	private Map<String,String> newPhysicalLinks;
	private Map<String,String> oldPhysicalLinks;

	public Map<String,String> getNewPhysicalLinks() {
		return newPhysicalLinks;
	}

	public Map<String,String> getOldPhysicalLinks() {
		return oldPhysicalLinks;
	}

	public void setNewPhysicalLinks(Map<String,String> newPhysicalLinks) {
		this.newPhysicalLinks = newPhysicalLinks;
	}

	public void setOldPhysicalLinks(Map<String,String> oldPhysicalLinks) {
		this.oldPhysicalLinks = oldPhysicalLinks;
	}

	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}
}
