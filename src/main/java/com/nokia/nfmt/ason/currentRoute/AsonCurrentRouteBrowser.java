/*
 * Declares lookups over ASON trails keyed by Integer ids. They cover protection info and reroute
 * checks for single trails or lists of trail ids, active path details, and ODU trail current
 * routes found by trail id or ASON trail id. They also cover OMS trail connections found by
 * physical link id and an L1 check.
 */
package com.nokia.nfmt.ason.currentRoute;

import com.nokia.oms1350.otn.entities.OtnNetworkconnection;

import com.belvevan.oms1350.ason.common.OduTrail;
import com.nokia.nfmt.gre.model.ActivePathDetails;

import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;
import java.util.List;

public interface AsonCurrentRouteBrowser {

	List<Long> getAnyAsonTrailProtectionInfo(List<Long> trailIds, Integer asonTrailId);

	List<ActivePathDetails> getAsonActivePathDetails(Integer otnNcId);

	AsonTrail getAsonTrail(Integer otnTrailId);

	OduTrail getCurrentRouteOduTrail(Integer trailId);

	OduTrail getCurrentRouteOduTrailByAsonId(Integer asonTrailId);

	List<OtnNetworkconnection> getOmsTrailConn(String physicalLinkId);

	boolean isAnyAsonTrailRerouted(List<Long> trailIds, Integer asonTrailId);

	boolean isAsonTrailRerouted(Integer trailId, Integer asonTrailId);

	/**
	 * With a primitive int trail id a call binds to this overload, while an Integer binds to the
	 * one above, because Java prefers matches without boxing or unboxing.
	 */
	boolean isAsonTrailRerouted(int trailId, Integer asonTrailId);

	boolean isL1Connection(Integer otnTrailId);
}
