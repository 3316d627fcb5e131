package com.nokia.oms1350.otn.ason.nml.entities;

import com.nokia.oms1350.otn.ason.nml.entities.enums.ConsistencyStatus;

import java.util.List;

/**
 * An object whose data is aligned with the network element that holds it: the properties that are
 * compared, and the outcome of the last comparison.
 */
public interface OtnAlignableObject extends OtnObject {

	/**
	 * This is the outcome of the last comparison. The setter lets that comparison store it on the
	 * object.
	 */
	ConsistencyStatus getConsistencyState();

	void setConsistencyState(ConsistencyStatus consistencyState);

	List<String> getAlignableProperties();

	List<String> getAuditProperties();

	Integer getTargetId();

	Integer getAlignableObjectClass();
}
