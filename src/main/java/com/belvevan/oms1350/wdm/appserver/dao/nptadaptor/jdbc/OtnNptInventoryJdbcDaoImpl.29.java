package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.npt.LLDPParametersHolder;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPortEnh;
import com.belvevan.oms1350.wdm.common.model.npt.NPTPotentialCtps;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ResultSetExtractor;

public class OtnNptInventoryJdbcDaoImpl extends AbstractJdbcDao {
    private static Logger log = LoggerFactory.getLogger(OtnNptInventoryJdbcDaoImpl.class);
    
    class NeIdsChunk {
        Long neId;
        Long tpCount;

        public Long getNeId() {
            return this.neId;
        }

        public void setNeId(final Long neId) {
            this.neId = neId;
        }

        public Long getTpCount() {
            return this.tpCount;
        }

        public void setTpCount(final Long tpCount) {
            this.tpCount = tpCount;
        }
    }

    class Top_Temp_Num {
        long id;

        Top_Temp_Num(final long connId) {
            this.id = connId;
        }

        public long getId() {
            return this.id;
        }

        public void setId(final long connId) {
            this.id = connId;
        }
    }
    
    private List<HashMap<String, String>> setLldpparamsForPort(final long tpId, Map<Long, ArrayList<LLDPParametersHolder>> lldpParamMap) {
        final List<HashMap<String, String>> lldpRemotePeers = new ArrayList<>();
        ArrayList<LLDPParametersHolder> lldpParametersHolderList = lldpParamMap.get(tpId);
        if (lldpParametersHolderList != null) {
            for (int i = 0; i < lldpParametersHolderList.size(); i++) {
                final LLDPParametersHolder lldpParametersHolder = lldpParametersHolderList.get(i);
                final String destinationMac = lldpParametersHolder.getDestinationMac();
                final HashMap<String, String> paramMap = new HashMap<String, String>();
                // A destination MAC that matches none of the three names leaves DestinatioMAC
                // unset, and a null value throws NullPointerException from contentEquals.
                if ("Nearest_Bridge".contentEquals(destinationMac)) {
                    paramMap.put("DestinatioMAC", "Nearest Bridge");
                } else if ("Nearest_Customer".contentEquals(destinationMac)) {
                    paramMap.put("DestinatioMAC", "Nearest Customer");
                } else if ("Nearest_Non-TPMR".contentEquals(destinationMac)) {
                    paramMap.put("DestinatioMAC", "Nearest Non-TPMR");
                }
                paramMap.put("ChassisID", lldpParametersHolder.getLldpChasisID());
                paramMap.put("PortID", lldpParametersHolder.getLldpPortID());
                paramMap.put("SysName", lldpParametersHolder.getLldpSysName());
                paramMap.put("ChassisIDSubType", lldpParametersHolder.getLldpChasisIDSub());
                paramMap.put("PortIDSubType", lldpParametersHolder.getLldpPortIDSub());
                paramMap.put("PortDesc", lldpParametersHolder.getLldpPortDesc());
                paramMap.put("SysDesc", lldpParametersHolder.getLldpSysDesc());
                paramMap.put("SysCap", lldpParametersHolder.getLldpSysCap());
                paramMap.put("EnabledCap", lldpParametersHolder.getLldpEnabledCap());
                lldpRemotePeers.add(paramMap);
            }
        }
        
        return lldpRemotePeers;
    }

    private void integrateLldpParams(Map<Long, ArrayList<LLDPParametersHolder>> lldpParamMapList, List<NPTPortEnh> allPTPList) throws Exception {
        log.debug("Entered integrateLldpParams {}", allPTPList.size());
        // Each port's tpId must parse as a long; otherwise NumberFormatException stops the whole
        // loop. Every port gets its list replaced, including an empty list when it has no LLDP
        // data.
        for (final NPTPortEnh physicalPort : allPTPList) {
            final Long tpId = Long.parseLong(physicalPort.getTpId());
            final List<HashMap<String, String>> lldpRemotePeers = setLldpparamsForPort(tpId, lldpParamMapList);
            physicalPort.setLldpRemotePeers(lldpRemotePeers);
        }
    }
    
