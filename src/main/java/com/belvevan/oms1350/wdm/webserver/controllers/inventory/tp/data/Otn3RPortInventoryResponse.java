/*
 * Wraps a list of OTN 3R ports for an inventory response, together with the names of follow-up
 * tasks.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

@Schema
public class Otn3RPortInventoryResponse 
{

	public String [] nextTasks;
	public List<Otn3RPort> items;

	@Schema (description = "NextTasks:commandDeployer,RouteDisplay,Alarms")
	public String [] getNextTasks() {
		return nextTasks;
	}

	public void setNextTasks(String[] nextTasks) {

		this.nextTasks = nextTasks;

	}
	
	
	
	@Schema (description = "OTN 3R-Port Details")
	public List<Otn3RPort> getItems() {
		return items;
	}

	/**
	 * The caller's list is stored as the same reference, so later changes to it show in this
	 * response.
	 */
	public void setItems(List<Otn3RPort> mappedList) {
		this.items = mappedList;
		
	}


	

}
