package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrScanJobHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrDbOpHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanUtil;
import com.nokia.nfmt.wdm.darkfiber.service.DarkFiberService;
import com.nokia.oms1350.otn.entities.DarkFiberView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Scheduled job that turns the job details map of one physical link or dark fiber into OTDR scan
 * beans, one per configured 4-character port direction.
 */
public class OtdrScanJob extends AbstractOMSJob {

    private static final Logger LOG = LoggerFactory.getLogger(OtdrScanJob.class);

    @Autowired
    @Qualifier("otdrScanConfigLoader")
    OtdrScanConfig otdrScanConfigUtil;
    @Autowired
    private DarkFiberService darkFiberService;

    private OtdrDbOpHelper otdrDbOpHelper;

    @Autowired
    private OtdrDao otdrDao;

    @Autowired
    private OtdrScanJobHelper otdrScanJobHelper;

    @Autowired
    private OtdrRamanServiceImpl ramanService;

    /**
     * Builds one OtdrScanBean per valid port direction. Each bean is stored twice: under the full
     * direction (e.g. "AZRX") and under its last two characters (e.g. "RX"), so "AZRX" and "ZARX"
     * beans share one "RX" list. Directions that fail validation add nothing, so the map can be
     * empty.
     */
    private Map<String, List<OtdrScanBean>> buildOtdrScanBeanMap(Map<String, Object> jobDetailsMapIn,
            boolean isPhysicalConnection, double srcNeVersionIn, boolean isCustomProfileSuportedIn) {

        // Retrieve the passed-in common data
        String connId;
        int assocDfId = 0;

        String connName;
        Map<String, List<OtdrScanBean>> retOtnNeIdToOtdrScanBeanMap = new HashMap<>();
        if (isPhysicalConnection) {
            connId = (String) jobDetailsMapIn.get("OTDR-PHYSICAL-CONNECTION");
            connName = (String) jobDetailsMapIn.get("OTDR-PHYSICAL-CONNECTION-NAME");
            String assocDfIdStr = (String) jobDetailsMapIn.get("ASSOCDFID");
            // assocDfId stays 0 when the value is absent or cannot be parsed. A report on a
            // physical connection without it then looks up fiber cut time for "0".
            if (assocDfIdStr != null && assocDfIdStr.length() > 0) {
                try {
                    assocDfId = Integer.parseInt(assocDfIdStr);
                } catch (Exception e) {
                    LOG.error("ERRCHECK: PhysicalLinkConfig:PhyLinkId={}, Unable to parse associated DFData={}.",
                            connId, assocDfIdStr);
                }

            }
            LOG.debug("MCHECK3: PhysicalLinkConfig:PhyLinkId={}, PhyLinkName={}", connId, connName);
        } else {
            connId = (String) jobDetailsMapIn.get("DFID");
            connName = (String) jobDetailsMapIn.get("DFNAME");
            LOG.debug("MCHECK3: DarkFiberConfig:DfId={}, DfName={}", connId, connName);
        }

        // Retrieve port direction CSV string
        String jobConfigPortDirectionsCSV = (String) jobDetailsMapIn.get("OTDR_JOBCONFIG_SUFFIX_CSV");
        // Connection data used in OtdrScanBean creation
        String trigerOnAlarm = (String) jobDetailsMapIn.get("triggeredOnAlarm");
        String alarmType = (String) jobDetailsMapIn.get("alarmType");
        String alarmName = (String) jobDetailsMapIn.get("alarmName");

        String scanType = (String) jobDetailsMapIn.get("jobType");//scanType=TROUBLESHOOT --> in troubleshoot mode, BASELINE -> in baseline mode
        
        String alarmTime = (String) jobDetailsMapIn.get("alarmTime");
        //email scan:
        String trigerOnEmail = (String) jobDetailsMapIn.get("triggeredOnEmail");
        String fromEmail = (String) jobDetailsMapIn.get("fromName");
        String toEmail = (String) jobDetailsMapIn.get("emailName");
        String emailJobName = (String) jobDetailsMapIn.get("emailJobName");
        String emailRequestTime = (String) jobDetailsMapIn.get("emailRequestTime");
        String scanFrequency = (String) jobDetailsMapIn.get("scanFrequency");
        String alarmId = (String) jobDetailsMapIn.get("alarmId");
        Map<String, Integer> ramanValue = new HashMap<>();
        boolean isRamanreadyAZRX = false;
        boolean isRamanreadyZARX = false;
        boolean baselineScanWithRamanOff =false;
        if (jobDetailsMapIn.get("baselineScanWithRamanOff") != null) { // raman management
        baselineScanWithRamanOff =(Boolean)jobDetailsMapIn.get("baselineScanWithRamanOff");
        }
         // Raman readiness is only checked for baseline scans with Raman off. connId must be
         // numeric. On a parse failure the error is logged and both flags stay false.
         if(baselineScanWithRamanOff){
           try{   
        ramanValue=ramanService.portRamanReadyCheck(Integer.parseInt(connId)); 
        int aPortramanReady=ramanValue.get("aPortName");
        int zPortramanReady =ramanValue.get("zPortName");  
          // Any count of 1 or more marks that side as Raman-ready.
          if (aPortramanReady>=1){
           isRamanreadyAZRX=true;
        }
           if (zPortramanReady>=1){
           isRamanreadyZARX=true;
         }
           }catch(NumberFormatException e){
               LOG.error("Error During reading data from DB: {}", e.getMessage());
          } 
          LOG.debug("isRamanreadyAZRX: {}  isRamanreadyZARX: {}", isRamanreadyAZRX, isRamanreadyZARX);
        }
        //email scan ends
        String isDFEmailScan = jobDetailsMapIn.get("isDFEmailScan") != null ? (String) jobDetailsMapIn.get("isDFEmailScan"): null;
        // These entries, when present, must be Boolean objects, not strings; absent means false.
        boolean isReport = jobDetailsMapIn.get("isReport") != null ? (Boolean) jobDetailsMapIn.get("isReport"): false;
        boolean compareToBaseline = jobDetailsMapIn.get("compareToBaseline") != null ? (Boolean) jobDetailsMapIn.get("compareToBaseline"): false;
        LOG.debug("while creating scanBean jobType:{}, scantype:{}, compareToBaseline:{}", jobDetailsMapIn.get("jobType"), scanType, compareToBaseline);
        // A blank jobType becomes BASELINE only when a non-null "baselineScan" entry exists.
        // Otherwise it becomes TROUBLESHOOT.
        if (scanType == null || scanType.isBlank()) {
            if (jobDetailsMapIn.get("baselineScan") != null && jobDetailsMapIn.containsKey("baselineScan")) {
                scanType = "BASELINE";
            } else {
                scanType = "TROUBLESHOOT";
            }
        }
        LOG.debug("scanType = {}", scanType);
        // Comma separated port direction suffixes of the job config data
        String[] jobConfigsPortDirectionsArray = jobConfigPortDirectionsCSV.split(",");

        for (String portDirection : jobConfigsPortDirectionsArray) {

            // Skip a port direction that is not exactly 4 characters long.
            if (portDirection == null || portDirection.length() != 4) {
                LOG.error("Port direction ({}) is improper for Connection [Id={},Name={}]: JobConfig={}",
                        portDirection, connId, connName, jobConfigPortDirectionsCSV);
                continue;
            }

            // Retrieve port direction-based data
            String srcPortName = (String) jobDetailsMapIn.get("OTDR_PORT_NAME-" + portDirection);
            // Source NE info for the port direction
            String srcEmlNeId = (String) jobDetailsMapIn.get("OTDR_PORT_NE_ID_SRC-" + portDirection);
            String srcOtnNeId = (String) jobDetailsMapIn.get("OTDR_PORT_OTNNE_ID_SRC-" + portDirection);
            String srcNeName = (String) jobDetailsMapIn.get("OTDR_PORT_NE_NAME_SRC-" + portDirection);

            // Destination NE ids may be empty; they default to "0" then.
            String destEmlNeId = (String) jobDetailsMapIn.get("OTDR_PORT_NE_ID_DEST-" + portDirection);
            // Blank destination NE ids become "0", so later parsing and lookups always get a
            // number string.
            if (StringUtils.isBlank(destEmlNeId)) {
                destEmlNeId = "0";
            }
            String destOtnNeId = (String) jobDetailsMapIn.get("OTDR_PORT_OTNNE_ID_DEST-" + portDirection);
            if (StringUtils.isBlank(destOtnNeId)) {
                destOtnNeId = "0";
            }
            String destNeName = (String) jobDetailsMapIn.get("OTDR_PORT_NE_NAME_DEST-" + portDirection);
            String destPortName = (String) jobDetailsMapIn.get("OTDR_PORT_NAME_DEST-" + portDirection);
            String srcGrpName = (String) jobDetailsMapIn.get("OTDR_PORT_GRP_NAME_SRC-" + portDirection);

            // Get the OTDR port info connected to the port for this direction
            String connectedOtdrPort = (String) jobDetailsMapIn.get("OTDR_PORT_CONNECTED_OTDR_PORT_NAME-" + portDirection);
            String cardName = (String) jobDetailsMapIn.get("OTS_CARD_NAME-" + portDirection);
            // Get the OTDR associated external port
            String otdrExtPortAssoc = (String) jobDetailsMapIn.get("OTDRPORTEXTASSOC-" + portDirection);
            String scanPort = (String) jobDetailsMapIn.get("SCAN_PORT-" + portDirection);
            String monOtdr = (String) jobDetailsMapIn.get("isMonOTDR-" + portDirection);

            LOG.info("MCHECK3-1: jobDetailsMap= ScanPort={},ConnectedOtdrPort={},SrcPortName={}", scanPort,
                    connectedOtdrPort, srcPortName);

            // If the source port or the connected OTDR port is empty, NULL or NONE, skip the port from OTDR scan.
            if (OtdrScanUtil.isEmptyOrNullString(srcPortName) ||
                    OtdrScanUtil.isEmptyOrNullString(connectedOtdrPort) ||
                    "NONE".equalsIgnoreCase(connectedOtdrPort)) {

                LOG.error("OTDRSCANBEANCREATIONFAILED: Invalid data found. Skip scan bean creation for one of the port in ConnId:{}", connId);
                continue;
            }
            LOG.debug("updating otdrScanBean for scanType:{}", scanType);
            OtdrScanBean otdrScanBean = createOtdrScanBean(scanType, connId, connName, srcGrpName, srcEmlNeId, srcOtnNeId,
                    srcNeName, srcNeVersionIn, srcPortName, destEmlNeId,
                    destOtnNeId, destNeName, destPortName, portDirection, connectedOtdrPort, trigerOnAlarm, scanPort,
                    otdrExtPortAssoc, isPhysicalConnection, isCustomProfileSuportedIn, alarmType, alarmName, compareToBaseline, alarmTime, alarmId);
            // Dark fiber jobs never set assocDfId, so their beans carry 0 here.
            otdrScanBean.setAssociatedDfId(assocDfId);
            otdrScanBean.setCardName(cardName);
            otdrScanBean.setReport(isReport);
            otdrScanBean.setMonOtdr(Boolean.parseBoolean(monOtdr));
            if(baselineScanWithRamanOff){
                otdrScanBean.setRamanOffScan(baselineScanWithRamanOff);
            }
            
            //email scan
            if (trigerOnEmail != null) {
                if (trigerOnEmail.equalsIgnoreCase("true")) {
                    otdrScanBean.setEmailScan(true);
                }
                otdrScanBean.setFromId(fromEmail);
                otdrScanBean.setToId(toEmail);
                if (isDFEmailScan != null && isDFEmailScan.equalsIgnoreCase("true")) {
                    otdrScanBean.setDfEmailScan(true);
                }
                if (emailJobName != null) {
                    otdrScanBean.setJobName(emailJobName);
                }
                if (emailRequestTime != null) {
                    otdrScanBean.setEmailRequestTime(Long.parseLong(emailRequestTime));
                }
                if (scanFrequency != null) {
                    otdrScanBean.setScanFrequency(scanFrequency);
                }
            }
            //email scan ends
            if (isReport) {
                // A physical connection reports its own fiber cut time. A dark fiber uses
                // assocDfId, which is only parsed for physical connections and so is 0 here.
                if (isPhysicalConnection) {
                    otdrScanBean.setFiberCutTime(otdrDao.getFiberCutTime(connId));
                } else {
                    otdrScanBean.setFiberCutTime(otdrDao.getFiberCutTime(String.valueOf(assocDfId)));
                }
            }
            LOG.info(" setCustomProfile for TS otdrScanBean {}", otdrScanBean);
            //Add the profileMap for job.
            Boolean isNmsProfileScanEnable = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("ENABLE_NMS_PROFILE_SCAN");
            // Troubleshoot beans get the pack profile map when automatic best-profile selection is
            // off or NMS profile scanning is on.
            if ("TROUBLESHOOT".equalsIgnoreCase(otdrScanBean.getScanType()) &&
                    (!otdrScanConfigUtil.determineBestProfileForOtdrTroubleshootScan() || isNmsProfileScanEnable)) {
                prepareProfileMapToSetOnPack(otdrScanBean, connId, jobDetailsMapIn);
            }
            if (("BASELINE".equalsIgnoreCase(otdrScanBean.getScanType()) ||
                    "TROUBLESHOOT".equalsIgnoreCase(otdrScanBean.getScanType()) ) &&
                    isNmsProfileScanEnable){
                Map<String, Object> profileMap = otdrScanBean.getProfileMap() != null ? otdrScanBean.getProfileMap() :null;
                LOG.debug("baseline NMS-profile scan otdrScanBean:{}", otdrScanBean);
                if (profileMap == null) {
                    profileMap = new HashMap<>();
                }
                // The handle id must be stored as a Long; any other boxed type fails the cast. A
                // missing id becomes 0.
                final long jobTaskInfoId = (jobDetailsMapIn.get("OTDR_JOB_LIST_TASKINFO_HANDLE_ID") != null)
                        ? (long) jobDetailsMapIn.get("OTDR_JOB_LIST_TASKINFO_HANDLE_ID")
                        : 0L;
                profileMap.put("jobTaskInfoId", jobTaskInfoId);
                LOG.debug("baseline profileMap:{}", profileMap);
            }
            //Add the profileMap for job.
            if (isFastScan(jobDetailsMapIn)){
                otdrScanBean.setReScan(false);
                otdrScanBean.setOtdrScanProfileId("PROFILE" + OtdrScanConfig.DEF_VALUE_FAST_SCAN_PROFILE_ID);
                final OtdrProfileObj profileObj = jobDetailsMapIn.get("otdrProfileObj") != null
                        ? (OtdrProfileObj) jobDetailsMapIn.get("otdrProfileObj") : null;
                Map<String, Object> profileMap = new HashMap<>();
                if(profileObj != null) {
                    profileMap.put("avgTime", profileObj.getAvgTime());
                    profileMap.put("scanRange", profileObj.getScanRange());
                    profileMap.put("pulseLength", profileObj.getPulseLength());
                    profileMap.put("resolution", profileObj.getResolution());
                    profileMap.put("pack", profileObj.getPack());
                    final long jobTaskInfoId = (jobDetailsMapIn.get("OTDR_JOB_LIST_TASKINFO_HANDLE_ID") != null)
                            ? (long) jobDetailsMapIn.get("OTDR_JOB_LIST_TASKINFO_HANDLE_ID")
                            : 0L;
                    profileMap.put("jobTaskInfoId", jobTaskInfoId);
                }
                if (isProfileNotSetOnOTDRPack(jobDetailsMapIn)){
                    profileMap.put("profileValueNotSetOnOTDRPack", true);
                }

                otdrScanBean.setProfileMap(profileMap);
            }
            //Add the connected OTDR pack name for cards that are not built-in.
            List<String> builtInCardType = Arrays.asList("OAH", "OAL", "ILAH", "ILAL", "OMDCL");
            // Matches when cardName is a substring of a listed type, not the reverse. "OA" or
            // "ILA" count as built-in, but "OAH2" does not. A null cardName counts as not
            // built-in, so a pack lookup is done.
            boolean isBuiltInCardType = (cardName == null)? false : builtInCardType.stream().filter(cardNames -> cardNames.contains(cardName)).findAny().isPresent();
            LOG.debug("isBuiltInCardType = {}", isBuiltInCardType);
            LOG.debug("cardName = {}", cardName);
            // Only cards not matched as built-in get a connected OTDR pack. A null or blank result
            // leaves the bean's pack unset.
            if (!isBuiltInCardType) {
                String pack = otdrDbOpHelper.getConnectedOTDRPackName(scanPort, otdrScanBean.getOtnNeId());
                LOG.debug("pack = {}", pack);
                if (pack != null && !pack.trim().isEmpty()) {
                    otdrScanBean.setConnectedOtdrPack(pack);
                }
            }
            LOG.info("MCHECK4: execute: ScanBean={}", otdrScanBean);
            // The last two characters of the direction form the shared key; "AZRX".substring(2)
            // gives "RX". This relies on the length-4 check above.
            String direction = portDirection.substring(2);
            String exactdirection = portDirection;

            LOG.info(": execute: ScanBean={} for direction={}", otdrScanBean, exactdirection);
            // The bean is added both under the direction suffix and under the exact port direction.
            List<OtdrScanBean> beanList = retOtnNeIdToOtdrScanBeanMap.get(direction);
            List<OtdrScanBean> beanList_1 = retOtnNeIdToOtdrScanBeanMap.get(exactdirection);
            if (beanList == null) {
                // Create new Map entry for the direction if it does not exist.
                beanList = new ArrayList<>();
                retOtnNeIdToOtdrScanBeanMap.put(direction, beanList);
            }
            if (beanList_1 == null) {
                LOG.info(": Adding : ScanBean={}", otdrScanBean, "for direction={}", exactdirection);
                beanList_1 = new ArrayList<>();
                retOtnNeIdToOtdrScanBeanMap.put(exactdirection, beanList_1);
            }
            beanList.add(otdrScanBean);
            beanList_1.add(otdrScanBean);
                    }
        return retOtnNeIdToOtdrScanBeanMap;
    }

