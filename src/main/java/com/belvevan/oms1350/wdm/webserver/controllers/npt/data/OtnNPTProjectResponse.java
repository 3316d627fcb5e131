/*
 * Adds a list of project rows and a nextTasks array to the status code and error message inherited
 * from the status response.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.npt.data;

import java.util.List;

public class OtnNPTProjectResponse extends OtnNPTStatusResponse {
	public String[] nextTasks;
	public List<OtnNPTProject> items;

	public String[] getNextTasks() {
		return nextTasks;
	}
	public void setNextTasks(String[] nextTasks) {
		this.nextTasks = nextTasks;
	}
	public List<OtnNPTProject> getItems() {
		return items;
	}
	public void setItems(List<OtnNPTProject> mappedList) {
		items=mappedList;
	}
}
