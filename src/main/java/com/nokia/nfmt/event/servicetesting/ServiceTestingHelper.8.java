package com.nokia.nfmt.event.servicetesting;

import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceTesting;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceTestingType;
import com.nokia.oms.cmd.RequestCompletionCallback;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Spring bean that also serves as the request completion callback. It writes service-test results
 * and connection states for the test outcomes below.
 */
@Component("ServiceTestingHelper")
public class ServiceTestingHelper implements RequestCompletionCallback, ServiceTestingHelperInterface {

  @Autowired
  @Qualifier("otnConnBrowser")
  private NetworkConnectionBrowser otnConnBrowser;

  @Autowired
  NCBrowserJdbcDao connBrowser;
  @Autowired
  @Qualifier("connectionEventPublisher")
  ConnEventSubscriberPublisher subscriber;

  @Autowired
  private ServiceTestingManager serviceTestingManager;

  private static Logger logger = LoggerFactory.getLogger(ServiceTestingHelper.class);

  /**
   * These are enum toString() values written into result columns, so renaming an enum constant
   * changes the stored text.
   */
  public static final String MAINTENANCE = Wdm_ServiceTesting.ST_MAINTENANCE.toString();
  public static final String FAILED = Wdm_ServiceTesting.ST_FAILED.toString();
  public static final String INCOMPLETE = Wdm_ServiceTesting.ST_INCOMPLETE.toString();
  public static final String PSSPRBS = Wdm_ServiceTestingType.Wdm_ServiceTestingType_PSSPRBS.toString();
  public static final String BER_EXCEEDS_THRESHOLD = Wdm_ServiceTesting.BER_EXCEEDS_THRESHOLD.toString();
  public static final String BBE_EXCEEDS_THRESHOLD = Wdm_ServiceTesting.BBE_EXCEEDS_THRESHOLD.toString();
  public static final String UAS_EXCEEDS_THRESHOLD = Wdm_ServiceTesting.UAS_EXCEEDS_THRESHOLD.toString();
  public static final String CV_PCS_EXCEEDS_THRESHOLD = Wdm_ServiceTesting.CV_PCS_EXCEEDS_THRESHOLD.toString();
  public static final String FEC_UCB_EXCEEDS_THRESHOLD = Wdm_ServiceTesting.FEC_UCB_EXCEEDS_THRESHOLD.toString();

  /**
   * Carries no injection annotation. The threshold getters check it for null and fall back.
   */
  OmsAppSystemParameters systemParams;

  /**
   * checks whether the FEC_UCB threshold is exceeded or not
   *
   * @param sysprefPcs : configured threshold
   * @param diffPcs : latest pcs - old pcs
   * @return boolean
   */
  public boolean fecUcbExceedsThreshold(Long sysprefPcs, Long diffPcs) {
    boolean fecUcbExceeds = false;
    // Strict comparison: with threshold 5, a difference of 5 is not exceeded and 6 is. A null
    // argument throws NullPointerException on unboxing.
    if (diffPcs > sysprefPcs) {
      logger.debug("ServiceTestingHelper::fecUcbExceeds:: actualPcs-refPcs {}", diffPcs);
      fecUcbExceeds = true;
    }
    logger.debug("ServiceTestingHelper::fecUcbExceeds::{}", fecUcbExceeds);
    return fecUcbExceeds;
  }

  /**
   * checks whether the BER threshold is exceeded or not
   *
   * @param sysprefBer : configured threshold
   * @param diffber : actualber-refBer
   * @return boolean
   */
  public boolean berExceedsThreshold(double sysprefBer, double diffber) {
    boolean berExceeds = false;
    // Strict comparison: with threshold 1e-9, a difference of exactly 1e-9 is not exceeded. A NaN
    // difference never exceeds, because every comparison with NaN is false.
    if (diffber > sysprefBer) {
      logger.debug("ServiceTestingHelper::berExceeds:: actualber-refBer {}", diffber);
      berExceeds = true;
    }
    logger.debug("ServiceTestingHelper::berExceeds::{}", berExceeds);
    return berExceeds;
  }

  // Parses the string as a long, or returns 0 for a null or empty string.
  public static long parseToLongIfNotEmpty(String str) {
    Optional<String> optionalStr = Optional.ofNullable(str);
    // Long.parseLong throws NumberFormatException for any non-numeric text, including surrounding
    // spaces. For example "42" gives 42, while null and "" give 0.
    return optionalStr.filter(s -> s != null && !s.isEmpty()).map(Long::parseLong).orElse(0L);
  }

