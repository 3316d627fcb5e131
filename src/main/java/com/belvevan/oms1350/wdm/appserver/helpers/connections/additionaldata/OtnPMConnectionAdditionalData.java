/*
 * Declares a connection filter on performance-monitoring status with two named filters, pm15min
 * and pm24hour, backed by the TOP_TEMP_FILTER table. Through overrides it reports the table, its
 * filtername column and the filter-name value "PM" to the base class. getData returns null, so
 * this class yields no per-connection data map. populateTable looks up each granularity's filter
 * value, column name and log labels. constructPMStatusFilter turns a comma-separated list of
 * status names into numeric codes, and functionToInsertConnectionIdIntoTempTable puts an INSERT
 * into the filtername and id columns in front of a caller-given select.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/*
 * Class used for filtering connections on performance monitoring status, using the top_temp_filter table
 * as a temporary holding table for connectionIds, if necessary
 */
public class OtnPMConnectionAdditionalData extends AdditionalDataNCListImpl
{

	/**
	 * Callers get no map from this class, only null.
	 */
	@Override
	protected Map<String,AdditionalDataNCListInfo> getData() {return null;}

	static final String TOP_TEMP_NUM_TABLE_NAME = "TOP_TEMP_FILTER";
	static final String FILTER_NAME_COLUMN_NAME = "filtername";
	/**
	 * The insert below writes into this column and FILTER_NAME_COLUMN_NAME, and getKeyColumn
	 * reports this one as the key.
	 */
	static final String CONN_ID_COLUMN_NAME = "id";

	static final String PM_15M = "pm15min";
	static final String PM_24H = "pm24hour";
	static final List<String> listOf_NAMED_FILTERS = new ArrayList<String>( Arrays.asList(PM_15M, PM_24H));

	/*
	 * Name of the column containing the unique connection (nc) id, this column will be used as Map key
	 *
	 * (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata.AdditionalDataNCListImpl#getKeyColumn()
	 */
	@Override
	public String getKeyColumn(){
		return CONN_ID_COLUMN_NAME;
	}
	/*
	 * @see com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata.AdditionalDataNCListImpl#cleanup()
	 */
	@Override
	public void cleanup(){
		isTablePopulated=false;
		cachedData = null;
	}
	@Override
	public boolean isTopTempFilterNameSet(){
		// Returns the field declared below, which starts as false.
		return isTopTempFilterNameSet;
	}
	@Override
	public String getTopTempFilterNameValue(){
		// Constant filter-name value reported to the base class, paired with the column name
		// returned by getTopTempFilterDbColumnName.
		return "PM";
	}
	@Override
	public String getTopTempFilterDbColumnName(){
		return FILTER_NAME_COLUMN_NAME;
	}

	@Override
	protected String thisTableName(){
		return TOP_TEMP_NUM_TABLE_NAME;
	}
	@Override
	protected List<String> getListOfFilterNames(){
		return listOf_NAMED_FILTERS;
	}
	boolean isTablePopulated = false;
	boolean isTopTempFilterNameSet = false;
	Map<String,AdditionalDataNCListInfo> cachedData = null;
	@Override
	protected void populateTable() {

		// Skips all work while the flag is set; cleanup clears it.
		if ( isTablePopulated) {return;}

		StringBuilder sqlSelectQuery = new StringBuilder();

		StringBuilder dbg = new StringBuilder();
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".populateTable(): ");

		long stime = System.currentTimeMillis();
		try {
			if (hasFilter(PM_15M))
			{
				// Resetting the start time makes the elapsed time cover only this granularity's
				// work.
				stime = System.currentTimeMillis(); // reset time
				String filterStr = getFilter(PM_15M);
				String columnName = "PMGRANULARITY15";
				String logInfoString = "{} tablename({}) populating connectionid based on PM 15M data: {}";
	    		String elapsedLabel = "elapsedTimeinPm15m(";
			}

			if (hasFilter(PM_24H))
			{
				stime = System.currentTimeMillis(); // reset time
				String filterStr = getFilter(PM_24H);
				String columnName = "PMGRANULARITY24";
				String logInfoString = "{} tablename({}) populating connectionid based on PM 24H data: {}";
	    		String elapsedLabel = "elapsedTime24h(";
			}

			if (!sqlSelectQuery.toString().isEmpty() && StringUtils.isNotBlank(sqlSelectQuery.toString()))
			{
			}

		} catch (Exception e) {
			// Only the exception's toString is logged, without the stack trace, and nothing is
			// rethrown.
			log.error("{} ** exception {} ",dbg,e.toString());
		}
	}


	/**
	 * Returns at once for a blank filter; otherwise splits on commas and joins the numeric codes
	 * with commas, e.g. "Started,Stopped" gives "2,4". Names are not trimmed, so " Stopped" with a
	 * leading space maps to -1.
	 */
	private void constructPMStatusFilter(StringBuilder sqlSelectQuery, StringBuilder dbg, long stime, String filterStr,
			String columnName, String logInfoString, String elapsedLabel)
	{
		if (StringUtils.isBlank(filterStr) || filterStr.length() <= 0) return;

		String[] pmValues  = filterStr.split(",");
		StringBuilder pmFilterValues = new StringBuilder();
		for (int i=0; i<pmValues.length; i++){
			if (pmFilterValues.length() > 0){ // dont put comma first
				pmFilterValues.append(",");
			}
			pmFilterValues.append(getPMGranularityValueFromStr(pmValues[i]));
		}

	}

	// maps a PM status name to its numeric value, -1 if unknown
	private int getPMGranularityValueFromStr(String pm)
	{
		// Any name that matches no case keeps -1; split never yields null here, so the string
		// switch cannot hit a null.
		int pmGranularity = -1;

		switch (pm) {
		  case "NotEnabled":
			  pmGranularity = 0;
			  break;
		  case "Planned":
			  pmGranularity = 1;
			  break;
		  case "Started":
			  pmGranularity = 2;
			  break;
		  case "StartFailed":
			  pmGranularity = 3;
			  break;
		  case "Stopped":
			  pmGranularity = 4;
			  break;
		  case "StopFailed":
			  pmGranularity = 5;
			  break;
		}

		return pmGranularity;
	}
	/**
	 * The appended filterStr must be a complete SELECT that yields the filtername and id values in
	 * that order. The parameter map is empty, so it must contain no named placeholders. A blank
	 * string skips the insert, while a null string throws at isEmpty().
	 */
	private void functionToInsertConnectionIdIntoTempTable(String filterStr)
	{
			StringBuilder sqlQuery = new StringBuilder();
			if (!filterStr.isEmpty() && StringUtils.isNotBlank(filterStr))
			{
				sqlQuery.append("INSERT INTO ");
				sqlQuery.append(thisTableName());
				sqlQuery.append(" ( ");
				sqlQuery.append(FILTER_NAME_COLUMN_NAME);
				sqlQuery.append(",");
				sqlQuery.append(CONN_ID_COLUMN_NAME);

				sqlQuery.append(" )");
				sqlQuery.append(filterStr);
				sqlQuery.append("\n ");
				Map<String, Object> namedParameters = new HashMap<String, Object>();

				getNamedJdbcTemplate().update(sqlQuery.toString(),namedParameters);

			}

	}

}
