package com.nokia.nfmt.ason.currentRoute;

import com.nokia.oms1350.otn.entities.OtnNetworkconnection;

import com.belvevan.oms1350.ason.common.OduTrail;
import com.nokia.nfmt.gre.model.ActivePathDetails;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the current-route browser of the ASON control plane manager (a separate server),
 * which is not available here. It manages no ASON trail: no trail, current route or active path is
 * found (null or empty lists), no trail is rerouted, protected or an L1 connection, and no OMS
 * trail runs over a link.
 */
@Component("asonCurrentRouteBrowser")
public class AsonCurrentRouteBrowserStandIn implements AsonCurrentRouteBrowser {

	@Override
	public List<Long> getAnyAsonTrailProtectionInfo(List<Long> trailIds, Integer asonTrailId) {
		return new ArrayList<>();
	}

	@Override
	public List<ActivePathDetails> getAsonActivePathDetails(Integer otnNcId) {
		return new ArrayList<>();
	}

	@Override
	public AsonTrail getAsonTrail(Integer otnTrailId) {
		return null;
	}

	@Override
	public OduTrail getCurrentRouteOduTrail(Integer trailId) {
		return null;
	}

	@Override
	public OduTrail getCurrentRouteOduTrailByAsonId(Integer asonTrailId) {
		return null;
	}

	@Override
	public List<OtnNetworkconnection> getOmsTrailConn(String physicalLinkId) {
		return new ArrayList<>();
	}

	@Override
	public boolean isAnyAsonTrailRerouted(List<Long> trailIds, Integer asonTrailId) {
		return false;
	}

	@Override
	public boolean isAsonTrailRerouted(Integer trailId, Integer asonTrailId) {
		return false;
	}

	@Override
	public boolean isAsonTrailRerouted(int trailId, Integer asonTrailId) {
		return false;
	}

	@Override
	public boolean isL1Connection(Integer otnTrailId) {
		return false;
	}
}
