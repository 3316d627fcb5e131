/*
 * Passes each subscribed PSE event through unchanged, returning the very object received.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.Transformer;

public class PseEventSubscriberTransformer implements Transformer {
    @Override
    public Object transform(Object f) {
        return f;
    }

}
