package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.Transformer;

public class CommsEventSubscriberTransformer implements Transformer {

	/**
	 * Simply return the object as it is. This object will be processed in handleEvent()
	 * in a concrete class.
	 */
	@Override
	public Object transform(Object f)  {
		// No conversion happens here; type checking happens in handleEvent.
		return f;
	}
}
