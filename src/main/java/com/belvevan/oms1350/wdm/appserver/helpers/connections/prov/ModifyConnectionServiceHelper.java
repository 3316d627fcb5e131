/*
 * Validates and submits a modify request for an existing network connection, choosing between a
 * route change and a parameter-only change. modifyConnection loads the stored connection and runs
 * a chain of rejection checks: ENE type, card power state, ASON test mode and switch state,
 * protection and shape rules. It then reads the current order, connection, admin, transmission,
 * routing and schedule structs from the workflow manager and compares them with the request.
 * Without a route change the structs go to ModifyConnectionParamServiceHelper. Otherwise they are
 * rewritten and sent to a connection-manager delegator with a callback, or as a workflow-manager
 * order, optionally waiting for job events.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.ason.common.OtnAsonSncSwitchManager;
import com.belvevan.oms1350.ason.dao.Filter;
import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallbackFactory;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_WorkFlowManager_I;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.IntegProvisioningHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintsComparator;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.NEResolver;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.TPResolver;
import com.belvevan.oms1350.wdm.appserver.helpers.exception.OtnTxInvalidValueException;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.MDLTpProvisioningHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ProvisionableOperationListener;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionState;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;
import com.belvevan.oms1350.wdm.common.util.Debug;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lucent.oms.idl.connectionDefs.CommandMode_T;
import com.lucent.oms.idl.connectionDefs.ConnectionAdminData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionAdminData_THolder;
import com.lucent.oms.idl.connectionDefs.ConnectionCategory_T;
import com.lucent.oms.idl.connectionDefs.ConnectionData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionData_THolder;
import com.lucent.oms.idl.connectionDefs.ConnectionDirection_T;
import com.lucent.oms.idl.connectionDefs.ConnectionShape_T;
import com.lucent.oms.idl.connectionDefs.ConnectionState_T;
import com.lucent.oms.idl.connectionDefs.TransmissionData_T;
import com.lucent.oms.idl.connectionDefs.TransmissionData_THolder;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.orderDefs.OrderData_T;
import com.lucent.oms.idl.orderDefs.OrderData_THolder;
import com.lucent.oms.idl.orderDefs.ProvReqType_T;
import com.lucent.oms.idl.routeDefs.RoutingData_T;
import com.lucent.oms.idl.routeDefs.RoutingData_THolder;
import com.lucent.oms.idl.scheduleDefs.ScheduleData_T;
import com.lucent.oms.idl.scheduleDefs.ScheduleData_THolder;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.lucent.oms.util.GenericException;
import com.lucent.oms.xml.routingData.Constraints;
import com.lucent.oms.xml.routingData.LcList;
import com.lucent.oms.xml.routingData.SegmentEndsList;
import com.lucent.oms.xml.routingData.types.LinkType_T;
import com.nokia.nfmt.CORBA.BooleanHolder;
import com.nokia.nfmt.delegator.interfaces.UserRequestDelegator;
import com.nokia.nfmt.provisioning.delegator.helper.DelegatorHelper;
import com.nokia.nfmt.provisioning.delegator.helper.RequestAdapter;
import com.nokia.nfmt.provisioning.delegator.service.OtnConnMgrDelegatorService;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.nfmt.util.PortMgmtUtil;
import com.nokia.oms1350.common.OtnNcUtil;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;
import com.nokia.oms1350.otn.ason.nml.entities.OtnRoutingData;
import com.nokia.oms1350.otn.common.GenericOtnNcGroupUtil;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.entities.OtnNcgroup;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.enums.RoutingDataEntity;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionLevel;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.DisplayProtectionType;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.NcGroupClass;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.validation.ValidationException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Spring bean whose collaborators come partly from field injection and partly through setters. The
 * connection browser, MDL helper and otnNcUtil are dereferenced in modifyConnection without null
 * checks, so those setters must have been called before a request arrives.
 */
@Component("modifyConnectionServiceHelper")
public class ModifyConnectionServiceHelper extends WdmCorbaBeanPropertiesImpl {

    /**
     * Answers whether a connection is CP or MxP, and runs the test-mode, manual/forced SNCP switch
     * and I-shape checks on a list of AsonTrail rows.
     */
    @Autowired
    ModifyAndRemoveConnectionUtil modifyAndRemoveConnectionUtil;

    /**
     * Reads AsonTrail rows filtered on endToEndOtnTrailId for the ASON denials in
     * modifyConnection.
     */
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    /**
     * Answers whether the power_optimize_premium feature is supported; when the manager is absent
     * the license counts as not valid.
     */
    @Autowired
    private WSAuthorizationManager wsAuthorizationManager;

    /**
     * DEFAULT_LOG carries fixed messages and is the fallback when a request has no logger of its
     * own.
     */
    static final Logger DEFAULT_LOG   = LoggerFactory.getLogger(ModifyConnectionServiceHelper.class);

    /**
     * Receives full field dumps of the structs read from and sent to the workflow manager, written
     * only when this logger is at debug level.
     */
    static final Logger INTERFACE_LOG = LoggerFactory.getLogger("interface.log");

    /**
     * Connection parameter name written through the connection helper when the request carries an
     * allowAsonResources value.
     */
    private static String PARAM_allowAsonResources = "allowAsonResources";
    /**
     * Handed to IntegProvisioningHelper for the SNA reachability check of the modify-PM path.
     */
    private Properties otnAppProperties;

    /**
     * Exposed through getter and setter; getPowerDetails does not use it and looks up its own DAO
     * bean by name.
     */
    @Autowired
    private NCBrowserJdbcDao browserJdbcDao;

    public Properties getOtnAppProperties() {
        return otnAppProperties;
    }

    public void setOtnAppProperties(Properties otnAppProperties) {
        this.otnAppProperties = otnAppProperties;
    }

    public NCBrowserJdbcDao getBrowserJdbcDao() {
        return browserJdbcDao;
    }

    public void setBrowserJdbcDao(NCBrowserJdbcDao browserJdbcDao) {
        this.browserJdbcDao = browserJdbcDao;
    }

    /**
     * Setter-supplied collaborators. connBrowser provides stored connections and their server and
     * client lists. neBrowser and tpBrowser feed the TPResolver and the parameter helper.
     * otnNcUtil answers the L0 test. otnNodeUtil, otnTpUtil and adapter are passed on to
     * IntegProvisioningHelper.
     */
    private NEBrowser                 neBrowser      = null;
    private TPBrowserService          tpBrowser      = null;
    private NetworkConnectionBrowser  connBrowser    = null;
    private OtnAsonSncSwitchManager   switchDataVerifier = null;
    /**
     * Provisions MDL ports before any order data is read; any exception it throws ends the request
     * with a failure.
     */
    private MDLTpProvisioningHelper   mdlProvHelper;
    private HttpServletRequest        servletReq     = null;
    private OtnNodeUtil               otnNodeUtil;
    private OtnNcUtil                 otnNcUtil;
    private OtnTpUtil                 otnTpUtil;
    private RequestAdapter            adapter;

    /**
     * Picks the request delegator for a reroute and builds the provisioning request/response
     * object handed to that delegator.
     */
    @Autowired
    @Qualifier("delegatorHelper")
    DelegatorHelper delegatorHelper;
    
    /**
     * Given the current request id just before it is wrapped into the provisioning
     * request/response for the delegator path.
     */
    @Autowired
    @Qualifier("ProvisionableOperationListener")
    ProvisionableOperationListener provisionableOperationListener;

    /**
     * Supplies the BasicOtnAsonServiceCallback that receives the delegator result and from which
     * the final response is read.
     */
    @Autowired
    @Qualifier("otnAsonServiceCallbackFactory")
    OtnAsonServiceCallbackFactory callbackFactory;

    /**
     * Loads an NC group by id so validateRerouteForPce can test its group class.
     */
    @Autowired
    @Qualifier("genericOtnNcGroupUtil")
    GenericOtnNcGroupUtil otnNcGroupUtil;
    
    /**
     * Queries group members for getEnhancedProtectionType and validateRerouteForPce;
     * modifyConnection looks up the same bean by name for route data storage.
     */
    @Autowired
    @Qualifier("genericOtnNcUtil")
    GenericOtnNcUtil genericOtnNcUtil;
    
    /**
     * Source of the random part of the temporary negative route data key built in
     * modifyConnection.
     */
    public Random           globalRandom      = new Random();

