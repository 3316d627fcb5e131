/*
 * Singleton handler that requests the switchDataPGList list with the same protection group
 * attributes as WdmSonetPGDataHandler, registered under switchInfoId. Both lists are therefore
 * turned into models by the shared base class code. Class initialization creates the instance and
 * registers it with DataHandlerStore.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.handlers;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.DataHandlerStore;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsApplet;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.XmlParserHelper;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLApplet;

public class WdmSonetPGSwitchInfoDataHandler  extends WdmSonetPGBaseDataHandler {

    public static final String PG_SWITCH_INFO_LIST_ATTR_ID = "switchDataPGList";
    public static final String PG_SWITCH_INFO_LIST_REG_ID = "switchInfoId";
    
    private static String _listAttrReq;
    private static WdmSonetPGSwitchInfoDataHandler _instance = new WdmSonetPGSwitchInfoDataHandler();
    static {
        // Only the list name differs from the protection group request, so any change to
        // PG_PRIMITIVE_ATTR_IDS changes both requests.
        _listAttrReq = XmlParserHelper.getListAttrReq(PG_SWITCH_INFO_LIST_ATTR_ID, WdmSonetPGBaseDataHandler.PG_PRIMITIVE_ATTR_IDS);
        DataHandlerStore.instance().registerDataHandler(_instance);
    }

    /** Construction. */
    private WdmSonetPGSwitchInfoDataHandler() {
    	super();
    }
    
    /** @return the singleton instance */
    public static WdmSonetPGSwitchInfoDataHandler instance() {
        return _instance;
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public String getRequest(GraphicsApplet applet) {
        StringBuilder buf = new StringBuilder();
        // The applet must be a WdmSonetGLApplet or this cast throws ClassCastException.
        buf.append(WdmSonetGLBaseDataHandler.getRequestHeader((WdmSonetGLApplet)applet, false));
        buf.append(_listAttrReq);
        buf.append("</Bd></MRq>");
        return buf.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
	public String getRegistrationId() {
        return PG_SWITCH_INFO_LIST_REG_ID;
    }
}
