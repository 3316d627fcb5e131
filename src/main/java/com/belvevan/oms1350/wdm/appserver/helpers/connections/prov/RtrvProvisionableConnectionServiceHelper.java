/*
 * Loads an existing network connection and rebuilds it as a Provisionable that a client can edit
 * for a modify, parameter modify, clone or OTU structure change. retrieveConnection first finds
 * the connection through the connection browser, either by connection id or by mapping an NPR id
 * to one. It then asks the workflow manager over CORBA for the pending-path order details, using a
 * negative random key to pick up routing details that are staged in a separate routing data table.
 * Helper wrappers turn the returned holders into routing, transmission and admin values,
 * TPResolver fills in the end points, and retrieveModifyParameterData adds assurance, protection
 * and discrepancy data from a second route browser call. Errors inside retrieveConnection are
 * caught and reported on the ProvisionableRsp instead of being thrown.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_RouteBrowser_I;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_WorkFlowManager_I;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.GenericConnectionBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AssuranceConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.NeTxDiscrepancyHandler;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.NeTxParamsImpl_Mapper;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.TPResolver;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ProvisionableOperationListener;
import com.belvevan.oms1350.wdm.common.model.AsonParams;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.util.Debug;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lucent.oms.idl.connectionDefs.ConnectionAdminData_THolder;
import com.lucent.oms.idl.connectionDefs.ConnectionCategory_THolder;
import com.lucent.oms.idl.connectionDefs.ConnectionData_THolder;
import com.lucent.oms.idl.connectionDefs.ConnectionState_THolder;
import com.lucent.oms.idl.connectionDefs.MspApsSwitch_THolder;
import com.lucent.oms.idl.connectionDefs.ProtectionType_THolder;
import com.lucent.oms.idl.connectionDefs.RevertiveMode_THolder;
import com.lucent.oms.idl.connectionDefs.RouteSelectionMode_THolder;
import com.lucent.oms.idl.connectionDefs.TransmissionData_THolder;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NVSList_THolder;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.orderDefs.OrderData_THolder;
import com.lucent.oms.idl.orderDefs.OrderState_THolder;
import com.lucent.oms.idl.orderDefs.OrderType_THolder;
import com.lucent.oms.idl.orderDefs.ProvReqType_T;
import com.lucent.oms.idl.routeBrowser.ConnParamList_THolder;
import com.lucent.oms.idl.routeDefs.RouteStaleReason_THolder;
import com.lucent.oms.idl.routeDefs.RouteStateDetail_THolder;
import com.lucent.oms.idl.routeDefs.RoutingData_T;
import com.lucent.oms.idl.routeDefs.RoutingData_THolder;
import com.lucent.oms.idl.scheduleDefs.ScheduleData_THolder;
import com.lucent.oms.idl.tpDefs.ServerPropList_THolder;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.CORBA.BooleanHolder;
import com.nokia.nfmt.CORBA.IntHolder;
import com.nokia.nfmt.CORBA.ShortHolder;
import com.nokia.nfmt.CORBA.StringHolder;
import com.nokia.nfmt.model.NCWatchableEntity;
import com.nokia.oms1350.otn.ason.nml.entities.OtnRoutingData;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.entities.enums.RoutingDataEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Spring-wired service helper: the browsers and DAO are injected through the setters below and
 * must be in place before any lookup method is called, because each method reads them without a
 * null check of its own.
 */
public class RtrvProvisionableConnectionServiceHelper extends WdmCorbaBeanPropertiesImpl  {

    /**
     * Carries the summary message when building the Provisionable fails; the per-request logger
     * from WdmRequest is used for most of the flow.
     */
    static final Logger DEFAULT_LOG = LoggerFactory.getLogger(RtrvProvisionableConnectionServiceHelper.class);
    /**
     * Named logger for dumps of the raw CORBA structures; these are only assembled when its debug
     * level is on, since the buffers start at 8000 characters.
     */
    static final Logger INTERFACE_LOG = LoggerFactory.getLogger("interface.log");

    // Daos
    NetworkConnectionBrowser connectionBrowser = null;
    /**
     * Handed to every TPResolver created here so it can look up network elements while resolving
     * end points.
     */
    private NEBrowser neBrowser = null;
    /**
     * Handed to every TPResolver together with neBrowser for termination point lookups.
     */
    private TPBrowserService tpBrowser = null;
    /**
     * Shared source of the negative row keys built in retrieveConnection; it is public and is
     * shared by every call made on this bean.
     */
    public Random globalRandom = new Random();
    /**
     * Read by getOpsaDetails to fetch the stored name and value parameters of a connection.
     */
    private GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao = null;

	/**
	 * Injected by qualifier; getProvisionStatusFromJsonFile sets a request id on it and then reads
	 * its entries.
	 */
	@Autowired
    @Qualifier("ProvisionableOperationListener")
    ProvisionableOperationListener provisionableOperationListener;

    /**
     * Plain accessor for the JDBC DAO used by getOpsaDetails.
     */
    public GenericConnectionBrowserJdbcDao getOtnConnBrowserJdbcDao() {
		return otnConnBrowserJdbcDao;
	}
	
	public void setOtnConnBrowserJdbcDao(
			GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao) {
		this.otnConnBrowserJdbcDao = otnConnBrowserJdbcDao;
	}

    /**
     * The connection browser backs the id lookup, the NPR id mapping, the ASON parameter query and
     * the routing helper.
     */
    public void setConnectionBrowser(NetworkConnectionBrowser c) {
        connectionBrowser = c;
    }

    public NetworkConnectionBrowser getConnectionBrowser(){
        return connectionBrowser;
    }
    
    /**
     * Stores the NE browser that is copied into each TPResolver built in retrieveConnection.
     */
    public void setOtnNEBrowser(NEBrowser c) {
        neBrowser = c;
    }

    public NEBrowser getOtnNEBrowser(){
        return neBrowser;
    }

	public TPBrowserService getTpBrowser() {
		return tpBrowser;
	}

	public void setTpBrowser(TPBrowserService tpBrowser) {
		this.tpBrowser = tpBrowser;
	}
	
	public ProvisionableOperationListener getProvisionableOperationListener() {
		return provisionableOperationListener;
	}

	public void setProvisionableOperationListener(
			ProvisionableOperationListener provisionableOperationListener) {
		this.provisionableOperationListener = provisionableOperationListener;
	}

