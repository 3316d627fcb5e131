package com.nokia.nfmt.ason.currentRoute;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathResponse;
import com.belvevan.oms1350.wdm.common.model.wlt.WdmWltConnectionOpticalPowerDetailsDataInfo;
import com.lucent.oms.idl.dsConnData.TopologyData_T;
import com.belvevan.oms1350.ason.common.OduTrail;
import com.lucent.oms.idl.dsConnData.CrossConnect_T;
import com.nokia.oms1350.otn.ason.nml.entities.CurrentRouteView;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the wavelength tracker service of the ASON control plane manager (a separate server),
 * which is not available here. It manages no ASON trail: it builds no photonic cross-connect, finds
 * no internal topology (null) and no SNC (null), adds no current route to the responses it is given
 * (they come back unchanged), and no trail is rerouted or an L0/L1 connection.
 */
@Component("asonCurrentRouteWltService")
public class AsonCurrentRouteWltServiceStandIn implements AsonCurrentRouteWltService {

	@Override
	public List<CrossConnect_T> constructPhotonicCrossConnect(OduTrail oduTrail, List<CurrentRouteView> listCRVs) {
		return new ArrayList<>();
	}

	@Override
	public TopologyData_T[] getInternalTopologyForXCs(List<CrossConnect_T> xclist, int oduTrailId) {
		return null;
	}

	@Override
	public void findAsonCurrentRoutesForOduTrails(List<Integer> trailIds, AsonCurrentRouteResp crResp) {
	}

	@Override
	public SignalPathResponse getInternalTopologyOnCurrentRouteForODUk(Integer oduNcId, String currentRouteIdList, SignalPathResponse spResp) {
		return spResp;
	}

	@Override
	public Integer getSncOtnIdFromOtnId(Integer otnTrailId) {
		return null;
	}

	@Override
	public boolean isAsonTrailRerouted(Integer otnTrailId) {
		return false;
	}

	@Override
	public boolean isL0Connection(Integer otnTrailId) {
		return false;
	}

	@Override
	public boolean isL1Connection(Integer otnTrailId) {
		return false;
	}

	@Override
	public void transformOduTrailCurrentRoute(OduTrail oduTrail, boolean isProtectionTrail, SignalPathResponse spResp) {
	}

	@Override
	public void updateEndPointsOfCurrentRoute(Integer oduNcId, String currentRouteIdList, WdmWltConnectionOpticalPowerDetailsDataInfo details) {
	}

	@Override
	public void updateSignalPathResponseWithOTUCurrentRoute(TopologyData_T[] topologyData, SignalPathResponse spResp, List<CurrentRouteView> listCRVs, boolean isProtection, OduTrail oduTrail) {
	}
}
