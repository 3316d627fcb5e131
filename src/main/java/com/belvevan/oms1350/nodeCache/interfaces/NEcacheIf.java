package com.belvevan.oms1350.nodeCache.interfaces;

import com.belvevan.oms1350.nodeCache.model.Oms1350NE;
import com.belvevan.oms1350.nodeCache.model.Oms1350Node;

import jakarta.servlet.http.HttpSession;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** The cache of the managed network elements (NEs) and of the nodes they belong to. */
public interface NEcacheIf {

	/** The NE with this EML id in this EML domain. */
	Oms1350NE getNE(int emlDomainId, int emlNeId);

	/**
	 * Each map has the keys id, name, ipAddress and neType.
	 */
	List<Map<String, String>> getNEsForNode(String nodeName);

	/** The NEs whose attributes have the given values. */
	Set<Oms1350NE> getNEsbyParams(Map<String, String> params);

	/** The NEs by their NPR NE id. */
	Map<Integer, Oms1350NE> getNesMap();

	/**
	 * Null when no node has exactly this label.
	 */
	Oms1350Node getNode(String nodeName);

	Oms1350Node getNodeUsingOtnNeId(Integer otnNeId);

	List<Oms1350Node> getNodesforNodeNames(List<String> nodeNames);

	Oms1350NE getOms1350NEByNprNeId(int nprNeId);

	/**
	 * Null for a null id or when no NE matches.
	 */
	Oms1350NE getOms1350NEUsingOtnNeId(Object otnNeId);

	List<Oms1350NE> getNprNodeIdToNEList(String nprNodeId);

	/** Whether the node is in the network access domain of the session's user. */
	boolean isNodeInValidNAD(HttpSession httpSession, String nodeId);

	/**
	 * Same rule as isNodeInValidNAD, with the NE found by its EML ids.
	 */
	boolean isNodeInValidNADByEmlneid(HttpSession httpSession, int emlDomainId, int emlNeId);

	/**
	 * Same rule as isNodeInValidNAD, with the NE found by its OTN id.
	 */
	boolean isNodeInValidNADByOtnneid(HttpSession httpSession, Object otnNeId);
}
