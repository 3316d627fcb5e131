/*
 * Turns an OTN connection request from the web form into a Provisionable. Each field is read,
 * checked and normalised on the way, and a connection exception carrying an I18N message key is
 * thrown when input is missing or invalid. createProvisionable is the main entry: it resets the
 * shared conn, wdmOperation and deployRequest fields, then calls the set* helpers in a fixed
 * order. Later helpers read what earlier ones stored on conn, such as connection rate, shape,
 * transmission parameters and bandwidth. Endpoint helpers store placeholder TPs with ids of -1 and
 * replace them with detailed TPs when the request's additional port info names the same port.
 * Because every helper works on these shared fields, one instance must not build two
 * provisionables at the same time.
 */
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
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_SignalType;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.exception.OtnConnectionRuntimeException;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizCategory;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.tp.data.OtnConnectionPortTP;
import com.nokia.oms1350.otn.ason.nml.entities.enums.DiscoveredSncType;
import com.belvevan.oms1350.wdm.common.model.TPDetailedData;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnDestinationLegs;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AssuranceConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.NeTxParameter;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.TransmissionParamConfigurationImpl;
import com.belvevan.oms1350.wdm.common.model.OtnTxParam;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnConnTxParams;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.WavekeyConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.AsonConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.DestinationLegConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.SncProtectionConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConfigurationImpl;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.RoutingConstraintConnectionInfo;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_NtwConnProvWizRoutingMode;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.OtnRoutingConstraints;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.OpsaProtectionConfigurationImpl;
import com.belvevan.oms1350.wdm.webserver.controllers.connectionMgmt.data.BulkPMRequest;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * Package-private transformer whose working state is the conn, wdmOperation and deployRequest
 * fields. Each create* entry point resets that state first, and every helper afterwards reads from
 * the request and writes into the provisionable currently held in conn, so helpers are only
 * meaningful when called through, or after, one of those entry points.
 */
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
	
	/**
	 * Form field for the planning-tool import flag. The value itself is copied by
	 * setImportedFromPT, which reads it through the request getter rather than by this name.
	 */
	final static String FORM_IMPORTED_FROM_PT = "importedFromPT";
	/**
	 * Port value that initPath compares, ignoring case, with fromport1 and toport1 to recognise a
	 * reservation whose source and sink are both left for the system to assign.
	 */
	private static final String SYSTEM_ASSIGNED ="System Assigned";
	
	/**
	 * Form names of the four port-selection fields. The multi-service setters put these names into
	 * the missing-data exception when the matching request value is null.
	 */
	final static String FORM_FROM_PORT_SELECTION_LABEL = "fromPortSelectionLabel";
	final static String FORM_TO_PORT_SELECTION_LABEL = "toPortSelectionLabel";
	final static String FORM_FROM_PORT_SELECTION_NAMESPACE = "fromPortSelectionNameSpace";
	final static String FORM_TO_PORT_SELECTION_NAMESPACE = "toPortSelectionNameSpace";
	
	/**
	 * Card names for which the Y-cable checks in setYCABLEInfo skip the rule that working and
	 * protection ports must end in the same port number. The rule is skipped only when every card
	 * involved is in this set. Adding a name twice leaves one entry, since this is a HashSet.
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

	
	/**
	 * Form names of the port type fields. setTP_A1, setTP_A2, setTP_Z1 and setTP_Z2 store the
	 * request value, or Terminated when the request gives none.
	 */
	final static String FORM_FROMPORTTYPE1= "fromporttype1";
	final static String FORM_FROMPORTTYPE2= "fromporttype2";
	final static String FORM_TOPORTTYPE1 = "toporttype1";
	final static String FORM_TOPORTTYPE2 = "toporttype2";
	/* Channel wave keys from-to,to-from */
	final static String FORM_CH1AZWavekey = "Channel1_AZWaveKeyPair";
	/**
	 * Form names of the per-channel wave key pairs. setWavekeyInformation reports the same text
	 * when a pair is required but missing.
	 */
	final static String FORM_CH1ZAWavekey = "Channel1_ZAWaveKeyPair";
	final static String FORM_CH2AZWavekey = "Channel2_AZWaveKeyPair";
	final static String FORM_CH2ZAWavekey = "Channel2_ZAWaveKeyPair";
	final static String FORM_CH3AZWavekey = "Channel3_AZWaveKeyPair";
	final static String FORM_CH3ZAWavekey = "Channel3_ZAWaveKeyPair";
	final static String FORM_CH4AZWavekey = "Channel4_AZWaveKeyPair";
	final static String FORM_CH4ZAWavekey = "Channel4_ZAWaveKeyPair";


	
	/* The Provisionable result being produced by createProvisionable() */
	Provisionable conn;
	/**
	 * Operation context passed into every exception raised here so that the error is tied to the
	 * current request. Each create* method sets it before any helper runs, and the Y-cable and
	 * protection-side setters also read its service name.
	 */
	WdmOperation wdmOperation;
	/**
	 * True for a deploy request. It gates the timeslot setters, the bandwidth computation, the
	 * pluggable module checks and several routing-constraint errors, and is copied onto conn so
	 * that code reading conn sees the same flag.
	 */
	boolean deployRequest;
	
	// The key is the ocs signal type and the value is the list of xfps
	static Map<String,List<String>> ocsSignalToPluggableModuleMap = new HashMap<String, List<String>>();
	

	// Reads the json file that maps signal types to pluggable modules.
	 static {
   	   
		 // Builds ocsSignalToPluggableModuleMap from a JSON object whose keys carry a prefix
		 // ending at the first underscore and whose values are lists of objects with an id. For
		 // example, key x_GBE10ODU2 with [{"id":" M1 "}] gives GBE10ODU2 -> [M1]. If the file is
		 // absent or cannot be parsed, the exception is swallowed and the map stays empty, which
		 // switches off every XFP-against-signal check in the setTP_* methods, because those
		 // checks only run when the map has a list for the signal.
		 ObjectMapper jsonToJavaMapper = new ObjectMapper();
			try {
				
				File jsonFile = new File("/opt/hpws/tomcat/webapps/oms1350/otnWeb/resources/selections/ocs_cardTypeToXFPList.json");
				if(jsonFile.exists()){
					Map<String, List<Map<String,String>>> returnMap = jsonToJavaMapper.readValue(jsonFile, Map.class);
					Set<String> keySet = returnMap.keySet();
					Iterator<String> iter = keySet.iterator();
					while(iter.hasNext()){
						String key = iter.next();
						// A key without an underscore gives indexOf -1, so substring(0) keeps the
						// whole key. Keys that differ only in their prefix merge into one list.
						String actualKey = key.substring((key.indexOf("_")+1));
						if(!ocsSignalToPluggableModuleMap.containsKey(actualKey)){
							ocsSignalToPluggableModuleMap.put(actualKey, new ArrayList<String>());
						}
						List<Map<String, String>> innerList = returnMap.get(key);
						Iterator<Map<String,String>> listIter = innerList.iterator();
						while(listIter.hasNext()){
							String value = listIter.next().get("id");
							
							if (ocsSignalToPluggableModuleMap.containsKey(actualKey)) {
								// Module ids are stored trimmed, while the request's XFP value is
								// later compared with contains(xfp) exactly as given, so the
								// comparison is case- and space-sensitive on the request side.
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
	
	/**
	 * Looks the parameter bean up on every call. setRouteConstraints reads the property that
	 * allows trails in routing constraints from it.
	 */
	public OmsAppSystemParameters getOtnSysParamProperties() {
		OmsAppSystemParameters otnSysParamProperties = (OmsAppSystemParameters)OTNSpringWrapper.getBean("otnSysParamProperties");
		return otnSysParamProperties;
	}
	
	
	
	/**
	 * Builds a Provisionable from the given OtnConnectionRequest.
	 * Note this is not static as it sets some per-object fields like the "conn"
	 */
	public Provisionable createProvisionable(OtnConnectionRequest req, WdmOperation op, boolean deployReq) {
		// A fresh Provisionable for each call. All helpers below write into this shared field, so
		// nothing from a previous request carries over, and the same object is returned at the
		// end.
		conn = new Provisionable();
		this.wdmOperation = op;
		this.deployRequest= deployReq;   //this member is used in many routines later, this is the convenient way to pass it

		// The operation goes on first because later helpers, such as setWavekeyInformation, the
		// Y-cable port checks and setRouteConstraints, ask conn whether this is a create, a
		// parameter modification or a route modification.
		setOperation(req);
		setConnectionOrderIds(req);
		conn.setMultiLayerFlag(false);
		conn.setPreviewRouteFlag(false);
		// The deploy flag is stored on conn before initTrail runs, because setWavekeyInformation
		// reads it through conn.isDeployRequest() rather than through the field.
		conn.setDeployRequest(this.deployRequest);
		// Trail and Physical service-rate types take the trail path, where trailrate becomes the
		// connection rate. Every other type, including a missing one, goes through initPath, which
		// requires servicerate and throws when it is absent.
		if (isTrailServiceRateType(req) || isPhysicalServiceRateType(req))
			initTrail(req);
		else {
			initPath(req);
			// A multi-layer type is any service rate type containing MultiLayer, for example
			// MultiLayerEthernet or MultiLayerOptical. Such requests also pass their line rate
			// through unchanged.
			if(isMultiLayerServiceRateType(req)) {
				conn.setMultiLayerFlag(true);
				conn.setLineRate(req.getLineRate());
			}
				
		}
		// setLOPC has to run before setAssuranceInformation, because that method copies
		// conn.isLOPC() into the assurance data it builds.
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
		// The protection type set here can be replaced later: setRouteConstraints calls
		// setProtectiontype again with the protection flag, and the OMS block after the endpoint
		// switch can narrow a platinum type.
		setProtectionType(req);
		setManagementPlane(req);
		setIntegratedProvisioning(req);
		// The shape is mandatory and throws when missing. It drives the endpoint switch below and
		// the shape switches inside setAssuranceInformation, setOPSBInfo, setYCABLEInfo and
		// ValidateInterDomainInfra, so it must be set before all of them.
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
		// Transmission parameters are stored on conn before the timeslot setters in the switch
		// below run, because validateTimeslot reads the container value back from
		// conn.getTransmissionParameters().
		setTransmissionParameters(req);
		setSNCProtectionParameters(req);
		// Routing constraints are built after the protection type and transmission settings. This
		// call also resets the routing mode and protection type from the request and may switch
		// manual routing to automatic.
		setRouteConstraints(req);
		setGpcRoutingParameters(req);
		setNoofCarrier(req);
		setServiceConnName(req);
		setDiversitygroup(req);
		setZaProfileId(req);
		// Destination legs are added only when the broadcast field is yes or true, ignoring case.
		if (isBoradcastEnabled(req))
			setDetinationLegParamteres(req);
	
		// Dispatch on the numeric shape code. Each case sets the endpoints that shape needs and,
		// for deploy requests only, validates and stores their timeslots. An unknown code is
		// rejected with the connshape field name and the code number, for example connshape(7).
		Wdm_ConnectionShape shape = conn.getConnectionshape();
		switch (shape.value()) {

		// Code 1 requires A1, A2 and Z1, each of which throws when its NE or port is blank.
		case 1: setTP_A1(req); setTP_A2(req);
										   setTP_Z1(req);
										   if(deployReq){

										   			setTimeslot_A1(req);
										   			setTimeslot_A2(req);
										   			setTimeslot_Z1(req);}

										   break;

		// Code 2 requires A1, Z1 and Z2.
		case 2: setTP_A1(req);
											  setTP_Z1(req); setTP_Z2(req);
											   if(deployReq){

											   			setTimeslot_A1(req);
											   			setTimeslot_Z1(req);
											   			setTimeslot_Z2(req);}

											   break;
		case 5:
		// Codes 5 and 20 share this branch and require all four endpoints.
		case 20:setTP_A1(req); setTP_A2(req); 
                                        setTP_Z1(req); setTP_Z2(req);
                                               if(deployReq){

                                            			setTimeslot_A1(req);
                                            			setTimeslot_A2(req);
                                            			setTimeslot_Z1(req);
                                            			setTimeslot_Z2(req);}
                                               
											   break;
											   
		// Code 8 requires only A1 and Z1.
		case 8: setTP_A1(req); setTP_Z1(req);
										   if(deployReq){

										   			setTimeslot_A1(req);
										   			setTimeslot_Z1(req);}
										   
                                            break;
		case 9:
												// Code 9 requires A1 and Z1. A2 and Z2 are set
												// through the optional overloads, which return
												// without error when their NE name is blank and
												// leave that TP null.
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

										   // For example, with no fromne2 the A2 endpoint becomes
										   // the Z1 TP and, when deploying, also takes Z1's
										   // timeslot, so code 9 ends up with four endpoints even
										   // when only two were given.
										   if (conn.getTP_A2() == null) {
											   conn.setTP_A2(conn.getTP_Z1());
											   if(deployReq){
												   conn.setTimeslot_A2 (conn.getTimeslot_Z1());
											   }
										   }
										   // In the same way, a missing Z2 reuses the A1 TP and,
										   // when deploying, its timeslot.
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
		// OMS-rate connections get OMSP or OLP settings. Revertive mode and restore time are
		// copied only when the request is explicitly not ASON routed (no or false). The protection
		// mode is compared without a null check, so it must be present for this rate.
		if (conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OMS){
			// OMSP/OLP attributes are only set when the connection is not ASON routed
				String isAsonRouted = req.getASONRouted();
				if(isAsonRouted !=null && (isAsonRouted.equalsIgnoreCase("no")||(isAsonRouted.equalsIgnoreCase("false"))))
				{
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
				// A platinum protection type is narrowed: OLP mode gives PT_OLP. Any other mode
				// gives PT_OMSP with the A-end work port, but only when that port is given and is
				// not none; otherwise the type stays platinum.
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
		
		// A non-blank connection name becomes the user label. Otherwise the label is built from
		// the endpoints and rate, for example NE1:P1 NE2:P2 followed by the rate's external
		// string, skipping any part that is null.
		String cname = conn.getConnectionname();
		
		if(cname != null && cname.trim().length() > 0){
		    conn.setUserlabel(cname);
		}else{
		    // build the user label from the end points and the connection rate
		    TPData a1 = conn.getTP_A1();
		    TPData z1 = conn.getTP_Z1();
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
	    // OPSB and Y-cable data are handled after the shape and endpoints are on conn, because
	    // their shape switches and port-number checks depend on them.
	    if (hasOPSB(req))
            setOPSBInfo( req);
	    if(hasYCABLE(req))
	    	setYCABLEInfo( req);
		// OPSA constraints are always built, even without OPSA, since they also carry OMS
		// protection and hold-off settings. The OPSA flag itself is copied only when hasopsa is
		// yes.
		setOpsaConstraints(req);
		if(hasOPSA(req)){
			String value = req.getHasopsa();
			if (value != null)
				conn.setOPSAProtected(value);
		}
		
		// The inter-domain checks run only when a Trail is created, after the endpoints are set,
		// because they test whether the A1 and Z1 TP ids are still the placeholder -1.
		if(isTrailServiceRateType(req)){
			String operation = req.getOperation();
			if(operation!=null && operation.equals("create")){
				ValidateInterDomainInfra(req);
			}
		}
		// The cross-connect user label is checked for Trail requests and for optical connections
		// whose connection rate is OCH.
		if(isTrailServiceRateType(req)||isOpticalOCHRate(req)){
			setXconnUserLabel(req);
		}
		return conn;
	}
	
	
	/**
	 * Builds the base provisionable as a non-deploy request, then adds the multi-service fields.
	 * The four port-selection values are mandatory and a null one throws with its form name. The
	 * exclusion lists and the reserved-capacity map are copied as given, and the ASON preference
	 * is set last.
	 */
	public Provisionable createProvisionableForMultiServices(OtnConnectionRequestForMultiServices req, WdmOperation op) {
	    conn = createProvisionable(req, op, false);
	    setToPortSelectionLabel(req);
	    setFromPortSelectionLabel(req);
	    setToPortSelectionNameSpace(req);
	    setFromPortSelectionNameSpace(req);	    
	    setPreferedPathSelectionRules(req);
	    setL1DM(req);
	    setServerProtectionType(req);
	    setServerProtectionPreferred(req);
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
	
	/**
	 * Like the other three port-selection setters, this throws only for null; an empty string
	 * passes through and is stored.
	 */
	private void setToPortSelectionLabel(OtnConnectionRequestForMultiServices req) {
		String name = FORM_TO_PORT_SELECTION_LABEL;
		String value = req.getToPortSelectionLabel();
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
		// A carrier count of 0 is stored as 1, and any other count as its decimal string, for
		// example 0 gives "1" and 4 gives "4".
		int noOfCarrier = (req.getNoOfCarrier() == 0) ? 1 :req.getNoOfCarrier();
		
		// Failures while storing are logged and not rethrown, so a bad carrier value does not stop
		// the build.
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
	
	/**
	 * Only a true rollback flag is copied; false leaves conn with whatever value it already has.
	 */
	private void setrollBack(OtnConnectionRequest req) {

		boolean value = req.getrollBack();
		if (value)
			conn.setrollBack(value);
	}	
	
	/**
	 * Called from setServiceRate for optical service rates only. yes or true marks a reservation
	 * and copies a non-blank expiry date and the CPE flags; no or false clears the reservation;
	 * any other or blank value leaves conn unchanged.
	 */
	private void setServicereservation(OtnConnectionRequest req) {
		String servicereservation = req.getServicereservation();
		if (!StringUtils.isBlank(servicereservation)) {
			if (servicereservation.equalsIgnoreCase("yes") || servicereservation.equalsIgnoreCase("true")) {
				conn.setServiceReservation(true);
				String reservationExpiryDate = req.getReservationExpiryDate();
				if (!StringUtils.isBlank(reservationExpiryDate))
					conn.setReservationExpiryDate(reservationExpiryDate);
				setCpeflagForReservation(req);
			} else if (servicereservation.equalsIgnoreCase("no") || servicereservation.equalsIgnoreCase("false")) {
				conn.setServiceReservation(false);
			}
		}
	}

	/**
	 * Copies each of the four CPE flags that is not null. Any exception is logged so that the
	 * reservation setup carries on without the flags.
	 */
	public void setCpeflagForReservation(final OtnConnectionRequest req) {
		log.trace(" setCpeflagForReservation req:{}", req);
		try {
			final String fromPort1Cpeflag = req.getFromPort1Cpeflag();
			final String fromPort2Cpeflag = req.getFromPort2Cpeflag();
			final String toPort1Cpeflag = req.getToPort1Cpeflag();
			final String toPort2Cpeflag = req.getToPort2Cpeflag();
			log.trace(
					"Begin: setCpeflagForReservation Print values of cpeflags fromPort1Cpeflag:{},"
							+ "fromPort2Cpeflag:{},toPort1Cpeflag:{},toPort2Cpeflag:{}",
					fromPort1Cpeflag, fromPort2Cpeflag, toPort1Cpeflag, toPort2Cpeflag);
			if (fromPort1Cpeflag != null) {
				conn.setFromPort1Cpeflag(fromPort1Cpeflag);
			}

			if (fromPort2Cpeflag != null) {
				conn.setFromPort2Cpeflag(fromPort2Cpeflag);
			}

			if (toPort1Cpeflag != null) {
				conn.setToPort1Cpeflag(toPort1Cpeflag);
			}

			if (toPort2Cpeflag != null) {
				conn.setToPort2Cpeflag(toPort2Cpeflag);
			}
			log.trace(
					"Print values of cpeflags fromPort1Cpeflag:{},"
							+ "fromPort2Cpeflag:{},toPort1Cpeflag:{},toPort2Cpeflag:{}",
					fromPort1Cpeflag, fromPort2Cpeflag, toPort1Cpeflag, toPort2Cpeflag);
		} catch (final Exception ex) {
			log.error("ERROR: setCpeflagForReservation", ex);
		}
	}

	/**
	 * Set the client port type.
	 *
	 * @param req Otn connection request model object.
	 */
	private void setClientPortType(final OtnConnectionRequest req) {
		final String clientPortType = req.getClientPortType();

		if (StringUtils.isNotBlank(clientPortType)) {
			conn.setClientPortType(clientPortType);
		}
	}

	public void setLatency(final OtnConnectionRequest req) {
		final String value = req.getLatency();
		if (value != null) {
			conn.setLatency(value);
		}
	}

	/**
	 * set the network slice id
	 * @param req OtnConnectionRequest object
	 */
	public void setNtwSliceId(final OtnConnectionRequest req) {
		final String value = req.getNtwSliceId();
		if (value != null) {
			conn.setNtwSliceId(value);
		}
	}

	/**
	 * Policy precedence: an explicit latencyConstraintPolicy wins. Otherwise minLatencyForRouting
	 * "true" gives minLatency, and "false" gives maxTargetLatency only when a non-blank max
	 * latency is given. These comparisons are case-sensitive.
	 */
	public void setLatencyConstraintPolicy(final OtnConnectionRequest req) {
		final String value = req.getLatencyConstraintPolicy();
		final String value1 = req.getMinLatencyForRouting();
		final String value2 = req.getMaxLatencyForRouting();
		if (value != null) {
			conn.setLatencyConstraintPolicy(value);
		} else if (value1 != null) {
			if (value1.equals("true")) {
				conn.setLatencyConstraintPolicy("minLatency");
			} else if (value1.equals("false")) {
				if ((value2 != null) && (value2.trim().length() != 0)) {
					conn.setLatencyConstraintPolicy("maxTargetLatency");
				}
			}
		}
	}

	/**
	 * Reads the policy from the request, not from conn, so for requests that only carry the
	 * min/max routing fields the second branch below does the work.
	 */
	public void setLatencyValue(final OtnConnectionRequest req) {
		final String latencyConstraintPolicy = req.getLatencyConstraintPolicy();
		final String value = req.getLatencyValue();
		final String value1 = req.getMinLatencyForRouting();
		final String value2 = req.getMaxLatencyForRouting();

		log.debug(
				"setLatencyValue : latencyConstraintPolicy : {}, LatencyValue : {}, "
						+ "MinLatencyForRouting : {}, MaxLatencyForRouting : {}",
				latencyConstraintPolicy, value, value1, value2);
		// With maxTargetLatency the trimmed value must be all digits, so "150" passes while "1.5"
		// or "-3" throw the latency error. The untrimmed value is what gets stored.
		if (("maxTargetLatency".equalsIgnoreCase(latencyConstraintPolicy))
				&& (value != null)
				&& (value.trim().length() != 0)) {
			final boolean result = value.trim().matches("[0-9]+");
			if (result == false) {
				throw new OtnConnectionRuntimeException("I18N_Invalid_LatencyValue", this.wdmOperation);
			}
			conn.setLatencyValue(value);
		} else if (value1 != null) {
			if (value1.equals("true")) {
				conn.setLatencyValue("true");
			} else if (value1.equals("false")) {
				if ((value2 == null) || (value2.trim().length() == 0)) {
					return;
				}
				final boolean result = value2.trim().matches("[0-9]+");
				if (result == false) {
					throw new OtnConnectionRuntimeException("I18N_Invalid_LatencyValue", this.wdmOperation);
				}
				conn.setLatencyValue(value2);
			}
		} else if ((!StringUtils.isEmpty(latencyConstraintPolicy))
				&& ("minLatency".equalsIgnoreCase(latencyConstraintPolicy))
				&& (value != null) && (value.equalsIgnoreCase("true"))) {
			log.debug("setLatencyValue : Setting latencyValue true for minLatency.");
			conn.setLatencyValue("true");
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	//
	// Initialize the Provisionable based on input path request

	/**
	 * initPath.
	 *
	 * @param req OtnConnectionRequest
	 */
	public void initPath(final OtnConnectionRequest req) {

		// The service rate comes first: it sets the connection rate and service rate that the
		// switches below read, and it throws for a missing or unknown rate.
		setServiceRate(req);
		conn.setSignalType(req.getSignalType());

		// The service type starts as Unknown and becomes Ethernet for the Ethernet,
		// MultiLayerEthernet and SubrateEthernet types.
		conn.setServiceType(Wdm_LayerRate.Wdm_LayerRate_Unknown);

		if (isEthernetServiceRateType(req)) {
			conn.setServiceType(Wdm_LayerRate.Wdm_LayerRate_Ethernet);

			final Wdm_SignalType servRate = conn.getServicerate();

			// Flex client rate bandwidth is only computed on deploy, since setBandwidth can throw
			// for a missing bandwidth and can rewrite the request bandwidth.
			if ((servRate == Wdm_SignalType.Wdm_SignalType_FlexClientRate)
					&& (deployRequest)) {
				setBandwidth(req);
			}
		}

		// Per layer-rate code: 230 always reads wave key data. The codes in the second group read
		// it only when the route display field turns integrated provisioning on. Code 248 computes
		// bandwidth on deploy, and other codes add nothing here.
		final Wdm_LayerRate layerRate = conn.getConnectionrate();
		if (layerRate != null) {
			// layer rate codes
			switch (layerRate.value()) {
				case 230:
					setWavekeyInformation(req);
					break;
				case 236:
				case 238:
				case 240:
				case 241:
				case 243:
				case 245:
				case 250:
				case 252:
					// Integrated provisioning is read from the request here so that the check just
					// below sees it; createProvisionable sets it again later from the same field.
					setIntegratedProvisioning(req);
					if (conn.isIntegratedProvisioning()) {
						setWavekeyInformation(req);
					}
					break;
				case 248:
					if (deployRequest) {
						setBandwidth(req);
					}
					break;
				default:
					break;
			}
		}
		// For a reservation with System Assigned source and sink, take the connection rate and service rate
		// from the request for non optical rates.
		try {
			// A reservation with both ports System Assigned and a non-optical rate takes trailrate
			// as the connection rate and servicerate as the service rate directly, overriding what
			// setServiceRate derived. Empty values are skipped, and any failure here is only
			// logged.
			if (conn.getServiceReservation() && req.getFromport1() != null && req.getFromport1().equalsIgnoreCase(SYSTEM_ASSIGNED) && req.getToport1() != null
					&& req.getToport1().equalsIgnoreCase(SYSTEM_ASSIGNED)) {
				String name = "";
				String value = "";
				if (!conn.isOpticalServiceRateType()) {
					log.trace("Its non optical rate isOpticalServiceRateType like 10Gbe/1Gbe ");
					name = "trailrate";
					value = req.getTrailrate();
					if ((value != null) && !value.isEmpty()) {
						conn.setConnectionrate(value);
					}
					name = "servicerate";
					value = req.getServicerate();
					if ((value != null) && !value.isEmpty()) {
						conn.setServicerate(value);
					}
				}
			}
		} catch (Exception e) {
			log.error("ERROR : In initPath when reservation is true set proper connectionRate and serviceRate to filter ports");
		}
	}

	/**
	 * initTrail.
	 *
	 * @param req OtnConnectionRequest
	 */
	public void initTrail(final OtnConnectionRequest req) {
		// Trail path: trailrate is mandatory and becomes the connection rate, the service type is
		// Not_Applicable, then the wave key data and the uncommissioned-link flag are read.
		setTrailConnRate(req);

		conn.setServiceType(Wdm_LayerRate.Wdm_LayerRate_Not_Applicable);

		// Wave key handling needs the operation and deploy flag already on conn, which
		// createProvisionable sets before it calls this.
		setWavekeyInformation(req);
		setUncommissionedLink(req);
	}

	//////////////////////////////////////////////////////////////////////////////
	//
	// Error messages helpers

	/**
	 * missingParam.
	 *
	 * @param  parameterName String
	 *
	 * @return String
	 */
	public String missingParam(final String parameterName) {
		// The message is the I18N key, a space, then the parameter, for example
		// "I18N_INPUT_PARAMETER_MISSING_1 fromne1". Callers that collect several missing fields
		// pass their names joined by spaces.
		final StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_INPUT_PARAMETER_MISSING_1");
		buf.append(" ");
		buf.append(parameterName);
		return buf.toString();
	}

	/**
	 * missingWavekey.
	 *
	 * @param  parameterName String
	 *
	 * @return String
	 */
	public String missingWavekey(final String parameterName) {
		final StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_INPUT_PARAMETER_MISSING_WK");
		buf.append(" ");
		buf.append(parameterName);
		return buf.toString();

	}

	/**
	 * missingTimeslot.
	 *
	 * @param  parameterName String
	 *
	 * @return String
	 */
	public String missingTimeslot(final String parameterName) {
		final StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_INPUT_PARAMETER_MISSING_TIMESLOT");
		buf.append(" ");
		buf.append(parameterName);
		return buf.toString();
	}

	/**
	 * invalidTimeslot.
	 *
	 * @param  rate String
	 * @param  ts int
	 * @param  max int
	 * @param  port String
	 *
	 * @return String the i18n message.
	 */
	public String invalidTimeslot(final String rate, final int ts, final int max, final String port) {
		// Fields follow the key in the order rate, required count, given count, port, separated by
		// spaces. Callers pass the required count as ts and the count found as max.
		final StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_INPUT_PARAMETER_INVALID_TIMESLOT");
		buf.append(" ");
		buf.append(rate);
		buf.append(" ");
		buf.append(String.valueOf(ts));
		buf.append(" ");
		buf.append(String.valueOf(max));
		buf.append(" ");
		buf.append(port);
		return buf.toString();
	}

	/**
	 * invalidTimeslotForReservationConnections.
	 *
	 * @param  rate String
	 * @param  ts int
	 * @param  max int
	 * @param  bandwidth String
	 * @param  port String
	 *
	 * @return String the i18n message.
	 */
	public String invalidTimeslotForReservationConnections(final String rate, final int ts, final int max, final String bandwidth,
			final String port) {
		// Here the order is rate, required count, bandwidth, given count, port. validateTimeslot
		// passes bandwidth/1.25 as ts and the number of timeslots as max.
		final StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_INPUT_PARAMETER_INVALID_TIMESLOT_RESERVATION_CONNECTIONS");
		buf.append(" ");
		buf.append(rate);
		buf.append(" ");
		buf.append(String.valueOf(ts));
		buf.append(" ");
		buf.append(String.valueOf(bandwidth));
		buf.append(" ");
		buf.append(max);
		buf.append(" ");
		buf.append(port);
		return buf.toString();
	}

	/**
	 * timeslotOutOfRange.
	 *
	 * @param  rate  String
	 * @param  range int
	 *
	 * @return String the i18n message.
	 */
	public String timeslotOutOfRange(final String rate, final int range) {
		// Used when the highest timeslot number exceeds the high-order port's limit, for example
		// rate OTU2 with range 8.
		final StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_INPUT_PARAMETER_OUT_OF_RANGE_TIMESLOT");
		buf.append(" ");
		buf.append(rate);
		buf.append(" ");
		buf.append(String.valueOf(range));
		return buf.toString();
	}

	/**
	 * timeslotOutOfRangeWithBandwidth.
	 *
	 * @param  rate  String
	 * @param  range int
	 * @param  bandwidth String
	 *
	 * @return String the i18n message.
	 */
	public String timeslotOutOfRangeWithBandwidth(final String rate, final int range, final String bandwidth) {
		final StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_INPUT_PARAMETER_OUT_OF_RANGE_TIMESLOT_BANDWIDTH");
		buf.append(" ");
		buf.append(rate);
		buf.append(" ");
		buf.append(String.valueOf(range));
		buf.append(" ");
		buf.append(bandwidth);
		return buf.toString();
	}

	/**
	 * missingPluggableModule.
	 *
	 * @param  parameterName String
	 *
	 * @return String
	 */
	public String missingPluggableModule(final String parameterName) {
		final StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_REQ_PLUGGABLE_MODULE_MISSING");
		buf.append(" ");
		buf.append(parameterName);
		return buf.toString();
	}

	/**
	 * incorrectValue.
	 *
	 * @param  name  String
	 * @param  value String
	 *
	 * @return String
	 */
	public String incorrectValue(final String name, final String value) {
		// Produces "KEY name(value)", for example "I18N_INPUT_INCORRECT_VALUE_1 bandwidth(3)" for
		// a bandwidth that is not a multiple of 1.25.
		final StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_INPUT_INCORRECT_VALUE_1");
		buf.append(" ");
		buf.append(name);
		buf.append("(");
		buf.append(value);
		buf.append(")");
		return buf.toString();
	}

	/**
	 * incorrectNetworkTime.
	 *
	 * @param value String
	 * @return String
	 */
	public String incorrectNetworkTime(final String value) {
		final StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_INVALID_NETWORK_TIME");
		buf.append(" ");
		buf.append(value);
		return buf.toString();
	}

	/**
	 * incorrectXFPValueForSignal.
	 *
	 * @param  value1 String
	 * @param  value2 String
	 *
	 * @return String
	 */
	public String incorrectXFPValueForSignal(final String value1, final String value2) {
		// value1 is the chosen XFP and value2 the request signal type, not the mapped key used for
		// the lookup.
		final StringBuilder buf = new StringBuilder(300);
		buf.append("I18N_REQ_PLUGGABLE_MODULE_NOT_VALID_FOR_SIGNAL_TYPE");
		buf.append(" ");
		buf.append(value1);
		buf.append(" ");
		buf.append(value2);
		return buf.toString();
	}

	/**
	 * setConnectionOrderIds.
	 *
	 * @param req OtnConnectionRequest
	 */
	public void setConnectionOrderIds(final OtnConnectionRequest req) {
		// Ids of -1 or below mean not given and leave conn's ids untouched; 0 and above are
		// copied. A null order number is skipped.
		long id = req.getConnectionid();
		if (id > -1) {
			conn.setConnectionid(id);
		}
		id = req.getOrderid();
		if (id > -1) {
			conn.setOrderid(id);
		}
		final String no = req.getOrdernumber();
		if (no != null) {
			conn.setOrdernumber(no);
		}
	}

	/**
	 * setConnectionShape
	 * 88:CD_UNI
	 * 99:CD_BID

	 */
	public void setConnectionShape(final OtnConnectionRequest req) {
		// connshape is mandatory. The values 88 and 99 additionally set the connection type to
		// CD_UNI or CD_BID before the raw value is passed to conn.setConnectionshape, from which
		// the later switches read the numeric shape code.
		final String name = "connshape";
		final String value = req.getConnshape();
		if (value == null) {
			throw new OtnConnectionMissingDataException(missingParam(name), name, this.wdmOperation);
		}
		if (!value.isEmpty() && value.equals("88")) {
			conn.setXhrConnectionType("CD_UNI");
		}
		if (!value.isEmpty() && value.equals("99")) {
			conn.setXhrConnectionType("CD_BID");
		}

		conn.setConnectionshape(value);
	}

	////////////////////////////////////////////////////////////////////////////////////////
	//
	// Service Rate Type helpers (Optical vs Ethernet)

	/**
	 * isOpticalServiceRateType.
	 *
	 * @param  req OtnConnectionRequest
	 *
	 * @return boolean true if connection is optical
	 */
	public boolean isOpticalServiceRateType(final OtnConnectionRequest req) {
		// Optical and MultiLayerOptical both count as optical, compared ignoring case; null is not
		// optical.
		final String value = req.getServiceratetype();
		if ((value != null) && (value.equalsIgnoreCase("Optical"))) {
			return true;
		}

		else if ((value != null) && (value.equalsIgnoreCase("MultiLayerOptical"))) {
			return true;
		}
		return false;
	}

	/**
	 * isOpticalOCHRate.
	 *
	 * @param  req OtnConnectionRequest
	 *
	 * @return boolean true if connection is optical with OCH connection rate
	 */
	public boolean isOpticalOCHRate(final OtnConnectionRequest req) {
		// Reads the connection rate from conn, so it only gives a meaningful answer after
		// initTrail or initPath has set that rate.
		if (!isOpticalServiceRateType(req)) {
			return false;
		}

		return conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OCH;
	}

	/**
	 * isEthernetServiceRateType.
	 *
	 * @param  req OtnConnectionRequest
	 *
	 * @return boolean true if connection is ethernet
	 */
	public boolean isEthernetServiceRateType(final OtnConnectionRequest req) {
		final String value = req.getServiceratetype();
		if ((value != null) && (value.equalsIgnoreCase("Ethernet"))) {
			return true;
		} else if ((value != null) && (value.equalsIgnoreCase("MultiLayerEthernet"))) {
			return true;
		} else if ((value != null) && (value.equalsIgnoreCase("SubrateEthernet"))) {
			return true;
		}
		return false;
	}

	/**
	 * hasOPSB.
	 *
	 * @param  req otn connection request
	 *
	 * @return boolean true if the parameter is present and equal to 'yes'
	 */
	public boolean hasOPSB(final OtnConnectionRequest req) {
		final String value = req.getHasopsb();
		if ((value != null) && (value.equalsIgnoreCase("yes"))) {
			return true;
		}
		return false;
	}

	/**
	 * isBoradcastEnabled.
	 *
	 * @param  req otn connection request
	 *
	 * @return boolean true if the parameter is present and equal to 'yes' or 'true'
	 */
	public boolean isBoradcastEnabled(final OtnConnectionRequest req) {
		final String value = req.getBroadcast();
		if ((value != null) && (value.equalsIgnoreCase("yes") || (value.equalsIgnoreCase("true")))) {
			return true;
		}
		return false;
	}

	/**
	 * hasOPSA.
	 *
	 * @param  req otn connection request
	 *
	 * @return boolean true if the parameter is present and equal to 'yes'
	 */
	public boolean hasOPSA(final OtnConnectionRequest req) {
		final String value = req.getHasopsa();
		if ((value != null) && (value.equalsIgnoreCase("yes"))) {
			return true;
		}
		return false;
	}

	/**
	 * hasYCABLE.
	 *
	 * @param  req otn connection request
	 *
	 * @return boolean true if the parameter is present and equal to 'yes'
	 */
	public boolean hasYCABLE(final OtnConnectionRequest req) {
		final String value = req.getHasycable();
		if ((value != null) && (value.equalsIgnoreCase("yes"))) {
			return true;
		}
		return false;
	}

	/**
	 * isTrailServiceRateType.
	 *
	 * @param  req otn connection request
	 *
	 * @return boolean true if connection is a trail
	 */
	public boolean isTrailServiceRateType(final OtnConnectionRequest req) {
		final String value = req.getServiceratetype();
		if ((value != null) && (value.equalsIgnoreCase("Trail"))) {
			return true;
		}
		return false;
	}

	/**
	 * isPhysicalServiceRateType.
	 *
	 * @param  req otn connection request
	 *
	 * @return boolean true if connection is physical
	 */
	public boolean isPhysicalServiceRateType(final OtnConnectionRequest req) {
		final String value = req.getServiceratetype();
		if ((value != null) && (value.equalsIgnoreCase("Physical"))) {
			return true;
		}
		return false;
	}

	/**
	 * isMultiLayerServiceRateType
	 * @param req OtnConnectionRequest
	 * @return boolean true
	 */
	public boolean isMultiLayerServiceRateType(final OtnConnectionRequest req) {
		final String value = req.getServiceratetype();
		// Case-sensitive substring test, so MultiLayerOptical and MultiLayerEthernet match.
		if ((value != null) && (value.contains("MultiLayer"))) {
			return true;
		}
		return false;
	}

	/**
	 * isSubrateServiceRateType
	 * @param req OtnConnectionRequest
	 * @return boolean true
	 */
	public boolean isSubrateServiceRateType(final OtnConnectionRequest req) {
		final String value = req.getServiceratetype();
		// Matches any type containing Subrate, for example SubrateEthernet;
		// setTransmissionParameters uses it to add the subrate bandwidth parameters.
		if ((value != null) && (value.indexOf("Subrate") != -1)) {
			return true;
		}
		return false;
	}

	/**
	 * setServiceRate.
	 *
	 * @param req OtnConnectionRequest
	 */
	public void setServiceRate(final OtnConnectionRequest req) {
		// servicerate is mandatory. Optical types treat it as a layer rate: it must parse, may
		// trigger reservation handling, and becomes the connection rate, while conn's service rate
		// is left as it is. Other types treat it as a signal type and set the connection rate to
		// dsr.
		final String name = "servicerate";
		String value = req.getServicerate();
		if (value == null) {
			throw new OtnConnectionMissingDataException(missingParam(name), name, this.wdmOperation);
		}

		Wdm_LayerRate lr;
		Wdm_SignalType signalType;

		if (isOpticalServiceRateType(req)) {

			lr = Wdm_LayerRate.from_str(value);

			if (lr == null) {
				throw new OtnConnectionInvalidValueException(incorrectValue(name, value), name, value, this.wdmOperation);
			}
			setServicereservation(req);
			conn.setConnectionrate(value);

			// client port type is only taken for reserved ODUflex connections
			if (conn.getServiceReservation()
					&& conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_ODUflex) {
				setClientPortType(req);
			}
			return;
		} else {

			// split values like "<rate>_Nominal" or "<rate>_Subrate" into service rate and SDI rate
			if (value != null && (value.toLowerCase().contains(("_Nominal").toLowerCase()) || value.toLowerCase().contains(("_Subrate").toLowerCase()))) {
				log.debug("newServiceRate is : {}", value);
				// Split at the first underscore, for example "10GbE_Subrate" gives service rate
				// "10GbE" and SDI rate "Subrate". The SDI rate goes to conn and later into the
				// transmission parameters.
				final int index = value.indexOf("_");
				if (index > -1) {
					final String newServiceRate = value.substring(0, index);
					final String newSdiRate = value.substring(index + 1);
					log.debug("newServiceRate after modify is : {} and newSdiRate is : {}", newServiceRate, newSdiRate);
					value = newServiceRate;
					log.debug("assigning newSdiRate in provisional object ");
					conn.setSdiRate(newSdiRate);
				}
			}

			// The signal type is parsed by Wdm_SignalType.from_str. A null result, after the
			// 100MbS special case below, means the name is unknown and raises the invalid-value
			// error.
			signalType = Wdm_SignalType.from_str(value);
			if (value != null && (value.equalsIgnoreCase("100MbS"))) {
				// "100MbS" is handled as 1GbE
				signalType = Wdm_SignalType.Wdm_SignalType_1GbE;
			}
			if (signalType == null) {
				throw new OtnConnectionInvalidValueException(incorrectValue(name, value), name, value, this.wdmOperation);
			}

			// For SubrateEthernet a specific signalType field overrides the parsed rate unless it
			// is blank, Use ne value or Default.
			if ((req.getServiceratetype() != null) && (req.getSignalType() != null) && (!"".equalsIgnoreCase(req.getSignalType()))
					&& (req.getServiceratetype().equalsIgnoreCase("SubrateEthernet"))) {
				final String signalTypeValue = req.getSignalType();
				if (!signalTypeValue.equalsIgnoreCase("Use ne value") && !signalTypeValue.equalsIgnoreCase("Default")) {
					signalType = Wdm_SignalType.from_str(signalTypeValue);
				}
			}

			// Every non-optical path runs at the dsr connection rate.
			conn.setConnectionrate("dsr");
		}

		conn.setServicerate(signalType);

	}

	public String string2Unicode(final String string) {
		if (StringUtils.isBlank(string)) {
			return null;
		}
		final char[] bytes = string.toCharArray();
		final StringBuilder unicode = new StringBuilder();
		for (int i = 0; i < bytes.length; i += 1) {
			final char c = bytes[i];

			if (c >= 0 && c <= 127) {
				unicode.append(c);
			} else {
				final String hexString = Integer.toHexString(bytes[i]);
				unicode.append("\\u");
				// Pads to four hex digits, for example "e9" gets "00" in front. Surrogate halves
				// are escaped one by one, so a character outside the basic plane adds 12 chars.
				if (hexString.length() < 4) {
					unicode.append("0000".substring(hexString.length(), 4));
				}
				unicode.append(hexString);
			}
		}
		return unicode.toString();

	}

	/**
	 * setConnectionName.
	 *
	 * @param req OtnConnectionRequest
	 */
	public void setConnectionName(final OtnConnectionRequest req) {
		// The name is stored on conn before it is checked; the checks below throw instead of
		// clearing it.
		String value = req.getConnectionname();
		if ((value != null) && (!value.isEmpty())) {
			conn.setConnectionname(value);
			final String unicode = string2Unicode(value);

			log.trace("unicode is: {}", unicode);
			log.trace("unicode length is: {}", unicode == null ? 0 : unicode.length());

			final int result1 = value.indexOf(",");
			final int result2 = value.indexOf("%");
			log.trace("result1 is {}", result1);
			log.trace("result2 is {}", result2);

			// Length is counted in code points. Each character in a CJK, kana or half/full-width
			// block counts towards cjkCount and every other character towards asciiCount.
			int asciiCount = 0;
			int cjkCount = 0;

			for (
				int i = 0, cp;
				i < value.length();
				i += Character.charCount(cp)
			) {
				cp = value.codePointAt(i);

				Character.UnicodeBlock block = Character.UnicodeBlock.of(cp);

				if (isCJKBlock(block)) {
					cjkCount++;
				} else {
					asciiCount++;
				}
			}

			log.trace("asciiCount={} cjkCount={}", asciiCount, cjkCount);

			int totalLength = asciiCount + cjkCount;
			// With any such character the limit is 80 characters, otherwise 242. For example, 70
			// Latin letters plus 11 kanji make 81 and fail, while 81 Latin letters alone pass.
			int maxAllowed = (cjkCount > 0) ? 80 : 242;

			if (totalLength > maxAllowed) {
				throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_CONNNAME", this.wdmOperation);
			}

			// A percent sign anywhere in the name is rejected; the comma index above is only
			// logged.
			if (result2 > -1) {
				log.trace("invalid characters throw exception");
				throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_CONNNAME", this.wdmOperation);
			}
		}
		// Aliases may be empty. Each is stored, then rejected with the alias error if it contains
		// a percent sign.
		value = req.getConnectionalias();
		if (value != null) {
			conn.setConnectionalias(value);
			final int result = value.indexOf("%");
			if (result > -1) {
				log.trace("invalid characters throw exception");
				throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_CONNALIAS", this.wdmOperation);
			}
		}
		value = req.getConnectionalias2();
		if (value != null) {
			conn.setConnectionalias2(value);
			final int result = value.indexOf("%");
			if (result > -1) {
				log.trace("invalid characters throw exception");
				throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_CONNALIAS", this.wdmOperation);
			}
		}
	}

	private boolean isCJKBlock(Character.UnicodeBlock block) {
		return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
				block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
				block == Character.UnicodeBlock.HIRAGANA ||
				block == Character.UnicodeBlock.KATAKANA ||
				block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
	}

	////////////////////////////////////////////////////////////////////////////////////////
	//
	// Customer specific attributes

	/**
	 * setCustomerName.
	 *
	 * @param req OtnConnectionRequest
	 */
	public void setCustomerName(final OtnConnectionRequest req) {
		final String value = req.getCustomerName();
		if (value != null) {
			conn.setCustomername(value);
		}
	}

	/**
	 * set the imported from planning tool attribute.
	 *
	 * @param req OtnConnectionRequest
	 */
	public void setImportedFromPT(final OtnConnectionRequest req) {
		final String value = req.getImportedFromPT();
		if (null != value) {
			conn.setImportedFromPT(value);
		}
	}

	/**
	 * sets the design info id and demand id for connections imported from planning tool.
	 *
	 * @param req OtnConnectionRequest
	 */
	public void setPlanAndDesignAttributes(final OtnConnectionRequest req) {
		// Ids of 0 or below mean not set; positive ids are stored as strings.
		if (req.getDemandId() > 0) {
			conn.setDemandId(String.valueOf(req.getDemandId()));
		}
		if (req.getDesignInfoId() > 0) {
			conn.setDesignInfoId(String.valueOf(req.getDesignInfoId()));
		}

	}

	/**
	 * sets the Diversity Group string
	 * @param req OtnConnectionRequest
	 */
	public void setDiversitygroup(final OtnConnectionRequest req) {
		final String value = req.getDiversitygroup();
		if (null != value) {
			conn.setDiversitygroup(value);
		}
	}

	/**
	 * Sets the Soft Revertive SncpMode for the Sncp type of connection
	 * @param req OtnConnectionRequest
	 */
	public void setSoftReverstiveSncpMode(final OtnConnectionRequest req) {
		final String value = req.getSoftRevertiveSncpMode();
		if (null != value) {
			conn.setSoftRevertiveSncpMode(value);
		}
	}

	/**
	 * Sets the Soft Revertive SncpTimeout for the Sncp type of connection
	 * @param req OtnConnectionRequest
	 */
	public void setSoftRevertiveSncpTimeout(final OtnConnectionRequest req) {
		final String value = req.getSoftRevertiveSncpTimeout();
		if (null != value) {
			conn.setSoftRevertiveSncpTimeout(value);
		}
	}

	
	// ----------------------------------------------------------
	// CONVERT SUB-METHODS
	// ----------------------------------------------------------
	
	public void setOrderStep(OtnConnectionRequest req)
	{
		// A reserved (yes or true), ASON-routed (yes or true) create gets order step 5 whatever
		// orderstep says; otherwise a non-null orderstep is copied. The ASON field is only read
		// once the reservation test passes, and it must be present then.
		String value = req.getOrderstep();
		String servicereservation = req.getServicereservation();
		String operation = req.getOperation();
		
		if (StringUtils.isNotBlank(servicereservation) && (servicereservation.equalsIgnoreCase("yes") || servicereservation.equalsIgnoreCase("true")) && (req.getASONRouted().equalsIgnoreCase("yes") || req.getASONRouted().equalsIgnoreCase("true")) && StringUtils.isNotBlank(operation) && operation.equalsIgnoreCase("create")){
			// reserved ASON-routed creation uses a fixed order step
			conn.setOrderstep(5);
		}	
		else
		{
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
		// A profile id of "0" is treated like no profile.
		if (value != null && !value.equals("0")) conn.setZaProfileId(value);
	}
	
	public void setXconnUserLabel(OtnConnectionRequest req)
	{
		// Only Trail and optical OCH connections reach here. The escaped form from string2Unicode
		// must not exceed 55 chars, so 10 non-ASCII characters already take 60 and fail.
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
		// The explicit type is applied first, then the protection flag overrides it: false forces
		// type 9 and true forces type 11. setRouteConstraints treats 9 as the unprotected type.
		String value = req.getProtectiontype();
		if (value != null) conn.setProtectiontype(value);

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
		
		// The route display value is what decides integrated provisioning.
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
		// A null ASON flag leaves the category unset. yes or true selects the controlled plane;
		// any other value selects the managed plane.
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
				// Order sensitivity is copied for the controlled plane only with routing mode "4"
				// on OTSiG tunnel or legacy-SNC connections. The connection rate must already be
				// set by initTrail or initPath.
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
			// For the managed plane the routing field is compared without a null check, so it must
			// be present when the flag is no or false.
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
		if (value==null) throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
		conn.setConnectionrate(value);
	}
	
	/**
	 * A true logical-link flag on a trail rate containing OTU is rejected: the plain Exception
	 * thrown is caught and rethrown as an invalid value naming Logical-Link and the trail rate.
	 * Any failure inside conn.setLOPC gets the same error.
	 */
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
					throw new Exception();
				}
				conn.setLOPC(value);
			}
			catch (Exception ex)
			{
				throw new OtnConnectionInvalidValueException(incorrectValue(name, req.getTrailrate()), name, value, wdmOperation);
			}
			
		}
	}
	
	/**
	 * Two regimes, chosen by the NE product names in the A1 and Z1 additional info. When both ends
	 * match is1830ONE, or one matches and the other is BBOX_NE, the bandwidth is derived from
	 * timeslot counts or converted to slots. Otherwise the request bandwidth is mandatory, must be
	 * a multiple of 1.25, is checked against card and signal limits, and is stored as a slot
	 * count, or as the raw value for reserved ODUflex.
	 */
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
		
		if ((is1830ONE(fromNeType) && is1830ONE(toNeType)) || (is1830ONE(fromNeType) && toNeType.equals("BBOX_NE"))
				|| (fromNeType.equals("BBOX_NE") && is1830ONE(toNeType)))
		{
			int tsNum = 0;
			// Timeslots take precedence when the Z1 list is non-empty: the A1 list is counted if
			// present, else the Z1 list. For example "1,2,3,4" gives 4 slots and bandwidth 4 x
			// 1.25 = 5.0, which is written back into the request for the tx parameters.
			if(req.getPort2timeslot() != null && req.getPort2timeslot().length() != 0)
			{
			if(req.getPort1timeslot() != null && req.getPort1timeslot().length() != 0) {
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
				// Without Z1 timeslots, a given bandwidth becomes slots by dividing by 1.25 and
				// truncating, so "10" gives 8 and "11" also gives 8. No bandwidth at all defaults
				// to 10 slots.
				String bwValue = req.getBandwidth();
				if(null != bwValue)
				{
					float bwVal = Float.parseFloat(bwValue);
					// converting the bandwidth value to number of slots...
					conn.setBandwidth(String.valueOf((int)(bwVal/1.25)));
				}
				else
				{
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
					// The value is parsed as a float, then tested for being a multiple of 1.25:
					// 2.5 passes and 3 fails. A bad number and a non-multiple throw the same
					// invalid bandwidth error.
					bandwidthvalue = Float.parseFloat(value);
					if(Float.compare(bandwidthvalue%1.25f, 0f) != 0) throw new Exception();
				}
				catch(Exception ex)
				{
					throw new OtnConnectionInvalidValueException(incorrectValue("bandwidth", req.getBandwidth()), "bandwidth", req.getBandwidth(), wdmOperation);
				}
				
				// bandwidth above 10 is not allowed when either end is on a 10G card
			    boolean atleastOneEndOn10gCard = (atleastOnePortInOneSide(req, "20AN80", "30AN300", "20MX80",
						"20AX200","10AN10G"));
				// Above 10 is rejected when the A1 or Z1 port name starts with one of the listed
				// card names.
				if(atleastOneEndOn10gCard && bandwidthvalue > 10d)
				{
					throw new OtnConnectionRuntimeException("I18N_ODUFLEX_BANDWIDTH_GREATERTHAN_SIGNALTYPE", wdmOperation);
				}
				String signalType = req.getSignalType();
				boolean WLCard = (atleastOnePortInOneSide(req, "WLM200", "WLM200B", "WLA200",
						"WLA200B", "WLM200OP", "WLM200OPB"));
				// On the second card group the limit depends on the request signal type: the 10GbE
				// names cap at 10, the 40GbE names at 40 and the 100GbE names at 100. signalType
				// must be non-null here.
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
			
    		// On that card group a 40GbE signal at exactly 40 uses 31 slots, and the request
    		// bandwidth is rewritten to 31 x 1.25 = 38.75 so the tx parameters match.
    		if (WLCard && ((signalType.equalsIgnoreCase("40GbE")) || (signalType.equalsIgnoreCase("ENC40GbELAN"))) && Float.compare(bandwidthvalue, (float)40) == 0 ){
				log.info("Bandwidth is 40, so setting the Slots value to 31");
				value = "31";	
				req.setBandwidth("38.75");
			} 			
			else if (conn.getServiceReservation() && conn.getConnectionrate()==Wdm_LayerRate.Wdm_LayerRate_ODUflex){
				// reserved ODUflex connections keep the bandwidth as a floating value
				value = String.valueOf(bandwidthvalue);
							
			} else {
				// The default slot count is bandwidth / 1.25 truncated, for example 12.5 gives 10.
				value = String.valueOf((int)(bandwidthvalue/1.25)); 
			}
			
			// check the ODUflex bandwidth against the client port type
			if (conn.getServiceReservation() && conn.getConnectionrate()==Wdm_LayerRate.Wdm_LayerRate_ODUflex){
				// For reserved ODUflex, the client port type stored by setServiceRate caps the
				// bandwidth at 1.25 for 1GbE and at 10 for 10GbE. clientPortType must have been
				// set for this comparison.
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
				// Outside the first regime a missing bandwidth is an error, reported as
				// bandwidth(null).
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
	
	/**
	 * A1 NE and port are mandatory, and blank counts as missing. A placeholder TP with ids of -1
	 * is stored, then replaced by a detailed TP when the port additional info names the same port.
	 * For deploy requests on MDL ports the pluggable module is validated and recorded on the TP.
	 */
	public void setTP_A1(OtnConnectionRequest req)
	{
		//NE1 & Port1 mandatory
		String a1NE = req.getFromne1();
		if (a1NE==null || a1NE.trim().length()==0) throw new OtnConnectionMissingDataException(missingParam("fromne1"), "fromne1", wdmOperation, true);
		String a1Port = req.getFromport1();
		if (a1Port==null || a1Port.trim().length()==0) throw new OtnConnectionMissingDataException(missingParam("fromport1"), "fromport1", wdmOperation, true);
		
		//fetch the TPData of fromne1-fromport1
		TPData tp = getTP(a1NE, a1Port);
		if (tp != null) conn.setTP_A1(tp);
        OtnConnectionPortTP connectionPort = req.getFromport1_AdditionalInfo();
		 //fetch the TPData of fromne1-fromodukport1
        if (connectionPort != null && connectionPort.getPortName() != null && connectionPort.getPortName().equals(req.getFromport1())){
        	tp = getTP(connectionPort);
     	    conn.setTP_A1(tp);
		 }
		 // pluggable module check for MDL ports
		 if (deployRequest && (a1Port.contains("MDL") || (connectionPort != null && connectionPort.getOdukPort() != null && connectionPort.getOdukPort().contains("MDL")))) {
			 // MDL detection uses either the request port name or the ODUk port from the
			 // additional info. The XFP must then be given, non-blank and not "EMPTY".
			 String fieldName = "fromport1";
			 String xfp = req.getFromPort1XFP();
			 if (xfp == null || xfp.trim().length() == 0 || "EMPTY".equals(xfp))
			     throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, wdmOperation, true);
			 // The signal type, or the A1 client selection when given, is mapped to the module
			 // map's key: 100GbE gives GBE100ODU4, 40GbE gives GBE40ODU3, 10GbE with trailrate
			 // odu2 gives GBE10ODU2, and 1GbE or other GBE names give GBEODU0. The order matters
			 // because GBE100 and GBE40 also start with GBE.
			 String signalType = req.getSignalType();
			 if (req.getA1ClientSel()!=null){
				 signalType=req.getA1ClientSel();
			 }
			 if (signalType.equalsIgnoreCase("100GBE") || signalType.startsWith("GBE100"))
				 signalType = "GBE100ODU4";
			 else if (signalType.equalsIgnoreCase("40GBE") || signalType.startsWith("GBE40"))
				 signalType = "GBE40ODU3";
			 else if (signalType.equalsIgnoreCase("10GBE") || signalType.startsWith("GBE10"))
				 signalType = "GBE10" + req.getTrailrate().toUpperCase();
			 else if (signalType.equalsIgnoreCase("1GBE") || signalType.startsWith("GBE"))
				 signalType = "GBEODU0";
			 
			 // The XFP is checked only for trail requests whose mapped signal has a module list.
			 // An unlisted signal type, or an empty map, skips the check.
			 if ((req.getServiceratetype().equalsIgnoreCase("trail")) && !(ocsSignalToPluggableModuleMap.get(signalType) == null) && (!ocsSignalToPluggableModuleMap.get(signalType).contains(xfp))) {
				 throw new OtnConnectionInvalidValueException(incorrectXFPValueForSignal(xfp, req.getSignalType()), "XFP" , xfp, wdmOperation);
			 }
			 // "other" selects a free-text module: the other-XFP field then supplies the name,
			 // under the same emptiness rule.
			 if (xfp.equalsIgnoreCase("other")) {
				 xfp = req.getOtherFromPort1XFP();
				 if (xfp == null || xfp.trim().length() == 0 || "EMPTY".equals(xfp))
				     throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, wdmOperation, true);	            	 
			 }
			 // set the selected XFP and client selection on the TP
			 conn.getTP_A1().setXfpName(xfp);
			 conn.getTP_A1().setClientSel(req.getA1ClientSel());
			 // The per-end client selection wins; without it the common client selection is used.
			 if(req.getA1ClientSel() == null){
				 conn.getTP_A1().setClientSel(req.getClientSel());
			 }
			 // The ODUk port is copied only when additional info is present, since the MDL match
			 // may come from the port name alone.
			 if (connectionPort != null) conn.getTP_A1().oduKPort = connectionPort.odukPort;
		 }
		
		// port type defaults to Terminated
		final String fromporttype1 = req.getFromporttype1();
		if (fromporttype1 != null) {
			
			conn.setFromPortType1(fromporttype1);
			
		} else {
			
			conn.setFromPortType1("Terminated");
		}
	}
	
	/**
	 * Mandatory form of A2, used by shape codes 1, 5 and 20 in createProvisionable.
	 */
	public void setTP_A2(OtnConnectionRequest req)
	{
		setTP_A2(req, false);
	}
	
	/**
	 * With isOptional a blank fromne2 returns quietly and leaves TP_A2 null for the shape 9
	 * fallback. Once the NE is given, the port is mandatory either way.
	 */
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
			return;
		}
		String a2Port = req.getFromport2();
		if (a2Port==null || a2Port.trim().length()==0) throw new OtnConnectionMissingDataException(missingParam("fromport2"), "fromport2", wdmOperation, true);
		
		Wdm_ConnectionShape shape = conn.getConnectionshape();
		// For shape code 9, an A2 equal to Z1 (NE and port, ignoring case) reuses the Z1 TP object
		// and returns early, skipping the MDL check and the port type.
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
			 // Same MDL and XFP rules as A1, but using the A2 client selection and the fromport2
			 // XFP fields.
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
			 // As for A1, the ODUk port is copied only when additional info is present.
			 if (connectionPort != null) conn.getTP_A2().oduKPort = connectionPort.odukPort;
		 }
		// port type defaults to Terminated
		final String fromporttype2 = req.getFromporttype2();
		if (fromporttype2 != null) {
			
			conn.setFromPortType2(fromporttype2);
		} else {

			conn.setFromPortType2("Terminated");
		}
	}


	public void setTP_Z1(final OtnConnectionRequest req) {
		// Z1 mirrors A1 with the tone1 and toport1 fields, the Z1 client selection and the toport1
		// XFP fields. It has no optional form.
		final String z1NE = req.getTone1();
		if (z1NE == null || z1NE.trim().length() == 0) {
			final String name = "tone1";
			throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation, true);
		}

		final String z1Port = req.getToport1();
		if ((z1Port == null) || (z1Port.trim().length() == 0)) {
			final String name = "toport1";
			throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation, true);
		}



		TPData tp = getTP(z1NE, z1Port);

		if (tp != null)
			conn.setTP_Z1(tp);
		OtnConnectionPortTP connectionPort = req.getToport1_AdditionalInfo();
		if(connectionPort != null && connectionPort.getPortName() != null && connectionPort.getPortName().equals(req.getToport1())){
			conn.setTP_Z1(getTP(connectionPort));
		}
		if(deployRequest && (z1Port.contains("MDL")|| ((connectionPort != null) && (connectionPort.getOdukPort() != null) && connectionPort.getOdukPort().contains("MDL")))){
			String fieldName = "toport1";
			String xfp = req.getToPort1XFP();
			if (xfp == null || xfp.trim().length() == 0 || "EMPTY".equals(xfp))
				throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, wdmOperation, true);
			String signalType = req.getSignalType();
			if(req.getZ1ClientSel()!=null)
				signalType = req.getZ1ClientSel();
			if(signalType.equalsIgnoreCase("100GBE") || signalType.startsWith("GBE100"))
				signalType = "GBE100ODU4";
			else if(signalType.equalsIgnoreCase("40GBE") || signalType.startsWith("GBE40"))
				signalType = "GBE40ODU3";
			else if(signalType.equalsIgnoreCase("10GBE") || signalType.startsWith("GBE10"))
				signalType = "GBE10"+req.getTrailrate().toUpperCase();
			else if(signalType.equalsIgnoreCase("1GBE") || signalType.startsWith("GBE"))
				signalType = "GBEODU0";

			if(req.getServiceratetype().equalsIgnoreCase("trail")){
				if (ocsSignalToPluggableModuleMap.get(signalType) != null && !ocsSignalToPluggableModuleMap.get(signalType).contains(xfp))
					throw new OtnConnectionInvalidValueException(incorrectXFPValueForSignal(xfp,req.getSignalType()),"XFP",xfp, wdmOperation);
			}

			if (xfp.equalsIgnoreCase("other")) {
				xfp = req.getOtherToPort1XFP();
				if (xfp == null || xfp.trim().length() == 0 || "EMPTY".equals(xfp))
					throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, wdmOperation, true);
			}
			conn.getTP_Z1().setXfpName(xfp);
			conn.getTP_Z1().setClientSel(req.getZ1ClientSel());
			if(req.getZ1ClientSel() == null){
				conn.getTP_Z1().setClientSel(req.getClientSel());
			}
			if (connectionPort != null) conn.getTP_Z1().oduKPort = connectionPort.odukPort;
		}

		final String toporttype1 = req.getToporttype1();
		if (toporttype1 != null)
			conn.setToPortType1(toporttype1);
		else
			conn.setToPortType1("Terminated");
	}

	public void setTP_Z2(final OtnConnectionRequest req) {
		setTP_Z2(req, false);
	}

	/**
	 * The optional form returns on a blank tone2. With shape code 9, a Z2 equal to A1 reuses the
	 * A1 TP and sets no Z2 port type.
	 */
	public void setTP_Z2(final OtnConnectionRequest req, boolean isOptional) {
		String z2NE = req.getTone2();
		if (z2NE == null || z2NE.trim().length() == 0) {
			final String name = "tone2";
			if (isOptional) return;
			throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation, true);
		}

		String z2Port = req.getToport2();
		if ((z2Port == null) || (z2Port.trim().length() == 0)) {
			final String name = "toport2";
			throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation, true);
		}

		Wdm_ConnectionShape shape = conn.getConnectionshape();
		if (shape.value() == 9 && z2NE.equalsIgnoreCase(req.getFromne1()) && z2Port.equalsIgnoreCase(req.getFromport1())) {
			// Destination equals the source: reuse the A1 TP as Z2 TP.
			conn.setTP_Z2(conn.getTP_A1());
		} else {
			TPData tp = getTP(z2NE, z2Port);
			if (tp != null)
				conn.setTP_Z2(tp);

			OtnConnectionPortTP connectionPort2 = req.getToport2_AdditionalInfo();
			if(connectionPort2 != null && connectionPort2.getPortName() != null && connectionPort2.getPortName().equals(req.getToport2())){
				conn.setTP_Z2(getTP(connectionPort2));
			}
			if(deployRequest && (z2Port.contains("MDL")|| ((connectionPort2 != null) && (connectionPort2.getOdukPort() != null) && connectionPort2.getOdukPort().contains("MDL")))){
				String fieldName = "toport2";
				String xfp = req.getToPort2XFP();
				if (xfp == null || xfp.trim().length() == 0 || "EMPTY".equals(xfp)){
					throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, wdmOperation, true);
				}
				String signalType = req.getSignalType();
				if(req.getZ2ClientSel()!=null)
					signalType = req.getZ2ClientSel();
				if(signalType.equalsIgnoreCase("100GBE") || signalType.startsWith("GBE100"))
					signalType = "GBE100ODU4";
				else if(signalType.equalsIgnoreCase("40GBE") || signalType.startsWith("GBE40"))
					signalType = "GBE40ODU3";
				else if(signalType.equalsIgnoreCase("10GBE") || signalType.startsWith("GBE10"))
					signalType = "GBE10"+req.getTrailrate().toUpperCase();
				else if(signalType.equalsIgnoreCase("1GBE") || signalType.startsWith("GBE"))
					signalType = "GBEODU0";
				if(req.getServiceratetype().equalsIgnoreCase("trail")){
					if (ocsSignalToPluggableModuleMap.get(signalType) != null && !ocsSignalToPluggableModuleMap.get(signalType).contains(xfp))
						throw new OtnConnectionInvalidValueException(incorrectXFPValueForSignal(xfp,req.getSignalType()),"XFP",xfp, wdmOperation);
				}

				if (xfp.equalsIgnoreCase("other")) {
					xfp = req.getOtherToPort2XFP();
					if (xfp == null || xfp.trim().length() == 0 || "EMPTY".equals(xfp)) {
						throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, wdmOperation, true);
					}
				}
				conn.getTP_Z2().setXfpName(xfp);
				conn.getTP_Z2().setClientSel(req.getZ2ClientSel());
				if(req.getZ2ClientSel() == null){
					conn.getTP_Z2().setClientSel(req.getClientSel());
				}
				if (connectionPort2 != null) conn.getTP_Z2().oduKPort = connectionPort2.odukPort;
			}

			final String toporttype2 = req.getToporttype2();
			if (toporttype2 != null)
				conn.setToPortType2(toporttype2);
			else
				conn.setToPortType2("Terminated");
		}
	}

	/**
	 * Placeholder TP: the NE and TP ids are -1, so the free-format BBOX tests treat such an
	 * endpoint as unresolved unless a detailed TP replaces it.
	 */
	public TPDetailedData getTP(String neName, String portName) {
		TPDetailedData result = new TPDetailedData();
		result.setNeId(-1L);
		result.setNeName(neName);
		result.setTpId(-1L);
		result.setTpName(portName);
		// no need to populate node values
		return result;
	}

	/**
	 * Detailed TP from discovered port info: copies ids, names, PTP, ODUk and device data, and
	 * blanks the node fields. The card name is copied only when it is non-empty.
	 */
	public TPDetailedData getTP(OtnConnectionPortTP tp) {
		TPDetailedData result = new TPDetailedData();
		result.setNeId(tp.getNeId());
		result.setNeName(tp.getNeName());
		result.setTpId(tp.getportId());
		result.setTpName(tp.getPortName());
		result.setNodeName("");
		result.setNodeId(-1L);
		result.setTpDisplayLabel("");
		result.setOprMode(tp.getOprMode());
		result.setDeviceHashCode(tp.getDeviceHashCode());
		result.setDeviceInstanceName(tp.getDeviceInstanceName());
		result.setPtpId(tp.getPtpId());
		result.setPtpName(tp.getPtpName());
		result.setOdukPort(tp.getOdukPort());
		result.setOdukrate(tp.getOdukrate());
		if(tp.getCardName() != null && tp.getCardName().length() > 0)
			result.cardName = tp.getCardName();
		// also set the card name field as seen through the TPData type
		TPData tpd = result;
		tpd.cardName = result.getCardName();
		return result;
	}

	/**
	 * Builds the main destination-leg TP. A non-positive NE id or a blank port id becomes -1, and
	 * a non-numeric port id throws NumberFormatException from Long.parseLong.
	 */
	public TPDetailedData getTP(OtnDestinationLegs tp) {
		TPDetailedData result = new TPDetailedData();
		if (tp.getToNeid() > 0)
			result.setNeId(tp.getToNeid());
		else
			result.setNeId(-1L);
		result.setNeName(tp.getToNeName());
		if (tp.getToPortid() != null && !tp.getToPortid().equalsIgnoreCase(""))
			result.setTpId(Long.parseLong(tp.getToPortid()));
		else
			result.setTpId(-1L);
		result.setTpName(tp.getToPortname());
		result.setNodeName("");
		result.setNodeId(-1L);
		result.setTpDisplayLabel("");
		return result;
	}
	/**
	 * Same as getTP for a leg, but using the working port id and name.
	 */
	public TPDetailedData getWrkTP(OtnDestinationLegs tp) {
		TPDetailedData result = new TPDetailedData();
		if (tp.getToNeid() > 0)
			result.setNeId(tp.getToNeid());
		else
			result.setNeId(-1L);
		result.setNeName(tp.getToNeName());
		if (tp.getTowkPortid() != null && !tp.getTowkPortid().equalsIgnoreCase(""))
			result.setTpId(Long.parseLong(tp.getTowkPortid()));
		else
			result.setTpId(-1L);
		result.setTpName(tp.getTowkPortname());
		result.setNodeName("");
		result.setNodeId(-1L);
		result.setTpDisplayLabel("");
		return result;
	}

	/**
	 * Same as getTP for a leg, but using the protection port id and name.
	 */
	public TPDetailedData getProtTP(OtnDestinationLegs tp) {
		TPDetailedData result = new TPDetailedData();
		if (tp.getToNeid() > 0)
			result.setNeId(tp.getToNeid());
		else
			result.setNeId(-1L);
		result.setNeName(tp.getToNeName());
		if (tp.getToprotPortid() != null && !tp.getToprotPortid().equalsIgnoreCase(""))
			result.setTpId(Long.parseLong(tp.getToprotPortid()));
		else
			result.setTpId(-1L);
		result.setTpName(tp.getToprotPortname());
		result.setNodeName("");
		result.setNodeId(-1L);
		result.setTpDisplayLabel("");
		return result;
	}

	/**
	 * The A1 timeslot comes from port1timeslot. The whole check is skipped for one NE product
	 * name; otherwise a channelized port needs a timeslot unless this is a PM, parameter or route
	 * modification. A value given on a channelized or BBOX port has spaces removed and ranges
	 * expanded, and is validated before being stored.
	 */
	public void setTimeslot_A1(final OtnConnectionRequest req) {
		String value = req.getPort1timeslot();
		String port = req.getFromport1();
		OtnConnectionPortTP portTp = req.getFromport1_AdditionalInfo();

		// get neType
		String neType = null;
		// The NE type is productName from the fromne1 additional info. Without that info it stays
		// null, which does not skip the checks.
		if(req.getFromne1_AdditionalInfo() != null) {
			HashMap<String,String> fromAddInfo = new HashMap<String,String>();
			fromAddInfo = req.getFromne1_AdditionalInfo();
			neType = fromAddInfo.get("productName");
		}


		String cardName = "";
		String hoTPRate = "";
		// Without port additional info the card name is empty, which makes isChannelized false, so
		// no timeslot is required or stored.
		if (portTp != null) {
			cardName = portTp.getCardName();
			hoTPRate = portTp.getRate();
		}

		final String name = "fromport1";


		log.debug("timeslot validation {}: neType = {}, cardName = {}, operation = {}, connectionid = {}, conn.isModifyParam() = {}, req.getPort1timeslot() =  {}",
				"fromport1", neType, cardName, req.getOperation(), conn.intConnectionid(), conn.isModifyParam(), value);

		if ((neType==null) || !(neType.equals("1830PSD"))) { //do these checks only if not 1830PSD link
			// If it's channelized then timeslot is mandatory
			if (isChannelized(port, cardName,neType) && value == null) {
				if (!(conn.isModifyPM()) && !(conn.isModifyParam()) && !(conn.isModifyRoute())) {
					throw new OtnConnectionMissingDataException(missingTimeslot(name), name, wdmOperation);
				} else return;
			}
			else if  (isChannelized(port, cardName,neType) && value != null || (cardName!=null && cardName.equals("BBOX") && value != null)) {
				// Spaces are removed first, so "1, 2, 3" becomes "1,2,3". An empty result is
				// tolerated only for PM or parameter modifications.
				value = value.replace(" ", "");
				if (value.length() == 0) {
					if ((conn.isModifyPM()) || conn.isModifyParam()) return;
					throw new OtnConnectionMissingDataException(missingTimeslot(name), name, wdmOperation);
				}
				if (value.indexOf("-") > -1) value = formatTimeslot(value); // if timeslot is entered in range then formats to comma separated values
				if (validateTimeslot(value, port, name, cardName, hoTPRate)) conn.setTimeslot_A1(value); // if timeslot entered is valid then set the timeslot to conn object
			}
		}
	}

	/**
	 * Z1 mirrors A1 using port2timeslot, toport1 and the tone1 additional info.
	 */
	public void setTimeslot_Z1(final OtnConnectionRequest req) {
		String value = req.getPort2timeslot();
		String port = req.getToport1();
		OtnConnectionPortTP portTp = req.getToport1_AdditionalInfo();

		// get neType
		String neType = null;
		if(req.getTone1_AdditionalInfo() != null) {
			HashMap<String,String> toAddInfo = new HashMap<String,String>();
			toAddInfo = req.getTone1_AdditionalInfo();
			neType = toAddInfo.get("productName");
		}

		String cardName = "";
		String hoTPRate = "";
		if (portTp != null) {
			cardName = portTp.getCardName();
			hoTPRate = portTp.getRate();
		}

		final String name = "toport1";

		log.debug("timeslot validation {}: neType = {}, cardName = {}, operation = {}, connectionid = {}, conn.isModifyParam() = {}, req.getPort1timeslot() =  {}",
				"toport1", neType, cardName, req.getOperation(), conn.intConnectionid(), conn.isModifyParam(), value);

		if ((neType==null) || !(neType.equals("1830PSD"))) {
			// If it's channelized then timeslot is mandatory
			if (isChannelized(port, cardName,neType) && value == null) {
				if (!(conn.isModifyPM()) && !(conn.isModifyParam()) && !(conn.isModifyRoute())) {
					throw new OtnConnectionMissingDataException(missingTimeslot(name), name, wdmOperation);
				} else return;
			}
			else if  (isChannelized(port, cardName,neType) && value != null || (cardName!=null && cardName.equals("BBOX") && value != null)) {
				value = value.replace(" ", "");
				if (value.length() == 0) {
					if ((conn.isModifyPM()) || conn.isModifyParam()) return;
					throw new OtnConnectionMissingDataException(missingTimeslot(name), name, wdmOperation);
				}
				if (value.indexOf("-") > -1) value = formatTimeslot(value); // if timeslot is entered in range then formats to comma separated values
				if (validateTimeslot(value, port, name, cardName, hoTPRate)) conn.setTimeslot_Z1(value); // if timeslot entered is valid then set the timeslot to conn object
			}
		}
	}

	/**
	 * A2 and Z2 use port3timeslot and port4timeslot. They have no NE-type skip, and a missing
	 * timeslot on a channelized port is tolerated for PM and parameter modifications only, not for
	 * route modifications.
	 */
	public void setTimeslot_A2(final OtnConnectionRequest req) {
		String value = req.getPort3timeslot();
		String port = req.getFromport2();
		OtnConnectionPortTP portTp = req.getFromport2_AdditionalInfo();

		String cardName = "";
		String hoTPRate = "";
		if (portTp != null) {
			cardName = portTp.getCardName();
			hoTPRate = portTp.getRate();
		}

		final String name = "fromport2";

		log.debug("timeslot validation {}: cardName = {}, operation = {}, connectionid = {}, conn.isModifyParam() = {}, req.getPort1timeslot() =  {}",
				"fromport2", cardName, req.getOperation(), conn.intConnectionid(), conn.isModifyParam(), value);

		// If it's channelized then timeslot is mandatory
		if (isChannelized(port, cardName) && value == null) {
			if (!(conn.isModifyPM()) && !(conn.isModifyParam())) {
				throw new OtnConnectionMissingDataException(missingTimeslot(name), name, wdmOperation);
			} else return;
		}
		else if  (isChannelized(port, cardName) && value != null || (cardName!=null && cardName.equals("BBOX") && value != null)) {
			value = value.replace(" ", "");
			if (value.length() == 0) {
				if ((conn.isModifyPM()) || conn.isModifyParam()) return;
				throw new OtnConnectionMissingDataException(missingTimeslot(name), name, wdmOperation);
			}
			if (value.indexOf("-") > -1) value = formatTimeslot(value); // if timeslot is entered in range then formats to comma separated values
			if (validateTimeslot(value, port, name, cardName, hoTPRate)) conn.setTimeslot_A2(value); // if timeslot entered is valid then set the timeslot to conn object
		}
	}

	public void setTimeslot_Z2(final OtnConnectionRequest req) {
		String value = req.getPort4timeslot();
		String port = req.getToport2();
		OtnConnectionPortTP portTp = req.getToport2_AdditionalInfo();

		String cardName = "";
		String hoTPRate = "";
		if (portTp != null) {
			cardName = portTp.getCardName();
			hoTPRate = portTp.getRate();
		}

		final String name = "toport2";

		log.debug("timeslot validation {}: cardName = {}, operation = {}, connectionid = {}, conn.isModifyParam() = {}, req.getPort1timeslot() =  {}",
				"toport2", cardName, req.getOperation(), conn.intConnectionid(), conn.isModifyParam(), value);

		// If it's channelized then timeslot is mandatory
		if (isChannelized(port, cardName) && value == null) {
			if (!(conn.isModifyPM()) && !(conn.isModifyParam())) {
				throw new OtnConnectionMissingDataException(missingTimeslot(name), name, wdmOperation);
			} else return;
		}
		else if  (isChannelized(port, cardName) && value != null || (cardName!=null && cardName.equals("BBOX") && value != null)) {
			value = value.replace(" ", "");
			if (value.length() == 0) {
				if ((conn.isModifyPM()) || conn.isModifyParam()) return;
				throw new OtnConnectionMissingDataException(missingTimeslot(name), name, wdmOperation);
			}
			if (value.indexOf("-") > -1) value = formatTimeslot(value); // if timeslot is entered in range then formats to comma separated values
			if (validateTimeslot(value, port, name, cardName, hoTPRate)) conn.setTimeslot_Z2(value); // if timeslot entered is valid then set the timeslot to conn object
		}
	}

	private boolean isChannelized(String portName, String cardName) {
		return isChannelized(portName, cardName,null);
	}

	/**
	 * A port is channelized when its whole name matches ODU.*ODU.* (case-sensitive, for example
	 * ODU4ODU2-1-3), the card name is non-empty and not BBOX, and the NE type is not BBOX_NE. A
	 * null or empty port name is never channelized.
	 */
	private boolean isChannelized(String portName, String cardName,String neType) {
		if (portName == null || portName.length() == 0) return false;
		if (cardName == null) cardName = ""; // If no card name is given, it is treated as blank.
		// ODU-in-ODU ports on a named card other than BBOX are considered channelized
		final Pattern pattern = Pattern.compile("ODU.*ODU.*");
		final Matcher m = pattern.matcher(portName);
		if (neType !=null && neType.equalsIgnoreCase("BBOX_NE")) {
			return false;	
		}
		else return (m.matches() && !cardName.isEmpty() && !cardName.equals("BBOX"));
	}

	/**
	 * Inserts commas in the timeslot if a range is specified.
	 * For example, "2-5" will look like "2,3,4,5".
	 *
	 * @param timeslot Timeslot with a "-", which represents a range of timeslots.
     * @return Proper comma-separated timeslot.
     */
	private String formatTimeslot(String timeslot) {
		// Each "-" is replaced by the numbers strictly between its neighbours. Trace of "1,2-5":
		// low 2, high 5, the loop adds 3 and 4, and the replacement ",3,4," gives "1,2,3,4,5".
		// "2-3" gives "2,3", and a reversed range "5-2" just becomes "5,2". Non-numeric neighbours
		// throw NumberFormatException.
		StringBuilder formattedTimeslot = new StringBuilder(timeslot);
		while (formattedTimeslot.indexOf("-") > -1) {
			int index = formattedTimeslot.indexOf("-");

			// Get the string before and after the "-" in the timeslot. E.g. "1,2,3,6" and "8,9,11"
			String substr1 = formattedTimeslot.substring(0, index);
			String substr2 = formattedTimeslot.substring(index + 1);

			// Extract the timeslot IDs right next to the "-" from substr1 and substr2
			int index1 = substr1.lastIndexOf(",");
			int low = Integer.parseInt(substr1.substring(index1 + 1));

			int index2 = substr2.indexOf(",");
			int high = 0;
			if (index2 != -1) {
				high = Integer.parseInt(substr2.substring(0, index2));
			}
			else {
				high = Integer.parseInt(substr2);
			}

			// Start adding commas and adding timeslot IDs.
			// Any IDs between low and high variables get added.
			StringBuilder replacement = new StringBuilder(",");
			while (low < high - 1) {
				replacement = replacement.append(String.valueOf(low + 1));
				replacement = replacement.append(",");
				low = low + 1;
			}
			String replacementStr = replacement.toString();
			formattedTimeslot = formattedTimeslot.replace(index, index + 1, replacementStr);
		}

		String formattedTimeslotStr = formattedTimeslot.toString();

		return formattedTimeslotStr;
	}

	/**
	 * Validates a comma-separated list in stages. A BBOX OC3/STM1 port passes at once. The highest
	 * timeslot number is bounded by the high-order port (80, 32, 32, 8). Reserved ODUflex must
	 * have bandwidth/1.25 timeslots. The count is then matched against the container for DSR, or
	 * against the connection rate. Any mismatch throws; true means at least one rule matched.
	 * Entries must be integers.
	 */
	private boolean validateTimeslot(String timeslot, String portnameInput, String fieldname, String cardName, String hoTPRate) {
		boolean valid = false;
		String[] timeslots = timeslot.split(",");
		// This is the highest number, not the count: "1,79,81" on an ODU4ODU port fails at 81
		// although only 3 slots are listed.
		int maxTimeslot = maxTimeslot(timeslots);
		String portname = portnameInput.toUpperCase();

		if (cardName.equals("BBOX") && portname.startsWith("DSR_OC3_STM1")) {
			valid = true;
			return valid;
		}

		// && binds tighter than ||, so any ODU4ODU port, or a BBOX port whose name starts with
		// ODU4, is limited to 80.
		if ((portname.startsWith("ODU4ODU") || cardName.equals("BBOX") && portname.startsWith("ODU4")) && maxTimeslot > 80) {
			throw new OtnConnectionInvalidValueException(timeslotOutOfRange("OTU4", 80), 
					"TimeslotRange",String.valueOf(maxTimeslot), wdmOperation);
		}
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
		if (portname.startsWith("ODUFLEX")) {
			Double bandwidthF = maxTimeslot * 1.25;
			log.debug("bandwidth for referred timeslots = {}", bandwidthF);
			String.valueOf(bandwidthF);
		}
		// For reserved ODUflex the stored bandwidth from setBandwidth is a float string; for
		// example "12.5" requires exactly 10 timeslots.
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
		
		// The container comes from the transmission parameters stored by
		// setTransmissionParameters. The last entry named container wins, and none leaves it null.
		List<Object> txParamList = conn.getTransmissionParameters();
		Iterator<Object> iter = txParamList.iterator();
		String container=null;
		while(iter.hasNext())
		{
			NeTxParameter txParameter = (NeTxParameter)iter.next();
			if (txParameter.getName().equalsIgnoreCase("container"))
				container = txParameter.getValue();
		}

		// For DSR connections the required count depends on the container: ODU0 1, ODU1 2, ODU2 8,
		// ODU2E 9 in an ODU3 or 8 in an ODU3E2 or ODU4, and ODU3 32 in an ODU3E2 or 31 in an ODU4.
		// For BBOX ports the high-order rate comes from hoTPRate. Container code 59 only accepts
		// BBOX ODUflex ports.
		if (conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_DSR){
		    String container_name;

		    if(conn.getContainer() != null)
		    {
		        // The display name prefers conn's own container; otherwise it is derived from the
		        // transmission-parameter container.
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
		
		
		// Non-DSR rates use the same counts, keyed by the connection rate and reported with the
		// field name instead of the port name.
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
		// ODUflex accepts 1 to 80 slots in an ODU4ODU port, 1 to 8 in an ODU2ODU port and any
		// count on BBOX, and throws for any other port.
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

	private int maxTimeslot(String[] timeslots) {
		// Starts from the first entry and scans all of them. An empty entry, as in "1,,2", throws
		// NumberFormatException.
		int max = Integer.parseInt(timeslots[0]);
		for (int i=0; i < timeslots.length; i++) {
			int value = Integer.parseInt(timeslots[i]);
			if (value > max) max = value;
		}
		return max;
	}

	/**
	 * Collects PM, alarm, NIM, link utilisation and OSNR settings into an
	 * AssuranceConfigurationImpl and stores its map on conn. It also sets several conn fields
	 * directly: auto in service, admin state, broadcast, ASON resources and band. Each request
	 * value is copied only when present.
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
			// Non-trail, non-optical connections use the DSR alarm profile; the others use the
			// connection rate's external name when a rate is set.
			assurance.setAlarmProfileName("DSR");
		}else {
			Wdm_LayerRate lr = conn.getConnectionrate();
			if(lr != null ){
				assurance.setAlarmProfileName(lr.toExternalString());
			}
		}
		value = req.getAutoInService();
		if (value != null) conn.setAutoInService(value);
		
		value = req.getPortAdminState();
		if (value != null) conn.setPortAdminState(value);

		String operation = req.getOperation();
		// Alarm reporting is switched on only when creating a connection that is auto in service.
		if (operation != null && operation.equals("create")) {
			if(conn.isAutoInService())
			{
				assurance.setAlarmReportingEnabled(true);
			}
		}
		// The timer is read only while auto in service is on.
		if(conn.isAutoInService())
		{
			value = req.getAutoInServiceTimer();
			if (value != null) conn.setAutoInServiceTimer(value);
		}

		value = req.getBroadcast();
		if (value != null) conn.setBroadcast(value);

		String allowAsonResources = req.getAllowAsonResources();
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
		if(lBandFrequency != null &&
				(lBandFrequency.equalsIgnoreCase("true") || lBandFrequency.equalsIgnoreCase("yes"))){
			// L band for true or yes, C band for false or no; anything else leaves the band unset.
			conn.setBandSelection("L");
		}
		else if(lBandFrequency != null && 
				(lBandFrequency.equalsIgnoreCase("false") || lBandFrequency.equalsIgnoreCase("no"))){
			conn.setBandSelection("C");
		}
		
		conn.getConnectionrate();
			// OSNR values that isInvalidValue rejects (null, Default, Use NE value, n/a) are
			// ignored.
			value = req.getA1osnr();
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
			// Second-end OSNR by shape code: 1 takes only A2, 2 only Z2, 5 and 9 both, and other
			// codes, including 8 and 20, neither.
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
		conn.setAssuranceParameters(assurance.getAssuranceDataMap());
	}

	
	//Verify to see if it is a supported inter-domain connection
	public void ValidateInterDomainInfra(OtnConnectionRequest req) {
		// Rejects free-format BBOX endpoints (external or BBOX NE with an unresolved TP id of -1)
		// where they are not supported: both A and Z on code 8, and any such end on codes 9, 20,
		// 5, 2 or 1, checking the ends that code has. An A or Z free-format end also forbids
		// protection, ASON routing and subsea. Free-format port names may be at most 50 chars in
		// escaped form.
		Wdm_ConnectionShape shape =  conn.getConnectionshape();
		// free-format BBOX ports allowed per connection shape code
		if (shape.value() == 8) {
    		if (isAendFreeFormatBBox(req) && isZendFreeFormatBBox(req)) {
    			log.trace("UNSUPPORTED_BOTHEND_FREEFORMATPORT_BBOX");
    			throw new OtnConnectionRuntimeException("I18N_UNSUPPORTED_BOTHEND_FREEFORMATPORT_BBOX", wdmOperation);
    		}
		} else if (shape.value() == 9 || 
					shape.value() == 20||
					shape.value() == 5) {
			// The A2 and Z2 tests read those TPs; for code 9 they are filled by the fallback in
			// createProvisionable, and codes 5 and 20 require them.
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
			// A port name of 45 ASCII characters passes, but 9 non-ASCII characters escape to 54
			// and fail.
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

    /**
     * True only when the A1 NE product name is External Network or BBOX_NE and the A1 TP id is
     * still -1, that is, no discovered port info replaced the placeholder. TP_A1 must be set when
     * the type matches.
     */
    public boolean isAendFreeFormatBBox(OtnConnectionRequest req)
    {
        String fromNeType = "";
        HashMap<String, String> fromAddInfo = req.getFromne1_AdditionalInfo();
        if (fromAddInfo != null) {
            if (fromAddInfo.get("productName") != null) {
                fromNeType = fromAddInfo.get("productName");
            }
        }

        if (fromNeType.equalsIgnoreCase("External Network") || fromNeType.equalsIgnoreCase("BBOX_NE")) {
            if(conn.getTP_A1().getTpId() == -1) {
                log.trace("A end is free format BBox");
                return true;
            }
        } else {
            log.trace("A end is not free format BBox");
            return false;
        }
        return false;
    }

    /**
     * Same test for the A2 end, using fromne2 info and TP_A2.
     */
    public boolean isA2endFreeFormatBBox(OtnConnectionRequest req)
    {
        String fromNe2Type = "";
        HashMap<String, String> fromAddInfo = req.getFromne2_AdditionalInfo();
        if (fromAddInfo != null) {
            if (fromAddInfo.get("productName") != null) {
                fromNe2Type = fromAddInfo.get("productName");
            }
        }

        if (fromNe2Type.equalsIgnoreCase("External Network") || fromNe2Type.equalsIgnoreCase("BBOX_NE")) {
            if(conn.getTP_A2().getTpId() == -1) {
                log.trace("A2 end is free format BBox");
                return true;
            }
        } else {
            log.trace("A2 end is not free format BBox");
            return false;
        }
        return false;
    }

    /**
     * Same test for the Z1 end, using tone1 info and TP_Z1.
     */
    public boolean isZendFreeFormatBBox(OtnConnectionRequest req)
    {
        String toNeType = "";
        HashMap<String, String> toAddInfo = req.getTone1_AdditionalInfo();
        if (toAddInfo != null) {
            if (toAddInfo.get("productName") != null) {
                toNeType = toAddInfo.get("productName");
            }
        }
        if (toNeType.equalsIgnoreCase("External Network") || toNeType.equalsIgnoreCase("BBOX_NE")) {
            if(conn.getTP_Z1().getTpId() == -1) {
                log.trace("Z end is free format BBox");
                return true;
            }
        } else {
            log.trace("Z end is not free format BBox");
            return false;
        }
        return false;
    }

    /**
     * Same test for the Z2 end, using tone2 info and TP_Z2.
     */
    public boolean isZ2endFreeFormatBBox(OtnConnectionRequest req)
    {
        String toNe2Type = "";
        HashMap<String, String> toAddInfo = req.getTone2_AdditionalInfo();
        if (toAddInfo != null) {
            if (toAddInfo.get("productName") != null) {
                toNe2Type = toAddInfo.get("productName");
            }
        }
        if (toNe2Type.equalsIgnoreCase("External Network") || toNe2Type.equalsIgnoreCase("BBOX_NE")) {
            if(conn.getTP_Z2().getTpId() == -1) {
                log.trace("Z2 end is free format BBox");
                return true;
            }
        } else {
            log.trace("Z2 end is not free format BBox");
            return false;
        }
        return false;
    }
    /**
     * null counts as Default, so a missing container falls back to the derived default container
     * in setTransmissionParameters.
     */
    public boolean isDefaultValue(String value) {
        if (value == null || value.equalsIgnoreCase("Default")) {
            return true;
        }
        return false;
    }


    public boolean isNotApplicableValue(String value) {
        if (value == null || value.equalsIgnoreCase("NA") || value.equalsIgnoreCase("n/a")) {
            return true;
        }
        return false;
    }

    /**
     * Treats null and the placeholder choices Default, UseNeValue, Use NE Value and n/a (any case)
     * as no value. The tx setters below use it as their guard, so a placeholder leaves the NE's
     * own setting in place.
     */
    public boolean isInvalidValue(String value) {
        if (value == null || value.equalsIgnoreCase("Default") || value.equalsIgnoreCase("UseNeValue") || value.equalsIgnoreCase("Use NE Value") || value.equalsIgnoreCase("n/a")) {
            return true;
        }
        return false;
    }

    /**
     * Builds the transmission-parameter list. It copies the raw tx table after rejecting decimal
     * OTSiG PF values, then derives signal type, SDI rate, container, FEC, LOS propagation, trace
     * settings and many optional fields, skipping placeholder values. The list is stored on conn
     * and read back by validateTimeslot for the container.
     */
    public void setTransmissionParameters(OtnConnectionRequest req) {
        List<OtnConnTxParams> values = req.getTxParamData();

        if (values != null) {
            ArrayList<OtnTxParam> txl = new ArrayList<OtnTxParam>();
            for (int g = 0; g < values.size(); g++) {
                txl.add(values.get(g).toOtnTxParams());
            }

            for (int m = 0; m < txl.size(); m++) {
                if (txl.get(m).getName().equals("otsigPfSet")) {
                    String value = txl.get(m).getValue();

                    // For example otsigPfSet "3" passes while "3.5" throws; otsigPfClear below
                    // follows the same rule.
                    if (value.indexOf('.') != -1) {
                        throw new OtnConnectionRuntimeException(
                                "OTN_I18N_E_INVALID_OTSIG_PFSET", wdmOperation);
                    }
                }
                if (txl.get(m).getName().equals("otsigPfClear")) {
                    String value = txl.get(m).getValue();

                    if (value.indexOf('.') != -1) {
                        throw new OtnConnectionRuntimeException(
                                "OTN_I18N_E_INVALID_OTSIG_PFCLEAR", wdmOperation);
                    }
                }

            }

            conn.setTxTableData(txl);
        }

        TransmissionParamConfigurationImpl tx = new TransmissionParamConfigurationImpl();

        Wdm_SignalType rate = conn.getServicerate();


        // L2 Ethernet cards are those whose A1 or Z1 port name starts with one of these prefixes.
        boolean isL2EthernetCard = atleastOnePortInOneSide(req,"103SCEC","11OCEC","6SE300","30SE300");  
        // Signal type selection: a concrete service rate gives its own tx value, and so does a
        // flex-client rate on an L2 Ethernet card. Otherwise the request signalType is used,
        // unless it is a placeholder; then optical connections fall back to servicerate and MDL
        // trail deploys are rejected, with a separate message when logical link is on.
        if ((rate == null) || (rate == Wdm_SignalType.Wdm_SignalType_FlexClientRate)) { 
            if ((rate != null) && (isL2EthernetCard)) {
                tx.setSignalType(rate.toTransmissionParameterValue());  
            } else {
                String sigt = req.getSignalType();
                if ((sigt == null) || (sigt.equalsIgnoreCase("default")) || (sigt.equalsIgnoreCase("usenevalue")) ||
                        (sigt.equalsIgnoreCase("use ne value")) ||
                        (sigt.trim().length() == 0)) {
                    if (conn.isOpticalServiceRateType()) {
                        tx.setSignalType(req.getServicerate());
                    } else if ((deployRequest) && (req.getServiceratetype() != null && req.getServiceratetype().equalsIgnoreCase("trail")) &&
                            ((req.getFromport1() != null && req.getFromport1().startsWith("MDL")) || (req.getToport1() != null && req.getToport1().startsWith("MDL")) ||
                                    (req.getFromport2() != null && req.getFromport2().startsWith("MDL")) || (req.getToport2() != null && req.getToport2().startsWith("MDL")))) {
                        if ("true".equalsIgnoreCase(req.getLopc())) {
                            throw new OtnConnectionInvalidValueException("I18N_REQ_DEFAULT_SIGNAL_TYPE_NOT_ALLOWED_FOR_LL_MDL",
                                    "", "", wdmOperation);
                        } else {
                            throw new OtnConnectionInvalidValueException("I18N_REQ_DEFAULT_SIGNAL_TYPE_NOT_ALLOWED_FOR_MDL", "", "",
                                    wdmOperation);
                        }
                    }
                } else {
                    tx.setSignalType(req.getSignalType());
                }
            }
        } else {
            tx.setSignalType(rate.toTransmissionParameterValue());
        }

        // The SDI rate was split off servicerate in setServiceRate; it is only passed when a
        // service rate exists.
        String value = conn.getSdiRate();
        if (value != null && rate != null) {
            log.debug("SdiRate set in tx parameters is {}", value);
            tx.setSdiRate(value);
        }

        value = req.getContainerrate();
        // A Default or missing container is replaced by the default container for the service
        // rate. NA, n/a and the other placeholders leave the container out entirely.
        if (isDefaultValue(value) && rate != null) { 
            Wdm_SignalType clr = Provisionable.getDefaultContainer(rate);
            if (clr != null)
                value = clr.toTransmissionParameterValue();
        }
        if (!isInvalidValue(value) && !isNotApplicableValue(value)) {
            tx.setContainer(value);
        }

        value = req.getFec();
        if (!isInvalidValue(value)) {
            // The fallback 245 is not among the listed codes, so a missing connection rate uses
            // the default branch. Listed rates set FEC once; all other rates set it with the extra
            // 249 argument.
            int crate = 245;
            Wdm_LayerRate lr = conn.getConnectionrate();
            if (lr != null)
                crate = lr.value();
            switch (crate) {
            case 231:
            case 232:
            case 233:
            case 234:
            case 239:
            case 242:
            case 244:
            case 249:
            case 251:
            case 299:
                tx.setFECType(value);
                break;
            default:
                tx.setFECType(value, 249);
                break;
            }

        }

        List<OtnConnTxParams> txpList = req.getTxParamData();

        value = req.getLOSPropagation();
        // LOS propagation is derived only when the request has no tx table rows. AendOnly turns on
        // A-to-Z only, ZendOnly turns on Z-to-A only, BothAZ turns on both, and NeitherAZ,
        // AendOnlyOff or ZendOnlyOff turn both off, each for the line and ODUk flags. Other values
        // change nothing.
        if (!isInvalidValue(value) && ((txpList == null) || txpList.isEmpty())) {
            if (value.equals("AendOnly")) {
                tx.setAzLOSPropogation(true);
                tx.setAzLOSPropogationODUk(true);

                tx.setZaLOSPropogation(false);
                tx.setZaLOSPropogationODUk(false);
            } else if (value.equals("ZendOnly")) {
                tx.setAzLOSPropogation(false);
                tx.setAzLOSPropogationODUk(false);

                tx.setZaLOSPropogation(true);
                tx.setZaLOSPropogationODUk(true);
            } else if (value.equals("BothAZ")) {
                tx.setAzLOSPropogation(true);
                tx.setAzLOSPropogationODUk(true);

                tx.setZaLOSPropogation(true);
                tx.setZaLOSPropogationODUk(true);
            } else if (value.equals("NeitherAZ") || value.equals("AendOnlyOff") ||
                    value.equals("ZendOnlyOff")) {
                tx.setAzLOSPropogation(false);
                tx.setAzLOSPropogationODUk(false);

                tx.setZaLOSPropogation(false);
                tx.setZaLOSPropogationODUk(false);
            }
        }

        // A missing connection rate is treated as DSR for the trace settings.
        Wdm_LayerRate lr = conn.getConnectionrate();
        if (lr == null) {
            lr = Wdm_LayerRate.Wdm_LayerRate_DSR;
        }
        // Code 200 sets the traces plain and with 250. The second group sets them plain and with
        // 249, and sets monitor, action and payload mismatch for both 250 and 249. Other rates use
        // the plain setters only.
        switch (lr.value()) {
        case 200:
            value = req.getOdukAZSrcTrace();
            if (!isInvalidValue(value)) {
                tx.setTTI_AZ(value);

                tx.setTTI_AZ(value, 250);

            }
            value = req.getOdukZASrcTrace();
            if (!isInvalidValue(value)) {
                tx.setTTI_ZA(value);

                tx.setTTI_ZA(value, 250);
            }
            value = req.getOdukTraceMismatchDectMode();
            if (!isInvalidValue(value)) {
                tx.setTTIMonitor(value, 250);
            }
            value = req.getOdukTraceMismatchAction();
            if (!isInvalidValue(value)) {
                tx.setTTIConsequentAction(value, 250);
            }

            value = req.getPayloadTypeMismatchResponse();
            if (!isInvalidValue(value)) {
                tx.setPayloadTypeMismatchResponse(value, 250);
            }
            break;
        case 236:
        case 238:
        case 240:
        case 243:
        case 245:
        case 250:
        case 252:
            value = req.getOdukAZSrcTrace();
            if (!isInvalidValue(value)) {
                tx.setTTI_AZ(value);

                tx.setTTI_AZ(value, 249);

            }
            value = req.getOdukZASrcTrace();
            if (!isInvalidValue(value)) {
                tx.setTTI_ZA(value);

                tx.setTTI_ZA(value, 249);
            }
            value = req.getOdukTraceMismatchDectMode();
            if (!isInvalidValue(value)) {
                tx.setTTIMonitor(value, 250);
                tx.setTTIMonitor(value, 249);
            }
            value = req.getOdukTraceMismatchAction();
            if (!isInvalidValue(value)) {
                tx.setTTIConsequentAction(value, 250);
                tx.setTTIConsequentAction(value, 249);
            }

            value = req.getPayloadTypeMismatchResponse();
            if (!isInvalidValue(value)) {
                tx.setPayloadTypeMismatchResponse(value, 250);
                tx.setPayloadTypeMismatchResponse(value, 249);
            }
            break;
        default:
            value = req.getOdukAZSrcTrace();
            if (!isInvalidValue(value)) {
                tx.setTTI_AZ(value);
            }
            value = req.getOdukZASrcTrace();
            if (!isInvalidValue(value)) {
                tx.setTTI_ZA(value);
            }
            value = req.getOdukTraceMismatchDectMode();
            if (!isInvalidValue(value)) {
                tx.setTTIMonitor(value);
            }
            value = req.getOdukTraceMismatchAction();
            if (!isInvalidValue(value)) {
                tx.setTTIConsequentAction(value);
            }

            value = req.getPayloadTypeMismatchResponse();
            if (!isInvalidValue(value)) {
                tx.setPayloadTypeMismatchResponse(value);
            }
        }
        value = req.getProvisionedBitRateDsr();
        if (!isInvalidValue(value)) {
            // The form value "1.4851.001" is rewritten as "1.485/1.001" before it is stored.
            if ((value != null) && (value.equals("1.4851.001"))) {
                value = "1.485/1.001";
            }

            tx.setProvisionedBitRateDsr(value);
        }

        value = req.getProvisionedBitRate();
        if (!isInvalidValue(value)) {
            tx.setProvisionedBitRate(value);
        }

        value = req.getFecEnable();
        if (!isInvalidValue(value)) {
            tx.setFecEnable(value);
        }

        value = req.getSSFDelayTimer();
        // isInvalidValue already rejects null, so isEmpty only sees a real string, and empty
        // strings are skipped.
        if (!isInvalidValue(value) && !value.isEmpty()) {
            tx.setSSFDelayTimer(value);
        }
        value = req.getCSFDelayTimer();
        if (!isInvalidValue(value) && !value.isEmpty()) {
            tx.setCSFDelayTimer(value);
        }
        value = req.getClientPortHoldoffTimer();
        if (!isInvalidValue(value) && !value.isEmpty()) {
            tx.setClientPortHoldoffTimer(value);
        }
        value = req.getCSFHoldOff();
        if (!isInvalidValue(value) && !value.isEmpty()) {
            log.debug("+++ in otnconnectiontransformer for csf :{}", value);
            tx.setCSFHoldOff(value);
        }
        value = req.getSSFHoldOff();
        if (!isInvalidValue(value) && !value.isEmpty()) {
            log.debug("+++ in otnconnectiontransformer for ssf :{}", value);
            tx.setSSFHoldOff(value);
        }

        value = req.getBandwidth();
        if (!isInvalidValue(value)) {
            log.debug("bandwidth set in tx parameters is {}", conn.getBandwidth());
            tx.setBandwidth(value);
        }
        value = req.getPolarization();
        if (!isInvalidValue(value)) {
            tx.setPolarizationTracking(value);
        }

        value = req.getLinkSpan();
        if (!isInvalidValue(value)) {
            tx.setLinkSpan(value);
        }

        // getNoOfCarrier gives the raw int here, so 0 is sent as "0" in the tx parameters even
        // though setNoofCarrier stored "1" on conn.
        try {
        	value=Integer.toString(req.getNoOfCarrier());
        } catch(Exception e) {
        	log.error("Exception in setting noofcarrier " , e);
        	value=null;
        }
        if (!isInvalidValue(value)) {
            tx.setNoOfCarrier(value);
        }

        value = req.getSpectrumWidth();
        if (!isInvalidValue(value)) {
            tx.setSpectrumWidth(value);
        }

        
        value = req.getGuardBand();
        // The guard band is only passed for subsea connections (subsea "true").
        if ((!isInvalidValue(value)) && ((req.getSubsea() != null) && (req.getSubsea().equalsIgnoreCase("true")))) {
            tx.setGuardBand(value);

        }

        value = req.getPayloadtype1();
        if (!isInvalidValue(value)) {
            tx.setPayloadType1(value);
        }

        value = req.getAsymInterwk();
        if (!isInvalidValue(value)) {
            tx.setAsymInterwk(value);
        }

        value = req.getOdu4InterworkingMode();
        if (!isInvalidValue(value)) {
            // The interworking mode requires A1 or Z1 on one of the listed cards, else it is
            // rejected. APS, SSM and outgoing QL below follow the same pattern with their own card
            // lists.
            if(atleastOnePortInOneSide(req, "112SCA1","112SNA1","112SCX10","112SNX10")) {
                tx.set112GInterworkingMode(value);
            }else {
               throw new OtnConnectionInvalidValueException("Atleast One Endpoint should be on 112SCA1, 112SNA1, 112SCX10, 112SNX10 for 112GInterworkingMode", "112GInterworkingMode", value,
                                wdmOperation);   
            }
        }
        value = req.getPayloadType();
        if (!isInvalidValue(value)) {
            tx.setPayloadType(value);
        }
        value = req.getmappingMode();
        if (!isInvalidValue(value)) {
            tx.setMappingMode(value);
        }
        value = req.getEncapsulationMode();
        if (!isInvalidValue(value)) {
            tx.setEncapsulationMode(value);
        }

        value = req.getApsEnable();
        if (!isInvalidValue(value)) {
            if(atleastOnePortInOneSide(req, "11DPM12", "11DPM4M", "11DPM8")) {
                tx.setApsEnable(value);
            }else {
                throw new OtnConnectionInvalidValueException("Atleast One Endpoint should be on 11DPM12 for APSEnable", "APSEnable", value,wdmOperation);               
            }
           
        }

        value = req.getSsmSupport();
        if (!isInvalidValue(value)) {
            if(atleastOnePortInOneSide(req, "11DPE12E", "11DPE12A", "11QPE24", "11OPE8", "11QCE12X")) {
                // SSM support is sent as Y for Enable in any case and as N for any other value.
                if (value.equalsIgnoreCase("Enable")) {
                    value = "Y";
                } else {
                    value = "N";
                }
                tx.setSsmSupport(value);
            }else {
                throw new OtnConnectionInvalidValueException("Atleast One Endpoint should be on 11DPE12E or 11DEP12A or 11QPE24 or 11OPE8 or 11QCE12X for SSMSupport", "SSMSupport", value,wdmOperation);               
            
            }
        }

        value = req.getOutQl();
        if (!isInvalidValue(value)) {
            if(atleastOnePortInOneSide(req, "11DPE12E", "11DPE12A", "11QPE24", "11OPE8", "11QCE12X")) {
                tx.setOutQl(value);      
            }else {
                throw new OtnConnectionInvalidValueException("Atleast One Endpoint should be on 11DPE12E or 11DEP12A or 11QPE24 or 11OPE8 or 11QCE12X for OutQl", "OutgoingQualityLevel", value,wdmOperation);                         
            }
        }

        value = req.getTimeSlotL1();
        if (!isInvalidValue(value)) {
            tx.setTimeSlotL1(value);
        }

        value = req.gettransmissionMode();
        // A value like "txmodeAB_CD" gives encoding mode AB and wave shape CD; without an
        // underscore only the encoding mode is set.
        if ((!isInvalidValue(value) && value.contains("txmode"))) {
            String txmodeVal = value.substring("txmode".length());
            String[] txmode = txmodeVal.split("_");
            tx.setEncodingMode(txmode[0]);
            if (txmode.length > 1) {
                tx.setWaveShape(txmode[1]);
            }

        }

        // Are we provisioning a tunnel? If so, encodingMode, waveshape and phase encoding are not set here.
        boolean isTunnelProvisioning = conn.isTrail() && conn.useOtnConnMgr();

        // Outside tunnel provisioning an explicit encoding mode replaces one already taken from
        // the txmode value above, since it is set afterwards.
        value = req.getEncodingMode();
        if (!isInvalidValue(value) && !isTunnelProvisioning) {
            tx.setEncodingMode(value);
        }

        value = req.getWaveShape();
        if (!isInvalidValue(value) && !isTunnelProvisioning) {
            tx.setWaveShape(value);
        }

        value = req.getLineModeProfile();
        if (!isInvalidValue(value)) {
            tx.setProfileId(value);
        }

        value = req.getPayloadRateSel();
        if (!isInvalidValue(value)) {
            tx.setpayloadRateSel(value);
        }

        value = req.getAlienProfile();
        // The alien profile only applies to optical OCH connections, and it then replaces the line
        // mode profile id set just above.
        if (!isInvalidValue(value) && conn.isOpticalServiceRateType() && conn.getConnectionrate() == Wdm_LayerRate.Wdm_LayerRate_OCH) {
            tx.setProfileId(value);
        }

        value = req.getLineModebaudrate();
        // In tunnel provisioning the baud rate goes on conn rather than into the tx parameters.
        if(isTunnelProvisioning && value != null)
        {
            conn.setLineModBaudRate(value);
        }

        value = req.getPhaseEncoding();
        if (!isInvalidValue(value) && !isTunnelProvisioning) {
            tx.setPhaseEncoding(value);
        }
        // Subrate service types mark conn as subrate and pass the CIR/EIR rates, burst sizes, VLAN
        // ids and classification modes that are given.
        if (isSubrateServiceRateType(req)) {
            conn.setSubrateFlag(true);

            value = req.getCirrate();
            if (!isInvalidValue(value)) {
                tx.setCommittedInfoRate(value);
            }

            value = req.getXmnAZCIR();
            if (!isInvalidValue(value)) {
                tx.setAZCommittedInfoRate(value);
            }
            value = req.getXmnZACIR();
            if (!isInvalidValue(value)) {
                tx.setZACommittedInfoRate(value);
            }

            value = req.getEirrate();
            if (!isInvalidValue(value)) {
                tx.setExcessInfoRate(value);
            }
            value = req.getXmnAZPIR();
            if (!isInvalidValue(value)) {
                tx.setAZExcessInfoRate(value);
            }
            value = req.getXmnZAPIR();
            if (!isInvalidValue(value)) {
                tx.setZAExcessInfoRate(value);
            }

            // For example "100CBS" is sent as "100".
            value = req.getCbs();
            if (!isInvalidValue(value)) {
                if (value != null) {
                    value = value.replaceAll("CBS", "");
                }
                tx.setCommittedBurstSize(value);
            }
            value = req.getXmnAZCBS();
            if (!isInvalidValue(value)) {
                tx.setAZCommittedBurstSize(value);
            }
            value = req.getXmnZACBS();
            if (!isInvalidValue(value)) {
                tx.setZACommittedBurstSize(value);
            }

            value = req.getXmnAZPBS();
            if (!isInvalidValue(value)) {
                tx.setAZExcessBurstSize(value);
            }
            value = req.getXmnZAPBS();
            if (!isInvalidValue(value)) {
                tx.setZAExcessBurstSize(value);
            }

            value = req.getEbs();
            if (!isInvalidValue(value)) {
                // Strip a "CBS" suffix, e.g. "0CBS" becomes "0".
                if (value != null) {
                    value = value.replaceAll("CBS", "");
                }
                tx.setExcessBurstSize(value);
            }

            value = req.getCevlan();
            if (!isInvalidValue(value)) {
                tx.setVlanId(value);
            }

            value = req.getSvlan();
            if (!isInvalidValue(value)) {
                tx.setSvlanId(value);
            }

            value = req.getXmnAZClientClassificationMode();
            if (!isInvalidValue(value)) {
                tx.setAZClassificationMode(value);
            }
            value = req.getXmnZAClientClassificationMode();
            if (!isInvalidValue(value)) {
                tx.setZAClassificationMode(value);
            }

        }
        value = req.getASEControlMode();
        if (!isInvalidValue(value)) {
            tx.setASEControlMode(value);
        }

        value = req.getASEHoldOffTimer();
        if (!isInvalidValue(value)) {
            tx.setASEHoldOffTimer(value);
        }

        // Pluggable module info
        value = req.getFromPort1PluggableModule();
        if (!isInvalidValue(value)) {
            tx.setFromPort1PluggableModule(value);
        }

        value = req.getFromPort1PluggableSubType();
        if (!isInvalidValue(value)) {
            tx.setFromPort1PluggableSubType(value);
        }

        value = req.getToPort1PluggableModule();
        if (!isInvalidValue(value)) {
            tx.setToPort1PluggableModule(value);
        }

        value = req.getToPort1PluggableSubType();
        if (!isInvalidValue(value)) {
            tx.setToPort1PluggableSubType(value);
        }

        // Only the list form of the tx configuration is kept on conn.
        conn.setTransmissionParameters(tx.getTransmissionParamList());
    }
   
   /**
    * True when fromport1 or toport1 starts with any given prefix, case-sensitive. Both port fields
    * are read without a null check, so they must be set.
    */
   private boolean atleastOnePortInOneSide(OtnConnectionRequest req, String... setOfValidPorts)
   {
      for(String validPort:setOfValidPorts)
         if (req.fromport1.startsWith(validPort) || req.toport1.startsWith(validPort))
            return true;
      
      return false;
   }
   
   /**
    * Builds the wave key map. ASON-routed trail creation on deploy accepts only Use NE value for
    * provisionwavekey. With SDX on, UserSelected assignment and Manual type, all eight channel
    * AZ/ZA pairs are mandatory and the frequencies are optional. Re-key settings are read only for
    * an existing connection, one with an id above 0.
    */
   public void setWavekeyInformation(OtnConnectionRequest req) {
      log.debug("Entering setWavekeyInformation");

      WavekeyConfigurationImpl wavekey = new WavekeyConfigurationImpl();

      // Set Wavekey provisioning
      String value = req.getProvisionwavekey();
      String serviceRateType = req.getServiceratetype();
      String isASONRouted = req.getASONRouted();

      //Creation and deploy of an ASON routed trail
      if ((value != null && !(value.isEmpty())) && conn.isCreateOperation() && conn.isDeployRequest()
            && serviceRateType.equalsIgnoreCase("Trail") && isASONRouted.equalsIgnoreCase("true")) {
         //ProvisionWavekey value should be 'Use NE value'
         if ((!value.equalsIgnoreCase("Use NE Value")) && (!(value.equalsIgnoreCase("usenevalue")))) {
            // When a create deploy carries a wave key value, the service rate type and ASON flag
            // are compared without null checks, so they must be present then.
            throw new OtnConnectionInvalidValueException(
                  "I18N_INPUT_INVALID_WAVE_KEY_CONFIGURATION_NOT_SUPPORTED_ASON_ROUTED_NEW",
                  "provisionwavekey", value, wdmOperation);
         }
      }
      // Placeholders such as Use NE value are not stored, so the NE keeps its own setting.
      if (value != null && !isInvalidValue(value)) {
         wavekey.setWavekeyProvisioning(value);
      }

      // Set other wave key information.
      value = req.getWavekeytype();
      if (value != null) {
         wavekey.setWavekeyType(value);
      }
      value = req.getAzwavekeypref();
      if (value != null) {
         wavekey.setAZWavekeyPref(value);
      }
      value = req.getZawavekeypref();
      if (value != null) {
         wavekey.setZAWavekeyPref(value);
      }

      value = req.getWavekeyassignment();
      if (value != null) {
         wavekey.setWavekeyAssignment(value);
      }
      value = req.getAzwavekeypair();
      if (value != null) {
         wavekey.setAZWavekeyPair(value);
      }
      value = req.getZawavekeypair();
      if (value != null) {
         wavekey.setZAWavekeyPair(value);
      }

      value = req.getHassdx();
      if (value != null && value.equalsIgnoreCase("yes")
            && wavekey.getWavekeyAssignment().equalsIgnoreCase("UserSelected")
            && wavekey.getWavekeyType().equalsIgnoreCase("Manual")) {
         // The SDX condition reads the assignment and type back from the config filled above, so
         // both must have been given when hassdx is yes.
         value = req.getFreq1azwavekeypair();
         if (value == null || value.trim().length() == 0) {
            final String name = "Channel1_AZWaveKeyPair";
            throw new OtnConnectionMissingDataException(missingWavekey(name), name, wdmOperation);
         } else {
            wavekey.setCH1AZWavekeyPair(value);
         }

         value = req.getFreq1zawavekeypair();
         if (value == null || value.trim().length() == 0) {
            final String name = "Channel1_ZAWaveKeyPair";
            throw new OtnConnectionMissingDataException(missingWavekey(name), name, wdmOperation);
         } else {
            wavekey.setCH1ZAWavekeyPair(value);
         }

         value = req.getFreq1();
         if (value != null) {
            wavekey.setCH1Frequency(value);
         }

         value = req.getFreq2azwavekeypair();
         if (value == null || value.trim().length() == 0) {
            final String name = "Channel2_AZWaveKeyPair";
            throw new OtnConnectionMissingDataException(missingWavekey(name), name, wdmOperation);
         } else {
            wavekey.setCH2AZWavekeyPair(value);
         }

         value = req.getFreq2zawavekeypair();
         if (value == null || value.trim().length() == 0) {
            final String name = "Channel2_ZAWaveKeyPair";
            throw new OtnConnectionMissingDataException(missingWavekey(name), name, wdmOperation);
         } else {
            wavekey.setCH2ZAWavekeyPair(value);
         }

         value = req.getFreq2();
         if (value != null) {
            wavekey.setCH2Frequency(value);
         }

         value = req.getFreq3azwavekeypair();
         if (value == null || value.trim().length() == 0) {
            final String name = "Channel3_AZWaveKeyPair";
            throw new OtnConnectionMissingDataException(missingWavekey(name), name, wdmOperation);
         } else {
            wavekey.setCH3AZWavekeyPair(value);
         }

         value = req.getFreq3zawavekeypair();
         if (value == null || value.trim().length() == 0) {
            final String name = "Channel3_ZAWaveKeyPair";
            throw new OtnConnectionMissingDataException(missingWavekey(name), name, wdmOperation);
         } else {
            wavekey.setCH3ZAWavekeyPair(value);
         }

         value = req.getFreq3();
         if (value != null) {
            wavekey.setCH3Frequency(value);
         }

         value = req.getFreq4azwavekeypair();
         if (value == null || value.trim().length() == 0) {
            final String name = "Channel4_AZWaveKeyPair";
            throw new OtnConnectionMissingDataException(missingWavekey(name), name, wdmOperation);
         } else {
            wavekey.setCH4AZWavekeyPair(value);
         }

         value = req.getFreq4zawavekeypair();
         if (value == null || value.trim().length() == 0) {
            final String name = "Channel4_ZAWaveKeyPair";
            throw new OtnConnectionMissingDataException(missingWavekey(name), name, wdmOperation);
         } else {
            wavekey.setCH4ZAWavekeyPair(value);
         }

         value = req.getFreq4();
         if (value != null) {
            wavekey.setCH4Frequency(value);
         }
      }

      // Re-key params only for an existing connection
      if (conn.intConnectionid() > 0) {
         value = req.getAzwavekeyrekey();
         if (value != null) {
            wavekey.setAZwavekeyrekey(value);
         }
         value = req.getZawavekeyrekey();
         if (value != null) {
            wavekey.setZAwavekeyrekey(value);
         }
      }

      conn.setWavekeyParameters(wavekey.getWavekeyDataMap());
   }
   
   /**
    * Copies the OPSB flag and side types, then sets the working and protection TPs the shape
    * needs: code 1 the to side, code 2 the from side, and code 8 each end whose port contains
    * OPS-. Missing fields from both setters are reported in one error, for example "towkne
    * toprotport". The restore time is read only when revertive mode is enabled.
    */
   public void setOPSBInfo(OtnConnectionRequest req) {
      String value = req.getHasopsb();
      if (value != null) conn.setOPSBProtected(value);
      
      value = req.getFromaside();
      if (value != null) conn.setOPSBFromType(value);
      
      Wdm_ConnectionShape shape = conn.getConnectionshape();
      String params="";
      //OPSB sides according to connection shape
      switch(shape.value())
      {
         case 1:
            // Each setter's missing field name is caught and collected, so that both sides are
            // reported together instead of stopping at the first.
            try {setTP_Towk(req);} catch (OtnConnectionMissingDataException ex) {params+=ex.fieldname+" ";}
            try {setTP_Toprot(req);} catch (OtnConnectionMissingDataException ex) {params+=ex.fieldname;}
            
            if (params!="")
               throw new OtnConnectionMissingDataException(missingParam(params), params, wdmOperation, true);
            break;
         case 2:
            try {setTP_Fromwk(req);} catch (OtnConnectionMissingDataException ex) {params+=ex.fieldname+" ";}
            try {setTP_Fromprot(req);} catch (OtnConnectionMissingDataException ex) {params+=ex.fieldname+" ";}
            
            if (params!="")
               throw new OtnConnectionMissingDataException(missingParam(params), params, wdmOperation, true);
            break;
         case 8:
            // Only the ends on an OPS- port get their working and protection TPs
            String aendport = req.getFromport1();
            String zendport = req.getToport1();
            if(aendport != null && aendport.contains("OPS-")){
               try {setTP_Fromwk(req);} catch (OtnConnectionMissingDataException ex) {params+=ex.fieldname+" ";}
               try {setTP_Fromprot(req);} catch (OtnConnectionMissingDataException ex) {params+=ex.fieldname+" ";}
            }
            if (zendport != null &&  zendport.contains("OPS-")){
               try {setTP_Towk(req);} catch (OtnConnectionMissingDataException ex) {params+=ex.fieldname+" ";}
               try {setTP_Toprot(req);} catch (OtnConnectionMissingDataException ex) {params+=ex.fieldname;}
            }
            if (params!="")
               throw new OtnConnectionMissingDataException(missingParam(params), params, wdmOperation, true);
            break;
      }
      
      value = req.getToaside();
      if (value != null) conn.setOPSBToType(value);
      
      // Revertive mode + restore time
      value = req.getOpsbrevertivemode();
      if (value != null) conn.setOPSBRevertivemode(value);
      // The restore time depends on conn's revertive state, so the revertive mode is stored first.
      if (conn.isRevertivemodeEnabled()){
         value = req.getOpsbrestoretime();
         if (value != null) conn.setOPSBRestoretime(value);
      }
   }
   
   /**
    * The from working TP comes from the a-side fields when fromaside is working, else from the
    * b-side fields. A missing NE or port is allowed only for the GetEndPointParams service, which
    * then builds a TP with null names. Discovered port info replaces the placeholder as for A1.
    */
   public void setTP_Fromwk(OtnConnectionRequest req) {
      // Set the "from" side 'working' TP,
      if (req.getFromaside() != null && req.getFromaside().equalsIgnoreCase("working")) {
         String fromwkNE = req.getAsidefromne();
         // -- a missing a-side NE name is allowable for GetEndPointParams
         if ((fromwkNE == null || fromwkNE.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
            final String name = "fromwkne";
            throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
         }

         String fromwkPort = req.getAsidefromport();
         if ((fromwkPort == null || fromwkPort.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
            final String name = "fromwkport";
            throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
         }

         // Do TP lookup
         TPData tp = this.getTP(fromwkNE, fromwkPort);
         if (tp != null) {
            conn.setTP_Fromwk(tp);
         }
         
         OtnConnectionPortTP connectionPort = req.getAsidefromport_AdditionalInfo();
         if (connectionPort != null && connectionPort.getPortName() != null && connectionPort.getPortName().equals(req.getAsidefromport())) 
            conn.setTP_Fromwk(this.getTP(connectionPort));
      } else {
         String fromwkNE = req.getBsidefromne();
         // -- a missing b-side NE name is allowable for GetEndPointParams
         if ((fromwkNE == null || fromwkNE.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
            final String name = "fromwkne";
            throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
         }

         String fromwkPort = req.getBsidefromport();
         if ((fromwkPort == null || fromwkPort.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
            final String name = "fromwkport";
            throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
         }

         // Do TP lookup
         TPData tp = this.getTP(fromwkNE, fromwkPort);
         if (tp != null) {
            conn.setTP_Fromwk(tp);
         }
         
         OtnConnectionPortTP connectionPort = req.getBsidefromport_AdditionalInfo();
         if (connectionPort != null && connectionPort.getPortName() != null && connectionPort.getPortName().equals(req.getBsidefromport())) 
            conn.setTP_Fromwk(this.getTP(connectionPort));
      }
   }

   /**
    * Mirror of setTP_Fromwk: the a-side fields are used when fromaside is protection, otherwise
    * the b-side fields.
    */
   public void setTP_Fromprot(OtnConnectionRequest req) {
    // Set the "from" side 'protection' TP,
    if (req.getFromaside() != null && req.getFromaside().equalsIgnoreCase("protection")) {
      String fromprotNE = req.getAsidefromne();
      // -- a missing a-side NE name is allowable for GetEndPointParams
      if ((fromprotNE == null || fromprotNE.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
        final String name = "fromprotne";
        throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
      }

      String fromprotPort = req.getAsidefromport();
      if ((fromprotPort == null || fromprotPort.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
        final String name = "fromprotport";
        throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
      }

      // Do TP lookup
      TPData tp = this.getTP(fromprotNE, fromprotPort);
      if (tp != null) {
        conn.setTP_Fromprot(tp);
      }
      
      OtnConnectionPortTP connectionPort = req.getAsidefromport_AdditionalInfo();
      if (connectionPort != null && connectionPort.getPortName() != null && connectionPort.getPortName().equals(req.getAsidefromport())) 
        conn.setTP_Fromprot(this.getTP(connectionPort));
    } else {
      String fromprotNE = req.getBsidefromne();
      // -- a missing b-side NE name is allowable for GetEndPointParams
      if ((fromprotNE == null || fromprotNE.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
         final String name = "fromprotne";
         throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
      }

      String fromprotPort = req.getBsidefromport();
      if ((fromprotPort == null || fromprotPort.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
         final String name = "fromprotport";
         throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
      }

      // Do TP lookup
      TPData tp = this.getTP(fromprotNE, fromprotPort);
      if (tp != null) {
         conn.setTP_Fromprot(tp);
      }
      
      OtnConnectionPortTP connectionPort = req.getBsidefromport_AdditionalInfo();
      if (connectionPort != null && connectionPort.getPortName() != null && connectionPort.getPortName().equals(req.getBsidefromport())) 
         conn.setTP_Fromprot(this.getTP(connectionPort));
    }
   }

   /**
    * The to side uses toaside the same way: a-side fields when it is working, else b-side fields.
    */
   public void setTP_Towk(OtnConnectionRequest req) {
    // Set the "to" side 'working' TP,
    if (req.getToaside() != null && req.getToaside().equalsIgnoreCase("working")) {
      String towkNE = req.getAsidetone();
      // -- a missing a-side NE name is allowable for GetEndPointParams
      if ((towkNE == null || towkNE.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
         final String name = "towkne";
         throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
      }

      String towkPort = req.getAsidetoport();
      if ((towkPort == null || towkPort.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
         final String name = "towkport";
         throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
      }

      // Do TP lookup
      TPData tp = this.getTP(towkNE, towkPort);
      if (tp != null) {
         conn.setTP_Towk(tp);
      }
      
      OtnConnectionPortTP connectionPort = req.getAsidetoport_AdditionalInfo();
      if (connectionPort != null && connectionPort.getPortName() != null && connectionPort.getPortName().equals(req.getAsidetoport())) 
         conn.setTP_Towk(this.getTP(connectionPort));
    } else {
      String towkNE = req.getBsidetone();
      // -- a missing b-side NE name is allowable for GetEndPointParams
      if ((towkNE == null || towkNE.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
         final String name = "towkne";
         throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
      }

      String towkPort = req.getBsidetoport();
      if ((towkPort == null || towkPort.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
         final String name = "towkport";
         throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
      }

      // Do TP lookup
      TPData tp = this.getTP(towkNE, towkPort);
      if (tp != null) {
         conn.setTP_Towk(tp);
      }
      
      OtnConnectionPortTP connectionPort = req.getBsidetoport_AdditionalInfo();
      if (connectionPort != null && connectionPort.getPortName() != null && connectionPort.getPortName().equals(req.getBsidetoport())) 
         conn.setTP_Towk(this.getTP(connectionPort));
    }
   }

   /**
    * a-side fields when toaside is protection, else b-side fields.
    */
   public void setTP_Toprot(OtnConnectionRequest req) {
      // Set the "to" side 'protection' TP,
      if (req.getToaside() != null && req.getToaside().equalsIgnoreCase("protection")) {
         String toprotNE = req.getAsidetone();
         // -- a missing a-side NE name is allowable for GetEndPointParams
         if ((toprotNE == null || toprotNE.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
            final String name = "toprotne";
            throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
         }

         String toprotPort = req.getAsidetoport();
         if ((toprotPort == null || toprotPort.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
            final String name = "toprotport";
            throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
         }

         // Do TP lookup
         TPData tp = this.getTP(toprotNE, toprotPort);
         if (tp != null) {
            conn.setTP_Toprot(tp);
         }
         
         OtnConnectionPortTP connectionPort = req.getAsidetoport_AdditionalInfo();
         if (connectionPort != null && connectionPort.getPortName() != null && connectionPort.getPortName().equals(req.getAsidetoport())) 
            conn.setTP_Toprot(this.getTP(connectionPort));
      } else {
         String toprotNE = req.getBsidetone();
         // -- a missing b-side NE name is allowable for GetEndPointParams
         if ((toprotNE == null || toprotNE.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
            final String name = "toprotne";
            throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
         }

         String toprotPort = req.getBsidetoport();
         if ((toprotPort == null || toprotPort.trim().length() == 0) && !wdmOperation.getServiceName().equalsIgnoreCase("GetEndPointParams")) { 
            final String name = "toprotport";
            throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
         }

      // Do TP lookup
         TPData tp = this.getTP(toprotNE, toprotPort);
         if (tp != null) {
            conn.setTP_Toprot(tp);
         }
         OtnConnectionPortTP connectionPort = req.getBsidetoport_AdditionalInfo();
         if (connectionPort != null && connectionPort.getPortName() != null && connectionPort.getPortName().equals(req.getBsidetoport())) 
            conn.setTP_Toprot(this.getTP(connectionPort));
      }
   }

   /**
    * Substring test on the NE product name; null gives false. setBandwidth and the Y-cable rules
    * use it.
    */
   boolean is1830ONE(String neType)
   {
      if (neType!=null && (neType.contains("1830ONE") || neType.contains("LM1")))
         return true;
      return false;
   }
   
   /**
    * Text before the first '-', so "XYZ-1-3-C2" gives "XYZ". A name without '-' throws
    * StringIndexOutOfBoundsException.
    */
   public String getYCABLEPortPrefix(TPData tp)
   {
      String tpName = tp.getTpName();
      int index = tpName.indexOf("-");
      return tpName.substring(0, index);
   }
   
   // The shelf number is the single character right after the first '-'
   public String getYCABLEPortShelfNum(TPData tp)
   {
      // For example "XYZ-1-3-C2" gives "1"; only one character is taken, so "XYZ-12-3" gives "1"
      // as well.
      String tpName = tp.getTpName();
      int index = tpName.indexOf("-");
      return tpName.substring(index+1,index+2);
   }

    /**
     * This method sets the YCABLE information for the connection based on the information provided in the request
     * The information includes the NE names, the port id for the YCABLE wk and protect ports and the YCABLE settings
     * such as switch mode etc
     * @param req
     */
    public void setYCABLEInfo(OtnConnectionRequest req) {
        //Inorder to check for NE type either 1830ONE to apply port name validations for PSS24 port names at end-end nodes(YCABLE)
        HashMap<String, String> fromAddInfo = new HashMap<String, String>();
        // Missing additional info leaves these maps empty, so the NE types become empty strings
        // and no type-specific rule below applies.
        HashMap<String, String> toAddInfo = new HashMap<String, String>();

        if (req.getFromne1_AdditionalInfo() != null) {
            fromAddInfo = req.getFromne1_AdditionalInfo();
        }

        String neType1="";
        if(fromAddInfo.get("productName")!=null){
            neType1 = fromAddInfo.get("productName");
        }

        if (req.getTone1_AdditionalInfo() != null) {
            toAddInfo = req.getTone1_AdditionalInfo();
        }

        String neType2="";
        if(toAddInfo.get("productName")!=null){
            neType2 = toAddInfo.get("productName");
        }

        String value=req.getHasycable();
        if(value!=null){
            conn.setYCABLEProtected(value);
        }

        value=req.getYcableswitchmode();
        if(value!=null)
            conn.setYCABLESwitchmode(value);

        value=req.getYcableprotectionmode();
        if(value!=null)
            conn.setYCABLEProtectionmode(value);

        value=req.getYcableholdofftime();
        if(value!=null)
            conn.setYCABLEHoldOffTime(value);

        value=req.getYcablesignaldegrade();
        if(value!=null)
            conn.setYCABLESignaldegrade(value);

        // Revertive mode is read only for bidirectional or unidirectional-APS switch modes, and
        // the restore time only when revertive is then enabled.
        if(conn.isSwitchmodeBi() || conn.isSwitchmodeUniAps()) {
            value=req.getYcablerevertivemode();
            if(value!=null)
                conn.setYCABLERevertivemode(value);
        }
        if(conn.isRevertivemodeEnabled()){
            value=req.getYcablerestoretime();
            if(value!=null)
                conn.setYCABLERestoretime(value);
        }

        //Names
        String nodeName=req.getYcablefromne();
        if(nodeName!=null && nodeName.trim().length() > 0)
            conn.setYCABLEFromNE(nodeName);

        nodeName=req.getYcabletone();
        if(nodeName!=null && nodeName.trim().length() > 0)
            conn.setYCABLEToNE(nodeName);


        //Others
        Wdm_ConnectionShape shape = conn.getConnectionshape();
        String params = "";
        // Code 1 handles the to side, code 2 the from side and code 8 both; other codes set no
        // Y-cable TPs. In each case missing fields are collected and reported together before the
        // port checks run.
        switch (shape.value())  {
            case 1 :
                // YCABLE on the to side only
                // check if mandatory ycable  towk is present
                {
                    try  {
                        setTP_YCABLETowk(req);
                    }
                    catch (OtnConnectionMissingDataException ex) {
                        params +=ex.fieldname +" ";
                    }
                    // check if mandatory ycable  to is present
                    try  {
                        setTP_YCABLEToprot(req);
                    }
                    catch (OtnConnectionMissingDataException ex) {
                        params +=ex.fieldname;
                    }

                    if (params != "") {
                        throw new OtnConnectionMissingDataException(missingParam(params), params, this.wdmOperation, true);
                    }
                    // Working and protection ports must end in the same port number, for example
                    // "-C3" and "-C3", unless both cards are in packsForPss24.
                    if (!((packsForPss24.contains(getYCABLECardName(conn.getTP_YCABLETowk()))) && (packsForPss24.contains(getYCABLECardName(conn.getTP_YCABLEToprot())))) &&
                            !getYCABLEPortNumber(conn.getTP_YCABLETowk()).equalsIgnoreCase(getYCABLEPortNumber(conn.getTP_YCABLEToprot()))) {
                        throw new OtnConnectionRuntimeException("I18N_YCABLE_INVALID_PORTNUMBER", this.wdmOperation);
                    }
                }
                break;
            case 2 :
                // YCABLE on the from side only
                // check if mandatory ycable fromwk is present
            {
                try  {
                    setTP_YCABLEFromwk(req);
                }
                catch (OtnConnectionMissingDataException ex) {
                    params +=ex.fieldname+" ";
                }
                // check if mandatory ycable fromprot is present
                try  {
                    setTP_YCABLEFromprot(req);
                }
                catch (OtnConnectionMissingDataException ex) {
                    params +=ex.fieldname;
                }

                if(params != "") {
                    throw new OtnConnectionMissingDataException(missingParam(params), params, this.wdmOperation, true);
                }
                if (!((packsForPss24.contains(getYCABLECardName(conn.getTP_YCABLEFromwk()))) && (packsForPss24.contains(getYCABLECardName(conn.getTP_YCABLEFromprot())))) &&
                        !getYCABLEPortNumber(conn.getTP_YCABLEFromwk()).equalsIgnoreCase(getYCABLEPortNumber(conn.getTP_YCABLEFromprot()))) {
                    throw new OtnConnectionRuntimeException("I18N_YCABLE_INVALID_PORTNUMBER", this.wdmOperation);
                }
            }
            break;

            case 8 :
                // YCABLE on both ends
                // check if mandatory ycable fromwk is present
            {
                try  {
                    setTP_YCABLEFromwk(req);
                }
                catch (OtnConnectionMissingDataException ex) {
                    params +=ex.fieldname+" ";
                }
                // check if mandatory ycable fromprot is present
                try  {
                    setTP_YCABLEFromprot(req);
                }
                catch (OtnConnectionMissingDataException ex) {
                    params +=ex.fieldname+ " ";
                }
                // check if mandatory ycable towk is present
                try  {
                    setTP_YCABLETowk(req);
                }
                catch (OtnConnectionMissingDataException ex) {
                    params +=ex.fieldname+ " ";
                }
                // check if mandatory ycable to is present
                try  {
                    setTP_YCABLEToprot(req);
                }
                catch (OtnConnectionMissingDataException ex) {
                    params +=ex.fieldname;
                }

                if(params != "") {
                    throw new OtnConnectionMissingDataException(missingParam(params), params, this.wdmOperation, true);
                }
                // Port-number agreement across all four ports is enforced only for create
                // operations when neither end matches is1830ONE. It is also skipped when all four
                // cards are in packsForPss24 or when both NE product names equal the value tested
                // in the inner condition.
                if(!is1830ONE(neType1) && !is1830ONE(neType2)) {
                    try {

                        //port names are only validated on a create operation
                        if(!conn.isCreateOperation()) {
                            // This break leaves the switch, so the is1830ONE checks below are
                            // skipped as well for non-create operations.
                            break;
                        }
                        //if all Wrk and Prot cards are PSS24 cards we do not check for port number
                        if(!((packsForPss24.contains(getYCABLECardName(conn.getTP_YCABLEFromwk()))) && (packsForPss24.contains(getYCABLECardName(conn.getTP_YCABLEFromprot()))) && (packsForPss24.contains(getYCABLECardName(conn.getTP_YCABLETowk()))) && (packsForPss24.contains(getYCABLECardName(conn.getTP_YCABLEToprot()))))) {
                            String ycablefromWkPortNumber = getYCABLEPortNumber(conn.getTP_YCABLEFromwk());
                            //all four ports must have the same port number, unless both ends are wavelite
                            if(!(neType1.equalsIgnoreCase("wavelite") && neType2.equalsIgnoreCase("wavelite")) && (!getYCABLEPortNumber(conn.getTP_YCABLEFromprot()).equalsIgnoreCase(ycablefromWkPortNumber) || !getYCABLEPortNumber(conn.getTP_YCABLETowk()).equalsIgnoreCase(ycablefromWkPortNumber) || !getYCABLEPortNumber((conn.getTP_YCABLEToprot())).equalsIgnoreCase(ycablefromWkPortNumber))) {
                                throw new OtnConnectionRuntimeException("I18N_YCABLE_INVALID_PORTNUMBER", this.wdmOperation);
                            }
                        }
                    } catch(OtnConnectionRuntimeException ee) {
                        // Any failure in the check, including a missing TP or malformed port name,
                        // is rethrown as one of the two Y-cable errors.
                        throw new OtnConnectionRuntimeException("I18N_YCABLE_INVALID_PORTNUMBER", this.wdmOperation);
                    } catch (Exception ee) {
                        throw new OtnConnectionRuntimeException("I18N_YCABLE_INVALID_OT_OBJECT", this.wdmOperation);
                    }
                }

                // For ends matching is1830ONE, working and protection ports must share the text
                // before the first '-' and the shelf character after it.
                if (is1830ONE(neType1)) {
                    // port type should be same
                    String portTypeFromWrk = getYCABLEPortPrefix(conn.getTP_YCABLEFromwk());
                    String portTypeFromProt = getYCABLEPortPrefix(conn.getTP_YCABLEFromprot());
                    log.debug("1830ONE/LM1 port TYPE check : FromWrk {}, FromProt {}", portTypeFromWrk, portTypeFromProt);
                    if (!portTypeFromProt.equalsIgnoreCase(portTypeFromWrk)) {
                        throw new OtnConnectionRuntimeException("I18N_YCABLE_INVALID_PORTTYPE", this.wdmOperation);
                    }

                    String portShelfFromWrk = getYCABLEPortShelfNum(conn.getTP_YCABLEFromwk());
                    String portShelfFromProt = getYCABLEPortShelfNum(conn.getTP_YCABLEFromprot());
                    log.debug("1830ONE/LM1 port SHELF check : FromWrk {}, FromProt {}", portShelfFromWrk, portShelfFromProt);
                    if (!portShelfFromProt.equalsIgnoreCase(portShelfFromWrk)) {
                        throw new OtnConnectionRuntimeException("I18N_YCABLE_INVALID_SHELF", this.wdmOperation);
                    }
                }

                if (is1830ONE(neType2)) {
                    // port type should be same
                    String portTypeToWrk = getYCABLEPortPrefix(conn.getTP_YCABLETowk());
                    String portTypeToProt = getYCABLEPortPrefix(conn.getTP_YCABLEToprot());
                    log.debug("1830ONE/LM1 port TYPE check : ToWrk {} ToProt {}", portTypeToWrk, portTypeToProt);
                    if (!portTypeToWrk.equalsIgnoreCase(portTypeToProt)) {
                        throw new OtnConnectionRuntimeException("I18N_YCABLE_INVALID_PORTTYPE", this.wdmOperation);
                    }

                    String portShelfToWrk = getYCABLEPortShelfNum(conn.getTP_YCABLETowk());
                    String portShelfToProt = getYCABLEPortShelfNum(conn.getTP_YCABLEToprot());
                    log.debug("1830ONE/LM1 port SHELF check : ToWrk {} ToProt {}", portShelfToWrk, portShelfToProt);
                    if (!portShelfToProt.equalsIgnoreCase(portShelfToWrk)) {
                        throw new OtnConnectionRuntimeException("I18N_YCABLE_INVALID_SHELF", this.wdmOperation);
                    }
                }
            }
            break;
            default:
                break;
        }

        value=req.getYcabletimeslot();
        if(value!=null)
            conn.setYCABLETimeslot(value);
    }

    /**
     * Same pattern as setTP_A1: mandatory NE and port, placeholder TP replaced by discovered info,
     * and the MDL and XFP rules, here using the common client selection and the fromwkPort1XFP
     * field name.
     */
    public void setTP_YCABLEFromwk(OtnConnectionRequest req) {
        String ycablefromNE = req.getYcablefromne();
        if(ycablefromNE == null || ycablefromNE.trim().length() == 0) {
            String name = "ycablefromne";
            throw new OtnConnectionMissingDataException(missingParam(name), name, this.wdmOperation);
        }

        String ycablefromwkPort = req.getYcablefromwkport();
        if(ycablefromwkPort == null || ycablefromwkPort.trim().length() == 0) {
            String name = "ycablefromwkport";
            throw new OtnConnectionMissingDataException(missingParam(name), name, this.wdmOperation);
        }


        final TPData tp = getTP(ycablefromNE, ycablefromwkPort);
        if (tp != null)  {
            conn.setTP_YCABLEFromwk(tp);
        }

        OtnConnectionPortTP connectionPort = req.getYcablefromwkport_AdditionalInfo();
        if(connectionPort != null && connectionPort.getPortName() !=null && connectionPort.getPortName().equals(req.getYcablefromwkport())){
            conn.setTP_YCABLEFromwk(this.getTP(connectionPort));
        }

        if(deployRequest && (ycablefromwkPort.contains("MDL") || (connectionPort != null && connectionPort.getOdukPort() != null && connectionPort.getOdukPort().contains("MDL")))){
            String fieldName = "fromwkPort1XFP";
            String xfp = req.getYcablefromwkPort1XFP();

            if(xfp == null || xfp.trim().length()==0 || "EMPTY".equals(xfp)) {
                throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, this.wdmOperation);
            }
            String signalType = req.getSignalType();
            if(req.getClientSel() != null) {
                signalType = req.getClientSel();
            }
            if(signalType.equalsIgnoreCase("100GBE") || signalType.startsWith("GBE100")) {
                signalType = "GBE100ODU4";
            }
            else if(signalType.equalsIgnoreCase("40GBE") || signalType.startsWith("GBE40")) {
                signalType = "GBE40ODU3";
            }
            else if(signalType.equalsIgnoreCase("10GBE") || signalType.startsWith("GBE10")) {
                signalType = "GBE10"+req.getTrailrate().toUpperCase();
            }
            else if(signalType.equalsIgnoreCase("1GBE") || signalType.startsWith("GBE")) {
                signalType = "GBEODU0";
            }

            if(req.getServiceratetype().equalsIgnoreCase("trail") && ocsSignalToPluggableModuleMap.get(signalType)!= null && !ocsSignalToPluggableModuleMap.get(signalType).contains(xfp)){
                throw new OtnConnectionInvalidValueException(incorrectXFPValueForSignal(xfp, req.getSignalType()),"XFP", xfp,  this.wdmOperation);
            }

            if(xfp.equalsIgnoreCase("other")) {
                xfp = req.getOtherFromwkPort1XFP();
                if(xfp == null || xfp.trim().length()==0 || "EMPTY".equals(xfp)) {
                    throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, this.wdmOperation);
                }
            }
            conn.getTP_YCABLEFromwk().setXfpName(xfp);
            conn.getTP_YCABLEFromwk().setClientSel(req.getClientSel());
        }
    }

    public void setTP_YCABLEFromprot(OtnConnectionRequest req) {
        // When both ends report the NE product name tested below, the protection port comes from
        // the separate protection NE and port1 fields; otherwise it comes from the common from NE
        // and the protection port field.
        OtnConnectionPortTP connectionPort = null;
        String name = null;
        String portName = null;

        //Inorder to check for NE type either 1830ONE to apply port name validations for PSS24 port names at end-end nodes(YCABLE)
        HashMap<String, String> fromAddInfo = new HashMap<String, String>();
        HashMap<String, String> toAddInfo = new HashMap<String, String>();

        if (req.getFromne1_AdditionalInfo() != null) {
            fromAddInfo = req.getFromne1_AdditionalInfo();
        }

        String neType1=null;
        if(fromAddInfo.get("productName")!=null){
            neType1 = fromAddInfo.get("productName");
        }

        if (req.getTone1_AdditionalInfo() != null) {
            toAddInfo = req.getTone1_AdditionalInfo();
        }

        String neType2=null;
        if(toAddInfo.get("productName")!=null){
            neType2 = toAddInfo.get("productName");
        }

        String ycablefromNE = null;

        String ycablefromprotPort = null;

        log.debug("fromne and tone is {} tone is {}",neType1,neType2);

        if((neType1 != null && neType2 != null) && (neType1.equalsIgnoreCase("wavelite") && neType2.equalsIgnoreCase("wavelite"))) {
            ycablefromNE = req.getYcablefromprotne();

            connectionPort = req.getYcablefromprotPort1_AdditionalInfo();
            log.debug("connectionPort is {}",connectionPort);

            ycablefromprotPort = req.getycablefromprotport1();

            name = "ycablefromprotne";
            portName = "ycablefromprotport1";
            log.debug("inside if ycablefromNE and ycablefromprotPort is {} ycablefromprotPort is {} connectionPort is {}",ycablefromNE,ycablefromprotPort,connectionPort);
        } else {
            ycablefromNE = req.getYcablefromne();

            connectionPort = req.getYcablefromprotPort_AdditionalInfo();
            log.debug("connectionPort is {}",connectionPort);

            ycablefromprotPort = req.getycablefromprotport();

            name = "ycablefromne";
            portName = "ycablefromprotport";

        }

        if(ycablefromNE == null || ycablefromNE.trim().length() == 0) {
            name = "ycablefromne";
            throw new OtnConnectionMissingDataException(missingParam(name), name, this.wdmOperation);
        }

        // The port is the one read in the branch above, and the additional info must name this
        // same port before it replaces the lookup.
        if(ycablefromprotPort == null || ycablefromprotPort.trim().length() == 0) {
            name = "ycablefromprotport";
            throw new OtnConnectionMissingDataException(missingParam(name), name, this.wdmOperation);
        }

        final TPData tp = getTP(ycablefromNE, ycablefromprotPort);
        if (tp != null)  {
            conn.setTP_YCABLEFromprot(tp);
        }

        if(connectionPort != null && connectionPort.getPortName() !=null && connectionPort.getPortName().equals(ycablefromprotPort)){
            conn.setTP_YCABLEFromprot(this.getTP(connectionPort));
        }

        if(deployRequest && (ycablefromprotPort.contains("MDL") || (connectionPort != null && connectionPort.getOdukPort() != null && connectionPort.getOdukPort().contains("MDL")))){
            String fieldName = "fromprotPort1XFP";
            String xfp = req.getycablefromprotPort1XFP();

            if(xfp == null || xfp.trim().length()==0 || "EMPTY".equals(xfp)) {
                throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, this.wdmOperation);
            }

            String signalType = req.getSignalType();
            if(req.getClientSel() != null) {
                signalType = req.getClientSel();
            }
            if(signalType.equalsIgnoreCase("100GBE") || signalType.startsWith("GBE100")) {
                signalType = "GBE100ODU4";
            }
            else if(signalType.equalsIgnoreCase("40GBE") || signalType.startsWith("GBE40")) {
                signalType = "GBE40ODU3";
            }
            else if(signalType.equalsIgnoreCase("10GBE") || signalType.startsWith("GBE10")) {
                signalType = "GBE10"+req.getTrailrate().toUpperCase();
            }
            else if(signalType.equalsIgnoreCase("1GBE") || signalType.startsWith("GBE")) {
                signalType = "GBEODU0";
            }

            if(req.getServiceratetype().equalsIgnoreCase("trail") && ocsSignalToPluggableModuleMap.get(signalType)!= null && !ocsSignalToPluggableModuleMap.get(signalType).contains(xfp)){
                throw new OtnConnectionInvalidValueException(incorrectXFPValueForSignal(xfp, req.getSignalType()),"XFP", xfp, this.wdmOperation);
            }

            if(xfp.equalsIgnoreCase("other")) {
                xfp = req.getOtherFromProtPort1XFP();
                if(xfp == null || xfp.trim().length()==0 || "EMPTY".equals(xfp)) {
                    throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, this.wdmOperation);
                }
            }
            conn.getTP_YCABLEFromprot().setXfpName(xfp);
            conn.getTP_YCABLEFromprot().setClientSel(req.getClientSel());
        }
    }

    /**
     * To working side: mirror of setTP_YCABLEFromwk with the ycabletone and towkport fields and
     * the towkPort1XFP field name.
     */
    public void setTP_YCABLETowk(OtnConnectionRequest req) {
        String ycabletoNE = req.getYcabletone();
        if(ycabletoNE == null || ycabletoNE.trim().length() == 0) {
            String name = "ycabletone";
            throw new OtnConnectionMissingDataException(missingParam(name), name, this.wdmOperation);
        }

        String ycabletowkPort = req.getYcabletowkport();
        if(ycabletowkPort == null || ycabletowkPort.trim().length() == 0) {
            String name = "ycabletowkport";
            throw new OtnConnectionMissingDataException(missingParam(name), name, this.wdmOperation);
        }

        final TPData tp = getTP(ycabletoNE, ycabletowkPort);
        if (tp != null)  {
            conn.setTP_YCABLETowk(tp);
        }

        OtnConnectionPortTP connectionPort = req.getYcabletowkport_AdditionalInfo();
        if(connectionPort != null && connectionPort.getPortName() !=null && connectionPort.getPortName().equals(req.getYcabletowkport())){
            conn.setTP_YCABLETowk(this.getTP(connectionPort));
        }

        if(deployRequest && (ycabletowkPort.contains("MDL") || (connectionPort != null && connectionPort.getOdukPort() != null && connectionPort.getOdukPort().contains("MDL")))){
            String fieldName = "towkPort1XFP";
            String xfp = req.getYcabletowkPort1XFP();
            if(xfp == null || xfp.trim().length()==0 || "EMPTY".equals(xfp)) {
                throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, this.wdmOperation);
            }
            String signalType = req.getSignalType();
            if(req.getClientSel() != null) {
                signalType = req.getClientSel();
            }
            if(signalType.equalsIgnoreCase("100GBE") || signalType.startsWith("GBE100")) {
                signalType = "GBE100ODU4";
            }
            else if(signalType.equalsIgnoreCase("40GBE") || signalType.startsWith("GBE40")) {
                signalType = "GBE40ODU3";
            }
            else if(signalType.equalsIgnoreCase("10GBE") || signalType.startsWith("GBE10")) {
                signalType = "GBE10"+req.getTrailrate().toUpperCase();
            }
            else if(signalType.equalsIgnoreCase("1GBE") || signalType.startsWith("GBE")) {
                signalType = "GBEODU0";
            }

            if(req.getServiceratetype().equalsIgnoreCase("trail") && ocsSignalToPluggableModuleMap.get(signalType) != null && !ocsSignalToPluggableModuleMap.get(signalType).contains(xfp)){
                throw new OtnConnectionInvalidValueException(incorrectXFPValueForSignal(xfp, req.getSignalType()),"XFP", xfp, this.wdmOperation);
            }

            if(xfp.equalsIgnoreCase("other")) {
                xfp = req.getOtherTowkPort1XFP();
                if(xfp == null || xfp.trim().length()==0 || "EMPTY".equals(xfp)) {
                    throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName), fieldName, this.wdmOperation);
                }
            }
            conn.getTP_YCABLETowk().setXfpName(xfp);
            conn.getTP_YCABLETowk().setClientSel(req.getClientSel());
        }
    }

	/**
	 * Mirror of setTP_YCABLEFromprot for the to side, with the same product-name switch between
	 * the protection NE and port1 fields and the common ones.
	 */
	public void setTP_YCABLEToprot(OtnConnectionRequest req){

		HashMap <String, String> fromAddInfo = new HashMap <String, String>();
		HashMap <String, String> toAddInfo = new HashMap <String, String>();

		if (req.getFromne1_AdditionalInfo()!= null ) { 
			fromAddInfo = req.getFromne1_AdditionalInfo();
		}
		String neType1 = null;
		if (fromAddInfo.get("productName")!=null ) { 
			neType1 = fromAddInfo.get("productName");
		}

		if (req.getTone1_AdditionalInfo()!= null ) { 
			toAddInfo = req.getTone1_AdditionalInfo();
		}
		String neType2 = null;
		if (toAddInfo.get("productName")!=null ) { 
			neType2 = toAddInfo.get("productName");
		}

		String ycabletoNE = null;
		String ycabletoprotPort = null;
		OtnConnectionPortTP connectionPort = null;
		String portName = null;
		String name = null;
		log.debug("fromne and tone is {} tone is {}",neType1,neType2);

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
		
		if (ycabletoNE==null || ycabletoNE.trim().length()==0){
			name = "ycabletone";
			throw new OtnConnectionMissingDataException(missingParam(name),name,wdmOperation);
		}
		
		// The port name is the one read in the branch above: ycabletoprotport1 when both ends are
		// wavelite, else ycabletoprotport.
		if (ycabletoprotPort==null || ycabletoprotPort.trim().length()==0){
			name = "ycabletoprotport";
			throw new OtnConnectionMissingDataException(missingParam(name),name,wdmOperation);

		}
		
		
		TPData tp = getTP(ycabletoNE, ycabletoprotPort);
		
		if (tp != null)
			conn.setTP_YCABLEToprot(tp);
		
		// Use the Additional Info part to obtain a possible discovered port
		if (connectionPort != null && connectionPort.getPortName()!=null && connectionPort.getPortName().equals(ycabletoprotPort))
				conn.setTP_YCABLEToprot(getTP(connectionPort));
		
		
		// A port whose name contains MDL is a pluggable module: its XFP is then mandatory
		// and must fit the signal type.
		if (deployRequest && (ycabletoprotPort.contains("MDL") || (connectionPort != null && connectionPort.getOdukPort() != null 
				&& connectionPort.getOdukPort().contains("MDL")))){
			String fieldName = "toprotPort1XFP";
			String xfp = req.getYcabletoprotPort1XFP();
			
			if (xfp == null || xfp.trim().length() == 0 || "EMPTY".equals(xfp)) {
				throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName),fieldName,wdmOperation);
			}
			
			// Map the signal type (or the client selection, if given) to its OCS signal key
			String signalType = req.getSignalType();
			
			if (req.getClientSel()!=null){
				signalType= req.getClientSel();
			}

			if ((signalType.equalsIgnoreCase("100GBE")) || (signalType.startsWith("GBE100")))
				signalType = "GBE100ODU4";
			else if ((signalType.equalsIgnoreCase("40GBE")) || (signalType.startsWith("GBE40")))
				signalType = "GBE40ODU3";
			else if ((signalType.equalsIgnoreCase("10GBE")) || (signalType.startsWith("GBE10")))
				signalType = "GBE10" + req.getTrailrate().toUpperCase();
			else if ((signalType.equalsIgnoreCase("1GBE")) || (signalType.startsWith("GBE")))
				signalType = "GBEODU0";
			
			if (req.getServiceratetype().equalsIgnoreCase("trail") && 
					(ocsSignalToPluggableModuleMap.get(signalType) != null) &&
					(!ocsSignalToPluggableModuleMap.get(signalType).contains(xfp))) {
				throw new OtnConnectionInvalidValueException(incorrectXFPValueForSignal(xfp, req.getSignalType()), "XFP", xfp, wdmOperation);
			}

			
			if(xfp.equalsIgnoreCase("other")) {
				xfp = req.getOtherToProtPort1XFP();
				
				if (xfp == null || xfp.trim().length() == 0 || "EMPTY".equals(xfp)) {
					throw new OtnConnectionMissingDataException(missingPluggableModule(fieldName),fieldName,wdmOperation);
				}
				
			}
			
						
			conn.getTP_YCABLEToprot().setXfpName(xfp);
			conn.getTP_YCABLEToprot().setClientSel(req.getClientSel());

		}
	}
	
	
	/**
	 * Returns the suffix from the last "-C", or else from the last '-', including that marker:
	 * "XYZ-1-3-C2" gives "-C2" and "XYZ-1-3" gives "-3". The Y-cable checks compare these suffixes
	 * ignoring case.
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
	 * The card name is the text before the first '-', except for names starting with PORT, which
	 * take the TP's card name, for example the discovered card name for "PORT-1-2".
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
	 * Fills an AsonConfigurationImpl and stores its map. ASON and server ASON routing are set only
	 * for yes or true and never for OTU connection rates. Trail ODU and OTSIGT connections get
	 * tunnel and connection type handling, and restoration, priority, diversity, burst SD
	 * detection, colour profiles and subnetwork protection are added as given. The connection rate
	 * and the request's additional info map must be set.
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


		// The connection rate comes from initTrail or initPath, which run before this in
		// createProvisionable.
		String rate = conn.getConnectionrate().toExternalString();

		// This flag is used to distinguish between Server ASON connection and normal ASON connection.
		value = req.getASONRouted();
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

		if (isTrailServiceRateType(req) && (rate.startsWith("ODU") || rate.startsWith("OTSIGT"))) {
			//This flag is used to distinguish between MRN Tunnel connection and non Tunnel connection.
			value = req.getMRNTunnel();
			// The tunnel value is taken from the request only when ASON routed, and an overlay
			// forces the tunnel on.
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
			
			// The overlay is applied last, so it wins over both the requested connection type and
			// noTunnel.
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
		
		// Burst SD settings are read from the tx table only for protection type "11". For the
		// threshold, Use NE value maps by servicerate: ODU2 or ODU2e to 4000, ODU4 to 40000, ODU1
		// to 1000 and ODU0 to 500. 1GbE, 10GbE, 100GbE and 400GbE pass Use NE value through, and
		// other rates leave it unset.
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
		// Defaults: include NoColor and exclude AllColors.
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
		// Subnetwork protection: ASON-routed, non-silver connections use the requested value or
		// SNCP; everything else gets None. The protection type must already be set on conn.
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
	 * Copies the client and network SNC protection settings with shape simple as the default, and
	 * validates the network wait time as a trimmed integer from 1 to 15. "5" passes, while "0",
	 * "16" and "x" throw an error carrying the connection name.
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
	 * Builds one map per destination leg, holding its ids, names, timeslot and three TPs (main,
	 * protection, working) from the getTP helpers. A null list sets nothing.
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

    /**
     * Method used to set the Routing Constraints on the allocated Gsnc Connection.
     * Here is where validation is done on the RouteConstraints that are being set.
     */
    public void setRouteConstraints(OtnConnectionRequest req){

        // Builds routing constraints: routing mode and protection type from the request, manual
        // routing switched to automatic for OTSiG tunnels or legacy SNCs, diversity rules,
        // frequency constraints with grid checks, subsea gridless frequency, per-item constraints
        // and the protection/service completeness checks. The ASON-routed flag must be present for
        // the frequency branches.
        conn.setRouting(req.getRouting());
        conn.setProtectiontype(req.getProtection());

        // This string form is what validate_protectionType compares with PT_PLATINUM.
        String protectionType = conn.getProtectiontype().toString();

        //get ASONRouting
        String asonRouted = req.getASONRouted();

        req.getSysAssignFreq();

        boolean isTrailConstraintAllowed = false;
        //get the system parameter that tells whether Trails are allowed in routing constraints
        String allowTrailConstraintForReroute = getOtnSysParamProperties().getProperty("NWC.ALLOWTRAILSINMDFYCP");

        log.info("asonRouted is: {}", asonRouted);
        log.info("allowTrailConstraintForReroute is: {}", allowTrailConstraintForReroute);
        // Trail constraints are allowed only if both (1) asonRouted is true and
        // (2) the system parameter is set for allowing trail constraints.
        if (asonRouted != null && allowTrailConstraintForReroute != null) {
            if ( (asonRouted.equalsIgnoreCase("yes") || asonRouted.equalsIgnoreCase("true")) &&
                 (allowTrailConstraintForReroute.equalsIgnoreCase("YES")) ) {
                isTrailConstraintAllowed = true;
            }
        }

        // The layer rate from conn's controls map decides the OCH and OTSiG tunnel cases.
        boolean isOCH = com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate.Wdm_LayerRate_OCH == conn.getControls().get("layerRate");
        boolean isOTSigTunnel = com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate.Wdm_LayerRate_OTSIGTunnel == conn.getControls().get("layerRate");

        if (conn.isManualRouting() && (isOTSigTunnel || req.getDiscoveredSncType() == DiscoveredSncType.DiscoveredSncType_L0LegacySnc)) {
            conn.setRouting(Wdm_NtwConnProvWizRoutingMode.Wdm_NtwConnProvWizRoutingMode_Automatic);
            log.info("setRouteConstraints: setting automatic routing for OTSIG Tunnel provisioning");
        }

        log.info("setRouteConstraints: setting automatic non add4 provisioning");
        RoutingConstraintConfigurationImpl constraint = new RoutingConstraintConfigurationImpl();
        String value = req.getPhysicalLinkDiversity();

        log.info("physical link diversity value: {}", value);

        if (null != value) {
            constraint.setPhysicalLinkDiversity(value);
        }
        value = req.getDiversityRule();
        conn.getConnectionshape();
        String operation = req.getOperation();
        String DGname = req.getDiversitygroup();
        boolean hasService = false;
        List<OtnRoutingConstraints> routingConstraints;

        // hasService becomes true as soon as one constraint has object type Service.
        routingConstraints = req.getotnRoutingConstraints();
        if(routingConstraints!=null) {
           for (int i = 0; i < routingConstraints.size(); i++) {
                OtnRoutingConstraints rc1 = routingConstraints.get(i);
                if (rc1.getObjectType().equalsIgnoreCase("Service")) {
                   hasService = true;
                   break;
                }
             }
        }

        log.info("hasService value is: {}",hasService);

        // The diversity rule is applied on create only with a Service constraint or connshape 99,
        // and on route modifications only with a non-empty diversity group.
        if (operation != null && operation.equals("create") ){
           if (hasService || (req.getConnshape() != null && req.getConnshape().equals("99"))) {
               log.info("diversity rule value: {}", value);
               if ( (value!= null)) {
                    constraint.setDiversityRule(value);
               }
           }
        }
        else if (operation!=null && (operation.equals("modifyroutetrail") || operation.equals("modifyroutepath")) && (DGname != null) && (DGname.length() >0)) {
           if ( (value!=null)) {
              constraint.setDiversityRule(value);
           }
        }

        value = req.getRoutefrequency();
	    req.getlBandFreq();
        
        if (value != null) {
            float freq = 0;
            String name = "Frequency";
            String params = "";
            // ASON-routed OCH create: missing system-assigned frequency and platinum protection
            // are collected into one error, then spectrum width 375 is rejected.
            if ((asonRouted.equalsIgnoreCase("true") || asonRouted.equalsIgnoreCase("yes")) && isOCH && (req.getOperation() != null && req.getOperation().equalsIgnoreCase("create"))) {
               try {
                     validate_sysAssignFreq(req);
                } catch (OtnConnectionMissingDataException ex) {
                   params = params + ex.fieldname + " ";
                }
                try {
                    validate_protectionType(protectionType);
                } catch (OtnConnectionMissingDataException ex) {
                   params = params + ex.fieldname + " ";
                }
                if (params != "") {
                   throw new OtnConnectionMissingDataException(missingParam(params), params, wdmOperation, true);
                }
                if (req.getSpectrumWidth() != null && req.getSpectrumWidth().equals("spectrumwidth_375")) {
                     throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_RCLINK_7", wdmOperation);
                }
            }

           // Accepted grids are 9127.5 to 9610 and 8610 to 9085 in 0.625 steps, 1471 to 1611 in 20
           // steps, and 192.1 to 196.1 in 0.05 steps, with a small tolerance for float error.
           // 9128.125 = 9127.5 + 0.625 passes; 9128.0 fails.
           if (value.trim().length() > 0) {
                try {
                    freq = Float.parseFloat(value);
                    constraint.setFrequencyConstraint(value);
                } catch (Exception ee) {
                    throw new OtnConnectionInvalidValueException(incorrectValue(name, value), name, value, wdmOperation);
                }
                log.info("frequency= {}", freq);
                //allows the following frequency ranges:
                //9127.5 to 9610 step of 0.625
                //8610 to 9085 step of 0.625
                //1471 to 1611 step of 20
                //192.1 to 196.1 step of 0.05

                // Because floats are never exact
                double toler = .000001;
                if (!((((freq >= (float) 9127.5) && (freq <= (float) 9610.0)) && (Math.abs((freq - 9127.5) % .625) < toler))
                        || (((freq >= (float) 8610.0) && (freq <= (float) 9085.0)) && (Math.abs((freq - (float) 8610.0) % .625) < toler))
                        || (((freq >= (float) 1471.0) && (freq <= (float) 1611.0)) && (Math.abs((freq - (float) 1471.0) %  20) < toler))
                        || (((freq >= (float)  192.1) && (freq <= (float)  196.1)) && (Math.abs(1000.0F * freq - 192100.0F) % 50.0F < toler)))) {
                    throw new OtnConnectionInvalidValueException(incorrectValue(name, value), name, value, wdmOperation);
                }
            }
        }

        value = null;
        // The second frequency uses the same grids, with upper ends of 9605 and 196.05.
        value = req.getRoutefrequency2();
        if (value != null) {
            float freq = 0;
            String name = "Frequency/Wavelenth";
            if (value.trim().length() > 0) {
                try {
                    freq = Float.parseFloat(value);
                    constraint.setFrequencyConstraint2(value);
                } catch (Exception ee) {
                    throw new OtnConnectionInvalidValueException(incorrectValue(name, value), name, value, wdmOperation);
                }
                log.info("frequency= {}", freq);
                //allows the following frequency ranges:
                //9127.5 to 9605 step of 0.625
                //8610 to 9085 step of 0.625
                //1471 to 1611 step of 20
                //192.1 to 196.05 step of 0.05

                // Because floats are never exact
                double tolr = .000001;

                if (!((((freq >= (float) 9127.5) && (freq <= (float) 9605.0)) && (Math.abs((freq - 9127.5) % .625) < tolr))
                        || (((freq >= (float) 8610.0) && (freq <= (float) 9085.0)) && (Math.abs((freq - (float) 8610.0) % .625) < tolr))
                        || (((freq >= (float) 1471.0) && (freq <= (float) 1611.0)) && (Math.abs(freq - (float) 1471.0) % 20 < tolr))
                        || (((freq >= (float) 192.1) && (freq <= (float) 196.05)) && (Math.abs(1000.0F * freq - 192100.0F) % 50.0F < tolr)))) {

                    throw new OtnConnectionInvalidValueException(incorrectValue(name, value), name, value, wdmOperation);
                }
            }
        }

		// The gridless subsea frequency applies to non-ASON connections without system-assigned
		// frequency. The value is split into link frequency, offset and fine offset.
		if((asonRouted.equalsIgnoreCase("no") || asonRouted.equalsIgnoreCase("false")) && (req.getSysAssignFreq() != null && req.getSysAssignFreq().equalsIgnoreCase("false") ))
		{
			if(req.getSubsea() != null && req.getSubsea().equalsIgnoreCase("true"))
			{
				String frequency ="";
				if(req != null && req.getRoutefrequencyforsubsea() != null)
				{
                                   frequency = req.getRoutefrequencyforsubsea().trim();
                                   log.info("Gridless Frequency : {}" , frequency);
				}
				if (frequency.length() >0)
				{
					// For example 9127.76 gives link 9127.5, offset 2 and fine offset 1.
					Double freq = Double.parseDouble(frequency);
					Double linkfrequency = calculateLinkFrequency(freq);
					Double frequencyOffset = calculateFrequencyOffset(freq);
					Double frequencyfineOffset = calculateFrequencyFineOffset(freq);
					Double tolerance= 0.001;
					log.info("Trail based::Frequency: {}, LinkFrequency={}, OffsetFrequency={}, FineOffsetFrequency={}", frequency, linkfrequency, frequencyOffset, frequencyfineOffset);
					log.info(" ");
					// validates the gridless frequency together with its offset and fine offset
					if (Double.compare(freq,9605.625) < 0 || Double.compare(freq,9610.0) > 0 || Double.compare(frequencyOffset,0.0) !=0 || Double.compare(frequencyfineOffset,0.0) !=0 )
					{
						// Each nested test runs only if the previous acceptance fails: 9605.625 to
						// 9610 with zero offsets; about 9127.5 with offset 0 and fine offset 0 to
						// 6; exactly 9610 with offset 0 and fine offset -6 to 0; otherwise
						// strictly between 9127.5 and 9610 with whole-number offsets. Failing all
						// of them throws.
						if (Double.compare(Math.abs(freq-9127.5), tolerance) > 0 || Double.compare(frequencyOffset, 0.0)!=0 || Double.compare(frequencyfineOffset, 6.0) > 0 || Double.compare(frequencyfineOffset, 0.0) <0 )
						{
							if(Double.compare(freq,9610.0) !=0 || Double.compare(frequencyOffset, 0.0)!=0 || Double.compare(frequencyfineOffset, 0.0)>0 || Double.compare(frequencyfineOffset, -6.0) <0 )
							{
								if (!(Double.compare(freq,9127.5) > 0 && Double.compare(freq,9610.0) < 0) || !isEffectivelyInteger(frequencyOffset) || !isEffectivelyInteger(frequencyfineOffset)  )
                                           				{
                                           					throw new OtnConnectionRuntimeException("OTN_I18N_E_INVALID_FREQUENCY", wdmOperation);
                                           				}
							}
						}
					}
					// The link frequency is stored with three decimals, for example "9127.500",
					// and the typed value as the effective frequency.
					if(linkfrequency!=null)
					constraint.setFrequencyConstraint(String.format("%.3f", linkfrequency));
					if(frequencyOffset!=null)
					constraint.setFrequencyOffset(String.valueOf(frequencyOffset));
					if(frequency !=null)
					constraint.setEffectiveFrequency(frequency);
				}
			}
		}

        // Logic for handling the SNC Protection.
        boolean isAutomaticRouting = false;
        boolean isProtectedMissing = true;
        boolean isServiceMissing = true; 
        boolean isSNCenabled = false;
        boolean hasOMSPConstraint = false;
        boolean isProtectionRequest = false; 

        // Determine if protection selected
        if (req.getProtection() != null && req.getProtection().equalsIgnoreCase("true")) {
            isProtectionRequest = true;  
        } else if (req.getProtection() == null && req.getProtectiontype() != null && !req.getProtectiontype().equalsIgnoreCase("9")) {
            // Reached when no boolean flag is given: any protection type other than 9 counts as a
            // protection request.
            isProtectionRequest = true;
        } 

        // Determine if this is DSR modify. If it is the case then SNC protection is not considered enabled.
        boolean isDSR = com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate.Wdm_LayerRate_DSR == conn.getControls().get("layerRate");
        
        // DSR modifications never count as SNC-enabled; otherwise a network protection type other
        // than 0 does.
        if(isDSR && (req.getOperation() != null && req.getOperation().contains("modify"))) {
            isSNCenabled = false;
        } else if (req.getNwkprotectiontype() != null && !req.getNwkprotectiontype().equalsIgnoreCase("0")) {
        // otherwise SNC Protection is enabled when a network protection type is set
            isSNCenabled = true;
        }  

        // Routing mode 1 counts as automatic, which exempts the request from the
        // protection/service completeness checks below.
        if("1".equalsIgnoreCase(req.routing)) {
            isAutomaticRouting = true;
        }

        String serverId = null;
        String serverName = null;
        String nptFrequency = null;

        List<OtnRoutingConstraints> list;

        list = req.getotnRoutingConstraints();

        // Check for errors
        String errMessage = validateRoutingConstraints(list);
        // Duplicate and conflicting node, link and 3R combinations are reported first, as a single
        // message.
        if (errMessage!=null) {
            throw new OtnConnectionInvalidValueException(errMessage, "", "", wdmOperation);
        }

        if (list != null) {
            // Manual deploys need at least one Trail or Link constraint.
            if(conn.isManualRouting() && deployRequest && !conn.isModifyParam()) {
               boolean notAValidConstaints = true;
               for (int i = 0; i < list.size(); i++) {
                  OtnRoutingConstraints rc_validate = list.get(i);
                    if (rc_validate.getObjectType().equalsIgnoreCase("Trail") || rc_validate.getObjectType().equalsIgnoreCase("Link")) {
                       notAValidConstaints = false;
                    }
               }
               if (notAValidConstaints) {
                 throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_RCS", wdmOperation);
               }
            }
            // Route modifications of optical OCH connections may not use Trail constraints.
            if(!conn.isCreateOperation() && !conn.isModifyParam() && !conn.isModifyPM() && isOCH && conn.isOpticalServiceRateType() ) {
               boolean notAValidConstaints = false;
               for (int i = 0; i < list.size(); i++) {
                  OtnRoutingConstraints rc_validate = list.get(i);
                  if (rc_validate.getObjectType().equalsIgnoreCase("Trail")) {
                     notAValidConstaints = true;
                  }
               }
               if (notAValidConstaints) {
                     throw new OtnConnectionRuntimeException("I18N_OCH_AUTO_UNSUPPORTED_MODIFYROUTE", wdmOperation);
               }
            }
            for (int i = 0; i < list.size(); i++) {
                OtnRoutingConstraints creq = list.get(i);
                RoutingConstraintConnectionInfo rc = new RoutingConstraintConnectionInfo();

                if (creq.getRole().equalsIgnoreCase("Protection")) {
                    isProtectedMissing = false;
                } else if (creq.getRole().equalsIgnoreCase("Service")) {
                    isServiceMissing = false;
                }

                if (creq.getLcprotection() != null && creq.getLcprotection().equalsIgnoreCase("OMSP")) {
                    hasOMSPConstraint = true;
                }                    
                
                // The server name falls back to the constraint's own name when blank.
                serverName = creq.getServername();
                serverId = creq.getServerId();
                if (serverName == null || serverName.trim().length() == 0) {
                    serverName = creq.getName();
                }

                rc.setConnectionName(serverName);
                rc.setConnectionId(creq.getConnid());
                rc.setA1NE(creq.getAendName());
                rc.setA1NEId(String.valueOf(creq.getAneid()));
                rc.setZ1NE(creq.getZendName());
                rc.setZ1NEId(String.valueOf(creq.getZneid()));
                rc.setLayerRate(creq.layerrate);
                rc.setServerId(creq.serverId);
                rc.setLogicalLinkId(creq.logicalLinkConnId);
                rc.setObjectType(creq.getObjectType());
                rc.setConstraintType(creq.getCol4());
                // Manual routing accepts include constraints only.
                if (conn.isManualRouting() && rc.isExcludeConstraint()) {
                    throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_RCLINK_1", wdmOperation);
                }
                rc.setRole(creq.getRole());

                // 3R regenerators are not allowed for ASON OCH and never as an exclude; both
                // regenerator ports are recorded.
                if (creq.isObjectType3R())
                {
                    if (isOCH && (asonRouted.equalsIgnoreCase("true") || asonRouted.equalsIgnoreCase("yes"))){
                       throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_RCLINK_4", wdmOperation);
                    }
                    else if (rc.isExcludeConstraint()) {
                       throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_3R_EXCLUDE", wdmOperation);
                    }
                    rc.setPort1Name(creq.getPortname1());
                    rc.setPort1Id(creq.getPortid1());
                    rc.setPort2Name(creq.getPortname2());
                    rc.setPort2Id(creq.getPortid2());
                    constraint.addRegen(rc);
                }
                else if (creq.isObjectTypeNode()) {

                    // Silver-protected connections cannot place a node constraint in the
                    // Protection role, except CS_DOUBLE_SIMPLE with CD_BID.
                    if ((conn.getConnectionshape() != Wdm_ConnectionShape.CS_DOUBLE_SIMPLE
                            || !"CD_BID".equalsIgnoreCase(conn.getXhrConnectionType()))
                            && conn.getProtectiontype() == Wdm_ProtectionType.PT_SILVER
                            && (creq.getRole().equals("Protection"))) {
                        throw new OtnConnectionInvalidValueException("I18N_INPUT_INVALID_RC_ROLE", "AsonRouted", "false", wdmOperation);
                    }
                    
                    rc.setNodeId(creq.getNodeId());
                    rc.setNodeName(creq.getNodeName());

                    constraint.addConstraint(rc);
                }
                else if (creq.isObjectTypeLink()) {

                    if ((conn.getConnectionshape() != Wdm_ConnectionShape.CS_DOUBLE_SIMPLE
                            || !"CD_BID".equalsIgnoreCase(conn.getXhrConnectionType()))
                            && conn.getProtectiontype() == Wdm_ProtectionType.PT_SILVER
                            && (creq.getRole().equals("Protection"))) {
                        throw new OtnConnectionInvalidValueException("I18N_INPUT_INVALID_RC_ROLE", "AsonRouted", "false", wdmOperation);
                    }
                    constraint.addConstraint(rc);
                }
                else {

                    rc.setDCT(creq.getDct());
                    rc.setTimeslot(creq.getTimeslot());
                    rc.setFrequency(creq.getFrequency());
                    rc.setfrequencyWithOffset(creq.getFrequencyWithOffset());
                    if (serverName != null && serverName.startsWith("NPT")) {
                        nptFrequency = creq.getFrequency();
                    }
                    rc.setLcId(creq.getLcnumber());
                    rc.setLcProtection(creq.getLcprotection());
                    rc.setLccid(creq.getLccid());
                    rc.setRouteid(creq.getRouteid());
                    rc.setFrequency(creq.getFrequency());

                    // Key format objectType/Reuse/lccid/name, for example "Trail/Reuse/7/T1".
                    StringBuilder dud = new StringBuilder(100);
                    dud.append(rc.getObjectType());
                    dud.append("/");
                    dud.append("Reuse");
                    dud.append("/");
                    dud.append(rc.getLccid());
                    dud.append("/");
                    dud.append(rc.getConnectionName());
                    rc.setKey(dud.toString());

                    // A link used in IE-IMP must come with a Reuse key.
                    if(creq.getConnectionAvailability()!=null && creq.getConnectionAvailability().equals("Used-In-IE-IMP") && (creq.getPk()==null || !creq.getPk().contains("Reuse")))
                        throw new OtnConnectionInvalidValueException("I18N_INPUT_INVALID_RCLINK_0", "link Connection", "", wdmOperation);

                    // Auto-routed, non-modify requests may not include and exclude the same
                    // connection in one role, nor repeat the same Trail constraint kind.
                    if (conn.isAutoRouting() && !conn.isModifyRoute()) {
                        ArrayList<RoutingConstraintConnectionInfo> arr = constraint.getConnectionConstraints();

                        if ((arr != null) && arr.size() > 0) {
                            for (RoutingConstraintConnectionInfo a : arr) {
                                if (a.getConnectionName() != null && rc.getConnectionName() != null && a.getConnectionName().equals(rc.getConnectionName()) && a.getRole() != null && rc.getRole() != null && a.getRole().equalsIgnoreCase(rc.getRole())) {
                                    if ((a.isIncludeConstraint() && rc.isExcludeConstraint()) || (a.isExcludeConstraint() && rc.isIncludeConstraint())) {
                                        throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_RCLINK_3", wdmOperation);
                                    } else if (rc.getObjectType().equals("Trail") && a.getObjectType().equals("Trail")) { // For Duplicate ObjectType
                                        if ( (a.isIncludeConstraint() && rc.isIncludeConstraint()) || (a.isExcludeConstraint() && rc.isExcludeConstraint()) ) {
                                            throw new OtnConnectionRuntimeException("I18N_INPUT_INVALID_RCLINK_2", wdmOperation);
                                        }
                                    }
                                }
                            }
                        }

                    }

                    constraint.addConstraint(rc);
                }
            }
            // Throw the error message for missing Protection or Service in Routing Constraints
            if ((req.getOperation() == null || !req.getOperation().contains("removeprotection")) && req.getOperation() != null && req.getOperation().contains("modifyroute") && isSNCenabled && (isProtectedMissing || isServiceMissing) && !isAutomaticRouting && deployRequest) {
                // A missing Protection or Service role is reported first as a modify-route error,
                // then generally. The message names Protection when that is missing, otherwise
                // Service.
                throw new OtnConnectionRuntimeException("I18N_PROTECTION_OR_SERVICE_MISSING_MODIFY " + (isProtectedMissing ? "Protection" : "Service"), wdmOperation);
            } if ((req.getOperation() == null || !req.getOperation().contains("removeprotection")) && isSNCenabled && (isProtectedMissing || isServiceMissing) && !isAutomaticRouting && deployRequest) {
                throw new OtnConnectionRuntimeException("I18N_PROTECTION_OR_SERVICE_MISSING " + (isProtectedMissing ? "Protection" : "Service"), wdmOperation);
            }
            else if ((hasOPSB(req) || hasYCABLE(req) || hasOPSA(req))){
                // With OPSB, Y-cable or OPSA, a Protection role constraint is required on deploy,
                // unless removing protection, modifying parameters or routing automatically.
                if ((req.getOperation() == null || (!req.getOperation().contains("removeprotection") && !req.getOperation().contains("modifyparam"))) && isProtectedMissing && !isAutomaticRouting && deployRequest) {
                    throw new OtnConnectionRuntimeException("I18N_PROTECTION_OR_SERVICE_MISSING_OPSBYCABLE Protection", wdmOperation);
                }
            }
            
            // OMSP link constraints need both roles.
            if (hasOMSPConstraint && deployRequest) {
                if (isProtectedMissing) {
                    throw new OtnConnectionRuntimeException("I18N_PROTECTION_OR_SERVICE_MISSING_OMSP Protection", wdmOperation);
                } else if (isServiceMissing) {
                    throw new OtnConnectionRuntimeException("I18N_PROTECTION_OR_SERVICE_MISSING_OMSP Service", wdmOperation);
                }
            }            
        }

        // Wavelength Check
        if (serverName != null && serverName.startsWith("NPT")) {
            // NPT servers take an integer frequency from 9170 to 9605 in steps of 5, or from 1471
            // to 1611 in steps of 20; 9175 passes and 9172 fails.
            int freq = 0;
            String name = "Frequency/Wavelenth";
            if (nptFrequency != null && nptFrequency.trim().length() > 0) {
                try {
                    freq = Integer.parseInt(nptFrequency);
                    constraint.setFrequencyConstraint(freq);
                } catch (Exception ee) {
                    throw new OtnConnectionInvalidValueException(incorrectValue(name, nptFrequency), name, nptFrequency, wdmOperation);
                }
                //allows the following ranges:
                //9170 to 9605 step of 5
                //1471 to 1611 step of 20
                if ((freq >= 9170) && (freq <= 9605) && ((freq % 5) == 0)) {
                } else if ((freq >= 1471) && (freq <= 1611) && (((freq - 1471) % 20) == 0)) {
                } else {
                    throw new OtnConnectionInvalidValueException(incorrectValue(name, nptFrequency), name, nptFrequency, wdmOperation);
                }
            }
        }

        conn.setRoutingConstraints(constraint.getRoutingConstraintDataMap());
    }

    /**
     * Throws when the type is platinum, reported as a missing protectiontype.
     */
    private void validate_protectionType(String protectionType)
    {
        String name = "protectiontype";
        if (protectionType != null && protectionType.equalsIgnoreCase("PT_PLATINUM")) {
           throw new OtnConnectionMissingDataException(missingParam(name), name, wdmOperation);
       }
    } 
	private void validate_lBandFrequency(OtnConnectionRequest req)
	{
		String lBandFrequency = req.getlBandFreq();
		String name = "lBandFreq";
		if (lBandFrequency != null && (lBandFrequency.equalsIgnoreCase("true") || lBandFrequency.equalsIgnoreCase("yes")))
		{
			throw new OtnConnectionMissingDataException(this.missingParam(name), name, this.wdmOperation);
		}
	}
	/**
	 * Throws when frequency is not system assigned (false or no) and no route frequency is given.
	 */
	private void validate_sysAssignFreq(OtnConnectionRequest req)
	{
		String sysAssignFreq = req.getSysAssignFreq();
		String name = "sysAssignFreq";
		if (sysAssignFreq != null && (sysAssignFreq.equalsIgnoreCase("false") || sysAssignFreq.equalsIgnoreCase("no")) && (req.getRoutefrequency() == null || req.getRoutefrequency().trim().isEmpty()))
		{
			throw new OtnConnectionMissingDataException(this.missingParam(name), name, this.wdmOperation);
		}
	}
	
	private void setGpcRoutingParameters(OtnConnectionRequest req)
	{
		// Optical impairment routing only applies to ASON-routed trails or optical service rate connections
		String gpc = req.getASONRouted();
		if (gpc != null && (this.conn.isTrail() || this.conn.isOpticalServiceRateType()) && (gpc.equalsIgnoreCase("true") || gpc.equalsIgnoreCase("yes")))
		{
			this.conn.setOpticalImpairmentRouting(req.getOpticalImpairmentRouting());
		}
	}

	/**
	 * Sorts constraints into trail, 3R, node and link lists, recording duplicate nodes and links
	 * by equals; any duplicate returns its message. An exclude node constraint then conflicts with
	 * a trail, 3R or link constraint in the same role whose col4 differs and that touches that
	 * node. null means valid.
	 */
	private String validateRoutingConstraints(List<OtnRoutingConstraints> rcList)
	{
		if (rcList == null)
			rcList = new ArrayList<OtnRoutingConstraints>();
		List<OtnRoutingConstraints> nodeRCList = new ArrayList<OtnRoutingConstraints>();
		List<OtnRoutingConstraints> trailRCList = new ArrayList<OtnRoutingConstraints>();
		List<OtnRoutingConstraints> threeRRCList = new ArrayList<OtnRoutingConstraints>();
		List<OtnRoutingConstraints> physicalLinkList = new ArrayList<OtnRoutingConstraints>();
		Map<String, String> duplicateRCMap = new HashMap<String, String>();
		duplicateRCMap.put("Node", "");
		duplicateRCMap.put("PhysLink", "");

		for(OtnRoutingConstraints rc : rcList)
		{
			if (rc.getType() != null && rc.getType().equalsIgnoreCase("Trail"))
			{
				trailRCList.add(rc);
			}
			else if(rc.isObjectType3R())
			{
				threeRRCList.add(rc);
			}
			else if(rc.isObjectTypeNode())
			{
				if(nodeRCList.contains(rc))addToDuplicateRCMap(duplicateRCMap,rc);
				else nodeRCList.add(rc);
			}
			else if(rc.isObjectTypeLink())
			{
				if(physicalLinkList.contains(rc))addToDuplicateRCMap(duplicateRCMap,rc);
				else physicalLinkList.add(rc);
			}
		}
		String msg = formDuplicateRCMessage(duplicateRCMap);
		if(msg != null) return msg;

		for (OtnRoutingConstraints nodeRc : nodeRCList)
		{
			String col4 = nodeRc.getCol4();
			String nodeName = nodeRc.getNodeName();
			String role = nodeRc.getRole();

			for(OtnRoutingConstraints trailRc : trailRCList)
			{
				if(role.equals(trailRc.getRole()))
					if(col4.equalsIgnoreCase("exclude"))
						if(!col4.equals(trailRc.getCol4()))
							if((nodeName.equals(trailRc.getAendName()) || nodeName.equals(trailRc.getZendName())))
							{
								return "I18N_INPUT_INVALID_RC_COMBINATION";
							}
			}
			for (OtnRoutingConstraints threeRRC : threeRRCList)
			{
				if(role.equals(threeRRC.getRole())) if(col4.equalsIgnoreCase("exclude")) if(!col4.equals(threeRRC.getCol4()))
					if(nodeName.equals(threeRRC.getNodeName()))
					{
						return "I18N_INPUT_INVALID_RC_COMBINATION";
					}
			}
			// Node ids are compared as Integer objects with the link's NE ids, so the node id must
			// be numeric.
			Integer nodeId = Integer.parseInt(nodeRc.getNodeId());
			for (OtnRoutingConstraints linkRc : physicalLinkList)
			{
				if(role.equals(linkRc.getRole()))
					if(col4.equalsIgnoreCase("exclude"))
						if(!col4.equals(linkRc.getCol4()))
							if((nodeId.equals(linkRc.getAneid()) || nodeId.equals(linkRc.getZneid())))
							{
								return "I18N_INPUT_INVALID_RC_COMBINATION";
							}
			}
		}
		return null;
	}
	/**
	 * Only the Node and PhysLink types are recorded, since only those keys exist; names are
	 * comma-joined.
	 */
	private void addToDuplicateRCMap(Map<String, String> duplicateRCMap, OtnRoutingConstraints rc)
	{
		if(duplicateRCMap.get(rc.getType()) != null)
		{
			String value = duplicateRCMap.get(rc.getType());
			if (!value.equals("")) value += ",";

			value += rc.getName();

			duplicateRCMap.put(rc.getType(), value);
		}
	}
	/**
	 * For example, duplicates N1 and N2 give "I18N_INPUT_DUPLICATE_RC_NODE N1,N2".
	 */
	private String formDuplicateRCMessage(Map<String, String> duplicateRCMap)
	{
		boolean node = false;
		boolean link = false;
		String msg1 = duplicateRCMap.get("Node");
		String msg2 = duplicateRCMap.get("PhysLink");
		if(!msg1.equals("")) node = true;
		if(!msg2.equals("")) link = true;
		if(node && link) return "I18N_INPUT_DUPLICATE_RC_NODE_PHYSLINK" + " " + msg1 + " " + msg2;
		else if(node) return "I18N_INPUT_DUPLICATE_RC_NODE" + " " + msg1;
		else if(link) return "I18N_INPUT_DUPLICATE_PHYSLINK" + " " + msg2;
		return null;
	}
	/* Creates a provisionable holding the connection/order ids and the bulk PM assurance settings.
	 */
	public Provisionable createPMDataProvisionable (BulkPMRequest req, WdmOperation op, boolean deployReq) {
			// Resets the shared fields like createProvisionable, but fills only ids, name,
			// operation and bulk PM data.
			this.conn = new Provisionable();
			this.wdmOperation = op;
			this.deployRequest = deployReq;
			
			setConnectionOrderIds(req);
			setBulkAssuranceInformation(req);

		return this.conn;
	}
	
	/*
	 * Creates a provisionable for modifying the line mode profile of a connection
	 */
	public Provisionable createModifyProfileDataToProvisionable (OtnConnectionRequest req, WdmOperation op, boolean deployReq) {
			// Profile modification: only id, line mode profiles, operation, job id when positive,
			// order step and payload type are set.
			this.conn = new Provisionable();
			this.wdmOperation= op;
			this.deployRequest = deployReq;

			this.conn.setConnectionid(req.getConnectionid());
			this.conn.setProfileIds(req.getLineModeProfile());
			this.conn.setOperation(req.getOperation());
			if ( req.getJobId() > 0) {
				this.conn.setJobId(req.getJobId()); 
			}
			
			setOrderStep (req);
			setPayloadtype1 (req);
			
		return this.conn;
	}
	
	/**
	 * Set BULK connection and order ids
	 * @param req Validated connection request details
	 */
	public void setConnectionOrderIds(BulkPMRequest req)
	{
		// Bulk ids are copied as given, unlike the request version, which ignores negative ids.
		this.conn.setConnectionname(req.getConnectionName());
		this.conn.setConnectionid(req.getConnectionid());
		this.conn.setOrderid(req.getOrderid());
		this.conn.setOrdernumber(req.getOrdernumber());
		this.conn.setOperation(req.getOperation());
	}
	
	/**
	 * Set the OTN connection assurance information
	 * @param req Validated connection request details
	 */
	public void setBulkAssuranceInformation(BulkPMRequest req)
	{
		// Mirrors the PM, alarm and OSNR part of setAssuranceInformation for bulk requests.
		AssuranceConfigurationImpl assurance = new AssuranceConfigurationImpl();
		assurance.setLOPC(this.conn.isLOPC());

		/* 15 minute PM */ 
		String s15MinEnable = req.getPm15min();
		if(s15MinEnable!=null){
			assurance.set15MinutePMEnabled(s15MinEnable);
		}

		String s15MinPurgePolicy = req.getPmdata15();
		if(s15MinPurgePolicy!=null){
			assurance.set15MinutePurgePolicy(s15MinPurgePolicy);
		}
		String s15MinDirection = req.getDirection15();
		if(s15MinDirection!=null){
			assurance.set15MinuteDirection(s15MinDirection);
		}
		String s15MinReportInfo = req.getReportinfo15();
		if(s15MinReportInfo!=null){
			assurance.set15MinuteReportInfo(s15MinReportInfo);
		}

		String PMtpmonitoringFlag = req.getTpmonitor15();
		if(PMtpmonitoringFlag!=null){
			assurance.set15MinuteTPMonitoring(PMtpmonitoringFlag);
		}

		/* 24 hour PM */
		String s24HourEnable = req.getPm24hr();
		if(s24HourEnable!=null){
			assurance.set24HourPMEnabled(s24HourEnable);
		}
		String s24HourPurgePolicy = req.getPmdata24();
		if(s24HourPurgePolicy!=null){
			assurance.set24HourPurgePolicy(s24HourPurgePolicy);
		}
		String s24HourDirection = req.getDirection24();
		if(s24HourDirection!=null){
			assurance.set24HourDirection(s24HourDirection);
		}
		String s24HourReportInfo = req.getReportinfo24();
		if(s24HourReportInfo!=null){
			assurance.set24HourReportInfo(s24HourReportInfo);
		}

		String PMtpmonitoringFlag24 = req.getTpmonitor24();
		if(PMtpmonitoringFlag24!=null){
			assurance.set24HourTPMonitoring(PMtpmonitoringFlag24);
		}

		/* Alarms */
		String alarmProfile = req.getAlarmEnable();
		if(alarmProfile!=null){
			assurance.setAlarmProfile(alarmProfile);
		}

		String autoInService = req.getAutoInService();
		if(autoInService!=null){
			this.conn.setAutoInService(autoInService);
		}

		/* Set alarmreporting to true during create, if AutoInService enabled */
		String operation = req.getOperation();
		if(operation != null && operation.equals("create") && this.conn.isAutoInService()){
			assurance.setAlarmReportingEnabled(true);
		}

		if(this.conn.isAutoInService()){
			autoInService = req.getAutoInServiceTimer();
			if(autoInService != null && autoInService.equalsIgnoreCase("")){
				this.conn.setAutoInServiceTimer(autoInService);
			}
		}
		
		String val = req.getA1osnr();
		if(!this.isInvalidValue(val)){
			assurance.setA1MeasureOSNR(val);
		}
		val = req.getZ1osnr();
		if(!this.isInvalidValue(val)){
			assurance.setZ1MeasureOSNR(val);
		}
		val = req.getA1sigosnr();
		if(!this.isInvalidValue(val)){
			assurance.setA1SigMeasureOSNR(val);
		}
		val = req.getZ1sigosnr();
		if(!this.isInvalidValue(val)){
			assurance.setZ1SigMeasureOSNR(val);
		}
		
		{
			// Blank PM flags blank the matching collection type, so that it is sent empty.
			final String EMPTY = "";
			if (assurance != null && assurance.getAssuranceDataMap() != null) {
				if (StringUtils.isBlank(req.getPm15min())) {
					assurance.getAssuranceDataMap().put("pm15MinuteCollectionType", EMPTY);
				}
				if (StringUtils.isBlank(req.getPm24hr())) {
					assurance.getAssuranceDataMap().put("pm24HourCollectionType", EMPTY);
				}
			}
		}
		

		this.conn.setAssuranceParameters(assurance.getAssuranceDataMap());
	}	
	


	/**
	 * Reads the OPSA revertive mode, wait-to-restore, hold-off time and electrical layer
	 * contribution; for OMS trail rates the OMSP or OLP fields replace them according to the
	 * protection mode. Hold-off rules: 0 to 200 even, 201 to 1000 in multiples of 10, 1001 to
	 * 10000 in multiples of 100. 150 and 250 pass; 151, 255 and 20000 fail.
	 */
	private void setOpsaConstraints(OtnConnectionRequest req)
	{
		OpsaProtectionConfigurationImpl opsa = new OpsaProtectionConfigurationImpl();
		String value = req.getOpsaRevertiveMode();
		
		String value_wtr = req.getOpsaWaitToRestore();
		String value_holdofftime=req.getOpsaHoldoffTime();
		log.trace ("value_holdofftime: {}", value_holdofftime);

		String rate = this.conn.getConnectionrate().toExternalString();

		String value_electricalLayerContribution=req.getElectricalLayerContribution();
		
		 if(isTrailServiceRateType(req)&& rate.startsWith("OMS"))
		{
			if(req.getOmsProtectionMode().equalsIgnoreCase("OMSP")){
				value = req.getOmspRevertiveMode();
				value_wtr = req.getOmspWaitToRestorerestoretime();
				value_holdofftime=req.getOmspHoldoffTime();
				log.trace ("OMSP - value_holdofftime: {}", value_holdofftime);
			}else if(req.getOmsProtectionMode().equalsIgnoreCase("OLP")){
				value = req.getOlpRevertiveMode();
				value_wtr = req.getOlpWaitToRestorerestoretime();
				value_holdofftime=req.getOlpHoldoffTime();
				log.trace ("OLP - value_holdofftime: {}", value_holdofftime);
			}
		}

		{
			// Values containing usenevalue are not sent.
			if(value!=null && !value.isEmpty()){
				if(!value.contains("usenevalue")){
					opsa.setOpsaRevertiveMode(value);
				}
			}
			// Wait-to-restore is passed only when the revertive mode is enable.
			if(value!=null && !value.isEmpty() && value.equalsIgnoreCase("enable")){
				if(value_wtr!=null){
					opsa.setOpsaWaitToRestoreTime(value_wtr);
				}
			}
			
			
			
			log.trace ("value_holdofftime before check: {}", value_holdofftime);
			if(value_holdofftime!=null && value_holdofftime.trim().length()!=0 && !value_holdofftime.contains("null")){
				  int int_holdofftime =-1;	 		
				  // isDigits rejects signs, decimals and empty strings, so "-2" or "2.0" throw.
				  if(!NumberUtils.isDigits(value_holdofftime)) {	 				   
					  //non-numeric or negative value entered as hold off time
					 throw new OtnConnectionRuntimeException("OTN_I18N_E_INVALID_OCHPHOLDOFFTIME",this.wdmOperation);
				  }else{
					 int_holdofftime=Integer.parseInt(value_holdofftime); 			   
				  }
				 log.trace ("int_holdofftime: {}",int_holdofftime);
		
			  if(int_holdofftime>=0&&int_holdofftime<=200){
				  log.trace ("int_holdofftime mod 2 {}",int_holdofftime%2); 
				  if(int_holdofftime%2!=0){
					  throw new OtnConnectionRuntimeException("OTN_I18N_E_INVALID_OCHPHOLDOFFTIME",this.wdmOperation);
			   }
			  }
			  else if (int_holdofftime>200&&int_holdofftime<=1000){
		      log.trace ("int_holdofftime mod 10 {}",int_holdofftime%10);
		      if(int_holdofftime%10!=0){
		    	  throw new OtnConnectionRuntimeException("OTN_I18N_E_INVALID_OCHPHOLDOFFTIME",this.wdmOperation);
			   }
			  }	  
			  else if (int_holdofftime>1000&&int_holdofftime<=10000){
				  log.trace ("int_holdofftime mod 100 {}",int_holdofftime%100);
				  if(int_holdofftime%100!=0){
				  throw new OtnConnectionRuntimeException("OTN_I18N_E_INVALID_OCHPHOLDOFFTIME",this.wdmOperation);
				  }
			  }
			  else{
				  throw new OtnConnectionRuntimeException("OTN_I18N_E_INVALID_OCHPHOLDOFFTIME",this.wdmOperation);  
			  }  
			}
			
			log.trace("pass holdoff time validation");
			
				if(value_holdofftime!=null && value_holdofftime.trim().length()!=0 && !value_holdofftime.contains("null")){
				opsa.setOpsaHoldoffTime(value_holdofftime);
			}
			
			if(value_electricalLayerContribution!=null && !value_electricalLayerContribution.isEmpty()){
				if(!value_electricalLayerContribution.contains("usenevalue")){
					opsa.setElectricalLayerContribution(value_electricalLayerContribution);
				}
			}
			
			
		}

		conn.setOpsaConstraints(opsa.getOpsaProtectionDataMap());

	}
	/**
     * Round a value to the nearest multiple of the given frequency spacing
     * 
     * @param value
     * @param frequencySpacing
     * @return
     */
    public static double mRound(double value, double frequencySpacing) {

		// For example mRound(9127.76, 0.125) = 73022 x 0.125 = 9127.75. Math.round rounds halves
		// up.
		return Math.round(value / frequencySpacing) * frequencySpacing;
    }
    
    /**
     * Round a frequency to the 0.125 grid, then to the 0.625 link grid
     * @param gridFrequency
     * @return
     */
    public static double calculateLinkFrequency(double gridFrequency){
		// For example 9127.76 goes to 9127.75, then to 9127.5.
		return mRound(mRound(gridFrequency,0.125),0.625);
    }
    /**
     * Offset, in 125 steps, of the frequency rounded to the 125 grid from its link frequency
     */
    public static double calculateFrequencyOffset(double destFrequency){
		// Works in thousandths: 9127.76 gives 9127760, rounded to 9127750; subtracting the link
		// value 9127500 leaves 250, and 250 / 125 = 2.
		double destFrequencyKHz = destFrequency*1000;
		double destFrequencyRounded = mRound(destFrequencyKHz,125);
		double linkFrequency = calculateLinkFrequency(destFrequency)*1000;
		double offset = (destFrequencyRounded-linkFrequency)/125.0;
		
		return offset;
    }
    /**
     * The remainder after rounding to the 125 grid, divided by 10: 9127760 - 9127750 = 10, giving
     * 1.
     */
    public static double calculateFrequencyFineOffset(double destFrequency){
		double destFrequencyKHz = destFrequency*1000;
		double destFrequencyRounded = mRound(destFrequencyKHz,125);
		double fineOffset = (destFrequencyKHz-destFrequencyRounded) / 10.0;

		return fineOffset;
    }
    public static boolean isEffectivelyInteger(double value)
    {
    	// A value counts as whole when it is within 0.000001 of the nearest integer, which absorbs
    	// float error from the offset arithmetic.
    	if (Math.abs(value - (double)Math.round(value)) < 0.000001)
    	{
    		return true;
    	}
    	return false;
    }
}
