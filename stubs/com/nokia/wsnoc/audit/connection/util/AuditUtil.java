package com.nokia.wsnoc.audit.connection.util;

import com.nokia.oms1350.otn.ason.nml.entities.enums.AuditObjectType;

/**
 * Stand-in for the audit utilities of the network operations centre, which are not part of this
 * build. Without the audit component's label lookup, an audited object is named by its type and
 * the first of its ids.
 */
public class AuditUtil {

	public String getAuditObjectUserlabel(AuditObjectType objectType, String[] objectIds) {
		return objectType + " " + objectIds[0];
	}
}
