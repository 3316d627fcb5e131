/*
 * Lays out the port views of one node on a MultiDimArray grid for the routing display. buildGrid
 * takes the single shared builder and clears its grid. It then places each link sequence of the
 * node, by default through the base class processLinks after turning the sequence to A-Z order and
 * stacking it below the rows already filled. For certain SNC shapes it replaces that layout with a
 * fixed one. Last, updatePortGrid puts the remaining left and right ports in the edge columns and
 * pushes row-end ports out to the edges. The overridden hooks give the base class link ends,
 * orientation, protection and branching decisions, and they read _compManager and
 * _linkSequenceOrientation as set during the build.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OrientationEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_SncShapeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.enums.PortNetworkPositionEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.MultiDimArray;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLComponentManager;

import java.util.ArrayList;
import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Port-specific builder: the items on its grid are port views that are always resolved from port
 * keys through the component manager, and the base class calls the overridden hooks below while it
 * places linked items.
 */
public class WdmSonetPortGridBuilder extends WdmSonetGridBuilder {

	/**
	 * Set at the start of each buildGridInternal and read by getAItemFromLink, getZItemFromLink,
	 * alignSidePorts and isEndOfSeparateUnidirPaths, so those hooks only work after a build has
	 * begun.
	 */
	private WdmSonetGLComponentManager _compManager	= null;
	/**
	 * Orientation of the link sequence being processed, as left by checkLinkOrientationAndReverse;
	 * getLinkOrientation returns it for every link, whatever link it is asked about.
	 */
	private WdmSonet_glEnum_OrientationEnum _linkSequenceOrientation	= null;



	/**
	 * Order matters: initializeGrid clears whatever the shared builder kept from the last call
	 * before the new build starts. The value that buildGridInternal returns is not used; the
	 * result is read back through getGrid.
	 */
	public static MultiDimArray buildGrid(WdmSonetGLComponentManager compManager, WdmSonetGLNodeModelImpl nodeModel) {
		WdmSonetPortGridBuilder portGridBuilder	= WdmSonetPortGridBuilder.getInstance();
		portGridBuilder.initializeGrid();
		portGridBuilder.buildGridInternal(compManager, nodeModel);
		return portGridBuilder.getGrid();
	}

	/**
	 * One builder serves every call and is created on first use; its grid and fields carry over
	 * from one build to the next until buildGrid resets them, so one build has to finish before
	 * another starts.
	 */
	static WdmSonetPortGridBuilder _portGridBuilder = null;
	static WdmSonetPortGridBuilder getInstance() {
		if (_portGridBuilder == null) {
			_portGridBuilder	= new WdmSonetPortGridBuilder();
		}
		return _portGridBuilder;
	}



	/**
	 * When true, updatePortGrid may move ports even on nodes whose SNC layout would otherwise fix
	 * them.
	 */
	static boolean _debug_ForcedAllowOfPortRepositioning	= false;
	/**
	 * Chooses the base class processLinks (true) or the simpler row-per-sequence placement in
	 * processLinksForPortGrid (false).
	 */
	static boolean _useSharedAlgorithm	= true;

	/**
	 * Side selectors for alignSidePorts and addPortToIndicatedSide: LEFT_SIDE means column 0 and
	 * RIGHT_SIDE means the grid's last column.
	 */
	private static final int LEFT_SIDE	= 0;
	private static final int RIGHT_SIDE	= 1;



	/**
	 * Three phases run in fixed order: link sequences fill the grid, an SNC layout may then
	 * replace it, and updatePortGrid places the ports that are still loose and aligns the row
	 * ends.
	 */
	private MultiDimArray buildGridInternal(WdmSonetGLComponentManager compManager, WdmSonetGLNodeModelImpl nodeModel) {

		_compManager	= compManager;

		MultiDimArray portGrid	= getGrid();

		ArrayList linkSequences = nodeModel.getLinkSequenceContainer().getLinkSequences();
		for ( int i=0; i<linkSequences.size(); i++ ) {
			WdmSonetLinkSequence linkSeq = (WdmSonetLinkSequence)linkSequences.get(i);

			WdmSonetGLLink[] links = linkSeq.getLinks();
			if (! _useSharedAlgorithm) {
				processLinksForPortGrid(links, i, compManager);
			}
			else {
				checkLinkOrientationAndReverse(linkSeq, compManager);	// This will reverse the links and set the link orientation if linkOrientation is ZA

				_linkSequenceOrientation	= linkSeq.getOrientation();	// get linkOrientation after reversing.
				double linkRatio	= 1.0;
				// Each sequence starts on the row after the last populated one, so sequences stack
				// downward; if rows 0 and 1 already hold ports, the next sequence starts at row 2.
				// The ratio of 1.0 and column offset of 0 go to processLinks unchanged.
				int rowOffset	= getLastPopulatedRow() + 1;
				int colOffset	= 0;
				processLinks(links, _linkSequenceOrientation, linkRatio, rowOffset, colOffset);
			}
		}
		boolean allowRepositioningOfPorts	= true;

		// Only here can buildPortGridForSNC throw away the grid built from the link sequences;
		// locking ports then keeps updatePortGrid from moving the SNC placements.
		if ( nodeModel.hasInternalLinks() ) {
			portGrid	= buildPortGridForSNC(compManager, nodeModel, portGrid);
			allowRepositioningOfPorts	= false; // Ensure that the user is not allowed to change port locations as the SNC based port locations must be honored.
		}
		else {
			allowRepositioningOfPorts	= true;
		}

		if (_debug_ForcedAllowOfPortRepositioning) {
			allowRepositioningOfPorts	= true; // debug override
		}

		portGrid	= updatePortGrid(compManager, nodeModel, allowRepositioningOfPorts, portGrid);

		return portGrid;
	}


