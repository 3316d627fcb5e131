/*
 * Subscribe-side transformer that returns each incoming event unchanged.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.Transformer;

public class ConnEventSubscriberTransformer implements Transformer {
    @Override
  public Object transform(Object connEvent) {
    return connEvent;
  }
}
