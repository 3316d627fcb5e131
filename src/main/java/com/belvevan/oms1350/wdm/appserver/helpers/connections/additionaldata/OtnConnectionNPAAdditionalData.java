/*
 * Finds which NPA each OTN connection belongs to. It does this by filling one temporary table from
 * three ASON sources and then folding the table's rows into a map keyed by connection id.
 * populateTable runs three INSERT ... SELECT statements, built by the getAson*InsertSQL methods,
 * in the order DSR, link, SNC. Each statement can be narrowed by the NPA label filter, and the DSR
 * and link statements also by the TOP_TEMP_NUM id list. getData reads whatever the table holds
 * through getQuery and npaMapper and caches the map. cleanup clears both the cache and the
 * populated flag, so the next cycle runs the inserts and the query again.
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

/**
 *
 * For an OTN based NCList, this class is used for extracting the NPA data of the connections.
 * Joins between: Connection, Transobj, SNC, Trail and Npa
 *
 */
public class  OtnConnectionNPAAdditionalData extends AdditionalDataNCListImpl{
	
	static final String TEMPORARY_TABLE_NAME = "OTNCONNECTIONLISTNPA_GTT";
	static final String OTN_CONN_ID_COLUMN_NAME = "otnconnectionid";
	static final String OTN_NPA_USERLABLE_COLUMN_NAME = "npauserlabel";
	static final String OTN_NPA_ID_COLUMN_NAME = "npaid";
	/**
	 * The only named filter this class accepts; its value is read through hasFilter/getFilter when
	 * each insert statement is built.
	 */
	static final String NPAFILTER_NPA_LABEL = "npaGuiLabel";
	/**
	 * List of NAMED filters
	 */
	static final List<String> listOf_NAMED_FILTERS = new ArrayList<String>(Arrays.asList(NPAFILTER_NPA_LABEL));

	/**
	 * Result of the last getData call. Null means the map must be rebuilt from the table; cleanup
	 * sets it back to null.
	 */
	Map<String, AdditionalDataNCListInfo> cachedData = null;

	/**
	 * Maps the current record in the resultset to a {@link Map} (therefore a row in that {@link Map} will be a Map itself
	 * The inner map will have column: value
	 */
	private static RowMapper<Map<String, String>> npaMapper = new RowMapper<Map<String, String>>() {
		@Override
		public Map<String, String> mapRow(ResultSet rs, int rownum) throws SQLException {
			Map<String, String> map = new HashMap<String, String>();
			// The id is read as an int and turned into a string so that it matches the keys used
			// in getData. JDBC getInt returns 0 for SQL NULL, so a NULL id becomes "0".
			map.put(OTN_CONN_ID_COLUMN_NAME, String.valueOf(rs.getInt(OTN_CONN_ID_COLUMN_NAME)));
			map.put(OTN_NPA_USERLABLE_COLUMN_NAME, rs.getString(OTN_NPA_USERLABLE_COLUMN_NAME));
			// The NPA id gets the same int-to-string conversion, so it compares as text later and
			// becomes "-1" only in getData.
			map.put(OTN_NPA_ID_COLUMN_NAME, String.valueOf(rs.getInt(OTN_NPA_ID_COLUMN_NAME)));
			return map;
		}
	};

	@Override
	public String getKeyColumn() {
		return OTN_CONN_ID_COLUMN_NAME;
	}

	@Override
	protected List<String> getListOfFilterNames() {
		return listOf_NAMED_FILTERS;
	}

	@Override
	protected String thisTableName() {
		return TEMPORARY_TABLE_NAME;
	}
	
	/**
	 * @see AdditionalDataNCListInterface#cleanup()
	 */
	@Override
	public void cleanup() {
		// Both pieces of state must be reset together; otherwise populateTable would return early
		// while getData kept serving the old map.
		isTablePopulated = false;
		cachedData = null;
	}
	
