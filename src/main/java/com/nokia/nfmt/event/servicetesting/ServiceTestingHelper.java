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

/**
 * Helper class for executing Service Testing (PRBS & PSSPRBS) and collecting result.
 */
@Component("ServiceTestingHelper")
public class ServiceTestingHelper implements RequestCompletionCallback,ServiceTestingHelperInterface {


    @Autowired
    @Qualifier ("otnConnBrowser")
    private NetworkConnectionBrowser otnConnBrowser;

    @Autowired
    private OtnNodeUtil otnNodeUtil;

    /**
     * This JDBC browser DAO is injected by type, and connBrowserDao below is a separate
     * ConnectionBrowserDAO, so the two names are not two handles to the same object.
     */
    @Autowired
    NCBrowserJdbcDao connBrowser;
    private CommonDb cdb = null;

    @Autowired
    CommandJobUtil commandJobUtil;

    @Autowired
    private CcsWrapper ccsWrapper;




    @Autowired
    @Qualifier("connectionEventPublisher")
    ConnEventSubscriberPublisher subscriber;

    @Autowired
    @Qualifier ("otnAsonSessionFactory")
    private SessionFactory asonSessionFactory;



    @Autowired
    @Qualifier("CommandRequestFactory")
    private CommandRequestFactory requestFactory;

    @Autowired
    private OLCStateService olcStateService;


    @Autowired
    @Qualifier("otnTpBrowserHelper")
    private TPBrowserHelper otnTpBrowserHelper;


    private ServiceTestingRequestData commandInput;


    OmsAppSystemParameters systemParams;

    /**
     * The systemParams field has no annotation of its own, so Spring fills it only through this
     * setter, picking the "otnSysParamProperties" bean by name.
     */
    @Autowired
    @Qualifier ("otnSysParamProperties")
    public void setSystemParams(OmsAppSystemParameters p) {
        this.systemParams = p;
    }
    public OmsAppSystemParameters getSystemParams() {
        return this.systemParams;
    }
    
    @Autowired
    @Qualifier("genericOtnTpUtil")
	private GenericOtnTpUtil genericOtnTpUtil;
	
	@Autowired
	private ServiceTestingValidator serviceTestingValidator;
	
    @Autowired
    private ConnectionBrowserDAO connBrowserDao;
   
    @Autowired
    private TPBrowserDao tpBrowserDao;
    
    @Autowired
    @Qualifier("otnAsonGenericService")
    private GenericService otnAsonGenericService;
    
    @Autowired
    WSAuthorizationManager authManager; 
    
    /**
     * The field named otnNcUtil receives the bean "genericOtnNcUtil", while the bean actually
     * named "otnNcUtil" goes to otnNcUtility below, so the field name does not identify the bean.
     */
    @Autowired
    @Qualifier("genericOtnNcUtil")
    GenericOtnNcUtil otnNcUtil;
    
    /**
     * This is the "otnNcUtil" bean, of type OtnNcUtil, and is distinct from the GenericOtnNcUtil
     * held in the field otnNcUtil above.
     */
    @Autowired
    @Qualifier("otnNcUtil")
    private OtnNcUtil otnNcUtility;
    
    @Autowired
    private ServiceTestingManager serviceTestingManager;

	public OtnNodeUtil getOtnNodeUtil() {
		return otnNodeUtil;
	}

	/**
	 * This setter replaces the injected OtnNodeUtil for every user of this bean, since all callers
	 * share the single field.
	 */
	public void setOtnNodeUtil(OtnNodeUtil otnNodeUtil) {
		this.otnNodeUtil = otnNodeUtil;
	}

    private static Logger logger= LoggerFactory.getLogger(ServiceTestingHelper.class);
    
    
    private static final String COUNTER = "counter";
   
    private static final String REQUESTSCOUNT = "Total Number of requests";
    private static final String SUCCESSCOUNT = "Total Success count";    
    
