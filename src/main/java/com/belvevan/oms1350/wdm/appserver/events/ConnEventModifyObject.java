/*
 * GUI event preset to type Modify with event type "CET_MODIFY".
 */
package com.belvevan.oms1350.wdm.appserver.events;

public class ConnEventModifyObject extends BaseGuiEventObject {
	
	public ConnEventModifyObject() {
		super();
		this.setType(GUI_ET_MODIFY);
		this.setEventType("CET_MODIFY");
	}
}
