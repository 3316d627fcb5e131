package com.nokia.nfmt.event.servicetesting;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceTesting;
import com.nokia.oms.cmd.RequestCompletionCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.stereotype.Component;

/**
 * Almost all state in this bean is static, so it is shared across every instance and thread
 * regardless of the bean's scope. Only pmCounters is per instance.
 */
@Component("ServiceTestingHelper")
public class ServiceTestingHelper implements RequestCompletionCallback, ServiceTestingHelperInterface {

    /**
     * Plain String literals declared static final are compile-time constants and are inlined into
     * classes that use them. Changing a value means recompiling those classes as well.
     */
    public static final String ERROR_INSERTION_BOTH = "BOTH";
    public static final String EGRESSAEND = "egressAend";

    public static final String INGRESSAEND = "ingressAend";

    public static final String EGRESSZEND = "egressZend";

    public static final String INGRESSZEND = "ingressZend";

    public static final String PRBSTABLE = "prbsTable";

    public static final String Rx = "Rx";

    public static final String Tx = "Tx";

    public static final String TASKDETAIL_AZ = "Measure BER in A-Z Direction";

    public static final String TASKDETAIL_ZA = "Measure BER in Z-A Direction";

    public static final String TASKDETAIL_LATENCY = "Retrieving Latency Measurement";

    /**
     * These values come from enum toString() at class initialization, so they are not compile-time
     * constants. They cannot be used as switch case labels, and their text follows whatever the
     * enum's toString returns.
     */
    public static final String TIMEOUT_MESSAGE_PRBS = Wdm_ServiceTesting.PRBS_TIMEOUT.toString();

    public static final String TIMEOUT_MESSAGE_ETHERNET_IDLE = Wdm_ServiceTesting.BBE_TIMEOUT.toString();

    public static final String TIMEOUT_MESSAGE_ETHERNET_IDLE_UAS = Wdm_ServiceTesting.UAS_TIMEOUT.toString();

    public static final String TIMEOUT_MESSAGE_ETHERNET_IDLE_CV_PCS = Wdm_ServiceTesting.CV_PCS_TIMEOUT.toString();

    public static final String TIMEOUT_MESSAGE_ETHERNET_IDLE_FEC_UCB = Wdm_ServiceTesting.FEC_UCB_TIMEOUT.toString();

    public static final String TIMEOUT_MESSAGE_ETHERNET_IDLE_QMARGIN = Wdm_ServiceTesting.QMARGIN_TIMEOUT.toString();

    public static final String TIMEOUT_MESSAGE_ERROR_INSERTION = Wdm_ServiceTesting.ERRORINSERTION_TIMEOUT.toString();

    public static final String TIMEOUT_MESSAGE_LATENCY = Wdm_ServiceTesting.LATENCY_TIMEOUT.toString();

    public static final String SCHEDULED = "Scheduled";

    public static final String BER_EXCEEDS_THRESHOLD = Wdm_ServiceTesting.BER_EXCEEDS_THRESHOLD.toString();

    public static final String BBE_EXCEEDS_THRESHOLD = Wdm_ServiceTesting.BBE_EXCEEDS_THRESHOLD.toString();

    public static final String UAS_EXCEEDS_THRESHOLD = Wdm_ServiceTesting.UAS_EXCEEDS_THRESHOLD.toString();

    public static final String CV_PCS_EXCEEDS_THRESHOLD = Wdm_ServiceTesting.CV_PCS_EXCEEDS_THRESHOLD.toString();

    public static final String FEC_UCB_EXCEEDS_THRESHOLD = Wdm_ServiceTesting.FEC_UCB_EXCEEDS_THRESHOLD.toString();

    public static final String QMARGIN_EXCEEDS_THRESHOLD = Wdm_ServiceTesting.QMARGIN_EXCEEDS_THRESHOLD.toString();

    public static final String NOT_APPLICABLE = "NA";

