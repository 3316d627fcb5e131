/*
 * Contract for recalculating and returning the utilization of one connection.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.nokia.nfmt.linkutil.LinkUtilizationResponse;

public interface LinkUtilizationConnMgmtControllerBean {

    public LinkUtilizationResponse updatePercentageUtilizationValue(String ncId);
    

}
