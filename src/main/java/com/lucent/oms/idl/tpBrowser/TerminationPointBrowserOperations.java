package com.lucent.oms.idl.tpBrowser;

import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.tpDefs.PortParamData_THolder;
import com.lucent.oms.idl.tpDefs.TPNameInfo_T;

/**
 * Operations of the termination point browser server, reached through the gateway proxy.
 */
public interface TerminationPointBrowserOperations {

	/**
	 * The port parameters come back in portParamDataHolder.value; the holder must be non-null when
	 * passed.
	 */
	void getPortParamDataFromNe(MessageHeader_T hdr, TPNameInfo_T tpNameInfo,
			PortParamData_THolder portParamDataHolder) throws GenericCorbaException;
}
