/*
 * Declares two helper lookups: a maximum locked data set value, and TPData lists mapped by Long
 * keys for a DSR connection id.
 */
package com.nokia.nfmt.event.servicetesting;

import com.belvevan.oms1350.wdm.common.model.TPData;

import java.util.List;
import java.util.Map;

public interface ServiceTestingHelperInterface {
	 long getMaxLockedDataSetForConn();
	 Map<Long, List<TPData>> getAllTrailDetailsByDsrConnId(Long connId);
}
