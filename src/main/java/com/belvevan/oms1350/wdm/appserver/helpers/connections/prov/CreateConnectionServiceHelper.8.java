package com.belvevan.oms1350.wdm.appserver.helpers.connections.prov;

import com.belvevan.oms1350.common.message.OtnI18nMessage;
import com.belvevan.oms1350.common.util.CardCapabilityGuiServices;
import com.belvevan.oms1350.common.util.SystemParametersUtil;
import com.belvevan.oms1350.wdm.appserver.corba.WdmCorbaBeanPropertiesImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.CardCapabilityGuiServicesFactoryImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPRequestHolder;
import com.belvevan.oms1350.wdm.appserver.transactionless.connections.prov.ProvisionableRsp;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmResponse;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.oms1350.common.OtnTpUtil;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnTp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/*
 * This file is an excerpt of the class CreateConnectionServiceHelper. It holds the
 * connection-protection checks, enhanced protection type calculation, end point
 * handling for reservation services, and the reservation support lookup.
 *
 * Members from other parts of the class that this excerpt uses:
 *   protected UnitTestingProperties getUnitTestingProperties()
 */
public class CreateConnectionServiceHelper extends WdmCorbaBeanPropertiesImpl {
    static final Logger DEFAULT_LOG = LoggerFactory.getLogger(CreateConnectionServiceHelper.class);

    private static String PARAM_VALUE_EnhancedProtectionType_OCHProtection = "OCHProtection";
    private static String PARAM_VALUE_EnhancedProtectionType_OMSProtection = "OMSProtection";

    SystemParametersUtil systemParams;

    @Autowired
    @Qualifier("ccsWrapper")
    private CcsWrapper ccsWrapper;

    @Autowired
    TPBrowserHelper otnTpHelper;

    @Autowired
	private GenericOtnNcUtil otnNcUtil;

    @Autowired
    @Qualifier("genericOtnTpUtil")
    private GenericOtnTpUtil genericOtnTpUtil;

    private OtnTpUtil otnTpUtil;

    public ProvisionableRsp checkOneExtremities(Provisionable conn,
			ProvisionableRsp rsp) {
		return null;
	}

	String getContextAttribute(String attrName) {
        return getUnitTestingProperties().getProperty(attrName);
    }

