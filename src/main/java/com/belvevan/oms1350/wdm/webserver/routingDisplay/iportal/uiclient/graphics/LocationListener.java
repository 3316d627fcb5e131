package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentView;

import java.util.EventListener;

/**
 * Allows transfering information about screen locations, calculated by the
 * connection ruter.
 */
public interface LocationListener extends EventListener {

	/**
	 * Notifies that the screen location of the given nodeview must be fixed.
	 */
	void fixScreenLocation(ComponentView nodeView);

}
