/*
 * Contract for managing the list of read-only APIs: listing them as delimited strings with
 * optional filters, adding and deleting entries after validation, writing lines to a file and
 * publishing an update event. Every exception declared here extends RuntimeException, so callers
 * are not forced to catch them.
 */
package com.belvevan.oms1350.wdm.appserver.adaptor.npt.nbi.readOnlyAPI;

import com.belvevan.oms1350.wdm.appserver.adaptor.npt.nbi.readOnlyAPI.exception.ApiAlreadyExistException;
import com.belvevan.oms1350.wdm.appserver.adaptor.npt.nbi.readOnlyAPI.exception.ApiDoesNotExistException;
import com.belvevan.oms1350.wdm.appserver.adaptor.npt.nbi.readOnlyAPI.exception.InputValidationFailedException;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface NbiReadOnlyAPIService {

	List <String> getAPIs(Map<String, String> filters);
	void addAPI(NbiReadOnlyAPI api) throws ApiAlreadyExistException, InputValidationFailedException;
	void deleteAPI(NbiReadOnlyAPI api) throws ApiDoesNotExistException, InputValidationFailedException;
	List<String> formatResponse(List<NbiReadOnlyAPI> apis, String delimiter);
	void writeToFile(File f1, List<String> lines);
	void triggerUpdateEvent(String message);
	boolean validateReadOnlyAPI(NbiReadOnlyAPI api);
}
