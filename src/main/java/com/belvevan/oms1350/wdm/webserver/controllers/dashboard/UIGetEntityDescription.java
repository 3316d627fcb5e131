package com.belvevan.oms1350.wdm.webserver.controllers.dashboard;

/**
 * One property of an eligible entity, as listed to the UI by its full name.
 */
public class UIGetEntityDescription 
{
	/**
	 * Set only by the constructor; there is no setter.
	 */
	String name;

	public UIGetEntityDescription(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
