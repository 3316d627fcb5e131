/*
 * Delete-type GUI event; its toString shows only the type and target, leaving out attributes and
 * additional info.
 */
package com.belvevan.oms1350.wdm.appserver.events;

public class ConnEventDeleteObject extends BaseGuiEventObject {

	public ConnEventDeleteObject() {
		super();
		this.setType(GUI_ET_DELETE);
	}
	
    @Override
    public String toString() {
    	return "ConnEventDeleteObject [type=" + type + ", targetObj=" + targetObj + "]";
    }
}
