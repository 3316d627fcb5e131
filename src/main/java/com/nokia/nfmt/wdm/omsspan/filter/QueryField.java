/*
 * Contract for turning one QueryFieldInfo into an SQL condition fragment.
 */
package com.nokia.nfmt.wdm.omsspan.filter;

public interface QueryField {
	public String formSqlCondition(QueryFieldInfo fieldInfo);
}
