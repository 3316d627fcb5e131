package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.RouteBrowserServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.modify.cm.ConnectionModifyRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnectionLCService;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.interfaces.restsvcs.ConnectionObjectFactory;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.tranform.TransformNetworkReq;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResultCallBack;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.ConnectionParamRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.InsertNodeNewNodeLinkInfo;

import jakarta.annotation.PostConstruct;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;
import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.context.request.async.DeferredResult;

public class OtnConnMgmtControllerBeanImpl implements OtnConnMgmtControllerBean {

	final static Logger log = LoggerFactory.getLogger(OtnConnMgmtControllerBeanImpl.class);

	@Autowired
	ConnectionLCService service;

	@Autowired
	@Qualifier("otnRouteBrowserHelper")
	public RouteBrowserServiceHelper routeBrowserServiceHelper;

	@Autowired
	@Qualifier("connectionInventoryHelper")
	ConnectionObjectFactory connObjectFactory;

	private static String PROP_POLLING_INTERVAL_IN_SEC;
	private static String PROP_MAX_POLLING_ATTEMPTS;
	private static String PROP_TIMEOUT_IN_SEC;

	private static int DEFAULT_POLLING_INTERVAL_IN_SEC;
	private static int DEFAULT_MAX_POLLING_ATTEMPTS;
	private static int DEFAULT_TIMEOUT_IN_SEC;

	private static PropertiesConfiguration propsConfig;


	@Override
	public DeferredResult<OtnConnectionResponse> rerouteVia(long connId, TransformNetworkReq transformNetworkReq, HttpServletRequest servletRequest) {

		log.debug("BEGIN: Transform Network : rerouteVia");

		String serviceName = "RetrieveConnection";
		String connName = transformNetworkReq.getConnName();
		log.info("id= {}, transformNetworkReq = {}", connId, transformNetworkReq);

		// RetrieveConnection based on Id
		HttpSession httpSession = servletRequest.getSession();
		WdmOperation operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
		operation.setCacheSesssion(httpSession);
		log.info("Creating new Operation for {}", serviceName);
		ConnFilterParams conn = new ConnFilterParams();
		conn.setConnectionid(connId);		
		operation.setUserLabel(conn.toString());		

		WdmResponse wdmResponse = service.retrieveConnection(operation.getRequest(), conn);		

		// Build the reroute provisionable from the retrieved connection
		Provisionable provisionable = service.getRerouteViaTempNEProvisionable(connId, transformNetworkReq, wdmResponse);
		// A null provisionable fails synchronously with a RuntimeException before any modify
		// operation is created.
		if(null == provisionable)
			throw new RuntimeException("Invalid Data: error in fetching provisionable connection data for the reroute operation" );
			
		// Modify Route using updated provisionable
		log.info("rerouteVia : provisionable= {}", provisionable);
		DeferredResult<OtnConnectionResponse> result = modifyRoute(connName, httpSession, provisionable);

		log.debug("END: Transform Network : rerouteVia");
		return result;
	}

	private DeferredResult<OtnConnectionResponse> modifyRoute(String connName, HttpSession httpSession, Provisionable provisionable) {

		String modifyServiceName = "ModifyConnection";
		WdmOperation modifyOperation = getWdmOperationFactory().createOperation(modifyServiceName ,httpSession);
		modifyOperation.setCacheSesssion(httpSession);
		modifyOperation.setUserLabel( provisionable.getUserlabel() );

		OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(modifyOperation, getWdmI18nMessageFactory(), getLocale());

		DeferredResult<OtnConnectionResponse> result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();

		// Create and set OtnConnectionJobUpdateResponseHandler to handle status of JOB based on Job-Id
		OtnConnectionJobUpdateResponseHandler handler = new OtnConnectionJobUpdateResponseHandler(modifyOperation, 
				getWdmI18nMessageFactory(), getLocale(), otnDeferred);
		
		// associates with the connectionName
		handler.getOtnConnectionJobUpdateResponseListener().acceptAdditionalRequestIdBasedOnConnectionName(connName);
		rx.setCallback(handler);

		CompletableFuture<WdmResponse> future  = getWdmActionChannelGateway().serviceRequest( 
								ConnectionLCServiceMessage.createConnectionWithHttpReq(modifyOperation.getRequest(), provisionable, null));		
		// The listener is attached only after the request has been submitted; the response handler
		// is responsible for a future that has already completed.
		rx.addListener( future);
		return result;
	}


