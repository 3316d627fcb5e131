/*
 * Reads attribute-change rows from OBJECT_HISTORY through the tsdbJdbcTemplate and turns them into
 * ObjectHistoryDTO lists. Both public queries take the same path: reject a null or non-positive
 * id, translate the UI object type through a fixed map, build the SQL text in a static builder,
 * run it with the shared row mapper, and return an empty list when the query fails. Network
 * connections are matched by associated object id rather than by object id. init runs once after
 * injection and stops bean creation when the Pinot driver class cannot be found.
 */
package com.nokia.wsnoc.objecthistory.dao.impl;

import com.nokia.wsnoc.objecthistory.ObjectHistoryDTO;
import com.nokia.wsnoc.objecthistory.dao.ObjectHistoryDao;

import jakarta.annotation.PostConstruct;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Instant;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
@Qualifier("otnObjectHistoryDao")
public class ObjectHistoryDaoImpl implements ObjectHistoryDao {

    private static final Logger logger = LoggerFactory.getLogger(ObjectHistoryDaoImpl.class);

    private static final String NETWORKCONNECTION = "networkconnection";
    private static final String INVARIANTCONNID = "invariantconnid";

    // SQL query fragments
    private static final String BASE_SELECT = "SELECT ATTR_NAME, ATTR_VALUE_OLD, ATTR_VALUE_NEW, USER_NAME, TRANSACTION_TIME FROM OBJECT_HISTORY";
    /**
     * Opens a subquery on ASSOCIATED_OBJECT_ID. The caller appends the id and then
     * INVARIANT_FILTER, whose leading ')' closes the subquery and drops invariantconnid rows.
     */
    private static final String NETWORKCONN_WHERE_CLAUSE = " AND OBJECT_ID IN (SELECT DISTINCT OBJECT_ID FROM OBJECT_HISTORY WHERE OBJECT_TYPE='networkconnection' AND ASSOCIATED_OBJECT_ID = ";
    private static final String INVARIANT_FILTER = ") AND ATTR_NAME != 'invariantconnid'";
    private static final String ORDER_BY_DESC = " ORDER BY TRANSACTION_TIME DESC";
    /**
     * Ascending order with LIMIT 1 keeps only the earliest row, so the oldest-record query yields
     * at most one element.
     */
    private static final String ORDER_BY_ASC_LIMIT = " ORDER BY TRANSACTION_TIME ASC LIMIT 1";

    @Autowired
    @Qualifier("tsdbJdbcTemplate")
    private JdbcTemplate jdbcTemplate;

    // Unmodifiable mapping from UI object types to DB object types
    private static final Map<String, String> UI_OBJECT_TO_DB_OBJECT_TYPE_MAPPER = Map.of(
            "networkconn", "networkconnection",
            "physconn", "physicalconnection",
            "ne", "networkelement",
            "shelf", "shelf",
            "slot", "slot",
            "port", "port"
    );

    // Shared row mapper
    private static final RowMapper<ObjectHistoryDTO> ROW_MAPPER = ObjectHistoryDaoImpl::mapRow;

    @PostConstruct
    public void init() {
        // Load the Pinot JDBC driver class
        try {
            // Class.forName loads and initializes the driver class. Throwing from this
            // @PostConstruct method makes Spring fail this bean, so a missing driver shows up at
            // startup and not on the first query.
            Class.forName("org.apache.pinot.client.PinotDriver");
            logger.info("Pinot 1.3 driver loaded successfully");
        } catch (ClassNotFoundException e) {
            logger.error("Failed to load Pinot driver - queries will fail", e);
            throw new IllegalStateException("Pinot driver not available", e);
        }
    }

