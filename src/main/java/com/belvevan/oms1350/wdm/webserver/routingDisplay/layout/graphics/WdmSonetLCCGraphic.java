package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetLCCView;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public interface WdmSonetLCCGraphic {
    /**
     * Blank width kept between the two port labels of a link before any arrow padding is added;
     * calculateSeparation starts from this value.
     */
    public static final int SEPARATOR_DISTANCE = 80;
    public static final int HORIZONTAL_OFFSET = 3;
    public static final int VERTICAL_OFFSET = 3;

    /**
     * Paints the graphics for the LccView object.
     * 
     * @param g the graphics object
     * @param linkView
     */
    public void paintGraphic(Graphics g, WdmSonetLCCView linkView);
  
    /**
     * Paints the moving graphics for the LccView object
     * 
     * @param g the graphics object
     * @param linkView
     */
    public void paintMoveGraphic(Graphics g, WdmSonetLCCView linkView);
        
    /**
     * Gets the clip region for the LccView as it is moving
     * 
     * @param paint the graphics object
     * @param linkView
     * @param offset the offset of the move
     * 
     * @return the clip region or null if there is none
     */
    public Rectangle calculateClipRegion(Graphics paint, 
            WdmSonetLCCView linkView, Point offset);
}
