/*
 * Draws one network element as a box on the routing display. The constructor sizes the box from
 * its port grid and then attaches name, NE model and area labels. Whenever the size changes, the
 * graphics manager's label graphic recomputes the label offsets. Ports sit in a MultiDimArray grid
 * supplied through setGrid, which does not resize the box; the size reflects the grid only after
 * calculateNodeSize runs again. The edge-port queries read the first and last grid columns. Moving
 * the node notifies its location listeners, which include every label, and nodes sort by their
 * model's index.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers.RDNodeObjectHelper;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.LabelView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeViewImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.MultiDimArray;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.DoublePoint;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLGraphicsManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.graphics.WdmSonetLabelGraphicImpl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

public class WdmSonetGLNodeViewImpl extends NodeViewImpl implements WdmSonetGLNodeView, Comparable {

    /**
     * Negative means unset, and getXRatio then falls back to DEFAULT_X_RATIO.
     */
    private double _xRatio = -1.0;
    private static final double DEFAULT_X_RATIO = 1.0d;

    /**
     * Port views by row and column, null until setGrid is called; printGrid and both edge-port
     * queries need it set.
     */
    private MultiDimArray portGrid;

	/**
	 * Default graphic size reported by getDefaultNodeWidth and getDefaultNodeHeight;
	 * calculateNodeSize does not use it and takes its sizes from the RDNodeObjectHelper tables
	 * instead.
	 */
	private static final Dimension GRAPHIC_SIZE = new Dimension (105,130);

	private static  final int WIDTH_INCREMENT = 21;
	private static  final int HEIGHT_INCREMENT = 49;

	/**
	 * Minimum grid columns and rows assumed when sizing, even when the grid is smaller or not yet
	 * set.
	 */
	private static  final int DEFAULT_NUM_COLS = 3;
	private static  final int DEFAULT_NUM_ROWS = 2;

	/**
	 * Both are assigned only through setSize, so the half size always matches the full size.
	 */
	private Dimension _nodeDim;
	private Dimension _halfNodeDim;


	private static final int SNC_OFFSET = 5;

	 // Spacing between grid container and border.
	private static final int BORDER_WIDTH = 5;

	private static final Dimension _defaultNodeDim = new Dimension(getDefaultMaxPortsInGridRow(), getDefaultMaxPortsInGridCol());

	public WdmSonetGLNodeViewImpl(WdmSonetGLNodeModel node, GraphicsView graphicsView) {

        super(node, graphicsView);

        // Sizing runs before any label exists, so the setLabelOffsets call inside setSize is
        // repeated at the end of configureLabels once all three labels are registered.
        calculateNodeSize();

        configureLabels();

    }

    private void configureLabels() {

		//configure the name label
        LabelView labelView = new LabelView(getNode().getName(), this);
        setLabelView(NAME_ATTR, labelView);
        // Each label is registered as a location listener so that setScreenLocation moves it along
        // with the node.
        addLocationListener(labelView);

		//configure the NE model label
        labelView = new LabelView(getNode().getType().getExternalModelName(), this);
        setLabelView(NEMODEL_ATTR, labelView);
        addLocationListener(labelView);

		//configure Area name label
        labelView = new LabelView("(" + ((WdmSonetGLNodeModel) getNode()).getAreaName() + ")", this);
        setLabelView(NEAREA_NAME_ATTR, labelView);
        addLocationListener(labelView);
        setLabelOffsets();
    }

	private void setLabelOffsets() {

        WdmSonetGLGraphicsManager manager = (WdmSonetGLGraphicsManager) getGraphicsView().getGraphicsManager();
        WdmSonetLabelGraphicImpl labelGraphic =  (WdmSonetLabelGraphicImpl) manager.getLabelGraphic();
        String nodeStr = "node view for " + getModel().getKeyString();
        debug(2, "setLabelOffsets", nodeStr);
        // Any exception from the offset calculation is caught and only passed to debug, so layout
        // continues with the offsets the labels already had.
        try
		{
            labelGraphic.calculateNodeLabelOffsets(this);
        } catch (Exception e) {
            debug(1, "setLabelOffsets", "caught null pointer exception: " + nodeStr);
        }

    }

	public Dimension getSize() {
		return _nodeDim;
	}

	public Dimension getDimensions() {
		return getSize();
	}

    public Dimension getHalfSize() {
        return _halfNodeDim;
    }

    private void setSize(Dimension nodeDim) {
        
        this._nodeDim = nodeDim;

        // Integer division truncates, so a 105 by 130 node has a half size of 52 by 65.
        this._halfNodeDim = new Dimension( (int) nodeDim.getWidth() / 2, (int) nodeDim.getHeight() / 2);

        setLabelOffsets();
    }

    public int getSncOffset() {
        return SNC_OFFSET;
    }

    
    public int getBorderWidth() {
        return BORDER_WIDTH;
    }
    
    /**
     * Return whether or not to draw a box around the ports. Currently never drawn.
     * 
     * @return boolean
     */
	public  boolean hasBorder() {
        boolean retVal = false;

        if (((WdmSonetGLNodeModel) getNode()).hasInternalLinks())
            retVal = true;

        retVal = false;
        return (retVal );
    }
    
	// The node width is currently never adjusted for the border width.
	public boolean nodeWidthAdjustedForBorderWidth() {

		boolean retVal = false;

		if (getGrid() == null) {
			retVal = false;
		} else if ( getGrid().getMaxColumns() > 3)  {
			retVal = true;
		}
		retVal = false;
		return retVal;

	}

	public boolean nodeHeightAdjustedForBorderWidth() {
		return false;
	}

    /**
     * Considers only the name and NE model labels, not the area label; returns -1 when neither
     * label is registered.
     */
    public int getLargestLabelWidth() {
        int width = -1;

        LabelView labelView = getLabelView(NAME_ATTR);
        if (labelView != null)
            width = labelView.getSize().width;

        labelView = getLabelView(NEMODEL_ATTR);
        if (labelView != null)
            if (labelView.getSize().width > width)
                width = labelView.getSize().width;

    	return width;
    }

	public Color getColor() {
		return Color.blue;
	}

	public boolean isWithinBounds(Point pt) {
        return getBounds2D().contains(pt);
    }

    public Rectangle2D getBounds2D() {

        // With no screen location the box is anchored at the origin; its width and height always
        // come from the current node size.
        Point screenLocation = getScreenLocation();
        double xCoOrd = 0;
        double yCoOrd = 0;

        if (screenLocation != null) {

            xCoOrd = screenLocation.getX();
            yCoOrd = screenLocation.getY();

        }
        Rectangle2D rect = new Rectangle2D.Double(xCoOrd, yCoOrd, getSize().getWidth(), getSize().getHeight());

        return rect;

    }

    public Rectangle getClipRegion(Point pt) {
        return null;
    }

    public void modelChanged() {
        return;
    }

    public void setScreenLocation(Point scrCoords) {
    
        // Integer screen coordinates are converted to a DoublePoint for the base class, and the
        // listeners, including the labels, are then told to follow.
        super.setScreenLocation(new DoublePoint(scrCoords.x, scrCoords.y));
        
        notifyLocationListeners();
    
    }

	public double getXRatio() {
		return ((_xRatio >= 0) ? _xRatio : DEFAULT_X_RATIO);
    }

    // Keeps the smallest ratio set so far.
    public void setXRatio(double ratio) {
    
        // Example: setting 0.8 and then 1.2 leaves 0.8, and a later 0.5 replaces it.
        if (_xRatio < 0) {
            _xRatio = ratio;
        } else {
            if (ratio < _xRatio) { 
                _xRatio = ratio;
            }
        }
    }

    /**
     * Orders ascending by the model index, and equal indices compare as 0; an argument that is not
     * a WdmSonetGLNodeView fails the cast with ClassCastException.
     */
    public int compareTo(Object o) {

		WdmSonetGLNodeView other = (WdmSonetGLNodeView) o;

        int index = ((WdmSonetGLNodeModel) getModel()).getIndex();
        int oIndex = ((WdmSonetGLNodeModel) other.getModel()).getIndex();

        if (index < oIndex)
            return -1;
        else if (index > oIndex)
            return 1;
        else
            return 0;
    }

	public MultiDimArray getGrid() {
		return portGrid;
	}

	public void setGrid(MultiDimArray grid) {
		portGrid = grid;
	}

	public String printGrid() {
        StringBuilder buf = new StringBuilder();

		// Requires the grid to be set; each grid row becomes one text line, with port keys
		// followed by " , " and empty cells shown as " - , ".
		for (int i = 0; i < portGrid.getData().length; i++) {
			for (int j = 0; j < portGrid.getData()[i].length; j++) {
				if (portGrid.getData()[i][j] != null) {

					buf.append(((WdmSonetPortView) portGrid.getData()[i][j]).getPort().getKey()).append(" , ");
				}
				else
					buf.append(" - , ");
			}

			buf.append("\n");
		}

		return buf.toString();

	}

    /**
     * Columns and rows start at 3 and 2, and larger grid dimensions replace them. One row is
     * dropped for bottom ports and another for top ports, so a default 2-row node with ports on
     * both sides looks up row index 0. The counts index RDNodeObjectHelper.COL_SIZE and ROW_SIZE
     * directly, so they must stay within those tables.
     */
    public void calculateNodeSize() {

        int maxCols =  getDefaultMaxPortsInGridRow();
        int maxRows = getDefaultMaxPortsInGridCol();

        if (null != portGrid) {
            maxCols =  Math.max(portGrid.getMaxColumns(), maxCols);
            maxRows =  Math.max(portGrid.getMaxRows(), maxRows);
        }

        // Decrement maxRows by 1 if node has ports on top or
        // bottom.
        WdmSonetGLNodeModel glNode = (WdmSonetGLNodeModel) getNode();
        if (glNode.hasBottomPorts()) {
            maxRows--;
        }

        if (glNode.hasTopPorts()) {
            maxRows--;
        }
        int width = RDNodeObjectHelper.COL_SIZE[maxCols];
        int height = RDNodeObjectHelper.ROW_SIZE[maxRows];

        if (nodeWidthAdjustedForBorderWidth())
            width += (2 * getBorderWidth());

        if (nodeHeightAdjustedForBorderWidth()) {
        }

        // setSize also recomputes the label offsets for the new size.
        setSize(new Dimension(width, height));


    }

	private static int getDefaultMaxPortsInGridRow(){
		return DEFAULT_NUM_COLS;
	}

	private static int getDefaultMaxPortsInGridCol(){
		return DEFAULT_NUM_ROWS;
	}

    public int getDefaultNodeWidth() {
        int width = GRAPHIC_SIZE.width;

        return width;
    }

    public int getDefaultNodeHeight() {

        int height = GRAPHIC_SIZE.height;

        return height;
    }

	boolean _outputDebugToStdout = false;

	// Debug output is disabled.
	private void debug(int traceLevel, String method, String msg) {
    }

    /**
     * Collects, from top row to bottom, the port models in the last grid column and skips empty
     * cells; the grid must be set.
     */
    public WdmSonetPortModel[] getRightPortsFromPortGrid() 
    {
		 MultiDimArray prtGrid = new MultiDimArray();
		 prtGrid = getGrid();
		  int maxCols = prtGrid.getMaxColumns();
          int maxRows = prtGrid.getMaxRows();
		  int colNum;
  
			colNum = maxCols - 1 ;
		List rightPortsFromPortGrid = new ArrayList();
		for(int i=0;i<maxRows;i++){
			if(null != prtGrid.getDataItemInPos(i,colNum)){
				WdmSonetPortView portView = (WdmSonetPortView)prtGrid.getDataItemInPos(i,colNum);
				WdmSonetPortModel portModel = portView.getPort();
				rightPortsFromPortGrid.add(portModel);
			}
		}
		WdmSonetPortModel[] ports = new WdmSonetPortModel[rightPortsFromPortGrid.size()];
		rightPortsFromPortGrid.toArray(ports);
		return ports;
	 }

	 /**
	  * Same scan as getRightPortsFromPortGrid, but over column 0.
	  */
	 public WdmSonetPortModel[] getLeftPortsFromPortGrid() 
    {
		 MultiDimArray prtGrid = new MultiDimArray();
		 prtGrid = getGrid();
          int maxRows = prtGrid.getMaxRows();
		  int colNum;
			colNum = 0 ;
		List rightPortsFromPortGrid = new ArrayList();
		for(int i=0;i<maxRows;i++){
			if(null != prtGrid.getDataItemInPos(i,colNum)){
				WdmSonetPortView portView = (WdmSonetPortView)prtGrid.getDataItemInPos(i,colNum);
				WdmSonetPortModel portModel = portView.getPort();
				rightPortsFromPortGrid.add(portModel);
			}
		}
		WdmSonetPortModel[] ports = new WdmSonetPortModel[rightPortsFromPortGrid.size()];
		rightPortsFromPortGrid.toArray(ports);
		return ports;
	 }
}
