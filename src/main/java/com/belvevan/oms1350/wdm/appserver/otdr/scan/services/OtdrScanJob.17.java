package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;
import com.belvevan.oms1350.wdm.appserver.helpers.ne.NEBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrScannerJobStatusEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrScanJobHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.exceptions.OtdrSORFileEOFKeyNotFoundException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.nokia.eqm.eqmws.otdr.OtdrInterface;
import com.nokia.eqm.eqmws.otdr.OtdrParameter;
import com.nokia.util.cmd.CommandJobUtil;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class OtdrScanJob extends AbstractOMSJob {

	private static final Logger LOG = LoggerFactory.getLogger(OtdrScanJob.class);

	@Autowired
	private OtdrInterface otdrInterface;
	@Autowired
	@Qualifier("otdrScanConfigLoader")
	OtdrScanConfig otdrScanConfigUtil;
	
	@Autowired
	private OtdrScanService otdrScanService;

	@Autowired
	private OtdrService otdrService;
	@Autowired
	@Qualifier("otdrScanEventService")
	private OtdrScanEventService otdrScanEventService;

	@Autowired
	NEBrowserHelper otnNeBrowserHelper;
	@Autowired
	private  OtdrDao otdrDao;
	@Autowired
	private CommandJobUtil commandJobUtil;

	@Autowired
	private  OtdrScanJobHelper otdrScanJobHelper;
	
	@Autowired
	private WSAuthorizationManager wsAuthorizationManager;
	
	Map<Short, String> propertiesFileFiberTypeMap = new HashMap<>();

    private Set<String> distinctFiberTypeSet = new HashSet<>();
    
    private List<Map<String, Object>> fiberTypeEventDetailsMapList = new ArrayList<>();

	private void buildUniOrBiOrAnalyzerData( List<OtdrScanBean> otdrScanBeans,
                                             Boolean isNormalScan,
                                             OMSJobExecutionContext omsJobExecutionContext) {
        LOG.info("****invokeBiOrUniDirectionalAnalyzer****");
		boolean isLicenseValid = false;
		isLicenseValid = wsAuthorizationManager.isFADSupportedIntheSystem("wsad_advanced_otdr_event_classification");
		LOG.debug("buildUniOrBiOrAnalyzerData  Operate -standard: {}", isLicenseValid);
		if(!isLicenseValid){
			return;
		}
        Boolean otdrBiDirectionalTraceEnabled = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_BIDIRECTIONAL_ANALYSIS");
        Boolean analyzerEnabled = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_ENABLED");
        LOG.debug("analyzerEnabled = {} , otdrBiDirectionalTraceEnabled = {}", analyzerEnabled, otdrBiDirectionalTraceEnabled);
        otdrScanBeans.stream().forEach(beanData -> LOG.debug("Bean Data = {}", beanData));
        // Fast scan is decided from the first bean only, and it switches off both analyzer flags
        // for the whole batch. After that no bean is analyzed and no fiber length is calculated.
        if(otdrScanBeans.get(0) != null && otdrScanConfigUtil.isScanTypeFastScan(otdrScanBeans.get(0))) {
        	otdrBiDirectionalTraceEnabled = false;
        	analyzerEnabled = false;
        }
        if (otdrScanBeans != null) {
            List<OtdrScanBean> azScanList = new ArrayList<>();
            List<OtdrScanBean> zaScanList = new ArrayList<>();
            for(OtdrScanBean otdrScanBean : otdrScanBeans) {
                // Only beans whose SOR file was uploaded are grouped. Any other bean, or one with
                // an unknown port direction, is dropped here and gets no analysis and no fiber
                // length.
                if (otdrScanBean.isSorFileUploaded()) {
                    switch (otdrScanBean.getPortDirection()) {
                        case "AZTX":
                        case "AZRX":
                            azScanList.add(otdrScanBean);
                            break;
                        case "ZATX":
                        case "ZARX":
                            zaScanList.add(otdrScanBean);
                            break;
                        default:
                            // do nothing
                    }
                }
            }
            // The fiber type set is an instance field, so it is reset before refilling. Otherwise
            // fiber types from an earlier call on this job would be carried into the connection
            // update at the end.
            if((Boolean.TRUE.equals(analyzerEnabled) && Boolean.TRUE.equals(otdrBiDirectionalTraceEnabled))) {
                distinctFiberTypeSet = new HashSet<>();
                getFiberTypeFromList();
                LOG.debug("otdrScanJob before scan distinctFiberTypeSet {}, propertiesFileFiberTypeMap: {} ", distinctFiberTypeSet, propertiesFileFiberTypeMap);
            }

            LOG.debug("azScanList = {} ", azScanList);
            LOG.debug("zaScanList = {} ", zaScanList);

            // This is the DarkFiber baseline case. When there is one AZ bean and one ZA bean, the
            // two transmit traces from opposite ends are analyzed as a single bi-directional pair
            // under "AZ".
            if ("DarkFiber".equalsIgnoreCase(otdrScanBeans.get(0).getCardName()) &&
                "BASELINE".equalsIgnoreCase(otdrScanBeans.get(0).getScanType()) &&
                Boolean.TRUE.equals(analyzerEnabled) &&
                Boolean.TRUE.equals(otdrBiDirectionalTraceEnabled)) {

                LOG.debug("buildUniOrBiOrAnalyzerData: New DarkFiber-specific bi-directional case");

                List<OtdrScanBean> dfBiScanList = new ArrayList<>();
                dfBiScanList.addAll(azScanList);
                dfBiScanList.addAll(zaScanList);

                // This needs exactly one bean per side. Any other count falls through to the
                // per-direction handling below.
                if (azScanList.size() == 1 && zaScanList.size() == 1) {
                    String azTx = azScanList.stream()
                            .filter(m -> m.getPortDirection().equals("AZTX"))
                            .map(OtdrScanBean::getTargetFileName)
                            .findFirst()
                            .orElse(null);
                    String zaTx = zaScanList.stream()
                            .filter(m -> m.getPortDirection().equals("ZATX"))
                            .map(OtdrScanBean::getTargetFileName)
                            .findFirst()
                            .orElse(null);

                    LOG.debug("buildUniOrBiOrAnalyzerData: DarkFiber detected \u2192 azTx={}, zaTx={}", azTx, zaTx);

                    // If either side is not a TX bean (for example, the AZ bean is AZRX), its file
                    // name is null and the beans fall through to the normal handling. When both
                    // are present, the method returns early so the per-direction blocks below do
                    // not analyze the same beans again.
                    if (azTx != null && zaTx != null) {
                        LOG.debug("buildUniOrBiOrAnalyzerData: merge azScanList and zaScanList to dfBiScanList ==>{}", dfBiScanList.toString());
                        otdrUniOrBiSorFile(dfBiScanList, "AZ", isNormalScan, azTx, zaTx);
                        dfBiScanList.forEach(otdrScanBean -> {
                            calFiberLength(otdrScanBean, omsJobExecutionContext);
                        });
                        return;
                    }
                }
            }

            // Bi-directional Trace Scan : two scan data and bi-directional analysis on
            if(azScanList.size() == 2 && Boolean.TRUE.equals(analyzerEnabled) && Boolean.TRUE.equals(otdrBiDirectionalTraceEnabled)) {
                String aztx = azScanList.stream().filter(m -> m.getPortDirection().equals("AZTX")).map(OtdrScanBean::getTargetFileName)
                        .findFirst().orElse(null);
                String azrx = azScanList.stream().filter(m -> m.getPortDirection().equals("AZRX")).map(OtdrScanBean::getTargetFileName)
                        .findFirst().orElse(null);
                LOG.debug("aztx = {}, azrx = {}", aztx, azrx);
                otdrUniOrBiSorFile(azScanList, "AZ", isNormalScan, aztx, azrx);
                // calculate fiberlength
                azScanList.forEach(otdrScanBean -> {
                    calFiberLength(otdrScanBean, omsJobExecutionContext);
                });
            } else if (Boolean.TRUE.equals(analyzerEnabled)) {
                azScanList.forEach(otdrScanBean -> {
                    if (!otdrScanBean.isUniDirScan() && isNormalScan) {
                        otdrUniOrBiSorFile(Collections.singletonList(otdrScanBean), "AZ", isNormalScan,
                                otdrScanBean.getTargetFileName());
                    }
                    calFiberLength(otdrScanBean, omsJobExecutionContext);
                });
            }

            LOG.debug("zaScanList = {}", zaScanList);
            // This mirrors the AZ handling: ZATX first, ZARX second.
            if(zaScanList.size() == 2 && Boolean.TRUE.equals(analyzerEnabled) && Boolean.TRUE.equals(otdrBiDirectionalTraceEnabled)) {
                String zatx = zaScanList.stream().filter(m -> m.getPortDirection().equals("ZATX")).map(OtdrScanBean::getTargetFileName)
                        .findFirst().orElse(null);
                String zarx = zaScanList.stream().filter(m -> m.getPortDirection().equals("ZARX")).map(OtdrScanBean::getTargetFileName)
                        .findFirst().orElse(null);
                LOG.debug("zatx = {}, zarx = {}", zatx, zarx);
                otdrUniOrBiSorFile(zaScanList, "ZA", isNormalScan, zatx, zarx);
                zaScanList.forEach(otdrScanBean -> {
                    calFiberLength(otdrScanBean, omsJobExecutionContext);
                });
            } else if (Boolean.TRUE.equals(analyzerEnabled)) {
                zaScanList.forEach(otdrScanBean -> {
                    if (!otdrScanBean.isUniDirScan() && isNormalScan) {
                        otdrUniOrBiSorFile(Collections.singletonList(otdrScanBean), "ZA", isNormalScan,
                                otdrScanBean.getTargetFileName());
                    }
                    calFiberLength(otdrScanBean, omsJobExecutionContext);
                });
            }
            if (otdrScanBeans.get(0) != null && 
            		Boolean.TRUE.equals(analyzerEnabled) && Boolean.TRUE.equals(otdrBiDirectionalTraceEnabled)){
            	
            	// The distinct fiber types are joined with ", ", for example {"G652","G655"} gives
            	// "G652, G655". The connection row is written only when at least one type was
            	// collected.
            	String updateFiberTypeStr = String.join(", ", distinctFiberTypeSet);
                if(updateFiberTypeStr.length() > 0) {
                Long connectionId = otdrScanBeans.get(0).getConnId();
                    LOG.debug("otdrScanJob after scan updateFiberTypeStr : {}, connectionId : {}", 
                    		updateFiberTypeStr, connectionId);
                
                int updateFiberTypeResult = otdrDao.updateEventsUniqueFiberType(connectionId, updateFiberTypeStr);
                LOG.debug("addFiberType after scan updateFiberTypeResult = {}", updateFiberTypeResult);
                }
            }
        }
    }

    /**
     * Each non-null bean gets its own scanner, but all scanners share the same profileIn object.
     * Its parameter list gains one otdrScanProfileId entry per bean, so three beans add three
     * entries to that one list.
     */
    private List<OtdrScanner> otdrProfileScannersList(List<OtdrScanBean> scanBeanList, OtdrScanProfile profileIn) {
        List<OtdrScanner> scannerList = new ArrayList<>();
        for (OtdrScanBean scanBean : scanBeanList) {
            OtdrScanner scannerProfCheck = new OtdrScanner(otdrScanConfigUtil, otdrInterface, otdrScanEventService, otnNeBrowserHelper,commandJobUtil);
        	if(scanBean != null) {
	            scannerProfCheck.addOtdrScanBeansToList(scanBean);
	            List<OtdrParameter> paramList = profileIn.getParamList();
	            OtdrParameter otdrParam = new OtdrParameter();
	            otdrParam.setName("otdrScanProfileId");
	            otdrParam.setValue(scanBean.getOtdrScanProfileId());
	            otdrParam.setIsModified(true);
	            paramList.add(otdrParam);
	            profileIn.setParamList(paramList);
	            scannerProfCheck.setOtdrScanProfile(profileIn);
	            scannerList.add(scannerProfCheck);
        	}
        }
        LOG.debug("otdrProfileScannersList scannerList:{}", scannerList);
        return scannerList;
    }

    /**
     * This builds a copy of the bean whose only difference is the profile id. The copy is made
     * through Spring's BeanUtils.copyProperties, so nested objects are shared with the source
     * bean, not duplicated.
     */
    private OtdrScanBean buildMultiScanData(OtdrScanBean scanBean, String profileId){
        OtdrScanBean otdrScanBean = new OtdrScanBean();
        BeanUtils.copyProperties(scanBean, otdrScanBean);
        otdrScanBean.setOtdrScanProfileId(profileId);
        return otdrScanBean;
    }

    /**
     * This routes a finished scan to the right analyzer path. Uni-Raman runs alone. Otherwise
     * multi-profile beans are handled first, then bi-directional beans (which also run the
     * single-profile pass and then return). If neither applies, the single-profile uni-directional
     * path runs.
     */
    private void buildAnalyzerData(Map<String,Object> maps,
                                   List<JobHistoryRunDetails> finalResults,
                                   OMSJobExecutionContext omsJobExecutionContext){

        List<OtdrScanBean> otdrScanBeanList = (List<OtdrScanBean>) maps.get("copyFileList");
        LOG.debug("otdrScanBeanList= {}", otdrScanBeanList);
		// The Uni-Raman decision is taken from the first bean. An empty list skips this path.
		boolean isUniRamanScan =  otdrScanBeanList.size() > 0 && otdrScanBeanList.get(0).isUniRamanScan();

		//Uni-Raman case
		 if(isUniRamanScan) {
			 isUniRamanScanAnalyzer(otdrScanBeanList, omsJobExecutionContext);
			 return;
		}

        // build OtdrscanBeanList according to profile id's
        // Case 1 : Multi Profile Analyzer Block
        Map otdrAllProfile = otdrProfileScanBeanList(otdrScanBeanList, false);
        // build OtdrscanBeanList according to direction AZTX,AZRX,ZATX,ZARX
        Map<String, List<OtdrScanBean>> otdrAllProfileList = otdrAllProfileBeanList(otdrScanBeanList);

        // Multi-Profile, Bi-Directional Profile Beans
        List<OtdrScanBean> multiScanProfileList = new ArrayList<>();
        List<OtdrScanBean> biDirScanProfileList = new ArrayList<>();

        // Each of the four directions can contribute at most one "Bi" bean and one "Multi" bean. A
        // direction absent from the profile map contributes nothing.
        if (otdrAllProfile.containsKey("AZTX")) {
            Map<String, OtdrScanBean> biOrMultiData = getBiOrMultiData(otdrAllProfileList, "AZTX");
            if(biOrMultiData.size() > 0)   {
                if (biOrMultiData.containsKey("Bi")) {
                    biDirScanProfileList.add(biOrMultiData.get("Bi"));
                }
                if (biOrMultiData.containsKey("Multi")) {
                    multiScanProfileList.add(biOrMultiData.get("Multi"));
                }
            }
         }
        if (otdrAllProfile.containsKey("AZRX")) {
            Map<String, OtdrScanBean> biOrMultiData = getBiOrMultiData(otdrAllProfileList, "AZRX");
            if(biOrMultiData.size() > 0)   {
            if (biOrMultiData.containsKey("Bi")) {
                biDirScanProfileList.add(biOrMultiData.get("Bi"));
            }
            if (biOrMultiData.containsKey("Multi")) {
                multiScanProfileList.add(biOrMultiData.get("Multi"));
            	}
            }
         }
        if (otdrAllProfile.containsKey("ZATX")) {
            Map<String, OtdrScanBean> biOrMultiData = getBiOrMultiData(otdrAllProfileList, "ZATX");
            if(biOrMultiData.size() > 0)   {
            if (biOrMultiData.containsKey("Bi")) {
                biDirScanProfileList.add(biOrMultiData.get("Bi"));
            }
            if (biOrMultiData.containsKey("Multi")) {
                multiScanProfileList.add(biOrMultiData.get("Multi"));
            	}
            }
         }
        if (otdrAllProfile.containsKey("ZARX")) {
            Map<String, OtdrScanBean> biOrMultiData = getBiOrMultiData(otdrAllProfileList, "ZARX");
            if(biOrMultiData.size() > 0) {
                if (biOrMultiData.containsKey("Bi")) {
                    biDirScanProfileList.add(biOrMultiData.get("Bi"));
                }
                if (biOrMultiData.containsKey("Multi")) {
                    multiScanProfileList.add(biOrMultiData.get("Multi"));
                }
            }
         }

        // Multi-profile analysis runs before the bi-directional block, and that block may return
        // early.
        if ( null != multiScanProfileList && multiScanProfileList.size() > 0 ) {
            buildMultiAndBiOrAnalyzerData(multiScanProfileList, false, finalResults, omsJobExecutionContext);
        }

        //bi-directional Trace Scan data
        if(null != biDirScanProfileList &&  biDirScanProfileList.size() > 0 ) {
            
            // Both fiber type accumulators are reset so that only results from this bi-directional
            // run are persisted below.
            distinctFiberTypeSet = new HashSet<>();
            fiberTypeEventDetailsMapList = new ArrayList<>();
            
            getFiberTypeFromList();
            
            LOG.debug("distinctFiberTypeSet {}, propertiesFileFiberTypeMap {} ", distinctFiberTypeSet, propertiesFileFiberTypeMap);

            LOG.debug("biDirScanProfileList = {}",biDirScanProfileList);
         // getBiOrMultiData may map a key to null, so nulls are removed before the analyzer
         // receives the list.
         biDirScanProfileList = biDirScanProfileList.stream()
                 .filter(Objects::nonNull)
                 .collect(Collectors.toList());
            buildBidDirAnalyzer(biDirScanProfileList, omsJobExecutionContext);
            
            // Case 2 : Single Profile Analyzer Block
            // single profile : build OtdrscanBeanList according to direction AZTX,AZRX,ZATX,ZARX
            Map<String, List<OtdrScanBean>> otdrSingleProfileList = otdrUniDirectionBeanList(otdrScanBeanList);
            
            LOG.debug("otdrSingleProfileList = {}",otdrSingleProfileList);

            if( null != otdrSingleProfileList && otdrSingleProfileList.size() > 0 ) {
                buildUniDirAnalyzer(otdrSingleProfileList, omsJobExecutionContext);
            }
            
            // Each collected event map is stored separately, one service call per map. The unique
            // fiber type summary is written only afterwards, and only if events were collected.
            if(null != fiberTypeEventDetailsMapList && fiberTypeEventDetailsMapList.size() > 0) {
                for (Map<String, Object> eventDetailsMap : fiberTypeEventDetailsMapList) {
                    for (Map.Entry<String, Object> entry : eventDetailsMap.entrySet()) {
                        LOG.info("Key: " + entry.getKey() + ", Value: " + entry.getValue());
                    }
                    LOG.info("otdrService.addEventsFiberTypeForConnection called with eventDetailsMap : {}", eventDetailsMap);
                    otdrService.addEventsFiberTypeForConnection(eventDetailsMap);
                }
                
                if(null != distinctFiberTypeSet && distinctFiberTypeSet.size() > 0) {
                    String updateFiberTypeStr = String.join(", ", distinctFiberTypeSet);
                    Long connectionId = otdrScanBeanList.get(0).getConnId();
                    LOG.debug("otdrScanJob after scan updateFiberTypeStr : {}, connectionId : {}", 
                    		updateFiberTypeStr, connectionId);
                    if(updateFiberTypeStr.length() > 0) {
                    int updateFiberTypeResult = otdrDao.updateEventsUniqueFiberType(connectionId, updateFiberTypeStr);
                    LOG.debug("addFiberType after scan updateFiberTypeResult = {}", updateFiberTypeResult);
                    }
                }
            }
          // Returning here keeps the single-profile block below from analyzing the same beans
          // again.
          return;
        }

        // Single Profile Uni-Direction Scan
        //  Multi-Scan (Uni-Direction)
        Map otdrSingleProfile = otdrProfileScanBeanList(otdrScanBeanList, true);
        // The list builder is chosen from the first bean's card name. DarkFiber has its own
        // builder.
        List<OtdrScanBean> otdrSingleProfileScanBeanList = otdrScanBeanList.get(0).getCardName().equalsIgnoreCase("DarkFiber")?
                otdrDfSingleProfileBeanList(otdrScanBeanList) : otdrSingleProfileBeanList(otdrScanBeanList);

        // If no single-profile beans exist, there is nothing to analyze.
        if(otdrSingleProfileScanBeanList.size() == 0) {
            return;
        }

        // The uni/bi analyzer runs only if at least one of the four known directions is present in
        // the single-profile map.
        if (otdrSingleProfile.containsKey("AZTX") || otdrSingleProfile.containsKey("AZRX") || otdrSingleProfile.containsKey("ZATX") || otdrSingleProfile.containsKey("ZARX")) {
        	buildUniOrBiOrAnalyzerData(otdrSingleProfileScanBeanList,true, omsJobExecutionContext);
        }
    }
    
    /**
     * This sets the bean's fiber length from its analyzed SOR file. If the file is missing or its
     * EOF key event is absent, the scan status is updated and the same status is recorded as a job
     * task under the handle kept in the job data map.
     */
    private void calFiberLength(OtdrScanBean otdrScanBean, OMSJobExecutionContext omsJobExecutionContext) {
        String otdrScanRepoPath = otdrScanService.getOtdrScanRepo();
        String fileName = otdrScanBean.getTargetFileName();
        // quoted all-profiles file name: strip the surrounding quotes
        if(otdrScanBean.getTargetFileName().startsWith("'") && otdrScanBean.getTargetFileName().contains("-AllProfiles-")) {
            String allProfileName = otdrScanBean.getTargetFileName().substring(1, otdrScanBean.getTargetFileName().length() - 1);
            LOG.info("allProfileName: {}", allProfileName);
            fileName = allProfileName;
        }
        boolean fileStatus = checkAnalyzedFileCreated(otdrScanRepoPath + fileName);
        LOG.debug("fileStatus  = {} ", fileStatus);
        if (fileStatus) {
            try {
                Double aDouble = fiberLengthMeasurement(otdrScanBean);
                // Only a positive measured length is stored. Zero or a negative result leaves the
                // existing fiber length unchanged.
                if(aDouble > 0.0) {
                    otdrScanBean.setFiberLength(aDouble);
                }
            } catch (OtdrSORFileEOFKeyNotFoundException e) {
                LOG.error("calFiberLength  - OtdrSORFileEOFKeyNotFoundException  = {}", e.getMessage(), e);
                otdrScanBean.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.ANALYZER_EOF_KEY_EVENT_NOT_FOUND);
                Map<String, Object> dataContextMap = omsJobExecutionContext.getJobDataMap();
                Long jobTaskHandle = (Long) dataContextMap.get("OTDR_JOB_LIST_TASKINFO_HANDLE_ID");
                otdrScanJobHelper.addJobTask(jobTaskHandle, otdrScanBean, OtdrScannerJobStatusEnum.ANALYZER_EOF_KEY_EVENT_NOT_FOUND);
            }
        } else {
            otdrScanBean.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.ANALYZER_SOR_FILE_NOT_FOUND);
            Map<String, Object> dataContextMap = omsJobExecutionContext.getJobDataMap();
            Long jobTaskHandle = (Long) dataContextMap.get("OTDR_JOB_LIST_TASKINFO_HANDLE_ID");
            otdrScanJobHelper.addJobTask(jobTaskHandle, otdrScanBean, OtdrScannerJobStatusEnum.ANALYZER_SOR_FILE_NOT_FOUND);
        }
    }
 
}
