/*
 * Subscribe-side transformer whose transform returns the same object it receives, so events reach
 * the subscriber publisher exactly as delivered.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.Transformer;

/**
 * NeEventSubscriberTransformer class.
 */
public class NeEventSubscriberTransformer implements Transformer {

    public NeEventSubscriberTransformer() {

    }
    
    public Object transform(final Object f) {
        return f;  // No transform
    }

}