  /**
   * Method to get properties of system parameter and gets the FEC_UCB threshold value
   *
   * @return long
   */
  public long getFECUCBThreshold() {
    if (systemParams != null) {
      // The Integer value is widened to long. With the 0 fallback below, any positive difference
      // counts as exceeded in fecUcbExceedsThreshold.
      return systemParams.getPropertyAsInteger("OTN_ST_Failure_Threshold_FEC_UCB").intValue();
    }
    return 0;
  }

  public String getPRBSBERThreshold() {
    if (systemParams != null) {
      return systemParams.getPropertyAsString("OTN_ST_THRESHOLD_VALUE_BER", "null");
    }
    // Returns null when no parameters object is set, so callers must check for null before
    // parsing.
    return null;
  }

  /**
   * Method to update database when BER exceeds threshold
   *
   * @param testId
   * @param connectId
   * @param direction
   */
  public void updateTablesWhenBERExceedsThreshold(Long testId, Long connectId, Long serverConnId, String direction) {

    // The connection and server connection are put in MAINTENANCE before the result columns are
    // filled in for this test.
    updateTestStatus(connectId, serverConnId, MAINTENANCE);
    updateOLCState(connectId, serverConnId, MAINTENANCE);
    updateServiceTestResult(testId, connectId, "testStatus", MAINTENANCE);
    updateBERMeasurementResult(connectId, FAILED);
    updateServiceTestResult(testId, connectId, "failureReason", BER_EXCEEDS_THRESHOLD);
    updateServiceTestResult(testId, connectId, "berStatus", FAILED);
    // Only the A-Z direction clears the Z-A PRBS times to "NA"; other directions leave them
    // untouched. A null direction throws NullPointerException.
    if (direction.equalsIgnoreCase("A-Z")) {
      updateServiceTestResult(testId, connectId, "prbsZAStartTime", "NA");
      updateServiceTestResult(testId, connectId, "prbsZAEndTime", "NA");
    }
    updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
    updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
    logger.debug("updateTablesWhenBERExceedsThreshold ends");
  }

  /**
   * Method to update database when BBE exceeds threshold
   *
   * @param testId
   * @param connectId
   * @param direction
   */
  public void updateTablesWhenBBEExceedsThreshold(Long testId, Long connectId, Long serverConnId, String direction) {

    updateTestStatus(connectId, serverConnId, MAINTENANCE);
    updateOLCState(connectId, serverConnId, MAINTENANCE);
    updateServiceTestResult(testId, connectId, "testStatus", MAINTENANCE);
    updateBBEMeasurementResult(connectId, FAILED);
    updateServiceTestResult(testId, connectId, "failureReason", BBE_EXCEEDS_THRESHOLD);
    updateServiceTestResult(testId, connectId, "bbeStatus", FAILED);
    // A BBE failure here also marks UAS as FAILED. The testName overload marks UAS as INCOMPLETE
    // instead.
    updateServiceTestResult(testId, connectId, "uasStatus", FAILED);
    updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
    updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
    logger.debug("updateTablesWhenBBEExceedsThreshold ends");
  }

