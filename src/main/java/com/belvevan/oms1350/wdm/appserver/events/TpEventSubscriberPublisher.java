/*
 * Subscriber-publisher for TP events. The constructor installs a pass-through subscribe
 * transformer, and handleEvent checks each event against TPEvent_M as the expected class.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.nokia.nfmt.events.model.TPEvent_M;

public class TpEventSubscriberPublisher extends AbstractEventSubscriberPublisher {
    public TpEventSubscriberPublisher() {
        setSubscribeTransformer (new TpEventSubscriberTransformer());
    }
    @Override
    public void handleEvent(String channel, Object transformedObject) {
   	 handleEventForExpectedClass(channel, transformedObject, TPEvent_M.class);
   }
}
