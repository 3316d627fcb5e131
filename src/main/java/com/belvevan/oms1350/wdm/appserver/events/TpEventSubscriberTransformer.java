/*
 * Subscribe-side transformer that returns the very object it receives, without converting it.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.Transformer;

public class TpEventSubscriberTransformer implements Transformer {
    @Override
    public Object transform(Object f) {
        //no need to transform
        return f;
    }
}
