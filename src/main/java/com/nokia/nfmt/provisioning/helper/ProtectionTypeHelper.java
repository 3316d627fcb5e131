package com.nokia.nfmt.provisioning.helper;

import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Decides whether a connection's signal is OCH or OMS protected by looking at the packs of the
 * far-end TPs of the network connections on its A1 TP.
 */
@Component
public class ProtectionTypeHelper {
  
  /**
   * The Constant LOGGER.
   */
  private static final Logger LOGGER = LoggerFactory.getLogger(ProtectionTypeHelper.class);
    
  /**
   * The Constant ENH_PROT_TYPE_OCH_PROTECTION.
   */
  private static final String ENH_PROT_TYPE_OCH_PROTECTION = "OCHProtection";
  
  /**
   * The Constant ENH_PROT_TYPE_OMS_PROTECTION.
   */
  private static final String ENH_PROT_TYPE_OMS_PROTECTION = "OMSProtection";
  
  @Autowired
  @Qualifier("ccsWrapper")
  private CcsWrapper ccsWrapper;
  
  @Autowired
  private GenericOtnNcUtil otnNcUtil;
  
  @Autowired
  @Qualifier("genericOtnTpUtil")
  private GenericOtnTpUtil genericOtnTpUtil;
 
  
  /**
   * 
   * calculateEnhancedProtectionType().
   *
   * @param conn connection to provision
   * @return String Type of Protection
   */
  public String calculateEnhancedProtectionType(Provisionable conn) {
    LOGGER.debug("calculateEnhancedProtectionType entered");
    // OMS protection is the default when TP A1 is null or its tpId is not positive; no lookup is
    // done then.
    String retVal = ENH_PROT_TYPE_OMS_PROTECTION;
    TPData tpA1 = conn.getTP_A1();
    if (tpA1 != null && tpA1.tpId > 0) {
      // Network connections are looked up by the id chosen in getPtpId, not always by tpId.
      long ptpId = getPtpId(tpA1);
      List<OtnNetworkconnection> netConnList = otnNcUtil.getOtnNcByTpId(ptpId);
      retVal = getProtectionType(ptpId, netConnList);
    }
    LOGGER.debug("calculateEnhancedProtectionType return {}", retVal);
    return retVal;
  }

  /**
   * This method will check whether Protection is OCH or OMS Protection
   * 
   * @param ptpId the TP whose other end TPs are checked
   * @param netConnList network connections of the TP
   * @return the enhanced protection type
   */
  protected String getProtectionType(long ptpId, List<OtnNetworkconnection> netConnList) {
    String retVal = ENH_PROT_TYPE_OMS_PROTECTION;
    try{
      // The break below leaves only the inner loop. The outer loop keeps scanning, but retVal is
      // never set back to OMS, so one OCH match decides the result.
      for (OtnNetworkconnection netConn : netConnList) {
        List<Long> endTpIds = otnNcUtil.getAllEndTpIdsByNc(netConn);        
        for (long tpId : endTpIds) {
          // Skip the connection end that is the TP itself; only the other ends are checked.
          if (tpId != ptpId) {
            boolean isPackSupportOPS = ccsWrapper.supportOpticalProtectionSwitch(genericOtnTpUtil.getOtnTpByTpId(tpId));
            String packName = genericOtnTpUtil.getPackName(tpId); 
            // If the other end TP is on an OPSFLEX or OPSA pack
            // OR
            // the end TP's pack supports optical protection switching,
            // indicate that the signal is OCH Protected.
            if(packName.equalsIgnoreCase("OPSFLEX") ||
                packName.equalsIgnoreCase("OPSA") ||
                isPackSupportOPS){
              retVal = ENH_PROT_TYPE_OCH_PROTECTION;
              break;
            }
          }
        }
      }
    } catch (Exception e) {
      // Any failure is logged and swallowed. The method returns whatever was found before the
      // failure: OCH if a match was already seen, otherwise OMS.
      LOGGER.error("Exception happened: ", e);
    }
    return retVal;
  }
  
  private long getPtpId(TPData tpA1) {
    // For a TP of type 1 its ptpId is used; every other type uses its own tpId.
    return (tpA1.getTpType() == 1) ? tpA1.getPtpId() : tpA1.getTpId();
  }
  
  @Transactional(readOnly = true, value = "otnAsonTransactionManager")
  public boolean isOchProtected(Provisionable conn) {
    boolean isOchProtected = false;
    // Only PT_PLATINUM trails are checked; every other connection reports false without any
    // lookup.
    if(conn.isTrail() && conn.getProtectiontype() == Wdm_ProtectionType.PT_PLATINUM){
      String enhancedProtectionType = calculateEnhancedProtectionType(conn);
      isOchProtected = enhancedProtectionType.equals(ENH_PROT_TYPE_OCH_PROTECTION);
    }
    return isOchProtected;
  }
  
  
  
}
