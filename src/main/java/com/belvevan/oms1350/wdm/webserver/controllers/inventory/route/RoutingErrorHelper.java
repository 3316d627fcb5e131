package com.belvevan.oms1350.wdm.webserver.controllers.inventory.route;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OTNError;
import com.belvevan.oms1350.wdm.common.model.RouteDetail;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ConnectionInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionRouteResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.RouteFailureDataResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.SupplementalConnectionData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtilsBean;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Builds routing failure data (attempted partial routes, error messages and corrective actions) by
 * filling in the TextRouteHelper hooks.
 */
@Component
public class RoutingErrorHelper extends TextRouteHelper {


	@Autowired
	@Qualifier("connectionInventoryHelper")
	ConnectionInventoryHelper _connInventoryHelper;

	ConnectionInventoryHelper getConnectionInventoryHelper() {
		return _connInventoryHelper;
	}

	void setConnectionInventoryHelper(ConnectionInventoryHelper h) {
		_connInventoryHelper = h;
	}

	private static long requestId = 0;
	@Autowired
	private RouteBrowser routeBrowser;

	static {
		logger = LoggerFactory.getLogger(RoutingErrorHelper.class);
	}

	public void setRouteBrowser(RouteBrowser b) {
		routeBrowser = b;
	}

	@Override
	public RouteBrowser getRouteBrowser() {
		return routeBrowser;
	}


	public RouteBrowserRequest generateRouteBrowserRequest() {

		RouteBrowserRequest req = new RouteBrowserRequest();
		populateStandardRequestData(req, logger);
		return req;

	}

	/**
	 * ids may list several connection ids. They go through a set first, so duplicates are dropped,
	 * and null sends the request with no connection ids.
	 */
	public RouteBrowserRequest generateRouteBrowserRequest(String ids) {
		RouteBrowserRequest req = generateRouteBrowserRequest();
		if (ids != null) {
			Set<Long> connectionIdSet = parseStringIdsToSetOfLongs(ids);
			List<Long> connectionIdList = new ArrayList<Long>();
			connectionIdList.addAll(connectionIdSet);
			req.setConnectionIds(connectionIdList);
		}
		return req;

	}

	// Get the routing error data given the NPR id
	public ConnectionInventoryResponse getRoutingErrorDataFromNprConnections(
			String nprId) {
		String otnConnectionId = getConnectionInventoryHelper()
				.getOtnConnectionIdFromNprId(nprId);

		return getRoutingErrorData(otnConnectionId);
	}

	public ConnectionRouteResponse getRoutingErrorData(String id) {

		if (id != null) {
			// Long.parseLong throws NumberFormatException for a non-numeric id; the result of the
			// comparison is not acted on.
			if (Long.parseLong(id) <= 0) {
			}
		}

		// generate full service request
		RouteBrowserRequest req = generateRouteBrowserRequest(id);

		// call service
		RouteBrowserResponse svcRsp = getRouteBrowser()
				.getAttemptedRoutesAndFailureDescription(req);

		// convert to rest object
		// then create a CI Response from this
		ConnectionRouteResponse cr_rsp = createCRResponseFromRoutingData(svcRsp);

		// svcRsp was already dereferenced during conversion, so when it is null the code fails
		// before reaching this check.
		if (svcRsp != null) {
			String routesAsStr = printResponse(svcRsp).toString();
			cr_rsp.setRouteDetailsAsString(routesAsStr);
		}
		return cr_rsp;
	}

