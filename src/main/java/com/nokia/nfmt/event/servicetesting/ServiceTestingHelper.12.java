package com.nokia.nfmt.event.servicetesting;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.tp.TPBrowserDao;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceTesting;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.oms1350.common.OtnNcUtil;
import com.nokia.oms1350.otn.entities.OtnTp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component(value = "ServiceTestingHelper")
public class ServiceTestingHelper implements RequestCompletionCallback, ServiceTestingHelperInterface {

	@Autowired
	@Qualifier(value = "otnConnBrowser")
	private NetworkConnectionBrowser otnConnBrowser;
	private ServiceTestingRequestData commandInput;
	@Autowired
	private ConnectionBrowserDAO connBrowserDao;
	@Autowired
	private TPBrowserDao tpBrowserDao;
	@Autowired
	@Qualifier(value = "otnNcUtil")
	private OtnNcUtil otnNcUtility;
	@Autowired
	private ServiceTestingManager serviceTestingManager;
	

	private static Logger logger = LoggerFactory.getLogger(ServiceTestingHelper.class);
	/**
	 * Status values come from the enum and are compared ignoring case throughout.
	 */
	public static final String SUCCESS = Wdm_ServiceTesting.ST_SUCCESS.toString();
	public static final String INPROGRESS = Wdm_ServiceTesting.ST_INPROGRESS.toString();
	public static final String INCOMPLETE = Wdm_ServiceTesting.ST_INCOMPLETE.toString();

	public static String WORK_TEST_ID="workTestId";
	public static String PROT_TEST_ID="protTestId";
	
	/**
	 * True only when both A1 and Z1 NE models contain "BBOX". A missing end, a null model or any
	 * exception gives false.
	 */
	public boolean isConnectionEndPointENE(NetworkConnection conn) {
		boolean isENEpresent = false;
		logger.debug("Entered isConnectionEndPointENE with conn {}", conn);
		try {
			TPData a1TPData = conn.getA1TPData();
			TPData z1TPData = conn.getZ1TPData();

			String aEndModel = a1TPData != null ? a1TPData.getNeModel() : null;
			String zEndModel = z1TPData != null ? z1TPData.getNeModel() : null;

			logger.debug("aEndModel {} zEndModel {} ", aEndModel, zEndModel);
			boolean aEndENE = null != aEndModel && aEndModel.contains("BBOX");
			boolean zEndENE = null != zEndModel && zEndModel.contains("BBOX");
			if (aEndENE && zEndENE) {
				isENEpresent = true;
			}
		 } 
			catch (Exception e) {
				logger.error("Sending isENEpresent as false as exception is caught");
			}

		logger.debug("Exiting isConnectionEndPointENE with conn {}", conn);
		return isENEpresent;
	}

	/**
	 * Only an end whose model is "BBOX_NE", ignoring case, is resolved, using the next TP on route
	 * component 1. A non-positive TP id, another model or an exception returns null.
	 */
	public TPData getOTEndFromENE(TPData eneTpData, NetworkConnection conn) {
		TPData otTP = null;
		logger.debug("Entered getOTEndFromENE with eneTpData {}, conn {}", eneTpData, conn);
		
		try {
			String eneEndModel = eneTpData.getNeModel();
			logger.debug("eneEndModel:{}", eneEndModel);
			if ("BBOX_NE".equalsIgnoreCase(eneEndModel)) {
				long immediateOtTP = otnNcUtility.getNextTpBYRouteComponent(conn.getComponentId1(), eneTpData.tpId);
				if (immediateOtTP > 0) {
					otTP = tpBrowserDao.getTPDataByTpId(immediateOtTP);
				}
			}
			
		} catch (Exception e) {
			logger.error("Exception in getOTEndFromENE: ", e);
		}
		logger.debug("Exiting getOTEndFromENE with otTP {}, conn {}", otTP, conn);
		return otTP;
	}

