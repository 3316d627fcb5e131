package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import java.util.EventListener;

/**
 * Signals that the mouse is on a ComponentView
 */
 
public interface MouseOverComponentViewListener extends EventListener {
	
	/**
	 * The mouse is over a ComponentView.
	 */
	void mouseOver(MouseOverComponentViewEvent event);

}
