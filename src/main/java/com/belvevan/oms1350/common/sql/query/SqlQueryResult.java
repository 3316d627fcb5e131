/*
 * Carries the outcome of one native SQL query: the query text, an error message, the rows as
 * column-name-to-value maps and a text form of the result. Every field starts null and has its own
 * setter, so a reader has to allow for any of them being unset.
 */
package com.belvevan.oms1350.common.sql.query;

import java.util.List;
import java.util.Map;

/** The outcome of a native SQL query and the rows it returned. */
public class SqlQueryResult {

	private String sqlQuery;
	private String errorString;
	private List<Map<String,Object>> sqlJSONResult;
	private String sqlQueryResult;

	public void setErrorString(String errorString) {
		this.errorString = errorString;
	}

	public void setSqlJSONResult(List<Map<String,Object>> sqlJSONResult) {
		this.sqlJSONResult = sqlJSONResult;
	}

	public void setSqlQueryResult(String sqlQueryResult) {
		this.sqlQueryResult = sqlQueryResult;
	}

	public String getSqlQueryResult() {
		return sqlQueryResult;
	}

	public String getSqlQuery() {
		return sqlQuery;
	}

	public void setSqlQuery(String sqlQuery) {
		this.sqlQuery = sqlQuery;
	}

	public String getErrorString() {
		return errorString;
	}

	public List<Map<String,Object>> getSqlJSONResult() {
		return sqlJSONResult;
	}
}
