package com.belvevan.oms1350.wdm.webserver.controllers.dashboard;

/**
 * A dashboard of a user, as listed to the UI: its id and its name.
 */
public class DashBoardNames 
{
	/**
	 * Set only by the constructor; there are no setters.
	 */
	String id;
	String name;

	public DashBoardNames(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
