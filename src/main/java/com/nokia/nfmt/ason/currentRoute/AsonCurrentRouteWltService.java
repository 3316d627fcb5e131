/*
 * Declares current-route operations for ODU trails. They build photonic cross-connects from
 * current route views, derive internal topology for those cross-connects and fill
 * SignalPathResponse, AsonCurrentRouteResp or optical power details with the result. Several void
 * methods take such an object as an argument, which is their only way to hand back data, so the
 * caller creates it first and reads it afterwards.
 */
package com.nokia.nfmt.ason.currentRoute;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.signalPath.SignalPathResponse;
import com.belvevan.oms1350.wdm.common.model.wlt.WdmWltConnectionOpticalPowerDetailsDataInfo;
import com.lucent.oms.idl.dsConnData.TopologyData_T;

import com.belvevan.oms1350.ason.common.OduTrail;
import com.lucent.oms.idl.dsConnData.CrossConnect_T;
import com.nokia.oms1350.otn.ason.nml.entities.CurrentRouteView;
import java.util.List;

public interface AsonCurrentRouteWltService {

	List<CrossConnect_T> constructPhotonicCrossConnect(OduTrail oduTrail, List<CurrentRouteView> listCRVs);

	/**
	 * The returned TopologyData_T array has the form updateSignalPathResponseWithOTUCurrentRoute
	 * takes as its first argument, so the two calls can be chained.
	 */
	TopologyData_T[] getInternalTopologyForXCs(List<CrossConnect_T> xclist, int oduTrailId);

	void findAsonCurrentRoutesForOduTrails(List<Integer> trailIds, AsonCurrentRouteResp crResp);

	/**
	 * The current route ids are passed as one String, and this interface fixes no format for it.
	 */
	SignalPathResponse getInternalTopologyOnCurrentRouteForODUk(Integer oduNcId, String currentRouteIdList, SignalPathResponse spResp);

	Integer getSncOtnIdFromOtnId(Integer otnTrailId);

	boolean isAsonTrailRerouted(Integer otnTrailId);

	boolean isL0Connection(Integer otnTrailId);

	boolean isL1Connection(Integer otnTrailId);

	void transformOduTrailCurrentRoute(OduTrail oduTrail, boolean isProtectionTrail, SignalPathResponse spResp);

	void updateEndPointsOfCurrentRoute(Integer oduNcId, String currentRouteIdList, WdmWltConnectionOpticalPowerDetailsDataInfo details);

	void updateSignalPathResponseWithOTUCurrentRoute(TopologyData_T[] topologyData, SignalPathResponse spResp, List<CurrentRouteView> listCRVs, boolean isProtection, OduTrail oduTrail);
}
