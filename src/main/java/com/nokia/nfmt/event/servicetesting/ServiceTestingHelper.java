/*
 * Builds and starts service-testing command requests for a pair of connections, and records their
 * progress and results as connection parameters and test-result rows. The pair is the connection
 * named by getOdujId, stored as connectionId, and the one named by getConnectId, stored as
 * connectId. Each measure method turns a ServiceTestingParameter into a ServiceTestingRequestData
 * through setRequestData. It then has the command request factory create a request by name, with
 * this object as the completion callback, and stores and starts that request. The running commands
 * call back into the public update, insert, threshold and layer-resolution methods, which write
 * through the JDBC DAO and then publish a connection event. Many settings, such as intervals,
 * retry counts, directions and custom thresholds, are static fields, so the values written by the
 * latest setRequestData call are the ones every later reader sees.
 */
package com.nokia.nfmt.event.servicetesting;
import com.belvevan.oms1350.ason.dao.CommonDb;
import com.belvevan.oms1350.ason.service.GenericService;
import com.belvevan.oms1350.wdm.appserver.dao.connections.ConnectionBrowserDAO;
import com.belvevan.oms1350.wdm.appserver.dao.connections.jdbc.NCBrowserJdbcDao;
import com.belvevan.oms1350.wdm.appserver.dao.tp.TPBrowserDao;
import com.belvevan.oms1350.wdm.appserver.events.ConnEventSubscriberPublisher;
import com.belvevan.oms1350.wdm.appserver.helpers.tp.TPBrowserHelper;
import com.belvevan.oms1350.wdm.appserver.services.connections.browser.NetworkConnectionBrowser;
import com.belvevan.oms1350.wdm.appserver.utils.OmsAppSystemParameters;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceTesting;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_ServiceTestingType;
import com.nokia.nfmt.common.capability.CcsWrapper;
import com.nokia.nfmt.util.OLCStateService;
import com.nokia.oms.cmd.CommandRequestFactory;
import com.nokia.oms.cmd.RequestCompletionCallback;
import com.nokia.oms1350.common.OtnNcUtil;
import com.nokia.oms1350.common.OtnNodeUtil;
import com.nokia.oms1350.otn.common.GenericOtnNcUtil;
import com.nokia.oms1350.otn.common.GenericOtnTpUtil;
import com.nokia.util.cmd.CommandJobUtil;
import com.nokia.ws.common.authorization.manager.WSAuthorizationManager;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.nokia.oms.cmd.CmdRequest;
import com.nokia.oms.cmd.CmdRequestCallingContext;
import com.belvevan.oms1350.wdm.common.model.NetworkConnection;
import com.belvevan.oms1350.wdm.common.model.TPData;
import com.nokia.oms1350.otn.ason.nml.entities.Ason_Ne;
import com.nokia.oms1350.otn.entities.OtnNccomponent;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;
import com.nokia.oms1350.otn.entities.OtnRoutecomponent;
import com.nokia.oms1350.otn.entities.OtnTp;
import java.util.HashSet;
import java.util.Iterator;
import org.apache.commons.lang.StringUtils;
import com.nokia.oms.cmd.AbstractCmd;
import com.nokia.oms.cmd.AbstractCmdRequest;
import com.nokia.oms.cmd.Cmd;
import com.nokia.oms.cmd.CmdGroup;
import com.nokia.oms1350.otn.ason.nml.entities.AsonTrail;
import com.nokia.oms1350.otn.ason.nml.entities.Snc;
import com.nokia.oms1350.otn.ason.nml.entities.enums.OperationalState;
import com.nokia.oms1350.otn.ason.nml.entities.enums.RoutingSt;
import com.nokia.oms1350.otn.entities.enums.connectionDefs.ConnectionRate;
import java.util.Collections;
import java.util.Objects;
import java.util.stream.Collectors;
import com.belvevan.oms1350.wdm.appserver.connections.DO.NameStrVal;
import java.sql.Timestamp;
import com.belvevan.oms.common.jobs.JOB_LIST_DB_ENUMS;
import com.belvevan.oms.common.jobs.dao.TaskInfo;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Optional;
import com.belvevan.oms1350.wdm.appserver.connections.DO.ParentChildTuple;
import com.belvevan.oms1350.wdm.appserver.helpers.connections.data.IntegProvisioningHelper;
import com.nokia.nfmt.model.TpParameterNameNumEnum;
import com.nokia.oms.ason.common.factoryMessage.RequestStatus;
import com.nokia.oms.ason.common.factoryMessage.RequestType;
import java.util.Arrays;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import java.util.LinkedHashSet;

/**
 * Helper class for executing Service Testing (PRBS & PSSPRBS) and collecting result.
 */
@Component("ServiceTestingHelper")
public class ServiceTestingHelper implements RequestCompletionCallback,ServiceTestingHelperInterface {


