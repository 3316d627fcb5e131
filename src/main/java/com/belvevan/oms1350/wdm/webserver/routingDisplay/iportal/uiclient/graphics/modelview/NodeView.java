package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.enums.LabelLocationEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.DoublePoint;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * View of a node, with grid and screen placement, hit testing and painting.
 */
public interface NodeView extends ComponentView
{
	/**
	 * Get the Node Model
	 * @return NodeModel that this NodeView represents
	 */
	public NodeModel getNode();
	
	/**
	 * Get the location of the NodeView on the screen
	 */
	public Point getScreenLocation();
	
	/**
	 * Get the location of the NodeView on its grid
	 * @return grid location
	 */
	public Point getGridLocation();

	/**
	 * Set the location of the NodeView on its grid
	 * @param pt the point that the location should be set to
	 */
	public void setGridLocation(Point pt);
	
	/**
	 * Return the screenlocation as a doublepoint
	 * @return doublepoint
	 */
	public DoublePoint getScreenLocationAsDoublePoint();
	
	/**
	 * Set the screenlocation
	 * @param dp doublepoint containing the new screen coords
	 */
	public void setScreenLocation(DoublePoint dp);
	
	/**
	 * Gets the dimensions of half of the node's size, i.e., its radius X and Y.
	 * @return the half dimension's
	 */
	public Dimension getHalfSize();
	
	/**
	 * Returns if the point is within the bounds of the node
	 * @param pointOnScreen point to be checked
	 * @return boolean within the bounds?
	 */
	public boolean isWithinBounds(Point pointOnScreen);	
	
	/**
	 * Returns the label position preference
	 * @return
	 */
	public LabelLocationEnum getLabelLocation();
	
	/**
	 * This function is used to return the optimal clip region
	 * @param nodePosition position of the node on the screen
	 * @return rectangle if NodeView needs to be drawn, else null
	 */
	public Rectangle getClipRegion(Point nodePosition);
	
	/**
	 * Paint the Node Graphic
	 * @param g
	 */
	public void paintGraphic(Graphics g);

    /**
     * Paint the node to the specified position on the screen
     * @param g graphics context to paint with
     * @param loc location on the screen to paint at
     */
	public void paintGraphic(Graphics g, Point loc);
	
	/**
	 * Paint this node on top of all other objects on the screen
	 * @param g
	 */
	public void paintMoveGraphic(Graphics g);

    /**
     * Paint the node to the specified position on the screen
     * @param g graphics context to paint with
     * @param loc location on the screen to paint at
     */
	public void paintMoveGraphic(Graphics g, Point loc);

}
