package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;
import com.belvevan.oms1350.ason.interfaces.AsonTrailManager;
import com.belvevan.oms1350.common.replies.MultipleRepliesFactoryImpl;
import com.belvevan.oms1350.commonweb.interfaces.UserSecurity;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.CardCapabilityGuiServicesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.RouteBrowserServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.LineModeProfileListServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.ModifyBandwidthHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.latency.ConnLatencyHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.servicetesting.ServiceTestingHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.nad.NADMgmt;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.services.tp.browser.TPBrowserService;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceImpl;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ConnectionLCServiceMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmI18nMessageFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperationFactory;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmActionChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.gateway.WdmInventoryChannelGateway;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnectionLCService;
import com.belvevan.oms1350.wdm.common.interfaces.restsvcs.ConnectionObjectFactory;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResult;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnDeferredResultCallBack;
import com.belvevan.oms1350.wdm.webserver.controllers.common.OtnListenableWdmResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ProtectionGroupInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.controllers.template.TemplateBrowserBaseSvc;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.lucent.oms.idl.connectionDefs.ConnectionCategory_T;
import com.nokia.nfmt.capability.intfc.CardCapabilityProvider;
import com.nokia.nfmt.wdm.common.impl.OtnCommonJobUtil;
import com.nokia.oms1350.cmd.heartbeat.DiscoveryServiceListener;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.DeferredResult;

@SuppressWarnings("unchecked")
public class OtnConnMgmtControllerBeanImpl implements OtnConnMgmtControllerBean
{
    final static Logger                   log = LoggerFactory.getLogger(OtnConnMgmtControllerBeanImpl.class);

    private static final String           MODIFY_CONN_NAME_ALIAS_JOB_NAME = "Modify Connection - %s";
    private static final String           MODIFY_CONN_NAME_ALIAS_TASK_NAME = "Modify Connection Name/Alias";
    private static final String           MODIFY_CONN_NAME_ALIAS_OBJECT_TYPE = "modifyconnnamealias";
    private static final String           INVALID_CONNECTION_ID = "Invalid_Connection_Id";

    private static final String           MODIFY_UTIL_PROFILE_JOB_NAME = "Modify Utilization Profile - %s";
    private static final String           MODIFY_UTIL_PROFILE_TASK_NAME = "Update Link Util Threshold";
    private static final String           MODIFY_UTILIZATION_PROFILE_OBJECT_TYPE = "modifyutilizationprofile";

 private static final Map<String, String> CONN_REQ_FIELD_NAME_MAPPING =
            new HashMap<String, String>();

    @Autowired
    ConnectionLCService service;
    @Autowired(required=false)
    DiscoveryServiceListener discoveryServiceListener;
    @Autowired
    @Qualifier("otnNadMgmt")
    private NADMgmt nadMgmt;
    @Autowired
    @Qualifier("otnCommonJobUtil")
    OtnCommonJobUtil      otnCommonJobUtil;
    @Autowired
    NCBrowserJdbcDao      connBrowserDaoServiceRate;

    @Autowired
    MultipleRepliesFactoryImpl multipleRepliesFactory;

    @Autowired
    @Qualifier("connectionEventPublisher")
    ConnEventSubscriberPublisher subscriber;
    
    @Autowired
    private UserSecurity secBean;


    @Autowired
    @Qualifier("guiCtxCardCapabilityFactory")
    CardCapabilityGuiServicesFactoryImpl ccs;



    WdmOperationFactory _operationFactory;
    WdmI18nMessageFactory _i18nFactory;
    WdmActionChannelGateway _actionChannelGateway;
    WdmInventoryChannelGateway _inventoryChannelGateway;
    ListeningExecutorService _executorService;
    OtnConnMgmtControllerMultiSelect _multiSelect;
    Properties omsAppProperties;
    TPBrowserHelper tpHelper;

    @Autowired
    @Qualifier("otnRouteBrowserHelper")
    public RouteBrowserServiceHelper routeBrowserServiceHelper;

    @Autowired
    @Qualifier("connectionInventoryHelper")
    ConnectionObjectFactory connObjectFactory;
    @Autowired
    ConnLatencyHelper latencyHelper;
    @Autowired
    ServiceTestingHelper stHelper;
    @Autowired
    @Qualifier("modifyBwHelper")
    ModifyBandwidthHelper modifyBwHelper;

    @Autowired
    private com.nokia.nfmt.event.servicetesting.ServiceTestingHelper serviceTestingHelper;

