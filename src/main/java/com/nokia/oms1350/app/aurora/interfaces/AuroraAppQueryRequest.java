package com.nokia.oms1350.app.aurora.interfaces;

import com.nokia.oms1350.app.aurora.model.AuroraHeader;

import java.util.List;

import org.slf4j.Logger;

/**
 * The caller of a query on the application server; told the objects found.
 */
public interface AuroraAppQueryRequest {

	AuroraHeader getHeader();

	void setHeader(AuroraHeader header);

	Logger getLogger();

	/**
	 * Gets the found objects in one list. When the server is down, errorOMSisDown is called
	 * instead.
	 */
	void queryResponse(List<AuroraAppMangedObject> itemList);

	void errorOMSisDown();
}
