package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.ComponentViewStore;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsLayoutManager;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.MultiDimArray;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetHeaderAttrModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortView;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmSonetGLLayoutManager extends GraphicsLayoutManager
{

    //--------------------- Private instance data ---------------------
    private WdmSonetGLView _view;
    private ComponentViewStore _viewStore;
    private WdmSonetGLComponentManager _componentManager;
    /**
     * Null until calculateLayout runs; replaced on every layout pass.
     */
    MultiDimArray _nodeGrid = null;
    static Logger log = null;
    
    //--------------------- Static Constants ---------------------
    static final boolean DISPLAY_PORTS_TRUE = true;
    static final boolean DISPLAY_PORTS_FALSE = false;
    static final boolean DISPLAY_NODE_TRUE = true;
    static final boolean DISPLAY_NODE_FALSE = false;

    static final String DUMP_ALL_SEPARATOR = "\n**********************************************************\n";
    static final String DUMP_ONE_SEPARATOR = "\n***********************\n";

//----------------------------------------------------------------------
// section - construction
//----------------------------------------------------------------------

    /**
     * Creates a new instance
     */
    public WdmSonetGLLayoutManager(WdmSonetGLView view)
    {
        // The base class gets the view first, then the component manager and view store are read
        // from that same view.
        super(view);
        _view = view;
        // The logger is static and created by the first instance. getClass() names it after the
        // runtime class of that first instance.
        if (log == null)
        {
            log = LoggerFactory.getLogger(getClass());
        }
        // The view's component manager must be a WdmSonetGLComponentManager, or construction fails
        // with a ClassCastException.
        _componentManager = (WdmSonetGLComponentManager)_view.getComponentManager();
        _viewStore = _view.getComponentManager().getComponentViewStore();
    }

//----------------------------------------------------------------------
// section - Implementation
//----------------------------------------------------------------------

    /**
     * Calculate the Layout for the network
     */
    public void calculateLayout()
    {
        //First, position each of the ports
        WdmSonetPortLocator.positionPorts(_componentManager);
        
        //output all port data
        dumpPortData("after positionPorts()");
        // Build the traverser that arranges the nodes into a grid
        WdmSonetLayoutTraverser traverser  = new WdmSonetLayoutTraverser(_componentManager);

        dumpNodeData("Before getNodeGrid()");
        // Kept in a field so that getNodeGrid and getOrderedPortList can read the result after
        // layout.
        _nodeGrid = traverser.getNodeGridArray();
        Object[][] grid = traverser.getNodeGrid();
        Dimension offset = traverser.getGridOffset();

        // pt is reused as the moving cursor for every node position, starting from the initial
        // top-left point.
        Point pt = calculateInitialNodePosition();
        int startX = pt.x;
        int startY = pt.y;

        WdmSonetGLNodeView nodeView = null;
        int maxHeightOffsetInRow = 0;
        
        //find the width of the first node we come across
        int standardNodeWidth = -1;
        // Stops at the first non-null cell in row-major order. The break leaves only the inner
        // loop, and the outer loop condition ends the search. If the grid holds no node at all,
        // the width stays -1.
        for (int i = 0; i < grid.length && standardNodeWidth < 0; i++)
        {
            for (int j = 0; j < grid[i].length && standardNodeWidth < 0; j++)
            {
                nodeView = (WdmSonetGLNodeView)grid[i][j];
                if (nodeView != null && standardNodeWidth < 0)
                {
                    standardNodeWidth = nodeView.getDefaultNodeWidth();
                    break;
                }
            }
        }
        MultiDimArray nodeArray = traverser.getNodeGridArray();
        // Indexed by column j of grid. Rows are expected to be no longer than the node array's
        // maximum column count.
        int[] widestNodeInColumn = new int[nodeArray.getMaxColumns()];
        for (int i = 0; i < widestNodeInColumn.length; i++) 
        {
        	// Every column starts at the standard width, so an empty column still reserves that
        	// width in the excess calculation below.
        	widestNodeInColumn[i] = standardNodeWidth;
        }
        //set the width of this column to the width of the widest view in that column
        for (int i = 0; i < grid.length; i++)
        {
            for (int j = 0; j < grid[i].length; j++)
            {
                nodeView = (WdmSonetGLNodeView)grid[i][j];
                if (nodeView != null && (nodeView.getSize().width) > (widestNodeInColumn[j]))
                {
                	widestNodeInColumn[j] = nodeView.getSize().width;
                }
            }
        }
        
        // Reference height in pixels. Only the part of a node's height above this value adds extra
        // vertical space.
        int standardNodeHeight = 130;
        
        for (int i = 0; i < grid.length; i++)
        {
            pt.x = startX;
            // Tracks x as if every step used only the minimum offset. Rows restart here, so a
            // scaled gap in one row never shifts the next row.
            int xPosWithoutXRatio = startX;
            int widthOfPreviousNodeInRow = -1;
            int maxHeightofNodeInRow = -1;
            
            for (int j = 0; j < grid[i].length; j++)
            { 
                nodeView = (WdmSonetGLNodeView)grid[i][j];
                // x holds the row index and y the column index, the reverse of screen x/y.
                Point gridLoc = new Point();
                gridLoc.x = i;
                gridLoc.y = j;
                
                if (nodeView != null)
                {
                    nodeView.setGridLocation(gridLoc);
                }
               
                if (j > 0)
                {
                	// We used offset grid because we need space between nodes	
                    int excessWidth = widestNodeInColumn[j - 1] - standardNodeWidth;
                    int minWidthOffset = offset.width + excessWidth;
                	double widthOffset;
                	
                	// Empty cells still take the minimum step, so later columns line up with the
                	// same columns in other rows.
                	if (nodeView == null) {
                		widthOffset = minWidthOffset;
                	} else {
    	                // Worked example: offset.width 200, XRatio 1.5 and a previous column 20
    	                // wider than standard give 200*1.5+20 = 320. That beats the minimum of
    	                // 220, so the node moves 320 to the right. A ratio below 1.0 would come
    	                // out under the minimum, and the minimum is used instead.
    	                double calculatedWidthOffset = offset.width * nodeView.getXRatio() + excessWidth;
    	                if (calculatedWidthOffset >= minWidthOffset)
    	                {
    	                    widthOffset = calculatedWidthOffset;
    	                }
    	                else
    	                {
    	                    widthOffset = minWidthOffset;
    	                }
    	                
    	                //node is one node horizontally wide in the grid
    	                if (nodeView.getXRatio() == 1.0)
    	                {
    	                	//since it is one node horizontally wide, its width does not affect horizontal positioning of the next node in the row.
    	                	//make the horizontal position of this node the same as the horizontal positioning of the node before it (not counting the excess width)
    	                	pt.x = xPosWithoutXRatio;
    	                }
                	}
                	        	           
                    pt.x += widthOffset;
                    
                    // Always advances by the minimum step, even when pt.x advanced by the scaled
                    // step, so the two positions differ only by accumulated XRatio surplus.
                    xPosWithoutXRatio += minWidthOffset;
                }

                if (nodeView != null)
                {
                    nodeView.setScreenLocation(pt);
                    widthOfPreviousNodeInRow = nodeView.getSize().width;
                } else {
                	// Empty cells count as standard width, so the running width never stays at -1
                	// once a cell is visited.
                	widthOfPreviousNodeInRow = standardNodeWidth;
                }
                
                if (nodeView != null)
                {
                	
                	//determine the largest height of nodes in this row
                    if ((nodeView.getSize().height) > (maxHeightofNodeInRow))
                    {
                        maxHeightofNodeInRow = nodeView.getSize().height;
                    }
                    // maxHeightofNodeInRow starts at -1 for every row, so the first node always
                    // sets it.
                    if( maxHeightofNodeInRow < 0 )
                    {
                    	maxHeightofNodeInRow = nodeView.getSize().height;
                    } 
                    else if ((nodeView.getSize().height) > (maxHeightofNodeInRow))
	                {
	                    maxHeightofNodeInRow = nodeView.getSize().height;
	                }
                    //there are empty spaces at this row if the nodes along it are of different sizes
                    //save the offset if this empty space and use to determine the offset at the next row
                    if (maxHeightofNodeInRow >=standardNodeHeight){
                    	// Worked example: tallest node in the row 170, standard height 130 gives
                    	// 40. The next row then starts offset.height+40 lower.
                    	maxHeightOffsetInRow = maxHeightofNodeInRow - standardNodeHeight;
                    }
                }
                else
                {
                    // An empty cell in the row zeroes the carried height offset at that point.
                    // Only a later node, or the check after the row, can set it again.
                    maxHeightOffsetInRow = 0;
                }
            }
            
            //calculate the offset empty space in this row, again if there is one,
            //and save it to adjust the spacing on the next row.
            if (maxHeightofNodeInRow >=standardNodeHeight){
            	// Recomputed after the whole row, so the tallest node seen anywhere in the row
            	// decides the offset. When no node reaches 130 the value from earlier in the row
            	// or from a previous row is kept.
            	maxHeightOffsetInRow = maxHeightofNodeInRow - standardNodeHeight;
            }
            // pt.y is the only vertical state. Every node in a row shares one y, and rows stack by
            // the grid offset plus the row's excess height.
            pt.y += (offset.height + maxHeightOffsetInRow);
        }
        
        // Dump/output resulting network data
        dumpData("Complete data dump, After getNodeGrid()");

        // Resize view appropriately after nodes are repositioned
        _view.adjustViewSize();
        
        // Runs after adjustViewSize so the revalidated layout uses the new size.
        _view.revalidate();
    }

    // section - Helper Methods
    
    /**
     * Calculates the first node position
     * @return The top left point in the view where the first node will be positioned
     */
    private Point calculateInitialNodePosition()
    {
        // Starts 5 pixels from the left and 50 from the top. The x value is then widened so that
        // node names fitting to the left stay visible.
        Point pt = new Point(5, 50);
        Enumeration nodeViews = null;
        boolean stackNodesVertically = false;

        // stackNodesVertically is always false here, so only the first node view is measured for
        // the left margin.
        if (_componentManager.isFragmentedConnection() && stackNodesVertically)
        {
            //the left side of the node will move
            //insure that that the offset is enough to accomodate the widest
            //selected name in the connection
            nodeViews = _viewStore.getComponentViews(NodeModel.LOOKUP_TYPE);
        }
        else
        {
            List v = new ArrayList();
            // Collections.enumeration gives a one-element enumeration, matching the type the
            // vertical-stacking branch would pass.
            v.add(_componentManager.getFirstNodeView());

            nodeViews = Collections.enumeration(v);           
        }
        pt.x += WdmSonetGLLayoutUtils.calculateWidestHorizontalOffset(_componentManager, nodeViews);

        return pt;
    }

    public MultiDimArray getNodeGrid(){
        return _nodeGrid;
    }

    /**
     * This method computes the order in which ports appear before other ports.
     *
     * @return ArrayList A list of port id's indicating order before other ports
     */
    public ArrayList<Integer> getOrderedPortList()
    {

        ArrayList<Integer> sortedPortIdList = new ArrayList<Integer>();

        // Get the nodeGrid matrix
        MultiDimArray nodeGrid = this.getNodeGrid();
        // Row-major walk: node rows, then node columns, then each node's own port grid in
        // row-major order. Null cells are skipped, so only real ports add keys.
        int numNodeRows = nodeGrid.getData().length;

        // Pick out portIds in order
        // Order is row major in nodes and ports

        for (int i_node = 0; i_node < numNodeRows; i_node++){

            int numNodeCols = nodeGrid.getData()[i_node].length;

            for (int j_node = 0; j_node < numNodeCols; j_node++){

                WdmSonetGLNodeView nodeView = (WdmSonetGLNodeView) nodeGrid.getData()[i_node][j_node];
                if (nodeView != null){

                    MultiDimArray portGrid = ((WdmSonetGLNodeView) nodeGrid.getData()[i_node][j_node]).getGrid();
                    int numPortRows = portGrid.getData().length;

                    for (int i_port = 0; i_port < numPortRows; i_port++){

                        int numPortCols = portGrid.getData()[i_port].length;

                        for (int j_port = 0; j_port < numPortCols; j_port++){

                            WdmSonetPortView portView = (WdmSonetPortView)portGrid.getData()[i_port][j_port];
                            if (portView != null){

                                // Keys are added as found, so a port appearing in two grid cells
                                // is listed twice.
                                int portKey = portView.getPort().getKey();
                                sortedPortIdList.add(portKey);

                            }
                        }
                    }
                }
            }
        }

        return sortedPortIdList;

    }
    
  	/**
  	 * Dump/output all data at appropriate severity level
  	 */
    private void dumpData()
    {
    	dumpData("");   // No comment
    }

    private void dumpData(String comment)
    {
    	try {
    	    // Does nothing unless trace logging is on, so all of the string building below costs
    	    // nothing in normal runs.
    	    if (!log.isTraceEnabled()) return;
    		
		  	StringBuilder dataStr = new StringBuilder();
		  	dataStr.append(DUMP_ALL_SEPARATOR);
		  	dataStr.append(("\nCOMMENT: ")).append(comment).append("\n");
		  	dataStr.append(getConnectionInfo());
		  	// These overloads return null on failure or when trace is off. StringBuilder then
		  	// appends the text "null".
		  	dataStr.append(dumpNodeData(DISPLAY_PORTS_FALSE));
		  	dataStr.append(dumpPortData(DISPLAY_NODE_FALSE));
		  	dataStr.append(DUMP_ALL_SEPARATOR);
			outputDumpedData(dataStr.toString());
    	}
    	catch (Exception e) 
    	{
    		// Any failure while building the dump is swallowed, so logging can never interrupt
    		// layout.
    		return;	// Don't throw exceptions for dumping data
    	}
    }

  	/**
  	 * Dump/output node data at appropriate severity level
  	 */
    private String dumpNodeData(String comment)
    {
    	return dumpNodeData(comment, DISPLAY_PORTS_TRUE);
    }

    private String dumpNodeData()
    {
    	return dumpNodeData(DISPLAY_PORTS_TRUE);
    }

    private String dumpNodeData(boolean doOutput)
    {
    	return dumpNodeData("",	doOutput);
    }

    private String dumpNodeData(String comment, boolean doOutput)
    {
    	try {
    	    // Returns null both when trace is off and when building fails, so callers cannot tell
    	    // the two apart.
    	    if (!log.isTraceEnabled()) return null;
    		
		    StringBuilder nodeDataStr = new StringBuilder();
		
		    Collection nodeViews = getNodeViews();
		    Collection nodeModels = getNodeModels();
		    int numNodeViews  = nodeViews.size();
		    int numNodeModels = nodeModels.size();
		    
		    // Just display number of node views and models
		    nodeDataStr.append("\n BEGIN:  Node data: ");
		    nodeDataStr.append("numNodeViews = ").append(numNodeViews);
		    nodeDataStr.append(", numNodeModels = ").append(numNodeModels);
		
		    // Just iterate through and display each of the nodeModels
		    Iterator nodeIter = nodeModels.iterator();
		    WdmSonetGLNodeModel nodeModel;
		    WdmSonetGLNodeView nodeView;
		    while (nodeIter.hasNext()) {
		        nodeModel = (WdmSonetGLNodeModel)nodeIter.next();
		        nodeView = getNodeView(nodeModel.getKeyString());
		        // Port details are always requested per node here. The flag only affects the
		        // node-level dump.
		        nodeDataStr.append(dumpNodeData(nodeModel, nodeView, true));
		    }
		    
		    nodeDataStr.append("\n END of Node data");
		
		    if (doOutput) outputFormattedDumpedData(comment, nodeDataStr.toString());
		    return nodeDataStr.toString();
    	}
    	catch (Exception e) 
    	{
    		return null;
    	}
    }

    /**
     * Output node information provided by nodeModels-Views
     * @param nodeModel
     * @param nodeView
     * @param showPortData
     */
    String dumpNodeData(WdmSonetGLNodeModel nodeModel, WdmSonetGLNodeView nodeView, 
    				    		boolean showPortData)
    {
    	try {	
		    StringBuilder nodeDataStr = new StringBuilder();
		
		    nodeDataStr.append("\n");
		    
		    if(nodeModel == null) {
		    	nodeDataStr.append(" nodeModel == NULL");
		    	// Without a model there are no port lists to read, so port output is turned off to
		    	// avoid dereferencing null.
		    	showPortData = false;
		    } else {
		    	nodeDataStr.append("  nodeKey = ").append(nodeModel.getKeyString());
		    	nodeDataStr.append(", name = ").append(nodeModel.getName());
		    }
		        
		    if (nodeView == null && nodeModel != null) {
		        nodeDataStr.append("\n *** no node view for key = ").append(nodeModel.getKeyString());
		    } 
		    else if (nodeView != null) {
		        nodeDataStr.append(", ").append(getLocationString(nodeView.getScreenLocation()));
		    }
		
		    // Display the ports on top, bottom, left, center and right
		    if (showPortData) {
		    	String indent = "\n     ";
		    	String indentPort = indent + "   ";
		    	
		    	nodeDataStr.append(indent + "Ports in LCCs (?):");
		    
		    	WdmSonetPortModel[] portList = null;
		        // The port arrays must not be null; a null array throws and the whole node entry
		        // becomes null.
		        portList= nodeModel.getTopPorts();
		        if (portList.length > 0) {
		        	nodeDataStr.append(indent + "Top ports:");
		        	nodeDataStr.append(dumpPortDataFromPortArray(portList, indentPort));
		        }
		        
		        portList= nodeModel.getBottomPorts();
		        if (portList.length > 0) {
		        	nodeDataStr.append(indent + "Bottom ports:");
		        	nodeDataStr.append(dumpPortDataFromPortArray(portList, indentPort));
		        }
		        
		        portList= nodeModel.getLeftPorts();
		        if (portList.length > 0) {
		        	nodeDataStr.append(indent + "Left ports:");
		        	nodeDataStr.append(dumpPortDataFromPortArray(portList, indentPort));
		        }
		        
		        portList= nodeModel.getCenterPorts();
		        if (portList.length > 0) {
		        	nodeDataStr.append(indent + "Center ports:");
		        	nodeDataStr.append(dumpPortDataFromPortArray(portList, indentPort));
		        }
		        
		        portList= nodeModel.getRightPorts();
		        if (portList.length > 0) {
		        	nodeDataStr.append(indent + "Right ports:");
		        	nodeDataStr.append(dumpPortDataFromPortArray(portList, indentPort));
		        }
		        
		        //output data from gridPorts array in view
		        if(nodeView != null) {
		        	nodeDataStr.append(dumpPortData(nodeView.getGrid(),	indent, indentPort));
		        }
		    }
		    return nodeDataStr.toString();
    	}
    	catch (Exception e)
    	{
    		return null;
    	}
    }

  	/**
  	 * Dump/output port data at appropriate severity level
  	 * @param comment Comment to output with the data
  	 * @return dumpedStr String storing the dumped data
  	 */
    private String dumpPortData(String comment)
    {
    	return dumpPortData(comment, DISPLAY_PORTS_TRUE);
    }

    private String dumpPortData()
    {
    	return dumpPortData(DISPLAY_PORTS_TRUE);
    }

    private String dumpPortData(boolean doOutput)
    {
    	return dumpPortData("", doOutput);
    }

    private String dumpPortData(String comment, boolean doOutput)
    {
    	try {
    	    if (!log.isTraceEnabled()) return null;
    		
		    StringBuilder portDataStr = new StringBuilder();
		
		    Collection portViews = getPortViews();
		    Collection portModels = getPortModels();
		    int numPortViews  = portViews.size();
		    int numPortModels = portModels.size();
		    
		    // Just display number of port views and models
		    portDataStr.append("\n BEGIN:  Port data: ");
		    portDataStr.append("numPortViews = ").append(numPortViews);
		    portDataStr.append(", numPortModels = ").append(numPortModels);
		
		    // Just iterate through and display each of the portModels
		    String indent = "\n     ";
		    Iterator portIter = portModels.iterator();
		    WdmSonetPortModel portModel;
		    WdmSonetPortView portView;
		    while (portIter.hasNext()) {
		        portModel = (WdmSonetPortModel)portIter.next();
		        portView = getPortView(portModel.getKeyString());
		        // Indent comes before each port so every port starts on its own indented line.
		        portDataStr.append(indent);	// Add indent for each port
		        portDataStr.append(dumpPortData(portModel, portView, true));
		    }
		    
		    portDataStr.append("\n END of Port data");
		
		    if (doOutput) outputFormattedDumpedData(comment, portDataStr.toString());
		    return portDataStr.toString();
    	}
    	catch (Exception e) 
    	{
    		return null;
    	}
    }

    /**
     * Output information from grid of ports
     * @param portGrid
     * @param indent
     * @param indentPort
     */
    private String dumpPortData(MultiDimArray portGrid, String indent, String indentPort)
    {
    	try {
		    StringBuilder portDataStr = new StringBuilder();
		
	      	portDataStr.append(indent + "Port grid for this node (all ports):");
		        	
		    int i, j;
		    WdmSonetPortView portView;
		    
		    // Iterate through the grid and show state/location of each port
			int numRows, numCols;
		    numRows = portGrid.getData().length;
		    for (i = 0; i < numRows; i++) {
			    numCols = portGrid.getData()[i].length;
			    for (j = 0; j < numCols; j++) {
					// Empty grid cells are still listed and print as "portView == NULL", so the
					// dump shows the full grid shape.
					portView = (WdmSonetPortView)portGrid.getData()[i][j];
					portDataStr.append(indentPort);
					// The printed pair is (row, column) within this node's port grid.
					portDataStr.append(getLocationString(i, j) + ": ");
					portDataStr.append(dumpPortData(portView, false));
			    }
			}
				
		    return portDataStr.toString();
    	}
    	catch (Exception e) 
    	{
    		return null;
    	}
	}

  // Goes through port array building a string for each port
    String dumpPortDataFromPortArray(WdmSonetPortModel[] portList, String indent)
    {
    	try {
		    StringBuilder portDataStr = new StringBuilder();
		
		    // iterate through array of ports
		    WdmSonetPortModel portModel;
		    for (int i = 0; i < portList.length; i++) {
		        portModel = portList[i];
		        portDataStr.append(indent);	// Indent each port
		        portDataStr.append(dumpPortData(portModel, false));
		    }
		    return portDataStr.toString();
    	}
    	catch (Exception e) 
    	{
    		return null;
    	}
    }

    /**
     * Output port information provided by PortModel-PortView
     * @param portView
     * @param showNodeInfo
     */
    private String dumpPortData(WdmSonetPortView portView, boolean showNodeInfo)
    {
    	try {
		    StringBuilder portDataStr = new StringBuilder();
		    
		    if(portView == null) { 
		    	portDataStr.append("portView == NULL");
		    } else {
		        // Get corresponding port model
			    WdmSonetPortModel portModel = portView.getPort();
			    portDataStr.append(dumpPortData(portModel, portView, showNodeInfo));
		    }
		    
		    return portDataStr.toString();
    	}
    	catch (Exception e) 
    	{
    		return null;
    	}
    }

    String dumpPortData(WdmSonetPortModel portModel, boolean showNodeInfo)
    {
    	try {
		    StringBuilder portDataStr = new StringBuilder();
		    
		    if(portModel == null) { 
		    	portDataStr.append("portModel == NULL");
		    } else {
		        // Get corresponding port view
			    WdmSonetPortView portView = getPortView(portModel.getKeyString());
			    portDataStr.append(dumpPortData(portModel, portView, showNodeInfo));
		    }
		    
		    return portDataStr.toString();
    	}
    	catch (Exception e) 
    	{
    		return null;
    	}
    }

    String dumpPortData(WdmSonetPortModel portModel, WdmSonetPortView portView, 
    				     			boolean showNodeInfo)
    {
    	try {	
		    StringBuilder portDataStr = new StringBuilder();
		
		    if(portModel == null) {
		        // Leading comma because this text follows a location prefix when it is called from
		        // the port grid dump.
		        portDataStr.append(", portModel == NULL");
		    } else {
			    // Show corresponding nodeKey
			    portDataStr.append("nodeKey = ").append(portModel.getNodeKey());
			    portDataStr.append(", key = ").append(portModel.getKey());
	   		    portDataStr.append(", name = ").append(portModel.getName());
		        
			    if (portView == null) {
		        	portDataStr.append(", portView == NULL");
			    } else {
		    	    // Normal cases
			    	// Get and display location (grid coordinates) of port
		    	    int loc[] = portView.getNodeView().getGrid().getDataItemPos(portView);
		        	portDataStr.append(", ").append(getLocationString(loc));
			    }
		    }
		    
		    return portDataStr.toString();
    	}
    	catch (Exception e) 
    	{
    		return null;
    	}
    }

 
    /**
     * Get portView from key
     * @param key
     * @return
     */
    private WdmSonetPortView getPortView(String key)
    {
    	// The type string is concatenated at compile time and must match the key used in the view
    	// store exactly, including its leading space.
    	return (WdmSonetPortView)getView(" com.belvevan.oms1350.wdm." +
            "webserver.routingDisplay.layout.modelview.WdmSonetPortModel", key);
    }

    /**
     * Get nodeView from key
     * @param key
     * @return
     */
    private WdmSonetGLNodeView getNodeView(String key)
    {
    	// Nodes are stored under the generic NodeModel type, not under a WdmSonet-specific name.
    	return (WdmSonetGLNodeView)getView(NodeModel.LOOKUP_TYPE, key);
    }

    /**
     * Get all node views
     * @return
     */
    private Collection getNodeViews()
    {
    	return getViews(NodeModel.LOOKUP_TYPE);
    }

    /**
     * Get all port views
     * @return
     */
    private Collection getPortViews()
    {
    	return getViews(" com.belvevan.oms1350.wdm.webserver.routingDisplay" +
        ".layout.modelview.WdmSonetPortModel");
    }

    /**
     * Get all node models
     * @return
     */
    private Collection getNodeModels()
    {
    	return getModels(NodeModel.LOOKUP_TYPE);
    }

    /**
     * Get all port models
     * @return
     */
    private Collection getPortModels()
    {
    	return getModels(WdmSonetPortModel.LOOKUP_TYPE);
    }

    /**
     * Get nodeModel from key
     * @param key
     * @return
     */
    private WdmSonetGLNodeModel getNodeModel(String key)
    {
    	return (WdmSonetGLNodeModel)getModel(NodeModel.LOOKUP_TYPE, key);
    }

    /**
     * Format point as string for output
     */
    String getLocationString(Point p)
    {
    	if (p == null) return ("loc = NULL");
    	return getLocationString(p.x, p.y);
    }
    
    /**
     * Format grid position as string for output
     */
    String getLocationString(int[] loc)
    {
    	if (loc == null) return ("loc = NULL");
    	// Expects at least two entries, row then column; a shorter array throws.
    	return getLocationString(loc[0], loc[1]);
    }

    /**
     * Format grid position as string for output
     */
    String getLocationString(int x, int y)
    {
        return "loc = (" + x + ", " + y + ")";
    }

//----------------------------------------------------------------------
// section - Helpers
//----------------------------------------------------------------------

    /**
     * Get a collection of some type of component models
     *
     * @param type fully qualified model type name
     *
     * @return collection of results or an empty collection
     */
    private Collection getModels(String type)
    {
        Enumeration e = _componentManager.getComponentModelStore().getComponentModels(type);
        ArrayList a = new ArrayList();

        // A null enumeration from the store gives an empty list rather than null.
        while ((e != null) && (e.hasMoreElements()))
        {
            a.add(e.nextElement());
        }

        return a;
    }

    /**
     * Get a collection of some type of component views
     *
     * @param type fully qualified model type name
     *
     * @return collection of results or an empty collection
     */
    private Collection getViews(String type)
    {
        // Uses the ordered enumeration, so views come back in the store's order.
        Enumeration e = _componentManager.getComponentViewStore().getOrderedComponentViews(type);
        ArrayList a = new ArrayList();

        while ((e != null) && (e.hasMoreElements()))
        {
            a.add(e.nextElement());
        }

        return a;
    }

    /**
     * Get a particular model
     *
     * @param type fully qualified model type name
     * @param key key of desired model
     *
     * @return desired model
     */
    private ComponentModel getModel(String type, String key)
    {
        return _componentManager.getComponentModelStore().getComponentModel(type,key);
    }

    /**
     * Get a particular view
     *
     * @param type fully qualified view type name
     * @param key key of desired view
     *
     * @return desired view
     */
    private ComponentView getView(String type,String key)
    {
        return _componentManager.getComponentViewStore().getComponentView(type,key);
    }

    private String getConnectionInfo()
    {
        StringBuilder connectionDataStr = new StringBuilder();

        connectionDataStr.append("Connection: ");
        connectionDataStr.append("name = ").append(getHeaderField("glConnName"));
        connectionDataStr.append(", order# = ").append(getHeaderField("orderNumber"));

        return connectionDataStr.toString();
    }

    /**
     * Get a particular header field
     */
    private String getHeaderField(String keyIn)
    {
        // An empty string is returned when the attribute is missing or any lookup fails, so the
        // connection info line is always complete.
        String value = "";
        WdmSonetHeaderAttrModelImpl requestedAttr;

        try {
                requestedAttr = (WdmSonetHeaderAttrModelImpl)_componentManager.
                	getHeaderAttributeModel(keyIn);

                if( requestedAttr != null ) {
                        value = requestedAttr.getValueKey();
                }

        } catch(Exception e){ }

        return value;
    }

    // Dumped data is currently not written anywhere
    private void outputDumpedData(String dataStr)
    {
    }

    private void outputFormattedDumpedData(String comment, String dataStr)
    {
    	StringBuilder outputStr = new StringBuilder();
    	outputStr.append(DUMP_ONE_SEPARATOR);
    	outputStr.append("COMMENT: ").append(comment).append("\n");
    	outputStr.append(getConnectionInfo());
    	outputStr.append("\n").append(dataStr);
    	outputStr.append(DUMP_ONE_SEPARATOR);
    	outputDumpedData(outputStr.toString());
    }

    /**
     * Counts the elements of an enumeration; the enumeration is used up
     */
    private int getCount(Enumeration e)
    {
        // Works on the caller's enumeration directly. Afterwards it has no elements left and
        // cannot be reused.
        Enumeration tempE = e;
        int cnt = 0;

        while(tempE.hasMoreElements())
        {
            tempE.nextElement(); cnt++;
        }

        return cnt;
    }

} // end of class WdmSonetGLLayoutManager
