/*
 * Serves northbound requests on existing network connections. For changes, it reads a connection's
 * order details over the workflow-manager CORBA interface, folds the request's changes into a
 * Provisionable and hands it to a modify, modify-parameters or ASAP helper. It also answers
 * lookups by invariant id, id, name or associated connection, and returns transmission data, route
 * topology and free time slots. Both modify flows run in the same order: fetch the order detail,
 * build the Provisionable from the holder helpers, resolve TPs, apply the changes, then delegate.
 * Connection lookups go through the injected ConnectionBrowser or the JDBC DAO. During SNC soft
 * reroute, per-role LCC ids are kept in lccIdListMap while link connections are derived, and are
 * read back when the routing constraints are rebuilt.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.ason.common.OtnAsonSncSwitchManager;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.corba.servers.Wdm_WorkFlowManager_I;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.GenericConnectionBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params.NeTxParameterFactory;
import com.belvevan.oms1350.wdm.appserver.helpers.endPoint.TPResolver;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.MDLTpProvisioningHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.appserver.utils.MessageHeaderHelper;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.LinkConnection;
import com.belvevan.oms1350.wdm.common.model.NbiAvailableTimeSlotData;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizRoutingMode;
import com.belvevan.oms1350.wdm.common.model.nbi.LcData;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiModifyParamReq;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiModifySNCReq;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiProvisionableResponse;
import com.belvevan.oms1350.wdm.common.util.Debug;
import com.lucent.oms.idl.connectionDefs.ConnectionAdminData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionAdminData_THolder;
import com.lucent.oms.idl.connectionDefs.ConnectionCategory_T;
import com.lucent.oms.idl.connectionDefs.ConnectionData_T;
import com.lucent.oms.idl.connectionDefs.ConnectionData_THolder;
import com.lucent.oms.idl.connectionDefs.TransmissionData_T;
import com.lucent.oms.idl.connectionDefs.TransmissionData_THolder;
import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.idl.orderDefs.OrderData_T;
import com.lucent.oms.idl.orderDefs.OrderData_THolder;
import com.lucent.oms.idl.orderDefs.ProvReqType_T;
import com.lucent.oms.idl.routeDefs.RoutingData_T;
import com.lucent.oms.idl.routeDefs.RoutingData_THolder;
import com.lucent.oms.idl.scheduleDefs.ScheduleData_T;
import com.lucent.oms.idl.scheduleDefs.ScheduleData_THolder;
import com.lucent.oms.xml.routingData.LcList;
import com.lucent.oms.xml.routingData.types.ChannelProtectionType_T;
import com.lucent.oms.xml.routingData.types.ChannelServerProtectionType_T;
import com.lucent.oms.xml.routingData.types.DirectionComponentType_T;
import com.lucent.oms.xml.routingData.types.LinkFlag_T;
import com.nokia.nfmt.CORBA.BooleanHolder;
import com.nokia.nfmt.provisioning.delegator.helper.DelegatorHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * This class provides ability to perform Modify connection param.
 * <P>
 * <UL>
 *  <LI>add Remove Protection,
 *  <LI>Soft Reroute
 *  <LI>Available TimeSlot retrieval,
 * </UL>
 * </P>
 */
public class NbiModifyConnParamServiceHelper extends WdmCorbaBeanPropertiesImpl
{

    /**
     * Class logger for entry traces, the step-by-step routing-constraint traces and the exception
     * reports of the three modify methods; the retrieval methods log their errors to the request's
     * own logger instead.
     */
    static final Logger DEFAULT_LOG =  LoggerFactory.getLogger(NbiModifyConnParamServiceHelper.class);
    
    /**
     * Named logger, not tied to this class, that receives the full field dump of the holders
     * filled by getConnectionOrderDetail in nbiRetrieveConnection; that dump is built only when
     * this logger has debug enabled.
     */
    static final Logger INTERFACE_LOG = LoggerFactory.getLogger("interface.log");

    /**
     * NE browser handed to every TPResolver created here and to ModifyConnectionServiceHelper; set
     * through setOtnNEBrowser.
     */
    private NEBrowser neBrowser = null;

    /**
     * TP browser bean read through getTpBrowser() when TPResolver and
     * ModifyConnectionServiceHelper are set up.
     */
    private TPBrowserService tpBrowser = null;
    /**
     * LCC ids per role, under the keys "Service" and "Protection". updateLccIdListMap fills it
     * while deriveLc handles a soft-reroute request, and the soft branch of nbiModifySnc reads it.
     * It belongs to the instance and no method here removes entries, so ids recorded by earlier
     * soft-reroute calls on the same object stay in the lists, and repeated ids are kept.
     */
    private Map <String, ArrayList <Long>> lccIdListMap = new HashMap <String, ArrayList <Long>>();
   

    /**
     * JDBC DAO behind the id, name, associated-connection, link-connection and time-slot lookups.
     * It must be set before those methods run, and before nbiModifySnc receives LC data, because
     * it is called directly there.
     */
    private GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao = null;

    /**
     * @return the otnConnBrowserJdbcDao
     */

    public GenericConnectionBrowserJdbcDao getOtnConnBrowserJdbcDao() {
        return otnConnBrowserJdbcDao;
    }
    
    /**
     * @param otnConnBrowserJdbcDao
     *            the otnConnBrowserJdbcDao to set
     */
    public void setOtnConnBrowserJdbcDao(GenericConnectionBrowserJdbcDao otnConnBrowserJdbcDao) {
        this.otnConnBrowserJdbcDao = otnConnBrowserJdbcDao;
    }

    /** bean property: mdlProvHelper */
    private MDLTpProvisioningHelper mdlProvHelper;

    /**
     * @return the MDLTpProvisioningHelper object
     */
    public com.belvevan.oms1350.wdm.appserver.helpers.tp.MDLTpProvisioningHelper getMdlProvHelper() {
        return mdlProvHelper;
    }

    /**
     * @param mdlProvHelper
     *            the MDL TP Provisioning Helper to set
     */
    public void setMdlProvHelper(
            com.belvevan.oms1350.wdm.appserver.helpers.tp.MDLTpProvisioningHelper mdlProvHelper) {
        this.mdlProvHelper = mdlProvHelper;
    }

    /**
     * Maps NBI connection parameter names and values to internal ones for
     * checkConnectionParametersProperties; while it is unset, names and values pass through
     * unchanged.
     */
    Properties connParamProperties;

    public Properties getConnParamProperties() {
        return connParamProperties;
    }

    public void setConnParamProperties(Properties connParamProperties) {
        this.connParamProperties = connParamProperties;
    }

    /**
     * Injected by Spring from the named bean; nbiModifySnc passes it to
     * ModifyConnectionServiceHelper as the switch data verifier.
     */
    @Autowired
    @Qualifier("OtnAsonSwitchManagerImpl")
    private OtnAsonSncSwitchManager gmreSwitchManager;

    /**
     * @param otnConnBrowser
     *            ConnectionBrowser to set
     */

    @Autowired
    @Qualifier("otnConnBrowser")
    public void setConnectionBrowser(ConnectionBrowser otnConnBrowser) {
        // Spring injects the qualified bean here. The field it fills serves
        // getConnectionBrowser(), which the invariant-id lookups, transmission-data retrieval,
        // time-slot retrieval and route topology all use.
        browser = otnConnBrowser;
    }

    /** bean property: browser */
    private ConnectionBrowser browser;

    /**
     * Returns object of type Browser.
     *
     * @return ConnectionBrowser object
     */

    public ConnectionBrowser getBrowser() {
        return browser;
    }

    /**
     * Returns object of type Browser.
     *
     * @return ConnectionBrowser object
     */

    public ConnectionBrowser getConnectionBrowser() {
        // Returns the same object as getBrowser(); the lookup methods below go through this
        // accessor.
        return this.getBrowser();
    }

    /**
     * @param otnNEBrowser
     *            the NEBrowser to set
     */
    public void setOtnNEBrowser(NEBrowser otnNEBrowser) {
        this.neBrowser = otnNEBrowser;
    }

    /**
     * @return the NEBrowser
     */
    public NEBrowser getOtnNEBrowser() {
        return neBrowser;
    }

    /**
     * @return the TPBrowserService
     */

    public TPBrowserService getTpBrowser() {
        return tpBrowser;
    }

    /**
     * @param tpBrowser
     *            the TPBrowserService to set
     */

    public void setTpBrowser(TPBrowserService tpBrowser) {
        this.tpBrowser = tpBrowser;
    }

    /** bean property: otnConnBrowser */
    NetworkConnectionBrowser otnConnBrowser = null;

    /**
     * @param otnConnBrowser
     *            OtnConnBrowser to set
     */

    public void setOtnConnBrowser(NetworkConnectionBrowser otnConnBrowser) {
        this.otnConnBrowser = otnConnBrowser;
    }

    /**
     * Returns object of type Browser.
     * 
     * @return NetworkConnectionBrowser object  returns object of type Browser.
     
     */

    public NetworkConnectionBrowser getOtnConnBrowser() {
        return otnConnBrowser;
    }

    /**
     * Modifies the parameters of a connection as requested from the NBI.
     *
     * @param req
     *            is object of type WdmRequest . The context holding the data to
     *            be used.
     * @param invariantConnId
     *            invariantConnId of type String .
     * @param data
     *            NbiModifyParamReq object .
     * @param tpBrowser
     *            TPBrowserService object .
     * @param netConn
     *            NetworkConnection object .
     * @return response type WdmResponse.   return  value is of 
     *  type WdmResponse .
     
     */

