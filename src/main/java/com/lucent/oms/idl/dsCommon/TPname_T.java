/*
 * Six name strings of one termination point; CrossConnect_T holds arrays of them for each end.
 */
package com.lucent.oms.idl.dsCommon;

public final class TPname_T {

	public String ncName;
	public String neName;
	public String ptpName;
	public String ctpName;
	public String ftpName;
	public String tcmName;
}
