/*
 * Serves paged browse requests for network-connection paths and answers each with a response that
 * bundles the connections with their network elements, alarm states, parameters, endpoint data,
 * related server connections and protection data. getAllPaths turns the request's named filter
 * into SQL fragment strings, pages through the DAO, and hands the page to the private
 * getAllPathsWithDetail, which runs the follow-up queries and merges the results into each
 * connection. When getPerfTest() is positive, getALLPaths runs instead: it builds an id query from
 * the filter and passes the ids to populateNcDetails. The DAO and maxRows are the shared state,
 * and the DAO must be injected before any browse call.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import com.belvevan.oms1350.wdm.appserver.connections.DO.NCAlarmState;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCConnParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCParams;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCPmStatus;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.utils.db.ListToMapConverter;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.CmDataBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.CmDataBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.NetworkConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.common.model.AsapData;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.Connection;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.map.MultiValueMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PathBrowser extends NetworkConnectionBrowser
{
    /**
     * Static logger used only for the time-of-day messages around the server-id lookups in the
     * private detail method; the other methods pick a logger on each call.
     */
    static final Logger mlogger = org.slf4j.LoggerFactory.getLogger(PathBrowser.class);

    /**
     * Page size used whenever a request gives a chunk size of zero or less; the detail methods
     * also compare the total count against the resulting chunk size.
     */
    private int maxRows = 15000;

    /**
     * Every query in this class goes through this DAO, so it must be set through the setter before
     * any browse method runs, or the first DAO call fails with a NullPointerException.
     */
    private ConnectionBrowserDAO connBrowserDao;

    @Override
    public ConnectionBrowserDAO getConnBrowserDao()
    {
        return connBrowserDao;
    }

    @Override
    public void setConnBrowserDao(ConnectionBrowserDAO connBrowserDao)
    {
        this.connBrowserDao = connBrowserDao;
    }

    @Override
    public int getMaxRows()
    {
        return maxRows;
    }

    @Override
    public void setMaxRows(int maxRows)
    {
        this.maxRows = maxRows;
    }

    @Override
    public NetworkConnectionBrowserResponse getAllPaths(ConnectionBrowserRequest req)
    {
        // Picks the tracer first, then the request's own logger, then a class logger, so lg is
        // never null below.
        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = req.getLog();
            if (lg == null) {
                lg = LoggerFactory.getLogger(this.getClass());
            }
        }

        // A positive perf-test setting sends the whole request down the id-query route, which
        // ignores the four fragment strings built below.
        if (getPerfTest() > 0) {
            return getALLPaths(req);
        }
        lg.info("Frank: getAllPaths called");
        NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();

        List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();
        int startNum = req.getStartNum();
        int chunkSize = req.getChunkSize();
        NamedFilter namedFilter = new NamedFilter();
        // namedFilter now holds the request's filter, which may be null; the check below handles
        // that before any fragment is built.
        namedFilter = req.getNamedFilter();
        // filter String that will be used in WHERE clause of select query
        // which will return list of trailIds
        String neFilter = "";
        String ncFilter = "";
        String otherFilter = "";
        String soFilter = "";
        // With no filter, or an empty filter map, all four fragments stay empty strings and the
        // DAO receives no extra conditions.
        if (namedFilter != null && namedFilter.getFilterMap().size() > 0) {
            neFilter = constructNeFilterForNc(namedFilter);
            ncFilter = constructNcFilter(namedFilter);
            otherFilter = constructMoreFilter(namedFilter);
            soFilter = constructServiceOrderFilter(namedFilter);
        }
        // Example: chunk size 0 with the default maxRows gives 15000. After this step the else
        // branch can only be reached if maxRows was set to zero or less.
        if (chunkSize <= 0) {
            chunkSize = maxRows;
        }
        if (chunkSize > 0) {
            // Paging here is 1-based, so a start of 0 is treated as the first row.
            if (startNum == 0)
                startNum = 1;
            lg.info("Accessing Dao getAllPathsWithPagingInChunks() with ncFilter: {} and neFilter:{}", ncFilter, neFilter);
            // Only one extra fragment reaches the DAO: otherFilter wins over soFilter, and
            // soFilter is passed only when otherFilter is empty.
            if (otherFilter != null && otherFilter.length() > 0)
                ncList = connBrowserDao.getAllPathsWithPagingInChunks(ncFilter, neFilter, startNum, chunkSize, otherFilter);
            else if (soFilter != null && soFilter.length() > 0)
                ncList = connBrowserDao.getAllPathsWithPagingInChunks(ncFilter, neFilter, startNum, chunkSize, soFilter);
            else
                ncList = connBrowserDao.getAllPathsWithPagingInChunks(ncFilter, neFilter, startNum, chunkSize);
            lg.info("getAllPathsWithPagingInChunks() with filter completed");
            // An empty page returns just the header with status 11 and skips every detail query.
            if (ncList == null || ncList.size() <= 0) {
                resp.addRequestHeader(req).addCompletionStatus(11);
                return resp;
            }
            // The same ncFilter and neFilter are passed on so the total count in the detail step
            // uses the page's NC and NE criteria.
            resp = getAllPathsWithDetail(req, ncFilter, neFilter, ncList);
            return resp;
        } else {
            lg.error("should not be here! getAllPaths() with wrong startNum: {} chunkSize:{}", startNum, chunkSize);
            resp.addRequestHeader(req).addCompletionStatus(12);
            return resp;
        }

    }

    @Override
    public NetworkConnectionBrowserResponse getALLPaths(ConnectionBrowserRequest req)
    {
        // This route logs to the DB logger, or to a class logger if none is set; it never uses the
        // request's own logger.
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        lg.info("Frank: getAllPaths called");
        NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();

        List<Long> ncIdList = new ArrayList<Long>();
        int startNum = req.getStartNum();
        int chunkSize = req.getChunkSize();
        NamedFilter namedFilter = new NamedFilter();
        namedFilter = req.getNamedFilter();
        // Calls the request's filter directly, so this route needs a non-null named filter in the
        // request.
        req.getNamedFilter().setAdditionalData(super.getWdmDaoFactory().ncListAdditionalDataContainer());

        String getNcIdSql = "";
        if (chunkSize <= 0) {
            chunkSize = maxRows;
        }
        if (chunkSize > 0) {
            // Adds the object-type condition before the SQL is generated, so only rows of that
            // type are selected for the page.
            namedFilter.addFilter("ncobjecttype", "Service");
            lg.info("Frank: generateSqlGettingNCIdFromFilters called");
            // startNum - 1 turns the 1-based request position into a zero-based offset; a start of
            // 1 becomes offset 0.
            getNcIdSql = generateSqlGettingNCIdFromFilters(namedFilter, startNum - 1, chunkSize);
            lg.info("Frank: generateSqlGettingNCIdFromFilters completed and about to call getIdsFromQuery.");
            ncIdList = connBrowserDao.getIdsFromQuery(getNcIdSql);
            lg.info("getIdsFromQuery() with filter completed, ncIdList {}", ncIdList);
            // A non-empty id list is filled into resp by populateNcDetails and returned as is; an
            // empty or null list gives status 11.
            if (ncIdList != null && ncIdList.size() > 0) {
                req.getNamedFilter().addFilter("ncobjecttype", "Service");
                populateNcDetails(resp, req, ncIdList);
                return resp;
            }
            resp.addRequestHeader(req).addCompletionStatus(11);
            return resp;
        } else {
            lg.error("should not be here! getAllPaths() with wrong startNum: {} chunkSize:{}", startNum, chunkSize);
            resp.addRequestHeader(req).addCompletionStatus(12);
            return resp;
        }
    }

    /**
     * Builds a full response from a list of connection ids. It loads the connections, NE data,
     * path and CP alarm states, parameters, SDH usage and the TP data of all four endpoints,
     * merges them into each connection, then adds the paging total, ASON protection parameters,
     * per-connection parameters and OTN PSE data for protected connections.
     */
    public NetworkConnectionBrowserResponse getAllPathsWithDetail(ConnectionBrowserRequest req, NamedFilter namedFilter, List<Long> ncIdList)
    {
        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
        List<BasicNetworkElement> neList = new ArrayList<BasicNetworkElement>();
        List<NCAlarmState> ncAlmList = new ArrayList<NCAlarmState>();
        List<NCPmStatus> ncPmList = new ArrayList<NCPmStatus>();
        List<NCParams> ncpList = new ArrayList<NCParams>();
        List<Long> sdhUsedNcIdList = new ArrayList<Long>();
        List<TPData> tpDataList = new ArrayList<TPData>();

        lg.info("Frank: getNetworkConnections  with ncIdList called");

        // The connections are loaded with the request's filter, while the total count further down
        // is built from the namedFilter argument.
        List<NetworkConnection> ncList = connBrowserDao.getNetworkConnections(ncIdList, req.getNamedFilter());
        lg.info("Frank: getNetworkConnections  with ncIdList completed");
        Set<Long> ncIdSet = new HashSet<Long>();
        // Copying the ids into a set means a duplicated id is queried only once in the set-based
        // lookups.
        ncIdSet.addAll(ncIdList);
        neList = connBrowserDao.getNEDataForAllPaths(ncIdSet);
        lg.info("getAllNEData with ncIdSet completed");
        List<AsapData> asapDataList = connBrowserDao.getAllAsapData();
        ncAlmList.addAll(connBrowserDao.getAllPathsAlarmState(ncIdSet));
        lg.info("getAllPathsAlarmState with ncIdSet completed");

        Set<Long> cpSet = getCPsFromNCList(ncList);
        if (cpSet != null && cpSet.size() > 0) {
            // CP alarm states go into the same list as the path alarm states, so both end up in
            // the one alarm map that the merge step reads by connection id.
            ncAlmList.addAll(connBrowserDao.getAllCPAlarmState(cpSet));
        }
        lg.info("getAllPathsAlarmState added cp alarms completed");
        ncpList = connBrowserDao.getAllPathsParameters(ncIdSet);
        lg.info("getAllTrailsParams with filter completed");
        // The SDH-used id list is not limited to this page; the merge step flags only ids that are
        // present in ncMap.
        sdhUsedNcIdList = connBrowserDao.getNcIdsUsedBySdh();
        lg.debug("getNcIdsUsedBySdh completed");
        // get tp data of all end points
        lg.info("Frank: move getting TP Data here");
        // Collects the A1, Z1, A2 and Z2 endpoint TP ids of every connection into a set, so an
        // endpoint shared by several connections is fetched once. Each connection needs non-null
        // TP data for all four ends.
        HashSet<Long> tpIdSet = new HashSet<Long>();
        List<Long> tpIdList = new ArrayList<Long>();
        ncList.forEach((nc) -> {
            tpIdSet.add(nc.getA1TPData().getTpId());
            tpIdSet.add(nc.getZ1TPData().getTpId());
            tpIdSet.add(nc.getA2TPData().getTpId());
            tpIdSet.add(nc.getZ2TPData().getTpId());
        });
        tpIdList.addAll(tpIdSet);
        tpDataList = connBrowserDao.getBasicTPDataFromTpIds(tpIdList);
        lg.info("Frank: getBasicTPDataFromTpIds completed");
        lg.info("Retrieved {} trail-records", ncList.size());
        lg.info("Retrieved {} ne-records", neList.size());
        lg.info("Retrieved {} asap-records", asapDataList.size());
        lg.info("Retrieved {} alm-records", ncAlmList.size());
        lg.info("Retrieved {} pm-records", ncPmList.size());
        lg.info("Retrieved {} ncp-records", ncpList.size());
        lg.info("Retrieved {} sdhUsedNc-records", sdhUsedNcIdList.size());
        LinkedHashMap<Long, NetworkConnection> ncMap = ListToMapConverter.convert(ncList);
        LinkedHashMap<Long, BasicNetworkElement> neMap = ListToMapConverter.convert(neList);
        LinkedHashMap<Long, String> asapMap = generateMapFromListOfAsap(asapDataList);
        LinkedHashMap<Long, NCAlarmState> ncAlmMap = ListToMapConverter.convert(ncAlmList);
        LinkedHashMap<Long, NCPmStatus> ncPmMap = ListToMapConverter.convert(ncPmList);
        LinkedHashMap<Long, NCParams> ncpMap = ListToMapConverter.convert(ncpList);
        LinkedHashMap<Long, TPData> tpDataMap = new LinkedHashMap<Long, TPData>();
        // Keyed by TP id; if two records share an id, the later one replaces the earlier.
        tpDataList.forEach((tpd) -> tpDataMap.put(tpd.getTpId(), tpd));

        lg.info("About to MergeData:  ");
        // Merges TP data rather than NE data into each connection, and flags the connections that
        // SDH uses.
        mergeToPathData(ncMap, tpDataMap, ncAlmMap, ncPmMap, ncpMap, sdhUsedNcIdList);
        lg.info("Done MergeData");
        resp.addRequestHeader(req).addCompletionStatus((ncList == null) ? 12 : 11);

        // get total available NC for paging
        int chunkSize = req.getChunkSize();
        int totalAvailableNCs = 0;
        lg.info("Frank: gettign total count here");
        // The count query comes from the same named filter, without paging, so it counts every
        // matching connection.
        String sqlForNcCount = generateSqlGettingNcCountFromFilters(namedFilter);
        totalAvailableNCs = connBrowserDao.getCountFromQuery(sqlForNcCount);
        lg.info("Frank: getting total count completed");
        lg.info("The totalAvailableNCs is {}", totalAvailableNCs);
        lg.info("The chunk size is {}", chunkSize);
        lg.info("The maxRows is ={}", maxRows);

        if (chunkSize <= 0) {
            chunkSize = maxRows;
        }
        lg.info("The new chunk size is {}", chunkSize);

        // A count below the chunk size means everything fits on one page, so the page size is
        // reported instead. Example: chunk 100, count 40, page of 38 gives 38; a count of 500 with
        // chunk 100 is reported as 500.
        if (totalAvailableNCs < chunkSize) {
            totalAvailableNCs = ncList.size();
            lg.info("The new totalAvailableNCs is {}", totalAvailableNCs);
        }

        // Only connections whose category is 5, 10, 11, 15 or 18 are sent to the ASON protection
        // lookup.
        List<Long> asonNcIdList = ncList.stream()
                .filter(x -> x.getConnectionCategory() == 5 || x.getConnectionCategory() == 10 || x.getConnectionCategory() == 15
                        || x.getConnectionCategory() == 18 || x.getConnectionCategory() == 11)
                .map(Connection::getId).collect(Collectors.toList());

        List<NCConnParams> ncConnParamList = new ArrayList<NCConnParams>();
        ncConnParamList.addAll(connBrowserDao.getAsonProtectionAsConnParam(asonNcIdList));

        // Attaches each fetched connection parameter to its connection in ncMap before the maps
        // are added to the response.
        mergeConnParamToNcMap(ncMap, ncConnParamList);

        List<NameStrVal> paramList = connBrowserDao.getParametersOfNcs(ncIdSet);
        lg.info("getParametersOfNcs completed");
        for (NetworkConnection nc : ncList) {
            // Each connection gets the whole parameter list and picks its own entries from it
            // inside addNcParams.
            addNcParams(nc, paramList);
        }

        resp.addConnections(ncList).addConnectionMap(ncMap).addNetworkElements(neMap).addAsapMap(asapMap).setTotalAvailableNCs(totalAvailableNCs);

        lg.debug("ncList after merge: {}", ncList);
        Set<Long> protNcSet = getProtNcsFromNCList(ncList);
        List<OtnPSEData> psedList = new ArrayList<OtnPSEData>();
        // PSE data is queried only when some connection is protected; otherwise an empty list is
        // still converted and attached, so the response always carries the PSE map.
        if ((protNcSet != null) && protNcSet.size() > 0) {
            psedList.addAll(connBrowserDao.getAllOtnPSEData(protNcSet));
            lg.info("getAllOtnPSEData completed");
        }
        // Converting List to MulatiValueMap
        MultiValueMap otnPSEDataMap = generateMapFromListOfPSEData(psedList);
        resp.addNcOtnPSEDataMap(otnPSEDataMap);
        return resp;
    }

    /**
     * Completes a page of connections already fetched by getAllPaths. It merges NE data instead of
     * TP data, counts matches with the same NC and NE fragments, and adds the server connections
     * related to the page together with their ASON protection parameters.
     */
    private NetworkConnectionBrowserResponse getAllPathsWithDetail(ConnectionBrowserRequest req, String ncFilter, String neFilter,
            List<NetworkConnection> ncList)
    {
        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            lg = req.getLog();
            if (lg == null) {
                lg = LoggerFactory.getLogger(this.getClass());
            }
        }

        NetworkConnectionBrowserResponse resp = new NetworkConnectionBrowserResponse();
        List<BasicNetworkElement> neList = new ArrayList<BasicNetworkElement>();
        List<NCAlarmState> ncAlmList = new ArrayList<NCAlarmState>();
        List<NCPmStatus> ncPmList = new ArrayList<NCPmStatus>();
        List<NCParams> ncpList = new ArrayList<NCParams>();
        List<Long> sdhUsedNcIdList = new ArrayList<Long>();
        List<NCConnParams> ncConnParamList = new ArrayList<NCConnParams>();
        Set<Long> ncIdSet = new HashSet<Long>();
        // The id set comes from the page as fetched and is used by every set-based query,
        // including the parameter lookup near the end.
        for (int i = 0; i < ncList.size(); i++) {
            ncIdSet.add(ncList.get(i).getId());
        }
        neList = connBrowserDao.getNEDataForAllPaths(ncIdSet);
        lg.info("getAllNEData with ncIdSet completed");
        List<AsapData> asapDataList = connBrowserDao.getAllAsapData();
        ncAlmList.addAll(connBrowserDao.getAllPathsAlarmState(ncIdSet));
        lg.info("getAllPathsAlarmState with ncIdSet completed");

        // CP alarm handling
        Set<Long> cpSet = getCPsFromNCList(ncList);
        if (cpSet != null && cpSet.size() > 0) {
            ncAlmList.addAll(connBrowserDao.getAllCPAlarmState(cpSet));
        }
        lg.info("getAllPathsAlarmState added CP alarms completed");
        ncpList = connBrowserDao.getAllPathsParameters(ncIdSet);
        lg.info("getAllPathsParams with ncIdSet completed");
        sdhUsedNcIdList = connBrowserDao.getNcIdsUsedBySdh();
        lg.debug("getNcIdsUsedBySdh completed");
        lg.info("Retrieved {} path-records", ncList.size());
        lg.info("Retrieved {} ne-records", neList.size());
        lg.info("Retrieved {} asap-records", asapDataList.size());
        lg.info("Retrieved {} alm-records", ncAlmList.size());
        lg.info("Retrieved {} pm-records", ncPmList.size());
        lg.info("Retrieved {} ncp-records", ncpList.size());
        lg.info("Retrieved {} sdhUsedNc-records", sdhUsedNcIdList.size());
        // The list is swapped for its display form before the maps are built, so the merges, the
        // server lookup and the response all use the display list, while ncIdSet still holds the
        // ids of the fetched page.
        ncList = getNetworkConnectionListForDisplay(ncList);
        LinkedHashMap<Long, NetworkConnection> ncMap = ListToMapConverter.convert(ncList);
        LinkedHashMap<Long, BasicNetworkElement> neMap = ListToMapConverter.convert(neList);
        LinkedHashMap<Long, String> asapMap = generateMapFromListOfAsap(asapDataList);
        LinkedHashMap<Long, NCAlarmState> ncAlmMap = ListToMapConverter.convert(ncAlmList);
        LinkedHashMap<Long, NCPmStatus> ncPmMap = ListToMapConverter.convert(ncPmList);
        LinkedHashMap<Long, NCParams> ncpMap = ListToMapConverter.convert(ncpList);
        lg.info("About to MergePathData");
        // This overload passes the whole NE map to each connection, which looks up its own
        // elements, and then flags the SDH-used ids.
        mergePathData(ncMap, neMap, ncAlmMap, ncPmMap, ncpMap, sdhUsedNcIdList);
        lg.info("Done MergePathData");
        // Always status 11 here, because getAllPaths returns before this point when the page is
        // empty.
        resp.addRequestHeader(req).addCompletionStatus(11);

        // get total available NC for paging
        int chunkSize = req.getChunkSize();
        int totalAvailableNCs = 0;
        // The count uses only the NC and NE fragments; the other and service-order fragments are
        // not applied to it.
        totalAvailableNCs = connBrowserDao.getCountOfPathWithFilter(ncFilter, neFilter);
        lg.info("The totalAvailableNCs is {}", totalAvailableNCs);
        lg.info("The chunk size is {}", chunkSize);
        lg.info("The maxRows is ={}", maxRows);

        if (chunkSize <= 0) {
            chunkSize = maxRows;
        }
        lg.info("The new chunk size is {}", chunkSize);

        if (totalAvailableNCs < chunkSize) {
            totalAvailableNCs = ncList.size();
            lg.info("The new totalAvailableNCs is {}", totalAvailableNCs);
        }
        // get ncIdIntegServerIdMap

        List<Long> serviceNcIds = new ArrayList<Long>();
        for (NetworkConnection nc : ncList) {
            serviceNcIds.add(nc.getId());
        }
        if (serviceNcIds != null && serviceNcIds.size() > 0) {
            // Time-of-day stamps with milliseconds, logged before and after each lookup so its
            // duration shows in the log.
            String startTimeStamp13 = new SimpleDateFormat("HHmmssSSS").format(Calendar.getInstance().getTime());
            mlogger.info("FRANK: before call getNcIdIntegServerIdMap at: {}", startTimeStamp13);
            // Multi-value map from a connection id to its server ids. values() on the commons
            // MultiValueMap flattens every key's values, so a server shared by two connections
            // appears twice in serverIds.
            MultiValueMap ncIdIntegServerIdMap = connBrowserDao.getNcIdIntegServerIdMap(serviceNcIds);
            String startTimeStamp13_2 = new SimpleDateFormat("HHmmssSSS").format(Calendar.getInstance().getTime());
            mlogger.info("FRANK: after call getNcIdIntegServerIdMap at: {}", startTimeStamp13_2);
            if (ncIdIntegServerIdMap != null && ncIdIntegServerIdMap.size() > 0) {
                List<Long> serverIds = new ArrayList<Long>();
                for (Object v : ncIdIntegServerIdMap.values()) {
                    serverIds.add((Long) v);
                }

                if (serverIds != null && serverIds.size() > 0) {
                    // get root NCs
                    String startTimeStamp14 = new SimpleDateFormat("HHmmssSSS").format(Calendar.getInstance().getTime());
                    mlogger.info("FRANK: before getAllNetwrokConnections call at: {}", startTimeStamp14);
                    List<NetworkConnection> rConnections = connBrowserDao.getAllNetworkConnections(serverIds);
                    String startTimeStamp15 = new SimpleDateFormat("HHmmssSSS").format(Calendar.getInstance().getTime());
                    mlogger.info("FRANK before getAsonProtectionAsConnParam query call at: {}", startTimeStamp15);
                    // ncConnParamList is still empty at this point, so it holds only the
                    // protection parameters of the server connections.
                    ncConnParamList.addAll(connBrowserDao.getAsonProtectionAsConnParam(serverIds));
                    String startTimeStamp16 = new SimpleDateFormat("HHmmssSSS").format(Calendar.getInstance().getTime());
                    mlogger.info("FRANK after  getAsonProtectionAsConnParam call at: {}", startTimeStamp16);

                    lg.info("getAsonProtectionAsConnParam with serverIds completed");
                    // The id map and the related-connection map are added to the response only
                    // when at least one server connection comes back.
                    if (rConnections != null && rConnections.size() > 0) {
                        LinkedHashMap<Long, NetworkConnection> rMap = ListToMapConverter.convert(rConnections);
                        // add the connections to response
                        if (rMap != null && rMap.size() > 0) {
                            mergeConnParamToNcMap(rMap, ncConnParamList);
                            resp.addNcIdIntegServerIdMap(ncIdIntegServerIdMap).addRelationConnectionMap(rMap);
                        }
                    }
                }
            }
        }
        // Parameters are fetched for the ids of the page as fetched, not for the display list.
        List<NameStrVal> paramList = connBrowserDao.getParametersOfNcs(ncIdSet);

        lg.info("getParametersOfNcs completed");
        for (NetworkConnection nc : ncList) {
            addNcParams(nc, paramList);
        }

        resp.addConnections(ncList).addConnectionMap(ncMap).addNetworkElements(neMap).addAsapMap(asapMap).setTotalAvailableNCs(totalAvailableNCs);

        lg.debug("ncList after merge: {}", ncList);
        Set<Long> protNcSet = getProtNcsFromNCList(ncList);
        List<OtnPSEData> psedList = new ArrayList<OtnPSEData>();
        if ((protNcSet != null) && protNcSet.size() > 0) {
            psedList.addAll(connBrowserDao.getAllOtnPSEData(protNcSet));
            lg.info("getAllOtnPSEData completed");
        }
        // Converting List to MulatiValueMap
        MultiValueMap otnPSEDataMap = generateMapFromListOfPSEData(psedList);
        resp.addNcOtnPSEDataMap(otnPSEDataMap);
        return resp;
    }

    private void mergePathData(LinkedHashMap<Long, NetworkConnection> ncMap, LinkedHashMap<Long, NCAlarmState> ncAlmMap, LinkedHashMap<Long, NCPmStatus> ncPmMap,
            LinkedHashMap<Long, NCParams> ncpMap, List<Long> sdhUsedNcIdList)
    {
        if (ncMap == null) {
            return;
        }
        for (Map.Entry<Long, NetworkConnection> entry : ncMap.entrySet()) {
            mergeAlmDataToNC(entry.getValue(), ((ncAlmMap != null) ? ncAlmMap.get(entry.getKey()) : null));
            mergePmDataToNC(entry.getValue(), ((ncPmMap != null) ? ncPmMap.get(entry.getKey()) : null));
            mergeParamDataToNC(entry.getValue(), ((ncpMap != null) ? ncpMap.get(entry.getKey()) : null));
        }

        for (int i = 0; i < sdhUsedNcIdList.size(); i++) {
            Long ncIdUsedBySdh = sdhUsedNcIdList.get(i);
            NetworkConnection nc = ncMap.get(ncIdUsedBySdh);
            if (nc != null) {
                nc.setIsUsedInSdh(true);
            }
        }
    }

    /**
     * Applies NE, alarm, PM and parameter data to each connection by its id, then flags SDH use.
     * sdhUsedNcIdList must not be null. Example: with the list [7, 99] and only 7 in ncMap, only
     * connection 7 is flagged.
     */
    private void mergePathData(LinkedHashMap<Long, NetworkConnection> ncMap, LinkedHashMap<Long, BasicNetworkElement> neMap, LinkedHashMap<Long, NCAlarmState> ncAlmMap,
            LinkedHashMap<Long, NCPmStatus> ncPmMap, LinkedHashMap<Long, NCParams> ncpMap, List<Long> sdhUsedNcIdList)
    {
        if (ncMap == null) {
            return;
        }
        for (Map.Entry<Long, NetworkConnection> entry : ncMap.entrySet()) {
            mergeNeDataToNC(entry.getValue(), ((neMap != null) ? neMap : null));
            mergeAlmDataToNC(entry.getValue(), ((ncAlmMap != null) ? ncAlmMap.get(entry.getKey()) : null));
            mergePmDataToNC(entry.getValue(), ((ncPmMap != null) ? ncPmMap.get(entry.getKey()) : null));
            mergeParamDataToNC(entry.getValue(), ((ncpMap != null) ? ncpMap.get(entry.getKey()) : null));
        }

        for (int i = 0; i < sdhUsedNcIdList.size(); i++) {
            Long ncIdUsedBySdh = sdhUsedNcIdList.get(i);
            NetworkConnection nc = ncMap.get(ncIdUsedBySdh);
            if (nc != null) {
                nc.setIsUsedInSdh(true);
            }
        }
    }

    /**
     * Same steps as the NE variant, but each connection receives the TP-data map so it can resolve
     * its endpoint TP records.
     */
    private void mergeToPathData(LinkedHashMap<Long, NetworkConnection> ncMap, LinkedHashMap<Long, TPData> tpDataMap, LinkedHashMap<Long, NCAlarmState> ncAlmMap,
            LinkedHashMap<Long, NCPmStatus> ncPmMap, LinkedHashMap<Long, NCParams> ncpMap, List<Long> sdhUsedNcIdList)
    {
        if (ncMap == null) {
            return;
        }
        for (Map.Entry<Long, NetworkConnection> entry : ncMap.entrySet()) {
            mergeTpDataToNC(entry.getValue(), ((tpDataMap != null) ? tpDataMap : null));
            mergeAlmDataToNC(entry.getValue(), ((ncAlmMap != null) ? ncAlmMap.get(entry.getKey()) : null));
            mergePmDataToNC(entry.getValue(), ((ncPmMap != null) ? ncPmMap.get(entry.getKey()) : null));
            mergeParamDataToNC(entry.getValue(), ((ncpMap != null) ? ncpMap.get(entry.getKey()) : null));
        }

        for (int i = 0; i < sdhUsedNcIdList.size(); i++) {
            Long ncIdUsedBySdh = sdhUsedNcIdList.get(i);
            NetworkConnection nc = ncMap.get(ncIdUsedBySdh);
            if (nc != null) {
                nc.setIsUsedInSdh(true);
            }
        }
    }

    /**
     * Builds the NE part of a WHERE clause. Ids come from the first non-empty of nprnodeidlist,
     * nprneidlist and neidlist, and a nodename filter replaces whichever was found. The resulting
     * clause matches either end of ncc or ncc2. Source and sink node names add separate ANDed
     * conditions. The filter's getFilterValueString must not return null for the three id keys.
     */
    @Override
    public String constructNeFilterForNc(NamedFilter filter)
    {
        Logger lg = LogHolder.getTracer();
        if (lg == null) {
            // Falls back to a logger named "Service" when no tracer is set.
            lg = LoggerFactory.getLogger("Service");
        }

        lg.debug("constructNeFilterForNc() begin. Req= {}", filter);

        String filterStr = "";
        String neIdsStr = null;
        if (!filter.getFilterValueString("nprnodeidlist").isEmpty()) {
            neIdsStr = getConnBrowserDao().getOtnNeIdsStrFromNPRNodeIds(filter.getFilterValueString("nprnodeidlist"));
        } else if (!filter.getFilterValueString("nprneidlist").isEmpty()) {
            neIdsStr = getConnBrowserDao().getOtnNeIdsStrFromNPRNeIds(filter.getFilterValueString("nprneidlist"));
        } else if (!filter.getFilterValueString("neidlist").isEmpty()) {
            // Each neidlist token is parsed as a long before it goes into the SQL text; a
            // non-numeric token throws NumberFormatException.
            neIdsStr = toNumericIdList(filter.getFilterValueString("neidlist"));
        }

        String nodeName = filter.getFilterValueString("nodename");
        if (nodeName != null && nodeName.length() > 0) {
            // single quotes are doubled so the name stays a SQL literal
            String wherer = " UPPER(name) like UPPER('" + nodeName.replace('*', '%').replace("'", "''") + "') \n";
            NamedFilter cmFilter = new NamedFilter();
            CmDataBrowserRequest cmReq = new CmDataBrowserRequest();
            cmFilter.addFilter("tablenamelist", "NODE");
            cmFilter.addFilter("whereclause", wherer);
            // Looks the names up through the CM data browser against the NODE table and joins the
            // returned ids with commas; when that yields an empty string, no NE clause is added at
            // all.
            cmReq.setRequestType(5);
            cmReq.setNamedFilter(cmFilter);
            CmDataBrowserResponse cmResp = getCmData(cmReq);
            List<Object> ids = cmResp.getoList();
            neIdsStr = UsefulUtil.Stringify(ids, false, ",");
        }

        if (neIdsStr != null && neIdsStr.length() > 0) {
            if (filterStr.length() > 0)
                filterStr += " AND ";
            // Example: ids "3,8" produce one clause that tests both source and sink NE of ncc and
            // ncc2 against (3,8).
            filterStr += " ( ncc.srcneid in ( " + neIdsStr + " ) or ncc.sinkneid in ( " + neIdsStr + " )"
                    + "  or ncc2.srcneid in ( " + neIdsStr + " ) or ncc2.sinkneid in ( " + neIdsStr + " ) ) ";
        }

        String srcNodeName = filter.getFilterValueString("srcnodename");
        if (srcNodeName != null && srcNodeName.length() > 0) {
            String wherer = " UPPER(name) like UPPER('" + srcNodeName.replace('*', '%').replace("'", "''") + "') \n";
            // Looks the NODE ids up directly through the DAO. Reusing neIdsStr is harmless because
            // the NE clause has already been appended.
            List<Long> ids = connBrowserDao.getIdsOfAnyTable("NODE", wherer);
            neIdsStr = UsefulUtil.Stringify(ids, false, ",");
            if (filterStr.length() > 0)
                filterStr += " AND ";
            // No matching node gives " 1 = 0 ", which makes the whole filter match nothing rather
            // than dropping the condition.
            filterStr += (neIdsStr != null && neIdsStr.length() > 0)
                    ? " ncc.srcneid in ( " + neIdsStr + " ) " : " 1 = 0 ";
        }
        String sinkNodeName = filter.getFilterValueString("sinknodename");
        if (sinkNodeName != null && sinkNodeName.length() > 0) {
            String wherer = " UPPER(name) like UPPER('" + sinkNodeName.replace('*', '%').replace("'", "''") + "') \n";
            List<Long> ids = connBrowserDao.getIdsOfAnyTable("NODE", wherer);
            neIdsStr = UsefulUtil.Stringify(ids, false, ",");
            if (filterStr.length() > 0)
                filterStr += " AND ";
            filterStr += (neIdsStr != null && neIdsStr.length() > 0)
                    ? " ncc.sinkneid in ( " + neIdsStr + " ) " : " 1 = 0 ";
        }
        lg.info("constructNeFilterForNc() end. constructed filter {}", filterStr);
        return filterStr;

    }

    /**
     * Splits on commas, trims each token, skips empty ones, parses the rest as longs and rejoins
     * them. Example: " 12, ,007,5" becomes "12,7,5", and an empty input gives "".
     */
    private static String toNumericIdList(String ids)
    {
        StringBuilder sb = new StringBuilder();
        for (String token : ids.split(",")) {
            String t = token.trim();
            if (t.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(Long.parseLong(t));
        }
        return sb.toString();
    }
}
