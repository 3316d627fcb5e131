package com.belvevan.oms1350.wdm.appserver.services.connections.browser;

import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.LLDPParamDAO;
import com.belvevan.oms1350.wdm.appserver.utils.db.UsefulUtil;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.CmDataBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.CmDataBrowserResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.ConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.LLDPParamInfo;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.nokia.nfmt.util.FilterUtility;
import com.nokia.wsnoc.wdm.common.model.latency.ConnLatencyContext;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.slf4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class NetworkConnectionBrowser implements ConnectionBrowser {
    
    /** Matches a sorting column string starting with "NVL(...) AS alias, ...". */
    private static final Pattern NVL_COL_SORT_PATTERN = Pattern.compile("(\\s*NVL\\(.*?\\)\\s+AS\\s+(.*?)), (.*)?", Pattern.CASE_INSENSITIVE);
    
    private ConnectionBrowserDAO connBrowserDao;
    
    @Autowired
    private LLDPParamDAO lLDPParamForConnectionJdbcDao;
    
    public List<ConnLatencyContext> getNetworkConnectionsWithCurrentRouteUpdates(long sinceThisTime) {
        return connBrowserDao.getNetworkConnectionsWithCurrentRouteUpdates(sinceThisTime);
    }
    
    public List<Long> getNetworkConnectionsWithCurrentRouteUpdates2(long connId) {
        return connBrowserDao.getNetworkConnectionsWithCurrentRouteUpdates2(connId);
    }
    
    public List<ConnLatencyContext> getNetworkConnectionsWithProtectionSwitch(long sinceThisTime) {
        return connBrowserDao.getNetworkConnectionsWithProtectionSwitch(sinceThisTime);
    }
    
    public List<LLDPParamInfo> getLLDPParamDetails(long connId) {
        
        List<LLDPParamInfo> lldpParamList = lLDPParamForConnectionJdbcDao.getLLDPParambyID(connId);
        
        return lldpParamList;
    }
    
    public String getConnectionIdUsingPortName(String portName, String neName) {
        return connBrowserDao.getConnectionUsingPortName(portName, neName);
    }
    
    public String getConnectionIdUsingPortNameLayerRate(String portName, String neName, String layerRate) {
        return connBrowserDao.getConnectionUsingPortNameLayerRate(portName, neName, layerRate);
    }
    
    public List<Long> getTpIdsBasedOnConnIdConnType(long ncId, String connType) {
        
        return connBrowserDao.getTpIdsBasedOnConnIdConnType(ncId, connType);
    }
    
    /**
     * 
     * <p>
     * This function is called to construct Network Element (NE) part of filter to be used by NC specific part of filter data. 
     * </p>
     * 
     * @param filter NamedFilter
     * @return String
     */
    public String constructNeFilterForNc(NamedFilter filter) {
        Logger lg = getGenericServiceLogger();
        
        lg.debug("constructNeFilterForNc() begin. Req= {}", filter);
        StringBuilder filterStr = new StringBuilder("");
        String neIdsStr = null;
        if (!filter.getFilterValueString("nprnodeidlist").isEmpty()) {
            neIdsStr = getConnBrowserDao().getOtnNeIdsStrFromNPRNodeIds(filter.getFilterValueString("nprnodeidlist"));
        } else if (!filter.getFilterValueString("nprneidlist").isEmpty()) {
            neIdsStr = getConnBrowserDao().getOtnNeIdsStrFromNPRNeIds(filter.getFilterValueString("nprneidlist"));
        } else if (!filter.getFilterValueString("neidlist").isEmpty()) {
            neIdsStr = toNumericIdList(filter.getFilterValueString("neidlist"));
        }
        String nodeName = filter.getFilterValueString("nodename");
        if (nodeName != null && nodeName.length() > 0) {
            String wherer;
            NamedFilter cmFilter;
            CmDataBrowserRequest cmReq;
            
            wherer = " UPPER(name) like UPPER('" + nodeName.replace('*', '%').replace("'", "''") + "') \n";
            
            cmFilter = new NamedFilter();
            cmReq = new CmDataBrowserRequest();
            
            cmFilter.addFilter("tablenamelist", "NODE");
            cmFilter.addFilter("whereclause", wherer);
            
            cmReq.setRequestType(5);
            cmReq.setNamedFilter(cmFilter);
            
            CmDataBrowserResponse cmResp = this.getCmData(cmReq);
            List<Object> ids = cmResp.getoList();
            neIdsStr = UsefulUtil.Stringify(ids, false, ",");
        }
        if (neIdsStr != null && neIdsStr.length() > 0) {
            if (filterStr.length() > 0) {
                filterStr.append(" AND ");
            }
            filterStr.append(" ( ncc.srcneid in ( " + neIdsStr + " ) or ncc.sinkneid in ( " + neIdsStr + " ) )");
        }
        lg.info("constructNeFilterForNc() end. constructed filter: {}", filterStr);
        return filterStr.toString();
    }
    
    /** 
     * <p>
     * Construct the SQL query string for retrieving the count of NCs from the filters
     * </p>
     * 
     * @param filters NamedFilter
     * @return String
     */
    public String generateSqlGettingNcCountFromFilters(NamedFilter filters) {
        Logger lg = getGenericServiceLogger();
        
        lg.debug("generateSqlGettingNcCountFromFilters() begin. Req= {}", filters);
        StringBuilder sqlStr;
        
        // construct return sql string
        sqlStr = new StringBuilder(" SELECT COUNT(distinct nc.connectionid) FROM ");
        
        String filterStr;
        
        filterStr = this.constructFilters(filters);
        
        sqlStr.append(filterStr);
        
        lg.info("generateSqlGettingNcCountFromFilters sqlStr : {}", sqlStr);
        return sqlStr.toString();
    }
    
    /** 
     * <p>
     * Construct the SQL query string for retrieving the NC ids from the filters
     * </p>
     * 
     * @param filters NamedFilter
     * @param startNum int
     * @param chunkSize int
     * @return String
     */
    public String generateSqlGettingNCIdFromFilters(NamedFilter filters, int startNum, int chunkSize) {
        Logger lg = getGenericServiceLogger();
        
        lg.debug("generateSqlGettingNCIdFromFilters() begin. Req= {}", filters);
        String sqlStr = "";
        String sortingColumns = "";
        String toBeSortedColumns = "";
        Matcher m;
        /** Columns requested for sorting. */
        toBeSortedColumns = getSortingColumns(filters);
        if (!toBeSortedColumns.isEmpty()) {
            // an "NVL(...) AS alias" column is sorted by its alias, other columns by the part after the table prefix
            m = NVL_COL_SORT_PATTERN.matcher(toBeSortedColumns);
            if (m.matches()) {
                sortingColumns = m.group(2) + ", ";
                toBeSortedColumns = m.group(1);
            } else {
                sortingColumns =
                        toBeSortedColumns.substring(toBeSortedColumns.indexOf('.') + 1);
                
                toBeSortedColumns = toBeSortedColumns.substring(0,
                        toBeSortedColumns.indexOf(','));
            }
        }
        
        final String orderBy = constructNcSorting(filters);
        int stopNum = startNum + chunkSize;
        
        /** filterStr is the string that contains all FROM table(s) and WHERE clause of the SQL. */
        String filterStr = "";
        
        filterStr = this.constructFilters(filters);
        /** An empty filterStr means that no filter has been set; the whole NC table is queried. */
        if (filterStr.isEmpty()) {
            filterStr = " NETWORKCONNECTION ";
        }
        if (!orderBy.isEmpty()) {
            final String sortedTBname = "SORTED_NC";// alias name used for the sorting of the NC table
            final String regexOldTBname =
                    " (?=[^ ]*\\.)[^ ]*\\."; /* replace table name with temporary table in the string used to sort NC in sql query */
            String orderBySortedNc = orderBy.replaceAll(regexOldTBname,
                    " " + sortedTBname + ".");
            String orderBySortingColumns = orderBy.replaceAll(regexOldTBname, " ");
            if (orderBy.contains(" DESC ")) {
                orderBySortingColumns = orderBySortingColumns
                        + " , CONNECTIONID DESC ";
            } else {
                orderBySortingColumns = orderBySortingColumns + " , CONNECTIONID ";
            }
            /** This is query for sorting with sorting criteria specified. */
            sqlStr = sqlStr + " WITH SORTED_NC AS ( SELECT CONNECTIONID, "
                    + sortingColumns
                    + " ROW_NUMBER() OVER (" + orderBySortingColumns
                    + ") RM FROM  ( SELECT DISTINCT NC.CONNECTIONID, "
                    + toBeSortedColumns + " FROM " + filterStr + " ) ) "
                    + "SELECT SORTED_NC.CONNECTIONID FROM SORTED_NC WHERE SORTED_NC.RM > " + startNum + " AND SORTED_NC.RM <= " + stopNum + " " + orderBySortedNc
                    + " ";
            return sqlStr;
        } else {
            /** This is sorting by NC.CONNECTIONID, without sorting criteria. */
            sqlStr = (" SELECT DISTINCT NC.CONNECTIONID FROM ( SELECT DISTINCT NC.CONNECTIONID, ROWNUM RM FROM " + filterStr + " ORDER BY NC.CONNECTIONID DESC ) NC OFFSET "
                    + startNum + " ROWS FETCH NEXT " + chunkSize + " ROWS ONLY  ");
        }
        return sqlStr;
    }
    
    public String generateSqlGettingAlarmedNCIdFromFilters(NamedFilter filters, int startNum,
            int chunkSize) {
        Logger lg = getGenericServiceLogger();
        
        lg.debug("ENTER generateSqlGettingAlarmedNCIdFromFilters(). namedFilters= {}, startNum={}, chunkSize={}",
                filters, startNum, chunkSize);
        
        String sqlStr;
        String filterStr;
        
        sqlStr =
                " select NC.CONNECTIONID from ( select NC.CONNECTIONID from  ( select DISTINCT NC.CONNECTIONID, ROWNUM RM from "
                        + "NETWORKCONNECTION NC where ";
        
        filterStr = this.constructFilterForAlarmedNC(filters);
        
        sqlStr = sqlStr + filterStr
                + " order by NC.CONNECTIONID desc ) NC OFFSET " + startNum
                + " ROWS FETCH NEXT " + chunkSize + " ROWS ONLY ) NC ";
        
        lg.debug("EXIT generateSqlGettingAlarmedNCIdFromFilters(). sqlStr= {}",
                sqlStr);
        return sqlStr;
    }
    
    public String constructFilters(NamedFilter filters) {
        Logger lg = getGenericServiceLogger();
        
        lg.debug("constructFilters() begin. filters= {}", filters);
        
        String filterStr = "";
        
        String neFilter = constructNeFilterForNc(filters);
        String ncFilter = constructNcFilter(filters);
        String operStateDgFilter = constructOperStateAndDiversityGroupFilterForNc(filters);
        String creationTimeFilter = constructCreationTimeFilterForNc(filters);
        String modificationTimeFilter = constructModificationTimeFilterForNc(filters);
        String olcStateFilter = constructOlcStateFilterForNc(filters);
        String uptimeFilter = constructUptimeFilterForNc(filters);
        String accessControlDomainFilter = constructaccessControlDomainFilterForNc(filters);
        String capacityFilter = capcityFilterForNc(filters);
        String additionalDataFilter = constructAdditionalDataFilterForNc(filters);
        String nmlASAPNameFilter = constructNmlASAPNameDataFilterForNc(filters);
        String labelNameFilter = constructLabelNameFilterForNc(filters);
        String planNameFilter = constructPlanNameFilterForNc(filters);
        String designNameFilter = constructDesignNameFilterForNc(filters);
        String branchNameFilter = constructBranchNameFilterForNc(filters);
        String publishedCommentFilter = constructPublishedCommentFilterForNc(filters);
        String designIdFilter = constructDesignIdFilterForNc(filters);
        String fiberSensingFilter = constructFiberSensingFilterForNc(filters);
        
        final String fromTables = " NETWORKCONNECTION NC ";
        filterStr = filterStr + fromTables;
        
        String minPmStatus = filters.getFilterValueString("pm15min");
        String hrsPmStatus = filters.getFilterValueString("pm24hour");
        String lmProfiles = filters.getFilterValueString("lineModeProfile");
        String ncEffectiveRates = filters.getFilterValueString("nceffectivenamelist");
        String payloadRate = filters.getFilterValueString("payloadRate");
        String fecType = filters.getFilterValueString("fecType");
        String phaseEncoding = filters.getFilterValueString("phaseEncoding");
        String clOtuType = filters.getFilterValueString("clOtuType");
        String txShape = filters.getFilterValueString("txShape");
        String additionalConfiguration = filters.getFilterValueString("additionalConfiguration");
        String zaProfileId = filters.getFilterValueString("zaProfileId");
        String zaTxShape = filters.getFilterValueString("zaTxShape");
        String zaAdditionalConfiguration = filters.getFilterValueString("zaAdditionalConfiguration");
        
        if (!ncEffectiveRates.isEmpty() || !minPmStatus.isEmpty() || !hrsPmStatus.isEmpty() || !lmProfiles.isEmpty() || !planNameFilter.isEmpty() ||
                !designNameFilter.isEmpty() || !branchNameFilter.isEmpty() || !publishedCommentFilter.isEmpty() || !designIdFilter.isEmpty() ||
                !fiberSensingFilter.isEmpty() || !payloadRate.isEmpty() || !fecType.isEmpty() || !phaseEncoding.isEmpty() || !clOtuType.isEmpty() ||
                !txShape.isEmpty() || !additionalConfiguration.isEmpty() || !zaProfileId.isEmpty() || !zaTxShape.isEmpty()
                || !zaAdditionalConfiguration.isEmpty()) {
            filterStr = filterStr + " left join CPARAMS_VIEW cpv on (cpv.connectionid = nc.connectionid)\n";
        }
        
        lg.debug("testacdstr:{}", filterStr);
        
        String orderByNc = constructNcSorting(filters);
        String orderByNDOV = "";
        if (orderByNc.contains("NDOV")) {
            orderByNDOV = orderByNDOV + orderByNc;
        }
        String orderByNCU = "";
        if (orderByNc.contains("NCU")) {
            orderByNCU = orderByNCU + orderByNc;
        }
        String orderByOTNNCV = "";
        if (orderByNc.contains("OTNNCV")) {
            orderByOTNNCV = orderByOTNNCV + orderByNc;
        }
        String orderByNCORDERV = "";
        if (orderByNc.contains("NCORDERV")) {
            orderByNCORDERV = orderByNCORDERV + orderByNc;
        }
        String orderByNCCV = "";
        if (orderByNc.contains("NCCV")) {
            orderByNCCV = orderByNCCV + orderByNc;
        }
        String orderByPDI = "";
        if (orderByNc.contains("PDI")) {
            orderByPDI = orderByPDI + orderByNc;
        }
        String orderByNCOV = "";
        if (orderByNc.contains("NCOLV")) {
            orderByNCOV = orderByNCOV + orderByNc;
        }
        
        if (!operStateDgFilter.isEmpty() || !orderByNDOV.isEmpty() || !capacityFilter.isEmpty()) {
            filterStr = filterStr + " left join NC_DG_OPERSTATE_VIEW ndov on ( nc.connectionid = ndov.connectionid) ";
        }
        if (!orderByNCU.isEmpty()) {
            filterStr = filterStr + " left join networkconnection_uptime ncu on ( nc.connectionid = ncu.connectionid ) ";
        }
        if (!orderByOTNNCV.isEmpty()) {
            filterStr = filterStr + " left join OTN_NC_VIEW otnncv on ( nc.connectionid = otnncv.connectionid) ";
        }
        if (!orderByNCORDERV.isEmpty()) {
            filterStr = filterStr + " left join OTN_NC_ORDER_VIEW ncorderv on ( nc.connectionid = ncorderv.connectionid )";
        }
        if (!orderByNCCV.isEmpty() || !accessControlDomainFilter.isEmpty()) {
            filterStr = filterStr + " left join OTN_NCCOMPONENT_VIEW nccv on ( nc.connectionid = nccv.connectionid )";
        }
        if (!labelNameFilter.isEmpty() || !orderByNCOV.isEmpty()) {
            filterStr = filterStr + " left join NETWORKCONNECTION_OBJECTLABEL_VIEW ncolv on ( nc.connectionid = ncolv.connectionid) ";
        }
        if (!planNameFilter.isEmpty() || !designNameFilter.isEmpty() || !branchNameFilter.isEmpty() || !publishedCommentFilter.isEmpty() || !designIdFilter.isEmpty() ||
                !orderByPDI.isEmpty()) {
            filterStr = filterStr + " left join PLANNEDDESIGNINFO pdi on ( cpv.designinfoid = pdi.designinfoid) ";
        }
        if (!neFilter.isEmpty()) {
            filterStr = filterStr + ", NCCOMPONENT NCC ";
        }
        
        final String wherer = " WHERE ";
        /** whereClause string contain WHERE clause of our SELECT (part composed with or AND). */
        String whereClause = wherer;
        
        // Do NC filtering using NC filter
        if (!ncFilter.isEmpty()) {
            whereClause = whereClause + ncFilter;
        }
        // Do NC filtering using NE filter
        if (!neFilter.isEmpty()) {
            neFilter = neFilter + " AND NC.CONNECTIONID = NCC.CONNECTIONID  AND NCC.NCCOMPONENTTYPE = 1 ";
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + neFilter;
            } else {
                whereClause = whereClause + " AND " + neFilter;
            }
        }
        if (!operStateDgFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + operStateDgFilter;
            } else {
                whereClause = whereClause + " AND " + operStateDgFilter;
            }
        }
        if (!accessControlDomainFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + accessControlDomainFilter;
            } else {
                whereClause = whereClause + " AND " + accessControlDomainFilter;
            }
        }
        if (!capacityFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + capacityFilter;
            } else {
                whereClause = whereClause + " AND " + capacityFilter;
            }
        }
        if (!creationTimeFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + creationTimeFilter;
            } else {
                whereClause = whereClause + " AND " + creationTimeFilter;
            }
        }
        if (!modificationTimeFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + modificationTimeFilter;
            } else {
                whereClause = whereClause + " AND " + modificationTimeFilter;
            }
        }
        if (!olcStateFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + olcStateFilter;
            } else {
                whereClause = whereClause + " AND " + olcStateFilter;
            }
        }
        if (!uptimeFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + uptimeFilter;
            } else {
                whereClause = whereClause + " AND " + uptimeFilter;
            }
        }
        if (!planNameFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + planNameFilter;
            } else {
                whereClause = whereClause + " AND " + planNameFilter;
            }
        }
        if (!designNameFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + designNameFilter;
            } else {
                whereClause = whereClause + " AND " + designNameFilter;
            }
        }
        if (!branchNameFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + branchNameFilter;
            } else {
                whereClause = whereClause + " AND " + branchNameFilter;
            }
        }
        if (!publishedCommentFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + publishedCommentFilter;
            } else {
                whereClause = whereClause + " AND " + publishedCommentFilter;
            }
        }
        if (!designIdFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + designIdFilter;
            } else {
                whereClause = whereClause + " AND " + designIdFilter;
            }
        }
        if (!fiberSensingFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + fiberSensingFilter;
            } else {
                whereClause = whereClause + " AND " + fiberSensingFilter;
            }
        }
        if (!additionalDataFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + additionalDataFilter;
            } else {
                whereClause = whereClause + " AND " + additionalDataFilter;
            }
        }
        if (!nmlASAPNameFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + nmlASAPNameFilter;
            } else {
                whereClause = whereClause + " AND " + nmlASAPNameFilter;
            }
        }
        if (!labelNameFilter.isEmpty()) {
            if (whereClause.equals(wherer)) {
                whereClause = whereClause + " (" + labelNameFilter + ")";
            } else {
                whereClause = whereClause + " AND (" + labelNameFilter + ")";
            }
        }
        filterStr = filterStr + whereClause;
        
        lg.info("ConstructFilters Exit with filterStr :{}", filterStr);
        return filterStr;
    }
    
    /**
     * Rebuilds a comma separated list of numeric ids.
     *
     * @param ids comma separated ids
     * @return String
     */
    private static String toNumericIdList(String ids) {
        StringBuilder idList = new StringBuilder();
        for (String id : ids.split(",")) {
            String trimmed = id.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            if (idList.length() > 0) {
                idList.append(',');
            }
            idList.append(Long.parseLong(trimmed));
        }
        return idList.toString();
    }
    
    /**
     * Builds the label name part of the NC filter.
     *
     * @param filter NamedFilter
     * @return String
     */
    private String constructLabelNameFilterForNc(NamedFilter filter) {
        String labelName = filter.getFilterValueString("labelName");
        Logger lg = getGenericServiceLogger();
        lg.debug("labelName = {}", labelName);
        
        StringBuilder labelNameFilterStr = new StringBuilder();
        
        if (labelName != null && labelName.length() > 0) {
            String labelNameDbColumn = "ncolv.labellist";
            String columnValueFilterStr =
                    FilterUtility.implementAndOrConditionForATextField(labelName, lg,
                            labelNameDbColumn);
            
            labelNameFilterStr.append(columnValueFilterStr);
        }
        
        if (lg.isDebugEnabled()) {
            lg.debug("labelNameFilterStr = {}", labelNameFilterStr.toString());
        }
        
        return labelNameFilterStr.toString();
    }
    
}
