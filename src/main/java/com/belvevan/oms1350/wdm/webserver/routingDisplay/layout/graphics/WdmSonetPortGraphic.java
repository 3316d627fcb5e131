package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortView;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * This class is resposible for calculating and painting the graphics for a
 * WdmSonetPortView object.
 * 
 */
public interface WdmSonetPortGraphic {

    /**
     * Paints the port view
     * 
     * @param g the graphics object
     * @param portView
     */
    public abstract void paintGraphic(Graphics g,
                                      WdmSonetPortView portView);

    /**
     * Paints the port view at a specific location
     * 
     * @param g the graphics object
     * @param portView
     * @param pt the location to draw the port at
     */
    public abstract void paintGraphic(Graphics g, WdmSonetPortView portView, Point pt);

    /**
     * Paints the move of a port view
     * 
     * @param g the graphics object
     * @param portView
     */
    public abstract void paintMoveGraphic(Graphics g, WdmSonetPortView portView);

    /*
     * Paints the move of a port view at a position offset from it's original
     * location
     * 
     * @param g the graphics object
     * @param portView
     */
    public abstract void paintMoveGraphic(Graphics g, WdmSonetPortView portView, Point offset);

    /**
     * Gets the clip region for the port as it is moving
     * 
     * @param paint the graphics object
     * @param portView
     * @param offset the offset of the move
     * 
     * @return the clip region or null if there is none
     */
    public abstract Rectangle calculateClipRegion(Graphics paint,
                                                  WdmSonetPortView portView,
                                                  Point offset);

    /**
     * Calculates text label offsets for a WdmSonetPortView
     * 
     * @param portView WdmSonetPortView to calculate offsets for
     */
    public abstract void calculatePortLabelOffset(WdmSonetPortView portView);

}
