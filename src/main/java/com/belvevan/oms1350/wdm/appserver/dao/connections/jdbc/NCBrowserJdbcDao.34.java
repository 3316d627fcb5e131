package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;
import com.belvevan.oms1350.wdm.common.model.latency.LatencyMeasurementData;
import com.belvevan.oms1350.wdm.common.model.stats.BandwidthUseData;
import com.belvevan.oms1350.wdm.common.model.stats.ChannelSliceUseData;
import com.belvevan.oms1350.wdm.common.model.stats.ChannelUseDataMapper;
import com.belvevan.oms1350.wdm.common.util.LogHolder;
import com.nokia.wsnoc.wdm.common.model.latency.ComputeLatencyJobInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

public class NCBrowserJdbcDao extends BasicConnectionBrowserJdbcDao {

    static final Logger mlogger = LoggerFactory.getLogger(NCBrowserJdbcDao.class);

    public HashMap<Long, ComputeLatencyJobInfo> getJobTaskByConnectionIds(List<String> connectionIds) {
        String query =
                "select tasklist.handle , tasklist.jobhandle from esm_n_joblist joblist,"
                        + "esm_n_jobtasklist tasklist"
                        + "\twhere joblist.HANDLE = tasklist.JOBHANDLE and joblist.JOBTYPE = 36 and tasklist.OBJECTHANDLE=:CONNECTIONID order by tasklist.HANDLE desc";

        Map<String, Object> params = null;

        HashMap<Long, ComputeLatencyJobInfo> computeLatencyJobInfoList = new HashMap < Long, ComputeLatencyJobInfo > ();
        for (String connectionId : connectionIds) {
            params = new HashMap < String, Object > ();
            params.put("CONNECTIONID", connectionId);
            // The extractor keeps only the first row, and the query orders by task handle
            // descending, so each id maps to its highest task handle. With no rows, the info
            // object is left with its jobs and tasks unset.
            ComputeLatencyJobInfo computeLatencyJobInfo = getNamedJdbcTemplate().query(query, params, jobTaskMapper);
            // Long.parseLong throws on a null id, so a name that matched no connection in
            // getJobTaskByConnectionByNames fails here.
            computeLatencyJobInfoList.put(Long.parseLong(connectionId), computeLatencyJobInfo);
        }
        return computeLatencyJobInfoList;
    }

    public List<LatencyMeasurementData> getLatencyMeasurementByConnectionByNames(List<String> connectionNameList) {

        String query =
                "select cp.CONNECTIONID,nc.CONNECTIONNAME, cp.CONNECTIONPARAMETERNAME, cp.CONNECTIONPARAMETERVALUE"
                        + " from CONNECTIONPARAMETERS cp LEFT JOIN NETWORKCONNECTION nc on cp.CONNECTIONID= nc.CONNECTIONID"
                        + " WHERE (nc.CONNECTIONNAME = :CONNECTIONNAME AND (cp.CONNECTIONPARAMETERNAME='dmValue'"
                        + " OR cp.CONNECTIONPARAMETERNAME='dmValueProtection' OR cp.CONNECTIONPARAMETERNAME='dmTimestamp' OR"
                        + " cp.CONNECTIONPARAMETERNAME='dmStatus'  OR cp.CONNECTIONPARAMETERNAME='dmScheme' OR cp.CONNECTIONPARAMETERNAME='Latency'))";

        Map<String, Object> params = null;

        List<LatencyMeasurementData> latencyMeasurementList = new ArrayList < LatencyMeasurementData > ();
        for (String connectionName : connectionNameList) {
            params = new HashMap < String, Object > ();
            params.put("CONNECTIONNAME", connectionName);
            // The result comes from an extractor, so a name with no matching rows still adds an
            // object with no fields set, and the list size always equals the input size.
            LatencyMeasurementData latencyMeasurement = getNamedJdbcTemplate().query(query, params, latencyMeasurementMapper);
            latencyMeasurementList.add(latencyMeasurement);
        }

        return latencyMeasurementList;
    }

