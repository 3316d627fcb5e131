/*
 * Holds a layout type and an array of links as the root component model of a layout. Its key
 * string is always "0" and its lookup type is a fixed constant, so every instance looks up the
 * same way; which layout types count as carrying network-connection links is decided here.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_LayoutTypeEnum;
import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModelImpl;

public class WdmSonetLinkRootModel extends ComponentModelImpl
{
    /**
     * Only ever initialised to 0, with no setter, so getKeyString returns "0" for every instance.
     */
    private int _key = 0;
    private WdmSonet_glEnum_LayoutTypeEnum _layoutType;
    private WdmSonetGLLink []_links;
    public static final String LOOKUP_TYPE = "LinkRootModel";

    //-----------------------------------
    // Constructor
    //-----------------------------------
    public WdmSonetLinkRootModel(WdmSonet_glEnum_LayoutTypeEnum layoutType)
    {
        _layoutType = layoutType;
    }

    public WdmSonet_glEnum_LayoutTypeEnum getLayoutType()
    {
        return _layoutType;
    }

    public WdmSonetGLLink [] getLinks()
    {
        return _links;
    }

    /**
     * Stores the caller's array as given, so getLinks hands back that same reference and later
     * changes to it are seen by both sides.
     */
    public void setLinks(WdmSonetGLLink [] links)
    {
        _links = links;
    }
    //-----------------------------------
    // Implements Interface ComponentModel
    //-----------------------------------

    public String getKeyString()
    {
        return String.valueOf(_key);
    }


    /**
     * Returns true only for the four listed layout types; any other value, including a null layout
     * type, falls through to false.
     */
    public boolean areLinksNCCs()
    {
        if((_layoutType == WdmSonet_glEnum_LayoutTypeEnum.GL_NETWORK_CONNECTION) ||
           (_layoutType == WdmSonet_glEnum_LayoutTypeEnum.GL_ORDER) ||
           (_layoutType == WdmSonet_glEnum_LayoutTypeEnum.GL_NETWORK_CONNECTION_GROUP) ||
           (_layoutType == WdmSonet_glEnum_LayoutTypeEnum.GL_MIXEDPLANE)
           )
            return true;

        return false;
    }

    public String getLookupType()
    {
        return LOOKUP_TYPE;
    }

}
