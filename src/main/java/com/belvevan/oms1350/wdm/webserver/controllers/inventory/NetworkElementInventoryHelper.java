/*
 * Serves network element inventory requests for the web controllers: NE listing, custom profile
 * queries, per-profile connection and NE lookups, and pack replacement calls. NE listing runs
 * list_common → findNEs → generateRequest → invokeServiceMethod against the injected NEBrowser,
 * then maps the results to NeObject and can filter them by label. Custom profile queries pass a
 * filter map and a Range header through NEFilterSupoortHelper to get a where clause and page
 * values, which go to the NEBrowserDao together with any profile or NE id.
 * getNetworkConnectionsByIProfileId filters the ConnectionInventoryController's trail list in
 * memory. getNetworkElementsByIProfileId joins DAO rows with NE details fetched from a sibling
 * REST endpoint through GenericService, matching them on the WDM node handle. The instance keeps
 * no per-request state: it holds injected collaborators, plus the static useFakeDataOnly flag
 * shared by all instances.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory;

import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.ason.webserver.controllers.WrappedRequest;
import com.belvevan.oms1350.wdm.appserver.dao.ne.NEBrowserDao;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowser;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne.NEBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.CustomProfileData;
import com.belvevan.oms1350.wdm.common.model.NEProfileData;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;
import com.belvevan.oms1350.wdm.rest.model.NeObject;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.ConnectionInventoryController;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.ConnectionInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.NetworkElementInventoryResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.NEObjectHelper;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.nfmt.model.PackSwapReqInfo;
import com.nokia.oms1350.otn.ason.nml.entities.Ne;
import com.nokia.oms1350.otn.reqMgr.model.PackSwapOperationIntf;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.context.annotation.Lazy;

@Component
public class NetworkElementInventoryHelper {
    /**
     * Named logger for the NE browser path; generateRequest passes it into each NEBrowserRequest,
     * so the browser call can log under the same name.
     */
    protected static final Logger logger = LoggerFactory.getLogger("NetworkElementInventory");
    /**
     * Class-named logger used by the custom profile, connection and profile-NE methods.
     */
    private static final org.slf4j.Logger log = LoggerFactory.getLogger(NetworkElementInventoryHelper.class);

    /**
     * Set by Spring through setBrowser; findNEs reads it through getNEBrowser on every call.
     */
    NEBrowser browser;
    /**
     * Used by every custom profile query and by the connection count lookup; injected through the
     * qualified setter below rather than on the field.
     */
    NEBrowserDao nEBrowserDao;
    @Autowired
    @Lazy
    private ConnectionInventoryController connectionInventoryController;
    /**
     * Turns the caller's filter maps and Range headers into the where clause and page values that
     * the DAO methods take.
     */
    @Autowired
    private NEFilterSupoortHelper nefsh;

    public NEBrowserDao getnEBrowserDao() {
        return nEBrowserDao;
    }

    /**
     * The qualifier selects the bean named otnNeBrowserDao, so this DAO is used even when other
     * NEBrowserDao beans exist.
     */
    @Autowired
    @Qualifier("otnNeBrowserDao")
    public void setnEBrowserDao(NEBrowserDao nEBrowserDao) {
        this.nEBrowserDao = nEBrowserDao;
    }


    /*Helper Method to get Http servlet request from Request Context Holder*/
    protected HttpServletRequest getHttpRequest() {
        // The cast below assumes servlet-backed request attributes; a RequestAttributes of any
        // other kind would throw ClassCastException instead of yielding null.
        RequestAttributes attr = RequestContextHolder.getRequestAttributes();
        HttpServletRequest httpRequest = null;
        if (attr != null) {
            // The request is read from the current thread only. When no request is bound
            // to the current thread, null is returned.
            httpRequest = ((ServletRequestAttributes) attr).getRequest();
        }
        return httpRequest;
    }

    // when true, findNEs returns an empty list without querying the browser
    static boolean useFakeDataOnly = false;
    /**
     * Forwards a wrapped copy of the incoming request; getNetworkElementsByIProfileId uses it to
     * call the NE listing endpoint and reads the JSON body from the returned entity.
     */
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;

    /**
     * Pack-swap backend; the three pack replacement methods below only forward to it.
     */
    @Autowired
    PackSwapOperationIntf packSwapService;

    /**
     * Builds 100 NetworkElement objects, each made with the no-argument constructor and nothing
     * else set.
     */
    private List<NetworkElement> createFakeData() {
        ArrayList<NetworkElement> items = new ArrayList<NetworkElement>();
        for (int i = 0; i < 100; ++i) {
            NetworkElement item = new NetworkElement();
            items.add(item);
        }
        return items;
    }

    /**
     * Resolves which NE id to query: id wins over otherId, and when both are null the request
     * carries no NE id, so the browser lists all NEs.
     */
    private List<NetworkElement> findNEs(HttpServletRequest httpRequest,
                                         String id, long newRequestId, String otherId) {
        // Starts empty so the fake-data branch can return it directly.
        List<NetworkElement> list = new ArrayList<NetworkElement>();
        // httpRequest must be non-null: the URL is read before the fake-data check, so a null
        // request throws even when the flag is set.
        String url = httpRequest.getRequestURL().toString();
        logger.debug("ALarmsInventoryController.findAlarmss(): URL = {}", url);
        // With the static flag set, callers get an empty list and the browser is never called.
        if (useFakeDataOnly) {
            return list;
        }

        NEBrowser browser = getNEBrowser();

        // Example: id=null, otherId="42" gives a request with NeId 42; id="7", otherId="42" gives
        // NeId 7. A non-numeric id fails in Long.valueOf here, outside the try below, so it
        // surfaces as NumberFormatException rather than as the wrapped IllegalStateException.
        NEBrowserRequest req = generateRequest(httpRequest, newRequestId,
                id != null ? id : otherId);
        try {
            // Any Throwable thrown by the browser is rethrown, so the caller gets an error rather
            // than an empty list.
            NEBrowserResponse rsp = invokeServiceMethod(browser, req);
            // The browser's list replaces the empty one created above and is returned as is.
            list = rsp.getNeList();

        } catch (Throwable e) {
            // Catching Throwable wraps Errors as well as exceptions, and the original is kept as
            // the cause.
            throw new IllegalStateException("NE browser request failed", e);
        }
        return list;
    }

    /**
     * Returns the injected browser; it is null until setBrowser has run.
     */
    public NEBrowser getNEBrowser() {
        return this.browser;

    }

    /**
     * Copies the caller's remote address, host and user from the servlet request; getRemoteUser is
     * null when the request is not authenticated. The NE id is set only when otherId is non-null,
     * and that presence is what invokeServiceMethod checks.
     */
    private NEBrowserRequest generateRequest(HttpServletRequest httpRequest, long newRequestId, String otherId) {
        NEBrowserRequest req = new NEBrowserRequest();
        req.setClientLocation(httpRequest.getRemoteAddr());
        req.setClientName(httpRequest.getRemoteHost());
        req.setClientUser(httpRequest.getRemoteUser());
        req.setRequestId(newRequestId);
        req.setLog(logger);
        if (otherId != null) {
            req.setNeId(Long.valueOf(otherId));
        }
        return req;
    }

    /**
     * Entry point for NE listing: fetch through findNEs, map to NeObject, then filter by label if
     * one is given. Exceptions from findNEs, such as wrapped browser failures or a bad id,
     * propagate out unchanged.
     */
    public NetworkElementInventoryResponse list_common(
            HttpServletRequest request, HttpServletResponse response,
            String id, String label,
            long newRequestId, String otherId) {

        List<NetworkElement> list = findNEs(request, id, newRequestId, otherId);
        //
        // Convert the raw NetworkElement object into an RESTful NeObject model
        //

        NEObjectHelper objHelper = new NEObjectHelper();
        // Mapping runs over the whole list before filtering, so the label filter compares the GUI
        // labels of the mapped NeObject items.
        List<NeObject> mappedList = objHelper.mapData(list);

        List<NeObject> filteredmapList = new ArrayList<>();

        NetworkElementInventoryResponse rsp = new NetworkElementInventoryResponse();
        // A null label skips filtering and returns every mapped NE. A non-null label keeps only
        // matches that ignore case, e.g. "node-a" keeps an NE labelled "NODE-A". No match gives an
        // empty item list, not an error.
        if (label != null) {

            for (NeObject ne : mappedList) {
                String nelabel = ne.getGuiLabel();
                if (nelabel.equalsIgnoreCase(label)) {
                    filteredmapList.add(ne);
                }
            }


            rsp.setItems(filteredmapList);
            return rsp;
        }

        rsp.setItems(mappedList);
        return rsp;
    }

    /**
     * Dispatch depends only on whether the request carries an NE id: a single-NE lookup when it is
     * set, the full listing otherwise.
     */
    private NEBrowserResponse invokeServiceMethod(NEBrowser browser,
                                                  NEBrowserRequest req) {
        //
        // Call the actual API method and return the results
        //
        if (req.getNeId() != null) {
            return browser.getNetworkElementById(req);
        }
        return browser.getAllNetworkElements(req);
    }

    /**
     * Setter injection with no qualifier, so Spring needs one matching NEBrowser candidate, or a
     * primary one, to fill it.
     */
    @Autowired
    public void setBrowser(NEBrowser browserIn) {
        this.browser = browserIn;
    }


    /**
     * Hands a newly created PackSwapReqInfo, with no fields set here, and the user name to
     * setCardSwap. It always returns null, so callers get no response object from this method.
     */
    public NetworkElementInventoryResponse configurePackReplacment(String neId, String packList, String userName) {

        PackSwapReqInfo req = new PackSwapReqInfo();

        packSwapService.setCardSwap(req, userName);

        return null;
    }

    /**
     * neId must be a decimal long: Long.valueOf throws NumberFormatException on null or
     * non-numeric input, before the service is called. Like the other pack methods, it returns
     * null.
     */
    public NetworkElementInventoryResponse activatePackReplacment(String neId, String packList, String userName) {
        PackSwapReqInfo req = new PackSwapReqInfo();
        Long id = Long.valueOf(neId);
        packSwapService.activateCardSwap(id, req, userName);
        return null;
    }

    /**
     * Same pattern as configurePackReplacment: a fresh request and the user name go to
     * cancelCardSwap, and the result is always null.
     */
    public NetworkElementInventoryResponse cancelPackReplacment(String neId, String packList, String userName) {
        PackSwapReqInfo req = new PackSwapReqInfo();
        packSwapService.cancelCardSwap(req, userName);
        return null;
    }


    /***
     * Method to fetch List of Custom Profiles
     * Parameters: rangeHeader : Range : 0-99 indicates pagination of data
     * additionalFilters : Map of fiter data from request body , example : {nprComponentNEId:123456}
     * @return NetworkElementInventoryResponse
     */
    public NetworkElementInventoryResponse getAllCustomProfiles(String rangeHeader, Map<String, String> additionalFilters) {
        log.debug("in getAllCustomProfiles of helper class");
        NetworkElementInventoryResponse neip = new NetworkElementInventoryResponse();
        // Filters pass through two steps: the raw map is first turned into GUI filter parameters,
        // and those are built into the where clause string the DAO takes.
        Map<String, String> guiFilterParams = nefsh.createGuiFilterParamMap(additionalFilters);

        String whereClause = nefsh.buildWhereClause(guiFilterParams);

        //Convert Range header to Limit and offset numbers
        int[] paginationClause = nefsh.buildPaginationClause(rangeHeader);
        // Index 0 is used as the page number and index 1 as the chunk size; the same two values go
        // to the DAO and are echoed into the response.
        int pageNum = paginationClause[0];
        int chunkSize = paginationClause[1];
        List<CustomProfileData> cpdList = nEBrowserDao.getAllCustomProfilesFromDB(paginationClause[0], paginationClause[1], whereClause);
        // An empty page returns the bare response, with no items, status, page values or total
        // set.
        if (cpdList.size() == 0) {
            return neip;
        }
        neip.setItems(cpdList);
        neip.setStatus("SUCCESS");
        neip.setCurrentPage(pageNum);
        neip.setChunkSize(chunkSize);
        // setting total records based on total count present in DAO.
        neip.setTotalRecords(cpdList.get(0).getTotalRecords());
        return neip;
    }


    /**
     * Method to fetch Custom Profile data by  Passing IProfileID of a specific Custom Profile.
     *
     * @param iProfileId
     * @return
     */
    public NetworkElementInventoryResponse getCustomProfileByIProfileId(int iProfileId) {
        log.debug("in getAllCustomProfiles of helper class");
        NetworkElementInventoryResponse neip = new NetworkElementInventoryResponse();
        // DAO rows are returned directly as items; no status, paging or total is set, and an empty
        // list is passed through as it is.
        List<CustomProfileData> cpdList = nEBrowserDao.getCustomProfileFromDB(iProfileId);

        neip.setItems(cpdList);
        return neip;
    }


    /**
     * Method to fetch list of Custom profiles for specified NE NodeId
     * @param rangeHeader
     * @param additionalFilters
     * @param nprComponentNeid
     * @return
     */
    public NetworkElementInventoryResponse getCustomProfilesByNEID(String rangeHeader, Map<String, String> additionalFilters, int nprComponentNeid) {
        // Same flow as getAllCustomProfiles, with nprComponentNeid passed to the DAO next to the
        // where clause, so the map filters narrow the results further.
        log.debug("in getCustomProfilesByNEID of helper class");
        NetworkElementInventoryResponse neip = new NetworkElementInventoryResponse();
        Map<String, String> guiFilterParams = nefsh.createGuiFilterParamMap(additionalFilters);

        String whereClause = nefsh.buildWhereClause(guiFilterParams);

        //Convert Range header to Limit and offset numbers
        int[] paginationClause = nefsh.buildPaginationClause(rangeHeader);
        int pageNum = paginationClause[0];
        int chunkSize = paginationClause[1];
        List<CustomProfileData> cpdList = nEBrowserDao.getCustomProfilesByNEIDfromDB(paginationClause[0], paginationClause[1], whereClause, nprComponentNeid);
        // As in getAllCustomProfiles, an empty page returns the bare response with nothing set.
        if (cpdList.size() == 0) {
            return neip;
        }
        neip.setItems(cpdList);
        log.debug("response size {} ", cpdList.size());
        neip.setStatus("SUCCESS");
        neip.setCurrentPage(pageNum);
        neip.setChunkSize(chunkSize);
        // setting total records based on total count present in DAO.
        neip.setTotalRecords(cpdList.get(0).getTotalRecords());
        return neip;
    }


