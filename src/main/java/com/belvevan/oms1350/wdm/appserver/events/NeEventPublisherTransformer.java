/*
 * A GUI publisher transformer whose transform hands every object to the inherited doNotTransform.
 */
package com.belvevan.oms1350.wdm.appserver.events;

public class NeEventPublisherTransformer extends GuiEventPublisherTransformer {

	
	@Override
	public Object transform(Object obj) {
		return doNotTransform(obj);
	}

}
