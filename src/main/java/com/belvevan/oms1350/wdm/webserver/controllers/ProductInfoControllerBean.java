/*
 * Contract behind the product-info endpoints: a deferred version lookup, system parameters with or
 * without password entries, and a property reload.
 */
package com.belvevan.oms1350.wdm.webserver.controllers;

import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnVersionResponse;

import org.springframework.web.context.request.async.DeferredResult;

public interface ProductInfoControllerBean {

	DeferredResult<OtnVersionResponse> retrieveVersion();

    Object getAllSystemParameters();

    Object getAllSystemParametersExceptPasswords();

    Object reloadProperties();
    
}
