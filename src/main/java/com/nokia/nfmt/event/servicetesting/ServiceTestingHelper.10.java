package com.nokia.nfmt.event.servicetesting;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceTesting;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceTestingType;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;
import java.util.HashMap;
import java.util.Map;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean under this name. Every preference getter returns false, 0 or null
 * when systemParams is null.
 */
@Component("ServiceTestingHelper")
public class ServiceTestingHelper implements RequestCompletionCallback, ServiceTestingHelperInterface {

	@Autowired
	NCBrowserJdbcDao connBrowser;
	OmsAppSystemParameters systemParams;
	@Autowired
	WSAuthorizationManager authManager;


	private static Logger logger = LoggerFactory.getLogger(ServiceTestingHelper.class);

	/**
	 * These strings are the enum toString values, and updateTablesWhenTestAborts compares them to
	 * testType without regard to case.
	 */
	public static final String PRBS = Wdm_ServiceTestingType.Wdm_ServiceTestingType_PRBS.toString();
	public static final String ABORTED = Wdm_ServiceTesting.ST_ABORTED.toString();
	public static final String ETHERNETIDLE = Wdm_ServiceTestingType.Wdm_ServiceTestingType_EthernetIdle.toString();
	public static final String PSSPRBS = Wdm_ServiceTestingType.Wdm_ServiceTestingType_PSSPRBS.toString();

