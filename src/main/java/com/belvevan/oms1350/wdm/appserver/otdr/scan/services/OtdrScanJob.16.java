package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrScannerJobStatusEnum;
import com.nokia.eqm.eqmws.otdr.OtdrParameter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtdrScanJob extends AbstractOMSJob {

	private static final Logger LOG = LoggerFactory.getLogger(OtdrScanJob.class);
	private Map<String, String> otdrAnalyzerList = new HashMap<>();
	private String otdrAnalyzerScriptPath = "/nfmt/instance/otdr-analyzer/otdr-analyzer.sh";

	private List<OtdrScanBean> getOtdrScanBeanBasedOnDirection(List<OtdrScanBean> otdrScanBeanList, String scanDirection) {
		// Direction matching ignores case, unlike the exact matching in buildMultiAnalyzerData.
		List<OtdrScanBean> otdrScanBeans = otdrScanBeanList.stream().filter(direction -> direction.getPortDirection().equalsIgnoreCase(scanDirection)).collect(Collectors.toList());
		return otdrScanBeans;
	}

	// MultiScan-Uni
	// This is for multi scan and uni directional
	private int otdrMultiSorFile(String analyzerMode, String direction, List<String> sorFilePath, String profileFileName) {
		// Stays -1 if the analyzer throws, and that is what the caller then gets.
		int val = -1;
		try {
			//analyze the trace and generate the updated SOR file
			val = executeOtdrAnalyzer(analyzerMode, sorFilePath, profileFileName, false, false);
			// The direction is recorded only after the analyzer returns, and only for the four
			// known directions; others are ignored.
			switch (direction) {
			case "AZTX":
				otdrAnalyzerList.put("AZTX", "MultiScan-Uni");
				break;
			case "ZARX":
				otdrAnalyzerList.put("ZARX", "MultiScan-Uni");
				break;
			case "ZATX":
				otdrAnalyzerList.put("ZATX", "MultiScan-Uni");
				break;
			case "AZRX":
				otdrAnalyzerList.put("AZRX", "MultiScan-Uni");
				break;
			default:
				break;
			}
		} catch (Exception e) {
			LOG.error("analyzeAndGenerateUpdatedSorFile {} {} - Caught exception -", otdrAnalyzerScriptPath, sorFilePath,
					e);
			return val;
		}
		return val;
	}

	private void updateUserProfile(String profile, OtdrScanProfile scanProfile) {
		List<OtdrParameter> paramList = scanProfile.getParamList();
		LOG.debug("paramList size = {}, profile = {} ", paramList.size(), profile);
		// The size is read again on each pass, so appended parameters are also visited. Each
		// non-null value other than the profile (case-insensitive) adds one more
		// "otdrScanProfileId" entry.
		for (int i = 0; i < paramList.size(); i++) {
			// "ALLPROFILES" values also get an entry naming the requested profile.
			if (paramList.get(i).getValue() != null && paramList.get(i).getValue().equalsIgnoreCase("ALLPROFILES")) {
				OtdrParameter newOtdrParam = new OtdrParameter();
				newOtdrParam.setName("otdrScanProfileId");
				newOtdrParam.setValue(profile);
				newOtdrParam.setIsModified(true);
				paramList.add(newOtdrParam);
				scanProfile.setParamList(paramList);
			} else if (paramList.get(i).getValue() != null && !paramList.get(i).getValue().equalsIgnoreCase(profile)) {
				OtdrParameter newOtdrParam = new OtdrParameter();
				newOtdrParam.setName("otdrScanProfileId");
				newOtdrParam.setValue(profile);
				newOtdrParam.setIsModified(true);
				paramList.add(newOtdrParam);
				scanProfile.setParamList(paramList);
			}
		}
	}

	private Map otdrProfileScanBeanList(List<OtdrScanBean> otdrScanBeans, Boolean scanValue) {
		// Insertion order keeps directions in first-seen order; repeats collapse to one key, and
		// unknown directions are left out.
		Map<String, Boolean> profileScanList = new LinkedHashMap<>();
		// Only beans whose rescan flag equals scanValue are counted.
		otdrScanBeans.stream().filter(s -> s.isReScan() == scanValue)
				.forEach(f -> {
					if (f.getPortDirection().equalsIgnoreCase("AZTX")) {
						profileScanList.put("AZTX", true);
					} else if (f.getPortDirection().equalsIgnoreCase("AZRX")) {
						profileScanList.put("AZRX", true);
					} else if (f.getPortDirection().equalsIgnoreCase("ZATX")) {
						profileScanList.put("ZATX", true);
					} else if (f.getPortDirection().equalsIgnoreCase("ZARX")) {
						profileScanList.put("ZARX", true);
					}
				});
		return profileScanList;
	}

	/**
	 * @param aEndProfId
	 * @param zEndProfId
	 * @return true if the A or Z end profile is ALLPROFILE
	 */
	private Boolean isMultiProfile(String aEndProfId, String zEndProfId) {

		// Either id may be null; a null id counts as not multi-profile.
		Optional<String> aEndProfile = Optional.ofNullable(aEndProfId);
		Optional<String> zEndProfile = Optional.ofNullable(zEndProfId);
		Boolean isAEndMultiProfile = false;
		Boolean isZEndMultiProfile = false;

		//Check if A/Z End profile is AllProfile
		isAEndMultiProfile = (aEndProfile.isPresent() && aEndProfile.get().equalsIgnoreCase("ALLPROFILE")) ? true : false;
		isZEndMultiProfile = (zEndProfile.isPresent() && zEndProfile.get().equalsIgnoreCase("ALLPROFILE")) ? true : false;

		if (isAEndMultiProfile || isZEndMultiProfile)
			return true;

		return false;
	}

	private Map<String, List<OtdrScanBean>> otdrAllProfileBeanList(List<OtdrScanBean> otdrScanBeans) {
		// Keeps bidirectional beans and every first scan, dropping one-way rescans, grouped by
		// exact port direction string.
		Map<String, List<OtdrScanBean>> otdrScanBeanList = otdrScanBeans.stream().filter(f -> f.isBidirectional() || !f.isReScan()).collect(Collectors.groupingBy(OtdrScanBean::getPortDirection));
		return otdrScanBeanList;
	}

	private List<OtdrScanBean> otdrSingleProfileBeanList(List<OtdrScanBean> otdrScanBeans) {
		// Keep the rescanned beans that have no trace combiner result yet
		List<OtdrScanBean> otdrScanBeanList = otdrScanBeans.stream().filter(f -> f.isReScan() == true).filter(f1 -> f1.getOtdrScanResult().getScanJobStatus() != OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_FAIL && f1.getOtdrScanResult().getScanJobStatus() != OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_SUCCESS).collect(Collectors.toList());
		return otdrScanBeanList;
	}

	private List<OtdrScanBean> otdrDfSingleProfileBeanList(List<OtdrScanBean> otdrScanBeans) {
		// Card name matching "DarkFiber" ignores case; non-rescans are dropped.
		List<OtdrScanBean> otdrScanBeanList = otdrScanBeans.stream().filter(f -> f.isReScan() && f.getCardName().equalsIgnoreCase("DarkFiber")).collect(Collectors.toList());
		return otdrScanBeanList;
	}

	/**
	 * Return codes: 1 single profile or trace combiner success, 2 all profile analysis,
	 * 3 trace combiner or stitcher failure, 4 trace stitcher success.
	 */
	private Integer buildMultiAnalyzerData(Map<String, List<OtdrScanBean>> otdrAllProfileList, String direction) {
		List<OtdrScanBean> otdrScanBeanList = new ArrayList<>();
		otdrScanBeanList = otdrAllProfileList.get(direction).stream().collect(Collectors.toList());

		LOG.debug("************buildMultiAnalyzerData Start ************");
		// Filter the list based on Port direction
		List<OtdrScanBean> scanBeanPerDirection = otdrScanBeanList.stream().filter(p -> p.getPortDirection().equals(direction)).collect(Collectors.toList());
		// A target file name containing "-AllProfiles-" sends the whole direction down the
		// all-profile path below, skipping the trace combiner.
		boolean containsAllProfiles = otdrScanBeanList.stream().anyMatch(a -> a.getTargetFileName().contains("-AllProfiles-"));
		scanBeanPerDirection.stream().forEach(bean -> LOG.debug("Scan Direction = {}", bean.getPortDirection()));
		LOG.debug("Size of scanBeanPerDirection = {} containsAllProfiles = {}, direction = {}", scanBeanPerDirection.size(), containsAllProfiles, direction);
		LOG.debug("scanBeanPerDirection = {}", scanBeanPerDirection);

		// This check separates the single and multi scan from the All profile scan.
		if (!containsAllProfiles) {
			// Two beans in a direction means one low-range scan plus one bidirectional rescan at
			// the high range; both file names are needed or the result is 3.
			if (scanBeanPerDirection.size() == 2) {
				String lowestProfileScan = otdrScanBeanList.stream()
						.filter(bean -> bean.isLoweRangeScan() && bean.getPortDirection().equals(direction))
						.map(file -> file.getTargetFileName())
						.findFirst()
						.orElse(null);

				String highestProfileScan = otdrScanBeanList.stream()
						.filter(bean -> bean.isBidirectional() && bean.isReScan() && bean.getPortDirection().equals(direction))
						.map(file -> file.getTargetFileName())
						.findFirst()
						.orElse(null);

				List<OtdrScanBean> highOtdrBean = otdrScanBeanList.stream()
						.filter(bean -> bean.isBidirectional() && bean.isReScan() && bean.getPortDirection().equals(direction))
						.collect(Collectors.toList());
				LOG.debug("if scanBeanPerDirection.size==2 lowestProfileScan = {} highestProfileScan = {}}", lowestProfileScan, highestProfileScan);
				if (lowestProfileScan != null && highestProfileScan != null) {
					// The first bean of the direction is passed in whichever of the two it is.
					int buildStatus = buildTraceCombiner(lowestProfileScan, highestProfileScan, scanBeanPerDirection.get(0), null);
					LOG.debug("Status = {}", buildStatus);
					if (buildStatus == 0) {
						// set the higher range profile "result" field with "TRACE_COMBINER_PROFILE_SUCCESS"
						highOtdrBean.get(0).getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_SUCCESS);
						// set Boolean flag as true to know trace combiner executed successfully
						otdrScanBeanList.stream().filter(p -> p.isScanRequired() == false && p.getPortDirection().equals(direction))
								.findFirst()
								.ifPresent(p -> p.setValidBidScan(true));
						return 1;
					}
					LOG.debug("Higher Scan Bean = {}", highOtdrBean.get(0));
					// set the higher range result field with "TRACE_COMBINER_PROFILE_FAIL" status
					highOtdrBean.get(0).getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_FAIL);
					return 3;
				}
				return 3;
			} else if (scanBeanPerDirection.size() == 3) {
				String highestProfileScan = otdrScanBeanList.stream()
						.filter(bean -> bean.isBidirectional() && bean.isReScan() && bean.getPortDirection().equals(direction))
						.map(file -> file.getTargetFileName())
						.findFirst()
						.orElse(null);

				List<OtdrScanBean> highOtdrBean = otdrScanBeanList.stream()
						.filter(bean -> bean.isBidirectional() && bean.isReScan() && bean.getPortDirection().equals(direction))
						.collect(Collectors.toList());

				List<String> sorFiles = otdrScanBeanList.stream()
						.filter(bean -> bean.isBidirectional() && bean.getPortDirection().equals(direction))
						.map(file -> file.getTargetFileName())
						.collect(Collectors.toList());
				LOG.debug("sorFiles: {}", sorFiles);
				// remove the high range sor files from generated files list
				sorFiles.removeIf(sorFile -> sorFile.equals(highestProfileScan));
				if (sorFiles.size() == 2) {
					int buildStatus = buildTraceCombiner(sorFiles.get(0), highestProfileScan, scanBeanPerDirection.get(0), sorFiles.get(1));
					LOG.debug("Status = {}", buildStatus);
					if (buildStatus == 0) {
						// set the higher range profile "result" field with "TRACE_COMBINER_PROFILE_SUCCESS"
						highOtdrBean.get(0).getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_SUCCESS);
						// set Boolean flag as true to know trace combiner executed successfully
						otdrScanBeanList.stream().filter(p -> p.isScanRequired() == false && p.getPortDirection().equals(direction))
								.findFirst()
								.ifPresent(p -> p.setValidBidScan(true));
						return 1;
					}
					LOG.debug("Higher Scan Bean = {}", highOtdrBean.get(0));
					// set the higher range result field with "TRACE_COMBINER_PROFILE_FAIL" status
					highOtdrBean.get(0).getOtdrScanResult().updateScanJobStatus(OtdrScannerJobStatusEnum.TRACE_COMBINER_PROFILE_FAIL);
					return 3;
				}
				return 3;
			} else {
				// One bean, or more than three, leaves nothing to combine and counts as success.
				return 1;
			}
		}
		int status = 2;
		String allProfileFileName = "";
		otdrScanBeanList = otdrAllProfileList.get(direction).stream().collect(Collectors.toList());

		List<String> otdrScanFileList = new ArrayList<>();
		LOG.debug("buildMultiAnalyzerData  otdrAllProfileList = {} otdrScanFileList = {}", direction, otdrScanFileList);
		// Empty target names are dropped, so "last" below means the last non-empty name.
		otdrScanFileList = otdrAllProfileList.get(direction).stream().filter(f -> f.getTargetFileName().length() > 0).map(file -> file.getTargetFileName()).collect(Collectors.toList());
		LOG.debug("buildMultiAnalyzerData  Direction = {} otdrScanFileList = {}", direction, otdrScanFileList);

		// Between 1 and 7 beans, the last file name is taken as the all-profile file and the rest
		// as the multi-scanned traces. For example, names [a, b, c] give profile c and traces [a,
		// b].
		if (otdrScanBeanList.size() >= 1 && otdrScanBeanList.size() <= 7) {
			// The last file is the all profile file, the rest are the multi scanned files
			allProfileFileName = otdrScanFileList.get(otdrScanFileList.size() - 1); // this is all profile file
			otdrScanFileList.remove(otdrScanFileList.size() - 1);

			LOG.debug("invokeMultiTraceAnalyzer  allProfileFileName = {}, direction = {}", allProfileFileName, direction);

			// With only the all-profile file left there are no traces to analyse, so status stays
			// 2.
			if (otdrScanFileList.size() >= 1) {
				status = otdrMultiSorFile("Multi", direction, otdrScanFileList, allProfileFileName);
				// The analyzer's 0 becomes 4; any other value, including -1 from an exception,
				// becomes 2.
				status = (status == 0) ? 4 : 2;
			}
			LOG.debug("invokeMultiTraceAnalyzer status = {}", status);
		} else if (otdrScanFileList.size() == 0) {
			status = 3;
		}
		LOG.debug("************buildMultiAnalyzerData End ************");
		return status;
	}

}
