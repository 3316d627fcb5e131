package com.belvevan.oms1350.common.sql.query;

/** A native SQL query to run, and its kind (GET, UPDATE or DELETE). */
public class SqlQueryRequest {

	/**
	 * Plain text that is not checked against GET, UPDATE or DELETE here.
	 */
	private String queryType;
	private String sqlQuery;

	public String getQueryType() {
		return queryType;
	}

	public String getSqlQuery() {
		return sqlQuery;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	public void setSqlQuery(String sqlQuery) {
		this.sqlQuery = sqlQuery;
	}
}
