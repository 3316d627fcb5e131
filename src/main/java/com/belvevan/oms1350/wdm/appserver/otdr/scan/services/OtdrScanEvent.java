/*
 * Holds the state of one OTDR scan event for publishing and logging. toJsonString serializes the
 * event through a Jackson mapper that each instance creates for itself, and toString gives a
 * single key=value line. setObjectId also copies the value into id, and a later call to setId can
 * make the two differ.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;

/**
 * This is a data object class.
 */
public class OtdrScanEvent implements Serializable{

	private static final long serialVersionUID = 101L;
	
	private String scanType;
	private String connectionName;
	private String neName;
	private String otdrPortName;
	private String otdrScanStatus;
	private String additionalInfo;

	private String eventType;
	private int objectId;
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Marked to be left out of the JSON output; a new mapper is created with each event.
	 */
	@JsonIgnore
	ObjectMapper mapper = new ObjectMapper();

	public String getEventType() {
		return eventType;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}	
	public int getObjectId() {
		return objectId;
	}
	public void setObjectId(int objectId) {
		this.objectId = objectId;
		// This also overwrites id, so setObjectId(7) gives id 7 until setId changes it.
		this.id = objectId;

	}
	
	public String getScanType() {
		return scanType;
	}

	public void setScanType(String scanType) {
		this.scanType = scanType;
	}
	
	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connName) {
		this.connectionName = connName;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public String getOtdrPortName() {
		return otdrPortName;
	}

	public void setOtdrPortName(String otdrPortName) {
		this.otdrPortName = otdrPortName;
	}

	public String getOtdrScanStatus() {
		return otdrScanStatus;
	}

	public void setOtdrScanStatus(String otdrScanStatus) {
		this.otdrScanStatus = otdrScanStatus;
	}

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public String toJsonString() {
		// The initial value is always replaced, by the JSON text on success or by
		// "JsonProcessingError" when Jackson fails, so callers never receive a
		// JsonProcessingException.
		String returnStr = "Unset";
		try {
			returnStr = mapper.writeValueAsString(this);
		} catch (JsonProcessingException e) {
			returnStr = "JsonProcessingError";
		}
		return returnStr;
	}

	/**
	 * This method is mainly used for logging purposes
	 */
	@Override
	public String toString() {
		// Appends every field except the mapper, and null strings appear as "null".
		StringBuilder str = new StringBuilder();
		str.append("EventType=").append(eventType);
		str.append(",ScanType=").append(scanType);
		str.append(",ObjectId=").append(objectId);
		str.append(",Id=").append(id);
		str.append(",ConnectionName=").append(connectionName);
		str.append(",NEName=").append(neName);
		str.append(",OtdrPortName=").append(otdrPortName);
		str.append(",OtdrScanStatus=").append(otdrScanStatus);
		str.append(",AdditionalInfo=").append(additionalInfo);
		return str.toString();
	}
}
