/*
 * Runs a batch of OTDR scans, one per scan bean, against network elements through the OTDR
 * interface, and collects a result for each bean that needed a scan. For each such bean, call()
 * builds a copy of the shared template profile for that port and pushes it with modifyEntity. It
 * then sends START, retrying a bounded number of times while the port is busy, and polls the port
 * scan status. Polling stops when no time remains, the readings show the scan finished or stopped,
 * or the poll limit is spent. Progress goes out by overwriting one shared event object and passing
 * it to the event publisher at each step, while the command job utility records job-history
 * subtasks describing the pack profile values. The bean list must be filled before
 * setOtdrScanProfile is called, and both before call() runs, because the profile id is stamped
 * onto the beans present at that moment.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms1350.scheduler.job.DateAndTimeZoneUtils;
import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrScannerJobStatusEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanUtil;
import com.nokia.eqm.eqmws.otdr.OtdrInterface;
import com.nokia.eqm.eqmws.otdr.OtdrParameter;
import com.nokia.eqm.eqmws.provisioning.Status;
import com.nokia.util.cmd.CommandJobUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.Callable;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

/**
 * The OtdrScanner #call() method of this class performs following tasks:
 *<br/>1. Set the scan profile on the OTDR port
 *<br/>2. Send the scan START command on the OTDR port (call otdrInterface.setOtdrScan)
 *<br/>3. Polls the scan status by calling otdrInterface.getOtdrPortScanStatus
 */
public class OtdrScanner implements Callable<List<OtdrScanResult>> {
	private static final Logger LOG = LoggerFactory.getLogger(OtdrScanner.class);
	/**
	 * Contains a list of OtdrScanBeans, each bean indicates a scan to be performed
	 */
	private List<OtdrScanBean> otdrScanBeansList = new ArrayList<OtdrScanBean>();
	/**
	 * Network-element gateway used in three steps per scan: modifyEntity pushes the profile,
	 * setOtdrScan sends START, and getOtdrPortScanStatus reads progress.
	 */
	private OtdrInterface otdrInterface;
	/**
	 * Template profile shared by every bean; call() never sends it directly but builds a fresh
	 * copy per bean, and when it is null the whole profile step is skipped and START is sent
	 * straight away.
	 */
	private OtdrScanProfile otdrScanProfile;
	/**
	 * Source of poll intervals, poll and retry limits, the dev-mode and skip flags, system
	 * preferences, and the standard and custom profile tables.
	 */
	private OtdrScanConfig otdrScanConfigUtil;
	/**
	 * Receives start, in-progress, success and failure events; every publish hands over the same
	 * per-call event object after its status and additional info have been overwritten.
	 */
	private OtdrScanEventService otdrScanEventPublisher;
	private NEBrowserHelper otnNeBrowserHelper;
	/**
	 * Writes the job-history subtasks describing profile values set on the pack; these are only
	 * written after the NE has accepted the profile.
	 */
	private CommandJobUtil commandJobUtil;
	boolean mode;
	/**
	 * When true, call() still pushes the profile but replaces START and polling with a delay and a
	 * simulated outcome.
	 */
	boolean skipScan;

	/**
	 * Both flags are reset to false and then overwritten by init() from the configuration, so
	 * setMode or setSkipScan only take effect when called after construction.
	 */
	public OtdrScanner(OtdrScanConfig otdrScanConfigUtilIn, OtdrInterface otdrInterface, OtdrScanEventService otdrScanEventPublisherIn, NEBrowserHelper otnNeBrowserHelperIn, CommandJobUtil commandJobUtil) {
		mode = false;
		skipScan = false;
		otdrScanConfigUtil = otdrScanConfigUtilIn;
		this.otdrInterface = otdrInterface;
		otdrScanEventPublisher = otdrScanEventPublisherIn;
		otnNeBrowserHelper = otnNeBrowserHelperIn;
		this.commandJobUtil = commandJobUtil;
		init();
	}

	public List<OtdrScanBean> getOtdrScanBeansList() {
		return otdrScanBeansList;
	}

	/**
	 * Replaces the list wholesale, so profile ids already stamped by setOtdrScanProfile only apply
	 * to beans that were in the old list.
	 */
	public void setOtdrScanBeansList(List<OtdrScanBean> otdrScanBeansList) {
		this.otdrScanBeansList = otdrScanBeansList;
	}

	/**
	 * Appends in argument order; call() works through beans in list order, so this is also the
	 * scan order.
	 */
	public void addOtdrScanBeansToList(OtdrScanBean... beans) {
		for (OtdrScanBean bean : beans) {
			otdrScanBeansList.add(bean);
		}
	}

	/**
	 * Joins each bean's toString with no separator; an empty list gives an empty string.
	 */
	public String printOtdrScanBeans() {
		StringBuilder retStr = new StringBuilder();
		for (OtdrScanBean bean : otdrScanBeansList) {
			retStr.append(bean.toString());
		}
		return retStr.toString();
	}

	public OtdrScanProfile getOtdrScanProfile() {
		return otdrScanProfile;
	}

	/**
	 * Besides storing the template, stamps its otdrScanProfileId value on each bean currently in
	 * the list, so beans must be added first; call() stamps the id again for each bean when it
	 * sends the profile.
	 */
	public void setOtdrScanProfile(OtdrScanProfile otdrScanProfile) {
		this.otdrScanProfile = otdrScanProfile;
		String otdrScanProfName = OtdrScanUtil.fetchValueFromScanProfile(otdrScanProfile, "otdrScanProfileId");
		for (OtdrScanBean otdrScanBean : otdrScanBeansList) {
			otdrScanBean.setOtdrScanProfileId(otdrScanProfName);
		}
	}

	public boolean isMode() {
		return mode;
	}

	public void setMode(boolean mode) {
		this.mode = mode;
	}

	public boolean isSkipScan() {
		return skipScan;
	}

	public void setSkipScan(boolean skipScan) {
		this.skipScan = skipScan;
	}

	/**
	 * Reads dev mode and the skip-polling flag from configuration; called only from the
	 * constructor.
	 */
	private void init() {
		mode = otdrScanConfigUtil.isOtdrScanDevMode();
		skipScan = otdrScanConfigUtil.shouldSkipPollingNode();
	}

	/**
	 * True when the model contains either marker, so the model must be non-null. The result
	 * selects a separate poll limit and the parameter order used when the profile is sent.
	 */
	private boolean is1830ONE(String model){
		 if(model.contains("1830ONE") || model.contains("LM1"))
        	return true;
          else
        	    return false;
	}
	