	/**
	 * Builds the response for one retrieval request: it resolves the connection, fetches its
	 * pending-path order details, converts them into a Provisionable, adds extra parameter data
	 * and stores the result with setConnection. Any Throwable is turned into an i18n message and
	 * marked on the response with setResponseFailed, so callers always get a response object back
	 * and never see an exception.
	 */
	public WdmResponse retrieveConnection (WdmRequest req, ConnFilterParams filter){
		Logger log = req.getLogger();
		ProvisionableRsp rsp = new ProvisionableRsp (req);
		HelperRoutingData_T routeData_hlpr = null;
		HelperConnectionData_T connectionData_hlpr = null;
		HelperTransmissionData_T txData_hlpr = null;
		HelperConnectionAdminData_T connAdminData_hlpr = null;
		boolean isConnectionLogicalLink = false;
		boolean isGxNe = false;
		// The local host name goes into the CORBA message header that identifies this caller to
		// the workflow manager.
		String hostip = getWdmCorbaInterface().getLocalHostname ();
		      		    	    
		// The request summary is logged before any lookup, so a failed retrieval can still be
		// matched to its input.
		if (log.isInfoEnabled()) log.info (toStringService (req, filter));
		// dbg collects the outcome text and is logged once, either as the success line at the end
		// or as the error line in the catch block.
		StringBuilder dbg = new StringBuilder (100);
		dbg.append ("Retrieve connection for modify: ");		

		try {
			// Step 0: Get the id of the connection to retrieve from the input parameters
			long id_conn = filter.longConnectionid();
			long id_order = filter.longOrderid();
			String orderNo = filter.getOrdernumber ();
			long nprId = filter.longNprid();
			// operationType picks the mode applied near the end: modifyparam, CloneConnection,
			// modifyOtuStructure, or plain modify when it is absent or has any other value.
			String operation = filter.get("operationType");

			// The NE names start out empty and are replaced by the stored connection's end point
			// names; they are pushed onto the Provisionable's end points later so that TPResolver
			// can find the node.
			String a1nename = "";
			String z1nename = "";
			String a2nename = "";
			String z2nename = "";
			// asonParams stays null unless the connection was looked up by connection id, so the
			// ASON copy for a clone only happens on that path.
			NetworkConnection nc = null;
			AsonParams asonParams = null;

			//The input query supports either connection id or nprid
			if (id_conn > 0) {
				// find the connection by id; return only one
				nc = getNetworkConnectionsByNcIds (id_conn, log);
			    // nc cannot be null here, because getNetworkConnectionsByNcIds throws instead of
			    // returning null when no connection matches.
			    id_order = nc.getOrderId ();
			    orderNo = nc.getOrderNumber ();		
			    isConnectionLogicalLink = nc.isLOPC();
			    a1nename = nc.getA1TPData ().neName;
			    a2nename = nc.getA2TPData ().neName;
			    z1nename = nc.getZ1TPData ().neName;
			    z2nename = nc.getZ2TPData ().neName;
			    // The ASON query takes a list of ids; a single-element list is used here.
			    List<Long> ids = new ArrayList<>();
			    ids.add(id_conn);

		    	// A null or empty result leaves asonParams null, and the clone branch further down
		    	// is then skipped.
		    	List<AsonParams> ps = getConnectionBrowser ().getAsonParamsOfConn (ids);
			    if (ps != null && ps.size() > 0){
			    	for(int i =0 ; i <ps.size();i++){
			    		AsonParams asp = ps.get(i);
			    		// When several entries carry the same id, the last one in the list wins
			    		// because the loop does not stop at a match.
			    		if (asp.getId()== id_conn)
			    			asonParams = asp;
			    	}
			    }
			}
			else if (nprId > 0) { // if no connection id, get the connection from the nprId
				// The NPR id is first mapped to the connection id, which also replaces id_conn and
				// so becomes the id sent to the workflow manager and stored on the Provisionable.
				id_conn = getOtnNcIdsByNprTlIds (nprId, log);
				nc = getNetworkConnectionsByNcIds (id_conn, log);
			    id_order = nc.getOrderId ();
			    orderNo = nc.getOrderNumber ();		
			    isConnectionLogicalLink = nc.isLOPC();
			    a1nename = nc.getA1TPData ().neName;
			    a2nename = nc.getA2TPData ().neName;
			    z1nename = nc.getZ1TPData ().neName;
			    z2nename = nc.getZ2TPData ().neName;
			}
			else{ // none of the valid combinations found
				// The message is an i18n key followed by the missing parameter name; the catch
				// block below converts it into the failed response.
				throw new RuntimeException ("I18N_INPUT_PARAMETER_MISSING_1 connectionId");
			}

			// Setup connection data to retrieve
	        OrderData_THolder oDataHolder       = new OrderData_THolder();
	        // Empty CORBA out-holders that getConnectionOrderDetail fills in; rDataHolder is
	        // pre-loaded below because the server reads its key.
	        ConnectionData_THolder cDataHolder        = new ConnectionData_THolder();
	        RoutingData_THolder rDataHolder        = new RoutingData_THolder();
	        ScheduleData_THolder sDataHolder       = new ScheduleData_THolder();
	        ConnectionAdminData_THolder cAdminDataHolder  = new ConnectionAdminData_THolder();
	        TransmissionData_THolder tDataHolder       = new TransmissionData_THolder();
	        // createServerGroup is filled in by the call but is not read anywhere in this method.
	        BooleanHolder createServerGroup = new BooleanHolder ();

	  	  	//workFlowManager 
			Wdm_WorkFlowManager_I wfm = new Wdm_WorkFlowManager_I (getWdmCorbaInterface());

			// Retrieve connection
			MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader (hostip, wfm.getModuleName(), req.getClientName(), "getOrderDetails");
			// The request id becomes the header's reference number, which ties the CORBA exchange
			// to the client request in the logs.
			hdr.refNum = req.getRequestId();
			
			// specify type of data to retrieve as the connection on a pending path
	        ProvReqType_T provReqType = ProvReqType_T.PRT_MDFY_PENDING_PATH;
			
			// generate random number within some reasonable bounds and use it as the key
			RoutingData_T rData = new RoutingData_T();
			// Builds a key in the range -999999999 to -10: the remainder of nextLong by 999999990
			// lies strictly between -999999990 and 999999990, its absolute value lies in 0 to
			// 999999989, adding 10 gives 10 to 999999999, and the sign is then flipped. For
			// example, a remainder of -25 becomes 25, then 35, then -35.
			long rowKey = (Math.abs (globalRandom.nextLong() % 999999990) + 10) * -1;
			if (log.isDebugEnabled()) {
				log.debug ("retrieveConnection : Generated rowKey : {}",rowKey);
			}
			// The negative key is placed in the routing data before the call so the staged routing
			// details can be found under it afterwards.
			rData.routeDataKey = rowKey;
			// Workflow manager call follows: it fills every holder for the given order and
			// connection, and PRT_MDFY_PENDING_PATH asks for the connection as it stands on its
			// pending path.
			rDataHolder.value=rData;
			
			// Make the call to retrieve connection
			wfm.getWorkFlowManager_I ().getConnectionOrderDetail (
					hdr, 
					oDataHolder, 
					cDataHolder, 
					cAdminDataHolder, 
					tDataHolder, 
					rDataHolder, 
					sDataHolder, 
					createServerGroup, 
					id_order, 
					id_conn, 
					orderNo, 
					provReqType);			
			
			//retrieve the complete this using the ROUTEDATA_T parameter value as the key :
			if (log.isDebugEnabled()) {
				log.debug ("retrieveConnection : Extracting the routeData back into holder : KEY : {}",rowKey);
			}
			
			// The utility is fetched from the Spring context on each call instead of being
			// injected like the other dependencies.
			GenericOtnNcUtil genericOtnNcUtil = (GenericOtnNcUtil) OTNSpringWrapper.getBean("genericOtnNcUtil");
			// A key below -1 marks routing details that were staged under a generated key; a
			// freshly generated key is always at most -10, so this check fails only if the call
			// returned no routing data or replaced the key with -1 or more.
			if(rDataHolder.value != null && rDataHolder.value.routeDataKey < -1){
				// Looks up the staged ConnectionXml record by the key; a missing record or blank
				// text leaves routingDataDetails exactly as the CORBA call returned it.
				OtnRoutingData otnRouteData = genericOtnNcUtil.getRoutingDataByNcIdAndEntityType(rDataHolder.value.routeDataKey, RoutingDataEntity.ConnectionXml);
				if(otnRouteData!=null && StringUtils.isNotBlank(otnRouteData.getRoutingData())){
					String rDetails =  "" ; 
					try{
						// The stored routing text is a JSON string literal, so Jackson reads it as
						// a String to strip the quoting and escapes.
						ObjectMapper objectMapper = new ObjectMapper();
					    rDetails = objectMapper.readValue(otnRouteData.getRoutingData(), String.class);
					} catch(Exception r){
						// If parsing fails the error is logged and rDetails stays the empty
						// string, which still overwrites routingDataDetails below.
						log.error("retrieveConnection : Failed to map RoutingDataDetails to XML : {}",r);
					}
					if (log.isTraceEnabled()) {
						log.trace("retrieveConnection :mapped rDetails : {}",rDetails);
					}
					// This assignment happens before the cleanup call, so the holder keeps the
					// details even though the staged row is deleted next.
					rDataHolder.value.routingDataDetails = rDetails;
					// we can now remove the same from the other table
					genericOtnNcUtil.removeRoutingDataUsingConnectionId(rDataHolder.value.routeDataKey);
					// The staged record is deleted only on the path where it was found and copied
					// into the holder; when no record is found, nothing is removed.
					if (log.isDebugEnabled()) {
						log.debug("The routingData table is cleaned for key : {}",rDataHolder.value.routeDataKey);
					}
				}
			}

	        // Dumps every returned structure and the request to the interface log, using the final
	        // id_conn, which on the NPR path is the mapped id.
	        if (INTERFACE_LOG.isDebugEnabled()) {
	        	StringBuilder qqq = new StringBuilder (8000);
	    		qqq.append ("workFlowManager.getConnectionOrderDetail(): ");
	    		qqq.append ("retrieve connection ");
	    		qqq.append ("connId(").append (id_conn).append (") ");
	    		qqq.append ("orderid(").append (id_order).append (") ");
	    		qqq.append ("orderNo(").append (orderNo).append (") ");
	    		qqq.append (req.toString());
	    		qqq.append ("\n");
	        	qqq.append(Debug.print_fields(oDataHolder.value));
	        	qqq.append(Debug.print_fields(cDataHolder.value));
	        	qqq.append(Debug.print_fields(cAdminDataHolder.value));
	        	qqq.append(Debug.print_fields(tDataHolder.value));
	        	qqq.append(Debug.print_fields(rDataHolder.value));
	        	INTERFACE_LOG.debug(qqq.toString());
	    	} 

			// Each helper wraps one returned holder and converts its raw CORBA fields into the map
			// or string form that the Provisionable setters take.
			connectionData_hlpr = new HelperConnectionData_T (cDataHolder);
			connAdminData_hlpr = new HelperConnectionAdminData_T (cAdminDataHolder);
			routeData_hlpr = new HelperRoutingData_T(rDataHolder);
			// The logical link flag is applied to the connection data helper before the
			// Provisionable is fetched from it.
			if (isConnectionLogicalLink)
				connectionData_hlpr.setLogicalLink();
			// The routing helper needs the connection browser before getRoutingConstraintDataMap
			// is called below.
			routeData_hlpr.setBrowser (getConnectionBrowser ());
	        // p is the object that every later step fills in and that is finally placed on the
	        // response.
	        Provisionable p = connectionData_hlpr.getProvisionable ();
	        // The numeric connection rate taken with the OTS argument is used only by the
	        // temporary resolver below, to look up A1 and Z1.
	        int connrate = p.getConnectionrate ("OTS").value();
	        String Rtrv_Anetype = "";
	        String Rtrv_Znetype = "";

	        // populate network element names so A and Z are set up for the resolver to find a node and subnet id.
	        TPData tmp_tp1 = new TPDetailedData ();
	        // tmp_tp1 is the Provisionable's own A1 end point object, so setting its NE name
	        // changes p as well as this local.
	        tmp_tp1 = p.getTP_A1 ();
	        if (a1nename != null) {
	        	log.debug ("a1nename returning={}",a1nename);
	        	tmp_tp1.setNeName (a1nename);
	        }
	        TPData tmp_tp2 = new TPDetailedData ();
	        tmp_tp2 = p.getTP_Z1 ();
	        if (z1nename != null) {
	        	log.debug ("z1nename returning={}",z1nename);
	        	tmp_tp2.setNeName (z1nename);
	        }

	        // This first resolver is used only to decide whether an end is a GX node, so that the
	        // transmission helper can be built with the right flag before the full update runs
	        // further down.
	        TPResolver tmp_tpResolver = new TPResolver ();
	    	tmp_tpResolver.setOtnNEBrowser (getOtnNEBrowser ());
	    	tmp_tpResolver.setTpBrowser (getTpBrowser ());
	        // Resolves the A1 and Z1 end points now carrying the stored NE names; the detailed
	        // results are used only for the NEResolver.is1830GX test.
	        TPDetailedData tpx_A1 = tmp_tpResolver.getTP(tmp_tp1,connrate);
	        TPDetailedData tpx_Z1 = tmp_tpResolver.getTP(tmp_tp2,connrate);
	       
	        // If the A or Z node is a GX NE then give the Transmission helper a flag

	        if (NEResolver.is1830GX(tpx_A1) || NEResolver.is1830GX(tpx_Z1)) {
	        	// One end passing the test is enough to set the flag for the whole connection.
	        	isGxNe = true;
		        log.debug ("in Rtrv : isGxNe  ={}",isGxNe);
	        }
	        
	        // The two constructors differ only in the flag, so the transmission helper is built
	        // once, after the node type is known.
	        if (!isGxNe) {
	        	txData_hlpr = new HelperTransmissionData_T (tDataHolder);
	        } else {
	        	txData_hlpr = new HelperTransmissionData_T (tDataHolder,isGxNe);
	        }
	        // Routing constraints, transmission parameters, customer, stop state and order type
	        // are copied from the helpers into p, before the node resolution and parameter
	        // retrieval steps that read and extend them.
	        p.setRoutingConstraints (routeData_hlpr.getRoutingConstraintDataMap ());
	        p.setTransmissionParameters (txData_hlpr.getTransmissionParameters ());
	        p.setCustomername (connAdminData_hlpr.getCustomerName ());
	        p.setOrderstep (connAdminData_hlpr.getStopState ());
	        p.setOrderType (oDataHolder.value.orderType.toString ());
	        // use calculated container string
	        p.setServicerate (txData_hlpr.getContainer ());
	        p.setD5X500Assoc (txData_hlpr.getD5X500Assoc ());
	        // isUnidirectional on the transmission helper chooses between the CD_UNI and CD_BID
	        // connection types.
	        p.setXhrConnectionType (txData_hlpr.isUnidirectional ? "CD_UNI" : "CD_BID");
	        // The stored connection is kept on p; its band is copied only when it has one, so a
	        // null band leaves any band already on p as it was.
	        p.setCurrentNc (nc);
	        if (nc.getBand () != null)
	            p.setBandSelection (nc.getBand ());
	        // if clone operation - get original connection ASON parameters and update cloned connection to preserve the same ASON parameters of original connection
	        if (asonParams != null && "CloneConnection".equalsIgnoreCase (operation)) {
	        	// this is to update cloned connection to ASON parameters as in the original connection
	        	AsonConfigurationImpl impl = new AsonConfigurationImpl(p.getAsonParameters());
	        	// The clone keeps the original connection's ASON values: the restoration and
	        	// reversion modes are copied as they are, priorities and the soft revertive mode
	        	// are converted to strings, and the timeout is copied only when it is present.
	        	impl.setPreferredRestorationMode(asonParams.getRestorationMode());
		        impl.setSetupPriority(String.valueOf(asonParams.getSetupPriority()));
		        impl.setPriority(String.valueOf(asonParams.getPriority()));
		        impl.setReversionMode(asonParams.getReversionMode());
		        impl.setSoftRevertiveSncpMode(String.valueOf(asonParams.getUsedSoftRevSncpMode()));
		        if (asonParams.getUsedSoftRevSncpTimeout() != null)
		        impl.setSoftRevertiveSncpTimeout(asonParams.getUsedSoftRevSncpTimeout());
	            
	            // Apply ASON information
	            p.setAsonParameters(impl.getAsonDataMap());
	
	        }

	        // The connection shape decides which of the A2 and Z2 end points also get their stored
	        // NE names below.
	        Wdm_ConnectionShape connShape = p.getConnectionshape ();
	        
	        // If the connection does not have a resolved node do it here
	        TPData tp1 = new TPDetailedData ();
	        // A1 and Z1 get the NE names again and are written back with setTP_A1 and setTP_Z1, so
	        // that TPResolver.update can resolve the nodes even if the Provisionable hands out
	        // copies.
	        tp1 = p.getTP_A1 ();
	        if (a1nename != null) {
	        	log.debug ("a1nename returning={}",a1nename);
	        	tp1.setNeName (a1nename);
		        // set the NeTP within the TPData object as is needed to resolve the node
		        p.setTP_A1 (tp1);
	        }
	        
	        TPData tp2 = new TPDetailedData ();
	        tp2 = p.getTP_Z1 ();
	        if (z1nename != null) {
	        	log.debug ("z1nename returning={}",z1nename);
	        	tp2.setNeName (z1nename);
		        // set the NeTP within the TPData object as is needed to resolve the node
		        p.setTP_Z1 (tp2);
	        }
	        
	        // Depending on the shape, also set the node names of the A2 and/or Z2 end points
	        if (connShape.equals (Wdm_ConnectionShape.CS_ADD_DROP_A)) {
	            // Check A2
	            TPData tp3 = new TPDetailedData ();
	            // CS_ADD_DROP_A only has a second end on the A side, so only A2 is updated.
	            tp3 = p.getTP_A2 ();
	            if (a2nename != null) {
	            	log.debug ("a2nename returning={}",a2nename);
	            	tp3.setNeName (a2nename);
		            // set the NeTP within the TPData object as is needed to resolve the node
		            p.setTP_A2 (tp3);
	            }
	        } else if (connShape.equals (Wdm_ConnectionShape.CS_ADD_DROP_Z)) {
	            // Check Z2
	            TPData tp4 = new TPDetailedData ();
	            // CS_ADD_DROP_Z only has a second end on the Z side, so only Z2 is updated.
	            tp4 = p.getTP_Z2 ();
	            if (z2nename != null) {
	            	log.debug ("z2nename returning={}",z2nename);
	            	tp4.setNeName (z2nename);
		            // set the NeTP within the TPData object as is needed to resolve the node
		            p.setTP_Z2 (tp4);
	            }
	        } else if (connShape.equals (Wdm_ConnectionShape.CS_DOUBLE_ADD_DROP)
		            || connShape.equals (Wdm_ConnectionShape.CS_DOUBLE_INTERCONNECT)
		            || connShape.equals (Wdm_ConnectionShape.CS_DOUBLE_SIMPLE) 
		            || connShape.equals( Wdm_ConnectionShape.CS_DOUBLE_ADD_DROP_D)) 
	        {
	        	// The four double shapes have second ends on both sides, so A2 and Z2 are both
	        	// updated; every other shape leaves them untouched.
	        	TPData tp3 = new TPDetailedData ();
	        	tp3 = p.getTP_A2 ();
	        	if (a2nename != null) {
	        		log.debug ("a2nename returning={}",a2nename);
	        		tp3.setNeName (a2nename);
	        		// set the NeTP within the TPData object as is needed to resolve the node
	        		p.setTP_A2 (tp3);
	        	}
	            // Check Z2
	        	TPData tp4 = new TPDetailedData ();
	        	tp4 = p.getTP_Z2 ();
	        	if (z2nename != null) {
	        		log.debug ("z2nename returning={}",z2nename);
	        		tp4.setNeName (z2nename);
	        		// set the NeTP within the TPData object as is needed to resolve the node
	        		p.setTP_Z2 (tp4);
	        	}
	        }
	        // MUST SET OTN active server rate to the signal rate instead of the server rate
	        Wdm_LayerRate lr = p.getConnectionrate ();
	        // A null layer rate skips this switch and keeps the container string. For the raw
	        // values 1 and 200, the signal type replaces the service rate only when it is not
	        // null; any other value uses the rate's external string.
	        if (lr != null) {
	        	switch (lr.value ()) {
	        	case 1 :
	        	case 200 :
	        	{
			        String signalType = txData_hlpr.getSignalType ();
			        if (signalType != null)
			        	p.setServicerate (signalType);
	        	}
			        break;
	        	default:
	        		// The default branch calls getConnectionrate again, which the lr null check
	        		// above has already covered.
	        		p.setServicerate (p.getConnectionrate ().toExternalString ());
	        	}
	        }
	        
	        // Identity values are written after all the helper data, so the ids found or mapped
	        // earlier are the ones that stay on p.
	        p.setConnectionid (id_conn);
	        p.setOrderid (id_order);
	        p.setOrdernumber (orderNo);
	        if (isConnectionLogicalLink) p.setLOPC (true);
	        
	        // The operation starts as plain modify and is then overridden by a recognised
	        // operationType, matched without regard to case.
	        p.setOperation ("modify");
	        if (operation != null && operation.equalsIgnoreCase ("modifyparam")) {
	        	p.setOperation (operation);
	        }
	        // A clone is presented as modifyparam with the clone marker set, and it is flagged for
	        // integrated provisioning when the original connection belongs to a group, that is,
	        // when its group id is positive.
	        if (operation != null && operation.equalsIgnoreCase ("CloneConnection")) {
	        	p.setOperation ("modifyparam");
	        	p.setCloneOperation (operation);
	        	if(nc.getNcGroupId() > 0) {
	        		p.setIntegratedProvisioning(true);
	        	}
	        }
	        // modifyOtuStructure is stored under its exact spelling whatever the case of the
	        // input.
	        if (operation != null && operation.equalsIgnoreCase ("modifyOtuStructure")) {
	        	p.setOperation ("modifyOtuStructure");
	        }
	        
	        // retrieve modify parameter extra data
	        retrieveModifyParameterData (req, p);
	        
	        // resolve the end points of the connection
	        TPResolver tpResolver = new TPResolver ();
	        // This resolver is separate from the temporary one above; update resolves the end
	        // points on p using the NE names set earlier.
	        tpResolver.setOtnNEBrowser (getOtnNEBrowser ());
	        tpResolver.setTpBrowser (getTpBrowser ());
	        tpResolver.update (p);
	        
	        // need to do some tweaking of the connection if it is just a modify param change
	        if (p.getOperation () != null && p.isModifyParam ()) {
	        	// Only for a parameter-only modify, the grid type and associated NPR trail id are
	        	// copied from the stored connection.
	        	p.setgridType (nc.getGridtype ());
	        	p.setassociatednprtlide (nc.getAssociatednprtlid ());
	        }
	        
	        // If connection is a trail
	    	if (p.isTrail()) {
	    		// Get the tp information for the two ends, these have been populated in the resolver
	    		TPData tp1Resolved = p.getTP_A1();
		        // The two trail ends have already been filled in by the resolver update above.
		        TPData tp2Resolved = p.getTP_Z1();
		        // refresh the tp data of cards that support multiple signal rates
		        if (tpResolver.isCardSupportsMultipleSignalRates(tp1Resolved)) 
		        {
		        	// Ends on cards that support several signal rates are refreshed with their TP
		        	// parameters; the refreshed objects are kept only in these locals.
		        	tp1Resolved = tpResolver.updateTpDataWithTPParams(tp1Resolved);
		        } 
		        if (tpResolver.isCardSupportsMultipleSignalRates(tp2Resolved)) 
		        {
		        	tp2Resolved = tpResolver.updateTpDataWithTPParams(tp2Resolved);
		        } 
	    	}
	    	
	    	// The retrieve flag is set only after every other step, so it marks a Provisionable
	    	// that is fully built.
	    	p.setOperationFlag("retrieve");
	        

						
	    	// Every transmission parameter that could apply to the connection is added, on top of
	    	// those already copied from the helper and the route browser.
	    	NeTxParamsImpl_Mapper.addAllPotentialTransmissionParameters(p);
	    	
	        // The response is given the connection only on success; on failure the catch block
	        // marks the response as failed instead.
	        rsp.setConnection (p);

	        // The success line names the connection, its service rate if one is set, and the
	        // routing helper's text.
	        if (log.isInfoEnabled()) {
	        	dbg.append (" - connection found: ");
	        	dbg.append (p.getConnectionname ());
	        	if (p.getServicerate () != null)
	        		dbg.append ("/").append (p.getServicerate().toExternalString ());
	            dbg.append (routeData_hlpr.toString ());
	            log.info (dbg.toString ());
	        }
		}
		catch (Throwable t) {
	        // Any Throwable becomes an i18n message on the failed response. CORBA errors of type
	        // GenericCorbaException are logged without a stack trace, and all others are logged
	        // with one.
	        OtnI18nMessage err = getI18nMessageFactory ().otnI18nMessage (t);
	        rsp.setResponseFailed (err);
	        dbg.append (" ** exception failed: ");
	        dbg.append (err.getMessage ());
	        if (t instanceof GenericCorbaException)
	            log.error (dbg.toString ());
	        else
	            log.error (dbg.toString (), t);
	    }

	    // The response always comes back, either holding the connection or marked as failed.
	    return rsp;
	}



