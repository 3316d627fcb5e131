/*
 * Carries the parameters of a signal path lookup: the connection, NCC and ODU NC ids, a direction,
 * a display protection type, a request type, a starting NE, a route list, a frequency and the
 * calling user.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.List;

/**
 * Field visibility ANY lets Jackson include clientUser, which has only a setter, alongside the
 * fields that have getters.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class SignalPathRequest {
	private String currentRouteList;
	private String frequency;
	/**
	 * The long ids here read 0 until set, and no setter checks its value.
	 */
	private long oduNcId;


	private long connectionId;
	private boolean directionAZ;
	/**
	 * This is a plain int, and no allowed values are declared in this class.
	 */
	private int displayProtectionType;
	private long nccId;
	private int requestType;
	/**
	 * The list is untyped, so its elements get no type checks here.
	 */
	private List<Object> signalPathObjects;
	private String startingNE;
	private String clientUser;

	public long getConnectionId() {
		return connectionId;
	}

	/**
	 * This boolean getter is named with get rather than is, and both bean tools and Jackson accept
	 * that form.
	 */
	public boolean getDirectionAZ() {
		return directionAZ;
	}

	public int getDisplayProtectionType() {
		return displayProtectionType;
	}

	public long getNccId() {
		return nccId;
	}

	public int getRequestType() {
		return requestType;
	}

	public List<Object> getSignalPathObjects() {
		return signalPathObjects;
	}

	public String getStartingNE() {
		return startingNE;
	}

	public void setClientUser(String clientUser) {
		this.clientUser = clientUser;
	}

	public void setConnectionId(long connectionId) {
		this.connectionId = connectionId;
	}

	public void setDirectionAZ(boolean directionAZ) {
		this.directionAZ = directionAZ;
	}

	public void setDisplayProtectionType(int displayProtectionType) {
		this.displayProtectionType = displayProtectionType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public void setSignalPathObjects(List<Object> signalPathObjects) {
		this.signalPathObjects = signalPathObjects;
	}

	public void setStartingNE(String startingNE) {
		this.startingNE = startingNE;
	}

	public String getCurrentRouteList() {
		return currentRouteList;
	}

	public String getFrequency() {
		return frequency;
	}

	public long getOduNcId() {
		return oduNcId;
	}

	public void setCurrentRouteList(String currentRouteList) {
		this.currentRouteList = currentRouteList;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setNccId(long nccId) {
		this.nccId = nccId;
	}

	public void setOduNcId(long oduNcId) {
		this.oduNcId = oduNcId;
	}
}