	/**
	 * Returns true when error insertion is NOT supported. That happens only when a card name
	 * starts with a restricted prefix and testType equals "errorInsertion", ignoring case. Card
	 * names come from one source, checked in this order: ENE ends, then OPSB ports, then the given
	 * aTpData/zTpData.
	 */
	public boolean validateErrorInsertionEligibility(OtnTp aTpData, OtnTp zTpData, NetworkConnection conn,
			String testType) {
		logger.debug("Enters validateErrorInsertionEligibility with tps:{}{}", aTpData, zTpData);
		List<String> restrictedPrefixes = Arrays.asList("S6AD600", "SFM6");
		boolean isRestricted = false;
		boolean isErrorInsertionNotSupported = false;
		
		 boolean isConnectionEndPointENE = isConnectionEndPointENE(conn);
         logger.debug("isConnectionEndPointENE:{}", isConnectionEndPointENE);
         boolean isOPSB = serviceTestingManager.isOPSBService(conn);
         logger.debug("isOPSB:{}", isOPSB);
         
         if (isConnectionEndPointENE) {
                TPData aTp = getOTEndFromENE(conn.getA1TPData(), conn);
                TPData zTp = getOTEndFromENE(conn.getZ1TPData(), conn);

                logger.debug("aTp: {},zTp: {}", aTp, zTp);
                // In the ENE branch aTpData and zTpData are ignored. The OT-side card names found
                // beyond each ENE end are checked, and an unresolved end is skipped. For example,
                // card "SFM6-2" matches the prefix "SFM6".
                isRestricted = restrictedPrefixes.stream().anyMatch(prefix ->
                        (aTp != null && aTp.getCardName().startsWith(prefix)) ||
                        (zTp != null && zTp.getCardName().startsWith(prefix))
                );
         } else if (isOPSB) {
        	 ServiceTestingOPSBData serviceTestingOPSBData = serviceTestingManager.getServiceTestingOPSBData(conn);
        	 
        	 String aWorkEndPackName = serviceTestingOPSBData.getFromWorkingPortDSR() != null && serviceTestingOPSBData.getFromWorkingPortDSR().getEqpt() != null ? serviceTestingOPSBData.getFromWorkingPortDSR().getEqpt().getCardName() : null;
             String aProtEndPackName = serviceTestingOPSBData.getFromProtectionPortDSR() != null && serviceTestingOPSBData.getFromProtectionPortDSR().getEqpt() != null ? serviceTestingOPSBData.getFromProtectionPortDSR().getEqpt().getCardName() : null;
             String zWorkEndPackName = serviceTestingOPSBData.getToWorkingPortDSR() != null && serviceTestingOPSBData.getToWorkingPortDSR().getEqpt() != null ? serviceTestingOPSBData.getToWorkingPortDSR().getEqpt().getCardName() : null;
             String zProtEndPackName = serviceTestingOPSBData.getToProtectionPortDSR() != null && serviceTestingOPSBData.getToProtectionPortDSR().getEqpt() != null ? serviceTestingOPSBData.getToProtectionPortDSR().getEqpt().getCardName() : null;
             
             logger.debug("aWorkEndPackName: {}, aProtEndPackName: {}, zWorkEndPackName: {}, zProtEndPackName: {}",aWorkEndPackName,aProtEndPackName,zWorkEndPackName,zProtEndPackName);
             
             isRestricted = restrictedPrefixes.stream().anyMatch(prefix ->
                     (aWorkEndPackName !=null &&  aWorkEndPackName.startsWith(prefix)) ||
                     (aProtEndPackName !=null && aProtEndPackName.startsWith(prefix)) ||
                     (zWorkEndPackName !=null && zWorkEndPackName.startsWith(prefix)) ||
                     (zProtEndPackName !=null && zProtEndPackName.startsWith(prefix))
             );
         } else {
                String aEndPackName = (aTpData != null && aTpData.getEqpt() != null) ? aTpData.getEqpt().getCardName() : null;
                String zEndPackName = (zTpData != null && zTpData.getEqpt() != null) ? zTpData.getEqpt().getCardName() : null;
                logger.debug("aEndPackName: {}, zEndPackName: {}", aEndPackName, zEndPackName);

                isRestricted = restrictedPrefixes.stream().anyMatch(prefix ->
                        (aEndPackName !=null && aEndPackName.startsWith(prefix)) ||
                        (zEndPackName !=null && zEndPackName.startsWith(prefix))
                );
         }
         logger.debug("isRestricted: {}, testType: {}", isRestricted, testType);
         if (isRestricted && testType.equalsIgnoreCase("errorInsertion")) {
                isErrorInsertionNotSupported = true;
         }
         return isErrorInsertionNotSupported;
	}

