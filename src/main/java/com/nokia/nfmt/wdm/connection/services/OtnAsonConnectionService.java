/*
 * Declares the service contract for listing GIS data file names, extracting KML into fiber
 * associations for a work order, checking and deleting a fiber's associations, and fetching map
 * details for many fibers in one call.
 */
package com.nokia.nfmt.wdm.connection.services;

import com.nokia.nfmt.darkfiber.exception.DarkFiberException;

import java.util.List;
import java.util.Map;

public interface OtnAsonConnectionService {

	public List<String> getAllGISDataFileNames();

	public String extractKMLAndUpdateFiberAssociation(long workOrderId, Map<String, String> inputmap);

	public boolean getFiberAssocStatus(long fiberID);

	public boolean deleteFiberAssociations(long fiberID);

	/**
	 * The only method that declares a checked DarkFiberException, which callers must handle.
	 */
	public Map<String, GisWebMapDetails> getGisMapDataBulk(List<String> fiberNames) throws DarkFiberException;

}
