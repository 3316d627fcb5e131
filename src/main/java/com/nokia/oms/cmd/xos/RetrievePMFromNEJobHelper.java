/*
 * Contract that takes a current PM request entry and a request id, and returns an Object.
 */
package com.nokia.oms.cmd.xos;

import com.nokia.oms.cmd.xos.data.CurrentPmRequestEntry;

public interface RetrievePMFromNEJobHelper {

	Object getCurrentPmFromNE(CurrentPmRequestEntry entry, String requestId);
}
