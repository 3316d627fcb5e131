/*
 * Singleton handler for the protection group list. It reuses the base class's model building and
 * supplies only the request for the "protectionGroupList" list and the registration id glPGList.
 * Class initialization creates the instance and registers it with DataHandlerStore.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.handlers;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.DataHandlerStore;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsApplet;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.XmlParserHelper;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLApplet;

public class WdmSonetPGDataHandler extends WdmSonetPGBaseDataHandler {

    public static final String PG_LIST_ATTR_ID = "protectionGroupList";
    public static final String PG_LIST_REG_ID = "glPGList";
    
    private static String _listAttrReq;
    /**
     * Created before the static block runs, so the block registers a handler that is already
     * constructed.
     */
    private static WdmSonetPGDataHandler _instance = 
        new WdmSonetPGDataHandler();
    static {
        _listAttrReq = XmlParserHelper.getListAttrReq(PG_LIST_ATTR_ID, WdmSonetPGBaseDataHandler.PG_PRIMITIVE_ATTR_IDS);
        DataHandlerStore.instance().registerDataHandler(_instance);
    }

    /** Construction. */
    private WdmSonetPGDataHandler() {
    	super();
    }
    
    /** @return the singleton instance */
    public static WdmSonetPGDataHandler instance() {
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
        return PG_LIST_REG_ID;
    }
}