	/**
	 * Uses the sequence index as the row and the link index as the column. A new A port goes to
	 * (i, j) and a new Z port to (i, j+1). If the A port is already placed, a new Z port goes one
	 * column right of it. For example, links p1→p2 and p2→p3 in sequence 0 give p1 (0,0), p2 (0,1)
	 * and p3 (0,2). A placed Z port is never moved.
	 */
	private void processLinksForPortGrid(WdmSonetGLLink[] links, int linkSeqNum, WdmSonetGLComponentManager compManager) {
		int i	= linkSeqNum;
		WdmSonetPortView aPortView, zPortView;
		MultiDimArray portGrid	= getGrid();

		int[] aPortViewPos;
		for ( int j=0; j<links.length; j++ ) {
			aPortView	= compManager.getPortView(links[j].getAPortKey());
			zPortView	= compManager.getPortView(links[j].getZPortKey());

			if ( ! portGrid.isPositioned(aPortView) )	{
				// APort is not positioned on the grid
				portGrid.setDataItemInPos(aPortView, new int[] {i, j});
				if ( ! portGrid.isPositioned(zPortView) ) {
					// ZPort is not on the grid either
					portGrid.setDataItemInPos(zPortView, new int[] {i, j + 1});
				}
			}
			else {
				// APort is already on the grid
				aPortViewPos	= portGrid.getDataItemPos(aPortView);
				// When the grid reports the port as positioned but returns no position for it, the
				// rest of this sequence's links are left unprocessed.
				if (aPortViewPos == null) {
					return;
				}
				if ( ! portGrid.isPositioned(zPortView) ) {
					// ZPort is not on the grid yet. Just add it right of the APort.
					portGrid.setDataItemInPos(zPortView, new int[] {i, aPortViewPos[1] + 1});
				}
			}
		}
	}


	/**
	 * Places every left and right port that repositioning allows. Ports named in any grid port's
	 * associated TP list are skipped, matched against the port key string without regard to case.
	 * The row requested for a port is its index in its own list.
	 */
	private MultiDimArray updatePortGrid(WdmSonetGLComponentManager compManager, WdmSonetGLNodeModelImpl nodeModel, boolean allowRepositioningOfPorts, MultiDimArray portGrid) {

		int i;
		// The associated list is gathered before the merge and before any port is added, so it
		// reflects only what the link and SNC phases placed.
		StringBuilder associatedPorts = getAssociatedPortsForNode(portGrid);
		// With no associated TPs the array holds one empty element, which equalsIgnoreCase matches
		// only against an empty key string.
		String[] tpAssociatedPortArrays	= associatedPorts.toString().split(",");
		boolean isTpBelongsToAssociatedPort	= false;

		// The merge runs before the side lists are fetched, so the loops below see the merged
		// lists.
		mergeLRPortsIfApplicable(nodeModel);

		WdmSonetPortModel[] leftPorts	= nodeModel.getLeftPorts();
		WdmSonetPortModel[] rightPorts	= nodeModel.getRightPorts();
		WdmSonetPortModel portModel;
		WdmSonetPortView portView;

		if (leftPorts != null) {
			for (i = 0; i < leftPorts.length; i++) {
				portModel = leftPorts[i];
				portView = compManager.getPortView(portModel.getKey());
				// With repositioning allowed every port is placed again; otherwise only ports not
				// yet on the grid are placed.
				if (allowRepositioningOfPorts || ! portGrid.isPositioned(portView)) {
					if (tpAssociatedPortArrays != null) {
						isTpBelongsToAssociatedPort	= false;
						for (int count = 0; count < tpAssociatedPortArrays.length; count++) {
							if (tpAssociatedPortArrays[count].equalsIgnoreCase(portModel.getKeyString())) {
								isTpBelongsToAssociatedPort	= true;
							}
						}
						if (isTpBelongsToAssociatedPort == true) {
							// Associated ports keep whatever position they already have, or stay
							// off the grid.
							continue;
						}
					}
					// On a fragmented connection a network-position port from the left list goes
					// to the right column instead, mirroring the client-position rule for right
					// ports below.
					if ( PortNetworkPositionEnum.PNP_NETWORK.equals(leftPorts[i].getPortNetworkPosition())
							&& compManager.isFragmentedConnection())
					{
						addAsRightPort(leftPorts[i], portGrid, i, compManager);
					}
					else {
						addAsLeftPort(leftPorts[i], portGrid, i, compManager);
					}
				}
			}
		}

		if ( rightPorts != null ) {
			for ( i=0; i<rightPorts.length; i++ ) {
				portModel = rightPorts[i];
				portView = compManager.getPortView(portModel.getKey());
				if (allowRepositioningOfPorts || ! portGrid.isPositioned(portView)) {
					if (tpAssociatedPortArrays != null) {
						isTpBelongsToAssociatedPort	= false;
						for (int count = 0; count < tpAssociatedPortArrays.length; count++) {
							if (tpAssociatedPortArrays[count].equalsIgnoreCase(portModel.getKeyString())) {
								isTpBelongsToAssociatedPort	= true;
							}
						}
						if (isTpBelongsToAssociatedPort == true) {
							continue;
						}
					}
					if ( PortNetworkPositionEnum.PNP_CLIENT.equals(rightPorts[i].getPortNetworkPosition())
							&& compManager.isFragmentedConnection())
					{
						addAsLeftPort(rightPorts[i], portGrid, i, compManager);
					}
					else {
						addAsRightPort(rightPorts[i], portGrid, i, compManager);
					}
				}
			}
		}
		// Left alignment runs before right alignment on the same grid, so the right pass sees any
		// moves made by the left pass.
		portGrid	= alignASidePorts(portGrid);
		portGrid	= alignZSidePorts(portGrid);
		return portGrid;
	}


	private MultiDimArray alignASidePorts(MultiDimArray portGrid) {
		return alignSidePorts(LEFT_SIDE, portGrid);
	}

	/**
	 * Joins the non-empty associated TP strings of every occupied cell with commas, with no
	 * leading comma because the separator starts empty; ports with "a" and "b,c" give "a,b,c".
	 * Every non-null cell must be a WdmSonetPortViewImpl whose associated TPs are not null.
	 */
	private StringBuilder getAssociatedPortsForNode(MultiDimArray portGrid) {
		int row,col;
		StringBuilder associatedTps	= new StringBuilder();
		String tpIdSplit	= "";
		WdmSonetPortViewImpl portView;
		WdmSonetPortModel portModel;

		for ( row=0; row<portGrid.getData().length; row++) {
			for ( col=0; col<portGrid.getData()[row].length; col++ ) {
				if ( portGrid.getData()[row][col] != null ) {
					portView = (WdmSonetPortViewImpl)portGrid.getData()[row][col];
					portModel = portView.getPort();
					if(!portModel.getAssociatedTps().equals("")) {
						associatedTps.append(tpIdSplit).append(portModel.getAssociatedTps()) ;
						tpIdSplit	= ",";
					}
				}
			}

		}
		return associatedTps;
	}
	private MultiDimArray alignZSidePorts(MultiDimArray portGrid) {
		return alignSidePorts(RIGHT_SIDE, portGrid);
	}

