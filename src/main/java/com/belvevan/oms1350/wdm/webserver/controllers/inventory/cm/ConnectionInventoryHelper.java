/*
 * Serves connection inventory data to the web layer: it turns query parameters into NamedFilter
 * criteria, sends ConnectionBrowserRequest objects to the injected connection browser, and
 * converts the returned NetworkConnection records into response items. Most public getters share
 * one pipeline. A filter builder runs first, then a browser call, then createCIResponse, which
 * enriches each connection with server, SNC and additional data before
 * getConnectionInventoryResponse maps it through ConnectionObjectHelper and sets the content-range
 * header. The WithQueryParams entry points apply only the first parameter present, in a fixed
 * order. Other methods translate between NPR, OTN, SDH and ASON connection ids, filter responses
 * that are already built, and export paged connections as flat maps.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.ason.interfaces.OtnAsonSRGService;
import com.belvevan.oms1350.ason.service.PwrMgtDashboardService;
import com.belvevan.oms1350.ason.sna.model.TandemConnectionModel;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.SncBrowserServiceHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata.AdditionalDataNCListContainer;
import com.belvevan.oms1350.wdm.appserver.linkUtil.services.LinkUtilizationService;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.CmDataBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.CmDataBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.HierConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.restsvcs.ConnectionObjectFactory;
import com.belvevan.oms1350.wdm.common.model.AlarmedNetworkConnectionLite;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.BroadcastDropPointLeg;
import com.belvevan.oms1350.wdm.common.model.LLDPParamInfo;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.RouteConstraints;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_DisplayProtectionType;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.rest.model.DropPortObject;
import com.belvevan.oms1350.wdm.rest.model.MOtnWdmConnection;
import com.belvevan.oms1350.wdm.rest.model.PortObject;
import com.belvevan.oms1350.wdm.rest.model.RoutingConstraintConnectionObject;
import com.belvevan.oms1350.wdm.rest.model.YCablePgObject;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.BaseInventoryHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.common.HierarchicalConnectionDataHelperInterface;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.LLDPParamResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.MotnInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.HierarchicalConnectionDataJSON;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.ConnectionObjectHelper;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.SupplementalConnectionData;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.model.TipObject;
import com.nokia.nfmt.model.YCablePGInfo;
import com.nokia.oms1350.otn.ason.nml.entities.ConnectionPwrMgt;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Spring creates this bean and injects the connection browser through setBrowser. Code that builds
 * it with new must call setBrowser first, because every connection query reads that field through
 * getConnectionBrowser.
 */
@Component("connectionInventoryHelper")
public class ConnectionInventoryHelper extends BaseInventoryHelper implements ConnectionObjectFactory
{
    private static long requestId = 0;

    static {
        // logger is a static field inherited from BaseInventoryHelper, and this initializer
        // reassigns that shared field to a logger named after this class when the class loads.
        // log, declared next, is this class's own logger, and the methods below use both.
        logger = LoggerFactory.getLogger(ConnectionInventoryHelper.class);
    }
    static final Logger log = LoggerFactory.getLogger(ConnectionInventoryHelper.class);

    /**
     * These strings are passed as listType to ConnectionObjectHelper and to createCIResponse.
     * getConnectionInventoryResponse itself only tests for LIST_USEDPORTS_CONNECTION, which
     * selects the used-ports mapping, and passes every other value through unchanged.
     */
    public static final String LIST_PATH = "Path";
    public static final String LIST_TRAIL = "Trail";
    public static final String LIST_SERVER = "Server";
    public static final String LIST_CLIENT = "Client";
    public static final String LIST_PHYSICAL = "Client";
    public static final String LIST_LOOPBACK = "Loopback";
    public static final String LIST_AFFECTED_CONNECTION = "Affected";
    public static final String LIST_USEDPORTS_CONNECTION = "UsedPorts";
    public static final String LIST_SERVER_HIERARCHY = "ServerHierarchy";
    public static final String LIST_CLIENT_HIERARCHY = "ClientHierarchy";
    public static final String LIST_ALL_NETWORK = "AllNetwork";
    public static final String LIST_LINK_BUNDLE_TRAIL = "LinkBundleTrail";
    public static final String LIST_SWITCHED_CONNECTIONS_TRAIL = "SwitchedConnectionsForTrail";
    public static final String LIST_SWITCHED_CONNECTIONS_SERVICE = "SwitchedConnectionsForService";
    public static final String LIST_END_POINTS = "EndPoints";
    /**
     * Word positions that extractTransmissionParams reads from a line-mode profile description.
     * Position 5 gets extra handling there, so changing these values changes which list index
     * getAllChannels reads as the FEC type.
     */
    private static final int[] extractPositions = {0, 5};


    /**
     * Package-visible switch read only by findConnections. When true, that method returns
     * ConnectionObjectHelper fake data and never touches the connection browser.
     */
    static boolean useFakeDataOnly = false;

    /**
     * The source of every connection query in this class except the wavekey, SRG, power and
     * link-utilization lookups. It is set through setBrowser rather than field injection, and read
     * through getConnectionBrowser.
     */
    private ConnectionBrowser browser;

    /**
     * Used only by getNetworkConnectionsByWavekeyPair to turn a wavekey pair into connection ids.
     * setSncBrowser lets it be replaced outside injection.
     */
    @Autowired private SncBrowserServiceHelper sncBrowser;
    /**
     * Each of these three services backs one feature: SRG changes in modifySRGAffectedClients,
     * power-state filtering in both getConnectionsWithPwrState overloads, and profile-based
     * connection ids in getAllNetworkConnectionsByUtilProfile.
     */
    @Autowired @Qualifier("OtnAsonSRGService") private OtnAsonSRGService otnAsonSRGService;
    @Autowired @Qualifier("pwrMgtDashboardService") private PwrMgtDashboardService pwrMgtDashboardService;
    @Autowired @Qualifier("LinkUtilizationService") private LinkUtilizationService linkUtilizationService;

    /**
     * The qualifier selects the ConnectionBrowser bean named otnConnBrowser. The value is kept in
     * browser and returned by getBrowser.
     */
    @Autowired
    @Qualifier("otnConnBrowser")
    public void setBrowser(ConnectionBrowser otnConnBrowser) { this.browser = otnConnBrowser; }

    public ConnectionBrowser getBrowser() {
        return browser;
    }

    /**
     * Every query below calls this instead of reading browser directly. A subclass that overrides
     * getBrowser or this method therefore redirects every browser call at once.
     */
    public ConnectionBrowser getConnectionBrowser() { return getBrowser(); }

    public void setSncBrowser(SncBrowserServiceHelper b) { this.sncBrowser = b; }
    public SncBrowserServiceHelper getSncBrowser() { return sncBrowser; }

    /**
     * Maps the connections to response items, then sets the content-range header from their count.
     * For example, 50 connections with numMatchingRecordsInDb 1200 give a header total of 1200,
     * while numMatchingRecordsInDb 0 falls back to 50. The total therefore never drops below the
     * number of rows actually returned.
     */
    protected ConnectionInventoryResponse getConnectionInventoryResponse(List<NetworkConnection> conns, int numMatchingRecordsInDb, SupplementalConnectionData supplementalConnData, String listType)
    {
        ArrayList<ConnectionObject> listObjs;
        // Only the used-ports list type takes the port-oriented mapping. This overload has no id,
        // so it passes an empty string in its place.
        if(StringUtils.equals(LIST_USEDPORTS_CONNECTION,listType)) {
            listObjs = getConnectionObjectHelper().mapConnectionDataForUsedPorts(conns, supplementalConnData, listType,"");
        }
        else {
            listObjs = getConnectionObjectHelper().mapConnectionData(conns, supplementalConnData, listType);
        }
        ConnectionInventoryResponse ci_rsp = new ConnectionInventoryResponse();
        ci_rsp.setItems(listObjs);

        // Every overload here sends -1 as the start index rather than any position taken from the
        // request.
        int startIndex = -1;
        int numRecordsInResultset = conns.size();
        int totalDbRecords = conns.size();

        if(numMatchingRecordsInDb > numRecordsInResultset)
            totalDbRecords = numMatchingRecordsInDb;

        setContentRangeHeader(startIndex, numRecordsInResultset, totalDbRecords);

        return ci_rsp;
    }


    /**
     * Same flow as the first overload, but totalNumConn is also forwarded to setContentRangeHeader
     * as a separate advanced-filter total. createCIResponse fills it from the browser response's
     * total number of connections, and it is not compared with the other counts.
     */
    protected ConnectionInventoryResponse getConnectionInventoryResponse(List<NetworkConnection> conns, int numMatchingRecordsInDb, SupplementalConnectionData supplementalConnData, String listType, int totalNumConn)
    {
        ArrayList<ConnectionObject> listObjs;
        if(StringUtils.equals(LIST_USEDPORTS_CONNECTION,listType)) {
            listObjs = getConnectionObjectHelper().mapConnectionDataForUsedPorts(conns, supplementalConnData, listType,"");
        }
        else {
            listObjs = getConnectionObjectHelper().mapConnectionData(conns, supplementalConnData, listType);
        }
        ConnectionInventoryResponse ci_rsp = new ConnectionInventoryResponse();
        ci_rsp.setItems(listObjs);

        int startIndex = -1;
        int numRecordsInResultset = conns.size();
        int totalDbRecords = conns.size();
        int advancedFilterTotalRecords = totalNumConn;

        if(numMatchingRecordsInDb > numRecordsInResultset)
            totalDbRecords = numMatchingRecordsInDb;

        setContentRangeHeader(startIndex, numRecordsInResultset, totalDbRecords,advancedFilterTotalRecords);

        return ci_rsp;
    }

    /**
     * Same as the first overload, except that id replaces the empty string in the used-ports
     * mapping. Other list types ignore it.
     */
    protected ConnectionInventoryResponse getConnectionInventoryResponse(List<NetworkConnection> conns, int numMatchingRecordsInDb, SupplementalConnectionData supplementalConnData, String listType, String id)
    {
        ArrayList<ConnectionObject> listObjs;
        if(StringUtils.equals(LIST_USEDPORTS_CONNECTION,listType)) {
            log.debug("getConnectionInventoryResponse() id {}",id);
            listObjs = getConnectionObjectHelper().mapConnectionDataForUsedPorts(conns, supplementalConnData, listType,id);
        }
        else {
            listObjs = getConnectionObjectHelper().mapConnectionData(conns, supplementalConnData, listType);
        }
        ConnectionInventoryResponse ci_rsp = new ConnectionInventoryResponse();
        ci_rsp.setItems(listObjs);

        int startIndex = -1;
        int numRecordsInResultset = conns.size();
        int totalDbRecords = conns.size();

        if(numMatchingRecordsInDb > numRecordsInResultset)
            totalDbRecords = numMatchingRecordsInDb;

        setContentRangeHeader(startIndex, numRecordsInResultset, totalDbRecords);

        return ci_rsp;
    }

    /**
     * Combines both variants: id reaches the used-ports mapping and totalNumConn goes to the
     * header. createCIResponse with an id argument ends here, which is how getUsedPortsConnection
     * delivers its NPR node id to the mapper.
     */
    protected ConnectionInventoryResponse getConnectionInventoryResponse(List<NetworkConnection> conns, int numMatchingRecordsInDb, SupplementalConnectionData supplementalConnData, String listType, String id, int totalNumConn)
    {
        ArrayList<ConnectionObject> listObjs;
        if(StringUtils.equals(LIST_USEDPORTS_CONNECTION,listType)) {
            log.debug("getConnectionInventoryResponse() id {}",id);
            listObjs = getConnectionObjectHelper().mapConnectionDataForUsedPorts(conns, supplementalConnData, listType,id);
        }
        else {
            listObjs = getConnectionObjectHelper().mapConnectionData(conns, supplementalConnData, listType);
        }
        ConnectionInventoryResponse ci_rsp = new ConnectionInventoryResponse();
        ci_rsp.setItems(listObjs);

        int startIndex = -1;
        int numRecordsInResultset = conns.size();
        int totalDbRecords = conns.size();
        int advancedFilterTotalRecords =totalNumConn;

        if(numMatchingRecordsInDb > numRecordsInResultset)
            totalDbRecords = numMatchingRecordsInDb;

        setContentRangeHeader(startIndex, numRecordsInResultset, totalDbRecords,advancedFilterTotalRecords);
        return ci_rsp;
    }


    /**
     * Every standard request starts here. populateStandardRequestData from the base class fills it
     * before any filter or id is added, so the overloads built on this one keep that data.
     */
    public ConnectionBrowserRequest generateRequest() {
        ConnectionBrowserRequest req = new ConnectionBrowserRequest();
        populateStandardRequestData(req, logger);
        return req;
    }
    /**
     * A null filter leaves the standard request without a named filter.
     */
    public ConnectionBrowserRequest generateRequest(NamedFilter filter) {
        ConnectionBrowserRequest req = generateRequest();
        if(filter != null) {
            logger.debug("setting filter on request {}", filter);
            req.setNamedFilter(filter);
        }
        return req;
    }
    /**
     * A blank id leaves the connection id unset. Any other value must parse as a long, or
     * Long.valueOf throws NumberFormatException, so a comma list such as "12,15" is not accepted
     * here.
     */
    public ConnectionBrowserRequest generateRequest(String id) {
        ConnectionBrowserRequest req = generateRequest();
        if(StringUtils.isNotBlank(id))
            req.setConnectionId(Long.valueOf(id));
        return req;
    }
    /**
     * Starts from a new ConnectionBrowserRequest instead of generateRequest(), so the request
     * carries only the filter and id set here. A null filter or blank id is skipped, and a
     * non-numeric id throws NumberFormatException.
     */
    public ConnectionBrowserRequest generateRequest(String id, NamedFilter filter) {
        ConnectionBrowserRequest req = new ConnectionBrowserRequest();
        if(filter != null)
            req.setNamedFilter(filter);
        if(StringUtils.isNotBlank(id))
            req.setConnectionId(Long.valueOf(id));
        return req;
    }

    /*
    * Helper Methods
     */


    public List<NetworkConnection> findConnections() {
        // The current HTTP request is read first, so getHttpRequest must return one even when fake
        // data is enabled. Its URL is used only for the debug line.
        HttpServletRequest httpRequest = getHttpRequest();
        String url = httpRequest.getRequestURL().toString();

        logger.debug("ConnectionInventoryController.findConnections(): URL = {}", url);

        if(useFakeDataOnly)
            return getConnectionObjectHelper().createFakeData();

        ConnectionBrowser browser = getConnectionBrowser();

        ConnectionBrowserRequest req = generateRequest();

        // The standard request data decides the branch: a positive connection id fetches one item,
        // while a missing or non-positive id runs the list query.
        if (req.getConnectionId() != null && req.getConnectionId() > 0) {
            return invokeConnectionBrowserMethodForItem(browser, req).getConnections();
        } else {
            return invokeConnectionBrowserMethodForList(browser, req).getConnections();
        }
    }

    /**
     * Runs the same list query as findConnections, without the single-item or fake-data cases, and
     * keeps only the network-element map keyed by id. The connections are discarded.
     */
    public Map<Long, BasicNetworkElement> findNetworkElements() {
        ConnectionBrowser browser = getConnectionBrowser();

        ConnectionBrowserRequest req = generateRequest();

        return invokeConnectionBrowserMethodForList(browser, req).getNetworkElements();
    }

 
    /**
     * Protected seams used by findConnections and findNetworkElements, so a subclass can replace
     * the single-item and list browser calls.
     */
    protected NetworkConnectionBrowserResponse invokeConnectionBrowserMethodForItem(ConnectionBrowser browser, ConnectionBrowserRequest req) { return browser.getNetworkConnection(req); }
    protected NetworkConnectionBrowserResponse invokeConnectionBrowserMethodForList(ConnectionBrowser browser, ConnectionBrowserRequest req) { return browser.getNetworkConnections(req); }

    /**
     * Returns null instead of throwing when the text is not a plain integer, including null input.
     * Integer.parseInt reports both cases with NumberFormatException, which is swallowed here.
     */
    private Integer convertStringToInt(String valueStr) {
        Integer valueAsInt = null;
        try {
            valueAsInt = Integer.parseInt(valueStr);
        } catch (NumberFormatException e) {
            //silently ignored
        }
        return valueAsInt;
    }

    /**
     * Numeric text is used as it is, so "40" gives 40. Any other text goes to
     * ConnectionObjectHelper.getConnectionRateAsInt, whose result is unboxed into the int return
     * value.
     */
    int mapRateStringToInt(String rateStr) {
        Integer rateAsInt = convertStringToInt(rateStr);
        if (rateAsInt == null)
            rateAsInt = ConnectionObjectHelper.getConnectionRateAsInt(rateStr);
        return rateAsInt;
    }

    /**
     * Converts each comma-separated rate with mapRateStringToInt and rejoins them with commas, so
     * "10,20" gives "10,20". String.split drops trailing empty entries but keeps inner ones, so
     * "10,,20" still sends an empty string to mapRateStringToInt. A null rateStr throws
     * NullPointerException.
     */
    String mapRateStringToListOfInts(String rateStr) {
        String[] rateStrArray = rateStr.split(",");
        StringBuilder connRate = new StringBuilder();

        for (int i = 0; i < rateStrArray.length; i++) {
            if (connRate.length() > 0)
                connRate.append(",");

            connRate.append(mapRateStringToInt(rateStrArray[i]));
        }
        return connRate.toString();
    }

    /**
     * Unlike mapRateStringToListOfInts, the -1 limit keeps every empty entry and notEmpty then
     * skips them. So "10,,20," gives "10,20", and an input of only commas gives an empty string.
     */
    String mapRateStringsToIntStrings(String ratesStr) {
        StringBuilder rtnVal = new StringBuilder();
        String[] rateArray = ratesStr.split(",", -1);

        for (String rateStr : rateArray) {
            if (notEmpty(rateStr)) {
                Integer rate = mapRateStringToInt(rateStr);
                if (rate != null) {
                    if (rtnVal.length() > 0)
                        rtnVal = rtnVal.append(",");
                    rtnVal.append(rate.toString());
                }
            }
        }
        return rtnVal.toString();
    }

