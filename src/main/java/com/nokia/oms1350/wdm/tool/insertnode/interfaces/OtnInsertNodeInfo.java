/*
 * Public-field holder returned by getOtnInsertNodeInfo: the physical connection's id and name,
 * each end node's name, id and two port name lists, a node name, and link details.
 */
package com.nokia.oms1350.wdm.tool.insertnode.interfaces;

import java.util.List;

public class OtnInsertNodeInfo {

	public String aNodeName;
	public String aNodeNprNeId;
	public List<String> aPortNames;
	public List<String> aSidePortNames;
	public List<InsertNodeNewNodeLinkInfo> newNodeLinkInfo;
	public String nodeName;
	public String physicalConnectionId;
	public String physicalConnectionName;
	public String zNodeName;
	public String zNodeNprNeId;
	public List<String> zPortNames;
	public List<String> zSidePortNames;
}
