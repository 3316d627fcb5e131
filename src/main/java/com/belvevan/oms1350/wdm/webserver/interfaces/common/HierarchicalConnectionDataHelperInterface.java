/*
 * Declares conversion of a hierarchical connection browser response into graph JSON for the given
 * id. SERVER_DATA (1) and CLIENT_DATA (2) are the values declared for dataType.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.common;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.cm.HierConnectionBrowserResponse;
import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.HierarchicalConnectionDataJSON;

/**
 * To get the hierarchical connection data for graph.
 */

public interface HierarchicalConnectionDataHelperInterface {
    public static final int SERVER_DATA = 1;
    public static final int CLIENT_DATA = 2;

	public HierarchicalConnectionDataJSON convertToGraphData(HierConnectionBrowserResponse hierConnBrowserResp, String id, int dataType);

}
