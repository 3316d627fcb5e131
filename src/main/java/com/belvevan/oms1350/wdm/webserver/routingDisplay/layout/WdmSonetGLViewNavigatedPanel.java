/*
 * Declares a class with no fields and only an empty no-argument constructor.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout;

public class WdmSonetGLViewNavigatedPanel {
	public WdmSonetGLViewNavigatedPanel() {
	}
}
