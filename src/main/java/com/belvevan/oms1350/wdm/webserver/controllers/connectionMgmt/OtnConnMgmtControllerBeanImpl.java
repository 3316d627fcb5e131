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
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.context.request.async.DeferredResult;
import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.prov.NetworkConnectionServiceHelperUtilities;
import com.belvevan.oms1350.wdm.appserver.nad.NADContextHolder;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.rest.model.PGObject;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.NIMConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import com.belvevan.oms1350.wdm.appserver.common.WdmOperationImpl;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.modify.cm.ConnectionModifyRequest;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.RenameConnectionRequest;
import java.util.Arrays;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.JobDAO;
import com.belvevan.oms1350.ason.common.LockState;
import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.appserver.common.WdmActivityLogProxyImpl;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.InternalConnectionReq;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.InternalConnectionRsp;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnTxParams;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.OtnTemplateGroups;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.OtnTemplateParameter;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.OtnTemplateParameterGroup;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.oms.cmd.AsyncLocalRequest;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Objects;
import com.belvevan.oms1350.ason.data.OtnConnectionRequestClone;
import com.belvevan.oms1350.wdm.common.model.servicetesting.EthernetidleTestResults;
import com.belvevan.oms1350.wdm.common.model.servicetesting.LatencyResults;
import com.belvevan.oms1350.wdm.common.model.servicetesting.LockStatus;
import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSTestResults;
import com.belvevan.oms1350.wdm.common.model.servicetesting.PRBSandLatencyDetails;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ServiceMeasuringLog;
import com.belvevan.oms1350.wdm.common.model.servicetesting.UnLockStatus;
import com.belvevan.oms1350.wdm.webserver.controllers.common.CSVFileCreationHelper;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTP;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nokia.oms.ason.common.factoryMessage.ClogInfo;
import com.nokia.oms.ason.common.factoryMessage.ExecInfo;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import java.util.LinkedHashMap;
import org.springframework.web.bind.annotation.RequestMethod;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionInfo;
import com.nokia.nfmt.model.NCWatchableEntity;
import jakarta.validation.ValidationException;
import java.util.TreeMap;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.webserver.controllers.template.data.OtnTemplateInstance;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.InsertNodeNewNodeLinkInfo;
import com.nokia.oms1350.wdm.tool.insertnode.interfaces.RegenRCData;
import java.util.Iterator;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.NeTxParamsImpl_BBOX;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.BaudRatesListResponse;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.BaudRatesListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.LineModeProfileListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.RCTemplateDetailListRsp;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.BaudRates;
import com.belvevan.oms1350.wdm.common.model.LineModeProfileData;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.rest.model.UIEnum;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionEndPointsInfo;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.BaseInventoryResponse;
import org.springframework.web.bind.MissingServletRequestParameterException;
import com.belvevan.oms1350.commonweb.SessionDetails;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.NoteListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProtectionSwitchListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.RCTemplateInfoListRsp;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.WavekeyAssignmentListRsp;
import com.belvevan.oms1350.wdm.common.model.NoteData;
import com.belvevan.oms1350.wdm.common.model.RCTemplateData;
import com.nokia.nfmt.util.XssUtil;
import com.nokia.oms1350.wdm.appserver.helpers.pse.OtnSyncSwitchResponse;
import com.nokia.oms1350.wdm.webserver.controllers.connectionMgmt.SwitchStatusResponseHandler;
import com.belvevan.oms1350.wdm.appserver.common.WdmRequestImpl;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.RetrieveCSVResponseList;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiModifyParamReq;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiProvisionableResponse;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiSwitchDataResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.common.CSVResponseHandler;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnDestinationLegs;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.OpsaParametersResponse;
import com.belvevan.oms1350.wdm.common.interfaces.common.JobStatusResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.model.LLDPParamInfo;
import com.belvevan.oms1350.wdm.common.model.latency.LatencyMeasurmentResponse;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ComputeserviceTestingMeasurementResponse;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.BulkPMRequest;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.LLDPParamResponse;
import com.nokia.oms1350.wdm.webserver.controllers.connectionMgmt.JobStatusResponseHandler;
import com.nokia.wsnoc.wdm.appserver.helpers.connections.prov.ConnectionInputList;
import com.nokia.wsnoc.wdm.common.model.latency.ComputeLatencyMeasurementResponse;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;
import com.belvevan.oms1350.wdm.common.model.latency.ConnLatencySetReqResp;
import com.belvevan.oms1350.wdm.common.model.servicetesting.ServiceTestingAbortReqResp;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.BwResizeRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequestForMultiServices;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.nokia.umc.route.preview.model.PreviewRoutesResponse;
import com.nokia.umc.route.preview.model.PreviewRoutesResponseForMultiServices;
import com.nokia.umc.route.preview.model.RouteRequestHeader;
import com.nokia.wsnoc.wdm.appserver.helpers.connections.prov.CustomServiceTestingParam;
import com.belvevan.oms1350.wdm.common.model.tranform.TransformNetworkReq;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.ConnectionParamRequest;
import jakarta.annotation.PostConstruct;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;
import org.apache.commons.lang3.math.NumberUtils;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params.NeTxParam_ChannelWidth;
import com.lucent.oms.idl.connectionDefs.ConnectionState_T;
import com.lucent.oms.spring.OTNSpringWrapper;
import com.nokia.nfmt.connection.util.CustomSpectrumWidth;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.entities.LineModeProfile;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnRoutecomponent;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionLevel;

