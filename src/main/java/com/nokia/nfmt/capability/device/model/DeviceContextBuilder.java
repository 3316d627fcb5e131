/*
 * Fluent builder for DeviceContext in which each setter stores one value and returns the builder
 * for chaining. createDeviceContext passes whatever has been set, nulls included, to the
 * constructor.
 */
package com.nokia.nfmt.capability.device.model;

import com.nokia.nfmt.capability.device.dao.enums.ObjectType;

public class DeviceContextBuilder {
	private ObjectType objectType;
	private String objectInstanceType;
	private String hashRef;

	public DeviceContextBuilder setObjectType(ObjectType objectType) {
		this.objectType = objectType;
		return this;
	}

	public DeviceContextBuilder setObjectInstanceType(String objectInstanceType) {
		this.objectInstanceType = objectInstanceType;
		return this;
	}

	public DeviceContextBuilder setHashRef(String hashRef) {
		this.hashRef = hashRef;
		return this;
	}

	/**
	 * This can be called more than once, and each call makes a new DeviceContext from the current
	 * values.
	 */
	public DeviceContext createDeviceContext() {
		return new DeviceContext(objectType, objectInstanceType, hashRef);
	}
}