	/**
	 * The interval is truncated to whole seconds before multiplying. For example, 2500 and count 3
	 * give 2 * 3 = "6". A zero interval returns "0" whatever the count.
	 */
	public String totalTestTimeInString(long interval, int prbsCount) {
		long totalTime=0;
		if (interval == 0) {
    		return "0";
    	}else {
    		 totalTime = interval / 1000;
    		logger.debug("totalTime is : {}",totalTime);
    	}
		long totalTestTime =  totalTime * prbsCount;
		return Long.toString(totalTestTime);
	}

	public void updateTestAndLockStatus(Long connectId, Long testId, Long connectionId,boolean isOPSB) {
		try {
			String testStatus = getConnectionParameterValue(connectId, "TESTSTATUS");
			String testIdStr = testId.toString();
			NetworkConnection netConn = otnConnBrowser.getNetworkConnectionById(connectId);

			// Work/protection handling applies only when both ids are equal, the service is OPSB
			// and the rate is 236. Otherwise a success is recorded only while TESTSTATUS is
			// INPROGRESS.
			boolean isNNIOPSB = Objects.equals(connectId, connectionId) &&
                    isOPSB && netConn.getConnRate() == 236;
	        logger.debug("ServiceTestingHelper:: Inside updateTestAndLockStatus : connectId{} connectionId {} equals {}",connectId,connectionId,Objects.equals(connectId, connectionId));
	        logger.debug("ServiceTestingHelper:: Inside updateTestAndLockStatus is isOPSB-{} netConn-{} isNNIOPSB {} ", isOPSB, netConn, isNNIOPSB);
	        
			if (isNNIOPSB) {
				handleWorkAndProtTestCases(connectId, testIdStr, testStatus,connectionId);

			} else if (INPROGRESS.equalsIgnoreCase(testStatus)) {
				updateTestStatus(connectId, connectionId, SUCCESS);
				updateLockAndSTR(connectId, connectionId, testIdStr);
			}

		} catch (Exception e) {
			// Failures are logged and not rethrown, so the caller cannot see a partial update.
			logger.error("Exception in updateTestAndLockStatus: ", e);
		}
	}
	/**
	 * If testIdStr matches both stored ids, both branches run. TESTSTATUS becomes SUCCESS only on
	 * the protection-test match; a work-test match only updates OLC state, the result and the
	 * lock.
	 */
	public void handleWorkAndProtTestCases (Long connectId, String testIdStr,String testStatus,long connectionId) {
		    String workTestId = getConnectionParameterValue(connectId, WORK_TEST_ID);
		    String protTestId = getConnectionParameterValue(connectId, PROT_TEST_ID);

		    logger.debug("ServiceTestingHelper:: Inside handleWorkAndProtTestCases OPSB workTestID -{} protTestId {}",workTestId,protTestId);	

			if (testStatus != null && INPROGRESS.equalsIgnoreCase(testStatus)) {
			    if (testIdStr.equalsIgnoreCase(workTestId)) {
			    	logger.debug("HandleWorkAndProtTestCases:: workTestID -{}",workTestId);	
			        updateLockAndSTR(connectId, connectionId, testIdStr);
			    }

			    if (testIdStr.equalsIgnoreCase(protTestId)) {
			    	logger.debug("HandleWorkAndProtTestCases:: protTestID -{}",protTestId);		
			        updateTestStatus(connectId, connectionId, SUCCESS);
			        updateLockAndSTR(connectId, connectionId, testIdStr);
			    }
			}
	}
	/**
	 * Order per success: OLC state, then this test's testStatus, then the lock. The LOCKED entry
	 * is written for the test id held in commandInput, not for testIdStr. Only the first success
	 * on a connection is locked. testIdStr must parse as a long.
	 */
	public void updateLockAndSTR(Long connectId, long connectionId, String testIdStr) {
	    updateOLCState(connectId, connectionId, SUCCESS);
	    updateServiceTestResult(Long.parseLong(testIdStr), connectId, "testStatus", SUCCESS);
	    if (!checkWhetherConnHasLockedEntry(connectId)) {
	        logger.debug("Currently there is no LOCKED success case for connection {}, proceed to lock for this first success case.", connectId);
	        updateServiceTestResult(commandInput.getTestId(), connectId, "lock_status", "LOCKED");
	    } else {
	        logger.debug("Currently there is LOCKED success case for connection {}, do not lock this case.", connectId);
	    }
	}

