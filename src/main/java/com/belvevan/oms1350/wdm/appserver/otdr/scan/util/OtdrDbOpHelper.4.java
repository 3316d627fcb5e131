package com.belvevan.oms1350.wdm.appserver.otdr.scan.util;

import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.TopologicalLinkMapper;
import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.OtnOtdrScanProfileEntityRowMapper;
import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.OtnOtdrScanReferenceEntityRowMapper;
import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.OtnOtdrScanResultEntityRowMapper;
import com.belvevan.oms1350.wdm.common.model.nbi.TopologicalLink;
import com.nokia.oms1350.otn.entities.OtnOtdrScanProfileEntity;
import com.nokia.oms1350.otn.entities.OtnOtdrScanReferenceEntity;
import com.nokia.oms1350.otn.entities.OtnOtdrScanResultEntity;
import com.nokia.oms1350.otn.entities.enums.otdr.OtdrScanStatusEnum;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class OtdrDbOpHelper {

    private static final Logger LOG = LoggerFactory.getLogger(OtdrDbOpHelper.class);

    static NamedParameterJdbcTemplate otdrJdbcTemplate; 

    private void buildBaselineAndTroubleshootScanMap(long phyLinkIdIn, List<OtnOtdrScanReferenceEntity> otdrScanRefListIn,
            Map<String, OtnOtdrScanReferenceEntity> baselineScanMapOut,
            Map<String, OtnOtdrScanReferenceEntity> troubleshootScanMapOut, List<OtnOtdrScanReferenceEntity> otdrScanRefMasterList) {

        //Build baseline and troubleshoot scan map.
        for (OtnOtdrScanReferenceEntity otdrScanRefEntry : otdrScanRefListIn) {
            String scanType = otdrScanRefEntry.getScanType();
            if ("BASELINE".equals(scanType)) {
                // Baseline and troubleshoot entries are keyed by scan reference plus port
                // direction, so a later entry with the same key replaces the earlier one and is no
                // longer counted.
                baselineScanMapOut.put(otdrScanRefEntry.getScanRef() + otdrScanRefEntry.getPortDirection(), otdrScanRefEntry);
            } else if ("TROUBLESHOOT".equals(scanType)) {
                troubleshootScanMapOut.put(otdrScanRefEntry.getScanRef() + otdrScanRefEntry.getPortDirection(), otdrScanRefEntry);
            }
        }

        // The sizes differ when an entry has a scan type other than BASELINE or TROUBLESHOOT, and
        // also when two entries of one type share a key, so this error can be logged for
        // duplicates too.
        if (baselineScanMapOut.size() + troubleshootScanMapOut.size() != otdrScanRefListIn.size()) {
            LOG.error("baselineOtdrLastScanResult():ScanType entry contains unsupported value [phyLinkId={}].",
                    phyLinkIdIn);
        }

        //Update baseline map with troubleshoot's last scan result(if entry for eqvt baseline scan is found).
        if (baselineScanMapOut.size() > 0) {
            // Each baseline entry takes the timestamp, fiber length, file name and profile id of
            // the troubleshoot entry with the same key; the entries are changed in place and
            // nothing is written to the database on this path.
            for (Map.Entry<String, OtnOtdrScanReferenceEntity> entry : baselineScanMapOut.entrySet()) {
                String key = entry.getKey();
                OtnOtdrScanReferenceEntity troubleshootScanEntry = troubleshootScanMapOut.get(key);
                if (troubleshootScanEntry != null) {
                    OtnOtdrScanReferenceEntity baselineScanEntry = entry.getValue();
                    baselineScanEntry.setTimeStamp(troubleshootScanEntry.getTimeStamp());
                    baselineScanEntry.setFiberLength(troubleshootScanEntry.getFiberLength());
                    baselineScanEntry.setSorFileName(troubleshootScanEntry.getSorFileName());
                    baselineScanEntry.setScanProfId(troubleshootScanEntry.getScanProfId());
                }
            }
        } else {
            // With no baseline on this link, each troubleshoot entry is matched to a baseline in
            // the master list by its destination end, and only that match is written back to the
            // table.
            for (Map.Entry<String, OtnOtdrScanReferenceEntity> entry : troubleshootScanMapOut.entrySet()) {
                OtnOtdrScanReferenceEntity troubleshootScanEntry = entry.getValue();
                OtnOtdrScanReferenceEntity baselineEntry = getEquivalentBaselineEntry(troubleshootScanEntry, otdrScanRefMasterList);
                if (baselineEntry != null) {
                    baselineEntry.setTimeStamp(troubleshootScanEntry.getTimeStamp());
                    baselineEntry.setFiberLength(troubleshootScanEntry.getFiberLength());
                    baselineEntry.setSorFileName(troubleshootScanEntry.getSorFileName());
                    baselineEntry.setScanProfId(troubleshootScanEntry.getScanProfId());
                    updateOtdrScanReferenceTable(baselineEntry);
                }
                // A result entity is built for every troubleshoot entry, whether or not a baseline
                // was found, and the returned value is not kept.
                buildOtdrScanResultEntity(troubleshootScanEntry);
            }

        }

    }

    private OtnOtdrScanReferenceEntity getEquivalentBaselineEntry(OtnOtdrScanReferenceEntity troubleshootScanEntry, List<OtnOtdrScanReferenceEntity> otdrScanRefMasterList) {
        for (OtnOtdrScanReferenceEntity scanEntry : otdrScanRefMasterList) {
            // NE ids are compared with ==, and the first BASELINE entry whose source NE and port
            // equal the troubleshoot destination is returned, so list order decides among several
            // matches.
            if ((scanEntry.getSourceNeId() == troubleshootScanEntry.getDestNeId())
                    && (scanEntry.getSourcePort().equals(troubleshootScanEntry.getDestPort()))
                    && (scanEntry.getScanType().equals("BASELINE"))) {
                return scanEntry;
            }
        }
        return null;
    }

    public OtnOtdrScanReferenceEntity buildOtdrScanReferenceEntity(long phyLinkIdIn, int sourceNeIdIn, String sourcePortIn, int destNeIdIn, String destPortIn,
            String portDirectionIn, long otdrScanProfIdIn, String scanTypeIn, LocalDateTime dateIn, Double fiberLengthIn, String scanRefIn,
            String sorFileNameIn, String triggeredByIn) {

        OtnOtdrScanReferenceEntity scanRefEntity = new OtnOtdrScanReferenceEntity(scanRefIn, scanTypeIn);
        // The link id is narrowed to int, so a link id above Integer.MAX_VALUE wraps to a
        // different value.
        scanRefEntity.setPhyLinkId((int) phyLinkIdIn);
        scanRefEntity.setScanProfId(otdrScanProfIdIn);
        scanRefEntity.setSourceNeId(sourceNeIdIn);
        scanRefEntity.setSourcePort(sourcePortIn);
        scanRefEntity.setDestNeId(destNeIdIn);
        scanRefEntity.setDestPort(destPortIn);
        scanRefEntity.setPortDirection(portDirectionIn);
        scanRefEntity.setTimeStamp(dateIn);
        scanRefEntity.setFiberLength(fiberLengthIn);
        scanRefEntity.setSorFileName(sorFileNameIn);
        scanRefEntity.setTriggeredBy(triggeredByIn);
        scanRefEntity.setScanRef(scanRefIn);

        return scanRefEntity;
    }

    /**
     * The two fiber lengths are accepted but not stored; the result holds only the link id and the
     * status.
     */
    public OtnOtdrScanResultEntity buildOtdrScanResultEntity(long phyLinkIdIn, Double baselineFLenIn, Double troubleShootFLenIn, OtdrScanStatusEnum otdrStatusIn) {

        OtnOtdrScanResultEntity resEntity = new OtnOtdrScanResultEntity();

        resEntity.setnprtlid(phyLinkIdIn);
        resEntity.setOtdrStatus(otdrStatusIn);

        return resEntity;
    }

    public OtnOtdrScanResultEntity buildOtdrScanResultEntity(long phyLinkIdIn, OtdrScanStatusEnum otdrStatusIn) {

        OtnOtdrScanResultEntity resEntity = new OtnOtdrScanResultEntity();

        resEntity.setnprtlid(phyLinkIdIn);
        resEntity.setOtdrStatus(otdrStatusIn);

        return resEntity;
    }

    /**
     * Only the link id is copied from the reference entity; the status is left unset.
     */
    public OtnOtdrScanResultEntity buildOtdrScanResultEntity(OtnOtdrScanReferenceEntity refEntity) {
        OtnOtdrScanResultEntity resEntity = new OtnOtdrScanResultEntity();

        resEntity.setnprtlid(refEntity.getPhyLinkId());
        return resEntity;
    }

    public OtnOtdrScanResultEntity getOppositeDirectionScanResult1(OtnOtdrScanResultEntity txScanResEntity, List<OtnOtdrScanResultEntity> rxDirOtdrScanResList) {
        //Not implemented: no opposite direction result is looked up.
        return null;
    }

    public OtnOtdrScanResultEntity getOtdrScanResultEntityByPhyLinkId(long phyConnId) {
        return getOtdrScanResultEntityByConnectId(phyConnId);
    }

    public OtnOtdrScanResultEntity getOtdrScanResultEntityByConnectId(long connId) {

        OtnOtdrScanResultEntity retEntity = null;

        try {

            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("CONNECTID", connId);

            LOG.debug("getOtdrScanResultEntityByConnectId():Going to execute OTDRSCAN-SQL:{}",
                    "select CONNECTID,OTDRSTATUS,AZSPANPLOTFILE,ZASPANPLOTFILE from OTDR_SCAN_SUMMARY where CONNECTID=:CONNECTID");
            
            try {
                List<OtnOtdrScanResultEntity> entityList = otdrJdbcTemplate.query("select CONNECTID,OTDRSTATUS,AZSPANPLOTFILE,ZASPANPLOTFILE from OTDR_SCAN_SUMMARY where CONNECTID=:CONNECTID", parameters,
                        new OtnOtdrScanResultEntityRowMapper());

                // A single row is returned; zero rows or more than one row for a CONNECTID both
                // give null.
                if (entityList.size() == 1) {
                    retEntity = entityList.get(0);
                }
            } catch (Exception e) {
                LOG.error("getOtdrScanResultEntityByConnectId():Exception occured:{} \n {}", e.getMessage(), e);
                LOG.error("Exception: {}" , e.getStackTrace());
                // The outer catch swallows this rethrow, so callers get null on a query failure
                // rather than an exception.
                throw e;
            }

        } catch (Exception e) {
            LOG.error("JDBCTemplate: queryForList Exception:{} {}", connId, e);
            LOG.error("Exception: {}" , e.getStackTrace());
        }
        return retEntity;
    }

    public String getTopologicalLinkAssociatedPorts(String neName, String portName) {

        String connectedPort = null;
        try {
            LOG.debug("Entered getTopologicalLinkAssociatedData()");
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("name", neName);
            parameters.put("tpnativename", portName);


            LOG.info("getTopologicalLinkAssociatedData():Going to execute OTDRSCAN-SQL: {} for neName:{} for portLabel:{}",
                    SQL_QUERY_GET_TOPOLOGICALLINK_DATA_BY_NENAME_AND_TPNAME, neName, portName );
            List<PortNameList> portsListRes = new ArrayList<PortNameList>();
            // The start value is replaced by the query result.
            portsListRes = otdrJdbcTemplate.query(SQL_QUERY_GET_TOPOLOGICALLINK_DATA_BY_NENAME_AND_TPNAME, parameters, portsList);
            LOG.info("[OTDRSCAN-SQLSTMT= STATUS={}", portsListRes);
            // Only the first row is used; if the given port is on the A end the Z end port is
            // returned, otherwise the A end port, so a port that matches neither end still returns
            // the A end.
            if (portsListRes.size() > 0) {
                PortNameList portNameData = portsListRes.get(0);
                
                // portName must not be null, or this throws a NullPointerException.
                if(portName.equals(portNameData.getATpNativeName())) {
                    connectedPort = portNameData.getZTpNativeName();
                } else {
                    connectedPort = portNameData.getATpNativeName();
                }
                LOG.debug("connectedPort :{}", connectedPort);
            }
            return connectedPort;
        } catch (Exception e) {
            LOG.error("getTopologicalLinkData():Exception occured:{} \n {}", e.getMessage(), e);
            LOG.error("Exception: {}" , e.getStackTrace());
            // Unlike the scan lookups, this rethrows to the caller.
            throw e;
        }
    }
    
    /**
     * One shared mapper holds no state, so it can serve every query; it reads only the ATPNAME and
     * ZTPNAME columns.
     */
    private static RowMapper<PortNameList> portsList = new RowMapper<PortNameList>() {
        @Override
        public PortNameList mapRow(ResultSet rs, int rownum) throws SQLException {
            PortNameList resultList = new PortNameList();
            
            resultList.setATpNativeName(rs.getString("ATPNAME"));
            resultList.setZTpNativeName(rs.getString("ZTPNAME"));
            return resultList;
        }
    };

    static class PortNameList {
        String aTpNativeName;
        String zTpNativeName;
        
        public String getATpNativeName() {
            return aTpNativeName;
        }
        public void setATpNativeName(String aTpNativeName) {
            this.aTpNativeName = aTpNativeName;
        }
        public String getZTpNativeName() {
            return zTpNativeName;
        }
        public void setZTpNativeName(String zTpNativeName) {
            this.zTpNativeName = zTpNativeName;
        }
        @Override
        public String toString() {
            return "PortNameList [aTpNativeName=" + aTpNativeName + ", zTpNativeName=" + zTpNativeName + "]";
        }
        
    }
   

    public List<OtnOtdrScanReferenceEntity> getOtdrScanReferenceEntityByPhyLinkId(long phyLinkId) {
        return getOtdrScanReferenceEntityByConnectId(phyLinkId);
    }
    
    /**
     * Returns an empty list, not null, when the query finds no rows or fails, because the outer
     * catch swallows the rethrow.
     */
    public List<OtnOtdrScanReferenceEntity> getOtdrScanReferenceEntityByConnectId(long connId) {

        List<OtnOtdrScanReferenceEntity> retList = new ArrayList<OtnOtdrScanReferenceEntity>();

        try {

            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("CONNECTID", connId);

            LOG.debug("getOtdrScanReferenceEntityByConnectId():Going to execute OTDRSCAN-SQL:{} for ConnectId:{}",
                    " select CONNECTID,SRCNEID,SRCTP,SINKNEID,SINKTP,PORTDIRECTION,PROFILEID,PROFCREATIONTIME,ENDOFFIBER,SCANTYPE,SCANREF,FILENAME,TRIGGEREDBY,CUSTOMPROFILEPARAMSVALUE from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID",
                    connId);
            
            try {
                retList = otdrJdbcTemplate.query(" select CONNECTID,SRCNEID,SRCTP,SINKNEID,SINKTP,PORTDIRECTION,PROFILEID,PROFCREATIONTIME,ENDOFFIBER,SCANTYPE,SCANREF,FILENAME,TRIGGEREDBY,CUSTOMPROFILEPARAMSVALUE from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID", parameters,
                        new OtnOtdrScanReferenceEntityRowMapper());
            } catch (Exception e) {
                LOG.error("getOtdrScanReferenceEntityByConnectId():Exception occured:{} \n {}", e.getMessage(), e);
                LOG.error("Exception: {}" , e.getStackTrace());
                throw e;
            }

        } catch (Exception e) {
            LOG.error("JDBCTemplate: queryForList Exception:{} {}", connId, e);
            LOG.error("Exception: {}" , e.getStackTrace());
        }
        return retList;
    }

    /**
     * On failure the error is logged and an empty list is returned. DISTINCT together with the
     * join gives each profile used by the link's scan details once, in PROFILEID order.
     */
    public List<OtnOtdrScanProfileEntity> getOtdrScanProfileByPhyLinkId(int phyLinkId) {
        
        List<OtnOtdrScanProfileEntity> retList = new ArrayList<OtnOtdrScanProfileEntity>();
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("CONNECTID", phyLinkId);
        
        LOG.debug("getOtdrScanReferenceEntityByPhyLinkId():Going to execute OTDRSCAN-SQL: {} for PhyLinkId:{}",
                " select distinct prof.PROFILEID,prof.PROFILENAME,prof.PROFILETYPE,prof.PULSELENGTH,prof.SCANRANGE,prof.RESOLUTION,prof.AVGTIMEMIN,prof.AVGTIMESEC,prof.WAVELENGTH,prof.MINDIST,prof.MAXDIST,prof.PACK,prof.DYNAMICRANGE from OTDR_SCAN_PROFILE prof ,OTDR_SCAN_DETAILS ref where ref.CONNECTID=:CONNECTID and prof.PROFILEID=ref.PROFILEID  order by prof.PROFILEID", phyLinkId);
        
        try {
            
            retList = otdrJdbcTemplate.query(" select distinct prof.PROFILEID,prof.PROFILENAME,prof.PROFILETYPE,prof.PULSELENGTH,prof.SCANRANGE,prof.RESOLUTION,prof.AVGTIMEMIN,prof.AVGTIMESEC,prof.WAVELENGTH,prof.MINDIST,prof.MAXDIST,prof.PACK,prof.DYNAMICRANGE from OTDR_SCAN_PROFILE prof ,OTDR_SCAN_DETAILS ref where ref.CONNECTID=:CONNECTID and prof.PROFILEID=ref.PROFILEID  order by prof.PROFILEID",
                    parameters, new OtnOtdrScanProfileEntityRowMapper());
           
        } catch (Exception e) {
            LOG.error("getOtdrScanReferenceEntityByPhyLinkId():Exception occured:{} \n {}", e.getMessage(), e);
            
        }
        
        return retList;
    }

    /**
     * Returns null when no row matches and rethrows on failure; if several rows match, only the
     * first is used.
     */
    public static TopologicalLink getTopologicalLinkData(long nprPhyLinkId) {
        
        TopologicalLink topoLink = null;
        try {
            
            Map<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("NPRTLID", nprPhyLinkId);
            
            LOG.debug("getTopologicalLinkData():Going to execute OTDRSCAN-SQL:{} for NprPhyLinkId:{}",
                    "select * from TopologicalLink where NPRTLID=:NPRTLID", nprPhyLinkId);
            
            List<TopologicalLink> topoLinksList = otdrJdbcTemplate.query(
                    "select * from TopologicalLink where NPRTLID=:NPRTLID", parameters,
                    new TopologicalLinkMapper());
            
            if (topoLinksList != null && topoLinksList.size() > 0) {
                topoLink = topoLinksList.get(0);
            } else {
                LOG.error("getTopologicalLinkData():TopologicalLink data not found for NprPhyLinkId={}",
                        nprPhyLinkId);
            }

            return topoLink;

        } catch (Exception e) {
            LOG.error("getTopologicalLinkData():Exception occured:{} \n {}", e.getMessage(), e);
            LOG.error("Exception: {}" , e.getStackTrace());
            throw e;
        }
    
    }
    
    public int deleteOtdrScanResult(Integer phyLinkId) {
        
        // Stays -1 only when the details delete throws, and that case rethrows anyway, so a normal
        // return is the number of OTDR_SCAN_DETAILS rows deleted.
        int retValue = -1;
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("CONNECTID", phyLinkId);
        
        // The references are read before the details rows are deleted, because their profile ids
        // are needed after the rows are gone. This lookup returns an empty list on failure, so no
        // profiles are then deleted. A null phyLinkId throws a NullPointerException here.
        List<OtnOtdrScanReferenceEntity> scanRefEntityList = getOtdrScanReferenceEntityByPhyLinkId(phyLinkId.intValue());
        
        try {
            
            LOG.info("deleteOtdrScanResult():Going to clean up OtdrScanReferenceEnity table:OTDRSCAN-SQL:{}  for PhyLinkId:{}",
                    " delete  from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID",phyLinkId );
            
            retValue = otdrJdbcTemplate.update(" delete  from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID",
                    parameters);
            
            LOG.info("deleteOtdrScanResult():OTDRSCAN-SQL:{} returned {} for PhyLinkId:{}",
                    new Object[]{" delete  from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID",retValue,phyLinkId});
            
          
        } catch (Exception e) {
            LOG.error("deleteOtdrScanResult():Exception occured:{} \n {}", e.getMessage(), e);
            LOG.error("Exception: {}" , e.getStackTrace());
            throw e;
        }
        
        try {
            
            Set<Long> profIdSet = new HashSet<Long>();
            for (OtnOtdrScanReferenceEntity scanRef : scanRefEntityList) {
                
                long profId = scanRef.getScanProfId();
                
                //Only profile ids above 99 are collected for deletion
                if (profId > 99) {
                    profIdSet.add(scanRef.getScanProfId());
                }
            }
            
            // The set removes profile ids shared by several scan references. The array is bound as
            // the IN list; when it is empty the statement still runs with an empty list.
            Long[] profIds = profIdSet.toArray(new Long[profIdSet.size()]);
            parameters.clear();
            parameters.put("PROFILEIDLIST", profIds);
            
            LOG.info("deleteOtdrScanResult():Going to clean up OtdrScanProfileEnity table :OTDRSCAN-SQL:{} for PhyLinkId:{}",
                    " delete  from OTDR_SCAN_PROFILE where PROFILEID IN (:PROFILEIDLIST) and PROFILETYPE='CUSTOM'", phyLinkId );
            
            otdrJdbcTemplate.update(" delete  from OTDR_SCAN_PROFILE where PROFILEID IN (:PROFILEIDLIST) and PROFILETYPE='CUSTOM'",
                    parameters);
            
            // The logged statement and count are those of the details delete, not of the profile
            // delete just run.
            LOG.info("deleteOtdrScanResult():OTDRSCAN-SQL: {}  returned {} for PhyLinkId:{}",
                    new Object[]{" delete  from OTDR_SCAN_DETAILS where CONNECTID=:CONNECTID",retValue, phyLinkId});
            
        } catch (Exception e) {
            LOG.error("deleteOtdrScanResult():Exception occured:{} \n {}", e.getMessage(), e);
            LOG.error("Exception: {}" , e.getStackTrace());
            throw e;
        } 
               
        return retValue;
        
    }

    public long generateOtdrScanLegacyProfileId() {
        
        LOG.info("generateOtdrScanLegacyProfileId() --start--");
        
        // -1 is returned when the sequence query gives null; a query failure is rethrown instead.
        Integer retProfId = -1;
        
        Map<String, Object> paramMap = new HashMap<String, Object>();
       
        try {
            // The sequence value is read as Integer, so a value past Integer.MAX_VALUE does not
            // fit.
            retProfId = otdrJdbcTemplate.queryForObject(" select OTDR_SCAN_PROFILE_SEQ.nextval from dual",
                    paramMap, Integer.class);
            
            LOG.debug("getOtdrScanProfileByProfileId():OTDRSCAN-SQL:{} returned {}.",
                    " select OTDR_SCAN_PROFILE_SEQ.nextval from dual", retProfId);

            if (retProfId == null) {
                retProfId = -1;
            }
            
        } catch (Exception e) {
            LOG.error("getOtdrScanProfileByProfileId():Exception occured:{} \n {}", e.getMessage(), e);
            throw e;
        }

        LOG.info("generateOtdrScanLegacyProfileId() --end-- {}",retProfId);
        
        return retProfId.intValue();

    }

}
