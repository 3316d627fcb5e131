package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.common.WdmRequestImpl;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.RoutingDisplayResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.RouteBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.CircuitPackObjectHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.RDLinkObjectHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.RDPortObjectHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.SupplementalConnectionData;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class ConnectionRouteInventoryHelper extends BaseInventoryHelper {

	protected final static Logger logger = LoggerFactory.getLogger(ConnectionRouteInventoryHelper.class);


	/**
	 * This method will provide the E2E circuit pack route for a given connection id
	 * @param   id
	 *             - required;
	 * @param 	connType
	 *             - optional;
	 * @param   isCurRoute
	 * 			   - required
	 * @param   rdFilter
	 *             - optional nccid filter
	 * @return
	 *         WdmResponse
	 */
	public WdmResponse getE2EGraphicalRouteDisplayData(String id, String connType, boolean isCurRoute,
			NamedFilter rdFilter) {

		WdmRequest hdr = new WdmRequestImpl();
		RoutingDisplayResponse resp = new RoutingDisplayResponse(hdr);


		String connId = id;
		// Long.parseLong throws NumberFormatException for a null or non-numeric id; this runs
		// before the try block, so that exception leaves the method instead of becoming a failed
		// response.
		hdr.setRequestId(Long.valueOf(Long.parseLong(connId)).longValue());

		NetworkConnection filter = new NetworkConnection();
		// filter is built but not passed to any call below.
		filter.setObjectType(connType);
		try {
			RouteBrowserResponse svcRsp = getE2ERoutesOfConnection(id, isCurRoute, rdFilter);
			
			Map<Long, NetworkConnection> conns =  svcRsp.getConnDetails();
			
			// Each connection is enriched from the same service response before mapping, so the
			// mapped objects carry that data.
			for (Map.Entry<Long, NetworkConnection> entry : conns.entrySet()) {
				NetworkConnection nc = entry.getValue();
				updateNCWithAdditionalData(svcRsp, nc);
			}
			
			boolean isCurrentRoute = svcRsp.isCurrentRoute();

			// map the conn data from the service response to the REST 'model' in response to the client
			SupplementalConnectionData supplData = new SupplementalConnectionData();
			supplData.setNes(svcRsp.getNetworkElements());
			supplData.setNmlAsap(svcRsp.getAsapMap());
		
			ArrayList<ConnectionObject> connObjs = new ArrayList<>();
			connObjs = getConnectionObjectHelper().mapConnectionData(toArrayList(conns), supplData, "");

			// Empty mapping means the connections could not be resolved; status 12 with a null
			// result marks the failure.
			if (CollectionUtils.isEmpty(connObjs)) {
				logger.error("{}.getE2EGraphicalRouteDisplayData() - no connections found: {}",
						getClass().getSimpleName(), conns);
				OtnI18nMessage err = this.getWdmI18nMessageFactory().otnI18nMessage("I18N_FAILED_TO_RESOLVE_CONN");
				resp.setResult(null);
				resp.setResponseFailed(err);
				resp.setResponseStatus(12);
				return resp;
			}
			ConnectionObject startingConnObj = null;
			for( ConnectionObject c : connObjs) {
				if(c.getId().equals(id)) {
					// we found the starting connection data
					startingConnObj = c;
					break;
				}
			}
			// starting connection not in the service response: get it from the connection object factory
			if(startingConnObj == null) {
				// Reached when no mapped connection has an id equal to the given id; if the
				// factory yields null, the next line throws NullPointerException, handled below as
				// a route-not-found failure.
				startingConnObj = (ConnectionObject) this.getConnObjectFactory().getConnectionObject(Long.valueOf(id));
			}
			// Stored as the string "true" or "false" for the client model.
			startingConnObj.isCurrentRouteRD = isCurrentRoute + "";

			// nccid from the filter is carried on the starting conn obj
			if (rdFilter.getFilterValueString("nccid") != null && !rdFilter.getFilterValueString("nccid").isEmpty()) {
				startingConnObj.setNccId(rdFilter.getFilterValueString("nccid"));
			}

			List<Object> objects = processRouteUsingCardLayout(svcRsp, startingConnObj);
			// A route with no card layout objects is reported as not found rather than returned
			// with connections only.
			if (CollectionUtils.isEmpty(objects)) {
				OtnI18nMessage err = this.getWdmI18nMessageFactory().otnI18nMessage("I18N_RouteNotFound_CONNSERVER_EMPTY");
				resp.setResult(null);
				resp.setResponseFailed(err);
				resp.setResponseStatus(12);
				return resp;
			}
			
			// finally add the conns into the head of the List, starting conn first
			objects.addAll(0, connObjs);
			// The starting connection may already be in connObjs after the prepend, so it is
			// removed once and re-added at index 0; remove() drops only the first equal element,
			// so a duplicate copy could remain.
			objects.remove(startingConnObj);
			objects.add(0, startingConnObj);
			
			resp.setResult(objects.toArray());
			return resp;
		} 
		catch (NullPointerException ex) {
			String errorKey = "I18N_RouteNotFound_CONNSERVER_EMPTY";
			OtnI18nMessage err = this.getWdmI18nMessageFactory().otnI18nMessage(errorKey); 

			StringBuilder edbg = new StringBuilder(500);
			edbg.append(getClass().getSimpleName());
			edbg.append(".getE2EGraphicalRouteDisplayData() ** E2E Routing Display Exception: ");
			edbg.append(errorKey); edbg.append("\n - error:"); edbg.append(err.getMessage());
			logger.error("{}", edbg.toString(), ex);

			resp.setResponseFailed(err);
			resp.setResponseStatus(12);
			return resp;
		}
		catch (Exception ex) {
			// IllegalArgumentException is reported with a fixed unsupported-configuration message
			// instead of the one derived from the exception.
			OtnI18nMessage err = this.getWdmI18nMessageFactory().otnI18nMessage(ex);
			String errorKey = err.getMessageId();
			if(ex instanceof IllegalArgumentException) {
				errorKey = "I18N_RouteNotFound_UnsupportedConfiguration";
				err = this.getWdmI18nMessageFactory().otnI18nMessage(errorKey);

			}

			StringBuilder edbg = new StringBuilder(500);
			edbg.append(getClass().getSimpleName());
			edbg.append(".getE2EGraphicalRouteDisplayData() ** E2E Routing Display Exception: ");
			edbg.append(errorKey); edbg.append("\n - error:"); edbg.append(err.getMessage());
			logger.error("{}", edbg.toString(), ex);

			resp.setResponseFailed(err);
			resp.setResponseStatus(12);
			return resp;
		}
	}

	/**
	 * This method is doing a "set" of error activities and then throws the error
	 * @param resp
	 * @param errorReason
	 * @throws Exception
	 */
	public void setErrorResponse(RoutingDisplayResponse resp, String errorReason) throws Exception {
		Exception ex = new Exception(errorReason);
		OtnI18nMessage err = this.getWdmI18nMessageFactory().otnI18nMessage(ex);
		resp.setResult(null);
		resp.setResponseFailed(err);
		resp.setResponseStatus(12);
		throw(ex);
	}

	/* helpers for route display link, port and circuit pack objects */
	RDLinkObjectHelper linkObjectHelper = new RDLinkObjectHelper();
	RDPortObjectHelper rdPortObjectHelper  = new RDPortObjectHelper();
	CircuitPackObjectHelper packObjectHelper = new CircuitPackObjectHelper();


}
