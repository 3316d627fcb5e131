package com.belvevan.oms1350.wdm.appserver.otdr.scan.dao;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.mapper.OtdrScanDetailsMapper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.CustomProfileModel;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class OtdrDaoImpl extends AbstractJdbcDao implements OtdrDao {

  @Autowired
  @Qualifier("otnNamedJdbcTemplate")
  private NamedParameterJdbcTemplate otdrJdbcTemplate;

  private static final Logger LOG = LoggerFactory.getLogger(OtdrDaoImpl.class);

  /**
   * This function gets a OTDR scan details
   *
   *@param id
   *
   *@return List<OtdrScanDetails>
   *
   */

  @Override
  public List<OtdrScanDetails> getOtdrScanDetailsById(Long id) {
    Map<String, Long> neIdMap = new HashMap<>();
    neIdMap.put("connectid", id);
    LOG.debug("getOtdrScanDetailsById id = {}", id);
    List<OtdrScanDetails> otdrScanDetails =
        otdrJdbcTemplate.query("SELECT  * FROM  OTDR_SCAN_DETAILS WHERE connectid  = :connectid",
            neIdMap, new OtdrScanDetailsMapper());

    return otdrScanDetails;
  }

  /**
   * This function gets physical connection objects
   *
   *@param objectType
   *
   *@return List<Long>
   *
   */

  @Override
  public List<Long> getPhysicalObjectId(String objectType, List<String> associatedObjectType)
  {
    LOG.debug("getPhysicalObjectId started from OtdrDaoImpl objectType:{}, associatedObjectType:{}", objectType, associatedObjectType);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("objectType", objectType);
    // Spring expands a collection parameter into a comma-separated list for the IN clause. An
    // empty list produces "in()", which many databases reject.
    otdrParamMap.put("associatedObjectType", associatedObjectType);

    String query = "SELECT OBJECTID from NOTES " +
      "where objecttype = :objectType and associatedobjecttype in(:associatedObjectType)";

    LOG.debug("getPhysicalObjectId query:{} ", query);
    return otdrJdbcTemplate.queryForList(query, otdrParamMap, Long.class);
  }

  /**
   * This function gets Port Name - TP Native Name
   *
   *@param tpId
   *
   *@return PortName - String
   *
   */

  @Override
  public String getPortNameTPNativeName(Long tpId)
  {
    LOG.debug("getPortNameTPNativeName started from OtdrDaoImpl tpId:{}", tpId);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("tpId", tpId);

    String query = "select t.TPNATIVENAME, n.DISPLAYNAME from TP t JOIN Node n on t.neid = n.handle " +
      "where t.tpid = :tpId";

    LOG.debug("getPortNameTPNativeName query:{} ", query);
    // queryForObject needs exactly one TP row. The result reads "<node display name>/<TP native
    // name>", and a null column appears as the text "null".
    return otdrJdbcTemplate.queryForObject(query, otdrParamMap,
      (rs, rowNum) ->
          (rs.getString("DISPLAYNAME")) + "/" + (rs.getString("TPNATIVENAME")));
  }

  //This function check the port label is exist or not
  @Override
  public Integer checkConnectionExistORNotByPortLabel(String portLabel)
  {
    LOG.debug("checkConnectionExistORNotByPortLabel started from OtdrDaoImpl portLabel:{}", portLabel);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("portLabel", portLabel);

    // The label counts as used when it matches any of the four port label columns of a connection.
    // COUNT always yields one row, so the result is never null.
    String query = "select count(connectid) from otn_otdr_connec_view where :portLabel in (aportlabel, zportlabel, a2portlabel, z2portlabel)";

    LOG.debug("checkConnectionExistORNotByPortLabel query:{} ", query);
    return otdrJdbcTemplate.queryForObject(query, otdrParamMap, Integer.class);
  }

  /**
   * This function gets Notes Id
   *
   *@param objectId
   *
   *@return notes Id
   *
   */

  @Override
  public List<Integer> getNotesId(String objectId) {
    LOG.debug("getNotesId started from OtdrDaoImpl objectId:{}", objectId);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("objectId", objectId);

    String query = "SELECT NOTESID from NOTES " +
          "where OBJECTID = :objectId";

    LOG.debug("getNotesId query:{} ", query);
    return otdrJdbcTemplate.queryForList(query, otdrParamMap, Integer.class);
  }

  // This function checks dark fiber connection exist orNot
  @Override
  public List<Long> checkDarkFiberConnectionExistORNot(String objectType)
  {
    LOG.debug("checkDarkFiberConnectionExistORNot started from OtdrDaoImpl objectType:{}", objectType);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("objectType", objectType);

    // The join keeps each NOTES row once for every dark fiber whose id differs from it. An object
    // id can therefore appear many times in the result.
    String query = "select n.objectid from NOTES n JOIN DARKFIBER_VIEW df on n.objectid != df.dfid " +
      "where n.objecttype = :objectType";

    LOG.debug("checkDarkFiberConnectionExistORNot query:{} ", query);
    return otdrJdbcTemplate.queryForList(query, otdrParamMap, Long.class);
  }

  /**
   * This function gets status
   *
   *@param id
   *
   *@return Integer
   *
   */

  @Override
  public Integer getOtdrScanSummaryStatusById(Long id) {
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectid", id);

    String query = "SELECT  otdrstatus FROM  OTDR_SCAN_SUMMARY WHERE connectid  = :connectid";

    LOG.debug("checkConnectionExistORNotByPortLabel query:{} ", query);
    // queryForObject throws when the connection has no summary row. A null status column comes
    // back as null.
    return otdrJdbcTemplate.queryForObject(query, otdrParamMap, Integer.class);
  }

  /**
   * This function gets operational state.
   *
   *@param connId
   *
   *@return short
   *
   */

  @Override
  public short getOpertionalStateById(Long connId) {
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectid", connId);

    String query = "SELECT  operationalstate from CONNECTIONALARMINFO WHERE connectionid = :connectid";

    LOG.debug("checkConnectionExistORNotByPortLabel query:{} ", query);
    // queryForObject throws when no row or more than one row matches, so the singleton list always
    // has one element and the size check never picks null. A null column value still unboxes into
    // the short return and throws NullPointerException.
    List<Short> opertionalStateList = Collections.singletonList(otdrJdbcTemplate.queryForObject(query, otdrParamMap, Short.class));
    Short opertionalState = (opertionalStateList.size() > 0) ? opertionalStateList.get(0) : null;
    return opertionalState;
  }

  /**
   * This function gets Nc Id
   *
   *@param connId
   *
   *@return nc Id
   *
   */

  @Override
  public Long getNcId(Long connId) {
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectid", connId);

    String query = "SELECT ncid from TOPOLOGICALLINK WHERE nprtlid = :connectid";

    LOG.debug("checkConnectionExistORNotByPortLabel query:{} ", query);
    // Throws when no topological link or more than one link matches the connection id.
    return otdrJdbcTemplate.queryForObject(query, otdrParamMap, Long.class);
  }

  /**
   * This function check fiber is present or not.
   *
   *@param connId
   *
   *@return boolean
   *
   */

  @Override
  public Boolean fiberRouteExists(Long connId) {
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectid", connId);

    String query = "SELECT  COUNT(*) FROM MAP_FIBER_ROUTE_DETAILS WHERE CONNECTID  = :connectid";

    LOG.debug("fiberRouteExists query:{} ", query);
    Long connectionId =otdrJdbcTemplate.queryForObject(query, otdrParamMap, Long.class);
    // COUNT(*) always returns one row, so connectionId is never null here and a route exists when
    // at least one MAP_FIBER_ROUTE_DETAILS row matches.
    return (connectionId != 0L);
  }

  /**
   * This function gets all scheduled connection.
   *
   *@param connId
   *
   *@return list of long
   *
   */

  @Override
  public List<Long> getAllScheduledConnections(Long connId) {
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectid", connId);

    String query = "select * from JOB_DETAILS where OBJECT_HANDLE_ID " +
            "= :connectid and NEXT_FIRE_TIME " +
            " IS NOT NULL";

    LOG.debug("fiberRouteExists query:{} ", query);
    // The query selects every column, but queryForList with Long.class expects exactly one column
    // per row. The result holds one value per scheduled job that still has a next fire time.
    List<Long> connectionId = otdrJdbcTemplate.queryForList(query, otdrParamMap, Long.class);
    return connectionId;
  }

  /**
   * This function gets Node user label.
   *
   *@param handle
   *
   *@return String
   *
   */

  @Override
  public String getNodeUserLabel(Long handle) {
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("handle", handle);

    String query = "select DISPLAYNAME  from NODE where HANDLE " +
            "= :handle";

    LOG.debug("getNodeUserLabel query:{} ", query);
    String nodeDisplayName = otdrJdbcTemplate.queryForObject(query, otdrParamMap, String.class);
    return nodeDisplayName;
  }

  /**
   * This function gets connection info from otn_otdr_connec_view for port label
   *
   *@param connectionId
   *
   *@return
   *
   */

  @Override
  public Map<String, String> getOtsPortLabels(Long connectionId)
  {
    LOG.debug("getOtsPortLabels started from OtdrDaoImpl connectionId:{}", connectionId);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectionId", connectionId);

    String query = " SELECT APORTLABEL, ZPORTLABEL, A2PORTLABEL, Z2PORTLABEL,SHAPE from OTN_OTDR_CONNEC_VIEW where connectid = :connectionId";
    LOG.debug("getOtsPortLabels query:{} ", query);

    Map<String, String> portLabelMap = otdrJdbcTemplate.queryForObject(query, otdrParamMap,
      (rs, rowNum) -> {
        Map<String, String> portMap = new  HashMap<>();
        // getInt returns 0 for a SQL NULL, so a null SHAPE takes the shape 0 branch.
        Integer shapeValue = rs.getInt("SHAPE");
        // The SHAPE value picks how ports map to directions. With shape 0 one port pair serves
        // both directions, so A to Z transmit and Z to A receive share APORTLABEL. With shape 1
        // the Z to A direction uses the second pair, A2 and Z2. Any other shape returns a map with
        // no keys at all, not even shapeValue.
        switch (shapeValue){
          case 0 -> {
            portMap.put("AZTX", rs.getString("APORTLABEL"));
            portMap.put("AZRX", rs.getString("ZPORTLABEL"));
            portMap.put("ZATX", rs.getString("ZPORTLABEL"));
            portMap.put("ZARX", rs.getString("APORTLABEL"));
            portMap.put("shapeValue", String.valueOf(shapeValue));
          }
          case 1 -> {
            portMap.put("AZTX", rs.getString("APORTLABEL"));
            portMap.put("AZRX", rs.getString("ZPORTLABEL"));
            portMap.put("ZATX", rs.getString("A2PORTLABEL"));
            portMap.put("ZARX", rs.getString("Z2PORTLABEL"));
            portMap.put("shapeValue", String.valueOf(shapeValue));
          }

        }
         return portMap;
        });
    return portLabelMap;
  }

  /**
   * This function gets max job history id from JOB_HISTORY table
   *
   *@param id jobDetails Id
   *
   *@return
   *
   */

  @Override
  public Long getJobHistoryId(Long id)
  {
    Map<String, Object> jobHistoryMap = new HashMap<>();
    jobHistoryMap.put("id", id);

    // MAX returns one row even when nothing matches, so this gives null rather than throwing when
    // the job has no history.
    String query = "SELECT max(JOB_HISTORY_ID)  from JOB_HISTORY where JOB_DETAILS_ID = :id";

    LOG.debug("getJobHistoryId query = {} ", query);
    Long portId = otdrJdbcTemplate.queryForObject(query, jobHistoryMap, Long.class);
    LOG.debug("getJobHistoryId portId = {} ", portId);
    return portId;
  }

  /**
   * This function gets ends profile id for baseLine A to Z file and Z to A file
   *
   *@param id connection Id
   *@param span
   *
   *@return
   *
   */

  @Override
  public String getEndsProfileID(Long id , String span)
  {
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("id", id);

    int value = 0;
    String profileID = "PROFILE1";
    List<Long> connectionId= new ArrayList<>();

    // The AZ span reads the baseline rows for A to Z transmit and Z to A receive. Every other span
    // value, not just "ZA", reads Z to A transmit and A to Z receive. A null span throws
    // NullPointerException.
    String query = (span.equalsIgnoreCase("AZ")) ?
            "SELECT DISTINCT PROFILEID FROM  OTDR_SCAN_DETAILS where CONNECTID = :id  AND  ( PORTDIRECTION  = 'AZTX' OR PORTDIRECTION  =  'ZARX') AND SCANTYPE = 'BASELINE'"
            : "SELECT DISTINCT PROFILEID FROM  OTDR_SCAN_DETAILS where CONNECTID = :id  AND  ( PORTDIRECTION  = 'ZATX' OR PORTDIRECTION  =  'AZRX') AND SCANTYPE = 'BASELINE'";

    LOG.debug("getEndsProfileID query = {}", query);
    try{
      connectionId = otdrJdbcTemplate.queryForList(query, otdrParamMap, Long.class);
      // When no baseline row exists for the span, profile 1 is assumed. When several distinct
      // profiles exist, only the first row returned is used, and the query sets no order.
      if( connectionId.size() == 0 ) { value = 1; }
      else { value = Math.toIntExact(connectionId.get(0)); }

      // Only profiles 1 to 9 and 101 map to their own name. Any other id, for example 42, falls
      // back to PROFILE1.
      switch (value)
      {
        case 1 -> profileID = ("PROFILE1");
        case 2 -> profileID = ("PROFILE2");
        case 3 -> profileID = ("PROFILE3");
        case 4 -> profileID = ("PROFILE4");
        case 5 -> profileID = ("PROFILE5");
        case 6 -> profileID = ("PROFILE6");
        case 7 -> profileID = ("PROFILE7");
        case 8 -> profileID = ("PROFILE8");
        case 9 -> profileID = ("PROFILE9");
        case 101 -> profileID = ("PROFILE101");
        default -> profileID = ("PROFILE1");
      }
    }catch (DataAccessException e)
    {
      profileID = ("PROFILE1");
    }
    LOG.debug("getEndsProfileID profileID = {}", profileID);
    return profileID;
  }

  /**
   * This function gets fiber length from base line file
   *
   *@param id
   *@param direction
   *
   *@return
   *
   */

  @Override
  public Double getBaseLineFileFiberLength(Long id, String direction)
  {
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("id", id);
    otdrParamMap.put("direction", direction);

    String query = "SELECT ENDOFFIBER from OTDR_SCAN_DETAILS where CONNECTID = :id  AND PORTDIRECTION  = :direction and SCANTYPE = 'BASELINE'";
    LOG.debug("getUniDirBaseLineFile query:{} ", query);

    // Throws unless exactly one baseline row exists for this connection and direction.
    return otdrJdbcTemplate.queryForObject(query, otdrParamMap, Double.class);
  }

  /**
   * This function checks single fiber is present or not
   *
   *@param nprConnId
   *
   *@return
   *
   */

  @Override
  public boolean is1830ONE_SingleFiberWorking(long nprConnId) {
    LOG.info("is1830ONE_SingleFiberWorking- nprConnId={}", nprConnId);
    Map<String, Object> params = new HashMap<>();
    params.put("nprConnId", nprConnId);
    boolean oneSf = false;
    // The join goes from the NPR connection through network connection components to their sink
    // TPs, then to the parent TP parameters where parameter 1711 is read.
    String query="SELECT TPPARAMETERS.NETWORKPARAMETERVALUE FROM TPPARAMETERS,TP,NCCOMPONENT,NETWORKCONNECTION " +
            "WHERE TPPARAMETERS.PARAMETERNAME=1711 AND TPPARAMETERS.TPID=TP.PTPID AND " +
            "TP.TPID=NCCOMPONENT.SINKTPID AND NCCOMPONENT.CONNECTIONID = NETWORKCONNECTION.CONNECTIONID AND " +
            "NETWORKCONNECTION.ASSOCIATEDNPRTLID=:nprConnId";
    LOG.info("query is:{}", query);
    List<String> mbTypeList = otdrJdbcTemplate.queryForList(query, params, String.class);
    if (mbTypeList.size() > 0) {
      for (String mbType : mbTypeList) {
        // One sink TP whose parameter value ends in "-SF" is enough to mark the connection as
        // single fiber. The loop still goes on so that every value is logged. Null values are
        // skipped.
        if (mbType != null && mbType.endsWith("-SF")) {
          oneSf = true;
        }
        LOG.debug("is1830ONE_SingleFiberWorking- mbType= {} res={}", mbType, oneSf);
      }
    }
    LOG.info("is1830ONE_SingleFiberWorking-  res= {}", oneSf);
    return oneSf;
  }

  /**
   * This function gets otdr scan detail by connection id and scantype
   *
   *@param id
   *@param scanType
   *
   *@return
   *
   */

  @Override
  public List<OtdrScanDetails> getOtdrScanDetails(Long id, String scanType) {
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectid", id);
    otdrParamMap.put("scanType", scanType);

    // BASELINE rows always come back along with the requested scan type. If scanType is
    // 'BASELINE', only baseline rows are returned.
    String query = "SELECT  * FROM  OTDR_SCAN_DETAILS WHERE CONNECTID  = :connectid and SCANTYPE in('BASELINE', :scanType)";

    LOG.debug("getOtdrScanDetails Query:{}, ConnectionId:{}, scantype:{}", query, id, scanType);
    List<OtdrScanDetails> otdrScanDetails = otdrJdbcTemplate.query(query, otdrParamMap, new OtdrScanDetailsMapper());

    return otdrScanDetails;
  }

  /**
   * This function gets profile name
   *
   * @param connectionId
   * @param portDirection
   *
   * @return ProfileName
   *
   */
  @Override
  public String getProfileName(Long connectionId, String portDirection)
  {
    LOG.debug("getProfileId started from OtdrDaoImpl connectionId:{},portDirection:{}", connectionId, portDirection);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectionId", connectionId);
    otdrParamMap.put("portDirection", portDirection);

    String query = "select PROFILEID from otdr_scan_details where CONNECTID =:connectionId and SCANTYPE = 'BASELINE' and PORTDIRECTION =:portDirection";

    LOG.debug("getProfileId query:{} ", query);
    int profileId = 0;
    String profileName = "";
    try {
      // queryForObject throws when no baseline row or more than one row matches. It also throws
      // when PROFILEID is null, because unboxing into int fails. The catch below turns all of
      // these into PROFILE1.
      profileId = otdrJdbcTemplate.queryForObject(query, otdrParamMap, Integer.class);

      // A profile id of 0 or below is not a valid profile number, so it falls back to PROFILE1. A
      // positive id such as 12 gives "PROFILE12" with no upper limit, unlike getEndsProfileID.
      if(profileId > 0)
      {
        profileName = "PROFILE" + profileId;
      }
      else
      {
        profileName = "PROFILE1";
      }
    } catch (Exception ex)
    {
      LOG.error("Exception thrown while getting last BL scan profile name for connection: {}, portDirection:{}, Exception:{}",connectionId, portDirection, ex);
      profileName = "PROFILE1";
    }
    return profileName;
  }

  /**
   * This function gets emlne id
   *
   * @param nprComponentNeId
   *
   * @return emlneId
   *

   */

  @Override
  public LinkedList<Integer> getEmlNeId(Integer nprComponentNeId)
  {
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("nprComponentNeId", nprComponentNeId);

    String query = "SELECT handle, nprcomponentneid from NODE where nprcomponentneid = :nprComponentNeId";
    LOG.debug("getEmlNeId query:{}, nprComponentNeId:{} ", query, nprComponentNeId);

    // queryForObject needs exactly one NODE row for this NPR component NE id. The list always
    // holds the handle first and then the NPR component NE id, with 0 for a null column.
    return otdrJdbcTemplate.queryForObject(query, otdrParamMap,
      (rs, rowNum) -> {
        LinkedList<Integer> neIdList = new LinkedList<>();
        neIdList.add(rs.getInt("handle"));
        neIdList.add(rs.getInt("nprcomponentneid"));
        return neIdList;
      });
  }

  /**
   * This function gets emlne id
   *
   * @param nprNeId
   * @param nodeName
   *
   * @return emlneId
   *

   */
  @Override
  public LinkedList<Integer> getEmlNeIdForPhysicalConn(Integer nprNeId, String nodeName)
  {
    String query ="";
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("nprneid", nprNeId);
    // When a node name is given it narrows the match to one node. Without it, several nodes
    // sharing the NPR NE id make queryForObject throw.
    if(nodeName!=null && !nodeName.isBlank()) {
      otdrParamMap.put("displayname", nodeName);
       query = "SELECT handle, nprcomponentneid from NODE where nprneid = :nprneid and DISPLAYNAME =:displayname";
      LOG.debug("getEmlNeId query:{}, nprNeId:{}, displayname:{} ", query, nprNeId, nodeName);
    }else {
       query = "SELECT handle, nprcomponentneid from NODE where nprneid = :nprneid";
      LOG.debug("getEmlNeId query:{}, nprNeId:{} ", query, nprNeId);
    }

    return otdrJdbcTemplate.queryForObject(query, otdrParamMap,
      (rs, rowNum) -> {
        LinkedList<Integer> neIdList = new LinkedList<>();
        neIdList.add(rs.getInt("handle"));
        neIdList.add(rs.getInt("nprcomponentneid"));
        LOG.debug("getEmlNeIdForPhysicalConn response neIdList:{} ", neIdList);
        return neIdList;
      });
  }

  /**
   * This function gets nE custom profile
   *


   */
  @Override
  public CustomProfileModel getNECustomProfile(Integer neId, String pack, Integer profileId)
  {
    LOG.debug("getNECustomProfile started from OtdrDaoImpl neId:{}, pack:{}, profileId:{}", neId, pack, profileId);
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("neId", neId);
    otdrParamMap.put("pack", pack);
    otdrParamMap.put("profileId", profileId);

    String query = "SELECT SCANRANGE, AVGTIMEMIN, AVGTIMESEC, PULSELENGTH, NEID, PACK, " +
                    "PROFILEID, PROFILENAME, DESCRIPTION, RESOLUTION, IOR, EVENTTHRESHOLD, WAVELENGTH from OTDR_NE_CUSTOM_PROFILE where NEID = :neId and PACK =:pack and PROFILEID=:profileId";
    LOG.debug("getNECustomProfile query:{} ", query);
    // Any failure, including no matching profile or more than one, returns null. Callers must
    // check for null.
    try {
      return otdrJdbcTemplate.queryForObject(query, otdrParamMap,
              (rs, rowNum) -> {
                LOG.info("Custom profile details result rs:{}, rowNum:{}", rs, rowNum);
                CustomProfileModel model = new CustomProfileModel();
                // The SCANRANGE column is stored as the model's fiber length. getLong, getInt and
                // getDouble read a SQL NULL as 0.
                model.setFiberLength(rs.getLong("SCANRANGE"));
                model.setAvgTimeMinute(rs.getInt("AVGTIMEMIN"));
                model.setAvgTimeSecond(rs.getInt("AVGTIMESEC"));
                model.setPulseLength(rs.getLong("PULSELENGTH"));
                model.setNeId(rs.getLong("NEID"));
                model.setPack(rs.getString("PACK"));
                model.setProfileId(rs.getInt("PROFILEID"));
                model.setProfileName(rs.getString("PROFILENAME"));
                model.setDescription(rs.getString("DESCRIPTION"));
                model.setResolution(rs.getDouble("RESOLUTION"));
                model.setIor(rs.getDouble("IOR"));
                model.setEventThreshold(rs.getDouble("EVENTTHRESHOLD"));
                model.setWaveLength(rs.getInt("WAVELENGTH"));
                return model;
              });
    }catch (Exception ex)
    {
      LOG.error("Exception thrown while getting custom profile details:{}", ex);
      return null;
    }
  }

  /**
   * This function gets otdr scan detail by connection id and scan type and port direction
   *
   *@param id
   *@param scanType
   *@param portDirection
   *
   *@return
   *
   */

  @Override
  public OtdrScanDetails getOtdrScanDetails(Long id, String scanType, String portDirection) {
    Map<String, Object> otdrParamMap = new HashMap<>();
    otdrParamMap.put("connectid", id);
    otdrParamMap.put("scanType", scanType);
    otdrParamMap.put("portDirection", portDirection);

    String query = "SELECT  * FROM  OTDR_SCAN_DETAILS WHERE CONNECTID  = :connectid and SCANTYPE = :scanType and PORTDIRECTION = :portDirection";

    LOG.debug("getOtdrScanDetails Query:{}, ConnectionId:{}, scantype:{}, portDirection:{}", query, id, scanType, portDirection);

    // Returns null when no row or more than one row matches the connection, scan type and
    // direction, and also on any other failure.
    try {
      OtdrScanDetails otdrScanDetails = otdrJdbcTemplate.queryForObject(query, otdrParamMap, new OtdrScanDetailsMapper());
      return otdrScanDetails;
    }catch (Exception ex) {
      LOG.error("Exception thrown while getting custom profile details:{}", ex);
      return null;
    }

  }
}
