/*
 * Bundles a WdmRequest and its WLTrackerFilterParams into one OtnChannelListMessage for a power
 * measurement call, labelled with the request's user label.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.wlt;

import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.WLTrackerFilterParams;

public class WLTrackerServiceMessage {

	public static OtnChannelListMessage powerMeasurerment(WdmRequest wlrequest,
			WLTrackerFilterParams filterparam)
    {
		 OtnChannelListMessage message = new OtnChannelListMessage();
        
	 	    message.add(wlrequest);
            message.add(filterparam);
            // A null wlrequest fails with a NullPointerException here at the latest.
            message.setUserLabel(wlrequest.getUserLabel());
            return message;
    }
}
