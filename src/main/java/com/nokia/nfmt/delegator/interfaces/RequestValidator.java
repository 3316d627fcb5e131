/*
 * Contract for a single step that checks a provisioning request and may be skipped.
 */
package com.nokia.nfmt.delegator.interfaces;

import java.util.Map;

import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import com.nokia.oms.cmd.exception.ValidationException;

/**
 * One validation step of a provisioning request.
 */
public interface RequestValidator {
	boolean skipValidation();

	/**
	 * The three overloads take the request, a context map, or both. Each returns a boolean and may
	 * throw ValidationException.
	 */
	boolean validateRequest(ProvisioningRequestResponse requestResponse) throws ValidationException;

	boolean validateRequest(Map<String, Object> requestContext) throws ValidationException;

	boolean validateRequest(ProvisioningRequestResponse requestResponse, Map<String, Object> requestContext)
			throws ValidationException;
}
