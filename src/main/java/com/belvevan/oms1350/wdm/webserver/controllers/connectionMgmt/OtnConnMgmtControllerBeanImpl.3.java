package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.wdm.appserver.common.WdmOperationImpl;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.modify.cm.ConnectionModifyRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.restsvcs.ConnectionObjectFactory;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.belvevan.oms1350.wdm.rest.model.PGObject;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResultCallBack;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.RenameConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ProtectionGroupInventoryHelper;
import jakarta.servlet.http.HttpSession;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * Class that implements the actions supported on the Connection Management page.
 */
public class OtnConnMgmtControllerBeanImpl implements OtnConnMgmtControllerBean {

	static final Logger log = LoggerFactory.getLogger(OtnConnMgmtControllerBeanImpl.class);

	@Autowired
	@Qualifier("connectionInventoryHelper")
	ConnectionObjectFactory connObjectFactory;


    @Autowired
    ProtectionGroupInventoryHelper protectionHelper;
    
    @Autowired
    private TPBrowserService tpBrowser;
    
    @Autowired
    private ConnectionBrowserDAO connBrowserDao;

	public DeferredResult<OtnConnectionResponse> manageConnectionForBoardCastDropPortCall(PGObject pg, String id,
			String type, String connName, String requestId, final OtnDeferredResultCallBack callback) {
		String serviceName ="PerformPGSwitch";
		String tmpServiceName = serviceName;
		WdmOperation operation = null;
		log.info("type:: {}", type);				
		List<Long> ncList1 = new ArrayList<>();
		List<OtnPSEData> psedList = new ArrayList<>();
		List<PGObject> portDetails = new ArrayList<>();
		if (type != null) {
			// Matching uses indexOf, so type may carry the token anywhere inside it; the first
			// match in this order wins, so a type containing both "ConnSNCPLockout" and
			// "ConnSNCPRelease" maps to lockout.
			if (type.indexOf("ConnSNCPLockout") >= 0) {
				tmpServiceName = "ManageConnectionSNCPLockout";
			} else if (type.indexOf("ConnSNCPForceMain") >= 0) {
				tmpServiceName = "ManageConnectionSNCPForceMain";
			} else if (type.indexOf("ConnSNCPForceSpare") >= 0) {
				tmpServiceName = "ManageConnectionSNCPForceSpare";
			} else if (type.indexOf("ConnSNCPManualMain") >= 0) {
				tmpServiceName = "ManageConnectionSNCPManualMain";
			} else if (type.indexOf("ConnSNCPManualSpare") >= 0) {
				tmpServiceName = "ManageConnectionSNCPManualSpare";
			} else if (type.indexOf("ConnSNCPRelease") >= 0) {
				tmpServiceName = "ManageConnectionSNCPRelease";
			} else if (type.indexOf("ConnSNCPExercise") >= 0) {
				tmpServiceName = "ManageConnectionExercise";
			}
		}
		// The operation is always created with "PerformPGSwitch"; the name chosen from type above
		// is kept only in tmpServiceName, which nothing here reads.
		operation = getWdmOperationFactory().createOperation(serviceName);
		String ncIdListStr1 = id;
		// An empty or null id leaves ncList1 empty, so no PSE data is fetched and portDetails
		// stays empty. Each comma-separated part is trimmed before parsing, so "12, 34" gives [12,
		// 34]; a non-numeric part throws NumberFormatException.
		if (ncIdListStr1 != null && ncIdListStr1.length() > 0) {
			ncList1 = Stream.of(ncIdListStr1.split(",")).map(String::trim).map(Long::parseLong)
					.collect(Collectors.toList());
		}
		for (Long connId : ncList1) {
			psedList.addAll(connBrowserDao.getAllOtnPSEData(connId, false));
		}
		// portDetails is filled in place and must be ready before either multi-select or
		// single-connection branch uses it.
		getPortData(psedList, portDetails);

		// Multi-select is decided from the raw id string, so the same portDetails list is passed
		// whether one or several connections were given.
		if (getOtnConnMgmtControllerMultiSelect().isMultiSelect(id)) {
			log.info("Inside Board Cast Multiselection::");
			return getOtnConnMgmtControllerMultiSelect().manageConnectionForBoardCastProtectedServiceForMultiSelect(operation,id, portDetails, type);
		}else {
			log.info("Inside Board Cast Single Connection::");
			return getOtnConnMgmtControllerMultiSelect().manageConnectionForBoardCastProtectedServiceJobForAllDropPort(operation, portDetails, type);
		}
	}
    

