/*
 * Lookups of OTN nodes by handle or by name, and a test of whether the node behind a handle is a
 * black-box NE.
 */
package com.nokia.oms1350.otn.common;

import com.nokia.oms1350.otn.common.interfaces.GenericOtnNodeUtilInterface;
import com.nokia.oms1350.otn.entities.OtnNode;

public interface GenericOtnNodeUtil extends GenericOtnNodeUtilInterface {

	OtnNode getOtnNodeByHandle(long value);

	OtnNode getOtnNodeByName(String value);

	boolean isBBoxNe(long value);
}
