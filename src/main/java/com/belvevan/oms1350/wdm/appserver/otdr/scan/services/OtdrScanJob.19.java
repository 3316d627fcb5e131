package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.scheduler.job.OMSJobExecutionContext;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrScannerJobStatusEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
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
	
	private Map<String, String> otdrAnalyzerList = new HashMap<>();

	private String otdrAnalyzerScriptPath = "/nfmt/instance/otdr-analyzer/otdr-analyzer.sh";
	

	Map<Short, String> propertiesFileFiberTypeMap = new HashMap<>() ;
	
	/**
	 * Merges scan values with the comma-separated database string, keeping scan values first and
	 * dropping duplicates. Database entries are trimmed but scan entries are not, so " G652" and
	 * "G652" both stay. Example: scan {"A","B"} with db "B, C" gives "A, B, C".
	 */
	private String processFiberTypeValues(String existingDbStr, Set<String> scanFiberTypeSet) {
	    // Use LinkedHashSet to maintain insertion order
	    LinkedHashSet<String> uniqueSet = new LinkedHashSet<>(scanFiberTypeSet);
	    if (existingDbStr != null && !existingDbStr.trim().isEmpty()) {
	        String[] dbValues = existingDbStr.split(",");
	        for (String value : dbValues) {
	            uniqueSet.add(value.trim());
	        }
	    }
	    return String.join(", ", uniqueSet);
	}
	/**
	 * Reloads the fiber type map from configuration on every call. If loading or parsing throws,
	 * the previous map is kept and returned, so callers may get stale or empty data rather than an
	 * exception.
	 */
	public Map<Short, String> getFiberTypeFromList() {
		try {
			String allFiberTypeStr = otdrScanConfigUtil.getOtdrFiberTypeList();
			LOG.debug("getFiberTypeFromList allFiberTypeStr:{} ", allFiberTypeStr);
			propertiesFileFiberTypeMap = parseFiberTypeMap(allFiberTypeStr);
			propertiesFileFiberTypeMap.forEach((key, value) -> {
				LOG.debug("getFiberTypeFromList propertiesFileFiberTypeMap Key :{}, value :{} ", key, value);
			});
		} catch (Exception ex) {
			LOG.error("Exception thrown in getFiberTypeFromList : {} ",ex.getMessage());
		}
		LOG.debug("Leaving getFiberTypeFromList with propertiesFileFiberTypeMap :{}",propertiesFileFiberTypeMap);
		return propertiesFileFiberTypeMap;

	}

   // Parses comma-separated entries of the form "<code>-<name>", skipping malformed ones
   private Map<Short, String> parseFiberTypeMap(String input) {
		Map<Short, String> map = new HashMap<>();
		if (input == null || input.trim().isEmpty()) return map;
		String[] pairs = input.split(",");
		 for (String pair : pairs) {
			 // Splitting on "-" means a name that itself holds a hyphen gives more than two parts
			 // and the entry is dropped silently, unlike a bad number, which is logged. Example:
			 // "1-G652" maps 1 to "G652", but "2-G-655" is skipped. A repeated code keeps the last
			 // name.
			 String[] keyValue = pair.split("-");
			 if (keyValue.length == 2) {
				 try {
					 short key = Short.parseShort(keyValue[0].trim());
					 String value = keyValue[1].trim();
					 map.put(key, value);
				 } catch (NumberFormatException e) {
					 LOG.error("Skipping invalid entry pair: {} ", pair);
				 }
			 }
		  }
		return map;
	}

	
	/**
	 * Runs the analyzer over the collected SOR paths and records in otdrAnalyzerList which
	 * analysis mode each direction got. Only the first bean supplies the DCM flag, card name and
	 * port direction, so an empty bean list, or an empty path list on any branch that runs, throws
	 * and is only logged by the catch below.
	 */
	private void generateSingleSorFile(List<OtdrScanBean> otdrScanBeans, String dir, Boolean isNormalScan, List<String> sorFilePath) {
		LOG.debug("generateSingleSorFile dir ={} isNormalScan = {} sorFilePath = {}", dir, isNormalScan, sorFilePath);
		try {
            boolean dcmpresent = false;
			dcmpresent = otdrScanBeans.get(0).getDcmpresent();
			LOG.debug(" generateSingleSorFile dcmpresent = {}", dcmpresent);
			if (otdrScanConfigUtil == null) {
				LOG.error("otdrScanConfigUtil is null. Advanced Analyzer configuration can not be checked");
				return;
			}
			// Passed to every executeOtdrAnalyzer call below while still empty.
			String fileName = "";
			boolean otdrUniAnalyzerEnabled  = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_ENABLED");
			
			Boolean isFastScan = otdrScanConfigUtil.isScanTypeFastScan(otdrScanBeans.get(0));
			boolean otdrAnalyzerEnabled = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_BIDIRECTIONAL_ANALYSIS");

		    // Fast scans never get the advanced analysis: both flags are cleared so the chain
		    // below reaches the "Fast" branch. If neither analyzer flag is set and the scan is not
		    // fast, nothing is executed.
		    if (isFastScan)
		    {
		    	otdrUniAnalyzerEnabled = false;
		    	otdrAnalyzerEnabled = false;
		    }
			LOG.debug("Advanced OTDR Analysis enabled status: {} {}", otdrAnalyzerEnabled ,sorFilePath.size());
			if (otdrUniAnalyzerEnabled && otdrAnalyzerEnabled) {
				LOG.debug("SOR Analyzer script: {}, SOR File path for analysis: {}", otdrAnalyzerScriptPath, sorFilePath);
				// Exactly two SOR paths selects the bidirectional run; any other count falls
				// through to a unidirectional run on the first path only.
				if (sorFilePath.size() == 2){
					boolean isMonOtdr = getMonOtdrValue(otdrScanBeans, sorFilePath.get(0));
					executeOtdrAnalyzer("Bi",sorFilePath,fileName,dcmpresent, isMonOtdr);
					// A DarkFiber card records both transmit directions as "Bi" whatever dir is;
					// otherwise dir "AZ" marks the AZ pair and every other value, including null,
					// marks the ZA pair.
					if("DarkFiber".equalsIgnoreCase(otdrScanBeans.get(0).getCardName())) {
						LOG.debug("No need to look for direction in case of Darkfiber use AZTx and ZATx");
						otdrAnalyzerList.put("AZTX", "Bi");
						otdrAnalyzerList.put("ZATX", "Bi");
						LOG.debug("otdrAnalyzerList==>{}",otdrAnalyzerList.toString());
					}else if ("AZ".equalsIgnoreCase(dir)){
						otdrAnalyzerList.put("AZTX", isNormalScan ? "Bi" : "MultiScan-Bi");
						otdrAnalyzerList.put("AZRX", isNormalScan ? "Bi" : "MultiScan-Bi");
					}else {
						otdrAnalyzerList.put("ZATX", isNormalScan ? "Bi" : "MultiScan-Bi");
						otdrAnalyzerList.put("ZARX", isNormalScan ? "Bi" : "MultiScan-Bi");
					}
				}else{
					boolean isMonOtdr = getMonOtdrValue(otdrScanBeans, sorFilePath.get(0));
					executeOtdrAnalyzer("Uni",sorFilePath,fileName,dcmpresent, isMonOtdr);
					// Unidirectional results are recorded only for normal scans; multi-scan runs
					// leave otdrAnalyzerList untouched here.
					if (isNormalScan)
					updateScanDirectionJob(otdrScanBeans.get(0).getPortDirection());
				}
				
			}else if (otdrUniAnalyzerEnabled) {
				boolean isMonOtdr = getMonOtdrValue(otdrScanBeans, sorFilePath.get(0));
				executeOtdrAnalyzer("Uni",sorFilePath,fileName,dcmpresent, isMonOtdr);
				if (isNormalScan)
				updateScanDirectionJob(otdrScanBeans.get(0).getPortDirection());			
			}else if (isFastScan) {
				boolean isMonOtdr = getMonOtdrValue(otdrScanBeans, sorFilePath.get(0));
				executeOtdrAnalyzer("Fast",sorFilePath,fileName,dcmpresent, isMonOtdr);
				if (isNormalScan)
				updateScanDirectionJob(otdrScanBeans.get(0).getPortDirection());
			}
		} catch (Exception e) {
			LOG.error("analyzeAndGenerateUpdatedSorFile {} {} - Caught exception -", otdrAnalyzerScriptPath, sorFilePath,e);
		}

	}


	/**
	 * Returns the name itself when it points to a non-empty file whose name contains ".sor", and
	 * "" in every other case, so callers test for the empty string rather than null.
	 */
	private String isValidFile(String fileName) {
		try {
			File file = new File(fileName);
			LOG.debug("isValidFile fileName = {}" , fileName);
			if (fileName!=null && !fileName.isEmpty() && fileName.contains(".sor") && file.exists() && file.length() > 0)
			{
				LOG.debug("isValidFile file.length() = {}" , file.length());
				return fileName;
			}
			LOG.debug("Not Valid file");
		} catch(Exception e) {
			LOG.error("Not Valid file = {}", e.getMessage());
		}
		return "";
	}
	/**
	 * Two passes over the beans. The first checks each "-AllProfiles-" file on disk and either
	 * computes fiber length or marks the bean MULTI_PROFILE_SCAN_FAIL. The second, only when both
	 * analyzer preferences are true, pairs beans by direction for bidirectional analysis. Its
	 * filters read the status the first pass just set, so the passes must stay in this order.
	 */
	private void buildMultiAndBiOrAnalyzerData(List<OtdrScanBean> otdrScanBeans, Boolean isNormalScan, List<JobHistoryRunDetails> finalResults,
			OMSJobExecutionContext omsJobExecutionContext) {

		Boolean biDirectionalTraceEnabled = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_BIDIRECTIONAL_ANALYSIS");

		Boolean analyzerEnabled = otdrScanConfigUtil.getSystemPreferencesValueAsBoolean("OTDR_ADVANCED_ANALYZER_ENABLED");
		String otdrScanRepoPath = otdrScanService.getOtdrScanRepo();
		LOG.debug("buildMultiAndBiOrAnalyzerData analyzerEnabled = {} biDirectionalTraceEnabled ={} ", analyzerEnabled, biDirectionalTraceEnabled);
		if (otdrScanBeans!=null) {
			otdrScanBeans.stream().forEach(otdrScanBean ->
			{ 
				
				String sorFileName = otdrScanBean.getTargetFileName();
				// Strips one pair of enclosing single quotes before the path is built, so
				// "'x.sor'" is looked up as "x.sor". The later branches join the raw target file
				// name without this stripping.
				if (sorFileName.startsWith("'") && sorFileName.endsWith("'")) {
					sorFileName = sorFileName.replaceAll("^'|'$", "");
				}
				String fileNamePath = otdrScanRepoPath + sorFileName;
				if (isValidAllProfileFile(fileNamePath) && sorFileName.contains("-AllProfiles-"))
				{
					calFiberLength(otdrScanBean, omsJobExecutionContext);
				}
				else
				{
					if (sorFileName.contains("-AllProfiles-"))
					{
						otdrScanBean.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.MULTI_PROFILE_SCAN_FAIL);
					}
				}
			});
			otdrScanBeans.stream().forEach(beanData -> LOG.debug("Bean Data = {}", beanData));
			List<OtdrScanBean> azScanList = new ArrayList<>();
			List<OtdrScanBean> zaScanList = new ArrayList<>();
			if (Boolean.TRUE.equals(analyzerEnabled) && Boolean.TRUE.equals(biDirectionalTraceEnabled)) {
				azScanList =	otdrScanBeans.stream().filter(m -> (m.getPortDirection().equals("AZTX") || m.getPortDirection().equals("AZRX")) && m.getOtdrScanResult().getScanJobStatus() == OtdrScannerJobStatusEnum.FIBER_LENGTH_DETERMINED && !m.getComments().equals("CP_cut")).collect(Collectors.toList());

				// Bidirectional analysis needs exactly one TX and one RX bean with fiber length
				// determined and no "CP_cut" comment. The size check alone does not prove that, so
				// two AZTX beans would make the get() below throw NoSuchElementException.
				if (azScanList.size() == 2) {
					LOG.info("buildMultiAndBiOrAnalyzerData Multi-Bi directional Analyzer eligible for AZTX/AZRX  Direction");
					String aztx = azScanList.stream().filter(m -> m.getPortDirection().equals("AZTX")).map(m -> m.getTargetFileName()).findFirst().get();
					String azrx = azScanList.stream().filter(m -> m.getPortDirection().equals("AZRX")).map(m -> m.getTargetFileName()).findFirst().get();
					azScanList.stream().forEach(beanData -> LOG.debug("AZTX/AZRX Bean Data for  = {}", beanData));
					otdrUniOrBiSorFile(azScanList, "AZ", false, aztx, azrx);
					// Fiber length is computed again after the bidirectional run so it reflects
					// the analyzed output.
					azScanList.stream().forEach(otdrBean -> {
						calFiberLength(otdrBean, omsJobExecutionContext);
					});
				}
				else
				{
					LOG.info("buildMultiAndBiOrAnalyzerData Multi-Bi directional Analyzer  not eligible for AZTX/AZRX  Direction");

					// When no pair qualifies, each AllProfiles bean in that direction gets a
					// history row and is checked again on disk on its own.
					otdrScanBeans.stream().forEach(otdrScanBean -> {
						switch (otdrScanBean.getPortDirection()) {
						case "AZTX":
						case "AZRX":
						{
							if (otdrScanBean.getOtdrScanProfileId().equals("AllProfiles")) {
								LOG.debug("otdrScanBeans for AZTX/AZRX = {}", otdrScanBean);
								updateJobStatusForMultiBiDirectional(otdrScanBean, finalResults);
								if (isValidAllProfileFile(otdrScanRepoPath+otdrScanBean.getTargetFileName())) {
									calFiberLength(otdrScanBean, omsJobExecutionContext);
								}
								else
								{
									otdrScanBean.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.MULTI_PROFILE_SCAN_FAIL);

								}
							}
							break;
						}
						default:
							break;
						}
					});
				}
				zaScanList =	otdrScanBeans.stream().filter(m -> (m.getPortDirection().equals("ZATX") || m.getPortDirection().equals("ZARX")) && m.getOtdrScanResult().getScanJobStatus() == OtdrScannerJobStatusEnum.FIBER_LENGTH_DETERMINED && !m.getComments().equals("CP_cut")).collect(Collectors.toList());
				if (zaScanList.size() == 2) {
					LOG.info("Build Multi-Bi directional Analyzer eligible for ZATX/ZARX  Direction");
					zaScanList.stream().forEach(beanData -> LOG.debug("ZATX/ZARX Bean Data for  = {}", beanData));
					String zatx = zaScanList.stream().filter(m -> m.getPortDirection().equals("ZATX")).map(m -> m.getTargetFileName()).findFirst().get();
					String zarx = zaScanList.stream().filter(m -> m.getPortDirection().equals("ZARX")).map(m -> m.getTargetFileName()).findFirst().get();
					otdrUniOrBiSorFile(zaScanList, "ZA", false, zatx, zarx);
					zaScanList.stream().forEach(otdrBean -> {
						calFiberLength(otdrBean, omsJobExecutionContext);
					});
				}
				else
				{
					LOG.info("Build Multi-Bi directional Analyzer not eligible for ZATX/ZARX  Direction");
					otdrScanBeans.stream().forEach(otdrScanBean -> {

						switch (otdrScanBean.getPortDirection()) {
						case "ZATX":
						case "ZARX":
						{
							if (otdrScanBean.getOtdrScanProfileId().equals("AllProfiles")) {
								LOG.debug("otdrScanBeans for ZATX/ZARX = {}", otdrScanBean);
								updateJobStatusForMultiBiDirectional(otdrScanBean, finalResults);
								if (isValidAllProfileFile(otdrScanRepoPath+otdrScanBean.getTargetFileName()))
								{
									calFiberLength(otdrScanBean, omsJobExecutionContext);
								}
								else
								{
									otdrScanBean.getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.MULTI_PROFILE_SCAN_FAIL);

								}

							}
							break;
						}
						default:
							break;
						}
					});
				}

			}
		}
	}

	/**
	 * Adds a history row only for beans whose fiber length was determined or that carry the
	 * "CP_cut" comment; others leave finalResults unchanged.
	 */
	private void updateJobStatusForMultiBiDirectional(OtdrScanBean otdrScanBean, List<JobHistoryRunDetails> finalResults) {
		if ((otdrScanBean.getOtdrScanResult().getScanJobStatus() == OtdrScannerJobStatusEnum.FIBER_LENGTH_DETERMINED) || otdrScanBean.getComments().equals("CP_cut") )
		{
			LOG.debug("updateJobStatusForMultiBiDirectional status = {} comments = {} ", otdrScanBean.getOtdrScanResult().getScanJobStatus(), otdrScanBean.getComments());

			JobHistoryRunDetails jobHistoryRunDetails = new JobHistoryRunDetails();
			jobHistoryRunDetails.setName(otdrScanBean.getNeName());
			jobHistoryRunDetails.setInput(otdrScanBean.getPort());
			String outputValue = String.format("SOR file %s with no fiber (faceplate cut) or  not eligible  for Bi-directional analysis  %s:%s", otdrScanBean.getTargetFileName(), otdrScanBean.getNeName(), otdrScanBean.getScanPort());
			jobHistoryRunDetails.setOuput(outputValue);
			jobHistoryRunDetails.setOutputClass(OtdrScannerJobStatusEnum.MULTI_BI_DIRECTION_STATUS.toString());
			jobHistoryRunDetails.setEndTime(new Date());
			finalResults.add(jobHistoryRunDetails);
		}
	}

	/**
	 * Marks a single direction as "Uni"; unknown directions are ignored, but a null direction
	 * throws from the string switch.
	 */
	private void updateScanDirectionJob(String portDirection) {
		LOG.debug("updateScanDirectionJob portDirection = {}", portDirection);
		switch (portDirection) {
		case "ZATX":
			otdrAnalyzerList.put("ZATX", "Uni");
			break;
		case "ZARX":
			otdrAnalyzerList.put("ZARX", "Uni");
			break;
		case "AZTX":
			otdrAnalyzerList.put("AZTX", "Uni");
			break;
		case "AZRX":
			otdrAnalyzerList.put("AZRX", "Uni");
			break;
		default:
			break;
		}
	}



	/**
	 * True only for the listed scan and SOR transfer failures; every other status returns false. A
	 * null status throws from the switch.
	 */
	private boolean multiProfileScanStatus(OtdrScannerJobStatusEnum scanJobStatus) {
		boolean value=false;
		OtdrScannerJobStatusEnum statusEnum = scanJobStatus;
		switch (statusEnum) {
		case SCAN_FAILED_SET_OTDR_PROFILE: 
		case SCAN_START_FAILED:
		case SCAN_IN_PROGRESS_FAILED:
		case SCAN_FAILED:
		case SCAN_POLLING_FAILED:
		case SCAN_TIMEDOUT:
		case SOR_FILE_NOT_FOUND_NE:
		case SOR_FILE_NOT_FOUND_EML:
		case SOR_FILE_UPLOAD2EML_FAILED:
		case SOR_FILE_NOT_FOUND_OTNE:
		case SOR_FILE_UPLOAD2OTNE_FAILED:
		case SOR_FILE_UPLOAD_BLOCKED:
			value=true;
			return value;
		default:
			return value;
		}

	}


	/**
	 * An "NE is down" message is used as is; statuses named SOR_FILE... report a missing file;
	 * anything else reports a failed scan. Any exception, including a null status, is logged and
	 * no row is added.
	 */
	private void updateJobStatusForMultiProfile(OtdrScanBean otdrScanBean, List<JobHistoryRunDetails> finalResults) {
		try {
			String outputValue = "";
			LOG.debug("updateJobStatusForMultiProfile status = {} ", otdrScanBean.getOtdrScanResult().getScanJobStatus());
			String scanStatus = otdrScanBean.getOtdrScanResult().getScanJobStatus().toString();
			LOG.debug("updateJobStatusForMultiProfile scanStatus = {} ", scanStatus);
			JobHistoryRunDetails jobHistoryRunDetails = new JobHistoryRunDetails();
			jobHistoryRunDetails.setName(otdrScanBean.getNeName());
			jobHistoryRunDetails.setInput(otdrScanBean.getPort());

			String message = otdrScanBean.getOtdrScanResult().getMessage();
			LOG.debug("message = {}", message);
			if (message!=null && message.contains("NE is down")) 
				outputValue = message;
			else if (scanStatus.startsWith("SOR_FILE"))
				outputValue =  String.format("Scanned Sor for  %s:%s for Profile %s not found", otdrScanBean.getNeName(), otdrScanBean.getScanPort(), otdrScanBean.getOtdrScanProfileId());
			else
				outputValue =  String.format("Failed OTDR Scan on  %s:%s for Profile %s", otdrScanBean.getNeName(), otdrScanBean.getScanPort(), otdrScanBean.getOtdrScanProfileId());

			jobHistoryRunDetails.setOuput(outputValue);
			jobHistoryRunDetails.setOutputClass(otdrScanBean.getOtdrScanResult().getScanJobStatus().toString());
			jobHistoryRunDetails.setEndTime(new Date());
			finalResults.add(jobHistoryRunDetails);
		} catch (Exception e) {
			LOG.error("Exception During Job Status updates = {} ", e.getMessage(),e);
		}
	}
	/**
	 * Same checks as isValidFile, but gives a boolean for callers that only need a yes or no.
	 */
	private  Boolean isValidAllProfileFile(String fileName) {
		try {
			File file = new File(fileName);
			LOG.debug("isValidFile fileName = {}" , fileName);
			if (fileName!=null && !fileName.isEmpty() && fileName.contains(".sor") && file.exists() && file.length()>0  )
			{
				LOG.debug("isValidFile file.length() = {}" , file.length());
				return true;
			}
			LOG.debug("Not Valid file");
			return false;
		}
		catch(Exception e)
		{
			LOG.error("Not Valid file = {}", e.getMessage(), e);
			return false;
		}
	}
	
	/**
	 * Only existence and non-zero length are checked here; unlike isValidFile, the name is not
	 * required to contain ".sor".
	 */
	private boolean checkAnalyzedFileCreated(String sorFile) {
		LOG.debug("File = {}", sorFile);
		boolean isValidFile = false;
		try {
			File analyzedFile = new File(sorFile);
			if(analyzedFile.exists() && analyzedFile.length() > 0) {
				LOG.debug("isValid Analyzed  file = {}  size = {}", sorFile, analyzedFile.length() );
				isValidFile = true;
			} else {
				LOG.error("Unable to Process Sor file using Analyzer");
			}
		} catch(Exception e) {
			LOG.error("Not Valid file = {}", e.getMessage(), e);
		}
		return isValidFile;
	}
}
