package com.nokia.eqm.eqmws.ports;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the equipment manager's port descriptions, which are not part of this build. It
 * answers as an equipment manager that manages no network element: it knows no port, so it has no
 * description (null) and no attributes (an empty map).
 */
@Component("portDetails")
public class PortDetailsStandIn implements PortDetailsInterface {

	@Override
	public String getPluggableModuleType(String neName, String grpname, String agent) {
		return null;
	}

	@Override
	public PortDetails.PortName getPortDescription(String neName, String grpname, String sh, String slot, String port) {
		return null;
	}

	@Override
	public Map<String, String> getPortDescription(String arg0, String arg1, String arg2, String arg3,
			Map<String, String> arg4) {
		return new HashMap<>();
	}

	@Override
	public String getPortDescriptionForLoopBack(String arg0, String arg1, String arg2, String arg3, String arg4) {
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

	@Override
	public PortDetails.PortName getPortDescription(String neName, String grpname, String sh, String slot, String port,
			boolean isThroughRestAPI) {
		return null;
	}
}
