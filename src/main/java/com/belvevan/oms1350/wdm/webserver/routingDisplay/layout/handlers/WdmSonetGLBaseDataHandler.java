/*
 * Builds the opening of an XML request message: an MRq/Bd wrapper typed dynamic or snapshot,
 * followed by an element id for the graphical layout model. The id is keyed by the applet's layout
 * type, keys, page id and refresh flag. Callers append their body and the closing tags, as the
 * header data handler does.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.handlers;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.utilities.XmlParserHelper;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.WdmSonetGLApplet;

public class WdmSonetGLBaseDataHandler {

    public  final static String MODEL_ELEMENT_TYPE_NAME = "GLMetaModel:GraphicalLayout";
    /**
     * Each id names the value at the same index in keyAttrValues, so the two arrays must keep the
     * same order and length.
     */
    public  static String[] keyAttrIds    = {"glType", "glPrimaryKey", "glSecondaryKey","pageId","forceDataRefresh"};
    
    public static String getRequestHeader(WdmSonetGLApplet glApplet, boolean isDynamic)
    {
        StringBuilder buf = new StringBuilder();
        String[] keyAttrValues = {
                glApplet.getLayoutType(),
                glApplet.getPrimaryKey(),
                glApplet.getSecondaryKey(),
                glApplet.getPageId(),
                Boolean.toString(glApplet.getIsForceDataRefresh())}; 
               
        if (isDynamic) {
            buf.append("<MRq><Bd type=\"dynamic\">");
        } else {
            buf.append("<MRq><Bd type=\"snapshot\">");
        }
        buf.append(XmlParserHelper.buildElementId(MODEL_ELEMENT_TYPE_NAME, keyAttrIds, keyAttrValues));
        return buf.toString();
    }
    
    
}
