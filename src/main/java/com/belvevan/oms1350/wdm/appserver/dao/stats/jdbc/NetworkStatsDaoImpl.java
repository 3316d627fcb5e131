/*
 * Reads network and service statistics from the database through Spring's named-parameter JDBC
 * template. Each data-access method builds or looks up a SQL string, runs it and turns the rows
 * into count or ranking objects through one of the RowMapper fields. The named-query mechanism set
 * through setNamed must be in place before any method that calls getNamed. The histogram path does
 * the most work: it counts services created per hour, day, week, month or year, builds ordered
 * zero-count buckets that cover the requested range, fills in the buckets the query returned,
 * clips the outer bounds and appends a TOTAL entry. A static counter shared by all instances
 * shifts the ids that getTemporaryList writes to a scratch table.
 */
package com.belvevan.oms1350.wdm.appserver.dao.stats.jdbc;

import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.ConnectionNamedQueries;
import com.belvevan.oms1350.wdm.appserver.dao.stats.NetworkStatsDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.INamedJdbcQuery;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ConnectionStateCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.DiscrepancyCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.NMLAlarmCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ProtectionStatisticsCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ReservedConnectionStateCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ServiceBandwidthCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ServiceCreationTimeStat;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ServiceHistogramCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ServiceLatencyCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.ServiceOperationalStateCount;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.Top5Connections;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.stats.Top5MostBWUsedLinks;
import com.belvevan.oms1350.wdm.common.model.stats.NetworkConnectionCount;
import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;

/**
 * JDBC implementation of the data access object for network statistics.
 * <p>
 * This class extends AbstractJdbcDao for access to the JDBC templates and implements the functionality defined in
 * the NetworkStatsDao interface.
 * <p>
 */
public class NetworkStatsDaoImpl extends AbstractJdbcDao implements NetworkStatsDao {

    // Named SQL query support
    private INamedJdbcQuery named;

    /**
     * Static, so one counter is shared by every instance of this DAO. getTemporaryList adds it to
     * its seven base ids and increments it once per call, so the first call writes 1010 to 7070
     * and the third writes 1012 to 7072.
     */
    private static long invocationCntr = 0;

    /**
     * 86,400 seconds. Bucket ends are a start plus this span minus one, so a day bucket starting
     * at second S ends at S + 86,399.
     */
    static final long SECONDS_PER_DAY = 60 * 60 * 24;
    /**
     * 3,600 seconds, used the same way for hour buckets: start S, end S + 3,599.
     */
    static final long SECONDS_PER_HOUR = 60 * 60;

    // Getters and Setters

    /**
     * @return the named JDBC query mechanism instance
     */
    public INamedJdbcQuery getNamed() {
        return named;
    }

    /**
     * @param named
     *            the named JDBC query mechanism instance to use
     */
    public void setNamed(INamedJdbcQuery named) {
        // Must be called before getNetworkConnectionCounts, getConnectionStateCounts or
        // getReservedConnectionStateCounts, which dereference this field to look up their SQL by
        // name.
        this.named = named;
    }

    /**
     * RowMapper implementation for network connection group counts
     */
    private RowMapper<NetworkConnectionCount> ncCountMapper = new RowMapper<NetworkConnectionCount>() {
        @Override
        public NetworkConnectionCount mapRow(ResultSet rs, int rowNum) throws SQLException {
            // Reads the labels objecttype, erate, eratecnt and ocount, so the named query
            // getNCCounts must return columns with these names; a missing label makes the
            // ResultSet getter throw SQLException.
            NetworkConnectionCount cnt = new NetworkConnectionCount();
            cnt.setConnectionType(rs.getInt("objecttype"));
            cnt.setEffectiveRate(rs.getString("erate"));
            cnt.setNumConns(rs.getInt("eratecnt"));
            cnt.setGroupCount(rs.getInt("ocount"));
            return cnt;
        }
    };

    /**
     * RowMapper implementation for network connection state counts
     */
    private RowMapper<ConnectionStateCount> ncStateCountMapper = new RowMapper<ConnectionStateCount>() {
        @Override
        public ConnectionStateCount mapRow(ResultSet rs, int rowNum) throws SQLException {
            // LogHolder may return no database logger, so the fallback uses a logger named after
            // this anonymous mapper class. The same two-step lookup is repeated in most methods
            // below and in getLogger.
            Logger lg = LogHolder.getDbLogger();
            if (lg == null) {
                lg = LoggerFactory.getLogger(this.getClass());
            }
            ConnectionStateCount cnt = new ConnectionStateCount();
            // Reads the type and numeric state, the state's display name and two counts. getInt
            // returns 0 for a SQL NULL, so a null count arrives as 0 rather than failing.
            cnt.setConnectionType(rs.getInt("objecttype"));
            cnt.setConnectionState(rs.getInt("cstate"));
            cnt.setStateName(rs.getString("cstatename"));
            cnt.setNumConns(rs.getInt("otpcnt"));
            cnt.setGroupCount(rs.getInt("stgcnt"));
            // The guard avoids building cnt.toString() for every row when debug output is off; the
            // parameterized call alone would still evaluate that argument.
            if (lg.isDebugEnabled()) {
                lg.debug("NetworkStatsDaoImpl:ncStateCountMapper  ::  {} ", cnt.toString());
            }
            return cnt;
        }
    };

    /**
     * RowMapper implementation for reserved network connection counts
     */
    private RowMapper<ReservedConnectionStateCount> ReservedStateCountMapper = new RowMapper<ReservedConnectionStateCount>() {
        @Override
        public ReservedConnectionStateCount mapRow(ResultSet rs, int rowNum) throws SQLException {
            Logger lg = LogHolder.getDbLogger();
            if (lg == null) {
                lg = LoggerFactory.getLogger(this.getClass());
            }
            ReservedConnectionStateCount cnt = new ReservedConnectionStateCount();
            // The reserved state is kept as a string, unlike the integer state in
            // ncStateCountMapper. The labels reservedstate, rccount and reservedstatename must
            // come from the named query getReservedNCStateCounts.
            cnt.setReservedState(rs.getString("reservedstate"));
            cnt.setReservedConnGroupCount(rs.getInt("rccount"));
            cnt.setReservedStateName(rs.getString("reservedstatename"));
            if (lg.isDebugEnabled()) {
                lg.debug("ReservedStateCountMapper  ::  {} ", cnt.toString());
            }
            return cnt;
        }
    };

    /**
     * RowMapper implementation for Service operational state counts
     */
    private RowMapper<ServiceOperationalStateCount> serviceOprStateCountMapper = new RowMapper<ServiceOperationalStateCount>() {
        @Override
        public ServiceOperationalStateCount mapRow(ResultSet rs, int rowNum) throws SQLException {
            Logger lg = LogHolder.getDbLogger();
            if (lg == null) {
                lg = LoggerFactory.getLogger(this.getClass());
            }
            ServiceOperationalStateCount cnt = new ServiceOperationalStateCount();
            // oprstate is the name computed by the CASE in getServiceOprStateCounts, such as 'Up'
            // or 'Down', and oprcount is the size of that group.
            cnt.setOprState(rs.getString("oprstate"));
            cnt.setNumConns(rs.getInt("oprcount"));
            return cnt;
        }
    };

    /**
     * RowMapper implementation for Service bandwidth counts
     */
    private RowMapper<ServiceBandwidthCount> serviceBandwidthCountMapper = new RowMapper<ServiceBandwidthCount>() {
        @Override
        public ServiceBandwidthCount mapRow(ResultSet rs, int rowNum) throws SQLException {
            Logger lg = LogHolder.getDbLogger();
            if (lg == null) {
                lg = LoggerFactory.getLogger(this.getClass());
            }
            ServiceBandwidthCount cnt = new ServiceBandwidthCount();
            // bandwidth carries the grouped effectiverate value as text. A connection with no
            // matching rate row is grouped under a null bandwidth, because the query uses left
            // joins.
            cnt.setBandwidth(rs.getString("bandwidth"));
            cnt.setBandwidthCount(rs.getInt("bandwidthcount"));
            return cnt;
        }
    };

    /**
     * RowMapper implementation for Service latency counts
     */
    private RowMapper<ServiceLatencyCount> serviceLatencyCountMapper = new RowMapper<ServiceLatencyCount>() {
        @Override
        public ServiceLatencyCount mapRow(ResultSet rs, int rowNum) throws SQLException {
            Logger lg = LogHolder.getDbLogger();
            if (lg == null) {
                lg = LoggerFactory.getLogger(this.getClass());
            }
            ServiceLatencyCount cnt = new ServiceLatencyCount();

            // The count is stored as a string; getServiceLatencyCounts later parses it with
            // Integer.parseInt to log a total.
            cnt.setLatencyCount(rs.getString("latencycount"));
            cnt.setLatencyGroupName(rs.getString("latencygroup"));
            cnt.setLatencyStatus(rs.getString("dmstatus"));
            return cnt;
        }
    };

    /**
     * RowMapper implementation for service histogram counts for Hour
     */
    private RowMapper<ServiceHistogramCount> serviceHistogramHourCountMappper = new RowMapper<ServiceHistogramCount>() {
        @Override
        public ServiceHistogramCount mapRow(ResultSet rs, int rowNum) throws SQLException {
            Logger lg = LogHolder.getDbLogger();
            if (lg == null) {
                lg = LoggerFactory.getLogger(this.getClass());
            }
            ServiceHistogramCount cnt = new ServiceHistogramCount();
            // The count stays a string, which getServiceHistogramCountData converts with
            // Integer.valueOf when it sums the rows.
            cnt.setHistogramCount(rs.getString("histogramcount"));
            // The criteria year|month|day|hour is the key used to find the matching zero bucket,
            // so it must equal the key built in generateZeroBucketsHistogramCountHour exactly. For
            // example, hour 5 of day 7 of month 3 gives Y|3|7|5, with no zero padding.
            String histogramCriteria = rs.getString("year_") + "|" + rs.getString("month_") + "|" + rs.getString("day_")
                    + "|" + rs.getString("hour_");
            cnt.setHistogramCriteria(histogramCriteria);
            return cnt;
        }
    };

