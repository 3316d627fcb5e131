package com.nokia.nfmt.event.servicetesting;

import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceTestingType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.nokia.oms.cmd.RequestCompletionCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("ServiceTestingHelper")
public class ServiceTestingHelper implements RequestCompletionCallback , ServiceTestingHelperInterface {
	
	@Autowired
	NCBrowserJdbcDao connBrowser;

	@Autowired 
	@Qualifier("connectionEventPublisher") 
	ConnEventSubscriberPublisher subscriber;
	
	private static Logger logger = LoggerFactory.getLogger(ServiceTestingHelper.class);

	/**
	 * The constants come from the enum's toString, and test types are compared against them
	 * case-insensitively.
	 */
	public static final String ETHERNETIDLE = Wdm_ServiceTestingType.Wdm_ServiceTestingType_EthernetIdle.toString();
	public static final String PSSPRBS = Wdm_ServiceTestingType.Wdm_ServiceTestingType_PSSPRBS.toString();
	public static final String TESTSIGNAL = Wdm_ServiceTestingType.Wdm_ServiceTestingType_TestSignal.toString();
	public static final String TESTSIGNALANDLATENCY = Wdm_ServiceTestingType.Wdm_ServiceTestingType_TestSignalAndlatency.toString();

	/**
	 * These are the testKey names the stored rows are written under.
	 */
	public static String OPTIONAL_PM_DATA  = "pmData";
	public static String AENDTPIDLIST = "aEndTpIdList";
	public static String ZENDTPIDLIST = "zEndTpIdList";
	public static String OPTIONAL_PM_DATA_PROT  = "pmDataProtected";
	private  List<Map<String, String>> pmCounters = new ArrayList<>();
	
	/**
	 * This is mutable and shared by all instances; both buildRetrieveParams and
	 * getDirectionBasedOnTestType read it.
	 */
	public static String bbeDirection ="Rx";


	//this is used for PM layer fetch at command level, where commandName given which monitors the PM , of which layer
	public Long findApplicableConnIdBasedonLayer(ServiceTestingRequestData req, String commandVerb) {
	    Map<String,OtnPmCountersData> pmCountersDataMap =req.getPmDataMap();
	    
	    logger.debug("findApplicableConnIdBasedonLayer start");

	    // A non-empty OPR/OPT resolution settles Tunnel before DSR. Any other resolved layer falls
	    // through to the PM map scan, which needs a non-null map.
	    List<String> resolvedLayers = resolveLayerForOptOprCommand(commandVerb);
	    if(!resolvedLayers.isEmpty()) {

	    	if (resolvedLayers.contains("Tunnel")) {
	    		return req.getActualTrailId();
	    	}else if (resolvedLayers.contains("DSR")) {
    	        return req.getConnectId();
    	    }
	    }

	    // The first group whose name prefixes the verb and has a decisive layer wins, so when
	    // several groups match, the map's iteration order decides.
	    for (OtnPmCountersData data : pmCountersDataMap.values()) {

	        if (data == null || data.getPmGroup() == null) {
	            continue;
	        }

	        if (commandVerb.startsWith(data.getPmGroup())) {

	            List<String> layers = data.getLayer();
	            if (layers == null || layers.isEmpty()) {
	                continue;
	            }

	           
	            // Tunnel wins if it appears anywhere in the list (case-sensitive). DSR and ODUj
	            // win only as the sole layer (case-insensitive), so [DSR, ODUj] matches neither
	            // and the scan moves to the next group.
	            if (layers.contains("Tunnel")) {
	                logger.debug("Tunnel layer found for command: {}", commandVerb);
	                return req.getActualTrailId();
	            }

	            if (layers.size() == 1 && "DSR".equalsIgnoreCase(layers.get(0))) {
	                logger.debug("DSR layer found \u2014 for command: {}", commandVerb);
	                return req.getConnectId();
	            }
	            
	            // Return connection Id for ODUj layer
	            if (layers.size() == 1 && "ODUj".equalsIgnoreCase(layers.get(0))) {
	                logger.debug("ODUj layer found \u2014 for command: {}", commandVerb);
	                return req.getConnectionId();
	            }
	        }
	    }
	    // This is the fallback when no group gives a decision.
	    return req.getConnectionId();
	}

