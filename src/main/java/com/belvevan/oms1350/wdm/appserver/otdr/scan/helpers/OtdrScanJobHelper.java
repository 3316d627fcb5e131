/*
 * Bundles the routines that scan jobs call around a scan: reading and writing scan-profile
 * parameters, recording job subtasks, clearing auto BL jobs, deriving the raman ready flag and
 * expiring baseline jobs under four-eye review. Most methods either fill a profile map on an
 * OtdrScanBean or put flags into a scheduler job-data map, where later steps read keys such as
 * "nmsProfile", "AendProfile", "ZendProfile" and "profileValueNotSetOnOTDRPack". Values put into
 * profile maps are strings in pack units: a scan range is multiplied by 1000 and a resolution by
 * 100. Most methods catch Exception, log it and return a default, such as false or an empty or
 * partly filled object, so callers see failures only as missing results. The shown methods never
 * reassign the injected fields; the one lock, on the instance, serializes review-status checks for
 * bulk and global baseline jobs.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.belvevan.oms1350.scheduler.dto.JobScheduleWrapper;
import com.belvevan.oms1350.scheduler.entity.JobConfiguration;
import com.belvevan.oms1350.scheduler.job.ISchedulerData;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrCustomProfileData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrScanDetails;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrScannerJobStatusEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.job.OtdrJob;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.model.CustomProfileModel;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.FourEyeReviewServiceImpl;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrJobListService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrProfileObj;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrRamanServiceImpl;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanBean;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanInput;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanProfile;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanService;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.eqm.eqmws.otdr.OtdrParameter;
import com.nokia.nfmt.wdm.darkfiber.dao.DarkFiberDao;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberService;
import com.nokia.oms1350.otn.entities.DarkFiberView;
import com.nokia.oms1350.otn.entities.OtnOtdrScanProfileEntity;
import com.nokia.oms1350.otn.entities.enums.foureye.ReviewStatus;
import com.nokia.util.cmd.CommandJobUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class OtdrScanJobHelper {

	/**
	 * Source of scan details, job info, stored custom profile JSON, job names and the connection's
	 * raman ready column used throughout.
	 */
	@Autowired
	private OtdrDao otdrDao;

	@Autowired
	private OtdrJobListService otdrJobListService;

	@Autowired
	private OtdrScanService otdrScanService;

	/**
	 * Configuration lookups: custom profile lists per pack, the NMS-support profile ids and system
	 * preference flags.
	 */
	@Autowired
	@Qualifier("otdrScanConfigLoader")
	OtdrScanConfig otdrScanConfigUtil;

	/**
	 * Used only by addJobTask to persist a subtask.
	 */
	@Autowired
	private OtdrJob otdrJob;

	/**
	 * Used only by updatePortStateStatus to create its success subtasks.
	 */
	@Autowired
	private CommandJobUtil commandJobUtil;

    /**
     * Used only by the dark fiber scan-now check to fetch the dark fiber's end nodes and OTDR
     * ports.
     */
    @Autowired
    private DarkFiberService darkFiberService;

    /**
     * Used only by updateRamanReadyStatus to store the flag on a dark fiber.
     */
    @Autowired
    @Qualifier("darkFiberDao")
    private DarkFiberDao darkFiberDao;

	/**
	 * Supplies the per-port raman capability counts that updateRamanReadyStatus reads.
	 */
	@Autowired
	private OtdrRamanServiceImpl ramanService;

	/**
	 * Looks up job groups and review status, and expires pending reviews, in
	 * checkScanIsBaselineAndExpired.
	 */
	@Autowired
	FourEyeReviewServiceImpl fourEyeReviewService;


	private static final Logger LOG = LoggerFactory.getLogger(OtdrScanJobHelper.class);

	/**
	 * Returns the String stored under the given direction key, or null when the key is absent or
	 * maps to null; both null paths end the same way. A non-String value makes the cast throw
	 * ClassCastException, which is not caught here.
	 */
	public String getScanPorts(Map<String, Object> scanData, String port) {
		String ports = null;
		if (scanData.containsKey(port)) {
			String value = (String) scanData.get(port);
			if (value != null) {
				LOG.debug("getScanPort otdr port = {} for direction = {}", value, port);
				ports = value;
				return ports;
			} else {
				LOG.debug("getScanPort otdr port = {} for direction = {}", ports, port);
				return ports;
			}
		}
		return ports;
	}

	/**
	 * Attaches stored baseline scan details to the beans of a rescan or all-profiles scan. The
	 * list must not be empty, since get(0) is read unguarded and its ids choose the record set: an
	 * associated dark fiber id of 0 means the connection id is used, and any other value takes
	 * precedence, e.g. associatedDfId 42 with connId 7 queries 42.
	 */
	public void updateBLRef(List<OtdrScanBean> otdrScanBeans) {

		Long connId = otdrScanBeans.get(0).getAssociatedDfId() == 0 ? otdrScanBeans.get(0).getConnId().longValue()
				: (long) otdrScanBeans.get(0).getAssociatedDfId();
		LOG.debug("updateBLRef connId {}", connId);
		List<OtdrScanDetails> otdrScanDetailsById = otdrDao.getOtdrScanDetailsById(connId);
		// Only beans flagged as rescans or whose target file name contains "-AllProfiles-" get
		// baseline references; other beans in the list are left untouched. A null target file name
		// on a non-rescan bean throws NullPointerException.
		List<OtdrScanBean> filteredOtdrScanBeans = otdrScanBeans.stream()
				.filter(otdrScanBean -> otdrScanBean.isReScan()
						|| otdrScanBean.getTargetFileName().contains("-AllProfiles-"))
				.toList();
		for (OtdrScanBean otdrScanBean : filteredOtdrScanBeans) {
			for (OtdrScanDetails otdrScanDetails : otdrScanDetailsById) {
				// A detail is attached only when both it and the bean are BASELINE scans and their
				// port directions match ignoring case, so an AZRX bean never takes a ZARX
				// baseline.
				if (otdrScanBean.getPortDirection().equalsIgnoreCase(otdrScanDetails.getPortDirection())
						&& otdrScanBean.getScanType().equalsIgnoreCase("BASELINE")
						&& otdrScanDetails.getScanType().equalsIgnoreCase("BASELINE")) {
					otdrScanBean.setScanDetailsList(otdrScanDetails);
				}
			}
		}
		LOG.debug("updateBLRef otdrScanBeans {}", otdrScanBeans);
	}

	/**
	 * Passes "OTDRM", "OTDRWM" and "OMDCL" through unchanged and maps every other pack name to
	 * "OTDR", e.g. "OTDRWB" becomes "OTDR". A null argument throws NullPointerException, as any
	 * switch on a null String does.
	 */
	public String getConnectedPack(String connectedOtdrPack) {
		return switch (connectedOtdrPack) {
			case "OTDRM" -> connectedOtdrPack = "OTDRM";
			case "OTDRWM" -> connectedOtdrPack = "OTDRWM";
			case "OMDCL" -> connectedOtdrPack = "OMDCL";
			default -> connectedOtdrPack = "OTDR";
		};
	}

	/**
	 * The flag selects the mode. With value true it removes the first returned auto BL job: the
	 * scan job details are deleted, then the job group is removed, and the result is true only
	 * when a positive JOB_DETAILS_ID was found. With value false it only reports whether any job
	 * rows exist. No rows, or any exception from the DAO or the removal, yields false.
	 */
	public boolean getAutoScanStatus(Long connectionId, boolean value) {
		boolean status = false;
		try {
			List<Map<String, Object>> jobInfo = otdrDao.getJobInfo(connectionId, value);
			if (jobInfo != null && !jobInfo.isEmpty()) {
				LOG.debug("getJobInfo = {}  ", jobInfo);
				if (value) {
					Map<String, Object> firstJob = jobInfo.get(0);
					// Missing ids become 0, and a JOB_DETAILS_ID of 0 skips the deletion entirely;
					// reading through Number accepts any numeric type the query returns.
					Long jobDetailsId = firstJob.get("JOB_DETAILS_ID") != null
							? ((Number) firstJob.get("JOB_DETAILS_ID")).longValue()
							: 0L;
					Long jobGrpId = firstJob.get("JOB_GROUP_ID") != null
							? ((Number) firstJob.get("JOB_GROUP_ID")).longValue()
							: 0L;
					LOG.debug("jobDetailsId = {} jobGrpId = {}", jobDetailsId, jobGrpId);
					if (jobDetailsId > 0) {
						// Details are deleted before the group is removed; if delete throws,
						// removeJob is not called and status stays false.
						otdrScanService.delete(jobDetailsId, true);
						String jobStatus = otdrJobListService.removeJob(jobGrpId);
						LOG.debug("jobStatus = {}", jobStatus);
						status = true;
					}
				} else {
					status = true;
				}
			} else {
				LOG.debug("No job information found for connectionId = {}", connectionId);
			}
		} catch (Exception e) {
			LOG.error("Unable to delete Auto BL scan, error = {}", e.getMessage());
		}
		LOG.debug("getAutoBLStatus status = {}", status);
		return status;
	}

	/**
	 * Get last BL scan custom profile params for A and Z end direction scan
	 * 
	 * @param connectId
	 * @return
	 */
	public Map<String, OtdrProfileObj> getLastBLScanCustomProfileParam(Long connectId) {
		// Builds one profile per port direction from the JSON stored on each BASELINE scan detail,
		// keyed by getPortDirection; details with null or blank JSON are skipped, and a later
		// detail with the same direction replaces an earlier one. Any parse or DAO failure stops
		// the loop, is logged, and the entries already added are returned.
		Map<String, OtdrProfileObj> profileMap = new HashMap<>();
		ObjectMapper objectMapper = new ObjectMapper();
		try {
			List<OtdrScanDetails> scanDetails = otdrDao.getOtdrScanDetails(connectId, "BASELINE");
			LOG.debug("getLastBLScanCustomProfileParam scanDetails:{}", scanDetails);
			for (OtdrScanDetails scanDetail : scanDetails) {
				String profileMapKey = scanDetail.getPortDirection();
				LOG.debug("getLastBLScanCustomProfileParam profileMapKey:{}", profileMapKey);
				if (scanDetail.getCustomProfileParamsValue() != null
						&& !scanDetail.getCustomProfileParamsValue().isBlank()) {
					OtdrCustomProfileData profileData = objectMapper.readValue(
							scanDetail.getCustomProfileParamsValue(), OtdrCustomProfileData.class);
					LOG.debug("getLastBLScanCustomProfileParam profileData:{}", profileData);
					OtdrProfileObj profile = new OtdrProfileObj();
					// Values are converted to the string units sent to the pack, and missing
					// fields take fixed defaults. Scan range is multiplied by 1000, e.g. 80
					// becomes "80000" (default "260000"); resolution is multiplied by 100 and
					// rounded, e.g. 0.08 becomes "8" (default "2000").
					profile.setScanRange(profileData.getScanRange() != null
							? String.valueOf(profileData.getScanRange().longValue() * 1000L) : "260000");
					profile.setPulseLength(
							profileData.getPulseLength() != null ? String.valueOf(profileData.getPulseLength()) : "20000");
					profile.setResolution(profileData.getResolution() != null
							? String.valueOf(Math.round(profileData.getResolution() * 100.0)) : "2000");
					profile.setEventThreshold(
							profileData.getEventThreshold() != null ? String.valueOf(profileData.getEventThreshold())
									: "0.5");
					profile.setIor(profileData.getIor() != null ? String.valueOf(profileData.getIor()) : "1.465");
					profile.setWaveLength(profileData.getWaveLength() != null ? String.valueOf(profileData.getWaveLength())
							: "1610");
					// Average time is encoded as minutes-seconds, e.g. 2 minutes with null seconds
					// gives "2-0"; both missing give "3-0".
					profile.setAvgTime((profileData.getAvgTimeMinute() != null ? profileData.getAvgTimeMinute() : 3) + "-"
							+ (profileData.getAvgTimeSecond() != null ? profileData.getAvgTimeSecond() : 0));
					profile.setNeId(String.valueOf(profileData.getNeId()));
					// Profile id defaults to "1" and name to "PROFILE1"; the pack is copied as is,
					// null included.
					profile.setProfileId(
							profileData.getProfileId() != null ? String.valueOf(profileData.getProfileId()) : "1");
					profile.setPack(profileData.getPack());
					profile.setProfileName(
							profileData.getProfileName() != null ? profileData.getProfileName() : "PROFILE1");
					profileMap.put(profileMapKey, profile);
					LOG.debug("getLastBLScanCustomProfileParam profileMap:{}", profileMap);
				}
			}
			LOG.debug("getLastBLScanCustomProfileParam profileMap:{}", profileMap);
		} catch (Exception ex) {
			LOG.error("Exception thrown while getting last BL scan custom profile params for connectionId:{},  {}",
					connectId, ex);
		}
		return profileMap;
	}

	/**
	 * Check whether the given profile is one of the custom profiles configured for the pack.
	 * 
	 * @param pack
	 * @param profileName
	 * @return
	 */
	public boolean isCustomProfileUsedForScan(String pack, String profileName) {
		// Both branches fetch the list by the lowercased pack, e.g. "OTDRM" looks up "otdrm". The
		// profile name must match an entry exactly, case included. A null pack throws on
		// toLowerCase and a null list throws on contains; both are caught and give false.
		boolean isCustomProfileScan = false;
		try {
			List<String> profiles;
			if ("OTDRM".equalsIgnoreCase(pack)) {
				profiles = otdrScanConfigUtil.getOtdrScanCustomProfileList(pack.toLowerCase());
			} else {
				profiles = otdrScanConfigUtil.getOtdrScanCustomProfileList(pack.toLowerCase());
			}
			if (profiles.contains(profileName)) {
				isCustomProfileScan = true;
			}
			LOG.debug("isCustomProfileUsedForScan isCustomProfileScan:{}", isCustomProfileScan);
		} catch (Exception ex) {
			LOG.error("Exception thrown while checking last BL scan happen with custom profile or NOT :{}", ex);
		}
		return isCustomProfileScan;
	}

	/**
	 * Check whether profileValueNotSetOnOTDRPack is set to true in the job data map.
	 * @param jobDataMap
	 * @return
	 */
	public boolean isProfileNotSetOnOTDRPack(Map<String, Object> jobDataMap) {
		// A missing map or missing key gives false. A value that is not a Boolean makes the cast
		// throw ClassCastException, which is not caught here.
		boolean isProfileNotSetOnOTDRPack = false;
		LOG.debug(" isProfileNotSetOnOTDRPack jobDataMap:{}", jobDataMap);
		if (jobDataMap != null && jobDataMap.get("profileValueNotSetOnOTDRPack") != null) {
			boolean profileNotSetOnOtdrPack = (boolean) jobDataMap.get("profileValueNotSetOnOTDRPack");
			if (profileNotSetOnOtdrPack) {
				isProfileNotSetOnOTDRPack = true;
			}
			LOG.debug(" isProfileNotSetOnOTDRPack:{}", isProfileNotSetOnOTDRPack);
		}
		return isProfileNotSetOnOTDRPack;
	}

	/**
	 * Records one subtask under jobTaskHandle through otdrJob; only the two analyzer failure
	 * statuses fill in text, status 3 and the current time. Every other enum value still reaches
	 * the call, with empty strings, status 0 and zero start and end times. taskType is 2 in every
	 * case.
	 */
	public void addJobTask(Long jobTaskHandle, OtdrScanBean otdrScanBean, OtdrScannerJobStatusEnum otdrScannerJobStatusEnum) {
		String taskName = "";
		String taskDetails = "";
		String errorMessage = "";
		int status = 0;
		int taskType = 2;
		long startTime = 0;
		long endTime = 0;

		switch (otdrScannerJobStatusEnum) {
			case ANALYZER_EOF_KEY_EVENT_NOT_FOUND -> {
				errorMessage = "EOF key event is missing in the SOR file using Analyzer";
				taskName = "Analyze EOF events using Analyzer";
				// The detail text is built from the bean's target file, NE name and connected OTDR
				// port, so these bean values are read only for the two failure cases.
				taskDetails = "OTDR  Analyzed SOR file " + otdrScanBean.getTargetFileName()
						+ " does not identify 'end-of-fiber' key event in" + otdrScanBean.getNeName() + ":"
						+ otdrScanBean.getConnectedOtdrPort();
				status = 3;
				startTime =  System.currentTimeMillis();
				endTime =  System.currentTimeMillis();
			}
			case ANALYZER_SOR_FILE_NOT_FOUND -> {
				errorMessage = "Unable to generate Analyzed SOR file";
				taskName = "Analyzed SOR file status";
				taskDetails = "Unable to generate Analyzed SOR file" + otdrScanBean.getTargetFileName()
						+ "on Node " + otdrScanBean.getNeName() + "for port" + otdrScanBean.getConnectedOtdrPort()
						+ "OTDR SOR file " + otdrScanBean.getTargetFileName();
				status = 3;
				startTime =  System.currentTimeMillis();
				endTime =  System.currentTimeMillis();
			}
            default -> {
            }
		}
		otdrJob.createOtdrJobSubTaskInfo(jobTaskHandle, taskName, taskDetails, status, errorMessage, taskType, startTime, endTime);
	}

	/**
	 * Delegates directly to the DAO; the boxed Boolean is returned as given.
	 */
	public Boolean getDCMFlag(long otsId) {
		return otdrDao.getDCMFlag(otsId);
	}

	/**
	 * Appends one profile entity per entry of nmsProfileMap to the caller's list, in ascending key
	 * order because the map is a TreeMap. The profile id comes from configuration by pack: "OTDR"
	 * and "OTDRWB" use the NMS-support id, "OTDRM" the OTDRM id, case ignored; any other pack, or
	 * a null map, adds nothing. count is used only in logging.
	 */
	public void prepareProfileEntityForNmsProfile(List<OtnOtdrScanProfileEntity> otdrScanProfileEntityList, 
			String pack, int count, TreeMap<Double, CustomProfileModel> nmsProfileMap) {
		try {
			boolean isNmsProfileScanRequired = false;
			int profileId = 7;
			if (nmsProfileMap != null && ("OTDR".equalsIgnoreCase(pack) || "OTDRWB".equalsIgnoreCase(pack))) {
				isNmsProfileScanRequired = true;
				profileId = otdrScanConfigUtil.getNmsProfileSupportProfileId();
			} else if(nmsProfileMap != null && "OTDRM".equalsIgnoreCase(pack)) {
				isNmsProfileScanRequired = true;
				profileId = otdrScanConfigUtil.getOtdrmPackNmsProfileSupportProfileId();
			}
			if(isNmsProfileScanRequired) {
				for (Map.Entry<Double, CustomProfileModel> entry : nmsProfileMap.entrySet()) {
					Double dynamicRange = entry.getKey();
					CustomProfileModel nmsProfile = entry.getValue();
					LOG.debug(" count:{}, nmsProfile:{}", count, nmsProfile);
					OtnOtdrScanProfileEntity profileEntity = new OtnOtdrScanProfileEntity();
					// The name joins type and name with a hyphen, e.g. type "NMS" and name "Short"
					// give "NMS-Short", the form whose "NMS" substring the checks in this class
					// look for.
					profileEntity.setProfName(nmsProfile.getProfileType()+ "-"+nmsProfile.getProfileName());
					profileEntity.setProfId(profileId);
					profileEntity.setProfType(nmsProfile.getProfileType());
					profileEntity.setScanRange(nmsProfile.getFiberLength());
					profileEntity.setAvgTimeInMinutes(nmsProfile.getAvgTimeMinute());
					profileEntity.setAvgTimeInSeconds(nmsProfile.getAvgTimeSecond());
					profileEntity.setPulseLength(nmsProfile.getPulseLength());
					profileEntity.setResolution(nmsProfile.getResolution());
					// Wavelength and distances are narrowed with intValue; a null in any of them
					// throws NullPointerException, the catch logs it, and the entities already
					// appended stay in the list.
					profileEntity.setWavelength(nmsProfile.getWaveLength().intValue());
					profileEntity.setMaxDist(nmsProfile.getMaxDistance().intValue());
					profileEntity.setMinDist(nmsProfile.getMinDistance().intValue());
					profileEntity.setPackName(nmsProfile.getPack());
					otdrScanProfileEntityList.add(profileEntity);
				} 
			}
		} catch(Exception ex) {
			LOG.error(" Exception thrown while preparing ProfileEntity for NMS profile: {}",ex);
		}
	}

	public void setNmsProfileParameters(OtnOtdrScanProfileEntity profEntity, OtdrScanProfile profileIn,
			OtdrScanBean bean) {
		// Turns a stored profile entity into two views of the same settings: the parameter list on
		// profileIn, and a new profile map that replaces any map the bean already held.
		List<OtdrParameter> paramList = new ArrayList<>();
		try {
			// The profile id defaults to the NMS-support id and switches to the OTDRM id for an
			// OTDRM pack; the resulting "PROFILE" name is only logged.
			int nmsSupportProfileId = otdrScanConfigUtil.getNmsProfileSupportProfileId();
			if("OTDRM".equalsIgnoreCase(bean.getConnectedOtdrPack())) {
				nmsSupportProfileId = otdrScanConfigUtil.getOtdrmPackNmsProfileSupportProfileId();
			}
			String nmsSupportProfile = "PROFILE" + nmsSupportProfileId;
			LOG.debug("nmsSupportProfile:{}, nmsSupportProfileId:{}",nmsSupportProfile,nmsSupportProfileId);
			OtdrParameter otdrParam = new OtdrParameter();
			// The first parameter carries the entity's profile name under otdrScanProfileId; the
			// remaining five follow in fixed order, each marked modified.
			otdrParam.setName("otdrScanProfileId");
			otdrParam.setValue(profEntity.getProfName());
			otdrParam.setIsModified(true);
			paramList.add(otdrParam);
			OtdrParameter otdrParameter = new OtdrParameter();
			otdrParameter.setName("otdrScanPulseLength");
			otdrParameter.setValue(String.valueOf(profEntity.getPulseLength()));
			otdrParameter.setIsModified(true);
			paramList.add(otdrParameter);
			otdrParameter = new OtdrParameter();
			otdrParameter.setName("otdrScanRange");
			// Scan range is sent in the pack's unit, times 1000L, so 80 becomes "80000"; the long
			// multiplier keeps large ranges out of int overflow.
			otdrParameter.setValue(String.valueOf(profEntity.getScanRange() * 1000L));
			otdrParameter.setIsModified(true);
			paramList.add(otdrParameter);
			otdrParameter = new OtdrParameter();
			otdrParameter.setName("otdrScanResolution");
			// Resolution is scaled by 100 and rounded, e.g. 0.08 gives "8" and 0.125 gives "13".
			otdrParameter.setValue(String.valueOf((int)Math.round(profEntity.getResolution() * 100)));
			otdrParameter.setIsModified(true);
			paramList.add(otdrParameter);
			otdrParameter = new OtdrParameter();
			otdrParameter.setName("otdrScanWaveLength");
			otdrParameter.setValue(String.valueOf(profEntity.getWavelength()));
			otdrParameter.setIsModified(true);
			paramList.add(otdrParameter);
			otdrParameter = new OtdrParameter();
			otdrParameter.setName("otdrScanAvgTime");
			// Average time uses the same minutes-seconds form, e.g. 1 minute and 30 seconds give
			// "1-30".
			otdrParameter.setValue(profEntity.getAvgTimeInMinutes()+"-"+profEntity.getAvgTimeInSeconds());
			otdrParameter.setIsModified(true);
			paramList.add(otdrParameter);
			profileIn.setParamList(paramList);
			Map<String, Object> profileMap = new HashMap<>();
			String avgTime = profEntity.getAvgTimeInMinutes()+"-"+profEntity.getAvgTimeInSeconds();
			profileMap.put("avgTime", avgTime);
			profileMap.put("scanRange", String.valueOf((profEntity.getScanRange() * 1000L)));
			profileMap.put("pulseLength", String.valueOf(profEntity.getPulseLength()));
			profileMap.put("resolution", String.valueOf((int)Math.round(profEntity.getResolution() * 100)));
			profileMap.put("waveLength", String.valueOf(profEntity.getWavelength()));
			profileMap.put("pack", profEntity.getPackName());
			profileMap.put("nmsProfile", profEntity.getProfName());
			// profileValueNotSetOnOTDRPack is true when isNeVersionLessThan24_6 reports true for
			// the bean's NE, and false when it reports false.
			if (otdrScanService.isNeVersionLessThan24_6(bean.getNeName())) {
				profileMap.put("profileValueNotSetOnOTDRPack", true);
			}
			else if(!otdrScanService.isNeVersionLessThan24_6(bean.getNeName())) {
				profileMap.put("profileValueNotSetOnOTDRPack", false);
			}
			bean.setProfileMap(profileMap);
			
		} catch(Exception ex) {
			LOG.error(" Exception thrown while preparing OtdrParameter and profileMap for NMS profile: {}",ex);
		}
	}

	/**
	 * Same map contents as setNmsProfileParameters but without the parameter list, and the bean's
	 * existing map is reused, so keys set earlier, such as jobTaskInfoId, survive.
	 */
	public void setProfileMapOnOtdrScanBean(OtnOtdrScanProfileEntity profEntity,OtdrScanBean bean) {
		try {
			Map<String, Object> profileMap = (bean.getProfileMap()!= null) ? bean.getProfileMap() : new HashMap<String, Object>();
			String avgTime = profEntity.getAvgTimeInMinutes()+"-"+profEntity.getAvgTimeInSeconds();
			profileMap.put("avgTime", avgTime);
			profileMap.put("scanRange", String.valueOf((profEntity.getScanRange() * 1000)));
			profileMap.put("pulseLength", String.valueOf(profEntity.getPulseLength()));
			// Resolution here is truncated by the int cast rather than rounded, so a product just
			// below a whole number loses one: 0.29 * 100 evaluates to 28.999..., giving "28". Scan
			// range uses an int 1000 multiplier here.
			profileMap.put("resolution", String.valueOf((int)(profEntity.getResolution() * 100)));
			profileMap.put("waveLength", String.valueOf(profEntity.getWavelength()));
			profileMap.put("pack", profEntity.getPackName());
			profileMap.put("nmsProfile", profEntity.getProfName());
			if (otdrScanService.isNeVersionLessThan24_6(bean.getNeName())) {
				profileMap.put("profileValueNotSetOnOTDRPack", true);
			}
			else if(!otdrScanService.isNeVersionLessThan24_6(bean.getNeName())) {
				profileMap.put("profileValueNotSetOnOTDRPack", false);
			}
			bean.setProfileMap(profileMap);
			// jobTaskInfoId must be a Long if present, or the cast throws and the catch logs it
			// after the map has already been set on the bean.
			LOG.debug(" NMS profile jobTaskInfoId:{}",profileMap.get("jobTaskInfoId") != null ? (Long) profileMap.get("jobTaskInfoId") : null);
		} catch(Exception ex) {
			LOG.error("Exception thrown while setting profileMap to scan bean for NMS profile scan:{}",ex);
		}
	}

	/**
	 * Returns true only when the ENABLE_NMS_PROFILE_SCAN preference is on and the profile name
	 * contains "NMS", case-sensitive. The name is the map's "nmsProfile" entry when present, else
	 * the bean's scan profile id. A null preference fails unboxing in the if, and that exception
	 * is caught, giving false.
	 */
	public boolean isNmsProfileScanSuccess(OtdrScanBean otdrScanBean) {
		boolean isNmsProfileUsedForScan = false;
		try {
			Boolean isNmsProfileScanEnable = otdrScanConfigUtil
            		.getSystemPreferencesValueAsBoolean("ENABLE_NMS_PROFILE_SCAN");
			LOG.debug(" isNmsProfileScanSuccess isNmsProfileScanEnable:{}", isNmsProfileScanEnable);
			if(isNmsProfileScanEnable) {
				Map<String, Object> profileMap =otdrScanBean.getProfileMap();
				String profileName = profileMap != null && profileMap.get("nmsProfile") != null ?
						(String)profileMap.get("nmsProfile") : otdrScanBean.getOtdrScanProfileId();
				LOG.debug("isNmsProfileScanSuccess profileName:{}", profileName);
				if(profileName !=null && !profileName.isBlank() && profileName.contains("NMS")) {
					isNmsProfileUsedForScan = true;	
				}
			}
		} catch (Exception ex) {
			LOG.error(" Exception thrown while validating NMS profile present or other profile: {}",ex);
		}
		return isNmsProfileUsedForScan;
	}

	/**
	 * Copies model fields into the given data object and returns that same object; fiberLength
	 * becomes scanRange. profileType is overwritten only when the model's type is non-blank, and
	 * for type "NMS" (any case) the name gets the type prefix, e.g. "NMS" and "Long" become
	 * "NMS-Long". If a getter or setter throws, the partly filled object is still returned.
	 */
	public OtdrCustomProfileData convertProfileModelToData(CustomProfileModel profileModel,
			OtdrCustomProfileData profileData) {
		try {
			profileData.setScanRange(profileModel.getFiberLength());
			profileData.setPulseLength(profileModel.getPulseLength());
			profileData.setResolution(profileModel.getResolution());
			profileData.setEventThreshold(profileModel.getEventThreshold());
			profileData.setIor(profileModel.getIor());
			profileData.setAvgTimeMinute(profileModel.getAvgTimeMinute());
			profileData.setAvgTimeSecond(profileModel.getAvgTimeSecond());
			profileData.setWaveLength(profileModel.getWaveLength());
			profileData.setProfileName(profileModel.getProfileName());
			if(profileModel.getProfileType() != null && !profileModel.getProfileType().isBlank()) {
				profileData.setProfileType(profileModel.getProfileType());
				if("NMS".equalsIgnoreCase(profileModel.getProfileType())) {
					profileData.setProfileName(profileModel.getProfileType()+"-"+profileModel.getProfileName());
				}
			}
		} catch(Exception ex) {
			LOG.error(" Exception thrown while converting profile model to profile data: {}",ex);
		}
		return profileData;
	}

	/**
	 * Builds an entity from stored profile data, filling nulls with defaults: scan range 260,
	 * average time 3-0, pulse 10000, resolution 10.0, wavelength 1610, max distance 10000, min
	 * distance 145 and an empty pack. The profile id is always the NMS-support id, whatever the
	 * pack. Scan range stays in the stored unit; the *1000 conversion happens when an entity is
	 * turned into parameters. An exception returns the entity as filled so far.
	 */
	public OtnOtdrScanProfileEntity prepareProfileEntityFrmProfileData(OtdrCustomProfileData profileData) {
	    OtnOtdrScanProfileEntity profileEntity = new OtnOtdrScanProfileEntity();
		try {
			profileEntity.setProfName(profileData.getProfileName());
			profileEntity.setProfId(otdrScanConfigUtil.getNmsProfileSupportProfileId());
			profileEntity.setProfType(profileData.getProfileType());
			profileEntity.setScanRange(profileData.getScanRange() != null ? profileData.getScanRange().longValue() : 260l); 
			profileEntity.setAvgTimeInMinutes(profileData.getAvgTimeMinute() != null ? profileData.getAvgTimeMinute():3); 
			profileEntity.setAvgTimeInSeconds(profileData.getAvgTimeSecond() != null ? profileData.getAvgTimeSecond():0); 
			profileEntity.setPulseLength(profileData.getPulseLength() != null ? profileData.getPulseLength():10000l);
			profileEntity.setResolution(profileData.getResolution() != null ? profileData.getResolution():10.0);
			profileEntity.setWavelength(profileData.getWaveLength() != null ? profileData.getWaveLength().intValue():1610l);
			profileEntity.setMaxDist(profileData.getMaxDistance() != null ? profileData.getMaxDistance().intValue():10000l);
			profileEntity.setMinDist(profileData.getMinDistance() != null ? profileData.getMinDistance().intValue():145l);
			profileEntity.setPackName(profileData.getPack() != null ? profileData.getPack():"");
			LOG.debug("prepareProfileEntityFrmProfileData profileName:{}, profileNameInEntity:{}, otdrPack:{}, otdrPackInEntity:{} ",profileData.getProfileName(),
					profileEntity.getProfName(),profileData.getPack(), profileEntity.getPackName());
		} catch(Exception ex) {
			LOG.error(" Exception thrown while preparing ProfileEntity from NMS profile data: {}",ex);
		}
		return profileEntity;
	}
	
	/**
	 * Below method is used to check job is belongs to TS alarm job with NMS profile and also used to prepare key for TS alrm job
	 * 
	 * @param input
	 * @param jobScheduleWrapperMasterCopy
	 * @param isNeVersionLessThan24_6
	 * @return
	 */
	public boolean isNmsProfileScanForTSAlarmJob(List<OtdrScanInput> input, JobScheduleWrapper jobScheduleWrapperMasterCopy,
			boolean isNeVersionLessThan24_6) {
		// Acts only when the job's configuration list holds a key equal to "triggeredOnAlarm"
		// ignoring case, and only if the scheduler profile has parameters. If any parameter is
		// otdrScanProfileId with a value containing "NMS", the method returns true and records the
		// stored per-end NMS profile names in the job data. An empty input list fails at get(0) in
		// the first log and the catch returns false.
		boolean isNmsProfileScan = false;
		try {
			LOG.debug("jobScheduleWrapperMasterCopy:{}, profileDate:{}, connType:{}", jobScheduleWrapperMasterCopy,
					jobScheduleWrapperMasterCopy.getJobDetails().getSchedulerData(),
					input.get(0).getConnectionType());
			ISchedulerData schedulerData = jobScheduleWrapperMasterCopy.getJobDetails().getSchedulerData();
			// The cast assumes the scheduler data is an OtdrScanProfile; any other type throws
			// ClassCastException, caught as false.
			OtdrScanProfile profile = schedulerData != null ? (OtdrScanProfile) schedulerData : null;
			String key=null;
			for(JobConfiguration jobConfig : jobScheduleWrapperMasterCopy.getJobDetails().getJobDetailsMap()) {
				key=jobConfig.getKey();
				if(key!=null && key.equalsIgnoreCase("triggeredOnAlarm"))
				{
					if (profile != null && profile.getParamList() != null && !profile.getParamList().isEmpty()) {
						OtdrParameter otdrParam = profile.getParamList().get(0);
						Map<String, Object> jobData = jobScheduleWrapperMasterCopy.getJobDetails().getJobData();
						LOG.debug("job details map before triggering the scan:{}", jobData);
						for (OtdrParameter param : profile.getParamList()) {
							if (param.getName() != null && param.getValue() != null && 
									"otdrScanProfileId".equalsIgnoreCase(param.getName()) && param.getValue().contains("NMS")) {
								// The connection id is swapped for its associated dark fiber id
								// when that id is positive, e.g. connection 15 with dark fiber 3
								// reads the custom profile rows for 3.
								int connectionId = input.get(0).getConnectionId();
								Integer dfid = otdrDao.getDarkFiberIdForPhysicalAssociated(connectionId);
								if (dfid != null && dfid > 0) {
									connectionId = dfid;
								}
								// AZ holds the A-end profile and ZA the Z-end; each end's name
								// goes into job data only when non-blank JSON parses and the name
								// contains "NMS". isNmsProfileScan becomes true even if neither
								// end is recorded.
								String aEndCustomProfileValue = otdrDao.getCustomProfileParamValue((long)connectionId,  "AZ");
								LOG.debug("aEndCustomProfileValue :{}", aEndCustomProfileValue);
								String zEndCustomProfileValue = otdrDao.getCustomProfileParamValue((long)connectionId, "ZA");
								LOG.debug("zEndCustomProfileValue :{}", zEndCustomProfileValue);
								ObjectMapper objectMapper = new ObjectMapper();
								if (aEndCustomProfileValue != null && !aEndCustomProfileValue.isBlank()) {
									OtdrCustomProfileData profileData = objectMapper.readValue(aEndCustomProfileValue,
											OtdrCustomProfileData.class);
									String aEndProfileName = profileData.getProfileName();
									if (aEndProfileName != null && aEndProfileName.contains("NMS")) {
										jobData.put("AendProfile", aEndProfileName);
									}
								}
								if (zEndCustomProfileValue != null && !zEndCustomProfileValue.isBlank()) {
									OtdrCustomProfileData profileData = objectMapper.readValue(zEndCustomProfileValue,
											OtdrCustomProfileData.class);
									String zEndProfileName = profileData.getProfileName();
									if (zEndProfileName != null && zEndProfileName.contains("NMS")) {
										jobData.put("ZendProfile", zEndProfileName);
									}
								}
								isNmsProfileScan = true;
								break;
							}
						}
						// The flag is written for any alarm job with a non-empty profile parameter
						// list, NMS or not, and mirrors the caller's version result.
						if(!isNeVersionLessThan24_6) {
							jobScheduleWrapperMasterCopy.getJobDetails().getJobData().put("profileValueNotSetOnOTDRPack", false);
						} else if(isNeVersionLessThan24_6) {
							jobScheduleWrapperMasterCopy.getJobDetails().getJobData().put("profileValueNotSetOnOTDRPack", true);
						}
					}
					// Leaving at the first triggeredOnAlarm entry means later configuration
					// entries are ignored.
					break;
				}
			}
			
			
		} catch (Exception ex) {
			LOG.error("Exception thrown while preparing TS alarm job with NMS profile :{}",ex);
		}

		return isNmsProfileScan;
	}

	public boolean isNmsProfileScanForTSScanNowJob(List<OtdrScanInput> otdrScanInputs,
			JobScheduleWrapper jobScheduleWrapperMasterCopy) {
		// Handles only jobs whose scheduleMode is "now" ignoring case; others return false
		// untouched. The parameter list is read by position: entry 0 is checked for the A-end
		// otdrScanProfileId and entry 1 for the Z-end otdrScanZEndProfileId, so a list with one
		// entry throws at get(1); the catch keeps any A-end result already set, but the flag at
		// the end is not written.
		boolean isNmsProfileScanForScanNow = false;
		try {
			String scheduleMode = jobScheduleWrapperMasterCopy.getJobDetails().getJobData().get("scheduleMode") != null ? 
					(String)jobScheduleWrapperMasterCopy.getJobDetails().getJobData().get("scheduleMode") : "";
			if (scheduleMode != null && !scheduleMode.isBlank() && "now".equalsIgnoreCase(scheduleMode)) {
				ISchedulerData schedulerData = jobScheduleWrapperMasterCopy.getJobDetails().getSchedulerData();
				OtdrScanProfile otdrScanProfile = (schedulerData != null) ? (OtdrScanProfile) schedulerData : null;
				LOG.debug("profile : {}, otdrScanInputs:{}", otdrScanProfile, otdrScanInputs);
				String profileName = "PROFILE1";
				if (otdrScanProfile != null) {
					// The connection id goes through intValue, then is replaced by the associated
					// dark fiber id when that id is positive.
					long connectionId = otdrScanInputs.get(0).getConnectionId().intValue();
					Integer dfid = otdrDao.getDarkFiberIdForPhysicalAssociated((int) connectionId);
					if (dfid != null && dfid > 0) {
						connectionId = dfid;
					}
					LOG.debug("connection dark fiber associated or not, if associated then dfid : {}", dfid);

					String paramName = otdrScanProfile.getParamList().get(0).getName();
					if (paramName != null && paramName.equalsIgnoreCase("otdrScanProfileId")) {
						profileName = otdrScanProfile.getParamList().get(0).getValue();
						// Each end's chosen profile must be a custom profile for these inputs
						// before its stored JSON is read; the name is then recorded only if it
						// contains "NMS", and that alone makes the method return true.
						boolean isAendCustomProfile = otdrScanService.isCustomProfile(profileName, otdrScanInputs);
						LOG.debug("isAendCustomProfile :{}", isAendCustomProfile);
						if (isAendCustomProfile) {
							String aEndCustomProfileValue = otdrDao.getCustomProfileParamValue(connectionId, "AZ");
							ObjectMapper objectMapper = new ObjectMapper();
							if (aEndCustomProfileValue != null && !aEndCustomProfileValue.isBlank()) {
								OtdrCustomProfileData aEndProfileData = objectMapper.readValue(aEndCustomProfileValue,
										OtdrCustomProfileData.class);
								String aEndProfileName = aEndProfileData.getProfileName();
								if (aEndProfileName != null && aEndProfileName.contains("NMS")) {
									Map<String, Object> jobData = jobScheduleWrapperMasterCopy.getJobDetails()
											.getJobData();
									jobData.put("AendProfile", aEndProfileName);
									LOG.debug("AendProfile :{}", aEndProfileName);
									isNmsProfileScanForScanNow = true;
								}
							}
						}
					}

					String param = otdrScanProfile.getParamList().get(1).getName();
					if (param != null && param.equalsIgnoreCase("otdrScanZEndProfileId")) {
						profileName = otdrScanProfile.getParamList().get(1).getValue();
						boolean isZendCustomProfile = otdrScanService.isCustomProfile(profileName, otdrScanInputs);
						LOG.debug("isZendCustomProfile :{}", isZendCustomProfile);
						if (isZendCustomProfile) {
							String zEndCustomProfileValue = otdrDao.getCustomProfileParamValue(connectionId, "ZA");
							ObjectMapper objectMapper = new ObjectMapper();
							if (zEndCustomProfileValue != null && !zEndCustomProfileValue.isBlank()) {
								OtdrCustomProfileData zEndProfileData = objectMapper.readValue(zEndCustomProfileValue,
										OtdrCustomProfileData.class);
								String zEndProfileName = zEndProfileData.getProfileName();
								if (zEndProfileName != null && zEndProfileName.contains("NMS")) {
									Map<String, Object> jobData = jobScheduleWrapperMasterCopy.getJobDetails()
											.getJobData();
									jobData.put("ZendProfile", zEndProfileName);
									LOG.debug("zEndProfileName :{}", zEndProfileName);
									isNmsProfileScanForScanNow = true;
								}
							}
						}
					}
					// Unlike the alarm path, scan-now writes false here regardless of NE version,
					// whenever a profile was present and no earlier step threw.
					jobScheduleWrapperMasterCopy.getJobDetails().getJobData().put("profileValueNotSetOnOTDRPack", false);
				}
			}
		} catch (Exception ex) {
			LOG.error("Exception thrown while preparing TS scan now with NMS profile : {}", ex);
		}
		LOG.debug("isNmsProfileScanForScanNow:{}", isNmsProfileScanForScanNow);
		return isNmsProfileScanForScanNow;
	}
	
	public boolean isNmsProfileScanForDarkFiberTSScanNowJob(List<OtdrScanInput> otdrScanInputs,
            JobScheduleWrapper jobScheduleWrapperMasterCopy) {
        // Dark fiber variant of the scan-now check: the input's connection id is used directly as
        // the dark fiber id, and each end's pack is resolved from that dark fiber's node and OTDR
        // port labels, so the custom-profile test goes through isCustomProfileUsedForScan per
        // pack. A null darkFiberView throws at the first dereference and is caught, giving false.
        boolean isNmsProfileScanForScanNow = false;
        try {
            String scheduleMode = jobScheduleWrapperMasterCopy.getJobDetails().getJobData().get("scheduleMode") != null ? 
                    (String)jobScheduleWrapperMasterCopy.getJobDetails().getJobData().get("scheduleMode") : "";
            if (scheduleMode != null && !scheduleMode.isBlank() && "now".equalsIgnoreCase(scheduleMode)) {
                ISchedulerData schedulerData = jobScheduleWrapperMasterCopy.getJobDetails().getSchedulerData();
                OtdrScanProfile otdrScanProfile = (schedulerData != null) ? (OtdrScanProfile) schedulerData : null;
                LOG.debug("profile : {}, otdrScanInputs:{}", otdrScanProfile, otdrScanInputs);
                String profileName = "PROFILE1";
                if (otdrScanProfile != null) {
                    long connectionId = otdrScanInputs.get(0).getConnectionId().intValue();
                    DarkFiberView darkFiberView = darkFiberService.getDarkFiberDataByDfId((int) connectionId);

                    String paramName = otdrScanProfile.getParamList().get(0).getName();
                    if (paramName != null && paramName.equalsIgnoreCase("otdrScanProfileId")) {
                        profileName = otdrScanProfile.getParamList().get(0).getValue();
                        // The A end uses aNode and aOtdrPort and the Z end below uses zNode and
                        // zOtdrPort, so the two ends can resolve to different packs, e.g. OTDRM on
                        // one side and OTDR on the other.
                        String neUserLabel = darkFiberView.getaNode();
                        String portUserLabel = darkFiberView.getaOtdrPort();
                        String pack = otdrScanService.getDarkFiberPack(portUserLabel, neUserLabel);

						boolean isAendCustomProfile = isCustomProfileUsedForScan(pack,profileName);
                        LOG.debug("isAendCustomProfile :{}", isAendCustomProfile);
                        if (isAendCustomProfile) {
                            String aEndCustomProfileValue = otdrDao.getCustomProfileParamValue(connectionId, "AZ");
                            ObjectMapper objectMapper = new ObjectMapper();
                            if (aEndCustomProfileValue != null && !aEndCustomProfileValue.isBlank()) {
                                OtdrCustomProfileData aEndProfileData = objectMapper.readValue(aEndCustomProfileValue,
                                        OtdrCustomProfileData.class);
                                String aEndProfileName = aEndProfileData.getProfileName();
                                if (aEndProfileName != null && aEndProfileName.contains("NMS")) {
                                    Map<String, Object> jobData = jobScheduleWrapperMasterCopy.getJobDetails()
                                            .getJobData();
                                    jobData.put("AendProfile", aEndProfileName);
                                    LOG.debug("AendProfile :{}", aEndProfileName);
                                    isNmsProfileScanForScanNow = true;
                                }
                            }
                        }
                    }

                    String param = otdrScanProfile.getParamList().get(1).getName();
                    if (param != null && param.equalsIgnoreCase("otdrScanZEndProfileId")) {
                        profileName = otdrScanProfile.getParamList().get(1).getValue();
                        String neUserLabel = darkFiberView.getzNode();
                        String portUserLabel = darkFiberView.getzOtdrPort();
                        
						String zDirectionPack = otdrScanService.getDarkFiberPack(portUserLabel,neUserLabel);
                        boolean isZendCustomProfile = isCustomProfileUsedForScan(zDirectionPack, profileName);
                        LOG.debug("isZendCustomProfile :{}", isZendCustomProfile);
                        if (isZendCustomProfile) {
                            String zEndCustomProfileValue = otdrDao.getCustomProfileParamValue(connectionId, "ZA");
                            ObjectMapper objectMapper = new ObjectMapper();
                            if (zEndCustomProfileValue != null && !zEndCustomProfileValue.isBlank()) {
                                OtdrCustomProfileData zEndProfileData = objectMapper.readValue(zEndCustomProfileValue,
                                        OtdrCustomProfileData.class);
                                String zEndProfileName = zEndProfileData.getProfileName();
                                if (zEndProfileName != null && zEndProfileName.contains("NMS")) {
                                    Map<String, Object> jobData = jobScheduleWrapperMasterCopy.getJobDetails()
                                            .getJobData();
                                    jobData.put("ZendProfile", zEndProfileName);
                                    LOG.debug("zEndProfileName :{}", zEndProfileName);
                                    isNmsProfileScanForScanNow = true;
                                }
                            }
                        }
                    }
                    // Same unconditional false flag as the non-dark-fiber scan-now path.
                    jobScheduleWrapperMasterCopy.getJobDetails().getJobData().put("profileValueNotSetOnOTDRPack", false);
                }
            }
        } catch (Exception ex) {
            LOG.error("Exception thrown while preparing TS scan now with NMS profile : {}", ex);
        }
        LOG.debug("isNmsProfileScanForScanNow:{}", isNmsProfileScanForScanNow);
        return isNmsProfileScanForScanNow;
    }
	
	/**
	 * Below method is used to prepare bi-directional custom profile nms profile
	 * @param bean
	 */
	public void prepareProfileParamForBidirectional(OtdrScanBean bean) {
		// Builds a new map, replacing any map the bean held. OTDRM packs use their own profile id
		// with pulse 30 and resolution 1; other packs use the NMS-support id with pulse 5 and
		// resolution 0.04. Resolution is scaled by 100 and truncated, giving "100" or "4". Scan
		// range is fixed at "1000", which is the entity range 1 from
		// prepareProfileEntityForCustomProfile times 1000. The profile name is "PROFILE" plus the
		// id, e.g. id 7 gives "PROFILE7".
		try {
			Map<String, Object> profileMap = new HashMap<String, Object>();	
			int pulseLength = 5;
			double resolution = 0.04d;
			profileMap.put("pack", bean.getConnectedOtdrPack());
			int otdrProfileId = 7;
			if ("OTDRM".equalsIgnoreCase(bean.getConnectedOtdrPack())) {
				otdrProfileId =  otdrScanConfigUtil.getOtdrmPackNmsProfileSupportProfileId();
				pulseLength = 30;
				resolution = 1;
			} else {
				otdrProfileId = otdrScanConfigUtil.getNmsProfileSupportProfileId();
			}
			profileMap.put("profileId", otdrProfileId);
			profileMap.put("profileName", "PROFILE" + otdrProfileId);
			profileMap.put("bidirectionalScan", true);
			profileMap.put("avgTime", "1-0");
			profileMap.put("scanRange", String.valueOf(1000));
			profileMap.put("pulseLength", String.valueOf(pulseLength));
			profileMap.put("resolution", String.valueOf((int) (resolution * 100)));
			if (otdrScanService.isNeVersionLessThan24_6(bean.getNeName())) {
				profileMap.put("profileValueNotSetOnOTDRPack", true);
			} else if (!otdrScanService.isNeVersionLessThan24_6(bean.getNeName())) {
				profileMap.put("profileValueNotSetOnOTDRPack", false);
			}
			bean.setProfileMap(profileMap);
			LOG.debug(" Bidirectional low latency profile parameter prepared to set on pack:{}", profileMap);
		} catch (Exception ex) {
			LOG.error("Exception thrown while preparing low latency profile param for Bi-directional analyzer scan : {}",
					ex);
		}
	}
	
	/**
	 * Below method is used to prepare OtnOtdrScanProfileEntity for bi-directional low latency profile
	 * 
	 * @param bean
	 * @return
	 */
	public OtnOtdrScanProfileEntity prepareProfileEntityForCustomProfile(OtdrScanBean bean) {
		// Entity counterpart of prepareProfileParamForBidirectional, with the same pack choice,
		// pulse and resolution; ranges and distances are small fixed values and the type is
		// "CUSTOM". The bean is only read, not changed.
		OtnOtdrScanProfileEntity profileEntity = new OtnOtdrScanProfileEntity();
		try {
			Map<String, Object> profileMap = new HashMap<String, Object>();
			int pulseLength = 5;
			double resolution = 0.04d;
			profileMap.put("pack", bean.getConnectedOtdrPack());
			int otdrProfileId = 7;
			if ("OTDRM".equalsIgnoreCase(bean.getConnectedOtdrPack())) {
				otdrProfileId = otdrScanConfigUtil.getOtdrmPackNmsProfileSupportProfileId();
				pulseLength = 30;
				resolution = 1;
			} else {
				otdrProfileId = otdrScanConfigUtil.getNmsProfileSupportProfileId();
			}
			// Scan range 1 is in the stored unit; through the *1000 conversion it matches the
			// "1000" string the bidirectional map uses.
			profileEntity.setProfName("PROFILE" + otdrProfileId);
			profileEntity.setProfId(otdrProfileId);
			profileEntity.setProfType("CUSTOM");
			profileEntity.setScanRange(1L);
			profileEntity.setAvgTimeInMinutes(1);
			profileEntity.setAvgTimeInSeconds(0);
			profileEntity.setPulseLength(pulseLength);
			profileEntity.setResolution(resolution);
			profileEntity.setWavelength(1610L);
			profileEntity.setMaxDist(5L);
			profileEntity.setMinDist(1L);
			profileEntity.setPackName(bean.getConnectedOtdrPack());
			LOG.debug(" Bidirectional low latency profile entity prepared:{}", profileEntity);
		} catch (Exception ex) {
			LOG.error("Exception thrown while preparing low latency profile entity for Bi-directional analyzer scan : {}",
					ex);
		}
		return profileEntity;
	}

	/**
	 * Below method is used to prepare custom profile params map
	 * 
	 * @param profileMap
	 * @param bean
	 */
	public void prepareCustomProfileMap(Map<String, Object> profileMap, OtdrScanBean bean) {
		// Writes into the caller's map, keeping keys it already holds unless overwritten below,
		// then sets that map on the bean. Values match prepareProfileParamForBidirectional except
		// resolution 0.08, giving "8" for non-OTDRM packs and "100" for OTDRM, and scan range
		// "5000".
		LOG.debug("**********prepareCustomProfileMap Start**********");
		try {
			int pulseLength = 5;
			double resolution = 0.08d;
			int otdrProfileId = 7;
			if ("OTDRM".equalsIgnoreCase(bean.getConnectedOtdrPack())) {
				otdrProfileId =  otdrScanConfigUtil.getOtdrmPackNmsProfileSupportProfileId();
				pulseLength = 30;
				resolution = 1;
			} else {
				otdrProfileId = otdrScanConfigUtil.getNmsProfileSupportProfileId();
			}
			String customProfile = "PROFILE" + otdrProfileId;
			LOG.debug("nmsSupportProfile:{}, nmsSupportProfileId:{}",customProfile,otdrProfileId);
			profileMap.put("pack", bean.getConnectedOtdrPack());
			profileMap.put("profileId", otdrProfileId);
			profileMap.put("profileName", customProfile);
			profileMap.put("bidirectionalScan", true);
			profileMap.put("avgTime", "1-0");
			// Scan range 5000 corresponds to 5 in the stored unit under the *1000 conversion used
			// elsewhere.
			profileMap.put("scanRange", String.valueOf(5000));
			profileMap.put("pulseLength", String.valueOf(pulseLength));
			profileMap.put("resolution", String.valueOf((int)(resolution * 100)));
			if (otdrScanService.isNeVersionLessThan24_6(bean.getNeName())) {
				profileMap.put("profileValueNotSetOnOTDRPack", true);
			} else if (!otdrScanService.isNeVersionLessThan24_6(bean.getNeName())) {
				profileMap.put("profileValueNotSetOnOTDRPack", false);
			}
			bean.setProfileMap(profileMap);
			LOG.debug(" Bidirectional custom profile parameter prepared to set on pack:{}", profileMap);
		} catch (Exception ex) {
			LOG.error("Exception thrown while preparing custom profile param for Bi-directional analyzer scan : {}",
					ex);
		}
		LOG.debug("**********prepareCustomProfileMap Start**********");
	}

	/**
	 * Retrieve SOR file name from NE output message.
	 * 
	 * @param outputMessage The output message returned from NE
	 * @return SOR File name
	 */
	public String otdrFileName(String outputMessage) {
		// The pattern takes the shortest run of word characters, hyphens, dots and spaces after
		// "file" and whitespace that ends in ".sor", and only the first match is used; e.g. "Trace
		// saved to file span_A-1.sor on NE" yields "span_A-1.sor". No match returns an empty
		// string, and a null message throws NullPointerException from matcher. The match is
		// case-sensitive, so "FILE x.sor" is not found.
		String fileName = "";
		Pattern pattern = Pattern.compile("file\\s+([\\w\\-. ]+?\\.sor)");
		Matcher matcher = pattern.matcher(outputMessage);

		if (matcher.find()) {
			String sorFilename = matcher.group(1).trim();
			fileName = sorFilename;
			LOG.debug("Extracted SOR filename: {} ", sorFilename);
		} else {
			LOG.debug("SOR filename not found.");
		}
		return fileName;
	}

	/**
	 * Check whether this is a MOM installation (mom_setup environment variable is "true")
	 * 
	 * @return true for a MOM installation, else false
	 */
	public boolean isMomInstallation() {

		// Only the exact lowercase value "true" counts; an unset variable, "TRUE" or "yes" all
		// give false.
		String momSetupEnv = System.getenv("mom_setup");
		LOG.debug("isMomInstallation : {} ", momSetupEnv);
		return "true".equals(momSetupEnv);

	}

	/**
	 * Both values must be present Strings; they compare ignoring case, so "baseline" with
	 * "baseline_scan_with_raman_off" also qualifies. A non-String value throws ClassCastException
	 * here, not caught.
	 */
	public boolean isBaselineScanWithRamanOff(Map<String, Object> jobDataMap) {
		boolean isBaselineScanWithRamanOff = false;
		if (jobDataMap != null && jobDataMap.get("scanMode") != null && jobDataMap.get("scanType") != null) {
			String scanMode = (String) jobDataMap.get("scanMode");
			String scanType = (String) jobDataMap.get("scanType");
			if ("BASELINE".equalsIgnoreCase(scanMode)
					&& "Baseline_Scan_With_Raman_Off".equalsIgnoreCase(scanType)) {
				isBaselineScanWithRamanOff = true;
			}
			LOG.info(" isBaselineScanWithRamanOff:{}", isBaselineScanWithRamanOff);
		}
		return isBaselineScanWithRamanOff;
	}
	
	/**
	 * update port primary state and APR mode status
	 * 
	 * @param dataContextMap
	 * @param jobTaskInfoId
	 * @param jobHandleId
	 */
	public void updatePortStateStatus(Map<String, Object> dataContextMap, Long jobTaskInfoId, long jobHandleId) throws OtdrException {
		// For each of the source and destination NEs, reads two status strings from the context,
		// keyed by prefix plus NE name (e.g. "ifAdminStatus_NE1" and "aprRaman_NE1"), and records
		// each non-blank one as a successful subtask under jobTaskInfoId with the status text as
		// its detail. So zero to four subtasks are created, the two primary-state ones first, then
		// the two APR ones. jobHandleId is only logged.
		LOG.debug("updatePortStateStatus jobTaskInfoId:{}, jobHandleId:{}", jobTaskInfoId, jobHandleId);
		TaskInfo taskInfo = new TaskInfo();
		try {
			String srcNeName = (String) dataContextMap.get("OTDR_PORT_NE_NAME_SRC");
			String destNeName = (String) dataContextMap.get("OTDR_PORT_NE_NAME_DEST");
			// A null NE name still builds a key, "ifAdminStatus_null"; if source and destination
			// names are equal, both reads hit the same key and two identical subtasks are made.
			String srcPrimaryStatekey = "ifAdminStatus_" + srcNeName;
			String destPrimaryStatekey = "ifAdminStatus_" + destNeName;
			String aPortPrimaryStateStatus = (String) dataContextMap.get(srcPrimaryStatekey);
			String zPortPrimaryStateStatus = (String) dataContextMap.get(destPrimaryStatekey);
			String primaryStateTaskName = "Port primary state modification";
			// The same empty error message serves both ends, and aPortAprModeErrorMsg below
			// likewise serves both APR subtasks.
			String aPortPrimaryStateErrorMsg = "";
			if(aPortPrimaryStateStatus != null && !aPortPrimaryStateStatus.isBlank()) {
				taskInfo = commandJobUtil.createTaskInfoDetails(jobTaskInfoId,
						JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_SUCCESS, primaryStateTaskName,
						aPortPrimaryStateStatus, aPortPrimaryStateErrorMsg);
				LOG.debug("aPort primary state modification task handle:{}", taskInfo.getHandle());
			}
			if(zPortPrimaryStateStatus != null && !zPortPrimaryStateStatus.isBlank()) {
				taskInfo = commandJobUtil.createTaskInfoDetails(jobTaskInfoId,
						JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_SUCCESS, primaryStateTaskName,
						zPortPrimaryStateStatus, aPortPrimaryStateErrorMsg);
				LOG.debug("zPort primary state modification task handle:{}", taskInfo.getHandle());
			}
			String srcAprModekey = "aprRaman_" + srcNeName;
			String destAprModekey = "aprRaman_" + destNeName;
			String aPortAprModeStatus = (String) dataContextMap.get(srcAprModekey);
			String zPortAprModeStatus = (String) dataContextMap.get(destAprModekey);
			String aprModeTaskName = "Raman port APR mode modification";
			String aPortAprModeErrorMsg = "";
			if(aPortAprModeStatus != null && !aPortAprModeStatus.isBlank()) {
				taskInfo = commandJobUtil.createTaskInfoDetails(jobTaskInfoId,
						JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_SUCCESS, aprModeTaskName,
						aPortAprModeStatus, aPortAprModeErrorMsg);
				LOG.debug("aPort APR Mode modification task handle:{}", taskInfo.getHandle());
			}
			if(zPortAprModeStatus != null && !zPortAprModeStatus.isBlank()) {
				taskInfo = commandJobUtil.createTaskInfoDetails(jobTaskInfoId,
						JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_SUCCESS, aprModeTaskName,
						zPortAprModeStatus, aPortAprModeErrorMsg);
				LOG.debug("zPort APR Mode modification task handle:{}", taskInfo.getHandle());
			}
		} catch (Exception ex) {
			LOG.error("Exception thrown while updating port state status sub task:{}",ex);
		}		
	}

	/**
	 * Store the raman ready status read from the baseline scans on the connection or dark fiber
	 *
	 * @param successfulOtdrScanBeanList successfully scanned beans
	 */
	public void updateRamanReadyStatus(List<OtdrScanBean> successfulOtdrScanBeanList) {
		// Acts only for a BASELINE scan that is uni- or bidirectional with the
		// OTDR_ADVANCED_ANALYZER_ENABLED preference true; a null preference counts as false. The
		// list must not be empty: get(0) runs outside any try. The first bean supplies the
		// connection id, scan type and storage target, connection or dark fiber, for the whole
		// list.
		boolean analyzerEnabled = Boolean.TRUE.equals(otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_ENABLED"));
		Map<String, String> ramanReadyStatusMap = new HashMap<>();

		OtdrScanBean scanBean = successfulOtdrScanBeanList.get(0);
		Long connectionId = (scanBean != null) ? scanBean.getConnId().longValue() : 0L;
		boolean isBidirectionalScan = (scanBean != null) ? scanBean.isBidirectional() : false;
		boolean isUniDirScan = (scanBean != null) ? scanBean.isUniDirScan() : false;
		boolean isBaselineScan = (scanBean != null) ? "BASELINE".equalsIgnoreCase(scanBean.getScanType()) : false;
		LOG.debug("isBaselineScan:{}, isUniDirScan:{}, isBidirectionalScan:{}, scanBean:{}",isBaselineScan, isUniDirScan, isBidirectionalScan,scanBean);
		//Read nokiaProprietary block into nokiaProprietaryParamMap when BL,analyzerEnabled and for uni/bi scans
		if(isBaselineScan && analyzerEnabled && (isUniDirScan ||isBidirectionalScan)) {
			// Each bean's flag value becomes "no" (1), "yes" (2) or " " (anything else), keyed by
			// port direction; a later bean with the same direction overwrites an earlier one, and
			// a bean that throws is skipped.
			for (int i = 0; i < successfulOtdrScanBeanList.size(); i++) {
				OtdrScanBean otdrScanBean = successfulOtdrScanBeanList.get(i);

				LOG.debug("Read nokiaProprietary block into nokiaProprietaryParamMap when BL,analyzerEnabled and for uni/bi scans");
				try {
					int ramanReady = otdrScanBean.getRamanFlagValue();
					String ramanReadyStr = getRamanReadyStr(ramanReady);
					LOG.debug("ramanReadyStr ==>:{}", ramanReadyStr);
					String portDirection = otdrScanBean.getPortDirection();

					ramanReadyStatusMap.put(portDirection, ramanReadyStr);

					LOG.debug("otdrScanBeanIn.getConnId :{} , ramanReadyStr:{}", connectionId, ramanReadyStr);
				} catch (Exception ex) {
					LOG.error("Exception thrown while reading raman ready in SOR file :{}", ex);
				}

			}
			try {
				// Store ramanReady on the connection, or on the dark fiber in case of a dark fiber scan.

				LOG.debug("ramanReadyStatusMap:{}", ramanReadyStatusMap);
				String ramanReadyStr = " ";
				boolean isRamanReadyAZRX = false;
				boolean isRamanReadyZARX = false;
				Collection<String> values = ramanReadyStatusMap.values();
				// Raman capability counts per port decide which directions count. A missing
				// "aPortName" or "zPortName" key unboxes null, and that exception lands in the
				// catch below, so nothing is stored.
				Map<String, Integer> ramanValue = ramanService.portRamanReadyCheck(Math.toIntExact(scanBean.getConnId()));
				int aPortRamanReady = ramanValue.get("aPortName");
				int zPortRamanReady = ramanValue.get("zPortName");
				if (aPortRamanReady >= 1) {
					isRamanReadyAZRX = true;
				}
				if (zPortRamanReady >= 1) {
					isRamanReadyZARX = true;
				}
				// When both receive ports count, "yes" or "no" needs AZRX and ZARX to agree; a
				// mixed pair, e.g. AZRX "yes" and ZARX "no", leaves " ". When only one counts,
				// that direction's value is used alone. When neither counts the result stays " ".
				if (isRamanReadyAZRX && isRamanReadyZARX) {
					if ("yes".equalsIgnoreCase(ramanReadyStatusMap.get("AZRX")) && "yes".equalsIgnoreCase(ramanReadyStatusMap.get("ZARX"))) {
						LOG.debug("ramanReadyFlag values =2/yes which is RamanReady for both Rx ");
						ramanReadyStr = "yes";
					} else if ("no".equalsIgnoreCase(ramanReadyStatusMap.get("AZRX")) && "no".equalsIgnoreCase(ramanReadyStatusMap.get("ZARX"))) {
						LOG.debug("ramanReadyFlag values =1/no on any of Rx  port or both  ");
						ramanReadyStr = "no";
					}
				} else if (isRamanReadyAZRX || isRamanReadyZARX) {
					if (isRamanReadyAZRX) {
						if ("yes".equalsIgnoreCase(ramanReadyStatusMap.get("AZRX"))) {
							LOG.debug("ramanReadyFlag values =2/yes on AZ Rx");
							ramanReadyStr = "yes";
						} else if ("no".equalsIgnoreCase(ramanReadyStatusMap.get("AZRX"))) {
							LOG.debug("ramanReadyFlag values =1/no on AZ Rx");
							ramanReadyStr = "no";
						}
					} else if (isRamanReadyZARX) {
						if ("yes".equalsIgnoreCase(ramanReadyStatusMap.get("ZARX"))) {
							LOG.debug("ramanReadyFlag values =2/yes on ZA Rx");
							ramanReadyStr = "yes";
						} else if ("no".equalsIgnoreCase(ramanReadyStatusMap.get("ZARX"))) {
							LOG.debug("ramanReadyFlag values =1/no on ZA Rx");
							ramanReadyStr = "no";
						}
					}
				}
				boolean isDarkFiber = false;
				int ramanReadyResult;
				if(scanBean!=null) {
					// A card name of "DarkFiber" ignoring case marks a dark fiber scan; a null
					// card name throws into the catch.
					isDarkFiber = scanBean.getCardName().equalsIgnoreCase("DarkFiber");
					// dark fiber: store the raman ready flag on the dark fiber
					if(isDarkFiber) {
						LOG.debug("In case darkFibers consider to look for Tx and Rx as well ");
						// For dark fibers every read direction is considered regardless of port
						// capability: any "no" wins, all "yes" gives "yes", and otherwise (e.g.
						// "yes" with " ") the value from the port-based logic above is kept. The
						// connection id is passed as the dark fiber id.
						if (values.stream().anyMatch(value -> "no".equalsIgnoreCase(value))) {
							LOG.debug("any one port have ramanFlag as no then mark connection as not ramanReady");
							ramanReadyStr = "no";
						} else if (values.stream().allMatch(value -> "yes".equalsIgnoreCase(value))) {
							LOG.debug("all ports have ramanFlag as yes then mark connection as ramanReady");
							ramanReadyStr = "yes";
						}
						ramanReadyResult = darkFiberDao.updateRamanReadyFlagbyDfId(Math.toIntExact(scanBean.getConnId()), ramanReadyStr);
						LOG.debug("AssociatedDfId = {} , ramanReadyResult:{}", scanBean.getAssociatedDfId(), ramanReadyResult);
					}
				}

				// Non-dark-fiber scans store the result on the connection, " " included.
				if(!isDarkFiber){
					ramanReadyResult = otdrDao.updateRamanReady(connectionId, ramanReadyStr);
					LOG.debug("otdrDao.updateRamanReady update result, ramanReadyResult:{}", ramanReadyResult);

				}
			} catch (Exception ex) {
				LOG.error("Exception thrown while storing ramanReady in connec/darkfiber tables: {}", ex);
			}
		}
	}

	/**
	 * Maps the flag read from a scan: 1 gives "no", 2 gives "yes", and any other value a single
	 * space, which the caller's comparisons treat as neither.
	 */
	private String getRamanReadyStr(int ramanReady) {
        LOG.debug("OtdrScanJob:getRamanReadyStr {}:", ramanReady);
        return switch (ramanReady) {
            case 1 -> "no";
            case 2 -> "yes";
            default -> " ";
        };

    }

	/**
	 * Returns true when the job must stop because its four-eye review has expired or is being
	 * expired now. Bulk and global baseline jobs are checked at job-group level, other jobs per
	 * job and connection. A missing SCHEDULER_SAVED_JOB_DETAILS_ID_KEY gives job id -1. Any
	 * exception inside the review check returns false.
	 */
	public boolean checkScanIsBaselineAndExpired(long connectionId, OMSJobExecutionContext  omsJobExecutionContext) {
		LOG.debug("checkScanIsBaselineAndExpired Start");

		Map<String, Object> jobDataMap = omsJobExecutionContext.getJobDataMap();

		Long jobid = (jobDataMap != null && jobDataMap.containsKey("SCHEDULER_SAVED_JOB_DETAILS_ID_KEY"))
				? ((Long) jobDataMap.get("SCHEDULER_SAVED_JOB_DETAILS_ID_KEY")) : -1;

		LOG.debug("checkScanIsBaselineAndExpired Start jobdetailsid {} connectionId {}", jobid, connectionId);

		String jobName  = otdrDao.getJobName(jobid);
		// A job counts as a global baseline scan when its stored name starts with
		// "Global_Baseline", case-sensitive; a null name does not.
		boolean isGlobalBLScan =  jobName !=null && jobName.startsWith("Global_Baseline");
		// isBulkScan must be a Boolean in the job data when present; absent means false.
		boolean isBulkScan = (jobDataMap != null && jobDataMap.get("isBulkScan") != null)
				? (boolean) jobDataMap.get("isBulkScan") : false;

		try {

			if (isBulkScan || isGlobalBLScan) {
				long jobGroupId = fourEyeReviewService.getJobGroupIdbyJobId(jobid);
				// The lock on this component makes reading the group's status and the call that
				// marks it expired one step for all callers of this method, so a second scan of
				// the same group reads the status only after the first has finished.
				synchronized (this) {
					String reviewStatus = fourEyeReviewService.getReviewStatusByAssociatedObjectId(jobGroupId)
							.getDisplayName().toUpperCase();
					LOG.debug("checkScanIsBaselineAndExpired ReviewStatus bulk case {}", reviewStatus);
					// Both PENDING and EXPIRED stop the job, PENDING after marking the group
					// expired and aborting; any other status returns false.
					if (ReviewStatus.PENDING.getDisplayName().equalsIgnoreCase(reviewStatus)) {
						fourEyeReviewService.markReviewStatusExpAndAbortJob(jobid, jobGroupId, true);
						LOG.debug("checkScanIsBaselineAndExpired before returing true for ReviewStatus bulk {}",
								reviewStatus);
						return true;

					} else if (ReviewStatus.EXPIRED.getDisplayName().equalsIgnoreCase(reviewStatus)) {
						LOG.info("checkScanIsBaselineAndExpired  returing true as already expired Case");
						return true;
					}
					return false;
				}
			} else {
				// Per-connection path: only PENDING triggers expiry and true; an already expired
				// review returns false here, unlike the group path.
				String reviewStatus = fourEyeReviewService.getReviewStatusByJobidAndAssociatesObjectId(jobid,
						connectionId);
				LOG.debug("checkScanIsBaselineAndExpired ReviewStatus {}", reviewStatus);
				if (ReviewStatus.PENDING.getDisplayName().equalsIgnoreCase(reviewStatus)) {
					fourEyeReviewService.markReviewStatusExpAndAbortJob(jobid, connectionId, false);
					LOG.debug("checkScanIsBaselineAndExpired before returing true for ReviewStatus {}", reviewStatus);
					return true;
				}
				return false;

			}
		} catch (Exception e) {
			LOG.error("Exception while marking Expired {}", e.getMessage());

		}
		return false;
	}

}
