package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.dao.connections.RouteBrowserDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.model.AsonTrailInfo;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * JDBC DAO for route browser queries.
 */
public class RouteBrowserJdbcDao extends AbstractJdbcDao implements RouteBrowserDao {

	private static final Logger LOG = LoggerFactory.getLogger("RouteBrowserJdbcDao");

	public static final String TEST_MODE = "test.mode";

    /**
     * Returns the CTP ports correlated with the given PTP ids through fm_correlation_point.
     * 
     * @param tpids PTP ids.
     * @return list of correlated CTPs.
     */
	@Override
	public List<TPData> getCTPPorts_FromAlarmcorrelationPointForGX(List<Long> tpids) {
		// The tracer may be absent, so the class logger is used as a fallback.
		Logger lg = LogHolder.getTracer();
		if(lg == null) {
			lg = LoggerFactory.getLogger(getClass());
		}
		List<TPData> data = new ArrayList<TPData>();
		
		// A null or empty list returns an empty list before the temporary table is touched.
		if(tpids == null || tpids.size() == 0) {
			return data;
		}
		NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
		// the ids are matched through the top_temp_num temporary table
		insertInListData(tpids);
		final String ctpQueryFmCorrelation_SQL_FOR_GX = "SELECT fmcp.tpid, " 
				+ "       fmcp.ptpid AS ptpid, "
				+ "       tp.neid AS neid, " + "       tp.tptype AS tptype, "
				+ "       tp.tpprimaryrate AS tpprimaryrate, "
				+ "       tp.tpdisplaylabel AS tpdisplaylabel, "
				+ "       tp.tpNativeName AS tpNativeName, "
				+ "       tp.tpcardname AS tpcardname " 
				+ "FROM fm_correlation_point fmcp " 
				+ "JOIN tp ON fmcp.tpid = tp.tpid "
				+ "JOIN top_temp_num ttn ON fmcp.ptpid = ttn.id";

		data = namedTemplate.query(ctpQueryFmCorrelation_SQL_FOR_GX, tpdatainfo);
		clearInListData();
		return data;
	}

