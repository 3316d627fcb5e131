package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AssuranceConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;
import java.util.Iterator;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class OtnConnectionTransformerToProvisionable {
	final static Logger log = LoggerFactory.getLogger(OtnConnectionTransformerToProvisionable.class);

	Provisionable conn = null;
	WdmOperation wdmOperation;

	/**
	 * Checks a comma-separated timeslot list such as "1,2,3" against the port prefix, the
	 * connection rate and, for DSR, the container. It throws OtnConnectionInvalidValueException on
	 * a bad count or range. It returns false only when no rule for the rate or port matched. Every
	 * entry must be an integer, or maxTimeslot throws NumberFormatException.
	 */
	private boolean validateTimeslot(String timeslot, String portnameInput, String fieldname, String cardName, String hoTPRate) {
		boolean valid = false;
		String[] timeslots = timeslot.split(",");
		int maxTimeslot = maxTimeslot(timeslots);
		String portname = portnameInput.toUpperCase();

		// BBOX ports with this prefix return at once, before any range, reservation or count
		// check.
		if (cardName.equals("BBOX") && portname.startsWith("DSR_OC3_STM1")) {
			valid = true;
			return valid;
		}

		// Upper bounds apply to the highest timeslot number, not to how many there are. For
		// example, "3,81" fails on an ODU4ODU port even though only two slots are given.
		if ((portname.startsWith("ODU4ODU") || cardName.equals("BBOX") && portname.startsWith("ODU4")) && maxTimeslot > 80) {
			throw new OtnConnectionInvalidValueException(timeslotOutOfRange("OTU4", 80), 
					"TimeslotRange",String.valueOf(maxTimeslot), wdmOperation);
		}
		// "ODU3ODU" does not match "ODU3E2ODU", so the ODU3E2 case needs its own check below.
		if (portname.startsWith("ODU3ODU") && maxTimeslot > 32) {
			throw new OtnConnectionInvalidValueException(timeslotOutOfRange("OTU3", 32), 
					"TimeslotRange",String.valueOf(maxTimeslot), wdmOperation);
		}	
		if (portname.startsWith("ODU3E2ODU") && maxTimeslot > 32) {
			throw new OtnConnectionInvalidValueException(timeslotOutOfRange("OTU3E2", 32), 
					"TimeslotRange",String.valueOf(maxTimeslot), wdmOperation);
		}
		if (portname.startsWith("ODU2ODU") && maxTimeslot > 8) {
			throw new OtnConnectionInvalidValueException(timeslotOutOfRange("OTU2", 8), 
					"TimeslotRange",String.valueOf(maxTimeslot), wdmOperation);
		}								
		// This only logs the bandwidth at 1.25 per timeslot, for example 8 -> 10.0. It has no
		// effect on the result.
		if (portname.startsWith("ODUFLEX")) {
			Double bandwidthF = maxTimeslot * 1.25;
			log.debug("bandwidth for referred timeslots = {}", bandwidthF);
			String.valueOf(bandwidthF);
		}
		// With a reservation on ODUflex, the timeslot count must equal bandwidth / 1.25,
		// truncated. For example, "10" gives 8 and "5.5" gives 4. The bandwidth must parse as a
		// float.
		if(conn.getServiceReservation() && conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_ODUflex){
			float bwVal = Float.parseFloat(conn.getBandwidth());
			String bwValue = String.valueOf((int)(bwVal/1.25));
			String timeslotsLengthAsString = String.valueOf(timeslots.length);
			if (!timeslotsLengthAsString.equals(bwValue)) {
			    // If the given values don't fulfill the given connection parameters, a exception is thrown
				throw new OtnConnectionInvalidValueException(invalidTimeslotForReservationConnections(conn.getConnectionrate().toExternalString(), Integer.parseInt(bwValue), timeslots.length, conn.getBandwidth(), fieldname), 
												"TimeslotNumber", String.valueOf(timeslots.length), wdmOperation);
			} else {
				valid = true;
			}
		}
		
		// Every transmission parameter is cast to NeTxParameter. If several are named "container",
		// compared case-insensitively, the last one wins. If none is present, container stays
		// null.
		List<Object> txParamList = conn.getTransmissionParameters();
		Iterator<Object> iter = txParamList.iterator();
		String container=null;
		while(iter.hasNext())
		{
			NeTxParameter txParameter = (NeTxParameter)iter.next();
			if (txParameter.getName().equalsIgnoreCase("container"))
				container = txParameter.getValue();
		}

		// For DSR the required count depends on the container signal type, not on the connection
		// rate. The container name used in messages comes from the connection, or is derived from
		// the container parameter.
		if (conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_DSR){
		    String container_name;

		    if(conn.getContainer() != null)
		    {
		        container_name = conn.getContainer().toExternalString();
		    }
		    else
		    {
		        container_name = conn.getContainer(Wdm_SignalType.from_str(container)).toExternalString();
		    }

			if(Wdm_SignalType.from_str(container).value() == Wdm_SignalType.Wdm_SignalType_ODU0.value())
			{
				if (timeslots.length != 1) {
					throw new OtnConnectionInvalidValueException(invalidTimeslot(container_name, 1, timeslots.length, portnameInput), 
															"TimeslotNumber", String.valueOf(timeslots.length), wdmOperation);
				} else {
					valid = true;
				}
			}
			if(Wdm_SignalType.from_str(container).value() == Wdm_SignalType.Wdm_SignalType_ODU1.value())
			{
				if (timeslots.length != 2) {
					throw new OtnConnectionInvalidValueException(invalidTimeslot(container_name, 2, timeslots.length, portnameInput), 
															"TimeslotNumber", String.valueOf(timeslots.length), wdmOperation);
				} else {
					valid = true;
				}
			}
			if(Wdm_SignalType.from_str(container).value() == Wdm_SignalType.Wdm_SignalType_ODU2.value())
			{
				if (timeslots.length != 8) {
					throw new OtnConnectionInvalidValueException(invalidTimeslot(container_name, 8, timeslots.length, portnameInput), 
															"TimeslotNumber", String.valueOf(timeslots.length), wdmOperation);
				} else {
					valid = true;
				}
			}
			// The count for an ODU2E container depends on the higher-order carrier: 9 slots inside
			// ODU3, 8 inside ODU3E2 or ODU4. For BBOX the carrier comes from hoTPRate, not from
			// the port name. If no carrier matches, no count is checked.
			if(Wdm_SignalType.from_str(container).value() == Wdm_SignalType.Wdm_SignalType_ODU2E.value())
			{
				if (portname.startsWith("ODU3ODU2E") || (cardName.equals("BBOX") && portname.startsWith("ODU2E") && hoTPRate.toUpperCase().equals("ODU3"))) {
					if (timeslots.length != 9) {
						throw new OtnConnectionInvalidValueException(invalidTimeslot(container_name, 9, timeslots.length, portnameInput), 
																"TimeslotNumber", String.valueOf(timeslots.length), wdmOperation);
					} else {
						valid = true;
					}
				}
				if (portname.startsWith("ODU3E2ODU2E") || portname.startsWith("ODU4ODU2E") || (cardName.equals("BBOX") && portname.startsWith("ODU2E") 
						&& (hoTPRate.toUpperCase().equals("ODU4") || hoTPRate.toUpperCase().equals("ODU3E")))) {
					if (timeslots.length != 8) {
						throw new OtnConnectionInvalidValueException(invalidTimeslot(container_name, 8, timeslots.length, portnameInput), 
																"TimeslotNumber", String.valueOf(timeslots.length), wdmOperation);
					} else {
						valid = true;
					}
				}								
			}
			// The count for an ODU3 container is 32 slots inside ODU3E2 and 31 inside ODU4.
			if(Wdm_SignalType.from_str(container).value() == Wdm_SignalType.Wdm_SignalType_ODU3.value())
			{
				if (portname.startsWith("ODU3E2ODU3") || (cardName.equals("BBOX") && portname.startsWith("ODU3") && hoTPRate.toUpperCase().equals("ODU3E")))
				{
					if (timeslots.length != 32) {
						throw new OtnConnectionInvalidValueException(invalidTimeslot(container_name, 32, timeslots.length, portnameInput), 
																"TimeslotNumber", String.valueOf(timeslots.length), wdmOperation);
					} else {
						valid = true;
					}
				}
				if (portname.startsWith("ODU4ODU3") || (cardName.equals("BBOX") && portname.startsWith("ODU3") && hoTPRate.toUpperCase().equals("ODU4")))
				{
					if (timeslots.length != 31) {
						throw new OtnConnectionInvalidValueException(invalidTimeslot(container_name, 31, timeslots.length, portnameInput), 
																"TimeslotNumber", String.valueOf(timeslots.length), wdmOperation);
					} else {
						valid = true;
					}
				}								
			}
			if(Wdm_SignalType.from_str(container).value() == 59)
			{
				if (portname.startsWith("ODUFLEX") && cardName.equals("BBOX")) {
					valid = true;
				}								
			}
		}
		
		
		// These rate checks report the fieldname, whereas the DSR checks above report the input
		// port name.
		if (conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_ODU0) {
			if (timeslots.length != 1) {
				throw new OtnConnectionInvalidValueException(invalidTimeslot(conn.getConnectionrate().toExternalString(), 1, timeslots.length, fieldname), 
																		"TimeslotNumber", String.valueOf(timeslots.length), wdmOperation);
			} else {
				valid = true;
			}
		}
		if (conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_ODU1) {
			if (timeslots.length != 2) {
				throw new OtnConnectionInvalidValueException(invalidTimeslot(conn.getConnectionrate().toExternalString(), 2, timeslots.length, fieldname), 
																		"TimeslotNumber", String.valueOf(timeslots.length), wdmOperation);
			} else {
				valid = true;
			}
		}
		if (conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_ODU2) {
			if (timeslots.length != 8) {
				throw new OtnConnectionInvalidValueException(invalidTimeslot(conn.getConnectionrate().toExternalString(), 8, timeslots.length, fieldname), 
																		"TimeslotNumber", String.valueOf(timeslots.length), wdmOperation);
			} else {
				valid = true;
			}
		}
		// The same carrier-dependent counts apply as for DSR containers: 9 under ODU3, 8 under
		// ODU3E2 or ODU4. If no carrier matches, valid is left unchanged.
		if (conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_ODU2E) {
			if (portname.startsWith("ODU3ODU2E") || (cardName.equals("BBOX") && portname.startsWith("ODU2E") && hoTPRate.toUpperCase().equals("ODU3"))) {
				if (timeslots.length != 9) {
					throw new OtnConnectionInvalidValueException(invalidTimeslot(conn.getConnectionrate().toExternalString(), 9, timeslots.length, fieldname), 
																			"TimeslotNumber", String.valueOf(timeslots.length), wdmOperation);
				} else {
					valid = true;
				}
			}
			if (portname.startsWith("ODU3E2ODU2E") || portname.startsWith("ODU4ODU2E") || (cardName.equals("BBOX") && portname.startsWith("ODU2E") 
					&& (hoTPRate.toUpperCase().equals("ODU4") || hoTPRate.toUpperCase().equals("ODU3E")))) {
				if (timeslots.length != 8) {
					throw new OtnConnectionInvalidValueException(invalidTimeslot(conn.getConnectionrate().toExternalString(), 8, timeslots.length, fieldname), 
																			"TimeslotNumber", String.valueOf(timeslots.length), wdmOperation);
				} else {
					valid = true;
				}
			}
		}
		if (conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_ODU3) {
			if (portname.startsWith("ODU3E2ODU3") || (cardName.equals("BBOX") && portname.startsWith("ODU3") && hoTPRate.toUpperCase().equals("ODU3E")))
			{
				if (timeslots.length != 32) {
					throw new OtnConnectionInvalidValueException(invalidTimeslot(conn.getConnectionrate().toExternalString(), 32, timeslots.length, fieldname), 
																			"TimeslotNumber", String.valueOf(timeslots.length), wdmOperation);
				} else {
					valid = true;
				}
			}
			if (portname.startsWith("ODU4ODU3") || (cardName.equals("BBOX") && portname.startsWith("ODU3") && hoTPRate.toUpperCase().equals("ODU4")))
			{
				if (timeslots.length != 31) {
					throw new OtnConnectionInvalidValueException(invalidTimeslot(conn.getConnectionrate().toExternalString(), 31, timeslots.length, fieldname), 
																			"TimeslotNumber", String.valueOf(timeslots.length), wdmOperation);
				} else {
					valid = true;
				}
			}								
		}
		// For ODUflex, 1..80 slots are accepted on ODU4ODU ports and 1..8 on ODU2ODU ports. Any
		// count is accepted for BBOX. Anything else is rejected, with 1 reported as the expected
		// count.
		if (conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_ODUflex) {
			log.debug("conn.getConnectionrate() = {}; portname= {}; timeslots.length = {}", conn.getConnectionrate(), portname, timeslots.length);
			if (portname.startsWith("ODU4ODU") &&  timeslots.length > 0 && timeslots.length <= 80) {
				valid = true;
			} else if (portname.startsWith("ODU2ODU") &&  timeslots.length > 0 && timeslots.length <= 8) {
				valid = true;
			} else if (cardName.equals("BBOX")) { 
				valid = true;
			} else {
				throw new OtnConnectionInvalidValueException(invalidTimeslot(conn.getConnectionrate().toExternalString(), 1, timeslots.length, fieldname), 
																		"TimeslotNumber", String.valueOf(timeslots.length), wdmOperation);
			}
		}
		return valid;
	}

	/**
	 * Returns the largest numeric entry. The array must be non-empty and every entry parseable. An
	 * empty input string splits to {""}, which fails to parse.
	 */
	private int maxTimeslot(String[] timeslots) {
		int max = Integer.parseInt(timeslots[0]);
		for (int i=0; i < timeslots.length; i++) {
			int value = Integer.parseInt(timeslots[i]);
			if (value > max) max = value;
		}
		return max;
	}

	/**
	 * Copies the assurance and service options from the request onto the connection. A null
	 * request field means "leave the default or existing value". The collected assurance map is
	 * pushed to the connection only at the end.
	 */
	public void setAssuranceInformation(OtnConnectionRequest req) {
		AssuranceConfigurationImpl assurance = new AssuranceConfigurationImpl();

		assurance.setLOPC(conn.isLOPC());

		String value = req.getPm15min();
		if (value != null) assurance.set15MinutePMEnabled(value);

		value = req.getPmdata15();
		if (value != null) assurance.set15MinutePurgePolicy(value);

		value = req.getDirection15();
		if (value != null) assurance.set15MinuteDirection(value);

		value = req.getReportinfo15();
		if (value != null) assurance.set15MinuteReportInfo(value);

		value = req.getTpmonitor15();
		if (value != null) assurance.set15MinuteTPMonitoring(value);

		value = req.getPm24hr();
		if (value != null) assurance.set24HourPMEnabled(value);

		value = req.getPmdata24();
		if (value != null) assurance.set24HourPurgePolicy(value);

		value = req.getDirection24();
		if (value != null) assurance.set24HourDirection(value);

		value = req.getReportinfo24();
		if (value != null) assurance.set24HourReportInfo(value);
		
		value = req.getNimEnabled();
		// NIM is not set when the OTN connection manager is used
		if (value != null && !conn.useOtnConnMgr()) {
			assurance.setNimEnabled(value);
		}
		//Link Utilization profile
		value = req.getLinkUtilProfile();
		if (value != null){ 
		    // Blank or whitespace-only profile names are ignored, so they never overwrite a
		    // profile.
		    if(!value.trim().equals("") && !value.isEmpty()){
		        assurance.setLinkUtilProfile(value);
		    }
		}
		
		value = req.getTpmonitor24();
		if (value != null) assurance.set24HourTPMonitoring(value);

		value = req.getAlarmEnable();
		if (value != null) assurance.setAlarmProfile(value);
		//set alarm profile name
		if (!isTrailServiceRateType(req) && !isOpticalServiceRateType(req)) {
			assurance.setAlarmProfileName("DSR");
		}else {
			Wdm_LayerRate lr = conn.getConnectionrate();
			if(lr != null ){
				assurance.setAlarmProfileName(lr.toExternalString());
			}
		}
		value = req.getAutoInService();
		// This must run before the create check below, so that the auto-in-service flag already
		// reflects the request.
		if (value != null) conn.setAutoInService(value);
		
		value = req.getPortAdminState();
		if (value != null) conn.setPortAdminState(value);

		String operation = req.getOperation();
		// Alarm reporting is switched on only when creating a connection that is auto-in-service.
		// Other operations leave it untouched.
		if (operation != null && operation.equals("create")) {
			if(conn.isAutoInService())
			{
				assurance.setAlarmReportingEnabled(true);
			}
		}
		// The timer is only read when auto-in-service is on. Otherwise a timer in the request is
		// ignored.
		if(conn.isAutoInService())
		{
			value = req.getAutoInServiceTimer();
			if (value != null) conn.setAutoInServiceTimer(value);
		}

		value = req.getBroadcast();
		if (value != null) conn.setBroadcast(value);

		String allowAsonResources = req.getAllowAsonResources();
		// Accepts yes/true and no/false in any case. Any other value leaves the ASON resource
		// setting unchanged.
		if(allowAsonResources != null &&
				(allowAsonResources.equalsIgnoreCase("yes") ||
						allowAsonResources.equalsIgnoreCase("true"))
		){
			conn.setAllowAsonResources(true);
		}
		else if(allowAsonResources != null &&
				(allowAsonResources.equalsIgnoreCase("no") ||
						allowAsonResources.equalsIgnoreCase("false"))){
			conn.setAllowAsonResources(false);
		}	
		
		String lBandFrequency = req.getlBandFreq();
		// yes/true selects the L band and no/false selects the C band. Other values leave the band
		// unchanged.
		if(lBandFrequency != null &&
				(lBandFrequency.equalsIgnoreCase("true") || lBandFrequency.equalsIgnoreCase("yes"))){
			conn.setBandSelection("L");
		}
		else if(lBandFrequency != null && 
				(lBandFrequency.equalsIgnoreCase("false") || lBandFrequency.equalsIgnoreCase("no"))){
			conn.setBandSelection("C");
		}
		
		conn.getConnectionrate();
			value = req.getA1osnr();
			// isInvalidValue filters the OSNR fields instead of a null check. The first A/Z ends
			// apply for every shape.
			if (!isInvalidValue(value))
				assurance.setA1MeasureOSNR(value);
			
			value = req.getZ1osnr();
			if (!isInvalidValue(value))
				assurance.setZ1MeasureOSNR(value);

			value = req.getA1sigosnr();
			if (!isInvalidValue(value))
				assurance.setA1SigMeasureOSNR(value);
			
			value = req.getZ1sigosnr();
			if (!isInvalidValue(value))
				assurance.setZ1SigMeasureOSNR(value);
			// The connection shape must be set here, since value() is called on it without a null
			// check.
			Wdm_ConnectionShape shape = conn.getConnectionshape();
			// OSNR settings of the second A/Z ends, by connection shape code
			switch(shape.value()){
				case 1:
					value = req.getA2osnr();
					if (!isInvalidValue(value))
						assurance.setA2MeasureOSNR(value);
					
					break;
				case 2:
					value = req.getZ2osnr();
					if (!isInvalidValue(value))
						assurance.setZ2MeasureOSNR(value);
					
					break;
				case 5:
					value = req.getA2osnr();
					if (!isInvalidValue(value))
						assurance.setA2MeasureOSNR(value);
					
					value = req.getZ2osnr();
					if(!isInvalidValue(value))
						assurance.setZ2MeasureOSNR(value);
					
					break;
				case 9:
					value = req.getA2osnr();
					if (!isInvalidValue(value))
						assurance.setA2MeasureOSNR(value);
					
					value = req.getZ2osnr();
					if(!isInvalidValue(value))
						assurance.setZ2MeasureOSNR(value);
					
					break;
				default:
					break;
			}
		// Nothing set on the assurance object reaches the connection unless this call runs.
		conn.setAssuranceParameters(assurance.getAssuranceDataMap());
	}

	
	//Verify to see if it is a supported inter-domain connection
	public void ValidateInterDomainInfra(OtnConnectionRequest req) {
		// The checks run in order: which ends may be free-format BBOX for the shape, then the
		// protection/ASON/subsea restrictions, then the port name length. The first failure
		// throws, so later checks are skipped.
		Wdm_ConnectionShape shape =  conn.getConnectionshape();
		// free-format BBOX ports allowed per connection shape code
		if (shape.value() == 8) {
    		// For shape 8 only one of A or Z may be free-format BBOX. For the shapes below, the
    		// listed ends may not be free-format BBOX at all. Shapes not listed have no end
    		// restriction here.
    		if (isAendFreeFormatBBox(req) && isZendFreeFormatBBox(req)) {
    			log.trace("UNSUPPORTED_BOTHEND_FREEFORMATPORT_BBOX");
    			throw new OtnConnectionRuntimeException("I18N_UNSUPPORTED_BOTHEND_FREEFORMATPORT_BBOX", wdmOperation);
    		}
		} else if (shape.value() == 9 || 
					shape.value() == 20||
					shape.value() == 5) {
			if (isAendFreeFormatBBox(req) || isZendFreeFormatBBox(req) || isA2endFreeFormatBBox(req) || isZ2endFreeFormatBBox(req)) {
				log.trace("UNSUPPORTED_CONNECTIONSHAPE");
    			throw new OtnConnectionRuntimeException("I18N_UNSUPPORTED_CONNECTIONSHAPE", wdmOperation);
			}
		} else if (shape.value() == 2) {
			if (isAendFreeFormatBBox(req) || isZendFreeFormatBBox(req) || isZ2endFreeFormatBBox(req)) {
				log.trace("UNSUPPORTED_CONNECTIONSHAPE");
    			throw new OtnConnectionRuntimeException("I18N_UNSUPPORTED_CONNECTIONSHAPE", wdmOperation);
			}
		} else if (shape.value() == 1) {
			if (isAendFreeFormatBBox(req) || isZendFreeFormatBBox(req) || isA2endFreeFormatBBox(req)) {
				log.trace("UNSUPPORTED_CONNECTIONSHAPE");
    			throw new OtnConnectionRuntimeException("I18N_UNSUPPORTED_CONNECTIONSHAPE", wdmOperation);
			}
		}
		// A connection with a free-format BBOX on A or Z may not be protected, ASON routed or
		// subsea. Protection and subsea only trigger on "true", while ASON also triggers on "yes",
		// in any case.
		if (isAendFreeFormatBBox(req) || isZendFreeFormatBBox(req)) {
			//Protection check
			String protectionBool = req.getProtection();
	        if (protectionBool != null && protectionBool.equalsIgnoreCase("true")) {
    			log.trace("UPSUPPORTED_PROTECTION");
    			throw new OtnConnectionRuntimeException("I18N_UPSUPPORTED_PROTECTION", wdmOperation);
    		}
			//ASON check
        	String asonvalue = req.getASONRouted();
            if(asonvalue != null &&
                    (asonvalue.equalsIgnoreCase("yes") ||
                    asonvalue.equalsIgnoreCase("true")))
            {
    			log.trace("UNSUPPORTED_ASON");
    			throw new OtnConnectionRuntimeException("I18N_UNSUPPORTED_ASON", wdmOperation);
            }
            //Subsea check
            String subseavalue = req.getSubsea();
            if(subseavalue != null &&
               subseavalue.equalsIgnoreCase("true"))
            {
    			log.trace("UNSUPPORTED_SUBSEA");
    			throw new OtnConnectionRuntimeException("I18N_UNSUPPORTED_SUBSEA", wdmOperation);
            }
            
		}
		
		// if an endpoint port is free-format BBOX, check the length of fromport1/toport1
		if (isAendFreeFormatBBox(req)) {
			// check fromport1 length
			String a1Port = req.getFromport1();
			// The 50-character limit is checked on the string2Unicode form of the name, not the
			// raw input. Null or empty names skip the check.
			if(a1Port != null && !a1Port.isEmpty()){
				String unicode = string2Unicode(a1Port);
				log.trace("a1Port unicode is: {}",unicode);
				log.trace("a1Port unicode length is: {}",unicode.length());
				if (unicode.length() > 50){
					log.trace("a1Port unicode throw exception");
					throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_PORTNAME", wdmOperation);
				}
			}
		}
		if (isZendFreeFormatBBox(req)) {
			// check toport1 length
			String z1Port = req.getToport1();
			// Same limit as for the A end, applied to toport1.
			if(z1Port != null && !z1Port.isEmpty()){
				String unicode = string2Unicode(z1Port);
				log.trace("z1Port unicode is: {}",unicode);
				log.trace("z1Port unicode length is: {}",unicode.length());
				if (unicode.length() > 50){
					log.trace("z1Port unicode throw exception");
					throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_PORTNAME", wdmOperation);
				}
			}
		}
	}

}