	/**
	 * This value comes from the enum's toString, not from a literal, so it follows the
	 * Wdm_ServiceTestingType constant and changes if the enum's string form does.
	 */
	public static final String PRBS = Wdm_ServiceTestingType.Wdm_ServiceTestingType_PRBS.toString();
	public static final String LATENCY = "LATENCY";
	public static final String CONN_PARAM_LATENCY = "Latency";
	public static final String PRBS_GENERATOR = "prbsGenerator";
	public static final String PRBS_GENERATOR_INVERT = "prbsGeneratorInvert";
	public static final String PRBS_MONITOR = "prbsMonitor";
	public static final String PRBS_MONITOR_INVERT = "prbsMonitorInvert";
	public static final String PRBS_ERROR_PROP = "prbsErrorProp";
	public static final String PRBS_BIT_ERROR = "prbsBitError";
	public static final String PRBS_ERROR_RATE = "prbsErrorRate";
	/**
	 * The value is "prbsTestTime" although the name says lock time. String comparisons see only
	 * the value, so keep this apart from PRBS_TEST_LOCKTIME ("TESTLOCKTIME").
	 */
	public static final String PRBS_TESTLOCKTIME = "prbsTestTime";
	public static final String PRBS_TSECOUNTER = "prbsIngressTseCounter";
	public static final String PRBS_INSYNCSECONDS = "prbsIngressInSyncSeconds";
	public static final String PRBS_NOSYNCSECONDS = "prbsIngressNoSyncSeconds";
	/**
	 * The camelCase constants such as PRBS_NOSYNCSECONDS and the all-caps ones such as this one
	 * are different strings for similarly named quantities, and using one where the other is
	 * expected gives a different key.
	 */
	public static final String PRBSINGRESS_NOSYNCSECONDS = "PRBSINGRESSNOSYNCSECONDS";

	public static final String PRBS_INGRESS_INSYNCSTATE = "prbsIngressInSyncState";
	public static final String PRBSINGRESS_INSYNCSTATE = "PRBSINGRESSINSYNCSTATE";
	/**
	 * The egress values carry no "Egress" ("prbsTseCounter"), while the ingress ones above include
	 * "Ingress". A key built by inserting a direction word into a name will not match these.
	 */
	public static final String PRBS_EGRESS_TSECOUNTER = "prbsTseCounter";
	public static final String PRBS_EGRESS_INSYNCSECONDS = "prbsInSyncSeconds";
	public static final String PRBS_EGRESS_NOSYNCSECONDS = "prbsNoSyncSeconds";
	public static final String PRBSEGRESS_NOSYNCSECONDS = "PRBSNOSYNCSECONDS";

	public static final String PRBS_EGRESS_INSYNCSTATE = "prbsInSyncState";
	public static final String PRBSEGRESS_INSYNCSTATE = "PRBSINSYNCSTATE";

	/**
	 * This is not the same key as PRBS_BIT_ERROR ("prbsBitError"), even though the constant names
	 * differ only by an underscore.
	 */
	public static final String PRBS_BITERROR = "BITERROR";
	public static final String PRBS_BITERRORRATE = "BITERRORRATE";
	/**
	 * PRBS and PSSPRBS use different lock-time keys, "TESTLOCKTIME" and "BITTESTLOCKTIME", so the
	 * key has to be chosen by test type.
	 */
	public static final String PRBS_TEST_LOCKTIME = "TESTLOCKTIME";
	public static final String PSSPRBS_TEST_LOCKTIME = "BITTESTLOCKTIME";
	public static final String PSSPRBS_TOTALTESTTIME = "BITTOTALTESTTIME";
	/**
	 * These upper-case values differ from the camelCase PRBS_AZ_START_TIME family further down
	 * ("prbsAZStartTime"), even though the constant names differ by a single underscore.
	 */
	public static final String PRBS_AZ_STARTTIME = "PRBS_AZ_STARTTIME";
	public static final String PRBS_AZ_ENDTIME = "PRBS_AZ_ENDTIME";
	public static final String PRBS_ZA_STARTTIME = "PRBS_ZA_STARTTIME";
	public static final String PRBS_ZA_ENDTIME = "PRBS_ZA_ENDTIME";
	public static final String PRBS_STARTTIME = "PRBS_STARTTIME";
	public static final String PRBS_ENDTIME = "PRBS_ENDTIME";
	public static final String PRBS_TEST_MODE = "prbsTestMode";
	public static final String PRBS_TEST_ANALYZER_POSITION_RESET = "prbsTestAnalyzerPositionReset";
	public static final String PRBS_POSITION = "prbsPosition";
	public static final String PRBS_PATTERN = "prbsPattern";
	/**
	 * This is the only pattern value defined here for PRBS_PATTERN.
	 */
	public static final String PRBS_PATTERN_VALUE = "prbs31";
	public static final String NONE = "none";
	public static final String BERTHRESHOLDROUNDTRIP ="BERTHRESHOLDROUNDTRIP";

	public static final String ETHERNETIDLE_BBENERX ="BBENERX";
	public static final String ETHERNETIDLE_BBEFERX ="BBEFERX";
	public static final String ETHERNETIDLE_BBENETX ="BBENETX";
	public static final String ETHERNETIDLE_BBEFETX ="BBEFETX";
	public static final String ETHERNETIDLE_UASNERX ="UASNERX";
	public static final String ETHERNETIDLE_UASFERX ="UASFERX";
	public static final String ERROR_INSERTION= "errorInsertion";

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