	// add support to return route error data in the same basic format as the
	// CI,
	// but also incorporate the route error data.
	protected ConnectionRouteResponse createCRResponseFromRoutingData(
			RouteBrowserResponse svcRsp) {

		List<NetworkConnection> conns = new ArrayList<NetworkConnection>();
		Map<Long, List<Long>> ncTpsMap = new LinkedHashMap<>();
		Map<Long, TPData> tpDatas = new LinkedHashMap<>();
		Map<Long, BasicNetworkElement> nes;

		// ncTpsMap and tpDatas stay empty; only the network elements come from the service
		// response.
		nes = svcRsp.getNetworkElements();

		conns.addAll(svcRsp.getConnDetails().values());
		// The last starting connection found is used as the starting connection.
		List<Long> startingConnIds = svcRsp.getStartingConnectionIds();

		NetworkConnection startingConn = null;
		// When there are several starting ids, only the last one is kept; a missing id leaves
		// startingConn null.
		for (Long connId : startingConnIds) {
			startingConn = svcRsp.getConnDetails().get(connId);
		}

		if (startingConn == null) {
			StringBuilder sb = new StringBuilder();
			sb.append(this.getClass().getSimpleName())
					.append(": connection not found, id = ")
					.append(svcRsp.getStartingConnectionIds().toString());
			logger.debug("{}", sb);
		}
		// If no starting connection was found, null is added to the list, because conns never
		// holds null before this point.
		if (!conns.contains(startingConn)) {
			conns.add(startingConn);
		}

		// We don't support paging right now. Going with what we have.

		int maxRecordsInDb = conns.size();

		SupplementalConnectionData supplData = new SupplementalConnectionData();
		supplData.setNes(nes);
		supplData.setNcTpsMap(ncTpsMap);
		supplData.setTpData(tpDatas);

		ConnectionInventoryResponse ci_rsp = getConnectionInventoryResponse(
				conns, maxRecordsInDb, supplData, "");

		return updateResponseWithRoutingData(ci_rsp,
				svcRsp);
	}

	// add support to return route error data in the same basic format as the
	// CI,
	// but also incorporate the route error data.
	protected ConnectionRouteResponse updateResponseWithRoutingData(
			ConnectionInventoryResponse ci_rsp, RouteBrowserResponse svcRsp) {

		RouteFailureDataResponse rsp = new RouteFailureDataResponse();

		// Copying the inventory response into rsp keeps the paging and item fields; if the copy
		// fails, this is only logged at debug level and rsp stays partly filled.
		PropertyUtilsBean util = new PropertyUtilsBean(); // copies properties
		// by reflection through getters and setters
		try {
			util.copyProperties(rsp, ci_rsp);
		} catch (Exception ex) {
			logger.debug("Error in copying properties {}", ex.getStackTrace().toString());
		}

		// add items to the rsp from the svcRsp
		for (OTNError routingError : svcRsp.getRoutingErrors()) {

			rsp.addErrorDetail(routingError.getErrorMessageKey(),
					routingError.getErrorMsgParameters());
			rsp.addCorrectiveAction(routingError.getCorrectiveActionKey(),
					routingError.getCorrectiveActionParameters());
		}

		// add starting NC specially- create the starting conns.
		ArrayList<Object> conns = (ArrayList<Object>) ci_rsp.getItems();

		ArrayList<Object> startingConns = new ArrayList<Object>();

		// Connections are matched by comparing id strings, so a starting id appears once for each
		// matching connection object.
		for (Long startingConnId : getStartingConnectionIds(svcRsp)) {
			for (Object conn : conns) {
				if (conn instanceof ConnectionObject) {
					ConnectionObject connObj = (ConnectionObject) conn;
					if (connObj.id.equals(startingConnId.toString())) {
						startingConns.add(connObj);
					}
				}
			}
		}
		rsp.setStartingConns(startingConns);
		rsp.setNetworkConnections(conns);

		// add item textRoute
		RouteBrowserResponse routeData = svcRsp;
		ArrayList<Object> routeFull = processRouteResponse(routeData);

		ArrayList<Object> textRoute = processTextRoute(routeFull, routeData, false);

		if (textRoute != null) {
			// curItems is not used: the copied items are replaced by the text route, while the
			// connections stay available through setNetworkConnections.
			ArrayList<Object> curItems = (ArrayList<Object>) rsp.getItems();
			ArrayList<Object> newItems = new ArrayList<Object>();
			newItems.addAll(textRoute);
			rsp.setItems(newItems);
		}
		return rsp;
	}