  /**
   * Method to update database when the given test exceeds its threshold
   *
   * @param testId
   * @param connectId
   * @param direction
   */
  public void updateTablesWhenBBEExceedsThreshold(Long testId, Long connectId, Long serverConnId, String direction, ServiceTestingRequestData req,
                                                  String testName) {
    // Test signal type is looked up once and reused by every branch. It may be null, so each use
    // checks for null first.
    NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(connectId);
    String testtype = serviceTestingManager.getSupportedTestSignal(conn);

    // testName is matched ignoring case. Each branch marks its own measurement FAILED and the
    // other measurements INCOMPLETE.
    if ("BBE".equalsIgnoreCase(testName)) {
      updateBBEMeasurementResult(connectId, FAILED);
      // Status columns here are keyed by different ids: bbe and uas by serverConnId, ber by
      // req.getConnectionId(), failure reason and cvPcs by connectId. Keep each column on the same
      // id as its other writers, or readers will miss the row.
      updateServiceTestResult(testId, serverConnId, "bbeStatus", FAILED);
      updateServiceTestResult(testId, serverConnId, "uasStatus", INCOMPLETE);
 
      // PSSPRBS signals also close the PRBS window with the current time. ETHERNETIDLE signals
      // leave CV-PCS incomplete.
      if (testtype != null && testtype.equalsIgnoreCase(PSSPRBS)) {
        updateServiceTestResult(testId, req.getConnectionId(), "berStatus", INCOMPLETE);
        updateServiceTestResult(testId, connectId, "PRBS_ENDTIME", this.timeInString(getCurrentTime()));
      }
      if (testtype != null && testtype.equalsIgnoreCase("ETHERNETIDLE")) {
        updateServiceTestResult(testId, connectId, "cvPcsStatus", INCOMPLETE);
      }
      updateServiceTestResult(testId, connectId, "failureReason", BBE_EXCEEDS_THRESHOLD);
    } else if ("UAS".equalsIgnoreCase(testName)) {
      updateUASMeasurementResult(connectId, FAILED);
      updateServiceTestResult(testId, serverConnId, "uasStatus", FAILED);
      updateServiceTestResult(testId, serverConnId, "bbeStatus", INCOMPLETE);
      if (testtype != null && testtype.equalsIgnoreCase(PSSPRBS)) {
        updateServiceTestResult(testId, req.getConnectionId(), "berStatus", INCOMPLETE);
        updateServiceTestResult(testId, connectId, "PRBS_ENDTIME", this.timeInString(getCurrentTime()));
      }
      if (testtype != null && testtype.equalsIgnoreCase("ETHERNETIDLE")) {
        updateServiceTestResult(testId, connectId, "cvPcsStatus", INCOMPLETE);
      }
      updateServiceTestResult(testId, connectId, "failureReason", UAS_EXCEEDS_THRESHOLD);
    } else if ("CVPCS".equalsIgnoreCase(testName)) {
      updateCVPCSMeasurementResult(connectId, FAILED);
      updateServiceTestResult(testId, connectId, "cvPcsStatus", FAILED);
      updateServiceTestResult(testId, serverConnId, "bbeStatus", INCOMPLETE);
      updateServiceTestResult(testId, serverConnId, "uasStatus", INCOMPLETE);
      // A CV-PCS failure stops BBE and UAS, so their end times are set to now.
      updateServiceTestResult(testId, serverConnId, "bbeEndTime", this.timeInString(this.getCurrentTime()));
      updateServiceTestResult(testId, serverConnId, "uasEndTime", this.timeInString(getCurrentTime()));
      updateServiceTestResult(testId, connectId, "failureReason", CV_PCS_EXCEEDS_THRESHOLD);
    } else if ("FECUCB".equalsIgnoreCase(testName)) {
      updateFECUCBMeasurementResult(connectId, FAILED);
      updateServiceTestResult(testId, serverConnId, "fecUcbStatus", FAILED);
      updateServiceTestResult(testId, req.getConnectionId(), "bbeStatus", INCOMPLETE);
      updateServiceTestResult(testId, req.getConnectionId(), "uasStatus", INCOMPLETE);
      if (testtype != null && testtype.equalsIgnoreCase(PSSPRBS)) {
        updateServiceTestResult(testId, req.getConnectionId(), "berStatus", INCOMPLETE);
        updateServiceTestResult(testId, connectId, "PRBS_ENDTIME", this.timeInString(getCurrentTime()));
      }
      if (testtype != null && testtype.equalsIgnoreCase("ETHERNETIDLE")) {
        updateServiceTestResult(testId, connectId, "cvPcsStatus", INCOMPLETE);
        updateServiceTestResult(testId, connectId, "cvPcsEndTime", this.timeInString(getCurrentTime()));
      }
      // A FEC-UCB failure leaves Q-margin incomplete on the server connection.
      updateServiceTestResult(testId, serverConnId, "qmarginStatus", INCOMPLETE);
      updateServiceTestResult(testId, req.getConnectionId(), "bbeEndTime", this.timeInString(getCurrentTime()));
      updateServiceTestResult(testId, req.getConnectionId(), "uasEndTime", this.timeInString(getCurrentTime()));
      updateServiceTestResult(testId, connectId, "failureReason", FEC_UCB_EXCEEDS_THRESHOLD);
    } else if ("QMARGIN".equalsIgnoreCase(testName)) {
      updateQmarginMeasurementResult(connectId, FAILED);
      updateServiceTestResult(testId, serverConnId, "qmarginStatus", FAILED);
      updateServiceTestResult(testId, req.getConnectionId(), "bbeStatus", INCOMPLETE);
      updateServiceTestResult(testId, req.getConnectionId(), "uasStatus", INCOMPLETE);
      if (testtype != null && testtype.equalsIgnoreCase(PSSPRBS)) {
        updateServiceTestResult(testId, req.getConnectionId(), "berStatus", INCOMPLETE);
        updateServiceTestResult(testId, connectId, "PRBS_ENDTIME", this.timeInString(getCurrentTime()));
      }
      if (testtype != null && testtype.equalsIgnoreCase("ETHERNETIDLE")) {
        updateServiceTestResult(testId, connectId, "cvPcsStatus", INCOMPLETE);
        updateServiceTestResult(testId, connectId, "cvPcsEndTime", this.timeInString(getCurrentTime()));
      }
      updateServiceTestResult(testId, req.getConnectionId(), "bbeEndTime", this.timeInString(getCurrentTime()));
      updateServiceTestResult(testId, req.getConnectionId(), "uasEndTime", this.timeInString(getCurrentTime()));
      // The failure reason is stored as literal text, not one of the enum-derived constants.
      updateServiceTestResult(testId, connectId, "failureReason", "Q-margin TCA raised for OTSiG Tunnel in the route of the service");
    } else if (PSSPRBS.equalsIgnoreCase(testName)) {

      updateBERMeasurementResult(connectId, FAILED);
      updateServiceTestResult(testId, req.getConnectionId(), "berStatus", FAILED);
      updateServiceTestResult(testId, req.getConnectionId(), "bbeStatus", INCOMPLETE);
      updateServiceTestResult(testId, req.getConnectionId(), "uasStatus", INCOMPLETE);
      updateServiceTestResult(testId, req.getConnectionId(), "bbeEndTime", this.timeInString(getCurrentTime()));
      updateServiceTestResult(testId, req.getConnectionId(), "uasEndTime", this.timeInString(getCurrentTime()));

      updateServiceTestResult(testId, serverConnId, "fecUcbEndTime", this.timeInString(getCurrentTime()));
      updateServiceTestResult(testId, req.getConnectionId(), "PRBS_ENDTIME", this.timeInString(getCurrentTime()));

      // The Q-margin end time is written only if Q-margin was enabled when the test started.
      if (isQMarginEnabledOnTestStart(req)) {
        updateServiceTestResult(testId, req.getConnectionId(), "qMarginEndTime", this.timeInString(getCurrentTime()));
      }
      updateServiceTestResult(testId, connectId, "failureReason", BER_EXCEEDS_THRESHOLD);
    }

    // This tail runs for every testName, including names that match no branch. An unknown name
    // still moves the connection to MAINTENANCE without writing any failure reason.
    updateTestStatus(connectId, serverConnId, MAINTENANCE);
    updateOLCState(connectId, serverConnId, MAINTENANCE);
    updateServiceTestResult(testId, connectId, "testStatus", MAINTENANCE);
    updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
    updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
    logger.debug("updateTablesWhenBBEExceedsThreshold ends with testName:{}", testName);
  }


