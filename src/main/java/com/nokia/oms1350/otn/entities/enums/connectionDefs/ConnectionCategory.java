/*
 * Nine connection categories, from CcManagedPlane at ordinal 0 to CcMixedPlane at ordinal 8.
 */
package com.nokia.oms1350.otn.entities.enums.connectionDefs;

public enum ConnectionCategory {

	CcManagedPlane, CcGmreConnection, CcAsonLogicalLink, CcAsonEdgeDropLink, CcAsonL0L1Overlay, CcAsonMrnLogicalLink, CcGmreAndManagedPlane, CcAsonMrnTermLink, CcMixedPlane;
}
