/*
 * Publisher transformer for TP events that hands every object to the inherited doNotTransform.
 */
package com.belvevan.oms1350.wdm.appserver.events;

public class TpEventPublisherTransformer extends GuiEventPublisherTransformer {
    @Override
    public Object transform(Object obj) {

        return doNotTransform(obj);
    }
}
