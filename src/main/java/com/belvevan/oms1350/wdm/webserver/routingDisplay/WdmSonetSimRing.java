package com.belvevan.oms1350.wdm.webserver.routingDisplay;

import com.lucent.oms.xml.LayoutData.Link;
import com.lucent.oms.xml.LayoutData.ManagedElement;
import com.lucent.oms.xml.LayoutData.types.OmsChannelProtectionType_T;
import com.lucent.oms.xml.LayoutData.types.OmsLinkType_T;

import java.util.ArrayList;

/**
 * A class containing sim ring opsa segments found in topology tree documents
 *
 */
public class WdmSonetSimRing {
	private int startIndex;
	private int endIndex;
	private Link rsSegment;
	private Link serviceSegment;
	private Link protectingSegment;
	private Link topLevelSegment;
	private long aNodeId;
	private long zNodeId;
	private long aTpId;
	private long zTpId;
	private WdmSonetLayoutDataHelper layoutDataHelper;
	
	//public constructors
	
	/**
	 * Class constructor
	 * @param protectingSegment opsa segment protecting the service segment
	 * @param topLevelSegment top level opsa segment
	 * @param layoutDataHelper WdmSonetLayoutDataHelper instance
	 */
	public WdmSonetSimRing(Link protectingSegment, Link topLevelSegment, WdmSonetLayoutDataHelper layoutDataHelper){
		this.layoutDataHelper = layoutDataHelper;
		this.protectingSegment = protectingSegment;
		this.topLevelSegment = topLevelSegment;
		aTpId = protectingSegment.getSrc();
		zTpId = protectingSegment.getSink();
		aNodeId = layoutDataHelper.getNodeIdFromPortId(aTpId);
		zNodeId = layoutDataHelper.getNodeIdFromPortId(zTpId);
		
		// Both indexes must be computed before extraction, since extractSegment returns null when
		// either of them is -1.
		startIndex = calculateStartIndex();
		endIndex = calculateEndIndex();
		
		// The service segment covers the top-level children from startIndex to endIndex inclusive.
		// For example, indexes 1 and 3 of a five-child segment give three children.
		serviceSegment = extractSegment(startIndex, endIndex, topLevelSegment);
		// A null service segment leaves its protection unset and makes createRSSegment return null
		// as well.
		if (serviceSegment != null) {
			serviceSegment.setProtection(OmsChannelProtectionType_T.CPT_S);
		}
		rsSegment = createRSSegment();
	}
	
	// private methods
	
	private Link createRSSegment () {
		if (serviceSegment == null) {
			return null;
		}
		// The RS segment keeps the top-level segment's data but takes the protecting segment's
		// endpoints. Its two children are the service segment first and the protecting segment
		// second.
		Link segment = WdmSonetLink.copyLinkData(topLevelSegment);
		
		/* create linkOps to ummbedd service and protecting segments */
		Link[] children = new Link[2];
		children[0] = serviceSegment;
		children[1] = protectingSegment;
		segment.setLinkType(OmsLinkType_T.RS);
		segment.setLink(children);
		segment.setSrc(aTpId);
		segment.setSink(zTpId);
		return segment;
	}
	
	/**
	 * Static method to extract a sub part of a opsa segment
	 * @param startIndex start index
	 * @param endIndex endIndex
	 * @param topSegment top level segment
	 * @return segment extracted from the top level segment
	 */
	public static Link extractSegment(int startIndex, int endIndex, Link topSegment){
		// A -1 index means no match was found, so nothing is extracted. No other bounds are
		// checked, so indexes outside the child array or with startIndex greater than endIndex are
		// not screened here.
		if (startIndex == -1 || endIndex == -1)
			return null;
		Link segment = WdmSonetLink.copyLinkData(topSegment);
		ArrayList children = new ArrayList();
		for (int i=startIndex; i<=endIndex; i++) {
			children.add(topSegment.getLink(i));
		}
		Link[] childrenList = new Link[children.size()];
		children.toArray(childrenList);
		// Src comes from the first child taken and sink from the last, so the extracted segment
		// spans exactly the chosen children.
		segment.setSrc(topSegment.getLink(startIndex).getSrc());
		segment.setSink(topSegment.getLink(endIndex).getSink());
		segment.setLink(childrenList);
		return segment;
	}
	
	private int calculateEndIndex(){
		ManagedElement lastNode = layoutDataHelper.getLastNode();
		if (lastNode != null) {
			// When a last node is known, only that node's match is accepted, giving the final
			// child. Otherwise -1 is returned without scanning.
			if (zNodeId == lastNode.getObjectId()) {
				return topLevelSegment.getLink().length-1;
			}
		} else {
			// Without a last node, the first child whose sink equals zTpId gives the index.
			for (int i=0; i<topLevelSegment.getLink().length; i++) {
				if (topLevelSegment.getLink(i).getSink() == zTpId) {
					return i;
				}
			}
		}
		return -1;
	}
	
	private int calculateStartIndex(){
		ManagedElement firstNode =  layoutDataHelper.getFirstNode();
		if (firstNode != null) {
			// When the node is known, a match on aNodeId always means index 0.
			if (aNodeId == firstNode.getObjectId()) {
				return 0;
			}
		} else {
			// The first child whose src equals aTpId gives the index. If there is no match, -1 is
			// returned.
			for (int i=0; i<topLevelSegment.getLink().length; i++) {
				if (topLevelSegment.getLink(i).getSrc() == aTpId) {
					return i;
				}
			}
		}
		return -1;
	}
	
	// public methods
	
	/**
	 * Method to get protecting segment object
	 * @return protecting segment
	 */
	public Link getProtectingSegment() {
		return protectingSegment;
	}
	/**
	 * Method to get protected segment object
	 * @return protected segment
	 */
	public Link getServiceSegment() {
		return serviceSegment;
	}
	/**
	 * Method to extract an rs segment from the simple ring opsa segment
	 * @return rs segment if protected segment is available, null otherwise 
	 */
	public Link getRsSegment() {
		return rsSegment;
	}
	/**
	 * Method to get end index of protected segment in top level segment
	 * @return end index
	 */
	public int getEndIndex() {
		return endIndex;
	}
	/**
	 * Method to get start index of protected segment in top level segment
	 * @return start index
	 */
	public int getStartIndex() {
		return startIndex;
	}
	/**
	 * Override toString() method
	 * @return well formatted string representation of this object 
	 */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append(" startIndex = " + startIndex + "\n");
		buf.append(" endIndex = " + endIndex + "\n");		
		buf.append(" aTpId = " + aTpId + "\n");
		buf.append(" zTpId = " + zTpId + "\n");
		return buf.toString();
	}
}
