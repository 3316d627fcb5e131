/*
 * Groups four untyped object lists for service and protection paths, each split into AZ and ZA,
 * with a list of extra protection layouts. The five-argument constructor delegates to the
 * four-argument one, then sets additionalProtections; the no-argument constructor leaves every
 * list null. The four object lists also have setters, while additionalProtections can only be
 * given through the five-argument constructor.
 */
package com.belvevan.oms1350.wdm.common.model.signalpath;

import java.util.List;

public class SignalPathLayoutInfo {
	private List<SignalPathProtectionLayoutInfo> additionalProtections;

	/**
	 * Elements have no fixed type, so readers must cast each one to use it.
	 */
	private List<Object> serviceAZObjects;
	private List<Object> serviceZAObjects;
	private List<Object> protectionAZObjects;
	private List<Object> protectionZAObjects;
	private List<SignalPathProtectionLayoutInfo> additionalProtectionList;

	public SignalPathLayoutInfo() {
	}

	/**
	 * Stores the given lists by reference without copying or null checks, so later changes to a
	 * caller's list show here; additionalProtections stays null.
	 */
	public SignalPathLayoutInfo(List<Object> serviceAZObjects, List<Object> serviceZAObjects, List<Object> protectionAZObjects,
			List<Object> protectionZAObjects) {
		this.serviceAZObjects = serviceAZObjects;
		this.serviceZAObjects = serviceZAObjects;
		this.protectionAZObjects = protectionAZObjects;
		this.protectionZAObjects = protectionZAObjects;
	}

	public SignalPathLayoutInfo(List<Object> serviceAZObjects, List<Object> serviceZAObjects, List<Object> protectionAZObjects,
			List<Object> protectionZAObjects, List<SignalPathProtectionLayoutInfo> additionalProtections) {
		// Delegation keeps the four path lists assigned in one place before the extra protections
		// are added.
		this(serviceAZObjects, serviceZAObjects, protectionAZObjects, protectionZAObjects);
		this.additionalProtections = additionalProtections;
	}

	public List<SignalPathProtectionLayoutInfo> getAdditionalProtections() {
		return additionalProtections;
	}

	public List<Object> getServiceAZObjects() {
		return serviceAZObjects;
	}

	public void setServiceAZObjects(List<Object> serviceAZObjects) {
		this.serviceAZObjects = serviceAZObjects;
	}

	public List<Object> getServiceZAObjects() {
		return serviceZAObjects;
	}

	public void setServiceZAObjects(List<Object> serviceZAObjects) {
		this.serviceZAObjects = serviceZAObjects;
	}

	public List<Object> getProtectionAZObjects() {
		return protectionAZObjects;
	}

	public void setProtectionAZObjects(List<Object> protectionAZObjects) {
		this.protectionAZObjects = protectionAZObjects;
	}

	public List<Object> getProtectionZAObjects() {
		return protectionZAObjects;
	}

	public void setProtectionZAObjects(List<Object> protectionZAObjects) {
		this.protectionZAObjects = protectionZAObjects;
	}

	public List<SignalPathProtectionLayoutInfo> getAdditionalProtectionList() {
		return additionalProtectionList;
	}
}
