package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.RouteBrowserServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceMessage;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnectionLCService;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.interfaces.restsvcs.ConnectionObjectFactory;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.OtnTemplateInstance;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.InsertNodeNewNodeLinkInfo;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.RegenRCData;
import jakarta.servlet.http.HttpSession;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.context.request.async.DeferredResult;

// This file is an excerpt of a larger class. It holds the connection retrieval and
// modification entry points that rebuild routing constraints and submit the result
// as a modify request, plus helpers for ASON parameters and connection retrieval.
// Members used here but declared elsewhere in the class:
//   public WdmActionChannelGateway getWdmActionChannelGateway()
//   public WdmOperationFactory getWdmOperationFactory()
//   public WdmI18nMessageFactory getWdmI18nMessageFactory()
//   public OtnListenableWdmResponseHandler createWdmResponseListener()
//   public Locale getLocale()
public class OtnConnMgmtControllerBeanImpl implements OtnConnMgmtControllerBean
{

    static final Logger log = LoggerFactory.getLogger(OtnConnMgmtControllerBeanImpl.class);

	@Autowired
	ConnectionLCService service;
	
	@Autowired
	@Qualifier("otnRouteBrowserHelper")
	public RouteBrowserServiceHelper routeBrowserServiceHelper;
	
	@Autowired
	@Qualifier("connectionInventoryHelper")
	ConnectionObjectFactory connObjectFactory;