    public static final String NE_NOT_COMMUNICATING = Wdm_ServiceTesting.NE_NOT_COMMUNICATING.toString();

    public static final String SERVICE_AFFECTING_ALARMS = Wdm_ServiceTesting.SERVICE_AFFECTING_ALARMS.toString();

    public static final String TCA_AFFECTING_ALARMS = Wdm_ServiceTesting.TCA_AFFECTING_ALARMS.toString();

    public static final String INTERVAL_EXCEEDS_BER = Wdm_ServiceTesting.BER_INTERVAL_EXCEEDS_OBSERVATION_PERIOD.toString();

    public static final String INTERVAL_EXCEEDS_LATENCY = Wdm_ServiceTesting.LATENCY_INTERVAL_EXCEEDS_OBSERVATION_PERIOD.toString();

    public static final String LATENCY_IS_ZERO = Wdm_ServiceTesting.LATENCY_OBSERVATION_PERIOD_IS_ZERO.toString();

    public static final String INTERVAL_EXCEEDS_BBE = Wdm_ServiceTesting.BBE_INTERVAL_EXCEEDS_OBSERVATION_PERIOD.toString();

    public static final String SNA_IS_DOWN = Wdm_ServiceTesting.SNA_IS_DOWN.toString();

    public static final String BIT_ERROR_EXCEEDS_THRESHOLD = "BITERROREXCEEDSTHRESHOLD";

    public static final String BIDIRECTIONAL = "Bidirectional";

    public static final String UNIDIRECTIONAL = "UniDirectional";

    public static final String ERRORINSERTION_EXCEEDS_THRESHOLD = Wdm_ServiceTesting.ERRORINSERTION_EXCEEDS_THRESHOLD.toString();

    public static final String UNIDIRECTIONAL_AZ = "UnidirectionalAZ";

    public static final String UNIDIRECTIONAL_ZA = "UnidirectionalZA";

    /**
     * Matching these values requires the exact lowercase text with spaces.
     */
    public static final String CLIENT_TO_CLIENT = "client to client";
    public static final String CLIENT_TO_LINE = "client to line";
    public static final String LINE_TO_CLIENT = "line to client";
    public static final String FROM_PORT = "FromPort";
    public static final String TO_PORT = "ToPort";
    public static final String FROM_AND_TO_PORT = "FromAndToPort";
    public static final String ETH_DWDM_CLIENT_PORT_INSERT_SYNC_HEAD_ERROR = "DwdmCmnClientPortTestInsertSyncHeadError";
    public static final String PRBS_TEST_SIGNAL_INSERT_BIP8_ERROR = "PrbsTestSignalinsertBip8Error";
    public static final String ETHERNETIDLE_TEST_ANALYZER_POSITION = "DwdmCmnClientPortTestAnalyzerPosition";
    public static final String ETHERNETIDLE_TEST_ANALYZER_RESET = "DwdmCmnClientPortTestAnalyzerReset";
    public static final String ODU_PRBS_TEST_SIGNAL_BIP8_ERROR_GENERATOR = "OduPrbsTestSignalBip8ErrorGeneratorState";

    public static final String ETH_ERROR_RX_RESULT = "DwdmCmnClientPortTestSignalResultRx";
    public static final String ETH_ERROR_TX_RESULT = "DwdmCmnClientPortTestSignalResultTx";
    public static final String ETH_ERRORINSERTION_END_TIME = "EthErrorEndTime";
    public static final String ETH_ERRORINSERTION_START_TIME = "EthErrorStartTime";
    public static final String INGRESS = "ingress";
    public static final String EGRESS = "egress";
    public static final String ERROR_MEASURED = "ERROR_MEASURED";
    public static final String ERROR_EXPECTED = "ERROR_EXPECTED";
    public static final String ERROR_MEASURED_TX = "ERROR_MEASURED_TX";
    public static final String ERROR_EXPECTED_TX = "ERROR_EXPECTED_TX";
    /**
     * These are mutable statics starting at zero, shared by all callers. Whoever sets them last
     * wins. A zero here means the value has not been set, not a measured period.
     */
    public static long errorObservationPeriod = 0;
    public static long errorInterval = 0;
    public static long errorMeasurementFrequency = 0;
    public static int errorinsertionMaxRetries = 0;
    /**
     * The direction starts as Rx until it is reassigned.
     */
    public static String errorinsertionDirection = Rx;
    public static final String ERRORINSERTION_MEASUREMENT_RESULT = "ERRORINSERTIONMEASUREMENTRESULT";