	/*
	 * Overrides of the super class hooks
	 */
	@Override
	public List<Long> getStartingConnectionIds(RouteBrowserResponse resp) {
		return resp.getStartingConnectionIds();
	}

	@Override
	public Long getStartingConnectionIdForRoute(RouteBrowserResponse resp,
												int index) {
		// This always returns the first starting id, whatever the index, so every partial route is
		// attributed to that connection.
		return resp.getStartingConnectionIds().get(0);
	}

	@Override
	public int getNumberOfRoutesToProcess(RouteBrowserResponse resp) {
		// One route is processed per partial (attempted) route in the response.
		return resp.getPartialRouteList().size();
	}

	@Override
	public RouteDetail getStartingConnectionRouteDetails(
			RouteBrowserResponse resp, int index) {

		return resp.getPartialRouteList().get(index);
	}

	@Override
	public boolean includeComponentDetails(Long snccid, Long asontccid,
			Long lccid) {
		// Component details are always included, with no filtering by connection kind.
		return true;
	}

	@Override
	public int getNumRoutesToProcess(ArrayList<Object> routeFull) {
		return routeFull.size();
	}

	@Override
	public int getNumRoutesToProcess(FR_FullRouteDetails routeDetails) {
		return routeDetails.size();
	}

	@Override
	public boolean avoidDuplicateRouteComponents() {
		// Duplicates are kept, so each attempted route appears complete even where routes overlap.
		return false;
	}

	@Override
	public ConnectionRouteHelper.FR_RouteSegmentDetails filterRouteComponentsToProcess(
			FR_RouteSegmentDetails components) {

		return components;
	}

	@Override
	public void addRouteToList(ArrayList<Object> textRouteList,
							   ArrayList<Object> thisRouteList) {

		// config - If this is false, we do not preserve the individual routes
		// Instead segments are overlaid upon each other to maintain
		// a hierarchal, but somewhat confusing data structure.
		boolean maintainEachCompleteRoute = true;

		// Because maintainEachCompleteRoute is fixed at true, each non-empty route is added as its
		// own nested list and the branch path is never taken.
		boolean collapseRedundantStartingSegments = !maintainEachCompleteRoute;

		// Add the route(s) to the list.

		if (thisRouteList != null && !thisRouteList.isEmpty()) {
			if (maintainEachCompleteRoute) {
				textRouteList.add(thisRouteList);
			} else {
				addRouteToListAsNewBranch(textRouteList, thisRouteList);
			}
		}
	}

	// this is for constructing route data as a tree
	// currently not used
	public void addRouteToListAsNewBranch(ArrayList<Object> textRouteList,
										  ArrayList<Object> thisRouteList) {
		// Need to add the route into the existing list as a branch
		// Iterate through the existingRoute and remove the elements
		// from the front till they don't match.
		boolean match = true;
		// The inner loop always compares against the first element of textRouteList. Any nested
		// list counts as a mismatch, so when match fails at x, the tail of thisRouteList from x
		// onward is added as a subList view.
		for (int x = 0; x < thisRouteList.size(); x++) {
			Object newObj = thisRouteList.get(x);
			// In case the match is false, then use this as the starting point
			// for adding a branch
			ArrayList<Object> matchedPortionOfExisting = textRouteList;
			for (int y = 0; y < textRouteList.size(); y++) {
				Object obj = textRouteList.get(y);

				if (obj instanceof ArrayList<?>) {
					ArrayList<Object> oList = (ArrayList<Object>) obj;

					match = false;
				} else if (obj.equals(newObj)) {
				} else {
					match = false;
				}

				if (!match) {
					break;
				}

			}
			if (!match) {
				// we know the extent of partial match
				int partialMatchLen = x;

				List<Object> unmatchedPortionOfNew = thisRouteList.subList(
						partialMatchLen, thisRouteList.size());
				textRouteList.add(unmatchedPortionOfNew);
				break;
			}
		}

	}
}
