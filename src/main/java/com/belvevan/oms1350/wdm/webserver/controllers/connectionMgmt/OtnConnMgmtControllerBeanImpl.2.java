package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;
import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.NetworkConnectionServiceHelperUtilities;
import com.belvevan.oms1350.wdm.appserver.nad.NADContextHolder;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.rest.model.PGObject;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResultCallBack;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.NIMConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;
import jakarta.servlet.http.HttpSession;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.context.request.async.DeferredResult;

/**
 * Controller bean that turns OTN connection REST actions into asynchronous gateway requests. Each
 * method returns a DeferredResult right away; it is completed later by a response handler when the
 * gateway future finishes.
 */
public class OtnConnMgmtControllerBeanImpl implements OtnConnMgmtControllerBean {

	static final Logger log = LoggerFactory.getLogger(OtnConnMgmtControllerBeanImpl.class);
	
	@Autowired
	NCBrowserJdbcDao connBrowserDaoServiceRate;

	@Autowired
	@Qualifier("otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;

	@Override
	public DeferredResult<OtnConnectionResponse> actionConnection(final long id, final String orderNumber,
			final long orderId, final String type, HttpSession httpSession, Locale locale, String connName,
			String requestId, final Object asyncCallback) {

		String serviceName = "ActionConnection";

		// The lock is validated before the operation is created, so a rejected action logs no
		// activity and sends no request.
		validateLockOnActionConnection(id, type);
		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;

		operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
		final ConnFilterParams conn = new ConnFilterParams();
		

		conn.setConnectionid(id);
		conn.setOrdernumber(orderNumber);
		conn.setOrderid(orderId);
		conn.setActiontype(type);
		conn.setConnectionname(connName);
		conn.set("type", type);

		operation.setUserLabel(connName);

		// The NAD context is copied onto the request only when one is bound to the current thread.
		if (NADContextHolder.getNadContext() != null)
			operation.getRequest().setNadString(NADContextHolder.getNadContext());
		String[] targetObjects = { connName };
		operation.logActivity(type, targetObjects);
		if (requestId != null) {
			// A non-numeric requestId throws NumberFormatException here, after the activity has
			// already been logged.
			operation.getRequest().setRequestId(Long.valueOf(requestId));
		}
		
		if (asyncCallback != null) {
			log.info("Action Connection : asyncCallback= {}", asyncCallback);
		}
		
		OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation,
				getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();

		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		// An async callback gets job updates instead of the plain response handler
		if (asyncCallback != null) {
			// The job update handler uses the bean's own locale, not the caller's locale.
			OtnConnectionJobUpdateResponseHandler handler = new OtnConnectionJobUpdateResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(), otnDeferred);
			handler.setCallbackObj(asyncCallback);
			rx.setCallback(handler);
		} else {
			rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
		}
		// The callback is set on the listener before the future is registered, so a response that
		// arrives early still finds its handler.
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
				.serviceRequest(ConnectionLCServiceMessage.actionConnection(operation.getRequest(), conn));
		rx.addListener(future);

		return result;
	}

	@Override
	public DeferredResult<OtnConnectionResponse> moveConnection(final long id, final String orderNumber,
			final long orderId, final String type, HttpSession httpSession, Locale locale, String connName) {

		String serviceName = "MoveConnection";
		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;

		operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
		final ConnFilterParams conn = new ConnFilterParams();
		

		conn.setConnectionid(id);
		conn.setOrdernumber(orderNumber);
		conn.setOrderid(orderId);
		conn.setActiontype(type);
		conn.setConnectionname(connName);
		conn.set("type", type);

		operation.setUserLabel(connName);
		String[] targetObjects = { connName };
		operation.logActivity(type, targetObjects);

		OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation,
				getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();

		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
				.serviceRequest(ConnectionLCServiceMessage.moveConnection(operation.getRequest(), conn));
		rx.addListener(future);
		return result;
	}