    /**
     * These keys are static but not final, so they can be reassigned at runtime and are not usable
     * as switch case labels.
     */
    public static String TEST_TYPE = "testType";
    public static String TEST_DIRECTION = "testDirection";
    public static String TEST_SCOPE = "testScope";
    public static String EXTERNAL_FIBER_JUMPERS = "externalFiberJumpers";

    public static String ETHERNET_IDLE_MONITORING_DIRECTION = "ethernetIdleMonitoringDirection";
    public static String ETHERNET_IDLE_MEASUREMENT_FREQUENCY = "ethernetIdleMeasurementFrequency";
    public static String ETHERNET_IDLE_OBSERVATION_PERIOD = "ethernetIdleObservationPeriod";

    /**
     * The key text is "JOBHANDLE", not "JOB_ID". Lookups must use this constant or that exact
     * string.
     */
    public static String JOB_ID = "JOBHANDLE";
    public static String PRBS_MONITORING_DIRECTION = "prbsMonitoringDirection";
    public static String PRBS_MEASUREMENT_FREQUENCY = "prbsMeasurementFrequency";
    public static String PRBS_OBSERVATION_PERIOD = "prbsObservationPeriod";
    public static String LATENCY_MEASUREMENT_FREQUENCY = "latencyMeasurementFrequency";
    public static String LATENCY_OBSERVATION_PERIOD = "latencyObservationPeriod";

    public static String FAILURE_THRESHOLD_FOR_ODU_UAS = "failureThresholdForODUUAS";
    public static String FAILURE_THRESHOLD_FOR_FEC_UCB = "failureThresholdForFEC_UCB";
    public static String FAILURE_THRESHOLD_FOR_ODU_BBE_ODU4 = "failureThresholdODUBBE_ODU4";
    public static String FAILURE_THRESHOLD_FOR_ODU_BBE_ODUFLEX = "failureThresholdODUBBE_ODUFlex400Gbe";
    public static String FAILURE_THRESHOLD_FOR_ODU_BBE_ODUTC1 = "failureThresholdODUBBE_ODUTC1";
    public static String FAILURE_THRESHOLD_FOR_ODU_BBE_ODUTC4 = "failureThresholdODUBBE_ODUTC4";
    public static String FAILURE_THRESHOLD_FOR_ODU_BBE_ODUTC8 = "failureThresholdODUBBE_ODUTC8";
    public static String FAILURE_THRESHOLD_FOR_CVPCS_100G = "failureThresholdCVPCS_100G";
    public static String FAILURE_THRESHOLD_FOR_CVPCS_400G = "failureThresholdCVPCS_400G";
    public static String FAILURE_THRESHOLD_FOR_CVPCS_800G = "failureThresholdCVPCS_800G";
    public static String FAILURE_THRESHOLD_FOR_ONE_WAY_PRBS_MEASUREMENT = "failureThresholdForOneWayPrbsMeasurement";
    public static String FAILURE_THRESHOLD_FOR_ROUND_TRIP_PRBS_MEASUREMENT = "failureThresholdForRoundTripPrbsMeasurement";
    public static String OPTIONAL_PM = "pmCounters";
    public static String OPTIONAL_PM_DATA = "pmData";
    public static String AENDTPIDLIST = "aEndTpIdList";
    public static String ZENDTPIDLIST = "zEndTpIdList";
    public static String OPTIONAL_PM_DATA_PROT = "pmDataProtected";
    public static String CONNECTION_ID = "CONNECTION_ID";
    public static String CONNECTION_NAME = "ConnectionName";
    public static String START_PERIOD = "startPeriod";
    public static String ISCUSTOMST = "CustomServiceTest";
    // Qmargin in Ethernet Idle
    public static String QMARGIN_MONITORING = "qmarginMonitoring";