    //  -------------------------------------------------------------------------
	public String toStringService (WdmRequest req, ConnFilterParams filter) {
		// Builds a single log line with the service name, request id, connection name and id,
		// order number and order id as they arrived in the filter.
		StringBuilder dud = new StringBuilder (500);
		dud.append (this.getClass().getSimpleName());
		dud.append (": ");
		dud.append(req.getServiceName ());
		dud.append (" id(").append (req.getRequestId ());
		dud.append (") conn(");
		dud.append (filter.getConnectionname());
		dud.append ("/");
		dud.append (filter.getConnectionid ());
		dud.append (") orderNo(").append (filter.getOrdernumber ());
		dud.append (") orderId(").append (filter.getOrderid ()).append (")");
		return dud.toString ();
	}

    //  -------------------------------------------------------------------------
    public NetworkConnection getNetworkConnectionsByNcIds (
    		long connectionId,
    		Logger log)
    {
		// Looks up one connection by id with no filtering. A single match is returned directly;
		// several matches return the one with the highest order id, the earliest of them on a tie.
		// No match, a null response or a browser exception all end in a RuntimeException carrying
		// an i18n key.
		final HashSet<Long> s = new HashSet<Long> ();
		s.add (connectionId);
		NetworkConnectionBrowserResponse resp = null;
		StringBuilder dud = new StringBuilder (200);
		dud.append ("RtrvProvisionable:  ");
		dud.append ("getNetworkConnectionsByNcIds");
		dud.append ("(").append (connectionId).append (") ");
		try {
			// Browser exceptions are logged and treated the same as no match, so the caller gets
			// the single not-found error.
			resp = getConnectionBrowser ().getNetworkConnectionsByNcIdsWithoutFiltering (s);
		} catch (Exception ee) { 
        	 log.error ("{} ** exception", dud.toString(), ee); resp = null; }
		if (resp != null) {
			List<NetworkConnection> list = resp.getConnections ();
			// A null list counts as empty, which leads to the not-found error.
			if (list == null) list = new ArrayList<NetworkConnection> ();
			dud.append ("noConnectionsFound(").append (list.size ()).append (") ");
			// A single match needs no comparison and is returned directly.
			if (list.size () == 1) {
				NetworkConnection conn = list.get (0);
				dud.append ("- connection found with orderId(").append (
						conn.getOrderId ()).append (") orderNumber(").append (
						conn.getOrderNumber ()).append (")");
				if (log.isDebugEnabled()) log.debug ("{}", dud.toString ());
				return conn;
			}
			else if (list.size () > 1) {
				// Scans for the highest order id, replacing the current best only when the id is
				// strictly greater; for order ids 4, 7 and 7 the first connection with 7 is kept.
				NetworkConnection bestMatch = null;
				for (int x=0; x < list.size (); x++) {
					if (bestMatch == null) {
						bestMatch = list.get (x);
					}
					else {
						NetworkConnection thisConn = list.get (x);
						if (thisConn.getOrderId () > bestMatch.getOrderId ())
							bestMatch = thisConn;
					}
				}
				if (bestMatch != null) {
					return bestMatch;
				}
			}
		}
		// Reached when no connection matched or the browser failed; the message text is an i18n
		// key, not readable text.
		dud.append (" ** failed to find connection by id");
		if (log.isErrorEnabled()) log.error ("{}", dud.toString ());
		throw new RuntimeException ("I18N_FAILED_TO_RESOLVE_CONN");    	
    }