	@PostConstruct
	void loadProperties() {
		final String fileName = "otnAppConfiguration.properties";
		try {
			// A missing or unreadable file is not fatal. An empty configuration is used instead,
			// so every lookup returns null and the callers fall back to their defaults.
			propsConfig = new PropertiesConfiguration(fileName);

		} catch (ConfigurationException e) {
			log.error("{}", e.toString());
			propsConfig = new PropertiesConfiguration();
		}
		// reload the file when it changes
		propsConfig.setReloadingStrategy(new FileChangedReloadingStrategy());
	}

	/**
	 * When the key appears more than once in the file, PropertiesConfiguration returns a List, and
	 * only its first value is used. A missing key yields null.
	 */
	private static synchronized String getProperty(final PropertiesConfiguration props, final String key) {
		Object results = props.getProperty(key);
		String result;
		if (results instanceof List) {
			// This cast assumes the list holds strings; a non-string first element throws
			// ClassCastException.
			result = (String) ((List) results).get(0);
			log.debug("Found more than one item called {}", key);
		} else {
			result = (String) results;
		}
		return result;
	}

	String getProperty(final String key) {
		return getProperty(propsConfig, key);
	}


	/**
	 * The interval default is used when the interval property is missing or not all digits.
	 * NumberUtils.isDigits rejects null, empty, negative and decimal strings.
	 */
	void setSuggestedPollingData() {
		int intervalInSec = DEFAULT_POLLING_INTERVAL_IN_SEC;
		int maxPollingAttempts = DEFAULT_MAX_POLLING_ATTEMPTS;
		int timeoutInSeconds = DEFAULT_TIMEOUT_IN_SEC;
		try {
			String jobStatusPollingIntervalInSec   = getProperty(PROP_POLLING_INTERVAL_IN_SEC);
			String jobStatusPollingMaxPollingAttempts = getProperty(PROP_MAX_POLLING_ATTEMPTS);
			String jobStatusPollingTimeoutInSeconds = getProperty(PROP_TIMEOUT_IN_SEC);

			// forces these defaults to be set every time regardless of existing values
			boolean setDefaultsEveryTime = true;
		
			// Because setDefaultsEveryTime is always true, this branch always runs and the current
			// static default in OtnConnectionResponse is never consulted; the defaults are
			// overwritten on every call.
			if(setDefaultsEveryTime ||  OtnConnectionResponse.getDefault_pollForJobStatus_suggestedPollingIntervalInSec() < 0) {
				// use value from properties file (if parsed as int)
				if (NumberUtils.isDigits(jobStatusPollingIntervalInSec)) {
					// NumberUtils.toInt returns 0 instead of throwing when the digits overflow an
					// int, so a very long digit string yields an interval of 0.
					intervalInSec = NumberUtils.toInt(jobStatusPollingIntervalInSec);

					// since timeout hasn't been set, we can set timeout based on the interval/attempts
					if (NumberUtils.isDigits(jobStatusPollingMaxPollingAttempts)) {
						maxPollingAttempts = NumberUtils.toInt(jobStatusPollingMaxPollingAttempts);
						// The timeout is derived from the property values only when both interval
						// and attempts parse as digits; for example an interval of 5 and 24
						// attempts give a timeout of 120 seconds. If only the interval parses, the
						// timeout keeps its default.
						timeoutInSeconds = maxPollingAttempts * intervalInSec;
					}
				}

				// now, if timeout seconds is set, use it instead
				if (NumberUtils.isDigits(jobStatusPollingTimeoutInSeconds)) {					
					// An explicit timeout property takes precedence over the interval times
					// attempts product, even when that product was just computed.
					timeoutInSeconds = NumberUtils.toInt(jobStatusPollingTimeoutInSeconds);
				}
			}
		} catch(Throwable t) {
			log.debug("{}", t.toString());
		}

		// Both static defaults are written on every call, so each call replaces whatever a
		// previous call set, for all responses that read these shared values.
		OtnConnectionResponse.setDefault_pollForJobStatus_suggestedPollingIntervalInSec( intervalInSec );
		OtnConnectionResponse.setDefault_pollForJobStatus_suggestedOperationTimeoutInSec( timeoutInSeconds );
	}
	

