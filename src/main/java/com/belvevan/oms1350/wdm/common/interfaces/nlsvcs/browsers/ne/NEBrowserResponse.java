/*
 * Holds a list of network elements and three maps derived from it per NPR node id. addNEList
 * builds all three maps in one pass and returns this. The set* methods replace one field at a time
 * without rebuilding the others, so after setNeList the maps still describe the earlier list.
 */
package com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.ne;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.List;
import com.belvevan.oms1350.wdm.common.model.NetworkElement;
import com.belvevan.oms1350.wdm.common.interfaces.common.Response;
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class NEBrowserResponse extends Response {
	private List<NetworkElement> neList;
	private Map<Long, String> nodeHashMap;
	private Map<Long, String> nodeIdModel;
	private Map<Long, String> nodeIdVersion;




	/**
	 * Keeps the NE list and, from it, the nodes: NPR node id to node name, to the model and to the
	 * software version of the node's first NE.
	 */
	public NEBrowserResponse addNEList(List<NetworkElement> nEList) {
		this.neList = nEList;
		// Fresh maps on each call, so a second addNEList drops everything from the first;
		// nodeHashMap keeps insertion order, the other two do not.
		this.nodeHashMap = new LinkedHashMap<>();
		this.nodeIdModel = new HashMap<>();
		this.nodeIdVersion = new HashMap<>();
		if (nEList != null) {
			for (NetworkElement ne : nEList) {
				// putIfAbsent keeps the first element's values per node, so elements A then B on
				// node 5 leave A's name; a null value counts as absent, though, so a later element
				// can fill it.
				nodeHashMap.putIfAbsent(ne.getNprNodeId(), ne.getNprNodeName());
				nodeIdModel.putIfAbsent(ne.getNprNodeId(), ne.getNeModel());
				nodeIdVersion.putIfAbsent(ne.getNprNodeId(), ne.getSwVersion());
			}
		}
		return this;
	}

	public List<NetworkElement> getNeList() {
		return neList;
	}

	public void setNeList(List<NetworkElement> neList) {
		this.neList = neList;
	}

	public Map<Long, String> getNodeHashMap() {
		return nodeHashMap;
	}

	public void setNodeHashMap(Map<Long, String> nodeHashMap) {
		this.nodeHashMap = nodeHashMap;
	}

	public Map<Long, String> getNodeIdModel() {
		return nodeIdModel;
	}

	public void setNodeIdModel(Map<Long, String> nodeIdModel) {
		this.nodeIdModel = nodeIdModel;
	}

	public Map<Long, String> getNodeIdVersion() {
		return nodeIdVersion;
	}

	public void setNodeIdVersion(Map<Long, String> nodeIdVersion) {
		this.nodeIdVersion = nodeIdVersion;
	}
}
