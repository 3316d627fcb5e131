/*
 * Carries a list of string-to-string maps as items, plus an array of next tasks, on top of
 * Response. It has no schema annotations.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;

import java.util.HashMap;
import java.util.List;

public class ConnectionTPInventoryResponse extends Response
{
	public String[] nextTasks;
	/**
	 * Every value is a String, so numbers and flags reach the client as text.
	 */
	public List<HashMap<String, String>> items;

	public String[] getNextTasks() {
		return nextTasks;
	}
	public void setNextTasks(String[] nextTasks) {
		this.nextTasks = nextTasks;
	}

	public List<HashMap<String, String>> getItems() {
		return items;
	}
	
	public void setItems(List<HashMap<String, String>> mappedList) {
		this.items = mappedList;
	}

}