	@Override
	public DeferredResult<OtnConnectionResponse> updateConnectionParameter(ConnectionParamRequest req, long conId) {
		return updateConnectionParameter(req, null, conId);
	}
	
	
	public DeferredResult<OtnConnectionResponse> updateConnectionParameter(ConnectionParamRequest req,
			OtnDeferredResultCallBack callback, long conId) {

		DeferredResult<OtnConnectionResponse> result = null;
		String serviceName = "ModifyConnectionParam";
		WdmOperation operation = null;

		// Create ConnectionModifyRequest and set modifyRequestType - ConnectionParameterModifyRequest=4
		ConnectionModifyRequest modReq = new ConnectionModifyRequest();
		// A modify type of 4 marks this as a connection parameter change.
		modReq.setConnectionModifyType(4); //ConnectionParameterModifyRequest

		// Add Network Connection and set connection-name
		NetworkConnection nc = new NetworkConnection();
		nc.setName(req.getConnectionName());
		nc.setId(conId);
		// Only one name and value pair is sent for each request.
		nc.addConnectionParams(req.getConnectionParamName(), req.getConnectionParamValue());

		modReq.setNetworkConnection(nc);
		modReq.addAdditionalInfo("ConnectionName",  req.getConnectionName());

		// Create operation using wdmOperationFactory and setUserLabel
		operation = getWdmOperationFactory().createOperation(serviceName);
		operation.setUserLabel(req.getConnectionName());

		// Spawn log creation call
		String[] targetObjects = {"Connection Name : " + req.getConnectionName()};
		// Activity logging is turned on explicitly for this operation before the activity is
		// recorded.
		operation.getActivityLogProxy().setLogEnabled(true);
		operation.logActivity(serviceName, targetObjects);

		OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();

		// A null callback leaves the deferred result without a completion callback, which is what
		// the two-argument overload does.
		if (callback != null) {
			otnDeferred.setOnCompletionCallBack(callback);
		}

		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnConnectionResponseHandler(operation, getLocale(), otnDeferred));

		CompletableFuture<WdmResponse> future  = getWdmActionChannelGateway().serviceRequest(  
				ConnectionLCServiceMessage.updateNetworkConnectionParam(operation.getRequest(), modReq, getServletRequest()));
		rx.addListener( future);