	public static final String UAS_THRESHOLD ="UASTHRESHOLD";
	public static final String CV_PCS_THRESHOLD ="CVPCSTHRESHOLD";
	public static final String FEC_UCB_THRESHOLD ="FECUCBTHRESHOLD";

	public static final String AMPERSAND ="&";

    public static final String BER_MEASUREMENT_RESULT = "BERMEASUREMENTRESULT";
    
    public static final String BBE_MEASUREMENT_RESULT = "BBEMEASUREMENTRESULT";
    public static final String SOPR_MEASUREMENT_RESULT = "SOPRMEASUREMENTRESULT";
    public static final String UAS_MEASUREMENT_RESULT = "UASMEASUREMENTRESULT";
    public static final String CV_PCS_MEASUREMENT_RESULT = "CVPCSMEASUREMENTRESULT";
    public static final String FEC_UCB_PCS_MEASUREMENT_RESULT = "FECUCBMEASUREMENTRESULT";
    public static final String QMARGIN_MEASUREMENT_RESULT = "QMARGINMEASUREMENTRESULT";
    
    /**
     * These constant names begin with "Is", but their values do not: "QmarginEnabled" and
     * "BasicTestModeSupport".
     */
    public static final String IsQMarginEnabled = "QmarginEnabled";
    
    public static final String IsBasicTestModeSupport = "BasicTestModeSupport";
    
    public static final String PRIMARY_STATE =  "primarystate";
    /**
     * These are the two values defined here for the PRIMARY_STATE attribute, "MT" and "IS".
     */
    public static final String PRIMARY_STATE_MAINTENANCE = "MT";
    public static final String PRIMARY_STATE_INSERVICE = "IS";
    
    public static final String TERMINAL_LOOPBACK = "Outloop";
    /**
     * Terminal and facility loopback share the same on and off values, "loopbackSet" and "normal",
     * so which loopback is meant comes only from the attribute name, Outloop or Inloop.
     */
    public static final String TERMINAL_LOOPBACK_ON = "loopbackSet";
    public static final String TERMINAL_LOOPBACK_OFF = "normal";
    
    public static final String FACILITY_LOOPBACK = "Inloop";
    /**
     * These values equal the terminal loopback ones, so compare the attribute name, not the value,
     * to tell the two loopbacks apart.
     */
    public static final String FACILITY_LOOPBACK_ON = "loopbackSet";
    public static final String FACILITY_LOOPBACK_OFF = "normal";
    
    public static final String ETHERNET_IDLE_TEST_SIGNAL = "ethernetIdleTestSignal";
    public static final String ETHERNET_IDLE_TEST_SIGNAL_START = "start";
    public static final String ETHERNET_IDLE_TEST_SIGNAL_STOP = "stop";
    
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
	 * These statuses come from Wdm_ServiceTesting.toString(), while PASS and FAIL below are plain
	 * literals outside that enum.
	 */
	public static final String ABORTED = Wdm_ServiceTesting.ST_ABORTED.toString();
	public static final String SUCCESS = Wdm_ServiceTesting.ST_SUCCESS.toString();
	public static final String INPROGRESS = Wdm_ServiceTesting.ST_INPROGRESS.toString();
	public static final String MAINTENANCE = Wdm_ServiceTesting.ST_MAINTENANCE.toString();
	public static final String FAILED = Wdm_ServiceTesting.ST_FAILED.toString();
	public static final String INCOMPLETE = Wdm_ServiceTesting.ST_INCOMPLETE.toString();
	public static final String NA = Wdm_ServiceTesting.ST_NA.toString();
	public static final String PASS = "Pass";
	public static final String FAIL = "Fail";

	public static final String ENABLED = "enabled";
	public static final String DISABLED = "disabled";
	public static final String TRUE = "true";
	public static final String FALSE = "false";
	public static final String SYS_PREF_SERVICE_TESTING_PROP_KEY = "OTN_ST";
	public static final String SYS_PREF_AUTO_SERVICE_TESTING_PROP_KEY = "OTN_ST_Automatic_Service_Testing_For_PSS";
	public static final String ST_PREMIUM_LICENSE_FAD = "layer1_service_testing";
	public static final String SYS_PREF_PROP_KEY = "prop_key";
	public static final String SYS_PREF_PROP_VALUE = "prop_value";
	public static final String SERVICETESTING = "SERVICETESTING";
	public static final String OPSB = "OPSBProtected";
	public static final String FROMPROTPORT = "fromProtectionPort";
	public static final String FROMWORKINGPORT = "fromWorkingPort";

	public static final String TOPROTPORT = "toProtectionPort";
	public static final String TOWORKINGPORT = "toWorkingPort";


