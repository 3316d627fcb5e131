package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizCategory;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTP;
import com.nokia.oms1350.otn.ason.nml.entities.enums.DiscoveredSncType;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class OtnConnectionTransformerToProvisionable
{
	static final Logger log = LoggerFactory.getLogger(OtnConnectionTransformerToProvisionable.class);

	Provisionable conn;
	WdmOperation wdmOperation;
	boolean deployRequest;
	
	/** Holds the mapping to be used for comparison for determination of 
	 * compatible signal type and pluggable module **/
	static Map<String, List<String>> ocsSignalToPluggableModuleMap;

	
	// ----------------------------------------------------------
	// CONVERT SUB-METHODS
	// ----------------------------------------------------------
	
	public void setOrderStep(OtnConnectionRequest req)
	{
		String value = req.getOrderstep();
		String servicereservation = req.getServicereservation();
		String operation = req.getOperation();
		
		// getASONRouted() is dereferenced here without a null check, but only once the reservation
		// test has passed, because && short-circuits.
		if (StringUtils.isNotBlank(servicereservation) && (servicereservation.equalsIgnoreCase("yes") || servicereservation.equalsIgnoreCase("true")) && (req.getASONRouted().equalsIgnoreCase("yes") || req.getASONRouted().equalsIgnoreCase("true")) && StringUtils.isNotBlank(operation) && operation.equalsIgnoreCase("create")){
			// reserved ASON-routed creation uses a fixed order step
			conn.setOrderstep(5);
		}	
		else
		{
			// The request's own order step is used only when the fixed value above does not apply.
			// A null value leaves conn unchanged.
			if (value != null) conn.setOrderstep(value);
		}
	}
	
	public void setSubsea(OtnConnectionRequest req)
	{
		String value = req.getSubsea();
		if (value != null) conn.setSubsea(value);
	}
	
	public void setPayloadtype1(OtnConnectionRequest req)
	{
		String value = req.getPayloadtype1();
		if (value != null) conn.setPayloadtype1(value);
	}
	
	// Sets the ZA profile id unless it is "0"
	public void setZaProfileId(OtnConnectionRequest req)
	{
		String value = req.getZaProfileId();
		// Both null and the literal "0" leave the profile id unset.
		if (value != null && !value.equals("0")) conn.setZaProfileId(value);
	}
	
	public void setXconnUserLabel(OtnConnectionRequest req)
	{
		String value = req.getXconnUserInput();
		if (value != null && !value.isEmpty())
		{
			conn.setXconnUserInput(value);
			String unicode=string2Unicode(value);
			log.trace("user label unicode is: {}", unicode);
			log.trace("user label unicode length is: {}", unicode.length());
			// check for max length
			if (unicode.length() > 55){
				log.trace("user label unicode throw exception");
				throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_USERLABEL", wdmOperation);}

		}
	}

	public void setProtectionType(OtnConnectionRequest req)
	{
		String value = req.getProtectiontype();
		if (value != null) conn.setProtectiontype(value);

		// An explicit true/false protection flag overrides any protection type set just above.
		// Other values leave that type in place.
		String protectionBool = req.getProtection();
		if (protectionBool != null && protectionBool.equalsIgnoreCase("false"))
		{
			// protection disabled
			conn.setProtectiontype(9);
		}
		else if (protectionBool != null && protectionBool.equalsIgnoreCase("true"))
		{
			// protection enabled
			conn.setProtectiontype(11);
		}
		
	}
	
	public void setIntegratedProvisioning(OtnConnectionRequest req)
	{
		String value;
		
		value = req.getRoutedisplay();
		if (value != null)
		{
			conn.setIntegratedProvisioning(value);
		}
	}
	
	/**
	 * Sets the management plane category and, for explicit routing, the order sensitivity.
	 */
	public void setManagementPlane(OtnConnectionRequest req)
	{		
		final String value = req.getASONRouted();
		
		if (value == null) {
			return;
		}
		
		if (value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true"))
		{
			//Controlled plane
			conn.setCategory(Wdm_NtwConnProvWizCategory.Wdm_NtwConnProvWizCategory_ControlledPlane);
			//set the request order sensitive
			if (conn.getConnectionrate()==Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel || req.getDiscoveredSncType() == DiscoveredSncType.DiscoveredSncType_L0LegacySnc) {
				// Order sensitivity is copied only for explicit routing "4", and only for OTSiG
				// tunnels or L0 legacy SNCs.
				if ("4".equals(req.getRouting())) {
					String ordersensitive=req.getOrdersensitive();
					
					if (ordersensitive != null) {
						conn.setOrdersensitive(ordersensitive);
					}					
				}
			}
			return;
		}
		
		//Managed plane
		conn.setCategory(Wdm_NtwConnProvWizCategory.Wdm_NtwConnProvWizCategory_ManagedPlane);
				
		//set the request order sensitive
		if ((value.equalsIgnoreCase("no") || value.equalsIgnoreCase("false"))  && req.getRouting().equals("4")) {				
			String ordersensitive=req.getOrdersensitive();
			if (ordersensitive != null) {
				conn.setOrdersensitive(ordersensitive);
			}				
		}					
	}
		
	public void setTrailConnRate(OtnConnectionRequest req)
	{
		String name="trailrate";
		String value = req.getTrailrate();
		// Trail rate is mandatory. setLOPC and the pluggable checks read it from the request
		// again.
		if (value==null) throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
		conn.setConnectionrate(value);
	}
	
	public void setLOPC(OtnConnectionRequest req)
	{
		String value = req.getLopc();
		String name="Logical-Link";
		if (value != null) 
		{
			 
			try
			{
				if (req.getTrailrate()!=null && value.equalsIgnoreCase("true") && req.getTrailrate().contains("OTU"))
				{
					// A true LOPC on an OTU trail rate is rejected. The bare Exception exists only
					// to reach the shared invalid-value handler.
					throw new Exception();
				}
				conn.setLOPC(value);
			}
			catch (Exception ex)
			{
				// Any failure in setLOPC, including the explicit throw, is reported as an invalid
				// value.
				throw new OtnConnectionInvalidValueException(incorrectValue(name, req.getTrailrate()), name, value, wdmOperation);
			}
			
		}
	}
	
	public void setBandwidth(OtnConnectionRequest req)
	{
		log.debug("OtnConnectionTransformer - setBandwidth - begin");
		String fromNeType = "";
		String toNeType = "";
		HashMap<String, String> fromAddInfo = req.getFromne1_AdditionalInfo();
		HashMap<String, String> toAddInfo = req.getTone1_AdditionalInfo();
		
		if(null != fromAddInfo && null != fromAddInfo.get("productName")){
			fromNeType = fromAddInfo.get("productName");
		}
		
		if(null != toAddInfo &&  null != toAddInfo.get("productName")){
			toNeType = toAddInfo.get("productName");
		}
		log.debug("setBadwidth: fromNeType: {}, toNeType: {}", fromNeType, toNeType);
		
		// The slot-count path applies only when both ends are 1830ONE, or one end is 1830ONE and
		// the other is BBOX_NE. The product names come from the additional-info "productName";
		// missing info yields "", which matches neither.
		if ((is1830ONE(fromNeType) && is1830ONE(toNeType)) || (is1830ONE(fromNeType) && toNeType.equals("BBOX_NE"))
				|| (fromNeType.equals("BBOX_NE") && is1830ONE(toNeType)))
		{
			int tsNum = 0;
			// The timeslot lists take precedence over any bandwidth field. Port1 slots win over
			// port2 slots, but the check only looks at them when port2 slots are present.
			if(req.getPort2timeslot() != null && req.getPort2timeslot().length() != 0)
			{
			if(req.getPort1timeslot() != null && req.getPort1timeslot().length() != 0) {
				// Each comma-separated entry is one slot, so "1,2,3" gives 3 slots and a stored
				// bandwidth of 3.75.
				tsNum = req.getPort1timeslot().split(",").length ;
			}
			else
				tsNum = req.getPort2timeslot().split(",").length ;
			
				// number of slots *1.25 is the bandwidth value 
				Double bw = tsNum * 1.25;
				String bwVal = String.valueOf(bw);
				
				// setting number of slots...
				conn.setBandwidth(String.valueOf(tsNum));
				
				// storing the bandwidth value in the request...
				req.setBandwidth(bwVal);
				log.info(" {} req bandwidth is : {}",req.getPort1timeslot() , bwVal);
			}
			else
			{
				String bwValue = req.getBandwidth();
				if(null != bwValue)
				{
					float bwVal = Float.parseFloat(bwValue);
					// converting the bandwidth value to number of slots...
					conn.setBandwidth(String.valueOf((int)(bwVal/1.25)));
				}
				else
				{
					// With neither timeslots nor bandwidth given, this defaults to 10 slots.
					conn.setBandwidth(String.valueOf(10));
				}
			}
			
		}
		else
		{
			String value = req.getBandwidth();
			float bandwidthvalue = 0.0f;
			if(null != value)
			{
				try
				{
					bandwidthvalue = Float.parseFloat(value);
					// Only multiples of 1.25 are accepted. For example, 3.75 gives a remainder of
					// 0 and passes, while 3.0 gives 0.5 and is rejected. The parse failure and
					// this rule share the same invalid-value exception.
					if(Float.compare(bandwidthvalue%1.25f, 0f) != 0) throw new Exception();
				}
				catch(Exception ex)
				{
					throw new OtnConnectionInvalidValueException(incorrectValue("bandwidth", req.getBandwidth()), "bandwidth", req.getBandwidth(), wdmOperation);
				}
				
				// bandwidth above 10 is not allowed when either end is on a 10G card
			    boolean atleastOneEndOn10gCard = (atleastOnePortInOneSide(req, "20AN80", "30AN300", "20MX80",
						"20AX200","10AN10G"));
				if(atleastOneEndOn10gCard && bandwidthvalue > 10d)
				{
					throw new OtnConnectionRuntimeException("I18N_ODUFLEX_BANDWIDTH_GREATERTHAN_SIGNALTYPE", wdmOperation);
				}
				String signalType = req.getSignalType();
				boolean WLCard = (atleastOnePortInOneSide(req, "WLM200", "WLM200B", "WLA200",
						"WLA200B", "WLM200OP", "WLM200OPB"));
				if(WLCard){
					if(((signalType.equalsIgnoreCase("10GbE")) || (signalType.equalsIgnoreCase("ENC10GbELAN") )|| (signalType.equalsIgnoreCase("ENC10GbENOPM") )|| (signalType.equalsIgnoreCase("10GbELANNOPM") ))  && bandwidthvalue > 10d){
						throw new OtnConnectionRuntimeException("I18N_ODUFLEX_BANDWIDTH_GREATERTHAN_SIGNALTYPE", wdmOperation);
					}
					else if(((signalType.equalsIgnoreCase("40GbE")) || (signalType.equalsIgnoreCase("ENC40GbELAN"))) && bandwidthvalue > 40d){
						throw new OtnConnectionRuntimeException("I18N_ODUFLEX_BANDWIDTH_GREATERTHAN_SIGNALTYPE", wdmOperation);
					}
					else if(((signalType.equalsIgnoreCase("100GbE")) || (signalType.equalsIgnoreCase("ENC100GbELAN"))) && bandwidthvalue > 100d){
						throw new OtnConnectionRuntimeException("I18N_ODUFLEX_BANDWIDTH_GREATERTHAN_SIGNALTYPE", wdmOperation);
					}
				}
							
			// WaveLite 40GbE at 40G uses 31 slots
			log.info("Bandwidth value Before change for Wavelite 40Gbe : signalType : {}  bandwidthvalue: {}",signalType,bandwidthvalue);
			
    		if (WLCard && ((signalType.equalsIgnoreCase("40GbE")) || (signalType.equalsIgnoreCase("ENC40GbELAN"))) && Float.compare(bandwidthvalue, (float)40) == 0 ){
				log.info("Bandwidth is 40, so setting the Slots value to 31");
				// This overrides the usual division, which would give 32 slots for 40. The request
				// bandwidth is rewritten to 31 * 1.25 = 38.75 so that it matches the slot count.
				value = "31";	
				req.setBandwidth("38.75");
			} 			
			else if (conn.getServiceReservation() && conn.getConnectionrate()==Wdm_LayerRate.Wdm_LayerRate_ODUflex){
				// reserved ODUflex connections keep the bandwidth as a floating value
				value = String.valueOf(bandwidthvalue);
							
			} else {
				// The bandwidth becomes a slot count at 1.25 per slot. Since the value passed the
				// multiple check, this is exact: 10.0 gives 8 slots.
				value = String.valueOf((int)(bandwidthvalue/1.25)); 
			}
			
			// check the ODUflex bandwidth against the client port type
			if (conn.getServiceReservation() && conn.getConnectionrate()==Wdm_LayerRate.Wdm_LayerRate_ODUflex){
				if (conn.getClientPortType().equalsIgnoreCase("1GbE") &&  bandwidthvalue > 1.25 ){
					throw new OtnConnectionRuntimeException("I18N_ODUFLEX_BANDWIDTH_GREATERTHAN_SIGNALTYPE", wdmOperation);
				}
				if (conn.getClientPortType().equalsIgnoreCase("10GbE") &&  bandwidthvalue > 10){
					throw new OtnConnectionRuntimeException("I18N_ODUFLEX_BANDWIDTH_GREATERTHAN_SIGNALTYPE", wdmOperation);
				}
			}
			
			log.info("ODUFlex Bandwidth {} req bandwidth is : {}", value,req.getBandwidth());
			conn.setBandwidth(value);
			} else {
				// Outside the slot-count path, bandwidth is mandatory.
				throw new OtnConnectionInvalidValueException(incorrectValue("bandwidth", null), "bandwidth", null, wdmOperation);
			}			
		}	
		
	}
	
	public void setRoutingEffort(OtnConnectionRequest req)
	{
		String value = req.getRoutingeffort();
		if (value != null) conn.setRouteEffort(value);
	}
	
	public void setUncommissionedLink(OtnConnectionRequest req)
	{
		String value = req.getAllowUncommissioned();
		if (value != null) conn.setUncommissionedFlag(value);
	}
	
	public void setOperation(OtnConnectionRequest req)
	{
		String value = req.getOperation();
		if (value != null) conn.setOperation(value);
	}
	
	public void setRearrange(OtnConnectionRequest req)
	{
		String value = req.getRearrange();
		if (value != null) conn.setRearrange(value);
	}
	
	public void setReinstate(OtnConnectionRequest req)
	{
		String value = req.getReinstate();
		if (value != null) conn.setReinstate(value);
	}
	
	public void setTP_A1(OtnConnectionRequest req)
	{
		//NE1 & Port1 mandatory
		String a1NE = req.getFromne1();
		if (a1NE==null || a1NE.trim().length()==0) throw new OtnConnectionMissingDataException(missingParam("fromne1"), "fromne1", wdmOperation, true);
		String a1Port = req.getFromport1();
		if (a1Port==null || a1Port.trim().length()==0) throw new OtnConnectionMissingDataException(missingParam("fromport1"), "fromport1", wdmOperation, true);
		
		//fetch the TPData of fromne1-fromport1
		TPData tp = getTP(a1NE, a1Port);
		// A null lookup leaves any previous A1 TP in place. If the additional info names the same
		// port, its TP replaces this one unconditionally.
		if (tp != null) conn.setTP_A1(tp);
        OtnConnectionPortTP connectionPort = req.getFromport1_AdditionalInfo();
		 //fetch the TPData of fromne1-fromodukport1
        if (connectionPort != null && connectionPort.getPortName() != null && connectionPort.getPortName().equals(req.getFromport1())){
        	tp = getTP(connectionPort);
     	    conn.setTP_A1(tp);
		 }
		 // pluggable module check for MDL ports
		 if (deployRequest && (a1Port.contains("MDL") || (connectionPort != null && connectionPort.getOdukPort() != null && connectionPort.getOdukPort().contains("MDL")))) {
			 String fieldName = "fromport1";
			 String xfp = req.getFromPort1XFP();
			 if (xfp == null || xfp.trim().length() == 0 || "EMPTY".equals(xfp))
			     throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, wdmOperation, true);
			 String signalType = req.getSignalType();
			 if (req.getA1ClientSel()!=null){
				 signalType=req.getA1ClientSel();
			 }
			 // The client selection is normalised to the map's key form. 10GbE takes the trail
			 // rate as a suffix, so "odu2" gives "GBE10ODU2". The final startsWith("GBE") catches
			 // any other GBE value.
			 if (signalType.equalsIgnoreCase("100GBE") || signalType.startsWith("GBE100"))
				 signalType = "GBE100ODU4";
			 else if (signalType.equalsIgnoreCase("40GBE") || signalType.startsWith("GBE40"))
				 signalType = "GBE40ODU3";
			 else if (signalType.equalsIgnoreCase("10GBE") || signalType.startsWith("GBE10"))
				 signalType = "GBE10" + req.getTrailrate().toUpperCase();
			 else if (signalType.equalsIgnoreCase("1GBE") || signalType.startsWith("GBE"))
				 signalType = "GBEODU0";
			 
			 // The XFP is validated only for trail service rates and only when the map has an
			 // entry for the key. An unknown key is accepted.
			 if ((req.getServiceratetype().equalsIgnoreCase("trail")) && !(ocsSignalToPluggableModuleMap.get(signalType) == null) && (!ocsSignalToPluggableModuleMap.get(signalType).contains(xfp))) {
				 throw new OtnConnectionInvalidValueException(incorrectXFPValueForSignal(xfp, req.getSignalType()), "XFP" , xfp, wdmOperation);
			 }
			 // "other" is validated against the map before being swapped for the free-text module,
			 // so the free text itself is never checked.
			 if (xfp.equalsIgnoreCase("other")) {
				 xfp = req.getOtherFromPort1XFP();
				 if (xfp == null || xfp.trim().length() == 0 || "EMPTY".equals(xfp))
				     throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, wdmOperation, true);	            	 
			 }
			 // set the selected XFP and client selection on the TP
			 conn.getTP_A1().setXfpName(xfp);
			 conn.getTP_A1().setClientSel(req.getA1ClientSel());
			 if(req.getA1ClientSel() == null){
				 conn.getTP_A1().setClientSel(req.getClientSel());
			 }
			 // This reads the additional info without a null check, which fails when the MDL match
			 // came only from the port name.
			 conn.getTP_A1().oduKPort = req.getFromport1_AdditionalInfo().odukPort;
		 }
		
		// port type defaults to Terminated
		final String fromporttype1 = req.getFromporttype1();
		if (fromporttype1 != null) {
			
			conn.setFromPortType1(fromporttype1);
			
		} else {
			
			conn.setFromPortType1("Terminated");
		}
	}
	
	public void setTP_A2(OtnConnectionRequest req)
	{
		setTP_A2(req, false);
	}
	
	public void setTP_A2(OtnConnectionRequest req, boolean isOptional)
	{
		//NE2 & Port2 mandatory unless optional
		String a2NE = req.getFromne2();
		if (a2NE==null || a2NE.trim().length()==0)
		{
			if (!isOptional)
			{
				throw new OtnConnectionMissingDataException(missingParam("fromne2"), "fromne2", wdmOperation, true);
			}
			// An optional A2 with no NE is skipped entirely. A present NE still requires a port.
			return;
		}
		String a2Port = req.getFromport2();
		if (a2Port==null || a2Port.trim().length()==0) throw new OtnConnectionMissingDataException(missingParam("fromport2"), "fromport2", wdmOperation, true);
		
		Wdm_ConnectionShape shape = conn.getConnectionshape();
		// For shape value 9 with A2 identical to Z1, the existing Z1 TP is reused, so getTP_Z1
		// must already be populated and every later A2 step is skipped.
		if ((shape.value()==9) && a2NE.equalsIgnoreCase(req.getTone1()) && a2Port.equalsIgnoreCase(req.getToport1()))
		{
			conn.setTP_A2(conn.getTP_Z1());
			return;
		}
		
		//fetch the TPData of fromne2-fromport2
		TPData tp = getTP(a2NE, a2Port);
		if (tp != null) conn.setTP_A2(tp);
		OtnConnectionPortTP connectionPort = req.getFromport2_AdditionalInfo();
		 //fetch the TPData of fromne2-fromodukport2
       if (connectionPort != null && connectionPort.getPortName() != null && connectionPort.getPortName().equals(req.getFromport2())){
       	tp = getTP(connectionPort);
    	    conn.setTP_A2(tp);
		 }
      // pluggable module check for MDL ports
		 if (deployRequest && (a2Port.contains("MDL") || (connectionPort != null && connectionPort.getOdukPort() != null && connectionPort.getOdukPort().contains("MDL")))) {
			 String fieldName = "fromport2";
			 String xfp = req.getFromPort2XFP();
			 if (xfp == null || xfp.trim().length() == 0 || "EMPTY".equals(xfp))
			     throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, wdmOperation, true);
			 String signalType = req.getSignalType();
			 if (req.getA2ClientSel()!=null){
				 signalType=req.getA2ClientSel();
			 }
			 if (signalType.equalsIgnoreCase("100GBE") || signalType.startsWith("GBE100"))
				 signalType = "GBE100ODU4";
			 else if (signalType.equalsIgnoreCase("40GBE") || signalType.startsWith("GBE40"))
				 signalType = "GBE40ODU3";
			 else if (signalType.equalsIgnoreCase("10GBE") || signalType.startsWith("GBE10"))
				 signalType = "GBE10" + req.getTrailrate().toUpperCase();
			 else if ((signalType.equalsIgnoreCase("1GBE")) || signalType.startsWith("GBE"))
				 signalType = "GBEODU0";
			 
			 if ((req.getServiceratetype().equalsIgnoreCase("trail")) && !(ocsSignalToPluggableModuleMap.get(signalType) == null) && (!ocsSignalToPluggableModuleMap.get(signalType).contains(xfp))) {
				 throw new OtnConnectionInvalidValueException(incorrectXFPValueForSignal(xfp,req.getSignalType()),"XFP" , xfp, wdmOperation);
			 }
			 if (xfp.equalsIgnoreCase("other")) {
				 xfp = req.getOtherFromPort2XFP();
				 if (xfp == null || xfp.trim().length() == 0 || "EMPTY".equals(xfp))
				     throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, wdmOperation, true);	            	 
			 }
			// set the selected XFP and client selection on the TP
			 conn.getTP_A2().setXfpName(xfp);
			 conn.getTP_A2().setClientSel( req.getA2ClientSel());
			 if(req.getA2ClientSel() == null){
				 conn.getTP_A2().setClientSel(req.getClientSel());
			 }
			 // As for A1, this dereferences the additional info without a null check.
			 conn.getTP_A2().oduKPort = req.getFromport2_AdditionalInfo().odukPort;
		 }
		// port type defaults to Terminated
		final String fromporttype2 = req.getFromporttype2();
		if (fromporttype2 != null) {
			
			conn.setFromPortType2(fromporttype2);
		} else {

			conn.setFromPortType2("Terminated");
		}
	}



}
