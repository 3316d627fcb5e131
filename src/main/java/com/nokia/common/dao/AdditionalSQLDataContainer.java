package com.nokia.common.dao;

import java.util.Set;

/**
 * Holds the additional data of a list query.
 */
public interface AdditionalSQLDataContainer {

	Set<AdditionalSQLData> getAdditionalSQLData();

	/**
	 * Mirror the methods of the same name on each AdditionalSQLData.
	 */
	boolean hasFilter();

	void preDbTransactionCompletion();
}