    public void setOtnNEBrowser(NEBrowser c) {
        neBrowser = c;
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

    public NetworkConnectionBrowser getConnBrowser() {
        return connBrowser;
    }

    public void setConnBrowser(NetworkConnectionBrowser connBrowser) {
        this.connBrowser = connBrowser;
    }

    public HttpServletRequest getServletReq() {
        return servletReq;
    }

    public void setServletReq(HttpServletRequest servletReq) {
        this.servletReq = servletReq;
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

    public OtnNcUtil getOtnNcUtil() {
        return otnNcUtil;
    }

    public void setOtnNcUtil(OtnNcUtil otnNcUtil) {
        this.otnNcUtil = otnNcUtil;
    }

    /**
     * Modifies a connection: the route is modified when route relevant data changed,
     * otherwise the connection parameters are modified.
     * @param req the request
     * @param conn the requested connection data
     * @param ctx filter parameters controlling the operation toward the network connection
     * @return the response of the operation
     */
    public WdmResponse modifyConnection(WdmRequest req, Provisionable conn, ConnFilterParams ctx) {
        // Log through the request's own logger when it has one, otherwise through DEFAULT_LOG.
        Logger log = req.getLogger();
        if (log == null) {
            log = DEFAULT_LOG;
        }
        DEFAULT_LOG.info("modifyConnection() --start--");
        // rsp is the object returned on every exit; several early exits replace it with a fresh
        // ProvisionableRsp before setting the failure message.
        ProvisionableRsp rsp = new ProvisionableRsp(req);

        // Local utility bound to the connection browser. It looks connections up by id, by group
        // and by Provisionable, and runs the pending and lock-state validations.
        NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
        util.setConnBrowser(getConnBrowser());
        NetworkConnection theOriginalNetworkConnection = null;

        // -1 marks an unset id. With ctx the id comes from the filter params. Otherwise the
        // request's string id is parsed, and a non-numeric value such as "abc" leaves -1, which is
        // then used for the lookup below.
        long ncGroupId = -1;
        long connectionId = -1;
        Integer intConnId=-1;
        if(ctx != null) {
            connectionId = ctx.longConnectionid();
        } else {
            try{
                long value = Long.parseLong(conn.getConnectionid());
                connectionId = value;

            } catch (Exception e){
                // connection id not numeric, keep -1
            }
        }
        // Int copy of the id, used only for the L0 test on otnNcUtil.
        intConnId=(int)connectionId;
        // Set when ctx asks for addprotection; it makes the Y-cable and OPSB client denials apply
        // even though ctx is present.
        boolean isAutoAddProtection=false;
        // Starts as an empty list so the later checks have a list when the browser returns no
        // response; replaced by the server connections of connectionId.
        List<NetworkConnection> serverConnections = new ArrayList<NetworkConnection>();
        DEFAULT_LOG.debug("modifyConnection:connectionId={}", connectionId);
        try {
            // An unknown id ends the request with a failure naming the id. Everything after this
            // block relies on nc being non-null.
            NetworkConnection nc = util.getNetworkConnectionsByNcId(connectionId, log);
            if (nc == null) {
                // connection not found
                DEFAULT_LOG.error("modifyConnection: NetworkConnection not found for Id={}", connectionId);
                rsp = new ProvisionableRsp(req);
                OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("NetworkConnection [ID=" + connectionId + "] Not Found in System."); 
                rsp.setResponseFailed(err);
                return rsp;
            }

            if (nc != null) {
                // Connections of OTS ENE type cannot be modified. When the I18N factory bean is
                // absent, the failure is set with a null message.
                boolean isOTSEneType = getConnBrowser().isOTSEneType(connectionId);
                if (isOTSEneType) {
                    DEFAULT_LOG.error("Modify Connection is Not Allowed for OTS ENE Type Connection - {0}", nc.getName());
                    OtnI18nMessage otnI18nMessage = null;
                    WdmI18nMessageFactory i18nMessageFactory = (WdmI18nMessageFactory) OTNSpringWrapper.getBean("WdmI18nMessageFactory");
                    DEFAULT_LOG.debug("i18nMessageFactory = {}", i18nMessageFactory);
                    if (i18nMessageFactory != null) {
                        otnI18nMessage = i18nMessageFactory.otnI18nMessage("I18N_OTS_ENE_CONNECTION_MODIFICATION_ERROR", new String[]{nc.getName()});
                    }
                    rsp.setResponseFailed(otnI18nMessage);
                    return rsp;
                }
            }

            //get the aPort and zPort tpdata
            TPData a1 = nc.getA1TPData();
            DEFAULT_LOG.debug("aPort tpdata {} ", a1);
            TPData z1 = nc.getZ1TPData();
            DEFAULT_LOG.debug("zPort tpdata {} ", z1);
            String a1Card = null;
            String z1Card = null;
            String a1CardState = null;
            String z1CardState = null;

            // The card power check runs only when both endpoints carry TP data; otherwise it is
            // skipped entirely.
            if (a1 != null && z1 != null) {
                //get the aPort and zPort power card details
                Map<String,String> a1Power = getPowerDetails(a1);
                Map<String,String> z1Power = getPowerDetails(z1);

                DEFAULT_LOG.debug("aPort power card details {} ", a1Power);
                DEFAULT_LOG.debug("zPort power card details {} ", z1Power);

                String a1CardValue = null;
                String z1CardValue = null;

                // The card is the first key of the map in iteration order, and its state is the
                // value text before the first ':'. A value "disabled:x" gives the state
                // "disabled"; any further cards in the map are ignored.
                if (!a1Power.isEmpty() && a1Power != null) {
                    //get the aPort card name
                    Iterator<String> itr1 = a1Power.keySet().iterator();
                    a1Card = itr1.next().toString();
                    //get the aPort card Value
                    a1CardValue = a1Power.get(a1Card).toString();
                    a1CardState = a1CardValue.split(":")[0];
                    DEFAULT_LOG.debug("aPort card {} ", a1Card);
                }

                if (!z1Power.isEmpty() && z1Power != null) {
                    //get the zPort card name
                    Iterator<String> itr2 = z1Power.keySet().iterator();
                    z1Card = itr2.next().toString();
                    //get the zPort card value
                    z1CardValue = z1Power.get(z1Card).toString();
                    z1CardState = z1CardValue.split(":")[0];
                    DEFAULT_LOG.debug("zPort card {} ", z1Card);
                }

                SystemPreferenceManger systemPrefMgr = SystemPreferenceManger.getInstance();
                // Both automation preferences default to false when the preference manager is
                // absent or the property is not set.
                boolean isAutomationEnabled = systemPrefMgr != null ? systemPrefMgr.getPropertyAsBoolean("PWRMGT_CLOSED_LOOP_AUTOMATION", false):false;

                boolean isAutoPowerEnabled = systemPrefMgr != null ? systemPrefMgr.getPropertyAsBoolean("PWRMGT_AUTOMATED_POWER_ENABLE_CONNECTION_CREATION", false):false;

                //check valid licence
                boolean isLicenseValidForCLA = wsAuthorizationManager != null?wsAuthorizationManager.isFADSupportedIntheSystem("power_optimize_premium"):false;

                log.debug("Card Power Admin State is disabled and inside automated way {} and valid Licence {}",isAutomationEnabled,isLicenseValidForCLA);

                // system Preference and license condition satisfied
                if(isAutomationEnabled && isAutoPowerEnabled && isLicenseValidForCLA){
                    UpdatePowerAdminStateHelper updateStateObj = UpdatePowerAdminStateHelper.getInstance();
                    if(!a1Power.isEmpty() && a1CardState.equals("disabled")){
                        updateStateObj.updatePowerDetails(a1Card,a1,"2");
                    }
                    if(!z1Power.isEmpty() && z1CardState.equals("disabled")){
                        updateStateObj.updatePowerDetails(z1Card, z1,"2");
                    }
                }
                else if((!a1Power.isEmpty() && a1CardState.equals("disabled")) || (!z1Power.isEmpty() && z1CardState.equals("disabled"))){
                    // params[0] names the disabled card, or both cards joined by '/', e.g. "A/B",
                    // when both ends are disabled. params[1] adds the preference hint only when
                    // closed-loop automation is on but power enabling after connection creation is
                    // off.
                    String[] params = new String[2];
                    if(!a1Power.isEmpty() && !z1Power.isEmpty() && (a1CardState.equals("disabled")) && (z1CardState.equals("disabled"))){
                        params[0] = a1Card+"/"+z1Card;
                    }
                    else if(!a1Power.isEmpty() && (a1CardState.equals("disabled"))){
                        params[0] = a1Card;
                    }
                    else{
                        params[0] = z1Card;
                    }
                    if(isAutomationEnabled && !isAutoPowerEnabled){
                        params[1] ="System Preferences (Enable Card Power Post Connection Creation), ";
                    }
                    else{
                        params[1] = "";
                    }
                    OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_INPUT_POWER_NEEDS_TO_ENABLE", params);
                    rsp = new ProvisionableRsp(req);
                    rsp.setResponseFailed(err);
                    return rsp;
                }
            }
            
            if (conn != null) {
                DEFAULT_LOG.debug("Operation Name : {}", conn.getOperation());
                // Only modifyroutetrail and modifyroutepath go through the pending-connection and
                // lock-state validations. An exception they raise is caught below and becomes the
                // failure message.
                if ("modifyroutetrail".equalsIgnoreCase(conn.getOperation()) || "modifyroutepath".equalsIgnoreCase(conn.getOperation())) {
                    util.validatePendingConnections(connectionId, "ModifyConnection");
                    util.validateLockStateOfConnection(connectionId, "ModifyConnection");
                }
            }
            List<AsonTrail> trailList = null;

            // Server connections of connectionId are fetched once and reused by the soft
            // add-protection BBOX test here and by the direct-link frequency check near the end.
            ConnectionBrowserRequest connBrowReq = new ConnectionBrowserRequest();
            connBrowReq.setConnectionId(connectionId);
            NetworkConnectionBrowserResponse getallserverID = getConnBrowser().getServerConnections(connBrowReq);
            NetworkConnection actualNetworkConn = null;
            actualNetworkConn = nc;
            Wdm_LayerRate rateOfLayer = null;
            // Layer rate of the stored connection, used only to recognise ODU rates in the soft
            // add-protection test.
            if (actualNetworkConn != null ) {
                rateOfLayer = Wdm_LayerRate.from_int(actualNetworkConn.getConnRate());
            }
            if (getallserverID != null) {
                serverConnections = getallserverID.getConnections();
            }

            if (nc != null) {
                // When nc itself is not CP/MxP, the trails of its CP/MxP server connections are
                // checked; otherwise nc's own trails are. When the soft add-protection condition
                // holds, its BBOX test is done instead of the server trail checks.
                if (!modifyAndRemoveConnectionUtil.isConnectionCpOrMxP(nc)) {
                    // Applies to soft addprotection on an ODU-rate, managed-plane connection that
                    // has server connections. Any server with a BBOX NE model at its A1 or Z1 end
                    // fails the request.
                    if (ctx != null && ctx.getActiontype()!=null && ctx.getActiontype().equalsIgnoreCase("addprotection") && ctx.get("type") !=null && ctx.get("type").equalsIgnoreCase("soft") && rateOfLayer != null  && rateOfLayer.toString().startsWith("Wdm_LayerRate_ODU") && !rateOfLayer.toString().equalsIgnoreCase("Wdm_LayerRate_DSR") && nc.getConnectionCategory() == ConnectionCategory_T.CC_MANAGED_PLANE.value() && serverConnections != null && serverConnections.size() > 0) {     // deny soft add-protection when a server connection ends on a BBOX NE
                        for (int i = 0; i < serverConnections.size(); i++) {     
                            if ((NEResolver.isBBOX(serverConnections.get(i).getA1TPData().getNeModel())) || (NEResolver.isBBOX(serverConnections.get(i).getZ1TPData().getNeModel()))) {
                                OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_ADDPROTECTION_NOT_ALLOWED_FOR_SEGMENTPROTECTION_MANAGEDPLANE");
                                rsp.setResponseFailed(err);
                                return rsp;
                            }
                        }
                    }
                    else { 
                        // Each CP/MxP server's trails go through three denials: test mode enabled;
                        // a manual or forced SNCP switch, unless the operation is modifyparam; and
                        // an I-shape for hard addprotection or addprotectiontrail.
                        for(NetworkConnection ncon : serverConnections) {
                            if (modifyAndRemoveConnectionUtil.isConnectionCpOrMxP(ncon)) {
                                DEFAULT_LOG.debug("Get server connection ID :  {}", ncon.getId());
                                trailList = otnAsonGenericService.get(AsonTrail.class, Filter.in("endToEndOtnTrailId", new Object[] {ncon.getId()}));
                                try {
                                    if (modifyAndRemoveConnectionUtil.checkTestModeForModifyConnection(trailList, req)) {
                                        OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_TRAIL_ENABLE_TESTMODE_MODIFICATION");
                                        rsp.setResponseFailed(err);
                                        return rsp;
                                    }

                                    if (modifyAndRemoveConnectionUtil.checkAsonConnForManualOrForcedSNCPSwitch(trailList, req) && conn != null && !"modifyparam".equalsIgnoreCase(conn.getOperation()) ) {
                                        String[] params = {"Manual or Forced"};
                                        OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_TRAIL_SNCPST_ERR", params);
                                        rsp.setResponseFailed(err);
                                        return rsp;
                                    }

                                    if(((ctx != null && ctx.getActiontype()!=null && "addprotection".equalsIgnoreCase(ctx.getActiontype()) && ctx.get("type") !=null && "hard".equalsIgnoreCase(ctx.get("type"))) || (conn != null && "addprotectiontrail".equalsIgnoreCase(conn.getOperation()))) && modifyAndRemoveConnectionUtil.checkIShapeForModifyConnection(trailList, req)) {
                                        OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_AddProtection_IShaped_SNC_NOT_ALLOWED");
                                        rsp.setResponseFailed(err);
                                        return rsp;
                                    }
                                }
                                catch(Exception e) {
                                    // Exceptions from these checks are only logged, so a check
                                    // that cannot be evaluated does not block the modification.
                                    DEFAULT_LOG.error("Exception ****  ", e);
                                }
                            }
                        }
                    }

                }
                else {
                    DEFAULT_LOG.debug("Get Conection ID : {}", nc.getId());
                    // Same three denials as for server connections, applied to the trails of nc
                    // itself.
                    trailList = otnAsonGenericService.get(AsonTrail.class, Filter.in("endToEndOtnTrailId", new Object[] {nc.getId()}));
                    try {
                        if (modifyAndRemoveConnectionUtil.checkTestModeForModifyConnection(trailList, req)) {
                            OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_TRAIL_ENABLE_TESTMODE_MODIFICATION");
                            rsp.setResponseFailed(err);
                            return rsp;
                        }

                        if (modifyAndRemoveConnectionUtil.checkAsonConnForManualOrForcedSNCPSwitch(trailList, req) && conn != null && !"modifyparam".equalsIgnoreCase(conn.getOperation())) {
                            String[] params = {"Manual or Forced"};
                            OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_TRAIL_SNCPST_ERR", params);
                            rsp.setResponseFailed(err);
                            return rsp;
                        }

                        if (((ctx != null && ctx.getActiontype()!=null && "addprotection".equalsIgnoreCase(ctx.getActiontype()) && ctx.get("type") !=null && "hard".equalsIgnoreCase(ctx.get("type"))) || (conn != null && "addprotectiontrail".equalsIgnoreCase(conn.getOperation()))) && modifyAndRemoveConnectionUtil.checkIShapeForModifyConnection(trailList, req)) {
                            OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_AddProtection_IShaped_SNC_NOT_ALLOWED");
                            rsp.setResponseFailed(err);
                            return rsp;
                        }
                    }
                    catch (Exception e) {
                        DEFAULT_LOG.error("Exception ****  ", e);
                    }
                }
            }

            // Group id of the connection fetched by id; the Y-cable and OPSB checks match client
            // connections against it.
            ncGroupId = nc.getNcGroupId();

            // connection level; 0=client, 1>=support signal
            int connLevel = nc.getConnectionLevel();

            // Keeps the connection fetched by id, even if nc is swapped below for the group's
            // client signal. Rate, category, enhanced protection and delegator selection all read
            // from it.
            theOriginalNetworkConnection = nc;

            if (ctx != null) {
                // For a level-1 connection, unless the action is soft addprotection, nc becomes
                // the first level-0 member of its group. If the group has no level-0 member, nc is
                // kept.
                if (connLevel == 1 && ctx.getActiontype()!=null && !(ctx.getActiontype().equalsIgnoreCase("addprotection") && ctx.get("type") !=null && ctx.get("type").equalsIgnoreCase("soft"))) {
                    // examine all connections to find 1st client signal
                    List<NetworkConnection> ncList = util.getNetworkConnectionsByNcGroupId(ncGroupId, log);
                    for (NetworkConnection ncObj : ncList) {
                        if (ncObj.getConnectionLevel() == 0) {
                            nc = ncObj;
                            break;
                        }
                    }
                }

                // On the ctx path the caller's Provisionable is replaced by one built from nc.
                // Ids, name, order data and LOPC come from the stored connection, and the
                // operation comes from the action type.
                conn = new Provisionable();
                conn.setConnectionname(nc.getName());
                conn.setConnectionid(nc.getId().longValue());
                conn.setOrdernumber(nc.getOrderNumber());
                conn.setOrderid(nc.getOrderId());
                conn.setOperation(ctx.getActiontype());
                conn.setLOPC(nc.isLOPC()); // init the LOPC flag

                // import the current network Connection for updates
                conn.setCurrentNc(nc);

                // check for invalid operation on a transport+client connection
                if ((nc.getObjectType() != null && nc.getSignalType() != null) &&
                        (conn.isAddProtection() || conn.isRemoveProtection()) &&
                        !conn.isManagedPlane() &&
                        (nc.getObjectType().equalsIgnoreCase("trail") &&
                                (nc.getSignalType().startsWith("OTU") || otnNcUtil.isL0Connection(intConnId)))) {
                    // Add or remove protection is refused on a non-managed-plane trail whose
                    // signal type starts with OTU, or that otnNcUtil reports as an L0 connection.
                    OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_INVALID_L0_CP_INFRA");
                    rsp.setResponseFailed(err);
                    return rsp;
                }

                if(ctx.getActiontype()!=null && ctx.getActiontype().equalsIgnoreCase("addprotection")){
                    isAutoAddProtection=true;
                }
            }

        }
        catch(ValidationException exception) {
            // ValidationException is translated directly into the failure message. Any other
            // exception becomes a failure built from its message. Either way nothing is sent to
            // the workflow manager.
            log.error("ValidationException caught in ModifyConnectionServiceHelper due to {}", exception.getMessage(), exception);
            OtnI18nMessage i18nMessage = getI18nMessageFactory().otnI18nMessage(exception);
            rsp.setResponseFailed(i18nMessage);
            return rsp;
        }
        catch (Exception ee) {
            log.warn("{}.modifyConnection() *** unexpected exception", ee);
            OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(ee.getMessage());
            rsp.setResponseFailed(err);
            return rsp;
        }

        // CORBA reference pieces
        rsp.setConnection(conn);
        OrderData_T orderData = null;
        RoutingData_T routeData = null;
        ScheduleData_T scheduleData = null;
        ConnectionData_T connectionData = null;

        TransmissionData_T txData = null;
        ConnectionAdminData_T connAdminData = null;

        // wait for job event response
        boolean waitForResponse = false;
        HelperConnLCServiceListener juListener = null;

        // Host name placed in the message header of the workflow-manager calls.
        String hostip = getWdmCorbaInterface().getLocalHostname();

        if (log.isInfoEnabled()) {
            log.info(toStringService(req, conn));
        }

        // dbg gathers a trace of the request that later error and info logs start with; failure
        // paths append their reason to it.
        StringBuilder dbg = new StringBuilder(100);
        dbg.append("Modify connection: operation(");
        dbg.append(conn.getOperation());
        dbg.append(")  req(");
        dbg.append(req.toString());
        dbg.append(") ");

        //start-provision MDL ports, if any
        try {
            // MDL ports are provisioned before the order is read. The parameters carried by a
            // GenericException are passed on as message parameters, e.g. a list of two strings
            // becomes a two-element array.
            getMdlProvHelper().provisionMDLPorts(req, conn, getI18nMessageFactory());
        } catch (GenericException e) {
            log.debug("GenericException occured during MDL port provisioning. Exit");
            rsp = new ProvisionableRsp(req);
            List<String> errorParams = e.getErrorParams();
            String[] tArray = errorParams.toArray(new String[errorParams.size()]);
            OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(e.getMessage(), tArray);
            rsp.setResponseFailed(err);
            return rsp;
        } catch (Exception e) {
            log.debug("Exception occured during MDL port provisioning. Exit");
            rsp = new ProvisionableRsp(req);
            OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(e.getMessage());
            rsp.setResponseFailed(err);
            return rsp;
        }
        //end-provision MDL ports, if any

        //start-get ptp for D5X500 if the transmode is provided
        TPResolver tpResolver = new TPResolver();
        tpResolver.setOtnNEBrowser(getOtnNEBrowser());
        tpResolver.setTpBrowser(getTpBrowser());
        tpResolver.update(conn);
        if (conn.isTrail()) {
            TPData tp1 = conn.getTP_A1();
            TPData tp2 = conn.getTP_Z1();
            if (tpResolver.isCardSupportsMultipleSignalRates(tp1)) {
                tp1 = tpResolver.updateTpDataWithTPParams(tp1);
            }
            if (tpResolver.isCardSupportsMultipleSignalRates(tp2)) {
                tp2 = tpResolver.updateTpDataWithTPParams(tp2);
            }
        }
        //end-get ptp for D5X500 if the transmode is provided

        //validate ainstimer value in the correct format <value><unit>. eg. 5s
        IntegProvisioningHelper provhelper = new IntegProvisioningHelper();
        provhelper.setOtnNodeUtil(getOtnNodeUtil());
        provhelper.setOtnTpUtil(getOtnTpUtil());
        provhelper.setAdapter(getAdapter());            
        // validateAinsTimer returns null for a valid timer, and otherwise the parameters for the
        // format error message.
        String[] ainsparams = provhelper.validateAinsTimer(conn);
        if(ainsparams != null){
            OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_PROV_INVALID_AINSTIMER_FORMAT", ainsparams);
            rsp.setResponseFailed(err);
            return rsp;
        }

        try {
            // The holders are out-parameters of getConnectionOrderDetail. rDataHolder is filled in
            // beforehand so that the call receives the temporary route key.
            OrderData_THolder oDataHolder  = new OrderData_THolder();
            ConnectionData_THolder cDataHolder = new ConnectionData_THolder();
            RoutingData_THolder rDataHolder = new RoutingData_THolder();
            ScheduleData_THolder sDataHolder  = new ScheduleData_THolder();
            ConnectionAdminData_THolder cAdminDataHolder = new ConnectionAdminData_THolder();
            TransmissionData_THolder tDataHolder   = new TransmissionData_THolder();
            BooleanHolder createServerGroup = new BooleanHolder();

            Wdm_WorkFlowManager_I wfm = new Wdm_WorkFlowManager_I(getWdmCorbaInterface());
            MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip, wfm.getModuleName(),
                    req.getClientName(), "getOrderDetails");
            hdr.refNum = req.getRequestId();
            long currentConnectionId = conn.longConnectionid();
            long currentOrderId = conn.longOrderid();
            String currentOrderNumber = conn.getOrdernumber();
            // Request type passed with the order read.
            ProvReqType_T provReqType = ProvReqType_T.PRT_MDFY_PENDING_PATH;

            RoutingData_T rData = new RoutingData_T();

            // Temporary key in the range -999999999 to -10. For example, a remainder of -5 gives
            // abs 5, plus 10 is 15, negated -15. Because it is always below -1, the checks on
            // routeDataKey treat it as temporary.
            long rowKey = ((Math.abs(globalRandom.nextLong() % 999999990) + 10) * -1);
            if (log.isDebugEnabled()) {
                log.debug("modifyConnection : Generated rowKey : {}", rowKey);
            }
            rData.routeDataKey = rowKey;
            rDataHolder.value = rData;

            // Fills every holder with the stored order, connection, admin, transmission, routing
            // and schedule data, and sets createServerGroup.
            wfm.getWorkFlowManager_I().getConnectionOrderDetail(hdr, oDataHolder, cDataHolder, cAdminDataHolder, tDataHolder, rDataHolder, sDataHolder, createServerGroup, currentOrderId,
                    currentConnectionId, currentOrderNumber, provReqType);

            if (log.isDebugEnabled()) {
                log.debug("modifyConnection : Extracting the routeData back into holder : KEY : {}", rowKey);
            }

            GenericOtnNcUtil genericOtnNcUtil = (GenericOtnNcUtil) OTNSpringWrapper.getBean("genericOtnNcUtil");
            // If the returned key is still temporary (below -1), the routing XML was stored under
            // that key as ConnectionXml. It is read back, unwrapped from a JSON string by Jackson,
            // put into routingDataDetails, and the row is removed. A mapping failure leaves an
            // empty string, which is still applied, and the row is still removed.
            if (rDataHolder != null && rDataHolder.value != null && rDataHolder.value.routeDataKey < -1) {
                OtnRoutingData otnRouteData = genericOtnNcUtil.getRoutingDataByNcIdAndEntityType(rDataHolder.value.routeDataKey, RoutingDataEntity.ConnectionXml);
                if (otnRouteData != null && StringUtils.isNotBlank(otnRouteData.getRoutingData())) {
                    String rDetails = "";
                    try {
                        ObjectMapper objectMapper = new ObjectMapper();
                        rDetails=  objectMapper.readValue(otnRouteData.getRoutingData(), String.class);
                    } catch (Exception r) {
                        log.error("modifyConnection : Failed to map RoutingDataDetails to XML : {}", r);
                    }
                    if (log.isTraceEnabled()) {
                        log.trace("modifyConnection : mapped rDetails : {}", rDetails);
                    }
                    rDataHolder.value.routingDataDetails = rDetails;
                    genericOtnNcUtil.removeRoutingDataUsingConnectionId(rDataHolder.value.routeDataKey);
                    if (log.isDebugEnabled()) {
                        log.debug("modifyConnection : The routingData table is cleaned for key : {}", rDataHolder.value.routeDataKey);
                    }
                }
            }

            //get all the return arguments
            connectionData = cDataHolder.value;
            orderData = oDataHolder.value;
            routeData = rDataHolder.value;
            scheduleData = sDataHolder.value;
            txData = tDataHolder.value;
            connAdminData = cAdminDataHolder.value;

            if (log.isInfoEnabled()) {
                StringBuilder dud = new StringBuilder(1000);
                dud.append(dbg.toString());
                dud.append(" ");
                dud.append(" successfully retrieved connection ");
                dud.append(cDataHolder.value.connectionName);
                dud.append("/");
                dud.append(currentConnectionId);
                dud.append(" orderId(");
                dud.append(currentOrderId);
                dud.append(") orderNumber(");
                dud.append(currentOrderNumber);
                dud.append(")");
                log.info("{}", dud.toString());
            }

            // Full struct dump, written only when the interface log is at debug level and the
            // request came with ctx.
            if (INTERFACE_LOG.isDebugEnabled() && ctx != null) {
                StringBuilder qqq = new StringBuilder(8000);
                qqq.append("retrieve connection ");
                qqq.append("connId(");
                qqq.append(currentConnectionId);
                qqq.append(") orderId(");
                qqq.append(currentOrderId);
                qqq.append(") orderNo(");
                qqq.append(currentOrderNumber);
                qqq.append(") ");
                qqq.append(req.toString());
                qqq.append("\n");
                qqq.append(Debug.print_fields(orderData));
                qqq.append(Debug.print_fields(connectionData));
                qqq.append(Debug.print_fields(connAdminData));
                qqq.append(Debug.print_fields(txData));
                qqq.append(Debug.print_fields(routeData));
                qqq.append(Debug.print_fields(scheduleData));
                INTERFACE_LOG.debug("{}", qqq.toString());
            }

            // A uni-directional connection is flagged on conn as CD_UNI.
            if (txData.connectionDirection.value == ConnectionDirection_T.CD_UNI.value)
            {
                conn.setXhrConnectionType("CD_UNI");
            }

            //summary for debugging
            StringBuilder dbgChanges = new StringBuilder(5000);
            dbgChanges.append("Modify Route Changes for ");
            dbgChanges.append(cDataHolder.value.connectionName);
            dbgChanges.append(" ");

            // the struct updates are prepped here to pass to the workFlowManager


            HelperConnectionData_T connHelper =
                    new HelperConnectionData_T(cDataHolder);

            // Wraps the admin holder so populateUserNameUsingConnectionData can write the
            // requesting user into the connection data held by connHelper.
            HelperConnectionAdminData_T tmpadminHelper =
                    new HelperConnectionAdminData_T(cAdminDataHolder);

            util.populateUserNameUsingConnectionData(connHelper, tmpadminHelper, req);

            //scope of changes
            HelperRoutingData_T routeData_hlpr = new HelperRoutingData_T(rDataHolder);
            // currentRCs holds the constraints from the stored route data and pendingRCs those in
            // the request; the comparator below compares the two.
            RoutingConstraintConfigurationImpl currentRCs =
                    new RoutingConstraintConfigurationImpl(
                            routeData_hlpr.getRoutingConstraintDataMap());
            RoutingConstraintConfigurationImpl pendingRCs =
                    new RoutingConstraintConfigurationImpl(
                            conn.getRoutingConstraints());

            if (log.isDebugEnabled()) {
                log.debug("currentRCs=={}", currentRCs.getRoutingConstraintDataMap());
                log.debug("pendingRCs=={}", conn.getRoutingConstraints());
            }

            // Connection-level constraints from the request. Only the frequency of their first
            // entry is used, by the alien wave bank check.
            ArrayList<RoutingConstraintConnectionInfo> rcInfo = (ArrayList<RoutingConstraintConnectionInfo>) conn.
                    getRoutingConstraints().get("connection");
            boolean isModifyRoute = false;

            boolean isAlienWaveBank = false;
            //Handling modfiy PM scenario
            if(conn.isModifyPM())
            {
                IntegProvisioningHelper helper = new IntegProvisioningHelper();
                helper.setOtnNodeUtil(getOtnNodeUtil());
                helper.setOtnAppProperties(getOtnAppProperties());
                //Validate EMLI SNA reachability
                if(!helper.areEMLIMsReachable(conn)){
                    String[] params = new String[0];
                    OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_PROV_SNA_UNREACHABLE", params);
                    rsp.setResponseFailed(err);
                    return rsp;
                }

                //validate unsupported endpoints for modify PM
                String[] params = null;
                params = helper.isEndpointsUnSupportedForModifyPM(conn);
                if (params != null) {
                    OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_MODIFYPM_UNSUPPORTED_CLIENTTP", params);
                    rsp.setResponseFailed(err);
                    return rsp;
                }
            }

            // initialize optical tp frequency change flag
            BooleanHolder isFreqChange = new BooleanHolder(Boolean.valueOf(false));

            if(!conn.isModifyPM())
            {
                //update allowasonresources connection param, if it's changed
                if (conn.containsAllowAsonResources()) {
                    connHelper.updateConnectionParameter(PARAM_allowAsonResources, String.valueOf(conn.getAllowAsonResources()));
                }
                // With ctx the request converts the current route to the nominal one, so it is
                // always treated as a route change.
                if (ctx != null) {
                    // update linkType to LCC
                    dbgChanges.append("\n-operation: convertCurrentToNominalRoute");
                    isModifyRoute = true;
                }
                else {

                    // Add or remove protection always counts as a route change, whatever else
                    // differs.
                    if (conn.isAddProtection() || conn.isRemoveProtection()) {
                        isModifyRoute = true;
                        dbgChanges.append("\n-operation: ");
                        dbgChanges.append(conn.getOperation());
                    }

                    // A different connection shape counts as a route change, and the requested
                    // shape is written into the connection struct.
                    if (connectionData.connectionShape.value() != conn.getConnectionshape().value()) {
                        isModifyRoute = true;
                        connHelper.connData.connectionShape = ConnectionShape_T.from_int(conn.getConnectionshape().value());
                    }

                    TPData tp = conn.getTP_A1();
                    // modifyTP_A1 reports whether the requested A1 differs from the stored one. A
                    // change also flags the A end on conn and logs both labels.
                    if (connHelper.modifyTP_A1(tp)) {
                        isModifyRoute = true;
                        conn.setAEndPortChanged(true);
                        dbgChanges.append("\n-A1 changed: ");
                        dbgChanges.append(tp.getNEPortDisplayLabel());
                        dbgChanges.append(" --> ");
                        dbgChanges.append(connHelper.getTP_A1().getNEPortDisplayLabel());
                    }

                    tp = conn.getTP_Z1();
                    if (connHelper.modifyTP_Z1(tp)) {
                        isModifyRoute = true;
                        conn.setZEndPortChanged(true);
                        dbgChanges.append("\n-Z1 changed: ");
                        dbgChanges.append(tp.getNEPortDisplayLabel());
                        dbgChanges.append(" --> ");
                    }

                    tp = conn.getTP_A2();
                    if (connHelper.modifyTP_A2(tp)) {
                        isModifyRoute = true;
                        dbgChanges.append("\n-A2 changed: ");
                        if (tp == null) {
                            dbgChanges.append("null");
                        }
                        else {
                            dbgChanges.append(tp.getNEPortDisplayLabel());
                        }
                        dbgChanges.append(" --> ");
                        dbgChanges.append(connHelper.getTP_A2().getNEPortDisplayLabel());
                    }

                    tp = conn.getTP_Z2();
                    // Z2 comparison also receives whether the operation adds or removes
                    // protection.
                    if (connHelper.modifyTP_Z2(tp, conn.isAddProtection() || conn.isRemoveProtection())) {
                        isModifyRoute = true;
                        dbgChanges.append("\n-Z2 changed: ");
                        if (tp == null) {
                            dbgChanges.append("null");
                        }
                        else {
                            dbgChanges.append(tp.getNEPortDisplayLabel());
                        }
                        dbgChanges.append(" --> ");
                        dbgChanges.append(connHelper.getTP_Z2().getNEPortDisplayLabel());
                    }

                    // Both constraint sets are loaded into the comparator and logged.
                    // anyChangedConstraints then appends each difference to dbgChanges and may set
                    // isFreqChange.
                    RoutingConstraintsComparator comparator = new RoutingConstraintsComparator();
                    StringBuilder dud = new StringBuilder(1000);
                    comparator.setCurrentConstraints(currentRCs, dud);
                    if (log.isInfoEnabled()) {
                        log.info("{}", dud.toString());
                    }

                    dud = new StringBuilder(1000);
                    comparator.setPendingConstraints(pendingRCs, dud);
                    if (log.isInfoEnabled()) {
                        log.info("{}", dud.toString());
                    }

                    if (comparator.anyChangedConstraints(dbgChanges, isFreqChange)) {
                        isModifyRoute = true;
                    }
                }
            }
            // Copied for every operation, including modify PM, where it stays false.
            conn.setFrequencyChanged(isFreqChange.value);           

            if (isModifyRoute) {
                // Rate, id and control-plane flag come from the request. When the request has no
                // rate, all three come from the connection fetched by id, with the flag set by
                // comparing its category with 0x05.
                Wdm_LayerRate rate = conn.getConnectionrate();
                long cid = conn.longConnectionid();
                boolean isControlPlane = conn.isControlledPlane();
                log.debug("isControlPlane value ::: {}",isControlPlane);
                // When rate in connection form is null and Server Connection Rate is not, Server Connection Rate is used to determine the connection rate.
                if (rate == null && theOriginalNetworkConnection != null)
                {
                    rate = Wdm_LayerRate.from_int(theOriginalNetworkConnection.getConnRate());
                    cid = theOriginalNetworkConnection.getId();
                    isControlPlane = (theOriginalNetworkConnection.getConnectionCategory()==0x05);
                }

                // Card names on which a frequency change of the route is refused.
                List<String> alienPacks = 
                    Arrays.asList(new String[] {"MLFSB","IROADM9R","IR9","IR9LP","IR4","IR20","IR20LP","IRDM20",
                            "IRDM32LP","IRDM32","IR32"});

                TPData tp = conn.getTP_A1();

                log.debug("Block modify route if its alien wavebank pack");
                boolean isAWB1 = false;
                boolean isAWB2 = false;
                // For an A1 card in alienPacks, the old frequency is the text after the last '-'
                // of the stored A1 label ("P-Q-R" gives "R"). It counts as changed when it
                // differs, ignoring case, from the first constraint's frequency and is not "WXYZ".
                if (tp != null && alienPacks.contains(tp.getCardName())) {
                    String oldFreq = (connHelper.getTP_A1().getNEPortDisplayLabel()).substring((connHelper.getTP_A1().
                            getNEPortDisplayLabel().lastIndexOf("-")+1));
                    String newFreq = rcInfo.get(0).getFrequency();
                    isAWB1 =  !(oldFreq.equalsIgnoreCase(newFreq))&& !(oldFreq.equalsIgnoreCase("WXYZ"));
                }
                tp = conn.getTP_Z1();

                if (tp != null && alienPacks.contains(tp.getCardName())) {
                    String oldFreq = (connHelper.getTP_Z1().getNEPortDisplayLabel()).substring((connHelper.getTP_Z1().
                            getNEPortDisplayLabel().lastIndexOf("-")+1));
                    String newFreq = rcInfo.get(0).getFrequency();

                    isAWB2 = !(oldFreq.equalsIgnoreCase(newFreq))&& !(oldFreq.equalsIgnoreCase("WXYZ"));
                }
                // Denied only when both A1 and Z1 are on listed cards with changed frequency; a
                // single changed end passes.
                isAlienWaveBank = isAWB1 && isAWB2;

                if (isAlienWaveBank) {

                    rsp = new ProvisionableRsp(req);
                    rsp.setResponseStatus(12);
                    OtnI18nMessage msg = getI18nMessageFactory().otnI18nMessage("I18N_ALIEN_MODIFY_NOT_ALLOWED");
                    rsp.setResponseFailed(msg);

                    StringBuilder dud = new StringBuilder(1000);
                    dud.append("Alien Wave bank case");
                    dud.append(dbg.toString());
                    dud.append(" ** denied: ");
                    log.debug("{}", msg.getMessage());
                    if (log.isErrorEnabled()) {
                        log.error("{}", dud.toString());
                    }

                    return rsp;
                }

                // deny reroute when a client of the same group is Y-cable or OPSB protected
                if (rate != null && (rate.toString().startsWith("Wdm_LayerRate_ODU") || rate.toString().
                        startsWith("Wdm_LayerRate_OTSIGTunnel"))) {
                    ConnectionBrowserRequest ConnBrowReq = new ConnectionBrowserRequest();
                    ConnBrowReq.setConnectionId(cid);
                    NetworkConnectionBrowserResponse svcRsp = getConnBrowser().getAllClientConnections(ConnBrowReq);
                    List<NetworkConnection> conns = svcRsp.getConnections();
                    conns = (conns == null) ? Collections.<NetworkConnection> emptyList() : conns;
                    boolean isClientHasYCable = false;
                    boolean isClientHasOPSB = false;
                    for (NetworkConnection con : conns) {
                        if ("yes".equalsIgnoreCase(con.getIsYProtected()) && con.getNcGroupId()==ncGroupId) {
                            isClientHasYCable = true; 
                        }      
                        // A client with display protection type 5 sets the OPSB flag only when the
                        // connection is control plane.
                        if (con.getDisplayProtectionType() == 5 && isControlPlane && con.getNcGroupId()==ncGroupId) {
                            isClientHasOPSB = true;
                        }
                    }

                    // Both denials apply to requests without ctx or to auto add protection. The
                    // Y-cable denial additionally needs a control-plane connection, and it is
                    // tested before OPSB.
                    if (((ctx == null && isClientHasYCable) || ((isAutoAddProtection) && (isClientHasYCable))) && isControlPlane) {
                        rsp.setResponseStatus(12);
                        OtnI18nMessage msg = getI18nMessageFactory().otnI18nMessage("YCABLE_CLIENT_REROUTE_NOT_ALLOWED");
                        rsp.setResponseFailed(msg);

                        StringBuilder dud = new StringBuilder(1000);
                        dud.append(dbg.toString());
                        dud.append(" ** denied: ");
                        dud.append(msg.getMessage());
                        dud.append(" ");
                        if (log.isErrorEnabled()) {
                            log.error("{}", dud.toString());
                        }
                        return rsp;
                    }
                    else if (((ctx == null && isClientHasOPSB) || ((isAutoAddProtection) && (isClientHasOPSB)))){
                        rsp.setResponseStatus(12);
                        OtnI18nMessage msg = getI18nMessageFactory().otnI18nMessage("I18N_E_OPSB_CLIENT_REROUTE_NOT_ALLOWED");
                        rsp.setResponseFailed(msg);

                        StringBuilder dud = new StringBuilder(1000);
                        dud.append(dbg.toString());
                        dud.append(" ** denied: ");
                        dud.append(msg.getMessage());
                        dud.append(" ");
                        if (log.isErrorEnabled()) {
                            log.error("{}", dud.toString());
                        }
                        return rsp;
                    }
                }

                String connId = conn.getConnectionid();
                // A connection in allocated or defined state cannot be rerouted. The id is parsed
                // again here, so the request's id must be numeric on this path.
                if (connId != null && connId.trim().length() > 0) {
                    dbg.append("connection id(");
                    dbg.append(connId);
                    dbg.append(") ");
                    //add check to validate allocated/defined connection (Public connection)
                    NetworkConnection netConn = util.getNetworkConnectionsByNcId(Long.parseLong(connId), log);
                    if (netConn != null) {
                        int connState = netConn.getConnectionState();
                        Wdm_ConnectionState cs = Wdm_ConnectionState.from_int(connState);
                        if (cs.isAllocatedorDefined(connState)) {
                            OtnI18nMessage msg = getI18nMessageFactory().otnI18nMessage("I18N_MSG_MODIYCONN_ALLOCATED_ERROR");
                            rsp.setResponseFailed(msg);

                            StringBuilder dud = new StringBuilder(1000);
                            dud.append(dbg.toString());
                            dud.append(" ");
                            dud.append(" Error proccessing modify route for allocated/defined connection ");
                            dud.append(" ");
                            if (log.isErrorEnabled()) {
                                log.error("{}", dud.toString());
                            }
                            return rsp;
                        }
                    }
                }

            } //end-if-isModifyRoute

            if (log.isDebugEnabled()) {
                log.debug("modifyConnection : but is isModifyRoute : {}", isModifyRoute);
            }

            // if no change to route, make parameter modify call instead...
            if (!isModifyRoute) {
                // but first check for changes in targetState

                // switch to service helper for connection parameter changes
                ModifyConnectionParamServiceHelper helper = new ModifyConnectionParamServiceHelper();
                helper.setWdmCorbaInterface(getWdmCorbaInterface());
                helper.setI18nMessageFactory(getI18nMessageFactory());
                helper.setOtnNEBrowser(getOtnNEBrowser());
                helper.setTpBrowser(getTpBrowser());
                helper.setConnBrowser(getConnBrowser());

                // Only the customer name is taken from the request here. A requested target state
                // that differs from the stored stop state fails, e.g. stored 2 against requested
                // 4.
                HelperConnectionAdminData_T adminHelper = new HelperConnectionAdminData_T(cAdminDataHolder);
                adminHelper.setCustomerName(conn.getCustomername());
                if (conn.getOrderstep() != null && adminHelper.getStopState() != null) {
                    int screenvalue = conn.getOrderstep().value();
                    int existvalue = adminHelper.getStopState().value();
                    if (screenvalue != existvalue) {
                        String errTag = "I18N_INPUT_TargetState_ERROR";
                        OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(errTag, new String[] {});
                        rsp.setResponseFailed(err);

                        dbg.append("currentTargetState(");
                        dbg.append(existvalue);
                        dbg.append(") newTargetState(");
                        dbg.append(screenvalue);
                        dbg.append(") *** error: ");
                        dbg.append(err.getMessage());
                        if (log.isErrorEnabled()) {
                            log.error("{}", dbg.toString());
                        }
                        return rsp;
                    }
                }

                NetworkConnection nc = util.getNetworkConnectionsByNcId(Long.parseLong(conn.getConnectionid()), log);

                //deny parameter modification of a logical link between faked TPs on INVMUX packs
                if(nc != null && nc.isLOPC()) {
                    boolean isD5x500LLA1=false;
                    boolean isD5x500LLZ1=false;
                    TPData tp = conn.getTP_A1();
                    if(tp != null) {
                        isD5x500LLA1= isFakedTPonINVMUXPack(tp, tpResolver);
                    }
                    tp = conn.getTP_Z1();
                    if(tp != null) {
                        isD5x500LLZ1= isFakedTPonINVMUXPack(tp, tpResolver);
                    }
                    boolean isD5x500LL= isD5x500LLA1 && isD5x500LLZ1;    
                    log.debug("Block modify parameter for logical link connection falls in fake-tp inverser MUX connection{}",isD5x500LL);
                    if ( isD5x500LL  ) {
                        rsp = new ProvisionableRsp(req);
                        rsp.setResponseStatus(12);
                        OtnI18nMessage msg = getI18nMessageFactory().otnI18nMessage("I18N_FAKETP_MODIFY_NOT_ALLOWED");
                        rsp.setResponseFailed(msg);

                        StringBuilder dud = new StringBuilder(1000);
                        dud.append("for Faked TP on INVMUX Pack");
                        dud.append(dbg.toString());
                        dud.append(" ** denied: ");
                        log.debug("{}", msg.getMessage());
                        if (log.isErrorEnabled()) {
                            log.error("{}", dud.toString());
                        }
                        return rsp;
                    }
                }

                // Grid type and associated NPR TL id of the stored connection are copied onto conn
                // before the hand-off.
                NetworkConnection netConn = util.getNetworkConnectionsByNcId(Long.parseLong(conn.getConnectionid()), log);
                if(netConn != null) {
                    //update gridtype & associated nprtlid in conn
                    conn.setgridType(netConn.getGridtype());
                    conn.setassociatednprtlide(netConn.getAssociatednprtlid());
                }

            // The structs are passed as read from the workflow manager, and the parameter helper's
            // response is returned as is.
            return helper.modifyConnectionParams(req, conn, orderData, connectionData, connAdminData, txData, routeData , scheduleData);

            }
            else {
                // ModifyOperation is reset to an empty value before setModifyRouteOperation is
                // applied with the protection-type comparison.
                connHelper.updateConnectionParameter("ModifyOperation", "");

                connHelper.setModifyRouteOperation(conn, ctx,
                        isProtectionTypeChanged(conn, connectionData));
                //Setting enhancedprotectiontype as a connection param
                boolean isOchService = conn.isUnknownServiceType() && conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OCH;
                DEFAULT_LOG.debug("isOchService: {}",isOchService);
                if ((conn.isTrail() || isOchService) && conn.getProtectiontype() == Wdm_ProtectionType.PT_PLATINUM) {
                    DEFAULT_LOG.debug("enhancedProtectionType: setting EnhanceProtectionType connectionparam for : {}", req.getServiceName());
                    String enhancedProtectionType = getEnhancedProtectionType(theOriginalNetworkConnection);
                    connHelper.updateConnectionParameter("enhancedprotectiontype", enhancedProtectionType);
                }

                if(theOriginalNetworkConnection!=null)
                {
                    connHelper.setIntegModifyRouteIfApplicable(theOriginalNetworkConnection.getA1TPData());
                }

                // Re-read from the helper so that every edit above is carried in the struct that
                // is sent.
                connectionData = connHelper.getConnectionData_T();

                HelperOrderData_T orderHelper =
                        new HelperOrderData_T(orderData);
                orderHelper.setModifyRoute(conn);

                // Without ctx, the order gets the modify-with-add variant when the stored stop
                // state is below 3, plus reinstate when requested. Stop state and customer name
                // come from the request, and routing is rebuilt from the request's constraints.
                if (ctx == null) {
                    HelperConnectionAdminData_T adminHelper =
                            new HelperConnectionAdminData_T(cAdminDataHolder);

                    if (cAdminDataHolder.value.stopState.value() < 3) {
                        orderHelper.setModifyRouteWithAdd(conn);
                    }
                    if (conn.isReinstate()) {
                        orderHelper.setModifyRouteWithReinstate(conn);
                    }
                    adminHelper.setStopState(conn.getOrderstep());
                    adminHelper.setCustomerName(conn.getCustomername());
                    connAdminData = adminHelper.getConnectionAdminData();
                    //update the routeData with new modified routings
                    routeData_hlpr = new HelperRoutingData_T(conn);
                    routeData = routeData_hlpr.getRoutingData(false);
                }
                else {
                    // With ctx, the stored routing is kept and only its link types are set to LCC.
                    routeData = updateLinkTypeForCurrentToNominal(rDataHolder);
                    DEFAULT_LOG.info("{}.modifyConnection - adding linkType for convert current to nominal",
                            this.getClass().getSimpleName());
                }

                orderData = orderHelper.getOrderData_T();

                // Set only on the route path; the parameter path has already returned.
                hdr.processPath = "modifyRoute";
            } //end-if-modifyRoute

            // passed to workFlowManager
            String clientRequestId = String.valueOf(req.getRequestId());
            CommandMode_T commandMode = CommandMode_T.from_int(0);

            // NbiModifySnc uses implementation as rollback state and waits for job events;
            // AutoAddProtection also waits but keeps CST_NA.
            ConnectionState_T rollbackState = ConnectionState_T.CST_NA;

            if (req.getServiceName().equalsIgnoreCase("NbiModifySnc")) {
                rollbackState = ConnectionState_T.CST_IMPLEMENTATION;
                waitForResponse = true;
            }
            if (req.getServiceName().equalsIgnoreCase("AutoAddProtection")) waitForResponse = true;
            if(log.isDebugEnabled()){
                log.debug("ModifyConnectionServiceHelper:Service name=={} rollbackState=={}",req.getServiceName(),rollbackState);
            }
            if (log.isInfoEnabled()) {
                log.info("{}", dbgChanges.toString());
            }

            if (INTERFACE_LOG.isDebugEnabled()) {
                StringBuilder qqq = new StringBuilder(8000);
                qqq.append("workFlowManager.modifyConnectionOrder(): ");
                qqq.append(req.toString());
                qqq.append("\n");
                qqq.append(Debug.print_fields(hdr));
                qqq.append(Debug.print_fields(orderData));
                qqq.append(Debug.print_fields(connectionData));
                qqq.append(Debug.print_fields(connAdminData));
                qqq.append(Debug.print_fields(txData));
                qqq.append(Debug.print_fields(routeData));
                qqq.append(Debug.print_fields(scheduleData));
                INTERFACE_LOG.debug("{}", qqq.toString());
            }

            UserRequestDelegator requestDelegator = null;

           // A delegator is chosen from the stored connection and the request. When it is an
           // OtnConnMgrDelegatorService, the request is handed to it and this method returns; any
           // other result falls through to the workflow-manager order.
           if(theOriginalNetworkConnection!=null){           
        	   log.info("theOriginalNetworkConnection: Name={}:ID={},Rate={},Category={}",theOriginalNetworkConnection.getName(),theOriginalNetworkConnection.getId(),theOriginalNetworkConnection.getConnRate(),theOriginalNetworkConnection.getConnectionCategory());
               requestDelegator=delegatorHelper.identifyUserRequestDelegatorForReroute(theOriginalNetworkConnection, conn);
           }
           if ((requestDelegator instanceof OtnConnMgrDelegatorService)) {

        	   // The check signals a refusal by setting completion status 12 on rsp, which is
        	   // tested right after.
        	   validateForDirectLinkFreqChange(log, rsp, serverConnections, dbg, isFreqChange);

            //Return failure response back to client if above validation failed
            if (rsp.getReqCompletionStatus() == 12) {
                    return rsp;
            } 

               // Callback that receives the delegator result; the response is read back from it
               // after update.
               OtnAsonServiceCallback callback = callbackFactory.getCallbackInstance("BasicOtnAsonServiceCallback");

               provisionableOperationListener.setRequestId(String.valueOf(req.getRequestId()));

               // Transmission data is rebuilt from the request, replacing the struct read from the
               // workflow manager.
               HelperTransmissionData_T helperTxData = new HelperTransmissionData_T(conn);
               txData = helperTxData.getTransmissionData_T();
               
               //This will be used to check if request is Add / Remove Protection
               conn.setCurrentNc(theOriginalNetworkConnection);
               if(DEFAULT_LOG.isDebugEnabled()) DEFAULT_LOG.debug("ProvisionableRequest Check={}",conn.allGetterstoString());
               // The request/response object carries the structs under fixed keys. Under the Map
               // contract, a null ctx leaves connFilterParams unset.
               Object requestAndResponse = delegatorHelper.constructProvisioningRequestResponse(req,conn,(int)req.getRequestId(),provisionableOperationListener);
               ((ProvisioningRequestResponse)requestAndResponse).getAdditionalInfo().put("txData",txData); 
               ((ProvisioningRequestResponse)requestAndResponse).getAdditionalInfo().put("connData",connectionData); 
               ((ProvisioningRequestResponse)requestAndResponse).getAdditionalInfo().put("connAdminData",connAdminData);
               ((ProvisioningRequestResponse)requestAndResponse).getAdditionalInfo().computeIfAbsent("connFilterParams", k -> ctx);

               DEFAULT_LOG.info("Invoking modifyConnection on {}",connectionId);
               ((OtnConnMgrDelegatorService)requestDelegator).modifyConnection(connectionId,(ProvisioningRequestResponse)requestAndResponse, callback);
               
               // The callback is fed the request/response object, and rsp is then replaced by the
               // user response it holds.
               Map<String,Object> callbackMap = new HashMap<String,Object>();
               callbackMap.put("RequestAndResponse",requestAndResponse);
               callback.update(callbackMap);

               rsp = (ProvisionableRsp) ((ProvisioningRequestResponse)callback.getResponseData().get("RequestAndResponse")).getUserRequestResponse();

               log.debug("{}.modifyConnection response: completionStatus({})",
                       this.getClass().getSimpleName(), rsp.getReqCompletionStatus());

               // add response
               OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage("I18N_COMMAND_ACCEPTED");
               rsp.add(ok);
               DEFAULT_LOG.info("modifyConnection({}) --end--" , connectionId);
               return rsp;
              
           }
           // The listener is set up before the order is sent, keyed on the header's reference
           // number, and also accepts events for other requests on the same connection name. It
           // stops on the first failure.
           if( waitForResponse){ 
              // wait for job event response before returning to UI
             juListener = new HelperConnLCServiceListener(rsp, hdr.refNum, log);

              // add-protection supports many job events, pass along
              juListener.acceptAdditionalRequestIdBasedOnConnectionName(conn.getConnectionname());
              juListener.setExitOnFirstFailure(true);
            }

            //persist the route data; for temporary keys the details are not sent along with the order
            if(DEFAULT_LOG.isDebugEnabled()) {
                DEFAULT_LOG.debug("modifyConnection : Invoking persistRouteDataInDatabase for : {}", connectionData.connectionName);
            }
            // Route data is persisted before the order. For a temporary key below -1, the details
            // are then blanked so they are not sent with the order.
            genericOtnNcUtil.persistRouteDataInDatabase(routeData);
            if (routeData.routeDataKey < -1) {
                routeData.routingDataDetails="";
            }
            wfm.getWorkFlowManager_I().modifyConnectionOrder(hdr, orderData, connectionData, connAdminData, txData, routeData, scheduleData,
                    commandMode, currentOrderId, currentConnectionId, currentOrderNumber, false, clientRequestId, true, rollbackState);

            // Timeout in milliseconds; 30000 is logged as 30 secs.
            long tmout = req.getTimeout();
            if (waitForResponse) {
                if (log.isDebugEnabled()) {
                    StringBuilder dud = new StringBuilder(500);
                    dud.append(dbg.toString());
                    dud.append("- corba request successful, ");
                    dud.append("awaiting async response ");
                    dud.append(tmout / 1000);
                    dud.append(" secs");
                    log.debug("{}", dud.toString());
                }

                // wait for job event response before returning to UI
                if (!juListener.waitForResponse(tmout)) {
                    // add error response
                    OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage("I18N_OPERATION_TIMEOUT");
                    // No job event within the timeout marks the request as failed with an
                    // operation-timeout message.
                    rsp.setResponseFailed(err);
                    StringBuilder dud = new StringBuilder(500);
                    dud.append(dbg.toString());
                    dbg.append("- job event timeout(");
                    dbg.append(tmout / 1000);
                    dbg.append("s)  returning: ");
                    dbg.append(err.getMessageUnformatted());

                    if (log.isErrorEnabled()) {
                        log.error("{}", dbg.toString());
                   }
                }
            }
            else {
                StringBuilder dud = new StringBuilder(500);
                dud.append(dbg.toString());
                dud.append("- corba request successful, ");
                if (log.isInfoEnabled()) {
                    log.info("{}", dud.toString());
                }

                // add response
                OtnI18nMessage ok = getI18nMessageFactory().otnI18nMessage("I18N_COMMAND_ACCEPTED");
                // Without waiting, success means only that the order call returned; the accepted
                // message is added.
                rsp.add(ok);
            }
        } catch (OtnTxInvalidValueException e) {
            // Invalid-value exceptions keep their message parameters in the failure.
            OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(e.getMessage(), e.getParams());
            rsp.setResponseFailed(err);
        } catch (Throwable t) {
            // Any other throwable becomes the failure. A GenericCorbaException whose error string
            // contains OH1017E is replaced by the OPSA remove-protection message and logged
            // without a stack trace.
            OtnI18nMessage err = getI18nMessageFactory().otnI18nMessage(t);

            rsp.setResponseFailed(err);

            dbg.append(" ** exception failed: ");
            dbg.append(err.getMessage());
            if(t instanceof GenericCorbaException){
                if(((GenericCorbaException)t).errorString != null && ((GenericCorbaException)t).errorString.contains("OH1017E")){
                    OtnI18nMessage done = getI18nMessageFactory().otnI18nMessage("I18N_RMVPROTECTION_DENIED_OPSA");
                    rsp.setResponseFailed(done);
                    dbg.append(done);
                }
                log.error("{}", dbg.toString());
            }else{
                log.error("{}", dbg.toString(), t);
            }
        }

        if (juListener != null) {
            // Closed on every path that reaches here, including after a caught exception.
            juListener.close();
        }

        // Order step 10 is the default reported. When waiting, it is replaced by the state of the
        // connection read back.
        conn.setOrderstep(10);

        StringBuilder dud = new StringBuilder(500);
        dud.append(dbg.toString());
        dud.append("connection(");
        dud.append(conn.getConnectionname());
        dud.append(") connId(");
        dud.append(conn.getConnectionid());
        dud.append(") waitForResponse(");
        dud.append(waitForResponse);
        dud.append(") ");

        if (waitForResponse == true) {
            // The connection is looked up again so that the reported order step reflects the state
            // after the job events.
            NetworkConnection nc = util.getNetworkConnection(conn, log);
            if (nc != null) {
                conn.setOrderstep(nc.getConnectionState());
                conn.getOrderstep();
                dud.append(" - connection found, ");
            }
            else {
                dud.append(" - NO connection found, ");
            }
        }
        dud.append("order step is ");
        dud.append(conn.getOrderstep());

        if (log.isInfoEnabled()) {
            log.info("{}", dud.toString());
        }
        log.info("modifyConnection --end--" );
        return rsp;
    }

    private Map getPowerDetails(TPData tp) {
        // Resolves the NPR component id of the TP's NE through a DAO bean looked up by name. It
        // then asks PortMgmtUtil for the power admin states of the cards serving that TP name, and
        // returns the raw map.
        NCBrowserJdbcDao connBrowserDao = OTNSpringWrapper.getBean("otnNcBrowserDao",NCBrowserJdbcDao.class);
        //get the nprComponentId
        String nprNeId = connBrowserDao.getNprComponentIdUsingNodeId(tp.getNeId());
        DEFAULT_LOG.debug("nprNeId {} ",nprNeId);

        //get the tpname
        String tpName = tp.getTpName();
        DEFAULT_LOG.debug("tpname {} ",tpName);

        PortMgmtUtil portMgmtUtil = OTNSpringWrapper.getBean("portMgmtUtil",PortMgmtUtil.class);
        Map data = portMgmtUtil.getPowerAdminStateForCards(nprNeId,tpName);
        DEFAULT_LOG.info("power card value {} ",data);
        return data;
    }

    private void validateRerouteForPce(NetworkConnection theOriginalNetworkConnection, ProvisionableRsp rsp, Logger log,
            StringBuilder dbg) {
        // Refuses a reroute of a non-primary member of a CP or MP integ group whose highest-level
        // member has an OTU rate. It reports through status 12 and the failure message on rsp.
        log.debug("Entering validateRerouteForPce, conn is {}",theOriginalNetworkConnection);
        if(theOriginalNetworkConnection.getNcGroupId() > 0) {
        	OtnNcgroup otnNcGroup = otnNcGroupUtil.getNcGroupByNcGroupId(theOriginalNetworkConnection.getNcGroupId());

            if(otnNcGroup != null && (otnNcGroup.getGroupclass() == NcGroupClass.GClassOduOtuPhotonicCPInteg ||
                    otnNcGroup.getGroupclass() == NcGroupClass.GClassOduOtuPhotonicMpInteg) && 
                    theOriginalNetworkConnection.getConnectionLevel() != ConnectionLevel.ClPrimary.ordinal()) {
                List<OtnNetworkconnection> ncs = genericOtnNcUtil.getSortedConnsByNcGroupIdAscByConnLevel(theOriginalNetworkConnection.getNcGroupId());
                // ncs is sorted by ascending connection level, so the last entry has the highest
                // level. For example, for members at levels 0, 1 and 2 where the level-2 member is
                // OTU, the error names the level-0 connection.
                if(!ncs.isEmpty() && ConnectionRate.isOTURate(ncs.get(ncs.size() - 1).getConnectionrate())) {
                    String[] errorParams = new String[1];
                    errorParams[0] = ncs.get(0).getConnectionname();

                    rsp.setResponseStatus(12);

                    OtnI18nMessage msg = getI18nMessageFactory().otnI18nMessage("I18N_INVALID_MODIFY_ROUTE_ON_NON_PRIMARY_CONNECTION", errorParams);
                    rsp.setResponseFailed(msg);

                    StringBuilder dud = new StringBuilder(1000);
                    dud.append(dbg);
                    dud.append(" ** denied: ");
                    dud.append(msg.getMessage());
                    dud.append(" ");
                    if (log.isErrorEnabled()) {
                        log.error("{}", dud.toString());
                    }
                }
            } 
        }        
    }

    /**
     * This method will provide information if given TP belong to faked TP port or not
     */
    private boolean isFakedTPonINVMUXPack(TPData tp, TPResolver tpResolver) {
        boolean isFaked = false;
        // A ptpId of 0 or less skips the parent lookup and leaves ptp null, so the D5X500 rule
        // below cannot match.
        long ptpId = tp.ptpId;
        TPData ptp=null;
        try {
            if (ptpId > 0) {
                ptp = tpResolver.retrieveTP(ptpId);
            }
            // Because && binds tighter than ||, any name containing "-L1_L2-" is faked. An
            // OTU4HALF- name is faked only with suffix -2 to -5: "OTU4HALF-1-3" is faked,
            // "OTU4HALF-1-1" is not.
            if (tp != null && (tp.tpName.contains("-L1_L2-") || (tp.tpName.startsWith("OTU4HALF-")) && 
                    (tp.tpName.endsWith("-2") || tp.tpName.endsWith("-3") || 
                            tp.tpName.endsWith("-4") || tp.tpName.endsWith("-5")))) {
                isFaked = true;
            } else if (tp != null && ((tp.tpType == 1 && tp.tpName.contains("_"+tp.getPtpId())) ||
                    (tp.tpType == 2 && tp.tpName.endsWith("_"+tp.getTpId())))) {

                // A type-1 name containing "_" plus ptpId, or a type-2 name ending in "_" plus
                // tpId, is not faked; for example type 2, tpId 7, name "X_7".
                isFaked = false;
            }

            else if (tp != null && tp.tpType == 1 && tp.tpName.indexOf("-CH") > 0 && ptpId > 0 && 
                    ptp != null && ptp.tpName.startsWith("D5X500") && 
                    ptp.tpName.indexOf("-L") > 0) {
                // CTP on D5x500 is fake TP
                isFaked = true;
            }
        }catch(Exception e) {
            // Any exception, including a failed parent lookup, is logged and the TP is reported as
            // not faked.
            DEFAULT_LOG.error("Exception: {}",e.getStackTrace());
        }

        return isFaked;
    }

    /**
     * Denies a frequency change when the connection has a single server connection
     * that is associated to an NPR TL (direct link).
     */
    private void validateForDirectLinkFreqChange(Logger log, ProvisionableRsp rsp, List<NetworkConnection> serverConnections, StringBuilder dbg, BooleanHolder isFreqChange) {
        // Define the otrSignal server connection count
        int SingleOtSigServer = 1;
        
        // The check applies only to a frequency change with exactly one server connection. That
        // server having an associated NPR TL id above 0 sets status 12 and the failure. With zero
        // servers, or two or more, nothing is set.
        log.debug("#### serverConnections size : {}", serverConnections.size());
        // If there are multiple otrSignal connections the count is always more than 1
        // check for the direct connection

        if(isFreqChange.value && serverConnections.size() == SingleOtSigServer) {
            if(serverConnections.get(0).getAssociatednprtlid() > 0) {
                rsp.setResponseStatus(12);

                OtnI18nMessage msg = getI18nMessageFactory().otnI18nMessage("I18N_INVALID_FREQ_CHANGE_REROUTE_NOT_ALLOWED");
                rsp.setResponseFailed(msg);

                StringBuilder dud = new StringBuilder(1000);
                dud.append(dbg);
                dud.append(" ** denied: ");
                dud.append(msg.getMessage());
                dud.append(" ");
                if (log.isErrorEnabled()) {
                    log.error("{}", dud.toString());
                }
            }            
        }
    }

    /**
     * Much of this is already unrolled to the debug and info logs, so just
     * show the user requested params.
     */
    public String toStringService(WdmRequest req, Provisionable p) {
        // Builds a one-line summary of service name, request id, each endpoint present and the
        // external rate string, or "null" when the request has no rate.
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
            dud.append(tp.toString());
            dud.append("] ");
        }

        tp = p.getTP_A2();
        if (tp != null) {
            dud.append("portA2[");
            dud.append(tp.toString());
            dud.append("] ");
        }

        tp = p.getTP_Z1();
        if (tp != null) {
            dud.append("portZ1[");
            dud.append(tp.toString());
            dud.append("] ");
        }

        tp = p.getTP_Z2();
        if (tp != null) {
            dud.append("Z2[");
            dud.append(tp.toString());
            dud.append("] ");
        }

        dud.append("rate(");
        Wdm_LayerRate lr = p.getConnectionrate();
        if (lr == null) {
            dud.append("null");
        }
        else {
            dud.append(lr.toExternalString());
        }
        dud.append(") ");

        return dud.toString();
    }