	/**
	 * For each row whose edge cell on the given side is empty, this finds the nearest item inward
	 * and moves it to that edge. Internal ports are not moved. A port is also not moved if any
	 * port linked to it already sits in the edge column, or if moving would carry it past a linked
	 * port. With four columns on the right side, an item at column 1 linked to a port at column 0
	 * moves to column 3, but if it is linked to a port at column 2 it stays.
	 */
	private MultiDimArray alignSidePorts(int whichSide, MultiDimArray portGrid) {

		int numColsInRow, row, colIdx;
		int colLeftSide, colRightSide;
		Object lastItemInRow;
		int[] otherPortLoc, portLoc;
		WdmSonetPortView thisPortView, otherPortView;
		WdmSonetPortModel thisPortModel, otherPortModel;
		int destColumn;
		int maxCols	= portGrid.getMaxColumns();
		int maxRows	= portGrid.getMaxRows();

		numColsInRow	= maxCols;
		colLeftSide	= 0; colRightSide	= numColsInRow - 1;
		if (whichSide == RIGHT_SIDE) {
			destColumn	= colRightSide;
		}
		else if (whichSide == LEFT_SIDE) {
			destColumn	= colLeftSide;
		}
		else {
			// programming error
			return portGrid;
		}

		// IMPORTANT NOTE: the number of cols in a given row may vary. We are not handling this correctly at this time.
		for (row = 0; row < maxRows; row++) {
			colIdx	= destColumn;
			lastItemInRow	= portGrid.getDataItemInPos(row, destColumn);
			if (lastItemInRow == null) {
				while (lastItemInRow == null) {
					colIdx	= getNextColMovingAwayFromSide(colIdx, whichSide);
					// The search stops on reaching column 0 or the last column, so the opposite
					// edge is never taken as the found item. With only two columns the first step
					// lands on the other edge, and nothing moves.
					if (colIdx <= colLeftSide || colIdx >= colRightSide) {
						break;
					}
					lastItemInRow	= portGrid.getDataItemInPos(row, colIdx);
				}
				if (lastItemInRow != null) {
					thisPortView = (WdmSonetPortView) lastItemInRow;
					thisPortModel	= (WdmSonetPortModel)thisPortView.getModel();
					if (thisPortModel.isInternal()) {
						continue;
					}
					boolean okToMovePort	= true;
					// All links of the port in every sequence of its node count here, at either
					// end and whatever their orientation.
					WdmSonetGLLink[] links	= getLinks(thisPortView, PORT_AS_SOURCE_OR_SINK, WdmSonet_glEnum_OrientationEnum.OE_NA);
					for ( int i=0; links!=null && i<links.length; i++ ) {
						WdmSonetGLLink link	= links[i];
						if ( thisPortModel == link.getAPort() ) {
							otherPortModel	= link.getZPort();
						}
						else {
							otherPortModel	= link.getAPort();
						}
						otherPortView	= _compManager.getPortView( otherPortModel.getKey() );
						otherPortLoc	= portGrid.getDataItemPos( otherPortView );
						if ( otherPortLoc != null ) {
							portLoc	= portGrid.getDataItemPos( thisPortView );
							int curColThisPort	= portLoc[1];
							int curColOtherPort	= otherPortLoc[1];
							// A linked port already on the destination edge blocks the move, so
							// two linked ports do not end up in the same column.
							if (curColOtherPort == destColumn) {
								okToMovePort	= false;
							}
							else if ( (curColThisPort > curColOtherPort  && destColumn < curColOtherPort) ||
									(curColThisPort < curColOtherPort  && destColumn > curColOtherPort))
							{
								okToMovePort	= false;
							}
						}
					}
					if (okToMovePort) {
						portGrid.setDataItemInPos(lastItemInRow, new int[]{row, destColumn});
					}
				}
			}
		}
		return portGrid;
	}

	/**
	 * Moves every right port into the left list, adding them all before removing any. This happens
	 * only if the node allows it, has no internal links, has ports on both sides, and has at least
	 * one port on either side that is an end point on an external segment. Unlike updatePortGrid,
	 * it expects both side arrays to be non-null.
	 */
	private void mergeLRPortsIfApplicable(WdmSonetGLNodeModelImpl nodeModel) {
		if ( ! nodeModel.allowMergeOfLRPorts() ) return;
		if ( nodeModel.hasInternalLinks() ) return;
		WdmSonetPortModel[] leftPorts	= nodeModel.getLeftPorts();
		WdmSonetPortModel[] rightPorts	= nodeModel.getRightPorts();
		if ( leftPorts.length == 0 || rightPorts.length == 0 ) return;
		if ( ! arePortsOnExternalLinks(leftPorts, rightPorts) ) return;
		boolean mergeRightPortsIntoLeftPorts	= true;
		if (mergeRightPortsIntoLeftPorts) {
			int len	= rightPorts.length;
			for (int i=0; i<len; i++) {
				nodeModel.addLeftPort(rightPorts[i]);
			}
			for (int i=0; i<len; i++) {
				nodeModel.removeRightPort(rightPorts[i]);
			}
		}
		else {
			int len	= leftPorts.length;
			for (int i=0; i<len; i++) {
				nodeModel.addRightPort(leftPorts[i]);
			}
			for (int i=0; i<len; i++) {
				nodeModel.removeLeftPort(leftPorts[i]);
			}
		}
	}

	/**
	 * Checks the left ports first and returns at the first external end point, then the right
	 * ports. Two empty arrays give false.
	 */
	private boolean arePortsOnExternalLinks(WdmSonetPortModel[] leftPorts, WdmSonetPortModel[] rightPorts) {
		boolean rtnValue	= false;
		int i;
		for (i=0; i<leftPorts.length; i++) {
			if (leftPorts[i].isEndPointOnExternalSegment()) {
				rtnValue	= true;
				break;
			}
		}
		if (rtnValue) {
			return rtnValue;
		}
		for (i=0; i<rightPorts.length; i++) {
			if (rightPorts[i].isEndPointOnExternalSegment()) {
				rtnValue	= true;
				break;
			}
		}
		return rtnValue;
	}

