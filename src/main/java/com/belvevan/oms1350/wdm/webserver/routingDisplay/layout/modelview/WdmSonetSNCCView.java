package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentView;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

/**
 * This interface defines the view for a SNCC
 */
public interface WdmSonetSNCCView extends
                                ComponentView {

    /**
     * Get the SNCC model.
     */
    public WdmSonetSNCCModel getSNCC();
    
    /**
     * Get the source port view for the connection.
     */
    public WdmSonetPortView getSrcPortView();

    /**
     * Get the sink port view for the connection.
     */
    public WdmSonetPortView getSnkPortView();
    
    /**
     * Returns the screen point of the A end location
     * @return The location of the A end terminal
     */
    public Point getAEndScreenLocation();
    
    
     /**
     * Returns the screen point of the Z end location.
      * @return The location of the Z end terminal
     */
    
    public Point getZEndScreenLocation();
    
    /**
     * Utility method that can be used to determine if the graphic is a 
     * loopback.
     */
    public boolean isLoopback();
    
    /**
     * Get this graphic's size.
     */
    public Dimension getGraphicsSize();
    
    /**
     * Paint the connection graphic.
     */
    public void paintGraphic(Graphics g);
}