    /**
     * @return the mdlProvHelper
     */
    public MDLTpProvisioningHelper getMdlProvHelper() {
        return mdlProvHelper;
    }

    /**
     * @param mdlProvHelper the mdlProvHelper to set
     */
    public void setMdlProvHelper(MDLTpProvisioningHelper mdlProvHelper) {
        this.mdlProvHelper = mdlProvHelper;
    }

    /**
     * @return the switchDataVerifier
     */
    public OtnAsonSncSwitchManager getSwitchDataVerifier() {
        return switchDataVerifier;
    }

    /**
     * @param switchDataVerifier the switchDataVerifier to set
     */
    public void setSwitchDataVerifier(OtnAsonSncSwitchManager switchDataVerifier) {
        this.switchDataVerifier = switchDataVerifier;
    }

    public boolean isProtectionTypeChanged(Provisionable p, ConnectionData_T connData) {
        // The stored protection type is mapped the way the UI shows it. PT_OLP and PT_SILVER stay
        // as they are, and any other value is compared as PT_PLATINUM. A null UI value means no
        // change; UI PT_SILVER against stored PT_OLP means a change.
        Wdm_ProtectionType protTypeFromUI = p.getProtectiontype();
        //using reverse map to get the actual protection type as there in connIR
        Wdm_ProtectionType protTypeFromServer = Wdm_ProtectionType.from_int(connData.protectionType.value());
        Wdm_ProtectionType protTypeForUI = protTypeFromServer;
        if(protTypeFromServer != Wdm_ProtectionType.PT_OLP && protTypeFromServer != Wdm_ProtectionType.PT_SILVER){
            protTypeForUI = Wdm_ProtectionType.PT_PLATINUM;
        }
        if (protTypeFromUI != null && protTypeFromUI.value() != protTypeForUI.value()){
            return true;
        }
        return false;
    }

