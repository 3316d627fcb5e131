/*
 * Positions and paints up to three text labels for a node view: name, model and area name.
 * calculateNodeLabelOffsets lays each label out in a fixed 10-point font, stores that layout on
 * the label view, and sets an offset that centres the text on the node and stacks the rows upward.
 * paintGraphic then asks each label view to draw itself.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.LabelGraphic;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.LabelView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeView;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetGLNodeView;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WdmSonetLabelGraphicImpl
implements LabelGraphic {
  /**
   * A null transform means the identity transform, and antialiasing and fractional metrics are
   * both off, so labels are measured with plain whole-pixel text metrics.
   */
  public static final FontRenderContext DEFAULT_FRC =
    new FontRenderContext(null, false, false );

  public static final Font DEFAULT_LABEL_FONT = new Font("SansSerif", Font.PLAIN, 10 );
  public static final int TEXT_VERTICAL_OFFSET = 2;
  

  /**
   * Shared by all instances and set by the first constructor call, so the logger's name comes from
   * the class of the first instance created.
   */
  protected static Logger log = null;

  /**
   * Constructor for LabelGraphicImpl.
   *
   */
  public WdmSonetLabelGraphicImpl() {
    if (  log == null ) {
      log = LoggerFactory.getLogger(this.getClass());
    }
  }

  /**
   * 
   * @see LabelGraphic#paintGraphic(Graphics, NodeView)
   */
  @Override
  public void paintGraphic(Graphics g, NodeView nodeView) {
    // Delegates using the node's current screen location.
    this.paintGraphic(g, nodeView, nodeView.getScreenLocation());
  }


  /**
   * paintGraphic(Graphics, NodeView, Point)
   *
   */
  @Override
  public void paintGraphic(Graphics g, NodeView nodeView, Point pt) {
    LabelView labelView = nodeView.getLabelView(
        WdmSonetGLNodeView.NAME_ATTR);
        
    // A missing label view is logged and skipped, so the remaining labels still paint.
    if (labelView == null) {
      log.error("{}: paintGraphiclabel view null for key: {}", getClass().getName(),
          WdmSonetGLNodeView.NAME_ATTR );
    }
    else {
      labelView.drawLabel(g);
    }

    labelView = nodeView.getLabelView(
        WdmSonetGLNodeView.NEMODEL_ATTR);
     
    if (labelView == null) {
      log.error("{}: paintGraphiclabel view null for key: {}", getClass().getName(),
          WdmSonetGLNodeView.NEMODEL_ATTR );
    }
    else {
      labelView.drawLabel(g);
    }

    labelView = nodeView.getLabelView(
        WdmSonetGLNodeView.NEAREA_NAME_ATTR);
     
    if (labelView == null) {
      log.error("{}: paintGraphiclabel view null for key: {}", getClass().getName(),
          WdmSonetGLNodeView.NEAREA_NAME_ATTR );
    }
    else {      
      labelView.drawLabel(g);
    }
  }

  /**
   * @see LabelGraphic#calculateClipRegion(Graphics, NodeView, Point)
   */
  @Override
  public Rectangle calculateClipRegion(Graphics g, 
      NodeView nodeView, 
      Point offset) {
      return null;
  }

  /**
   * Calculates and stores node label offsets for node view
   *
   * @param nodeView the node view object
   */

    public void calculateNodeLabelOffsets(final WdmSonetGLNodeView nodeView) {
        // Row 1 (area name) sits nearest the node and row 3 (model) is stacked highest above it.
        calculateLabelOffset(nodeView.getLabelView(
            WdmSonetGLNodeView.NEAREA_NAME_ATTR), nodeView, 1);
        calculateLabelOffset(nodeView.getLabelView(
                WdmSonetGLNodeView.NAME_ATTR), nodeView, 2);
        calculateLabelOffset(nodeView.getLabelView(
                WdmSonetGLNodeView.NEMODEL_ATTR), nodeView, 3);

    }

  /**
   * Calculate offset for labels based on NodeView details
   *
   * @param labelView the label view object 
   * @param nodeView the node view object
   * @param rowNum the label row (1 to 3)
   */
  protected void calculateLabelOffset(final LabelView labelView, 
          final WdmSonetGLNodeView nodeView,
          final int rowNum) {
    Point offset = new Point();

    // TextLayout rejects a null or empty string, so each label view passed here must be non-null
    // and carry non-empty text.
    TextLayout txtLayout = new TextLayout(labelView.getLabel(),
        DEFAULT_LABEL_FONT,
        DEFAULT_FRC );
    labelView.setTextLayout( txtLayout );

    // Both halves are rounded to the nearest pixel. For example, node width 51 gives 26 and a
    // 30-pixel advance gives 15, so the label shifts 11 pixels right and its centre lines up with
    // the node's.
    int halfNodeW=(int)(nodeView.getSize().width/2.0+0.5);
    int halfLabelW=(int)(txtLayout.getAdvance()/2.0+0.5);
    
    offset.x += (halfNodeW - halfLabelW);
    // Every row starts 4 pixels up; negative y moves upward in screen coordinates.
    offset.y -= 4;

    if (rowNum == 2) {
      offset.y -= 2;
      // Row 2 clears row 1 by the text ascent plus 2 more pixels. With an ascent of 10.6 the
      // offset is -4-2-10 = -16.
      offset.y -= (int)txtLayout.getAscent();
    }

    if (rowNum == 3) {
      offset.y -= 4;      
      // The ascent is truncated before it is doubled, so an ascent of 10.6 gives -4-4-20 = -28 for
      // row 3.
      offset.y -= ((int)txtLayout.getAscent()*2);
    }

    labelView.setOffsetLocation( offset );
  }
}
