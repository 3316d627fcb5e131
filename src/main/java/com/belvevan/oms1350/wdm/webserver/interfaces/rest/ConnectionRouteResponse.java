/*
 * Builds a route query reply on top of the connection inventory reply. It carries starting
 * connections, network connections and route details, with the details held both as a list and as
 * a single string.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

import java.util.ArrayList;

public class ConnectionRouteResponse extends ConnectionInventoryResponse{
	
	/**
	 * The public fields can be read or replaced directly as well as through the accessors.
	 */
	public ArrayList<Object> startingConns;
	public ArrayList<Object> networkConnections;
	public ArrayList<Object> routeDetails;
	public String routeDetailsAsString;
	
	public ArrayList<Object> getNetworkConnections() {
		return networkConnections;
	}
	public void setNetworkConnections(ArrayList<Object> networkConnections) {
		this.networkConnections = networkConnections;
	}
	public ArrayList<Object> getStartingConns() {
		return startingConns;
	}
	public void setStartingConns(ArrayList<Object> startingConns) {
		this.startingConns = startingConns;
	}	
	public ArrayList<Object> getRouteDetails() {
		return routeDetails;
	}
	/**
	 * Stores the given list as routeDetails and keeps the caller's reference.
	 */
	public void setRouteDetails(ArrayList<Object> effectiveRouteDetails) {
		this.routeDetails = effectiveRouteDetails;
	}	
	public String getRouteDetailsAsString() {
		return routeDetailsAsString;
	}
	/**
	 * The string form is held apart from the list. Setting one does not update the other, so
	 * callers that fill both must keep them consistent.
	 */
	public void setRouteDetailsAsString(String effectiveRouteDetails) {
		this.routeDetailsAsString = effectiveRouteDetails;
	}	
}
