/*
 * Identity transformer: transform returns each incoming object unchanged, so subscribed events
 * pass straight through.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.Transformer;

public class JobEventSubscriberTransformer implements Transformer {

	@Override
	public Object transform(Object f) {
		 return f;
	}

}
