/*
 * Declares the view of a link drawn between an A-end and a Z-end port view, exposing its model,
 * both port views, end screen points, a combined node id, and painting and hit-testing operations.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

public interface WdmSonetLCCView extends ComponentView
{
    public WdmSonetLCCModel getLink();
    public WdmSonetPortView getAPortView();
    public WdmSonetPortView getZPortView();
    public Point getAEndScreenLocation();
    public Point getZEndScreenLocation();
    public String getAZNodeId();
    public Dimension getGraphicsSize();
    public void paintGraphic(Graphics g);

    public boolean isWithinBounds(Point p);
    /**
     * In the shown implementation, this returns 0 when either end is still unknown, measures
     * against a curve for a loopback, and otherwise measures against the straight segment between
     * the two ends.
     */
    public double distanceOfPointFromLink(Point p);

    public Color getSelectedColor();
    public boolean isLoopback();
}
