/*
 * Plain mutable holder for connection ids and names, the original end nodes with their ids and
 * ports, one node with its A-side and Z-side port names, node and OTS lists, and a message. It has
 * no logic beyond getters and setters.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.insertNode;

import com.belvevan.oms1350.wdm.rest.model.ConnectionObject;

import java.util.List;

/**
 * No constructor, equals or hashCode is declared, so a new instance starts with every field null
 * and instances compare by identity.
 */
public class OtnInsertNodeNewDataResponse{
	
	/**
	 * Fields without a modifier are package-private, so classes in this package can read and write
	 * them directly as well as through the accessors.
	 */
	String physicalConnId;
	
	String physicalConnName;
		
	/**
	 * The "1" and "2" fields hold two separate id/name pairs; nothing here ties them to each other
	 * or to physicalConnId.
	 */
	String newPhysicalConnId1;
	
	String newPhysicalConnName1;
	
	String newPhysicalConnId2;
	
	String newPhysicalConnName2;

	String originalFromNode;
	
	String originalFromNodeId;

	String originalToNode;
	
	String originalToNodeId;

	List<String> originalFromPorts;

	List<String> originalToPorts;
	
	/**
	 * Public fields can be set directly or through their setters; both paths write the same field.
	 */
	public String nodeId;

	public String nodeName;

	/**
	 * List setters store the list reference they are given, so later changes to that list by the
	 * caller show through the getter.
	 */
	public List<String> aSidePortNames;

	public List<String> zSidePortNames;

	public List<NodeInfo> nodeInfo;
	
	public List<ConnectionObject> otsInfo;
	
	/**
	 * Kept as single strings, unlike the List-typed nodeInfo and otsInfo; no format is checked or
	 * parsed here.
	 */
	public String otsIdList;
	
	public String nodeIdList;
	
	/**
	 * Package-private like the connection fields, while nodeId through nodeIdList are public.
	 */
	String message;
	
	public String getPhysicalConnId() {
		return physicalConnId;
	}

	public void setPhysicalConnId(String physicalConnId) {
		this.physicalConnId = physicalConnId;
	}

	public String getPhysicalConnName() {
		return physicalConnName;
	}

	public void setPhysicalConnName(String physicalConnName) {
		this.physicalConnName = physicalConnName;
	}

	public String getNewPhysicalConnId1() {
		return newPhysicalConnId1;
	}

	public void setNewPhysicalConnId1(String newPhysicalConnId1) {
		this.newPhysicalConnId1 = newPhysicalConnId1;
	}

	public String getNewPhysicalConnName1() {
		return newPhysicalConnName1;
	}

	public void setNewPhysicalConnName1(String newPhysicalConnName1) {
		this.newPhysicalConnName1 = newPhysicalConnName1;
	}

	public String getNewPhysicalConnId2() {
		return newPhysicalConnId2;
	}

	public void setNewPhysicalConnId2(String newPhysicalConnId2) {
		this.newPhysicalConnId2 = newPhysicalConnId2;
	}

	public String getNewPhysicalConnName2() {
		return newPhysicalConnName2;
	}

	public void setNewPhysicalConnName2(String newPhysicalConnName2) {
		this.newPhysicalConnName2 = newPhysicalConnName2;
	}
	
	public String getOriginalFromNode() {
		return originalFromNode;
	}

	public void setOriginalFromNode(String originalFromNode) {
		this.originalFromNode = originalFromNode;
	}

	public String getOriginalToNode() {
		return originalToNode;
	}

	public void setOriginalToNode(String originalToNode) {
		this.originalToNode = originalToNode;
	}

	public List<String> getOriginalFromPorts() {
		return originalFromPorts;
	}

	public void setOriginalFromPorts(List<String> originalFromPorts) {
		this.originalFromPorts = originalFromPorts;
	}

	public List<String> getOriginalToPorts() {
		return originalToPorts;
	}

	public void setOriginalToPorts(List<String> originalToPorts) {
		this.originalToPorts = originalToPorts;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	/**
	 * The lower-case letter after "get" follows JavaBeans naming: bean introspection reads this
	 * pair as the property "aSidePortNames".
	 */
	public List<String> getaSidePortNames() {
		return aSidePortNames;
	}

	public void setaSidePortNames(List<String> aSidePortNames) {
		this.aSidePortNames = aSidePortNames;
	}

	public List<String> getzSidePortNames() {
		return zSidePortNames;
	}

	public void setzSidePortNames(List<String> zSidePortNames) {
		this.zSidePortNames = zSidePortNames;
	}
	
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getOriginalFromNodeId() {
		return originalFromNodeId;
	}

	public void setOriginalFromNodeId(String originalFromNodeId) {
		this.originalFromNodeId = originalFromNodeId;
	}

	public String getOriginalToNodeId() {
		return originalToNodeId;
	}

	public void setOriginalToNodeId(String originalToNodeId) {
		this.originalToNodeId = originalToNodeId;
	}
	
	public List<NodeInfo> getNodeInfo() {
		return nodeInfo;
	}

	public void setNodeInfo(List<NodeInfo> nodeInfo) {
		this.nodeInfo = nodeInfo;
	}

	public List<ConnectionObject> getOtsInfo() {
		return otsInfo;
	}

	public void setOtsInfo(List<ConnectionObject> otsInfo) {
		this.otsInfo = otsInfo;
	}

	public String getOtsIdList() {
		return otsIdList;
	}

	public void setOtsIdList(String otsIdList) {
		this.otsIdList = otsIdList;
	}

	public String getNodeIdList() {
		return nodeIdList;
	}

	public void setNodeIdList(String nodeIdList) {
		this.nodeIdList = nodeIdList;
	}
}
