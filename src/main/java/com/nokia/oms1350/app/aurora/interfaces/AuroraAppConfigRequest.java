package com.nokia.oms1350.app.aurora.interfaces;

import com.nokia.oms1350.app.aurora.model.AuroraHeader;

import org.slf4j.Logger;

/**
 * The caller of a create or update on the application server; told the object as stored.
 */
public interface AuroraAppConfigRequest {

	AuroraHeader getHeader();

	void setHeader(AuroraHeader header);

	Logger getLogger();

	void configResponse(AuroraAppMangedObject item);

	/**
	 * Gets the item of the create or update when the server is down.
	 */
	void errorOMSisDown(AuroraAppMangedObject item);
}
