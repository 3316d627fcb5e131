package com.belvevan.oms1350.ason.interfaces;

import com.belvevan.oms1350.ason.common.NprResponse;
import com.nokia.oms1350.otn.ason.nml.entities.Trail;

import java.util.List;

/** Commands and inventory on ASON trails through the NPR. */
public interface NprTrailService {

	/** The route answer with the route objects of the response expanded into it. */
	String expandRoute(String response, Trail trail, boolean current, String inventoryTag, List<Object> routeObjects);


	/**
	 * inventory and switchInfo both take a bare boolean flag. switchInfo answers with text,
	 * inventory with an NprResponse.
	 */
	NprResponse inventory(Trail trail, String invTag, String reqId, boolean flag);
	String switchInfo(Trail trail, String reqId, boolean flag);
	void synchCommand(Trail trail, String command, String reqId, String remoteUser);
}