    /**
     * Ids are resolved one name at a time; a name that matches nothing yields a null id in the
     * list.
     */
    public HashMap<Long, ComputeLatencyJobInfo> getJobTaskByConnectionByNames(List<String> connectionNameList) {
        List<String> connectionIds = new ArrayList<>();
        String connId = "";
        for (String connectionName : connectionNameList) {
            connId = getConnectionIdByConnectionName(connectionName);
            connectionIds.add(connId);
        }
        return getJobTaskByConnectionIds(connectionIds);
    }

    /**
     * Builds one measurement from all parameter rows of a single connection. Id and name come from
     * the first row. The query also selects 'Latency' rows, but none of the branches here reads
     * them.
     */
    protected ResultSetExtractor<LatencyMeasurementData> latencyMeasurementMapper = new ResultSetExtractor<LatencyMeasurementData>() {
        @Override
        public LatencyMeasurementData extractData(ResultSet rs) throws SQLException {
            LatencyMeasurementData latencyMeasurement = new LatencyMeasurementData();
            int count = 0;
            while (rs.next()) {
                if (count == 0) {
                    latencyMeasurement.setConnectionId(rs.getString("CONNECTIONID"));
                    latencyMeasurement.setConnectionName(rs.getString("CONNECTIONNAME"));
                }
                String paramName = rs.getString("CONNECTIONPARAMETERNAME");
                // Comparing with the name as receiver throws if a parameter name is null, although
                // the WHERE clause only returns the listed names.
                if (paramName.equals("dmValue")) {
                    latencyMeasurement.setActualLatencyWorking(rs.getString("CONNECTIONPARAMETERVALUE"));
                } else if (paramName.equals("dmValueProtection")) {
                    latencyMeasurement.setActualLatencyProtection(rs.getString("CONNECTIONPARAMETERVALUE"));
                } else if (paramName.equals("dmTimestamp")) {
                    latencyMeasurement.setLatencyTimestamp(rs.getString("CONNECTIONPARAMETERVALUE"));
                } else if (paramName.equals("dmStatus")) {
                    latencyMeasurement.setLatencyValue(rs.getString("CONNECTIONPARAMETERVALUE"));
                } else if (paramName.equals("dmScheme")) {
                    latencyMeasurement.setLatencyComputationMethod(rs.getString("CONNECTIONPARAMETERVALUE"));
                }
                count++;
            }
            return latencyMeasurement;
        }
    };

    /**
     * Only the first row is read, which under the caller's descending order is the newest task.
     * The columns come back as strings and are parsed into longs.
     */
    protected ResultSetExtractor<ComputeLatencyJobInfo> jobTaskMapper = new ResultSetExtractor<ComputeLatencyJobInfo>() {
        @Override
        public ComputeLatencyJobInfo extractData(ResultSet rs) throws SQLException {
            ComputeLatencyJobInfo computeLatencyJobInfo = new ComputeLatencyJobInfo();

            int count = 0;
            while (rs.next()) {
                if (count == 0) {
                    computeLatencyJobInfo.setJobId(Long.parseLong(rs.getString("JOBHANDLE")));
                    computeLatencyJobInfo.setTaskId(Long.parseLong(rs.getString("HANDLE")));
                }
                count++;
            }
            return computeLatencyJobInfo;
        }
    };

