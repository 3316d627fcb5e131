/*
 * Abstract applet whose init runs the superclass init, asks the subclass for a graphics view,
 * wraps it in a subclass-built container and creates a communications manager for this applet; the
 * getters return null until init runs.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.DisplayApplet;

public abstract class GraphicsApplet extends DisplayApplet
{
	public void init()
	{
		super.init();
		_view= createGraphicsView();
		// The view is created first because the container is built around it.
		_container= createGraphicsContainer(_view);
		_commsManager= new CommsManager(this);
	}

	public GraphicsContainer getGraphicsContainer()
	{
		return _container;
	}

	public GraphicsView getGraphicsView()
	{
		return _view;
	}

	public CommsManager getCommsManager()
	{
		return _commsManager;
	}
	
	protected abstract GraphicsContainer createGraphicsContainer(GraphicsView _view);
	protected abstract GraphicsView createGraphicsView();

	private GraphicsView _view;
	private GraphicsContainer _container;
	public CommsManager _commsManager;
}