    /**
     * Looks up NetworkConnection objects by id. setRequestData, the tunnel and trail helpers, and
     * the threshold updaters all read connections through this browser, so a lookup that returns
     * null fails at the caller's first dereference.
     */
    @Autowired
    @Qualifier ("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;

    @Autowired
    private OtnNodeUtil otnNodeUtil;

    /**
     * JDBC DAO behind every connection-parameter read and write and every test-result insert,
     * update and delete in this class. Each call gets a map keyed by fixed strings such as
     * "connectionid", "paramName", "paramValue" and "testId", and the DAO's statements depend on
     * those exact key texts.
     */
    @Autowired
    NCBrowserJdbcDao connBrowser;
    /**
     * Created lazily by initCommonDb when a test id is first needed. If creation fails it stays
     * null, so the following getSequence call throws inside the caller's try block and the test id
     * is not set.
     */
    private CommonDb cdb = null;

    /**
     * Writes task and job records. requestCompleted and updateTestDataWhenInitialConditionsFails
     * use it to mark a task failed and the whole job aborted.
     */
    @Autowired
    CommandJobUtil commandJobUtil;

    /**
     * Injected capability wrapper.
     */
    @Autowired
    private CcsWrapper ccsWrapper;




    /**
     * Publisher for connection events. Almost every writer below calls handleEvent(connectionId)
     * after its DB write, even when its guard skipped the write, so listeners refresh the
     * connection either way.
     */
    @Autowired
    @Qualifier("connectionEventPublisher")
    ConnEventSubscriberPublisher subscriber;

    /**
     * Hibernate session factory passed to CommonDb in initCommonDb. The test-id sequence is read
     * through it.
     */
    @Autowired
    @Qualifier ("otnAsonSessionFactory")
    private SessionFactory asonSessionFactory;



    /**
     * Creates command requests by their registered names, for example "ServiceTestingCmdRequest".
     * Each createAndStore method depends on that name being known to the factory.
     */
    @Autowired
    @Qualifier("CommandRequestFactory")
    private CommandRequestFactory requestFactory;

    /**
     * Moves the OLC state of connections between maintenance and in-service. updateOLCState is its
     * only caller in this class.
     */
    @Autowired
    private OLCStateService olcStateService;


    /**
     * Converts TP ids into TPData. setRequestData uses it to replace the source and sink TP data
     * on protected paths, and checkNEStatus uses it to read NE names.
     */
    @Autowired
    @Qualifier("otnTpBrowserHelper")
    private TPBrowserHelper otnTpBrowserHelper;


    /**
     * The request data last seen by skipCommand. It is kept so that a later call with an object of
     * another type reuses it, and as a field of the injected component it is shared by every
     * caller.
     */
    private ServiceTestingRequestData commandInput;


    /**
     * Injected through setSystemParams. Every system-preference getter checks it for null first
     * and then returns a default of 0, false or null.
     */
    OmsAppSystemParameters systemParams;

    /**
     * Setter injection with the qualifier selects the OTN system-parameter bean that holds the
     * "OTN_ST..." preference keys read below.
     */
    @Autowired
    @Qualifier ("otnSysParamProperties")
    public void setSystemParams(OmsAppSystemParameters p) {
        this.systemParams = p;
    }
    public OmsAppSystemParameters getSystemParams() {
        return this.systemParams;
    }
    
    /**
     * TP utility for CTP lookups by PTP and rate, TP lookups by id, and TP parameter reads by
     * number.
     */
    @Autowired
    @Qualifier("genericOtnTpUtil")
	private GenericOtnTpUtil genericOtnTpUtil;
	
	/**
	 * Used only by checkNEStatus to report a validation error in the client log and then stop that
	 * log with a failed status.
	 */
	@Autowired
	private ServiceTestingValidator serviceTestingValidator;
	
    /**
     * Supplies server-connection id lists, immediate server maps (ParentChildTuple), NC group
     * members and OTSi ports by TP group id. The trail and tunnel helpers are built on these
     * queries.
     */
    @Autowired
    private ConnectionBrowserDAO connBrowserDao;
   
    /**
     * Loads TPData by TP id for trail endpoints and for the OT TP next to an ENE end.
     */
    @Autowired
    private TPBrowserDao tpBrowserDao;
    
    /**
     * Loads the AsonTrail entities whose operational and routing states decide the route type.
     */
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;
    
    /**
     * Answers the feature-license question in isServiceTestingLicenseValid.
     */
    @Autowired
    WSAuthorizationManager authManager; 
    
    /**
     * Loads the OtnNetworkconnection whose NC and route components give the trail-trace TPs when
     * all points are enabled.
     */
    @Autowired
    @Qualifier("genericOtnNcUtil")
    GenericOtnNcUtil otnNcUtil;
    
    /**
     * Finds the TP that follows a given TP on a route component. getOTEndFromENE relies on it.
     */
    @Autowired
    @Qualifier("otnNcUtil")
    private OtnNcUtil otnNcUtility;
    
    /**
     * Gives the supported test signal of a connection, the OPSB check and the OPSB port data.
     */
    @Autowired
    private ServiceTestingManager serviceTestingManager;

	/**
	 * Exposed so that checkNEStatus can hand the same OtnNodeUtil to the IntegProvisioningHelper
	 * it creates.
	 */
	public OtnNodeUtil getOtnNodeUtil() {
		return otnNodeUtil;
	}

	public void setOtnNodeUtil(OtnNodeUtil otnNodeUtil) {
		this.otnNodeUtil = otnNodeUtil;
	}

    private static Logger logger= LoggerFactory.getLogger(ServiceTestingHelper.class);
    
    
    /**
     * Key names for the three counters that prepareContext seeds with 0 in the context's
     * additional info. prepareContext writes the same literal texts rather than these constants.
     */
    private static final String COUNTER = "counter";
   
    private static final String REQUESTSCOUNT = "Total Number of requests";
    private static final String SUCCESSCOUNT = "Total Success count";    
    
	/**
	 * Test-signal names are taken from the enum's toString, so they compare equal, ignoring case,
	 * to the value returned by getSupportedTestSignal.
	 */
	public static final String PRBS = Wdm_ServiceTestingType.Wdm_ServiceTestingType_PRBS.toString();
	public static final String LATENCY = "LATENCY";
	public static final String UnidirectionalZA = "UnidirectionalZA";
	public static final String CONN_PARAM_LATENCY = "Latency";
	/**
	 * Names of PRBS generator, monitor and result attributes. Both the camelCase and the
	 * upper-case spellings below are kept because different stores use different forms.
	 */
	public static final String PRBS_GENERATOR = "prbsGenerator";
	public static final String PRBS_GENERATOR_INVERT = "prbsGeneratorInvert";
	public static final String PRBS_MONITOR = "prbsMonitor";
	public static final String PRBS_MONITOR_INVERT = "prbsMonitorInvert";
	public static final String PRBS_ERROR_PROP = "prbsErrorProp";
	public static final String PRBS_BIT_ERROR = "prbsBitError";
	public static final String PRBS_ERROR_RATE = "prbsErrorRate";
	public static final String PRBS_TESTLOCKTIME = "prbsTestTime";
	public static final String PRBS_TSECOUNTER = "prbsIngressTseCounter";
	public static final String PRBS_INSYNCSECONDS = "prbsIngressInSyncSeconds";
	public static final String PRBS_NOSYNCSECONDS = "prbsIngressNoSyncSeconds";
	public static final String PRBSINGRESS_NOSYNCSECONDS = "PRBSINGRESSNOSYNCSECONDS";

	/**
	 * The INGRESS and EGRESS variants come in pairs: a camelCase attribute name and an upper-case
	 * stored key.
	 */
	public static final String PRBS_INGRESS_INSYNCSTATE = "prbsIngressInSyncState";
	public static final String PRBSINGRESS_INSYNCSTATE = "PRBSINGRESSINSYNCSTATE";
	public static final String PRBS_EGRESS_TSECOUNTER = "prbsTseCounter";
	public static final String PRBS_EGRESS_INSYNCSECONDS = "prbsInSyncSeconds";
	public static final String PRBS_EGRESS_NOSYNCSECONDS = "prbsNoSyncSeconds";
	public static final String PRBSEGRESS_NOSYNCSECONDS = "PRBSNOSYNCSECONDS";

	public static final String PRBS_EGRESS_INSYNCSTATE = "prbsInSyncState";
	public static final String PRBSEGRESS_INSYNCSTATE = "PRBSINSYNCSTATE";

	/**
	 * Upper-case keys for PRBS bit-error, rate, lock-time and start/end-time values. The PSSPRBS
	 * lock-time key differs from the PRBS one.
	 */
	public static final String PRBS_BITERROR = "BITERROR";
	public static final String PRBS_BITERRORRATE = "BITERRORRATE";
	public static final String PRBS_TEST_LOCKTIME = "TESTLOCKTIME";
	public static final String PSSPRBS_TEST_LOCKTIME = "BITTESTLOCKTIME";
	public static final String PSSPRBS_TOTALTESTTIME = "BITTOTALTESTTIME";
	public static final String PRBS_AZ_STARTTIME = "PRBS_AZ_STARTTIME";
	public static final String PRBS_AZ_ENDTIME = "PRBS_AZ_ENDTIME";
	public static final String PRBS_ZA_STARTTIME = "PRBS_ZA_STARTTIME";
	public static final String PRBS_ZA_ENDTIME = "PRBS_ZA_ENDTIME";
	public static final String PRBS_STARTTIME = "PRBS_STARTTIME";
	public static final String PRBS_ENDTIME = "PRBS_ENDTIME";
	/**
	 * PRBS test-mode attributes. The pattern value "prbs31" and "none" are the literal values sent
	 * or compared.
	 */
	public static final String PRBS_TEST_MODE = "prbsTestMode";
	public static final String PRBS_TEST_ANALYZER_POSITION_RESET = "prbsTestAnalyzerPositionReset";
	public static final String PRBS_POSITION = "prbsPosition";
	public static final String PRBS_PATTERN = "prbsPattern";
	public static final String PRBS_PATTERN_VALUE = "prbs31";
	public static final String NONE = "none";
	public static final String BERTHRESHOLDROUNDTRIP ="BERTHRESHOLDROUNDTRIP";

	/**
	 * Ethernet-idle counter keys for near-end and far-end receive and transmit directions, as
	 * stored per measurement.
	 */
	public static final String ETHERNETIDLE_BBENERX ="BBENERX";
	public static final String ETHERNETIDLE_BBEFERX ="BBEFERX";
	public static final String ETHERNETIDLE_BBENETX ="BBENETX";
	public static final String ETHERNETIDLE_BBEFETX ="BBEFETX";
	public static final String ETHERNETIDLE_UASNERX ="UASNERX";
	public static final String ETHERNETIDLE_UASFERX ="UASFERX";
	public static final String ERROR_INSERTION= "errorInsertion";

	/**
	 * CV-PCS keys for each end and direction, followed by threshold, FEC-UCB and Q-margin
	 * min/max/avg keys per end.
	 */
	public static final String ETHERNETIDLE_CVPCS_AEND_RX ="CVPCSAENDRX";
	public static final String ETHERNETIDLE_CVPCS_AEND_TX ="CVPCSAENDTX";
	public static final String ETHERNETIDLE_CVPCS_ZEND_RX ="CVPCSZENDRX";
	public static final String ETHERNETIDLE_CVPCS_ZEND_TX ="CVPCSZENDTX";
	
	public static final String ETHERNETIDLE_BBETHRESHOLD ="BBETHRESHOLD";
	public static final String ETHERNETIDLE_SOPRTHRESHOLD ="SOPRTHRESHOLD";
	public static final String ETHERNETIDLE_FECUCB_AEND_RX ="FECUCBAENDRX";
	public static final String ETHERNETIDLE_FECUCB_ZEND_RX ="FECUCBZENDRX";
	public static final String ETHERNETIDLE_QMARGIN_AEND_MAX ="QMARGINAENDMAX";
	public static final String ETHERNETIDLE_QMARGIN_AEND_MIN ="QMARGINAENDMIN";
	public static final String ETHERNETIDLE_QMARGIN_AEND_AVG ="QMARGINAENDAVG";
	
	public static final String ETHERNETIDLE_QMARGIN_ZEND_MAX ="QMARGINZENDMAX";
	public static final String ETHERNETIDLE_QMARGIN_ZEND_MIN ="QMARGINZENDMIN";
	public static final String ETHERNETIDLE_QMARGIN_ZEND_AVG ="QMARGINZENDAVG";
	
	/**
	 * Names of result tables and attributes that carry the Ethernet-idle and service-test counter
	 * readings.
	 */
	public static final String PRBS_TEST_RESULT_TABLE = "prbsTestResultTable"; 
	public static final String ETHERNETIDLE_NE_RX_RESULT ="ethernetTestRxNearEndBBE";
	public static final String ETHERNETIDLE_FE_RX_RESULT ="ethernetTestRxFarEndBBE";
	public static final String ETHERNETIDLE_NE_TX_RESULT ="ethernetTestTxNearEndBBE";
	public static final String ETHERNETIDLE_FE_TX_RESULT ="ethernetTestTxFarEndBBE";
	
	public static final String SERVICE_TEST_ODUK_RX_NE_UAS ="serviceTestOdukRxNeUAS";
	public static final String SERVICE_TEST_ODUK_RX_FE_UAS ="serviceTestOdukRxFeUAS";
	public static final String SERVICE_TEST_DSR_RX_CV_PCS ="serviceTestDSRRxCVPCS";
	public static final String SERVICE_TEST_DSR_TX_CV_PCS ="serviceTestDSRTxCVPCS";
	public static final String SERVICE_TEST_TUNNEL_RX_FEC_UCB ="serviceTestTunnelRxFECUCB";
	public static final String SERVICE_TEST_TUNNEL_QMARGIN_MIN ="serviceTestTunnelQmarginMin";
	public static final String SERVICE_TEST_TUNNEL_QMARGIN_MAX ="serviceTestTunnelQmarginMax";
	public static final String SERVICE_TEST_TUNNEL_QMARGIN_AVG ="serviceTestTunnelQmarginAvg";

	/**
	 * Keys for the UAS, CV-PCS and FEC-UCB thresholds.
	 */
	public static final String UAS_THRESHOLD ="UASTHRESHOLD";
	public static final String CV_PCS_THRESHOLD ="CVPCSTHRESHOLD";
	public static final String FEC_UCB_THRESHOLD ="FECUCBTHRESHOLD";

	/**
	 * Separator that buildRetrieveParams places between matching PM keys; that method writes the
	 * literal "&".
	 */
	public static final String AMPERSAND ="&";

    /**
     * Connection-parameter names for each measurement's overall result. The
     * update...MeasurementResult writers below use the same texts as literals.
     */
    public static final String BER_MEASUREMENT_RESULT = "BERMEASUREMENTRESULT";
    
    public static final String BBE_MEASUREMENT_RESULT = "BBEMEASUREMENTRESULT";
    public static final String SOPR_MEASUREMENT_RESULT = "SOPRMEASUREMENTRESULT";
    public static final String UAS_MEASUREMENT_RESULT = "UASMEASUREMENTRESULT";
    public static final String CV_PCS_MEASUREMENT_RESULT = "CVPCSMEASUREMENTRESULT";
    public static final String FEC_UCB_PCS_MEASUREMENT_RESULT = "FECUCBMEASUREMENTRESULT";
    public static final String QMARGIN_MEASUREMENT_RESULT = "QMARGINMEASUREMENTRESULT";
    
    /**
     * Flag names for Q-margin monitoring and basic test-mode support.
     */
    public static final String IsQMarginEnabled = "QmarginEnabled";
    
    public static final String IsBasicTestModeSupport = "BasicTestModeSupport";
    
    /**
     * Primary-state attribute with its maintenance and in-service values.
     */
    public static final String PRIMARY_STATE =  "primarystate";
    public static final String PRIMARY_STATE_MAINTENANCE = "MT";
    public static final String PRIMARY_STATE_INSERVICE = "IS";
    
    /**
     * Terminal and facility loopback share the same on and off values and differ only in the
     * attribute name.
     */
    public static final String TERMINAL_LOOPBACK = "Outloop";
    public static final String TERMINAL_LOOPBACK_ON = "loopbackSet";
    public static final String TERMINAL_LOOPBACK_OFF = "normal";
    
    public static final String FACILITY_LOOPBACK = "Inloop";
    public static final String FACILITY_LOOPBACK_ON = "loopbackSet";
    public static final String FACILITY_LOOPBACK_OFF = "normal";
    
    /**
     * Attribute and values for starting and stopping the Ethernet idle test signal.
     */
    public static final String ETHERNET_IDLE_TEST_SIGNAL = "ethernetIdleTestSignal";
    public static final String ETHERNET_IDLE_TEST_SIGNAL_START = "start";
    public static final String ETHERNET_IDLE_TEST_SIGNAL_STOP = "stop";
    
	/**
	 * Connection-parameter names for overall and per-measurement test status. skipCommand reads
	 * TESTSTATUS and TESTSTATUS_ABORT to decide whether commands should run.
	 */
	public static final String TEST_STATUS = "TESTSTATUS";
	public static final String TEST_STATUS_AZ = "TESTSTATUSAZ";
	public static final String TEST_STATUS_BBE = "TESTSTATUSBBE";
	public static final String TEST_STATUS_ETH_ERR = "TESTSTATUSETHERROR";
	public static final String TEST_STATUS_UAS = "TESTSTATUSUAS";
	public static final String TEST_STATUS_PCS = "TESTSTATUSPCS";
	public static final String TEST_STATUS_FECUCB = "TESTSTATUSFECUCB";
	public static final String TEST_STATUS_QMARGIN = "TESTSTATUSQMARGIN";
	public static final String TEST_STATUS_monAZ = "TESTSTATUSMONAZ";
	public static final String TEST_STATUS_monZA = "TESTSTATUSMONZA";
	public static final String TEST_STATUS_mon_oneWay = "TESTSTATUSMONONEWAY";
	public static final String TESTSTATUS_ABORT = "TESTSTATUS_ABORT";
	/**
	 * Status values taken from the Wdm_ServiceTesting enum text. Every comparison with them in
	 * this class ignores case.
	 */
	public static final String ABORTED = Wdm_ServiceTesting.ST_ABORTED.toString();
	public static final String SUCCESS = Wdm_ServiceTesting.ST_SUCCESS.toString();
	public static final String INPROGRESS = Wdm_ServiceTesting.ST_INPROGRESS.toString();
	public static final String MAINTENANCE = Wdm_ServiceTesting.ST_MAINTENANCE.toString();
	public static final String FAILED = Wdm_ServiceTesting.ST_FAILED.toString();
	public static final String INCOMPLETE = Wdm_ServiceTesting.ST_INCOMPLETE.toString();
	public static final String NA = Wdm_ServiceTesting.ST_NA.toString();
	/**
	 * Plain pass/fail words, unlike the enum-based statuses above.
	 */
	public static final String PASS = "Pass";
	public static final String FAIL = "Fail";

	/**
	 * Literal enable and boolean texts, including the value that TrailTraceMonitor is compared
	 * against.
	 */
	public static final String ENABLED = "enabled";
	public static final String DISABLED = "disabled";
	public static final String TRUE = "true";
	public static final String FALSE = "false";
	/**
	 * System-preference keys and the column names that updateSysPrefProperties writes into its
	 * input map.
	 */
	public static final String SYS_PREF_SERVICE_TESTING_PROP_KEY = "OTN_ST";
	public static final String SYS_PREF_AUTO_SERVICE_TESTING_PROP_KEY = "OTN_ST_Automatic_Service_Testing_For_PSS";
	public static final String ST_PREMIUM_LICENSE_FAD = "layer1_service_testing";
	public static final String SYS_PREF_PROP_KEY = "prop_key";
	public static final String SYS_PREF_PROP_VALUE = "prop_value";
	public static final String SERVICETESTING = "SERVICETESTING";
	/**
	 * Connection-parameter names read by setRequestData. OPSBProtected must equal "yes", in any
	 * case, to take the protected path, and the port parameters hold TP ids that are parsed with
	 * Long.parseLong.
	 */
	public static final String OPSB = "OPSBProtected";
	public static final String FROMPROTPORT = "fromProtectionPort";
	public static final String FROMWORKINGPORT = "fromWorkingPort";

	public static final String TOPROTPORT = "toProtectionPort";
	public static final String TOWORKINGPORT = "toWorkingPort";


	/**
	 * More test-signal names from the Wdm_ServiceTestingType enum text, compared ignoring case in
	 * setRequestData and in the update methods.
	 */
	public static final String ETHERNETIDLE = Wdm_ServiceTestingType.Wdm_ServiceTestingType_EthernetIdle.toString();
	public static final String PSSPRBS = Wdm_ServiceTestingType.Wdm_ServiceTestingType_PSSPRBS.toString();

	/**
	 * Test-type values. getDirectionBasedOnTestType uses the first two to choose a monitoring
	 * direction.
	 */
	public static final String TESTSIGNAL = Wdm_ServiceTestingType.Wdm_ServiceTestingType_TestSignal.toString();
	public static final String TESTSIGNALANDLATENCY = Wdm_ServiceTestingType.Wdm_ServiceTestingType_TestSignalAndlatency.toString();
	public static final String TESTLATENCY = Wdm_ServiceTestingType.Wdm_ServiceTestingType_latency.toString();	


	/**
	 * Delay-measurement attribute names. updateConnectionParameterValue rewrites dmValue and
	 * dmValueProtection to "-1" in some failed cases.
	 */
	public static final String DM_STATUS = "dmStatus";
	public static final String DM_TIMESTAMP = "dmTimestamp";
	public static final String DM_VALUE = "dmValue";
	public static final String DM_PROT_VALUE = "dmValueProtection";
	public static final String DM_VALUE_PSD = "dmResultRoundTrip";
	public static final String DM_STATUS_PSD = "dmResultStatus";
	public static final String DM_START = "dmStart";
	public static final String DM_SESSIONTYPE = "dmSessionType";

	/**
	 * Delay-measurement session and scheme values.
	 */
	public static final String DM_ON_DEMAND= "onDemand";

	public static final String DM_REFLECTION = "configDMReflection";

	public static final String DM_DM  = "DM";
	public static final String DM_SCHEME  = "dmScheme";

	/**
	 * Private key names for the DAO input maps. The methods below write the same literal texts
	 * directly, so a change here alone does not change the maps.
	 */
	private static final String CONNECTIONID = "connectionid";
	private static final String APPLICABLECONNID = "applicableconnid";
	private static final String INVARIANTCONNID = "invarientConnectionId";
	private static final String NO_OF_TESTS_TO_BE_DELETED = "noOfTests";
	private static final String PARAMNAME = "paramName";
	private static final String PARAMVALUE = "paramValue";
	
	private static final String TESTID = "testId";
	private static final String TESTTYPE = "testType";
	private static final String TPID = "tpId";
	
	/**
	 * Column keys used by insertServiceTestData for key/value rows with a timestamp and a result
	 * text.
	 */
	private static final String TESTKEY = "TESTKEY";
	private static final String TESTVALUE = "TESTVALUE";
	private static final String MONITOR_TIMESTAMP = "MONITOR_TIMESTAMP";
	private static final String MONITOR_RESULTS = "MONITOR_RESULTS";
	private static final String TIMESTAMP = "timestamp";
    private static final String RESULT = "result";
    private static final String DIRECTION = "direction";
	
	/**
	 * Failure-reason and lock-status keys. A service test row starts UNLOCKED and updateLockAndSTR
	 * may later set it to LOCKED.
	 */
	public static final String FAILUREREASON = "failureReason";
	public static final String LOCK_STATUS = "lock_status";
	public static final String UNLOCKED = "UNLOCKED";
	public static final String LOCKED = "LOCKED";
	/**
	 * Route-type names. Nominal and Current are the only two values that
	 * getRouteTypeForControlPlane produces.
	 */
	public static final String ROUTETYPE = "ROUTE_TYPE";
	public static final String ROUTETYPE_PROTECTION = "ROUTE_TYPE_PROTECTION";
	public static final String ROUTETYPE_NOMINAL = "Nominal";
	public static final String ROUTETYPE_CURRENT = "Current";
    /**
     * Per-measurement status names accepted by updateServiceTestResult's switch. The switch cases
     * are literals with the same text.
     */
    public static final String BER_STATUS = "berStatus";
    public static final String BBE_STATUS = "bbeStatus";
    public static final String UAS_STATUS = "uasStatus";
    public static final String CV_PCS_STATUS = "cvPcsStatus";
    public static final String FEC_UCB_STATUS = "fecUcbStatus";
    public static final String QMARGIN_STATUS = "qmarginStatus";
    
	/**
	 * Start and end time names. The camelCase forms are paramName values for
	 * updateServiceTestResult, and the upper-case SERVICE_TEST_DATA forms are stored data keys.
	 */
	public static final String BBE_START_TIME = "bbeStartTime";
	public static final String BBE_END_TIME = "bbeEndTime";

	public static final String SOPR_START_TIME = "soprStartTime";
	public static final String SOPR_END_TIME = "soprEndTime";
	
	public static final String SERVICE_TEST_DATA_BBE_START_TIME = "BBE_STARTTIME";
	public static final String SERVICE_TEST_DATA_BBE_END_TIME = "BBE_ENDTIME";
	public static final String SERVICE_TEST_DATA_SOPR_START_TIME = "SOPR_STARTTIME";
	public static final String SERVICE_TEST_DATA_SOPR_END_TIME = "SOPR_ENDTIME";

	public static final String UAS_START_TIME = "uasStartTime";
	public static final String UAS_END_TIME = "uasEndTime";
	public static final String CV_PCS_START_TIME = "cvPcsStartTime";
	public static final String CV_PCS_END_TIME = "cvPcsEndTime";
	public static final String FEC_UCB_START_TIME = "fecUcbStartTime";
	public static final String FEC_UCB_END_TIME = "fecUcbEndTime";
	public static final String QMARGIN_START_TIME = "qMarginStartTime";
	public static final String QMARGIN_END_TIME = "qMarginEndTime";
	public static final String PRBS_AZ_START_TIME = "prbsAZStartTime";
	public static final String PRBS_AZ_END_TIME = "prbsAZEndTime";
	public static final String PRBS_ZA_START_TIME = "prbsZAStartTime";
	public static final String PRBS_ZA_END_TIME = "prbsZAEndTime";
	public static final String LATENCY_START_TIME = "latencyStartTime";
	public static final String LATENCY_END_TIME = "latencyEndTime";
	public static final String SERVICE_TEST_DATA_LATENCY_START_TIME = "LATENCY_STARTTIME";
	public static final String SERVICE_TEST_DATA_LATENCY_END_TIME = "LATENCY_ENDTIME";
	
	public static final String SERVICE_TEST_DATA_UAS_START_TIME = "UAS_STARTTIME";
	public static final String SERVICE_TEST_DATA_UAS_END_TIME = "UAS_ENDTIME";
	public static final String SERVICE_TEST_DATA_CVPCS_START_TIME = "CVPCS_STARTTIME";
	public static final String SERVICE_TEST_DATA_CVPCS_END_TIME = "CVPCS_ENDTIME";
	public static final String SERVICE_TEST_DATA_FECUCB_START_TIME = "FECUCB_STARTTIME";
	public static final String SERVICE_TEST_DATA_FECUCB_END_TIME = "FECUCB_ENDTIME";
	public static final String SERVICE_TEST_DATA_QMARGIN_START_TIME = "QMARGIN_STARTTIME";
	public static final String SERVICE_TEST_DATA_QMARGIN_END_TIME = "QMARGIN_ENDTIME";
	

	
	/**
	 * Name of the table that holds the overall test status.
	 */
	public static final String TESTSTATUS_TABLE = "testStatus";

	/**
	 * Direction words. The update methods compare them ignoring case, for example "A-Z" decides
	 * whether the Z-A times are set to NA.
	 */
	public static final String A_Z = "A-Z";
	public static final String Z_A = "Z-A";
	public static final String BOTH = "Both";
	
	/**
	 * Receive and transmit words for error insertion. The transmit value is upper-case here but
	 * the comparisons ignore case.
	 */
	public static final String ERROR_INSERTION_RX = "Rx";
	public static final String ERROR_INSERTION_TX = "TX";

    public static final String ERROR_INSERTION_BOTH = "BOTH";
    /**
     * Names of the PRBS ingress and egress positions at each end, and of the PRBS table.
     */
    public static final String EGRESSAEND = "egressAend";

    public static final String INGRESSAEND = "ingressAend";

    public static final String EGRESSZEND = "egressZend";

    public static final String INGRESSZEND = "ingressZend";

    public static final String PRBSTABLE = "prbsTable";

    public static final String Rx = "Rx";

    public static final String Tx = "Tx";

    /**
     * Task-detail texts shown for BER and latency steps in the job view.
     */
    public static final String TASKDETAIL_AZ = "Measure BER in A-Z Direction";

    public static final String TASKDETAIL_ZA = "Measure BER in Z-A Direction";

    public static final String TASKDETAIL_LATENCY = "Retrieving Latency Measurement";

    /**
     * Timeout failure reasons, one per measurement kind, taken from the enum text.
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

    /**
     * Threshold-breach failure reasons. The updateTablesWhen methods write these into the
     * failureReason column.
     */
    public static final String BER_EXCEEDS_THRESHOLD = Wdm_ServiceTesting.BER_EXCEEDS_THRESHOLD.toString();

    public static final String BBE_EXCEEDS_THRESHOLD = Wdm_ServiceTesting.BBE_EXCEEDS_THRESHOLD.toString();

    public static final String UAS_EXCEEDS_THRESHOLD = Wdm_ServiceTesting.UAS_EXCEEDS_THRESHOLD.toString();

    public static final String CV_PCS_EXCEEDS_THRESHOLD = Wdm_ServiceTesting.CV_PCS_EXCEEDS_THRESHOLD.toString();

    public static final String FEC_UCB_EXCEEDS_THRESHOLD = Wdm_ServiceTesting.FEC_UCB_EXCEEDS_THRESHOLD.toString();

    public static final String QMARGIN_EXCEEDS_THRESHOLD = Wdm_ServiceTesting.QMARGIN_EXCEEDS_THRESHOLD.toString();

    /**
     * Literal "NA". NA above is the enum's text instead, so the two are not interchangeable.
     */
    public static final String NOT_APPLICABLE = "NA";

    /**
     * Validation failure reasons. updateTestDataWhenInitialConditionsFails compares against
     * several of them to choose the task-detail suffix.
     */
    public static final String NE_NOT_COMMUNICATING = Wdm_ServiceTesting.NE_NOT_COMMUNICATING.toString();

    public static final String SERVICE_AFFECTING_ALARMS = Wdm_ServiceTesting.SERVICE_AFFECTING_ALARMS.toString();

    public static final String TCA_AFFECTING_ALARMS = Wdm_ServiceTesting.TCA_AFFECTING_ALARMS.toString();

    public static final String INTERVAL_EXCEEDS_BER = Wdm_ServiceTesting.BER_INTERVAL_EXCEEDS_OBSERVATION_PERIOD.toString();

    public static final String INTERVAL_EXCEEDS_LATENCY = Wdm_ServiceTesting.LATENCY_INTERVAL_EXCEEDS_OBSERVATION_PERIOD.toString();

    public static final String LATENCY_IS_ZERO = Wdm_ServiceTesting.LATENCY_OBSERVATION_PERIOD_IS_ZERO.toString();

    public static final String INTERVAL_EXCEEDS_BBE = Wdm_ServiceTesting.BBE_INTERVAL_EXCEEDS_OBSERVATION_PERIOD.toString();

    public static final String SNA_IS_DOWN = Wdm_ServiceTesting.SNA_IS_DOWN.toString();

    public static final String BIT_ERROR_EXCEEDS_THRESHOLD = "BITERROREXCEEDSTHRESHOLD";

    /**
     * Test-direction values. buildRetrieveParams and the error-insertion updaters branch on them,
     * ignoring case.
     */
    public static final String BIDIRECTIONAL = "Bidirectional";

    public static final String UNIDIRECTIONAL = "UniDirectional";

    public static final String ERRORINSERTION_EXCEEDS_THRESHOLD = Wdm_ServiceTesting.ERRORINSERTION_EXCEEDS_THRESHOLD.toString();

    public static final String UNIDIRECTIONAL_AZ = "UnidirectionalAZ";

    public static final String UNIDIRECTIONAL_ZA = "UnidirectionalZA";

    /**
     * Names of test scopes and port choices.
     */
    public static final String CLIENT_TO_CLIENT = "client to client";
    public static final String CLIENT_TO_LINE = "client to line";
    public static final String LINE_TO_CLIENT = "line to client";
    public static final String FROM_PORT = "FromPort";
    public static final String TO_PORT = "ToPort";
    public static final String FROM_AND_TO_PORT = "FromAndToPort";
    /**
     * Attribute names for error injection, analyzer position and reset, and the Rx/Tx error
     * results.
     */
    public static final String ETH_DWDM_CLIENT_PORT_INSERT_SYNC_HEAD_ERROR = "DwdmCmnClientPortTestInsertSyncHeadError";
    public static final String PRBS_TEST_SIGNAL_INSERT_BIP8_ERROR = "PrbsTestSignalinsertBip8Error";
    public static final String ETHERNETIDLE_TEST_ANALYZER_POSITION = "DwdmCmnClientPortTestAnalyzerPosition";
    public static final String ETHERNETIDLE_TEST_ANALYZER_RESET = "DwdmCmnClientPortTestAnalyzerReset";
    public static final String ODU_PRBS_TEST_SIGNAL_BIP8_ERROR_GENERATOR = "OduPrbsTestSignalBip8ErrorGeneratorState";

    public static final String ETH_ERROR_RX_RESULT = "DwdmCmnClientPortTestSignalResultRx";
    public static final String ETH_ERROR_TX_RESULT = "DwdmCmnClientPortTestSignalResultTx";
    public static final String ETH_ERRORINSERTION_END_TIME = "EthErrorEndTime";
    public static final String ETH_ERRORINSERTION_START_TIME = "EthErrorStartTime";
    /**
     * Ingress/egress words and the keys for measured versus expected error counts.
     */
    public static final String INGRESS = "ingress";
    public static final String EGRESS = "egress";
    public static final String ERROR_MEASURED = "ERROR_MEASURED";
    public static final String ERROR_EXPECTED = "ERROR_EXPECTED";
    public static final String ERROR_MEASURED_TX = "ERROR_MEASURED_TX";
    public static final String ERROR_EXPECTED_TX = "ERROR_EXPECTED_TX";
    /**
     * Error-insertion settings, written only by the custom branch of setRequestData. errorInterval
     * is the frequency multiplied by 1000, while errorMeasurementFrequency and
     * errorObservationPeriod keep the caller's units.
     */
    public static long errorObservationPeriod = 0;
    public static long errorInterval = 0;
    public static long errorMeasurementFrequency = 0;
    public static int errorinsertionMaxRetries = 0;
    public static String errorinsertionDirection = Rx;
    /**
     * Connection-parameter name for the error-insertion result, used by
     * updateEthErrorMeasurementResult.
     */
    public static final String ERRORINSERTION_MEASUREMENT_RESULT = "ERRORINSERTIONMEASUREMENTRESULT";

    /**
     * Names of request attributes for custom tests. They are static but not final, so other code
     * could reassign them.
     */
    public static String TEST_TYPE = "testType";
    public static String TEST_DIRECTION = "testDirection";
    public static String TEST_SCOPE = "testScope";
    public static String EXTERNAL_FIBER_JUMPERS = "externalFiberJumpers";

    /**
     * Names of the per-measurement monitoring, frequency and observation-period attributes of a
     * custom test request.
     */
    public static String ETHERNET_IDLE_MONITORING_DIRECTION = "ethernetIdleMonitoringDirection";
    public static String ETHERNET_IDLE_MEASUREMENT_FREQUENCY = "ethernetIdleMeasurementFrequency";
    public static String ETHERNET_IDLE_OBSERVATION_PERIOD = "ethernetIdleObservationPeriod";

    public static String JOB_ID = "JOBHANDLE";
    public static String PRBS_MONITORING_DIRECTION = "prbsMonitoringDirection";
    public static String PRBS_MEASUREMENT_FREQUENCY = "prbsMeasurementFrequency";
    public static String PRBS_OBSERVATION_PERIOD = "prbsObservationPeriod";
    public static String LATENCY_MEASUREMENT_FREQUENCY = "latencyMeasurementFrequency";
    public static String LATENCY_OBSERVATION_PERIOD = "latencyObservationPeriod";

    /**
     * Names of the custom failure-threshold attributes, per ODU container for BBE and per DSR rate
     * for CV-PCS.
     */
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
    /**
     * Keys for the optional PM data. setPmDataForGui stores its JSON under pmData or
     * pmDataProtected, and insertTpIdList stores its lists under the two TP-list keys.
     */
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
    /**
     * Error-insertion frequency and observation-period attribute names.
     */
    public static String ERROR_INSERTION_MONITORING_FREQUENCY = "errorInsertionMeasurementFrequency";
    public static String ERROR_INSERTION_MONITORING_OBSERVATION_PERIOD = "errorInsertionObservationPeriod";
    
    /**
     * Command verbs that filterOptionalPmCounters always keeps, whatever PM groups the caller
     * selected. Any other verb in the filtered groups survives only if it matches a selected PM
     * group or an OPR-/OPT- counter key.
     */
    private static final Set<String> FIXED_COMMANDS = Set.of("EthernetMeasurementRetrieveACmd",
            "EthernetMeasurementRetrieveZCmd", "CVPCSRetrieveACmd", "CVPCSRetrieveZCmd", "FecUcbRetrieveACmd",
            "FecUcbRetrieveZCmd", "QmarginRetrieveACmd", "QmarginRetrieveZCmd", "EthernetIdleInsertErrorRetrieveACmd",
            "EthernetIdleInsertErrorRetrieveZCmd", "EthernetIdleInsertErrorInitACmd",
            "EthernetIdleInsertErrorInitZCmd");
    
    /**
     * The same always-kept set for filterOptionalPmCountersPSSPRBS, holding the PSSPRBS
     * measurement, insert-error and init verbs next to the shared FEC-UCB and Q-margin verbs.
     */
    private static final Set<String> FIXED_COMMANDS_PRBS = Set.of("PSSPRBSMeasurementRetrieveAendCmd",
			"PSSPRBSMeasurementRetrieveZendCmd", "EthernetMeasurementRetrieveACmd", "EthernetMeasurementRetrieveZCmd",
			"FecUcbRetrieveACmd", "FecUcbRetrieveZCmd", "QmarginRetrieveACmd", "QmarginRetrieveZCmd",
			"PSSPRBSInsertErrorRetrieveACmd", "PSSPRBSInsertErrorRetrieveZCmd", "PSSPRBSMeasurementRetInitACmd",
			"PSSPRBSMeasurementRetInitZCmd");
    
    //Test Type Fields
    public static boolean isCustomServiceTesting = false;
    /**
     * Static copies of the custom-test settings. setRequestData overwrites them on every custom
     * request and leaves them alone on a standard one, so they hold the values of the last custom
     * request.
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
     * PM counter selections from the last custom request. Each map holds one counter name mapped
     * to its monitoring type.
     */
    private List<Map<String, String>> pmCounters = new ArrayList<>();
    /**
     * Observation periods and intervals. The interval fields hold the configured frequency
     * multiplied by 1000, so a frequency of 60 is stored as 60000, while the retry counts come
     * from period divided by the unmultiplied frequency.
     */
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
     * Monitoring direction, "Rx" until setRequestData sets it. buildRetrieveParams reads it to
     * choose which PCS keys to request.
     */
    public static String bbeDirection = Rx;
    /**
     * Read by updateConnectionParameterValue to decide which dmValue values are rewritten to "-1".
     */
    public static String supportedTestSignal = "";
    public static final String NEGATIVE_VALUE = "-1";
    /**
     * Value of TrailTraceEnablePoints that makes setRequestData collect every route TP of the
     * connection for trail trace.
     */
    public static String isEnableAll = "Enable All";
    public static final String TRAILTRACEMONITOR = "TrailTraceMonitor";
    public static final String TRAILTRACEENABLEPOINTS = "TrailTraceEnablePoints";
    /**
     * Static result maps exposed through static getters for other classes to fill and read.
     * Nothing in this class writes them.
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
     * FEC-UCB and Q-margin maps are keyed by String, unlike the Long-keyed Ethernet idle and
     * PSSPRBS maps above.
     */
    public static HashMap<String, FecUcbEthernetIdleDataonAEnd> FecUcbEthernetIdleDataonAEnd = new HashMap<String, FecUcbEthernetIdleDataonAEnd>();
    
    public static HashMap<String, FecUcbEthernetIdleDataonAEnd> getFecUcbEthernetIdleDataonAEnd() {
        return FecUcbEthernetIdleDataonAEnd;
    }
    
    public static HashMap<String, FecUcbEthernetIdleDataonZEnd> FecUcbEthernetIdleDataonZEnd = new HashMap<String, FecUcbEthernetIdleDataonZEnd>();
    
    public static HashMap<String, FecUcbEthernetIdleDataonZEnd> getFecUcbEthernetIdleDataonZEnd() {
        return FecUcbEthernetIdleDataonZEnd;
    }
    
    public static HashMap<String, QmarginEthernetIdleDataOnAEnd> QmarginEthernetIdleDataOnAEnd = new HashMap<String, QmarginEthernetIdleDataOnAEnd>();
    
    public static HashMap<String, QmarginEthernetIdleDataOnAEnd> getQMarginEthernetIdleDataonAEnd() {
        return QmarginEthernetIdleDataOnAEnd;
    }
    
    public static HashMap<String, QmarginEthernetIdleDataOnZEnd> QmarginEthernetIdleDataOnZEnd = new HashMap<String, QmarginEthernetIdleDataOnZEnd>();
    
    public static HashMap<String, QmarginEthernetIdleDataOnZEnd> getQMarginEthernetIdleDataonZEnd() {
        return QmarginEthernetIdleDataOnZEnd;
    }
    
    /**
     * Declared as HashMap but built as LinkedHashMap, so iteration follows insertion order.
     */
    public static HashMap<String, String> MapTrailData = new LinkedHashMap<String, String>();
    
    public static HashMap<String, String> getTrailIdReqMap() {
        return MapTrailData;
    }
    public static HashMap<String, String> MapTrailDataForQmargin = new LinkedHashMap<String, String>();
    
    public static HashMap<String, String> getTrailIdReqMapForQmargin() {
        return MapTrailDataForQmargin;
    }
    
    /**
     * Connection-parameter names under which setRequestData records the new test id on the
     * connectId connection. handleWorkAndProtTestCases reads them back to tell the two legs apart.
     */
    public static String WORK_TEST_ID = "workTestId";
    public static String PROT_TEST_ID = "protTestId";
    /**
     * Protection-role values stored in the request data. setPmDataForGui compares the role
     * ignoring case to choose between pmData and pmDataProtected.
     */
    public static String WORKING = "Working";
    public static String PROTECTION = "Protection";
    public static final String PROTECTION_ROLE = "PROTECTION_ROLE";
    
    /**
     * Port parameter names for the working and protection legs, the same texts as the OPSB
     * constants above.
     */
    public static final String FROM_WORKING_PORT = "fromWorkingPort";
    public static final String TO_WORKING_PORT = "toWorkingPort";
    public static final String FROM_PROTECTION_PORT = "fromProtectionPort";
    public static final String TO_PROTECTION_PORT = "toProtectionPort";
    
    /**
     * Per-PM-group start and end time names, each with a "Prot" twin for the protection leg.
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
    
    public static final String ODURX_START_TIME = "odurxStartTime";
    public static final String ODURX_END_TIME = "odurxEndTime";
	
	public static final String ODURX_START_TIME_PROT = "odurxStartTimeProt"; 
	public static final String ODURX_END_TIME_PROT = "odurxEndTimeProt";
	public static final String PREFEC_BITS_START_TIME = "preFECBitsStartTime"; 
	public static final String PREFEC_BITS_END_TIME = "preFECBitsEndTime";
	public static final String PREFEC_BITS_START_TIME_PROT = "preFECBitsStartTimeProt"; 
	public static final String PREFEC_BITS_END_TIME_PROT = "preFECBitsEndTimeProt";
	public static final String BER_PREFEC_START_TIME = "berPreFECStartTime";
	public static final String BER_PREFEC_END_TIME = "berPreFECEndTime"; 
	public static final String BER_PREFEC_START_TIME_PROT = "berPreFECStartTimeProt";
	public static final String BER_PREFEC_END_TIME_PROT = "berPreFECEndTimeProt";
	/**
	 * Upper-case service-test-data keys for the same PM group times.
	 */
	public static final String SERVICE_TEST_DATA_FECPM_START_TIME ="FECPM_STARTTIME";
	public static final String SERVICE_TEST_DATA_FECPM_END_TIME ="FECPM_ENDTIME";
	public static final String SERVICE_TEST_DATA_PCS_START_TIME ="PCS_STARTTIME";
	public static final String SERVICE_TEST_DATA_PCS_END_TIME ="PCS_ENDTIME";
	public static final String SERVICE_TEST_DATA_OPR_START_TIME ="OPR_STARTTIME";
	public static final String SERVICE_TEST_DATA_OPR_END_TIME ="OPR_ENDTIME";
	public static final String SERVICE_TEST_DATA_OPT_START_TIME ="OPT_STARTTIME";
	public static final String SERVICE_TEST_DATA_OPT_END_TIME ="OPT_ENDTIME";
	public static final String SERVICE_TEST_DATA_CD_START_TIME ="CD_STARTTIME";
	public static final String SERVICE_TEST_DATA_CD_END_TIME ="CD_ENDTIME";
	public static final String SERVICE_TEST_DATA_DGD_START_TIME ="DGD_STARTTIME";
	public static final String SERVICE_TEST_DATA_DGD_END_TIME ="DGD_ENDTIME";
	public static final String SERVICE_TEST_DATA_FOFFR_START_TIME ="FOFFR_STARTTIME";
	public static final String SERVICE_TEST_DATA_FOFFR_END_TIME ="FOFFR_ENDTIME";
	public static final String SERVICE_TEST_DATA_CSR_START_TIME ="CSR_STARTTIME";
	public static final String SERVICE_TEST_DATA_CSR_END_TIME ="CSR_ENDTIME";
	public static final String SERVICE_TEST_DATA_ESNR_START_TIME ="ESNR_STARTTIME";
	public static final String SERVICE_TEST_DATA_ESNR_END_TIME ="ESNR_ENDTIME";
	public static final String SERVICE_TEST_DATA_PDL_START_TIME ="PDL_STARTTIME";
	public static final String SERVICE_TEST_DATA_PDL_END_TIME ="PDL_ENDTIME";
	public static final String SERVICE_TEST_DATA_EVM_START_TIME ="EVM_STARTTIME";
	public static final String SERVICE_TEST_DATA_EVM_END_TIME ="EVM_ENDTIME";
	public static final String SERVICE_TEST_DATA_OCHOPR_START_TIME ="OCHOPR_STARTTIME";
	public static final String SERVICE_TEST_DATA_OCHOPR_END_TIME ="OCHOPR_ENDTIME";
	public static final String SERVICE_TEST_DATA_QFACTOR_START_TIME ="QFACTOR_STARTTIME";
	public static final String SERVICE_TEST_DATA_QFACTOR_END_TIME ="QFACTOR_ENDTIME";
	public static final String SERVICE_TEST_DATA_OSNR_START_TIME ="OSNR_STARTTIME";
	public static final String SERVICE_TEST_DATA_OSNR_END_TIME ="OSNR_ENDTIME";
	public static final String SERVICE_TEST_DATA_LA_START_TIME ="LA_STARTTIME";
	public static final String SERVICE_TEST_DATA_LA_END_TIME ="LA_ENDTIME";
	public static final String SERVICE_TEST_DATA_OTU_START_TIME ="OTU_STARTTIME";
	public static final String SERVICE_TEST_DATA_OTU_END_TIME ="OTU_ENDTIME";
	public static final String SERVICE_TEST_DATA_ODURX_START_TIME ="ODURX_STARTTIME";
	public static final String SERVICE_TEST_DATA_ODURX_END_TIME ="ODURX_ENDTIME";
	public static final String SERVICE_TEST_DATA_PREFECBITS_START_TIME ="PREFECBITS_STARTTIME";
	public static final String SERVICE_TEST_DATA_PREFECBITS_END_TIME ="PREFECBITS_ENDTIME";
	public static final String SERVICE_TEST_DATA_BERPREFEC_START_TIME ="BERPREFEC_STARTTIME";
	public static final String SERVICE_TEST_DATA_BERPREFEC_END_TIME ="BERPREFEC_ENDTIME";
	/**
	 * Error-insertion time and result names. The AZ and ZA variants are written by the
	 * unidirectional branches of the error-insertion updaters.
	 */
	public static final String ERROR_INSERTION_START_TIME = "errorInsertionStartTime";
	public static final String ERROR_INSERTION_END_TIME = "errorInsertionEndTime";
	public static final String ERROR_INSERTION_START_TIME_AZ = "errorInsertionStartTimeAZ";
	public static final String ERROR_INSERTION_END_TIME_AZ = "errorInsertionEndTimeAZ";
	public static final String ERROR_INSERTION_START_TIME_ZA = "errorInsertionStartTimeZA";
	public static final String ERROR_INSERTION_END_TIME_ZA = "errorInsertionEndTimeZA";
	public static final String ERROR_COUNT_RESULT = "errorCountResult";
	public static final String SERVICE_TEST_DATA_ERROR_INSERTION_START_TIME = "ERRORINSERTION_STARTTIME";
	public static final String SERVICE_TEST_DATA_ERROR_INSERTION_END_TIME ="ERRORINSERTION_ENDTIME";
	public static final String SERVICE_TEST_DATA_ERROR_COUNT_RESULT = "ERRORCOUNTRESULT";		

    /**
     * PRBS with latency: builds the request data and starts a "ServiceTestingCmdRequest" with no
     * optional-PM filtering. The other measure methods below follow the same steps and differ only
     * in the request name and in the filter applied.
     */
    public CmdRequest measurePRBSandLatency(ServiceTestingParameter stParam) {
        CmdRequest cmdReq = null;
        	// prepareContext reads both connections and fills every setting. The static interval,
        	// retry and direction fields are overwritten as well.
        	CmdRequestCallingContext context = prepareContext(stParam);
            cmdReq = createAndStoreRequest(context, this);
            logger.debug("Returning from ServiceTestingHelper {} :: {}", cmdReq, cmdReq.getRequestId());
        return cmdReq;
    }
    
    
    /**
     * Ethernet idle with latency: starts "ServiceTestingEthernetIdleCmdRequest" after
     * filterOptionalPmCounters has removed the PM commands the caller did not select.
     */
    public CmdRequest measureEthernetIdleAndLatency(ServiceTestingParameter stParam) {
    	logger.debug("Entered ServiceTestingHelper measureEthernetIdleandLatency stParam:{}", stParam);
    	CmdRequest cmdReq = null;
    	CmdRequestCallingContext context = prepareContext(stParam);
    	cmdReq = createAndStoreRequestEthernetIdle(context, stParam, this);
    	logger.debug("Returning from ServiceTestingHelper measureEthernetIdleandLatency {} :: {}", cmdReq, cmdReq.getRequestId());
    	return cmdReq;
    }
    
    /**
     * PSSPRBS with latency: starts "ServiceTestingPSSPRBSCmdRequest" after the PSSPRBS variant of
     * the PM filter.
     */
    public CmdRequest measurePSS_PRBSAndLatency(ServiceTestingParameter stParam) {
    	logger.debug("Entered ServiceTestingHelper measurePSS_PRBSAndLatency stParam:{}", stParam);
    	CmdRequest cmdReq = null;
    	CmdRequestCallingContext context = prepareContext(stParam);
    	cmdReq = createAndStoreRequestPSS_PRBS(context,stParam,this);
    	logger.debug("Returning from ServiceTestingHelper measurePSS_PRBSAndLatency {} :: {}", cmdReq, cmdReq.getRequestId());
    	return cmdReq;
    }
    
    /**
     * Ethernet idle without latency: starts "ServiceTestingEthernetIdleWithoutLatencyCmdRequest",
     * filtered like the latency variant.
     */
    public CmdRequest measureEthernetIdle(ServiceTestingParameter stParam) {
    	logger.debug("Entered ServiceTestingHelper measureEthernetIdleandLatency stParam:{}", stParam);
    	CmdRequest cmdReq = null;
    	CmdRequestCallingContext context = prepareContext(stParam);
    	cmdReq = createAndStoreRequestEthernetIdleWithoutLatency(context, stParam, this);
    	logger.debug("Returning from ServiceTestingHelper measureEthernetIdleandLatency {} :: {}", cmdReq, cmdReq.getRequestId());
    	return cmdReq;
    }
    
    /**
     * Ethernet idle error insertion: starts "ServiceTestingEthernetIdleErrorInsertionCmdRequest"
     * after the Ethernet PM filter.
     */
    public CmdRequest measureErrorInsertionEthernetIdle(ServiceTestingParameter stParam) {
    	logger.debug("Entered ServiceTestingHelper measureEthernetIdleandLatency stParam:{}", stParam);
    	CmdRequest cmdReq = null;
    	CmdRequestCallingContext context = prepareContext(stParam);
    	cmdReq = createAndStoreRequestErrorInsertionEthernetIdle(context, stParam, this);
    	logger.debug("Returning from ServiceTestingHelper measureEthernetIdleandLatency {} :: {}", cmdReq, cmdReq.getRequestId());
    	return cmdReq;
    }
    
    
    /**
     * PSSPRBS error insertion: starts "ServiceTestingPSSPRBSErrorinsertionCmdRequest" after the
     * PSSPRBS PM filter.
     */
    public CmdRequest measureErrorInsertionPSSPRBS(ServiceTestingParameter stParam) {
    	logger.debug("Entered ServiceTestingHelper measureErrorInsertionPSSPRBS stParam:{}", stParam);
    	CmdRequest cmdReq = null;
    	CmdRequestCallingContext context = prepareContext(stParam);
    	cmdReq = createAndStoreRequestErrorInsertionPSS_PRBS(context, stParam, this);
    	logger.debug("Returning from ServiceTestingHelper measureErrorInsertionPSSPRBS {} :: {}", cmdReq, cmdReq.getRequestId());
    	return cmdReq;
    }
    
    /**
     * Latency only: starts "ServiceTestingLatencyCmdRequest" with no PM filtering.
     */
    public CmdRequest measureLatency(ServiceTestingParameter stParam) {
    	logger.debug("Entered ServiceTestingHelper measureEthernetIdleandLatency stParam:{}", stParam);
    	CmdRequest cmdReq = null;
    	CmdRequestCallingContext context = prepareContext(stParam);
    	cmdReq = createAndStoreRequestLatency(context, this);
    	logger.debug("Returning from ServiceTestingHelper measureEthernetIdleandLatency {} :: {}", cmdReq, cmdReq.getRequestId());
    	return cmdReq;
    }

	/**
	 * Builds the calling context shared by every measure method. The filled request data becomes
	 * the context's object acted upon, and the commands and requestCompleted read it back from
	 * there.
	 */
	private CmdRequestCallingContext prepareContext(ServiceTestingParameter stParam) {
		CmdRequestCallingContext context = new CmdRequestCallingContext();
        ServiceTestingRequestData stReqData = new ServiceTestingRequestData();
        setRequestData(stReqData, stParam);
        logger.debug("ServiceTestingHelper connevent details: {}",stParam.getOdujId());
        // Three counters start at 0 in the context's additional info, under the keys named by the
        // constants at the top of the class.
        int counter = 0;
        int counter1 = 0;
        int counter2 = 0;
        context.getAdditionalInfo().put("counter",counter);
        context.getAdditionalInfo().put("Total Number of requests",counter1);
        context.getAdditionalInfo().put("Total Success count",counter2);
        context.setObjectActedUpon(stReqData);
		return context;
	}
       
    
    
       
   /**
    * Resolves both connections and collects trail-trace TPs, endpoint TPs, EML ids, protection
    * role, trail map, route type, a new test id and timing settings into stReqData. Later blocks
    * overwrite source and sink TP data written by earlier ones, so the last branch that matches
    * decides the values.
    */
   private  void setRequestData(ServiceTestingRequestData stReqData,ServiceTestingParameter stParam) {


        NetworkConnection netConnODUj=null;
        NetworkConnection netConnDsr =null;

        // Precondition: both ids must resolve, because the results are dereferenced below without
        // a null check.
        netConnODUj = otnConnBrowser.getNetworkConnectionById(stParam.getOdujId());
        netConnDsr = otnConnBrowser.getNetworkConnectionById(stParam.getConnectId());

        String connName = netConnDsr.getName();
        connBrowserDao.getAllTrails();

        // Trail-trace TPs are gathered only for the PSSPRBS signal. Any exception inside this try
        // block is logged, and the request goes on without a trail-trace map.
        if (stParam.getSupportedTestSignal()!= null && stParam.getSupportedTestSignal().equalsIgnoreCase(PSSPRBS) ){
            try{
            Set<Long> routeTps = new HashSet<>();
            Map<Long, String> trailTracePerTp = new HashMap<>();
            // A missing TrailTraceMonitor parameter or the value "disabled", in any case, skips
            // trail-trace collection entirely.
            String trailTraceMonitor = getConnectionParameterValue(netConnDsr.getId(), "TrailTraceMonitor");
            logger.debug("trailTraceMonitor: {} ",trailTraceMonitor);
            if (trailTraceMonitor != null && !trailTraceMonitor.equalsIgnoreCase("disabled")) {
                // Trail trace is enabled: collect the TPs on which it has to be set
                stReqData.setTrailtraceNeededForNNI(true); //to enable trailtrace in NNI
                String trailTraceEnablePoints = getConnectionParameterValue(netConnDsr.getId(), "TrailTraceEnablePoints");
                logger.debug("trailTraceEnablePoints: {} ",trailTraceEnablePoints);
                // With "Enable All", every source and sink TP of every route component of the
                // connectId network connection is collected.
                if (trailTraceEnablePoints != null && trailTraceEnablePoints.equalsIgnoreCase(isEnableAll)) {
                    OtnNetworkconnection dsrConnection = otnNcUtil.getNcByNcId(stParam.getConnectId());
                    List<OtnNccomponent> ncComponents = dsrConnection.getNccomponents();
                    if (ncComponents != null && ncComponents.size() > 0) {
                        for (OtnNccomponent ncComponent : ncComponents) {
                            List<OtnRoutecomponent> routeComponentList = ncComponent.getRoutecomponents();
                            logger.debug("routeComponentList: {} ",routeComponentList);
                            for (OtnRoutecomponent routeComponent : routeComponentList) {
                                // routeTps is a HashSet, so a TP shared by two route components is
                                // collected once.
                                routeTps.add(routeComponent.getSrctpid());
                                routeTps.add(routeComponent.getSinktpid());
                                logger.debug("routeTps src: {} ",routeComponent.getSrctpid());
                                logger.debug("routeTps sink: {} ",routeComponent.getSinktpid());
                            } 
                        }
                    }
                } else {
                    logger.debug("Else condition ");
                    // Without "Enable All", TPs are taken from the OPSB leg ends or from the
                    // connection ends. When no OPSB data object was passed, nothing is collected.
                    if (stParam.getServiceTestingOPSBData() != null) {
                        OtnTp fromWorkingPortDSR = stParam.getServiceTestingOPSBData().getFromWorkingPortDSR();
                        OtnTp fromProtectionPortDSR = stParam.getServiceTestingOPSBData().getFromProtectionPortDSR();
                        OtnTp toWorkingPortDSR = stParam.getServiceTestingOPSBData().getToWorkingPortDSR();
                        OtnTp toProtectionPortDSR = stParam.getServiceTestingOPSBData().getToProtectionPortDSR();
                        boolean isOPSBService = false;

                        // The connection counts as OPSB only when its OPSBProtected parameter
                        // equals "yes", ignoring case.
                        String isOPSB = getConnectionParameterValue(netConnDsr.getId(), "OPSBProtected");
                        if ("yes".equalsIgnoreCase(isOPSB)) {
                            isOPSBService = true;
                        }
                        if (isOPSBService) {
                            logger.debug("Else condition OPSB Case");
                            // The counter picks the leg: 0 uses fromWorkingPort and 1 uses
                            // fromProtectionPort, and any other value adds no TPs. A missing port
                            // parameter makes Long.parseLong throw, which the outer catch logs.
                            if (stParam.getCounter() == 0) {                     
                                Long fromWorkingPort = Long.parseLong(getConnectionParameterValue(netConnDsr.getId(), "fromWorkingPort"));
                                OtnTp odujAOtnTp = genericOtnTpUtil.getOtnTpByTpId(fromWorkingPort);
                                logger.debug("Otn TP for Working Leg from port {}", odujAOtnTp);

                                // The NE ids are compared only when the slot information matches,
                                // and TPs are added only when both match.
                                boolean slot = isSlotInfoMatching(odujAOtnTp, fromWorkingPortDSR);
                                boolean ne = slot && isNeIdMatching(odujAOtnTp, fromWorkingPortDSR);

                                if (slot && ne) {
                                    // The first CTP returned for rate 236 is used. When the list
                                    // is empty or null, the A-end TP read from the port parameter
                                    // is used for that end instead.
                                    List<OtnTp> ctpsrc = genericOtnTpUtil.getCtpsByPtpIdAndRate(fromWorkingPortDSR.getTpid(), 236);
                                    OtnTp ctpForPtpSource = (ctpsrc != null && ctpsrc.size() > 0) ? ctpsrc.get(0) : odujAOtnTp;
                                    logger.debug("Otn TP of ctpForPtpSource {} ", ctpForPtpSource);

                                    List<OtnTp> ctpsSink = genericOtnTpUtil.getCtpsByPtpIdAndRate(toWorkingPortDSR.getTpid(), 236);
                                    OtnTp ctpForPtpSink = (ctpsSink != null && ctpsSink.size() > 0) ? ctpsSink.get(0) : odujAOtnTp;
                                    logger.debug("Otn TP of ctpForPtpSink {} ", ctpForPtpSink);
                                    routeTps.add(ctpForPtpSource.getTpid());
                                    routeTps.add(ctpForPtpSink.getTpid());
                                }
                            }
                            if (stParam.getCounter() == 1) {
                                Long fromProtectionPort = Long.parseLong(getConnectionParameterValue(netConnDsr.getId(), "fromProtectionPort"));
                                logger.debug("Otn TP for Protection Leg {}", fromProtectionPort);
                                OtnTp odujAOtnTp = genericOtnTpUtil.getOtnTpByTpId(fromProtectionPort);
                                logger.debug("Otn TP for Protection Leg tpId {}", odujAOtnTp);

                                boolean slot = isSlotInfoMatching(odujAOtnTp, fromProtectionPortDSR);
                                boolean ne = slot && isNeIdMatching(odujAOtnTp, fromProtectionPortDSR);

                                if (slot && ne) {
                                    List<OtnTp> ctpsrc = genericOtnTpUtil.getCtpsByPtpIdAndRate(fromProtectionPortDSR.getTpid(), 236);
                                    OtnTp ctpForPtpSource = (ctpsrc != null && ctpsrc.size() > 0) ? ctpsrc.get(0) : odujAOtnTp;
                                    logger.debug("Otn TP of ctpForPtpSource Protection{} ", ctpForPtpSource);

                                    List<OtnTp> ctpsSink = genericOtnTpUtil.getCtpsByPtpIdAndRate(toProtectionPortDSR.getTpid(), 236);
                                    OtnTp ctpForPtpSink = (ctpsSink != null && ctpsSink.size() > 0) ? ctpsSink.get(0) : odujAOtnTp;
                                    logger.debug("Otn TP of ctpForPtpSink Protection {} ", ctpForPtpSink);
                                    routeTps.add(ctpForPtpSource.getTpid());
                                    routeTps.add(ctpForPtpSink.getTpid());
                                }
                            }
                        } else {
                            logger.debug("Else condition NON OPSB Case ");
                            // When both ends are ENE models, the OT TPs next to them are used. If
                            // either one cannot be found, no TP is added for this connection.
                            if (isConnectionEndPointENE(netConnDsr)) {
                                TPData aEndTpData = getOTEndFromENE(netConnDsr.getA1TPData(), netConnDsr);
                                TPData zEndTpdata = getOTEndFromENE(netConnDsr.getZ1TPData(), netConnDsr);
                                if (aEndTpData != null && zEndTpdata != null) {
                                    routeTps.add(aEndTpData.getTpId());
                                    routeTps.add(zEndTpdata.getTpId());
                                }
                            } else {
                                routeTps.add(netConnDsr.getA1TPData().getTpId());
                                routeTps.add(netConnDsr.getZ1TPData().getTpId());
                            }
                        logger.debug("routeTps {} ",routeTps);
                        }
                    }
                }
                // Parameter number 4 is read for each collected TP. Only TPs with a non-empty
                // value enter trailTracePerTp, keyed by TP id.
                for (Long routeTp : routeTps) {
                    String networkValue = genericOtnTpUtil.getOtnTpParamByTpIdParamName(routeTp, 4);
                    logger.debug("The Network Value:{}, for tpid:{}", networkValue, routeTp);
                    if (networkValue != null && !networkValue.isEmpty()) {
                        if (trailTracePerTp.isEmpty() || !trailTracePerTp.containsKey(routeTp)) {
                            trailTracePerTp.put(routeTp, networkValue);
                        }
                    }
                }
            }
            // Only a non-empty map is stored, so a request with nothing collected keeps whatever
            // trailTracePerTp the new request data had.
            if (trailTracePerTp != null && !trailTracePerTp.isEmpty() && trailTracePerTp.size() > 0) {
                stReqData.setTrailTracePerTp(trailTracePerTp);
            } 
            } catch (Exception e) {
                logger.error("Exception:" + e.getMessage());
            }
        }
        
        // connectionId is the getOdujId connection and connectId the getConnectId one. Later
        // writers pass connectId as the connection to update and connectionId as its server
        // connection.
        stReqData.setConnectionId(stParam.getOdujId());
        // First values: source and sink TP data come from the connectionId connection's A1/Z1
        // ends, and PTP data from the connectId connection's ends. The branches below may replace
        // them.
        stReqData.setSourceTPData(netConnODUj.getA1TPData());
        stReqData.setSinkTPData(netConnODUj.getZ1TPData());
        stReqData.setRate(netConnODUj.getConnRate());
        
        stReqData.setDsrRate(netConnDsr.getSignalType());
        stReqData.setJobHandle(stParam.getJobHandle());
        stReqData.setConnectId(stParam.getConnectId());

        stReqData.setSourcePTPData(netConnDsr.getA1TPData());
        stReqData.setSinkPTPData(netConnDsr.getZ1TPData());
        stReqData.setPtpMappingRate(netConnDsr.getA1TPData().getLayerRate());
        stReqData.setRequestId(stParam.getRequestId());
        stReqData.setSessionId(stParam.getSessionId());        
        stReqData.setIsUser(stParam.getIsUser());
        stReqData.setClogStatus(stParam.getClogStatus());
        stReqData.setJobId(stParam.getJobId());
        stReqData.setServerConnIdList(stParam.getServerConnIdList());

        // EML ids are found through NE id, then OTN node, then its NPR component id, then the
        // Ason_Ne. A missing node or EML entry throws here and aborts setRequestData.
        Ason_Ne sourceAsonNe;
        Integer sourceNprId = otnNodeUtil.getOtnNodeByHandle(stReqData.getSourceTPData().getNeId()).getNprcomponentneid();
        sourceAsonNe = otnNodeUtil.getEmlByNprcomponentId(sourceNprId.intValue());
    
        Ason_Ne sinkAsonNe;
        Integer sinkNprNeId = otnNodeUtil.getOtnNodeByHandle(stReqData.getSinkTPData().getNeId()).getNprcomponentneid();
        sinkAsonNe = otnNodeUtil.getEmlByNprcomponentId(sinkNprNeId.intValue());
        
        stReqData.setSourceEmlDomId(sourceAsonNe.getEmlDomId());
        stReqData.setSinkEmlDomId(sinkAsonNe.getEmlDomId());
        stReqData.setSourceEmlNeId(sourceAsonNe.getEmlNeId());
        stReqData.setSinkEmlNeId(sinkAsonNe.getEmlNeId());
        
        stReqData.setInvarientConnId(stParam.getInvarientConnectId());
        
        
        // Every per-command counter starts at 0. The commands use them to count their own retries.
        stReqData.setPrbsAZCmdCount(0L);
        stReqData.setPrbsZACmdCount(0L);
        stReqData.setLatencyCmdCount(0L);
        stReqData.setEthernetIdleCmdCount(0L);
        stReqData.setcvPcsACmdCount(0L);
        stReqData.setcvPcsZCmdCount(0L);
        stReqData.setfecUcbEthernetIdleCmdCount(0L);
      
        stReqData.setfecUcbZEndEthernetIdleCmdCount(0L);
        stReqData.setqMargingAEndEthernetIdleCmdCount(0L);
        stReqData.setqMargingZEndEthernetIdleCmdCount(0L);
        stReqData.setPssPrbsCmdCount(0L);
        stReqData.setFecUcbAEndPssPrbsCmdCount(0L);
        stReqData.setFecUcbZEndPssPrbsCmdCount(0L);
        stReqData.setqMargingAEndPssPrbsCmdCount(0L);
        stReqData.setqMargingZEndPssPrbsCmdCount(0L);

        stReqData.setOptionalEthernetIdleCmdCount(0L);
        stReqData.setOptionalPssPrbsCmdCount(0L);
        stReqData.setOptionalErrorInsertionCmdCount(0L);
        
        stReqData.setSourcePTPData(netConnDsr.getA1TPData());
        stReqData.setSinkPTPData(netConnDsr.getZ1TPData());
        stReqData.setPtpMappingRate(netConnDsr.getA1TPData().getLayerRate());
        
        // Starts from the system preference. The custom branch below replaces it with the
        // request's own Q-margin flag.
        stReqData.setQMarginEnabled(isQMarginEnabled());
        stReqData.setBasicTestModeSupport(isBasicTestModeSupport());

        // Stays empty unless a protected-path branch sets it. Only a non-empty value leads to the
        // test id being saved on the connection.
        String odujTestId = "";
        // Requires getSupportedTestSignal() to be non-null.
        if (stParam.getSupportedTestSignal().equalsIgnoreCase(ServiceTestingHelper.PSSPRBS)){
            // For PSSPRBS on an ENE-ended connection, the source/sink TP data, the PTP data, the
            // mapping rate and the EML ids are all recomputed from the OT TPs next to the
            // connectionId connection's ends. If either OT TP is missing, the earlier values stay.
            if (isConnectionEndPointENE(netConnDsr)) {
                logger.debug("Reset endtps for ENE PSSPRBS case with conn:{}", netConnDsr);
                TPData aEndTpData = getOTEndFromENE(netConnODUj.getA1TPData(), netConnODUj);
                TPData zEndTpData = getOTEndFromENE(netConnODUj.getZ1TPData(), netConnODUj);
                if (aEndTpData != null && zEndTpData != null) {
                    stReqData.setSourceTPData(aEndTpData);
                    stReqData.setSinkTPData(zEndTpData);
                    stReqData.setSourcePTPData(aEndTpData);
                    stReqData.setSinkPTPData(zEndTpData);
                    stReqData.setPtpMappingRate(aEndTpData.getLayerRate());

                    sourceNprId = otnNodeUtil.getOtnNodeByHandle(stReqData.getSourceTPData().getNeId()).getNprcomponentneid();
                    sourceAsonNe = otnNodeUtil.getEmlByNprcomponentId(sourceNprId.intValue());
                    sinkNprNeId = otnNodeUtil.getOtnNodeByHandle(stReqData.getSinkTPData().getNeId()).getNprcomponentneid();
                    sinkAsonNe = otnNodeUtil.getEmlByNprcomponentId(sinkNprNeId.intValue());
                    stReqData.setSourceEmlDomId(sourceAsonNe.getEmlDomId());
                    stReqData.setSinkEmlDomId(sinkAsonNe.getEmlDomId());
                    stReqData.setSourceEmlNeId(sourceAsonNe.getEmlNeId());
                    stReqData.setSinkEmlNeId(sinkAsonNe.getEmlNeId());
                }
            }
        }        
        
        // Three cases follow. PSSPRBS on an OPSBProtected connection picks the leg by counter;
        // other calls with all four port TPs known pick the leg by comparing the A-end TP;
        // anything else is handled as unprotected. When no OPSB data object was passed, none of
        // this runs: no trail map, route type or protection role is set and no test id is saved.
        if (stParam.getServiceTestingOPSBData() != null) {
            OtnTp fromWorkingPortDSR = stParam.getServiceTestingOPSBData().getFromWorkingPortDSR();
            OtnTp fromProtectionPortDSR = stParam.getServiceTestingOPSBData().getFromProtectionPortDSR();
            OtnTp toWorkingPortDSR = stParam.getServiceTestingOPSBData().getToWorkingPortDSR();
            OtnTp toProtectionPortDSR = stParam.getServiceTestingOPSBData().getToProtectionPortDSR();
        
            logger.debug("A end working {} ", fromWorkingPortDSR);
            logger.debug("A end Prot {} ", fromProtectionPortDSR);
            logger.debug("Z end working {} ", toWorkingPortDSR);
            logger.debug("Z end Prot {}", toProtectionPortDSR);
        
            // Starts as the connectionId connection's A-end TP. The PSSPRBS branch replaces it
            // with the chosen leg's from-port TP.
            OtnTp odujAOtnTp = genericOtnTpUtil.getOtnTpByTpId(netConnODUj.getA1TPData().tpId);
            logger.debug("Otn TP of oduj {} ",odujAOtnTp);
        
            boolean isOPSBService = false;
            String isOPSB = getConnectionParameterValue(netConnDsr.getId(), "OPSBProtected");
            if("yes".equalsIgnoreCase(isOPSB)){
                isOPSBService=true;

            }
            logger.debug(" OPSB check {} ",isOPSBService);
            if (stParam.getSupportedTestSignal() != null && stParam.getSupportedTestSignal().equalsIgnoreCase(PSSPRBS) && isOPSBService) {
                stReqData.setOPSBConnection(true);
                // Each tunnel's trails are merged in tunnel order into a LinkedHashMap, so the
                // "first" and "second" entries used below are stable.
                List<NetworkConnection> tunnelNcList = getAllTunnelListByDsr(netConnDsr);
                List<Long> tunnelList = new ArrayList<Long>();
                Map<Long, List<TPData>> trailMap = new LinkedHashMap<Long, List<TPData>>();
                if (tunnelNcList != null && !tunnelNcList.isEmpty()) {
                    for (NetworkConnection tunnel : tunnelNcList) {
                        tunnelList.add(tunnel.getId());
                    }
                }
                logger.debug("tunnel value:{}", tunnelList);
                if (tunnelList != null && !tunnelList.isEmpty()) {
                    for (Long tunnel : tunnelList) {
                        // putAll means a trail id found under two tunnels keeps the TP list from
                        // the later tunnel.
                        trailMap.putAll(getAllTrailsListByTunnelId(tunnel));
                    }
                }
                logger.debug("TrailID Map before setting {} ", trailMap);
                logger.debug("STPARAM counter {} ", stParam.getCounter());
                // Counter 0 is the working leg: its source and sink TP data become the
                // working-port CTPs, its role is Working and it takes the first trail.
                if (stParam.getCounter() == 0) {
                    
                    Long fromWorkingPort = Long.parseLong(getConnectionParameterValue(netConnDsr.getId(), "fromWorkingPort"));
                    odujAOtnTp = genericOtnTpUtil.getOtnTpByTpId(fromWorkingPort);
                    logger.debug("Otn TP for Working Leg from port {}", odujAOtnTp);

                    boolean slot = isSlotInfoMatching(odujAOtnTp, fromWorkingPortDSR);
                    boolean ne = slot && isNeIdMatching(odujAOtnTp, fromWorkingPortDSR);

                    if (slot && ne) {
                        List<OtnTp> ctpsrc = genericOtnTpUtil.getCtpsByPtpIdAndRate(fromWorkingPortDSR.getTpid(), 236);
                        OtnTp ctpForPtpSource = (ctpsrc != null && ctpsrc.size() > 0) ? ctpsrc.get(0) : odujAOtnTp;
                        logger.debug("Otn TP of ctpForPtpSource {} ", ctpForPtpSource);

                        List<OtnTp> ctpsSink = genericOtnTpUtil.getCtpsByPtpIdAndRate(toWorkingPortDSR.getTpid(), 236);
                        OtnTp ctpForPtpSink = (ctpsSink != null && ctpsSink.size() > 0) ? ctpsSink.get(0) : odujAOtnTp;
                        logger.debug("Otn TP of ctpForPtpSink {} ", ctpForPtpSink);
                        
                        stReqData.setSourceTPData(otnTpBrowserHelper.getTPDataByTpId(ctpForPtpSource.getTpid()));
                        stReqData.setSinkTPData(otnTpBrowserHelper.getTPDataByTpId(ctpForPtpSink.getTpid()));
                    }
                    odujTestId = WORK_TEST_ID;
                    stReqData.setProtectionRole(WORKING);
                    
                    // The working leg uses the first trail. With an empty map, no trail map is set
                    // for the request.
                    if (trailMap != null) {
                        logger.debug("TrailID Map {} ", trailMap);
                        int count = 0;
                        for (Map.Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
                            if (count == 0) {
                                // Working leg uses the first trail
                                Map<Long, List<TPData>> secondEntryMap = new HashMap<>();
                                secondEntryMap.put(entry.getKey(), entry.getValue());
                                stReqData.setTrailConnIdMap(secondEntryMap);
                                logger.debug("First entry added to stReqData: ", secondEntryMap);
                                break;
                            }
                            count++;
                        }
                    }
                    logger.debug("setTrailConnIdMap working{} ", stReqData.getTrailConnIdMap());
                    
                    // For a control-plane connection, the working leg takes the route type of the
                    // first tunnel in the map.
                    if (isOdujControlPlane(netConnODUj)) {
                        stReqData.setControlPlaneOduj(true);
                        Map<NetworkConnection, String> tunnelRouteTypeMap = getRouteTypeForControlPlane(stReqData, netConnODUj);
                        if(tunnelRouteTypeMap!=null) {

                        Iterator<Map.Entry<NetworkConnection, String>> entry = tunnelRouteTypeMap.entrySet().iterator();
                            int i = 0;
                            while (entry.hasNext()) {
                                Map.Entry<NetworkConnection, String> firstEntry = entry.next();
                                if (i == 0) {
                                    stReqData.setRouteType(firstEntry.getValue()); 
                                    break;
                                }
                                i++;
                            }
                        }
                    } else {
                        stReqData.setControlPlaneOduj(false);
                    }
                }
                // Counter 1 is the protection leg: it takes the protection-port CTPs, the
                // Protection role and the second trail, so a map with a single trail leaves this
                // leg without a trail map.
                if (stParam.getCounter() == 1) {
                    Long fromProtectionPort = Long.parseLong(getConnectionParameterValue(netConnDsr.getId(), "fromProtectionPort"));
                    logger.debug("Otn TP for Protection Leg {}", fromProtectionPort);
                    odujAOtnTp = genericOtnTpUtil.getOtnTpByTpId(fromProtectionPort);
                    logger.debug("Otn TP for Protection Leg tpId {}", odujAOtnTp);

                    boolean slot = isSlotInfoMatching(odujAOtnTp, fromProtectionPortDSR);
                    boolean ne = slot && isNeIdMatching(odujAOtnTp, fromProtectionPortDSR);

                    if (slot && ne) {
                        List<OtnTp> ctpsrc = genericOtnTpUtil.getCtpsByPtpIdAndRate(fromProtectionPortDSR.getTpid(), 236);
                        OtnTp ctpForPtpSource = (ctpsrc != null && ctpsrc.size() > 0) ? ctpsrc.get(0) : odujAOtnTp;
                        logger.debug("Otn TP of ctpForPtpSource Protection{} ", ctpForPtpSource);

                        List<OtnTp> ctpsSink = genericOtnTpUtil.getCtpsByPtpIdAndRate(toProtectionPortDSR.getTpid(), 236);
                        OtnTp ctpForPtpSink = (ctpsSink != null && ctpsSink.size() > 0) ? ctpsSink.get(0) : odujAOtnTp;
                        logger.debug("Otn TP of ctpForPtpSink Protection {} ", ctpForPtpSink);
                        
                        stReqData.setSourceTPData(otnTpBrowserHelper.getTPDataByTpId(ctpForPtpSource.getTpid()));
                        stReqData.setSinkTPData(otnTpBrowserHelper.getTPDataByTpId(ctpForPtpSink.getTpid()));
                    }
                    odujTestId = PROT_TEST_ID;
                    stReqData.setProtectionRole(PROTECTION);
                    
                    if (trailMap != null) {
                        logger.debug("TrailID Map {} ", trailMap);
                        int count = 0;
                        for (Map.Entry<Long, List<TPData>> entry : trailMap.entrySet()) {
                            // Index 1 selects the second trail. Entries after it are ignored.
                            if (count == 1) {
                                Map<Long, List<TPData>> secondEntryMap = new HashMap<>();
                                secondEntryMap.put(entry.getKey(), entry.getValue());
                                stReqData.setTrailConnIdMap(secondEntryMap);
                                logger.debug("Second entry added to stReqData: ", secondEntryMap);
                                break;
                            }
                            count++;
                        }
                    }
                    logger.debug("setTrailConnIdMap prot{} ", stReqData.getTrailConnIdMap());
                    

                    // For a control-plane connection, the protection leg takes the second tunnel's
                    // route type, and with fewer than two tunnels none is set.
                    if (isOdujControlPlane(netConnODUj)) {
                        stReqData.setControlPlaneOduj(true);
                        Map<NetworkConnection, String> tunnelRouteTypeMap = getRouteTypeForControlPlane(stReqData, netConnODUj);
                        if(tunnelRouteTypeMap!=null) {

                        Iterator<Map.Entry<NetworkConnection, String>> entry = tunnelRouteTypeMap.entrySet().iterator();
                            int i = 0;
                            while (entry.hasNext()) {
                                Map.Entry<NetworkConnection, String> secondEntry = entry.next();
                                if (i == 1) {
                                    stReqData.setRouteType(secondEntry.getValue());
                                    break;
                                }
                                i++;
                            }
                        }
                    } else {
                        stReqData.setControlPlaneOduj(false);
                    }
                }
            } else if (fromWorkingPortDSR != null && fromProtectionPortDSR != null && toWorkingPortDSR != null && toProtectionPortDSR != null) {
                stReqData.setOPSBConnection(true);
                boolean slot = isSlotInfoMatching(odujAOtnTp, fromWorkingPortDSR);
                boolean ne = slot && isNeIdMatching(odujAOtnTp, fromWorkingPortDSR);

                if (slot && ne) {
                                        
                    // Only the PTP data and the mapping rate move to the working ports. Source and
                    // sink TP data keep the earlier values.
                    stReqData.setSourcePTPData(otnTpBrowserHelper.getTPDataByTpId(fromWorkingPortDSR.getTpid()));
                    stReqData.setSinkPTPData(otnTpBrowserHelper.getTPDataByTpId(toWorkingPortDSR.getTpid()));
                    stReqData.setPtpMappingRate(otnTpBrowserHelper.getTPDataByTpId(fromWorkingPortDSR.getTpid()).getLayerRate());

                    logger.debug("TPData fromwrk {}" ,otnTpBrowserHelper.getTPDataByTpId(fromWorkingPortDSR.getTpid().longValue()));
                    logger.debug("TPData towrk {} " ,otnTpBrowserHelper.getTPDataByTpId(toWorkingPortDSR.getTpid().longValue()));          
                    logger.debug("oduj passed was from Working path");
                    odujTestId = WORK_TEST_ID;
                    
                    // The trail map here comes from the connectionId connection's tunnel, not from
                    // the connectId one.
                    Map<Long, List<TPData>> trailIdMap = getAllTrailDetailsByDsrConnId(netConnODUj.getId());
                    stReqData.setTrailConnIdMap(trailIdMap);
                    logger.debug("oduj passed was from Working path called for trailIdMap {}", trailIdMap);
                    
                    stReqData.setProtectionRole(WORKING);
                    
                    if (isOdujControlPlane(netConnODUj)) {
                        stReqData.setControlPlaneOduj(true);
                        Map<NetworkConnection, String> tunnelRouteTypeMap = getRouteTypeForControlPlane(stReqData, netConnODUj);
                        if(tunnelRouteTypeMap!=null && !tunnelRouteTypeMap.isEmpty()) {
                        // next() is called without hasNext(), so an empty route-type map is
                        // skipped by the check above.
                        Iterator<Map.Entry<NetworkConnection, String>> entry = tunnelRouteTypeMap.entrySet().iterator();                     
                                Map.Entry<NetworkConnection, String> secondEntry = entry.next();                                                      
                                stReqData.setRouteType(secondEntry.getValue());
                                logger.debug("The RouteType:{}, for tunnel:{}", secondEntry.getValue(), secondEntry.getKey().getId());                        
                        }
                    } else {
                        stReqData.setControlPlaneOduj(false);
                    }
                }
                // The protection check runs even when the working leg matched. If both match, the
                // protection values overwrite the working ones.
                slot = isSlotInfoMatching(odujAOtnTp, fromProtectionPortDSR);
                ne = slot && isNeIdMatching(odujAOtnTp, fromProtectionPortDSR);
                if (slot && ne) {
                
                    stReqData.setSourcePTPData(otnTpBrowserHelper.getTPDataByTpId(fromProtectionPortDSR.getTpid()));
                    stReqData.setSinkPTPData(otnTpBrowserHelper.getTPDataByTpId(toProtectionPortDSR.getTpid()));
                    stReqData.setPtpMappingRate(otnTpBrowserHelper.getTPDataByTpId(fromProtectionPortDSR.getTpid()).getLayerRate());
                                        
                    logger.debug("TPData fromprot{}",otnTpBrowserHelper.getTPDataByTpId(fromProtectionPortDSR.getTpid().longValue()));
                    logger.debug("TPData toprot{}" ,otnTpBrowserHelper.getTPDataByTpId(toProtectionPortDSR.getTpid().longValue()));             
                    logger.debug("oduj passed was from Protection path");
                    odujTestId = PROT_TEST_ID;
                   
                    Map<Long, List<TPData>> trailIdMap = getAllTrailDetailsByDsrConnId(netConnODUj.getId());
                    stReqData.setTrailConnIdMap(trailIdMap);
                    logger.debug("oduj passed was from Protection path called for trailIdMap {}", trailIdMap);
                    
                    stReqData.setProtectionRole(PROTECTION);
                    if (isOdujControlPlane(netConnODUj)) {
                        stReqData.setControlPlaneOduj(true);
                        Map<NetworkConnection, String> tunnelRouteTypeMap = getRouteTypeForControlPlane(stReqData, netConnODUj);
                        if(tunnelRouteTypeMap!=null && !tunnelRouteTypeMap.isEmpty()) {
                        Iterator<Map.Entry<NetworkConnection, String>> entry = tunnelRouteTypeMap.entrySet().iterator();
                                Map.Entry<NetworkConnection, String> secondEntry = entry.next();
                                stReqData.setRouteType(secondEntry.getValue());
                                logger.debug("The RouteType:{}, for tunnel:{}", secondEntry.getValue(), secondEntry.getKey().getId());                        
                        }
                    } else {
                        stReqData.setControlPlaneOduj(false);
                    }
                }
            } else {
                // Unprotected path: the test id is always saved under workTestId, and the trail
                // map comes from the connectId connection. A failure while reading it only leaves
                // the trail map unset.
                logger.debug("Non OPSB case");
                odujTestId = WORK_TEST_ID;
                try{
                Map<Long, List<TPData>> trailIdMap = getAllTrailDetailsByDsrConnId(stParam.getConnectId());
                stReqData.setTrailConnIdMap(trailIdMap);
                }catch(Exception e){
                    logger.error("Exception:" + e.getMessage());
                }

            // Here the tunnels are looked up under the connectId connection, while the protected
            // branches look them up under the connectionId one. Only the first tunnel's route type
            // is used.
            if (isOdujControlPlane(netConnODUj)) {
                stReqData.setControlPlaneOduj(true);
                Map<NetworkConnection, String> tunnelRouteTypeMap = getRouteTypeForControlPlane(stReqData, netConnDsr);
                if (tunnelRouteTypeMap != null && !tunnelRouteTypeMap.isEmpty()) {
                    Iterator<Map.Entry<NetworkConnection, String>> entry = tunnelRouteTypeMap.entrySet().iterator();
                    Map.Entry<NetworkConnection, String> firstEntry = entry.next();
                    stReqData.setRouteType(firstEntry.getValue());
                    logger.debug("The RouteType:{}, for tunnel:{}", firstEntry.getValue(), firstEntry.getKey().getId());                        
                }
            } else {
                stReqData.setControlPlaneOduj(false);
            }
            }
        }
        
        try {
            if (cdb == null) {
                initCommonDb();
                
            }
            
            // Every request gets a new id from the SERVICETESTING_TESTID_SEQ sequence. If the
            // sequence cannot be read, the error is logged and the test id keeps its default.
            stReqData.setTestId(cdb.getSequence("SERVICETESTING_TESTID_SEQ"));
              
        
        } catch (Exception e )
        {
            logger.error("",e);    
            
        }
        if (!StringUtils.isEmpty(odujTestId)) {
            // Saves the new test id on the connectId connection under workTestId or protTestId.
            // updateTestAndLockStatus later uses it to find which leg finished.
            updateConnectionParameterValue(stParam.getConnectId(), odujTestId, String.valueOf(stReqData.getTestId()));
        }

         String supportedTestSignal = stParam.getSupportedTestSignal();

        // Standard tests take frequencies and retry counts from system preferences. Custom tests
        // take them from the request.
        if (!stParam.isCustomServiceTesting()){            
            // The preference values are multiplied by 1000, for example an OTN_ST_INTERVAL of 30
            // gives berInterval 30000.
            berInterval = (getBERMeasurementFrequency()*1000L);
            latencyInterval = (getLatencyMeasurementFrequency()*1000L);
            // Retries are the observation period divided by the measurement frequency, both read
            // from preferences, with integer division.
            berMaxRetries = getBERMaxRetries();
            latencyMaxRetries = getLatencyMaxRetries();

            bbeInterval = (getBBEMeasurementFrequency()*1000L);                 
            bbeMaxRetries = getBBEMaxRetries();

            // The direction preference is read only for ETHERNETIDLE and PSSPRBS. Other signals
            // keep the static value left by the previous request.
            if (supportedTestSignal.equalsIgnoreCase(ETHERNETIDLE)){
                bbeDirection = getBBEMonitoringDirection();
            }else if(supportedTestSignal.equalsIgnoreCase(PSSPRBS)){
                bbeDirection = getPRBSMonitoringDirection();
            }

        }else{

            logger.debug("Enters here for Custom Scenarios");
          
            stReqData.setConnectionName(connName);          
            // Counters that only custom tests use start at 0 here.
            stReqData.setEthernetIdleZEndCmdCount(0L);
            stReqData.setCustomPrbsZCmdCount(0L);
            stReqData.setEthernetIdleErrorAEndCmdCount(0L);
            stReqData.setEthernetIdleErrorZEndCmdCount(0L);

            stReqData.setPssprbsErrorAEndCmdCount(0L);
            stReqData.setPssprbsErrorZEndCmdCount(0L);
            
            isCustomServiceTesting = stParam.isCustomServiceTesting();
            stReqData.setCustomServiceTesting(isCustomServiceTesting);
            
            testType = stParam.getTestType();            
            stReqData.setTestType(testType);
            
            testDirection = stParam.getTestDirection();   
            stReqData.setTestDirection(testDirection);
            
            testScope = stParam.getTestScope();
            stReqData.setTestScope(testScope);
            
            externalFiberJumpers = stParam.getExternalFiberJumpers();
            stReqData.setExternalFiberJumpers(externalFiberJumpers);            
            

            stReqData.setQMarginEnabled(stParam.isQmarginMonitoring());
                 
            // The OTSiG map holds, for each trail under the first server connection with rate 101,
            // its A and Z TP data.
            Map<Long, List<TPData>>  otsigIdMap   =   getAllOtsigDetailsByDsrConnId(stParam.getConnectId());
            stReqData.setOtsigConnIdMap(otsigIdMap);
            logger.debug("Custom Parameters isCustomServiceTest,testType,testDirection,testScope,externalFiberJumpers,qmarginEnabled,otsigIdMap:{}{}{}{}{}{}{}",isCustomServiceTesting, testType, testDirection, testScope, externalFiberJumpers,stReqData.isQMarginEnabled(), otsigIdMap);
            
            // The BBE threshold is chosen by the connectionId connection's rate code, and the
            // CV-PCS threshold below by the connectId connection's signal type. An unmatched rate
            // gives a null or 0 threshold.
            String bbeCustomThreshold = getFailureThresholdForCustomBBE(netConnODUj.getConnRate(), stParam);
            stReqData.setBbeCustomThreshold(bbeCustomThreshold);
           
            customFailureThresholdForODUUAS = stParam.getFailureThresholdForODUUAS();           
            stReqData.setFailureThresholdForODUUAS(customFailureThresholdForODUUAS);
                  
            customFailureThresholdForFEC_UCB = stParam.getFailureThresholdForFEC_UCB();
            stReqData.setFailureThresholdForFEC_UCB(customFailureThresholdForFEC_UCB);
            
            long cvpcsCustomThreshold = getFailureThresholdForCustomPCS(netConnDsr.getSignalType(), stParam);
            stReqData.setCvpcsCustomThreshold(cvpcsCustomThreshold);
                      
            
            customFailureThresholdForOneWayPrbsMeasurement= stParam.getFailureThresholdForOneWayPrbsMeasurement();
            stReqData.setFailureThresholdForOneWayPrbsMeasurement(customFailureThresholdForOneWayPrbsMeasurement);

            customFailureThresholdForRoundTripPrbsMeasurement = stParam.getFailureThresholdForRoundTripPrbsMeasurement();
            stReqData.setFailureThresholdForRoundTripPrbsMeasurement(customFailureThresholdForRoundTripPrbsMeasurement);

            stReqData.setSignalType(netConnDsr.getSignalType());
            stReqData.setOduType(netConnODUj.getConnRate());
            
            pmCounters = stParam.getPmCounters();
            stReqData.setPmCounters(pmCounters);
            stReqData.setPmDataMap(stParam.getPmDataMap());
            
            customberDirection = stParam.getPrbsMonitoringDirection();    
            stReqData.setPrbsMonitoringDirection(customberDirection);
            
            berObservationPeriod = stParam.getPrbsObservationPeriod();            
            stReqData.setPrbsObservationPeriod(berObservationPeriod);
            
            // Only the frequency is multiplied by 1000. The observation period is stored as given.
            berInterval = (stParam.getPrbsMeasurementFrequency()*1000L);  
            stReqData.setPrbsMeasurementFrequency(berInterval);
            
            bbeDirection = stParam.getEthernetIdleMonitoringDirection(); 
            // PSSPRBS requests with no Ethernet idle direction fall back to the PRBS monitoring
            // direction.
            if(bbeDirection==null && stParam.getSupportedTestSignal().equalsIgnoreCase(PSSPRBS)  && stParam.getPrbsMonitoringDirection()!=null)                
                bbeDirection = stParam.getPrbsMonitoringDirection();
            stReqData.setDirection(bbeDirection);
            
            bbeObservationPeriod = stParam.getEthernetIdleObservationPeriod();
            stReqData.setEthernetIdleObservationPeriod(bbeObservationPeriod);
            
            bbeInterval = (stParam.getEthernetIdleMeasurementFrequency()*1000L);  
            stReqData.setEthernetIdleMeasurementFrequency(bbeInterval);
            
            latencyObservationPeriod = stParam.getLatencyObservationPeriod();
            stReqData.setLatencyObservationPeriod(latencyObservationPeriod);
            
            latencyInterval = (stParam.getLatencyMeasurementFrequency()*1000L);
            stReqData.setLatencyMeasurementFrequency(latencyInterval);

            // Retries use the unmultiplied frequency, and a frequency of 0 gives 0 retries. For
            // example, a 900 observation period with frequency 60 gives 15.
            bbeMaxRetries = getCustomBBEMaxRetries(bbeObservationPeriod, stParam.getEthernetIdleMeasurementFrequency());
            berMaxRetries = getCustomBERMaxRetries(berObservationPeriod,stParam.getPrbsMeasurementFrequency());
            latencyMaxRetries = getCustomLatencyMaxRetries(latencyObservationPeriod,stParam.getLatencyMeasurementFrequency());

            logger.debug("ServiceTestingHelper Custom Scenarios bbeInterval: {} bbeMaxRetries:{} bbeDirection:{} supportedTestSignal:{} latencyObservationPeriod:{} latencyInterval:{} latencyMaxRetries:{} berObservationPeriod:{} berInterval:{}",bbeInterval,bbeMaxRetries , bbeDirection ,supportedTestSignal ,latencyObservationPeriod ,latencyInterval ,latencyMaxRetries,berObservationPeriod ,berInterval);

            // The static error-insertion direction, interval, frequency, period and retries are
            // overwritten for every custom request.
            errorinsertionDirection = stParam.getErrorInsertionMonitoringDirection(); 
            
            errorInterval = (stParam.getErrorInsertionMeasurementFrequency()*1000L);
            errorMeasurementFrequency = stParam.getErrorInsertionMeasurementFrequency();
            errorObservationPeriod = stParam.getErrorInsertionObservationPeriod();
            
            errorinsertionMaxRetries = getCustomErrorMaxRetries(errorObservationPeriod,stParam.getErrorInsertionMeasurementFrequency());
            
            stReqData.setErrorInsertionMonitoringDirection(errorinsertionDirection);
             
        }

        // Written for both branches, so the direction stored in the request is always the static
        // bbeDirection as it stands after the branch above.
        stReqData.setDirection(bbeDirection);
        
        supportedTestSignal = stParam.getSupportedTestSignal();
        stReqData.setSupportedTestSignal(supportedTestSignal);

        logger.debug("ServiceTestingHelper bbeInterval: {} bbeMaxRetries:{} bbeDirection:{} supportedTestSignal:{}",bbeInterval,bbeMaxRetries , bbeDirection ,supportedTestSignal);

        logger.debug("ServiceTestingHelper setReqData :: {}",stReqData);
        

    }
    
    /**
     * Check if connection is CP or non-CP Oduj type connection (look at connectionCategory)
     */
    public boolean isOdujControlPlane(NetworkConnection netConnODUj) {
        // Category 5, or category 6 with rate 236, counts as control plane. An exception, for
        // example from a null connection, is logged and gives false.
        boolean retVal = false;
        try {
            if (netConnODUj.getConnectionCategory() == 5 || (netConnODUj.getConnectionCategory() == 6 && netConnODUj.getConnRate() == 236 )) {
                retVal = true;
                logger.debug("Control Plane Oduj:{},name:{}", netConnODUj.getId(), netConnODUj.getName());
            } else {
                logger.debug("Not a Control Plane Oduj:{},name:{}", netConnODUj.getId(), netConnODUj.getName());
            }
        } catch (Exception e) {
            logger.error("Exception:" + e.getMessage());
        }
        return retVal;
    }
    
    /**
     * Builds an ordered map from each tunnel of the given connection to "Nominal" or "Current".
     * retVal only holds the last tunnel's value for the exit log. An exception stops the loop and
     * returns the tunnels handled so far.
     */
    public Map<NetworkConnection, String> getRouteTypeForControlPlane(ServiceTestingRequestData stReqData, NetworkConnection netConnDsr) {
        String retVal = "Nominal";
        Map<NetworkConnection, String> tunnelRouteTypeMap = new LinkedHashMap<>();
        try {
            logger.debug("Entering getRouteTypeForControlPlane DsrId:{}", netConnDsr.getId());
            List<NetworkConnection> tunnelNcList = getAllTunnelListByDsr(netConnDsr);
            for (NetworkConnection eachConn : tunnelNcList) {
                logger.info("NetworkConnectionId:{},TrailId:{}", eachConn.getId(), eachConn.getSdhConnectionId());
                // The trail is loaded by the tunnel's SDH connection id, cast to int.
                AsonTrail asonTrail = otnAsonGenericService.get(AsonTrail.class, (int)eachConn.getSdhConnectionId());
                Snc sncImpl = asonTrail.getImplementedSnc();
                logger.info("Operational State:{},Routing State:{}", asonTrail.getOperationalState(), sncImpl.getRoutingSt());
                // only an enabled trail with normal routing state is Nominal, otherwise Current
                if (asonTrail.getOperationalState().equals(OperationalState.OperationalState_enabled) && sncImpl.getRoutingSt() == RoutingSt.RoutingSt_normal) {
                    retVal = "Nominal";
                    logger.debug("Connection :{}, is set to {}"
                            , eachConn, retVal);
                    tunnelRouteTypeMap.put(eachConn, retVal);
                } else {
                    retVal = "Current";
                    logger.debug("Connection :{}, is set to {}"
                            , eachConn, retVal);
                    tunnelRouteTypeMap.put(eachConn, retVal);
                }
            }
        } catch (Exception e) {
            logger.error("Exception:" + e.getMessage());
        }

        logger.debug("Exiting getRouteTypeForControlPlane OdujId:{}, RouteType:{}, tunnelRouteTypeMap:{}", stReqData.getConnectionId(), retVal, tunnelRouteTypeMap);
        return tunnelRouteTypeMap;
    }

    /**
     * Collects the server connections whose rate equals the OTSiG tunnel rate id. The result is
     * never null: with no servers or after an exception the list is empty or partial.
     */
    public List<NetworkConnection> getAllTunnelListByDsr(NetworkConnection netConnDsr) {
        logger.debug("Entering getTunnelConnectionsByDsr with netConnDsr:{}", netConnDsr);
        List<NetworkConnection> tunnelNcList = new ArrayList<>();
        try {                         
            List<Long> allServers = connBrowserDao.getServerConnectionIdListUsingConnServer(netConnDsr.getId());
            if (allServers == null || allServers.isEmpty()) {  
                logger.debug("No servers found for connId: {}", netConnDsr.getId());
                // return an empty list rather than null
                return tunnelNcList; 
                
            }
            logger.debug("Server IDs for connId {}: {}", netConnDsr.getId(), allServers);
            for (Long serverId : allServers) {
                logger.debug("Processing serverId: {}", serverId);
                NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverId);
                int serverConnRate = serverConn.getConnRate();
                logger.debug("Connection rate for serverId {}: {}", serverId, serverConnRate);
                if (serverConnRate == ConnectionRate.LR_OTSIG_TUNNEL.getId()) {
                    tunnelNcList.add(serverConn);
                }
            }
        } catch (Exception e) {
            logger.error("Exception:" + e.getMessage());
        }
               
        logger.debug("Exiting getTunnelConnectionsByDsr with tunnelNcList:{}", tunnelNcList);
        return tunnelNcList;
    }