	/**
	 * Validates the four Y-cable end points against the protection setting and returns res, marked
	 * failed at the first violation or unchanged when all pass. ProtectionSetting must not be
	 * null, because equalsIgnoreCase is called on it.
	 */
	public WdmResponse checkForPacksIfLegacyAndStandard(String ProtectionSetting, ProvisionableRsp res, Provisionable conn) {
		// Get the Y-cable TPs from the Provisionable object
		TPData ycablefromwktp =  conn.getTP_YCABLEFromwk();
		TPData ycablefromprottp =  conn.getTP_YCABLEFromprot();
		TPData ycableTowk =  conn.getTP_YCABLETowk();
		TPData ycableToprot =  conn.getTP_YCABLEToprot();

		String[] standardPackArray = { "112SCX10","112SNX10","130SCX10","130SNX10","11DPE12","11DPE12E","11DPE12A",
				"11DPM12","11QPEN4", "11STAR1","11STAR1A","11STGE12","11STMM10","260SCX2","43SCX4","43SCX4E",
				"43STA1P","43STX4","43STX4P","4DPA4"};
		String[] legacyPackArray = { "WLM200","WLA200" };

		List<String> listofpackStandard = new ArrayList<String>();
		listofpackStandard = Arrays.asList(standardPackArray);

		List<String> listofpackLegacy = new ArrayList<String>();
		listofpackLegacy = Arrays.asList(legacyPackArray);

		String field = "";
		String cardName = "";
		String legacyErrMsg = "";
		String legacyErrMsg_1 = getI18nMessageFactory().otnI18nMessage("I18N_LEGACYRMSG_ERR")
								.getMessage();
		String legacyErrMsg_3 = getI18nMessageFactory().otnI18nMessage("I18N_LEGACYMSG_ALERT")
								.getMessage();

		String standardErrMsg = "";
		String standardErrMsg_1 = getI18nMessageFactory().otnI18nMessage("I18N_STANDARDMSG_ERR")
								.getMessage();
		String standardErrMsg_3 = getI18nMessageFactory().otnI18nMessage("I18N_STANDARDMSG_ALERT")
								.getMessage();

		boolean ycablefromwktpLegacyFlag = false;
		boolean ycablefromprottpLegacyFlag = false;
		boolean ycableTowkLegacyFlag = false;
		boolean ycableToprotLegacyFlag = false;
		
		// Standard mode: reject these service rates when all four Y-cable ends are on 11QPA4 cards
		if (conn.getServicerate() != null && 
			ProtectionSetting.equalsIgnoreCase("Standard")  && 
			(conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_DDR || 
			 conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_FC800 || 
		     conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_FC1200 || 
		     conn.getServicerate() == Wdm_SignalType.Wdm_SignalType_ODU2) &&
		     ycablefromwktp != null  && ycablefromprottp != null && ycableTowk != null  && ycableToprot != null && 
		     ycablefromwktp.cardName != null && ycablefromwktp.cardName.equals("11QPA4") &&
		     ycablefromprottp.cardName != null && ycablefromprottp.cardName.equals("11QPA4") 
		     && ycableTowk.cardName != null && ycableTowk.cardName.equals("11QPA4") &&
		     ycableToprot.cardName != null && ycableToprot.cardName.equals("11QPA4")){
			    String serviceRate = conn.getServicerate().toExternalString();
				String standardErrMsg_2 = " 11QPA4 cards for " + serviceRate ;
				standardErrMsg = standardErrMsg_1+ standardErrMsg_2 + ", " + standardErrMsg_3 ;

				OtnI18nMessage ycableStandardErr = getI18nMessageFactory()
						.otnI18nMessage(standardErrMsg);
				res.setResponseFailed(ycableStandardErr);
				return res;
		}

		 // Each Y-cable end is checked in a fixed order: from-working, from-protection,
		 // to-working, to-protection. In Standard mode the first end on a standard-list pack fails
		 // the request; in Legacy mode a standard pack is accepted.
		 if (ycablefromwktp != null) {
			//check standard protection first
			if ((ycablefromwktp.cardName != null) && listofpackStandard.contains(ycablefromwktp.cardName)) {
				if (ProtectionSetting.equalsIgnoreCase("Standard")) {
					field = "ycablefromwkport";
					cardName = ycablefromwktp.cardName;
					String standardErrMsg_2 = getI18nMessageFactory().otnI18nMessage(field)
											.getMessage();
					standardErrMsg = standardErrMsg_1+ " "+standardErrMsg_2+". " + cardName + " " + standardErrMsg_3 ;
					OtnI18nMessage ycableStandardErr = getI18nMessageFactory()
							.otnI18nMessage(standardErrMsg);
					res.setResponseFailed(ycableStandardErr);
					return res;
				} 
				else {
				if (ProtectionSetting.equalsIgnoreCase("Legacy")) {
					ycablefromwktpLegacyFlag = true;
					}	
				}				
			} 
			else {
				// A non-standard pack is accepted for Legacy only if it is an 11QPA4 or on the
				// legacy list; its flag stays false otherwise and is rejected below.
				if (ProtectionSetting.equalsIgnoreCase("Legacy")) {
					if( ycablefromwktp.cardName != null && 
					   (ycablefromwktp.cardName.equals("11QPA4") || listofpackLegacy.contains(ycablefromwktp.cardName))) {
						ycablefromwktpLegacyFlag = true;
						}
				}
			}
		}

		if (ycablefromprottp != null) {
			//check standard protection first
			if ((ycablefromprottp.cardName != null) && listofpackStandard.contains(ycablefromprottp.cardName)) {
				if (ProtectionSetting.equalsIgnoreCase("Standard")) {
					field = "ycablefromprotport";
					cardName = ycablefromprottp.cardName;
					String standardErrMsg_2 = getI18nMessageFactory().otnI18nMessage(field)
							.getMessage();
					standardErrMsg = standardErrMsg_1+ " "+standardErrMsg_2+". " + cardName + " " + standardErrMsg_3 ;
					OtnI18nMessage ycableStandardErr = getI18nMessageFactory()
							.otnI18nMessage(standardErrMsg);
					res.setResponseFailed(ycableStandardErr);
					return res;	

				} 
				else {
				if (ProtectionSetting.equalsIgnoreCase("Legacy")) {
					ycablefromprottpLegacyFlag = true;
					}	
				}				
			}
			else {
				if (ProtectionSetting.equalsIgnoreCase("Legacy")) {
				if( ycablefromprottp.cardName != null && 
				   (ycablefromprottp.cardName.equals("11QPA4") || listofpackLegacy.contains(ycablefromprottp.cardName))) {
					ycablefromprottpLegacyFlag = true;
					}
				}
			}
		}

		 if (ycableTowk != null) {
			//check standard protection first
			if ((ycableTowk.cardName != null) && listofpackStandard.contains(ycableTowk.cardName)) {
				if (ProtectionSetting.equalsIgnoreCase("Standard")) {
					field = "ycabletowkport";
					cardName = ycableTowk.cardName;
					String standardErrMsg_2 = getI18nMessageFactory().otnI18nMessage(field)
							.getMessage();
					standardErrMsg = standardErrMsg_1+ " "+standardErrMsg_2+". " + cardName + " " + standardErrMsg_3 ;
					OtnI18nMessage ycableStandardErr = getI18nMessageFactory()
							.otnI18nMessage(standardErrMsg);
					res.setResponseFailed(ycableStandardErr);
					return res;
				} 
				else {
				if (ProtectionSetting.equalsIgnoreCase("Legacy")) {
					ycableTowkLegacyFlag = true;
					}	
				}				
			} 
			else {
				if (ProtectionSetting.equalsIgnoreCase("Legacy")) {
					if( ycableTowk.cardName != null && 
						   (ycableTowk.cardName.equals("11QPA4") || listofpackLegacy.contains(ycableTowk.cardName))) {
						ycableTowkLegacyFlag = true;
						}
				}
				
			}
		}

		if (ycableToprot != null) {
			//check standard protection first
			if ((ycableToprot.cardName != null) && listofpackStandard.contains(ycableToprot.cardName)) {
				if (ProtectionSetting.equalsIgnoreCase("Standard")) {
					field = "ycabletoprotport";
					cardName = ycableToprot.cardName;
					String standardErrMsg_2 = getI18nMessageFactory().otnI18nMessage(field)
							.getMessage();
					standardErrMsg = standardErrMsg_1+ " "+standardErrMsg_2+". " + cardName + " " + standardErrMsg_3 ;
					OtnI18nMessage ycableStandardErr = getI18nMessageFactory()
							.otnI18nMessage(standardErrMsg);
					res.setResponseFailed(ycableStandardErr);
					return res;	

				} 
				else {
				if (ProtectionSetting.equalsIgnoreCase("Legacy")) {
					ycableToprotLegacyFlag = true;
					}	
				}				
			} 
			else {
				if (ProtectionSetting.equalsIgnoreCase("Legacy")) {
					if( ycableToprot.cardName != null && 
						   (ycableToprot.cardName.equals("11QPA4") || listofpackLegacy.contains(ycableToprot.cardName))) {
						ycableToprotLegacyFlag = true;
						}
				}

			}
		}

		// In Legacy mode every present end whose flag was not set fails, including ends with a
		// null card name. Absent ends (null TPs) are never rejected.
		if(ProtectionSetting.equalsIgnoreCase("Legacy")) {
			if(ycablefromwktp != null && !ycablefromwktpLegacyFlag ) {
				field = "ycablefromwkport";
				cardName = ycablefromwktp.cardName;
				String legacyErrMsg_2 = getI18nMessageFactory().otnI18nMessage(field)
										.getMessage();
				legacyErrMsg = legacyErrMsg_1+ " "+legacyErrMsg_2+". " + cardName + " " + legacyErrMsg_3 ;
				OtnI18nMessage ycableStandardErr = getI18nMessageFactory()
						.otnI18nMessage(legacyErrMsg);
				res.setResponseFailed(ycableStandardErr);
				return res;
			}
			if(ycablefromprottp != null && !ycablefromprottpLegacyFlag ) {
				field = "ycablefromprotport";
				cardName = ycablefromprottp.cardName;
				String legacyErrMsg_2 = getI18nMessageFactory().otnI18nMessage(field)
										.getMessage();
				legacyErrMsg = legacyErrMsg_1+ " "+legacyErrMsg_2+". " + cardName + " " + legacyErrMsg_3 ;
				OtnI18nMessage ycableStandardErr = getI18nMessageFactory()
						.otnI18nMessage(legacyErrMsg);
				res.setResponseFailed(ycableStandardErr);
				return res;
			}
			if(ycableTowk != null && !ycableTowkLegacyFlag ) {
				field = "ycabletowkport";
				cardName = ycableTowk.cardName;
				String legacyErrMsg_2 = getI18nMessageFactory().otnI18nMessage(field)
										.getMessage();
				legacyErrMsg = legacyErrMsg_1+ " "+legacyErrMsg_2+". " + cardName + " " + legacyErrMsg_3 ;
				OtnI18nMessage ycableStandardErr = getI18nMessageFactory()
						.otnI18nMessage(legacyErrMsg);
				res.setResponseFailed(ycableStandardErr);
				return res;
			}
			if(ycableToprot != null && !ycableToprotLegacyFlag ) {
				field = "ycabletoprotport";
				cardName = ycableToprot.cardName;
				String legacyErrMsg_2 = getI18nMessageFactory().otnI18nMessage(field)
										.getMessage();
				legacyErrMsg = legacyErrMsg_1+ " "+legacyErrMsg_2+". " + cardName + " " + legacyErrMsg_3 ;
				OtnI18nMessage ycableStandardErr = getI18nMessageFactory()
						.otnI18nMessage(legacyErrMsg);
				res.setResponseFailed(ycableStandardErr);
				return res;
			}
		}

		return res;

	}