	/**
	 * Builds one PGObject per PSE entry whose position is "ZEND" (case-insensitive); other
	 * positions are skipped. Results are appended to mappedData, which the caller owns. A null
	 * psedList adds nothing. An entry with a null position throws NullPointerException.
	 */
	private void  getPortData(List<OtnPSEData> psedList, List<PGObject> mappedData) {
    	log.info("Inside get portData :: psedList:: {}", psedList);
    	Map<Long, TPData> tpDataMap = new HashMap<Long, TPData>();
    	if (psedList == null) {
            return;
        }


        for (int i = 0; i < psedList.size(); i++) {
            PGObject pg = new PGObject();
            if(psedList.get(i).getPosition().equalsIgnoreCase("ZEND")) {
            pg.id = String.valueOf(psedList.get(i).getId());
            pg.sncId = String.valueOf(psedList.get(i).getId());
            // String.valueOf turns a null reliable TP id into the text "null" for the protection
            // group id.
            Long reliableTpId = psedList.get(i).getOtnReliableTpId();
            pg.setProtectionGroupId(String.valueOf(reliableTpId));
            pg.setConnectionId(String.valueOf(psedList.get(i).getOtnNcId()));
            pg.setProtectionGroupRef(String.valueOf(psedList.get(i).getReliableTpNativeName()));
            
            TPBrowserRequest filter = new TPBrowserRequest();
            // Request type 8 selects the port lookup used here; the response is then queried by
            // the same reliable TP id.
            filter.requestType = 8;
            filter.setTpId(reliableTpId);
            TPBrowserResponse rsp = tpBrowser.getAllPorts(null, filter);
            TPData reliableTp = rsp.getTP(reliableTpId);

            // If the reliable TP is not found, the object is still added but without NE and port
            // ids.
            if (reliableTp != null) {
                long neId = reliableTp.getNeId();

                pg.setNeId(String.valueOf(neId));
                pg.setNeName(reliableTp.getNeName());

                // Working and protection ports are looked up on the same NE and at the reliable
                // TP's layer rate, so a port at another rate is not matched and its id stays
                // unset.
                int rate = reliableTp.getLayerRate();
                TPData workingTp = protectionHelper.getTpByNeIdAndTpNameAndTpRate(neId, psedList.get(i).getWorkingTpNativeName(), rate);
                TPData protectionTp = protectionHelper.getTpByNeIdAndTpNameAndTpRate(neId, psedList.get(i).getProtectionTpNativeName(), rate);
                if (workingTp != null) {
                    tpDataMap.put(workingTp.getTpId(), workingTp);
                    pg.setWorkingPortId(Long.toString(workingTp.getTpId()));
                }
                if (protectionTp != null) {
                    tpDataMap.put(protectionTp.getTpId(), protectionTp);
                    pg.setProtectionPortId(Long.toString(protectionTp.getTpId()));
                }
            }
            mappedData.add(pg);
            }
        }
    }
	