    /**
     * Case-insensitive slot comparison. A null slot on either side counts as no match.
     */
    private boolean isSlotInfoMatching(OtnTp odujOtnTp, OtnTp dsrOtnTp) {
        String slotInfoOduj = odujOtnTp.getSlotinfo();
        String slotInfoDsr = dsrOtnTp.getSlotinfo();
        if (slotInfoOduj == null || slotInfoDsr == null) { return false; }
        return(slotInfoDsr.equalsIgnoreCase(slotInfoOduj));
    }

    /**
     * NE ids must both be present, positive and equal. For example 12 and 12 match, but 0 and 0 do
     * not.
     */
    private boolean isNeIdMatching(OtnTp odujOtnTp, OtnTp dsrOtnTp) {
        Integer neIdOduj = odujOtnTp.getNeid();
        Integer neIdDsr = dsrOtnTp.getNeid();
        if (neIdOduj == null || neIdDsr == null || neIdOduj <= 0 || neIdDsr <=0) { return false; }
        return(neIdDsr.equals(neIdOduj));
    }

    /**
     * Create, link to the context, store, execute, then persist the entity through the storage
     * manager. The created request must have at least one group with at least one command, because
     * the first one is read by index.
     */
    private CmdRequest createAndStoreRequest(CmdRequestCallingContext context, RequestCompletionCallback callback){
        logger.debug("inside ServiceTestingcreateAndStoreRequest :: requestFactory={}", requestFactory);
        CmdRequest request = requestFactory.create("ServiceTestingCmdRequest", context, callback);
        logger.debug("ServiceTestingHelper REQ ::{}", request);
        // Only the first command of the first group gets its timeout set to 0. Every other command
        // keeps its configured timeout.
        AbstractCmd absCmd=(AbstractCmd)(request.getCommandGroups().get(0).getCommands().get(0));
        absCmd.getCommandConfig().timeout=0;
        logger.debug("New Timeout value after setting::: {}", absCmd.getCommandConfig().timeout);
        // The context is linked to the request before the request is stored and executed.
        context.setWorkingRequest(request);
        
        logger.debug("Request Generated:{}  ID = {}",request.getRequestVerb(), request.getRequestId());

        logger.debug("Number of groups : {}", request.getCommandGroups().size());

        logger.debug("Invoking store request ");
        request.storeRequest();
        logger.debug("Store request completed ");
        
        logger.debug("Invoking executeDoWrite ");
        request.executeDoWrite();
        logger.debug("executeDoWrite completed");

        AbstractCmdRequest req =(AbstractCmdRequest)request;
        logger.debug("req obj = {}", req.getRequestId());

        logger.debug("Invoking Store on Request mgr ");
        // A second store, through the storage manager, saves the request entity after execution
        // has started.
        req.getStorageMgr().store(req.getRequestEntity());
        logger.debug("Store on Request mgr completed . Returning {}",request.getRequestId());
        
        return request;
    }