    public WdmResponse nbiModifyConnection(WdmRequest req, String invariantConnId,
            NbiModifyParamReq data, TPBrowserService tpBrowser, NetworkConnection netConn) {

        /*
         * Always create the response object
         */
        ProvisionableRsp rsp = new ProvisionableRsp(req);

        HelperRoutingData_T routeData_hlpr = null;
        HelperConnectionData_T connectionData_hlpr = null;
        HelperTransmissionData_T txData_hlpr = null;
        HelperConnectionAdminData_T connAdminData_hlpr = null;
        OrderData_T orderData = null;
        RoutingData_T routeData = null;
        ScheduleData_T scheduleData = null;
        ConnectionData_T connectionData = null;
        TransmissionData_T txData = null;
        ConnectionAdminData_T connAdminData = null;
        if (DEFAULT_LOG.isDebugEnabled()) {
        DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:Entering nbiModifyConnection in Helper with invariantConnId :{}", invariantConnId);
        }
        // The local host name goes into the CORBA message header. It is fetched before the try, so
        // a failure here reaches the caller instead of becoming a failed response.
        String hostip = getWdmCorbaInterface().getLocalHostname();
        StringBuilder dbg = new StringBuilder(100);

        /*
         * Perform integer conversion of the ids once here.
         */
        try {

            // A non-numeric invariantConnId throws NumberFormatException here, and the Throwable
            // catch turns it into a failed ProvisionableRsp before any remote call is made.
            long invariantConnIdv = Long.parseLong(invariantConnId);

            /*
             * Get the details of the connection
             */
            long orderId =netConn.getOrderId();
            // Order and connection identity come from netConn, not from invariantConnId; a null
            // netConn throws NullPointerException on the first getter and is reported as a failed
            // response.
            long connId = netConn.getId();

            String orderNum = netConn.getOrderNumber();
            // Empty CORBA holders act as out parameters; getConnectionOrderDetail fills each value
            // field, and the code below reads them back.
            OrderData_THolder oDataHolder = new OrderData_THolder();
            ConnectionData_THolder cDataHolder = new ConnectionData_THolder();
            RoutingData_THolder rDataHolder = new RoutingData_THolder();
            ScheduleData_THolder sDataHolder = new ScheduleData_THolder();
            ConnectionAdminData_THolder cAdminDataHolder = new ConnectionAdminData_THolder();
            TransmissionData_THolder tDataHolder = new TransmissionData_THolder();
            BooleanHolder createServerGroup = new BooleanHolder();
            Wdm_WorkFlowManager_I wfm = new Wdm_WorkFlowManager_I(getWdmCorbaInterface());
            // The header carries the NBI user id and the operation label, and its refNum is set
            // from the request id on the next lines.
            MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip, wfm.getModuleName(),data.getUserId(), "getOrderDetails");

            String requestId = data.getRequestId();
            // The request id must parse as a long; a non-numeric id throws NumberFormatException
            // before the CORBA call and ends in the catch.
            hdr.refNum = Long.parseLong(requestId);
            // PRT_MDFY_IE_PATH is the request type under which the order detail is read;
            // nbiRetrieveConnection uses PRT_MDFY_PENDING_PATH instead.
            ProvReqType_T provReqType = ProvReqType_T.PRT_MDFY_IE_PATH;
            
            // A single remote call fills all six holders and createServerGroup for the given order
            // id, connection id and order number; a CORBA exception or any other failure jumps to
            // the catch.
            wfm.getWorkFlowManager_I().getConnectionOrderDetail(hdr, oDataHolder, cDataHolder, cAdminDataHolder, tDataHolder, rDataHolder, sDataHolder, createServerGroup, orderId, connId, orderNum, provReqType);

            /*
             * Helpers for the data
             */
            connectionData_hlpr = new HelperConnectionData_T(cDataHolder);
            // The helpers are built over the holders themselves, and the raw values are then read
            // out of the same holders.
            connAdminData_hlpr = new HelperConnectionAdminData_T(cAdminDataHolder);
            routeData_hlpr = new HelperRoutingData_T(rDataHolder);
            txData_hlpr = new HelperTransmissionData_T(tDataHolder);

            // The raw IDL structures are kept for the final modifyConnectionParams call.
            // connectionData is later changed in place for assurance and misc parameters, and
            // txData is rebuilt from the helper.
            connectionData = cDataHolder.value;
            orderData = oDataHolder.value;
            routeData = rDataHolder.value;
            scheduleData = sDataHolder.value;
            txData = tDataHolder.value;
            connAdminData = cAdminDataHolder.value;

            /*
             * Assemble the provisionable object with all the data
             */
            Provisionable p = connectionData_hlpr.getProvisionable();

            // The Provisionable is filled from the helpers in this order: routing constraints,
            // transmission parameters, customer name, order step, then service rate.
            p.setRoutingConstraints(routeData_hlpr.getRoutingConstraintDataMap());

            p.setTransmissionParameters(txData_hlpr.getTransmissionParameters());
            p.setCustomername(connAdminData_hlpr.getCustomerName());
            p.setOrderstep(connAdminData_hlpr.getStopState());
            // The service rate starts as the container. A trail replaces it with the external
            // string of the connection rate; a non-trail replaces it with the signal type when
            // there is one, so a non-trail without a signal type keeps the container.
            p.setServicerate(txData_hlpr.getContainer());
            
            if (p.isTrail())
            {
            	p.setServicerate(p.getConnectionrate().toExternalString());
            }
            else
            {
            	String signalType = txData_hlpr.getSignalType();
            	if (signalType != null)
            	{
            		p.setServicerate(signalType);
            	}
            }
            /*
             * add the identification attributes based on the Id type
             */

            p.setConnectionid(connId);
            p.setOrderid(orderId);
            p.setOrdernumber(orderNum);
            DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:setting operation value ");
            // Marks the request as a parameter modification and as a deploy request before the
            // Provisionable is handed on.
            p.setOperation("modifyparam");
            DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:setting Deploy Request value ");
            p.setDeployRequest(true);
            
            // Grid type and associated id are copied from the NBI-side connection onto p.
            if (netConn != null)
            {
                p.setgridType(netConn.getGridtype());
                p.setassociatednprtlide(netConn.getAssociatednprtlid());

            }

            /*
             * Add the connection to the response
             */
            rsp.setConnection(p);

            /*
             * Properly check for the TPs attached. Some connections may not
             * have TP data populated (your provisionable)
             */

            TPResolver tpResolver = new TPResolver();
            // TP resolution fills endpoint data on p. It must run before the timer conversion
            // below, which reads card names from TP_A1 and TP_Z1.
            tpResolver.setOtnNEBrowser(this.getOtnNEBrowser());
            tpResolver.setTpBrowser(this.getTpBrowser());

            tpResolver.update(p);


            // Wraps the current transmission parameter list so single timers can be read and
            // replaced, and the whole set exported again as a new list.
            TransmissionParamConfigurationImpl tx = new TransmissionParamConfigurationImpl(p.getTransmissionParameters());

            /**
             * Map the NMS delay timer into real values.
             */

            String ssfdelay = tx.getSSFDelayTimer();
            // Each stored timer is converted to its GUI value only when present. The SSF delay and
            // client port hold-off conversions also take the A and Z card names; the CSF delay
            // conversion does not.
            if (ssfdelay != null) {
                tx.setSSFDelayTimer(NeTxParameterFactory.getValueForGUI(ssfdelay, "ssfDelayTimer", p.getTP_A1().cardName,p.getTP_Z1().cardName));    
                            }

            String csfdelay = tx.getCSFDelayTimer();
            if (csfdelay != null) {
                tx.setCSFDelayTimer(NeTxParameterFactory.getValueForGUI(csfdelay, "CsfDelayTimer"));
            }

            String clientportholdoff = tx.getClientPortHoldoffTimer();
            if (clientportholdoff != null){
                tx.setClientPortHoldoffTimer(NeTxParameterFactory.getValueForGUI(clientportholdoff,"ClientPortHoldoffTimer",p.getTP_A1().cardName,p.getTP_Z1().cardName));
            }

            ArrayList < Object > list = tx.getTransmissionParamList();
            for (int i = 0; i < list.size(); i++) {
                ((NeTxParameter) list.get(i)).getName();
            }

            // The empty map is replaced at once by the request's map. Each NBI entry then
            // overwrites or adds the parameter of that name through setTransmissionParameter, so
            // request values win over stored ones; a null request map throws at entrySet and fails
            // the request.
            Map <String, String> transParams = new HashMap <String, String> ();
            transParams = data.getTransmissionParameters();

            Set <Map.Entry <String, String>> entrySet = transParams.entrySet();
            for (Map.Entry <String, String> entry : entrySet) {
                String key = entry.getKey();
                String value = entry.getValue();
                tx.setTransmissionParameter(key, value);
            }

            // The merged list is pushed back into the helper before getTransmissionData_T, so the
            // txData sent onward reflects the NBI changes, and p gets the same list.
            ArrayList < Object > newList = tx.getTransmissionParamList();
            txData_hlpr.transmissionParameterList = newList;
            txData =txData_hlpr.getTransmissionData_T();
            p.setTransmissionParameters(newList);

            if(DEFAULT_LOG.isDebugEnabled())
            {
                DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:New  Transmission Param list :name is : {}", newList.size());
            }

            // Assurance parameters merge with request values taking precedence; stored values are
            // added only for names the request did not give. Example: stored {A=1, B=2} and
            // request {B=5} give {A=1, B=5}. Stored values are put into the map returned by
            // data.getAssuranceParameters(), and each is cast to String, so a non-String value
            // throws ClassCastException and fails the request.
            Map <String, Object> oldAssuranceParams = p.getAssuranceParameters();
            Map <String, String> assuranceParams = new HashMap <String, String> ();
            assuranceParams = data.getAssuranceParameters();

            Set <Map.Entry <String, Object>> oldAssurancSet = oldAssuranceParams.entrySet();
            for (Map.Entry <String, Object> entry : oldAssurancSet) {
                String paramName = entry.getKey();
                String value = (String) entry.getValue();
                if(DEFAULT_LOG.isDebugEnabled())
                {
                    DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: Assurance Param list :name is : {}", paramName);
                }
                if (!assuranceParams.containsKey(paramName)) {
                    assuranceParams.put(paramName, value);
                }

            }

            // The array length equals the merged map size and i indexes it in HashMap iteration
            // order, so the element order is unspecified but every slot is filled; the same pairs
            // also go into a map for p.
            NameAndValueString_T[] newAssuranceParams = new NameAndValueString_T[assuranceParams.size()];
            Map <String, Object> newAssuranceParamMap = new HashMap <String, Object> ();
            int i = 0;
            Set <Map.Entry <String, String>> assuranceParamsSet = assuranceParams.entrySet();

            for (Map.Entry <String, String> entry : assuranceParamsSet) {
                String paramName = entry.getKey();
                String value = entry.getValue();
                newAssuranceParams[i] = new NameAndValueString_T(paramName, value);
                newAssuranceParamMap.put(paramName, value);
                i++;
            }

            // Written into connectionData in place, so the IDL structure passed to
            // modifyConnectionParams carries the merged assurance set.
            connectionData.assuranceParameters = newAssuranceParams;
            p.setAssuranceParameters(newAssuranceParamMap);


            NameAndValueString_T[] oldMiscConnParams;
            // Misc connection parameters follow the same merge rule as assurance parameters, but
            // the stored pairs come from the IDL array rather than from p; a null array throws at
            // its length and fails the request.
            oldMiscConnParams = connectionData.miscConnectionParameters;

            Map <String, String> miscConnParams = new HashMap <String, String> ();
            miscConnParams = data.getMiscConnectionParameters();


            for (int j = 0; j < oldMiscConnParams.length; j++) {
                String paramName = oldMiscConnParams[j].name;
                Object value = oldMiscConnParams[j].value;
                DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: MiscConnection Param list :name is : {}", paramName);
                

                if (!miscConnParams.containsKey(paramName)) {
                    miscConnParams.put(paramName, (String) value);
                }
            }

            // The array is rebuilt from the merged map in iteration order and replaces
            // connectionData.miscConnectionParameters.
            NameAndValueString_T[] newMiscConnParams = new NameAndValueString_T[miscConnParams.size()];
            i = 0;
            Set <Map.Entry <String, String>> miscConnParamsSet = miscConnParams.entrySet();
            for (Map.Entry <String, String> entry : miscConnParamsSet) {
                String paramName = entry.getKey();
                String value = entry.getValue();
                newMiscConnParams[i] = new NameAndValueString_T(paramName, value);
                i++;
            }

            connectionData.miscConnectionParameters = newMiscConnParams;
            Map<String, String> connParams_recevied = new HashMap<String, String>();
            Map<String, String> connParams = new HashMap<String, String>();
            // Both the names and the values of the request's connection parameters go through
            // checkConnectionParametersProperties. Example: with the property foo=bar, the entry
            // foo=foo becomes bar=bar, while x=y stays x=y. If two names map to the same target,
            // the one iterated later wins.
            connParams_recevied = data.getConnectionParameters();
            
            DEFAULT_LOG.debug ("connParams_recevied size{}",connParams_recevied.size());
            
            // Map received names and values through the configured connection parameter properties
            Set<Map.Entry<String, String> > entrySetValues = connParams_recevied.entrySet(); 
                       
            for (Map.Entry<String, String> entry2 : entrySetValues) {      
             
                String paramName = entry2.getKey();
                String value = entry2.getValue();
                String paramName2 = checkConnectionParametersProperties(paramName);  
                String value2 = checkConnectionParametersProperties(value);
                connParams.put(paramName2, value2);       
                                          
            }
            
            DEFAULT_LOG.debug ("NbiModifyConnParamServiceHelper:connParams_recevied {}",connParams.size());
            // Only the first key matching connectionName, ignoring case, renames p. The match is
            // made after mapping, so a property that maps some other name to connectionName also
            // triggers it.
            if(connParams != null && connParams.size() > 0) {
                Set<Map.Entry<String, String> > connParamsSet = connParams.entrySet(); 
                    
                for (Map.Entry <String, String> entry: connParamsSet) {                    
                    String paramName = entry.getKey();
                    if(paramName.equalsIgnoreCase("connectionName")) {
                        String value = entry.getValue();
                        p.setConnectionname(value); 
                        break;
                    }
                }
            }

             
            // The modify-parameters helper receives the mapped NBI parameters, the CORBA interface
            // and the message factory, then the IDL structures read above, with connectionData and
            // txData carrying the merges.
            ModifyConnectionParamServiceHelper helper = new ModifyConnectionParamServiceHelper();
            helper.setNbiConnParams(connParams);
            helper.setWdmCorbaInterface(this.getWdmCorbaInterface());
            helper.setI18nMessageFactory(this.getI18nMessageFactory());

            // A second helper is built over the same admin holder and receives p's customer name
            // before the delegated call.
            HelperConnectionAdminData_T adminHelper = new HelperConnectionAdminData_T(cAdminDataHolder);
            adminHelper.setCustomerName(p.getCustomername());
        	
            // The delegated helper's response is returned directly; rsp is returned only from the
            // catch.
            return helper.modifyConnectionParams(req, p, orderData, connectionData, connAdminData, txData, routeData, scheduleData);

        } catch (Throwable t) {
            // Any Throwable, including NumberFormatException, NullPointerException and CORBA
            // errors, becomes an internationalized failure on rsp and is logged with the
            // throwable.
            OtnI18nMessage err = this.getI18nMessageFactory().otnI18nMessage(t);
            rsp.setResponseFailed(err);
            dbg.append(" ** exception failed: ");
            dbg.append(err.getMessage());
            DEFAULT_LOG.error("Exception Caught:{}", t);
            return rsp;
        }

    }

    /**
     * This API will verify if the connection is valid and this method will call
     * asap connection helper class to perform the normal ASAP operation.
     * 
     * @param req
     *            is object of type WdmRequest.
     * @param invariantConnId
     *            is object of type String.
     * @param data
     *            is object of type Map<String,String>, holding the operation.
     * @param netConn
     *            is object of type NetworkConnection.
     * @return the response of type {@link WdmResponse}
     */

    public WdmResponse nbiModifyAsapConnection(WdmRequest req, String invariantConnId, Map<String,String> data ,NetworkConnection netConn) {

        /*
         * Always create the response object
         */
        ProvisionableRsp rsp = new ProvisionableRsp(req);

        if (DEFAULT_LOG.isDebugEnabled()) {
			DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:Entering nbiModifyAsapConnection in Helper"
					+ " with invariantConnId :{}", invariantConnId);
		}
        // Fetched before the try, so a failure here propagates to the caller instead of producing
        // a failed rsp.
        String hostip = getWdmCorbaInterface().getLocalHostname();
        StringBuilder dbg = new StringBuilder(100);

        /*
         * Perform long conversion of the ids once here.
         */
        try {

            // Non-numeric ids fail here and end in the catch; the identity actually sent to the
            // ASAP helper comes from netConn.
            long invariantConnIdv = Long.parseLong(invariantConnId);

            /*
             * Get the details of the connection
             */
            long orderId =netConn.getOrderId();
            long connId = netConn.getId();
           


            String orderNum = netConn.getOrderNumber();
  

            // The ASAP helper gets the CORBA interface, the message factory and the network
            // connection browser. The filter carries the action type from the map's "operation"
            // entry, which is null when absent, plus the connection id, order id and order number.
            ASAPConnectionServiceHelper helper = new ASAPConnectionServiceHelper();

            helper.setWdmCorbaInterface(this.getWdmCorbaInterface());
            helper.setI18nMessageFactory(this.getI18nMessageFactory());
            helper.setConnBrowser(this.getOtnConnBrowser());
            ConnFilterParams params = new ConnFilterParams();
            params.setActiontype(data.get("operation"));
            params.setConnectionid(connId);
            params.setOrderid(orderId);
            params.setOrdernumber(orderNum);
            
            // The ASAP helper's response is returned as is; exceptions thrown before or inside it
            // become a failed rsp.
            return helper.asapConnection(req,params);
        } catch (Throwable t) {
            OtnI18nMessage err = this.getI18nMessageFactory().otnI18nMessage(t);
            rsp.setResponseFailed(err);
            dbg.append(" ** exception failed: ");
            dbg.append(err.getMessage());
            DEFAULT_LOG.error("Exception Caught:{}", t);
            return rsp;
        }

    }

    /**
     * This API will verify if the connection is valid and retrieve the
     * transmission parameters of the connection.
     * 
     * @param req
     *            is object of type WdmRequest.
     * @param invariantConnId
     *            is object of type String.
     * @return the response of type {@link NbiProvisionableResponse}
     */

    public NbiProvisionableResponse nbiRetrieveConnection(WdmRequest req, String invariantConnId)
    {

        // Errors in this method go to the request's logger, while entry traces use DEFAULT_LOG.
        Logger log = req.getLogger(); 
        if (DEFAULT_LOG.isDebugEnabled())
        {
        DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:Entering nbiRetrieveConnection in Helper with invariantConnId :{}", invariantConnId);
        }
        String hostip = getWdmCorbaInterface().getLocalHostname();
        StringBuilder dbg = new StringBuilder(100);
        StringBuilder data = new StringBuilder(8000);
        NbiProvisionableResponse response = new NbiProvisionableResponse();
        boolean isConnectionLogicalLink = false;
        /*
         * Perform long conversion of the ids once here.
         */
        try {
            long invariantConnIdv = Long.parseLong(invariantConnId);
            long orderId = 0l;
            long connId = 0l;
            String orderNum = "";
            
            // Zero and negative ids are rejected before any lookup. The thrown RuntimeException
            // leads the catch to set FAILURE with the message Invariant Conn Id is Invalid.
            if(invariantConnIdv <= 0l)
            {
                DEFAULT_LOG.error("NbiModifyConnParamServiceHelper:Throwing Exception as invariantconn id is not proper");
                throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 InvariantConnId");
            }
            NetworkConnectionBrowserResponse resp=null;
            try
            {
            // Any browser exception is replaced by the same RuntimeException, so callers see one
            // invalid-id outcome whether the lookup failed or found nothing.
            resp = getConnectionBrowser().getNetworkConnectionByInvariantConnId(invariantConnIdv);
            }
            catch(Exception e)
            {
                DEFAULT_LOG.error("NbiModifyConnParamServiceHelper:Invariant Conn Id is Invalid");
                 throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 InvariantConnId");
            }
            
            List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();
            
            if(resp == null)
            {
                DEFAULT_LOG.error("NbiModifyConnParamServiceHelper:Invariant Conn Id is Invalid");
                throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 InvariantConnId");
            }
            ncList = resp.getConnections();
            
            // A null response or an empty connection list is treated as an invalid id, like the
            // checks above.
            if (ncList == null || ncList.size() <= 0 )
            {
                DEFAULT_LOG.error("NbiModifyConnParamServiceHelper:Invariant Conn Id is Invalid");
                throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 InvariantConnId");
            }
            
            // Only the first matching connection is used. If it is null, the order id, connection
            // id and order number stay 0, 0 and empty for the detail call.
            NetworkConnection nc = ncList.get(0);
            
            if (nc != null)
            {
                orderId = nc.getOrderId();
                orderNum = nc.getOrderNumber();
                connId = nc.getId();
                isConnectionLogicalLink = nc.isLOPC();
            }
            OrderData_THolder oDataHolder = new OrderData_THolder();
            ConnectionData_THolder cDataHolder = new ConnectionData_THolder();
            RoutingData_THolder rDataHolder = new RoutingData_THolder();
            ScheduleData_THolder sDataHolder = new ScheduleData_THolder();
            ConnectionAdminData_THolder cAdminDataHolder = new ConnectionAdminData_THolder();
            TransmissionData_THolder tDataHolder = new TransmissionData_THolder();
            BooleanHolder createServerGroup = new BooleanHolder();
            Wdm_WorkFlowManager_I wfm = new Wdm_WorkFlowManager_I(this.getWdmCorbaInterface());
            // Unlike the modify paths, the header takes the client name and the numeric request id
            // from req, so no string parsing is needed here.
            MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip, wfm.getModuleName(),req.getClientName(), "getOrderDetails");
            hdr.refNum = req.getRequestId();
            ProvReqType_T provReqType = ProvReqType_T.PRT_MDFY_PENDING_PATH; 
                wfm.getWorkFlowManager_I().getConnectionOrderDetail(hdr,oDataHolder, cDataHolder, cAdminDataHolder,tDataHolder, rDataHolder, sDataHolder, createServerGroup, orderId,connId, orderNum,provReqType);
                /*
                 * interfaces sub-logger...
                 */
                if (INTERFACE_LOG.isDebugEnabled()) {
                    StringBuilder qqq = new StringBuilder(8000);
                    qqq.append("workFlowManager.getConnectionOrderDetail(): retrieve connection ");
                    qqq.append("connId(");
                    qqq.append(connId);
                    qqq.append(") " + "orderid(");
                    qqq.append(orderId);
                    qqq.append(") orderNo(");
                    qqq.append(orderNum);
                    qqq.append(") ");
                    qqq.append(req.toString());
                    qqq.append("\n");
                    qqq.append(Debug.print_fields(oDataHolder.value));
                    qqq.append(Debug.print_fields(cDataHolder.value));
                    qqq.append(Debug.print_fields(cAdminDataHolder.value));
                    qqq.append(Debug.print_fields(tDataHolder.value));
                    qqq.append(Debug.print_fields(rDataHolder.value));
                    INTERFACE_LOG.debug(qqq.toString());
                }
                // Only the misc transmission parameters are returned, as a name-to-value map. A
                // repeated name keeps its last value, and a null structure or array leaves the map
                // empty.
                TransmissionData_T transData = tDataHolder.value;
                Map<String, String> transParamData = new HashMap<String, String>();
                if(null != transData && null != transData.miscTransmissionParameters) {
                    for(int i = 0 ; i < transData.miscTransmissionParameters.length ; i++) {
                        String paramName = transData.miscTransmissionParameters[i].name;
                        String paramValue = transData.miscTransmissionParameters[i].value;
                        transParamData.put(paramName, paramValue);
                    }
                    
                }
                    
                response.setDataMap(transParamData);
                // An empty map is reported as FAILURE with its own message and a non-empty one as
                // SUCCESS; the map is set on the response in both cases.
                if(transParamData.size() <= 0) {
                    response.setStatus("FAILURE");
                    response.setMessage("Get Connection Details returned empty Data");
                }
                else {
                    response.setStatus("SUCCESS");
                    response.setData(data);
                }
                   
        } catch (Throwable t) {
            
            OtnI18nMessage err = this.getI18nMessageFactory().otnI18nMessage(t);
            response.setStatus("FAILURE");
            dbg.append(" ** exception failed: ");
            dbg.append(err.getMessage());
            // RuntimeException is tested first, so the validation throws and a
            // NumberFormatException from a non-numeric id all produce Invariant Conn Id is Invalid
            // without logging. CORBA exceptions are logged without a stack trace, and anything
            // else with it.
            if(t instanceof RuntimeException)
            {
                response.setMessage("Invariant Conn Id is Invalid");
            }
            else if (t instanceof GenericCorbaException)
            {
                log.error(dbg.toString());
            }
            else
            {
            log.error(dbg.toString(),t);
            }
        }

        return response;

    }


	/**
     * This API will return NetworkConnection object for the inpur invariantConn ID.
     * 
     * @param invariantConnId
     *            is object of type long.
     * @return the response of type {@link NbiProvisionableResponse}
     */

    public NbiProvisionableResponse getNetConnByInvariantConnId(long invariantConnId)
    {

        NetworkConnectionBrowserResponse resp=null;
        NetworkConnection nc = new NetworkConnection();
        NbiProvisionableResponse response = new NbiProvisionableResponse();
        // connName doubles as the success test: it stays empty unless a first connection with an
        // alias is found, and an empty or null value leads to FAILURE.
        String connName = "";
        try {
        	
	            // Ids of zero or below skip the lookup and fall straight to the FAILURE branch.
	            if(invariantConnId > 0l)
	            {
		            resp = getConnectionBrowser().getNetworkConnectionByInvariantConnId(invariantConnId);
		            List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();
		            if(resp != null)
		            {
		                ncList = resp.getConnections();
		            }
		            
		            if (ncList != null &&  ncList.size() > 0 )
		            {
		                // The first connection is set on the response before its alias is checked,
		                // so a connection without an alias comes back together with a FAILURE
		                // status.
		                nc = ncList.get(0);
		                response.setNetConn(nc);
		                connName = nc.getAlias();
		            }
	            }
	            if(connName==null || connName.isEmpty())
                {
                	response.setStatus("FAILURE");
                    response.setMessage("I18N_INPUT_PARAMETER_MISSING_1 InvariantConnId");
                }  
        }
        catch(Exception e)
        {
        	// Any lookup exception is reported with the same message as an invalid id; the status
        	// is set only on failure paths.
        	response.setStatus("FAILURE");
            response.setMessage("I18N_INPUT_PARAMETER_MISSING_1 InvariantConnId");
        }

        return response;

    }

    /**
     * This API will return NetworkConnection object for the input conn ID.
     * 
     * @param connId
     *            is object of type long.
     * @return the response of type {@link NbiProvisionableResponse}
     */
    
       public NbiProvisionableResponse getNetConnByConnId(long connId)
       {
           DEFAULT_LOG.debug ("NbiModifyConnParamServiceHelper:Entering nbiRetrieveConnection in Helper with ConnId :{}", connId);
           NetworkConnectionBrowserResponse resp=null;
           NetworkConnection nc = new NetworkConnection();
           NbiProvisionableResponse response = new NbiProvisionableResponse();
           String connName = "";
           try {

               if (connId > 0l) {
               
                // Reads straight through the JDBC DAO rather than the browser; a null result
                // throws on getAlias and ends in the FAILURE catch.
                nc = otnConnBrowserJdbcDao.getNetworkConnectionByConnId(connId);

                response.setNetConn(nc);
                connName = nc.getAlias();
               } 
                // As in the invariant-id lookup, an id of zero or below, or a connection with a
                // missing or empty alias, is reported as FAILURE.
                if(connName==null || connName.isEmpty())
                {
                    response.setStatus("FAILURE");
                    response.setMessage("I18N_INPUT_PARAMETER_MISSING_1 ConnId");
                }  
           }
           catch(Exception e)
           {
               response.setStatus("FAILURE");
               response.setMessage("I18N_INPUT_PARAMETER_MISSING_1 ConnId");
           }

           return response;

       }

       /**
        * This API will return NetworkConnection object for the input conn name.
        * 
        * @param connName
        *            is object of type string.
        * @return the response of type {@link NbiProvisionableResponse}
        */
       
       public NbiProvisionableResponse getNetConnByConnName(String connName)
       {
           DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:Entering nbiRetrieveConnection in Helper getNetConnByConnName with connName :{}", connName);
           NetworkConnectionBrowserResponse resp=null;
           NetworkConnection nc = new NetworkConnection();
           NbiProvisionableResponse response = new NbiProvisionableResponse();
           // Stays 0 when the name lookup gives nothing, which routes to the FAILURE branch below.
           Long connId = 0l;
           try {
        	     if(connName != null && !connName.isEmpty() )
        	     {
                     // The name resolves to an id string through the DAO; a non-numeric string
                     // throws NumberFormatException and is caught as FAILURE.
                     String connId2 = otnConnBrowserJdbcDao.getConnectionIdByConnectionName(connName);
                     
                     DEFAULT_LOG.debug("fetched connID from connname as {}", connId2);
                     if (connId2 != null && !connId2.isEmpty())
                      connId = Long.parseLong(connId2);
                     else{
                         // An empty id sets FAILURE here and again in the connId check below, both
                         // times with the same message.
                         response.setStatus("FAILURE");
                         response.setMessage("I18N_INPUT_PARAMETER_MISSING_1 ConnName");
                     }
                     
                     // Only a positive id is used for the second lookup. A null connection from it
                     // leaves the response with neither a connection nor a FAILURE status.
                     if (connId > 0l) {
                    	 nc = otnConnBrowserJdbcDao.getNetworkConnectionByConnId(connId);
                    	 if (nc != null) {

                    	 DEFAULT_LOG.debug("prani fetched NC from connname {}", nc.getAlias());
                    	 response.setNetConn(nc);
                    	 connName = nc.getAlias();
                    	 }
                    } 
                    else {
                         response.setStatus("FAILURE");
                         response.setMessage("I18N_INPUT_PARAMETER_MISSING_1 ConnName");
                    }
        	    }	else {
                         response.setStatus("FAILURE");
                         response.setMessage("I18N_INPUT_PARAMETER_MISSING_1 ConnName");
                    }
            } catch (Exception e)
            {
           	    response.setStatus("FAILURE");
                response.setMessage("I18N_INPUT_PARAMETER_MISSING_1 ConnName");
            }	

           return response;

       }
       
       /**
        * This API will return the associated NetworkConnection object for the input invariantConn ID.
        * 
        * @param invariantConnId
        *            is object of type long.
        * @return the response of type {@link NbiProvisionableResponse}
        */

        public NbiProvisionableResponse getAssociatedNetConnByInvariantConn(long invariantConnId)
        {

            NbiProvisionableResponse response = new NbiProvisionableResponse();
            String connName = "";
            try {
                   if(invariantConnId > 0l)
                   {
                       // Looks up the connection associated with the invariant id through the DAO;
                       // the result is set on the response even when it is null.
                       NetworkConnection assnNc = otnConnBrowserJdbcDao.getAssociatedNetworkConnectionForId(invariantConnId);
                       if(DEFAULT_LOG.isDebugEnabled())
                         DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:remove protection: associated NC as : {} for invariant :{}",assnNc,invariantConnId);

                       if(assnNc != null)
                       {
                           if(DEFAULT_LOG.isDebugEnabled())
                            DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:remove protection: updating connection id NC as : {}",assnNc.getId());
                           connName = assnNc.getAlias();
                       }
                       
                          response.setNetConn(assnNc);
                   
                   }
                   // No associated connection, or one without an alias, gives FAILURE with its own
                   // message; an exception uses the invalid-id message instead.
                   if(connName==null || connName.isEmpty())
                   {
                	   response.setStatus("FAILURE");
                       response.setMessage("No associated connection");
                   }
           }
           catch(Exception e)
           {
        	   response.setStatus("FAILURE");
               response.setMessage("I18N_INPUT_PARAMETER_MISSING_1 InvariantConnId");
           }

           return response;

       }
    /**
     * This API will verify if the connection is valid and this method will call
     * modify SNC connection helper methods.
     * 
     * @param req
     *            is object of type WdmRequest.
     * @param invariantConnId
     *            is object of type String.
     * @param data
     *            is object of type NbiModifySNCReq.
     * @param tpBrowser
     *            is object of type TPBrowserService.
     * @param netConn
     *            is object of type NetworkConnection.
     * @return the response of type {@link WdmResponse}
     */

    public WdmResponse nbiModifySnc(WdmRequest req, String invariantConnId, NbiModifySNCReq data,
            TPBrowserService tpBrowser, NetworkConnection netConn) {

        /*
         * Always create the response object
         */
        ProvisionableRsp rsp = new ProvisionableRsp(req);
        
        //Validate the HOODU UID in LcData list 
        if(validateLcList(data) == false)
        {
            if(DEFAULT_LOG.isDebugEnabled())
             DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:Incorrect hoodu - not available in DB");
             // Validation runs before the try, so exceptions from validateLcList, such as a
             // non-numeric infra id, reach the caller. Only a false result becomes a failed
             // response, reported with the invariant-id message.
             OtnI18nMessage err = this.getI18nMessageFactory().otnI18nMessage("I18N_INPUT_PARAMETER_MISSING_1 InvariantConnId");
             rsp.setResponseFailed(err);
             return rsp;   
        }
        

        //Compute LC from UID
        List<LinkConnection> linkConnectionList = new ArrayList();
        
        // Link connections are derived only for add and soft-reroute requests, matched as
        // substrings of the lower-cased operation; for soft reroute, deriveLc also records
        // per-role LCC ids in lccIdListMap. A null operation throws here, outside the try.
        if (data.getOperation().toLowerCase().contains("add") || data.getOperation().toLowerCase().contains("soft"))
        {
            if(DEFAULT_LOG.isDebugEnabled())
            {
                DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:Entering nbiModifySNC in Helper for add/soft reroute operation:{}", invariantConnId);
            }
            linkConnectionList = deriveLc(data);
            boolean isODURate = false;
            
            for (LinkConnection lc : linkConnectionList)
            {
                // For each derived LC whose effective rate contains ODU, netConn is replaced by
                // the associated connection of the invariant id when that connection exists, has a
                // non-zero id and is outside the four listed control-plane categories; otherwise
                // netConn is kept. The id is parsed outside the try, and the order detail below is
                // read for whichever connection results.
                if(lc.getEffectiveRate().toUpperCase().contains("ODU"))
                {
                    if(DEFAULT_LOG.isDebugEnabled())
                     DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:nbiModifySNC: Computing ODUj");
                    NetworkConnection assNc = otnConnBrowserJdbcDao.getAssociatedNetworkConnectionForId(Long.parseLong(invariantConnId));
                    List <Integer> ctrlPlaneCategory = new ArrayList<Integer>();
                    // These categories block the switch to the associated connection.
                    ctrlPlaneCategory.add(ConnectionCategory_T.CC_GMRE_AND_MANAGED_PLANE.value());
                    ctrlPlaneCategory.add(ConnectionCategory_T.CC_CONTROLLED_PLANE.value());
                    ctrlPlaneCategory.add(ConnectionCategory_T.CC_GMRE_CONNECTION.value());
                    ctrlPlaneCategory.add(ConnectionCategory_T.CC_ASON_PRIVATE_TUNNEL.value());
                    if(DEFAULT_LOG.isDebugEnabled())
                    {
                        if(assNc != null)
                        {
                            DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:nbiModifySNC: Assn connection category={}",assNc.getConnectionCategory());
                        }
                    }
                    if(assNc != null && assNc.getId() != 0l && !(ctrlPlaneCategory.contains(assNc.getConnectionCategory())))
                    {
                        
                        netConn = assNc;
                        continue;
                    }
                    else
                    {
                        if(DEFAULT_LOG.isDebugEnabled())
                         DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:nbiModifySNC: Assn connection is invalid or control plane conn");
                    }
                }
            
            }
        }
        
          HelperRoutingData_T routeData_hlpr = null;
          HelperConnectionData_T connectionData_hlpr = null;
          HelperTransmissionData_T txData_hlpr = null;
          HelperConnectionAdminData_T connAdminData_hlpr = null;

          if(DEFAULT_LOG.isDebugEnabled())
          {
              DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:Entering nbiModifySNC in Helper with invariantConnId :{}", invariantConnId);
          }
          String hostip = getWdmCorbaInterface().getLocalHostname();
          StringBuilder dbg = new StringBuilder(100);

          try {

              /*
               * Get the details of the connection
               */
              long orderId =netConn.getOrderId();
              // The identity comes from netConn, which may have been replaced above by the
              // associated connection.
              long connId = netConn.getId();

              String orderNum = netConn.getOrderNumber();
              OrderData_THolder oDataHolder = new OrderData_THolder();
              ConnectionData_THolder cDataHolder = new ConnectionData_THolder();
              RoutingData_THolder rDataHolder = new RoutingData_THolder();
              ScheduleData_THolder sDataHolder = new ScheduleData_THolder();
              ConnectionAdminData_THolder cAdminDataHolder = new ConnectionAdminData_THolder();
              TransmissionData_THolder tDataHolder = new TransmissionData_THolder();
              BooleanHolder createServerGroup = new BooleanHolder();
              
              Wdm_WorkFlowManager_I wfm = new Wdm_WorkFlowManager_I(getWdmCorbaInterface());
              MessageHeader_T hdr = MessageHeaderHelper.getMessageHeader(hostip, wfm.getModuleName(),data.getUserId(), "getOrderDetails");

              String requestId = data.getRequestId();
              // A non-numeric request id fails here and becomes a failed response.
              hdr.refNum = Long.parseLong(requestId);
              ProvReqType_T provReqType = ProvReqType_T.PRT_MDFY_IE_PATH;
              
              wfm.getWorkFlowManager_I().getConnectionOrderDetail(hdr, oDataHolder, cDataHolder, cAdminDataHolder, tDataHolder, rDataHolder, sDataHolder, createServerGroup, orderId, connId, orderNum, provReqType);

              /*
               * Helpers for the data
               */
              connectionData_hlpr = new HelperConnectionData_T(cDataHolder);
              connAdminData_hlpr = new HelperConnectionAdminData_T(cAdminDataHolder);
              routeData_hlpr = new HelperRoutingData_T(rDataHolder);
              txData_hlpr = new HelperTransmissionData_T(tDataHolder);
              
              // Stays null unless the remove or add branch sets it; the soft branch does not call
              // setOperation.
              String operation = null;

              /*
               * Assemble the provisionable object with all the data
               */
              Provisionable p = connectionData_hlpr.getProvisionable();

              // Provisionable assembly follows nbiModifyConnection, except that the deploy flag
              // and grid data are not set and the operation is set per branch below.
              p.setRoutingConstraints(routeData_hlpr.getRoutingConstraintDataMap());

              p.setTransmissionParameters(txData_hlpr.getTransmissionParameters());
              p.setCustomername(connAdminData_hlpr.getCustomerName());
              p.setOrderstep(connAdminData_hlpr.getStopState());
              
              if(DEFAULT_LOG.isDebugEnabled())
              {
                  DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:stopState=={}", connAdminData_hlpr.getStopState());
              }
                
              p.setServicerate(txData_hlpr.getContainer());
              
              if (p.isTrail())
              {
              	p.setServicerate(p.getConnectionrate().toExternalString());
              }
              else
              {
              	String signalType = txData_hlpr.getSignalType();
              	if (signalType != null)
              	{
              		p.setServicerate(signalType);
              	}
              }
              /*
               * add the identification attributes based on the Id type
               */

              p.setConnectionid(connId);
              p.setOrderid(orderId);
              p.setOrdernumber(orderNum);

              /*
               * Add the connection to the response
               */
              rsp.setConnection(p);

              /*
               * Properly check for the TPs attached. Some connections may not
               * have TP data populated (your provisionable)
               */
              TPResolver tpResolver = new TPResolver();
              tpResolver.setOtnNEBrowser(this.getOtnNEBrowser());
              tpResolver.setTpBrowser(this.getTpBrowser());
              // TPs are resolved before the routing constraints are changed, in the same way as in
              // nbiModifyConnection.
              tpResolver.update(p);
              
              if(DEFAULT_LOG.isDebugEnabled())
              {
                  DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:Start of route contraint manipulations");
              }
              // Constraint edits go through rcImpl over the current map, and the result is written
              // back to p after the branches. The branch is picked by substring of the lower-cased
              // operation, tested in the order remove, add, soft, so an operation containing both
              // remove and add is treated as remove.
              Map<String,Object> routeConstraintMap = p.getRoutingConstraints();
              //Need to add or remove constraint based on operation
              
              RoutingConstraintConfigurationImpl rcImpl = new RoutingConstraintConfigurationImpl(routeConstraintMap);
             
              if (data.getOperation().toLowerCase().contains("remove"))
              {
                  operation = "removeprotect";
                  
                  if(DEFAULT_LOG.isDebugEnabled())
                  {
                      DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:Inside remove protection");
                  }
                  // The list returned here is edited in place by the iterator below, and
                  // updateConstraintList then stores it back into rcImpl.
                  ArrayList <RoutingConstraintConnectionInfo> routeValues = rcImpl.getConnectionConstraints();
                  
                  if(DEFAULT_LOG.isDebugEnabled())
                  {
                      DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:computed routeValues{} ",routeValues);
                  }               

                  if(routeValues != null && routeValues.size() > 0)
                  {
                      boolean isProtectionFromNbi = true;
                      // Protected constraints are removed only when the role is absent or contains
                      // protect. Example: a null role or Protection removes every protected
                      // constraint, while Service leaves the list untouched.
                      if (data.getRoleToBeOperated() != null &&  !data.getRoleToBeOperated().toLowerCase().contains("protect"))
                      {
                          isProtectionFromNbi = false;
                      }
                      if(DEFAULT_LOG.isDebugEnabled())
                      {
                          DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: isProtectionFromNbi=={}",isProtectionFromNbi);
                      }
                  Iterator <RoutingConstraintConnectionInfo>  iter = routeValues.iterator();
                  
                      // Only protected constraints are removed; others are kept
                      while (iter.hasNext()) {
                          RoutingConstraintConnectionInfo rcInfo = iter.next();
                          
                          if (isProtectionFromNbi)
                          {
                              if(rcInfo.isProtected())
                              {
                              if(DEFAULT_LOG.isDebugEnabled())
                              {
                                  DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:It is a Protected constaraint{}",rcInfo.getConnectionName());
                              }
                              iter.remove();
                              }
                              else {
                                  if(DEFAULT_LOG.isDebugEnabled()) {
                                      DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:This is a unprotected constraint!!!!{}",rcInfo.getConnectionName());
                                  }
                              }
                          }
                      }
                      
                      // The filtered list is written back into rcImpl; when there are no
                      // constraints this step is skipped and only the operation is set.
                      rcImpl.updateConstraintList(routeValues);
                      
                      if(DEFAULT_LOG.isDebugEnabled())
                      {
                          DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:removed constraint completed with: {}",routeValues);
                      }
                  }
                  
                  p.setOperation(operation);
                  
              }
              else if(data.getOperation().toLowerCase().contains("add"))
              {
                  List <LcData> lcDataList = data.getLcDataList();
                  // Each derived LC becomes an LcList entry with CPT_P protection and is added as
                  // a new constraint. operation is assigned only inside the loop, so with no
                  // derived LCs p's operation is set to null.
                  List<LcList> lcListObjList = computeLcListFromLinkConnectionList(routeData_hlpr,linkConnectionList);
                  for(LcList lcListVal : lcListObjList)
                  {
                      RoutingConstraintConnectionInfo currentRc = new RoutingConstraintConnectionInfo(lcListVal);
                      rcImpl.addConstraint(currentRc);
                      operation = "addprotect";
                  }
                  
                  p.setOperation(operation);
                  
              }
              else if (data.getOperation().toLowerCase().contains("soft"))
              {
                  if(DEFAULT_LOG.isDebugEnabled())
                  {
                     DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: Soft reroute operation");
                  }
                  // Soft reroute keeps the existing constraints whose LCC matches the role lists
                  // from lccIdListMap, drops the rest, and adds the derived LCs that are not
                  // already kept.
                  List<LcList> lcListObjList = computeLcListFromLinkConnectionList(routeData_hlpr,linkConnectionList);
                  
                  if(DEFAULT_LOG.isDebugEnabled())
                  {
                     DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: Soft reroute operation:lcListObjList=={}",lcListObjList);
                  }

                  List <Long> existRouteList = new ArrayList <Long>();
                  
                  ArrayList <RoutingConstraintConnectionInfo> routeValues = rcImpl.getConnectionConstraints();
                  
                  if(DEFAULT_LOG.isDebugEnabled())
                  {
                  DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: Soft reroute operation:routeValues=={}",routeValues);
                  }
                  Iterator <RoutingConstraintConnectionInfo> iter = routeValues.iterator();
                  
                  if(DEFAULT_LOG.isDebugEnabled())
                  {
                  DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: Soft reroute operation:lccIdListMap=={}",lccIdListMap);
                  }
                  // Either list may be null when no LC of that role was recorded, and a null list
                  // turns off the removal test for that role.
                  List <Long> workingLccList = lccIdListMap.get("Service");
                  List <Long> protectingLccList = lccIdListMap.get("Protection");
                  while (iter.hasNext())
                  {
                      RoutingConstraintConnectionInfo rcInfo = iter.next();
                      
                      // The constraint's LCC id must parse as a long; a non-numeric value throws
                      // and fails the whole request.
                      long rcInfoLccId= Long.parseLong(rcInfo.getLccid());
                      
                      if(DEFAULT_LOG.isDebugEnabled())
                      {
                      DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: Soft reroute operation:rcInfoLccId=={}",rcInfoLccId);
                      }
                      
                      // An unprotected constraint is dropped when its LCC is not in the working
                      // list, and a protected one when its LCC is not in the protecting list; kept
                      // LCC ids go into existRouteList. Example: working [10,40], protecting [20],
                      // existing 10 unprotected, 30 unprotected and 20 protected: 30 is removed
                      // and existRouteList becomes [10,20].
                      if(((workingLccList != null && !workingLccList.contains(rcInfoLccId) && !rcInfo.isProtected()))
                              || ((protectingLccList != null && !protectingLccList.contains(rcInfoLccId) && rcInfo.isProtected())) )
                      {
                          if(DEFAULT_LOG.isDebugEnabled())
                          {
                          DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: Soft reroute operation: Removing lcc{}",rcInfoLccId);
                          }
                          iter.remove();
                      }
                      else
                      {
                          existRouteList.add(Long.parseLong(rcInfo.getLccid()));
                      }
                  }
                  
                  if(DEFAULT_LOG.isDebugEnabled())
                  {
                      DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: Soft reroute operation: existRouteList lcc{}",existRouteList);
                  }
                  
                  rcImpl.updateConstraintList(routeValues);
                  
                  // Derived entries whose LCC is already kept are skipped. Continuing the example,
                  // derived LCCs 10, 40 and 20 add only 40, and since 40 is in the working list
                  // its protection type changes from CPT_P to CPT_S.
                  for(LcList lcListVal : lcListObjList)
                  {
                      long lccId = lcListVal.getLccId().longValue();
                      
                      if(!existRouteList.contains(lccId))
                      {
                          if(DEFAULT_LOG.isDebugEnabled())
                          {
                              DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: Soft reroute operation: Checking lcc:{}##workingLccList:{}",lccId,workingLccList);
                          }
                          
                          if(workingLccList != null && workingLccList.contains(lccId))
                            {
                                lcListVal.setChannelProtType(ChannelProtectionType_T.CPT_S);
                            }

                          RoutingConstraintConnectionInfo currentRc = new RoutingConstraintConnectionInfo(lcListVal);
                          rcImpl.addConstraint(currentRc);
                      }

                  }
                  
                  if(DEFAULT_LOG.isDebugEnabled())
                  {
                      DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: Soft reroute operation: Final map{}",rcImpl.getRoutingConstraintDataMap().entrySet());
                  }
              }
              
                  
              // Whichever branch ran, including none, the constraint map from rcImpl is written
              // back to p.
              p.setRoutingConstraints(rcImpl.getRoutingConstraintDataMap());

              
              // Routing is set to manual for every SNC modify, whatever the branch.
              p.setRouting(Wdm_NtwConnProvWizRoutingMode.Wdm_NtwConnProvWizRoutingMode_Manual);
              
              // Copy the ignore-alarm attribute from the NBI request
              if(DEFAULT_LOG.isDebugEnabled()) {
                  DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: data.isIgnoreAlarm ==={}",
                          data.isIgnoreAlarm());
              }
              // The ignore-alarm routing flag is taken directly from the NBI request.
              p.setIgnorealarm4route(data.isIgnoreAlarm());
              
              /* Invoke modify connection service helper*/
              
              ModifyConnectionServiceHelper helper = new ModifyConnectionServiceHelper();

              // The modify helper receives the CORBA interface, the message factory, the MDL TP
              // helper, both browsers, the network connection browser, the injected switch manager
              // as switch data verifier, and a new DelegatorHelper.
              helper.setWdmCorbaInterface(this.getWdmCorbaInterface());
              helper.setI18nMessageFactory(this.getI18nMessageFactory());
              helper.setMdlProvHelper(this.getMdlProvHelper());
              helper.setTpBrowser(this.getTpBrowser());
              helper.setOtnNEBrowser(this.getOtnNEBrowser());
              helper.setConnBrowser(this.getOtnConnBrowser());
            helper.setSwitchDataVerifier(gmreSwitchManager);              
            helper.setDelegatorHelper(new DelegatorHelper());

              HelperConnectionAdminData_T adminHelper = new HelperConnectionAdminData_T(cAdminDataHolder);
              adminHelper.setCustomerName(p.getCustomername());
          	
              // The third argument of modifyConnection is passed as null, and the helper's
              // response is returned directly.
              return helper.modifyConnection(req, p,null);
         
          

          } catch (Throwable t) {
              
              DEFAULT_LOG.error("Exception: {}", t.getStackTrace());
              // Any Throwable inside the try becomes an internationalized failure on rsp.
              OtnI18nMessage err = this.getI18nMessageFactory().otnI18nMessage(t);
              rsp.setResponseFailed(err);
              dbg.append(" ** exception failed: ");
              dbg.append(err.getMessage());
              DEFAULT_LOG.error("Exception Caught:{}", t);
              return rsp;
          }

      }

    /**
     * Returns false only when an LC refers to an existing connection whose alias is null or empty.
     * Entries without an infra id, or whose id finds no connection, pass, and a null or empty list
     * returns true. A non-numeric id throws NumberFormatException to the caller.
     */
    private boolean validateLcList(NbiModifySNCReq data)
    {
        List <LcData> lcDataList = data.getLcDataList();
        
        if(lcDataList != null && lcDataList.size() > 0)
        {
            for (LcData lcData : lcDataList)
            {
               
                String hoOduInfraId = lcData.getInvariantInfraConnId();
                if(hoOduInfraId != null)
                {
                NetworkConnection nc = otnConnBrowserJdbcDao.getNetworkConnectionByInvariantConnId(Long.parseLong(hoOduInfraId));
                
                if (nc != null && (nc.getAlias() == null || nc.getAlias().isEmpty()))
                {
                    return false;
                }
                }
            }
        }
        return true;
    }
    
    /**
     * Turns each LC request entry into the link connections it names. It finds the server
     * connection by its invariant infra id and keeps that connection's LCs at the requested rate.
     * When there are none and the connection is LOPC, it falls back to the associated VS
     * connection's LCs. It then keeps the LCs whose unit number is among the listed time slots,
     * and for soft reroute records each kept LC's LCC id by role.
     */
    private List deriveLc(NbiModifySNCReq data)
    {
        List <LinkConnection> computedLC = new ArrayList();
        
        List <LcData> lcDataList = data.getLcDataList();
        
        if(lcDataList != null && lcDataList.size() > 0)
        {
            for (LcData lcData : lcDataList)
            {
               
                String hoOduInfraId = lcData.getInvariantInfraConnId();
                if(hoOduInfraId != null)
                {
                // Entries whose connection is not found are skipped only after their time-slot
                // text is parsed, so a malformed time slot still throws.
                NetworkConnection nc = otnConnBrowserJdbcDao.getNetworkConnectionByInvariantConnId(Long.parseLong(hoOduInfraId));
                
                //connRate should be retrieved to check which container is selected from the NBI input.
                String timeSlotWithRate = lcData.getTimeSlot();
                //extract the containerRate from timeslot input obtained from NBI.
                //Sample timeSlot ( odu2/odu2e=17-18)
                String connRateStr = timeSlotWithRate.substring(timeSlotWithRate.indexOf("/") + 1,
                        timeSlotWithRate.indexOf("=")).trim();
                // The rate is the text between the first / and the first =, trimmed:
                // odu2/odu2e=17-18 gives odu2e. Without a / the whole prefix is used, so odu2=3
                // gives odu2. Without an = the substring call throws
                // StringIndexOutOfBoundsException, and a null time slot throws
                // NullPointerException.
                Wdm_LayerRate layerRateMapStr = Wdm_LayerRate.from_str(connRateStr);
                int conRate = layerRateMapStr.value();
                if(DEFAULT_LOG.isDebugEnabled()) {
                    DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: timeSlotWithRate=={}", timeSlotWithRate);
                    DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: connRateStr=={}", connRateStr);
                    DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: connRate=={}", conRate);
                }
                
                if (nc != null)
                {
                    long ncId = nc.getId();
                    String timeSlot = timeSlotWithRate.substring(timeSlotWithRate.indexOf("=")+1);
                    // Each dash-separated token is one unit number, not a range bound: 17-18
                    // selects units 17 and 18, and 1-4 selects units 1 and 4 only.
                    List<String> timeSlotList = Arrays.asList(timeSlot.split("-"));
                                           
                    // -1 means no associated VS. Only LOPC connections look one up, taking the
                    // first id returned.
                    long vsNcId=-1;
                    if(nc.isLOPC())
                    {
                        List <Long> vsNcList = otnConnBrowserJdbcDao.getNcIdOfAssociatedVS(ncId);
                        if(DEFAULT_LOG.isDebugEnabled())
                         DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: vsNcList=={}",vsNcList);
                        if(vsNcList != null && vsNcList.size() > 0) {
                            vsNcId = vsNcList.get(0);
                        }
                   }
                        
                    List <LinkConnection> lcListTmp = otnConnBrowserJdbcDao.getLinkConnections(ncId);
                    if(DEFAULT_LOG.isDebugEnabled()) {
                        DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: lcListTmp=={}", lcListTmp.size());
                    }
                    List <LinkConnection> lcList = new ArrayList();
                    if(lcListTmp != null && lcListTmp.size() > 0)
                    {
                        for (LinkConnection lc: lcListTmp)
                        {
                            // The rate filter compares each LC's rate code with the value of the
                            // parsed layer rate.
                            if (lc.getConnRate() == conRate) {
                                lcList.add(lc);
                            }
                        }
                    }

                    // No LC of the requested rate: fall back to the associated VS connection
                    if (lcList.size() == 0 && vsNcId != -1)
                    {
                        // The fallback is taken only when the connection itself had no LC at the
                        // requested rate; the VS LCs are filtered by the same rate.
                        NetworkConnection ncVs = otnConnBrowserJdbcDao.getNetworkConnectionByConnId(vsNcId);
                        if(DEFAULT_LOG.isDebugEnabled()) {
                            DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: ncVs=={}", ncVs);
                        if(ncVs != null)
                                DEFAULT_LOG.debug(
                                    "NbiModifyConnParamServiceHelper: ncVs connection type={}",
                                    ncVs.getConnectionType());
                        }
                        if (ncVs != null)
                        {
                            List <LinkConnection> lcListVsTmp = otnConnBrowserJdbcDao.getLinkConnections(vsNcId);
                            if(lcListVsTmp != null && lcListVsTmp.size() > 0)
                            {
                                if(DEFAULT_LOG.isDebugEnabled()) {
                                    DEFAULT_LOG
                                        .debug("NbiModifyConnParamServiceHelper: lcListVsTmp=={}",
                                            lcListVsTmp.size());
                                }
                                for (LinkConnection lc: lcListVsTmp)
                                {
                                    if (lc.getConnRate() == conRate) {
                                        lcList.add(lc);
                                    }
                                }
                            }
                            
                        } 
                    }
                    if(DEFAULT_LOG.isDebugEnabled()) {
                        DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: lcList=={}", lcList);
                    }
                    
                    for (LinkConnection lc : lcList)
                    {
                        // Unit numbers are compared as strings, so a token with spaces or leading
                        // zeros, such as 017, does not match unit 17.
                        if ( timeSlotList.contains(String.valueOf(lc.getUnitNum())))                        {
                            computedLC.add(lc);
                            if(data.getOperation().toLowerCase().contains("soft"))
                            {
                                String roleStr = "Service";
                                // The role is Protection when the entry's role contains protecti,
                                // ignoring case, and Service otherwise, including when it is null.
                                if(lcData.getRole() != null && lcData.getRole().toLowerCase().contains("protecti"))
                                {
                                    roleStr ="Protection";
                                }
                                if(DEFAULT_LOG.isDebugEnabled()) {
                                    DEFAULT_LOG.debug(
                                        "NbiModifyConnParamServiceHelper:Soft Reroute roleStr=={}",
                                        roleStr);
                                }
                                updateLccIdListMap(lc,roleStr);
                            }
                        }
                    }
                }
               }
            }   //for list
        }  //if list not null
        // Returned as a raw List, and callers treat its elements as LinkConnection.
        return computedLC;
    }
    

    /**
     * Appends the LC's LCC id to the list for the given role, creating the list on first use.
     * Repeated ids are kept, and roles other than Service and Protection change nothing.
     */
    private void updateLccIdListMap(LinkConnection lc, String roleStr)
    {
        ArrayList<Long> serviceList = lccIdListMap.get("Service");
        ArrayList<Long> protectionList = lccIdListMap.get("Protection");
        if(DEFAULT_LOG.isDebugEnabled()) {
            DEFAULT_LOG
                .debug("NbiModifyConnParamServiceHelper:updateLccIdListMap for ServiceList:{}",
                    serviceList);
        
        DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:updateLccIdListMap for protectionList:{}",protectionList);
        }
        // The LCC id is componentId1, or componentId2 when the first is 0.
        // computeLcListFromLinkConnectionList uses the same rule, so the ids recorded here match
        // the LcList LCC ids compared in the soft-reroute branch.
        long lccId = lc.getComponentId1();
        if(lccId == 0l) {
            lccId = lc.getComponentId2();
        }

        if(DEFAULT_LOG.isDebugEnabled()) {
            DEFAULT_LOG
                .debug("NbiModifyConnParamServiceHelper:updateLccIdListMap for lccId:{} for role:{}",
                    lccId, roleStr);
        }
        
        if(roleStr.equalsIgnoreCase("Service"))
        {
            if(DEFAULT_LOG.isDebugEnabled()) {
                DEFAULT_LOG
                    .debug(
                        "NbiModifyConnParamServiceHelper:updateLccIdListMap for lccId:{}in servicecase",
                        lccId);
            }
            if (serviceList == null)
            {
                if(DEFAULT_LOG.isDebugEnabled()) {
                    DEFAULT_LOG
                        .debug("NbiModifyConnParamServiceHelper:updateLccIdListMap creating new List");
                }
                serviceList = new ArrayList <Long>();
            }
            if(DEFAULT_LOG.isDebugEnabled()) {
                DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:updateLccIdListMap serviceList{}",
                    serviceList);
            }
            serviceList.add(lccId);
            
            if(DEFAULT_LOG.isDebugEnabled()) {
                DEFAULT_LOG
                    .debug("NbiModifyConnParamServiceHelper:updateLccIdListMap  computed serviceList{}",
                        serviceList);
            }
            lccIdListMap.put("Service", serviceList);           
        }
        else if (roleStr.equalsIgnoreCase("Protection"))
        {
            if(DEFAULT_LOG.isDebugEnabled()) {
                DEFAULT_LOG
                    .debug(
                        "NbiModifyConnParamServiceHelper:updateLccIdListMap for lccId:{}in protect case",
                        lccId);
            }
            if (protectionList == null)
            {
                if(DEFAULT_LOG.isDebugEnabled()) {
                    DEFAULT_LOG
                        .debug("NbiModifyConnParamServiceHelper:updateLccIdListMap creating new List");
                }
                protectionList = new ArrayList <Long>();
            }
            if(DEFAULT_LOG.isDebugEnabled()) {
                DEFAULT_LOG.debug(
                    "NbiModifyConnParamServiceHelper:updateLccIdListMap protectionList{}",
                    protectionList);
            }
            protectionList.add(lccId);
            if(DEFAULT_LOG.isDebugEnabled()) {
                DEFAULT_LOG.debug(
                    "NbiModifyConnParamServiceHelper:updateLccIdListMap computed protectionList{}",
                    protectionList);
            }
            lccIdListMap.put("Protection", protectionList); 

    }
        if(DEFAULT_LOG.isDebugEnabled()) {
            DEFAULT_LOG
                .debug("NbiModifyConnParamServiceHelper:updateLccIdListMap ::{}",
                    lccIdListMap.entrySet());
        }
    }
    
    /**
     * Builds one LcList per link connection, in list order, with fixed defaults: display order -1,
     * CPT_P protection, NUT off, empty time-slot KLM and design id, NA server protection and link
     * flag, and the A and Z NE ids from the route data. Layer rate, LCC id, LC id and server name
     * come from the LC.
     */
    private List <LcList> computeLcListFromLinkConnectionList(HelperRoutingData_T routeData_hlpr, List<LinkConnection> linkList)
    {         
      List<LcList> lcList = new ArrayList <LcList>();
      
      for(LinkConnection lc : linkList)
      {
          long lccId = lc.getComponentId1();
          if(lccId == 0l) {
              lccId = lc.getComponentId2();
          }
          LcList lcVal = new LcList();
          lcVal.setDisplayOrder(new BigDecimal(-1));
          lcVal.setANEId(routeData_hlpr.getANEId());
          lcVal.setZNEId(routeData_hlpr.getZNEId());
          lcVal.setChannelProtType(ChannelProtectionType_T.CPT_P);
          lcVal.setLayerRate(new BigDecimal(lc.getConnRate()));
          lcVal.setLccId(new BigDecimal(lccId));
          lcVal.setLcId(new BigDecimal(lc.getUnitNum()));
          lcVal.setServerName(lc.getServerConnectionName());
          lcVal.setNutEnabled(false);
          lcVal.setDirectionComponent(DirectionComponentType_T.DCT_BID);
          lcVal.setTimeSlotKLM("");
          lcVal.setChannelServerProtType(ChannelServerProtectionType_T.CSPT_NA);
          // Replaces the DCT_BID set a few lines above, so every entry leaves with DCT_NA.
          lcVal.setDirectionComponent(DirectionComponentType_T.DCT_NA);
          lcVal.setLinkFlag(LinkFlag_T.LF_NA);
          lcVal.setDesignId("");
          lcList.add(lcVal);
      }
      
      return lcList;
    }

    /**
     * This API will verify if the connection is valid and retrieve the
     * available time slots of the connection.
     * 
     * @param req
     *            is object of type WdmRequest.
     * @param invariantConnIdStr
     *            is object of type String.
     * @return the response of type {@link NbiProvisionableResponse}
     */
    public NbiProvisionableResponse nbiRetrieveAvailableTimeSlotsOfConnection(WdmRequest req, String invariantConnIdStr)
    {
        // Errors are logged to the request's logger, except RuntimeExceptions, which only set the
        // response message.
        Logger log = req.getLogger(); 
        if (DEFAULT_LOG.isDebugEnabled())
        {
        DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:Entering nbiRetrieveAvailableTimeSlotsOfConnection in Helper with invariantConnId :{}", invariantConnIdStr);
        }
        StringBuilder dbg = new StringBuilder(100);
        NbiProvisionableResponse response = new NbiProvisionableResponse();
        StringBuilder  timeSlotStr = new StringBuilder();
        
        // Number of ODU0 time slots per ODUk layer rate
        Map<Integer, Short> countMap_OdukToOdu0 = new HashMap<Integer, Short>();
        // The keys are layer rate codes as returned by getLcRate(), and the values are the
        // expected count of rate-252 LCs on the VS for that rate. A rate not in the map makes the
        // unboxing at the lookup below throw NullPointerException, which the catch reports as an
        // invalid id.
        countMap_OdukToOdu0.put(252,(short)1);
        countMap_OdukToOdu0.put(250,(short)2);
        countMap_OdukToOdu0.put(245,(short)8);
        countMap_OdukToOdu0.put(243,(short)8);
        countMap_OdukToOdu0.put(240,(short)32);
        countMap_OdukToOdu0.put(238,(short)32);
        countMap_OdukToOdu0.put(236,(short)80);

        /*
         * Perform long conversion of the ids once here.
         */
        try {
            long invariantConnId = Long.parseLong(invariantConnIdStr);
            Map<String, String> dataMap = new HashMap<String, String>();

            // Validation mirrors nbiRetrieveConnection: a non-positive id, a browser failure and
            // an empty result all throw the same RuntimeException.
            if(invariantConnId <= 0l)
            {
                DEFAULT_LOG.error("NbiModifyConnParamServiceHelper:Throwing Exception as invariantconn id is not proper");
                throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 InvariantConnId");
            }
            
            NetworkConnectionBrowserResponse resp = null;
            try
            {
            resp = getConnectionBrowser().getNetworkConnectionByInvariantConnId(invariantConnId);
		    }
            catch(Exception e)
            {
                DEFAULT_LOG.error("NbiModifyConnParamServiceHelper:Invariant Conn Id is Invalid");
                throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 InvariantConnId");
            }
            
            if(resp == null || (resp.getConnections() == null) || (resp.getConnections().size() <= 0))
            {
                DEFAULT_LOG.error("NbiModifyConnParamServiceHelper:Invariant Conn Id is Invalid");
                throw new RuntimeException("I18N_INPUT_PARAMETER_MISSING_1 InvariantConnId");
            }
            
            NetworkConnection nc = resp.getConnections().get(0);
            
            // A connection without an alias is skipped entirely, which ends in a SUCCESS response
            // with the empty-data message.
            if (nc != null && nc.getAlias() != null && !nc.getAlias().isEmpty())
            {
            
            //get the Available Timeslots from DB
            List<NbiAvailableTimeSlotData> dataList = otnConnBrowserJdbcDao.getAvailableTimeSlotsOfConnId(nc.getId());
            
            // Each DB row holds a layer rate, a server id and its free time-slot text, and the VS
            // checks below keep or drop each row.
            if(dataList != null && dataList.size() > 0)
            {
                for(NbiAvailableTimeSlotData data : dataList)
                {
                    // prune invalid LCs
                    long vsId = 0L;
                    boolean validLC = true;

                    if(DEFAULT_LOG.isDebugEnabled())
                    {
                        DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: nbiRetrieveAvailableTimeSlotsOfConnection: timeslot from DB=={}",data.getAvailableTimeSlot());
                        DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: nbiRetrieveAvailableTimeSlotsOfConnection: layerRate from DB=={}",data.getLcRate());
                        DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: nbiRetrieveAvailableTimeSlotsOfConnection: serverId from DB=={}",data.getServerId());
                    }
                    //check if alias NC exists, if yes set that as vs, else keep the same connid
                    List <Long> vsNcIdList = otnConnBrowserJdbcDao.getVsNcIdByServerNcId(nc.getId());
                    // vsId is the first VS id associated with the connection; the lookup does not
                    // depend on the row, so it gives the same result for every row. With none, a
                    // row whose server id differs from the connection id uses that server id.
                    // Otherwise vsId stays 0 and the row is kept without checks.
                    if(vsNcIdList != null && vsNcIdList.size() > 0)
                    {
                        vsId = vsNcIdList.get(0);
                    }
                    if(DEFAULT_LOG.isDebugEnabled())
                    {
                        DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: nbiRetrieveAvailableTimeSlotsOfConnection: vsid from virtualassoc={}", vsId);
                    }
                    if(vsId == 0)
                    {
                        if(nc.getId() != data.getServerId())
                        {
                            vsId = data.getServerId();
                        }
                    }
                    if(DEFAULT_LOG.isDebugEnabled())
                        DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: nbiRetrieveAvailableTimeSlotsOfConnection: vsid={}", vsId);
                    
                 if (vsId != 0)
                 {
                    
                    // A row is dropped when the first in-use connection id recorded for this
                    // connection's LCs is positive and differs from vsId.
                    List <Long> inUseNcIdList = otnConnBrowserJdbcDao.getInUseConnIdInLcByServerNcId(nc.getId());
                    
                    if (inUseNcIdList != null && inUseNcIdList.size() > 0)
                    {
                        if(DEFAULT_LOG.isDebugEnabled())
                        {
                            DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: nbiRetrieveAvailableTimeSlotsOfConnection: inUseNcIdList={}", inUseNcIdList.get(0));
                        }
                        //NC id present in INUSE lc table
                        if(inUseNcIdList.get(0) != null && inUseNcIdList.get(0) > 0L &&
                             inUseNcIdList.get(0) != vsId)
                        {
                            validLC = false;
                        }   
                    }
                    // Only rows served by the connection itself get the count check: the VS must
                    // have exactly the mapped number of LCs at rate 252. Example: a row with rate
                    // 245 expects 8, so 8 VS LCs keep the row and 7 drop it. A null LC list skips
                    // the check.
                    if(data.getServerId() == nc.getId())
                    {
                        String odu0LR = "252";
                        
                        // The filter is built by string concatenation into an SQL fragment for the
                        // DAO, with vsId and the rate inserted as numbers.
                        String additionalFilterStr = " lc.ncid = "+ vsId + "\n";
                        additionalFilterStr = additionalFilterStr + "AND lc.lcrate IN (" +odu0LR +") \n"; 
                        List<LinkConnection> lcList = otnConnBrowserJdbcDao.getNbiLinkConnectionSelection(additionalFilterStr);
                        if(DEFAULT_LOG.isDebugEnabled())
                        {    
                        if(lcList != null){      
                            DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: nbiRetrieveAvailableTimeSlotsOfConnection: VS LClist size={}", lcList.size());
                        }
                        else{
                            DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: nbiRetrieveAvailableTimeSlotsOfConnection: VS LClist is null");
                        }
                        }
                        int lcRateVal = countMap_OdukToOdu0.get(data.getLcRate());
                        if(lcList != null && lcList.size() != lcRateVal)
                        {
                            if(DEFAULT_LOG.isDebugEnabled())
                            {
                                DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: nbiRetrieveAvailableTimeSlotsOfConnection: VS case: setting to invalid");
                            }
                            validLC = false;
                        }
                    }
                    
                   
                 }
                 
                 if(validLC)
                 {
                
                //add data to the response
                timeSlotStr.append("/");
                // Each kept row appends /rate=slots; with the rate's external name in lower case.
                // Example: rows rendering as a=1-2 and b=5 build /a=1-2;/b=5; and the trailing ;
                // is cut below, giving /a=1-2;/b=5.
                int lcRate = data.getLcRate();
                Wdm_LayerRate layerRateMap = Wdm_LayerRate.from_int(lcRate);
                String layerRateMapStr = layerRateMap.toExternalString().toLowerCase();      
                if(DEFAULT_LOG.isDebugEnabled())
                {
                    DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: nbiRetrieveAvailableTimeSlotsOfConnection: layerRateMapStr=={}",layerRateMapStr);
                }
                timeSlotStr.append(layerRateMapStr);
                timeSlotStr.append("=");
                timeSlotStr.append(data.getAvailableTimeSlot());
                timeSlotStr.append(";");
                if(DEFAULT_LOG.isDebugEnabled())
                {
                    DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: nbiRetrieveAvailableTimeSlotsOfConnection: timeSlotStr to NBI=={}",timeSlotStr.toString());
                }
                
                }
                else
                {
                    if(DEFAULT_LOG.isDebugEnabled())
                    {
                        DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: nbiRetrieveAvailableTimeSlotsOfConnection: Invalid LC case");
                    }
                }
                
                } //for list
            } // if list size
            else
            {
              if(DEFAULT_LOG.isDebugEnabled())
              {
                  DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper: nbiRetrieveAvailableTimeSlotsOfConnection: No timeslot data");
              }
            }
            }
            
            // No / means no row was kept. That case is still SUCCESS, but only with the empty-data
            // message and without a data map.
            if(timeSlotStr == null || timeSlotStr.indexOf("/") == -1)
            {
                response.setStatus("SUCCESS");
                response.setMessage("Get Available timeslots returned empty Data");
            }
            else
            {
                // Taking the substring up to the last ; drops the final separator; the result is
                // the only entry, availableTimeSlots, in the data map.
                dataMap.put("availableTimeSlots", timeSlotStr.substring(0, timeSlotStr.lastIndexOf(";")));
                response.setDataMap(dataMap);
                response.setStatus("SUCCESS");
                
            }
            
        } catch (Throwable t) {
            
            OtnI18nMessage err = this.getI18nMessageFactory().otnI18nMessage(t);
            response.setStatus("FAILURE");
            dbg.append(" ** exception failed: ");
            dbg.append(err.getMessage());
            // The same error mapping as nbiRetrieveConnection: runtime failures become the
            // invalid-id message, and CORBA errors are logged without a stack trace.
            if(t instanceof RuntimeException)
            {
                response.setMessage("Invariant Conn Id is Invalid");
            }
            else if (t instanceof GenericCorbaException)
            {
                log.error(dbg.toString());
            }
            else
            {
            log.error(dbg.toString(),t);
            }
        }

        return response;

    }
    
    /**
     * This API will retrieve the route topology link data of the connection.
     * 
     * @param req
     *            is object of type WdmRequest.
     * @param connId
     *            is object of type Long.
     * @return the response of List<NetworkConnection>
     */
    public List<NetworkConnection> nbiRetrieveRouteTopoLinkData(WdmRequest req,Long connId)
    {
        // Returns an empty list for an id of zero or below and for any exception, including a null
        // connId, which fails when unboxed; otherwise it returns whatever the browser gives.
        List<NetworkConnection> response = new ArrayList<NetworkConnection>();
        try
        {
            if(connId > 0l)
            {
            response =  getConnectionBrowser().retrieveRouteTopoData(connId);
            }
        }
        catch(Exception e)
        {
            
        }
            return response;
       
    }

    /**
     * Maps a name or a value through connParamProperties: a non-empty property value replaces the
     * input, and otherwise the input comes back unchanged. Example: with foo=bar set, foo gives
     * bar and baz gives baz; with no properties, every input is returned as is. When properties
     * are set, a null input makes Properties.getProperty throw NullPointerException.
     */
    public String checkConnectionParametersProperties(String paramName) throws Exception {
 
        DEFAULT_LOG.debug("NbiModifyConnParamServiceHelper:checkConnectionParametersProperties for {}",paramName);       

        String mappedParamName= "";

        String fileLocation = "";

        String nmsLoc = null; 

        if (getConnParamProperties() != null) {              
            mappedParamName = getConnParamProperties().getProperty(paramName);              
            DEFAULT_LOG.debug("mappedParamName fix {}",mappedParamName);
        }

        if ((mappedParamName == null) || (mappedParamName.isEmpty()) || ("".equals(mappedParamName))){
            DEFAULT_LOG.debug("returning paramName {}",paramName);
            mappedParamName = paramName;
        } else {
            DEFAULT_LOG.debug("returning mappedParamName {}",mappedParamName);
        }

        return mappedParamName;       


    }



}
