package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallbackFactory;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_WorkFlowManager_I;
import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPParameterDO;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.IntegProvisioningHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintStaleLinkConnectionDetector;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.TPResolver;
import com.belvevan.oms1350.wdm.appserver.helpers.exception.OtnTxInvalidValueException;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TimeSlotTuple;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ProvisionableOperationListener;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizCategory;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.belvevan.oms1350.wdm.common.util.Debug;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.lucent.oms.idl.connectionDefs.CommandMode_T;
import com.lucent.oms.idl.connectionDefs.ConnectionAdminData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionState_T;
import com.lucent.oms.idl.connectionDefs.TransmissionData_T;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.orderDefs.OrderData_T;
import com.lucent.oms.idl.routeDefs.RoutingData_T;
import com.lucent.oms.idl.scheduleDefs.ScheduleData_T;
import com.lucent.oms.util.GenericException;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.delegator.interfaces.UserRequestDelegator;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.nfmt.model.GenericRuntimeException;
import com.nokia.nfmt.provisioning.delegator.helper.DelegatorHelper;
import com.nokia.nfmt.provisioning.delegator.service.NoOpDelegatorService;
import com.nokia.nfmt.provisioning.delegator.service.PreviewRouteDelegatorService;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.umc.route.preview.model.PreviewConnectionInfo;
import com.nokia.umc.route.preview.model.PreviewRoutes;
import com.nokia.umc.route.preview.model.PreviewRoutesResponse;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Validates a provisioning request and dispatches it to preview, CORBA workflow or single step
 * delegator creation.
 */
public class CreateConnectionServiceHelper extends  WdmCorbaBeanPropertiesImpl 
{
	final static Logger DEFAULT_LOG = LoggerFactory.getLogger(CreateConnectionServiceHelper.class);
	final static Logger INTERFACE_LOG = LoggerFactory.getLogger("interface.log");

	
	/* connection parameter names */
	private static String PARAM_connReqId = "connReqId";
	private static String PARAM_PreviewRoute = "previewroute";
	private static String PARAM_EnhancedProtectionType = "enhancedprotectiontype";
	
	@Autowired
	@Qualifier("ccsWrapper")
	private CcsWrapper ccsWrapper;
	
	/** 
	 * Note: !!IMPORTANT!! to get OTN specific nw tp data                                                                                                                   
	 */
	@Autowired
	TPBrowserHelper otnTpHelper;
	
	@Autowired
	@Qualifier("otnAsonServiceCallbackFactory")
	OtnAsonServiceCallbackFactory callbackFactory;

	@Autowired
	@Qualifier("delegatorHelper")
	private DelegatorHelper delegatorHelper;
	@Autowired
	private GenericOtnNcUtil otnNcUtil;

	@Autowired
	@Qualifier("genericOtnTpUtil")
    private GenericOtnTpUtil genericOtnTpUtil;
	
	@Autowired
	private WSAuthorizationManager wsAuthorizationManager;
	
	@Autowired
	@Qualifier("ProvisionableOperationListener")
	ProvisionableOperationListener provisionableOperationListener;


    /**
     * Public mutable per-helper state that carries preview results from one call to the next. This
     * is not thread-safe if one instance serves concurrent requests.
     */
    public boolean isPreviewConnAndCancelled = false;
    public Map<String, Object> storePrevConnInfo = new HashMap<>();
	
