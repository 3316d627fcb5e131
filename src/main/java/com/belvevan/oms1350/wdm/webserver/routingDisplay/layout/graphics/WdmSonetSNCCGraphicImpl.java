/*
 * Draws a connection between its A and Z screen endpoints and then a direction arrow between the
 * same two points. A loopback is drawn as a cubic curve bowed away from the endpoints; any other
 * connection is a coloured dashed line over a light grey base. The arrow code passed to
 * GraphicsUtils.drawDirection comes from the connection's direction and orientation enums. Nothing
 * is drawn when either endpoint location is unknown.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ConnectionDirectionEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_OrientationEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsUtils;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetSNCCView;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

public class WdmSonetSNCCGraphicImpl implements WdmSonetSNCCGraphic {

    /**
     * Size argument passed to GraphicsUtils.drawDirection for every connection arrow.
     */
    public static final int ARROW_SIZE = 6;

    public void paintGraphic(Graphics g, WdmSonetSNCCView snccView) {

        if( snccView.getAEndScreenLocation() == null ||  snccView.getZEndScreenLocation() == null) {
            //can't print - one endpoint unknown
            return;
        }
        if (snccView.isLoopback()) {
            drawPatternedLoopbackLine(
                (Graphics2D) g,
                snccView.getAEndScreenLocation(),
                snccView.getZEndScreenLocation(),
                snccView.getColor());
        }else {
            drawPatternedLine(
                (Graphics2D) g,
                snccView.getAEndScreenLocation(),
                snccView.getZEndScreenLocation(),
                snccView.getColor());
        }

        // direction arrow: 0 = bidirectional, 1 = A to Z, 2 = Z to A
        g.setColor(snccView.getColor());
        WdmSonet_glEnum_ConnectionDirectionEnum direction =
            snccView.getSNCC().getConnectionDirection();
        WdmSonet_glEnum_OrientationEnum orientation =
            snccView.getSNCC().getOrientation();
        int  arrowOrientation = -1;
        // BI gives 0. UNI gives 1 for OE_AZ and 2 for any other orientation. A null or other
        // direction leaves -1.
        if (WdmSonet_glEnum_ConnectionDirectionEnum.BI.equals(direction)) {
            arrowOrientation = 0;
        } else if (WdmSonet_glEnum_ConnectionDirectionEnum.UNI.equals(direction)) {
            if (WdmSonet_glEnum_OrientationEnum.OE_AZ.equals(orientation)) {
                arrowOrientation = 1;
            } else {
                arrowOrientation = 2;
            }
        }
        // A loopback with no recognised direction still gets an A-to-Z arrow.
        if( snccView.isLoopback() && arrowOrientation == -1) {
            arrowOrientation = 1;
        }
        GraphicsUtils.drawDirection(
            g,
            snccView.getAEndScreenLocation(),
            snccView.getZEndScreenLocation(),
            ARROW_SIZE,
            snccView.getColor(),
            arrowOrientation,
            false);
    }

    public void paintMoveGraphic(Graphics g, WdmSonetSNCCView snccView) {
    }

    public Rectangle calculateClipRegion(
        Graphics g,
        WdmSonetSNCCView snccView,
        Point pt
    ) {
        return null;
    }

    protected void drawPatternedLine(
        Graphics2D g2,
        Point p1,
        Point p2,
        Color color) {
        Line2D shape = new Line2D.Double(p1.x, p1.y, p2.x, p2.y);
        
        // dashed pattern
        final float dash = 3.0F;
        float dash1[] = {dash, dash};
        // The solid light grey pass shows through the gaps of the dashed pass, giving alternating
        // 3-pixel coloured and grey segments.
        g2.setStroke(new BasicStroke(3.0F));
        g2.setColor(Color.lightGray);
        g2.draw(shape);

        // This dashed stroke and the colour stay set on g2 after return.
        g2.setStroke(
            new BasicStroke(
                3.0F,
                BasicStroke.CAP_BUTT,
                BasicStroke.JOIN_MITER,
                10f,
                dash1,
                0f));
        g2.setColor(color);
        g2.draw(shape);
    }
    
    protected void drawPatternedLoopbackLine(
        Graphics2D g2,
        Point p1,
        Point p2,
        Color color) {
        drawLoopbackLine(g2, p1, p2, color);
    }
        
    protected void drawLoopbackLine(
        Graphics2D g2,
        Point p1,
        Point p2,
        Color color) {
        boolean drawClockwise = false;
        boolean drawCounterClockwise = true;
        Point controlPt = new Point();
        int dx = p1.x - p2.x;
        int dy = p1.y - p2.y;
        // The control point lies past p1 on the side away from p2, half the endpoint distance out;
        // integer division truncates toward zero.
        controlPt.x = p1.x + dx/2;
        controlPt.y = p1.y + dy/2;
        // Example: p1=(100,50) and p2=(100,80) give dx=0, dy=-30 and control (100,35). Since dy <
        // -10, 115 is added for y=150, and x becomes 115, so the curve loops well below.
        if( dy < -10) {
            //connection end points are far apart
            controlPt.y = controlPt.y + 115;
        } else if( dy < 0) {
            // For -10 <= dy < 0 the bend is 20 downward, and for 0 <= dy < 10 it is 20 upward. For
            // example, p1=(100,50) and p2=(100,45) give dy=5 and y=50+2=52, then 32. For dy >= 10
            // it bends 115 upward.
            controlPt.y = controlPt.y + 20;
        } else if( dy < 10) {
            //connection end points are close together
            controlPt.y = controlPt.y - 20;
        } else {
            //connection end points are far apart
            controlPt.y = controlPt.y - 115;
        }

            controlPt.x = controlPt.x + 15;
        GraphicsUtils.drawCubicCurve(g2, p1, p2, controlPt, drawCounterClockwise, color);
    }

}
