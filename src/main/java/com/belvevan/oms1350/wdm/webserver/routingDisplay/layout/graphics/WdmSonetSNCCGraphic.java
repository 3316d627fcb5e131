/*
 * Declares how a connection view is painted, painted while moving, and given a clip region, each
 * against an AWT Graphics.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetSNCCView;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public interface WdmSonetSNCCGraphic {

    void paintGraphic(
        Graphics g,
        WdmSonetSNCCView snccView
    );

    void paintMoveGraphic(
        Graphics g,
        WdmSonetSNCCView snccView
    );

    Rectangle calculateClipRegion(
        Graphics g,
        WdmSonetSNCCView snccView,
        Point pt
    );
}
