/*
 * Two boundary link types, L1L1 at ordinal 0 and L0L1 at ordinal 1.
 */
package com.nokia.oms1350.otn.entities.enums.connectionDefs;

public enum ConnBoundaryLinkType {

	L1L1, L0L1;
}