    /**
     * Returns component ids keyed by SNC id in string form. On a query failure the error is logged
     * and an empty map is returned, so a caller cannot tell a failure from having no components.
     */
    private Map<String, List<Long>> getAllSncCompIds(List<Long> allSncIds) {
        List<Top_Temp_Num> tempList;
        // Duplicates are removed before the ids go into TOP_TEMP_NUM, so the join yields each
        // SNC's components once and the row cap counts distinct SNCs.
        Set<Long> uniqueIdSet = new HashSet<>(allSncIds);
        tempList = convertToTopTempNum(uniqueIdSet);
        insertIdsIntoTempTable(tempList);
        Map<String, List<Long>> sncCompFinal = new HashMap<>();
        try {
            // Rows are ordered by component id, so each SNC's list comes out in ascending
            // component id order.
            String query = "select sncid, snccomponentid from snccomponent sncc "
                    + "join TOP_TEMP_NUM ttn on (sncc.sncid=ttn.id) order by snccomponentid asc";
            // The cap is set on getJdbcTemplate(), while the query runs through
            // getNamedJdbcTemplate(). The cap only affects this query if the named template wraps
            // the same JdbcTemplate.
            int existingMaxRow = getJdbcTemplate().getMaxRows();
            log.debug("existingMaxRow for snccomp: {}", existingMaxRow);
            // The row cap is ten times the number of distinct SNC ids, so any SNC with more than
            // ten components can lose rows. For example, 50 ids allow only 500 rows in total.
            getJdbcTemplate().setMaxRows(tempList.size() * 10);
            log.debug("new MaxRow for snccomp: {}", tempList.size() * 10);
            sncCompFinal = getNamedJdbcTemplate().query(query, new ResultSetExtractor<Map<String, List<Long>>>() {

                @Override
                public Map<String, List<Long>> extractData(ResultSet rs) throws SQLException,
                        DataAccessException {
                    Map<String, List<Long>> allSncComp = new HashMap<>();
                    while (rs.next()) {
                        final String sncId = rs.getString("sncid");
                        final Long sncCompId = rs.getLong("snccomponentid");
                        List<Long> sncompIdsList = null;
                        if (allSncComp.get(sncId) == null) {
                            sncompIdsList = new ArrayList<>();
                            sncompIdsList.add(sncCompId);
                            allSncComp.put(sncId, sncompIdsList);
                        } else {
                            sncompIdsList = allSncComp.get(sncId);
                            sncompIdsList.add(sncCompId);
                            allSncComp.put(sncId, sncompIdsList);
                        }
                    }
                    return allSncComp;
                }

            });
            // The saved row cap is restored only when the query succeeds. If the query throws, the
            // raised cap stays set on the shared JdbcTemplate for later queries.
            getJdbcTemplate().setMaxRows(existingMaxRow);
        } catch (Exception e) {
            log.error("Exception while getting all snc comp ids {}", e);
        }
        // The temp table is cleaned only when the input list is non-empty. An empty or null list
        // therefore leaves TOP_TEMP_NUM as it is, and a null list would already have failed when
        // the HashSet was built.
        if (allSncIds != null && !allSncIds.isEmpty()) {
            cleanupIdsFromTempTable();
        }
        return (sncCompFinal != null ? sncCompFinal : new HashMap<String, List<Long>>());
    }