	private static final Set<Integer> asonRoutedConnectionCategory;

	
	@Override
	public DeferredResult<OtnConnectionResponse> retrieveAndmodifyConnectionWithConstraints(final long otnOtsNcId,final String connName,ArrayList<InsertNodeNewNodeLinkInfo> includeOMSList, ArrayList<Long> excludeOMSList, HttpSession httpSession, Locale locale,final Object asyncCallback)
	{
			
		log.info("MODIFYROUTE: retrieveAndmodifyConnectionWithConstraints : asyncCallback= {}",asyncCallback);
		WdmOperation operation;
		String serviceName = "RetrieveConnection";
		log.info("id= {} and connName={}",otnOtsNcId,connName);
		operation = getWdmOperationFactory().createOperation(serviceName,httpSession);
		operation.setCacheSesssion(httpSession);
		log.info("Creating new Operation for {}",serviceName);
		ConnFilterParams conn = new ConnFilterParams();
		conn.setConnectionid(otnOtsNcId);

		String otnConnName = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME", otnOtsNcId);
		String otnConnCategory = connObjectFactory.getConnectionPropertyValue("CONNECTIONCATEGORY", otnOtsNcId);
		log.info("OtnNcId={}, ConnectionName={}, connectionCategory={}",otnOtsNcId,otnConnName,otnConnCategory);

		operation.setUserLabel(conn.toString());
		// targetObjects is filled but never logged in this method; the label fallback below is the
		// only effect of a blank name.
		String targetObjects[] = {connName};
		if (connName == null || connName.trim().length() ==0)
		{
			operation.setUserLabel("id=" + otnOtsNcId);
			targetObjects[0] = "connId : " + otnOtsNcId;
		}

		if(asyncCallback != null ) {
			log.info("Create Connection : asyncCallback= {}", asyncCallback);
		}
		
		
		WdmResponse wdmResponse = service.retrieveConnection(operation.getRequest(), conn);
		ProvisionableRsp provisionableRsp = null;
		Provisionable provisionable = null;

		// Any response that is not a ProvisionableRsp leaves provisionable null, which makes this
		// method throw below instead of submitting a modify.
		if(wdmResponse instanceof ProvisionableRsp ){
			provisionableRsp = (ProvisionableRsp)wdmResponse;
			
			provisionable = provisionableRsp.getConnection();
	
			// Name and user label come from the inventory property CONNECTIONNAME rather than from
			// the retrieved object; the modify operation label and the 3R constraint connection
			// name both read this overwritten value.
			provisionable.setConnectionname(otnConnName);
			provisionable.setUserlabel(otnConnName);
			log.info("[Response] Provisionable: Connection={}:{},UserLabel={},ProvCategory={}, Rate={}",
					provisionable.getConnectionid(),
					provisionable.getConnectionname(),
					provisionable.getUserlabel(),
					provisionable.getCategory(),
					provisionable.getConnectionrate());
		
			// This must run after retrieval and before the modify is sent, because it marks ASON
			// parameters on the same Provisionable instance that is submitted.
			updateAsonPamaters(provisionable,otnConnCategory);
			
			List<RoutingConstraintConnectionInfo> routingConstraint3RList =
					new ArrayList<RoutingConstraintConnectionInfo>();

			// Each constraint list is replaced in place through Map.Entry.setValue while
			// iterating; only values are swapped, never keys, so the entry-set iteration stays
			// valid. Values that are not lists, or lists with no RoutingConstraintConnectionInfo,
			// are left untouched.
			for (Map.Entry<String, Object> routingConstraintMaps : provisionable.getRoutingConstraints().entrySet()) {
				List<RoutingConstraintConnectionInfo> routingConstraintConnectionInfoList =
					new ArrayList<RoutingConstraintConnectionInfo>();

				if (routingConstraintMaps.getValue() instanceof List) {
					List<Object> temp = (List)routingConstraintMaps.getValue();
					Iterator iter = temp.iterator();
					while (iter.hasNext()) {
						Object o = iter.next();
						if (o instanceof RoutingConstraintConnectionInfo) {
							routingConstraintConnectionInfoList.add(
								(RoutingConstraintConnectionInfo)o);
						}
					}
				}

				if (! routingConstraintConnectionInfoList.isEmpty()) {
					
					log.info("retrieveAndmodifyConnectionWithConstraints : includeOMSList={}",includeOMSList);
					log.info("retrieveAndmodifyConnectionWithConstraints : excludeOMSList={}",excludeOMSList);
					
					 // The trail-based rebuild runs only when the entry already has typed
					 // constraints, and it is called once per such map entry with the same include
					 // and exclude lists.
					 routingConstraintConnectionInfoList = 
							 routeBrowserServiceHelper.buildTrailBasedRouteConstraints
							 (routingConstraintConnectionInfoList, excludeOMSList, 
									includeOMSList);
					 // includeOMSList is iterated without a null check, so a null list fails here
					 // with NullPointerException, but only when some map entry has constraints to
					 // rebuild.
					 for(InsertNodeNewNodeLinkInfo linkINfo : includeOMSList){
						 if(linkINfo.getRegenRCDataList() != null && linkINfo.getRegenRCDataList().size() > 0){

							 for(RegenRCData regenRCData : linkINfo.getRegenRCDataList()){
								 // A fresh configuration object is made per regen entry and its
								 // regen constraints are appended to the shared list, so N regen
								 // entries on the chosen link yield the constraints of N separate
								 // addRegen calls.
								 RoutingConstraintConnectionInfo routingConstraint3R = new RoutingConstraintConnectionInfo();
								 RoutingConstraintConfigurationImpl configImpl = new RoutingConstraintConfigurationImpl();
								 
								 routingConstraint3R.setObjectType("3RPort");
								 routingConstraint3R.setA1NEId(regenRCData.getA1NEId());
								 // The Z end, connection and logical link ids are fixed to -1 and
								 // the server id to an empty string for every 3R constraint; only
								 // the A1 NE, the two ports, the role, the layer rate and the
								 // connection name vary.
								 routingConstraint3R.setZ1NEId(-1);
								 routingConstraint3R.setLayerRate(provisionable.getConnectionrate());
								 routingConstraint3R.setServerId("");
								 routingConstraint3R.setPort2Name(regenRCData.getPort2Name());
								 routingConstraint3R.setConnectionName(provisionable.getConnectionname());
								 routingConstraint3R.setRole(linkINfo.getRole());
								 routingConstraint3R.setConnectionId(-1);
								 routingConstraint3R.setPort2Id(regenRCData.getPort2Id());
								 routingConstraint3R.setLogicalLinkId(-1);
								 routingConstraint3R.setPort1Id(regenRCData.getPort1Id());
								 routingConstraint3R.setA1NE(regenRCData.getA1NE());
								 routingConstraint3R.setPort1Name(regenRCData.getPort1Name());
								 routingConstraint3R.setConstraintType("Include");
								 
								 configImpl.addRegen(routingConstraint3R);
								 routingConstraint3RList.addAll(configImpl.getRegenConstraints());
							 }
							 // Only the first include link that carries regen data contributes 3R
							 // constraints; regen entries on later links in includeOMSList are
							 // ignored.
							 break; // It can take values only from first modified link, not from all
						 }
					 }	
					 for(RoutingConstraintConnectionInfo routingConstraintConnectionInfo : routingConstraintConnectionInfoList) {
						 log.info("Final-RC : routingConstraintConnectionInfo={}", routingConstraintConnectionInfo);
					 }

					routingConstraintMaps.setValue(routingConstraintConnectionInfoList);
				}
			}
			// The "regen" key is written only when at least one 3R constraint was built, so a
			// modify with no regen data keeps whatever "regen" value the retrieved connection
			// already had. The put happens after the entry-set loop, so the map is not changed
			// while it is being iterated.
			if(routingConstraint3RList != null && !routingConstraint3RList.isEmpty()) {

				provisionable.getRoutingConstraints().put("regen", routingConstraint3RList);
			
			}
	
		}

		DeferredResult<OtnConnectionResponse> result = null;
		if(null != provisionable) {

			log.info("retrieveAndmodifyConnectionWithConstraints : provisionable= {}",provisionable);
			String modifyServiceName = "ModifyConnection";
			WdmOperation modifyOperation = getWdmOperationFactory().createOperation(modifyServiceName,httpSession);
			modifyOperation.setCacheSesssion(httpSession);


			modifyOperation.setUserLabel(provisionable.getUserlabel());
			OtnDeferredResult<OtnConnectionResponse> otnDeferred = 
					new OtnDeferredResult<OtnConnectionResponse>(modifyOperation, getWdmI18nMessageFactory(), getLocale());
			result = otnDeferred.getDeferredResult();	

			OtnListenableWdmResponseHandler rx = createWdmResponseListener();
			OtnConnectionJobUpdateResponseHandler handler = new OtnConnectionJobUpdateResponseHandler (modifyOperation,getWdmI18nMessageFactory(), getLocale(), otnDeferred);
			// Job updates are matched by the caller-supplied connName, whereas the second variant
			// matches on the inventory name.
			handler.getOtnConnectionJobUpdateResponseListener().acceptAdditionalRequestIdBasedOnConnectionName(connName);
	 		
			if (asyncCallback != null )
            {
                handler.setCallbackObj(asyncCallback);
                
            }
			rx.setCallback(handler);

			// This variant submits through createConnectionWithHttpReq, while
			// retrieveAndmodifyConnectionWithConstraints2 sends the same kind of rebuilt object
			// through modifyConnection.
			CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.createConnectionWithHttpReq(modifyOperation.getRequest(),provisionable,null));
			rx.addListener(future);

		}
		else
			throw new RuntimeException("error in fetching connection data from Id");

