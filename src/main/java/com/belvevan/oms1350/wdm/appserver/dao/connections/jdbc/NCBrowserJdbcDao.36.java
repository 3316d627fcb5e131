package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.AsonSncNEdetails;
import com.belvevan.oms1350.wdm.common.model.DualCarrierParameterContainer;
import com.belvevan.oms1350.wdm.common.model.JobStatusDetailedData;
import com.belvevan.oms1350.wdm.common.model.NprTlViewData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {
    static final Logger mlogger = LoggerFactory.getLogger(NCBrowserJdbcDao.class);

	/**
	 * Matches the port by native name on the named node and returns the first connection whose NC
	 * component starts or ends on it. Returns an empty string, not null, when nothing matches;
	 * with several matches the one returned is whichever the database lists first.
	 */
	public String getConnectionUsingPortNameAndNeName(String tpNameForConnId, String neName) {
		Logger lg = getDbLogger();
		
		NamedParameterJdbcTemplate namedJdbcTemplate = this.getNamedJdbcTemplate();
		String query = "SELECT DISTINCT ncc.connectionid FROM tp  JOIN node ne ON ( ne.handle = tp.neid " 
		+ " AND tp.TPNATIVENAME=:portName AND ne.name =:neName AND tp.tpprimaryrate IN ( SELECT DISTINCT tp.tpprimaryrate FROM tp WHERE tp.TPNATIVENAME=:portName ) ) "
		+ " JOIN nccomponent   ncc ON ( ncc.srctpid = tp.tpid OR ncc.sinktpid = tp.tpid )  ";
		
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("portName", tpNameForConnId);
		paramMap.put("neName", neName);
		List<String> connIds = namedJdbcTemplate.queryForList(query, paramMap, String.class);
		if(connIds != null && connIds.size() > 0){
			return connIds.get(0);
		}
		
		return "";
	}
	
	
	/**
	 * Returns up to two rows, one per tp id found, in database order, so callers cannot rely on
	 * the source row coming first.
	 */
	public List<AsonSncNEdetails> getAsonSncNodeNameandport(String src, String sink)
	{
		List<AsonSncNEdetails> asonSncNEdetails = new ArrayList<AsonSncNEdetails>();
		String query = "select t.tpnativename,n.name from wdm.tp t ,wdm.node n where t.neid=n.handle and t.tpid in (?,?)";
		Logger lg = getDbLogger();
		lg.info("getAsonIdByConnId query = {}", query);
		asonSncNEdetails = getJdbcTemplate().query(query, new Object[] { src, sink }, asonSncNeandport);

		if (lg.isInfoEnabled()) {
			lg.info("return object asonIdList : {}", asonSncNEdetails.toString());
		}
		return asonSncNEdetails;
		
	}
	
	private static RowMapper<AsonSncNEdetails> asonSncNeandport = new RowMapper<AsonSncNEdetails>() {
		@Override
		public AsonSncNEdetails mapRow(ResultSet rs, int rowNum) throws SQLException {
			AsonSncNEdetails asonNeandport = new AsonSncNEdetails();
			asonNeandport.setNeName(rs.getString("name"));
			asonNeandport.setPortname(rs.getString("tpnativename"));
			return asonNeandport;
		}
	};
	
	// Only the first A-end and first Z-end tp ids are queried.
	public List<String> getNeModelvalues(long a1tPdata, long a2tPdata, long z1tPdata, long z2tPdata)
	{
		Logger lg = getDbLogger();
		lg.info(" in getAsonIdByConnIdforTCM ");
		List<String> listNeModel = new ArrayList<String>();
		String query = "select model from wdm.node where handle in (select neid from tp where tpid in (?,?))";
		lg.info("getAsonIdByConnId query = {}", query);
		listNeModel = getJdbcTemplate().query(query, new Object[] {a1tPdata,z1tPdata} , getNeModelList);

		if (lg.isInfoEnabled()) {
			lg.info("return object asonIdList : {}", listNeModel.toString());
		}
		return listNeModel;
		
	}

	private static RowMapper<String> getNeModelList = new RowMapper<String>() {
		@Override
		public String  mapRow(ResultSet rs, int rowNum) throws SQLException {
			return rs.getString(1);
		}
	};
	
	/**
	 * Column names must match those selected by the named query getDefinedStatePhyConn. Integer
	 * columns read as 0 when null.
	 */
	RowMapper<NprTlViewData> nprTlViewMapper = new RowMapper<NprTlViewData>() {
		@Override
		public NprTlViewData mapRow(ResultSet rs, int rowNum) throws SQLException {

			NprTlViewData data = new NprTlViewData();
			data.setTlId(rs.getInt("TLNAME"));
			data.setUserLabel(rs.getString("USERLABEL"));
			data.setDirection(rs.getInt("DIRECTION"));
			data.setRate(rs.getInt("RATE"));
			data.setaEndMeName(rs.getInt("AENDMENAME"));
			data.setzEndMeName(rs.getInt("ZENDMENAME"));
			data.setaPortLabel(rs.getString("APORTLABEL"));
			data.setzPortLabel(rs.getString("ZPORTLABEL"));
			data.setA2PortLabel(rs.getString("A2PORTLABEL"));
			data.setZ2PortLabel(rs.getString("Z2PORTLABEL"));
			data.setalarmStatus(rs.getInt("ALARMSTATUS"));
			data.setoperationalState(rs.getInt("OPERATIONALSTATE"));
			data.setPhyConnType(rs.getInt("PHYCONNTYPE"));
			data.setDefTime(rs.getDate("DEFTIME"));

			return data;
		}
	};
	
	/**
	 * Query errors are logged and an empty list is returned, so an empty result does not prove
	 * there are no defined connections.
	 */
	public List<NprTlViewData> getDefinedStatePhyConn(long nprNodeId) {
		Logger lg = getDbLogger();
		lg.debug("Inside getDefinedStatePhyConn for nprNodeId: {} ", nprNodeId);
		
		
		List<NprTlViewData> tlList = new ArrayList<NprTlViewData>();

		MapSqlParameterSource paramMap = new MapSqlParameterSource();
		paramMap.addValue("nprNodeId", nprNodeId);

		try {
			String query = getNamed().getNamedQuery("getDefinedStatePhyConn", null);
			lg.debug("query = {}",query);
			lg.debug("nprNodeId = {}",nprNodeId);
			tlList = getNamedJdbcTemplate().query(query, paramMap, nprTlViewMapper);
		} catch (Exception e) {
			lg.error("Exception in getDefinedStatePhyConn", e);
		}
		return tlList;
	}
	
	/**
	 * Updates one custom OTDR profile row identified by profileid, neid and pack. Failures are
	 * logged and not rethrown, so callers get no signal; the affected row count is only logged.
	 */
	public void updateOtdrCustomProfileChanges(Map<String, Object> input) {
		long neId = 0;
		int id = 0;
		String pack = null;
		String sql = null;
		String attr = null;
		Object val = null;
		Logger lg = getDbLogger();
		lg.debug("Inside updateOtdrCustomProfileChanges ");
		lg.debug("Input: {}",input);
		try {
			// Any key other than neid, pack and profileid is the attribute to update
			for(Map.Entry<String, Object> entry: input.entrySet()) {
				String key = entry.getKey();
				if(key.equalsIgnoreCase("neid")) {
					// Values must be boxed as Long, String and Integer respectively; any other
					// type throws ClassCastException, which the outer catch only logs, so nothing
					// is updated.
					neId =  (Long) entry.getValue();
				}
				else if(key.equalsIgnoreCase("pack")) {
					pack = (String) entry.getValue();
				}
				else if(key.equalsIgnoreCase("profileid")) {
					id = (Integer) entry.getValue();
				}
				else {
					attr = entry.getKey();
					val = entry.getValue();
				}
			}
			int result = 0;
			// Branches are tested in this order, so an input holding avgtimemin takes the first
			// branch even if other keys are present. avgtimemin must be an Integer for the int
			// cast.
			if(input.containsKey("avgtimemin")) {
				sql =  "update otdr_ne_custom_profile set avgtimemin = ? , avgtimesec = ? , lastupdated  = sysdate where profileid = ? and neid = ? and pack = ? ";
				result = getJdbcTemplate().update(sql, (int)input.get("avgtimemin"), input.get("avgtimesec"), id, neId, pack);
			}
			else if(input.containsKey("description")) {
				sql =  "update otdr_ne_custom_profile set ? = '?', lastupdated  = sysdate where profileid = ? and neid = ? and pack = '?'";
				result = getJdbcTemplate().update(sql, attr, (String) val, id, neId, pack);
			}
			else if(input.containsKey("pulselength")) {
				sql =  "update otdr_ne_custom_profile set ? = ?, lastupdated  = sysdate where profileid = ? and neid = ? and pack = '?'";
				result = getJdbcTemplate().update(sql, attr, (long) val, id, neId, pack);
				
			}
			else {
				sql =  "update otdr_ne_custom_profile set ? = ?, lastupdated  = sysdate where profileid = ? and neid = ? and pack = '?'";
				result = getJdbcTemplate().update(sql, attr, (float) val , id, neId, pack);
			}
			lg.debug("sql = {}", sql);
			lg.debug("updateOtdrCustomProfileChanges() result: {}",result);
		} catch (Exception e) {
			lg.error("Exception in updateOtdrCustomProfileChanges", e);
		}
	}
	
	/**
	 * rownum = 1 stops after the first match; the result is only tested for emptiness.
	 */
	public boolean isOtdrCustomProfilePresent(long nprNeId) {
		Logger lg = getDbLogger();
		lg.debug("Inside isOtdrCustomProfilePresent for nprNeId: {} ", nprNeId);
		String query = "select 1 from otdr_ne_custom_profile where neid = :neid and rownum = 1";
		MapSqlParameterSource parameters = new MapSqlParameterSource();
		parameters.addValue("neid", nprNeId);
		lg.debug("SQL: {}", query);
		List<Long> result=getNamedJdbcTemplate().queryForList(query, parameters,Long.class);
		
		return !result.isEmpty();
	}

	

	/**
	 * Returns one entry per route segment of the given OTSi tunnel whose route component type is
	 * 15.
	 */
	public List<DualCarrierParameterContainer> getDualCarrierRouteInformation(Long otsigTunnelId) {
		Logger lg = getDbLogger();
		JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		lg.info("otsigTunnelId = {}", otsigTunnelId);
		String query = " select rs.routesegmentid,rc.srctpid,rc.sinktpid ,rs.frequency "
						+ "from routesegment rs, routecomponent rc, nccomponent ncc, networkconnection nc where rs.nccomponentid= ncc.NCCOMPONENTID"
						+ " and ncc.connectionid = nc.connectionid and rc.segmentid = rs.routesegmentid and nc.connectionid = :otsigTunnelId and rc.ROUTECOMPONENTTYPE=15";
		
		Map<String, Object> paramMap = new HashMap<String, Object>();
		
		paramMap.put("otsigTunnelId", otsigTunnelId);
		
		List<DualCarrierParameterContainer> parameterMap = getNamedJdbcTemplate().query(query, paramMap, dualCarrierParameterMap);
		lg.debug("ready to run query = {}", query);
		return parameterMap;
	}
	
	/**
	 * The id is bound as a string. Any failure, including no row or more than one row, yields an
	 * empty string rather than an exception.
	 */
	public String getTpNativeName(long tpid){
		
		Logger lg = getDbLogger();
		JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		String rtnVal ="";
		String query = " select tpnativename from tp where tpid in  ?";
		String TPID = String.valueOf(tpid);
		try{
		rtnVal = (String) getJdbcTemplate().queryForObject(query, new Object[] { TPID }, String.class);

		}catch(Exception e){
			lg.info("getConnectionPropertyValue() :: Exception :: ", e);
			rtnVal = "";
		}
		
		return rtnVal;
	}
	
	private static RowMapper<JobStatusDetailedData> jobStatusMapper = new RowMapper<JobStatusDetailedData>() {
		
		@Override
		public JobStatusDetailedData mapRow(ResultSet rs, int rownum) throws SQLException {
			
			JobStatusDetailedData jobStatus = new JobStatusDetailedData();
			// connectionid is read into both serviceConnectionId and networkConnectionId, since
			// the join makes so.connectionid equal to nc.connectionid.
			jobStatus.orderNumber = rs.getString("ordernumber");
			jobStatus.serviceConnectionId = rs.getLong("connectionid");
			jobStatus.clientRequestId = rs.getString("clientrequestid");
			jobStatus.orderState = rs.getInt("orderstate");
			jobStatus.connectionStopState = rs.getInt("connectionstopstate");
			jobStatus.orderActivity = rs.getInt("orderactivity");
			jobStatus.networkConnectionId = rs.getLong("connectionid");
			jobStatus.networkConnectionName = rs.getString("connectionname");
			jobStatus.effectiveRate = rs.getString("effectiverate");
			jobStatus.groupId = rs.getLong("ncgroupid");
			jobStatus.connectionLevel = rs.getInt("connectionlevel");
			jobStatus.requestingConnectionId = rs.getLong("requestingconnectionid");
			jobStatus.connectionState = rs.getInt("connectionstate");
			return jobStatus;
		}
	};
	
	
	
	/**
	 * Selects active connections (state 9) whose discovery timestamp lags the requested time; the
	 * rate and category filters drop certain connections. Null timestamps default to -2 and a null
	 * dmneeded to -1, so a row with no dmneeded never qualifies: -2000 < -1 holds, but the current
	 * UTC milliseconds are never at or below -1.
	 */
	public static final String DM_NEEDED_SERVICES = "SELECT connectionid, dmtimestamp, dmneeded, dmstatus,dmfailedtimestamp,dmscheme \n"
			+ "FROM ( \n"
			+ "    SELECT bnc.connectionid, nvl(cpv.dmtimestamp, -2) dmtimestamp, \n"
			+ "    nvl(cpv.dmneeded, -1) dmneeded, nvl(cpv.dmfailedtimestamp, -2) dmfailedtimestamp, \n"
			+ "    cpv.dmscheme, nvl(cpv.dmstatus, 'NEVER') dmstatus \n"
			+ "    FROM base_networkconnection  bnc \n"
			+ "    JOIN cparams_view cpv ON bnc.connectionid = cpv.connectionid \n"
			+ "    WHERE bnc.connectionstate = 9 AND bnc.connectionrate not in (20,30,40) \n"
			+ "    and ( bnc.connectionrate not in (100, 110, 127, 137, 139, 231, 232, 233, 234, 239, 242, 244, 246, 249, 251, 299) or bnc.connectioncategory not in (5, 6, 14, 15, 19, 20, 10) ) \n"
			+ "    ) \n"
			+ "WHERE \n"
			+ "    to_number(nvl(dmtimestamp, -2)) * 1000 < to_number(nvl(dmneeded, -1)) \n"
			+ "    AND to_number(nvl(dmfailedtimestamp, -2)) < to_number(nvl(dmneeded, -1)) \n"
			+ "    AND date_to_miniseconds(sys_extract_utc(systimestamp)) >= to_number(nvl(dmneeded, -1))";

	
    
	/**
	 * Ranks protection switch events per connection by newest eventtime, keeping only rank 1 and
	 * active connections; null or non-positive event times are excluded first. The left join keeps
	 * connections without cparams and reports their dmtimestamp as -1.
	 */
	private static final String DM_FOR_PROT_SWITCH = "WITH lastbync AS ("
	+ "\n    SELECT otnncid, "
	+ "\n           eventtime, "
	+ "\n           ROW_NUMBER() OVER(PARTITION BY otnncid "
	+ "\n                                 ORDER BY eventtime DESC) AS rank"
	+ "\n      FROM otnpsedata where nvl(eventtime,0) >0)"
	+ "\n SELECT otnncid, eventtime, serviceconnection, connectionstate, nvl(cv.dmtimestamp,-1) dmtimestamp"
	+ "\n   FROM lastbync"
	+ "\n    join networkconnection nc on otnncid = nc.connectionid"
	+ "\n   left join cparams_view cv on nc.connectionid = cv.connectionid"
	+ "\n WHERE nc.connectionstate =9 and rank = 1";

	public List<JobStatusDetailedData> checkJobStatusForGivenConnection(Long connectionId, String connectionName,
			String requestId) {

		Logger lg = getDbLogger();
		lg.debug("Inside checkJobStatusForGivenConnection for connectionId: {} ", connectionId);
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("connectionId", connectionId);
		paramsMap.put("connectionName", connectionName);
		paramsMap.put("requestId", requestId);

		StringBuilder queryString = new StringBuilder();
		queryString.append(
				" select so.ordernumber,so.connectionid,so.clientrequestid,so.orderstate,so.connectionstopstate,so.orderactivity,")
				.append("\n").append(" nc.connectionid,nc.connectionname,nc.effectiverate,").append("\n")
				.append(" nc.ncgroupid,nc.connectionlevel,nc.requestingconnectionid,nc.connectionstate").append("\n")
				.append(" from ").append("\n").append(" serviceorder so").append("\n").append(
						" inner join networkconnection nc on (so.connectionid=nc.connectionid)")
				.append("\n").append(" where ").append("\n").append(" so.clientrequestid > '1' ").append("\n");

		// Each filter is added only when its value is present, so with all three absent every
		// order with a client request id above '1' is returned. Unused named parameters in the map
		// are ignored.
		if (paramsMap.get("connectionId") != null) {
			queryString.append(" and nc.connectionid= :connectionId ").append("\n");
		}

		if (StringUtils.isNotBlank(connectionName)) {
			queryString.append(" and nc.connectionname= :connectionName ").append("\n");
		}
		if (StringUtils.isNotBlank(requestId)) {
			queryString.append(" and so.clientrequestid= :requestId ").append("\n");
		}
		List<JobStatusDetailedData> statusDataList = new ArrayList<JobStatusDetailedData>();
		statusDataList = getNamedJdbcTemplate().query(queryString.toString(), paramsMap,
				jobStatusMapper);
		return statusDataList;

	}
	
	/**
	 * A missing connection or a null rate gives 0, so 0 cannot be told apart from "not found".
	 */
	public int getConnectionRate(long connectionId) {
		String query = "select CONNECTIONRATE from networkconnection where CONNECTIONID = :connectionId";
		MapSqlParameterSource params = new MapSqlParameterSource().addValue("connectionId", connectionId);
		List<Integer> result =getNamedJdbcTemplate().queryForList(query, params,Integer.class);
		// First non-null connection rate, or 0 if there is none
				return result.stream()
			        .filter(Objects::nonNull)
			        .findFirst().orElse(0);
	}

	/**
	 * Returns 0 when the connection is missing or its type is null.
	 */
	public int getConnectionType(long connectionId) {
		String query = "SELECT CONNECTIONTYPE FROM NETWORKCONNECTION WHERE CONNECTIONID = :connectionId";
		String rtVa = String.valueOf(connectionId);
		MapSqlParameterSource params = new MapSqlParameterSource().addValue("connectionId", connectionId);
		List<Integer> result = getNamedJdbcTemplate().queryForList(query, params, Integer.class);
		// First non-null connection type, or 0 if there is none
		return result.stream().filter(Objects::nonNull).findFirst().orElse(0);

	}
	
	/**
	 * Finds servers either directly through CONNSERVERRELATION or through an active (state 1)
	 * virtual server association. On any query error an empty list is returned and only a debug
	 * line is written.
	 */
	public List<Long> getServerConnId(Long clientNcId) {

		List<Long> returnList = new ArrayList<Long>();

		Logger lg = getDbLogger();
		lg.info("getServerConnectionIdListUsingConnServer() enter with clientNcId= {}", clientNcId);

		String query = "select distinct SERVERCONNID parentconnid \n" + " from NETWORKCONNECTION nc \n"
				+ " left join VIRTUALSERVERASSOC vs on \n" + " ((nc.connectionid=vs.associatedconnectionid) and (vs.associationstate=1))\n"
				+ " inner join CONNSERVERRELATION cs on \n" + " ((nc.connectionid=cs.connectionid) or (vs.Serverconnectionid=cs.connectionid))\n"
				+ " where nc.CONNECTIONID = :connectionid";
		

		Map<String, Long> inputParamMap = new HashMap<String, Long>();
		
		inputParamMap.put("connectionid", clientNcId);

		try {
			lg.debug("ready to run query = {} \n with params {}", query, inputParamMap);
			returnList = getNamedJdbcTemplate().queryForList(query,inputParamMap,Long.class);		
		} catch (Exception e) {
			lg.debug("Exception while calling the query");
			return returnList;
		}
		
		lg.info("getServerConnectionIdListUsingConnServer() returns with svNcIdList= {}", returnList);
		return returnList;
	}

	
	/**
	 * Collects the distinct categories of client connections routed over the given link
	 * connection; an unknown id gives an empty list.
	 */
	public List<Integer> getClientNcCategoryByLcId(Long lcId) {
		Logger lg = getDbLogger();
		lg.info("getClientNcCategoryByLcId() enter with lcId= {}", lcId);
		String query = "select distinct nc.connectioncategory \n from networkconnection nc, routecomponent rc, lcc , lc, nccomponent ncc \n where lcc.lcid = :inputLcId\n"
				+ " and lc.lcid = lcc.lcid\n" + " and lcc.lccomponentid = rc.lccomponentid\n" + " and rc.nccomponentid = ncc.nccomponentid\n"
				+ " and ncc.connectionid = nc.connectionid";
		Map<String, Long> inputParamMap = new HashMap<String, Long>();
		inputParamMap.put("inputLcId", lcId);
		lg.debug("ready to run query = {}", query);
		List<Integer> catLst = getNamedJdbcTemplate().queryForList(query,inputParamMap,Integer.class);
		lg.info("getClientNcCategoryByLcId() returns catLst = {}", catLst);
		return catLst;
	}
	
	
	/**
	 * Looks in the same NC group as the given connection, limited to service rate above 1. Errors
	 * are logged and yield an empty list.
	 */
	public List<Integer> getServerConnectionCategoryByClientNcId(Long ncid) {
		mlogger.debug("Begin getNcIdsByLccIds {} ", ncid);
		String queryStr = "SELECT DISTINCT CONNECTIONCATEGORY from BASE_NETWORKCONNECTION where NCGROUPID in (select NCGROUPID from BASE_NETWORKCONNECTION where CONNECTIONID = :connid ) and SERVICERATE > 1 ";
		Map<String, Long> inputParamMap = new HashMap<String, Long>();
		inputParamMap.put("connid", ncid);
		mlogger.debug("ready to run query = {} jdbctemplate  = {} ", queryStr, this.getNamedJdbcTemplate());
		List<Integer> catLst = new ArrayList<Integer>();
		try {
			catLst = getNamedJdbcTemplate().queryForList(queryStr, inputParamMap,Integer.class);
		} catch (Exception e) {
			mlogger.error(e.getMessage(), e);
		}
		mlogger.debug("getServerConnectionCategoryByClientNcId() returns catLst = {}", catLst);
		return catLst;

	}

	/**
	 * The named query's parameters are bound by name from the input map, so its keys must match
	 * the names used in that query. The same rule holds for the other insert and update methods
	 * below.
	 */
	public void insertPRBSTestResult(Map<String, Object> input) {
		final String query = getNamed().getNamedQuery("insertPRBSTestResult", null);
		mlogger.debug("insertPRBSParams query = {}",query);
		int count = getNamedJdbcTemplate().update(query, input);
		mlogger.debug("PRBS query count = {} ",count);
	}

	
	public void insertEthernetIdleTestResult(Map<String, Object> input) {
		final String query = getNamed().getNamedQuery("insertEthernetIdleTestResult", null);
		mlogger.debug("insertEthernetIdleParams query = {}",query);
		int count = getNamedJdbcTemplate().update(query, input);
		mlogger.debug("insertEthernetIdleParams query count = {}",count);
	}
	
	
	public void insertServiceTestData(Map<String, Object>input) {
		final String query = getNamed().getNamedQuery("insertServiceTestData", null);
		mlogger.debug("insertServiceTestData query = {}",query);
		int count = getNamedJdbcTemplate().update(query, input);
		mlogger.debug("insertServiceTestData query count = {}",count);				
	}

	public void insertLatencyTestResult(Map<String, Object> input) {

		final String query = getNamed().getNamedQuery("insertLatencyTestResult", null);
		mlogger.debug("insertPRBSParams query = {}",query);
		int count = getNamedJdbcTemplate().update(query, input);
		mlogger.debug("Latency query count = {}",count);
	}
	
	public void insertTestSignalResult(Map<String, Object> input) {
		final String query = getNamed().getNamedQuery("insertTestSignalResult", null);
		mlogger.debug("insertTestSignalResult query = {}",query);
		int count = getNamedJdbcTemplate().update(query, input);
		mlogger.debug("TestSignalResult query count = {}",count);
	}

	public void insertServiceTestResult(Map<String, Object> input) {
		
		final String query = getNamed().getNamedQuery("insertServiceTestResult", null);
		mlogger.debug("insertServiceTestResult query = {}",query);
		int count = getNamedJdbcTemplate().update(query, input);
		mlogger.debug("ServiceTestResult query count = {}",count);
	}

	public void updateTestSignalStatus(Map<String, Object> input) {
		final String query = getNamed().getNamedQuery("updateTestStatus", null);
		mlogger.debug("updateTestSignalStatus query = {}",query);
		int count = getNamedJdbcTemplate().update(query, input);
		mlogger.debug("updateTestSignalStatus query count = {}",  count);
	}
	
}
