package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview;

import java.util.EventListener;

/**
 * Interface to notify the Component
 * View that the Component Model is going to 
 * be destroyed.
 */
public interface ComponentDestroyListener extends EventListener
{
	/**
	 * Denotes that the Component Model is going to be destroyed
	 * @param gc that is going to be destroyed
	 */
	public void componentDestroyed(GraphicsComponent gc);
}