/*
 * Based on IProfileId of custom profile, network connections list can be fetched using getNetworkConnectionsByIProfileId() method.
 */

    public NetworkElementInventoryResponse getNetworkConnectionsByIProfileId(int iProfileId, String ne, String nprNe, String nprNode, String rate, String guiLabel, String connectionAlias,
                                                                             String connectionAlias2, String a1NodeName, String z1NodeName, String effectiveRate, String operationalState, String olcState, String discrepancyString,
                                                                             String state, String stepState, String displayProtectionType, String serviceState, String npaUserLabel, String connectionType, String lastParam, String alarmState, String orderType,
                                                                             String orderNumber, String alarmEnabling, String category, String TCMEnabled, String TCMASAPEnabled, String provisionableWavekey, String receivedDate,
                                                                             String serverAlmState, String nmlASAPName, String pm15min, String pm24hour, String lineModeProfile, String payloadRate, String fecType, String phaseEncoding,
                                                                             String clOtuType, String txShape, String additionalConfiguration, String zaProfileId, String zaTxShape, String zaAdditionalConfiguration, String a1PortName,
                                                                             String z1PortName, String a1NeName, String z1NeName, String reservationState, String diversityGroupName, String diversityGroupOperState, String pwrState,
                                                                             String accessCtrlDomain, String createdByUser, String modifiedBy, String modifiedDate, String sort, String capacity, String labelName, String customerName,
                                                                             String linkUtilRatio, String currentlinkUtilRatio, String overlaplinkUtilRatio, String rangeHeader) {

        // Lists trails through the connection controller with every given filter except
        // rangeHeader, then keeps in memory only the connections whose line mode profile id equals
        // iProfileId and whose effective rate is OTSIGTunnel.
        log.debug("In getNetworkConnectionsByIProfileId of helper class");
        NetworkElementInventoryResponse neip = new NetworkElementInventoryResponse();
        List<ConnectionObject> filteredCoList = new ArrayList<>();
        // The page values are only echoed into the response; the filtered list below is not sliced
        // by them.
        int[] paginationClause = nefsh.buildPaginationClause(rangeHeader);
        int pageNum = paginationClause[0];
        int chunkSize = paginationClause[1];
        long ncCountByProfileId = 0L;

        try {
            // effectiveRate reaches the controller here with the caller's value, before it is
            // overwritten below for the in-memory match.
            ConnectionInventoryResponse cir = connectionInventoryController.listTrailsByFilters(ne, nprNe, nprNode, rate, guiLabel, connectionAlias, connectionAlias2, a1NodeName, z1NodeName, effectiveRate, operationalState, olcState, discrepancyString, state,
                    stepState, displayProtectionType, serviceState, npaUserLabel, connectionType, lastParam, alarmState, orderType, orderNumber, alarmEnabling, category, TCMEnabled, TCMASAPEnabled, provisionableWavekey, receivedDate, serverAlmState, nmlASAPName,
                    pm15min, pm24hour, lineModeProfile, payloadRate, fecType, phaseEncoding, clOtuType, txShape, additionalConfiguration, zaProfileId, zaTxShape, zaAdditionalConfiguration, a1PortName, z1PortName, a1NeName, z1NeName, reservationState,
                    diversityGroupName, diversityGroupOperState, pwrState, accessCtrlDomain, createdByUser, modifiedBy, modifiedDate, sort, capacity, labelName, customerName, linkUtilRatio, currentlinkUtilRatio, overlaplinkUtilRatio);

            // A null response or null items skip the filter and fall through to the SUCCESS block
            // with an empty list and a total of 0.
            if (cir != null && cir.getItems() != null) {
                // Unchecked cast: the items are taken to be ConnectionObject instances; any other
                // element type fails with ClassCastException in the loop, and the catch below
                // turns that into the bare response.
                List<ConnectionObject> coList = (List<ConnectionObject>) cir.getItems();
                log.debug("Found connection objects: {}", coList.size());


                // Convert int profileId to string
                String profileIdStr = String.valueOf(iProfileId);
                log.debug("ProfileId to match: {}", profileIdStr);
                // From here the match uses the fixed rate OTSIGTunnel, compared case-sensitively,
                // whatever rate the caller sent.
                effectiveRate = "OTSIGTunnel";

                // Example: iProfileId 42 keeps a connection with line mode profile id "42" and
                // effective rate "OTSIGTunnel", but drops one with rate "otsigtunnel" or profile
                // id "042"; connections with either field null are dropped before comparing.
                for (ConnectionObject co : coList) {

                    // Validate non-null values before comparison
                    if (co.getLineModeProfileId() != null && profileIdStr.equalsIgnoreCase(co.getLineModeProfileId()) &&
                            co.getEffectiveRate() != null && effectiveRate.equals(co.getEffectiveRate())) {
                        filteredCoList.add(co);
                    }
                }

                // No match returns the bare response without status; at least one match triggers
                // one more DAO call for the total.
                if (filteredCoList.isEmpty()) {
                    return neip;

                } else {

                    // Get the total connection count for a given profile
                    ncCountByProfileId = nEBrowserDao.getNetworkConnectionCountByProfileIdAndRate(iProfileId);

                }


            }
        } catch (Exception e) {
            // Any exception, whether from the controller call, the cast or the count query, is
            // logged and yields the bare response with no status.
            log.error("Unexpected error: {}", e.getMessage(), e);
            return neip;
        }

        neip.setStatus("SUCCESS");
        neip.setCurrentPage(pageNum);
        neip.setChunkSize(chunkSize);
        // The total is the DAO count for the profile, not the size of the filtered list, so it can
        // differ from the number of items returned.
        neip.setTotalRecords(ncCountByProfileId);
        neip.setItems(filteredCoList); // Use the filtered list


        return neip;
    }


    /***
     * Method to fetch list of NEProfileData based on client request like iProfileId, generic filters and pagination range header.
     * range: 0-99
     * additionalFilters Map<String,String> nprComponentNeid: 123456
     * @return NetworkElementInventoryResponse
     */
    public NetworkElementInventoryResponse getNetworkElementsByIProfileId(String rangeHeader, Map<String, String> additionalFilters, int iProfileId) {
        // Joins DAO profile rows with NE details: the DAO supplies a page of rows with NE handles
        // and profile ids, the NE endpoint supplies the NE attributes, and rows whose handle has
        // no matching NE are dropped.
        NetworkElementInventoryResponse neip = new NetworkElementInventoryResponse();
        log.debug("in getCustomProfilesByIProfileId of helper class");
        Map<String, String> guiFilterParams = nefsh.createGuiFilterParamMap(additionalFilters);

        String whereClause = nefsh.buildWhereClause(guiFilterParams);

        //Convert Range header to Limit and offset numbers
        int[] paginationClause = nefsh.buildPaginationClause(rangeHeader);
        int pageNum = paginationClause[0];
        int chunkSize = paginationClause[1];
        // The DAO query runs outside the try, so a DAO exception propagates to the caller, while
        // failures in the NE fetch below are only logged.
        List<NEProfileData> customProfilesList = nEBrowserDao.getNetworkElementsByIProfileIdfromDB(paginationClause[0], paginationClause[1], whereClause, iProfileId);
        List<NEProfileData> finalCustomProfilesList = new ArrayList<>();

        List<Ne> neList = new ArrayList<>();
        Map<Long, Ne> neMap = new HashMap<>();
        try {
            if (!customProfilesList.isEmpty()) {
                //Call UnifiedAsonNe API to get node details.
                HttpServletRequest request = getHttpRequest();
                // Example: URI /app/otn/profiles/3 gives parts[0] = /app/, so the target becomes
                // /app/npr/UnifiedAsonNE. Everything from the first "otn" on is dropped, and a URI
                // without "otn" keeps its whole path as the prefix.
                String[] parts = request.getRequestURI().split("otn");
                StringBuilder sb = new StringBuilder();
                sb = sb.append(parts[0]).append("npr/UnifiedAsonNE");
                log.debug("sb: {}", sb);

                // Only the URI is changed on the wrapper before the GET goes through the generic
                // service.
                WrappedRequest wrapp = new WrappedRequest(request);
                wrapp.setModifiedURI(sb.toString());
                ResponseEntity<String> neResponseEntity = otnAsonGenericService.get(wrapp);
                String neResponse = neResponseEntity.getBody();
                ObjectMapper mapper = new ObjectMapper();
                // The body must be a JSON array of Ne; anything else throws and is caught below.
                // Arrays.asList gives a fixed-size list backed by the parsed array.
                neList = Arrays.asList(mapper.readValue(neResponse, Ne[].class));
                log.debug("neList: {}", neList);

                if (neList.size() > 0) {
                    // Keyed by WDM node handle; if two NEs share a handle, the later one in the
                    // response replaces the earlier.
                    for (Ne neTemp : neList) {
                        neMap.put(neTemp.getWdmNodeHandle(), neTemp);
                    }
                    log.debug("nemap size: {}", neMap.size());

                    // Output follows DAO row order. Example: rows with handles 10, 20 and 30 and
                    // NEs with handles 10 and 30 give two entries, 10 then 30.
                    for (NEProfileData nepd : customProfilesList) {
                        Long handle = nepd.getHandle();

                        if (neMap.containsKey(handle)) {
                            Ne ne = neMap.get(handle);
                            NEProfileData nepdResp = mapNeToNEProfileData(ne);
                            // The mapped NE carries no profile id of its own, so the DAO row's
                            // profile id is copied in to tie each result to its row.
                            nepdResp.setNeProfileId(nepd.getNeProfileId());
                            log.debug("NeProfileId(): {}", nepd.getNeProfileId());
                            finalCustomProfilesList.add(nepdResp);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception in the loop leaves finalCustomProfilesList holding the entries added
            // before it, and those are still returned below with SUCCESS status.
            log.error("Unexpected error while fetching list of NEs Exception Message:{} Exception:{}", e.getMessage(), e);
        }

        // With no matched rows the bare response is returned, without status or paging.
        if (finalCustomProfilesList.size() == 0) {

            return neip;
        }
        neip.setStatus("SUCCESS");
        neip.setCurrentPage(pageNum);
        neip.setChunkSize(chunkSize);

        if (!finalCustomProfilesList.isEmpty()) {
            // The total is taken from the first DAO row. This holds because the DAO repeats
            // the same overall count on every row of a page.
            neip.setTotalRecords(customProfilesList.get(0).getTotalRecords());
        } else {
            neip.setTotalRecords(0L);
        }

        neip.setItems(finalCustomProfilesList);
        log.debug("neip.getItems size: {}", neip.getItems().size());
        return neip;
    }

    /**
     * Copies the NE attributes field by field into a fresh NEProfileData; anything not set here,
     * such as the profile id, stays at its default unless the caller sets it.
     */
    private NEProfileData mapNeToNEProfileData(Ne ne) {
        NEProfileData nepd = new NEProfileData();
        nepd.setAccessModule(ne.getAccessModule());
        nepd.setAccessModule(ne.getAccessModule());
        nepd.setAlarmStatus(ne.getAlarmStatus());
        nepd.setAlarmSyntesis(ne.getAlarmSyntesis());
        nepd.setAlarmsEnabled(ne.getAlarmsEnabled());
        nepd.setAlarmsEnabledLP(ne.getAlarmsEnabledLP());
        nepd.setAlignAct(ne.getAlignAct());
        nepd.setAlignActPend(ne.getAlignActPend());
        nepd.setAlrAligned(ne.getAlrAligned());
        nepd.setAlrAlignment(ne.getAlrAlignment());
        nepd.setAsonCtrPlaneType(ne.getAsonCtrPlaneType());
        nepd.setAssignSt(ne.getAssignSt());
        nepd.setAssociatedNode(ne.getAssociatedNode());
        nepd.setAssociatedNodeId(ne.getAssociatedNodeId());
        nepd.setAutoAlarmSyncro(ne.getAutoAlarmSyncro());
        nepd.setAvailableCapNum(ne.getAvailableCapNum());
        nepd.setcTAccessStatus(ne.getcTAccessStatus());
        nepd.setComments(ne.getComments());
        nepd.setCommunicationState(ne.getCommunicationState());
        nepd.setConfDownldSt(ne.getConfDownldSt());
        nepd.setConfMismatchObjsCount(ne.getConfMismatchObjsCount());
        nepd.setConfType(ne.getConfType());
        nepd.setConsistPhase(ne.getConsistPhase());
        nepd.setConsistSt(ne.getConsistSt());
        nepd.setControlPlaneStatus(ne.getControlPlaneStatus());
        nepd.setCreationDate(ne.getCreationDate());
        nepd.setNeCreationDate(ne.getNeCreationDate());
        nepd.setModifiedDate(ne.getModifiedDate());
        nepd.setNeModifiedDate(ne.getNeModifiedDate());
        nepd.setModifiedBy(ne.getModifiedBy());
        nepd.setDbModByCT(ne.getDbModByCT());
        nepd.setEmlDomId(ne.getEmlDomId());
        nepd.setEmlNeId(ne.getEmlNeId());
        nepd.setEmlNeType(ne.getEmlNeType());
        nepd.setEthSupported(ne.getEthSupported());
        nepd.setFailToAlignObjsCount(ne.getFailToAlignObjsCount());
        nepd.setFdnMapper(ne.getFdnMapper());
        nepd.setFdnMapperNum(ne.getFdnMapperNum());
        nepd.setIpAddress(ne.getIpAddress());
        nepd.setIsPrimaryNE(ne.getIsPrimaryNE());
        nepd.setMainNTPAddress(ne.getMainNTPAddress());
        nepd.setManagedInterfaces(ne.getManagedInterfaces());
        nepd.setManagerList(ne.getManagerList());
        nepd.setMibAlignmentState(ne.getMibAlignmentState());
        nepd.setNadString(ne.getNadString());
        nepd.setNamingMask(ne.getNamingMask());
        nepd.setNeAlignment(ne.getNeAlignment());
        nepd.setSystemMode(ne.getSystemMode());
        nepd.setNeCommProb(ne.getNeCommProb());
        nepd.setNeFamily(ne.getNeFamily());
        nepd.setId(ne.getId());
        // The class name is a fixed string here, not copied from the Ne.
        nepd.setClassName("nes_cep");
        nepd.setNeNotEmlAligned(ne.getNeNotEmlAligned());
        nepd.setNeSubType(ne.getNeSubType());
        nepd.setNeType(ne.getNeType());
        nepd.setNotAlignObjsCount(ne.getNotAlignObjsCount());
        nepd.setNtpEnabled(ne.getNtpEnabled());
        nepd.setNtpReachabilityStatus(ne.getNtpReachabilityStatus());
        nepd.setQuarantineState(ne.getQuarantineState());
        nepd.setOtnConfDownldSt(ne.getOtnConfDownldSt());
        nepd.setPartnerNEGroupId(ne.getPartnerNEGroupId());
        nepd.setPartnerNEIP(ne.getPartnerNEIP());
        nepd.setPartnerNEId(ne.getPartnerNEId());
        nepd.setPdhSupported(ne.getPdhSupported());
        nepd.setPmMisalignment(ne.getPmMisalignment());
        nepd.setPrimLogin(ne.getPrimLogin());
        nepd.setPrimaryOperationalState(ne.getPrimaryOperationalState());
        nepd.setProductName(ne.getProductName());
        nepd.setNodeType(ne.getNodeType());
        nepd.setRadioSupported(ne.getRadioSupported());
        nepd.setReachable(ne.getReachable());
        nepd.setResetSt(ne.getResetSt());
        nepd.setSdhSupported(ne.getSdhSupported());
        nepd.setSecondaryAddress(ne.getSecondaryAddress());
        nepd.setSecondaryOpState(ne.getSecondaryOpState());
        nepd.setSecurComm(ne.getSecurComm());
        nepd.setShortProductName(ne.getShortProductName());
        nepd.setSiteName(ne.getSiteName());
        nepd.setSnmpVersion(ne.getSnmpVersion());
        nepd.setSnmpv3AuthMethod(ne.getSnmpv3AuthMethod());
        nepd.setSnmpv3PrivMethod(ne.getSnmpv3PrivMethod());
        nepd.setSnmpv3SecLevel(ne.getSnmpv3SecLevel());
        nepd.setSnmpv3UsmUser(ne.getSnmpv3UsmUser());
        nepd.setsnmpTrapNotification(ne.getsnmpTrapNotification());
        nepd.setSonetSupported(ne.getSonetSupported());
        nepd.setSpareNTPAddress(ne.getSpareNTPAddress());
        nepd.setSsh2PublicKeyFile(ne.getSsh2PublicKeyFile());
        nepd.setSsh2User(ne.getSsh2User());
        nepd.setSupervisionState(ne.getSupervisionState());
        nepd.setSupportedConnectId(ne.getSupportedConnectId());
        nepd.setTid(ne.getTid());
        nepd.setTraffAffectNotAlignCount(ne.getTraffAffectNotAlignCount());
        nepd.setTsdImVersion(ne.getTsdImVersion());
        nepd.setUploadSt(ne.getUploadSt());
        nepd.setGuiLabel(ne.getGuiLabel());
        nepd.setVersion(ne.getVersion());
        nepd.setWdmManagement(ne.getWdmManagement());
        nepd.setWdmSupported(ne.getWdmSupported());
        nepd.setWrkSt(ne.getWrkSt());
        nepd.setAson_controlPlaneDomain(ne.getAson_controlPlaneDomain());
        nepd.setNeNativeName(ne.getNeNativeName());
        nepd.setBoards(ne.getBoards());
        nepd.setSyncProtocol(ne.getSyncProtocol());
        nepd.setNeState(ne.getNeState());
        nepd.setNewCommunicationState(ne.getNewCommunicationState());
        nepd.setNewSupervisionState(ne.getNewSupervisionState());
        nepd.setAlignmentState(ne.getAlignmentState());
        nepd.setLastSupervisionTime(ne.getLastSupervisionTime());
        nepd.setLastAlignmentTime(ne.getLastAlignmentTime());
        nepd.setGranularCommState(ne.getGranularCommStates());
        nepd.setGranularAlignmentState(ne.getGranularAlignmentStates());
        nepd.setGranularCommunicationStates(ne.getGranularCommunicationStates());
        nepd.setSecondaryIpAddress(ne.getSecondaryIpAddress());
        nepd.setAutoState(ne.getAutoState());
        nepd.setFloor(ne.getFloor());
        nepd.setLatitude(ne.getLatitude());
        nepd.setLongitude(ne.getLongitude());
        nepd.setTimeZoneMismatch(ne.getTimeZoneMismatch());
        nepd.setPowerConsumption(ne.getPowerConsumption());
        nepd.setPowerConsumptionLevel(ne.getPowerConsumptionLevel());
        nepd.setPowerAdminState(ne.getPowerAdminState());
        nepd.setactualRelease(ne.getactualRelease());
        nepd.setConfigNeStatus(ne.getConfigNeStatus());
        nepd.setenergyEfficiency(ne.getenergyEfficiency());
        // The handle is copied too, so each result still carries the key it was matched on against
        // the DAO row.
        nepd.setWdmNodeHandle(ne.getWdmNodeHandle());

        return nepd;
    }


}