    //ERROR INSERTION
    public static String ERROR_INSERTION_MONITORING_DIRECTION = "errorInsertionMonitoringDirection";
    public static String ERROR_INSERTION_MONITORING_FREQUENCY = "errorInsertionMeasurementFrequency";
    public static String ERROR_INSERTION_MONITORING_OBSERVATION_PERIOD = "errorInsertionObservationPeriod";
    
    /**
     * Set.of builds an unmodifiable set and throws at class initialization if a name appears twice
     * or is null. Adding a duplicate entry here stops the whole class from loading.
     */
    private static final Set<String> FIXED_COMMANDS = Set.of("EthernetMeasurementRetrieveACmd",
            "EthernetMeasurementRetrieveZCmd", "CVPCSRetrieveACmd", "CVPCSRetrieveZCmd", "FecUcbRetrieveACmd",
            "FecUcbRetrieveZCmd", "QmarginRetrieveACmd", "QmarginRetrieveZCmd", "EthernetIdleInsertErrorRetrieveACmd",
            "EthernetIdleInsertErrorRetrieveZCmd", "EthernetIdleInsertErrorInitACmd",
            "EthernetIdleInsertErrorInitZCmd");
    
    /**
     * This is built by Set.of, so a duplicate or null name fails class initialization. Several
     * names, such as the Ethernet, FecUcb and Qmargin retrieve commands, also appear in
     * FIXED_COMMANDS. Being in one set does not exclude a name from the other.
     */
    private static final Set<String> FIXED_COMMANDS_PRBS = Set.of("PSSPRBSMeasurementRetrieveAendCmd",
			"PSSPRBSMeasurementRetrieveZendCmd", "EthernetMeasurementRetrieveACmd", "EthernetMeasurementRetrieveZCmd",
			"FecUcbRetrieveACmd", "FecUcbRetrieveZCmd", "QmarginRetrieveACmd", "QmarginRetrieveZCmd",
			"PSSPRBSInsertErrorRetrieveACmd", "PSSPRBSInsertErrorRetrieveZCmd", "PSSPRBSMeasurementRetInitACmd",
			"PSSPRBSMeasurementRetInitZCmd");
    
    //Test Type Fields
    public static boolean isCustomServiceTesting = false;
    /**
     * Defaults are empty strings and zeros, not null. Until something assigns them, readers get ""
     * or 0, and these are indistinguishable from an explicit empty or zero setting.
     */
    public static String testType = "";
    public static String testDirection = "";
    public static String testScope = "";
    public static String externalFiberJumpers = "";
    public static String customberDirection = "";
    public static String customFailureThresholdForODUBBE = "";
    public static long customFailureThresholdForODUUAS = 0;
    public static long customFailureThresholdForFEC_UCB = 0;
    public static long customFailureThresholdForCV_PCS = 0;
    public static String customFailureThresholdForOneWayPrbsMeasurement = "";
    public static String customFailureThresholdForRoundTripPrbsMeasurement = "";
    /**
     * This is the only instance field. Unlike the statics, it is not shared between instances.
     */
    private List<Map<String, String>> pmCounters = new ArrayList<>();
    public static long berObservationPeriod = 0;
    public static long bbeObservationPeriod = 0;
    public static long latencyObservationPeriod = 0;
    public static long berInterval = 0;
    public static long latencyInterval = 0;
    public static int berMaxRetries = 0;
    public static int latencyMaxRetries = 0;
    public static long bbeInterval = 0;
    public static int bbeMaxRetries = 0;
    /**
     * As with errorinsertionDirection, the default is Rx.
     */
    public static String bbeDirection = Rx;
    public static String supportedTestSignal = "";
    /**
     * This is the String "-1", not a number. Compare it with equals against text, not against a
     * parsed value.
     */
    public static final String NEGATIVE_VALUE = "-1";
    public static String isEnableAll = "Enable All";
    public static final String TRAILTRACEMONITOR = "TrailTraceMonitor";
    public static final String TRAILTRACEENABLEPOINTS = "TrailTraceEnablePoints";
    /**
     * This is a static, unsynchronized HashMap shared by every caller in the JVM. The getter
     * returns this same object, not a copy, so changes made through it are global.
     */
    public static HashMap<Long, EthernetIdleData> ETHERNETIDLEMAP = new HashMap<Long, EthernetIdleData>();

