/*
 * Publishes SNC events by delegating to the inherited doNotTransform.
 */
package com.belvevan.oms1350.wdm.appserver.events;

public class SncEventPublisherTransformer extends GuiEventPublisherTransformer {

    @Override
    public Object transform(Object obj) {
        return doNotTransform(obj);
    }
}