    // Calling the provisionable.getRoutingConstraints() and parsing the returned map and taking out routing information in  Map
    // To get the list of object type  which user requested
    // Checking each object type and checking it is 3R port or not
    // if it is 3R port then  calling ccsWrapper.isThreeRNotSupported to get the output flag 
    // set to true or false. if true -> 3R not supported (show error message),

    public boolean isThreeRNotSupportedForDualCarrier(Provisionable conn ,OtnTp tpId){
        boolean isThreeR=false;

        Map<String, Object> map=conn.getRoutingConstraints();

        RoutingConstraintConfigurationImpl impl3=new RoutingConstraintConfigurationImpl(map);
        DEFAULT_LOG.debug("impl3 {}",impl3);

        ArrayList<RoutingConstraintConnectionInfo> routingInfoList=impl3.getRegenConstraints();

        DEFAULT_LOG.debug("routingInfoList {}",routingInfoList);

        List<String > typeList=routingInfoList.stream().map(
                RoutingConstraintConnectionInfo::getObjectType).collect(Collectors.toList());

        if(typeList.contains("3RPort")){
            isThreeR=ccsWrapper.isThreeRNotSupported(tpId);
            DEFAULT_LOG.debug("isThreeR {}",isThreeR);
        }
        return isThreeR;
    }
	