    public static HashMap<Long, EthernetIdleData> getETHERNETIDLEMAP() {
        return ETHERNETIDLEMAP;
    }
    
    public static HashMap<Long, ZEndEthernetIdleData> ZENDETHERNETIDLEMAP = new HashMap<Long, ZEndEthernetIdleData>();

    public static HashMap<Long, ZEndEthernetIdleData> getZENDETHERNETIDLEMAP() {
        return ZENDETHERNETIDLEMAP;
    }
    
    public static HashMap<Long, AEndPssPrbsErrorData> AENDPSSPRBSERRORMAP = new HashMap<Long, AEndPssPrbsErrorData>();

    public static HashMap<Long, AEndPssPrbsErrorData> getAENDPSSPRBSERRORMAP() {
        return AENDPSSPRBSERRORMAP;
    }
    
    public static HashMap<Long, ZEndPssPrbsErrorData> ZENDPSSPRBSERRORMAP = new HashMap<Long, ZEndPssPrbsErrorData>();
    
    public static HashMap<Long, ZEndPssPrbsErrorData> getZENDPSSPRBSERRORMAP() {
        return ZENDPSSPRBSERRORMAP;
    }

    public static HashMap<Long, AEndPcsEthernetIdleData> AENDPCSETHERNETIDLEMAP = new HashMap<Long, AEndPcsEthernetIdleData>();
    
    public static HashMap<Long, AEndPcsEthernetIdleData> getAENDPCSETHERNETIDLEMAP() {
        return AENDPCSETHERNETIDLEMAP;
    }
    
    public static HashMap<Long, ZEndPcsEthernetIdleData> ZENDPCSETHERNETIDLEMAP = new HashMap<Long, ZEndPcsEthernetIdleData>();

    public static HashMap<Long, ZEndPcsEthernetIdleData> getZENDPCSETHERNETIDLEMAP() {
        return ZENDPCSETHERNETIDLEMAP;
    }
    
    /**
     * The field has the same simple name as its value type. Inside this class a bare
     * FecUcbEthernetIdleDataonAEnd in an expression resolves to this field, not the type. Static
     * members of that type must therefore be reached by a qualified name. Keys here are Strings,
     * unlike the Long-keyed maps above.
     */
    public static HashMap<String, FecUcbEthernetIdleDataonAEnd> FecUcbEthernetIdleDataonAEnd = new HashMap<String, FecUcbEthernetIdleDataonAEnd>();
    
    public static HashMap<String, FecUcbEthernetIdleDataonAEnd> getFecUcbEthernetIdleDataonAEnd() {
        return FecUcbEthernetIdleDataonAEnd;
    }
    
    /**
     * This field also has the same name as its value type, so the same rule applies. A bare name
     * in an expression means this map.
     */
    public static HashMap<String, FecUcbEthernetIdleDataonZEnd> FecUcbEthernetIdleDataonZEnd = new HashMap<String, FecUcbEthernetIdleDataonZEnd>();
    
