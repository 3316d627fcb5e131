package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;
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

public class CreateConnectionServiceHelper extends WdmCorbaBeanPropertiesImpl {

    static final Logger DEFAULT_LOG = LoggerFactory.getLogger(CreateConnectionServiceHelper.class);

    static final Logger INTERFACE_LOG = LoggerFactory.getLogger("interface.log");

    private static String PARAM_connReqId = "connReqId";

    private static String PARAM_PreviewRoute = "previewroute";

    private static String PARAM_EnhancedProtectionType = "enhancedprotectiontype";

    private static String PARAM_VALUE_EnhancedProtectionType_OCHProtection = "OCHProtection";

    private static String PARAM_VALUE_EnhancedProtectionType_OMSProtection = "OMSProtection";

    /**
     * Card type names checked by exact, case-sensitive string equality through List.contains.
     * Arrays.asList gives a fixed-size list, so adding or removing elements throws
     * UnsupportedOperationException.
     */
    private static List<String> add4Cards = Arrays.asList(new String[] { "8UC1T", "4UC1T", "2UC1T", "2UX500",
            "1UX500", "2UC1TE" });

    private MDLTpProvisioningHelper mdlProvHelper;

    private OtnTpProvisioningHelper otnProvHelper; // OTN

    private TpProvisioning103SCECHelper port103SCECProvHelper;

    /**
     * Fixed numeric identifiers exposed to other classes. Changing them changes what every user of
     * these constants refers to.
     */
    public static final int CARDMODE = 797;

    public static final int PSDPARTNUMBER = 1677;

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

    /**
     * Created directly rather than injected, so each helper instance owns its own ConnectionUtils.
     */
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

    private EndPointValidator endPointValidator;

    /**
     * Returns the injected "otnConnBrowser" bean, which is separate from the setter-configured
     * connBrowser field.
     */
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
     * Creates the properties lazily because the autowired field is optional (required = false).
     * Callers therefore always get a non-null instance, even when no bean is defined.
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

    @Autowired
    TPBrowserHelper otnTpHelper;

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

    @Autowired
    @Qualifier("delegatorHelper")
    private DelegatorHelper delegatorHelper;

    @Autowired
    private GenericOtnNcUtil otnNcUtil;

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
     * Optional injection. When absent, getUnitTestingProperties() substitutes a default instance
     * on first use.
     */
    @Autowired(required = false)
    private UnitTestingProperties unitTestingProperties;

    @Autowired
    @Qualifier("ProvisionableOperationListener")
    ProvisionableOperationListener provisionableOperationListener;

    /**
     * Stays null until setOtnApplProperties is called. getCommandMode_T falls back to the default
     * mode in that case.
     */
    Properties otnApplProperties = null;

    private NEBrowser neBrowser = null;
    private TPBrowserService tpBrowser = null;
    private OtnNodeUtil otnNodeUtil;
    private OtnTpUtil otnTpUtil;
    private RequestAdapter adapter;

    OmsAppProperties omsAppProperties;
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
     * Reads the "Provision.CommandMode" entry from the OTN application properties and maps it to a
     * command mode. When the properties are unset, the key is missing or the value is
     * unrecognised, the result stays CommandMode_T.from_int(0). The value "1" or "SKIP_COMMANDS"
     * selects CM_SKIP_COMMANDS, and "2" or "FORCE_COMPLETE" selects CM_FORCE_COMPLETE; the names
     * are matched ignoring case, while the digits must match exactly.
     */
    public CommandMode_T getCommandMode_T() {
        CommandMode_T result = CommandMode_T.from_int(0);

        if (getOtnApplProperties() != null) {
            // The cast assumes the entry was stored as a String. A non-String value under this key
            // would throw ClassCastException here.
            String value = (String) getOtnApplProperties().get("Provision.CommandMode");

            if ((value != null) && (value.equals("1") || (value.equalsIgnoreCase("SKIP_COMMANDS"))))
                result = CommandMode_T.CM_SKIP_COMMANDS;
            ;
            // The two checks are independent ifs, not if/else. Any value passing both would end up
            // as FORCE_COMPLETE because it is checked last, though no single value can match both.
            if ((value != null) && (value.equals("2") || (value.equalsIgnoreCase("FORCE_COMPLETE"))))
                result = CommandMode_T.CM_FORCE_COMPLETE;
            ;
        }
        return result;
    }

    /**
     * Builds a placeholder TP that carries only the given NE and port names. Both ids are set to
     * -1 to mark that the TP was not looked up, so callers must not treat those ids as real
     * database keys. Null names are stored as given.
     */
    public TPDetailedData getTP(String neName, String portName) {
        TPDetailedData result = new TPDetailedData();
        result.setNeId(-1L);
        result.setNeName(neName);
        result.setTpId(-1L);
        result.setTpName(portName);
        return result;
    }

}
