/*
 * Passes every received object through unchanged, so handleEvent sees it exactly as delivered.
 */
package com.belvevan.oms1350.wdm.appserver.events;

import com.belvevan.oms1350.common.interfaces.events.Transformer;

public class HSAEventSubscriberTransformer implements Transformer{

	public Object transform(Object input) {
		return input;
	}

}
