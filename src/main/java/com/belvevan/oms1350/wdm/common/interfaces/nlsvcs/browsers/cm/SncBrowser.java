/*
 * Declares SNC lookups: a filtered browse that returns a SncBrowserResponse, and three queries
 * keyed by TP ids.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm;

import java.util.Map;

public interface SncBrowser {

	SncBrowserResponse getSncs(SncBrowserRequest req);

	int getSncComponentShapeTypeByTpIds(long tpId1, long tpId2);

	Map<Integer, String> getSncParametersForXcByTpId(long tpId);

	Map<String, String> getYCablePortFromSncTp(long tpId);
}