	/**
	 * The right side steps toward lower columns; any other side value steps toward higher ones.
	 */
	private int getNextColMovingAwayFromSide(int curCol, int whichSide) {
		int nextCol;
		if (whichSide == RIGHT_SIDE) {
			nextCol	= curCol - 1;
		}
		else {
			nextCol	= curCol + 1;
		}
		return nextCol;
	}

	private void addAsRightPort(WdmSonetPortModel portModel, MultiDimArray portGrid, int row, WdmSonetGLComponentManager compManager) {
		addPortToIndicatedSide(portModel, portGrid, row, compManager, RIGHT_SIDE);
	}

	private void addAsLeftPort(WdmSonetPortModel portModel, MultiDimArray portGrid, int row, WdmSonetGLComponentManager compManager) {
		addPortToIndicatedSide(portModel, portGrid, row, compManager, LEFT_SIDE);
	}

	/**
	 * Puts the port in column 0 or in the last column at the requested row. If that cell is taken,
	 * a new row is appended at the bottom and used instead: in a three-row grid with (1,0)
	 * occupied, a left port for row 1 lands at (3,0).
	 */
	private static void addPortToIndicatedSide(WdmSonetPortModel portModel, MultiDimArray portGrid, int rowIn, WdmSonetGLComponentManager compManager, int sideForPort) {
		int row	= rowIn;
		int col2incr, leftCol, rightCol, newBottomRow;

		leftCol	= 0;
		col2incr	= leftCol;
		if (sideForPort == RIGHT_SIDE) {
			rightCol	= portGrid.getMaxColumns() - 1;
			col2incr	= rightCol;
		}

		Object existingObj	= portGrid.getDataItemInPos(row, col2incr);
		if ( existingObj != null ) {
			// append it as a new row at the bottom of the grid
			newBottomRow	= portGrid.getMaxRows();
			portGrid.insertRow(newBottomRow);
			row	= newBottomRow;
		}
		WdmSonetPortView portView	= compManager.getPortView( portModel.getKey() );

		portGrid.setDataItemInPos(portView, new int[] {row, col2incr});
	}


	/**
	 * When true, sequences are laid out in their stored order and orientation.
	 */
	boolean _forceNoReverse	= false;
	/**
	 * Reverses the link sequence itself, which is a List, and marks it OE_AZ, so later reads of
	 * its links and orientation see the A-Z form. A sequence with no link array is left unchanged.
	 */
	private void checkLinkOrientationAndReverse(WdmSonetLinkSequence linkSeq, WdmSonetGLComponentManager compManager) {
		if (_forceNoReverse) {
			// for development testing purposes
			return;
		}
		WdmSonetGLLink[] links	= linkSeq.getLinks();
		if (links == null) return;
		if ( ! isDirectionAZ(linkSeq.getOrientation()) ) {
			Collections.reverse(linkSeq); // reverse the links in the link sequence
			linkSeq.setOrientation(WdmSonet_glEnum_OrientationEnum.OE_AZ); // and set the link seq. orientation to OE_AZ
		}
	}


	/**
	 * Only the first SNC decides the layout. Interconnect and drop-and-continue put A1 at (1,0),
	 * A2 at (1,2) and Z1 below them at (2,1). Open add/drop puts A1 and Z1 on the top row and Z2
	 * and A2 on the bottom. Double interconnect puts both A ports in column 0 and both Z ports in
	 * column 2. These shapes need the SNC to be the node's only one; otherwise an error is logged
	 * and the grid is returned unchanged. Any other shape also leaves the grid unchanged.
	 */
	private MultiDimArray buildPortGridForSNC(WdmSonetGLComponentManager compManager, WdmSonetGLNodeModelImpl nodeModel, MultiDimArray portGrid) {

		WdmSonetSNCModel snc;

		WdmSonetSNCModel[] sncs	= nodeModel.getSNCs();
		int sncCnt	= sncs.length;
		if (sncCnt > 0) {
			snc	= sncs[0];
			if (WdmSonet_glEnum_SncShapeEnum.CS_INTERCONNECT.equals(snc.getSNCShape()) || WdmSonet_glEnum_SncShapeEnum.CS_INTERCONNECT_W.equals(snc.getSNCShape())
					|| WdmSonet_glEnum_SncShapeEnum.CS_INTERCONNECT_P.equals(snc.getSNCShape()) || WdmSonet_glEnum_SncShapeEnum.CS_DROP_AND_CONTINUE.equals(snc.getSNCShape()) ) {

				if (sncCnt != 1) {
					log.error("PortGridBuilder: calculateOffsetLocations: Can't display InterConnect/DropAndContinue SNC along with other SNCs in same node {}", nodeModel.getKeyString());
					return portGrid;
				}

				// Discards the link-based grid; the local variable is then pointed at the fresh
				// grid so that the caller receives the SNC layout.
				initializeGrid();
				portGrid	= _array;

				WdmSonetPortView a1PortView	= compManager.getPortView( snc.getA1PortKey() );
				WdmSonetPortView a2PortView	= compManager.getPortView( snc.getA2PortKey() );
				WdmSonetPortView z1PortView	= compManager.getPortView( snc.getZ1PortKey() );

				portGrid.setDataItemInPos(a1PortView, new int[]{1, 0});
				portGrid.setDataItemInPos(a2PortView, new int[]{1, 2});
				portGrid.setDataItemInPos(z1PortView, new int[]{2, 1});

				// The ports are also registered on the side lists of A1's node, which
				// updatePortGrid reads later. Nothing is registered when A1 has no view.
				if (a1PortView != null) {
					WdmSonetGLNodeModelImpl node	= (WdmSonetGLNodeModelImpl)a1PortView.getPort().getNode();
					node.addLeftPort( a1PortView.getPort() );
					if (a2PortView != null) { node.addRightPort( a2PortView.getPort() ); }
					if (z1PortView != null) { node.addBottomPort( z1PortView.getPort() ); }

				}
			}
			else if (WdmSonet_glEnum_SncShapeEnum.CS_OPEN_ADD_DROP.equals(snc.getSNCShape())) {
				if (sncCnt != 1) {
					log.error("PortGridBuilder: calculateOffsetLocations: Can't display OpenAddDrop SNC along with other SNCs in same node {}", nodeModel.getKeyString());
					return portGrid;
				}

				initializeGrid();
				portGrid	= _array;

				WdmSonetPortView a1PortView	= compManager.getPortView( snc.getA1PortKey() );
				WdmSonetPortView a2PortView	= compManager.getPortView( snc.getA2PortKey() );
				WdmSonetPortView z1PortView	= compManager.getPortView( snc.getZ1PortKey() );
				WdmSonetPortView z2PortView	= compManager.getPortView( snc.getZ2PortKey() );

				portGrid.setDataItemInPos(a1PortView, new int[]{0, 0});
				portGrid.setDataItemInPos(a2PortView, new int[]{2, 2});
				portGrid.setDataItemInPos(z1PortView, new int[]{0, 2});
				portGrid.setDataItemInPos(z2PortView, new int[]{2, 0});

				if (a1PortView != null) {
					WdmSonetGLNodeModelImpl node	= (WdmSonetGLNodeModelImpl)a1PortView.getPort().getNode();
					node.addLeftPort( a1PortView.getPort() );

					if (z2PortView != null) { node.addLeftPort( z2PortView.getPort() ); }
					if (z1PortView != null) { node.addRightPort( z1PortView.getPort() ); }
					if (a2PortView != null) { node.addRightPort( a2PortView.getPort() ); }
				}

			}
			else if (WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_INTERCONNECT.equals(snc.getSNCShape())) {

				if (sncCnt != 1) {
					log.error("PortGridBuilder: calculateOffsetLocations: Can't display DoubleInterconnect SNC along with other SNCs in same node {}", nodeModel.getKeyString());
					return portGrid;
				}

				initializeGrid();
				portGrid	= _array;

				WdmSonetPortView a1PortView	= compManager.getPortView( snc.getA1PortKey() );
				WdmSonetPortView a2PortView	= compManager.getPortView( snc.getA2PortKey() );
				WdmSonetPortView z1PortView	= compManager.getPortView( snc.getZ1PortKey() );
				WdmSonetPortView z2PortView	= compManager.getPortView( snc.getZ2PortKey() );

				portGrid.setDataItemInPos(a1PortView, new int[]{0, 0});
				portGrid.setDataItemInPos(a2PortView, new int[]{2, 0});
				portGrid.setDataItemInPos(z1PortView, new int[]{0, 2});
				portGrid.setDataItemInPos(z2PortView, new int[]{2, 2});

				if (a1PortView != null) {
					WdmSonetGLNodeModelImpl node	= (WdmSonetGLNodeModelImpl)a1PortView.getPort().getNode();
					node.addLeftPort( a1PortView.getPort() );
					if (a2PortView != null) { node.addLeftPort( a2PortView.getPort() ); }
					if (z1PortView != null) { node.addRightPort( z1PortView.getPort() ); }
					if (z2PortView != null) { node.addRightPort( z2PortView.getPort() ); }
				}
			}
		}
		return portGrid;
	}


