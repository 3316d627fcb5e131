package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.MultiDimArray;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

public interface WdmSonetGLNodeView extends NodeView, WdmSonetIGridContainer
{
    public static final String NAME_ATTR = "name";
    public static final String NEMODEL_ATTR = "neModel";
    public static final String NEAREA_NAME_ATTR = "areaName";
    
    /**
     * Widest port label, used when sizing the node.
     */
    int getLargestLabelWidth();
    
    /**
     * Returns the grid created to layout the ports for the node.
     */
    MultiDimArray getGrid();
    
    /**
     * Default size before the port grid is laid out.
     */
    int getDefaultNodeWidth();
    int getDefaultNodeHeight();

    /**
     * Used to determine the spacing between the ports.
     */
    double getXRatio();

    /**
     * Returns the bounds for the node.
     */
    Rectangle2D getBounds2D();

    /**
     * Sets the location of the node.
     * @param point The screen location.
     */
    void setScreenLocation(Point point);
    
    /**
     * Returns the dimensions of the node grid for ports.
     */
    Dimension getDimensions();
    
    /**
     * Returns the right ports from the port grid.
     */
    WdmSonetPortModel[] getRightPortsFromPortGrid();
    
    /**
     * Returns the left ports from the port grid.
     */
    WdmSonetPortModel[] getLeftPortsFromPortGrid();
}
