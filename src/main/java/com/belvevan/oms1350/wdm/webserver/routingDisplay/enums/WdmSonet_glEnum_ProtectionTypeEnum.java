/*
 * Defines protection-type constants on StringEnum, each carrying a string rather than a number;
 * eight constants form a first group, five a second, and PT_GOLD_PLUS stands after them on its
 * own.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.StringEnum;

public  class   WdmSonet_glEnum_ProtectionTypeEnum  extends StringEnum 
{
    /**
     * Passes the string to StringEnum; protected access restricts new protection types to
     * subclasses and this package.
     */
    protected WdmSonet_glEnum_ProtectionTypeEnum( String strValue )
    {
        super( strValue );
    }

    /* Sonet enum values */
    public static final WdmSonet_glEnum_ProtectionTypeEnum	PT_NA	            = new WdmSonet_glEnum_ProtectionTypeEnum("pleaseSelect");
    /**
     * The strings are camel-case words, not the constant names: PT_NA above carries
     * "pleaseSelect", PT_PRE_EMPTIBLE carries "preemptible" and PT_END_TO_END carries
     * "endToEndProtected", so any text compared with these values must use these exact spellings.
     */
    public static final WdmSonet_glEnum_ProtectionTypeEnum	PT_PRE_EMPTIBLE	    = new WdmSonet_glEnum_ProtectionTypeEnum("preemptible");
    public static final WdmSonet_glEnum_ProtectionTypeEnum	PT_UN_PROTECTED	    = new WdmSonet_glEnum_ProtectionTypeEnum("unprotected");
    public static final WdmSonet_glEnum_ProtectionTypeEnum	PT_END_TO_END	    = new WdmSonet_glEnum_ProtectionTypeEnum("endToEndProtected");
    public static final WdmSonet_glEnum_ProtectionTypeEnum	PT_SEGMENT  	    = new WdmSonet_glEnum_ProtectionTypeEnum("segmentProtected");
    public static final WdmSonet_glEnum_ProtectionTypeEnum	PT_1_PLUS_1_MSP_APS	= new WdmSonet_glEnum_ProtectionTypeEnum("msp1Plus1");
    public static final WdmSonet_glEnum_ProtectionTypeEnum	PT_1_BY_1_MSP_APS	= new WdmSonet_glEnum_ProtectionTypeEnum("msp1By1");
    public static final WdmSonet_glEnum_ProtectionTypeEnum	PT_BLSR	            = new WdmSonet_glEnum_ProtectionTypeEnum("blsr");


   
    /* ROADM enum values */
    public static final WdmSonet_glEnum_ProtectionTypeEnum	PT_BRONZE	        = new WdmSonet_glEnum_ProtectionTypeEnum( "bronze" );
    public static final WdmSonet_glEnum_ProtectionTypeEnum	PT_SILVER	        = new WdmSonet_glEnum_ProtectionTypeEnum( "silver" );
    public static final WdmSonet_glEnum_ProtectionTypeEnum	PT_GOLD	            = new WdmSonet_glEnum_ProtectionTypeEnum( "gold" );
    public static final WdmSonet_glEnum_ProtectionTypeEnum	PT_PLATINUM	        = new WdmSonet_glEnum_ProtectionTypeEnum( "platinum" );
    public static final WdmSonet_glEnum_ProtectionTypeEnum	PT_TITANIUM	        = new WdmSonet_glEnum_ProtectionTypeEnum( "titanium" );
    

    /**
     * PT_GOLD_PLUS carries "mBynProtected", not a form of its own name, so text compared with this
     * constant's value must use that spelling.
     */
    public static final WdmSonet_glEnum_ProtectionTypeEnum PT_GOLD_PLUS			= new WdmSonet_glEnum_ProtectionTypeEnum("mBynProtected");

}