    /**
     * Same steps as createAndStoreRequest, but the PM filter runs first, so the timeout reset
     * applies to whichever command is first after filtering.
     */
    private CmdRequest createAndStoreRequestEthernetIdle(CmdRequestCallingContext context, ServiceTestingParameter stParam, RequestCompletionCallback callback){
        logger.debug("inside ServiceTestingcreateAndStoreRequestEthernetIdle :: requestFactory={}", requestFactory);
        CmdRequest request = requestFactory.create("ServiceTestingEthernetIdleCmdRequest", context, callback);
        logger.debug("ServiceTestingHelper REQ ::{}", request);

          
        request = filterOptionalPmCounters(stParam, request);
        
        AbstractCmd absCmd=(AbstractCmd)(request.getCommandGroups().get(0).getCommands().get(0));
        absCmd.getCommandConfig().timeout=0;
        logger.debug("New Timeout value after setting::: {}", absCmd.getCommandConfig().timeout);
      
        context.setWorkingRequest(request);
        
        logger.debug("Request Generated:{} ID = {}",request.getRequestVerb(), request.getRequestId());
        
        logger.debug("Number of groups : {}", request.getCommandGroups().size());
        
        logger.debug("Invoking store request ");
        request.storeRequest();
        logger.debug("Store request completed ");
        
        
        logger.debug("Invoking executeDoWrite ");
        request.executeDoWrite();
        logger.debug("executeDoWrite completed");
        
        
        
        AbstractCmdRequest req =(AbstractCmdRequest)request;
        logger.debug("req obj = {}", req.getRequestId());
       
        logger.debug("Invoking Store on Request mgr ");
        req.getStorageMgr().store(req.getRequestEntity());
        logger.debug("Store on Request mgr completed . Returning {}",request.getRequestId());
       
        return request;
    }

    /**
     * Removes, in place, optional PM commands that the caller did not select. Only the groups
     * "EthernetMeasurementRetrieveACmdGroup" and "EthernetIdleInsertErrorRetrieveACmdGroup",
     * matched ignoring case, are filtered. With PM groups ["FecPm"] and counter keys
     * ["OPR-Client"], the verbs "FecPmRetrieveACmd" and "OPR-ClientRetrieveACmd" stay while
     * "OPT-LineRetrieveACmd" is removed.
     */
    private CmdRequest filterOptionalPmCounters(ServiceTestingParameter stParam, CmdRequest request) {

        Map<String, OtnPmCountersData> pmDataMap = stParam.getPmDataMap();
        List<String> allowedPmGroups = new ArrayList<>();

       
        if (pmDataMap != null && !pmDataMap.isEmpty()) {
            // The allowed groups are the distinct non-empty PM group names of the selected PM
            // data. With no PM data the list stays empty, so every non-fixed, non-OPR/OPT verb in
            // the filtered groups is removed.
            allowedPmGroups = pmDataMap.values().stream()
                    .map(OtnPmCountersData::getPmGroup)
                    .filter(group1 -> group1 != null && !group1.isEmpty())
                    .distinct()
                    .collect(Collectors.toList());
        }

        logger.debug("filterOptionalPmCounters - allowedPmGroups from pmDataMap: {}", allowedPmGroups);

        //  Get optional pmCounterKeys
        List<String> pmCounterKeys = getOptionalPmCounters(stParam.getPmCounters());
        logger.debug("filterOptionalPmCounters - pmCounterKeys: {}", pmCounterKeys);

        for (CmdGroup group : request.getCommandGroups()) {
            // Only filter the specific command groups
            if (!"EthernetMeasurementRetrieveACmdGroup".equalsIgnoreCase(group.getCommandVerb()) &&
                    !"EthernetIdleInsertErrorRetrieveACmdGroup".equalsIgnoreCase(group.getCommandVerb())) {
                continue;
            }

            // An explicit iterator is used so that commands can be removed from the group's list
            // while it is being walked.
            Iterator<Cmd> iterator = group.getCommands().iterator();
            while (iterator.hasNext()) {
                Cmd cmd = iterator.next();
                String cmdVerb = cmd.getCommandVerb();

              
                if (FIXED_COMMANDS.contains(cmdVerb)) {
                    continue;
                }

                boolean matches;
                // check pmCounterKeys for OPR- / OPT- commands
                if (cmdVerb.startsWith("OPR-") || cmdVerb.startsWith("OPT-")) {
                    // OPR-/OPT- verbs are matched against the counter keys by prefix, never
                    // against the PM groups.
                    matches = pmCounterKeys.stream().anyMatch(key -> cmdVerb.startsWith(key));
                    logger.debug("OPR/OPT command: {} - checking pmCounterKeys, matches={}", cmdVerb, matches);
                } else {
                    //pmGroup
                    matches = allowedPmGroups.stream().anyMatch(pmGroup -> cmdVerb.startsWith(pmGroup));
                }

                if (!matches) {
                    logger.debug("Removing command: {} (no matching pmGroup/pmCounterKey)", cmdVerb);
                    iterator.remove();
                } else {
                    logger.debug("Keeping command: {}", cmdVerb);
                }
            }
        }

        logger.debug("filterOptionalPmCounters - Filtered Request complete");
        return request;
    }

    /**
     * PSSPRBS twin of filterOptionalPmCounters. It filters only
     * "PSSPRBSMeasurementRetrieveAendCmdGroup" and "PSSPRBSInsertErrorRetrieveACmdGroup", matched
     * with case-sensitive equals, and keeps the verbs in FIXED_COMMANDS_PRBS.
     */
    private CmdRequest filterOptionalPmCountersPSSPRBS (ServiceTestingParameter stParam, CmdRequest request) {

        Map<String, OtnPmCountersData> pmDataMap = stParam.getPmDataMap();
        List<String> allowedPmGroups = new ArrayList<>();

       
        if (pmDataMap != null && !pmDataMap.isEmpty()) {
            allowedPmGroups = pmDataMap.values().stream()
                    .map(OtnPmCountersData::getPmGroup)
                    .filter(group1 -> group1 != null && !group1.isEmpty())
                    .distinct()
                    .collect(Collectors.toList());
        }

        logger.debug("filterOptionalPmCountersPSSPRBS - allowedPmGroups from pmDataMap: {}", allowedPmGroups);

        //  Get optional pmCounterKeys
        List<String> pmCounterKeys = getOptionalPmCounters(stParam.getPmCounters());
        logger.debug("filterOptionalPmCountersPSSPRBS - pmCounterKeys: {}", pmCounterKeys);

        for (CmdGroup group : request.getCommandGroups()) {
            // Only filter the specific command groups
            if (!"PSSPRBSMeasurementRetrieveAendCmdGroup".equals(group.getCommandVerb()) &&
                    !"PSSPRBSInsertErrorRetrieveACmdGroup".equals(group.getCommandVerb())) {
                continue;
            }

            Iterator<Cmd> iterator = group.getCommands().iterator();
            while (iterator.hasNext()) {
                Cmd cmd = iterator.next();
                String cmdVerb = cmd.getCommandVerb();

              
                if (FIXED_COMMANDS_PRBS.contains(cmdVerb)) {
                    continue;
                }

                boolean matches;
                // check pmCounterKeys for OPR- / OPT- commands
                if (cmdVerb.startsWith("OPR-") || cmdVerb.startsWith("OPT-")) {
                    matches = pmCounterKeys.stream().anyMatch(key -> cmdVerb.startsWith(key));
                    logger.debug("PSSPRBS OPR/OPT command: {} - checking pmCounterKeys, matches={}", cmdVerb, matches);
                } 
                else {
                    // pmGroup
                    matches = allowedPmGroups.stream().anyMatch(pmGroup -> cmdVerb.startsWith(pmGroup));
                }

                if (!matches) {
                    logger.debug("Removing command: {} (no matching pmGroup/pmCounterKey)", cmdVerb);
                    iterator.remove();
                } else {
                    logger.debug("Keeping command: {}", cmdVerb);
                }
            }
        }

        logger.debug("filterOptionalPmCountersPSSPRBS - Filtered Request complete");
        return request;
    }

    /**
     * Flattens the counter maps into their keys, for example [{OPR-Client=x}, {OPT-Line=y}] gives
     * [OPR-Client, OPT-Line]. Null maps and null keys are dropped, duplicates are kept, and null
     * or empty input gives an immutable empty list.
     */
    public List<String> getOptionalPmCounters(List<Map<String, String>> pmCounters) {
        if (pmCounters == null || pmCounters.isEmpty()) {
            return Collections.emptyList();
        }

        return pmCounters.stream()
                .filter(Objects::nonNull)
                .flatMap(map -> map.keySet().stream())
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * PSSPRBS request: filtered with the PSSPRBS variant, then stored and executed in the same
     * order as the other createAndStore methods.
     */
    private CmdRequest createAndStoreRequestPSS_PRBS(CmdRequestCallingContext context, ServiceTestingParameter stParam, RequestCompletionCallback callback){
        logger.debug("inside ServiceTestingcreateAndStoreRequestPSS_PRBS :: requestFactory={}", requestFactory);
        CmdRequest request = requestFactory.create("ServiceTestingPSSPRBSCmdRequest", context, callback);
        logger.debug("ServiceTestingHelper REQ ::{}", request);
        
        request = filterOptionalPmCountersPSSPRBS(stParam, request);
        
        AbstractCmd absCmd=(AbstractCmd)(request.getCommandGroups().get(0).getCommands().get(0));
        absCmd.getCommandConfig().timeout=0;
        logger.debug("New Timeout value after setting::: {}", absCmd.getCommandConfig().timeout);
      
        context.setWorkingRequest(request);
        
        logger.debug("Request Generated:{} ID = {}",request.getRequestVerb(), request.getRequestId());
        
        logger.debug("Number of groups : {}", request.getCommandGroups().size());
        
        logger.debug("Invoking store request ");
        request.storeRequest();
        logger.debug("Store request completed ");
        
        
        logger.debug("Invoking executeDoWrite ");
        request.executeDoWrite();
        logger.debug("executeDoWrite completed");
        
        
        
        AbstractCmdRequest req =(AbstractCmdRequest)request;
        logger.debug("req obj = {}", req.getRequestId());
        
        logger.debug("Invoking Store on Request mgr {} ", req);
        req.getStorageMgr().store(req.getRequestEntity());
        logger.debug("Store on Request mgr completed . Returning {}",request.getRequestId());
        
        return request;
    }

    /**
     * Ethernet idle error-insertion request, filtered with the Ethernet variant before the first
     * command's timeout is reset.
     */
    private CmdRequest createAndStoreRequestErrorInsertionEthernetIdle(CmdRequestCallingContext context,ServiceTestingParameter stParam,  RequestCompletionCallback callback){
        logger.debug("inside createAndStoreRequestErrorInsertionEthernetIdle :: requestFactory={}", requestFactory);
        CmdRequest request = requestFactory.create("ServiceTestingEthernetIdleErrorInsertionCmdRequest", context, callback);
        logger.debug("ServiceTestingHelper REQ ::{}", request);
        
        request = filterOptionalPmCounters(stParam, request);
        
        AbstractCmd absCmd=(AbstractCmd)(request.getCommandGroups().get(0).getCommands().get(0));
        absCmd.getCommandConfig().timeout=0;
        logger.debug("New Timeout value after setting::: {}", absCmd.getCommandConfig().timeout);
      
        context.setWorkingRequest(request);
        
        logger.debug("Request Generated:{} ID = {}",request.getRequestVerb(), request.getRequestId());
        
        logger.debug("Number of groups : {}", request.getCommandGroups().size());
        
        logger.debug("Invoking store request ");
        request.storeRequest();
        logger.debug("Store request completed ");
        
        
        logger.debug("Invoking executeDoWrite ");
        request.executeDoWrite();
        logger.debug("executeDoWrite completed");
        
        
        
        AbstractCmdRequest req =(AbstractCmdRequest)request;
        logger.debug("req obj = {}", req.getRequestId());
        logger.debug("Invoking Store on Request mgr ");
        req.getStorageMgr().store(req.getRequestEntity());
        logger.debug("Store on Request mgr completed . Returning {}",request.getRequestId());
       
        return request;
    }

    /**
     * PSSPRBS error-insertion request, filtered with the PSSPRBS variant.
     */
    private CmdRequest createAndStoreRequestErrorInsertionPSS_PRBS(CmdRequestCallingContext context,ServiceTestingParameter stParam,  RequestCompletionCallback callback){
        logger.debug("inside createAndStoreRequestErrorInsertionPSS_PRBS :: requestFactory={}", requestFactory);
        CmdRequest request = requestFactory.create("ServiceTestingPSSPRBSErrorinsertionCmdRequest", context, callback);
        logger.debug("ServiceTestingHelper REQ ::{}", request);
         
        request = filterOptionalPmCountersPSSPRBS(stParam, request);
        
        AbstractCmd absCmd = (AbstractCmd)(request.getCommandGroups().get(0).getCommands().get(0));
        absCmd.getCommandConfig().timeout=0;
        logger.debug("New Timeout value after setting::: {}", absCmd.getCommandConfig().timeout);
      
        context.setWorkingRequest(request);
        
        logger.debug("Request Generated:{} ID = {}",request.getRequestVerb(), request.getRequestId());
        
        logger.debug("Number of groups : {}", request.getCommandGroups().size());
        
        logger.debug("Invoking store request ");
        request.storeRequest();
        logger.debug("Store request completed ");
        
        
        logger.debug("Invoking executeDoWrite ");
        request.executeDoWrite();
        logger.debug("executeDoWrite completed");
        
        
        
        AbstractCmdRequest req =(AbstractCmdRequest)request;
        logger.debug("req obj = {}", req.getRequestId());
        logger.debug("Invoking Store on Request mgr {} ", req);
        req.getStorageMgr().store(req.getRequestEntity());
        logger.debug("Store on Request mgr completed . Returning {}",request.getRequestId());
        
        return request;
    }
    /**
     * Ethernet idle request without latency, filtered with the Ethernet variant.
     */
    private CmdRequest createAndStoreRequestEthernetIdleWithoutLatency(CmdRequestCallingContext context, ServiceTestingParameter stParam, RequestCompletionCallback callback){
        logger.debug("inside ServiceTestingcreateAndStoreRequestEthernetIdle :: requestFactory={}", requestFactory);
        CmdRequest request = requestFactory.create("ServiceTestingEthernetIdleWithoutLatencyCmdRequest", context, callback);
        logger.debug("ServiceTestingHelper REQ ::{}", request);
        
        request = filterOptionalPmCounters(stParam, request);
        
        AbstractCmd absCmd=(AbstractCmd)(request.getCommandGroups().get(0).getCommands().get(0));
        absCmd.getCommandConfig().timeout=0;
        logger.debug("New Timeout value after setting::: {}", absCmd.getCommandConfig().timeout);
      
        context.setWorkingRequest(request);
        
        logger.debug("Request Generated:{} ID = {}",request.getRequestVerb(), request.getRequestId());
        
        logger.debug("Number of groups : {}", request.getCommandGroups().size());
        
        logger.debug("Invoking store request ");
        request.storeRequest();
        logger.debug("Store request completed ");
        
        
        logger.debug("Invoking executeDoWrite ");
        request.executeDoWrite();
        logger.debug("executeDoWrite completed");
        
        
        
        AbstractCmdRequest req =(AbstractCmdRequest)request;
        logger.debug("req obj = {}", req.getRequestId());
       
        logger.debug("Invoking Store on Request mgr ");
        req.getStorageMgr().store(req.getRequestEntity());
        logger.debug("Store on Request mgr completed . Returning {}",request.getRequestId());
       
        return request;
    }
	/**
	 * Latency-only request. It has no PM filter, so its first command is the one defined first for
	 * the request.
	 */
	private CmdRequest createAndStoreRequestLatency(
			CmdRequestCallingContext context,
			RequestCompletionCallback callback) {

		logger.debug(
				"inside ServiceTestingcreateAndStoreRequestEthernetIdle :: requestFactory={}",
				requestFactory);

		CmdRequest request = requestFactory.create(
				"ServiceTestingLatencyCmdRequest", context, callback);

		logger.debug("ServiceTestingHelper REQ ::{}", request);

		AbstractCmd absCmd = (AbstractCmd) request.getCommandGroups().get(0)
				.getCommands().get(0);
		absCmd.getCommandConfig().timeout = 0;

		logger.debug("New Timeout value after setting::: {}",
				absCmd.getCommandConfig().timeout);

		context.setWorkingRequest(request);

		logger.debug("Request Generated:{} ID = {}",
				request.getRequestVerb(), request.getRequestId());

		AbstractCmdRequest absCmdReq;
		logger.debug("Number of groups : {}", request.getCommandGroups().size());

		logger.debug("Invoking store request ");
		request.storeRequest();
		logger.debug("Store request completed ");

		logger.debug("Invoking executeDoWrite ");
		request.executeDoWrite();
		logger.debug("executeDoWrite completed");

		absCmdReq = (AbstractCmdRequest) request;

		logger.debug("req obj = {}", absCmdReq.getRequestId());

		logger.debug("Invoking Store on Request mgr ");
		absCmdReq.getStorageMgr().store(absCmdReq.getRequestEntity());
		logger.debug("Store on Request mgr completed . Returning {}",
				request.getRequestId());

		return request;
	}

	/**
	 * Writes BERMEASUREMENTRESULT on the connection and publishes an event. connectionId must be
	 * non-null because the != 0 check unboxes it, and a null value skips the write but still
	 * publishes. The other single-result writers below follow the same rule with their own
	 * parameter name.
	 */
	public void updateBERMeasurementResult(Long connectionId, String berResultValue) {
		logger.debug("Update BER Status for connectionId ={}  with value ={}",
				connectionId, berResultValue);

		if (connectionId != 0 && berResultValue != null) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			input.put("paramName", "BERMEASUREMENTRESULT");
			input.put("paramValue", berResultValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);
		}
		subscriber.handleEvent(connectionId);
	}

