/*
 * Declares NE lookups returning NEBrowserResponse: all elements, by id, by name or by NPR node id;
 * getAllNetworkElements also accepts a NodeBrowserRequest from the node package.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.node.NodeBrowserRequest;

public interface NEBrowser {

	NEBrowserResponse getAllNetworkElements(NEBrowserRequest req);

	NEBrowserResponse getAllNetworkElements(NodeBrowserRequest req);

	NEBrowserResponse getNetworkElementById(NEBrowserRequest req);

	NEBrowserResponse getNetworkElementByName(NEBrowserRequest req);

	NEBrowserResponse getNetworkElementsByNprNodeId(NEBrowserRequest req);
}
