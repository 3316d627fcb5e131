/*
 * Lists six protection-group types as IntEnum constants with codes 0 through 5, NA first and SNCP
 * last.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.enums;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.utilities.IntEnum;

public  class   WdmSonet_glEnum_ProtectionGroupTypeEnum  extends IntEnum 
{
    /**
     * Forwards the code to IntEnum; protected access keeps other packages from creating additional
     * group types.
     */
    protected WdmSonet_glEnum_ProtectionGroupTypeEnum( int intValue )
    {
        super( intValue );
    }

    public static final WdmSonet_glEnum_ProtectionGroupTypeEnum     NA              = new WdmSonet_glEnum_ProtectionGroupTypeEnum( 0 );
    /**
     * MSP_1_PLUS_1 and MSP_1_BY_1 are distinct constants coded 1 and 2; likewise BLSR_2F and
     * BLSR_4F take 3 and 4.
     */
    public static final WdmSonet_glEnum_ProtectionGroupTypeEnum     MSP_1_PLUS_1    = new WdmSonet_glEnum_ProtectionGroupTypeEnum( 1 );
    public static final WdmSonet_glEnum_ProtectionGroupTypeEnum     MSP_1_BY_1      = new WdmSonet_glEnum_ProtectionGroupTypeEnum( 2 );
    public static final WdmSonet_glEnum_ProtectionGroupTypeEnum     BLSR_2F         = new WdmSonet_glEnum_ProtectionGroupTypeEnum( 3 );
    public static final WdmSonet_glEnum_ProtectionGroupTypeEnum     BLSR_4F         = new WdmSonet_glEnum_ProtectionGroupTypeEnum( 4 );
    public static final WdmSonet_glEnum_ProtectionGroupTypeEnum     SNCP            = new WdmSonet_glEnum_ProtectionGroupTypeEnum( 5 );
}
