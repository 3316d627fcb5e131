package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;

/**
 * 
 * class TCMServices.
 * 
 * 
 */
public interface TCMServices
{

    /**
     * Operation names for the TCM services; each value is a distinct string used to pick an
     * operation.
     */
    public static final String TCM_CREATE_INFO = "TCMCreateInfo";

    public static final String TCM_DELETE = "RemoveTCM";

    public static final String TCM_MODIFY = "TCMModify";
    
    public static final String TCM_CREATE_SUBMIT = "TCMCreateSubmit";

    public static final String TCM_SHOW_TP_FROM_DB = "TCMShowTPFromDB";

    public static final String TCM_SHOW_TP_FROM_NE = "TCMShowTPFromNE";

    /**
     * to create TCMinfo <code>createTCMinfo</code>.
     * 
     * @param r
     *            WdmRequest object.
     * @param filter
     *            TCMFilterParams object.
     * @return WdmResponse.
     */
    WdmResponse createTCMInfo( WdmRequest r, TCMFilterParams filter );

    /**
     * to delete TCMTp <code>deletTCMTp</code>.
     * 
     * @param r
     *            WdmRequest object.
     * @param filter
     *            TCMFilterParams object.
     * @return WdmResponse.
     */
    WdmResponse deleteTCMTP( WdmRequest r, TCMFilterParams filter );
    
    /**
     * Takes the same request and filter pair as the other operations in this interface, with a
     * separate submit step.
     */
    WdmResponse createTCMSubmit( WdmRequest r, TCMFilterParams filter );

    /**
     * to show TCMTp <code>showTCMTp</code>.
     * 
     * @param r
     *            WdmRequest object.
     * @param filter
     *            TCMFilterParams object.
     * @return WdmResponse.
     */
    WdmResponse showTCMTP( WdmRequest r, TCMFilterParams filter );

    /**
     * to createTCMInfo<code>create TCMInfo</code>.
     * 
     * @param r
     *            WdmRequest object.
     * @param filter
     *            TCMFilterParams object.
     * @param req
     *            TCMCreateInfoRequest object.
     * @return WdmResponse.
     */
    WdmResponse createTCMInfo( WdmRequest r, TCMFilterParams filter, TCMCreateInfoRequest req );

}
