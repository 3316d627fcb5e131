/*
 * Places network-element node views on a two-dimensional grid held in the inherited _array, for a
 * routing display. buildGrid is the entry point: for a fragmented connection it puts the ordered
 * node views side by side in one row. Otherwise it walks the first path of every root link, laying
 * out plain and ring segments through the base class's processLinks and processLink. It then
 * shifts protection-leg nodes below working-leg nodes and gives each still-unplaced node its own
 * row. The overridden hooks answer the base class's questions about nodes, ports and links, and
 * _gridOffset widens to the widest link graphic met along the way.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ChannelProtectionTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OrientationEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.MultiDimArray;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLComponentManager;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class WdmSonetNodeGridBuilder extends WdmSonetGridBuilder {

	/**
	 * Initial vertical spacing between grid rows; it becomes the height of _gridOffset and nothing
	 * here changes it.
	 */
	public static final int DEFAULT_ROW_OFFSET = 170;

	/**
	 * Initial horizontal spacing between grid columns; it becomes the starting width of
	 * _gridOffset, which calcGridOffset can only increase.
	 */
	public static final int DEFAULT_COLUMN_OFFSET = 200;

	/**
	 * Source of every node, port and link view and model that the layout reads.
	 */
	private WdmSonetGLComponentManager _compManager;
	/**
	 * Width is the column spacing and height the row spacing, so the order is (column, row),
	 * starting at 200 by 170.
	 */
	private Dimension _gridOffset = new Dimension(DEFAULT_COLUMN_OFFSET, DEFAULT_ROW_OFFSET);

	/**
	 * Stores the component manager only; nothing is placed until buildGrid is called.
	 */
	public WdmSonetNodeGridBuilder(WdmSonetGLComponentManager compManager) {

		_compManager = compManager;

	}

	/**
	 * Returns the backing data of the grid as getData gives it, indexed [row][column]; it reflects
	 * whatever buildGrid last produced.
	 */
	public Object[][] getNodeGrid() {
		boolean doDebug = false;

		if (doDebug) {
			for (int i = 0; i < _array.getData().length; i++) {
				for (int j = 0; j < _array.getData()[i].length; j++) {
					WdmSonetGLNodeViewImpl impl = (WdmSonetGLNodeViewImpl) _array.getData()[i][j];
				}
			}
		}


		return _array.getData();
	}

	public MultiDimArray getNodeGridArray() {
		return _array;
	}

	/**
	 * Returns the live Dimension, whose width may have been widened by calcGridOffset during
	 * buildGrid, so it should be read after the grid is built.
	 */
	public Dimension getGridOffset() {
		return _gridOffset;
	}

	/**
	 * Chooses between two layouts: a single row of ordered node views for a fragmented connection,
	 * or the link-driven layout built from the root model's links.
	 */
	public void buildGrid() {

		if ( _compManager.isFragmentedConnection() == true ) {

			// The nodes are taken in the manager's stored order, and that order becomes their
			// left-to-right column order.
			Enumeration nodeViews = _compManager.getComponentViewStore().getOrderedComponentViews(NodeModel.LOOKUP_TYPE);
			if (nodeViews == null)
				return;

			WdmSonetGLNodeView nodeView = null;
			WdmSonetGLNodeView previousNodeView = null;
			while (nodeViews.hasMoreElements()) {
				nodeView = (WdmSonetGLNodeViewImpl) nodeViews.nextElement();

				// add node to grid
				insertIntoGrid(nodeView);
				// With this flag false, each node is followed by a column increment, so
				// consecutive nodes share a row; spacing is then sized from the ports facing each
				// other between each node and the one before it.
				boolean stackNodesVertically = false;
				if ( stackNodesVertically ) {
					_array.incRow();
				}
				else {
					_array.incColumn();
					if ( previousNodeView != null ) {
						adjustGridForImpliedLinkGraphics(previousNodeView, nodeView );
					}
					previousNodeView = nodeView;
				}
			}

		}
		else {


			// A missing root model leaves the grid as it is; an empty link array leaves it
			// unchanged apart from the two tidy-up passes in processNCCs.
			WdmSonetLinkRootModel root = _compManager.getLinkRootModel();

			if (root == null)
				return;


			WdmSonetGLLink[] nccs = root.getLinks();

			processNCCs(nccs);

		}
	}

	/**
	 * Lays out every root link as a horizontal band, then runs the two passes that need the whole
	 * grid: moving protection-leg nodes down, then giving leftover nodes their own rows.
	 */
	private void processNCCs(WdmSonetGLLink[] nccs) {
		WdmSonetSegmentPath[] paths = null;
		WdmSonetSegment[] segments = null;
		WdmSonetPortModel port = null;
		int row = 0;
		int[] dim = _array.getArrayDimension();

		for (int i = 0; i < nccs.length; i++) {
			dim = _array.getArrayDimension();

			// Every link after the first starts at the grid's current row count, so its band sits
			// below everything placed so far; for example, with two rows already filled, the
			// second link starts at row 2.
			if (i > 0)
				row = dim[0];

			paths = ((WdmSonetNCCModelImpl) nccs[i]).getPaths();

			// Only the first path of each link is laid out; its ordered segments are placed left
			// to right.
			segments = paths[0].getOrderedSegments();

			for (int k = 0; k < segments.length; k++) {
				// Unprotected segments start at column 0 with ratio 1.0, and ring segments go
				// through processRS; a segment of any other type is ignored.
				if (segments[k] instanceof WdmSonetUSModel) {
					processUS((WdmSonetUSModel) segments[k], 1.0, row, 0);
				} else if (segments[k] instanceof WdmSonetRSModel) {
					processRS((WdmSonetRSModel) segments[k], row);
				}

			}
		}
		moveProtectionPathNodesBelowWorkingPathNodes();

		positionRemainingNodes();
	}

	/**
	 * Treats a ring as two legs: the first segment of the first service path and the first segment
	 * of the first protecting path, both cast to the unprotected-segment type.
	 */
	private void processRS(WdmSonetRSModel rs, int rowOffset) {
		WdmSonetSegmentPath[] service = rs.getServiceSegmentPaths();
		WdmSonetSegmentPath[] protecting = rs.getProtectingSegmentPaths();
		WdmSonetSegment sSegments[] = service[0].getOrderedSegments();
		WdmSonetSegment pSegments[] = protecting[0].getOrderedSegments();

		processRing((WdmSonetUSModel) sSegments[0], (WdmSonetUSModel) pSegments[0], rowOffset);
	}

	/**
	 * Convenience form that lays the segment out from row 0, column 0.
	 */
	private void processUS(WdmSonetUSModel us, double linkRatio) {
		processUS(us, linkRatio, 0, 0);
	}

	/**
	 * True only when both ports resolve, the A node has a view, both ports sit on the same node,
	 * there is at least one external link, and the A node's index is zero or negative.
	 */
	private boolean isLoopbackUS(WdmSonetUSModel us) {
		WdmSonetPortModel APortModel;
		WdmSonetPortModel ZPortModel;

		APortModel = _compManager.getPortModel(us.getAPortKey());
		ZPortModel = _compManager.getPortModel(us.getZPortKey());

		if (APortModel == null)
			return false;

		if (ZPortModel == null)
			return false;

		WdmSonetGLNodeViewImpl nodeView = (WdmSonetGLNodeViewImpl) _compManager.getNodeView(APortModel.getNodeKey());
		if (nodeView == null)
			return false;
		int index = ((WdmSonetGLNodeModel) nodeView.getNode()).getIndex();

		if (StringUtils.equals(APortModel.getNodeKey(), ZPortModel.getNodeKey()) && us.getExternalLinkCount() >= 1 && index <= 0) {
			// Detect Loopback case where:
			// 1) A-port and Z-port are on same NE, AND
			// 2) There is at least one external link, AND
			// 3) the A-port's node index is not positive
			return true;
		}

		return false;
	}

	/**
	 * Loopback segments need their own layout because their chain of external links leaves one
	 * node and comes back to it.
	 */
	private void processUS(WdmSonetUSModel us, double linkRatio, int rowOffset, int columnOffset) {
		if (isLoopbackUS(us)) {
			processLoopbackUS(us, linkRatio, rowOffset, columnOffset);
		} else {
			processNonLoopUS(us, linkRatio, rowOffset, columnOffset);
		}
	}

	private void processNonLoopUS(WdmSonetUSModel us, double linkRatio, int rowOffset, int columnOffset) {
		WdmSonet_glEnum_OrientationEnum linkSequenceOrientation;
		WdmSonetLCCModel[] lccs = us.getLCCs();

		// The orientation of the first link is used for the whole sequence; AZ if there are no links.
		if (lccs.length > 0) {
			linkSequenceOrientation = lccs[0].getOrientation();
		} else {
			linkSequenceOrientation = WdmSonet_glEnum_OrientationEnum.OE_AZ;
		}
		processLinks(lccs, linkSequenceOrientation, linkRatio, rowOffset, columnOffset);
	}

	/**
	 * Starts every loopback layout at column 0 and ignores the columnOffset that is passed in.
	 */
	private void processLoopbackUS(WdmSonetUSModel us, double linkRatio, int rowOffset, int columnOffset) {
		// Only the external links of the US are laid out; the first one is placed
		// normally, the following ones each get a new column at the start of the grid.

		columnOffset = 0;
		WdmSonetLCCModel[] lccs = us.getLCCs();
		int[] tmpPos = null;
		WdmSonetGLNodeViewImpl aNodeView = null;
		WdmSonetGLNodeViewImpl zNodeView = null;
		WdmSonetLCCViewImpl linkView = null;

		WdmSonetPortModel APortModel = _compManager.getPortModel(us.getAPortKey());
		if (APortModel == null)
			return;
		WdmSonetGLNodeViewImpl nodeView = (WdmSonetGLNodeViewImpl) _compManager.getNodeView(APortModel.getNodeKey());

		int extLinkCount = 0;
		// Internal links are skipped and do not count toward extLinkCount, so the first external
		// link is the one laid out normally.
		for (int i = 0; i < lccs.length; i++) {
			if (lccs[i].isInternal()) {
				continue;
			}

			WdmSonetLCCModel link = lccs[i];
			linkView = (WdmSonetLCCViewImpl) _compManager.getLinkView(Integer.parseInt(link.getKeyString()));
			if (linkView != null)
			{
				// The link width is measured before it is placed, so the column spacing can widen
				// to fit it.
				linkView.calculateLinkWidth();
				calcGridOffset(linkView.getGraphicsSize());
			}

			aNodeView = (WdmSonetGLNodeViewImpl) _compManager.getNodeView(link.getAPort().getNodeKey());
			zNodeView = (WdmSonetGLNodeViewImpl) _compManager.getNodeView(link.getZPort().getNodeKey());

			// If either end node has no view, the method stops here and skips the final reset of
			// the current position.
			if (aNodeView == null || zNodeView == null)
				return;

			if (extLinkCount == 0) {
				// processLink comes from the base class; here both of its trailing flags are true
				// for the first external link, and the second one is false for the links after it.
				processLink(linkRatio, rowOffset, columnOffset, aNodeView, zNodeView, link, true, true);


				// The current position moves to the A node, so the following links are placed
				// relative to the loopback node.
				tmpPos = _array.getDataItemPos(aNodeView);
				if (tmpPos == null)
					insertIntoGrid(tmpPos);
				else
					_array.setPos(tmpPos);

				setLinkXRatio(aNodeView, zNodeView, linkRatio);

			} else {
				// Further external links of the US.
				// Do not process this link if both the A/Z nodes are already in the array.

				if (_array.getDataItemPos(aNodeView) != null && _array.getDataItemPos(zNodeView) != null)
					continue;

				// A fresh column is inserted at column 0 before each further link, which pushes
				// the nodes already placed one column to the right.
				_array.insertColumn(columnOffset);
				processLink(linkRatio, rowOffset, columnOffset, aNodeView, zNodeView, link, true, false);

				tmpPos = _array.getDataItemPos(zNodeView);
				if (tmpPos == null) {
					insertIntoGrid(zNodeView);
					setLinkXRatio(aNodeView, zNodeView, linkRatio);
				}

			}
			extLinkCount++;
		}

		// Move the current position to the Loopback NE, or to the origin if it is not in the array.
		tmpPos = _array.getDataItemPos(nodeView);
		// Falls back to (0, 0) when the loopback node was never placed, so the current position is
		// always set to a valid cell.
		if (tmpPos == null) {
			tmpPos = new int[2];
			tmpPos[0] = 0;
			tmpPos[1] = 0;
		}
		_array.setPos(tmpPos);

	}

	/**
	 * Puts each node view that is not yet in the grid below the lowest filled row, one per row in
	 * column 0; for example, if the last filled row is 1, unplaced nodes go to rows 2, 3 and so
	 * on, in the manager's order.
	 */
	void positionRemainingNodes() {
		int rowOffset = getLastPopulatedRow();
		int colOffset = 0;

		rowOffset++;
		Enumeration nodes = _compManager.getNodeViews();

		while (nodes.hasMoreElements()) {
			WdmSonetGLNodeViewImpl nodeView = (WdmSonetGLNodeViewImpl) nodes.nextElement();
			int[] nodePosition = _array.getDataItemPos(nodeView);
			if (nodePosition == null) {
				// node is not already in node grid so add it
				initializeArrayPosition(rowOffset, colOffset, nodeView);
				rowOffset++;
			}
		}
	}

	/**
	 * Simpler variant that, when only row 0 is filled, moves a node to row 1 if every in-port and
	 * out-port it has is on a protection link.
	 */
	private void moveProtectionPathNodesBelowWorkingPathNode() {
		Enumeration nodes = _compManager.getNodeViews();

		while (nodes.hasMoreElements()) {
			WdmSonetGLNodeViewImpl nodeView = (WdmSonetGLNodeViewImpl) nodes.nextElement();
			WdmSonetPortModel portModels[] = getInPorts(nodeView, WdmSonet_glEnum_OrientationEnum.OE_AZ);
			int inPortCount = 0;
			int outPortCount = 0;
			if (portModels != null) {
				for (int p = 0; p < portModels.length; p++) {
					if (isPortOnProtectionLink(portModels[p])) {
						inPortCount++;
					}
				}

			}
			// Out-ports are also checked in AZ direction, so right-side ports count as outgoing
			// unless the node has ports on one side only.
			WdmSonetPortModel outportModels[] = getOutPorts(nodeView, WdmSonet_glEnum_OrientationEnum.OE_AZ);
			if (outportModels != null) {
				for (int p = 0; p < outportModels.length; p++) {
					if (isPortOnProtectionLink(outportModels[p])) {
						outPortCount++;
					}
				}
			}
			int rowOffset = getLastPopulatedRow();
			int colOffset = 1;
			int[] nodePosition = _array.getDataItemPos(nodeView);
			// Both port arrays must be non-null, and both of their counts must equal their array
			// lengths.
			if (0 == rowOffset && portModels != null && outportModels != null && outportModels.length == outPortCount
					&& portModels.length == inPortCount) {
				// Node is part of protection link so move it down below the first
				initializeArrayPosition(1, nodePosition[1], nodeView);
			}
		}
	}

	/**
	 * Sorts every node by whether its ports touch working links, protection links or both, then,
	 * depending on how many rows are filled, moves protection-leg nodes down a row so the
	 * protection leg is drawn below the working leg.
	 */
	private void moveProtectionPathNodesBelowWorkingPathNodes() {

		Enumeration nodes = _compManager.getNodeViews();
		ArrayList<WdmSonetGLNodeViewImpl> workingNodes = new ArrayList<WdmSonetGLNodeViewImpl>();
		ArrayList<WdmSonetGLNodeViewImpl> protectionNodes = new ArrayList<WdmSonetGLNodeViewImpl>();
		ArrayList<WdmSonetGLNodeViewImpl> onlyProtectionNodes = new ArrayList<WdmSonetGLNodeViewImpl>();
		ArrayList<WdmSonetGLNodeViewImpl> onlyWorkingNodes = new ArrayList<WdmSonetGLNodeViewImpl>();
		ArrayList<WdmSonetGLNodeViewImpl> commonNodes = new ArrayList<WdmSonetGLNodeViewImpl>();

		// The row count is read once before any move, so nodes moved in this method do not change
		// which case below applies.
		int rowOffset = getLastPopulatedRow();

		while (nodes.hasMoreElements()) {
			WdmSonetGLNodeViewImpl nodeView = (WdmSonetGLNodeViewImpl) nodes.nextElement();

			int inPortWorkingCount = 0;
			int inPortProtectionCount = 0;
			int outPortWorkingCount = 0;
			int outPortProtectionCount = 0;
			WdmSonetPortModel inportModels[] = getInPorts(nodeView, WdmSonet_glEnum_OrientationEnum.OE_AZ);

			if (inportModels != null) {
				for (int p = 0; p < inportModels.length; p++) {
					if (isPortOnWorkingLink(inportModels[p])) {
						inPortWorkingCount++;
					}
					if (isPortOnProtectionLink(inportModels[p])) {
						inPortProtectionCount++;
					}
				}
			}

			WdmSonetPortModel outportModels[] = getOutPorts(nodeView, WdmSonet_glEnum_OrientationEnum.OE_AZ);
			if (outportModels != null) {
				for (int p = 0; p < outportModels.length; p++) {
					if (isPortOnWorkingLink(outportModels[p])) {
						outPortWorkingCount++;
					}
					if (isPortOnProtectionLink(outportModels[p])) {
						outPortProtectionCount++;
					}
				}
			}

			if ((inPortWorkingCount > 0) || (outPortWorkingCount > 0)) {
				workingNodes.add(nodeView);
			}

			if ((inPortProtectionCount > 0) || (outPortProtectionCount > 0)) {
				protectionNodes.add(nodeView);
			}

			// A node that touches no working and no protection link is also counted as common, so
			// it stays on the working row in the two-row case.
			if (((inPortProtectionCount > 0) || (outPortProtectionCount > 0)) && ((inPortWorkingCount > 0) || (outPortWorkingCount > 0))) {
				commonNodes.add(nodeView);
			}
			else if ( ( inPortProtectionCount == 0 ) && ( outPortProtectionCount == 0 ) && ( inPortWorkingCount == 0 ) && ( outPortWorkingCount == 0 ) ) {
				commonNodes.add(nodeView);
			}

			if ((inPortWorkingCount == 0) && (outPortWorkingCount == 0) && ((inPortProtectionCount > 0) || (outPortProtectionCount > 0))) {
				onlyProtectionNodes.add(nodeView);
			}

			if ((inPortProtectionCount == 0) && (outPortProtectionCount == 0) && ((inPortWorkingCount > 0) || (outPortWorkingCount > 0))) {
				onlyWorkingNodes.add(nodeView);
			}
		}

		// One filled row: every node is still on row 0, and the cases below pick which nodes drop
		// to row 1 while keeping their columns.
		if (0 == rowOffset) {
			// Exactly two protection nodes and more working nodes, such as a single protection
			// span across a longer working path: both protection endpoints move down, shared ones
			// included.
			if ((workingNodes.size() > protectionNodes.size()) && (protectionNodes.size() == 2)) {
				for (int i = 0; i < protectionNodes.size(); i++) {
					int[] nodePosition = _array.getDataItemPos(protectionNodes.get(i));
					// Node is part of protection link so move it down below the first
					initializeArrayPosition(rowOffset + 1, nodePosition[1], protectionNodes.get(i));
				}
			} else if ((protectionNodes.size() > workingNodes.size()) && (workingNodes.size() >= 2)) {
				for (int i = 0; i < onlyProtectionNodes.size(); i++) {
					int[] nodePosition = _array.getDataItemPos(onlyProtectionNodes.get(i));
					// Node is part of protection link so move it down below the first
					initializeArrayPosition(rowOffset + 1, nodePosition[1], onlyProtectionNodes.get(i));
				}
			} else {

				// Otherwise nodes that touch protection alone move down only if some nodes touch
				// working links alone.
				if ((onlyProtectionNodes.size() > 0) && (onlyWorkingNodes.size() > 0)) {
					for (int i = 0; i < onlyProtectionNodes.size(); i++) {
						int[] nodePosition = _array.getDataItemPos(onlyProtectionNodes.get(i));
						// Node is part of protection link so move it down below the first
						initializeArrayPosition(rowOffset + 1, nodePosition[1], onlyProtectionNodes.get(i));
					}
				}
			}

		}

		// Two filled rows: this reshuffle happens only if some protection-only node is on row 0
		// and no working-only node is on row 0.
		if (1 == rowOffset) {
			if ((protectionNodes.size() > workingNodes.size()) && (workingNodes.size() >= 3)) {
				boolean isShiftRequiredProtectedLeg = false;
				boolean isShiftRequiredWorkingLeg = true;

				//check whether required nodes for shifting down exist or not and check to see if these nodes are in first row

				for (int i = 0; i < onlyProtectionNodes.size(); i++) {

					int[] nodePosition = _array.getDataItemPos(onlyProtectionNodes.get(i));

					if (nodePosition[0] == 0) {
						isShiftRequiredProtectedLeg = true;

					}

				}

				for (int i = 0; i < onlyWorkingNodes.size(); i++) {
					int[] nodePosition = _array.getDataItemPos(onlyWorkingNodes.get(i));

					if (nodePosition[0] == 0) {
						isShiftRequiredWorkingLeg = false;


					}
				}

				if ( isShiftRequiredProtectedLeg && isShiftRequiredWorkingLeg )
				{

					for (int i = 0; i < onlyProtectionNodes.size(); i++) {

						int[] nodePosition = _array.getDataItemPos(onlyProtectionNodes.get(i));

						if (nodePosition[0] == 0) {
							// Protection-only nodes on row 0 go to row 2, and common nodes go to
							// row 1; deleting row 0 afterwards moves them up to rows 1 and 0,
							// leaving protection below.
							initializeArrayPosition(rowOffset + 1, nodePosition[1], onlyProtectionNodes.get(i));
						}
					}

					for (int i = 0; i < commonNodes.size(); i++) {
						// Common nodes not yet placed are skipped here; they are positioned
						// later.
						int[] nodePosition = _array.getDataItemPos(commonNodes.get(i));
						if (nodePosition == null)
							continue;

						initializeArrayPosition(rowOffset + 0, nodePosition[1], commonNodes.get(i));

					}
					_array.deleteRow(0);
				}
			}
		}
	}

	/**
	 * True when two or more distinct external links on this port lead to the same far-end node; a
	 * null port, a missing view, null link views or exactly one link all give false.
	 */
	private boolean portHasMultiLinksToSameNE(WdmSonetPortModel port) {
		boolean hasMultiLinksToSameNE = false;

		if ( port == null )
			return hasMultiLinksToSameNE;

		WdmSonetPortView srcPV;
		WdmSonetLCCView[] srcLvs = null;
		srcPV = _compManager.getPortView(port.getKey());
		if (srcPV == null)
			return false;
		srcLvs = srcPV.getLinkViews();
		String srcNodeKey = srcPV.getPort().getNodeKey();
		if (srcLvs == null)
			return false;
		int srcLvLen = srcLvs.length;
		if (srcLvLen == 1)
			return hasMultiLinksToSameNE;

		String aPortKey, zPortKey;
		String snkNodeKey = "";
		String aNodeKey, zNodeKey;
		List<WdmSonetLCCView> filteredLinks = new ArrayList<WdmSonetLCCView>();

		HashMap<String , String> myMap= new HashMap<String ,String>();
		for (WdmSonetLCCView srcLink : srcLvs)  {
			aPortKey = srcLink.getLink().getAPort().getKeyString();
			zPortKey = srcLink.getLink().getZPort().getKeyString();

			// Keeps a link if neither of its port keys is already a recorded A key, or if neither
			// is a recorded Z value; the surviving links are the only ones checked below.
			if ( (!myMap.containsKey(aPortKey) && !(myMap.containsKey(zPortKey)))
					|| (!(myMap.containsValue(aPortKey) || (myMap.containsValue(zPortKey)))) ) {

				myMap.put(aPortKey, zPortKey);
				filteredLinks.add(srcLink);
			}
		}

		WdmSonetLCCView[] filtered_srcLvs;
		filtered_srcLvs = new WdmSonetLCCView[myMap.size()];
		filtered_srcLvs = filteredLinks.toArray(filtered_srcLvs);

		ArrayList<String> snkNodes = new ArrayList<String>();

		for (int i = 0; i < filtered_srcLvs.length; i++) {
			// Only external links lead to another NE.
			if (filtered_srcLvs[i].getLink().isExternal()) {
				aNodeKey = filtered_srcLvs[i].getLink().getAPort().getNodeKey();
				zNodeKey = filtered_srcLvs[i].getLink().getZPort().getNodeKey();

				// The far end is whichever side is not the port's own node; for example, links N-M
				// and M-N from node N both give M, so the second one returns true.
				if (StringUtils.equals(aNodeKey, srcNodeKey)) {
					snkNodeKey = zNodeKey;
				} else {
					snkNodeKey = aNodeKey;
				}
				if (snkNodes.contains(snkNodeKey)) {
					// Multiple links lead to the same NE.
					hasMultiLinksToSameNE = true;
					return hasMultiLinksToSameNE;
				} else {
					snkNodes.add(snkNodeKey);
				}
			}
		}
		return hasMultiLinksToSameNE;
	}

	/**
	 * When true, getOutPorts ignores the orientation it is given and always treats AZ as the
	 * direction.
	 */
	boolean useHardcodedLinkOrientation = false;

	/**
	 * A node with ports on one side only uses those ports both ways; otherwise AZ picks the right
	 * ports as outgoing and ZA picks the left.
	 */
	private WdmSonetPortModel[] getOutPorts(WdmSonetGLNodeView nodeView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		WdmSonetPortModel[] ports;
		WdmSonet_glEnum_OrientationEnum myLinkOrientation = linkOrientation;

		if (useHardcodedLinkOrientation)
			myLinkOrientation = WdmSonet_glEnum_OrientationEnum.OE_AZ; // hardcoding orientation values

		if (hasInOutPorts(nodeView)) {
			ports = getInOutPorts(nodeView);
		} else if (isDirectionAZ(myLinkOrientation)) {
			ports = ((WdmSonetGLNodeModel) nodeView.getNode()).getRightPorts();
		} else {
			ports = ((WdmSonetGLNodeModel) nodeView.getNode()).getLeftPorts();
		}
		return ports;
	}

	/**
	 * Gives the side opposite getOutPorts: the same one-sided ports when the node has ports on one
	 * side only, and otherwise right ports when the out-ports are the left ones, and left ports in
	 * every other case.
	 */
	private WdmSonetPortModel[] getInPorts(WdmSonetGLNodeView nodeView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		WdmSonetPortModel[] ports;
		WdmSonetPortModel[] lPorts = ((WdmSonetGLNodeModel) nodeView.getNode()).getLeftPorts();
		WdmSonetPortModel[] rPorts = ((WdmSonetGLNodeModel) nodeView.getNode()).getRightPorts();
		WdmSonetPortModel[] oPorts = getOutPorts(nodeView, linkOrientation);

		if (hasInOutPorts(nodeView)) {
			ports = oPorts;
		} else {
			if ((oPorts != null) && (Arrays.equals(oPorts, lPorts))) {
				ports = rPorts;
			} else
				ports = lPorts;
		}

		return ports;
	}

	private boolean hasInOutPorts(WdmSonetGLNodeView nodeView) {
		boolean rtnVal = true;
		WdmSonetPortModel[] ports = getInOutPorts(nodeView);
		if ((ports == null) || (ports.length == 0))
			rtnVal = false;
		return rtnVal;
	}

	/**
	 * Returns ports only when exactly one side has any; for example, two left ports and none on
	 * the right give the left ports, while ports on both sides, or on neither, give null.
	 */
	private WdmSonetPortModel[] getInOutPorts(WdmSonetGLNodeView nodeView) {
		WdmSonetPortModel[] lPorts = ((WdmSonetGLNodeModel) nodeView.getNode()).getLeftPorts();
		WdmSonetPortModel[] rPorts = ((WdmSonetGLNodeModel) nodeView.getNode()).getRightPorts();
		boolean hasLeftPorts = false;
		boolean hasRightPorts = false;

		if ((lPorts != null) && (lPorts.length > 0))
			hasLeftPorts = true;
		if ((rPorts != null) && (rPorts.length > 0))
			hasRightPorts = true;

		if ((hasLeftPorts) && (hasRightPorts))
			return null;
		if ((!hasLeftPorts) && (!hasRightPorts))
			return null;

		if (hasLeftPorts)
			return lPorts;

		return rPorts;
	}

	private WdmSonetGLNodeViewImpl getSrcNode(WdmSonetGLNodeViewImpl aNodeView, WdmSonetGLNodeViewImpl zNodeView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		if (isDirectionAZ(linkOrientation)) {
			return aNodeView;
		}
		return zNodeView;
	}

	/**
	 * Compares by reference, so when A and Z are the same view, as in a loopback, the sink is that
	 * same view.
	 */
	private WdmSonetGLNodeViewImpl getSnkNode(WdmSonetGLNodeViewImpl aNodeView, WdmSonetGLNodeViewImpl zNodeView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		WdmSonetGLNodeViewImpl srcNode = getSrcNode(aNodeView, zNodeView, linkOrientation);

		if (srcNode == aNodeView) {
			return zNodeView;
		}
		return aNodeView;
	}

	/**
	 * In AZ direction the sink is the Z port; otherwise it is the A port.
	 */
	private WdmSonetPortViewImpl getSnkPort(WdmSonetLCCModel link, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		WdmSonetPortViewImpl portView;

		if (isDirectionAZ(linkOrientation)) {
			portView = (WdmSonetPortViewImpl) _compManager.getPortView(link.getZPort().getKey());
		} else {
			portView = (WdmSonetPortViewImpl) _compManager.getPortView(link.getAPort().getKey());
		}

		return portView;

	}

	/**
	 * Finds the sink port, then returns the view at the other end; this compares by reference
	 * against the A port view.
	 */
	private WdmSonetPortViewImpl getSrcPort(WdmSonetLCCModel link, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		WdmSonetPortViewImpl portView = getSnkPort(link, linkOrientation);

		WdmSonetPortViewImpl aPortView = (WdmSonetPortViewImpl) _compManager.getPortView(link.getAPort().getKey());
		WdmSonetPortViewImpl zPortView = (WdmSonetPortViewImpl) _compManager.getPortView(link.getZPort().getKey());

		if (portView == aPortView) {
			return zPortView;
		}
		return aPortView;
	}

	private String getNodeKey(WdmSonetGLNodeView nodeView) {
		return nodeView.getModel().getKeyString();
	}

	/**
	 * A port counts as bottom if it is in the last row of its node's port grid; a port that is not
	 * in that grid is neither top nor bottom.
	 */
	private boolean isBottomPort(WdmSonetPortView portView) {

		MultiDimArray portGrid = portView.getNodeView().getGrid();
		int[] portPos = portGrid.getDataItemPos(portView);
		if (portPos == null)
			return false;
		if ((portGrid.getMaxRows() - 1) == portPos[0])
			return true;

		return false;
	}

	/**
	 * In a one-row port grid a port is both top and bottom, and the branch methods test top first.
	 */
	private boolean isTopPort(WdmSonetPortView portView) {

		MultiDimArray portGrid = portView.getNodeView().getGrid();
		int[] portPos = portGrid.getDataItemPos(portView);
		if (portPos == null)
			return false;
		if (0 == portPos[0])
			return true;

		return false;
	}

	// /////////////////////////////////////////////////////////////////////////////////////
	// start of abstract base class implemented methods
	// /////////////////////////////////////////////////////////////////////////////////////

	@Override
	protected boolean isSnkForProtectionLink(Object snkItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		// True if any of the sink's in-ports sits on a protection link; a null port array gives
		// false.
		WdmSonetGLNodeViewImpl snkNodeView = (WdmSonetGLNodeViewImpl) snkItemView;
		boolean rtnVal = false;

		WdmSonetPortModel[] ports = getInPorts(snkNodeView, linkOrientation);
		if (ports == null)
			return rtnVal;
		for (int p = 0; p < ports.length; p++) {
			if (isPortOnProtectionLink(ports[p])) {
				rtnVal = true;
			}
		}
		return rtnVal;
	}

	@Override
	protected boolean isSrcForProtectionLink(Object srcItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		WdmSonetGLNodeViewImpl srcNodeView = (WdmSonetGLNodeViewImpl) srcItemView;
		boolean rtnVal = false;

		WdmSonetPortModel[] ports = getOutPorts(srcNodeView, linkOrientation);
		if (ports == null)
			return rtnVal;
		for (int p = 0; p < ports.length; p++) {
			if (isPortOnProtectionLink(ports[p])) {
				rtnVal = true;
			}
		}
		return rtnVal;
	}

	/**
	 * Returns true on the first protection link found among the port's link views; a port with no
	 * view or no link views gives false.
	 */
	private boolean isPortOnProtectionLink(WdmSonetPortModel port) {
		boolean rtnVal = false;
		WdmSonetPortView portView;
		WdmSonetLCCView[] linkViews;

		portView = _compManager.getPortView(port.getKey());
		if (portView == null)
			return false;
		linkViews = portView.getLinkViews();
		if (linkViews == null)
			return false;
		for (int l = 0; l < linkViews.length; l++) {
			if (linkViews[l].getLink().isProtectionLink()) {
				rtnVal = true;
				return rtnVal;
			}
		}
		return rtnVal;
	}

	private boolean isPortOnWorkingLink(WdmSonetPortModel port) {
		boolean rtnVal = false;
		WdmSonetPortView portView;
		WdmSonetLCCView[] linkViews;

		portView = _compManager.getPortView(port.getKey());
		if (portView == null)
			return false;
		linkViews = portView.getLinkViews();
		if (linkViews == null)
			return false;
		for (int l = 0; l < linkViews.length; l++) {
			if (linkViews[l].getLink().isWorkingLink()) {
				rtnVal = true;
				return rtnVal;
			}
		}
		return rtnVal;
	}

	@Override
	protected boolean isProtectionLink(WdmSonetGLLink link) {
		if (link instanceof WdmSonetLCCModel) {
			WdmSonetLCCModel lcc = (WdmSonetLCCModel) link;
			return lcc.isProtectionLink();

		}
		return false;

	}

	@Override
	protected boolean isWorkingLink(WdmSonetGLLink link) {
		if (link instanceof WdmSonetLCCModel) {
			WdmSonetLCCModel lcc = (WdmSonetLCCModel) link;
			return lcc.isWorkingLink();

		}
		return false;
	}

	/**
	 * Lays out the leg with more external links straight from column 0 and folds the other leg
	 * back from the last column, with a spacing ratio; for example, with 4 and 2 links the shorter
	 * leg starts at maxColumns-1 with ratio 2.0, and a tie favours A.
	 */
	private void processRing(WdmSonetUSModel aUS, WdmSonetUSModel bUS, int rowOffset) {
		int aLinkTotal = aUS.getExternalLinkCount();
		int bLinkTotal = bUS.getExternalLinkCount();

		if (aLinkTotal >= bLinkTotal) {
			/* A-US will not be folded */
			processUS(aUS, 1, rowOffset, 0);

			// The shorter leg is laid out only if it has more than one external link; otherwise it
			// is not processed here at all.
			if (bLinkTotal > 1) {
				/* B-US will be folded at maximum column */
				int columnOffset = _array.getMaxColumns() - 1;
				processUS(bUS, ((float) aLinkTotal / (float) bLinkTotal), rowOffset, columnOffset);
			}
		} else {
			/* B-US will not be folded */
			processUS(bUS, 1, rowOffset, 0);

			if (aLinkTotal > 1) {
				/* A-US will be folded at maximum column */
				int columnOffset = _array.getMaxColumns() - 1;
				processUS(aUS, ((float) bLinkTotal / (float) aLinkTotal), rowOffset, columnOffset);
			}
		}
	}

	/**
	 * Only widens, and only the column spacing; for example, a 260-wide link raises 200 to 260,
	 * and a later 180 leaves it at 260, while the height is never touched.
	 */
	private void calcGridOffset(Dimension dim) {
		if (dim.width > _gridOffset.width)
			_gridOffset.width = dim.width;
	}

	/**
	 * Looks up the link view by the link's key parsed as an integer, so a key that is not numeric
	 * throws NumberFormatException.
	 */
	private WdmSonetLCCViewImpl getLinkView(WdmSonetLCCModel link) {
		WdmSonetLCCViewImpl linkView = null;
		linkView = (WdmSonetLCCViewImpl) _compManager.getLinkView(Integer.parseInt(link.getKeyString()));
		return linkView;
	}


	@Override
	protected String getItemDebugInfo(Object itemView) {

		WdmSonetGLNodeView nodeView = (WdmSonetGLNodeView) itemView;
		return "type=node, key=" + nodeView.getModel().getKeyString();
	}

	@Override
	protected void doBranchForConvergence(WdmSonetGLLink linkIn, Object srcItemView, Object snkItemView, int[] srcItemPos, int[] snkItemPos) {
		WdmSonetLCCModel link = (WdmSonetLCCModel) linkIn;
		WdmSonetLCCViewImpl linkView = getLinkView(link);
		WdmSonetPortViewImpl snkPortView = getSnkPort(link, getLinkOrientation(link));


		if (snkPortView == null )
			return;


		if (isTopPort(snkPortView)) {
			branchDown(null, null, 1);
		} else if (isBottomPort(snkPortView)) {
			branchUp(null, null, 1);
		}
		if (linkView != null)
			linkView.setLinkIsAngled();

	}

	@Override
	protected void doBranchForDivergence(WdmSonetGLLink linkIn, Object srcItemView, Object snkItemView, int[] srcItemPos, int[] snkItemPos) {

		WdmSonetLCCModel link = (WdmSonetLCCModel) linkIn;
		WdmSonetLCCViewImpl linkView = getLinkView(link);

		WdmSonetPortViewImpl srcPortView = getSrcPort(link, getLinkOrientation(link));

		if ( srcPortView == null )
			return;

		if (isTopPort(srcPortView)) {
			branchUp(srcItemPos, snkItemPos, 2);
		} else if (isBottomPort(srcPortView)) {
			branchDown(srcItemPos, snkItemPos, 2);
		}

		if (linkView != null)
			linkView.setLinkIsAngled();
	}

	/**
	 * Sets the spacing ratio on the Z node, raising any ratio below 1 to 1; for example, 0.5
	 * becomes 1 and 2.0 stays 2.0, and nothing is set when A and Z are the same node.
	 */
	private void setLinkXRatio(Object aItemView, Object zItemView, double linkRatio) {
		WdmSonetGLNodeViewImpl aNodeView = (WdmSonetGLNodeViewImpl) aItemView;
		WdmSonetGLNodeViewImpl zNodeView = (WdmSonetGLNodeViewImpl) zItemView;

		if (aNodeView.equals(zNodeView))
			return;
		if (linkRatio < 1)
			linkRatio = 1;
		zNodeView.setXRatio(linkRatio);
	}

	@Override
	protected Object getSrcItem(Object aItemView, Object zItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		WdmSonetGLNodeViewImpl aNodeView = (WdmSonetGLNodeViewImpl) aItemView;
		WdmSonetGLNodeViewImpl zNodeView = (WdmSonetGLNodeViewImpl) zItemView;
		return getSrcNode(aNodeView, zNodeView, linkOrientation);
	}

	@Override
	protected Object getSnkItem(Object aItemView, Object zItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		WdmSonetGLNodeViewImpl aNodeView = (WdmSonetGLNodeViewImpl) aItemView;
		WdmSonetGLNodeViewImpl zNodeView = (WdmSonetGLNodeViewImpl) zItemView;
		return getSnkNode(aNodeView, zNodeView, linkOrientation);
	}

	@Override
	protected boolean isLinkRelevantForGridLayout(Object linkIn) {
		WdmSonetLCCModel link = (WdmSonetLCCModel) linkIn;
		if (link.isInternal()) {
			return false;
		}
		return true;
	}

	@Override
	protected Object getAItemFromLink(Object linkIn) {
		WdmSonetLCCModel link = (WdmSonetLCCModel) linkIn;
		return _compManager.getNodeView(link.getAPort().getNodeKey());
	}

	@Override
	protected Object getZItemFromLink(Object linkIn) {
		WdmSonetLCCModel link = (WdmSonetLCCModel) linkIn;
		return _compManager.getNodeView(link.getZPort().getNodeKey());
	}

	@Override
	protected WdmSonet_glEnum_OrientationEnum getLinkOrientation(Object linkIn) {
		WdmSonetLCCModel link = (WdmSonetLCCModel) linkIn;
		return link.getOrientation();

	}

	@Override
	protected void adjustGridForLinkGraphics(Object linkIn) {
		WdmSonetLCCModel link = (WdmSonetLCCModel) linkIn;
		WdmSonetLCCViewImpl linkView = getLinkView(link);
		if (linkView != null) {
			linkView.calculateLinkWidth();
			calcGridOffset(linkView.getGraphicsSize());
		}
	}

	/**
	 * Sizes the spacing for two neighbouring nodes that have no link model, using the widest port
	 * on A's right column and on Z's left column; when getLinkWidth returns null, the spacing is
	 * left as it is.
	 */
	protected void adjustGridForImpliedLinkGraphics(Object aNode, Object zNode) {
		WdmSonetGLNodeView aNodeView = (WdmSonetGLNodeView) aNode;
		WdmSonetGLNodeView zNodeView = (WdmSonetGLNodeView) zNode;

		WdmSonetPortView aPortView = getWidestRightPort(aNodeView);
		WdmSonetPortView zPortView = getWidestLeftPort(zNodeView);

		Dimension dim = WdmSonetLCCViewImpl.getLinkWidth(aPortView, zPortView, null);

		if ( dim != null )
			calcGridOffset(dim);
	}

	private WdmSonetPortView getWidestRightPort(WdmSonetGLNodeView nodeView) {

		MultiDimArray portGrid = nodeView.getGrid();
		int rightCol = portGrid.getMaxColumns() - 1;
		return getWidestPort(portGrid, rightCol);
	}

	private WdmSonetPortView getWidestLeftPort(WdmSonetGLNodeView nodeView) {

		MultiDimArray portGrid = nodeView.getGrid();
		int leftCol = 0;
		return getWidestPort(portGrid, leftCol);
	}

	/**
	 * Scans one column of a port grid for the port with the widest label; a port with a null label
	 * size counts as width 0, a tie keeps the upper port, and an empty column gives null.
	 */
	private WdmSonetPortView getWidestPort(MultiDimArray grid, int col) {

		WdmSonetPortView widestPort = null;

		int numRows = grid.getMaxRows();
		double maxWidth = -1;
		for (int i = 0; i < numRows; i++) {
			WdmSonetPortView thisPortView = (WdmSonetPortView) grid.getDataItemInPos(i, col);
			if (thisPortView != null) {
				Dimension dim = thisPortView.getLabelSize();
				double widthOfThisPort = 0;

				if (dim != null)
					widthOfThisPort = dim.getWidth();
				if (widthOfThisPort > maxWidth) {
					widestPort = thisPortView;
					maxWidth = widthOfThisPort;
				}
			}
		}
		return widestPort;
	}


	@Override
	protected boolean hasMultipleOutLinks(Object srcItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		boolean rtnVal = false;
		int numOutPorts = 0;
		WdmSonetGLNodeView srcNodeView = (WdmSonetGLNodeView) srcItemView;
		WdmSonetPortModel[] outPorts = srcNodeView.getRightPortsFromPortGrid();

		if (outPorts != null) {
			numOutPorts = outPorts.length;
			if (numOutPorts > 1)
				rtnVal = true;
		}
		// With a single port on the src node, check whether that port has
		// multiple links to the same NE.

		if (!rtnVal && (numOutPorts == 1)) {
			if (portHasMultiLinksToSameNE(outPorts[0]))
				rtnVal = true;
		}
		return rtnVal;
	}

	@Override
	protected boolean hasMultipleInLinks(Object snkItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		boolean rtnVal = false;
		int numInPorts = 0;
		WdmSonetGLNodeView snkNodeView = (WdmSonetGLNodeView) snkItemView;
		WdmSonetPortModel[] inPorts = snkNodeView.getLeftPortsFromPortGrid();

		// Check to see if each port on snk node has multiple links from src
		// node.
		if (inPorts != null) {
			numInPorts = inPorts.length;
			if (numInPorts > 1)
				rtnVal = true;
		}

		if (!rtnVal && (numInPorts == 1)) {
			if (portHasMultiLinksToSameNE(inPorts[0]))
				rtnVal = true;
		}

		return rtnVal;

	}

	@Override
	protected int getNumberOfVergeLinks(Object snkItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		return -1;
	}

	/**
	 * A null port array gives false, while an empty array gives true because the loop never runs;
	 * a port with no view or no links gives false, as does any link whose type is not CPT_P.
	 */
	@Override
	protected boolean hasOnlyProtectionLinksSink(Object snkItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		boolean rtnVal = true;
		int i, j;
		int numInPorts = 0;
		WdmSonetGLNodeView snkNodeView = (WdmSonetGLNodeView) snkItemView;
		WdmSonetPortModel[] inPorts = snkNodeView.getLeftPortsFromPortGrid();

		if (inPorts != null) {
			numInPorts = inPorts.length;
		} else
			rtnVal = false;

		WdmSonetPortView srcPV;
		WdmSonetLCCView[] srcLvs = null;
		int srcLvLen;
		WdmSonet_glEnum_ChannelProtectionTypeEnum linkProtType;

		// Check that every link on each in port of the snk node is a
		// protection link.

		for (i = 0; i < numInPorts; i++) {

			srcPV = _compManager.getPortView(inPorts[i].getKey()); // Get the port view for this port so we can get it's link views
			if (srcPV == null)
				return false;

			srcLvs = srcPV.getLinkViews(); // Get the link views for this port
			// This dereferences getLinkViews directly, so a port view that returns null link views
			// throws here, unlike the checks in portHasMultiLinksToSameNE.
			srcLvLen = srcLvs.length;

			if (srcLvLen == 0)
				return false;

			// now step through all the link views for this port looking for
			// non-protection links

			for (j = 0; j < srcLvLen; j++) {

				linkProtType = srcLvs[j].getLink().getProtectionType(); // Try to get protection type here

				if (linkProtType != WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_P) {
					return false;
				}
			}
		}
		return rtnVal;
	}

	@Override
	protected boolean hasOnlyProtectionLinksSrc(Object srcItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		boolean rtnVal = true;
		int i, j;
		int numOutPorts = 0;
		WdmSonetGLNodeView srcNodeView = (WdmSonetGLNodeView) srcItemView;
		WdmSonetPortModel[] outPorts = srcNodeView.getRightPortsFromPortGrid();

		if (outPorts != null) {
			numOutPorts = outPorts.length;
		} else
			rtnVal = false;

		WdmSonetPortView snkPV;
		WdmSonetLCCView[] snkLvs = null;
		int snkLvLen;
		WdmSonet_glEnum_ChannelProtectionTypeEnum linkProtType;

		// Check that every link on each out port of the src node is a
		// protection link.

		for (i = 0; i < numOutPorts; i++) {

			snkPV = _compManager.getPortView(outPorts[i].getKey()); // Get the port view for this port so we can get it's link views
			if (snkPV == null)
				return false;

			snkLvs = snkPV.getLinkViews(); // Get the link views for this port
			snkLvLen = snkLvs.length;

			if (snkLvLen == 0)
				return false;

			// now step through all the link views for this port looking for
			// non-protection links

			for (j = 0; j < snkLvLen; j++) {

				linkProtType = snkLvs[j].getLink().getProtectionType(); // Try to get protection type here

				if (linkProtType != WdmSonet_glEnum_ChannelProtectionTypeEnum.CPT_P) {
					return false;
				}
			}
		}
		return rtnVal;
	}
	// /////////////////////////////////////////////////////////////////////////////////////
	// end of abstract base class implemented methods
	// /////////////////////////////////////////////////////////////////////////////////////

}
