/*
 * Contract for a drawing view: it exposes its size, Graphics and image buffer, a repaint call, the
 * graphics and component managers, the selection model, popup and filter flags, the label display
 * state, and registration of mouse-over listeners.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.enums.LabelDisplayStateEnum;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

public interface GraphicsView {
	
	public Dimension getSize();
	public Graphics getGraphics();	
	public BufferedImage getBuffer();	
	public void repaint();
	
	public GraphicsManager getGraphicsManager();
	public ComponentManager getComponentManager();
	public GraphicsSelectionModel getSelectionModel();
	
	public boolean isPopupDisplayAllowed();
	public void setPopupDisplayAllowed(boolean flag);
	
	public Component getComponent();
	
	public boolean isFiltered();
	
	public LabelDisplayStateEnum getLabelDisplayState();
	
	public void addMouseOverComponentViewListener(MouseOverComponentViewListener lsnr);
	public void removeMouseOverComponentViewListener(MouseOverComponentViewListener lsnr);
}
