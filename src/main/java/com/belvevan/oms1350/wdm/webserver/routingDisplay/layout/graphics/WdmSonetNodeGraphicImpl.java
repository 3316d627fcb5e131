/*
 * Paints a node as a raised square filled in the view's colour. ONNS-controlled nodes also get a
 * translucent gray shadow beneath the square, and nodes with internal links get a white inset
 * square on top. paintGraphic runs drawNodeRect and then drawSNCRect, and drawNodeRect draws the
 * shadow before the square, so each layer covers the one before it. Move painting does nothing,
 * and no clip region is supplied.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.NodeGraphic;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeModelImpl;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeViewImpl;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * The WdmSonetNodeGraphic object.
 * 
 */
public class WdmSonetNodeGraphicImpl
        implements NodeGraphic {

    /**
     * Constructor
     */

    public WdmSonetNodeGraphicImpl() {
    }

    /**
     * @see NodeGraphic#paintGraphic(Graphics, NodeView)
     */

    @Override
    public void paintGraphic(final Graphics g, final NodeView nodeView) {
        paintGraphic(g, nodeView, nodeView.getScreenLocation());
    }

    /**
     * @see NodeGraphic#paintGraphic(Graphics, NodeView, Point)
     */

    @Override
    public void paintGraphic(final Graphics g,
            final NodeView nv,
            final Point pt) {
        // With no location there is nothing to place, so nothing is drawn.
        if (pt == null) {
            return;
        }

        // Only WdmSonetGLNodeView instances are accepted; any other NodeView type fails this cast.
        WdmSonetGLNodeView nodeView = (WdmSonetGLNodeView)nv;

        // The inset white square has to be drawn after the node fill, or the fill would hide it.
        drawNodeRect(g, nodeView, pt);
        drawSNCRect(g, nodeView, pt);
    }

    /**
     * @see NodeGraphic#paintMoveGraphic(Graphics, NodeView, Point)
     */
    @Override
    public void paintMoveGraphic(final Graphics g,
            final NodeView nv,
            final Point pt) {
    }

    /**
     * @see NodeGraphic#paintMoveGraphic(Graphics, NodeView)
     */

    @Override
    public void paintMoveGraphic(final Graphics g,
            final NodeView nodeView) {
    }

    /**
     * @see NodeGraphic#calculateClipRegion(Graphics, NodeView, Point)
     */

    @Override
    public Rectangle calculateClipRegion(final Graphics g,
            final NodeView nodeView,
            final Point pt) {
        return null;
    }

    /**
     * Draws a Colored Square as the node object on the screen
     * 
     * @param g the graphics object
     * @param nodeView the nodeview
     * @param pt the location of the node
     */
    protected void drawNodeRect(final Graphics g,
            final WdmSonetGLNodeView nodeView,
            final Point pt) {
        // The shadow is drawn first, so the node square painted next covers all of it except the
        // offset edge.
        if ( ((WdmSonetGLNodeModelImpl)nodeView.getNode()).isONNSControlledPlane() ) {
          drawONNSShading (g, nodeView, pt);
        }
        
        Dimension nodeSize = nodeView.getSize();

        g.setColor(nodeView.getColor());
        g.fill3DRect(pt.x, pt.y, nodeSize.width, nodeSize.height, true);
        g.setColor(nodeView.getColor().brighter());
        // The outline starts one pixel up and to the left and is one pixel wider, framing the fill
        // in a lighter shade.
        g.draw3DRect(pt.x - 1, pt.y - 1, nodeSize.width + 1, nodeSize.height, true);
    }

    private void drawONNSShading(Graphics g, 
                                 WdmSonetGLNodeView nodeView, 
                                 Point pt) {
      Dimension nodeSize = nodeView.getSize();
      double shadeWidth = 70.0;
      Graphics2D g2 = (Graphics2D)g;

      float alpha=0.3f;
      // Saves the current composite so it can be restored once the translucent fill is done.
      Composite origComp=g2.getComposite();
      g2.setComposite(makeComposite(alpha));
      g2.setColor(Color.gray);
      // The shadow has the same size and location as the node before it is shifted.
      Rectangle2D shading = new Rectangle2D.Double( pt.x,
                                                    pt.y,
                                                    nodeView.getSize().getWidth(), 
                                                    nodeView.getSize().getHeight() );
      double yp = 10;
      double xp = 10;
      // Shifting the graphics by (10,10) moves the shadow down and to the right. Translating back
      // afterwards leaves later drawing at the normal origin.
      g2.translate( xp, yp );
      g2.fill( shading );
      g2.translate( -xp, -yp );
      g2.setComposite(origComp);

    }

    /**
     * Uses SRC_OVER with the given alpha; at 0.3, 70% of whatever lies underneath shows through.
     */
    private AlphaComposite makeComposite(float alpha) {
      int type = AlphaComposite.SRC_OVER;
      return(AlphaComposite.getInstance(type,alpha));
    }

    protected void drawSNCRect(final Graphics g,
                               final WdmSonetGLNodeView nodeView,
                               final Point pt) {
      WdmSonetGLNodeModel nodeModel = (WdmSonetGLNodeModel)nodeView.getNode();
      // Nodes without internal links get no inset square.
      if (!nodeModel.hasInternalLinks()) {
          return;
      }

      Dimension nodeSize = nodeView.getSize();
      // The inset is applied on all four sides. For example, a 40x30 node at (100,50) with offset
      // 5 gets a white square at (105,55) sized 30x20. This cast requires the view to be a
      // WdmSonetGLNodeViewImpl.
      int sncOffset = ((WdmSonetGLNodeViewImpl)nodeView).getSncOffset();

      g.setColor(Color.white);
      g.fill3DRect(pt.x + sncOffset, 
                   pt.y + sncOffset, 
                   nodeSize.width - (sncOffset * 2),
                   nodeSize.height - (sncOffset * 2), 
                   true);
  }
}
