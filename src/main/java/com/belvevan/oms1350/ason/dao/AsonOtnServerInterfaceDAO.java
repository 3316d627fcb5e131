package com.belvevan.oms1350.ason.dao;

import com.nokia.nfmt.gre.pathfinderagent.AsonRerouteData;
import com.nokia.nfmt.model.AsonOtnServer;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;

import java.util.List;

/** The OTN servers (server trails and links) of ASON trails and their reroute data. */
public interface AsonOtnServerInterfaceDAO {

	/**
	 * Always starts from an empty list.
	 */
	List<AsonOtnServer> getAsonOtnServerDetails(AsonTrail asonTrail);

	/** The servers of the trail added to the given list. */
	List<AsonOtnServer> getAsonOtnServerDetails(AsonTrail asonTrail, List<AsonOtnServer> servers);

	List<AsonRerouteData> getAsonOtneXprteDetails(Integer trailId);

	/**
	 * Takes a 3R id, not a trail id.
	 */
	List<AsonRerouteData> getFilterToOmsTrailMapDetails(Integer threeRId);

	List<AsonRerouteData> getThreeRDetails(Integer trailId);
}