	/**
	 * Unlike the single-layer lookups, this collects the layers of every group whose name prefixes
	 * the verb, with duplicates kept. The result is never null.
	 */
	public List<String> getPmSupportedLayerBasedOnPmGroup(ServiceTestingRequestData req, String commandVerb) {
	    List<String> resolvedLayers = resolveLayerForOptOprCommand(commandVerb);
	    if (!resolvedLayers.isEmpty()) {
	        logger.debug("Resolved layers {} for commandVerb={} via OPR/OPT mapping", resolvedLayers, commandVerb);
	        return resolvedLayers;
	    }

	    Map<String, OtnPmCountersData> pmCountersDataMap = req.getPmDataMap();
	    logger.debug("getPmSupportedLayerBasedOnPmGroup start for commandVerb={}", commandVerb);

	    List<String> supportedLayers = new ArrayList<>();
	    if (pmCountersDataMap == null || pmCountersDataMap.isEmpty()) {
	        logger.debug("PM Counters Data Map is null or empty for request");
	        return supportedLayers;
	    }

	    for (OtnPmCountersData data : pmCountersDataMap.values()) {

	        if (data == null || data.getPmGroup() == null) {
	            continue;
	        }

	        // MATCH BASED ON VERB PREFIX
	        if (commandVerb.startsWith(data.getPmGroup())) {

	            List<String> layers = data.getLayer();
	            if (layers != null && !layers.isEmpty()) {

	               
	                supportedLayers.addAll(layers);

	                logger.debug("Matched PM group={} with layers={} for commandVerb={}",
	                        data.getPmGroup(), layers, commandVerb);
	            }
	        }
	    }

	    if (supportedLayers.isEmpty()) {
	        logger.debug("No matching layers found for commandVerb={}", commandVerb);
	    } else {
	        logger.debug("Supported layers for commandVerb={} are {}", commandVerb, supportedLayers);
	    }
	    return supportedLayers;
	}



	//this is used to find applicable layer  to invoke retrieve from
	public String findApplicableLayerBasedOnCommand(ServiceTestingRequestData req,  String commandVerb) {

	    Map<String, OtnPmCountersData> pmCountersDataMap = req.getPmDataMap();
	    logger.debug("findApplicableLayerBasedOnCommand start for {}", commandVerb);

	    List<String> resolvedLayers = resolveLayerForOptOprCommand(commandVerb);
	    if (!resolvedLayers.isEmpty()) {
	        String layer = resolvedLayers.get(0);
	        logger.debug("Resolved layer '{}' for commandVerb={} via OPR/OPT mapping", layer, commandVerb);
	        return layer;
	    }

	    // Returns null, not an empty string, when nothing can match.
	    if (pmCountersDataMap == null || pmCountersDataMap.isEmpty()) {
	        logger.debug("PM Counters Data Map is null or empty for request");
	        return null;
	    }

	    for (OtnPmCountersData data : pmCountersDataMap.values()) {

	        if (data == null || data.getPmGroup() == null) {
	            continue;
	        }

	        // MATCH BASED ON VERB PREFIX
	        if (commandVerb.startsWith(data.getPmGroup())) {

	            List<String> layers = data.getLayer();
	            if (layers == null || layers.isEmpty()) {
	                continue;
	            }

	            if (layers.contains("Tunnel")) {
	                logger.debug("Tunnel layer found for command: {}", commandVerb);
	                return "Tunnel";
	            }

	            if (layers.size() == 1 && "DSR".equalsIgnoreCase(layers.get(0))) {
	                logger.debug("DSR layer found for command: {}", commandVerb);
	                return "DSR";
	            }

	            if (layers.size() == 1 && "ODUj".equalsIgnoreCase(layers.get(0))) {
	                logger.debug("ODUj layer found for command: {}", commandVerb);
	                return "ODUj";
	            }
	        }
	    }

	    logger.debug("No matching layers found for commandVerb={}", commandVerb);
	    return null;
	}


