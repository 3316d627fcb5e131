package com.nokia.nfmt.route.analyzer.helper;

import org.springframework.stereotype.Component;

import com.nokia.nfmt.model.ConnectionInfo;

import com.nokia.nfmt.capability.enums.ConnectionStyle;
import com.nokia.nfmt.gre.model.BundledConnectionResource;
import com.nokia.nfmt.gre.model.EndPoint;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.nfmt.model.PhysicalPort;
import com.nokia.nfmt.model.ProvisionableRequest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the route analyzer's packaging of an analyzed multi-layer route into the connections
 * of each layer (a separate server), which is not available here. It knows no layer boundary, so it
 * packages no connection: the map is empty.
 */
@Component("multiLayerConnectionDataHelper")
public class MultiLayerConnectionDataHelper {

	public Map<ConnectionStyle,List<ConnectionInfo>> packageMultiLayeredConnectionsForInterface(Map<ConnectionStyle,List<EndPoint>> multiLayerWorkingRouteData, Map<ConnectionStyle,List<EndPoint>> multiLayerProtectionRouteData, List<Map<ConnectionStyle,List<EndPoint>>> multiLayerAdditionalProtectionRouteData, List<BundledConnectionResource> sortedWorkingBundledResList, List<BundledConnectionResource> sortedProtectionBundledResList, List<List<BundledConnectionResource>> sortedAdditionalProtectionBundledResList, ProvisionableRequest provisionableRequest, OtnRouteRequestResponse routeReqRes, List<PhysicalPort> workingPhysicalPorts, List<PhysicalPort> protPhysicalPorts, List<List<PhysicalPort>> additionalProtPhysicalPorts) {
		return new HashMap<>();
	}
}
