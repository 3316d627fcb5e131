/*
 * Job-event target; the constructor hands the name and id unchanged to GuiEventTargetObject.
 */
package com.belvevan.oms1350.wdm.appserver.events;

public class JobEventTargetObject extends GuiEventTargetObject {
	
	public JobEventTargetObject(String inClassName, String id) {
		super(inClassName, id);
	}

}