	/**
	 * Resets every PSS PRBS sub-status to "NA", so values left from an earlier run are not read as
	 * current.
	 */
	public void updateInitialConnectionParamsForPSSPRBS(Long connectId) {
	    updateConnectionParameterValue(connectId, "TESTSTATUSBBE", "NA");
	    updateConnectionParameterValue(connectId, "TESTSTATUSUAS", "NA");
	    updateConnectionParameterValue(connectId, "TESTSTATUSMONONEWAY", "NA");
	    updateConnectionParameterValue(connectId, "TESTSTATUSFECUCB", "NA");
	    updateConnectionParameterValue(connectId, "TESTSTATUSQMARGIN", "NA");
	    updateConnectionParameterValue(connectId, "TESTSTATUS_ABORT", "NA");
	}
	
	/**
	 * Only measurements still INPROGRESS are moved to INCOMPLETE; finished values are left as they
	 * are. Each parameter is handled on its own, so HashMap order does not matter.
	 */
	public void updateTestResult(Long connectId) {
	    Map<String, String> counterTestResult = new HashMap<>();
	    counterTestResult.put("BBE", "BBEMEASUREMENTRESULT");
	    counterTestResult.put("UAS", "UASMEASUREMENTRESULT");
	    counterTestResult.put("PSSPRBS", "BERMEASUREMENTRESULT");
	    counterTestResult.put("FECUCB", "FECUCBMEASUREMENTRESULT");
	    counterTestResult.put("QMARGIN", "QMARGINMEASUREMENTRESULT");
	    counterTestResult.put("CVPCS", "CVPCSMEASUREMENTRESULT");

	    for (Map.Entry<String, String> entry : counterTestResult.entrySet()) {
	        String alias = entry.getKey();
	        String paramName = entry.getValue();
	        String value = getConnectionParameterValue(connectId, paramName);

	        if (INPROGRESS.equalsIgnoreCase(value)) {
	            updateConnectionParameterValue(connectId, paramName, INCOMPLETE);
	        }
	    }
	}

	/**
	 * A null request counts as QMargin disabled.
	 */
	public boolean isQMarginEnabledOnTestStart(ServiceTestingRequestData stReqData) {
		logger.debug("isQMarginEnabledOnTestStart entering", stReqData);
		if (stReqData != null) {
			if (stReqData.isQMarginEnabled()) {
				logger.debug("isQMarginEnabledOnTestStart enabled block", stReqData.isQMarginEnabled());
				return true;
			}
		}
		return false;
	}
	
    /**
     * Retries = observation period / interval, truncated, so 900/60 gives 15 and 50/60 gives 0. A
     * zero interval returns 0 rather than dividing.
     */
    public int getCustomLatencyMaxRetries(long LatencyObsPeriod ,long LatencyInterval) {
    	if(LatencyInterval == 0) {
    		return 0;
    	}else {
    		int value = (int) (LatencyObsPeriod / LatencyInterval);
    		if (value != 0) {
    				return value;
    			}
    	}
    	return 0;
    }
    
    /**
     * Same rule as getCustomLatencyMaxRetries: zero interval gives 0, otherwise the truncated
     * quotient.
     */
    public int getCustomBERMaxRetries(long BERObsPeriod, long BERInterval) {
    	if(BERInterval == 0) {
    		return 0;
    	}else {
    		int value = (int) (BERObsPeriod / BERInterval);
    		if (value != 0) {
    				return value;
    			}
    	}
    	return 0;
    }
   
    /**
     * Same rule as getCustomLatencyMaxRetries.
     */
    public int getCustomBBEMaxRetries(long BBEObsPeriod, long BBEInterval) {
    	if(BBEInterval == 0) {
    		return 0;
		}else {
		int value = (int) (BBEObsPeriod / BBEInterval);
		if (value != 0) {
				return value;
			}
    	}
    	return 0;
    }
    
    /**
     * Same rule as getCustomLatencyMaxRetries.
     */
    public int getCustomErrorMaxRetries(long ErrorObsPeriod, long ErrorInterval) {
    	if(ErrorInterval == 0) {
    		return 0;
		}else {
			int value = (int) (ErrorObsPeriod / ErrorInterval);
			if (value != 0) {
				return value;
			}
    	}
		return 0;
 }
    
