/*
 * Contract for painting a label for a NodeView, with or without an explicit node location, and for
 * computing the clip rectangle that painting covers.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.NodeView;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public interface LabelGraphic 
{	
	public void paintGraphic(Graphics g, NodeView nodeView);
	public void paintGraphic(Graphics g, NodeView nodeView, Point nodeLoc);
	
	public Rectangle calculateClipRegion(Graphics g, NodeView nodeView, Point nodeLoc);
}