	public String buildRetrieveParams(Map<String, OtnPmCountersData> pmCountersDataMap, String commandVerb, String testDirection ,String layer,List<Map<String, String>> pmCounters) {
	    if (pmCountersDataMap == null || pmCountersDataMap.isEmpty()) {
	        logger.debug("PM data map is null or empty for request {}");
	        return "";
	    }

	    List<String> matchingKeys = new ArrayList<>();
	    // Local copy of the static monitoring direction
	    String direction =bbeDirection;

	    for (Map.Entry<String, OtnPmCountersData> entry : pmCountersDataMap.entrySet()) {
	        OtnPmCountersData data = entry.getValue();

	        if (data == null || data.getPmGroup() == null) {
	            continue;
	        }

	        // ------------------- OPR/OPT-specific filtering -------------------
	        if ((commandVerb.startsWith("OPR-") && "OPR".equals(data.getPmGroup()))
	                || (commandVerb.startsWith("OPT-") && "OPT".equals(data.getPmGroup()))) {

	            // Get expected montypes from PM counters
	            List<String> expectedMontypes = getExpectedMontypesFromPmCounters(commandVerb, pmCounters);
	            String pmMontype = data.getPmMontype(); 

	            // Include only if pmMontype exists in expectedMontypes
	            if (expectedMontypes.contains(pmMontype)) {
	                matchingKeys.add(entry.getKey());
	            }
	            continue; // skip generic matching below
	        }

	        // ------------------- Generic matching for other commands -------------------
	        if (commandVerb.startsWith(data.getPmGroup())) {

	            // Direction filtering applies only to the PCS group on the DSR layer; every other
	            // group whose name prefixes the verb is added unconditionally. testDirection must
	            // be non-null once this branch is reached.
	            if (layer !=null && !layer.isEmpty() && "DSR".equals(layer) && "PCS".equals(data.getPmGroup())) {

	                // Bidirectional and UniDirectional compare case-insensitively. "Both" takes
	                // every PCS key, while Rx or Tx keeps only keys with the matching raw-count
	                // prefix.
	                if (testDirection.equalsIgnoreCase("Bidirectional") || testDirection.equalsIgnoreCase("UniDirectional") ) {
	                    if ("Both".equalsIgnoreCase(direction)) {
	                        matchingKeys.add(entry.getKey());
	                    } else if ("Rx".equalsIgnoreCase(direction)) {
	                        if (entry.getKey().startsWith("tnPhyCodeSublayerRawCountStatRx")) {
	                            matchingKeys.add(entry.getKey());
	                        }
	                    } else if ("Tx".equalsIgnoreCase(direction)) {
	                        if (entry.getKey().startsWith("tnPhyCodeSublayerRawCountStatTx")) {
	                            matchingKeys.add(entry.getKey());
	                        }
	                    }

	                } else if (testDirection.equalsIgnoreCase("UnidirectionalAZ")) {

	                    // For UnidirectionalAZ with "Both", the A-end command (verb ending "ACmd")
	                    // takes only Tx counters and the Z-end command ("ZCmd") only Rx counters.
	                    // A verb with neither suffix adds nothing, and a "Tx" direction adds
	                    // nothing in this branch.
	                    if ("Both".equalsIgnoreCase(direction)  ) {
	                        if (commandVerb.endsWith("ACmd")) {
	                            if (entry.getKey().startsWith("tnPhyCodeSublayerRawCountStatTx")) {
	                                matchingKeys.add(entry.getKey());
	                            }
	                        } else if (commandVerb.endsWith("ZCmd")) {
	                            if (entry.getKey().startsWith("tnPhyCodeSublayerRawCountStatRx")) {
	                                matchingKeys.add(entry.getKey());
	                            }
	                        }

	                    } else if ("Rx".equalsIgnoreCase(direction)) {
	                        if (entry.getKey().startsWith("tnPhyCodeSublayerRawCountStatRx")) {
	                            matchingKeys.add(entry.getKey());
	                        }
	                    } 

	                } else if (testDirection.equalsIgnoreCase("UnidirectionalZA")) {

	                    // UnidirectionalZA mirrors the AZ case: A-end takes Rx counters and Z-end
	                    // takes Tx counters, and a "Tx" direction again adds nothing.
	                    if ("Both".equalsIgnoreCase(direction)) {
	                        if (commandVerb.endsWith("ACmd")) {
	                            if (entry.getKey().startsWith("tnPhyCodeSublayerRawCountStatRx")) {
	                                matchingKeys.add(entry.getKey());
	                            }
	                        } else if (commandVerb.endsWith("ZCmd")) {
	                            if (entry.getKey().startsWith("tnPhyCodeSublayerRawCountStatTx")) {
	                                matchingKeys.add(entry.getKey());
	                            }
	                        }

	                    } else if ("Rx".equalsIgnoreCase(direction)) {
	                        if (entry.getKey().startsWith("tnPhyCodeSublayerRawCountStatRx")) {
	                            matchingKeys.add(entry.getKey());
	                        }
	                    } 
	                }

	            } else {
	                matchingKeys.add(entry.getKey());
	            }
	        }
	    }

	    // Matching keys are joined with '&' in map iteration order, so keys k1 and k2 give
	    // "k1&k2". No match gives "".
	    String retrieveParams = String.join("&", matchingKeys);
	    logger.debug("Retrieve Params for {} -> {}", commandVerb, retrieveParams);
	    return retrieveParams;
	}

