/*
 * Extends the link contract with accessors for US and RS segment models and for LCCs returned in
 * path order.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

public interface WdmSonetNCCModel extends WdmSonetGLLink
{
    public static final String LOOKUP_TYPE =
    "com.belvevan.oms1350.gui.wdmSonet.adaptor.gl.layout.modelview.WdmSonetGLNCCModel";

    public WdmSonetUSModel[] getUSModels();
    public WdmSonetRSModel[] getRSModels();
    public WdmSonetLCCModel[] getOrderedLCCs();
}
