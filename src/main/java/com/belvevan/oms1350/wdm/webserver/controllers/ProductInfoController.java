/*
 * Exposes product information under /data/otn: the software version, system configuration
 * parameters with password entries removed, and a trigger that reloads properties. Each handler
 * passes the call straight to the bean injected through the setter under the
 * "ProductInfoControllerBean" qualifier. That bean must therefore be set before any request
 * arrives. All endpoints are hidden from the generated API documentation.
 */
package com.belvevan.oms1350.wdm.webserver.controllers;

import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnVersionResponse;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.async.DeferredResult;

@Controller
@RequestMapping("/data/otn")
@Tag(name = "/data/otn", description = "to retrive product related informations")
public class ProductInfoController {

    /**
     * Set only by the setter below, so the getter returns null until Spring injects the bean.
     */
    ProductInfoControllerBean _controllerBean;

    /**
     * @return the product info controller bean
     */
    public ProductInfoControllerBean getProductInfoControllerBean() {
        return _controllerBean;
    }

    /**
     * @param _controllerBean the product info controller bean to set
     */
    @Autowired
    @Qualifier("ProductInfoControllerBean")
    public void setProductInfoControllerBean(ProductInfoControllerBean _controllerBean) {
        this._controllerBean = _controllerBean;
    }

    @Hidden
    @Operation(summary = "Returns OMS Software Version Details")
    @GetMapping({ "/system/getVersion", "/system/version"})
    @ResponseBody
    public DeferredResult<OtnVersionResponse> getVersion() {
        // Both paths map to the same call; Spring writes the response once the DeferredResult has
        // a result, which may already be set on return.
        return getProductInfoControllerBean().retrieveVersion();
    }
    
    @Hidden
    @Operation(summary = "Returns OMS System/Configuration Parameters")
    @GetMapping(value = { "/system/configurationParameters", "/system/configurationParameters/" }, produces="application/json")
    @ResponseBody
    public Object getAllSystemParameters() {
        // The trailing-slash path is mapped explicitly, and the returned object is serialized as
        // JSON.
        return getProductInfoControllerBean().getAllSystemParametersExceptPasswords(); 
    }

    @Hidden
    @Operation(summary = "Returns OMS System/Configuration Parameters")
    @GetMapping(value = { "/system/reloadProperties", "/system/reloadProperties/" }, produces="application/json")
    @ResponseBody
    public Object reloadProperties() {
        // Reloading is triggered by a GET; the response body is whatever the bean returns, which
        // may be null.
        return getProductInfoControllerBean().reloadProperties(); 
    }

}
