/*
 * Holds the SQL run by the NAD connection check: one query reads the stored NAD strings for a set
 * of connection ids, and the other lists every connection in the same group as a given connection,
 * for one group type only.
 */
package com.belvevan.oms1350.wdm.appserver.nad;

public class NADDBQueryConstants {
	/**
	 * Spaces around the newline keep joined SQL fragments apart.
	 */
	protected static final String NL = " \n ";

	public static String NAD_CONN_VALID = "SELECT ncn.connectionid connectionid,ncn.nadstring nadList FROM NC2NAD ncn " +
	 " WHERE ncn.CONNECTIONID IN (:connectionid)";
	
	
	public static String ALL_INTEG_NCS_FOR_GIVEN_CONNID = "select primary.connectionid connectionid,primary.connectionname connectionname,primary.connectionrate connectionrate," +
			NL + " primary.connectioncategory connectioncategory from networkconnection" +
			NL + " this left join networkconnection primary on (this.ncgroupid is not null and this.ncgroupid = primary.ncgroupid)" +
			NL + " left join ncgroup thisgroup on (this.ncgroupid=thisgroup.ncgroupid)" +
			NL + " where thisgroup.ncgrouptype=23 and this.connectionId = :connectionid";
	
	
}