    //  -------------------------------------------------------------------------
    public long getOtnNcIdsByNprTlIds (
    		long nprId,
    		Logger log)
    {
    	// Maps an NPR trail id to its connection id through the browser. A browser exception, a
    	// null map or a map without this key all end in the same RuntimeException.
    	Long key = nprId;
		final HashSet<Long> s = new HashSet<Long> ();
		s.add (key);
		StringBuilder dud = new StringBuilder (200);
		dud.append ("RtrvProvisionable:  ");
		dud.append ("getOtnNcIdsByNprTlIds");
		dud.append ("(").append (nprId).append (") ");
		Map<Long, Long> idMap = null;
		try {
			// Browser exceptions are logged and the map is set to null, which leads to the
			// not-found error.
			idMap = getConnectionBrowser ().getOtnNcIdsByNprTlIds (s);
		} catch (Exception ee) { 
        	log.error ("{} ** exception", dud.toString(), ee); idMap = null; }
		if (idMap != null) {
			dud.append ("noConnectionsFound(").append (idMap.size ()).append (") ");
			// The lookup uses the same boxed key that was put in the request set.
			Long longConnectionId = idMap.get (key);
			if (longConnectionId != null) {
				dud.append (" - mapped connection id=");
				dud.append (longConnectionId);
				if (log.isDebugEnabled()) log.debug ("{}", dud.toString ());
				return longConnectionId;
			}
		}
		dud.append (" ** failed to find NPR connection id");
		if (log.isErrorEnabled()) log.error ("{}", dud.toString ());
		// Raises the same i18n key as the id lookup, so a caller cannot tell which step failed
		// from the message alone.
		throw new RuntimeException ("I18N_FAILED_TO_RESOLVE_CONN");    	
    }

