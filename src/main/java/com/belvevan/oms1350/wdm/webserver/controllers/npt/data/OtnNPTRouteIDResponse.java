/*
 * Adds route identifier rows and nextTasks to the inherited status fields; setItems accepts only
 * an ArrayList, so callers holding another List must copy first.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.npt.data;

import java.util.ArrayList;
import java.util.List;

public class OtnNPTRouteIDResponse extends OtnNPTStatusResponse {
	public String[] nextTasks;
	public List<OtnNPTRouteID> items;

	public String[] getNextTasks() {
		return nextTasks;
	}
	public void setNextTasks(String[] nextTasks) {
		this.nextTasks = nextTasks;
	}
	public List<OtnNPTRouteID> getItems() {
		return items;
	}
	public void setItems(ArrayList<OtnNPTRouteID> mappedList) {
		items=mappedList;
	}
}