    public Map<Long, Set<BandwidthUseData>> getOtsBandwidthUsageStats(Collection<Long> connIds) {
        mlogger.debug("ENTER getOtsBandwidthUsageStats(): connIds.size= {}, connIds={}", connIds.size(), connIds);

        // Reuses the plain JdbcTemplate behind the named template so the in-list helpers and the
        // named queries run through the same operations object; the cast assumes the named
        // template wraps a JdbcTemplate.
        JdbcTemplate delegate = (JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations();

        // Clearing before inserting keeps ids from an earlier call out of the in-list, which both
        // named queries below read from; the second clear leaves it empty again once both queries
        // have run.
        cleanUpInListData(delegate);
        insertInListData(connIds, delegate);

        String query = getNamed().getNamedQuery("getBandwidthUseByOtsId", null);
        mlogger.debug("ready to run query = {}", query);
        List<BandwidthUseData> buDataList = getNamedJdbcTemplate().query(query, otsBandwidthUseDataMapper);

        Map<Long, Set<BandwidthUseData>> result = new HashMap<>();
        for (BandwidthUseData buData : buDataList) {
            // Rows are grouped by OTS id, so one OTS with several OMS connections yields a set
            // with one entry per row.
            if (!result.containsKey(buData.getConnId())) {
                result.put(buData.getConnId(), new HashSet<>());
            }
            result.get(buData.getConnId()).add(buData);
        }

        // This runs after the first query and before the final clear because it reads the same
        // in-list contents.
        String query2 = getNamed().getNamedQuery("getChannelSliceUseByOtsId", null);
        mlogger.debug("ready to run query2 = {}", query2);
        List<ChannelUseDataMapper> cuDataDbList = getNamedJdbcTemplate().query(query2, channelUseDataMapper);

        Map<Long, ChannelSliceUseData> omsCsMapAll = getChannelSliceUseData(cuDataDbList);

        // Each bandwidth row gets the slice summary of its own OMS connection, keyed by that OMS
        // id; when no slice rows exist for that id, the value stored is null.
        for (Map.Entry<Long, Set<BandwidthUseData>> entry : result.entrySet()) {
            Long otsNcId = entry.getKey();
            Set<BandwidthUseData> buDataSet = entry.getValue();
            for (BandwidthUseData buData : buDataSet) {
                Long omsNcId = buData.getIntermediateLayerConnId();
                Map<Long, ChannelSliceUseData> omsCsMapEach = buData.getOmsCsuMap();
                ChannelSliceUseData csData = omsCsMapAll.get(omsNcId);
                omsCsMapEach.put(omsNcId, csData);
                mlogger.debug("poulate omsCsuMap in BandwidthUseData. csData={}", csData);
            }
        }

        cleanUpInListData(delegate);

        for (Map.Entry<Long, Set<BandwidthUseData>> entry : result.entrySet()) {
            if (mlogger.isDebugEnabled()) {
                mlogger.debug("resultMap= <{}, {}>", entry.getKey(), entry.getValue());
            }
        }
        mlogger.debug("EXIT getOtsBandwidthUsageStats(): map.size= {}", result.size());

        return result;
    }

    /**
     * Id and connId both hold the OTS id, so grouping in getOtsBandwidthUsageStats is by OTS.
     */
    RowMapper<BandwidthUseData> otsBandwidthUseDataMapper = new RowMapper<BandwidthUseData>() {
        @Override
        public BandwidthUseData mapRow(ResultSet rs, int i) throws SQLException {
            BandwidthUseData data = new BandwidthUseData();
            data.setId(rs.getLong("otsId"));
            data.setConnId(rs.getLong("otsId"));
            data.setConnName(rs.getString("otsname"));
            data.setIntermediateLayerConnId(rs.getLong("omsId"));
            data.setIntermediateLayerConnName(rs.getString("omsname"));

            data.setSrcNeId(rs.getLong("srcneid"));
            data.setSinkNeId(rs.getLong("sinkneid"));
            data.setEffectiveRate(rs.getString("effectiverate"));
            data.setChannelCount(rs.getInt("otucount"));

            data.setBand(rs.getString("band"));
            data.setOtsBandCapability(rs.getString("otsbandcap"));
            data.setInUseOtsBandCount(rs.getInt("numOmsBand"));
            return data;
        }
    };

    RowMapper<ChannelUseDataMapper> channelUseDataMapper = new RowMapper<ChannelUseDataMapper>() {
        @Override
        public ChannelUseDataMapper mapRow(ResultSet rs, int i) throws SQLException {
            ChannelUseDataMapper data = new ChannelUseDataMapper();

            data.setNcId(rs.getLong("NCID"));
            data.setAvail(rs.getString("AVAIL"));

            data.setMinUnit(rs.getInt("MIN_UNIT"));
            data.setMaxUnit(rs.getInt("MAX_UNIT"));
            data.setSliceRangeCount(rs.getInt("SLICE_RANGE_NUM"));
            data.setTotalSliceCount(rs.getInt("TOTAL_SLICE_CNT"));
            data.setSliceStatus(rs.getString("SLICE_STATUS"));

            return data;
        }
    };

    /**
     * Folds the slice-range rows into one summary per connection id. The total comes from the
     * first row seen for an id, while each status adds its range count. For example, rows (Free,
     * 4), (Used, 2), (Free, 3) for one id give free 7 and used 2. A status other than Free, Used
     * or Unusable, matched without regard to case, adds nothing.
     */
    private Map<Long, ChannelSliceUseData> getChannelSliceUseData(List<ChannelUseDataMapper> cuDataDbList) {
        mlogger.debug("ENTER getChannelSliceUseData(). cuDataDbList.size= {}", cuDataDbList.size());

        Map<Long, ChannelSliceUseData> omsCsMap = new HashMap<>();

        for (int i = 0; i < cuDataDbList.size(); i++) {
            ChannelUseDataMapper rowData = cuDataDbList.get(i);
            if (omsCsMap.containsKey(rowData.getNcId())) {
                ChannelSliceUseData omsCsData = omsCsMap.get(rowData.getNcId());
                if ("Free".equalsIgnoreCase(rowData.getSliceStatus())) {
                    omsCsData.setFreeSlices(omsCsData.getFreeSlices() + rowData.getSliceRangeCount());
                } else if ("Used".equalsIgnoreCase(rowData.getSliceStatus())) {
                    omsCsData.setUsedSlices(omsCsData.getUsedSlices() + rowData.getSliceRangeCount());
                } else if ("Unusable".equalsIgnoreCase(rowData.getSliceStatus())) {
                    omsCsData.setUnusableSlices(omsCsData.getUnusableSlices() + rowData.getSliceRangeCount());
                }
            } else {
                // The first row for an id sets the total and starts the one counter its status
                // matches; later rows only add to counters.
                ChannelSliceUseData omsCsData = new ChannelSliceUseData();
                omsCsData.setConnId(rowData.getNcId());
                omsCsData.setTotalSlices(rowData.getTotalSliceCount());
                if ("Free".equalsIgnoreCase(rowData.getSliceStatus())) {
                    omsCsData.setFreeSlices(rowData.getSliceRangeCount());
                } else if ("Used".equalsIgnoreCase(rowData.getSliceStatus())) {
                    omsCsData.setUsedSlices(rowData.getSliceRangeCount());
                } else if ("Unusable".equalsIgnoreCase(rowData.getSliceStatus())) {
                    omsCsData.setUnusableSlices(rowData.getSliceRangeCount());
                }
                omsCsMap.put(omsCsData.getConnId(), omsCsData);
            }
        }

        for (Map.Entry<Long, ChannelSliceUseData> entry : omsCsMap.entrySet()) {
            if (mlogger.isDebugEnabled()) {
                mlogger.debug("omsCsMap= <{}, {}>", entry.getKey(), entry.getValue());
            }
        }
        mlogger.debug("EXIT getChannelSliceUseData(): omsCsMap.size= {}", omsCsMap.size());

        return omsCsMap;
    }

    /**
     * Falls back to a class logger when the shared DB logger is unset, so callers always get a
     * logger back.
     */
    public Logger getDbLogger() {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
        return lg;
    }

    /**
     * Returns null when no connection has that name. More than one match throws instead of
     * returning.
     */
    public String getConnectionIdByConnectionName(String connectionName) {
        String query = "select CONNECTIONID from networkconnection where CONNECTIONNAME = ?";

        try {
            // queryForObject needs exactly one row; an empty result is turned into null and any
            // other row count still throws.
            String connectionId = getJdbcTemplate().queryForObject(query, new Object[]{connectionName}, String.class);
            return connectionId;
        } catch (EmptyResultDataAccessException e) {
            return null;
        }
    }

    /**
     * Returns null when the connection has no 'Latency' parameter.
     */
    public String getLatencyValue(String connId) {
        String query = "select CONNECTIONPARAMETERVALUE from CONNECTIONPARAMETERS where CONNECTIONID = ? and CONNECTIONPARAMETERNAME = 'Latency'";
        try {
            String latencyValue = getJdbcTemplate().queryForObject(query, new Object[]{connId}, String.class);
            return latencyValue;
        } catch (EmptyResultDataAccessException e) {
            return null;
        }
    }

    /**
     * Returns null when the connection has no 'FlexGridEnabled' parameter.
     */
    public String getFlexGridEnabledValue(long connId) {
        Logger lg = getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
        lg.info("getFlexGridEnabledValue for :: {}", connId);
        String query = "select CONNECTIONPARAMETERVALUE from CONNECTIONPARAMETERS where CONNECTIONID = ? and CONNECTIONPARAMETERNAME = 'FlexGridEnabled'";
        lg.info("getFlexGridEnabledValue query :: {}", query);
        try {
            String flexGridEnabledValue = getJdbcTemplate().queryForObject(query, new Object[]{connId}, String.class);
            lg.info("returning flexGridEnabledValue  :: {}", flexGridEnabledValue);
            return flexGridEnabledValue;
        } catch (EmptyResultDataAccessException e) {
            return null;
        }
    }

    public Long getSpectrumWidthGivenOmsId(long connId) {
        Logger lg = getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
        lg.info("getSpectrumWidthGivenOmsId for : {}", connId);
        // connId is a primitive long, so concatenating it can only add digits and a sign. The SUM
        // yields one row, which is null when nothing matches, and that null becomes 0 below.
        String query = "SELECT SUM(SPECTRUMWIDTH) FROM BASE_NETWORKCONNECTION WHERE CONNECTIONID IN (SELECT DISTINCT BNC.CONNECTIONID FROM BASE_NETWORKCONNECTION BNC INNER JOIN ASON_CURRENTROUTE_VIEW ACV ON \n"
                + "BNC.CONNECTIONID = ACV.ENTOENDOTNTRAILID INNER JOIN LC LCE ON \n"
                + "ACV.WDMFREQUENCY = LCE.FREQUENCY INNER JOIN BASELCCOMPONENT BLC ON \n"
                + "BLC.LCID = LCE.LCID INNER JOIN ASON_SNC ASNC ON \n"
                + "ASNC.BELONGTRAILID = ACV.TRAILID AND \n"
                + "LCE.NCID = ACV.OTNMAPPER AND BLC.AVAILABILITY = 0 AND\n"
                + "ASNC.ROUTINGST = 1 AND LCE.NCID = " + connId + " )";
        lg.info("getSpectrumWidthGivenOmsId query : {}", query);
        List<Long> result = getJdbcTemplate().queryForList(query, Long.class);
        // Filtering nulls turns the SUM over zero rows into 0 rather than null.
        Long spectrumWidth = result.stream()
                .filter(Objects::nonNull)
                .findFirst()
                .orElse(0L);
        lg.info("returning spectrumWidth : {}", spectrumWidth);
        return spectrumWidth;
    }

    public Long getAddnSpecWidthForInvMuxConnsGivenOmsId(long connId) {
        Logger lg = getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
        lg.info("getAddnSpecWidthForInvMuxConnsGivenOmsId for : {}", connId);
        // Same as getSpectrumWidthGivenOmsId, but limited to connections whose 'noOfCarrier'
        // parameter equals 2.
        String query = "SELECT SUM(SPECTRUMWIDTH) FROM BASE_NETWORKCONNECTION WHERE CONNECTIONID IN (SELECT DISTINCT BNC.CONNECTIONID FROM BASE_NETWORKCONNECTION BNC INNER JOIN ASON_CURRENTROUTE_VIEW ACV ON \n"
                + "BNC.CONNECTIONID = ACV.ENTOENDOTNTRAILID INNER JOIN LC LCE ON \n"
                + "ACV.WDMFREQUENCY = LCE.FREQUENCY INNER JOIN BASELCCOMPONENT BLC ON \n"
                + "BLC.LCID = LCE.LCID INNER JOIN ASON_SNC ASNC ON \n"
                + "ASNC.BELONGTRAILID = ACV.TRAILID \n"
                + "INNER JOIN CONNECTIONPARAMETERS CPR ON CPR.CONNECTIONID = BNC.CONNECTIONID AND \n"
                + "CONNECTIONPARAMETERNAME = 'noOfCarrier' and CONNECTIONPARAMETERVALUE = 2 AND \n"
                + "LCE.NCID = ACV.OTNMAPPER AND BLC.AVAILABILITY = 0 AND \n"
                + "ASNC.ROUTINGST = 1 AND LCE.NCID = " + connId + " )";
        lg.info("getAddnSpecWidthForInvMuxConnsGivenOmsId query : {}", query);
        List<Long> result = getJdbcTemplate().queryForList(query, Long.class);
        Long spectrumWidth = result.stream()
                .filter(Objects::nonNull)
                .findFirst()
                .orElse(0L);
        lg.info("returning spectrumWidth : {}", spectrumWidth);
        return spectrumWidth;
    }

    public Long getSpectrumWidthOverlappedGivenOmsId(long omsId) {
        Logger lg = getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
        lg.info("getSpectrumWidthOverlappedGivenOmsId() given omsId: {}", omsId);
        // Adds up the spectrum width of connections that use channels lying in both sets: channels
        // on OMS connections sharing this one's associated trail id, excluding reserved ones, with
        // availability bit 2 set and bit 512 clear; and channels of this connection on its current
        // routed path. The INTERSECT keeps each channel once.
        String query =
                "SELECT SUM(BNC.SPECTRUMWIDTH) FROM  \n"
                        + "BASELCCOMPONENT BLC INNER JOIN LC LCE ON BLC.LCID = LCE.LCID INNER JOIN BASE_NETWORKCONNECTION BNC ON BNC.CONNECTIONID = BLC.INUSECONNECTIONID \n"
                        + "WHERE BLC.DIRECTIONCOMPONENTTYPE = 1 and LCE.LCID IN ( \n"
                        + "SELECT  DISTINCT L.LCID FROM LC L, BASELCCOMPONENT BLC WHERE BLC.LCID = L.LCID AND L.NCID IN \n"
                        + "(SELECT DISTINCT NC1.CONNECTIONID FROM BASE_NETWORKCONNECTION NC1 INNER JOIN BASE_NETWORKCONNECTION NC2  \n"
                        + "ON NC2.ASSOCIATEDNPRTLID = NC1.ASSOCIATEDNPRTLID WHERE NC2.CONNECTIONID = :crConnId AND NC1.RESERVEDBY !=1) AND (BITAND(BLC.AVAILABILITY,2) = 2) AND (BITAND(BLC.AVAILABILITY,512) != 512) \n"
                        + "INTERSECT \n"
                        + "SELECT DISTINCT LC.LCID FROM LC LC , BASELCCOMPONENT BLC , ASON_CURRENTROUTE_VIEW ACV , ASON_SNC ASNC WHERE \n"
                        + "LC.NCID = :crConnId AND LC.FREQUENCY= ACV.WDMFREQUENCY AND BLC.LCID = LC.LCID AND ASNC.BELONGTRAILID = ACV.TRAILID AND \n"
                        + "LC.NCID = ACV.OTNMAPPER AND ASNC.ROUTINGST = 1 AND (BITAND(BLC.AVAILABILITY,2) = 2))";
        lg.info("Final query : {}", query);
        MapSqlParameterSource parameters = new MapSqlParameterSource();
        // The same named value fills both :crConnId places.
        parameters.addValue("crConnId", omsId);
        List<Long> result =
                namedJdbcTemplate.queryForList(query, parameters, Long.class);
        Long spectrumWidthOverlapped = result.stream()
                .filter(Objects::nonNull)
                .findFirst()
                .orElse(0L);
        lg.info("spectrumWidthOverlapped  :: {}", spectrumWidthOverlapped);
        return spectrumWidthOverlapped;
    }
}