    /**
     * Returns PXC ids keyed by SNC component id in string form. It takes its input from
     * getAllSncCompIds and uses the same temp-table load, query and cleanup cycle.
     */
    private Map<String, List<Long>> getAllPxcIdsFromSncCompId(Map<String, List<Long>> allSncCompIds) {
        List<Top_Temp_Num> tempList;
        List<Long> sncCompIdsList = allSncCompIds.values().stream().flatMap(l -> l.stream()).collect(Collectors.toList());
        Set<Long> uniqueIdSet = new HashSet<>(sncCompIdsList);
        tempList = convertToTopTempNum(uniqueIdSet);
        insertIdsIntoTempTable(tempList);
        Map<String, List<Long>> pxcIdsFinal = new HashMap<>();
        try {
            // Unlike the SNC query, no row cap is set here, so whatever cap the shared template
            // currently holds applies.
            final String query = "select pxcid, snccid from photonicxc "
                    + "join TOP_TEMP_NUM ttn on (snccid=ttn.id)";
            pxcIdsFinal = getNamedJdbcTemplate().query(query, new ResultSetExtractor<Map<String, List<Long>>>() {

                @Override
                public Map<String, List<Long>> extractData(ResultSet rs) throws SQLException,
                        DataAccessException {
                    Map<String, List<Long>> allpxcIds = new HashMap<>();
                    while (rs.next()) {
                        final String sncCompId = rs.getString("snccid");
                        final Long pxcId = rs.getLong("pxcid");
                        List<Long> pxcIdsList = null;
                        if (allpxcIds.get(sncCompId) == null) {
                            pxcIdsList = new ArrayList<>();
                            pxcIdsList.add(pxcId);
                            allpxcIds.put(sncCompId, pxcIdsList);
                        } else {
                            pxcIdsList = allpxcIds.get(sncCompId);
                            pxcIdsList.add(pxcId);
                            allpxcIds.put(sncCompId, pxcIdsList);
                        }
                    }
                    return allpxcIds;
                }
            });
        } catch (Exception e) {
            log.error("Exception while getting all pxc ids {}", e);
        }
        if (sncCompIdsList != null && !sncCompIdsList.isEmpty()) {
            cleanupIdsFromTempTable();
        }
        return (pxcIdsFinal != null ? pxcIdsFinal : new HashMap<String, List<Long>>());
    }

    /**
     * newMaxRowCount is meant to come from getPxcMaxRowCount, so the cap covers every row in
     * photonicxcroute. A count of 0 from a failed count means no limit under JDBC setMaxRows.
     */
    private Map<Long, Map<String, List<LinkedHashMap<String, String>>>> getAllPhotonicXCSeqFromPXCCId(Map<String, List<Long>> allPxcIds, int newMaxRowCount) {
        List<Top_Temp_Num> tempList;
        List<Long> pxcIdsList = allPxcIds.values().stream().flatMap(l -> l.stream()).collect(Collectors.toList());
        
        Set<Long> uniqueIdSet = new HashSet<>(pxcIdsList);
        tempList = convertToTopTempNum(uniqueIdSet);
        insertIdsIntoTempTable(tempList);

        Map<Long, Map<String, List<LinkedHashMap<String, String>>>> photonicXCSeqFinal = new HashMap<>();
        try {
            // Only directionality 0 and 1 are read. Ordering by rteseqnum keeps each port list in
            // route sequence, because the rows are appended in the order they arrive.
            final String query = "select distinct  tp.tpnativename portname,pxcid pxcid,directionality directionality, rteseqnum ordr "
                    + "from photonicxcroute left join tp on (photonicxcroute.ptpid =tp.tpid) \n"
                    + "join TOP_TEMP_NUM ttn on (pxcid=ttn.id) where directionality in ( 0,1 ) order by rteseqnum";
            int existingMaxRow = getJdbcTemplate().getMaxRows(); 
            getJdbcTemplate().setMaxRows(newMaxRowCount);
            photonicXCSeqFinal = getNamedJdbcTemplate().query(query, new ResultSetExtractor<Map<Long, Map<String, List<LinkedHashMap<String, String>>>>>() {

                        @Override
                        public Map<Long, Map<String, List<LinkedHashMap<String, String>>>> extractData(ResultSet rs) throws SQLException, DataAccessException {
                            Map<Long, Map<String, List<LinkedHashMap<String, String>>>> allPhotonicXCSeqs = new HashMap<>();
                            while (rs.next()) {
                                final Long pxcId = rs.getLong("pxcid");
                                // Directionality is read as a string, so the inner map keys are
                                // "0" and "1", not numbers.
                                final String direction = rs.getString("directionality");
                                final String portname = rs.getString("portname");
                                final String ordr = rs.getString("ordr");
                                Map<String, List<LinkedHashMap<String, String>>> directionalityMap = null;
                                List<LinkedHashMap<String, String>> attributeNameValueMapList = new ArrayList<>();
                                LinkedHashMap<String, String> attributeNameValueMap = new LinkedHashMap<>();
                                // The result is grouped as pxcId, then direction, then an ordered
                                // list of {order, PortName} entries. The left join on tp can leave
                                // PortName null.
                                if (allPhotonicXCSeqs.get(pxcId) != null) {
                                    directionalityMap = allPhotonicXCSeqs.get(pxcId);
                                    if (directionalityMap.get(direction) != null) {
                                        attributeNameValueMapList = directionalityMap.get(direction);
                                        attributeNameValueMap.put("order", ordr);
                                        attributeNameValueMap.put("PortName", portname);
                                        // Only this branch creates the list; the branches above
                                        // reuse the list stored for this direction, so the map is
                                        // never replaced, only appended to.
                                        attributeNameValueMapList.add(attributeNameValueMap);
                                    } else {
                                        attributeNameValueMap.put("order", ordr);
                                        attributeNameValueMap.put("PortName", portname);
                                        attributeNameValueMapList.add(attributeNameValueMap);
                                        directionalityMap.put(direction, attributeNameValueMapList);
                                    }
                                } else {
                                    directionalityMap = new HashMap<>();
                                    attributeNameValueMap.put("order", ordr);
                                    attributeNameValueMap.put("PortName", portname);
                                    attributeNameValueMapList.add(attributeNameValueMap);
                                    directionalityMap.put(direction, attributeNameValueMapList);
                                    allPhotonicXCSeqs.put(pxcId, directionalityMap);
                                }
                            }
                            return allPhotonicXCSeqs;
                        }
                    });
            
            getJdbcTemplate().setMaxRows(existingMaxRow); 
        } catch (Exception e) {
            log.error("Exception while getting all PhotonicXCSeqs from pxcIds{}", e);
        }
        if (pxcIdsList != null && !pxcIdsList.isEmpty()) {
            cleanupIdsFromTempTable();
        }
        return (photonicXCSeqFinal != null ? photonicXCSeqFinal : new HashMap<Long, Map<String, List<LinkedHashMap<String, String>>>>());
    }

