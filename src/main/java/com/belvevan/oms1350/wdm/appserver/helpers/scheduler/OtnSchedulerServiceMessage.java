package com.belvevan.oms1350.wdm.appserver.helpers.scheduler;

import com.belvevan.oms1350.common.message.OtnChannelListMessage;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;

import java.util.HashMap;

/**
 * Static helper holder; the public no-argument constructor is kept so the class can still be
 * instantiated, though schedule needs no instance.
 */
public class OtnSchedulerServiceMessage {

    public OtnSchedulerServiceMessage() {

    }

    /**
     * Builds a message envelope carrying the operation's request, labelled with
     * the operation, and the given object map.
     * 
     * @param operation the operation
     * @param object the object map added to the envelope
     * @return OtnChannelListMessage envelope
     */
    public static OtnChannelListMessage schedule(final WdmOperation operation, HashMap<String, String> object) {
        OtnChannelListMessage envelope = new OtnChannelListMessage();
        // The request goes in first and the object map last, so readers of the envelope see them
        // in that order; operation must be non-null or this line throws.
        envelope.add(operation.getRequest());
        envelope.setUserLabel(operation.toString());
        envelope.add(object);
        return envelope;
    }

}