  public void updateTablesWhenEthernetidleErrorinsertionExceedsThreshold(Long testId, Long connectId, Long serverConnId, String direction,
                                                                         ServiceTestingRequestData req, String testName) {
    // Only ERRORINSERTION updates anything; any other name only logs. Unlike the threshold paths,
    // OLC state and latency times are left as they are.
    if ("ERRORINSERTION".equalsIgnoreCase(testName)) {
      updateEthErrorMeasurementResult(connectId, FAILED);
      updateServiceTestResult(testId, serverConnId, "errorCountResult", FAILED);
      updateServiceTestResult(testId, connectId, "failureReason", "Error Count Higher Than Expected");
      updateTestStatus(connectId, serverConnId, MAINTENANCE);
      updateServiceTestResult(testId, connectId, "testStatus", MAINTENANCE);
      // Direction picks the end-time columns. "UniDirectional" writes both the AZ and ZA columns,
      // and any other value writes the single undirected column.
      if (req.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
        updateServiceTestResult(testId, connectId, "errorInsertionEndTimeAZ", this.timeInString(getCurrentTime()));
      } else if (req.getTestDirection().equalsIgnoreCase("UnidirectionalZA")) {
        updateServiceTestResult(testId, connectId, "errorInsertionEndTimeZA", this.timeInString(getCurrentTime()));
      } else if (req.getTestDirection().equalsIgnoreCase("UniDirectional")) {
        updateServiceTestResult(testId, connectId, "errorInsertionEndTimeAZ", this.timeInString(getCurrentTime()));
        updateServiceTestResult(testId, connectId, "errorInsertionEndTimeZA", this.timeInString(getCurrentTime()));
      } else {
        updateServiceTestResult(testId, connectId, "errorInsertionEndTime", this.timeInString(getCurrentTime()));
      }
    }
    logger.debug("updateTablesWhenEthernetidleErrorinsertionExceedsThreshold ends with testName:{}", testName);
  }

