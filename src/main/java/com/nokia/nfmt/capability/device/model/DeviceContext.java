package com.nokia.nfmt.capability.device.model;

import com.nokia.nfmt.capability.device.dao.enums.ObjectType;

/**
 * The device a capability lookup is about: its object type, its instance type and the hash
 * reference of its device data.
 */
public class DeviceContext {
	/**
	 * All fields are final and have no setters, so a context never changes after construction.
	 * Build one with DeviceContextBuilder.
	 */
	private final ObjectType objectType;
	private final String objectInstanceType;
	private final String hashRef;

	public DeviceContext(ObjectType objectType, String objectInstanceType, String hashRef) {
		this.objectType = objectType;
		this.objectInstanceType = objectInstanceType;
		this.hashRef = hashRef;
	}

}
