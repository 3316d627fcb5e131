/*
 * Adds a map of object details, keyed by string, to the statistics reply. It sits alongside the
 * data points and per-object lists inherited from BaseStatsResponse.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest;

import com.belvevan.oms1350.wdm.rest.model.BaseObject;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Map;

@Schema(name = "ConnectionStatsResponse")
public class ConnectionStatsResponse extends BaseStatsResponse
{
	private static final long serialVersionUID = 1L;
	/**
	 * The wildcard value type lets the setter take a map of any BaseObject subtype, while readers
	 * see values only as BaseObject.
	 */
	private Map<String, ? extends BaseObject> objectDetails;
	
	public Map<String, ? extends BaseObject> getObjectDetails() {

		return objectDetails;
	}
	
	public void setObjectDetails(Map<String, ? extends BaseObject> objDetails) {
		objectDetails = objDetails;
	}

}
