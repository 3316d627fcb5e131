package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;

import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.DestinationLegConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.SncProtectionConfigurationImpl;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnTxParams;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnDestinationLegs;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTP;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// Copies OTN connection request data into the provisionable connection: the
// y-cable protection TP, ASON and SNCP parameters, and destination legs.
class OtnConnectionTransformerToProvisionable {
	static final Logger log = LoggerFactory.getLogger(OtnConnectionTransformerToProvisionable.class);
	
	static Map<String, List<String>> ocsSignalToPluggableModuleMap;
	
	Provisionable conn;
	WdmOperation wdmOperation;
	boolean deployRequest;

	public void setTP_YCABLEToprot(OtnConnectionRequest req){

		HashMap <String, String> obj = new HashMap <String, String>();
		HashMap <String, String> obj1 = new HashMap <String, String>();

		if (req.getFromne1_AdditionalInfo()!= null ) { 
			obj = req.getFromne1_AdditionalInfo();
		}
		String neType1 = null;
		if (obj.get("productName")!=null ) { 
			neType1 = obj.get("productName");
		}

		if (req.getTone1_AdditionalInfo()!= null ) { 
			obj1 = req.getTone1_AdditionalInfo();
		}
		String neType2 = null;
		if (obj1.get("productName")!=null ) { 
			neType2 = obj1.get("productName");
		}

		String ycabletoNE = null;
		String ycabletoprotPort = null;
		OtnConnectionPortTP connectionPort = null;
		String portName = null;
		String name = null;
		log.debug("fromne and tone is {} tone is {}",neType1,neType2);

		// Both ends must report productName "wavelite" (case ignored) to use the ycabletoprot*
		// fields; a missing additional-info map or product name falls back to the ycableto*
		// fields.
		if (neType1!=null && neType2!=null && neType1.equalsIgnoreCase("wavelite") && neType2.equalsIgnoreCase("wavelite")){
			ycabletoNE = req.getYcabletoprotne();
			connectionPort = req.getYcabletoprotport1_AdditionalInfo();
			ycabletoprotPort = req.getYcabletoprotport1();
			name = "ycabletoprotne";
			portName = "ycabletoprotport1";
		}else { 
			ycabletoNE = req.getYcabletone();
			connectionPort = req.getYcabletoprotport_AdditionalInfo();
			ycabletoprotPort = req.getYcabletoprotport();
			log.debug("inside else ycabletoNE and ycabletoprotPort is {} ycabletoprotPort is {} connectionPort is {}",ycabletoNE,ycabletoprotPort,connectionPort);

			name = "ycabletone";
			portName = "ycabletoprotport";
		}
		
		// Whichever branch was taken, an empty NE is reported under the name "ycabletone", so the
		// earlier value of name is not used.
		if (ycabletoNE==null || ycabletoNE.trim().length()==0){
			name = "ycabletone";
			throw new OtnConnectionMissingDataException(missingParam(name),name,wdmOperation);
		}
		
		// The port name is always re-read from the plain ycabletoprotport field here, so in the
		// wavelite branch ycabletoprotport1 only decides which additional-info port is used, not
		// which TP is looked up.
		ycabletoprotPort = req.getYcabletoprotport();
		
		if (ycabletoprotPort==null || ycabletoprotPort.trim().length()==0){
			name = "ycabletoprotport";
			throw new OtnConnectionMissingDataException(missingParam(name),name,wdmOperation);

		}
		
		
		TPData tp = getTP(ycabletoNE, ycabletoprotPort);
		
		if (tp != null)
			conn.setTP_YCABLEToprot(tp);
		
		// Use the Additional Info part to obtain a possible discovered port
		if (connectionPort != null && connectionPort.getPortName()!=null && connectionPort.getPortName().equals(req.getYcabletoprotport()))
				conn.setTP_YCABLEToprot(getTP(connectionPort));
		
		
		// A port whose name contains MDL is a pluggable module: its XFP is then mandatory
		// and must fit the signal type.
		if (deployRequest && (ycabletoprotPort.contains("MDL") || (connectionPort != null && connectionPort.getOdukPort() != null 
				&& connectionPort.getOdukPort().contains("MDL")))){
			String fieldName = "toprotPort1XFP";
			String xfp = req.getYcabletoprotPort1XFP();
			
			// "EMPTY" is treated like a blank value, so a placeholder selection still counts as a
			// missing pluggable module.
			if (xfp == null || xfp.trim().length() == 0 || "EMPTY".equals(xfp)) {
				throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName),fieldName,wdmOperation);
			}
			