		return result;
	}
	
	
	@Override
	public DeferredResult<OtnConnectionResponse> moveTrafficMPRerouteConnectionWithConstraints(final long otnOtsNcId, final String connName,
			ArrayList<Object> includeOMSList,ArrayList<Object>excludeOMSList, HttpSession httpSession, Locale locale, final Object asyncCallback) {

		log.info("MODIFYROUTE: moveTrafficMPRerouteConnectionWithConstraints : asyncCallback= {}", asyncCallback);
		log.info("moveTrafficMPRerouteConnectionWithConstraints : includeOMSList={}",includeOMSList);
		log.info("moveTrafficMPRerouteConnectionWithConstraints : excludeOMSList={}",excludeOMSList);
		
		String serviceName = "RetrieveConnection";
		log.info("id= {} and connName={}", otnOtsNcId,connName);

		// RetrieveConnection based on Id
		WdmOperation operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
		operation.setCacheSesssion(httpSession);
		log.info("Creating new Operation for {}", serviceName);
		ConnFilterParams conn = new ConnFilterParams();
		conn.setConnectionid(otnOtsNcId);		
		operation.setUserLabel(conn.toString());
		
		String[] targetObjects = new String[]{connName}; 
		// A null or blank name falls back to the numeric id, both for the user label and for the
		// target object.
		if (connName == null || connName.trim().length() == 0) {
			operation.setUserLabel("id=" + otnOtsNcId);
			targetObjects[0] = "connId : " + otnOtsNcId;
		}
		
		if (asyncCallback != null) {
			log.info("Create Connection : asyncCallback= {}", asyncCallback);
		}

		WdmResponse wdmResponse = service.retrieveConnection(operation.getRequest(), conn);	
		ProvisionableRsp provisionableRsp = null;
		Provisionable provisionable = null;
		

		// Any response that is not a ProvisionableRsp, including null, leaves provisionable null,
		// which ends in the exception below.
		if(wdmResponse instanceof ProvisionableRsp){
			provisionableRsp = ( ProvisionableRsp ) wdmResponse;
			provisionable = provisionableRsp.getConnection();


			//Set RoutingConstraintConnectionInfo and ExcludeContraint.oms
			List<RoutingConstraintConnectionInfo> routingConstraintConnectionInfoList = new ArrayList<>();

			// Each routing-constraint entry whose value is a list holding
			// RoutingConstraintConnectionInfo items is rebuilt in place through setValue. Entries
			// with no such items are left unchanged.
			for(Map.Entry<String, Object> routingConstraintMaps:provisionable.getRoutingConstraints().entrySet()) {

				// The list is reset on every entry so that constraints from one key never carry
				// over into another key.
				routingConstraintConnectionInfoList = new ArrayList<>();
				if(routingConstraintMaps.getValue() instanceof List) {
					List<Object> temp = (List<Object>)routingConstraintMaps.getValue();
					for(Object o: temp) {
						if(o instanceof RoutingConstraintConnectionInfo) {
							routingConstraintConnectionInfoList.add( (RoutingConstraintConnectionInfo) o);
						}
					}
				}
				if(!routingConstraintConnectionInfoList.isEmpty()) {
					log.debug("routingConstraintConnectionInfoList not empty");				

					ArrayList<Long> insExcludeOMSList = new ArrayList<>();
					// Every element of excludeOMSList must be a Long, or this cast throws
					// ClassCastException. A null excludeOMSList throws here only when some entry
					// holds constraints.
					excludeOMSList.stream().forEach(ncId -> insExcludeOMSList.add((Long) ncId) );

					// The include list is passed in empty, so includeOMSList never reaches the
					// constraint builder.
					ArrayList<InsertNodeNewNodeLinkInfo> insIncludeOMSList = new ArrayList<>();

					routingConstraintConnectionInfoList = routeBrowserServiceHelper.buildTrailBasedRouteConstraintsForMPMoveTraffic(
							routingConstraintConnectionInfoList ,insExcludeOMSList, insIncludeOMSList);

					for(RoutingConstraintConnectionInfo routingConstraintConnectionInfo: routingConstraintConnectionInfoList) {
						log.info("Final-RC : routingConstraintConnectionInfo={}",routingConstraintConnectionInfo);
					}
					// The rebuilt list replaces the entry value inside the provisionable, so the
					// modify request sent below carries the new constraints.
					routingConstraintMaps.setValue(routingConstraintConnectionInfoList);
				}
			}
		}

		DeferredResult<OtnConnectionResponse> result = null;
		if(null != provisionable) {
			log.info("moveTrafficMPRerouteConnectionWithConstraints : provisionable={}",provisionable);

			// Modify Route using updated provisionable			
			String modifyServiceName = "ModifyConnection";
			WdmOperation modifyOperation = getWdmOperationFactory().createOperation(modifyServiceName ,httpSession);
			modifyOperation.setCacheSesssion(httpSession);
			modifyOperation.setUserLabel( provisionable.getUserlabel() );

			OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(modifyOperation, getWdmI18nMessageFactory(), getLocale());		
			result = otnDeferred.getDeferredResult();

			OtnListenableWdmResponseHandler rx = createWdmResponseListener();

			// Create and set OtnConnectionJobUpdateResponseHandler to handle status of JOB based on Job-Id
			OtnConnectionJobUpdateResponseHandler handler = new OtnConnectionJobUpdateResponseHandler(modifyOperation, 
					getWdmI18nMessageFactory(), getLocale(), otnDeferred);

			// associates with the connectionName
			handler.getOtnConnectionJobUpdateResponseListener().acceptAdditionalRequestIdBasedOnConnectionName(connName);

			if (asyncCallback != null) {
				handler.setCallbackObj(asyncCallback);

			}
			rx.setCallback(handler);		

			// mark rearrange as HARD
			log.info("set rearrange to Hard");
			// Rearrange is set after the handler is wired but before the request is built, so the
			// request carries "Hard".
			provisionable.setRearrange("Hard");

			CompletableFuture<WdmResponse> future  = getWdmActionChannelGateway().serviceRequest( 
					ConnectionLCServiceMessage.createConnectionWithHttpReq(modifyOperation.getRequest(), provisionable, null));	

			rx.addListener( future);			
			log.info("MODIFYROUTE: moveTrafficMPRerouteConnectionWithConstraints : --end--");
			return result;
		}else{
			// The exception is thrown synchronously, before any DeferredResult is created, so the
			// caller receives no deferred error result.
			throw new RuntimeException("error in fetching connection data from Id" );

		}
	}
	

	@Override
	public DeferredResult<OtnConnectionResponse> moveTrafficMPRerouteOTSiGConnectionWithConstraints(final long otnOtsNcId, final String connName,
			ArrayList<Object> includeOMSList,ArrayList<Object>excludeOMSList, HttpSession httpSession, Locale locale, final Object asyncCallback) {

		log.info("MODIFYROUTE: moveTrafficMPRerouteOTSiGConnectionWithConstraints --start--: NCId={},Name={},asyncCallback={}", otnOtsNcId, connName, asyncCallback );
		log.info("moveTrafficMPRerouteOTSiGConnectionWithConstraints : includeOMSList={}",includeOMSList);
		log.info("moveTrafficMPRerouteOTSiGConnectionWithConstraints : excludeOMSList={}",excludeOMSList);

		// Retrieve OTN OTSiG Connection

		String serviceName = "RetrieveConnection";
		WdmOperation operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
		operation.setCacheSesssion(httpSession);
		log.info("Creating new Operation for {}", serviceName);
		ConnFilterParams conn = new ConnFilterParams();
		conn.setConnectionid(otnOtsNcId);		

		// Using the NCID, get the connection name and category
		String otnConnName = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME", otnOtsNcId);
		String otnConnCategory = connObjectFactory.getConnectionPropertyValue("CONNECTIONCATEGORY", otnOtsNcId);
		log.info("OtnNcId={}, ConnectionName={}, connectionCategory={}", otnOtsNcId, otnConnName, otnConnCategory);

		// Use the connection name as the operation's user label
		operation.setUserLabel(otnConnName);
		if (asyncCallback != null) {
			log.info("Create Connection : asyncCallback={}", asyncCallback);
		}

		WdmResponse wdmResponse = service.retrieveConnection(operation.getRequest(), conn);	
		ProvisionableRsp provisionableRsp = null;
		Provisionable provisionable = null;

		log.info("moveTrafficMPRerouteOTSiGConnectionWithConstraints : retriveConnection Response received");
		DeferredResult<OtnConnectionResponse> result = null;
		
		if(wdmResponse instanceof ProvisionableRsp){

			// Build the Provisionable from the GET of the ProvisionableRsp
			provisionableRsp = ( ProvisionableRsp ) wdmResponse;
			provisionable = provisionableRsp.getConnection();
			// provisionable is assumed to be non-null inside a ProvisionableRsp; a null connection
			// throws NullPointerException here.
			log.info("[Response] Provisionable: Connection={}:{},UserLabel={},ProvCategory={}, Rate={}", provisionable.getConnectionid(), provisionable.getConnectionname(), provisionable.getUserlabel(),
					provisionable.getCategory(), provisionable.getConnectionrate());
			
			// The check is at debug level but the message is logged at info, so the full parameter
			// dump appears only when debug is enabled.
			if(log.isDebugEnabled()) {
				log.info("[Response] Provisionable Parameters={}", provisionable.allGetterstoString());
			}
			
			// Modify the Connection Name and UserLabel with the properties values retrieved from the object factory method
			provisionable.setConnectionname(otnConnName);
			provisionable.setUserlabel(otnConnName);
			log.info("[Response-Updated] Provisionable: Connection={}:{},{}", provisionable.getConnectionid(), provisionable.getConnectionname(), provisionable.getUserlabel());
			
			// Update ASON parameters based on the connection category
			updateAsonPamaters(provisionable, otnConnCategory);


			//Set RoutingConstraintConnectionInfo and ExcludeContraint.oms
			List<RoutingConstraintConnectionInfo> routingConstraintConnectionInfoList = new ArrayList<>();

			// This follows the same in-place constraint rewrite as the trail-based move, but uses
			// the link-based builder.
			for(Map.Entry<String, Object> routingConstraintMaps:provisionable.getRoutingConstraints().entrySet()) {

				routingConstraintConnectionInfoList = new ArrayList<>();
				if(routingConstraintMaps.getValue() instanceof List) {
					List<Object> temp = (List<Object>)routingConstraintMaps.getValue();
					for(Object o: temp) {
						if(o instanceof RoutingConstraintConnectionInfo) {
							routingConstraintConnectionInfoList.add( (RoutingConstraintConnectionInfo) o);
						}
					}
				}
				if(!routingConstraintConnectionInfoList.isEmpty()) {
					log.debug("routingConstraintConnectionInfoList not empty");				

					ArrayList<Long> insExcludeOMSList = new ArrayList<>();
					excludeOMSList.stream().forEach(ncId -> insExcludeOMSList.add((Long) ncId) );

					ArrayList<InsertNodeNewNodeLinkInfo> insIncludeOMSList = new ArrayList<>();

					routingConstraintConnectionInfoList = routeBrowserServiceHelper.buildLinkBasedRouteConstraintsForMPMoveTraffic(
							routingConstraintConnectionInfoList ,insExcludeOMSList, insIncludeOMSList);

					for(RoutingConstraintConnectionInfo routingConstraintConnectionInfo: routingConstraintConnectionInfoList) {
						log.info("Final-RC OTSIG: routingConstraintConnectionInfo={}",routingConstraintConnectionInfo);
					}
					routingConstraintMaps.setValue(routingConstraintConnectionInfoList);
				}
			}

			log.info("moveTrafficMPRerouteOTSiGConnectionWithConstraints : provisionable={}",provisionable);

			// Create Modify Operation using extracted Provisionable			
			WdmOperation modifyOperation = getWdmOperationFactory().createOperation("ModifyConnection" ,httpSession);
			modifyOperation.setCacheSesssion(httpSession);
			modifyOperation.setUserLabel( provisionable.getUserlabel() );

			OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(modifyOperation, getWdmI18nMessageFactory(), getLocale());		
			result = otnDeferred.getDeferredResult();

			OtnListenableWdmResponseHandler rx = createWdmResponseListener();

			// Create and set OtnConnectionJobUpdateResponseHandler to handle status of JOB based on Job-Id
			OtnConnectionJobUpdateResponseHandler handler = new OtnConnectionJobUpdateResponseHandler(modifyOperation, 
					getWdmI18nMessageFactory(), getLocale(), otnDeferred);

			// associates with the connectionName
			handler.getOtnConnectionJobUpdateResponseListener().acceptAdditionalRequestIdBasedOnConnectionName(otnConnName);

			if (asyncCallback != null) {
				handler.setCallbackObj(asyncCallback);
			}
			rx.setCallback(handler);		

			log.info("Creating modifyConnection request={},Provisionable={}", modifyOperation.getRequest(), provisionable);

			// This flow sends modifyConnection, whereas the other reroute flows send
			// createConnectionWithHttpReq.
			CompletableFuture<WdmResponse> future  = getWdmActionChannelGateway().serviceRequest( 
					ConnectionLCServiceMessage.modifyConnection(modifyOperation.getRequest(), provisionable, null));	

			rx.addListener( future);			
		}else if(wdmResponse != null){
			log.info("wdmResponse={}",wdmResponse);			
		}else{
			log.info("wdmResponse is null");
		}

		log.info("MODIFYROUTE: moveTrafficMPRerouteOTSiGConnectionWithConstraints --end--");
		return result;
	}
	
}
