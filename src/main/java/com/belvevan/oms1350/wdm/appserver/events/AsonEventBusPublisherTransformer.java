package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.Transformer;

/**
 * Transformer for ASON events; passes events through unchanged.
 */
class AsonEventBusPublisherTransformer implements Transformer {


	/**
	 * Returns the given object unchanged.
	 */
	@Override
	public Object transform(final Object cometObject) {	
		// No conversion happens here; the object passes through as received.
		return cometObject;
	}

}
