/*
 * Reads, adds and deletes rows of the NBI_READONLYAPIS table, where each row holds an API method,
 * an API path and an application. All of this goes through the named-parameter template qualified
 * as otnNamedJdbcTemplate. getAPIs builds its SQL from the base select plus an optional
 * application IN filter produced by constructFilters, and splitValues turns the comma-separated
 * filter value into the bound list. Each public method runs in its own new transaction on
 * OtnTxManager.
 */
package com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc;

import com.belvevan.oms1350.wdm.appserver.adaptor.npt.nbi.readOnlyAPI.NbiReadOnlyAPI;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
public class NbiReadOnlyAPIDao {
    /**
     * The row mapper reads by column name, so the column order of this select does not matter to
     * it.
     */
    private static final String READ_RESTRICTED_API = "SELECT APIMETHOD, APIPATH, application FROM NBI_READONLYAPIS";
    private static final String ADD_RESTRICTED_API = "INSERT INTO NBI_READONLYAPIS ( APIMETHOD, APIPATH, application) VALUES (:apiMethod, :apiPath, :application)";
    private static final String DELETE_RESTRICTED_API = "DELETE FROM NBI_READONLYAPIS WHERE APIMETHOD=:apiMethod and APIPATH=:apiPath and application = :application";
    private static final String WHERE_CLAUSE = " WHERE ";
    /**
     * Spring expands a collection bound to :application into one placeholder per element, so the
     * list from splitValues becomes the IN list.
     */
    private static final String IN_CLAUSE = " IN ( :application ) ";
    private static Logger log = LoggerFactory.getLogger(NbiReadOnlyAPIDao.class);

    @Autowired
    @Qualifier("otnNamedJdbcTemplate")
    NamedParameterJdbcTemplate jdbcNamedTemplate;

    /**
     * REQUIRES_NEW suspends any caller transaction and reads in a fresh read-only one. With an
     * empty filter map the plain select returns every row. filters must not be null.
     */
    @Transactional(readOnly = true, value = "OtnTxManager", propagation = Propagation.REQUIRES_NEW)
    public List<NbiReadOnlyAPI> getAPIs(Map<String, String> filters) throws SQLException {
        String query = READ_RESTRICTED_API;
        String whereCondition = constructFilters(filters);

        if (!whereCondition.isEmpty()) {
            query = query + WHERE_CLAUSE + whereCondition;
        }

        Map<String, Object> args = new HashMap<>();
        // The parameter is bound only when the WHERE text was added, which keeps the SQL and the
        // named parameters in step. For {application="a, b"} the query ends in WHERE application
        // IN ( :application ), bound to [a, b].
        if (!whereCondition.isEmpty()) {
            args.put("application", splitValues(filters.get("application")));
        }
        return jdbcNamedTemplate.query(query, args, restrictedAPIsRowMapper);
    }

    /**
     * Inserts one row in its own transaction, which commits independently of any caller, and
     * returns the update count.
     */
    @Transactional(readOnly = false, value = "OtnTxManager", propagation = Propagation.REQUIRES_NEW)
    public int addAPI(NbiReadOnlyAPI api) throws SQLException {
        MapSqlParameterSource record = new MapSqlParameterSource();
        record.addValue("apiMethod", api.getMethod());
        record.addValue("apiPath", api.getPath());
        record.addValue("application", api.getApplication());
        return jdbcNamedTemplate.update(ADD_RESTRICTED_API, record);
    }

    /**
     * Deletes the rows that match all three values exactly and returns how many were removed,
     * which is 0 when none matched.
     */
    @Transactional(readOnly = false, value = "OtnTxManager", propagation = Propagation.REQUIRES_NEW)
    public int deleteAPI(NbiReadOnlyAPI api) throws SQLException {
        MapSqlParameterSource record = new MapSqlParameterSource();
        record.addValue("apiMethod", api.getMethod());
        record.addValue("apiPath", api.getPath());
        record.addValue("application", api.getApplication());
        return jdbcNamedTemplate.update(DELETE_RESTRICTED_API, record);
    }

    /**
     * Only the application key is recognised; any other keys in the map produce no condition.
     */
    private String constructFilters(Map<String, String> filters) {
        log.debug("Constructing filters...");
        StringBuilder whereCondition = new StringBuilder();
        if (filters.containsKey("application")) {
            String expectedValues = filters.get("application");
            log.debug("value {}", expectedValues);
            if (whereCondition.isEmpty()) {
                whereCondition.append("application");
                whereCondition.append(IN_CLAUSE);
            }
        }

        if (log.isDebugEnabled())
            log.debug("Filter Condition: where {}", whereCondition.toString());
        return whereCondition.toString();
    }

    /**
     * Splits on commas and trims each piece, so "x , y" gives [x, y]. An empty piece between two
     * commas, as in "a,,b", stays in the list as an empty string.
     */
    private List<String> splitValues(String values) {
        List<String> result = new ArrayList<>();
        for (String value : values.split(",")) {
            result.add(value.trim());
        }
        return result;
    }

    /**
     * Reads the three columns by name and builds one NbiReadOnlyAPI per row.
     */
    private RowMapper<NbiReadOnlyAPI> restrictedAPIsRowMapper = new RowMapper<NbiReadOnlyAPI>() {
        @Override
        public NbiReadOnlyAPI mapRow(ResultSet rs, int rownum) throws SQLException {
            NbiReadOnlyAPI restrictedAPI = new NbiReadOnlyAPI();
            restrictedAPI.setMethod(rs.getString("APIMETHOD"));
            restrictedAPI.setPath(rs.getString("APIPATH"));
            restrictedAPI.setApplication(rs.getString("application"));
            return restrictedAPI;
        }
    };
}
