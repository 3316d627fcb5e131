/*
 * Request body for binding connections into a diversity group: the group name, a diversity rule
 * string and the ConnectionInputData entries. Spring fills it from the @RequestBody of
 * DiversityController.bindConns.
 */
package com.nokia.nfmt.wdm.webserver.controllers.diversity;

import java.util.List;

public class DiversityBindRequest {
	String diversityGroupName;

	List<ConnectionInputData> data;
	String diversityrule;

	public String getDiversityrule() {
		return diversityrule;
	}

	public void setDiversityrule(String diversityrule) {
		this.diversityrule = diversityrule;
	}

	public String getDiversityGroupName() {
		return diversityGroupName;
	}

	public void setDiversityGroupName(String diversityGroupName) {
		this.diversityGroupName = diversityGroupName;
	}

	public List<ConnectionInputData> getData() {
		return data;
	}

	public void setData(List<ConnectionInputData> data) {
		this.data = data;
	}
}
