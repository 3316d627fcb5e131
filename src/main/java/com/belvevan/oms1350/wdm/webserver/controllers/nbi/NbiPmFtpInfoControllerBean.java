package com.belvevan.oms1350.wdm.webserver.controllers.nbi;

import com.belvevan.oms1350.wdm.common.model.nbi.NbiIooPmDataReq;

/**
 * The controller picks its implementation by the bean name "NbiPmFtpInfoControllerBean".
 */
public interface NbiPmFtpInfoControllerBean {

    /**
     * Interfaced method to retrieve PM data
     *
     * @param req NbiIooPmDataReq bean
     * @return NbiPmFtpResponseData bean
     * 
     */
	public NbiPmFtpResponseData getPMdata(final NbiIooPmDataReq req);

}