    /**
     * Uses the given logger when there is one, otherwise the class logger. traceIt below does the
     * same at trace level.
     */
    public void debugIt(Logger lg,String str){
        if(lg != null){
            lg.debug(str);
        }else{
            LOG.debug(str);
        }
    }
    public void traceIt(Logger lg,String str){
        if(lg != null){
            lg.trace(str);
        }else{
            LOG.trace(str);
        }
    }
    /**
     * 
     * @param nc - network connection
     * @param reasonStr - reason the route was not found
     * @param tryingOriginalQuery - whether the original query is tried next
     * @return debug message
     */
    public String getDebugStringForMissingRoute(NetworkConnection nc, String reasonStr, boolean tryingOriginalQuery) {
        StringBuilder sb = new StringBuilder();
        sb.append("Browsing failed to find route for");
        sb.append(" connId = ").append(nc.getId());
        sb.append(" (").append(reasonStr).append(")");
        sb.append(", name = ").append(nc.getName());
        if (tryingOriginalQuery) {
            sb.append(".  Trying original(slower) query.");
        }
        return sb.toString();
    }

    
    /**
     * This method is used to read sql query from text file.
     * Java string literal syntax (quotes, concatenation, line breaks) is stripped
     * from the lines; lines containing "//" are skipped.
     * 
     * @param queryAsTextFile
     * @return the query, or null if the file is missing, empty or unreadable
     */
    public String getQueryFromFile(String queryAsTextFile) {
        // Returns null rather than an empty string when the file is absent, is a directory, yields
        // no text or cannot be read. Read errors are logged, not thrown.
        Logger lg = LogHolder.getTracer();
        String query = null;

        File txtFile = new File(queryAsTextFile);
        if (!txtFile.exists() || txtFile.isDirectory()) {
            return query;
        }

        try {
            StringBuilder query1 = new StringBuilder();
            List<String> lines = FileUtils.readLines(txtFile);
            if (lines != null) {
                for (String line : lines) {
                    // Any line holding "//" is dropped whole, so SQL text on the same line as a
                    // "//" is lost too.
                    if (line.contains("//")) {
                        continue;
                    }
                    // Order matters: the "*\"" pair is removed before single quotes, and the
                    // literal two-character "\n" is removed before real newlines.
                    line = line.replace("*\"", "");
                    line = line.replace("\"", "");
                    line = line.replace("\t", "");
                    line = line.replace("\\n", "");
                    line = line.replace("\n", "");
                    line = line.replace("NL", "");
                    // Each kept line gets its own trailing space and newline, so tokens from
                    // adjacent lines never run together.
                    line = line + " \n";
                    // The " + nvl" form is kept as an SQL plus through a placeholder, while every
                    // other "+" is taken to be Java concatenation and removed. Example: "select a
                    // " + nvl(b,0) + becomes select a  + nvl(b,0) followed by a space and a
                    // newline.
                    line = line.replace(" + nvl", " _PLUS_ nvl");
                    line = line.replace("+", "");
                    line = line.replace("_PLUS_", "+");
                    query1 = query1.append(line);
                }
            }

            String debugStr = "query from file {}\n: {}\n";
            lg.debug(debugStr, queryAsTextFile, query1);
            // If every line was skipped, nothing was appended, so the method returns null.
            if (query1.length() > 0) {
                query = query1.toString();
            }
        } catch (Exception e) {
            String debugStr = "Error reading file {}, {}";
            lg.error(debugStr, queryAsTextFile, e);
        }
        return query;
    }
    /**
     * Returns false outside a web request, when the attribute is missing, or on any error.
     * Boolean.valueOf is true only for "true", ignoring case.
     */
    public Boolean isTestModeForDbQuery() {
      Boolean testMode = false;      
      try {
          RequestAttributes attrs = RequestContextHolder.getRequestAttributes();
          if (attrs != null) {
              String tmpMode = (String)attrs.getAttribute(TEST_MODE, RequestAttributes.SCOPE_REQUEST);
              if (tmpMode != null) {
                  testMode = Boolean.valueOf(tmpMode);
                  if (testMode == null)
                      testMode = false;     // just in case
              }
          }
          return testMode;
      }catch (Exception ex) {
          return false;
      }
  }
    
    
	/**
	 * The column names read here are the aliases given in the ASON_ASONTRAIL_VIEW query below, not
	 * the view's own column names.
	 */
	private RowMapper<AsonTrailInfo> trailMapper = new RowMapper<AsonTrailInfo>() {

		@Override
		public AsonTrailInfo mapRow(ResultSet rs, int rowNum) throws SQLException {
			AsonTrailInfo trailInfo = new AsonTrailInfo();
			trailInfo.setAsonTrailId(rs.getLong("asontrailid"));
			trailInfo.setOperationalState(rs.getInt("operationalstate"));
			trailInfo.setIsRerouted(rs.getInt("routestate"));
			trailInfo.setNetworkType(rs.getInt("transportnetworktype"));
			return trailInfo;
		}

	};

    @Override
    public Map<Long, AsonTrailInfo> getAsonTrailDetailsMapFromTrailIdList(Set<Long> asonTrailIds) {
        // The database logger may be absent, so the class logger is used as a fallback.
        Logger lg = LogHolder.getDbLogger();
        if(lg == null){
            lg = LoggerFactory.getLogger(getClass());
        }
        
        Map<Long, AsonTrailInfo> allTrailAsonIdMap = new HashMap<Long, AsonTrailInfo>(); 
        
        if (asonTrailIds == null || asonTrailIds.size() == 0) {
            return allTrailAsonIdMap;
        }
        
        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
        // Ids are placed straight into the IN list as a comma-separated string, e.g. {3,7} becomes
        // "3,7".
        String asonTccIdsStr = StringUtils.join(asonTrailIds, ",");

        String queryStr = "select trailid asontrailid,"
            + "operationalstate operationalstate,"
            + "transportntw transportnetworktype,"
            + "routingst routestate\n"
            + " from ASON_ASONTRAIL_VIEW \n"
            + " where TRAILID in (" + asonTccIdsStr + ")";

        List<AsonTrailInfo> trailInfoList = namedTemplate.query(queryStr, trailMapper);
        lg.debug("got asonTrailId and it's associated information. {}", trailInfoList);
        // If the view returns the same trail id twice, the later row replaces the earlier one in
        // the map.
        for (int i = 0; i < trailInfoList.size(); i++) {
            AsonTrailInfo info = trailInfoList.get(i);
            allTrailAsonIdMap.put(info.getAsonTrailId(), info);
        }
        return allTrailAsonIdMap;
    }    



