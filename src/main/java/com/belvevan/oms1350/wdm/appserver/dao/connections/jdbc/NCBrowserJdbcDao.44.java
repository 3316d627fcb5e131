package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.LatencyAttrsForSync;
import com.nokia.wsnoc.wdm.common.model.latency.L1ControlPlaneConnectionLatency;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

	static final Logger mlogger = LoggerFactory.getLogger(NCBrowserJdbcDao.class);
	
	/**
	 * Runs against top_temp_num, which insertInListData fills with the requested ids. Missing
	 * timestamps and dmneeded come back as -1 rather than null, so getLong never silently yields 0
	 * for an absent value.
	 */
	private static String DM_ATTR_FOR_SYNC ="select ttn.id connectionid, nvl(dmtimestamp,-1) dmtimestamp, nvl(dmfailedtimestamp,-1) dmfailedtimestamp, nvl(dmneeded,-1) dmneeded, dmStatus , dmScheme \n" + 
	"from top_temp_num ttn join cparams_view cpv on ttn.id = cpv.connectionid";
	
	/**
	 * The temp-table fill and the select must share one transaction on OtnTxManager; outside it
	 * the select could see an empty top_temp_num.
	 */
	@Transactional(value = "OtnTxManager", propagation = Propagation.REQUIRED)
	public List<LatencyAttrsForSync> getDmAttributes(List<Long> svcs) {
		// Must run before the query below; it supplies the id list the join reads.
		insertInListData(svcs);
		List<LatencyAttrsForSync> servers = getNamedJdbcTemplate().query(DM_ATTR_FOR_SYNC, new HashMap<String, Object>(), new RowMapper<LatencyAttrsForSync>() {

            @Override
            public LatencyAttrsForSync mapRow(ResultSet rs, int rownum) throws SQLException {
            	LatencyAttrsForSync entry = new LatencyAttrsForSync();
				entry.connId = rs.getLong("connectionid");
				// Null in the database arrives here as -1 because of the nvl in the query.
				entry.dmNeededTimeStamp = rs.getLong("dmneeded");
				entry.dmFailedTimeStamp = rs.getLong("dmfailedtimestamp");
				entry.dmTimeStamp = rs.getLong("dmtimestamp");
				// Status and scheme are not wrapped in nvl and may be null.
				entry.dmStatus = rs.getString("dmStatus");
				entry.dmScheme = rs.getString("dmScheme");
				return entry;
            }

        });
		return servers;
	}
	/**
     * Find the NE ids of the components of a network connection
     * 
     * @param filterValueString network connection id
     * @return String neid list
     */
    @SuppressWarnings("deprecation")
    public String getOtnNeIdFromNcConnId(String filterValueString) {
        // Returns null if the lookup returns null; an empty list yields an empty string.
        List<Long> neIdList = getOtnNeIdByNcConnId(filterValueString);
        if(neIdList == null) {
            return null;
        }
        getDbLogger().info("List of retrieved objects: length = {}", neIdList.size());
         
        // build the string with ,
        @SuppressWarnings("deprecation")
		String neIds = StringUtils.join(neIdList, ",");	
        return neIds;
    }
	/**
	 * Tp rows match a component on either source or sink side, and distinct collapses NEs reached
	 * by both.
	 */
	public List<Long> getOtnNeIdByNcConnId(String filterValueString) throws DataAccessException {
       String query = "select distinct neid from tp left join NCCOMPONENT ncc on (tp.tpid = ncc.SRCTPID  or ncc.SINKTPID=tp.tpid )\n" + 
    		   		" where ncc.connectionid= :connId";
        Map<String, String> input = new HashMap<String, String>();
        input.put("connId", filterValueString);

		List<Long> neIdList = getNamedJdbcTemplate().queryForList(query, input, Long.class);
		return neIdList;
	}
	
	/**
     * Update Abort status
     * @param input list
     * @return void
     */
    public void updateAbortStatus(Map<String, Object> input) {
        String query = getNamed().getNamedQuery("updateServiceTestResultAbort", null);
        mlogger.debug("updateAbortStatus input={}, query={}", input, query);

        int count = getNamedJdbcTemplate().update(query, input);
        mlogger.debug("updateAbortStatus query count = {}", count);
    }
    
    /**
     * Update system preference properties
     * @param input list
     * @return void
     */
    public void updateSysPrefProperties(Map<String, Object> input) {
        String query = getNamed().getNamedQuery("updateSysPrefProperties", null);
        mlogger.debug("updateSysPrefProperties input={}, query = {}", input, query);

        int count = getNamedJdbcTemplate().update(query, input);
        mlogger.debug("updateSysPrefProperties query count = {}", count);
    }
    
    /**
     * To get immediate client serviceid of a conn 
     * @param conn
     * @return servive id
     */
    public Long getImmediateClientConnection(long conn) {
    	// Stays 0 when there is no client or the query fails, so callers cannot tell those cases
    	// apart.
    	Long client = 0L;
    	String query = "SELECT DISTINCT CONNECTIONID FROM CONNSERVERRELATION WHERE SERVERRELATIONSHIP = 0 AND SERVERCONNID = :conn";
    	mlogger.debug("query to getImmediateClientConnection: {}",query);

        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("conn", conn);
        try {
        	// Only the first id is returned even if several clients exist; the order is whatever
        	// the database returns.
        	List<Long> clientIdList = namedJdbcTemplate.queryForList(query, paramMap, Long.class); 
        	if (clientIdList != null && !clientIdList.isEmpty()) {
        		client = clientIdList.get(0).longValue();
        	}
            mlogger.debug("serviceId of {} clientIdList {}", conn, clientIdList);
        } catch (Exception e) {
        	mlogger.error("Error in getImmediateClientConnection for conn {}: {}",conn,e.getMessage(),e);
        }    
        return client;
    } 

    /**
	 * @param connectionId
	 * @return true if ODUj connection
	 */
	public boolean isOdujConnection(Long connectionId){
	    // Counts only rows with the given state, level and one of the listed rate codes; the codes
	    // are used as they stand.
	    String sql = "SELECT COUNT(1) FROM base_networkconnection"+
	    	" WHERE connectionid = :connectionId"+
	    	" AND connectionstate = 9"+
	    	" AND connectionlevel = 1"+
	    	" AND connectionrate IN (252, 250, 245, 243, 240, 238, 236, 248, 138, 140)";
	    
	    // Create named parameter source and add the parameter
	    MapSqlParameterSource parameters = new MapSqlParameterSource()
	        .addValue("connectionId", connectionId);
	    
	    try {
	    	 Integer count = namedJdbcTemplate.queryForObject(sql, parameters, Integer.class);
	        return count != null && count > 0;
	    } catch (Exception e) {
	    	mlogger.error("Error in isOdujConnection for connectionId {}: {}",connectionId,e.getMessage());
	        return false;
	    }
	}
	
	/**
	 * Get the connection rate of the first immediate server of a connection
	 * @param connId
	 * @return the rate, 0 if there is no server
	 */
	public int getImmediateServerIdConnRate(int connId) {
    	// rownum = 1 picks an arbitrary single server, so the subquery never returns more than one
    	// id.
    	String query = "select connectionrate from networkconnection where connectionid = ( select serverconnid from connserverrelation where "
        		+ "connectionid = :connId and serverrelationship = 0 and rownum = 1)";
    	mlogger.debug("query to getImmediateServerIdConnRate: {}",query);

        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("connId", connId);
        List<Integer> connRate = getNamedJdbcTemplate().query(query, paramMap, new RowMapper<Integer>() {
            @Override
            public Integer mapRow(ResultSet rs, int rownum) throws SQLException {
                return rs.getInt("connectionrate");
            }
        });
        
        if (CollectionUtils.isNotEmpty(connRate)) {
            return connRate.get(0);
        }
            // 0 covers both a missing server and a server without a matching networkconnection
            // row.
            return 0;
    }
	
	/**
     * To get service id of an OdujConn id. 
     * @param odujId
     * @return
     */
	public List<Long> getPrimaryConnection(long odujId) {
    	String query = "SELECT DISTINCT CONNECTIONID FROM CONNSERVERRELATION WHERE SERVERRELATIONSHIP = 0 AND SERVERCONNID = :odujId";
    	mlogger.debug("query to getServiceIdForOduj: {}",query);

        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("odujId", odujId);
        List<Long> serviceIdList = new ArrayList<Long>(); 
        // The empty list made above is replaced by the query result.
        serviceIdList = getNamedJdbcTemplate().query(query, paramMap, new RowMapper<Long>() {
            @Override
            public Long mapRow(ResultSet rs, int rownum) throws SQLException {
                return rs.getLong("CONNECTIONID");
            }
        });
        mlogger.debug("serviceId of {} is: {}", odujId, serviceIdList);
        return serviceIdList;
    }
	
	/**
	 * Reads the dmValueCurrent parameter; returns null when the connection has none, and the first
	 * row if there are several.
	 */
	public String getExistingLatencyOfL0Svr(long connId) {
   	 String query = "select CONNECTIONPARAMETERVALUE from connectionparameters where connectionid = :connId and "
   	 		+ "CONNECTIONPARAMETERNAME = :connectionParamName";
	 mlogger.debug("getLatencyOfL0Svr query, {}", query);
	 String connectionParamName = "dmValueCurrent";

	 Map<String, Object> paramMap = new HashMap<String, Object>();
	 paramMap.put("connId", connId);
	 paramMap.put("connectionParamName", connectionParamName);

	 List<String> latencyOfL0svr =  getNamedJdbcTemplate().query(query, paramMap, new RowMapper<String>() {
	     @Override
	     public String mapRow(ResultSet rs, int rownum) throws SQLException {
	         return rs.getString("CONNECTIONPARAMETERVALUE");
	     }
	 });
	 mlogger.debug("getLatencyOfL0Svr query result = {}", latencyOfL0svr);
	 return (latencyOfL0svr != null && latencyOfL0svr.size()>0) ? latencyOfL0svr.get(0) : null;
   }
	/**
	 * This method returns True if OMSP server exists for a connection
	 * @param connId
	 * @return
	 */
	public boolean hasOmspServer(int connId) {
    	// True when at least one immediate server has displayprotectiontype 10.
    	String query = "select connectionid from networkconnection where connectionid in ( select serverconnid from connserverrelation where "
        		+ "connectionid = :connId and serverrelationship = 0) and displayprotectiontype = 10";
    	mlogger.debug("query to getImmediateServerOmsps: {}",query);
    	
    	Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("connId", connId);
        List<Long> omspServerList = getNamedJdbcTemplate().queryForList(query, paramMap, Long.class);
        mlogger.debug("omspServerList: {}", omspServerList);
        if (CollectionUtils.isNotEmpty(omspServerList)) {
            return true;
        }
        return false;    	
    }
	
	/**
     * To get service id of an OdujConn id. 
     * @param connId
     * @return
     */
	public long getServiceForOduj(long connId) {
    	// Finds the level 0 connection in the same ncgroup as connId; returns 0 if there is none,
    	// and the first match if several.
    	String query = "select ncgroup.connectionid from networkconnection nc join networkconnection ncgroup on nc.ncgroupid = ncgroup.ncgroupid "
    			+ "where nc.connectionid = :connId and ncgroup.connectionlevel = 0";
    	mlogger.debug("query to getServiceForOduj: {}",query);

        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("connId", connId);
        List<Long> primarySvcIds = getNamedJdbcTemplate().queryForList(query, paramMap, Long.class);
        
        if (CollectionUtils.isNotEmpty(primarySvcIds)) {
            return primarySvcIds.get(0);
        }
        return 0;
    }
	
	public boolean checkForTERMConn(long connId) {
    	// True only when a virtual server association in state 0 names this connection.
    	String query = "select associatedconnectionid from virtualserverassoc where associationstate=0 and associatedconnectionid = :connId";
    	mlogger.debug("query to checkForTERMConn: {}",query);

        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("connId", connId);
        List<Long> termConnList = getNamedJdbcTemplate().queryForList(query, paramMap, Long.class);
        mlogger.debug("termConnList: {}", termConnList);
        if (CollectionUtils.isNotEmpty(termConnList)) {
            return true;
        }
        return false;    	
    }
	
	/**
     * Get the displayprotectiontype value for connectionid
     * @param connectionId
     * @return 
     */
	public int getDisplayProtectionType(long connectionId) {
        String query = "select displayprotectiontype from networkconnection where connectionid = :connectionId";

        MapSqlParameterSource params = new MapSqlParameterSource().addValue("connectionId", connectionId);
        List<Integer> result = getNamedJdbcTemplate().queryForList(query, params, Integer.class);
        
        // Null column values are skipped; a missing row or a null value yields 0.
        return result.stream().filter(Objects::nonNull).findFirst().orElse(0);
    }
	
	/**
     * Get the connectionCategory value for connectionid
     * @param connectionId
     * @return 
     */
	public int getConnectionCategory(long connectionId) {
		String rtnVal = "";
		int connectionCategory = 0;
        String query = "select connectioncategory from networkconnection where connectionid = :connectionId";
        // The id is bound as a string positional parameter.
        String ConnectionId=String.valueOf(connectionId);
            try {	   
            	// Any failure, including no row or a non-numeric value, gives 0.
            	rtnVal = getJdbcTemplate().queryForObject(query,new Object[] {ConnectionId},String.class);        
            	connectionCategory=Integer.parseInt(rtnVal);
            	return connectionCategory;
			} catch (Exception e) {
				return connectionCategory;
			}
         
    }

	/**
	 * Counts connections of type 3 and category 6 in the group; returns 0 on any error.
	 */
	public int getNcGroupIdCountForMxPLongLL(long ncGroupId) {
		
		String rtnVal = "";
		int ncGroupIdCount=0;
        String query = "SELECT COUNT(CONNECTIONID) FROM BASE_NETWORKCONNECTION WHERE CONNECTIONTYPE = 3 and CONNECTIONCATEGORY = 6 and  NCGROUPID = :ncGroupId";
        try {	   
        	// The named marker :ncGroupId is bound positionally through the plain JdbcTemplate.
        	rtnVal = getJdbcTemplate().queryForObject(query,new Object[] {String.valueOf(ncGroupId)},String.class);        
        	ncGroupIdCount=Integer.parseInt(rtnVal);
        	return ncGroupIdCount;
		} catch (Exception e) {
			return ncGroupIdCount;
		}
	}
		
	/**
     * To get the immediate server connection id
     * @param connId
     * @return
     */
    public List<Long> getImmediateServerConnIds(long connId) {
    	String query = "select serverconnId from connserverrelation where connectionid = :connId and "
    	       		 + " serverrelationship = 0";
    	 mlogger.debug("query to getImmediateServerConnIds: {}",query);
    	  
    	 Map<String, Object> paramMap = new HashMap<String, Object>();
    	 paramMap.put("connId", connId);
        List<Long> serverIdList = new ArrayList<Long>(); 
        // On error the method returns the empty list, the same as no servers.
        try {
        serverIdList = getNamedJdbcTemplate().query(query, paramMap, new RowMapper<Long>() {
            @Override
            public Long mapRow(ResultSet rs, int rownum) throws SQLException {
                return rs.getLong("serverconnId");
            }
        });
        }catch(Exception e) {
        	mlogger.error("Unable to find servers of connid : {} , exception: {} ", connId,e);
        }
        return serverIdList;
    }
    
    /**
     * Shared stateless mapper; the column names must match the aliases in L1_CP_Latency.
     */
    private static RowMapper<L1ControlPlaneConnectionLatency> latencyOfL1CpConnections = new RowMapper<L1ControlPlaneConnectionLatency>() {

        @Override
        public L1ControlPlaneConnectionLatency mapRow(ResultSet rs, int rownum) throws SQLException {
            L1ControlPlaneConnectionLatency entry = new L1ControlPlaneConnectionLatency();
            entry.setAsonTrailId(rs.getInt("trailid"));
            entry.setAsonProtection(rs.getString("ASONPROTECTION"));
            // getFloat turns a null latency into 0.
            entry.setAzlatency(rs.getFloat("azlatency"));
            entry.setZalatency(rs.getFloat("zalatency"));
            entry.setCurrentlatency(rs.getFloat("currentlatency"));
            entry.setConnectionid(rs.getString("connectionid"));
            return entry;
        }

    };
    
    /**
     * Per ASON trail: unprotected trails use the main leg sum for both directions and for the
     * current value. Protected trails add the common latency (legtype 0 with no group) to each
     * active direction; with both directions active the current value is common plus the mean of
     * az and za, e.g. common 2, az 4, za 6 gives 7. With no active leg but some stored values, the
     * current value is the negated mean of main and spare, so a negative result marks an estimate;
     * -1 means no data.
     */
    public static final String L1_CP_Latency = 
    	"select ason_trail.trailid, decode (asonprotection, 0, 'UNPROTECTED', 'PROTECTED') AS ASONPROTECTION, decode (asonprotection, 0, LAT.mainlatency, LAT.azlatency+LAT.commonlatency) as azlatency, decode (asonprotection, 0, LAT.mainlatency, LAT.zalatency+LAT.commonlatency) as zalatency, LAT.mainlatency, LAT.sparelatency, CASE WHEN asonprotection = 0 THEN LAT.mainlatency "
    	+ "WHEN (LAT.activeazcount>0 AND LAT.activezacount>0) THEN coalesce(LAT.commonlatency +(LAT.azlatency + LAT.zalatency) / 2, -1) "
        + "WHEN (LAT.activeazcount > 0) THEN (LAT.azlatency + LAT.commonlatency) "
    	+ "WHEN (LAT.activezacount > 0) THEN (LAT.zalatency + LAT.commonlatency) "
    	+ "WHEN (LAT.mainlatency>0 OR LAT.sparelatency>0) THEN -(LAT.mainlatency + LAT.sparelatency) / 2 \n"
    	+ "ELSE -1 END as currentlatency, \n"
    	+ "endtoendotntrailid as connectionid from ason_trail, (select trailid, sum(case when activeaz = 1 then TO_NUMBER(cp.CONNECTIONPARAMETERVALUE) else 0 end) as azlatency, sum(case when activeza = 1 then TO_NUMBER(cp.CONNECTIONPARAMETERVALUE) else 0 end) as zalatency, sum(case when legtype = 0 then TO_NUMBER(cp.CONNECTIONPARAMETERVALUE) else 0 end) as mainlatency, sum(case when legtype = 3 then TO_NUMBER(cp.CONNECTIONPARAMETERVALUE) else 0 end) as sparelatency, sum(case when groupid is null and legtype=0 then TO_NUMBER(cp.CONNECTIONPARAMETERVALUE) else 0 end) as commonlatency, sum (case when activeaz = 1 then 1 else 0 end) as activeazcount, sum (case when activeza = 1 then 1 else 0 end) as activezacount from ason_currentroute_view, networkconnection ntwc, connectionparameters cp where ntwc.connectionid=otnmapper and ntwc.connectionid=cp.connectionid and cp.CONNECTIONPARAMETERNAME like 'dmValueCurrent'"
        + "group by trailid) LAT where ason_trail.trailid = LAT.trailid and ason_trail.trailid = :asonTrailId";
	
    /**
     * Returns at most one row, since the trail id is fixed and the subquery groups by trail.
     */
    public List<L1ControlPlaneConnectionLatency> getL1LatencyOfCpConnection(int asonTrailId) {
  		Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("asonTrailId", asonTrailId);
        mlogger.debug("getL1LatencyOfCpConnection query \n{}", L1_CP_Latency);
       List<L1ControlPlaneConnectionLatency> servers = getNamedJdbcTemplate().query(L1_CP_Latency, paramMap, latencyOfL1CpConnections);
       return servers;
    }
    
    public Map<String, String> getConnInfoForRenameConnection(Long id) {
         
        Logger lg = getDbLogger();
        // Falls back to a class logger when the base class supplies none.
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
        lg.info("getNetworkConnectionParamMap(): connection id: {}", id);
        Map<String, String> connectionMap = new HashMap<String, String>();
		try {
			 // The id is concatenated into the SQL text, so a null id gives the literal text null
			 // in the query.
			 String query = "SELECT nc.CONNECTIONALIAS as CONNECTIONALIAS, nc.CUSTOMERNAME as CUSTOMERNAME,  cv.CONNECTIONALIAS2 as CONNECTIONALIAS2 from NETWORKCONNECTION nc "
		             		+ "left JOIN CPARAMS_VIEW cv ON (nc.CONNECTIONID = cv.CONNECTIONID) " +
		                    "WHERE nc.CONNECTIONID=" + id;
		     // If several rows match, each one overwrites the keys and the last row wins; no row
		     // gives an empty map.
		     connectionMap = getNamedJdbcTemplate().query(query, (ResultSet rs) -> {
		                Map<String, String> results = new HashMap<String, String>();
		                while (rs.next()) {
		                    results.put("CONNECTIONALIAS", rs.getString("CONNECTIONALIAS"));
		                    results.put("CUSTOMERNAME", rs.getString("CUSTOMERNAME"));
		                    results.put("CONNECTIONALIAS2", rs.getString("CONNECTIONALIAS2"));
		                }
		                return results;
		            });
		 
		     } catch (Exception e) {
		         lg.info("getNetworkConnectionParamMap() :: Exception :: ", e);
		}
			return connectionMap;
		}
}
