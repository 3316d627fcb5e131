package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.LinkUtilization;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

/**
 * Queries and updates for connection spectrum widths, C+L band checks and
 * link utilization records.
 */
public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {
	static final Logger mlogger = LoggerFactory
			.getLogger(NCBrowserJdbcDao.class);

	
	  public Long getAddnSpecWidthOverlappedForInvMuxConnsGivenOmsId(long omsId)
	  { 
		   Logger lg = getDbLogger(); 
		   if (lg == null) {
		   	lg = LoggerFactory.getLogger(this.getClass());
		   } 
		   lg.info("getAddnSpecWidthOverlappedForInvMuxConnsGivenOmsId() given omsId: {}", omsId);
		// The outer SUM only counts connections carrying two carriers that are in use in direction
		// type 1. The LCID set they come from is the intersection of two lists. The first holds
		// channels on sibling connections that share this connection's ASSOCIATEDNPRTLID, with
		// RESERVEDBY other than 1, availability bit 2 set and bit 512 clear. The second holds
		// channels of this connection whose frequency matches a current ASON route with ROUTINGST
		// 1.
		String query = "SELECT SUM(BNC.SPECTRUMWIDTH) FROM  \n" + "BASELCCOMPONENT BLC INNER JOIN LC LCE ON BLC.LCID = LCE.LCID INNER JOIN BASE_NETWORKCONNECTION BNC ON BNC.CONNECTIONID = BLC.INUSECONNECTIONID \n" + 
				"INNER JOIN CONNECTIONPARAMETERS CPR ON CPR.CONNECTIONID = BNC.CONNECTIONID \n" + 
				"WHERE CPR.CONNECTIONPARAMETERNAME = 'noOfCarrier' and CPR.CONNECTIONPARAMETERVALUE = 2 AND BLC.DIRECTIONCOMPONENTTYPE = 1 AND LCE.LCID IN ( \n" + 
				"SELECT  DISTINCT L.LCID FROM LC L, BASELCCOMPONENT BLC WHERE BLC.LCID = L.LCID AND L.NCID IN \n" + 
				"(SELECT DISTINCT NC1.CONNECTIONID FROM BASE_NETWORKCONNECTION NC1 INNER JOIN BASE_NETWORKCONNECTION NC2  \n" + 
				"ON NC2.ASSOCIATEDNPRTLID = NC1.ASSOCIATEDNPRTLID WHERE NC2.CONNECTIONID = :crConnId AND NC1.RESERVEDBY !=1) AND (BITAND(BLC.AVAILABILITY,2) = 2) AND (BITAND(BLC.AVAILABILITY,512) != 512) \n" + 
				"INTERSECT \n" + 
				"SELECT DISTINCT LC.LCID FROM LC LC , BASELCCOMPONENT BLC , ASON_CURRENTROUTE_VIEW ACV , ASON_SNC ASNC WHERE \n" + 
				"LC.NCID = :crConnId AND LC.FREQUENCY= ACV.WDMFREQUENCY AND BLC.LCID = LC.LCID AND ASNC.BELONGTRAILID = ACV.TRAILID AND \n" + 
				"LC.NCID = ACV.OTNMAPPER AND ASNC.ROUTINGST = 1 AND (BITAND(BLC.AVAILABILITY,2) = 2))";
		  lg.info("Final query : {}",query); 
		  MapSqlParameterSource parameters = new MapSqlParameterSource();
		  // The single named parameter crConnId is bound in both halves of the INTERSECT, so both
		  // sides are tied to the same omsId.
		  parameters.addValue("crConnId",omsId); 
		  List<Long> result = namedJdbcTemplate.queryForList(query,parameters,Long.class);
		  // SUM over zero matching rows yields one NULL row rather than no row, so the NULL filter
		  // turns "no overlapping carriers" into 0 instead of returning null.
		  Long spectrumWidthOverlapped = result.stream().filter(Objects::nonNull).findFirst().orElse(0L);
		  lg.info("spectrumWidthOverlapped  :: {}", spectrumWidthOverlapped); 
		  return spectrumWidthOverlapped;		  
	  }
	  
	  public Long getSpectrumWidthGivenOmsIdAndFreq(long omsId, String freq) {
		   Logger lg = getDbLogger(); 
		   if (lg == null) {
		   	lg = LoggerFactory.getLogger(this.getClass());
		   } 
		   lg.info("getSpectrumWidthGivenOmsIdAndFreq() given omsId: {}", omsId);
		   
		   String query =  "SELECT SPECTRUMWIDTH FROM BASE_NETWORKCONNECTION WHERE CONNECTIONID IN ( \n" + 
		   		"SELECT DISTINCT BLC.INUSECONNECTIONID FROM BASELCCOMPONENT BLC INNER JOIN LC LCE ON BLC.LCID = LCE.LCID \n" + 
		   		"WHERE LCE.FREQUENCY =:wdmFreq AND BLC.INUSECONNECTIONID != -1 AND BLC.INUSECONNECTIONID IS NOT NULL AND LCE.NCID = :crConnId)";
		   
		  lg.info("Final query : {}",query); 
		  MapSqlParameterSource parameters = new MapSqlParameterSource();
		  parameters.addValue("crConnId",omsId); 
		  parameters.addValue("wdmFreq",freq); 
		  List<Long> result = namedJdbcTemplate.queryForList(query,parameters,Long.class);
		  // Only the first non-null width is returned, in whatever order the database produces
		  // rows. If several in-use connections share the frequency, the others are ignored. When
		  // nothing matches, the result is 0.
		  Long spectrumWidthByFreq = result.stream().filter(Objects::nonNull).findFirst().orElse(0L);
		  lg.info("getSpectrumWidthGivenOmsIdAndFreq  :: {}", spectrumWidthByFreq); 
		  return spectrumWidthByFreq;		  
	}
	  
	  public boolean checkIfCPlusLBand(long connId) {
		  Logger lg = getDbLogger();

		  if(lg == null) {
			  lg = LoggerFactory.getLogger(this.getClass());
		  }
		  boolean retVal = false;
		  // Bands are read from the server connections of connId, as listed in CONNSERVERRELATION,
		  // and not from connId itself.
		  String query = "SELECT DISTINCT COALESCE(BAND,NULL) FROM BASE_NETWORKCONNECTION BNC JOIN CONNSERVERRELATION CSR ON BNC.CONNECTIONID = CSR.SERVERCONNID AND CSR.CONNECTIONID = ?";
		
		  List<String> result = getJdbcTemplate().queryForList(query, new Object[]{connId},String.class);
		  // An empty result or an all-NULL band maps to "", which fails the contains check below,
		  // so the method returns false. DISTINCT can yield several bands, and only the first
		  // non-null one is tested.
		  String band = result.stream().filter(Objects::nonNull).findFirst().orElse("");
		  
		  // This is a substring match, so any band value containing "C+L" counts, whatever text
		  // surrounds it.
		  if (band.contains("C+L")) {
		  	lg.debug("connection with Id :: {} and its band :: {} ",connId, band);
		  	retVal = true;
		  } 
		  
		  return retVal;
	  }

	  public List<Long> getCPlusLBandOMSIds(Long omsId) {
		  // Unlike most methods here, this one does not fall back to a class logger, so it depends
		  // on getDbLogger() returning non-null.
		  Logger lg = getDbLogger();
		  JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
		  lg.info("omsId = {}",omsId);
		  // The result also contains omsId itself, as long as it has an ASSOCIATEDNPRTLID, because
		  // it shares that id with itself.
		  String query = "SELECT CONNECTIONID FROM BASE_NETWORKCONNECTION WHERE ASSOCIATEDNPRTLID IN (SELECT ASSOCIATEDNPRTLID FROM BASE_NETWORKCONNECTION WHERE CONNECTIONID = :omsId) ";
		  
		  MapSqlParameterSource params = new MapSqlParameterSource().addValue("omsId", omsId);
		  lg.debug("ready to run query = {}", query);
		  
		  List<Long> omsIdList =  getNamedJdbcTemplate().queryForList(query, params, Long.class);
		  lg.debug("omsIdList {}", omsIdList);
		  return omsIdList;
	  }
	  
	  RowMapper<LinkUtilization> linkUtilizationMapper = new RowMapper<LinkUtilization>() {
			public LinkUtilization mapRow(ResultSet rs, int i) throws SQLException {
				LinkUtilization data = new LinkUtilization();

				data.setObjectId(rs.getLong("OBJECTID"));
				data.setObjectType(rs.getInt("OBJECTTYPE"));
				data.setUtilizationRatio(rs.getFloat("UTILIZATIONRATIO"));
				data.setCurrentutilizationRatio(rs.getFloat("CR_UTILIZATIONRATIO"));
				data.setOverlaputilizationRatio(rs.getFloat("OVERLAP_UTILIZATIONRATIO"));
				// The threshold column is read as a float and truncated toward zero, so a stored
				// 79.9 becomes 79.
				data.setUtilizationThreshold((int)rs.getFloat("HIGHUTILIZATIONTHRESHOLD"));
				data.setThresholdCrossed(rs.getInt("THRESHOLDCROSSED"));
				data.setAvailableCapacity(rs.getLong("AVAILABLECAPACITY"));
				return data;
			}
		};
		
		public List<LinkUtilization> getUpdatedLinkUtilizationDetails(long sinceThisTime) {
			Logger lg = getDbLogger();
			lg.trace("Fetching modified LinkUtilization sinceThisTime = {}", sinceThisTime);
			
			List<LinkUtilization> luDataList = null;
			try {
				String query = getNamed().getNamedQuery("getLinkUtilizationChangesSince", null);
				lg.debug("ready to run query = {}", query);
				MapSqlParameterSource params = new MapSqlParameterSource();
				params.addValue("since", sinceThisTime);
				// The query text comes from the named-query store under
				// "getLinkUtilizationChangesSince" and must declare a :since parameter. It must
				// also select every column the row mapper reads.
				luDataList = getNamedJdbcTemplate().query(query, params, linkUtilizationMapper);
			} catch(Exception e) {
				lg.error("Exception while fetching link Utilization", e);
			}
			// This method never returns null.
			return luDataList == null ? Collections.emptyList() : luDataList;
		}
		
		public int updateLinkUtilization(String modifier, String wherer) {
			Logger lg = getDbLogger();
			lg.debug("updateLinkUtilization() with joinTb:  modifier: {} wherer: {}", modifier, wherer);
			
			String baseQuery = " update link_utilization lu \n" + 
					" %s \n" +
					" %s ";
			
		    // modifier and wherer are spliced verbatim into the statement, so callers must pass a
		    // complete SET clause and WHERE clause. An empty wherer updates every row of
		    // link_utilization.
		    String query = String.format(baseQuery, modifier, wherer);
		    lg.debug("updateLinkUtilization() with query: {}",query);
			int result = getJdbcTemplate().update(query);
		    
			lg.debug("updateLinkUtilization(): {}", result);
			return result;
		}
		
		public List<Long> getOTUServerIds(Long serverId) {
			  Logger lg = getDbLogger();
			  JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
			  lg.info("ServerId = {}",serverId);
			  // This query has no -1 filter, unlike getCountOfOTUServerIds, so a -1 placeholder
			  // can appear in the returned list.
			  String query = "SELECT DISTINCT INUSECONNECTIONID FROM BASELCCOMPONENT INNER JOIN \n"+
 							 "LC ON BASELCCOMPONENT.LCID = LC.LCID AND LC.NCID = :serverId ";
			  
			  MapSqlParameterSource params = new MapSqlParameterSource().addValue("serverId", serverId);
			  lg.debug("ready to run query = {}", query);
			  
			  List<Long> clientIdList =  getNamedJdbcTemplate().queryForList(query, params, Long.class);
			  lg.debug("clientIdList {}", clientIdList);
			  return clientIdList;
		  }
		
		public double getCountOfOTUServerIds(long connId) {
			  Logger lg = getDbLogger();
			  lg.debug("getCountOfOTUServerIds() for connId :: {}",connId);
			  
			  // COUNT always returns exactly one row, so a connection with no in-use channels
			  // gives 0. The fallback to 0 only guards against a driver returning null.
			  String query = "SELECT COUNT(DISTINCT BASELCCOMPONENT.INUSECONNECTIONID) AS SERVICECOUNT FROM BASELCCOMPONENT INNER JOIN LC \n" + 
			  		"ON BASELCCOMPONENT.LCID = LC.LCID AND LC.NCID = :connId AND INUSECONNECTIONID !=-1";
			 	
			  lg.debug("getCountOfOTUServerIds() with query: {}", query);
			  MapSqlParameterSource params = new MapSqlParameterSource().addValue("connId", connId);
			  List<Double> result = getNamedJdbcTemplate().queryForList(query, params, Double.class);
			  Double count = result.stream().filter(Objects::nonNull).findFirst().orElse(0D);
			  lg.debug("getCountOfOTUServerIds(): {}", count);
			  
			  return count;
		  }
		
		public List<Long> getClientIdListFromConnServerByServerId(Long connId){
			Logger lg = getDbLogger();
	    	 
	    	if (lg == null) {
				lg = LoggerFactory.getLogger(this.getClass());
			}
	    	
	    	lg.info("getClientIdListFromConnServerByServerId for connId: {}", connId);
	    	
	    	String query = "SELECT DISTINCT CONNECTIONID FROM CONNSERVERRELATION WHERE SERVERRELATIONSHIP = 0 \n "+
	    					"AND TOPOLOGICALSERVER = 0 AND SERVERCONNID = "+connId;
	    	
	    	lg.info("Final query : {}",query); 
		    List<Long> idList = getJdbcTemplate().queryForList(query,Long.class);
		    lg.info("Client NcIds list from ConnServer relation  : {}", idList); 
		     			
			return idList;
		}
		public int getLinkUtilProfileId(String profileName) {
			Logger lg = getDbLogger();

			if (lg == null) {
				lg = LoggerFactory.getLogger(this.getClass());
			}
			// LIKE lets '%' and '_' in profileName act as wildcards. If several profiles match,
			// the first row wins.
			String query  = "SELECT PROFILEID FROM LINK_UTILIZATION_PROFILE WHERE PROFILENAME like (:profileName )";
			lg.info("getLinkUtilProfileId() for profileName :: {} query :: {}", profileName, query);

			MapSqlParameterSource params = new MapSqlParameterSource().addValue("profileName", profileName);
			List<String> result =namedJdbcTemplate.queryForList(query, params, String.class);
			// When no profile matches, the id defaults to 1. A PROFILEID that is not numeric text
			// makes parseInt throw NumberFormatException.
			Integer profileId = result.stream().filter(Objects::nonNull).findFirst().map(Integer::parseInt).orElse(1);
			
			lg.info("profileId() :: {}", profileId);

			return profileId;

		}
		
		
		public int updatelinkUtilProfileId(long connId,int profileId) {
			Logger lg = getDbLogger();
			lg.debug("updatelinkUtilProfileId() for connId :: {} and  profileId: {}", connId,profileId);
			
			 // No OBJECTTYPE filter is applied, so every link_utilization row with this objectid
			 // gets the new profile, whatever its type.
			 String query = " update link_utilization lu set lu.utilizationprofileid = "+profileId+" where lu.objectid = "+connId;
			    lg.debug("updatelinkUtilProfileId() with query: {}",query);
			    int result = getJdbcTemplate().update(query);
			    
				lg.debug("updatelinkUtilProfileId(): {}", result);
				return result;

		}
		
	 public int linkUtilEntry(Long connectionId) {		
			String query = "SELECT COUNT(*) FROM LINK_UTILIZATION WHERE OBJECTID= :connectionId";
			mlogger.debug("query :{}", query);
			MapSqlParameterSource params = new MapSqlParameterSource().addValue("connectionId", connectionId);
			List<Integer> result = getNamedJdbcTemplate().queryForList(query, params, Integer.class);
			// COUNT(*) always yields one row, so callers can treat a value greater than 0 as "a
			// row already exists".
			Integer count = result.stream().filter(Objects::nonNull).findFirst().orElse(0);
			mlogger.debug("result of linkUtil : {}",count);
			return count;
		}
	 
	  public int insertLinkUtilRatioAvailCapacity(int objType, long connId, double ratio, int profileId,long capacity) {
		    Logger lg = getDbLogger();
			lg.debug("Entering insertLinkUtilRatioAvailCapacity()");
			
			String query = "insert into link_utilization (objecttype, objectid, utilizationratio, utilizationprofileid, " + 
					"lastupdated, availablecapacity) \n values("+ objType +"," + connId + "," +ratio+ "," + profileId + ", date_to_miniseconds(sys_extract_utc(systimestamp)) ," +capacity+")";
			lg.debug("query for insert :{}", query);
			int result = getJdbcTemplate().update(query);
			
			lg.debug("Existing insertLinkUtilRatioAvailCapacityForOTU() with result = {}",result);
			return result;
		}
	  
	  
	  public int insertLinkUtilRatioAvailCapacity(int objType, long connId, double ratio,double ratio_cr,double ratio_overlap, int profileId,long capacity) {
		    Logger lg = getDbLogger();
			lg.debug("Entering insertLinkUtilRatioAvailCapacity()");
			
			String query = "insert into link_utilization (objecttype, objectid, utilizationratio, cr_utilizationratio, overlap_utilizationratio, utilizationprofileid, " + 
					"lastupdated, availablecapacity) \n values("+ objType +"," + connId + "," +ratio+"," +ratio_cr+"," +ratio_overlap+ "," + profileId + ", date_to_miniseconds(sys_extract_utc(systimestamp)) ," +capacity+")";
			lg.debug("query for insert :{}", query);
			int result = getJdbcTemplate().update(query);
			
			lg.debug("Existing insertLinkUtilRatioAvailCapacityForOTU() with result = {}",result);
			return result;
		}
	 
	  
	  public int getLinkUtilProfile(long connectionId) {
		  // Type 2 rows are the OTU entries. When none is found, the profile falls back to 1, the
		  // same default getLinkUtilProfileId uses.
		  String query = "SELECT UTILIZATIONPROFILEID FROM LINK_UTILIZATION WHERE OBJECTTYPE = 2 AND OBJECTID = :connectionId";
			
			// This value is computed but never used.
			String queryOutput = String.valueOf(connectionId);
			MapSqlParameterSource params = new MapSqlParameterSource().addValue("connectionId", connectionId);
			List<Integer> result = getNamedJdbcTemplate().queryForList(query, params, Integer.class);
			Integer profileId = result.stream().filter(Objects::nonNull).findFirst().orElse(1);

			return profileId;
		}

		public double getOTURatio(long connId) {
			Logger lg = getDbLogger();
			lg.debug("getOTURatio() for connId :: {}",connId);
			
			String query = "SELECT UTILIZATIONRATIO FROM LINK_UTILIZATION WHERE OBJECTTYPE = 2 AND OBJECTID= :connId";
			lg.debug("getOTURatio() with query: {}", query);
			MapSqlParameterSource params = new MapSqlParameterSource().addValue("connId", connId);
			List<Double> result = getNamedJdbcTemplate().queryForList(query, params, Double.class);
			Double utilizationRation = result.stream().filter(Objects::nonNull).findFirst().orElse(0d);
			lg.debug("getOTURatio(): {}", utilizationRation);
			return utilizationRation;
		}

		public Long getOTUCapacity(Long connId) {
			Logger lg = getDbLogger();

			if (lg == null) {
				lg = LoggerFactory.getLogger(this.getClass());
			}

			lg.info("getOTUCapacity for connId: {}", connId);

			String query = "SELECT AVAILABLECAPACITY FROM LINK_UTILIZATION WHERE OBJECTTYPE = 2 AND OBJECTID="
					+ connId;
			lg.info("Final query : {}", query);

			long result = 0;
			// queryForObject throws if zero rows or more than one row match. The fallback to 0 is
			// reached only when the single row holds a NULL.
			String queryOutput = getJdbcTemplate().queryForObject(query, String.class);
			if(queryOutput != null) {
				result = Long.parseLong(queryOutput);
			}
			lg.info("result : {}", result);
			return result;
		}
		
		public int updateLinkUtilizationRatio(long connId, double ratio) {
			Logger lg = getDbLogger();
			lg.debug("updateLinkUtilizationRatio() for connId :: {} with linkUtilRatio: {} ", connId,ratio);
			String query = "UPDATE LINK_UTILIZATION LU \n"+
						    "SET LU.LASTUPDATED = date_to_miniseconds(sys_extract_utc(systimestamp)), \n"+
						    "LU.UTILIZATIONRATIO = "+ ratio+
						    " WHERE LU.OBJECTID IN \n"+
						    "(SELECT TL.NPRTLID FROM TOPOLOGICALLINK TL JOIN CONNSERVERRELATION CSR \n"+
						    "ON (TL.NCID = CSR.SERVERCONNID) WHERE \n"+
						    "CSR.CONNECTIONID = "+connId+" AND CSR.SRCNEID != CSR.SINKNEID) AND LU.OBJECTTYPE = 1";
			lg.debug("updateLinkUtilizationRatio() with query:: {}",query);
		    int result = getJdbcTemplate().update(query);
		    
			lg.debug("updateLinkUtilization(): {}", result);
			return result;
		}
		
		public int updateLinkUtilizationRatio(long connId, double ratio, double cr_ratio, double overlap_ratio) {
			Logger lg = getDbLogger();
			lg.debug("updateLinkUtilizationRatio() for connId :: {} with linkUtilRatio: {} with CurrentlinkUtilRatio::: {} with OverlaplinkUtilRatio::: {} ", connId,ratio,cr_ratio,overlap_ratio);
			String query = "UPDATE LINK_UTILIZATION LU \n"+
						    "SET LU.LASTUPDATED = date_to_miniseconds(sys_extract_utc(systimestamp)), \n"+
						    "LU.UTILIZATIONRATIO = "+ ratio+",LU.CR_UTILIZATIONRATIO = "+cr_ratio +",LU.OVERLAP_UTILIZATIONRATIO = "+overlap_ratio+
						    " WHERE LU.OBJECTID IN \n"+
						    "(SELECT TL.NPRTLID FROM TOPOLOGICALLINK TL JOIN CONNSERVERRELATION CSR \n"+
						    "ON (TL.NCID = CSR.SERVERCONNID) WHERE \n"+
						    "CSR.CONNECTIONID = "+connId+" AND CSR.SRCNEID != CSR.SINKNEID) AND LU.OBJECTTYPE = 1";
			lg.debug("updateLinkUtilizationRatio() with query:: {}",query);
		    int result = getJdbcTemplate().update(query);
		    
			lg.debug("updateLinkUtilization(): {}", result);
			return result;
		}
		 
		 public int updateLinkUtilizationRatioAvailableCapacity(long connId, double ratio,long capacity) {
			 Logger lg = getDbLogger();
			 lg.debug("updateLinkUtilizationRatioAvailableCapacity() for connId :: {} with linkUtilRatio: {} and availableCapacity: {}", connId,ratio,capacity);
			 
			    String query = " update link_utilization lu set lu.utilizationratio = "+ratio+", lu.availablecapacity = "+capacity+
			    		" , lu.lastupdated = date_to_miniseconds(sys_extract_utc(systimestamp)) where lu.objectid = "+connId;
			    lg.debug("updateLinkUtilizationRatioAvailableCapacity() with query: {}",query);
			    int result = getJdbcTemplate().update(query);
			    
				lg.debug("updateLinkUtilizationRatioAvailableCapacity(): {}", result);
				return result;
		}
	  
		 public int updateLinkUtilizationRatioAvailableCapacity(long connId, double ratio,double cr_ratio,double overlap_ratio,long capacity) {
			 Logger lg = getDbLogger();
			 lg.debug("updateLinkUtilizationRatioAvailableCapacity() for connId :: {} with linkUtilRatio: {} linkUtilCurrentRatio: {} linkUtilOverlapRatio: {} and availableCapacity: {}", connId,ratio,cr_ratio,overlap_ratio,capacity);
			 
			    String query = " update link_utilization lu set lu.utilizationratio = "+ratio+", lu.cr_utilizationratio = "+cr_ratio+", lu.overlap_utilizationratio = "+overlap_ratio+", lu.availablecapacity = "+capacity+
			    		" , lu.lastupdated = date_to_miniseconds(sys_extract_utc(systimestamp)) where lu.objectid = "+connId;
			    lg.debug("updateLinkUtilizationRatioAvailableCapacity() with query: {}",query);
			    int result = getJdbcTemplate().update(query);
			    
				lg.debug("updateLinkUtilizationRatioAvailableCapacity(): {}", result);
				return result;
		}
	
		 public int updateAvailableCapacity(long connId,long capacity) {
			 Logger lg = getDbLogger();
			 lg.debug("updateAvailableCapacity() for connId :: {} and availableCapacity: {}", connId,capacity);
			 
			    String query = " update link_utilization lu set lu.availablecapacity = "+capacity+
			    		" , lu.lastupdated = date_to_miniseconds(sys_extract_utc(systimestamp)) where lu.objectid = "+connId;
			    lg.debug("updateAvailableCapacity() with query: {}",query);
			    int result = getJdbcTemplate().update(query);
			    
				lg.debug("updateAvailableCapacity(): {}", result);
				return result;
		}
		
	
}