    @Override
    public List<ObjectHistoryDTO> getAllObjectHistoryByIdAndTypeInTimeRange(final Long objectId, final String objectType,
                                                                             final String fromTimeStampISO8601, final String toTimeStampISO8601) {
        // Validate input parameters
        if (objectId == null || objectId <= 0) {
            logger.warn("Invalid objectId: {}", objectId);
            return Collections.emptyList();
        }

        // These calls sit outside the try block, so a blank or malformed timestamp propagates to
        // the caller as IllegalArgumentException instead of yielding an empty list.
        final long fromTimeStampEpochLong = parseTimestamp(fromTimeStampISO8601);
        final long toTimeStampEpochLong = parseTimestamp(toTimeStampISO8601);

        if (logger.isDebugEnabled()) {
            logger.debug("Querying object history - objectId:{}, type:{}, from:{}, to:{}",
                objectId, objectType, fromTimeStampEpochLong, toTimeStampEpochLong);
        }

        // The lookup is exact and case-sensitive: "networkconn" maps to "networkconnection", while
        // "NE" is unknown.
        final String mappedObjectType = UI_OBJECT_TO_DB_OBJECT_TYPE_MAPPER.get(objectType);
        if (mappedObjectType == null) {
            logger.warn("Unknown object type: {} - returning empty result", objectType);
            return Collections.emptyList();
        }

        // Build query
        final String query = buildTimeRangeQuery(mappedObjectType, objectId, fromTimeStampEpochLong, toTimeStampEpochLong);

        if (logger.isDebugEnabled()) {
            logger.debug("Executing query: {}", query);
        }

        try {
            final List<ObjectHistoryDTO> results = jdbcTemplate.query(query, ROW_MAPPER);

            if (logger.isDebugEnabled()) {
                logger.debug("Query returned {} results", results.size());
            }

            return results;
        } catch (Exception e) {
            // Any exception from the query or from row mapping ends here, so a failed query and an
            // object with no history both return an empty list.
            logger.error("Failed to execute time range query for objectId:{}, type:{}",
                objectId, objectType, e);
            // Return empty list instead of throwing
            return Collections.emptyList();
        }
    }

    @Override
    public List<ObjectHistoryDTO> getOldestObjectHistoryByIdAndType(final Long objectId, final String objectType) {
        // Validate input parameters
        if (objectId == null || objectId <= 0) {
            logger.warn("Invalid objectId: {}", objectId);
            return Collections.emptyList();
        }

        // Same id and type checks as the time-range query, but no timestamps are parsed.
        final String mappedObjectType = UI_OBJECT_TO_DB_OBJECT_TYPE_MAPPER.get(objectType);
        if (mappedObjectType == null) {
            logger.warn("Unknown object type: {} - returning empty result", objectType);
            return Collections.emptyList();
        }

        // Build query
        final String query = buildOldestRecordQuery(mappedObjectType, objectId);

        if (logger.isDebugEnabled()) {
            logger.debug("Executing oldest record query: {}", query);
        }

        try {
            final List<ObjectHistoryDTO> results = jdbcTemplate.query(query, ROW_MAPPER);

            if (logger.isDebugEnabled()) {
                logger.debug("Oldest record query returned {} results", results.size());
            }

            return results;
        } catch (Exception e) {
            logger.error("Failed to execute oldest record query for objectId:{}, type:{}",
                objectId, objectType, e);
            // Return empty list instead of throwing
            return Collections.emptyList();
        }
    }

    /**
     * Build query for time range searches.
     */
    private static String buildTimeRangeQuery(final String mappedObjectType, final Long objectId,
                                               final long fromTime, final long toTime) {
        // The capacity is only a size hint. The quoted literal always holds a value from the fixed
        // map, and the id and bounds are numbers. For a port with id 42 the result is BASE_SELECT
        // plus " WHERE OBJECT_TYPE = 'port' AND TRANSACTION_TIME >= from AND TRANSACTION_TIME <=
        // to AND OBJECT_ID = 42 ORDER BY TRANSACTION_TIME DESC", and both bounds are inclusive.
        final StringBuilder query = new StringBuilder(BASE_SELECT.length() + 200);
        query.append(BASE_SELECT)
             .append(" WHERE OBJECT_TYPE = '").append(mappedObjectType).append("'")
             .append(" AND TRANSACTION_TIME >= ").append(fromTime)
             .append(" AND TRANSACTION_TIME <= ").append(toTime);

        // For network connections the result holds the rows of every networkconnection object
        // whose history names the given id as ASSOCIATED_OBJECT_ID. Every other type compares
        // OBJECT_ID directly.
        if (NETWORKCONNECTION.equalsIgnoreCase(mappedObjectType)) {
            query.append(NETWORKCONN_WHERE_CLAUSE).append(objectId).append(INVARIANT_FILTER);
        } else {
            query.append(" AND OBJECT_ID = ").append(objectId);
        }

        query.append(ORDER_BY_DESC);
        return query.toString();
    }

