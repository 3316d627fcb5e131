/*
 * Contract for computing port offset positions within a grid container.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

public interface WdmSonetIGridOffsetLocator {
	void calculateOffsetLocations(WdmSonetIGridContainer view);
}
