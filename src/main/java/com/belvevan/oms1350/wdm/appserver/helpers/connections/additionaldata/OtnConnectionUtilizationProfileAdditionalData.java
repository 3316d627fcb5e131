/*
 * Copies link-utilization data for network connections into a temporary table with a single INSERT
 * ... SELECT, reads it back into a map keyed by connection id, then empties the table.
 * populateTable runs the statement built by getInfraForLinkUtilProfileInsertSQL, whose
 * profile-name condition depends on which of the two named filters is set. getData reads the table
 * through getQuery and the row mapper, which join to TOP_TEMP_NUM when an id list exists. It then
 * builds one AdditionalDataNCListInfo per connection id, deletes every row and caches the map. The
 * cache and the isTablePopulated flag are shared state, and cleanup resets both so the next
 * getData queries again.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;

/*
 * Class used for retrieving and processing additional data associated with otn connections.
 * This data should be in recordset (e.g. List<Map<String,String>>) format.
 */
public class OtnConnectionUtilizationProfileAdditionalData extends AdditionalDataNCListImpl
{

	/**
	 * Every statement here reaches this table through thisTableName(), which returns this
	 * constant.
	 */
	static final String TEMPORARY_TABLE_NAME = "OTNCONNECTIONLISTLINKUTIL_GTT";
	/**
	 * These three column names are shared by the insert, the select and the row mapper, so
	 * renaming one means changing it in all three places at once.
	 */
	static final String OTN_CONN_ID_COLUMN_NAME = "otnconnectionid";
	static final String OTN_UTILIZATION_THRESHOLD_COLUMN_NAME = "linkutilthreshold";
	static final String OTN_UTILIZATION_RATIO_COLUMN_NAME = "linkutilratio";

	static final String LINKUTIL_FILTER_THRESHOLD_CROSSED_PROFILE = "linkUtilProfileForThresholdCrossedConns";
	static final String LINKUTIL_FILTER_ALL_CONN_PROFILE = "linkUtilProfileForAllConns";
	/**
	 * The two filter names this class reads through hasFilter/getFilter, handed to the base class
	 * by getListOfFilterNames.
	 */
	static final List<String> listOf_NAMED_FILTERS = new ArrayList<>( Arrays.asList(LINKUTIL_FILTER_THRESHOLD_CROSSED_PROFILE,LINKUTIL_FILTER_ALL_CONN_PROFILE));

	/**
	 * Holds the map built by the first getData call; while it is non-null, later calls return the
	 * same map without touching the database.
	 */
	Map<String,AdditionalDataNCListInfo> cachedData = null;

	/*
	 * Name of the column containing OTN NCID, this column will be used as Map key
	 *
	 * (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata.AdditionalDataNCListImpl#getKeyColumn()
	 */
	@Override
	public String getKeyColumn()
	{
		return OTN_CONN_ID_COLUMN_NAME;
	}

	@Override
	protected List<String> getListOfFilterNames()
	{
		return listOf_NAMED_FILTERS;
	}
	@Override
	protected String thisTableName()
	{
		return TEMPORARY_TABLE_NAME;
	}
	/*
	 * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata.AdditionalDataNCListImpl#cleanup()
	 */
	@Override
	public void cleanup()
	{
		// Resetting both fields makes the next use populate and query again instead of returning
		// the old map.
		isTablePopulated=false;
		cachedData = null;
	}