    /**
     * Update the linkType for default route calculation
     *
     */
    public RoutingData_T updateLinkTypeForCurrentToNominal(RoutingData_THolder rDataHolder) {

        // The holder's current value is returned unchanged if anything below throws.
        RoutingData_T routingData_T = rDataHolder.value;

        try {
            HelperRoutingData_T hlpr = new HelperRoutingData_T(rDataHolder);
            com.lucent.oms.xml.routingData.RoutingData_T xml = hlpr.getRouteData();
            Constraints constraints = xml.getConstraints();
            SegmentEndsList[] segmentEndsList = constraints.getSegmentEndsList();
            // Only the LC entries of the first segment-ends list are switched to LT_LCC; other
            // lists are left as they are.
            if (segmentEndsList != null && segmentEndsList.length > 0)
            {
                SegmentEndsList segmentEnds = segmentEndsList[0];
                LcList[] lclist          = segmentEnds.getLcList();
                if (lclist != null)
                {
                    for(int x = 0; x < lclist.length; x++)
                    {
                        lclist[x].setLinkType(LinkType_T.LT_LCC);
                    }
                }
            }
            // The edited XML is written back and the struct is regenerated from it.
            hlpr.setRouteData(xml);
            RoutingData_T updatedRoutingData = hlpr.getRoutingData(false);
            routingData_T = updatedRoutingData;
        }catch(Exception ee)
        {
            DEFAULT_LOG.error("{}.updateLinkTypeForCurrentToNominal ** exception", ee);
        }

        return routingData_T;
    }

