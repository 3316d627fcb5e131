package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.Transformer;

/**
 * Transformer for alarm events; passes events through unchanged.
 */
public class AlarmEventSubscriberTransformer implements Transformer {

	/**
	 * Returns the given object unchanged.
	 */
	@Override
	public Object transform(Object cometObject) {
		// No conversion happens here; handleEvent receives the original object.
		return cometObject;
	}
}
