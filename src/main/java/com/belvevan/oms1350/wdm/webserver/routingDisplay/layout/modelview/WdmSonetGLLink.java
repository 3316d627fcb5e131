/*
 * Read-only view of a link: the keys and objects of its A and Z ports, and its index.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;

public interface WdmSonetGLLink extends ComponentModel
{

	 abstract int getAPortKey();

	 abstract WdmSonetPortModel getAPort();

	 abstract int getZPortKey();

	 abstract WdmSonetPortModel getZPort();

	 abstract int getIndex();
}
