/*
 * Identity transformer installed by PMJobEventSubscriberPublisher; transform returns the same
 * object it receives, so events are forwarded exactly as delivered.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.Transformer;

/**
 * PMJobEventSubscriberTransformer
 */
public class PMJobEventSubscriberTransformer implements Transformer {

    public PMJobEventSubscriberTransformer() {

    }
    
    public Object transform(final Object f) {
        return f;  // No transform
    }

}
