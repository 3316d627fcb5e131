/*
 * Public-field record for one TCM TP. It holds its ids, its NE and node names, three label
 * strings, its TCM_data_T and a name/value array of Tx parameters.
 */
package com.lucent.oms.idl.tcmDefs;

import com.lucent.oms.idl.globalDefs.NameAndValueString_T;

public final class TCMTPInfo_T {

	public long tcmTpId;
	public long ctpId;
	public String neName;
	public String nodeName;
	public String tcmTpNativeName;
	public String tcmTpInterfaceName;
	public String tcmTpDisplayLabel;
	public TCM_data_T tcmData;
	public NameAndValueString_T[] tcmTpTxParams;
}
