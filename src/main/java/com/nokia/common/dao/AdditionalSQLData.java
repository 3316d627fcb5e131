package com.nokia.common.dao;

import com.belvevan.oms1350.wdm.common.util.NamedFilter;

import java.util.Set;

/**
 * Extra data that a list query joins in through a temporary table: the filter it applies, the
 * ids it is given and the table and columns the query reads it from.
 */
public interface AdditionalSQLData {

	boolean hasFilter();

	void applyFilter(NamedFilter namedFilter);

	/**
	 * Takes the ids as a Set, so duplicate ids collapse to one.
	 */
	void setIdList(Set<Long> ids);

	void preDbTransactionCompletion();

	void cleanup();

	String getTemporaryTableName();

	String getKeyColumn();

	/**
	 * The flag and the name and column getters concern the same top temporary filter.
	 */
	boolean isTopTempFilterNameSet();

	String getTopTempFilterNameValue();

	String getTopTempFilterDbColumnName();
}
