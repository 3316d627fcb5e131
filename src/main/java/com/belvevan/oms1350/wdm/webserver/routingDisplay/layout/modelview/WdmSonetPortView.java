/*
 * Declares what a port view offers: its port model, owning node view and link views, its screen
 * and grid locations, hit testing against its ellipse, label and graphic sizes, alarm-derived
 * colors, label centering and painting.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.geom.Ellipse2D;

public interface WdmSonetPortView extends ComponentView {
  public WdmSonetPortModel getPort();
  public WdmSonetGLNodeView getNodeView();
  public WdmSonetLCCView[] getLinkViews();
  public boolean hasLinkViews();

  public Point getScreenLocation();
  public void setScreenLocation(Point pt);
  /**
   * The offset locator stores the port's grid cell here, with x as the row and y as the column.
   */
  public Point getGridLocation();
  public void setGridLocation(Point pt);
  public boolean isWithinBounds(Point pt);

  public Dimension getLabelSize();
  public Dimension getGraphicsSize();

  public Ellipse2D.Double getEllipse();

  public Color getSelectedColor();
  public Color getParentColor();
  public Color getParentSelectedColor();

  public boolean isPortLabelCentered();
  public void setPortLabelCentered(boolean flag);

  public void paintGraphic(Graphics g);
  public void paintGraphic(Graphics g, Point topLeft);
}
