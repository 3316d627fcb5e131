package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.dao.OtdrDao;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrScannerJobStatusEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.exceptions.OtdrSORFileEOFKeyNotFoundException;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrDataUtil;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrSorFileProcessor;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class OtdrScanJob extends AbstractOMSJob {
	
	private static final Logger LOG = LoggerFactory.getLogger(OtdrScanJob.class);
	
	@Autowired
	@Qualifier("otdrScanConfigLoader")
	OtdrScanConfig otdrScanConfigUtil;
	
	@Autowired
	private OtdrScanService otdrScanService;

	@Autowired
	private OtdrService otdrService;
	
	@Autowired
	private OtdrDao otdrDao;
	
	@Autowired
	private OtdrDataUtil otdrDataUtil;
	
	/* AdvancedOTDRAnalyzer script and input parameter paths */
	private String otdrAnalyzerScriptPath = "/nfmt/instance/otdr-analyzer/otdr-analyzer.sh";
	private String otdrInputParametersPath = "/nfmt/instance/otdr-analyzer/input_parameters.txt";
	
	//Script Types
	private String UNI_DIR_SCRIPT = "1";
	private String BI_DIR_SCRIPT = "2";
	private String MULTI_DIR_SCRIPT = "3";
	private String FAST_DIR_SCRIPT = "4";
	
	//Properties file for fiber type mapping
	Map<Short,String> propertiesFileFiberTypeMap = new HashMap<Short,String>();
	private Set<String> distinctFiberTypeSet = new HashSet<String>();//to store distinct fiber types for each port
	private List<Map<String, Object>> fiberTypeEventDetailsMapList = new ArrayList<Map<String, Object>>(); //to store eventdistance & associated Fiber type & other details

	
	/**
	 * Two file names are taken as a Tx/Rx pair for bidirectional analysis. Any other count uses
	 * only the first name, and an empty array throws here. Each name is prefixed with the scan
	 * repository path before use.
	 */
	private void otdrUniOrBiSorFile(List<OtdrScanBean> otdrScanBeans, String dir, Boolean isNormalScan, String... sorFile) {
		List<String> sorFilePaths = Arrays.stream(sorFile).collect(Collectors.toList());
		LOG.debug("otdrAnalyzer sorFilePaths = {} {}", dir, sorFilePaths);
		
		if(sorFile.length == 2)
		{
			String sorFileTx = otdrScanService.getOtdrScanRepo() + sorFilePaths.get(0);
			String sorFileRx = otdrScanService.getOtdrScanRepo() + sorFilePaths.get(1);
			List<String> biSorFiles = Arrays.asList(new String[]{sorFileTx,sorFileRx});
			generateSingleSorFile(otdrScanBeans, dir, isNormalScan, biSorFiles);
		}
		else
		{
			String sorFileName = otdrScanService.getOtdrScanRepo() + sorFilePaths.get(0);
			List<String> uiSorFiles = Arrays.asList(new String[] {sorFileName});
			generateSingleSorFile(otdrScanBeans, dir, isNormalScan, uiSorFiles);
		}
	}

	/**
	 * Script exection for Uni -1/Bi - 2/Multiple Averaging Filter - 3/Fast -4 
	 * 
	 * @param analyzeMode
	 * @param sorFiles
	 * @param profileAll
	 * @param dcmpresent
	 * @param monOtdr
	 * @return 1 or 0 for the analyzed file check in Uni, Bi and Fast mode, the script exit value in Multi mode, -1 otherwise
	 */
	protected Integer executeOtdrAnalyzer(String analyzeMode, List<String> sorFiles, String profileAll, boolean dcmpresent, boolean monOtdr) {
		int exitVal = -1;
		boolean fileStatus = false;
		int isValid = 0;
		LOG.debug("DCM Value  =  {}, MonOtdr Value = {}", dcmpresent, monOtdr);
		String dcmFlag = (dcmpresent) ? "yes" : "no";
		String isMonOtdr = (monOtdr) ? "yes" : "no";
		ProcessBuilder processBuilder = null;
		LOG.debug("DCM Value  =  {}, MonOtdr Value = {}", dcmpresent, isMonOtdr);
		String otdrScanRepoPath = otdrScanService.getOtdrScanRepo();
		LOG.debug("sorFiles = {}", sorFiles);
		try {
			// A null mode makes the switch throw. The catch below logs it and -1 is returned.
			switch (analyzeMode) {
			//Uni Directional Analyzer
			case "Uni":
				String otdrAnalysisType = otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_ADVANCED_ANALYZER_TYPE").toUpperCase();
				LOG.debug("sorFiles = {}", sorFiles);
				String sorFile = sorFiles.size() > 0 ? sorFiles.get(0) : "";
				if (LOG.isDebugEnabled()) {
					LOG.debug("ExecuteOtdrAnalyzer - Uni Directional  Analysis mode = {}", otdrAnalysisType.toUpperCase());
				}
				// Only the custom analysis type passes event and EOF thresholds, so the script
				// gets two more arguments in this mode than in the others.
				if (otdrAnalysisType.equalsIgnoreCase("custom")) {
					LOG.debug("sorFile = {}", sorFile);
					String otdrEventThreshold = otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_ADVANCED_ANALYZER_" + otdrAnalysisType.toUpperCase() + "_EVENT_THRESHOLD");
					String otdrEoFThreshold = otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_ADVANCED_ANALYZER_" + otdrAnalysisType.toUpperCase() + "_EOF_THRESHOLD");
					LOG.debug("ExecuteOtdrAnalyzer - Uni Directional otdrAnalysisType = {}, otdrEventThreshold  = {}, otdrEoFThreshold = {}", otdrAnalysisType, otdrEventThreshold, otdrEoFThreshold);
					processBuilder = new ProcessBuilder("/bin/bash", otdrAnalyzerScriptPath, UNI_DIR_SCRIPT, sorFile, otdrAnalysisType, otdrEventThreshold, otdrEoFThreshold, dcmFlag, isMonOtdr);
				} else {
					processBuilder = new ProcessBuilder("/bin/bash", otdrAnalyzerScriptPath, UNI_DIR_SCRIPT, sorFile, otdrAnalysisType.toUpperCase(), dcmFlag, isMonOtdr);
				}
				Process process = processBuilder.start();
				// This blocks the job thread until the script ends. No timeout is applied, and the
				// exit value is read only after the process has finished.
				process.waitFor();
				exitVal = process.exitValue();

				LOG.debug("ExecuteOtdrAnalyzer - Uni Directional Script exitVal status = {}", exitVal);
				// A non-zero exit skips the file check, so the result stays 0.
				if (exitVal == 0) {
					fileStatus = checkAnalyzedFileCreated(sorFile); 
				}
				return ((fileStatus==true)? 1 : 0);

				//Bi Directional Analyzer
			case "Bi":
				String txSorFile = sorFiles.size() > 0 ? sorFiles.get(0) : "";
				String rxSorFile = sorFiles.size() > 1 ? sorFiles.get(1) : "";
				LOG.debug("ExecuteOtdrAnalyzer - Bi Directional  TxSorFile: {}, RxSorFile: {}", txSorFile, rxSorFile);
				processBuilder = new ProcessBuilder("/bin/bash", otdrAnalyzerScriptPath, BI_DIR_SCRIPT, txSorFile, rxSorFile, otdrInputParametersPath, dcmFlag, isMonOtdr);
				Process biProcess = processBuilder.start();
				biProcess.waitFor();
				exitVal = biProcess.exitValue();

				LOG.debug("ExecuteOtdrAnalyzer - Bi Directional Script exitVal status: {}", exitVal);
				List<String> fileLists = Arrays.asList(txSorFile, rxSorFile);
				if (exitVal == 0) {
					// Both Tx and Rx must have analysed output. A missing Rx name becomes an empty
					// string and is still checked.
					List<Boolean> statusList = fileLists.stream().map(this::checkAnalyzedFileCreated).collect(Collectors.toList());
					boolean allTrue =statusList.stream().allMatch(status -> status);
					isValid = allTrue ? 1 : 0;
				}
				return isValid;

				//Multi Averaging Analyzer
			case "Multi":
				// Unlike Uni, Bi and Fast, Multi prefixes each profile with the repository path.
				// isValidFile is expected to return an empty string for a file it rejects, and
				// this is what the length test below relies on.
				String profileOne = sorFiles.size() > 0 ? isValidFile(otdrScanRepoPath + sorFiles.get(0)) : "";
				String profileTwo = sorFiles.size() > 1 ? isValidFile(otdrScanRepoPath + sorFiles.get(1)) : "";
				String profileThree = sorFiles.size() > 2 ? isValidFile(otdrScanRepoPath + sorFiles.get(2)) : "";
				String profileFour = sorFiles.size() > 3 ? isValidFile(otdrScanRepoPath + sorFiles.get(3)) : "";
				String profileFive = sorFiles.size() > 4 ? isValidFile(otdrScanRepoPath + sorFiles.get(4)) : "";
				String profileSix = sorFiles.size() > 5 ? isValidFile(otdrScanRepoPath + sorFiles.get(5)) : "";
				List<String> sorFileLists = Arrays.asList(profileOne, profileTwo, profileThree,profileFour, profileFive, profileSix);
				LinkedList<String> validSorFiles = new LinkedList<>();
				// Non-empty profiles are moved to the front and empty ones to the back, so the
				// script always gets exactly six profile arguments with the blanks last. addFirst
				// reverses the valid ones. For example, with valid profiles p1 and p2, the list
				// becomes [p2, p1, "", "", "", ""].
				for (String sorFileList : sorFileLists) {
					if (sorFileList.length() > 0) {
						validSorFiles.addFirst(sorFileList);
					} else {
						validSorFiles.addLast(sorFileList);
					}

				}
				
				String finalSorFile = otdrScanRepoPath + profileAll;
				LOG.debug("ExecuteOtdrAnalyzer - Multi-Averaging validSorFiles = {}", validSorFiles);
				LOG.debug("ExecuteOtdrAnalyzer - Multi-Averaging AllProfile = {}", finalSorFile);
				processBuilder = new ProcessBuilder("/bin/bash", otdrAnalyzerScriptPath, MULTI_DIR_SCRIPT, finalSorFile,
						validSorFiles.get(0), validSorFiles.get(1), validSorFiles.get(2), validSorFiles.get(3), validSorFiles.get(4), validSorFiles.get(5));
				Process multiProcess = processBuilder.start();
				multiProcess.waitFor();
				exitVal = multiProcess.exitValue();
				
				LOG.debug("ExecuteOtdrAnalyzer - Multi Averaging Script exitVal status = {}", exitVal);
				return exitVal;

				//Fast Analyzer
			case "Fast":
				String analysisType = otdrScanConfigUtil.getSystemPreferencesValueAsString("OTDR_ADVANCED_ANALYZER_TYPE").toUpperCase();
				LOG.debug("sorFiles = {}", sorFiles);
				String fastSorFile = sorFiles.size() > 0 ? sorFiles.get(0) : "";
				LOG.debug("ExecuteFastAnalyzer - Fast  Analysis mode:{}", analysisType);
				processBuilder = new ProcessBuilder("/bin/bash", otdrAnalyzerScriptPath, FAST_DIR_SCRIPT, fastSorFile, analysisType.toUpperCase(), dcmFlag, isMonOtdr);
				Process fastProcess = processBuilder.start();
				fastProcess.waitFor();
				exitVal = fastProcess.exitValue();

				LOG.debug("ExecuteFastAnalyzer - Fast  Script exitVal status:{}", exitVal);
				if (exitVal == 0) {
					fileStatus = checkAnalyzedFileCreated(fastSorFile); 
				}
				return ((fileStatus==true)? 1 : 0);
			}
		} catch (Exception e) {
			// Because script failures are caught here, callers see only the return code and never
			// an exception.
			LOG.error("Exception execution script {}",e);
		}
		return exitVal;
	}

	/**
	 * In this method parses Sor file and extracts fiber length 
	 * from the end of fiber event of the trace
	 * @param otdrScanBeanIn
	 */
	private Double fiberLengthMeasurement(OtdrScanBean otdrScanBeanIn) throws OtdrSORFileEOFKeyNotFoundException {

		LOG.info("************ fiberLengthMeasurement Start ************");
		Double retFiberLength = Double.valueOf(0.0);
		String comments = "";
		// A fast scan never sets scanRequired, so the failure check below is skipped and the file
		// is always parsed.
		if ("FASTSCAN".equalsIgnoreCase(otdrScanBeanIn.getScanType())) {
			otdrScanBeanIn.setScanRequired(false);
		}
		if (otdrScanBeanIn.getOtdrScanResult().getScanJobStatus() != OtdrScannerJobStatusEnum.FIBER_LENGTH_DETERMINED && otdrScanBeanIn.isScanRequired() && !otdrScanBeanIn.isReScan()) {
			LOG.error("fiberLenthMeasurment  determineFiberLength(): OTDR scan process is not successful on port{} : {} Source port{} connected to OTDR port {} on Physical Connection [{}].", otdrScanBeanIn.getNeName(), otdrScanBeanIn.getScanPort(), otdrScanBeanIn.getPort(), otdrScanBeanIn.getConnectedOtdrPort(), otdrScanBeanIn.getConnId(), otdrScanBeanIn.getConnectionName());
		} else {
			OtdrSorFileProcessor sorFileProcessor = new OtdrSorFileProcessor();
			// AllProfiles names may arrive wrapped in single quotes. This drops the first and last
			// character, turning 'a-AllProfiles-b.sor' into a-AllProfiles-b.sor. The stripped name
			// is written back to the bean, so later logs and callers see it too.
			if (otdrScanBeanIn.getTargetFileName().startsWith("'") && otdrScanBeanIn.getTargetFileName().contains("-AllProfiles-")) {
				String sorFilePath = otdrScanBeanIn.getTargetFileName().substring(1,(otdrScanBeanIn.getTargetFileName().length()) -1);
				LOG.info("SorFile = {}", sorFilePath);
				otdrScanBeanIn.setTargetFileName(sorFilePath);
			}
			String sorFilePath = otdrScanService.getOtdrScanRepo() + otdrScanBeanIn.getTargetFileName();
			boolean isBidirectionalScan = otdrScanBeanIn.isBidirectional();
			otdrScanBeanIn.isUniDirScan();
			try {
				LOG.info("SorFile = {}", sorFilePath);
				sorFileProcessor.processFile(sorFilePath,isBidirectionalScan);
			} catch (Exception se) {
				LOG.error("Unable to parse SOR file {}, error = {}",sorFilePath, se);
				otdrScanBeanIn.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.SOR_FILE_PARSE_FAILED);
				return retFiberLength;
			}
			
			// A parse can return without error and still produce no data, so this is treated as
			// the same failure as an exception.
			if (sorFileProcessor.getOtdrData() == null) {
				LOG.error("invokeUniAnalyzer(): SOR file Processing failed: SorFile={}", sorFilePath);
				otdrScanBeanIn.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.SOR_FILE_PARSE_FAILED);
				return retFiberLength;
			}

			// Get fiber length
			File eofFile = new File("/tmp/eofkey.err");
			LOG.info("is eofkey.sor exists={} {}", eofFile.exists(), sorFileProcessor.getOtdrData().endOfFiberEvent);
			
			if (sorFileProcessor.getOtdrData().endOfFiberEvent == null || eofFile.exists()){
				
				LOG.error("EndOfFiber Key Event not found in SorFile={}. Returning {} ", sorFilePath, retFiberLength);
				otdrScanBeanIn.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.EOF_KEY_EVENT_NOT_FOUND);
				// The status is set before throwing, so the caller can read the reason from the
				// scan result.
				throw new OtdrSORFileEOFKeyNotFoundException(OtdrScannerJobStatusEnum.EOF_KEY_EVENT_NOT_FOUND.name());
			}else{
				
				retFiberLength = sorFileProcessor.getOtdrData().endOfFiberEvent.distance;
				String units = sorFileProcessor.getOtdrData().fixedParamsData.unitOfDistance;
				comments = sorFileProcessor.getOtdrData().endOfFiberEvent.comment;
				otdrScanBeanIn.setMeasuredUnits(units);
				otdrScanBeanIn.setJobId(getJobHistoryId());
				LOG.debug("Fiber length = {}, Units = {}, Comments = {}, ScanType = {}", retFiberLength, units, comments, otdrScanBeanIn.getScanType());
				// For a troubleshoot trace whose EOF comment marks a cut, the stored baseline
				// length is used instead of the measured distance, scaled by 0.001. For example,
				// 12500 becomes 12.5. A null baseline length throws here.
				if (otdrScanBeanIn.getScanType().equals("TROUBLESHOOT") && comments != null && !comments.isBlank() && comments.contains("CP_cut")) {
					Double fiberLength = otdrDao.getBaseLineFileFiberLength(otdrScanBeanIn.getConnId(), otdrScanBeanIn.getPortDirection());
					LOG.info("fiberLength = {}",fiberLength);
					LOG.info("retFiberLength = {}",retFiberLength);
					retFiberLength = fiberLength * 0.001;
					LOG.info("retFiberLength = {}",retFiberLength);
				}
				otdrScanBeanIn.setComments(comments);
				otdrScanBeanIn.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.FIBER_LENGTH_DETERMINED);
			

				LOG.debug("ScanType  =  {}", otdrScanBeanIn.getScanType());			
			    // Null preferences count as false. Fiber types are recorded only for baseline
			    // scans when the analyzer and bidirectional analysis are both enabled.
			    boolean biDirectionalTraceEnabled = Boolean.TRUE.equals(otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_BIDIRECTIONAL_ANALYSIS"));
				boolean analyzerEnabled = Boolean.TRUE.equals(otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_ENABLED"));
				boolean isBaselineScan = "BASELINE".equalsIgnoreCase(otdrScanBeanIn.getScanType()); 

			    String portLabel;
				Long connectionId ;				
				String connectionType;
				String portDirection;
				
				LOG.debug("addFiberType isBaselineScan : {},  analyzerEnabled: {}, biDirectionalTraceEnabled: {}",isBaselineScan , analyzerEnabled, biDirectionalTraceEnabled);

				// Iflagvalue for Raman
				if(sorFileProcessor.nokiaProprietaryParamMap !=null && sorFileProcessor.nokiaProprietaryParamMap.get("iflag_Raman") !=null)
				{
					LOG.debug("fiberLengthMeasurement: iflag_Raman from advance analyzer");
					// The map value is cast directly to Short, so any other type would throw a
					// ClassCastException.
					otdrScanBeanIn.setRamanFlagValue((Short) sorFileProcessor.nokiaProprietaryParamMap.get("iflag_Raman"));
				}
				
				if (isBaselineScan && analyzerEnabled && biDirectionalTraceEnabled) {
					List<Map<Double, Short>> nokiaParamsEventsList = sorFileProcessor.nokiaParamsEventsList;
					
				    // This only logs. A null list is skipped by the check inside the try, while an
				    // empty list runs the delete and adds nothing.
				    if (nokiaParamsEventsList == null || nokiaParamsEventsList.isEmpty()) {
				        LOG.debug("addFiberType nokiaParamsEventsList is null or empty. Skipping processing.");
				    }
				    
					try {
						if (nokiaParamsEventsList != null) {
							LOG.debug("addFiberType Retrieved nokiaParamsEventsList = {}",nokiaParamsEventsList);
							portLabel = otdrScanBeanIn.getNeName() +"/" +otdrDataUtil.otsLabels(otdrScanBeanIn.getPort());
							connectionType = otdrScanBeanIn.isPhysicalConnection() ? "PhysicalConnection" : "DarkFiber";
							connectionId = otdrScanBeanIn.getConnId();
							portDirection = otdrScanBeanIn.getPortDirection();

							try {
								// Existing fiber-type events for this connection, port and
								// direction are removed before new ones are collected. If the
								// delete fails, it is logged and collection continues.
								int deletePortFiberTypeEventsStatus = otdrService.deletePortFiberTypeEvents(connectionId, portLabel, portDirection);
								LOG.debug("addFiberType deletePortFiberTypeEventsStatus = {}",deletePortFiberTypeEventsStatus);
								} catch (Exception ex) {
								LOG.error("deletePortFiberTypeEventsStatus Exception for portLabel:{}, {}",portLabel, ex);
							}

							// Each map entry is one event, mapping distance to a fiber type code.
							// Codes missing from propertiesFileFiberTypeMap are recorded as
							// "Undefined". Map.of rejects null values, so a null connection id or
							// port direction ends the loop in the outer catch.
							nokiaParamsEventsList.stream().filter(Objects::nonNull)// Filter out null maps
									.flatMap(map -> map.entrySet().stream())// Stream of map entries
									.forEach(entry -> {
										Map<String, Object> eventDetailsMap = Map.of(
										"distance", entry.getKey(),
										"fiberType",propertiesFileFiberTypeMap.getOrDefault(entry.getValue(), "Undefined"),
										"connectionId", connectionId,
										"connectionType", connectionType, 
										"portLabel", portLabel, 
										"portDirection", portDirection, 
										"isMonOtdr",  otdrScanBeanIn.isMonOtdr(), 
										"objectType", "port", 
										"isUserAddedEvent", false
										);
									// This list is an instance field and is never cleared in this
									// class, so entries from earlier calls on this job object
									// remain in it.
									fiberTypeEventDetailsMapList.add(eventDetailsMap);
									LOG.info("otdrService.addEventsFiberTypeForConnection called with eventDetailsMap : {}, fiberTypeEventDetailsMapList :{}",eventDetailsMap, this.fiberTypeEventDetailsMapList);					

								});
		
							try {
								//updateEventsFiberTypeStr
								if (!sorFileProcessor.uniqueFiberTypeStringsSet.isEmpty()) {
									LOG.debug("addFiberType sorFileProcessor.uniqueFiberTypeStringsSet :{} ", sorFileProcessor.uniqueFiberTypeStringsSet);
									for (Short key : sorFileProcessor.uniqueFiberTypeStringsSet) {
										if (!propertiesFileFiberTypeMap.containsKey(key)) {
												LOG.debug("Key {} not found in propertiesFileFiberTypeMap, adding Undefined", key);
											}
										// distinctFiberTypeSet is also an instance field and keeps
										// accumulating types across ports and calls.
										distinctFiberTypeSet.add(propertiesFileFiberTypeMap.getOrDefault(key, "Undefined"));
									}
									LOG.debug("addFiberType distinctFiberTypeSet : {}",distinctFiberTypeSet);
								}
							} catch (Exception ex) {
								LOG.error("addFiberType updateEventsFiberTypeStr Exception for portLabel:{}, {}",portLabel, ex);
							}
						} //NokiaParamsEventsList not null
					} catch (Exception ex) {
					LOG.error("Exception caught while processing NokiaParams Details",ex);
				}

				} 
					
			}
		}
		
		LOG.info("Fiber length {} for  {} direction  for file = {}", retFiberLength, otdrScanBeanIn.getPortDirection(), otdrScanBeanIn.getTargetFileName());
		LOG.info("************ fiberLengthMeasurement End ************");
		return retFiberLength;
	}

}
