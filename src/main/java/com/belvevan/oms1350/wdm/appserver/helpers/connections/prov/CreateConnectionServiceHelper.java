/*
 * Validates a connection-creation request held in a Provisionable and submits it for provisioning.
 * createConnection runs endpoint, name, reservation, power, timeslot, protection and container
 * checks in a fixed order and returns a failed ProvisionableRsp at the first failure. Along the
 * way it provisions MDL and static-timeslot ports and rewrites endpoints in the Provisionable. It
 * then builds the IDL order structures and sends them on one of three paths chosen by the
 * delegator: route preview, a workflow-manager CORBA order, or single-step provisioning through a
 * callback. The instance fields isPreviewConnAndCancelled and storePrevConnInfo carry state from
 * checkIfConnAlreadyExistsAndCancel into the rest of the same call.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import org.springframework.stereotype.Component;
import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallbackFactory;
import com.belvevan.oms1350.common.util.SystemParametersUtil;
import com.belvevan.oms1350.common.util.debuggingHooks.UnitTestingProperties;
import com.belvevan.oms1350.wdm.appserver.connections.utility.ConnectionUtils;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.routePreview.RoutePreviewHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.MDLTpProvisioningHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.OtnTpProvisioningHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TpProvisioning103SCECHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppProperties;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ProvisionableOperationListener;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.lucent.oms.idl.connectionDefs.CommandMode_T;
import com.nokia.nfmt.capability.utils.OtuTypeMapper;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.event.servicetesting.ServiceTestingHelper;
import com.nokia.nfmt.provisioning.delegator.component.EndPointValidator;
import com.nokia.nfmt.provisioning.delegator.helper.DelegatorHelper;
import com.nokia.nfmt.provisioning.delegator.helper.RequestAdapter;
import com.nokia.nfmt.util.PortMgmtUtil;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.ason.nml.entities.util.CardUtils;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_WorkFlowManager_I;
import com.belvevan.oms1350.wdm.appserver.dao.tp.DO.TPParameterDO;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.IntegProvisioningHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintStaleLinkConnectionDetector;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.TPResolver;
import com.belvevan.oms1350.wdm.appserver.helpers.exception.OtnTxInvalidValueException;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TimeSlotTuple;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizCategory;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.belvevan.oms1350.wdm.common.util.Debug;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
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
import com.nokia.nfmt.delegator.interfaces.UserRequestDelegator;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.nfmt.model.GenericRuntimeException;
import com.nokia.nfmt.provisioning.delegator.service.NoOpDelegatorService;
import com.nokia.nfmt.provisioning.delegator.service.PreviewRouteDelegatorService;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.oms.cmd.exception.ValidationException;
import com.nokia.oms1350.otn.entities.OtnTp;
import com.nokia.umc.route.preview.model.PreviewConnectionInfo;
import com.nokia.umc.route.preview.model.PreviewRoutes;
import com.nokia.umc.route.preview.model.PreviewRoutesResponse;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import org.apache.commons.lang3.StringUtils;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.capability.utils.OtuTypeComponent;
import com.nokia.oms1350.otn.common.GenericOtnOrderUtil;
import com.nokia.oms1350.otn.entities.OtnServiceorder;
import com.nokia.oms1350.otn.entities.enums.orderDefs.OrderState;
import java.util.Optional;
import java.util.Set;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.NeTxParamsImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.NeTxParamsImpl_Mapper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.NeTxParamsImpl_Pss32;
import com.nokia.nfmt.capability.intfc.CardStaticCapability;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.DestinationLegConfigurationImpl;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_TPAvailability;
import com.belvevan.oms1350.wdm.appserver.helpers.CardCapabilityGuiServicesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPRequestHolder;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import java.util.stream.Collectors;

@Component
public class CreateConnectionServiceHelper extends WdmCorbaBeanPropertiesImpl {

    /**
     * DEFAULT_LOG carries ordinary diagnostics. INTERFACE_LOG is the separate logger named
     * interface.log. createConnection uses it only when its debug level is on, to dump the header
     * and all six structures sent to the workflow manager.
     */
    static final Logger DEFAULT_LOG = LoggerFactory.getLogger(CreateConnectionServiceHelper.class);

    static final Logger INTERFACE_LOG = LoggerFactory.getLogger("interface.log");

    /**
     * Parameter names that createConnection writes into the connection data through
     * updateConnectionParameter: connReqId for integrated control-plane or mixed-plane trails,
     * previewroute for PreviewRoutes requests, and enhancedprotectiontype for platinum-protected
     * trails and OCH services.
     */
    private static String PARAM_connReqId = "connReqId";

    private static String PARAM_PreviewRoute = "previewroute";

    private static String PARAM_EnhancedProtectionType = "enhancedprotectiontype";

    /**
     * The two values calculateEnhancedProtectionType can return. OMSProtection is the default.
     * OCHProtection is chosen when a connection already on the A1 port ends on an OPSFLEX or OPSA
     * pack, or on any pack that ccsWrapper reports as supporting optical protection switching.
     */
    private static String PARAM_VALUE_EnhancedProtectionType_OCHProtection = "OCHProtection";

    private static String PARAM_VALUE_EnhancedProtectionType_OMSProtection = "OMSProtection";

    /**
     * Card names that isADD4Card accepts as ADD4 cards in addition to what ccsWrapper.isAdd4Card
     * reports. List.contains compares with equals, so the match is exact and case-sensitive.
     */
    private static List<String> add4Cards = Arrays.asList(new String[] { "8UC1T", "4UC1T", "2UC1T", "2UX500",
            "1UX500", "2UC1TE" });

    /**
     * Not injected: mdlProvHelper, otnProvHelper and port103SCECProvHelper stay null until their
     * setters run. createConnection reaches the MDL and 103SCEC helpers through their getters in
     * its two port-provisioning retry loops.
     */
    private MDLTpProvisioningHelper mdlProvHelper;

    private OtnTpProvisioningHelper otnProvHelper; // OTN

    private TpProvisioning103SCECHelper port103SCECProvHelper;

    /**
     * Internal TP parameter ids passed to getTpParameterNwValueByIntName. They read a port's card
     * mode and part number from its PTP parameter list in the 1GbE pluggable and container checks.
     */
    public static final int CARDMODE = 797;

    public static final int PSDPARTNUMBER = 1677;

    /**
     * Set through the qualified setter below. isReservationSupported reads
     * OTN_RESERVATION_SUPPORTED from it and answers false while it is null.
     */
    SystemParametersUtil systemParams;

    @Autowired
    RoutePreviewHelper routePreviewHelper;

    @Autowired
    @Qualifier("asonSysPrefProperties")
    public void setSystemParams(SystemParametersUtil systemParams) {
        this.systemParams = systemParams;
    }

    public SystemParametersUtil getSystemParams() {
        return systemParams;
    }

    private ConnectionUtils connUtils = new ConnectionUtils();

    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;

    @Autowired
    @Qualifier("pssCardUtils")
    private CardUtils cardUtils;

    @Autowired
    @Qualifier("portMgmtUtil")
    private PortMgmtUtil portMgmtUtil;

    @Autowired
    @Qualifier("ccsWrapper")
    private CcsWrapper ccsWrapper;

    @Autowired
    @Qualifier("otuTypeMapper")
    OtuTypeMapper otuTypeMapper;

    /**
     * Not autowired. createConnection calls it through getEndPointValidator for the
     * endpoint-constraint, ARO, platinum-input and end-node diversity checks, so
     * setEndPointValidator has to be called first.
     */
    private EndPointValidator endPointValidator;

    private NetworkConnectionBrowser getOtnConnBrowser() {
        return otnConnBrowser;
    }

    public ConnectionUtils getConnUtils() {
        return connUtils;
    }

    /**
     * @return the endPointValidator
     */
    public EndPointValidator getEndPointValidator() {
        return endPointValidator;
    }

    /**
     * @param endPointValidator
     *            the endPointValidator to set
     */
    public void setEndPointValidator(EndPointValidator endPointValidator) {
        this.endPointValidator = endPointValidator;
    }

    public RoutePreviewHelper getRoutePreviewHelper() {
        return routePreviewHelper;
    }

    public void setRoutePreviewHelper(RoutePreviewHelper routePreviewHelper) {
        this.routePreviewHelper = routePreviewHelper;
    }

    /**
     * Falls back to a fresh UnitTestingProperties when none was injected, since that field is
     * optional, and keeps the created instance for later calls. getContextAttribute therefore
     * always has a holder to read from.
     */
    protected UnitTestingProperties getUnitTestingProperties() {
        if (unitTestingProperties == null) {
            unitTestingProperties = new UnitTestingProperties();
        }
        return unitTestingProperties;
    }

    public TPBrowserHelper getOtnTpHelper() {
        return otnTpHelper;
    }

    public void setOtnTpHelper(TPBrowserHelper otnTpHelper) {
        this.otnTpHelper = otnTpHelper;
    }

    public TpProvisioning103SCECHelper getPort103SCECProvHelper() {
        return port103SCECProvHelper;
    }

    public void setPort103SCECProvHelper(TpProvisioning103SCECHelper port103scecProvHelper) {
        port103SCECProvHelper = port103scecProvHelper;
    }

    /**
     * Supplies the TP DAO and the lookups used throughout: available timeslots, TP parameters,
     * reserved-port checks, connection ids by TP, the far end of a connection, and the OTSIG port
     * search in the server-layer checks.
     */
    @Autowired
    TPBrowserHelper otnTpHelper;

    /**
     * Source of the callback that createConnection passes to the preview and single-step
     * delegators. Each call requests an instance by the name BasicOtnAsonServiceCallback.
     */
    @Autowired
    @Qualifier("otnAsonServiceCallbackFactory")
    OtnAsonServiceCallbackFactory callbackFactory;

    /**
     * @return the provisionableOperationListener
     */
    public ProvisionableOperationListener getProvisionableOperationListener() {
        return provisionableOperationListener;
    }

    /**
     * @param provisionableOperationListener
     *            the provisionableOperationListener to set
     */
    public void setProvisionableOperationListener(ProvisionableOperationListener provisionableOperationListener) {
        this.provisionableOperationListener = provisionableOperationListener;
    }

    /**
     * Resolved lazily, so the delegator helper bean is looked up only when createConnection first
     * asks it to identify the delegator or to build a provisioning request/response.
     */
    @Autowired
    @Lazy
    @Qualifier("delegatorHelper")
    private DelegatorHelper delegatorHelper;

    @Autowired
    private GenericOtnNcUtil otnNcUtil;

    /**
     * Both service-testing collaborators feed isServiceTestingApplicable. stHelper says whether
     * the feature is supported; computeSTHelper says whether each end is on a PSD NE with a
     * supported card mode.
     */
    @Autowired
    private ComputeServiceTestingHelper computeSTHelper;

    @Autowired
    private ServiceTestingHelper stHelper;

    @Autowired
    @Qualifier("genericOtnTpUtil")
    private GenericOtnTpUtil genericOtnTpUtil;

    @Autowired
    private WSAuthorizationManager wsAuthorizationManager;

    /**
     * Optional bean; when it is absent, getUnitTestingProperties creates one on first use.
     */
    @Autowired(required = false)
    private UnitTestingProperties unitTestingProperties;

    /**
     * Shared listener. createConnection overwrites its request id on every call before delegating,
     * and the preview and single-step delegations receive it.
     */
    @Autowired
    @Qualifier("ProvisionableOperationListener")
    ProvisionableOperationListener provisionableOperationListener;

    /**
     * Read by getCommandMode_T, which tolerates null. Also read by cancelPreviousConnection, which
     * reads the auto-delete window from it without a null check, so it must be set before a
     * duplicate name can trigger a cancel.
     */
    Properties otnApplProperties = null;

    /**
     * Setter-injected collaborators. neBrowser and tpBrowser configure the TPResolver built in
     * createConnection; otnNodeUtil backs getPowerDetails; otnTpUtil backs the protection-type
     * lookups; adapter is handed to IntegProvisioningHelper.
     */
    private NEBrowser neBrowser = null;
    private TPBrowserService tpBrowser = null;
    private OtnNodeUtil otnNodeUtil;
    private OtnTpUtil otnTpUtil;
    private RequestAdapter adapter;

    OmsAppProperties omsAppProperties;
    /**
     * Browser used for the stale-link correction and for the duplicate-name lookup in
     * checkIfConnAlreadyExistsAndCancel. It is a separate field from the autowired otnConnBrowser.
     */
    public NetworkConnectionBrowser connBrowser;

    public NetworkConnectionBrowser getConnBrowser() {
        return connBrowser;
    }

    public void setConnBrowser(NetworkConnectionBrowser connBrowser) {
        this.connBrowser = connBrowser;
    }

    public void setOtnApplProperties(java.util.Properties otnApplProperties) {
        this.otnApplProperties = otnApplProperties;
    }

    public java.util.Properties getOtnApplProperties() {
        return otnApplProperties;
    }

    public void setOtnNEBrowser(NEBrowser neBrowser) {
        this.neBrowser = neBrowser;
    }

    public NEBrowser getOtnNEBrowser() {
        return neBrowser;
    }

    public TPBrowserService getTpBrowser() {
        return tpBrowser;
    }

    public void setTpBrowser(TPBrowserService tpBrowser) {
        this.tpBrowser = tpBrowser;
    }

    public OtnNodeUtil getOtnNodeUtil() {
        return otnNodeUtil;
    }

    public void setOtnNodeUtil(OtnNodeUtil otnNodeUtil) {
        this.otnNodeUtil = otnNodeUtil;
    }

    public OtnTpUtil getOtnTpUtil() {
        return otnTpUtil;
    }

    public void setOtnTpUtil(OtnTpUtil otnTpUtil) {
        this.otnTpUtil = otnTpUtil;
    }

    public RequestAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RequestAdapter adapter) {
        this.adapter = adapter;
    }

    public OmsAppProperties getOmsAppProperties() {
        return omsAppProperties;
    }

    public void setOmsAppProperties(OmsAppProperties omsAppProperties) {
        this.omsAppProperties = omsAppProperties;
    }

    /**
     * Starts from the mode whose integer value is 0 and lets the Provision.CommandMode property
     * override it. "1" or SKIP_COMMANDS selects CM_SKIP_COMMANDS; "2" or FORCE_COMPLETE selects
     * CM_FORCE_COMPLETE, with the words matched case-insensitively. For example "force_complete"
     * yields CM_FORCE_COMPLETE, while "3", a missing key or missing properties keep the default.
     */
    public CommandMode_T getCommandMode_T() {
        CommandMode_T result = CommandMode_T.from_int(0);

        if (getOtnApplProperties() != null) {
            String value = (String) getOtnApplProperties().get("Provision.CommandMode");

            if ((value != null) && (value.equals("1") || (value.equalsIgnoreCase("SKIP_COMMANDS"))))
                result = CommandMode_T.CM_SKIP_COMMANDS;
            if ((value != null) && (value.equals("2") || (value.equalsIgnoreCase("FORCE_COMPLETE"))))
                result = CommandMode_T.CM_FORCE_COMPLETE;
        }
        return result;
    }

    /**
     * Builds a bare endpoint holding only the NE and port names, with NE id and TP id both -1.
     * createConnection uses it to put the port created by a cancelled preview connection in place
     * of the MDL port the user picked.
     */
    public TPDetailedData getTP(String neName, String portName) {
        TPDetailedData result = new TPDetailedData();
        result.setNeId(-1L);
        result.setNeName(neName);
        result.setTpId(-1L);
        result.setTpName(portName);
        return result;
    }


    /**
     * Handoff from checkIfConnAlreadyExistsAndCancel to the rest of createConnection. The flag is
     * set when a same-named preview connection was cancelled, and the map keeps that connection's
     * A1 and Z1 ports under fromport1 and toport1. createConnection reads both once and then
     * resets them; they live on the bean instance, so every caller of this component sees the same
     * values.
     */
    public boolean isPreviewConnAndCancelled = false;
    public Map<String, Object> storePrevConnInfo = new HashMap<>();
	
	/*
	 * Method that performs actual creation of connection
	 */
	public WdmResponse createConnection( WdmRequest  req, Provisionable  conn, TPBrowserService  tpBrowser)
	{
		// Each check returns at once with a failed response, so their order matters. Port
		// provisioning and endpoint resolution run before the checks that read resolved card, NE
		// and PTP data from the endpoints. The tpBrowser argument, not the field of the same name,
		// is used for the Y-cable rewrite and the reservation far-end lookup.
		final Logger log = req.getLogger();

		// Most failures mark this object failed and return it. Some paths first replace it with a
		// new ProvisionableRsp, and the single-step path replaces it with the response produced by
		// the delegator.
		ProvisionableRsp rsp = new ProvisionableRsp(req);
		
		// Builders for the six IDL structures declared next. They are created only after every
		// validation has passed, inside the final try whose handlers turn any failure into a
		// failed response.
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
		
		// True only for CreateInternalConnection and PreviewRoutes. On the workflow-manager path
		// it makes createConnection block on a listener for up to the request timeout instead of
		// returning as soon as the order is accepted.
		boolean waitForResponse = false;
		
		if ( "CreateInternalConnection".equalsIgnoreCase(req.getServiceName()) ||
		        "PreviewRoutes".equalsIgnoreCase(req.getServiceName()) ) {
			waitForResponse = true;
		}
		
		//if tunnel is 2r dual carriers
        //deny the service creation if 3R is not supported on any of the tunnel endpoints
		DEFAULT_LOG.trace("No of carriers {}",conn.getNoOfCarrier());
		// Dual-carrier check, applied only when routing constraints exist and the carrier count is
		// exactly the string "2". Both A1 and Z1 are reloaded as OtnTp by id. The request fails if
		// either end has a 3RPort regen constraint that ccsWrapper says it cannot support.
		boolean aEndIs3rNotSupported = false;
		boolean zEndIs3rNotSupported =false;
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
		// dbg accumulates a one-line trace of the request: wait flag, shape, name and later the
		// command mode. Later log and error lines prefix it to their own text.
		dbg.append( getClass().getSimpleName() );
		dbg.append( "createConnection(): wait=");
		dbg.append( waitForResponse);
		dbg.append( " ");
		
        Wdm_ConnectionShape connShape = conn.getConnectionshape();
		if(connShape != null) {

		    dbg.append( "shape( ");
		    dbg.append( connShape.toString() );
		    dbg.append( ") ");
		    
		    // Same-port check, run only for shapes 8, 5, 9, 1 and 2; the CPE defaulting below
		    // labels 8, 9, 1 and 2 as simple, double simple, add-drop A and add-drop Z. For
		    // example, A1 and Z1 with the same port and NE names fail here unless the connection
		    // is Y-cable protected.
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
		
		// A null or blank name skips the duplicate check. Otherwise a same-named connection is
		// cancelled when allowed and must be confirmed gone before creation continues. This can
		// block for a long time: the cancel sleeps ten seconds, then existence is polled every ten
		// seconds.
		String cname= conn.getConnectionname();		

		if (cname!=null && cname.trim().length()>0) {
			dbg.append( "name(");
			dbg.append( cname);
			dbg.append( ") ");
			
			DEFAULT_LOG.info("{}", dbg );

			boolean isAutoCancelOperationSuccess = checkIfConnAlreadyExistsAndCancel(req, cname, log, conn);
			
			if (!isAutoCancelOperationSuccess) {
				String[] params = new String[1];
				params[0] = cname;
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_DUPLICATE_CONN_NAME",params);
				rsp.setResponseFailed(err);
				return rsp;
			}
		}
		// The length check uses the name as given, untrimmed. A 243-character name fails here,
		// with 242 reported as the limit.
		if(cname != null && cname.length()>242) {
			return validateConnectionName(cname, rsp);
		}
		
		 // checkFor8X returns true to reject. It covers an LOPC request with an enabled MRN tunnel
		 // on one of the listed 8X cards, when the tunnel is terminated, or unterminated with a
		 // restoration mode other than RESTORATION_None.
		 if(checkFor8X(conn)){
		    	String[] params = new String[1];
				params[0] = cname;    
			 OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_8X_WRONG_FIELD_VALUES",params);
			  rsp.setResponseFailed(err);
				return rsp;
		    }
		 
         // From here on A1 and Z1 are read without null checks, so a request reaching this point
         // must carry both endpoints.
         log.info("PackA={}, packZ={}", conn.getTP_A1().getCardName(), conn.getTP_Z1().getCardName());
		
		 // checkForD5X500 answers true when the rule does not apply. It is false only for an LOPC
		 // trail between two D5X500 ports whose names end in different suffixes after the last
		 // '-', e.g. "-C1" against "-C2".
		 boolean isCHPortMatch = checkForD5X500(conn);
		 if(!isCHPortMatch){
		    	String[] params = new String[1];
				params[0] = cname;    
			 OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_NODE_CH",params);
			 rsp.setResponseFailed(err);
			 return rsp;
		 }
		 
		 // Opposite sense to the previous check: checkFor2UC400 returns true to reject. It covers
		 // LOPC trails between 2UC400 or DA2C4 ports whose final numbers differ in parity, e.g.
		 // ports ending in 3 and 4.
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

		
		 // The caller's CPE flags are captured before the reservation block may default them on
		 // conn. The BBOX checks, the trace output and the later ENE endpoint swap therefore all
		 // see the values as sent, not the defaults.
		 String fromPort1Cpeflag = conn.getFromPort1Cpeflag();
         String fromPort2Cpeflag = conn.getFromPort2Cpeflag();
         String toPort1Cpeflag = conn.getToPort1Cpeflag();
         String toPort2Cpeflag = conn.getToPort2Cpeflag();
		 
         // True means reject: a trail between two DA2C4 ports whose protection type has value 11.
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
            // A reservation needs both the system flag from isReservationSupported and the
            // wsad_zero_touch_provisioning license. When the license is missing, its specific
            // message replaces the generic one regardless of the flag.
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
            
            // A blank or missing expiry date skips this block. Otherwise the date must parse as
            // strict dd-MM-yyyy in UTC, so an impossible day such as the 31st of a 30-day month is
            // rejected instead of rolled over. SimpleDateFormat.parse stops where the pattern
            // ends, so trailing text after a valid date is ignored.
            String reservationExpiryDateString = conn.getReservationExpiryDate();
            if(StringUtils.isNotBlank(reservationExpiryDateString)){
                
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
                
                // The parsed value is midnight UTC of the given day and must be after now. A date
                // equal to the current day therefore fails, like any earlier date.
                if(reservationExpiryDate != null && !reservationExpiryDate.after(new Date())){
                    
                    OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_RESERVATION_EXPIRY_DATE_NOT_SUPPORTED");
                    rsp.setResponseFailed(err);
                    return rsp;
               } 
            }
        
            // Port types and CPE flags are gathered into separate from-side and to-side lists,
            // skipping nulls. ccsWrapper then checks the combination against the connection
            // shape's name; an empty list means nothing was sent for that side.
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
                    // Value used below to fill in the CPE flags the caller omitted.
                    String defaultCpeFlag="true";                   
                    DEFAULT_LOG.trace("connShape.toString():{}",connShape);
                    
                    isValidSrvReservation = ccsWrapper.isValidServiceReservation(connShape.toString(),fromPortTypeList,toPortTypeList,fromPortCpeflagList,toPortCpeflagList);
                    
                    DEFAULT_LOG.trace("  isValidSrvReservation:{}",isValidSrvReservation);
                    
                    if(!isValidSrvReservation) {
                        OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_INVALID_PORTTYPE_AND_EXTENDTOCPE_VALUES_FOR_CONNSHAPES");
                        rsp.setResponseFailed(err);
                        return rsp;
                    }

                
                // A reservation may not extend to CPE through an endpoint whose card name is BBOX.
                // The Z1 side is checked before A1, and both give the same message.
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
                    // The defaults in this and the following shape branches are written into conn
                    // only. The local flag variables keep the caller's values, which is why the
                    // trace at the end of the block still prints the originals. Shape 8 fills each
                    // missing flag independently; shapes 9, 1 and 2 fill only when every flag
                    // relevant to that shape was omitted.
                    DEFAULT_LOG.trace("Backward compatability for CS_SIMPLE");
                       if (fromPort1Cpeflag==null)
                           conn.setFromPort1Cpeflag(defaultCpeFlag);
                       if(toPort1Cpeflag==null)
                           conn.setToPort1Cpeflag(defaultCpeFlag);
                   }
                   if (connShape.value() ==9) {
                    DEFAULT_LOG.trace("Backward compatability for _CS_DOUBLE_SIMPLE");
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
        	// Besides ending the retry loop, this flag works as a skip switch. The preview
        	// substitution below presets it to true, so MDL provisioning is not repeated for ports
        	// the cancelled preview connection already created.
        	boolean isPortproviosioningDone = false;
		
		// The same callback instance is passed to the preview and single-step delegations, and its
		// response data is read back after each one.
		final OtnAsonServiceCallback callback = callbackFactory.getCallbackInstance("BasicOtnAsonServiceCallback");
	    provisionableOperationListener.setRequestId(String.valueOf(req.getRequestId()));
		
		// Check if createConnection request is associated to preview connection and cancelled.
		if (isPreviewConnAndCancelled && storePrevConnInfo != null && !conn.isTrail()) {
		    // Applies only to non-trail connections whose duplicate check cancelled a preview
		    // connection. An endpoint whose name starts with MDL is replaced by a placeholder on
		    // the same NE, carrying the display label of the port stored from that preview
		    // connection.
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

		// Resetting here, whether or not a substitution happened, keeps the preview state from
		// carrying over to the next request this bean handles.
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
		
		// The resolver uses the bean's NE and TP browsers, not the tpBrowser argument. It is kept
		// for the missing internal connection warnings further down.
		TPResolver tpResolver = new TPResolver();
		tpResolver.setMultilayerProvisioning(conn.isMultiLayerProvisioning());
		tpResolver.setOtnNEBrowser(getOtnNEBrowser());
		tpResolver.setTpBrowser(getTpBrowser());
		
		/* If system Assigned, update the tp data before provisioning 
		 */ 
		String str = tpResolver.updateSystemAssignedTP(conn);
		// A non-null resolver result means resolution failed, and its text selects the message.
		// Text containing "System Assigned" asks for a service name. An ODU rate name (odu0, odu1,
		// odu2 or oduflex, any case) reports no port for an asymmetric reservation at that rate.
		// Otherwise shapes 8, 1 and 2 report the port not found, and shape 9 reports it not found
		// on different shelves. For any other shape creation continues despite a non-null result.
		String[] param = new String[1];
		Wdm_ConnectionShape conShape = conn.getConnectionshape();
		if(str!=null && str.contains("System Assigned"))
		{
			OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_AVAIL_RES_SERVICENAME_MANDATORY");
			rsp.setResponseFailed(err);
			return rsp;
		}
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
						
		// Fills in the remaining endpoint data on the Provisionable before the 103SCEC
		// provisioning and the later checks read it.
		tpResolver.update(conn);

		// Applies to a reservation whose Z CPE flag was sent as "false" and whose Z1 is an OTUODU
		// port outside a BBOX_NE NE. Z1 is moved to a free matching port on the far-end NE, and
		// the Z1 timeslot becomes the last character of the resulting port name. A name ending
		// "-3" gives "3", while one ending "-12" gives only "2"; if no port was found, the
		// original name's last character is used.
		if (conn.getServiceReservation() && (toPort1Cpeflag != null && toPort1Cpeflag.equalsIgnoreCase("false")) &&
		        (conn.getTP_Z1().tpName.startsWith("OTUODU") && !conn.getTP_Z1().neName.equalsIgnoreCase("BBOX_NE"))) {
				changeEndPointToENEForReservationServicesViaNBI(conn.getTP_Z1(), conn);
				char lastDigit = conn.getTP_Z1().tpName.charAt(conn.getTP_Z1().tpName.length() - 1);
				conn.setTimeslot_Z1(String.valueOf(lastDigit));
		}
		
        // Same endpoint swap for the A side; the A1 timeslot is taken from the last character of
        // A1's port name after the swap.
        if (conn.getServiceReservation() && (fromPort1Cpeflag != null && fromPort1Cpeflag.equalsIgnoreCase("false")) &&
                (conn.getTP_A1().tpName.startsWith("OTUODU") && !conn.getTP_A1().neName.equalsIgnoreCase("BBOX_NE"))) {
            changeEndPointToENEForReservationServicesViaNBI(conn.getTP_A1(), conn);
            char lastDigit = conn.getTP_A1().tpName.charAt(conn.getTP_A1().tpName.length() - 1);
            conn.setTimeslot_A1(String.valueOf(lastDigit));
        }
		
		// invoke synchronous call to provision Static TimeSlots & 100G ports
		while (!isPortproviosioningDone) {
			// Same two-attempt rule as the MDL loop: one retry after five seconds, only for a
			// first CommStateFail; every other failure ends the call.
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
		
		// Rejects A1 and Z1 that are detailed TPs on one PTP of the same named NE, reporting both
		// as NE/port.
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
		
		// Endpoint checks for shapes 8, 5, 9, 1, 2 and 99. A null shape or any other value skips
		// the whole block, including the power, timeslot, signal-type and reserved-port checks.
		if(connShape != null && (connShape.value()==8
				|| connShape.value() ==5
				|| connShape.value() ==9
				|| connShape.value() ==1
				|| connShape.value() ==2
				|| connShape.value() ==99)){
			        ArrayList<TPData> tpdataList = new ArrayList<TPData>();
			        HashSet<String> signaltypeSet = new HashSet<String>();
					// A single-element array so it can be passed directly as message parameters.
					// It accumulates "node port " pairs for every reserved, non-channelized
					// endpoint, e.g. "N1 P1 N2 P2 ".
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
					// This try covers the power and timeslot checks. A failing check returns as
					// usual, but any unexpected exception is only logged, and creation continues
					// as if these checks had passed.
					try{
					String connectionRate = "";
                    boolean isTimeSlot = false;
                    String timeSlots = "";
                    TransmissionParamConfigurationImpl impl = new TransmissionParamConfigurationImpl(conn.getTransmissionParameters());
                    // The rate compared against available timeslots is the connection rate for
                    // optical service types, and otherwise the container from the transmission
                    // parameters.
                    if(conn.isOpticalServiceRateType()) {
                        connectionRate = conn.getConnectionrate().toString();
                    }
                    else
                    {
                        connectionRate = impl.getContainer();
                    }
					// The power check needs both A1 and Z1. getPowerDetails returns a map keyed by
					// card; only its first entry is used, and the card state is the text of that
					// entry's value before the first colon.
					if(a1 != null && z1 != null){	
					    Map a1Power = getPowerDetails(a1);
					    Map z1Power = getPowerDetails(z1);
					    log.debug("aPort power card details {} ",a1Power);
	                    log.debug("zPort power card details {} ",z1Power);
					    String a1Card = null;
					    String z1Card = null;
					    String a1CardState = null;
					    String z1CardState = null;
					    if(!a1Power.isEmpty() && a1Power != null ) {
					        Iterator<String> itr1 = a1Power.keySet().iterator();
					        a1Card = itr1.next().toString();
					        String a1CardValue = a1Power.get(a1Card).toString();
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
					    
					    // With closed-loop automation, power-on at creation and the
					    // power_optimize_premium license all enabled, each disabled end card is
					    // updated through UpdatePowerAdminStateHelper with value "2". Otherwise
					    // any disabled end card fails the request, and the message names
					    // "aCard/zCard" when both are disabled. The second parameter points to the
					    // system preference only when automation is on but power-on at creation is
					    // off.
					    SystemPreferenceManger systemPrefMgr = SystemPreferenceManger.getInstance();
		                boolean isAutomationEnabled = systemPrefMgr!=null ? systemPrefMgr.getPropertyAsBoolean("PWRMGT_CLOSED_LOOP_AUTOMATION",false) :false;
		                boolean isAutoPowerEnabled = systemPrefMgr!=null ? systemPrefMgr.getPropertyAsBoolean("PWRMGT_AUTOMATED_POWER_ENABLE_CONNECTION_CREATION",false) :false;
		                boolean isLicenseValidForCLA = wsAuthorizationManager!=null ? wsAuthorizationManager.isFADSupportedIntheSystem("power_optimize_premium") :false;
						log.debug("Inside automated way {} and valid Licence {}",isAutomationEnabled,isLicenseValidForCLA);						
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
				// BBOX timeslot validation, repeated below for A2, Z1 and Z2. For ODU0 containers
				// in the managed plane, the requested slot must equal the port name's text after
				// its last '-', so a port ending "-7" needs slot "7". Then, when ODUk data and a
				// rate are known, the first available-timeslot tuple gives a '-'-separated list,
				// and every comma-separated requested slot must appear in it. For example
				// "1-2-3-4" accepts "2,4" and rejects "2,5".
				if (a1 != null && a1.getCardName() != null && NEResolver.isBBOX(a1.getCardName()) && !conn.getTimeslot_A1().isEmpty() && conn.getTimeslot_A1() != null) {
					TPDetailedData tpDetail1 = (TPDetailedData)a1;
					isTimeSlot = true;
					if("ODU0".equalsIgnoreCase(impl.getContainer()) && conn.getCategory() == Wdm_NtwConnProvWizCategory.Wdm_NtwConnProvWizCategory_ManagedPlane) {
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
								// Only the first returned tuple is consulted. An empty list throws
								// IndexOutOfBoundsException, which the surrounding catch logs
								// before creation continues.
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
				
				// A2 failures use the A-end message; Z1 and Z2 failures use the Z-end one.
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
				    // An ASON-routed OCH connection of optical service type must have both A1 and
				    // Z1 on BBOX NEs.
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
				
				// State for the loop below: signal types seen on wavelite ends are pooled in
				// signaltypeSet, and isChannelized is recomputed for each endpoint.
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
					// For a wavelite end, the PTP name is the card name plus the port name from
					// its first '-'; card "W" with port "OCH-1-2-3" gives "W-1-2-3". An encrypted
					// OTU signal type (encOtu2, encOtu3, encOtu4 or encOtu2e) may not be mixed
					// with any other type. {encOtu2} passes; {encOtu2, OTU2} and {encOtu2,
					// encOtu4} fail.
					if(NEResolver.isWavelite(tpData.getCardName())){
						TPDetailedData tpDetail1 = (TPDetailedData)tpData;
						ptpprefix=tpDetail1.getCardName();
						tpname=tpDetail1.getTpName();
						ptpName = ptpprefix + tpname.substring(tpname.indexOf("-"),tpname.length());
						TPData data = otnTpHelper.getTpByNeIdAndTpName(tpDetail1.getNetworkElement().getNeId(), ptpName);
						if(data != null) {
							List<TPParameterDO> paramList = otnTpHelper.getTpBrowserDao().getTPParametersByTpId(data.getTpId());
							SignalType = otnTpHelper.getTpParameterNwValueByIntName(paramList,TPBrowserHelper.TP_Parameter_SignalType);
							DEFAULT_LOG.debug("signaltype {} ",SignalType);
							signaltypeSet.add(SignalType);
							if((signaltypeSet.contains("encOtu2") || signaltypeSet.contains("encOtu3") || signaltypeSet.contains("encOtu4") || signaltypeSet.contains("encOtu2e")) && signaltypeSet.size() > 1) {
								OtnI18nMessage err   = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_OTU_SIGNAL_TYPES");
								rsp = new ProvisionableRsp(req);
								rsp.setResponseFailed(err);
								return rsp;                                    
							}
						}
					} else {
                        // For other ends, an existing port for which isPortsAreReserved reports
                        // true and which is not channelized is added to the reserved-port message
                        // rather than failing at once, so every offending port gets listed.
                        TPData data = otnTpHelper.getTpByNeIdAndTpName(tpData.getNeId(),tpData.getTpName());
                        if(data != null) {
                            isChannelized = isChannelized(tpData.getTpName(),tpData.getCardName(),tpData.getNeName());
                            if(otnTpHelper.isPortsAreReserved(data.getPtpId(), 1656) && !isChannelized) {
                                errorParamsForResTps[0]= errorParamsForResTps[0]+data.getNodeName()+" "+data.getTpName()+" ";
                                
                            }
                        }
					}
			     }
				 
		            // Evaluated only after all endpoints are scanned, so the message names every
		            // reserved port found.
		            if(StringUtils.isNotBlank(errorParamsForResTps[0])){        				
        				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_E_PORTS_CPE_ENABLED",errorParamsForResTps);
        				rsp = new ProvisionableRsp(req);	
        				rsp.setResponseFailed(err);
        				return rsp;
		           }
		}
		    // A reservation cannot use optical-service ports that already connect to a BBOX_NE NE.
		    // For each endpoint, the OCH port with the same suffix is looked up and the far end of
		    // its connection is found. The CTP-level far end is also read through tpBrowser at the
		    // endpoint's layer rate. Exceptions are logged and creation continues.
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
							String tpName = "OCH"
									+ tpData.getTpName().substring(tpData.getTpName().indexOf("-"), tpData.getTpName().length());
							TPData data = otnTpHelper.getTpByNeIdAndTpName(tpData.getNeId(), tpName);
							if (data != null) {
								// A positive PTP id looks up the connection on the PTP; otherwise
								// the TP's own id is used.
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
				
			    
			    // Parsed once from the ASON parameters and used by the terminated-tunnel, MRN/GMRE
			    // and ARO checks that follow.
			    AsonConfigurationImpl ason = new AsonConfigurationImpl(conn.getAsonParameters());
			    DEFAULT_LOG.trace("OPSUM validation for DC");
			    if (DEFAULT_LOG.isDebugEnabled()) {
						DEFAULT_LOG.trace("no of carriers : {} calculateEnhancedProtectionType: {} is trail :{}", new Object[]{conn.getNoOfCarrier(),calculateEnhancedProtectionTypeForInversemux(conn), conn.isTrail()});
			    }
        		// Rejects a carrier count above 1 on an A1 port that already shares a connection
        		// with an OPSUM or optical-protection-switch pack. A non-numeric carrier count
        		// throws NumberFormatException out of createConnection. With debug logging on, the
        		// inverse-mux lookup runs once more, for the trace line above.
        		if(conn.getNoOfCarrier() != null && Integer.parseInt(conn.getNoOfCarrier())>1 && calculateEnhancedProtectionTypeForInversemux(conn) )
        		{
        			OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_NUM_OF_CARRIERS_INVALID");
                    rsp = new ProvisionableRsp(req);
                    rsp.setResponseFailed(err);
                    return rsp;
        		}
			    
	        // For an ASON-routed trail on a terminated tunnel whose protection type has value 11,
	        // no endpoint may be on an NE that isPSSOCS accepts.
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
        			// OPSB revertive check on the working endpoints: NEs accepted by
        			// NEResolver.isPSS32 need 11.1 and those accepted by NEResolver.isPSIM need
        			// 5.1, with the from side checked before the to side. The PSIM test runs after
        			// the PSS32 test and overwrites errorParams, so when both fail the message
        			// names the PSIM NE and 5.1.
        			TPData from_wk = conn.getTP_Fromwk();
        			TPData to_wk = conn.getTP_Towk();
        			boolean isNEVersionLesser=false;
        			String[] errorParams = new String[3];
                    String neName="";
                    String neVersion="";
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
			    
			    // Y-cable pack compatibility. checkForPacksIfLegacyAndStandard returns the same
			    // rsp, and completion status 12 is the one treated as failed.
			    if ( conn.getYCABLEProtectionmode() != null) {
	                String protectionMode = conn.getYCABLEProtectionmode();
	                WdmResponse response = checkForPacksIfLegacyAndStandard(protectionMode, rsp, conn);
	                if(response.getReqCompletionStatus() == 12) {
	                    return response;
	                }
	            }
			    
                // When service testing applies, the latency option must be set. Any
                // RuntimeException from these checks becomes a failure whose message key is the
                // exception's message.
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

                // A true result rejects the request: a 1GbE Ethernet service with an end on a PSD
                // NE whose card mode and pluggable are accepted for that service.
                if(isGBEServiceValidWithPluggables(conn)) {
                    String[] params = new String[1];
                    params[0] = cname;    
                    OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_PLUGGABLE_MODULE",params);
                    rsp.setResponseFailed(err);
                    return rsp;
                }
                
                // A true result rejects: a 1GbE Ethernet service with an end whose card mode
                // requires an ODUflex container while the configured container is something else.
                // The message parameter is the fixed text ODU0.
                if(isGBEServiceSupportedforOduflexContainer(conn)) {
                    String[] params = new String[1];
                    params[0] = "ODU0";    
                    OtnI18nMessage err  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_CONTAINER_NOT_SUPPORTED",params);
                    rsp.setResponseFailed(err);
                    return rsp;
                }
                
                 // check if gmre is enabled on the NES or not for MRN case
                if (ason.isAsonRouted()) {
                    // For ASON-routed MRN tunnels that are not DA2C4 or SQX10 connections, any end
                    // on an NE accepted by NEResolver.isPSIM must have GMRE enabled.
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
                
            // In this class checkOneExtremities always returns null, so the branch is taken only
            // when a subclass supplies a response.
            ProvisionableRsp rspcheck = checkOneExtremities(conn, rsp);
            if(rspcheck != null)
            {
                return rspcheck;
            }
            
            // Rewrites YCABLE placeholder endpoints to real signal ports before the
            // internal-connection warnings and the integrated-provisioning checks read the
            // endpoints. The internal-connection check only adds warning messages to rsp and never
            // fails the request.
            replaceYCABLE(conn, tpBrowser);
                // InternalConnection check
                checkForMissingInternalConnection(tpResolver, conn, rsp);

    
                // Per-call helper wired from this bean's collaborators. The checks below use it in
                // sequence, and the first one that reports a problem ends the call.
                IntegProvisioningHelper helper = new IntegProvisioningHelper();
                helper.setOtnNodeUtil(this.getOtnNodeUtil());
                helper.setOtnTpUtil(this.getOtnTpUtil());
                helper.setAdapter(this.getAdapter());
                helper.setWdmCorbaInterface(this.getWdmCorbaInterface());
                helper.setI18nMessageFactory(this.getI18nMessageFactory());
                
                // Start of E2E Validation - CHINESE character
                DEFAULT_LOG.debug("Chinese Function");
                // Returns a message when the request contains non-ASCII text, or null when none
                // was found.
                OtnI18nMessage err =   helper.checkNONASCII(conn);
                if(log.isDebugEnabled())
                	log.debug("Validation Error Message{}",err);
                if(err != null){
                	rsp.setResponseFailed(err);
                	return rsp;
                }
                // DSR validity applies only to single-layer, non-trail, non-optical,
                // non-reservation connections that carry a service rate. The placeholders
                // "{service rate}" and "{container}" stay in the message when either rate is
                // missing.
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
                // Down nodes are named with the CommStateFail message when the helper can list
                // them. Otherwise the generic reachability message is used with a null parameter.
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
                // Trail-only checks. PSI interworking must be valid. A non-null response from the
                // LOPC check is itself the message key asking the user to resend with LOPC
                // selected.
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
                    // Runs only when the caller asked for LOPC; a non-null result lists the
                    // endpoints that cannot carry it.
                    String[] params = helper.validateEndPointsSupportLOPC(conn);
                    if (params!=null) {
                        err = getI18nMessageFactory().otnI18nMessage("I18N_PROV_INVALID_LOGICALLINK_ENDPOINTS", params);
                        rsp.setResponseFailed(err);
                        return rsp;
                    }
                }
                // checkWhetherLOPC may switch LOPC on for uplink trails, or off for unsupported
                // packs, terminated tunnels and pool-to-OTUODU pairs. The interworking and L-band
                // checks that follow use the adjusted flag.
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
                
                // Non-null params mean the AINS timer value is malformed; they are reported as
                // given.
                String[] params = helper.validateAinsTimer(conn);
                if (params!=null) {
                    err = getI18nMessageFactory().otnI18nMessage("I18N_PROV_INVALID_AINSTIMER_FORMAT", params);
                    rsp.setResponseFailed(err);
                    return rsp;
                }
                
                // E2E end
                
                // check for delegation
                UserRequestDelegator requestDelegator = delegatorHelper.identifyUserRequestDelegator(conn);
                
				// The delegator chosen for conn selects one of three paths below.
				// PreviewRouteDelegatorService answers a route preview directly;
				// NoOpDelegatorService sends a CORBA order to the workflow manager; any other
				// delegator does single-step provisioning through the callback.
				try {
				    DEFAULT_LOG.info("RequestDelegator is {} ", requestDelegator);
					// Each builder reads conn as it stands after all the endpoint rewrites and the
					// LOPC adjustment above.
					orderData_hlpr = new HelperOrderData_T(conn);
					connectionData_hlpr = new HelperConnectionData_T(conn);
					connAdminData_hlpr = new HelperConnectionAdminData_T(conn);
					routeData_hlpr = new HelperRoutingData_T(conn);
					scheduleData_hlpr = new HelperScheduleData_T(conn);
					txData_hlpr = new HelperTransmissionData_T(conn);
					
					// Control-plane or mixed-plane integrated trails carry, as the connReqId
					// parameter, the request id matched from A1's request info. A null or empty id
					// leaves the parameter unset.
					if ((conn.isControlledPlane() || conn.isMixedPlane())
							&& conn.isIntegratedProvisioning()
							&& conn.isTrail()) {
					 // get the connReqId by matching the TP_A1 against the request info
				       String uniqueConnReqId = helper.getUniqueConnReqId(conn.getTP_A1());
				       DEFAULT_LOG.debug("TEST: uniqueConnReqId {}", uniqueConnReqId);
					      if ((uniqueConnReqId != null) && (!uniqueConnReqId.equals(""))) {
					      connectionData_hlpr.updateConnectionParameter(PARAM_connReqId, uniqueConnReqId);
					      }
					}

					
					/* for preview routes */

					if ("PreviewRoutes".equalsIgnoreCase(req.getServiceName())) {
					    DEFAULT_LOG.debug("previewroute: setting previewroute connectionparam for ConnectionLCService: {}", req.getServiceName());
					    connectionData_hlpr.updateConnectionParameter(PARAM_PreviewRoute, Boolean.TRUE.toString());
					}
					
			          // Platinum protection on a trail, or on an unknown-service-type OCH
			          // connection, records the result of calculateEnhancedProtectionType as a
			          // connection parameter.
			          boolean isOchService = (conn.isUnknownServiceType() && conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OCH);
                        DEFAULT_LOG.debug("isOchService: {}", isOchService);

			          /* for fullprotection */
			            if ( (conn.isTrail() || isOchService) && 
			                    (conn.getProtectiontype() == Wdm_ProtectionType.PT_PLATINUM)) {
                                DEFAULT_LOG.debug("enhancedProtectionType: setting EnhanceProtectionType connectionparam for : {}", req.getServiceName());
                                final String enhancedProtectionType = calculateEnhancedProtectionType(conn);
                                connectionData_hlpr.updateConnectionParameter(PARAM_EnhancedProtectionType, enhancedProtectionType);				          
			            }
		
				     // Runs before the structures are extracted below, so any change it makes to
				     // the builders is part of what gets sent.
				     connectionData_hlpr.updateTxParamIntoSbn(txData_hlpr, connectionData_hlpr);
				    
				     
				     NetworkConnectionServiceHelperUtilities networkutilhelper = new NetworkConnectionServiceHelperUtilities();
				     // Fills the user name into the connection and admin builders from the request
				     // before extraction.
				     networkutilhelper.populateUserNameUsingConnectionData(connectionData_hlpr, connAdminData_hlpr, req);
				     				     
					orderData = orderData_hlpr.getOrderData_T();
					connectionData = connectionData_hlpr.getConnectionData_T();
					connAdminData =  connAdminData_hlpr.getConnectionAdminData();
					// The route data is requested with false as its argument; the same routeData
					// object is persisted and sent further down.
					routeData = routeData_hlpr.getRoutingData(false);
					scheduleData = scheduleData_hlpr.getScheduleData();
					txData = txData_hlpr.getTransmissionData_T();
					
					 // These checks read the container, signal type and SDI rate from the
					 // extracted transmission data, so they must run after getTransmissionData_T.
					 // Either ODUflex release check returning false rejects the request.
					 boolean isODUFLEXSupported = isODUFLEXSupportedForNERelease(conn, txData);
                     boolean isODUFLEXSupportedForNEReleaseFor24xPacks = isODUFLEXSupportedForNEReleaseFor24xPacks(conn, txData);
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
                            // A true result rejects: a container name containing TC on an A1 card
                            // whose static capability does not support transcode mapping.
                            if (isInvalidTranscodeMapping) {
                                OtnI18nMessage errMessage  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_CLIENTSERVER_ADD4");
                                rsp.setResponseFailed(errMessage);
                                return rsp;
                            }
                      // OPSUM : Endpoint check for ADD4C  
					  boolean isInvalidPort = isEndPointValidForADD4Card(conn,txData);
                        DEFAULT_LOG.debug("entered isEndPointValidForADD4Card  {}", isInvalidPort);
                        // True rejects a non-trail connection whose rate is not an ODU rate, when
                        // the A1 or Z1 capability service reports the container invalid for that
                        // endpoint.
                        if (isInvalidPort) {                            
							OtnI18nMessage errMessage  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_ENDPOINTS_ADD4");
							rsp.setResponseFailed(errMessage);
							return rsp;
						} 
                      // Endpoint constraint check
                        String errCode = getEndPointValidator().validateServiceEndPointConstraints(conn);                        
                        // A non-empty error code from the validator is used directly as the
                        // message key.
                        if (errCode != null && !errCode.isEmpty()) {
                            OtnI18nMessage errMessage  = getI18nMessageFactory().otnI18nMessage(errCode);
                            rsp.setResponseFailed(errMessage);
							return rsp;
                        }  
                        
                        getEndPointValidator().validateForAROParameters(ason,conn.getTP_A1());
                        
                        // True rejects when a server connection on the endpoint's OTSIG ports for
                        // the same shelf and slot has a pending Modify order, for ADD4 ends that
                        // need the OTU check.
                        boolean isInvalidRouteBasedOnRate = validateServiceAgainstServerLayerForReroute(conn, txData);
                        if (isInvalidRouteBasedOnRate) {
                            DEFAULT_LOG.debug("Route contains an OTSiG Tunnel/Infra with an in progress modification of Optical Line Mode");
                            OtnI18nMessage errMessage  = getI18nMessageFactory().otnI18nMessage("CCO_CLIENT_CREATION_FAILURE_DUE_TO_INPROGRESS_MODIFYPROFILE");
							rsp.setResponseFailed(errMessage);
							return rsp;
                        }
                                                
                        // OPSUM : Service Rate Validation with OTSiG within a Tunnel
                        boolean isInvalidServiceRate = validateServiceRateAgainstOTUType(conn);
                        // True rejects when a routing-constraint tunnel's OTU type cannot carry
                        // the Ethernet service rate.
                        if (isInvalidServiceRate) {
                            DEFAULT_LOG.debug("Service rate is not supported by the server OTSiG Tunnel. Modify the OTU Type of the OTSiG Tunnel and re-deploy.");
                            OtnI18nMessage errMessage  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_SERVICERATE_ADD4");
							rsp.setResponseFailed(errMessage);
							return rsp;   
                        }

                        // OPSUM : Service Validation (ADD4C as server for L2SS)
                        boolean isImportedFromPT = Boolean.valueOf(conn.getImportedFromPT());
                        DEFAULT_LOG.debug("isImportedFromPT = {}",isImportedFromPT);
                        // Boolean.valueOf yields false for null or any text other than "true" in
                        // any case. The server-layer container check therefore runs unless the
                        // request is marked as imported.
                        if (!isImportedFromPT && validateServiceAgainstServerLayer(conn, txData)) {
                            DEFAULT_LOG.debug("Selected container and underlying server OTU type is not matching. Select correct container type and re-deploy.");
                            OtnI18nMessage errMessage  = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_INVALID_CLIENTSERVER_ADD4");
							rsp.setResponseFailed(errMessage);
							return rsp;
                        }
                        
                       // The platinum-input error is computed first but reported only after the
                       // diversity rule has run, so every request that gets this far goes through
                       // the diversity check.
                       String errMsg = getEndPointValidator().validateInputForPlatinumService(conn);
                       getEndPointValidator().validateDiversityRuleOnEndNodes(req,conn,getI18nMessageFactory());
                       if (null != errMsg && !errMsg.isEmpty()) {
                            OtnI18nMessage err1  = getI18nMessageFactory().otnI18nMessage(errMsg);
                            rsp.setResponseFailed(err1);
                            return rsp;
                        }
                                               
					// The header's refNum is the request id. It also becomes the order's client
					// request id and is passed to the response listener.
					Wdm_WorkFlowManager_I wfm = new  Wdm_WorkFlowManager_I(this.getWdmCorbaInterface());
					MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(
							hostip, wfm.getModuleName(), req.getClientName(),
							"createConnectionOrder", req.getNadString());
					hdr.refNum = req.getRequestId();

					// Builds the large dump only when the interface logger is at debug level. The
					// text says single-step for multilayer requests and classic workflow-manager
					// creation otherwise.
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
					// Preview path: returns a PreviewRoutesResponse without creating anything. The
					// transmission data is rebuilt from a fresh builder, and the request is sent
					// with the callback. The route result is read from the callback's
					// RequestAndResponse entry right after directUserRequest returns, so that call
					// must have filled it by then. JSON serialisation is only for logging, and a
					// failure there does not change the result.
					if (requestDelegator instanceof PreviewRouteDelegatorService) { 
	                         final ProvisioningRequestResponse provRequestResponse;
					    
	                                // Starts out successful with an empty error code; mapRouteResp
	                                // fills in the routes, and the status is set to successful
	                                // again afterwards.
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



                    // Workflow-manager path: the delegator is informed with a null callback, and
                    // then the order goes out as a CORBA call through Wdm_WorkFlowManager_I.
                    if (requestDelegator instanceof NoOpDelegatorService) {
                        DEFAULT_LOG.debug("calling directUserRequest for NoOpDelegatorService");
                        
                        ProvisioningRequestResponse provRequestResponse = delegatorHelper.constructProvisingingRequestResponse(req, conn, (int) req.getRequestId());
                        provRequestResponse.getAdditionalInfo().put("txData", txData);
                        requestDelegator.directUserRequest(provRequestResponse, null);

                        if (waitForResponse) {
                            // Created only for waiting services and before the order is sent. For
                            // PreviewRoutes it is told to match preview responses, which sends the
                            // method into the preview-mapping block after the catch.
                            juListener = new HelperConnLCServiceListener(rsp, hdr.refNum, log);
                            if("PreviewRoutes".equalsIgnoreCase(req.getServiceName())) {
                                juListener.setMatchOnPreviewFlag(true);
                            }
                        }
                        CommandMode_T commandMode = getCommandMode_T();
                        dbg.append("commandMode(");
                        dbg.append(commandMode.value());
                        dbg.append(") ");


                        // Rollback requests ask for CST_IMPLEMENTATION as the rollback state; all
                        // other requests use CST_NA.
                        ConnectionState_T rollbackState = null;
                        if(conn.isrollBack()) {
                            rollbackState = ConnectionState_T.CST_IMPLEMENTATION;
                        }
                        else {
                            rollbackState = ConnectionState_T.CST_NA;
                        }

                        String clientRequestId = Long.toString(hdr.refNum);
                        // A server group is requested for auto-provisioned servers and for OPSB or
                        // Y-cable protected connections.
                        boolean createServerGroup = false;
                        if (conn.isAutoProvisionServer() || conn.isOPSBProtected() || conn.isYCABLEProtected())
                            createServerGroup = true;

                        if (DEFAULT_LOG.isDebugEnabled()) {
                            DEFAULT_LOG.debug("createConnection newChange : Invoking persistRouteDataInDatabase for : {}", connectionData.connectionName);
                        }

                        // Route data is persisted before the order is sent. A key below -1
                        // afterwards clears the textual route details before they go into the
                        // order.
                        otnNcUtil.persistRouteDataInDatabase(routeData);
                        if (routeData.routeDataKey < -1) {
                            routeData.routingDataDetails = "";
                       }
                        
                        // Read only for the debug trace.
                        int connState = connectionData.connectionState.value();
                        DEFAULT_LOG.debug("connectionData stopstate: {}", connState);

                        // make the corba request
                        wfm.getWorkFlowManager_I().createConnectionOrder(hdr, orderData,
                                connectionData, connAdminData, txData, routeData, scheduleData,
                                commandMode, clientRequestId, rollbackState, createServerGroup, true);

                        // The timeout is in milliseconds and is logged divided by 1000. If the
                        // listener reports no answer within it, the response is marked failed with
                        // the timeout warning.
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
                        // Single-step path: the transmission, connection and admin data, plus the
                        // client name under nadString, travel in the request's additional info.
                        provRequestResponse.getAdditionalInfo().put("txData", txData);
                        provRequestResponse.getAdditionalInfo().put("connData", connectionData);
                        provRequestResponse.getAdditionalInfo().put("connAdminData", connAdminData);
                        provRequestResponse.getAdditionalInfo().put("nadString", req.getClientName());
                        log.debug("nadString : {} ", req.getClientName());
                        requestDelegator.directUserRequest(provRequestResponse, callback);

                        // The request/response object is pushed into the callback under
                        // RequestAndResponse and read back. rsp becomes its user response, cast to
                        // ProvisionableRsp, and the accepted message is added to it.
                        Map<String, Object> callbackMap = new HashMap<>();
                        callbackMap.put("RequestAndResponse", provRequestResponse);
                        callback.update(callbackMap);
                        rsp = (ProvisionableRsp) ((ProvisioningRequestResponse) callback.getResponseData().get("RequestAndResponse")).getUserRequestResponse();
                        log.debug("{}.createConnection for single step response: completionStatus({})", getClass().getSimpleName(), rsp.getReqCompletionStatus());

                        err = getI18nMessageFactory().otnI18nMessage("I18N_COMMAND_ACCEPTED" );
                        rsp.add(err);
                        return rsp;
                    }                                                                                     
				} catch (OtnTxInvalidValueException e) {
                    // A transmission value error carries its own message key and parameters.
                    err  = getI18nMessageFactory().otnI18nMessage(e.getMessage(),e.getParams());
                    rsp.setResponseFailed(err);
        }catch(Throwable t){
            // The expected CORBA, validation and runtime exception types are logged without a
            // stack trace; anything else is logged with one.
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
            // Reached only on the workflow-manager path, for PreviewRoutes requests that waited.
            // Status 11 loads the route of the connection just created from the database. Status
            // 12 turns the first message, or "operation failed", into a failed preview. Any other
            // status returns a successful preview without routes, and the listener is closed
            // before returning.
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

            juListener.close();
            return previewRoutesResp;
        }
        
		// The above was just to wait for finish... I need to parse to really determine success
		// The first listener is the one that may mark as fail 
		if (juListener != null) {
		    // The listener is closed once the wait is over, whatever the outcome.
		    juListener.close();
		}

    /**
     * Provision for a faster response time for create connection during
     * development: if the flags are set, the client doesn't wait and returns
     * early even if there is an error. Don't use in production.
     */
    boolean TESTING_ForceSuccessRsp = Boolean.parseBoolean(getContextAttribute("unitTesting.createConn.accepted.returnImmediately.forceErrorToSuccess"));
    boolean TESTING_ReturnPrematurely = Boolean.parseBoolean(getContextAttribute("unitTesting.createConn.accepted.returnImmediately"));

    // Test-only switches read from UnitTestingProperties; a missing value parses as false. With
    // returnImmediately set, a response that is not failed is reported with status 11, and so is
    // any response when forceErrorToSuccess is also set.
    if (TESTING_ReturnPrematurely && (TESTING_ForceSuccessRsp || rsp.getReqCompletionStatus() != 12)) {
        log.error("UNITTESTING: CreateConnectionServiceHelper.createConnection(): Returning SUCCESS prematurely.  Not waiting for events.");
        rsp.setResponseStatus(11);
    }

    return rsp;
	}
	
	/**
	 * Looks up the node by NE name, takes its NPR component NE id, and asks portMgmtUtil for the
	 * power admin state of the cards for that port. String.valueOf passes a null id on as the text
	 * "null".
	 */
	private Map getPowerDetails(TPData tp) {
		Integer nprNeId = getOtnNodeUtil().getOtnNodeByName(tp.getNeName()).getNprcomponentneid();
		DEFAULT_LOG.info(" nprNeId {} ", nprNeId);
		String tpName = tp.getTpName();
		DEFAULT_LOG.info(" tpname {} ", tpName);
    	Map data = portMgmtUtil.getPowerAdminStateForCards(String.valueOf(nprNeId), tpName);
		DEFAULT_LOG.info(" power card value {} ",data);
    	return data;
	}
	
	/**
	 * True rejects. When A1 or Z1 is an OPSB card, all four working and protection ports must be
	 * ADD4 and the from-working port is the reference; otherwise A1 and Z1 are checked and A1 is
	 * the reference. A reference accepted by NEResolver.is1830GX returns false. The tunnel check
	 * runs only for DSR-rate or non-trail connections whose checked ends are all ADD4 and for
	 * which ccsWrapper requires the OTU check. Any exception yields false.
	 */
	private boolean validateServiceRateAgainstOTUType(Provisionable conn) {
		boolean isInvalidServiceRateForOTUType = false;
		try {
		TPData tp = null;
		boolean isADD4Card = false;
		// FLEXO FBO || DLF 10G/FLEXO case - if A/Z end has ADD card (8UC1T,4UC1T,2UC1T,2UC1TE,2UX500,1UX500 or OtnADD)
		// Otherwise   Connections on other connection types - Check if A/Z ends have ADD Card
		if(conn.getTP_A1()!=null && conn.getTP_Z1()!=null  
				&&	(conn.getTP_A1().getCardName().startsWith("OPSB") || conn.getTP_Z1().getCardName().startsWith("OPSB"))) {
				isADD4Card = isADD4Card(conn.getTP_Fromwk().getCardName(), conn.getTP_Fromwk().getNeModel(), conn.getTP_Fromwk().getNeSoftwareVersion())
						&& isADD4Card(conn.getTP_Towk().getCardName(), conn.getTP_Towk().getNeModel(), conn.getTP_Towk().getNeSoftwareVersion())
						&& isADD4Card(conn.getTP_Fromprot().getCardName(), conn.getTP_Fromprot().getNeModel(), conn.getTP_Fromprot().getNeSoftwareVersion())
						&& isADD4Card(conn.getTP_Toprot().getCardName(), conn.getTP_Toprot().getNeModel(), conn.getTP_Toprot().getNeSoftwareVersion());
				tp = conn.getTP_Fromwk();
				DEFAULT_LOG.info("It is OPSB conn and ADD4 Cards exists? {} " , isADD4Card);
		} else {
			 isADD4Card = isADD4Card(conn.getTP_A1().getCardName(), conn.getTP_A1().getNeModel(), conn.getTP_A1().getNeSoftwareVersion())
					&& isADD4Card(conn.getTP_Z1().getCardName(), conn.getTP_Z1().getNeModel(), conn.getTP_Z1().getNeSoftwareVersion());
			 tp = conn.getTP_A1();
			 DEFAULT_LOG.info("It is Non-OPSB conn and ADD4 Cards exists? {}", isADD4Card);
		}
		
		boolean needCheckOnUnderlyingOtsig = true;
		if (tp != null) 
			needCheckOnUnderlyingOtsig = ccsWrapper.needOtuFtp(tp.getNeModel(), tp.getNeSoftwareVersion(), tp.getCardName());
		
		//Checking for end point NE is Infinera
		
		if (NEResolver.is1830GX(tp)) {
			DEFAULT_LOG.info("Skip checking for Infinera for service type and otu type");
			return false;
		}
		
		// Validate only when all checked ends have ADD4 cards and the card needs the OTU check
		if(tp != null 
			&& (conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_DSR || !conn.isTrail())
			&& isADD4Card && needCheckOnUnderlyingOtsig) {	
			isInvalidServiceRateForOTUType = isInvalidServiceRateForTunnelConstraint (conn);
		} 
		} catch (Exception e) { 
			DEFAULT_LOG.info("Exception happened in validateServiceRateAgainstOTUType  ", e);
		}
		DEFAULT_LOG.info("Return validateServiceRateAgainstOTUType : {}", isInvalidServiceRateForOTUType);
		return isInvalidServiceRateForOTUType;	
	}
	
	/**
	 * Same endpoint selection and gating as validateServiceRateAgainstOTUType, except that the
	 * is1830GX skip happens inside isInvalidContainerType. True rejects when the container does
	 * not fit the server OTSIG tunnel.
	 */
	private boolean validateServiceAgainstServerLayer(Provisionable conn, TransmissionData_T txData) {
		boolean isInValidContainer = false;
		try {
		TPData tp = null;
		boolean isADD4Card = false;
		// FLEXO FBO / DLF 10G/FLEXO case - if A/Z end has ADD card (8UC1T,4UC1T,2UC1T,2UC1TE,2UX500,1UX500 or OtnADD)
		// Otherwise   Connections on other connection types - Check if A/Z ends have ADD Card
		if(conn.getTP_A1()!=null && conn.getTP_Z1()!=null 
				&&	(conn.getTP_A1().getCardName().startsWith("OPSB") || conn.getTP_Z1().getCardName().startsWith("OPSB"))) {
				isADD4Card = isADD4Card(conn.getTP_Fromwk().getCardName(), conn.getTP_Fromwk().getNeModel(), conn.getTP_Fromwk().getNeSoftwareVersion())
						&& isADD4Card(conn.getTP_Towk().getCardName(), conn.getTP_Towk().getNeModel(), conn.getTP_Towk().getNeSoftwareVersion())
						&& isADD4Card(conn.getTP_Fromprot().getCardName(), conn.getTP_Fromprot().getNeModel(), conn.getTP_Fromprot().getNeSoftwareVersion())
						&& isADD4Card(conn.getTP_Toprot().getCardName(), conn.getTP_Toprot().getNeModel(), conn.getTP_Toprot().getNeSoftwareVersion());
				tp = conn.getTP_Fromwk();
				DEFAULT_LOG.info("It is OPSB conn and ADD4 Cards exists? {} " , isADD4Card);
		} else {
			 isADD4Card = isADD4Card(conn.getTP_A1().getCardName(), conn.getTP_A1().getNeModel(), conn.getTP_A1().getNeSoftwareVersion())
					&& isADD4Card(conn.getTP_Z1().getCardName(), conn.getTP_Z1().getNeModel(), conn.getTP_Z1().getNeSoftwareVersion());
			 tp = conn.getTP_A1();
			 DEFAULT_LOG.info("It is Non-OPSB conn and ADD4 Cards exists? {}", isADD4Card);
		}
		
		boolean needCheckOnUnderlyingOtsig = true;
		if (tp != null) 
			needCheckOnUnderlyingOtsig = ccsWrapper.needOtuFtp(tp.getNeModel(), tp.getNeSoftwareVersion(), tp.getCardName());
		
		// Validate only when all checked ends have ADD4 cards and the card needs the OTU check
		if(tp != null 
			&& (conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_DSR || !conn.isTrail())
			&& isADD4Card && needCheckOnUnderlyingOtsig) {	
			isInValidContainer = isInvalidContainerType (txData, tp, conn);
		} 
		} catch (Exception e) {
			DEFAULT_LOG.info("Exception happened in validateServiceAgainstServerLayer  ", e);
		}
		DEFAULT_LOG.info("Return validateServiceAgainstServerLayer : {}", isInValidContainer);
		return isInValidContainer;
	}
	
	/**
	 * Same endpoint selection and gating again. True rejects when a server connection on the
	 * endpoint's shelf and slot has a pending Modify order.
	 */
	private boolean validateServiceAgainstServerLayerForReroute(Provisionable conn, TransmissionData_T txData) {
		DEFAULT_LOG.debug("Entering validateServiceAgainstServerLayerForReroute : {}", conn.getCurrentNc()); 
		boolean isReRouteInProgress = false;
		try {
		TPData tp = null;
		boolean isADD4Card = false;
		// FLEXO FBO / DLF 10G/FLEXO case - if A/Z end has ADD card (8UC1T,4UC1T,2UC1T,2UC1TE,2UX500,1UX500 or OtnADD)
		// Otherwise   Connections on other connection types - Check if A/Z ends have ADD Card
		if(conn.getTP_A1()!=null && conn.getTP_Z1()!=null 
				&&	(conn.getTP_A1().getCardName().startsWith("OPSB") || conn.getTP_Z1().getCardName().startsWith("OPSB"))) {
				isADD4Card = isADD4Card(conn.getTP_Fromwk().getCardName(), conn.getTP_Fromwk().getNeModel(), conn.getTP_Fromwk().getNeSoftwareVersion())
						&& isADD4Card(conn.getTP_Towk().getCardName(), conn.getTP_Towk().getNeModel(), conn.getTP_Towk().getNeSoftwareVersion())
						&& isADD4Card(conn.getTP_Fromprot().getCardName(), conn.getTP_Fromprot().getNeModel(), conn.getTP_Fromprot().getNeSoftwareVersion())
						&& isADD4Card(conn.getTP_Toprot().getCardName(), conn.getTP_Toprot().getNeModel(), conn.getTP_Toprot().getNeSoftwareVersion());
				tp = conn.getTP_Fromwk();
				DEFAULT_LOG.debug("It is OPSB conn and ADD4 Cards exists? {} " , isADD4Card);
		} else {
			 isADD4Card = isADD4Card(conn.getTP_A1().getCardName(), conn.getTP_A1().getNeModel(), conn.getTP_A1().getNeSoftwareVersion())
					&& isADD4Card(conn.getTP_Z1().getCardName(), conn.getTP_Z1().getNeModel(), conn.getTP_Z1().getNeSoftwareVersion());
			 tp = conn.getTP_A1();
			 DEFAULT_LOG.debug("It is Non-OPSB conn and ADD4 Cards exists? {}", isADD4Card);
		}
		
		boolean needCheckOnUnderlyingOtsig = true;
		if (tp != null) 
			needCheckOnUnderlyingOtsig = ccsWrapper.needOtuFtp(tp.getNeModel(), tp.getNeSoftwareVersion(), tp.getCardName());
		
		// Validate only when all checked ends have ADD4 cards and the card needs the OTU check
		if(tp != null 
			&& (conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_DSR || !conn.isTrail())
			&& isADD4Card && needCheckOnUnderlyingOtsig) {	
			isReRouteInProgress = isPendingRerouteConnExists (txData, tp, conn);
		} 
		} catch (Exception e) {
			DEFAULT_LOG.error("Exception happened in validateServiceAgainstServerLayerForReroute:  ", e);
		}
		DEFAULT_LOG.debug("Return validateServiceAgainstServerLayerForReroute, with ret: {}", isReRouteInProgress);
		return isReRouteInProgress;
	}
	
	/**
	 * Searches the NE for OTSIG ports on the endpoint's shelf and slot with a LIKE pattern; port
	 * "ODU4-1-5-C1" gives "OTSIG-1-5-%". No such ports means valid. Otherwise the container must
	 * equal one of those connections' effective rates or fit one of the rate pairs tested below.
	 * The container comes from the transmission data or, if absent, from the connection rate's
	 * internal name.
	 */
	private boolean isInvalidContainerType(TransmissionData_T txData, TPData tp, Provisionable conn) {
			boolean isInvalid = true;
			String tpName = "OTSIG"+ getShelfSlotInfo(tp)+"%";   // matches any OTSIG tp on the same shelf/slot
			
			
		//Checking for end point NE is Infinera.
			if (NEResolver.is1830GX(tp)) {
				DEFAULT_LOG.info("Skip checking for Infinera for container type");
				return false;
			}
			List<TPData> tpList = otnTpHelper.getTpByNeIdAndLikeTpName(tp.getNeId(), tpName, 1);
			List<Long> ncIdList = new ArrayList<Long>();
			if (null != tpList && !tpList.isEmpty()) {
				for (TPData tpData : tpList) {
					Long ncid = otnTpHelper.getNcIdByTpInfo(tpData.getTpId(), tp.getNeId(), tpData.getTpName(),
							(short)20);
					ncIdList.add(ncid);
				}

				if (!ncIdList.isEmpty()) {
					List<String> effecRateList = otnTpHelper.getEffectiveRatesByNcId(ncIdList);
					String containerType = getContainerType(txData);
					// An empty value means no container parameter was present, as for NNI
					// connections, so the connection rate stands in.
					if (containerType.isEmpty()) {
						containerType = conn.getConnectionrate().toInternalLayerRate();
						DEFAULT_LOG.info("containerType for NNI: {}", containerType);
					}
					Set<String> containerTypes = new HashSet<>();
					if (conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_100GbE) {
						containerTypes.add (containerType);
						containerTypes.add("ODUTC1");
						containerTypes.add ("ODUFLEX");
						containerTypes.add ("ODU4");
					} else if (conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_400GbE) {
						containerTypes.add (containerType);
						containerTypes.add ("GBE400");
						containerTypes.add ("ODUFLEX");
						containerTypes.add ("ODUTC4");
					} else if (conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_800GbE) {
						containerTypes.add (containerType);
						containerTypes.add ("GBE800");
						containerTypes.add ("ODUTC8");					
					}
					DEFAULT_LOG.info("containerTypes for {}", containerTypes);
					DEFAULT_LOG.info("container type: {}, Tunnel LC rates: {} ", containerType, effecRateList);
					// Valid when a rate equals the container in any case, or for these pairs: an
					// ODUC rate with an ODUFlex container on 400GbE; an ODU4 rate with an odu2 or
					// oduflex container; a 100GbE rate with odu4; a 400GbE rate with oduflex or
					// odutc4; an 800GbE rate with oduflex or odutc8. Container "ODU2" over rates
					// ["ODU4"] is valid; over ["100GbE"] it is invalid.
					if (effecRateList.stream().anyMatch(containerType::equalsIgnoreCase)
							|| effecRateList.stream().anyMatch(s -> s.startsWith("ODUC"))
									&& "ODUFlex".equalsIgnoreCase(containerType)
									&& conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_400GbE
							|| effecRateList.stream().anyMatch(s -> s.startsWith("ODU4")) // Handling ODU2 container with
																							// ODU4 LC
									&& !StringUtils.isEmpty(containerType)
									&& (containerType.toLowerCase().contains("odu2")
											|| containerType.toLowerCase().contains("oduflex"))
							|| effecRateList.stream().anyMatch(s -> s.startsWith("100GbE"))
									&& !StringUtils.isEmpty(containerType)
									&& containerType.toLowerCase().contains("odu4")
							|| effecRateList.stream().anyMatch(s -> s.startsWith("400GbE")) // Handling ODUFLEX (400G) container with 400G LC
									&& !StringUtils.isEmpty(containerType)
							&& (containerType.toLowerCase().contains("oduflex")
									|| containerType.toLowerCase().contains("odutc4")) 
							|| effecRateList.stream().anyMatch(s -> s.startsWith("800GbE")) // Handling ODUFLEX (800G) container with 800G LC
									&& !StringUtils.isEmpty(containerType)
									&& (containerType.toLowerCase().contains("oduflex")
									|| containerType.toLowerCase().contains("odutc8"))) {
						isInvalid = false;
					} else {
						isInvalid = true;
					}
				}
			} else {
				isInvalid = false;
			}
		return isInvalid;
	}
	
	/**
	 * Applies only to non-optical Ethernet rates. For each routing-constraint connection the
	 * otutype connection parameter is read, and a missing one returns false at once. Each pass
	 * overwrites isInvalid, so the result is that of the last constraint. The type's components
	 * must include OTUC4 or OTUTC4 for 400GbE, OTUTC8 for 800GbE, OTU4, OTUTC1 or OTUC1 for 100GbE
	 * or flex rates, and OTU4 for 10GbE; any other rate is invalid. For example 400GbE over
	 * components [OTUC4] gives false.
	 */
	private boolean isInvalidServiceRateForTunnelConstraint(Provisionable conn) {
		
		boolean isInvalid = false;
		RoutingConstraintConfigurationImpl routeInfo = null;
		Map<String, Object> map = conn.getRoutingConstraints();
		routeInfo = new RoutingConstraintConfigurationImpl(map);
		DEFAULT_LOG.debug ("routeInfo  {}", routeInfo);
		
		// For Client rate 10GigE to 800GigE
		if (!conn.isOpticalServiceRateType() && conn.isEthernetServiceRateForValidationOfOTUType()) {
			ArrayList <RoutingConstraintConnectionInfo> routeValues = routeInfo.getConnectionConstraints();
			for (RoutingConstraintConnectionInfo rccInfo : routeValues) {
				String otuType = getConnectionParameter ("otutype", Long.parseLong(rccInfo.getConnectionId()));
				DEFAULT_LOG.debug("otuType {}",otuType);
				if (otuType == null)
					return false;
				ArrayList<OtuTypeComponent> otuTypeList = otuTypeMapper.getOrderedOtuTypeComponentList(otuType);
				DEFAULT_LOG.debug("otuTypeList {}",otuTypeList);
				if((conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_400GbE 
							&& otuTypeList.stream()
									.map(OtuTypeComponent::getotutype)
									.anyMatch(type -> "OTUC4".equalsIgnoreCase(type) || 
													  "OTUTC4".equalsIgnoreCase(type)))
					|| (conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_800GbE
							&& otuTypeList.stream()
							.map(OtuTypeComponent::getotutype)
							.anyMatch(type -> "OTUTC8".equalsIgnoreCase(type)))
					|| ((conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_100GbE 
							|| conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_FlexClientRate)
						&& otuTypeList.stream()
							.map(OtuTypeComponent::getotutype)
							.anyMatch(type -> "OTU4".equalsIgnoreCase(type) || 
											  "OTUTC1".equalsIgnoreCase(type) || 
											  "OTUC1".equalsIgnoreCase(type)))
					|| (conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_10GbE 
						&& otuTypeList.stream()
							.map(OtuTypeComponent::getotutype)
							.anyMatch(type -> "OTU4".equalsIgnoreCase(type)))) {
					isInvalid = false;
				}else {
					isInvalid = true;
				}
				DEFAULT_LOG.debug("isInvalid {}", isInvalid);
			}			 
		}				
		return isInvalid;
	}
	
	/**
	 * Collects every connection on the endpoint's OTSIG ports for the same shelf and slot, then
	 * reads each connection's orders. findAny picks one pending order per connection, and true is
	 * returned as soon as that order's action is Modify. Exceptions inside the try are logged and
	 * give false.
	 */
	private boolean isPendingRerouteConnExists(TransmissionData_T txData, TPData tp, Provisionable conn) {
		DEFAULT_LOG.debug("Entering isPendingRerouteConnExists() with TPdetails: {} ", tp);
		boolean isPendingOrderExists = false;
		String tpName = "OTSIG"+ getShelfSlotInfo(tp)+"%";   // matches any OTSIG tp on the same shelf/slot

		List<TPData> tpList = otnTpHelper.getTpByNeIdAndLikeTpName(tp.getNeId(), tpName, 1);
		List<Long> ncIdList = new ArrayList<Long>();
		try {
			if (null != tpList && !tpList.isEmpty()) {
				for (TPData tpData : tpList) {
					List<NetworkConnection> ncIds = otnTpHelper.getNcIdsByTpInfo(tpData.getTpId(), tp.getNeId(), tpData.getTpName(),
							(short)20);
					if (null != ncIds && !ncIds.isEmpty()) {
						for (NetworkConnection nc : ncIds) {
							if(null != nc){
								ncIdList.add(nc.getId());
							}
						}
					}
				}
				DEFAULT_LOG.debug("connIds: {}, found for TPId {} ", ncIdList, tpList);
				
				for (Long ncId : ncIdList) {
					List<OtnServiceorder> serviceOrderList = null;
					DEFAULT_LOG.debug("Direct server connectionId: {} ", ncId);
					GenericOtnOrderUtil otnOrderUtil = (GenericOtnOrderUtil) OTNSpringWrapper
							.getBean("genericOtnOrderUtil");
					serviceOrderList = otnOrderUtil.getOrderListByNcId(ncId);
					DEFAULT_LOG.debug("orderList {} ", serviceOrderList);
					if (serviceOrderList != null && serviceOrderList.size() > 0) {
						Optional<OtnServiceorder> inProgressOrder = serviceOrderList.stream()
								.filter(so -> so.getOrderstate().intValue() == OrderState.OstateInPending.ordinal())
								.findAny();
						if (inProgressOrder.isPresent()) {
							OtnServiceorder serviceOrder = inProgressOrder.get();
							DEFAULT_LOG.debug("In-progress Service Order: {}", serviceOrder);
							if (serviceOrder != null && serviceOrder.getOrderaction() != null
									&& serviceOrder.getOrderaction()
											.getOrderActionString().equals("Modify")) {
								DEFAULT_LOG.debug("Server connection as In-progress re-route order: {}", serviceOrder);
								isPendingOrderExists = true;
								break;
							}
						}
					}
				}
			}
		} catch(Exception e){
			DEFAULT_LOG.error("Exception: {}", e);
		}
		DEFAULT_LOG.debug("Exiting isPendingRerouteConnExists() with In-Progress ServiceOrderPresent: {} ", isPendingOrderExists);
		return isPendingOrderExists;
	}
	/**
	 * A card counts as ADD4 when ccsWrapper recognises it for the NE model and version, or when
	 * its name is in add4Cards.
	 */
	private boolean  isADD4Card (String packName, String model, String version) {
		boolean isAdd4Card = false;
		if(ccsWrapper.isAdd4Card(model, version, packName) || add4Cards.contains(packName)) {
			isAdd4Card = true;
		}
		return isAdd4Card;
	}

	/*
	 * Returns container type from transmissionData
	 */
	private String getContainerType(TransmissionData_T txData) {
		// The last parameter named container, matched in any case, wins. A missing parameter array
		// is caught and yields "".
		String containerType = "";
		try {
			for (int i = 0; i < txData.miscTransmissionParameters.length; i++) {
				String paramName = txData.miscTransmissionParameters[i].name;
				String paramValue = txData.miscTransmissionParameters[i].value;
				if (paramName.equalsIgnoreCase("container"))
					containerType = paramValue;
			}
		} catch (Exception e) {
			DEFAULT_LOG.debug("Exception while processing  containerType  ", e);
		}
		DEFAULT_LOG.debug("getContainerType containerType  {}", containerType);
		return containerType;
	}

	/**
	 * Returns the first value stored for the named parameter on that connection, or null when
	 * there is none or the DAO lookup fails.
	 */
	private String getConnectionParameter(String paramName, Long connId) {
		DEFAULT_LOG.debug("Entering  getConnectionParameter");
		String paramValue =null;
		try
		{
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connId);
			input.put("paramName", paramName);
			NCBrowserJdbcDao helper = null;
			helper = OTNSpringWrapper.getBean("otnNcBrowserDao", NCBrowserJdbcDao.class);
			List<NameStrVal> paramMap = helper.getConnectionParameter(input);
			if(paramMap != null && !paramMap.isEmpty()){	
				paramValue = paramMap.get(0).getVal();
				DEFAULT_LOG.debug("Returning paramValue={} For Input={} connId={}",new Object[] { paramValue, paramName,connId });
			}
		}
		catch(Exception e){
			DEFAULT_LOG.error("Error while fetching ConnectionParameter ",e);
		}
		return paramValue;
	}

	/**
	 * Returns the "-shelf-slot-" part that follows the leading word of a port name; "OTU4-1-12-C2"
	 * gives "-1-12-". With no match it returns "", so the callers' patterns become "OTSIG%" and
	 * match every OTSIG port on the NE.
	 */
	public String getShelfSlotInfo(TPData endTP) {
		DEFAULT_LOG.debug("Entering getShelfSlotInfo {}", endTP);
		Matcher matcher = Pattern.compile("\\w+(-\\d+-\\d+-).*").matcher(endTP.getTpName());
		String shelfSlotInfo = "";
		if (matcher.find()) {
			shelfSlotInfo = matcher.group(1);
		}
		DEFAULT_LOG.debug("Exiting getShelfSlotInfo {}", shelfSlotInfo);
		return shelfSlotInfo;
	}

	/**
	 * A positive id with no primary id is a standalone connection with group -1. With a primary
	 * id, the given id is the group, the primary becomes the connection, and server ids such as
	 * "12,34" become [12, 34]. A non-positive id leaves the request unchanged, and non-numeric ids
	 * throw NumberFormatException.
	 */
	private void populatePreviewConnectionInfo(PreviewConnectionInfo previewConnReq, int connectionid, String primaryConnectionId, String serverConnectionIds) {
		if (connectionid > 0 && StringUtils.isEmpty(primaryConnectionId)) {
			previewConnReq.setNcGroupId(-1L);
			previewConnReq.setConnectionId(connectionid);
		} else if (connectionid > 0 && StringUtils.isNotEmpty(primaryConnectionId)) {
			previewConnReq.setNcGroupId(connectionid);
			previewConnReq.setConnectionId(Long.valueOf(primaryConnectionId));
			if (StringUtils.isNotEmpty(serverConnectionIds)) {
				List<Long> serverConnIdL = new ArrayList<Long>();
				String[] ids = serverConnectionIds.split(",");
				for (String s : ids) {
					serverConnIdL.add(Long.valueOf(s));
				}
				previewConnReq.setServerConnectionIds(serverConnIdL);
			}
		}

		DEFAULT_LOG.debug("populatePreviewConnectionInfo returning:{}", previewConnReq);
	}

	/**
	 * False rejects: an ODUflex container with an A1 or Z1 card named exactly as in
	 * packsForChecking on an NE below 11.1. The default " " never equals ODUflex, so a missing
	 * container passes. A low version on an end without a listed card is ignored.
	 */
	private boolean isODUFLEXSupportedForNEReleaseFor24xPacks(Provisionable conn,TransmissionData_T txData){
		List<String> packsForChecking = new ArrayList<String>();
		packsForChecking.add("20AN80");
		packsForChecking.add("30AN300");
		packsForChecking.add("20MX80");
		packsForChecking.add("20AX200");
		String containerType =" ";
		for (int i = 0; i < txData.miscTransmissionParameters.length; i++) {
			String paramName = txData.miscTransmissionParameters[i].name;
			String paramValue = txData.miscTransmissionParameters[i].value;
			if(paramName.equalsIgnoreCase("container"))
				containerType = paramValue;
		}
		TPData aEndTP =conn.getTP_A1();
		TPData zEndTP =conn.getTP_Z1();
		boolean packForOduflexCheck=false;
		boolean isNEVersionLesser =false;
		if(aEndTP!=null && aEndTP.getCardName()!=null && packsForChecking.contains(aEndTP.getCardName())){
			packForOduflexCheck=true;
			if(!NEResolver.isNEVersionGreaterOrEqual(aEndTP,11.1))
			{
				isNEVersionLesser =true;
			}
		}
		if(zEndTP!=null && zEndTP.getCardName()!=null && packsForChecking.contains(zEndTP.getCardName())){
			packForOduflexCheck=true;
			if(!NEResolver.isNEVersionGreaterOrEqual(zEndTP,11.1))
			{
				isNEVersionLesser =true;
			}
		}
		if(containerType.equalsIgnoreCase("ODUflex") && packForOduflexCheck && isNEVersionLesser){
			return false;
		}
		return true;
	}

	/*
	 * ODUFLEX on an S13X100 card needs NE version 11.1 or above, for this
	 * reason restricting the creation of ODUFLEX provisionable trails if the
	 * NE version is below 11.1
	 */
	private boolean isODUFLEXSupportedForNERelease(Provisionable conn, TransmissionData_T txData) {
		// The version is considered only on ends whose card name contains S13X100. A missing
		// container parameter leaves " " and passes.
		String containerType =" ";
		for (int i = 0; i < txData.miscTransmissionParameters.length; i++) {
			String paramName = txData.miscTransmissionParameters[i].name;
			String paramValue = txData.miscTransmissionParameters[i].value;
			if(paramName.equalsIgnoreCase("container"))
				containerType = paramValue;
		}
		TPData aEndTP =conn.getTP_A1();
		TPData zEndTP =conn.getTP_Z1();
		boolean isS13X100cardpresent =false;
		boolean isNEVersionLesser =false;
		if(aEndTP!=null && aEndTP.getCardName()!=null && aEndTP.getCardName().contains("S13X100")){
			isS13X100cardpresent=true;
			if(!NEResolver.isNEVersionGreaterOrEqual(aEndTP,11.1))
			{
				isNEVersionLesser =true;
			}
		}
		if(zEndTP!=null && zEndTP.getCardName()!=null && zEndTP.getCardName().contains("S13X100")){
			isS13X100cardpresent=true;
			if(!NEResolver.isNEVersionGreaterOrEqual(zEndTP,11.1))
			{
				isNEVersionLesser =true;
			}
		}
		if(containerType.equalsIgnoreCase("ODUflex") && isS13X100cardpresent && isNEVersionLesser){
			return false;
		}
		return true;
	}

	/*
	 * S13X100 card supports FC800 signal for ODUFLEX container only.
	 * This function returns false if FC800 uses another container
	 */
	private boolean isContainerSupportedForFC800(Provisionable conn, TransmissionData_T txData) {
		// Applies only when both ends exist with card names and either name contains S13X100. A
		// missing signalType parameter leaves " " and passes.
		String containerType = " ";
		String signalType = " ";
		for (int i = 0; i < txData.miscTransmissionParameters.length; i++) {
			String paramName = txData.miscTransmissionParameters[i].name;
			String paramValue = txData.miscTransmissionParameters[i].value;
			if(paramName.equalsIgnoreCase("container"))
				containerType = paramValue;
			if(paramName.equalsIgnoreCase("signalType"))
				signalType = paramValue;
		}
		TPData aEndTP =conn.getTP_A1();
		TPData zEndTP =conn.getTP_Z1();
		if(aEndTP!=null && zEndTP!=null && aEndTP.getCardName()!=null && zEndTP.getCardName()!=null && (aEndTP.getCardName().contains("S13X100")||zEndTP.getCardName().contains("S13X100")) && signalType.equalsIgnoreCase("FC800")){
			if (containerType.equalsIgnoreCase("ODUflex"))
				return true;
			return false;
		}
		return true;
	}

	/*
	 * Checks signal type, container and SDI rate against the 8P20 cards at the
	 * connection ends and their NE versions: FC rates need NE 13.0 or above,
	 * SDSDI and OTU1 need 13.1, 3GSDI and HDSDI need 13.1 and a Nominal or
	 * Subrate SDI rate, and ODUflex is allowed only for 1GbE, 3GSDI and FC400
	 * on NE 13.0 or above.
	 * 
	 * This function returns true if all of the above conditions are met else
	 * returns false
	 */
	private boolean isContainerAndSdiRateSupported(Provisionable conn, TransmissionData_T txData) {
		// " " stands for a missing parameter and never matches any of the values tested below.
		String sdiRate= " ";
		String signalType = " ";
		String containerType=" ";
		boolean isvalidSdiRate=false;
		boolean isAend8P20cardpresent =false;
		boolean isZend8P20cardpresent =false;
		boolean isNEVersionLesser =false;
		boolean isNEVersionLesser13_1 =false;
		for (int i = 0; i < txData.miscTransmissionParameters.length; i++) {
			String paramName = txData.miscTransmissionParameters[i].name;
			String paramValue = txData.miscTransmissionParameters[i].value;
			DEFAULT_LOG.debug("NCS paramName is :{}  and paramValue is :{}", paramName, paramValue);
			if(paramName.equalsIgnoreCase("container"))
				containerType = paramValue;
			if(paramName.equalsIgnoreCase("sdiRate"))
				sdiRate = paramValue;
			if(paramName.equalsIgnoreCase("signalType"))
				signalType = paramValue;
		}
		if ("Nominal".equalsIgnoreCase(sdiRate)|| "Subrate".equalsIgnoreCase(sdiRate))
		{
			isvalidSdiRate=true;
		}
		DEFAULT_LOG.debug("NCS OPSB_YCAB conn is conn.isYCABLEProtected(){}, conn.isOPSBProtected() : {}",conn.isYCABLEProtected(),conn.isOPSBProtected());
		// Protected path: the four working and protection TPs come from the OPSB getters, or from
		// the Y-cable getters when the connection is not OPSB. An end counts as 8P20 only when
		// both its working and protection cards contain 8P20, and the version flags come from the
		// working TP. Any PSD end skips every check. An ODUflex 1GbE service here needs both ends
		// on 8P20 at 13.0 or later.
		if(conn.isYCABLEProtected()||conn.isOPSBProtected())
		{
			TPData aEndWRKTP =null;
			TPData zEndWRKTP =null;
			TPData aEndPRTTP =null;
			TPData zEndPRTTP =null;
			if(conn.isOPSBProtected()){
				aEndWRKTP	=conn.getTP_Fromwk();
				zEndWRKTP	=conn.getTP_Towk();
				aEndPRTTP	=conn.getTP_Fromprot();
				zEndPRTTP	=conn.getTP_Toprot();
			}
			else if(conn.isYCABLEProtected())
			{
				aEndWRKTP	=conn.getTP_YCABLEFromwk();
				zEndWRKTP	=conn.getTP_YCABLETowk();
				aEndPRTTP	=conn.getTP_YCABLEFromprot();
				zEndPRTTP	=conn.getTP_YCABLEToprot();
			}
			if(!NEResolver.isPSD(aEndWRKTP)&&!NEResolver.isPSD(zEndWRKTP)&&!NEResolver.isPSD(aEndPRTTP)&&!NEResolver.isPSD(zEndPRTTP))
			{
				if(aEndWRKTP!=null && aEndWRKTP.getCardName()!=null && aEndWRKTP.getCardName().contains("8P20")&&  
						aEndPRTTP!=null && aEndPRTTP.getCardName()!=null && aEndPRTTP.getCardName().contains("8P20") ){
					isAend8P20cardpresent=true;
					if(!NEResolver.isNEVersionGreaterOrEqual(aEndWRKTP,13.0))
					{
						isNEVersionLesser =true;
					}
					if(!NEResolver.isNEVersionGreaterOrEqual(aEndWRKTP,13.1))
					{
						isNEVersionLesser13_1 =true;
					}
				}
				if(zEndWRKTP!=null && zEndWRKTP.getCardName()!=null && zEndWRKTP.getCardName().contains("8P20") && 
						zEndPRTTP!=null && zEndPRTTP.getCardName()!=null && zEndPRTTP.getCardName().contains("8P20") ){
					isZend8P20cardpresent=true;
					if(!NEResolver.isNEVersionGreaterOrEqual(zEndWRKTP,13.0))
					{
						isNEVersionLesser =true;
					}
					if(!NEResolver.isNEVersionGreaterOrEqual(zEndWRKTP,13.1))
					{
						isNEVersionLesser13_1 =true;
					}
				}
				DEFAULT_LOG.debug("NCS OPSB_YCAB isAend8P20cardpresent :{} and isZend8P20cardpresent:{} and signalType:{}",isAend8P20cardpresent,isZend8P20cardpresent,signalType);

				// The protected path's first rule uses the 13.1 flag. With an 8P20 end below 13.1,
				// only 1GbE, FE, STM and OC signal types pass, so FC400 on a 13.0 NE fails here.
				if (!StringUtils.isBlank(signalType) && !"1GbE".equalsIgnoreCase(signalType)
						&& !"FE".equalsIgnoreCase(signalType) && !(signalType.toUpperCase().startsWith("STM"))
						&& !(signalType.toUpperCase().startsWith("OC"))
						&& ((isNEVersionLesser13_1 && isAend8P20cardpresent)|| (isNEVersionLesser13_1 && isZend8P20cardpresent))) {
					DEFAULT_LOG.debug("Signal type {} not supported .Only 1GbE, FE ,STM-X and OC-X rates supported for 8P20 on <13.0 NE versions. ",
							signalType);
					return false;
				}
				if (signalType.toUpperCase().startsWith("FC")
						&& ((isNEVersionLesser&& isAend8P20cardpresent) || (isNEVersionLesser && isZend8P20cardpresent))){
					DEFAULT_LOG.debug("FC rates supported for 8P20 only for versions above 13.0. ");
					return false;
				}
				if(((isAend8P20cardpresent || isZend8P20cardpresent)&&(("SDSDI".equalsIgnoreCase(signalType))||("OTU1".equalsIgnoreCase( signalType))))&& isNEVersionLesser13_1)
				{
					DEFAULT_LOG.debug("NCS either NE version is less than 13.1 ,signal type {} not supported ",signalType);
					return false;
				}
				if (containerType.equalsIgnoreCase("ODUflex") && "1GbE".equalsIgnoreCase(signalType) && ((!isAend8P20cardpresent || !isZend8P20cardpresent)|| isNEVersionLesser))
				{
					DEFAULT_LOG.debug("NCS OPSB_YCAB either NE version is less than 13 or not an 1GbE 3GSDI or FC400 service Rate");
					return false;
				}
				if(containerType.equalsIgnoreCase("ODUflex") && !"1GbE".equalsIgnoreCase(signalType)&& (isAend8P20cardpresent || isZend8P20cardpresent) 
						&& ((isNEVersionLesser|| (!"3GSDI".equalsIgnoreCase(signalType) && !"FC400".equalsIgnoreCase(signalType)))))
				{
					DEFAULT_LOG.debug("NCS OPSB_YCAB either NE version is less than 13 or not an 1GbE 3GSDI or FC400 service Rate");
					return false;
				}
				if((isAend8P20cardpresent || isZend8P20cardpresent)&&(("3GSDI".equalsIgnoreCase(signalType))||("HDSDI".equalsIgnoreCase( signalType)))&& (isNEVersionLesser13_1 || !isvalidSdiRate))
				{
					DEFAULT_LOG.debug("NCS OPSB_YCAB either NE version is less than 13.1 or invalid sdiRate for supported signals like 3GSDI or HDSDI");
					return false;
				}
			}
		}
		else
		{
			// Unprotected path: A1 and Z1 are checked directly, and any PSD end skips every check.
			// The first rule uses the 13.0 flag, so an 8P20 end below 13.0 allows only 1GbE, FE,
			// STM and OC types. HDSDI with sdiRate Nominal passes at 13.1 but fails at 13.0, and
			// it fails with any sdiRate other than Nominal or Subrate.
			TPData aEndTP = conn.getTP_A1();
			TPData zEndTP = conn.getTP_Z1();
			if (!NEResolver.isPSD(aEndTP) && !NEResolver.isPSD(zEndTP))
			{
				if (aEndTP != null && aEndTP.getCardName() != null && aEndTP.getCardName().contains("8P20"))
				{
					isAend8P20cardpresent = true;
					if (!NEResolver.isNEVersionGreaterOrEqual(aEndTP, 13.0)) {
						isNEVersionLesser = true;
					}
					if (!NEResolver.isNEVersionGreaterOrEqual(aEndTP, 13.1)) {
						isNEVersionLesser13_1 = true;
					}
				}
				if (zEndTP != null && zEndTP.getCardName() != null && zEndTP.getCardName().contains("8P20"))
				{
					isZend8P20cardpresent = true;
					if (!NEResolver.isNEVersionGreaterOrEqual(zEndTP, 13.0)) {
						isNEVersionLesser = true;
					}
					if (!NEResolver.isNEVersionGreaterOrEqual(zEndTP, 13.1)) {
						isNEVersionLesser13_1 = true;
					}
				}
				DEFAULT_LOG.debug("isNEVersionLesser {} ,isNEVersionLesser13_1 {} ,signalType {}",isNEVersionLesser,isNEVersionLesser13_1,signalType);
				if (aEndTP!=null && zEndTP!=null && signalType!=null) {
					if (!StringUtils.isBlank(signalType) && !"1GbE".equalsIgnoreCase(signalType)
							&& !"FE".equalsIgnoreCase(signalType) && !(signalType.toUpperCase().startsWith("STM"))
							&& !(signalType.toUpperCase().startsWith("OC"))
							&& ((isNEVersionLesser && isAend8P20cardpresent)|| (isNEVersionLesser && isZend8P20cardpresent))) {
						DEFAULT_LOG.debug("Signal type {} not supported .Only 1GbE, FE ,STM-X and OC-X rates supported for 8P20 for <13.0 NE versions. ",
								signalType);
						return false;
					}
					if (signalType.toUpperCase().startsWith("FC")
							&& ((isNEVersionLesser&& isAend8P20cardpresent) || (isNEVersionLesser && isZend8P20cardpresent))){
						DEFAULT_LOG.debug("FC rates supported for 8P20 only for versions above 13.0. ");
						return false;
					}
				}
				if (containerType.equalsIgnoreCase("ODUflex") && "1GbE".equalsIgnoreCase(signalType) && (isAend8P20cardpresent || isZend8P20cardpresent)
						&& isNEVersionLesser)
				{
					DEFAULT_LOG.debug("NCS either NE version is less than 13 or not a 1GbE  service Rate");
					return false;
				}
				if (containerType.equalsIgnoreCase("ODUflex") && !"1GbE".equalsIgnoreCase(signalType) && (isAend8P20cardpresent || isZend8P20cardpresent)
						&& (isNEVersionLesser || (!"3GSDI".equalsIgnoreCase(signalType) && !"FC400".equalsIgnoreCase(signalType))))
				{
					DEFAULT_LOG.debug("NCS either NE version is less than 13 or not an 1GbE 3GSDI or FC400 service Rate");
					return false;
				}
				if(((isAend8P20cardpresent || isZend8P20cardpresent)&&(("SDSDI".equalsIgnoreCase(signalType))||("OTU1".equalsIgnoreCase( signalType))))&& isNEVersionLesser13_1)
				{
					DEFAULT_LOG.debug("NCS either NE version is less than 13.1 ,signal type {} not supported ",signalType);
					return false;
				}
				if ((isAend8P20cardpresent || isZend8P20cardpresent)
						&& (("3GSDI".equalsIgnoreCase(signalType)) || ("HDSDI".equalsIgnoreCase(signalType)))
						&& (isNEVersionLesser13_1 || !isvalidSdiRate))
				{
					DEFAULT_LOG.debug("NCS either NE version is less than 13.1 or invalid sdiRate for supported signals like 3GSDI or HDSDI");
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Checks only trails with an 8P20 card on either end. The connection rate's external name
	 * selects the allowed signal types. Rates not in the map, or a missing rate or signalType,
	 * pass. ODU1 with 1GbE returns false; ODU0 with 1GbE returns true.
	 */
	private boolean isTrailValidSignaTypeForConnectionRate(Provisionable conn, TransmissionData_T txData) {
		String signalType = null;
		String connectionRate = null;
		boolean isAend8P20cardpresent = false;
		boolean isZend8P20cardpresent = false;
		TPData aEndTP = conn.getTP_A1();
		TPData zEndTP = conn.getTP_Z1();
		
		if (null != aEndTP && null != aEndTP.getCardName()) {
			if(aEndTP.getCardName().contains("8P20")) {
				isAend8P20cardpresent = true;
			}
		}
		if (null != zEndTP && null != zEndTP.getCardName()) {
			if(zEndTP.getCardName().contains("8P20")) {
				isZend8P20cardpresent = true;
			}
		}
		if (conn.isTrail()) {
			if(isAend8P20cardpresent || isZend8P20cardpresent) {
				HashMap<String, Set> conAndSingnalTypeMap = new HashMap<String, Set>(); 
				conAndSingnalTypeMap.put("ODUflex",new HashSet<String>(Arrays.asList("FC400", "1GbE", "3GSDI")));
	        	conAndSingnalTypeMap.put("ODU1",new HashSet<String>(Arrays.asList("FC200", "OC-48", "STM-16", "HDSDI")));
	        	conAndSingnalTypeMap.put("ODU0",new HashSet<String>(Arrays.asList("FC100","1GbE","FE","OC-3","OC-12","STM-1","STM-4","SDSDI")));
	        	
	        	if (conn.getConnectionrate() != null) {
	        		connectionRate = conn.getConnectionrate().toExternalString();
	        		DEFAULT_LOG.debug("connectionRate =>: {}", connectionRate);
	        	}
	        	
	        	for(int i=0; i < txData.miscTransmissionParameters.length; i++){
	        		String paramName = txData.miscTransmissionParameters[i].name;
	        		String paramValue = txData.miscTransmissionParameters[i].value;
		
	        		if(paramName.equalsIgnoreCase("signalType")){
	        			signalType=paramValue;
	        			break;
	        		}
	        	}
	        	DEFAULT_LOG.debug("connectionRate =>: {} and signalRate =>:{}", connectionRate, signalType);
	        	if(connectionRate != null && signalType != null) {
	        		if (conAndSingnalTypeMap.containsKey(connectionRate)) {
	        			if(!conAndSingnalTypeMap.get(connectionRate).contains(signalType)) {
	        				DEFAULT_LOG.debug("connectionRate : {} and signalType :{} is not supported, hence it is invalid", connectionRate, signalType);
	        				return false;
	        			}
	        		}
	        	}
	        }
	    }
		return true;
	}

	/**
	 * True rejects. For non-trail connections whose rate name does not start with ODU, either
	 * end's capability service may reject the container. Exceptions give false.
	 */
	private boolean isEndPointValidForADD4Card(Provisionable conn, TransmissionData_T txData) {
		String containerType = " ";
		@SuppressWarnings("unused")
		CardCapabilityGuiServices ccs = null;
		boolean invalid = false;
		try {
			for(int i=0; i < txData.miscTransmissionParameters.length; i++){
				String paramName = txData.miscTransmissionParameters[i].name;
				String paramValue = txData.miscTransmissionParameters[i].value;
				if(paramName.equalsIgnoreCase("container")){
					containerType=paramValue;
				}
			}
			TPData aEndTP = conn.getTP_A1();
			TPData zEndTP = conn.getTP_Z1();
			if (!conn.isTrail() ) {
				if (!conn.getConnectionrate().toExternalString().startsWith("ODU")) {
					if (validateContainer(aEndTP,containerType) || validateContainer(zEndTP,containerType)) {
						invalid = true;
					}
				}
			}
		} catch (Exception e) {
			DEFAULT_LOG.debug("Exception ADD4 {} ", e);
		}
		return invalid;		
	}

	/**
	 * Builds the capability service from the NE model of the detailed TP's network element, its
	 * software version and its card name, so endTP must be a TPDetailedData.
	 */
	private boolean validateContainer(TPData endTP, String containerType) {
		CardCapabilityGuiServices ccs = null;
		boolean invalid = false;
		String packName = endTP.getCardName();
		TPDetailedData tpdata = (TPDetailedData)endTP;
		String model = tpdata.getNetworkElement().getNeModel();
		String version = endTP.getNeSoftwareVersion();
		ccs = this.getCardCapabilityServices(model,version, packName);
		invalid = ccs.isInvalidEndPoints(endTP,containerType);
		return invalid;
	}

	/**
	 * True rejects. Only A1's card capability is consulted: a container name containing TC, such
	 * as ODUTC4, is invalid on a card without transcode mapping support. An unknown card
	 * capability or an exception gives false.
	 */
	private boolean isTranscodeMappingValid(Provisionable conn, TransmissionData_T txData) {
		String containerType = " ";
		CardStaticCapability cardCap = null;
		boolean invalid = false;
		try {
			
			for(int i=0; i < txData.miscTransmissionParameters.length; i++){
				String paramName = txData.miscTransmissionParameters[i].name;
				String paramValue = txData.miscTransmissionParameters[i].value;
				if(paramName.equalsIgnoreCase("container")){
					containerType=paramValue;
				}
			}
			
			DEFAULT_LOG.debug("isTranscodeMappingValid :: containerType : {}", containerType);
			TPData aEndTP = conn.getTP_A1();			
			String packName = aEndTP.getCardName();
			TPDetailedData tpdata = (TPDetailedData)aEndTP;
			String model = tpdata.getNetworkElement().getNeModel();
			String version = aEndTP.getNeSoftwareVersion();
			
			cardCap = ccsWrapper.getCardStaticCapability(model, version, packName);
			
			if(cardCap != null){
				boolean trancodeValue = cardCap.transcodeMappingSupported();
				DEFAULT_LOG.debug("isTranscodeMappingValid :: transcode Value : {}", trancodeValue);
				if(trancodeValue) {						
					if(containerType.contains("TC")) {
						invalid = false;
					}
				}else if(containerType.contains("TC")) {					  
					invalid = true;
				}
			}			
		}catch (Exception e) {
			DEFAULT_LOG.debug("Exception ADD4 {} ", e);
		}
		return invalid;
	}

	/**
	 * False rejects; Y-cable connections always pass. A1 and Z1 may not be the same port on the
	 * same NE. For shapes 5, 9 and 20, when all four ends are present and the request is not a
	 * reservation, A1 may not equal A2 and Z1 may not equal Z2. Shape 1 compares A1 with A2, and
	 * shape 2 compares Z1 with Z2, except on reservations where both are "System Assigned". Port
	 * and NE names compare case-sensitively.
	 */
	private boolean isPortsValid(Provisionable conn) {
		TPData a1tp = conn.getTP_A1();
		TPData z1tp = conn.getTP_Z1();
		TPData a2tp = conn.getTP_A2();
		TPData z2tp = conn.getTP_Z2();

		if (conn.isYCABLEProtected()) { return true; }

		if (a1tp != null && z1tp != null) {
			if (a1tp.tpName.equals(z1tp.tpName) == true &&
					a1tp.neName.equals(z1tp.neName) == true) { return false; }
		}
		Wdm_ConnectionShape connShape = conn.getConnectionshape();

		if (connShape != null) {
			if (connShape.value() == 5 || connShape.value() == 9 ||
					connShape.value() == 20) {
				if (a1tp != null && z1tp != null && a2tp != null && z2tp != null && conn.getServiceReservation() != true) {
					if ((a1tp.tpName.equals(a2tp.tpName) == true &&
							a1tp.neName.equals(a2tp.neName) == true) ||
							(z1tp.tpName.equals(z2tp.tpName) == true &&
							z1tp.neName.equals(z2tp.neName) == true)) { return false; }
				}
			}
			else if (connShape.value() == 1) { //A SIDE ports should not be the same
				if (a1tp != null && a2tp != null) {
					if ((conn.getServiceReservation() != true || !a1tp.tpName.equalsIgnoreCase("System Assigned")
							|| !a2tp.tpName.equalsIgnoreCase("System Assigned")) && a1tp.tpName.equals(a2tp.tpName) == true &&
							a1tp.neName.equals(a2tp.neName) == true) { return false; }
				}
			}
			else if (connShape.value() == 2) { //Z side ports should not be the same
				if (z1tp != null && z2tp != null) {
					if ((conn.getServiceReservation() != true || !z1tp.tpName.equalsIgnoreCase("System Assigned") || !z2tp.tpName.equalsIgnoreCase("System Assigned"))
							&& z1tp.tpName.equals(z2tp.tpName) == true && z1tp.neName.equals(z2tp.neName) == true) { return false; }
				}
			}
		}

		return true;
	}

	/**
	 * One-line summary for debug logs: service name, request id, each present endpoint (in short
	 * form when detailed) and the connection rate, or null.
	 */
	public String toStringService(WdmRequest req, Provisionable p)
	{
		StringBuilder dud = new StringBuilder(500);
		dud.append(this.getClass().getSimpleName());
		dud.append(": ");
		dud.append(req.getServiceName());
		dud.append(" id(");
		dud.append(req.getRequestId());
		dud.append(") ");

		TPData tp = p.getTP_A1();
		if (tp != null) {
			dud.append("portA1[");
			if (tp instanceof TPDetailedData ) {
				dud.append(((TPDetailedData) tp).toSimpleString());
			} else {
				dud.append(tp.toString());
			}
			dud.append("] "); }
		tp = p.getTP_A2();
		if (tp != null) {
			dud.append("portA2[");
			if (tp instanceof TPDetailedData ) {
				dud.append(((TPDetailedData) tp).toSimpleString());
			} else {
				dud.append(tp.toString());
			}
			dud.append("] ");
		}
		tp = p.getTP_Z1();
		if (tp != null) {
			dud.append("portZ1[");
			if (tp instanceof TPDetailedData ) {
				dud.append(((TPDetailedData) tp).toSimpleString());
			} else {
				dud.append(tp.toString());
			}
			dud.append("] ");
		}
		tp = p.getTP_Z2();
		if (tp != null) {
			dud.append("Z2[");
			if (tp instanceof TPDetailedData ) {
				dud.append(((TPDetailedData) tp).toSimpleString());
			} else {
				dud.append(tp.toString());
			}
			dud.append("] "); }
		dud.append("rate(");
		Wdm_LayerRate lr = p.getConnectionrate();
		if (lr == null) {
			dud.append("null");
		} else {
			dud.append(lr.toExternalString());
		}
		dud.append(") ");
		return dud.toString();
	}

	public MDLTpProvisioningHelper getMdlProvHelper() {
		return mdlProvHelper;
	}

	public void setMdlProvHelper(MDLTpProvisioningHelper mdlProvHelper) {
		this.mdlProvHelper = mdlProvHelper;
	}

	public OtnTpProvisioningHelper getOtnProvHelper() {
		return otnProvHelper;
	}

	public void setOtnProvHelper(OtnTpProvisioningHelper otnProvHelper) {
		this.otnProvHelper = otnProvHelper;
	}

	/**
	 * If LOPC was requested, it is cleared only when both ends map to NeTxParamsImpl_Pss32 and
	 * neither pack supports LOPC; the method then returns. Non-trails are otherwise left alone. On
	 * a trail, an end on a card outside the excluded list whose name matches the uplink pattern
	 * but not the "C1" port pattern turns LOPC on: "OTUODU2-1-3-1" qualifies, "OTUODU2-1-3-C1"
	 * does not. LOPC is then switched off again for terminated tunnels and for OTUODU ports on
	 * isPSSOCS NEs paired with a pool port or a PHN OT line port.
	 */
	public void checkWhetherLOPC(Provisionable p)
	{
		String uplinkPattern = "OTUODU[234][eE]*.*";
		boolean isUplinkConnection = false;
		String portPattern = "OTUODU[234][eE]*.*C1";

		StringBuilder dud = new StringBuilder(200);
		dud.append("checkWetherLOPC(): ");

		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();

		if (p.isLOPC())
		{
			if (a1 != null && z1 != null) {
				//check if the optical pack does not support LOPC
				NeTxParamsImpl a1NeTxParam = NeTxParamsImpl_Mapper.getNeTxParamsImpl(p, a1);
				NeTxParamsImpl z1NeTxParam = NeTxParamsImpl_Mapper.getNeTxParamsImpl(p, z1);
				if (a1NeTxParam instanceof NeTxParamsImpl_Pss32 && z1NeTxParam instanceof NeTxParamsImpl_Pss32) {
					NeTxParamsImpl_Pss32 a1Tx = (NeTxParamsImpl_Pss32) a1NeTxParam;
					NeTxParamsImpl_Pss32 z1Tx = (NeTxParamsImpl_Pss32) z1NeTxParam;
					if (a1Tx.doesPackNotSupportLopc() && z1Tx.doesPackNotSupportLopc()) {
						p.setLOPC(false);
					}
				}
			}
			return;
		}

		if (p.isTrail() == false)
		{
			return;
		}

		if (a1 != null && a1.getTpName() != null && !"WLM20".equalsIgnoreCase(a1.getCardName()) && !"WLA200".equalsIgnoreCase(a1.getCardName())
				&& !"WLA200B".equalsIgnoreCase(a1.getCardName()) && !"WLM200".equalsIgnoreCase(a1.getCardName())
				&& !"WLM200B".equalsIgnoreCase(a1.getCardName()) && !"WLM200OP".equalsIgnoreCase(a1.getCardName())
				&& !"WLM200OPB".equalsIgnoreCase(a1.getCardName()) && !"11QPA4B".equalsIgnoreCase(a1.getCardName()) &&
				a1.getTpName().matches(uplinkPattern) && !a1.getTpName().matches(portPattern))
		{
			dud.append("a1(");
			dud.append(a1.getTpName());
			dud.append(") ");

			isUplinkConnection = true;
		}
		TPData a2 = p.getTP_A2();
		if (a2 != null && a2.getTpName() != null && !"WLM20".equalsIgnoreCase(a2.getCardName()) && !"WLA200".equalsIgnoreCase(a2.getCardName())
				&& !"WLA200B".equalsIgnoreCase(a2.getCardName()) && !"WLM200".equalsIgnoreCase(a2.getCardName())
				&& !"WLM200B".equalsIgnoreCase(a2.getCardName()) && !"WLM200OP".equalsIgnoreCase(a2.getCardName())
				&& !"WLM200OPB".equalsIgnoreCase(a2.getCardName()) && !"11QPA4B".equalsIgnoreCase(a2.getCardName()) &&
				a2.getTpName().matches(uplinkPattern) && !a2.getTpName().matches(portPattern))
		{
			dud.append("a2(");
			dud.append(a2.getTpName());
			dud.append(") ");

			isUplinkConnection = true;
		}
		if (z1 != null && z1.getTpName() != null && !"WLM20".equalsIgnoreCase(z1.getCardName()) && !"WLA200".equalsIgnoreCase(z1.getCardName())
				&& !"WLA200B".equalsIgnoreCase(z1.getCardName()) && !"WLM200".equalsIgnoreCase(z1.getCardName())
				&& !"WLM200B".equalsIgnoreCase(z1.getCardName()) && !"WLM200OP".equalsIgnoreCase(z1.getCardName())
				&& !"WLM200OPB".equalsIgnoreCase(z1.getCardName()) && !"11QPA4B".equalsIgnoreCase(z1.getCardName()) &&
				z1.getTpName().matches(uplinkPattern) && !z1.getTpName().matches(portPattern))
		{
			dud.append("z1(");
			dud.append(z1.getTpName());
			dud.append(") ");

			isUplinkConnection = true;
		}
		TPData z2 = p.getTP_Z2();
		if (z1 != null && z2 != null && z2.getTpName() != null && !"WLM20".equalsIgnoreCase(z1.getCardName()) 
				&& !"WLA200".equalsIgnoreCase(z1.getCardName()) && !"WLA200B".equalsIgnoreCase(z1.getCardName()) 
				&& !"WLM200".equalsIgnoreCase(z1.getCardName()) && !"WLM200B".equalsIgnoreCase(z1.getCardName()) 
				&& !"WLM200OP".equalsIgnoreCase(z1.getCardName()) && !"WLM200OPB".equalsIgnoreCase(z1.getCardName()) 
				&& !"11QPA4B".equalsIgnoreCase(z2.getCardName()) 
				&& z2.getTpName().matches(uplinkPattern) && !z2.getTpName().matches(portPattern)) 
		{
			dud.append("z2(");
			dud.append(z2.getTpName());
			dud.append(") ");

			isUplinkConnection = true;
		}


		if (isUplinkConnection)
		{

			dud.append("- updating connection as LOPC for uplink connection");

			DEFAULT_LOG.info("{}", dud);

			p.setLOPC(true);
		}

		//now double-check based on rest of connection info
		if (p.isLOPC()) {

			AsonConfigurationImpl ason = new AsonConfigurationImpl(p.getAsonParameters());
			if (ason.isTerminatedTunnel()) {
				DEFAULT_LOG.info("- MRN Terminated tunnel with OCS uplink end point => not LOPC");
				p.setLOPC(false);
			}
		}
		
		//A PHN OT line port is a line port of a PSS32 pack that is neither a 32SIO pack nor an OCS port modelling pack
		boolean isA1_PHN_OT_Line_Port = false;
		boolean isA2_PHN_OT_Line_Port = false;
		boolean isZ1_PHN_OT_Line_Port = false;
		boolean isZ2_PHN_OT_Line_Port = false;

		if (p.isLOPC()){
			//Check if A1 is on a PHN OT line port

			NeTxParamsImpl a1NeTxParam = NeTxParamsImpl_Mapper.getNeTxParamsImpl(p, a1);
			if (a1NeTxParam instanceof NeTxParamsImpl_Pss32){
				NeTxParamsImpl_Pss32 a1Tx = (NeTxParamsImpl_Pss32) a1NeTxParam;

				if (a1Tx.isPack_32SIOPack() == false && a1Tx.isOCSPortModellingPack() == false
						&& a1Tx.isLinePort() ) {
					DEFAULT_LOG.debug("A1 Port is on PHN OT Line Side");
					isA1_PHN_OT_Line_Port = true;
				}
			}
			//Check if A2 is on a PHN OT line port

			NeTxParamsImpl a2NeTxParam = NeTxParamsImpl_Mapper.getNeTxParamsImpl(p, a2);
			if (a2NeTxParam instanceof NeTxParamsImpl_Pss32){
				NeTxParamsImpl_Pss32 a2Tx = (NeTxParamsImpl_Pss32) a2NeTxParam;

				if (a2Tx.isPack_32SIOPack() == false && a2Tx.isOCSPortModellingPack() == false
						&& a2Tx.isLinePort() ) {
					DEFAULT_LOG.debug("A2 Port is on PHN OT Line Side");
					isA2_PHN_OT_Line_Port = true;
				}
			}
			// Check if Z1 is on a PHN OT line port

			NeTxParamsImpl z1NeTxParam = NeTxParamsImpl_Mapper.getNeTxParamsImpl(p, z1);
			if (z1NeTxParam instanceof NeTxParamsImpl_Pss32){
				NeTxParamsImpl_Pss32 z1Tx = (NeTxParamsImpl_Pss32) z1NeTxParam;

				if (z1Tx.isPack_32SIOPack() == false && z1Tx.isOCSPortModellingPack() == false
						&& z1Tx.isLinePort() ) {
					DEFAULT_LOG.debug("Z1 Port is on PHN OT Line Side");
					isZ1_PHN_OT_Line_Port = true;
				}
			}
			// Check if Z2 is on a PHN OT line port

			NeTxParamsImpl z2NeTxParam = NeTxParamsImpl_Mapper.getNeTxParamsImpl(p, z2);
			if (z2NeTxParam instanceof NeTxParamsImpl_Pss32){
				NeTxParamsImpl_Pss32 z2Tx = (NeTxParamsImpl_Pss32) z2NeTxParam;

				if (z2Tx.isPack_32SIOPack() == false && z2Tx.isOCSPortModellingPack() == false
						&& z2Tx.isLinePort() ) {
					DEFAULT_LOG.debug("Z2 Port is on PHN OT Line Side");
					isZ2_PHN_OT_Line_Port = true;
				}
			}
			// Now check if there is any pair of ODUPOOL and OTUODU
			if (isPSSOCS(a1) && a1.tpName.startsWith("OTUODU")
					&& ( z1.tpName.contains("ODUPOOL") || isZ1_PHN_OT_Line_Port )) {
				DEFAULT_LOG.debug("- one side is ODUPOO and other side OTUODU, this is not LL");
				p.setLOPC(false);
			} else if (isPSSOCS(z1) && z1.tpName.startsWith("OTUODU")
					&& (a1.tpName.startsWith("ODUPOOL") ||isA1_PHN_OT_Line_Port) ) {
				DEFAULT_LOG.debug("- one side is ODUPOO and other side OTUODU, this is not LL");
				p.setLOPC(false);
			} else if (z2 != null && a2 != null && isPSSOCS(z2) && z2.tpName.startsWith("OTUODU")
					&& (a2.tpName.startsWith("ODUPOOL") || isA2_PHN_OT_Line_Port) ) {
				DEFAULT_LOG.debug("- one side is ODUPOO and other side OTUODU, this is not LL");
				p.setLOPC(false);
			} else if (z2 != null && a2 != null && isPSSOCS(a2) && a2.tpName.startsWith("OTUODU")
					&& ( z2.tpName.startsWith("ODUPOOL") || isZ2_PHN_OT_Line_Port) ) {
				DEFAULT_LOG.debug("- one side is ODUPOO and other side OTUODU, this is not LL");
				p.setLOPC(false);
			}

		}// End of ODUPool : OTUODU pair

	}

	/**
	 * True only for detailed TPs whose NE model starts, in any case, with either of the two
	 * prefixes tested. Null or plain TPs give false.
	 */
	public boolean is1830ONE(TPData port) {

		boolean is1830ONE = false;

		if (port == null) { return is1830ONE; }

		if (port instanceof TPDetailedData) {
			TPDetailedData tp = (TPDetailedData) port;
			is1830ONE = tp.getNetworkElement().getNeModel().toLowerCase().startsWith("1830one") ||
					tp.getNetworkElement().getNeModel().toLowerCase().startsWith("lm1"); }

		DEFAULT_LOG.debug("- is1830ONE = {}", is1830ONE);
		return is1830ONE;
	}

	/**
	 * Checks whether the port belongs to a PSS64 (OCS) node.
	 * @param port -TP Data of the port.
	 */
	public boolean isPSSOCS(TPData port) {
		if (port == null) {
			return false;
		}
		else if (NEResolver.isPSS64(port)) {
				return true;
		}
		return false;
	}

	/**
	 * Checks whether both end points are on the same PTP of the same NE.
	 */
	public boolean areEndPointsOnSamePTP(Provisionable p) {
		// Requires both ends to be detailed TPs with equal positive PTP ids and the same non-blank
		// NE name. A plain TPData never counts, even with matching ids.
		TPData tp1 = p.getTP_A1();
		TPData tp2 = p.getTP_Z1();
		if (tp1 instanceof TPDetailedData && tp1.getPtpId() > 0
				&& tp2 instanceof TPDetailedData && tp2.getPtpId() > 0
				&& tp1.getPtpId() == tp2.getPtpId() && tp1.neName!= null
				&& tp2.neName!= null && tp1.neName.trim().length() > 0
				&& tp1.neName.equals(tp2.neName)) {

			return true;
		}
		return false;
	}

	/**
	 * Only for Y-cable protected connections. Each end named YCABLE is replaced by the signal port
	 * built from its Y-cable working port, or from the protection port when the working port's NE
	 * name contains #OCS. Shape 8 proceeds only if either end is YCABLE, shape 1 only if Z1 is,
	 * and shape 2 only if A1 is; other shapes go straight to the replacement. Broadcast
	 * destination legs get the same treatment and are written back.
	 */
	public void replaceYCABLE(Provisionable p,
			TPBrowserService tpBrowser) {
		if (p.isYCABLEProtected()) {
		TPData tp1 = new TPDetailedData();
		tp1 = p.getTP_A1();
		TPData tp2 = new TPDetailedData();
		tp2 = p.getTP_Z1();
		java.lang.String unit = p.getYCABLETimeslot();
		TPDetailedData a1 = (TPDetailedData) tp1;
		TPDetailedData z1 = (TPDetailedData) tp2;
		if(p.getConnectionshape().value() == 8) {
		boolean a1YCABLE = isYCABLEAID(a1);
		boolean z1YCABLE = isYCABLEAID(z1);
		if(!a1YCABLE && !z1YCABLE) {
			return;
		}
		}
		else if(p.getConnectionshape().value() == 1) {
			boolean ycableeval = isYCABLEAID(z1);
			if(ycableeval == false) {
				return;
			}
		}
		else if(p.getConnectionshape().value() == 2) {
			boolean ycableeval = isYCABLEAID(a1);
			if(ycableeval == false) {
				return;
			}

		}
			if (isYCABLEAID(a1)) {
				String fromwktpName = p.getTP_YCABLEFromwk().getTpName();
				TPData ycabAport = p.getTP_YCABLEFromwk();
				// Ports on NE models recognised by is1830ONE keep the working port name with
				// "-SIG-unit" appended; all others use the OPS-based naming of
				// getYCtpFromOTClient.
				if(is1830ONE(ycabAport)) {
					tp1 = getYCtpFromOTClientOne(unit, fromwktpName,ycabAport.getNeName());
				}
				else { //OCS and others
				if(ycabAport.getNeName().contains("#OCS")) {
					ycabAport = p.getTP_YCABLEFromprot();
						DEFAULT_LOG.info("From::ycabAport..getTpName()() of Ycable SIG Port>>{}",ycabAport.getTpName());
						tp1 = getYCtpFromOTClient(unit, p.getTP_YCABLEFromprot().getTpName(),ycabAport.getNeName());
						
					}
				else {
					tp1 = getYCtpFromOTClient(unit, fromwktpName,ycabAport.getNeName());
				}
				}
				DEFAULT_LOG.info("From::Nename of Ycable SIG Port>>{}",ycabAport.getNeName());
				// The NE name comes from the Y-cable port actually used, which is the protection
				// port for #OCS NEs.
				tp1.setNeName(ycabAport.getNeName());

				// The NE id is resolved by name through tpBrowser's NE helper, so that NE must be
				// known there.
				long neId1 = tpBrowser.getNeHelper().getNetworkElementByName(
						tp1.getNeName()).getNeId();
				tp1.setNeId(neId1);
				p.setTP_A1(tp1);
			}
			if (isYCABLEAID(z1)) {
				String towktpName = p.getTP_YCABLETowk().getTpName();
				TPData ycabZport = p.getTP_YCABLETowk();
				
				if(is1830ONE(ycabZport)) {
					tp2 = getYCtpFromOTClientOne(unit, towktpName,ycabZport.getNeName());
				}
				else { // OCS and other cards
				if(ycabZport.getNeName().contains("#OCS")) {
					ycabZport = p.getTP_YCABLEToprot();
					DEFAULT_LOG.info("To::ycabZport..getTpName()() of Ycable SIG Port>>{}",ycabZport.getTpName());
					tp2 = getYCtpFromOTClient(unit, p.getTP_YCABLEToprot().getTpName(),ycabZport.getNeName());
					}
				else {
					tp2 = getYCtpFromOTClient(unit, towktpName,ycabZport.getNeName());
					}
				}
				DEFAULT_LOG.info("To::Nename of Ycable SIG Port>>{}",ycabZport.getNeName());
				tp2.setNeName(ycabZport.getNeName());
				long neId2 = tpBrowser.getNeHelper().getNetworkElementByName(
						tp2.getNeName()).getNeId();
				tp2.setNeId(neId2);
				p.setTP_Z1(tp2);
			}
			if (p.getBroadcast() != null
					&& p.getBroadcast().equalsIgnoreCase("true")) {
				if (p.isYCABLEProtected()) {
					List<Map<String, Object>> destinationList = p.getDestinationLegs();
					if (destinationList != null) {
						for (int i = 0; i < destinationList.size(); i++) {
							
							// Each leg map is wrapped, rewritten if its to-port is YCABLE, and
							// written back at the same index, so legs that needed no change are
							// also replaced by the wrapper's map.
							DestinationLegConfigurationImpl dtLeg = new DestinationLegConfigurationImpl(
									destinationList.get(i));
							TPData tp = new TPDetailedData();
							tp = dtLeg.getTP_ToPort();
							TPDetailedData zLeg = (TPDetailedData) tp;
							if (isYCABLEAID(zLeg)) {
								String towktpName = dtLeg.getTP_Towk().getTpName();
								TPData ycabZport = dtLeg.getTP_Towk();
								if(ycabZport.getNeName().contains("#OCS")) {
									// For #OCS NEs the connection's to-protection port supplies
									// the port name for the leg.
									ycabZport = p.getTP_Toprot();
									DEFAULT_LOG.info("To::ycabZport..getTpName()() of Ycable SIG Port>>{}",ycabZport.getTpName());
									tp = getYCtpFromOTClient(unit, p.getTP_Toprot().getTpName(),ycabZport.getNeName());
									}
								else {
									tp = getYCtpFromOTClient(unit, towktpName,ycabZport.getNeName());
									}
								DEFAULT_LOG.info("To::Nename of Ycable SIG Port>>{}",ycabZport.getNeName());
								tp.setNeName(ycabZport.getNeName());
								long neId2 = tpBrowser.getNeHelper().getNetworkElementByName(
										tp.getNeName()).getNeId();
								tp.setNeId(neId2);
								dtLeg.setToPortName(tp.tpName);
								dtLeg.setToNeName(ycabZport.getNeName());
								dtLeg.setToNeId((int) neId2);
								dtLeg.setTP_ToPort(tp);
							}
							destinationList.set(i, dtLeg.getDestinationLegDataMap());
						}
						p.setDestinationLegs(destinationList);
					}
				}
			}
		}
	}
	
	/**
	 * Appends "-SIG-" and the unit to the client port name; "X-1-2-C3" with unit "1" gives
	 * "X-1-2-C3-SIG-1". Only the name is set on the returned TP, and neName is used only for
	 * logging.
	 */
	public static  TPData getYCtpFromOTClientOne(String unit, String otClientTpName, String neName) {
		TPData tp = new TPData();

		DEFAULT_LOG.info("getYCtpFromOTClientOne yCableTpName>>{} and neName :{}",otClientTpName,neName);
       
        String yCableCtpName=otClientTpName + "-SIG-" + unit ;
        
        DEFAULT_LOG.info("getYCtpFromOTClientOne yCableCtpName >>{}",yCableCtpName);
		tp.setTpName(yCableCtpName);
		return tp;
	}

	
	/**
	 * "CARD-1-2-C3" with unit "4" becomes "OPS-1-2-C3" and then "OPS-1-2-SIG3-4". Without a "-C",
	 * "CARD-1-2-8" becomes "OPS-1-2-SIG8-4", or "OPS-1-2-SIG8-8" on an NE whose name contains
	 * #OCS. Only the name is set on the returned TP.
	 */
	public static  TPData getYCtpFromOTClient(String unit, String otClientTpName,String neName) {
		TPData tp = new TPData();

// Drop the part up to the first "-" and prefix "OPS-".
// If the name has a "-C" suffix, "SIG" replaces the "C"; otherwise "SIG" is put after the last "-".
		int dashIndex=otClientTpName.indexOf("-");
		String yCableTpName = otClientTpName.substring(dashIndex+1);
		
		yCableTpName= "OPS-"+yCableTpName;
		
        DEFAULT_LOG.info("getYCtpFromOTClient yCableTpName>>{} and neName:{}",yCableTpName,neName);
        
		int index =  yCableTpName.lastIndexOf("-C");
		
        DEFAULT_LOG.info("getYCtpFromOTClient index>>{}",index);
        
        String yCableCtpName;
        
        if(index>-1) {
       
        	yCableCtpName = yCableTpName.substring(0,index)+"-SIG" + yCableTpName.substring(index+2) + "-" + unit ;
        }
        else {
                 // must be 24x750
            index =  yCableTpName.lastIndexOf("-");
            index= index + 1; // append SIG after last "-"
            yCableCtpName = yCableTpName.substring(0,index)+"SIG" + yCableTpName.substring(index) + "-" + unit ;	
            DEFAULT_LOG.info("getYCtpFromOTClient yCableCtpName 24x>>{}",yCableCtpName);
            
            if(neName.contains("#OCS")) {
            	// for OCS the last number is appended instead of the unit: OPS-id16-2-8 --> OPS-id16-2-SIG8-8
                index =  yCableTpName.lastIndexOf("-");
                index= index + 1; // append SIG after last "-"
                yCableCtpName = yCableTpName.substring(0,index)+"SIG" + yCableTpName.substring(index) + "-" + yCableTpName.substring(index) ;
                DEFAULT_LOG.info("getYCtpFromOTClient yCableCtpName OCS YCABLE>>{}",yCableCtpName);
            }
        }
		tp.setTpName(yCableCtpName);
		return tp;
	}

	/**
	 * Matches the YCABLE placeholder name in any case; a null port or name gives false.
	 */
	public boolean isYCABLEAID(TPDetailedData port) {
		if (port == null || port.tpName == null)
			return false;
		if (port.tpName.equalsIgnoreCase("YCABLE")){
			return true;
		}
		return false;
	}
	/**
	 * True lets creation continue: there is no name, no connection has that name, or the
	 * same-named one was cancelled and has since disappeared. A same-named preview connection's A1
	 * and Z1 are recorded before the cancel. The preview flag ends up true only when
	 * cancelPreviousConnection returned true.
	 */
	public boolean checkIfConnAlreadyExistsAndCancel(WdmRequest req, String cname, Logger log, Provisionable conn) {

		if (cname != null && cname.trim().length() > 0) {
			StringBuilder dbg = new StringBuilder(100);
			dbg.append("name(").append(cname).append(") ");

			NetworkConnectionServiceHelperUtilities util=new NetworkConnectionServiceHelperUtilities();
			util.setConnBrowser(this.getConnBrowser());

			NetworkConnection nc = util.getNetworkConnectionsByName(cname, log);

			if (nc != null) {
				dbg.append("duplicateNameFound(true) ");

				boolean isPreviewConn = util.isPreviewConn(nc.getId().toString(),log);
				dbg.append("and previewconnection=").append(isPreviewConn );
				DEFAULT_LOG.debug("{}",dbg);

                                //store preview connection info in case of reserved preview connection
				if(isPreviewConn) {
                                    DEFAULT_LOG.debug("storing conn info {} and {}",nc.getA1TPData(),nc.getZ1TPData());
                                    storePrevConnInfo.put("fromport1", nc.getA1TPData());
                                    storePrevConnInfo.put("toport1", nc.getZ1TPData());
                                }

				// cancel the previously created connection if allowed
				boolean isAutoCancelOperationSuccess = this.cancelPreviousConnection(req, nc, isPreviewConn);

                // remember whether a preview connection has been cancelled
				if (isPreviewConn && isAutoCancelOperationSuccess) {
                    isPreviewConnAndCancelled = true;
                } else {
                    isPreviewConnAndCancelled = false;
                }

                if (!isAutoCancelOperationSuccess) {
					return false;
				} else {
					return checkForConnectionExistenceAfterCancel(cname, log, util);
				}
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	/**
	 * Polls by recursion, one level per ten-second sleep, until no connection with the name is
	 * found (true) or the util's counter reaches 12 (false). Any Throwable, including an
	 * interrupted sleep or a failed lookup, gives true.
	 */
	public boolean checkForConnectionExistenceAfterCancel(String cname, Logger log, NetworkConnectionServiceHelperUtilities util) {
                util.incrementCounter();
		    									DEFAULT_LOG.info("after timeout of 10sec try again");
		    									NetworkConnection nc = util.getNetworkConnectionsByName(cname, log);
		    									try {
		    									if (nc ==null) {
		    											return true;
		    									}
		    									else {
                                                // if more than 2 min is taken for cancelling the previous connection, stop
                                                if (util.getCounter()==12) {
                                                    DEFAULT_LOG.info("stop connection creation as cancel operation took more than 2min. assuming it is stuck");
                                                    return false;
                                                }
														Thread.currentThread().sleep(10*1000);
														return checkForConnectionExistenceAfterCancel(cname, log, util);
		    									}
		    									}
		    									catch (Throwable e) {
		    									   return true;
		    									}
	}
	/**
	 * This method cancels the prior connection based on its state and
	 * life time. The connection is only cancelled if it was created within
	 * the configured window (default 1 min).
	 *
	 * @param req -WdmRequest
	 * @param nc -NetworkConnection
	 * @param isPreviewConn -boolean
	 * @return isAutoCancelRequired
	 */
	public boolean cancelPreviousConnection(WdmRequest req, NetworkConnection nc, boolean isPreviewConn) {
		// The received date is in seconds and is converted to milliseconds. The window is
		// connCreate_autoDeletePreviousFailedConnInMinutes, one minute by default and 30 seconds
		// when the value is not a number. A window of "2" gives 120000 ms, so a connection
		// received 90 s ago is cancelled and one received 3 min ago is not.
		boolean isAutoCancelRequired = true;

		long createTime = nc.getReceivedDate() * 1000L;
		long diff = System.currentTimeMillis() - createTime;
		String window = this.getOtnApplProperties().getProperty("connCreate_autoDeletePreviousFailedConnInMinutes", "1");

		long timeWindowForDelete = 0L;
		try {
			timeWindowForDelete = Long.parseLong(window) * 60L * 1000L;
		} catch (Exception ee) {
			timeWindowForDelete = 1 * 30L * 1000L; // default is 30sec
		}

		Wdm_ConnectionState cst = new Wdm_ConnectionState(nc.getConnectionState());

		// States 1, 3, 4, 12 and 13 stay eligible. States 2 and 5 are eligible unless the
		// connection is a reservation. Every other state is left alone.
		switch (nc.getConnectionState()) {
		case 1:
		case 3:
		case 4:
		case 12:
		case 13:
			break;
		case 2:
		case 5:
			if (nc.getServicereservation() != null && nc.getServicereservation().equalsIgnoreCase("true")) {
				DEFAULT_LOG.debug("Duplicate connection for {}/{} ignored because state is: {} and is reserved",
						new Object[] {nc.getName(), nc.getId(), cst });
				isAutoCancelRequired = false;
			}
			break;

		default:
			DEFAULT_LOG.info("Duplicate connection for {}/{} ignored because state is: {}",
					new Object[] {nc.getName(), nc.getId(), cst });
			isAutoCancelRequired = false;
			break;
		}

		StringBuilder dbg = new StringBuilder(1000);
		dbg.append("CreateConnectionHelper.cancelPreviousConnection(): state(").append(cst.toString());
		dbg.append(") createTime(");
		Date crDate = new Date(createTime);  // convert long to date
		SimpleDateFormat fmt = new SimpleDateFormat("dd-M-yyyy hh:mm:ss");
		dbg.append(fmt.format(crDate));
		dbg.append(") window(").append(timeWindowForDelete);
		dbg.append(") elspsedTimeSinceCreate(").append(diff).append(") ");

		// skip cancel if the connection is older than the window
		if (diff > timeWindowForDelete) {
			dbg.append(" ** connection older than window - skipping cancel!!");
			DEFAULT_LOG.info("{}",dbg);
			isAutoCancelRequired = false;
		}

		if (!isAutoCancelRequired) {
			return false;
		} else {
			try {
				Wdm_WorkFlowManager_I wfm = new Wdm_WorkFlowManager_I(
						this.getWdmCorbaInterface());
				String hostip = getWdmCorbaInterface().getLocalHostname();
				MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip,
						wfm.getModuleName(), req.getClientName(), "cancelConnectionOrder");
				// refNum is the request id plus 10, distinct from the refNum the create order uses
				// later.
				hdr.refNum = (req.getRequestId() + 10);

				CommandMode_T commandMode = CommandMode_T.CM_FORCE_COMPLETE;
				// Preview connections are cancelled with CM_SKIP_UNASSIGN_END_PORT instead of
				// CM_FORCE_COMPLETE.
				if (isPreviewConn) {
					commandMode = CommandMode_T.CM_SKIP_UNASSIGN_END_PORT;
				}

				String clientRequestId = Long.toString(hdr.refNum);
				boolean performJobUpdates = true;

				wfm.getWorkFlowManager_I().cancelConnectionOrder(hdr, nc.getOrderId(),
						nc.getOrderNumber(), nc.getId(), commandMode, clientRequestId,
						performJobUpdates);

				dbg.append("** cancelling previously created connection");
				DEFAULT_LOG.info("{}",dbg);
				// delay by 10 sec before allowing the next call
				Thread.currentThread().sleep(10*1000);
			} catch (Throwable t) {
				// A failed cancel order is only logged. The method still returns true, and the
				// caller then waits for the connection to disappear.
				OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);
				dbg.append(" ** exception failed: ").append(err.getMessage());
				if (t instanceof GenericCorbaException) {
					DEFAULT_LOG.info(dbg.toString());
				} else {
				    DEFAULT_LOG.info(dbg.toString(),t);
				}
			}
			return isAutoCancelRequired;
		}
	}

	/**
	 * Builds the warning naming a parent line port whose internal connection may be missing.
	 */
	public OtnI18nMessage getMissingInternalConnection(String tpName) {
		String[] arglist = new String[1];
		arglist[0] = tpName;
		return getI18nMessageFactory().otnI18nMessage("I18N_WARNING_POTENTIAL_MISSING_INTERNAL_CONN_1",
				arglist);
	}

	/**
	 * Adds a warning for each endpoint whose parent line port exists with a known availability
	 * that is not implemented. It never fails the request, and exceptions are logged.
	 */
	public void checkForMissingInternalConnection(TPResolver tpResolver, Provisionable p, ProvisionableRsp rsp) {

		try {
			// check for missing internal connections for each end point
			TPData a1 = p.getTP_A1();
			TPDetailedData parentLinePort = tpResolver.getParentLinePort(a1);
			if (parentLinePort != null) {
				Wdm_TPAvailability availability = Wdm_TPAvailability.from_long(parentLinePort.availability);
				if ((availability != null) && !availability.isImplemented()) {
					rsp.add(getMissingInternalConnection(parentLinePort.getTpName()));
				}
			}
			TPData a2 = p.getTP_A2();
			parentLinePort = tpResolver.getParentLinePort(a2);
			if (parentLinePort != null) {
				Wdm_TPAvailability availability = Wdm_TPAvailability.from_long(parentLinePort.availability);
				if ((availability != null) && !availability.isImplemented()) {
					rsp.add(getMissingInternalConnection(parentLinePort.getTpName()));
				}
			}
			TPData z1 = p.getTP_Z1();
			parentLinePort = tpResolver.getParentLinePort(z1);
			if (parentLinePort != null) {
				Wdm_TPAvailability availability = Wdm_TPAvailability.from_long(parentLinePort.availability);
				if ((availability != null) && !availability.isImplemented()) {
					rsp.add(getMissingInternalConnection(parentLinePort.getTpName()));
				}
			}
			TPData z2 = p.getTP_Z2();
			parentLinePort = tpResolver.getParentLinePort(z2);
			if (parentLinePort != null) {
				Wdm_TPAvailability availability = Wdm_TPAvailability.from_long(parentLinePort.availability);
				if ((availability != null) && !availability.isImplemented()) {
					rsp.add(getMissingInternalConnection(parentLinePort.getTpName()));
				}
			}
		} catch (Exception ee) {
			// should not bomb
			DEFAULT_LOG.error("unexpected exception", ee);
		}
	}


	/**
	 * True when A1 and Z1 both exist and either card name, ignoring case, is one of the three
	 * listed.
	 */
	private boolean checkCardTypeFor8X(Provisionable p) {

		boolean rtnVal = false;
		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();

		if(a1 != null && z1 != null &&("20AX200".equalsIgnoreCase(a1.getCardName()) || "20AX200".equalsIgnoreCase(z1.getCardName())||
				"20MX80".equalsIgnoreCase(a1.getCardName()) || "20MX80".equalsIgnoreCase(z1.getCardName())||
				"1UX100".equalsIgnoreCase(a1.getCardName()) || "1UX100".equalsIgnoreCase(z1.getCardName())
				))
		{
			rtnVal = true;
		}
		return rtnVal;
	}

	/**
	 * True rejects. It requires LOPC, non-empty ASON parameters with enableMRNTunnel "true", an 8X
	 * card on either end, and both the ASONConnectionType and preferredRestorationMode keys. An
	 * unterminated tunnel then qualifies unless restoration is RESTORATION_None, and a terminated
	 * tunnel always qualifies. For example, a terminated tunnel without a preferredRestorationMode
	 * key gives false.
	 */
	public boolean checkFor8X(Provisionable p) {
		boolean rtnVal = false;

		boolean is8X = checkCardTypeFor8X(p);


		boolean preReq = p.isLOPC();

		Map<String, Object> asonMap = p.getAsonParameters();

		if (asonMap.isEmpty()) {
			preReq = false;
		} else {
			if (asonMap.containsKey("enableMRNTunnel")) {
				preReq = preReq
						&& Boolean.valueOf((String) asonMap.get("enableMRNTunnel"));
			} else {
				preReq = false;
			}
			preReq = preReq && is8X;
		}

		if (preReq) {
			boolean flag = false;
			if (asonMap.containsKey("ASONConnectionType") && asonMap.containsKey("preferredRestorationMode") ) {
					if ("ASONConnection_UNTERM_TUNNEL".equalsIgnoreCase((String) asonMap
							.get("ASONConnectionType"))) {
						if (!"RESTORATION_None".equalsIgnoreCase((String) asonMap
								.get("preferredRestorationMode"))) {
							flag = true;
						}
					} else if ("ASONConnection_TERM_TUNNEL".equalsIgnoreCase((String) asonMap.get("ASONConnectionType"))) {
						flag = true;
					}
			}

			if (flag) {
				rtnVal = true;
			}
		}

		return rtnVal;
	}

	/**
	 * Compares the suffixes from the last '-', including the dash, so "D5X500-1-2-C3" gives "-C3".
	 * When the rule does not apply, a suffix stays null and the result is true.
	 */
	public boolean checkForD5X500(Provisionable p) {
		boolean isCHPortMatch = false;
		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();
		String x = null;
		String y = null;
		if (p.isTrail() && p.isLOPC() && a1!=null && a1.getTpName()!=null && z1!=null && z1.getTpName()!=null && a1.cardName != null && a1.cardName.startsWith("D5X500") && z1.cardName != null && z1.cardName.startsWith("D5X500")) {
			x = a1.getTpName().substring(a1.getTpName().lastIndexOf("-"));
			y = z1.getTpName().substring(z1.getTpName().lastIndexOf("-"));
		}

		if (x!=null && y!=null && x.equals(y) ) {
			isCHPortMatch = true;
		} else if (x ==null || y ==null){
			isCHPortMatch = true;
		}
		return isCHPortMatch;
	}

	/**
	 * @param p
	 * @return true if both ends are 2UC400 or DA2C4 ports whose last port numbers differ in parity
	 */

	public boolean checkFor2UC400(Provisionable p) {
		// The last '-'-separated segments are parsed as integers; ends "-3" and "-4" give
		// remainders 1 and 0, so the result is true. A non-numeric last segment throws
		// NumberFormatException to the caller.
		boolean isPortCheck = false;
		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();
		if (p.isTrail() && p.isLOPC() && ((a1 != null && a1.getTpName() != null && z1 != null && z1.getTpName() != null
				&& ((a1.getCardName() != null && a1.getCardName().startsWith("2UC400")
						&& z1.getCardName() != null
						&& z1.getCardName().startsWith("2UC400"))
						|| (a1.getCardName() != null
								&& a1.getCardName().startsWith("DA2C4")
								&& z1.getCardName() != null && z1.getCardName()
								.startsWith("DA2C4")))))) {

			String[] x1 = a1.getTpName().split("-");
			String[] y1 = z1.getTpName().split("-");
			String lastDigit1 = x1[x1.length - 1];
			String lastDigit2 = y1[y1.length - 1];

			if (Integer.parseInt(lastDigit1) % 2 != Integer.parseInt(lastDigit2) % 2) {
				isPortCheck = true;
			}
		}
		return isPortCheck;
	}

	/**
	 * method to check whether there is a DA2C4 card on both ends with protection type 11
	 * 
	 * @param p
	 * @return true
	 */
	public boolean checkForDA2C4(Provisionable p) {
		boolean isPortCheck = false;
		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();
		if (p.isTrail() && (a1 != null && a1.getTpName() != null && z1 != null && z1.getTpName() != null) && (a1.getCardName() != null
				&& a1.getCardName().startsWith("DA2C4") && z1.getCardName() != null
				&& z1.getCardName().startsWith("DA2C4"))
				&& (p.getProtectiontype().value() == 11)) {
			isPortCheck = true;
		}
		return isPortCheck;

	}

	/**
	 * method to check whether service testing is applicable for the provisionable
	 * 
	 * @param p
	 * @return true
	 */
	public boolean isServiceTestingApplicable(Provisionable p) {
		// True when the service is of Ethernet rate type and rate, both ends exist, service
		// testing is supported, and both ends are on PSD NEs with a supported card mode.
		boolean isServiceTestingApplicable = false;
		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();

		if (p.isEthernetServiceRateType() && p.isEthernetServiceRate() && a1 != null && z1 != null && stHelper.isServiceTestingSupported()
				&& (computeSTHelper.isPSDNEwithSupportedCardmode(a1))
				&& (computeSTHelper.isPSDNEwithSupportedCardmode(z1))) {
			isServiceTestingApplicable = true;
		}
		return isServiceTestingApplicable;
	}

	/**
	 * Method to check if the GBE service is valid with Pluggables. It returns true
	 * for following conditions a) service rate is 1GBE. b) service is an Ethernet
	 * service. c) at least one of the end point TPs is on a PSD NE whose CardMode
	 * and Pluggable are supported for the GbE service.
	 * 
	 * @param p
	 */

	public boolean isGBEServiceValidWithPluggables(Provisionable p) {
		// createConnection rejects the request when this returns true.
		boolean isGBEServiceValidWithPluggables = false;
		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();

		if (p.getServicerate() != null && p.getServicerate() == Wdm_SignalType.Wdm_SignalType_1GbE
				&& p.isEthernetServiceRateType() && p.isEthernetServiceRate()) {
			if (a1 != null && z1 != null) {
				if (isCardmodeAndPluggableSupportedForGbeservice(a1) || isCardmodeAndPluggableSupportedForGbeservice(z1)) {
					isGBEServiceValidWithPluggables = true;
				}
			}
		}
		return isGBEServiceValidWithPluggables;
	}

	/**
	 * Method to check if the GBE service is not supported in its container. It
	 * returns true provided following conditions 1. Service rate is 1GbE 2. service
	 * is an Ethernet service 3. either endpoint is on a PSD NE whose CardMode needs
	 * an ODUflex container while the configured container is not ODUflex
	 * 
	 * @param p
	 */

	public boolean isGBEServiceSupportedforOduflexContainer(Provisionable p) {
		boolean isGBEServiceSupportedforOduflexContainer = false;
		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();
		TransmissionParamConfigurationImpl impl = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());
		if (p.getServicerate() != null && p.getServicerate() == Wdm_SignalType.Wdm_SignalType_1GbE
				&& p.isEthernetServiceRateType() && p.isEthernetServiceRate()) {
			if (a1 != null && z1 != null) {
				if ((isCardmodeAndContainerNotSupportedForGbeservice(a1, impl.getContainer()))
						|| (isCardmodeAndContainerNotSupportedForGbeservice(z1, impl.getContainer()))) {
					DEFAULT_LOG.debug("Inside isGBEServiceSupportedforOduflexContainer ");
					isGBEServiceSupportedforOduflexContainer = true;
				}
			}
		}
		DEFAULT_LOG.debug(" isGBEServiceSupportedforOduflexContainer returns {}",
				isGBEServiceSupportedforOduflexContainer);
		return isGBEServiceSupportedforOduflexContainer;
	}

	/**
	 * method to verify if the Endpoint TP is PSDNE and CardMode and Pluggables are
	 * supported Pack
	 * 
	 * @param tpData
	 */

	public boolean isCardmodeAndPluggableSupportedForGbeservice(TPData tpData) {
		// Only for detailed TPs on PSD NEs at version 3.0 or later with a non-zero PTP id. Card
		// mode and part number come from the PTP's parameters, and a missing part number or "N/A"
		// gives false.
		IntegProvisioningHelper helper = new IntegProvisioningHelper();
		boolean isCardmodeAndPluggableSupported = false;
		String tpCardMode = null;
		String PSDPartNumber = null;
		boolean isPSDNe = false;
		if (tpData instanceof TPDetailedData) {

			TPDetailedData tpx = (TPDetailedData) tpData;
			isPSDNe = NEResolver.isPSD(tpx.getNetworkElement());
			DEFAULT_LOG.debug("check isPSDNe {}", isPSDNe);
		}
		if (isPSDNe && NEResolver.isNEVersionGreaterOrEqual(tpData, 3.0)) {
			long ptpId = tpData.getPtpId();
			DEFAULT_LOG.debug("ptpId {}", ptpId);
			if (ptpId != 0) {
				List<TPParameterDO> paramList = otnTpHelper.getTpBrowserDao().getTPParametersByTpId(ptpId);
				// 797: card mode, 1677: part number
				tpCardMode = otnTpHelper.getTpParameterNwValueByIntName(paramList, CARDMODE);
				PSDPartNumber = otnTpHelper.getTpParameterNwValueByIntName(paramList, PSDPARTNUMBER);
				if (PSDPartNumber != null && !PSDPartNumber.equalsIgnoreCase("N/A")) {
					if (helper.validateCardModeAndPluggableForGBEService(tpCardMode, PSDPartNumber)) {
						isCardmodeAndPluggableSupported = true;
					}
				}

			}
		}
		return isCardmodeAndPluggableSupported;
	}

	/**
	 * This method checks if the TP is on a PSD NE whose CardMode supports 1GbE in an
	 * ODUflex container while the given container is not ODUflex
	 * 
	 * @param tpData
	 * @param Container
	 */
	public boolean isCardmodeAndContainerNotSupportedForGbeservice(TPData tpData, String Container) {
		// Unlike the pluggable check, there is no NE version condition. A missing card mode or
		// container gives false, and the comparison with ODUFLEX ignores case.
		IntegProvisioningHelper helper = new IntegProvisioningHelper();
		boolean isCardmodeAndContainerNotSupported = false;

		String tpCardMode = null;
		boolean isPSDNe = false;
		if (tpData instanceof TPDetailedData) {

			TPDetailedData tpx = (TPDetailedData) tpData;
			isPSDNe = NEResolver.isPSD(tpx.getNetworkElement());
			DEFAULT_LOG.debug("check isCardmodeAndContainerNotSupportedForGbeservice isPSDNe {}", isPSDNe);
		}
		if (isPSDNe) {
			long ptpId = tpData.getPtpId();
			DEFAULT_LOG.debug(" isCardmodeAndContainerNotSupportedForGbeservice ptpId{}", ptpId);
			if (ptpId != 0) {
				List<TPParameterDO> paramList = otnTpHelper.getTpBrowserDao().getTPParametersByTpId(ptpId);
				tpCardMode = otnTpHelper.getTpParameterNwValueByIntName(paramList, CARDMODE);
				if (tpCardMode != null && Container != null) {
					if (helper.validateCardModeSupportedfor1GbEOduflexContainer(tpCardMode)) {
						if (!"ODUFLEX".equalsIgnoreCase(Container)) {
							isCardmodeAndContainerNotSupported = true;
						}
					}
				}

			}
		}
		DEFAULT_LOG.debug(" outside isCardmodeAndContainerNotSupportedForGbeservice isCardmodeAndContainerNotSupported {}",
				isCardmodeAndContainerNotSupported);
		return isCardmodeAndContainerNotSupported;
	}

	/**
	 * True for trails where either end's card starts with DA2C4, once both ends and both port
	 * names are present.
	 */
	public boolean isDA2C4Connection(Provisionable p) {
		boolean isPortCheck = false;
		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();
		if (p.isTrail() && (a1 != null && a1.getTpName() != null && z1 != null && z1.getTpName() != null) && (a1.getCardName() != null
				&& a1.getCardName().startsWith("DA2C4") || z1.getCardName() != null
				&& z1.getCardName().startsWith("DA2C4"))) {
			isPortCheck = true;
		}
		return isPortCheck;
	}
	
	/**
	 * Same test as isDA2C4Connection for SQX10 cards, but without the trail condition.
	 */
	public boolean isSQX10Connection(Provisionable p) {
		boolean isPortCheck = false;
		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();
		if ((a1 != null && a1.getTpName() != null && z1 != null && z1.getTpName() != null) && (a1.getCardName() != null
				&& a1.getCardName().startsWith("SQX10") || z1.getCardName() != null
				&& z1.getCardName().startsWith("SQX10"))) {
			isPortCheck = true;
		}
		return isPortCheck;
	}

	/**
	 * This method checks if the A or Z End is a 130SCEC/11OCEC/6SE300/30SE300 pack
	 * 
	 * @param p
	 * @return true if either end is an L2 pack
	 */

	public boolean isL2(Provisionable p) {
		// True when either end's card name contains one of the four L2 pack names; both ends must
		// be present.
		DEFAULT_LOG.debug("check  isL2 enter");
		boolean isPortCheck = false;
		String[] ocsAndPss24xL2Packs = { "130SCEC", "11OCEC","6SE300","30SE300" };
		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();
		for (String card : ocsAndPss24xL2Packs) {
			if (a1.getCardName() != null && a1.getCardName().contains(card)
					|| z1.getCardName() != null && z1.getCardName().contains(card)) {
				DEFAULT_LOG.debug("check is L2 yes");
				isPortCheck = true;
			}
		}
		DEFAULT_LOG.debug("check    isL2 exit {}", isPortCheck);
		return isPortCheck;
	}

	/**
	 * Method to check whether the wavekey configuration of a DA2C4 to DA2C4 trail
	 * is set to something other than unkeyed
	 * @param p
	 */
	public boolean checkWaveKeyConfigForDA2C4(Provisionable p) {
		// Applies only to trails between two DA2C4 ports. It returns true when a
		// wavekeyConfiguration value is present and does not contain "unkey", and false when the
		// key is absent.
		boolean isUnkeyed = false;
		TPData a1 = p.getTP_A1();
		TPData z1 = p.getTP_Z1();

		if ((p.isTrail() && ((a1 != null && a1.getTpName() != null && z1 != null && z1.getTpName() != null)
				&& ((a1.getCardName() != null
						&& a1.getCardName().startsWith("DA2C4")
						&& z1.getCardName() != null
						&& z1.getCardName().startsWith("DA2C4")))))) {
			Map<String, Object> paramMap = p.getWavekeyParameters();
			if (!paramMap.containsKey("wavekeyConfiguration")) {
				return isUnkeyed;
			}

			String waveKeyConfigValue = (String) paramMap.get("wavekeyConfiguration");
			if (waveKeyConfigValue != null) {
				if (!waveKeyConfigValue.contains("unkey")) {
					isUnkeyed = true;
				}

			}
		}
		return isUnkeyed;
	}
	
	/**
	 * Marks the response as failed because the connection name exceeds the maximum length of 242 characters
	 * 
	 * @param cname
	 * @param rsp 
	 */
	public WdmResponse validateConnectionName(String cname,final ProvisionableRsp rsp) {
		String[] params = new String[2];
		params[0] = cname;
		params[1] = "242";
		OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(
				"I18N_OPERATION_CONN_NAME_LENGTH_EXCEEDS", params);
		rsp.setResponseFailed(err);
		return rsp;
	}

    /**
     * Returns null here, which createConnection reads as no objection.
     */
    public ProvisionableRsp checkOneExtremities(Provisionable conn,
			ProvisionableRsp rsp) {
		return null;
	}

	/**
	 * Reads a testing switch from UnitTestingProperties, creating the holder on demand.
	 */
	String getContextAttribute(String attrName) {
        return getUnitTestingProperties().getProperty(attrName);
    }

	/**
	 * Returns res unchanged when the protection setting fits. Otherwise it returns res marked
	 * failed for the first offending Y-cable port, checked in the order from-working,
	 * from-protection, to-working, to-protection. Standard mode rejects any port on a
	 * standard-list card. Legacy mode accepts standard-list cards, 11QPA4 and the legacy list, and
	 * rejects any other present port. The composed text itself, not a key, is handed to
	 * otnI18nMessage.
	 */
	public WdmResponse checkForPacksIfLegacyAndStandard(String ProtectionSetting, ProvisionableRsp res, Provisionable conn) {
		// Get the Y-cable TPs from the Provisionable object
		TPData ycablefromwktp =  conn.getTP_YCABLEFromwk();
		TPData ycablefromprottp =  conn.getTP_YCABLEFromprot();
		TPData ycableTowk =  conn.getTP_YCABLETowk();
		TPData ycableToprot =  conn.getTP_YCABLEToprot();

		String[] standardPackArray = { "112SCX10","112SNX10","130SCX10","130SNX10","11DPE12","11DPE12E","11DPE12A",
				"11DPM12","11QPEN4", "11STAR1","11STAR1A","11STGE12","11STMM10","260SCX2","43SCX4","43SCX4E",
				"43STA1P","43STX4","43STX4P","4DPA4"};
		String[] legacyPackArray = { "WLM200","WLA200" };

		List<String> listofpackStandard = new ArrayList<String>();
		listofpackStandard = Arrays.asList(standardPackArray);

		List<String> listofpackLegacy = new ArrayList<String>();
		listofpackLegacy = Arrays.asList(legacyPackArray);

		String field = "";
		String cardName = "";
		String legacyErrMsg = "";
		String legacyErrMsg_1 = getI18nMessageFactory().otnI18nMessage("I18N_LEGACYRMSG_ERR")
								.getMessage();
		String legacyErrMsg_3 = getI18nMessageFactory().otnI18nMessage("I18N_LEGACYMSG_ALERT")
								.getMessage();

		String standardErrMsg = "";
		String standardErrMsg_1 = getI18nMessageFactory().otnI18nMessage("I18N_STANDARDMSG_ERR")
								.getMessage();
		String standardErrMsg_3 = getI18nMessageFactory().otnI18nMessage("I18N_STANDARDMSG_ALERT")
								.getMessage();

		boolean ycablefromwktpLegacyFlag = false;
		boolean ycablefromprottpLegacyFlag = false;
		boolean ycableTowkLegacyFlag = false;
		boolean ycableToprotLegacyFlag = false;
		
		// Standard mode: reject these service rates when all four Y-cable ends are on 11QPA4 cards
		if (conn.getServicerate() != null && 
			ProtectionSetting.equalsIgnoreCase("Standard")  && 
			(conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_DDR || 
			 conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_FC800 || 
		     conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_FC1200 || 
		     conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_ODU2) &&
		     ycablefromwktp != null  && ycablefromprottp != null && ycableTowk != null  && ycableToprot != null && 
		     ycablefromwktp.cardName != null && ycablefromwktp.cardName.equals("11QPA4") &&
		     ycablefromprottp.cardName != null && ycablefromprottp.cardName.equals("11QPA4") 
		     && ycableTowk.cardName != null && ycableTowk.cardName.equals("11QPA4") &&
		     ycableToprot.cardName != null && ycableToprot.cardName.equals("11QPA4")){
			    // The text joins the standard error prefix, the card and rate, and the alert text,
			    // e.g. "<prefix> 11QPA4 cards for FC800, <alert>".
			    String serviceRate = conn.getServicerate().toExternalString();
				String standardErrMsg_2 = " 11QPA4 cards for " + serviceRate ;
				standardErrMsg = standardErrMsg_1+ standardErrMsg_2 + ", " + standardErrMsg_3 ;

				OtnI18nMessage ycableStandardErr = getI18nMessageFactory()
						.otnI18nMessage(standardErrMsg);
				res.setResponseFailed(ycableStandardErr);
				return res;
		}

		 // A standard-list card fails at once in Standard mode and counts as acceptable in Legacy
		 // mode. Other cards count as acceptable only in Legacy mode, and only if they are 11QPA4
		 // or legacy-listed. The same rule repeats for the other three ports.
		 if (ycablefromwktp != null) {
			//check standard protection first
			if ((ycablefromwktp.cardName != null) && listofpackStandard.contains(ycablefromwktp.cardName)) {
				if (ProtectionSetting.equalsIgnoreCase("Standard")) {
					field = "ycablefromwkport";
					cardName = ycablefromwktp.cardName;
					String standardErrMsg_2 = getI18nMessageFactory().otnI18nMessage(field)
											.getMessage();
					standardErrMsg = standardErrMsg_1+ " "+standardErrMsg_2+". " + cardName + " " + standardErrMsg_3 ;
					OtnI18nMessage ycableStandardErr = getI18nMessageFactory()
							.otnI18nMessage(standardErrMsg);
					res.setResponseFailed(ycableStandardErr);
					return res;
				} 
				else {
				if (ProtectionSetting.equalsIgnoreCase("Legacy")) {
					ycablefromwktpLegacyFlag = true;
					}	
				}				
			} 
			else {
				if (ProtectionSetting.equalsIgnoreCase("Legacy")) {
					if( ycablefromwktp.cardName != null && 
					   (ycablefromwktp.cardName.equals("11QPA4") || listofpackLegacy.contains(ycablefromwktp.cardName))) {
						ycablefromwktpLegacyFlag = true;
						}
				}
			}
		}

		if (ycablefromprottp != null) {
			//check standard protection first
			if ((ycablefromprottp.cardName != null) && listofpackStandard.contains(ycablefromprottp.cardName)) {
				if (ProtectionSetting.equalsIgnoreCase("Standard")) {
					field = "ycablefromprotport";
					cardName = ycablefromprottp.cardName;
					String standardErrMsg_2 = getI18nMessageFactory().otnI18nMessage(field)
							.getMessage();
					standardErrMsg = standardErrMsg_1+ " "+standardErrMsg_2+". " + cardName + " " + standardErrMsg_3 ;
					OtnI18nMessage ycableStandardErr = getI18nMessageFactory()
							.otnI18nMessage(standardErrMsg);
					res.setResponseFailed(ycableStandardErr);
					return res;	

				} 
				else {
				if (ProtectionSetting.equalsIgnoreCase("Legacy")) {
					ycablefromprottpLegacyFlag = true;
					}	
				}				
			}
			else {
				if (ProtectionSetting.equalsIgnoreCase("Legacy")) {
				if( ycablefromprottp.cardName != null && 
				   (ycablefromprottp.cardName.equals("11QPA4") || listofpackLegacy.contains(ycablefromprottp.cardName))) {
					ycablefromprottpLegacyFlag = true;
					}
				}
			}
		}

		 if (ycableTowk != null) {
			//check standard protection first
			if ((ycableTowk.cardName != null) && listofpackStandard.contains(ycableTowk.cardName)) {
				if (ProtectionSetting.equalsIgnoreCase("Standard")) {
					field = "ycabletowkport";
					cardName = ycableTowk.cardName;
					String standardErrMsg_2 = getI18nMessageFactory().otnI18nMessage(field)
							.getMessage();
					standardErrMsg = standardErrMsg_1+ " "+standardErrMsg_2+". " + cardName + " " + standardErrMsg_3 ;
					OtnI18nMessage ycableStandardErr = getI18nMessageFactory()
							.otnI18nMessage(standardErrMsg);
					res.setResponseFailed(ycableStandardErr);
					return res;
				} 
				else {
				if (ProtectionSetting.equalsIgnoreCase("Legacy")) {
					ycableTowkLegacyFlag = true;
					}	
				}				
			} 
			else {
				if (ProtectionSetting.equalsIgnoreCase("Legacy")) {
					if( ycableTowk.cardName != null && 
						   (ycableTowk.cardName.equals("11QPA4") || listofpackLegacy.contains(ycableTowk.cardName))) {
						ycableTowkLegacyFlag = true;
						}
				}
				
			}
		}

		if (ycableToprot != null) {
			//check standard protection first
			if ((ycableToprot.cardName != null) && listofpackStandard.contains(ycableToprot.cardName)) {
				if (ProtectionSetting.equalsIgnoreCase("Standard")) {
					field = "ycabletoprotport";
					cardName = ycableToprot.cardName;
					String standardErrMsg_2 = getI18nMessageFactory().otnI18nMessage(field)
							.getMessage();
					standardErrMsg = standardErrMsg_1+ " "+standardErrMsg_2+". " + cardName + " " + standardErrMsg_3 ;
					OtnI18nMessage ycableStandardErr = getI18nMessageFactory()
							.otnI18nMessage(standardErrMsg);
					res.setResponseFailed(ycableStandardErr);
					return res;	

				} 
				else {
				if (ProtectionSetting.equalsIgnoreCase("Legacy")) {
					ycableToprotLegacyFlag = true;
					}	
				}				
			} 
			else {
				if (ProtectionSetting.equalsIgnoreCase("Legacy")) {
					if( ycableToprot.cardName != null && 
						   (ycableToprot.cardName.equals("11QPA4") || listofpackLegacy.contains(ycableToprot.cardName))) {
						ycableToprotLegacyFlag = true;
						}
				}

			}
		}

		// Legacy mode fails on the first present port not marked acceptable above.
		if(ProtectionSetting.equalsIgnoreCase("Legacy")) {
			if(ycablefromwktp != null && !ycablefromwktpLegacyFlag ) {
				field = "ycablefromwkport";
				cardName = ycablefromwktp.cardName;
				String legacyErrMsg_2 = getI18nMessageFactory().otnI18nMessage(field)
										.getMessage();
				legacyErrMsg = legacyErrMsg_1+ " "+legacyErrMsg_2+". " + cardName + " " + legacyErrMsg_3 ;
				OtnI18nMessage ycableStandardErr = getI18nMessageFactory()
						.otnI18nMessage(legacyErrMsg);
				res.setResponseFailed(ycableStandardErr);
				return res;
			}
			if(ycablefromprottp != null && !ycablefromprottpLegacyFlag ) {
				field = "ycablefromprotport";
				cardName = ycablefromprottp.cardName;
				String legacyErrMsg_2 = getI18nMessageFactory().otnI18nMessage(field)
										.getMessage();
				legacyErrMsg = legacyErrMsg_1+ " "+legacyErrMsg_2+". " + cardName + " " + legacyErrMsg_3 ;
				OtnI18nMessage ycableStandardErr = getI18nMessageFactory()
						.otnI18nMessage(legacyErrMsg);
				res.setResponseFailed(ycableStandardErr);
				return res;
			}
			if(ycableTowk != null && !ycableTowkLegacyFlag ) {
				field = "ycabletowkport";
				cardName = ycableTowk.cardName;
				String legacyErrMsg_2 = getI18nMessageFactory().otnI18nMessage(field)
										.getMessage();
				legacyErrMsg = legacyErrMsg_1+ " "+legacyErrMsg_2+". " + cardName + " " + legacyErrMsg_3 ;
				OtnI18nMessage ycableStandardErr = getI18nMessageFactory()
						.otnI18nMessage(legacyErrMsg);
				res.setResponseFailed(ycableStandardErr);
				return res;
			}
			if(ycableToprot != null && !ycableToprotLegacyFlag ) {
				field = "ycabletoprotport";
				cardName = ycableToprot.cardName;
				String legacyErrMsg_2 = getI18nMessageFactory().otnI18nMessage(field)
										.getMessage();
				legacyErrMsg = legacyErrMsg_1+ " "+legacyErrMsg_2+". " + cardName + " " + legacyErrMsg_3 ;
				OtnI18nMessage ycableStandardErr = getI18nMessageFactory()
						.otnI18nMessage(legacyErrMsg);
				res.setResponseFailed(ycableStandardErr);
				return res;
			}
		}

		return res;

	}

    // Calling the provisionable.getRoutingConstraints() and parsing the returned map and taking out routing information in  Map
    // To get the list of object type  which user requested
    // Checking each object type and checking it is 3R port or not
    // if it is 3R port then  calling ccsWrapper.isThreeRNotSupported to get the output flag 
    // set to true or false. if true -> 3R not supported (show error message),

    public boolean isThreeRNotSupportedForDualCarrier(Provisionable conn ,OtnTp tpId){
        // Any 3RPort regen constraint in the request triggers the capability check for the given
        // endpoint; without one the result is false.
        boolean isThreeR=false;

        Map<String, Object> map=conn.getRoutingConstraints();

        RoutingConstraintConfigurationImpl impl3=new RoutingConstraintConfigurationImpl(map);
        DEFAULT_LOG.debug("impl3 {}",impl3);

        ArrayList<RoutingConstraintConnectionInfo> routingInfoList=impl3.getRegenConstraints();

        DEFAULT_LOG.debug("routingInfoList {}",routingInfoList);

        List<String > typeList=routingInfoList.stream().map(
                RoutingConstraintConnectionInfo::getObjectType).collect(Collectors.toList());

        if(typeList.contains("3RPort")){
            isThreeR=ccsWrapper.isThreeRNotSupported(tpId);
            DEFAULT_LOG.debug("isThreeR {}",isThreeR);
        }
        return isThreeR;
    }
	
	/**
	 * Creates the capability service through the shared factory instance for the NE model, version
	 * and pack.
	 */
	public CardCapabilityGuiServices getCardCapabilityServices(String neModel, String neVersion, String packName) {
        return CardCapabilityGuiServicesFactoryImpl.getInstance().create(neModel, neVersion, packName);
    }
	
	/**
	 * Runs only when A1 has a positive TP id, starting from A1's PTP id when its TP type is 1 and
	 * from its own TP id otherwise. Every connection on that id is walked, and each of its other
	 * end TPs is tested. The first OPSFLEX or OPSA pack, or any pack supporting optical protection
	 * switching, sets OCHProtection. An exception stops the walk but keeps the value reached.
	 */
	String calculateEnhancedProtectionType(Provisionable conn) {
		DEFAULT_LOG.debug("calculateEnhancedProtectionType entered");
		String retVal = PARAM_VALUE_EnhancedProtectionType_OMSProtection;
		if((conn.getTP_A1()!=null) && conn.getTP_A1().tpId>0){
			DEFAULT_LOG.debug("conn.getTP_A1() {}",conn.getTP_A1());
			long ptpId = conn.getTP_A1().getTpType() == 1 ? conn.getTP_A1().getPtpId() :conn.getTP_A1().getTpId();

			List<OtnNetworkconnection> netConnList =otnNcUtil.getOtnNcByTpId(ptpId);
			DEFAULT_LOG.debug(" netConnList {}", netConnList);
			try {
				for(OtnNetworkconnection netConn:netConnList){
					List<Long> endTpIds = otnNcUtil.getAllEndTpIdsByNc(netConn);
					for(long tpId:endTpIds){
						if(tpId!= ptpId){
							boolean isPackSupportOPS= false;
							isPackSupportOPS = ccsWrapper.supportOpticalProtectionSwitch(otnTpUtil.getOtnTpByTpId(tpId));
							DEFAULT_LOG.debug(" isPackSupportOPS {}", isPackSupportOPS);
							String packName=genericOtnTpUtil.getPackName(tpId);
							DEFAULT_LOG.debug(" pack name {}", packName);
							if(packName.equalsIgnoreCase("OPSFLEX") || packName.equalsIgnoreCase("OPSA") || isPackSupportOPS){
								retVal = PARAM_VALUE_EnhancedProtectionType_OCHProtection;
								break;
							}
						}
					}
					
				}
			}catch(Exception e) {
				DEFAULT_LOG.error("Exception happened: ", e);
			}
		}
		DEFAULT_LOG.debug("calculateEnhancedProtectionType return {}", retVal);
		return retVal;
	}

	/**
	 * Same walk as calculateEnhancedProtectionType. True when any other end's pack name contains
	 * OPSUM or the pack supports optical protection switching.
	 */
	boolean calculateEnhancedProtectionTypeForInversemux(Provisionable conn) {
		DEFAULT_LOG.debug("calculateEnhancedProtectionTypeInversemux entered");
		boolean retVal = false;
		if ((conn.getTP_A1() != null) && conn.getTP_A1().tpId > 0) {
			DEFAULT_LOG.debug("conn.getTP_A1() {}", conn.getTP_A1());
			long ptpId = conn.getTP_A1().getTpType() == 1 ? conn.getTP_A1().getPtpId(): conn.getTP_A1().getTpId();

			List<OtnNetworkconnection> netConnList = otnNcUtil.getOtnNcByTpId(ptpId);
			DEFAULT_LOG.debug("netConnList {}", netConnList);
			try {
				for (OtnNetworkconnection netConn : netConnList) {
					List<Long> endTpIds = otnNcUtil.getAllEndTpIdsByNc(netConn);
					for (long tpId : endTpIds) {
						if (tpId != ptpId) {
							boolean isPackSupportOPS = false;
							isPackSupportOPS = ccsWrapper.supportOpticalProtectionSwitch(otnTpUtil.getOtnTpByTpId(tpId));
							DEFAULT_LOG.debug(" isPackSupportOPS {}", isPackSupportOPS);
							String packName = genericOtnTpUtil.getPackName(tpId);
							DEFAULT_LOG.debug(" pack name {}", packName);
							if (packName.contains("OPSUM") || isPackSupportOPS) {
								retVal = true;
								break;
							}
						}
					}

				}
			} catch (Exception e) {
				DEFAULT_LOG.error("Exception happened: ", e);
			}
		}
		DEFAULT_LOG.debug("calculateEnhancedProtectionTypeInversemux return {}", retVal);
		return retVal;
	}

	/**
	 * If the endpoint's PTP is in a connection, the far end of that connection is found, and ports
	 * named "<rate>-<far end port>-%" on the far NE are searched. The first one with availability
	 * 0, NE model BBOX_NE and the layer rate parsed from "Wdm_LayerRate_<rate>" is copied into
	 * tpdata in place. With no match, or on an exception, tpdata is unchanged.
	 */
	public void changeEndPointToENEForReservationServicesViaNBI(TPData tpdata, Provisionable conn){
		try{
			Long ncId = otnTpHelper.getNcIdByTpInfo(tpdata.ptpId,tpdata.getNeId(),tpdata.ptpName,(short) 20);
			if(ncId!=null){
		     TPData otherendTpDataForPTP = otnTpHelper.getTheOtherEndTpIdOfNc(tpdata.ptpId);
			 TPRequestHolder hldr = new TPRequestHolder();
		     String otherEndofENE  = "";
		     String tpName = conn.getConnectionrate().toExternalString() + "-" +otherendTpDataForPTP.tpName + "-" + "%";
		     hldr.neId= otherendTpDataForPTP.neId;
		     hldr.objName = tpName;
		     List<TPDetailedData> tpdetails = otnTpHelper.getAllPortsByNeIdAndTpName(hldr);
			 for(TPDetailedData tpx: tpdetails){
				//look for available terminal point and NEModel = BBOX_NE
			  //Checking for required layer rate in connectionrate enum
			  String finalWdmLayer = "Wdm_LayerRate_"+conn.getConnectionrate().toExternalString();
			  Wdm_LayerRate layer = Wdm_LayerRate.from_str(finalWdmLayer);
			  if((tpx.availability == 0) &&
			     (tpx.neModel.equalsIgnoreCase("BBOX_NE")) &&
			     (tpx.tpComponentRate == layer.value())) {
				   otherEndofENE = tpx.tpName;
				   tpdata.setTpName(otherEndofENE);
					tpdata.setNeId(tpx.neId);
				   tpdata.setCardName(tpx.cardName);
				   tpdata.setTpType(tpx.tpType);
				   tpdata.setNeName(tpx.neName);
				   tpdata.setTpId(tpx.tpId);
				   tpdata.setPtpId(tpx.ptpId);
				   tpdata.setPtpName(tpx.ptpName);
					//found a matching port and hence break out
				   break;
			     }
			    }
			}
		}catch(Exception ee){
		   DEFAULT_LOG.error("unexpected exception in changeEndPointtoENEForReservationServicesViaNBI validation",ee);
		}
	}
    /**
     * True for port names matching ODU.*ODU.* as a whole, such as "ODU4-1-2-ODU2-3", on a known
     * card other than BBOX. Null or empty names, a blank card and a neType of BBOX_NE give false;
     * createConnection passes the NE name as neType.
     */
    private boolean isChannelized(String portName, String cardName, String neType) {
        if(portName == null) return false;
        if(portName.length() == 0) return false;
        if(cardName == null) cardName = "";
        Pattern pattern = Pattern.compile("ODU.*ODU.*");
        Matcher m = pattern.matcher(portName);
        if((neType!=null)&&neType.equalsIgnoreCase("BBOX_NE"))
            return false;
        if(m.matches() && !cardName.isEmpty() && !cardName.equals("BBOX")) return true;
        return false;
    }

	/**
	 * False when systemParams is absent; otherwise the OTN_RESERVATION_SUPPORTED property decides.
	 */
	public boolean isReservationSupported(){
	    if(systemParams != null) {
	        return systemParams.getPropertyAsBoolean("OTN_RESERVATION_SUPPORTED");
        }
	    return false;
    }
}