	/**
	 * Builds the INSERT ... SELECT and adds the :profileName binding to the caller's map, so the
	 * same map must be passed to the update call. Because the WHERE clause tests LU columns,
	 * connections with no LINK_UTILIZATION row drop out even though the joins are left joins.
	 */
	public String getInfraForLinkUtilProfileInsertSQL(Map<String, Object> namedParameters)
	{
		StringBuilder sqlLinkUtilInfra = new StringBuilder(1000);
		sqlLinkUtilInfra.append("INSERT INTO ");
		sqlLinkUtilInfra.append(thisTableName());
		sqlLinkUtilInfra.append(" ( ");
		sqlLinkUtilInfra.append(OTN_CONN_ID_COLUMN_NAME);
		sqlLinkUtilInfra.append(",");
		sqlLinkUtilInfra.append(OTN_UTILIZATION_THRESHOLD_COLUMN_NAME);
		sqlLinkUtilInfra.append(",");
		sqlLinkUtilInfra.append(OTN_UTILIZATION_RATIO_COLUMN_NAME);
		sqlLinkUtilInfra.append(" )");
		sqlLinkUtilInfra.append("\nSELECT ");
		sqlLinkUtilInfra.append(" NC.CONNECTIONID, LUP.HIGHUTILIZATIONTHRESHOLD, LU.UTILIZATIONRATIO ");
		sqlLinkUtilInfra.append("\nFROM NETWORKCONNECTION nc ");
		sqlLinkUtilInfra.append("\nleft join LINK_UTILIZATION LU ON (NC.CONNECTIONID = LU.OBJECTID) ");
		sqlLinkUtilInfra.append("\nleft join LINK_UTILIZATION_PROFILE LUP ON (LU.UTILIZATIONPROFILEID = LUP.PROFILEID)");
		sqlLinkUtilInfra.append("\nWhere LU.OBJECTTYPE = 2 ");

		// Keeps only rows of the named profile whose ratio has reached its high threshold, e.g.
		// ratio 85 with threshold 80 is kept and ratio 75 is dropped.
		if (hasFilter(LINKUTIL_FILTER_THRESHOLD_CROSSED_PROFILE)){
			sqlLinkUtilInfra.append("\nAND LUP.PROFILENAME = :profileName");
			namedParameters.put("profileName",getFilter(LINKUTIL_FILTER_THRESHOLD_CROSSED_PROFILE));
			sqlLinkUtilInfra.append("\nAND LU.UTILIZATIONRATIO >= LUP.HIGHUTILIZATIONTHRESHOLD");
		}
		// With both filters set, the condition is appended twice and this put overwrites the
		// earlier value, so both :profileName references bind the all-connections profile name.
		if (hasFilter(LINKUTIL_FILTER_ALL_CONN_PROFILE)){
			sqlLinkUtilInfra.append("\nAND LUP.PROFILENAME = :profileName");
			namedParameters.put("profileName",getFilter(LINKUTIL_FILTER_ALL_CONN_PROFILE));
		}
		// Rows whose connection type is 4 are left out whichever filter is set.
		sqlLinkUtilInfra.append("\nAND nc.connectiontype != 4");
		if (log.isTraceEnabled())
			log.trace("final query::{}",sqlLinkUtilInfra.toString());
		return sqlLinkUtilInfra.toString();
	}

	/**
	 * Reads the three columns back from the temporary table; when the base class reports an id
	 * list, the inner join on TOP_TEMP_NUM.id limits the result to connections listed there.
	 */
	public String getQuery()
	{
		StringBuilder sqlQuery = new StringBuilder(1000);
		sqlQuery.append("SELECT ");
		sqlQuery.append(OTN_CONN_ID_COLUMN_NAME);
		sqlQuery.append(",");
		sqlQuery.append(OTN_UTILIZATION_THRESHOLD_COLUMN_NAME);
		sqlQuery.append(",");
		sqlQuery.append(OTN_UTILIZATION_RATIO_COLUMN_NAME);
		sqlQuery.append(" FROM ");
		sqlQuery.append(thisTableName());
		if (hasIdList()){
			sqlQuery.append(" INNER JOIN TOP_TEMP_NUM ttn ON (ttn.id=");
			sqlQuery.append(thisTableName());
			sqlQuery.append(".");
			sqlQuery.append(OTN_CONN_ID_COLUMN_NAME);
			sqlQuery.append(")");
		}

		return sqlQuery.toString();
	}

	/**
	 * Has no WHERE clause, so every row in the temporary table is removed.
	 */
	public String getDeleteQuery()
	{
		StringBuilder sqlQuery = new StringBuilder(1000);
		sqlQuery.append("delete from ");
		sqlQuery.append(thisTableName());
		return sqlQuery.toString();
	}

	/**
	 * When true, populateTable returns without inserting; cleanup sets it back to false.
	 */
	boolean isTablePopulated = false;
	@Override
	protected void populateTable() {

		if ( isTablePopulated) {return;}

		StringBuilder dbg = new StringBuilder();
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".populateTable(): ");

