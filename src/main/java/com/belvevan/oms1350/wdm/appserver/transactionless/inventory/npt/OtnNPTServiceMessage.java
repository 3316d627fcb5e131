/*
 * Packs a WDM operation's request and a map of version strings into one channel list message,
 * labelled with the operation's text form, and returns it to the caller.
 */
package com.belvevan.oms1350.wdm.appserver.transactionless.inventory.npt;

import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;

import java.util.HashMap;

public class OtnNPTServiceMessage {
	
    //===========================================================
    public static OtnChannelListMessage getProjects(WdmOperation op, HashMap<String,String> allVersions) {

        OtnChannelListMessage om = new OtnChannelListMessage();
        om.add(op.getRequest());
        om.setUserLabel(op.toString());
        // The version map is added after the request, so the message holds the request first and
        // the versions second.
        om.add(allVersions);

        return om;
    }
    

}
