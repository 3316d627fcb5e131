/*
 * Exposes a POST endpoint under /otn/linkUtil that recalculates the percentage utilization of one
 * connection. The endpoint is guarded by the dashboards_link_utilization authorizer action. The
 * work is passed to a LinkUtilizationConnMgmtControllerBean, which Spring injects by name.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.commonweb.stereotypes.Authorizer;
import com.nokia.nfmt.linkutil.LinkUtilizationResponse;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/otn/linkUtil")
@Tag(name = "Optical Transport Network", description = "verify linkUtilization")
public class LinkUtilizationConnMgmtController {

    private static final Logger log   = LoggerFactory.getLogger(LinkUtilizationConnMgmtController.class);

    /**
     * Null until Spring calls the setter; every request goes through this reference.
     */
    LinkUtilizationConnMgmtControllerBean _controllerBean  = null;

    public LinkUtilizationConnMgmtControllerBean getLinkUtilizationConnMgmtControllerBean() {
        return _controllerBean ;
    }

    /**
     * The qualifier must match the service name declared on
     * LinkUtilizationConnMgmtControllerBeanImpl, or injection finds no bean.
     */
    @Autowired
    @Qualifier("LinkUtilizationConnMgmtControllerBean")
    public void setLinkUtilizationConnMgmtControllerBean( LinkUtilizationConnMgmtControllerBean b ) {
        _controllerBean = b;
    }

    
    @Authorizer(actions="dashboards_link_utilization")
    @PostMapping("/{connectionId}/linkUtilization")
    @Operation(summary = "Re-calculate and update the %Utilization value for the given connection ID.",
                    description = "Compute and Update the %Utilization for the given connection Id seeAlso :: /data/otn/connections",
                    tags = "Optical Transport Network" )
    public LinkUtilizationResponse updatePercentageUtilizationValue(@Parameter( description = "connectionId can be retrieved as 'id' from the REST call  '/data/otn/connections'", required = true)
    @PathVariable("connectionId") String connectionId) {
        // The path segment is passed unchanged as the ncId of the bean call, and the bean's
        // response is returned as the HTTP body.
        return getLinkUtilizationConnMgmtControllerBean().updatePercentageUtilizationValue(connectionId);
    }
    
}
