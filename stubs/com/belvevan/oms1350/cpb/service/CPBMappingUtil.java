/*
 * Stand-in for the packet box (CPB) adaptor's mapping of SNMP data to its managed objects. The
 * adaptor is not part of this program and manages no CPB network element, so no SNMP row maps to a
 * managed object (null).
 */
package com.belvevan.oms1350.cpb.service;

import com.belvevan.oms1350.common.cpb.meobjects.CPBSnmpWssAttenInfo;
import com.nokia.oms1350.app.cpb.interfaces.data.CPBManagedObject;
import com.nokia.oms1350.app.cpb.model.data.CPBPortImpl;

public final class CPBMappingUtil {

	private CPBMappingUtil() {
	}

	public static CPBManagedObject getWssAttenInfoMo(CPBPortImpl port, String ifIndex, String direction, String applicability,
			CPBSnmpWssAttenInfo attenInfo) {
		return null;
	}
}