	/**
	 * Always returns the A port whatever the orientation, so getSnkPort always yields the Z port;
	 * for a loopback both are the same port.
	 */
	private WdmSonetPortViewImpl getSrcPort(WdmSonetPortViewImpl aPortView, WdmSonetPortViewImpl zPortView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		WdmSonetPortViewImpl srcPort;
		srcPort	= aPortView;
		return srcPort;
	}

	private WdmSonetPortViewImpl getSnkPort(WdmSonetPortViewImpl aPortView, WdmSonetPortViewImpl zPortView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		WdmSonetPortViewImpl snkPort;
		WdmSonetPortViewImpl srcPort	= getSrcPort(aPortView, zPortView, linkOrientation);
		if ( srcPort == aPortView ) {
			snkPort= zPortView;
		}
		else {
			snkPort = aPortView;
		}
		return snkPort;
	}


	private static final int[] DEFAULT_PORT_GRID_SIZE	= {2, 2};

	@Override
	protected int[] getDefaultGridSize() {
		return DEFAULT_PORT_GRID_SIZE;
	}

	@Override
	protected Object getSrcItem(Object aItemView, Object zItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		WdmSonetPortViewImpl aPortView	= (WdmSonetPortViewImpl)aItemView;
		WdmSonetPortViewImpl zPortView	= (WdmSonetPortViewImpl)zItemView;
		return getSrcPort(aPortView, zPortView, linkOrientation);
	}

	@Override
	protected Object getSnkItem(Object aItemView, Object zItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		WdmSonetPortViewImpl aPortView	= (WdmSonetPortViewImpl)aItemView;
		WdmSonetPortViewImpl zPortView	= (WdmSonetPortViewImpl)zItemView;
		return getSnkPort(aPortView, zPortView, linkOrientation);
	}

	@Override
	protected Object getAItemFromLink(Object linkIn) {
		WdmSonetGLLink link	= (WdmSonetGLLink)linkIn;
		return _compManager.getPortView( link.getAPort().getKey() );
	}

	@Override
	protected Object getZItemFromLink(Object linkIn) {
		WdmSonetGLLink link	= (WdmSonetGLLink)linkIn;
		return _compManager.getPortView( link.getZPort().getKey() );
	}

	@Override
	protected WdmSonet_glEnum_OrientationEnum getLinkOrientation(Object linkIn) {
		return _linkSequenceOrientation;
	}

	/**
	 * The base class gets no list of source items, or of sink items below, from this builder.
	 */
	protected Object[] getSrcItems(Object snkItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		return null;
	}

	protected Object[] getSnkItems(Object srcItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		return null;
	}


	/**
	 * True only for two or more out links, counted over all sequences of the port's node after
	 * duplicates are removed.
	 */
	@Override
	protected boolean hasMultipleOutLinks(
			Object srcItemView,
			WdmSonet_glEnum_OrientationEnum linkOrientation)
	{
		boolean rtnVal = false;
		WdmSonetPortView portView	= (WdmSonetPortView)srcItemView;
		WdmSonetGLLink[] links	= getOutLinks(portView, linkOrientation);
		if (links != null && links.length > 1) {
			rtnVal = true;
		}
		return rtnVal;
	}


	@Override
	protected boolean hasMultipleInLinks(Object snkItemView,
			WdmSonet_glEnum_OrientationEnum linkOrientation) {
		boolean rtnVal = false;
		WdmSonetPortView portView	= (WdmSonetPortView)snkItemView;
		WdmSonetGLLink[] links	= getInLinks(portView, linkOrientation);
		if (links != null && links.length > 1) {
			rtnVal = true;
		}
		return rtnVal;
	}