    /**
     * Builds the bean and maps the free-form job type to TROUBLESHOOT, BASELINE, FASTSCAN or ""
     * when nothing matches.
     */
    private OtdrScanBean createOtdrScanBean(String scanTypeIn, String connIdIn, String connNameIn, String srcGrpNameIn,
            String srcEmlNeIdIn, final String srcOtnNeIdIn, String srcNeNameIn, double srcNeVersionIn, String srcPortNameIn,
            String destEmlNeIdIn, final String destOtnNeIdIn, String destNeNameIn, String destPortNameIn, String portDirectionIn,
            String connectedOtdrPortIn, String trigerOnAlarmIn, String scanPort, String otdrExtPortAssocIn, boolean isPhysicalConnectionIn, boolean isCustomProfileSupportedIn,
             String alarmType , String alarmName, boolean compareToBaseline, String alarmTime, String alarmId) {
        
        LOG.info("entered createOtdrScanBean for scanport: {}, scanTypeIn:{}", scanPort, scanTypeIn);
        final OtdrScanBean retOtdrScanBean;
        String srcNeModel = getNEModel(srcOtnNeIdIn);
        String destNeModel = getNEModel(destOtnNeIdIn);

        String scanType = "";
        // Exact case-insensitive matches only. For example, "Scheduled Troubleshoot" gives
        // TROUBLESHOOT, while "Scheduled Fastscan" gives "".
        if(scanTypeIn.equalsIgnoreCase("troubleshoot") || scanTypeIn.equalsIgnoreCase("Scheduled Troubleshoot")
        	    || scanTypeIn.equalsIgnoreCase("troubleshootCustomScan"))
        {
    	 scanType = "TROUBLESHOOT";
        }
        else if(scanTypeIn.equalsIgnoreCase("Baseline") || scanTypeIn.equalsIgnoreCase("Scheduled Baseline")
         	    || scanTypeIn.equalsIgnoreCase("baselineCustomScan"))
        {
    	 scanType = "BASELINE";
        }
        else if(scanTypeIn.equalsIgnoreCase("Baseline")) {
             scanType = "BASELINE";
        }else if (scanTypeIn.equalsIgnoreCase("troubleshoot")) {
            scanType = "TROUBLESHOOT";

        }else if(scanTypeIn.equalsIgnoreCase("FASTSCAN")){
            scanType="FASTSCAN";

           }
        
        // For this NE model, substring matching replaces the exact mapping, checked in order
        // baseline, troubleshoot, fastscan. For example, "Scheduled Baseline Custom" gives
        // BASELINE.
        if(is1830ONE(srcNeModel)) {
        	scanType=(scanTypeIn.toLowerCase().contains("baseline")) ? "BASELINE" : (scanTypeIn.toLowerCase().contains("troubleshoot")) ? "TROUBLESHOOT" : (scanTypeIn.toLowerCase().contains("FASTSCAN".toLowerCase())) ? "FASTSCAN" : "";
        }
        LOG.info("createOtdrScanBean: scanType={} isPhysicalConnectionIn {} ", scanType, isPhysicalConnectionIn);
        boolean dcmpresent = false;
        // The connection id must be numeric. Here a parse failure propagates, unlike the guarded
        // setConnId below.
        if(isPhysicalConnectionIn){
            dcmpresent = otdrScanJobHelper.getDCMFlag(Long.parseLong(connIdIn));
        }else{
            dcmpresent = darkFiberService.getDCMFlagFromDarkFiber(Integer.parseInt(connIdIn));
        }
        LOG.debug(" physical connection id: {}   dcmpresent {} ", connIdIn, dcmpresent);

        retOtdrScanBean = new OtdrScanBean(srcGrpNameIn, srcEmlNeIdIn, srcOtnNeIdIn, srcNeNameIn, srcNeVersionIn,
                srcNeModel, srcPortNameIn, destEmlNeIdIn, destOtnNeIdIn, destNeModel, destNeNameIn, destPortNameIn,
                portDirectionIn, connectedOtdrPortIn, scanPort, otdrExtPortAssocIn, isPhysicalConnectionIn, isCustomProfileSupportedIn);
        retOtdrScanBean.setScanType(scanType);
        retOtdrScanBean.setDcmpresent(dcmpresent);
        // If parsing fails, the bean keeps its default connId and construction continues.
        try {
            // connId can be physical or dark fiber based
            retOtdrScanBean.setConnId(Long.parseLong(connIdIn));
        } catch (Exception e) {
            LOG.error("Unable to process physical connection id: {}", connIdIn);
        }
        retOtdrScanBean.setConnectionName(connNameIn);
        // populate value for trigerOnAlarm flag
        if (trigerOnAlarmIn != null) {
            LOG.info("triggeredOnAlarm: {}", trigerOnAlarmIn);
            if (trigerOnAlarmIn.equalsIgnoreCase("true")) {
                retOtdrScanBean.setTriggerOnAlarm(true);
            }
        }
        
        if (alarmType != null) {
        	retOtdrScanBean.setAlarmType(alarmType);
        	// For a cleared alarm on a physical link, the fiber cut time and DCM flag come from
        	// the associated dark fiber when one exists. Otherwise they come from the link id. The
        	// connId already set on the bean is not changed.
        	if (alarmType.equalsIgnoreCase("cleared")) {
        		retOtdrScanBean.setAlarmCleared(true);
        		DarkFiberView dfView = darkFiberService.getAssociatedDarkFiberDataForPhysicalLink(Integer.parseInt(connIdIn));
            	if(dfView != null) {
            		connIdIn = String.valueOf(dfView.getId());
            		// A null DCM value on the dark fiber counts as false.
            		dcmpresent = (Boolean.TRUE.equals(dfView.getDcmpresent())) ? true : false;
            	}
            	retOtdrScanBean.setFiberCutTime(otdrDao.getFiberCutTime(connIdIn));
            	retOtdrScanBean.setDcmpresent(dcmpresent);
        	}
        }
        
        if (alarmName != null) {
        	retOtdrScanBean.setAlarmName(alarmName);
        }
        
        // The alarm time must be a numeric epoch string. Otherwise NumberFormatException leaves
        // this method.
        if (alarmTime != null) {
        	retOtdrScanBean.setAlarmTime(Long.parseLong(alarmTime));
        }
        
        if (alarmId != null) {
            retOtdrScanBean.setAlarmID(alarmId);
        }
        
        retOtdrScanBean.setCompareToBaseline(compareToBaseline);

        LOG.info(" retOtdrScanBean {}", retOtdrScanBean);
        return retOtdrScanBean;
    }

}