			// Map the signal type (or the client selection, if given) to its OCS signal key
			String signalType = req.getSignalType();
			
			if (req.getClientSel()!=null){
				signalType= req.getClientSel();
			}

			// Normalises the signal to the key used by ocsSignalToPluggableModuleMap, for example
			// "10GBE" with trail rate "odu2e" becomes "GBE10ODU2E"; 1GBE and any other GBE prefix
			// become "GBEODU0". The order matters because "GBE" would also match the longer
			// prefixes.
			if ((signalType.equalsIgnoreCase("100GBE")) || (signalType.startsWith("GBE100")))
				signalType = "GBE100ODU4";
			else if ((signalType.equalsIgnoreCase("40GBE")) || (signalType.startsWith("GBE40")))
				signalType = "GBE40ODU3";
			else if ((signalType.equalsIgnoreCase("10GBE")) || (signalType.startsWith("GBE10")))
				signalType = "GBE10" + req.getTrailrate().toUpperCase();
			else if ((signalType.equalsIgnoreCase("1GBE")) || (signalType.startsWith("GBE")))
				signalType = "GBEODU0";
			
			// The XFP is checked against the map only for trail service rates and only when the
			// signal has an entry; an unknown signal key lets any XFP through.
			if (req.getServiceratetype().equalsIgnoreCase("trail") && 
					(ocsSignalToPluggableModuleMap.get(signalType) != null) &&
					(!ocsSignalToPluggableModuleMap.get(signalType).contains(xfp))) {
				throw new OtnConnectionInvalidValueException(incorrectXFPValueForSignal(xfp, req.getSignalType()), "XFP", xfp, wdmOperation);
			}

			
			// "other" passes the map check above and is then swapped for the free-text XFP, which
			// must itself be present and not "EMPTY".
			if(xfp.equalsIgnoreCase("other")) {
				xfp = req.getOtherToProtPort1XFP();
				
				if (xfp == null || xfp.trim().length() == 0 || "EMPTY".equals(xfp)) {
					throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName),fieldName,wdmOperation);
				}
				
			}
			
						
			// The XFP and client selection are written onto whatever TP is set on the connection
			// at this point, the discovered one if the additional info matched.
			conn.getTP_YCABLEToprot().setXfpName(xfp);
			conn.getTP_YCABLEToprot().setClientSel(req.getClientSel());

		}
	}
	
	
	/**
	 * Returns the suffix from the last "-C", or else from the last "-", keeping the dash: "X-1-C3"
	 * gives "-C3". A name with no dash gives the whole name, since the index becomes -1 and
	 * substring(-1) is avoided only by lastIndexOf returning -1 on both tries... substring then
	 * throws.
	 */
	public String getYCABLEPortNumber(TPData tp)
	{
		String tpName = tp.getTpName();
		
		int index = tpName.lastIndexOf("-C");
		if (index < 0) {
			index = tpName.lastIndexOf("-");
		}
		String portNumber = tpName.substring(index);
				
		return portNumber;

	}
	
	/**
	 * Takes the text before the first dash as the card name, except for names starting with
	 * "PORT", which use the TP's own card name. A name without a dash makes substring(0, -1)
	 * throw.
	 */
	public String getYCABLECardName(TPData tp)
	{
		String tpName = tp.getTpName();
		int index = tpName.indexOf("-");
		String cardName = tpName.substring(0, index);
		if (tp.getTpName().startsWith("PORT")) {
			cardName = tp.getCardName();
		}
		return cardName;
	}	
	

	
	/**
	 * Builds the ASON configuration from the request and stores its data map on the connection;
	 * absent request values leave the configuration defaults in place.
	 */
	public void setAsonInformation(OtnConnectionRequest req) {
		
		List<OtnConnTxParams> listoftxparams = req.getTxParamData();
		
		log.debug("--------In OtnConnectionTransformer - setAsonInformation - req : {}",req);
		
		AsonConfigurationImpl ason = new AsonConfigurationImpl();
		String value;
		
		// Initialize Asonrouted to false. It will be changed in all the succeeding block where there is a possibility of being set as Asonrouted mode.
		ason.setAsonRouted(false);
		
		if (null!=req.getAdditionalInfo().get("tempSncId")) {
			log.debug("Setting creation Rule - Discovered");
			ason.setaddInfo(req.getAdditionalInfo());
		}


		String rate = conn.getConnectionrate().toExternalString();

		// This flag is used to distinguish between Server ASON connection and normal ASON connection.
		value = req.getASONRouted();
		// ASON routing, both plain and server, is only switched on for rates that do not start
		// with "OTU", whatever the request says.
		if (value != null && (value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true")) && !rate.startsWith("OTU")){
			ason.setAsonRouted(true);
		}

		ason.setServerAsonRouted(false);

		value = req.getServerAsonRouted();
		if (value != null && (value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true")) && !rate.startsWith("OTU")){
			ason.setServerAsonRouted(true);
		}

		String asonOverlay = req.getAsonOverlay();
		boolean isAsonOverlay = ( asonOverlay != null ) && asonOverlay.equalsIgnoreCase("true");

		// MRN tunnel and connection type are only set for trail requests on ODU or OTSIGT rates.
		// An overlay request forces the tunnel on and then overrides the connection type with
		// "Overlay", so that assignment must stay last.
		if (isTrailServiceRateType(req) && (rate.startsWith("ODU") || rate.startsWith("OTSIGT"))) {
			//This flag is used to distinguish between MRN Tunnel connection and non Tunnel connection.
			value = req.getMRNTunnel();
			if (ason.isAsonRouted() && value != null )
				ason.setMRNTunnel(value);
			
			if (isAsonOverlay)
				ason.setMRNTunnel(true);
			
			// if it is MRN Tunnel connection, extract and set the connection type
			if (ason.enableMRNTunnel()) {
				value = req.getASONConnectionType();
				if (value != null ) {
					ason.setASONConnectionType(value);
					}
			}
			
			// Initialize ASONConnectionType to NoTunnel if ASON connection and not Server ASON connection
			if ( ason.isAsonRouted() && !ason.enableMRNTunnel() )
				ason.setASONConnectionType("noTunnel");
			
			if (isAsonOverlay)
				ason.setASONConnectionType("Overlay");
			
		}

		value = req.getTcmLevel();
		if (value != null ) {
			ason.setTCMLevel(value);
			}
		
		value = req.getWaitForServerRestoration();
		if (value != null ) {
			ason.setWaitForRestoration(value);
			}
		
		value = req.getPreferredRestorationMode();
		if (value != null ) {
			ason.setPreferredRestorationMode(value);
			}
		
		value = req.getRestoration();
		if (value != null ) {
			ason.setRestorationMode(value);
			}
		
		value = req.getReversionMode();
		if (value != null ) {
			ason.setReversionMode(value);
			}
		
		value = req.getMaxlatency();
		if (value != null && StringUtils.isNotEmpty(value) ) {
			ason.setMaxLatency(value);
			}
		
		if(log.isDebugEnabled()) {
			log.debug("setAsonInformation : Setting optimize params : " + req.getOptimizeMode() +
					", and " + req.getOptimizeTimerTotalSeconds() );
		}
		ason.setOptimizeParams(req.getOptimizeMode(),req.getOptimizeTimerTotalSeconds());

		value = req.getDiversityMode();
		log.debug("setAsonInformation : Setting divercityMode with value = {}",value );
		if (value != null && StringUtils.isNotEmpty(value) ) {
			ason.setDiversityMode(value);
		}
		
		value = req.getPathAlarmMoveMaxAttempt();
		if (value != null && StringUtils.isNotEmpty(value) ) {
			ason.setPathAlarmMoveMaxAttempt(value);
		}
		
		value = req.getPathAlarmMoveHoldOffTime();
		if (value != null && StringUtils.isNotEmpty(value) ) {
			ason.setPathAlarmMoveHoldOffTime(value);
		}
		
		value = req.getMaxRestorationAttempts();
		if (value != null && StringUtils.isNotEmpty(value) ) {
			ason.setMaxRestorationAttempts(value);
		}
		
		value = req.getMaxSpareRestorationAttempts();
		if (value != null && StringUtils.isNotEmpty(value) ) {
			ason.setMaxSpareRestorationAttempts(value);
		}
		
		value = req.getDisableGmreOpticalFeasibility();
		if (StringUtils.isNotEmpty(value) ) {
			ason.setDisableGmreOpticalFeasibility(value);
		}
		

		
		value = req.getdefaultsetuppriority();
		if (value != null ) {
			ason.setSetupPriority(value);
			}
		
		value = req.getOpenSNCP();
		if (value != null ) {
			ason.setOpenSNCP(value);
			}
		
		value = req.getdefaultpriority();
		if (value != null ) {
			ason.setPriority(value);
			}
		
		
		//get the trailRate and bandwidth from the request.
		String trailRate = req.getServicerate();
		String bandwidth = req.getBandwidth();
		boolean isSncp = Boolean.parseBoolean(req.getProtection());
		
		// Burst parameters are read only for protection type "11".
		if( listoftxparams != null && "11".equalsIgnoreCase(req.getProtectiontype()) ) {
			for( OtnConnTxParams getbrstparams : listoftxparams){
				if ("BurstPeriodSDDetection".equalsIgnoreCase(getbrstparams.getParameter())){
					log.debug("BurstPeriodSDDetection :"+getbrstparams.getCurrentValue());
					if(getbrstparams.getCurrentValue()!= null){
						ason.setAsonBrstperiod(getbrstparams.getCurrentValue());
					}
				}else if ("BurstIntervalSDDetection".equalsIgnoreCase(getbrstparams.getParameter())){
					log.debug("BurstIntervalSDDetection :"+getbrstparams.getParameter());
					if(getbrstparams.getCurrentValue()!= null){
						ason.setAsonBrstintvl(getbrstparams.getCurrentValue());
					}
				}else if ("BurstThresholdSDDetection".equalsIgnoreCase(getbrstparams.getParameter())){
					log.debug("BurstThresholdSDDetection :"+getbrstparams.getParameter());

					if(getbrstparams.getCurrentValue()!= null && !getbrstparams.getCurrentValue().equalsIgnoreCase("use ne value")){
						//if the value is not use NE value, take the value directly from the client.
						ason.setAsonBrstthr(getbrstparams.getCurrentValue());
					}
					// If the Value is Use NE Value, the value is derived from the ODU rate.
					if(getbrstparams.getCurrentValue()!= null && trailRate!=null && getbrstparams.getCurrentValue().equalsIgnoreCase("use ne value")){

						// ODU2 =4000 to NE
						if("ODU2".equalsIgnoreCase(trailRate) || "ODU2e".equalsIgnoreCase(trailRate)) {
							ason.setAsonBrstthr("4000");
						}
						// ODU4 =40000 to NE
						else if("ODU4".equalsIgnoreCase(trailRate)) {
							ason.setAsonBrstthr("40000");
						}
						// ODU1 =1000 to NE
						else if("ODU1".equalsIgnoreCase(trailRate)) {
							ason.setAsonBrstthr("1000");
						}
						// ODU0 =500 to NE
						else if("ODU0".equalsIgnoreCase(trailRate)) {
							ason.setAsonBrstthr("500");
						}
						else{
							log.debug("BurstThresholdSDDetection Use NE Value Case: "+getbrstparams.getCurrentValue()+" | Name "+getbrstparams.getParameter()+" | trailRate "+trailRate);
							// These Ethernet rates pass the value on unchanged
							if("10GbE".equalsIgnoreCase(trailRate) || "100GbE".equalsIgnoreCase(trailRate)
									|| "1GbE".equalsIgnoreCase(trailRate) || "400GbE".equalsIgnoreCase(trailRate)){
								ason.setAsonBrstthr(getbrstparams.getCurrentValue());
							}
						}
					}
				}
			}
		}
		// Colour profiles default to including no colours and excluding all colours when the
		// request gives none.
		value = req.getIncludecolorprofile();
		if (value != null ) {
			ason.setIncludeColorProfile(value);
		}
		else {
			ason.setIncludeColorProfile("NoColor");
		}
		
		value = req.getExcludecolorprofile();
		if (value != null ) {
			ason.setExcludeColorProfile(value);
		} else {
			ason.setExcludeColorProfile("AllColors");
		}

		value = req.getasonsubntwkprttype();
		// A subnetwork protection type is only taken for ASON-routed connections that are not
		// silver protected; otherwise it is "None", and an ASON request without a value gets
		// "SNCP".
		if (ason.isAsonRouted() && value != null && !(conn.getProtectiontype()).equals(Wdm_ProtectionType.PT_SILVER)) {
			ason.setSubnetworkProtectionType(value);
		}else if(ason.isAsonRouted() && !(conn.getProtectiontype()).equals(Wdm_ProtectionType.PT_SILVER)){
            ason.setSubnetworkProtectionType("SNCP");
		}else {
			ason.setSubnetworkProtectionType("None");
		}
		
			value = req.getScId();
			if (value != null )
				ason.setSwitchConnectionId(value);
		
			value = req.getSoftRevertiveSncpMode();
			if (value != null) {
				ason.setSoftRevertiveSncpMode(value);
			}
			
			value = req.getAutoReversionWithSRGViolation();
			if( StringUtils.isNotEmpty(value) ) {
				ason.setAutoReversionWithSRGViolation(value);
			}
			
			value = req.getSncpDiversityMode();
			if( StringUtils.isNotEmpty(value)) {
				ason.setASON_SncpDiversityMode(value);
			}
			
			value = req.getSoftRevertiveSncpTimeout();
			if (value != null) {
				ason.setSoftRevertiveSncpTimeout(value);
			}
			
		conn.setAsonParameters(ason.getAsonDataMap());
	}
	
	
	/**
	 * Builds the SNCP configuration from the request and stores its data map on the connection;
	 * only non-null request values replace the defaults.
	 */
	public void setSNCProtectionParameters(OtnConnectionRequest req) {
		
		SncProtectionConfigurationImpl sncp = new SncProtectionConfigurationImpl();
		String value;
		String connectionName;

		// The connection shape defaults to "simple".
		sncp.setConnectionshape ("simple");

		value = req.getConnshape();
		if (value != null ) {
			sncp.setConnectionshape(value);
			}
		
		value = req.getClientprotectiontype();
		if (value != null ) {
			sncp.setSncProtectionClientType(value);
			}
		
		value = req.getClientSwitchMode();
		if (value != null ) {
			sncp.setSncClientSwitchMode(value);
			}
		value = req.getClientholdofftime();
		if (value != null ) {
			sncp.setSncProtectionClientHoldOffTime(value);
			}
		
		value = req.getClientprotectedMethod();
		if (value != null ) {
			sncp.setSncProtectionClientProtectedMethod(value);
			}
		
		value = req.getClientprotectingMethod();
		if (value != null ) {
			sncp.setSncProtectionClientProtectingMethod(value);
			}
		
		value = req.getClientsignaldegrade();
		if (value != null ) {
			sncp.setSncProtectionClientSignalDegrade(value);
			}
		
		value = req.getClientwaittime();
		if (value != null ) {
			sncp.setSncProtectionClientWaitTime(value);
			}
		value = req.getclientrevertivemode();
		if (value != null ) {
			sncp.setSncProtectionClientRevertiveMode(value);
			}
		
		value = req.getNwkprotectiontype();
		if (value != null ) {
			sncp.setSncProtectionNetworkType(value);
			}
		
		value = req.getNwkSwitchMode();
		if (value != null ) {
			sncp.setSncNetworkSwitchMode(value);
			}
		
		value = req.getNwkholdofftime();
		if (value != null ) {
			sncp.setSncProtectionNetworkHoldOffTime(value);
			}
		
		value = req.getNwkprotectedMethod();
		if (value != null ) {
			sncp.setSncProtectionNetworkProtectedMethod(value);
			}
		
		value = req.getNwkprotectingMethod();
		if (value != null ) {
			sncp.setSncProtectionNetworkProtectingMethod(value);
			}
		
		value = req.getNwksignaldegrade();
		if (value != null ) {
			sncp.setSncProtectionNetworkSignalDegrade(value);
			}
		
	
		value = req.getNwkwaittime();
		
		connectionName = req.getConnectionname();
		// values for the WaitTimeSNC should be between 1 to 15.
		
		if (value != null && !value.trim().isEmpty()) {
			try {
				int waitTime = Integer.parseInt(value.trim());
				if (waitTime < 1 || waitTime > 15) {
					throw new OtnConnectionInvalidValueException(incorrectNetworkTime(connectionName),"NetworkWaitTime", value, wdmOperation);
				} else {
					sncp.setSncProtectionNetworkWaitTime(value);
				}
			} catch(NumberFormatException e) {
				throw new OtnConnectionInvalidValueException(incorrectNetworkTime(connectionName),"NetworkWaitTime", value, wdmOperation);
			}
		}

		
		value = req.getNwkrevertivemode();
		if (value != null ) {
			sncp.setSncProtectionNetworkRevertiveMode(value);
			}
		
		
		conn.setSncProtectionParameters(sncp.getSncProtectionDataMap());
		
	}
	
	
	/**
	 * Converts each destination leg into a data map, keeping the request order; a null list leaves
	 * the connection's destination legs untouched, while an empty list sets an empty one.
	 */
	public void setDetinationLegParamteres(OtnConnectionRequest req) {
		

		List<OtnDestinationLegs> list = req.getotnDestinationLegs();
		
		if (list != null) {
			List<Map<String, Object>> destinationLists = new  ArrayList<Map<String, Object>>();

			for(int i = 0; i < list.size(); i++) {
				DestinationLegConfigurationImpl destinationLeg = new DestinationLegConfigurationImpl();
				
				OtnDestinationLegs dls = list.get(i);

				destinationLeg.setFromNeId(dls.getFromNeid());
				destinationLeg.setFromNeName(dls.getFromNeName());
				destinationLeg.setToNeId(dls.getToNeid());
				destinationLeg.setToNeName(dls.getToNeName());
				destinationLeg.setFromPortId(dls.getFromPortid());
				destinationLeg.setFromPortName(dls.getFromPortname());
				destinationLeg.setToPortId(dls.getToPortid());
				destinationLeg.setToPortName(dls.getToPortname());
				destinationLeg.setToWrkPortId(dls.getTowkPortid());
				destinationLeg.setToWrkPortName(dls.getTowkPortname());
				destinationLeg.setToProtPortId(dls.getToprotPortid());
				destinationLeg.setToProtPortName(dls.getToprotPortname());
				destinationLeg.setTimeSlot(dls.getTimeslot());

				destinationLeg.setTP_ToPort(getTP(dls));
				destinationLeg.setTP_Toprot(getProtTP(dls));
				destinationLeg.setTP_Towk(getWrkTP(dls));
				
				destinationLists.add(destinationLeg.getDestinationLegDataMap());
	
			}
			
			conn.setDestinationLegs(destinationLists);

		}
	}
	

}
