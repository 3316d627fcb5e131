/*
 * Fills a temporary filter table with the ids of connections whose service orders match an
 * order-number filter, an order-type filter, or both. populateTable assembles one INSERT ...
 * SELECT statement whose SELECT over SERVICEORDER is opened by the first filter applied, with any
 * later filter joined by AND, then runs it once through the named JDBC template. Each inserted row
 * carries the literal 'SO' as its filter name, the same value getTopTempFilterNameValue reports,
 * and the connection id in the key column. Instance flags record whether a filter was applied and
 * whether delete orders must be excluded; cleanup resets the population flag, the delete-exclusion
 * flag and the cache.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.additionaldata;

import com.nokia.nfmt.util.FilterUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Supplies the service-order table name, column names, filter names and SQL to the parent class
 * through its overridden hooks.
 */
public class OtnServiceOrderAdditionalData extends AdditionalDataNCListImpl {

	/**
	 * Temporary table that receives the matching connection ids.
	 */
	static final String TOP_TEMP_NUM_TABLE_NAME = "TOP_TEMP_FILTER";

	/**
	 * Column holding the 'SO' tag written with every row this class inserts.
	 */
	static final String FILTER_NAME_COLUMN_NAME = "filtername";

	/**
	 * Column holding the connection id; it is also reported as the key column.
	 */
	static final String CONN_ID_COLUMN_NAME = "id";

	static final String ORDER_TYPE = "orderType";

	static final String ORDER_NUMER = "orderNumber";
	
	/**
	 * Filter names handed to the parent through getListOfFilterNames; populateTable reads exactly
	 * these two filters.
	 */
	static final List<String> listOf_NAMED_FILTERS = new ArrayList<String>(Arrays.asList(ORDER_TYPE, ORDER_NUMER));

	/**
	 * When true, populateTable returns at once; cleanup sets it back to false.
	 */
	boolean isTablePopulated = false;
	
	/**
	 * Set once either filter contributes a condition to the query; cleanup leaves it unchanged.
	 */
	boolean isTopTempFilterNameSet = false;
	
	/**
	 * Set when OT_ADD or OT_DISCOVERED is among the requested order types, which adds a subquery
	 * dropping connections that have a delete-type order; only cleanup resets it.
	 */
	boolean excludeDeleteOrder = false;
	
	Map<String, AdditionalDataNCListInfo> cachedData = null;

	@Override
	public String getKeyColumn() {
		return CONN_ID_COLUMN_NAME;
	}

	/**
	 * Resets run state so populateTable can build again; isTopTempFilterNameSet keeps its value.
	 */
	@Override
	public void cleanup() {
		isTablePopulated = false;
		excludeDeleteOrder = false;
		cachedData = null;
	}

	@Override
	public boolean isTopTempFilterNameSet() {
		return isTopTempFilterNameSet;
	}

	/**
	 * Must equal the 'SO' literal written by getSOConnectionSelectSqlQuery, so the inserted rows
	 * can be selected by this name.
	 */
	@Override
	public String getTopTempFilterNameValue() {
		return "SO";
	} 

