package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.common.model.AlarmedNetworkConnectionLite;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.nfmt.model.TipObject;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

    static final Logger mlogger = LoggerFactory.getLogger(NCBrowserJdbcDao.class);

    /**
     * Deletes the service PRBS test results of the given test.
     */
    public void deleteServiceTestData(Long testId) {
    	String query = getNamed().getNamedQuery("deleteServicePRBSTestResult", null);
        mlogger.debug("deleteServiceTestData query = {}", query);
        // The test id is bound positionally to the single placeholder of the named query. The
        // returned row count is only logged, so deleting nothing is not an error.
        int count = getJdbcTemplate().update(query,new Object[] {testId});
        mlogger.debug("deleteServiceTestData query count = {}", count);
    }


    /**
     * Deletes the latency test results of the given test.
     */
    public void deleteLatencyTestResults(Long testId) {
    	String query = getNamed().getNamedQuery("deleteLatencyTestResult", null);
        mlogger.debug("deleteLatencyTestResults query = {}", query);
        // This works the same as deleteServiceTestData: zero deleted rows are accepted silently.
        int count = getJdbcTemplate().update(query, new Object[] {testId});
        mlogger.debug("deleteLatencyTestResults query count = {}", count);
    }

    /**
     * The lookups in this class share one pattern. A name that matches no row, or only rows with a
     * NULL id, yields "0". When several rows match, the first non-null value in database order
     * wins, so duplicate labels give an arbitrary one of them.
     */
    public String getConnectionIdUsingConnectionName(String connectionName) {
        String query = "select CONNECTIONID from networkconnection where CONNECTIONNAME = :connectionName";
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("connectionName", connectionName);
        List<Long> result = getNamedJdbcTemplate().queryForList(query, params, Long.class);
        Long connectionId = result.stream()
            .filter(Objects::nonNull)
            .findFirst()
            .orElse(0L);
        return String.valueOf(connectionId);
    }
    
    /**
     * This returns "" when no row matches or every match is NULL. The other name lookups below
     * behave the same way.
     */
    public String getConnectionNameByConnectionId(String connectionId) {
        String query = "select CONNECTIONNAME from networkconnection where CONNECTIONID = :connectionId";
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("connectionId", connectionId);
        List<String> result = getNamedJdbcTemplate().queryForList(query, params, String.class);
        return result.stream()
            .filter(Objects::nonNull)
            .findFirst()
            .orElse("");
    }

    public String getNodeNameUsingNodeId(String nodeId) {
        String query = "select USERLABEL from Node where HANDLE = :nodeId";
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("nodeId", nodeId);
        List<String> result = getNamedJdbcTemplate().queryForList(query, params, String.class);
        return result.stream()
            .filter(Objects::nonNull)
            .findFirst()
            .orElse("");
    }

    /**
     * The id is bound as a long here, while the sibling lookups bind their ids as strings.
     */
    public String getNprComponentIdUsingNodeId(long nodeId) {
        String query = "select NPRCOMPONENTNEID from Node where HANDLE = :nodeId";
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("nodeId", nodeId);
        List<Long> result = getNamedJdbcTemplate().queryForList(query, params, Long.class);
        Long nprComponentId = result.stream()
            .filter(Objects::nonNull)
            .findFirst()
            .orElse(0L);
        return String.valueOf(nprComponentId);
    }

    public String getNodeIdUsingNodeName(String nodeName) {
        String query = "select HANDLE from Node where USERLABEL = :nodeName";
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("nodeName", nodeName);
        List<Long> result = getNamedJdbcTemplate().queryForList(query, params, Long.class);
        Long nodeId = result.stream()
            .filter(Objects::nonNull)
            .findFirst()
            .orElse(0L);
        return String.valueOf(nodeId);
    }

    public String getNPRNodeNameUsingNodeId(String nodeId) {
        // This queries the SNML schema, unlike the Node lookups above, which read the default
        // schema and match on HANDLE instead of NODEID.
        String query = "select USERLABEL from SNML.Node where NODEID = :nodeId";
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("nodeId", nodeId);
        List<String> result = getNamedJdbcTemplate().queryForList(query, params, String.class);
        return result.stream()
            .filter(Objects::nonNull)
            .findFirst()
            .orElse("");
    }

    public String getNPRNodeIdUsingNodeName(String nodeName) {
        String query = "select NODEID from SNML.Node where USERLABEL = :nodeName";
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("nodeName", nodeName);
        List<Long> result = getNamedJdbcTemplate().queryForList(query, params, Long.class);
        Long nprNodeId = result.stream()
            .filter(Objects::nonNull)
            .findFirst()
            .orElse(0L);
        return String.valueOf(nprNodeId);
    }

    public String getNPRNeNameUsingNeId(String neId) {
        String query = "select USERLABEL from SNML.Ne where NEID = :neId";
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("neId", neId);
        List<String> result = getNamedJdbcTemplate().queryForList(query, params, String.class);
        return result.stream()
            .filter(Objects::nonNull)
            .findFirst()
            .orElse("");
    }

    public String getNPRNeIdUsingNeName(String neName) {
        String query = "select NEID from SNML.Ne where USERLABEL = :neName";
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("neName", neName);
        List<Long> result = getNamedJdbcTemplate().queryForList(query, params, Long.class);
        Long nprNeId = result.stream()
            .filter(Objects::nonNull)
            .findFirst()
            .orElse(0L);
        return String.valueOf(nprNeId);
    }

    public String getNPANameUsingNPAId(String npaId) {
        String query = "select USERLABEL from ASON_NPA where NPAID = :npaId";
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("npaId", npaId);
        List<String> result = getNamedJdbcTemplate().queryForList(query, params, String.class);
        return result.stream()
            .filter(Objects::nonNull)
            .findFirst()
            .orElse("");
    }

    public String getNPAIdUsingNPAName(String npaName) {
        String query = "select NPAID from ASON_NPA where USERLABEL = :npaName";
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("npaName", npaName);
        List<Long> result = getNamedJdbcTemplate().queryForList(query, params, Long.class);
        Long npaId = result.stream()
            .filter(Objects::nonNull)
            .findFirst()
            .orElse(0L);
        return String.valueOf(npaId);
    }

    public String getAsonLinkNameUsingLinkId(String asonLinkId) {
        // The same ASON_CONNEC table and CONNECTID column serve the physical connection lookups
        // further down, so both pairs of methods return identical results for the same input.
        String query = "select USERLABEL from ASON_CONNEC where CONNECTID = :asonLinkId";
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("asonLinkId", asonLinkId);
        List<String> result = getNamedJdbcTemplate().queryForList(query, params, String.class);
        return result.stream()
            .filter(Objects::nonNull)
            .findFirst()
            .orElse("");
    }

    public String getAsonLinkIdUsingLinkName(String asonLinkName) {
        String query = "select CONNECTID from ASON_CONNEC where USERLABEL = :asonLinkName";
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("asonLinkName", asonLinkName);
        List<Long> result = getNamedJdbcTemplate().queryForList(query, params, Long.class);
        Long asonLinkId = result.stream()
            .filter(Objects::nonNull)
            .findFirst()
            .orElse(0L);
        return String.valueOf(asonLinkId);
    }

    public String getAsonTELinkNameUsingTELinkId(String asonTELinkId) {
        String query = "select USERLABEL from ASON_TELINK_VIEW where TELINKID = :asonTELinkId";
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("asonTELinkId", asonTELinkId);
        List<String> result = getNamedJdbcTemplate().queryForList(query, params, String.class);
        return result.stream()
            .filter(Objects::nonNull)
            .findFirst()
            .orElse("");
    }

    public String getAsonTELinkIdUsingTELinkName(String asonTELinkName) {
        String query = "select TELINKID from ASON_TELINK_VIEW where USERLABEL = :asonTELinkName";
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("asonTELinkName", asonTELinkName);
        List<Long> result = getNamedJdbcTemplate().queryForList(query, params, Long.class);
        Long teLinkId = result.stream()
            .filter(Objects::nonNull)
            .findFirst()
            .orElse(0L);
        return String.valueOf(teLinkId);
    }

    public String getAsonSncNameUsingSncId(String sncId) {
        String query = "select USERLABEL from ASON_ASONTRAIL_VIEW where SNCID = :sncId";
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("sncId", sncId);
        List<String> result = getNamedJdbcTemplate().queryForList(query, params, String.class);
        return result.stream()
            .filter(Objects::nonNull)
            .findFirst()
            .orElse("");
    }

    public String getAsonSncIdUsingSncName(String sncName) {
        String query = "select SNCID from ASON_ASONTRAIL_VIEW where USERLABEL = :sncName";
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("sncName", sncName);
        List<Long> result = getNamedJdbcTemplate().queryForList(query, params, Long.class);
        Long sncId = result.stream()
            .filter(Objects::nonNull)
            .findFirst()
            .orElse(0L);
        return String.valueOf(sncId);
    }

    public String getAsonSrgNameUsingSrgId(String srgId) {
        String query = "select USERLABEL from ASON_SRG where SRGID = :srgId";
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("srgId", srgId);
        List<String> result = getNamedJdbcTemplate().queryForList(query, params, String.class);
        return result.stream()
            .filter(Objects::nonNull)
            .findFirst()
            .orElse("");
    }

    public String getAsonSrgIdUsingSrgName(String srgName) {
        String query = "select SRGID from ASON_SRG where USERLABEL = :srgName";
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("srgName", srgName);
        List<Long> result = getNamedJdbcTemplate().queryForList(query, params, Long.class);
        Long asonSrgId = result.stream()
            .filter(Objects::nonNull)
            .findFirst()
            .orElse(0L);
        return String.valueOf(asonSrgId);
    }

    public String getAsonPhyConnNameUsingPhyConnLinkId(String phyconnId) {
        String query = "select USERLABEL from ASON_CONNEC where CONNECTID = :phyconnId";
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("phyconnId", phyconnId);
        List<String> result = getNamedJdbcTemplate().queryForList(query, params, String.class);
        return result.stream()
            .filter(Objects::nonNull)
            .findFirst()
            .orElse("");
    }

    public String getAsonPhyConnIdUsingPhyConnName(String phyconnName) {
        String query = "select CONNECTID from ASON_CONNEC where USERLABEL = :phyconnName";
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("phyconnName", phyconnName);
        List<Long> result = getNamedJdbcTemplate().queryForList(query, params, Long.class);
        Long connectId = result.stream()
            .filter(Objects::nonNull)
            .findFirst()
            .orElse(0L);
        return String.valueOf(connectId);
    }

    public List<NetworkConnection> getMOtnWdmConnections(){
    	Logger lg = getDbLogger();
    	lg.debug("Entering getMOtnWdmConnections");
    	// This cast assumes the named template wraps a plain JdbcTemplate. Any other
    	// JdbcOperations implementation fails here with a ClassCastException.
    	JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
    	// The SQL comes from the named-query store under this key. The mapper below relies on it
    	// returning the columns CONNECTIONID, CONNECTIONNAME, CREATIONTIME, CONNECTIONRATE,
    	// SRCTPID, SRCNEID, SINKTPID and SINKNEID.
    	String query = getNamed().getNamedQuery("getOtnWDmConnections", null);
    	RowMapper<NetworkConnection> connMapper=new RowMapper<NetworkConnection>(){

			@Override
			public NetworkConnection mapRow(ResultSet rs, int i) throws SQLException {
				NetworkConnection conn = new NetworkConnection();
				conn.setId(rs.getLong("CONNECTIONID"));
				conn.setUserLabel(rs.getString("CONNECTIONNAME"));
				conn.setReceivedDate(rs.getLong("CREATIONTIME"));
				conn.setConnRate(rs.getInt("CONNECTIONRATE"));
				TPData tpdata = new TPData();
				// getInt and getLong return 0 for SQL NULL, so a missing endpoint shows up as tp
				// and NE id 0, not null.
				tpdata.setTpId(rs.getInt("SRCTPID"));
				tpdata.setNeId(rs.getInt("SRCNEID"));
				conn.setA1TPData(tpdata);
				// A fresh TPData is needed for the sink. Reusing the source object would make A1
				// and Z1 share one instance and overwrite the source ids.
				tpdata = new TPData();
				tpdata.setTpId(rs.getInt("SINKTPID"));
				tpdata.setNeId(rs.getInt("SINKNEID"));
				conn.setZ1TPData(tpdata);
				return conn;
			}
    	};
    	List<NetworkConnection> result = delegate.query(query,connMapper);
    	lg.info("Leaving getMOtnWdmConnections -- results size =  {}",result.size());
    	return result;
    }
    
    public List<AlarmedNetworkConnectionLite> getMOTNWdmTCOperationalState(){
    	Logger lg = getDbLogger();
    	lg.debug("Entering getMOTNWdmTCOperationalState");
    	JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
    	// The query must return CONNECTIONID, CONNECTIONNAME, OPERATIONALSTATE and CONNECTIONRATE.
    	// The raw state integer is translated by mapOperationalState_TC before it is stored.
    	String query = getNamed().getNamedQuery("getOtnWDmTCOperationalState", null);
    	RowMapper<AlarmedNetworkConnectionLite> tcOperationalStateMapper = new RowMapper<AlarmedNetworkConnectionLite>()
    	{

			@Override
			public AlarmedNetworkConnectionLite mapRow(ResultSet rs, int i) throws SQLException {
				AlarmedNetworkConnectionLite tc = new AlarmedNetworkConnectionLite();
				tc.setId(rs.getLong("CONNECTIONID"));
				tc.setName(rs.getString("CONNECTIONNAME"));
				// A NULL OPERATIONALSTATE arrives here as 0 and is mapped like the value 0.
				tc.setOperState(mapOperationalState_TC(rs.getInt("OPERATIONALSTATE")));
				tc.setConnectionRate(rs.getInt("CONNECTIONRATE"));
				return tc;
			}
    	};
    	List<AlarmedNetworkConnectionLite> result = delegate.query(query,tcOperationalStateMapper);
    	lg.info("Leaving getMOTNWdmTCOperationalState -- results size =  {}",result.size());
    	return result;
    }
    
    @Override
    public List<TipObject> tipForTheDay(String appName,String userName) {
        Logger lg = getDbLogger();
        lg.debug("Details of Tip");
        List<TipObject> tips = new ArrayList<>();
        
        // Get the JDBC template
        JdbcTemplate template = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
        
        // The order of steps matters here: fetch an unseen tip, record it as viewed, and only when
        // none is left decide between giving up and resetting the user's history. Any exception
        // from these steps is logged and swallowed, so callers get whatever list was built so far,
        // which is often empty, and never an exception.
        try {
            // Query to fetch a random tip of appName not yet viewed by userName
            String tipQuery = "SELECT T.tipid, T.tip, T.appname, T.isdefault,T.tipString "
                            + "FROM tips_ws T "
                            + "LEFT JOIN tips_viewed vt ON T.tipid = vt.tipid AND vt.username = ? "
                            + "WHERE T.appname = ? AND vt.tipid IS NULL "
                            + "ORDER BY DBMS_RANDOM.VALUE " 
                            + "FETCH FIRST 1 ROW ONLY";
            
            // Execute the query to fetch tips
            tips = template.query(
                tipQuery,
                new Object[] { userName, appName },
                new RowMapper<TipObject>() {
                    @Override
                    public TipObject mapRow(ResultSet rs, int rowNum) throws SQLException {
                        TipObject to = new TipObject();
                        to.setTipId(rs.getInt("TIPID"));
                        to.setTip(rs.getString("TIP"));
                        to.setAppName(rs.getString("APPNAME"));
                        to.setIsDefault(rs.getBoolean("ISDEFAULT"));
                        to.setTipString(rs.getString("TIPSTRING"));
                        return to;
                    }
                });
            
            // If a tip is fetched, insert it into the tips_viewed table
            if (!tips.isEmpty()) {
                String insertQuery = "INSERT INTO tips_viewed (tipid, lastshown, username) "
                                   + "VALUES (?, SYSTIMESTAMP AT TIME ZONE 'UTC', ?)";
                // The random query fetches at most one row, so the first element is the only tip.
                // Its id is stored with a UTC timestamp, and validateTipDisplay compares against
                // that timestamp in the same time zone.
                TipObject tip = tips.get(0); // Get the tip to insert
                template.update(insertQuery, tip.getTipId(),userName);
                lg.trace("Tip inserted into tips_viewed table: {}", tip);
                // The returned list holds exactly one tip here.
                return tips;
            } else {
                // Check if there are any tips left for the given appName
                String countQuery = "SELECT COUNT(*) FROM tips_ws WHERE appname = ?";
                // The count covers all tips of appName, viewed or not. Reaching this branch with a
                // count above zero means the user has seen every one of them.
                Integer tipCount = template.queryForObject(countQuery, Integer.class, appName);
                // An app with no tips at all stops here with an empty list. Without this check the
                // delete and the recursive call below would repeat forever, because deleting the
                // history could never make a tip appear.
                if (tipCount == null || tipCount == 0) {
                    lg.trace("No more tips available for {}", appName);
                    return tips; 
                }
                
                // If there are tips but all were viewed, clear the user's viewed entries
                String deleteQuery = "DELETE FROM tips_viewed WHERE username = ?";
                // This clears every viewed entry of the user across all apps, not just appName,
                // because the delete filters on username only. After it, at least one tip of
                // appName is unseen, so the recursive call below returns after one more round.
                // This holds as long as no other session marks the tip viewed again in between.
                template.update(deleteQuery,userName);
                lg.trace("Recursive call to fetch more tips for {}", appName);
                // Recursive call after deletion
                return tipForTheDay(appName,userName);  // Retry fetching tips after deletion
            }
        } catch (Exception e) {
            lg.error("An error occurred while fetching tips: {}", e.getMessage(), e);
        }
        
        return tips;
    }
    @Override
    public boolean validateTipDisplay(String appName,String userName) {
        Logger lg = getDbLogger();
        lg.debug("validation of Tip");
        
        // Get the JDBC template
        JdbcTemplate template = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();
        
        // Query to check how many tips were fetched for the given userName within the last 24 hours
        String displayQuery = "SELECT COUNT(*) AS total_tips_fetched "
                + "FROM tips_ws ws "
                + "INNER JOIN tips_viewed vt ON ws.tipid = vt.tipid "
                + "WHERE vt.lastshown >= SYSTIMESTAMP AT TIME ZONE 'UTC' - INTERVAL '24' HOUR "
                + "AND vt.username = ?";

        try {
            // Execute the query to get the tip count for the user
            Integer tipCount = template.queryForObject(displayQuery, Integer.class,userName);

            // Log the query and tip count for debugging purposes
            lg.info("Query executed: {}", displayQuery);
            lg.info("Tip count for user {}: {}", userName, tipCount);

            // Return true if tips have already been fetched (tipCount > 0), else return false
            return tipCount != null && tipCount > 0;

        } catch (Exception e) {
            // Log any exceptions that occur
            lg.error("Error executing query: {}{}", e.getMessage(), e);
        }

        // Return true to indicate tips were fetched in case of an error
        return true;
    }

}
