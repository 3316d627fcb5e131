package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;
import com.belvevan.oms1350.wdm.appserver.dao.otdr.jdbc.JobDetailsConnectedOtdrPortsData;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrScannerJobStatusEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.nokia.oms1350.otn.ason.nml.entities.PhysicalConn;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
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
    private OtdrJobListService otdrJobListService;
    
    @Autowired
    private OtdrScanService otdrScanService;
    
    @Autowired
    @Qualifier("otnAsonGenericService") 
    private GenericService otnAsonGenericService;

    
    /**
     * This method loops through the list of OTDR scan profile beans and updates the status details of jobHistory table. <br>
     * This method updates status with details like Name of NE,NE logical port,profile name,file name sorfileName,legnth info about File. <br>
     *.
     *
     * @param finalResultsOut List of JobHistoryRunDetails objects that will be persisted to job history table after completion of job execution.
     * @param otdrScanBeanList If we scan against profile OTDR scan beans gets created and the OTDR scan operation is performed at different stage on these beans.
     * @param profileIn Object which will provide the configured profile details.
     */
    private void setScanJobResult(OMSJobExecutionContext omsJobExecutionContextIn,
    								List<JobHistoryRunDetails> finalResultsOut,
    								List<OtdrScanBean> otdrScanBeanList,
    								OtdrScanProfile profileIn,
                                    Map<String, String> otdrList,
                                    boolean flag) {
        LOG.info("setScanJobResult --start-- {}", otdrList);
        boolean isDevMode = otdrScanConfigUtil.isOtdrScanDevMode();
        StringBuilder filename = new StringBuilder();
        boolean isRamanUniScan = false;

        // This filtered list is built but the loop below iterates the unfiltered list.
        List<OtdrScanBean> otdrScanBeans = otdrScanBeanList.stream().filter(f -> (!f.isBidirectional() || !f.isLoweRangeScan())).collect(Collectors.toList());

       for (OtdrScanBean otdrScanBean : otdrScanBeanList)
       {
            OtdrScanResult otdrScanResult = otdrScanBean.getOtdrScanResult();
            String neName = otdrScanBean.getNeName();
            String portName = otdrScanBean.getPort();
            otdrScanBean.getScanPort();
            boolean shouldUpdateHistory = true;
            // A uni-Raman scan is counted only on a receive direction, but a DarkFiber card is
            // counted only on a transmit direction; the flag is recomputed for each bean.
            isRamanUniScan = otdrScanBean.isUniRamanScan() && (otdrScanBean.getPortDirection().equalsIgnoreCase("AZRX") || otdrScanBean.getPortDirection().equalsIgnoreCase("ZARX")) ;
            if( "DarkFiber".equalsIgnoreCase(otdrScanBean.getCardName())) {
            	isRamanUniScan = otdrScanBean.isUniRamanScan() && (otdrScanBean.getPortDirection().equalsIgnoreCase("AZTX") || otdrScanBean.getPortDirection().equalsIgnoreCase("ZATX")) ;
            }
            String profileId = otdrScanBean.getOtdrScanProfileId();
            Map<String, Object> profileMap = otdrScanBean.getProfileMap();
            LOG.debug ("profileMap value while setting in job history:{}, profileId:{}", profileMap, profileId);
            // The profile id falls back to the "nmsProfile" entry of the profile map only when the
            // bean has no id of its own.
            if(profileMap != null && (profileId == null || profileId.isBlank())) {
            	String profileName = profileMap.get("nmsProfile") != null? (String)profileMap.get("nmsProfile"):"";
            	if(profileName != null && !profileName.isBlank())
            		profileId = profileName;
            }
            // Profiles of 1830ONE NEs are renamed through the config after the fallback, so the
            // fallback name is mapped too.
            if(is1830ONE(otdrScanBean.getSrcNeModel())){
            	profileId=otdrScanConfigUtil.mapProfileNameFor1830ONE(profileId);
            }	
            OtdrScannerJobStatusEnum scanJobStatus = otdrScanResult.getScanJobStatus();
            HashMap<String, Object> nameValueParamsMap = new HashMap<>();
            nameValueParamsMap.put("neName", neName);
            nameValueParamsMap.put("portName", portName);
            nameValueParamsMap.put("otdrPortName", otdrScanBean.getScanPort());
            boolean otdrUniAnalyzerEnabled = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_ENABLED");
            // toLowerCase assumes the system preference is present; a null value here throws
            // before any history row is written.
            String otdrAnalysisType = otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_ADVANCED_ANALYZER_TYPE").toLowerCase();
            if (otdrUniAnalyzerEnabled) {
            	// The analyzer entry is looked up by port direction, so otdrList is expected to be
            	// keyed by direction names such as AZTX.
            	nameValueParamsMap.put("OTDR Analyzer", otdrList.get(otdrScanBean.getPortDirection()));
            	nameValueParamsMap.put("OTDR Analyser Mode", otdrAnalysisType);
            }
            if (("FASTSCAN").equalsIgnoreCase(otdrScanBean.getScanType())) {
            }
            if (LOG.isDebugEnabled()) {
                LOG.debug("setScanJobResult(): SCANNERSTATE={},OtdrScanBean={}", scanJobStatus.name(), otdrScanBean);
            }
            switch (scanJobStatus) {
                case JOB_FINAL_RESULT:
                case JOB_ABORTED:
                case SCAN_NOT_STATED:
                case SCAN_ABORTED:
                case SCAN_IN_PROGRESS_FAILED:

                    break;
                case SCAN_PROFILE_CHECK:
                    nameValueParamsMap.put("profileName", profileId);
                   	break;
                case RESCAN_PROFILE_CHECK:
                	nameValueParamsMap.put("info", otdrScanBean.getInfo());
                    nameValueParamsMap.put("profileName", profileId);
                	break;
                case SCAN_INITIATED:
                    // An initiated scan has no outcome yet, so it writes no history row.
                    shouldUpdateHistory = false;//dont update job history for this state
                    break;
                case NOSCAN:
                    shouldUpdateHistory = false;//dont update job history for this state
                    LOG.error("setScanJobResult() SCANNERSTATE={} :Should Not enter here{} :Intermediate={} :isFailed={} :isEnded={}", scanJobStatus.ordinal(), scanJobStatus.isIntermediateState(), scanJobStatus.isFailed(), scanJobStatus.isEnd());
                    break;
                case SCAN_IN_PROGRESS:
                   nameValueParamsMap.put("profileName", profileId);
                    // Mutates the bean's result: a scan still in progress when results are
                    // collected is recorded from now on as timed out, while this row still uses
                    // the SCAN_IN_PROGRESS description captured in scanJobStatus.
                    otdrScanResult.setScanJobStatus(OtdrScannerJobStatusEnum.SCAN_TIMEDOUT);

                    break;
                case SCAN_COMPLETED:
                	nameValueParamsMap.put("profileName", profileId);
                    break;
                case SOR_FILE_GENERATED_NE:
                    nameValueParamsMap.put("sorFileName", otdrScanBean.getScanFileName());
                    break;
                case FIBER_LENGTH_DETERMINED:
                    nameValueParamsMap.put("sorFileName", otdrScanBean.getTargetFileName());
                    nameValueParamsMap.put("fiberLength", otdrScanBean.getFiberLength() + " " + otdrScanBean.getMeasuredUnits());
                    break;
                case RESET_SCAN_PROFILE:
                    LOG.debug("RESET_SCAN_PROFILE :{}", profileId);
                    nameValueParamsMap.put("profileName", profileId);
                    break;
                case JOB_COMPLETED:
                    nameValueParamsMap.put("sorFileName", otdrScanBean.getTargetFileName());
                    nameValueParamsMap.put("fiberLength", otdrScanBean.getFiberLength() + " " + otdrScanBean.getMeasuredUnits());
                    nameValueParamsMap.put("profileName", profileId);
                    // In dev mode the trace is also written to a local file named
                    // NE-port-connection-historyId-time.sor; the shared builder is cleared first
                    // because it lives across loop iterations.
                    if (isDevMode) {
                    	// Without this reset the name would still hold the previous bean's file
                    	// name.
                    	filename.setLength(0);
                        filename.append(otdrScanBean.getNeName()).append("-").append(otdrScanBean.getScanPort()).append("-").append(otdrScanBean.getConnectionName()).append("-").append(getJobHistoryId()).append("-").append(otdrScanBean.getScanCompletionTimeAsString()).append(".sor");
                        createFile(otdrScanBean, filename);
                    }
                    break;
                case MULTI_PROFILE_SCAN_FAIL:
                	nameValueParamsMap.put("neName", neName);
                    nameValueParamsMap.put("otdrPortName", otdrScanBean.getScanPort());
                    break;
                case MULTI_BI_DIRECTION_STATUS:
                	nameValueParamsMap.put("sorFileName", otdrScanBean.getTargetFileName());
                	nameValueParamsMap.put("neName", neName);
                    nameValueParamsMap.put("otdrPortName", otdrScanBean.getScanPort());
                    break;
                case TRACE_COMBINER_PROFILE_SUCCESS:
                	nameValueParamsMap.put("neName", neName);
                    nameValueParamsMap.put("otdrPortName", otdrScanBean.getScanPort());
                    break;
                case TRACE_COMBINER_PROFILE_FAIL:
                	nameValueParamsMap.put("neName", neName);
                    nameValueParamsMap.put("otdrPortName", otdrScanBean.getScanPort());
                    break;
                case EOF_KEY_EVENT_NOT_FOUND:
                case ANALYZER_EOF_KEY_EVENT_NOT_FOUND:
            		nameValueParamsMap.put("sorFileName", otdrScanBean.getTargetFileName());
            		break;
                case MULTI_PROFILE_PROFILE_FAIL:
                	nameValueParamsMap.put("neName", neName);
                    nameValueParamsMap.put("otdrPortName", otdrScanBean.getScanPort());
                    break;
                case OTDR_SCAN_RESULT_PROC_FAILED:
                case OTDR_SCAN_PROCESSING_FAILED:
                case SCAN_FAILED :
                	nameValueParamsMap.put("profileName", profileId);
                    nameValueParamsMap.put("sorFileName", otdrScanBean.getScanFileName());
                    break;
                case SCAN_START_FAILED :                	
                    try {
                    	Map<String, Object> dataContextMap = omsJobExecutionContextIn.getJobDataMap();
                    	// The current job's own details id is excluded so that it does not count
                    	// itself as an in-progress job; a missing or non-positive id leaves the
                    	// exclude list empty.
                    	Long currJobDetailsId = (Long) dataContextMap.get("SCHEDULER_SAVED_JOB_DETAILS_ID_KEY");
                    	List<Long> exludeJobDetailsIdList = new ArrayList<>();
                    	if(currJobDetailsId != null && currJobDetailsId>0)
                    		exludeJobDetailsIdList.add(currJobDetailsId);
                        LOG.info("Find if there is any in progress jobs other than {}", exludeJobDetailsIdList);                    	
                        List<JobDetailsConnectedOtdrPortsData> inProgJobsConnOtdrPortsList = otdrScanService.getInprogressJobsAndOtdrConnectedPortsInfo(exludeJobDetailsIdList);
                        if(inProgJobsConnOtdrPortsList != null &&  inProgJobsConnOtdrPortsList.size() > 0) {
                    		long otnNeId = Long.parseLong(otdrScanBean.getOtnNeId());
                    		String connectedOtdrPort = otdrScanBean.getConnectedOtdrPort();
                    		// The pack prefix is the port name up to its last '-', so "1-4-2"
                    		// gives "1-4"; a port with no '-' makes lastIndexOf return -1 and
                    		// substring throw, which the catch below absorbs.
                    		String connectedOtdrPackShelfSlot = connectedOtdrPort.substring(0, connectedOtdrPort.lastIndexOf("-"));
                    		LOG.info("InProgressScanData:Compare: otnNeId={}, connectedOtdrPort={}, shelfSlot={}", otnNeId, connectedOtdrPort, connectedOtdrPackShelfSlot);
                    		PhysicalConn physicalConn = (PhysicalConn)dataContextMap.get("PhysicalConnObj");
                    		for(JobDetailsConnectedOtdrPortsData inProgJobData: inProgJobsConnOtdrPortsList) {
                    			LOG.info("Processing: inProgJobData={}", inProgJobData);
                    			// A conflict is any of the four directions of an in-progress job
                    			// using the same NE and the same OTDR pack, not just the same
                    			// port, because one pack cannot scan two ports at once.
                    			if(jobDataMatches(otnNeId, connectedOtdrPackShelfSlot, inProgJobData.getAztxOtnNeId(), inProgJobData.getAztxConnOtdrPort())
                        				|| jobDataMatches(otnNeId, connectedOtdrPackShelfSlot, inProgJobData.getAzrxOtnNeId(), inProgJobData.getAzrxConnOtdrPort())
                        				|| jobDataMatches(otnNeId, connectedOtdrPackShelfSlot, inProgJobData.getZatxOtnNeId(), inProgJobData.getZatxConnOtdrPort())
                        				|| jobDataMatches(otnNeId, connectedOtdrPackShelfSlot, inProgJobData.getZarxOtnNeId(), inProgJobData.getZarxConnOtdrPort())) {
                        				LOG.error("[In-Progress-Jobs found: JobId={}, PhyLinkId={}", inProgJobData.getJobDetId(), inProgJobData.getConnectId());
                        				long inProgPhyLinkId = inProgJobData.getConnectId();
                        				PhysicalConn inProgPhyLink = (PhysicalConn)otnAsonGenericService.find(PhysicalConn.class, inProgPhyLinkId);
                        				if(inProgPhyLink != null) {
                        					LOG.error("[In-Progress-Jobs found on Physical Link {}", inProgPhyLink.getGuiLabel());
                        					nameValueParamsMap.put("nodeResponse", "OTDR Scan is in progress on PhysicalLink " + inProgPhyLink.getGuiLabel());
                        					// This break leaves only the for loop, not the switch,
                        					// so the first in-progress job that resolves to a
                        					// physical link sets nodeResponse and later matches
                        					// are not checked.
                        					break;
                        				} else {
                        					LOG.error("[In-Progress-Jobs found on Physical Link Id {}", inProgJobData.getConnectId());
                        				}
                        			
                        		}
                        		
                        	}
                    	}
                    } catch (Exception e) {
                    	LOG.error("Exception occurred while trying to get in progress job details for link name:{} {}", e.getMessage(), e);
                    }
                	nameValueParamsMap.put("profileName", profileId);
                	nameValueParamsMap.put("sorFileName", otdrScanBean.getScanFileName());
                    break;
                case SCAN_POLLING_FAILED :
                case SCAN_TIMEDOUT :
                case SCAN_STOP :
                case OTDR_SCAN_PROGRESS_ISSUE :
                	nameValueParamsMap.put("sorFileName", otdrScanBean.getScanFileName());
                    break;
                case SOR_FILE_UPLOAD2EML_FAILED :
                case SOR_FILE_UPLOAD2OTNE_COMPLETE :
                case SOR_FILE_UPLOAD2EML_COMPLETE :
                case SOR_FILE_PARSE_FAILED :
                case SOR_FILE_NOT_FOUND_OTNE :
                case SOR_FILE_UPLOAD2OTNE_FAILED :
                    nameValueParamsMap.put("sorFileName", otdrScanBean.getTargetFileName());
                    break;
                case SOR_FILE_NOT_FOUND_NE :
                case SOR_FILE_NOT_FOUND_EML :
                	nameValueParamsMap.put("sorFileName", otdrScanBean.getScanFileName());
                    break;
                case ANALYZER_SOR_FILE_NOT_FOUND :
                	nameValueParamsMap.put("neName", neName);
                	nameValueParamsMap.put("otdrPortName", otdrScanBean.getScanPort());
                	break;
                case SOR_FILE_UPLOAD_BLOCKED:
        			nameValueParamsMap.put("sorFileName", otdrScanBean.getTargetFileName());
        			break;
                // Any state without a case, like NOSCAN and SCAN_INITIATED, writes no history row
                // and is only logged.
                default:
                    shouldUpdateHistory = false;//dont update job history for this state
                    LOG.info("setScanJobResult() SCANNERSTATE= {} :Intermediate={} :isFailed={} :isEnded={}", scanJobStatus.ordinal(), scanJobStatus.isIntermediateState(), scanJobStatus.isFailed(), scanJobStatus.isEnd());
                    break;

            }    //end switch

            if (shouldUpdateHistory) {
            	LOG.info("updating history with profilename " + " " + nameValueParamsMap.get("profileName"));
                LOG.info("Is Low Range scan " + " " +otdrScanBean.isLoweRangeScan());
                	
                JobHistoryRunDetails jobHistoryRunDetails = otdrScanResult.getJobHistoryRunDetails();
                    
                jobHistoryRunDetails.setName(neName);
                jobHistoryRunDetails.setInput(portName);
                // This put runs after the switch, so it always replaces any nodeResponse set in
                // the SCAN_START_FAILED branch with the scan result message.
                nameValueParamsMap.put("nodeResponse", otdrScanResult.getMessage());
                jobHistoryRunDetails.setOuput(scanJobStatus.getDescription(nameValueParamsMap));
                // For an intermediate state the filled row is kept in the local variable while the
                // result gets a fresh JobHistoryRunDetails, so the next state writes a new history
                // row instead of overwriting this one; low-range scans keep reusing theirs.
                if (scanJobStatus.isIntermediateState() && !otdrScanBean.isLoweRangeScan()) {
                	LOG.info("updating isIntermediateState  in the Job Run History Table");
                    JobHistoryRunDetails jobHistDetNew = new JobHistoryRunDetails();
                    otdrScanResult.setJobHistoryRunDetails(jobHistDetNew);
                    otdrScanResult.updateScanJobStatus(otdrScanResult.getScanJobStatus());
                }
                // The multi-profile, bidirectional and trace-combiner summary states are added as
                // task info only for all-profile, bidirectional or uni-Raman scans, and never for
                // the low-range half; every other state goes through the flag checks below.
                if(scanJobStatus != OtdrScannerJobStatusEnum.MULTI_PROFILE_SCAN_FAIL && scanJobStatus != OtdrScannerJobStatusEnum.MULTI_PROFILE_PROFILE_FAIL && scanJobStatus != OtdrScannerJobStatusEnum.MULTI_BI_DIRECTION_STATUS && scanJobStatus != OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_FAIL) {
                	// With flag set, only JOB_COMPLETED rows are added as task info, and only for
                	// rescans, all-profile scans or fast scans whose target file starts with
                	// "FS-"; with flag clear every state is added.
                	if(flag && scanJobStatus == OtdrScannerJobStatusEnum.JOB_COMPLETED && otdrScanBean.isReScan()) {
                    	LOG.debug("flag  = {} scanJobStatus  = {}  ",flag, scanJobStatus);
                    	otdrJobListService.addTaskInfo(jobHistoryRunDetails, omsJobExecutionContextIn);
                	} else if (flag && scanJobStatus == OtdrScannerJobStatusEnum.JOB_COMPLETED && !otdrScanBean.isReScan() && ("AllProfiles".equals(otdrScanBean.getOtdrScanProfileId()) ||
                	(otdrScanBean.getTargetFileName() != null && otdrScanBean.getTargetFileName().startsWith("FS-")))) {
                		LOG.debug("flag  = {} scanJobStatus  = {}  ",flag, scanJobStatus);
                		otdrJobListService.addTaskInfo(jobHistoryRunDetails, omsJobExecutionContextIn);
                	}else if(!flag ) {
                		LOG.debug("flag  = {} scanJobStatus  = {}  ",flag, scanJobStatus);
                		otdrJobListService.addTaskInfo(jobHistoryRunDetails, omsJobExecutionContextIn);
                	}
                	
                } else {
                	LOG.debug("isRamanUniScan :{}, otdrScanBean:{}", isRamanUniScan, otdrScanBean);
                	// getOtdrScanProfileId() is called without a null check here, unlike the
                	// profile id handling above.
                	if(otdrScanBean.getOtdrScanProfileId().equalsIgnoreCase("AllProfiles")  
                			|| ((isRamanUniScan  && !otdrScanBean.isLoweRangeScan()) || (otdrScanBean.isBidirectional() && !otdrScanBean.isLoweRangeScan())) ) {
                		otdrJobListService.addTaskInfo(jobHistoryRunDetails, omsJobExecutionContextIn);	
                	}
                }
                // The low-range half of a scan pair is never added to the final results, so each
                // pair yields one row in the job history table.
                if(!otdrScanBean.isLoweRangeScan())
                    finalResultsOut.add(jobHistoryRunDetails);
                
            }
        }
        LOG.info("setScanJobResult --end--");
    }

    /**
     * Tells whether an in-progress job's connected OTDR port is on the same NE and the same OTDR pack
     * (shelf/slot prefix) as the given one.
     */
    private boolean jobDataMatches(long otnNeId, String connectedOtdrPackShelfSlot, long jobDataOtnNeId,
            String jobDataConnOtdrPort) {
        // startsWith matches on the shelf/slot prefix, so "1-4" also matches a port on "1-40"; a
        // null port here throws into the caller's catch.
        return otnNeId == jobDataOtnNeId && jobDataConnOtdrPort.startsWith(connectedOtdrPackShelfSlot);
    }

}