	// Marks the test and its measurement results as aborted and clears the stored test data
	public void updateTablesWhenTestAborts(final Long connectId, final Long serverConnId, final Long testId, final String testType, final String direction) {
		// These three status updates run for every test type, before any type-specific handling.
		updateTestStatus(connectId, serverConnId, ABORTED);
		updateOLCState(connectId, serverConnId, ABORTED);
		updateServiceTestResult(testId, connectId, "testStatus", ABORTED);
		// Test types are matched case-insensitively. A null or unrecognised type gets only the
		// three common aborted updates above, and no stored test data is deleted.
		if ((testType != null) && testType.equalsIgnoreCase(PRBS)) {
			updateBERMeasurementResult(connectId, ABORTED);
			updateServiceTestResult(testId, connectId, "berStatus", ABORTED);
			// An A-Z abort marks the A-Z end, both Z-A times and both latency times as NA. A Z-A
			// abort touches only the Z-A end and latency times. Start times already written are
			// left as they are.
			if ((direction != null) && direction.equalsIgnoreCase("A-Z")) {
				updateServiceTestResult(testId, connectId, "prbsAZEndTime", "NA");
				updateServiceTestResult(testId, connectId, "prbsZAStartTime", "NA");
				updateServiceTestResult(testId, connectId, "prbsZAEndTime", "NA");
				updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
				updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
			} else if ((direction != null) && direction.equalsIgnoreCase("Z-A")) {
				updateServiceTestResult(testId, connectId, "prbsZAEndTime", "NA");
				updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
				updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");

			}
			// The stored test data is deleted only after all status and time fields have been
			// updated.
			connBrowser.deleteServiceTestData(testId);
		} else if ((testType != null) && testType.equalsIgnoreCase("LATENCY")) {
			updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
			// Latency results are removed before the general test data for this test id.
			connBrowser.deleteLatencyTestResults(testId);
			connBrowser.deleteServiceTestData(testId);
		} else if ((testType != null) && testType.equalsIgnoreCase(ETHERNETIDLE)) {
			updateBBEMeasurementResult(connectId, ABORTED);
			updateUASMeasurementResult(connectId, ABORTED);
			updateCVPCSMeasurementResult(connectId, ABORTED);
			updateFECUCBMeasurementResult(connectId, ABORTED);
			updateEthErrorMeasurementResult(connectId, ABORTED);
			// Q-margin results are only marked aborted when the Q-margin preference is on. With no
			// systemParams this is always false.
			if (isQMarginEnabled()) {
				updateQmarginMeasurementResult(connectId, ABORTED);
			}
			updateServiceTestResult(testId, connectId, "bbeStatus", ABORTED);
			updateServiceTestResult(testId, connectId, "uasStatus", ABORTED);
			updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
			updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
			updateServiceTestResult(testId, connectId, "bbeStartTime", "NA");
			updateServiceTestResult(testId, connectId, "bbeEndTime", "NA");
			updateServiceTestResult(testId, connectId, "uasStartTime", "NA");
			updateServiceTestResult(testId, connectId, "uasEndTime", "NA");
			updateServiceTestResult(testId, connectId, "errorCountResult", ABORTED);
			updateServiceTestResult(testId, connectId, "errorInsertionStartTime", "NA");
			updateServiceTestResult(testId, connectId, "errorInsertionEndTime", "NA");
			updateServiceTestResult(testId, connectId, "errorInsertionStartTimeAZ", "NA");
			updateServiceTestResult(testId, connectId, "errorInsertionEndTimeAZ", "NA");
			updateServiceTestResult(testId, connectId, "errorInsertionStartTimeZA", "NA");
			updateServiceTestResult(testId, connectId, "errorInsertionEndTimeZA", "NA");
			connBrowser.deleteServiceTestData(testId);
		} else if ((testType != null) && testType.equalsIgnoreCase(PSSPRBS)) {

			updateBERMeasurementResult(connectId, ABORTED);
			updateBBEMeasurementResult(connectId, ABORTED);
			updateUASMeasurementResult(connectId, ABORTED);
			updateFECUCBMeasurementResult(connectId, ABORTED);
			updateEthErrorMeasurementResult(connectId, ABORTED);
			if (isQMarginEnabled()) {
				updateQmarginMeasurementResult(connectId, ABORTED);
			}
			updateServiceTestResult(testId, connectId, "PRBS_STARTTIME", "NA");
			updateServiceTestResult(testId, connectId, "PRBS_ENDTIME", "NA");
			updateServiceTestResult(testId, connectId, "berStatus", ABORTED);
			updateServiceTestResult(testId, connectId, "bbeStatus", ABORTED);
			updateServiceTestResult(testId, connectId, "uasStatus", ABORTED);
			updateServiceTestResult(testId, connectId, "errorCountResult", ABORTED);
			updateServiceTestResult(testId, connectId, "errorInsertionStartTime", "NA");
			updateServiceTestResult(testId, connectId, "errorInsertionEndTime", "NA");
			updateServiceTestResult(testId, connectId, "errorInsertionStartTimeAZ", "NA");
			updateServiceTestResult(testId, connectId, "errorInsertionEndTimeAZ", "NA");
			updateServiceTestResult(testId, connectId, "errorInsertionStartTimeZA", "NA");
			updateServiceTestResult(testId, connectId, "errorInsertionEndTimeZA", "NA");
			updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
			updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
			updateServiceTestResult(testId, connectId, "bbeStartTime", "NA");
			updateServiceTestResult(testId, connectId, "bbeEndTime", "NA");
			updateServiceTestResult(testId, connectId, "uasStartTime", "NA");
			updateServiceTestResult(testId, connectId, "uasEndTime", "NA");
			connBrowser.deleteServiceTestData(testId);
		}

	}

	public boolean isServiceTestingLicenseValid() {
		logger.debug("Entering isServiceTestingLicenseValid for Service Testing");
		boolean retVal = false;
		try {
			// Any exception from the authorization manager leaves retVal false, so the license is
			// reported invalid.
			retVal = authManager.isFADSupportedIntheSystem("layer1_service_testing");
		} catch (Exception e) {
			// The exception is logged at error level, but only when debug logging is enabled.
			if (logger.isDebugEnabled()) logger.error("Exception in isServiceTestingLicenseValid:{}", e.getMessage());
		}
		logger.debug("Exiting isServiceTestingLicenseValid for Service Testing with {}", retVal);
		return retVal;
	}

