/*
 * Response carrying node inventory rows, each row a map of string keys to string values, together
 * with an array of strings in nextTasks.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

import com.belvevan.oms1350.wdm.common.interfaces.common.Response;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.List;

@Schema(name="NodeInventoryResponse", description="Class representing NodeInventoryResponse object")
public class NodeInventoryResponse extends Response
{
	public String[] nextTasks;
	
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
	
	/**
	 * Keeps the caller's list by reference, so later changes to that list show in the response.
	 */
	public void setItems(List<HashMap<String, String>> mappedList) {
		this.items = mappedList;
	} 
}