    /**
     * Fills in the start and end epoch seconds of one returned bucket from its criteria string and
     * granularity, so the granularity must already be set. The string is split on the literal bar,
     * which is escaped because split takes a regular expression. Field 0 is always the year, and
     * the remaining fields depend on the granularity. Each end is the bucket's last second, one
     * less than the next bucket's start. Any granularity other than the five handled leaves both
     * bounds unset.
     */
    private void updateStartEndTimeStampInSeconds(ServiceHistogramCount serviceHistogram, Locale locale, String timezone) {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
        String criteria = serviceHistogram.getHistogramCriteria();
        String[] fields = criteria.split("\\|");
        String year = fields[0];
        // Day bucket: the fields are year, month and day. The bucket starts at hour 00 and ends
        // 86,399 seconds later.
        if (serviceHistogram.getGranularity().equals("day")) {
            String month = fields[1];
            String day = fields[2];
            long startAt = getStartTimeStampsInSecondsOfDay(year, month, day, "00", locale, timezone);
            serviceHistogram.setStartTimeStampInSeconds(Long.toString(startAt));
            serviceHistogram.setEndTimeStampInSeconds(Long.toString(startAt + SECONDS_PER_DAY - 1));
        }
        else if (serviceHistogram.getGranularity().equals("hour")) {
            String month = fields[1];
            String day = fields[2];
            String hour = fields[3];
            long startAt = getStartTimeStampsInSecondsOfDay(year, month, day, hour, locale, timezone);
            serviceHistogram.setStartTimeStampInSeconds(Long.toString(startAt));
            serviceHistogram.setEndTimeStampInSeconds(Long.toString(startAt + SECONDS_PER_HOUR - 1));
        }
        else if (serviceHistogram.getGranularity().equals("week")) {
            // Week bucket: the fields are year and week number. The date of that week's Monday is
            // looked up, and the bucket spans seven days from its midnight.
            String week = fields[1];

            TimeZone tz = TimeZone.getTimeZone(timezone);
            Calendar cal = Calendar.getInstance(tz, locale);
            cal.setFirstDayOfWeek(Calendar.MONDAY);

            cal.set(Calendar.YEAR, Integer.parseInt(year));
            cal.set(Calendar.WEEK_OF_YEAR, Integer.parseInt(week));
            // 2 is Calendar.MONDAY, so the calendar resolves to the Monday of the requested week.
            // Setting the minimal days after these set calls still takes effect, because Calendar
            // recomputes the date only when a field is read by the get calls below.
            cal.set(Calendar.DAY_OF_WEEK, 2);
            // With Monday as the first day and these minimal days, the week fields are resolved under ISO
            // numbering, where week 1 holds the year's first Thursday, matching the 'IW' numbers
            // the query returns.
            cal.setMinimalDaysInFirstWeek(4);

            // MONTH is zero-based, hence the +1 before the value is passed to
            // getStartTimeStampsInSecondsOfDay, which subtracts one again.
            int month = cal.get(Calendar.MONTH)+1;
            int day = cal.get(Calendar.DAY_OF_MONTH);

            long startAt = getStartTimeStampsInSecondsOfDay(year, Integer.toString(month), Integer.toString(day), "00", locale, timezone);
            serviceHistogram.setStartTimeStampInSeconds(Long.toString(startAt));
            // Seven days less one second: start + 604,799.
            serviceHistogram.setEndTimeStampInSeconds(Long.toString(startAt + SECONDS_PER_DAY*7 - 1));
        }
        else if (serviceHistogram.getGranularity().equals("month")) {
            // Month bucket: it starts at midnight on day 1. The last day comes from YearMonth, so
            // a leap-year February ends at the start of day 29 plus 86,399 seconds, and a 30-day
            // month ends on day 30.
            String month = fields[1];

            long startAt = getStartTimeStampsInSecondsOfDay(year, month, "1", "00", locale, timezone);
            serviceHistogram.setStartTimeStampInSeconds(Long.toString(startAt));
            YearMonth ym = YearMonth.of(Integer.parseInt(year), Integer.parseInt(month));
            LocalDate lastDay = ym.atEndOfMonth();
            long endAt = getStartTimeStampsInSecondsOfDay(year, month, Integer.toString(lastDay.getDayOfMonth()), "00", locale, timezone)+SECONDS_PER_DAY-1;
            serviceHistogram.setEndTimeStampInSeconds(Long.toString(endAt));
        }
        else if (serviceHistogram.getGranularity().equals("year")) {
            // Year bucket: it runs from midnight on day 1 of month 1 to the last second of day 31
            // of month 12.
            long startAt = getStartTimeStampsInSecondsOfDay(year, "1", "1", "00", locale, timezone);
            serviceHistogram.setStartTimeStampInSeconds(Long.toString(startAt));
            long endAt = getStartTimeStampsInSecondsOfDay(year, "12", "31", "00", locale, timezone)+SECONDS_PER_DAY-1;
            serviceHistogram.setEndTimeStampInSeconds(Long.toString(endAt));
        }
    }