    /**
     * The result is grouped by SNC component id into one route list across all of its PXCs,
     * ordered by rteseqnum. Here directionality is neither filtered nor kept.
     */
    private Map<Long, List<LinkedHashMap<String, String>>> getAllPhotonicXCSeqsFromSncCompId(Map<String, List<Long>> allSncCompIds, int newMaxRowCount) {
        List<Top_Temp_Num> tempList;
        List<Long> sncCompIdsList = allSncCompIds.values().stream().flatMap(l -> l.stream()).collect(Collectors.toList());
        Set<Long> uniqueIdSet = new HashSet<>(sncCompIdsList);
        tempList = convertToTopTempNum(uniqueIdSet);
        insertIdsIntoTempTable(tempList);
        Map<Long, List<LinkedHashMap<String, String>>> photonicXCSeqsFinal = new HashMap<>();
        try {
            final String query = "select distinct tp.tpnativename portname,pxcr.rteseqnum ordr, pxc.snccid snccompid from photonicxc pxc \n"
            + "join photonicxcroute pxcr on pxcr.pxcid = pxc.pxcid join TOP_TEMP_NUM ttn on (pxc.snccid=ttn.id) \n"
            + "left join tp on pxcr.ptpid=tp.tpid order by rteseqnum";
	    // This logs the current cap at error level before it is replaced. It runs on every call.
	    log.error("max row count before: {}", getJdbcTemplate().getMaxRows());
            int existingMaxRow = getJdbcTemplate().getMaxRows();
	    getJdbcTemplate().setMaxRows(newMaxRowCount);
            photonicXCSeqsFinal = getNamedJdbcTemplate().query(query, new ResultSetExtractor<Map<Long, List<LinkedHashMap<String, String>>>>() {

                        @Override
                        public Map<Long, List<LinkedHashMap<String, String>>> extractData(ResultSet rs) throws SQLException, DataAccessException {
                            Map<Long, List<LinkedHashMap<String, String>>> allPhotonicXCSeqMap = new HashMap<>();
                            while (rs.next()) {
                                final Long sncCompId = rs.getLong("snccompid");
                                List<LinkedHashMap<String, String>> photonicXCSeqList = null;
                               if (allPhotonicXCSeqMap.get(sncCompId) != null) {
                                    photonicXCSeqList = allPhotonicXCSeqMap.get(sncCompId);
                                    LinkedHashMap<String, String> attributeNameValueMap = new LinkedHashMap<>();
                                    attributeNameValueMap.put("order", rs.getString("ordr"));
                                    attributeNameValueMap.put("PortName", rs.getString("portname"));
                                    photonicXCSeqList.add(attributeNameValueMap);
                                } else {
                                    photonicXCSeqList = new ArrayList<>();
                                    LinkedHashMap<String, String> attributeNameValueMap = new LinkedHashMap<>();
                                    attributeNameValueMap.put("order", rs.getString("ordr"));
                                    attributeNameValueMap.put("PortName", rs.getString("portname"));
                                    photonicXCSeqList.add(attributeNameValueMap);
                                    allPhotonicXCSeqMap.put(sncCompId, photonicXCSeqList); 
                                }    
                            }
                            return allPhotonicXCSeqMap;
                        }
                    });

	    getJdbcTemplate().setMaxRows(existingMaxRow);
        } catch (Exception e) {
            log.error("Exception while getting all photonicXCSeqs from sncCompIds ids {}", e);
        }
        if (sncCompIdsList != null && !sncCompIdsList.isEmpty()) {
            cleanupIdsFromTempTable();
        }
        return (photonicXCSeqsFinal != null ? photonicXCSeqsFinal : new HashMap<Long, List<LinkedHashMap<String, String>>>());
    }