	public CardCapabilityGuiServices getCardCapabilityServices(String neModel, String neVersion, String packName) {
        return CardCapabilityGuiServicesFactoryImpl.getInstance().create(neModel, neVersion, packName);
    }
	
	/**
	 * Returns "OCHProtection" when any other end point of a network connection on A1's physical
	 * port sits on an OPSFLEX or OPSA pack, or on a pack the capability service reports as
	 * supporting optical protection switching; otherwise "OMSProtection".
	 */
	String calculateEnhancedProtectionType(Provisionable conn) {
		DEFAULT_LOG.debug("calculateEnhancedProtectionType entered");
		String retVal = PARAM_VALUE_EnhancedProtectionType_OMSProtection;
		// With no A1 end point or a tpId of 0 or less, nothing is looked up and the default is
		// returned.
		if((conn.getTP_A1()!=null) && conn.getTP_A1().tpId>0){
			DEFAULT_LOG.debug("conn.getTP_A1() {}",conn.getTP_A1());
			// A tpType of 1 resolves to the owning physical port id, so connections are looked up
			// by port even when A1 is a sub-TP.
			long ptpId = conn.getTP_A1().getTpType() == 1 ? conn.getTP_A1().getPtpId() :conn.getTP_A1().getTpId();

			List<OtnNetworkconnection> netConnList =otnNcUtil.getOtnNcByTpId(ptpId);
			DEFAULT_LOG.debug(" netConnList {}", netConnList);
			try {
				for(OtnNetworkconnection netConn:netConnList){
					List<Long> endTpIds = otnNcUtil.getAllEndTpIdsByNc(netConn);
					for(long tpId:endTpIds){
						// The lookup port itself is skipped so only the far end points decide the
						// result.
						if(tpId!= ptpId){
							boolean isPackSupportOPS= false;
							isPackSupportOPS = ccsWrapper.supportOpticalProtectionSwitch(otnTpUtil.getOtnTpByTpId(tpId));
							DEFAULT_LOG.debug(" isPackSupportOPS {}", isPackSupportOPS);
							String packName=genericOtnTpUtil.getPackName(tpId);
							DEFAULT_LOG.debug(" pack name {}", packName);
							// packName is dereferenced directly, so a null pack name throws; the
							// catch below logs it and keeps whatever result was reached so far.
							if(packName.equalsIgnoreCase("OPSFLEX") || packName.equalsIgnoreCase("OPSA") || isPackSupportOPS){
								retVal = PARAM_VALUE_EnhancedProtectionType_OCHProtection;
								// This break leaves only the end-point loop; later connections are
								// still scanned, but the result can only stay "OCHProtection".
								break;
							}
						}
					}
					
				}
			}catch(Exception e) {
				DEFAULT_LOG.error("Exception happened: ", e);
			}
		}
		DEFAULT_LOG.debug("calculateEnhancedProtectionType return {}", retVal);
		return retVal;
	}

