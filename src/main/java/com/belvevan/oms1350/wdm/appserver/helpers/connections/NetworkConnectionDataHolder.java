/*
 * Groups network connections as a list plus insertion-ordered maps of connections and network
 * elements keyed by ID; the three public fields are independent, and nothing here keeps them in
 * step.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections;

import com.belvevan.oms1350.wdm.common.model.BasicNetworkElement;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NetworkConnectionDataHolder {
	
	public List<NetworkConnection> ncList = new ArrayList<NetworkConnection>();

	public Map<Long, NetworkConnection> ncMap =  new LinkedHashMap<Long, NetworkConnection>();
	
	public Map<Long, BasicNetworkElement> neMap =  new LinkedHashMap<Long, BasicNetworkElement>();
	

}
