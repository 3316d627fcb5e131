package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

/**
 * Any UI container that contains a GraphicsView must implement this interface.
 */

public interface GraphicsContainer
{
	public GraphicsView getGraphicsView();


	/**
	 * Lets callers enable or disable the whole container as one unit.
	 */
	public void setEnabled(boolean state);
}