	/**
	 * Same pattern for BBEMEASUREMENTRESULT.
	 */
	public void updateBBEMeasurementResult(Long connectionId, String bbeResultValue) {
		logger.debug("Update BBE Status for connectionId ={} with value ={}",
				connectionId, bbeResultValue);
		if (connectionId != 0 && bbeResultValue != null) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			input.put("paramName", "BBEMEASUREMENTRESULT");
			input.put("paramValue", bbeResultValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);
		}
		subscriber.handleEvent(connectionId);
	}

	/**
	 * Same pattern for ERRORINSERTIONMEASUREMENTRESULT.
	 */
	public void updateEthErrorMeasurementResult(Long connectionId, String ethErrorResultValue) {
		logger.debug("Update ErrorMeasurement Result for connectionId ={} with value ={}",
				connectionId, ethErrorResultValue);
		if (connectionId != 0 && ethErrorResultValue != null) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			input.put("paramName", "ERRORINSERTIONMEASUREMENTRESULT");
			input.put("paramValue", ethErrorResultValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);
		}
		subscriber.handleEvent(connectionId);
	}

	/**
	 * Generic form: writes any parameter name given by the caller, with the same guard and event.
	 */
	public void updateTestStatusForParams(Long connectionId, String testStatusValue, String paramName) {
		logger.debug("Update Param Status for connectionId ={} with value ={} and paramname = {}",
				connectionId, testStatusValue, paramName);
		if (connectionId != 0 && testStatusValue != null) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			input.put("paramName", paramName);
			input.put("paramValue", testStatusValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);
		}
		subscriber.handleEvent(connectionId);
	}

	/**
	 * Same pattern for UASMEASUREMENTRESULT.
	 */
	public void updateUASMeasurementResult(Long connectionId, String uasResultValue) {
		logger.debug("Update UAS Status for connectionId ={} with value ={}",
				connectionId, uasResultValue);
		if (connectionId != 0 && uasResultValue != null) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			input.put("paramName", "UASMEASUREMENTRESULT");
			input.put("paramValue", uasResultValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);
		}
		subscriber.handleEvent(connectionId);

	}

	/**
	 * Same pattern for CVPCSMEASUREMENTRESULT.
	 */
	public void updateCVPCSMeasurementResult(Long connectionId, String cvPcsResultValue) {
		logger.debug("Update CV PCS Status for connectionId ={} with value ={}",
				connectionId, cvPcsResultValue);
		if (connectionId != 0 && cvPcsResultValue != null) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			input.put("paramName", "CVPCSMEASUREMENTRESULT");
			input.put("paramValue", cvPcsResultValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);
		}
		subscriber.handleEvent(connectionId);

	}

	/**
	 * Same pattern for FECUCBMEASUREMENTRESULT.
	 */
	public void updateFECUCBMeasurementResult(Long connectionId, String fecUcbResultValue) {
		logger.debug("Update fecucb Status{} with value ={}",
				connectionId, fecUcbResultValue);
		if (connectionId != 0 && fecUcbResultValue != null) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			input.put("paramName", "FECUCBMEASUREMENTRESULT");
			input.put("paramValue", fecUcbResultValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);
		}
		subscriber.handleEvent(connectionId);
	}

	/**
	 * Same pattern for QMARGINMEASUREMENTRESULT.
	 */
	public void updateQmarginMeasurementResult(Long connectionId, String qmarginResultValue) {
		logger.debug("Update Qmargin Status for connectionId ={} with value ={}",
				connectionId, qmarginResultValue);
		if (connectionId != 0 && qmarginResultValue != null) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			input.put("paramName", "QMARGINMEASUREMENTRESULT");
			input.put("paramValue", qmarginResultValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);
		}
		subscriber.handleEvent(connectionId);
	}

	/**
	 * The parameter name is the command verb plus "MEASUREMENTRESULT", so a verb "OtuPm" writes
	 * "OtuPmMEASUREMENTRESULT". It checks for nulls first, logs a warning instead of writing on
	 * bad input, and publishes the event in both cases.
	 */
	public void updateOptionalPmMeasurementResult(Long connectionId, 
			String qmarginResultValue,
			String commandVerb) {
		logger.debug("Update Qmargin Status for connectionId ={} with value ={}", connectionId, qmarginResultValue);
		
		if (connectionId != null && connectionId != 0 && qmarginResultValue != null && commandVerb != null) {
			Map<String, Object> input = new HashMap<>();
			input.put("connectionid", connectionId);
			input.put("paramName", (new StringBuilder(commandVerb)).append("MEASUREMENTRESULT").toString());
			input.put("paramValue", qmarginResultValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);
		} else {
			logger.warn("Skipping Qmargin update: invalid input (connectionId={}, qmarginResultValue={}, commandVerb={})",
					connectionId, qmarginResultValue, commandVerb);
		}
		subscriber.handleEvent(connectionId);
	}

	/**
	 * Writes the same TESTSTATUS value on both the connection and its server connection. Both ids
	 * must be non-zero, and only the first connection gets the event.
	 */
	public void updateTestStatus(Long connectionId, Long serverConnId, String testStatusValue) {
		logger.debug("Update Test Status for connectionId ={} serverConnId ={} with value ={}",
				connectionId, serverConnId, testStatusValue);

		if (connectionId != 0 && serverConnId != 0 && testStatusValue != null) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			input.put("paramName", "TESTSTATUS");
			input.put("paramValue", testStatusValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);

			Map<String, Object> input1 = new HashMap<String, Object>();
			input1.put("connectionid", serverConnId);
			input1.put("paramName", "TESTSTATUS");
			input1.put("paramValue", testStatusValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input1);
		}
		subscriber.handleEvent(connectionId);
	}

	/**
	 * Passes only the connection id to the DAO's abort update. testStatusValue serves only as a
	 * non-null gate and is not written.
	 */
	public void updateTestAbortStatus(Long connectionId, Long serverConnId, String testStatusValue) {
		logger.debug("Update Abort Test Status for connectionId ={} serverConnId ={} with value ={}",
				connectionId, serverConnId, testStatusValue);
		if (connectionId != 0 && serverConnId != 0 && testStatusValue != null) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);

			connBrowser.updateAbortStatus(input);
		}
		subscriber.handleEvent(connectionId);
	}

	/**
	 * MAINTENANCE, FAILED and INPROGRESS move both connections to maintenance, and SUCCESS and
	 * ABORTED move them back to in-service. Any other value, including INCOMPLETE and null,
	 * changes nothing, and no event is published.
	 */
	public void updateOLCState(Long connectionId, Long serverConnId, String testStatusValue) {
		logger.debug("Update OLC state");
		if (connectionId != 0 && serverConnId != 0) {
			if (testStatusValue != null
					&& (testStatusValue.equalsIgnoreCase(MAINTENANCE)
					|| testStatusValue.equalsIgnoreCase(FAILED) || testStatusValue
							.equalsIgnoreCase(INPROGRESS))) {
				logger.debug("OLC state to Maintenance");
				olcStateService.updateOLCStateForOtnConnsToMaintenance(connectionId.toString(), "");
				olcStateService.updateOLCStateForOtnConnsToMaintenance(serverConnId.toString(), "");
			} else if (testStatusValue != null
					&& (testStatusValue.equalsIgnoreCase(SUCCESS) || testStatusValue
							.equalsIgnoreCase(ABORTED))) {
				logger.debug("OLC state to In Service");
				olcStateService.updateOLCStateForOtnConnsToInService(connectionId.toString(), "");
				olcStateService.updateOLCStateForOtnConnsToInService(serverConnId.toString(), "");
			}
		}
		logger.debug("OLC state updated successfully");
	}

	/**
	 * Returns the ids of every connection in the NC group.
	 * updateTestDataWhenInitialConditionsFails uses them to mark an OPSB group failed.
	 */
	public List<Long> getAllConnectionIdsByNcGroupId(Long ncGroupId) {

		return connBrowserDao.getNcIdsByNcGroupId(ncGroupId);
	}

	/**
	 * Writes one connection parameter, with no event. Some failed delay values are rewritten to
	 * "-1" first, depending on the static supportedTestSignal: dmValue or dmValueProtection equal
	 * to FAILED under ETHERNETIDLE or PSSPRBS, and dmValue equal to NA or FAILED under PRBS.
	 */
	public void updateConnectionParameterValue(Long connectionId, String paramName, String paramValue) {
		if (connectionId != 0 && paramName != null) {
			if (paramValue != null && (paramName.equalsIgnoreCase("dmValue")
					|| paramName.equalsIgnoreCase("dmValueProtection"))
					&& paramValue.equalsIgnoreCase(FAILED)
					&& supportedTestSignal.equalsIgnoreCase(ETHERNETIDLE))
				paramValue = "-1";
			
			if (paramValue != null && paramName.equalsIgnoreCase("dmValue")
					&& (paramValue.equalsIgnoreCase("NA") 
							|| paramValue.equalsIgnoreCase(FAILED))
					&& supportedTestSignal.equalsIgnoreCase(PRBS))
				paramValue = "-1";
			if (paramValue != null && (paramName.equalsIgnoreCase("dmValue")
					|| paramName.equalsIgnoreCase("dmValueProtection"))
					&& paramValue.equalsIgnoreCase(FAILED)
					&& supportedTestSignal.equalsIgnoreCase(PSSPRBS))
				paramValue = "-1";
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			input.put("paramName", paramName);
			input.put("paramValue", paramValue);
			connBrowser.insertOrUpdateConnectionParamOfNC(input);
		}
	}

	/**
	 * Returns the first matching parameter row's value, or null when the connection has no such
	 * parameter.
	 */
	public String getConnectionParameterValue(Long connectionId, String paramName) {

		Map<String, Object> input = new HashMap<String, Object>();
		input.put("connectionid", connectionId);
		input.put("paramName", paramName);
		String paramValue = null;
		List<NameStrVal> params = connBrowser.getConnectionParameter(input);

		if (params != null && !params.isEmpty()) {
			paramValue = params.get(0).getVal();
			logger.debug("Returning paramValue={} For Input{} :: {}",
					paramValue, paramName, connectionId);
		}
		return paramValue;
	}

	/**
	 * Inserts one PRBS result row. testId, connectionId and tpId must all be non-zero, and the
	 * event is published even when the row is skipped.
	 */
	public void insertPRBSTestResult(Long testId, Long connectionId, long tpId,
			Long bitError, String bitErrorRate, Long testLockTime, String result,
			String direction, Timestamp timestamp) {
		if (testId != 0 && connectionId != 0 && tpId != 0) {
			logger.debug("ServiceTestingHelper:: insert PRBS Test Results");
			Map<String, Object> input = new HashMap<String, Object>();

			input.put("testId", testId);
			input.put("connectionid", connectionId);
			input.put("tpId", tpId);
			input.put("prbsBitError", bitError);
			input.put("prbsErrorRate", bitErrorRate);
			input.put("prbsTestTime", testLockTime);
			input.put("result", result);
			input.put("direction", direction);
			input.put("timestamp", timestamp);
			connBrowser.insertPRBSTestResult(input);
		}
		subscriber.handleEvent(connectionId);

	}

	/**
	 * Ethernet idle result row: the PRBS keys plus the four BBE counters and their threshold,
	 * under the same non-zero guard.
	 */
	public void insertEthernetIdleTestResult(Long testId, Long connectionId, long tpId, Long bitError,
			String bitErrorRate, Long testLockTime, String result,
			String direction, Timestamp timestamp, String BBENERX, String BBEFERX, String BBENETX,
			String BBEFETX, String BBETHRESHOLD) {
		if (testId != 0 && connectionId != 0 && tpId != 0) {
			logger.debug("ServiceTestingHelper:: insert PRBS Test Results");
			Map<String, Object> input = new HashMap<String, Object>();

			input.put("testId", testId);
			input.put("connectionid", connectionId);
			input.put("tpId", tpId);
			input.put("prbsBitError", bitError);
			input.put("prbsErrorRate", bitErrorRate);
			input.put("prbsTestTime", testLockTime);
			input.put("result", result);
			input.put("direction", direction);
			input.put("timestamp", timestamp);
			input.put("BBENERX", BBENERX);
			input.put("BBEFERX", BBEFERX);
			input.put("BBENETX", BBENETX);
			input.put("BBEFETX", BBEFETX);
			input.put("BBETHRESHOLD", BBETHRESHOLD);
			connBrowser.insertEthernetIdleTestResult(input);
		}
		subscriber.handleEvent(connectionId);
	}

	/**
	 * Inserts one key/value row of service test data. The connection id is stored under
	 * "applicableconnid", not "connectionid".
	 */
	public void insertServiceTestData(Long testId, Long connectionId, long tpId, String testKey,
			String testValue, String direction, Timestamp timestamp, String results) {
		if (testId != 0 && connectionId != 0 && tpId != 0) {
			logger.debug("ServiceTestingHelper:: insert Service Test Data");
			Map<String, Object> input = new HashMap<String, Object>();

			input.put("testId", testId);
			input.put("applicableconnid", connectionId);
			input.put("tpId", tpId);
			input.put("TESTKEY", testKey);
			input.put("TESTVALUE", testValue);
			input.put("direction", direction);
			input.put("MONITOR_TIMESTAMP", timestamp);
			input.put("MONITOR_RESULTS", results);

			connBrowser.insertServiceTestData(input);
		}
		subscriber.handleEvent(connectionId);
	}

	/**
	 * Inserts one latency reading for a TP, keyed by test and connection.
	 */
	public void insertLatencyTestResult(Long testId, Long connectionId, long tpId, String dmValue,
			Timestamp timestamp) {
		if (testId != 0 && connectionId != 0 && tpId != 0) {
			logger.debug("ServiceTestingHelper:: insert Latency Test Results");
			Map<String, Object> input = new HashMap<String, Object>();

			input.put("testId", testId);
			input.put("connectionid", connectionId);
			input.put("tpId", tpId);
			input.put("dmValue", dmValue);
			input.put("timestamp", timestamp);
			connBrowser.insertLatencyTestResult(input);
		}
		subscriber.handleEvent(connectionId);
	}

	/**
	 * Inserts the summary row of a test-signal run with its status, reason and every start and end
	 * time given.
	 */
	public void insertTestSignalResult(Long testId, Long connectionId,
			Long invarientConnId, String testStatus, String failureReason,
			String berStatus, String prbsAZStartTime, String prbsAZEndTime,
			String prbsZAStartTime, String prbsZAEndTime,
			String latencyStartTime, String latencyEndTime,
			String bbeStartTime, String bbeEndTime, String bbeStatus) {
		if (testId != 0 && connectionId != 0 && invarientConnId != 0) {
			logger.debug("ServiceTestingHelper :: insert test signal result");

			Map<String, Object> input = new HashMap<String, Object>();

			input.put("testId", testId);
			input.put("connectionid", connectionId);
			input.put("invarientConnectionId", invarientConnId);
			input.put("testStatus", testStatus);
			input.put("failureReason", failureReason);
			input.put("berStatus", berStatus);
			input.put("prbsAZStartTime", prbsAZStartTime);
			input.put("prbsAZEndTime", prbsAZEndTime);
			input.put("prbsZAStartTime", prbsZAStartTime);
			input.put("prbsZAEndTime", prbsZAEndTime);
			input.put("latencyStartTime", latencyStartTime);
			input.put("latencyEndTime", latencyEndTime);
			input.put("bbeStartTime", bbeStartTime);
			input.put("bbeEndTime", bbeEndTime);
			input.put("bbeStatus", bbeStatus);
			connBrowser.insertTestSignalResult(input);
		}
		subscriber.handleEvent(connectionId);
	}

	/**
	 * Inserts the summary row of a service test. The row always starts UNLOCKED, whatever
	 * lock_status is passed, and updateLockAndSTR may lock it later.
	 */
	public void insertServiceTestResult(Long testId, String testType, Long connectionId,
			Long invarientConnId, String testStatus, String failureReason,
			String lock_status) {
		if (testId != 0 && connectionId != 0 && invarientConnId != 0) {
			logger.debug(
					"ServiceTestingHelper :: insert service test result:{}:{}:{}:{}:{}:{}:{}",
					testId, testType, connectionId, invarientConnId, testStatus,
					failureReason, lock_status);
			Map<String, Object> input = new HashMap<String, Object>();

			input.put("testId", testId);
			input.put("testType", testType);
			input.put("connectionid", connectionId);
			input.put("invarientConnectionId", invarientConnId);
			input.put("testStatus", testStatus);
			input.put("failureReason", failureReason);
			input.put("lock_status", "UNLOCKED");
			connBrowser.insertServiceTestResult(input);
		}
		subscriber.handleEvent(connectionId);
	}

	/**
	 * Updates one column of the test-signal row, chosen by paramName. Any other name writes
	 * nothing but still publishes the event, and paramName must be non-null because Java's string
	 * switch rejects null.
	 */
	public void updateTestSignalResult(Long testId, Long connectionId, String paramName, String paramValue) {

		if (testId != 0 && connectionId != 0) {
			logger.debug("ServiceTestingHelper :: update test signal result with paramname = {} paramValue = {}", paramName, paramValue);
			Map<String, Object> input = new HashMap<>();
			input.put("testId", testId);
			input.put("connectionid", connectionId);
			switch (paramName) {
			case "testStatus":
				input.put("testStatus", paramValue);
				connBrowser.updateTestSignalStatus(input);
				break;
			case "failureReason":
				input.put("failureReason", paramValue);
				connBrowser.updateTestSignalFailureReason(input);
				break;
			case "berStatus":
				input.put("berStatus", paramValue);
				connBrowser.updateTestSignalBERStatus(input);
				break;
			case "prbsAZStartTime":
				input.put("prbsAZStartTime", paramValue);
				connBrowser.updateTestSignalPRBSAZStartTime(input);
				break;
			case "prbsAZEndTime":
				input.put("prbsAZEndTime", paramValue);
				connBrowser.updateTestSignalPRBSAZEndTime(input);
				break;
			case "prbsZAStartTime":
				input.put("prbsZAStartTime", paramValue);
				connBrowser.updateTestSignalPRBSZAStartTime(input);
				break;
			case "prbsZAEndTime":
				input.put("prbsZAEndTime", paramValue);
				connBrowser.updateTestSignalPRBSZAEndTime(input);
				break;
			case "latencyStartTime":
				input.put("latencyStartTime", paramValue);
				connBrowser.updateTestSignalLatencyStartTime(input);
				break;
			case "latencyEndTime":
				input.put("latencyEndTime", paramValue);
				connBrowser.updateTestSignalLatencyEndTime(input);
				break;
			case "bbeStatus":
				input.put("bbeStatus", paramValue);
				connBrowser.updateTestSignalBBEStatus(input);
				break;
			case "bbeStartTime":
				input.put("bbeStartTime",paramValue);
				connBrowser.updateTestSignalEthernetIdleBBEStartTime(input);break;
			case "bbeEndTime":
				input.put("bbeEndTime",paramValue);
				connBrowser.updateTestSignalEthernetIdleBBEEndTime(input);break;
			default:
				break;

			}
		}
		subscriber.handleEvent(connectionId);
	}

	/**
	 * Updates one column of the service test row, chosen by paramName. Both "connectionid" and
	 * "applicableconnid" carry the same id, so either statement form can find the row, and unknown
	 * names write nothing.
	 */
	public void updateServiceTestResult(Long testId, Long connectionId, String paramName, String paramValue) {

		if (testId != 0 && connectionId != 0) {
			logger.debug("updateServiceTestResult :: update service test result with paramname = {} paramValue = {}", paramName, paramValue);
			Map<String, Object> input = new HashMap<>();
			input.put("testId", testId);
			input.put("connectionid", connectionId);
			input.put("applicableconnid", connectionId);
			switch (paramName) {
			case "testStatus":
				input.put("testStatus", paramValue);
				connBrowser.updateServiceTestStatus(input);
				break;
			case "failureReason":
				input.put("failureReason", paramValue);
				connBrowser.updateServiceTestFailureReason(input);
				break;
			case "berStatus":
				input.put("berStatus", paramValue);
				connBrowser.updateServiceTestBERStatus(input);
				break;
			case "prbsAZStartTime":
				input.put("prbsAZStartTime", paramValue);
				connBrowser.updateServiceTestPRBSAZStartTime(input);
				break;
			case "prbsAZEndTime":
				input.put("prbsAZEndTime", paramValue);
				connBrowser.updateServiceTestPRBSAZEndTime(input);
				break;
			case "prbsZAStartTime":
				input.put("prbsZAStartTime", paramValue);
				connBrowser.updateServiceTestPRBSZAStartTime(input);
				break;
			case "prbsZAEndTime":
				input.put("prbsZAEndTime", paramValue);
				connBrowser.updateServiceTestPRBSZAEndTime(input);
				break;
			case "latencyStartTime":
				input.put("latencyStartTime", paramValue);
				connBrowser.updateServiceTestLatencyStartTime(input);
				break;
			case "latencyEndTime":
				input.put("latencyEndTime", paramValue);
				connBrowser.updateServiceTestLatencyEndTime(input);
				break;
			case "bbeStatus":
				input.put("bbeStatus", paramValue);
				connBrowser.updateServiceTestBBEStatus(input);
				break;
			case "bbeStartTime":
				input.put("bbeStartTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleBBEStartTime(input);
				break;
			case "bbeEndTime":
				input.put("bbeEndTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleBBEEndTime(input);
				break;
			case "uasStatus":
				input.put("uasStatus",paramValue);
				connBrowser.updateServiceTestUASStatus(input);
				break;
			case "uasStartTime":
				input.put("uasStartTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleUASStartTime(input);
				break;
			case "uasEndTime":
				input.put("uasEndTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleUASEndTime(input);
				break;
			case "cvPcsStatus":
				input.put("cvPcsStatus",paramValue);
				connBrowser.updateServiceTestCVPCSStatus(input);
				break;
			case "cvPcsStartTime":
				input.put("cvPcsStartTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleCVPCSStartTime(input);
				break;
			case "cvPcsEndTime":
				input.put("cvPcsEndTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleCVPCSEndTime(input);
				break;
			case "fecUcbStatus":
				input.put("fecUcbStatus",paramValue);
				connBrowser.updateServiceTestFecUcbStatus(input);
				break;
			case "fecUcbStartTime":
				input.put("fecUcbStartTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleFECUCBStartTime(input);
				break;
			case "fecUcbEndTime":
				input.put("fecUcbEndTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleFECUCBEndTime(input);
				break;
			case "qmarginStatus":
				input.put("qmarginStatus",paramValue);
				connBrowser.updateServiceTestQMarginStatus(input);
				break;
			case "qMarginStartTime":
				input.put("qMarginStartTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleQMarginStartTime(input);
				break;
			case "qMarginEndTime":
				input.put("qMarginEndTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleQMarginEndTime(input);
				break;
			case "lock_status":
				input.put("lock_status",paramValue);
				connBrowser.updateServiceTestEthernetIdleLockStatus(input);
				break;
			case "PRBS_STARTTIME":
				input.put("PRBS_STARTTIME",paramValue);
				connBrowser.updateServiceTestPRBSStartTime(input);
				break;
			case "PRBS_ENDTIME":
				input.put("PRBS_ENDTIME",paramValue);
				connBrowser.updateServiceTestPRBSEndTime(input);
				break;
			case "errorCountResult":
				input.put("errorCountResult",paramValue);
				connBrowser.updateServiceTestErrorinsertionstatus(input);
				break;
			case "errorInsertionStartTime":
				input.put("errorInsertionStartTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleErrorinsertionStartTime(input);
				break;
			case "errorInsertionEndTime":
				input.put("errorInsertionEndTime",paramValue);
				connBrowser.updateServiceTestEthernetIdleErrorinsertionEndTime(input);
				break;
			case "errorInsertionStartTimeAZ":
				input.put("errorInsertionStartTimeAZ",paramValue);
				connBrowser.updateServiceTestEthernetIdleErrorinsertionStartTimeAZ(input);
				break;
			case "errorInsertionEndTimeAZ":
				input.put("errorInsertionEndTimeAZ",paramValue);
				connBrowser.updateServiceTestEthernetIdleErrorinsertionEndTimeAZ(input);
				break;
			case "errorInsertionStartTimeZA":
				input.put("errorInsertionStartTimeZA",paramValue);
				connBrowser.updateServiceTestEthernetIdleErrorinsertionStartTimeZA(input);
				break;
			case "errorInsertionEndTimeZA":
				input.put("errorInsertionEndTimeZA",paramValue);
				connBrowser.updateServiceTestEthernetIdleErrorinsertionEndTimeZA(input);
				break;
			default:
				break;
			}

		}
		subscriber.handleEvent(connectionId);
	}

	/**
	 * Method to check whether the connection has entries in the locked table
	 * 
	 * @param conn
	 * @return true if the connection has a locked entry
	 */
	public boolean checkWhetherConnHasLockedEntry(Long conn) {
		// Only positive ids are queried, and any DAO exception is logged and answered with false.
		logger.debug("Entered checkWhetherConnHasLockedEntry with conn:{}", conn);
		boolean retVal = false;
		try {
			if (conn > 0) {
				retVal = connBrowser.checkWhetherConnHasLockedEntry(conn);
			}
		} catch (Exception e) {
			logger.error("Exception in checkWhetherConnHasLockedEntry:", e);
			return retVal;
		}
		logger.debug("Exiting checkWhetherConnHasLockedEntry with conn:{}, retVal:{}", conn, retVal);
		return retVal;
	}

	/**
	 * Any failure is logged without its cause and leaves cdb null, so callers fail at their next
	 * getSequence call.
	 */
	private void initCommonDb() {
		logger.debug("ServiceTestingHelper : Inside initCommonDb ");
		try {
			cdb = new CommonDb(asonSessionFactory);
		} catch (Exception e) {
			logger.error("ServiceTestingHelper: Error during  initdb ");
		}
	}

	/**
	 * The current instant: a local time in the default zone is converted back to an instant, so
	 * the result equals now.
	 */
	public Timestamp getCurrentTime() {
		LocalDateTime time = LocalDateTime.now();
		ZoneId zoneId = ZoneId.systemDefault();
		ZonedDateTime date = time.atZone(zoneId);
		Timestamp timestamp = Timestamp.from(date.toInstant());
		logger.debug("time is :: {}", timestamp);
		return timestamp;

	}

	/**
	 * 12-hour text with an AM/PM marker, so 14:05:09 is written as 02:05:09 PM. A new formatter is
	 * built on every call.
	 */
	public String timeInString(Timestamp time){
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
		String dateInString = formatter.format(time);
		logger.debug("Date in String is : {}", dateInString);
		return dateInString;
	}

	/**
	 * Acts only when the request is still marked EXEC_IN_PROGRESS at completion. It then records a
	 * failed validation task saying a test is already running, and aborts the job. Any other
	 * status does nothing here.
	 */
	@Override
	public void requestCompleted(CmdRequest request, CmdRequestCallingContext ctx) {
		logger.debug("Service Testing request is completed : ");
		if (request != null && request.getExecutionStatus() == AbstractCmdRequest.EXEC_IN_PROGRESS) {
			String errorReason = "Service Testing is already initiated on the connection";
			String taskDetail = "Service Testing validation";
			ServiceTestingRequestData stReqData = null;
			if (request.getObjectActedUpon() instanceof ServiceTestingRequestData) {
				stReqData = (ServiceTestingRequestData) request.getObjectActedUpon();
			}
			if (stReqData != null) {
				NetworkConnection netConn = otnConnBrowser.getNetworkConnectionById(stReqData.getConnectId());
				TaskInfo taskInfo = commandJobUtil.createTaskInfoDetails(stReqData.getJobHandle(), JOB_LIST_DB_ENUMS.TASK_TYPE.TASK,
						JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, netConn.getName(), taskDetail, errorReason);
				commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetail);
				commandJobUtil.updateTaskWithStatus(stReqData.getJobHandle(), JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
				commandJobUtil.updateJobWithStatus(stReqData.getJobId(), JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
				logger.debug("Updated job for conn {}", netConn.getName());
			}
		}
	}

	/**
	 * Only logs; no cleanup is done after completion.
	 */
	@Override
	public void handlePostCompletion(CmdRequestCallingContext ctx) {
		logger.debug("Handle on completion of Request");

	}

	/**
	 * Returns 2 when TESTSTATUS is MAINTENANCE or FAILED, or when TESTSTATUS is set and
	 * TESTSTATUS_ABORT is "true". Otherwise it returns 0. The first call must pass a
	 * ServiceTestingRequestData, since later calls with other objects reuse the stored one.
	 */
	public int skipCommand(OtnObject commandMadeFor) {
		int shouldSkip = -1;
		ServiceTestingRequestData commandInput = this.commandInput;
		if (commandMadeFor instanceof ServiceTestingRequestData) {
			commandInput = (ServiceTestingRequestData) commandMadeFor;
			this.commandInput = commandInput;
		}
		logger.debug("ConnectionId ={}", commandInput.getConnectId());
		String latencyCommand = commandInput.getTestType();
		logger.debug("latencyCommand ={}", latencyCommand);
		String testStatus = getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS");
		String testStatus_abort = getConnectionParameterValue(commandInput.getConnectId(), "TESTSTATUS_ABORT");
		// The abort flag counts only when TESTSTATUS itself is present.
		if (testStatus != null && (testStatus.equalsIgnoreCase(MAINTENANCE) || testStatus.equalsIgnoreCase(FAILED)
				|| ((testStatus_abort != null) && testStatus_abort.equalsIgnoreCase("true")))) {
			shouldSkip = 2;
		} else {
			shouldSkip = 0;
		}
		// First latency command of a custom test puts the test back in progress
		if (commandInput != null && latencyCommand != null
				&& latencyCommand.equalsIgnoreCase("LATENCY")) {
			// On a custom test's first latency command the status is set back to INPROGRESS and
			// the command is not skipped, whatever the status check above decided.
			if (commandInput.getLatencyCmdCount() == 0) {
				if (commandInput.isCustomServiceTesting()) {
					updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(), INPROGRESS);
					shouldSkip = 0;
				}
			}
		}
		logger.debug("shouldSkip ={}", shouldSkip);
		// For OPSB requests, a status other than INPROGRESS passes the failure on to the other
		// leg's records.
		if(commandInput.isOPSBConnection())
		{
			if (testStatus != null && !testStatus.equalsIgnoreCase(INPROGRESS)) 
			{
				// check ODUj connection test status
				checkAndUpdateOPSBServiceInCaseofFailure(commandInput, testStatus);
			}
		}
		return shouldSkip;
	}

	/**
	 * Acts only while the connection from getConnectionId() is INPROGRESS. A MAINTENANCE result is
	 * recorded as a BBE threshold breach in the request's direction. A FAILED result marks the
	 * test FAILED first, then records the BBE failure if any, else the BER failure, else a generic
	 * OPSB failure reason.
	 */
	public void checkAndUpdateOPSBServiceInCaseofFailure(ServiceTestingRequestData commandInput, String testStatus)
	{
		logger.debug("Skip : Check for In Progress oduj {} ", commandInput.getConnectId());
		// The server connection, connectionId, must still be INPROGRESS. Otherwise the method
		// writes nothing.
		String serverConnTestStatus = getConnectionParameterValue(commandInput.getConnectionId(), "TESTSTATUS");
		if (serverConnTestStatus != null && serverConnTestStatus.equalsIgnoreCase(INPROGRESS)) {
			if(testStatus.equalsIgnoreCase(MAINTENANCE)){
				logger.debug("Updating the results oduj of OPSB to  MAINTENANCE" );
				updateTablesWhenBBEExceedsThreshold(commandInput.getTestId(), commandInput.getConnectId(),commandInput.getConnectionId(), commandInput.getDirection());
			}
			if(testStatus.equalsIgnoreCase(FAILED))
			{
				logger.debug("Updating the results oduj of OPSB to FAIL" );
				String bbeMeasurementStatus=getConnectionParameterValue(commandInput.getConnectId(), "BBEMEASUREMENTRESULT");
				String berMeasurementStatus=getConnectionParameterValue(commandInput.getConnectId(), "BERMEASUREMENTRESULT");
			    
				updateTestStatus(commandInput.getConnectId(), commandInput.getConnectionId(), FAILED);
					logger.debug("bbeMeasurementStatus {} ",bbeMeasurementStatus);
					if(bbeMeasurementStatus!=null && bbeMeasurementStatus.equalsIgnoreCase(FAILED)){
						updateTablesWhenTestFails(commandInput.getTestId(), commandInput.getConnectId(),commandInput.getConnectionId(), commandInput.getDirection(), ETHERNETIDLE, "-",commandInput);
						updateTestSignalResult(commandInput.getTestId(), commandInput.getConnectId(), "bbeEndTime", timeInString(getCurrentTime()));
					}
					else if(berMeasurementStatus!=null && berMeasurementStatus.equalsIgnoreCase(FAILED)){
						// BER failures are written with the direction "Both" and the PSSPRBS test
						// type.
						updateTablesWhenTestFails(commandInput.getTestId(), commandInput.getConnectId(), commandInput.getConnectionId(), "Both", PSSPRBS, "-",commandInput);
						updateTestSignalResult(commandInput.getTestId(), commandInput.getConnectId(),
								"PRBS_ENDTIME", timeInString(getCurrentTime()));
					}
					else{
						updateOLCState(commandInput.getConnectId(),commandInput.getConnectionId(),FAILED);
						updateTestSignalResult(commandInput.getTestId(), commandInput.getConnectId(),
								"latencyEndTime", "NA");
						updateTestSignalResult(commandInput.getTestId(), commandInput.getConnectId(),
								"failureReason", "Failed - One of the ODUj connection of OPSB has issue");
					}
			}

		}
	}
	
	/**
	 * Parses scientific text split on the upper-case "E": "1.5E-9" gives 1.5 × 10^-9. The text
	 * needs a mantissa, an "E" and an exponent, so plain "0.001" or a lower-case "e" fails on the
	 * index or the parse.
	 */
	public double berValue(String ber)
	{
		logger.debug("PRBSMeasurementBitErrorAZCmd::Entering berValue::");
		double i;
		double j;

		String arrOfStr[] = ber.split("E");

		i = Double.parseDouble(arrOfStr[0]);
		j = Double.parseDouble(arrOfStr[1]);  
		double val = i * (Math.pow(10, j));  
		logger.debug("PRBSMeasurementBitErrorZACmd::Printing berValue::{}", val);
		return val;
	}

	/**
	 * Compares the parsed values: a threshold "1.0E-12" with a measured "3.2E-11" gives true, and
	 * equal values give false.
	 */
	public boolean berExceedsThreshold(String sysprefBer,String biterrorrate) 
	{
		boolean berExceeds=false;
		double sysPrefBer =berValue(sysprefBer);
		double currBer=berValue(biterrorrate);
	
		if (currBer> sysPrefBer){
			berExceeds=true;
		}
		
		return berExceeds;
	}
	
	/**
	 * Strictly greater exceeds: with threshold 10, a difference of 10 gives false and 11 gives
	 * true. Both values must be non-null because they are unboxed.
	 */
	public boolean bbeExceedsThreshold(Long sysprefBbe,Long diffBBE) {
		boolean bbeExceeds=false;
		if (diffBBE > sysprefBbe) {
			logger.debug("ServiceTestingHelper::bbeExceeds:: actualBBELong-refBBELong {}", diffBBE);
			bbeExceeds=true;
		}
		logger.debug("ServiceTestingHelper::bbeExceeds::{}", bbeExceeds);
		return bbeExceeds;
	}
	
	/**
	 * Same strict comparison for UAS.
	 */
	public boolean uasExceedsThreshold(Long sysprefUas,Long diffUas){
		boolean uasExceeds=false;
		if (diffUas > sysprefUas) {
			logger.debug("ServiceTestingHelper::uasExceeds:: actualUas-refUas {}", diffUas);
			uasExceeds=true;
		}
		logger.debug("ServiceTestingHelper::uas::{}", uasExceeds);
		return uasExceeds;
	}
	
	/**
	 * Same strict comparison for CV-PCS.
	 */
	public boolean pcsExceedsThreshold(Long sysprefPcs,Long diffPcs){
		boolean pcsExceeds=false;
		if (diffPcs > sysprefPcs) {
			logger.debug("ServiceTestingHelper::pcsExceeds:: actualPcs-refPcs {}", diffPcs);
			pcsExceeds=true;
		}
		logger.debug("ServiceTestingHelper::pcs::{}", pcsExceeds);
		return pcsExceeds;
	}

  /**
   * checks whether the FEC_UCB threshold is exceeded or not
   *
   * @param sysprefPcs : configured threshold
   * @param diffPcs : latest pcs - old pcs
   * @return boolean
   */
  public boolean fecUcbExceedsThreshold(Long sysprefPcs, Long diffPcs) {
    // Same strict comparison, applied to the FEC-UCB count.
    boolean fecUcbExceeds = false;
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
    // Double overload: compares an already computed BER difference with the threshold, with the
    // same strict rule.
    boolean berExceeds = false;
    if (diffber > sysprefBer) {
      logger.debug("ServiceTestingHelper::berExceeds:: actualber-refBer {}", diffber);
      berExceeds = true;
    }
    logger.debug("ServiceTestingHelper::berExceeds::{}", berExceeds);
    return berExceeds;
  }

  // Parses the string as a long, or returns 0 for a null or empty string.
  public static long parseToLongIfNotEmpty(String str) {
    // "42" gives 42, while null or "" give 0. Text that is not a plain number, including " 5" with
    // a space, throws NumberFormatException.
    Optional<String> optionalStr = Optional.ofNullable(str);
    return optionalStr.filter(s -> s != null && !s.isEmpty()).map(Long::parseLong).orElse(0L);
  }

  /**
   * Method to get properties of system parameter and gets the FEC_UCB threshold value
   *
   * @return long
   */
  public long getFECUCBThreshold() {
    if (systemParams != null) {
      // The integer preference is widened to long. Without systemParams the threshold is 0.
      return systemParams.getPropertyAsInteger("OTN_ST_Failure_Threshold_FEC_UCB").intValue();
    }
    return 0;
  }

  public String getPRBSBERThreshold() {
    if (systemParams != null) {
      // The second argument is the text "null", while an absent systemParams returns a real null.
      return systemParams.getPropertyAsString("OTN_ST_THRESHOLD_VALUE_BER", "null");
    }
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

    // Order: both connections' status and OLC go to maintenance first, then the service-test row
    // and the BER result are marked. For an A-Z run the Z-A times become NA, and the latency times
    // always do.
    updateTestStatus(connectId, serverConnId, MAINTENANCE);
    updateOLCState(connectId, serverConnId, MAINTENANCE);
    updateServiceTestResult(testId, connectId, "testStatus", MAINTENANCE);
    updateBERMeasurementResult(connectId, FAILED);
    updateServiceTestResult(testId, connectId, "failureReason", BER_EXCEEDS_THRESHOLD);
    updateServiceTestResult(testId, connectId, "berStatus", FAILED);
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

    // Like the BER variant, but it marks BBE and UAS as FAILED and ignores direction.
    updateTestStatus(connectId, serverConnId, MAINTENANCE);
    updateOLCState(connectId, serverConnId, MAINTENANCE);
    updateServiceTestResult(testId, connectId, "testStatus", MAINTENANCE);
    updateBBEMeasurementResult(connectId, FAILED);
    updateServiceTestResult(testId, connectId, "failureReason", BBE_EXCEEDS_THRESHOLD);
    updateServiceTestResult(testId, connectId, "bbeStatus", FAILED);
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
    // The test type is read from the connection, and the testName branch decides which rows get
    // FAILED and which get INCOMPLETE. BBE and UAS rows are keyed by serverConnId and BER rows by
    // req's connectionId. Every path ends with the maintenance status, NA latency times and the
    // log, so an unknown testName writes only those.
    NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(connectId);
    String testtype = serviceTestingManager.getSupportedTestSignal(conn);

    if ("BBE".equalsIgnoreCase(testName)) {
      updateBBEMeasurementResult(connectId, FAILED);
      updateServiceTestResult(testId, serverConnId, "bbeStatus", FAILED);
      updateServiceTestResult(testId, serverConnId, "uasStatus", INCOMPLETE);
 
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
      // Q-margin uses its own fixed reason text instead of a constant.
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

      // The Q-margin end time is written only if Q-margin was enabled when this request was built.
      if (isQMarginEnabledOnTestStart(req)) {
        updateServiceTestResult(testId, req.getConnectionId(), "qMarginEndTime", this.timeInString(getCurrentTime()));
      }
      updateServiceTestResult(testId, connectId, "failureReason", BER_EXCEEDS_THRESHOLD);
    }

    updateTestStatus(connectId, serverConnId, MAINTENANCE);
    updateOLCState(connectId, serverConnId, MAINTENANCE);
    updateServiceTestResult(testId, connectId, "testStatus", MAINTENANCE);
    updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
    updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
    logger.debug("updateTablesWhenBBEExceedsThreshold ends with testName:{}", testName);
  }


  /**
   * For ERRORINSERTION, it marks the error count FAILED with the "higher than expected" reason and
   * sets maintenance, without changing OLC state. The end-time column follows the test direction:
   * UnidirectionalAZ writes AZ, UnidirectionalZA writes ZA, UniDirectional writes both, and any
   * other value writes the plain column. Other test names only log.
   */
  public void updateTablesWhenEthernetidleErrorinsertionExceedsThreshold(Long testId, Long connectId, Long serverConnId, String direction,
                                                                         ServiceTestingRequestData req, String testName) {
    if ("ERRORINSERTION".equalsIgnoreCase(testName)) {
      updateEthErrorMeasurementResult(connectId, FAILED);
      updateServiceTestResult(testId, serverConnId, "errorCountResult", FAILED);
      updateServiceTestResult(testId, connectId, "failureReason", "Error Count Higher Than Expected");
      updateTestStatus(connectId, serverConnId, MAINTENANCE);
      updateServiceTestResult(testId, connectId, "testStatus", MAINTENANCE);
      // req.getTestDirection() must be non-null here.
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
   * Twin of the method above that writes the "Lower Than Expected" reason. The rest of its steps
   * match.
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

  /**
   * Writes BITERROREXCEEDSTHRESHOLD under the same non-zero guard as the other result writers.
   */
  public void updateBitErrorsMeasurementResult(Long connectionId, String BitErrorResultValue) {
    logger.debug("Update Qmargin Status for connectionId ={} with value ={}", connectionId, BitErrorResultValue);

    if (connectionId != 0L) {
      if (BitErrorResultValue != null) {
        final Map<String, Object> input = new HashMap<>();
        input.put("connectionid", connectionId);
        input.put("paramName", "BITERROREXCEEDSTHRESHOLD");
        input.put("paramValue", BitErrorResultValue);
        connBrowser.insertOrUpdateConnectionParamOfNC(input);

      }
    }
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

    // Loss-of-lock twin of the threshold updater. UAS, FECUCB and QMARGIN also mark the BBE result
    // FAILED, and BitErrors sets berStatus to MAINTENANCE rather than FAILED. The same maintenance
    // tail runs for every testName.
    if ("BBE".equalsIgnoreCase(testName)) {

      updateBBEMeasurementResult(connectId, FAILED);
      updateServiceTestResult(testId, serverConnId, "bbeStatus", FAILED);
      updateServiceTestResult(testId, serverConnId, "uasStatus", INCOMPLETE);
      updateServiceTestResult(testId, connectId, "cvPcsStatus", INCOMPLETE);
      updateServiceTestResult(testId, connectId, "failureReason", BBE_EXCEEDS_THRESHOLD);
    } else if ("UAS".equalsIgnoreCase(testName)) {
      updateUASMeasurementResult(connectId, FAILED);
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

      if (isQMarginEnabledOnTestStart(req)) {
        updateQmarginMeasurementResult(connectId, FAILED);
        updateServiceTestResult(testId, req.getConnectionId(), "qMarginEndTime", this.timeInString(getCurrentTime()));
      }

      updateServiceTestResult(testId, req.getConnectionId(), "berStatus", MAINTENANCE);
      updateServiceTestResult(testId, req.getConnectionId(), "bbeStatus", INCOMPLETE);
      updateServiceTestResult(testId, req.getConnectionId(), "uasStatus", INCOMPLETE);
      updateServiceTestResult(testId, req.getConnectionId(), "bbeEndTime", this.timeInString(getCurrentTime()));
      updateServiceTestResult(testId, req.getConnectionId(), "uasEndTime", this.timeInString(getCurrentTime()));
      
      updateServiceTestResult(testId, req.getConnectionId(), "fecUcbEndTime", this.timeInString(getCurrentTime()));
      updateServiceTestResult(testId, connectId, "failureReason", "Loss of PRBS Lock");

    }

    updateTestStatus(connectId, serverConnId, MAINTENANCE);
    updateOLCState(connectId, serverConnId, MAINTENANCE);
    updateServiceTestResult(testId, connectId, "testStatus", MAINTENANCE);
    updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
    updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");

  }

		
	/**
	 * Marks every parameter that crossed its threshold as FAILED and every other reported counter
	 * as INCOMPLETE. BBE and UAS rows are keyed by serverConnId, CVPCS and PSSPRBS rows by
	 * connectId, and FECUCB and QMARGIN rows by each OTSiG connection in otsigTrailMap. Parameter
	 * names matching no branch are ignored.
	 */
	public void updateTablesWhenMultipleThresholdExceeds(Long testId,Long connectId,Long serverConnId,List<String> maintenanceParameters, Map<String, String> counterStatus,Map<Long, List<TPData>> otsigTrailMap)
	{
		
		// The test type decides whether CV-PCS or BER results are also marked FAILED at the end.
		logger.debug("Enters into Multiple measurements exceed threshold with maintenanceParameters:{},counterstatus:{},testId:{},connectId:{},serverConnId:{}",new Object[]{maintenanceParameters,counterStatus,testId,connectId,serverConnId});
		Long otsigConnId=0L;
		NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(connectId);
        String testtype=serviceTestingManager.getSupportedTestSignal(conn);
        logger.debug("printing testtype :{}",testtype);
		// parameters that exceeded their threshold are marked as failed
		for(String param:maintenanceParameters)
		{
			if("BBE".equalsIgnoreCase(param))
			{
			   updateServiceTestResult(testId, serverConnId, "bbeStatus", FAILED);
			}
			else if("UAS".equalsIgnoreCase(param))
			{
			updateServiceTestResult(testId, serverConnId, "uasStatus", FAILED);
			}
			else if("CVPCS".equalsIgnoreCase(param))
			{
			updateServiceTestResult(testId, connectId, "cvPcsStatus", FAILED);
			}
			else if("FECUCB".equalsIgnoreCase(param))
			{
			   // FEC-UCB and Q-margin status is written once for each OTSiG connection in the map,
			   // under that connection's id.
			   for(Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet())
			   {
				   otsigConnId = entry.getKey();
				   updateServiceTestResult(testId, otsigConnId, "fecUcbStatus", FAILED);
			   }
			}
			else if("QMARGIN".equalsIgnoreCase(param))
			{
			   for(Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet())
			   {
				   otsigConnId = entry.getKey();
				   updateServiceTestResult(testId, otsigConnId, "qmarginStatus", FAILED);
			   }
			}
			else if("PSSPRBS".equalsIgnoreCase(param))
			{
				updateServiceTestResult(testId, connectId, "berStatus", FAILED);
			}
			
			
		}
		// the remaining counters are marked as incomplete
		for(String param:counterStatus.keySet())
		{
			logger.debug("param:{}",param);
			// The list check is case-sensitive, while the branches below ignore case.
			if(!maintenanceParameters.contains(param))
			{
				if("BBE".equalsIgnoreCase(param))
				{
				   updateServiceTestResult(testId, serverConnId, "bbeStatus", INCOMPLETE);
				}
				else
				{
					if("UAS".equalsIgnoreCase(param))
					{
					updateServiceTestResult(testId, serverConnId, "uasStatus", INCOMPLETE);
					}
					else
					{
						if("CVPCS".equalsIgnoreCase(param))
						{
						updateServiceTestResult(testId, connectId, "cvPcsStatus", INCOMPLETE);
						}
						else
						{
							if("FECUCB".equalsIgnoreCase(param))
							{
							   for(Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet())
							   {
								   otsigConnId = entry.getKey();
								   updateServiceTestResult(testId, otsigConnId, "fecUcbStatus", INCOMPLETE);
							   }
							}
							else
							{
								if("QMARGIN".equalsIgnoreCase(param))
								{
								   for(Map.Entry<Long, List<TPData>> entry : otsigTrailMap.entrySet())
								   {
									   otsigConnId = entry.getKey();
									   updateServiceTestResult(testId, otsigConnId, "qmarginStatus", INCOMPLETE);
								   }
								}
								else if("PSSPRBS".equalsIgnoreCase(param))
								{
									updateServiceTestResult(testId, connectId, "berStatus", INCOMPLETE);
								}
							}
						}
					}
				
			    }
			}
				
				
			
		}
			// Whatever failed, the BBE, UAS, FEC-UCB and Q-margin results become FAILED. CV-PCS is
			// added for ETHERNETIDLE and BER for PSSPRBS, and the test then moves to maintenance
			// with a combined reason.
			updateBBEMeasurementResult(connectId, FAILED);
			updateUASMeasurementResult(connectId, FAILED);
			if ((testtype != null) && (testtype.equalsIgnoreCase("ETHERNETIDLE")))
	        {
			updateCVPCSMeasurementResult(connectId, FAILED);
	        }
		    else if((testtype != null) && (testtype.equalsIgnoreCase(PSSPRBS)))
	        {
		    	updateBERMeasurementResult(connectId, FAILED);
	        }
			updateFECUCBMeasurementResult(connectId, FAILED);
			updateQmarginMeasurementResult(connectId, FAILED);
			updateTestStatus(connectId, serverConnId, MAINTENANCE);
			updateOLCState(connectId, serverConnId, MAINTENANCE);
			updateServiceTestResult(testId, connectId, "testStatus", MAINTENANCE);
			updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
			updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
			updateServiceTestResult(testId, connectId, "failureReason", "Multiple Measurements Exceed Threshold");
			
		
	    logger.debug("Exiting MultipleMeasurementsExceeds Thresholds");
	}

		
	/**
	 * The test status becomes FAILED while OLC goes to maintenance. BBE, UAS and BER status rows
	 * under serverConnId are all marked FAILED.
	 */
	public void updateTablesWhenNENotSendingValuesOfBBE(Long testId,Long connectId,Long serverConnId)
	{
		
		String failureReason="Failure to Initialize PM Count";
		updateTestStatus(connectId, serverConnId, FAILED);
		updateOLCState(connectId, serverConnId, MAINTENANCE);
		updateServiceTestResult(testId, connectId, "testStatus", FAILED);
		updateBBEMeasurementResult(connectId, FAILED);
		updateServiceTestResult(testId, connectId, "failureReason", failureReason);
		updateServiceTestResult(testId, serverConnId, "bbeStatus", FAILED);
		updateServiceTestResult(testId, serverConnId, "uasStatus", FAILED);
		updateServiceTestResult(testId, serverConnId, "berStatus", FAILED);
		updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
		updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
		
		logger.debug("updateTablesWhenNENotSendingValuesOfBBE ends");
	}

	/**
	 * Error-insertion version: FAILED status, OLC to maintenance, and the error count marked
	 * FAILED.
	 */
	public void updateTablesWhenNENotSendingValuesOfErrorInsertion(Long testId,Long connectId,Long serverConnId)
	{
		
		String failureReason="Failure to Initialize PM Count";
		updateTestStatus(connectId, serverConnId, FAILED);
		updateOLCState(connectId, serverConnId, MAINTENANCE);
		updateServiceTestResult(testId, connectId, "testStatus", FAILED);
		updateEthErrorMeasurementResult(connectId,FAILED);
		updateServiceTestResult(testId, connectId, "failureReason", failureReason);
		updateServiceTestResult(testId, serverConnId, "errorCountResult", FAILED);
		
		logger.debug("updateTablesWhenNENotSendingValuesOfErrorInsertion ends");
	}
	
	/**
	 * Per-measurement version: only the named test's result and status row are marked FAILED. The
	 * test status, OLC, reason and NA latency times are written for every name.
	 */
	public void updateTablesWhenNENotSendingValuesOfBBE(Long testId,Long connectId,Long serverConnId,String testName)
	{
		
		String failureReason="Failure to Initialize PM Count";
		updateTestStatus(connectId, serverConnId, FAILED);
		updateOLCState(connectId, serverConnId, MAINTENANCE);
		updateServiceTestResult(testId, connectId, "testStatus", FAILED);
		  if("UAS".equalsIgnoreCase(testName))
	        {
			  updateUASMeasurementResult(connectId, FAILED);
	          updateServiceTestResult(testId, serverConnId, "uasStatus", FAILED);
	        }
	        else if("CVPCS".equalsIgnoreCase(testName))
	        {
	        	updateCVPCSMeasurementResult(connectId, FAILED);
	        	updateServiceTestResult(testId, connectId, "cvPcsStatus", FAILED);
	        }
	        else if("FECUCB".equalsIgnoreCase(testName))
	        {
	        	updateFECUCBMeasurementResult(connectId, FAILED);
	        	updateServiceTestResult(testId, serverConnId, "fecUcbStatus", FAILED);
	        }
	        else if("QMARGIN".equalsIgnoreCase(testName))
	        {
	        	updateQmarginMeasurementResult(connectId, FAILED);
	        	updateServiceTestResult(testId, serverConnId, "qmarginStatus", FAILED);
	        }
            else if("PSSPRBS".equalsIgnoreCase(testName))
            {
                logger.debug("entering pssprbs update");
                updateBERMeasurementResult(connectId, FAILED);
                updateServiceTestResult(testId, serverConnId, "berStatus", FAILED);
            }
		
		
		updateServiceTestResult(testId, connectId, "failureReason", failureReason);
		updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
		updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
		
		logger.debug("updateTablesWhenNENotSendingValuesOfBBE ends");
	}
	/**
	 * Marks a failed service test, depending on the test type:
	 * Update the measurement results with 'Failed'
	 * Update the failure reason in the test result
	 * Set the PRBS and latency times to 'NA' depending on the direction
	 * Update Config Status - AZ with Failed
	 * Update Service Testing Status with Failed
	 * Update OLC State
	 */
	
	public void updateTablesWhenTestFails(Long testId,Long connectId ,Long serverConnId,String direction,String testType,String failureReason,ServiceTestingRequestData req)
	{
		logger.debug("updateTablesWhenTestFails starts: {} {} {} {} {} {} {}",new Object[]{testId,connectId,serverConnId,direction,testType,failureReason,req});
		// One timestamp is taken up front, so every end time written by this call carries the same
		// text.
		Timestamp time=getCurrentTime();
		String timeToString=timeInString(time);

		// PRBS: A-Z and NA runs also mark TESTSTATUSAZ FAILED. Z-A only clears the latency times,
		// and an NA direction clears every PRBS and latency time.
		if((testType != null) && (testType.equalsIgnoreCase(PRBS)))
		{
			updateBERMeasurementResult(connectId, FAILED);
			updateServiceTestResult(testId, connectId, "berStatus", FAILED);
			updateServiceTestResult(testId, connectId, "failureReason", failureReason);
		

			if((direction!= null) && (direction.equalsIgnoreCase("A-Z")))
			{
				updateServiceTestResult(testId, connectId, "prbsZAStartTime", "NA");
				updateServiceTestResult(testId, connectId, "prbsZAEndTime", "NA");
				updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
				updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
				updateConnectionParameterValue(connectId, "TESTSTATUSAZ", FAILED);
				
			}
			else if( (direction!= null) && (direction.equalsIgnoreCase("Z-A")))
			{
				updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
				updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
			}
			else if( (direction!= null) && (direction.equalsIgnoreCase("NA")))
			{
				updateServiceTestResult(testId, connectId, "prbsAZStartTime", "NA");
				updateServiceTestResult(testId, connectId, "prbsAZEndTime", "NA");
				updateServiceTestResult(testId, connectId, "prbsZAStartTime", "NA");
				updateServiceTestResult(testId, connectId, "prbsZAEndTime", "NA");
				updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
				updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
				updateConnectionParameterValue(connectId, "TESTSTATUSAZ", FAILED);
			}

			updateTestStatus(connectId, serverConnId, FAILED);
			updateOLCState(connectId, serverConnId, FAILED);
			updateServiceTestResult(testId, connectId, "testStatus", FAILED);
		}
		// ETHERNETIDLE keys the BBE and UAS rows by req's connectionId, so req must be non-null in
		// this branch.
		if((testType != null) && (testType.equalsIgnoreCase(ETHERNETIDLE)))
		{
			
				updateBBEMeasurementResult(connectId, FAILED);
				updateUASMeasurementResult(connectId, FAILED);
				updateFECUCBMeasurementResult(connectId, FAILED);
				updateCVPCSMeasurementResult(connectId, FAILED);
				if (isQMarginEnabledOnTestStart(req)) {
					updateQmarginMeasurementResult(connectId, FAILED);
					updateServiceTestResult(testId, serverConnId, "qmarginStatus", FAILED);
				}
				updateConnectionParameterValue(connectId,"TESTSTATUSBBE",FAILED);
				updateTestStatus(connectId,serverConnId,FAILED);
				updateServiceTestResult(testId, req.getConnectionId(), "bbeStatus", FAILED);
				updateServiceTestResult(testId, req.getConnectionId(), "uasStatus", FAILED);
				updateServiceTestResult(testId, serverConnId, "cvPcsStatus", FAILED);
				updateServiceTestResult(testId, serverConnId, "fecUcbStatus", FAILED);
				updateServiceTestResult(testId, connectId, "failureReason", failureReason);
				updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
				updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
				updateOLCState(connectId, serverConnId, FAILED);
				updateServiceTestResult(testId, connectId, "testStatus", FAILED);
			
		}
		// PSSPRBS marks every measurement FAILED and then stamps the FEC-UCB, BBE, PRBS and UAS
		// end times with the shared timestamp.
		if((testType != null) && (testType.equalsIgnoreCase(PSSPRBS)))
		{
			updateBERMeasurementResult(connectId, FAILED);
			updateBBEMeasurementResult(connectId, FAILED);
			updateUASMeasurementResult(connectId, FAILED);
			updateFECUCBMeasurementResult(connectId, FAILED);
			if (isQMarginEnabledOnTestStart(req)) {
					updateQmarginMeasurementResult(connectId, FAILED);
					updateServiceTestResult(testId, serverConnId, "qmarginStatus", FAILED);
					updateServiceTestResult(testId, serverConnId, "qMarginEndTime", timeToString);
			}
			updateConnectionParameterValue(connectId,"TESTSTATUS",FAILED);
			updateTestStatus(connectId,serverConnId,FAILED);
			updateServiceTestResult(testId, serverConnId, "berStatus", FAILED);
			updateServiceTestResult(testId, serverConnId, "bbeStatus", FAILED);
			updateServiceTestResult(testId, serverConnId, "uasStatus", FAILED);
			updateServiceTestResult(testId, connectId, "failureReason", failureReason);
			updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
			updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
			updateServiceTestResult(testId, serverConnId, "fecUcbStatus", FAILED);
			updateOLCState(connectId, serverConnId, FAILED);
			updateServiceTestResult(testId, connectId, "testStatus", FAILED);
			
			
			// update end time
			updateServiceTestResult(testId, serverConnId, "fecUcbEndTime", timeToString);
			updateServiceTestResult(testId, serverConnId, "bbeEndTime", timeToString);
			updateServiceTestResult(testId, serverConnId, "PRBS_ENDTIME", timeToString);
			updateServiceTestResult(testId, serverConnId, "uasEndTime", timeToString);
		}
		// Error insertion marks only its own count and stamps a single end time.
		if((testType != null) && (testType.equalsIgnoreCase("errorInsertion")))
		{
			updateEthErrorMeasurementResult(connectId, FAILED);
			
			updateServiceTestResult(testId, serverConnId, "errorCountResult", FAILED);
			updateConnectionParameterValue(connectId,"TESTSTATUS",FAILED);
			updateTestStatus(connectId,serverConnId,FAILED);
			updateServiceTestResult(testId, connectId, "failureReason", failureReason);
			updateOLCState(connectId, serverConnId, FAILED);
			updateServiceTestResult(testId, connectId, "testStatus", FAILED);
			
			
			// update end time
			updateServiceTestResult(testId, serverConnId, "errorInsertionEndTime", timeToString);
		}
		
		
		
		
	}
	
	/**
	 * Overload driven by testName. It acts only when testType is ETHERNETIDLE, and any other type
	 * writes nothing.
	 */
	public void updateTablesWhenTestFails(Long testId,Long connectId ,Long serverConnId,String direction,String testType,String failureReason,String testName)
	{
		logger.debug("updateTablesWhenTestFails starts: {} {} {} {} {} {}",new Object[]{testId,connectId,serverConnId,direction,testType,failureReason});
		if((testType != null) && (testType.equalsIgnoreCase(ETHERNETIDLE)))
		{
			
				if("UAS".equalsIgnoreCase(testName))
		        {
				  updateUASMeasurementResult(connectId, FAILED);
		          updateServiceTestResult(testId, connectId, "uasStatus", FAILED);
		        }
		        else if("CVPCS".equalsIgnoreCase(testName))
		        {
		        	updateCVPCSMeasurementResult(connectId, FAILED);
		        	updateServiceTestResult(testId, connectId, "cvPcsStatus", FAILED);
		        }
		        else if("FECUCB".equalsIgnoreCase(testName))
		        {
		        	updateFECUCBMeasurementResult(connectId, FAILED);
		        	updateServiceTestResult(testId, serverConnId, "fecUcbStatus", FAILED);
		        }
		        else if("QMARGIN".equalsIgnoreCase(testName))
		        {
		        	updateQmarginMeasurementResult(connectId, FAILED);
		        	updateServiceTestResult(testId, serverConnId, "qmarginStatus", FAILED);
		        }
				
				updateConnectionParameterValue(connectId,"TESTSTATUSBBE",FAILED);
				updateTestStatus(connectId,serverConnId,FAILED);
			
				updateServiceTestResult(testId, connectId, "failureReason", failureReason);
				updateServiceTestResult(testId, connectId, "latencyStartTime", "NA");
				updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
				updateOLCState(connectId, serverConnId, FAILED);
				updateServiceTestResult(testId, connectId, "testStatus", FAILED);
			
		}
		
		
		
		
		
	}

	/**
	 * Set the initial values for the configuration parameters
	 */
	
	public void updateInitialConnectionParams(Long connectId)
	{
		// Resets the PRBS status, monitor, abort and delay-reflection parameters to "NA" before a
		// run.
		updateConnectionParameterValue(connectId, "TESTSTATUSAZ", "NA");
		updateConnectionParameterValue(connectId, "TESTSTATUSMONAZ", "NA");
		updateConnectionParameterValue(connectId, "TESTSTATUSMONZA", "NA");
		updateConnectionParameterValue(connectId, "TESTSTATUS_ABORT", "NA");
		updateConnectionParameterValue(connectId, "configDMReflection", "NA");
	}

	/**
	 * Resets the per-measurement status flags and the abort flag to "NA" for Ethernet idle runs.
	 */
	public void updateInitialConnectionParamsForBBE(Long connectId)
	{
		updateConnectionParameterValue(connectId, "TESTSTATUSBBE", "NA");
		updateConnectionParameterValue(connectId, "TESTSTATUSUAS", "NA");
		updateConnectionParameterValue(connectId, "TESTSTATUSPCS", "NA");
		updateConnectionParameterValue(connectId, "TESTSTATUSFECUCB", "NA");
		updateConnectionParameterValue(connectId, "TESTSTATUSQMARGIN", "NA");
		updateConnectionParameterValue(connectId, "TESTSTATUS_ABORT", "NA");
	}

	/**
	 * Resets only the error-count result.
	 */
	public void updateInitialConnectionParamsForERROR(Long connectId)
	{
		updateConnectionParameterValue(connectId, "errorCountResult", "NA");
		
	}

	// Marks the test and its measurement results as aborted and clears the stored test data
	public void updateTablesWhenTestAborts(final Long connectId, final Long serverConnId, final Long testId, final String testType, final String direction) {
		updateTestStatus(connectId, serverConnId, ABORTED);
		updateOLCState(connectId, serverConnId, ABORTED);
		updateServiceTestResult(testId, connectId, "testStatus", ABORTED);
		// PRBS: which end times become NA depends on the direction, and the stored test data is
		// deleted.
		if ((testType != null) && testType.equalsIgnoreCase(PRBS)) {
			updateBERMeasurementResult(connectId, ABORTED);
			updateServiceTestResult(testId, connectId, "berStatus", ABORTED);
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
			connBrowser.deleteServiceTestData(testId);
		} else if ((testType != null) && testType.equalsIgnoreCase("LATENCY")) {
			updateServiceTestResult(testId, connectId, "latencyEndTime", "NA");
			connBrowser.deleteLatencyTestResults(testId);
			connBrowser.deleteServiceTestData(testId);
		} else if ((testType != null) && testType.equalsIgnoreCase(ETHERNETIDLE)) {
			updateBBEMeasurementResult(connectId, ABORTED);
			updateUASMeasurementResult(connectId, ABORTED);
			updateCVPCSMeasurementResult(connectId, ABORTED);
			updateFECUCBMeasurementResult(connectId, ABORTED);
			updateEthErrorMeasurementResult(connectId, ABORTED);
			// Uses the current system preference rather than the flag captured in the request.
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

	/**
	 * Any exception counts as unlicensed. Its message is logged only when debug logging is on.
	 */
	public boolean isServiceTestingLicenseValid() {
		logger.debug("Entering isServiceTestingLicenseValid for Service Testing");
		boolean retVal = false;
		try {
			retVal = authManager.isFADSupportedIntheSystem("layer1_service_testing");
		} catch (Exception e) {
			if (logger.isDebugEnabled()) logger.error("Exception in isServiceTestingLicenseValid:{}", e.getMessage());
		}
		logger.debug("Exiting isServiceTestingLicenseValid for Service Testing with {}", retVal);
		return retVal;
	}

	/**
	 * Writes a preference only when both key and value are present.
	 */
	public void updateSysPrefProperties(String key, String value) {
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
		// Without systemParams it answers false. A read failure is turned into a RuntimeException
		// with a fixed message instead of a false answer.
		try {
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
		// Same handling for the basic test-mode preference.
		try {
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
		// Same handling for the automatic-testing preference.
		try {
			if (systemParams == null) {
				return false;
			}
			return systemParams.getPropertyAsBoolean("OTN_ST_Automatic_Service_Testing_For_PSS");
		} catch (Exception e) {
			throw new RuntimeException("SYS_PREF_UNREACHABLE_EXCEPTION");
		}
	}

	/**
	 * Unlike the three getters above, read errors are not wrapped here.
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
		// Period and frequency getters return 0 without systemParams. setRequestData multiplies
		// the frequencies by 1000 and divides periods by frequencies to get retry counts.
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
		// Reads OTN_ST_THRESHOLD_VALUE, a different key from the one getPRBSBERThreshold reads.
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
		// Number of result sets kept per connection. updateTestDataWhenInitialConditionsFails
		// passes it to deleteServiceTestResults.
		if (systemParams != null) {
			return systemParams.getPropertyAsInteger("OTN_ST_DATA_SETS");
		}
		return 0;
	}

	/**
	 * Reads the ODU4 UAS preference as an integer and widens it.
	 */
	public long getUASThreshold() {
		if (systemParams != null) {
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
			// Error-insertion period and frequency, used together by getErrorinsertionMaxRetries.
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
			// Reads OTN_ST_BBE_Monitoring_Direction, the same key that getBBEMonitoringDirection
			// uses.
			return systemParams.getPropertyAsString("OTN_ST_BBE_Monitoring_Direction", null);
		}
		return null;
	}

	/**
	 * Picks the BBE threshold key by rate code: 136, 236, 138, 140 and 248 select the ODUTC8,
	 * ODU4, ODUTC4, ODUTC1 and ODUFlex keys. Any other rate, or a missing systemParams, gives
	 * null.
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
				return systemParams.getPropertyAsString("OTN_ST_BBE_Failure_Threshold_ODUFlex", null);
			default:
				logger.debug("Rate not matching {}", oduRate);
				break;
			}
		}
		return null;
	}

	/**
	 * Custom twin: the same rate codes select the matching threshold carried in the request
	 * instead of a preference.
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
		// "100GbE", "400GbE" and "800GbE", ignoring case, select their CV-PCS keys, and other
		// rates give 0. dsrRate must be non-null, since it is compared even when systemParams is
		// null.
		logger.debug("Entered getFailureThresholdForPCS with dsrRate {}", dsrRate);
		if ((systemParams != null) && dsrRate.equalsIgnoreCase("100GbE")) {
			return systemParams.getPropertyAsLong("OTN_ST_Failure_Threshold_CV_PCS");
		} else if ((systemParams != null) && dsrRate.equalsIgnoreCase("400GbE")) {
			return systemParams.getPropertyAsLong("OTN_ST_Failure_Threshold_CV_PCS_400G");
		} else if ((systemParams != null) && dsrRate.equalsIgnoreCase("800GbE")) {
			return systemParams.getPropertyAsLong("OTN_ST_Failure_Threshold_CV_PCS_800G");
		}
		return 0;
	}

	/**
	 * Custom twin that returns the request's CV-PCS threshold for the same three rates.
	 */
	public long getFailureThresholdForCustomPCS(String dsrRate, ServiceTestingParameter stParam) {
		logger.debug("Entered getFailureThresholdForCustomPCS with dsrRate {}", dsrRate);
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
		// Maximum number of locked data sets per connection, or 0 without systemParams.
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
		// Integer division of period by frequency, so 900/60 gives 15 and 100/30 gives 3.
		long BBEObsPeriod = getBBEObservationPeriod();// This is time interval for measurement of BBE
		long BBEInterval = getBBEMeasurementFrequency();// This is the frequency for the measurement
		int value = (int) (BBEObsPeriod / BBEInterval);
		if (value != 0) {
			return value;
		} else {
			return 0;
		}
	}

	/**
	 * Same calculation for error insertion.
	 */
	public int getErrorinsertionMaxRetries() {
		long ERRORINSERTIONObsPeriod = getErrorinsertionObservationPeriod();// This is time interval for measurement of error insertion
		long ERRORINSERTIONInterval = getErrorinsertionMeasurementFrequency();// This is the frequency for the measurement
		int value = (int) (ERRORINSERTIONObsPeriod / ERRORINSERTIONInterval);
		if (value != 0) {
			return value;
		} else {
			return 0;
		}
	}

	/**
	 * Retry count and wait duration for the service-affecting alarm check, both 0 without
	 * systemParams.
	 */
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
		// Same calculation for latency.
		long LatencyObsPeriod = getLatencyObservationPeriod();
		long LatencyInterval = getLatencyMeasurementFrequency();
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
		// Same calculation for BER.
		long BERObsPeriod = getBERObservationPeriod();
		long BERInterval = getBERMeasurementFrequency();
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
		// Deletes only the excess over the limit: 12 stored tests with a limit of 10 ask the DAO
		// to delete 2. The DAO chooses which ones.
		int testCountOnService = connBrowser.getTestCountOnService(connectionId);
		logger.debug("testCountOnService = {} noOfDataSets = {}", testCountOnService, noOfDataSets);
		if (testCountOnService > noOfDataSets) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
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
		// Same trimming for service test results.
		int testCountOnService = connBrowser.getTestCountOnService(connectionId);
		logger.debug("testCountOnService = {} noOfDataSets = {}", testCountOnService, noOfDataSets);
		if (testCountOnService > noOfDataSets) {
			Map<String, Object> input = new HashMap<String, Object>();
			input.put("connectionid", connectionId);
			input.put("noOfTests", (testCountOnService - noOfDataSets));
			connBrowser.deleteServiceTestResult(input);
			logger.debug("Delete Signal Test results based on system preference");
		}
	}

   public void updateTestDataWhenInitialConditionsFails(Long connectionId, Long serverConnId, Long invarientConnId, String failureReason, String taskName, Long taskId, Long jobId, String taskDetail, String supportedTestSignal, NetworkConnection conn, ServiceTestingOPSBData serviceTestingOPSBData) {
      // Records a failed test that never started: it takes a new test id, inserts a FAILED row,
      // trims old rows, fails the connection and any OPSB group members, and aborts the job. If
      // the sequence read fails, testId stays 0 and the row insert is skipped by its guard.
      Long testId = 0L;

      try {
         if(this.cdb == null) {
            this.initCommonDb();
         }

         testId = this.cdb.getSequence("SERVICETESTING_TESTID_SEQ");
      } catch (Exception e) {
         logger.error("", e);
      }

      String berStatus = "-";
      String bbeStatus = "NA";
      // The measurement result becomes FAILED for the matching signal: BBE for ETHERNETIDLE, BER
      // for PRBS or PSSPRBS.
      if(supportedTestSignal.equalsIgnoreCase(ETHERNETIDLE)) {
         bbeStatus = FAILED;
         this.updateBBEMeasurementResult(connectionId, FAILED);
      }

      if(supportedTestSignal.equalsIgnoreCase(PRBS) || supportedTestSignal.equalsIgnoreCase(PSSPRBS)) {
         berStatus = FAILED;
         this.updateBERMeasurementResult(connectionId, FAILED);
      }

      this.insertServiceTestResult(testId, supportedTestSignal, connectionId, invarientConnId, FAILED, failureReason, "UNLOCKED");
      this.deleteServiceTestResults(connectionId, this.NoOfDataSets());
      this.updateTestStatus(connectionId, serverConnId, FAILED);
      List<Long> serverConnIdList = this.getAllConnectionIdsByNcGroupId(conn.getNcGroupId());
      this.updateConnParamForOPSB(serverConnIdList, serviceTestingOPSBData, FAILED);
      String errorReason = failureReason;
      // The task detail gets a suffix naming the validation that failed. Other reasons leave it
      // unchanged.
      if(failureReason.equalsIgnoreCase(SERVICE_AFFECTING_ALARMS)) {
         taskDetail = taskDetail + "Service Affecting Alarms validation";
      } else if(failureReason.equalsIgnoreCase(TCA_AFFECTING_ALARMS)) {
         taskDetail = taskDetail + "TCA Affecting Alarms validation";
      } else if(failureReason.equalsIgnoreCase("External Fiber Jumper is not valid for a selected port.")) {
         taskDetail = taskDetail + "External Fiber Jumpers validation";
      } else if(failureReason.equalsIgnoreCase(INTERVAL_EXCEEDS_BER) || failureReason.equalsIgnoreCase(INTERVAL_EXCEEDS_BBE) || failureReason.equalsIgnoreCase(INTERVAL_EXCEEDS_LATENCY)) {
         taskDetail = taskDetail + "Observation period and Frequency validation";
      }

      TaskInfo taskInfo = this.commandJobUtil.createTaskInfoDetails(taskId, JOB_LIST_DB_ENUMS.TASK_TYPE.TASK, JOB_LIST_DB_ENUMS.State_T.S_COMPLETED, taskName, taskDetail, errorReason);
      this.commandJobUtil.updateTaskInfo(taskInfo.getHandle(), JOB_LIST_DB_ENUMS.State_T.S_FAILED, taskDetail);
      this.commandJobUtil.updateTaskWithStatus(taskId, JOB_LIST_DB_ENUMS.TASK_STATUS.FAILURE.ordinal());
      this.commandJobUtil.updateJobWithStatus(jobId, JOB_LIST_DB_ENUMS.JOB_STATE.ABORTED.ordinal());
   }

   /**
    * Returns true only when every NE involved, and its EML instance, is reachable. The NEs are the
    * connection ends, any OPSB port nodes and the NEs of each trail's OTSi ports. On failure it
    * records a failed test and ends the client log.
    */
   public boolean checkNEStatus(NetworkConnection conn, NetworkConnection serverConn, Long taskId, Long jobId, ServiceTestingInfo measurementInfo, String supportedTestSignal) {
      boolean areNEandEmlimsReachable = false;
      String failureReason = "-";
      String taskDetailNE = "NE Validation : ";
      String taskDetailSNA = "EML Validation : ";
      String taskDetail = null;
      int msgIndex = 1;
      RequestStatus clogStatus = null;
      TPData aTPData = this.otnTpBrowserHelper.getTPDataByTpId(conn.getA1TPData().getTpId());
      TPData zTPData = this.otnTpBrowserHelper.getTPDataByTpId(conn.getZ1TPData().getTpId());
      // Sets keep each NE once, and the names in the message follow HashSet iteration order.
      HashSet<String> neNotReachableList = new HashSet<>();
      HashSet<String> neSnaDownList = new HashSet<>();
      Set<String> neNamesSet = new HashSet<>();
      String aNeName = aTPData.getNeName();
      String zNeName = zTPData.getNeName();
      IntegProvisioningHelper helper = new IntegProvisioningHelper();
      helper.setOtnNodeUtil(this.getOtnNodeUtil());
      boolean aNeState = helper.isNeReachable(aNeName);
      boolean zNeState = helper.isNeReachable(zNeName);
      boolean aNeSnaReachable = helper.isAssociatedEmlimReachable(aTPData);
      boolean zNeSnaReachable = helper.isAssociatedEmlimReachable(zTPData);
      logger.debug("status:: {} {} {} {}", new Object[]{Boolean.valueOf(aNeState), Boolean.valueOf(zNeState), Boolean.valueOf(aNeSnaReachable), Boolean.valueOf(zNeSnaReachable)});
      if(measurementInfo.getServiceTestingOPSBData() != null) {
         ServiceTestingOPSBData data = measurementInfo.getServiceTestingOPSBData();
         if(logger.isDebugEnabled()) {
            logger.debug("opsbDataNE:{}", data.toString());
         }

         List<String> neNames = new ArrayList<>();
         if(data.getFromWorkingPortDSR() != null && data.getFromWorkingPortDSR().getNode() != null) {
            neNames.add(data.getFromWorkingPortDSR().getNode().getName());
         }

         if(data.getFromProtectionPortDSR() != null && data.getFromProtectionPortDSR().getNode() != null) {
            neNames.add(data.getFromProtectionPortDSR().getNode().getName());
         }

         if(data.getToWorkingPortDSR() != null && data.getToWorkingPortDSR().getNode() != null) {
            neNames.add(data.getToWorkingPortDSR().getNode().getName());
         }

         if(data.getToProtectionPortDSR() != null && data.getToProtectionPortDSR().getNode() != null) {
            neNames.add(data.getToProtectionPortDSR().getNode().getName());
         }

         for(String neName : neNames) {
            logger.debug("entering for loop nename");
            boolean neState = helper.isNeReachable(neName);
            boolean snaState = helper.isAssociatedEmlimReachable(neName);
            if(!neState) {
               neNotReachableList.add(neName);
            }

            if(!snaState) {
               neSnaDownList.add(neName);
            }
         }
      }

      logger.debug("entering in get3Rendpoints");
      // Collects the NE names of every OTSi port on every trail of the connection's tunnel.
      Map<Long, List<TPData>> get3RendPoints = this.getAllTrailDetailsByDsrConnId(conn.getId());

      for(Map.Entry<Long, List<TPData>> entry : get3RendPoints.entrySet()) {
         for(TPData tpkey : entry.getValue()) {
            neNamesSet.add(tpkey.getNeName());
         }
      }

      logger.debug("exiting in get3Rendpoints");
      if(!aNeState) {
         neNotReachableList.add(aNeName);
      }

      if(!zNeState) {
         neNotReachableList.add(zNeName);
      }

      if(!aNeSnaReachable) {
         neSnaDownList.add(aNeName);
      }

      if(!zNeSnaReachable) {
         neSnaDownList.add(zNeName);
      }

      // NEs already known to be down are not queried again.
      for(String neName : neNamesSet) {
         logger.debug("adding in nenotreachable list");
         if(!neNotReachableList.contains(neName)) {
            boolean neState = helper.isNeReachable(neName);
            if(!neState) {
               neNotReachableList.add(neName);
            }
         }

         if(!neSnaDownList.contains(neName)) {
            logger.debug("adding in neSnaDownList list");
            boolean snaState = helper.isAssociatedEmlimReachable(neName);
            if(!snaState) {
               neSnaDownList.add(neName);
            }
         }
      }

      logger.debug("neList down: {}", neNotReachableList);
      logger.debug("neList sna down: {}", neSnaDownList);
      // An unreachable NE takes precedence over an unreachable EML instance when the failure
      // reason is chosen.
      if(neNotReachableList.isEmpty() && neSnaDownList.isEmpty()) {
         areNEandEmlimsReachable = true;
      } else if(!neNotReachableList.isEmpty()) {
         failureReason = NE_NOT_COMMUNICATING;
         if(neNotReachableList.size() == 1) {
            taskDetail = taskDetailNE + " " + String.join(", ", neNotReachableList) + " NE is not reachable";
         } else {
            taskDetail = taskDetailNE + " " + String.join(", ", neNotReachableList) + " NE's are not reachable";
         }

         areNEandEmlimsReachable = false;
      } else {
         failureReason = SNA_IS_DOWN;
         if(neSnaDownList.size() == 1) {
            taskDetail = taskDetailSNA + " " + String.join(", ", neSnaDownList) + " SNA instance is not reachable";
         } else {
            taskDetail = taskDetailSNA + " " + String.join(", ", neSnaDownList) + " SNA instances are not reachable";
         }

         areNEandEmlimsReachable = false;
      }

      // taskDetail is set exactly when some NE or EML instance was unreachable.
      if(taskDetail != null) {
         this.updateTestDataWhenInitialConditionsFails(conn.getId(), serverConn.getId(), conn.getInvariantConnID(), failureReason, conn.getName(), taskId, jobId, taskDetail, supportedTestSignal, conn, measurementInfo.getServiceTestingOPSBData());
         this.serviceTestingValidator.updateClogEvent(measurementInfo.getSessionId(), measurementInfo.getRequestId(), String.valueOf(msgIndex++), RequestType.Error, failureReason + " in connection:" + conn.getName(), new String[]{"Service Testing validation failed"}, measurementInfo.getIsUser());
         clogStatus = RequestStatus.Failed;
         this.serviceTestingValidator.stopClogEvent(measurementInfo.getSessionId(), measurementInfo.getRequestId(), clogStatus, measurementInfo.getIsUser());
      }

      logger.debug("areNEandEmlimsReachable : {}", Boolean.valueOf(areNEandEmlimsReachable));
      return areNEandEmlimsReachable;
   }

   public void updateConnParamForOPSB(List<Long> serverConnIdList, ServiceTestingOPSBData serviceTestingOPSBData, String testStatus) {
      // Runs only when OPSB data with a to-working port is present, and sets TESTSTATUS on every
      // id in the list.
      if(serviceTestingOPSBData != null && serviceTestingOPSBData.getToWorkingPortDSR() != null) {
         logger.debug("Enter updateConnParamForOPSB");

         for(Long connid : serverConnIdList) {
            this.updateConnectionParameterValue(connid, "TESTSTATUS", testStatus);
         }
      }

   }

   /**
    * Returns the trails of the first server connection with rate 101, or an empty map when there
    * are no servers or none has that rate.
    */
   @Override
   public Map<Long, List<TPData>> getAllTrailDetailsByDsrConnId(Long connId) {
      logger.debug("Entered in getAllTrailDetailsByDsrConnId with connId: {}", connId);
      Long tunnelId = null;
      Map<Long, List<TPData>> trailMap = new LinkedHashMap<>();
      List<Long> allServers = this.connBrowserDao.getServerConnectionIdListUsingConnServer(connId);
      if(allServers != null && !allServers.isEmpty()) {
         logger.debug("Server IDs for connId {}: {}", connId, allServers);

         // the tunnel is the first server connection with rate 101
         for(Long serverId : allServers) {
            logger.debug("Processing serverId: {}", serverId);
            NetworkConnection serverConn = this.otnConnBrowser.getNetworkConnectionById(serverId);
            int serverConnRate = serverConn.getConnRate();
            logger.debug("Connection rate for serverId {}: {}", serverId, Integer.valueOf(serverConnRate));
            if(serverConnRate == 101) {
               tunnelId = serverId;
               break;
            }
         }

         logger.debug("tunnelId: {}", tunnelId);
         if(tunnelId == null) {
            logger.error("No tunnel found for connId: {}", connId);
            return trailMap;
         } else {
            trailMap = this.getAllTrailsListByTunnelId(tunnelId);
            logger.debug("Exiting getAllTrailDetailsByDsrConnId with connId: {},trailMap: {}", connId, trailMap);
            return trailMap;
         }
      } else {
         logger.debug("No servers found for connId: {}", connId);
         return trailMap;
      }
   }

   /**
    * Q-margin codes: -32768 and 0 give "N/A", -32767 gives "< -5.00" and 32767 gives "+INF". Any
    * other value is divided by 100, so 1234 gives "12.34" and -250 gives "-2.5".
    */
   public String convertQMarginValues(long qMarginNeValue) {
      logger.debug("Entered convertQMarginValues with qMarginNeValue:{}", Long.valueOf(qMarginNeValue));
      String retValue = String.valueOf(qMarginNeValue);

      try {
         switch((int)qMarginNeValue) {
         case -32768:
            retValue = "N/A";
            break;
         case -32767:
            retValue = "< -5.00";
            break;
         case 0:
            retValue = "N/A";
            break;
         case 32767:
            retValue = "+INF";
            break;
         default:
            retValue = String.valueOf((float)qMarginNeValue / 100.0F);
         }
      } catch (Exception e) {
         logger.error("Exception in convertQMarginValues:", e);
      }

      logger.debug("Exiting convertQMarginValues with qMarginNeValue:{}, retValue:{}", Long.valueOf(qMarginNeValue), retValue);
      return retValue;
   }

   /**
    * Maps each immediate server trail of the tunnel to its OTSi port TPs. A failure while
    * resolving a trail is logged and leaves that trail with an empty list, but the trail is still
    * added.
    */
   public Map<Long, List<TPData>> getAllTrailsListByTunnelId(Long tunnelId) {
      logger.debug("Entering getAllTrailsListByTunnelId with tunnelId: {}", tunnelId);
      Map<Long, List<TPData>> trailMap = new LinkedHashMap<>();
      List<ParentChildTuple> trailIdList = this.connBrowserDao.getImmediateServerConnectionIdMap(tunnelId);

      for(ParentChildTuple trail : trailIdList) {
         Long trailId = trail.getParent();
         logger.debug("trailId: {}", trailId);
         NetworkConnection conn = this.otnConnBrowser.getNetworkConnectionById(trailId);
         List<TPData> tpid = new ArrayList<>();
         List<Long> tpids = new ArrayList<>();
         long aTpId = conn.getA1TPData().getTpId();
         long zTpId = conn.getZ1TPData().getTpId();
         logger.debug("All Tpids a1Tp:{},Z1Tp:{},a2Tp:{},z2Tp:{}", new Object[]{Long.valueOf(aTpId), Long.valueOf(zTpId), Long.valueOf(conn.getA2TPData().getTpId()), Long.valueOf(conn.getZ2TPData().getTpId())});
         TPData atpData = this.tpBrowserDao.getTPDataByTpId(aTpId);
         TPData ztpData = this.tpBrowserDao.getTPDataByTpId(zTpId);

         try {
            logger.debug("tpName: {},NeId: {}, primaryRate: {}", new Object[]{atpData.getTpName(), Long.valueOf(atpData.getNeId()), Integer.valueOf(100)});
            // Finds the A end's OTSiG TP by name, NE and primary rate 100, then reads the
            // designated port mode of its first physical port. An empty port list throws and is
            // caught below.
            OtnTp aOtsigTp = this.genericOtnTpUtil.getOtnTpByNameNeIdAndPrimaryRate(atpData.getTpName(), atpData.getNeId(), 100);
            logger.debug("aOtsigTp:{}", aOtsigTp);
            List<OtnTp> aPtpList = this.genericOtnTpUtil.getAssociatedPhysicalPorts(aOtsigTp);
            logger.debug("aPtpList: {},size:{}", aPtpList, Integer.valueOf(aPtpList.size()));
            String aEnd_DesignPortMode = this.genericOtnTpUtil.getOtnTpParamByTpIdParamName(aPtpList.get(0).getTpid(), TpParameterNameNumEnum.designatedPortMode.getParamNumValue());
            logger.debug("aEnd_DesignPortMode:{}", aEnd_DesignPortMode);
            // When the A end is in REGEN mode, in any case, the Z2 and Z1 TP groups are used.
            // Otherwise the A1 and Z1 groups are used.
            if(aEnd_DesignPortMode != null && aEnd_DesignPortMode.toUpperCase().equalsIgnoreCase("REGEN")) {
               logger.debug("Enters into If block Since aEnd is REGEN");
               long z2TpId = conn.getZ2TPData().getTpId();
               logger.debug("z2TpId: {}", Long.valueOf(z2TpId));
               TPData z2tpData = this.tpBrowserDao.getTPDataByTpId(z2TpId);
               logger.debug("GroupIds of z2tpData:{}, Ztpdata:{}", Long.valueOf(z2tpData.getTpGroupId()), Long.valueOf(ztpData.getTpGroupId()));
               tpids.add(Long.valueOf(z2tpData.getTpGroupId()));
               tpids.add(Long.valueOf(ztpData.getTpGroupId()));
            } else {
               logger.debug("Enters into Else block Since aEnd is not REGEN");
               logger.debug("GroupIds of atpData:{}, Ztpdata:{}", Long.valueOf(atpData.getTpGroupId()), Long.valueOf(ztpData.getTpGroupId()));
               tpids.add(Long.valueOf(atpData.getTpGroupId()));
               tpids.add(Long.valueOf(ztpData.getTpGroupId()));
            }

            boolean isDualCarrierTrail = false;
            String noOfCarrierString = this.genericOtnTpUtil.getConnectionParameterValue(conn.getId().intValue(), "noOfCarrier");
            // A blank noOfCarrier counts as 1, and any value above 1 marks the trail as
            // dual-carrier.
            int noOfCarrier = StringUtils.isNotBlank(noOfCarrierString)?Integer.parseInt(noOfCarrierString):1;
            logger.debug("ConnectionId:{}, noOfCarrier:{}", conn.getId(), Integer.valueOf(noOfCarrier));
            if(noOfCarrier > 1) {
               isDualCarrierTrail = true;
            }

            List<TPData> allOtsiTpids = this.connBrowserDao.getOtsiPortUsingTpGroupId(tpids);
            if(logger.isDebugEnabled()) {
               logger.debug("size allOtsiTpids size : {} allOtsiTpids: {}", Integer.valueOf(allOtsiTpids.size()), allOtsiTpids);
            }

            // Dual-carrier trails keep only the ports whose frequency matches the first port's,
            // ignoring case. Ports with no frequency are dropped.
            if(!allOtsiTpids.isEmpty() && allOtsiTpids.size() > 0) {
               if(isDualCarrierTrail) {
                  // keep only the ports on the first port's frequency
                  OtnTp otnTpId = this.genericOtnTpUtil.getOtnTpByTpId(allOtsiTpids.get(0).tpId);
                  String frequency = otnTpId.getFrequency();
                  logger.debug("First tpid:{}, First frequency:{}", otnTpId, frequency);

                  for(TPData newtpid : allOtsiTpids) {
                     OtnTp otnTp = this.genericOtnTpUtil.getOtnTpByTpId(newtpid.tpId);
                     logger.debug("tpid:{}, frequency:{}", otnTpId, otnTp.getFrequency());
                     if(frequency != null && otnTp.getFrequency() != null && frequency.equalsIgnoreCase(otnTp.getFrequency())) {
                        tpid.add(newtpid);
                     }
                  }
               } else {
                  for(TPData newtpid : allOtsiTpids) {
                     tpid.add(newtpid);
                  }
               }
            }
         } catch (Exception e) {
            logger.debug("exception: " + e.getMessage());
            e.printStackTrace();
         }

         logger.debug("tpid List: {}", tpid);
         trailMap.put(trailId, tpid);
         logger.debug("trailMap:{}", trailMap);
      }

      logger.debug("Exiting getAllTrailsListByTunnelId with trailMap: {}", trailMap);
      return trailMap;
   }
	
	/**
	 * True only when both end NE models contain "BBOX", matched case-sensitively. One ENE end is
	 * not enough, and any exception gives false.
	 */
	public boolean isConnectionEndPointENE(NetworkConnection conn) {
		boolean isENEpresent = false;
		logger.debug("Entered isConnectionEndPointENE with conn {}", conn);
		try {
			TPData a1TPData = conn.getA1TPData();
			TPData z1TPData = conn.getZ1TPData();

			String aEndModel = a1TPData != null ? a1TPData.getNeModel() : null;
			String zEndModel = z1TPData != null ? z1TPData.getNeModel() : null;

			logger.debug("aEndModel {} zEndModel {} ", aEndModel, zEndModel);
			boolean aEndENE = null != aEndModel && aEndModel.contains("BBOX");
			boolean zEndENE = null != zEndModel && zEndModel.contains("BBOX");
			if (aEndENE && zEndENE) {
				isENEpresent = true;
			}
		 } 
			catch (Exception e) {
				logger.error("Sending isENEpresent as false as exception is caught");
			}

		logger.debug("Exiting isConnectionEndPointENE with conn {}", conn);
		return isENEpresent;
	}

	/**
	 * Only an end whose NE model is "BBOX_NE", ignoring case, is resolved. The next TP on route
	 * component 1 becomes the OT end, and a non-positive result or an exception gives null.
	 */
	public TPData getOTEndFromENE(TPData eneTpData, NetworkConnection conn) {
		TPData otTP = null;
		logger.debug("Entered getOTEndFromENE with eneTpData {}, conn {}", eneTpData, conn);
		
		try {
			String eneEndModel = eneTpData.getNeModel();
			logger.debug("eneEndModel:{}", eneEndModel);
			if ("BBOX_NE".equalsIgnoreCase(eneEndModel)) {
				long immediateOtTP = otnNcUtility.getNextTpBYRouteComponent(conn.getComponentId1(), eneTpData.tpId);
				if (immediateOtTP > 0) {
					otTP = tpBrowserDao.getTPDataByTpId(immediateOtTP);
				}
			}
			
		} catch (Exception e) {
			logger.error("Exception in getOTEndFromENE: ", e);
		}
		logger.debug("Exiting getOTEndFromENE with otTP {}, conn {}", otTP, conn);
		return otTP;
	}

	/**
	 * Returns true when error insertion is not supported: some relevant card name starts with
	 * "S6AD600" or "SFM6" and the test type is "errorInsertion", ignoring case.
	 */
	public boolean validateErrorInsertionEligibility(OtnTp aTpData, OtnTp zTpData, NetworkConnection conn,
			String testType) {
		logger.debug("Enters validateErrorInsertionEligibility with tps:{}{}", aTpData, zTpData);
		List<String> restrictedPrefixes = Arrays.asList("S6AD600", "SFM6");
		boolean isRestricted = false;
		boolean isErrorInsertionNotSupported = false;
		
		 boolean isConnectionEndPointENE = isConnectionEndPointENE(conn);
         logger.debug("isConnectionEndPointENE:{}", isConnectionEndPointENE);
         boolean isOPSB = serviceTestingManager.isOPSBService(conn);
         logger.debug("isOPSB:{}", isOPSB);
         
         // The cards checked depend on the connection: for ENE ends, the OT TPs next to them; for
         // OPSB, all four port cards; otherwise the two TPs passed in.
         if (isConnectionEndPointENE) {
                TPData aTp = getOTEndFromENE(conn.getA1TPData(), conn);
                TPData zTp = getOTEndFromENE(conn.getZ1TPData(), conn);

                logger.debug("aTp: {},zTp: {}", aTp, zTp);
                isRestricted = restrictedPrefixes.stream().anyMatch(prefix ->
                        (aTp != null && aTp.getCardName().startsWith(prefix)) ||
                        (zTp != null && zTp.getCardName().startsWith(prefix))
                );
         } else if (isOPSB) {
        	 ServiceTestingOPSBData serviceTestingOPSBData = serviceTestingManager.getServiceTestingOPSBData(conn);
        	 
        	 String aWorkEndPackName = serviceTestingOPSBData.getFromWorkingPortDSR() != null && serviceTestingOPSBData.getFromWorkingPortDSR().getEqpt() != null ? serviceTestingOPSBData.getFromWorkingPortDSR().getEqpt().getCardName() : null;
             String aProtEndPackName = serviceTestingOPSBData.getFromProtectionPortDSR() != null && serviceTestingOPSBData.getFromProtectionPortDSR().getEqpt() != null ? serviceTestingOPSBData.getFromProtectionPortDSR().getEqpt().getCardName() : null;
             String zWorkEndPackName = serviceTestingOPSBData.getToWorkingPortDSR() != null && serviceTestingOPSBData.getToWorkingPortDSR().getEqpt() != null ? serviceTestingOPSBData.getToWorkingPortDSR().getEqpt().getCardName() : null;
             String zProtEndPackName = serviceTestingOPSBData.getToProtectionPortDSR() != null && serviceTestingOPSBData.getToProtectionPortDSR().getEqpt() != null ? serviceTestingOPSBData.getToProtectionPortDSR().getEqpt().getCardName() : null;
             
             logger.debug("aWorkEndPackName: {}, aProtEndPackName: {}, zWorkEndPackName: {}, zProtEndPackName: {}",aWorkEndPackName,aProtEndPackName,zWorkEndPackName,zProtEndPackName);
             
             isRestricted = restrictedPrefixes.stream().anyMatch(prefix ->
                     (aWorkEndPackName !=null &&  aWorkEndPackName.startsWith(prefix)) ||
                     (aProtEndPackName !=null && aProtEndPackName.startsWith(prefix)) ||
                     (zWorkEndPackName !=null && zWorkEndPackName.startsWith(prefix)) ||
                     (zProtEndPackName !=null && zProtEndPackName.startsWith(prefix))
             );
         } else {
                String aEndPackName = (aTpData != null && aTpData.getEqpt() != null) ? aTpData.getEqpt().getCardName() : null;
                String zEndPackName = (zTpData != null && zTpData.getEqpt() != null) ? zTpData.getEqpt().getCardName() : null;
                logger.debug("aEndPackName: {}, zEndPackName: {}", aEndPackName, zEndPackName);

                isRestricted = restrictedPrefixes.stream().anyMatch(prefix ->
                        (aEndPackName !=null && aEndPackName.startsWith(prefix)) ||
                        (zEndPackName !=null && zEndPackName.startsWith(prefix))
                );
         }
         logger.debug("isRestricted: {}, testType: {}", isRestricted, testType);
         if (isRestricted && testType.equalsIgnoreCase("errorInsertion")) {
                isErrorInsertionNotSupported = true;
         }
         return isErrorInsertionNotSupported;
	}

	/**
	 * Divides the interval by 1000 before multiplying, so 30000 with 4 runs gives "120" and 1500
	 * with 2 gives "2". An interval of 0 gives "0".
	 */
	public String totalTestTimeInString(long interval, int prbsCount) {
		long totalTime=0;
		if (interval == 0) {
    		return "0";
    	}else {
    		 totalTime = interval / 1000;
    		logger.debug("totalTime is : {}",totalTime);
    	}
		long totalTestTime =  totalTime * prbsCount;
		return Long.toString(totalTestTime);
	}

	/**
	 * A connection counts as an NNI OPSB when it is its own server, is OPSB and has rate 236; its
	 * legs are then handled separately. Otherwise an INPROGRESS test becomes SUCCESS and may be
	 * locked. Errors are only logged.
	 */
	public void updateTestAndLockStatus(Long connectId, Long testId, Long connectionId,boolean isOPSB) {
		try {
			String testStatus = getConnectionParameterValue(connectId, "TESTSTATUS");
			String testIdStr = testId.toString();
			NetworkConnection netConn = otnConnBrowser.getNetworkConnectionById(connectId);

			boolean isNNIOPSB = Objects.equals(connectId, connectionId) &&
                    isOPSB && netConn.getConnRate() == 236;
	        logger.debug("ServiceTestingHelper:: Inside updateTestAndLockStatus : connectId{} connectionId {} equals {}",connectId,connectionId,Objects.equals(connectId, connectionId));
	        logger.debug("ServiceTestingHelper:: Inside updateTestAndLockStatus is isOPSB-{} netConn-{} isNNIOPSB {} ", isOPSB, netConn, isNNIOPSB);
	        
			if (isNNIOPSB) {
				handleWorkAndProtTestCases(connectId, testIdStr, testStatus,connectionId);

			} else if (INPROGRESS.equalsIgnoreCase(testStatus)) {
				updateTestStatus(connectId, connectionId, SUCCESS);
				updateLockAndSTR(connectId, connectionId, testIdStr);
			}

		} catch (Exception e) {
			logger.error("Exception in updateTestAndLockStatus: ", e);
		}
	}
	/**
	 * The working leg's test is locked without changing TESTSTATUS, and the protection leg's test
	 * sets SUCCESS and is locked. The connection therefore shows SUCCESS only after its protection
	 * leg finishes.
	 */
	public void handleWorkAndProtTestCases (Long connectId, String testIdStr,String testStatus,long connectionId) {
		    String workTestId = getConnectionParameterValue(connectId, WORK_TEST_ID);
		    String protTestId = getConnectionParameterValue(connectId, PROT_TEST_ID);

		    logger.debug("ServiceTestingHelper:: Inside handleWorkAndProtTestCases OPSB workTestID -{} protTestId {}",workTestId,protTestId);	

			if (testStatus != null && INPROGRESS.equalsIgnoreCase(testStatus)) {
			    if (testIdStr.equalsIgnoreCase(workTestId)) {
			    	logger.debug("HandleWorkAndProtTestCases:: workTestID -{}",workTestId);	
			        updateLockAndSTR(connectId, connectionId, testIdStr);
			    }

			    if (testIdStr.equalsIgnoreCase(protTestId)) {
			    	logger.debug("HandleWorkAndProtTestCases:: protTestID -{}",protTestId);		
			        updateTestStatus(connectId, connectionId, SUCCESS);
			        updateLockAndSTR(connectId, connectionId, testIdStr);
			    }
			}
	}
	/**
	 * Order per success: OLC state, then this test's testStatus, then the lock. The LOCKED entry
	 * is written for the test id given in testIdStr. Only the first success
	 * on a connection is locked. testIdStr must parse as a long.
	 */
	public void updateLockAndSTR(Long connectId, long connectionId, String testIdStr) {
	    updateOLCState(connectId, connectionId, SUCCESS);
	    updateServiceTestResult(Long.parseLong(testIdStr), connectId, "testStatus", SUCCESS);
	    // The lock check runs after the status update, and only the first success on the
	    // connection is locked.
	    if (!checkWhetherConnHasLockedEntry(connectId)) {
	        logger.debug("Currently there is no LOCKED success case for connection {}, proceed to lock for this first success case.", connectId);
	        updateServiceTestResult(Long.parseLong(testIdStr), connectId, "lock_status", "LOCKED");
	    } else {
	        logger.debug("Currently there is LOCKED success case for connection {}, do not lock this case.", connectId);
	    }
	}

	/**
	 * Resets the PSSPRBS status flags, including the one-way monitor flag, to "NA".
	 */
	public void updateInitialConnectionParamsForPSSPRBS(Long connectId) {
	    updateConnectionParameterValue(connectId, "TESTSTATUSBBE", "NA");
	    updateConnectionParameterValue(connectId, "TESTSTATUSUAS", "NA");
	    updateConnectionParameterValue(connectId, "TESTSTATUSMONONEWAY", "NA");
	    updateConnectionParameterValue(connectId, "TESTSTATUSFECUCB", "NA");
	    updateConnectionParameterValue(connectId, "TESTSTATUSQMARGIN", "NA");
	    updateConnectionParameterValue(connectId, "TESTSTATUS_ABORT", "NA");
	}
	
	/**
	 * Any of the six measurement results still INPROGRESS becomes INCOMPLETE, and results in other
	 * states are left as they are.
	 */
	public void updateTestResult(Long connectId) {
	    Map<String, String> counterTestResult = new HashMap<>();
	    counterTestResult.put("BBE", "BBEMEASUREMENTRESULT");
	    counterTestResult.put("UAS", "UASMEASUREMENTRESULT");
	    counterTestResult.put("PSSPRBS", "BERMEASUREMENTRESULT");
	    counterTestResult.put("FECUCB", "FECUCBMEASUREMENTRESULT");
	    counterTestResult.put("QMARGIN", "QMARGINMEASUREMENTRESULT");
	    counterTestResult.put("CVPCS", "CVPCSMEASUREMENTRESULT");

	    for (Map.Entry<String, String> entry : counterTestResult.entrySet()) {
	        String alias = entry.getKey();
	        String paramName = entry.getValue();
	        String value = getConnectionParameterValue(connectId, paramName);

	        if (INPROGRESS.equalsIgnoreCase(value)) {
	            updateConnectionParameterValue(connectId, paramName, INCOMPLETE);
	        }
	    }
	}

	/**
	 * Reads the flag captured when the request was built, so a preference change during a run does
	 * not affect it. A null request gives false.
	 */
	public boolean isQMarginEnabledOnTestStart(ServiceTestingRequestData stReqData) {
		logger.debug("isQMarginEnabledOnTestStart entering", stReqData);
		if (stReqData != null) {
			if (stReqData.isQMarginEnabled()) {
				logger.debug("isQMarginEnabledOnTestStart enabled block", stReqData.isQMarginEnabled());
				return true;
			}
		}
		return false;
	}
	
    /**
     * A zero interval gives 0, so 900 and 60 give 15, and 30 and 60 give 0 through integer
     * division.
     */
    public int getCustomLatencyMaxRetries(long LatencyObsPeriod ,long LatencyInterval) {
    	if(LatencyInterval == 0) {
    		return 0;
    	}else {
    		int value = (int) (LatencyObsPeriod / LatencyInterval);
    		if (value != 0) {
    				return value;
    			}
    	}
    	return 0;
    }
    
    /**
     * Same calculation for BER.
     */
    public int getCustomBERMaxRetries(long BERObsPeriod, long BERInterval) {
    	if(BERInterval == 0) {
    		return 0;
    	}else {
    		int value = (int) (BERObsPeriod / BERInterval);
    		if (value != 0) {
    				return value;
    			}
    	}
    	return 0;
    }
   
    /**
     * Same calculation for BBE.
     */
    public int getCustomBBEMaxRetries(long BBEObsPeriod, long BBEInterval) {
    	if(BBEInterval == 0) {
    		return 0;
		}else {
		int value = (int) (BBEObsPeriod / BBEInterval);
		if (value != 0) {
				return value;
			}
    	}
    	return 0;
    }
    
    /**
     * Same calculation for error insertion.
     */
    public int getCustomErrorMaxRetries(long ErrorObsPeriod, long ErrorInterval) {
    	if(ErrorInterval == 0) {
    		return 0;
		}else {
			int value = (int) (ErrorObsPeriod / ErrorInterval);
			if (value != 0) {
				return value;
			}
    	}
		return 0;
 }
    
    /**
     * Finds the first server connection with rate 101, like getAllTrailDetailsByDsrConnId, but
     * returns each trail's plain end TPs instead of its OTSi ports.
     */
    public Map<Long, List<TPData>> getAllOtsigDetailsByDsrConnId(Long connId) {
    	logger.debug("Entered in getAllOTsigDetailsByDsrConnId with connId: {}",connId);
        Long otsigId = null;
    	Map<Long, List<TPData>> otsigMap = new LinkedHashMap<>();// Create a map to store otsig details
    	//get the server connections of the connection
    	List<Long> allServers = connBrowserDao.getServerConnectionIdListUsingConnServer(connId);
    	if (allServers==null||allServers.isEmpty() ) {
    		logger.debug("No servers found for connId: {}", connId);
    		return otsigMap;
    	}else{
    		logger.debug("Server IDs for connId {}: {}", connId, allServers);
    
    		for (Long serverId : allServers) { // find connrate==otsig
    			logger.debug("Processing serverId: {}", serverId);
    			NetworkConnection serverConn = otnConnBrowser.getNetworkConnectionById(serverId);
    			int serverConnRate = serverConn.getConnRate(); // check its conn rate using get conn rate
    			logger.debug("Connection rate for serverId {}: {}", serverId, serverConnRate);
    			if (serverConnRate == 101) {
    				otsigId = serverId;
    				break;
    			}
    		}
    		logger.debug("otsigId: {}", otsigId);
    		if (otsigId==null) {
    			logger.error("No tunnel found for connId: {}", connId);
    			return otsigMap;
    		}else {
    			otsigMap= getAllOtsigListByOtsigId(otsigId);// pass whatever otsig is present to get all otsigs
    			logger.debug("Exiting getAllOTsigDetailsByDsrConnId with connId: {},otsigMap: {}",connId,otsigMap);
    			return otsigMap;		
    		}
    	}
    	
    }
    
    /**
     * Every trail maps to [A-end TPData, Z-end TPData] in that order, so index 0 is always A and
     * index 1 is always Z.
     */
    public Map<Long, List<TPData>> getAllOtsigListByOtsigId(Long otsigId){
    	logger.debug("Entering getAllOtsigListByOtsigId with otsigId: {}",otsigId);
    	Map<Long, List<TPData>> trailMap = new LinkedHashMap<>();
    	List<ParentChildTuple> trailIdList = connBrowserDao.getImmediateServerConnectionIdMap(otsigId);
    	for (ParentChildTuple trail : trailIdList) {
    		Long trailId=trail.getParent();
    		logger.debug("trailId: {}",trailId);
    		NetworkConnection conn = otnConnBrowser.getNetworkConnectionById(trailId);
    		List<TPData> tpid = new ArrayList<>();
    		List<Long> tpids= new ArrayList<>();
    		long aTpId= conn.getA1TPData().getTpId();
    		long zTpId= conn.getZ1TPData().getTpId();
    		logger.debug("All Tpids a1Tp:{},Z1Tp:{},a2Tp:{},z2Tp:{}",aTpId,zTpId,conn.getA2TPData().getTpId(),conn.getZ2TPData().getTpId());
    		TPData atpData = tpBrowserDao.getTPDataByTpId(aTpId);
    		TPData ztpData = tpBrowserDao.getTPDataByTpId(zTpId);
   		try {
    			logger.debug("tpName: {},NeId: {}, primaryRate: {}", atpData.getTpName(),atpData.getNeId(),100);
    			logger.debug("tpName: {},NeId: {}, primaryRate: {}", ztpData.getTpName(),ztpData.getNeId(),100);
    			tpid.add(atpData);
        		tpid.add(ztpData);
    			logger.debug("size allOtsigTpids size : {} allOtsigTpids: {}", tpids.size(), tpids);
    		} catch (Exception e) {
    			logger.debug("exception: " + e.getMessage());
    			e.printStackTrace();
    		}
   		logger.debug("tpid List: {}",tpid);
    		
    		trailMap.put(trailId, tpid);
    		logger.debug("trailMap:{}",trailMap);
    	}
    	logger.debug("Exiting getAllOtsigListByOtsigId with trailMap: {}",trailMap);
		return trailMap;
    }
    
	/**
	 * "OPR"/"OPT" names containing "Client" resolve to DSR and those containing "Line" to Tunnel.
	 * Client is checked first, and every other name gives an empty list.
	 */
	public List<String> resolveLayerForOptOprCommand(String commandName) {
		if (commandName == null)
			return Collections.emptyList();

		if (commandName.startsWith("OPR") || commandName.startsWith("OPT")) {
			if (commandName.contains("Client")) {
				logger.debug("Command {} resolved to DSR layer (Client case)", commandName);
				return Collections.singletonList("DSR");
			} else if (commandName.contains("Line")) {
				logger.debug("Command {} resolved to Tunnel layer (Line case)", commandName);
				return Collections.singletonList("Tunnel");
			}
		}
		return Collections.emptyList();
	}
	
	/**
	 * Picks the TP a PM command should read. An empty PM map returns the trail TP even for OPR/OPT
	 * verbs. OPR/OPT Client verbs use the source PTP for "ACmd" and the sink PTP otherwise. Other
	 * verbs take the first PM group that prefixes them and has usable layers: Tunnel wins, then a
	 * single DSR or ODUj layer.
	 */
	public TPData findApplicableTpDataBasedonLayer(ServiceTestingRequestData req, String commandVerb) {
	    TPData tpdata = req.getActualTrailTPData(); // default to Tunnel if nothing else matches
	    Map<String, OtnPmCountersData> pmCountersDataMap = req.getPmDataMap();

	    if (pmCountersDataMap == null || pmCountersDataMap.isEmpty()) {
	        logger.debug("PM data map is null or empty for request");
	        return tpdata;
	    }
	    
	    List<String> resolvedLayers = resolveLayerForOptOprCommand(commandVerb);
	    if (!resolvedLayers.isEmpty()) {
	        if (resolvedLayers.contains("Tunnel")) {
	            return req.getActualTrailTPData();
	        }
	        if (resolvedLayers.contains("DSR")) { 
	            return commandVerb.endsWith("ACmd") ? req.getSourcePTPData() : req.getSinkPTPData();
	        }
	    }

	    // Loop through all PM counters to find a match
	    for (OtnPmCountersData data : pmCountersDataMap.values()) {
	        if (data == null || data.getPmGroup() == null) {
	            continue;
	        }

	        if (commandVerb.startsWith(data.getPmGroup())) {
	            // Found a match
	            List<String> layers = data.getLayer();
	            if (layers == null || layers.isEmpty()) {
	                continue;
	            }

	            if (layers.contains("Tunnel")) {
	                tpdata = req.getActualTrailTPData();
	                logger.debug("Tunnel layer found for command: {}", commandVerb);
	                return tpdata;
	            } else if (layers.size() == 1 && "DSR".equalsIgnoreCase(layers.get(0))) {
	                // A DSR verb that ends in neither "ACmd" nor "ZCmd" returns the default trail
	                // TP.
	                if (commandVerb.endsWith("ACmd")) {
	                    tpdata = req.getSourcePTPData();
	                    logger.debug("DSR layer found — using SourcePTPData for command: {}", commandVerb);
	                } else if (commandVerb.endsWith("ZCmd")) {
	                    tpdata = req.getSinkPTPData();
	                    logger.debug("DSR layer found — using SinkPTPData for command: {}", commandVerb);
	                }
	                return tpdata;
	            } else if (layers.size() == 1 && "ODUj".equalsIgnoreCase(layers.get(0))) {
	                if (commandVerb.endsWith("ACmd")) {
	                    tpdata = req.getSourceTPData();
	                    logger.debug("Oduj layer found — using SourceTPData for command: {}", commandVerb);
	                } else if (commandVerb.endsWith("ZCmd")) {
	                    tpdata = req.getSinkTPData();
	                    logger.debug("Oduj layer found — using SinkTPData for command: {}", commandVerb);
	                }
	                return tpdata;
	            }
	        }
	    }

	    // If no matches found, return default (Tunnel)
	    return tpdata;
	}


	//this is used for PM layer fetch at command level, where commandName given which monitors the PM , of which layer
	public Long findApplicableConnIdBasedonLayer(ServiceTestingRequestData req, String commandVerb) {
	    // Same resolution for the connection id: Tunnel gives the trail id, DSR gives connectId
	    // and ODUj gives connectionId, which is also the default. The PM map must be non-null for
	    // verbs that are not OPR/OPT.
	    Map<String,OtnPmCountersData> pmCountersDataMap =req.getPmDataMap();
	    
	    logger.debug("findApplicableConnIdBasedonLayer start");

	    List<String> resolvedLayers = resolveLayerForOptOprCommand(commandVerb);
	    if(!resolvedLayers.isEmpty()) {

	    	if (resolvedLayers.contains("Tunnel")) {
	    		return req.getActualTrailId();
	    	}else if (resolvedLayers.contains("DSR")) {
    	        return req.getConnectId();
    	    }
	    }

	    for (OtnPmCountersData data : pmCountersDataMap.values()) {

	        if (data == null || data.getPmGroup() == null) {
	            continue;
	        }

	        if (commandVerb.startsWith(data.getPmGroup())) {

	            List<String> layers = data.getLayer();
	            if (layers == null || layers.isEmpty()) {
	                continue;
	            }

	           
	            if (layers.contains("Tunnel")) {
	                logger.debug("Tunnel layer found for command: {}", commandVerb);
	                return req.getActualTrailId();
	            }

	            if (layers.size() == 1 && "DSR".equalsIgnoreCase(layers.get(0))) {
	                logger.debug("DSR layer found \u2014 for command: {}", commandVerb);
	                return req.getConnectId();
	            }
	            
	            // Return connection Id for ODUj layer
	            if (layers.size() == 1 && "ODUj".equalsIgnoreCase(layers.get(0))) {
	                logger.debug("ODUj layer found \u2014 for command: {}", commandVerb);
	                return req.getConnectionId();
	            }
	        }
	    }
	    return req.getConnectionId();
	}

	/**
	 * Returns every layer of every PM group that prefixes the verb, so duplicates are possible
	 * when groups overlap.
	 */
	public List<String> getPmSupportedLayerBasedOnPmGroup(ServiceTestingRequestData req, String commandVerb) {
	    List<String> resolvedLayers = resolveLayerForOptOprCommand(commandVerb);
	    if (!resolvedLayers.isEmpty()) {
	        logger.debug("Resolved layers {} for commandVerb={} via OPR/OPT mapping", resolvedLayers, commandVerb);
	        return resolvedLayers;
	    }

	    Map<String, OtnPmCountersData> pmCountersDataMap = req.getPmDataMap();
	    logger.debug("getPmSupportedLayerBasedOnPmGroup start for commandVerb={}", commandVerb);

	    List<String> supportedLayers = new ArrayList<>();
	    if (pmCountersDataMap == null || pmCountersDataMap.isEmpty()) {
	        logger.debug("PM Counters Data Map is null or empty for request");
	        return supportedLayers;
	    }

	    for (OtnPmCountersData data : pmCountersDataMap.values()) {

	        if (data == null || data.getPmGroup() == null) {
	            continue;
	        }

	        // MATCH BASED ON VERB PREFIX
	        if (commandVerb.startsWith(data.getPmGroup())) {

	            List<String> layers = data.getLayer();
	            if (layers != null && !layers.isEmpty()) {

	               
	                supportedLayers.addAll(layers);

	                logger.debug("Matched PM group={} with layers={} for commandVerb={}",
	                        data.getPmGroup(), layers, commandVerb);
	            }
	        }
	    }

	    if (supportedLayers.isEmpty()) {
	        logger.debug("No matching layers found for commandVerb={}", commandVerb);
	    } else {
	        logger.debug("Supported layers for commandVerb={} are {}", commandVerb, supportedLayers);
	    }
	    return supportedLayers;
	}



	//this is used to find applicable layer  to invoke retrieve from
	public String findApplicableLayerBasedOnCommand(ServiceTestingRequestData req,  String commandVerb) {

	    // Returns one layer name for the verb: the OPR/OPT mapping first, then the first matching
	    // group's Tunnel, DSR or ODUj. It returns null when nothing matches or the PM map is
	    // empty.
	    Map<String, OtnPmCountersData> pmCountersDataMap = req.getPmDataMap();
	    logger.debug("findApplicableLayerBasedOnCommand start for {}", commandVerb);

	    List<String> resolvedLayers = resolveLayerForOptOprCommand(commandVerb);
	    if (!resolvedLayers.isEmpty()) {
	        String layer = resolvedLayers.get(0);
	        logger.debug("Resolved layer '{}' for commandVerb={} via OPR/OPT mapping", layer, commandVerb);
	        return layer;
	    }

	    if (pmCountersDataMap == null || pmCountersDataMap.isEmpty()) {
	        logger.debug("PM Counters Data Map is null or empty for request");
	        return null;
	    }

	    for (OtnPmCountersData data : pmCountersDataMap.values()) {

	        if (data == null || data.getPmGroup() == null) {
	            continue;
	        }

	        // MATCH BASED ON VERB PREFIX
	        if (commandVerb.startsWith(data.getPmGroup())) {

	            List<String> layers = data.getLayer();
	            if (layers == null || layers.isEmpty()) {
	                continue;
	            }

	            if (layers.contains("Tunnel")) {
	                logger.debug("Tunnel layer found for command: {}", commandVerb);
	                return "Tunnel";
	            }

	            if (layers.size() == 1 && "DSR".equalsIgnoreCase(layers.get(0))) {
	                logger.debug("DSR layer found for command: {}", commandVerb);
	                return "DSR";
	            }

	            if (layers.size() == 1 && "ODUj".equalsIgnoreCase(layers.get(0))) {
	                logger.debug("ODUj layer found for command: {}", commandVerb);
	                return "ODUj";
	            }
	        }
	    }

	    logger.debug("No matching layers found for commandVerb={}", commandVerb);
	    return null;
	}


	/**
	 * Joins the keys of matching PM data with "&", in map order. OPR/OPT verbs keep same-group
	 * entries whose montype is listed for them in pmCounters. Other verbs keep groups that prefix
	 * them, except DSR-layer PCS entries, which are filtered by test direction and monitoring
	 * direction.
	 */
	public String buildRetrieveParams(Map<String, OtnPmCountersData> pmCountersDataMap, String commandVerb, String testDirection ,String layer,List<Map<String, String>> pmCounters) {
	    if (pmCountersDataMap == null || pmCountersDataMap.isEmpty()) {
	        logger.debug("PM data map is null or empty for request {}");
	        return "";
	    }

	    List<String> matchingKeys = new ArrayList<>();
	    // Local copy of the static monitoring direction
	    String direction =bbeDirection;

	    for (Map.Entry<String, OtnPmCountersData> entry : pmCountersDataMap.entrySet()) {
	        OtnPmCountersData data = entry.getValue();

	        if (data == null || data.getPmGroup() == null) {
	            continue;
	        }

	        // ------------------- OPR/OPT-specific filtering -------------------
	        if ((commandVerb.startsWith("OPR-") && "OPR".equals(data.getPmGroup()))
	                || (commandVerb.startsWith("OPT-") && "OPT".equals(data.getPmGroup()))) {

	            // Get expected montypes from PM counters
	            List<String> expectedMontypes = getExpectedMontypesFromPmCounters(commandVerb, pmCounters);
	            String pmMontype = data.getPmMontype(); 

	            // Include only if pmMontype exists in expectedMontypes
	            if (expectedMontypes.contains(pmMontype)) {
	                matchingKeys.add(entry.getKey());
	            }
	            continue; // skip generic matching below
	        }

	        // ------------------- Generic matching for other commands -------------------
	        if (commandVerb.startsWith(data.getPmGroup())) {

	            if (layer !=null && !layer.isEmpty() && "DSR".equals(layer) && "PCS".equals(data.getPmGroup())) {

	                // For bidirectional or UniDirectional tests, "Both" keeps every PCS key while
	                // "Rx" and "Tx" keep their own key prefix.
	                if (testDirection.equalsIgnoreCase("Bidirectional") || testDirection.equalsIgnoreCase("UniDirectional") ) {
	                    if ("Both".equalsIgnoreCase(direction)) {
	                        matchingKeys.add(entry.getKey());
	                    } else if ("Rx".equalsIgnoreCase(direction)) {
	                        if (entry.getKey().startsWith("tnPhyCodeSublayerRawCountStatRx")) {
	                            matchingKeys.add(entry.getKey());
	                        }
	                    } else if ("Tx".equalsIgnoreCase(direction)) {
	                        if (entry.getKey().startsWith("tnPhyCodeSublayerRawCountStatTx")) {
	                            matchingKeys.add(entry.getKey());
	                        }
	                    }

	                } else if (testDirection.equalsIgnoreCase("UnidirectionalAZ")) {

	                    // For UnidirectionalAZ with "Both", the A command reads Tx keys and the Z
	                    // command reads Rx keys. "Rx" keeps Rx keys, and "Tx" keeps nothing.
	                    if ("Both".equalsIgnoreCase(direction)  ) {
	                        if (commandVerb.endsWith("ACmd")) {
	                            if (entry.getKey().startsWith("tnPhyCodeSublayerRawCountStatTx")) {
	                                matchingKeys.add(entry.getKey());
	                            }
	                        } else if (commandVerb.endsWith("ZCmd")) {
	                            if (entry.getKey().startsWith("tnPhyCodeSublayerRawCountStatRx")) {
	                                matchingKeys.add(entry.getKey());
	                            }
	                        }

	                    } else if ("Rx".equalsIgnoreCase(direction)) {
	                        if (entry.getKey().startsWith("tnPhyCodeSublayerRawCountStatRx")) {
	                            matchingKeys.add(entry.getKey());
	                        }
	                    } 

	                } else if (testDirection.equalsIgnoreCase("UnidirectionalZA")) {

	                    // UnidirectionalZA mirrors this: with "Both" the A command reads Rx keys
	                    // and the Z command reads Tx keys.
	                    if ("Both".equalsIgnoreCase(direction)) {
	                        if (commandVerb.endsWith("ACmd")) {
	                            if (entry.getKey().startsWith("tnPhyCodeSublayerRawCountStatRx")) {
	                                matchingKeys.add(entry.getKey());
	                            }
	                        } else if (commandVerb.endsWith("ZCmd")) {
	                            if (entry.getKey().startsWith("tnPhyCodeSublayerRawCountStatTx")) {
	                                matchingKeys.add(entry.getKey());
	                            }
	                        }

	                    } else if ("Rx".equalsIgnoreCase(direction)) {
	                        if (entry.getKey().startsWith("tnPhyCodeSublayerRawCountStatRx")) {
	                            matchingKeys.add(entry.getKey());
	                        }
	                    } 
	                }

	            } else {
	                matchingKeys.add(entry.getKey());
	            }
	        }
	    }

	    String retrieveParams = String.join("&", matchingKeys);
	    logger.debug("Retrieve Params for {} -> {}", commandVerb, retrieveParams);
	    return retrieveParams;
	}

	/**
	 * Collects the values of counter keys that prefix the verb, so "OPR-ClientRetrieveACmd" with
	 * [{OPR-Client=15min}] gives ["15min"].
	 */
	private List<String> getExpectedMontypesFromPmCounters(String commandVerb, List<Map<String, String>> pmCounters) {
	    List<String> expectedMontypes = new ArrayList<>();

	    if (pmCounters == null || pmCounters.isEmpty()) {
	        return expectedMontypes;
	    }

	    for (Map<String, String> counterMap : pmCounters) {
	        for (Map.Entry<String, String> entry : counterMap.entrySet()) {
	            String key = entry.getKey();
	            // match if commandVerb starts with the key
	            if (commandVerb.startsWith(key)) {
	                expectedMontypes.add(entry.getValue());
	            }
	        }
	    }
	    return expectedMontypes;
	}

	/**
	 * Generic service-test-data update keyed by test key. This map spells the key "connectionId"
	 * in camelCase, unlike the other writers.
	 */
	public void updateServiceTestResultOptional( Long testId, Long connectionId, String paramName, String paramValue) {

		if (testId != 0 && connectionId != 0) {

			logger.debug("updateServiceTestResultOptioinal :: paramName = {} paramValue = {}", paramName, paramValue);

			Map<String, Object> input = new HashMap<>();
			input.put("testId", testId);
			input.put("connectionId", connectionId);
			input.put("paramValue", paramValue);
			input.put("testKey", paramName);

			connBrowser.updateServiceTestGenericParam(input);
		}
		subscriber.handleEvent(connectionId);
	}

	/**
	 * "FecUcbRetrieveACmd" gives "FecUcb". A verb without "Retrieve", or one that starts with it,
	 * is returned whole.
	 */
	public String getPmGroupByCommandVerb(String commandVerb) {
		int index = commandVerb.indexOf("Retrieve");
		if (index > 0) {
			return commandVerb.substring(0, index);
		}
		return commandVerb;
	}
	
	
	/**
	 * Turns "[{OPR-Client=15min}, {OPT-Line=24h}]" into two one-entry maps. Brackets are stripped
	 * and entries split on "},{"; an entry that does not split into exactly two parts on "=", such
	 * as "a=1, b=2", is dropped.
	 */
	public static List<Map<String, String>> parsePmCounters(String pmCountersStr) {
	    List<Map<String, String>> pmCounterList = new ArrayList<>();
	    if (pmCountersStr == null || pmCountersStr.trim().isEmpty()) {
	        return pmCounterList;
	    }

	    try {
	        pmCountersStr = pmCountersStr.trim();

	        // remove outer brackets if present
	        pmCountersStr = pmCountersStr.replaceAll("^\\[+|\\]+$", "");
	        pmCountersStr = pmCountersStr.replaceAll("\\[\\{", "\\{").replaceAll("}\\]", "}");

	        // split by "},{"
	        String[] entries = pmCountersStr.split("\\},\\s*\\{");

	        for (String entry : entries) {
	            entry = entry.replace("{", "").replace("}", "").trim();
	            if (entry.isEmpty()) continue;

	            String[] kv = entry.split("=");
	            if (kv.length == 2) {
	                Map<String, String> map = new HashMap<>();
	                map.put(kv[0].trim(), kv[1].trim());
	                pmCounterList.add(map);
	            }
	        }
	    } catch (Exception e) {
	        LoggerFactory.getLogger(ServiceTestingHelper.class)
	                     .error("Error parsing pmCounters string: {}", pmCountersStr, e);
	    }

	    return pmCounterList;
	}

	
	
	
	/**
	 * Builds a map from PM group to connection ids, serializes it as indented JSON and stores it
	 * as service test data. The key and connection depend on the protection role: working uses
	 * pmData under connectId, protection uses pmDataProtected under connectId, and anything else
	 * uses pmData under connectionId. The PM map and every entry's layer list must be non-null.
	 */
	public void setPmDataForGui(ServiceTestingRequestData commandInput) {
	    Map<String, OtnPmCountersData> pmDataMap = commandInput.getPmDataMap();
	    Map<Long, List<TPData>> trailConnIdMap = commandInput.getTrailConnIdMap();

	    logger.debug("Gui data formation {} ->", commandInput.getConnectId());

	    // Map of pmGroup -> list of connectionIds or trails
	    Map<String, List<Long>> pmGroupToConnectionIds = new LinkedHashMap<>();

	    // Iterate through PM map
	    for (Map.Entry<String, OtnPmCountersData> entry : pmDataMap.entrySet()) {
	        OtnPmCountersData data = entry.getValue();
	        List<String> layers = data.getLayer();
	        String pmGroup = data.getPmGroup();

	        // Exclude OPR and OPT related entries
	        if ("OPR".equalsIgnoreCase(pmGroup) || "OPT".equalsIgnoreCase(pmGroup)) {
	            // OPR and OPT groups are skipped here and added per counter key in the second pass
	            // below.
	            continue;
	        }

	        Set<Long> connectionIds = new LinkedHashSet<>();

	        // ---- Layer: Tunnel -> include all trail connection IDs
	        if (layers.contains("Tunnel") && trailConnIdMap != null) {
	            connectionIds.addAll(trailConnIdMap.keySet());
	        }

	        // ---- Layer: DSR -> use connection ID
	        if (layers.contains("DSR") && commandInput.getConnectId() != null) {
	            connectionIds.add(commandInput.getConnectId());
	        }

	        // ---- Layer: ODUj -> use main connectionId
	        if (layers.contains("ODUj") && commandInput.getConnectionId() != null) {
	            connectionIds.add(commandInput.getConnectionId());
	        }

	        // ---- Save mapping for this PM group, even when no connectionIds were found
	        pmGroupToConnectionIds.put(pmGroup, new ArrayList<>(connectionIds));
	    }

	    List<Map<String, String>> pmCounters = commandInput.getPmCounters();
	    if (pmCounters != null) {
	        for (Map<String, String> counter : pmCounters) {
	            for (String key : counter.keySet()) {
	                Set<Long> connectionIds = new LinkedHashSet<>();

	                // ---- Line-level OPR/OPT
	               

	                if (key.startsWith("OPR-Line") || key.startsWith("OPT-Line")) {
	                    if (trailConnIdMap != null && !trailConnIdMap.isEmpty()) {
	                        connectionIds.addAll(trailConnIdMap.keySet());
	                    }
	                }

	                // ---- Client-level OPR/OPT
	                else if ((key.startsWith("OPR-Client") || key.startsWith("OPT-Client"))
	                        && commandInput.getConnectId() != null) {
	                    connectionIds.add(commandInput.getConnectId());
	                }

	                // Insert only if valid IDs exist
	                if (!connectionIds.isEmpty()) {
	                    pmGroupToConnectionIds
	                        .computeIfAbsent(key, k -> new ArrayList<>())
	                        .addAll(connectionIds);
	                }
	            }
	        }
	    }

	    // ---- Log all final mappings before insertion ----
	    pmGroupToConnectionIds.forEach((pm, ids) ->
	        logger.debug("PM Group [{}] \u2192 ConnectionIds {}", pm, ids)
	    );

	    // ---- Serialize for DB Storage ----
	    try {
	        ObjectMapper mapper = new ObjectMapper();
	        mapper.enable(SerializationFeature.INDENT_OUTPUT);
	        String pmCounterJson = mapper.writeValueAsString(pmGroupToConnectionIds);

	        if (commandInput.getProtectionRole() != null && commandInput.getProtectionRole().equalsIgnoreCase("working")) {
	            insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
	                    commandInput.getSourceTPData().getTpId(), OPTIONAL_PM_DATA,
	                    pmCounterJson, "NA", getCurrentTime(), "NA");
	        } else if (commandInput.getProtectionRole() != null && commandInput.getProtectionRole().equalsIgnoreCase("protection")) {
	            insertServiceTestData(commandInput.getTestId(), commandInput.getConnectId(),
	                    commandInput.getSourceTPData().getTpId(), OPTIONAL_PM_DATA_PROT,
	                    pmCounterJson, "NA", getCurrentTime(), "NA");
	        } else {
	            insertServiceTestData(commandInput.getTestId(), commandInput.getConnectionId(),
	                    commandInput.getSourceTPData().getTpId(), OPTIONAL_PM_DATA,
	                    pmCounterJson, "NA", getCurrentTime(), "NA");
	        }

	        logger.info("Inserted PM Counter data for testId {}: {}", commandInput.getTestId(), pmCounterJson);

	    } catch (Exception e) {
	        logger.error("Failed to serialize PM counter data for testId {}", commandInput.getTestId(), e);
	    }
	}

	
	
	/**
	 * Ethernet idle test-signal runs use the request direction and PSSPRBS runs the PRBS
	 * direction. Error insertion uses its own direction, and any other combination falls back to
	 * "Rx".
	 */
	public String getDirectionBasedOnTestType(ServiceTestingRequestData req,
            String commandVerb) {

	String testType = req.getTestType() != null ? req.getTestType().trim() : "";
	String testSignalType = req.getSupportedTestSignal() != null ? req.getSupportedTestSignal().trim() : "";

	logger.debug("testType and testSignalType [{}] [{}]", testType, testSignalType);

	String direction = null;

	// -------------------- TestSignal / TestSignalAndlatency + EthernetIdle --------------------
	if ((testType.equalsIgnoreCase(TESTSIGNAL) || testType.equalsIgnoreCase(TESTSIGNALANDLATENCY))
	        && testSignalType.equalsIgnoreCase(ETHERNETIDLE)) {
	    direction = req.getDirection();
	}
	// -------------------- TestSignal / TestSignalAndlatency + PRBS --------------------
	else if ((testType.equalsIgnoreCase(TESTSIGNAL) || testType.equalsIgnoreCase(TESTSIGNALANDLATENCY))
	        && testSignalType.equalsIgnoreCase(PSSPRBS)) {
	    direction = req.getPrbsMonitoringDirection();
	}
	// -------------------- ErrorInsertion --------------------
	else if (testType.equalsIgnoreCase("errorInsertion")) {
	    direction = req.getErrorInsertionMonitoringDirection();
	}
	// -------------------- Fallback --------------------
	else {
	    direction = "Rx";
	}

	logger.debug("Selected monitoring direction: [{}]", direction);
	return direction;
	}

	/**
	 * Stores two JSON id lists: A is [source TP, source PTP, each trail's first TP] and Z is [sink
	 * TP, sink PTP, each trail's second TP], for example [11,12,31]. A trail with fewer than two
	 * TPs, or a missing trail map, throws and is logged at debug level, and then nothing is
	 * stored.
	 */
	public void insertTpIdList(ServiceTestingRequestData req) {
		try {
			ObjectMapper mapper = new ObjectMapper();

			logger.debug("ServiceTestingHelper set tp List");

			List<Long> aEndTpIdList = new ArrayList<>();
			List<Long> zEndTpIdList = new ArrayList<>();

			aEndTpIdList.add(Long.valueOf(req.getSourceTPData().getTpId()));
			aEndTpIdList.add(Long.valueOf(req.getSourcePTPData().getTpId()));

			zEndTpIdList.add(Long.valueOf(req.getSinkTPData().getTpId()));
			zEndTpIdList.add(Long.valueOf(req.getSinkPTPData().getTpId()));

			for (Map.Entry<Long, List<TPData>> entry : req.getTrailConnIdMap().entrySet()) {
				aEndTpIdList.add(Long.valueOf(entry.getValue().get(0).getTpId()));
				zEndTpIdList.add(Long.valueOf(entry.getValue().get(1).getTpId()));
			}

			String aEndTpJson = mapper.writeValueAsString(aEndTpIdList);
			String zEndTpJson = mapper.writeValueAsString(zEndTpIdList);

			insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), AENDTPIDLIST,
					aEndTpJson, "NA", getCurrentTime(), "NA");
			insertServiceTestData(req.getTestId(), req.getConnectId(), req.getSourceTPData().getTpId(), ZENDTPIDLIST,
					zEndTpJson, "NA", getCurrentTime(), "NA");

			logger.debug("ServiceTestingHelper aEndTpIdList :: {}", aEndTpIdList);
			logger.debug("ServiceTestingHelper zEndTpIdList :: {}", zEndTpIdList);
		} catch (Exception e) {
			logger.debug("ServiceTestingHelper exception :: ", e);
		}
	}
}
