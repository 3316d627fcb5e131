/*
 * Declares two network element lookups, by name and from node ids to NMS names, which
 * NEBrowserHelper serves through its DAO.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.ne;

import com.belvevan.oms1350.wdm.common.model.NetworkElement;

import java.util.List;
import java.util.Map;

public interface NEBrowserInterface {
	public NetworkElement getNetworkElementByName(String neName);
	 Map<Long, String> getNmsNameByNodeIds(List<Long> nodeIds);
	
}
