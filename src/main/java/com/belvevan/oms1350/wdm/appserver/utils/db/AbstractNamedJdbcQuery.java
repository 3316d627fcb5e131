/*
 * Holds SQL fragments keyed by query name (a prequery, the query body, a fixed where clause, a
 * predefined filter, group by and order by), and getNamedQuery joins them into one statement. Each
 * add method returns this so calls can be chained. Adding under an existing name replaces the
 * earlier fragment, and the replacement is logged only for prequeries and queries.
 */
package com.belvevan.oms1350.wdm.appserver.utils.db;

import com.belvevan.oms1350.wdm.common.util.LogHolder;

import java.util.HashMap;

import org.slf4j.Logger;

public class AbstractNamedJdbcQuery implements INamedJdbcQuery {
	private HashMap<String, String> prequeries          =  new HashMap<String, String>();
	private HashMap<String, String> queries             =  new HashMap<String, String>();
	private HashMap<String, String> orderBy             =  new HashMap<String, String>();
	private HashMap<String, String> groupBy             =  new HashMap<String, String>();
	private HashMap<String, String> whereClause         =  new HashMap<String, String>();
	private HashMap<String, String> predefinedFilterStr =  new HashMap<String, String>();
	

	public INamedJdbcQuery addPreQuery(String qName, String prequery) {
		Logger lg = LogHolder.getDbLogger();
		if (prequeries.containsKey(qName) && lg != null) {
			lg.info(" {}: Overwriting {} \n with {} \n",
					qName, prequeries.get(qName), prequery); 
		}
		prequeries.put(qName, prequery);
		return this;
	}
	public INamedJdbcQuery addQuery(String qName, String query) {
		Logger lg = LogHolder.getDbLogger();
		if (queries.containsKey(qName) && lg != null) {
			lg.info(" {}: Overwriting {} \n with {} \n",
					qName, queries.get(qName), query); 
		}
		queries.put(qName, query);
		return this;
	}
	public INamedJdbcQuery addOrderBy(String qName, String orderByStr) {
		orderBy.put(qName, orderByStr);
		return this;
	}
	public INamedJdbcQuery addGroupBy(String qName, String groupByStr) {
		groupBy.put(qName, groupByStr);
		return this;
	}
	public INamedJdbcQuery addFixedWhere(String qName, String where) {
		whereClause.put(qName, where);
		return this;
	}
	public INamedJdbcQuery addPredefinedFilterString(String qName, String filterStr) {
		predefinedFilterStr.put(qName, filterStr);
		return this;
	}
	
	public String getOrderBy(String qName) {
		// Returns the stored string without the trailing newline that getNamedQuery adds, or "" if
		// nothing is stored for that name.
		return orderBy.containsKey(qName)?orderBy.get(qName):"";
	}
	public String getGroupBy(String qName) {
		return groupBy.containsKey(qName)?groupBy.get(qName):"";
	}
	
	/**
	 * Returns "" when no body is stored, ignoring every other fragment. No "where" keyword is
	 * added when a fixed where is stored, so that fragment must open the clause itself, and the
	 * filters follow it joined with "and". With no fixed where, base "a=1" and extra "b=2", the
	 * filter becomes " where ( a=1\n ) \n and ( b=2 ) \n". Group-by and order-by strings are used
	 * as given, so they must carry their own keywords.
	 */
	public String getNamedQuery(String qName, String additionalFilter) {
		String query=queries.containsKey(qName)?queries.get(qName):"";
		if (query.length()==0)
			return query;
		String prequery=prequeries.containsKey(qName)?prequeries.get(qName):"";

		String where=whereClause.containsKey(qName)?whereClause.get(qName) + "\n":"";
		String baseFilter=predefinedFilterStr.containsKey(qName)?predefinedFilterStr.get(qName) + "\n":"";

		String filter="";
		if (where.length()==0) {
			if (baseFilter.length()>0) {
				filter=" where ( " + baseFilter + " ) ";
				filter += "\n";
				if (additionalFilter!=null && additionalFilter.length()>0) {
					filter += " and ( " + additionalFilter + " ) ";
					filter += "\n";
				}
			}
			else {
				if (additionalFilter!=null && additionalFilter.length()>0) { 
					filter=" where ( " + additionalFilter + " ) ";
					filter += "\n";
				}
			}
		}
		else {
			if (baseFilter.length()>0)
				filter=" and ( " + baseFilter + " ) " + "\n";
			if (additionalFilter!=null && additionalFilter.length()>0) { 
				filter+=" and ( " + additionalFilter + " ) " + "\n";
			}
		}
	// where clause + filter
		return "%s %s %s %s %s %s "
				.formatted( prequery, query, where, filter, 
						groupBy.containsKey(qName)?groupBy.get(qName)+ "\n" : "",
						orderBy.containsKey(qName)?orderBy.get(qName)+ "\n" : "") ;
	}
}