    /**
     * Every ByRate lookup uses this builder. The whole rate list becomes one ncrate value, so
     * "10,20" is sent as ncrate "10,20".
     */
    private NamedFilter setFilter_AllNetworkConnections_withRate(String rate) {
        // Add new filter
        NamedFilter filter  = new NamedFilter();

        filter.addFilter("ncrate", "" + mapRateStringToListOfInts(rate));

        return filter;
    }

    /**
     * Same filter without the coRoute key. getLBandNetworkConnections uses it whenever the coRoute
     * case does not apply.
     */
    private NamedFilter setFilter_LBandNetWorkConnections_withRate(String nprNode, String rate, String isLBand) {
        return setFilter_LBandNetWorkConnections_withRate(nprNode, rate, isLBand, null);
    }

    /**
     * Always sets the rate, the NPR node, isLBand and a "!7" displayProtectionType value. It then
     * adds coRoute only when the trimmed text equals "true", ignoring case. The stored value is
     * the untrimmed argument, so " TRUE " is added as " TRUE ". The rate goes through
     * mapRateStringToListOfInts, which needs a non-null rate.
     */
    private NamedFilter setFilter_LBandNetWorkConnections_withRate(String nprNode, String rate, String isLBand, String coRoute) {
        // Add new filter
        NamedFilter filter  = new NamedFilter();
        filter.addFilter("ncrate", "" + mapRateStringToListOfInts(rate));
        filter.addFilter("nprnodeid", nprNode);
        filter.addFilter("isLBand", isLBand);
        filter.addFilter("displayProtectionType", "!7");

        if (coRoute != null && "true".equalsIgnoreCase(coRoute.trim())) {
            filter.addFilter("coRoute", coRoute);
            log.debug("setFilter_LBandNetWorkConnections_withRate: Added FILTER_COROUTE={} to filter", coRoute);
        }
        return filter;
    }

    /**
     * Maps a GUI label to the ncname key, the same key setFilter_fromFilterMap uses for guiLabel.
     */
    private NamedFilter setFilter_AllNetworkConnections_withGuiLabel(String guiLabel) {
        // Add new filter
        NamedFilter filter  = new NamedFilter();

        filter.addFilter("ncname", guiLabel);

        return filter;
    }

    /**
     * With a rate, the NE is sent as a single neid next to ncrate. Without one, it goes into
     * neidlist instead. For example, ("5", null) yields neidlist "5", and ("5", "10") yields neid
     * "5" with ncrate "10".
     */
    private NamedFilter setFilter_AllNetworkConnections_withNeAndRate(String ne, String rate) {
        NamedFilter filter  = new NamedFilter();


        if (rate != null) {
            filter.addFilter("ncrate", "" + mapRateStringToListOfInts(rate));
            filter.addFilter("neid", ne);
        } else {
            filter.addFilter("neidlist", ne);
        }

        return filter;
    }
    /**
     * With a rate, moreFilterParams is ignored and the filter holds ncrate plus nprneid. Without a
     * rate, a non-empty map replaces the empty filter with the translation from
     * setFilter_fromFilterMap, and nprneidlist is added after that. So {guiLabel: X} with NPR NE 7
     * yields ncname X and nprneidlist 7.
     */
    private NamedFilter setFilter_AllNetworkConnections_withNprNeAndRate(String nprNe, String rate,
                                                                         Map<String, String> moreFilterParams) {
        NamedFilter filter  = new NamedFilter();

        if (rate != null) {
            filter.addFilter("ncrate", "" + mapRateStringToListOfInts(rate));
            filter.addFilter("nprneid", nprNe);
        } else {
            if ((moreFilterParams != null) && (moreFilterParams.size() > 0) ) {
                filter = setFilter_fromFilterMap(moreFilterParams);
            }
            filter.addFilter("nprneidlist", nprNe);
        }
        return filter;
    }
    /**
     * Node-level twin of the NPR NE builder. The rate case adds ncrate, nprnodeid and the "!7"
     * displayProtectionType value. The no-rate case merges the translated map and adds
     * nprnodeidlist, with no protection-type entry.
     */
    private NamedFilter setFilter_AllNetworkConnections_withNprNodeAndRate(String nprNode, String rate,
                                                                       Map<String, String> moreFilterParams) {
        NamedFilter filter  = new NamedFilter();

        if (rate != null) {
            filter.addFilter("ncrate", "" + mapRateStringToListOfInts(rate));
            filter.addFilter("nprnodeid", nprNode);
            filter.addFilter("displayProtectionType", "!7");
        } else {
            if ((moreFilterParams != null) && (moreFilterParams.size() > 0) ) {
                filter = setFilter_fromFilterMap(moreFilterParams);
            }
            filter.addFilter("nprnodeidlist", nprNode);
        }
        return filter;
    }
    /**
     * Null-safe add: a null filter or a null value leaves the filter unchanged. This lets the plan
     * lookup pass null for blank fields so they are skipped.
     */
    private NamedFilter addFilter(NamedFilter f, String name, String value) {
        if(f != null) {
            if(value != null)
                f.addFilter(name, value);
        }
        return f;
    }

    /**
     * The AllPlusThru builders always use the list form of the id key, with or without a rate. The
     * AllNetworkConnections builders instead switch to the single key when a rate is given. These
     * builders feed the used-ports and affected-connection lookups.
     */
    private NamedFilter setFilter_AllPlusThruNetworkConnections_withNeAndRate(String ne, String rate) {
        // Add new filter
        NamedFilter filter  = new NamedFilter();

        filter.addFilter("neidlist", ne);

        if (rate != null) {
            filter.addFilter("ncrate", "" + mapRateStringToListOfInts(rate));
        }

        return filter;
    }

    private NamedFilter setFilter_AllPlusThruNetworkConnections_withNprNeAndRate(String nprNe, String rate) {
        // Add new filter
        NamedFilter filter  = new NamedFilter();

        filter.addFilter("nprneidlist", nprNe);

        if (rate != null) {
            filter.addFilter("ncrate", "" + mapRateStringToListOfInts(rate));
        }

        return filter;
    }

    /**
     * The node variant sends the rate under ncratelist, whereas the NE and NPR NE variants use
     * ncrate.
     */
    private NamedFilter setFilter_AllPlusThruNetworkConnections_withNprNodeAndRate(String nprNode, String rate) {
        // Add new filter
        NamedFilter filter  = new NamedFilter();

        filter.addFilter("nprnodeidlist", nprNode);

        if (rate != null) {
            filter.addFilter("ncratelist", "" + mapRateStringToListOfInts(rate));
        }

        return filter;
    }

    /**
     * Adds the termination-point native name list on top of the NE and rate filter when tp is
     * given. getAffectedConnectionByNeAndPackAndEntity sends its %-wildcard pattern through here.
     */
    private NamedFilter setFilter_AllPlusThruNetworkConnections_withNeAndTpAndRate(String ne, String tp, String rate) {
        NamedFilter filter = setFilter_AllPlusThruNetworkConnections_withNeAndRate(ne, rate);

        if (tp != null) {
            filter.addFilter("tpnativenamelist", tp);
        }

        return filter;

    }

    private NamedFilter setFilter_AllPlusThruNetworkConnections_withNprNeAndTpAndRate(String nprNe, String tp, String rate) {
        NamedFilter filter = setFilter_AllPlusThruNetworkConnections_withNprNeAndRate(nprNe, rate);

        if (tp != null) filter.addFilter("tpnativenamelist", tp);

        return filter;

    }

    private NamedFilter setFilter_AllPlusThruNetworkConnections_withNprNodeAndTpAndRate(String nprNode, String tp, String rate) {
        NamedFilter filter = setFilter_AllPlusThruNetworkConnections_withNprNodeAndRate(nprNode, rate);

        if (tp != null) filter.addFilter("tpnativenamelist", tp);

        return filter;

    }


    /**
     * A null group list returns a filter with no entries. The ASAP and ncid builders below follow
     * the same rule.
     */
    private NamedFilter setFilter_AllNetworkConnections_withNcGroupIds(String ncGroupIds) {
        // Add new filter
        NamedFilter filter  = new NamedFilter();

        if (ncGroupIds != null) {
            filter.addFilter("ncgrouplist", ncGroupIds);
        }

        return filter;
    }

    private NamedFilter setFilter_AllNetworkConnections_withAsapIds(String asapIds) {
        // Add new filter
        NamedFilter filter  = new NamedFilter();

        if (asapIds != null) {
            filter.addFilter("asapidlist", asapIds);
        }

        return filter;
    }

    /**
     * Protected, so subclasses can build the same ncidlist filter. getNetworkConnections uses it
     * for comma-separated ids, and the wavekey and link-utilization lookups use it for ids they
     * resolve first.
     */
    protected NamedFilter setFilter_AllNetworkConnections_withNcIds(String ncIds) {
        // Add new filter
        NamedFilter filter  = new NamedFilter();

        if (ncIds != null) {
            filter.addFilter("ncidlist", ncIds);
        }

        return filter;
    }
   
    /**
     * Puts the profile name under linkUtilProfileForThresholdCrossedConns. A null name leaves the
     * filter empty, and the result is logged at debug level either way.
     */
    private NamedFilter setFilter_AllNetworkConnections_withLinkUtilProfileForThresholdCrossedConns(String linkUtilProfileName) {
        // Add new filter
        NamedFilter filter  = new NamedFilter();

        if (linkUtilProfileName != null) {
            filter.addFilter("linkUtilProfileForThresholdCrossedConns", linkUtilProfileName);
        }

        logger.debug("setFilter_AllNetworkConnections_withLinkUtilProfile filter:::{}",filter);
        return filter;
    }  
    private NamedFilter setFilter_AllNetworkConnections_withLinkUtilProfileForAllConns(String linkUtilProfileName) {
        // Add new filter
        NamedFilter filter  = new NamedFilter();

        if (linkUtilProfileName != null) {
            filter.addFilter("linkUtilProfileForAllConns", linkUtilProfileName);
        }

        logger.debug("setFilter_AllNetworkConnections_withLinkUtilProfileForAllConns filter:::{}",filter);
        return filter;
    }  

    /**
     * Only the first non-null selector is used, in the order ne, nprNe, nprNode, rate. rate on its
     * own applies only when all three ids are null, and moreFilterParams reaches only the nprNe,
     * nprNode and fallback branches. For example, ne "5" with nprNode "9" filters by NE 5 alone.
     */
    public ConnectionInventoryResponse getTrailsWithQueryParams(String ne,
                                                                String nprNe,
                                                                String nprNode,
                                                                String rate,
                                                                Map<String, String> moreFilterParams)
    {
        // The debug text is assembled in every branch and logged once at the end, with the record
        // count and the elapsed milliseconds.
        StringBuilder dbg = new StringBuilder(300);
        dbg.append(this.getClass().getSimpleName());
        dbg.append(".getTrailsWithQueryParams(): ");
        long startTime = System.currentTimeMillis();

        ConnectionInventoryResponse rtn;

        if (ne != null) {
            dbg.append(" ne(");
            dbg.append(ne);
            dbg.append(") rate(");
            dbg.append(rate);
            dbg.append(") ");
            rtn = getTrailsByNeAndRate(ne, rate);
        } else if (nprNe != null) {
            dbg.append(" nprNe(");
            dbg.append(nprNe);
            dbg.append(") rate(");
            dbg.append(rate);
            dbg.append(") ");
            rtn = getTrailsByNprNeAndRate(nprNe, rate, moreFilterParams);
        } else if (nprNode != null) {
            dbg.append(" node(");
            dbg.append(nprNode);
            dbg.append(") rate(");
            dbg.append(rate);
            dbg.append(") ");
            rtn = getTrailsByNprNodeAndRate(nprNode, rate, moreFilterParams);
        } else if (rate != null) {
            rtn = getTrailsByRate(rate);
        } else {
            // With no ids and no rate, the map is translated. An empty or null map yields a null
            // filter, which getTrails treats as a request for all trails.
            NamedFilter filter = setFilter_fromFilterMap(moreFilterParams);

            if (filter == null)
                dbg.append("filter(null)");
            else
                dbg.append(filter.toString());
            dbg.append(" ");
            rtn = getTrails(filter);
        }

        dbg.append("noTrailRecords(");
        if (rtn != null && rtn.items != null) {
            dbg.append(rtn.items.size());
            dbg.append(") ");
        } else {
            dbg.append("null) ");
        }

        dbg.append("elapsedTime(");
        dbg.append(System.currentTimeMillis() - startTime);
        dbg.append("ms) ");

        logger.debug("{}", dbg);

        return rtn;
    }

    // Get All Trails Functions
    public ConnectionInventoryResponse getTrailsByNeAndRate(String ne, String rate) {
        // Each trail variant builds a non-null filter. The result therefore always comes from the
        // filtered branch of getTrails(NamedFilter, String), including its second count query.
        NamedFilter filter  = setFilter_AllNetworkConnections_withNeAndRate(ne, rate);
        return getTrails(filter);
    }

    public ConnectionInventoryResponse getTrailsByNprNeAndRate(String nprNe, String rate,
                                                               Map<String, String> moreFilterParams) {
        NamedFilter filter  = setFilter_AllNetworkConnections_withNprNeAndRate(nprNe, rate, moreFilterParams);
        return getTrails(filter);
    }

    public ConnectionInventoryResponse getTrailsByNprNodeAndRate(String nprNode, String rate,
                                                             Map<String, String> moreFilterParams) {
        NamedFilter filter  = setFilter_AllNetworkConnections_withNprNodeAndRate(nprNode, rate, moreFilterParams);
        return getTrails(filter);
    }

    public ConnectionInventoryResponse getTrailsByRate(String rate) {
        NamedFilter filter  = setFilter_AllNetworkConnections_withRate(rate);
        return getTrails(filter);
    }

    public ConnectionInventoryResponse getTrailsByGuiLabel(String guiLabel) {
        NamedFilter filter  = setFilter_AllNetworkConnections_withGuiLabel(guiLabel);
        return getTrails(filter);
    }

    /**
     * These three overloads select one branch of getTrails(NamedFilter, String): filter only, id
     * only, or neither.
     */
    public ConnectionInventoryResponse getTrails(NamedFilter filter) { return getTrails(filter, null); }

    public ConnectionInventoryResponse getTrails(String id) { return getTrails(null, id); }

    public ConnectionInventoryResponse getTrails() { return getTrails(null, null); }

    /**
     * A non-null filter wins over an id, so passing both ignores the id. The filtered branch runs
     * two trail queries, the second only to get a total. The id branch fetches one connection
     * through getNetworkConnection, and the unfiltered branch reuses its own total.
     */
    public ConnectionInventoryResponse getTrails(NamedFilter filter, String id) {
        NetworkConnectionBrowserResponse svcRsp;
        if (filter != null) {
            ConnectionBrowserRequest req = generateRequest(filter);
            svcRsp = getConnectionBrowser().getAllTrails(req);
            log.trace("getTrails trace {}",filter);
            // total count is taken from a query filtered only by object type
            NamedFilter filter2 = new NamedFilter();
            HashMap<String,String> hm = new HashMap<>();
            // Only the ncobjecttype value of the caller's filter is copied, through a fresh map,
            // so the count ignores every other criterion of that filter.
            hm.put("ncobjecttype",filter.getFilterValueString("ncobjecttype"));
            filter2.setFilterMap(hm);
            ConnectionBrowserRequest req2 = generateRequest(filter2);
            NetworkConnectionBrowserResponse svcRsp2 = getConnectionBrowser().getAllTrails(req2);
            // That count becomes totalNumConnections, which createCIResponse forwards as the
            // advanced-filter total in the content-range header. The first query's own available
            // count stays the matching-record total.
            svcRsp.setTotalNumConnections(svcRsp2.getTotalAvailableNCs());
        } else if (id != null) {
            ConnectionBrowserRequest req = generateRequest(id);
            svcRsp = getConnectionBrowser().getNetworkConnection(req);
        } else {
            ConnectionBrowserRequest req = generateRequest();
            svcRsp = getConnectionBrowser().getAllTrails(req);
            // Without a filter, the available count from this single query serves as both totals.
            svcRsp.setTotalNumConnections(svcRsp.getTotalAvailableNCs());
        }
        return createCIResponse(svcRsp, LIST_TRAIL);
    }

    /**
     * Runs the caller's request unchanged and sets no total number of connections, so the
     * advanced-filter total is whatever the response already holds. The paged exports
     * getAllInfraConnections and getAllChannels use this overload.
     */
    public ConnectionInventoryResponse getTrails(ConnectionBrowserRequest req) {
        NetworkConnectionBrowserResponse svcRsp = getConnectionBrowser().getAllTrails(req);
        return createCIResponse(svcRsp, LIST_TRAIL);
    }

    /**
     * Resolves the NPR id to an OTN id first. An id with no match turns into "-1", which is then
     * passed to getEndPointsDetails as the connection id.
     */
    public ConnectionInventoryResponse getEndPointsDetailsByNprId(String nprId) {
        String connectionId = getOtnConnectionIdFromNprId(nprId);
        return getEndPointsDetails(connectionId);
    }

    /**
     * Fetches termination-point details for one connection and maps them to PortObjects. It then
     * fills in missing states from their physical ports and sorts the list by portRate.
     */
    public ConnectionInventoryResponse getEndPointsDetails(String id) {

        ConnectionBrowserRequest req = generateRequest(id);

        NetworkConnectionBrowserResponse svcRsp =  getConnectionBrowser().getEndPointsDetails(req);

        List<PortObject> listObjs = getPortObjectHelper().mapPortDetail(svcRsp.getTpDetails());

        updateMissingStateInfoUsingPhysicalPortInfo(listObjs);

        sort(listObjs, "portRate");

        ConnectionInventoryResponse ci_rsp = new ConnectionInventoryResponse();
        ci_rsp.setItems(listObjs);
        return ci_rsp;
    }

    // When set, the state fix-up below is skipped.
    boolean unitTesting_updatedOnlyWhenUsingDebugger = false;

