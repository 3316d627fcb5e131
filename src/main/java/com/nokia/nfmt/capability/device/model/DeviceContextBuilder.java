package com.nokia.nfmt.capability.device.model;

import com.nokia.nfmt.capability.device.dao.enums.ObjectType;

public class DeviceContextBuilder {
	private ObjectType objectType;

	public void setObjectType(ObjectType objectType) {
		this.objectType = objectType;
	}
}
