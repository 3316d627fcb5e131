/*
 * Passes each subscribed scan event through unchanged, returning the same object received.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.Transformer;

public class ScanEventSubscriberTransformer implements Transformer {
    @Override
    public Object transform(Object f) {
        return f;
    }

}