	/**
	 * Same scan as calculateEnhancedProtectionType, but returns true when a far end point's pack
	 * name contains "OPSUM" (substring match, not equality) or the pack supports optical
	 * protection switching.
	 */
	boolean calculateEnhancedProtectionTypeForInversemux(Provisionable conn) {
		DEFAULT_LOG.debug("calculateEnhancedProtectionTypeInversemux entered");
		boolean retVal = false;
		if ((conn.getTP_A1() != null) && conn.getTP_A1().tpId > 0) {
			DEFAULT_LOG.debug("conn.getTP_A1() {}", conn.getTP_A1());
			long ptpId = conn.getTP_A1().getTpType() == 1 ? conn.getTP_A1().getPtpId(): conn.getTP_A1().getTpId();

			List<OtnNetworkconnection> netConnList = otnNcUtil.getOtnNcByTpId(ptpId);
			DEFAULT_LOG.debug("netConnList {}", netConnList);
			try {
				for (OtnNetworkconnection netConn : netConnList) {
					List<Long> endTpIds = otnNcUtil.getAllEndTpIdsByNc(netConn);
					for (long tpId : endTpIds) {
						if (tpId != ptpId) {
							boolean isPackSupportOPS = false;
							isPackSupportOPS = ccsWrapper.supportOpticalProtectionSwitch(otnTpUtil.getOtnTpByTpId(tpId));
							DEFAULT_LOG.debug(" isPackSupportOPS {}", isPackSupportOPS);
							String packName = genericOtnTpUtil.getPackName(tpId);
							DEFAULT_LOG.debug(" pack name {}", packName);
							if (packName.contains("OPSUM") || isPackSupportOPS) {
								retVal = true;
								break;
							}
						}
					}

				}
			} catch (Exception e) {
				DEFAULT_LOG.error("Exception happened: ", e);
			}
		}
		DEFAULT_LOG.debug("calculateEnhancedProtectionTypeInversemux return {}", retVal);
		return retVal;
	}

