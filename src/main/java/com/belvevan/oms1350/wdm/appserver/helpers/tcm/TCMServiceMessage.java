package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;

/**
 * 
 * class TCMServiceMessage.
 * 
 * 
 */
public class TCMServiceMessage
{

    /**
     * tcmRequest <code>tcmRequest</code>.
     * 
     * @param request
     *            WdmRequest object.
     * @param filter
     *            TCMFilterParams object.
     * @return OtnChannelListMessage.
     */
    public static OtnChannelListMessage tcmRequest( WdmRequest request, TCMFilterParams filter )
    {
        // Request first, then filter; receivers that read the list by position depend on this
        // order.
        OtnChannelListMessage msg = new OtnChannelListMessage();
        msg.add( request );
        msg.add( filter );
        // The user label is copied from the request so the outgoing message carries the same
        // label.
        msg.setUserLabel( request.getUserLabel() );
        
        return msg;
    }

    /**
     * tcmRequest <code>tcmRequest</code>.
     * 
     * @param request
     *            WdmRequest object.
     * @param req
     *            TCMCreateInfoRequest object.
     * @param filter
     *            TCMFilterParams object.
     * @return OtnChannelListMessage.
     */
    public static OtnChannelListMessage tcmRequest( WdmRequest request, TCMCreateInfoRequest req,
            TCMFilterParams filter )
    {
        // Same order as the two-argument form, with the create-info request appended third.
        OtnChannelListMessage msg = new OtnChannelListMessage();
        msg.add( request );
        msg.add( filter );
        msg.add( req );
        msg.setUserLabel( request.getUserLabel() );

        return msg;
    }
}