    /**
     * Build query for oldest record searches.
     */
    private static String buildOldestRecordQuery(final String mappedObjectType, final Long objectId) {
        // Same filters as buildTimeRangeQuery without time bounds. For networkconn id 7 it ends
        // with "ASSOCIATED_OBJECT_ID = 7) AND ATTR_NAME != 'invariantconnid' ORDER BY
        // TRANSACTION_TIME ASC LIMIT 1".
        final StringBuilder query = new StringBuilder(BASE_SELECT.length() + 150);
        query.append(BASE_SELECT)
             .append(" WHERE OBJECT_TYPE = '").append(mappedObjectType).append("'");

        if (NETWORKCONNECTION.equalsIgnoreCase(mappedObjectType)) {
            query.append(NETWORKCONN_WHERE_CLAUSE).append(objectId).append(INVARIANT_FILTER);
        } else {
            query.append(" AND OBJECT_ID = ").append(objectId);
        }

        query.append(ORDER_BY_ASC_LIMIT);
        return query.toString();
    }

    /**
     * Parse ISO8601 timestamp to epoch milliseconds.
     */
    private static long parseTimestamp(final String timeStampISO8601) {
        // Blank input is rejected before parsing, and trimming lets surrounding whitespace through
        // to Instant.parse.
        if (timeStampISO8601 == null || timeStampISO8601.trim().isEmpty()) {
            throw new IllegalArgumentException("Timestamp cannot be null or empty");
        }

        try {
            // Parse as an Instant and convert to millis
            return Instant.parse(timeStampISO8601.trim()).toEpochMilli();
        } catch (Exception e) {
            logger.error("Failed to parse timestamp: '{}'", timeStampISO8601, e);
            // A text that Instant.parse rejects, such as one without a zone designator, is
            // rethrown with the parse error kept as its cause.
            throw new IllegalArgumentException("Invalid timestamp format: " + timeStampISO8601, e);
        }
    }

    /**
     * Determine operation type from old and new values.
     */
    private static String getMappedOperationName(final String oldValue, final String newValue) {
        // StringUtils.isEmpty counts null and "" as empty but not whitespace, so " " counts as a
        // value.
        final boolean oldEmpty = StringUtils.isEmpty(oldValue);
        final boolean newEmpty = StringUtils.isEmpty(newValue);

        // Only an empty-to-value change is an add and only a value-to-empty change is a delete.
        // Both empty or both present give TL_Mod, so (null, null) also maps to TL_Mod.
        if (oldEmpty && !newEmpty) {
            return "TL_Add";
        } else if (!oldEmpty && newEmpty) {
            return "TL_Del";
        }
        return "TL_Mod";
    }

    /**
     * Maps a result row to an ObjectHistoryDTO.
     */
    private static ObjectHistoryDTO mapRow(final ResultSet rs, final int rowNum) throws SQLException {
        // Each value is read once because it feeds both a DTO field and the operation type.
        final String oldValue = rs.getString("ATTR_VALUE_OLD");
        final String newValue = rs.getString("ATTR_VALUE_NEW");

        // getLong returns 0 for a SQL NULL TRANSACTION_TIME, and the chain relies on each setter
        // returning the DTO.
        return new ObjectHistoryDTO()
                .setAttr_name(rs.getString("ATTR_NAME"))
                .setAttr_value_old(oldValue)
                .setAttr_value_new(newValue)
                .setUserName(rs.getString("USER_NAME"))
                .setTimeStamp(rs.getLong("TRANSACTION_TIME"))
                .setOpType(getMappedOperationName(oldValue, newValue));
    }
}
