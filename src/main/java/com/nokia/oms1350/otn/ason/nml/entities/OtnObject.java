package com.nokia.oms1350.otn.ason.nml.entities;

import java.math.BigDecimal;

/**
 * An object that commands and requests can act upon: its id, its name and its class.
 */
public interface OtnObject {

	BigDecimal getObjectId();

	void setObjectId(BigDecimal objectId);

	/**
	 * This is the class of the value getObjectId returns. OtnObjectImpl returns BigDecimal.class.
	 */
	Class<?> getObjectIdClass();

	String getOtnObjectName();

	void setOtnObjectName(String otnObjectName);

	String getImplementingClassName();

	void setImplementingClassName(String implementingClassName);

	String getObjectClass();

	void setObjectClass(String objectClass);
}