		long stime = System.currentTimeMillis();
		long totalElapsed = 0;
		try {
			Map<String, Object> namedParameters = new HashMap<String, Object>();
			// One statement covers both filter names; building it also fills namedParameters with
			// the profile name.
			String sql = getInfraForLinkUtilProfileInsertSQL(namedParameters);  // same sql uses for both cases

			log.debug("{} tablename({}) populating link util data: {}",new Object[] { dbg,TEMPORARY_TABLE_NAME,sql });
			// The named-parameter template binds :profileName from the map filled just above.
			getNamedJdbcTemplate().update(sql,namedParameters);

			long asonElapsed = System.currentTimeMillis() - stime;
			totalElapsed = totalElapsed + asonElapsed;

			dbg.append("elapsedTimeAsonDsr(");
			dbg.append(asonElapsed);
			dbg.append(" ms) ");

			dbg.append("total(");
			dbg.append(totalElapsed);
			dbg.append(" ms) - table successfully populated");

			if (log.isDebugEnabled()) {
				log.debug(dbg.toString());
			}
		} catch (Exception e) {
			// The exception is logged and swallowed, so getData still runs afterwards against
			// whatever rows the table holds.
			log.error("{} ** exception",dbg.toString(),e);
		}
	}

	/**
	 * Runs getQuery through linkUtilMapper and turns a null result or any exception into an empty
	 * list, so getData always gets a list to iterate.
	 */
	private List<Map<String,String>> queryTable()
	{
		StringBuilder dbg = new StringBuilder();
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".queryTable(): ");
		long stime = System.currentTimeMillis();
		try {
			String sql = getQuery();
			List<Map<String,String>> result = getNamedJdbcTemplate().query(sql, linkUtilMapper);

			if (result == null) {result = new ArrayList<Map<String,String>>();}
			if (log.isTraceEnabled())
				log.debug("{} tablename({}) retrieved {} records: {}",new Object[] { dbg,thisTableName(),String.valueOf(result.size()),sql });

			dbg.append("elapsedTime(");
			dbg.append((System.currentTimeMillis() - stime));
			dbg.append(") - " + "successful, number of records found: ");
			dbg.append(result.size());

			if (log.isDebugEnabled()) {
				log.debug(dbg.toString());
			}
			return result;
		} catch (Exception e) {
			log.error("{} ** exception",dbg.toString(), e);
			return new ArrayList<Map<String,String>>();
		}
	}

	/**
	 * Empties the whole temporary table through the plain JdbcTemplate; failures are only logged.
	 */
	private void deleteTable()
	{
		StringBuilder dbg = new StringBuilder();
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".queryTable(): ");
		long stime = System.currentTimeMillis();
		try {
			String sql = getDeleteQuery();
			int count = getJdbcTemplate().update(sql);
			if (log.isTraceEnabled())
				log.debug("{} tablename({}) deleted {} records: {}",new Object[]{dbg,thisTableName(),count,sql });
			dbg.append("elapsedTime(");
			dbg.append((System.currentTimeMillis() - stime));
			dbg.append(") - " + "successful, number of records found: ");
			dbg.append(count);

			if (log.isDebugEnabled()) {
				log.debug(dbg.toString());
			}
		} catch (Exception e) {
			log.error("{} ** exception",dbg.toString(), e);

		}
	}
	/*
	 * (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata.AdditionalDataNCListImpl#getData()
	 */
	@Override
	public Map<String,AdditionalDataNCListInfo> getData()
	{
		// Once built, the cached map is returned as is until cleanup clears it.
		if ( cachedData != null) {return cachedData;}

		Map<String,AdditionalDataNCListInfo> mapConnectionIdToLinkUtilInfo = new HashMap<String,AdditionalDataNCListInfo>();

		List<Map<String,String>> listOfConnections = queryTable();
		for (int i = 0; i < listOfConnections.size(); i++) {
			Map<String,String> linkUtilConnection = listOfConnections.get(i);
			String connId = linkUtilConnection.get(OTN_CONN_ID_COLUMN_NAME);
			String linkUtilThreshold = linkUtilConnection.get(OTN_UTILIZATION_THRESHOLD_COLUMN_NAME);
			String linkUtilRatio = linkUtilConnection.get(OTN_UTILIZATION_RATIO_COLUMN_NAME);

			// Only the first row seen for a connection id is stored; if id 17 comes back twice
			// with ratios 0.4 and 0.9, the map keeps whichever row the query returned first.
			AdditionalDataNCListInfo linkUtilInfo = mapConnectionIdToLinkUtilInfo.get(connId);
			if (linkUtilInfo == null) {
				linkUtilInfo = new AdditionalDataNCListInfo() ;
				linkUtilInfo.setUtilizationThreshold(linkUtilThreshold);
				linkUtilInfo.setUtilizationRatio(linkUtilRatio);

				mapConnectionIdToLinkUtilInfo.put(connId,linkUtilInfo);
			}
		}

		// Runs after every read, including one that failed and came back empty, so the next
		// population starts from an empty table.
		deleteTable();  // cleanup the temp table after use

		cachedData = mapConnectionIdToLinkUtilInfo;
		return mapConnectionIdToLinkUtilInfo;
	}

	/*
     * Rowmapper, converts query resultset to a list containing a map (fieldname,value)
     */
    private static RowMapper<Map<String,String>> linkUtilMapper = new RowMapper<Map<String,String>>()
    {
    	// getInt and getFloat return 0 for SQL NULL, so a NULL id becomes "0" and a NULL ratio
    	// becomes "0.0", while a NULL threshold read with getString stays null.
    	@Override
    	public Map<String,String> mapRow(ResultSet rs, int rownum) throws SQLException{
    		Map<String,String> map = new HashMap<String, String>();
    		map.put(OTN_CONN_ID_COLUMN_NAME, String.valueOf(rs.getInt(OTN_CONN_ID_COLUMN_NAME)));
    		map.put(OTN_UTILIZATION_THRESHOLD_COLUMN_NAME, rs.getString(OTN_UTILIZATION_THRESHOLD_COLUMN_NAME));
    		map.put(OTN_UTILIZATION_RATIO_COLUMN_NAME, String.valueOf(rs.getFloat(OTN_UTILIZATION_RATIO_COLUMN_NAME)));
    		return map;
    	}
    };
}