    /**
     * Returns the epoch second at which the given hour of the given day begins in the named zone.
     * All parts are decimal strings, and the one-based month is converted to Calendar's zero-based
     * month. The calendar starts at the current instant and set leaves its milliseconds in place,
     * but the integer division by 1000 drops them, so the result is a whole second. An unknown
     * zone id falls back to GMT in TimeZone.getTimeZone, and a non-numeric part throws
     * NumberFormatException.
     */
    long getStartTimeStampsInSecondsOfDay(String year, String month, String day, String hour, Locale locale, String tz) {

        TimeZone timezone = TimeZone.getTimeZone(tz);
        Calendar cal = Calendar.getInstance(timezone, locale);
        cal.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day), 0, 0, 0);
        long timestampsInSeconds = 0L;
        // The hour is set after the date. parseInt accepts padded values such as 05, so an hour
        // string from the query and one from the generators give the same instant.
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
        timestampsInSeconds = cal.getTimeInMillis() / 1000;
        return timestampsInSeconds;
    }

    /**
     * Returns the database logger from LogHolder, or a logger named after this class when
     * LogHolder has none, so callers skip the repeated null check.
     */
    Logger getLogger() {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        return lg;
    }

    /**
     * RowMapper implementation for service histogram counts for Day
     */
    private RowMapper<ServiceHistogramCount> serviceHistogramDayCountMappper = new RowMapper<ServiceHistogramCount>() {
        @Override
        public ServiceHistogramCount mapRow(ResultSet rs, int rowNum) throws SQLException {
            Logger lg = LogHolder.getDbLogger();
            if (lg == null) {
                lg = LoggerFactory.getLogger(this.getClass());
            }
            ServiceHistogramCount cnt = new ServiceHistogramCount();
            cnt.setHistogramCount(rs.getString("histogramcount"));
            // Day key year|month|day, matched against the keys from
            // generateZeroBucketsHistogramCountDay.
            String histogramCriteria = rs.getString("year_") + "|" + rs.getString("month_") + "|" + rs.getString("day_");
            cnt.setHistogramCriteria(histogramCriteria);
            return cnt;
        }
    };


    /**
     * RowMapper implementation for service histogram counts for Month
     */
    private RowMapper<ServiceHistogramCount> serviceHistogramMonthCountMappper = new RowMapper<ServiceHistogramCount>() {
        @Override
        public ServiceHistogramCount mapRow(ResultSet rs, int rowNum) throws SQLException {
            Logger lg = LogHolder.getDbLogger();
            if (lg == null) {
                lg = LoggerFactory.getLogger(this.getClass());
            }
            ServiceHistogramCount cnt = new ServiceHistogramCount();
            cnt.setHistogramCount(rs.getString("histogramcount"));
            // Month key year|month, matched against generateZeroBucketsHistogramCountMonth and
            // split again by updateStartEndTimeStampInSeconds.
            String histogramCriteria = rs.getString("year_") + "|" + rs.getString("month_");
            cnt.setHistogramCriteria(histogramCriteria);
            return cnt;
        }
    };


    /**
     * RowMapper implementation for service histogram counts for year
     */
    private RowMapper<ServiceHistogramCount> serviceHistogramYearCountMappper = new RowMapper<ServiceHistogramCount>() {
        @Override
        public ServiceHistogramCount mapRow(ResultSet rs, int rowNum) throws SQLException {
            Logger lg = LogHolder.getDbLogger();
            if (lg == null) {
                lg = LoggerFactory.getLogger(this.getClass());
            }
            ServiceHistogramCount cnt = new ServiceHistogramCount();
            cnt.setHistogramCount(rs.getString("histogramcount"));
            // The year alone is the key, as in generateZeroBucketsHistogramCountYear.
            String histogramCriteria = rs.getString("year_");
            cnt.setHistogramCriteria(histogramCriteria);
            return cnt;
        }
    };

    /**
     * RowMapper implementation for service histogram counts for week of a year
     */
    private RowMapper<ServiceHistogramCount> serviceHistogramWeekCountMappper = new RowMapper<ServiceHistogramCount>() {
        @Override
        public ServiceHistogramCount mapRow(ResultSet rs, int rowNum) throws SQLException {
            Logger lg = LogHolder.getDbLogger();
            if (lg == null) {
                lg = LoggerFactory.getLogger(this.getClass());
            }
            ServiceHistogramCount cnt = new ServiceHistogramCount();
            cnt.setHistogramCount(rs.getString("histogramcount"));
            // The query's 'IW' week number comes back as text that may carry a leading zero.
            // Parsing it to an int and back strips that zero, so week 05 becomes the key Y|5,
            // which matches the unpadded Integer.toString of WEEK_OF_YEAR used for the zero
            // buckets.
            String histogramCriteria = rs.getString("year_") + "|" + Integer.parseInt(rs.getString("week_"));
            cnt.setHistogramCriteria(histogramCriteria);
            return cnt;
        }
    };
    /**
     * RowMapper implementation for Service discrepancy counts
     */
    private RowMapper<DiscrepancyCount> discrepancyCountMapper = new RowMapper<DiscrepancyCount>() {
        @Override
        public DiscrepancyCount mapRow(ResultSet rs, int rowNum) throws SQLException {
            Logger lg = LogHolder.getDbLogger();
            if (lg == null) {
                lg = LoggerFactory.getLogger(this.getClass());
            }
            DiscrepancyCount cnt = new DiscrepancyCount();
            // The type arrives as the name produced by the query's CASE, for example
            // 'ParameterMismatch'; a type code outside 1 to 4 arrives as null.
            cnt.setDiscrepancyCount(rs.getString("discrepancycount"));
            cnt.setDiscrepancyType(rs.getString("discrepancytype"));
            return cnt;
        }
    };

    /**
     * RowMapper implementation for Protection statistics counts
     */
    private RowMapper<ProtectionStatisticsCount> protectionStatusCountMapper = new RowMapper<ProtectionStatisticsCount>() {
        @Override
        public ProtectionStatisticsCount mapRow(ResultSet rs, int rowNum) throws SQLException {
            Logger lg = LogHolder.getDbLogger();
            if (lg == null) {
                lg = LoggerFactory.getLogger(this.getClass());
            }
            ProtectionStatisticsCount cnt = new ProtectionStatisticsCount();
            // The category names come from the CASE in getProtectionStatisticsCounts.
            cnt.setProtectionStatCount(rs.getString("protectionstatuscount"));
            cnt.setProtectionStatCategory(rs.getString("protectionstatus"));
            return cnt;
        }
    };

    /**
     * RowMapper implementation for Recently Created services
     */
    private RowMapper<Top5Connections> recentServicesListMapper = new RowMapper<Top5Connections>() {
        @Override
        public Top5Connections mapRow(ResultSet rs, int rowNum) throws SQLException {
            Logger lg = LogHolder.getDbLogger();
            if (lg == null) {
                lg = LoggerFactory.getLogger(this.getClass());
            }
            Top5Connections aConn = new Top5Connections();
            // rn is the row_number rank from getTop5RecentServices, 1 for the most recently
            // received order.
            aConn.setSequenceNumber(rs.getInt("rn"));
            aConn.setConnId(rs.getLong("connectionid"));
            aConn.setConnName(rs.getString("connectionname"));
            // receiveddate is read with getLong, so the query must return it as a number.
            aConn.setCreationDate(rs.getLong("receiveddate"));
            aConn.setOperationalState(rs.getString("oprState"));
            return aConn;
        }
    };

    /**
     * RowMapper implementation for Top5MostBWUsedLinks
     */

    private RowMapper<Top5MostBWUsedLinks> top5BwUtilLinkListMapper = new RowMapper<Top5MostBWUsedLinks>() {
        @Override
        public Top5MostBWUsedLinks mapRow(ResultSet rs, int rowNum) throws SQLException {
            Logger lg = LogHolder.getDbLogger();
            if (lg == null) {
                lg = LoggerFactory.getLogger(this.getClass());
            }
            Top5MostBWUsedLinks aConn = new Top5MostBWUsedLinks();
            aConn.setSequenceNumber(rs.getInt("rn"));
            // The link's connectid and userlabel fill the connection id and name. deftime, which
            // the query has already converted to epoch seconds, fills the creation date.
            aConn.setConnId(rs.getLong("connectid"));
            aConn.setConnName(rs.getString("userlabel"));
            aConn.setCreationDate(rs.getLong("deftime"));
            aConn.setOperationalState(rs.getString("oprState"));
            // getFloat would return 0 for a null ratio, but the query keeps only rows with a
            // positive ratio.
            aConn.setUtilRatio(rs.getFloat("utilizationratio"));
            return aConn;
        }
    };

    /**
     * RowMapper implementation for Top5Unhealthy Services
     */
    private RowMapper<Top5Connections> top5UnhealthyServicesListMapper = new RowMapper<Top5Connections>() {
        @Override
        public Top5Connections mapRow(ResultSet rs, int rowNum) throws SQLException {
            Logger lg = LogHolder.getDbLogger();
            if (lg == null) {
                lg = LoggerFactory.getLogger(this.getClass());
            }
            Top5Connections aConn = new Top5Connections();
            // No rank is read here; getTop5UnhealthyServices assigns sequence numbers afterwards,
            // following the order of the ids it was given.
            aConn.setConnId(rs.getLong("connectionid"));
            aConn.setConnName(rs.getString("connectionname"));
            aConn.setCreationDate(rs.getLong("receiveddate"));
            aConn.setOperationalState(rs.getString("oprState"));
            return aConn;
        }
    };

    /**
     * Holds the same alarm summary SQL that getNMLAlarmsCount builds inline; the comments there
     * explain how the rows are grouped and counted.
     */
    private static final String ALARM_SUMMARY_SQL = "select distinct ctype,probcause,severity, \n count(*) over (partition by ctype,probcause) countbyprobcause, \n count(*) over (partition by ctype,severity) countbyseverity,  \n count(*) over (partition by ctype) countbyctype  \n from ( select objid, nvl(probcause,0) probcause, nvl(severity,-1) severity,  \n     case \n      when connectionrate=20 then 'PhysicalLink' \n      when connectionrate=30 then 'PhysicalLink' \n      when serviceconnection=1 then 'Service' \n      when connectiontype=3 then 'LOPC' \n      else 'Trail' \n      end ctype \n  from pathal  \n  right join  networkconnection on (objid=connectionid) and reservedby < 1 \n  where  \n  connectionrate not in (20,30)  \n  and objtype in (1,2)  \n  union all \n  select tl.tlname objid, nvl(np.probcause,0) probcause, nvl(np.severity,-1) severity, \n  'PhysicalLink' ctype \n  from  \n  npr_tl_view tl  left join pathal np on (tl.tlname=np.objid) \n  where (nvl(np.objtype,3)=3 OR nvl(np.objtype,11)=11)  \n  and tl.implst=1  \n  ) alarmedconnections \n  order by \n  case \n  when ctype='PhysicalLink' then 1 \n  when ctype='Service' then 2 \n  when ctype='LogicalLink' then 3 \n  when ctype='Trail' then 4 \n  else 5 \n  end ";

    // Data Access Methods
    @Override
    public List<NetworkConnectionCount> getNetworkConnectionCounts() {
        String query;
        List<NetworkConnectionCount> ncCountList;

        // The named query takes no parameters, so a null parameter argument and an empty map are
        // enough; each row becomes one NetworkConnectionCount.
        query = getNamed().getNamedQuery("getNCCounts", null);
        ncCountList = getNamedJdbcTemplate().query(query, new HashMap<String, Object>(), ncCountMapper);
        return ncCountList;
    }

    @Override
    public List<ConnectionStateCount> getConnectionStateCounts() {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
        List<ConnectionStateCount> ncStateCountList;
        // The SQL comes from the named-query store, so its grouping lives outside this class;
        // ncStateCountMapper fixes the column labels the query must return.
        String query = getNamed().getNamedQuery("getNCStateCounts", null);
        lg.debug("NetworkStatsDaoImpl.getConnectionSateCounts  executing query :: + {} ", query);

        ncStateCountList = getNamedJdbcTemplate().query(query, new HashMap<String, Object>(), ncStateCountMapper);
        if (lg.isDebugEnabled()) {
            lg.debug("NetworkStatsDaoImpl.getConnectionSateCounts  query retuned  ::{} ", ncStateCountList.toString());
        }
        return ncStateCountList;
    }

    @Override
    public List<ServiceOperationalStateCount> getServiceOprStateCounts() {
        Logger lg = getLogger();

        // The view maps the alarm info's operational state to a name: null or 0 becomes Up, 1
        // Down, 2 Degraded and 3 PartiallyDegraded, and any other value gives a null name that
        // forms its own group. Connections are kept when servicerate is 0 or 1 and connectionstate
        // is 9. The left joins keep connections that have no service order or alarm info row.
        String query = "With oprstateview as (\r\n" +
                "select \r\n" +
                "(case  nvl(cai.operationalstate,0) when 1 then 'Down' \r\n" +
                "when 2 then 'Degraded'\r\n" +
                "when 3 then 'PartiallyDegraded'\r\n" +
                "when 0 then'Up'\r\n" +
                "\r\n" +
                "End) as oprState, nc.connectionname, nc.connectionid\r\n" +
                "from networkconnection nc\r\n" +
                "left join serviceorder so on (nc.connectionid = so.connectionid)\r\n" +
                "left join connectionalarminfo cai on (nc.connectionid = cai.connectionid)\r\n" +
                "where servicerate in (0,1) and nc.connectionstate = 9 )\r\n" +
                "select count(connectionid) oprcount,oprstate\r\n" +
                "from oprstateview \r\n";

        // The group clause is appended after text that ends in a line break, so the two parts stay
        // separated; the result has one row per distinct oprstate.
        query = query + "group by oprstate ";
        lg.debug("NetworkStatsDaoImpl.getServiceOprStateCounts  executing query :: + {} ", query);

        List<ServiceOperationalStateCount> serviceOprStateCountList = new ArrayList<>();

        serviceOprStateCountList = getNamedJdbcTemplate().query(query, new HashMap<String, Object>(),
                serviceOprStateCountMapper);

        // log the total number of up+down+degraded+partially degraded services
        int total = 0;
        // The sum of the group counts is used only for the debug line below and does not change
        // the returned list.
        for (ServiceOperationalStateCount oprStateCount : serviceOprStateCountList) {
            total += oprStateCount.getNumConns();
        }
        lg.debug("getServiceOprStateCounts  TOTAL={} ", total);
        if (lg.isDebugEnabled()) {
            lg.debug("getServiceOprStateCounts  query retuned  ::{} ", serviceOprStateCountList.toString());
        }
        return serviceOprStateCountList;
    }

    @Override
    public List<ServiceBandwidthCount> getServiceBandwidthCounts() {
        Logger lg = getLogger();
        // Only servicerate 1 and connectionstate 9 are counted here, whereas
        // getServiceOprStateCounts accepts 0 or 1. Rows are grouped by effectiverate, so each
        // returned item is one rate with its connection count.
        String query = "select count(nc.connectionid) as bandwidthcount, effectiverate  as bandwidth from networkconnection nc\n"
            +"left join serviceorder so on (nc.connectionid=so.connectionid)\n"
            + "left join CPARAMS_VIEW cpv on (cpv.connectionid = nc.connectionid)\n"
            +"where servicerate=1 and nc.connectionstate = 9\n";
        query = query + "group by effectiverate";

        lg.debug("NetworkStatsDaoImpl.getServiceBandwidthCounts  executing query :: + {} ", query);

        List<ServiceBandwidthCount> serviceBandwidthCountList = new ArrayList<>();

        serviceBandwidthCountList = getNamedJdbcTemplate().query(query, new HashMap<String, Object>(),
                serviceBandwidthCountMapper);
        // As in getServiceOprStateCounts, the total is computed only for logging.
        int total = 0;
        for (ServiceBandwidthCount bandwidthCount : serviceBandwidthCountList) {
            total += bandwidthCount.getBandwidthCount();
        }

        lg.debug("getServiceBandwidthCounts  TOTAL={} ", total);

        if (lg.isDebugEnabled()) {
            lg.debug("NetworkStatsDaoImpl.getServiceBandwidthCounts  query retuned  ::{} ",
                    serviceBandwidthCountList.toString());
        }
        return serviceBandwidthCountList;
    }

    @Override
    public List<ServiceLatencyCount> getServiceLatencyCounts() {
        Logger lg = getLogger();

        // The constant from ConnectionNamedQueries is prepended, so it must define nc_latency
        // before this select reads from it. Counts are grouped by both latency group and
        // measurement status, so one latency group can appear once per status.
        String query = ConnectionNamedQueries.NC_LATENCY_VIEW
                + "select count(connectionid) latencycount, latencygroup, dmstatus \r\n" +
                "from nc_latency \r\n";
        query = query + "group by latencygroup, dmstatus ";
        lg.debug("NetworkStatsDaoImpl.getServiceLatencyCounts  executing query :: + {} ", query);

        List<ServiceLatencyCount> serviceLatencyCountList = new ArrayList<>();
        serviceLatencyCountList = getNamedJdbcTemplate().query(query, new HashMap<String, Object>(), serviceLatencyCountMapper);

        // log the sum of the latency statistics counters returned by the query
        int total = 0;
        // Integer.parseInt would throw NumberFormatException on a non-numeric count string; a SQL
        // count yields digits.
        for (ServiceLatencyCount latencyCount : serviceLatencyCountList)
          total += Integer.parseInt(latencyCount.getLatencyCount());
        lg.debug("getServiceLatencyCounts TOTAL={} ", total);
        if (lg.isDebugEnabled()) {
            lg.debug("NetworkStatsDaoImpl.getServiceLatencyCounts query retuned  ::{} ", serviceLatencyCountList.toString());
        }
        return serviceLatencyCountList;
    }

    @Override
    public List<Top5Connections> getTop5RecentServices() {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
        // The inner query ranks all active services (servicerate 1, connectionstate 9) by
        // receiveddate, newest first, with row_number, so ranks stay unique even when dates tie.
        // The outer query keeps ranks 1 to 5 and sorts them newest first. An operational state of
        // 0 or null is Up, 1 is Down and 2 is Degraded; any other value gives a null state. With
        // fewer than five active services, fewer rows come back.
        String query = " select *  from ( select so.connectionid, connectionname, receiveddate, "
                + " (case  nvl(cai.operationalstate,0) " + "    when 1 then 'Down' " + "    when 2 then 'Degraded' "
                + "    when 0 then'Up' "
                + "  End) as oprState, " + " row_number() OVER ( ORDER BY receiveddate desc ) rn " + " from serviceorder so "
                + " inner join networkconnection nc on (nc.connectionid = so.connectionid) "
                + " and nc.servicerate  in (1) and nc.connectionstate in (9) " + " left join connectionalarminfo cai on ( nc.connectionid = cai.connectionid) "
                + " order by receiveddate ) t " + " where t.rn between 1 and 5 " + " order by t.receiveddate desc ";

        if (lg.isDebugEnabled()) {
            lg.debug("NetworkStatsDaoImpl.getTop5RecentServices  executing query :: + {} ", query);
        }
        List<Top5Connections> top5ConnectionsList = new ArrayList<>();

        top5ConnectionsList = getNamedJdbcTemplate().query(query, new HashMap<String, Object>(), recentServicesListMapper);
        if (lg.isDebugEnabled()) {
            lg.debug("NetworkStatsDaoImpl.getTop5RecentServices query retuned  ::{} ", top5ConnectionsList.toString());
        }
        return top5ConnectionsList;
    }

    @Override
    public List<DiscrepancyCount> getDiscrepancyCounts() {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
        List<DiscrepancyCount> discrepancyCountList;

        // The view pairs each connection with its service orders and discrepancy types and keeps
        // distinct triples for rates other than 20 and 30, the listed order types and entity type
        // 2. Counting connectionid per type therefore counts a connection once per distinct
        // qualifying order. For example, a connection with two such orders and a ParameterMismatch
        // adds 2 to that type.
        String query =  "with discrepancy_view as ( \r\n" +
                "SELECT DISTINCT NC.CONNECTIONID, so.orderid, CD.discrepancytype \r\n" +
                "FROM NETWORKCONNECTION NC, SERVICEORDER SO, CONNDISCREPANCY CD \r\n" +
                "WHERE\r\n" +
                "nc.connectionid = so.connectionid\r\n" +
                "and\r\n" +
                "nc.connectionid = cd.connectionid\r\n" +
                "and \r\n" +
                "nc.connectionrate not in (20, 30) \r\n" +
                "and\r\n" +
                "so.ordertype in (1,2,5,6,7,9,10,15,35)\r\n" +
                "and\r\n" +
                "so.entitytype = 2\r\n" +
                ")\r\n" +
                "select count(connectionid) discrepancycount, \r\n" +
                "case when discrepancytype=1 then 'CrossConnectMismatch'\r\n" +
                "when discrepancytype=2 then 'ParameterMismatch' \r\n" +
                "when discrepancytype=3 then 'DownloadMismatch' \r\n" +
                "when discrepancytype=4 then 'ASAPAuditMismatch' \r\n" +
                "end\r\n" +
                "as discrepancytype \r\n" +
                "from discrepancy_view\r\n";
        // Grouping is on the view's numeric discrepancytype column, and the CASE in the select
        // list turns each group's code into its name.
        query = query + "group by discrepancytype";


        lg.debug("NetworkStatsDaoImpl.getDiscrepancyCounts  executing query :: + {} ", query);
        discrepancyCountList = new ArrayList<>();
        discrepancyCountList = getNamedJdbcTemplate().query(query, new HashMap<String, Object>(), discrepancyCountMapper);
        if (lg.isDebugEnabled()) {
            lg.debug("NetworkStatsDaoImpl.getDiscrepancyCounts query retuned  ::{} ", discrepancyCountList.toString());
        }
        return discrepancyCountList;
    }

    @Override
    public List<ProtectionStatisticsCount> getProtectionStatisticsCounts() {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        List<ProtectionStatisticsCount> protectionStatusCountList;

        // The CASE is checked top to bottom and the first match wins. A connection whose alarm
        // info state is 1 is FailedProtectionSwitch even when it runs on protection. One running
        // on protection with manual reversion, state 0 or null and alarm status 9 or null is
        // AwaitingManualReversion. Any other connection running on protection is
        // ReroutedConnections, and the rest are OtherProtectionStatus. 'unique' acts as distinct,
        // so duplicate joined rows collapse to one per connection and status.
        String query = "with protectionstatus_view as (\r\n" +
                "select unique nc.connectionid, nc.connectionname, \r\n" +
                "case when nvl(cai.operationalstate,0)=1 then 'FailedProtectionSwitch' \r\n" +
                "when pse.activeunit='Protection' and cp.sbnconnparam_reversionmode='Manual' and nvl(cai.operationalstate,0)=0 and nvl(cai.alarmstatus,9)=9 then 'AwaitingManualReversion'\r\n" +
                "when pse.activeunit='Protection' then 'ReroutedConnections'\r\n" +
                "else 'OtherProtectionStatus'\r\n" +
                "end \r\n" +
                "as protectionStatus\r\n" +
                "from networkconnection nc\r\n" +
                "left join otnpsedata pse on (nc.connectionid=pse.otnncid)\r\n" +
                "left join connectionalarminfo cai on (nc.connectionid = cai.connectionid)\r\n" +
                "left join cparams_view cp on (nc.connectionid = cp.connectionid)\r\n" +
                "where nc.connectionrate not in ( 20, 30 ) AND nc.displayprotectiontype IN (4,5,7,2,16,17,18,15,6,19,3,20,9)\r\n" +
                " AND NOT (NC.CONNECTIONRATE in ( 246,249,242,244,239,233,299,234,232,251,231,100) AND NC.PROTECTIONROLE > 0 AND NC.DISPLAYPROTECTIONTYPE = 4)\r\n" +
                " AND NOT (NC.CONNECTIONRATE in ( 250,248,245,243,240,238,236 ) AND NC.PROTECTIONTYPE != 11 AND NC.DISPLAYPROTECTIONTYPE = 9)\r\n" +
                " AND  nc.reservedby < 1 \r\n" +
                ")";
        // The view has already applied the filters: rates other than 20 and 30, the listed display
        // protection types, reservedby below 1, and two excluded combinations of rate with
        // protection role or type. This select only counts the view's rows per status.
        query = query + "select count(connectionid) protectionstatuscount, protectionstatus\r\n" +
                "from protectionstatus_view\r\n";
        query = query + "group by protectionstatus";
        lg.debug("NetworkStatsDaoImpl.getProtectionStatisticsCounts executing query :: + {} ", query);
        protectionStatusCountList = new ArrayList<>();
        protectionStatusCountList = getNamedJdbcTemplate().query(query, new HashMap<String, Object>(), protectionStatusCountMapper);
        return protectionStatusCountList;
    }

    @Override
    public List<ServiceCreationTimeStat> getServiceCreationTimeStatInfo() {
        List<ServiceCreationTimeStat> serviceCreationTimeStat = new ArrayList<>();

        // An aggregate with no group clause yields exactly one row even when nothing matches, so
        // the list holds a single item. With no matching service, min is SQL NULL and getString
        // returns null for the minimum creation time.
        String query = "select min(so.receiveddate) mincreationtime, max(so.receiveddate) maxcreationtime \r\n"
                + "from networkconnection nc\r\n"
                + "left join serviceorder so on (nc.connectionid=so.connectionid) \r\n"
                + "where servicerate=1 and nc.connectionstate = 9";
        serviceCreationTimeStat = getNamedJdbcTemplate().query(query, new HashMap<String, Object>(),
                new RowMapper<ServiceCreationTimeStat>() {
                    @Override
                    public ServiceCreationTimeStat mapRow(ResultSet rs, int rn) throws SQLException {
                        ServiceCreationTimeStat creationStat = new ServiceCreationTimeStat();
                        creationStat.setServiceType("service");
                        creationStat.setMinCreationTime(rs.getString("mincreationtime"));
                        // the max creation time is the current time in seconds
                        creationStat.setMaxCreationTime(Long.toString(System.currentTimeMillis() / 1000));
                        return creationStat;
                    }
                });

        return serviceCreationTimeStat;
    }

    /**
     * Returns the first time zone id for the given offset in minutes, or "UTC" if there is none.
     * The locale is not used.
     */
    String getTimeZone(String localeStr, String timezoneOffset) {

        String timeZone = "";
        // The offset is in minutes, while getAvailableIDs takes milliseconds, so an offset of -300
        // becomes -18,000,000 ms. ids[0] is the first zone with that raw offset in the order the
        // JDK lists them, and daylight saving plays no part in the match. A non-numeric offset
        // throws NumberFormatException, which is why getServiceHistogramCountData calls this only
        // after parseInt has succeeded.
        String[] ids = TimeZone.getAvailableIDs(Integer.parseInt(timezoneOffset) * 60 * 1000);
        if (ids != null && ids.length != 0) {
            timeZone = ids[0];
            return timeZone;
        } else {
            timeZone = "UTC";
            return timeZone;
        }
    }

    /**
     * Builds the ordered zero-count buckets for the range from..to, given as epoch seconds in
     * strings, in the given zone and granularity. It then sets the first bucket's start to from
     * and the last bucket's end to to, so the outer buckets cover only the requested part. The
     * result is a LinkedHashMap keyed by criteria string in chronological order. For a granularity
     * other than the five handled, the result is null.
     */
    Map<String, Object> generateZeroBucketsHistogramCount(String granularity, String from, String to, Locale locale,
            String timezone) {

        Map<String, Object> zeroBucketMap = null;

        // get timeStamps:

        long miliFrom = Long.parseLong(from) * 1000;
        // getInstance(locale) uses the default zone. Switching the zone afterwards keeps the
        // instant and recomputes the fields, so fromYear is the year of from in the requested
        // zone.
        Calendar calFrom = Calendar.getInstance(locale);
        calFrom.setTimeInMillis(miliFrom);
        
        TimeZone tz = TimeZone.getTimeZone(timezone);
        
        calFrom.setTimeZone(tz);
        int fromYear = calFrom.get(Calendar.YEAR);

        Calendar calTo = Calendar.getInstance(locale);
        long miliTo = Long.parseLong(to) * 1000;
        // calTo is cleared, given the zone, then given the instant; setTimeInMillis fixes the
        // instant, so toYear is likewise the year of to in the requested zone.
        calTo.clear();
        calTo.setTimeZone(tz);
        calTo.setTimeInMillis(miliTo);
        int toYear = calTo.get(Calendar.YEAR);
        // Only the year generator takes plain years. The other generators receive the calendars
        // and advance calFrom in place, so calFrom no longer holds from after the call.
        if (granularity.equals("year")) {
            zeroBucketMap = generateZeroBucketsHistogramCountYear(fromYear, toYear, locale, timezone);

        } else if (granularity.equals("month")) {
            zeroBucketMap = generateZeroBucketsHistogramCountMonth(calFrom, calTo, locale, timezone);
        } else if (granularity.equals("day")) {
            zeroBucketMap = generateZeroBucketsHistogramCountDay(calFrom, calTo, locale, timezone);

        } else if (granularity.equals("hour")) {
            zeroBucketMap = generateZeroBucketsHistogramCountHour(calFrom, calTo, locale, timezone);
        } else if (granularity.equals("week")) {
            zeroBucketMap = generateZeroBucketsHistogramCountWeek(calFrom, calTo, locale, timezone);
        }
        
        // adjust start and end of the zero-buckets.
        if(zeroBucketMap != null && zeroBucketMap.size()>0) {
            // adjust the first element
            ServiceHistogramCount firstElement = (ServiceHistogramCount) zeroBucketMap.entrySet().iterator().next()
                    .getValue();
            firstElement.setStartTimeStampInSeconds(from);           
            // adjust the last element
            // retrieve the list of keys of the map
            Object[] keyArray = zeroBucketMap.keySet().toArray(); 
            ServiceHistogramCount lastElement = (ServiceHistogramCount) zeroBucketMap.get(keyArray[zeroBucketMap.size() - 1]);
            // Every granularity reaches one of these assignments, because a value can fail only
            // the test that names it; 'week' fails the first test and passes the second. So
            // whenever there is a bucket, the last one ends at to.
            if (!granularity.equals("week")) {
                lastElement.setEndTimeStampInSeconds(to);
            }
            else if (!granularity.equals("hour")) {
                lastElement.setEndTimeStampInSeconds(to);
            }
            else if (!granularity.equals("day")) {
                lastElement.setEndTimeStampInSeconds(to);
            }
            else if (!granularity.equals("month")) {
                lastElement.setEndTimeStampInSeconds(to);
            }
            else if (!granularity.equals("year")) {
                lastElement.setEndTimeStampInSeconds(to);
            }
        }
        
        return zeroBucketMap;
    }

    /**
     * Creates one zero bucket per ISO week by stepping from fromCal in whole weeks while it is not
     * after toCal. fromCal is the same object as tmp, so its week settings and its date change for
     * the caller. Keys pair the calendar year with the ISO week number, the same two values that
     * the query's year_ and week_ columns carry. Each bucket spans seven days from its Monday
     * midnight, which is found through a fresh calendar in the target zone.
     */
    Map<String, Object> generateZeroBucketsHistogramCountWeek(Calendar fromCal, Calendar toCal, Locale locale,
            String timezone) {

        Map<String, Object> histogramCountListMap = new LinkedHashMap<>();

        Calendar tmp = fromCal;
        tmp.setFirstDayOfWeek(Calendar.MONDAY);
        tmp.setMinimalDaysInFirstWeek(4);
        // Each step adds a week to the current instant, not to the week's Monday, so the weekday
        // and time of from are kept; the loop stops once that instant passes toCal.
        while (tmp.compareTo(toCal) <= 0) {
            String year = Integer.toString(tmp.get(Calendar.YEAR));
            String week = Integer.toString(tmp.get(Calendar.WEEK_OF_YEAR));
            ServiceHistogramCount histogramCount = createZeroCountHistogram("week", "service");
            histogramCount.setHistogramCriteria(year + "|" + week);
            Calendar cal = Calendar.getInstance(locale);
            TimeZone tz = TimeZone.getTimeZone(timezone);
            cal.setTimeZone(tz);
            cal.setFirstDayOfWeek(Calendar.MONDAY);
            cal.setMinimalDaysInFirstWeek(4);
            cal.set(Calendar.YEAR, tmp.get(Calendar.YEAR));
            cal.set(Calendar.WEEK_OF_YEAR, tmp.get(Calendar.WEEK_OF_YEAR));
            // As in updateStartEndTimeStampInSeconds, day 2 is Monday, and the date is resolved
            // only by the get calls below, after all the settings are in place.
            cal.set(Calendar.DAY_OF_WEEK, 2);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);

            getLogger().debug("Week={}Day={}|{}|{}", week, year, month, day);
            long startAt = getStartTimeStampsInSecondsOfDay(year, Integer.toString(month), Integer.toString(day), "00",
                    locale, timezone);

            histogramCount.setStartTimeStampInSeconds(Long.toString(startAt));
            histogramCount.setEndTimeStampInSeconds(Long.toString(startAt + SECONDS_PER_DAY * 7 - 1));
            getLogger().debug("histogramCount {} ", histogramCount);
            // The LinkedHashMap keeps insertion order, so the first and last buckets can be found
            // later and the output stays chronological.
            histogramCountListMap.put(histogramCount.getHistogramCriteria(), histogramCount);

            tmp.add(Calendar.WEEK_OF_YEAR, 1);
        }
        return histogramCountListMap;
    }

    /**
     * Creates one zero bucket per calendar day, from the day containing from through the day
     * containing to. Keys are year|month|day without zero padding, and each bucket runs from that
     * day's midnight to its last second.
     */
    Map<String, Object> generateZeroBucketsHistogramCountDay(Calendar fromCal, Calendar toCal, Locale locale,
            String timezone) {

        Map<String, Object> histogramCountListMap = new LinkedHashMap<>();

        Calendar tmp = fromCal;
        // Truncating to midnight makes the loop include the day of to even when to's time of day
        // is earlier than from's. For example, from at 18:00 and to two days later at 06:00 still
        // yields three buckets.
        tmp.set(Calendar.HOUR_OF_DAY, 0);
        tmp.set(Calendar.MINUTE, 0);
        tmp.set(Calendar.SECOND, 0);
        tmp.set(Calendar.MILLISECOND, 0);
        // Steps one calendar day at a time from the start of from's day; fromCal is modified in place.
        while (tmp.compareTo(toCal) <= 0) {
            String year = Integer.toString(tmp.get(Calendar.YEAR));
            String month = Integer.toString(tmp.get(Calendar.MONTH) + 1);
            String day = Integer.toString(tmp.get(Calendar.DATE));

            ServiceHistogramCount histogramCount = createZeroCountHistogram("day", "service");

            histogramCount.setHistogramCriteria(year + "|" + month + "|" + day);

            long startAt = getStartTimeStampsInSecondsOfDay(year, month, day, "00", locale, timezone);

            histogramCount.setStartTimeStampInSeconds(Long.toString(startAt));
            histogramCount.setEndTimeStampInSeconds(Long.toString(startAt + SECONDS_PER_DAY - 1));

            histogramCountListMap.put(histogramCount.getHistogramCriteria(), histogramCount);
            tmp.add(Calendar.DAY_OF_MONTH, 1);
        }
        return histogramCountListMap;
    }

    /**
     * Creates one zero bucket per hour, from the hour containing from to the hour containing to,
     * keyed year|month|day|hour with the hour from 0 to 23. fromCal is truncated and advanced in
     * place.
     */
    Map<String, Object> generateZeroBucketsHistogramCountHour(Calendar fromCal, Calendar toCal, Locale locale,
            String timezone) {

        Map<String, Object> histogramCountListMap = new LinkedHashMap<>();

        Calendar tmp = fromCal;
        // Dropping minutes, seconds and milliseconds aligns tmp to the start of the hour, so a to
        // at minute 59 of an hour still gets that hour's bucket.
        tmp.set(Calendar.MINUTE, 0);
        tmp.set(Calendar.SECOND, 0);
        tmp.set(Calendar.MILLISECOND, 0);
        while (tmp.compareTo(toCal) <= 0) {
            String year = Integer.toString(tmp.get(Calendar.YEAR));
            String month = Integer.toString(tmp.get(Calendar.MONTH) + 1);
            String day = Integer.toString(tmp.get(Calendar.DATE));
            String hour = Integer.toString(tmp.get(Calendar.HOUR_OF_DAY));

            ServiceHistogramCount histogramCount = createZeroCountHistogram("hour", "service");

            histogramCount.setHistogramCriteria(year + "|" + month + "|" + day + "|" + hour);

            long startAt = getStartTimeStampsInSecondsOfDay(year, month, day, hour, locale, timezone);

            histogramCount.setStartTimeStampInSeconds(Long.toString(startAt));
            histogramCount.setEndTimeStampInSeconds(Long.toString(startAt + SECONDS_PER_HOUR - 1));

            histogramCountListMap.put(histogramCount.getHistogramCriteria(), histogramCount);
            // With add, HOUR and HOUR_OF_DAY both move the instant by one hour. When the clocks
            // change, an hour label can repeat, and a repeated label overwrites the same map key.
            tmp.add(Calendar.HOUR, 1);
        }
        return histogramCountListMap;
    }

    /**
     * Creates one zero bucket per month, from the month of from to the month of to, keyed
     * year|month. Each bucket runs from midnight on day 1 to the last second of the month's last
     * day, and the month length comes from YearMonth.
     */
    Map<String, Object> generateZeroBucketsHistogramCountMonth(Calendar fromCal, Calendar toCal, Locale locale,
            String timezone) {

        Map<String, Object> histogramCountListMap = new LinkedHashMap<>();

        Calendar tmp = fromCal;
        // Truncating to midnight on day 1 also means the month of to is always included, since its
        // first instant is not after to.
        tmp.set(Calendar.DAY_OF_MONTH, 1);
        tmp.set(Calendar.HOUR_OF_DAY, 0);
        tmp.set(Calendar.MINUTE, 0);
        tmp.set(Calendar.SECOND, 0);
        tmp.set(Calendar.MILLISECOND, 0);
        // Steps by one month from the first day of from's month, so each month is visited once;
        // fromCal is modified in place.
        while (tmp.compareTo(toCal) <= 0) {
            String year = Integer.toString(tmp.get(Calendar.YEAR));
            String month = Integer.toString(tmp.get(Calendar.MONTH) + 1);

            ServiceHistogramCount histogramCount = createZeroCountHistogram("month", "service");

            histogramCount.setHistogramCriteria(year + "|" + month);
            long startAt = getStartTimeStampsInSecondsOfDay(year, month, "1", "00", locale, timezone);
            histogramCount.setStartTimeStampInSeconds(Long.toString(startAt));

            // YearMonth takes a one-based month, so the zero-based Calendar value is raised by
            // one.
            YearMonth ym = YearMonth.of(tmp.get(Calendar.YEAR), tmp.get(Calendar.MONTH) + 1);
            LocalDate lastDay = ym.atEndOfMonth();
            long endAt = getStartTimeStampsInSecondsOfDay(year, month, Integer.toString(lastDay.getDayOfMonth()), "00",
                    locale, timezone) + SECONDS_PER_DAY - 1;
            histogramCount.setEndTimeStampInSeconds(Long.toString(endAt));

            histogramCountListMap.put(histogramCount.getHistogramCriteria(), histogramCount);
            tmp.add(Calendar.MONTH, 1);

        }
        return histogramCountListMap;
    }

    // help to create and initialize ServiceHistogramCount instance:
    ServiceHistogramCount createZeroCountHistogram(String granularity, String serviceType) {
        // The count is the string 0, so empty buckets carry their count in the same string form
        // that the row mappers store.
        ServiceHistogramCount histogramCount = new ServiceHistogramCount();
        histogramCount.setGranularity(granularity);
        histogramCount.setHistogramCount("0");
        histogramCount.setServiceType(serviceType);
        return histogramCount;
    }

    /**
     * Creates one zero bucket per year from fromYear to toYear inclusive, keyed by the year alone;
     * if fromYear is after toYear, the map is empty.
     */
    Map<String, Object> generateZeroBucketsHistogramCountYear(int fromYear, int toYear, Locale locale,
            String timezone) {
        Map<String, Object> histogramCountListMap = new LinkedHashMap<>();

        for (int y = fromYear; y <= toYear; y++) {
            ServiceHistogramCount histogramCount = createZeroCountHistogram("year", "service");
            histogramCount.setHistogramCriteria(Integer.toString(y));
            long startAt = getStartTimeStampsInSecondsOfDay(Integer.toString(y), "1", "1", "00", locale, timezone);
            histogramCount.setStartTimeStampInSeconds(Long.toString(startAt));
            long endAt = getStartTimeStampsInSecondsOfDay(Integer.toString(y), "12", "31", "00", locale, timezone)
                    + SECONDS_PER_DAY - 1;
            histogramCount.setEndTimeStampInSeconds(Long.toString(endAt));
            histogramCountListMap.put(histogramCount.getHistogramCriteria(), histogramCount);
        }
        return histogramCountListMap;
    }

    /**
     * Counts active services (servicerate 1, connectionstate 9) whose creationtime lies between
     * from and to, both inclusive, per time bucket in the caller's zone. It returns every bucket
     * in the range in chronological order, empty ones with count 0, followed by a TOTAL entry. The
     * timezone argument is either a minute offset, which is turned into a zone id, or a zone id
     * used as is. Query rows replace the matching zero buckets by criteria key, and the first and
     * last buckets are then clipped to from and to. For an unhandled granularity, no query runs
     * and an error is logged.
     */
    @Override
    public List<ServiceHistogramCount> getServiceHistogramCountData(String granularity, String from, String to,
            String locale, String timezone) {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
        lg.debug("timezoneOffset = {} ", timezone);
        
        // the timezone is either an offset in minutes or a time zone id
        boolean isOffset = true;
        // parseInt serves only as a test; any non-numeric value, such as a zone id, switches to
        // the zone-id branch.
        try { Integer.parseInt(timezone); }
        catch(NumberFormatException exp) {
            lg.warn("timezone = {} ", timezone);
            isOffset = false;
        }
                
        String tz = "";
        if (isOffset) {
            tz = getTimeZone(locale, timezone);
        } else {
            tz = timezone;
        }

        if (lg.isDebugEnabled()) {
            lg.debug("timeZone = {}} from {}} to {}", tz, from, to);
        }

        // seconds_to_date_tz is a database function applied to each creationtime with the resolved
        // zone :tz. Each part is extracted from its result, so the buckets are formed in the
        // caller's zone. 'IW' gives the ISO week number as text. from and to are bound into the
        // between, so both ends are inclusive.
        String query = "with so_histogram_view as (\r\n" +
                "select extract(month from cast(seconds_to_date_tz(nc.creationtime, '0:00', :tz) as timestamp ) ) as month_, \r\n" +
                "extract(year from cast(seconds_to_date_tz(nc.creationtime, '0:00', :tz) as timestamp) ) as year_, \r\n" +
                "extract(day from cast(seconds_to_date_tz(nc.creationtime,'0:00', :tz) as timestamp) ) as day_, \r\n" +
                "extract(hour from cast(seconds_to_date_tz(nc.creationtime, '0:00', :tz) AS TIMESTAMP) ) as hour_,\r\n" +
                "to_char(cast(seconds_to_date_tz(nc.creationtime, '0:00', :tz) as timestamp) , 'IW') as week_,\r\n" +
                "nc.creationtime, nc.connectionid\r\n" +
                "from networkconnection nc\r\n" +
                "where servicerate=1 and nc.connectionstate = 9\r\n" +
                " and nc.creationtime between :fromValue and :toValue\r\n" +
                ")\r\n";

        // set the mapping of named parameter variables to actual parameter objects
        Map<String, Object> paramNamesMap = new HashMap<>();
        paramNamesMap.put("tz", tz);
        paramNamesMap.put("fromValue", from);
        paramNamesMap.put("toValue", to);

        // These bindings supply :tz, :fromValue and :toValue to the query of every granularity.
        MapSqlParameterSource paramsMap = new MapSqlParameterSource();
        paramsMap.addValue("tz", tz).addValue("fromValue", from).addValue("toValue", to);

        List<ServiceHistogramCount> serviceHistogramCounts = new ArrayList<>();

        // Each branch appends the same count with a different grouping and order, and uses the
        // mapper that reads exactly the columns it selects; rows come back in chronological order.
        if (granularity.equals("hour")) {
            query = query + "select count(connectionid) histogramcount, hour_, day_, month_, year_\r\n"
                    + "from so_histogram_view\r\n";
            query = query + "group by hour_, day_, month_, year_\r\n";
            query = query + "order by year_, month_, day_, hour_\r\n";
            serviceHistogramCounts = getNamedJdbcTemplate().query(query, paramsMap, serviceHistogramHourCountMappper);
        }
        else if (granularity.equals("day")) {
            query = query + "select count(connectionid) histogramcount,  day_, month_, year_\r\n"
                    + "from so_histogram_view\r\n";
            query = query + "group by day_, month_, year_\r\n";
            query = query + "order by year_, month_, day_\r\n";
            serviceHistogramCounts = getNamedJdbcTemplate().query(query, paramsMap, serviceHistogramDayCountMappper);

        }
        else if (granularity.equals("month")) {
            query = query + "select count(connectionid) histogramcount,  month_, year_\r\n" + "from so_histogram_view\r\n";
            query = query + "group by month_, year_\r\n";
            query = query + "order by year_, month_\r\n";
            serviceHistogramCounts = getNamedJdbcTemplate().query(query, paramsMap, serviceHistogramMonthCountMappper);

        }
        else if (granularity.equals("year")) {
            query = query + "select count(connectionid) histogramcount,  year_\r\n" + "from so_histogram_view\r\n";
            query = query + "group by year_\r\n";
            query = query + "order by year_\r\n";
            serviceHistogramCounts = getNamedJdbcTemplate().query(query, paramsMap, serviceHistogramYearCountMappper);
        }
        else if (granularity.equals("week")) {
            query = query + "select count(connectionid) histogramcount,  week_, year_\r\n" + "from so_histogram_view\r\n";
            // Grouping by year_ and week_ pairs the calendar year with the ISO week, matching the
            // keys made in generateZeroBucketsHistogramCountWeek.
            query = query + "group by year_, week_\r\n";
            query = query + "order by year_, week_\r\n";
            serviceHistogramCounts = getNamedJdbcTemplate().query(query, paramsMap, serviceHistogramWeekCountMappper);

        }
        else {
            lg.error("NetworkStatsDaoImpl.getServiceHistogramCountData with invalid granularity!");
        }
        lg.debug("NetworkStatsDaoImpl.getServiceHistogramCountData query :: + {} ", query);
        lg.debug("NetworkStatsDaoImpl.getServiceHistogramCountData result :: + {} ", serviceHistogramCounts.size());
        // The TOTAL entry is built now and appended last, after all the buckets.
        ServiceHistogramCount totalCount = new ServiceHistogramCount();
        totalCount.setHistogramCriteria("TOTAL");
        totalCount.setServiceType("service");
        totalCount.setGranularity(granularity);
        
        int totalNum = 0;

        // The locale string is used as a language code to build the Locale passed to the calendar
        // helpers.
        Locale localeLocale = new Locale(locale);
        
        // The cast holds because every handled granularity builds a LinkedHashMap, and its
        // insertion order is what keeps the returned buckets chronological.
        @SuppressWarnings("unchecked")
        LinkedHashMap<String, Object> zeroBucketMap = (LinkedHashMap<String, Object>) 
                generateZeroBucketsHistogramCount( granularity,from,  to, 
                localeLocale, tz);
        
        lg.debug("NetworkStatsDaoImpl.zeroBucketMap + {} ", zeroBucketMap.size());
        
        for (ServiceHistogramCount serviceHistogram : serviceHistogramCounts) {
            // Every returned row adds to the total, including a row whose key has no zero bucket.
            totalNum = totalNum + Integer.valueOf(serviceHistogram.getHistogramCount());
            // The granularity must be set before updateStartEndTimeStampInSeconds, which branches
            // on it.
            serviceHistogram.setGranularity(granularity);
            serviceHistogram.setServiceType("service");
            updateStartEndTimeStampInSeconds(serviceHistogram, localeLocale, tz);
            
            // replace the zero-entry with non-zero:
            ServiceHistogramCount replacedEntry = 
                    (ServiceHistogramCount) zeroBucketMap.replace(serviceHistogram.getHistogramCriteria(), serviceHistogram);
            // Map.replace overwrites only an existing key and returns null otherwise. So a row
            // outside the generated buckets is left out of the output and only logged, while a
            // replaced key keeps its position in the LinkedHashMap.
            if(replacedEntry==null && lg.isErrorEnabled())
                lg.error("Not found zero bucket! {}", serviceHistogram.toString());
            
        }
        // the filled entries are still held by the zeroBucketMap
        serviceHistogramCounts.clear();
        
        
        // adjust start and end of the zero-buckets after the buckets are filled:

        if(zeroBucketMap.size()>0) {
            // adjust the first element
            ServiceHistogramCount firstElement = (ServiceHistogramCount) zeroBucketMap.entrySet().iterator().next()
                    .getValue();
            // Clipping is repeated because the rows put into the map carry full bucket bounds from
            // updateStartEndTimeStampInSeconds, which override the clip made when the zero buckets
            // were generated. For example, a from in the middle of a day in a day histogram gives
            // a first bucket that starts at from, not at midnight.
            firstElement.setStartTimeStampInSeconds(from);  
      
            // adjust the last element, retrieve the list of keys of the map
            Object[] keyArray = zeroBucketMap.keySet().toArray(); 
            ServiceHistogramCount lastElement = (ServiceHistogramCount) zeroBucketMap.get(keyArray[zeroBucketMap.size() - 1]);
            // As in generateZeroBucketsHistogramCount, every granularity reaches an assignment, so
            // the last bucket always ends at to.
            if (!granularity.equals("week")) {
                lastElement.setEndTimeStampInSeconds(to);
            }
            else if (!granularity.equals("hour")) {
                lastElement.setEndTimeStampInSeconds(to);
            }
            else if (!granularity.equals("day")) {
                lastElement.setEndTimeStampInSeconds(to);
            }
            else if (!granularity.equals("month")) {
                lastElement.setEndTimeStampInSeconds(to);
            }
            else if (!granularity.equals("year")) {
                lastElement.setEndTimeStampInSeconds(to);
            }
        }

        // Copies the buckets in map order into the list that was just cleared, and that list is
        // then reused as the result.
        List<Object> historgramBucketWithZeros = zeroBucketMap.values().stream()
                .collect(Collectors.toList());
        
        for(Object histogram: historgramBucketWithZeros) {
            serviceHistogramCounts.add((ServiceHistogramCount) histogram);
        }
        
        totalCount.setHistogramCount(Integer.toString(totalNum));
        // The TOTAL entry is always last, so a caller reading the buckets must stop before it.
        serviceHistogramCounts.add(totalCount);

        return serviceHistogramCounts;
    }

    @Override
    public List<Top5MostBWUsedLinks> getTop5BwUtilLinks() {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        // Ranks the links that join a topological link, a positive link utilization of object type
        // 1 and an active network connection of rate 30. The ranking is by utilization, highest
        // first, with userlabel breaking ties, and the first five are kept. deftime is turned into
        // epoch seconds: subtracting the epoch date gives days, which are multiplied by 86,400 and
        // rounded. Here an operational state of 0 or null maps to Down, 1 to Up and 2 to Degraded.
        String query = " select connectid, userlabel, deftime, utilizationratio, oprState, rn " +
                " from ( select ac.connectid, ac.userlabel,  " +
                        "round((ac.deftime - date '1970-01-01')*24*60*60) deftime,  " +
                        "(case  nvl(ac.operationalstate,0) " +
                            "    when 0 then 'Down' " +
                            "    when 1 then 'Up' " +
                            "    when 2 then 'Degraded' " +
                            "  End) as oprState,  " +
                        "lu.utilizationratio," +
                        "row_number() OVER ( ORDER BY lu.utilizationratio desc, ac.userlabel ) rn " +
                        " from ason_connec ac " +
                        " inner join topologicallink tl on (tl.nprtlid = ac.connectid) " +
                        " inner join link_utilization lu on (lu.objectid = ac.connectid " +
                          " and lu.objecttype = 1" +
                          " and lu.utilizationratio is not null and lu.utilizationratio > 0 ) " +
                        " inner join networkconnection nc on ( nc.connectionid = tl.ncid" +
                          " and nc.connectionrate = 30 and connectionstate = 9 ) " +
                        " order by lu.utilizationratio desc " +
                       " ) t " +
                " where t.rn between 1 and 5 " +
                " order by t.utilizationratio desc, t.userlabel ";

        lg.debug("NetworkStatsDaoImpl.getTop5BwUtilLinks  executing query :: + {} ", query);
        List<Top5MostBWUsedLinks> top5BwUtilLinksList = new ArrayList<>();

        top5BwUtilLinksList = getNamedJdbcTemplate().query(query, new HashMap<String, Object>(),
                                            top5BwUtilLinkListMapper);
        if (lg.isDebugEnabled()) {
            lg.debug("NetworkStatsDaoImpl.getTop5BwUtilLinks query retuned  ::{} ", top5BwUtilLinksList.toString());
        }
        return top5BwUtilLinksList;
    }

    /**
     * Returns the services with the given ids, ranked in the order of the given ids.
     *
     * @param connIds the ids of the unhealthy services
     * @return List<Top5Connections>
     */
    @Override
    public List<Top5Connections> getTop5UnhealthyServices(List<Long> connIds) {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }

        // Selects every service order of an active connection whose id is in the given list;
        // Spring's named template expands the :connids collection into one placeholder per
        // element.
        String query = " select so.connectionid, connectionname, receiveddate, " + " (case  nvl(cai.operationalstate,0) "
                + "    when 1 then 'Down' " + "    when 2 then 'Degraded' " + "    when 0 then'Up' "
                + "  End) as oprState " + " from serviceorder so "
                + " inner join networkconnection nc on (nc.connectionid = so.connectionid) "
                + " and nc.connectionstate in (9) "
                + " and nc.connectionid in (:connids) "
                + " left join connectionalarminfo cai on ( nc.connectionid = cai.connectionid ) "
                + " order by receiveddate";


        // the list to return:
        List<Top5Connections> top5UnhealthyRankedL = new LinkedList<>();

        Map<String, Object> pmap = new HashMap<>();
        pmap.put("connids", connIds);

        lg.debug("NetworkStatsDaoImpl.getTop5UnhealthyServices  executing query :: + {} ", query);
        List<Top5Connections> top5UnhealthyServicesList = new ArrayList<>();
        top5UnhealthyServicesList = getNamedJdbcTemplate().query(query, pmap,
                top5UnhealthyServicesListMapper);
        // rank the results in the order of connIds
        int i = 0;
        // Ranks the rows in the caller's order: for each id in connIds, every matching row is
        // appended and numbered consecutively. With connIds 7, 3, 9 and rows for 3 and 9 only, 3
        // gets rank 1 and 9 gets rank 2. A connection with two service orders takes two
        // consecutive ranks, and the list is not cut to five.
        for (long connId :connIds) {
            for (Top5Connections tc : top5UnhealthyServicesList) {
                if (connId == tc.getConnId()) {
                    tc.setSequenceNumber(i + 1);
                    top5UnhealthyRankedL.add(tc);
                    i++; // only found services are ranked
                }
            }
        }

        if (lg.isDebugEnabled()) {
            lg.debug("NetworkStatsDaoImpl.getTop5UnhealthyServices query retuned  ::{} ", top5UnhealthyRankedL.toString());
        }
        return top5UnhealthyRankedL;
    }

    /**
     * Temporary method to get connection ids through the top_temp_num table.
     *
     * @return List<Long>
     */
    @Override
    public List<Long> getTemporaryList() {
        // A HashSet's iteration order is unspecified, so the seven ids are inserted in no fixed
        // numeric order.
        Set<Long> ncIdSet = new HashSet<>();

        // ids shifted by the number of invocations
        Long x = invocationCntr;
        ncIdSet.add(1010L + x);
        ncIdSet.add(2020L + x);
        ncIdSet.add(3030L + x);
        ncIdSet.add(4040L + x);
        ncIdSet.add(5050L + x);
        ncIdSet.add(6060L + x);
        ncIdSet.add(7070L + x);

        // Insert the ids into the temporary table, read them back and empty the table.
        List<Long> idArr = new ArrayList<>();
        String[] strArr = new String[ncIdSet.size()];
        Iterator<Long> iter = ncIdSet.iterator();
        String insertStr = "insert into top_temp_num(id) values(?) ";
        int i = 0;
        while (iter.hasNext()) {
            Long id = iter.next();
            idArr.add(id);
            strArr[i++] = "insert into top_temp_num(id) values(" + id + ")";
        }

        // The plain JdbcTemplate behind the named template serves the positional batch insert, the
        // parameterless select and the execute call below.
        JdbcTemplate template = (JdbcTemplate) this.getNamedJdbcTemplate().getJdbcOperations();
        
        // One batch binds each id from idArr into the single positional placeholder. getBatchSize
        // tells Spring how many times to call setValues, with i running from 0 to the size minus
        // one.
        template.batchUpdate(insertStr, new BatchPreparedStatementSetter() {
            @Override
            public int getBatchSize() {
                return idArr.size();
            }

            @Override
            public void setValues(PreparedStatement ps, int i) throws SQLException {
                ps.setLong(1, idArr.get(i));
            }
        });

        // The select has no order clause, so the database decides the returned order, and any rows
        // already in the table are returned as well.
        List<Long> idlist = ((JdbcTemplate) this.getNamedJdbcTemplate().getJdbcOperations())
                .query("select id from top_temp_num ", new RowMapper<Long>() {
                    @Override
                    public Long mapRow(ResultSet rs, int rn) throws SQLException {
                        return rs.getLong(1);
                    }
                });

        ((JdbcTemplate) this.getNamedJdbcTemplate().getJdbcOperations()).execute("truncate table top_temp_num ");

        // The counter advances only after the table has been emptied; if any earlier step throws,
        // it stays unchanged and the next call reuses the same ids.
        invocationCntr++;
        return idlist;
    }

    private RowMapper<NMLAlarmCount> alarmCountMapper = new RowMapper<NMLAlarmCount>() {

        @Override
        public NMLAlarmCount mapRow(ResultSet rs, int rowNum) throws SQLException {
            // The three window counts come from the alarm summary query: one per object type, one
            // per type and severity, and one per type and probable cause.
            NMLAlarmCount data = new NMLAlarmCount();
            data.setCountByObjType(rs.getLong("countbyctype"));
            data.setCountBySeverity(rs.getLong("countbyseverity"));
            data.setCountByProbCause(rs.getLong("countbyprobcause"));
            data.setObjectType(rs.getString("ctype"));
            data.setProbCauseNum(rs.getInt("probcause"));
            data.setSeverityNum(rs.getInt("severity"));

            return data;
        }
    };

    @Override
    public List<NMLAlarmCount> getNMLAlarmsCount() {

        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
        List<NMLAlarmCount> dataList = new ArrayList<>();
        // Two sources are combined. The first holds alarm rows for network connections with rates
        // other than 20 and 30 and objtype 1 or 2, classed as Service, LOPC or Trail. The second
        // holds every implemented topological link from npr_tl_view, classed as PhysicalLink and
        // kept even without an alarm through the left join and nvl defaults. A missing probable
        // cause becomes 0 and a missing severity -1. The window counts are computed per class,
        // then distinct leaves one row per class, cause and severity. The order is PhysicalLink,
        // Service, LogicalLink, Trail, then others.
        String query = "select distinct ctype,probcause,severity, \n count(*) over (partition by ctype,probcause) countbyprobcause, \n count(*) over (partition by ctype,severity) countbyseverity,  \n count(*) over (partition by ctype) countbyctype  \n from ( select objid, nvl(probcause,0) probcause, nvl(severity,-1) severity,  \n     case \n      when connectionrate=20 then 'PhysicalLink' \n      when connectionrate=30 then 'PhysicalLink' \n      when serviceconnection=1 then 'Service' \n      when connectiontype=3 then 'LOPC' \n      else 'Trail' \n      end ctype \n  from pathal  \n  right join  networkconnection on (objid=connectionid) and reservedby < 1 \n  where  \n  connectionrate not in (20,30)  \n  and objtype in (1,2)  \n  union all \n  select tl.tlname objid, nvl(np.probcause,0) probcause, nvl(np.severity,-1) severity, \n  'PhysicalLink' ctype \n  from  \n  npr_tl_view tl  left join pathal np on (tl.tlname=np.objid) \n  where (nvl(np.objtype,3)=3 OR nvl(np.objtype,11)=11)  \n  and tl.implst=1  \n  ) alarmedconnections \n  order by \n  case \n  when ctype='PhysicalLink' then 1 \n  when ctype='Service' then 2 \n  when ctype='LogicalLink' then 3 \n  when ctype='Trail' then 4 \n  else 5 \n  end ";
        // The field from AbstractJdbcDao is used directly. The cast to Map selects that overload
        // of query, since a bare null would fit both the map overload and the parameter-source
        // overload.
        dataList = namedJdbcTemplate.query(query, (Map<String, ?>) null, alarmCountMapper);
        return dataList;
    }

    @Override
    public List<ReservedConnectionStateCount> getReservedConnectionStateCounts() {
        Logger lg = LogHolder.getDbLogger();
        if (lg == null) {
            lg = LoggerFactory.getLogger(this.getClass());
        }
        List<ReservedConnectionStateCount> ncStateCountList;
        // The SQL is looked up by name, so the named-query mechanism must already be set, and
        // ReservedStateCountMapper fixes the column labels the query must return.
        String query = getNamed().getNamedQuery("getReservedNCStateCounts", null);
        lg.debug("NetworkStatsDaoImpl.getReservedConnectionStateCounts  executing query :: + {} ", query);

        ncStateCountList = getNamedJdbcTemplate().query(query, new HashMap<String, Object>(), ReservedStateCountMapper);
        if (lg.isDebugEnabled()) {
            lg.debug("NetworkStatsDaoImpl.getReservedConnectionStateCounts  query retuned  ::{} ", ncStateCountList.toString());
        }
        return ncStateCountList;
    }
}
