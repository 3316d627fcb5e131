/*
 * Contract for painting a NodeView through paintGraphic and paintMoveGraphic, each with or without
 * an explicit location, and for computing the clip rectangle that painting covers.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeView;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public interface NodeGraphic 
{	
	public void paintGraphic(Graphics g, NodeView nodeView);
	public void paintGraphic(Graphics g, NodeView nodeView, Point nodeLoc);
	
	public void paintMoveGraphic(Graphics g, NodeView nodeView);
	public void paintMoveGraphic(Graphics g, NodeView nodeView, Point nodeLoc);
	
	public Rectangle calculateClipRegion(Graphics g, NodeView nodeView, Point nodeLoc);
}
