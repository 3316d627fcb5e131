package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

	// Implemented for OLP calculation for OMS protection connection
	public Long getUsedLCCountForOLPOMS_CR(long ncid){
		
		Logger lg = getDbLogger();
		if(lg == null){ lg = LoggerFactory.getLogger(getClass());}
		
		lg.info("getUsedLCCountForOLPOMS_CR() given ncid: {}", ncid);

		// The UNION joins the line cards of connections sharing this connection's
		// ASSOCIATEDNPRTLID (except RESERVEDBY 1) with those on the current ASON route of this
		// connection. The union also removes duplicate (LCID, FREQUENCY) pairs, so each pair is
		// counted once.
		String query = "SELECT COUNT(1) AS CR_UTILIZATION FROM \n" + 
				"(SELECT  DISTINCT L.LCID,L.FREQUENCY FROM LC L, BASELCCOMPONENT BLC WHERE BLC.LCID = L.LCID AND L.NCID IN \n" + 
				"(SELECT DISTINCT NC1.CONNECTIONID FROM BASE_NETWORKCONNECTION NC1 INNER JOIN BASE_NETWORKCONNECTION NC2 \n" + 
				"ON NC2.ASSOCIATEDNPRTLID = NC1.ASSOCIATEDNPRTLID WHERE NC2.CONNECTIONID =:nrConnId AND NC1.RESERVEDBY !=1) AND \n" + 
				"(BITAND(AVAILABILITY,2) = 2 OR BITAND(AVAILABILITY,2049) = 2049) AND (BITAND(BLC.AVAILABILITY,512) != 512) \n" + 
				"UNION \n" + 
				"SELECT DISTINCT LC.LCID,LC.FREQUENCY FROM LC LC , BASELCCOMPONENT BLC , ASON_CURRENTROUTE_VIEW ACV , ASON_SNC ASNC WHERE \n" + 
				"LC.NCID =:crConnId AND LC.FREQUENCY= ACV.WDMFREQUENCY AND BLC.LCID = LC.LCID AND ASNC.BELONGTRAILID=ACV.TRAILID AND \n" + 
				"LC.NCID =ACV.OTNMAPPER AND ASNC.ROUTINGST = 1)";

		lg.info("Final query : {}", query);

		// Both placeholders take the same id: one for the shared ASSOCIATEDNPRTLID lookup and one
		// for the current-route lookup.
		MapSqlParameterSource parameters = new MapSqlParameterSource()
				.addValue("nrConnId", ncid)
				.addValue("crConnId", ncid);
		
		List<Long> result = namedJdbcTemplate.queryForList(query, parameters, Long.class);
		// COUNT always yields one row, so -1 appears only if the result list holds no non-null
		// value; callers can tell it apart from a real count of zero.
		long lcCount = result.stream().filter(Objects::nonNull).findFirst().orElse(-1L);
		lg.info("lcCount  :: {}", lcCount);
		return lcCount;
	}
	
	public long getUsedLCCountForGivenConnection_Overlap(long connId) {

		Logger lg = getDbLogger();
	    if(lg == null) { lg = LoggerFactory.getLogger(getClass()); }

	    lg.trace("getUsedLCCountForGivenConnection() for overlap route connId: {}", connId);

	    String query = "";
	    // The rate is read as a string and compared as text, so "40" and "101" must match the
	    // stored value exactly.
	    String serConnRate = getConnectionPropertyValue("CONNECTIONRATE", String.valueOf(connId));      

	    if (serConnRate != null) {
	        // Rate 40 counts the (LCID, FREQUENCY) pairs common to the shared-NPRTL set and the
	        // current-route set.
	        if (serConnRate.equals("40")) { // connectionRate '40' for OMS
	        	
	        	lg.trace("executing OMS overlap union query");
	        	
				query = "SELECT COUNT(1) AS CR_UTILIZATION FROM \n" + 
						"(SELECT  DISTINCT L.LCID,L.FREQUENCY FROM LC L, BASELCCOMPONENT BLC WHERE BLC.LCID = L.LCID AND L.NCID IN \n" + 
						"(SELECT DISTINCT NC1.CONNECTIONID FROM BASE_NETWORKCONNECTION NC1 INNER JOIN BASE_NETWORKCONNECTION NC2 \n" + 
						"ON NC2.ASSOCIATEDNPRTLID = NC1.ASSOCIATEDNPRTLID WHERE NC2.CONNECTIONID =:nrConnId AND NC1.RESERVEDBY !=1) AND (BITAND(BLC.AVAILABILITY,2) = 2) AND (BITAND(BLC.AVAILABILITY,512) != 512) \n" + 
						"INTERSECT \n" + 
						"SELECT DISTINCT LC.LCID,LC.FREQUENCY FROM LC LC , BASELCCOMPONENT BLC , ASON_CURRENTROUTE_VIEW ACV , ASON_SNC ASNC WHERE \n" + 
						"LC.NCID = :crConnId AND LC.FREQUENCY= ACV.WDMFREQUENCY AND BLC.LCID = LC.LCID AND ASNC.BELONGTRAILID = ACV.TRAILID AND \n" + 
						"LC.NCID = ACV.OTNMAPPER AND ASNC.ROUTINGST = 1 AND BLC.AVAILABILITY = 0)";


				lg.trace("executing OMS overlap union query1");
	        	
	        } else {
	            if (serConnRate.equals("101")) {
	            	
	            	// Here each inner SELECT gives a single count, and INTERSECT keeps it only if
	            	// both counts are equal. The outer COUNT is therefore 1 when they match and 0
	            	// otherwise.
	            	query = "SELECT COUNT(1) AS CR_UTILIZATION FROM ( SELECT COUNT(1) FROM BASELCCOMPONENT INNER JOIN LC ON BASELCCOMPONENT.LCID = LC.LCID AND BITAND(AVAILABILITY,18) = 18 AND " +
	                		"LC.NCID =:nrConnId INTERSECT SELECT COUNT(1) FROM BASELCCOMPONENT BLC WHERE BLC.DIRECTIONCOMPONENTTYPE IN (0,1) AND BLC.LCID IN " +
	                		"(SELECT DISTINCT LC.LCID FROM LC LC , BASELCCOMPONENT BLC , ASON_CURRENTROUTE_VIEW ACV , ASON_SNC ASNC WHERE " +
	                		"LC.NCID =:crConnId AND LC.FREQUENCY= ACV.WDMFREQUENCY AND BLC.LCID = LC.LCID AND ASNC.BELONGTRAILID=ACV.TRAILID AND " + 
	                		"LC.NCID =ACV.OTNMAPPER AND ASNC.ROUTINGST = 1))";

	                }
	        }
	    } else {
	        lg.trace("Skipping server connId: {}", connId);
	    }

	    lg.trace("Final query for overlap route intersect : {}", query);

		// The same id is bound to both names because each query compares it against both halves.
		MapSqlParameterSource parameters = new MapSqlParameterSource()
				.addValue("nrConnId", connId)
				.addValue("crConnId", connId);


	    List<Long> result = getNamedJdbcTemplate().queryForList(query, parameters, Long.class);
	    // -1 means no usable value came back, which is different from a count of 0.
	    long usedLcQueryResult = result.stream().filter(Objects::nonNull).findFirst().orElse(-1L);

	    lg.trace("Final usedLC for overlap route : {}", usedLcQueryResult);
	    return usedLcQueryResult;
	}
	
	// Implemented for OLP calculation for OMS protection connection
	public Long getUsedLCCountForOLPOMS_Overlap(long ncid){
		
		Logger lg = getDbLogger();
		if(lg == null){ lg = LoggerFactory.getLogger(getClass());}

		lg.info("getUsedLCCountForOLPOMS_Overlap() given ncid: {}", ncid);

		// This differs from getUsedLCCountForOLPOMS_CR only in using INTERSECT. It counts only the
		// pairs found in both halves, and the route half also needs BLC.AVAILABILITY = 0.
		String query = "SELECT COUNT(1) AS CR_UTILIZATION FROM \n" + 
				"(SELECT  DISTINCT L.LCID,L.FREQUENCY FROM LC L, BASELCCOMPONENT BLC WHERE BLC.LCID = L.LCID AND L.NCID IN \n" + 
				"(SELECT DISTINCT NC1.CONNECTIONID FROM BASE_NETWORKCONNECTION NC1 INNER JOIN BASE_NETWORKCONNECTION NC2 \n" + 
				"ON NC2.ASSOCIATEDNPRTLID = NC1.ASSOCIATEDNPRTLID WHERE NC2.CONNECTIONID =:nrConnId AND NC1.RESERVEDBY !=1) AND \n" + 
				"(BITAND(AVAILABILITY,2) = 2 OR BITAND(AVAILABILITY,2049) = 2049) AND (BITAND(BLC.AVAILABILITY,512) != 512) \n" + 
				"INTERSECT \n" + 
				"SELECT DISTINCT LC.LCID,LC.FREQUENCY FROM LC LC , BASELCCOMPONENT BLC , ASON_CURRENTROUTE_VIEW ACV , ASON_SNC ASNC WHERE \n" + 
				"LC.NCID = :crConnId AND LC.FREQUENCY = ACV.WDMFREQUENCY AND BLC.LCID = LC.LCID AND ASNC.BELONGTRAILID = ACV.TRAILID AND \n" +
				"LC.NCID = ACV.OTNMAPPER AND ASNC.ROUTINGST = 1 AND BLC.AVAILABILITY = 0)";

		lg.info("Final query : {}", query);

		MapSqlParameterSource parameters = new MapSqlParameterSource()
				.addValue("nrConnId", ncid)
				.addValue("crConnId", ncid);

		List<Long> result = getNamedJdbcTemplate().queryForList(query, parameters, Long.class);
		long lcCount = result.stream().filter(Objects::nonNull).findFirst().orElse(-1L);
		lg.info("lcCount  :: {}", lcCount);
		return lcCount;
	}

	public Long getReroutedAsonSncCountGivenOtnMapper(long ncid){
		
		Logger lg = getDbLogger();
		if(lg == null){ lg = LoggerFactory.getLogger(getClass());}
		
		lg.info("getReroutedAsonSncCountGivenOtnMapper() given ncid: {}", ncid);

		// Rows are counted through the join, so a trail with several matching ASON_SNC rows adds
		// one per row.
		String query = "SELECT COUNT(*) FROM ASON_CURRENTROUTE_VIEW ACV INNER JOIN " +
						"ASON_SNC ASNC ON ACV.TRAILID = ASNC.BELONGTRAILID AND ACV.OTNMAPPER = ?";

		lg.info("Final ReroutedAsonSncCountGivenOtnMapper query : {}", query);
		List<Long> result = getJdbcTemplate().queryForList(query, new Object[]{ncid}, Long.class);
		// Unlike the LC count methods, an empty result here defaults to 0, not -1.
		long reRountedAsncCount = result.stream().filter(Objects::nonNull).findFirst().orElse(0L);
		lg.info("reRountedAsncCount  :: {}", reRountedAsncCount);
		return reRountedAsncCount;
	}

	/**
	 * The switch is case-sensitive, so only the exact "ODU0" and "ODU5G" get a capacity. Any other
	 * name returns 0, and a null name throws a NullPointerException from the switch.
	 */
	public long getCapacityODU0(String layerRateName) {
        long capacity = 0;
        long oneGbCapacity = 995328; //995328kbps -> 1Gbps
        switch (layerRateName) {
            case "ODU0":
                // 995328 * 1.25 = 1244160.0, and the cast truncates it to 1244160; a fraction
                // would be dropped, not rounded.
                capacity = (long) (oneGbCapacity * 1.25);
                break;
            case "ODU5G":
                // 995328 * 5 = 4976640; this stays in long arithmetic, so there is no double
                // rounding here.
                capacity = oneGbCapacity * 5;
                break;
            default:
                break;
        }
        return capacity;
    }

    public long getCapacity(String layerRateName){
		
		Logger lg = getDbLogger();
		if(lg == null){ lg = LoggerFactory.getLogger(getClass());}
		String query = "";
		long capacity = 0;
		
		lg.info("getCapacity for layerRateName :: {}", layerRateName);
		// this check is needed since capacity values are not stored in LAYERRATEMAP table
		if(layerRateName.toUpperCase().equals("ODU0") || layerRateName.toUpperCase().equals("ODU5G")){
            // The caller matches the names case-insensitively, but this lookup is case-sensitive,
            // so "odu0" reaches here and gets 0.
            capacity = getCapacityODU0(layerRateName);

        }else{
            query = "SELECT CAPACITY FROM LAYERRATEMAP WHERE LAYERRATENAME = ?";
            lg.info("Final query : {}", query);
            // The name is lowercased before binding, so rows in LAYERRATEMAP must hold lowercase
            // names or the lookup finds nothing and returns 0.
            List<Long> result = getJdbcTemplate().queryForList(query, new Object[]{layerRateName.toLowerCase()}, Long.class);
            capacity = result.stream().filter(Objects::nonNull).findFirst().orElse(0L);
        }

		return capacity;
	}
	
	public long getServiceConnId(long ncid) {
		Logger lg = getDbLogger();	
		if(lg == null){ lg = LoggerFactory.getLogger(getClass());}
		
		lg.info("getServiceConnId() for : {}", ncid);
	
		// SERVERRELATIONSHIP = 0 and TOPOLOGICALSERVER = 0 limit the match to one kind of
		// relation. With several matches, DISTINCT gives no set order, so the first one returned
		// is used.
		String query = "SELECT DISTINCT CONNECTIONID FROM CONNSERVERRELATION WHERE SERVERRELATIONSHIP = 0 \n ";
		query += "AND TOPOLOGICALSERVER = 0 ";
		query += "AND SERVERCONNID = " + ncid;
	
		lg.info("getServiceConnId query : {}", query);
		List<Long> result = getJdbcTemplate().queryForList(query, Long.class);
		// 0 means no service connection was found.
		return result.stream().filter(Objects::nonNull).findFirst().orElse(0L);
	}
    public List<Long> getClientConnIdList(Long connId) {

        Logger lg = getDbLogger();
        if(lg == null){ lg = LoggerFactory.getLogger(getClass());}

        lg.info("getConnServerConnId for connId: {}", connId);

        // There is no SERVERRELATIONSHIP or TOPOLOGICALSERVER filter here, unlike
        // getConnServerListConnId, so every server relation of the connection is returned.
        String query = "SELECT DISTINCT SERVERCONNID FROM CONNSERVERRELATION WHERE CONNECTIONID = ?";
        lg.info("Final query : {}", query);
        List<Long> result = getJdbcTemplate().queryForList(query, new Object[]{connId}, Long.class);
        lg.info("result : {}", result);

        return result;
    }

    public List<Long> getConnServerListConnId(Long connId) {
		Logger lg = getDbLogger();
		if(lg == null){ lg = LoggerFactory.getLogger(getClass());}
		
		lg.info("getConnServerConnId for connId: {}", connId);
		
		// This uses the same filters as getConnServerConnId but returns all matches. The list is
		// empty, not null, when nothing matches.
		String query = "SELECT DISTINCT SERVERCONNID FROM CONNSERVERRELATION WHERE SERVERRELATIONSHIP = 0 \n ";
		query += "AND TOPOLOGICALSERVER = 0 ";
		query += "AND CONNECTIONID = " + connId;
		
		lg.info("Final query : {}", query);
		List<Long> idList = getJdbcTemplate().queryForList(query, Long.class);
		lg.info("ConnServerList Size : {}", idList.size());
		return idList;
	}
	
    public Long getConnServerConnId(Long connId) {
		Logger lg = getDbLogger();
		if(lg == null){ lg = LoggerFactory.getLogger(getClass());}
		
		lg.info("getConnServerConnId for connId: {}", connId);
		
		String query = "SELECT DISTINCT SERVERCONNID FROM CONNSERVERRELATION WHERE SERVERRELATIONSHIP = 0 \n ";
		query += "AND TOPOLOGICALSERVER = 0 ";
		query += "AND CONNECTIONID = " + connId;
		
		lg.info("Final query : {}", query);
		List<Long> result = getJdbcTemplate().queryForList(query, Long.class);
		// When more than one server matches, which one is returned depends on the database row
		// order; 0 means none.
		return result.stream().filter(Objects::nonNull).findFirst().orElse(0L);
	}

    /**
     * Fetches the server connection ids associated with the given connection id.
     */
    public List<Long> getServerConnIdFromVSA(Long id) {
        Map<String, Object> input = new HashMap<>();
        input.put("connectionid", id);
        getDbLogger();
        // The cast assumes the named template wraps a JdbcTemplate, or it throws a
        // ClassCastException.
        JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
        String query = "SELECT SERVERCONNECTIONID FROM VIRTUALSERVERASSOC WHERE ASSOCIATEDCONNECTIONID = :connectionid";
        // The result is empty when the id has no VIRTUALSERVERASSOC rows.
        List<Long> connectionId = getNamedJdbcTemplate().queryForList(query, input, Long.class);
        return connectionId;

    }

	/**
	 * Fetches the effective rates of the line cards in use by the connections
	 * associated with the given virtual server connection id.
	 */
	public List<String> getVsEffectiveRateGivenServerConnId(long connId){
		
		// This logger is not null-checked as in the other methods, so a null from getDbLogger
		// fails at the log call.
		Logger lg = getDbLogger();
		
		// One rate is returned per line card component whose in-use connection belongs to the
		// virtual server. The list may repeat values.
		String sql = "SELECT EFFECTIVERATE FROM LC LCE INNER JOIN BASELCCOMPONENT BLC\n" +
				"ON BLC.LCID = LCE.LCID JOIN VIRTUALSERVERASSOC VSA\n" +
				"ON BLC.INUSECONNECTIONID = VSA.ASSOCIATEDCONNECTIONID AND\n" +
				"VSA.SERVERCONNECTIONID = :connId";

        Map<String, Long> paramMap = new HashMap<>();
        paramMap.put("connId", connId);

        List<String> effectiveRateList = getNamedJdbcTemplate().queryForList(sql, paramMap, String.class);

        lg.info("getVsEffectiveRateGivenServerConnId() returns effectiveRateList {} for connId {}", effectiveRateList, connId);
		return effectiveRateList;

	}

	public List<String> getVsEffectiveRateAltGivenServerConnId(long connId){
		
		Logger lg = getDbLogger();

        // This joins through the line card's own NCID instead of the component's in-use
        // connection, and keeps only components with both AVAILABILITY bits of 2049 set.
        String sql = "SELECT LCE.EFFECTIVERATE FROM BASELCCOMPONENT BLC INNER JOIN LC LCE \n" +
                "ON BLC.LCID = LCE.LCID JOIN VIRTUALSERVERASSOC VSA ON VSA.ASSOCIATEDCONNECTIONID = LCE.NCID \n" +
                "AND VSA.SERVERCONNECTIONID = :connId AND BITAND(BLC.AVAILABILITY,2049) = 2049";

        Map<String, Long> paramMap = new HashMap<>();
        paramMap.put("connId", connId);

        List<String> effectiveRateList = getNamedJdbcTemplate().queryForList(sql, paramMap, String.class);

        lg.info("getVsEffectiveRateAltGivenServerConnId() returns effectiveRateList {} for connId {}", effectiveRateList, connId);
		return effectiveRateList;

	}

	/**
	 * This method will fetch the used line card effective rates for the connections
	 * associated with the given virtual server connection id
	 */
	public List<String> getUsedLCEffectiveRatesForLOPC(long connId){



		Logger lg = getDbLogger();
		
		  // A component counts only if it has an in-use connection (not -1), lacks bit 8192, and
		  // has bit 2 or both bits of 2049. Its in-use connection must also have CONNECTIONTYPE
		  // other than 3.
		  String sql = "SELECT LC.EFFECTIVERATE FROM BASELCCOMPONENT INNER JOIN LC ON \n" +
	                "BASELCCOMPONENT.LCID = LC.LCID JOIN VIRTUALSERVERASSOC VSA ON \n" +
	                "VSA.ASSOCIATEDCONNECTIONID = LC.NCID AND BASELCCOMPONENT.INUSECONNECTIONID != -1 AND \n" +                
	                "BITAND(BASELCCOMPONENT.AVAILABILITY,8192) != 8192 AND\n" +
	                "(BITAND(BASELCCOMPONENT.AVAILABILITY,2) = 2 OR \n" +
	                "BITAND(BASELCCOMPONENT.AVAILABILITY,2049) = 2049) AND \n" +
	                "VSA.SERVERCONNECTIONID = :connId JOIN BASE_NETWORKCONNECTION \n" +
	                "ON BASELCCOMPONENT.INUSECONNECTIONID = BASE_NETWORKCONNECTION.CONNECTIONID AND CONNECTIONTYPE!=3"; 

        Map<String, Long> paramMap = new HashMap<String, Long>();
        paramMap.put("connId", connId);
		
		lg.info("Final query : {}", sql);
        List<String> effectiveRateList = getNamedJdbcTemplate().queryForList(sql, paramMap, String.class);

        lg.info("getUsedLCEffectiveRatesForLOPC() returns effectiveRateList {} for connId {}", effectiveRateList, connId);
        lg.info("getUsedLCEffectiveRatesForLOPC Size : {}", effectiveRateList.size());

        return effectiveRateList;
		
	}
	
	public List<String> getLCEffectiveRates(long connId){
		
		Logger lg = getDbLogger();
		if(lg == null){ lg = LoggerFactory.getLogger(getClass());}
		
		lg.info("getLCRates() connId: {}", connId);
		
		String query = "";
		// A line card is listed only when its component has neither bit 8192 nor bit 512 set in
		// AVAILABILITY.
		query = "SELECT LC.EFFECTIVERATE FROM BASELCCOMPONENT INNER JOIN LC ON BASELCCOMPONENT.LCID = LC.LCID \n" + 
				"AND BITAND(BASELCCOMPONENT.AVAILABILITY,8192) != 8192 AND BITAND(BASELCCOMPONENT.AVAILABILITY,512) != 512 AND LC.NCID = "+ connId;
		
		lg.info("Final query : {}", query);
		
		List<String> lcEffectiveRatesList = getJdbcTemplate().queryForList(query, String.class);
		lg.info("lcEffectiveRatesList Size : {}", lcEffectiveRatesList.size());
		return lcEffectiveRatesList;
	}
	
	public String getEffectiveRate(long connId){
		
		Logger lg = getDbLogger();
		if(lg == null){ lg = LoggerFactory.getLogger(getClass());}
		
		lg.debug("Inside getEffectiveRate for connId: {} ", connId);
		
		String query = "";
		
		query = "SELECT EFFECTIVERATE FROM BASE_NETWORKCONNECTION WHERE CONNECTIONID  = :connId";
		
		// queryForObject needs exactly one row and throws when none or several come back.
		String result = getJdbcTemplate().queryForObject(query, new Object[] {connId}, String.class);
		
		return result;
	}

	/**
	 * This method will fetch the distinct effective rates for vs
	 */
	public List<String> getDistinctEffectiveRatesForVS(long connId) {
		Logger lg = getDbLogger();
		if(lg == null){ lg = LoggerFactory.getLogger(getClass());}
		lg.info("In getDistinctEffectiveRatesForVS with {} ",connId);
		NamedParameterJdbcTemplate template = getNamedJdbcTemplate();
		String query = "SELECT DISTINCT EFFECTIVERATE FROM LC WHERE NCID IN "
				+ "(SELECT ASSOCIATEDCONNECTIONID FROM VIRTUALSERVERASSOC WHERE SERVERCONNECTIONID = :connId)";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("connId", connId);
				
		try {
			List<String> list = template.queryForList(query, params, String.class);
			lg.info("query = {}", query);
			lg.info("response = {}", list);
			// An empty result is turned into null, so callers must check for null, not emptiness.
			if (list == null || list.isEmpty())
				return null;
			return list;
		} catch (Exception e) {
			lg.debug("exception in getting orderparametervalue for connId={}", connId);
			return null;
		}
	}
	
	public boolean isODUCTunnel(long ncid){
		
		Logger lg = getDbLogger();
		if(lg == null){ lg = LoggerFactory.getLogger(getClass());}
		
		lg.debug("Inside isODUCTunnel for connId: {} ", ncid);
		
		String query = "";
		
		// The LIKE check matches "ODUC" anywhere in the rate string; one such line card makes the
		// connection a tunnel.
		query = "SELECT COUNT(*) FROM LC WHERE EFFECTIVERATE LIKE '%ODUC%' AND NCID = ?";
		List<Integer> result= getJdbcTemplate().queryForList(query, new Object[] {ncid}, Integer.class);
		int count = result.stream().filter(Objects::nonNull).findFirst().orElse(0);

		return count > 0;
	}
	
	public List<Integer> getDistinctLCRates(long connId) {
		Logger lg = getDbLogger();
		if (lg == null) lg = LoggerFactory.getLogger(getClass());
		
		lg.info("getDistinctLCRates() connId: {}", connId);
		String query = "";
		// DISTINCT removes repeated rates; the order of the list is not defined.
		query = "SELECT DISTINCT LCRATE FROM LC WHERE NCID  = " + connId;
		lg.info("Final query : {}", query);
		List<Integer> distinctLCRatesList = getJdbcTemplate().queryForList(query,Integer.class);
		lg.info("distinctLCRatesList Size : {}", distinctLCRatesList.size());
		return distinctLCRatesList;
	}
	
	/**
	 * This method will fetch the effective rates of used client LCs excluding L0PC
	 */
	
	public List<String> getUsedLCEffectiveRatesExcludingL0PC(long connId) {
		Logger lg = getDbLogger();
		if (lg == null) lg = LoggerFactory.getLogger(getClass());
		
		lg.info("getUsedLCEffectiveRatesExcludingL0PC() connId: {}", connId);
		
		String query = "";
		

		// This adds the 16384 exclusion to the used-card filter of getUsedLCEffectiveRatesForLOPC.
		// It is keyed on the card's own NCID, not on a virtual server.
		query = "SELECT LC.EFFECTIVERATE FROM BASELCCOMPONENT INNER JOIN\n" +
		
                "LC ON BASELCCOMPONENT.LCID = LC.LCID AND (BITAND(AVAILABILITY,2) = 2 OR BITAND(AVAILABILITY,2049) = 2049) \n" +

                "AND BITAND(AVAILABILITY,8192) != 8192 AND BITAND(AVAILABILITY,16384) != 16384 AND LC.NCID = "+ connId + " INNER JOIN BASE_NETWORKCONNECTION ON BASELCCOMPONENT.INUSECONNECTIONID = BASE_NETWORKCONNECTION.CONNECTIONID AND CONNECTIONTYPE!=3 ";
		
		lg.info("Final query : {}", query);
		
		List<String> usedLcEffectiveRatesList = getJdbcTemplate().queryForList(query, String.class);
		lg.info("getUsedLCEffectiveRatesExcludingL0PC Size : {}", usedLcEffectiveRatesList.size());
		return usedLcEffectiveRatesList;
	}
}
