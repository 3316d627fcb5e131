/*
 * Subscribes to SNC events through a pass-through transformer. Each event goes to the inherited
 * handleEventForExpectedClass, with SNCEvent_M named as the expected payload class.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.model.deser.sncEventChan.SNCEvent_M;

public class SncEventSubscriberPublisher extends AbstractEventSubscriberPublisher {

    public SncEventSubscriberPublisher() {
        setSubscribeTransformer(new SncEventSubscriberTransformer());
    }

    @Override
    public void handleEvent(String channel, Object transformedObject) {
        handleEventForExpectedClass(channel, transformedObject, SNCEvent_M.class);
    }
}
