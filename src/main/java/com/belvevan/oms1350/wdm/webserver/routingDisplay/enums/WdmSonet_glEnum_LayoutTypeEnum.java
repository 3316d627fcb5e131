package com.belvevan.oms1350.wdm.webserver.routingDisplay.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.StringEnum;

/**
 * String-backed layout type; each constant holds its own field name as its string value, so
 * renaming a field does not change the string it carries.
 */
public  class   WdmSonet_glEnum_LayoutTypeEnum  extends StringEnum 
{

    /**
     * Protected, so a new layout needs a new constant here or in a subclass, not an ad hoc
     * instance made by a caller.
     */
    protected WdmSonet_glEnum_LayoutTypeEnum( String strValue )
    {
        super( strValue );
    }

    // No application has provided any value yet.
    public static final WdmSonet_glEnum_LayoutTypeEnum GL_NA         = new WdmSonet_glEnum_LayoutTypeEnum( "GL_NA" );
    // Used for a Network Connection.
    public static final WdmSonet_glEnum_LayoutTypeEnum GL_NETWORK_CONNECTION   = new WdmSonet_glEnum_LayoutTypeEnum( "GL_NETWORK_CONNECTION" );
    // Used for a Network Connection group.
    public static final WdmSonet_glEnum_LayoutTypeEnum GL_NETWORK_CONNECTION_GROUP   = new WdmSonet_glEnum_LayoutTypeEnum( "GL_NETWORK_CONNECTION_GROUP" );
    // used by the Network Connection Order table.
    public static final WdmSonet_glEnum_LayoutTypeEnum GL_ORDER    = new WdmSonet_glEnum_LayoutTypeEnum( "GL_ORDER" );
    // used by the Cross Connection tab.
    public static final WdmSonet_glEnum_LayoutTypeEnum GL_CROSSCONNECT             = new WdmSonet_glEnum_LayoutTypeEnum( "GL_CROSSCONNECT" );
    // used by the Mixed Plane tab.
    public static final WdmSonet_glEnum_LayoutTypeEnum GL_MIXEDPLANE             = new WdmSonet_glEnum_LayoutTypeEnum( "GL_MIXEDPLANE" );
    // used by the ENNI tab.
    public static final WdmSonet_glEnum_LayoutTypeEnum GL_ENNI = new WdmSonet_glEnum_LayoutTypeEnum( "GL_ENNI" );
 // used by the Next Order tab.
    public static final WdmSonet_glEnum_LayoutTypeEnum GL_NEXT_ORDER = new WdmSonet_glEnum_LayoutTypeEnum( "GL_NEXT_ORDER" );
// used by the Prev Order tab.
    public static final WdmSonet_glEnum_LayoutTypeEnum GL_PREV_ORDER = new WdmSonet_glEnum_LayoutTypeEnum( "GL_PREV_ORDER" );


}
