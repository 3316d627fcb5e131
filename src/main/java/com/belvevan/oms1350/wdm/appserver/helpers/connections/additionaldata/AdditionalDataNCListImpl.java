/*
 * Abstract base for one AdditionalSQLData helper backed by a temporary table. applyFilter copies
 * the nonblank values of the subclass's named filters into mapColumnFilters. populateTable,
 * supplied by the subclass, turns those values into rows of thisTableName. Both
 * getTemporaryTableName and preDbTransactionCompletion fill the table before it is used. The class
 * also builds SQL union fragments that add connections lacking a status row when the filtered
 * codes include one that stands for a null status.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata;

import com.belvevan.oms1350.wdm.appserver.utils.db.AbstractJdbcDao;
import com.belvevan.oms1350.wdm.common.util.NamedFilter;
import com.nokia.common.dao.AdditionalSQLData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AdditionalDataNCListImpl extends AbstractJdbcDao implements AdditionalSQLData {
	/*
	 * Start 'AdditionalSQLData' implementation
	 */
	protected static final Logger log = LoggerFactory.getLogger(AdditionalDataNCListImpl.class);

	public static final String FILTER_PM_CONNECTION = "PM";
	public static final String FILTER_NCCOMPONENT = "NCC";
	public static final String FILTER_SERVICE_ORDER = "SO";
	
	//Assign true to isTrailRequest() when filter 'ncobjecttype' value equals to 'Trail'
	public boolean isTrailRequest() {
		String filter = getFilter("ncobjecttype");
		return (filter != null) && (filter.equals("Trail"));
	}

	public boolean isPathRequest() {
		String filter = getFilter("ncobjecttype");
		return (filter != null) && (filter.equals("Service"));
	}

	/**
	 * Maps a filter name to its raw value. Only nonblank values are ever stored, so an entry being
	 * present means that filter is active.
	 */
	protected Map<String, String> mapColumnFilters = new HashMap<String, String>();
	protected Set<Long> ids;


	protected String getFilter(String filtername) {
		return mapColumnFilters.get(filtername);
	}
	
	public boolean hasFilter(String filtername) {
		String value = getFilter(filtername);
		
		return ((value != null) && (value.trim().length() > 0));
	}
	
	@Override
	public boolean hasFilter() {
		// True when any filter was stored, unlike hasFilter(String), which checks a single name.
		return (mapColumnFilters.size() > 0);
	}
	
	@Override
	public void applyFilter(NamedFilter namedFilter) {
		if (namedFilter != null) {
			// Only names the subclass declares are read, so other entries of the NamedFilter are
			// ignored. A blank value leaves any earlier stored value in place.
			for (String filter : getListOfFilterNames()) {
				if (filter == null)
					continue;

				String value = namedFilter.getFilterValueString(filter);
				if ((value != null) && (value.trim().length() > 0))
					mapColumnFilters.put(filter, value);
			}
		}
	}


	@Override
	public void preDbTransactionCompletion() {
		// Fills the table first so that getData can read from it.
		populateTable();
		getData();
	}

	
	protected Set<Long> getIdList() {
		// A missing list yields a fresh empty set that is not stored, so anything added to it is
		// lost.
		if (ids == null)
			return new HashSet<Long>();
		
		return ids;
	}
	
	protected boolean hasIdList() {
		return ((ids != null) && (! ids.isEmpty()));
	}

	
	@Override
	public void setIdList(Set<Long> ids) {
			this.ids = ids;
	}

	
	@Override
	public String getTemporaryTableName() {
		// The table is filled before its name is handed out, so SQL that joins on it sees the
		// rows. OtnAlarmStatusAdditionalData guards its populateTable against a second run.
		populateTable();

		return thisTableName();
	}

	protected abstract String thisTableName();

	protected abstract List<String> getListOfFilterNames();
	protected abstract Map<String, AdditionalDataNCListInfo> getData();
	protected abstract void populateTable();

	@Override
	public boolean isTopTempFilterNameSet() {
		return false;
	}

	@Override
	public String getTopTempFilterNameValue() {
		return null;
	}

	@Override
	public String getTopTempFilterDbColumnName() {
		return null;
	}	
	
	/*
	 * End 'AdditionalSQLData' implementation
	 */
	
	protected Map<String, List<String>> statusListMap = new HashMap<String, List<String>>();
	/**
	 * Grows with each call to constructNullValueStatusString, which returns its whole content so
	 * far.
	 */
	protected StringBuilder nullConnectionsCheckString = new StringBuilder();

	protected String filterNameSet;
	protected String getFilterName() {
		return filterNameSet;
	}
	protected void setFilterName(String filterName) {
		filterNameSet = filterName;
	}
	
	/**
	 * Returns the head of one union branch: " union  ( select  n.connectionid from
	 * NETWORKCONNECTION n left outer join T on n.CONNECTIONID = T.col". When a filter name is set,
	 * the select also emits that name as a constant column, with distinct. The caller must append
	 * the where clause and the closing parenthesis.
	 */
	public String createNullCheckStatusString(String tableName, String columnName) {
		StringBuilder nullCheckString = new StringBuilder();
		String selectColumnString = StringUtils.isNotBlank(getFilterName()) 
				? " ( select  distinct '" + getFilterName() + "', n.connectionid " : " ( select  n.connectionid ";
		nullCheckString.append(" union ");
		nullCheckString.append(selectColumnString);
		nullCheckString.append(" from NETWORKCONNECTION n left outer join ").append(tableName);
		nullCheckString.append(" on n.CONNECTIONID = ").append(tableName).append(".").append(columnName);
		return nullCheckString.toString();
	}

	// Adds unions selecting connections without a status row when the filtered values include the one meaning "null"
	public String constructNullValueStatusString(Map<String, List<String>> statusListMap, String tableName,
		String joiningColumnName, String columnName1, String columnName2, String enumValueWithSameMeaningAsNull) {
			// Only filtered columns have entries. Example with value "9": if only column2 was
			// filtered and its list holds "9", one branch selects connections whose column2 is
			// null after the outer join. If both were filtered and both hold "9", the branch needs
			// both columns null. If both were filtered and only one holds "9", nothing is added.
			if (statusListMap.size() > 0) {				
				List<String> column1List = statusListMap.get(columnName1);
				List<String> column2List = statusListMap.get(columnName2);
				if (column1List == null && column2List != null 
					&& column2List.contains(enumValueWithSameMeaningAsNull)) {
					nullConnectionsCheckString.append(createNullCheckStatusString(tableName, joiningColumnName));
					nullConnectionsCheckString.append(" where ").append(tableName).append(".")
						.append(columnName2).append(" is null ) ");
				}
				if (column1List != null && column1List.contains(enumValueWithSameMeaningAsNull)
						&& column2List == null) {
					nullConnectionsCheckString.append(createNullCheckStatusString(tableName, joiningColumnName));
					nullConnectionsCheckString.append(" where ").append(tableName).append(".")
						.append(columnName1).append(" is null ) ");
				}
				if (column1List != null && column2List != null
						&& column1List.contains(enumValueWithSameMeaningAsNull)
						&& column2List.contains(enumValueWithSameMeaningAsNull)) {
					nullConnectionsCheckString.append(createNullCheckStatusString(tableName, joiningColumnName));
					nullConnectionsCheckString.append(" where ( ").append(tableName).append(".")
						.append(columnName1).append(" is null ");
					nullConnectionsCheckString.append(" and ").append(tableName).append(".")
						.append(columnName2).append(" is null ) ) ");
				}
			}
		return nullConnectionsCheckString.toString();
	}
}