	/**
	 * Returns the count only when it is two or more; one in-link or none gives -1.
	 */
	@Override
	protected int getNumberOfVergeLinks(Object snkItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		int rtnVal = -1;
		WdmSonetPortView portView	= (WdmSonetPortView)snkItemView;
		WdmSonetGLLink[] links	= getInLinks(portView, linkOrientation);
		if (links != null && links.length > 1) {
			rtnVal = links.length;
		}
		return rtnVal;
	}

	private WdmSonetGLLink[] getInLinks(WdmSonetPortView port, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		return getLinks(port, PORT_AS_SINK, linkOrientation);
	}

	private WdmSonetGLLink[] getOutLinks(WdmSonetPortView port, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		return getLinks(port, PORT_AS_SOURCE, linkOrientation);
	}

	/**
	 * Selectors telling getLinks which end of a link must equal the port.
	 */
	private int PORT_AS_SOURCE	= 0;
	private int PORT_AS_SINK	= 1;
	private int PORT_AS_SOURCE_OR_SINK	= 2;

	/**
	 * Tell matchLink whether to compare against the first or the last out link of a port.
	 */
	static final int MATCH_FIRST_LINK	= 0;
	static final int MATCH_LAST_LINK	= 1;

	/**
	 * Collects the links of every sequence in the port's node whose chosen end is the port. For a
	 * source on an A-Z orientation that end is A, and otherwise Z; for a sink it is the reverse;
	 * the combined selector checks both ends. A loopback matched at both ends is added twice, and
	 * removeDuplicateLinks then keeps one copy.
	 */
	private WdmSonetGLLink[] getLinks(WdmSonetPortView portView, int portLocation, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		if (portView == null) {
			// A null view gives an empty array rather than null, so callers can loop over the
			// result without a check.
			final Logger logger = LoggerFactory.getLogger(WdmSonetPortGridBuilder.class);
			logger.warn("{}.getLinks() - null portView object, return empty link list", getClass().getSimpleName());
			return new WdmSonetGLLink[0];
		}

		WdmSonetPortModel portModel	= portView.getPort();
		WdmSonetGLNodeModel nodeModel	= portModel.getNode();
		ArrayList linkSequences = nodeModel.getLinkSequenceContainer().getLinkSequences();
		boolean doMatchOnAEndPort	= false;
		boolean doMatchOnZEndPort	= false;

		if (portLocation == PORT_AS_SOURCE) {
			if ( isDirectionAZ(linkOrientation) ) {
				doMatchOnAEndPort	= true;
			}
			else {
				doMatchOnZEndPort	= true;
			}
		}
		else if (portLocation == PORT_AS_SINK) {
			if ( isDirectionAZ(linkOrientation) ) {
				doMatchOnZEndPort	= true;
			}
			else {
				doMatchOnAEndPort	= true;
			}
		}
		else {
			doMatchOnAEndPort	= true;
			doMatchOnZEndPort	= true;
		}
		ArrayList linkArray	= new ArrayList();
		WdmSonetGLLink thisLink;
		for ( int i=0; i<linkSequences.size(); i++ ) {
			WdmSonetLinkSequence linkSeq = (WdmSonetLinkSequence)linkSequences.get(i);
			WdmSonetGLLink[] tmpLinks = linkSeq.getLinks();
			for ( int li=0; li<tmpLinks.length; li++ ) {
				thisLink	= tmpLinks[li];
				if ( doMatchOnAEndPort ) {
					if ( portModel.equals(thisLink.getAPort()) ) {
						linkArray.add(thisLink);
					}
				}
				if (doMatchOnZEndPort) {
					if ( portModel.equals(thisLink.getZPort()) ) {
						linkArray.add(thisLink);
					}
				}
			}
		}
		WdmSonetGLLink[] links	= new WdmSonetGLLink[linkArray.size()];
		linkArray.toArray(links);
		ArrayList<WdmSonetGLLink> ValidatedLinks = removeDuplicateLinks(links);
		WdmSonetGLLink[] linksList	= new WdmSonetGLLink[ValidatedLinks.size()];
		ValidatedLinks.toArray(linksList);
		return linksList;
	}




	/**
	 * Only LCC and SNCC models can be protection links; every other link type counts as not
	 * protection.
	 */
	@Override
	protected boolean isProtectionLink(WdmSonetGLLink link) {
		if (link instanceof WdmSonetLCCModel) {
			WdmSonetLCCModel lcc	= (WdmSonetLCCModel)link;
			return lcc.isProtectionLink();
		}
		else if (link instanceof WdmSonetSNCCModel) {
			WdmSonetSNCCModel sncc	= (WdmSonetSNCCModel)link;
			return sncc.isProtectionLink();
		}
		return false;
	}

	/**
	 * Builds the result from every link whose A and Z port keys do not both match those of an
	 * earlier link, so only the first of each duplicate is kept, in order. The first link is
	 * always kept, and an empty input returns an empty list.
	 */
	public ArrayList<WdmSonetGLLink> removeDuplicateLinks(WdmSonetGLLink[] links){
		int size = links.length;
		ArrayList<WdmSonetGLLink> linkArray	= new ArrayList<>();
		for(int j=0;j<size;j++) {
			boolean isDuplicate	= false;
			for(int i=0;i<j;i++) {
				if(links[j].getAPortKey() == links[i].getAPortKey() && links[j].getZPortKey() == links[i].getZPortKey()) {
					isDuplicate	= true;
					break;
				}
			}
			if (!isDuplicate) {
				linkArray.add(links[j]);
			}
		}
		return linkArray;
	}


	@Override
	protected boolean isWorkingLink(WdmSonetGLLink link) {
		if (link instanceof WdmSonetLCCModel) {
			WdmSonetLCCModel lcc	= (WdmSonetLCCModel)link;
			return lcc.isWorkingLink();
		}
		else if (link instanceof WdmSonetSNCCModel) {
			return ((WdmSonetSNCCModel)link).isWorkingLink();
		}
		return false;
	}