    public static HashMap<String, FecUcbEthernetIdleDataonZEnd> getFecUcbEthernetIdleDataonZEnd() {
        return FecUcbEthernetIdleDataonZEnd;
    }
    
    public static HashMap<String, QmarginEthernetIdleDataOnAEnd> QmarginEthernetIdleDataOnAEnd = new HashMap<String, QmarginEthernetIdleDataOnAEnd>();
    
    /**
     * The getter name's casing differs from the field's, but it returns this same shared map.
     */
    public static HashMap<String, QmarginEthernetIdleDataOnAEnd> getQMarginEthernetIdleDataonAEnd() {
        return QmarginEthernetIdleDataOnAEnd;
    }
    
    public static HashMap<String, QmarginEthernetIdleDataOnZEnd> QmarginEthernetIdleDataOnZEnd = new HashMap<String, QmarginEthernetIdleDataOnZEnd>();
    
    public static HashMap<String, QmarginEthernetIdleDataOnZEnd> getQMarginEthernetIdleDataonZEnd() {
        return QmarginEthernetIdleDataOnZEnd;
    }
    
    /**
     * The declared type is HashMap, but the object is a LinkedHashMap, so iteration follows
     * insertion order. Replacing the initializer with a plain HashMap would keep compiling but
     * lose that order for every caller.
     */
    public static HashMap<String, String> MapTrailData = new LinkedHashMap<String, String>();
    
    public static HashMap<String, String> getTrailIdReqMap() {
        return MapTrailData;
    }
    /**
     * This is a LinkedHashMap behind a HashMap type, so it iterates in insertion order. The getter
     * hands out this same object, so callers' puts and removes are seen by everyone.
     */
    public static HashMap<String, String> MapTrailDataForQmargin = new LinkedHashMap<String, String>();
    
    public static HashMap<String, String> getTrailIdReqMapForQmargin() {
        return MapTrailDataForQmargin;
    }
    
    /**
     * The keys are "workTestId" and "protTestId". The WORKING and PROTECTION values that follow
     * are the display-cased role names.
     */
    public static String WORK_TEST_ID = "workTestId";
    public static String PROT_TEST_ID = "protTestId";
    public static String WORKING = "Working";
    public static String PROTECTION = "Protection";
    public static final String PROTECTION_ROLE = "PROTECTION_ROLE";
    
    public static final String FROM_WORKING_PORT = "fromWorkingPort";
    public static final String TO_WORKING_PORT = "toWorkingPort";
    public static final String FROM_PROTECTION_PORT = "fromProtectionPort";
    public static final String TO_PROTECTION_PORT = "toProtectionPort";
    
    /**
     * Each measurement below has four keys: start and end for the working path, then start and end
     * with a Prot suffix for the protection path.
     */
    public static final String FECPM_START_TIME = "fecpmStartTime";
    public static final String FECPM_END_TIME = "fecpmEndTime";
    public static final String FECPM_START_TIME_PROT = "fecpmStartTimeProt";
    public static final String FECPM_END_TIME_PROT = "fecpmEndTimeProt";
    
    public static final String PCS_START_TIME = "pcsStartTime";
    public static final String PCS_END_TIME = "pcsEndTime";
    public static final String PCS_START_TIME_PROT = "pcsStartTimeProt";
    public static final String PCS_END_TIME_PROT = "pcsEndTimeProt";
    
    public static final String OPR_START_TIME = "oprStartTime";
    public static final String OPR_END_TIME = "oprEndTime";
    public static final String OPR_START_TIME_PROT = "oprStartTimeProt";
    public static final String OPR_END_TIME_PROT = "oprEndTimeProt";
    
    public static final String OPT_START_TIME = "optStartTime";
    public static final String OPT_END_TIME = "optEndTime";
    public static final String OPT_START_TIME_PROT = "optStartTimeProt";
    public static final String OPT_END_TIME_PROT = "optEndTimeProt";
    