    /**
     * For each port with an empty primary state that points to a different, positive physical port
     * id, both states first become the placeholder "PrimaryState_NA". They are then overwritten
     * from the port whose portId equals that physical id. For example, port "12" with physical
     * port 7 copies the states of port "7"; if no port "7" is in the list, the placeholder stays.
     * The nested scan costs the list size squared.
     */
    private void updateMissingStateInfoUsingPhysicalPortInfo(List<PortObject> listObjs) {

        if(unitTesting_updatedOnlyWhenUsingDebugger)
            return;

        for (PortObject  obj : listObjs) {

            String physicalPortId = Long.toString(obj.getPhysicalPortId());

            // A port that is its own physical port, or has a physical id of zero or below, is
            // skipped, so it never looks itself up.
            if (StringUtils.isEmpty(obj.getPrimaryState()) && !physicalPortId.contentEquals(obj.getPortId()) && obj.getPhysicalPortId() > 0) {
                obj.setPrimaryState("PrimaryState_NA");
                obj.setSecondaryState("PrimaryState_NA");

                for (PortObject physicalPort : listObjs) {
                    if (physicalPortId.contentEquals(physicalPort.getPortId())) {
                        obj.setPrimaryState(physicalPort.getPrimaryState());
                        obj.setSecondaryState(physicalPort.getSecondaryState());
                        break;
                    }
                }
            }
        }
    }

    /**
     * A null or empty id returns a response with no items set. Otherwise the id must parse as a
     * long, and the broadcast drop-point legs are mapped with the given order step and connection
     * type.
     */
    public ConnectionInventoryResponse getDropPortsListById(String id, String orderStep, String connectionType) {
        ConnectionInventoryResponse ci_rsp = new ConnectionInventoryResponse();
        if (id != null && !id.isEmpty()) {
            List<BroadcastDropPointLeg> dropPointsList = getConnectionBrowser().getBroadcastDropPointLegsByNcId(Long.parseLong(id));

            List<DropPortObject> listObjs = getDropPortObjectHelper().mapDropPortDetail(dropPointsList, orderStep, connectionType);

            ci_rsp.setItems(listObjs);
        }
        return ci_rsp;
    }

    /**
     * Unlike most lookups here, an empty id is rejected with IllegalArgumentException rather than
     * giving an empty result. The id is passed on as text.
     */
    public List<RouteConstraints> getRouteConstraintsById(String id) {
        if (id != null && !id.isEmpty()) {
            return getConnectionBrowser().getRouteConstraintsByNcId(id);
        } else {
            throw new IllegalArgumentException("Invalid Connection Id");
        }
    }



    /**
     * BeanComparator reads the named property through its getter on each element and compares the
     * values as Comparable, so every element needs that property. Collections.sort keeps equal
     * elements in their existing order.
     */
    private void sort(List l, String attrName) {
        BeanComparator beanComparator = new BeanComparator(attrName);
        Collections.sort(l, beanComparator);
    }

    // Get All Paths Functions
    public ConnectionInventoryResponse getPathsWithQueryParams(String ne,
                                                               String nprNe,
                                                               String nprNode,
                                                               String rate,
                                                               Map<String, String> moreFilterParams)
    {
        // Same order of selectors as getTrailsWithQueryParams: ne, then nprNe, then nprNode, then
        // rate alone, then the translated map. Only the path query and the log label differ.
        StringBuilder dbg = new StringBuilder(300);
        dbg.append(this.getClass().getSimpleName());
        dbg.append(".getPathsWithQueryParams(): ");
        long startTime = System.currentTimeMillis();

        ConnectionInventoryResponse rtn;

        if (ne != null) {
            dbg.append(" ne(");
            dbg.append(ne);
            dbg.append(") rate(");
            dbg.append(rate);
            dbg.append(") ");
            rtn = getPathsByNeAndRate(ne, rate);
        } else if (nprNe != null) {
            dbg.append(" nprNe(");
            dbg.append(nprNe);
            dbg.append(") rate(");
            dbg.append(rate);
            dbg.append(") ");
            rtn = getPathsByNprNeAndRate(nprNe, rate, moreFilterParams);
        } else if (nprNode != null) {
            dbg.append(" node(");
            dbg.append(nprNode);
            dbg.append(") rate(");
            dbg.append(rate);
            dbg.append(") ");
            rtn = getPathsByNprNodeAndRate(nprNode, rate, moreFilterParams);
        } else if (rate != null) {
            rtn = getPathsByRate(rate);
        } else {
            NamedFilter filter = setFilter_fromFilterMap(moreFilterParams);
            if (filter == null)
                dbg.append("filter(null)");
            else
                dbg.append(filter.toString());
            dbg.append(" ");
            rtn = getPaths(filter);
        }

        dbg.append("noPathRecords(");
        if (rtn != null && rtn.items != null) {
            dbg.append(rtn.items.size());
            dbg.append(") ");
        } else {
            dbg.append("null) ");
        }

        dbg.append("elapsedTime(");
        dbg.append(System.currentTimeMillis() - startTime);
        dbg.append("ms) ");

        logger.debug("{}", dbg);

        return rtn;
    }

    /**
     * Translates UI column names into backend filter keys. A null or empty map returns null rather
     * than an empty filter, and callers use that null to choose the unfiltered branch. Most keys
     * pass through unchanged, while some are renamed: guiLabel to ncname, a1NodeName to
     * srcnodename, z1NodeName to sinknodename, and modifiedDate to modificationTime.
     */
    private NamedFilter setFilter_fromFilterMap(Map<String, String> filterMap) {
        if(log.isDebugEnabled())
            log.debug("Entered setFilter_fromFilterMap() method");

        if( (filterMap == null) || (filterMap.isEmpty()) )
            return null;

        NamedFilter f = new NamedFilter();

        for (Map.Entry<String, String> entry : filterMap.entrySet()) {
            String name = entry.getKey();
            String value = entry.getValue();

            if(log.isDebugEnabled()) {
                log.debug("Filter name = {}", name);
                log.debug("Filter value = {}", value);
            }

            // A null value drops the entry entirely, so the returned filter can be empty even when
            // the map was not.
            if(value == null)
                continue;

            // One leading and one trailing double quote are removed independently. A quoted value
            // becomes bare text, a value with only an opening quote loses just that one, and inner
            // quotes stay.
            String quoteStr = "\"";
            if(value.startsWith(quoteStr))
                value = value.replaceFirst(quoteStr, "");
            if(value.endsWith(quoteStr))
                value = value.substring(0, value.lastIndexOf(quoteStr));

            // These two keys are written straight into the underlying filter map, bypassing
            // addFilter.
            if(name.equals("uptimeOpstate") || name.equals("uptimeUas"))   {
                 f.getFilterMap().put(name, value);
            } else if ("id".equals(name)) {
                 f.addFilter("id", value);
            } else if (name.equals("guiLabel")) {
                 f.addFilter("ncname", value);
            } else if (name.equals("a1NodeName")) {
                 f.addFilter("srcnodename", value); //src == A End
            } else if (name.equals("z1NodeName")) {
                 f.addFilter("sinknodename", value); //sink == Z End
            } else if (name.equals("aSwitchLocation")) {
                 f.addFilter("aSwitchLocation", value);
            } else if (name.equals("alarmState")) {
                 f.addFilter("alarmState", value);
            } else if (name.equals("effectiveRate")) {
                // Effective rates are expanded first by getEffectiveRateReplacementValueUpdate, so
                // OTSIGTunnel inside the value becomes the full list of OTSiG tunnel payload names
                // before it is sent as nceffectivenamelist.
                value = getEffectiveRateReplacementValueUpdate(value);
                f.addFilter("nceffectivenamelist", value);
            } else if (name.equalsIgnoreCase("operationalstate")) {
                f.addFilter("operationalstate", value);
            } else if (name.equals("connectionAlias")) {
                f.addFilter("connectionAlias", value);
            } else if (name.equals("connectionAlias2")) {
                f.addFilter("connectionAlias2", value);
            } else if (name.equals("olcState")) {       
                f.addFilter("olcState", value);
            } else if (name.equals("latencyGroupName")) {
                f.addFilter("latencyGroupName", value);
            } else if (name.equals("state")) {
                f.addFilter("state", value);
            } else if (name.equals("stepState")) {
                f.addFilter("stepState", value);
            } else if (name.equals("displayProtectionType")) {
                f.addFilter("displayProtectionType", value);
            } else if (name.equals("npaUserLabel")) {
                f.addFilter("npaGuiLabel", value);
            }else if (name.equals("revertiveMode")) {
                f.addFilter("RevertiveMode", value);
            } else if (name.equals("serviceState")) {
                f.addFilter("serviceState", value);
            } else if (name.equals("creationTime")) {     
                f.addFilter("creationTime", value);
            } else if (name.equals("latency")) {     
                f.addFilter("latencyRange", value);
            } else if (name.equals("latencyStatus")) {     
                f.addFilter("latencyStatus", value);
            } else if (name.equals("connectionType")) {     
                f.addFilter("connectiontype", value);
            } else if (name.equals("orderType")) {     
                f.addFilter("orderType", value);
            } else if (name.equals("orderNumber")) {     
                f.addFilter("orderNumber", value);
            } else if (name.equals("alarmEnabling")) {     
                f.addFilter("alarmEnabling", value);
            } else if (name.equals("category")) {     
                f.addFilter("category", value);
            } else if (name.equals("TCMEnabled")) {     
                f.addFilter("TCMEnabled", value);
            } else if (name.equals("TCMASAPEnabled")) {     
                f.addFilter("TCMASAPEnabled", value);
            } else if (name.equals("provisionableWavekey")) {     
                f.addFilter("provisionableWavekey", value);
            }else if (name.equals("receivedDate")) {     
                f.addFilter("receivedDate", value);
            }  else if (name.equals("serverAlmState")) {
                f.addFilter("serverAlarmState", value);
            } else if (name.equals("nmlASAPName")) {
                f.addFilter("nmlASAPName", value);
            } else if (name.equals("pm15min")) {
                f.addFilter("pm15min", value);
            } else if (name.equals("pm24hour")) {
                f.addFilter("pm24hour", value);
            } else if (name.equals("a1PortName")) {
                f.addFilter("a1PortName", value);
            } else if (name.equals("z1PortName")) {
                f.addFilter("z1PortName", value);
            } else if (name.equals("a1NeName")) {
                f.addFilter("a1NeName", value);
            } else if (name.equals("z1NeName")) {
                f.addFilter("z1NeName", value);
            } else if (name.equals("protectionRole")) {
                f.addFilter("protectionRole", value);
            } else if (name.equals("connectionDirection")) {
                f.addFilter("connectionDirection", value);
            } else if (name.equals("layerRate")) {
                f.addFilter("layerRate", value);
            } else if (name.equals("reservationState")) {
                f.addFilter("reservationState", value);
            } else if (name.equals("diversityGroupName")) {
                f.addFilter("diversityGroupName", value);
            } else if (name.equals("diversityGroupOperState")) {
                f.addFilter("dgOperationalState", value);
            } else if (name.equals("lineModeProfile")) {     
                f.addFilter("lineModeProfile", value);
            } else if ("discrepancy".equals(name)) {
                f.addFilter("discrepancy", value);
            } else if (name.equals("reversionGroupName")) {     
                f.addFilter("reversionGroupName", value);
            } else if (name.equals("scheduledJobs")) {     
                f.addFilter("scheduledJobs", value);
            } else if (name.equals("OR")) {
                f.addFilter("OR", value);
            } else if (name.equals("accessCtrlDomain")) {
                f.addFilter("accessCtrlDomain", value);
            } else if (name.equals("sort")) {
                f.addFilter("sort", value);
            } else if (name.equals("createdByUser")) {
                f.addFilter("createdByUser", value);
            } else if (name.equals("modifiedBy")) {
                f.addFilter("modifiedBy", value);
            } else if (name.equals("modifiedDate")) {
                f.addFilter("modificationTime", value);
            } else if (name.equals("lockState")) {
                f.addFilter("lockState", value);
            } else if (name.equals("capacity")){
                f.addFilter("capacity", value);
            } else if (name.equals("labelName")) {
                f.addFilter("labelName", value);
            } else if (name.equals("importedFromPT")) {
                // The value becomes the text "true" only when it is exactly importedFromPT_true.
                // Any other value, including "true", is sent as "false".
                f.addFilter("importedFromPT", String
                        .valueOf("importedFromPT_true"
                                .equals(value)));
            } else if (name.equals("planName")) {
                f.addFilter("planName", value);
            } else if (name.equals("designName")) {
            	f.addFilter("designName", value);
            } else if (name.equals("designBranchName")) {
            	f.addFilter("branchName", value);
            } else if (name.equals("publishedComment")) {
            	f.addFilter("publishedComment", value);
            } else if (name.equals("designId")) {
            	f.addFilter("designId", value);
            } else if (name.equals("customerName")) {
            	f.addFilter("customerName", value);
            } else if (name.equals("nmsName")) {
            	f.addFilter("nmsName", value);
            } else if (name.equals("linkUtilRatio")) {
                f.addFilter("linkUtilRatio", value);
            } else if (name.equals("currentlinkUtilRatio")) {
                f.addFilter("currentlinkUtilRatio", value);
            } else if (name.equals("overlaplinkUtilRatio")) {
                f.addFilter("overlaplinkUtilRatio", value);
            } else if (name.equals("fiberSensing")) {
                f.addFilter("fiberSensing", value);
            } else if (name.equals("payloadRate")) {
                f.addFilter("payloadRate", value);
            } else if (name.equals("fecType")) {
                f.addFilter("fecType", value);
            } else if (name.equals("phaseEncoding")) {
                f.addFilter("phaseEncoding", value);
            } else if (name.equals("clOtuType")) {
                f.addFilter("clOtuType", value);
            } else if (name.equals("txShape")) {
                f.addFilter("txShape", value);
            } else if (name.equals("additionalConfiguration")) {
                f.addFilter("additionalConfiguration", value);
            }   else if (name.equals("zaProfileId")) {
                f.addFilter("zaProfileId", value);
            } else if (name.equals("zaTxShape")) {
                f.addFilter("zaTxShape", value);
            } else if (name.equals("zaAdditionalConfiguration")) {
                f.addFilter("zaAdditionalConfiguration", value);
            } else {
                // Unknown keys are logged at error level and dropped. A new UI column therefore
                // needs its own branch here before it can filter anything.
                logger.error("setFilter_fromFilterMap: unknown key: Key : {} and Value: {}",  entry.getKey(),entry.getValue());
            }
        }
        if(log.isDebugEnabled())
            log.debug("Leaving setFilter_fromFilterMap() method");
        return f;
    }

    /**
     * Keeps the original list and appends one combined alias for each STM or OC rate name found,
     * matched ignoring case; other tokens add nothing. For example, "STM-16,ODU2" becomes
     * "STM-16,ODU2,OC48_MS_STM16", and "OC-48,STM-16" gets the same alias appended twice.
     */
    public String getEffectiveRatesForGlobalFilter(String effectiveRates) {
        StringBuilder ncEffectiveRates = new StringBuilder();
        ncEffectiveRates.append(effectiveRates);
        StringTokenizer valuesTok = new StringTokenizer(effectiveRates,",");
        while(valuesTok.hasMoreElements()) {
            String value = (String) valuesTok.nextElement();
            if(value.equalsIgnoreCase("STM-1") || value.equalsIgnoreCase("OC-3")) {
                ncEffectiveRates.append(",OC3_MS_STM1");
            } else if(value.equalsIgnoreCase("STM-4") || value.equalsIgnoreCase("OC-12")) {
                ncEffectiveRates.append(",OC12_MS_STM4");
            } else if(value.equalsIgnoreCase("STM-16") || value.equalsIgnoreCase("OC-48")) {
                ncEffectiveRates.append(",OC48_MS_STM16");
            } else if(value.equalsIgnoreCase("STM-64") || value.equalsIgnoreCase("OC-192")) {
                ncEffectiveRates.append(",OC192_MS_STM64");
            } else if(value.equalsIgnoreCase("STM-256") || value.equalsIgnoreCase("OC-768")) {
                ncEffectiveRates.append(",OC768_MS_STM256");
            } else {
                continue;
            }
        }
        return ncEffectiveRates.toString();
    } 
    /**
     * Filters the given response in place and returns that same object. It applies only when there
     * are items and the filter text contains STM or OC. An item is kept when the filter text
     * contains its effective rate, or when its own rate has neither STM nor OC. With
     * "STM-16,OC-48", an STM-16 item stays, an STM-64 item is dropped and an ODU2 item stays.
     */
    public ConnectionInventoryResponse getConnsByFilterEffectiveRate(ConnectionInventoryResponse connResp, String effectiveRate) {

        List<ConnectionObject> ConnListFilteredWithValidRates = new ArrayList<ConnectionObject>();
        ConnectionInventoryResponse rsp = connResp;

        if(!connResp.getItems().isEmpty() && (effectiveRate.contains("STM") || effectiveRate.contains("OC"))) {
            ConnectionObject list = null;
            for(int i =0; i < connResp.getItems().size(); i++) {
                list = (ConnectionObject) connResp.getItems().get(i);
                if (!effectiveRate.contains(list.effectiveRate) && (list.getEffectiveRate().contains("STM") || list.getEffectiveRate().contains("OC"))) {
                    logger.debug("filter stm/oc", list.effectiveRate);
                } else {    
                    ConnListFilteredWithValidRates.add(list);     
                } 
            }
         rsp.setItems(ConnListFilteredWithValidRates);
        }
        return rsp;
    }
    /**
     * Applies a wildcard order-number filter to the given response in place. Surrounding double
     * quotes are stripped first, then the pattern decides. "*ABC*" keeps order numbers containing
     * ABC, "*ABC" keeps those ending in ABC, and "ABC*" keeps those starting with ABC. Anything
     * else, including a plain ABC or a lone "*", keeps every item.
     */
    public ConnectionInventoryResponse getConnsByFilterOrderNumber(ConnectionInventoryResponse connResp, String filterOrderNumber) {

        List<ConnectionObject> ConnListFilteredWithValidRates = new ArrayList<ConnectionObject>();
        ConnectionInventoryResponse rsp = connResp;

        String orderNumber = filterOrderNumber;
        if(filterOrderNumber.startsWith("\"") && filterOrderNumber.endsWith("\"") && filterOrderNumber.length() > 2)
        {
            orderNumber = filterOrderNumber.substring(1,filterOrderNumber.length()-1);
        }
        // An empty item list leaves the response untouched. A non-empty one is always replaced by
        // the filtered list, which can end up empty.
        if(!connResp.getItems().isEmpty()) {
            ConnectionObject list = null;
            for(int i =0; i < connResp.getItems().size(); i++) {
                list = (ConnectionObject) connResp.getItems().get(i);
                
                if(notEmpty(orderNumber) && orderNumber.startsWith("*") && orderNumber.endsWith("*") && orderNumber.length() > 2 ) {
                    String orderNum = orderNumber.substring(1,orderNumber.length()-1);
                    if (list.orderNumber.contains(orderNum)) {
                        ConnListFilteredWithValidRates.add(list);
                    }  
                } else if (notEmpty(orderNumber) && orderNumber.startsWith("*") && orderNumber.length() >= 2 ) {
                    String orderNum = orderNumber.substring(1,orderNumber.length());
                    if (list.orderNumber.endsWith(orderNum)) {
                        ConnListFilteredWithValidRates.add(list);
                    }
                } else if (notEmpty(orderNumber) && orderNumber.endsWith("*") && orderNumber.length() >= 2 ) {
                    String orderNum = orderNumber.substring(0,orderNumber.length()-1);
                    if (list.orderNumber.startsWith(orderNum)) {
                        ConnListFilteredWithValidRates.add(list);
                    } 
                } else {
                    logger.debug("received item is a valid data");   
                    ConnListFilteredWithValidRates.add(list);
                }  
            }
            rsp.setItems(ConnListFilteredWithValidRates);
        } 
        return rsp;
    }


