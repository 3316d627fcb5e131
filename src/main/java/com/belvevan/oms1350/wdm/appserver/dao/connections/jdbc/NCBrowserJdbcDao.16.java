package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import java.util.List;
import java.util.Objects;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

    public int getHOUsedLcCountByNcid(long ncid) {
        Logger lg = getDbLogger();
        // The logger falls back to the class logger so that logging never fails when getDbLogger
        // returns null.
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        lg.info("getUsedHOLcCountByNcid() ncid: {}", ncid);


        // Only LCs whose rate is 'ODU0' and whose component is in use by ncid are counted. An LC
        // with several matching components is counted once per component.
        final String query = "SELECT COUNT(*) FROM LC LCE INNER JOIN BASELCCOMPONENT BLC ON BLC.LCID = LCE.LCID WHERE LCE.EFFECTIVERATE = 'ODU0' AND BLC.INUSECONNECTIONID = ?";

        lg.info("Final query : {}", query);

        final List<Integer> result = getJdbcTemplate().queryForList(query, new Object[]{ncid}, Integer.class);

        // A COUNT query returns one row. The stream takes the first non-null value and uses 0 if
        // there is none.
        final int lcCount = result.stream().filter(Objects::nonNull).findFirst().orElse(0);

        lg.info("lcCount  :: {}", lcCount);

        return lcCount;
    }

    public int getTotalLcCountGivenOMSId(long ncid) {
        Logger lg = getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        lg.info("getTotalLcCountGivenOMSId() ncid: {}", ncid);



        // COUNT(UNIQUE ...) counts each LC once, even when it has several components. Connections
        // with RESERVEDBY = 1 and components with bit 512 set are excluded.
        final String query = "SELECT COUNT(UNIQUE L.lcid)\n" +
                "AS totalLC\n" +
                "FROM LC L, BASELCCOMPONENT BLC\n" +
                "WHERE BLC.LCID = L.LCID\n" +
                "AND L.NCID IN (SELECT DISTINCT NC1.CONNECTIONID FROM BASE_NETWORKCONNECTION NC1\n" +
                "INNER JOIN BASE_NETWORKCONNECTION NC2\n" +
                "ON NC2.ASSOCIATEDNPRTLID = NC1.ASSOCIATEDNPRTLID\n" +
                "WHERE NC2.CONNECTIONID = ? AND NC1.reservedby !=1) " +
                "AND BITAND(BLC.AVAILABILITY,512) != 512";

        lg.info("Final query : {}", query);

        final List<Integer> result = getJdbcTemplate().queryForList(query, new Object[]{ncid}, Integer.class);

        final int lcCount = result.stream().filter(Objects::nonNull).findFirst().orElse(0);

        lg.info("lcCount  :: {}", lcCount);

        return lcCount;
    }

    public boolean isDualOMS(final long ncid) {
        Logger lg = getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        lg.debug("Inside isDualOMS for connId: {} ", ncid);

        String query = "";

        // Counts the connections in the group of type 25 that ncid belongs to. This includes ncid
        // itself, so any member gives a count of at least 1.
        query = "SELECT COUNT(DISTINCT NC.CONNECTIONID) FROM BASE_NETWORKCONNECTION NC\n" +
                "INNER JOIN NCGROUP NCG ON NCG.NCGROUPTYPE = 25 AND NCG.NCGROUPID = NC.NCGROUPID\n" +
                "INNER JOIN BASE_NETWORKCONNECTION NC2 ON NC2.CONNECTIONID = ?\n" +
                "AND NC2.NCGROUPID = NCG.NCGROUPID";

        final List<Integer> result = getJdbcTemplate().queryForList(query, new Object[]{ncid}, Integer.class);

        // A COUNT always returns a row. orElse(0) only covers an empty list, which then means "not
        // dual".
        return result.stream().filter(Objects::nonNull).findFirst().orElse(0) > 0;

    }

    public long getNcGroupIdCountByConnId(final long ncid){
        Logger lg = getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        lg.info("getNcGroupIdCountByConnId() for : {}", ncid);

        // The id is concatenated as a long literal, so it is always numeric text. COUNT(NCGROUPID)
        // skips null group ids, which gives 0 for a connection with no group.
        String query = "SELECT COUNT(NCGROUPID) FROM BASE_NETWORKCONNECTION WHERE CONNECTIONID = " + ncid;

        lg.info("getNcGroupIdCountByConnId query : {}", query);

        final List<Long> result = getJdbcTemplate().queryForList(query, Long.class);

        return result.stream().filter(Objects::nonNull).findFirst().orElse(0L);
    }

    public long getNcGroupIdByConnId(final long ncid) {
        Logger lg = getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        lg.info("getNcGroupIdByConnId() for : {}", ncid);

        // A null group id becomes -1, while a missing connection row gives 0 through orElse. This
        // lets callers tell the two cases apart.
        String query = "SELECT COALESCE(NCGROUPID,-1)  FROM BASE_NETWORKCONNECTION WHERE CONNECTIONID = " + ncid;

        lg.info("getNcGroupIdByConnId query : {}", query);

        final List<Long> result = getJdbcTemplate().queryForList(query, Long.class);
        return result.stream().filter(Objects::nonNull).findFirst().orElse(0L);
    }


    public long getUsedLCCountForGivenConnection(long connId) {
        Logger lg = getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        lg.info("getUsedLCCountForGivenConnection() connId: {}", connId);

        String usedLCCountquery = "";

        String subseaOTSCountQuery = "";

        // The rate is read as text for connId. A null value skips every query, and the method
        // returns -1.
        final String serConnRate = getConnectionPropertyValue("CONNECTIONRATE", String.valueOf(connId));

        if (serConnRate != null) {
            // The rate is compared as the exact text returned by getConnectionPropertyValue. A
            // value such as "40.0" or " 40" falls through to the -1 return.
            if (serConnRate.equals("40")) {

                // Counts the topological links on connId's ASSOCIATEDNPRTLID whose SNML.CONNEC
                // entry has the same user label and SUBSEA = 1.
                subseaOTSCountQuery = "SELECT COUNT (*) FROM TOPOLOGICALLINK TLL \n" +
                        "INNER JOIN SNML.CONNEC connec on SNML.CONNEC.USERLABEL = TLL.USERLABEL \n" +
                        "INNER JOIN BASE_NETWORKCONNECTION BNC ON BNC.ASSOCIATEDNPRTLID = TLL.NPRTLID \n" +
                        "AND BNC.CONNECTIONID = ? AND connec.SUBSEA = 1";

                lg.info("subseaOTSCountQuery : {}", subseaOTSCountQuery);

                final List<Integer> result = getJdbcTemplate().queryForList(subseaOTSCountQuery, new Object[]{connId}, Integer.class);

                final Integer subseaOTSCount = result.stream().filter(Objects::nonNull).findFirst().orElse(0);

                lg.info("subseaOTSCount : {}", subseaOTSCount);

                // When the connection's link has at least one row with SUBSEA = 1, the stricter
                // mask 18 is used. 18 is 16 + 2, so both bits must be set, not just bit 2.
                if (subseaOTSCount > 0) {

                    // The inner subquery gathers LCIDs from every connection that shares
                    // ASSOCIATEDNPRTLID with connId and has RESERVEDBY other than 1. The outer
                    // query then counts only components with DIRECTIONCOMPONENTTYPE 0 or 1.
                    usedLCCountquery = "SELECT COUNT(*) AS USEDLC FROM BASELCCOMPONENT BLC WHERE \n" +
                            "BLC.DIRECTIONCOMPONENTTYPE IN (0,1) AND BLC.LCID IN \n" +
                            "(SELECT  DISTINCT l.lcid \n" +
                            "FROM LC L, \n" +
                            "BASELCCOMPONENT BLC \n" +
                            "WHERE BLC.LCID = L.LCID \n" +
                            "AND L.NCID IN (SELECT DISTINCT NC1.CONNECTIONID from BASE_NETWORKCONNECTION NC1 \n" +
                            "INNER JOIN BASE_NETWORKCONNECTION NC2 \n" +
                            "ON NC2.ASSOCIATEDNPRTLID = NC1.ASSOCIATEDNPRTLID \n" +
                            "WHERE NC2.CONNECTIONID = ? AND NC1.RESERVEDBY !=1) \n" +
                            "AND (BITAND(BLC.AVAILABILITY,18) = 18) AND (BITAND(BLC.AVAILABILITY,512) != 512))";

                } else {

                    usedLCCountquery = "SELECT COUNT(*) AS USEDLC FROM BASELCCOMPONENT BLC WHERE \n" +
                            "BLC.DIRECTIONCOMPONENTTYPE IN (0,1) AND BLC.LCID IN \n" +
                            "(SELECT  DISTINCT l.lcid \n" +
                            "FROM LC L, \n" +
                            "BASELCCOMPONENT BLC \n" +
                            "WHERE BLC.LCID = L.LCID \n" +
                            "AND L.NCID IN (SELECT DISTINCT NC1.CONNECTIONID from BASE_NETWORKCONNECTION NC1 \n" +
                            "INNER JOIN BASE_NETWORKCONNECTION NC2 \n" +
                            "ON NC2.ASSOCIATEDNPRTLID = NC1.ASSOCIATEDNPRTLID \n" +
                            "WHERE NC2.CONNECTIONID = ? AND NC1.RESERVEDBY !=1) \n" +
                            "AND (BITAND(BLC.AVAILABILITY,2) = 2) AND (BITAND(BLC.AVAILABILITY,512) != 512))";
                }

            } else if (serConnRate.equals("101")) {

                // This query binds the same connId directly as LC.NCID. It does not go through the
                // shared ASSOCIATEDNPRTLID lookup that the "40" branch uses.
                usedLCCountquery = "SELECT COUNT(*) FROM BASELCCOMPONENT INNER JOIN\n" +
                        "LC ON BASELCCOMPONENT.LCID = LC.LCID AND BITAND(AVAILABILITY,18) = 18 AND LC.NCID = ?";

            }

        } else {

            lg.info("Skipping server connId: {}", connId);

        }


        lg.info("Final usedLCCountquery : {}", usedLCCountquery);

        // no count query applies to this connection rate
        if (usedLCCountquery.isEmpty()) {
            // -1 means the rate is null or neither "40" nor "101", so no count was run. A real
            // count is never negative, so callers can test for it.
            return -1;
        }

        final List<Integer> result = getJdbcTemplate().queryForList(usedLCCountquery, new Object[]{connId}, Integer.class);

        // An empty result yields -1, not 0, so callers cannot tell an empty result apart from the
        // "no query applies" return above.
        final int usedLC = result.stream().filter(Objects::nonNull).findFirst().orElse(-1);

        lg.info("Final usedLC : {}", usedLC);

        return usedLC;
    }

    /**
     * The result is boxed but never null, because an empty result becomes 0.
     */
    public Long getUsedLCCountForOLPOMS(final long ncid) {

        Logger lg = getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        lg.info("getUsedLCCountForOLPOMS() given ncid: {}", ncid);

        final String query =  "SELECT COUNT(*) AS USEDLC FROM BASELCCOMPONENT BLC WHERE \n" +
                "BLC.DIRECTIONCOMPONENTTYPE IN (0,1) AND BLC.LCID IN \n" +
                "(SELECT  DISTINCT l.lcid \n" +
                "FROM LC L, \n" +
                "BASELCCOMPONENT BLC \n" +
                "WHERE BLC.LCID = L.LCID \n" +
                "AND L.NCID IN (SELECT DISTINCT NC1.CONNECTIONID from BASE_NETWORKCONNECTION NC1 \n" +
                "INNER JOIN BASE_NETWORKCONNECTION NC2 \n" +
                "ON NC2.ASSOCIATEDNPRTLID = NC1.ASSOCIATEDNPRTLID \n" +
                "WHERE NC2.CONNECTIONID = ? AND NC1.RESERVEDBY !=1) \n" +
                "AND (BITAND(AVAILABILITY,2) = 2 OR BITAND(AVAILABILITY,2049) = 2049) AND (BITAND(BLC.AVAILABILITY,512) != 512))";

        lg.info("Final query : {}", query);

        final List<Long> result = getJdbcTemplate().queryForList(query, new Object[]{ncid}, Long.class);

        final long lcCount = result.stream().filter(Objects::nonNull).findFirst().orElse(0L);

        lg.info("lcCount  :: {}", lcCount);

        return lcCount;
    }


    public long getNominalRouteUsedLCCountForGivenConnectionId(final long connId) {

        Logger lg = getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        lg.info("getNominalRouteUsedLCCountForGivenConnectionId() for connId: {}", connId);

        String query = "";

        final String serConnRate = getConnectionPropertyValue("CONNECTIONRATE", String.valueOf(connId));

        lg.info("getNominalRouteUsedLCCountForGivenConnectionId connId :: {} , serConnRate : {}",connId ,serConnRate);

        String subseaCROTSCountQuery = "";

        // This stays -1 when the rate is null or not "40", because no query runs in that case.
        long usedLC = -1;

        if (serConnRate != null) {
            // Only rate "40" is handled here. A "101" connection, which
            // getUsedLCCountForGivenConnection does count, returns -1 from this method.
            if (serConnRate.equals("40")) {


                subseaCROTSCountQuery = "SELECT COUNT (*) FROM TOPOLOGICALLINK TLL \n" +
                        "INNER JOIN SNML.CONNEC connec on SNML.CONNEC.USERLABEL = TLL.USERLABEL \n" +
                        "INNER JOIN BASE_NETWORKCONNECTION BNC ON BNC.ASSOCIATEDNPRTLID = TLL.NPRTLID \n" +
                        "AND BNC.CONNECTIONID = ? AND connec.SUBSEA = 1";

                lg.info("subseaCROTSCountQuery : {}", subseaCROTSCountQuery);

                // queryForObject requires exactly one row. A COUNT always returns one, so the null
                // check below is only defensive.
                final Integer subseaCROTSCount = getJdbcTemplate().queryForObject(subseaCROTSCountQuery,new Object[]{connId},Integer.class);

                lg.info("subseaCROTSCount : {}", subseaCROTSCount);

                if(subseaCROTSCount != null && subseaCROTSCount > 0){

                    // The UNION is over (LCID, FREQUENCY) pairs, so an LC found by both halves is
                    // counted once. Both named parameters are bound to the same connId.
                    query = "SELECT COUNT(1) AS CR_UTILIZATION FROM \n" +
                            "(SELECT  DISTINCT L.LCID,L.FREQUENCY FROM LC L, BASELCCOMPONENT BLC WHERE BLC.LCID = L.LCID AND L.NCID IN \n" +
                            "(SELECT DISTINCT NC1.CONNECTIONID FROM BASE_NETWORKCONNECTION NC1 INNER JOIN BASE_NETWORKCONNECTION NC2 \n" +
                            "ON NC2.ASSOCIATEDNPRTLID = NC1.ASSOCIATEDNPRTLID WHERE NC2.CONNECTIONID =:nrConnId AND NC1.RESERVEDBY !=1) AND (BITAND(BLC.AVAILABILITY,18) = 18)  \n" +
                            "AND (BITAND(BLC.AVAILABILITY,512) != 512) UNION \n" +
                            "SELECT DISTINCT LC.LCID,LC.FREQUENCY FROM LC LC , BASELCCOMPONENT BLC , ASON_CURRENTROUTE_VIEW ACV , ASON_SNC ASNC WHERE \n" +
                            "LC.NCID =:crConnId AND LC.FREQUENCY= ACV.WDMFREQUENCY AND BLC.LCID = LC.LCID AND ASNC.BELONGTRAILID=ACV.TRAILID AND \n" +
                            "LC.NCID =ACV.OTNMAPPER AND ASNC.ROUTINGST = 1)";

                    lg.info("SUBSEA_OMS_USED_LC_COUNT_CR : {} ", query);

                    // Named parameters are used because the query refers to the id twice under
                    // different names. The positional JdbcTemplate would need it passed twice in
                    // order.
                    MapSqlParameterSource parameters = new MapSqlParameterSource()
                            .addValue("nrConnId", connId)
                            .addValue("crConnId", connId);

                    final List<Long> result = getNamedJdbcTemplate().queryForList(query, parameters, Long.class);

                    usedLC = result.stream().filter(Objects::nonNull).findFirst().orElse(-1L);

                    lg.info("SUBSEA_OMS_USED_LC_COUNT_CR usedLC :: {}", usedLC);

                }else{

                    lg.info("executing OMS Current union query");

                    // DISTINCT applies to the single COUNT row, not to the rows being counted.
                    // NC1.CONNECTIONID = NC2.CONNECTIONID limits the subquery to connId itself,
                    // and only DIRECTIONCOMPONENTTYPE = 1 is counted.
                    query = "SELECT  DISTINCT COUNT(*) FROM LC L, BASELCCOMPONENT BLC WHERE BLC.LCID = L.LCID AND L.NCID IN \n" +
                            "(SELECT DISTINCT NC1.CONNECTIONID FROM BASE_NETWORKCONNECTION NC1 INNER JOIN BASE_NETWORKCONNECTION NC2 \n" +
                            "ON NC2.ASSOCIATEDNPRTLID = NC1.ASSOCIATEDNPRTLID WHERE NC2.CONNECTIONID = :omsConnId AND NC1.CONNECTIONID = NC2.CONNECTIONID AND NC1.RESERVEDBY !=1) AND (BITAND(BLC.AVAILABILITY,2) = 2) \n" +
                            "AND (BITAND(BLC.AVAILABILITY,512) != 512) AND BLC.DIRECTIONCOMPONENTTYPE = 1";


                    lg.info("OMS_USED_LC_COUNT_NR : {} ", query);

                    MapSqlParameterSource parameters = new MapSqlParameterSource()
                            .addValue("omsConnId", connId);

                    final List<Long> result = getNamedJdbcTemplate().queryForList(query, parameters, Long.class);

                    usedLC = result.stream().filter(Objects::nonNull).findFirst().orElse(-1L);

                    lg.info("OMS_USED_LC_COUNT_NR usedLC :: {}", usedLC);

                }

            }
        }else {

            lg.info("Skipping server connId: {}", connId);

        }

        lg.info("Final usedLC for current route : {}", usedLC);

        return usedLC;
    }

    public List<Long> getConnIdsMarkedForDeletion(final Long connId) {
        Logger lg = getDbLogger();
        // Unlike the other methods, this logger has no fallback, so getDbLogger must return a
        // non-null logger here.
        lg.info("getConnIdsMarkedForDeletion for id : {}", connId);
        // Only components with bit 1 of AVAILABILITY set are included, and rows whose
        // INUSECONNECTIONID is -1 are skipped. DISTINCT returns each connection id once.
        String query = "SELECT DISTINCT INUSECONNECTIONID FROM BASELCCOMPONENT WHERE LCID IN (SELECT LC.LCID FROM LC WHERE NCID = ? ) AND BITAND(AVAILABILITY,1) = 1 AND INUSECONNECTIONID != -1";
        lg.info("getConnIdsMarkedForDeletion query : {}", query);
        final List<Long> list = getJdbcTemplate().queryForList(query, new Object[]{connId}, Long.class);
        lg.info("getConnIdsMarkedForDeletion list : {}", list);
        return list;
    }

    public Long getUsedLCCountMarkedForDeletion(Long connId, String ncids) {
        Logger lg = getDbLogger();
        if(lg == null){
            lg = LoggerFactory.getLogger(this.getClass());
        }

        lg.trace("getUsedLCCountMarkedForDeletion() given ncids: {}", ncids);

        // Only components with DIRECTIONCOMPONENTTYPE = 1 are counted, for LCs belonging to
        // connId.
        String query = "SELECT COUNT(*)\n" +
                        "FROM BASELCCOMPONENT\n" +
                        "WHERE LCID IN (SELECT LC.LCID FROM LC WHERE NCID = :connId)\n" +
                        "    AND CENTERFREQREFPOINT IN (:ncids)\n" +
                        "    AND DIRECTIONCOMPONENTTYPE=1\n"
                        ;

        lg.trace("query = {}, connId = {}, ncids = {}"
                ,query
                ,connId
                ,ncids
        );

        // ncids is bound as one string value, so IN (:ncids) matches CENTERFREQREFPOINT against
        // that single value as a whole.
        MapSqlParameterSource parameters = new MapSqlParameterSource()
                .addValue("connId", connId)
                .addValue("ncids", ncids);
        List<Long> result = namedJdbcTemplate.queryForList(query, parameters, Long.class);
        long usedLCCountMarkedForDeletion = result.stream().filter(Objects::nonNull).findFirst().orElse(0L);

        lg.trace("usedLCCountMarkedForDeletion = {}", usedLCCountMarkedForDeletion);

        return usedLCCountMarkedForDeletion;
    }

    /**
     * This is the current-route version of getUsedLCCountForGivenConnection. It handles rate "40"
     * only and returns -1 otherwise.
     */
    public long getUsedLCCountForGivenConnection_CR(long connId) {

        Logger lg = getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        lg.info("getUsedLCCountForGivenConnection() for current route connId: {}", connId);

        String query = "";

        final String serConnRate = getConnectionPropertyValue("CONNECTIONRATE", String.valueOf(connId));

        String subseaCROTSCountQuery = "";

        if (serConnRate != null) {
            if (serConnRate.equals("40")) {


                subseaCROTSCountQuery = "SELECT COUNT (*) FROM TOPOLOGICALLINK TLL \n" +
                        "INNER JOIN SNML.CONNEC connec on SNML.CONNEC.USERLABEL = TLL.USERLABEL \n" +
                        "INNER JOIN BASE_NETWORKCONNECTION BNC ON BNC.ASSOCIATEDNPRTLID = TLL.NPRTLID \n" +
                        "AND BNC.CONNECTIONID = ? AND connec.SUBSEA = 1";

                lg.info("subseaCROTSCountQuery : {}", subseaCROTSCountQuery);

                final Integer subseaCROTSCount = getJdbcTemplate().queryForObject(subseaCROTSCountQuery,new Object[]{connId},Integer.class);

                lg.info("subseaCROTSCount : {}", subseaCROTSCount);

                if(subseaCROTSCount != null && subseaCROTSCount > 0){

                    query = "SELECT COUNT(1) AS CR_UTILIZATION FROM \n" +
                            "(SELECT  DISTINCT L.LCID,L.FREQUENCY FROM LC L, BASELCCOMPONENT BLC WHERE BLC.LCID = L.LCID AND L.NCID IN \n" +
                            "(SELECT DISTINCT NC1.CONNECTIONID FROM BASE_NETWORKCONNECTION NC1 INNER JOIN BASE_NETWORKCONNECTION NC2 \n" +
                            "ON NC2.ASSOCIATEDNPRTLID = NC1.ASSOCIATEDNPRTLID WHERE NC2.CONNECTIONID =:nrConnId AND NC1.RESERVEDBY !=1) AND (BITAND(BLC.AVAILABILITY,18) = 18)  \n" +
                            "AND (BITAND(BLC.AVAILABILITY,512) != 512) UNION \n" +
                            "SELECT DISTINCT LC.LCID,LC.FREQUENCY FROM LC LC , BASELCCOMPONENT BLC , ASON_CURRENTROUTE_VIEW ACV , ASON_SNC ASNC WHERE \n" +
                            "LC.NCID =:crConnId AND LC.FREQUENCY= ACV.WDMFREQUENCY AND BLC.LCID = LC.LCID AND ASNC.BELONGTRAILID=ACV.TRAILID AND \n" +
                            "LC.NCID =ACV.OTNMAPPER AND ASNC.ROUTINGST = 1)";

                    lg.info("SUBSEA_OMS_USED_LC_COUNT_CR : {} ", query);


                }else{

                    lg.info("executing OMS Current union query");

                    // In the non-subsea case the first half of the union needs only bit 2, rather
                    // than both bits of mask 18.
                    query = "SELECT COUNT(1) AS CR_UTILIZATION FROM \n" +
                            "(SELECT  DISTINCT L.LCID,L.FREQUENCY FROM LC L, BASELCCOMPONENT BLC WHERE BLC.LCID = L.LCID AND L.NCID IN \n" +
                            "(SELECT DISTINCT NC1.CONNECTIONID FROM BASE_NETWORKCONNECTION NC1 INNER JOIN BASE_NETWORKCONNECTION NC2 \n" +
                            "ON NC2.ASSOCIATEDNPRTLID = NC1.ASSOCIATEDNPRTLID WHERE NC2.CONNECTIONID =:nrConnId AND NC1.RESERVEDBY !=1) AND (BITAND(BLC.AVAILABILITY,2) = 2)  \n" +
                            "AND (BITAND(BLC.AVAILABILITY,512) != 512) UNION \n" +
                            "SELECT DISTINCT LC.LCID,LC.FREQUENCY FROM LC LC , BASELCCOMPONENT BLC , ASON_CURRENTROUTE_VIEW ACV , ASON_SNC ASNC WHERE \n" +
                            "LC.NCID =:crConnId AND LC.FREQUENCY= ACV.WDMFREQUENCY AND BLC.LCID = LC.LCID AND ASNC.BELONGTRAILID=ACV.TRAILID AND \n" +
                            "LC.NCID =ACV.OTNMAPPER AND ASNC.ROUTINGST = 1)";

                    lg.info("OMS_USED_LC_COUNT_CR : {} ", query);


                }

            }
        }else {

            lg.info("Skipping server connId: {}", connId);

        }

        lg.info("Final query for current route union : {}", query);

        // no count query applies to this connection rate
        if (query.isEmpty()) {
            // -1 means no query was chosen, either because the rate is null or because it is not
            // "40".
            return -1L;
        }

        // Both branches use the placeholders :nrConnId and :crConnId, so one parameter set serves
        // either query.
        MapSqlParameterSource parameters = new MapSqlParameterSource()
                .addValue("nrConnId", connId)
                .addValue("crConnId", connId);

        final List<Long> result = namedJdbcTemplate.queryForList(query, parameters, Long.class);
        // An empty result gives -1, matching the "no query" return value.
        long usedLC = result.stream().filter(Objects::nonNull).findFirst().orElse(-1L);
        lg.info("Final usedLC for current route : {}", usedLC);

        return usedLC;

    }
   
}