    public static final String CD_START_TIME = "cdStartTime";
    public static final String CD_END_TIME = "cdEndTime";
    public static final String CD_START_TIME_PROT = "cdStartTimeProt";
    public static final String CD_END_TIME_PROT = "cdEndTimeProt";
    
    public static final String DGD_START_TIME = "dgdStartTime";
    public static final String DGD_END_TIME = "dgdEndTime";
    public static final String DGD_START_TIME_PROT = "dgdStartTimeProt";
    public static final String DGD_END_TIME_PROT = "dgdEndTimeProt";
    
    public static final String FOFFR_START_TIME = "foffrStartTime";
    public static final String FOFFR_END_TIME = "foffrEndTime";
    public static final String FOFFR_START_TIME_PROT = "foffrStartTimeProt";
    /**
     * The value is "foffeEndTimeProt". Readers and writers must use this constant for the
     * protection end key of this group.
     */
    public static final String FOFFE_END_TIME_PROT = "foffeEndTimeProt";
    
    public static final String CSR_START_TIME = "csrStartTime";
    public static final String CSR_END_TIME = "csrEndTime";
    public static final String CSR_START_TIME_PROT = "csrStartTimeProt";
    public static final String CSR_END_TIME_PROT = "csrEndTimeProt";
    
    public static final String ESNR_START_TIME = "esnrStartTime";
    public static final String ESNR_END_TIME = "esnrEndTime";
    public static final String ESNR_START_TIME_PROT = "esnrStartTimeProt";
    public static final String ESNR_END_TIME_PROT = "esnrEndTimeProt";
    
    public static final String PDL_START_TIME = "pdlStartTime";
    public static final String PDL_END_TIME = "pdlEndTime";
    public static final String PDL_START_TIME_PROT = "pdlStartTimeProt";
    public static final String PDL_END_TIME_PROT = "pdlEndTimeProt";
    
    public static final String EVM_START_TIME = "evmStartTime";
    public static final String EVM_END_TIME = "evmEndTime";
    public static final String EVM_START_TIME_PROT = "evmStartTimeProt";
    public static final String EVM_END_TIME_PROT = "evmEndTimeProt";
    
    public static final String OCHOPR_START_TIME = "ochoprStartTime";
    public static final String OCHOPR_END_TIME = "ochoprEndTime";
    public static final String OCHOPR_START_TIME_PROT = "ochoprStartTimeProt";
    public static final String OCHOPR_END_TIME_PROT = "ochoprEndTimeProt";
    
    public static final String QFACTOR_START_TIME = "qfactorStartTime";
    public static final String QFACTOR_END_TIME = "qfactorEndTime";
    public static final String QFACTOR_START_TIME_PROT = "qfactorStartTimeProt";
    public static final String QFACTOR_END_TIME_PROT = "qfactorEndTimeProt";
    
    public static final String OSNR_START_TIME = "osnrStartTime";
    public static final String OSNR_END_TIME = "osnrEndTime";
    public static final String OSNR_START_TIME_PROT = "osnrStartTimeProt";
    public static final String OSNR_END_TIME_PROT = "osnrEndTimeProt";
    
    public static final String LA_START_TIME = "laStartTime";
    public static final String LA_END_TIME = "laEndTime";
    public static final String LA_START_TIME_PROT = "laStartTimeProt";
    public static final String LA_END_TIME_PROT = "laEndTimeProt";
    
    public static final String OTU_START_TIME = "otuStartTime";
    public static final String OTU_END_TIME = "otuEndTime";
    public static final String OTU_START_TIME_PROT = "otuStartTimeProt";
    public static final String OTU_END_TIME_PROT = "otuEndTimeProt";
    
    /**
     * This group defines only working-path start and end keys and has no _PROT pair.
     */
    public static final String ODURX_START_TIME = "odurxStartTime";
    public static final String ODURX_END_TIME = "odurxEndTime";
}