	/**
	 * Every counter entry whose key prefixes the verb adds its value, with duplicates kept. For
	 * example, [{OPR-Line=m1}] and the verb "OPR-LineRetrieve" give [m1]. A null or empty list
	 * gives an empty list, never null.
	 */
	private List<String> getExpectedMontypesFromPmCounters(String commandVerb, List<Map<String, String>> pmCounters) {
	    List<String> expectedMontypes = new ArrayList<>();

	    if (pmCounters == null || pmCounters.isEmpty()) {
	        return expectedMontypes;
	    }

	    for (Map<String, String> counterMap : pmCounters) {
	        for (Map.Entry<String, String> entry : counterMap.entrySet()) {
	            String key = entry.getKey();
	            // match if commandVerb starts with the key
	            if (commandVerb.startsWith(key)) {
	                expectedMontypes.add(entry.getValue());
	            }
	        }
	    }
	    return expectedMontypes;
	}

	public void updateServiceTestResultOptional( Long testId, Long connectionId, String paramName, String paramValue) {

		// Both ids are unboxed, so null throws. The row is written only when both are non-zero,
		// but the event is published either way.
		if (testId != 0 && connectionId != 0) {

			logger.debug("updateServiceTestResultOptioinal :: paramName = {} paramValue = {}", paramName, paramValue);

			Map<String, Object> input = new HashMap<>();
			input.put("testId", testId);
			input.put("connectionId", connectionId);
			input.put("paramValue", paramValue);
			input.put("testKey", paramName);

			connBrowser.updateServiceTestGenericParam(input);
		}
		subscriber.handleEvent(connectionId);
	}

