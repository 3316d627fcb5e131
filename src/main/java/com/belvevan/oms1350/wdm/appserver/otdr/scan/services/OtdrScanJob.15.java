package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

import com.belvevan.oms1350.ason.service.ModifyOtsFiberCharService;
import com.belvevan.oms1350.scheduler.entity.JobHistoryRunDetails;
import com.belvevan.oms1350.scheduler.job.AbstractOMSJob;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.enums.OtdrScannerJobStatusEnum;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.helpers.OtdrScanJobHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrDbOpHelper;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanConfig;
import com.belvevan.oms1350.wdm.appserver.otdr.scan.util.OtdrScanUtil;
import com.nokia.nfmt.util.PortMgmtUtil;
import com.nokia.oms1350.otn.ason.nml.entities.Port;
import com.nokia.oms1350.otn.ason.nml.entities.enums.FiberLengthSource;
import com.nokia.oms1350.otn.entities.OtnOtdrScanReferenceEntity;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;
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

	private OtdrDbOpHelper otdrDbOpHelper;

	@Autowired
	private ModifyOtsFiberCharService modifyOtsFiberCharService;

	@Autowired
	@Qualifier("portMgmtUtil")
	private PortMgmtUtil portMgmtUtil;

	@Autowired
	private OtdrScanJobHelper otdrScanJobHelper;

	private Double translateFiberLength(OtdrScanBean otdrScanBeanIn, String unitsToTranslateIn) {
		LOG.info("translateFiberLength()--start--");

		Double retFiberLength = 0.0;

		if (otdrScanBeanIn.getOtdrScanResult()
				.getScanJobStatus() == OtdrScannerJobStatusEnum.FIBER_LENGTH_DETERMINED) {
			// Means something is present to parse
			retFiberLength = otdrScanBeanIn.getFiberLength();
			String units = otdrScanBeanIn.getMeasuredUnits();
			LOG.info("translateFiberLength():OTDRSCANBEAN=[{}].", otdrScanBeanIn);
			String sorFilePath = otdrScanBeanIn.getTargetFileName();
			try {
				// A determined status with a zero length is still treated as a failure and returns
				// 0.0 unconverted, so callers cannot tell it apart from a failed scan.
				if (retFiberLength == 0.0) {
					LOG.error("translateFiberLength():Unable to determine fiberlength from file {} for {}",
							sorFilePath, otdrScanBeanIn);
					return retFiberLength;
				}
				LOG.info("translateFiberLength():Distance measured in {} and to be translated to {} units.", units,
						unitsToTranslateIn);

				if ((units != null) && (units.length() > 0)) {
					units = units.toUpperCase();
				} else {
					// The configured default unit is used when the SOR file carries no unit; it is
					// upper-cased so it matches the case labels in
					// determineFiberLengthConversionFactor.
					units = otdrScanConfigUtil.getFiberlengthValueMeasureUnit().toUpperCase();
					LOG.error(
							"translateFiberLength():Distance measured unit information not present in {} SOR file. Setting to default{} unit. ",
							otdrScanBeanIn.getTargetFileName(), units);
				}
				double fibLenConvFactor = determineFiberLengthConversionFactor(units, unitsToTranslateIn);

				LOG.info("translateFiberLength():Distance measured in {} and to be stored in {} units by multipling {}",
						units, unitsToTranslateIn, fibLenConvFactor);

				// No conversion when the units already match, since the factor table would give
				// 1.0 anyway. The comparison ignores case, but the factor lookup is case-sensitive
				// on unitsToTranslateIn.
				if (!unitsToTranslateIn.equalsIgnoreCase(units)) {
					LOG.info("Converting {} to {} by multiplying {}", retFiberLength, unitsToTranslateIn,
							fibLenConvFactor);
					retFiberLength = retFiberLength * fibLenConvFactor;
					LOG.info("Converted fiberlength value={}", retFiberLength);
				}
				if (retFiberLength > 0) {
					int precision = otdrScanConfigUtil.getFiberlengthValueStorePrecisionValue();
					// Rounding goes through the String form of the double so HALF_UP works on the
					// printed decimal, not on the binary value; e.g. 12.345 at precision 2 gives
					// 12.35. Zero or negative values skip rounding.
					retFiberLength = new BigDecimal(String.valueOf(retFiberLength)).setScale(precision,
							RoundingMode.HALF_UP).doubleValue();
					LOG.info("translateFiberLength():Fiberlength rounded to 2 decimal:{}", retFiberLength);
				}
				LOG.info("translateFiberLength():Fiberlength= {} [SORFile={} ,OTDRSCANBEAN={} ", retFiberLength,
						sorFilePath, otdrScanBeanIn);
				LOG.info("translateFiberLength();Trying to determine distance measured unit...");
			} catch (Exception se) {

				LOG.error("translateFiberLength(): Unable to parse SOR file:{} {}", sorFilePath, se);

			}
			LOG.info("translateFiberLength():Returning fiberlength {}", retFiberLength);
			return retFiberLength;
		} else {
			/**
			 * OTDR scan not succesfull on corresponding port.
			 */
			LOG.error(
					"translateFiberLength(): OTDR scan process is not successful on port {} : " + "{}"
							+ " Source port {} connected to OTDR port {} on Physical Connection [{} : {}].",
					otdrScanBeanIn.getNeName(), otdrScanBeanIn.getScanPort(), otdrScanBeanIn.getPort(),
					otdrScanBeanIn.getConnectedOtdrPort(), otdrScanBeanIn.getConnId(),
					otdrScanBeanIn.getConnectionName());

			return retFiberLength;
		}
	}

	private double determineFiberLengthConversionFactor(String unitsFromSorFile, String unitToStore) {
		double retFactor = 1.0;
		// Unknown source units, unknown targets and same-unit pairs all fall through to a factor
		// of 1.0, so the length is stored unchanged. Labels are exact upper-case strings. "KF"
		// factors are one thousand times the "FT" ones, e.g. 2 KF to MT is 2 * 304.8 = 609.6.
		switch (unitsFromSorFile) {
		case "KM":
			switch (unitToStore) {
			case "MT":
				retFactor = 1000;
				break;
			case "MI":
				retFactor = 0.621371;
				break;
			}
			break;

		case "MT":
			switch (unitToStore) {
			case "KM":
				retFactor = (double) 1 / 1000;
				break;
			case "MI":
				retFactor = 0.000621371;
				break;
			}
			break;
		case "FT":
			switch (unitToStore) {
			case "MT":
				retFactor = 0.3048;
				break;
			case "KM":
				retFactor = 0.0003048;
				break;
			case "MI":
				retFactor = 0.000189394;
				break;
			}
			break;
		case "KF":
			switch (unitToStore) {
			case "MT":
				retFactor = 304.8;
				break;
			case "KM":
				retFactor = 0.3048;
				break;
			case "MI":
				retFactor = 0.189394;
				break;
			}
			break;
		case "MI":
			switch (unitToStore) {
			case "MT":
				retFactor = 1609.344;
				break;
			case "KM":
				retFactor = 1.609344;
				break;
			}
			break;
		default:
			retFactor = 1.0;
		}

		return retFactor;
	}

	private String buildScanReferenceField(long phyLinkIdIn, int sourceNeIdIn, String sourcePortIn) {
		StringBuilder retStr = new StringBuilder();
		// Built as link id, source NE id, then each number from the port label; e.g. link 7, NE 3,
		// port "NA/11-18-2-2" gives "7/3/18/2/2".
		retStr.append(phyLinkIdIn).append("/");
		retStr.append(sourceNeIdIn);
		for (String num : getShelfAndSlotNumbers(sourcePortIn)) {
			retStr.append("/").append(num);
		}
		return retStr.toString();
	}

	// Method to extract all numbers from string
	private static List<String> getShelfAndSlotNumbers(String labelIn) {
		// NA/11-18-2-2
		// [NA, 11-18-2-2]
		String[] res = labelIn.split("/", 2);
		String matchString;
		if (res.length > 1) {
			matchString = res[1];
		} else {
			// Label without an NE name prefix
			matchString = res[0];
		}
		// The part before the first '-' is dropped, so for "NA/11-18-2-2" only "18-2-2" is scanned
		// and the result is [18, 2, 2]. A label with no '-' throws ArrayIndexOutOfBoundsException
		// here.
		matchString = matchString.split("-", 2)[1];
		// [11 ; 18-2-2]
		List<String> numbers = new ArrayList<String>();

		// Create a pattern for digit
		Pattern p = Pattern.compile("\\d+");
		Matcher m = p.matcher(matchString);

		// Find every matching
		// occurrence and collect it
		while (m.find()) {
			numbers.add(m.group());
		}
		return numbers;
	}

	private void setResultForUnImplementedPhysicalConnection(String physicalConnName,
			List<JobHistoryRunDetails> finalResultsOut, List<OtdrScanBean> otdrScanBeans) {
		// Each bean gets its own NOSCAN history row stamped with the current time, so an empty
		// list adds nothing.
		for (OtdrScanBean otdrScanBean : otdrScanBeans) {
			JobHistoryRunDetails jobHistoryRunDetails = new JobHistoryRunDetails();
			jobHistoryRunDetails.setName(otdrScanBean.getNeName());
			jobHistoryRunDetails.setInput(otdrScanBean.getPort());
			jobHistoryRunDetails.setOuput(physicalConnName + " not in implemented state");
			jobHistoryRunDetails.setOutputClass(OtdrScannerJobStatusEnum.NOSCAN.toString());
			jobHistoryRunDetails.setEndTime(new Date());
			finalResultsOut.add(jobHistoryRunDetails);
		}
	}

	/**
	 * Updates the fiber length, span loss and scan time of both directions of a
	 * connection from its baseline scan results, when automatic update is
	 * enabled.
	 *
	 * @param isBaselineScan
	 * @param connId
	 * @param sourceNeid
	 * @param srcNeName
	 * @param destinationNeid
	 * @param destNeName
	 */

	private void updateFiberLength(boolean isBaselineScan, String connId, long sourceNeid, String srcNeName,
			long destinationNeid, String destNeName) throws Exception {
		LOG.debug("Fiber Length start");
		float aztxFiberlength = 0f;
		float azrxFiberlength = 0f;

		float zatxFiberlength = 0f;
		float zarxFiberlength = 0f;

		float aztxSpanloss = 0f;
		float azrxSpanloss = 0f;
		float zatxSpanloss = 0f;
		float zarxSpanloss = 0f;

		// caulculated values..
		float azFiberlength = 0f;
		float zaFiberlength = 0f;
		float azOtdrSpanloss = 0f;
		float zaOtdrSpanloss = 0f;
		int zaPortId = 0;
		int azPortId = 0;
		
		long aztxDateTime = 0;
		long zatxDateTime = 0;
		long azrxDateTime = 0;
		long zarxDateTime = 0;
		String neName = null;

		boolean autoupdateFiberChar = otdrScanConfigUtil
				.getSystemPreferencesValueAsBoolean("OTDR_AUTOMATIC_UPDATE_FIBERLENGTH");
		int fiberLenCalcPrecision = otdrScanConfigUtil.getFiberlengthValueDisplayPrecisionValue();
		Double displayConvFactor = otdrScanConfigUtil.getFiberlengthValueDisplayConvertionFactor();

		// Call modifyFipoerChar service if the scan is baseline scan
		if (isBaselineScan == true && autoupdateFiberChar == true) {
			LOG.debug("Fiber Length update Flow");
			List<OtnOtdrScanReferenceEntity> scanDetailsList = otdrDbOpHelper
					.getOtdrScanReferenceEntity(Long.parseLong(connId), "BASELINE");
			for (OtnOtdrScanReferenceEntity scanEntity : scanDetailsList) {
				String tempvaluesSor = null;
				LOG.debug("scanEntity::{}", scanEntity);
				// Only the TX directions look up a port, so azPortId and zaPortId come only from
				// AZTX and ZATX rows. The RX rows add only their length, span loss and time to the
				// averages.
				switch (scanEntity.getPortDirection().toUpperCase()) {
				case "AZTX":
					String portName = scanEntity.getSourcePort();
					neName = srcNeName;
					aztxFiberlength = OtdrScanUtil.translateFiberLengthDisplay(scanEntity.getFiberLength(),
							displayConvFactor, fiberLenCalcPrecision).floatValue();
					Port port = portMgmtUtil.getPortUsingLabel(neName + "/" + portName);
					if (port != null) {
						azPortId = port.getId();
						tempvaluesSor = getotdrSpanlossandTimefromSORfile(scanEntity.getSorFileName());
						if (null != tempvaluesSor) {
							// The SOR helper returns "loss,time". A missing Total Loss gives the
							// text "null", which makes Float.parseFloat throw and ends the whole
							// update. A missing Summary gives just the time, which is then parsed
							// as the loss.
							String[] result = tempvaluesSor.split(",");
							if (!result[0].isEmpty()) {
								aztxSpanloss = Float.parseFloat(result[0]);
							}
							if (result.length >= 2 && !result[1].isEmpty()) {
								aztxDateTime = Long.parseLong(result[1]);
							}	
						}
					}
					break;
				case "AZRX":
					azrxFiberlength = OtdrScanUtil.translateFiberLengthDisplay(scanEntity.getFiberLength(),
							displayConvFactor, fiberLenCalcPrecision).floatValue();
					tempvaluesSor = getotdrSpanlossandTimefromSORfile(scanEntity.getSorFileName());
					if (null != tempvaluesSor) {
						String[] result = tempvaluesSor.split(",");
						if (!result[0].isEmpty()) {
							azrxSpanloss = Float.parseFloat(result[0]);
						}
						if (result.length >= 2 && !result[1].isEmpty()) {
							azrxDateTime = Long.parseLong(result[1]);
						}
					}
					break;
				case "ZATX":
					neName = destNeName;
					portName = scanEntity.getSourcePort();
					port = portMgmtUtil.getPortUsingLabel(neName + "/" + portName);
					zatxFiberlength = OtdrScanUtil.translateFiberLengthDisplay(scanEntity.getFiberLength(),
							displayConvFactor, fiberLenCalcPrecision).floatValue();
					if (port != null) {
						zaPortId = port.getId();
						tempvaluesSor = getotdrSpanlossandTimefromSORfile(scanEntity.getSorFileName());
						if (null != tempvaluesSor) {
							String[] result = tempvaluesSor.split(",");
							if (!result[0].isEmpty()) {
								zatxSpanloss = Float.parseFloat(result[0]);
							}
							if (result.length >= 2 && !result[1].isEmpty()) {
								zatxDateTime = Long.parseLong(result[1]);
							}
						}
					}
					break;
				case "ZARX":
					zarxFiberlength = OtdrScanUtil.translateFiberLengthDisplay(scanEntity.getFiberLength(),
							displayConvFactor, fiberLenCalcPrecision).floatValue();
					tempvaluesSor = getotdrSpanlossandTimefromSORfile(scanEntity.getSorFileName());
					if (null != tempvaluesSor) {
						String[] result = tempvaluesSor.split(",");
						if (!result[0].isEmpty()) {
							zarxSpanloss = Float.parseFloat(result[0]);
						}
						if (result.length >= 2 && !result[1].isEmpty()) {
							zarxDateTime = Long.parseLong(result[1]);
						}
					}
					break;
				}
			}
			// value av AZ
			azFiberlength = OtdrScanUtil.averagespan(aztxFiberlength, azrxFiberlength);
			// value av due to ZA
			zaFiberlength = OtdrScanUtil.averagespan(zatxFiberlength, zarxFiberlength);

			azOtdrSpanloss = OtdrScanUtil.averagespan(aztxSpanloss, azrxSpanloss);
			zaOtdrSpanloss = OtdrScanUtil.averagespan(zatxSpanloss, zarxSpanloss);
			// Prefer the TX scan time, fall back to the RX scan time
			long azDateTime = (aztxDateTime != 0) ? aztxDateTime : azrxDateTime;
			long zaDateTime = (zatxDateTime != 0) ? zatxDateTime : zarxDateTime;

			LOG.debug("aztxDateTime:: {}:::zatxDateTime: {} azrxDateTime:: {}:::zarxDateTime: {} ", aztxDateTime,
					zatxDateTime, azrxDateTime, zarxDateTime);
			LOG.debug("az_otdr_spanloss:: {}:::aztx_spanloss: {} azrx_spanloss :{}", azOtdrSpanloss, aztxSpanloss,
					azrxSpanloss);
			LOG.debug("za_otdr_spanloss:: {}:::zatx_spanloss: {} zarx_spanloss {}", zaOtdrSpanloss, zatxSpanloss,
					zarxSpanloss);
			LOG.debug("az_fiberlength:: {}:::aztx_fiberlength {}:::azrx_fiberlength::{}", azFiberlength,
					aztxFiberlength, azrxFiberlength);
			LOG.debug("za_fiberlength:: {}:::zatx_fiberlength {}:::zarx_fiberlength::{}", zaFiberlength,
					zatxFiberlength, zarxFiberlength);
			// called only for port Monitored
			if (azPortId == 0 || zaPortId == 0) {
				for (OtnOtdrScanReferenceEntity scanEntity : scanDetailsList) {
					LOG.debug("scanEntity for MonOTDR ::{} ", scanEntity);
					if (scanEntity.getSourcePort().indexOf("LINE-IN") >= 0) {
						if (scanEntity.getSourceNeId() == sourceNeid) {
							neName = srcNeName;
						} else if (scanEntity.getSourceNeId() == destinationNeid) {
							neName = destNeName;
						}
						String orgPortname = scanEntity.getSourcePort();
						String portName = orgPortname.substring(0, orgPortname.indexOf("-IN"));
						LOG.debug("neName ::{} portName::{} ", neName, portName);
						Port port = portMgmtUtil.getPortUsingLabel(neName + "/" + portName);
						if (port != null) {
							if (scanEntity.getSourceNeId() == sourceNeid) {
								azPortId = port.getId();
							} else if (scanEntity.getSourceNeId() == destinationNeid) {
								zaPortId = port.getId();
							}
						}
					}
				}
			}
			LOG.debug("az_port_id {} ,azDateTime{} ", azPortId, azDateTime);
			// Both directions are always written, even when a port id is still 0 because no port
			// was found.
			modifyOtsFiberCharService.modifyOtdrFiberCharacteristics(azPortId, azFiberlength,
					FiberLengthSource.FiberLengthSource_scan, azOtdrSpanloss, azDateTime);
			LOG.debug("zaPortId {},zaDateTime{}", zaPortId, zaDateTime);
			modifyOtsFiberCharService.modifyOtdrFiberCharacteristics(zaPortId, zaFiberlength,
					FiberLengthSource.FiberLengthSource_scan, zaOtdrSpanloss, zaDateTime);
			LOG.debug("after:::modifyOtsFiberCharService");
		}
	}

	/**
	 * Returns "" when the file yields nothing or reading fails, never null. Only the first Summary
	 * and FxdParams entries are read.
	 */
	private String getotdrSpanlossandTimefromSORfile(String sorfilename) {
		StringBuilder result = new StringBuilder();
		try {
			Map<String, List<Map<String, Object>>> sorDataMap = otdrScanService.getSorData(sorfilename);
			List<Map<String, Object>> summaryData = null;
			List<Map<String, Object>> fixedParamData = null;
			LOG.debug("otdrData::{} otdrData.keyEvents::{}", sorDataMap, sorDataMap.get("keyEvents"));
			summaryData = sorDataMap.get("Summary");
			LOG.debug("summaryData:::{}", summaryData);
			if (null != summaryData) {

				Map<String, Object> summaryMap = summaryData.get(0);
				if (null != summaryMap) {
					String totalloss = (String) summaryMap.get("Total Loss");
					LOG.debug("totalloss:::{}", totalloss);
					result.append(totalloss);
					result.append(",");
				}

			}
			LOG.debug("FxdParams ::{}", sorDataMap.get("FxdParams"));
			fixedParamData = sorDataMap.get("FxdParams");
			if (null != fixedParamData) {

				Map<String, Object> fixedMap = fixedParamData.get(0);
				if (null != fixedMap) {
					String datetime = (String) fixedMap.get("Date Time");
					LOG.debug("datetime ::{}", datetime);
					result.append(datetime);

				}

			}

		} catch (Exception e) {
			LOG.error("Exception ::{}", e);
		}

		return result.toString();
	}

	/**
	 * Build OtdrScanBean list with one entry per profile for each connected
	 * OtdrScanBean, followed by one "AllProfiles" entry that needs no scan.
	 * 
	 * @param otdrScanBeanList
	 * @return
	 */
	private List<OtdrScanBean> buildOtdrScanListForMultiProfile(List<OtdrScanBean> otdrScanBeanList) {
		List<OtdrScanBean> scanBeanList = new ArrayList();
		OtdrScanBean otdrScanBean;
		if (otdrScanBeanList != null) {
			otdrScanBeanList.stream().forEach(scanList -> {

				// OTDRM packs get 4 profiles and all others get 6; a 1830ONE source NE model
				// always gets 4.
				int profileRange = scanList.getConnectedOtdrPack().equals("OTDRM") ? 4 : 6;
				// For 1830ONE profile range will be four.
				if (is1830ONE(scanList.getSrcNeModel())) {
					profileRange = 4;
				}
				LOG.debug("connectedOtdrPack profileRange = {}", profileRange);

				IntStream.range(0, profileRange).forEach(index -> {

					OtdrScanBean otdrScanBean1 = buildMultiScanData(scanList, "PROFILE" + (index + 1));
					otdrScanBean1.setConnectedOtdrPack(
							otdrScanJobHelper.getConnectedPack(scanList.getConnectedOtdrPack()));
					otdrScanBean1.setReScan(false);
					scanBeanList.add(otdrScanBean1);
				});
			});
			// The trailing "AllProfiles" entry is built from the first input bean only and is
			// marked as needing no scan. An empty input list throws here; a null input returns an
			// empty list.
			otdrScanBean = buildMultiScanData(otdrScanBeanList.get(0), "AllProfiles");
			otdrScanBean.setConnectedOtdrPack(
					otdrScanJobHelper.getConnectedPack(otdrScanBeanList.get(0).getConnectedOtdrPack()));
			otdrScanBean.setReScan(false);
			otdrScanBean.setScanRequired(false);
			scanBeanList.add(otdrScanBean);
		}
		return scanBeanList;
	}

	/**
	 * Both list builders delegate to the same otdrProfileScannersList call and differ only in
	 * name. The ArrayList created first is replaced by that call's result.
	 */
	private List<OtdrScanner> buildOtdrScanMultiPrfoileList(List<OtdrScanBean> scanBeanList, OtdrScanProfile profile) {
		List<OtdrScanner> scannerList = new ArrayList();
		scannerList = otdrProfileScannersList(scanBeanList, profile);
		return scannerList;
	}

	private List<OtdrScanner> buildOtdrScanSinglePrfoileList(List<OtdrScanBean> scanBeanList, OtdrScanProfile profile) {
		List<OtdrScanner> scannerList = new ArrayList();
		scannerList = otdrProfileScannersList(scanBeanList, profile);
		return scannerList;
	}

}
