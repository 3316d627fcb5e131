package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview;

/**
 * Lifecycle contract shared by models and views. destroy notifies the one registered destroy
 * listener.
 */
public interface GraphicsComponent 
{
	/**
	 * To be called when the Component Model
	 * is being destroyed
	 */
	public void destroy();
	
	/**
	 * To be called by the Component View
	 * in order to clean itself up when the
	 * Component Model is going out of scope
	 */
	public void addComponentDestroyListener(ComponentDestroyListener destroyListener);
}