	/**
	 * Handles beans one at a time in list order on the calling thread, sleeping between polls, so
	 * the run time grows with the bean count and the poll settings. Only beans that require a scan
	 * get entries in the returned list. A failure on one bean is recorded and the loop moves on. A
	 * Throwable escaping the loop is logged and rethrown after the final status sweep has run.
	 */
	@Override
	public List<OtdrScanResult> call() throws Exception {
		LOG.info("call() --start--");
		int numOfScans = otdrScanBeansList.size();
		List<OtdrScanResult> result = new ArrayList<OtdrScanResult>(numOfScans);
		try {
			// One event object serves every bean; the fields set below are overwritten for each
			// bean, and the publish helpers overwrite its status and additional info at each step.
			OtdrScanEvent eventObject = new OtdrScanEvent();
			for (OtdrScanBean otdrScanBean : otdrScanBeansList) {
				OtdrScanResult otdrScanResult = otdrScanBean.getOtdrScanResult();
				if(otdrScanBean.isScanRequired()) {
                    String scanFilename = null;
                    // Computed once per bean and later passed to the poll-limit lookup.
                    boolean is1830OneBean = is1830ONE(otdrScanBean.getSrcNeModel());

					eventObject.setScanType(otdrScanBean.getScanType());
					// The connection id is narrowed to int for the event.
					eventObject.setObjectId(otdrScanBean.getConnId().intValue());
					eventObject.setConnectionName(otdrScanBean.getConnectionName());
					eventObject.setEventType("Create");
					eventObject.setNeName(otdrScanBean.getNeName());					
					eventObject.setOtdrPortName(otdrScanBean.getScanPort());
					// Remaining scan time in seconds from the latest status reading; the poll loop
					// only runs while it is positive.
					int timeRemaining = 0;
					String timeRemainingStr = "";
					// Remaining time from the previous reading; a completion or failure decision
					// is only taken when this was positive.
					int prevRemainingTime = 0;

					try {
						LOG.info("Scanning starts for {}", otdrScanBean);
						// The file-name prefix encodes connection type and trigger: physical
						// connections use ph and others df, and the alarm trigger takes priority
						// over e-mail. For cards OAH, OAL, ILAH and ILAL the prefix has no hyphen.
						// For example, a plain physical scan on an OAH card gets phscan plus eight
						// random lowercase letters or digits, while on any other card it gets
						// phscan- plus eight characters.
						if (otdrScanBean.isPhysicalConnection()) {
							
							if(otdrScanBean.getCardName() != null && (otdrScanBean.getCardName().equals("OAH")|| otdrScanBean.getCardName().equals("OAL") || otdrScanBean.getCardName().equals("ILAH") || otdrScanBean.getCardName().equals("ILAL"))){
							if(otdrScanBean.getTriggerOnAlarm())
								scanFilename = "phScanLOS"+RandomStringUtils.random(8, "abcdefghijklmnopqrstuvwxyz0123456789");
							else if(otdrScanBean.isEmailScan())
								scanFilename = "phScanEmail"+RandomStringUtils.random(8, "abcdefghijklmnopqrstuvwxyz0123456789");
							else
							scanFilename = "phscan"+RandomStringUtils.random(8, "abcdefghijklmnopqrstuvwxyz0123456789");
							}else{
								if(otdrScanBean.getTriggerOnAlarm())
									scanFilename = "phScanLOS-"+RandomStringUtils.random(8, "abcdefghijklmnopqrstuvwxyz0123456789");
								else if(otdrScanBean.isEmailScan())
									scanFilename = "phScanEmail-"+RandomStringUtils.random(8, "abcdefghijklmnopqrstuvwxyz0123456789");
								else
								scanFilename = "phscan-"+RandomStringUtils.random(8, "abcdefghijklmnopqrstuvwxyz0123456789");
							}
						} else {
							// Non-physical connections check isDfEmailScan rather than isEmailScan
							// for the e-mail case, and always use hyphenated prefixes.
							if(otdrScanBean.getTriggerOnAlarm())
								scanFilename = "dfScanLOS-"+RandomStringUtils.random(8, "abcdefghijklmnopqrstuvwxyz0123456789");							
							else if(otdrScanBean.isDfEmailScan())
								scanFilename = "dfScanEmail-"+RandomStringUtils.random(8, "abcdefghijklmnopqrstuvwxyz0123456789");							
							else
							   scanFilename = "dfscan-"+RandomStringUtils.random(8, "abcdefghijklmnopqrstuvwxyz0123456789");
						}
						LOG.info("scanFilename {}", scanFilename);
						
						// The name is kept on the bean, sent to the NE as otdrScanFileName, and
						// reported with a .sor suffix as the target file in the start event.
						otdrScanBean.setScanFileName(scanFilename);
						// Start time is taken here, before the profile is pushed, using the same
						// GMT conversion as the completion and end times.
						otdrScanBean.setScanStartTime(DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date(), true));
						
						// The port name sent to the NE is derived from the bean's scan port; see
						// getTransformedName.
						String transformedPortName = getTransformedName(otdrScanBean.getScanPort());
						if(LOG.isInfoEnabled()) {
							LOG.info("transformedPortName updated with ScanPort {} ",transformedPortName);
							LOG.info("otdrScanProfile={}",otdrScanProfile);
						}
						
						// Stays null when no template profile is set; the START call then assigns
						// it.
						Status status = null;
						if (otdrScanProfile != null) {
							// All properties except paramList are copied and the copy gets its own
							// new list, so adding per-bean parameters leaves the shared template's
							// list unchanged.
							OtdrScanProfile otdrScanProfileCopy = new OtdrScanProfile();
					        BeanUtils.copyProperties(otdrScanProfile,otdrScanProfileCopy,new String[]{"paramList"});
							otdrScanProfileCopy.setEntityName(transformedPortName);
							// The copy is addressed as an EQUIPMENT entity on the transformed
							// port, within this bean's NE and group.
							otdrScanProfileCopy.setEntityType("EQUIPMENT");
							otdrScanProfileCopy.setGroupId(otdrScanBean.getGroup());
							otdrScanProfileCopy.setNeId(otdrScanBean.getNeId());
							otdrScanProfileCopy.setParamList(new ArrayList<OtdrParameter>());
							//for 1830ONE Pack.
              if(is1830ONE(otdrScanBean.getSrcNeModel())){
            	    OtdrParameter currProfileParameter = null;
            	    //find and store the profile id parameter to use in NE
            	    for (OtdrParameter otdrParameter : otdrScanProfile.getParamList()) {
            		    LOG.info("Cur: [Name={},value={},modified={}]",otdrParameter.getName(),otdrParameter.getValue(),otdrParameter.getIsModified());
            		    if(otdrParameter.getName().equals("otdrScanProfileId")){
            		    	currProfileParameter = otdrParameter;
            		    }
            	    }
               	    //add the profile id parameter first to the profile parameter list 
            	    otdrScanProfileCopy.getParamList().add(currProfileParameter); 
             	    //Now remaining profile parameter to the profileParameter list except the otdrScanProfileId.
            	    for (OtdrParameter otdrParameter : otdrScanProfile.getParamList()) {
    	    		    LOG.info("Cur: [Name={},value={},modified={}]",otdrParameter.getName(),otdrParameter.getValue(),otdrParameter.getIsModified());
    	    		    if(otdrParameter.getName().equals("otdrScanProfileId")){
    	    		     	 //do nothing;
    	    		    }else{
    	    		    	otdrScanProfileCopy.getParamList().add(otdrParameter); 
    	    		    }
    	    	    }
               } else {
        	           otdrScanProfileCopy.getParamList().addAll(otdrScanProfile.getParamList());
               }
				
							// Two per-bean parameters follow the template ones: the connected OTDR
							// port, flagged unmodified, and the generated scan file name, flagged
							// modified.
							OtdrParameter otdrParameter;
							otdrParameter = new OtdrParameter();
							otdrParameter.setName("connectedLDOTDRport");
							otdrParameter.setValue(otdrScanBean.getConnectedOtdrPort()); 
							otdrParameter.setIsModified(false);
							otdrScanProfileCopy.getParamList().add(otdrParameter);
							otdrParameter = new OtdrParameter();
							otdrParameter.setName("otdrScanFileName");
							otdrParameter.setValue(scanFilename);
							otdrParameter.setIsModified(true);
							otdrScanProfileCopy.getParamList().add(otdrParameter);
		                   
							// OTDRScanbean profile id
							otdrScanBean.setOtdrScanProfileId(OtdrScanUtil.fetchValueFromScanProfile(otdrScanProfile, "otdrScanProfileId"));
							
							// Custom values from the bean's map are appended only when the map
							// names a pack, the profile id is in that pack's custom list, and the
							// map does not flag the values as not set on the pack.
							if("TROUBLESHOOT".equalsIgnoreCase(otdrScanBean.getScanType())) {								
								Map<String, Object> profileMap = otdrScanBean.getProfileMap();
								if(profileMap != null && profileMap.get("pack") != null) {									
									boolean isCustomProfileScan = isCustomProfileUsedForScan((String)profileMap.get("pack"), otdrScanBean.getOtdrScanProfileId());
									LOG.debug(" OtdrScanner TS custom scan profileId:{}, profileNotSetOnOtdrPack:{}", otdrScanBean.getOtdrScanProfileId(), profileMap.get("profileValueNotSetOnOTDRPack"));
									// A missing flag is treated as false.
									boolean profileNotSetOnOtdrPack = profileMap.get("profileValueNotSetOnOTDRPack") != null ?(boolean)profileMap.get("profileValueNotSetOnOTDRPack") : false;
									if(isCustomProfileScan && ! profileNotSetOnOtdrPack)
										setOtdrParamForTSscan(profileMap, otdrScanProfileCopy);
								}
							}
							
							//set the PulseLength, ScanRange, Resolution and AvgTime 
							//which would use for FastScan on NE
							if("FASTSCAN".equalsIgnoreCase(otdrScanBean.getScanType())) {							
								// Fast scans append pulse length, range, resolution and average
								// time from setOtdrParamForFastScan unless the map flags the
								// values as not set.
								Map<String, Object> profileMap = otdrScanBean.getProfileMap();
								boolean profileNotSetOnOtdrPack = profileMap.get("profileValueNotSetOnOTDRPack") != null ? (boolean)profileMap.get("profileValueNotSetOnOTDRPack") : false;
								if(!profileNotSetOnOtdrPack)
									setOtdrParamForFastScan(profileMap, otdrScanProfileCopy);
							}
							
							/**
							 * BaseLine and TroubleShoot scans on NE version 24.0 and later use the NMS profile when
							 * NMS profile scan is enabled and bidirectional analysis is disabled.
							 * Otherwise bidirectional low range scans get their own profile parameter values.
							 */
							Boolean isNmsProfileScanEnable = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("ENABLE_NMS_PROFILE_SCAN");
							double neVersion = otdrScanBean.getSrcNeVersion();
							Boolean otdrBiDirectionalTraceEnabled =	otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_BIDIRECTIONAL_ANALYSIS");
							boolean isDarkFiber = "DarkFiber".equalsIgnoreCase(otdrScanBean.getCardName());
							
							LOG.debug("In OtdrScanner isNmsProfileScanEnable :{}, neVersion:{}, isDarkFiber:{}, otdrScanBean:{}", isNmsProfileScanEnable, neVersion, isDarkFiber, otdrScanBean);
							// This branch needs a BASELINE or TROUBLESHOOT scan, NMS profile scan
							// enabled, bidirectional analysis disabled, NE version 24.0 or later,
							// and a profile id containing NMS. It then appends an
							// otdrScanProfileId parameter naming the configured support profile,
							// after any otdrScanProfileId entry copied from the template. For
							// example, a configured id of 7 gives PROFILE7, and an OTDRM connected
							// pack uses its own configured id instead.
							if(("BASELINE".equalsIgnoreCase(otdrScanBean.getScanType()) || "TROUBLESHOOT".equalsIgnoreCase(otdrScanBean.getScanType()))
									&& isNmsProfileScanEnable && otdrBiDirectionalTraceEnabled == false && neVersion >= 24.0) {
											LOG.debug("NMS profile set on pack before if NE version >=24.0");
											Map<String, Object> profileMap = otdrScanBean.getProfileMap();
											LOG.debug(" OtdrScanner OtdrScanProfileId : {}, otdrScanBean:{}",otdrScanBean.getOtdrScanProfileId(), otdrScanBean);
											if(otdrScanBean.getOtdrScanProfileId() != null && otdrScanBean.getOtdrScanProfileId().contains("NMS")) {				
												int scanProfileId = otdrScanConfigUtil.getNmsProfileSupportProfileId();
												if("OTDRM".equalsIgnoreCase(otdrScanBean.getConnectedOtdrPack())) {
													scanProfileId = otdrScanConfigUtil.getOtdrmPackNmsProfileSupportProfileId();
												}
												String profileName = "PROFILE" + scanProfileId;
												if(profileMap != null) {
													LOG.debug(" OtdrScanner BL/TS scan with NMS profileId:{}, profileNotSetOnOtdrPack:{}, profileMap:{}", otdrScanBean.getOtdrScanProfileId(), profileMap.get("profileValueNotSetOnOTDRPack"), profileMap);
													boolean profileNotSetOnOtdrPack = profileMap.get("profileValueNotSetOnOTDRPack") != null ?(boolean)profileMap.get("profileValueNotSetOnOTDRPack") : false;
													if(!profileNotSetOnOtdrPack) {
														setOtdrParamForTSscan(profileMap, otdrScanProfileCopy);
													}													
												}												
												OtdrParameter otdrParam = new OtdrParameter();
												otdrParam.setName("otdrScanProfileId");
												otdrParam.setValue(profileName);
												otdrParam.setIsModified(Boolean.TRUE);
												otdrScanProfileCopy.getParamList().add(otdrParam);
												LOG.debug(" scanProfileId:{}, profileName:{}, otdrScanProfileCopy:{}", scanProfileId, profileName, otdrScanProfileCopy.toString());
											}
							} else if(otdrScanBean.isBidirectional() && otdrScanBean.isLoweRangeScan() && !otdrScanBean.isRamanOffScan() && neVersion >= 24.0 && !isDarkFiber) { 
								//set lower range for backward scan
								LOG.debug("Bi-Directional Low range scan value setting");
								Map<String, Object> profileMap = otdrScanBean.getProfileMap();
								if(profileMap != null) {
									setOtdrParamForBidirectionalBLscan(profileMap, otdrScanProfileCopy);
								}
							}
							
							if (LOG.isDebugEnabled()) {
								LOG.info("Invoking  otdrInterface.modifyEntity");
								LOG.info("Calling otdrInterface.modifyEntity portName {} scanprofile: {}",transformedPortName, (otdrScanProfileCopy != null )? otdrScanProfileCopy.toString() : "");
							
							}
							// The NE must accept the profile before START is sent. A null status,
							// or any op status other than SUCCESS, records
							// SCAN_FAILED_SET_OTDR_PROFILE, adds the result, publishes a
							// not-started failure and moves to the next bean.
							status = otdrInterface.modifyEntity(null, null, otdrScanBean.getNeId(), otdrScanBean.getGroup(), transformedPortName, otdrScanProfileCopy);
							if (status == null) {
								otdrScanResult.setMessage("Failed to set OTDR Scan profile " + OtdrScanUtil.fetchValueFromScanProfile(otdrScanProfileCopy, "otdrScanProfileId") + " on  port " + otdrScanBean.getNeName() + ":" + otdrScanBean.getConnectedOtdrPort());
								result.add(otdrScanResult);
								otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SCAN_FAILED_SET_OTDR_PROFILE);
								StringBuilder additionalInfo = new StringBuilder();
								additionalInfo.append("Failed to Set Scan Profile ");
								additionalInfo.append(otdrScanBean.getOtdrScanProfileId());
								publishEventFailedToStartScan(eventObject,additionalInfo.toString());
								continue;
							}
							else {
								LOG.info("Set Otdr Profile Response Status {}, Message={}",status.getOpStatus(),status.getMsg());
							}
							// SUCCESS is matched case-sensitively here, while the START response
							// below is matched ignoring case.
							if (!"SUCCESS".equals(status.getOpStatus())) {
								otdrScanResult.setMessage("SetScanProfileError with ProfileId: " + otdrScanBean.getOtdrScanProfileId() + ", NE-Response: " + status.getOpStatus() + ":" + status.getMsg());
								result.add(otdrScanResult);
								otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SCAN_FAILED_SET_OTDR_PROFILE);
								publishEventFailedToStartScan(eventObject, otdrScanResult.getMessage());
								continue;
							}
							else if ("SUCCESS".equals(status.getOpStatus())){
								// Once the profile is accepted, fast scans and troubleshoot or
								// baseline scans record a job-history subtask describing the
								// values; failures there are only logged.
								if("FASTSCAN".equalsIgnoreCase(otdrScanBean.getScanType())) {								
								//used to prepare the profile value message with values of pack pulseLength, scanRange, resolution and avgTime 
								//which use as a part of JobTaskInfoDetails display on NMS
									setProfileParamOnOtdrPackJobMessage(otdrScanBean);
								} else if ("TROUBLESHOOT".equalsIgnoreCase(otdrScanBean.getScanType()) 
										|| "BASELINE".equalsIgnoreCase(otdrScanBean.getScanType())) {
									setProfileParamOnOtdrPackJobMessageForTS(otdrScanBean, isNmsProfileScanEnable);
								}
							}
						}

						// Defaults to FAIL, which the start-failure events carry as additional
						// info when no status reading has been taken.
						String pollResult = "FAIL";
						String prevPollResult = null;
						String otdrScanLastSuccessfulTime = null;
						// With skip off the real START and polling path runs; the else branch
						// simulates it.
						if (!skipScan){
							// Fast scans replace both the poll interval and the poll limit; other
							// scans use the general interval and a limit that depends on the
							// model.
							long pollInterval = otdrScanConfigUtil.getOtdrScanStatusPollIntevalInSeconds();
                            long pollMaxCount = otdrScanConfigUtil.getOtdrScanStatusPollMaxCount(is1830OneBean);
                            if(otdrScanConfigUtil.isScanTypeFastScan(otdrScanBean)){
                            	pollInterval = otdrScanConfigUtil.getFastScanStatusPollIntevalInSeconds();
                            	pollMaxCount = otdrScanConfigUtil.getFastScanStatusPollMaxCount();
                            }

							if (LOG.isDebugEnabled()) {
								LOG.debug("OTDR Scan PollCount={},PollingInterval(sec)={}", pollMaxCount, pollInterval);
							}
							LOG.info("Sending OTDR Scan START command on on NeId={}:GroupId={}:TransformedPortName={},Port={}:ConnectedOTDRPort={},Profile={},",otdrScanBean.getNeId(), otdrScanBean.getGroup(),transformedPortName,otdrScanBean.getPort(),otdrScanBean.getConnectedOtdrPort(),otdrScanBean.getOtdrScanProfileId());
							// START is retried only while the NE answers with the exact busy
							// message, which contains two spaces, waiting the configured
							// start-check time between tries. With count starting at 1 and the
							// loop ending at 6, at most five START commands are sent. After five
							// busy replies canProceed stays false and the last busy status is
							// reported.
							boolean canProceed=false;
							int count=1;
							do {
							//Start command
							LOG.info("calling otdrInterface.setOtdrScan neid= {} portname={} ", otdrScanBean.getNeId(), transformedPortName);
							status = otdrInterface.setOtdrScan(otdrScanBean.getNeId(), otdrScanBean.getGroup(),transformedPortName, "START");
							// Status moves to SCAN_INITIATED on every attempt, before the response
							// is inspected.
							otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SCAN_INITIATED);
							if (status == null) {
								otdrScanResult.setMessage("Unable to start OTDR scan due to scan initialization error");
								otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SCAN_START_FAILED);
								result.add(otdrScanResult);
								publishEventFailedToStartScan(eventObject, "START Command failed on NE");
								break;
							}

							LOG.info("[Count={}] OTDR Scan START command Response Status: OpStatus={},Message={}",count,status.getOpStatus(),status.getMsg());
							// In dev mode any non-null response counts as started.
							if ("SUCCESS".equalsIgnoreCase(status.getOpStatus()) || otdrScanConfigUtil.isOtdrScanDevMode()) {
								LOG.info("OTDR Scan STARTED");
								canProceed=true;
								break;
							}	
							else if("MODIFY  Scan in progress on OTDR".equals(status.getMsg())) {
								LOG.info("OTDR Scan In Progress... Retry count={}",count);
								long scanStartCheckInterval = otdrScanConfigUtil.getOtdrScanStartCheckWaitTimeInSeconds();
								if(otdrScanConfigUtil.isScanTypeFastScan(otdrScanBean))
									scanStartCheckInterval = otdrScanConfigUtil.getFastScanStartCheckWaitTimeInSeconds();
								// The wait is configured in seconds and blocks this thread for its
								// whole length.
								Thread.sleep(scanStartCheckInterval*1000);
								count++;
							}
							else {
								LOG.error("OTDR Start Scan failed:NeResponse={},Count={}",status.getMsg(),count);
								otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SCAN_START_FAILED);
								otdrScanResult.setMessage("NE-Response: " + status.getMsg());
								result.add(otdrScanResult);
								publishEventFailedToStartScan(eventObject, pollResult);
								break;
							}
							
							} while(count < 6);
							