    /**
     * Returns an empty map when the connection has no servers or none has rate 101. Otherwise it
     * returns the trails of the first server with rate 101. LinkedHashMap keeps the order returned
     * by the DAO.
     */
    public Map<Long, List<TPData>> getAllOtsigDetailsByDsrConnId(Long connId) {
    	logger.debug("Entered in getAllOTsigDetailsByDsrConnId with connId: {}",connId);
        Long otsigId = null;
    	Map<Long, List<TPData>> otsigMap = new LinkedHashMap<>();// Create a map to store otsig details
    	//get the server connections of the connection
    	List<Long> allServers = connBrowserDao.getServerConnectionIdListUsingConnServer(connId);
    	if (allServers==null||allServers.isEmpty() ) {
    		logger.debug("No servers found for connId: {}", connId);
    		return otsigMap;
    	}else{
    		logger.debug("Server IDs for connId {}: {}", connId, allServers);
    
    		for (Long serverId : allServers) { // find connrate==otsig
    			logger.debug("Processing serverId: {}", serverId);
    			NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverId);
    			int serverConnRate = serverConn.getConnRate(); // check its conn rate using get conn rate
    			logger.debug("Connection rate for serverId {}: {}", serverId, serverConnRate);
    			// Later servers with the same rate are ignored.
    			if (serverConnRate == 101) {
    				otsigId = serverId;
    				break;
    			}
    		}
    		logger.debug("otsigId: {}", otsigId);
    		if (otsigId==null) {
    			logger.error("No tunnel found for connId: {}", connId);
    			return otsigMap;
    		}else {
    			otsigMap= getAllOtsigListByOtsigId(otsigId);// pass whatever otsig is present to get all otsigs
    			logger.debug("Exiting getAllOTsigDetailsByDsrConnId with connId: {},otsigMap: {}",connId,otsigMap);
    			return otsigMap;		
    		}
    	}
    	
    }
    
    /**
     * Each trail is keyed by its parent id and maps to [A1, Z1] TPData, re-read by TP id. If
     * either TPData is null, the logging call throws before anything is added, so that trail maps
     * to an empty list. A repeated parent id overwrites the earlier entry.
     */
    public Map<Long, List<TPData>> getAllOtsigListByOtsigId(Long otsigId){
    	logger.debug("Entering getAllOtsigListByOtsigId with otsigId: {}",otsigId);
    	Map<Long, List<TPData>> trailMap = new LinkedHashMap<>();
    	List<ParentChildTuple> trailIdList = connBrowserDao.getImmediateServerConnectionIdMap(otsigId);
    	for (ParentChildTuple trail : trailIdList) {
    		Long trailId=trail.getParent();
    		logger.debug("trailId: {}",trailId);
    		NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(trailId);
    		List<TPData> tpid = new ArrayList<>();
    		List<Long> tpids= new ArrayList<>();
    		long aTpId= conn.getA1TPData().getTpId();
    		long zTpId= conn.getZ1TPData().getTpId();
    		// A2 and Z2 are read only for this log, but all four end TPData must be non-null to
    		// get past it.
    		logger.debug("All Tpids a1Tp:{},Z1Tp:{},a2Tp:{},z2Tp:{}",aTpId,zTpId,conn.getA2TPData().getTpId(),conn.getZ2TPData().getTpId());
    		TPData atpData = tpBrowserDao.getTPDataByTpId(aTpId);
    		TPData ztpData = tpBrowserDao.getTPDataByTpId(zTpId);
   		try {
    			logger.debug("tpName: {},NeId: {}, primaryRate: {}", atpData.getTpName(),atpData.getNeId(),100);
    			logger.debug("tpName: {},NeId: {}, primaryRate: {}", ztpData.getTpName(),ztpData.getNeId(),100);
    			tpid.add(atpData);
        		tpid.add(ztpData);
    			logger.debug("size allOtsigTpids size : {} allOtsigTpids: {}", tpids.size(), tpids);
    		} catch (Exception e) {
    			logger.debug("exception: " + e.getMessage());
    			e.printStackTrace();
    		}
   		logger.debug("tpid List: {}",tpid);
    		
    		trailMap.put(trailId, tpid);
    		logger.debug("trailMap:{}",trailMap);
    	}
    	logger.debug("Exiting getAllOtsigListByOtsigId with trailMap: {}",trailMap);
		return trailMap;
    }
    
	public List<String> resolveLayerForOptOprCommand(String commandName) {
		if (commandName == null)
			return Collections.emptyList();

		// Prefix and keyword checks are case-sensitive. "Client" is tested first, so a name
		// containing both words resolves to DSR. Any other name, or null, gives an empty list.
		if (commandName.startsWith("OPR") || commandName.startsWith("OPT")) {
			if (commandName.contains("Client")) {
				logger.debug("Command {} resolved to DSR layer (Client case)", commandName);
				return Collections.singletonList("DSR");
			} else if (commandName.contains("Line")) {
				logger.debug("Command {} resolved to Tunnel layer (Line case)", commandName);
				return Collections.singletonList("Tunnel");
			}
		}
		return Collections.emptyList();
	}
	
	/**
	 * Precedence: an empty PM map returns the trail TP before any OPR/OPT resolution. Next comes
	 * OPR/OPT resolution, then the first PM entry whose group prefixes commandVerb, in map
	 * iteration order. If nothing decides, the trail TP is returned.
	 */
	public TPData findApplicableTpDataBasedonLayer(ServiceTestingRequestData req, String commandVerb) {
	    TPData tpdata = req.getActualTrailTPData(); // default to Tunnel if nothing else matches
	    Map<String, OtnPmCountersData> pmCountersDataMap = req.getPmDataMap();

	    if (pmCountersDataMap == null || pmCountersDataMap.isEmpty()) {
	        logger.debug("PM data map is null or empty for request");
	        return tpdata;
	    }
	    
	    List<String> resolvedLayers = resolveLayerForOptOprCommand(commandVerb);
	    if (!resolvedLayers.isEmpty()) {
	        if (resolvedLayers.contains("Tunnel")) {
	            return req.getActualTrailTPData();
	        }
	        if (resolvedLayers.contains("DSR")) { 
	            // Here any verb not ending in "ACmd" gets the sink PTP. The PM-group branches
	            // below keep the trail TP when the verb ends in neither "ACmd" nor "ZCmd".
	            return commandVerb.endsWith("ACmd") ? req.getSourcePTPData() : req.getSinkPTPData();
	        }
	    }

	    // Loop through all PM counters to find a match
	    for (OtnPmCountersData data : pmCountersDataMap.values()) {
	        // Entries without a PM group cannot be matched against the verb.
	        if (data == null || data.getPmGroup() == null) {
	            continue;
	        }

	        if (commandVerb.startsWith(data.getPmGroup())) {
	            // Found a match
	            List<String> layers = data.getLayer();
	            if (layers == null || layers.isEmpty()) {
	                continue;
	            }

	            if (layers.contains("Tunnel")) {
	                tpdata = req.getActualTrailTPData();
	                logger.debug("Tunnel layer found for command: {}", commandVerb);
	                return tpdata;
	            } else if (layers.size() == 1 && "DSR".equalsIgnoreCase(layers.get(0))) {
	                if (commandVerb.endsWith("ACmd")) {
	                    tpdata = req.getSourcePTPData();
	                    logger.debug("DSR layer found — using SourcePTPData for command: {}", commandVerb);
	                } else if (commandVerb.endsWith("ZCmd")) {
	                    tpdata = req.getSinkPTPData();
	                    logger.debug("DSR layer found — using SinkPTPData for command: {}", commandVerb);
	                }
	                return tpdata;
	            } else if (layers.size() == 1 && "ODUj".equalsIgnoreCase(layers.get(0))) {
	                if (commandVerb.endsWith("ACmd")) {
	                    tpdata = req.getSourceTPData();
	                    logger.debug("Oduj layer found — using SourceTPData for command: {}", commandVerb);
	                } else if (commandVerb.endsWith("ZCmd")) {
	                    tpdata = req.getSinkTPData();
	                    logger.debug("Oduj layer found — using SinkTPData for command: {}", commandVerb);
	                }
	                return tpdata;
	            }
	        }
	    }

	    // If no matches found, return default (Tunnel)
	    return tpdata;
	}
	
	
}
