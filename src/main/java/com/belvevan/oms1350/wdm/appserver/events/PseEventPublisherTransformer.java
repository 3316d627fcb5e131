/*
 * Publish-side transformer whose transform hands the object to the inherited doNotTransform and
 * returns that method's result.
 */
package com.belvevan.oms1350.wdm.appserver.events;

/**
 * PseEventPublisherTransformer class
 */
public class PseEventPublisherTransformer extends GuiEventPublisherTransformer {

	/* (non-Javadoc)
	 * @see com.belvevan.oms1350.wdm.appserver.events.GuiEventPublisherTransformer#transform(java.lang.Object)
	 */
	@Override
	public Object transform(Object obj) {
		return doNotTransform(obj);
	}

}