	/**
	 * Builds the link insert. The connection's otnmapper is stored as the OTN connection id, and
	 * its NPA is reached through transobjnpa rows with transobjtype 0. The map receives :userlabel
	 * only when the label filter is set.
	 */
	public String getAsonLinkInsertSQL(Map<String, Object> namedParameters) {
		final StringBuilder sqlAsonLink = new StringBuilder(1000);
		sqlAsonLink.append("INSERT INTO ");
		sqlAsonLink.append(thisTableName());
		sqlAsonLink.append(" ( ");
		sqlAsonLink.append(OTN_CONN_ID_COLUMN_NAME);
		sqlAsonLink.append(",");
		sqlAsonLink.append(OTN_NPA_USERLABLE_COLUMN_NAME);
		sqlAsonLink.append(",");
		sqlAsonLink.append(OTN_NPA_ID_COLUMN_NAME);
		sqlAsonLink.append(" )");
		sqlAsonLink.append("\n");
		sqlAsonLink.append("SELECT ");
		sqlAsonLink.append(" connec.otnmapper ");
		sqlAsonLink.append(",");
		sqlAsonLink.append(" npa.userlabel ");
		sqlAsonLink.append(",");
		sqlAsonLink.append(" npa.npaid ");
		sqlAsonLink.append("  ").append("\n");
		sqlAsonLink.append("FROM ason_connec connec ");
		sqlAsonLink.append("\n");
		sqlAsonLink.append("INNER JOIN ason_transobjnpa transobj on ( connec.connectid = transobj.transobjid AND transobj.transobjtype=0) ");
		// When an id list is present, only connections whose connectid is in TOP_TEMP_NUM are
		// inserted.
		if(hasIdList()){
			sqlAsonLink.append("\n");
			sqlAsonLink.append("INNER JOIN TOP_TEMP_NUM ttn ON (ttn.id=connec.connectid)");
		}
		sqlAsonLink.append("\n");
		sqlAsonLink.append("INNER JOIN ason_npa npa ON ( transobj.npaid = npa.npaid ");
		// The label condition sits inside the ON clause of an inner join, so connections whose NPA
		// label does not match produce no row at all.
		if (hasFilter(NPAFILTER_NPA_LABEL)) {
			sqlAsonLink.append("AND UPPER(npa.userlabel) like :userlabel");
			// The filter's "*" wildcards become SQL "%" and the value is upper-cased to match
			// UPPER(userlabel). For example, "ab*" becomes "AB%" and matches "Abc-1".
			namedParameters.put("userlabel", getFilter(NPAFILTER_NPA_LABEL).replace("*", "%").toUpperCase());
		}
		sqlAsonLink.append( " ) ");
		sqlAsonLink.append( " ").append("\n");
		sqlAsonLink.append( "WHERE connec.otnmapper is not NULL ");
		return sqlAsonLink.toString();
	}

	/**
	 * Builds the SNC insert. The end-to-end OTN trail id of the trail that owns each SNC is stored
	 * as the connection id. Unlike the other two inserts, this statement never joins TOP_TEMP_NUM.
	 */
	public String getAsonSncInsertSQL(Map<String, Object> namedParameters) {
		final StringBuilder sqlAsonSnc = new StringBuilder(1000);
		sqlAsonSnc.append("INSERT INTO ");
		sqlAsonSnc.append(thisTableName());
		sqlAsonSnc.append(" ( ");
		sqlAsonSnc.append(OTN_CONN_ID_COLUMN_NAME);
		sqlAsonSnc.append(",");
		sqlAsonSnc.append(OTN_NPA_USERLABLE_COLUMN_NAME);
		sqlAsonSnc.append(",");
		sqlAsonSnc.append(OTN_NPA_ID_COLUMN_NAME);
		sqlAsonSnc.append(" ) ");
		sqlAsonSnc.append("\n");
		sqlAsonSnc.append("SELECT ");
		sqlAsonSnc.append(" trail.endtoendotntrailid ");
		sqlAsonSnc.append(",");
		sqlAsonSnc.append(" npa.userlabel ");
		sqlAsonSnc.append(",");
		sqlAsonSnc.append(" npa.npaid ");
		sqlAsonSnc.append(" FROM ason_snc snc ");
		sqlAsonSnc.append("\n");
		sqlAsonSnc.append("INNER JOIN ason_trail trail ON (snc.belongtrailid=trail.trailid) ");
		sqlAsonSnc.append("\n");
		sqlAsonSnc.append("INNER JOIN ason_npa npa ON ( snc.npaid = npa.npaid ");
		if (hasFilter(NPAFILTER_NPA_LABEL)) {
			sqlAsonSnc.append("AND UPPER(npa.userlabel) like :userlabel ");
			namedParameters.put("userlabel", getFilter(NPAFILTER_NPA_LABEL).replace("*", "%").toUpperCase());
		}
		sqlAsonSnc.append(") ");
		sqlAsonSnc.append("\n");
		sqlAsonSnc.append("WHERE trail.endtoendotntrailid is not NULL ");
		return sqlAsonSnc.toString();
	}

