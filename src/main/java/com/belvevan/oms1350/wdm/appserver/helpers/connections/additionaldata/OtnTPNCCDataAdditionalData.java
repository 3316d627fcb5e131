/*
 * Builds and runs one SQL INSERT ... SELECT that copies the connection ids of NCCOMPONENT rows of
 * type 1 into TOP_TEMP_FILTER, tagging each row with the filter name "NCC", when they match the
 * port, NE and node name filters. populateTable checks the six named filters in a fixed order and
 * turns each non-blank one into an IN subquery over the tp or node table. The first condition
 * starts the SELECT, and each later one is joined with AND. Each added condition sets the flag
 * that isTopTempFilterNameSet reports, and cleanup resets that flag, the populated flag and the
 * cache together.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata;

import com.nokia.nfmt.util.FilterUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtnTPNCCDataAdditionalData extends AdditionalDataNCListImpl {

	protected static final Logger log = LoggerFactory.getLogger(OtnTPNCCDataAdditionalData.class);
	static final String TOP_TEMP_NUM_TABLE_NAME = "TOP_TEMP_FILTER";
	static final String FILTER_NAME_COLUMN_NAME = "filtername";
	static final String CONN_ID_COLUMN_NAME = "id";
	static final String A1PORTNAME = "a1PortName";
	static final String Z1PORTNAME = "z1PortName";
	static final String A1NENAME = "a1NeName";
	static final String Z1NENAME = "z1NeName";
	static final String A1NODENAME = "srcnodename";
	static final String Z1NODENAME = "sinknodename";

	/**
	 * The six filter keys that getListOfFilterNames exposes; populateTable checks them in this
	 * same order: ports, then NEs, then nodes.
	 */
	static final List<String> listOf_NAMED_FILTERS = new ArrayList<String>(Arrays.asList(A1PORTNAME, Z1PORTNAME,
			A1NENAME, Z1NENAME, A1NODENAME, Z1NODENAME));

	/**
	 * populateTable returns at once while this is true; cleanup sets it back to false.
	 */
	boolean isTablePopulated = false;
	/**
	 * Becomes true as soon as any filter adds a condition to the SELECT, even though the INSERT
	 * itself might then fail and be only logged.
	 */
	boolean isTopTempFilterNameSet = false;

	Map<String,AdditionalDataNCListInfo> cachedData = null;

	@Override
	public String getKeyColumn() {
		return CONN_ID_COLUMN_NAME;
	}

	@Override
	public void cleanup() {
		// Table (may be) populated later on, so mark it as currently not populated.
		isTablePopulated = false;
		isTopTempFilterNameSet = false;
		cachedData = null;
	}

	@Override
	public boolean isTopTempFilterNameSet () {
		return isTopTempFilterNameSet;
	}

	@Override
	public String getTopTempFilterNameValue () {
		// Must match the literal 'NCC' written as filtername by getNCComponentSelectQuery, so rows
		// inserted here can be found under this value.
		return "NCC";
	}

	@Override
	public String getTopTempFilterDbColumnName () {
		return FILTER_NAME_COLUMN_NAME;
	}

	@Override
	protected String thisTableName() {
		return TOP_TEMP_NUM_TABLE_NAME;
	}

	@Override
	protected List<String> getListOfFilterNames() {
		return listOf_NAMED_FILTERS;
	}

	@Override
	protected Map<String, AdditionalDataNCListInfo> getData() {
		return null;
	}

	@Override
	protected void populateTable () {
		if (isTablePopulated) {
			return;
		}

		StringBuilder sqlSelectQuery = new StringBuilder();
		StringBuilder dbg = new StringBuilder();
		String filterStr;
		// Prefix used only in the error log of the catch below.
		dbg.append(this.getClass().getSimpleName()).append(".populateTable(): ");
		try {
			if (hasFilter(A1PORTNAME)) {
				filterStr = getFilter(A1PORTNAME);
				// A blank value such as "   " passes isEmpty but fails isNotBlank, so it adds no
				// condition.
				if (!filterStr.isEmpty() && StringUtils.isNotBlank(filterStr)) {
					String srcTpIdFilterStr = createSelectSqlFromTpName(filterStr, log);
					createSelectFromNCComponentQuery(sqlSelectQuery);
					// Source endpoint match: SRCTPID must be one of the tpid values whose
					// tpnativename fits the pattern.
					sqlSelectQuery.append("\n ncc.SRCTPID in (").append(srcTpIdFilterStr).append(" )");
					isTopTempFilterNameSet = true;
				}
			}

			if (hasFilter(Z1PORTNAME)) {
				filterStr = getFilter(Z1PORTNAME);
				if (!filterStr.isEmpty() && StringUtils.isNotBlank(filterStr)) {
					String sinkTpIdFilterStr = createSelectSqlFromTpName(filterStr, log);
					createSelectFromNCComponentQuery(sqlSelectQuery);
					sqlSelectQuery.append("\n ncc.SINKTPID in ( ").append(sinkTpIdFilterStr).append(" )");
					isTopTempFilterNameSet = true;
				}
			}

			// NE name filters and node name filters both constrain srcneid or sinkneid; they
			// differ only in the node column they match (name versus nodename).
			if (hasFilter(A1NENAME)) {
				filterStr = getFilter(A1NENAME);
				String columnName = "srcneid";
				checkNeFilterStr(filterStr , columnName, sqlSelectQuery, log);
			}
			if (hasFilter(Z1NENAME)) {
				filterStr = getFilter(Z1NENAME);
				String columnName = "sinkneid";
				checkNeFilterStr(filterStr , columnName, sqlSelectQuery, log);
			}

			if (hasFilter(A1NODENAME)) {
				String srcNodeName = getFilter(A1NODENAME);
				String columnName = "srcneid";
				checkNodeFilterStr(srcNodeName, columnName, sqlSelectQuery, log);
			}
			if (hasFilter(Z1NODENAME)) {
				String sinkNodeName = getFilter(Z1NODENAME);
				String columnName = "sinkneid";
				checkNodeFilterStr(sinkNodeName, columnName, sqlSelectQuery, log);
			}

			// Runs the INSERT only if at least one filter added a condition; with no usable
			// filters nothing is written to the table.
			if (!sqlSelectQuery.toString().isEmpty() && StringUtils.isNotBlank(sqlSelectQuery.toString())) {
				functionToInsertConnectionIdIntoTempTable(sqlSelectQuery.toString());
			}

		} catch (Exception t) {
			// Any failure while building or running the statement is logged with its message and
			// swallowed, so the caller gets no exception and the table may stay unfilled.
			log.error("{} ** exception {}", dbg, t.toString());
		}

	}

	/**
	 * Opens the query with the SELECT prefix on an empty builder, otherwise appends AND; e.g.
	 * A1PORTNAME then Z1NENAME gives "... WHERE ncc.NCCOMPONENTTYPE = 1 and ncc.SRCTPID in (...)
	 * AND ncc.sinkneid in (...)".
	 */
	private void createSelectFromNCComponentQuery(StringBuilder sqlSelectQuery) {
		if (sqlSelectQuery.toString().isEmpty() && sqlSelectQuery.toString().length() == 0) {
			sqlSelectQuery.append(getNCComponentSelectQuery());
		}else{
			sqlSelectQuery.append("\n AND");
		}
	}

	private String getNCComponentSelectQuery(){
		// Ends with "and " so the first appended condition completes the WHERE clause.
		return "\n SELECT distinct 'NCC' as filtername, ncc.connectionid FROM NCCOMPONENT ncc WHERE ncc.NCCOMPONENTTYPE = 1 and ";
	}

	private String createSelectSqlFromTpName (String filterStr, Logger lg) {
		StringBuilder sqlSelectQuery = new StringBuilder();

		// FilterUtility turns the user pattern into a condition on tpnativename; the result is the
		// inner WHERE of the subquery returning tp ids.
		String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(filterStr, lg, "tpnativename");
		// The extended filterStr is used only for the debug log line below.
		filterStr += "(" + columnValueFilterStr + ")\n";
		lg.debug ("filterStr = {}", filterStr);

		sqlSelectQuery.append("\nselect tpid id from tp where ");
		sqlSelectQuery.append("\n").append(columnValueFilterStr);

		if (lg.isDebugEnabled()) {
			lg.debug("sqlSelectQuery = {}", sqlSelectQuery.toString());
		}
		return sqlSelectQuery.toString();
	}

	/**
	 * Same shape as createSelectSqlFromTpName but selects node handles and matches the given
	 * column.
	 */
	private String createSelectSqlFromNodeName (String filterStr, String column, Logger lg) {
		StringBuilder sqlSelectQuery = new StringBuilder();

		String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(filterStr, lg, column);
		filterStr += "(" + columnValueFilterStr + ")\n";
		lg.debug ("filterStr = {}", filterStr);

		sqlSelectQuery.append("\nselect handle from node where ");
		sqlSelectQuery.append("\n").append(columnValueFilterStr);

		if (lg.isDebugEnabled()) {
			lg.debug("sqlSelectQuery = {}", sqlSelectQuery.toString());
		}
		return sqlSelectQuery.toString();
	}

	private void checkNeFilterStr(String filterStr, String columnName, StringBuilder sqlSelectQuery, Logger lg){
		if (StringUtils.isNotEmpty(filterStr) && StringUtils.isNotBlank(filterStr)) {
			// Matches the NE filter against the node table's name column and restricts the given
			// ncc column to the returned handles.
			String nodeFilterStr = createSelectSqlFromNodeName(filterStr, " name ", lg);
			createSelectFromNCComponentQuery(sqlSelectQuery);
			sqlSelectQuery.append("\n ncc.").append(columnName).append(" in ( ").append(nodeFilterStr).append(" ) ");
			isTopTempFilterNameSet = true;
		}
	}

	private void checkNodeFilterStr(String filterStr, String columnName, StringBuilder sqlSelectQuery, Logger lg){
		if (StringUtils.isNotEmpty(filterStr) && StringUtils.isNotBlank(filterStr)) {
			// Slot 1 stays null unless the pattern starts with "*", and isNotBlank(null) is false,
			// so no extra OR is added then.
			String [] filterStrArr = new String[2];
			filterStrArr[0] = filterStr;
			if (StringUtils.startsWith(filterStr, "*")) {
				// Leading wildcard: also match node names carrying the "#OCS" suffix
				filterStrArr[1] = filterStr + "#OCS";
			}
			StringBuilder nodeFilterStr = new StringBuilder (createSelectSqlFromNodeName(filterStrArr[0], " nodename ", lg));
			if (StringUtils.isNotBlank(filterStrArr[1])) {
				nodeFilterStr.append("\nOR");
				// Example: "*abc" becomes "%abc#OCS" in the LIKE, compared case-insensitively, and
				// single quotes are doubled to stay inside the SQL literal.
				nodeFilterStr.append("\nUPPER(nodename) like UPPER('").append(filterStrArr[1].replace('*', '%').replace("'", "''")).append("')");
			}
			createSelectFromNCComponentQuery(sqlSelectQuery);
			if (lg.isDebugEnabled()) {
				lg.debug("nodeFilterStr = {}", nodeFilterStr.toString());
			}
			sqlSelectQuery.append("\n ncc.").append(columnName).append(" in ( ").append(nodeFilterStr.toString()).append(" ) ");
			isTopTempFilterNameSet = true;
		}
	}
	private void functionToInsertConnectionIdIntoTempTable (String selectQuery) {
		log.debug ("OtnTPNCCDataAdditionalData::selectQuery = {}", selectQuery);
		StringBuilder sqlQuery = new StringBuilder();

		sqlQuery.append("INSERT INTO ");
		sqlQuery.append(thisTableName());
		sqlQuery.append(" ( ");
		sqlQuery.append(FILTER_NAME_COLUMN_NAME);
		sqlQuery.append(",");
		sqlQuery.append(CONN_ID_COLUMN_NAME);
		sqlQuery.append(" )");

		sqlQuery.append(selectQuery);
		sqlQuery.append("\n ");

		if (log.isDebugEnabled()){
			log.debug("sqlQuery = {}", sqlQuery.toString());
		}

		// The statement carries no placeholders, so the parameter map is empty; all values are
		// already inside the SQL text.
		Map<String, Object> namedParameters = new HashMap<>();

		getNamedJdbcTemplate().update(sqlQuery.toString(), namedParameters);
	}
}
