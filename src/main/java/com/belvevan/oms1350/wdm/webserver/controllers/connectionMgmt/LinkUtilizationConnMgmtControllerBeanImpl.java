/*
 * Implements the utilization contract by logging the id and delegating to the injected
 * LinkUtilizationService, returning its response unchanged.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.wdm.appserver.linkUtil.services.LinkUtilizationService;
import com.nokia.nfmt.linkutil.LinkUtilizationResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This bean name is the value the controller's qualifier refers to.
 */
@Service("LinkUtilizationConnMgmtControllerBean")
public class LinkUtilizationConnMgmtControllerBeanImpl implements LinkUtilizationConnMgmtControllerBean {

    @Autowired
    private LinkUtilizationService luService;

    final static Logger log = LoggerFactory.getLogger(LinkUtilizationConnMgmtControllerBeanImpl.class);

    @Override
    public LinkUtilizationResponse updatePercentageUtilizationValue(String ncId) {
        // The id is logged at debug level before the service call, so a failing call still leaves
        // a trace.
        log.debug("calling updateLinkUtilization API with ncId : {}" , ncId );        
        return luService.updatePercentageUtilizationValue(ncId);
           
    }
  
}