	/**
	 * Builds the DSR insert. The client connection id from connserverrelation rows with service 1
	 * is linked to an NPA through its server connection's otnmapper and that connection's
	 * transobjnpa entry.
	 */
	public String getAsonDsrInsertSQL(Map<String, Object> namedParameters) {
		final StringBuilder sqlAsonDsr = new StringBuilder(1000);
		sqlAsonDsr.append("INSERT INTO ");
		sqlAsonDsr.append(thisTableName());
		sqlAsonDsr.append(" ( ");
		sqlAsonDsr.append(OTN_CONN_ID_COLUMN_NAME);
		sqlAsonDsr.append(",");
		sqlAsonDsr.append(OTN_NPA_USERLABLE_COLUMN_NAME);
		sqlAsonDsr.append(",");
		sqlAsonDsr.append(OTN_NPA_ID_COLUMN_NAME);
		sqlAsonDsr.append(" )");
		sqlAsonDsr.append("\n");
		sqlAsonDsr.append("SELECT ");
		sqlAsonDsr.append(" cs.connectionid, npa.userlabel, npa.npaid ");
		sqlAsonDsr.append("\n");
		sqlAsonDsr.append("FROM connserverrelation cs ");
		sqlAsonDsr.append("\n");
		sqlAsonDsr.append("LEFT JOIN ason_connec cnc on (cs.serverconnid=cnc.otnmapper) ");
		sqlAsonDsr.append("\n");
		sqlAsonDsr.append("INNER JOIN ason_transobjnpa transobj on (cnc.connectid=transobj.transobjid) ");
		if(hasIdList()){
			sqlAsonDsr.append("\n");
			// This join restricts rows by the client connection id, not by the server connection.
			sqlAsonDsr.append("INNER JOIN TOP_TEMP_NUM ttn ON (ttn.id=cs.connectionid)");
		}
		sqlAsonDsr.append("\n");
		sqlAsonDsr.append("INNER JOIN ason_npa npa ON ( transobj.npaid = npa.npaid ");
		if (hasFilter(NPAFILTER_NPA_LABEL)) {
			sqlAsonDsr.append("AND UPPER(npa.userlabel) like :userlabel");
			namedParameters.put("userlabel", getFilter(NPAFILTER_NPA_LABEL).replace("*", "%").toUpperCase());
		}
		sqlAsonDsr.append( " ) ");
		sqlAsonDsr.append("\n");
		sqlAsonDsr.append( "WHERE cs.service = 1 ");
		sqlAsonDsr.append("\n");
		// Grouping on all three selected columns collapses duplicate triples, such as two server
		// connections of one client that lie in the same NPA.
		sqlAsonDsr.append("GROUP BY npa.userlabel, cs.connectionid, npa.npaid ");
		return sqlAsonDsr.toString();
	}
	