    //  -------------------------------------------------------------------------
    private void retrieveModifyParameterData (WdmRequest req, Provisionable conn) {

        // get MessageHeader
        Wdm_RouteBrowser_I rte = new Wdm_RouteBrowser_I (getWdmCorbaInterface());
		// Fetches extra connection data from the route browser for the connection and order ids
		// already on conn, and merges the miscellaneous name and value list into its assurance,
		// transmission, OPSB and Y-cable settings. If the CORBA call fails, the error is logged
		// and the method returns early, leaving conn unchanged.
		String hostip = getWdmCorbaInterface().getLocalHostname ();
		MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader (hostip, rte.getModuleName(), req.getClientName(), "getConnectionDetails");

		StringBuilder dbg = new StringBuilder (100);
		dbg.append ("Retrieve modify parameter data: ");

		// One empty CORBA holder per output argument of getConnectionData, kept by name so that
		// each holder can be passed at its position below; the types must match the method's
		// argument types or the casts fail.
		HashMap<String, Object> params = new HashMap<String, Object>();
		//Variables to be retrieved
		params.put("connectionName",				new StringHolder());
		params.put ("connectionAlias", 				new StringHolder ());
		params.put ("connectionShapeString", 		new StringHolder ());
		params.put ("protectionAssociationName", 	new StringHolder ());
		params.put ("mspGroupName", 				new StringHolder ());
		params.put ("orderNumber", 					new StringHolder ());
		params.put ("recurrence",					new StringHolder());
		params.put ("customerName",					new StringHolder());
		params.put ("qualityOfService",				new StringHolder());
		params.put ("comments",						new StringHolder());
		params.put ("pathTraceMode",				new StringHolder()); 
		params.put ("aZPathTraceId",				new StringHolder());
		params.put ("zAPathTraceId",				new StringHolder());
		params.put ("ts0Mode",						new StringHolder());
		params.put ("isdnPriMode",					new StringHolder());
		params.put ("lineCoding",					new StringHolder());
		params.put ("frameFormat",					new StringHolder());
		params.put ("a1NodeModel",					new StringHolder());
		params.put ("a1NodeVersion",				new StringHolder());
		params.put ("a1NodeName",					new StringHolder());
		params.put ("a1PortName",					new StringHolder());
		params.put ("a1PortRelativeName",			new StringHolder());
		params.put ("a1PortDomainType",				new StringHolder());
		params.put ("a1PortNetworkIntefaceType",	new StringHolder());
		params.put ("a2NodeModel",					new StringHolder());
		params.put ("a2NodeVersion",				new StringHolder());
		params.put ("a2NodeName",					new StringHolder());
		params.put ("a2PortName",					new StringHolder());
		params.put ("a2PortRelativeName",			new StringHolder());
		params.put ("a2PortDomainType",				new StringHolder());
		params.put ("a2PortNetworkIntefaceType",	new StringHolder());
		params.put ("z1NodeModel",					new StringHolder());
		params.put ("z1NodeVersion",				new StringHolder());
		params.put ("z1NodeName",					new StringHolder());
		params.put ("z1PortName",					new StringHolder());
		params.put ("z1PortRelativeName",			new StringHolder());
		params.put ("z1PortDomainType",				new StringHolder());
		params.put ("z1PortNetworkIntefaceType",	new StringHolder());
		params.put ("z2NodeModel",					new StringHolder());
		params.put ("z2NodeVersion",				new StringHolder());
		params.put ("z2NodeName",					new StringHolder());
		params.put ("z2PortName",					new StringHolder());
		params.put ("z2PortRelativeName",			new StringHolder());
		params.put ("z2PortDomainType",				new StringHolder());
		params.put ("z2PortNetworkIntefaceType",	new StringHolder());
		params.put ("a1EquipNodeName",				new StringHolder());
		params.put ("a1EquipPortName",				new StringHolder());
		params.put ("a2EquipNodeName",				new StringHolder());
		params.put ("a2EquipPortName",				new StringHolder());
		params.put ("z1EquipNodeName",				new StringHolder());
		params.put ("z1EquipPortName",				new StringHolder());
		params.put ("z2EquipNodeName",				new StringHolder());
		params.put ("z2EquipPortName",				new StringHolder());
		params.put ("astn_a1NodeName",				new StringHolder());
		params.put ("astn_a1PortName",				new StringHolder());
		params.put ("astn_a1PortRelativeName",		new StringHolder());
		params.put ("astn_z1NodeName",				new StringHolder());
		params.put ("astn_z1PortName",				new StringHolder());
		params.put ("astn_z1PortRelativeName",		new StringHolder());
		params.put ("centralOfficeA",				new StringHolder());
		params.put ("centralOfficeZ",				new StringHolder());
		params.put ("connQualifier",				new StringHolder());
		params.put ("aPortLcasMode",				new StringHolder());
		params.put ("zPortLcasMode",				new StringHolder());
		params.put ("encapsulationMode",			new StringHolder());
		params.put ("connectionState",				new ConnectionState_THolder());
		params.put ("scheduledConnectionState",		new ConnectionState_THolder());
		params.put ("connectionRate",				new ShortHolder());
		params.put ("serviceType",					new ShortHolder());
		params.put ("lockedCapacity",				new ShortHolder());
		params.put ("customerPriority",				new ShortHolder());
		params.put ("xProv",						new ShortHolder());
		params.put ("xCap",							new ShortHolder());
		params.put ("aXMax",						new ShortHolder());
		params.put ("zXMax",						new ShortHolder());
		params.put ("aXActive",						new ShortHolder());
		params.put ("zXActive",						new ShortHolder());
		params.put ("serverLayerRate",				new ShortHolder());
		params.put ("orderVersionNumber",			new IntHolder());
		params.put ("dueDate",						new IntHolder());
		params.put ("inEffectDate",					new IntHolder());
		params.put ("implementationDate",			new IntHolder());
		params.put ("receivedDate",					new IntHolder());
		params.put ("scheduledDate",				new IntHolder());
		params.put ("protectionType",				new ProtectionType_THolder());
		params.put ("astnProtectionType",			new ProtectionType_THolder());
		params.put ("ignoreAlarms",					new BooleanHolder());
		params.put ("loopBack",						new BooleanHolder());
		params.put ("cpeConnected",					new BooleanHolder());
		params.put ("fullyManualCrossConnects",		new BooleanHolder());
		params.put ("a1IsOnnsEnabled",				new BooleanHolder());
		params.put ("a2IsOnnsEnabled",				new BooleanHolder());
		params.put ("z1IsOnnsEnabled",				new BooleanHolder());
		params.put ("z2IsOnnsEnabled",				new BooleanHolder());
		params.put ("aNodeLcasCapable",				new BooleanHolder());
		params.put ("zNodeLcasCapable",				new BooleanHolder());
		params.put ("ethernetService",				new BooleanHolder());
		params.put ("improperDisconnect",			new BooleanHolder());
		params.put ("mspApsSwitchType",				new MspApsSwitch_THolder());
		params.put ("orderType",					new OrderType_THolder());
		params.put ("orderState",					new OrderState_THolder());
		params.put ("aServerPropList",				new ServerPropList_THolder());
		params.put ("zServerPropList",				new ServerPropList_THolder());
		params.put ("connectionCategory",			new ConnectionCategory_THolder());
		params.put ("routeStateDetail",				new RouteStateDetail_THolder());
		params.put ("routeStaleReason",				new RouteStaleReason_THolder());
		params.put ("revertiveMode",				new RevertiveMode_THolder());
		params.put ("routingMode",					new RouteSelectionMode_THolder());

		// These three holders are the outputs read after the call: discrepancy flags, the
		// miscellaneous name and value list, and the discrepancy transmission parameters.
		NVSList_THolder discrepancyFlagHolder = new NVSList_THolder();
		NVSList_THolder miscTxParamHolder = new NVSList_THolder();
		ConnParamList_THolder discTransParamListHolder = new ConnParamList_THolder();

		// The ids are narrowed to int because getConnectionData takes int arguments.
		int connectionId = conn.intConnectionid();
		int orderId = conn.intOrderid ();
		
		// now invoke the route browser
		try {
			// The arguments must follow the exact order of the remote signature; a holder placed
			// in the wrong position either fails its cast or receives the wrong field.
			rte.getRouteBrowser_I ().getConnectionData ( 
					hdr,
					(StringHolder)params.get("connectionName"),
					connectionId,
					orderId,
					(StringHolder) params.get ("connectionAlias"),
					(StringHolder) params.get ("connectionShapeString"),
					(ConnectionState_THolder)params.get("connectionState"),
					(ConnectionState_THolder)params.get("scheduledConnectionState"),
					(ShortHolder)params.get("connectionRate"),
					(ShortHolder)params.get("serviceType"),
					(ProtectionType_THolder)params.get("protectionType"),
					(StringHolder) params.get ("protectionAssociationName"),
					(BooleanHolder)params.get("ignoreAlarms"),
					(BooleanHolder)params.get("loopBack"),
					(BooleanHolder)params.get("cpeConnected"),
					(MspApsSwitch_THolder)params.get("mspApsSwitchType"),
					(BooleanHolder)params.get("fullyManualCrossConnects"),
					(StringHolder) params.get ("mspGroupName"),
					(ShortHolder)params.get("lockedCapacity"),
					(StringHolder)params.get("orderNumber"),
					(IntHolder)params.get("orderVersionNumber"),
					(OrderType_THolder)params.get("orderType"),
					(OrderState_THolder)params.get("orderState"),
					(IntHolder)params.get("dueDate"),
					(IntHolder)params.get("inEffectDate"),
					(IntHolder)params.get("implementationDate"),
					(IntHolder)params.get("receivedDate"),
					(IntHolder)params.get("scheduledDate"),
					(StringHolder) params.get ("recurrence"),
					(StringHolder) params.get ("customerName"),
					(ShortHolder)params.get("customerPriority"),
					(StringHolder) params.get ("qualityOfService"),
					(StringHolder) params.get ("comments"),
					(StringHolder) params.get ("pathTraceMode"),
					(StringHolder) params.get ("aZPathTraceId"),
					(StringHolder) params.get ("zAPathTraceId"),
					(StringHolder) params.get ("ts0Mode"),
					(StringHolder) params.get ("isdnPriMode"),
					(StringHolder) params.get ("lineCoding"),
					(StringHolder) params.get ("frameFormat"),
					(StringHolder) params.get ("a1NodeModel"),
					(StringHolder) params.get ("a1NodeVersion"),
					(StringHolder) params.get ("a1NodeName"),
					(BooleanHolder) params.get ("a1IsOnnsEnabled"),
					(StringHolder) params.get ("a1PortName"),
					(StringHolder) params.get ("a1PortRelativeName"),
					(StringHolder) params.get ("a1PortDomainType"),
					(StringHolder) params.get ("a1PortNetworkIntefaceType"),
					(StringHolder) params.get ("a2NodeModel"),
					(StringHolder) params.get ("a2NodeVersion"),
					(StringHolder) params.get ("a2NodeName"),
					(BooleanHolder) params.get ("a2IsOnnsEnabled"),
					(StringHolder) params.get ("a2PortName"),
					(StringHolder) params.get ("a2PortRelativeName"),
					(StringHolder) params.get ("z1NodeModel"),
					(StringHolder) params.get ("z1NodeVersion"),
					(StringHolder) params.get ("z1NodeName"),
					(BooleanHolder) params.get ("z1IsOnnsEnabled"),
					(StringHolder) params.get ("z1PortName"),
					(StringHolder) params.get ("z1PortRelativeName"),
					(StringHolder) params.get ("z1PortDomainType"),
					(StringHolder) params.get ("z1PortNetworkIntefaceType"),
					(StringHolder) params.get ("z2NodeModel"),
					(StringHolder) params.get ("z2NodeVersion"),
					(StringHolder) params.get ("z2NodeName"),
					(BooleanHolder) params.get ("z2IsOnnsEnabled"),
					(StringHolder) params.get ("z2PortName"),
					(StringHolder) params.get ("z2PortRelativeName"),
					(StringHolder) params.get ("a1EquipNodeName"),
					(StringHolder) params.get ("a1EquipPortName"),
					(StringHolder) params.get ("a2EquipNodeName"),
					(StringHolder) params.get ("a2EquipPortName"),
					(StringHolder) params.get ("z1EquipNodeName"),
					(StringHolder) params.get ("z1EquipPortName"),
					(StringHolder) params.get ("z2EquipNodeName"),
					(StringHolder) params.get ("z2EquipPortName"),
					(ShortHolder) params.get ("xProv"),
					(ShortHolder) params.get ("xCap"),
					(ShortHolder) params.get ("aXMax"),
					(ShortHolder) params.get ("zXMax"),
					(ShortHolder) params.get ("aXActive"),
					(ShortHolder) params.get ("zXActive"),
					(StringHolder) params.get ("aPortLcasMode"),
					(StringHolder) params.get ("zPortLcasMode"),
					(BooleanHolder) params.get ("aNodeLcasCapable"),
					(BooleanHolder) params.get ("zNodeLcasCapable"),
					(BooleanHolder) params.get ("ethernetService"),
					(StringHolder) params.get ("encapsulationMode"),
					(ConnectionCategory_THolder)params.get("connectionCategory"),
					(RouteStateDetail_THolder)params.get("routeStateDetail"),
					(RouteStaleReason_THolder)params.get("routeStaleReason"),
					(ShortHolder) params.get ("serverLayerRate"),
					(StringHolder) params.get ("centralOfficeA"),
					(StringHolder) params.get ("centralOfficeZ"),
					(StringHolder) params.get ("connQualifier"),
					(BooleanHolder) params.get ("improperDisconnect"),
					(ServerPropList_THolder) params.get ("aServerPropList"),
					(ServerPropList_THolder) params.get ("zServerPropList"),
					(RevertiveMode_THolder) params.get ("revertiveMode"),
					(ProtectionType_THolder) params.get ("astnProtectionType"),
					(RouteSelectionMode_THolder) params.get ("routingMode"),
					(StringHolder) params.get ("astn_a1NodeName"),
					(StringHolder) params.get ("astn_a1PortName"),
					(StringHolder) params.get ("astn_a1PortRelativeName"),
					(StringHolder) params.get ("astn_z1NodeName"),
					(StringHolder) params.get ("astn_z1PortName"),
					(StringHolder) params.get ("astn_z1PortRelativeName"),
					discrepancyFlagHolder,
					miscTxParamHolder,
					discTransParamListHolder

			);
		}
		catch (Throwable t) {
			// Failures are logged in the same way as in retrieveConnection, but they are not
			// reported to the response; the early return leaves conn without the extra data, and
			// the caller carries on.
			OtnI18nMessage err = getI18nMessageFactory ().otnI18nMessage (t);
			dbg.append (" ** exception failed: ");
			dbg.append (err.getMessage ());
			if (t instanceof GenericCorbaException)
				req.getLogger().error (dbg.toString ());
			else
				req.getLogger().error (dbg.toString (), t);
			return;
		}

        // The dump covers only the three lists read afterwards, not the values in the named
        // holders.
        if (INTERFACE_LOG.isDebugEnabled()) {
        	StringBuilder qqq = new StringBuilder (8000);
    		qqq.append ("routeBrowser.getConnectionData(): ");
    		qqq.append ("modify parameter additional data ");
    		qqq.append ("connId(").append (connectionId).append (") ");
    		qqq.append ("orderid(").append (orderId).append (") ");
    		qqq.append (req.toString());
    		qqq.append ("\n");
        	qqq.append(Debug.print_fields(discrepancyFlagHolder.value));
        	qqq.append(Debug.print_fields(miscTxParamHolder.value));
        	qqq.append(Debug.print_fields(discTransParamListHolder.value));
        	INTERFACE_LOG.debug(qqq.toString());
    	} 

        
        
        
        // assemble extra data into connection
		NameAndValueString_T [] nvlist = miscTxParamHolder.value;

        // Both wrappers start from the current maps on conn, add to them during the scans, and are
        // written back only at the end of the method.
        AssuranceConfigurationImpl assurance = 
        	new AssuranceConfigurationImpl (conn.getAssuranceParameters ());
        TransmissionParamConfigurationImpl txparamsimpl = 
        	new TransmissionParamConfigurationImpl (conn.getTransmissionParameters ());
		// First pass: entries with a null entry or a null name are skipped, and each remaining
		// name is matched exactly, with case, to one setting.
		for (NameAndValueString_T nv : nvlist) {
			if (nv != null && nv.name != null) {
				if (nv.name.equals ("displayProtectionType")) {
					assurance.setDisplayProtection (nv.value);

				} else if (nv.name.equals ("a1WtocmaOsnrMeasure")) {
					assurance.setA1MeasureOSNR (nv.value);

				} else if (nv.name.equals ("a2WtocmaOsnrMeasure")) {
					assurance.setA2MeasureOSNR (nv.value);

				} else if (nv.name.equals ("z1WtocmaOsnrMeasure")) {
					assurance.setZ1MeasureOSNR (nv.value);

				} else if (nv.name.equals ("z2WtocmaOsnrMeasure")) {
					assurance.setZ2MeasureOSNR (nv.value);

				} else if (nv.name.equals ("a1sigWtocmaOsnrMeasure")) {
					assurance.setA1SigMeasureOSNR (nv.value);

				} else if (nv.name.equals ("z1sigWtocmaOsnrMeasure")) {
					assurance.setZ1SigMeasureOSNR (nv.value);

				} else if (nv.name.equals ("OPSBProtected") && nv.value.equalsIgnoreCase ("Yes")) {
					// The OPSB flag is set only when the value is Yes, ignoring case; this flag
					// gates the OPSB pass below, so that pass must stay after this loop.
					conn.setOPSBProtected (nv.value);

				} else if (nv.name.equals ("y-cableProtected") && nv.value.equalsIgnoreCase ("Yes")) {
					// The Y-cable flag follows the same Yes rule and gates the Y-cable pass.
					conn.setYCABLEProtected(nv.value);
					
				} else if (nv.name.equals ("TrailTraceEnablePoints")) {
					//has to be added as a 4th param instead of a dedicated attribute in Provisionable
					txparamsimpl.setTransmissionParameter ("TrailTraceEnablePoints", nv.value);
				}
			}
		}
        
		//payload_type1 has to be added as a 4th param instead of a dedicated attribute in Provisionable
		if(conn.getPayloadtype1()!=null && conn.getPayloadtype1().length()>0)
			txparamsimpl.setTransmissionParameter ("payloadtype1", conn.getPayloadtype1());
		
		// Second pass over the same list, reading the OPSB working sides, ports, reversion mode
		// and wait-to-restore time.
		if (conn.isOPSBProtected()) {
			for (NameAndValueString_T nv : nvlist) {
				if (nv == null || nv.name == null)
					continue;
				if (nv.name.equals ("aEndWorkingSide")) {
					// Side A maps to working and side B to protection; any other value leaves the
					// type as it was.
					if (nv.value.equalsIgnoreCase ("A")) 
						conn.setOPSBFromType ("working");
		            else if (nv.value.equalsIgnoreCase ("B")) 
		            	conn.setOPSBFromType ("protection");
				} else if (nv.name.equals ("zEndWorkingSide")) {
					if (nv.value.equalsIgnoreCase ("A")) 
						conn.setOPSBToType ("working");
		            else if (nv.value.equalsIgnoreCase ("B")) 
		            	conn.setOPSBToType ("protection");
					
				} else if (nv.name.equals ("fromProtectionPort")) {
					// Each port name is paired with the value of the first entry named after the
					// port with NE appended; when no such entry exists, the NE name stays null.
					String portName = nv.value;
					String neName = null;
					
					for (NameAndValueString_T nv1 : nvlist) {
						if (nv1.name.equals ("fromProtectionPortNE")) {
							neName = nv1.value;
							break;
						}					
					}
					// createTP builds a plain end point holding only the NE and port names.
					conn.setTP_Fromprot (this.createTP (neName, portName));
					
				} else if (nv.name.equals ("fromWorkingPort")) {
					String portName = nv.value;
					String neName = null;
					
					for (NameAndValueString_T nv1 : nvlist) {
						if (nv1.name.equals ("fromWorkingPortNE")) {
							neName = nv1.value;
							break;
						}					
					}
					conn.setTP_Fromwk (this.createTP (neName, portName));
					
				} else if (nv.name.equals ("toProtectionPort")) {
					String portName = nv.value;
					String neName = null;
					
					for (NameAndValueString_T nv1 : nvlist) {
						if (nv1.name.equals ("toProtectionPortNE")) {
							neName = nv1.value;
							break;
						}					
					}
					conn.setTP_Toprot (this.createTP (neName, portName));
					
				} else if (nv.name.equals ("toWorkingPort")) {
					String portName = nv.value;
					String neName = null;
					
					for (NameAndValueString_T nv1 : nvlist) {
						if (nv1.name.equals ("toWorkingPortNE")) {
							neName = nv1.value;
							break;
						}					
					}
					conn.setTP_Towk (this.createTP (neName, portName));
					
				} else if (nv.name.equals ("reversionMode")) {
					// reversionMode and wtrTime are copied as they are into the OPSB settings.
					conn.setOPSBRevertivemode (nv.value);
					
				} else if (nv.name.equals ("wtrTime")) {
					conn.setOPSBRestoretime (nv.value);
				}
			}
		}
		
		
		// Y cable
		if (conn.isYCABLEProtected()) {
			// Y-cable pass: switch and protection modes are mapped to short codes, and
			// unrecognised values leave them unset.
			for (NameAndValueString_T nv : nvlist) {
				if (nv == null || nv.name == null)
					continue;
				else if (nv.name.equals ("SwitchMode")) {
					// Bidirectional maps to bi, Unidirectional to uni and Unidirectional_wo_Aps to
					// uniAps, all ignoring case.
					if (nv.value.equalsIgnoreCase ("Bidirectional")) {
						conn.setYCABLESwitchmode ("bi");
		            } else if (nv.value.equalsIgnoreCase ("Unidirectional")) { 
		            	conn.setYCABLESwitchmode ("uni");
		            } else if (nv.value.equalsIgnoreCase ("Unidirectional_wo_Aps"))  {
		            	conn.setYCABLESwitchmode ("uniAps");
		            }
		        }
		        else if (nv.name.equals ("ProtectionMode")) {
		            if (nv.value.equalsIgnoreCase ("Standard")) {
		                conn.setYCABLEProtectionmode ("standard");
		            } else if (nv.value.equalsIgnoreCase ("Legacy")) {
		                conn.setYCABLEProtectionmode ("legacy");
		            }
		        }
		        else {
		        	// HoldOffTime is a separate check, not part of the else-if chain below, and it
		        	// is ignored when the value is null.
		        	if (nv.name.equals ("HoldOffTime") && nv.value != null) {
		        		conn.setYCABLEHoldOffTime (nv.value);
		        	}
					if (nv.name.equals ("reversionMode")) {
						conn.setYCABLERevertivemode (nv.value);
						
					} else if (nv.name.equals ("wtrTime")) {
						conn.setYCABLERestoretime (nv.value);
						
					} else if (nv.name.equals ("SignalDegrade")) {
						conn.setYCABLESignaldegrade (nv.value);
						
					} 
					
					else if (nv.name.equals ("fromProtectionPortNE") || nv.name.equals ("fromWorkingPortNE")) {
						// Either the from-protection or the from-working NE entry sets the from NE
						// and both from end points; when both entries are present, the block runs
						// twice and the later entry's NE name is kept.
						String neName = nv.value;
						conn.setYCABLEFromNE (neName);
						
						String wkportName=null;
						String protportName=null;
						// The inner scan keeps the last matching port of each kind; a kind that is
						// missing gives a null port name in its end point.
						for(NameAndValueString_T nv1 : nvlist) {
							if(nv1.name.equals("fromProtectionPort")) {
								protportName = nv1.value;
							}else if(nv1.name.equals("fromWorkingPort")) {
								wkportName = nv1.value;
							}
						}
						
						// The protection and working end points share the same NE name and differ
						// only in the port name.
						conn.setTP_YCABLEFromprot(createTP(neName, protportName));
						conn.setTP_YCABLEFromwk(createTP(neName, wkportName));
						
					}
					
					else if (nv.name.equals ("toProtectionPortNE") || nv.name.equals ("toWorkingPortNE")) {
						// The to side mirrors the from side, using the to-protection and
						// to-working NE and port entries.
						String neName = nv.value;
						conn.setYCABLEToNE (neName);
						
						String wkportName=null;
						String protportName=null;
						for(NameAndValueString_T nv1 : nvlist) {
							if(nv1.name.equals("toProtectionPort")) {
								protportName = nv1.value;
							}else if(nv1.name.equals("toWorkingPort")) {
								wkportName = nv1.value;
							}
						}
						
						conn.setTP_YCABLEToprot(createTP(neName, protportName));
						conn.setTP_YCABLETowk(createTP(neName, wkportName));
						
					} 
		        	
		        }
			}
		}
		
        // The assurance and transmission maps built up above are written back to conn, and the
        // discrepancy parameters are applied after that.
        conn.setAssuranceParameters (assurance.getAssuranceDataMap ());
        conn.setTransmissionParameters (txparamsimpl.getTransmissionParamList ());
        
        // Add discrepancy params
        NeTxDiscrepancyHandler.updateDiscrepancyParameters (conn, discTransParamListHolder.value);

    }
    
