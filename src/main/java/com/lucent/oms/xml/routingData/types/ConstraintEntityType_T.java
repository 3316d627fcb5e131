/*
 * getType gives the ordinal, ET_NA 0 through ET_SERVER 6; order fixes values.
 */
package com.lucent.oms.xml.routingData.types;

public enum ConstraintEntityType_T {
	ET_NA, ET_LAMBDA, ET_NODE, ET_PHYSICALLINK, ET_LC, ET_CONNECTION, ET_SERVER;

	public int getType() {
		return ordinal();
	}
}