	/**
	 * When the TP's physical port carries a network connection, rewrites tpdata in place to the
	 * first available port on the far end's BBOX_NE whose component rate matches the connection
	 * rate. If no port matches or any step throws, tpdata is left as it was.
	 */
	public void changeEndPointToENEForReservationServicesViaNBI(TPData tpdata, Provisionable conn){
		try{
			// The literal 20 is passed as the fourth lookup argument unchanged.
			Long ncId = otnTpHelper.getNcIdByTpInfo(tpdata.ptpId,tpdata.getNeId(),tpdata.ptpName,(short) 20);
			if(ncId!=null){
		     TPData otherendTpDataForPTP = otnTpHelper.getTheOtherEndTpIdOfNc(tpdata.ptpId);
			 TPRequestHolder hldr = new TPRequestHolder();
		     String otherEndofENE  = "";
		     // The trailing "%" makes this a prefix pattern of the form
		     // rate-farEndTpName-anything, for example "OTU2-port1-%", for the port search.
		     String tpName = conn.getConnectionrate().toExternalString() + "-" +otherendTpDataForPTP.tpName + "-" + "%";
		     hldr.neId= otherendTpDataForPTP.neId;
		     hldr.objName = tpName;
		     List<TPDetailedData> tpdetails = otnTpHelper.getAllPortsByNeIdAndTpName(hldr);
			 for(TPDetailedData tpx: tpdetails){
				//look for available terminal point and NEModel = BBOX_NE
			  //Checking for required layer rate in connectionrate enum
			  String finalWdmLayer = "Wdm_LayerRate_"+conn.getConnectionrate().toExternalString();
			  Wdm_LayerRate layer = Wdm_LayerRate.from_str(finalWdmLayer);
			  // An availability of 0 is treated as a free port; only the first match is taken.
			  if((tpx.availability == 0) &&
			     (tpx.neModel.equalsIgnoreCase("BBOX_NE")) &&
			     (tpx.tpComponentRate == layer.value())) {
				   otherEndofENE = tpx.tpName;
				   tpdata.setTpName(otherEndofENE);
					tpdata.setNeId(tpx.neId);
				   tpdata.setCardName(tpx.cardName);
				   tpdata.setTpType(tpx.tpType);
				   tpdata.setNeName(tpx.neName);
				   tpdata.setTpId(tpx.tpId);
				   tpdata.setPtpId(tpx.ptpId);
				   tpdata.setPtpName(tpx.ptpName);
					//found a matching port and hence break out
				   break;
			     }
			    }
			}
		}catch(Exception ee){
		   DEFAULT_LOG.error("unexpected exception in changeEndPointtoENEForReservationServicesViaNBI validation",ee);
		}
	}
    /**
     * True only for non-empty port names matching "ODU...ODU..." on a card that is neither empty
     * nor "BBOX", and never for a BBOX_NE network element. A null card name counts as empty.
     */
    private boolean isChannelized(String portName, String cardName, String neType) {
        if(portName == null) return false;
        if(portName.length() == 0) return false;
        if(cardName == null) cardName = "";
        Pattern pattern = Pattern.compile("ODU.*ODU.*");
        Matcher m = pattern.matcher(portName);
        if((neType!=null)&&neType.equalsIgnoreCase("BBOX_NE"))
            return false;
        if(m.matches() && !cardName.isEmpty() && !cardName.equals("BBOX")) return true;
        return false;
    }

	/**
	 * Reservation support defaults to false when no system parameters are set.
	 */
	public boolean isReservationSupported(){
	    if(systemParams != null) {
	        return systemParams.getPropertyAsBoolean("OTN_RESERVATION_SUPPORTED");
        }
	    return false;
    }
}
