/*
 * Declares port lookups keyed by NE name, group name and agent or shelf, slot and port strings.
 * Five of the eight methods return PortDetails.PortName; one getPortDescription overload instead
 * takes and returns a String map, and two others return a plain String.
 */
package com.nokia.eqm.eqmws.ports;

import java.util.Map;

/**
 * Port descriptions of the equipment manager.
 */
public interface PortDetailsInterface {

	String getPluggableModuleType(String neName, String grpname, String agent);

	/**
	 * The four-, five- and six-argument overloads differ by trailing slot, port and
	 * isThroughRestAPI, so argument count selects the call.
	 */
	PortDetails.PortName getPortDescription(String neName, String grpname, String sh, String slot, String port);

	Map<String, String> getPortDescription(String arg0, String arg1, String arg2, String arg3,
			Map<String, String> arg4);

	String getPortDescriptionForLoopBack(String arg0, String arg1, String arg2, String arg3, String arg4);

	PortDetails.PortName getPortPowerManagement(String arg0, String arg1, String arg2, String arg3, String arg4);

	PortDetails.PortName getEthernetPortDescription(String arg0, String arg1, String arg2, String arg3, String arg4);

	PortDetails.PortName getPortDescription(String neName, String grpname, String sh, String slot);

	PortDetails.PortName getPortDescription(String neName, String grpname, String sh, String slot, String port,
			boolean isThroughRestAPI);
}