    /**
     * Each path variant builds a non-null filter, so it always takes the filtered branch of
     * getPaths(NamedFilter, String) and its extra count query.
     */
    public ConnectionInventoryResponse getPathsByNeAndRate(String ne, String rate) {
        NamedFilter filter  = setFilter_AllNetworkConnections_withNeAndRate(ne, rate);
        return getPaths(filter);
    }

    public ConnectionInventoryResponse getPathsByNprNeAndRate(String nprNe, String rate,
                                                               Map<String, String> moreFilterParams) {
        NamedFilter filter  = setFilter_AllNetworkConnections_withNprNeAndRate(nprNe, rate, moreFilterParams);
        return getPaths(filter);
    }

    public ConnectionInventoryResponse getPathsByNprNodeAndRate(String nprNode, String rate,
                                                             Map<String, String> moreFilterParams) {
        NamedFilter filter  = setFilter_AllNetworkConnections_withNprNodeAndRate(nprNode, rate, moreFilterParams);
        return getPaths(filter);
    }

    public ConnectionInventoryResponse getPathsByRate(String rate) {
        NamedFilter filter  = setFilter_AllNetworkConnections_withRate(rate);
        return getPaths(filter);
    }

    public ConnectionInventoryResponse getPaths(NamedFilter filter) { return getPaths(filter, null); }

    public ConnectionInventoryResponse getPaths(String id) { return getPaths(null, id); }

    public ConnectionInventoryResponse getPaths() { return getPaths(null, null); }

    /**
     * Same branch order as getTrails(NamedFilter, String): a filter wins over an id. The filtered
     * branch also runs a completely unfiltered path query, and that query's available count
     * becomes the advanced-filter total. Trails, by contrast, keep the object-type criterion for
     * their count.
     */
    public ConnectionInventoryResponse getPaths(NamedFilter filter, String id) {

        NetworkConnectionBrowserResponse svcRsp;

        if (filter != null) {
            ConnectionBrowserRequest req = generateRequest(filter);
            svcRsp = getConnectionBrowser().getAllPaths(req);
            // total count is taken from an unfiltered query
            ConnectionBrowserRequest req_null = generateRequest();
            NetworkConnectionBrowserResponse svcRsp_null = getConnectionBrowser().getAllPaths(req_null);
            log.debug("getPath connection size {} {}",svcRsp.getConnections().size(),svcRsp_null.getTotalAvailableNCs());
            svcRsp.setTotalNumConnections(svcRsp_null.getTotalAvailableNCs());
        } else if (id != null) {
            ConnectionBrowserRequest req = generateRequest(id);
            svcRsp = getConnectionBrowser().getNetworkConnection(req);
        } else {
            ConnectionBrowserRequest req = generateRequest();
            svcRsp = getConnectionBrowser().getAllPaths(req);
            svcRsp.setTotalNumConnections(svcRsp.getTotalAvailableNCs());
        }
        return createCIResponse(svcRsp, LIST_PATH);
    }

    public ConnectionInventoryResponse getPaths(ConnectionBrowserRequest req) {
        NetworkConnectionBrowserResponse svcRsp = getConnectionBrowser().getAllPaths(req);
        return createCIResponse(svcRsp, LIST_PATH);
    }


    /**
     * Same order of selectors as the trail and path entry points. In the map branch, a non-null
     * translated filter also gets ncobjecttype protectedConnection. A null filter skips that key
     * but still gets the protection-type list in getProtectedNetworkConnections.
     */
    public ConnectionInventoryResponse getProtectedNetworkConnectionsWithQueryParams(String ne, String nprNe,
                                                                                     String nprNode, String rate,
                                                                                     Map<String, String> moreFilterParams) {
        StringBuilder dbg = new StringBuilder(300);
        dbg.append(this.getClass().getSimpleName());
        dbg.append(".getProtectedNetworkConnectionsWithQueryParams(): ");
        long startTime = System.currentTimeMillis();

        ConnectionInventoryResponse rtn;

        if (ne != null) {
            dbg.append(" ne(");
            dbg.append(ne);
            dbg.append(") rate(");
            dbg.append(rate);
            dbg.append(") ");
            rtn = getProtectedNetworkConnectionsByNeAndRate(ne, rate);
        } else if (nprNe != null) {
            dbg.append(" nprNe(");
            dbg.append(nprNe);
            dbg.append(") rate(");
            dbg.append(rate);
            dbg.append(") ");
            rtn = getProtectedNetworkConnectionsByNprNeAndRate(nprNe, rate, moreFilterParams);
        } else if (nprNode != null) {
            dbg.append(" node(");
            dbg.append(nprNode);
            dbg.append(") rate(");
            dbg.append(rate);
            dbg.append(") ");
            rtn = getProtectedNetworkConnectionsByNprNodeAndRate(nprNode, rate, moreFilterParams);
        } else if (rate != null) {
            rtn = getProtectedNetworkConnectionsByRate(rate);
        } else {
            NamedFilter filter = setFilter_fromFilterMap(moreFilterParams);

            if (filter == null) {
                dbg.append("filter(null)");
            } else {
                filter.addFilter("ncobjecttype", "protectedConnection");
                dbg.append(filter.toString());
            }
            dbg.append(" ");
            rtn = getProtectedNetworkConnections(filter);
        }

        dbg.append("noProtectedConnectionRecords(");
        if (rtn != null && rtn.items != null) {
            dbg.append(rtn.items.size());
            dbg.append(") ");
        } else {
            dbg.append("null) ");
        }

        dbg.append("elapsedTime(");
        dbg.append(System.currentTimeMillis() - startTime);
        dbg.append("ms) ");

        logger.debug("{}", dbg);

        return rtn;
    }

    // Get ProtectedConnections Functions
    public ConnectionInventoryResponse getProtectedNetworkConnectionsByNeAndRate(String ne, String rate) {
        // Each protected variant reuses the ordinary connection filters. The protection-type
        // restriction is added afterwards by getProtectedNetworkConnections.
        NamedFilter filter  = setFilter_AllNetworkConnections_withNeAndRate(ne, rate);
        return getProtectedNetworkConnections(filter);
    }

    public ConnectionInventoryResponse getProtectedNetworkConnectionsByNprNeAndRate(String nprNe, String rate,
                                                                                    Map<String, String> moreFilterParams) {
        NamedFilter filter  = setFilter_AllNetworkConnections_withNprNeAndRate(nprNe, rate, moreFilterParams);
        return getProtectedNetworkConnections(filter);
    }

    public ConnectionInventoryResponse getProtectedNetworkConnectionsByNprNodeAndRate(String nprNode, String rate,
                                                                                      Map<String, String> moreFilterParams) {
        NamedFilter filter  = setFilter_AllNetworkConnections_withNprNodeAndRate(nprNode, rate, moreFilterParams);
        return getProtectedNetworkConnections(filter);
    }

    public ConnectionInventoryResponse getProtectedNetworkConnectionsByRate(String rate) {
        NamedFilter filter  = setFilter_AllNetworkConnections_withRate(rate);
        return getProtectedNetworkConnections(filter);
    }

    public ConnectionInventoryResponse getProtectedNetworkConnectionsByGuiLabel(String guiLabel) {
        NamedFilter filter  = setFilter_AllNetworkConnections_withGuiLabel(guiLabel);
        return getProtectedNetworkConnections(filter);
    }

    public ConnectionInventoryResponse getProtectedNetworkConnections(NamedFilter filter) {
        return getProtectedNetworkConnections(filter, null);
    }

    public ConnectionInventoryResponse getProtectedNetworkConnections(String id) {
        return getProtectedNetworkConnections(null, id);
    }

    public ConnectionInventoryResponse getProtectedNetworkConnections() {
        return getProtectedNetworkConnections(null, null);
    }

    /**
     * Here an id wins over a filter, the reverse of the trail and path methods. Without an id, the
     * caller's filter, or a new one, is changed in place by adding the protection-type list, so a
     * filter passed in still carries that key after the call.
     */
    public ConnectionInventoryResponse getProtectedNetworkConnections(NamedFilter filter, String id) {

        NetworkConnectionBrowserResponse svcRsp;

        if (id != null) {
            ConnectionBrowserRequest req = generateRequest(id);
            svcRsp = getConnectionBrowser().getNetworkConnection(req);
        } else {
            if(filter == null)
                filter = new NamedFilter();

            // display protection types listed as protected
            List<Integer> protectionTypes = new ArrayList<Integer>();
            // The codes are sent in this order as the text "4,5,7,2,16,17,18,15,6,19,3,20,9" under
            // ncdisplayprotectiontypelist. Adding or removing a code here changes which
            // connections this list returns.
            protectionTypes.add(Integer.valueOf(4));
            protectionTypes.add(Integer.valueOf(5));
            protectionTypes.add(Integer.valueOf(7));
            protectionTypes.add(Integer.valueOf(2));
            protectionTypes.add(Integer.valueOf(16));
            protectionTypes.add(Integer.valueOf(17));
            protectionTypes.add(Integer.valueOf(18));
            protectionTypes.add(Integer.valueOf(15));
            protectionTypes.add(Integer.valueOf(6));
            protectionTypes.add(Integer.valueOf(19));
            protectionTypes.add(Integer.valueOf(3));
            protectionTypes.add(Integer.valueOf(20));
            protectionTypes.add(Integer.valueOf(9));
            String commaSeparatedList = StringUtils.join(protectionTypes, ',');
            filter.addFilter("ncdisplayprotectiontypelist", commaSeparatedList);
            ConnectionBrowserRequest req = generateRequest(filter);
            // The request is flagged as a protection list and fetched with
            // getAllProtectedConnections, but the response is still built with the trail list
            // type.
            req.setForProtectionList(true);
            svcRsp = getConnectionBrowser().getAllProtectedConnections(req);
        }
        return createCIResponse(svcRsp, LIST_TRAIL);
    }

    /**
     * connId must be non-null, because it is converted with toString before the browser call. The
     * browser's string is returned unchanged.
     */
    @Override
    public String getConnectionPropertyValue(String property, Long connId) {
        String rtnVal = "";
        rtnVal = getConnectionBrowser().getConnectionPropertyValue(property, connId.toString());
        return rtnVal;
    }

    @Override
    public Map<Integer, String> getConnectionPropertyValue(String property, Set<Integer> connIds) {
        Map<Integer, String> rtnVal = new HashMap<Integer, String>();
        rtnVal =  getConnectionBrowser().getConnectionPropertyValue(property, connIds);
        return rtnVal;
    }

    /**
     * Maps the given connection for alarm events through ConnectionObjectHelper, without a browser
     * query of its own.
     */
    @Override
    public ConnectionObject getBasicConnectionObjectWithAlarmData(NetworkConnection networkConn) {
        boolean nullForVirtualServer = true;
        return getConnectionObjectHelper().mapConnectionDataForAlarmEvent(networkConn);
    }

    @Override
    public ConnectionObject getConnectionObject_NullIfVirtualServer(Long id) {
        return getConnectionObject(id, true);
    }

    @Override
    public ConnectionObject getConnectionObject(Long id) {
        return getConnectionObject(id, false);
    }
    /**
     * Loads one connection together with its CM detail map, so each call makes the connection
     * query plus one getConnectionDetails query. A null id throws NullPointerException. An id with
     * no result, or a first item that is not a ConnectionObject, returns null, and so does a
     * virtual server when nullForVirtualServer is true.
     */
    public ConnectionObject getConnectionObject(Long id, boolean nullForVirtualServer) {
        ConnectionObject conn = null;
        ConnectionInventoryResponse ciRsp = getNetworkConnectionsWithMoreDetails(id.toString());
        Object obj = null;
        if (ciRsp != null && ciRsp.getItems() != null && ciRsp.getItems().size() > 0) {
            obj = ciRsp.getItems().get(0);
        }
        if (obj instanceof ConnectionObject) {
            conn = (ConnectionObject) obj;
            if (nullForVirtualServer && conn.getIsVirtualServer()) {
                conn = null;
            }
        }
        return conn;
    }

    /**
     * Starts from getConnectionObject, then scans all client connections of the same id. The id
     * and name of the first client with connection rate 40 and display protection type 20 are
     * copied into the OMS client fields. If none matches, or the connection was not found, the
     * result comes back without those fields.
     */
    @Override
    public ConnectionObject getConnectionObject_WithOmsClientforOts(Long id)  {

        ConnectionObject conn = getConnectionObject(id);

        if (conn != null) {
            ConnectionBrowserRequest req = generateRequest(id.toString());
            NetworkConnectionBrowserResponse svcRsp = getConnectionBrowser().getAllClientConnections(req);

            List<NetworkConnection> clientConns  = svcRsp.getConnections();
            if (clientConns != null) {
                int ccCnt = clientConns.size();

                for (Iterator<NetworkConnection> itr = clientConns.iterator(); itr.hasNext(); ) {
                    NetworkConnection nc = itr.next();
                    if (nc.getConnRate() == 40) {
                        nc.getDisplayProtectionType();
                        if (nc.getDisplayProtectionType() == 20) {
                            conn.setOmsClientId(Long.toString(nc.getId()));
                            conn.setOmsClientName(nc.getName());
                            return conn;
                        }
                    }
                }
            }
        }
        return conn;
    }

    /**
     * Passing true makes createCIResponse fetch the CM name-value details of each returned
     * connection and attach them to the supplemental data as NC parameters.
     */
    public ConnectionInventoryResponse getNetworkConnectionsWithMoreDetails(String id) {
        ConnectionBrowserRequest req = generateRequest(id);
        NetworkConnectionBrowserResponse svcRsp = getConnectionBrowser().getNetworkConnection(req);
        return createCIResponse(svcRsp, LIST_ALL_NETWORK, true);
    }

    /**
     * Queries CM data with request type 7 and an ncid filter, then reads the entry stored under
     * the id as a long. That entry is used only when it is a List of name-value pairs, which
     * become a HashMap, so a repeated name keeps its last value. A missing entry gives an empty
     * map, and a non-numeric id throws NumberFormatException.
     */
    public Map<String, String> getConnectionDetails(String id) {
        CmDataBrowserRequest req = new CmDataBrowserRequest();
        NamedFilter filter = new NamedFilter();
        filter.addFilter("ncid", id);
        req.setNamedFilter(filter);
        req.setRequestType(7);
        CmDataBrowserResponse svcRsp = getConnectionBrowser().getCmData(req);

        Object obj = svcRsp.getMultiValueMap().get(Long.valueOf(id));
        List<NameStrVal> nvpList;
        if (obj instanceof List)
            nvpList = (List<NameStrVal>) obj;
        else
            nvpList = new ArrayList<NameStrVal>();

        Map<String, String> map = new HashMap<String, String>();
        for (NameStrVal item : nvpList) {
            map.put(item.getName(), item.getVal());
        }
        return map;
    }

