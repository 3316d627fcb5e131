/*
 * Answers manual OTDR scan lookups and records scan status with named-parameter SQL run through
 * the JDBC template, each method filling a fresh parameter map whose keys match the :placeholders.
 * Reads cover the NE user label and timezone by NE id, connections from OTN_OTDR_CONNEC_VIEW by
 * port label, and port names found by joining sna_tp to sna_tpparameters. Writes insert or update
 * the OTDRSTATUS of a connection in OTDR_SCAN_SUMMARY. Single-value lookups use queryForObject and
 * so need exactly one row.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.dao;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrManualScanConnectionData;
import com.nokia.oms1350.otn.entities.enums.otdr.OtdrScanStatusEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * The class {@code OtdrManualScanSorDaoImpl}.Implements the {@code OtdrManualScanSorDao}
 * interface.
 * <p>
 *
 */

@Repository(value = "otdrManualScanSorDaoImpl")
public class OtdrManualScanSorDaoImpl implements OtdrManualScanSorDao {

  private static final Logger log = LoggerFactory.getLogger(OtdrManualScanSorDaoImpl.class);

  @Autowired
  @Qualifier("otnNamedJdbcTemplate")
  private NamedParameterJdbcTemplate jdbcTemplate;

  @Autowired
  @Qualifier("otnAsonSessionFactory")
  private SessionFactory sessionFactory;

  public SessionFactory getSessionFactory() {
    return sessionFactory;
  }

  public void setSessionFactory(SessionFactory sessionFactory) {
    this.sessionFactory = sessionFactory;
  }

  @Override
  public String getOtdrNeLabelByNeId(String neId) {
    Map<String, String> neIdMap = new HashMap<>();
    neIdMap.put("neId", neId);
    // queryForObject requires exactly one row: none throws EmptyResultDataAccessException and
    // several throw IncorrectResultSizeDataAccessException. A NULL label is returned as null.
    String neLabel =jdbcTemplate.queryForObject("SELECT  userLabel from neinfo where neid = :neId", neIdMap,
        String.class);
    log.debug("OtdrManualScanSorDaoImpl- getOtdrNeLabelByNeId neLabel = {}", neLabel);
    return neLabel;
    
  }

  @Override
  public List<OtdrManualScanConnectionData> getOtdrConnectionByUserLabel(String userLabel) {
    log.debug("getOtdrConnectionByUserLabel userLabel = {}", userLabel);
    Map<String, String> neUserLabelMap = new HashMap<>();
    neUserLabelMap.put("name", userLabel);
    // A connection matches when any of its four port labels equals the given label, giving one
    // result per view row and an empty list if none match. Column lookup in a JDBC ResultSet
    // ignores case, and getInt returns 0 for SQL NULL.
    List<OtdrManualScanConnectionData> connectionData =jdbcTemplate.query( "SELECT connectid, userlabel, otdrscanstatus, otdrsupported, aportlabel, aportlabel, a2portlabel, zportlabel, z2portlabel, otdrextassocsupported, otdrsummary from OTN_OTDR_CONNEC_VIEW WHERE  :name in (aportlabel,a2portlabel,zportlabel,z2portlabel)", neUserLabelMap, (rs,rowNum)-> new OtdrManualScanConnectionData(rs.getInt("CONNECTID"),rs.getString("USERLABEL"),rs.getInt("OTDRSCANSTATUS"),rs.getInt("OTDRSUPPORTED"), rs.getString("APORTLABEL"),rs.getString("ZPORTLABEL"), rs.getString("A2PORTLABEL"),  rs.getString("z2PORTLABEL"), rs.getInt("OTDREXTASSOCSUPPORTED"), rs.getInt("OTDRSUMMARY")));
    log.debug("OtdrManualScanSorDaoImpl- getOtdrConnectionByUserLabel connectionData = {}", connectionData);
    return connectionData;
  }

  @Override
  public String getOtdrPortByPtpName(String neId, String ptpName,String connectedPort) {
    Map<String, String> otdrPortMap = new HashMap<>();
    otdrPortMap.put("neId", neId);
    otdrPortMap.put("ptpName", ptpName);
    otdrPortMap.put("connectedPort", connectedPort);
    // Exactly one aid must result, under the same single-row rule as getOtdrNeLabelByNeId. A null
    // connectedPort makes the != test unknown in SQL, so no row qualifies and the lookup throws.
    String otdrPort =jdbcTemplate.queryForObject(" SELECT aid FROM sna_tp WHERE neid = :neId and tpid IN (SELECT tpid FROM sna_tpparameters WHERE parametervalue = :ptpName AND aid != :connectedPort)", otdrPortMap,
        String.class);
    log.debug("OtdrManualScanSorDaoImpl- getOtdrPortByPtpName otdrPort = {}", otdrPort);
    return otdrPort;
  }

