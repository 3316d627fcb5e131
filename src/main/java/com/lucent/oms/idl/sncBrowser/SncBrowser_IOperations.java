package com.lucent.oms.idl.sncBrowser;

import com.lucent.oms.idl.globalDefs.GenericCorbaException;
import com.lucent.oms.idl.globalDefs.MessageHeader_T;
import com.lucent.oms.idl.globalDefs.NVSList_THolder;

/**
 * Operations of the SNC browser server, reached through the gateway proxy.
 */
public interface SncBrowser_IOperations {

	/**
	 * Returns void; the SNC's parameters come back as a name/value list in sncParameters.
	 */
	void getSNCParameters(MessageHeader_T hdr, int sncId, NVSList_THolder sncParameters) throws GenericCorbaException;
}
