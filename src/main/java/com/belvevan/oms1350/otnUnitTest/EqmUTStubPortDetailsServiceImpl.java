/*
 * Implements the port details interface with every overload returning null. Pluggable module type,
 * port names, loopback and Ethernet descriptions and power management all come back empty, so the
 * caller has to handle a null PortDetails.PortName, map or string.
 */
package com.belvevan.oms1350.otnUnitTest;

import com.nokia.eqm.eqmws.ports.PortDetails;
import com.nokia.eqm.eqmws.ports.PortDetailsInterface;

import java.util.Map;

public class EqmUTStubPortDetailsServiceImpl implements PortDetailsInterface {
	@Override
	public String getPluggableModuleType(String neName, String grpname, String agent) {
		return null;
	}

	@Override
	public PortDetails.PortName getPortDescription(String neName, String grpname, String sh, String slot, String port) {
		return null;
	}

	/**
	 * Returns null, not the passed map, so attributes supplied in arg4 are not echoed back.
	 */
	@Override
	public Map<String, String> getPortDescription(String arg0, String arg1, String arg2, String arg3, Map<String, String> arg4) {
		return null;
	}

	@Override
	public String  getPortDescriptionForLoopBack(String arg0, String arg1, String arg2, String arg3, String arg4) {
		return null;
	}

	@Override
	public PortDetails.PortName getPortPowerManagement(String arg0, String arg1, String arg2, String arg3, String arg4) {
		return null;
	}

	@Override
	public PortDetails.PortName getEthernetPortDescription(String arg0, String arg1, String arg2, String arg3, String arg4) {
		return null;
	}

	@Override
	public PortDetails.PortName getPortDescription(String neName, String grpname, String sh, String slot) {
		return null;
	}

	/**
	 * The isThroughRestAPI flag makes no difference here.
	 */
	@Override
	public PortDetails.PortName getPortDescription(String arg0, String arg1, String arg2, String arg3, String arg4, boolean isThroughRestAPI) {
		return null;
	}
}