	/**
	 * Single connections go through the full request and listener setup below; multi-select ids
	 * are handed off before any ConnFilterParams are built.
	 */
	public DeferredResult<OtnConnectionResponse> manageConnection(final String id, final String orderNumber,
			final String orderId, final String type, String connName, String requestId,
			final OtnDeferredResultCallBack callback) {

		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;
		String serviceName = "ManageConnection";
		log.info("type:: {}", type);
		if (type != null) {
			if (type.indexOf("ConnSNCPLockout") >= 0) {
				serviceName = "ManageConnectionSNCPLockout";
			} else if (type.indexOf("ConnSNCPForceMain") >= 0) {
				serviceName = "ManageConnectionSNCPForceMain";
			} else if (type.indexOf("ConnSNCPForceSpare") >= 0) {
				serviceName = "ManageConnectionSNCPForceSpare";
			} else if (type.indexOf("ConnSNCPManualMain") >= 0) {
				serviceName = "ManageConnectionSNCPManualMain";
			} else if (type.indexOf("ConnSNCPManualSpare") >= 0) {
				serviceName = "ManageConnectionSNCPManualSpare";
			} else if (type.indexOf("ConnSNCPRelease") >= 0) {
				serviceName = "ManageConnectionSNCPRelease";
			} else if (type.indexOf("ConnSNCPExercise") >= 0) {
				serviceName = "ManageConnectionExercise";
			}
		}
		operation = getWdmOperationFactory().createOperation(serviceName);

		// This check must stay before Long.valueOf(id) below, which would throw
		// NumberFormatException on a comma-separated list.
		if (getOtnConnMgmtControllerMultiSelect().isMultiSelect(id)) {
			return getOtnConnMgmtControllerMultiSelect().manageConnectionForProtectedService(operation, id, type);
		}
		ConnFilterParams conn = new ConnFilterParams();
		conn.setConnectionid(id);
		conn.setOrdernumber(orderNumber);
		// A single-space or empty orderId is treated as absent and not sent.
		if (orderId != null && !" ".equals(orderId) && !orderId.isEmpty()) {
			conn.setOrderid(orderId);
		}
		conn.setActiontype(type);
		conn.setConnectionname(connName);
		conn.set("type", type);
		// connName is replaced by the stored name, so the name passed in reaches the request only
		// through conn, not the activity log or job listener.
		connName = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME", Long.valueOf(id));
		operation.setUserLabel(type + ": " + conn.getConnectionname());
		String [] targetObjects = {connName};
		log.debug("target objects displayed {}", targetObjects);
		operation.logActivity(serviceName, targetObjects);
		((WdmOperationImpl) operation).setRequestId(requestId);
        log.info("RequestId for {} is changed to {} and response channel should be /oms1350/events/otn/prov/jobEvent/{}", serviceName, requestId, operation.getRequestId());
		OtnDeferredResult<OtnConnectionResponse> otnDeferred =
				new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(),
						getLocale());	
		result = otnDeferred.getDeferredResult();

		if (callback != null) {
			otnDeferred.setOnCompletionCallBack(callback);
		}

		// Two callbacks are registered on rx: the response handler and the job update handler,
		// which also accepts request ids matched by connection name.
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();

		OtnConnectionResponseHandler responseHandler =
				new OtnConnectionResponseHandler(operation, getLocale(), otnDeferred);

		responseHandler.setActivityLogTargetObjectUpdate(true);
		rx.setCallback(responseHandler);
		log.info("While manage connection status is updating on Notification channel");
		OtnConnectionJobUpdateResponseHandler handler =
				new OtnConnectionJobUpdateResponseHandler(operation, getWdmI18nMessageFactory(),
						getLocale(), otnDeferred);
		(handler.getOtnConnectionJobUpdateResponseListener())
				.acceptAdditionalRequestIdBasedOnConnectionName(connName);
		rx.setCallback(handler);
		// The listener is attached after the request is sent; both handlers must be registered
		// before addListener so no response is missed.
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
				.serviceRequest(ConnectionLCServiceMessage.manageConnection(operation.getRequest(), conn));
 