	/**
	 * True only when the port has a protection group whose working port key equals the port's own
	 * key.
	 */
	protected boolean isWorkingPortOnProtectionGroup(WdmSonetPortModel port) {
		WdmSonetPGModel pg	= port.getProtectionGroup();
		if (pg != null && port.getKey() == pg.getWorkingPortKey() ) {
			return true;
		}
		return false;
	}

	/**
	 * True only when the port has a protection group whose protection port key equals the port's
	 * own key.
	 */
	protected boolean isProtectionPortOnProtectionGroup(WdmSonetPortModel port) {
		WdmSonetPGModel pg	= port.getProtectionGroup();
		if (pg != null && port.getKey() == pg.getProtectionPortKey() ) {
			return true;
		}
		return false;
	}


	/**
	 * True as soon as any in-link, counted after duplicates are removed, is a protection link.
	 */
	@Override
	protected boolean isSnkForProtectionLink(Object snkItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		WdmSonetPortViewImpl snkPortView	= (WdmSonetPortViewImpl)snkItemView;
		boolean rtnVal	= false;
		WdmSonetGLLink[] links	= getInLinks(snkPortView, linkOrientation);
		for (int p=0; p<links.length; p++) {
			if ( isProtectionLink(links[p]) ) {
				rtnVal	= true;
				break;
			}
		}
		return rtnVal;
	}

	@Override
	protected boolean isSrcForProtectionLink(Object srcItemView, WdmSonet_glEnum_OrientationEnum linkOrientation) {
		WdmSonetPortViewImpl srcPortView	= (WdmSonetPortViewImpl)srcItemView;
		boolean rtnVal	= false;
		WdmSonetGLLink[] links	= getOutLinks(srcPortView, linkOrientation);
		for (int p=0; p<links.length; p++) {
			if ( isProtectionLink(links[p]) ) {
				rtnVal	= true;
				break;
			}
		}
		return rtnVal;
	}


	/**
	 * A working link that is not a special unidirectional end causes no branch. A protection link
	 * branches up by one. Every other link branches down by one, and that includes link types that
	 * are neither LCC nor SNCC, since isWorkingLink returns false for them. Double add/drop SNCCs
	 * never branch here.
	 */
	@Override
	protected void doBranchForConvergence(WdmSonetGLLink link,
			Object srcItemView, Object snkItemView, int[] srcItemPos,
			int[] snkItemPos) {
		boolean isSpecialUnidirCase = false;
		if (link instanceof WdmSonetSNCCModel) {
			WdmSonetSNCCModel sncc	= (WdmSonetSNCCModel)link;
			WdmSonetSNCModel snc	= sncc.getSNC();
			if (snc.getSNCShape().equals(WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_ADD_DROP)
					|| snc.getSNCShape().equals(WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_ADD_DROP_D)) {
				return;	// Don't want to create vertex for the double_addDorp cases. Special rendering is done by lineRenderer.
			}

			isSpecialUnidirCase	= isEndOfSeparateUnidirPaths(sncc, snc); // check if the link is an end for separate unidirectional paths.
		}

		if ( ! isWorkingLink(link) || isSpecialUnidirCase) {
			if ( isProtectionLink(link) && ! isSpecialUnidirCase ) {
				branchUp(srcItemPos, snkItemPos, 1);
			}
			else {
				branchDown(srcItemPos, snkItemPos, 1);
			}
		}
	}

	/**
	 * Mirrors convergence with a step of two, but a protection link branches down. Other
	 * non-working links branch up only when they are the source port's first out link and branch
	 * down otherwise.
	 */
	@Override
	protected void doBranchForDivergence(WdmSonetGLLink link,
			Object srcItemView, Object snkItemView, int[] srcItemPos,
			int[] snkItemPos) {

		boolean isSpecialUnidirCase = false;
		if (link instanceof WdmSonetSNCCModel) {
			WdmSonetSNCCModel sncc	= (WdmSonetSNCCModel)link;
			WdmSonetSNCModel snc	= sncc.getSNC();
			if (snc.getSNCShape().equals(WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_ADD_DROP)
					|| snc.getSNCShape().equals(WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_ADD_DROP_D)) {
				return;	// Don't want to create vertex for the double_addDorp cases. Special rendering is done by lineRenderer.
			}

			isSpecialUnidirCase	= isEndOfSeparateUnidirPaths(sncc, snc); // check if the link is an end for separate unidirectional paths.
		}
		if ( ! isWorkingLink(link) || isSpecialUnidirCase) {
			if ( isProtectionLink(link) && ! isSpecialUnidirCase ) {
				branchDown(srcItemPos, snkItemPos, 2);
			}
			else {
				// Out links [L1, L2, L3] of one port: L1 branches up, while L2 and L3 both branch
				// down.
				if ( isFirstLinkFromThisSrcPort(srcItemView, snkItemView, link) ) {
					branchUp(srcItemPos, snkItemPos, 2);
				}
				else if ( isLastLinkFromThisSrcPort(srcItemView, snkItemView, link) ) {
					branchDown(srcItemPos, snkItemPos, 2);
				}
				else {
					branchDown(srcItemPos, snkItemPos, 2);
				}
			}
		}

	}


	/**
	 * Inserts a row at the item's row for any orientation other than OE_BI, OE_NA included. The
	 * orientation must not be null.
	 */
	@Override
	protected boolean attemptToMakeVerticalSpaceForItem(int rowForItem, int colForItem, WdmSonet_glEnum_OrientationEnum linkOrientation) {

		boolean adjustedGrid = false;

		// Query current situation of grid and see if moving item down (insert row) can yeild ann unobscured vertexpoint
		// attempt insert row (downShift) only if link orientation is unidirectional (since bidir snapshot truly overlays)"
		boolean isUniDir	= ! linkOrientation.equals(WdmSonet_glEnum_OrientationEnum.OE_BI);
		if (isUniDir) {
			// attempt adjusting the grid....
			_array.insertRow(rowForItem);
			adjustedGrid = true;
			log.debug("attemptToMakeVerticalSpaceForItem(): making room by insertingRow at  {}", rowForItem);
		}

		return adjustedGrid;
	}