	public String getPmGroupByCommandVerb(String commandVerb) {
		// "OPRRetrieveX" gives "OPR". If "Retrieve" is absent or at index 0, the whole verb is
		// returned.
		int index = commandVerb.indexOf("Retrieve");
		if (index > 0) {
			return commandVerb.substring(0, index);
		}
		return commandVerb;
	}
	
	
	/**
	 * Parses text like "[{a=1}, {b=2}]" into [{a=1}, {b=2}], one single-entry map per element. An
	 * element without exactly one '=' is dropped: "{a=1, b=2}" splits into three parts. Errors are
	 * logged, and whatever was parsed so far is returned.
	 */
	public static List<Map<String, String>> parsePmCounters(String pmCountersStr) {
	    List<Map<String, String>> pmCounterList = new ArrayList<>();
	    if (pmCountersStr == null || pmCountersStr.trim().isEmpty()) {
	        return pmCounterList;
	    }

	    try {
	        pmCountersStr = pmCountersStr.trim();

	        // remove outer brackets if present
	        pmCountersStr = pmCountersStr.replaceAll("^\\[+|\\]+$", "");
	        // After the outer brackets are stripped, inner "[{" and "}]" are reduced to braces so
	        // the split below sees only "},{" separators.
	        pmCountersStr = pmCountersStr.replaceAll("\\[\\{", "\\{").replaceAll("}\\]", "}");

	        // split by "},{"
	        String[] entries = pmCountersStr.split("\\},\\s*\\{");

	        for (String entry : entries) {
	            entry = entry.replace("{", "").replace("}", "").trim();
	            if (entry.isEmpty()) continue;

	            String[] kv = entry.split("=");
	            if (kv.length == 2) {
	                Map<String, String> map = new HashMap<>();
	                map.put(kv[0].trim(), kv[1].trim());
	                pmCounterList.add(map);
	            }
	        }
	    } catch (Exception e) {
	        LoggerFactory.getLogger(ServiceTestingHelper.class)
	                     .error("Error parsing pmCounters string: {}", pmCountersStr, e);
	    }

	    return pmCounterList;
	}

	
	
	
	public void setPmDataForGui(ServiceTestingRequestData commandInput) {
	    Map<String, OtnPmCountersData> pmDataMap = commandInput.getPmDataMap();
	    Map<Long, List<TPData>> trailConnIdMap = commandInput.getTrailConnIdMap();

	    logger.debug("Gui data formation {} ->", commandInput.getConnectId());

	    // Map of pmGroup -> list of connectionIds or trails
	    Map<String, List<Long>> pmGroupToConnectionIds = new LinkedHashMap<>();

	    // Iterate through PM map
	    for (Map.Entry<String, OtnPmCountersData> entry : pmDataMap.entrySet()) {
	        OtnPmCountersData data = entry.getValue();
	        List<String> layers = data.getLayer();
	        String pmGroup = data.getPmGroup();

	        // Exclude OPR and OPT related entries
	        if ("OPR".equalsIgnoreCase(pmGroup) || "OPT".equalsIgnoreCase(pmGroup)) {
	            continue;
	        }

	        // Each entry starts a fresh set. If two entries share a pmGroup, the later put
	        // replaces the earlier list. Entries and their layer lists must be non-null.
	        Set<Long> connectionIds = new LinkedHashSet<>();

	        // ---- Layer: Tunnel -> include all trail connection IDs
	        if (layers.contains("Tunnel") && trailConnIdMap != null) {
	            connectionIds.addAll(trailConnIdMap.keySet());
	        }

	        // ---- Layer: DSR -> use connection ID
	        if (layers.contains("DSR") && commandInput.getConnectId() != null) {
	            connectionIds.add(commandInput.getConnectId());
	        }

	        // ---- Layer: ODUj -> use main connectionId
	        if (layers.contains("ODUj") && commandInput.getConnectionId() != null) {
	            connectionIds.add(commandInput.getConnectionId());
	        }

	        // ---- Save mapping for this PM group, even when no connectionIds were found
	        pmGroupToConnectionIds.put(pmGroup, new ArrayList<>(connectionIds));
	    }

	    List<Map<String, String>> pmCounters = commandInput.getPmCounters();
	    if (pmCounters != null) {
	        for (Map<String, String> counter : pmCounters) {
	            for (String key : counter.keySet()) {
	                Set<Long> connectionIds = new LinkedHashSet<>();

	                // ---- Line-level OPR/OPT
	               

	                if (key.startsWith("OPR-Line") || key.startsWith("OPT-Line")) {
	                    if (trailConnIdMap != null && !trailConnIdMap.isEmpty()) {
	                        connectionIds.addAll(trailConnIdMap.keySet());
	                    }
	                }

	                // ---- Client-level OPR/OPT
	                else if ((key.startsWith("OPR-Client") || key.startsWith("OPT-Client"))
	                        && commandInput.getConnectId() != null) {
	                    connectionIds.add(commandInput.getConnectId());
	                }

	                // Insert only if valid IDs exist
	                if (!connectionIds.isEmpty()) {
	                    // Keys are appended, so the same key seen in several counters collects
	                    // duplicate ids.
	                    pmGroupToConnectionIds
	                        .computeIfAbsent(key, k -> new ArrayList<>())
	                        .addAll(connectionIds);
	                }
	            }
	        }
	    }

	    // ---- Log all final mappings before insertion ----
	    pmGroupToConnectionIds.forEach((pm, ids) ->
	        logger.debug("PM Group [{}] \u2192 ConnectionIds {}", pm, ids)
	    );

	    // ---- Serialize for DB Storage ----
	    try {
	        ObjectMapper mapper = new ObjectMapper();
	        mapper.enable(SerializationFeature.INDENT_OUTPUT);
	        String pmCounterJson = mapper.writeValueAsString(pmGroupToConnectionIds);

	        // A "working" role stores pmData and a "protection" role stores pmDataProtected, both
	        // under connectId. Any other role, null included, stores pmData under connectionId.
	        if (commandInput.getProtectionRole() != null && commandInput.getProtectionRole().equalsIgnoreCase("working")) {
	            insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
	                    commandInput.getSourceTPData().getTpId(), OPTIONAL_PM_DATA,
	                    pmCounterJson, "NA", getCurrentTime(), "NA");
	        } else if (commandInput.getProtectionRole() != null && commandInput.getProtectionRole().equalsIgnoreCase("protection")) {
	            insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
	                    commandInput.getSourceTPData().getTpId(), OPTIONAL_PM_DATA_PROT,
	                    pmCounterJson, "NA", getCurrentTime(), "NA");
	        } else {
	            insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
	                    commandInput.getSourceTPData().getTpId(), OPTIONAL_PM_DATA,
	                    pmCounterJson, "NA", getCurrentTime(), "NA");
	        }

	        logger.info("Inserted PM Counter data for testId {}: {}", commandInput.getTestId(), pmCounterJson);

	    } catch (Exception e) {
	        // This also catches insert failures, so nothing propagates to the caller.
	        logger.error("Failed to serialize PM counter data for testId {}", commandInput.getTestId(), e);
	    }
	}

	
	
	public String getDirectionBasedOnTestType(ServiceTestingRequestData req,
            String commandVerb) {

	// Null types become "", which falls through to "Rx".
	String testType = req.getTestType() != null ? req.getTestType().trim() : "";
	String testSignalType = req.getSupportedTestSignal() != null ? req.getSupportedTestSignal().trim() : "";

	logger.debug("testType and testSignalType [{}] [{}]", testType, testSignalType);

	String direction = null;

	// -------------------- TestSignal / TestSignalAndlatency + EthernetIdle --------------------
	if ((testType.equalsIgnoreCase(TESTSIGNAL) || testType.equalsIgnoreCase(TESTSIGNALANDLATENCY))
	        && testSignalType.equalsIgnoreCase(ETHERNETIDLE)) {
	    direction = bbeDirection; // static default
	}
	// -------------------- TestSignal / TestSignalAndlatency + PRBS --------------------
	else if ((testType.equalsIgnoreCase(TESTSIGNAL) || testType.equalsIgnoreCase(TESTSIGNALANDLATENCY))
	        && testSignalType.equalsIgnoreCase(PSSPRBS)) {
	    // The request's direction is returned as-is, null included.
	    direction = req.getPrbsMonitoringDirection();
	}
	// -------------------- ErrorInsertion --------------------
	else if (testType.equalsIgnoreCase("errorInsertion")) {
	    direction = req.getErrorInsertionMonitoringDirection();
	}
	// -------------------- Fallback --------------------
	else {
	    direction = "Rx";
	}

	logger.debug("Selected monitoring direction: [{}]", direction);
	return direction;
	}

	public void insertTpIdList(ServiceTestingRequestData req) {
		try {
			ObjectMapper mapper = new ObjectMapper();

			logger.debug("ServiceTestingHelper set tp List");

			List<Long> aEndTpIdList = new ArrayList<>();
			List<Long> zEndTpIdList = new ArrayList<>();

			aEndTpIdList.add(Long.valueOf(req.getSourceTPData().getTpId()));
			aEndTpIdList.add(Long.valueOf(req.getSourcePTPData().getTpId()));

			zEndTpIdList.add(Long.valueOf(req.getSinkTPData().getTpId()));
			zEndTpIdList.add(Long.valueOf(req.getSinkPTPData().getTpId()));

			// The A list is source TP, source PTP, then the first TP of each trail; the Z list is
			// sink TP, sink PTP, then each trail's second TP. Every trail list needs at least two
			// entries.
			for (Map.Entry<Long, List<TPData>> entry : req.getTrailConnIdMap().entrySet()) {
				aEndTpIdList.add(Long.valueOf(entry.getValue().get(0).getTpId()));
				zEndTpIdList.add(Long.valueOf(entry.getValue().get(1).getTpId()));
			}

			String aEndTpJson = mapper.writeValueAsString(aEndTpIdList);
			String zEndTpJson = mapper.writeValueAsString(zEndTpIdList);

			insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), AENDTPIDLIST,
					aEndTpJson, "NA", getCurrentTime(), "NA");
			insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), ZENDTPIDLIST,
					zEndTpJson, "NA", getCurrentTime(), "NA");

			logger.debug("ServiceTestingHelper aEndTpIdList :: {}", aEndTpIdList);
			logger.debug("ServiceTestingHelper zEndTpIdList :: {}", zEndTpIdList);
		} catch (Exception e) {
			// Any failure is logged only at debug. If the second insert fails, the A-end list
			// stays stored without the Z-end list.
			logger.debug("ServiceTestingHelper exception :: ", e);
		}
	}

}
