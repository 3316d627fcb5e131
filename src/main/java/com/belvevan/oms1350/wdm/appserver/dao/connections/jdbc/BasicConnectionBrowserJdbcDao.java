/*
 * Gives the connection browser DAOs a shared set of row mappers and query helpers built on the
 * named-parameter template from AbstractJdbcDao. Id lists are staged in temporary tables so that
 * queries can join on them: TOP_TEMP_NUM through insertInListData, and top_temp_filter keyed by
 * filter name. Each table must be cleared after the query that used it. The paging methods run the
 * query with an empty parameter map, so the query text must not need named parameters.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc;

import com.belvevan.oms1350.wdm.appserver.connections.DO.NCAlarmState;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NCParams;
import com.belvevan.oms1350.wdm.appserver.dao.util.PagingWrapper;
import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.appserver.utils.db.INamedJdbcQuery;
import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiPhysicalConnFromConnec;
import com.belvevan.oms1350.wdm.common.model.nbi.TopologicalLink;
import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.SingleColumnRowMapper;
import org.springframework.jdbc.support.JdbcUtils;

/**
 * Base of the connection browser DAOs: the named queries, the row mappers that they share, the
 * temporary id tables (TOP_TEMP_NUM, top_temp_filter) and paged retrieval.
 */
public class BasicConnectionBrowserJdbcDao extends AbstractJdbcDao {

	static final Logger log = LoggerFactory.getLogger(BasicConnectionBrowserJdbcDao.class);

	protected INamedJdbcQuery named;

	/**
	 * Reads column 1 as a Long; an SQL NULL yields null.
	 */
	protected RowMapper<Long> basicIdMapper = new SingleColumnRowMapper<Long>(Long.class);
	protected RowMapper<BasicNetworkElement> basicNEMapper = beanMapper(BasicNetworkElement.class);
	/** A row of the alarm state queries: connectionid, almState, operState and, where selected, serverAlmState. */
	protected RowMapper<NCAlarmState> ncAlmStateMapper = (rs, rowNum) -> {
		NCAlarmState state = new NCAlarmState();
		state.setId(rs.getLong("connectionid"));
		state.setAlarmState(rs.getString("almState"));
		state.setOperState(rs.getString("operState"));
		// Checking the metadata lets queries without serverAlmState use this mapper without an
		// SQLException; for those rows the field stays unset.
		if (hasColumn(rs, "serverAlmState")) {
			state.setServerAlmState(rs.getString("serverAlmState"));
		}
		return state;
	};

	/**
	 * The NCParams properties whose column (the alias of the parameter queries on cparams_view)
	 * has another name; the other columns go to the property of their own name.
	 */
	private static final Map<String, String> NC_PARAM_PROPERTIES = Map.ofEntries(Map.entry("wktype", "waveKeyType"),
			Map.entry("wkconfig", "waveKeyConfig"), Map.entry("ycblprot", "isYProtected"),
			Map.entry("timeslotl1", "usedTimeSlot"), Map.entry("rvrsnmode", "revertivemode"),
			Map.entry("clientreversionmode", "clientRevertiveMode"), Map.entry("networkreversionmode", "networkRevertiveMode"),
			Map.entry("sbnconnparam_reversionmode", "sbnConnParamrevertivemode"), Map.entry("sbnconnparam_opensncp", "openSNCP"),
			Map.entry("pm15min", "pm15minStr"), Map.entry("pm24hr", "pm24hrStr"),
			Map.entry("fibersensingwlby", "fiberSensingWatchlistedBy"), Map.entry("fibersensingwltime", "fiberSensingWatchlistedTime"),
			Map.entry("pm15minutetcaprofilename", "PM15MinTcaProfileName"),
			Map.entry("pm24hourtcaprofilename", "PM24HourTcaProfileName"));

