/*
 * Four selection-event constants, each a separate static OmsEnum instance; no code argument is
 * passed, and with no declared constructor the class gets Java's default one.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.OmsEnum;

public class GraphicsSelectionEventEnum extends OmsEnum 
{

	public static final GraphicsSelectionEventEnum SELECTED = new GraphicsSelectionEventEnum();
	public static final GraphicsSelectionEventEnum DESELECTED = new GraphicsSelectionEventEnum();
	public static final GraphicsSelectionEventEnum BOTH = new GraphicsSelectionEventEnum();
	public static final GraphicsSelectionEventEnum NONE = new GraphicsSelectionEventEnum();

}