    /**
     * Applies only the first selector present, in this order: wavekeyPair, ne, nprNe, nprNode with
     * isLBand, nprNode alone, rate, probable cause id with label, pendingConnState, groupId,
     * linkBundleIds, asapIds, the two link-utilization profiles, then any non-blank plan, design,
     * branch or published comment, and finally all connections. rate, toNprNode, lcRates, category
     * and coRoute only refine the branch already chosen, so ne "5" with groupId "3" filters by NE
     * 5 alone.
     */
    public ConnectionInventoryResponse getNetworkConnectionsWithQueryParams(String ne, String nprNe,
                                                                            String nprNode, String toNprNode, String rate, String probableCauseId,
                                                                            String probableCauseLabel, String pendingConnState, String groupId,
                                                                            String linkBundleIds, String lcRates, String wavekeyPair, String asapIds, String isLBand,String linkUtilProfileForThresholdCrossedConns,
                                                                             String linkUtilProfileForAllConns,String category,String planName,String designName,String branchName,String publishedComment,String coRoute) {
        ConnectionInventoryResponse rtn;

        if (wavekeyPair != null) {
            log.debug("getNetworkConnectionsWithQueryParams: wavekeyPair: {}", wavekeyPair);
            rtn = getNetworkConnectionsByWavekeyPair(wavekeyPair);
        }
        else if (ne != null) {
            log.debug("getNetworkConnectionsWithQueryParams: ne: {}", ne);
            rtn = getNetworkConnectionsByNeAndRate(ne, rate);
        } else if (nprNe != null) {
            log.debug("getNetworkConnectionsWithQueryParams: nprNe: {}", nprNe);
            // The NPR NE branch passes no extra map, so without a rate its filter is only
            // nprneidlist.
            rtn = getNetworkConnectionsByNprNeAndRate(nprNe, rate, null);
        } else if (!(nprNode == null) && !(isLBand == null)) {
            log.debug("getNetworkConnectionsWithQueryParams: nprNode: {}:: isLBand: {}", nprNode, isLBand);
            // This check is an exact, case-sensitive "true". Any other value, including "TRUE",
            // takes the four-argument overload, which sends "false".
            if (coRoute != null && coRoute.equals("true")) {
                log.debug("getNetworkConnectionsWithQueryParams: coRoute: {}", coRoute);
                rtn = getLBandNetworkConnections(nprNode, rate, toNprNode, isLBand, coRoute);
            } else {
                rtn = getLBandNetworkConnections(nprNode, rate, toNprNode, isLBand);
            }
        } else if (nprNode != null) {
            log.debug("getNetworkConnectionsWithQueryParams: nprNode: {}", nprNode);
            rtn = getNetworkConnectionsByNprNodeAndRate(nprNode, rate, toNprNode);
        } else if (rate != null) {
            log.debug("getNetworkConnectionsWithQueryParams: rate: {}", rate);
            rtn = getNetworkConnectionsByRate(rate);
        } else if (!(probableCauseId == null) && !(probableCauseLabel == null)) {
            log.debug("getNetworkConnectionsWithQueryParams: probableCauseId: {}:: probableCauseLabel: {}", probableCauseId, probableCauseLabel);
            // The label is compared ignoring case. PhysicalLink selects the chart query restricted
            // to physical links, and any other label selects the one that excludes them. The id
            // becomes the probcauselist value in both.
            if (probableCauseLabel.equalsIgnoreCase("PhysicalLink")) {
                rtn = getAlarmedNetworkConnectionsForPhysicalLinkChart(probableCauseId, probableCauseLabel);
            } else {
                rtn = getAlarmedNetworkConnectionsForServiceChart(probableCauseId, probableCauseLabel);
            }
        } else if (!(pendingConnState == null)) {
            log.debug("getNetworkConnectionsWithQueryParams: pendingConnState: {}", pendingConnState);
            rtn = getPendingNetworkConnectionsForServiceChart(pendingConnState);
        } else if (groupId != null) {
            log.debug("getNetworkConnectionsWithQueryParams: groupId: {}", groupId);
            rtn = getNetworkConnectionsByGroupId(groupId);
        } else if (linkBundleIds != null) {
            log.debug("getNetworkConnectionsWithQueryParams: linkBundleIds: {}", linkBundleIds);
            // lcRates is passed as the extra filter text for the link-bundle query, and isLBand
            // chooses that query's overload.
            rtn = getNetworkConnectionsByMapLinkBoundleId(linkBundleIds, lcRates, isLBand);
        } else if (asapIds != null) {
            log.debug("getNetworkConnectionsWithQueryParams: asapIds: {}", asapIds);
            rtn = getNetworkConnectionsByasapIds(asapIds);
        } else if (StringUtils.isNotBlank(linkUtilProfileForThresholdCrossedConns)) {
            log.debug("getNetworkConnectionsWithQueryParams: linkUtilProfileForThresholdCrossedConns: {}", linkUtilProfileForThresholdCrossedConns);
            rtn = getThresholdCrossedNetworkConnectionsByLinkUtilProfile(linkUtilProfileForThresholdCrossedConns);
        } else if (StringUtils.isNotBlank(linkUtilProfileForAllConns)) {
            log.debug("getNetworkConnectionsWithQueryParams: linkUtilProfileForAllConns: {}", linkUtilProfileForAllConns);
            rtn = getAllNetworkConnectionsByUtilProfile(linkUtilProfileForAllConns,category);
        } else if (StringUtils.isNotBlank(planName) || StringUtils.isNotBlank(designName) || StringUtils.isNotBlank(branchName) || StringUtils.isNotBlank(publishedComment)) {
            log.debug("getNetworkConnectionsWithQueryParams: planName: {}, designName: {}, branchName: {}, publishedComment: {}", planName, designName, branchName, publishedComment);
            NamedFilter planFilter = new NamedFilter();
            addFilter(planFilter, "planName", StringUtils.isNotBlank(planName) ? planName : null);
            addFilter(planFilter, "designName", StringUtils.isNotBlank(designName) ? designName : null);
            addFilter(planFilter, "branchName", StringUtils.isNotBlank(branchName) ? branchName : null);
            addFilter(planFilter, "publishedComment", StringUtils.isNotBlank(publishedComment) ? publishedComment : null);
            rtn = createCIResponse(getConnectionBrowser().getNCs(generateRequest(planFilter)), LIST_ALL_NETWORK);
        } else {
            log.debug("getNetworkConnectionsWithQueryParams: no params");
            rtn = getNetworkConnections();
        }
        // Every branch returns a response object, so only its item list is null-checked before the
        // size is logged.
        if (rtn.getItems() != null)
            log.info("getNetworkConnectionsWithQueryParams: return list size: {}", rtn.getItems().size());
        return rtn;
    }

   /**
    * Asks the link-utilization service for the connection ids in the profile and category, then
    * fetches them through an ncidlist filter with getAllLinkUtilizationTrails. A null id list
    * yields a response with an empty item list and no content-range header, since no mapping step
    * runs.
    */
   private ConnectionInventoryResponse getAllNetworkConnectionsByUtilProfile(String linkUtilProfileForAllConns,String category) {
        log.debug("Enter getAllNetworkConnectionsByUtilProfile for Profile::{}",linkUtilProfileForAllConns);
        NamedFilter filter = new NamedFilter();
        List<Long> connectionIdList=null;
        connectionIdList = linkUtilizationService.getLinkUtilInfraConnNavigationReport(linkUtilProfileForAllConns, category);
        if(connectionIdList!=null) {
            filter = setFilter_AllNetworkConnections_withNcIds(StringUtils.join(connectionIdList,","));
            ConnectionBrowserRequest req = generateRequest(filter);
            log.debug("chunk size startIndex:{},chunkSize:{}",req.getStartNum(), req.getChunkSize());
            NetworkConnectionBrowserResponse svcRsp = getConnectionBrowser().getAllLinkUtilizationTrails(req);
            log.debug("getAllLinkUtilizationTrails chunk size startIndex:{},chunkSize:{}",req.getStartNum(), req.getChunkSize());
            log.debug("Enter getAllNetworkConnectionsByUtilProfile and svcRsp :{}",svcRsp.getConnections().size());
            return createCIResponse(svcRsp,LIST_ALL_NETWORK);
        } else {
            ArrayList<ConnectionObject> listObjs = new ArrayList<>();
            ConnectionInventoryResponse ci_rsp = new ConnectionInventoryResponse();
            ci_rsp.setItems(listObjs);
            return ci_rsp;
        }
    }

   /**
    * Without a profile name, the filter stays empty. The caller only reaches this method with a
    * non-blank name.
    */
   private ConnectionInventoryResponse getThresholdCrossedNetworkConnectionsByLinkUtilProfile(String linkUtilProfileName) {
       logger.debug("Enter getThresholdCrossedNetworkConnectionsByLinkUtilProfile for Profile::{}",linkUtilProfileName);
        NamedFilter filter = new NamedFilter();
        if (linkUtilProfileName != null) {
            filter = setFilter_AllNetworkConnections_withLinkUtilProfileForThresholdCrossedConns(linkUtilProfileName);
        }
        ConnectionBrowserRequest req = generateRequest(filter);
        NetworkConnectionBrowserResponse svcRsp = getConnectionBrowser().getAllLinkUtilizationTrails(req);
        logger.debug("Response getThresholdCrossedNetworkConnectionsByLinkUtilProfile::{}",svcRsp);
        return createCIResponse(svcRsp,LIST_ALL_NETWORK);
    }

    public ConnectionInventoryResponse getNetworkConnectionsByNeAndRate(String ne, String rate) {
        NamedFilter filter  = setFilter_AllNetworkConnections_withNeAndRate(ne, rate);
        return getNetworkConnections(filter);
    }

    public ConnectionInventoryResponse getNetworkConnectionsByNprNeAndRate(String nprNe, String rate,
                                                                           Map<String, String> moreFilterParams) {
        NamedFilter filter  = setFilter_AllNetworkConnections_withNprNeAndRate(nprNe, rate, moreFilterParams);
        return getNetworkConnections(filter);
    }

    /**
     * Delegates with coRoute "false", so the coRoute key is never added.
     */
    public ConnectionInventoryResponse getLBandNetworkConnections(String nprNode,
                                                                  String rate, String toNprNode, String isLBand) {
        return getLBandNetworkConnections(nprNode,rate, toNprNode,isLBand ,"false");

    }
    /**
     * The coRoute key is added only when a rate is also given and coRoute is exactly "true". The
     * filtered connections are then passed with both node ids to updateConnectionData, whose
     * RoutingConstraintConnectionObject list replaces the items.
     */
    public ConnectionInventoryResponse getLBandNetworkConnections(String nprNode,
                                                            String rate, String toNprNode, String isLBand, String coRoute) {
        NamedFilter filter = new NamedFilter();
        if (rate != null && coRoute != null && coRoute.equals("true")) {
            log.debug("getLBandNetworkConnections: coRoute selected with rate - Filtering for rate {} connections only, nprNode: {}", rate, nprNode);
            filter = setFilter_LBandNetWorkConnections_withRate(nprNode, rate, isLBand, coRoute);
        } else {
            filter = setFilter_LBandNetWorkConnections_withRate(nprNode, rate, isLBand);
        }
        ConnectionInventoryResponse ciRsp = getNetworkConnections(filter);

        List<? extends Object> listObjs = ciRsp.getItems();

        List<RoutingConstraintConnectionObject> updatedListObjs = getConnectionObjectHelper().updateConnectionData(listObjs, nprNode, toNprNode);

        ciRsp.setItems(updatedListObjs);

        return ciRsp;

    }

    /**
     * Passes a null map, so without a rate the filter is just nprnodeidlist. The items are then
     * rewritten by updateConnectionData with the from-node and to-node ids, as
     * getLBandNetworkConnections does.
     */
    public ConnectionInventoryResponse getNetworkConnectionsByNprNodeAndRate(String nprNode, String rate, String toNprNode) {
        NamedFilter filter  = setFilter_AllNetworkConnections_withNprNodeAndRate(nprNode, rate, null);

        ConnectionInventoryResponse ciRsp = getNetworkConnections(filter);

        List<? extends Object> listObjs = ciRsp.getItems();

        List<RoutingConstraintConnectionObject> updatedListObjs = getConnectionObjectHelper().updateConnectionData(listObjs, nprNode, toNprNode);

        ciRsp.setItems(updatedListObjs);

        return ciRsp;
    }

    public ConnectionInventoryResponse getNetworkConnectionsByRate(String rate) {
        NamedFilter filter  = setFilter_AllNetworkConnections_withRate(rate);
        return getNetworkConnections(filter);
    }



    public ConnectionInventoryResponse getNetworkConnections(NamedFilter filter) { return getNetworkConnections(filter, null); }

    public ConnectionInventoryResponse getNetworkConnections(String id) { return getNetworkConnections(null, id); }

    /**
     * A null group list leaves the filter empty, so the list query runs with only the standard
     * request data.
     */
    public ConnectionInventoryResponse getNetworkConnectionsByGroupId(String groupIdStr) {
        NamedFilter filter = new NamedFilter();

        if(groupIdStr != null) {
            filter = setFilter_AllNetworkConnections_withNcGroupIds(groupIdStr);
        }

        ConnectionBrowserRequest req = generateRequest(filter);

        NetworkConnectionBrowserResponse svcRsp = getConnectionBrowser().getNetworkConnections(req);

        return createCIResponse(svcRsp, LIST_ALL_NETWORK);
    }

    public ConnectionInventoryResponse getNetworkConnectionsByasapIds(String asapIds) {
        NamedFilter filter = new NamedFilter();

        if(asapIds != null) {
            filter = setFilter_AllNetworkConnections_withAsapIds(asapIds);
        }

        ConnectionBrowserRequest req = generateRequest(filter);

        NetworkConnectionBrowserResponse svcRsp = getConnectionBrowser().getNetworkConnections(req);

        return createCIResponse(svcRsp, LIST_ALL_NETWORK);
    }

    /**
     * Expects text such as "3,17" with exactly two entries; any other count skips the SNC lookup
     * and gives an empty result. An entry that fails to parse stays -1, and the lookup still runs
     * with it. Resolved ids are turned into text and fetched through ncidlist. When none are
     * found, an empty browser response with completion status 11 and a null request header is
     * mapped instead.
     */
    public ConnectionInventoryResponse getNetworkConnectionsByWavekeyPair(String wavekeyPair) {
        java.util.HashSet<Long> connIdSet = new java.util.HashSet<Long>();
        ArrayList<String> wavekeys = getListFromCommaSeparatedString(wavekeyPair);
        
        if (wavekeys != null && wavekeys.size() == 2) {
            int wavekey1 = -1;
            int wavekey2 = -1;
            try {
                wavekey1 = Integer.parseInt(wavekeys.get(0));
                wavekey2 = Integer.parseInt(wavekeys.get(1));
            } catch (NumberFormatException e) {
                logger.debug("CInventoryHelper.getNetworkConnectionsByWavekeyPair: {}", e.getLocalizedMessage(), e);
            }
            List<Long> otnNcIds = getSncBrowser().getNcIdListByWavekeyPair(wavekey1, wavekey2);
            connIdSet.addAll(otnNcIds);
        }
        
        ConnectionBrowserRequest req = null;
        NamedFilter filter = new NamedFilter();
        NetworkConnectionBrowserResponse svcRsp;
        String ncIds = UsefulUtil.Stringify(connIdSet, true, ",");
        if ((null != ncIds) && (!("").equalsIgnoreCase(ncIds))) {
            filter = setFilter_AllNetworkConnections_withNcIds(ncIds);
            req = generateRequest(filter);
            svcRsp = getConnectionBrowser().getNetworkConnections(req);
        } else {
            svcRsp = new NetworkConnectionBrowserResponse();
            svcRsp.addRequestHeader(req).addCompletionStatus(11);
        }
        return createCIResponse(svcRsp, LIST_ALL_NETWORK);
    }

    /**
     * Package-visible seam over the base-class id parser, used for link-bundle ids.
     */
    Set<Long> parseLinkBundleIds(String ids) {
        return parseStringIdsToSetOfLongs(ids);
    }

    /**
     * A null extra filter becomes an empty string. With at least one parsed id, the isLBand
     * overload is used when isLBand is given, and Boolean.valueOf turns any text other than "true"
     * (ignoring case) into false. With no ids, all network connections are listed unfiltered,
     * still under the link-bundle list type.
     */
    public ConnectionInventoryResponse getNetworkConnectionsByMapLinkBoundleId(String idsStr, String infilter,String isLBand) {
        String filter = "";
        if(infilter != null)
            filter = infilter;

        logger.debug("ConnectionInventoryHelper::getNetworkConnectionsByMapLinkBoundleId(),id={}, filter={}", idsStr, filter);
        java.util.Set<Long> linkBundleIds = parseLinkBundleIds(idsStr);
        NetworkConnectionBrowserResponse svcRsp;

        if(linkBundleIds.size() > 0) {
        	if(isLBand != null) {
        	svcRsp = getConnectionBrowser().getNetworkConnectionsByMapLinkBoundleId(linkBundleIds, filter,Boolean.valueOf(isLBand));
           } else {
        	svcRsp = getConnectionBrowser().getNetworkConnectionsByMapLinkBoundleId(linkBundleIds, filter);
           }
        } else {
            ConnectionBrowserRequest req = generateRequest();
            svcRsp = getConnectionBrowser().getNetworkConnections(req);
        }

        return createCIResponse(svcRsp, LIST_LINK_BUNDLE_TRAIL);
    }

    // Get All Connections Function
    public ConnectionInventoryResponse getNetworkConnections() { return getNetworkConnections(null, null); }

    /**
     * Service chart: the probable cause id list is combined with connectiontype "!PhysicalLink".
     * The label only chose this method and is not sent.
     */
    public ConnectionInventoryResponse getAlarmedNetworkConnectionsForServiceChart(String probableCauseId, String probableCauseLabel) {
        NamedFilter filter = new NamedFilter();
        filter.addFilter("probcauselist", probableCauseId);
        filter.addFilter("connectiontype", "!PhysicalLink");
        return this.getAlarmedConnectionsForCharts(filter);
    }

    /**
     * Physical-link chart: the same probable cause filter with connectiontype PhysicalLink. The
     * label is not sent.
     */
    public ConnectionInventoryResponse getAlarmedNetworkConnectionsForPhysicalLinkChart(String probableCauseId, String probableCauseLabel) {
        NamedFilter filter = new NamedFilter();
        filter.addFilter("probcauselist", probableCauseId);
        filter.addFilter("connectiontype", "PhysicalLink");
        return this.getAlarmedConnectionsForCharts(filter);
    }

    /**
     * Pending connections in the given state, with ncobjecttype "!Virtual Server, !PhysicalLink"
     * sent as a single value.
     */
    public ConnectionInventoryResponse getPendingNetworkConnectionsForServiceChart(String pendingConnState) {
        NamedFilter filter = new NamedFilter();
        filter.addFilter("connectionstate", pendingConnState);
        filter.addFilter("ncobjecttype", "!Virtual Server, !PhysicalLink");
        return this.getPendingAlarmedConnectionsForCharts(filter);
    }