	/**
	 * This method checks if the given sncc link is an end for separate unidirectional paths.
	 */
	boolean isEndOfSeparateUnidirPaths(WdmSonetSNCCModel sncc, WdmSonetSNCModel snc) {
		boolean retVal	= false;
		// Only A-Z or Z-A SNCCs qualify. A double simple SNC qualifies when A1 equals Z2 or A2
		// equals Z1. A simple SNC qualifies when another simple SNC on the node of the SNCC's A
		// port chains onto it end to start, or shares exactly one of A1 and Z1 with it. The SNC
		// compared with itself matches only if its A1 equals its Z1.
		if (sncc.getOrientation().equals(WdmSonet_glEnum_OrientationEnum.OE_AZ) || sncc.getOrientation().equals(WdmSonet_glEnum_OrientationEnum.OE_ZA)) {
			if ( snc.getSNCShape().equals(WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_SIMPLE) ) {
				if (snc.getA1PortKey() == snc.getZ2PortKey() || snc.getA2PortKey() == snc.getZ1PortKey())
					retVal	= true;
			}
			else if (snc.getSNCShape().equals(WdmSonet_glEnum_SncShapeEnum.CS_SIMPLE)) {
				WdmSonetPortView aPortView	= _compManager.getPortView(sncc.getAPortKey());
				// Check for SNCCs originating from the APort againd to see if this link falls under the same conditions
				WdmSonetSNCModel[] aportSncs	= aPortView.getPort().getNode().getSNCs();
				if (aportSncs != null && aportSncs.length > 0) {
					for (int j=0; j<aportSncs.length; j++) {
						if (aportSncs[j].getSNCShape().equals(WdmSonet_glEnum_SncShapeEnum.CS_SIMPLE)) {
							if (aportSncs[j].getA1PortKey() == snc.getZ1PortKey() || aportSncs[j].getZ1PortKey() == snc.getA1PortKey()) {
								return true;
							}
							// Special case if two links originating from same A port
							else if (((aportSncs[j].getA1PortKey() == snc.getA1PortKey()) && (aportSncs[j].getZ1PortKey() != snc.getZ1PortKey()))
									|| ((aportSncs[j].getA1PortKey() != snc.getA1PortKey()) && (aportSncs[j].getZ1PortKey() == snc.getZ1PortKey()))){
								return true;
							}
						}
					}
				}
			}
		}
		return retVal;
	}

	private boolean isFirstLinkFromThisSrcPort(Object srcItemView, Object snkItemView, WdmSonetGLLink link) {
		return matchLink(srcItemView, link, MATCH_FIRST_LINK);
	}

	private boolean isLastLinkFromThisSrcPort(Object srcItemView, Object snkItemView, WdmSonetGLLink link) {
		return matchLink(srcItemView, link, MATCH_LAST_LINK);
	}

	/**
	 * Compares the A and Z keys of the given link with the first or last out link of the source
	 * port, in sequence order after duplicates are removed. The source port needs at least one out
	 * link.
	 */
	private boolean matchLink(Object srcItemView, WdmSonetGLLink link, int matchWhat) {
		boolean rtnVal	= false;
		WdmSonetPortView srcPortView	= (WdmSonetPortView)srcItemView;
		WdmSonetGLLink[] links	= getOutLinks(srcPortView, getLinkOrientation(link));
		if (links != null) {
			WdmSonetGLLink tmpLink	= null;
			if (matchWhat == MATCH_FIRST_LINK) {
				tmpLink	= links[0];
			}
			else if (matchWhat == MATCH_LAST_LINK) {
				tmpLink	= links[ links.length - 1 ];
			}
			else {
				// programming error
				return false;
			}
			if (tmpLink.getAPortKey() == link.getAPortKey() && tmpLink.getZPortKey() == link.getZPortKey()) {
				rtnVal	= true;
			}
		}
		return rtnVal;
	}

	/**
	 * Uses the row and column that the grid reports through getRow and getColumn. If the port held
	 * there and the new port share an SNC key, the free cell directly below is offered; otherwise
	 * it returns null. For example, reported position (1,2), both ports on SNC 7, and (2,2) empty
	 * give {2,2}.
	 */
	@Override
	protected int[] getAlternateGridLocationForObject(Object itemView) {
		int[] newLoc	= null;
		MultiDimArray portGrid	= _array;
		int curRow = portGrid.getRow();
		int curCol = portGrid.getColumn();

		WdmSonetPortView portView = (WdmSonetPortView)itemView;
		WdmSonetPortView existingPortView	= (WdmSonetPortView)portGrid.getDataItemInPos(curRow, curCol);

		if ( arePortsOnSameSnc(portView, existingPortView) ) {
			int newRow	= curRow + 1;
			Object item	= portGrid.getDataItemInPos(newRow, curCol);
			if (item == null) {
				newLoc	= new int[] {newRow, curCol};
			}
		}
		return newLoc;
	}



	/**
	 * Both ports need a positive SNC key, so a port with no SNCC link, which gets -1, never
	 * matches, and neither does a key of 0.
	 */
	private boolean arePortsOnSameSnc(WdmSonetPortView port1, WdmSonetPortView port2) {
		boolean rtnVal	= false;
		int sncIdForPort1	= getSncIdForPort(port1);
		int sncIdForPort2	= getSncIdForPort(port2);
		if (sncIdForPort1 > 0 && sncIdForPort2 > 0) {
			if (sncIdForPort1 == sncIdForPort2) {
				rtnVal	= true;
			}
		}
		return rtnVal;
	}


	/**
	 * Returns the SNC key of the first SNCC found among the port's links at either end, or -1 when
	 * there is none.
	 */
	private int getSncIdForPort(WdmSonetPortView portView) {
		portView.getPort().getNode().getSNCs();
		WdmSonetGLLink[] links	= getLinks(portView, PORT_AS_SOURCE_OR_SINK, WdmSonet_glEnum_OrientationEnum.OE_NA);
		if (links == null || links.length == 0) {
			return -1;
		}
		WdmSonetGLLink  link;
		for (int i=0; i<links.length; i++) {
			link	= links[i];
			if (link instanceof WdmSonetSNCCModel) {
				return (((WdmSonetSNCCModel)link).getSNCKey()) ;
			}
		}
		return -1;
	}




	/**
	 * Compares the link's two port keys with ==.
	 */
	@Override
	protected boolean isLoopback(WdmSonetGLLink link) {
		return link.getAPortKey() == link.getZPortKey();
	}



	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getItemDebugInfo(Object itemView) {

		WdmSonetPortView portView	= (WdmSonetPortView)itemView;
		return "type=port, key=" + portView.getModel().getKeyString();
	}


}
