/*
 * Computes each port's offset from its node's top-left corner; the port view later adds this
 * offset to the node's screen location. calculateOffsetLocations looks only at the first of the
 * node's SNCs. If that SNC has one of the listed interconnect shapes and is the only SNC,
 * calculateOffsetsForFixedLocationSncs finds the A1, A2, Z1 and Z2 ports in the node's grid by key
 * and pins them to fixed edge positions. Otherwise, or when that method reports false,
 * calculateOffsets spreads every grid port by its row and column. Each placement goes through
 * setOffsetLocation, which also recomputes the port's label offset.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_SncShapeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.MultiDimArray;

import java.awt.Dimension;
import java.awt.Point;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmSonetPortOffsetLocator implements WdmSonetIGridOffsetLocator {
    /**
     * Static, so the first instance constructed assigns it, and that instance's class name becomes
     * the logger name shared by all later instances.
     */
    static Logger log = null;

  public WdmSonetPortOffsetLocator() {
    if (log == null)
      log = LoggerFactory.getLogger(getClass());
  }

  public void calculateOffsetLocations(WdmSonetIGridContainer gridContainer) {
    // The container must be a WdmSonetGLNodeViewImpl whose node is a WdmSonetGLNodeModel, or these
    // casts throw ClassCastException.
    WdmSonetGLNodeViewImpl nodeView = (WdmSonetGLNodeViewImpl) gridContainer;

    WdmSonetSNCModel[] sncs = ((WdmSonetGLNodeModel) nodeView.getNode()).getSNCs();
		int sncCnt = sncs.length;
    boolean requiresSpecialSncHandling = false;
    if (sncCnt > 0) {
      // Only the shape of the first SNC is checked.
      WdmSonetSNCModel snc = sncs[0];
      if (WdmSonet_glEnum_SncShapeEnum.CS_INTERCONNECT.equals(snc.getSNCShape())
					|| WdmSonet_glEnum_SncShapeEnum.CS_INTERCONNECT_W.equals(snc.getSNCShape())
					|| WdmSonet_glEnum_SncShapeEnum.CS_INTERCONNECT_P.equals(snc.getSNCShape())
					|| WdmSonet_glEnum_SncShapeEnum.CS_DOUBLE_INTERCONNECT.equals(snc.getSNCShape())
					|| WdmSonet_glEnum_SncShapeEnum.CS_DROP_AND_CONTINUE.equals(snc.getSNCShape())
					|| WdmSonet_glEnum_SncShapeEnum.CS_OPEN_ADD_DROP.equals(snc.getSNCShape())) {
        requiresSpecialSncHandling = true;
        // A node with several SNCs whose first one is interconnect-shaped gets an error log and an
        // early return, so no port offset is set at all.
        if (sncCnt != 1) {
          log.error("{}: calculateOffsetLocations: Can't display InterConnect SNC along with other SNCs in same node {}", 
								getClass().getName(), ((WdmSonetGLNodeModelImpl)nodeView.getNode()).getKeyString());
          return;
        } else {
          // A false result means no fixed placement was made, so the flag is cleared and the grid
          // layout below runs instead.
          if (calculateOffsetsForFixedLocationSncs(nodeView, snc)) {
            requiresSpecialSncHandling = true;
          }
          else {
            requiresSpecialSncHandling = false;
          }
        }
      }
    }
    // Reached with the flag false when there are no SNCs, when the first SNC has an ordinary
    // shape, or when fixed placement reported false.
    if (!requiresSpecialSncHandling) {
      calculateOffsets(nodeView);
    }
  }

  /**
	 * Returns true if this SNC has fixed port locations.
   */
  protected boolean calculateOffsetsForFixedLocationSncs(WdmSonetGLNodeViewImpl nodeView , WdmSonetSNCModel snc) {
    // Stays false unless the shape is one of the four checked further down; CS_DOUBLE_INTERCONNECT
    // and CS_OPEN_ADD_DROP leave it false, so the caller falls back to the grid layout.
    boolean sncHasFixedPortLocations = false;

    MultiDimArray portGrid = nodeView.getGrid();
    if (null == portGrid) {
      log.error("{}: calculateOffsetsForInterconnect: Port Grid is empty for Node {}", getClass().getName(), ((WdmSonetGLNodeModelImpl)nodeView.getNode()).getKeyString());
      return sncHasFixedPortLocations;
    }

    Dimension nodeDim = nodeView.getDimensions();
    Dimension portDim = WdmSonetPortViewImpl.getStandardExternalPortSize();
    try {
      WdmSonetPortViewImpl currPort  = null;
      WdmSonetGLNodeModelImpl nodeModel = ((WdmSonetGLNodeModelImpl) nodeView.getModel());

      int a1PortKey = snc.getA1PortKey();
      int a2PortKey = snc.getA2PortKey();
      int z1PortKey = snc.getZ1PortKey();
      int z2PortKey = snc.getZ2PortKey();

      WdmSonetPortViewImpl a1Port = null;
      WdmSonetPortViewImpl a2Port = null;
      WdmSonetPortViewImpl z1Port = null;
      WdmSonetPortViewImpl z2Port = null;

      for (int i =0; i <  portGrid.getMaxRows(); i++) {
        for (int j =0; j < portGrid.getMaxColumns(); j++) {
          // getDataItem reads the cell at the position last set here, and it returns null for an
          // empty cell.
          portGrid.setPos(new int[] {i, j});
          if (null != portGrid.getDataItem()) {
            currPort = (WdmSonetPortViewImpl) portGrid.getDataItem();
            String keyStr = currPort.getModel().getKeyString();
            // Port keys are compared as decimal strings. Because of the else-if chain, a port
            // matching the A1 key is never also taken as A2, Z1 or Z2, and a later match for the
            // same key replaces an earlier one. Ports matching no key are ignored.
            if (keyStr.equals("" + a1PortKey)) {
              a1Port = currPort;
            }
            else if (keyStr.equals("" + a2PortKey)) {
              a2Port = currPort;
            }
            else if (keyStr.equals("" + z1PortKey)) {
              z1Port = currPort;
            }
            else if (keyStr.equals("" + z2PortKey)) {
              z2Port = currPort;
            }
          }
        }
      }
			if(WdmSonet_glEnum_SncShapeEnum.CS_INTERCONNECT.equals(snc.getSNCShape())
					|| WdmSonet_glEnum_SncShapeEnum.CS_INTERCONNECT_W.equals(snc.getSNCShape())
					|| WdmSonet_glEnum_SncShapeEnum.CS_INTERCONNECT_P.equals(snc.getSNCShape())
					|| WdmSonet_glEnum_SncShapeEnum.CS_DROP_AND_CONTINUE.equals(snc.getSNCShape())){
				// If any of the four ports is not found, no offsets are set, yet the result below
				// is still true, so the caller also skips the grid layout.
				if ((a1Port != null) && (a2Port != null) && (z1Port != null) && (z2Port != null)) {
					calculateOffsetsForInterconnect(a1Port, a2Port, z1Port, z2Port, nodeDim, portDim);
				}
				sncHasFixedPortLocations = true;
			}
		      
    }
    catch (Exception ex) {
      // An exception thrown before the flag is set leaves the result false, so the caller lays the
      // ports out with calculateOffsets instead.
      log.error("{}: calculateOffsetsForInterconnect: {} : Invalid port Grid for Interconnect. One of the locations was incorrect", getClass().getName(), ex);
    }
    return sncHasFixedPortLocations;
  }

  /**
   * Places the ports at fixed positions: A1 on the left middle, A2 on the right middle
   * and Z1 on the bottom middle of the node.
   */
  protected void calculateOffsetsForInterconnect(WdmSonetPortViewImpl a1Port, WdmSonetPortViewImpl a2Port, WdmSonetPortViewImpl z1Port, WdmSonetPortViewImpl z2Port,
                                                 Dimension nodeDim, Dimension portDim) {
    double offsetX = 0;
    double offsetY = 0;

    offsetX = 0;
    // For a 100x60 node and a 21x21 port, A1 lands at (0,19), A2 at (79,19) and Z1 at (39,39),
    // after the int casts truncate 19.5 and 39.5.
    offsetY = nodeDim.getHeight()/2 - portDim.getHeight()/2;
    a1Port.setOffsetLocation(new Point((int)offsetX, (int)offsetY));

    offsetX = nodeDim.getWidth() - portDim.getWidth();
    offsetY = nodeDim.getHeight()/2 - portDim.getHeight()/2;
    a2Port.setOffsetLocation(new Point((int)offsetX, (int)offsetY));

    offsetX = nodeDim.getWidth()/2 - portDim.getWidth()/2;
    offsetY = nodeDim.getHeight() - portDim.getHeight();
    z1Port.setOffsetLocation(new Point((int)offsetX, (int)offsetY));
  }

  /**
   * Places the ports in the corners of the node.
   */
  protected void calculateOffsetsForOpenAddDrop(WdmSonetPortViewImpl a1Port, WdmSonetPortViewImpl a2Port, WdmSonetPortViewImpl z1Port, WdmSonetPortViewImpl z2Port,
                                                 Dimension nodeDim, Dimension portDim) {
    double offsetX = 0;
    double offsetY = 0;

    double upperRow = 0;
    // Both rows keep the port inside the node: for a 100x60 node and a 21x21 port, the rows are
    // y=0 and y=39, and the columns are x=0 and x=79.
    double lowerRow = nodeDim.getHeight() - portDim.getHeight();

    double rightSideX = nodeDim.getWidth() - portDim.getWidth();
    double leftSideX = 0;

    offsetX = leftSideX;
    offsetY = upperRow;
    a1Port.setOffsetLocation(new Point((int)offsetX, (int)offsetY));

    offsetX = rightSideX;
    offsetY = lowerRow;
    a2Port.setOffsetLocation(new Point((int)offsetX, (int)offsetY));

    offsetX = rightSideX;
    offsetY = upperRow;
    z1Port.setOffsetLocation(new Point((int)offsetX, (int)offsetY));

    offsetX = leftSideX;
    offsetY = lowerRow;
    z1Port.setOffsetLocation(new Point((int)offsetX, (int)offsetY));
  }
	/**
   * Places the A ports outside the left edge and the Z ports outside the right edge
   * of the node, the "1" ports in the upper row and the "2" ports in the lower row.
	 */
  protected void calculateOffsetsForDoubleInterconnect(WdmSonetPortViewImpl a1Port, WdmSonetPortViewImpl a2Port, WdmSonetPortViewImpl z1Port, WdmSonetPortViewImpl z2Port,
                                                 Dimension nodeDim, Dimension portDim) {
    double offsetX = 0;
    double offsetY = 0;

    double upperRow = 0;
    double lowerRow = nodeDim.getHeight() - portDim.getHeight();

    double rightSideX = nodeDim.getWidth();
    // A negative x places the port wholly left of the node, and x equal to the node width places
    // it just past the right edge; for a 100x60 node and a 21x21 port, A ports sit at x=-21 and Z
    // ports at x=100, at y=0 and y=39.
    double leftSideX = -portDim.getWidth();       
    // A1 Port
    offsetX = leftSideX;
    offsetY = upperRow;
    a1Port.setOffsetLocation(new Point((int)offsetX, (int)offsetY));

    // a2 Port - Bottom of a1 port
    offsetX = leftSideX;
    offsetY = lowerRow;
    a2Port.setOffsetLocation(new Point((int)offsetX, (int)offsetY));

    // Z1 Port
    offsetX = rightSideX;
    offsetY = upperRow;
    z1Port.setOffsetLocation(new Point((int)offsetX, (int)offsetY));

    // z2 port - bottom of z1 port
    offsetX = rightSideX;
    offsetY = lowerRow;
    z2Port.setOffsetLocation(new Point((int)offsetX, (int)offsetY));
  }

  protected void calculateOffsets(WdmSonetGLNodeViewImpl nodeView) {
	MultiDimArray portGrid = nodeView.getGrid();
	if(null == portGrid){
	    log.error("{}: calculateOffsets: Port Grid is empty for Node {}", getClass().getName(), ((WdmSonetGLNodeModelImpl)nodeView.getNode()).getKeyString());
	    return;
	}

	  Dimension nodeDim = nodeView.getDimensions();
      Dimension portDim = WdmSonetPortViewImpl.getStandardExternalPortSize();
      Dimension portDimInternal = WdmSonetPortViewImpl.getStandardInternalPortSize();
    // Half the width difference between external and internal ports: (21-8)/2 = 6.5.
    double outsideInsidePortRadiusDelta = (portDim.getWidth() - portDimInternal.getWidth())/2;

		double totalAxisWidth = nodeDim.getWidth() - portDim.getWidth();
		double totalAxisHeight = 0;
	double unitOffsetVert = 0;
    double unitOffsetHoriz = 0;

	int numCols = portGrid.getMaxColumns();
	int numRows = portGrid.getMaxRows();
	int borderWidth = 0;
	borderWidth = nodeView.getBorderWidth();

    double borderAdjustment = 0;

    if(nodeView.nodeWidthAdjustedForBorderWidth() && (numCols > 1)) {
            borderWidth = nodeView.getBorderWidth();
                // Add an additional border width between the left node border and the port
                // and double borderWidth + outsideInsidePortRadiusDelta because there is a right and left border to be accounted for.
            borderAdjustment = 2*borderWidth + 2*outsideInsidePortRadiusDelta;
    }
    int horizontalBorderWidth = 0;
        borderAdjustment = 0;

	// With borderAdjustment at 0 here, three columns in a 100-wide node give 79/2 = 39.5. A single
	// column leaves the spacing at 0, so every port in it starts at x=0.
	if (numCols > 1) {
            unitOffsetHoriz = (totalAxisWidth - borderAdjustment)/(numCols - 1);
    }

	double startX = 0;
	double startY = 0;

  Dimension effectivePortDim = null;
	// Calculate the offset locations of the ports depending on the grid location.
    double portWidthOffset = 0;
    double portHeightOffset = 0;
    double offsetY = 0;
    double offsetX = 0;

    StringBuilder dbgBuf = new StringBuilder(100);
    dbgBuf.append("widthOffsets =");
    for (int i =0; i <  numRows; i++) {
        for (int j =0; j < numCols; j++) {
          portGrid.setPos(new int[] {i, j});
          if (null != portGrid.getDataItem()) {
            WdmSonetPortViewImpl currPort = (WdmSonetPortViewImpl) portGrid.getDataItem();
                Point gridLoc = new Point();
                gridLoc.x = i;
                gridLoc.y = j;
                // The grid location is stored with x as the row and y as the column.
                currPort.setGridLocation(gridLoc);

            // Set effective port Dimension in order to correctly position the internal ports in the axis
            effectivePortDim = ((j == 0 || j == portGrid.getMaxColumns()-1) ? portDim : portDimInternal);

            // Offset in case both dimensions are not equal
             portWidthOffset = (portDim.width - effectivePortDim.width)/2;
             portHeightOffset = (portDim.height - effectivePortDim.height)/2;
            
            // Calculate the offset location.
            totalAxisHeight = nodeDim.getHeight() - portDim.getHeight();
            // The height is divided by the number of rows, and each port sits half a unit below
            // its row's start. For a 60-high node and 2 rows, the unit is 39/2 = 19.5, so the rows
            // get y = 9.75 and 29.25.
            unitOffsetVert =  totalAxisHeight/portGrid.getMaxRows();

                // Needs to be normalised by total height since nodes have many ports and an origin 0,0
                offsetY = unitOffsetVert*i + unitOffsetVert/2;
                offsetX = unitOffsetHoriz*j;

                // If the port is internal then add the port size difference between the internal and external ports to the offset
                // value for this axis position, so that it stays centered on the axis.
                offsetX += portWidthOffset;
                offsetY += portHeightOffset;

                // horizontalBorderWidth is 0, so only the radius delta is added: 6.5 for every
                // column after the first, and 6.5 again for the last one. With 3 columns, column 1
                // gets 39.5+6+6.5 = 52.0 and column 2 gets 79+0+13 = 92.0.
                if (nodeView.nodeWidthAdjustedForBorderWidth()) {
                    if(j > 0) {
                        offsetX += horizontalBorderWidth;
                        offsetX += outsideInsidePortRadiusDelta; 
                    }

                    if(j == (numCols - 1)) {
                        offsetX += horizontalBorderWidth;
                        offsetX += outsideInsidePortRadiusDelta;
                    }
                }
            dbgBuf.append(" ").append(offsetX);
                // Both start values are 0, and the int cast truncates the fractional offsets, so
                // 9.75 becomes 9.
                currPort.setOffsetLocation(new Point((int)(startX + offsetX), (int)(startY + offsetY)));
          }
        }
    }
  }  
}
