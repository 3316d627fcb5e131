package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanRequest;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanUtil;
import com.nokia.eqm.eqmws.otdr.OtdrParameter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiPredicate;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class OtdrScanJob extends AbstractOMSJob {

	@Autowired
	@Qualifier("otdrScanConfigLoader")
	OtdrScanConfig otdrScanConfigUtil;
	
	public static ConcurrentHashMap<Long, List<OtdrScanRequest>> otdrInProgressMapData = new ConcurrentHashMap<Long, List<OtdrScanRequest>>();

	public static LinkedList<Map<Long,OMSJobExecutionContext>> otdrWaitingData = new LinkedList<Map<Long,OMSJobExecutionContext>>();

	private static final Logger LOG = LoggerFactory.getLogger(OtdrScanJob.class);

	/**
	 * Synchronized on this instance only. The maps it reads and the waiting list are static, so
	 * two job instances can still run this check at the same time.
	 */
	private synchronized boolean checkRequestScanTriggered(long connectionId, OMSJobExecutionContext omsJobExecutionContextMap, boolean request){
		LOG.info("-----------------------checkRequestScanTriggered Start---------------------");
		boolean scanDataInProgress = false;
		LOG.debug("otdrInProgressMapData size = {} and data = {}",otdrInProgressMapData.size(),otdrInProgressMapData);
		LOG.debug("otdrWaitingData size = {} and data = {}",otdrWaitingData.size(),otdrWaitingData);
		BiPredicate<Long, OMSJobExecutionContext> checkRquestStatus = 
				(id, omsJobExecutionContext) -> {
					// Any waiting entry for the same connection counts as a conflict without
					// comparing slots. The slot comparison runs only when this connection has
					// nothing waiting.
					boolean value = otdrWaitingData.stream()
							.flatMap(fm->fm.entrySet().stream())
							.filter(f->((Long)f.getKey()).equals(id)).findAny().isPresent();
							return value?true:checkRequestDataStatus(id, omsJobExecutionContext);
						};
						// A conflict is checked one of two ways: if this connection already has a
						// scan in progress and something is waiting, check the waiting queue;
						// otherwise check whether another connection's in-progress scan uses one
						// of the same OTDR slots.
						scanDataInProgress = ((otdrInProgressMapData.size() > 0 
								&& otdrInProgressMapData.containsKey(connectionId))
								&&otdrWaitingData.size() > 0
								)?
										checkRquestStatus.test(connectionId, omsJobExecutionContextMap):
											checkSameShelfAndSlotOtdr(connectionId, omsJobExecutionContextMap);
										LOG.debug("scanDataInProgress = {} request = {}",scanDataInProgress,request);
										// A request is queued only when a conflict was found and
										// the caller asked to queue it, so a plain status check
										// leaves the waiting list unchanged.
										if(scanDataInProgress && request){
											Map<Long,OMSJobExecutionContext> executionContextMap = new HashMap<Long,OMSJobExecutionContext>();
											executionContextMap.put(connectionId, omsJobExecutionContextMap);
											otdrWaitingData.add(executionContextMap);
										}
										LOG.debug("otdrWaitingData size = {} and data = {}",otdrWaitingData.size(),otdrWaitingData);
										LOG.info("-----------------------checkRequestScanTriggered End---------------------");
										return scanDataInProgress;
	}

	/**
	 * Returns true when any waiting request uses one of the same "neId-groupName-port" slot
	 * strings as this request. Any exception is logged and the method returns false.
	 */
	private boolean checkRequestDataStatus(long connectionId, OMSJobExecutionContext omsJobExecutionContextMap) {
		LOG.info("-----------------------checkRequestDataStatus Start---------------------");
		boolean requestStatus = false;
		ConcurrentHashMap<Long, List<OtdrScanRequest>> requestDataMap = new ConcurrentHashMap<Long, List<OtdrScanRequest>>();
		requestDataMap.put(connectionId, getOtdrScanRequest(omsJobExecutionContextMap, connectionId));
		List<OtdrScanRequest> scanRequests = requestDataMap.get(connectionId);
		LOG.debug("scanRequests = {}",scanRequests);
		// getOtdrScanRequest always returns exactly one request, so index 0 is always present. The
		// slot list may still be empty, and then nothing can match.
		ArrayList<String> otdrSlot = scanRequests.get(0).getOtdrSlot();
		LOG.debug("otdrSlot = {}",otdrSlot);
		LOG.debug("otdrWaitingData size = {} data = {}",otdrWaitingData.size(),otdrWaitingData);
		try {
			// Several waiting entries can share a connection id. The merge keeps the first one, so
			// later contexts for that id are never compared.
			Map<Long, OMSJobExecutionContext> waitingDataMap = 
					otdrWaitingData.stream().flatMap(m->m.entrySet().stream()).collect(Collectors.toMap(Map.Entry::getKey , Map.Entry::getValue, 
							(Vr1,Vr2)->Vr1));
			LOG.debug("waitingDataMap = {}", waitingDataMap);
			for (Map.Entry<Long, OMSJobExecutionContext> element : waitingDataMap.entrySet()) {
				Long waitingDataMapKey = element.getKey();
				LOG.debug("waitingDataMapKey = {}", waitingDataMapKey);
				OMSJobExecutionContext  waitingDataMapValue  =  element.getValue();
				LOG.debug("waitingDataMapValue = {}", waitingDataMapValue);
				ConcurrentHashMap<Long, List<OtdrScanRequest>> waitingRequestData = new ConcurrentHashMap<Long, List<OtdrScanRequest>>();
				waitingRequestData.put(waitingDataMapKey, getOtdrScanRequest(waitingDataMapValue, waitingDataMapKey));
				LOG.debug("waitingRequestData = {}", waitingRequestData);
				List<OtdrScanRequest> waitingRequestList = waitingRequestData.entrySet()
						.stream()
						.flatMap(f->f.getValue().stream())
						.collect(Collectors.toList());
				LOG.debug("waitingRequestList = {}",waitingRequestList);
				// The break leaves only the inner loop. Scanning continues after a match, but the
				// result stays true once set.
				for (int i = 0; i < waitingRequestList.size(); i++) {
					for (int j = 0; j < otdrSlot.size(); j++) {
						if(waitingRequestList.get(i).getOtdrSlot().contains(otdrSlot.get(j))) {
							requestStatus = true;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			LOG.error("Error = {}",e.getMessage(),e);
		}
		LOG.info("-----------------------checkRequestDataStatus End---------------------");
		return requestStatus;
	}

	/**
	 * Returns true when a different connection's in-progress request shares at least one slot
	 * string with this request.
	 */
	private boolean checkSameShelfAndSlotOtdr(long connectionId, OMSJobExecutionContext omsJobExecutionContextMap) {
		LOG.info("-----------------------checkSameShelfAndSlotOtdr Start---------------------");
		boolean shelfAndSlotExits = false;
		ConcurrentHashMap<Long, List<OtdrScanRequest>> otdrRequestMapData = new ConcurrentHashMap<Long, List<OtdrScanRequest>>();
		otdrRequestMapData.put(connectionId, getOtdrScanRequest(omsJobExecutionContextMap, connectionId));
		LOG.debug("otdrRequestMapData size  = {} data = {}",otdrRequestMapData.size(),otdrRequestMapData);
		List<OtdrScanRequest> otdrScanRequest = otdrRequestMapData.get(connectionId);
		LOG.debug("otdrScanRequest = {}",otdrScanRequest);
		ArrayList<String> otdrShelfAndSlots = otdrScanRequest.get(0).getOtdrSlot();
		LOG.debug("otdrShelfAndSlots = {}",otdrShelfAndSlots);
		Long connId = otdrScanRequest.get(0).getConnectionId();
		LOG.debug("connId = {}",connId);
		for (Map.Entry<Long, List<OtdrScanRequest>> entry : otdrInProgressMapData.entrySet()) {
			List<OtdrScanRequest> otdrScanRequestList = entry.getValue();

			for (int i = 0; i < otdrScanRequestList.size(); i++) {
				for (String otdrSlot : otdrShelfAndSlots) {
					LOG.debug("connId = {} otdrSlot  {}",connId,otdrSlot);
					// A slot held by the same connection is not a conflict, so a connection never
					// blocks on its own in-progress scan.
					if(otdrScanRequestList.get(i).getOtdrSlot().contains(otdrSlot) &&
							!otdrScanRequestList.get(i).getConnectionId().equals(connId)) {
						shelfAndSlotExits = true;
						break;
					}
				}
			}

		}
		LOG.debug("shelfAndSlotExits = {}",shelfAndSlotExits);
		LOG.info("-----------------------checkSameShelfAndSlotOtdr End---------------------");
		return shelfAndSlotExits;
	}

	/**
	 * Builds a single request whose slots look like "neId-groupName-port", one for each of the
	 * four directions AZTX, AZRX, ZATX and ZARX. A direction is skipped when its NE id or scan
	 * port is missing. A missing group name still appears in the string as "null", for example
	 * "7-null-3" when the NE id is 7 and the port is 3.
	 */
	private List<OtdrScanRequest> getOtdrScanRequest(OMSJobExecutionContext omsJobExecutionContext, Long connId) {
		LOG.info("-----------------------getOtdrScanRequest Start---------------------");
		Map<String,Object> scanData = omsJobExecutionContext.getJobDataMap();
		List<OtdrScanRequest> scanRequests = new LinkedList<OtdrScanRequest>();
		// The values are cast to String, so a non-String value under one of these keys throws a
		// ClassCastException.
		String aztxNeId = (scanData.containsKey("OTDR_PORT_NE_ID_SRC-AZTX"))?(String) scanData.get("OTDR_PORT_NE_ID_SRC-AZTX") : null;
		String azrxNeId = (scanData.containsKey("OTDR_PORT_NE_ID_SRC-AZRX"))?(String) scanData.get("OTDR_PORT_NE_ID_SRC-AZRX") : null;
		String zatxNeId = (scanData.containsKey("OTDR_PORT_NE_ID_SRC-ZATX"))?(String) scanData.get("OTDR_PORT_NE_ID_SRC-ZATX") : null;
		String zarxNeId = (scanData.containsKey("OTDR_PORT_NE_ID_SRC-ZARX"))?(String) scanData.get("OTDR_PORT_NE_ID_SRC-ZARX") : null;
		LOG.debug("prepareOtdrScanJobForQueuing = aztxNeId = {} azrxNeId = {} zatxNeId = {} zarxNeId = {}", aztxNeId, azrxNeId, zatxNeId, zarxNeId);
		String aztxEmlNeId = (scanData.containsKey("OTDR_PORT_GRP_NAME_SRC-AZTX"))?(String) scanData.get("OTDR_PORT_GRP_NAME_SRC-AZTX") : null;
		String azrxEmlNeId = (scanData.containsKey("OTDR_PORT_GRP_NAME_SRC-AZRX"))?(String) scanData.get("OTDR_PORT_GRP_NAME_SRC-AZRX") : null;
		String zatxEmlNeId = (scanData.containsKey("OTDR_PORT_GRP_NAME_SRC-ZATX"))?(String) scanData.get("OTDR_PORT_GRP_NAME_SRC-ZATX") : null;
		String zarxEmlNeId = (scanData.containsKey("OTDR_PORT_GRP_NAME_SRC-ZARX"))?(String) scanData.get("OTDR_PORT_GRP_NAME_SRC-ZARX") : null;
		LOG.debug("prepareOtdrScanJobForQueuing = aztxEmlNeId = {} azrxEmlNeId = {} zatxEmlNeId = {} zarxEmlNeId = {}", aztxEmlNeId, azrxEmlNeId, zatxEmlNeId, zarxEmlNeId);

		String aztxPort = getScanPort(scanData, "SCAN_PORT-AZTX");
		String azrxPort = getScanPort(scanData, "SCAN_PORT-AZRX");
		String zatxPort = getScanPort(scanData, "SCAN_PORT-ZATX");
		String zarxPort = getScanPort(scanData, "SCAN_PORT-ZARX");

		List<String> listAZTX = new ArrayList<String>();
		List<String> listAZRX = new ArrayList<String>();
		List<String> listZATX = new ArrayList<String>();
		List<String> listZARX = new ArrayList<String>();
		if(aztxPort != null) listAZTX.add(aztxPort);
		if(azrxPort != null) listAZRX.add(azrxPort);
		if(zatxPort != null) listZATX.add(zatxPort);
		if(zarxPort != null) listZARX.add(zarxPort);

		OtdrScanRequest otdrScanRequest = new OtdrScanRequest();
		ArrayList<String> otdrData = new ArrayList<String>();
		// Each per-direction list holds at most one port, and that port is present whenever the
		// port is not null, so remove(0) cannot fail here.
		if(aztxNeId != null && aztxPort != null)
			otdrData.add(aztxNeId+"-"+aztxEmlNeId+"-"+listAZTX.remove(0));
		if(azrxNeId != null && azrxPort != null)
			otdrData.add(azrxNeId+"-"+azrxEmlNeId+"-"+listAZRX.remove(0));
		if(zatxNeId != null && zatxPort != null)
			otdrData.add(zatxNeId+"-"+zatxEmlNeId+"-"+listZATX.remove(0));
		if(zarxNeId != null && zarxPort != null)
			otdrData.add(zarxNeId+"-"+zarxEmlNeId+"-"+listZARX.remove(0));
		LOG.debug("getOtdrScanRequest = otdrData = {}",otdrData);
		otdrScanRequest.setConnectionId(connId);
		otdrScanRequest.setOtdrSlot(otdrData);
		LOG.debug("getOtdrScanRequest = otdrScanRequest = {}",otdrScanRequest);
 		scanRequests.add(otdrScanRequest);
		LOG.info("-----------------------getOtdrScanRequest End---------------------");
		return scanRequests;
	}

	/**
	 * Runs each scanner group in order. Empty groups are skipped. A failed group is logged and
	 * does not stop the groups after it.
	 */
	private void singProfileScan(OMSJobExecutionContext omsJobExecutionContext, 
			boolean isBaselineScan, boolean isDevMode, List<JobHistoryRunDetails> finalResults, 
			CompletionService<List<OtdrScanResult>> executerService, List<List<OtdrScanner>> scannersListData, 
			OtdrScanProfile profileSrc, boolean isCustomProfileSuported, OtdrScanProfile profile) {
		boolean scanStatus  = true;
		if (LOG.isInfoEnabled()) {
			LOG.info("Single Generic Setting profile destination {}", OtdrScanUtil.fetchValueFromScanProfile(profileSrc, "otdrScanProfileId"));
		}
		for (List<OtdrScanner> scannersList : scannersListData) {
			LOG.debug("Scanner size  = {}",scannersList.size());
			if(scannersList.size() > 0){			
				scannersList.stream().forEach(s1->
				s1.getOtdrScanBeans().stream().forEach(s2-> LOG.debug("scan bean = {}", s2)
						));
				LOG.info("Initiating Single Generic Otdr scan on...");
				if (isCustomProfileSuported) {
					scanStatus  = performGenericOtdrScan(omsJobExecutionContext, isBaselineScan, isDevMode, finalResults, executerService, scannersList, profileSrc);
				} else {
					scanStatus  = performGenericOtdrScan(omsJobExecutionContext, isBaselineScan, isDevMode, finalResults, executerService, scannersList, profile);
				}

				if(scanStatus) {
					LOG.info("Single Generic Otdr Scan successful...");
				} else {
					LOG.error("Single Generic OTDR Scan failed ...");
				}
			}
		}
	}

	/**
	 * With custom profiles, one otdrScanProfileId parameter is added to the shared source profile
	 * for every scan bean of every scanner. The parameter list therefore grows with each bean, and
	 * all scanners share that same profile object.
	 */
	private void singlePorfileSetting(String profiles, List<List<OtdrScanner>> scannersListData, 
			OtdrScanProfile profileSrc, boolean isCustomProfileSuported, OtdrScanProfile profile) {
		for (List<OtdrScanner> scannersList : scannersListData) {
			for (OtdrScanner otdrScanner : scannersList) {    				
				if (isCustomProfileSuported) {
					List<OtdrParameter> otdrParameterList  = profileSrc.getParamList();
					otdrScanner.getOtdrScanBeans().stream().forEach(m -> {
						OtdrParameter otdrParameter = new OtdrParameter();
						otdrParameter.setName("otdrScanProfileId");
						otdrParameter.setValue(profiles);
						otdrParameter.setIsModified(true);
						otdrParameterList.add(otdrParameter);
					});

					profileSrc.setParamList(otdrParameterList);
					otdrScanner.setOtdrScanProfile(profileSrc);
				} else {
					// Without custom profile support, a null profile leaves the scanner's profile
					// unset and only logs an error.
					if(profile != null) {
						if (LOG.isInfoEnabled()) {
							LOG.info("Single Profile Setting profile {} {}", OtdrScanUtil.fetchValueFromScanProfile(profile, "otdrScanProfileId"));
						}
						otdrScanner.setOtdrScanProfile(profile);
					} else {
						LOG.error("Single Profile Setting profile Profile not defined...");
					}
				}
			}
		}
	}

	private List<OtdrScanner> getScannerList(List<OtdrScanBean> txList, String direction, 
			List<OtdrScanBean> otdrScanBeansList, OtdrScanProfile profile) {
		List<OtdrScanner> scannerList = new ArrayList<OtdrScanner>();
		List<OtdrScanBean> scanBeanList = getOtdrScanBeanBasedOnDirection(txList, direction);
		// Adds the beans for this direction to the caller's list as a side effect.
		otdrScanBeansList.addAll(scanBeanList);
		scannerList = buildOtdrScanSinglePrfoileList(scanBeanList, profile);
		scannerList.stream().forEach(s->LOG.debug("ScanList = {} for Direction = {}",s.getOtdrScanBeansList(),direction));
		return scannerList;
	}

	/**
	 * SEQUENTIAL, in any letter case, gives one group per scanner so they run one at a time. Any
	 * other mode gives a single group holding all scanners.
	 */
	private List<List<OtdrScanner>> getScannerData(List<OtdrScanner> scannerList, String otdrScanMode) {
		final List<List<OtdrScanner>> scannersListData = new LinkedList<List<OtdrScanner>>(); 
		// A null otdrScanMode throws a NullPointerException here.
		if(otdrScanMode.equalsIgnoreCase("SEQUENTIAL")) {
			for (OtdrScanner scanner : scannerList) {
				scannersListData.add(Arrays.asList(scanner));
			}
		} else {
			scannersListData.add(scannerList);
		}
		return scannersListData;
	}

	/**
	 * 1830ONE NE models take their profile id from the config mapping. All other models use the
	 * bean's own numeric id. The starting value of 1 is always overwritten.
	 */
	private long getProfileId(OtdrScanBean otdrScanBean, String portDirection) {
		LOG.debug("getProfileId profileID = {} ",otdrScanBean.getOtdrScanProfileId());
		LOG.debug("getProfileId portDirection = {} ",portDirection);
		long profileId = 1;
		if(is1830ONE(otdrScanBean.getSrcNeModel())){
			profileId = otdrScanConfigUtil.mapProfileIdFor1830ONE(otdrScanBean.getOtdrScanProfileId());
		}else{
			profileId = otdrScanBean.getOtdrScanProfileIdAsLong();
		}
		LOG.debug("getProfileId profileId = {} ",profileId);
		LOG.debug("getProfileId profileIds = {} ",profileId);	
		return profileId;
	}
	
	private boolean isFastScan(Map<String,Object> jobDataMap) {
		boolean isFastScan = false;
		if (jobDataMap != null) {
			LOG.info("isFastScan() jobType:{}", (String) jobDataMap.get("jobType"));
			if("FASTSCAN".equalsIgnoreCase((String) jobDataMap.get("jobType"))) {
				isFastScan = true;
			}
		}
		return isFastScan;
	}
	
	/**
	 * True only for a FASTSCAN job whose profileValueNotSetOnOTDRPack flag is Boolean true. A
	 * non-Boolean flag value throws a ClassCastException.
	 */
	private boolean isProfileNotSetOnOTDRPack(Map<String,Object> jobDataMap) {
		boolean isProfileNotSetOnOTDRPack = false;
		if (jobDataMap != null && jobDataMap.get("profileValueNotSetOnOTDRPack") != null && jobDataMap.get("jobType") != null ) {
			if("FASTSCAN".equalsIgnoreCase((String) jobDataMap.get("jobType")) 
					&& jobDataMap.get("profileValueNotSetOnOTDRPack") != null) {
				boolean profileNotSetOnOtdrPack = (Boolean) jobDataMap.get("profileValueNotSetOnOTDRPack");
				if(profileNotSetOnOtdrPack){
					isProfileNotSetOnOTDRPack = true;
				}
			}
			LOG.info(" isProfileNotSetOnOTDRPack:{}", isProfileNotSetOnOTDRPack);
		} 
		return isProfileNotSetOnOTDRPack;
	}
}
