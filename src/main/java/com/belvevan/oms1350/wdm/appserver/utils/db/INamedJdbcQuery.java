/*
 * Declares a store of query strings kept per domain; the add methods return an INamedJdbcQuery, so
 * calls can be chained, and the getters read back a domain's named query, order-by and group-by
 * text.
 */
package com.belvevan.oms1350.wdm.appserver.utils.db;

public interface INamedJdbcQuery {
	
	public abstract String getNamedQuery(String domain, String name);
	

	public abstract INamedJdbcQuery addPreQuery(String domain,String query);


	public abstract INamedJdbcQuery addQuery(String domain,String query);

	public abstract INamedJdbcQuery addOrderBy(String domain,String query);


	public abstract INamedJdbcQuery addGroupBy(String domain,String query);


	public abstract INamedJdbcQuery addFixedWhere(String domain,String query);

	public abstract INamedJdbcQuery addPredefinedFilterString(String domain,String query);


	public abstract String getOrderBy(String domain);

	public abstract String getGroupBy(String domain);

}
