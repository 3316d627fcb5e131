/*
 * Passes outgoing objects through unchanged by calling the inherited doNotTransform instead of the
 * GUI transformation.
 */
package com.belvevan.oms1350.wdm.appserver.events;

public class CommsEventPublisherTransformer extends GuiEventPublisherTransformer {
	
	@Override
	public Object transform(Object obj) {
		
		return this.doNotTransform( obj );
	}
};