	@Override
	public DeferredResult<OtnConnectionResponse> abortConnection(final long id, final String orderNumber,
			final long orderId, final String type, HttpSession httpSession, Locale locale, String connName) {

		String serviceName = "AbortConnection";
		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;

		operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
		final ConnFilterParams conn = new ConnFilterParams();
		

		conn.setConnectionid(id);
		conn.setOrdernumber(orderNumber);
		conn.setOrderid(orderId);
		conn.setActiontype(type);
		conn.setConnectionname(connName);
		conn.set("type", type);

		operation.setUserLabel(connName);
		String[] targetObjects = { connName };
		// Abort logs the activity under the service name, whereas action and move log it under the
		// requested type.
		operation.logActivity(serviceName, targetObjects);

		OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation,
				getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();

		
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
		CompletableFuture<WdmResponse> future =  getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.abortConnection(operation.getRequest(), conn));
		rx.addListener(future);
		return result;
	}

	@Override
	public DeferredResult<OtnConnectionResponse> nimConnection(NIMConnectionRequest req, HttpSession httpSession,
			Locale locale) {
		String serviceName = "NIMConnection";
		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;
		String type = req.getOperation();
		String id = req.getConnectionid();
		String connName = req.getConnectionName();

		if (type != null) {
			// The operation name is picked by substring, so any type containing "enable" maps to
			// the enable service. A type that matches neither keeps "NIMConnection".
			if (type.contains("enable")) {
				serviceName = "NIMConnectionEnable";
			} else if (type.contains("disable")) {
				serviceName = "NIMConnectionDisable";
			}
		}

		operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
		final ConnFilterParams conn = new ConnFilterParams();
		

		conn.setConnectionid(id);
		conn.setOrdernumber(req.getOrdernumber());
		conn.setOrderid(req.getOrderid());
		conn.setActiontype(type);
		conn.setConnectionname(connName);
		conn.set("type", type);

		operation.setUserLabel(connName);
		String[] targetObjects = { connName };
		// Several comma separated ids are logged as a count instead of a name, for example
		// "11,12,13" gives "3 Connections". A single id keeps the connection name.
		if (id != null) {
			String[] connArr = id.split(",");

			if (connArr != null && connArr.length > 1) {
				String logText = connArr.length+" Connections";
				String[] logTexts = {logText};
				targetObjects = logTexts;
			}
		}
		operation.logActivity(serviceName, targetObjects);
		OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation,
				getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();

		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
				.serviceRequest(ConnectionLCServiceMessage.nimConnection(operation.getRequest(), conn));
		rx.addListener(future);
		return result;
	}

	@Override
	public DeferredResult<OtnConnectionResponse> deleteCrossConnection(String neName, String xcName, String sncId,
			HttpSession httpSession, Locale locale) {

		String serviceName = "DeleteCrossConnection";
		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;

		operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
		final ConnFilterParams conn = new ConnFilterParams();
		
		conn.setNeName(neName);
		conn.setXcName(xcName);
		conn.setSncId(sncId);

		operation.setUserLabel(xcName);
		String[] targetObjects = { xcName };
		operation.logActivity(serviceName, targetObjects);

		OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation,
				getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();

		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		OtnConnectionResponseHandler responseHandler = new OtnConnectionResponseHandler(operation, locale,
				otnDeferred);
		// For cross-connections, the handler is asked to update the activity log target object
		// when the response arrives.
		responseHandler.setActivityLogTargetObjectUpdate(true );
		rx.setCallback(responseHandler);
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
				.serviceRequest(ConnectionLCServiceMessage.deleteCrossConnection(operation.getRequest(), conn));
		rx.addListener(future);
		return result;
	}

	@Override
	public DeferredResult<OtnConnectionResponse> createCrossConnection(String neId, String aEnd, String zEnd,
			String cdrChannelId, String cdrChannelRate, String cdrChannelLabel, HttpSession httpSession,
			Locale locale) {

		String serviceName = "CreateCrossConnection";

		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;

		operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
		final ConnFilterParams conn = new ConnFilterParams();
		

		conn.setNeName(neId);
		// neId is used both as the NE name and as a parsed integer id. A non-numeric value throws
		// here, after the operation is created but before any activity is logged.
		conn.setNeId(Integer.valueOf(neId));
		conn.setAEnd(aEnd);
		conn.setZEnd(zEnd);
		conn.setCdrChannelId(cdrChannelId);
		conn.setCdrChannelRate(cdrChannelRate);
		conn.setCdrChannelLabel(cdrChannelLabel);

		operation.setUserLabel(cdrChannelId);
		String[] targetObjects = { cdrChannelId };
		operation.logActivity(serviceName, targetObjects);

		OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation,
				getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();

		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		OtnConnectionResponseHandler responseHandler = new OtnConnectionResponseHandler(operation, locale,
				otnDeferred);
		responseHandler.setActivityLogTargetObjectUpdate(true);
		rx.setCallback(responseHandler);

		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
				.serviceRequest(ConnectionLCServiceMessage.createCrossConnection(operation.getRequest(), conn));
		rx.addListener(future);
		return result;
		
	}

	@Override
	public DeferredResult<OtnConnectionResponse> serviceConnection(final long id, final String orderNumber,
			final long orderId, final String type, HttpSession httpSession, Locale locale, String connName, String autoInServiceTimer) {

		String serviceName = "ServiceConnection";

		WdmOperation operation = null;
		NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
		util.setConnBrowser(otnConnBrowser);
		// The connection is read here, before any operation is created or any activity is logged,
		// so a rejected state change leaves no activity entry.
		NetworkConnection netConn = util.getNetworkConnectionsByNcId(id, log);
		int connState = netConn.getConnectionState();
		int existingServiceState = netConn.getSvcState();
		int requestedServiceState = getRequestedServiceStateEnumByType(type);
		// The service rate is looked up separately through the JDBC DAO and is used only for the
		// rate 2 and state 1 rule below.
		int serviceRate = connBrowserDaoServiceRate.getServiceRate(id);

		log.debug("connState: {} and existingServiceState:{} and requestedServiceState: {}", connState, existingServiceState, requestedServiceState);
		
		// Proceed only for connection state 9, a changed service state, and not service rate 2 in service state 1
		if (connState == 9
				&& existingServiceState != requestedServiceState
				&& !(serviceRate == 2 && existingServiceState == 1)) {

			if (type != null && type.indexOf("EnableServiceState") >= 0) {
				serviceName = "ServiceConnectionEnable";
			} else if (type != null && type.indexOf("DisableServiceState") >= 0) {
				serviceName = "ServiceConnectionDisable";
			} else if (type != null && type.indexOf("MaintenanceServiceState") >= 0) {
				serviceName = "ServiceConnectionMaintenance";
			} else if ((type != null) && (type.indexOf("AinsServiceState") >= 0)) {
				serviceName = "ServiceConnectionAins";
			}
			// This test is separate from the chain above, so "UpdateAinsTimer" in the type
			// overrides any state-based service name picked there.
			if ((type != null) && (type.indexOf("UpdateAinsTimer") >= 0)) {
				serviceName = "UpdateServiceConnectionAinsTimer";
			}
			
		} else if(serviceRate == 2 && existingServiceState == 1){
			throw new OtnConnectionRuntimeException("I18N_Invalid_Operation", operation);
		}else if (existingServiceState == requestedServiceState) {
			throw new OtnConnectionRuntimeException("I18N_Same_State", operation);
		} else {
			throw new OtnConnectionRuntimeException("I18N_Invalid_State", operation);
		}

		DeferredResult<OtnConnectionResponse> result = null;

		operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
		final ConnFilterParams conn = new ConnFilterParams();
		

		conn.setConnectionid(id);
		conn.setOrdernumber(orderNumber);
		conn.setOrderid(orderId);
		conn.setActiontype(type);
		conn.setConnectionname(connName);
		conn.setAinsTimer(autoInServiceTimer);
		conn.set("type", type);

		operation.setUserLabel(connName);
		String[] targetObjects = { connName};
		// The activity is logged under the raw type, not under the service name derived above.
		operation.logActivity(type, targetObjects);

		OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation,
				getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();

		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
				.serviceRequest(ConnectionLCServiceMessage.serviceConnection(operation.getRequest(), conn));
		rx.addListener(future);

		return result;

	}
	
	@Override
	public DeferredResult<OtnConnectionResponse> manageConnection(final String id, final String orderNumber,
			final String orderId, final String type, HttpSession httpSession, Locale locale, String connName, String requestId) {
		//Separate Broadcast connections
		List<Long> boardcastConnectionList = new ArrayList<Long>();
		List<Long> nonBoardcastConnectionList = new ArrayList<Long>();
		List<Long> ncList = new ArrayList<Long>();
		List<NetworkConnection> netConnList = new ArrayList<NetworkConnection>();
		boolean isBoardcast = false; 
		String ncIdListStr = id;
		if (ncIdListStr != null && ncIdListStr.length() > 0) {
			// Ids are comma separated and trimmed, so " 7, 8" gives [7, 8]. A non-numeric token
			// makes Long.parseLong throw before any lookup. A null or empty id leaves the list
			// empty and falls through to the non-broadcast call with the original id.
			ncList = Stream.of(ncIdListStr.split(",")).map(String::trim).map(Long::parseLong).collect(Collectors.toList());
		}
		NetworkConnection conn = null;
		NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
		util.setConnBrowser(otnConnBrowser);
		for (Long l : ncList) {
			long connectionid = l;
			conn = util.getNetworkConnectionsByNcId(connectionid, log);
			// Connection type 5 is a broadcast connection
			if(conn.getConnectionType() == 5) {
				boardcastConnectionList.add(connectionid);
				isBoardcast = true;
			}else {
				nonBoardcastConnectionList.add(connectionid);
			}
		}
		
		log.info("boardcastConnectionList::{} and nonBoardcastConnectionList::{} and isBoardcast::{}",boardcastConnectionList,nonBoardcastConnectionList,isBoardcast);
		
		if(isBoardcast) {
			// With more than one match, the id string is rebuilt from the filtered, trimmed ids,
			// for example "7,8". With one match, the caller's original string is passed on as
			// given.
			if(boardcastConnectionList.size()>1) {
				String ids = boardcastConnectionList.stream()
				.map(Object::toString)
				.collect(Collectors.joining(","));
				return manageConnectionForBoardCastDropPortCall(null, ids, type, connName, requestId, null);
			} else {
				return manageConnectionForBoardCastDropPortCall(null, id, type, connName, requestId, null);
			}
		} else {
			// Mixed input never reaches here, because one broadcast id sends everything to the
			// broadcast branch.
			if(nonBoardcastConnectionList.size()>1) {
				String ids = nonBoardcastConnectionList.stream()
				.map(Object::toString)
				.collect(Collectors.joining(","));
				return manageConnection(ids, orderNumber, orderId, type, connName, requestId, null);
			} else {
				return manageConnection(id, orderNumber, orderId, type, connName, requestId, null);
			}
		}
	}
	
	/**
	 * Issues a protection group switch for one PG. The first matching substring in the chain wins,
	 * so the order of the tests decides the command when a type contains several keys. If nothing
	 * matches, the command name stays null and is still set on the PG and used as the activity
	 * type.
	 */
	public DeferredResult<OtnConnectionResponse> manageConnectionForBoardCast(PGObject pg, String type, OtnDeferredResultCallBack callback) {

		String serviceName = "PerformPGSwitch";
		String tmpServiceName = serviceName;
		log.info("type::{}", type);

		String pgCommandName = null;
		if (type != null) {

			if (type.indexOf("ConnSNCPLockout") >= 0) {
				tmpServiceName = "ManageConnectionSNCPLockout";
				pgCommandName = "PGSNCPLockout";
			} else if (type.indexOf("ConnSNCPForceMain") >= 0) {
				tmpServiceName = "ManageConnectionSNCPForceMain";
				pgCommandName = "PGSNCPForceMain";
			} else if (type.indexOf("ConnSNCPForceSpare") >= 0) {
				tmpServiceName = "ManageConnectionSNCPForceSpare";
				pgCommandName = "PGSNCPForceSpare";
			} else if (type.indexOf("ConnSNCPManualMain") >= 0) {
				tmpServiceName = "ManageConnectionSNCPManualMain";
				pgCommandName = "PGSNCPManualMain";
			} else if (type.indexOf("ConnSNCPManualSpare") >= 0) {
				tmpServiceName = "ManageConnectionSNCPManualSpare";
				pgCommandName = "PGSNCPManualSpare";
			} else if (type.indexOf("ConnSNCPRelease") >= 0) {
				tmpServiceName = "ManageConnectionSNCPRelease";
				pgCommandName = "PGSNCPRelease";
			} else if (type.indexOf("ConnSNCPExercise") >= 0) {
				tmpServiceName = "ManageConnectionExercise";
				pgCommandName = "PGSNCPExercise";
			}
		}

		log.info("pgCommandName {}", pgCommandName);
		pg.setPgCommandName(pgCommandName);

		WdmOperation operation = null;

		// This operation is created without a session and always keeps the "PerformPGSwitch"
		// service name, whichever command was chosen.
		operation = getWdmOperationFactory().createOperation(serviceName);
		log.info(":: Inside manageConnectionForBoardCast::{}", operation.getServiceName());

		DeferredResult<OtnConnectionResponse> result = null;
		OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation,
				getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();
		// The completion callback must be attached before the request is sent so that it sees the
		// response.
		if (callback != null)
			otnDeferred.setOnCompletionCallBack(callback);
		operation.setUserLabel("Protection Group ="+pg.getProtectionGroupId());
		// The activity is logged under the PG command name, so the PG command must be set first.
		operation.logActivity(pg.getPgCommandName(), new String []{pg.getProtectionGroupRef()});
		
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnConnectionResponseHandler(operation, getLocale(), otnDeferred));
		

		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();

		WdmRequest wdmReq = operation.getRequest();

		OtnChannelListMessage message = ConnectionLCServiceMessage.protectionSwitchingAction(wdmReq, pg);
		CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
		rx.addListener(future);

		return result;

	}

	
}