		rx.addListener(future);
		return result;
	}
	@Override
	public DeferredResult<OtnConnectionResponse> asapConnection(final long id, final String orderNumber,
			final long orderId, final String type, HttpSession httpSession, Locale locale, String connName) {
		String serviceName = "AsapConnection";
		// An unrecognised or null type keeps the default "AsapConnection", the same name used for
		// the system-default token.
		if (type != null && type.indexOf("NtwConnManualEnableASAP") >= 0) {
			serviceName = "AsapConnectionEnable";
		} else if (type != null && type.indexOf("NtwConnManualDisableASAP") >= 0) {
			serviceName = "AsapConnectionDisable";
		} else if (type != null && type.indexOf("NtwConnManualSysDefaultASAP") >= 0) {
			serviceName = "AsapConnection";
		}
		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;
		operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
		ConnFilterParams conn = new ConnFilterParams();
		conn.setConnectionid(id);
		conn.setOrdernumber(orderNumber);
		conn.setOrderid(orderId);
		conn.setActiontype(type);
		conn.setConnectionname(connName);
		conn.set("type", type);

		operation.setUserLabel(connName);
		String [] targetObjects = {connName};
		operation.logActivity(type, targetObjects, conn);
		
		OtnDeferredResult<OtnConnectionResponse> otnDeferred =
				new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
				.serviceRequest(ConnectionLCServiceMessage.asapConnection(operation.getRequest(), conn));
		rx.addListener(future);
		return result;
	}
	
	@Override
	public DeferredResult<OtnAsapConnectionResponse> updateAsapByLayerRate(long asapId, String rate) {
		DeferredResult<OtnAsapConnectionResponse> result = null;
		String serviceName = "UpdateASAPConnection";
		WdmOperation operation = null;
		ConnectionModifyRequest modReq = new ConnectionModifyRequest();
		modReq.setConnectionModifyType(ConnectionModifyRequest.NC_MODIFY_ASAPID);
		NamedFilter namedFilter = new NamedFilter();
		// The rate suffix is turned into a layer rate name, e.g. rate "ODU2" becomes
		// "Wdm_LayerRate_ODU2", whose integer value is sent as the "ncratelist" filter.
		String layerRate = "Wdm_LayerRate_" + rate;
		namedFilter.addFilter("ncratelist", Integer.toString(getConnectionRateAsInt(layerRate)));
		modReq.setNamedFilter(namedFilter);

		NetworkConnection nc = new NetworkConnection();
		// Only the ASAP id is set on the connection; the modify type tells the server which field
		// to change.
		nc.setAsapId(asapId);
		modReq.setNetworkConnection(nc);

		operation = getWdmOperationFactory().createOperation(serviceName);
		operation.setUserLabel(rate);
		String[] targetObjects = { "Rate : " + rate };
		operation.logActivity(serviceName, targetObjects);

		OtnDeferredResult<OtnAsapConnectionResponse> otnDeferred = new OtnDeferredResult<OtnAsapConnectionResponse>(
				operation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();

		OtnListenableWdmResponseHandler rx = createWdmResponseListener();

		rx.setCallback(new OtnModifyASAPConnectionResponseHandler(operation, getLocale(), otnDeferred));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage
				.updateASAPConnection(operation.getRequest(), modReq, getServletRequest()));

		rx.addListener(future);
		return result;
	}
	
	public DeferredResult<OtnConnectionResponse> updateNetworkConnectionNameAndAlias(long id, String oldConnName,
																					 String newConnName, String custName, final OtnDeferredResultCallBack callback) {
		RenameConnectionRequest req = new RenameConnectionRequest();
		req.setOldConnName(oldConnName);
		req.setNewConnName(newConnName);
		req.setNewCustomerName(custName);
		return  updateNetworkConnectionNameAndAlias(id,req,callback);
	}

	@Override
	public DeferredResult<OtnConnectionResponse> updateNetworkConnectionNameAndAlias(RenameConnectionRequest req, boolean isAutoGenConnName) {

		DeferredResult<OtnConnectionResponse> result = null;
		String serviceName = "RenameConnNameOrAlias";
		WdmOperation operation =  null;
		operation = getWdmOperationFactory().createOperation(serviceName);
		// Only multi-select id lists are handled; for a single id this method returns null, so the
		// caller must cope with a null result.
		String connIds = req.getConnIds();
		if(getOtnConnMgmtControllerMultiSelect().isMultiSelect(connIds)) {
			// Ids are parsed as int here, unlike the long ids elsewhere, and duplicates collapse
			// in the set; a non-numeric or blank part throws NumberFormatException.
			Set<Integer> connIdSet = Arrays.asList(connIds.split(",")).stream().map(x -> Integer.parseInt(x)).collect(Collectors.toSet());
			Map<Integer, String> connIdNameMap  =  connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME", connIdSet );
			req.setConnIdNameMap(connIdNameMap);
			return getOtnConnMgmtControllerMultiSelect().updateNetworkConnectionNameAndAlias(connIds, isAutoGenConnName, req, operation);
		}
		return result;
	}
	
	@Override
	public DeferredResult<OtnConnectionResponse> updateNetworkConnectionNameAndAlias(long id, RenameConnectionRequest req) {
		// A null callback means no completion callback is registered on the result.
		return updateNetworkConnectionNameAndAlias(id, req,null);
	}


}
