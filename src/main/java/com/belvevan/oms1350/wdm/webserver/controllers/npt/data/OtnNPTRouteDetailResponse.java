/*
 * Adds a list of route detail rows and a nextTasks array to the status code and error message
 * inherited from the status response.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.npt.data;

import java.util.List;

public class OtnNPTRouteDetailResponse extends OtnNPTStatusResponse {
	public String[] nextTasks;
	public List<OtnNPTRouteDetail> items;

	public String[] getNextTasks() {
		return nextTasks;
	}
	public void setNextTasks(String[] nextTasks) {
		this.nextTasks = nextTasks;
	}
	public List<OtnNPTRouteDetail> getItems() {
		return items;
	}
	public void setItems(List<OtnNPTRouteDetail> mappedList) {
		items=mappedList;
	}
}
