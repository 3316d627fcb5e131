package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.enums.WdmSonet_glEnum_ProtectionGroupTypeEnum;

/**
 * Utility to map enumeration values of ProtectionGroupType to logical strings.
 */
public class WdmSonetProtectionGroupTypeMapper {
    /**
     * Return the appropriate string for a given enumeration instance.
     * 
     * @param grpType
     * @return
     */
    public static String getValueOf(
            WdmSonet_glEnum_ProtectionGroupTypeEnum grpType) {
        // equals is called on the constants, so a null grpType falls through to the empty string
        // instead of throwing.
        if (WdmSonet_glEnum_ProtectionGroupTypeEnum.NA.equals(grpType)) {
            return "na";
        }
        if (WdmSonet_glEnum_ProtectionGroupTypeEnum.MSP_1_PLUS_1
                .equals(grpType)) {
            return "one_plus_one";
        }
        if (WdmSonet_glEnum_ProtectionGroupTypeEnum.MSP_1_BY_1.equals(grpType)) {
            return "one_by_one";
        }
        if (WdmSonet_glEnum_ProtectionGroupTypeEnum.BLSR_2F.equals(grpType)) {
            return "blsr_2f";
        }
        if (WdmSonet_glEnum_ProtectionGroupTypeEnum.BLSR_4F.equals(grpType)) {
            return "blsr_4f";
        }
        if (WdmSonet_glEnum_ProtectionGroupTypeEnum.SNCP.equals(grpType)) {
            return "sncp";
        }
        // Returned for null or for any type not listed above.
        return "";
    }
} // end: class WdmSonetProtectionGroupTypeMapper