	/**
	 * Reads the three columns back from the temporary table. With an id list, only rows whose
	 * connection id appears in TOP_TEMP_NUM are returned.
	 */
	public String getQuery() {
		final StringBuilder sqlQuery = new StringBuilder(1000);
		sqlQuery.append("SELECT ");
		sqlQuery.append(OTN_CONN_ID_COLUMN_NAME);
		sqlQuery.append(",");
		sqlQuery.append(OTN_NPA_USERLABLE_COLUMN_NAME);
		sqlQuery.append(",");
		sqlQuery.append(OTN_NPA_ID_COLUMN_NAME);
		sqlQuery.append(" FROM ");
		sqlQuery.append(thisTableName());

		if(hasIdList()){
			sqlQuery.append(" INNER JOIN TOP_TEMP_NUM ttn ON (ttn.id=");
			sqlQuery.append(thisTableName()).append(".");
			sqlQuery.append(OTN_CONN_ID_COLUMN_NAME);
			sqlQuery.append(")");
		}
		return sqlQuery.toString();
	}

	/**
	 * Set only after all three inserts succeed; it lets repeated populateTable calls in one cycle
	 * skip the inserts.
	 */
	boolean isTablePopulated = false;

	/**
	 * populates the table with data from ASON DSR connections, links and SNCs
	 */
	@Override
	protected void populateTable() {
		if (isTablePopulated == true) {
			// quick exit if table was prepared already for the additional data call
			return;
		}
		final StringBuilder dbg = new StringBuilder();
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".populateTable(): ");
		// stime is reset after each step, so each elapsed value covers only its own insert, while
		// totalElapsed adds them up.
		long stime = System.currentTimeMillis();
		long totalElapsed = 0;
		try {
			// 1st table load: ASON DSR data
			Map<String, Object> namedParameters = new HashMap<String, Object>();
			String sql = getAsonDsrInsertSQL(namedParameters);
			log.trace("{} tablename({}) populating ASON DSR data: {}",
					dbg, TEMPORARY_TABLE_NAME, sql);
			getNamedJdbcTemplate().update(sql, namedParameters);
			long asonElapsed = System.currentTimeMillis() - stime;
			stime = System.currentTimeMillis();
			totalElapsed += asonElapsed;
			dbg.append("elapsedTimeAsonDsr(");
			dbg.append(asonElapsed);
			dbg.append(" ms) ");

			// 2nd table load: ASON link data
			namedParameters = new HashMap<String, Object>();
			sql = getAsonLinkInsertSQL(namedParameters);
			log.trace("{} tablename({}) populating ASON link data: {}",
					dbg, TEMPORARY_TABLE_NAME, sql);
			getNamedJdbcTemplate().update(sql, namedParameters);
			asonElapsed = System.currentTimeMillis() - stime;
			stime = System.currentTimeMillis();
			totalElapsed += asonElapsed;
			dbg.append("elapsedTimeAsonLink(");
			dbg.append(asonElapsed);
			dbg.append(" ms) ");

			// 3rd table load: ASON SNC data
			namedParameters = new HashMap<String, Object>();
			sql = getAsonSncInsertSQL(namedParameters);
			if (log.isTraceEnabled()) {
				log.trace("{} tablename({}) populating ASON SNC data: {}",
						dbg, thisTableName(), sql);
			}
			getNamedJdbcTemplate().update(sql, namedParameters);
			asonElapsed = System.currentTimeMillis() - stime;
			totalElapsed += asonElapsed;
			dbg.append("elapsedTimeAsonSnc(");
			dbg.append(asonElapsed);
			dbg.append(" ms) ");

			// If any insert throws, this line is not reached and the flag stays false, so the next
			// call runs all three inserts again.
			isTablePopulated = true;
			dbg.append("total(");
			dbg.append(totalElapsed);
			dbg.append(" ms) - table successfully populated");
			if (log.isDebugEnabled()) {
				log.debug(dbg.toString());
			}
		} catch (Exception t) {
			// The exception is logged and not rethrown, so callers cannot tell that population
			// failed.
			log.error("{} ** exception", dbg, t);
			log.error("Exception: {}", t.getStackTrace());
		}
	}

	/**
	 * Reads the rows of the populated temporary table, each row mapped by the npaMapper
	 *
	 * @return - {@link List} of rows, each one is a {@link Map} where keys here are column names
	 */
	private List<Map<String, String>> queryTable() {
		final StringBuilder dbg = new StringBuilder();
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".queryTable(): ");
		long stime = System.currentTimeMillis();
		try {
			final String sql = getQuery();
			// Runs without named parameters; the query text needs none, because the label filter
			// was applied at insert time.
			List<Map<String, String>> result = getNamedJdbcTemplate().query(sql, npaMapper);
			if(result == null)
				result = new ArrayList<Map<String, String>>();
			if (log.isTraceEnabled()) {
				log.trace("{} tablename({}) retrieved {} records: {}",
						dbg, thisTableName(), String.valueOf(result.size()), sql);
			}
			dbg.append("elapsedTime(");
			dbg.append(System.currentTimeMillis() - stime);
			dbg.append(") - successful, number of records found: ");
			dbg.append(result.size());
			if (log.isDebugEnabled()) {
				log.debug(dbg.toString());
			}
			// return the resulting list
			return result;
		} catch (Exception t) {
			log.error("{} ** exception", dbg, t);
			log.error("Exception: {}", t.getStackTrace());
			// On failure an empty list is returned, so getData builds and caches an empty map.
			return new ArrayList<Map<String, String>>();
		}
	}

	/**
	 * Checks whether name is already one of the entries in a ", "-joined NPA name string. For
	 * example, "N1, N2" with name "N2" gives true, and a null string gives false.
	 */
	public boolean containsNPA(String npa, String name){
		if(npa == null){
			return false;
		}
		// The separator must be exactly the ", " that getData uses when it joins names.
		String[] arr = npa.split(", ");
		for(int x = 0; x < arr.length; x++){
			if(arr[x].trim().equals(name)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Load the data from the populated table into the {@link AdditionalDataNCListInfo}
	 *
	 * @return - see {@link AdditionalDataNCListInfo} - the map is (connection id --> {@link AdditionalDataNCListInfo})
	 */
	@Override
	public Map<String, AdditionalDataNCListInfo> getData() {
		// The cache is returned as is, even when it is an empty map, until cleanup clears it.
		if (cachedData != null)
			return cachedData;

		Map<String, AdditionalDataNCListInfo> mapConnectionIdToNpaInfo = new HashMap<String, AdditionalDataNCListInfo>();
		List<Map<String, String>> listOfConnections = queryTable();
		for (int i = 0; i < listOfConnections.size(); i++) {
			Map<String, String> npaConnection = listOfConnections.get(i);
			String connId = npaConnection.get(OTN_CONN_ID_COLUMN_NAME);
			String npaName = npaConnection.get(OTN_NPA_USERLABLE_COLUMN_NAME);
			String npaId = npaConnection.get(OTN_NPA_ID_COLUMN_NAME);

			// get the npa info of the connection from map struct.
			AdditionalDataNCListInfo npaInfo = mapConnectionIdToNpaInfo.get(connId);

			// Rows are folded per connection. For rows (5,"N1",10), (5,"N2",11) and (5,"N1",10),
			// connection 5 ends with the name "N1, N2" and the id "-1". The third row changes
			// nothing, because containsNPA already finds "N1".
			if (npaInfo == null) {
				// if there is no npa info on this connection, then
				// create new npa info object.
				npaInfo = new AdditionalDataNCListInfo();
				// set the id and name in the npa info.
				npaInfo.setNpaId(npaId);
				// The first row seen for a connection supplies its id and name; later rows only
				// append names that are not yet present.
				npaInfo.setNpaName(npaName);
				// set the npa info on this connection
				mapConnectionIdToNpaInfo.put(connId, npaInfo);
			} else if(containsNPA(npaInfo.getNpaName(), npaName) == false){
				// several npas on one connection: names are joined, id is marked as -1
				npaInfo.setNpaName(npaInfo.getNpaName() + ", " + npaName);
				npaInfo.setNpaId("-1");
			}
		}
		// The map is cached only here, after every row has been folded in.
		cachedData = mapConnectionIdToNpaInfo;
		return mapConnectionIdToNpaInfo;
	}
}