@Component("OtnConnMgmtControllerBean")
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

    @Autowired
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
    @Autowired
    public void setOtnConnMgmtControllerMultiSelect(final OtnConnMgmtControllerMultiSelect multiSelect)
    {
        _multiSelect = multiSelect;
        multiSelect.setOtnConnMgmtControllerBean(this);
    }

    public Properties getOmsAppProperties() {
        return omsAppProperties;
    }


    @Autowired
    public void setOmsAppProperties(@Qualifier("otnApp") final Properties omsAppProperties) {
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

    /**
     * Renames a connection and updates its aliases and customer name. The request goes out
     * asynchronously, and a tracking job records whether it succeeded. Only the fields that
     * actually changed go into the activity log and the job description.
     */
    public DeferredResult<OtnConnectionResponse> updateNetworkConnectionNameAndAlias(
            final long id,
            final RenameConnectionRequest req,
            OtnDeferredResultCallBack callback) {

        DeferredResult<OtnConnectionResponse> result = null;
        String serviceName = "RenameConnNameOrAlias";
        WdmOperation operation = null;

        ConnectionModifyRequest modReq = new ConnectionModifyRequest();
        modReq.setConnectionModifyType(2);
        NetworkConnection nc = new NetworkConnection();
        nc.setName(req.getNewConnName());
        nc.setAlias(req.getNewConnAlias());
        nc.setAlias2(req.getNewConnAlias2());
        nc.setCustomerName(req.getNewCustomerName());
        nc.setId(id);
        nc.setServicereservation(req.getServicereservation());
        nc.setReservationExpiryDate(req.getReservationExpiryDate());

        Map<String, String> connectionMap = connObjectFactory.getConnInfoForRenameConnection(id);
        String connectionAlias = connectionMap.get("CONNECTIONALIAS");
        String connectionAlias2 = connectionMap.get("CONNECTIONALIAS2");
        String customerName = connectionMap.get("CUSTOMERNAME");

        List<String> changedDataList = new ArrayList<>();
        // Unlike the aliases, the name is compared with the old name the caller sends, not with
        // the stored value, and a blank new name is never recorded as a change.
        if (StringUtils.isNotBlank(req.getNewConnName()) && !req.getNewConnName().equals(req.getOldConnName())) {
            changedDataList.add("NewConnName:" + req.getNewConnName());
        }
        // Because && binds tighter than ||, an alias counts as changed either when a non-blank new
        // value differs from the stored one, or when a stored alias is being cleared with a blank
        // value; a blank value over a blank stored alias is not a change.
        if (StringUtils.isNotBlank(req.getNewConnAlias()) && !req.getNewConnAlias().equals(connectionAlias)
                || (StringUtils.isNotBlank(connectionAlias) && StringUtils.isBlank(req.getNewConnAlias()))) {
            // When the alias is being cleared, getNewConnAlias() may be null, so the entry reads
            // "Alias1:null".
            changedDataList.add("Alias1:" + req.getNewConnAlias());
        }
        // Same rule as the first alias: a non-blank differing value, or clearing a stored second
        // alias, counts as a change.
        if (StringUtils.isNotBlank(req.getNewConnAlias2()) && !req.getNewConnAlias2().equals(connectionAlias2)
                || (StringUtils.isNotBlank(connectionAlias2) && StringUtils.isBlank(req.getNewConnAlias2()))) {
            changedDataList.add("Alias2:" + req.getNewConnAlias2());
        }
        // Same rule for the customer name, compared against the stored CUSTOMERNAME value rather
        // than a value supplied by the caller.
        if (StringUtils.isNotBlank(req.getNewCustomerName()) && !req.getNewCustomerName().equals(customerName)
                || (StringUtils.isNotBlank(customerName) && StringUtils.isBlank(req.getNewCustomerName()))) {
            changedDataList.add("CustomerName:" + req.getNewCustomerName());
        }
        // With a name and a second alias changed this gives, for example,
        // "NewConnName:A::Alias2:B"; with no changes it is an empty string, which still becomes
        // the job description.
        String changedDataStr = StringUtils.join(changedDataList, "::");
        String[] targetObjects = {"Connection Name : " + req.getOldConnName()};
        modReq.addAdditionalInfo("oldConnectionName", req.getOldConnName());
        operation = getWdmOperationFactory().createOperation(serviceName);
        operation.setUserLabel(req.getOldConnName());
        operation.getActivityLogProxy().setLogEnabled(true);
        operation.logActivity(serviceName, targetObjects, req);

        OtnI18nMessage otnI18Msg = getWdmI18nMessageFactory().otnI18nMessage(changedDataStr);
        operation.addOperationLogMessage(otnI18Msg);

        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation,
                this.getWdmI18nMessageFactory(), getLocale());
        result = otnDeferred.getDeferredResult();
        if (callback != null) {
            otnDeferred.setOnCompletionCallBack(callback);
        }
        WdmRequest wdmreq = operation.getRequest();
        // When the request has no client name, the modification is attributed to "System"; this
        // value is also the user passed to job creation below.
        if (wdmreq.getClientName() != null) {
            log.debug("setting modification user for connection as:{}", wdmreq.getClientName());
            nc.setModifiedByUser(wdmreq.getClientName());
        } else {
            nc.setModifiedByUser("System");
        }
        modReq.setNetworkConnection(nc);
        // Creation of the job tracking this modification
        Map<String, Object> objectTypeMap = new HashMap<>();
        String jobName = String.format(MODIFY_CONN_NAME_ALIAS_JOB_NAME, req.getOldConnName());
        // The job name is cut to 254 characters once it exceeds 255, so a stored name is never
        // longer than 254; a 300-character name ends up as 254.
        if (jobName.length() > 255) {
            jobName = jobName.substring(0, 254);
        }
        objectTypeMap.put(MODIFY_CONN_NAME_ALIAS_OBJECT_TYPE, jobName);
        String jobDescTemp = changedDataStr;
        // The description is cut the same way as the job name: anything over 255 characters is cut
        // to its first 254.
        if (jobDescTemp.length() > 255) {
            jobDescTemp = jobDescTemp.substring(0, 254);
        }
        final String jobDesc = jobDescTemp;
        // The job is created before the request is sent, so a job record exists even if the
        // service call fails.
        final long jobid = otnCommonJobUtil.createOtnJob(jobName, jobDesc, 45,
                objectTypeMap, nc.getModificationUser());
        JobDAO job = otnCommonJobUtil.getJob(Long.valueOf(jobid));
        long taskId = otnCommonJobUtil.createOtnJobTasks(jobid, MODIFY_CONN_NAME_ALIAS_TASK_NAME, 1, job);
        long subTasKId = otnCommonJobUtil.createOtnJobSubTasks(taskId, MODIFY_CONN_NAME_ALIAS_TASK_NAME, jobDesc,
                10, JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS);

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnConnectionResponseHandler(operation, getLocale(), otnDeferred));
        CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
                .serviceRequest(ConnectionLCServiceMessage.updateNetworkConnectionNameAndAlias(operation.getRequest(), modReq, getServletRequest()));

        rx.addListener(future);
        // Job bookkeeping runs only once the deferred result completes, so the job stays in
        // progress until the response handler has finished.
        result.onCompletion(() -> {
            try {
                // The future has already completed by this point in the normal path; if it
                // completed exceptionally, get() throws and the catch below marks the task failed.
                WdmResponse response = future.get();
                // Status 11 marks the task and subtask with state 8; any other status marks them
                // with state 9 and joins the response messages with commas as the error reason.
                if (response.getReqCompletionStatus() == 11) {
                    otnCommonJobUtil.updateOtnJobSubTasks(subTasKId, jobDesc, 8);
                    otnCommonJobUtil.updateOtnJobTasks(taskId, 8, "Connection Name/Alias modified Successfully");
                } else {
                    String msg = Arrays.asList(response.getMessages()).stream().map(obj -> obj.getMessage())
                            .collect(Collectors.joining(","));
                    otnCommonJobUtil.updateOtnJobSubTasksWithErrReason(subTasKId, jobDesc, 9, msg);
                    otnCommonJobUtil.updateOtnJobTasks(taskId, 9, msg);
                }
            } catch (Exception e) {
                // This sets the interrupt flag for every exception, not only for interruption.
                Thread.currentThread().interrupt();
                log.error(e.getMessage(), e);
                otnCommonJobUtil.updateOtnJobSubTasksWithErrReason(subTasKId, jobDesc, 9, e.getMessage());
                otnCommonJobUtil.updateOtnJobTasks(taskId, 9, e.getMessage());
                return;
            } finally {
                // This runs on success, failure and after the early return, so the job is always
                // given state 4.
                otnCommonJobUtil.updateJobState(jobid, 4);
            }
        });
        return result;
    }

    /**
     * Sets a connection's lock state. The request string is matched without regard to case; a
     * value that cannot be parsed raises OtnConnectionRuntimeException before any operation is
     * created, so the operation passed to it is null.
     */
    public DeferredResult<OtnConnectionResponse> updateLockState(final OtnConnectionRequest req) {

        DeferredResult<OtnConnectionResponse> result = null;

        WdmOperation operation = null;
        String serviceName = "updateLockState";
        LockState stateValue = null;

        try {
            stateValue = LockState.valueOfIgnoreCase(req.getLockState());
        } catch (Exception e) {
            throw new OtnConnectionRuntimeException("I18N_Invalid_LockStateValues", operation);
        }

        ConnectionModifyRequest modReq = new ConnectionModifyRequest();
        modReq.setConnectionModifyType(5);
        NetworkConnection nc = new NetworkConnection();
        Long ncIdStr = req.getConnectionid();
        NamedFilter namedFilter = new NamedFilter();
        // This throws NullPointerException when the request carries no connection id.
        namedFilter.addFilter("ncidlist", ncIdStr.toString());
        modReq.setNamedFilter(namedFilter);

        // LOCK maps to 1 and UNLOCK to 0. Any other parsed LockState leaves the connection's lock
        // state unset.
        int lockMode = 0;
        if (stateValue == LockState.LOCK) {
            lockMode = 1;
            nc.setLockState(lockMode);
        } else if (stateValue == LockState.UNLOCK) {
            nc.setLockState(lockMode);
        }
        modReq.setNetworkConnection(nc);
        operation = getWdmOperationFactory().createOperation(serviceName);

        // activity log message
        String otnConnName = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME", Long.valueOf(req.getConnectionid()));
        String[] targetObjects = {otnConnName};
        operation.getActivityLogProxy().setLogEnabled(true);
        operation.logActivity("UpdateLockState", targetObjects, req);

        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation,
                this.getWdmI18nMessageFactory(), getLocale());
        result = otnDeferred.getDeferredResult();

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnConnectionResponseHandler(operation, getLocale(), otnDeferred));
        CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
                .serviceRequest(ConnectionLCServiceMessage.updateLockState(operation.getRequest(), modReq, getServletRequest()));
        rx.addListener(future);
        return result;
    }


    /**
     * Releases a loopback on the given termination point. The response handler is told to update
     * the activity-log target object from the reply.
     */
    @Override
    public DeferredResult<OtnConnectionResponse> releaseLoopback(final int neId, final int tpId, final int tpRate, final String tpNativeName,
            final String loopbackType, final HttpSession httpSession, final Locale locale) {

        final String serviceName = "ReleaseLoopback";
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;

        operation = getWdmOperationFactory().createOperation(serviceName, httpSession);

        ConnFilterParams conn = new ConnFilterParams();
        conn.setNeId(neId);
        conn.setTpId(tpId);
        conn.setTpRate(tpRate);
        conn.setTpNativeName(tpNativeName);
        conn.setLoopbackType(loopbackType);

        operation.setUserLabel("connection=" + neId);
        operation.logActivity(serviceName, new String[] {tpNativeName});

        // Deferred result to get message from WDM and log activity
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation,
                this.getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();

        OtnConnectionResponseHandler rspHandler = new OtnConnectionResponseHandler(operation, locale, otnDeferred);
        rspHandler.setActivityLogTargetObjectUpdate(true);

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(rspHandler);
        final WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
        final WdmRequest wdmReq = operation.getRequest();
        OtnChannelListMessage message = ConnectionLCServiceMessage.releaeLoopback(wdmReq, conn);
        CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
        rx.addListener(future);

        return result;
    }

    /**
     * Acknowledges an inconsistent connection; ackType is passed through as the action type.
     */
    @Override
    public DeferredResult<OtnConnectionResponse> acknowledgeInconsistentConnection(final long connectionId,
            final String connectionName, final String connectionAlias, final long orderId, final String ackType, final String userName,
            final HttpSession httpSession, final Locale locale) {

        final String serviceName = "AcknowledgeInconsistentConnection";
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;

        operation = getWdmOperationFactory().createOperation(serviceName, httpSession);

        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionid(connectionId);
        conn.setConnectionname(connectionName);
        conn.setOrderid(orderId);
        conn.setConnectionAlias(connectionAlias);
        conn.setActiontype(ackType);
        conn.setUserName(userName);

        operation.setUserLabel("connection=" + connectionId);
        String[] targetObjects = {connectionName};
        operation.logActivity(serviceName, targetObjects);

        // Deferred result to get message from WDM and log activity
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation,
                this.getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
        final WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
        final WdmRequest wdmReq = operation.getRequest();
        OtnChannelListMessage message = ConnectionLCServiceMessage.acknowledgInconsistentConnection(wdmReq, conn);
        CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
        rx.addListener(future);

        return result;
    }

    /**
     * Restores an inconsistent connection identified only by its id.
     */
    @Override
    public DeferredResult<OtnConnectionResponse> restoreInconsistentConnection(final long connectionId, final HttpSession httpSession,
            final Locale locale) {
        final String serviceName = "RestoreInconsistentConnection";
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;

        operation = getWdmOperationFactory().createOperation(serviceName, httpSession);

        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionid(connectionId);

        operation.setUserLabel("connection=" + connectionId);
        String[] targetObjects = {"connectionId : " + connectionId};
        operation.logActivity(serviceName, targetObjects);

        // Deferred result to get message from WDM and log activity
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation,
                this.getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();

        OtnConnectionResponseHandler rspHandler = new OtnConnectionResponseHandler(operation, locale, otnDeferred);
        rspHandler.setActivityLogTargetObjectUpdate(true);

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(rspHandler);
        final WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
        final WdmRequest wdmReq = operation.getRequest();
        OtnChannelListMessage message = ConnectionLCServiceMessage.restoreInconsistentConnection(wdmReq, conn);
        CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
        rx.addListener(future);

        return result;
    }

    /**
     * Reinstates a connection for the given order. The type is sent both as the action type and as
     * the "type" parameter.
     */
    @Override
    public DeferredResult<OtnConnectionResponse> reinstateConnection(final long id, final String orderNumber, final long orderId,
            final String type, final HttpSession httpSession, final Locale locale, final String connName) {

        final String serviceName = "ReinsateConnection";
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
        String[] targetObjects = {connName};
        operation.logActivity(serviceName, targetObjects);

        // Deferred result to get message from WDM and log activity
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation,
                this.getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
        final WdmActionChannelGateway gateWay = getWdmActionChannelGateway();

        CompletableFuture<WdmResponse> future = gateWay.serviceRequest(ConnectionLCServiceMessage.reinstateConnection(operation.getRequest(), conn));
        rx.addListener(future);

        return result;
    }


    /**
     * Removes protection from a connection. The lock-state check runs first, before any operation
     * is created or any activity is logged.
     */
    @Override
    public DeferredResult<OtnConnectionResponse> removeProtection(final long id, final String orderNumber, final long orderId, final String type,
            final HttpSession httpSession, final Locale locale, final String connName) {

        final String serviceName = "RemoveProtection";
        validateLockStateOfConnection(id, serviceName);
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
        String[] targetObjects = {connName};
        operation.logActivity(serviceName, targetObjects);

        // Deferred result to get message from WDM and log activity
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation,
                this.getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
        final WdmActionChannelGateway gateWay = getWdmActionChannelGateway();

        CompletableFuture<WdmResponse> future = gateWay.serviceRequest(ConnectionLCServiceMessage.removeProtection(operation.getRequest(), conn));
        rx.addListener(future);

        return result;
    }
	
	@Override
	public DeferredResult<OtnConnectionResponse> convertCurrentToNorminalRoute(final long id, final long asonId, String connName, HttpSession httpSession, Locale locale,Object ayncCallback) {
		String serviceName="ConvertCurrentToNominalRoute";
		log.info("id= {} and asonId={} and connName={}",id,asonId,connName);
		log.debug(" {} convertCurentToNominalRoute entered with {}", getClass().getName(),httpSession);
		if(ayncCallback != null){
			log.info("ayncCallback= {}",ayncCallback);	
		}
		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;
		OtnDeferredResult<OtnConnectionResponse> otnDeferred = null;
		if(ayncCallback != null && ayncCallback instanceof HashMap<?, ?>){
			HashMap<String, Object> addInfo = (HashMap<String, Object>)ayncCallback;
			if(addInfo.get("otnDeferred")!= null){
				otnDeferred = (OtnDeferredResult<OtnConnectionResponse>)addInfo.get("otnDeferred");
				log.debug("Reusing the otnDeferred result from previous getRoute operation");
			}
			if(addInfo.get("operation")!=null){
				operation = (WdmOperation)addInfo.get("operation");		
				log.debug("Reusing the operation result from previous getRoute operation");
			}
		}
		if(operation == null){
			operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
			log.debug("Creating new Operation for {}",serviceName);
		}

		if(ayncCallback != null && ayncCallback instanceof AsyncLocalRequest){
			operation.setCacheSesssion(httpSession);
		}

		ConnFilterParams conn = new ConnFilterParams();
		conn.setConnectionid(id);
		conn.setAsonid(asonId);
		conn.setActiontype("ConvertCurrentToNorminalRoute");
		operation.setUserLabel(connName);

		String[] targetObjects = { connName };
		if(ayncCallback instanceof HashMap<?, ?>){
			HashMap<String, Object> addInfo = (HashMap<String, Object>)ayncCallback;
			Object optimizedRoute = addInfo.get("AutomaticSuggestedRoute");	
			if(optimizedRoute !=null){
				conn.addParam("AutomaticSuggestedRoute",optimizedRoute);			
				ayncCallback = addInfo.get("callBack");
			}
		}
		if(ayncCallback instanceof HashMap<?, ?>){
			log.debug("Activity logging already begun in getRoute");
		}else{
			log.debug("Starting log activity for direct call");
			operation.logActivity(serviceName, targetObjects);
		}
		if(otnDeferred == null){
			log.debug("Creating new otnDefeered for direct Call");
			otnDeferred = new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), locale);
		}
		result = otnDeferred.getDeferredResult();

		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		OtnConnectionJobUpdateResponseHandler handler = new OtnConnectionJobUpdateResponseHandler(operation, getWdmI18nMessageFactory(), locale, otnDeferred); 
		if(ayncCallback != null){
			handler.setCallbackObj(ayncCallback);
		}
		handler.getOtnConnectionJobUpdateResponseListener().acceptAdditionalRequestIdBasedOnConnectionName(connName);
		rx.setCallback(handler);
		
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.modifyConnection(operation.getRequest(), conn));
		rx.addListener(future);
		
		return result;
		
	}
	
	@Override
	public DeferredResult<OtnConnectionResponse> asonGetRoute(final long id, final long asonId, String connName, HttpSession httpSession, Locale locale) {
		String serviceName="ConvertCurrentToNominalRoute";
		log.info("asonGetRoute id={} and asonId={} and connName={}",id,asonId,connName);
		log.debug("{} asonGetRoute entered with {}", getClass().getName(),httpSession.getId());
		log.debug("Setting serviceName to = {}",serviceName);

		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;
		operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
		operation.setUserLabel(connName);
		String[] targetObjects = { connName };
		operation.logActivity(serviceName, targetObjects);
		log.info("OtnConnMgmtBeanImpl asonGetRoute..print operation details.. {}",operation);
		OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		HashMap<String, Object> addInfoMap = new HashMap<String, Object>();
		addInfoMap.put("otnDeferred", otnDeferred);
		addInfoMap.put("operation", operation);
		String reqId = ((WdmActivityLogProxyImpl)operation.getActivityLogProxy()).getLogRequestId();
		addInfoMap.put("logRequestId", reqId);
		log.debug("logRequestId for id {} is {} and opReqId is {}",id,reqId,operation.getRequestId());

		asonTrailManager.getRouteAndConvCurrentToNominal(asonId, id, connName, httpSession, locale,(Object)addInfoMap);
		
		return result;
		
	}
	
	@Override
	public DeferredResult<OtnConnectionResponse> autoaddprotection(final long id, final String orderNumber, final long orderId, final String type, final String actiontype, final String menuAction, HttpSession httpSession, Locale locale,String connName) {
		String serviceName = "AutoAddProtection";
		validateLockStateOfConnection(id,serviceName);
		String cmdName = serviceName;
		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;

		if ("hard".equalsIgnoreCase(type)) {
			cmdName = "AsonAutoAddProtection";
		} else if ("OpenSNCP".equalsIgnoreCase(menuAction)) {
			cmdName = "OpenSncpAutoAddProtection";
		}
		operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
		ConnFilterParams conn = new ConnFilterParams();
		conn.setConnectionid(id);
		conn.setOrdernumber(orderNumber);
		conn.setOrderid(orderId);
		conn.setActiontype(actiontype);
		conn.setConnectionname(connName);
		conn.set("type", type);
		conn.set("menuAction", menuAction);
		
		operation.setUserLabel(connName);

		String[] targetObjects = { connName };
		operation.logActivity(cmdName, targetObjects);
		
		OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.modifyConnection(operation.getRequest(), conn));
		rx.addListener(future);
		
		return result;
		
	}

	@Override
	public DeferredResult<OtnConnectionResponse> autoremoveprotection(final long id, final String orderNumber, final long orderId, final String type, final String actiontype, final String menuAction, HttpSession httpSession, Locale locale,String connName) {
		String serviceName = "AutoRemoveProtection";
		validateLockStateOfConnection(id,serviceName);
		String cmdName = serviceName;
		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;
		if (type == null || "service".equalsIgnoreCase(type)) {
			serviceName = "AutoRemoveProtectionRetainProtection";
			if ("ason".equalsIgnoreCase(menuAction))
				cmdName = "AsonAutoRemoveProtectionRetainProtection";
			
		}else if ("protection".equalsIgnoreCase(type)) {
			serviceName="AutoRemoveProtectionRetainWorking";
			if ("ason".equalsIgnoreCase(menuAction))
				cmdName = "AsonAutoRemoveProtectionRetainWorking";
		}
		operation = getWdmOperationFactory().createOperation(serviceName, httpSession);

		ConnFilterParams conn = new ConnFilterParams();
		conn.setConnectionid(id);
		conn.setOrdernumber(orderNumber);
		conn.setOrderid(orderId);
		conn.setActiontype(actiontype);
		conn.setConnectionname(connName);
		conn.set("type", type);
		conn.set("menuAction", menuAction);
		operation.setUserLabel(connName);
		
		String[] targetObjects = { connName };
		if("ason".equalsIgnoreCase(menuAction))
			operation.logActivity(cmdName, targetObjects);
		else
			operation.logActivity(serviceName, targetObjects);
		
		OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.removeProtection(operation.getRequest(), conn));
		rx.addListener(future);
		
		return result;
		
	}

	@Override
	public DeferredResult<OtnConnectionResponse> autodetachclients(final long id, HttpSession httpSession, Locale locale) {
		String serviceName = "DetachClients";
		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;

		operation = getWdmOperationFactory().createOperation(serviceName, httpSession);

		ConnFilterParams conn = new ConnFilterParams();
		conn.setConnectionid(id);
		String connName = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME", id);
		conn.setConnectionname(connName);
		operation.setUserLabel(connName);
		
		String[] targetObjects = { connName };
		operation.getActivityLogProxy().setLogEnabled(true);
		operation.logActivity(serviceName, targetObjects);
		
		OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.detachClients(operation.getRequest(), conn));
		rx.addListener(future);
		
		return result;
		
	}

	@Override
	public DeferredResult<OtnConnectionResponse> autoreattachclients(final long id, HttpSession httpSession, Locale locale) {
		String serviceName = "ReattachClients";
		WdmOperation operation = null;
		DeferredResult<OtnConnectionResponse> result = null;

		operation = getWdmOperationFactory().createOperation(serviceName, httpSession);

		ConnFilterParams conn = new ConnFilterParams();
		conn.setConnectionid(id);
		String connName = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME", id);
		conn.setConnectionname(connName);
		operation.setUserLabel(connName);
		
		String[] targetObjects = { connName };
		operation.getActivityLogProxy().setLogEnabled(true);
		operation.logActivity(serviceName, targetObjects);
		
		OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.reattachClients(operation.getRequest(), conn));
		rx.addListener(future);
		
		return result;
		
	}

	@Override
	public DeferredResult<InternalConnectionRsp> createInternalConnection(final InternalConnectionReq req, HttpSession httpSession, Locale locale) {
		String serviceName = "CreateInternalConnection";
		WdmOperation operation = null;
		Provisionable provisionable = null;
		DeferredResult<InternalConnectionRsp> result = null;
		
		operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
		logInput(operation, req);
		provisionable = InternalConnectionTransformer.transformToProvisionable(req, operation);
		operation.setUserLabel(provisionable.getUserlabel());
		
		String[] targetObjects = { provisionable.getUserlabel() };
		operation.logActivity(serviceName, targetObjects);
		
		OtnDeferredResult<InternalConnectionRsp> otnDeferred = new OtnDeferredResult<InternalConnectionRsp>(operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new InternalConnectionResponseHandler(operation, locale, otnDeferred));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.createConnection(operation.getRequest(), provisionable));
		rx.addListener(future);
		
		return result;
	}

	@Override
	public DeferredResult<OtnConnectionResponse> createModifyConnectionBasedOnTemplate (OtnConnectionRequest req) {
		setSuggestedPollingData();
		long templateId = req.getTemplateId();
		String templatePath = req.getTemplatePathwithName();
		if(templateId == 0 && StringUtils.isBlank(templatePath)) {
			String errorMsg = "Template Id or Path can not be null or blank";
			return getFailureOtnConnectionResponse(errorMsg);
		}
		if (templateId == 0) {
			String templateIdStr = templateBrowserBaseSvc.getTemplateIdByName(templatePath);
			if (StringUtils.isBlank(templateIdStr) || "{}".equals(templateIdStr)) {
				String errorMsg = String.format("Template Id not found for given template path - %s", templatePath);
				return getFailureOtnConnectionResponse(errorMsg);
			}
			templateId= Long.valueOf(templateIdStr);
		}
		
			String templateResp = templateBrowserBaseSvc.getTemplateData(templateId);
			if(StringUtils.isBlank(templateResp) || "{}".equals(templateResp)) {
				String errorMsg = "Invalid template Id";
				return getFailureOtnConnectionResponse(errorMsg);
			}else {
				try {
					log.debug("Connection template Str: {}",templateResp);
					ObjectMapper jsonMapper = new ObjectMapper();
					OtnTemplateGroups inputMap = jsonMapper.readValue(templateResp, OtnTemplateGroups.class);
					setTemplateGroupsInConnRequest(req,inputMap);
					if(req.getTxParamData() == null || req.getTxParamData().isEmpty())
						setTxParamsInConnRequest(req);
				} catch (IOException jpe) {
					log.error(jpe.getMessage(),jpe);
				}
			}
		
		
		return createModifyConnection(req);
	}


	private void setTemplateGroupsInConnRequest(OtnConnectionRequest request, OtnTemplateGroups inputMap) {
		log.warn("Skipped list:Starts");

	    // Reflected fields of the request, mapped by name
	    Map<String, Field> REQUEST_FIELDS =
	            Arrays.stream(OtnConnectionRequest.class.getDeclaredFields())
	                  .peek(f -> f.setAccessible(true))
	                  .collect(Collectors.toMap(Field::getName, f -> f));

	   for (OtnTemplateParameterGroup group : inputMap.getGroups()) {
	        if (group.getParamList() == null) continue;

	        for (OtnTemplateParameter param : group.getParamList()) {
	            String fieldName = CONN_REQ_FIELD_NAME_MAPPING.getOrDefault(param.getName(), param.getName());
	            Field field = REQUEST_FIELDS.get(fieldName);
	            if (field == null) {
	                log.warn("Field Not Found: {} in OtnConnectionRequest", fieldName);
	                continue;
	            }

	            try {
	                Object currentValue = field.get(request);

	                if (isDefaultValue(field, currentValue)) {
	                    if("noOfCarrier".equalsIgnoreCase(fieldName))
	                    	field.set(request, Integer.valueOf(param.getValue()));
	                    else
	                    field.set(request, param.getValue());
	                } else {
	                    log.warn("\"{}\":\"{}\",", fieldName, currentValue);
	                }
	            }catch (IllegalAccessException e) {
	                log.error("Access error: {}", fieldName, e);
	            }catch (Exception e) {
	                log.error("Exception setting field: {}", fieldName, e);
	            }
	        }
	    }
	   log.warn("Skipped list:Ends");
	}

	private boolean isDefaultValue(Field field, Object value) {
		return (field.getType().isPrimitive())?Objects.equals(value, getDefaultValue(field.getType())):(value == null);
	}

	private void setTxParamsInConnRequest(OtnConnectionRequest req) throws IOException {

		if(req.getTxTemplateId() == 0 && StringUtils.isBlank(req.getTxTemplatePathwithName())) {
			log.warn("Tx Template Id or Path cannot be null or blank. Request: {}",req);
			return;
		}

		if(req.getTxTemplateId() == 0) {
			String txTemplateIdStr = templateBrowserBaseSvc.getTemplateIdByName(req.getTxTemplatePathwithName());
			if (StringUtils.isBlank(txTemplateIdStr) || "{}".equals(txTemplateIdStr)) {
				log.warn("Invalid Tx Template Path: {}",req.getTxTemplatePathwithName());
				return;
			}
			req.setTxTemplateId(Long.parseLong(txTemplateIdStr));
		}
		String dataStr = templateBrowserBaseSvc.getTemplateData(req.getTxTemplateId());
		log.debug("Tx template Str: {}",dataStr);	

		if(StringUtils.isBlank(dataStr) || "{}".equals(dataStr)) {
			log.warn("Invalid Tx Template Id: {}",req.getTxTemplateId());
			return;
		}
		ObjectMapper mapper = new ObjectMapper();
		// Parse JSON into a tree
		JsonNode root = mapper.readTree(dataStr);

		// Extract the txParamData value
		JsonNode txParamDataNode = root.get("txParamData");

		if (txParamDataNode != null && !txParamDataNode.isNull()) {
			// Convert txParamData node into List<OtnConnTxParams>
			List<OtnConnTxParams> paramList =  
					mapper.readerForListOf(OtnConnTxParams.class).readValue(txParamDataNode);

			req.setTxParamData(paramList);
		}else {
			log.warn("No txParamData found for Template Id: {}",req.getTxTemplateId());
		}


	}
	
	
	private static Object getDefaultValue(Class<?> type) {
		return  switch (type.getName()) {
		case "boolean" -> false;
		case "char" -> '\u0000';
		case "byte" -> (byte) 0;
		case "short" -> (short) 0;
		case "int" -> 0;
		case "long" -> 0L;
		case "float" -> 0.0f;
		case "double" -> 0.0d;
		default -> null; // object types
		};
	}


    @Override
    public DeferredResult<OtnConnectionResponse> createModifyConnectionUsingCloneOtnConnectionRequest(final OtnConnectionRequestClone req, Object asyncCallback) {
        log.info("Create Connection Using Clone OtnConnReq : Enter");
        OtnConnectionRequest connReq = OtnConnectionTransformer.transformToOtnConnectionRequest(req);
        log.info("Create Connection Using Clone OtnConnReq : Calling createModifyConnection with transformed data");
        return createModifyConnection(connReq, asyncCallback);
    }

    @Override
    public DeferredResult<OtnConnectionResponse> createModifyConnection(final OtnConnectionRequest req) {
        return createModifyConnection(req, null);
    }

    @Override
    public DeferredResult<OtnConnectionResponse> createModifyConnection(final OtnConnectionRequest req, Object asyncCallback) {
        setSuggestedPollingData();
        LoggerFactory.getLogger("conn.csv");
        StringBuilder buf = new StringBuilder(500);
        StringBuilder prop = new StringBuilder(500);
        StringBuilder value = new StringBuilder(500);
        Field[] props = req.getClass().getFields();

        // Builds a two-row CSV-style trace of the request: public field names on one row, their
        // values on the next, in getFields() order. OtnConnectionPortTP fields are left out of
        // both rows, so the rows stay aligned.
        for (Field f : props) {

            if (f.getType() != OtnConnectionPortTP.class) {
                prop.append(f.getName());
                prop.append(",");
                // A field whose read fails adds its name but no value, which shifts every later
                // value one column left of its header.
                try {
                    value.append(f.get(req));
                    value.append(",");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        // Drops the trailing comma from the header and value rows. If the request has no public
        // fields other than OtnConnectionPortTP ones, both builders are empty and deleteCharAt(-1)
        // throws StringIndexOutOfBoundsException before any connection work starts.
        prop = prop.deleteCharAt(prop.length() - 1);
        value = value.deleteCharAt(value.length() - 1);
        buf.append(prop);
        buf.append("\r\n");
        buf.append(value);
        log.info("Create Connection : prop= {}", buf);

        // A positive connection id turns the request into a modify, so none of the create-only
        // setup below runs for it. The id check comes after the trace, so modify requests are
        // logged the same way.
        if (req.getConnectionid() > 0) {
            // Delegate this as Modify Request as connection id is provided as part of possible create request
            return modifyConnection(req);
        }
        if (asyncCallback != null) {
            log.info("Create Connection : asyncCallback= {}", asyncCallback);
        }

        final String serviceName = "CreateConnection";
        WdmOperation operation = null;
        Provisionable provisionable = null;
        DeferredResult<OtnConnectionResponse> result = null;


        // With an async callback the operation is created through the two-argument factory method
        // with a null second argument; without one, the one-argument form is used.
        if (asyncCallback != null) {
            operation = getWdmOperationFactory().createOperation(serviceName, null);
            log.info("Create Connection : asyncCallback : createOperation done");
        } else {
            operation = getWdmOperationFactory().createOperation(serviceName);
        }
        CSVFileCreationHelper csvhelper = new CSVFileCreationHelper();
        csvhelper.setOmsAppProperties(getOmsAppProperties());

        // The provisionable is derived from the operation, so the operation must exist first; its
        // user label then becomes the operation's label and the fallback connection name.
        provisionable = OtnConnectionTransformer.transformToProvisionable(req, operation, true);

        operation.setUserLabel(provisionable.getUserlabel());

        if (NADContextHolder.getNadContext() != null) {
            operation.getRequest().setNadString(NADContextHolder.getNadContext());
        }

        // A null or blank connection name falls back to the provisionable's user label, so the
        // activity log and request-id messages always have a target name.
        String connName = req.getConnectionname();
        if (connName == null || connName.trim().length() == 0) {
            connName = provisionable.getUserlabel();
        }
        String[] targetObjects = {connName};
        operation.logActivity("CreateConnection", targetObjects, req);
        // Request ids above 10 are taken as sent by the client; otherwise the default request id is kept.
        if (req.getRequestId() > 10) {
            ((WdmOperationImpl) operation).setRequestId(req.getRequestId());
            log.info("RequestId for {} is changed to {} and response channel should be /oms1350/events/otn/prov/jobEvent/{}",
                    connName, req.getRequestId(), operation.getRequestId());
        } else {
            StringBuilder wmsg = new StringBuilder(500);
            wmsg.append(" ** No Request Id sent from client ** ");
            wmsg.append("clientRequestId(").append(req.getRequestId()).append(") connectionName(");
            wmsg.append(connName).append(") - Using default request id ").append(operation.getRequestId());
            log.warn("{}", wmsg);
        }

        // The deferred result is handed back at once and completed later by the response handler,
        // which shares the same OtnDeferredResult.
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<>(operation,
                getWdmI18nMessageFactory(), getLocale());
        result = otnDeferred.getDeferredResult();
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();

        OtnConnectionJobUpdateResponseHandler handler = new OtnConnectionJobUpdateResponseHandler(operation,
                getWdmI18nMessageFactory(), getLocale(), otnDeferred);
        handler.setActivityLogTargetObjectUpdate(true);

        if (asyncCallback != null) {
            handler.setCallbackObj(asyncCallback);
        }

        // The callback is registered before the request is sent. The listener is then attached to
        // the returned future, so a reply that completes quickly still reaches the handler.
        rx.setCallback(handler);

        CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.createConnection(operation.getRequest(), provisionable));
        rx.addListener(future);

        return result;
    }

    @Override
    public DeferredResult<OtnConnectionResponse> createModifyConnectionUsingCSV(String connectionName, String action) {

        // Loads a stored request from a CSV entry named "<action>_<connectionName>", for example
        // "create_conn1", and replays it through the normal create or modify path.
        CSVFileCreationHelper csvObj = new CSVFileCreationHelper();
        csvObj.setOmsAppProperties(getOmsAppProperties());
        ObjectMapper mapper = new ObjectMapper();
        StringBuilder fileName = new StringBuilder();
        fileName.append(action).append("_").append(connectionName);
        String csvobject = csvObj.readCSV(fileName.toString());

        OtnConnectionRequest req = new OtnConnectionRequest();
        // On any parse or read failure the exception is only printed, and the empty
        // OtnConnectionRequest built above is submitted instead.
        try {
            req = mapper.readValue(csvobject, OtnConnectionRequest.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return createModifyConnection(req);
    }

    /**
     * Returns an empty list when the direction is blank or the id is not a number. A null or
     * unparsable id fails in Long.parseLong and ends in the generic catch.
     */
    @Override
    public List<PRBSTestResults> getPRBSTestresultsByconnID(String connid, String direction) {
        try {
            long connId = Long.parseLong(connid);
            if (StringUtils.isNotBlank(direction) && direction != null) {
                return connBrowserDao.getPRBSTestresultsByconnID(connId, direction);
            }
        } catch (NullPointerException nex) {
            nex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Collections.emptyList();
    }

    @Override
    public List<LatencyResults> getLatencytTestresultsByconnID(String connid) {
        try {
            long connId = Long.parseLong(connid);
            return connBrowserDao.getLatencytTestresultsByconnID(connId);
        } catch (NullPointerException nex) {
            nex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Collections.emptyList();
    }

    @Override
    public PRBSandLatencyDetails getPRBSandLatencydetailsByconnID(String connid) {
        try {
            long connId = Long.parseLong(connid);
            return connBrowserDao.getPRBSandLatencydetailsByconnID(connId);
        } catch (NullPointerException nex) {
            nex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the other lookups, this one logs failures instead of printing them, and uses the
     * service-rate DAO.
     */
    @Override
    public List<Map<String, Object>> getCustomServiceTestingDetailsByHandleId(String jobHandleId) {
        if (jobHandleId != null && !jobHandleId.isBlank()) {
            try {
                long jobHandle = Long.parseLong(jobHandleId);
                log.debug("jobHandle :" + jobHandle);
                return this.connBrowserDaoServiceRate.getCustomServiceTestingDetailsByHandle(jobHandle);
            } catch (NumberFormatException ex) {
                log.error("Invalid jobHandleId format: {}", jobHandleId, ex);
            } catch (Exception ex) {
                log.error("Failed to retrieve custom service testing details for jobHandleId: {}", jobHandleId, ex);
            }
        } else {
            log.debug("jobHandleId is null or blank");
        }
        return Collections.emptyList();
    }

    @Override
    public List<ServiceMeasuringLog> getServiceTestingLog() {

        return connBrowserDao.getServiceTestingLog();
    }

    @Override
    public ServiceMeasuringLog getTestingLogById(String testid) {
        try {
            long testID = Long.parseLong(testid);
            return connBrowserDao.getTestingLogById(testID);
        } catch (NullPointerException nex) {
            nex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;

    }

    @Override
    public List<PRBSTestResults> getPRBSTestresultsByTestIDs(List<String> testids, String direction) {
        try {
            if (StringUtils.isNotBlank(direction) && direction != null) {
                StringBuilder testidstr = new StringBuilder();
                for (int i = 0; i < testids.size(); i++) {
                    testidstr.append(testids.get(i));
                    if (i < (testids.size() - 1)) {
                        testidstr.append(",");
                    }
                }
                return connBrowserDao.getPRBSTestresultsBytestID(testidstr.toString(), direction);
            }
        } catch (NullPointerException nex) {
            nex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Collections.emptyList();
    }

    @Override
    public List<EthernetidleTestResults> getEthernetidleTestresultsByTestIDs(List<String> testids, String direction, String testName, Integer applicableConnId) {
        try {
            if (StringUtils.isNotBlank(direction) && direction != null) {
                StringBuilder testidstr = new StringBuilder();
                for (int i = 0; i < testids.size(); i++) {
                    testidstr.append(testids.get(i));
                    if (i < (testids.size() - 1)) {
                        testidstr.append(",");
                    }
                }
                return connBrowserDao.getEthernetidleTestresultsBytestID(testidstr.toString(), direction,
                        testName, applicableConnId);
            }
        } catch (NullPointerException nex) {
            nex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Collections.emptyList();
    }


    @Override
    public Map<String, Object> updateUnLockStatusByTestIDs(List<String> testids, HttpServletRequest servletReq) {
        Map<String, Object> response = new LinkedHashMap<>();
        // This needs a bound servlet request context; outside one, currentRequestAttributes throws
        // before the try block.
        ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
        HttpSession httpSession = attr.getRequest().getSession(true);
        String requestId = multipleRepliesFactory.createUniqueRequestId();
        // The target label includes a trailing space.
        String[] targetObjects = {"Lock Status "};
        String requestBody = "testid: [ " + testids + " ]";
        String clientHost = StringUtils.defaultIfBlank(servletReq.getRemoteHost(), "UNKNOWN");
        String operator = StringUtils.defaultIfBlank(servletReq.getRemoteUser(), "UNKNOWN");
        log.debug("requestBody {}", requestBody);
        ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.POST, servletReq.getRequestURI(), "");
        ClogInfo clInfo = multipleRepliesFactory.createClogInfo("OTN", "OTN", operator, clientHost);
        try {
            log.debug("updateUnLockStatusByTestIDs testids are {}", testids);
            StringBuilder testidstr = new StringBuilder();
            for (int i = 0; i < testids.size(); i++) {
                testidstr.append(testids.get(i));
                if (i < (testids.size() - 1)) {
                    testidstr.append(",");
                }
            }
            log.debug("testidstr: {}", testidstr);
            List<UnLockStatus> pAL = connBrowserDao.updateUnLockStatusByTestIDs(testidstr.toString());
            List<UnLockStatus> pALfinal = new ArrayList<>();
            boolean isOpSuccess = true;
            String action = "";
            // The action stays empty unless at least one returned row has a non-zero test id. The
            // status is written back unchanged, so rows pass through as the DAO returned them.
            for (UnLockStatus eachTest : pAL) {
                long testId = eachTest.getTestId();
                String lockStatus = eachTest.getLockStatus();
                if (testId != 0) {
                    eachTest.setLockStatus(lockStatus);
                    action = "Status is updated to unlocked";
                }
                pALfinal.add(eachTest);
            }
            // The stop message uses the servletReq session, while the start message uses the
            // context's session created with getSession(true). Both are passed the same request
            // id.
            multipleRepliesFactory.createStartOpMessage(httpSession.getId(), requestId, action, targetObjects, exInfo, clInfo);
            // isOpSuccess is never cleared here, so an unlock that gets this far is always
            // reported as Success.
            if (requestId != null) {
                multipleRepliesFactory.createStopOpMessage(servletReq.getSession().getId(), requestId,
                        isOpSuccess ? RequestStatus.Success : RequestStatus.Failed);
            }
            OtnI18nMessage message = getWdmI18nMessageFactory().otnI18nMessage("I18N_ST_UNLOCK_SUCCESS");
            response.put("message", message.getMessage());
            response.put("tests", pALfinal);
            return response;

        } catch (NullPointerException nex) {
            nex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Collections.emptyMap();
    }

    @Override
    public List<LatencyResults> getLatencytTestresultsByTestIDs(List<String> testids) {
        try {
            log.debug("geLatencytTestresultsByTestIDs  testids are {}", testids);
            StringBuilder testidstr = new StringBuilder();
            for (int i = 0; i < testids.size(); i++) {
                testidstr.append(testids.get(i));
                if (i < (testids.size() - 1)) {
                    testidstr.append(",");
                }
            }
            return connBrowserDao.getLatencyTestresultsByTestID(testidstr.toString());
        } catch (NullPointerException nex) {
            nex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Collections.emptyList();
    }


    /**
     * Rows come back in DAO order. Test types matching EthernetIdle or PSS_PRBS, ignoring case,
     * are rewritten to those exact spellings, for example "pss_prbs" becomes "PSS_PRBS". Other
     * types are left as returned.
     */
    @Override
    public List<PRBSandLatencyDetails> getPRBSandLatencydetailsBytestIDs(List<String> testids) {
        try {
            log.debug("geLatencytTestresultsByTestIDs  testids are {}", testids);
            StringBuilder testidstr = new StringBuilder();
            for (int i = 0; i < testids.size(); i++) {
                testidstr.append(testids.get(i));
                if (i < (testids.size() - 1)) {
                    testidstr.append(",");
                }
            }
            List<PRBSandLatencyDetails> pAL = connBrowserDao.getPRBSandLatencydetailsBytestID(testidstr.toString());
            List<PRBSandLatencyDetails> pALfinal = new ArrayList<>();
            for (PRBSandLatencyDetails eachTest : pAL) {
                String bbeMeaRes = eachTest.getBbemeasurementresult();
                log.debug("geLatencytTestresultsByTestIDs Inside new Loop for testType bbeMeaRes:  {}", bbeMeaRes);
                String bbeMeaTestType = eachTest.getTestType();
                log.debug("geLatencytTestresultsByTestIDs Inside new Loop for testType bbeMeaRes:  {}", bbeMeaTestType);
                if (bbeMeaTestType != null && !bbeMeaTestType.isEmpty() && bbeMeaTestType.equalsIgnoreCase("EthernetIdle")) {
                    // Ethernet Idle Test
                    eachTest.setTestType("EthernetIdle");
                } else if (bbeMeaTestType != null && !bbeMeaTestType.isEmpty() && bbeMeaTestType.equalsIgnoreCase("PSS_PRBS")) {
                    eachTest.setTestType("PSS_PRBS");
                }
                pALfinal.add(eachTest);
                log.debug("geLatencytTestresultsByTestIDs Inside new Loop for testType after adding  ");
            }

            return pALfinal;
        } catch (NullPointerException nex) {
            nex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Collections.emptyList();
    }

    @Override
    public Map<String, Object> updateLockStatusByTestIDs(List<String> testids, HttpServletRequest servletReq) {
        Map<String, Object> response = new LinkedHashMap<>();
        ServletRequestAttributes attr = (ServletRequestAttributes) RequestContextHolder.currentRequestAttributes();
        HttpSession httpSession = attr.getRequest().getSession(true);
        String requestId = multipleRepliesFactory.createUniqueRequestId();
        String[] targetObjects = {"Lock Status "};
        String requestBody = "testid: [ " + testids + " ]";
        String clientHost = StringUtils.defaultIfBlank(servletReq.getRemoteHost(), "UNKNOWN");
        String operator = StringUtils.defaultIfBlank(servletReq.getRemoteUser(), "UNKNOWN");
        log.debug("requestBody {}", requestBody);
        ExecInfo exInfo = multipleRepliesFactory.createExecInfo(RequestMethod.POST, servletReq.getRequestURI(), "");
        ClogInfo clInfo = multipleRepliesFactory.createClogInfo("OTN", "OTN", operator, clientHost);
        try {
            log.debug("getLockdetailsBytestIDs  testids are {}", testids);
            StringBuilder testidstr = new StringBuilder();
            for (int i = 0; i < testids.size(); i++) {
                testidstr.append(testids.get(i));
                if (i < (testids.size() - 1)) {
                    testidstr.append(",");
                }
            }
            log.debug("testidstr: {}", testidstr);
            List<LockStatus> pAL = connBrowserDao.updateLockStatusByTestIDs(testidstr.toString());

            List<LockStatus> pALfinal = new ArrayList<>();
            boolean isOpSuccess = true;
            String action = "";
            boolean isAnyLockStatusExceeded = false;
            // Counts strictly above the maximum are rejected. With a maximum of 5, a count of 5
            // passes and 6 fails. Rows with connection id 0 are never counted as exceeding.
            long syspref_maxlockdataSet = serviceTestingHelper.getMaxLockedDataSetForConn();
            Set<String> exceededConnections = new HashSet<>();
            // The action text is overwritten on each row, so the journal gets the text of the last
            // row only. The overall status still fails if any row exceeded.
            for (LockStatus eachTest : pAL) {
                long connectionId = eachTest.getConnectionId();
                long lockStatus = eachTest.getlockStatusCount();
                String connectionName = eachTest.getconnectionName();
                if (connectionId != 0 && lockStatus > syspref_maxlockdataSet) {
                    isOpSuccess = false; //for operation Status in OAM User Journal
                    action = "Lock status failed to update as maximum Number of Test Results are already locked for this connection.";
                    isAnyLockStatusExceeded = true;
                    // A set, so a connection that exceeds on several rows is named once in the
                    // message.
                    exceededConnections.add(connectionName);
                } else {
                    action = "Status is updated to Locked";
                }
                pALfinal.add(eachTest);
            }
            multipleRepliesFactory.createStartOpMessage(httpSession.getId(), requestId, action, targetObjects, exInfo, clInfo);
            if (requestId != null) {
                multipleRepliesFactory.createStopOpMessage(servletReq.getSession().getId(), requestId,
                        isOpSuccess ? RequestStatus.Success : RequestStatus.Failed);
            }
            OtnI18nMessage finalMessage;
            // The exceed message takes the maximum and the set's toString, for example "5" and
            // "[connA, connB]".
            if (isAnyLockStatusExceeded) {
                String[] params = new String[2];
                params[0] = Long.toString(syspref_maxlockdataSet);
                params[1] = exceededConnections.toString();
                finalMessage = getWdmI18nMessageFactory().otnI18nMessage("I18N_ST_LOCK_EXCEEDS", params);
            } else {
                finalMessage = getWdmI18nMessageFactory().otnI18nMessage("I18N_ST_LOCK_SUCCESS");
            }

            response.put("message", finalMessage.getMessage());
            response.put("tests", pALfinal);
            return response;

        } catch (NullPointerException nex) {
            nex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Collections.emptyMap();
    }

	@Override
	public DeferredResult<OtnConnectionResponse> modifyConnection(final OtnConnectionRequest req){

		String serviceName = "ModifyConnection";
		if((req != null) && (req.getOperation() != null)) {
			log.info("Operation name: {}", req.getOperation());
			// Matching uses contains, and "removeprotection" is tested first. An operation string
			// containing both words is therefore treated as remove. The profile and lock
			// operations are compared whole and ignore case, and they return early on their own
			// paths.
			if(req.getOperation().contains("removeprotection")) {
				serviceName = "ModifyConnectionRemoveProtection";
			} else if(req.getOperation().contains("addprotection")) {
				serviceName = "ModifyConnectionAddProtection";
			} else if("modifyOtsigProfile".equalsIgnoreCase(req.getOperation()) || "modifyOtuStructure".equalsIgnoreCase(req.getOperation())) {
				return modifyProfile(req);
			}else if("modifyLockState".equalsIgnoreCase(req.getOperation())) {
				return updateLockState(req);
			}
		}

		WdmOperation operation;

		Provisionable provisionable;
		
		DeferredResult<OtnConnectionResponse> result = null;

		operation = getWdmOperationFactory().createOperation( serviceName );
		
		
		// req may be null here. Only the connection name and request id handling below guard
		// against it, so the transformer receives null as it is.
		provisionable = OtnConnectionTransformer.transformToProvisionable(req, operation, true);
		operation.setUserLabel(provisionable.getUserlabel());
		String connName = "";
		if(req != null) {
			connName = req.getConnectionname();
		}
		String[] targetObjects = {connName};
		operation.logActivity("ModifyConnection", targetObjects, req);
		// Only request ids above 10 replace the id generated by the operation. Ids 0 through 10
		// fall through to the default and are only logged. The cast assumes the factory returns a
		// WdmOperationImpl.
		if((req != null) && (req.getRequestId() > 10)) {
			((WdmOperationImpl) operation).setRequestId(req.getRequestId());
		} else if(req == null) {
			log.warn("Request Id is null", 0);
		}else {
			log.warn("Default Request Id used instead of {}", req.getRequestId());
		}
		
		OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		OtnConnectionJobUpdateResponseHandler handler = new OtnConnectionJobUpdateResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(),  otnDeferred);
		// The listener also accepts job updates keyed by the connection name, so responses that
		// carry the name instead of the request id still complete this deferred result.
		handler.getOtnConnectionJobUpdateResponseListener().acceptAdditionalRequestIdBasedOnConnectionName(connName);
		rx.setCallback(handler);
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(
				ConnectionLCServiceMessage.createConnectionWithHttpReq(operation.getRequest(), provisionable, getServletRequest()));
		rx.addListener(future);
		return result;
	}
	
	@Override
	public OtnConnectionResponse validateLockPreConditions(String id) {
		 
		OtnConnectionResponse response = new OtnConnectionResponse();
        log.debug("validateLockPreConditions entered");
        // A new helper is built per call and given the injected browser, so no helper state is
        // shared between requests.
        NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
        util.setConnBrowser(otnConnBrowser);
		// A null or empty id and a non-numeric id both fail with the same "Invalid_Connection_Id"
		// validation message. Failures from the tunnel and pending checks propagate unchanged.
		if(id == null || id.isEmpty()) {
			throw new ValidationException(INVALID_CONNECTION_ID);
		}
		try {
			Long tunnelConnId = Long.parseLong(id);
			util.validateTunnelState(tunnelConnId); 
			util.validatePendingConnections(tunnelConnId, "updateLockState");
		}catch(NumberFormatException e) {
			log.error("NumberFormatException in validateLockPreConditions{}",e.getMessage(),e);
			throw new ValidationException(INVALID_CONNECTION_ID);
		}
		response.setStatus("SUCCESS");
		log.debug("Lock pre-conditions validated successfully");
			return response;
		
	}
	
	
	@Override
	public Map<String,List<OtnConnectionInfo>> getProvisionStatusFromJson(String requestId) {

		String serviceName = "GetProvisionStatusFromJson";
		
		Map<String, List<NCWatchableEntity>> data = service.getProvisionStatusFromJson(requestId);
		if(data == null) {
			 return null;
		}
		Map<String,List<OtnConnectionInfo>> result = new HashMap<>();
		Map<Integer,List<NCWatchableEntity>> updatedData = new HashMap<>();
		
		for(Map.Entry<String,List<NCWatchableEntity>> entry : data.entrySet()) {
			// The key is matched ignoring case. If two keys differ only in case, the later entry
			// overwrites the earlier one under the same number.
			if(entry.getKey().equalsIgnoreCase("OTU")) {
				updatedData.put(1,entry.getValue()); 
				
			} else if(entry.getKey().equalsIgnoreCase("ODUk")) {
				updatedData.put(2,entry.getValue());
				
			} else if(entry.getKey().equalsIgnoreCase("ODUj")) {
				updatedData.put(3,entry.getValue()); 
				
			} else if(entry.getKey().equalsIgnoreCase("Service")) {
				updatedData.put(4,entry.getValue()); 
				
			} 
		}
		//sort based on key
		Map<Integer,List<NCWatchableEntity>> sortedData = new TreeMap<>(updatedData);
		for(Map.Entry<Integer,List<NCWatchableEntity>> entry : sortedData.entrySet()) {
			List<OtnConnectionInfo> infoList = new ArrayList<>();
			List<NCWatchableEntity> entityList = entry.getValue();
			for(NCWatchableEntity entity : entityList){
				OtnConnectionInfo info = new OtnConnectionInfo();
				info.setConnectionId(String.valueOf(entity.getConnectionId()));
				info.setConnectionName(entity.getConnectionName());
				// Style, type and status are dereferenced without null checks, so an entity
				// missing any of them throws NullPointerException and fails the whole call.
				info.setConnectionStyle(entity.getConnectionStyle().toString());
				info.setConnectionType(entity.getConnectionType().toString());
				info.setResponseStatus(entity.getResponseStatus().toString());
				info.setStatusMessage(entity.getStatusMessage());
				infoList.add(info);

			}
			result.put(String.valueOf(entry.getKey()), infoList);
		}
		return result;
	}
	
	@Override
	public DeferredResult<OtnAsapConnectionResponse> updateAsap(final OtnAsapConnectionRequest req, String ncIds) {
		
		String corrleateAsapIds = req.getCorrelateAsapId();
		// The ncIds argument is always replaced by the request's correlate ASAP ids, so the value
		// passed by the caller is never used.
		ncIds = corrleateAsapIds;
		
		DeferredResult<OtnAsapConnectionResponse> result = null;
		
		String serviceName = "UpdateASAPConnection";
		
		WdmOperation operation = null;
		
		ConnectionModifyRequest modReq = new ConnectionModifyRequest();
		modReq.setConnectionModifyType(ConnectionModifyRequest.NC_MODIFY_ASAPID);
		NamedFilter namedFilter = new NamedFilter();
		namedFilter.addFilter("ncidlist",ncIds);
		modReq.setNamedFilter(namedFilter);
		NetworkConnection nc = new NetworkConnection();
		// getAsapId must be a numeric string, otherwise NumberFormatException is thrown before any
		// operation is created.
		nc.setAsapId(Long.parseLong(req.getAsapId()));
		
		nc.setTcmASAP(req.getAsapName());
		
		nc.addConnectionParams("NML asap", req.getAsapName());

		modReq.setNetworkConnection(nc);
		
		operation = getWdmOperationFactory().createOperation(serviceName);
		
		String[] ids = null;
		Set<Integer> connIds = new HashSet<>();
		// Commas mark a list. A value such as "5,7" becomes {5, 7}, and a plain "5" is parsed as
		// one id. An empty entry, as in "5,,7", makes Integer.parseInt throw.
		if(ncIds.contains(",")) {
			ids = ncIds.split(",");
		}
		
		
		if(ids != null && ids.length > 1) {
			for(String id:ids) {
				connIds.add(Integer.parseInt(id));
			}
			
		}else {
			connIds.add(Integer.parseInt(ncIds));
		}
		Map<Integer,String> conIdProtectionMap = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME", connIds);
		String connName = "";
		String[] targetObjects = new String[1];
		// When connection names are found, the label is their comma-joined values in map iteration
		// order. Otherwise the raw id string is used, prefixed with "connIds : " in the activity
		// log target.
		if(conIdProtectionMap != null && conIdProtectionMap.size() > 0) {
			 connName = conIdProtectionMap.values().stream().collect(Collectors.joining(","));
			 operation.setUserLabel(connName);
			 targetObjects[0] = connName;
		}else {
			operation.setUserLabel(ncIds);
			targetObjects[0] = "connIds : "+ncIds;
		}
		operation.logActivity(serviceName, targetObjects);
		
		OtnDeferredResult<OtnAsapConnectionResponse> otnDeferred = new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnModifyASAPConnectionResponseHandler(operation, getLocale(), otnDeferred));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(
				ConnectionLCServiceMessage.updateASAPConnection(operation.getRequest(), modReq, getServletRequest()));
		rx.addListener(future);
		return result;
	}

	// Modify Utilization Profile  
	@Override
	public DeferredResult<OtnUpdateLinkUtilizationThresholdResponse> updateLinkUtilizationThreshold(final OtnUpdateLinkUtilizationThresholdRequest req, final Set<Long> uniqueNcList, String ncIds) {

		DeferredResult<OtnUpdateLinkUtilizationThresholdResponse> result = null;
		
		String serviceName = "UpdateLinkUtilThreshold";
		
		WdmOperation operation = null;
		
		ConnectionModifyRequest modReq = new ConnectionModifyRequest();
		// The numeric modify type and the job constants 49, 10, 8, 9 and 4 are passed as they
		// stand to the job utility and service.
		modReq.setConnectionModifyType(3);
		NamedFilter namedFilter = new NamedFilter();
		namedFilter.addFilter("ncidlist",ncIds);
		modReq.setNamedFilter(namedFilter);
		NetworkConnection nc = new NetworkConnection();
		nc.setId(0L);
		nc.setLinkUtilProfile(req.getLinkUtilProfile());

		modReq.setNetworkConnection(nc);
		
		operation = getWdmOperationFactory().createOperation(serviceName);
		
		String[] ids = null;
		Set<Integer> connIds = new HashSet<>();
		if(ncIds.contains(",")) {
			ids = ncIds.split(",");
		}
		
		
		// Unlike updateAsap, a single-element split is accepted here. For "12," split drops the
		// trailing empty string and yields ["12"]. Any non-numeric id throws NumberFormatException
		// before the operation is logged.
		if(ids != null && ids.length >= 1) {
			for(String id:ids) {
				connIds.add(Integer.parseInt(id));
			}
			
		}else {
			connIds.add(Integer.parseInt(ncIds));
		}
		Map<Integer,String> conIdProtectionMap = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME", connIds);
		String connName = "";
		String[] targetObjects = new String[1];
		if(conIdProtectionMap != null && conIdProtectionMap.size() > 0) {
			 connName = conIdProtectionMap.values().stream().collect(Collectors.joining(","));
			 operation.setUserLabel(connName);
			 targetObjects[0] = connName;
		}else {
			operation.setUserLabel(ncIds);
			targetObjects[0] = "connIds : "+ncIds;
		}
		
		StringBuilder changedDataStr = new StringBuilder();
		changedDataStr.append("New link profile for ").append(targetObjects[0]).append(" - ").append(req.getLinkUtilProfile());
		operation.getActivityLogProxy().setLogEnabled(true);
		operation.logActivity ( "Modify Utilization Profile", targetObjects ); 
		OtnI18nMessage otnI18Msg = getWdmI18nMessageFactory().otnI18nMessage(changedDataStr.toString());
		operation.addOperationLogMessage(otnI18Msg);
		
		Map<String,Object> objectTypeMap = new HashMap<>();
		String jobName = String.format(MODIFY_UTIL_PROFILE_JOB_NAME, targetObjects[0]);
		// The job name is cut to 450 characters and the description to 255, so a long joined list
		// of connection names is truncated. For example, 300 names of 10 characters give a name
		// well over 450 characters.
		if(jobName.length() > 450) {
			jobName = jobName.substring(0, 450);
		}
		objectTypeMap.put(MODIFY_UTILIZATION_PROFILE_OBJECT_TYPE,jobName);
		
		String jobDescStr = changedDataStr.toString();
		if(jobDescStr.length()>255) {
			jobDescStr = jobDescStr.substring(0, 255);
		}
		String jobDesc = jobDescStr;
		
		// The job, task and subtask are created before the request is sent, so they exist even if
		// the gateway call fails. They are then closed by the completion callback.
		long jobid = otnCommonJobUtil.createOtnJob(jobName,jobDesc,49,objectTypeMap,nc.getModificationUser());
		JobDAO job = otnCommonJobUtil.getJob(Long.valueOf(jobid));
		long taskId = otnCommonJobUtil.createOtnJobTasks(jobid,MODIFY_UTIL_PROFILE_TASK_NAME,1,job);
		long subTasKId = otnCommonJobUtil.createOtnJobSubTasks(taskId,MODIFY_UTIL_PROFILE_TASK_NAME,jobDesc,10,JOB_LIST_DB_ENUMS.State_T.S_INPROGRESS);
		
		OtnDeferredResult<OtnUpdateLinkUtilizationThresholdResponse> otnDeferred = new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnUpdateLinkUtilizationThresholdResponseHandler(operation, getLocale(), otnDeferred));
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(
				ConnectionLCServiceMessage.updateLinkUtilThreshold(operation.getRequest(), modReq, getServletRequest()));
		rx.addListener(future);
		// Job bookkeeping is tied to completion of the deferred result rather than to the future,
		// so it also runs when the deferred result completes by timeout or error. In that case
		// future.get() may block until the gateway answers.
		result.onCompletion(()-> {
			try {
				//publish NCUpdate notification towards UI to reload NC info
				subscriber.handleEvent(new ArrayList<>(uniqueNcList));
				WdmResponse response = future.get();
				String msg = Arrays.asList(response.getMessages()).stream().map(obj -> obj.getMessage()).collect(Collectors.joining(","));
				
					// Only completion status 11 is treated as success: the subtask and task are
					// set to state 8. Any other status, or an exception in this block, sets state
					// 9 with the joined response messages or the exception message as the reason.
					if(response.getReqCompletionStatus() == 11) {

						otnCommonJobUtil.updateOtnJobSubTasks(subTasKId,jobDesc,8);
						otnCommonJobUtil.updateOtnJobTasks(taskId, 8, msg);

					}
					else {
						otnCommonJobUtil.updateOtnJobSubTasksWithErrReason(subTasKId, jobDesc, 9, msg);

						otnCommonJobUtil.updateOtnJobTasks(taskId, 9, msg);
					}
				
			} catch (Exception e) {
				// Every exception here, not only InterruptedException from future.get(), re-sets
				// the interrupt flag on the thread running the completion callback.
				Thread.currentThread().interrupt();
				log.error(e.getMessage(),e);
				otnCommonJobUtil.updateOtnJobSubTasksWithErrReason(subTasKId, jobDesc, 9, e.getMessage());

				otnCommonJobUtil.updateOtnJobTasks(taskId, 9, e.getMessage());
			}finally {
				// Runs on success, failure and exception alike, so the job always leaves the
				// in-progress state once the deferred result completes.
				otnCommonJobUtil.updateJobState(jobid, 4);
			}
		});
		return result;
	}

	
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

    @Override
    public DeferredResult<BaseInventoryResponse> mismatchList(final String connectionId, final String orderNumber, final String orderId, final String nprId, String connName,
            String operationType) {
        String serviceName = "RetrieveConnection";
        WdmOperation operation = null;
        DeferredResult<BaseInventoryResponse> result = null;
        operation = getWdmOperationFactory().createOperation(serviceName);
        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionid(connectionId);
        conn.setNprid(nprId);
        conn.set("operationType", operationType);
        // This label is replaced below when connName is blank, so it only survives for named
        // connections.
        operation.setUserLabel(conn.toString());
        String targetObjects[] = { connName };
        // A blank or null connection name would make a useless audit target, so the activity log
        // and user label fall back to the connection id instead.
        if (connName == null || connName.trim().length() == 0) {
            operation.setUserLabel("id=" + connectionId);
            targetObjects[0] = "connId : " + connectionId;
        }
        operation.logActivity(serviceName, targetObjects);
        OtnDeferredResult<BaseInventoryResponse> otnDeferred = new OtnDeferredResult<BaseInventoryResponse>(operation, getWdmI18nMessageFactory(), getLocale());

        result = otnDeferred.getDeferredResult();
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        // The mismatch handler completes the DeferredResult; the listener must be given its
        // callback before the future is attached, or a response that arrives at once would have
        // nothing to complete.
        rx.setCallback(new OtnTxMismatchResponseHandler(operation, getLocale(), otnDeferred));
        CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(
                ConnectionLCServiceMessage.retrieveConnection(operation.getRequest(), conn));
        // The HTTP thread returns here without waiting; the result is filled later by the callback
        // when the gateway future completes.
        rx.addListener(future);

        return result;
    }

    @Override
    public OtnConnectionResponse handleGenericException(Exception exception, Locale locale) {
        // Known connection exceptions each map to their own message id and error field; anything
        // else falls through to the generic response built below.
        if (exception instanceof OtnConnectionMissingDataException) {
            return handleException((OtnConnectionMissingDataException) exception, locale);
        } else if (exception instanceof OtnConnectionInvalidValueException) {
            return handleException((OtnConnectionInvalidValueException) exception, locale);
        } else if (exception instanceof OtnConnectionRuntimeException) {
            return handleException((OtnConnectionRuntimeException) exception, locale);
        } else if (exception instanceof MissingServletRequestParameterException) {
            MissingServletRequestParameterException excp = (MissingServletRequestParameterException) exception;
            log.error("{}", excp.getMessage(), excp);
            // A missing servlet parameter is turned into the module's own missing-data exception,
            // with the parameter name as the error field and no operation, so it is reported the
            // same way as other missing input.
            OtnConnectionMissingDataException missingDataException = new OtnConnectionMissingDataException(excp.getMessage(), excp.getParameterName(), null);
            // The original stack trace is copied so the converted exception still points at where
            // the parameter was found missing.
            missingDataException.setStackTrace(((MissingServletRequestParameterException) exception).getStackTrace());
            return handleException(missingDataException, locale);
        }

        StringBuilder dbg = new StringBuilder(500);
        dbg.append(getClass().getSimpleName());
        dbg.append(".handleGenericException(");
        dbg.append(exception.getClass().getSimpleName());
        dbg.append(") ** exception - returning error message: ");
        OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage(exception);
        dbg.append(i18nMessage.getMessage());
        log.error("{}", dbg, exception);

        OtnConnectionResponse rsp = new OtnConnectionResponse();
        rsp.setFailure(i18nMessage, locale);
        rsp.setErrorField("");
        rsp.setMessageId(i18nMessage.getMessageId());
        return rsp;
    }

    @Override
    public OtnConnectionResponse handleException(OtnConnectionMissingDataException exception, Locale locale) {
        WdmOperation operation = exception.operation;
        StringBuilder dbg = new StringBuilder(500);
        dbg.append("handleException(");
        dbg.append(exception.getClass().getSimpleName());
        dbg.append(") ");
        OtnI18nMessage i18nMessage = null;
        // For this form the exception message is a space-separated list: the first token is the
        // bundle key and each later token is a parameter name. All parameters are joined into the
        // one placeholder, e.g. "KEY a b" gives key KEY with a single parameter "A ,B" after each
        // is formatted through the bundle list.
        if (exception.isMultipleParamsForSinglePlaceHolder) {
            String[] msgAttrs = exception.getMessage().split(" ");
            String msgKey = msgAttrs[0];
            // Only one slot, because the message has a single placeholder that takes every
            // parameter together; with no parameters it stays null.
            String msgParams[] = new String[1];
            if (msgAttrs.length > 1) {
                for (int i = 1; i < msgAttrs.length; i++) {
                    if (msgParams[0] == null) {
                        msgParams[0] = getWdmI18nMessageFactory().getFormattedParamFromBudleList(msgAttrs[i]);
                    } else {
                        msgParams[0] = msgParams[0] + " ," + getWdmI18nMessageFactory().getFormattedParamFromBudleList(msgAttrs[i]);
                    }
                }
            }
            i18nMessage = getWdmI18nMessageFactory().otnI18nMessage(msgKey, msgParams);
        } else
            i18nMessage = getWdmI18nMessageFactory().otnI18nMessage(exception);
        if (operation != null) {
            dbg.append(operation.getServiceName());
            dbg.append(" ");
            dbg.append(operation.getUserLabel());
            dbg.append(" ");
            // Response status 12 is set on the operation for every handled connection exception;
            // the runtime and invalid-value handlers use the same code.
            operation.setResponseStatus(12);
        }
        dbg.append(" ** missing input data - ");
        dbg.append(" userMessage:");
        dbg.append(i18nMessage.getMessage());
        log.error("{}", dbg);
        OtnConnectionResponse rsp = new OtnConnectionResponse();
        rsp.setFailure(i18nMessage, locale);
        rsp.setErrorField(exception.fieldname);
        // Clients tell the error kinds apart by the fixed message ids "MissingData",
        // "InvalidInput" and "SoftwareFailure"; the generic handler uses the id from the i18n
        // message instead.
        rsp.setMessageId("MissingData");
        return rsp;
    }

    @Override
    public OtnConnectionResponse handleException(OtnConnectionInvalidValueException exception, Locale locale) {
        WdmOperation operation = exception.operation;
        StringBuilder dbg = new StringBuilder(500);
        dbg.append("handleException(");
        dbg.append(exception.getClass().getSimpleName());
        dbg.append(") ");
        OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage(exception);
        if (operation != null) {
            dbg.append(operation.getServiceName());
            dbg.append(" ");
            dbg.append(operation.getUserLabel());
            dbg.append(" ");
            operation.setResponseStatus(12);
        }
        dbg.append(" ** invalid data value found - ");
        dbg.append(" userMessage:");
        dbg.append(i18nMessage.getMessage());
        log.error("{}", dbg);
        OtnConnectionResponse rsp = new OtnConnectionResponse();
        rsp.setFailure(i18nMessage, locale);
        rsp.setErrorField(exception.fieldname);
        // Only invalid-value failures echo back the offending field value.
        rsp.setErrorValue(exception.fieldvalue);
        rsp.setMessageId("InvalidInput");
        return rsp;
    }

    @Override
    public OtnConnectionResponse handleException(OtnConnectionRuntimeException exception, Locale locale) {
        WdmOperation operation = exception.operation;
        StringBuilder dbg = new StringBuilder(500);
        dbg.append("handleOtnConnectionRuntimeException(");
        dbg.append(exception.getClass().getSimpleName());
        dbg.append(") ");
        OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage(exception);
        if (operation != null) {
            dbg.append(operation.getServiceName());
            dbg.append(" ");
            dbg.append(operation.getUserLabel());
            dbg.append(" ");
            operation.setResponseStatus(12);
        }
        dbg.append(" ** Runtime error found - ");
        dbg.append(" userMessage:");
        dbg.append(i18nMessage.getMessage());
        log.error("{}", dbg);
        OtnConnectionResponse rsp = new OtnConnectionResponse();
        rsp.setFailure(i18nMessage, locale);
        rsp.setErrorField("");
        rsp.setErrorValue("");
        rsp.setMessageId("SoftwareFailure");
        return rsp;
    }

    @Override
    public DeferredResult<OtnConnectionResponse> insertNe(String scriptExecutedFor, String neName, String neType, String fromPortId, String toPortId, String connectionNameOfOSandOTS,
            String OCSCrossConnect, HttpSession httpSession, Locale locale) {
        String serviceName = "InsertNe";
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;
        operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
        ConnFilterParams conn = new ConnFilterParams();
        conn.setScriptExecutionFor(scriptExecutedFor);
        conn.setNeName(neName);
        conn.setNeType(neType);
        conn.setFromPortId(fromPortId);
        conn.setToPortId(toPortId);
        conn.setConnectionNameOfOSandOTS(connectionNameOfOSandOTS);
        conn.setOCSCrossConnect(OCSCrossConnect);
        operation.setUserLabel(serviceName);
        // The NE's model from the browser replaces the neType passed in, so the request carries
        // the model known to the network layer. An empty result list makes get(0) throw
        // IndexOutOfBoundsException; this is not caught here.
        if (neName != null && neName.length() > 0) {
            NEBrowserRequest browserReq = generateRequest(httpSession, operation);
            browserReq.setNeName(neName);
            NEBrowserResponse resp = browser.getNetworkElementByName(browserReq);
            List<NetworkElement> listElement = resp.getNeList();
            String neModel = listElement.get(0).getNeModel();
            conn.setNeType(neModel);
        }
        String targetObjects[] = { neName };
        operation.logActivity("InsertNe", targetObjects);
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
        CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(
                ConnectionLCServiceMessage.insertNe(operation.getRequest(), conn));
        rx.addListener(future);
        return result;
    }

    @Override
    public DeferredResult<RCTemplateDetailListRsp> getRCTemplateDetailList(String name, String fieldId, HttpSession httpSession, Locale locale) {
        String serviceName = "GetRCTemplateDetails";
        WdmOperation operation = null;
        DeferredResult<RCTemplateDetailListRsp> result = null;
        operation = getWdmOperationFactory().createOperation(serviceName, httpSession);

        ConnFilterParams conn = new ConnFilterParams();
        conn.setFieldId(fieldId);
        conn.setConnectionname(name);
        OtnDeferredResult<RCTemplateDetailListRsp> otnDeferred = new OtnDeferredResult<RCTemplateDetailListRsp>(operation, getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnRCTemplateDetailsResponseHandler(operation, locale, otnDeferred));
        WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
        WdmRequest wdmReq = operation.getRequest();
        OtnChannelListMessage message = ConnectionLCServiceMessage.getRCTemplateDetailsInfo(wdmReq, conn);
        CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
        rx.addListener(future);
        return result;

    }

    /**
     * Unlike the other lookups this runs synchronously and returns an empty map when neName is
     * null or empty; an unknown name throws from get(0).
     */
    @Override
    public Map<String, String> neDetails(String neName, HttpSession httpSession, Locale locale) {

        String serviceName = "neDetails";
        WdmOperation operation = null;
        Map<String, String> result = new HashMap<String, String>();
        operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
        if (neName != null && neName.length() > 0) {
            NEBrowserRequest browserReq = generateRequest(httpSession, operation);
            browserReq.setNeName(neName);
            NEBrowserResponse resp = browser.getNetworkElementByName(browserReq);
            List<NetworkElement> listElement = resp.getNeList();
            String neModel = listElement.get(0).getNeModel();
            // The NPR node id is a long and is returned as its decimal text.
            String nprNeId = Long.toString(listElement.get(0).getNprNodeId());
            result.put("nprNeId", nprNeId);
            result.put("neType", neModel);
        }
        return result;
    }

    /**
     * Builds the browser request from the operation's client data so the NE lookup is traced under
     * the same request id and logger.
     */
    private NEBrowserRequest generateRequest(HttpSession httpSession, WdmOperation operation) {

        NEBrowserRequest req = new NEBrowserRequest();
        req.setClientLocation(operation.getClientLocation());
        req.setClientName(operation.getClientLocation());
        req.setClientUser(operation.getClientName());
        req.setRequestId(operation.getRequestId());
        req.setLog(log);
        return req;
    }

    @Override
    public DeferredResult<OtnConnectionResponse> removeNe(String scriptExecutedFor, String neName, String neType, String connectionNameOfOSandOTS1, String connectionNameOfOSandOTS2,
            HttpSession httpSession, Locale locale) {
        String serviceName = "RemoveNe";
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;
        operation = getWdmOperationFactory().createOperation(serviceName, httpSession);

        ConnFilterParams conn = new ConnFilterParams();
        conn.setScriptExecutionFor(scriptExecutedFor);
        conn.setNeName(neName);
        conn.setNeType(neType);
        conn.setConnectionNameOfOSandOTS1(connectionNameOfOSandOTS1);
        conn.setConnectionNameOfOSandOTS2(connectionNameOfOSandOTS2);
        // Same model lookup as insertNe: a non-empty name overrides the neType argument, and an
        // unknown name fails on get(0).
        if (neName != null && neName.length() > 0) {
            NEBrowserRequest browserReq = generateRequest(httpSession, operation);
            browserReq.setNeName(neName);
            NEBrowserResponse resp = browser.getNetworkElementByName(browserReq);
            List<NetworkElement> listElement = resp.getNeList();
            String neModel = listElement.get(0).getNeModel();
            conn.setNeType(neModel);
        }
        operation.setUserLabel(serviceName);
        String targetObjects[] = { neName };
        operation.logActivity("RemoveNe", targetObjects);
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<OtnConnectionResponse>(operation, getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));
        CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(
                ConnectionLCServiceMessage.removeNe(operation.getRequest(), conn));
        rx.addListener(future);
        return result;
    }

    @Override
    public DeferredResult<BaudRatesListRsp> getBaudRatesListByProfileId(OtnConnectionEndPointsInfo req, String profileId, HttpSession httpSession, Locale locale) {
        String serviceName = "GetBaudRateList";
        WdmOperation operation = null;
        DeferredResult<BaudRatesListRsp> result = null;
        // The operation is optional here; without a factory, operation and the WdmRequest stay
        // null and are passed on as null to the handler and the message.
        if (getWdmOperationFactory() != null) {
            operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
        }
        // The filter is built from the end-point info first, then the profile id is set on both
        // the filter and the request object.
        ConnFilterParams filterParams = req.getMappedFilterParams(req);
        filterParams.setProfileids(profileId);
        OtnDeferredResult<BaudRatesListRsp> otnDeferred = new OtnDeferredResult<BaudRatesListRsp>(operation, getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();
        req.setProfileId(profileId);
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnBaudRatesProfileResponseHandler(operation, locale, otnDeferred));
        WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
        WdmRequest wdmReq = null;
        if (operation != null)
            wdmReq = operation.getRequest();
        OtnChannelListMessage message = ConnectionLCServiceMessage.getBaudRatesByProfileId(wdmReq, filterParams);
        CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
        rx.addListener(future);
        return result;
    }

    @Override
    public BaudRatesListResponse getBaudRatesByProfileId(ConnFilterParams filter, HttpSession httpSession, Locale locale) {
        WdmRequest request = null;
        // The helper is called with a null request, so this lookup runs outside any WDM operation
        // and is not logged as an activity.
        BaudRatesListRsp baudRateRsp = (BaudRatesListRsp) lineModeProfileList.retrieveBaudRatesByProfileId(request, filter);
        BaudRatesListResponse rsp = new BaudRatesListResponse(request);
        // When the helper returns nothing, the response is sent without items set.
        if (baudRateRsp != null && baudRateRsp.getItems() != null) {
            List<String> items = baudRateRsp.getItems();
            // Now get REST object for exposing in controller
            List<BaudRates> baudRateList = new ArrayList<>();
            // The check against null repeats the outer one; an empty list still yields an empty
            // item list in the response rather than none.
            if (items != null && items.size() > 0) {
                for (int ii = 0; ii < items.size(); ii++) {
                    BaudRates bRates = new BaudRates();
                    bRates.setGuiLabel(items.get(ii));
                    // Ids are just the list positions as text, e.g. the third rate gets "2"; they
                    // are unique within one response only and not stable across calls.
                    bRates.setId("" + ii);// Any unique id for baud rates
                    baudRateList.add(bRates);
                }
            }
            rsp.setItems(baudRateList);
        }

        return rsp;
    }

    @Override
    public DeferredResult<LineModeProfileListRsp> getLineModeProfilesDetailList(String neversion, String profileIds, String aendtpid, String zendtpid, HttpSession httpSession,
            Locale locale) {
        // Convenience overload: the two extra parameters of the full version are passed as null.
        return getLineModeProfilesDetailList(neversion, profileIds, null, aendtpid, zendtpid, null, httpSession, locale);
    }

    @Override
    public ArrayList<UIEnum> getSupportedProfileidbyPayloadRate(String payLoadRate, HttpSession httpSession, Locale locale) {

        ConnFilterParams filter = new ConnFilterParams();
        // The profile id "-1" is the filter value used here to read the line mode profiles from
        // the database before narrowing by payload rate.
        filter.setProfileids("-1");
        List<LineModeProfileData> lineModeProfiles = ccs.getLineModeHelper().getDBLineModeProfiles(filter);
        log.debug("LineModeProfileDetails size: {}", lineModeProfiles.size());
        log.debug("LineModeProfileDetails: {}", lineModeProfiles);

        // A throwaway instance with empty Provisionable and TPData is made only to reach the
        // payload-rate filtering method.
        NeTxParamsImpl_BBOX neTx = new NeTxParamsImpl_BBOX(new Provisionable(), new TPData());

        List<String> supportedProfileIds = neTx.getSupportedProfileidsbyPayloadrate(payLoadRate, lineModeProfiles);
        log.info("Profile IDs retrieved: {}", supportedProfileIds.size());

        // Copied into a new ArrayList because Stream.toList returns an unmodifiable list.
        List<String> resultIds = new ArrayList<>(supportedProfileIds.stream().toList());

        // No match is only logged; the caller then gets an empty list, not an error.
        if (resultIds.isEmpty()) {
            log.warn("No matching LineMode profiles found for payloadRate: {}", payLoadRate);
        }

        log.info("Result IDs: {}", resultIds);

        ArrayList<UIEnum> uiEnums = new ArrayList<>();

        // Each profile id is used as id, label, name and value of its UI entry, so the UI shows
        // the raw id.
        uiEnums = resultIds.stream().map(id -> {
            UIEnum uiEnum = new UIEnum();
            uiEnum.setId(id);
            uiEnum.setLabel(id);
            uiEnum.setName(id);
            uiEnum.setValue(id);
            return uiEnum;
        }).collect(Collectors.toCollection(ArrayList::new));

        return uiEnums;
    }

	@Override
	public DeferredResult<LineModeProfileListRsp> getLineModeProfilesDetailList(
			String neversion, String profileIds, String iProfileId,String aendtpid,String zendtpid, Boolean asonRouted, HttpSession httpSession, Locale locale) {
		String serviceName = "GetLineModeProfile";
		WdmOperation operation = null;
		DeferredResult<LineModeProfileListRsp> result = null;

		// Without a factory the operation stays null. The request below is then built with a null
		// WdmRequest, and OtnDeferredResult receives a null operation.
		if (getWdmOperationFactory() != null) {
			operation = getWdmOperationFactory().createOperation(
					serviceName,
					httpSession);
		}
		ConnFilterParams conn = new ConnFilterParams();
		conn.setNeversion(neversion);
		conn.setProfileids(profileIds);
		conn.set("iprofileid", iProfileId);
		conn.set("aendtpid",aendtpid);
		conn.set("zendtpid",zendtpid);
		// A missing flag is treated as false, so the filter always carries an explicit boolean.
		if(null == asonRouted){
			asonRouted = false;
		}
		
		conn.setAsonRouted(asonRouted);

		String user;
		SessionDetails userSessionDetail;
		// The user id is added to the filter only when a security bean is injected. Otherwise the
		// request carries no "userid" entry.
		if (secBean != null) {
			userSessionDetail = secBean.getUserDetails(httpSession);
			user = userSessionDetail.getClientId();
			log.debug("userId from session :: {}", user);
			conn.set("userid", user);
		}

		// The DeferredResult returned to the caller is the one owned by otnDeferred. Only the
		// response handler completes it.
		OtnDeferredResult<LineModeProfileListRsp> otnDeferred = new OtnDeferredResult<LineModeProfileListRsp>(operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		// The callback must be set before addListener attaches the future. Otherwise a response
		// that has already completed could arrive with no handler to fill the DeferredResult.
		rx.setCallback(new OtnLineModeProfileResponseHandler(operation, locale, otnDeferred));

		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = null;
		if (operation != null) {
			wdmReq = operation.getRequest();
		}

		OtnChannelListMessage message = ConnectionLCServiceMessage
				.getLineModeProfileInfo(wdmReq, conn);
		CompletableFuture<WdmResponse> future = gateWay
				.serviceRequest(message);
		rx.addListener(future);

		return result;
	}
	
	@Override
	public DeferredResult<WavekeyAssignmentListRsp> getWavekeyList(
			String frequency,String fieldID,String id,HttpSession httpSession, Locale locale){
		String serviceName = "GetWavekey";
		WdmOperation operation = null;
		DeferredResult<WavekeyAssignmentListRsp> result = null;
		// Unlike getLineModeProfilesDetailList, this method has no null guard. The factory must be
		// present, and the operation it returns must be non-null for getRequest to work.
		operation = getWdmOperationFactory().createOperation(serviceName,
				httpSession);
		ConnFilterParams conn = new ConnFilterParams();
		conn.setFieldId(fieldID);
		conn.set("id", id);
		conn.setFrequency(frequency);
		OtnDeferredResult<WavekeyAssignmentListRsp> otnDeferred = new OtnDeferredResult<WavekeyAssignmentListRsp>(
				operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnWavekeyResponseHandler(operation, locale,
				otnDeferred));
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		OtnChannelListMessage message = ConnectionLCServiceMessage
				.getWavekeyInfo(wdmReq, conn);
		CompletableFuture<WdmResponse> future = gateWay
				.serviceRequest(message);
		rx.addListener(future);
		return result;
	}
	
	@Override
	public DeferredResult<RCTemplateInfoListRsp> getrcTemplateInfoList(HttpSession httpSession, Locale locale){
		String serviceName = "GetRCTemplateInfo";
		WdmOperation operation = null;
		DeferredResult<RCTemplateInfoListRsp> result = null;
		operation = getWdmOperationFactory().createOperation(serviceName,
				httpSession);
		ConnFilterParams conn = new ConnFilterParams();
		OtnDeferredResult<RCTemplateInfoListRsp> otnDeferred = new OtnDeferredResult<RCTemplateInfoListRsp>(
				operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnRCTemplateInfoResponseHandler(operation, locale,
				otnDeferred));
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		// The filter is sent empty; all templates are requested.
		OtnChannelListMessage message = ConnectionLCServiceMessage.getRCTemplateInfo(wdmReq, conn);
		CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
		rx.addListener(future);
		return result;
	}
	
	@Override
	public DeferredResult<OtnSyncSwitchResponse> deleterctemplate(HttpSession httpSession, Locale locale,String rctemplatename){
		String serviceName = "Deleterctemplate";
		WdmOperation operation = null;
		DeferredResult<OtnSyncSwitchResponse> result = null;

		operation = getWdmOperationFactory().createOperation(serviceName,
				httpSession);
		// The template name serves as the user label, the activity-log target, the filter's
		// connection name and the single request input.
		operation.setUserLabel(rctemplatename);
		ConnFilterParams conn = new ConnFilterParams();
		conn.setConnectionname(rctemplatename);
		String[] targetObjects = {rctemplatename};
		operation.logActivity(serviceName, targetObjects);
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
				operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		// The handler uses getLocale(), while the deferred result above uses the locale parameter.
		rx.setCallback(new SwitchStatusResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(), otnDeferred));
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(rctemplatename);
		// Inputs are set on the request before the message is built from it, so the message is
		// created from the request that already holds them.
		wdmReq.setInputs(inputs);
		OtnChannelListMessage message = ConnectionLCServiceMessage.deleterctemplate(wdmReq, conn);
		CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
		rx.addListener(future);
		return result;
		
	}
	
	@Override
	public DeferredResult<NoteListRsp> getNoteList(String type,String fieldID,HttpSession httpSession,Locale locale){
		
		String serviceName = "GetNote";
		WdmOperation operation = null;
		DeferredResult<NoteListRsp> result = null;
		
		operation = getWdmOperationFactory().createOperation(serviceName,
				httpSession);
		ConnFilterParams conn = new ConnFilterParams();
		conn.setFieldId(fieldID);
		conn.setFromType(type);
		OtnDeferredResult<NoteListRsp> otnDeferred = new OtnDeferredResult<NoteListRsp>(
				operation, getWdmI18nMessageFactory(), locale);
		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnNoteResponseHandler(operation, locale,
				otnDeferred));
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		OtnChannelListMessage message = ConnectionLCServiceMessage
				.getNoteInfo(wdmReq, conn);
		CompletableFuture<WdmResponse> future = gateWay
				.serviceRequest(message);
		rx.addListener(future);
		return result;
		
	}
	
	@Override
	public DeferredResult<ProtectionSwitchListRsp> getPSEdata(String connectionId, String connectionName) {
		String serviceName = "GetPSEData";
		WdmOperation operation = null;
		DeferredResult<ProtectionSwitchListRsp> result = null;

		operation = getWdmOperationFactory().createOperation(
				serviceName);
		ConnFilterParams conn = new ConnFilterParams();
		// Worked example: name "C1" with id "42" gives the label
		// "connectionName=C1&connectionId=42".
		operation.setUserLabel("connectionName=" + connectionName + "&connectionId=" + connectionId);
		OtnDeferredResult<ProtectionSwitchListRsp> otnDeferred = new OtnDeferredResult<ProtectionSwitchListRsp>(
				operation, getWdmI18nMessageFactory(), getLocale());

		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new OtnPSEResponseHandler(operation,
				getLocale(), otnDeferred));

		// This call works without a session and uses the bean's own locale. The empty filter means
		// the operation alone identifies the target.
		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
				.serviceRequest(ConnectionLCServiceMessage
						.getPSEinfo(operation.getRequest(), conn));
		rx.addListener(future);

		return result;
	}
	@Override
	public DeferredResult<OtnSyncSwitchResponse> getAllSwitchStatus(String connectionId, String name) {
		String serviceName = "GetSwitchStatus";
		WdmOperation operation = null;
		DeferredResult<OtnSyncSwitchResponse> result = null;

		operation = getWdmOperationFactory().createOperation(
				serviceName);
		ConnFilterParams conn = new ConnFilterParams();
		// The label holds the connection id, while the log target holds the name.
		operation.setUserLabel(connectionId);
		String[] targetObjects = {name};
		// Logging is switched on explicitly before logActivity so that this operation is recorded.
		operation.getActivityLogProxy().setLogEnabled(true);
		operation.logActivity(serviceName, targetObjects);
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
				operation, getWdmI18nMessageFactory(), getLocale());

		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new SwitchStatusResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(), otnDeferred));

		CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
				.serviceRequest(ConnectionLCServiceMessage
						.getSwitchStatus(operation.getRequest(), conn));
		rx.addListener(future);

		return result;
	}

	@Override
	public DeferredResult<OtnSyncSwitchResponse> addNewNote(NoteData note) {	
		String serviceName = "AddNote";
		WdmOperation operation = null;
		DeferredResult<OtnSyncSwitchResponse> result = null;
		
		String original = note.getNote();
		// Rejected text never reaches the gateway. The method returns an already completed
		// DeferredResult with error code "400". No WdmOperation is created, so nothing is written
		// to the activity log.
		boolean isXssvulnerable = XssUtil.shouldReject(original);
		if(isXssvulnerable){		
			result = new DeferredResult<>();	      
			OtnSyncSwitchResponse response = new OtnSyncSwitchResponse(null);
			OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage("I18N_XSS_VALIDATION_FAILED_MESSAGE");
			response.setMessage(i18nMessage.getMessage());
			response.setErrcde("400");
			result.setResult(response);
			response.setCompletionStatus_failed();
			return result;
		}
		else{
			// The note is replaced with its sanitized text before logging and before it is added
			// to the request inputs. Both the activity log and the stored note therefore see the
			// sanitized value.
			note.setNote(XssUtil.sanitizeNote(original, true));
		}
		operation = getWdmOperationFactory().createOperation(serviceName);
		String[] targetObjects = {note.getGuiLabel() + " : " + note.getNote()};
		operation.logActivity(serviceName, targetObjects);
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
				operation, getWdmI18nMessageFactory(), getLocale());

		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new SwitchStatusResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(), otnDeferred));
		
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(note);
		wdmReq.setInputs(inputs);
		OtnChannelListMessage message = ConnectionLCServiceMessage
				.addNote(wdmReq);
		CompletableFuture<WdmResponse> future = gateWay
				.serviceRequest(message);
		rx.addListener(future);

		return result;
	}

	@Override
	public DeferredResult<OtnSyncSwitchResponse> editNote(NoteData note) {
		String serviceName = "EditNote";
		WdmOperation operation = null;
		DeferredResult<OtnSyncSwitchResponse> result = null;
		
		String original = note.getNote();
		// Same rejection rule as addNewNote: no operation, no log entry and no request when the
		// text is rejected.
		boolean isXssvulnerable = XssUtil.shouldReject(original);
		if(isXssvulnerable){		
			result = new DeferredResult<>();	      
			OtnSyncSwitchResponse response = new OtnSyncSwitchResponse(null);
			OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage("I18N_XSS_VALIDATION_FAILED_MESSAGE");
			response.setMessage(i18nMessage.getMessage());
			response.setErrcde("400");
			result.setResult(response);
			response.setCompletionStatus_failed();
			return result;
		}
		else{
			// Sanitizing here keeps edited notes under the same rule as newly added ones.
			note.setNote(XssUtil.sanitizeNote(original, true));
		}
		operation = getWdmOperationFactory().createOperation(serviceName);
		String[] targetObjects = {note.getGuiLabel()+ " : " +note.getNote()};
		operation.logActivity(serviceName, targetObjects);
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
				operation, getWdmI18nMessageFactory(), getLocale());

		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new SwitchStatusResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(), otnDeferred));
		
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(note);
		wdmReq.setInputs(inputs);
		OtnChannelListMessage message = ConnectionLCServiceMessage
				.editNote(wdmReq);
		CompletableFuture<WdmResponse> future = gateWay
				.serviceRequest(message);
		rx.addListener(future);

		return result;
	}

	@Override
	public DeferredResult<OtnSyncSwitchResponse> deleteNote(NoteData note) {
		String serviceName = "DeleteNote";
		WdmOperation operation = null;
		DeferredResult<OtnSyncSwitchResponse> result = null;

		operation = getWdmOperationFactory().createOperation(serviceName);
		// Unlike add and edit, no XSS check or sanitizing runs here. The note text is logged and
		// sent as it arrives.
		String[] targetObjects = {note.getGuiLabel()+" : " +note.getNote()};
		operation.logActivity(serviceName, targetObjects);
	     
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
				operation, getWdmI18nMessageFactory(), getLocale());

		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new SwitchStatusResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(), otnDeferred));
		
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(note);
		wdmReq.setInputs(inputs);
		OtnChannelListMessage message = ConnectionLCServiceMessage
				.deleteNote(wdmReq);
		CompletableFuture<WdmResponse> future = gateWay
				.serviceRequest(message);
		rx.addListener(future);

		return result;
	}

	@Override
	public DeferredResult<OtnSyncSwitchResponse> deleteAllNotesByIdandType(String objectId,String objectType) {
		String serviceName = "deleteAllNotesByIdandType";
		WdmOperation operation = null;
		DeferredResult<OtnSyncSwitchResponse> result = null;

		log.debug("OtnConnMgmtControllerBeanImpl: deleteAllNotesByIdandType OPERATION called for {}",objectId);
		operation = getWdmOperationFactory().createOperation(serviceName);
		// Only the object id is logged and placed in the inputs. The object type reaches the
		// backend only through the message builder arguments.
		String[] targetObjects = {"ObjectId : "+ objectId};
		operation.getActivityLogProxy().setLogEnabled(true);
		operation.logActivity(serviceName, targetObjects);
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
				operation, getWdmI18nMessageFactory(), getLocale());

		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new SwitchStatusResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(), otnDeferred));
		
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(objectId);
		wdmReq.setInputs(inputs);
		OtnChannelListMessage message = ConnectionLCServiceMessage
				.deleteAllNotesByIdandType(wdmReq,objectId, objectType);
		CompletableFuture<WdmResponse> future = gateWay
				.serviceRequest(message);
		rx.addListener(future);

		return result;
	}
	
	@Override
	public DeferredResult<OtnSyncSwitchResponse> rearrangeGhostRet(String node_name) {
		log.debug("rearrangeGhostRet");
		log.debug("node_name={}", node_name);
		String serviceName = "RearrangeConnectionGhost";
		WdmOperation operation = null;
		DeferredResult<OtnSyncSwitchResponse> result = null;

		operation = getWdmOperationFactory().createOperation(serviceName);
		// The value is parsed only when splitting on ":" gives exactly two tokens. Any other
		// count, including input with no colon or with more than one, falls through to the
		// else-less branch and uses the whole input as the node name.
		String tokens[] = node_name.split(":");
		String nodeName="";
		if (tokens.length != 2)
		{
			log.error("No node name specified; invalid input format");
			// Fallback: the raw input goes on unchanged into the user label, the activity log and
			// the request inputs.
			nodeName=node_name;
		}
		else
		{
			// cut the value part without its first character and its last two
			nodeName = tokens[1].substring(1, tokens[1].length()-2);
		}
		log.debug("nodeName={}", nodeName);

		operation.setUserLabel(nodeName);

	// The activity-log target is the derived node name, so it follows the same parsing rules as
	// the label.
	String[] targetObjects = {"NE : "+ nodeName};
	operation.getActivityLogProxy().setLogEnabled(true);
	operation.logActivity(serviceName, targetObjects);
	
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
			operation, getWdmI18nMessageFactory(), getLocale());
	
		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new SwitchStatusResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(), otnDeferred));
		
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		ArrayList<Object> inputs = new ArrayList<Object>();
		// The trimmed name, not the raw node_name, is the only input the gateway sees.
		inputs.add(nodeName);
		wdmReq.setInputs(inputs);
		OtnChannelListMessage message = ConnectionLCServiceMessage.rearrangeGhost(wdmReq);
		log.debug("invoke serviceRequest");
		CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
		rx.addListener(future);
	
		return result;
	}
	
	@Override
	public DeferredResult<OtnSyncSwitchResponse> SaveAsRCTemplate(RCTemplateData data){
		String serviceName = "SaveAsRCTemplate";
		DeferredResult<OtnSyncSwitchResponse> result = null;
		WdmOperation operation = getWdmOperationFactory().createOperation(serviceName);
		// The template name becomes the log target. The whole RCTemplateData object is the single
		// request input.
		String[] targetObjects = {data.getTemplatename()};
		operation.getActivityLogProxy().setLogEnabled(true);
		operation.logActivity(serviceName, targetObjects);
		// As in the other write operations, the result completes only through
		// SwitchStatusResponseHandler once the gateway future finishes.
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), getLocale());				
		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new SwitchStatusResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(), otnDeferred));		
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(data);
		wdmReq.setInputs(inputs);
		OtnChannelListMessage message = ConnectionLCServiceMessage.SaveAsRCTemplate(wdmReq);
		CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
		rx.addListener(future);
		return result;
	}

    /**
     * Deletes a drop port from the connection.
     *
     * @param ncid
     * @param nename
     * @param portname
     * @return DeferredResult<OtnConnectionResponse>
     */
    @Override
    public DeferredResult<OtnConnectionResponse> deleteDropPort(String ncid, String nename, String portname) {

        String serviceName = "DeleteDropPort";
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;

        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionid(ncid);// setting Connection ID
        conn.setNeName(nename); // setting NE name
        conn.setTpNativeName(portname); // setting DropPort Name

        operation = getWdmOperationFactory().createOperation(serviceName);
        String connName = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME", Long.valueOf(ncid));

        operation.setUserLabel("connName: " + connName);
        String targetObjects[] = { connName };
        operation.logActivity(serviceName, targetObjects);
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<>(operation,
                getWdmI18nMessageFactory(), getLocale());
        result = otnDeferred.getDeferredResult();

        Locale locale = getLocale();
        OtnConnectionResponseHandler responseHandler = new OtnConnectionResponseHandler(operation, locale, otnDeferred);
        responseHandler.setActivityLogTargetObjectUpdate(true);

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(responseHandler);

        OtnConnectionJobUpdateResponseHandler handler = new OtnConnectionJobUpdateResponseHandler(operation,
                getWdmI18nMessageFactory(), getLocale(), otnDeferred);
        handler.setActivityLogTargetObjectUpdate(true);
        rx.setCallback(handler);

        getWdmActionChannelGateway();
        CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
                .serviceRequest(ConnectionLCServiceMessage.deleteDropPort(operation.getRequest(), conn));
        rx.addListener(future);
        return result;
    }

    /**
     * Implements a drop port of the connection.
     *
     * @param ncid
     * @param nename
     * @param portname
     * @return
     */
    @Override
    public DeferredResult<OtnConnectionResponse> implementDropPort(String ncid, String nename, String portname) {
        String serviceName = "implementDropPort";
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;

        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionid(ncid);// here connection id is setting
        conn.setNeName(nename); // here NE name is
        conn.setTpNativeName(portname);// here portname is

        operation = getWdmOperationFactory().createOperation(serviceName);
        String connName = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME",Long.valueOf(ncid));
        operation.setUserLabel("connName: " + connName);
        String targetObjects[] = { connName };
        operation.logActivity(serviceName, targetObjects);

        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<>(operation,
                getWdmI18nMessageFactory(), getLocale());
        result = otnDeferred.getDeferredResult();
        Locale locale = getLocale();
        OtnConnectionResponseHandler responseHandler = new OtnConnectionResponseHandler(operation, locale, otnDeferred);
        responseHandler.setActivityLogTargetObjectUpdate(true);

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(responseHandler);

        OtnConnectionJobUpdateResponseHandler handler = new OtnConnectionJobUpdateResponseHandler(operation,
                getWdmI18nMessageFactory(), getLocale(), otnDeferred);
        handler.setActivityLogTargetObjectUpdate(true);

        rx.setCallback(handler);
        getWdmActionChannelGateway();
        CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
                .serviceRequest(ConnectionLCServiceMessage.implementDropPort(operation.getRequest(), conn));
        rx.addListener(future);
        return result;
    }

    /**
     * Adds destination legs with drop ports to a connection.
     *
     * @param dest
     */
    @Override
    public DeferredResult<OtnConnectionResponse> addLegDropPort(List<OtnDestinationLegs> dest) {
        String serviceName = "AddLegDropPort";
        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;
        operation = getWdmOperationFactory().createOperation(serviceName);
        int ncid = -1;
        for (OtnDestinationLegs odl : dest) {
            OtnDestinationLegs otndesLeg = odl;
            ncid = otndesLeg.getNcid();

        }
        ArrayList<HashMap> ahash = new ArrayList<>(dest.size());
        for (OtnDestinationLegs temp : dest) {
            HashMap<String, String> maptemp = new HashMap<>();
            maptemp.put("toneid", String.valueOf(temp.toneid));
            maptemp.put("toNeName", temp.tonename);
            maptemp.put("toportId", temp.toportid);
            maptemp.put("toportName", temp.toportname);
            maptemp.put("toWkPortId", temp.towkportid);
            maptemp.put("toWkPortName", temp.towkportname);
            maptemp.put("toProtPortId", temp.toprotportid);
            maptemp.put("toProtPortName", temp.toprotportname);
            maptemp.put("ncId", String.valueOf(temp.ncId));
            ahash.add(maptemp);

        }
        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionid(ncid);
        String connName = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME",Long.valueOf(ncid));
        operation.setUserLabel("connName: " + connName);
        String targetObjects[] = { connName };
        operation.logActivity(serviceName, targetObjects);

        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<>(operation,
                getWdmI18nMessageFactory(), getLocale());
        result = otnDeferred.getDeferredResult();

        Locale locale = getLocale();
        OtnConnectionResponseHandler responseHandler = new OtnConnectionResponseHandler(operation, locale, otnDeferred);
        responseHandler.setActivityLogTargetObjectUpdate(true);

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(responseHandler);

        WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
        WdmRequest wdmReq = operation.getRequest();
        ArrayList<Object> inputs = new ArrayList<>();

        inputs.add(ahash);
        wdmReq.setInputs(inputs);
        OtnChannelListMessage message = ConnectionLCServiceMessage.addLegDropPort(wdmReq);
        CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
        rx.addListener(future);
        return result;

    }

    /**
     * Requests the CSV data of a connection.
     *
     * @param connectionId
     * @param connectionName
     * @return
     */

    @Override
    public DeferredResult<RetrieveCSVResponseList> getCSVList(String connectionId, String connectionName) {
        String serviceName = "GetCSVData";
        WdmOperation operation = null;
        DeferredResult<RetrieveCSVResponseList> result = null;
        operation = getWdmOperationFactory().createOperation(serviceName);
        ConnFilterParams conn = new ConnFilterParams();

        operation.setUserLabel("connectionName=" + connectionName + "&connectionId=" + connectionId);

        OtnDeferredResult<RetrieveCSVResponseList> otnDeferred = new OtnDeferredResult<>(operation,
                getWdmI18nMessageFactory(), getLocale());
        result = otnDeferred.getDeferredResult();
        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new CSVResponseHandler(operation, getLocale(), otnDeferred));

        CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
                .serviceRequest(ConnectionLCServiceMessage.getCSVinfo(operation.getRequest(), conn));
        rx.addListener(future);
        return result;
    }

    /***
     * This method will return int value of Wdm_LayerRate enum input string
     *
     * @param rateStr
     * @return int
     */

    public static int getConnectionRateAsInt(String rateStr) {
        // changes for Replacing LayerRate to Wdm_LayerRate
        if (rateStr.startsWith("LayerRate")) {
            rateStr = rateStr.replaceFirst("LayerRate", "Wdm_LayerRate");
        }

        int rateInt = 0;
        Wdm_LayerRate rateEnum = Wdm_LayerRate.from_str(rateStr);

        if (rateEnum == null) {
            // changes for Replacing Wdm_LayerRate to Wdm_LayerRate_DSR
            if (rateStr.startsWith("Wdm_LayerRate") && !rateStr.startsWith("Wdm_LayerRate_DSR")) {
                rateStr = rateStr.replaceFirst("Wdm_LayerRate", "Wdm_LayerRate_DSR");
                rateEnum = Wdm_LayerRate.from_str(rateStr);
            }
        }

        if (rateEnum == null) {
            // unknown rate defaults to DSR
            rateEnum = Wdm_LayerRate.Wdm_LayerRate_DSR;
        } else { // these rates are treated as the equivalent DSR rate
            switch (rateEnum.value()) {
                case 400:
                    // fall-through
                case 403:
                    // fall-through
                case 405:
                    // fall-through
                case 406:
                    rateEnum = Wdm_LayerRate.Wdm_LayerRate_DSR;
                    break;
            }
        }

        rateInt = rateEnum.value();

        return rateInt;
    }

    /**
     * Sends the request to modify the parameters of a connection, given by
     * its id or its name.
     *
     * @param connIdStr
     * @param data
     * @return
     */

    @Override
    public DeferredResult<OtnConnectionResponse> modifyConnectionParameters(String connIdStr,
            Map<String, Map<String, String>> data) {

        String serviceName = "ModifyConnectionParameters";
        WdmOperation operation = null;
        Provisionable provisionable = null;
        NetworkConnection netConn = new NetworkConnection();
        NbiProvisionableResponse netConnResp = new NbiProvisionableResponse();
        DeferredResult<OtnConnectionResponse> result = null;
        operation = getWdmOperationFactory().createOperation(serviceName);
        long connId = 0;
        boolean validateConnName = false; // flag to indicate the resolution of ConnName
        String connName = "";
        String connAlias = "";
        Map<String, String> empty = new HashMap<String, String>();
        empty.put("", "");

        NbiModifyParamReq req = new NbiModifyParamReq();

        log.debug(" entering modify connection parameters");

        req.setRequestId("23456");
        req.setUserId("");
        try {
            connId = Long.parseLong(connIdStr);
            netConnResp = service.getNetConnByConnId(connId);
            if ("FAILURE".equals(netConnResp.getStatus())) // no response for a connId, connIdStr, may be
                                                           // a conn name
            {
                log.debug("No response with ConnID as input ");
                validateConnName = true;
            }
        } catch (final Exception e) {
            // if not number, a conn name must be.
            log.debug("ConnID not parsed , hence checking if connName");
            validateConnName = true;
        }

        if (validateConnName) {
            // ConnName is set, resolve ConnId
            netConnResp = service.getNetConnByConnName(connIdStr);
            if ((netConnResp == null) || (netConnResp.getNetConn() == null)) {
                log.debug("new exception handling");
                DeferredResult<OtnConnectionResponse> res = new DeferredResult<>();
                OtnConnectionResponse response = new OtnConnectionResponse();
                response.setStatus("FAILURE");
                response.setMessage("I18N_INPUT_PARAMETER_MISSING_1 ConnId/ConnName");
                res.setResult(response);
                return res;
            } else {
                connIdStr = Long.toString(netConnResp.getNetConn().getId());
                log.debug("connIdStr after re-setting {}", connIdStr);
                validateConnName = false;
            }
        }

        if (null != data.get("transmissionParameters")) {
            req.setTransmissionParameters(data.get("transmissionParameters"));
        } else {
            req.setTransmissionParameters(empty);
        }

        if (null != data.get("assuranceParameters")) {
            req.setAssuranceParameters(data.get("assuranceParameters"));
        } else {
            req.setAssuranceParameters(empty);
        }

        if (null != data.get("connectionParameters")) {
            req.setConnectionParameters(data.get("connectionParameters"));
        } else {
            req.setConnectionParameters(empty);
        }

        if (null != data.get("miscConnectionParameters")) {
            req.setMiscConnectionParameters(data.get("miscConnectionParameters"));
        } else {
            req.setMiscConnectionParameters(empty);
        }

        if (null != netConnResp) {
            netConn = netConnResp.getNetConn();
            if (null != netConn) {
                connName = netConn.getName();
                connAlias = netConn.getAlias();
            }
        } // validation for the connName ends.
        if ((connName == null) || (connName.isEmpty())) {
            if ((connAlias == null) || (connAlias.isEmpty())) {
                DeferredResult<OtnConnectionResponse> res = new DeferredResult<>();
                OtnConnectionResponse response = new OtnConnectionResponse();
                response.setStatus("FAILURE");
                response.setMessage("I18N_INPUT_PARAMETER_MISSING_1 ConnId");
                res.setResult(response);
                return res;
            } else {
                connName = connAlias;
            }
        }

        log.debug("ConnName for Name: {}", connName);
        log.debug("ConnName for Alias: {}", connAlias);

        String targetObjects[] = { connName };

        operation.getActivityLogProxy().setLogEnabled(true);
        operation.logActivity("Modify Connection", targetObjects, null);
        String requestId = req.getRequestId();
        String clientName = req.getUserId();
        operation.setUserLabel(clientName);
        if (null != requestId) {
            ((WdmOperationImpl) operation).setRequestId(requestId);
        }
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<>(operation,
                getWdmI18nMessageFactory(), getLocale());
        result = otnDeferred.getDeferredResult();

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnConnectionResponseHandler(operation, getLocale(), otnDeferred));

        CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
                .serviceRequest(ConnectionLCServiceMessage.modifyConnectionParameters(operation.getRequest(), connIdStr,
                        req, netConn));
        rx.addListener(future);
        return result;
    }

    @Override
    public NbiSwitchDataResponse retrieveConnectionSwitchData(String connIdStr) {
        ArrayList<Object> inputs = new ArrayList<>();
        inputs.add(connIdStr);
        NbiSwitchDataResponse response = new NbiSwitchDataResponse();
        WdmRequest req = new WdmRequestImpl();
        req.setInputs(inputs);
        try {
            response = service.retrieveConnectionSwitchData(req, connIdStr);
        } catch (NullPointerException nex) {
            response.setStatus("FAILURE");
            nex.printStackTrace();
        } catch (Exception ex) {
            response.setStatus("FAILURE");
            ex.printStackTrace();

        }
        return response;

    }

    public DeferredResult<OtnConnectionResponse> deleteConnection(final String id, final String type,
            OtnDeferredResultCallBack callback, String requestId) {

        String serviceName = "DeleteConnection";

        if (type != null && type.contains("NtwConnDeleteWithClients"))
            serviceName = "DeleteConnectionWithClients";
        else if (type != null && type.contains("NtwConnDBDeleteWithClients"))
            serviceName = "DBRemoveWithClients";
        else if (type != null && type.contains("NtwConnDBDelete"))
            serviceName = "DBRemove";

        WdmOperation operation = null;
        DeferredResult<OtnConnectionResponse> result = null;
        operation = getWdmOperationFactory().createOperation(serviceName);

        if (getOtnConnMgmtControllerMultiSelect().isMultiSelect(id)) {
            return getOtnConnMgmtControllerMultiSelect().deleteConnection(operation, id, type);
        }

        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionid(id); // setting connectionID aka ConnId
        conn.setActiontype(type);
        conn.set("type", type);
        String connName = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME",Long.valueOf(id));
        operation.setUserLabel("connName: " + connName);
        log.info("Connection name displayed {}",connName);
        log.debug("Connection name displayed {}",connName);
        String targetObjects[] = { connName };
        log.info("target objects displayed {}",targetObjects);
        log.debug("target objects displayed {}",targetObjects);
        operation.logActivity(serviceName, targetObjects);
        // Use the request id supplied by the caller, so that the response is
        // published on the job event channel the caller listens to.
        ((WdmOperationImpl) operation).setRequestId(requestId);
        log.info("RequestId for {} is changed to {} and response channel should be /oms1350/events/otn/prov/jobEvent/{}", serviceName, requestId, operation.getRequestId());
        Locale locale = getLocale();
        OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<>(operation,
                getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();

        if (callback != null) {
            otnDeferred.setOnCompletionCallBack(callback);
        }

        OtnConnectionResponseHandler responseHandler = new OtnConnectionResponseHandler(operation, locale, otnDeferred);
        responseHandler.setActivityLogTargetObjectUpdate(true);

        OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(responseHandler);
        log.info("While delete connection status is updating on Notification channel");
        OtnConnectionJobUpdateResponseHandler handler = new OtnConnectionJobUpdateResponseHandler(operation,
                getWdmI18nMessageFactory(), getLocale(), otnDeferred);
        handler.setActivityLogTargetObjectUpdate(true);

        rx.setCallback(handler);
        CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
                .serviceRequest(ConnectionLCServiceMessage.deleteConnection(operation.getRequest(), conn));

        rx.addListener(future);
        return result;
    }

    /**
     * Checks whether the NC is part of the user's NAD before an action.
     */
    @Override
    public boolean isNCPartOfUserNAD(String connectionId, HttpSession httpSession) {

        try {
            String userNad = (String) httpSession.getAttribute("NadString");
            if (!StringUtils.isNotBlank(connectionId) || !StringUtils.isNotBlank(userNad) || nadMgmt == null) {
                return true;
            }
            return nadMgmt.isConnMgmtOpeartionValidForGivenNAD(connectionId, userNad, null);
        } catch (final Exception e) {
            // returning true here. No need to return any exception.
            // let code flow not get into exception state.
            return true;
        }

    }

    @Override
    public OpsaParametersResponse retrieveOpsaAttributes(String connIdStr) {

        OpsaParametersResponse opsaParamResponse = new OpsaParametersResponse();
        ArrayList<Map<String, String>> listObjs = new ArrayList<>();
        try {
            final Map<String,String> opsaMap = service.getOpsaDetails(connIdStr);
            opsaMap.put("className", "opsaConnection");
            opsaMap.put("id", connIdStr);
            listObjs.add(opsaMap);
            opsaParamResponse.setItems(listObjs);
        } catch (Exception ex) {
            log.error("Generic Exception occured while retrieving the OPSA Param values :", ex);
        }
        return opsaParamResponse;
    }
	
	@Override
	public DeferredResult<OtnConnectionResponse> modifyBulkConnection(
			final BulkPMRequest req) {

		String serviceName = "ModifyConnection";

		WdmOperation operation = null;

		Provisionable provisionable = null;
        DeferredResult<OtnConnectionResponse> result = null;
        boolean isPmInstalled = ((discoveryServiceListener != null) &&
                discoveryServiceListener.isContainerInstalled("pm-components"));
        log.info("bulkpm : is pmInstalled : {}", isPmInstalled);
        OtnConnectionResponse otnConnectionResponse= new OtnConnectionResponse();
		 operation = getWdmOperationFactory()
				.createOperation(serviceName);
         provisionable = OtnConnectionTransformer
                 .transformPMDataToProvisionable(req, operation, true);
         operation.setUserLabel(provisionable.getUserlabel());
         String connName= req.getConnectionName();
         String connectionIds= req.getConnectionid();
         int size=0;
         if(null!=connectionIds) {
         String[] ids= connectionIds.split(",");
          size= ids.length;
         }
         String[] targetObjects = {( size+" Connections")};
         operation.logActivity("PM Modify operation", targetObjects, req);
         // Request ids of 10 or below are not applied; the operation keeps the id it was created
         // with, and only a warning is logged.
         if(req.getRequestId()>10) {
             ((WdmOperationImpl)operation).setRequestId(req.getRequestId());
         }else {
        	 log.warn("Default Request Id used instead of {}", req.getRequestId());
         }
        		

         OtnDeferredResult<OtnConnectionResponse> otnDeferred =
                 new OtnDeferredResult<OtnConnectionResponse>(
                         operation, getWdmI18nMessageFactory(), getLocale());
         result = otnDeferred.getDeferredResult();
         
         // The deferred result is created before this check so early failures can complete it
         // synchronously with a FAILURE response instead of leaving the request pending.
         if(!isPmInstalled) {
        	 otnConnectionResponse.setMessage("PM is not installed");
        	 otnConnectionResponse.setStatus("FAILURE");
        	 log.info("bulkpm : Pm is not installed skipping ...");
        	 result.setResult(otnConnectionResponse);
        	 return result;
         }
         
       //checking if 15MIN PM and 24Hr PM are disabled
         String pm24hrDisable=req.getPm24hr();
         String pm15minsDisable=req.getPm15min();
         // A value of "false" for either period is rejected before field validation, so this
         // message takes precedence over any invalid-field message.
         if("false".equalsIgnoreCase(pm24hrDisable)) {
        	 otnConnectionResponse.setMessage("PM cannot be disabled");
        	 otnConnectionResponse.setStatus("FAILURE");
        	 log.info("bulkpm : Pm cannot be disabled skipping ...");
        	 result.setResult(otnConnectionResponse);
        	 return result;
         }
         if("false".equalsIgnoreCase(pm15minsDisable)) {
        	 otnConnectionResponse.setMessage("PM cannot be disabled");
        	 otnConnectionResponse.setStatus("FAILURE");
        	 log.info("bulkpm : Pm cannot be disabled skipping ...");
        	 result.setResult(otnConnectionResponse);
        	 return result;
         }
         
       //start of mandatory fields validation
         Map<String,String> mandatoryFields= mandatoryFieldsAndTheirPossibleValues();
    	  
         List<String> emptyKeys= getEmptyKey(req,mandatoryFields);
         log.info("Empty keys received:: {}",emptyKeys);
         // only the first invalid field is reported
         for(String emptyKey : emptyKeys) {
        	 // Each entry is "<KEY> <reason>", where reason is "null", "empty" or the rejected
        	 // value. For example "PM15MIN maybe" yields "value of field PM15MIN cannot be maybe.
        	 // Try using any of these true,false".
        	 String[] keyValuepair= emptyKey.split(" ");
        	 // The connection id check emits "connectionid Invalid", whose first token is exactly
        	 // "connectionid". Keys from the field loop are uppercased ("CONNECTIONID null") and
        	 // never match this case-sensitive compare, so they fall through to the generic
        	 // messages below.
        	 if(keyValuepair[0].equals("connectionid")) {
        		 otnConnectionResponse.setMessage("Invalid connectionid");
        		 otnConnectionResponse.setStatus("FAILURE");
        	 result.setResult(otnConnectionResponse);
        	 return result;
        	 }
        	 if(keyValuepair[0].equalsIgnoreCase("connectionName")) {
        		 otnConnectionResponse.setMessage("value of field "+keyValuepair[0]+" is invalid");
        	 }
        	 else if(mandatoryFields.get(keyValuepair[0]).equals("any")) {
        		 otnConnectionResponse.setMessage("value of field "+keyValuepair[0]+" cannot be "+keyValuepair[1]);
        	 }else {
        		 otnConnectionResponse.setMessage("value of field "+keyValuepair[0]+" cannot be "+keyValuepair[1]+". Try using any of these "+mandatoryFields.get(keyValuepair[0]));
        	 }
        	 otnConnectionResponse.setStatus("FAILURE");
        	 log.info("bulkpm : validation failed so skipping...");
        	 result.setResult(otnConnectionResponse);
        	 return result;
         }    
         //end of mandatory fields validation
         
         OtnListenableWdmResponseHandler rx =
                 createWdmResponseListener();
         OtnConnectionJobUpdateResponseHandler handler = new OtnConnectionJobUpdateResponseHandler(
                 operation, getWdmI18nMessageFactory(), getLocale(),
                 otnDeferred);
         // The listener is told to also accept request ids matched by connection name, so job
         // updates for this connection reach the same deferred result.
         handler.getOtnConnectionJobUpdateResponseListener()
                 .acceptAdditionalRequestIdBasedOnConnectionName(connName);
         rx.setCallback(handler);
         CompletableFuture<WdmResponse> future = getWdmActionChannelGateway()
                 .serviceRequest(
                         ConnectionLCServiceMessage
                                 .createConnectionWithHttpReq(
                                         operation.getRequest(),
                                         provisionable,getServletRequest()));
         // The listener is attached after the gateway call returns its future; the handler was
         // already set, so completion is routed to otnDeferred.
         rx.addListener(future);
         return result;
	

	}
	
	 /**
	  * Maps each uppercased field name to its comma-separated allowed values; "any" means only
	  * null and empty are rejected. A new map is built on each call.
	  */
	 public Map<String, String> mandatoryFieldsAndTheirPossibleValues() {
	        Map<String, String> fieldsAndValues = new HashMap<>();
	        fieldsAndValues.put("connectionid".toUpperCase(), "any");
	        fieldsAndValues.put("orderid".toUpperCase(), "any");
	        fieldsAndValues.put("ordernumber".toUpperCase(), "any");
	        fieldsAndValues.put("operation".toUpperCase(), "Bulk Modify PM,create,modifyroutepath,modifyroutetrail,addprotectionpath,addprotectiontrail,removeprotectionpath,removeprotectiontrail");
	        fieldsAndValues.put("pm15min".toUpperCase(), "true,false");
	        fieldsAndValues.put("pmdata15".toUpperCase(), "0,1,2");
	        fieldsAndValues.put("direction15".toUpperCase(), "0");
	        fieldsAndValues.put("tpmonitor15".toUpperCase(), "1,2");
	        fieldsAndValues.put("reportinfo15".toUpperCase(), "0,1,2");
	        fieldsAndValues.put("pm24hr".toUpperCase(), "true,false");
	        fieldsAndValues.put("pmdata24".toUpperCase(), "0,1,2");
	        fieldsAndValues.put("direction24".toUpperCase(), "0");
	        fieldsAndValues.put("tpmonitor24".toUpperCase(), "1,2");
	        fieldsAndValues.put("reportinfo24".toUpperCase(), "0,2");
	        fieldsAndValues.put("alarmEnable".toUpperCase(), "NOTSET,enable,disable,Enable,Disable");
	        fieldsAndValues.put("autoInService".toUpperCase(), "enable,disable,Enable,Disable");
	        fieldsAndValues.put("a1osnr".toUpperCase(), "NOTSET,Enable,Disable,enable,disable");
	        fieldsAndValues.put("a2osnr".toUpperCase(), "NOTSET,Enable,Disable,enable,disable");
	        fieldsAndValues.put("z1osnr".toUpperCase(), "NOTSET,Enable,Disable,enable,disable");
	        fieldsAndValues.put("z2osnr".toUpperCase(), "NOTSET,Enable,Disable,enable,disable");
	        fieldsAndValues.put("requestId".toUpperCase(), "any");
	        // The doubled comma yields an empty string in the split list, but empty values are
	        // rejected earlier in getEmptyKey, so it never admits a value.
	        fieldsAndValues.put("a1sigosnr".toUpperCase(), "NOTSET,Enable,Disable,,enable,disable");
	        fieldsAndValues.put("z1sigosnr".toUpperCase(), "NOTSET,Enable,Disable,,enable,disable");
	        return fieldsAndValues;
	    }
	
	 /**
	  * Returns "<KEY> <reason>" entries for fields that are null, empty or outside their allowed
	  * values, then checks the connection id against the browser. A conversion failure is only
	  * logged and leaves whatever entries were gathered.
	  */
	 public List<String> getEmptyKey(BulkPMRequest req,Map<String,String>mandatoryFields) {
	        log.info("Entered getEmptyKey ...");
	        List<String> emptyKey=new ArrayList<>();
	        String connectionId="";
	        String connectionName="";
		 try {
	        ObjectMapper tcaMapper = new ObjectMapper();
	        // Jackson converts the request bean to a map keyed by its serialized property names.
	        // Keys are compared uppercased against mandatoryFields, so property name casing does
	        // not matter there.
	        Map<String, Object> tcaMap = tcaMapper.convertValue(req, Map.class);
	        for (Map.Entry<String, Object> entry : tcaMap.entrySet()) {
	        	log.info("key found ::{}",entry.getKey());
	        	if(entry.getKey().equals("connectionid")) {
	        		connectionId=(String)entry.getValue();
	        	}		
	        	if(entry.getKey().equalsIgnoreCase("connectionName")) {
	        		log.info("connectionName key found ::");
	        		if(entry.getValue()!=null) {
	        		connectionName=(String)entry.getValue();
	        		log.info("connectionName value found :: {}",connectionName);
	        		}
	        	}
	        	if(mandatoryFields.containsKey(entry.getKey().toUpperCase())) {
	        	String[] values=mandatoryFields.get(entry.getKey().toUpperCase()).split(",");
	        	List<String> valuesList = Arrays.asList(values);
	        	if (entry.getValue()==null) {
	        		emptyKey.add(entry.getKey().toUpperCase()+" null");
	        	}
	        	else if(entry.getValue().equals("")) {
	        		emptyKey.add(entry.getKey().toUpperCase()+" empty");
	        	}
	        	else if(!valuesList.contains("any") && !valuesList.contains(entry.getValue())) {
	        		emptyKey.add(entry.getKey().toUpperCase()+" "+entry.getValue());
	        	}
	        	}
	        }
	        log.info("{}",emptyKey);
	        }
	        catch(Exception e) {
	        	log.info("modifyBulkConnection:5226: Exception while running getEmptyKey {}",e);
	        }
	        log.info("check-connectionid and connectionname validity");
	        // The id lookup runs only for a non-blank id; a non-numeric id throws in parseLong and
	        // is caught below, returning the field entries with no id error added.
	        if(connectionId!=null && !connectionId.trim().isEmpty()) {
	        log.info("check-connectionid validaity");
	        try {
	        NetworkConnection connectionDetails =otnConnBrowser.getNetworkConnectionById(Long.parseLong(connectionId));
	        
	        	// A missing name is reported before the existence check, so an unknown id with no
	        	// name yields "connectionName empty" rather than "connectionid Invalid".
	        	if(connectionName.isEmpty()) {
		        	log.info("check-connectionName validity");
		        	emptyKey.add("connectionName"+" "+"empty");
		        	return emptyKey;
	        	}
	        	else {
	        		if(connectionDetails!=null) {
	        		log.info("connection-retreived:: {}",connectionDetails.getName());
	        		log.info("connection-entered:: {}",connectionName);
	        		// The name must equal the stored name exactly (case-sensitive); on mismatch
	        		// the entered name becomes the reported reason.
	        		if(connectionDetails!=null && !(connectionName.equals(connectionDetails.getName()))) {
	        		log.info("alex-check::cName::4");	
	        		emptyKey.add("connectionName"+" "+connectionName);
	        		
	        	}
	        	return emptyKey;
	        	
	         	}	
	         	else {
	         		log.info("check-connection existence in DB");	
	         		// The space-separated form makes "connectionid" the first token, which the
	         		// caller treats as the invalid-id case.
	         		emptyKey.add("connectionid Invalid");
	         		return emptyKey;
	         	}
	        }
	      }
	      catch(Exception e) {
	      log.info("modifyBulkConnection:5244: Exception while retreiving connDetails {}",e);	
	      return emptyKey;
	      }
	    }	
	        return emptyKey;
	 }

	@Override
	public LLDPParamResponse retrieveLLDPParameterList(String connId) {
		LLDPParamResponse lldpParamResponse = new LLDPParamResponse();
		// Any failure is only logged, and an empty response without items is returned.
		try {
			log.info("Inside retrieveLLTPParameterList");
			List<LLDPParamInfo> lldpparamDetails = service.getLLDPParameter(connId);
			lldpParamResponse.setItems(lldpparamDetails);
			log.info("lldpParamResponse {}",lldpParamResponse);
		}catch (Exception ex) {
			log.error("Generic Exception occured while retrieving the LLDP Param values :", ex);
		}
		return lldpParamResponse;
	}

	@Override
	public DeferredResult<OtnSyncSwitchResponse> ModifyRCTemplate(RCTemplateData data) {
		  
		String serviceName = "ModifyRCTemplate";
		DeferredResult<OtnSyncSwitchResponse> result = null;
		WdmOperation operation = getWdmOperationFactory().createOperation(
				serviceName);

		String[] targetObjects = new String[] { data.getTemplatename() };

		// Logging is enabled explicitly before logActivity so this template change is recorded.
		operation.getActivityLogProxy().setLogEnabled(true);
		operation.logActivity(serviceName, targetObjects);
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
				operation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();
		OtnListenableWdmResponseHandler rx = createWdmResponseListener();
		rx.setCallback(new SwitchStatusResponseHandler(operation,
				getWdmI18nMessageFactory(), getLocale(), otnDeferred));
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(data);
		wdmReq.setInputs(inputs);
		OtnChannelListMessage message = ConnectionLCServiceMessage
				.ModifyRCTemplate(wdmReq);
		CompletableFuture<WdmResponse> future = gateWay.serviceRequest(message);
		rx.addListener(future);
		return result;
		
	}

	@Override
	public void pathSyncOnEntity(String sncId) {
		String serviceName = "PathSyncOnEntity";
		DeferredResult<OtnSyncSwitchResponse> result = null;
		WdmOperation operation = getWdmOperationFactory().createOperation(
				serviceName);

		String[] targetObjects = new String[] { sncId };

	
		operation.logActivity(serviceName, targetObjects);
		OtnDeferredResult<OtnSyncSwitchResponse> otnDeferred = new OtnDeferredResult<OtnSyncSwitchResponse>(
				operation, getWdmI18nMessageFactory(), getLocale());
		result = otnDeferred.getDeferredResult();
		WdmActionChannelGateway gateWay = getWdmActionChannelGateway();
		WdmRequest wdmReq = operation.getRequest();
		ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(sncId);
		wdmReq.setInputs(inputs);
		OtnChannelListMessage message = ConnectionLCServiceMessage
				.PathSyncOnEntity(wdmReq);
		// The returned future is not observed, so the outcome of the sync is never reported to the
		// caller; the deferred result built above is unused.
		gateWay.serviceRequest(message);
		

	}

	@Override
	public LatencyMeasurmentResponse retrieveLatencyMeasurementByConnection(
			ConnectionInputList connectionInputList) {
		
	    LatencyMeasurmentResponse response = new LatencyMeasurmentResponse();
	    
	    ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(connectionInputList);
		WdmRequest req = new WdmRequestImpl();
		req.setInputs(inputs);
		
		try {
    
		// On an exception the response is the freshly created one with only a status set, since
		// the assignment never happened.
		response = service.LatencyMeasurementValues(req);
		
		}
		catch (NullPointerException lx) {
			response.setStatus("NullPointer Failure");
			lx.printStackTrace();
		}catch (Exception lx) {
			response.setStatus("Exception Failure");
			lx.printStackTrace();
		}

        return response;
    
	
	}

	@Override
	public ComputeLatencyMeasurementResponse retrieveJobTaskByConnection(
			ConnectionInputList connectionInputList) {
		
	    ComputeLatencyMeasurementResponse response = new ComputeLatencyMeasurementResponse();
	    
	    ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(connectionInputList);
		WdmRequest req = new WdmRequestImpl();
		req.setInputs(inputs);
		
		try {
    

		response = service.JobTaskDetails(req);
		
		}
		catch (NullPointerException lx) {
			response.setMessage("NullPointer Failure");
			lx.printStackTrace();
		}catch (Exception lx) {
			response.setMessage("Exception Failure");
			lx.printStackTrace();
		}
        return response;
    
	
	}

	@Override
    public DeferredResult<JobStatusResponse> getJobStatusResponse(
    		Long connectionId,
            String connectionName,
    		 String requestId){    	
    	String serviceName = "CheckJobStatus";
        WdmOperation operation = getWdmOperationFactory()
                .createOperation(serviceName);
        ConnectionBrowserRequest connBrowserRequest = new ConnectionBrowserRequest();
        connBrowserRequest.setConnectionId(connectionId);
        connBrowserRequest.setConnectionName(connectionName);
        connBrowserRequest.setClientRequestId(requestId);
        OtnDeferredResult<JobStatusResponse> otnDeferred =
                new OtnDeferredResult<JobStatusResponse>(operation,
                        getWdmI18nMessageFactory(), getLocale());
        DeferredResult<JobStatusResponse> getJobStatusResponse = otnDeferred.getDeferredResult();
        OtnListenableWdmResponseHandler rx =
                createWdmResponseListener();
        rx.setCallback(new JobStatusResponseHandler(operation,
                getWdmI18nMessageFactory(), getLocale(), otnDeferred,
                connBrowserRequest));
        // Job status goes through the inventory channel gateway, unlike the modify operations that
        // use the action channel.
        CompletableFuture<WdmResponse> future = getWdmInventoryChannelGateway()
                .serviceRequest(
                        ConnectionLCServiceMessage.checkJobStatus(
                                operation.getRequest(), connBrowserRequest));
        rx.addListener(future);

        return getJobStatusResponse;
    }

	@Override
	public ComputeLatencyMeasurementResponse triggerLatencyMeasurementByInfo(
			ConnectionInputList connectionInputList,HttpServletRequest httpSession) {
		
		
	    ComputeLatencyMeasurementResponse response = new ComputeLatencyMeasurementResponse();
	    
	    // A null list only sets a message; processing continues and the service call's result or
	    // failure overwrites it.
	    if(null==connectionInputList) {
	    	response.setMessage("Invalid  Connection Id/Connection Name");	
	    }
	    
	    ArrayList<Object> inputs = new ArrayList<Object>();
		inputs.add(connectionInputList);
		WdmRequest req = new WdmRequestImpl();
		req.setInputs(inputs);
		
		try {
    
		response = service.ComputeLatencyValue(req,httpSession);
		
		}
		catch (Exception lx) {
			response.setMessage("Unable to handle request.");
			response.setErrcde("500");
			response.setCompletionStatus_failed();
		}
		
	
        return response;
    
	
	}
	
	@Override
	public ComputeserviceTestingMeasurementResponse triggerPRBSandLatencyMeasurementByInfo(
			ConnectionInputList connectionInputList,String measurementType	
			,HttpServletRequest httpSession) {
		
		log.debug("Service Test Measurement Type : {} ",measurementType);
	    ComputeserviceTestingMeasurementResponse response = new ComputeserviceTestingMeasurementResponse();
	    
	    int idsize=0;
	    int nameSize=0;
	    String[]targetObjectsId= null;
	    String[]targetObjectsName= null;
	    if(connectionInputList.getConnectionIdList()!=null) {
	    	 idsize= connectionInputList.getConnectionIdList().size();
	    	 
	    }
	    if(connectionInputList.getConnectionNameList()!=null) {
	    	 nameSize= connectionInputList.getConnectionNameList().size();
	    	 
	    }
	    
	    // At most 24 ids and 24 names are accepted; each list is checked on its own, so 24 ids
	    // plus 24 names still pass. A null list counts as zero.
	    if(idsize <=24 && nameSize <=24) {
	    	// Only these three measurement types are dispatched, matched case-insensitively. A
	    	// null measurementType throws here, before any service call.
	    	if(measurementType.equalsIgnoreCase("PRBSandLatency") || measurementType.equalsIgnoreCase("ServiceTesting_BitErrorRateAndLatency") ||measurementType.equalsIgnoreCase("PRBSwithPM")) {
	    		ArrayList<Object> inputs = new ArrayList<Object>();
	    		inputs.add(connectionInputList);
	    		WdmRequest req = new WdmRequestImpl();
	    		req.setInputs(inputs);
	    		
	    		try {
	    	    
	    		response = service.ComputePRBSandLatencyValue(req,httpSession);
	    		
	    		}
	    		catch (NullPointerException lx) {
	    			response.setMessage("Invalid Connection Id/Connection Name");
	    			 log.debug("Service Test Exception : {} ",lx);
	    			lx.printStackTrace();
	    		}
	    		
	    	
	            return response;
	        
	    		
	
	    	}else {
	    		response.setMessage("Measurement Type is not valid");
	    		return response;
	    	}
	    	
	    	
	    }else {
	    	response.setMessage("The Maximum Number of Simultaneous Service Tests is 24. Please select fewer connections and try again.");	
	    	return response;
	    }
	
	}

    /**
     * Triggers a custom service test on the given connections (at most 24).
     *
     * @param customParams
     * @param measurementType
     * @param httpSession
     * @return ComputeserviceTestingMeasurementResponse
     */
    @Override
    public ComputeserviceTestingMeasurementResponse triggerCustomServiceTesting(CustomServiceTestingParam customParams, String measurementType, HttpServletRequest httpSession) {
		ComputeserviceTestingMeasurementResponse response = new ComputeserviceTestingMeasurementResponse();

		int idsize = 0;
		int nameSize = 0;
		String targetObjectsId[] = null;
		String targetObjectsName[] = null;

		log.debug("connection input list : {} ", customParams.getConnectionNameList());
		List<String> connectionNames = customParams.getConnectionNameList();
		ConnectionInputList connectionInputList = new ConnectionInputList(connectionNames);

		log.debug("connectionInputList : {}", connectionInputList);
		if (connectionInputList.getConnectionIdList() != null)
			idsize = connectionInputList.getConnectionIdList().size();
		if (connectionInputList.getConnectionNameList() != null)
			nameSize = connectionInputList.getConnectionNameList().size();

		// The 24 limit applies to each list separately, so 24 ids plus 24 names passes this check.
		if (idsize > 24 || nameSize > 24) {
			response.setMessage(
					"The Maximum Number of Simultaneous Service Tests is 24. Please select fewer connections and try again.");
			return response;
		}

		// Only these three measurement types, compared ignoring case, reach the service; any other
		// value returns a response carrying only an error message.
		if (measurementType.equalsIgnoreCase("PRBSandLatency")
				|| measurementType.equalsIgnoreCase("ServiceTesting_BitErrorRateAndLatency")
				|| measurementType.equalsIgnoreCase("PRBSwithPM")) {
			log.debug("Inside IF condition measurement type is PRBSandLatency");

			ArrayList<Object> inputs = new ArrayList<>();
			inputs.add(connectionInputList);
			final WdmRequest req = new WdmRequestImpl();
			req.setInputs(inputs);
			req.setTestType(customParams.getTestType());
			req.setTestDirection(customParams.getTestDirection());
			req.setTestScope(customParams.getTestScope());
			req.setExternalFiberJumpers(customParams.getExternalFiberJumpers());
			req.setQmarginMonitoring(customParams.isQmarginMonitoring());
			req.setEthernetIdleMonitoringDirection(customParams.getEthernetIdleMonitoringDirection());
			req.setEthernetIdleObservationPeriod(customParams.getEthernetIdleObservationPeriod());
			req.setEthernetIdleMeasurementFrequency(customParams.getEthernetIdleMeasurementFrequency());
			req.setPrbsMonitoringDirection(customParams.getPrbsMonitoringDirection());
			req.setPrbsObservationPeriod(customParams.getPrbsObservationPeriod());
			req.setPrbsMeasurementFrequency(customParams.getPrbsMeasurementFrequency());
			req.setFailureThresholdODUBBE_ODU4(customParams.getFailureThresholdODUBBE_ODU4());
			req.setFailureThresholdODUBBE_ODUFlex400Gbe(customParams.getFailureThresholdODUBBE_ODUFlex400Gbe());
			req.setFailureThresholdODUBBE_ODUTC1(customParams.getFailureThresholdODUBBE_ODUTC1());
			req.setFailureThresholdODUBBE_ODUTC4(customParams.getFailureThresholdODUBBE_ODUTC4());
			req.setFailureThresholdODUBBE_ODUTC8(customParams.getFailureThresholdODUBBE_ODUTC8());
			req.setFailureThresholdForODUUAS(customParams.getFailureThresholdForODUUAS());
	        req.setFailureThresholdForFEC_UCB(customParams.getFailureThresholdForFEC_UCB());
	        req.setFailureThresholdCVPCS_100G(customParams.getFailureThresholdCVPCS_100G());
	        req.setFailureThresholdCVPCS_400G(customParams.getFailureThresholdCVPCS_400G());
	        req.setFailureThresholdCVPCS_800G(customParams.getFailureThresholdCVPCS_800G());

			req.setFailureThresholdForOneWayPrbsMeasurement(customParams.getFailureThresholdForOneWayPrbsMeasurement());
			req.setFailureThresholdForRoundTripPrbsMeasurement(
					customParams.getFailureThresholdForRoundTripPrbsMeasurement());
			req.setPmCounters(customParams.getPmCounters());
			req.setLatencyObservationPeriod(customParams.getLatencyObservationPeriod());
			req.setLatencyMeasurementFrequency(customParams.getLatencyMeasurementFrequency());
			req.setErrorInsertionMonitoringDirection(customParams.getErrorInsertionMonitoringDirection());
			req.setErrorInsertionObservationPeriod(customParams.getErrorInsertionObservationPeriod());
			req.setErrorInsertionMeasurementFrequency(customParams.getErrorInsertionMeasurementFrequency());

			log.debug("req = {}", req.toString());
			try {
				// On success the returned object replaces the locally built response, so a message
				// set earlier would not survive.
				response = service.ComputeCustomServiceTesting(req, httpSession);
			} catch (NullPointerException lx) {
				response.setMessage("Invalid Connection Id/Connection Name");
				log.debug("Service Test Exception : {} ", lx);
				lx.printStackTrace();
			}
		} else {
			response.setMessage("Measurement Type is not valid");
		}
		return response;
	}

    /**
     * Sets connection Latency value in Connection
     *
     * @param connLatencyInfo
     * @param httpSession
     * @return ConnLatencySetReqResp
     */
    @Override
    public ConnLatencySetReqResp setConnectionLatency(ConnLatencySetReqResp connLatencyInfo,
            final HttpServletRequest httpSession) {
        return latencyHelper.setConnectionLatency(connLatencyInfo.getConnLatencyInfo());
    }

    /**
     * Gets connection Latency value
     *
     * @param connLatencyInfo
     * @param httpSession
     * @return ConnLatencySetReqResp
     */
    @Override
    public ConnLatencySetReqResp getConnectionLatency(ConnLatencySetReqResp connLatencyInfo,final HttpServletRequest httpSession) {

        return latencyHelper.getConnectionLatency(connLatencyInfo.getConnLatencyInfo());
    }

	/**
	 * Action method to get preview routes
	 *
	 * @param req
	 * @return deferredPreviewResponse
	 */
    @Override
    public DeferredResult<PreviewRoutesResponse> getPreviewRoutes(final OtnConnectionRequest req) {
    	DeferredResult<PreviewRoutesResponse> response =null;
        // The JSON dump is for the debug log only; a serialization failure is logged and the
        // preview continues.
        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.enable(SerializationFeature.INDENT_OUTPUT);
            final String reqStr = mapper.writeValueAsString(req);

            log.debug("getPreviewRoutes :  PreviewRouteRequest set {}", reqStr);

        } catch (JsonProcessingException e) {
            log.error("getPreviewRoutes:JsonProcessingException  ", e);
        }


    	final String serviceName = "PreviewRoutes";

    	WdmOperation operation = getWdmOperationFactory().createOperation(serviceName);
        operation.setUserLabel(serviceName);

        final String broadcast = req.getBroadcast();
        if (broadcast != null && (broadcast.equalsIgnoreCase("yes") || broadcast.equalsIgnoreCase("true"))) {
            // Broadcast previews get a 10 minute timeout (10 * 60 * 1000 = 600000 ms); other
            // previews keep the operation's default.
            operation.setTimeout(10 * 60 * 1000L);
        }
        final WdmRequest wdmReq = operation.getRequest();
        ArrayList<Object> inputs = new ArrayList<>();
        RouteRequestHeader rrh = new RouteRequestHeader();
        rrh.setServiceName("computePath");
        inputs.add(rrh);
        wdmReq.setInputs(inputs);

        Provisionable provisionable = OtnConnectionTransformer.transformToProvisionable(req, operation, true);
        // For a broadcast request the provisionable is sent with broadcast off and forced to a
        // bidirectional shape; the Y-cable switch mode is only overwritten when one was already
        // set.
        if (broadcast != null && (broadcast.equalsIgnoreCase("yes") || broadcast.equalsIgnoreCase("true"))) {
            provisionable.setBroadcast("false");
            if(provisionable.getYCABLESwitchmode()!=null)
            	provisionable.setYCABLESwitchmode("bi");
            provisionable.setXhrConnectionType("CD_BI");
            provisionable.setConnectionshape("8");
        }
        final String value = req.getASONRouted();
        // ASON-routed connections use order step 5, all others step 2; any value other than "yes"
        // or "true", including null, counts as not routed.
        if(value != null && (value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true"))) {
          provisionable.setOrderstep(5);
        }
        else {
            provisionable.setOrderstep(2);
        }
        // Rollback defaults to enabled when the property is absent; only a value other than "true"
        // (case ignored) turns it off.
        final String rollback = getOmsAppProperties().getProperty("previewRollback", "true");
        if(rollback.equalsIgnoreCase("true"))
            provisionable.setrollBack(true);
        else
        	 provisionable.setrollBack(false);
        provisionable.setPreviewRouteFlag(true);
        provisionable.setNumberOfPaths(getOmsAppProperties().getProperty("numberOfPaths", "5"));
        // Platinum-protected integrated trails ask for 15 candidate paths, overriding the
        // configured numberOfPaths.
        if(provisionable.getProtectiontype() == Wdm_ProtectionType.PT_PLATINUM &&
        		provisionable.isTrail() && provisionable.isIntegratedProvisioning())
        	provisionable.setNumberOfPaths("15");
        log.debug("getPreviewRoutes :  creating previewRoutes Service with Provisionable {} ", provisionable);

        final OtnDeferredResult<PreviewRoutesResponse> deferredPreviewResponse = new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), getLocale());
        response = deferredPreviewResponse.getDeferredResult();
        final OtnListenableWdmResponseHandler responseHandler = createWdmResponseListener();
        responseHandler.setCallback(new PreviewRouteResponseHandler(operation, this.getLocale(), deferredPreviewResponse));

        // The request is dispatched after the callback is registered on the handler; the handler
        // then listens on the returned future and completes the DeferredResult when the route
        // computation answers.
        final CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.previewRouteRequest(wdmReq, provisionable));
        responseHandler.addListener(future);
        log.debug("getPreviewRoutes :  returning");
        return response;
    }

    /**
     * Action method to get preview routes for multiple service
     *
     * @param req
     * @return deferredPreviewResponse
     */
    @Override
    public DeferredResult<PreviewRoutesResponseForMultiServices> getPreviewRouteForMultiServices(
    		final List<OtnConnectionRequestForMultiServices> req, Map<String, String> additionalParams,final String numberOfServices,
    		String requestType) {
    	try {
    		ObjectMapper mapper = new ObjectMapper();
            mapper.enable(SerializationFeature.INDENT_OUTPUT);
            final String reqStr = mapper.writeValueAsString(req);

            log.debug("getPreviewRouteForMultiServices:request string {}", reqStr);

    	} catch (JsonProcessingException e) {
            log.error("getPreviewRouteForMultiServices:JsonProcessingException  ", e);
    	}

    	// Validation runs after the request is logged, so a rejected request still appears in the
    	// debug log.
    	validatePreviewRouteForMultiServices(req, requestType);

		// Add additional param entries for the port specification of each request
        if(additionalParams == null ) {
        	additionalParams = new HashMap<>();
        }

        ObjectMapper objectMapper = new ObjectMapper();
        // Keys carry the request's list index, e.g. the third request's A-end ports go under
        // "aEndPorts_2"; the receiver must read them by the same position, so the order of req
        // must not change before the transform below.
        for (int i = 0; i < req.size(); i++) {
            OtnConnectionRequestForMultiServices connReq = req.get(i);
            try {
                if (connReq.getAEndPorts() != null && !connReq.getAEndPorts().isEmpty()) {
                    String aEndPortsJson = objectMapper.writeValueAsString(connReq.getAEndPorts());
                    additionalParams.put("aEndPorts_" + i, aEndPortsJson);
                    log.debug("DELETEME -- {}, {} has been added!", "aEndPorts_" + i, aEndPortsJson);
                }

                if (connReq.getZEndPorts() != null && !connReq.getZEndPorts().isEmpty()) {
                    String zEndPortsJson = objectMapper.writeValueAsString(connReq.getZEndPorts());
                    additionalParams.put("zEndPorts_" + i, zEndPortsJson);
                    log.debug("DELETEME -- {}, {} has been added!", "zEndPorts_" + i, zEndPortsJson);
                }
                if (connReq.getEndPortFormatType() != null && !connReq.getEndPortFormatType().trim().isEmpty()) {
                    additionalParams.put("endPortFormatType_" + i, connReq.getEndPortFormatType());
                    log.debug("DELETEME -- {}, {} has been added!", "endPortFormatType_" + i, connReq.getEndPortFormatType());
                }
            } catch (JsonProcessingException e) {
            	log.error("getPreviewRouteForMultiServices: Error serializing port specification data for request {}: {}", i, e.getMessage());
            }
        }

    	final String serviceName = "previewRoutesForMultiServices";

    	WdmOperation operation = getWdmOperationFactory().createOperation(serviceName);
        operation.setUserLabel(serviceName);
        // 1750000 ms is about 29 minutes, longer than the 10 minute broadcast timeout of the
        // single-service preview because several services are computed in one operation.
        operation.setTimeout(1750000L);
        final WdmRequest wdmReq = operation.getRequest();
        final ArrayList<Object> inputs = new ArrayList<>();
        final RouteRequestHeader rrh = new RouteRequestHeader();
        rrh.setServiceName("computePath");
        inputs.add(rrh);
        inputs.add(requestType);
        wdmReq.setInputs(inputs);

        List<Provisionable> provisionables = OtnConnectionTransformer.transformToProvisionable(req, operation);
        String isAsonRouted = null;
        String rollback = null;
        for(final Provisionable provisionable : provisionables) {
	        // The ASON flag here comes from each provisionable's ASON parameters rather than from
	        // a top-level request field.
	        isAsonRouted = (String)provisionable.getAsonParameters().get("isAsonRouted");
	        if(isAsonRouted != null && (isAsonRouted.equalsIgnoreCase("yes") || isAsonRouted.equalsIgnoreCase("true"))) {
	          provisionable.setOrderstep(5);
	        }
	        else {
	            provisionable.setOrderstep(2);
	        }
	         rollback = getOmsAppProperties().getProperty("previewRollback", "true");
	        if(rollback.equalsIgnoreCase("true"))
	            provisionable.setrollBack(true);
	        else
	        	 provisionable.setrollBack(false);
	        // numberOfServices is passed as the path count of every provisionable.
	        provisionable.setNumberOfPaths(numberOfServices);
	        provisionable.setPreviewRouteFlag(true);
	        provisionable.setBroadcast("false");
        }

        final OtnDeferredResult<PreviewRoutesResponseForMultiServices> deferredPreviewResponse = new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), getLocale());

        DeferredResult<PreviewRoutesResponseForMultiServices> response = deferredPreviewResponse.getDeferredResult();
        final OtnListenableWdmResponseHandler responseHandler = createWdmResponseListener();
        responseHandler.setCallback(new PreviewRouteForMultiServicesHandler(operation, this.getLocale(), deferredPreviewResponse));

        // All provisionables travel in one message with the shared additionalParams map, so the
        // per-request keys built above are the only link between a port specification and its
        // request index.
        final CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.previewRoutesForMultiServices(wdmReq, provisionables, additionalParams));
        responseHandler.addListener(future);
        log.debug("getPreviewRouteForMultiServices : returning response");
        return response;
    }
    @Override
    public HashMap<String, Object> getConnecInfoForMOtn(final String connIdStr) {
		HashMap<String,Object> result = new HashMap<>();
		// Any failure is logged and an empty map is returned instead of an error.
		try {
			result = service.retrieveConnDataForMOtn(connIdStr);
		} catch(Exception ex) {
            log.error("Caught exception ", ex);
        }
		log.debug("getConnecInfoForMOtn -  returning : {}", result);
        return result;
	}
    /**
     * Action method to resize bandwidth
     *
     * @param req
     * @param httpSession
     * @param locale
     * @return DeferredResult<OtnConnectionResponse>
     */
    @Override
    public DeferredResult<OtnConnectionResponse> autoResizeBandwidth(final BwResizeRequest req, HttpSession httpSession,
		Locale locale) {
        final String serviceName = "BandwidthAdjustment";

        WdmOperation operation = null;

        // Validation happens before the operation is created, so an invalid request creates no
        // operation and no activity log entry.
        resizeBwValidators(req);

        DeferredResult<OtnConnectionResponse> result = null;

        operation = getWdmOperationFactory().createOperation(serviceName, httpSession);
        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionid(req.getConnectionId());
        conn.setOrdernumber(req.getOrderNumber());
        conn.setOrderid(req.getOrderId());
        conn.setActiontype(req.getActionType());
        conn.setConnectionname(req.getConnectionName());
        conn.set("type", req.getRearrangeType());
        conn.set("bandwidth", req.getBandwidth());
        conn.set("context", req.getContext());

        operation.setUserLabel(req.getConnectionName());
        final String[] targetObjects = { req.getConnectionName() };
        operation.logActivity(serviceName, targetObjects);


        final OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), locale);
        result = otnDeferred.getDeferredResult();
        final OtnListenableWdmResponseHandler rx = createWdmResponseListener();
        rx.setCallback(new OtnConnectionResponseHandler(operation, locale, otnDeferred));

        // The request is sent only after the callback is attached and the DeferredResult exists,
        // so a fast completion still finds a handler to resolve the HTTP response.
        final CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.bandwidthAdjustment(operation.getRequest(), conn));
        rx.addListener(future);

        return result;
    }

    public DeferredResult<OtnConnectionResponse> modifyProfile(final OtnConnectionRequest req) {
		String serviceName = "";
        WdmOperation operation = null;
        String targetName = "";
        // Only the two operation names below set a service name; for any other value the operation
        // is created with an empty service name and a null provisionable.
        if("modifyOtsigProfile".equalsIgnoreCase(req.getOperation())) {
            serviceName = "MODIFYPROFILE";
            targetName = "ModifyOtsigProfile";
        }
        else if("modifyOtuStructure".equalsIgnoreCase(req.getOperation())) {
            serviceName = "MODIFYOTUSTRUCTURE";
            targetName = "ModifyOtuStructure";
        }

        DeferredResult<OtnConnectionResponse> result = null;

        operation = getWdmOperationFactory().createOperation(serviceName);
        ConnFilterParams conn = new ConnFilterParams();
        conn.setConnectionid(req.getConnectionid());
        conn.setProfileids(req.getLineModeProfile());

		Provisionable provisionable = null;

		operation = getWdmOperationFactory().createOperation(serviceName);
        if("modifyOtsigProfile".equalsIgnoreCase(req.getOperation())) {
            provisionable = OtnConnectionTransformer.transformModifyProfileDataToProvisionable(req, operation, true);
        }
        else if("modifyOtuStructure".equalsIgnoreCase(req.getOperation())) {
            provisionable = OtnConnectionTransformer.transformToProvisionable(req, operation, true);
        }

        // The connection name for the activity log is read from inventory by id, so the connection
        // id must parse as a long.
        final String otnConnName = connObjectFactory.getConnectionPropertyValue("CONNECTIONNAME", Long.valueOf(req.getConnectionid()));
        final String[] targetObjects = { otnConnName };
        operation.getActivityLogProxy().setLogEnabled(true);
        operation.logActivity(targetName, targetObjects, req);

        // Only request ids above 10 are copied onto the operation; smaller ones leave the
        // operation's own id in place.
        if(req != null && req.getRequestId() > 10L) {
			((WdmOperationImpl)operation).setRequestId(req.getRequestId());
		}

        final OtnDeferredResult<OtnConnectionResponse> otnDeferred = new OtnDeferredResult<>(operation, getWdmI18nMessageFactory(), getLocale());

        result = otnDeferred.getDeferredResult();
        final OtnListenableWdmResponseHandler rx = createWdmResponseListener();

        // This handler also receives the message factory, unlike the plain response handlers used
        // by the other actions.
        OtnConnectionJobUpdateResponseHandler handler = new OtnConnectionJobUpdateResponseHandler(operation, getWdmI18nMessageFactory(), getLocale(), otnDeferred);
        rx.setCallback(handler);

        final CompletableFuture<WdmResponse> future = getWdmActionChannelGateway().serviceRequest(ConnectionLCServiceMessage.modifyProfile(operation.getRequest(), provisionable, conn));
        rx.addListener(future);

        return result;
    }

    @Override
    public ServiceTestingAbortReqResp abortServiceTesting(final ConnectionInputList connectionInputList,
    		final HttpServletRequest httpSession) {
        return stHelper.setServiceTestingToAbort(connectionInputList, httpSession);
    }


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
		final String fileName = PROPERTY_FILE;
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

	@Override
	public ArrayList<UIEnum> getChannelWidth(Float baudRate, String encoding, Boolean isAsonRouted, String profileId,
			Boolean isAlienProfile, String noOfCarrier, HttpSession httpSession, Locale locale, String profileType) {
		String serviceName = "RetrieveChannelWidths";
		NeTxParam_ChannelWidth netx = new NeTxParam_ChannelWidth();
		try {
			log.info("Retrieving ChannelWidths from CCS for baudrate={} and encoding={} and {}", baudRate, encoding,
					isAsonRouted);
			@SuppressWarnings("unused")
			ArrayList<String> result2 = new ArrayList<String>();
			List<Float> result = new ArrayList<>();
			List<String> res;
			LineModeProfile lmp;
			lmp = lineModeProfileList.getLineModeProfileDetails(profileId, (baudRate != null ? baudRate.toString() : null) );
			if(baudRate == null && lmp != null) {
				baudRate = Float.parseFloat(lmp.getBaudrate());
			}
			boolean isCep = false;
			if(profileType != null && !profileType.isEmpty() && profileType.equals("CEP")) {
				isCep = true;
			}
			if (!isCep && ((lmp == null || (!lmp.isWSNOCProfile() && !lmp.isBaseProfile())) || (baudRate == null || baudRate.toString().isEmpty()))) {
				Map<String, String> map = new HashMap<>();
				map.put("noOfCarrier", noOfCarrier);
				String lineModeProfileType = "";
				if(lmp != null && lmp.getType() != null) {
					lineModeProfileType = lmp.getType();
				}
				log.info("lineModeProfileType is {}", lineModeProfileType);
				map.put("lineModeProfileType", lineModeProfileType);
				log.info(
						"Logging input parameters for  ChannelWidths from CCS for baudrate={} and encoding={} and isAsonRouted:{}, isAlienProfile:{}",
						baudRate, encoding, isAsonRouted, isAlienProfile);
				for (Map.Entry<String, String> entry : map.entrySet()) {
					log.info("Key: {}, Value: {}", entry.getKey(), entry.getValue());
				}
				result = capabilityProvider.getSupportedChannelWidthValues(baudRate, encoding, isAsonRouted,
						isAlienProfile, map);
				log.info("Retrieval Done with result.size {}", result.size());
				res = result.stream().map(i -> "spectrumwidth_" + ((int) (i * 10))).collect(Collectors.toList());
			} else {
				CustomSpectrumWidth inst = new CustomSpectrumWidth();
				ArrayList<Integer> values = inst.spectrumWidthsForCustomProfile(Long.valueOf(profileId),
						Double.parseDouble(baudRate.toString()));
				res = Arrays.asList(netx.transformSharedAppResponse(values));
			}
			if (result == null)
				return null;
			log.info("result={}", result);
			ArrayList<UIEnum> list = new ArrayList<UIEnum>();
			for (String temp : res) { // set id,label,name,value from res
				UIEnum specWidth = new UIEnum();
				specWidth.setId(temp);
				specWidth.setLabel(temp);
				specWidth.setName(temp);
				specWidth.setValue(temp);
				list.add(specWidth);
			}
			return list;
		} catch (Exception e) {
			log.info("Exception in channelWidthRetrieval :{}", e.getMessage(), e);
			return null;
		}
	}

	public void resizeBwValidators(final BwResizeRequest req) {
		log.info("Before networkConnModify- ");
		String respMsgTag = modifyBwHelper.validationForOduflexResize(req.getConnectionId(), req.getContext(),
				log);
		log.info("respMsgTag- {}", respMsgTag);
		if (null != respMsgTag && !respMsgTag.isEmpty()) {
			log.trace("Log returned for failure - {}", getWdmI18nMessageFactory().otnI18nMessage(respMsgTag));
			throw new OtnConnectionRuntimeException(respMsgTag);
		}
	}

	@Override
	public List<LLDPParamInfo> getLLDPParameterList(String connId) {
		List<LLDPParamInfo> lldpparamDetails = new ArrayList<>();

		try {
			log.info("Inside retrieveLLPDParameterList");
			lldpparamDetails = service.getLLDPParameter(connId);
		} catch (Exception ex) {
			log.error("Generic Exception occured while retrieving the LLDP Param values :", ex);
		}

		return lldpparamDetails;
	}

	private void validateLockStateOfConnection(final Long connectionId, final String serviceName) {
		log.info("Lock validation invoked on connection: {}", connectionId);
		if (connectionId != null) {
			NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
			util.setConnBrowser(otnConnBrowser);
			util.validateLockStateOfConnection(connectionId, serviceName);
		}
	}

	private void validateLockOnActionConnection(final Long connectionId,final String actionType) {
		log.debug("Executing validateLockOnActionConnection() - ConnectionId: {} , ActionType: {} ", connectionId, actionType);
		GenericOtnNcUtil otnNcUtil = null;
		try {	
			otnNcUtil = (GenericOtnNcUtil) OTNSpringWrapper.getBean("genericOtnNcUtil");
		}catch(Exception e){
			e.printStackTrace();
		}
		if (connectionId != null && actionType != null && otnNcUtil !=null) {
			NetworkConnectionServiceHelperUtilities util = new NetworkConnectionServiceHelperUtilities();
			util.setConnBrowser(otnConnBrowser);
			NetworkConnection connection = null;

			try {
				connection = util.getNetworkConnectionsByNcId(connectionId, log);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (connection != null && (connection.getConnRate() != Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel.value()
					&& connection.getConnectionState() != ConnectionState_T.CST_IN_EFFECT.value()
					&& connection.getConnectionState() != 8 &&
					(actionType.equalsIgnoreCase("NtwConnAllocate")
							|| actionType.equalsIgnoreCase("NtwConnImplement")
							|| actionType.equalsIgnoreCase("NtwConnCommission")
							|| actionType.equalsIgnoreCase("NtwConnCompleteStep")
							|| actionType.equalsIgnoreCase("NtwConnCompleteOrder")
							|| actionType.equalsIgnoreCase("NtwConnForceImplement")
							|| actionType.equalsIgnoreCase("NtwConnForceCommission")
							|| actionType.equalsIgnoreCase("NtwConnForceCompleteStep")
							|| actionType.equalsIgnoreCase("NtwConnForceCompleteOrder")))) {
				List<OtnNetworkconnection> clientConnections = null;
				log.debug("Connection state: {} ",connection.getConnectionState());
				// For DSR connections, use the secondary-level connections of the same NC group as client connections
				if (connection.getConnRate() == Wdm_LayerRate.Wdm_LayerRate_DSR.value()) {
					log.debug("NcgroupId: {} ", connection.getNcGroupId());
					if (Long.valueOf(connection.getNcGroupId()) != null) {
						try {
							List<OtnNetworkconnection> networkconnectionList = otnNcUtil
									.getNcsByNcGroupId(connection.getNcGroupId());
							if (networkconnectionList != null && networkconnectionList.size() > 0) {
								clientConnections = networkconnectionList.stream()
										.filter(conn -> conn.getConnectionlevel() == ConnectionLevel.ClSecondary)
										.collect(Collectors.toList());
							}
						}catch(Exception e){
									log.error("Exception while getting ncs from getNcsByNcGroupId {}", e.getMessage(), e);
						}
					}
				}
				if (clientConnections == null || (clientConnections != null && clientConnections.isEmpty())) {
					try {
						clientConnections = new ArrayList<>();
						clientConnections.add(otnNcUtil.getOtnNetworkconnectionById(connectionId));
					} catch (Exception e) {
						log.error("Exception in otnNcUtil.getOtnNetworkconnectionById() {}", e.getMessage(), e);
						e.printStackTrace();
					}
				}
				if (clientConnections != null && !clientConnections.isEmpty()) {
					for (OtnNetworkconnection otnNetworkconnection : clientConnections) {
						log.info("otnNetworkconnection: {} ", otnNetworkconnection);
						if (otnNetworkconnection != null) {
							List<NetworkConnection> serverConnList = getServerConnectionList(otnNetworkconnection, util,otnNcUtil);
							log.debug("direct serverConn: {} ", serverConnList);
							for (NetworkConnection serverConn : serverConnList) {
								
								/* Server connection is an OTSiG tunnel and its lock state is LOCK */
								if (serverConn != null && Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel.value() == serverConn.getConnRate() && serverConn.getLockState() == LockState.LOCK.ordinal()) {
									String[] params = new String[1];
					                params[0] = serverConn.getName();
									OtnI18nMessage i18nMessage = getWdmI18nMessageFactory()
											.otnI18nMessage("OTN_I18N_CCO_INPROGRESS_CLIENTS_IMPL_FAILURE", params);
									throw new ValidationException(i18nMessage.getMessage());
								}
								/*
								 * Server connection is not an OTSiG tunnel: look up its servers in the
								 * VIRTUALSERVERASSOC table and check whether any of them is a locked OTSiG tunnel
								 */
								if (serverConn != null && Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel.value() != serverConn.getConnRate()) {
									log.debug("Checking VIRTUALSERVERASSOC to find if it is a terminal connection");
									List<Long> serverNcIdList = null;
									try {
										NCBrowserJdbcDao otnNcBrowserDao =OTNSpringWrapper.getBean(
											    "otnNcBrowserDao", NCBrowserJdbcDao.class);
										if(otnNcBrowserDao !=null){
											serverNcIdList = otnNcBrowserDao.getServerConnIdFromVSA(serverConn.getId());
										}
									} catch (Exception e) {
											e.printStackTrace();
									}
									log.debug("serverNcIdList: {}", serverNcIdList);
									if (serverNcIdList != null && serverNcIdList.size() > 0) {
										for (Long ncId : serverNcIdList) {
										NetworkConnection networkConnection = null;
										try {
											networkConnection = util.getNetworkConnectionsByNcId(ncId, log);
										} catch (Exception e) {
											e.printStackTrace();
										}
										/*
										 * Associated server connection is an OTSiG tunnel and its lock state is LOCK
										 */
										if (networkConnection != null && networkConnection.getConnRate() == Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel.value() && networkConnection.lockState == LockState.LOCK.ordinal()) {
											String[] params = new String[1];
							                params[0] = networkConnection.getName();
											OtnI18nMessage i18nMessage = getWdmI18nMessageFactory()
													.otnI18nMessage("OTN_I18N_CCO_INPROGRESS_CLIENTS_IMPL_FAILURE", params);
											throw new ValidationException(i18nMessage.getMessage());
										}
									 }
								   }
							     }
							}
							
						}
					}

				}
			}
		}

	}
	private void validatePreviewRouteForMultiServices(List<OtnConnectionRequestForMultiServices> req, final String requestType) {
		if("diversePair".equalsIgnoreCase(requestType) && req.size()!=2) {
			OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage("DIVERSE_PAIR_OTN_CONNECTION_REQUEST_SIZE_ERROR");
			throw new ValidationException(i18nMessage.getMessage());
		}
		
		if(requestType !=null && requestType.startsWith("singleService") && req.size()!=1) {
			OtnI18nMessage i18nMessage = getWdmI18nMessageFactory().otnI18nMessage("SINGLESERVICE_OTN_CONNECTION_REQUEST_SIZE_ERROR");
			throw new ValidationException(i18nMessage.getMessage());
		}
	}	
	
	/*****
	 * Returns the server connections referenced by the route components of type 2
	 * of the given client connection.
	 * 
	 * @param otnNetworkconnection
	 * @param util
	 * @param otnNcUtil
	 * @return
	 ****/
	private List<NetworkConnection> getServerConnectionList(OtnNetworkconnection otnNetworkconnection,
			NetworkConnectionServiceHelperUtilities util, GenericOtnNcUtil otnNcUtil) {
		List<NetworkConnection> serverConnectionList = new ArrayList<>();
		try {

			List<OtnNccomponent> ncComponents = otnNetworkconnection.getNccomponents();
			if (ncComponents != null && ncComponents.size() > 0) {
				for (OtnNccomponent ncComponent : ncComponents) {
					List<OtnRoutecomponent> routeComponentList = ncComponent.getRoutecomponents();
					log.debug("routeComponentList: {} ", routeComponentList);
					if (routeComponentList != null && routeComponentList.size() > 0) {
						routeComponentList = routeComponentList.stream()
								.filter(routeComponent -> routeComponent.getRoutecomponenttype().intValue() == 2)
								.collect(Collectors.toList());
						log.debug("routeComponentList after filtering: {} ", routeComponentList);
						if (routeComponentList != null && routeComponentList.size() > 0) {
							for (OtnRoutecomponent otnRoutecomponent : routeComponentList) {
								log.debug("otnRoutecomponent: {}", otnRoutecomponent);
								Long directServerId = otnRoutecomponent.getServerid();
								log.debug("directServerId: {}", directServerId);
								if (directServerId != null) {
									NetworkConnection serverConnection = util
											.getNetworkConnectionsByNcId(directServerId, log);
									if (serverConnection != null) {
										serverConnectionList.add(serverConnection);
									}
								}
							}
						}
					}
				}
			}
		}catch(Exception e){
			log.error("Exception in getServerConnectionList {}",e);
		}
		log.debug("Returning serverConnectionList at the end of method {} ", serverConnectionList);
		return serverConnectionList;
	}
	
	public int getRequestedServiceStateEnumByType(String type) {
		int serviceState = 0;
		if (type != null && type.equalsIgnoreCase("EnableServiceState")) {
			serviceState = 1;
		} else if (type != null && type.equalsIgnoreCase("DisableServiceState")) {
			serviceState = 2;
		} else if (type != null && type.equalsIgnoreCase("MaintenanceServiceState")) {
			serviceState = 4;
		} else if (type != null && type.equalsIgnoreCase("AinsServiceState")) {
			serviceState = 5;
		}
		log.debug("serviceState: {}", serviceState);
		return serviceState;
	}
	
	private DeferredResult<OtnConnectionResponse> getFailureOtnConnectionResponse(String errorMessage) {
		DeferredResult<OtnConnectionResponse> res = new DeferredResult<OtnConnectionResponse>();
		OtnConnectionResponse response = new OtnConnectionResponse();
		response.setStatus("FAILURE");
		response.setMessage(errorMessage);
		res.setResult(response);
		return res;
	}
}
