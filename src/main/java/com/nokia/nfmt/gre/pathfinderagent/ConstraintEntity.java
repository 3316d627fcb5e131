/*
 * Base constraint that the route engine applies to one object: a ConstraintType, a numeric object
 * id and a description. RegenConstraintEntity and TrailConstraintEntity extend it.
 */
package com.nokia.nfmt.gre.pathfinderagent;

import com.nokia.nfmt.gre.enums.ConstraintType;

public class ConstraintEntity {
	private ConstraintType constraintType;
	/**
	 * Primitive, so an unset object id reads as 0 rather than null.
	 */
	private long objectId;
	private String objectDesc;

	public ConstraintType getConstraintType() {
		return constraintType;
	}

	public long getObjectId() {
		return objectId;
	}

	public void setObjectDesc(String objectDesc) {
		this.objectDesc = objectDesc;
	}

	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}

	public void setConstraintType(ConstraintType constraintType) {
		this.constraintType = constraintType;
	}

	public String getObjectDesc() {
		return objectDesc;
	}
}
