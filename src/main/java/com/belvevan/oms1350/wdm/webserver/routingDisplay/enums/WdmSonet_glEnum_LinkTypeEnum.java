/*
 * Defines fifteen link-type constants over IntEnum, coded consecutively from 0 for NCC to 14 for
 * IMUX, so each code in that range belongs to exactly one constant.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;

public  class   WdmSonet_glEnum_LinkTypeEnum  extends IntEnum 
{
    /**
     * Forwards the code to IntEnum; the protected constructor keeps other packages from adding
     * link types.
     */
    protected WdmSonet_glEnum_LinkTypeEnum( int intValue )
    {
        super( intValue );
    }

    /**
     * Codes follow declaration order with no gaps, so the next free code is 15.
     */
    public static final WdmSonet_glEnum_LinkTypeEnum  NCC       = new WdmSonet_glEnum_LinkTypeEnum( 0 );
    public static final WdmSonet_glEnum_LinkTypeEnum  LCC       = new WdmSonet_glEnum_LinkTypeEnum( 1 );
    public static final WdmSonet_glEnum_LinkTypeEnum  SNCC      = new WdmSonet_glEnum_LinkTypeEnum( 2 );
    public static final WdmSonet_glEnum_LinkTypeEnum  RS        = new WdmSonet_glEnum_LinkTypeEnum( 3 );
    public static final WdmSonet_glEnum_LinkTypeEnum  US        = new WdmSonet_glEnum_LinkTypeEnum( 4 );
    public static final WdmSonet_glEnum_LinkTypeEnum  ONNRS     = new WdmSonet_glEnum_LinkTypeEnum( 5 );
    public static final WdmSonet_glEnum_LinkTypeEnum  ONNUS     = new WdmSonet_glEnum_LinkTypeEnum( 6 );
    public static final WdmSonet_glEnum_LinkTypeEnum  MUX       = new WdmSonet_glEnum_LinkTypeEnum( 7 );
    public static final WdmSonet_glEnum_LinkTypeEnum  CXC       = new WdmSonet_glEnum_LinkTypeEnum( 8 );
    public static final WdmSonet_glEnum_LinkTypeEnum  ACC       = new WdmSonet_glEnum_LinkTypeEnum( 9 );
    public static final WdmSonet_glEnum_LinkTypeEnum  ASONTCC   = new WdmSonet_glEnum_LinkTypeEnum( 10 );
    /**
     * ASONTCCRTE takes 11, directly after ASONTCC at 10; the names share a prefix but the two are
     * separate constants with separate codes.
     */
    public static final WdmSonet_glEnum_LinkTypeEnum  ASONTCCRTE= new WdmSonet_glEnum_LinkTypeEnum( 11 );
    public static final WdmSonet_glEnum_LinkTypeEnum  SCC       = new WdmSonet_glEnum_LinkTypeEnum( 12 );
    /**
     * INTERNAL_LCC, coded 13, is a separate constant from LCC, coded 1, despite the shared ending.
     */
    public static final WdmSonet_glEnum_LinkTypeEnum  INTERNAL_LCC  = new WdmSonet_glEnum_LinkTypeEnum( 13 );
    public static final WdmSonet_glEnum_LinkTypeEnum  IMUX      = new WdmSonet_glEnum_LinkTypeEnum( 14 );

}
