package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.slf4j.Logger;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

    /**
     * Inserts one historical route row for the SNC and returns the number of rows affected,
     * normally 1.
     */
    public int insertOrUpdateAsonSncHistoricalRoute(long sncId, long otnMapper, long routingSt) {
        Logger lg = getDbLogger();
        lg.debug("Entering insertOrUpdateAsonSncHistoricalRoute()");

        // Values are built into the SQL text; they are all longs, so no quoting is needed.
        // LASTPOLLEDTIME is set from the database clock in UTC, not from the application host.
        String query = "INSERT INTO ASON_SNC_HISTORICAL_ROUTE (SNCID, OTNMAPPER, LASTPOLLEDTIME, OLD_ROUTINGST) \n"
                + " values(" + sncId + "," + otnMapper + ", date_to_miniseconds(sys_extract_utc(systimestamp)) ,"
                + routingSt + ")";
        lg.debug("query for insertOrUpdateAsonSncOtnMapperLu :{}", query);
        int result = getJdbcTemplate().update(query);
        lg.debug("Existing insertOrUpdateAsonSncHistoricalRoute() with result = {}", result);
        return result;
    }

    /**
     * Returns the effective rate of connection connectionId, or an empty string when the
     * connection has no row.
     */
    public String getConnectionEffectiveRate(long connectionId) {
        String rtnVal = "";
        String effectiveRate = "";

        String query = "select effectiverate from networkconnection where CONNECTIONID = ?";
        String ConnectionId = String.valueOf(connectionId);
        try {
            // The id is bound as a string and compared with CONNECTIONID by the database. No row
            // leaves the empty string in place; more than one row throws.
            effectiveRate = getJdbcTemplate().queryForObject(query, new Object[] { ConnectionId }, String.class);

        } catch (EmptyResultDataAccessException e) {
        }
        return effectiveRate;
    }

    /**
     * Returns the effective rate of connections associated with tunnel server connection
     * connectionId, or an empty string when there are none.
     */
    public String getConnectionEffectiveRateForTunnel(long connectionId) {
        String rtnVal = "";
        String effectiveRate = "";

        // DISTINCT means several associated connections sharing one rate count as one row;
        // differing rates give more than one row and queryForObject throws.
        String query = "SELECT DISTINCT effectiverate from networkconnection nc , virtualserverassoc vs where nc.connectionid=vs.associatedconnectionid and vs.serverconnectionid = ?";
        String ConnectionId = String.valueOf(connectionId);
        try {
            effectiveRate = getJdbcTemplate().queryForObject(query, new Object[] { ConnectionId }, String.class);

        } catch (EmptyResultDataAccessException e) {
        }
        return effectiveRate;
    }

    /**
     * Lists distinct timeslots used on the current route of connId. Returns an empty list when
     * none are used.
     */
    public List<String> getUsedTimeslotsForGivenConnection_CR(long connId) {

        Logger lg = getDbLogger();
        if (lg == null)
            lg = org.slf4j.LoggerFactory.getLogger(getClass());
        lg.debug("getUsedLCCountForGivenConnection() for current route connId: {}", connId);
        String query = "";

        // Only SNCs with ROUTINGST = 1 contribute; the LC table joins ensure connId has LCs of its
        // own.
        query = "SELECT DISTINCT ACV.TIMESLOTS FROM LC LC , BASELCCOMPONENT BLC , ASON_CURRENTROUTE_VIEW ACV , ASON_SNC ASNC "
                + "WHERE LC.NCID =:crConnId AND BLC.LCID = LC.LCID AND ASNC.BELONGTRAILID=ACV.TRAILID AND LC.NCID =ACV.OTNMAPPER AND ASNC.ROUTINGST = 1";
        lg.debug("Final query for current route for L1 : {}", query);

        List<String> usedTimeslotsCR = new ArrayList<String>();
        MapSqlParameterSource parameters = new MapSqlParameterSource();
        parameters.addValue("crConnId", connId);
        usedTimeslotsCR = namedJdbcTemplate.query(query, parameters, new RowMapper<String>() {

            @Override
            public String mapRow(ResultSet rs, int rowNum) throws SQLException {
                return rs.getString(1);
            }
        });

        lg.debug("Final usedtimeslots for current route : {}", usedTimeslotsCR);
        return usedTimeslotsCR;

    }

    /**
     * Lists distinct timeslots used by connId, both through overlap tunnel trails and on the
     * current route. Returns an empty list when none are used.
     */
    public List<String> getUsedTimeslotsForGivenConnection_Overlap(long connId) {

        Logger lg = getDbLogger();
        if (lg == null)
            lg = org.slf4j.LoggerFactory.getLogger(getClass());
        lg.debug("getUsedLCCountForGivenConnection() for overlap route connId: {}", connId);
        String query = "";

        // The union merges timeslots held through tunnels (first branch) with those on the current
        // route of routed SNCs (second branch); UNION also removes duplicates across the two.
        query = "SELECT DISTINCT ASONLC.TIMESLOTS TIMESLOTS FROM ASON_LC ASONLC \n"
                + "INNER JOIN ASON_LC  ASONLC1 ON ASONLC.TRAILID = ASONLC1.BELONGTRAILID INNER JOIN ASON_CONNEC ASONCONNEC ON ASONCONNEC.TUNNELTRAILID = ASONLC1.TRAILID  \n"
                + "INNER JOIN ASON_TRAIL ASONTRAIL ON ASONLC.BELONGTRAILID = ASONTRAIL.TRAILID WHERE ASONCONNEC.OTNMAPPER = :ConnId \n"
                + "UNION \n"
                + "SELECT DISTINCT ACV.TIMESLOTS FROM ASON_CURRENTROUTE_VIEW ACV INNER JOIN ASON_SNC ASNC ON ACV.TRAILID = ASNC.BELONGTRAILID \n"
                + "INNER JOIN LC LCE ON LCE.NCID = ACV.OTNMAPPER INNER JOIN BASELCCOMPONENT BLC ON BLC.LCID = LCE.LCID WHERE LCE.NCID = :ConnId AND ASNC.ROUTINGST = 1";
        lg.debug("Final query for overlap route for L1 : {}", query);

        List<String> usedTimeslotsCR = new ArrayList<String>();
        MapSqlParameterSource parameters = new MapSqlParameterSource();
        parameters.addValue("ConnId", connId);
        usedTimeslotsCR = namedJdbcTemplate.query(query, parameters, new RowMapper<String>() {

            @Override
            public String mapRow(ResultSet rs, int rowNum) throws SQLException {
                return rs.getString(1);
            }
        });

        lg.debug("Final usedtimeslots for overlap route : {}", usedTimeslotsCR);
        return usedTimeslotsCR;
    }

    /**
     * Returns the lowercase effective rate of a connection associated with server connection
     * connId on server LC unit lcUnit, or null.
     */
    public String getEffectiveRateForVSGivenTimeslot(long connId, String lcUnit) {
        Logger lg = getDbLogger();
        if (lg == null)
            lg = org.slf4j.LoggerFactory.getLogger(getClass());
        lg.info("In getDistinctEffectiveRatesForVS with {} ", connId);

        NamedParameterJdbcTemplate template = getNamedJdbcTemplate();

        String query = "SELECT EFFECTIVERATE FROM BASE_NETWORKCONNECTION WHERE CONNECTIONID IN (SELECT ASSOCIATEDCONNECTIONID FROM VIRTUALSERVERASSOC WHERE \n"
                + "SERVERCONNECTIONID = :connId AND SERVERLCUNIT = :lcUnit)";

        Map<String, Object> params = new HashMap<>();
        params.put("connId", connId);
        params.put("lcUnit", lcUnit);
        // Any failure, including a database error, is logged at debug level and turned into null,
        // so callers cannot tell it apart from no match.
        try {
            List<String> list = template.queryForList(query, params, String.class);
            lg.info("query = {}", query);
            lg.info("response = {}", list);

            // When several associated connections exist, only the first returned rate is used,
            // lowercased; no match gives null.
            if (list == null || list.isEmpty())
                return null;
            else
                return list.get(0).toLowerCase();
        } catch (Exception e) {
            lg.debug("exception in getting orderparametervalue for connId={}", connId);

            return null;
        }
    }

    /**
     * Returns the lowercase effective rate of the LC of connId on unit lcUnit, or null when there
     * is none or the query fails.
     */
    public String getEffectiveRateForVSGivenLcUnit(long connId, String lcUnit) {

        Logger lg = getDbLogger();
        if (lg == null)
            lg = org.slf4j.LoggerFactory.getLogger(getClass());
        lg.info("In getEffectiveRateForVSGivenLcUnit with {} ", connId);

        NamedParameterJdbcTemplate template = getNamedJdbcTemplate();

        String query = "SELECT EFFECTIVERATE FROM LC WHERE NCID = :connId AND UNIT = :lcUnit";

        Map<String, Object> params = new HashMap<>();
        params.put("connId", connId);
        params.put("lcUnit", lcUnit);

        try {
            List<String> list = template.queryForList(query, params, String.class);
            lg.info("query = {}", query);
            lg.info("response = {}", list);

            if (list != null && !list.isEmpty()) {
                return list.get(0).toLowerCase();
            }
            lg.info("returning getEffectiveRateForVSGivenLcUnit for connId :: {} and effRate :: {}  ", connId,
                    list.get(0));

        } catch (Exception e) {
            lg.debug("exception in getting orderparametervalue for connId={}", connId);
        }
        return null;
    }

    /**
     * Returns the route type of the spare route using timeslot on server connection connId, or
     * null when absent or on failure.
     */
    public String getRteTypeGivenServerIdAndTimeSlot(long connId, String timeslot) {

        Logger lg = getDbLogger();
        if (lg == null)
            lg = org.slf4j.LoggerFactory.getLogger(getClass());
        lg.info("In getRteTypeGivenServerIdAndTimeSlot with connId :: {} and timeslot :: {} ", connId, timeslot);

        NamedParameterJdbcTemplate template = getNamedJdbcTemplate();

        // Only routes with role 'spare' are considered; the route type is lowercased and only the
        // first distinct value is returned.
        String query = "SELECT DISTINCT SCV.RTETYPE FROM ASON_CURRENTROUTE_VIEW  ACV INNER JOIN ASON_SNC ASNC ON ACV.TRAILID = ASNC.BELONGTRAILID  INNER JOIN SBNCONNRTE_VIEW SCV ON SCV.ID = ASNC.BELONGTRAILID AND SCV.SERVERID = ACV.OTNMAPPER WHERE \n"
                + "ACV.OTNMAPPER = :connId AND ACV.TIMESLOTS = :timeslot AND SCV.RTEROLE = 'spare'";

        Map<String, Object> params = new HashMap<>();
        params.put("connId", connId);
        params.put("timeslot", timeslot);

        try {
            List<String> list = template.queryForList(query, params, String.class);
            lg.info("query = {}", query);
            lg.info("response = {}", list);

            if (list == null || list.isEmpty())
                return null;

            return list.get(0).toLowerCase();

        } catch (Exception e) {
            lg.debug("exception in getRteTypeGivenServerIdAndTimeSlot for connId :: {} and timeslot :: {} ", connId,
                    timeslot);
        }
        return null;
    }

    /**
     * Counts L0 LCs on the nominal route for one connection and WDM frequency. Returns 0 when
     * nothing matches.
     */
    public int getCountOfL0LCMarkedInNominalRoute(long connId, String wdmfreq) {

        Logger lg = getDbLogger();
        if (lg == null)
            lg = org.slf4j.LoggerFactory.getLogger(getClass());
        lg.info("In getCountOfL0LCMarkedInNominalRoute with connId :: {}, wdmFreqList :: {}", connId, wdmfreq);

        getNamedJdbcTemplate();

        // Counts distinct LCs whose components have a nonzero AVAILABILITY, on connection connId
        // and frequency wdmfreq; the current-route variant below counts availability 0 instead.
        String query = "SELECT COUNT(UNIQUE LCCE.LCID) FROM BASELCCOMPONENT BLC INNER JOIN LCC LCCE ON BLC.LCID = LCCE.LCID WHERE BLC.AVAILABILITY !=0 AND LCCE.NCID = :connId AND LCCE.FREQUENCY = :wdmFreq";

        lg.info("In getCountOfL0LCMarkedInNominalRoute query :: {}", query);

        MapSqlParameterSource parameters = new MapSqlParameterSource().addValue("connId", connId)
                .addValue("wdmFreq", wdmfreq);

        lg.info("In getCountOfL0LCMarkedInNominalRoute query :: {} ", query);

        // The template is read from the namedJdbcTemplate field, not from the
        // getNamedJdbcTemplate() result, so this call depends on that field already being set.
        List<Integer> result = namedJdbcTemplate.queryForList(query, parameters, Integer.class);
        // COUNT always yields one row, so the stream normally picks that value; the fallback of 0
        // applies only to an empty list or a null value.
        int lcCount = result.stream().filter(Objects::nonNull).findFirst().orElse(0);
        lg.info("returining getCountOfL0LCMarkedInNominalRoute for connId :: {} with lcCount :: {}", connId, lcCount);
        return lcCount;
    }
    
    /**
     * Counts L0 LCs on the current route for one connection and WDM frequency. Returns 0 when
     * nothing matches.
     */
    public int getCountOfL0LCCurrentRoute(long connId, String wdmfreq) {

        Logger lg = getDbLogger();
        if (lg == null)
            lg = org.slf4j.LoggerFactory.getLogger(getClass());
        lg.info("In getCountOfL0LCMarkedInNominalRoute with connId :: {}, wdmFreqList :: {}", connId, wdmfreq);

        getNamedJdbcTemplate();

        // Same shape as the nominal-route count, but keeps only components with AVAILABILITY equal
        // to 0.
        String query = "SELECT COUNT(UNIQUE LCCE.LCID) FROM "
                + "BASELCCOMPONENT BLC INNER JOIN LCC LCCE ON BLC.LCID = LCCE.LCID "
                + "WHERE BLC.AVAILABILITY =0 AND LCCE.NCID = :connId AND LCCE.FREQUENCY = :wdmFreq";

        lg.info("In getCountOfL0LCCurrentRoute query :: {}", query);

        MapSqlParameterSource parameters = new MapSqlParameterSource().addValue("connId", connId)
                .addValue("wdmFreq", wdmfreq);

        lg.info("In getCountOfL0LCCurrentRoute query :: {} ", query);

        List<Integer> result = namedJdbcTemplate.queryForList(query, parameters, Integer.class);
        int lcCount = result.stream().filter(Objects::nonNull).findFirst().orElse(0);
        lg.info("returning getCountOfL0LCCurrentRoute for connId :: {} with lcCount :: {}", connId, lcCount);
        return lcCount;
    }

    
    /**
     * Counts client LCs on one unit carried on a given server LC unit of server connection connId,
     * for one client rate. Returns 0 when none match.
     */
    public int getCountOfLCMarkedInNominalRoute(long connId, long serverLcUnit, long lcUnit, String effrate) {

        Logger lg = getDbLogger();
        if (lg == null)
            lg = org.slf4j.LoggerFactory.getLogger(getClass());
        lg.info("In getCountOfLCMarkedInNominalRoute with connId :: {}, serverLcUnit :: {}, lcUnit :: {} and effRate :: {} "
                , connId, serverLcUnit, lcUnit, effrate);

        // The effective rate is matched against the LC CLIENTRATE column, and the comparison is
        // exact, so the caller's case must match the stored value.
        String query = "SELECT count(*) FROM LC LCE INNER JOIN VIRTUALSERVERASSOC VSA ON LCE.NCID = VSA.ASSOCIATEDCONNECTIONID AND VSA.SERVERCONNECTIONID = :connId \n"
                + "AND VSA.SERVERLCUNIT = :serverLcUnit AND LCE.UNIT = :lcUnit AND LCE.CLIENTRATE = :effRate";
        MapSqlParameterSource parameters = new MapSqlParameterSource().addValue("connId", connId)
                .addValue("serverLcUnit", serverLcUnit).addValue("lcUnit", lcUnit).addValue("effRate", effrate);

        lg.info("In getCountOfLCMarkedInNominalRoute query :: {} ", query);
        List<Integer> result = namedJdbcTemplate.queryForList(query, parameters, Integer.class);
        int lcCount = result.stream().filter(Objects::nonNull).findFirst().orElse(0);
        lg.info("returining getCountOfLCMarkedInNominalRoute for connId :: {} with lcCount :: {}", connId, lcCount);
        return lcCount;
    }

    /**
     * Counts HO LCs of connId marked in the nominal route. Returns 0 when none match.
     */
    public int getCountOfHOLCMarkedInNominalRoute(long connId) {

        Logger lg = getDbLogger();
        if (lg == null)
            lg = org.slf4j.LoggerFactory.getLogger(getClass());
        lg.info("In getCountOfHOLCMarkedInNominalRoute with connId :: {}, serverLcUnit :: {}", connId);

        // Only components with an in-use connection (not -1) and AVAILABILITY exactly 2049 are
        // counted, for LCs directly on connId.
        String query = "SELECT COUNT(*) FROM BASELCCOMPONENT BLC INNER JOIN LC LCE ON BLC.LCID = LCE.LCID AND LCE.NCID = :connId AND BLC.INUSECONNECTIONID != -1 AND BLC.AVAILABILITY = 2049";
        MapSqlParameterSource parameters = new MapSqlParameterSource().addValue("connId", connId);

        List<Integer> result = namedJdbcTemplate.queryForList(query, parameters, Integer.class);
        int lcCount = result.stream().filter(Objects::nonNull).findFirst().orElse(0);
        lg.info("returining getCountOfHOLCMarkedInNominalRoute for connId :: {} with lcCount :: {}", connId, lcCount);
        return lcCount;
    }

    /**
     * Counts ODU0 overlap LCs marked in the nominal route under one server LC unit of server
     * connection connId.
     */
    public int getCountOfOverLapLCMarkedInNominalRoute(long connId, Character serverLcUnit) {

        Logger lg = getDbLogger();
        if (lg == null)
            lg = org.slf4j.LoggerFactory.getLogger(getClass());
        lg.info("In getCountOfOverLapLCMarkedInNominalRoute with connId :: {}, serverLcUnit :: {}", connId,
                serverLcUnit);

        // Restricts to ODU0 client LCs reached through the virtual server association, with the
        // same in-use and 2049 availability rules as the HO count.
        String query = "SELECT COUNT(*) FROM BASELCCOMPONENT BLC INNER JOIN LC LCE ON BLC.LCID = LCE.LCID INNER JOIN VIRTUALSERVERASSOC VSA ON LCE.NCID = VSA.ASSOCIATEDCONNECTIONID AND VSA.SERVERCONNECTIONID = :connId \n"
                + "AND BLC.INUSECONNECTIONID != -1 AND BLC.AVAILABILITY = 2049 AND LCE.EFFECTIVERATE = 'ODU0' AND VSA.SERVERLCUNIT = :serverLcUnit ";
        // The Character is bound as a one-character string so it compares with SERVERLCUNIT as
        // text; for example 'A' is bound as "A".
        MapSqlParameterSource parameters = new MapSqlParameterSource().addValue("connId", connId).addValue("serverLcUnit", String.valueOf(serverLcUnit));
        
        List<Integer> result = namedJdbcTemplate.queryForList(query, parameters, Integer.class);
        int lcCount = result.stream().filter(Objects::nonNull).findFirst().orElse(0);
        lg.info("returining getCountOfOverLapLCMarkedInNominalRoute for connId :: {} with lcCount :: {}", connId, lcCount);
        return lcCount;
    }

    public int getCountOfOverLapLOLCMarkedInNominalRoute(long connId, int lcUnit) {

        Logger lg = getDbLogger();
        if (lg == null)
            lg = org.slf4j.LoggerFactory.getLogger(getClass());
        lg.info("In getCountOfOverLapLOLCMarkedInNominalRoute with connId :: {}, lcUnit :: {}", connId, lcUnit);

        getNamedJdbcTemplate();
        
        String query = "SELECT COUNT(*) FROM BASELCCOMPONENT BLC INNER JOIN LC LCE ON BLC.LCID = LCE.LCID INNER JOIN VIRTUALSERVERASSOC VSA ON LCE.NCID = VSA.ASSOCIATEDCONNECTIONID AND VSA.SERVERCONNECTIONID = :connId \n"
                + "AND BLC.INUSECONNECTIONID != -1 AND BLC.AVAILABILITY = 2049 AND VSA.SERVERLCUNIT = :serverLcUnit AND LCE.UNIT = :lcUnit"+ lcUnit;

        MapSqlParameterSource parameters = new MapSqlParameterSource().addValue("connId", connId);
        
        List<Integer> result = namedJdbcTemplate.queryForList(query, parameters, Integer.class);
        int lcCount = result.stream().filter(Objects::nonNull).findFirst().orElse(0);
        lg.info("returining getCountOfOverLapLOLCMarkedInNominalRoute for connId :: {} with lcCount :: {}", connId, lcCount);
        return lcCount;
    }

    public int getCountOfOverLapHOLCMarkedInNominalRoute(long connId, Character unit) {

        Logger lg = getDbLogger();
        if (lg == null)
            lg = org.slf4j.LoggerFactory.getLogger(getClass());
        lg.info("In getCountOfOverLapHOLCMarkedInNominalRoute with connId :: {}, unit :: {}", connId, unit);

        getNamedJdbcTemplate();
        
        String query = "SELECT COUNT(*) FROM BASELCCOMPONENT BLC INNER JOIN LC LCE ON BLC.LCID = LCE.LCID AND INUSECONNECTIONID != -1 AND AVAILABILITY = 2049 \n"
                + "WHERE LCE.NCID = :connId AND UNIT = "+unit;

        MapSqlParameterSource parameters = new MapSqlParameterSource().addValue("connId", connId);

        List<Integer> result = namedJdbcTemplate.queryForList(query, parameters, Integer.class);
        int lcCount = result.stream().filter(Objects::nonNull).findFirst().orElse(0);
        lg.info("returining getCountOfOverLapHOLCMarkedInNominalRoute for connId :: {} with lcCount :: {}", connId, lcCount);
        return lcCount;
    }

    /**
     * Returns the connection id occupying a component of an LC on the given unit, reached through
     * the virtual server association for server connection connId and server LC unit serverLcUnit.
     * Returns -1 when none is found.
     */
    public Long getInUseConnIdMarkedInNominalRoute(String connId, String serverLcUnit, String lcUnit) {

        Logger lg = getDbLogger();
        if (lg == null)
            lg = org.slf4j.LoggerFactory.getLogger(getClass());
        lg.info("In getInUseConnIdMarkedInNominalRoute with connId :: {}, serverLcUnit :: {}, lcUnit :: {} ", connId,
                serverLcUnit, lcUnit);

        String query = "SELECT DISTINCT BLC.INUSECONNECTIONID FROM BASELCCOMPONENT BLC INNER JOIN LC LCE ON BLC.LCID = LCE.LCID \n"
                + "INNER JOIN VIRTUALSERVERASSOC VSA ON LCE.NCID = VSA.ASSOCIATEDCONNECTIONID AND BLC.INUSECONNECTIONID != -1 AND BLC.INUSECONNECTIONID IS NOT NULL AND VSA.SERVERCONNECTIONID = :connId \n"
                + "AND VSA.SERVERLCUNIT = :serverLcUnit AND LCE.UNIT = :lcUnit";

        // Query parameters
        MapSqlParameterSource params = new MapSqlParameterSource().addValue("connId", connId)
                .addValue("serverLcUnit", serverLcUnit).addValue("lcUnit", lcUnit);

        lg.info("In getInUseConnIdMarkedInNominalRoute query :: {} ", query);
        List<Long> result = namedJdbcTemplate.queryForList(query, params, Long.class);
        // When several distinct in-use ids match, the first one the database returns is chosen;
        // with no match, or only nulls, the result is -1, the same value the query excludes as
        // "not in use".
        Long inUseConnId = result.stream().filter(Objects::nonNull).findFirst().orElse(-1L);
        lg.info("returining getInUseConnIdMarkedInNominalRoute for connId :: {} with inUseConnId :: {}", connId,
                inUseConnId);
        return inUseConnId;
    }

}
