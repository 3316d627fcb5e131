/*
 * Declares one boolean check that takes an int connection ID.
 */
package com.belvevan.oms1350.wdm.appserver.dao.connections;

public interface EsmOtnDataProviderJdbcDao {
	boolean validateConnectionDeletionAgainstSOAM(int connectionID);
}
