/*
 * Builds channel list messages that carry a WDM request together with its filter objects, each
 * labelled with the request's text form. The three builders differ only in what follows the
 * request: a TP filter, a time-slot request, or connection filter parameters plus a Wlt2Data
 * object.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.inventory.tp;

import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.common.message.OtnChannelMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TPBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.browsers.tp.TSBrowserRequest;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.ConnFilterParams;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.wlt.Wlt2Data;

public class TPInventoryServiceMessage {

    public static OtnChannelListMessage getAllEligibleConnectionEndTPs(WdmRequest req, TPBrowserRequest logicalport) {

        OtnChannelListMessage om = new OtnChannelListMessage();
        om.add(req);
        om.add(logicalport);
        // The label comes from the request, not from the filter, so messages for different filters
        // on the same request share a label.
        om.setUserLabel(req.toString());

        return om;
    }

    public static OtnChannelListMessage getAllTimeSlots(WdmRequest req, TSBrowserRequest connectionEnd) {

        OtnChannelListMessage om = new OtnChannelListMessage();
        om.add(req);
        om.add(connectionEnd);
        om.setUserLabel(req.toString());

        return om;
    }
    /**
     * The list message is returned typed as OtnChannelMessage, so callers see only that type's
     * methods.
     */
    public static OtnChannelMessage getPortLossData(WdmRequest req, ConnFilterParams filter, Wlt2Data wlt2Data) {

        OtnChannelListMessage om = new OtnChannelListMessage();
        om.add(req);
        om.add(filter);
        om.add(wlt2Data);

        om.setUserLabel(req.toString());

        return om;

    }


}