    /**
     * A non-null neIdList is queried directly in one pass. Only a null list triggers chunking over
     * every NE that has non-type-1 TPs, and an empty list goes the direct path too.
     */
    public List<NPTPotentialCtps> getPotentialCTPsChunked(List<Long> neIdList) throws Exception {
        log.debug("neIdList in getPotentialCTPsChunked: {}", neIdList);
        List<NPTPotentialCtps> allPotentialCTPList = new ArrayList<>();
        if (neIdList != null) {
            return getPotentialCtps(neIdList);
        }
        final String query = "select tp.neid neid, count(tp.tpid) tpids from tp \n"
                + "join ason_ne an on ( an.wdmnodehandle = tp.neid ) \n"
                + "where tp.tptype !=1 \n"
                + "group by tp.neid order by tpids desc";
        log.debug("getPotentialCTPsChunked : query - {} ", query);

        List<List<Long>> chuckedNeList = null;
        try {
            List<NeIdsChunk> testList = getNamedJdbcTemplate().query(query, new HashMap<String, String>(), neIdsChunkRowMapper);
            chuckedNeList = getTheChunkedNeList(testList, "CTPFlow");
        } catch (Exception e) {
            log.error("Exception while getting the chuncked NE list", e);
            // The cause is logged here but not attached to the rethrown exception, so callers only
            // see the message.
            throw new Exception("Exception while getting the chuncked NE list");
        }
        log.debug("getPotentialCTPsChunked : chuckedNeList {}", chuckedNeList);
        log.debug("getPotentialCTPsChunked : chuckedNeList size: {}", chuckedNeList.size());
        Long start = System.currentTimeMillis();
        // The chunks are queried one after another, and the results are added in chunk order.
        for (final List<Long> neList : chuckedNeList) {
            allPotentialCTPList.addAll(getPotentialCtps(neList));
        }
        log.debug("Total Elapsed time taken to execute the getPotentialCTPs : {}", (System.currentTimeMillis() - start.longValue()));
        log.debug("allPotentialCTPList size : {}", allPotentialCTPList.size());
        return allPotentialCTPList;
    }

    // Returns the number of rows in photonicxcroute, or 0 if the count fails
    private int getPxcMaxRowCount() {
        int pxcRowCount = 0;
        try {
            String pxcRowCountQuery = "select count(*) from photonicxcroute";
            Map<String, String> input1 = new HashMap<>();
            List<Long> pxcMaxRowList = getNamedJdbcTemplate().queryForList(pxcRowCountQuery, input1, Long.class);
            long pxcRowCountValue = pxcMaxRowList.get(0);
            pxcRowCount = (int) pxcRowCountValue;
        } catch (Exception e) {
            log.error("Exception while getting all snc comp ids {}", e);
        }
        log.debug("pxcRowCount: {}", pxcRowCount);
        return pxcRowCount;
    }
}