	public void updateSysPrefProperties(String key, String value) {
		// A null key or value skips the update without any error.
		if ((key != null) && (value != null)) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("prop_key", key);
			input.put("prop_value", value);
			connBrowser.updateSysPrefProperties(input);
		}
	}

	/**
	 * @return the serviceTestingSupportProperty
	 */
	public boolean isServiceTestingSupported() {
		try {
			// With no systemParams this reports unsupported. Any failure while reading the
			// preference becomes a RuntimeException carrying a fixed message key.
			if (systemParams == null) {
				return false;
			}
			return systemParams.getPropertyAsBoolean("OTN_ST");
		} catch (Exception e) {
			throw new RuntimeException("SYS_PREF_UNREACHABLE_EXCEPTION");
		}
	}

	/**
	 * Support to include Basic Test mode packs in standard service Testing.
	 */
	public boolean isBasicTestModeSupport() {
		try {
			// Same null and exception handling as isServiceTestingSupported.
			if (systemParams == null) {
				return false;
			}
			return systemParams.getPropertyAsBoolean("OTN_ST_Include_Basic_Test_Mode_Packs_in_Standard_Service_Testing");
		} catch (Exception e) {
			throw new RuntimeException("SYS_PREF_UNREACHABLE_EXCEPTION");
		}
	}

	/**
	 * Returns whether automatic service testing for PSS is enabled in the system preferences.
	 */
	public boolean isAutomaticServiceTestingSupported() {
		try {
			// Same null and exception handling as isServiceTestingSupported.
			if (systemParams == null) {
				return false;
			}
			return systemParams.getPropertyAsBoolean("OTN_ST_Automatic_Service_Testing_For_PSS");
		} catch (Exception e) {
			throw new RuntimeException("SYS_PREF_UNREACHABLE_EXCEPTION");
		}
	}

	/**
	 * Unlike the support checks above, exceptions from reading this preference propagate
	 * unwrapped.
	 */
	public boolean isQMarginEnabled() {
		if (systemParams != null) {
			return systemParams.getPropertyAsBoolean("OTN_ST_Q_Margin");
		}
		return false;
	}

	/**
	 * This method returns boolean value for Inverted signal enabled or not.
	 *
	 * @return boolean
	 */
	public boolean isServiceTestingUsesInvertedSignal() {
		if (systemParams != null) {
			return systemParams.getPropertyAsBoolean("OTN_ST_INVERTED_SIGNAL");
		}
		return false;
	}

	/**
	 * This method returns the test duration for the BER measurement Period.
	 *
	 * @return testDuration
	 */
	public long getBERObservationPeriod() {
		if (systemParams != null) {
			return systemParams.getPropertyAsLong("OTN_ST_OBS_PERIOD");
		}
		return 0;
	}

	/**
	 * This method returns the measurement Frequency for the BER measurement Period.
	 *
	 * @return measurementFrequency
	 */
	public long getBERMeasurementFrequency() {
		if (systemParams != null) {
			return systemParams.getPropertyAsLong("OTN_ST_INTERVAL");
		}
		return 0;
	}

	/**
	 * This method returns the test duration for the Latency measurement Period.
	 *
	 * @return testDuration
	 */
	public long getLatencyObservationPeriod() {
		if (systemParams != null) {
			return systemParams.getPropertyAsLong("OTN_LATENCY_OBS_PERIOD");
		}
		return 0;
	}

	/**
	 * This method returns the measurement Frequency for the Latency measurement Period.
	 *
	 * @return measurementFrequency
	 */
	public long getLatencyMeasurementFrequency() {
		if (systemParams != null) {
			return systemParams.getPropertyAsLong("OTN_LATENCY_INTERVAL");
		}
		return 0;
	}

	/**
	 * This method returns the Failure Threshold Value for the BER measurement
	 *
	 * @return FailureThresholdForBER
	 */
	public String FailureThresholdForBER() {
		if (systemParams != null) {
			return systemParams.getPropertyAsString("OTN_ST_THRESHOLD_VALUE", null);
		}
		return null;
	}

	/**
	 * This method returns the Number of Data Sets
	 *
	 * @return NoOfDataSets
	 */
	public int NoOfDataSets() {
		if (systemParams != null) {
			return systemParams.getPropertyAsInteger("OTN_ST_DATA_SETS");
		}
		return 0;
	}

	public long getUASThreshold() {
		if (systemParams != null) {
			// Read as an integer and widened to long. A single preference key is used whatever the
			// rate.
			return systemParams.getPropertyAsInteger("OTN_ST_Failure_Threshold_ODU4_UAS");
		}
		return 0;
	}

	/**
	 * Get the observation period for BBE
	 */
	public long getBBEObservationPeriod() {
		if (systemParams != null) {
			return systemParams.getPropertyAsLong("OTN_ST_BBE_Observation_Period");
		}
		return 0;
	}

	/**
	 * This method returns the measurement Frequency for the BBE measurement Period.
	 *
	 * @return measurementFrequency
	 */
	public long getBBEMeasurementFrequency() {
		if (systemParams != null) {
			return systemParams.getPropertyAsLong("OTN_ST_BBE_Measurement_Frequency");
		}
		return 0;
	}

	/**
	 * This method returns the measurement Observation Period for the Error insertion measurement Period.
	 *
	 * @return observationtime
	 */
	public long getErrorinsertionObservationPeriod() {
		logger.debug("Enters here to get ErrorinsertionObservationPeriod");
		if (systemParams != null) {
			return systemParams.getPropertyAsLong("OTN_ST_Errorinsertion_Observation_Period");
		}
		return 0;
	}

	/**
	 * This method returns the measurement Frequency for the Error insertion measurement Period.
	 *
	 * @return measurementFrequency
	 */
	public long getErrorinsertionMeasurementFrequency() {
		logger.debug("Enters here to get errormeasurementFrequency");
		if (systemParams != null) {
			return systemParams.getPropertyAsLong("OTN_ST_Errorinsertion_Measurement_Frequency");
		}
		return 0;
	}

	/**
	 * This method returns the error monitoring direction
	 *
	 * @return errormonitoringDirection
	 */
	public String getErrorinsertionMonitoringDirection() {
		logger.debug("Enters here to get ErrorMonitoringDirection");
		if (systemParams != null) {
			// Reads the same preference key as getBBEMonitoringDirection.
			return systemParams.getPropertyAsString("OTN_ST_BBE_Monitoring_Direction", null);
		}
		return null;
	}

	/**
	 * Only the five rate codes below have a threshold preference. Any other code is logged and
	 * returns null.
	 */
	public String getFailureThresholdForBBE(int oduRate) {
		logger.debug("Entered getFailureThresholdForBBE with oduRate {}", oduRate);
		if (systemParams != null) {
			switch (oduRate) {
			case 136:
				return systemParams.getPropertyAsString("OTN_ST_BBE_Failure_Threshold_ODUTC8", null);
			case 236:
				return systemParams.getPropertyAsString("OTN_ST_BBE_Failure_Threshold_ODU4", null);
			case 138:
				return systemParams.getPropertyAsString("OTN_ST_BBE_Failure_Threshold_ODUTC4", null);
			case 140:
				return systemParams.getPropertyAsString("OTN_ST_BBE_Failure_Threshold_ODUTC1", null);
			case 248:
				// Code 248 reads the ODUFlex threshold key.
				return systemParams.getPropertyAsString("OTN_ST_BBE_Failure_Threshold_ODUFlex", null);
			default:
				logger.debug("Rate not matching {}", oduRate);
				break;
			}
		}
		return null;
	}

	/**
	 * Same rate codes as getFailureThresholdForBBE, but the values come from the supplied stParam
	 * instead of system preferences. A null stParam or an unknown code returns null.
	 */
	public String getFailureThresholdForCustomBBE(int oduRate, ServiceTestingParameter stParam) {
		logger.debug("Entered getFailureThresholdForBBE with containerType ,stparam:{}{}", oduRate, stParam);
		if (stParam != null) {
			switch (oduRate) {

			case 136:
				logger.debug("Entered ODUTC8 BBE Threshold {}", stParam.getFailureThresholdODUBBE_ODUTC8());
				return stParam.getFailureThresholdODUBBE_ODUTC8();

			case 236:
				logger.debug("Entered ODU4 BBE Threshold {}", stParam.getFailureThresholdODUBBE_ODU4());
				return stParam.getFailureThresholdODUBBE_ODU4();

			case 138:
				logger.debug("Entered ODUTC4 BBE Threshold {}", stParam.getFailureThresholdODUBBE_ODUTC4());
				return stParam.getFailureThresholdODUBBE_ODUTC4();

			case 140:
				logger.debug("Entered ODUTC1 BBE Threshold {}", stParam.getFailureThresholdODUBBE_ODUTC1());
				return stParam.getFailureThresholdODUBBE_ODUTC1();

			case 248:
				logger.debug("Entered ODUFLEX BBE Threshold {}", stParam.getFailureThresholdODUBBE_ODUFlex400Gbe());
				// Code 248 reads the ODUFlex 400GbE getter of stParam.
				return stParam.getFailureThresholdODUBBE_ODUFlex400Gbe();
			default:
				logger.debug("Rate not matching {}", oduRate);
				break;
			}
		}
		return null;
	}

	/**
	 * Check for 100G ,400G ,800G DSR Rate and return the failure CV PCS Threshold value
	 *
	 * @param dsrRate
	 * @return Failure Threshold
	 */
	public long getFailureThresholdForPCS(String dsrRate) {
		logger.debug("Entered getFailureThresholdForPCS with dsrRate {}", dsrRate);
		// dsrRate must be non-null whenever systemParams is set. Only 100GbE, 400GbE and 800GbE
		// are matched, case-insensitively; any other rate returns 0.
		if ((systemParams != null) && dsrRate.equalsIgnoreCase("100GbE")) {
			return systemParams.getPropertyAsLong("OTN_ST_Failure_Threshold_CV_PCS");
		} else if ((systemParams != null) && dsrRate.equalsIgnoreCase("400GbE")) {
			return systemParams.getPropertyAsLong("OTN_ST_Failure_Threshold_CV_PCS_400G");
		} else if ((systemParams != null) && dsrRate.equalsIgnoreCase("800GbE")) {
			return systemParams.getPropertyAsLong("OTN_ST_Failure_Threshold_CV_PCS_800G");
		}
		return 0;
	}

	public long getFailureThresholdForCustomPCS(String dsrRate, ServiceTestingParameter stParam) {
		logger.debug("Entered getFailureThresholdForCustomPCS with dsrRate {}", dsrRate);
		// dsrRate must be non-null whenever stParam is given. Rates other than the three below
		// return 0.
		if ((stParam != null) && dsrRate.equalsIgnoreCase("100GbE")) {
			logger.debug("Entered 100G CVPCS Threshold {}", stParam.getFailureThresholdCVPCS_100G());
			return stParam.getFailureThresholdCVPCS_100G();
		} else if ((stParam != null) && dsrRate.equalsIgnoreCase("400GbE")) {
			logger.debug("Entered 400G CVPCS Threshold {}", stParam.getFailureThresholdCVPCS_400G());
			return stParam.getFailureThresholdCVPCS_400G();
		} else if ((stParam != null) && dsrRate.equalsIgnoreCase("800GbE")) {
			logger.debug("Entered 800G CVPCS Threshold {}", stParam.getFailureThresholdCVPCS_800G());
			return stParam.getFailureThresholdCVPCS_800G();
		}
		return 0;
	}

	/**
	 * Returns the max number of data sets that can be locked per connection
	 *
	 * @return max locked data sets
	 */
	@Override
	public long getMaxLockedDataSetForConn() {
		if (systemParams != null) {
			return systemParams.getPropertyAsLong("OTN_ST_Max_Lock_Data_Sets");
		}
		return 0;
	}

	// System preference for BBE monitoring direction
	public String getBBEMonitoringDirection() {
		if (systemParams != null) {
			return systemParams.getPropertyAsString("OTN_ST_BBE_Monitoring_Direction", null);
		}
		return null;
	}

	// System preference for PRBS monitoring direction
	public String getPRBSMonitoringDirection() {
		if (systemParams != null) {
			return systemParams.getPropertyAsString("OTN_ST_PRBS_Monitoring_Direction", null);
		}
		return null;
	}

	/**
	 * system preference entry store the duration and frequency of the test measurement. By using this duration and frequency we can calculate maximum retry count
	 *
	 * @return bbemaxretry
	 */
	public int getBBEMaxRetries() {
		// Both values fall back to 0 when systemParams is null.
		long BBEObsPeriod = getBBEObservationPeriod();// This is time interval for measurement of BBE
		long BBEInterval = getBBEMeasurementFrequency();// This is the frequency for the measurement
		// Integer division truncates, so a period of 350 with an interval of 60 gives 5 retries,
		// not 6; a period shorter than the interval gives 0.
		int value = (int) (BBEObsPeriod / BBEInterval);
		if (value != 0) {
			return value;
		} else {
			return 0;
		}
	}

	public int getErrorinsertionMaxRetries() {
		long ERRORINSERTIONObsPeriod = getErrorinsertionObservationPeriod();// This is time interval for measurement of error insertion
		long ERRORINSERTIONInterval = getErrorinsertionMeasurementFrequency();// This is the frequency for the measurement
		// Same truncation as the BBE retries: 100 / 30 gives 3.
		int value = (int) (ERRORINSERTIONObsPeriod / ERRORINSERTIONInterval);
		if (value != 0) {
			return value;
		} else {
			return 0;
		}
	}

	public int getRetryCountForAlarms() {
		if (systemParams != null) {
			return systemParams.getPropertyAsInteger("OTN_ST_NUM_OF_RETRIES_TO_CHECK_SERVICE_AFFECTING_ALARMS");
		}
		return 0;
	}

	public int waitDurationForAlarms() {
		if (systemParams != null) {
			return systemParams.getPropertyAsInteger("OTN_ST_SERVICE_AFFECTING_ALARMS_WAIT_DURATION");
		}
		return 0;
	}

	/**
	 * system preference entry store the duration and frequency of the test measurement. By using this duration and frequency we can calculate maximum retry count
	 *
	 * @return maxretry
	 */
	public int getLatencyMaxRetries() {
		long LatencyObsPeriod = getLatencyObservationPeriod();
		long LatencyInterval = getLatencyMeasurementFrequency();
		// Same truncation as the BBE retries: 100 / 30 gives 3.
		int value = (int) (LatencyObsPeriod / LatencyInterval);
		if (value != 0) {
			return value;
		} else {
			return 0;
		}
	}

	/**
	 * system preference entry store the duration and frequency of the test measurement. By using this duration and frequency we can calculate maximum retry count
	 *
	 * @return maxretry
	 */
	public int getBERMaxRetries() {
		long BERObsPeriod = getBERObservationPeriod();
		long BERInterval = getBERMeasurementFrequency();
		// Same truncation as the BBE retries: 100 / 30 gives 3.
		int value = (int) (BERObsPeriod / BERInterval);
		if (value != 0) {
			return value;
		} else {
			return 0;
		}
	}

	/**
	 * This method deletes test signal results beyond the count of data sets of a single connection
	 *
	 */
	public void deleteTestSignalResults(Long connectionId, int noOfDataSets) {
		// Trims test signal rows using the same per-connection test count as
		// deleteServiceTestResults.
		int testCountOnService = connBrowser.getTestCountOnService(connectionId);
		logger.debug("testCountOnService = {} noOfDataSets = {}", testCountOnService, noOfDataSets);
		if (testCountOnService > noOfDataSets) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			// Removes only the surplus over the kept count: 7 stored tests with 5 data sets
			// deletes 2. Equal or fewer deletes nothing.
			input.put("noOfTests", (testCountOnService - noOfDataSets));
			connBrowser.deleteTestSignalResult(input);
			logger.debug("Delete Test signal results based on system preference");
		}
	}

	/**
	 * This method deletes service test results beyond the count of data sets of a single connection
	 *
	 */
	public void deleteServiceTestResults(Long connectionId, int noOfDataSets) {
		int testCountOnService = connBrowser.getTestCountOnService(connectionId);
		logger.debug("testCountOnService = {} noOfDataSets = {}", testCountOnService, noOfDataSets);
		if (testCountOnService > noOfDataSets) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			// Same surplus rule as deleteTestSignalResults, applied to the service test result
			// rows.
			input.put("noOfTests", (testCountOnService - noOfDataSets));
			connBrowser.deleteServiceTestResult(input);
			logger.debug("Delete Signal Test results based on system preference");
		}
	}
}
