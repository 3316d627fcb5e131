package com.nokia.nfmt.delegator.interfaces;

import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;

public interface UserRequestDelegator {

	void directUserRequest(ProvisioningRequestResponse arg0, Object arg1);

	void directUserRequest(ProvisioningRequestResponse arg0, OtnAsonServiceCallback arg1);
}
