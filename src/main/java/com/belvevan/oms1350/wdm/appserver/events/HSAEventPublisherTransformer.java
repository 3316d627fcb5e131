/*
 * Passes every object through unchanged via the base class's doNotTransform.
 */
package com.belvevan.oms1350.wdm.appserver.events;

public class HSAEventPublisherTransformer extends GuiEventPublisherTransformer {
	public Object transform(Object obj){
		return doNotTransform(obj);
	}

}
