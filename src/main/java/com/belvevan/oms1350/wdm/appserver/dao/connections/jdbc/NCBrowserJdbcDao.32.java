package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.ason.tab.SncInLink;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.common.model.AlarmedNetworkConnectionLite;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionType;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

  /**
   * Returns an empty list, never null, when serverIds is null or empty.
   */
  List<SncInLink> getAllNominalInfoFromAsonNonOms(List<Long> serverIds)
  {
    List<SncInLink> nominalInfoL1 = null;
    final Logger lg = getDbLogger();

    if ((serverIds == null) || (serverIds.isEmpty()))
    {
       return new ArrayList<SncInLink>(0);
    }

    // the server ids are passed to the query through the TOP_TEMP_NUM table
    JdbcTemplate delegate = (JdbcTemplate)this.getNamedJdbcTemplate().getJdbcOperations();
    // The query reads the ids from TOP_TEMP_NUM, so they must be inserted before it runs and
    // removed afterwards; the paramMap below is never passed to the query.
    insertInListData(serverIds, delegate);
    

    // Three branches joined by UNION, which also removes duplicate rows across branches: the first
    // reaches the server through ports of non-tunnel parent trails, the second through tunnel
    // parent trails directly, the third through a tunnel parent one level up whose wdmTrailLayer
    // is 15.
    String sqlStr = " select distinct ason_snc.sncid sncid,belongtrail.trailid trailid,belongtrail.userlabel userlabel, \n" +
        " belongtrail.alarmstatus alarmstatus,ason_lc.timeslots timeslots,ason_lc.wdmfrequency wdmfrequency, \n" +
           " ason_lc.lcid as ASONLCID,wdm_lc.lcid AS WDMLCID,ason_connec.otuSignalType,ason_connec.TUNNELTYPE , \n " + 
         " belongtrail.wdmTrailLayer wdmtraillayer     from ason_lc  \n" +
         " inner join ason_tptran on (ason_lc.lcid = ason_tptran.tranconnid) \n" +
         " inner join ason_tp on (ason_tptran.tpid = ason_tp.tpid) \n" +
         " inner join ason_prt on (ason_tp.prtid = ason_prt.portid)   \n" +
         " inner join ason_prtcon on (ason_prt.portid in (ason_prtcon.aportid,ason_prtcon.zportid))  \n" +
         " inner join ason_connec on (ason_connec.portconnid = ason_prtcon.portconnid)    \n" +
         " inner join ason_trail parenttrail on (parenttrail.trailid = ason_lc.trailid)  \n" +
         " inner join ason_trail belongtrail on (ason_lc.belongtrailid = belongtrail.trailid)  \n" +
         " inner join ason_snc on (belongtrail.trailid = ason_snc.belongtrailid)   \n" +
		"  left join virtualserverassoc on (virtualserverassoc.serverconnectionid=ason_connec.otnmapper) \n" +
		" inner join lc wdm_lc on wdm_lc.ncid in (virtualserverassoc.associatedconnectionid,ason_connec.otnmapper)   \n"+
		" inner join baselccomponent lcc ON(wdm_lc.lcid  = lcc.lcid and lcc.inuseconnectionid = belongtrail.endtoendotntrailid )  \n" +
	       " where ason_tptran.transpconntype = 0 and parenttrail.tunneltype <> 2 and   \n"  +
	       " ason_connec.otnmapper in (select distinct id from TOP_TEMP_NUM) and ason_lc.restype <> 4 \n"  +
	       " union    \n" +	
		" select distinct ason_snc.sncid sncid,belongtrail.trailid trailid,belongtrail.userlabel userlabel, \n" +
		" belongtrail.alarmstatus alarmstatus,ason_lc.timeslots timeslots,ason_lc.wdmfrequency wdmfrequency, \n" +
			" ason_lc.lcid as ASONLCID,wdm_lc.lcid AS WDMLCID,ason_connec.otuSignalType,ason_connec.TUNNELTYPE , \n"+  
		"   belongtrail.wdmTrailLayer wdmtraillayer  from ason_lc   \n" +
		" inner join ason_connec on (ason_connec.tunneltrailid = ason_lc.trailid) \n" +
		" inner join ason_trail parenttrail on (parenttrail.trailid = ason_lc.trailid) \n" +
		" inner join ason_trail belongtrail on (ason_lc.belongtrailid = belongtrail.trailid) \n" +
		" inner join ason_snc on (belongtrail.trailid = ason_snc.belongtrailid)   \n" +
		" left join virtualserverassoc on (virtualserverassoc.serverconnectionid=ason_connec.otnmapper) \n" +
		" inner join lc wdm_lc on wdm_lc.ncid in (virtualserverassoc.associatedconnectionid,ason_connec.otnmapper)   \n" +
		" inner join baselccomponent lcc ON(wdm_lc.lcid  = lcc.lcid and lcc.inuseconnectionid = belongtrail.endtoendotntrailid )  \n" +
		" where ason_connec.otnmapper in (select distinct id from TOP_TEMP_NUM)  and ason_lc.restype <> 4  and parenttrail.tunneltype = 2 \n " +
		" union    \n" +
		" select distinct ason_snc.sncid sncid,belongtrail.trailid trailid,belongtrail.userlabel userlabel, \n" +
		" belongtrail.alarmstatus alarmstatus,ason_lc.timeslots timeslots,ason_lc.wdmfrequency wdmfrequency,ason_lc.lcid as ASONLCID, \n" +
		" wdm_lc.lcid AS WDMLCID,ason_connec.otuSignalType,ason_connec.TUNNELTYPE , \n" +  
		"  belongtrail.wdmTrailLayer wdmtraillayer from ason_lc   \n" +
		" inner join ason_LC  parentTrailLC on (ason_lc.trailid = parentTrailLC.belongtrailid) \n" +
		" inner join ason_connec on (ason_connec.tunneltrailid = parentTrailLC.trailid)   \n" +
		" inner join ason_trail parenttrail on (parenttrail.trailid = parentTrailLC.trailid) \n" +
		" inner join ason_trail belongtrail on (ason_lc.belongtrailid = belongtrail.trailid)  \n" +
		" inner join ason_snc on (belongtrail.trailid = ason_snc.belongtrailid)   \n" +
		" left join virtualserverassoc on (virtualserverassoc.serverconnectionid=ason_connec.otnmapper) \n" +
		" inner join lc wdm_lc on wdm_lc.ncid in (virtualserverassoc.associatedconnectionid,ason_connec.otnmapper)  \n" +
		" inner join baselccomponent lcc ON(wdm_lc.lcid  = lcc.lcid and lcc.inuseconnectionid = belongtrail.endtoendotntrailid)  \n" +
		" where ason_connec.otnmapper in (select distinct id from TOP_TEMP_NUM)  and ason_lc.restype <> 4  and parenttrail.tunneltype = 2  and parenttrail.wdmTrailLayer = 15";

    Map<String, Object> paramMap = new HashMap<String, Object>();
    paramMap.put("serverId", serverIds);
    lg.debug("ready to run query = {}", sqlStr);
    nominalInfoL1 =
        this.getNamedJdbcTemplate().query(sqlStr, nominalRouteInfoMapperL1);

    // Runs only when the query returns normally; if the query throws, the inserted ids stay in
    // TOP_TEMP_NUM.
    cleanUpInListData(delegate);

    return nominalInfoL1;
  }

  List<SncInLink> getAllNominalInfoFromAsonOms(List<Long> serverIds)
  {
    List<SncInLink> nominalInfoL0 = null;
    final Logger lg = getDbLogger();

    if ((serverIds == null) || (serverIds.isEmpty()))
    {
       return new ArrayList<SncInLink>(0);
    }

    JdbcTemplate delegate = (JdbcTemplate)this.getNamedJdbcTemplate().getJdbcOperations();
    insertInListData(serverIds, delegate);

   // asonTrailData maps each trail to the server it runs on: for ASON_Server rows that is
   // serverid, otherwise the trail itself; only transport networks 0 and 3 are kept.
   String sqlStr = "WITH asonTrailData as (select distinct ason_trail.trailid, ason_trail.userlabel, sncid, transportntw, ason_trail.alarmstatus,ason_trail.tunneltype, wdmtraillayer,case when servertype='ASON_Server' THEN serverid else ason_trail.trailid END asonserver, \n" +
           "case when servertype='ASON_LogicalLink' THEN ason_otnexprte.serverid else null END ll \n" +
           "from ason_trail, ason_otnexprte, ason_snc \n" +
           "where (ason_trail.trailid=ason_otnexprte.trailid or ason_trail.trailid=ason_otnexprte.serverid) and ason_snc.belongtrailid = ason_trail.trailid and transportntw in (0,3)) \n" +
           "select distinct ason_lc.lcid asonlcid, rte.usedfrequency as wdmFrequency, asonTrailData.sncid sncid, asonTrailData.trailid belongTrailId, asonTrailData.userlabel userlabel,\n" +
           "asonTrailData.alarmstatus as alarmstatus, asonTrailData.wdmtraillayer, asonTrailData.tunneltype, transportNtw, \n" +
           "case WHEN asonTrailData.wdmtraillayer = 2 THEN ason_lc.trailid else rte.trailid end parentTrailId,\n" +
           "lc.lcid as wdmLcId, lc.ncid wdmncid, lcc.inuseconnectionid as ENTOENDOTNTRAILID \n" +
           "from ason_otnexprte rte \n" +
           "inner join asonTrailData on asonserver=rte.trailid \n" +
           "inner join lc on lc.frequency = rte.usedfrequency and lc.ncid=rte.serverid \n" +
           "inner join lccomponent lcc on lc.lcid = lcc.lcid \n" +
           "inner join ason_lc on ason_lc.belongtrailid=rte.trailid \n" +
           "inner join ason_connec on ason_connec.otnmapper = rte.serverid \n" +
           "and ason_lc.wdmfrequency = rte.usedfrequency and ason_connec.associatedtrailid=ason_lc.trailid \n" +
           "where rte.serverid in (select distinct id from TOP_TEMP_NUM)";

    Map<String, Object> paramMap = new HashMap<String, Object>();
    paramMap.put("serverId", serverIds);
    lg.debug("nominal ready to run query = {}", sqlStr);
    nominalInfoL0 =
        this.getNamedJdbcTemplate().query(sqlStr, nominalRouteInfoMapperL0);

    // Skipped if the query throws, leaving the ids in TOP_TEMP_NUM.
    cleanUpInListData(delegate);

    return nominalInfoL0;
}

  public List<Long> getAllUsedNcIdListFromLccUsingServerId(Long serverId) {
    final Logger lg = getDbLogger();
    JdbcTemplate delegate = (JdbcTemplate)this.getNamedJdbcTemplate().getJdbcOperations();
    lg.info("getAllUsedNcIdListFromLccUsingServerId: ServerId = {}", serverId);

    // serverId is unboxed here, so a null serverId throws a NullPointerException; only positive
    // ids run the query.
    if (serverId <= 0) {
      return new ArrayList<Long>(0);
    }

   String query =
		    " select distinct inuseconnectionid \n" +
		    " from ( select LC.NCID, LCCBASE.inuseconnectionid FROM LC, BASELCCOMPONENT LCCBASE\n" +
		    " WHERE LC.LCID = LCCBASE.LCID ) \n" +
		    " where inuseconnectionid > 0 \n" + 
		    " start with ncid = :serverId \n" +
		    " connect by prior inuseconnectionid  = ncid ";

    Map<String, Object> paramMap = new HashMap<String, Object>();
    paramMap.put("serverId", serverId);
    lg.debug("ready to run query = {}", query);
    List<Long> usedNcIdList =
        this.getNamedJdbcTemplate().queryForList(query, paramMap, Long.class);

    return usedNcIdList;
  }
  
  
  public List<Long> getAllUsedNcIdListFromLccUsingServerIds(List<Long> serverIds)
  {
    final Logger lg = getDbLogger();
    lg.info("ServerIds = {}", serverIds);

    if ((serverIds == null) || (serverIds.isEmpty()))
    {
       return new ArrayList<Long>(0);
    }

    JdbcTemplate delegate = (JdbcTemplate)this.getNamedJdbcTemplate().getJdbcOperations();
    // The query reads TOP_TEMP_NUM, not the serverIds parameter; the ids are cleared again after
    // the query.
    insertInListData(serverIds, delegate);
    

    String query =
            " select distinct inuseconnectionid \n" +
            " from ( select LC.NCID, LCCBASE.inuseconnectionid FROM LC, BASELCCOMPONENT LCCBASE\n" +
            " WHERE LC.LCID = LCCBASE.LCID ) \n" +
            " where inuseconnectionid > 0 \n" + 
            " start with ncid in ( select distinct id from TOP_TEMP_NUM)\n" +
            " connect by prior inuseconnectionid  = ncid ";
    

    Map<String, Object> paramMap = new HashMap<String, Object>();
    paramMap.put("serverIds", serverIds);
    lg.debug("ready to run query = {}", query);
    List<Long> usedNcIdList =
    this.getNamedJdbcTemplate().queryForList(query, paramMap, Long.class);

    cleanUpInListData(delegate); 
    lg.debug("getAllUsedNcIdListFromLccUsingServerIds returned {}", usedNcIdList);
    return usedNcIdList;
  }

  public List<Long> getResourceRestrictedNcIdsFromNcIds(List<Long> ncIds)
  {
    final Logger lg = getDbLogger();
    lg.debug("getResourceRestrictedNcIdsFromNcIds with NcIds:{}", ncIds);

    // An empty or null list returns null here, unlike the other list methods, which return an
    // empty list.
    if ((ncIds == null) || (ncIds.size() <= 0))
    {
      return null;
    }

    JdbcTemplate delegate = (JdbcTemplate)this.getNamedJdbcTemplate().getJdbcOperations();

    // A single id is bound as a plain parameter, so TOP_TEMP_NUM is not touched for this case.
    if(ncIds.size() == 1) {
      String query =
          " select distinct connectionid \n" +
              " from CPARAMS_VIEW\n" +
              " where connectionid = :ncId \n" +
              " and UPPER(resourceRestricted) = 'TRUE' ";

      Map<String, Object> paramMap = new HashMap<String, Object>();
      paramMap.put("ncId", ncIds.get(0));
      lg.debug("ready to run query = {}", query);
      List<Long> resoureceRestrictedNcIdList =
          this.getNamedJdbcTemplate().queryForList(query, paramMap, Long.class);

      return resoureceRestrictedNcIdList;
    }

    // More than one id is passed through TOP_TEMP_NUM and joined against the view.
    insertInListData(ncIds, delegate);

    String query =
            " select distinct connectionid \n" +
            " from CPARAMS_VIEW\n" +
            " inner join TOP_TEMP_NUM ttn on ( ttn.id = connectionid ) \n" +
            " where UPPER(resourceRestricted) = 'TRUE' ";
            
    
    Map<String, Object> paramMap = new HashMap<String, Object>();
    lg.debug("ready to run query = {}", query);
    List<Long> resoureceRestrictedNcIdList =
        this.getNamedJdbcTemplate().queryForList(query, paramMap, Long.class);

    cleanUpInListData(delegate);
    lg.debug("getResourceRestrictedNcIdsFromNcIds returned {}", resoureceRestrictedNcIdList);
    return resoureceRestrictedNcIdList;
  }

  public List<Long> getIdsFromNcParamByNcIdAndParamName(Long ncId, String paramName)
  {

    final Logger lg = getDbLogger();
    List<Long> ids = new ArrayList<Long>();

      String paramValue = getNcParamValueByNcIdAndParamName(ncId, paramName);
      if ((paramValue == null) || (paramValue.isEmpty()))
      {
        lg.debug("getIdsFromNcParamByNcIdAndParamName, no value found. returned empty id list");
        return ids;
      }

      // Every run of digits becomes one id, whatever separates them; for example "12, 7;300" gives
      // [12, 7, 300]. A run too long for a long makes parseLong throw NumberFormatException.
      Pattern pattern = Pattern.compile("\\d+");
      Matcher matcher = pattern.matcher(paramValue);
      while (matcher.find()) {
        ids.add(Long.parseLong(matcher.group()));
      }

      lg.debug("getIdsFromNcParamByNcIdAndParamName returned {}", ids);
    return ids;
  }

  public String getNcParamValueByNcIdAndParamName(Long ncId, String paramName)
  {
    final Logger lg =  getDbLogger();
    String paramValue = "";

    lg.debug("getNcParamValueByNcIdAndParamName with NcId: {}  ParamName: {}", ncId, paramName);
    // ncId is unboxed, so null throws; zero or negative ids return the empty string.
    if (ncId <= 0) { return paramValue; }

    // the column name is put into the query text, so only plain identifiers are accepted
    if (paramName != null && !paramName.matches("\\w+")) {
      lg.debug("getNcParamValueByNcIdAndParamName, invalid ParamName: {}", paramName);
      return paramValue;
    }

    // ncId is a Long, so concatenating it can only add digits and a minus sign to the query text.
    String query =
    " select "+paramName+" from CPARAMS_VIEW" +
    " where connectionid = "+ncId+" ";
    lg.debug("ready to run query = {}", query);
    
    // queryForObject expects exactly one row; a connection id missing from CPARAMS_VIEW, or
    // present more than once, makes it throw instead of returning the empty string.
    paramValue = (String) this.jdbcTemplate.queryForObject(query,String.class);

    lg.debug("getNcParamValueByNcIdAndParamName returned {}", paramValue);
    return paramValue;
  }

  public List<Long> getServerConnectionIdListUsingRCAndConnServer(Long connId) {
    final Logger lg = getDbLogger();
    String query =
        " select childrc.serverid childconnid,cs.serverconnid parentconnid \n" +
        " from\n"+
        " networkconnection child\n"+
        " inner join nccomponent childnc on (child.connectionid=childnc.connectionid)\n"+
        " inner join routecomponent childrc on (childnc.nccomponentid=childrc.nccomponentid)\n"+
        " left join connserverrelation cs on (childrc.serverid=cs.connectionid)\n"+
        " where\n"+
        " child.connectionid = :connId \n" +

    "UNION\n"+
    " select parentrc.serverid childconnid,cs.serverconnid parentconnid\n"+
    " from\n"+
    " networkconnection child\n"+
    " inner join nccomponent childnc on (child.connectionid=childnc.connectionid)\n"+
    " inner join routecomponent childrc on (childnc.nccomponentid=childrc.nccomponentid)\n"+
    " inner join networkconnection parent on (childrc.serverid=parent.connectionid)\n"+
    " inner join nccomponent parentnc on (parent.connectionid=parentnc.connectionid)\n"+
    " inner join routecomponent parentrc on (parentnc.nccomponentid = parentrc.nccomponentid)\n"+
    " left join connserverrelation cs on (parentrc.serverid=cs.connectionid)\n"+
    " where\n"+
    " child.connectionid = :connId \n";

    Map<String, Object> params = new HashMap<String, Object>();
    params.put("connId", connId);

    lg.debug("ready to run query = {} \n with params {}", query, params);
    List<ParentChildTuple> childParentList = this.getNamedJdbcTemplate().query(query, params, pcMapper);

    Set<Long> resultAsSet = new HashSet<Long>();

    // The set merges child and parent ids and removes duplicates, so the order of the returned
    // list is not defined.
    for(ParentChildTuple pc: childParentList)
    {
      if (pc.getChild() != null)
      {
        resultAsSet.add(pc.getChild());
      }

      // Parent ids of -1 or below are skipped, so the -1 placeholder produced by a query never
      // appears in the result.
      if (pc.getParent() != null && pc.getParent() > -1)
      {
        resultAsSet.add(pc.getParent());
      }
    }
    return new ArrayList<Long>(resultAsSet);
  }
  public Set<Long> getAsonServers(Long connId) {
    final Logger lg = getDbLogger();
    String query =
        " select child.connectionid childconnid,parent.connectionid parentconnid\n" +
        " from\n"+
        " networkconnection child\n"+
        " inner join nccomponent childnc on (child.connectionid=childnc.connectionid)\n"+
        " inner join routecomponent childrc on (childnc.nccomponentid=childrc.nccomponentid)\n"+
        " inner join networkconnection parent on (childrc.serverid=parent.connectionid)\n"+
        " inner join nccomponent parentnc on (parent.connectionid=parentnc.connectionid)\n"+
        " inner join routecomponent parentrc on (parentnc.nccomponentid = parentrc.nccomponentid)\n"+
        " where\n"+
        " child.connectionid = :connId \n"+
        " and childrc.routecomponenttype= :rcType \n"+
        " and parentrc.asontccomponentid > 0 \n";



    Map<String, Object> params = new HashMap<String, Object>();
    // Only route components of type 14 are followed, and only parents whose route components point
    // to an ASON TCC.
    params.put("rcType", 14);
    params.put("connId", connId);      

    lg.debug("ready to run query = {} \n with params {}", query, params);
    List<ParentChildTuple> childParentList = this.getNamedJdbcTemplate().query(query, params, pcMapper);    
    
    // A parent found through several rows appears once in the returned set.
    return childParentList.stream().map(cp -> cp.getParent()).collect(Collectors.toSet());
  }
  
  public List<Long> getServerConnectionIdListUsingRCAndAsonTccAndConnServer(Long connId) {
	    final Logger lg = getDbLogger();
	    String query =
	        "select  childtccrte.asonserverid childconnid, cs.serverconnid parentconnid\n" +
	        "from\n"+
	        "networkconnection child\n"+
	        "inner join nccomponent childnc on (child.connectionid=childnc.connectionid)\n"+
	        "inner join routecomponent childrc on (childnc.nccomponentid=childrc.nccomponentid)\n"+
	        "inner join asontccrte childtccrte on (childrc.asontccomponentid=childtccrte.asontccid)\n"+
	    	"inner join connserverrelation cs on (childtccrte.asonserverid=cs.connectionid)\n"+
	        "where\n"+
	        "child.connectionid= :connId\n" +
	    "UNION\n"+
	        "select  implicittc.associatedotnncid childconnid, -1 parentconnid \n"+
	    	"from\n"+
	    	"networkconnection child\n"+
	        "inner join nccomponent childnc on (child.connectionid=childnc.connectionid)\n"+
	        "inner join routecomponent childrc on (childnc.nccomponentid=childrc.nccomponentid)\n"+
	        "inner join asontccrte childtccrte on (childrc.asontccomponentid=childtccrte.asontccid)\n"+
	    	"inner join asontc implicittc on (childtccrte.asonserverid=implicittc.asonid)\n"+
	    	"where\n"+
	        "child.connectionid= :connId\n" +
	    "UNION\n"+
	    	"select implicittccrte.asonserverid childconnid, cs.serverconnid parentconnid\n"+  
	    	"from\n"+
	    	"networkconnection child\n"+
	        "inner join nccomponent childnc on (child.connectionid=childnc.connectionid)\n"+
	        "inner join routecomponent childrc on (childnc.nccomponentid=childrc.nccomponentid)\n"+
	        "inner join asontccrte childtccrte on (childrc.asontccomponentid=childtccrte.asontccid)\n"+
	    	"inner join asontc implicittc on (childtccrte.asonserverid=implicittc.asonid)\n"+
	    	"inner join asontcc implicittcc on (implicittc.asontcid=implicittcc.asontcid)\n"+
	    	"inner join asontccrte implicittccrte on (Implicittcc.Asontccid=implicittccrte.asontccid)\n"+
	    	"inner join connserverrelation cs on (implicittccrte.asonserverid=cs.connectionid)"+
	        "where\n"+
	    	"child.connectionid= :connId\n";
	    
	    Map<String, Object> params = new HashMap<String, Object>();
	    params.put("connId", connId);
	    
	    lg.debug("ready to run query = {} \n with params {}", query, params);
	    List<ParentChildTuple> childParentList = this.getNamedJdbcTemplate().query(query, params, pcMapper);

	    Set<Long> resultAsSet = new HashSet<Long>();

	    for(ParentChildTuple pc: childParentList)
	    {
	      if (pc.getChild() != null)
	      {
	        resultAsSet.add(pc.getChild());
	      }

	      if (pc.getParent() != null && pc.getParent() > -1)
	      {
	        resultAsSet.add(pc.getParent());
	      }
	    }
	    return new ArrayList<Long>(resultAsSet);
	  }
  
  
  /**
   * Static mapper that converts one alarm-list row; the object type is chosen by the first
   * matching rule: rate 20 or 30, then service flag, then connection type.
   */
  private static RowMapper<AlarmedNetworkConnectionLite> alarmInfoRowMapper =
  new RowMapper<AlarmedNetworkConnectionLite>(){

  @Override
  public AlarmedNetworkConnectionLite mapRow(ResultSet rs, int i) throws SQLException {
    Long lastUpdateTime = rs.getLong("lastupdatetime");
    AlarmedNetworkConnectionLite data = new AlarmedNetworkConnectionLite();
    data.setId(rs.getLong("connectionid"));
    data.setName(rs.getString("connectionname"));
    data.setAlmState(NCBrowserJdbcDao.mapAlarmState_NC(rs.getInt("alarmstatus")));
    data.setServerAlmState(NCBrowserJdbcDao.mapAlarmState_NC(rs.getInt("serveralarmstatus")));
    data.setOperState(NCBrowserJdbcDao.mapOperationalState_NC(rs.getInt("operationalstate")));
    data.setConnectionRate(rs.getInt("connectionrate"));
    data.setConnectionType(this.mapConnectionType_NC(rs.getInt("connectiontype")));
    data.setServiceConnection(rs.getInt("serviceconnection"));
    data.setServiceState(rs.getInt("servicestate"));
    data.setInvariantconnid(rs.getLong("invariantconnid"));

    // Rates 20 and 30 are labelled physical links before any other check, even for service
    // connections.
    if ((data.getConnectionRate().intValue() == 20) ||
    (data.getConnectionRate().intValue() == 30))
    {
      data.setObjectType("PhysicalLink");
    }
    else if (data.getServiceConnection().intValue() == 1)
    {
      data.setObjectType("Service");
    }
    else if (data.getConnectionType().intValue() == ConnectionType.Lopc.ordinal())
    {
      data.setObjectType("LOPC");
    }
    else if (data.getConnectionType().intValue() == ConnectionType.VirtualServer.ordinal())
    {
      data.setObjectType("Virtual Server");
      
    }
    else
    {
      data.setObjectType("Trail");
    }

    return data;
  }

  // Returns its input unchanged.
  public Integer mapConnectionType_NC(Integer connType)
  {
    return connType;
  }

};

/**
 * Maps the stored alarm codes to labels; any other code, including 0, gives "None", so the initial
 * "NA" is never returned. A null argument throws when the switch unboxes it.
 */
private static String mapAlarmState_NC(Integer alarmState)
{
  String rtnVal = "NA";

  switch(alarmState)
  {
  case 9 : rtnVal = "Cleared";
    break;

  case 8 : rtnVal = "Indeterminate";
    break;

  case 4 : rtnVal = "Warning";
    break;

  case 3 : rtnVal = "Minor";
    break;

  case 2 : rtnVal = "Major";
    break;

  case 1 : rtnVal = "Critical";
    break;

  default: rtnVal = "None";

  }

  return rtnVal;
}

}