    /**
     * Enhanced Protection type can be OMS Protection or OCH Protection.
     * OCH protection is returned when an OTU connection of the group (or, without a group,
     * the connection itself) is OPSA protected, otherwise OMS protection.
     */
    String getEnhancedProtectionType(NetworkConnection theOriginalNc) {
        DEFAULT_LOG.debug("getEnhancedProtectionType entered");
        // Defaults to OMSProtection. In a group, any OTU-rate member that is server protected by
        // OPSA gives OCHProtection.
        String retVal = "OMSProtection";
        if (theOriginalNc.getNcGroupId() > 0) {

            long ncGroupId = theOriginalNc.getNcGroupId();
            List<OtnNetworkconnection> ncList = genericOtnNcUtil.getNcsByNcGroupId(ncGroupId);
            for (OtnNetworkconnection svrNc : ncList) {
                if (ConnectionRate.isOTURate(svrNc.getConnectionrate())) {
                    DisplayProtectionType dpt = svrNc.getDisplayprotectiontype();
                    if (dpt == DisplayProtectionType.DptServerProtectedOpsa) {
                        retVal = "OCHProtection";
                    }
                }
            }
        } else {
            // Without a group, the connection's own display protection type is compared with the
            // ordinals of server-protected OPSA and OPSA.
            DEFAULT_LOG.debug("getEnhancedProtectionType for OCH servcie: displayPT: {}",theOriginalNc.getDisplayProtectionType());
            int dpt = theOriginalNc.getDisplayProtectionType();
            if (dpt==DisplayProtectionType.DptServerProtectedOpsa.ordinal() || dpt==DisplayProtectionType.DptOpsa.ordinal()) {
                retVal = "OCHProtection";
            }
        }
        DEFAULT_LOG.debug("getEnhancedProtectionType return {}",retVal);
        return retVal;
    }

    public DelegatorHelper getDelegatorHelper() {
        return delegatorHelper;
    }

    public void setDelegatorHelper(DelegatorHelper delegatorHelper) {
        this.delegatorHelper = delegatorHelper;
    }

}
