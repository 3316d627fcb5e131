package com.nokia.nfmt.delegator.interfaces;

import com.nokia.nfmt.route.model.ProvisioningRequestResponse;
import java.util.Map;

public interface RequestValidator {

	boolean skipValidation();

	boolean validateRequest(Map<String,Object> arg0);

	boolean validateRequest(ProvisioningRequestResponse arg0);

	boolean validateRequest(ProvisioningRequestResponse arg0, Map<String,Object> arg1);
}
