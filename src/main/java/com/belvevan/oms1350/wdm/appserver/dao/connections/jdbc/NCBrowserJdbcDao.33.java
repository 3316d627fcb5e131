package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ConnectIdNcId;
import com.belvevan.oms1350.wdm.common.model.AlarmedNetworkConnectionLite;
import com.belvevan.oms1350.wdm.common.model.OtnPSEData;
import com.belvevan.oms1350.wdm.common.model.latency.LatencyMeasurementData;
import java.sql.ResultSet;
import java.sql.SQLException;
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

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

         static final Logger mlogger             = LoggerFactory.getLogger(NCBrowserJdbcDao.class);

  private PLBrowserJdbcDao       plBrowserDao;
  

	 private static String mapOperationalState_NC(Integer operationalState) {
	     String rtnVal = "NA";
	     switch (operationalState) {
	     case 1:
	         rtnVal = "Down";
	         break;

	     case 2:
	         rtnVal = "Degraded";
	         break;

	     case 3:
	          rtnVal = "PartiallyDegraded";
	          break;

	     default:
	         rtnVal = "Up";
	         break;
	     }

	     return rtnVal;
	 }

	   private static String mapOperationalState_TC(Integer operationalState) {
		   String rtnVal = "NA"; 
		   switch (operationalState) {
	     case 1:
	         rtnVal = "disabled";
	         break;

	     case 2:
	         rtnVal = "degraded";
	         break;

	     default:
	         rtnVal = "enabled";
	         break;
	     }

	     return rtnVal;
	  }

    
  
    boolean isUnitTest = false;
  boolean showHsaQuery = true;
	 public List<AlarmedNetworkConnectionLite> getConnectionsWithUpdatedAlarmState(long since) {
	  String query = "select a.connectionid, c.invariantconnid, c.servicestate, a.alarmstatus, a.serveralarmstatus,"
		  + "a.operationalstate, to_char(a.lastupdatetime) lastupdatetime ,c.connectiontype,"
		  + "c.connectionrate,c.serviceconnection ,c.connectionname from connectionalarminfo a "
		  + "inner join networkconnection c on (a.connectionid=c.connectionid) "
		  + "where nvl(a.lastupdatetime,-1) > :since "
	      + " union "
	      + "select c.connectionid, c.invariantconnid, c.servicestate, a.ALARMSTATUS, a.serveralarmstatus, a.operationalstate, "
	      + "cp.CONNECTIONPARAMETERVALUE lastupdatetime, c.connectiontype,c.connectionrate,c.serviceconnection, c.connectionname "
	      + "from connectionparameters cp inner join networkconnection c on (cp.connectionid=c.connectionid) "
	      + "inner join connectionalarminfo a on (a.connectionid=c.connectionid) "
	      + "where cp.connectionparametername like 'ServiceStateUpdatedTime' "
	      + "and nvl(cp.CONNECTIONPARAMETERVALUE,-1) > :since "
	      + " order by lastupdatetime asc";

    Map<String, Object> params = new HashMap<String, Object>();
    params.put("since", since);
    if(isUnitTest || showHsaQuery){
      showHsaQuery = false;
    }
    List<AlarmedNetworkConnectionLite> result = namedJdbcTemplate.query(query, params, alarmInfoRowMapper);
    if(result == null){
      result = new ArrayList<AlarmedNetworkConnectionLite>();
    }

    return result;
	 }

	 public List<OtnPSEData> getOtnPSEDataWithUpdatedPseState(long since) {
	   Map<String, Object> params = new HashMap<String, Object>();
	   params.put("since", since);
     List<OtnPSEData> result = getNamedJdbcTemplate().query(getNamed().getNamedQuery("getAllOtnPSEDataSinceTime",null), params, getOtnPSEDataMapper());
     if(result == null){
       result = new ArrayList<OtnPSEData>();
     }
	    
	    return result;
	  }
	
	public String getConnectionUsingPortName(String portName,String neName) {
		NamedParameterJdbcTemplate template = getNamedJdbcTemplate();
		String query = "select distinct ncc.connectionid from tp  "
				+ "join node ne on ( ne.handle=tp.neid and tp.TPNATIVENAME=:portName and ne.name =:neName)  "
				+ "join nccomponent ncc on (ncc.srctpid=tp.tpid or ncc.sinktpid=tp.tpid)";
		Map <String , Object> paramMap = new HashMap<String, Object>();
        paramMap.put("portName", portName);
        paramMap.put("neName", neName);
		List<String> connIds = template.queryForList(query,paramMap, String.class);
		if(connIds != null && connIds.size()>0){
			return connIds.get(0);
		}
		return "";
	}
	public String getConnectionUsingPortNameLayerRate(String portName,String neName, String layerRate) {
		getDbLogger();
		NamedParameterJdbcTemplate template = getNamedJdbcTemplate();
		String query = "select distinct ncc.connectionid from tp  "
		+ "join node ne on ( ne.handle=tp.neid and tp.TPNATIVENAME=:portName and ne.name =:neName and tp.tpprimaryrate=:layerRate)  "
		+ "join nccomponent ncc on (ncc.srctpid=tp.tpid or ncc.sinktpid=tp.tpid)";
		Map <String , Object> paramMap = new HashMap<String, Object>();
        paramMap.put("portName", portName);
        paramMap.put("neName", neName);
        paramMap.put("layerRate", layerRate);
		List<String> connIds = template.queryForList(query,paramMap, String.class);
		if(connIds != null && connIds.size()>0){
			return connIds.get(0);
		}
		return "";
	}
	

  public String getOrderParameterForConn(String connId, String paramName){
    getDbLogger();
    mlogger.info("in getOrderParameterForConn with {} and {} ",connId, paramName);
    NamedParameterJdbcTemplate template = getNamedJdbcTemplate();
    String query = "select parametervalue from orderparameters where orderid in ( select grouporderid from serviceorder where CONNECTIONID = :connId) and PARAMETERNAME = :paramName";
    Map <String , Object> params = new HashMap<String, Object>();
    params.put("connId", connId);
    params.put("paramName", paramName);
    try{
        List<String> list = template.queryForList(query,params, String.class);
        mlogger.info("query = {}", query);
        mlogger.info("response = {}", list);
        if(list == null || list.isEmpty()){
          return null;
        }
        else return list.get(0);
    }catch(Exception e){
      mlogger.debug("exception in getting orderparametervalue for parameter= {} and connId={}",paramName, connId);
    }
    return null;
  }
  
  private static RowMapper<HashSet<Long>> pmTpMapper = new RowMapper<HashSet<Long>>() {
    @Override
    public HashSet<Long> mapRow(ResultSet rs, int rowNum) throws SQLException {
      HashSet<Long> tpMap = new HashSet<Long>();
      tpMap.add(rs.getLong("Srctpid"));
      tpMap.add(rs.getLong("Sinktpid"));
      tpMap.add(rs.getLong("ctpid"));
      return tpMap;
    }

  };
  private static RowMapper<HashSet<Long>> connectionIdMapper = new RowMapper<HashSet<Long>>() {
    @Override
    public HashSet<Long> mapRow(ResultSet rs, int rowNum) throws SQLException {
      HashSet<Long> tpMap = new HashSet<Long>();
      tpMap.add(rs.getLong("connectionid"));
      return tpMap;
    }

  };
  private static RowMapper<HashSet<Long>> topoLinkEndTpsMapper = new RowMapper<HashSet<Long>>() {
    @Override
    public HashSet<Long> mapRow(ResultSet rs, int rowNum) throws SQLException {
      HashSet<Long> tpMap = new HashSet<Long>();
      tpMap.add(rs.getLong("AENDTP"));
      tpMap.add(rs.getLong("A2ENDTP"));
      tpMap.add(rs.getLong("ZENDTP"));
      tpMap.add(rs.getLong("Z2ENDTP"));
      return tpMap;
    }

  };
  private static RowMapper<HashSet<Long>> tpIdMapper = new RowMapper<HashSet<Long>>() {
    @Override
    public HashSet<Long> mapRow(ResultSet rs, int rowNum) throws SQLException {
      HashSet<Long> tpMap = new HashSet<Long>();
      tpMap.add(rs.getLong("srcTpId"));
      tpMap.add(rs.getLong("sinkTpId"));
      return tpMap;
    }
  };
  private static RowMapper<HashSet<Long>> lccTPIDMapper = new RowMapper<HashSet<Long>>() {
    @Override
    public HashSet<Long> mapRow(ResultSet rs, int rowNum) throws SQLException {
      HashSet<Long> tpMap = new HashSet<Long>();
      tpMap.add(rs.getLong("SRCTP"));
      tpMap.add(rs.getLong("SINKTP"));
      return tpMap;
    }
  };

  private static RowMapper<HashSet<Long>> fmTpIdMapper = new RowMapper<HashSet<Long>>() {
    @Override
    public HashSet<Long> mapRow(ResultSet rs, int rowNum) throws SQLException {
      HashSet<Long> tpMap = new HashSet<Long>();
      tpMap.add(rs.getLong("tpid"));
      return tpMap;
    }
  };

  private static RowMapper<HashSet<Long>> cSncTpMapper = new RowMapper<HashSet<Long>>() {
    @Override
    public HashSet<Long> mapRow(ResultSet rs, int rowNum) throws SQLException {
      HashSet<Long> tpMap = new HashSet<Long>();
      tpMap.add(rs.getLong("srctpid"));
      tpMap.add(rs.getLong("sinktpid"));
      return tpMap;
    }
  };
  
  public List<Long> getTpIdsBasedOnConnIdConnType(long ncId, String connType) {
    final Logger lg = getDbLogger();
    lg.info("Entering getTpIdsBasedOnConnIdConnType(): [ConnId={},connType={}]", ncId, connType);

    List<Long> tpIdList = new ArrayList<Long>();
    Map<String, Object> parameters = new HashMap<String, Object>();
    RowMapper<HashSet<Long>> rowMapper;
	  String compundSncRouteTableQuery = null;
    parameters.put("NCID", ncId);

    String connectionRate = getConnectionPropertyValue("CONNECTIONRATE", String.valueOf(ncId));
    lg.info("ClearPmBin connectionRate:{}", connectionRate);
    String tpIdListQuery;
    if ("physical".equalsIgnoreCase(connType)) {
      lg.info("ClearPmBin operation-Case1 (physicalLink)");
      lg.info("Found physical conn={}", ncId);
      tpIdListQuery = "select aendtp,zendtp,a2endtp,z2endtp from topologicallink tl where tl.nprtlid=:NCID \n" +
          " union all select aendtp,zendtp,a2endtp,z2endtp from topologicallink tll,networkconnection nc \n"
          + "where tll.ncid=nc.connectionid and tll.ncid=:NCID and not exists \n" +
          " (select aendtp,zendtp,a2endtp,z2endtp from topologicallink tl where tl.nprtlid=:NCID)";
      rowMapper = topoLinkEndTpsMapper;
    } else if (connectionRate.equals("101")) {
      String connServerIDQuery = "select distinct serverconnid as connectionid from CONNSERVERRELATION where CONNECTIONID = :NCID";
      rowMapper = connectionIdMapper;
      lg.info("Executing fetch conn Server connection Id for given connection : {},Rate={}", ncId, connectionRate);
      List<HashSet<Long>> result = getNamedJdbcTemplate().query(connServerIDQuery, parameters, rowMapper);
      if (lg.isDebugEnabled())
        lg.debug("**result of Input is connServerIDQuery = {}", result);
      Set<Long> ncIdHashSet = new HashSet<Long>();
      for (HashSet<Long> serverNcIdSet : result) {
        for (Long serNcId : serverNcIdSet) {
          String serConnRate = getConnectionPropertyValue("CONNECTIONRATE", String.valueOf(serNcId));
          if (serConnRate != null && (serConnRate.equals("100") || serConnRate.equals("20"))) {
            if (lg.isDebugEnabled())
              lg.debug("Adding server connectionId {} to connection id list.{}", serNcId);
            ncIdHashSet.add(serNcId);
          } else {
            if (lg.isDebugEnabled())
              lg.debug("Skipping server connectionId {} serConnRate {} connectionRate {}", serNcId, serConnRate,
                  connectionRate);
          }
        }
      }
      // The ids are staged in top_temp_num for the IN subquery below
      insertInListData(ncIdHashSet);
      tpIdListQuery = "select tpid from FM_CORRELATION_POINT where CONNECTIONID in  (select id from top_temp_num)  ";
      rowMapper = fmTpIdMapper;
    } else if (!connType.isEmpty()) { 
      lg.info("ClearPmBin operation-Case2:{}", connType);
      String connRate = getConnectionPropertyValue("CONNECTIONRATE", String.valueOf(ncId));
      Set<Long> ncIdHashSet = new HashSet<Long>();
      ncIdHashSet.add(ncId);
      try{
          parameters.put("CONNRATE", Long.valueOf(connRate));
          String serverConnIDQuery = "select connectionid from networkconnection ncp where ncp.connectionid in  (select DISTINCT csr.serverconnid from networkconnection nc, CONNSERVERRELATION csr  where csr.connectionid=:NCID and csr.serverrelationship=0  and csr.service=0  and nc.connectionid=csr.connectionid) ";
          RowMapper<HashSet<Long>> rowMapper1 = connectionIdMapper;
          lg.info("Executing fetch server connection Id for given connection :{},Rate={}", ncId, connRate);
          List<HashSet<Long>> result = getNamedJdbcTemplate().query(serverConnIDQuery, parameters, rowMapper1);
          if (lg.isDebugEnabled())
            lg.debug("**result of Input is serverConnIDQuery = {}", result);
          for (HashSet<Long> serverNcIdSet : result) {
            for (Long serNcId : serverNcIdSet) {
              String serConnRate = getConnectionPropertyValue("CONNECTIONRATE", String.valueOf(serNcId));
              if (serConnRate != null && serConnRate.equals(connRate)) {
                if (lg.isDebugEnabled())
                  lg.debug("Adding server connectionId {} to connection id list. {}", serNcId);
                ncIdHashSet.add(serNcId);
              } else {
                if (lg.isDebugEnabled())
                  lg.debug("Skipping server connectionId {}  as connection rate doesn't match [SerConnRate={},ParentConnRate={}]", serNcId, serConnRate, connRate);
              }
            }
          }
        }catch(Exception e){
          lg.error("Failed get server connection(s) for connId= {} {}", ncId, e);
        }
      insertInListData(ncIdHashSet);
      lg.info("Fetch source and sink TPs from routecomponent for ConnectionIds={}", parameters);

      // Check if current connection is automatically discovered OTUk connection.
      String isClientDisQuery = "select distinct nc.CONNECTIONID " + " from NETWORKCONNECTION nc, CONNECTIONPARAMETERS cp "
          + " where  nc.CONNECTIONID = cp.CONNECTIONID "
          + " and cp.CONNECTIONPARAMETERNAME like 'ClientDiscoveredConnection' "
          + " and cp.CONNECTIONPARAMETERVALUE = 'true' " + " and nc.CREATEDBY = 9 "
          + " and nc.CONNECTIONRATE in " + " (231,232,233,234,237,239,242,244,246,249,251,299)"
          + " and cp.CONNECTIONID = :NCID ";
      rowMapper = connectionIdMapper;

      if (lg.isDebugEnabled())
        lg.debug("Check if current connection is auto-discovered OTUk connection. Going to execute query = {}",
            isClientDisQuery);
      List<HashSet<Long>> isClientDisQueryResult = getNamedJdbcTemplate().query(isClientDisQuery, parameters,
          rowMapper);
      lg.info("AutoDiscovered client connection(s) count = {}", isClientDisQueryResult.size());
      if (lg.isDebugEnabled())
        lg.debug("**result of Input is OTU ConnIDQuery = {}", isClientDisQueryResult);

      // Only one record found i.e., current connection is automatically discoverd OTU
      // connection
      if (isClientDisQueryResult.size() == 1) {
        // Query to get TPs from LCC table
        String lccQuery = " select SRCTP,SINKTP from lcc where ncid=:NCID";
        if (lg.isDebugEnabled())
          lg.debug("Found Autodiscovered OTUk connection. Going execute lccQuery = {}", lccQuery);

        rowMapper = lccTPIDMapper;
        try {
          // Run the above query and form a TPList
          List<HashSet<Long>> lccResult = getNamedJdbcTemplate().query(lccQuery, parameters, rowMapper);
          if (lg.isDebugEnabled())
            lg.debug("**lccResult of Input is  = {}", lccResult);
          for (HashSet<Long> lccTpidSet : lccResult) {
            for (Long lccTpId : lccTpidSet) {
              if (lccTpId > 0 && !tpIdList.contains(lccTpId)) {
                tpIdList.add(lccTpId);
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          lg.error("Failed to map TpId from DbResult to Long Array.", e);
        }
      }
      
      tpIdListQuery = "  select tpid from FM_CORRELATION_POINT where CONNECTIONID in  (select id from top_temp_num)  ";
      rowMapper = fmTpIdMapper;
	    compundSncRouteTableQuery = "select distinct crte.srctpid,crte.sinktpid  from csnccrte crte, nccomponent ncc \n" +
        " where ( (crte.srctpid = ncc.srctpid or crte.srctpid = ncc.sinktpid) \n" +
        " or (crte.sinktpid = ncc.srctpid or crte.sinktpid = ncc.sinktpid)) and crte.elementid>0 and ncc.connectionid=:NCID";
    } else {
      lg.info("ClearPmBin operation-Case3");
      tpIdListQuery = "  Select Ncc.srcTpId,Ncc.sinkTpId From Nccomponent Ncc  \n"+
          " Where Ncc.connectionId=:NCID";
      rowMapper = tpIdMapper;
    }

    if (lg.isDebugEnabled())
      lg.debug("** getTpIdsBasedOnConnIdConnType({}) query = {}", ncId, tpIdListQuery);
    List<HashSet<Long>> result = new ArrayList<HashSet<Long>>();
    try {

      result = getNamedJdbcTemplate().query(tpIdListQuery, parameters, rowMapper);
      if (lg.isDebugEnabled())
        lg.debug("**result of Input is = {}", result);
      for (HashSet<Long> tpIdSet : result) {
        for (Long tpId : tpIdSet) {
          if (tpId > 0 && !tpIdList.contains(tpId)) {
            tpIdList.add(tpId);
          }
        }
      }
    } catch (Exception e) {
      lg.error("Failed to map TpId from DbResult to Long Array.", e);
    }

    if (compundSncRouteTableQuery != null) {
      result.clear();
      try {
        lg.info("Going to execute query for csncrte table...");
        result = getNamedJdbcTemplate().query(compundSncRouteTableQuery, parameters, cSncTpMapper);
        lg.info("csncrte table query completed.");
        if (lg.isDebugEnabled())
          lg.debug("**(CSNC-Case): result of Input is = {}", result);
        for (HashSet<Long> tpIdSet : result) {
          for (Long tpId : tpIdSet) {
            if (tpId > 0 && !tpIdList.contains(tpId)) {
              tpIdList.add(tpId);
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        lg.error("(CSNC-Case): Failed to map TpId from DbResult to Long Array.", e);
      }
    }

    clearInListData();
    if (lg.isDebugEnabled()) {
      StringBuilder tpIdStr = new StringBuilder();
      tpIdStr.append("TpId[").append(tpIdList.size()).append("]=");
      for (Long tpId : tpIdList) {
        tpIdStr.append(tpId).append(",");
      }
      lg.debug("CLEARPMBIN-FINAL TPId List for CLEARPMBIN operation={}", tpIdStr.toString());
    }
    lg.info("Returning getTpIdsBasedOnConnIdConnType(): TpIdList size={}", tpIdList.size());
    return tpIdList;
  }

  public Map<Integer, Integer> getConnectIdVsOtnNCIds(Set<Integer> asonConnectIds) {
    Map<Integer, Integer> map = new HashMap<Integer, Integer>();
    Set<Long> ids = new HashSet<Long>();
    for (Integer connecId : asonConnectIds) {
      ids.add(connecId.longValue());
    }
    insertInListData(ids);
    String query = "select connectid, OTNMAPPER from ason_connec where connectid in (select id from top_temp_num)";
    List<ConnectIdNcId> list = getNamedJdbcTemplate().query(query, asonConnecOtnNCMapper);
    clearInListData();
    for (ConnectIdNcId instance : list) {
      map.put(instance.getAsonConnectId(), instance.getOtnNcId());
    }
    return map;
  }

  protected RowMapper<ConnectIdNcId> asonConnecOtnNCMapper = new RowMapper<ConnectIdNcId>() {
    @Override
    public ConnectIdNcId mapRow(ResultSet rs, int rowNum) throws SQLException {
      ConnectIdNcId connecVsNc = new ConnectIdNcId();
      connecVsNc.setAsonConnectId(rs.getInt("connectid"));
      connecVsNc.setOtnNcId(rs.getInt("otnmapper"));
      return connecVsNc;
    }
  };
  public PLBrowserJdbcDao getPlBrowserDao() {
    return plBrowserDao;
  }

  public void setPlBrowserDao(PLBrowserJdbcDao plBrowserDao) {
    this.plBrowserDao = plBrowserDao;
  }

  public List<LatencyMeasurementData> getLatencyMeasurementByConnectionIds(List<String> connectionIds) {
    String query = "select cp.CONNECTIONID,nc.CONNECTIONNAME, cp.CONNECTIONPARAMETERNAME, cp.CONNECTIONPARAMETERVALUE "
        + "from CONNECTIONPARAMETERS cp LEFT JOIN NETWORKCONNECTION nc on cp.CONNECTIONID= nc.CONNECTIONID "
        + "WHERE (cp.CONNECTIONID= :CONNECTIONID "
        + "AND (cp.CONNECTIONPARAMETERNAME='dmValue' OR cp.CONNECTIONPARAMETERNAME='dmValueProtection' "
        + "OR cp.CONNECTIONPARAMETERNAME='dmTimestamp'  OR cp.CONNECTIONPARAMETERNAME='dmStatus'  "
        + "OR cp.CONNECTIONPARAMETERNAME='dmScheme' OR cp.CONNECTIONPARAMETERNAME='Latency'))";

    Map<String, Object> params = null;
    List<LatencyMeasurementData> latencyMeasurementList = new ArrayList<LatencyMeasurementData>();

    for (String connectionId : connectionIds) {
      params = new HashMap<String, Object>();
      params.put("CONNECTIONID", connectionId);
      LatencyMeasurementData latencyMeasurement = getNamedJdbcTemplate().query(query, params, latencyMeasurementMapper);
      latencyMeasurementList.add(latencyMeasurement);
    }

    return latencyMeasurementList;
  }
}
