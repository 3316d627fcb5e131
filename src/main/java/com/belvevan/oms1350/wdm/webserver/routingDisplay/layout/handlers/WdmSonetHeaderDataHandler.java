package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.handlers;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.DataHandler;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.DataHandlerStore;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.GraphicsApplet;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModel;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.ListResponse;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.XmlParserHelper;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLApplet;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview.WdmSonetHeaderAttrModelImpl;

/**
 * A singleton that requests the header key/value list of the layout and builds a header model from
 * each returned record.
 */
public class WdmSonetHeaderDataHandler implements DataHandler
{
    public static String[] HEADER_PRIMITIVE_ATTR_IDS = {"key", "value", "valueKey","visible"};

    public static final String HEADER_LIST_ATTR_ID = "header";
    public static final String HEADER_LIST_REG_ID = "glHeaderList";

    private static String _listAttrReq;
    
    /**
     * This must be declared before the static block, because static initialisers run in order and
     * registering a null instance would otherwise occur.
     */
    private static WdmSonetHeaderDataHandler _instance = new WdmSonetHeaderDataHandler();
    
    static
    {
        // The list attribute request is built once and reused for every request.
        _listAttrReq = XmlParserHelper.getListAttrReq(HEADER_LIST_ATTR_ID, 
                                                      HEADER_PRIMITIVE_ATTR_IDS); 
        DataHandlerStore.instance().registerDataHandler(_instance);
    }

    private WdmSonetHeaderDataHandler()
    {
    }

    public static WdmSonetHeaderDataHandler instance()
    {
        return _instance;
    }
    
    /**
     * Builds the snapshot request for the header list of the given applet.
     * @return - the request message to be sent to load data for model/Display
     */
    public String getRequest(GraphicsApplet applet)
    {
        StringBuilder buf = new StringBuilder();
  
        // The cast assumes that the applet is a WdmSonetGLApplet.
        buf.append(WdmSonetGLBaseDataHandler.getRequestHeader((WdmSonetGLApplet)applet, false));    
        buf.append(_listAttrReq);     
        buf.append("</Bd></MRq>");
        
        return buf.toString();
    }    
    
    /**
     * The registration Id under which this data belongs. used to update model with returned data.
     */ 
    public String getRegistrationId()
    {
        return HEADER_LIST_REG_ID;
    }
    
    /**
     * This builds an attribute component model/view from the returned message
     * @param update
     * @return - returns the component model for the appropriate record snapshot/update
     */
    public ComponentModel buildComponentModel(ListResponse.ListUpdate update)
    {  
         // The constructor takes valueKey before value, which is the reverse of the order in
         // HEADER_PRIMITIVE_ATTR_IDS.
         WdmSonetHeaderAttrModelImpl headerAttr = 
                new  WdmSonetHeaderAttrModelImpl( update.getStringAttr("key"),
                                                  update.getStringAttr("valueKey"),
                                                  update.getStringAttr("value"),
                                                  update.getBooleanAttr("visible"));
        boolean debug = false;
        return headerAttr;
    }
    
    /**
     * This builds an attribute component model/view from keyed values
     * @param key
     * @param value
     * @return - returns the component model
     */
    public ComponentModel buildComponentModel2(String key,
                                               String value) {
        WdmSonetHeaderAttrModelImpl headerAttr = null;
        // A header built this way is always visible, and the value serves as both its value key
        // and its displayed value.
        headerAttr = new  WdmSonetHeaderAttrModelImpl( key,
                                                       value, 
                                                       value,
                                                       true); 
        return headerAttr;
    }
}
