package com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.interfaces.common.WdmOperation;
import com.belvevan.oms1350.wdm.common.interfaces.nlsvcs.prov.Provisionable;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ConnectionShape;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ProtectionType;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequest;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnectionRequestForMultiServices;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionInvalidValueException;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionMissingDataException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lucent.oms.spring.OTNSpringWrapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class OtnConnectionTransformerToProvisionable {

	static final Logger log = LoggerFactory.getLogger(OtnConnectionTransformerToProvisionable.class);
	

	
	// Form field names
	final static String FORM_ConnectionShape = "connshape";
	final static String FORM_ServiceRate = "servicerate";
	final static String FORM_RCFrequency ="routefrequency";
	final static String FORM_Container="containerrate";
	final static String FORM_SignalType="signalType";
	final static String FORM_TrailRate = "trailrate";
	final static String FORM_Bandwidth = "bandwidth";
	final static String FORM_SysAssignFreq = "sysAssignFreq";
	final static String FORM_LBandFrequency = "lBandFreq";
	final static String FORM_ProtectionType = "protectiontype";
	final static String FORM_A1NE = "fromne1";
	final static String FORM_A1PORT = "fromport1";
	final static String FORM_A2NE = "fromne2";
	final static String FORM_A2PORT = "fromport2";
	final static String FORM_Z1NE = "tone1";
	final static String FORM_Z1PORT = "toport1";
	final static String FORM_Z2NE = "tone2";
	final static String FORM_Z2PORT = "toport2";
	final static String FORM_FROMWKNE = "fromwkne";
	final static String FORM_FROMWKPORT = "fromwkport";
	final static String FORM_FROMPROTNE = "fromprotne";
	final static String FORM_FROMPROTPORT = "fromprotport";
	final static String FORM_TOWKNE = "towkne";
	final static String FORM_TOWKPORT = "towkport";
	final static String FORM_TOPROTNE = "toprotne";
	final static String FORM_TOPROTPORT = "toprotport";
	
	final static String FORM_YCABLEFROMNE = "ycablefromne";
	final static String FORM_YCABLEFROMPROTNE = "ycablefromprotne";
	final static String FORM_YCABLEFROMWKPORT = "ycablefromwkport";
	final static String FORM_YCABLEFROMPROTPORT = "ycablefromprotport";
	final static String FORM_YCABLEFROMPROTPORT1 = "ycablefromprotport1";
	final static String FORM_YCABLETONE = "ycabletone";
	final static String FORM_YCABLETOPROTNE = "ycabletoprotne";
	final static String FORM_YCABLETOWKPORT = "ycabletowkport";
	final static String FORM_YCABLETOPROTPORT = "ycabletoprotport";
	final static String FORM_YCABLETOPROTPORT1 = "ycabletoprotport1";
	final static String FORM_YCABLE_FROMWKPLUGMODULE = "fromwkPort1XFP";
	final static String FORM_YCABLE_FROMPROTPLUGMODULE = "fromprotPort1XFP";
	final static String FORM_YCABLE_TOWKPLUGMODULE = "towkPort1XFP";
	final static String FORM_YCABLE_TOPROTPLUGMODULE = "toprotPort1XFP";
	
	final static String FORM_IMPORTED_FROM_PT = "importedFromPT";
	private static final String SYSTEM_ASSIGNED ="System Assigned";
	
	final static String FORM_FROM_PORT_SELECTION_LABEL = "fromPortSelectionLabel";
	final static String FORM_TO_PORT_SELECTION_LABEL = "toPortSelectionLabel";
	final static String FORM_FROM_PORT_SELECTION_NAMESPACE = "fromPortSelectionNameSpace";
	final static String FORM_TO_PORT_SELECTION_NAMESPACE = "toPortSelectionNameSpace";
	
	/**
	 * Codes are matched as exact strings; "30AN300" is added twice, which the set keeps as one.
	 */
	private static Set<String> packsForPss24 = new HashSet<String>();
	static {
		packsForPss24.add("24ANM");
		packsForPss24.add("10AN10G");
		packsForPss24.add("130SCUP");
		packsForPss24.add("MTC1T9");
		packsForPss24.add("24ET1GB");
		packsForPss24.add("1UD200");
		packsForPss24.add("20P200");
		packsForPss24.add("2UC400");
		packsForPss24.add("2UC400E");
		packsForPss24.add("4UC400");
		packsForPss24.add("30AN300");
		packsForPss24.add("4AN400");
		packsForPss24.add("SC96");
		packsForPss24.add("12P120");
		packsForPss24.add("12P120S");
		packsForPss24.add("4QPA8");
		packsForPss24.add("11QPA4");
		packsForPss24.add("11QPA4B");
		packsForPss24.add("20UC200");
		packsForPss24.add("30AN300");
		packsForPss24.add("11QPEN4");
		packsForPss24.add("GBE10");
		packsForPss24.add("GBE100");
		packsForPss24.add("MDL");
		packsForPss24.add("OC192");
		packsForPss24.add("STM64");
		packsForPss24.add("SC48");
		packsForPss24.add("20AN80");
		packsForPss24.add("20MX80");
		packsForPss24.add("10AN400");
		packsForPss24.add("10AN1T");
		packsForPss24.add("20AX200");
		packsForPss24.add("2UX200");
		packsForPss24.add("4MX200");
		packsForPss24.add("1UX100");
		packsForPss24.add("XST4T8");
		packsForPss24.add("SC16");
		packsForPss24.add("SC24T");
		packsForPss24.add("8P20");
	}

	
	final static String FORM_FROMPORTTYPE1= "fromporttype1";
	final static String FORM_FROMPORTTYPE2= "fromporttype2";
	final static String FORM_TOPORTTYPE1 = "toporttype1";
	final static String FORM_TOPORTTYPE2 = "toporttype2";
	/* Channel wave keys from-to,to-from */
	final static String FORM_CH1AZWavekey = "Channel1_AZWaveKeyPair";
	final static String FORM_CH1ZAWavekey = "Channel1_ZAWaveKeyPair";
	final static String FORM_CH2AZWavekey = "Channel2_AZWaveKeyPair";
	final static String FORM_CH2ZAWavekey = "Channel2_ZAWaveKeyPair";
	final static String FORM_CH3AZWavekey = "Channel3_AZWaveKeyPair";
	final static String FORM_CH3ZAWavekey = "Channel3_ZAWaveKeyPair";
	final static String FORM_CH4AZWavekey = "Channel4_AZWaveKeyPair";
	final static String FORM_CH4ZAWavekey = "Channel4_ZAWaveKeyPair";


	
	/* The Provisionable result being produced by createProvisionable() */
	Provisionable conn;
	WdmOperation wdmOperation;
	boolean deployRequest;
	
	// The key is the ocs signal type and the value is the list of xfps
	static Map<String,List<String>> ocsSignalToPluggableModuleMap = new HashMap<String, List<String>>();
	

	// Reads the json file that maps signal types to pluggable modules.
	 static {
   	   
		 ObjectMapper jsonToJavaMapper = new ObjectMapper();
			try {
				
				// The file is read once per class load; if it is absent or unparsable the map
				// stays empty and every parse error is swallowed, so lookups in it must cope with
				// no entry.
				File jsonFile = new File("/opt/hpws/tomcat/webapps/oms1350/otnWeb/resources/selections/ocs_cardTypeToXFPList.json");
				if(jsonFile.exists()){
					Map<String, List<Map<String,String>>> returnMap = jsonToJavaMapper.readValue(jsonFile, Map.class);
					Set<String> keySet = returnMap.keySet();
					Iterator<String> iter = keySet.iterator();
					while(iter.hasNext()){
						String key = iter.next();
						// Keys carry a prefix up to the first underscore that is dropped, so
						// "X_OC48" and "Y_OC48" both fill the list for "OC48"; a key with no
						// underscore is kept whole because indexOf returns -1.
						String actualKey = key.substring((key.indexOf("_")+1));
						if(!ocsSignalToPluggableModuleMap.containsKey(actualKey)){
							ocsSignalToPluggableModuleMap.put(actualKey, new ArrayList<String>());
						}
						List<Map<String, String>> innerList = returnMap.get(key);
						Iterator<Map<String,String>> listIter = innerList.iterator();
						while(listIter.hasNext()){
							// Each entry contributes its "id" value, trimmed; an entry without
							// "id" yields null and trim() then throws a NullPointerException that
							// none of the catch blocks handle.
							String value = listIter.next().get("id");
							
							if (ocsSignalToPluggableModuleMap.containsKey(actualKey)) {
								ocsSignalToPluggableModuleMap.get(actualKey).add(value.trim());

							}
						}
					}
				}
			} catch (JsonParseException exception) {
			
			} catch (JsonMappingException exception) {
				
			} catch (IOException exception) {
				
			}
   }
	
	public OmsAppSystemParameters getOtnSysParamProperties() {
		OmsAppSystemParameters otnSysParamProperties = (OmsAppSystemParameters)OTNSpringWrapper.getBean("otnSysParamProperties");
		return otnSysParamProperties;
	}
	
	
	
	/**
	 * Builds a Provisionable from the given OtnConnectionRequest.
	 * Note this is not static as it sets some per-object fields like the "conn"
	 */
	public Provisionable createProvisionable(OtnConnectionRequest req, WdmOperation op, boolean deployReq) {
		// A fresh Provisionable is made on every call, so one instance must not build two
		// connections at once; the fields set here are read by the helper methods below.
		conn = new Provisionable();
		this.wdmOperation = op;
		this.deployRequest= deployReq;   //this member is used in many routines later, this is the convenient way to pass it

		// Operation and order ids are set first; later setters and the exception constructors read
		// wdmOperation, which must already hold op.
		setOperation(req);
		setConnectionOrderIds(req);
		conn.setMultiLayerFlag(false);
		conn.setPreviewRouteFlag(false);
		conn.setDeployRequest(this.deployRequest);
		// Trail and physical rates go through initTrail; every other rate goes through initPath,
		// and only those can be flagged multi-layer with a line rate.
		if (isTrailServiceRateType(req) || isPhysicalServiceRateType(req))
			initTrail(req);
		else {
			initPath(req);
			if(isMultiLayerServiceRateType(req)) {
				conn.setMultiLayerFlag(true);
				conn.setLineRate(req.getLineRate());
			}
				
		}
		setLOPC(req);
		setCustomerName(req);
		setImportedFromPT(req);         
		setPlanAndDesignAttributes(req);
		setSoftReverstiveSncpMode(req);
		setSoftRevertiveSncpTimeout(req);
		setConnectionName(req);
		setCreatedByAson(req);
		setOrderStep(req);
		setSubsea(req);
		setProtectionType(req);
		setManagementPlane(req);
		setIntegratedProvisioning(req);
		setConnectionShape(req);
		setrollBack(req);
		setLatency(req);
		setNtwSliceId(req);
		setLatencyConstraintPolicy(req);
		setLatencyValue(req);
		setPayloadtype1(req);
		setRearrange(req);
		setReinstate(req);		
		setAsonInformation(req);
		setAssuranceInformation(req);
		setTransmissionParameters(req);
		setSNCProtectionParameters(req);
		setRouteConstraints(req);
		setGpcRoutingParameters(req);
		setNoofCarrier(req);
		setServiceConnName(req);
		setDiversitygroup(req);
		setZaProfileId(req);
		// Destination leg parameters are only copied when broadcast is enabled for the request.
		if (isBoradcastEnabled(req))
			setDetinationLegParamteres(req);
	
		// The shape is read back from conn, so setConnectionShape must run before this switch; a
		// null shape throws a NullPointerException here.
		Wdm_ConnectionShape shape = conn.getConnectionshape();
		// Each shape sets its own set of end points, and timeslots only for a deploy request; any
		// shape not listed is rejected as an invalid connshape value.
		switch (shape.value()) {

		// Shape 1 has two A ends and one Z end.
		case 1: setTP_A1(req); setTP_A2(req);
										   setTP_Z1(req);
										   if(deployReq){

										   			setTimeslot_A1(req);
										   			setTimeslot_A2(req);
										   			setTimeslot_Z1(req);}

										   break;

		// Shape 2 has one A end and two Z ends.
		case 2: setTP_A1(req);
											  setTP_Z1(req); setTP_Z2(req);
											   if(deployReq){

											   			setTimeslot_A1(req);
											   			setTimeslot_Z1(req);
											   			setTimeslot_Z2(req);}

											   break;
		// Shapes 5 and 20 share the same handling with both A and both Z ends.
		case 5:
		case 20:setTP_A1(req); setTP_A2(req); 
                                        setTP_Z1(req); setTP_Z2(req);
                                               if(deployReq){

                                            			setTimeslot_A1(req);
                                            			setTimeslot_A2(req);
                                            			setTimeslot_Z1(req);
                                            			setTimeslot_Z2(req);}
                                               
											   break;
											   
		// Shape 8 uses a single A and a single Z end.
		case 8: setTP_A1(req); setTP_Z1(req);
										   if(deployReq){

										   			setTimeslot_A1(req);
										   			setTimeslot_Z1(req);}
										   
                                            break;
		case 9:
												setTP_A1(req); setTP_Z1(req);
												if(deployReq){

											         setTimeslot_A1(req);
											         setTimeslot_Z1(req);
												 }

										   // A2 and Z2 are optional here; a missing one falls back to the opposite end's first port
										   setTP_A2(req,true);
										   setTP_Z2(req,true);
										   if(deployReq){

                                                           setTimeslot_A2(req);
                                                           setTimeslot_Z2(req);
										   }

										   // Example: with no A2 given, A2 becomes Z1 and, for a
										   // deploy request, its timeslot becomes Z1's timeslot.
										   if (conn.getTP_A2() == null) {
											   conn.setTP_A2(conn.getTP_Z1());
											   if(deployReq){
												   conn.setTimeslot_A2 (conn.getTimeslot_Z1());
											   }
										   }
										   if (conn.getTP_Z2() == null) {
											   conn.setTP_Z2(conn.getTP_A1());
											   if(deployReq){
												   conn.setTimeslot_Z2 (conn.getTimeslot_A1());
											   }
										   }
										   break;

		default:
			String name = FORM_ConnectionShape;
			String value = String.valueOf(shape.value());
				throw new OtnConnectionInvalidValueException(incorrectValue(name,value),name,value,wdmOperation);

		}
		// OMS rate connections get extra protection handling; other rates skip this block.
		if (conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OMS){
			// OMSP/OLP attributes are only set when the connection is not ASON routed
				String isAsonRouted = req.getASONRouted();
				// Only an explicit "no" or "false" counts as not ASON routed; a null value skips
				// the OMSP and OLP attributes.
				if(isAsonRouted !=null && (isAsonRouted.equalsIgnoreCase("no")||(isAsonRouted.equalsIgnoreCase("false"))))
				{
					// getOmsProtectionMode() is dereferenced without a null check, so OMS requests
					// that reach here must carry a protection mode.
					if (req.getOmsProtectionMode().equalsIgnoreCase("OMSP")) {
						String revertivemode = req.getOmspRevertiveMode();
						if (revertivemode != null) {
						
							conn.setOMSPRevertivemode(revertivemode);
						}
						if (req.getOmspWaitToRestorerestoretime()!=null){
							conn.setOMSPRestoretime(req.getOmspWaitToRestorerestoretime());
						}
					}
					if (req.getOmsProtectionMode().equalsIgnoreCase("Olp")) {
						String revtVaue = req.getOlpRevertiveMode();
						if (revtVaue != null) {
							
						conn.setOlpRevertivemode(revtVaue);
						}
						if (req.getOlpWaitToRestorerestoretime()!=null){
							conn.setOlpRestoretime(req.getOlpWaitToRestorerestoretime());
						}
					}
				}
				// Platinum is narrowed: OLP mode becomes PT_OLP, otherwise it becomes PT_OMSP only
				// when an A end work port other than "none" is given, else it stays platinum.
				if (conn.getProtectiontype() == Wdm_ProtectionType.PT_PLATINUM) {

					String protectionmode = req.getOmsProtectionMode();
					if (!protectionmode.equalsIgnoreCase("OLP")) {
						String aworkPort = req.getAendworkport();
						if (aworkPort != null
								&& !aworkPort.equalsIgnoreCase("none")) {
							conn.setProtectiontype(Wdm_ProtectionType.PT_OMSP);
							conn.setOmspAEndPort(aworkPort);
						}
					}else
						conn.setProtectiontype(Wdm_ProtectionType.PT_OLP);
				}



		}
		
		String cname = conn.getConnectionname();
		
		// A blank or whitespace-only connection name does not become the user label.
		if(cname != null && cname.trim().length() > 0){
		    conn.setUserlabel(cname);
		}else{
		    // build the user label from the end points and the connection rate
		    TPData a1 = conn.getTP_A1();
		    TPData z1 = conn.getTP_Z1();
		    // Example: A1 on "NE1" port "P1", Z1 on "NE2" port "P2" give "NE1:P1 NE2:P2 " followed
		    // by the rate's external string.
		    StringBuilder buf = new StringBuilder(300);
		    if(a1 != null){
			buf.append(a1.getNeName()).append(":").append(a1.getTpName()).append(" ");
		    }
		    
		    if(z1 != null){    
			buf.append(z1.getNeName()).append(":").append(z1.getTpName()).append(" ");
		    }
		    Wdm_LayerRate lr = conn.getConnectionrate();
		    if(lr != null){
			buf.append(lr.toExternalString());
		    }
		    conn.setUserlabel( buf.toString());
		}
	    if (hasOPSB(req))
            setOPSBInfo( req);
	    if(hasYCABLE(req))
	    	setYCABLEInfo( req);
		setOpsaConstraints(req);
		if(hasOPSA(req)){
			String value = req.getHasopsa();
			if (value != null)
				conn.setOPSAProtected(value);
		}
		
		// Inter-domain infrastructure is only validated for trail rates on a "create" operation;
		// the comparison is case sensitive.
		if(isTrailServiceRateType(req)){
			String operation = req.getOperation();
			if(operation!=null && operation.equals("create")){
				ValidateInterDomainInfra(req);
			}
		}
		if(isTrailServiceRateType(req)||isOpticalOCHRate(req)){
			setXconnUserLabel(req);
		}
		return conn;
	}
	
	
	public Provisionable createProvisionableForMultiServices(OtnConnectionRequestForMultiServices req, WdmOperation op) {
	    // The base connection is always built as a non-deploy request, so no timeslots are set for
	    // multi-service requests.
	    conn = createProvisionable(req, op, false);
	    setToPortSelectionLabel(req);
	    setFromPortSelectionLabel(req);
	    setToPortSelectionNameSpace(req);
	    setFromPortSelectionNameSpace(req);	    
	    setPreferedPathSelectionRules(req);
	    setL1DM(req);
	    setServerProtectionType(req);
	    setServerProtectionPreferred(req);
	    // The third placeholder is missing, so the reserved capacity map is passed but not
	    // printed.
	    log.debug("createProvisionableForMultiServices : getPrimaryClientPortExclusionList : {}, getSecondaryClientPortExclusionList : {}, getServerIdMapWithReservedCapacity", req.getPrimaryClientPortExclusionList(), req.getSecondaryClientPortExclusionList(), req.getServerIdMapWithReservedCapacity());
	    conn.setPrimaryClientPortExclusionList(req.getPrimaryClientPortExclusionList());
	    conn.setSecondaryClientPortExclusionList(req.getSecondaryClientPortExclusionList());
	    conn.setServerIdMapWithReservedCapacity(req.getServerIdMapWithReservedCapacity());
	    setAsonPreferred(req);
	    return conn;
	}	
	
	private void setPreferedPathSelectionRules(OtnConnectionRequestForMultiServices req){
		conn.setPreferedPathSelectionRules(req.getPreferedPathSelectionRules());
	}
	
	private void setL1DM(OtnConnectionRequestForMultiServices req){
	    conn.setL1DM(req.isL1DM());
	}
	
	private void setServerProtectionType(OtnConnectionRequestForMultiServices req) {
	    conn.setServerProtectionType(req.getServerProtectionType());
	}
	    private void setServerProtectionPreferred(OtnConnectionRequestForMultiServices req) {
           conn.setServerProtectionPreferred(req.getServerProtectionPreferred());
        }
	
	private void setAsonPreferred(OtnConnectionRequestForMultiServices req){
	    conn.setAsonPreferred(req.getAsonPreferred());
	}
	
	private void setToPortSelectionLabel(OtnConnectionRequestForMultiServices req) {
		String name = FORM_TO_PORT_SELECTION_LABEL;
		String value = req.getToPortSelectionLabel();
		// The four port selection fields are mandatory here; a null value raises a missing-data
		// exception, while an empty string is accepted.
		if (value == null) 
			throw new OtnConnectionMissingDataException(missingParam(name),name,wdmOperation, true);
		conn.setToPortSelectionLabel(req.getToPortSelectionLabel());
	}

	private void setFromPortSelectionLabel(OtnConnectionRequestForMultiServices req) {
		String name = FORM_FROM_PORT_SELECTION_LABEL;
		String value = req.getFromPortSelectionLabel();
		if (value == null) 
			throw new OtnConnectionMissingDataException(missingParam(name),name,wdmOperation, true);
		conn.setFromPortSelectionLabel(req.getFromPortSelectionLabel());
	}
	private void setToPortSelectionNameSpace(OtnConnectionRequestForMultiServices req) {
		String name = FORM_TO_PORT_SELECTION_NAMESPACE;
		String value = req.getToPortSelectionNameSpace();
		if (value == null) 
			throw new OtnConnectionMissingDataException(missingParam(name),name,wdmOperation, true);
		conn.setToPortSelectionNameSpace(req.getToPortSelectionNameSpace());
	}

	private void setFromPortSelectionNameSpace(OtnConnectionRequestForMultiServices req) {
		String name = FORM_FROM_PORT_SELECTION_NAMESPACE;
		String value = req.getFromPortSelectionNameSpace();
		if (value == null) 
			throw new OtnConnectionMissingDataException(missingParam(name),name,wdmOperation, true);
		conn.setFromPortSelectionNameSpace(req.getFromPortSelectionNameSpace());
	}
	private void setServiceConnName(OtnConnectionRequest req) {

		String value = req.getServiceConnName();
		if (value != null)
			conn.setServiceConnName(value);
	}	
	
	private void setNoofCarrier(OtnConnectionRequest req) {
		// A carrier count of zero is treated as one.
		int noOfCarrier = (req.getNoOfCarrier() == 0) ? 1 :req.getNoOfCarrier();
		
		try{
			conn.setNoOfCarrier(Integer.toString(noOfCarrier));
		}catch(Exception e){
			log.error("Exception in setting noofcarrier",e);
		}	
	
	}
	

	
	private void setCreatedByAson(OtnConnectionRequest req) {
		
		String value = req.getCreatedByAson();
		if (value != null)
		conn.setCreatedByAson(value);

	}
	
	private void setrollBack(OtnConnectionRequest req) {

		// Only true is copied, so a false request leaves conn's existing value.
		boolean value = req.getrollBack();
		if (value)
			conn.setrollBack(value);
	}	
	
	private void setServicereservation(OtnConnectionRequest req) {
		String servicereservation = req.getServicereservation();
		// Blank values leave the reservation untouched; any value other than yes, true, no or
		// false is ignored too.
		if (!StringUtils.isBlank(servicereservation)) {
			if (servicereservation.equalsIgnoreCase("yes") || servicereservation.equalsIgnoreCase("true")) {
				conn.setServiceReservation(true);
				String reservationExpiryDate = req.getReservationExpiryDate();
				// The expiry date and the CPE flag are only applied when the reservation is
				// switched on.
				if (!StringUtils.isBlank(reservationExpiryDate))
					conn.setReservationExpiryDate(reservationExpiryDate);
				setCpeflagForReservation(req);
			} else if (servicereservation.equalsIgnoreCase("no") || servicereservation.equalsIgnoreCase("false")) {
				conn.setServiceReservation(false);
			}
		}
	}
}
