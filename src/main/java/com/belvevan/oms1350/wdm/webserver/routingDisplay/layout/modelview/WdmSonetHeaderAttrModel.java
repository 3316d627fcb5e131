/*
 * Marks header attribute components on the routing display and carries the lookup type string that
 * identifies them.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;

public interface WdmSonetHeaderAttrModel extends ComponentModel {

  public final static String LOOKUP_TYPE 
        = " com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetHeaderAttrModel";
}