        log.info("MODIFYROUTE: retrieveAndmodifyConnectionWithConstraints : --end--");
		return result;
	}

	/**
	 * Uses the link-based constraint rebuild that skips internal OS entries, the same path as the
	 * OTSiG variant.
	 */
	public DeferredResult<OtnConnectionResponse> retrieveAndmodifyAlienCpServiceWithConstraints(final long otnOtsNcId,final String connName,ArrayList<InsertNodeNewNodeLinkInfo> includeOMSList, ArrayList<Long> excludeOMSList, HttpSession httpSession, Locale locale,final Object asyncCallback)
	{
		return retrieveAndmodifyConnectionWithConstraints2(otnOtsNcId,
				connName, includeOMSList, excludeOMSList, httpSession, locale, asyncCallback);
	}
	 
	@Override
	public DeferredResult<OtnConnectionResponse> retrieveAndmodifyOTSiGConnectionWithConstraints(final long otnOtsNcId,
			final String connName, ArrayList<InsertNodeNewNodeLinkInfo> includeOMSList, ArrayList<Long> excludeOMSList,
			HttpSession httpSession, Locale locale, final Object asyncCallback) {
		
	      return retrieveAndmodifyConnectionWithConstraints2(otnOtsNcId,
	      		connName, includeOMSList, excludeOMSList, httpSession, locale, asyncCallback);
	      
	}
	/**
	 * Unlike the first variant, a retrieval that yields no ProvisionableRsp is only logged, and
	 * the method returns null instead of throwing. Callers must handle a null result.
	 */
	public DeferredResult<OtnConnectionResponse> retrieveAndmodifyConnectionWithConstraints2(final long otnOtsNcId,
			final String connName, ArrayList<InsertNodeNewNodeLinkInfo> includeOMSList, ArrayList<Long> excludeOMSList,
			HttpSession httpSession, Locale locale, final Object asyncCallback) {
		
		log.info("MODIFYROUTE: retrieveAndmodifyConnectionWithConstraints2 --start--: NCId={},Name={},asyncCallback={}",
				otnOtsNcId,connName,asyncCallback);
		WdmOperation operation;
		String serviceName = "RetrieveConnection";
		operation = getWdmOperationFactory().createOperation(serviceName,httpSession);
		operation.setCacheSesssion(httpSession);
		log.info("Creating new Operation for {}",serviceName);
		ConnFilterParams conn = new ConnFilterParams();
		conn.setConnectionid(otnOtsNcId);
		
		String otnConnName = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME", otnOtsNcId);
		String otnConnCategory = connObjectFactory.getConnectionPropertyValue("CONNECTIONCATEGORY", otnOtsNcId);
		log.info("OtnNcId={}, ConnectionName={}, connectionCategory={}",otnOtsNcId,otnConnName,otnConnCategory);
	
		// The retrieve operation is labelled with the inventory name, even when it is null; no
		// fallback to the id is applied here.
		operation.setUserLabel(otnConnName);
		
		if(asyncCallback != null ) {
			log.info("Create Connection : asyncCallback={}", asyncCallback);
		}
		//Get the OTSiG connection details
		WdmResponse wdmResponse = service.retrieveConnection(operation.getRequest(), conn);
		log.info("retrieveAndmodifyOTSiGConnectionWithConstraints : retriveConnection Response received");

		ProvisionableRsp provisionableRsp = null;
		Provisionable provisionable = null;

		DeferredResult<OtnConnectionResponse> result = null;
		
		if(wdmResponse instanceof ProvisionableRsp ){
			
			  provisionableRsp = (ProvisionableRsp)wdmResponse;
	
			  provisionable = provisionableRsp.getConnection();
			  
			  log.info("[Response] Provisionable: Connection={}:{},UserLabel={},ProvCategory={}, Rate={}",
						provisionable.getConnectionid(),
						provisionable.getConnectionname(),
						provisionable.getUserlabel(),
						provisionable.getCategory(),
						provisionable.getConnectionrate());
				// The full getter dump is produced only when debug is enabled, although it is
				// written at info level.
				if (log.isDebugEnabled()) {
					log.info("[Response] Provisionable Parameters={}",provisionable.allGetterstoString());
				}
			provisionable.setConnectionname(otnConnName);
			provisionable.setUserlabel(otnConnName);
			log.info("[Response-Updated] Provisionable: Connection={}:{},{}",
			provisionable.getConnectionid(), provisionable.getConnectionname(), provisionable.getUserlabel());
			updateAsonPamaters(provisionable,otnConnCategory);
			
			List<RoutingConstraintConnectionInfo> routingConstraint3RList =
							new ArrayList<RoutingConstraintConnectionInfo>();

			for (Map.Entry<String, Object> routingConstraintMaps : provisionable.getRoutingConstraints().entrySet()) {
			 	List<RoutingConstraintConnectionInfo> routingConstraintConnectionInfoList =
					new ArrayList<RoutingConstraintConnectionInfo>();

				if (routingConstraintMaps.getValue() instanceof List) {
					List<Object> temp = (List)routingConstraintMaps.getValue();
					Iterator iter = temp.iterator();
					while (iter.hasNext()) {
						Object o = iter.next();
						// A constraint whose A1 NE id matches its Z1 NE id (case-insensitive)
						// describes a section inside a single NE and is dropped before the
						// link-based rebuild. A null A1 id skips the check, so the entry is kept.
						if (o instanceof RoutingConstraintConnectionInfo rccInfo) {
					         //Skip internal OS's from RC.
							log.debug("Check if this RC is an internal OS ? {}", rccInfo);
							if (rccInfo.getA1NEId() != null) {
								// Entries that are not RoutingConstraintConnectionInfo are dropped
								// here, so the rebuilt list that replaces the map value holds only
								// typed constraints.
								if (rccInfo.getA1NEId().equalsIgnoreCase(rccInfo.getZ1NEId())) {
									log.debug("Skipping Internal OS's having NE ID same at both ends. "
											+ "getA1NEId={}, getZ1NEId={}", rccInfo.getA1NEId(), rccInfo.getZ1NEId());
									continue;
								}
							}
							routingConstraintConnectionInfoList.add(rccInfo);
						}
					}
				}
	
				if (! routingConstraintConnectionInfoList.isEmpty()) {
				
					// Link-based, not trail-based, as in the first variant.
					routingConstraintConnectionInfoList = 
							 routeBrowserServiceHelper.buildLinkBasedRouteConstraints
							 (routingConstraintConnectionInfoList, excludeOMSList, 
									includeOMSList);
					log.debug("routingConstraintConnectionInfoList not empty");
					for(InsertNodeNewNodeLinkInfo linkINfo : includeOMSList){
						log.debug("includeOMSList > linkINfo {}",linkINfo);
						if(linkINfo.getRegenRCDataList() != null && linkINfo.getRegenRCDataList().size() > 0){
							log.debug("getRegenRCDataList().size() > {}",linkINfo.getRegenRCDataList().size());
							for(RegenRCData regenRCData : linkINfo.getRegenRCDataList()){
								log.debug("regenRCData > {}",regenRCData);
								RoutingConstraintConnectionInfo routingConstraint3R = new RoutingConstraintConnectionInfo();
								RoutingConstraintConfigurationImpl configImpl = new RoutingConstraintConfigurationImpl();	
								
								routingConstraint3R.setObjectType("3RPort");
								routingConstraint3R.setA1NEId(regenRCData.getA1NEId());
								routingConstraint3R.setZ1NEId(-1);
								routingConstraint3R.setLayerRate(provisionable.getConnectionrate());
								routingConstraint3R.setServerId("");
								routingConstraint3R.setPort2Name(regenRCData.getPort2Name());
								routingConstraint3R.setConnectionName(provisionable.getConnectionname());
								routingConstraint3R.setRole(linkINfo.getRole());
								routingConstraint3R.setConnectionId(-1);
								routingConstraint3R.setPort2Id(regenRCData.getPort2Id());
								routingConstraint3R.setLogicalLinkId(-1);
								routingConstraint3R.setPort1Id(regenRCData.getPort1Id());
								routingConstraint3R.setA1NE(regenRCData.getA1NE());
								routingConstraint3R.setPort1Name(regenRCData.getPort1Name());
								routingConstraint3R.setConstraintType("Include");
								
								configImpl.addRegen(routingConstraint3R);
								routingConstraint3RList.addAll(configImpl.getRegenConstraints());
								
							}
							// Same first-link rule as the trail-based variant: once one link with
							// regen data has been turned into 3R constraints, the remaining
							// include links are not examined.
							break;
						}
					}	
						
					 for(RoutingConstraintConnectionInfo routingConstraintConnectionInfo : routingConstraintConnectionInfoList) {
						 log.info("Final-RC OTSIG: routingConstraintConnectionInfo={}", routingConstraintConnectionInfo);
					 }

					routingConstraintMaps.setValue(routingConstraintConnectionInfoList);
				}
			}
			if(routingConstraint3RList != null && !routingConstraint3RList.isEmpty()) {
				log.debug("routingConstraint3RList > {}",routingConstraint3RList);
				provisionable.getRoutingConstraints().put("regen", routingConstraint3RList);
			
			}
			
				//Modify the connection	
				log.info("retrieveAndmodifyOTSiGConnectionWithConstraints : provisionable={}",provisionable);
				String modifyServiceName = "ModifyConnection";
				WdmOperation modifyOperation = getWdmOperationFactory().createOperation(modifyServiceName,httpSession);
				modifyOperation.setCacheSesssion(httpSession);
				modifyOperation.setUserLabel(provisionable.getUserlabel());
	
				OtnDeferredResult<OtnConnectionResponse> otnDeferred = 
						new OtnDeferredResult<OtnConnectionResponse>(modifyOperation, getWdmI18nMessageFactory(), getLocale());
				result = otnDeferred.getDeferredResult();	
				OtnListenableWdmResponseHandler rx = createWdmResponseListener();
				OtnConnectionJobUpdateResponseHandler handler = new OtnConnectionJobUpdateResponseHandler (modifyOperation,getWdmI18nMessageFactory(), getLocale(), otnDeferred);
		 		handler.getOtnConnectionJobUpdateResponseListener().acceptAdditionalRequestIdBasedOnConnectionName(otnConnName);
				
		 		if( asyncCallback != null )
	            {
	                handler.setCallbackObj(asyncCallback);
	            }
				rx.setCallback(handler);
				log.info("Creating modifyConnection request={},Provisionable={}",modifyOperation.getRequest(),provisionable);
				CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest
						(ConnectionLCServiceMessage.modifyConnection(modifyOperation.getRequest(),provisionable,null));
				rx.addListener(future);
	
			}
		 else if(wdmResponse != null) {
			   log.info("wdmResponse={}",wdmResponse);
				
			}
		 else {
			   log.info("wdmResponse is null");
			}
	
		 log.info("MODIFYROUTE: retrieveAndmodifyOTSiGConnectionWithConstraints --end--");
		 return result;
	}

    /**
     * Sets "isAsonRouted" to "true" only when the inventory category parses as an integer listed
     * in asonRoutedConnectionCategory; otherwise the map is left as retrieved. A null or
     * non-numeric category, or a null parameter map, is caught and logged, so the modify still
     * goes ahead without the flag.
     */
    private void updateAsonPamaters(Provisionable provisionable, String connCategoryStr) {
    	try {
			Map<String, Object> asonParamsMap = provisionable.getAsonParameters();
			log.trace("updateAsonPamaters: connectionCategory={},wdmConnCategory={},ASONParameters={}",
					connCategoryStr, provisionable.getCategory(), asonParamsMap);
			// Integer.valueOf throws NumberFormatException on null, empty or non-numeric text;
			// that exception is handled by the catch below.
			Integer connCategory = Integer.valueOf(connCategoryStr);
			if ( asonRoutedConnectionCategory.contains(connCategory) ) {
				provisionable.getAsonParameters().put("isAsonRouted", "true");
				log.trace("updateAsonPamaters: Updated AsonParameters={}",provisionable.getAsonParameters());
			}
    	}
    	catch (Exception e) {
    		log.error("updateAsonPamaters: Processing failed while trying to determine connectionCategory(isAsonRouted)", e);
    	}
	}
	
	
	@Override
	public DeferredResult<OtnTemplateInstance> retrieveConnection(final String connectionId, final String orderNumber, final String orderId, final String nprId, String connName)
	{
		return retrieveConnection(connectionId, orderNumber, orderId, nprId, connName, null);
	}
	

	@Override
	public DeferredResult<OtnTemplateInstance> retrieveConnection(final String connectionId, final String orderNumber, final String orderId, final String nprId, String connName, String operationType)
	{
		String serviceName = "RetrieveConnection";
		WdmOperation operation = null;
		DeferredResult<OtnTemplateInstance> result = null;
			operation = getWdmOperationFactory().createOperation(serviceName);
		ConnFilterParams conn = new ConnFilterParams();
		conn.setConnectionid(connectionId);
		conn.setNprid(nprId);
		// operationType is passed through as a filter attribute and may be null, which is what the
		// five-argument overload supplies.
		conn.set("operationType", operationType);

		operation.setUserLabel(conn.toString());
		String targetObjects[] = {connName};
		// A blank or null connName is replaced by the id for both the operation label and the
		// activity-log target, so the activity record never shows an empty name.
		if (connName == null || connName.trim().length() ==0)
		{
			operation.setUserLabel("id=" + connectionId);
			targetObjects[0] = "connId : " + connectionId;
		}
		operation.logActivity(serviceName, targetObjects);
		
		OtnDeferredResult<OtnTemplateInstance> otnDeferred = 
				new OtnDeferredResult<OtnTemplateInstance>(operation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnTemplateInstanceResponseHandler(operation, getLocale(), otnDeferred));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.retrieveConnection(operation.getRequest(), conn));
		rx.addListener(future);
		return result;
	}
    
}