    @Autowired
    @Qualifier("WdmConnectionServices")
    ConnectionLCServiceImpl connectionLCService;

    @Autowired
    @Qualifier("otnWebAppCardCapabilityProvider")
    CardCapabilityProvider capabilityProvider;

    NEBrowser browser;


    @Autowired
    ProtectionGroupInventoryHelper protectionHelper;

    @Autowired
    private TPBrowserService tpBrowser;

    @Autowired
    @Qualifier("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;

    @Autowired
    private ConnectionBrowserDAO connBrowserDao;

    @Autowired
     private AsonTrailManager asonTrailManager;

    @Autowired
    private LineModeProfileListServiceHelper lineModeProfileList;
    
	@Autowired
    TemplateBrowserBaseSvc templateBrowserBaseSvc;

    private static final Set<Integer> asonRoutedConnectionCategory;
    private static String PROP_POLLING_INTERVAL_IN_SEC;
    private static String PROP_MAX_POLLING_ATTEMPTS;
    private static String PROP_TIMEOUT_IN_SEC;
    private static int DEFAULT_POLLING_INTERVAL_IN_SEC;
    private static int DEFAULT_MAX_POLLING_ATTEMPTS;
    private static int DEFAULT_TIMEOUT_IN_SEC;
    private static final String PROPERTY_FILE = "otnAppConfiguration.properties";
    private static PropertiesConfiguration propsConfig;

    /**
     * Builds the category set in a temporary set and then wraps it as unmodifiable, so lookups can
     * never change it. The polling defaults of -1 and the null config are set here, before any
     * instance exists.
     */
    static
    {
        Set<Integer> temp = new HashSet<Integer>();
        temp.add(ConnectionCategory_T.CC_ASON_LOGICAL_LINK.value);
        temp.add(ConnectionCategory_T.CC_ASON_MRN_LOGICAL_LINK.value);
        temp.add(ConnectionCategory_T.CC_ASON_L0_L1_OVERLAY.value);
        temp.add(ConnectionCategory_T.CC_ASON_MRN_TERM_LINK.value);
        temp.add(ConnectionCategory_T.CC_GMRE_AND_MANAGED_PLANE.value);
        temp.add(ConnectionCategory_T.CC_GMRE_CONNECTION.value);
        // The values are the IDL enum integer codes, so membership is checked against the int
        // value of a category, not the enum object.
        asonRoutedConnectionCategory = Collections.unmodifiableSet(temp);
        PROP_POLLING_INTERVAL_IN_SEC = "connMgt.createConn.jobStatus.polling.intervalInSec";
        PROP_MAX_POLLING_ATTEMPTS = "connMgt.createConn.jobStatus.polling.maxPollingAttempts";
        PROP_TIMEOUT_IN_SEC = "connMgt.createConn.jobStatus.polling.timeoutInSec";
        DEFAULT_POLLING_INTERVAL_IN_SEC = -1;
        DEFAULT_MAX_POLLING_ATTEMPTS = -1;
        DEFAULT_TIMEOUT_IN_SEC = -1;
        propsConfig = null;
        // maps request field names to their bean property names
        CONN_REQ_FIELD_NAME_MAPPING.put("ASONRouted", "asonRouted");
        CONN_REQ_FIELD_NAME_MAPPING.put("MRNTunnel", "mrnTunnel");
        CONN_REQ_FIELD_NAME_MAPPING.put("LOSPropagation", "losPropagation");
    }

    public TPBrowserHelper getTpHelper() {
        return this.tpHelper;
    }

    public void setTpHelper(TPBrowserHelper tpHelper) {
        this.tpHelper = tpHelper;
    }



    public RouteBrowserServiceHelper getRouteBrowserServiceHelper() {
        return routeBrowserServiceHelper;
    }



    public void setRouteBrowserServiceHelper(
            RouteBrowserServiceHelper routeBrowserServiceHelper) {
        this.routeBrowserServiceHelper = routeBrowserServiceHelper;
    }

    public CardCapabilityProvider getCapabilityProvider() {
        return capabilityProvider;
    }

    public ConnectionBrowserDAO getConnBrowserDao() {
        return connBrowserDao;
    }

    public void setConnBrowserDao(ConnectionBrowserDAO connBrowserDao) {
        this.connBrowserDao = connBrowserDao;
    }

    public WdmActionChannelGateway getWdmActionChannelGateway()
    {
        return _actionChannelGateway;
    }

    public WdmInventoryChannelGateway getWdmInventoryChannelGateway()
    {
        return _inventoryChannelGateway;
    }

    public void setWdmActionChannelGateway(final WdmActionChannelGateway gateway)
    {
        _actionChannelGateway = gateway;
    }

    public void setWdmInventoryChannelGateway(final WdmInventoryChannelGateway gateway)
    {
        _inventoryChannelGateway = gateway;
    }


    public WdmOperationFactory getWdmOperationFactory()
    {
        return _operationFactory;
    }





    public LineModeProfileListServiceHelper getLineModeProfileList() {
        return lineModeProfileList;
    }

    public void setLineModeProfileList(LineModeProfileListServiceHelper lineModeProfileList) {
        this.lineModeProfileList = lineModeProfileList;
    }

    @Autowired
    public void setBrowser(NEBrowser browserIn)
    {
    	this.browser = browserIn;
    }


    public NEBrowser getNEBrowser()
    {
        return browser;
    }


    public void setWdmOperationFactory(final WdmOperationFactory factory)
    {
        _operationFactory = factory;
    }


    public WdmI18nMessageFactory getWdmI18nMessageFactory()
    {
        return _i18nFactory;
    }



    public void setWdmI18nMessageFactory(final WdmI18nMessageFactory factory)
    {
        _i18nFactory = factory;
    }

    /**
     * Throws NullPointerException if the i18n factory has not been injected yet.
     */
    public String getEncoding()
    {
        return getWdmI18nMessageFactory().getCharSet();
    }



    public OtnConnMgmtControllerMultiSelect getOtnConnMgmtControllerMultiSelect()
    {
        return _multiSelect;
    }



    /**
     * Links both ways: the multi-select helper gets a back-reference to this bean, so the argument
     * must not be null.
     */
    public void setOtnConnMgmtControllerMultiSelect(final OtnConnMgmtControllerMultiSelect multiSelect)
    {
        _multiSelect = multiSelect;
        multiSelect.setOtnConnMgmtControllerBean(this);
    }

    public Properties getOmsAppProperties() {
        return omsAppProperties;
    }


    public void setOmsAppProperties(final Properties omsAppProperties) {
        this.omsAppProperties = omsAppProperties;
    }


    /**
     * Creates a OtnListenableWdmResponseHandler for this menu controller.
     *
     * @return The OtnListenableWdmResponseHandler created for this menu controller.
     */
    public OtnListenableWdmResponseHandler createWdmResponseListener() {
        return new OtnListenableWdmResponseHandler(getWdmI18nMessageFactory());
    }

    /**
     * Log the given data but add the controller name in front of the logged
     * string
     *
     * @param wdmOperation
     * @param inputObject
     */
    protected void logInput(final WdmOperation wdmOperation, final Object inputObject)
    {
        // The builder is filled before the null check, so a null operation returns without logging
        // anything.
        StringBuilder dbg = new StringBuilder(500);
        dbg.append(getClass().getSimpleName());
        dbg.append(" ");
        if (wdmOperation == null)
        {
            return;
        }
        dbg.append(wdmOperation.toString());
        dbg.append(" ");

        if (inputObject != null)
        {
            dbg.append(inputObject.toString());
        }

        // Passed as a "{}" argument, so the builder is only turned into a string if debug is
        // enabled on that logger.
        wdmOperation.getLogger().debug("{}", dbg);

    }

    /**
     * Returns null outside a request-bound thread instead of failing. currentRequestAttributes
     * throws IllegalStateException there, and it is caught and logged at info level.
     */
    public Locale getLocale() {
    	try {
			ServletRequestAttributes attr =
					(ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
			if (attr == null) {
				return null;
			}
			return attr.getRequest().getLocale();
		}catch(Exception e) {
            log.info("Ignoring the exception {}", e.getMessage(), e);
            log.info("And proceeding futher...");
		}
		return null;
    }

	
	/**
	 * Gets the servlet request.
	 * 
	 * @return the servlet request
	 */
	public HttpServletRequest getServletRequest()
	{
		ServletRequestAttributes attr =
				(ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
		if (attr != null) {
			return attr.getRequest();
		}
		return null;
	}

    
    /**
     * Deletes the connection; delegates to the overload without an async callback.
     */
    @Override
    public DeferredResult<OtnConnectionResponse> deleteConnection
    (final String id, final String orderNumber, final String orderId, final String type, String connName, String requestId)
    {
    	return deleteConnection(id, orderNumber, orderId, type, connName, requestId, null);
    }
    
    @Override
    public DeferredResult<OtnConnectionResponse> deleteConnection
    (final String id, final String orderNumber, final String orderId, final String type, String connName, String requestId, Object asyncCallback ) {

        // An async callback takes precedence over requestId, which is dropped on that path;
        // otherwise a blank requestId (null, empty or whitespace) selects the overload without
        // one.
        if(asyncCallback != null)
        {
            // The order number, order id and connection name from the caller are not passed on;
            // the name is looked up again from the connection id.
            return deleteConnection(id ,type, null,  asyncCallback);
        }
        else
        {
            if (StringUtils.isBlank(requestId)) {
                return this.deleteConnection(id, type, null);
            } else {
                return this.deleteConnection(id, type, null, requestId);
            }
        }
    }


    public DeferredResult<OtnConnectionResponse> deleteConnection(final String id, final String type,
            OtnDeferredResultCallBack callback) {
        return this.deleteConnection(id, type, callback, null);
    }

    public DeferredResult<OtnConnectionResponse> deleteConnection(final String id, final String type,
            OtnDeferredResultCallBack callback, Object asyncCallback) {
        String serviceName = "DeleteConnection";
        // Order matters: "NtwConnDBDeleteWithClients" also contains "NtwConnDBDelete", so the
        // WithClients test must run first or it would map to plain "DBRemove". A null or unmatched
        // type falls through to "DeleteConnection".
        if (type != null && type.contains("NtwConnDeleteWithClients")) {
            serviceName = "DeleteConnectionWithClients";
        } else if (type != null && type.contains("NtwConnDBDeleteWithClients")) {
            serviceName = "DBRemoveWithClients";
        } else if (type != null && type.contains("NtwConnDBDelete")) {
            serviceName = "DBRemove";
        }
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;
        if(asyncCallback != null) {
            log.info("deleteConnection : asyncCallback= {}",asyncCallback);
        }
        if(asyncCallback != null)
        {
            // The async path uses the two-argument factory call with a null second argument; the
            // synchronous path uses the one-argument call.
            operation = getWdmOperationFactory().createOperation(serviceName, null);
            log.info("Create Connection : asyncCallback : createOperation done");
        }
        else
        {
            operation = getWdmOperationFactory().createOperation(serviceName);
        }        
        // A multi-select id is handed off before any single-id parsing, because the
        // Long.valueOf(id) call below would throw NumberFormatException on it.
        if (this.getOtnConnMgmtControllerMultiSelect().isMultiSelect(id))
        {
            return this.getOtnConnMgmtControllerMultiSelect().deleteConnection(operation, id, type);
        }
        
        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionid(id);
        conn.setActiontype(type);
        conn.set("type", type);
        // Long.valueOf throws NumberFormatException for a non-numeric or null id; this runs
        // synchronously, so the caller gets the exception rather than a failed DeferredResult.
        String connName = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME",
                Long.valueOf(id));
        operation.setUserLabel("connName: " + connName);
        log.info("Connection name displayed {}",connName);
        log.debug("Connection name displayed {}",connName);

        // A one-element array holding the name looked up for this id. The name may be null if the
        // lookup finds no value.
        final String[] targetObjects = { connName };
        log.info("target objects displayed {}",targetObjects);
        log.debug("target objects displayed {}",targetObjects);

        operation.logActivity(serviceName, targetObjects);
        Locale locale = this.getLocale();
        // The locale is captured now on the request thread, because later callbacks run where no
        // request context is bound.
        OtnDeferredResult<OtnConnectionResponse> otnDeferred =
                new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();
        if (callback != null) {
            otnDeferred.setOnCompletionCallBack(callback);
        }

        OtnConnectionResponseHandler responseHandler = new OtnConnectionResponseHandler(operation, locale, otnDeferred);
        responseHandler.setActivityLogTargetObjectUpdate(true);
        OtnListenableWdmResponseHandler rx = this.createWdmResponseListener();
        rx.setCallback(responseHandler);
        // When an async callback is present, this handler replaces the one set just above, so the
        // activity-log target update configured on responseHandler is not used on this path.
        if(asyncCallback != null)
        {
            OtnConnectionJobUpdateResponseHandler handler = new OtnConnectionJobUpdateResponseHandler(operation, this.getWdmI18nMessageFactory(), this.getLocale(), otnDeferred );
                handler.setCallbackObj(asyncCallback);
            rx.setCallback(handler);
        }
        // The listener is attached after the request is issued; a future that is already complete
        // still notifies listeners added later, so no reply is lost.
        CompletableFuture<WdmResponse> future =
                getWdmActionChannelGateway().serviceRequest(
                        ConnectionLCServiceMessage.deleteConnection(operation.getRequest(), conn));
        rx.addListener(future);

        // Returned immediately; the DeferredResult is filled in later by the response handler when
        // the gateway future completes.
        return result;
    }
    /**
     * Cancels the connection; a type containing 'NtwConnForceCancel' forces the cancellation.
     */
    @Override
    public DeferredResult<OtnConnectionResponse> cancelConnection(final String id, final String orderNumber, final String orderId, final String type, String connName)
    {
        // The order fields and connection name are ignored; a null logActivity keeps activity
        // logging on and a null requestId keeps the id the operation was created with.
        return cancelConnection(id, type, null, null, null, null, null, null);
    }

    @Override
    public DeferredResult<OtnConnectionResponse> cancelConnection(final String id, final String orderNumber, final String orderId, final String type, String connName, String logActivity)
    {
        return cancelConnection(id, type, null, logActivity, null, null, null, null);
    }

    @Override
    public DeferredResult<OtnConnectionResponse> cancelConnection(final String id, final String orderNumber, final String orderId, final String type, String connName, String logActivity, String requestId)
    {
        return cancelConnection(id, type, null, logActivity, null, null, null, requestId);
    }

    public DeferredResult<OtnConnectionResponse> cancelConnection(final String id, final String type,
            OtnDeferredResultCallBack callback, String logActivity, String number, String orderId, String orderNumber,
            String requestId) {
        String serviceName = "CancelConnection";
        // Any type containing "NtwConnForceCancel" selects the forced variant; a null type gives
        // the normal cancel.
        if (type != null && type.contains("NtwConnForceCancel")) {
            serviceName = "CancelConnectionForced";
        }
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;
        // The operation is created before the multi-select check because the multi-select path
        // needs it too.
        operation = getWdmOperationFactory().createOperation(serviceName);
        // Multi-select ids are handed off before Long.valueOf(id) below, which would throw on
        // them.
        if (this.getOtnConnMgmtControllerMultiSelect().isMultiSelect(id)) {
            return this.getOtnConnMgmtControllerMultiSelect().cancelConnection(operation, id, type);
        }

        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionid(id);
        conn.setActiontype(type);
        conn.set("type", type);

        String connName =
                connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME", Long.valueOf(id));
        operation.setUserLabel("connName: " + connName);
        log.info("Connection name displayed {}", connName);
        log.debug("Connection name displayed {}", connName);


        final String[] targetObjects = { connName };
        log.info("target objects displayed {}", targetObjects);
        log.debug("target objects displayed {}", targetObjects);

        // Only the exact text "false", in any case, turns activity logging off; null or any other
        // value leaves it on. It must be set before logActivity is called to take effect.
        if (logActivity != null && logActivity.equalsIgnoreCase("false")) {
            operation.getActivityLogProxy().setLogEnabled(false);
        }
        operation.logActivity(serviceName, targetObjects);
        Locale locale = this.getLocale();

        // requestId must be numeric; otherwise Long.valueOf throws NumberFormatException before
        // any request is sent.
        if(requestId != null) {
            operation.getRequest().setRequestId(Long.valueOf(requestId));
        }
        OtnDeferredResult<OtnConnectionResponse> otnDeferred =
                new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();
        if (callback != null) {
            otnDeferred.setOnCompletionCallBack(callback);
        }

        OtnConnectionResponseHandler responseHandler = new OtnConnectionResponseHandler(operation, locale, otnDeferred);
        responseHandler.setActivityLogTargetObjectUpdate(true);
        OtnListenableWdmResponseHandler rx = this.createWdmResponseListener();
        rx.setCallback(responseHandler);
        CompletableFuture<WdmResponse> future =
                getWdmActionChannelGateway()
                        .serviceRequest(ConnectionLCServiceMessage.cancelConnection(operation.getRequest(), conn));
        rx.addListener(future);

        return result;
    }


    @Override
    public DeferredResult<OtnConnectionResponse> actionConnection(final long id, final String orderNumber, final long orderId, final String type , HttpSession httpSession , Locale locale, String connName)
    {
    	return actionConnection( id, orderNumber, orderId,  type ,  httpSession ,  locale,  connName,null);
    }
    
    @Override
    public DeferredResult<OtnConnectionResponse> actionConnection(final long id, final String orderNumber, final long orderId, final String type , HttpSession httpSession , Locale locale, String connName, String requestId )
    {
    	return actionConnection(id, orderNumber, orderId, type, httpSession, locale, connName, requestId, null );
    	
    }
    
}
