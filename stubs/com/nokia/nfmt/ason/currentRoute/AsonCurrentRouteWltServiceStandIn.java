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
	public List<CrossConnect_T> constructPhotonicCrossConnect(OduTrail arg0, List<CurrentRouteView> arg1) {
		return new ArrayList<>();
	}

	@Override
	public TopologyData_T[] getInternalTopologyForXCs(List<CrossConnect_T> arg0, int arg1) {
		return null;
	}

	@Override
	public void findAsonCurrentRoutesForOduTrails(List<Integer> arg0, AsonCurrentRouteResp arg1) {
	}

	@Override
	public SignalPathResponse getInternalTopologyOnCurrentRouteForODUk(Integer arg0, String arg1, SignalPathResponse arg2) {
		return arg2;
	}

	@Override
	public Integer getSncOtnIdFromOtnId(Integer arg0) {
		return null;
	}

	@Override
	public boolean isAsonTrailRerouted(Integer arg0) {
		return false;
	}

	@Override
	public boolean isL0Connection(Integer arg0) {
		return false;
	}

	@Override
	public boolean isL1Connection(Integer arg0) {
		return false;
	}

	@Override
	public void transformOduTrailCurrentRoute(OduTrail arg0, boolean arg1, SignalPathResponse arg2) {
	}

	@Override
	public void updateEndPointsOfCurrentRoute(Integer arg0, String arg1, WdmWltConnectionOpticalPowerDetailsDataInfo arg2) {
	}

	@Override
	public void updateSignalPathResponseWithOTUCurrentRoute(TopologyData_T[] arg0, SignalPathResponse arg1, List<CurrentRouteView> arg2, boolean arg3, OduTrail arg4) {
	}
}
