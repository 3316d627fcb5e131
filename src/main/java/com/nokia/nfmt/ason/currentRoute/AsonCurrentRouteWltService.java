package com.nokia.nfmt.ason.currentRoute;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathResponse;
import com.belvevan.oms1350.wdm.common.model.wlt.WdmWltConnectionOpticalPowerDetailsDataInfo;
import com.lucent.oms.idl.dsConnData.TopologyData_T;

import com.belvevan.oms1350.ason.common.OduTrail;
import com.lucent.oms.idl.dsConnData.CrossConnect_T;
import com.nokia.oms1350.otn.ason.nml.entities.CurrentRouteView;
import java.util.List;

public interface AsonCurrentRouteWltService {

	List<CrossConnect_T> constructPhotonicCrossConnect(OduTrail arg0, List<CurrentRouteView> arg1);

	TopologyData_T[] getInternalTopologyForXCs(List<CrossConnect_T> arg0, int arg1);

	void findAsonCurrentRoutesForOduTrails(List<Integer> arg0, AsonCurrentRouteResp arg1);

	SignalPathResponse getInternalTopologyOnCurrentRouteForODUk(Integer arg0, String arg1, SignalPathResponse arg2);

	Integer getSncOtnIdFromOtnId(Integer arg0);

	boolean isAsonTrailRerouted(Integer arg0);

	boolean isL0Connection(Integer arg0);

	boolean isL1Connection(Integer arg0);

	void transformOduTrailCurrentRoute(OduTrail arg0, boolean arg1, SignalPathResponse arg2);

	void updateEndPointsOfCurrentRoute(Integer arg0, String arg1, WdmWltConnectionOpticalPowerDetailsDataInfo arg2);

	void updateSignalPathResponseWithOTUCurrentRoute(TopologyData_T[] arg0, SignalPathResponse arg1, List<CurrentRouteView> arg2, boolean arg3, OduTrail arg4);
}
