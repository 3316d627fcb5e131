/*
 * Fills the temporary table TOP_TEMP_NUM_UNIQ with ids of connections whose alarm or server alarm
 * status matches the requested severities. populateTable turns each filter's comma-separated
 * severity names into numeric codes and builds one SELECT over connectionalarminfo, with an IN
 * clause per active filter joined by AND. When cleared is requested, it adds null-status union
 * branches, then runs the whole query as INSERT ... SELECT. The isTablePopulated flag turns later
 * calls into no-ops until cleanup.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;

public class OtnAlarmStatusAdditionalData extends AdditionalDataNCListImpl {
	static final String TOP_TEMP_NUM_TABLE_NAME = "TOP_TEMP_NUM_UNIQ";
	static final String CONN_ID_COLUMN_NAME = "id";
	static final String ALARM_STATUS = "alarmState";
	static final String SERVER_ALARM_STATUS = "serverAlarmState";
	
	/**
	 * The two filter names that applyFilter reads from the NamedFilter.
	 */
	static final List<String> listOf_NAMED_FILTERS = new ArrayList<String>(Arrays.asList(ALARM_STATUS, SERVER_ALARM_STATUS));

	@Override
	public String getKeyColumn() {
		return CONN_ID_COLUMN_NAME;
	}
	

	/**
	 * Guards against filling the table twice; cleanup resets it. populateTable sets it to true
	 * once the table is filled.
	 */
	boolean isTablePopulated = false;
	Map<String, AdditionalDataNCListInfo> cachedData = null;


	@Override
	public void cleanup() {
		isTablePopulated = false;
		cachedData = null;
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
		// No per-connection map is produced. AdditionalDataNCListContainer.getData skips a null
		// map, so this helper adds no values to a lookup.
		return null;
	}

	@Override
	protected void populateTable() {
		if (isTablePopulated) {
			return;
		}
		StringBuilder sqlSelectQuery = new StringBuilder();
		StringBuilder dbg = new StringBuilder();
		
		dbg.append(this.getClass().getSimpleName()).append(".populateTable(): ");
		
		// Any failure is logged and passed on to the caller, so an unfilled table is not used.
		try{
			// Handles the alarm status filter
			if (hasFilter(ALARM_STATUS)) {
				long stime = System.currentTimeMillis();
				String alarmStatusStr = getFilter(ALARM_STATUS);
				String columnName = "ALARMSTATUS";
				String logInfoString = "{} tablename({}) populating connectionid based on alarm status data: {}";
				String elapsedTimeString = "elapsedTimeAlarmStatus(";
				constructAlmStatusFilter(sqlSelectQuery, dbg, stime, alarmStatusStr, 
					columnName, logInfoString, elapsedTimeString);
			}

			// Handles the server alarm status filter
			if (hasFilter(SERVER_ALARM_STATUS)) {
				long stime = System.currentTimeMillis();
				String serverAlarmStatusStr = getFilter(SERVER_ALARM_STATUS);
				String columnName = "SERVERALARMSTATUS";
				String logInfoString = "{} tablename({}) populating connectionid based on server alarm status data: {}";
				String elapsedTimeString = "elapsedTimeServerAlarmStatus(";
				constructAlmStatusFilter(sqlSelectQuery, dbg, stime, serverAlarmStatusStr, 
					columnName, logInfoString, elapsedTimeString);
			}

			// Handle null filtering in case of enums
			if(!sqlSelectQuery.toString().isEmpty() && StringUtils.isNotBlank(sqlSelectQuery.toString())) {
				// Runs only when at least one filter produced a clause. "9" is the code
				// getAlarmStatusStr gives for cleared, so requesting cleared also selects
				// connections whose status is null after the outer join, including those with no
				// CONNECTIONALARMINFO row.
				String alarmStatusNullConnectionsCheck = constructNullValueStatusString(statusListMap, 
					"CONNECTIONALARMINFO", "CONNECTIONID", "ALARMSTATUS", "SERVERALARMSTATUS", "9");
				if(StringUtils.isNotBlank(alarmStatusNullConnectionsCheck)) {
					sqlSelectQuery.append(alarmStatusNullConnectionsCheck);
				}
				functionToInsertConnectionIdIntoTempTable(sqlSelectQuery.toString());
			}
			// Also set when no filter applied, so an empty table is not rebuilt on a later call.
			isTablePopulated = true;
		}catch (Exception e){
			// The exception text is written to the log before the failure is passed on.
			log.error("Exception in filtering alarm status. {}", 
				e.toString(), e);
			throw new IllegalStateException(e);
		}
	}

	private void constructAlmStatusFilter(StringBuilder sqlSelectQuery, StringBuilder dbg, 
			long stime, String alarmStatusStr, String columnName, String logInfoString, String elapsedTimeString) {
		if (!alarmStatusStr.isEmpty() && alarmStatusStr.length() > 0) {
			StringBuilder mpAlarmStatusStr = new StringBuilder();
					
			// Values are not trimmed, so "critical, major" yields " major", which maps to
			// Unsupported.
			String[] alarmStatusValues = alarmStatusStr.split(",");
			for (int i = 0; i < alarmStatusValues.length; i++) {
				if (mpAlarmStatusStr.length() > 0)
					mpAlarmStatusStr.append(",");					

				mpAlarmStatusStr.append(getAlarmStatusStr(alarmStatusValues[i]));

			}
			// One unknown name drops this whole filter, adding no clause and no statusListMap
			// entry. Example: "Critical,Major" becomes "1,2". The first active filter starts the
			// SELECT and a second is joined with AND, giving "cai.ALARMSTATUS in (1,2) AND
			// cai.SERVERALARMSTATUS in (...)".
			if (mpAlarmStatusStr.indexOf("Unsupported") == -1) {
				if (sqlSelectQuery.toString().isEmpty() && sqlSelectQuery.toString().length() == 0) {
					sqlSelectQuery.append(getAlarmStatusConnectionSelectSqlQuery());
				} else {
					sqlSelectQuery.append("\n AND");
				}
				
				sqlSelectQuery.append("\n cai.").append(columnName).append(" in (").append(mpAlarmStatusStr.toString())
					.append(")");
				// Records the codes, for example ["1","2"], so constructNullValueStatusString can
				// test them for "9".
				statusListMap.put(columnName, Stream.of(mpAlarmStatusStr.toString().split(",", -1))
					.collect(Collectors.toList()));
				
				if (log.isTraceEnabled()) {
					log.trace(logInfoString, dbg, thisTableName(), sqlSelectQuery.toString());
				}
				
				// Benchmark statistics timings.
				long timetaken = System.currentTimeMillis() - stime;
				// Adds the time since the caller took stime to the dbg text that prefixes the
				// trace message.
				dbg.append(elapsedTimeString).append(timetaken).append(" ms) ");
			}
		}
	}

	private String getAlarmStatusStr(String alarmStatusStr) {
		String mpAlarmStatusStr;
		// Matching ignores case, so "MAJOR" and "major" both give "2". Any other text gives the
		// Unsupported marker that the caller checks for.
		switch (alarmStatusStr.toLowerCase()) {
			case "critical":
				mpAlarmStatusStr = "1";
				break;
			case "major":
				mpAlarmStatusStr = "2";
				break;
			case "minor":
				mpAlarmStatusStr = "3";
				break;
			case "warning":
				mpAlarmStatusStr = "4";
				break;
			case "indeterminate":
				mpAlarmStatusStr = "8";
				break;
			case "cleared":
				mpAlarmStatusStr = "9";
				break;
			default:
				mpAlarmStatusStr = "Unsupported";
		}

		return mpAlarmStatusStr;
	}

	private void functionToInsertConnectionIdIntoTempTable(String filterStr) {
		StringBuilder sqlQuery = new StringBuilder();
		
		// Produces "INSERT INTO TOP_TEMP_NUM_UNIQ ( id )" followed by the SELECT and any union
		// branches. The codes are written into the text, so the named-parameter map stays empty.
		if (!filterStr.isEmpty() && StringUtils.isNotBlank(filterStr)) {
			sqlQuery.append("INSERT INTO ");
			sqlQuery.append(thisTableName());
			sqlQuery.append(" ( ");
			sqlQuery.append(CONN_ID_COLUMN_NAME);
			sqlQuery.append(" )");
			sqlQuery.append(filterStr);
			sqlQuery.append("\n ");
			Map<String, Object> namedParameters = new HashMap<String, Object>();
			getNamedJdbcTemplate().update(sqlQuery.toString(), namedParameters);
		}
	}

	private String getAlarmStatusConnectionSelectSqlQuery() {
		// Ends with "where " so the caller can append the first IN clause directly.
		return "\n SELECT cai.connectionid FROM connectionalarminfo cai where ";
	}

	
}