	/** A row of the parameter queries: the connection's id in connectionid. */
	protected RowMapper<NCParams> ncParamMapper = new BeanPropertyRowMapper<NCParams>(NCParams.class) {
		{
			// A null column mapped to a primitive property yields that primitive's default (0 or
			// false) instead of an error.
			setPrimitivesDefaultedForNullValue(true);
		}

		@Override
		public NCParams mapRow(ResultSet rs, int rowNumber) throws SQLException {
			// The superclass maps each column to the property whose name matches it. Columns whose
			// names match no property are skipped there and filled by the loop below.
			NCParams params = super.mapRow(rs, rowNumber);
			// Each parameter query must select a connectionid column, or this line throws.
			params.setId(rs.getLong("connectionid"));
			BeanWrapper bw = PropertyAccessorFactory.forBeanPropertyAccess(params);
			ResultSetMetaData md = rs.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				// Lowercasing makes the match case-insensitive, and lookupColumnName prefers the
				// column label (the alias). For example, a column labelled WKTYPE becomes "wktype"
				// and maps to waveKeyType.
				String property = NC_PARAM_PROPERTIES.get(JdbcUtils.lookupColumnName(md, i).toLowerCase());
				if (property != null) {
					// The value is read as the target property's type, so the JDBC value is
					// converted to match the property.
					bw.setPropertyValue(property, JdbcUtils.getResultSetValue(rs, i, bw.getPropertyType(property)));
				}
			}
			return params;
		}
	};

	/**
	 * Compares every column label case-insensitively. It runs once per mapped row.
	 */
	private static boolean hasColumn(ResultSet rs, String column) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		for (int i = 1; i <= md.getColumnCount(); i++) {
			if (column.equalsIgnoreCase(JdbcUtils.lookupColumnName(md, i))) {
				return true;
			}
		}
		return false;
	}

	public INamedJdbcQuery getNamed() {
		return named;
	}

	public void setNamed(INamedJdbcQuery named) {
		this.named = named;
	}

	public NetworkConnectionMapper getConnectionMapper() {
		// Each call returns a new mapper instance; the other mapper getters below behave the same
		// way.
		return new NetworkConnectionMapper();
	}

	public NetworkConnectionRowMapper getConnectionRowMapper() {
		return new NetworkConnectionRowMapper();
	}

	public LinkConnectionMapper getLCMapper() {
		return new LinkConnectionMapper();
	}

	public OtnPSEDataMapper getOtnPSEDataMapper() {
		return new OtnPSEDataMapper();
	}

	public OtnPseEventMapper getPsEventMapper() {
		return new OtnPseEventMapper();
	}

	private Logger dbLogger() {
		Logger lg = LogHolder.getDbLogger();
		// Falls back to the class logger when LogHolder has no database logger.
		return lg != null ? lg : log;
	}

	protected int insertInListData(Collection<Long> ids, JdbcTemplate delegate) {
		return insertInListData(new ArrayList<Long>(ids), delegate);
	}

	@Override
	public int insertInListData(List<Long> ids) {
		return super.insertInListData(ids);
	}

	/** Empties TOP_TEMP_NUM after a query that used it; returns the number of ids removed. */
	public int cleanUpInListData() {
		// Casts the template's JdbcOperations to JdbcTemplate. It deletes every row of
		// TOP_TEMP_NUM, whichever call inserted them.
		return cleanUpInListData((JdbcTemplate) getNamedJdbcTemplate().getJdbcOperations());
	}

	public int cleanUpInListData(JdbcTemplate delegate) {
		return delegate.update("delete from TOP_TEMP_NUM");
	}

	/**
	 * Stores the ids of one named filter in top_temp_filter, for a query to join with.
	 */
	protected int insertInTopTempFilterTable(String filterName, List<Long> ids, JdbcTemplate delegate) {
		// The setter below reads entries by index 0 to size-1, so it works on this list copy
		// instead of the caller's list.
		final List<Long> idList = new ArrayList<Long>(ids);
		// Runs one batch with one row per id. For example, filter "F" with ids [3, 9] inserts (F,
		// 3) and (F, 9). An empty list gives a batch of size 0 and returns 0.
		int[] n = delegate.batchUpdate("insert into top_temp_filter(filterName, id) values (?, ?)",
				new BatchPreparedStatementSetter() {
					public void setValues(java.sql.PreparedStatement ps, int i) throws java.sql.SQLException {
						ps.setString(1, filterName);
						ps.setLong(2, idList.get(i));
					}

					public int getBatchSize() {
						return idList.size();
					}
				});
		dbLogger().info("Inserted {} ids of filter {}", n.length, filterName);
		// Returns the number of batched statements, which equals the number of ids, not the summed
		// update counts.
		return n.length;
	}

	protected void cleanUpTopTempFilterTable(String filterName, JdbcTemplate delegate) {
		// Removes only this filter's rows, so rows staged under other filter names stay in place.
		delegate.update("delete from top_temp_filter where filterName = ?", filterName);
	}

	public List<NetworkConnection> getNetworkConnectionsWithPaging(String query) {
		// Runs the whole query with no paging applied.
		return getNamedJdbcTemplate().query(query, new HashMap<String, Object>(), getConnectionMapper());
	}

	/**
	 * The chunkSize connections of the query starting at row startNum (1 for the first).
	 */
	public List<NetworkConnection> getNetworkConnectionsWithPagingInChunks(String query, int startNum, int chunkSize) {
		// Per the method's contract, startNum 51 with chunkSize 50 yields rows 51 to 100.
		String paged = PagingWrapper.wrap(query, startNum, chunkSize);
		return getNamedJdbcTemplate().query(paged, new HashMap<String, Object>(), getConnectionMapper());
	}

	/**
	 * As getNetworkConnectionsWithPagingInChunks, for the queries whose rows the row mapper reads.
	 */
	public List<NetworkConnection> getNcListWithPagingInChunks(String query, int startNum, int chunkSize) {
		String paged = PagingWrapper.wrap(query, startNum, chunkSize);
		// Identical to the method above except that the rows are read with
		// NetworkConnectionRowMapper.
		return getNamedJdbcTemplate().query(paged, new HashMap<String, Object>(), getConnectionRowMapper());
	}

	public List<TopologicalLink> getTopologicalLinkWithPaging(String query) {
		// Creates a new TopologicalLinkMapper per call and runs the query unpaged; the next method
		// works the same way with its own mapper.
		return getNamedJdbcTemplate().query(query, new HashMap<String, Object>(), new TopologicalLinkMapper());
	}

	public List<NbiPhysicalConnFromConnec> getAllFromAsonConnecViewWithPaging(String query) {
		return getNamedJdbcTemplate().query(query, new HashMap<String, Object>(), new NbiPhysicalConnFromConnecMapper());
	}
}
