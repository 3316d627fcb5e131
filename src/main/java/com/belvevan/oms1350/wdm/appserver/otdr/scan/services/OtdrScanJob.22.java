package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrCustomProfileData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanRequest;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrScanJobHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.CustomProfileModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrUtil;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.ept.utils.security.Log;
import com.nokia.oms1350.otn.entities.OtnOtdrScanReferenceEntity;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class OtdrScanJob extends AbstractOMSJob{

	private static final Logger LOG = LoggerFactory.getLogger(OtdrScanJob.class);

	@Autowired
	@Qualifier("otdrScanConfigLoader")
	OtdrScanConfig otdrScanConfigUtil;

	@Autowired
	private OtdrDao otdrDao;

	@Autowired
	private OtdrScanJobHelper otdrScanJobHelper;

	@Autowired
	@Qualifier("OtdrProfileGetterManager")
	private OtdrProfileGetterManager profileGetMgr;

	/**
	 * Static and shared across all job instances, keyed by connection id; entries are only added
	 * here, and a key already present is treated as a conflict by isSameShelfAndSlot.
	 */
	public static ConcurrentHashMap<Long, List<OtdrScanRequest>> bulkReqData = new ConcurrentHashMap<>();

	/**
	 * Stores on scanRefEntity, as JSON, the profile parameters used by a baseline scan: a custom
	 * profile read from the NE when one was used, otherwise the NMS profile when that scan
	 * succeeded. Failures are logged and leave the entity's profile JSON unchanged.
	 */
	private void saveBLscanUsedCustomProfileParams(OtdrScanBean otdrScanBean, OtnOtdrScanReferenceEntity scanRefEntity) {
		LOG.debug("saveBLscanUsedCustomProfileParams otdrScanBean:{}", otdrScanBean);
		// otdrScanBean is dereferenced here, so the null check on it below never guards anything;
		// a non-numeric NE id throws NumberFormatException out of this method.
		int neId = otdrScanBean.getNeId() != null && !otdrScanBean.getNeId().isBlank() ?
				Integer.valueOf(otdrScanBean.getNeId()) :
				0;
		int profileId = otdrScanConfigUtil.getNmsProfileSupportProfileId();
		if (otdrScanBean != null && otdrScanBean.getConnectedOtdrPack() != null
				&& "OTDRM".equalsIgnoreCase(otdrScanBean.getConnectedOtdrPack())) {
			profileId = otdrScanConfigUtil.getOtdrmPackNmsProfileSupportProfileId();
		}
		if (otdrScanJobHelper.isCustomProfileUsedForScan(otdrScanBean.getConnectedOtdrPack(), otdrScanBean.getOtdrScanProfileId())) {
			// For a custom profile the id comes from the scan reference, with 0 meaning none; an
			// id above Integer.MAX_VALUE would wrap in the cast.
			profileId = scanRefEntity.getScanProfId() > 0 ? (int)scanRefEntity.getScanProfId() : 0;
			OtdrCustomProfileData profileData = new OtdrCustomProfileData();
			try {
				// With no NE or profile id an empty OtdrCustomProfileData is still serialized and
				// saved.
				if (neId > 0 && profileId > 0) {
					String pack = otdrScanBean.getConnectedOtdrPack();
					CustomProfileModel customProfile;
					if ("OTDRM".equalsIgnoreCase(pack)) {
						customProfile = otdrDao.getNECustomProfile(neId, "OTDRM", profileId);
						if (customProfile == null) {
							// A missing profile triggers one profile sync from the NE and a single
							// re-read; if it is still missing, empty data is stored.
							profileGetMgr.otdrProfileSync(neId, String.valueOf(new OtdrUtil().newRequestId()));
							customProfile = otdrDao.getNECustomProfile(neId, "OTDRM", profileId);
						}
					} else {
						customProfile = otdrDao.getNECustomProfile(neId, "OTDR", profileId);
						if (customProfile == null) {
							profileGetMgr.otdrProfileSync(neId, String.valueOf(new OtdrUtil().newRequestId()));
							customProfile = otdrDao.getNECustomProfile(neId, "OTDR", profileId);
						}
					}
					if (customProfile != null) {
						profileData = otdrScanJobHelper.convertProfileModelToData(customProfile, profileData);
						profileData.setNeId(Long.valueOf(neId));
						profileData.setProfileId(profileId);
						profileData.setPack(pack);
					}
				}
				String profileParamAsJson = new ObjectMapper().writeValueAsString(profileData);
				scanRefEntity.setCustomProfileParamsValue(profileParamAsJson);
				LOG.debug("saveBLscanUsedCustomProfileParams profileParamAsJson:{}", profileParamAsJson);
			} catch (Exception ex) {
				LOG.error("Exception thrown while preparing last BL scan custom profile param to set on scanRefEntity :{}", ex);
			}
		} else if ( otdrScanJobHelper.isNmsProfileScanSuccess(otdrScanBean)) {
			Map<String, Object> profileMap = otdrScanBean.getProfileMap();
			try {
				String profileName = "";
				String nmsProfileName = otdrScanBean.getOtdrScanProfileId();
				if (profileMap != null || (nmsProfileName != null && !nmsProfileName.isBlank())) {
					// The nmsProfile entry of the profile map takes precedence over the bean's
					// scan profile id.
					profileName = (profileMap != null && profileMap.get("nmsProfile") != null) ?  (String) profileMap.get("nmsProfile") : nmsProfileName;
				}
				LOG.debug("NMS profile data saving after BL scan success profileName:{}", profileName );
				OtdrCustomProfileData profileData = new OtdrCustomProfileData();
				if (profileName != null && !profileName.isBlank()) {			
					// The name is expected as "<part0>-<part1>...", and the parts are passed to
					// the DAO swapped; a name without '-' throws, and a null DAO result throws at
					// getPack, both caught below.
					String[] nmsProfiles = profileName.split("-");
					LOG.debug("before saving NMS profile parameters details nmsProfiles:{}, profileName:{}", nmsProfiles, profileName);
					String packName = otdrScanBean.getConnectedOtdrPack();
					CustomProfileModel nmsProfile = otdrDao.getNmsProfileDetails(nmsProfiles[1], nmsProfiles[0],packName);
					LOG.debug("before saving NMS profile parameters details nmsProfiles:{}", nmsProfile );
					profileData.setProfileName(profileName);
					profileData = otdrScanJobHelper.convertProfileModelToData(nmsProfile, profileData);
					profileData.setPack(nmsProfile.getPack());
					profileData.setNeId(Long.valueOf(neId));
					profileData.setProfileId(profileId);
				}	
				String profileParamAsJson = new ObjectMapper().writeValueAsString(profileData);
				scanRefEntity.setCustomProfileParamsValue(profileParamAsJson);
				// Only the NMS branch overwrites the reference's profile id, with the NMS support
				// id chosen above.
				scanRefEntity.setScanProfId(Long.valueOf(profileId));
				LOG.debug("saveBLscanUsedCustomProfileParams nmsProfileParamAsJson:{}", profileParamAsJson);
			} catch (Exception ex) {
				LOG.error("Exception thrown while preparing last BL scan NMS profile param to set on scanRefEntity :{}", ex);
			}
		}
	}

	/**
	 * True only for troubleshoot jobs (the lowercase "troubleshoot" must appear in jobType) that
	 * use a custom profile whose values were not set on the OTDR pack.
	 */
	private boolean isProfileNotSetOnOTDRPackForTS(Map<String,Object> jobDataMap) {
		boolean isProfileNotSetOnOTDRPack = false;
		if (jobDataMap != null && jobDataMap.get("jobType") != null &&  ((String)jobDataMap.get("jobType")).contains("TROUBLESHOOT".toLowerCase())) {
			if (jobDataMap.get("isCustomProfileScan") != null && (boolean)jobDataMap.get("isCustomProfileScan")) {
				if (jobDataMap.get("profileValueNotSetOnOTDRPack") != null && (boolean)jobDataMap.get("profileValueNotSetOnOTDRPack")) {
					isProfileNotSetOnOTDRPack = true;
				}
				LOG.info(" isProfileNotSetOnOTDRPack for TS scan:{}", isProfileNotSetOnOTDRPack);
			}
		}
		return isProfileNotSetOnOTDRPack;
	}

	/**
	 * For a troubleshoot scan, copies the parameters of the last baseline scan for this port
	 * direction into the bean's profile map, so the same profile can be applied on the pack.
	 */
	private void prepareProfileMapToSetOnPack(OtdrScanBean otdrScanBean, String connId, Map<String,Object> jobDetailsMapIn) {
		try {
			String profileMapKey = otdrScanBean.getPortDirection();
			if (!otdrScanJobHelper.isProfileNotSetOnOTDRPack(jobDetailsMapIn)) {
				String pack = otdrScanBean.getConnectedOtdrPack();
				LOG.debug("setCustomProfile for TS AendProfile:{}, ZendProfile:{}",jobDetailsMapIn.get("AendProfile"), jobDetailsMapIn.get("ZendProfile"));
				String profileName = jobDetailsMapIn.get("AendProfile") != null ? (String)jobDetailsMapIn.get("AendProfile") : 
					jobDetailsMapIn.get("ZendProfile") != null ? (String)jobDetailsMapIn.get("ZendProfile") : "";
				// AZTX and ZARX use the A-end profile and AZRX and ZATX the Z-end profile; any
				// other direction keeps the A-then-Z fallback above.
				if ("AZTX".equalsIgnoreCase(profileMapKey) || "ZARX".equalsIgnoreCase(profileMapKey)) {
					profileName = jobDetailsMapIn.get("AendProfile") != null ? (String)jobDetailsMapIn.get("AendProfile") : "";
				} else if ("AZRX".equalsIgnoreCase(profileMapKey) || "ZATX".equalsIgnoreCase(profileMapKey)) {
					profileName = jobDetailsMapIn.get("ZendProfile") != null ? (String)jobDetailsMapIn.get("ZendProfile") : "";
				}
				boolean isCustomProfileScan = otdrScanJobHelper.isCustomProfileUsedForScan(pack, profileName);
				boolean isNmsProfileScan = false;
				if (profileName != null && !profileName.isBlank() && profileName.contains("NMS")) {
					isNmsProfileScan =true;
					// NMS profile parameters are stored against the dark fiber, so the connection
					// id is replaced by the associated dark fiber id when one exists; a
					// non-numeric connId throws and is caught below.
					Integer dfid = otdrDao.getDarkFiberIdForPhysicalAssociated(Integer.valueOf(connId));
					if (dfid != null && dfid > 0) {
						connId = String.valueOf(dfid);
					}
				}
				if (isCustomProfileScan || isNmsProfileScan) {
					Map<String, OtdrProfileObj> profileObjMap = otdrScanJobHelper.getLastBLScanCustomProfileParam(Long.valueOf(connId));
					OtdrProfileObj profileObj = profileObjMap.get(profileMapKey);
					LOG.debug("setCustomProfile profileMapKey:{}, profileObj:{}", profileMapKey, profileObj);
					Map<String, Object> profileMap = new HashMap<>();
					// With no stored baseline parameters for the direction, an empty map is still
					// set on the bean.
					if (profileObj != null) {
						profileMap.put("avgTime", profileObj.getAvgTime());
						profileMap.put("scanRange", profileObj.getScanRange());
						profileMap.put("pulseLength", profileObj.getPulseLength());
						profileMap.put("resolution", profileObj.getResolution());
						profileMap.put("ior", profileObj.getIor());
						profileMap.put("eventThreshold", profileObj.getEventThreshold());
						profileMap.put("waveLength", profileObj.getWaveLength());
						profileMap.put("pack", pack);
						Long jobTaskInfoId = jobDetailsMapIn.get("OTDR_JOB_LIST_TASKINFO_HANDLE_ID") != null ? 
								(Long)jobDetailsMapIn.get("OTDR_JOB_LIST_TASKINFO_HANDLE_ID") : 0L;
								profileMap.put("jobTaskInfoId", jobTaskInfoId);
								profileMap.put("profileValueNotSetOnOTDRPack", false);
					}
					if (isCustomProfileScan) {
						otdrScanBean.setCustomProfileSupported(true);
					}
					otdrScanBean.setProfileMap(profileMap);
					LOG.debug(" TS scan profileMap:{}", profileMap);
				}
			}
		} catch (Exception ex) {
			LOG.error("Exception thrown while preparing last BL scan custom profile param to set on OTDR pack :{}", ex);
		}
	}

	/**
	 * Builds the user-facing success or error messages for the profile updates on the source and
	 * destination NEs; any failure yields a partial or empty map.
	 */
	private Map<String, String> getProfileUpdateStatus(OMSJobExecutionContext omsJobExecutionContext, String profileUpdateJobMsg, String profileUpdateErrorMsg) {
		Map<String, String> profileStatusMap = new HashMap<>();
		try {
			OtdrProfileObj srcProfileObj = (OtdrProfileObj) omsJobExecutionContext.getJobDataMap().get("srcProfileObj");
			OtdrProfileObj destProfileObj = (OtdrProfileObj) omsJobExecutionContext.getJobDataMap().get("destProfileObj");
			String profileUpdateStatus = (String)omsJobExecutionContext.getJobDataMap().get("profileSetStatus");
			String connectionType = omsJobExecutionContext.getJobDataMap().get("connectionType") !=null ? (String)omsJobExecutionContext.getJobDataMap().get("connectionType") : "";
			if(srcProfileObj !=null) {
				String neUserLabel="";
				if(connectionType !=null && connectionType.equalsIgnoreCase("DarkFiber") ) {
					neUserLabel=otdrDao.getNeNameOfDarkFiberConn(Integer.valueOf(srcProfileObj.getNeId()));
				}else {
					neUserLabel=otdrDao.getNeDisplayName(Integer.valueOf(srcProfileObj.getNeId()));
				}
				String pack = srcProfileObj.getPack();
				// Colons in the average time become '-' so prepareProfileUpdateStatus can split
				// minutes from seconds, e.g. "3:30" gives "3 min:30 sec".
				srcProfileObj.setAvgTime(srcProfileObj.getAvgTime().replace(':', '-'));
				LinkedList<String> profileUpdateMsgList = prepareProfileUpdateStatus(srcProfileObj,profileUpdateJobMsg,profileUpdateErrorMsg,profileUpdateStatus,neUserLabel,pack);
				profileStatusMap.put("srcNeProfileUpdateJobMsg",profileUpdateMsgList.get(0));
				profileStatusMap.put("srcNeProfileUpdateErrorMsg",profileUpdateMsgList.get(1));
				profileStatusMap.put("srcNepack",pack);	
			}
			if(destProfileObj !=null) {
				String destNeUserLabel="";
				if(connectionType !=null && connectionType.equalsIgnoreCase("DarkFiber") ) {
					destNeUserLabel=otdrDao.getNeNameOfDarkFiberConn(Integer.valueOf(destProfileObj.getNeId()));
				}else {
					destNeUserLabel=otdrDao.getNeDisplayName(Integer.valueOf(destProfileObj.getNeId()));
				}
				String destPack = destProfileObj.getPack();
				String destProfileUpdateStatus = "";
				String destProfileUpdateErrorMsg = "";
				destProfileObj.setAvgTime(destProfileObj.getAvgTime().replace(':', '-'));
				// The destination always starts with empty messages but shares the overall
				// profileSetStatus.
				LinkedList<String> profileUpdateMsgList = prepareProfileUpdateStatus(destProfileObj,destProfileUpdateStatus,destProfileUpdateErrorMsg,profileUpdateStatus,destNeUserLabel,destPack);
				profileStatusMap.put("destNeProfileUpdateJobMsg",profileUpdateMsgList.get(0));
				profileStatusMap.put("destNeProfileUpdateErrorMsg",profileUpdateMsgList.get(1));
				profileStatusMap.put("destNepack",destPack);
			}
		} catch (Exception ex) {
			LOG.error("Exception thrown while preparing custom profile status before TS scan : {}", ex);
		}
		LOG.debug("TS scan profileSetStatusMap : {}",profileStatusMap);
		return profileStatusMap;
	}

	/**
	 * Returns exactly two entries: the job message at index 0 and the error message at index 1;
	 * whichever one is not rebuilt keeps the value passed in.
	 */
	private LinkedList<String> prepareProfileUpdateStatus(OtdrProfileObj srcProfileObj,String profileUpdateJobMsg,String profileUpdateErrorMsg,String profileUpdateStatus,String neUserLabel,String pack){
		LinkedList<String> profileUpdateMsgList = new LinkedList<>();
		LOG.debug("profileUpdateStatus : {}, neUserLabel:{}, pack:{}",profileUpdateStatus,neUserLabel,pack);
		String avgtime = "";
		String scanrange = "";
		String pulseLength = "";
		String resolution = "";
		String profileId = "";
		if(srcProfileObj != null) {
			avgtime = srcProfileObj.getAvgTime();
			scanrange = srcProfileObj.getScanRange();
			pulseLength = srcProfileObj.getPulseLength();
			resolution = srcProfileObj.getResolution();
			profileId = srcProfileObj.getProfileId();
		}
		if(profileUpdateStatus !=null) {
			String avgtimeArray[] = avgtime.split("-");
			// The average time must contain '-' here, otherwise index 1 throws.
			avgtime = avgtimeArray[0] + " min:" + avgtimeArray[1] + " sec";
			pulseLength = pulseLength + " ns";
			scanrange = scanrange + " km";
			resolution = resolution + " m";
			if("SUCCESS".equalsIgnoreCase(profileUpdateStatus)) {
				profileUpdateJobMsg = pack + " Custom profile-" + profileId + " Modified successfully with avg. time: " + avgtime + ", fiber length: " +
						scanrange +", resolution: " + resolution + " and pulse length: " + pulseLength + " for NE : " + neUserLabel;
			}else if("FAIL".equalsIgnoreCase(profileUpdateStatus)){
				profileUpdateErrorMsg = pack + " Custom profile-" + profileId + " Modification operation failed to modify with avg. time: " + avgtime + ", fiber length: " + 
						scanrange + ", resolution: " + resolution + " and pulse length: "+ pulseLength + " for NE :  " + neUserLabel;
			}else {
				profileUpdateErrorMsg = pack + " Custom profile-" + profileId + " " + profileUpdateStatus + " to modify with avg. time: " + avgtime  + " sec, fiber length: " + 
						scanrange + ", resolution: " + resolution + " and pulse length: "+ pulseLength + " for NE :  " + neUserLabel;
			}
		}else {
			profileUpdateErrorMsg = pack + " Custom profile-" + profileId + " Modification operation failed to modify with avg. time: " + avgtime  + " sec, fiber length: " + 
					scanrange + " km, resolution: " + resolution + " m  and pulse length: "+ pulseLength + " for NE :  "+ neUserLabel;
		}
		profileUpdateMsgList.add(profileUpdateJobMsg);
		profileUpdateMsgList.add(profileUpdateErrorMsg);
		return profileUpdateMsgList;

	}

	/**
	 * Synchronized so the check-then-put on bulkReqData is atomic across jobs of this instance;
	 * the map is static, so jobs of other instances are not covered by this lock. Returns true
	 * when the connection is already registered or one of its slots is used by another connection,
	 * and false when it was added.
	 */
	private synchronized boolean isSameShelfAndSlot(long connectionId,OMSJobExecutionContext omsJobExecutionContextMap){
		LOG.info("-----------------------isSameShelfAndSlot Start---------------------");
		if (bulkReqData.containsKey(connectionId)) {
			LOG.info("ConnectionId = {} is already present in bulkReqData, skipping addition", connectionId);
			return true;
		}
		List<OtdrScanRequest> newOtdrScanRequests = getOtdrScanRequest(omsJobExecutionContextMap, connectionId);
		// Only the first request's slots and connection id are compared; an empty request list
		// throws here.
		List<String> newShelfAndSlots = newOtdrScanRequests.get(0).getOtdrSlot();
		Long newConnectionId=newOtdrScanRequests.get(0).getConnectionId();
		LOG.debug("newOtdrScanRequest shelfAndSlots = {}, connectionId = {} , bulkReqData ={}",newShelfAndSlots,newConnectionId,bulkReqData);
		boolean shelfAndSlotExists=false;

		// On an empty map the first connection is stored at once, so the loop below compares it
		// only against itself, which the connection id test excludes, and the later put simply
		// overwrites it.
		if(bulkReqData.isEmpty()) {
			bulkReqData.put(connectionId,getOtdrScanRequest(omsJobExecutionContextMap,connectionId));
			shelfAndSlotExists=false;
		}
		LOG.debug("newOtdrScanRequest shelfAndSlots = {}, connectionId = {} , bulkReqData ={}",newShelfAndSlots,newConnectionId,bulkReqData);
		// Check whether any new slot is already used by a request of another connection
		for (Map.Entry<Long, List<OtdrScanRequest>> entry : bulkReqData.entrySet()) {
			List<OtdrScanRequest> otdrScanRequestList = entry.getValue();
			LOG.debug("otdrScanRequestList.size() = {}",otdrScanRequestList.size());
			for(int i = 0;i<otdrScanRequestList.size();i++) {
				LOG.debug("newShelfAndSlots = {}",newShelfAndSlots);
				for (String otdrSlot : newShelfAndSlots) {
					LOG.debug("Checking slot for newConnectionId = {}, otdrSlot = {}", newConnectionId, otdrSlot);
					LOG.debug("otdrScanRequestList.get(i).getOtdrSlot().contains(otdrSlot) = {}",otdrScanRequestList.get(i).getOtdrSlot().contains(otdrSlot));
					LOG.debug("!otdrScanRequestList.get(i).getConnectionId().equals(newConnectionId)) = {}",!otdrScanRequestList.get(i).getConnectionId().equals(newConnectionId));

					// A slot shared with a request of the same connection is not a conflict; break
					// leaves only the innermost slot loop, so scanning continues but the flag
					// stays true.
					if (otdrScanRequestList.get(i).getOtdrSlot().contains(otdrSlot) && !otdrScanRequestList.get(i).getConnectionId().equals(newConnectionId) ) {
						LOG.info("Conflict found for newConnectionId = {} with existing slot = {}", newConnectionId, otdrSlot);
						shelfAndSlotExists=true;
						break;
					}
				}
			}
		}
		// The size check always holds here because the empty case was filled above.
		if(!shelfAndSlotExists && bulkReqData.size()>0) {
			bulkReqData.put(connectionId,newOtdrScanRequests);
			LOG.info("Added newConnectionId = {} to bulkReqData (no conflicts found)", newConnectionId);
			LOG.info("Updated bulkReqData size = {}", bulkReqData.size());
		} else {
			LOG.info("Conflict found. Skipping addition of connectionId = {}", connectionId);
		}

		LOG.info("-----------------------isSameShelfAndSlot End---------------------");
		return shelfAndSlotExists;
	}

	/**
	 * Reports whether the scan bean whose target file name contains the part of fileName after
	 * "otdr_scans/" is a monitoring OTDR scan; no match, a missing marker or a null name gives
	 * false. For "/x/otdr_scans/a.sor" the lookup text is "a.sor".
	 */
	boolean getMonOtdrValue(List<OtdrScanBean> otdrScanBeans,String fileName) {
		LOG.debug("fileName = {}",fileName);
		try {
			String[] split = fileName.split("otdr_scans/");
			String sorFileName = split[1];
			LOG.debug("sorFileName = {}",sorFileName);

			Optional<OtdrScanBean> otdrScanBean = otdrScanBeans.stream().filter(p -> p.getTargetFileName().contains(sorFileName)).findFirst();

			return  otdrScanBean.map(OtdrScanBean::isMonOtdr).orElse(false);
		}catch (Exception e){
			Log.error("Exception = {} ", e.getMessage());
			return false;
		}
	}
}