  /**
   * Same as the higher-count variant except for the failure reason text.
   */
  public void updateTablesWhenEthernetidleErrorinsertionExceedsThresholdLess(Long testId, Long connectId, Long serverConnId, String direction,
                                                                             ServiceTestingRequestData req, String testName) {
    if ("ERRORINSERTION".equalsIgnoreCase(testName)) {
      updateEthErrorMeasurementResult(connectId, FAILED);
      updateServiceTestResult(testId, serverConnId, "errorCountResult", FAILED);
      updateServiceTestResult(testId, connectId, "failureReason", "Error Count Lower Than Expected");
      updateTestStatus(connectId, serverConnId, MAINTENANCE);
      updateServiceTestResult(testId, connectId, "testStatus", MAINTENANCE);
      if (req.getTestDirection().equalsIgnoreCase("UnidirectionalAZ")) {
        updateServiceTestResult(testId, connectId, "errorInsertionEndTimeAZ", this.timeInString(getCurrentTime()));
      } else if (req.getTestDirection().equalsIgnoreCase("UnidirectionalZA")) {
        updateServiceTestResult(testId, connectId, "errorInsertionEndTimeZA", this.timeInString(getCurrentTime()));
      } else if (req.getTestDirection().equalsIgnoreCase("UniDirectional")) {
        updateServiceTestResult(testId, connectId, "errorInsertionEndTimeAZ", this.timeInString(getCurrentTime()));
        updateServiceTestResult(testId, connectId, "errorInsertionEndTimeZA", this.timeInString(getCurrentTime()));
      } else {
        updateServiceTestResult(testId, connectId, "errorInsertionEndTime", this.timeInString(getCurrentTime()));
      }
    }
    logger.debug("updateTablesWhenEthernetidleErrorinsertionExceedsThreshold ends with testName:{}", testName);
  }

  public void updateBitErrorsMeasurementResult(Long connectionId, String BitErrorResultValue) {
    logger.debug("Update Qmargin Status for connectionId ={} with value ={}", connectionId, BitErrorResultValue);

    // A zero connectionId or a null value skips the database write, but the event below is still
    // published. A null connectionId throws NullPointerException on unboxing.
    if (connectionId != 0L) {
      if (BitErrorResultValue != null) {
        final Map<String, Object> input = new HashMap<>();
        input.put("connectionid", connectionId);
        input.put("paramName", "BITERROREXCEEDSTHRESHOLD");
        input.put("paramValue", BitErrorResultValue);
        connBrowser.insertOrUpdateConnectionParamOfNC(input);

      }
    }
    // Fires even when nothing was written, so subscribers can be told of an unchanged connection.
    subscriber.handleEvent(connectionId);
  }

