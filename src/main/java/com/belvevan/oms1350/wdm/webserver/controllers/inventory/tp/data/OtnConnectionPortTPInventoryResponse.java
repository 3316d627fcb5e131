/*
 * Wraps a list of OTN connection termination points and the names of follow-up tasks into one API
 * response body; both public fields stay null until set.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

@Schema(name   = "OtnConnectionPortTPInventoryResponse")
public class OtnConnectionPortTPInventoryResponse {

	public String[] nextTasks;

	public List<OtnConnectionPortTP> items;

	@Schema(description = "NextTasks:CommandDeployer,RouteDisplay,Alarms")
	public String[] getNextTasks() {
		return nextTasks;
	}
	public void setNextTasks(String[] nextTasks) {
		this.nextTasks = nextTasks;
	}
	@Schema(description = "Items:OTN connection PortTP details")
	public List<OtnConnectionPortTP> getItems() {
		return items;
	}
	/**
	 * The list is stored by reference, not copied, so later changes to mappedList show through
	 * getItems().
	 */
	public void setItems(List<OtnConnectionPortTP> mappedList) {
		items = mappedList;
	}
	
	
	
	
}
