/*
 * Plain OtnObject with four mutable fields and no validation: each setter stores what it gets,
 * null included.
 */
package com.nokia.oms1350.otn.ason.nml.entities;

import java.math.BigDecimal;

/**
 * A plain {@link OtnObject} that only holds its id and names.
 */
public class OtnObjectImpl implements OtnObject {

	/**
	 * No equals or hashCode is defined, so two instances with the same id count as different
	 * objects in sets and maps.
	 */
	private BigDecimal objectId;
	private String otnObjectName;
	private String implementingClassName;
	private String objectClass;

	@Override
	public BigDecimal getObjectId() {
		return objectId;
	}

	@Override
	public void setObjectId(BigDecimal objectId) {
		this.objectId = objectId;
	}

	/**
	 * Reports BigDecimal.class whatever objectId holds, even when it is null.
	 */
	@Override
	public Class<?> getObjectIdClass() {
		return BigDecimal.class;
	}

	@Override
	public String getOtnObjectName() {
		return otnObjectName;
	}

	@Override
	public void setOtnObjectName(String otnObjectName) {
		this.otnObjectName = otnObjectName;
	}

	@Override
	public String getImplementingClassName() {
		return implementingClassName;
	}

	@Override
	public void setImplementingClassName(String implementingClassName) {
		this.implementingClassName = implementingClassName;
	}

	@Override
	public String getObjectClass() {
		return objectClass;
	}

	@Override
	public void setObjectClass(String objectClass) {
		this.objectClass = objectClass;
	}
}
