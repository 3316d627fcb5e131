/*
 * Returns each object unchanged, overriding the inherited GUI publisher transformation.
 */
package com.belvevan.oms1350.wdm.appserver.events;

public class ScanEventPublisherTransformer extends GuiEventPublisherTransformer {
    @Override
    public Object transform(Object obj) {
        return obj;
    }
}
