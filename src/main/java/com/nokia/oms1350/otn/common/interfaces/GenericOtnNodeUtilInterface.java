/*
 * Declares fetching an OTN node by its handle.
 */
package com.nokia.oms1350.otn.common.interfaces;

import com.nokia.oms1350.otn.entities.OtnNode;

public interface GenericOtnNodeUtilInterface {

	OtnNode getOtnNodeByHandle(Long value);
}
