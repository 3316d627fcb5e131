package com.belvevan.oms1350.commonweb.interfaces;

/** The state of the application's database as the web application sees it. */
public interface WebAppAdmin {

	/**
	 * DOWN when the database can not be reached.
	 */
	enum DBRole {
		READWRITE, READONLY, DOWN
	}

	DBRole getOtnDBRole();

	boolean isOtnDBReadWriteMode();

	boolean isOtnDbAvailable();
}
