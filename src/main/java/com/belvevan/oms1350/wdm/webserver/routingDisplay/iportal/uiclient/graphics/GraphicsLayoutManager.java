package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.DoublePoint;

/* This class holds the minimum and maximum node positions used when laying out the components
 * of a GraphicsView.
 */
public abstract class GraphicsLayoutManager
{
	public GraphicsLayoutManager(GraphicsView graphicsView)
	{
		_graphicsView = graphicsView;
	}

	public GraphicsView getGraphicsView()
	{
		return _graphicsView;
	}

	public DoublePoint getMinNodePos()
	{
		return minNodePos;
	}

	public DoublePoint getMaxNodePos()
	{
		return maxNodePos;
	}

	public void resetMinNodePos()
	{
		// Restores the same defaults the fields start with: 50,50 for the minimum and 600,300 for
		// the maximum.
		minNodePos = new DoublePoint(50.0, 50.0);
	}

	public void resetMaxNodePos()
	{
		maxNodePos = new DoublePoint(600.0,300.0);
	}

	private GraphicsView _graphicsView;
	/**
	 * Package-private, so classes in this package can set the bounds directly without these
	 * methods.
	 */
	DoublePoint minNodePos = new DoublePoint(50.0,50.0);
	DoublePoint maxNodePos = new DoublePoint(600.0,300.0);
}