	/**
	 * These are also taken from Wdm_ServiceTestingType.toString(), like PRBS above, rather than
	 * written as literals.
	 */
	public static final String ETHERNETIDLE = Wdm_ServiceTestingType.Wdm_ServiceTestingType_EthernetIdle.toString();
	public static final String PSSPRBS = Wdm_ServiceTestingType.Wdm_ServiceTestingType_PSSPRBS.toString();

	public static final String TESTSIGNAL = Wdm_ServiceTestingType.Wdm_ServiceTestingType_TestSignal.toString();
	public static final String TESTSIGNALANDLATENCY = Wdm_ServiceTestingType.Wdm_ServiceTestingType_TestSignalAndlatency.toString();
	public static final String TESTLATENCY = Wdm_ServiceTestingType.Wdm_ServiceTestingType_latency.toString();	


	public static final String DM_STATUS = "dmStatus";
	public static final String DM_TIMESTAMP = "dmTimestamp";
	public static final String DM_VALUE = "dmValue";
	public static final String DM_PROT_VALUE = "dmValueProtection";
	public static final String DM_VALUE_PSD = "dmResultRoundTrip";
	public static final String DM_STATUS_PSD = "dmResultStatus";
	public static final String DM_START = "dmStart";
	public static final String DM_SESSIONTYPE = "dmSessionType";

	public static final String DM_ON_DEMAND= "onDemand";

	public static final String DM_REFLECTION = "configDMReflection";

	public static final String DM_DM  = "DM";
	public static final String DM_SCHEME  = "dmScheme";

	private static final String CONNECTIONID = "connectionid";
	private static final String APPLICABLECONNID = "applicableconnid";
	/**
	 * The value is spelled "invarientConnectionId". Renaming the constant is harmless, but editing
	 * the string changes the key it stands for.
	 */
	private static final String INVARIANTCONNID = "invarientConnectionId";
	private static final String NO_OF_TESTS_TO_BE_DELETED = "noOfTests";
	private static final String PARAMNAME = "paramName";
	private static final String PARAMVALUE = "paramValue";
	
	private static final String TESTID = "testId";
	private static final String TESTTYPE = "testType";
	private static final String TPID = "tpId";
	
	private static final String TESTKEY = "TESTKEY";
	private static final String TESTVALUE = "TESTVALUE";
	private static final String MONITOR_TIMESTAMP = "MONITOR_TIMESTAMP";
	private static final String MONITOR_RESULTS = "MONITOR_RESULTS";
	private static final String TIMESTAMP = "timestamp";
    private static final String RESULT = "result";
    private static final String DIRECTION = "direction";
	
	public static final String FAILUREREASON = "failureReason";
	public static final String LOCK_STATUS = "lock_status";
	public static final String UNLOCKED = "UNLOCKED";
	public static final String LOCKED = "LOCKED";
	public static final String ROUTETYPE = "ROUTE_TYPE";
	public static final String ROUTETYPE_PROTECTION = "ROUTE_TYPE_PROTECTION";
	public static final String ROUTETYPE_NOMINAL = "Nominal";
	public static final String ROUTETYPE_CURRENT = "Current";
    public static final String BER_STATUS = "berStatus";
    public static final String BBE_STATUS = "bbeStatus";
    public static final String UAS_STATUS = "uasStatus";
    public static final String CV_PCS_STATUS = "cvPcsStatus";
    public static final String FEC_UCB_STATUS = "fecUcbStatus";
    public static final String QMARGIN_STATUS = "qmarginStatus";
    
	public static final String BBE_START_TIME = "bbeStartTime";
	public static final String BBE_END_TIME = "bbeEndTime";

	public static final String SOPR_START_TIME = "soprStartTime";
	public static final String SOPR_END_TIME = "soprEndTime";
	
	/**
	 * The SERVICE_TEST_DATA_ variants hold upper-case values such as "BBE_STARTTIME", unlike
	 * BBE_START_TIME ("bbeStartTime"), and the two families are not interchangeable.
	 */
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
	/**
	 * These are near-namesakes of PRBS_AZ_STARTTIME and its siblings above, but they hold
	 * camelCase values, so check the underscore before choosing one.
	 */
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
	

	
	public static final String TESTSTATUS_TABLE = "testStatus";

	/**
	 * The direction values include the hyphen, "A-Z" and "Z-A", and BOTH is mixed case, "Both".
	 * Exact string matches need all three spelled as shown.
	 */
	public static final String A_Z = "A-Z";
	public static final String Z_A = "Z-A";
	public static final String BOTH = "Both";
	
	public static final String ERROR_INSERTION_RX = "Rx";
	/**
	 * The case differs between the two values, "Rx" and "TX". String.equals is case-sensitive, so
	 * a check against "RX" or "Tx" will not match.
	 */
	public static final String ERROR_INSERTION_TX = "TX";
    
}
