package com.nokia.nfmt.delegator.interfaces;

import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;

/**
 * Hands a user's provisioning request to the component that carries it out; the outcome comes back
 * through the callback.
 */
public interface UserRequestDelegator {
	/**
	 * Returns void, so the outcome has to be read from the callback.
	 */
	void directUserRequest(ProvisioningRequestResponse requestResponse, OtnAsonServiceCallback callback);
}