    // Get All Connections Function
    public ConnectionInventoryResponse getNetworkConnections(NamedFilter filter, String id) {
        // A filter wins over an id and uses getNetworkConnectionSelection. An id containing a
        // comma, such as "12,15", is sent as an ncidlist filter to getNetworkConnections. A single
        // id such as "12" uses getNetworkConnection, and with neither, every network connection is
        // listed. getConnectionsWithPwrState relies on the comma handling.
        log.info("getNetworkConnections():: STARTS");
        NetworkConnectionBrowserResponse svcRsp;

        if (filter != null) {
            ConnectionBrowserRequest req = generateRequest(filter);
            svcRsp = getConnectionBrowser().getNetworkConnectionSelection(req);
        } else if (id != null) {
  	     	if(id.indexOf(",") !=-1)
  	 	    {
                 NamedFilter idFilter = new NamedFilter();
                 idFilter = setFilter_AllNetworkConnections_withNcIds(id);
                 ConnectionBrowserRequest req = generateRequest(idFilter);
                 svcRsp = getConnectionBrowser().getNetworkConnections(req);
  		    }
  		    else
  		    {
  		    	ConnectionBrowserRequest req = generateRequest(id);
                 svcRsp = getConnectionBrowser().getNetworkConnection(req);	
  		    }
        } else {
            ConnectionBrowserRequest req = generateRequest();
            svcRsp = getConnectionBrowser().getNetworkConnections(req);
        }
        
        if(svcRsp.getConnections() != null) {
        	log.info("getNetworkConnections: Connections size : {} ",svcRsp.getConnections().size());
        }
        
        log.info("getNetworkConnections():: ENDS");  
        return createCIResponse(svcRsp, LIST_ALL_NETWORK);
    }

    // Get alarmed Connections for charts
    public ConnectionInventoryResponse getAlarmedConnectionsForCharts(NamedFilter filter) {
        // A request is built only for a non-null filter. Both chart callers always pass one, and
        // the result is mapped with the CHARTS list type.
        NetworkConnectionBrowserResponse svcRsp = null;

        if (filter != null) {
            ConnectionBrowserRequest req = generateRequest(filter);
            svcRsp = getConnectionBrowser().getAlarmedNetworkConnections(req);
        }
        return createCIResponse(svcRsp, "CHARTS");
    }

    public ConnectionInventoryResponse getPendingAlarmedConnectionsForCharts(NamedFilter filter) {
        NetworkConnectionBrowserResponse svcRsp = null;

        if (filter != null) {
            ConnectionBrowserRequest req = generateRequest(filter);
            svcRsp = getConnectionBrowser().getPendingNetworkConnections(req);
        }
        return createCIResponse(svcRsp, "CHARTS");
    }
    // Get Used Ports Function
    public ConnectionInventoryResponse getUsedPortsConnectionWithQueryParams(String ne,
                                                                             String nprNe,
                                                                             String nprNode,
                                                                             String rate,
                                                                             String tp) {
        // Same order of selectors as the other entry points: ne, nprNe, nprNode, rate, then all
        // connections.
        ConnectionInventoryResponse rtn;

        if (ne != null) {
            rtn = getUsedPortsConnectionByNeAndRate(ne, rate);
        } else if (nprNe != null) {
            rtn = getUsedPortsConnectionByNprNeAndRate(nprNe, rate);
        } else if (nprNode != null) {
            rtn = getUsedPortsConnectionByNprNodeAndRate(nprNode, rate);
        } else if (rate != null) {
            rtn = getUsedPortsConnectionByRate(rate);
        } else {
            rtn = getUsedPortsConnection();
        }

        return rtn;
    }

    public ConnectionInventoryResponse getUsedPortsConnectionByNeAndRate(String ne, String rate) {
        NamedFilter filter  = setFilter_AllPlusThruNetworkConnections_withNeAndRate(ne, rate);
        return getUsedPortsConnection(filter);
    }

    public ConnectionInventoryResponse getUsedPortsConnectionByNprNeAndRate(String nprNe, String rate) {
        NamedFilter filter  = setFilter_AllPlusThruNetworkConnections_withNprNeAndRate(nprNe, rate);
        return getUsedPortsConnection(filter);
    }

    public ConnectionInventoryResponse getUsedPortsConnectionByNprNodeAndRate(String nprNode, String rate) {
        NamedFilter filter  = setFilter_AllPlusThruNetworkConnections_withNprNodeAndRate(nprNode, rate);
        return getUsedPortsConnection(filter);
    }

    public ConnectionInventoryResponse getUsedPortsConnectionByRate(String rate) {
        NamedFilter filter  = setFilter_AllNetworkConnections_withRate(rate);
        return getUsedPortsConnection(filter);
    }

    public ConnectionInventoryResponse getUsedPortsConnection(NamedFilter filter) {
        return getUsedPortsConnection(filter, null);
    }

    /**
     * The id is wrapped in an id filter, so this overload runs the thru-connection query of the
     * filter branch rather than the single-connection branch.
     */
    public ConnectionInventoryResponse getUsedPortsConnection(String id) {
        NamedFilter filter = new NamedFilter();
        filter.addFilter("id", id);
        return getUsedPortsConnection(filter);
    }

    public ConnectionInventoryResponse getUsedPortsConnection() { return getUsedPortsConnection(null, null); }

    /**
     * A filter wins over an id and runs getThruNetworkConnections. When the filter carries a
     * non-empty nprnodeidlist, that value is passed on as the id for the used-ports mapping;
     * otherwise an empty string is. The id branch fetches one connection, and the last branch
     * lists all network connections.
     */
    public ConnectionInventoryResponse getUsedPortsConnection(NamedFilter filter, String id) {
        log.debug("Inside getUsedPortsConnection() ");
        log.debug("Filter : {}", filter);
        log.debug("Id: {}", id);

        NetworkConnectionBrowserResponse svcRsp;
        String nprNodeId = "";

        if (filter != null) {
            ConnectionBrowserRequest req = generateRequest(filter);
            svcRsp = getConnectionBrowser().getThruNetworkConnections(req);
            if (!filter.getFilterValueString("nprnodeidlist").isEmpty()) {
                nprNodeId = filter.getFilterValueString("nprnodeidlist");
            }
        } else if (id != null) {
            ConnectionBrowserRequest req = generateRequest(id);
            svcRsp = getConnectionBrowser().getNetworkConnection(req);
        } else {
            ConnectionBrowserRequest req = generateRequest();
            svcRsp = getConnectionBrowser().getALLNetworkConnections(req);
        }
        log.debug("nprNodeId: {} ", nprNodeId);
        return createCIResponse(svcRsp, LIST_USEDPORTS_CONNECTION, nprNodeId);
    }

    // Get Affected Connections By Port Function
    public ConnectionInventoryResponse getAffectedConnectionWithQueryParams(String ne,
                                                                            String nprNe,
                                                                            String nprNode,
                                                                            String rate, String tp, String entity, String serviceType) {
        // An ne with no entity uses the NE, tp and rate filter. An ne with entity "card" and a tp
        // uses the pack lookup, which adds the Service object type when serviceType is given. Any
        // other ne combination, such as entity "port", falls through to the nprNe, nprNode, rate
        // and unfiltered checks. So ne "5" with entity "port" and nothing else lists all affected
        // connections.
        ConnectionInventoryResponse rtn;

        if ((ne != null) && (entity == null)) {
            rtn = getAffectedConnectionByNeAndTpAndRate(ne, tp, rate);
        } else if (ne != null && tp != null && "card".equalsIgnoreCase(entity) && serviceType != null) {
            rtn = getAffectedConnectionByNeAndPackAndEntity(ne, tp, rate, entity, serviceType);
        } else if (ne != null && tp != null && "card".equalsIgnoreCase(entity)) {
            rtn = getAffectedConnectionByNeAndPackAndEntity(ne, tp, rate, entity);
        } else if (nprNe != null) {
            rtn = getAffectedConnectionByNprNeAndTpAndRate(nprNe, tp, rate);
        } else if (nprNode != null) {
            rtn = getAffectedConnectionByNprNodeAndTpAndRate(nprNode, tp, rate);
        } else if (rate != null) {
            rtn = getAffectedConnectionByRate(rate);
        } else {
            rtn = getAffectedConnection();
        }

        return rtn;
    }

    // Get Affected Connections Functions
    public ConnectionInventoryResponse getAffectedConnectionByNeAndTpAndRate(String ne, String tp, String rate) {
        NamedFilter filter = setFilter_AllPlusThruNetworkConnections_withNeAndTpAndRate(ne, tp, rate);
        return getAffectedConnection(filter);
    }
    public ConnectionInventoryResponse getAffectedConnectionByNeAndPackAndEntity(String ne, String pack, String rate, String entity) {
        return getAffectedConnectionByNeAndPackAndEntity(ne, pack, rate, entity, null);
    }
    /**
     * Turns a pack name into a native-name pattern by replacing its first and last dash-separated
     * parts with %. So "1-2-3-4" becomes "%-2-3-%", and a name without dashes becomes "%". pack
     * must be non-null. A non-null serviceType adds ncobjecttype Service, and its own value is
     * only logged. getAffectedConnection then sets the entity on the request.
     */
    public ConnectionInventoryResponse getAffectedConnectionByNeAndPackAndEntity(String ne, String pack, String rate, String entity, String serviceType) {
        logger.info("entered getAffectedConnectionByNeAndPackAndEntity");
        String str = pack;
        String[] arr = str.split("-");
        int length = arr.length;
        StringBuilder tpnativename = new StringBuilder();
        arr[0] = "%";
        arr[length - 1] = "%";
        for (int i = 0; i < length; i++) {
            tpnativename.append(arr[i]);
            if (i < length - 1) {
                tpnativename.append("-");
            }
        }
        NamedFilter filter = setFilter_AllPlusThruNetworkConnections_withNeAndTpAndRate(ne, tpnativename.toString(), rate);
        if (serviceType != null) {
            filter.addFilter("ncobjecttype", "Service");
            logger.debug("Servicetype filter getAffectedConnectionByNeAndPackAndEntity:{}", serviceType);
        }
        logger.info("exit getAffectedConnectionByNeAndPackAndEntity:{}", filter);
        return getAffectedConnectionForPack(filter, entity);
    }

    public ConnectionInventoryResponse getAffectedConnectionByNprNeAndTpAndRate(String nprNe, String tp, String rate) {
        NamedFilter filter = setFilter_AllPlusThruNetworkConnections_withNprNeAndTpAndRate(nprNe, tp, rate);
        return getAffectedConnection(filter);
    }

    public ConnectionInventoryResponse getAffectedConnectionByNprNodeAndTpAndRate(String nprNode, String tp, String rate) {
        NamedFilter filter = setFilter_AllPlusThruNetworkConnections_withNprNodeAndTpAndRate(nprNode, tp, rate);
        return getAffectedConnection(filter);
    }

    public ConnectionInventoryResponse getAffectedConnectionByRate(String rate) {
        NamedFilter filter  = setFilter_AllNetworkConnections_withRate(rate);
        return getAffectedConnection(filter);
    }

    public ConnectionInventoryResponse getAffectedConnection(NamedFilter filter) {
        return getAffectedConnection(filter, null, null);
    }
    public ConnectionInventoryResponse getAffectedConnectionForPack(NamedFilter filter, String entity) {
        return getAffectedConnection(filter, null, entity);
    }

    public ConnectionInventoryResponse getAffectedConnection(String id) {
        return getAffectedConnection(null, id, null);
    }



    public ConnectionInventoryResponse getAffectedConnection() {
        return getAffectedConnection(null, null, null);
    }

    /**
     * A filter wins over an id. Filtered requests are flagged as affected-connection lists, and a
     * non-empty entity also sets the entity and the service-connection value 1 before
     * getThruNetworkConnections runs. The id branch fetches one connection, and the last branch
     * lists all.
     */
    public ConnectionInventoryResponse getAffectedConnection(NamedFilter filter, String id, String entity) {
        NetworkConnectionBrowserResponse svcRsp;

        if (filter != null) {
            ConnectionBrowserRequest req = generateRequest(filter);
            req.setForAffectedConnectionList(true);
            if (entity != null && !entity.isEmpty()) {
                req.setEntity(entity);
                req.setServiceConnection(1);
            }
            svcRsp = getConnectionBrowser().getThruNetworkConnections(req);
        } else if (id != null) {
            ConnectionBrowserRequest req = generateRequest(id);
            svcRsp = getConnectionBrowser().getNetworkConnection(req);
        } else {
            ConnectionBrowserRequest req = generateRequest();
            svcRsp = getConnectionBrowser().getALLNetworkConnections(req);
        }
        return createCIResponse(svcRsp, LIST_AFFECTED_CONNECTION);
    }

    /**
     * Direct servers of one connection. The id must be blank or numeric, as for every caller of
     * generateRequest(String).
     */
    public ConnectionInventoryResponse getServers(String id) {
        ConnectionBrowserRequest req = generateRequest(id);
        NetworkConnectionBrowserResponse svcRsp = getConnectionBrowser().getServerConnections(req);
        return createCIResponse(svcRsp, LIST_SERVER);
    }

    /**
     * Fetches the server hierarchy, indexes the returned connections by name, and reorders them
     * into a depth-first walk of the graph built by convertToGraphData with chart type 1. The
     * reordered list replaces the response's connections before mapping. Connections with
     * connection type 4 are left out of the index, so a graph node naming one adds null. A
     * repeated name keeps the last connection with that name.
     */
    public ConnectionInventoryResponse getServerHierarchy(String id, Map<String, String> moreFilterParams) {
        NamedFilter filter = setFilter_fromFilterMap(moreFilterParams);

        ConnectionBrowserRequest req = generateRequest(id, filter);
        HierConnectionBrowserResponse svcRspHierarchy = getConnectionBrowser().getAllServerConnections(req);

        List<NetworkConnection> conns = svcRspHierarchy.getConnections();
        List<NetworkConnection> orderedNetworkconns = new ArrayList<NetworkConnection>();
        HashMap<String, NetworkConnection> map = new HashMap<String, NetworkConnection>();

        if (conns != null) {
            for (int count = 0; count < conns.size(); count++) {
                NetworkConnection conn = conns.get(count);
                if (conn.getConnectionType() != 4) {
                    map.put(conn.getName(), conn);
                }
            }
        }

        // order the connections as they appear in the server hierarchy
        HierarchicalConnectionDataHelperInterface hierarchicalDataHelper = this.getHierarchicalDataHelper();

        HierarchicalConnectionDataJSON serverHierarchy = hierarchicalDataHelper.convertToGraphData(svcRspHierarchy, id, 1);

        List<HierarchicalConnectionDataJSON> serverHierarchyList = serverHierarchy.getChildren();

        // For example, top-level children A and E, where A has children B and C and C has child D,
        // give the order A, B, C, D, E. Top-level names are added without the duplicate check that
        // callBackOrderedList applies to nested ones.
        if (serverHierarchyList != null && serverHierarchyList.size() > 0) {
            for (int count = 0; count < serverHierarchyList.size(); count++) {

                String Name = serverHierarchyList.get(count).getName();

                orderedNetworkconns.add(map.get(Name));

                orderedNetworkconns = callBackOrderedList(serverHierarchyList.get(count), orderedNetworkconns, map);
            }
        }
        svcRspHierarchy.setConnections(orderedNetworkconns);

        return createCIResponseForServerHierarchy(svcRspHierarchy, LIST_SERVER_HIERARCHY, orderedNetworkconns);
    }

    /**
     * Depth-first pass that appends each child's connection, skipping any already in the list, and
     * descends only into children that have children of their own. It changes and returns the same
     * list, which is why the result of the recursive call can be ignored. serverHeirlist must have
     * a non-null child list.
     */
    private List<NetworkConnection> callBackOrderedList(HierarchicalConnectionDataJSON serverHeirlist, List<NetworkConnection> orderedList, HashMap<String, NetworkConnection> map) {

        if (serverHeirlist != null && serverHeirlist.getChildren().size() > 0) {
            for (int count = 0; count < serverHeirlist.getChildren().size(); count++) {
                String Name = (serverHeirlist.getChildren().get(count)).getName();
                NetworkConnection connDetails = map.get(Name);
                if (!orderedList.contains(connDetails)) {
                    orderedList.add(connDetails);
                }
                List<HierarchicalConnectionDataJSON> serverHier = (serverHeirlist.getChildren().get(count)).getChildren();
                if (serverHier != null && serverHier.size() > 0) {
                    callBackOrderedList(serverHeirlist.getChildren().get(count), orderedList, map);
                }
            }
        }
        return orderedList;
    }

    /**
     * Returns the server graph itself rather than a connection list. Chart type 1 matches the one
     * getServerHierarchy uses.
     */
    public HierarchicalConnectionDataJSON getServerHierarchyGraphData(String id) {
        ConnectionBrowserRequest req = generateRequest(id);
        HierConnectionBrowserResponse svcRsp = getConnectionBrowser().getAllServerConnections(req);

        HierarchicalConnectionDataHelperInterface hierarchicalDataHelper = this.getHierarchicalDataHelper();

        return hierarchicalDataHelper.convertToGraphData(svcRsp, id, 1 /*ChartType.SERVER_CHART*/);
    }

    public ConnectionInventoryResponse getClients(String id) {
        ConnectionBrowserRequest req = generateRequest(id);
        NetworkConnectionBrowserResponse svcRsp = getConnectionBrowser().getClientConnections(req);
        return createCIResponse(svcRsp, LIST_CLIENT);
    }

    /**
     * Unlike the server hierarchy, the client hierarchy keeps the browser's order and goes through
     * createCIResponse. The translated map may be null, in which case the request carries no
     * filter.
     */
    public ConnectionInventoryResponse getClientHierarchy(String id, Map<String, String> moreFilterParams) {
        NamedFilter filter = setFilter_fromFilterMap(moreFilterParams);
        ConnectionBrowserRequest req = generateRequest(id, filter);
        NetworkConnectionBrowserResponse svcRsp = getConnectionBrowser().getAllClientConnections(req);
        return createCIResponse(svcRsp, LIST_CLIENT_HIERARCHY);
    }