  /**
   * Method to update database when PRBS lock is lost
   *
   * @param testId
   * @param connectId
   * @param direction
   * @param req
   */
  public void updateTablesWhenPRBSlock(Long testId, Long connectId, Long serverConnId, String direction, ServiceTestingRequestData req, String testName) {

    // BBE, UAS, FECUCB and QMARGIN follow the threshold overload, but they always mark CV-PCS
    // incomplete whatever the signal type.
    if ("BBE".equalsIgnoreCase(testName)) {

      updateBBEMeasurementResult(connectId, FAILED);
      updateServiceTestResult(testId, serverConnId, "bbeStatus", FAILED);
      updateServiceTestResult(testId, serverConnId, "uasStatus", INCOMPLETE);
      updateServiceTestResult(testId, connectId, "cvPcsStatus", INCOMPLETE);
      updateServiceTestResult(testId, connectId, "failureReason", BBE_EXCEEDS_THRESHOLD);
    } else if ("UAS".equalsIgnoreCase(testName)) {
      updateUASMeasurementResult(connectId, FAILED);
      // The BBE measurement is also marked FAILED whenever UAS, FECUCB, QMARGIN or BitErrors fail
      // here.
      updateBBEMeasurementResult(connectId, FAILED);
      updateServiceTestResult(testId, serverConnId, "uasStatus", FAILED);
      updateServiceTestResult(testId, serverConnId, "bbeStatus", INCOMPLETE);
      updateServiceTestResult(testId, connectId, "cvPcsStatus", INCOMPLETE);
      updateServiceTestResult(testId, connectId, "failureReason", UAS_EXCEEDS_THRESHOLD);
    } else if ("FECUCB".equalsIgnoreCase(testName)) {
      updateFECUCBMeasurementResult(connectId, FAILED);
      updateBBEMeasurementResult(connectId, FAILED);
      updateServiceTestResult(testId, serverConnId, "fecUcbStatus", FAILED);
      updateServiceTestResult(testId, req.getConnectionId(), "bbeStatus", INCOMPLETE);
      updateServiceTestResult(testId, req.getConnectionId(), "uasStatus", INCOMPLETE);
      updateServiceTestResult(testId, connectId, "cvPcsStatus", INCOMPLETE);
      updateServiceTestResult(testId, serverConnId, "qmarginStatus", INCOMPLETE);
      updateServiceTestResult(testId, req.getConnectionId(), "bbeEndTime", this.timeInString(getCurrentTime()));
      updateServiceTestResult(testId, req.getConnectionId(), "uasEndTime", this.timeInString(getCurrentTime()));
      updateServiceTestResult(testId, connectId, "failureReason", FEC_UCB_EXCEEDS_THRESHOLD);

    } else if ("QMARGIN".equalsIgnoreCase(testName)) {

      updateQmarginMeasurementResult(connectId, FAILED);
      updateBBEMeasurementResult(connectId, FAILED);
      updateServiceTestResult(testId, serverConnId, "qmarginStatus", FAILED);
      updateServiceTestResult(testId, req.getConnectionId(), "bbeStatus", INCOMPLETE);
      updateServiceTestResult(testId, req.getConnectionId(), "uasStatus", INCOMPLETE);
      updateServiceTestResult(testId, connectId, "cvPcsStatus", INCOMPLETE);
      updateServiceTestResult(testId, req.getConnectionId(), "bbeEndTime", this.timeInString(getCurrentTime()));
      updateServiceTestResult(testId, req.getConnectionId(), "uasEndTime", this.timeInString(getCurrentTime()));
      updateServiceTestResult(testId, connectId, "failureReason", "Q-margin TCA raised for OTSiG Tunnel in the route of the service");
    } else if ("BitErrors".equalsIgnoreCase(testName)) {
      updateBERMeasurementResult(connectId, FAILED);
      updateBBEMeasurementResult(connectId, FAILED);
      updateFECUCBMeasurementResult(connectId, FAILED);

      // Q-margin is failed and closed only if it was enabled when the test started.
      if (isQMarginEnabledOnTestStart(req)) {
        updateQmarginMeasurementResult(connectId, FAILED);
        updateServiceTestResult(testId, req.getConnectionId(), "qMarginEndTime", this.timeInString(getCurrentTime()));
      }

      // BER status is set to MAINTENANCE here, not FAILED.
      updateServiceTestResult(testId, req.getConnectionId(), "berStatus", MAINTENANCE);
      updateServiceTestResult(testId, req.getConnectionId(), "bbeStatus", INCOMPLETE);
      updateServiceTestResult(testId, req.getConnectionId(), "uasStatus", INCOMPLETE);
      updateServiceTestResult(testId, req.getConnectionId(), "bbeEndTime", this.timeInString(getCurrentTime()));
      updateServiceTestResult(testId, req.getConnectionId(), "uasEndTime", this.timeInString(getCurrentTime()));
      
      updateServiceTestResult(testId, req.getConnectionId(), "fecUcbEndTime", this.timeInString(getCurrentTime()));
      updateServiceTestResult(testId, connectId, "failureReason", "Loss of PRBS Lock");

    }

    // Like the threshold overload, this tail runs whatever testName is, so an unmatched name still
    // sets MAINTENANCE and blanks the latency times.
    updateTestStatus(connectId, serverConnId, MAINTENANCE);
    updateOLCState(connectId, serverConnId, MAINTENANCE);
    updateServiceTestResult(testId, connectId, "testStatus", MAINTENANCE);
    updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
    updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");

  }

}
