/*
 * Builds the per-node rows the routing display sends to the GUI from a layout's managed elements.
 * processNodeData stores the layout and helper in inherited fields, then processNodeList puts the
 * first node ahead and the last node behind the rest, unless the header is a cross-connect. It
 * wraps each element in a SortableNode, and for fragmented connections it stamps SNCC sequence
 * numbers onto them and re-sorts with the fragmented comparator. Each ordered node then goes
 * through processNode, which appends a column map to nodeData using its list position as
 * sequenceNumber. The comparators and SortableNode read firstNodeId, lastNodeId and isFragmented
 * from the enclosing instance, so the end-node ids must be set before any sort runs.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay;

import com.lucent.oms.idl.globalDefs.NameAndValueString_T;
import com.lucent.oms.xml.LayoutData.LayoutData_T;
import com.lucent.oms.xml.LayoutData.Link;
import com.lucent.oms.xml.LayoutData.ManagedElement;
import com.lucent.oms.xml.LayoutData.ManagedElement_T;
import com.lucent.oms.xml.LayoutData.Snc;
import com.lucent.oms.xml.LayoutData.types.GLHeaderType_T;
import com.lucent.oms.xml.LayoutData.types.OmsConnectionCategory_T;
import com.lucent.oms.xml.LayoutData.types.OmsLinkType_T;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class WdmSonetNodeDataRequestor extends WdmSonetBaseAdaptor {

    /**
     * Reloaded from the layout on each processNodeList run and then sorted in place there.
     */
    private ManagedElement_T[] nodeList = null;
    private Snc[] sncList = null;
    /**
     * Object ids of the route's end nodes, read from the helper; while they hold -1, isFirstNode
     * and isLastNode match no element with a non-negative id.
     */
    private long   firstNodeId = -1;
    private long   lastNodeId = -1;
    /**
     * One column map per emitted node, in GUI order; the list is created once per instance and
     * never cleared, so a second processNodeData call on the same instance appends to the earlier
     * rows.
     */
    ArrayList<HashMap> nodeData = new ArrayList();
    /**
     * Ceiling for the generated sequence numbers handed to generic node instances.
     */
    private static final int MAX_NODE_SEQUENCE_NUMBER = 32000;


    protected String getMyName() {
        return "NodeListDR";
    }

    /**
     * This method processes the node data structures and responds to the GUI with 
     * HashMap containing the Node data.
     */
    @SuppressWarnings("rawtypes")
	public ArrayList processNodeData(LayoutData_T layoutData) {
        // layoutData is assigned before getLayoutDataHelper is called, and both are inherited
        // fields that processNodeList and the comparators read afterwards.
        this.layoutData = layoutData;
        _layoutDataHelper =  getLayoutDataHelper();
        processNodeList();
        return nodeData;
    }

    private void processNodeList() {

        nodeList = layoutData.getManagedElement();
        sncList = layoutData.getSnc();

        // On a null element list nothing is added, so the caller gets nodeData unchanged, which is
        // empty on a new instance.
        if (nodeList == null) {
            log.error("{}: processNodeListnode list is null", getClass().getName());
            return;
        }       

        ArrayList<NameAndValueString_T> updatesList = new ArrayList<NameAndValueString_T>();
        ArrayList sortableNodeList = new ArrayList();
        int nodeCount = 0;
        // Cross-connect layouts skip both the end-node lookup and the sort, so the elements keep
        // the layout's order.
        if (layoutData.getHeaderData().getHeaderType() != GLHeaderType_T.GL_CROSSCONNECT) {

            ManagedElement firstNode = _layoutDataHelper.getFirstNode();
            ManagedElement lastNode = _layoutDataHelper.getLastNode();
    
            if (firstNode != null)
                firstNodeId = firstNode.getObjectId();
            else
                log.error("{}: processNodeList: firstNode is null", getClass().getName());
    
    
            if (lastNode != null)
                lastNodeId = lastNode.getObjectId();
            else
                log.error("{}: processNodeList: lastNode is null", getClass().getName());
    
            // sort the data
    
            NodeComparator nc = new NodeComparator();
            // Arrays.sort on objects is stable, and NodeComparator returns 0 for middle nodes, so
            // those keep their layout order between the first and last node.
            Arrays.sort(nodeList, nc);

        }
        
        for (int i = 0; i < nodeList.length; i++) {
        	boolean createdInstanceForThisNode = false;
        	boolean supportOneSncPerNode = true;
        	supportOneSncPerNode = false;
        	
        	// Create SncId sensitive SortableNode objects.
        	// create one node instance per SNC.
        	if(supportOneSncPerNode)
        	{
        		ArrayList sncs = _layoutDataHelper.getSncsByNodeId(nodeList[i].getObjectId());
            
        		if ((sncs != null) && (sncs.size() > 0)) {
        			Iterator iter = sncs.iterator();
        			while (iter.hasNext()) {
        				Snc snc = (Snc)iter.next();
        				SortableNode snode = new SortableNode(nodeList[i], snc.getSncRef(), nodeCount);

        				ArrayList snccs = _layoutDataHelper.getSnccsBySncId(snc.getSncRef());
        				if (snccs != null) {
        					Iterator snccIter = snccs.iterator();
        					while (snccIter.hasNext()) {
        						snode.addLink((Link)snccIter.next());
        					} 
        				}
            
        				sortableNodeList.add(snode);
        				createdInstanceForThisNode = true;
        				nodeCount++;
        			}
        		}
        	
        		if (isFragmented()) {
        			// See if there are internalLinks in this node
        			// if so then create node sort index objects to uniquely identify 
        			// internalLinks in this node.  Note that this code keys off of the key qualifier attribute of the sortable node
        			// object to identify the unique link in the node instance.
                
        			ArrayList lccs = getInternalLinksByNodeId(nodeList[i].getObjectId());
								
        			if ((lccs != null) && (lccs.size() > 0)) {
				
        				Iterator iter = lccs.iterator();
        				while (iter.hasNext()) {
        					Link lcc = (Link)iter.next();
        					long fakeNodeId = _layoutDataHelper.getNodeKeyQualifierFromFragmentedLcc(lcc);
	 
        					SortableNode snode = new SortableNode(nodeList[i], fakeNodeId, nodeCount);
        					snode.addLink(lcc);
        					sortableNodeList.add(snode);
        					createdInstanceForThisNode = true;
        					nodeCount++;
        				}
        			}
        		}
        	}
        	
        	// If we created any instances of this node with snc or lcc qualifiers, no need to create the generic node instance.
        	// Otherwise, create the instance with nodeId Qualifiers.
        	if (createdInstanceForThisNode == false) {
        		// Key qualifier -1 marks the generic instance and is what processNode later writes
        		// as sncId. With 3 nodes, the second gets sort index 1 and generated sequence
        		// number 32000 - (3 - 1) - 1 = 31997.
        		SortableNode snode = new SortableNode(nodeList[i], -1, nodeCount);
        		snode.setSeqNum(generateNodeSequenceNum(nodeCount, nodeList.length));
        		sortableNodeList.add(snode); 
        		createdInstanceForThisNode = true;
        		nodeCount++;
        	}
        }  

        // For fragmented connections, sequence numbers come from the SNCCs of each SNC instead of
        // from the generated values, and any node not matched keeps its generated number.
        if (isFragmented()) {
        	SortableNode[] snodeArray = new SortableNode[sortableNodeList.size()];
        	sortableNodeList.toArray(snodeArray);
        
        	// match snccs with nodes.  n^2, naive first implementation
    
        	for (int i = 0; i < sncList.length; i++) {
        		Snc snc = sncList[i];
        		// The SNC's PA1MERef is compared with element object ids, so every sortable node
        		// built for that element receives the SNCC's number.
        		long neId = snc.getPA1MERef();
        		ArrayList snccs = _layoutDataHelper.getSnccsBySncId(snc.getSncRef());
        		if (snccs != null) {
        			Iterator snccIter = snccs.iterator();
        			while (snccIter.hasNext()) {
        				Link link = (Link)snccIter.next();
							//Only consider snccs, need to skip lccs
        				if (link.getLinkType() == OmsLinkType_T.SNCC) {
        					for (int j = 0; j < snodeArray.length; j++) {
        						if (neId == snodeArray[j]._node.getObjectId()) {
        							// Assigned directly rather than through setSeqNum, so a later
        							// SNCC for the same element overwrites an earlier one even
        							// when its number is larger or zero.
        							snodeArray[j]._sequenceNum = link.getSequenceNumber();
        							// Re-adding the same instance creates duplicates that
        							// removeDuplicate drops; the order lost there does not matter
        							// because sortNodes re-sorts fragmented lists.
        							sortableNodeList.add(snodeArray[j]);
        						}
        					}
        				}
        			}
        		}
        	}
        	removeDuplicate(sortableNodeList);
        }
        
        Object[] sortedNodes = sortNodes(sortableNodeList);
        if (sortedNodes != null) {
        	for (int i = 0; i < sortedNodes.length; i++) {
        		SortableNode node = ((SortableNode)sortedNodes[i]);
				// since we sorted we have the correct sort index in our hand here.
        		int guiSortKey = i;  
        		// The list position, not the node's sequence number, becomes the sequenceNumber
        		// column, and the key qualifier becomes sncId.
        		updatesList.add(processNode(node.getNode(), node.getKeyQualifier(), guiSortKey));
        	}
        }
    }

    /**
     * Deduplicates through a HashSet and refills the list, so the original order is lost;
     * SortableNode does not override equals, so only repeated references to the same instance are
     * removed.
     */
    public static void removeDuplicate(ArrayList arlList) {
        @SuppressWarnings("rawtypes")
		HashSet h = new HashSet(arlList);
        arlList.clear();
        arlList.addAll(h);
    }

    private ArrayList getInternalLinksByNodeId(long nodeId) {

        ArrayList  lccs = _layoutDataHelper.getLinks();
        ArrayList internalLccs = new ArrayList();
        if ((lccs != null) &&
            (lccs.size() > 0)) {

            Iterator iter = lccs.iterator();
            while (iter.hasNext()) {
                Link lcc = (Link)iter.next();
                if (_layoutDataHelper.isInternalLink(lcc)) {
                    if (isLinkInNode(lcc, nodeId))
                        internalLccs.add(lcc);
                }
            }
        }
        return internalLccs;
    }

    private boolean isLinkInNode(Link link, long nodeId) {
        if (_layoutDataHelper.isInternalLink(link)) {
            long port1Id = link.getSrc();
            link.getSink();
            long nodeIdForLink = _layoutDataHelper.getNodeIdFromPortId(port1Id);
            if (nodeId == nodeIdForLink)  
                return true;
        }
        return false;
    }  


    /**
     * This routine assigns node sequence numbers counting up to just below
     * MAX_NODE_SEQUENCE_NUMBER, so the last node gets the highest number.
     */

    private int generateNodeSequenceNum(int nodeNum, int totalNodes) {
        // Counts up so the last node gets MAX_NODE_SEQUENCE_NUMBER - 2: with 3 nodes, indexes 0, 1
        // and 2 yield 31996, 31997 and 31998. With more than 31999 nodes the first results go
        // negative, and setSeqNum ignores them.
        return MAX_NODE_SEQUENCE_NUMBER - (totalNodes - nodeNum) - 1;
    }

    /*
     * This method converts data from the node object structure into 
     * a set of data "Columns" which can be sent up to the client
     */
    private NameAndValueString_T processNode(ManagedElement_T node, long sncId, int i) {

        @SuppressWarnings("rawtypes")
		HashMap neMap = new HashMap();
        String tmpStr = null;

        // Only this neId pair is returned; the full row goes into nodeData. Object id and key
        // qualifier are narrowed to int here and in the map.
        NameAndValueString_T nameValue = new NameAndValueString_T("neId", Integer.toString((int)node.getObjectId()));

        neMap.put("sncId", (int)sncId);
        neMap.put("neId", (int)node.getObjectId());
        neMap.put("name", node.getDisplayName());
        neMap.put("alias", node.getUserLabel());
        neMap.put("version", node.getMeVersion());
        neMap.put("internalModelName", node.getMeModel());
        neMap.put("externalModelName", getMeModel(node));
        neMap.put("commStatus", node.getCommStatus().getType());

        neMap.put("isFirstNode", isFirstNode(node));

		neMap.put("sequenceNumber", i);
        neMap.put("managementType", node.getManagedType().getType());
        neMap.put("rearrangeState", node.getRearrangeState().getType());
        tmpStr = "";
        // A null or empty area name is replaced with "defaultAreaName", so the column is never
        // empty.
        if ((node.getMeAreaName() == null) || (node.getMeAreaName().length() == 0)) {
            tmpStr = "defaultAreaName";
        } else {
            tmpStr  = node.getMeAreaName();
        }
        neMap.put("meAreaName", tmpStr);
        neMap.put("supportsPortSignalStatus", supportsPortSignalStatus(node));
        neMap.put("supportsRefreshOfPortSignalStatus", supportsRefreshOfPortSignalStatus(node));
        neMap.put("isConfigDownload", node.getIsConfigDownload());

        // Unlike the other type codes, alarm severity is stored as a String.
        neMap.put("alarmSeverity", Integer.toString(node.getAlarmSeverity().getType()));
        neMap.put("belongsToCompositeNode", node.getBelongsToCompositeNode());
        neMap.put("compositeNodeName", node.getCompositeNodeName());
        neMap.put("nprNeId", node.getNprNeId());
        neMap.put("nprComponentNeId", node.getNprComponentNeId());
        neMap.put("isGMREEnabled", node.isIsGMREEnabled());
        neMap.put("neModel", node.getNeType());
        nodeData.add(neMap);

        return nameValue;
    }


    /*
     * Determines if the port signal status is supported; same as the refresh capability.
     */
    private boolean supportsPortSignalStatus(ManagedElement_T node) {
        return supportsRefreshOfPortSignalStatus(node);
    }


    
    /*
     * Determines if the "refresh on demand" capability can be invoked.
     * Only offered when the first connection order is of the controlled plane category.
     */
    private boolean supportsRefreshOfPortSignalStatus(ManagedElement_T node) {
        boolean rtnVal=false;
        
        try {
            // The answer depends only on the first connection order's category, so every node in
            // the layout gets the same value; any exception while reaching it, such as missing
            // header data, yields false.
            OmsConnectionCategory_T  connCategory = layoutData.getHeaderData().getConnectionOrderData(0).getConnectionData().getCategory();
            boolean hasNeSupport = true; // all nodes are assumed to support it
            boolean isControlledPlane = (connCategory  == OmsConnectionCategory_T.CC_CONTROLLED_PLANE);
            rtnVal =  hasNeSupport && isControlledPlane;
        } catch (Exception e) {
            rtnVal = false;
        }
        return rtnVal;
    }

    private String getMeModel(ManagedElement_T node) {
        return node.getMeModel() + "_EXT_GRP_NAME";
    }

    /**
     * Matches by object id, so with firstNodeId still -1 no element with a real id counts as
     * first.
     */
    private boolean isFirstNode(ManagedElement_T node) {
        if (node.getObjectId() == firstNodeId)
            return true;
        else
            return false;
    }
    
    private boolean isLastNode(ManagedElement_T node) {
        if (node.getObjectId() == lastNodeId)
            return true;
        else 
            return false;
    }

    /**
     * Sort the nodes from the point of view of the snc.
     */
    Object[] sortNodes(ArrayList sortableNodeList) {

        // Single-element and non-fragmented lists are returned in insertion order, which follows
        // the already sorted element order.
        if (sortableNodeList == null) {
            return null;
        }

        if (sortableNodeList.size() == 1) {
            return sortableNodeList.toArray();
        }

        // not fragmented: keep the node list as is.
        if (!isFragmented()) {
            return sortableNodeList.toArray();
        }

        NodeComparatorForFragmentedConnections nc = new NodeComparatorForFragmentedConnections();
        Object[] sortableNodeArray = sortableNodeList.toArray();
        Arrays.sort(sortableNodeArray, nc);
        return sortableNodeArray;
    }


    class NodeComparatorForFragmentedConnections implements Comparator {

        /**
         * Compare.
         */
        public int compare(Object o1, Object o2) {
            
            SortableNode node1 = (SortableNode)o1;
            SortableNode node2 = (SortableNode)o2;
            
            // compare the first node with its node objects
            ManagedElement_T me1 = node1.getNode();
            ManagedElement_T me2 = node2.getNode();

            // The endpoint checks apply only between different elements; instances of the same
            // element fall through to sequence numbers.
            if (!me1.equals(me2)) { 
                
                if (isFirstNode(me1) || isLastNode(me2))
                    return -1;

                if (isFirstNode(me2) || isLastNode(me1))
                    return 1;

            }
            
            // When fragmented, getSeqNum returns the stored sequence number, which is -2 if
            // nothing ever set it.
            long s1 = node1.getSeqNum();
            long s2 = node2.getSeqNum();

            if (s1 == s2) {
                return 0;
            }

            // a sequence number of zero sorts after everything else
					if (s1 == 0) {

            return 1;
            }
            
            if (s2 == 0) {

            return -1;
            }
  
            // Example: middle nodes with sequence numbers 5, 0 and 3 sort as 3, 5, 0, and an unset
            // -2 would sort ahead of all three.
            if (node1.getSeqNum() < node2.getSeqNum()) {
                return -1;
            }
                
            if (node1.getSeqNum() > node2.getSeqNum()) {
                return 1;
			}

            return 0;
        }
    }

    class NodeComparator implements Comparator {

        /**
         * Compare.
         */
        public int compare(Object o1, Object o2) {
            
            ManagedElement node1 = (ManagedElement)o1;
            ManagedElement node2 = (ManagedElement)o2;

            // Whenever either argument is an end node, that end node decides the result: the first
            // node goes before anything and the last node after anything.
            if ((isFirstNode(node1) || (isLastNode(node2)))) {
                return -1;
            }
            
            if ((isFirstNode(node2) || (isLastNode(node1)))) {
                return 1;
            }
            
            // Two middle nodes compare equal, which lets the stable sort keep their order.
            return 0;
        }
    } // end-NodeComparator.
    
    class SortableNode {
        
        /**
         * -2 marks an unset value, distinct from zero and from any number setSeqNum accepts.
         */
        private static final int NOT_SET = -2;
        // sequencenumber not set  = -2
        ManagedElement_T _node;
        /**
         * Holds -1 for the generic per-node instance; processNode emits it as sncId.
         */
        long _keyQualifier;
        int _sortIndex; // used as sequence number when not fragmented
        ArrayList _links = new ArrayList();
        long _sequenceNum = (long)NOT_SET;

        public SortableNode(ManagedElement_T node, long keyQualifier, int sortIndex){
            _node = node;
            _keyQualifier = keyQualifier;
            _sortIndex = sortIndex;
        }

        public ManagedElement_T getNode() {
            return _node;
        }

        public long getKeyQualifier() {
            return _keyQualifier;
        }

        public int getSortIndex() {
            return _sortIndex;
        }

        public void setSortIndex(int i) {
            _sortIndex = i;
        }

        public void setSeqNum(long seqNumIn) {

            // Negative inputs are ignored, so a negative generated number leaves the value unset.
            if (seqNumIn < 0)
                return;

            if (_sequenceNum == (long)NOT_SET) {
                _sequenceNum = seqNumIn;  // take the first non-negative sequence number always
                return;
            }

            // A zero input never replaces a set value, and if the first value taken was 0 no
            // positive input is smaller, so a 0 stays. Sequence 7, 0, 4 ends at 4.
            if (seqNumIn == 0) {
                return;
            }

            // keep the smallest non-zero sequence number
            if (seqNumIn < getSeqNum()) {
                _sequenceNum = seqNumIn;
                return;
            }
            return;
        }
        
        public long getSeqNum() {

            // Without fragmentation the creation index stands in for the sequence number, so the
            // fragmented comparator would order nodes by creation.
            if (isFragmented()) {
                return _sequenceNum;    
            }
            else {
               return _sortIndex;
            }

      	}


        public void addLink(Link link) {
            
            _links.add(link);
            // Each added link folds its sequence number into the node's value through the rules of
            // setSeqNum.
            setSeqNum(link.getSequenceNumber());
        }

        public ArrayList getLinks() {
            return _links;
        }
    }
}
