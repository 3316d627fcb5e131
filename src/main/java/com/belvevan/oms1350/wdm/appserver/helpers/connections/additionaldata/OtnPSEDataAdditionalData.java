/*
 * Fills TOP_TEMP_NUM_PSEDATA with the distinct connection ids from otnpsedata whose ACTIVEUNIT
 * equals the aSwitchLocation filter value. populateTable does the only database work, and getData
 * returns null. The result of this class is therefore the rows left in the temporary table, read
 * elsewhere by id. cleanup resets the populated flag and the cached map.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Filters connections by the active switch unit recorded in otnpsedata,
 * holding the matching connection ids in a temporary table.
 */

public class OtnPSEDataAdditionalData extends AdditionalDataNCListImpl {
	
	static final String TOP_TEMP_NUM_TABLE_NAME = "TOP_TEMP_NUM_PSEDATA";
	static final String CONN_ID_COLUMN_NAME = "id";

	static final String A_SWITCH_LOCATION = "aSwitchLocation" ;
	
	/**
	 * Collections.singletonList is immutable, so the filter-name list cannot be changed at run
	 * time.
	 */
	static final List<String> listOf_NAMED_FILTERS = Collections.singletonList(A_SWITCH_LOCATION);
	
	boolean isTablePopulated = false;
	
	Map<String,AdditionalDataNCListInfo> cachedData = null;
	
	
	@Override
	public String getKeyColumn() {
		return CONN_ID_COLUMN_NAME;
	}

	@Override
	public void cleanup() {
		isTablePopulated=false;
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
		return null;
	}
	
	@Override
	protected void populateTable() 
	{
		// While the flag is set, no insert runs; cleanup resets it.
		if ( isTablePopulated) {return;}
		try 
		{
			if (hasFilter(A_SWITCH_LOCATION)) 
			{
				String filterStr = getFilter(A_SWITCH_LOCATION);
				// An empty filter value inserts nothing, so the table gains no rows.
				if (!filterStr.isEmpty()) 
				{
					StringBuilder sql = new StringBuilder();
					sql.append("INSERT INTO ");
					sql.append(thisTableName());
					sql.append(" ( ");
					sql.append(CONN_ID_COLUMN_NAME);
					sql.append(" ) ");
					sql.append("\nSELECT ");
					// UNIQUE acts as DISTINCT, so a connection id appears once even when several
					// otnpsedata rows share it.
					sql.append("unique otnncid ");
					sql.append("\nFROM otnpsedata ");
					sql.append("\nWHERE ");
					sql.append("\nACTIVEUNIT = :activeUnit");
				
					
					Map<String, Object> namedParameters = new HashMap<String, Object>();
					// The switch location is bound as a parameter rather than pasted into the SQL
					// text.
					namedParameters.put("activeUnit", filterStr);
					getNamedJdbcTemplate().update(sql.toString(), namedParameters);
				}
			}
		}
		catch (Exception e)
		{
			// Failures are logged twice, once with the exception and once with its stack-trace
			// array, and are not rethrown, so the table may be left without the expected rows.
			log.error("Exception in filtering switch active unit. ",e);
			log.error("Exception: {}",e.getStackTrace());
		}

	}

}