	@Override
	public String getTopTempFilterDbColumnName() {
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

	/**
	 * Returns no in-memory map; rows for this filter reach the temporary table only through
	 * populateTable.
	 */
	@Override
	protected Map<String, AdditionalDataNCListInfo> getData() {
		return null;
	}

	/**
	 * Order number is handled first, so when present it always opens the SELECT and the order type
	 * condition follows after AND; with neither filter set, or both blank, no SQL runs. Any
	 * exception, including one from the database update, is logged with the timing text gathered
	 * so far and not rethrown, so the table may stay unfilled.
	 */
	@Override
	protected void populateTable() {
		if (isTablePopulated) {
			return;
		}

		// dbg gathers per-filter elapsed times for the error log message.
		StringBuilder sqlSelectQuery = new StringBuilder();
		StringBuilder dbg = new StringBuilder();
		dbg.append(this.getClass().getSimpleName());
		dbg.append(".populateTable(): ");
		long stime =  System.currentTimeMillis();
		
		try {
        	if (hasFilter(ORDER_NUMER)) {
				stime = System.currentTimeMillis();
	        	String filterStr = getFilter(ORDER_NUMER);
	            if (!StringUtils.isBlank(filterStr) && filterStr.length() > 0) {
	            	String orderNumber = filterStr; 
					// The builder is still empty at this point, so this branch always opens the
					// SELECT.
					if(sqlSelectQuery.toString().isEmpty() && sqlSelectQuery.toString().length() == 0){
						sqlSelectQuery.append(getSOConnectionSelectSqlQuery());
					}
					else {
						sqlSelectQuery.append("\n AND");
					}
					// FilterUtility turns the raw order number text into the condition on
					// so.ORDERNUMBER, appended directly after "where ".
					String columnValueFilterStr = FilterUtility.implementAndOrConditionForATextField(orderNumber, log, "so.ORDERNUMBER");
					log.debug("OtnServiceOrderAdditionalData::orderNumber::columnValueFilterStr = {}", columnValueFilterStr);
					
					sqlSelectQuery.append(columnValueFilterStr);

					if (log.isDebugEnabled()) {
						log.debug("OtnServiceOrderAdditionalData::orderNumber::sqlSelectQuery = {}",sqlSelectQuery.toString());
					}
					isTopTempFilterNameSet = true;
					long timetaken = System.currentTimeMillis() - stime;
					dbg.append("elapsedTimeOrderNumber(");
					dbg.append(timetaken);
					dbg.append(" ms) ");
				}
	        }
			if (hasFilter(ORDER_TYPE)) {
				stime = System.currentTimeMillis();
				String filterStr = getFilter(ORDER_TYPE);
				if (!StringUtils.isBlank(filterStr) && filterStr.length() > 0) {
					// Names are split on commas and compared exactly, so a name with surrounding
					// spaces or an unknown name falls to the default code.
					String [] orderValues = filterStr.split(",");
					StringBuilder orderTypeFilterStr = new StringBuilder();
					// map each order type name to its numeric code(s)
					for(int i = 0; i < orderValues.length; i++) {
						if(orderTypeFilterStr.length() > 0){
							orderTypeFilterStr.append(",");
						}
						
						// Example: "OT_ADD,OT_RESTORE" gives "1,42,44,46,48,6" and sets
						// excludeDeleteOrder, so the query reads so.ORDERTYPE in (1,42,44,46,48,6)
						// followed by the delete-order subquery.
						switch (orderValues[i]) {
							case "OT_NA":
								orderTypeFilterStr.append(0);
								break;
							// OT_ADD also matches 42, 44, 46 and 48, the codes of
							// OT_1XMANY_CREATE, OT_SSTEP_CREATE, OT_SERVERS_CREATE and
							// OT_LAYER_GROUP_CREATE.
							case "OT_ADD":
								orderTypeFilterStr.append(1);
								orderTypeFilterStr.append(",").append(42);
								orderTypeFilterStr.append(",").append(44);
								orderTypeFilterStr.append(",").append(46);
								orderTypeFilterStr.append(",").append(48);
								excludeDeleteOrder = true;
								break;
							// OT_DISCOVERED also matches 49, the code of OT_LAYER_GROUP_DISCOVER.
							case "OT_DISCOVERED":
								orderTypeFilterStr.append(2);
								orderTypeFilterStr.append(",").append(49);
								excludeDeleteOrder = true;
								break;
							// OT_DELETE expands to 3, 43, 45, 47 and 50, the same set the
							// exclusion subquery below filters out.
							case "OT_DELETE":
								orderTypeFilterStr.append(3);
								orderTypeFilterStr.append(",").append(43);
								orderTypeFilterStr.append(",").append(45);
								orderTypeFilterStr.append(",").append(47);
								orderTypeFilterStr.append(",").append(50);
								break;
							// OT_DELETE_DB also matches 51, the code of OT_DBDELETE; OT_REARRANGE
							// and OT_REINSTATE below likewise add 52 and 53.
							case "OT_DELETE_DB":
								orderTypeFilterStr.append(4);
								orderTypeFilterStr.append(",").append(51);
								break;
							case "OT_REARRANGE":
								orderTypeFilterStr.append(5);
								orderTypeFilterStr.append(",").append(52);
								break;
							case "OT_RESTORE":
								orderTypeFilterStr.append(6);
								break;
							case "OT_REINSTATE":
								orderTypeFilterStr.append(7);
								orderTypeFilterStr.append(",").append(53);
								break;
							case "OT_PRE_PLAN":
								orderTypeFilterStr.append(8);
								break;
							case "OT_BULK":
								orderTypeFilterStr.append(9);
								break;
							case "OT_VCG":
								orderTypeFilterStr.append(10);
								break;
							case "OT_CLONE":
								orderTypeFilterStr.append(11);
								break;
							case "OT_ONE_BY_ONE_MSP":
								orderTypeFilterStr.append(12);
								break;
							case "OT_BULK_DELETE":
								orderTypeFilterStr.append(13);
								break;
							case "OT_BULK_DELETE_VCG":
								orderTypeFilterStr.append(14);
								break;
							case "OT_INTERNAL_SERVER":
								orderTypeFilterStr.append(15);
								break;
							case "OT_FLOWTHRU_PROV":
								orderTypeFilterStr.append(16);
								break;
							case "OT_FLOWTHRU_DELETE":
								orderTypeFilterStr.append(17);
								break;
							case "OT_MBYN":
								orderTypeFilterStr.append(18);
								break;
							case "OT_PACKETRING_PROV":
								orderTypeFilterStr.append(19);
								break;
							case "OT_PACKETRING_DELETE":
								orderTypeFilterStr.append(20);
								break;
							case "OT_MBYN_DELETE":
								orderTypeFilterStr.append(21);
								break;
							case "OT_QUEUE":
								orderTypeFilterStr.append(22);
								break;
							case "OT_PACKETRING_TXPARAMSONLY_MODIFY":
								orderTypeFilterStr.append(23);
								break;
							case "OT_PACKETRING_INCRCAPACITY_MODIFY":
								orderTypeFilterStr.append(24);
								break;
							case "OT_PACKETRING_DECRCAPACITY_MODIFY":
								orderTypeFilterStr.append(25);
								break;
							case "OT_PACKETRING_ADDREMOVEDROPS_MODIFY":
								orderTypeFilterStr.append(26);
								break;
							case "OT_ONE_PLUS_ONE_MSP":
								orderTypeFilterStr.append(27);
								break;
							case "OT_TRANSPARENT_SERVICES":
								orderTypeFilterStr.append(28);
								break;
							case "OT_FIBER_MAINTENANCE_GROUP_DELETE":
								orderTypeFilterStr.append(29);
								break;
							case "OT_FIBER_MAINTENANCE_GROUP_RECOVERY":
								orderTypeFilterStr.append(30);
								break;
							case "OT_FIBER_MAINTENANCE_DELETE":
								orderTypeFilterStr.append(31);
								break;
							case "OT_FIBER_MAINTENANCE_ADD":
								orderTypeFilterStr.append(32);
								break;
							case "OT_FIBER_MAINTENANCE_GROUP_EQIPFAIL_DELETE":
								orderTypeFilterStr.append(33);
								break;
							case "OT_FIBER_MAINTENANCE_GROUP_EQIPFAIL_RECOVERY":
								orderTypeFilterStr.append(34);
								break;
							case "OT_MERGE":
								orderTypeFilterStr.append(35);
								break;
							case "OT_ADD_ENNI":
								orderTypeFilterStr.append(36);
								break;
							case "OT_DELETE_ENNI":
								orderTypeFilterStr.append(37);
								break;
							case "OT_PREPLAN_PLAN_RS":
								orderTypeFilterStr.append(38);
								break;
							case "OT_PREPLAN_PLAN_RI":
								orderTypeFilterStr.append(39);
								break;
							case "OT_PREPLAN_GROUP_RS":
								orderTypeFilterStr.append(40);
								break;
							case "OT_PREPLAN_GROUP_RI":
								orderTypeFilterStr.append(41);
								break;
							case "OT_1XMANY_CREATE":
								orderTypeFilterStr.append(42);
								break;
							case "OT_1XMANY_DELETE":
								orderTypeFilterStr.append(43);
								break;
							case "OT_SSTEP_CREATE":
								orderTypeFilterStr.append(44);
								break;
							case "OT_SSTEP_DELETE":
								orderTypeFilterStr.append(45);
								break;
							case "OT_SERVERS_CREATE":
								orderTypeFilterStr.append(46);
								break;
							case "OT_SERVERS_DELETE":
								orderTypeFilterStr.append(47);
								break;
							case "OT_LAYER_GROUP_CREATE":
								orderTypeFilterStr.append(48);
								break;
							case "OT_LAYER_GROUP_DISCOVER":
								orderTypeFilterStr.append(49);
								break;
							case "OT_LAYER_GROUP_DELETE":
								orderTypeFilterStr.append(50);
								break;
							case "OT_DBDELETE":
								orderTypeFilterStr.append(51);
								break;
							case "OT_LAYER_GROUP_REARRANGE":
								orderTypeFilterStr.append(52);
								break;
							case "OT_LAYER_GROUP_REINSTATE":
								orderTypeFilterStr.append(53);
								break;
							case "OT_REISTORE":
								orderTypeFilterStr.append(54);
								break;
							// Unrecognised names add -1 so the comma-separated list stays well
							// formed.
							default:
								orderTypeFilterStr.append(-1);
								break;
						}
					}

					// Empty only when no order number condition was added; otherwise the type
					// condition is joined with AND.
					if(sqlSelectQuery.toString().isEmpty() && sqlSelectQuery.toString().length() == 0){
						sqlSelectQuery.append(getSOConnectionSelectSqlQuery());
					}
					else {
						sqlSelectQuery.append("\n AND");
					}
					// Codes are written as literal numbers, so the statement needs no bound
					// parameters.
					sqlSelectQuery.append("\n so.ORDERTYPE in (").append(orderTypeFilterStr.toString()).append(")");
					// leave out connections that also have a delete order
					if(excludeDeleteOrder){
						// Drops any connection that has at least one order of type 3, 43, 45, 47
						// or 50, even if it also has a matching add or discovered order.
						sqlSelectQuery.append("\n and so.connectionid not in ( select so2.connectionid FROM SERVICEORDER so2 where ");
						sqlSelectQuery.append("\n so2.ordertype in (");
						
						sqlSelectQuery.append(3).append(",");
						sqlSelectQuery.append(43).append(",");
						sqlSelectQuery.append(45).append(",");
						sqlSelectQuery.append(47).append(",");
						sqlSelectQuery.append(50);
						
						sqlSelectQuery.append(" ) )");
					}
					isTopTempFilterNameSet = true;
					long timetaken = System.currentTimeMillis() - stime;
					dbg.append("elapsedTimeOrderType(");
					dbg.append(timetaken);
					dbg.append(" ms) ");
				}
			}

			// The insert runs only when at least one filter added text to the query.
			if (!sqlSelectQuery.toString().isEmpty() && StringUtils.isNotBlank(sqlSelectQuery.toString())) {
				functionToInsertConnectionIdIntoTempTable(sqlSelectQuery.toString());
			}

		} catch (Exception t) {
			// The message includes the timings of filters that finished before the failure.
			log.error("{} ** exception {}", dbg, t.toString());
		}
	}

	/**
	 * Appends the select clause and then the received-date condition only when that condition is
	 * non-blank; otherwise the builder is left unchanged.
	 */
	private void updateServiceOrderSelectQuery(StringBuilder sqlSelectQuery, StringBuilder receivedDateWhereClause,
			String selectClause) {
		if (StringUtils.isNotBlank(receivedDateWhereClause.toString())) {
			sqlSelectQuery.append(selectClause);
			sqlSelectQuery.append(receivedDateWhereClause.toString());
		}
	}

	/**
	 * Tries the pattern without milliseconds, then the one with them; a failed parse is logged and
	 * leaves the previous result in place, so the last pattern that parses wins and null comes
	 * back when neither does. Input matching one pattern still logs a ParseException for the
	 * other, and because 'Z' is quoted as a literal the text is read in the default time zone.
	 */
	private Date parseReceivedDate(String filterStr) {
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

		SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

		List<SimpleDateFormat> knownPatterns = new LinkedList<SimpleDateFormat>(Arrays.asList(dateFormat1, dateFormat2));
		Date receivedDate = null;

		for (SimpleDateFormat dateFormat : knownPatterns) {
			try {
				receivedDate = dateFormat.parse(filterStr);
			} catch (ParseException e) {
				log.error("{}", e.toString());
			}
		}
		return receivedDate;
	}

	/**
	 * Prefixes the SELECT with INSERT INTO TOP_TEMP_FILTER ( filtername,id ), so the SELECT's two
	 * columns, the 'SO' literal and so.connectionid, fill those columns by position; blank input
	 * runs nothing.
	 */
	private void functionToInsertConnectionIdIntoTempTable(String filterStr) {

		StringBuilder sqlQuery = new StringBuilder();
		if (!filterStr.isEmpty() && StringUtils.isNotBlank(filterStr)) {
			sqlQuery.append("INSERT INTO ");
			sqlQuery.append(this.thisTableName());
			sqlQuery.append(" ( ");
			sqlQuery.append(FILTER_NAME_COLUMN_NAME);
			sqlQuery.append(",");
			sqlQuery.append(CONN_ID_COLUMN_NAME);
			sqlQuery.append(" )");
			sqlQuery.append(filterStr);
			sqlQuery.append("\n ");
			// Left empty because every value is already inlined in the SQL text.
			Map<String, Object> namedParameters = new HashMap<String, Object>();
			this.getNamedJdbcTemplate().update(sqlQuery.toString(), namedParameters);
		}

	}
	
	/**
	 * distinct keeps one row per connection id even when it has several matching orders; the text
	 * ends with "where ", so the caller must append a condition right after it.
	 */
	private String getSOConnectionSelectSqlQuery() {
		return "\n SELECT distinct 'SO' as "+ FILTER_NAME_COLUMN_NAME +", so.connectionid FROM SERVICEORDER so where ";
		
	}

}
