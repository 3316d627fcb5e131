/*
 * A delegator that only runs the request validators and does no routing or provisioning.
 * computeRoute returns its input unchanged, and constructRouteRequestFromUserRequest returns null.
 */
package com.nokia.nfmt.provisioning.delegator.service;

import org.springframework.stereotype.Service;

import com.belvevan.oms1350.ason.interfaces.OtnAsonServiceCallback;
import com.nokia.nfmt.delegator.interfaces.RequestValidator;
import com.nokia.nfmt.gre.model.OtnRouteRequestResponse;
import com.nokia.nfmt.route.model.ProvisioningRequestResponse;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

@Service("noOpDelegator")
public class NoOpDelegatorService extends AbstractDelegatorService {

    private Logger logger = LoggerFactory.getLogger(NoOpDelegatorService.class);
    /**
     * Not injected and filled only through setValidators.
     */
    private List<RequestValidator> validators;

    @Transactional("otnAsonTransactionManager")
    @Override
    public void directUserRequest(ProvisioningRequestResponse requestResponse,
            OtnAsonServiceCallback callback) throws RuntimeException {
        // The boolean result is discarded, so a failed validation does not change what this method
        // does next.
        validateRequest(validators, requestResponse);
    }

    @Override
    public OtnRouteRequestResponse computeRoute(OtnRouteRequestResponse routeReqResp,
            OtnAsonServiceCallback callback) {
        logger.debug("computeRoute started..");
        return routeReqResp;
    }

    @Override
    public OtnRouteRequestResponse constructRouteRequestFromUserRequest(
            ProvisioningRequestResponse requestResponse, OtnAsonServiceCallback callback) {
        // Always returns null, so a caller must not dereference the result.
        return null;
    }

    public List<RequestValidator> getValidators() {
        return validators;
    }

    public void setValidators(List<RequestValidator> validators) {
        this.validators = validators;
    }


}