    //  -------------------------------------------------------------------------
    private TPData createTP (String neName, String portName) {
    	// The end point holds only the two names; either may be null if the list lacked the
    	// matching entry.
    	TPData tp = new TPData ();
    	tp.neName = neName;
    	tp.tpName = portName;
    	return tp;
    }
    
    //  -------------------------------------------------------------------------
    /**
	 * <p>This method finds the OPSA parameter details for the mentioned connection id passed as input.</p>
	 * 
	 * @param		connId the connection id
	 * @return		the OPSA parameters of the connection by name
	 */
    public HashMap<String, String> getOpsaDetails(long connId){
    	// Returns only the opsawaittorestore and opsarevertivemode parameters, matched without
    	// regard to case but stored under their names as returned by the DAO; no match gives an
    	// empty map.
    	HashMap<String, String> opsaDetails = new HashMap<String, String>();
    	List<NameStrVal> ncParamList = otnConnBrowserJdbcDao.getParametersOfNc(connId);
    	for (NameStrVal ncParam : ncParamList) {
    		// A later entry with the same name replaces an earlier one in the map.
    		if(ncParam.getName().equalsIgnoreCase("opsawaittorestore") || ncParam.getName().equalsIgnoreCase("opsarevertivemode"))
    			opsaDetails.put(ncParam.getName(), ncParam.getVal());
    	}
		return opsaDetails;
    }
    
	/**
   	 * Returns the state of the connection operation recorded by the provisionable
     * operation listener for the given request id.
     * 
     * @param		fileId the request id
     * @return		the watchable entities of the operation by key
     */
	public Map<String, List<NCWatchableEntity>> getProvisionStatusFromJsonFile(String fileId) {
		// The request id has to be set on the shared listener before getAll is called, so these
		// two calls must stay in this order.
		provisionableOperationListener.setRequestId(fileId);
		return provisionableOperationListener.getAll();
   	}
}