	 @Override
	    public Long getConnectionIdFromLccId(String lccId) {		
	        Logger lg = LogHolder.getDbLogger();
	        if(lg == null){
	            lg = LoggerFactory.getLogger(getClass());
	        }
			        
	        // lccId may hold a comma separated list of ids
	        List<Long> lccIds = new ArrayList<Long>();
	        // StringUtils.split treats adjacent commas as one separator, so "1,,2" yields 1 and 2.
	        // A non-numeric token throws NumberFormatException.
	        if (lccId != null) {
	            for (String id : StringUtils.split(lccId, ',')) {
	                lccIds.add(Long.valueOf(id.trim()));
	            }
	        }
	        if (lccIds.isEmpty()) {
	            // -1 is the "not found" value, used both for no ids and for no matching row.
	            return -1L;
	        }

	        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
	        String queryStr = "Select nc.connectionid from networkconnection nc \n"
			  +"LEFT join lc lc on nc.connectionid=lc.ncid \n"
			  +"LEFT join lccomponent lcc on lc.lcid=lcc.lcid \n"
			  +"where lcc.lccomponentid in (:lccIds)";
	        
	        Map<String, Object> params = new HashMap<String, Object>();
	        params.put("lccIds", lccIds);
	        List<Long> connectionIdList = namedTemplate.queryForList(queryStr, params, Long.class);
	        lg.debug("got getConnectionIdFromLccId. {}", connectionIdList );
	        if(connectionIdList.size() >0)
	        {
	        	// Several components may map to connections, but only the first row returned is
	        	// used.
	        	return connectionIdList.get(0);
	        }
	        else
	        	return -1L;
	        
	    }
	 

	 @Override
	    public List<Map<String, Object>> getConstraintDataForOMSNcId(final Long ncId, final String frequency) {		
	        String methodName = "getDoubleAddDropSNCRoute";
	        Logger lg = LogHolder.getTracer();
	        if(lg == null){
	            lg = LoggerFactory.getLogger(getClass());
	        }
	        final Logger lgf = lg;
	        
	        lg.debug("Enter: " + methodName + " for Ncid: {} ---Frequency:{}", ncId,frequency);
	        String query = "Select lc.lcid lcid, baselcc.lccomponentid lccid, lc.frequency frequency ,lc.unit timeslot,nc.connectionname connname from networkconnection nc \n"
	        		  +"inner join lc on nc.connectionid=lc.ncid\n"
	        		  +"inner join baselccomponent baselcc on baselcc.lcid=lc.lcid\n"
	        		  +"where lc.frequency like :frequency and nc.connectionid=("+ncId+")";
	        		  
	        
	        Map<String, Object> pmap = new HashMap<String, Object>();
	        // The frequency is wrapped in % so that LIKE matches it anywhere in lc.frequency. A
	        // null frequency becomes "%null%".
	        pmap.put("frequency", "%" + frequency + "%");
	        NamedParameterJdbcTemplate namedTemplate = getNamedJdbcTemplate();
	        List<Map<String, Object>> dataList = namedTemplate.query(query, pmap, new RowMapper<Map<String,Object>>() {
	            
	            @Override
	            public Map<String, Object> mapRow(ResultSet rs, int rowNum) throws SQLException {
	                Map<String,Object> sncRteData = new HashMap<String, Object>();
	                sncRteData.put("frequency", rs.getString("frequency"));
	                sncRteData.put("timeslot", rs.getInt("timeslot"));
	                sncRteData.put("lcid", rs.getLong("lcid"));
	                sncRteData.put("lccomponentid", rs.getLong("lccid"));
	                sncRteData.put("connname", rs.getString("connname"));
	                // Logs through the final copy of the logger, because the anonymous mapper can
	                // only capture a final local.
	                lgf.debug("Mapped CSNCRTE DB Data to: {}", sncRteData);
	                
	                return sncRteData;
	            }
	        });
	        
	        return dataList;
	    }
}