							// Also reached after an error response that already added the
							// result, so such a result can be added to the list twice.
							if(canProceed == false) {
								// A null status has already added its result and published its
								// event inside the loop, so only the move to the next bean
								// remains.
								if (status == null)
									continue;
								otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SCAN_START_FAILED);
								otdrScanResult.setMessage("NE-Response: " + status.getMsg());
								result.add(otdrScanResult);
								publishEventFailedToStartScan(eventObject, pollResult);
								LOG.error("Failed to start otdr scan on {}:{}",otdrScanBean.getNeName(),otdrScanBean.getScanPort());
								continue;
							}
							
							LOG.info("OTDR Scan START command Response Status: OpStatus={},Message={}",status.getOpStatus(),status.getMsg());
							//Success and start check
							if ("SUCCESS".equalsIgnoreCase(status.getOpStatus()) || otdrScanConfigUtil.isOtdrScanDevMode()) {
								// First status reading right after START. The remaining time goes
								// through toSeconds, and anything non-numeric, including a missing
								// value, becomes 0; for example 1:05 becomes 65.
								Map<String, Object> resultMap = otdrInterface.getOtdrPortScanStatus(null, null, otdrScanBean.getNeId(), otdrScanBean.getGroup(), transformedPortName);
								LOG.info("OTDRScanStatusCheck-1:Check: Result Map :{}", resultMap);
								if (MapUtils.isNotEmpty(resultMap)) {
									pollResult = (String) resultMap.get("otdrScanResult");
									timeRemainingStr = (String) resultMap.get("otdrScanTimeRemaining");
									timeRemainingStr = toSeconds(timeRemainingStr);
									timeRemaining = StringUtils.isNumeric(timeRemainingStr)?Integer.parseInt(timeRemainingStr):0;
									prevRemainingTime = timeRemaining;
									// A port that is not yet scanning gets one more reading after
									// the start-check wait.
									if(isNotScanning(pollResult)){
										long scanStartCheckInterval = otdrScanConfigUtil.getOtdrScanStartCheckWaitTimeInSeconds();
										Thread.sleep(scanStartCheckInterval*1000);
										resultMap = otdrInterface.getOtdrPortScanStatus(null, null, otdrScanBean.getNeId(), otdrScanBean.getGroup(), transformedPortName);
										LOG.info("OTDRScanStatusCheck-2:Monitor:[Delay={}] Result Map :{}", scanStartCheckInterval,resultMap);										
										timeRemainingStr = (String) resultMap.get("otdrScanTimeRemaining");
										// The remaining time is converted from "min:sec" as in
										// the first check.
										timeRemainingStr = toSeconds(timeRemainingStr);
										timeRemaining = StringUtils.isNumeric(timeRemainingStr)?Integer.parseInt(timeRemainingStr):0;
										if (MapUtils.isNotEmpty(resultMap)) {
											pollResult = (String) resultMap.get("otdrScanResult");
											// Zero remaining time on the second reading also
											// counts as a start failure, even when the port
											// reports that it is scanning.
											if(isNotScanning(pollResult) || timeRemaining == 0) {
												otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SCAN_START_FAILED);
												otdrScanResult.setMessage("NE-Response: " + pollResult);
												result.add(otdrScanResult);
												publishEventFailedToStartScan(eventObject, pollResult);
												continue;												
											}
										} else {
											pollResult = "OTDR_SCAN_POLLING_CHECK_FAILED";
											LOG.error("GetScanStatus-OTDRSCAN-STATUS Polling Failed for {}",otdrScanBean);
											otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SCAN_IN_PROGRESS_FAILED);
											otdrScanResult.setMessage("OTDR Scan not started on port " + otdrScanBean.getNeName()+":"+otdrScanBean.getConnectedOtdrPort());
											result.add(otdrScanResult);
											publishEventFailedToStartScan(eventObject, pollResult);
											continue;
										}
									}
									// Seeds the previous result with the start reading, so the
									// completion test can see an INPROGRESS-to-finished change on
									// the very first poll.
									prevPollResult = pollResult;//Start-PollResult
									StringBuilder additionalInfo = new StringBuilder();
									additionalInfo.append("Profile=");
									additionalInfo.append(otdrScanBean.getOtdrScanProfileId());
									additionalInfo.append(",TargetSORFile=");
									additionalInfo.append(otdrScanBean.getScanFileName()).append(".sor");
									if ( otdrScanBean.getTriggerOnAlarm() ){
										additionalInfo.append(",TriggeredByLOS=true");
									}
									// The start event is published only once the NE reports that
									// the scan is running.
									publishEventOtdrScanStarted(eventObject, additionalInfo.toString());
									otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SCAN_IN_PROGRESS);
									// The loop ends on completion, failure, an empty reading, zero
									// remaining time, or the poll limit; a first reading of zero
									// remaining time skips it entirely, so neither the completion
									// nor the timeout branch sets the status.
									int pollCount = 1;
									boolean scanInProgress = true;
									while (scanInProgress && timeRemaining>0) {										
										// The limit is checked at the top, but the current pass
										// still sleeps and polls. With a limit of 3, passes 1 to 3
										// keep going, and pass 4 sets the flag false yet still
										// polls. The loop then ends with pollCount 5, which the
										// timeout check after the loop treats as exceeded.
										scanInProgress = (pollCount <= pollMaxCount);
										//This block runs only when timeRemaining is less than the pollInterval time
										if(timeRemaining < pollInterval) {
											LOG.info("FINAL-POLL:Changing poll interval from {} to {} to let NE generate SOR file",pollInterval,timeRemaining+30);
											pollInterval = timeRemaining+30;
											if(otdrScanConfigUtil.isScanTypeFastScan(otdrScanBean))
											pollInterval = timeRemaining + otdrScanConfigUtil.getFastScanStatusPollIntevalMaximiseInSeconds();
										}
										Thread.sleep(pollInterval*1000);
										resultMap = otdrInterface.getOtdrPortScanStatus(null, null, otdrScanBean.getNeId(), otdrScanBean.getGroup(), transformedPortName);
										LOG.info("[OTDRScanStatusCheck-3]:Poll: [OTDRSCAN-InProgress] Poll count={},Result Map :{}", pollCount, resultMap);
										if (MapUtils.isNotEmpty(resultMap)) {
											pollResult = (String) resultMap.get("otdrScanResult");
											timeRemainingStr = (String) resultMap.get("otdrScanTimeRemaining");
											timeRemainingStr = toSeconds(timeRemainingStr);
											timeRemaining = StringUtils.isNumeric(timeRemainingStr)?Integer.parseInt(timeRemainingStr):0;
											LOG.info("[Poll-OTDRSCAN-InProgress]: timeRemaining={},prevRemainingTime={},prevPollResult={},PollResult={}",timeRemainingStr,prevRemainingTime,prevPollResult,pollResult);
											// In-progress events carry the remaining seconds and
											// are only sent while time remains.
											if(timeRemaining > 0){
												publishEventOtdrScanInProgress(eventObject, "Time Remaining:" + timeRemaining+" Seconds.");
											}
											// Decisions are taken only when the previous reading
											// had time left. A non-numeric reading has already
											// become 0 here, so it publishes a not-completed
											// failure without changing the job status, and the
											// loop then stops because no time remains.
											if(timeRemaining >= 0 && prevRemainingTime>0){
												if(!StringUtils.isNumeric(timeRemainingStr)){
													LOG.info("OTDRSCAN-FAILED on {}", otdrScanBean);
													publishEventFailedToCompleteScan(eventObject, "NE Communication failure:"+otdrScanBean.getNeName());
												}else if(timeRemaining==0 ||
														("INPROGRESS".equals(prevPollResult) 
														&&	("SUCCESS".equals(pollResult) || isNotScanning(pollResult) ))) {
													// Completion is either zero remaining time, or an
													// INPROGRESS reading followed by SUCCESS or a
													// not-scanning result. For example, readings of 30
													// and then 0:00 complete the scan, and INPROGRESS
													// followed by NOSCAN also completes it even with
													// time left.
													LOG.info("OTDRSCAN-COMPLETED on {}", otdrScanBean);
													try {
														// The NE's last successful time is parsed as
														// MM/dd/yyyy hh:mm:ss a and converted from GMT, but
														// it only feeds a logged age in seconds. None, a
														// missing value or a parse error is logged and has
														// no effect on the result.
														otdrScanLastSuccessfulTime = (String) resultMap.get("otdrScanLastSuccessfulTime");
														if (otdrScanLastSuccessfulTime.equals("None"))
															LOG.error("No succesful execution date returned by NE");
														else {
															SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
															Date gmtDate = sdf.parse(otdrScanLastSuccessfulTime);
											                Date currentServerDate = new java.util.Date();
        													Date convertedToServerDate=DateAndTimeZoneUtils.convertTzToAndFromGMT(gmtDate,false);
											                long diff =  currentServerDate.getTime()-convertedToServerDate.getTime() ;
											                long timeDiff = diff / 1000;
											                LOG.info("TimeDiff since last processed time={}",timeDiff);
														}	
													}catch(Exception e){
														LOG.error("Exception occured while computing time difference:",e.getMessage(), e);
													}
									
													// Completion and end times are both set to now,
													// using the same conversion as the start time.
													otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SCAN_COMPLETED);
													otdrScanBean.setScanCompletionTime(DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date(), true));
													otdrScanBean.setScanEndTime(DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date(), true));
													scanInProgress = false;
													publishEventOtdrScanCompleted(eventObject, "Scan Completed at " + otdrScanBean.getScanCompletionTimeAsDisplayString());
													//Break the loop
													break;
												}
												else if(!"INPROGRESS".equals(prevPollResult) && !"INPROGRESS".equals(pollResult)){
													LOG.error("Poll-OTDRSCAN-FAILED for Bean {}:PollResult={}", otdrScanBean,pollResult);
													otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SCAN_FAILED);
													otdrScanResult.setMessage("OTDR scan failed on port " + otdrScanBean.getNeName() + ":" + otdrScanBean.getConnectedOtdrPort());
													scanInProgress = false;
													publishEventFailedToStartScan(eventObject, prevPollResult);
													break;
												}
											}
											// Previous values advance only after a non-empty
											// reading.
											prevRemainingTime = timeRemaining;
											prevPollResult = pollResult;
										} else {
											// An empty reading in the middle of a scan is treated
											// as a timeout and ends the loop.
											pollResult = "OTDR_SCAN_INPROGRESS_POLLING_FAILED";
											LOG.error("GetScanStatus-OTDRSCAN-FAILED for {}",otdrScanBean);
											otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SCAN_TIMEDOUT);
											otdrScanResult.setMessage("OTDR scan timed out on port " + otdrScanBean.getNeName() + ":" + otdrScanBean.getConnectedOtdrPort());
											publishEventFailedToCompleteScan(eventObject, pollResult);
											break;
										}
										pollCount++;
									} // while
									LOG.debug("pollCount : {}, pollMaxCount:{}, timeRemaining:{}, is1830OneBean:{}",pollCount, pollMaxCount, timeRemaining, is1830OneBean);
								// A loop that ended with time still remaining, or past the poll
								// limit, counts as a timeout; a completed scan skips this
								// branch.
								if(otdrScanResult.getScanJobStatus() != OtdrScannerJobStatusEnum.SCAN_COMPLETED && (pollCount > pollMaxCount || timeRemaining>0)){
									//Scan Timedout
									LOG.error("PollTimedOut-OTDRSCAN-FAILED for {}", otdrScanBean);
									pollResult = "OTDR_SCAN_POLLING_TIMEOUT";
									otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SCAN_TIMEDOUT);
									otdrScanResult.setMessage("OTDR scan timed out on port" + otdrScanBean.getNeName() + ":" + otdrScanBean.getConnectedOtdrPort());
									publishEventFailedToStartScan(eventObject, "OTDR Scan Status Polling Timed Out");
								}
								} else {
									// An empty first reading means the start could not be
									// confirmed.
									pollResult = "OTDR_SCAN_POLLING_FAILED";
									LOG.error("GetScanStatus-OTDRSCAN-STATUS Polling Failed for {}",otdrScanBean);
									otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SCAN_IN_PROGRESS_FAILED);
									otdrScanResult.setMessage("OTDR scan not started on port  " + otdrScanBean.getNeName() + ":" + otdrScanBean.getConnectedOtdrPort());
									result.add(otdrScanResult);
									publishEventFailedToStartScan(eventObject, pollResult);
									continue;
								}
							}

							else if ("MODIFY  Scan in progress on OTDR".equals(status.getMsg())) {
								pollResult = "SCAN IN PROGRESS";
								LOG.error("1-START-OTDRSCAN-FAILED for {}", otdrScanBean);
								otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SCAN_START_FAILED);
								String opStatus = status.getOpStatus();
								if (opStatus == null || opStatus.isEmpty())
									opStatus = pollResult;
								LOG.error("OTDR Scan already in progress for :{},Status={}:{}", otdrScanBean,status.getOpStatus(),status.getMsg());
								otdrScanResult.setMessage("OTDR scan in progress on port " + otdrScanBean.getNeName() + ":" + otdrScanBean.getConnectedOtdrPort());
								publishEventFailedToStartScan(eventObject, otdrScanResult.getMessage());
							}
							else if ("ERROR".equals(status.getOpStatus())) {
								otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SCAN_START_FAILED);
								LOG.error("2-START-OTDRSCAN-FAILED for {}", otdrScanBean);
								Map<String, Object> resultMap = otdrInterface.getOtdrPortScanStatus(null, null, otdrScanBean.getNeId(), otdrScanBean.getGroup(), transformedPortName);
								LOG.info("OTDRScanStatusCheck-1:Failure: Result Map :{}", resultMap);
								if (MapUtils.isNotEmpty(resultMap)) {
									pollResult = (String) resultMap.get("otdrScanResult");
									if (StringUtils.isNotEmpty(pollResult)) {
										otdrScanResult.setMessage("NE-Response: "+ pollResult+ ":" + status.getOpStatus()+ ":" + status.getMsg());
									} else {
										otdrScanResult.setMessage("NE-Response: "+ status.getOpStatus() + ":" + status.getMsg());
									}
								} else {
									otdrScanResult.setMessage("NE-Response: "+ status.getOpStatus()	+ ":" + status.getMsg());
								}
								publishEventFailedToStartScan(eventObject, otdrScanResult.getMessage());
							}
							else if(status != null){
								String opStatus = status.getOpStatus();
								if(opStatus==null || opStatus.isEmpty())
								   opStatus = pollResult;
						    	otdrScanResult.setMessage("Error detected during scanning process " + status.getMsg() + ":" + opStatus);
								pollResult = status.getMsg();
								otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SCAN_FAILED);
								otdrScanResult.setMessage("Unable to trigger OTDR scan: " + status.getMsg());
								eventObject.setOtdrScanStatus("FAILURE:NOT-STARTED");
								eventObject.setAdditionalInfo(otdrScanResult.getMessage());
								otdrScanEventPublisher.publishTaskFailureEvent(eventObject);
							}
						}
						else {
							// The simulated path publishes the same start event as a real scan,
							// waits the configured delay, and picks the outcome from whether
							// /tmp/scanstatus exists: if present the result is SCAN_START_FAILED,
							// if absent SCAN_COMPLETED. The dev-mode poll result is only logged.
							LOG.debug("SkipScan/DevMode: Scan Started");
							StringBuilder additionalInfo = new StringBuilder();
							additionalInfo.append("Profile=");
							additionalInfo.append(otdrScanBean.getOtdrScanProfileId());
							additionalInfo.append(",TargetSORFile=");
							additionalInfo.append(otdrScanBean.getScanFileName()).append(".sor");
							if ( otdrScanBean.getTriggerOnAlarm() ){
								additionalInfo.append(",TriggeredByLOS=true");
							}
							publishEventOtdrScanStarted(eventObject, additionalInfo.toString());
							// Delay is in seconds and blocks the thread.
							int skipDelay = otdrScanConfigUtil.getDelayValueBeforeSkipPolling();
							Thread.sleep(skipDelay*1000);
							pollResult = otdrScanConfigUtil.getOtdrScanDevModePollResult();
							
							File file = new File("/tmp/scanstatus");
							if(file.exists()) {
								otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SCAN_START_FAILED);
								otdrScanResult.setMessage("[DevMode] OTDR Scan start failed for " + otdrScanBean.getNeName()+"/"+otdrScanBean.getScanPort());
								LOG.error("[DevMode] OtdrScan start failed for {}:{}",otdrScanBean.getNeName(),otdrScanBean.getScanPort());
							} else {
							otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SCAN_COMPLETED);
							otdrScanResult.setMessage("[SKIPScan]-OTDR Scan completed for " + otdrScanBean.getNeName()+"/"+otdrScanBean.getPort());
							}
							// Completion and end times are set and the completed event is
							// published for both simulated outcomes.
							otdrScanBean.setScanCompletionTime(DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date(), true));
							otdrScanBean.setScanEndTime(DateAndTimeZoneUtils.convertTzToAndFromGMT(new Date(), true));
							
							LOG.debug("SkipScan/DevMode: Scan Completed");
							publishEventOtdrScanCompleted(eventObject, "Scan Completed at " + otdrScanBean.getScanCompletionTimeAsDisplayString() + " GMT");
						}
						LOG.info("OTDR Scan ended with poll result={} for {}", pollResult, otdrScanBean);
						// Paths that reach here add the result with the bean attached; paths that
						// ended in continue added theirs earlier without attaching the bean.
						otdrScanResult.setOtdrScanBean(otdrScanBean);
						result.add(otdrScanResult);

					} catch (Exception e) {
						// Any exception for one bean marks it SCAN_FAILED, adds its result and
						// publishes a failure carrying the event's last status and info; the loop
						// then moves on to the next bean.
						otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SCAN_FAILED);
						LOG.error("Exception during scan for {}", otdrScanBean, e);
						otdrScanResult.setMessage("Unable to perform OTDR scan on port " + otdrScanBean.getNeName() + ":" + otdrScanBean.getConnectedOtdrPort());
						result.add(otdrScanResult);
						otdrScanEventPublisher.publishTaskFailureEvent(eventObject);
					} finally {
						// Runs even after continue; any status that is neither an end state nor
						// SCAN_COMPLETED becomes OTDR_SCAN_PROGRESS_ISSUE.
						if(!otdrScanResult.getScanJobStatus().isEnd() && otdrScanResult.getScanJobStatus() != OtdrScannerJobStatusEnum.SCAN_COMPLETED) {
							LOG.info("OTDRSCANNER-FAULT-1: Invalid state: Changing state to FAILED for Scanbean={},Current status={}",otdrScanBean,otdrScanResult.getScanJobStatus());
							otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.OTDR_SCAN_PROGRESS_ISSUE);
						}
					}
				} //if
				else {
					// Beans that need no scan are marked completed but get no entry in the
					// returned list.
					otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.SCAN_COMPLETED);
				}
				
			} //for
		}catch(final Throwable te) {
			// Logged and rethrown unchanged; the finally sweep runs before the throwable leaves
			// the method.
			LOG.error("OtdrScanner.call():Exception occured:{}",te.getMessage(),te);
			throw te;
		}
		finally {
			//Last check
			for(OtdrScanBean otdrScanBean: otdrScanBeansList){
				// Sweeps every bean, including any never reached when a throwable escaped, and
				// applies the same end-state rule as the per-bean finally block.
				OtdrScanResult otdrScanResult = otdrScanBean.getOtdrScanResult();
				if(!otdrScanResult.getScanJobStatus().isEnd() && otdrScanResult.getScanJobStatus() != OtdrScannerJobStatusEnum.SCAN_COMPLETED) {
					LOG.info("OTDRSCANNER-FAULT-2: Invalid state: Changing state to FAILED for Scanbean={},Current status={}",otdrScanBean,otdrScanResult.getScanJobStatus());
					otdrScanResult.updateScanJobStatus(OtdrScannerJobStatusEnum.OTDR_SCAN_PROGRESS_ISSUE);
				}
			}
		}
		LOG.info("call() --end--");
		return result;
	}
	/**
	 * Case-insensitive match on three spellings; null gives false, so a missing result never
	 * counts as not scanning.
	 */
	private boolean isNotScanning(String pollResult){
		return ("NOSCAN".equalsIgnoreCase(pollResult) ||
				"NO SCANNING".equalsIgnoreCase(pollResult) ||
				"NOT SCANNING".equalsIgnoreCase(pollResult));
	}
	/**
	 * Each publish helper overwrites status and additional info on the shared event before handing
	 * it on, so the event only reflects the latest step.
	 */
	private void publishEventFailedToStartScan(OtdrScanEvent eventObject, String additionalInfoIn) {
		eventObject.setAdditionalInfo(additionalInfoIn);
		eventObject.setOtdrScanStatus("FAILURE:NOT-STARTED");
		otdrScanEventPublisher.publishTaskFailureEvent(eventObject);
	}
	private void publishEventOtdrScanInProgress(OtdrScanEvent eventObject, String additionalInfo) {
		eventObject.setOtdrScanStatus("IN-PROGRESS");
		eventObject.setAdditionalInfo(additionalInfo);
		otdrScanEventPublisher.publishTaskStatusEvent(eventObject);
	}
	private void publishEventOtdrScanCompleted(OtdrScanEvent eventObject, String additionalInfoIn) {
		eventObject.setOtdrScanStatus("COMPLETE-SUCCESS");
		eventObject.setAdditionalInfo(additionalInfoIn);
		otdrScanEventPublisher.publishTaskSuccessEvent(eventObject);
	}
	private void publishEventOtdrScanStarted(OtdrScanEvent eventObject, String additionalInfo) {
		eventObject.setOtdrScanStatus("START");
		eventObject.setAdditionalInfo(additionalInfo);
		otdrScanEventPublisher.publishTaskStartEvent(eventObject);
	}
	private void publishEventFailedToCompleteScan(OtdrScanEvent eventObject, String additionalInfo) {
		eventObject.setOtdrScanStatus("FAILURE:NOT-COMPLETED");
		eventObject.setAdditionalInfo(additionalInfo);
		otdrScanEventPublisher.publishTaskFailureEvent(eventObject);
	}
	/**
	 * Returns the same list field as getOtdrScanBeansList.
	 */
	public List<OtdrScanBean> getOtdrScanBeans() {
		return otdrScanBeansList;
	}
	
	/**
	 * Maps a port name to the form sent to the NE: the first -LINE-OUT becomes -LINE, then the
	 * first -LINE-IN becomes -SIG. For example, 1-1-5-LINE-OUT gives 1-1-5-LINE and 1-1-5-LINE-IN
	 * gives 1-1-5-SIG; other names pass through unchanged.
	 */
	private String getTransformedName(String ptpName) {
		return ptpName.replaceFirst("-LINE-OUT", "-LINE").replaceFirst("-LINE-IN", "-SIG");		
	}

	/**
	 * Defaults come from the standard PROFILE1 table for the pack type, OTDRM or any other, and
	 * the map's values override them when present and non-blank. Range and resolution defaults are
	 * scaled by 1000 and 100, so 80 becomes 80000 and 5 becomes 500, and average time defaults to
	 * 20. Any exception, including a null map at the first lookup, is logged and leaves only the
	 * parameters added so far.
	 */
	private void setOtdrParamForFastScan(Map<String, Object> profileMap, OtdrScanProfile otdrScanProfileCopy) {
		try {
			Map<String, String> otdrPackProfileValueMap = otdrScanConfigUtil.getOtdrScanStandardProfileOtdrWBParametersNameValueMap("PROFILE1");
			Map<String, String> otdrmPackProfileValueMap = otdrScanConfigUtil.getOtdrScanStandardProfileOtdrMParametersNameValueMap("PROFILE1");
			String profilePulseLength = "";
			String profileScanRange = "";
			String profileResolution = "";
			profilePulseLength = otdrPackProfileValueMap.get("otdrScanPulseLength");
		    profileScanRange = otdrPackProfileValueMap.get("otdrScanRange");
		    profileResolution = otdrPackProfileValueMap.get("otdrScanResolution");
			
			String pack = profileMap.get("pack")!=null?(String)profileMap.get("pack"):"";
			if(pack!= null && "OTDRM".equalsIgnoreCase(pack)) {
				profilePulseLength = otdrmPackProfileValueMap.get("otdrScanPulseLength");
			    profileScanRange = otdrmPackProfileValueMap.get("otdrScanRange");
			    profileResolution = otdrmPackProfileValueMap.get("otdrScanResolution");
			}
			
			profileScanRange = profileScanRange != null && !profileScanRange.isBlank() ? String.valueOf(Integer.parseInt(profileScanRange) * 1000) : "";
			profileResolution = profileResolution != null && !profileResolution.isBlank() ? String.valueOf(Integer.parseInt(profileResolution) * 100) : "";
			
			if(profileMap != null) {				
				String profileMapResolution = "";
				if(profileMap.get("resolution") != null) {
					profileMapResolution =  (String)profileMap.get("resolution");
				}
				String profileMapScanRange = "";
				if(profileMap.get("scanRange") != null) {
					profileMapScanRange =  (String)profileMap.get("scanRange");
				}
				String pulseLength = profileMap.get("pulseLength")!=null?(String)profileMap.get("pulseLength"):profilePulseLength;
				String scanRange = !profileMapScanRange.isBlank() ? profileMapScanRange : profileScanRange;
				String resolution = !profileMapResolution.isBlank() ? profileMapResolution : profileResolution;
				String avgTime = profileMap.get("avgTime")!=null?(String)profileMap.get("avgTime"):"20";
				LOG.debug("setting the profile param for fast scan pulseLength:{}, scanRange:{}, resolution:{}, avgTime:{}", pulseLength, scanRange, resolution, avgTime);
				OtdrParameter otdrParameter = new OtdrParameter();
				otdrParameter.setName("otdrScanPulseLength");
				otdrParameter.setValue(!pulseLength.isBlank() ? pulseLength :  profilePulseLength );
				otdrParameter.setIsModified(true);
				otdrScanProfileCopy.getParamList().add(otdrParameter);
				
				otdrParameter = new OtdrParameter();
				otdrParameter.setName("otdrScanRange");
				otdrParameter.setValue(!scanRange.isBlank() ? scanRange: profileScanRange);
				otdrParameter.setIsModified(true);
				otdrScanProfileCopy.getParamList().add(otdrParameter);
				
				otdrParameter = new OtdrParameter();
				otdrParameter.setName("otdrScanResolution");
				otdrParameter.setValue(!resolution.isBlank() ? resolution: profileResolution);
				otdrParameter.setIsModified(true);
				otdrScanProfileCopy.getParamList().add(otdrParameter);
				
				otdrParameter = new OtdrParameter();
				otdrParameter.setName("otdrScanAvgTime");
				otdrParameter.setValue(avgTime);
				otdrParameter.setIsModified(true);
				otdrScanProfileCopy.getParamList().add(otdrParameter);
			}
		} catch (Exception ex) {
			LOG.error("Exception thrown while setting the OtdrParameter which use for Fast scan :{}", ex);
		}
	}

	/**
	 * A remaining time reported as "min:sec" is turned into seconds, e.g. "2:15" into "135"; any
	 * other text is returned as it is.
	 */
	private static String toSeconds(String timeRemainingStr) {
		// Only strings containing a colon are split, with the first two colon-separated parts read
		// as minutes and seconds. Null and plain numbers pass through unchanged, and callers turn
		// non-numeric results into 0.
		if(timeRemainingStr != null && timeRemainingStr.contains(":")){
			StringTokenizer st = new StringTokenizer(timeRemainingStr,":");
			if(st.hasMoreTokens()){
				String min = st.nextToken();
				String sec = st.nextToken();
				return String.valueOf((Integer.parseInt(min)*60)+ Integer.parseInt(sec));
			}
		}
		return timeRemainingStr;
	}

	//This method used to prepare the profile value message and used as a part of JobTaskInfoDetails display on NMS
	private void setProfileParamOnOtdrPackJobMessage(OtdrScanBean otdrScanBean) {
		try {
			LOG.debug("profile parameters value update started otdrScanBean:{}", otdrScanBean);
			if ("FASTSCAN".equalsIgnoreCase(otdrScanBean.getScanType())) {
				// used for fastscan feature to prepare the profile value message with values of pack pulseLength, scanRange,
				// resolution and avgTime and use as a part of JobTaskInfoDetails on NMS
				Map<String, Object> profileMap = otdrScanBean.getProfileMap();
				
				// Requires a non-null map and a positive jobTaskInfoId; a missing flag counts as
				// false.
				boolean profileNotSetOnOtdrPack = profileMap.get("profileValueNotSetOnOTDRPack") != null ? (boolean) profileMap.get("profileValueNotSetOnOTDRPack"): false;
				if (!profileNotSetOnOtdrPack) {
					Long jobTaskInfoId = (Long) profileMap.get("jobTaskInfoId");
					if (jobTaskInfoId > 0) {
						Map<String, String> otdrPackProfileValueMap = otdrScanConfigUtil.getOtdrScanStandardProfileOtdrWBParametersNameValueMap("PROFILE1");
						Map<String, String> otdrmPackProfileValueMap = otdrScanConfigUtil.getOtdrScanStandardProfileOtdrMParametersNameValueMap("PROFILE1");
						String profilePulseLength = "";
						String profileScanRange = "";
						String profileResolution = "";
					    profilePulseLength = otdrPackProfileValueMap.get("otdrScanPulseLength");
					    profileScanRange = otdrPackProfileValueMap.get("otdrScanRange");
					    profileResolution = otdrPackProfileValueMap.get("otdrScanResolution");
					    
						String pack = profileMap.get("pack") != null ? (String) profileMap.get("pack") : "";
						if (pack != null && "OTDRM".equalsIgnoreCase(pack)) {
							profilePulseLength = otdrmPackProfileValueMap.get("otdrScanPulseLength");
						    profileScanRange = otdrmPackProfileValueMap.get("otdrScanRange");
						    profileResolution = otdrmPackProfileValueMap.get("otdrScanResolution");
						}
						
						// Table defaults are scaled up here and the message divides them back, so
						// a table range of 80 and resolution of 5 show as 80 km and 5.0 m. Map
						// values are used as given and divided the same way, so they are expected
						// in the scaled units.
						profileScanRange = profileScanRange != null && !profileScanRange.isBlank() ? String.valueOf(Integer.parseInt(profileScanRange) * 1000) : "";
						profileResolution = profileResolution != null && !profileResolution.isBlank() ? String.valueOf(Integer.parseInt(profileResolution) * 100) : "";
						
						if (profileMap != null) {
							String pulseLength = profileMap.get("pulseLength") != null ? (String) profileMap.get("pulseLength") : profilePulseLength;
							String scanRange = profileMap.get("scanRange") != null ? (String) profileMap.get("scanRange") : profileScanRange;
							String resolution = profileMap.get("resolution") != null ? (String) profileMap.get("resolution") : profileResolution;
							String avgTime = profileMap.get("avgTime") != null ? (String) profileMap.get("avgTime") : "0-20";
							// Average time is expected as minutes and seconds joined by a hyphen;
							// the default 0-20 gives 0 min:20 sec.
							String avgtimeArray[] = avgTime.split("-");
							avgTime = avgtimeArray[0]+" min:"+avgtimeArray[1]+" sec";
							int range = Integer.parseInt(scanRange)/1000;
							double resol = Double.parseDouble(resolution)/100;
							LOG.debug("setting the profile param on OTDR pack with values of pulseLength:{}, scanRange:{}, resolution:{}, avgTime:{}", pulseLength, range, resol, avgTime);
							String profileParamSetJobMsg = pack + " pack profile value updated with avg. time: "+avgTime+", fiber length: "+range+" km, resolution: "+resol+" m and pulse length: "+pulseLength+" ns for NE : "+ otdrScanBean.getNeName()
									+ ", otdr port: " +otdrScanBean.getScanPort();
							String profileParamSetErrorMsg = " ";
							String taskName = "Profile parameters value set on "+pack+" pack";
							// Adds a SUBTASK in success state under the job task, with the message
							// as its detail and a single space as error text.
							commandJobUtil.createTaskInfoDetails(jobTaskInfoId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_SUCCESS,
                                    taskName, profileParamSetJobMsg, profileParamSetErrorMsg);
						}
					}
				}
			}
		} catch (Exception ex) {
			LOG.error("Exception thrown while preparing the profile set message OR while creating the sub-task of profile value set on OTDR pack :{}", ex);
		}
	}
	
	/**
	 * Checks whether the given profile is in the configured custom profile list of the otdr pack.
	 */
	public boolean isCustomProfileUsedForScan(String pack, String profileName) {		
		// The pack is lower-cased before lookup, so OTDRM and otdrm find the same list; any
		// exception, such as one from a null pack, yields false.
		boolean isCustomProfileScan = false;
		try {
			List<String> profiles;
			if("OTDRM".equalsIgnoreCase(pack)) {
				profiles = otdrScanConfigUtil.getOtdrScanCustomProfileList(pack.toLowerCase());
			}else{
				profiles = otdrScanConfigUtil.getOtdrScanCustomProfileList(pack.toLowerCase());
			}
			if(profiles.contains(profileName)) {
				isCustomProfileScan = true;
			}
			LOG.debug("isCustomProfileUsedForScan isCustomProfileScan:{}", isCustomProfileScan);
		} catch (Exception ex) {
			LOG.error("Exception thrown while checking last BL scan happen with custom profile or NOT :{}", ex);
		}
		return isCustomProfileScan;
	}
	
	/**
	 * Appends five values from the map as they are, each flagged modified: pulse length, range,
	 * resolution, wavelength and average time. Range goes through String.valueOf, so a non-string
	 * value is accepted there. A non-string in any other key raises a cast error, which is logged
	 * and leaves the earlier parameters in place.
	 */
	private void setOtdrParamForTSscan(Map<String, Object> profileMap, OtdrScanProfile otdrScanProfileCopy) {
		LOG.debug("setOtdrParamForTSscan profileMap:{}", profileMap);
		try {
		if(profileMap != null) {	
			OtdrParameter otdrParameter = new OtdrParameter();
			otdrParameter.setName("otdrScanPulseLength");
			otdrParameter.setValue((String)profileMap.get("pulseLength"));
			otdrParameter.setIsModified(true);
			otdrScanProfileCopy.getParamList().add(otdrParameter);
			
			otdrParameter = new OtdrParameter();
			otdrParameter.setName("otdrScanRange");
			otdrParameter.setValue(String.valueOf(profileMap.get("scanRange")));
			otdrParameter.setIsModified(true);
			otdrScanProfileCopy.getParamList().add(otdrParameter);
			
			otdrParameter = new OtdrParameter();
			otdrParameter.setName("otdrScanResolution");
			otdrParameter.setValue((String)profileMap.get("resolution"));
			otdrParameter.setIsModified(true);
			otdrScanProfileCopy.getParamList().add(otdrParameter);	
			
			otdrParameter = new OtdrParameter();
			otdrParameter.setName("otdrScanWaveLength");
			otdrParameter.setValue((String)profileMap.get("waveLength"));
			otdrParameter.setIsModified(true);
			otdrScanProfileCopy.getParamList().add(otdrParameter);
			
			otdrParameter = new OtdrParameter();
			otdrParameter.setName("otdrScanAvgTime");
			otdrParameter.setValue((String)profileMap.get("avgTime"));
			otdrParameter.setIsModified(true);
			otdrScanProfileCopy.getParamList().add(otdrParameter);			
			}			
		} catch (Exception ex) {
			LOG.error("Exception thrown while preparing the OtdrParameter to set on pack:{}", ex);
		}
	}
	
	/**
	 * Runs only for beans with custom profile support, or with an NMS profile id while NMS profile
	 * scan is enabled. Unlike the fast-scan variant, it needs the flag key to be present in the
	 * map. Missing values default to 20000 ns, 260000, 2000 and 3-0, which the message shows as 3
	 * min:0 sec, 260 km and 20.0 m.
	 */
	private void setProfileParamOnOtdrPackJobMessageForTS(OtdrScanBean otdrScanBean, boolean isNmsProfileScanEnable) {		
		try {
			LOG.debug("profile parameters value update started isNmsProfileScanEnable:{}, otdrScanBean:{}",isNmsProfileScanEnable, otdrScanBean);
			boolean isNmsProfileScan = false;
			if(isNmsProfileScanEnable && otdrScanBean != null && otdrScanBean.getOtdrScanProfileId() != null && otdrScanBean.getOtdrScanProfileId().contains("NMS"))
				isNmsProfileScan = true;
			
			if(otdrScanBean != null && (otdrScanBean.isCustomProfileSupported() || isNmsProfileScan)) {
				// used for TroubleShoot/BaseLine feature to prepare the profile value message with values of pack pulseLength, scanRange,
				// resolution and avgTime and use as a part of JobTaskInfoDetails on NMS
				Map<String, Object> profileMap = otdrScanBean.getProfileMap();
				LOG.debug("Profile Map value before updating the sub task on RunHistory :{}",profileMap);
				if (profileMap != null && profileMap.get("profileValueNotSetOnOTDRPack") != null) {
					boolean profileNotSetOnOtdrPack = (boolean)profileMap.get("profileValueNotSetOnOTDRPack");
					if (!profileNotSetOnOtdrPack) {
						Long jobTaskInfoId = (Long) profileMap.get("jobTaskInfoId");
						// A subtask is only written for a positive job task id.
						if (jobTaskInfoId > 0) {
							
							String pack = profileMap.get("pack") != null ? (String) profileMap.get("pack") : "";
							
							String pulseLength = profileMap.get("pulseLength") != null ? (String) profileMap.get("pulseLength") : "20000";
							String scanRange = profileMap.get("scanRange") != null ? (String) profileMap.get("scanRange") : "260000";
							String resolution = profileMap.get("resolution") != null ? (String) profileMap.get("resolution") : "2000";
							String avgTime = profileMap.get("avgTime") != null ? (String) profileMap.get("avgTime") : "3-0";
							String avgtimeArray[] = avgTime.split("-");
							avgTime = avgtimeArray[0]+" min:"+avgtimeArray[1]+" sec";
							int range = Integer.parseInt(scanRange)/1000;
							double resol = Double.parseDouble(resolution)/100;
							LOG.debug("setting the profile param on OTDR pack with values of pulseLength:{}, scanRange:{}, resolution:{}, avgTime:{}", pulseLength, range, resol, avgTime);
							String profileParamSetJobMsg = pack + " pack profile value updated with avg. time: "+avgTime+", fiber length: "+range+" km, resolution: "+resol+" m and pulse length: "+pulseLength+" ns for NE : "+ otdrScanBean.getNeName()
									+ ", otdr port: " +otdrScanBean.getScanPort();
							String profileParamSetErrorMsg = " ";
							String taskName = "Profile parameters value set on "+pack+" pack";							
							commandJobUtil.createTaskInfoDetails(jobTaskInfoId, JOB_LIST_DB_ENUMS.TASK_TYPE.SUBTASK, JOB_LIST_DB_ENUMS.State_T.S_SUCCESS,
                                    taskName, profileParamSetJobMsg, profileParamSetErrorMsg);
						}
					}
				}
			}
		} catch (Exception ex) {
			LOG.error("Exception thrown while preparing the profile set message OR while creating the sub-task of profile value set on OTDR pack :{}", ex);
		}
	}
	
	/**
	 * Appends pulse length, range, resolution and average time from the map, then an
	 * otdrScanProfileId parameter holding the map's profileName; exceptions are logged and leave
	 * any parameters already added.
	 */
	private void setOtdrParamForBidirectionalBLscan(Map<String, Object> profileMap, OtdrScanProfile otdrScanProfileCopy) {
		LOG.debug("setOtdrParamForBidirectionalBLscan profileMap:{}", profileMap);
		try {
		if(profileMap != null) {	
			OtdrParameter otdrParameter = new OtdrParameter();
			otdrParameter.setName("otdrScanPulseLength");
			otdrParameter.setValue((String)profileMap.get("pulseLength"));
			otdrParameter.setIsModified(true);
			otdrScanProfileCopy.getParamList().add(otdrParameter);
			
			otdrParameter = new OtdrParameter();
			otdrParameter.setName("otdrScanRange");
			otdrParameter.setValue(String.valueOf(profileMap.get("scanRange")));
			otdrParameter.setIsModified(true);
			otdrScanProfileCopy.getParamList().add(otdrParameter);
			
			otdrParameter = new OtdrParameter();
			otdrParameter.setName("otdrScanResolution");
			otdrParameter.setValue((String)profileMap.get("resolution"));
			otdrParameter.setIsModified(true);
			otdrScanProfileCopy.getParamList().add(otdrParameter);	
			
			otdrParameter = new OtdrParameter();
			otdrParameter.setName("otdrScanAvgTime");
			otdrParameter.setValue((String)profileMap.get("avgTime"));
			otdrParameter.setIsModified(true);
			otdrScanProfileCopy.getParamList().add(otdrParameter);	
			
			OtdrParameter otdrParam = new OtdrParameter();
			otdrParam.setName("otdrScanProfileId");
			otdrParam.setValue((String)profileMap.get("profileName"));
			otdrParam.setIsModified(Boolean.TRUE);
			otdrScanProfileCopy.getParamList().add(otdrParam);
			
			}			
		} catch (Exception ex) {
			LOG.error("Exception thrown while preparing the BL bidirectional scan OtdrParameter to set on pack:{}", ex);
		}
	}
}
