package com.nokia.wsnoc.audit.connection.util;

import com.nokia.oms1350.otn.ason.nml.entities.enums.AuditObjectType;

/**
 * Stand-in for the audit utilities of the network operations centre, which are not part of this
 * build.
 */
public class AuditUtil {

	public String getAuditObjectUserlabel(AuditObjectType objectType, String[] objectIds) {
		throw new UnsupportedOperationException("audit component not available");
	}
}
