/*
 * Paints a port as a filled ellipse and positions its port label next to the port's cell in the
 * node grid. paintGraphic picks the normal or selected colours. It then either fills the port's
 * ellipse, hatched when its active state is 0, or hands a port that has a parent port to
 * drawParentAndPort, which draws concentric discs. The "PortLabel" label is drawn last, over the
 * shape. calculatePortLabelOffset is separate from painting: it measures the label with the shared
 * default font and stores an offset that puts the label left of, right of or below the port,
 * depending on the port's grid column.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsUtils;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.LabelView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.MultiDimArray;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetPortView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.TextLayout;
import java.awt.geom.Ellipse2D;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmSonetPortGraphicImpl implements WdmSonetPortGraphic {

    /**
     * Shared by all instances and subclasses and set only by the first constructor call, so its
     * logger name is the class of whichever instance was built first.
     */
    protected static Logger log = null;

    public WdmSonetPortGraphicImpl() {
        if (log == null) {
            log = LoggerFactory.getLogger(this.getClass());
        }
    }

    public void paintGraphic(Graphics g, WdmSonetPortView portView) {
        // Delegates with the view's own screen location; the shapes drawn come from the ellipse
        // held by the view.
        paintGraphic(g, portView, portView.getScreenLocation());
    }

    public void paintGraphic(
        Graphics g,
        WdmSonetPortView portView,
        Point pt
    ) {
        Graphics2D g2 = (Graphics2D) g;
        Color portColor = null;
        if (portView.isSelected()) {
            portColor = portView.getSelectedColor();
        } else {
            portColor = portView.getColor();
        }

        // A sub-port is drawn as concentric discs so the parent's colour stays visible as an outer
        // ring.
        if (portView.getPort().hasParentPort()) {
            Color parentColor = null;
            if (portView.isSelected()) {
                parentColor = portView.getParentSelectedColor();
            } else {
                parentColor = portView.getParentColor();
            }
            
            drawParentAndPort(g2, portView, portColor, parentColor);
            
        } else {
            g2.setColor(portColor);
            if (portView.getEllipse() != null) {
                // Active state 0 is shown as a hatched fill in the port colour; any other state
                // gets a solid fill.
                if (portView.getPort().getActiveState() == 0) {
                    GraphicsUtils.fillWithHatchedPattern(
                        g,
                        portView.getEllipse(),
                        portColor,
                        5,
                        true,
                        false);
                    } else {
                    g2.fill(portView.getEllipse());
                }
            }
        }

        // The label is painted after the shape so the fill does not cover it.
        LabelView labelView = portView.getLabelView("PortLabel");
        if (labelView != null) {
            labelView.drawLabel(g2);
        }
    }

    protected void drawParentAndPort(
                Graphics2D g2,
                WdmSonetPortView portView, 
                Color portColor,
                Color parentColor) {
    
        final int SPACE_WIDTH = 3;
        g2.getStroke();

        Ellipse2D origEllipse = portView.getEllipse();
        // Without an ellipse there is nothing to inset from, so nothing is drawn, not even the
        // parent ring.
        if( origEllipse == null) {
            return;
        }
        //draw the port parent - outer ring
        g2.setColor(parentColor);
        g2.fill(origEllipse);

        //draw a small grey ring for spacing between inner port and outer parent
        Ellipse2D sepEllipse = new Ellipse2D.Double(); 
        // setFrameFromCenter mirrors the given corner around the centre, so each side shrinks by
        // 1.5 pixels: a 20x20 ellipse at (0,0) gives a 17x17 grey disc and leaves a 1.5-pixel
        // parent ring.
        sepEllipse.setFrameFromCenter(origEllipse.getCenterX(),
            origEllipse.getCenterY(),
            origEllipse.getX()+(SPACE_WIDTH/2.0),
            origEllipse.getY()+(SPACE_WIDTH/2.0));
        g2.setColor(Color.GRAY);
        g2.fill(sepEllipse);

        //draw the sub-port - a smaller disc inside the larger parent
        Ellipse2D portEllipse = new Ellipse2D.Double(); 
        // Inset by the full 3 pixels, so the 20x20 example gives a 14x14 disc inside a 1.5-pixel
        // grey gap.
        portEllipse.setFrameFromCenter(origEllipse.getCenterX(),
            origEllipse.getCenterY(),
            origEllipse.getX()+SPACE_WIDTH,
            origEllipse.getY()+SPACE_WIDTH);
        g2.setColor(portColor);
        if (portView.getPort().getActiveState() == 0) {
            GraphicsUtils.fillWithHatchedPattern(
                g2,
                portEllipse,
                portColor,
                5,
                true,
                false);
            } else {
            g2.fill(portEllipse);
            } 
    }
    
    public void paintMoveGraphic(Graphics g, WdmSonetPortView portView) {
        paintMoveGraphic(g, portView, portView.getScreenLocation());
    }

    /**
     * Draws nothing while the port is being moved.
     */
    public void paintMoveGraphic(
        Graphics g,
        WdmSonetPortView portView,
        Point pt
    ) {
    }

    public Rectangle calculateClipRegion(
        Graphics g,
        WdmSonetPortView portView,
        Point pt
    ) {
        // No clip rectangle is computed; callers receive null.
        return null;
    }

    public void calculatePortLabelOffset(WdmSonetPortView portView) {
        // Internal ports get no label offset.
        if (portView.getPort().isInternal()) {
            return;
        }

        LabelView labelView = portView.getLabelView("PortLabel");
        if(labelView == null) {
            log.error("{}: calculatePortLabelOffset:Unable to calculate label offset for port: portKey/{}", this.getClass().getName(), portView.getPort().getKey());
            return;
        }
                
        Dimension graphicSize = portView.getSize();
        int[] portPos = getPortPosition(portView);
        if (portPos == null) {
            return;
        }

        int row = portPos[0];
        int col = portPos[1];

        // Encapsulate labelStr in TextLayout...
        Point pt = null;
        String labelStr = labelView.getLabel();
        // TextLayout rejects an empty string, so a single space is used to get a valid
        // measurement.
        if (labelStr == null || labelStr.length() == 0) {
            labelStr = " ";
        }
        
        TextLayout txtLayout = new TextLayout(
                labelStr,
                WdmSonetLabelGraphicImpl.DEFAULT_LABEL_FONT,
                WdmSonetLabelGraphicImpl.DEFAULT_FRC);
        
        labelView.setTextLayout(txtLayout);
        Dimension labelDim = labelView.getSize();

        int offsetX = -1;
        int offsetY = -1;

        // For a 20x20 port and a 40x12 label, the centred case gives offsetY 10+6-2 = 14 and the
        // other case gives 10-3 = 7. The middle-column branch below replaces this value.
        if (portView.isPortLabelCentered()) {
            offsetY = (graphicSize.height / 2) + (labelDim.height / 2) - 2;
        } else {
            offsetY = (graphicSize.height / 2) - 3;
        }
        // In a one-column grid, column 0 is both first and last; the first-column test runs first,
        // so the label goes on the left.
        boolean isInFirstColumn = (0 == col);
        boolean isInLastColumn = (getPortGrid(portView).getMaxColumns() - 1 == col);

        if (isInFirstColumn) {
            // Puts the label's right edge 3 pixels left of the port, or 5 when centred; a 40-wide
            // label gives -43.
            offsetX = -3 - labelDim.width;
            if (portView.isPortLabelCentered()) {
                offsetX -= 2;
            }
        } else if (isInLastColumn) {
            // Starts the label 3 pixels past the port's right edge, or 5 when centred; a 20-wide
            // port gives 23.
            offsetX = graphicSize.width + 3;
            if (portView.isPortLabelCentered()) {
                offsetX += 2;
            }
        } else {
            // Middle columns centre the label horizontally below the port: a 20x20 port with a
            // 40x12 label gives (-10, 33).
            offsetX = -(labelDim.width - graphicSize.width) / 2;
            offsetY = graphicSize.height + (labelDim.height) + 1;
        }
        labelView.setOffsetLocation(new Point(offsetX, offsetY));
    }

    private MultiDimArray getPortGrid(WdmSonetPortView portView) {
        return portView.getNodeView().getGrid();
    }

    /**
     * Returns the view's cell as {row, column} in the node's grid; a null result makes
     * calculatePortLabelOffset return without setting an offset.
     */
    private int[] getPortPosition(WdmSonetPortView portView) {
        return getPortGrid(portView).getDataItemPos(portView);
    }

}
