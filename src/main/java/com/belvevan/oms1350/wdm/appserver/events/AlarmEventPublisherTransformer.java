package com.belvevan.oms1350.wdm.appserver.events;

/**
 * A Transformer that returns the object unchanged.
 */
public class AlarmEventPublisherTransformer extends GuiEventPublisherTransformer {

	/**
	 * Returns the same instance, so publishing alarms applies no transformation.
	 */
	@Override
	public Object transform(Object obj) 
	{
		return obj;
	}





}