  @Override
  public String getOtdrPortByConnectedOTDRPort(String neId, String connectedOTDRport) {
      // Derives the name to search for: if OTDRRX appears, every SIGIN becomes OTDRTX; otherwise
      // every SIGOUT becomes OTDRRX, so P1-SIGOUT becomes P1-OTDRRX. A null port throws
      // NullPointerException.
      String connectedPort = connectedOTDRport.contains("OTDRRX")? StringUtils.replace(connectedOTDRport,"SIGIN","OTDRTX"): StringUtils.replace(connectedOTDRport,"SIGOUT","OTDRRX");
      Map<String, String> otdrPortMap = new HashMap<>();
      otdrPortMap.put("neId", neId);
      otdrPortMap.put("connectedPort", connectedPort);
      String otdrPort =jdbcTemplate.queryForObject(" SELECT aid FROM sna_tp WHERE neid = :neId and tpid IN (SELECT tpid FROM sna_tpparameters WHERE parametervalue = :connectedPort)", otdrPortMap,
          String.class);
      log.debug("OtdrManualScanSorDaoImpl- getOtdrPortByConnectedOTDRPort otdrPort = {}", otdrPort);
      return otdrPort;
  }

  @Override
  public int updateManualScanStatus(int connectionId, OtdrScanStatusEnum value) {
    // This value is never returned, because the method either returns the update count or
    // rethrows.
    int update = -1;
    Map<String, Object> otdrScanMap = new HashMap<>();
    // The enum's ordinal is stored, so reordering the OtdrScanStatusEnum constants changes what
    // existing rows mean. A null value throws before the try.
    otdrScanMap.put("status", value.ordinal());
    otdrScanMap.put("connectionId", connectionId);
    
    try {
       // Returns the number of rows changed; 0 means the connection has no OTDR_SCAN_SUMMARY row
       // yet, which insertManualScanStatus creates.
       update = jdbcTemplate.update("UPDATE OTDR_SCAN_SUMMARY  set OTDRSTATUS = :status where CONNECTID = :connectionId", otdrScanMap);
      return update;
    }catch(Exception e) {
      log.error("insertManualScanStatus():Exception occured:{}\n", e.getMessage(), e);
      log.error("Exception: {}", e.getStackTrace());
      throw e;
    }
    
  }

  @Override
  public String getLDPortName(String neId, String portName) {
    log.debug("OtdrManualScanSorDaoImpl- getLDPortName neId = {}", neId);
    log.debug("OtdrManualScanSorDaoImpl- getLDPortName portName = {}", portName);
    Map<String, String> otdrPortMap = new HashMap<>();
    otdrPortMap.put("neId", neId);
    otdrPortMap.put("portName", portName);
    // Returns the associatedLDLinePort parameter value of the TP whose aid is portName on that NE,
    // under the single-row rule.
    String ldPackName = jdbcTemplate.queryForObject("SELECT parametervalue FROM sna_tpparameters WHERE parametername = 'associatedLDLinePort' AND tpid IN (SELECT tpid from sna_tp WHERE neid = :neId  and aid = :portName)", otdrPortMap,
        String.class);
    log.debug("OtdrManualScanSorDaoImpl- getLDPortName otdrPort = {}", ldPackName);
    return ldPackName;
  }

  @Override
  public int insertManualScanStatus(int connectionId, OtdrScanStatusEnum value) {
    int update = -1;
    Map<String, Object> otdrScanMap = new HashMap<>();
    otdrScanMap.put("connectionId", connectionId);
    otdrScanMap.put("status", value.ordinal());
    try {
      // Adds one summary row with the ordinal status. The count returned is the number of rows
      // inserted, and database errors are logged and rethrown.
      update = jdbcTemplate.update("INSERT into OTDR_SCAN_SUMMARY(CONNECTID,OTDRSTATUS) values (:connectionId,:status)", otdrScanMap);
      return update;
    }catch(Exception e) {
      log.error("insertManualScanStatus():Exception occured:{}\n", e.getMessage(), e);
      log.error("Exception: {}", e.getStackTrace());
      throw e;
    }
  }

  @Override
  public String getGetNeUtcTime(String neId) {
    Map<String, String> neIdMap = new HashMap<>();
    neIdMap.put("neId", neId);
    log.debug("OtdrManualScanSorDaoImpl- getGetNeUtcTime neIdMap = {}", neIdMap);
    // The TIMEZONE column is returned as stored, with no parsing, and the single-row rule applies.
    String utcTime =jdbcTemplate.queryForObject("SELECT TIMEZONE from SNML.NE where NEID  = :neId", neIdMap,
        String.class);
    log.debug("OtdrManualScanSorDaoImpl- getGetNeUtcTime utcTime = {}", utcTime);
    return utcTime;
  }

}
