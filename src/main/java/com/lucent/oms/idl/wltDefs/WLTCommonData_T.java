/*
 * Public-field record with a connection name, NE and TP names for the A and Z ends, a provisioned
 * channel count and extra name/value pairs.
 */
package com.lucent.oms.idl.wltDefs;

import com.lucent.oms.idl.globalDefs.NameAndValueString_T;

public final class WLTCommonData_T {

	public String connectionName;
	public String aEndNEName;
	public String aEndTpName;
	public String zEndNEName;
	public String zEndTpName;
	public int numOfChannelsProv;
	public NameAndValueString_T[] additionalInfo;
}