    /**
     * Client counterpart of the server graph, built with chart type 2 from
     * getAllClientConnections.
     */
    public HierarchicalConnectionDataJSON getClientHierarchyGraphData(String id) {
        ConnectionBrowserRequest req = generateRequest(id);
        HierConnectionBrowserResponse svcRsp = getConnectionBrowser().getAllClientConnections(req);

        HierarchicalConnectionDataHelperInterface hierarchicalDataHelper = this.getHierarchicalDataHelper();

        return hierarchicalDataHelper.convertToGraphData(svcRsp, id, 2 /*ChartType.CLIENT_CHART*/);
    }

	/**
	 * The raw parameter map goes straight to the browser instead of through
	 * setFilter_fromFilterMap, and the result is mapped with LIST_PHYSICAL.
	 */
	public ConnectionInventoryResponse getPhysicalLinks(Map<String, Object> filterParams) {
        ConnectionBrowserRequest req = generateRequest();
        NetworkConnectionBrowserResponse svcRsp = getConnectionBrowser().getAllPhysicalLinks(req, filterParams);
        return createCIResponse(svcRsp, LIST_PHYSICAL);
    }

    /**
     * type must be non-null. "PATH", ignoring case, maps the result as switched connections for a
     * service; any other type maps it as switched connections for a trail.
     */
    public ConnectionInventoryResponse getNetworkConnectionsByScId(String scId, String type) {
        NetworkConnectionBrowserResponse svcRsp = getConnectionBrowser().getNetworkConnectionsByScId(scId);
        String listType = LIST_SWITCHED_CONNECTIONS_TRAIL;
        if(type.equalsIgnoreCase("PATH")) {
            listType = LIST_SWITCHED_CONNECTIONS_SERVICE;
        }
        return createCIResponse(svcRsp, listType);
    }


    /**
     * Translates a comma-separated list of NPR ids to OTN ids in the same order, using -1 where no
     * OTN id is found, and joins them with UsefulUtil.Stringify. A null id comes back as null
     * without any query.
     */
    public String getOtnConnectionIdFromNprId(String id) {
        String notFound = "-1";
        String rtnVal = id;
        if (id != null){
            Map<Long, Long> OtnIds = getOtnConnectionIdsFromNprIds(id);

            List<Long> orderedNprIds = UsefulUtil.StringToLongList(id,",");
            List<Long> orderedOtnIds = new ArrayList<Long>();
            for (Long nprId : orderedNprIds ) {
                Long otnId = OtnIds.get(nprId);
                if (otnId == null)
                    otnId = -1L;
                orderedOtnIds.add(otnId);
            }
            rtnVal = UsefulUtil.Stringify(orderedOtnIds, false, ",");
        }
        return rtnVal;
    }

    /**
     * Sends all NPR ids in one query as a set, then adds -1 for each id the browser did not map,
     * so every requested id has an entry. An empty or null id returns an empty map without a
     * query.
     */
    public Map<Long, Long> getOtnConnectionIdsFromNprIds(String id) {
        Long notFound = -1L;
        Map<Long , Long> OtnIds;
        if(StringUtils.isEmpty(id))
        {
            OtnIds = new HashMap<Long, Long>();
        }
        else
        {
            List<Long> nprIds = UsefulUtil.StringToLongList(id,",");
            OtnIds = getConnectionBrowser().getOtnNcIdsByNprTlIds(new java.util.HashSet<Long>(nprIds));
            for (Long nprId : nprIds) {
                Long otnId = OtnIds.get(nprId);
                if (otnId == null)
                    OtnIds.put(nprId, notFound);
            }
        }
        return OtnIds;
    }

    /**
     * Returns the ASON id when the browser finds one. A null id, a non-numeric id, any exception
     * from the lookup, or a null result all end in the fixed text "-9998", logged at error level.
     * Callers must therefore compare against that value rather than null.
     */
    public String getAsonIdFromOtnConnectionId(String id)
    {
        if (id != null) {
            try {
                Long otnConnectionId = Long.valueOf(id);
                String asonId = getConnectionBrowser().getAsonIdByOtnNcId(otnConnectionId);
                if (asonId != null)
                    return asonId;
            } catch (Exception ouch) {
                logger.error("{}.getAsonIdFromOtnConnectionId({}) ** exception", this.getClass().getSimpleName(), id, ouch);
            }
        }
        final String asonid = "-9998";
        logger.error("{}.getAsonIdFromOtnConnectionId({}) could not resolve to Ason ID, returning {}", this.getClass().getSimpleName(), id, asonid);
        return asonid;
    }

    /**
     * Returns null both for a null id set and when the browser returns null. Otherwise the
     * browser's map is returned as it is.
     */
    @Override
    public Map<Long, Long> getNprTlIdsByOtnNcIds(Set<Long> otnNcIds) {
        Map<Long, Long> map = null;
        if (otnNcIds != null ) {
            map = getConnectionBrowser().getNprTlIdsByOtnNcIds(otnNcIds);
            if (map != null) {
                return map;
            }
        }
        return null;
    }

    /**
     * Both ids must parse as longs, or NumberFormatException is thrown. The browser's map, which
     * may be null, is returned unchanged.
     */
    public Map<String, String> getFrequencyOnPortsFromNcServerConnectionsOnNe(String connectionId, String nodeId) {
        long ncId = Long.parseLong(connectionId);
        long neId = Long.parseLong(nodeId);
        Map<String, String> frequencyOnPorts = getConnectionBrowser().getFrequencyOnPortsFromNcServerConnectionsOnNe(ncId, neId);
        if (frequencyOnPorts != null) {
            return frequencyOnPorts;
        }
        return frequencyOnPorts;
    }



    /**
     * Looks up one SDH id. A non-numeric id throws NumberFormatException, a null id returns null,
     * and an SDH id with no OTN match also returns null.
     */
    public String getOtnConnectionIdFromSdhID(String id) {
        String notFound = null;
        if (id != null) {
            Long sdhConnectionID = Long.valueOf(id);
            Set<Long> sdhId = new HashSet<Long>();
            sdhId.add(sdhConnectionID);
            Map<Long, Long> OtnIds = getConnectionBrowser().getOtnNcIdsBySdhConnectionIds(sdhId);
            Long otnId = OtnIds.get(sdhConnectionID);
            if (otnId != null)
                return otnId.toString();
            else
                return notFound;
        }
        return id;
    }

    /**
     * Shared post-processing for the list queries in this class; a null connection list becomes
     * empty. Each connection is first updated from the response's additional-data container. It is
     * then linked to its first id in ncIdIntegServerIdMap and that server's category, rate and
     * protection, and finally given SNC fields from its own ASONprotection parameter. With
     * includeConnDetails true, one extra CM details query runs per connection. The available NC
     * count becomes the matching total, and the total number of connections becomes the
     * advanced-filter total.
     */
    protected ConnectionInventoryResponse createCIResponse(NetworkConnectionBrowserResponse svcRsp, String listType, Boolean includeConnDetails) {
        log.info("createCIResponse() :: STARTS 123"); 
        List<NetworkConnection> conns = svcRsp.getConnections();
        if (conns == null)
            conns = new ArrayList<NetworkConnection>();

        MultiValueMap connDetails = new MultiValueMap();
        Iterator<NetworkConnection> itr = conns.iterator();
        // svcRsp is read from the start, so it must be non-null. Both the server id map and rMap
        // must also be present whenever there are connections, since they are read for each one
        // without a null check.
        MultiValueMap ncIdIntegServerIdMap = svcRsp.getNcIdIntegServerIdMap();
        Map<Long, NetworkConnection> rMap = svcRsp.getrMap();

        while (itr.hasNext()) {
            NetworkConnection nc = itr.next();
            long connid = nc.getId();
            updateNCWithAdditionalData(svcRsp,nc);
            List<Long> value = (List<Long>) ncIdIntegServerIdMap.get(connid);
            // Only the first server id in the list is used. If rMap has no entry for it, the
            // server id is still set, but the server category, rate and protection fields stay
            // unset.
            if (value != null && value.get(0) != null) {
                nc.setServerConnId(value.get(0)); // only the first server id is used
                NetworkConnection value1 = rMap.get(value.get(0));
                if (value1 != null ) {
                    nc.setServerConnectionCategory(value1.getConnectionCategory());
                    nc.setServerConnectionRate(value1.getEffectiveRate());
                    // A server without an ASONprotection parameter gives an empty server
                    // protection type rather than null.
                    if(value1.getConnectionParams() != null && value1.getConnectionParams().get("ASONprotection") != null){
                        nc.setServerProtectionType(value1.getConnectionParams().get("ASONprotection"));
                    }
                    else
                        nc.setServerProtectionType("");
                    // The multi-point server protection type is derived only for a Service whose
                    // server has a display protection type other than 1 and whose server
                    // protection, set just above, is None ignoring case.
                    // Wdm_DisplayProtectionType.from_int then names that code. Every other
                    // connection with a resolved server gets "None".
                    if (nc.getObjectType().equals("Service") && value1.getDisplayProtectionType() != 1
                            && "None".equalsIgnoreCase(nc.getServerProtectionType())) {
                        nc.setMpServerProtectionType(Wdm_DisplayProtectionType.from_int(value1.getDisplayProtectionType()).toString());
                    }
                    else nc.setMpServerProtectionType("None");
                }
            }
            // A connection that carries its own ASONprotection parameter becomes its own SNC: its
            // id, its category and that protection value are copied into the SNC fields.
            if (nc.getConnectionParams() != null && nc.getConnectionParams().get("ASONprotection") != null) {
                nc.setSncConnId(connid);
                nc.setSncConnectionCategory(nc.getConnectionCategory());
                nc.setSncProtectionType(nc.getConnectionParams().get("ASONprotection"));
                log.debug("sncprotection = {} and snc category = {}", nc.getConnectionParams().get("ASONProtection"), nc.getConnectionCategory());
            }

            if (includeConnDetails) {
                connDetails.put(connid, getConnectionDetails(Long.toString(connid)));
            }
        }

        // The supplemental data wraps the whole browser response. The per-connection CM details,
        // empty unless requested, are attached as NC parameters for the mapper.
        SupplementalConnectionData supplData = new SupplementalConnectionData(svcRsp);
        supplData.setNcParams(connDetails);

        ConnectionInventoryResponse ci_rsp = getConnectionInventoryResponse(conns, svcRsp.getTotalAvailableNCs(), supplData, listType, svcRsp.getTotalNumConnections());
        log.info("createCIResponse() :: ENDS",svcRsp.getTotalAvailableNCs());
        return ci_rsp;
    }

    // create respose for a special grid request.. that requires multiple lookups (lookup args plus full listType args)
    protected ConnectionInventoryResponse createCIResponse(NetworkConnectionBrowserResponse svcRsp, String listType, Boolean includeConnDetails, String id) {
        // Variant used when an id must reach the used-ports mapping. It repeats the
        // additional-data and server enrichment of the three-argument version but sets no SNC
        // fields, and it ends in the six-argument getConnectionInventoryResponse.
        List<NetworkConnection> conns = svcRsp.getConnections();
        if (conns == null)
            conns = new ArrayList<NetworkConnection>();

        MultiValueMap connDetails = new MultiValueMap();
        Iterator<NetworkConnection> itr = conns.iterator();
        MultiValueMap ncIdIntegServerIdMap = svcRsp.getNcIdIntegServerIdMap();
        Map<Long, NetworkConnection> rMap = svcRsp.getrMap();

        while (itr.hasNext()) {
            NetworkConnection nc = itr.next();
            long connid = nc.getId();
            updateNCWithAdditionalData(svcRsp,nc);
            List<Long> value = (List<Long>) ncIdIntegServerIdMap.get(connid);
            if (value != null && value.get(0) != null) {
                nc.setServerConnId(value.get(0)); // only the first server id is used
                NetworkConnection value1 = rMap.get(value.get(0));
                if (value1 != null ) {
                    nc.setServerConnectionCategory(value1.getConnectionCategory());
                    nc.setServerConnectionRate(value1.getEffectiveRate());
                    if(value1.getConnectionParams() != null && value1.getConnectionParams().get("ASONprotection") != null){
                        nc.setServerProtectionType(value1.getConnectionParams().get("ASONprotection"));
                    }
                    else
                        nc.setServerProtectionType("");
                    if (nc.getObjectType().equals("Service") && value1.getDisplayProtectionType() != 1
                            && "None".equalsIgnoreCase(nc.getServerProtectionType())) {
                        nc.setMpServerProtectionType(Wdm_DisplayProtectionType.from_int(value1.getDisplayProtectionType()).toString());
                    }
                    else nc.setMpServerProtectionType("None");
                }
            }
            if (includeConnDetails) {
                connDetails.put(connid, getConnectionDetails(Long.toString(connid)));
            }
        }

        SupplementalConnectionData supplData = new SupplementalConnectionData(svcRsp);
        supplData.setNcParams(connDetails);
        return getConnectionInventoryResponse(conns, svcRsp.getTotalAvailableNCs(), supplData, listType, id,svcRsp.getTotalNumConnections());
    }

    /**
     * Only a container of type AdditionalDataNCListContainer updates the connection. A null
     * response or any other container leaves it untouched.
     */
    private void updateNCWithAdditionalData(NetworkConnectionBrowserResponse svcRsp, NetworkConnection nc) {
        if (svcRsp != null && svcRsp.getAdditionalConnectionDataContainer() instanceof AdditionalDataNCListContainer) {
            AdditionalDataNCListContainer c = (AdditionalDataNCListContainer) svcRsp.getAdditionalConnectionDataContainer();
            c.update(nc);
        }
    }

    /**
     * The usual entry point, with no CM detail lookups.
     */
    protected ConnectionInventoryResponse createCIResponse(NetworkConnectionBrowserResponse svcRsp, String listType) {
        return createCIResponse(svcRsp, listType, false);
    }


    /**
     * Takes the list that is already ordered instead of the response's own, and maps it without CM
     * details or the per-connection enrichment of createCIResponse.
     */
    private ConnectionInventoryResponse createCIResponseForServerHierarchy(NetworkConnectionBrowserResponse svcRsp, String listType, List<NetworkConnection> conns) {
        SupplementalConnectionData supplData = new SupplementalConnectionData(svcRsp);
        return getConnectionInventoryResponse(conns, svcRsp.getTotalAvailableNCs(), supplData, listType, svcRsp.getTotalNumConnections());
    }

    /**
     * The id must be numeric. The primary connection is mapped with the all-network list type.
     */
    public ConnectionInventoryResponse getPrimaryNetworkConnectionForId(String id) {
        NetworkConnectionBrowserResponse svcRsp = null;
        svcRsp = getConnectionBrowser().getPrimaryNetworkConnectionForId(Long.valueOf(id));
        return createCIResponse(svcRsp, LIST_ALL_NETWORK);
    }

    /**
     * Public route to the variant that carries an id, with no CM detail lookups. A String third
     * argument selects this overload, while a boolean selects the Boolean one;
     * getUsedPortsConnection calls it with the NPR node id.
     */
    public ConnectionInventoryResponse createCIResponse(NetworkConnectionBrowserResponse svcRsp, String listType, String id) {
        return createCIResponse(svcRsp, listType, false, id);
    }


    /**
     * Never returns normally. The exception is logged at error level with the class name and a
     * "Software failure" text, then thrown again unchanged.
     */
    public ConnectionInventoryResponse handleGenericException(Exception exception, Locale locale) throws Exception {
        StringBuilder dbg = new StringBuilder(500);
        dbg.append(this.getClass().getSimpleName());
        dbg.append(".handleGenericException(");
        dbg.append(exception.getClass().getSimpleName());
        dbg.append(") ** exception - returning error message: ");

        final String i18nMessage = " Software failure: " + exception.toString();

        dbg.append(i18nMessage);
        logger.error("{}", dbg, exception);

        throw exception;
    }

 

    /**
     * Resolves the connection from the port and NE names; connId must be non-null for the equals
     * check, and an empty id skips the lookup and returns an empty response object. Otherwise the
     * connection is fetched, and the LLDP parameter list is appended after the connection items as
     * one extra element, so consumers see a mixed item list. Any exception is logged, and whatever
     * response was assigned so far is returned.
     */
    public ConnectionInventoryResponse retrieveLLDPParameterListByPort(String portName, String neName) {
        LLDPParamResponse lldpParamResponse = new LLDPParamResponse();
        ConnectionInventoryResponse response = new ConnectionInventoryResponse();
        String connId = getConnectionBrowser().getConnectionIdUsingPortName(portName, neName);
        if (!connId.equals("")) {
        try {
            logger.info("Inside retrieveLLTPParameterList");
            List<LLDPParamInfo> lldpparamDetails = null;
            if (StringUtils.isNotBlank(connId)) {
                response = getNetworkConnections(null, connId);
                lldpparamDetails = getConnectionBrowser().getLLDPParamDetails(Long.parseLong(connId));
            }
            if (response != null) {
                List items = response.getItems();
                items.add(lldpparamDetails);
            }
            logger.info("lldpParamResponse{}", lldpParamResponse);
        } catch (Exception ex) {
            logger.error("Generic Exception occured while retrieving the LLDP Param values :", ex);
        }
        }
        return response;
    }


    /**
     * Same as the port-based version, but with a known id. A comma-separated id such as "12,15"
     * still fetches its connections, then parseLong fails and they come back without the LLDP
     * element. Other exceptions likewise leave the last response that was assigned.
     */
    public ConnectionInventoryResponse retrieveLLDPParameterListById(String connId) {
        LLDPParamResponse lldpParamResponse = new LLDPParamResponse();
        ConnectionInventoryResponse response = new ConnectionInventoryResponse();
        try {
            logger.info("Inside retrieveLLTPParameterList");
            response = getNetworkConnections(null, connId);
            List<LLDPParamInfo> lldpparamDetails =  getConnectionBrowser().getLLDPParamDetails(Long.parseLong(connId));
            if (response != null) {
                List items = response.getItems();
                items.add(lldpparamDetails);
            }
            logger.info("lldpParamResponse{}", lldpParamResponse);
        } catch (Exception ex) {
            logger.error("Generic Exception occured while retrieving the LLDP Param values :", ex);
        }
        return response;
    }

    /**
     * Mapping without the content-range header, for callers that need only the objects.
     */
    protected ArrayList<ConnectionObject> getConnectionObjects(List<NetworkConnection> conns, SupplementalConnectionData supplData, String listType) {
        return getConnectionObjectHelper().mapConnectionData(conns, supplData, listType);
    }

