/*
 * Extends the route data row with four object lists, service and protection, each in the AZ and ZA
 * direction. The lists start empty and are replaced only by non-null arguments, so the getters
 * never return null.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

import java.util.ArrayList;
import java.util.List;

public class SignalPathRouteDataDO extends RouteDataDO{
	
	private List<Object> 	serviceAZObjects  = new ArrayList<Object>();
	private List<Object> 	serviceZAObjects  = new ArrayList<Object>();
	private List<Object> 	protectionAZObjects  = new ArrayList<Object>();
	private List<Object> 	protectionZAObjects  = new ArrayList<Object>();
	
	
	/**
	 * Returns the stored list itself, as the other three getters also do, so a caller that adds to
	 * it changes this object.
	 */
	public List<Object> getServiceAZObjects() {
		return serviceAZObjects;
	}
	/**
	 * Keeps the caller's list, not a copy, and a null argument leaves the current list in place.
	 */
	public void setServiceAZObjects(List<Object> serviceAZObjects) {
		if(serviceAZObjects != null) {
			this.serviceAZObjects = serviceAZObjects;
		}
	}
	public List<Object> getServiceZAObjects() {
		return serviceZAObjects;
	}
	public void setServiceZAObjects(List<Object> serviceZAObjects) {
		if(serviceZAObjects != null) {
			this.serviceZAObjects = serviceZAObjects;
		}
	}
	public List<Object> getProtectionAZObjects() {
		return protectionAZObjects;
	}
	public void setProtectionAZObjects(List<Object> protectionAZObjects) {
		if(protectionAZObjects != null) {
			this.protectionAZObjects = protectionAZObjects;
		}
	}
	public List<Object> getProtectionZAObjects() {
		return protectionZAObjects;
	}
	public void setProtectionZAObjects(List<Object> protectionZAObjects) {
		if(protectionZAObjects != null) {
			this.protectionZAObjects = protectionZAObjects;
		}
	}
	
	
	

}