	/*
	 * Method that performs actual creation of connection
	 */
	public WdmResponse createConnection( WdmRequest  req, Provisionable  conn, TPBrowserService  tpBrowser)
	{
		final Logger log = req.getLogger();

		ProvisionableRsp rsp = new ProvisionableRsp(req);
		
		HelperOrderData_T orderData_hlpr = null;
		HelperRoutingData_T routeData_hlpr = null;
		HelperScheduleData_T scheduleData_hlpr = null;
		HelperConnectionData_T connectionData_hlpr = null;
		HelperTransmissionData_T txData_hlpr = null;
		HelperConnectionAdminData_T connAdminData_hlpr = null;
		
		OrderData_T  orderData = null;
		RoutingData_T  routeData = null;
		ScheduleData_T  scheduleData = null;
		ConnectionData_T  connectionData = null;
		TransmissionData_T  txData = null;
		ConnectionAdminData_T   connAdminData  = null;
		
		String hostip = getWdmCorbaInterface().getLocalHostname();
		HelperConnLCServiceListener  juListener = null;
		
		boolean waitForResponse = false;
		
		// Only internal connections and preview routes block until the async job event arrives.
		// Other requests return once the order is accepted.
		if ( "CreateInternalConnection".equalsIgnoreCase(req.getServiceName()) ||
		        "PreviewRoutes".equalsIgnoreCase(req.getServiceName()) ) {
			waitForResponse = true;
		}
		
		//if tunnel is 2r dual carriers
        //deny the service creation if 3R is not supported on any of the tunnel endpoints
		DEFAULT_LOG.trace("No of carriers {}",conn.getNoOfCarrier());
		boolean aEndIs3rNotSupported = false;
		boolean zEndIs3rNotSupported =false;
		// For two-carrier tunnels with routing constraints, both endpoints must support 3R. TP_A1
		// and TP_Z1 must be non-null here.
		if(conn.getRoutingConstraints() != null && conn.getNoOfCarrier() != null && ("2").equalsIgnoreCase(conn.getNoOfCarrier())){
			TPData Atp  = conn.getTP_A1();
			TPData Ztp  = conn.getTP_Z1();
			
			DEFAULT_LOG.trace("tp1 {}",Atp.getTpId());
			DEFAULT_LOG.trace("tp2 {}",Ztp.getTpId());
		      OtnTp aTp = genericOtnTpUtil.getOtnTpByTpId(Atp.getTpId());
		  
		      OtnTp zTp = genericOtnTpUtil.getOtnTpByTpId(Ztp.getTpId());
		      aEndIs3rNotSupported = isThreeRNotSupportedForDualCarrier(conn, aTp);
		      zEndIs3rNotSupported=isThreeRNotSupportedForDualCarrier(conn, zTp);
		      
		   DEFAULT_LOG.trace("aEndIs3rNotSupported {}",aEndIs3rNotSupported);
       DEFAULT_LOG.trace("zEndIs3r {}",zEndIs3rNotSupported);
		      
		   if(aEndIs3rNotSupported || zEndIs3rNotSupported){
             OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_DUALCARRIER_3R");	      
             rsp.setResponseFailed(err);
             DEFAULT_LOG.trace("validation err: {} ",err);
             return rsp;
            }
		}

		/**
		 * Processing & general validation for the connection.
		 * Handling of different shapes of the connection.
		 * Check for duplication of connection.
		 * Validation for no non ascii characters in connection name.
		 * Validate for name length more than 242 characters.
		 * Logging purpose.
		 */
	
		StringBuilder dbg = new StringBuilder(100);
		dbg.append( getClass().getSimpleName() );
		dbg.append( "createConnection(): wait=");
		dbg.append( waitForResponse);
		dbg.append( " ");
		
        Wdm_ConnectionShape connShape = conn.getConnectionshape();
		if(connShape != null) {

		    dbg.append( "shape( ");
		    dbg.append( connShape.toString() );
		    dbg.append( ") ");
		    
		    // Shapes 8, 5, 9, 1 and 2 must not use the same ports or NE on both ends.
		    if(connShape.value()==8
						|| connShape.value() ==5
						|| connShape.value() ==9
						|| connShape.value() ==1
						|| connShape.value() ==2
						) {
				boolean isValid =  isPortsValid(conn);
				if(!isValid){
					log.debug("Input ports / NE are same");
					rsp = new ProvisionableRsp(req);
					OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_SAME_NE");
					rsp.setResponseFailed(err);
					return rsp;
					
				}
			}

		}
		
		String cname= conn.getConnectionname();		

		if (cname!=null && cname.trim().length()>0) {
			dbg.append( "name(");
			dbg.append( cname);
			dbg.append( ") ");
			
			DEFAULT_LOG.info("{}", dbg );

			// Returns false when a connection with this name exists and could not be cancelled
			// automatically.
			boolean isAutoCancelOperationSuccess = checkIfConnAlreadyExistsAndCancel(req, cname, log, conn);
			
			if (!isAutoCancelOperationSuccess) {
				String[] params = new String[1];
				params[0] = cname;
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_DUPLICATE_CONN_NAME",params);
				rsp.setResponseFailed(err);
				return rsp;
			}
		}
		// This runs after the duplicate check, which has already cancelled any existing connection
		// of that name, before the over-long name is rejected.
		if(cname != null && cname.length()>242) {
			return validateConnectionName(cname, rsp);
		}
		
		 if(checkFor8X(conn)){
		    	String[] params = new String[1];
				params[0] = cname;    
			 OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_8X_WRONG_FIELD_VALUES",params);
			  rsp.setResponseFailed(err);
				return rsp;
		    }
		 
         // TP_A1 and TP_Z1 are dereferenced without a null check, so both must be set by this
         // point.
         log.info("PackA={}, packZ={}", conn.getTP_A1().getCardName(), conn.getTP_Z1().getCardName());
		
		 boolean isCHPortMatch = checkForD5X500(conn);
		 if(!isCHPortMatch){
		    	String[] params = new String[1];
				params[0] = cname;    
			 OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_NODE_CH",params);
			 rsp.setResponseFailed(err);
			 return rsp;
		 }
		 
		 // True here means an invalid port combination, which is the opposite sense from
		 // checkForD5X500 above.
		 boolean isEndPortsMatch = checkFor2UC400(conn);
	    	if(isEndPortsMatch){
        	String[] params = new String[1];
			params[0] = cname;    
			OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_PORTS_COMBINATION",params);
			rsp.setResponseFailed(err);
			return rsp;
	    	}
		 
		 //fix stale links
		 RoutingConstraintStaleLinkConnectionDetector.fixStaleLinks(getConnBrowser(),conn);

		
		 String fromPort1Cpeflag = conn.getFromPort1Cpeflag();
         String fromPort2Cpeflag = conn.getFromPort2Cpeflag();
         String toPort1Cpeflag = conn.getToPort1Cpeflag();
         String toPort2Cpeflag = conn.getToPort2Cpeflag();
		 
         boolean isProtected = checkForDA2C4(conn);
		 if(isProtected){
		    	String[] params = new String[1];
				params[0] = cname;    
			 OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_PROTECTED_TYPE_NOT_SUPPORTED",params);
			 rsp.setResponseFailed(err);
			 return rsp;
		 }
		
		/**
		 * Service Reservation Validation
		 */
		
        if(conn.getServiceReservation()) {
            // Reservation needs both system support and the zero touch provisioning license. A
            // license failure takes the more specific message.
            boolean isLicenseValidForZTP = wsAuthorizationManager.isFADSupportedIntheSystem("wsad_zero_touch_provisioning");
            DEFAULT_LOG.debug("ZTP createConnection isLicenseValidForZTP : {}", isLicenseValidForZTP);
   
            if(!this.isReservationSupported() || !isLicenseValidForZTP) {
                OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_RESERVATION_NOT_SUPPORTED");
                if(!isLicenseValidForZTP){
                    err = getI18nMessageFactory().otnI18nMessage("I18N_RESERVATION_NOT_SUPPORTED_DUE_TO_INVALID_LICENSE");
                }
                DEFAULT_LOG.debug("ZTP createConnection Error message : {}", err.getMessage());
                rsp.setResponseFailed(err);
                return rsp;
            }
            
            String reservationExpiryDateString = conn.getReservationExpiryDate();
            if(StringUtils.isNotBlank(reservationExpiryDateString)){
                
                // Strict dd-MM-yyyy parsing in UTC: leniency is off, so values such as month 13
                // are rejected rather than rolled over.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy" );
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                formatter.setLenient(false);
         
                Date reservationExpiryDate = null;
                
                try {
                    reservationExpiryDate = formatter.parse(reservationExpiryDateString.trim());
                 } catch (ParseException e) {
                    DEFAULT_LOG.error("convertDate parser error", e);
                    OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_FORMAT_RESERVATION_EXPIRY_DATE");
                    rsp.setResponseFailed(err);
                    return rsp;
                }
                
                // The date must be strictly after now. A date parsed at UTC midnight for today is
                // already in the past.
                if(reservationExpiryDate != null && !reservationExpiryDate.after(new Date())){
                    
                    OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_RESERVATION_EXPIRY_DATE_NOT_SUPPORTED");
                    rsp.setResponseFailed(err);
                    return rsp;
               } 
            }
        
            String fromPorttype1 = conn.getFromPortType1();
            String fromPorttype2 = conn.getFromPortType2();
            String toPorttype1 = conn.getToPortType1();
            String toPorttype2 = conn.getToPortType2();
        
                   DEFAULT_LOG.trace("Print values of port types fromPorttype1:{},fromPorttype2:{},toPorttype1:{},toPorttype2:{}",
                               new Object[] {fromPorttype1,fromPorttype2,toPorttype1,toPorttype2});
                   DEFAULT_LOG.trace("Print values of cpeflags fromPort1Cpeflag:{},fromPort2Cpeflag:{},toPort1Cpeflag:{},toPort2Cpeflag:{}",
                       new Object[] {fromPort1Cpeflag,fromPort2Cpeflag,toPort1Cpeflag,toPort2Cpeflag});
                   
                    // Construct List individually for fromPorttype1,fromPorttype2, toPorttype1 and toPorttype2
                    // Construct individual List for fromPort1Cpeflag,fromPort2Cpeflag, toPort1Cpeflag and toPort2Cpeflag.         
                    List<String> fromPortTypeList = new ArrayList<String>();
                    if(fromPorttype1 !=null) fromPortTypeList.add(fromPorttype1);
                    if(fromPorttype2 !=null) fromPortTypeList.add(fromPorttype2);
                                        
                    List<String> toPortTypeList = new ArrayList<String>();
                    if(toPorttype1 !=null) toPortTypeList.add(toPorttype1);
                    if(toPorttype2 !=null) toPortTypeList.add(toPorttype2);
                    
                    List<String> fromPortCpeflagList = new ArrayList<String>();
                    if(fromPort1Cpeflag !=null) fromPortCpeflagList.add(fromPort1Cpeflag);
                    if(fromPort2Cpeflag !=null) fromPortCpeflagList.add(fromPort2Cpeflag);

                    List<String> toPortCpeflagList = new ArrayList<String>();
                    if(toPort1Cpeflag !=null) toPortCpeflagList.add(toPort1Cpeflag);
                    if(toPort2Cpeflag !=null) toPortCpeflagList.add(toPort2Cpeflag);
                             
                    DEFAULT_LOG.trace("fromPortTypeList:{} \n toPortTypeList :{}",
                            new Object[] {fromPortTypeList,toPortTypeList});
                            
                    DEFAULT_LOG.trace("fromPortTypeList:{} \n toPortTypeList :{}",
                            new Object[] {fromPortTypeList,toPortTypeList});
                    
                    boolean isValidSrvReservation = true;
                    String defaultCpeFlag="true";                   
                    DEFAULT_LOG.trace("connShape.toString():{}",connShape);
                    
                    isValidSrvReservation = ccsWrapper.isValidServiceReservation(connShape.toString(),fromPortTypeList,toPortTypeList,fromPortCpeflagList,toPortCpeflagList);
                    
                    DEFAULT_LOG.trace("  isValidSrvReservation:{}",isValidSrvReservation);
                    
                    if(!isValidSrvReservation) {
                        OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_INVALID_PORTTYPE_AND_EXTENDTOCPE_VALUES_FOR_CONNSHAPES");
                        rsp.setResponseFailed(err);
                        return rsp;
                    }

                
                // A CPE-extended end on a BBOX card is rejected for reservations on either side.
                if(conn.getServiceReservation() && (toPort1Cpeflag != null && toPort1Cpeflag.equalsIgnoreCase("true")) && "BBOX".equalsIgnoreCase(conn.getTP_Z1().getCardName())){
                    OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_INVALID_CPEFLAG_ENE_CONNECTIONS");
                    DEFAULT_LOG.debug("ZTP createConnection ENE WRONG CASE Error message : {}", err.getMessage());
                    rsp.setResponseFailed(err);
                    return rsp;
                }
                if(conn.getServiceReservation() && (fromPort1Cpeflag != null && fromPort1Cpeflag.equalsIgnoreCase("true")) && "BBOX".equalsIgnoreCase(conn.getTP_A1().getCardName())){
                    OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_INVALID_CPEFLAG_ENE_CONNECTIONS");
                    DEFAULT_LOG.debug("ZTP createConnection ENE WRONG CASE Error message : {}", err.getMessage());
                    rsp.setResponseFailed(err);
                    return rsp;
                }
           
            /* Provide default values of cpeflag*/

                   if (connShape.value() == 8) {
                    DEFAULT_LOG.trace("Backward compatability for CS_SIMPLE");
                       if (fromPort1Cpeflag==null)
                           conn.setFromPort1Cpeflag(defaultCpeFlag);
                       if(toPort1Cpeflag==null)
                           conn.setToPort1Cpeflag(defaultCpeFlag);
                   }
                   if (connShape.value() ==9) {
                    DEFAULT_LOG.trace("Backward compatability for _CS_DOUBLE_SIMPLE");
                       // Defaults are only applied when none of the shape's flags were supplied,
                       // so a partial set stays partial.
                       if(fromPort1Cpeflag==null && fromPort2Cpeflag==null && toPort1Cpeflag==null &&        toPort2Cpeflag ==null){
                           conn.setFromPort1Cpeflag(defaultCpeFlag);
                           conn.setFromPort2Cpeflag(defaultCpeFlag);
                           conn.setToPort1Cpeflag(defaultCpeFlag);
                           conn.setToPort2Cpeflag(defaultCpeFlag);
                           
                       }
                   }
                   if(connShape.value()==1) {
                    DEFAULT_LOG.trace("Backward compatability for _CS_ADD_DROP_A");
                       if(fromPort1Cpeflag==null && fromPort2Cpeflag==null && toPort1Cpeflag==null ){
                           conn.setFromPort1Cpeflag(defaultCpeFlag);
                           conn.setFromPort2Cpeflag(defaultCpeFlag);
                           conn.setToPort1Cpeflag(defaultCpeFlag);
                       }
                   }
                   if(connShape.value()==2) {
                    DEFAULT_LOG.trace("Backward compatability for _CS_ADD_DROP_Z");
                       if(fromPort1Cpeflag ==null && toPort1Cpeflag==null && toPort2Cpeflag==null){
                           conn.setFromPort1Cpeflag(defaultCpeFlag);
                           conn.setToPort1Cpeflag(defaultCpeFlag);
                           conn.setToPort2Cpeflag(defaultCpeFlag);
                       }
                   }
                   DEFAULT_LOG.trace("Backward compatibility values of cpeflags after setting to default if not provided by user fromPort1Cpeflag:{},fromPort2Cpeflag:{},toPort1Cpeflag:{},toPort2Cpeflag:{}",
                               new Object[] {fromPort1Cpeflag,fromPort2Cpeflag,toPort1Cpeflag,toPort2Cpeflag});                               
        }
	
        	/* for retry support */
        	int retryCount1 = 0;
        	boolean isPortproviosioningDone = false;
		
		final OtnAsonServiceCallback callback = callbackFactory.getCallbackInstance("BasicOtnAsonServiceCallback");
	    provisionableOperationListener.setRequestId(String.valueOf(req.getRequestId()));
		
		// Check if createConnection request is associated to preview connection and cancelled.
		if (isPreviewConnAndCancelled && storePrevConnInfo != null && !conn.isTrail()) {
		    TPData storedfromport = (TPData)storePrevConnInfo.get("fromport1");
		    TPData storedtoport = (TPData)storePrevConnInfo.get("toport1");

            if (storedfromport != null && conn.getTP_A1() != null && conn.getTP_A1().getTpName().startsWith("MDL")) {
                // replace the user selected mdl port display label from request with already
                // created mdl display label as part of preview connection
                DEFAULT_LOG.debug("replacing mdl port {} with preview conn port {}", conn.getTP_A1(), storedfromport);
                conn.setTP_A1(getTP(conn.getTP_A1().getNeName(), storedfromport.getTpDisplayLabel()));
                isPortproviosioningDone = true;
            }
            if (storedtoport != null && conn.getTP_Z1() != null && conn.getTP_Z1().getTpName().startsWith("MDL")) {
                // replace the user selected mdl port display label from request with already
                // created mdl display label as part of preview connection
                DEFAULT_LOG.debug("replacing mdl port {} with preview conn port {}", conn.getTP_Z1(), storedtoport);
                conn.setTP_Z1(getTP(conn.getTP_Z1().getNeName(), storedtoport.getTpDisplayLabel()));
                isPortproviosioningDone = true;
            }		    
		}

		// The preview state is consumed by one request, so it is reset here whether or not it was
		// used.
		isPreviewConnAndCancelled = false;
		storePrevConnInfo = new HashMap<>();
		
		// invoke synchronous call to provision mdl ports, if mdl ports are selected as end points
		while (!isPortproviosioningDone) {
			try {
				if (retryCount1 > 0) {
					// Sleep five seconds
					Thread.sleep(5000L);
				}
              	    getMdlProvHelper().provisionMDLPorts(req, conn, getI18nMessageFactory());
					isPortproviosioningDone = true;
					// If we reached here, everything is fine, get out of retry loop
				} catch (GenericException e) {
					StringBuilder edbg = new StringBuilder(1000);
					edbg.append(dbg.toString());
					List<String> errorParams = e.getErrorParams();
					String[] tArray =errorParams.toArray(new String[errorParams.size()]);
					OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage(e.getMessage(), tArray);
					if(e.getMessage() != null && e.getMessage().equals("CommStateFail") && retryCount1 < 1) {
						edbg.append("** provisionMDLPorts failed because NE is down.  ");
						edbg.append("Retrying provisioning again");
						log.warn(edbg.toString());
						retryCount1++;
					} else {
						edbg.append("** provisionMDLPorts failure: ");
						edbg.append(err.getMessage());
						log.error(edbg.toString());
						rsp = new ProvisionableRsp(req);
						rsp.setResponseFailed(err);
						return rsp;
					}
				} catch (Throwable t) {
					rsp = new ProvisionableRsp(req);
					OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage(t);
					rsp.setResponseFailed(err);
					StringBuilder edbg = new StringBuilder(1000);
					edbg.append(dbg.toString());
					edbg.append(" ** provisionMDLPorts exception:  ");
					edbg.append(err.getMessage());
					log.error(edbg.toString());
					return rsp;
			}
		}
		/** 
		 * Statically provision timeslots for cards at NE level,
		 * including BBOX timeslots
		 */
		
		retryCount1 = 0;
		isPortproviosioningDone = false;
		
		TPResolver tpResolver = new TPResolver();
		tpResolver.setMultilayerProvisioning(conn.isMultiLayerProvisioning());
		tpResolver.setOtnNEBrowser(getOtnNEBrowser());
		tpResolver.setTpBrowser(getTpBrowser());
		
		/* If system Assigned, update the tp data before provisioning 
		 */ 
		String str = tpResolver.updateSystemAssignedTP(conn);
		String[] param = new String[1];
		Wdm_ConnectionShape conShape = conn.getConnectionshape();
		if(str!=null && str.contains("System Assigned"))
		{
			OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_AVAIL_RES_SERVICENAME_MANDATORY");
			rsp.setResponseFailed(err);
			return rsp;
		}
		// An ODU rate string returned from the system-assigned update means no asymmetric
		// reservation port was found at that rate.
		if(str!=null && ("odu2".equalsIgnoreCase(str) || "odu1".equalsIgnoreCase(str) || "odu0".equalsIgnoreCase(str) || "oduflex".equalsIgnoreCase(str)))				
		{
			param[0] = str;
			OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_ASYMMETRIC_RESERVATION_PORT_NOTFOUND",param);
			rsp.setResponseFailed(err);
			return rsp;
		}
		if(str!=null && (conShape!=null && (conShape.value()==8 ||conShape.value()==1 || conShape.value()==2)))
		{
			param[0] = str;
			OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_AVAIL_PORT_NOTFOUND",param);
			rsp.setResponseFailed(err);
			return rsp;
		}
		if(str!=null && (conShape!=null && conShape.value()==9))
		{
			param[0] = str;
			OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_AVAIL_PORT_NOTFOUND_ON_DIFFERENT_SHELVES",param);
			rsp.setResponseFailed(err);
			return rsp;
		}
						
		tpResolver.update(conn);

		// For reservations whose Z end does not extend to CPE on a non-BBOX OTUODU port, the
		// endpoint is moved and the timeslot becomes the last character of the tp name. For
		// example, "...-7" gives timeslot "7", and only a single digit is kept.
		if (conn.getServiceReservation() && (toPort1Cpeflag != null && toPort1Cpeflag.equalsIgnoreCase("false")) &&
		        (conn.getTP_Z1().tpName.startsWith("OTUODU") && !conn.getTP_Z1().neName.equalsIgnoreCase("BBOX_NE"))) {
				changeEndPointToENEForReservationServicesViaNBI(conn.getTP_Z1(), conn);
				char lastDigit = conn.getTP_Z1().tpName.charAt(conn.getTP_Z1().tpName.length() - 1);
				conn.setTimeslot_Z1(String.valueOf(lastDigit));
		}
		
        if (conn.getServiceReservation() && (fromPort1Cpeflag != null && fromPort1Cpeflag.equalsIgnoreCase("false")) &&
                (conn.getTP_A1().tpName.startsWith("OTUODU") && !conn.getTP_A1().neName.equalsIgnoreCase("BBOX_NE"))) {
            changeEndPointToENEForReservationServicesViaNBI(conn.getTP_A1(), conn);
            char lastDigit = conn.getTP_A1().tpName.charAt(conn.getTP_A1().tpName.length() - 1);
            conn.setTimeslot_A1(String.valueOf(lastDigit));
        }
		
		// invoke synchronous call to provision Static TimeSlots & 100G ports
		while (!isPortproviosioningDone) {
			try {
				if (retryCount1 > 0) {
					Thread.sleep(5000L); // Sleep five seconds
				}
				getPort103SCECProvHelper().provision103SCECPorts(req, conn, getI18nMessageFactory());
				isPortproviosioningDone = true; // If we reached here, everything is fine, get out of retry loop
			} catch (GenericException e) {
				StringBuilder edbg = new StringBuilder(1000);
				edbg.append(dbg.toString());
				List<String> errorParams = e.getErrorParams();
				String[] tArray =errorParams.toArray(new String[errorParams.size()]);
				OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage(e.getMessage(), tArray);
				if(e.getMessage() != null && e.getMessage().equals("CommStateFail") && retryCount1 < 1) {
					edbg.append("** provision103SCECPorts failed because NE is down.  ");
					edbg.append("Retrying provisioning again");
					log.warn(edbg.toString());
					retryCount1++;
				} else {
					edbg.append("** provision103SCECPorts failure: ");
					edbg.append(err.getMessage());
					log.error(edbg.toString());
					rsp = new ProvisionableRsp(req);
					rsp.setResponseFailed(err);
					return rsp;
				}
			} catch (Throwable t) {
				rsp = new ProvisionableRsp(req);
				OtnI18nMessage err   = getI18nMessageFactory().otnI18nMessage(t);
				rsp.setResponseFailed(err);
				StringBuilder edbg = new StringBuilder(1000);
				edbg.append(dbg.toString());
				edbg.append(" **provision103SCECPorts exception:  ");
				edbg.append(err.getMessage());
				log.error(edbg.toString());
				return rsp;
			}
		}
			 
		if(log.isDebugEnabled()) {
			log.debug(toStringService(req, conn));
		}
		if(conn.isTrail())
		{
			TPData tp1 = conn.getTP_A1();
			TPData tp2 = conn.getTP_Z1();
			if (tpResolver.isCardSupportsMultipleSignalRates(tp1)) {	
				tp1 = tpResolver.updateTpDataWithTPParams(tp1);
			}
			if (tpResolver.isCardSupportsMultipleSignalRates(tp2)) {
				tp2 = tpResolver.updateTpDataWithTPParams(tp2);
			}
		}
		
		// This check runs after the TP updates above, so it sees the resolved ptpIds rather than
		// the ones in the original request.
		if(areEndPointsOnSamePTP(conn)) {
			String[] params = new String[2];
			params[0] = conn.getTP_A1().neName + "/" + conn.getTP_A1().tpName;
			params[1] = conn.getTP_Z1().neName + "/" + conn.getTP_Z1().tpName;
			OtnI18nMessage err   = getI18nMessageFactory().otnI18nMessage("I18N_E_ENDPOINTS_SHARE_SAMEPTP_2",params);
			rsp = new ProvisionableRsp(req);
			rsp.setResponseFailed(err);
			dbg.append(" tp1: ");
			dbg.append(params[0]);
			dbg.append(" ptpId=");
			dbg.append(conn.getTP_A1().ptpId);
			dbg.append(" tp2: ");
			dbg.append(params[1]);
			dbg.append(" ptpId=");
			dbg.append(conn.getTP_Z1().ptpId);
			dbg.append(" - failure: ");
			dbg.append(err.getMessage());
			return rsp;
		}
		
		// Shape 99 is included here but not in the same-NE check near the start.
		if(connShape.value()==8
				|| connShape.value() ==5
				|| connShape.value() ==9
				|| connShape.value() ==1
				|| connShape.value() ==2
				|| connShape.value() ==99){
			        ArrayList<TPData> tpdataList = new ArrayList<TPData>();
			        HashSet<String> signaltypeSet = new HashSet<String>();
					String[] errorParamsForResTps;
					errorParamsForResTps = new String[1];
					errorParamsForResTps[0]="";
					if(conn.getTP_A1() != null)tpdataList.add(conn.getTP_A1());
					if(conn.getTP_A2() != null)tpdataList.add(conn.getTP_A2());
					if(conn.getTP_Z1() != null)tpdataList.add(conn.getTP_Z1());
					if(conn.getTP_Z2() != null)tpdataList.add(conn.getTP_Z2());
					
					// fetch power details for post connections 
					TPData a1 = conn.getTP_A1();
					TPData z1 = conn.getTP_Z1();					
					try{
					String connectionRate = "";
                    boolean isTimeSlot = false;
                    String timeSlots = "";
                    TransmissionParamConfigurationImpl impl = new TransmissionParamConfigurationImpl(conn.getTransmissionParameters());
                    if(conn.isOpticalServiceRateType()) {
                        connectionRate = conn.getConnectionrate().toString();
                    }
                    else
                    {
                        connectionRate = impl.getContainer();
                    }
					if(a1 != null && z1 != null){	
					    Map a1Power = getPowerDetails(a1);
					    Map z1Power = getPowerDetails(z1);
					    log.debug("aPort power card details {} ",a1Power);
	                    log.debug("zPort power card details {} ",z1Power);
					    String a1Card = null;
					    String z1Card = null;
					    String a1CardState = null;
					    String z1CardState = null;
					    // isEmpty is called before the null test, so a null map would throw here,
					    // and that is swallowed by the catch block.
					    if(!a1Power.isEmpty() && a1Power != null ) {
					        Iterator<String> itr1 = a1Power.keySet().iterator();
					        a1Card = itr1.next().toString();
					        String a1CardValue = a1Power.get(a1Card).toString();
        					// Only the first map entry is inspected, and its state is the text
        					// before the first ':'.
        					a1CardState = a1CardValue.split(":")[0];  //1-2-0:disabled => disabled
        					log.debug("aPort card {} ",a1Card);
					    }
				
					    if(!z1Power.isEmpty() && z1Power != null ) {
					        Iterator<String> itr2 = z1Power.keySet().iterator();
					        z1Card = itr2.next().toString();
					        String z1CardValue = z1Power.get(z1Card).toString();
					        z1CardState = z1CardValue.split(":")[0];
					        log.debug("zPort card {} ",z1Card);
					    }
					    
					    SystemPreferenceManger systemPrefMgr = SystemPreferenceManger.getInstance();
		                boolean isAutomationEnabled = systemPrefMgr!=null ? systemPrefMgr.getPropertyAsBoolean("PWRMGT_CLOSED_LOOP_AUTOMATION",false) :false;
		                boolean isAutoPowerEnabled = systemPrefMgr!=null ? systemPrefMgr.getPropertyAsBoolean("PWRMGT_AUTOMATED_POWER_ENABLE_CONNECTION_CREATION",false) :false;
		                boolean isLicenseValidForCLA = wsAuthorizationManager!=null ? wsAuthorizationManager.isFADSupportedIntheSystem("power_optimize_premium") :false;
						log.debug("Inside automated way {} and valid Licence {}",isAutomationEnabled,isLicenseValidForCLA);						
						// When closed-loop automation, automated power and the license are all
						// present, disabled cards are powered up with state "2". Otherwise a
						// disabled card rejects the request, naming both cards when both are
						// disabled.
						if(isAutomationEnabled && isAutoPowerEnabled && isLicenseValidForCLA ) {
	                        UpdatePowerAdminStateHelper updateStateObj = UpdatePowerAdminStateHelper.getInstance();
	                        if(!a1Power.isEmpty() && a1CardState.equals("disabled")) {
	                            updateStateObj.updatePowerDetails(a1Card, a1, "2");
	                        }
	                        if(!z1Power.isEmpty() && z1CardState.equals("disabled")) {
	                            updateStateObj.updatePowerDetails(z1Card, z1, "2");
	                        }
						}
						else if((!a1Power.isEmpty() && a1CardState.equals("disabled")) || (!z1Power.isEmpty() && z1CardState.equals("disabled"))) {
						    String[] params = new String[2];
						    if (!a1Power.isEmpty() && !z1Power.isEmpty() && a1CardState.equals("disabled") && z1CardState.equals("disabled")){	
						        params[0] =a1Card + "/" + z1Card;
						    }						    
						    else if(!a1Power.isEmpty() && a1CardState.equals("disabled")) {
						        params[0] = a1Card;
						    }
						    else {
						        params[0] = z1Card;
						    }
						    
						    if(isAutomationEnabled && !isAutoPowerEnabled) {
						        params[1] = "System Preferences (Enable Card Power Post Connection Creation), ";
						    }
						    else {
						        params[1] = "";
						    }
						    OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_POWER_NEEDS_TO_ENABLE",params);
						    rsp = new ProvisionableRsp(req);
			                rsp.setResponseFailed(err);
			                return rsp;
						}
				    }	
				// isEmpty runs before the null check, so a null timeslot throws here and ends the
				// validation through the catch block.
				if (a1 != null && a1.getCardName() != null && NEResolver.isBBOX(a1.getCardName()) && !conn.getTimeslot_A1().isEmpty() && conn.getTimeslot_A1() != null) {
					TPDetailedData tpDetail1 = (TPDetailedData)a1;
					isTimeSlot = true;
					if("ODU0".equalsIgnoreCase(impl.getContainer()) && conn.getCategory() == Wdm_NtwConnProvWizCategory.Wdm_NtwConnProvWizCategory_ManagedPlane) {
						// For managed-plane ODU0, the timeslot must equal the part of the port
						// name after the last '-'. For example, "...-3" requires timeslot "3".
						String portTimeslot = tpDetail1.getTpName().substring(tpDetail1.getTpName().lastIndexOf('-') + 1);
						if(!portTimeslot.equalsIgnoreCase(conn.getTimeslot_A1())) {
							OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_TIME_SLOT_ENE");
							rsp = new ProvisionableRsp(req);
							rsp.setResponseFailed(err);
							return rsp;
						}
					}
					if(tpDetail1.getOdukPort() != null && tpDetail1.getOdukrate() != null && connectionRate != null && !connectionRate.isEmpty()) {						
								List<TimeSlotTuple> availableTS = otnTpHelper.getTpBrowserDao().getAvailableTimeslots(Long.toString(a1.getNeId()), tpDetail1.getOdukPort(), tpDetail1.getOdukrate(), connectionRate, isTimeSlot, a1.neModel);
								// Only the first available timeslot tuple is used. Its odujNum is
								// '-'-separated, while the user's slots are ','-separated, and
								// every user slot must appear in it. An empty list throws, and
								// that is swallowed by the catch below.
								timeSlots = availableTS.get(0).getOdujNum();	
								String[] tsArr = timeSlots.split("-");
								List<String> timeSlotList = Arrays.asList(tsArr);
								String aTs[] = conn.getTimeslot_A1().split(",");
								for (int i = 0; i < aTs.length; i++)  // each element of aTs will be checked to determine existing in timeSlotList
								{
								  if(!timeSlotList.contains(aTs[i]))
								  {
									  OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_TIME_SLOTS_AEND");
									  rsp = new ProvisionableRsp(req);
									  rsp.setResponseFailed(err);
									  return rsp;
								  }
								}	
					}
				}
				
				TPData a2 = conn.getTP_A2();
				if(a2 != null && a2.getCardName() != null && NEResolver.isBBOX(a2.getCardName()) && !conn.getTimeslot_A2().isEmpty() && conn.getTimeslot_A2() != null) {
					TPDetailedData tpDetail1 = (TPDetailedData)a2;
					isTimeSlot = true;
					if("ODU0".equalsIgnoreCase(impl.getContainer()) && conn.getCategory() == Wdm_NtwConnProvWizCategory.Wdm_NtwConnProvWizCategory_ManagedPlane) {
						String portTimeslot = tpDetail1.getTpName().substring(tpDetail1.getTpName().lastIndexOf('-') + 1);
						if(!portTimeslot.equalsIgnoreCase(conn.getTimeslot_A2())) {
							OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_TIME_SLOT_ENE");
							rsp = new ProvisionableRsp(req);
							rsp.setResponseFailed(err);
							return rsp;
						}
					}
					if(tpDetail1.getOdukPort() != null && connectionRate != null && !connectionRate.isEmpty()) {
								List<TimeSlotTuple> availableTS = otnTpHelper.getTpBrowserDao().getAvailableTimeslots(Long.toString(a2.getNeId()), tpDetail1.getOdukPort(), tpDetail1.getOdukrate(), connectionRate, isTimeSlot, a2.neModel);
								timeSlots = availableTS.get(0).getOdujNum();	
								String[] tsArr = timeSlots.split("-");
								List<String> timeSlotList = Arrays.asList(tsArr);
								String aTs[] = conn.getTimeslot_A2().split(",");
								for (int i = 0; i < aTs.length; i++)  // each element of aTs will be checked to determine existing in timeSlotList
								{
								  if(!timeSlotList.contains(aTs[i]))
								  {
									  OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_TIME_SLOTS_AEND");
									  rsp = new ProvisionableRsp(req);
									  rsp.setResponseFailed(err);
									  return rsp;
								  }
								}
					}
				}
				
				/**  Check for Timeslots  happens here **/
				if (z1 != null  && z1.getCardName() != null && NEResolver.isBBOX(z1.getCardName()) && !conn.getTimeslot_Z1().isEmpty() && conn.getTimeslot_Z1() != null) {
					TPDetailedData tpDetail1 = (TPDetailedData)z1;
					isTimeSlot = true;
					if("ODU0".equalsIgnoreCase(impl.getContainer()) && conn.getCategory() == Wdm_NtwConnProvWizCategory.Wdm_NtwConnProvWizCategory_ManagedPlane) {
						String portTimeslot = tpDetail1.getTpName().substring(tpDetail1.getTpName().lastIndexOf('-') + 1);
						if(!portTimeslot.equalsIgnoreCase(conn.getTimeslot_Z1())) {
							OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_TIME_SLOT_ENE");
							rsp = new ProvisionableRsp(req);
							rsp.setResponseFailed(err);
							return rsp;
						}
					}
					if(tpDetail1.getOdukPort() != null && connectionRate != null && !connectionRate.isEmpty()) {
						List<TimeSlotTuple> availableTS = otnTpHelper.getTpBrowserDao().getAvailableTimeslots(Long.toString(z1.getNeId()), tpDetail1.getOdukPort(), tpDetail1.getOdukrate(), connectionRate, isTimeSlot, z1.neModel);	
						timeSlots = availableTS.get(0).getOdujNum();	
						String[] tsArr = timeSlots.split("-");
						List<String> timeSlotList = Arrays.asList(tsArr);
						String zTs[] = conn.getTimeslot_Z1().split(",");
						for (int i = 0; i < zTs.length; i++)   // each element of zTs will be checked to determine existing in timeSlotList
						{
						  if(!timeSlotList.contains(zTs[i]))
						   {
							  OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_TIME_SLOTS_ZEND");
							  rsp = new ProvisionableRsp(req);
							  rsp.setResponseFailed(err);
							  return rsp;
						   }
						}
					}
				}
				
				TPData z2 = conn.getTP_Z2();
				if(z2 != null  && z2.getCardName() != null && NEResolver.isBBOX(z2.getCardName()) && !conn.getTimeslot_Z2().isEmpty() && conn.getTimeslot_Z2() != null) {
					TPDetailedData tpDetail1 = (TPDetailedData)z2;
					isTimeSlot = true;
					if("ODU0".equalsIgnoreCase(impl.getContainer()) && conn.getCategory() == Wdm_NtwConnProvWizCategory.Wdm_NtwConnProvWizCategory_ManagedPlane) {
						String portTimeslot = tpDetail1.getTpName().substring(tpDetail1.getTpName().lastIndexOf('-') + 1);
						if(!portTimeslot.equalsIgnoreCase(conn.getTimeslot_Z2())) {
							OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_TIME_SLOT_ENE");
							rsp = new ProvisionableRsp(req);
							rsp.setResponseFailed(err);
							return rsp;
						}
					}
					if(tpDetail1.getOdukPort() != null && connectionRate != null && !connectionRate.isEmpty()) {
								List<TimeSlotTuple> availableTS = otnTpHelper.getTpBrowserDao().getAvailableTimeslots(Long.toString(z2.getNeId()), tpDetail1.getOdukPort(), tpDetail1.getOdukrate(), connectionRate, isTimeSlot, z2.neModel);           		
								timeSlots = availableTS.get(0).getOdujNum();	
								String[] tsArr = timeSlots.split("-");
								List<String> timeSlotList = Arrays.asList(tsArr);
								String zTs[] = conn.getTimeslot_Z2().split(",");
								for (int i = 0; i < zTs.length; i++)   // each element of zTs will be checked to determine existing in timeSlotList
							    {
								  if(!timeSlotList.contains(zTs[i]))
								   {
									  OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_TIME_SLOTS_ZEND");
									  rsp = new ProvisionableRsp(req);
									  rsp.setResponseFailed(err);
									  return rsp;
								   }
								}  
					}
				}	
				}catch(Exception e)
				{
					DEFAULT_LOG.error("unexpected exception in timeslot validation",e);
				}
				
				/** End of Timeslot Validation **/
				
				if(conn.isOpticalServiceRateType() && conn.getConnectionrate()==Wdm_LayerRate.Wdm_LayerRate_OCH) {
				    AsonConfigurationImpl ason = new AsonConfigurationImpl(conn.getAsonParameters());
				    boolean isAsonRouted = ason.isAsonRouted();				   
				    if(isAsonRouted){
    	                if (!NEResolver.isBBOX(a1) || !(NEResolver.isBBOX(z1))) {
    	                    OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_NES_OCH_CP");
    	                    rsp = new ProvisionableRsp(req);
    	                    rsp.setResponseFailed(err);
    	                    return rsp;	                    
    	                }
                    }
				}
				
				String tpname = "";
				String ptpName = "";
				String ptpprefix = "";
				String SignalType = "";
				boolean isChannelized = false;
				/** 
				 * Check the signal types of wavelite end points and collect
				 * the reserved ports of the other end points.
				 */
				for (TPData tpData : tpdataList) {
					if(NEResolver.isWavelite(tpData.getCardName())){
						TPDetailedData tpDetail1 = (TPDetailedData)tpData;
						ptpprefix=tpDetail1.getCardName();
						tpname=tpDetail1.getTpName();
						// The port PTP name is the card name followed by the tp name from its
						// first '-'. For example, card "X" with tp "Y-1-2-3" gives "X-1-2-3".
						ptpName = ptpprefix + tpname.substring(tpname.indexOf("-"),tpname.length());
						TPData data = otnTpHelper.getTpByNeIdAndTpName(tpDetail1.getNetworkElement().getNeId(), ptpName);
						if(data != null) {
							List<TPParameterDO> paramList = otnTpHelper.getTpBrowserDao().getTPParametersByTpId(data.getTpId());
							SignalType = otnTpHelper.getTpParameterNwValueByIntName(paramList,690);
							DEFAULT_LOG.debug("signaltype {} ",SignalType);
							signaltypeSet.add(SignalType);
							// Once any encrypted OTU signal type is seen, a second distinct signal
							// type among the wavelite endpoints rejects the request. Mixing is
							// only allowed when all types match.
							if((signaltypeSet.contains("encOtu2") || signaltypeSet.contains("encOtu3") || signaltypeSet.contains("encOtu4") || signaltypeSet.contains("encOtu2e")) && signaltypeSet.size() > 1) {
								OtnI18nMessage err   = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_OTU_SIGNAL_TYPES");
								rsp = new ProvisionableRsp(req);
								rsp.setResponseFailed(err);
								return rsp;                                    
							}
						}
					} else {
                        TPData data = otnTpHelper.getTpByNeIdAndTpName(tpData.getNeId(),tpData.getTpName());
                        if(data != null) {
                            isChannelized = isChannelized(tpData.getTpName(),tpData.getCardName(),tpData.getNeName());
                            if(otnTpHelper.isPortsAreReserved(data.getPtpId(), 1656) && !isChannelized) {
                                errorParamsForResTps[0]= errorParamsForResTps[0]+data.getNodeName()+" "+data.getTpName()+" ";
                                
                            }
                        }
					}
			     }
				 
		            // All reserved, non-channelized ports are collected into one space-separated
		            // parameter before rejecting, so the user sees every offending port at once.
		            if(StringUtils.isNotBlank(errorParamsForResTps[0])){        				
        				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_E_PORTS_CPE_ENABLED",errorParamsForResTps);
        				rsp = new ProvisionableRsp(req);	
        				rsp.setResponseFailed(err);
        				return rsp;
		           }
		}
		    // Exceptions during the reservation checks are only logged, so a lookup failure lets
		    // the request continue rather than reject it.
		    try{
				if(conn.getServiceReservation()) {
						List<TPData> tpDataList = new ArrayList<TPData>();
						if(conn.getTP_A1() != null)
							tpDataList.add(conn.getTP_A1());
						if(conn.getTP_A2() != null)
							tpDataList.add(conn.getTP_A2());
						if(conn.getTP_Z1() != null)
							tpDataList.add(conn.getTP_Z1());
						if(conn.getTP_Z2() != null)
							tpDataList.add(conn.getTP_Z2());
						TPData otherendTpDataForPTP = null;
						TPData otherendTpDataForCTP = null;
						
						
						for (TPData tpData : tpDataList) {
							TPDetailedData tpDetail = (TPDetailedData) tpData;
							// The OCH tp name is built by taking everything from the first '-' in
							// the endpoint name and prefixing "OCH". A name with no '-' makes
							// indexOf return -1 and substring throw.
							String tpName = "OCH"
									+ tpData.getTpName().substring(tpData.getTpName().indexOf("-"), tpData.getTpName().length());
							TPData data = otnTpHelper.getTpByNeIdAndTpName(tpData.getNeId(), tpName);
							if (data != null) {
								if (data.ptpId > 0) {
									otherendTpDataForPTP = otnTpHelper
											.getTheOtherEndTpIdOfNc(data.ptpId);
								} else {
									otherendTpDataForPTP = otnTpHelper
											.getTheOtherEndTpIdOfNc(data.tpId);
								}
							}
							/*
							 * NBI andr rHAT End point type is wavelite and layer
							 * rate is encrypted and it is in used in other
							 * connection in such cases CTP ie
							 * otner end/afiliated tp id is present, thatts y we
							 * need to do both checks
							 */
							otherendTpDataForCTP = tpBrowser.getTheOtherEndTpDataOfNc(-1,tpDetail.getNeId(),tpDetail.getTpName(),(short) tpDetail.layerRate);
							// isServiceReservationForOpticalServiceSupported
							if ((otherendTpDataForCTP != null
									&& otherendTpDataForCTP.getNeModel().equalsIgnoreCase("BBOX_NE"))
									|| (otherendTpDataForPTP != null
											&& otherendTpDataForPTP.getNeModel().equalsIgnoreCase("BBOX_NE"))) {
								OtnI18nMessage err = getI18nMessageFactory()
										.otnI18nMessage("I18N_E_OS_PORTS_NOT_SUPPORTED");
								rsp = new ProvisionableRsp(req);
								rsp.setResponseFailed(err);
								return rsp;
							}
						}
					}
			        } catch (Exception e) {
					    log.error("Exception: {}", e.getStackTrace());
					}	
				
			    
			    AsonConfigurationImpl ason = new AsonConfigurationImpl(conn.getAsonParameters());
			    DEFAULT_LOG.trace("OPSUM validation for DC");
			    if (DEFAULT_LOG.isDebugEnabled()) {
						DEFAULT_LOG.trace("no of carriers : {} calculateEnhancedProtectionType: {} is trail :{}", new Object[]{conn.getNoOfCarrier(),calculateEnhancedProtectionTypeForInversemux(conn), conn.isTrail()});
			    }
        		// parseInt throws NumberFormatException on a non-numeric carrier count. Nothing in
        		// this method catches it at this point, so it propagates to the caller.
        		if(conn.getNoOfCarrier() != null && Integer.parseInt(conn.getNoOfCarrier())>1 && calculateEnhancedProtectionTypeForInversemux(conn) )
        		{
        			OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_NUM_OF_CARRIERS_INVALID");
                    rsp = new ProvisionableRsp(req);
                    rsp.setResponseFailed(err);
                    return rsp;
        		}
			    
	        if (conn.isTrail()) {
	            if (ason.isAsonRouted()) {
	                if (conn.getProtectiontype().value() == 11 && ason.isTerminatedTunnel()) {
	                    TPData a1 = conn.getTP_A1();
	                    TPData a2 = conn.getTP_A2();
	                    TPData z1 = conn.getTP_Z1();
	                    TPData z2 = conn.getTP_Z2();
	                    // if any endpoint is PSS then reject the request
	                    if (isPSSOCS(a1) || isPSSOCS(a2) || isPSSOCS(z1) || isPSSOCS(z2)) {
	                        rsp = new ProvisionableRsp(req);
	                        OtnI18nMessage err = getI18nMessageFactory()
	                                .otnI18nMessage("I18N_INPUT_INVALID_MRNTUNNEL_1");
	                        rsp.setResponseFailed(err);
	                        dbg.append(" ** denied - ");
	                        dbg.append(err.getMessage());
	                        log.error("{}", dbg);
	                        return rsp;
	
	                    }
	                }
	            }
	        }
			       
			    //Validation for OPSB and Revertive : from wk and to wk should be of PSS32 and PSIM of version 11.1 and 5.1 and higher
        		if(conn.isOPSBProtected() && conn.isRevertivemodeEnabled()){
        			TPData from_wk = conn.getTP_Fromwk();
        			TPData to_wk = conn.getTP_Towk();
        			boolean isNEVersionLesser=false;
        			String[] errorParams = new String[3];
                    String neName="";
                    String neVersion="";
        			// For each of PSS32 and PSIM, the from side is checked before the to side. A
        			// later PSIM failure overwrites the PSS32 parameters, so only one NE is
        			// reported.
        			if (NEResolver.isPSS32(from_wk) && !NEResolver.isNEVersionGreaterOrEqual(from_wk,11.1)) {
        					isNEVersionLesser = true;
        					neName= from_wk.getNeName().toUpperCase();
                            neVersion= from_wk.getNeSoftwareVersion();
                            errorParams[0]=neName;
        					errorParams[1]=neVersion;
        					errorParams[2]="11.1";                					
						
					}else if (NEResolver.isPSS32(to_wk) && !NEResolver.isNEVersionGreaterOrEqual(to_wk,11.1)) {
        					isNEVersionLesser=true;
        					neName= to_wk.getNeName().toUpperCase();
                            neVersion= to_wk.getNeSoftwareVersion();
                            errorParams[0]=neName;
        					errorParams[1]=neVersion;
        					errorParams[2]="11.1";                					
					}
					if (NEResolver.isPSIM(from_wk) && !NEResolver.isNEVersionGreaterOrEqual(from_wk,5.1)) {
        					isNEVersionLesser=true;
        					neName= from_wk.getNeName().toUpperCase();
                            neVersion= from_wk.getNeSoftwareVersion();
                            errorParams[0]=neName;
        					errorParams[1]=neVersion;
        					errorParams[2]="5.1";                					
						
					}else if (NEResolver.isPSIM(to_wk) && !NEResolver.isNEVersionGreaterOrEqual(to_wk,5.1)) {
        					isNEVersionLesser=true;
        					neName= to_wk.getNeName().toUpperCase();
                            neVersion= to_wk.getNeSoftwareVersion();
                            errorParams[0]=neName;
        					errorParams[1]=neVersion;
        					errorParams[2]="5.1";                					
					}
					if(isNEVersionLesser){
						OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_INVALID_NE_VERSION",errorParams);
						rsp = new ProvisionableRsp(req);
		                rsp.setResponseFailed(err);
		                return rsp;
					}
			    
			     }
			    
			    if ( conn.getYCABLEProtectionmode() != null) {
	                String protectionMode = conn.getYCABLEProtectionmode();
	                WdmResponse response = checkForPacksIfLegacyAndStandard(protectionMode, rsp, conn);
	                // Completion status 12 is the failure status throughout this method, and only
	                // a failed check stops creation.
	                if(response.getReqCompletionStatus() == 12) {
	                    return response;
	                }
	            }
			    
                try {
                    if(isServiceTestingApplicable(conn)) {
                        if(conn.getLatency().equals(false)) {
                            String[] params = new String[1];
                            params[0] = cname;    
                           OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_LATENCY_FIELD_UNCHECKED",params);
                           rsp.setResponseFailed(err);
                           return rsp;
                        }
                     }
                    
                }
                catch(RuntimeException e) {
                    String[] params = new String[0];
                    OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage(e.getMessage());
                    rsp.setResponseFailed(err);
                    return rsp;
                    
                }

                if(isGBEServiceValidWithPluggables(conn)) {
                    String[] params = new String[1];
                    params[0] = cname;    
                    OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_PLUGGABLE_MODULE",params);
                    rsp.setResponseFailed(err);
                    return rsp;
                }
                
                if(isGBEServiceSupportedforOduflexContainer(conn)) {
                    String[] params = new String[1];
                    params[0] = "ODU0";    
                    OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_CONTAINER_NOT_SUPPORTED",params);
                    rsp.setResponseFailed(err);
                    return rsp;
                }
                
                 // check if gmre is enabled on the NES or not for MRN case
                if (ason.isAsonRouted()) {
                    if(ason.isMrnTunnel()) {
                        if(!isDA2C4Connection(conn) && !isSQX10Connection(conn)) {
                            TPData a1 = conn.getTP_A1();
                            TPData z1 = conn.getTP_Z1();
                            log.info("CreateConnectionServiceHelper:: Entered for gmre check");
                            if ((NEResolver.isPSIM(a1) && !(NEResolver.isGMREEnabled(a1))) || ((NEResolver.isPSIM(z1) && !(NEResolver.isGMREEnabled(z1))))) {
                                String[] params = new String[1];
                                params[0] = cname;    
                                OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_GMRE_DISABLED",params);
                                rsp.setResponseFailed(err);
                                return rsp;
                            }
                        }
                    }
                }
                
            // A non-null result is a ready-made failure response and is returned unchanged.
            ProvisionableRsp rspcheck = checkOneExtremities(conn, rsp);
            if(rspcheck != null)
            {
                return rspcheck;
            }
            
            replaceYCABLE(conn, tpBrowser);
                // InternalConnection check
                checkForMissingInternalConnection(tpResolver, conn, rsp);

    
                IntegProvisioningHelper helper = new IntegProvisioningHelper();
                helper.setOtnNodeUtil(this.getOtnNodeUtil());
                helper.setOtnTpUtil(this.getOtnTpUtil());
                helper.setAdapter(this.getAdapter());
                helper.setWdmCorbaInterface(this.getWdmCorbaInterface());
                helper.setI18nMessageFactory(this.getI18nMessageFactory());
                
                // Start of E2E Validation - CHINESE character
                DEFAULT_LOG.debug("Chinese Function");
                OtnI18nMessage err =   helper.checkNONASCII(conn);
                if(log.isDebugEnabled())
                	log.debug("Validation Error Message{}",err);
                if(err != null){
                	rsp.setResponseFailed(err);
                	return rsp;
                }
                // DSR validity is only enforced for single layer, non-trail, non-optical-rate,
                // non-reservation requests that carry a service rate. The "{service rate}" and
                // "{container}" placeholders remain in the message when a rate is null.
                if (!conn.isTrail() && !conn.isMultiLayer()                
                                && conn.getServicerate() != null
                                && !conn.isOpticalServiceRateType()
                                && !helper.isValidDSRCreation(conn)
                                && !conn.getServiceReservation()) {
                    String[] params = new String[2];
                    
                    params[0] = "{service rate}";
                    Wdm_SignalType _srate = conn.getServicerate();
                    if (_srate != null) {
                        params[0] = _srate.toExternalString().toUpperCase();
                    }
                    params[1] = "{container}";
                    Wdm_SignalType _crate = conn.getContainer();
                    if (_crate != null) {
                        params[1] = _crate.toExternalString().toUpperCase();
                    }
                    rsp.setConnection(conn);
                    OtnI18nMessage err1 = getI18nMessageFactory().otnI18nMessage("I18N_INTEG_PROV_DSR", params);
                    rsp.setResponseFailed(err1);
                    dbg.append(" ** denied - ");
                    dbg.append(err1.getMessage());
                    log.error("{}", dbg);
                    return rsp;
                }
                if(helper.areNodesRemovedServiceenabled(conn))
                {
                	String[] params = new String[1];
                	log.debug("Entering areNodesRemovedServiceenabled ");
                	err =getI18nMessageFactory().otnI18nMessage("CONNECTION_WITH_REMOVEDFROMSERVICE");
                	rsp.setResponseFailed(err);
                    dbg.append(err.getMessage());
                    dbg.append(" ** denied - ");
                    log.error("{}", dbg);
                    return rsp;
                }
                // When down node names are known they are passed to the CommStateFail message.
                // Otherwise a generic reachability message is used, with an empty parameter slot.
                if (!helper.areAllNodesReachable(conn)) {
                    String[] params = new String[1];
                    String nodeNames = helper.getNodeNamesIfDown(conn);
                    if(StringUtils.isNotEmpty(nodeNames)){
                        		params[0] = nodeNames;
                                 err =getI18nMessageFactory().otnI18nMessage("CommStateFail",params);
                           }
                           else{
                        	   err =getI18nMessageFactory().otnI18nMessage("I18N_PROV_NE_REACHABILITY",params);
                           }
                           rsp.setResponseFailed(err);
                    dbg.append(" ** denied - ");
                    dbg.append(err.getMessage());
                    log.error("{}", dbg);
                    return rsp;
                }
                if (!helper.areEMLIMsReachable(conn)) {
                    String[] params = new String[0];
                    err = getI18nMessageFactory().otnI18nMessage("I18N_PROV_SNA_UNREACHABLE",params);
                    rsp.setResponseFailed(err);
                    dbg.append(" ** denied - ");
                    dbg.append(err.getMessage());
                    log.error("{}", dbg);
                    return rsp;
                }
                if (conn.isTrail()) {
                    if (!helper.validatePSI2TInterworking(conn)) {
                        String[] params = new String[0];
                        err =  getI18nMessageFactory().otnI18nMessage("I18N_PROV_INVALID_PSI_INTERWORKING",params);
                        rsp.setResponseFailed(err);
                        return rsp;
                    }

                    // validate if on one of the end points 11QPA4B pack is used with LOPC not getting selected 
                    String response = helper.checkIfLOPCnotSelectedForValidLOPCEndPoint(conn);
                    if(response!=null){
                        DEFAULT_LOG.debug("11QPA4B pack involved in the connection with LOPC unselected. Retrigger the request with LOPC selected.");
                        String[] params = new String[0];
                        err = getI18nMessageFactory().otnI18nMessage(response, params);
                        rsp.setResponseFailed(err);
                        return rsp;
                    }
                    
                }
                // check if the end point PTP/NE supports LOPC.
                if (conn.isLOPC()) {
                    String[] params = helper.validateEndPointsSupportLOPC(conn);
                    if (params!=null) {
                        err = getI18nMessageFactory().otnI18nMessage("I18N_PROV_INVALID_LOGICALLINK_ENDPOINTS", params);
                        rsp.setResponseFailed(err);
                        return rsp;
                    }
                }
                // This may change conn.isLOPC(), which is why the LOPC interworking and L-band
                // checks below test it again rather than reuse the earlier result.
                checkWhetherLOPC(conn);
                
                if (conn.isLOPC()) {
                    String response = helper.validateInterworkingMode(conn);
                    if (response!=null) {
                        String[] params = new String[0];
                        err = getI18nMessageFactory().otnI18nMessage(response, params);
                        rsp.setResponseFailed(err);
                        return rsp;
                    }
                    
                    String[] params = helper.validateLBandProvisioning(conn);
                    if (params!=null) {
                        err = getI18nMessageFactory().otnI18nMessage("I18N_PROV_INVALID_LBAND_LOGICALLINK", params);
                        rsp.setResponseFailed(err);
                        return rsp;
                    }
                }
                
                String[] params = helper.validateAinsTimer(conn);
                if (params!=null) {
                    err = getI18nMessageFactory().otnI18nMessage("I18N_PROV_INVALID_AINSTIMER_FORMAT", params);
                    rsp.setResponseFailed(err);
                    return rsp;
                }
                
                // E2E end
                
                // check for delegation
                UserRequestDelegator requestDelegator = delegatorHelper.identifyUserRequestDelegator(conn);
                
				try {
				    DEFAULT_LOG.info("RequestDelegator is {} ", requestDelegator);
					orderData_hlpr = new HelperOrderData_T(conn);
					connectionData_hlpr = new HelperConnectionData_T(conn);
					connAdminData_hlpr = new HelperConnectionAdminData_T(conn);
					routeData_hlpr = new HelperRoutingData_T(conn);
					scheduleData_hlpr = new HelperScheduleData_T(conn);
					txData_hlpr = new HelperTransmissionData_T(conn);
					
					if ((conn.isControlledPlane() || conn.isMixedPlane())
							&& conn.isIntegratedProvisioning()
							&& conn.isTrail()) {
					 // get the connReqId by matching the TP_A1 against the request info
				       String uniqueConnReqId = helper.getUniqueConnReqId(conn.getTP_A1());
				       DEFAULT_LOG.debug("TEST: uniqueConnReqId {}", uniqueConnReqId);
					      // connReqId is only added for controlled or mixed plane integrated
					      // trails, and only when a non-empty id is found for TP_A1.
					      if ((uniqueConnReqId != null) && (!uniqueConnReqId.equals(""))) {
					      connectionData_hlpr.updateConnectionParameter(PARAM_connReqId, uniqueConnReqId);
					      }
					}

					
					/* for preview routes */

					if ("PreviewRoutes".equalsIgnoreCase(req.getServiceName())) {
					    DEFAULT_LOG.debug("previewroute: setting previewroute connectionparam for ConnectionLCService: {}", req.getServiceName());
					    connectionData_hlpr.updateConnectionParameter(PARAM_PreviewRoute, Boolean.TRUE.toString());
					}
					
			          boolean isOchService = (conn.isUnknownServiceType() && conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OCH);
                        DEFAULT_LOG.debug("isOchService: {}", isOchService);

			          /* for fullprotection */
			            if ( (conn.isTrail() || isOchService) && 
			                    (conn.getProtectiontype() == Wdm_ProtectionType.PT_PLATINUM)) {
                                DEFAULT_LOG.debug("enhancedProtectionType: setting EnhanceProtectionType connectionparam for : {}", req.getServiceName());
                                final String enhancedProtectionType = calculateEnhancedProtectionType(conn);
                                connectionData_hlpr.updateConnectionParameter(PARAM_EnhancedProtectionType, enhancedProtectionType);				          
			            }
		
				     connectionData_hlpr.updateTxParamIntoSbn(txData_hlpr, connectionData_hlpr);
				    
				     
				     NetworkConnectionServiceHelperUtilities networkutilhelper = new NetworkConnectionServiceHelperUtilities();
				     networkutilhelper.populateUserNameUsingConnectionData(connectionData_hlpr, connAdminData_hlpr, req);
				     				     
					orderData = orderData_hlpr.getOrderData_T();
					connectionData = connectionData_hlpr.getConnectionData_T();
					connAdminData =  connAdminData_hlpr.getConnectionAdminData();
					routeData = routeData_hlpr.getRoutingData(false);
					scheduleData = scheduleData_hlpr.getScheduleData();
					txData = txData_hlpr.getTransmissionData_T();
					
					 boolean isODUFLEXSupported = isODUFLEXSupportedForNERelease(conn, txData);
                     boolean isODUFLEXSupportedForNEReleaseFor24xPacks = isODUFLEXSupportedForNEReleaseFor24xPacks(conn, txData);
					// Both ODUflex checks must pass. Failing either one rejects the request with
					// the same message.
					if (!isODUFLEXSupported || !isODUFLEXSupportedForNEReleaseFor24xPacks) {
						OtnI18nMessage errMessage  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_CONTAINER_TYPE_NOT_SUPPORTED");
                        rsp.setResponseFailed(errMessage);
                        return rsp;
                    }
					
                      DEFAULT_LOG.debug("check isAsonRouted and  isL2");
	                 boolean isContainerSupported = isContainerSupportedForFC800(conn, txData);
	                 DEFAULT_LOG.debug("check isContainerSupported {}",isContainerSupported);
                    if (!isContainerSupported) {
                        DEFAULT_LOG.debug("entered isContainerSupported {}", isContainerSupported);
                        OtnI18nMessage errMessage  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_CONTAINER_TYPE_NOT_SUPPORTED_FOR_FC800");
                        rsp.setResponseFailed(errMessage);
                        return rsp;
                    }
                    
                    boolean isContainerSdiRateSupported = isContainerAndSdiRateSupported(conn,txData);
                    DEFAULT_LOG.debug("NCS check isContainerSdiRateSupported : {}",isContainerSdiRateSupported);
                     if(!isContainerSdiRateSupported)
                     {
                         OtnI18nMessage errMessage = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_CONTAINER_TYPE_NOT_SUPPORTED_FOR_ODUFLEX_SIDRATE");
                         rsp.setResponseFailed(errMessage);
                         return rsp;
                     }
                     
                     boolean isTrailValidSignaTypeConnectionRate = isTrailValidSignaTypeForConnectionRate(conn,txData);
                     DEFAULT_LOG.debug("NCS check isTrailValidSignaTypeConnectionRate : {}",isTrailValidSignaTypeConnectionRate);
                     if(!isTrailValidSignaTypeConnectionRate)
                     {
                         OtnI18nMessage errMessage = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_CONTAINER_TYPE_NOT_SUPPORTED_FOR_ODUFLEX_SIDRATE");
                         rsp.setResponseFailed(errMessage);
                         return rsp;
                     }
                    
                       // OPSUM : transcod validation for server/client OTU type 
                       boolean isInvalidTranscodeMapping = isTranscodeMappingValid(conn,txData);
                        DEFAULT_LOG.debug("entered isTranscodeMappingValid  {}", isInvalidTranscodeMapping);
                            // The name is inverted: true from isTranscodeMappingValid means the
                            // mapping is invalid and the request is rejected.
                            if (isInvalidTranscodeMapping) {
                                OtnI18nMessage errMessage  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_CLIENTSERVER_ADD4");
                                rsp.setResponseFailed(errMessage);
                                return rsp;
                            }
                      // OPSUM : Endpoint check for ADD4C  
					  boolean isInvalidPort = isEndPointValidForADD4Card(conn,txData);
                        DEFAULT_LOG.debug("entered isEndPointValidForADD4Card  {}", isInvalidPort);
                        if (isInvalidPort) {                            
							OtnI18nMessage errMessage  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_ENDPOINTS_ADD4");
							rsp.setResponseFailed(errMessage);
							return rsp;
						} 
                      // Endpoint constraint check
                        String errCode = getEndPointValidator().validateServiceEndPointConstraints(conn);                        
                        if (errCode != null && !errCode.isEmpty()) {
                            OtnI18nMessage errMessage  = getI18nMessageFactory().otnI18nMessage(errCode);
                            rsp.setResponseFailed(errMessage);
							return rsp;
                        }  
                        
                        // The return value of this call and of validateDiversityRuleOnEndNodes at
                        // line 1432 is not checked, so these calls only reject a request by
                        // throwing, which the catch blocks below turn into a failed response.
                        getEndPointValidator().validateForAROParameters(ason,conn.getTP_A1());
                        
                        boolean isInvalidRouteBasedOnRate = validateServiceAgainstServerLayerForReroute(conn, txData);
                        if (isInvalidRouteBasedOnRate) {
                            DEFAULT_LOG.debug("Route contains an OTSiG Tunnel/Infra with an in progress modification of Optical Line Mode");
                            OtnI18nMessage errMessage  = getI18nMessageFactory().otnI18nMessage("CCO_CLIENT_CREATION_FAILURE_DUE_TO_INPROGRESS_MODIFYPROFILE");
							rsp.setResponseFailed(errMessage);
							return rsp;
                        }
                                                
                        // OPSUM : Service Rate Validation with OTSiG within a Tunnel
                        boolean isInvalidServiceRate = validateServiceRateAgainstOTUType(conn);
                        if (isInvalidServiceRate) {
                            DEFAULT_LOG.debug("Service rate is not supported by the server OTSiG Tunnel. Modify the OTU Type of the OTSiG Tunnel and re-deploy.");
                            OtnI18nMessage errMessage  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_SERVICERATE_ADD4");
							rsp.setResponseFailed(errMessage);
							return rsp;   
                        }

                        // OPSUM : Service Validation (ADD4C as server for L2SS)
                        boolean isImportedFromPT = Boolean.valueOf(conn.getImportedFromPT());
                        DEFAULT_LOG.debug("isImportedFromPT = {}",isImportedFromPT);
                        if (!isImportedFromPT && validateServiceAgainstServerLayer(conn, txData)) {
                            DEFAULT_LOG.debug("Selected container and underlying server OTU type is not matching. Select correct container type and re-deploy.");
                            OtnI18nMessage errMessage  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_CLIENTSERVER_ADD4");
							rsp.setResponseFailed(errMessage);
							return rsp;
                        }
                        
                       String errMsg = getEndPointValidator().validateInputForPlatinumService(conn);
                       getEndPointValidator().validateDiversityRuleOnEndNodes(req,conn,getI18nMessageFactory());
                       if (null != errMsg && !errMsg.isEmpty()) {
                            OtnI18nMessage err1  = getI18nMessageFactory().otnI18nMessage(errMsg);
                            rsp.setResponseFailed(err1);
                            return rsp;
                        }
                                               
					Wdm_WorkFlowManager_I wfm = new  Wdm_WorkFlowManager_I(this.getWdmCorbaInterface());
					MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(
							hostip, wfm.getModuleName(), req.getClientName(),
							"createConnectionOrder", req.getNadString());
					// refNum ties the CORBA order to the request id, and the response listener
					// matches on this value.
					hdr.refNum = req.getRequestId();

					if (INTERFACE_LOG.isDebugEnabled()) {
						StringBuilder qqq = new StringBuilder(8001);
					
						if (conn.isMultiLayer()) {
							//single step
							qqq.append(getClass().getSimpleName());
							qqq.append(".createConnection SingleStep(");
							qqq.append(!(requestDelegator instanceof NoOpDelegatorService));
							qqq.append(") ");
						} else {
						    // Classical csing
							qqq.append("workFlowManager.createConnectionGroupOrder(): ");
							qqq.append("create connection ");
						}
						qqq.append("autoProvisionServer(");
						qqq.append(conn.isAutoProvisionServer());
						qqq.append(") ");
						if (!(requestDelegator instanceof NoOpDelegatorService)) {
						    qqq.append(" ** [NEW Provisioning - not CORBA] **  ");
						}
						qqq.append(req.toString());
						qqq.append("\n");
						qqq.append(Debug.print_fields(hdr));
						qqq.append(Debug.print_fields(orderData));
						qqq.append(Debug.print_fields(connectionData));
						qqq.append(Debug.print_fields(connAdminData));
						qqq.append(Debug.print_fields(txData));
						qqq.append(Debug.print_fields(routeData));
						qqq.append(Debug.print_fields(scheduleData));
						
						INTERFACE_LOG.debug(qqq.toString());
					}
    				
					
					/* 
					 * Use a different path for Preview Routes
					 */
					
					final PreviewRoutesResponse previewRoutesResp;

					DEFAULT_LOG.info("RequestDelegator is {}", requestDelegator);
					// The preview delegator returns a PreviewRoutesResponse straight away and
					// never reaches the CORBA or single step paths. txData is rebuilt from conn
					// here, before it is placed in the request.
					if (requestDelegator instanceof PreviewRouteDelegatorService) { 
	                         final ProvisioningRequestResponse provRequestResponse;
					    
	                                previewRoutesResp =  new PreviewRoutesResponse();
	                                previewRoutesResp.setErrcde("");
	                                previewRoutesResp.setCompletionStatus_successful();  
	                                previewRoutesResp.clientUser = req.getUserLabel();
	                                previewRoutesResp.requestId = req.getRequestId(); 
	                                
	                                txData_hlpr = new HelperTransmissionData_T(conn);
	                                txData = txData_hlpr.getTransmissionData_T();
	                                provRequestResponse = delegatorHelper.constructProvisioningRequestResponse(req, conn, (int)req.getRequestId(), provisionableOperationListener);
	                                provRequestResponse.getAdditionalInfo().put("txData", txData);
	                                provRequestResponse.getAdditionalInfo().put("connData", connectionData);
                            
                            DEFAULT_LOG.debug("CreateConnectionServiceHelper:  directing the user request for previewRoutes ...");

                            requestDelegator.directUserRequest(provRequestResponse, callback);

                            DEFAULT_LOG.debug("CreateConnectionServiceHelper:  previewRoutes request succeeded ...");

                            final OtnRouteRequestResponse otnRouteRequestResponse = (OtnRouteRequestResponse) callback.getResponseData().get("RequestAndResponse");
                            
                            DEFAULT_LOG.debug("CreateConnectionServiceHelper:  mapping the route response ...");

                            // map the response
                            getRoutePreviewHelper().mapRouteResp(otnRouteRequestResponse, previewRoutesResp);
                            
                            previewRoutesResp.setCompletionStatus_successful();                         

                                try {
                                    ObjectMapper mapper = new ObjectMapper();                                    
                                    mapper.enable(SerializationFeature.INDENT_OUTPUT);
                                    final String respStr = mapper.writeValueAsString(previewRoutesResp);
                                    
                                    log.debug("getPreviewRoutes returning PreviewRoutesResponse: {}", respStr);
                                } catch (JsonProcessingException e) {
                                    log.error("getPreviewRoutes Response :JsonProcessingException  {}", e.getMessage());
                                    log.error("Exception: {}", e.getStackTrace());
                                } 

                                return previewRoutesResp;

					}



                    if (requestDelegator instanceof NoOpDelegatorService) {
                        DEFAULT_LOG.debug("calling directUserRequest for NoOpDelegatorService");
                        
                        ProvisioningRequestResponse provRequestResponse = delegatorHelper.constructProvisingingRequestResponse(req, conn, (int) req.getRequestId());
                        provRequestResponse.getAdditionalInfo().put("txData", txData);
                        requestDelegator.directUserRequest(provRequestResponse, null);

                        if (waitForResponse) {
                            // The listener is keyed on hdr.refNum, which was set from
                            // req.getRequestId() before the order was sent, so async job events
                            // for this request can be matched back to rsp.
                            juListener = new HelperConnLCServiceListener(rsp, hdr.refNum, log);
                            if("PreviewRoutes".equalsIgnoreCase(req.getServiceName())) {
                                juListener.setMatchOnPreviewFlag(true);
                            }
                        }
                        CommandMode_T commandMode = getCommandMode_T();
                        dbg.append("commandMode(");
                        dbg.append(commandMode.value());
                        dbg.append(") ");


                        ConnectionState_T rollbackState = null;
                        if(conn.isrollBack()) {
                            rollbackState = ConnectionState_T.CST_IMPLEMENTATION;
                        }
                        else {
                            rollbackState = ConnectionState_T.CST_NA;
                        }

                        String clientRequestId = Long.toString(hdr.refNum);
                        boolean createServerGroup = false;
                        if (conn.isAutoProvisionServer() || conn.isOPSBProtected() || conn.isYCABLEProtected())
                            createServerGroup = true;

                        if (DEFAULT_LOG.isDebugEnabled()) {
                            DEFAULT_LOG.debug("createConnection newChange : Invoking persistRouteDataInDatabase for : {}", connectionData.connectionName);
                        }

                        // Route data is persisted before createConnectionOrder is called. If the
                        // order later fails, the persisted route data stays in place.
                        otnNcUtil.persistRouteDataInDatabase(routeData);
                        // A routeDataKey below -1 clears routingDataDetails after persisting, so
                        // the detail text is not sent again in the CORBA order.
                        if (routeData.routeDataKey < -1) {
                            routeData.routingDataDetails = "";
                       }
                        
                        int connState = connectionData.connectionState.value();
                        DEFAULT_LOG.debug("connectionData stopstate: {}", connState);

                        // make the corba request
                        wfm.getWorkFlowManager_I().createConnectionOrder(hdr, orderData,
                                connectionData, connAdminData, txData, routeData, scheduleData,
                                commandMode, clientRequestId, rollbackState, createServerGroup, true);

                        long tmout = req.getTimeout();
                        if (waitForResponse) {

                            if ( log.isDebugEnabled() ) {
                                final StringBuilder dud = new StringBuilder(500);
                                dud.append( dbg.toString()  );
                                dud.append( "- corba request successful, ");
                                dud.append( "awaiting async response ");
                                dud.append( tmout/1000 );
                                dud.append( " secs");
                                log.debug( dud.toString());
                            }

                            // Blocks for at most req.getTimeout() milliseconds. A false result
                            // means no matching job event arrived in time, and the response is
                            // marked failed with a timeout warning even though the CORBA order may
                            // already be in progress.
                            final boolean b = juListener.waitForResponse(tmout);
                            if (!b) {
                                err = getI18nMessageFactory().otnI18nMessage("I18N_REQUEST_TIMEOUT_WARNING" );
                                rsp.setResponseFailed(err);
                                StringBuilder dud = new StringBuilder(500);
                                dud.append( dbg.toString()  );
                                dbg.append("- job event timeout(");
                                dbg.append(tmout/1000);
                                dbg.append("s)  returning: ");
                                dbg.append(err.getMessageUnformatted());
                                log.error( "{}", dbg  );
                            }
                        }
                        else {
                            // dont set a completion status... that effectively tells the
                            // gui to take the currently displayed data and just state that
                            // the client request is serviced!
                            final StringBuilder dud = new StringBuilder(500);
                            dud.append( dbg.toString()  );
                            dud.append( "- corba request successful, ");
                            log.info( "{}", dud  );

                            err = getI18nMessageFactory().otnI18nMessage("I18N_COMMAND_ACCEPTED" );
                            rsp.add(err);
                        }
                    }else {
                        // single step provisioning through the user request delegator
                        ProvisioningRequestResponse provRequestResponse = delegatorHelper.constructProvisioningRequestResponse(req, conn, (int) req.getRequestId(), provisionableOperationListener);
                        provRequestResponse.getAdditionalInfo().put("txData", txData);
                        provRequestResponse.getAdditionalInfo().put("connData", connectionData);
                        provRequestResponse.getAdditionalInfo().put("connAdminData", connAdminData);
                        provRequestResponse.getAdditionalInfo().put("nadString", req.getClientName());
                        log.debug("nadString : {} ", req.getClientName());
                        requestDelegator.directUserRequest(provRequestResponse, callback);

                        // The callback is updated with the request/response pair under the same
                        // key that the next line reads, so that key name must stay the same in
                        // both places.
                        Map<String, Object> callbackMap = new HashMap<>();
                        callbackMap.put("RequestAndResponse", provRequestResponse);
                        callback.update(callbackMap);
                        // The single step path replaces rsp with the response object carried back
                        // through the callback. Completion status and messages after this point
                        // come from the delegator, not from the rsp built earlier.
                        rsp = (ProvisionableRsp) ((ProvisioningRequestResponse) callback.getResponseData().get("RequestAndResponse")).getUserRequestResponse();
                        log.debug("{}.createConnection for single step response: completionStatus({})", getClass().getSimpleName(), rsp.getReqCompletionStatus());

                        err = getI18nMessageFactory().otnI18nMessage("I18N_COMMAND_ACCEPTED" );
                        rsp.add(err);
                        return rsp;
                    }                                                                                     
				} catch (OtnTxInvalidValueException e) {
                    err  = getI18nMessageFactory().otnI18nMessage(e.getMessage(),e.getParams());
                    rsp.setResponseFailed(err);
        }catch(Throwable t){
            err = getI18nMessageFactory().otnI18nMessage(t);
            rsp.setResponseFailed(err);
				dbg.append(" ** exception failed: ");
				dbg.append(err.getMessage());		
				if (t instanceof GenericCorbaException || t instanceof ValidationException || t instanceof GenericRuntimeException) {
				    log.error(dbg.toString());
				}else{
				    log.error(dbg.toString(), t);    
			    }
			}
        
        /*
         * check for response and return in case of preview routes
         */
        if (juListener != null && juListener.getMatchOnPreviewFlag() == true) {
            PreviewRoutesResponse previewRoutesResp;

                    previewRoutesResp =  new PreviewRoutesResponse();
                    previewRoutesResp.setErrcde("");
                    previewRoutesResp.setCompletionStatus_successful();
                    previewRoutesResp.clientUser = req.getUserLabel();
                    previewRoutesResp.requestId = req.getRequestId();

            if (rsp.getReqCompletionStatus() == 11) {
                final int connectionid = rsp.getConnection().intConnectionid();
                final String primaryConnectionId = rsp.getConnection().getPrimaryConnectionIds();
                final String serverConnectionIds = rsp.getConnection().getServerConnectionIds();
                DEFAULT_LOG.debug( "Retrieve route from DB and mapping to previewRoutesResp with connectionid={} primaryConnectionId={} serverConnectionIds={}", connectionid, primaryConnectionId, serverConnectionIds );
                
                PreviewConnectionInfo previewConnReq = new PreviewConnectionInfo();
                populatePreviewConnectionInfo(previewConnReq, connectionid, primaryConnectionId, serverConnectionIds);

                DEFAULT_LOG.debug("getRoute from DB and map for  PreviewConnectionInfo:{}", previewConnReq);
                
             // retrieve route from DB and mapping
                final PreviewRoutes previewRoutes =  getRoutePreviewHelper().getConnectionRoute(previewConnReq);
                previewRoutesResp.setPreviewRoutes(previewRoutes);
                
            } else if (rsp.getReqCompletionStatus() == 12 ){
                String errText = "operation failed";
                final OtnI18nMessage[] msgs = rsp.getMessages();
                if (msgs != null && msgs.length >0 ) {
                    errText = msgs[0].getMessage();
                }

                previewRoutesResp.setCompletionStatus_failed();
                previewRoutesResp.setMessage(errText);
            } 

            try {
                ObjectMapper mapper = new ObjectMapper();                                    
                mapper.enable(SerializationFeature.INDENT_OUTPUT);
                final String respStr = mapper.writeValueAsString(previewRoutesResp);
                
                log.debug("getPreviewRoutes returning PreviewRoutesResponse: {}", respStr);
            } catch (JsonProcessingException e) {
                log.error("getPreviewRoutes Response :JsonProcessingException  {}", e.getMessage());
                log.error("Exception: {}", e.getStackTrace());
            } 

            // The listener is closed on this early preview return as well as at the end of the
            // method, so each path releases it exactly once.
            juListener.close();
            return previewRoutesResp;
        }
        
		// The above was just to wait for finish... I need to parse to really determine success
		// The first listener is the one that may mark as fail 
		if (juListener != null) {
		    juListener.close();
		}

    /**
     * Provision for a faster response time for create connection during
     * development: if the flags are set, the client doesn't wait and returns
     * early even if there is an error. Don't use in production.
     */
    boolean TESTING_ForceSuccessRsp = Boolean.parseBoolean(getContextAttribute("unitTesting.createConn.accepted.returnImmediately.forceErrorToSuccess"));
    boolean TESTING_ReturnPrematurely = Boolean.parseBoolean(getContextAttribute("unitTesting.createConn.accepted.returnImmediately"));

    // Both test flags come from context attributes and only take effect together as described
    // here: the status is forced to 11 when returning prematurely is enabled and either forcing is
    // also enabled or the response has not failed (12). With premature return on but forcing off,
    // a failed response keeps its status.
    if (TESTING_ReturnPrematurely && (TESTING_ForceSuccessRsp || rsp.getReqCompletionStatus() != 12)) {
        log.error("UNITTESTING: CreateConnectionServiceHelper.createConnection(): Returning SUCCESS prematurely.  Not waiting for events.");
        rsp.setResponseStatus(11);
    }

    return rsp;
	}

}