    /**
     * Wraps the whole response as supplemental data, as createCIResponse does, but skips its
     * per-connection enrichment.
     */
    protected ArrayList<ConnectionObject> getConnectionObjects(NetworkConnectionBrowserResponse connDataRsp,String listType) {
        List<NetworkConnection> conns = connDataRsp.getConnections();

        SupplementalConnectionData supplData = new SupplementalConnectionData(connDataRsp);

        return getConnectionObjects(conns, supplData, listType);
    }

    /**
     * Expansion used by getEffectiveRateReplacementValueUpdate. Its last entry is OTSIGTunnel
     * itself, so the original token stays in the expanded list.
     */
    static String OTSIG_TUNNEL_PAYLOADS = "100G OTSiG Tunnel,200G OTSiG Tunnel,300G OTSiG Tunnel,400G OTSiG Tunnel,500G OTSiG Tunnel,600G OTSiG Tunnel,OTSIGTunnel"; 
    /**
     * String.replace swaps every occurrence and does not rescan the inserted text. So
     * "ODU4,OTSIGTunnel" becomes ODU4 followed by all seven payload names. A null value, or one
     * without the token, is returned unchanged.
     */
    protected String getEffectiveRateReplacementValueUpdate(String value){
        if(value != null && value.contains("OTSIGTunnel")){
            value = value.replace("OTSIGTunnel" ,OTSIG_TUNNEL_PAYLOADS).toString();
        }
        return value;
    }
    // get ordercircuitid
    public String getNccIdBySinkTpId(String ncId,String tpId) {
        // Returns null when either id is null or no NCC id exists. Otherwise both ids must be
        // numeric.
        if (ncId != null && tpId != null) {
            Long nccId = getConnectionBrowser().getNccIdBySinkTpId(Long.valueOf(ncId), Long.valueOf(tpId));
            if (nccId != null)
                return nccId.toString();
            else
                return null;
        }
        return null;
    }

    // get Broadcast Backbone NCC Id
    public String getBroadcastBackboneNccIdByNcId(String ncId) {
        // A null id or a missing match gives null. Otherwise the id must be numeric.
        if (ncId != null) {
            Long nccId = getConnectionBrowser().getBroadcastBackboneNccIdByNcId(Long.valueOf(ncId));
            if (nccId != null)
                return nccId.toString();
            else
                return null;
        }
        return null;
    }

    // SRG enhancements
    protected ConnectionInventoryResponse modifySRGAffectedClients(String connectId, List<String> newSRGID) {
        // The SRG service applies the new SRG ids and returns the affected client ids, and each of
        // those is then loaded as a connection.
        Set<String> affectedClientsId =  otnAsonSRGService.modifySRGAffectedClients(connectId, newSRGID);
        logger.debug("modifySRGAffectedClientshelper{}",affectedClientsId.size());
        return createCIResponseModifySRG(affectedClientsId);
    }

    /**
     * Builds a response with one entry per affected client id, in the set's iteration order. Each
     * id goes through getNetworkConnections(String), and its exceptions, such as
     * NumberFormatException for a non-numeric id, are caught here. A failed lookup, like an id
     * that resolves to no ConnectionObject, adds a null entry, so the item list can contain nulls.
     */
    protected ConnectionInventoryResponse createCIResponseModifySRG(Set<String> AffectedClientsId) {
        logger.info("Inside createCIResponseModifySRG{}",AffectedClientsId.size());

        List<NetworkConnection> conns = new ArrayList<NetworkConnection>();
        ConnectionInventoryResponse ci_rsp = new ConnectionInventoryResponse();
        List<ConnectionObject> affectedClients = new ArrayList<ConnectionObject>();

        for (String affectedClient : AffectedClientsId) {
            ConnectionObject conn = null;
            ConnectionInventoryResponse ciRsp = null;
            try {
                ciRsp = getNetworkConnections(affectedClient);
            } catch (Exception e) {
                logger.error("Error while getting connection details for SRG affected client", e);
                logger.error("Error while getting connection details for SRG affected client{}", e.getMessage(), e);
            }
            Object obj = null;
            if (null != ciRsp && ciRsp.getItems() != null && ciRsp.getItems().size() > 0) {
                obj = ciRsp.getItems().get(0);
            }
            if (obj instanceof ConnectionObject) {
                conn = (ConnectionObject) obj;
            }
            affectedClients.add(conn);

        }
        ci_rsp.setItems(affectedClients);
        logger.info("beforereturnfromthecreateCIResponseModifySRG{}",affectedClients.size());
        return ci_rsp;
    }
    //Service Power Optimization Enhancements
    @Deprecated
    public ConnectionInventoryResponse getConnectionsWithPwrState(ConnectionInventoryResponse connResp, String pwrState) {

        // Filters an already built response in place by power state. For each power-management
        // record, in record order, the first item with the same numeric id is kept and marked with
        // otcState "true" and the tuning-state enum ordinal as text. Items with no record are
        // dropped, and if the service returns no records the item list becomes empty. Each item id
        // must parse as a long.
        List<ConnectionObject> ConnListFilteredWithPwrState = new ArrayList<ConnectionObject>();
        ConnectionObject connObj = null;
        String otcState = "false";
        String connecTuningState = "";
        List<ConnectionPwrMgt> pwrMgtConnsList = null;

        if (connResp != null && connResp.getItems() != null && !connResp.getItems().isEmpty()) {

            pwrMgtConnsList = pwrMgtDashboardService.getConnectionPwrMgtData(pwrState);

            if (pwrMgtConnsList != null && pwrMgtConnsList.size() > 0) {

                for (int connIdItr = 0; connIdItr < pwrMgtConnsList.size(); connIdItr++) {

                    for (int i = 0; i < connResp.getItems().size(); i++) {
                        connObj = (ConnectionObject) connResp.getItems().get(i);

                        if (!pwrMgtConnsList.get(connIdItr).getConnectionId().equals(Long.parseLong(connObj.getId()))) {
                            continue;
                        } else {
                            ConnListFilteredWithPwrState.add(connObj);
                            otcState = "true";
                            connObj.setOtcState(otcState);

                            connecTuningState = String.valueOf(pwrMgtConnsList.get(connIdItr).getConnecTuningState().ordinal());

                            logger.info("getConnectionsWithPwrState new::{}::{}::{}", pwrMgtConnsList.get(connIdItr),connecTuningState,pwrMgtConnsList.get(connIdItr).getConnectionId());
                            connObj.setConnecTuningState(connecTuningState);
                            break;    
                        }
                    }
                }
            }

            connResp.setItems(ConnListFilteredWithPwrState);

        } 
        return connResp;
    }
    
    /**
     * Builds the result from the power state alone. The record ids are joined with commas and
     * fetched through getNetworkConnections, which uses an ncidlist filter for several ids and a
     * single-connection query for one. Matching items are then marked and ordered as in the
     * deprecated overload. No records gives a new response with an empty item list, and a fetched
     * response without items is returned as it is.
     */
    public ConnectionInventoryResponse getConnectionsWithPwrState( String pwrState) {

    	ConnectionInventoryResponse connResp = null;
        List<ConnectionPwrMgt> pwrMgtConnsList = pwrMgtDashboardService.getConnectionPwrMgtData(pwrState);

        if (pwrMgtConnsList != null && !pwrMgtConnsList.isEmpty()) {
        	
        	String connids = pwrMgtConnsList.stream().map(obj -> String.valueOf(obj.getConnectionId())).collect(Collectors.joining(","));
        	
        	connResp = getNetworkConnections(null, connids);
        	List<ConnectionObject> connListFilteredWithPwrState = null;
            if (connResp != null && connResp.getItems() != null && !connResp.getItems().isEmpty()) {

            	String otcState = "true";
                String connecTuningState = "";
                connListFilteredWithPwrState = new ArrayList<>();
                
                @SuppressWarnings("unchecked")
				List<ConnectionObject> connObjs = (List<ConnectionObject>) connResp.getItems();
                
                for(ConnectionPwrMgt pwrMgt : pwrMgtConnsList) {
                	
                	for(ConnectionObject connObj : connObjs) {
                		
                		if(pwrMgt.getConnectionId().equals(Long.parseLong(connObj.getId()))) {
                			
                			connObj.setOtcState(otcState);
                			// The tuning state is sent as its enum ordinal, so the third constant
                			// is sent as "2". Reordering that enum changes the values clients
                			// receive.
                			connecTuningState = String.valueOf(pwrMgt.getConnecTuningState().ordinal());
                			logger.debug("ConnId {}, TuningState {}", pwrMgt.getConnectionId(), connecTuningState);
                			connObj.setConnecTuningState(connecTuningState);
                			connListFilteredWithPwrState.add(connObj);
                			break;
                		}
                		
                	}
                }
                
                
                connResp.setItems(connListFilteredWithPwrState);
            } 
        } 
        
        if(connResp == null)
        {
            logger.error("pwrMgt filter , connection response is empty.");
        	connResp = new ConnectionInventoryResponse();
        	connResp.setItems(new ArrayList<>());        	
        }
        
        return connResp;
    }

    /**
     * An empty or null connId with an NPR id falls back to the OTN id translation, which can yield
     * "-1" or a comma list. That text is passed unchanged to getYCableDetailsList.
     */
    public ConnectionInventoryResponse getYCablePGList(String connId, String nprTlId){
        if(((connId == null) || connId.isEmpty())&& (nprTlId !=null))
        {
            connId = getOtnConnectionIdFromNprId(nprTlId);
        }
        List<YCablePGInfo> listObjs= getConnectionBrowser().getYCableDetailsList(connId);
        List <YCablePgObject> obj = getConnectionObjectHelper().transformYcablPGsResponse(listObjs);
        ConnectionInventoryResponse ci_rsp = new ConnectionInventoryResponse();
        ci_rsp.setItems(obj);
        return ci_rsp;
    }
    /**
     * Both tip calls are passed straight to the browser; nothing is kept here.
     */
    public ConnectionInventoryResponse tipForTheDay(String appName, String userName){

        List<TipObject> tipObjs= getConnectionBrowser().tipForTheDay(appName, userName);
        ConnectionInventoryResponse ci_rsp = new ConnectionInventoryResponse();
        ci_rsp.setItems(tipObjs);
        return ci_rsp;
    }
    public boolean  validateTipDisplay(String appName, String userName){

        return getConnectionBrowser().validateTipDisplay(appName, userName);
    }
    /**
     * Both MOTN lookups fetch their lists directly from the browser and transform them with
     * ConnectionObjectHelper, skipping createCIResponse and its content-range header.
     */
    public MotnInventoryResponse getMotnWdmConnections() {
        List<NetworkConnection> connList = getConnectionBrowser().getMotnWdmConnections();

        MotnInventoryResponse resp = new MotnInventoryResponse();
        List<MOtnWdmConnection> objList =
                getConnectionObjectHelper().transformMotnConnectionData(connList);
        resp.setItems(objList);
        return resp;
    }
    
    public MotnInventoryResponse getMOtnWdmTCOperationalState() {
        log.trace(" In getMOtnWdmTCOperationalState");
        List<AlarmedNetworkConnectionLite> connList = getConnectionBrowser().getMOtnWdmTCOperationalState();

        MotnInventoryResponse resp = new MotnInventoryResponse();
        List<TandemConnectionModel> objList =
                getConnectionObjectHelper().transformMotnTandemConnectionData(connList);
        resp.setItems(objList);
        log.trace(" In getMOtnWdmTCOperationalState resp {} :: ",resp);
        return resp;
    }

   
    /**
     * The zero-based offset becomes the browser's start number by adding one, so offset 0 with
     * chunk size 100 asks for a chunk of 100 starting at 1. Both arguments must be non-null for
     * the unboxing. The request is new, without populateStandardRequestData. Each trail is
     * converted to a map with Jackson and gets fromNEAndToNE, its A and Z NE names joined with a
     * comma, such as "NE-A,NE-B".
     */
    public List<Map<String,Object>> getAllInfraConnections(Integer offset, Integer chunksize){
        log.trace(" In getAllInfraConnections ");
        ConnectionBrowserRequest req = new ConnectionBrowserRequest();
    	req.setStartNum(offset+1);
    	req.setChunkSize(chunksize);
        ConnectionInventoryResponse connResp = getTrails(req);
        @SuppressWarnings("unchecked")
        List<ConnectionObject> items = (List<ConnectionObject>) connResp.getItems();
        List<Map<String, Object>> resp = new ArrayList<>();
        if(items!=null) {
        	ObjectMapper mapper = new ObjectMapper();
        	for(ConnectionObject item: items) {
        		Map<String, Object> map = mapper.convertValue(item, Map.class);
        		String value = item.getA1NeName() + "," + item.getZ1NeName();
        		map.put("fromNEAndToNE", value);
	            resp.add(map);
	        }
        }
        log.trace(" In getAllInfraConnections resp {} :: ",resp);
        return resp;
    }

    /**
     * Same paging as getAllInfraConnections, but keeps only trails whose layer rate is not OS and
     * whose effective rate contains OTU or equals OTSIGTunnel, ignoring case. Each kept map is
     * flattened by copying the entries of its pmParamsMap to the top level, so pmParamsMap must
     * convert to a map. A PM key equal to an existing field name overwrites that field.
     */
    public List<Map<String,Object>> getAllChannels(Integer offset, Integer chunksize){
        log.trace(" In getAllChannels ");
        ConnectionBrowserRequest req = new ConnectionBrowserRequest();
    	req.setStartNum(offset+1);
    	req.setChunkSize(chunksize);
        ConnectionInventoryResponse connResp = getTrails(req);
        log.info("ConnectionInventory Resp:{}", connResp);
        @SuppressWarnings("unchecked")
		List<ConnectionObject> items = (List<ConnectionObject>) connResp.getItems();
        List<Map<String, Object>> resp = new ArrayList<>();
        if(items!=null) {
        	ObjectMapper mapper = new ObjectMapper();
        	for(ConnectionObject item: items) {
                if(!"OS".equalsIgnoreCase(item.getLayerRate()) && (item.getEffectiveRate().contains("OTU") || "OTSIGTunnel".equalsIgnoreCase(item.getEffectiveRate()))) {
                    Map<String, Object> map = mapper.convertValue(item, Map.class);
                log.trace("getAllChannels pmParams map: {}",map.get("pmParamsMap"));
                    map.putAll((Map<? extends String, ?>) map.get("pmParamsMap"));
                    String lineModeValue = item.getLineModeProfileDescription();
                    // Only OTSiG tunnels with a non-empty line-mode description get the FEC type
                    // and container type derived from that description; a description of five
                    // words or fewer has no FEC word and keeps the connection's FEC type.
                    if(!lineModeValue.isEmpty() && "OTSIGTunnel".equalsIgnoreCase(item.getEffectiveRate())) {
                        List<String> extractedList = extractTransmissionParams(item.getLineModeProfileDescription());
                        if (extractedList.size() > 1) {
                            map.put("fecType", extractedList.get(1));
                        }
                        // The container type is the OTU type with every letter T replaced by D, so
                        // OTUC4 becomes ODUC4.
                        map.put("containerType", item.getOtutype().replace("T","D"));
                    }
                resp.add(map);
            }
	        }
	    }
        log.trace(" In getAllChannels resp {} :: ",resp);
	    return resp;
    }
    private List<String> extractTransmissionParams(String lineModeProfileDesc){
	    String[] parts = lineModeProfileDesc.split("\\s+");
        List<String> extractedList = new ArrayList<>();
        for (int position : extractPositions) {
            // Builds a list from the whitespace-separated words of the line-mode profile
            // description. Position 0 adds word 0. Position 5 adds up to three entries in this
            // order: word 6 when word 5 is "with" and word 6 exists, then word 5 with commas
            // removed, then word 5 unchanged. For example, "A b c d e F, g" gives [A, F, F,], so
            // index 1, which getAllChannels reads as the FEC type, is the comma-free word 5.
            if (position < parts.length) {
                // For a description whose sixth word is "with", such as "A b c d e with X", the
                // list becomes [A, X, with, with], so getAllChannels reads X as the FEC type.
                if(position == 5 && "with".equalsIgnoreCase(parts[position]) && parts.length > 6){
                    extractedList.add(parts[6]);
                }
                if(position == 5){
                    extractedList.add(parts[5].replace(",",""));
                } 
                extractedList.add(parts[position]);
            } 
        }
        return extractedList;
    }     

    /**
     * Same paging and pmParamsMap flattening as getAllChannels, but over paths and without a rate
     * filter. fromNEAndToNE here joins the A and Z node names rather than the NE names.
     */
    public List<Map<String,Object>> getAllServiceConnections(Integer offset, Integer chunksize){

        log.trace(" In getAllServiceConnections ");
        ConnectionBrowserRequest req = new ConnectionBrowserRequest();
    	req.setStartNum(offset+1);
    	req.setChunkSize(chunksize);
        ConnectionInventoryResponse connResp = getPaths(req);
        @SuppressWarnings("unchecked")
        List<ConnectionObject> items = (List<ConnectionObject>) connResp.getItems();
        List<Map<String, Object>> resp = new ArrayList<>();
        if(items!=null) {
        	ObjectMapper mapper = new ObjectMapper();
        	for(ConnectionObject item: items) {
	            Map<String, Object> map = mapper.convertValue(item, Map.class);
                log.trace("getAllServiceConnections pmParams map: {}",map.get("pmParamsMap"));
                map.putAll((Map<? extends String, ?>) map.get("pmParamsMap"));
	            String value = item.getA1NodeName() + "," + item.getZ1NodeName();
	            map.put("fromNEAndToNE", value);
	            resp.add(map);
	        }
        }
        log.trace(" In getAllServiceConnections resp {} :: ",resp);
        return resp;
    }
    
	
	/**
	 * Passes the id as a Long straight to the browser.
	 */
	@Override
	public Map<String, String> getConnInfoForRenameConnection(Long id) {
		return getConnectionBrowser().getConnInfoForRenameConnection(id);
	}
	
}
