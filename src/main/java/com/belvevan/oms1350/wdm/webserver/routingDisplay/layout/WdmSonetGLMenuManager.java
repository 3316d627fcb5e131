/*
 * Declares a public class in the layout package that has no fields or methods.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout;

public class WdmSonetGLMenuManager
	{
	}
