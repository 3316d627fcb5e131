/*
 * GUI event whose type is preset to Create and whose event type is empty.
 */
package com.belvevan.oms1350.wdm.appserver.events;

public class ConnEventCreateObject extends BaseGuiEventObject {

	public ConnEventCreateObject() {
		super();
		this.setType(GUI_ET_CREATE);
		this.setEventType("");
	}

}
