/*
 * Identity transformer for OLC state subscriptions;
 * OLCStateEventSubscriberPublisher.getSubscribeTransformer returns a new instance of it on each
 * call.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.Transformer;

/**
 * OLCStateSubscriberTransformer class.
 */
public class OLCStateSubscriberTransformer implements Transformer {
         
    @Override
    public Object transform(final Object obj) {
        return obj; // No transform
    }
}
