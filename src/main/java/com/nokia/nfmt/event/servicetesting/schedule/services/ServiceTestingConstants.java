/*
 * Collects the string and number constants shared by the service testing scheduling code. As
 * interface fields they are implicitly public, static and final, and a class that implements the
 * interface can use them without qualification. Most are one of these: keys whose text repeats
 * their own name, messages shown to users, event channel paths, date patterns, or short tokens
 * matched against scan, mode and direction values. Only LINE_SEPARATOR and PHYSCONN_STR are
 * computed when the interface is initialized. Every other field is a compile-time constant that
 * the compiler copies into each class that reads it, so a changed value reaches those classes only
 * after they are recompiled.
 */
package com.nokia.nfmt.event.servicetesting.schedule.services;

public interface ServiceTestingConstants {
	// Scheduling
	public final static String SERVICE_TESTING_SCHEDULED_NE_ID = "SERVICE_TESTING_SCHEDULED_NE_ID";
	public final static String SERVICE_TESTING_TRIGGERED_USER = "SERVICE_TESTING_TRIGGERED_USER";
	public final static String SERVICE_TESTING_HTTPSERVLET = "SERVICE_TESTING_HTTPSERVLET";
	public final static String SERVICE_TESTING_CLIENT_HOST = "SERVICE_TESTING_CLIENT_HOST";
	/**
	 * Unlike the keys around it, whose text repeats their own name, this holds the plain value
	 * System.
	 */
	public final static String SERVICE_TESTING_AUTO_TRIGGER_USER = "System";
	public final static String SERVICE_TESTING_SCHEDULED_GROUP_ID = "SERVICE_TESTING_SCHEDULED_GROUP_ID";
	public final static String SERVICE_TESTING_SCHEDULED_PORT_NAME = "SERVICE_TESTING_SCHEDULED_PORT_NAME";
	public final static String SERVICE_TESTING_SCHEDULED_COMMAND = "SERVICE_TESTING_SCHEDULED_COMMAND";
	public final static String SERVICE_TESTING_SUCCESS_MSG = "SUCCESS";
	/**
	 * Same text as NOSCAN further down, so the two are interchangeable in equality checks.
	 */
	public final static String SERVICE_TESTING_NOSCAN_MSG = "NOSCAN";
	/**
	 * NOT SCANNING and NO SCANNING on the next line differ by one letter, and String.equals is
	 * exact, so each matches only its own spelling.
	 */
	public final static String SERVICE_TESTING_NOT_SCANNING_MSG = "NOT SCANNING";
	public final static String SERVICE_TESTING_NO_SCANNING_MSG = "NO SCANNING";
	/**
	 * This readable message and the short code OTDR_PHY_CON_NOT_IMPL_STATE further down are
	 * different strings, so comparing against one will not match the other; the same holds for the
	 * next message and SCAN_UNSUP_OR_PORT_NOT_CONNECTED.
	 */
	public final static String OTDR_PHY_CON_NOT_IMPL_STATE_MSG ="Physical Connection is not in implemented state";
	public final static String SCAN_UNSUP_OR_PORT_NOT_CONNECTED_MSG = "Scan is unsupported or port is not connected";

	// AlertMessages
	public static final String SERVICE_TESTING_DISABLED = "Service Testing is not currently enabled. Contact your System Administrator to enable Service Testing.";
	public static final String SERVICE_TESTING_LICENSE_INVALID = "Service Testing License is not currently enabled. Contact your System Administrator to enable Service Testing License.";
	public static final String SERVICE_TESTING_NOT_PRESENT = "Connection deleted or rearranged";
	public static final String SERVICE_TESTING_NOT_APPLICABLE = "Service Testing is not applicable for the connection";
	/**
	 * The limit of 24 appears only inside this message text, and no numeric constant in this
	 * interface holds it, so if the limit changes this text does not follow.
	 */
	public static final String SERVICE_TESTING_MAX_TEST = "The Maximum Number of Simultaneous Service Tests is 24. Please select fewer connections and try again.";

	// Scheduling_2
	public static final String SOURCE = "SRC";
	public static final String DEST = "DEST";
	/**
	 * FORWARD_SLASH and SCAN_REF_DBKEY_DELIMETER hold the same single slash; any of the three can
	 * be used and they compare equal.
	 */
	public static final String FORWARD_SLASH_STRING = "/";

	public static final String UNDER_SCORE = "_";
	public static final String JOB_TASK_NAME = "taskName";
	public static final String JOB_TYPE = "jobType";

	// PROFILE

	public static final String SERVICE_TESTING_SET_PROFILE = "Set Scan Profile";
	public static final String SERVICE_TESTING_PROFILE_ID = "otdrScanProfileId";
	public static final String SERVICE_TESTING_PROFILE_TYPE_CUSTOM = "CUSTOM";
	public static final String SERVICE_TESTING_PROFILE_TYPE_STANDARD = "STANDARD";
	public static final String OTDR_STR_VALUE_NONE = "NONE";

	// START SCAN
	public static final String OTDR_START_SCAN = "Start Scan";
	public static final String OTDR_START_SCAN_RESULT = "otdrScanResult";
	public static final String SERVICE_TESTING_FAIL_MSG = "FAIL";
	/**
	 * INPROGRESS has no space, while SERVICE_TESTING_IN_PROGRESS_STATUS further down reads SCAN IN
	 * PROGRESS; the two never compare equal.
	 */
	public static final String SERVICE_TESTING_INPROGRESS_MSG = "INPROGRESS";

	// START SCAN_2
	public static final String OTDR_START_SCAN_POLL_RESULT = "otdrScanPollResult";

	public final static String OTDR_JOBCONFIG_PARAM_SUFFIX_CSV = "OTDR_JOBCONFIG_SUFFIX_CSV";

	public final static String OTDR_PORT_DIRECTION = "OTDR_PORT_DIRECTION";
	public final static String OTDR_PORT_NAME = "OTDR_PORT_NAME";

	public static final String SERVICE_TESTING_PORT_NAME = "SCAN_PORT";

	public static final String OTS_CARD_NAME = "OTS_CARD_NAME";

	/**
	 * The value is OTDR_PORT_NAME followed by _DEST, the same suffix order used by the _SRC and
	 * _DEST keys below, even though the field name puts DEST before PORT_NAME.
	 */
	public final static String OTDR_DEST_PORT_NAME = "OTDR_PORT_NAME_DEST";
	public final static String OTDR_PORT_CONNECTED_OTDR_PORT_NAME = "OTDR_PORT_CONNECTED_OTDR_PORT_NAME";
	public final static String OTDR_PORT_GRP_NAME = "OTDR_PORT_GRP_NAME";
	/**
	 * The value equals OTDR_PORT_SRC_NE_NAME, then HYPHEN, then SERVICE_TESTING_DIRECTION_AZTX:
	 * OTDR_PORT_NE_NAME_SRC plus - plus AZTX. It therefore differs from OTDR_PORT_SRC_NE_NAME.
	 */
	public final static String OTDR_PORT_SRC_NE = "OTDR_PORT_NE_NAME_SRC-AZTX";
	/**
	 * These two hold exactly the same text as OTDR_PORT_SRC_OTNNE_ID and OTDR_PORT_DEST_OTNNE_ID
	 * below, so each pair names one key twice.
	 */
	public final static String OTDR_PORT_SRC_NEID = "OTDR_PORT_OTNNE_ID_SRC";
	public final static String OTDR_PORT_DEST_NEID = "OTDR_PORT_OTNNE_ID_DEST";
	public final static String CONN_AEND_NE_VERSION = "AEND_NE_VERSION";
	public final static String CONN_ZEND_NE_VERSION = "ZEND_NE_VERSION";

	// POLLING

	public final static String OTDR_PORT_SRC_GRP_NAME = "OTDR_PORT_GRP_NAME_SRC";

    /**
     * Each base key in this group has _SRC and _DEST variants formed by appending the suffix; for
     * example OTDR_PORT_NE_ID gives OTDR_PORT_NE_ID_SRC and OTDR_PORT_NE_ID_DEST.
     */
    public final static String OTDR_PORT_NE_ID = "OTDR_PORT_NE_ID";
    public final static String OTDR_PORT_SRC_NE_ID = "OTDR_PORT_NE_ID_SRC";
    public final static String OTDR_PORT_DEST_NE_ID = "OTDR_PORT_NE_ID_DEST";
    public final static String OTDR_PORT_OTNNE_ID = "OTDR_PORT_OTNNE_ID";
    public final static String OTDR_PORT_SRC_OTNNE_ID = "OTDR_PORT_OTNNE_ID_SRC";
    public final static String OTDR_PORT_DEST_OTNNE_ID = "OTDR_PORT_OTNNE_ID_DEST";
    public final static String OTDR_PORT_NE_NAME = "OTDR_PORT_NE_NAME";
    public final static String OTDR_PORT_SRC_NE_NAME = "OTDR_PORT_NE_NAME_SRC";
    public final static String OTDR_PORT_DEST_NE_NAME = "OTDR_PORT_NE_NAME_DEST";

    // NprContants
    public final static String NFMT_TARGET_OBJECT = "NFMT";
    public final static String OTDR_PHYSICAL_CONNECTION = "OTDR-PHYSICAL-CONNECTION";
    /**
     * Same text as OTDR_DARK_FIBER_STATUS_MESSAGE, so the physical connection and dark fiber
     * status entries use one key string.
     */
    public final static String OTDR_PHYSICAL_LINK_STATUS_MESSAGE = "STATUS-MESSAGE";
    public final static String OTDR_PHYSICAL_CONN_OBJ = "PhysicalConnObj";

    // Eventconstants
    public final static String PHYSICAL_LINK_OBJECT = "PhysicalConn";
    public final static String DARKFIBER_OBJECT = "DarkFiber";
	public final static String OTDR_CONNECTION_OBJECT_TYPE = "CONNECTIONOBJECTTYPE";

    // Prop Violation Utils
    public final static String LINEIN = "LINEIN";
    /**
     * LINEIN is LINE followed by LINE_IN_EXTENSION, and the numbered forms put 1 or 2 between
     * them. LINEOUT and its numbered forms follow the same pattern with LINE_OUT_EXTENSION.
     */
    public final static String LINE1IN = "LINE1IN";
    public final static String LINE2IN = "LINE2IN";
    public final static String LINEOUT = "LINEOUT";
    public final static String LINE1OUT = "LINE1OUT";
    public final static String LINE2OUT = "LINE2OUT";
    public final static String LINE = "LINE";
    /**
     * The extensions are bare suffixes, so endsWith(LINE_IN_EXTENSION) is true for LINEIN, LINE1IN
     * and LINE2IN alike, and endsWith(LINE_OUT_EXTENSION) is true for each OUT form.
     */
    public final static String LINE_OUT_EXTENSION = "OUT";
    public final static String LINE_IN_EXTENSION = "IN";

    // OTDRRemoteCommandServiceContants
    public final static String OTDRRX = "OTDRRX";
    /**
     * OTDRRX and OTDRTX are OTDR_PACK followed by OTDR_DIRECTION_RX or OTDR_DIRECTION_TX.
     */
    public final static String OTDRTX = "OTDRTX";
	public final static String FORWARD_SLASH = "/";
	public final static String RA5P_PORT_NAME = "RA5P";
	public static final String NO_TIME_SLOT_AVAILABLE = "Time slots not available. Select Future time.";
	public static final String JOB_WITH_SAME_NAME_EXISTS = "Job with same name exists";
	public static final String NO_OTDR_CONNECTED_PORTS = "No OTDR connected ports present for scanning. Please connect OTDR pack and retry.";
    public static final String SERVICE_TESTING_SCHEDULE_CONFLICT = "SERVICE_TESTING_SCHEDULE_CONFLICT";
    public static final String OTDR_SCHEDULE_SUCCESS = "Scan scheduled successfully.";

	// NPR Event Publisher

	public final static String OTDR_PHYSICAL_CONNECTION_NAME = "OTDR-PHYSICAL-CONNECTION-NAME";
	public final static String OTDR_DARKFIBER_CONNECTION_NAME = "DFNAME";
	public final static String OTDR_DARKFIBER_CONNECTION_ID = "DFID";


	public final static String HYPHEN = "-";
	/**
	 * Read from the line.separator system property when the interface is initialized: a line feed
	 * on Unix-like systems, carriage return plus line feed on Windows. As a method result it is
	 * not a compile-time constant, so it cannot serve as a switch case label.
	 */
	public final static String LINE_SEPARATOR = System.getProperty("line.separator");

	public final static String SERVICE_TESTING_DEV_MODE = "dev";
	public final static String SERVICE_TESTING_PROD_MODE = "prod";

	public static final String OTDR_BASELINESCAN = "baselineScan";
	public final static String SERVICE_TESTING_SCHED_MODE = "scheduleMode";
	public final static String SERVICE_TESTING_SCHED_MODE_NOW = "now";
	public final static String OTDR_SCHED_MODE_SCHEDULE = "schedule";

	public final static String SERVICE_TESTING_TYPE_TROUBLESHOOT = "TROUBLESHOOT";
	public final static String SERVICE_TESTING_TYPE_BASELINE = "BASELINE";

	public final static String SERVICE_TESTING_TYPE_FAST_SCAN = "FASTSCAN";

    /**
     * FAST here, FASTSCAN for SERVICE_TESTING_TYPE_FAST_SCAN and Fast for OTDR_FAST_MODE are three
     * separate spellings, and equals matches only the exact one. The profile name on the next line
     * is the same text as PROFILE_1.
     */
    public static final String OTDR_FAST_SCAN_TYPE = "FAST";
    public static final String OTDR_FAST_SCAN_PROFILE_NAME_IF_BL_SCAN_NOT_APPLIED = "PROFILE1";


	/**
	 * String.split reads its argument as a regular expression, but a slash is not a metacharacter,
	 * so split on this value cuts at each literal slash.
	 */
	public final static String SCAN_REF_DBKEY_DELIMETER = "/";

	/**
	 * delete and Delete differ only in case. String.equals treats them as different values, while
	 * equalsIgnoreCase would match either.
	 */
	public final static String DELETE_OPERATION = "delete";
	public final static String OTDR_DELETE_OPERATION = "Delete";
	public final static String DOWNLOAD_OPERATION = "download";

	public static final String FUTURE_DATE_AND_TIME = "FUTURE_DATE_AND_TIME";
	public final static String SYSTEM_ERROR_CHECK_LOGS = "System Error. Check Logs";
	public static final String OTDR_JOB_LIST_HANDLE_ID = "OTDR_JOB_LIST_HANDLE_ID";
	public static final String OTDR_JOB_LIST_TASKINFO_HANDLE_ID = "OTDR_JOB_LIST_TASKINFO_HANDLE_ID";

	public static final String COPYFILE_LIST = "copyFileList";

	public static final String FILE_DELETED_COMMENT = "FILE_DELETED";
	public static final String FILE_DELETED_MESSAGE = "File deleted successfully";
	public static final String FILE_PARTIAL_DELETED_MESSAGE = "Files Partially deleted successfully";
	public static final String FILE_NOT_DELETED_MESSAGE = "OTDR File is no longer available";
	public static final String OTDR_RESCHEDULE_SUCCESS = "Scan re-scheduled successfully.";
	public static final String OTDR_SCHEDULE_DELETE_SUCCESS = "Scan schedule deleted successfully.";
	/**
	 * A long, so multiplying it by the int OTDR_POLL_ITERATION gives a long: 60 × 7 = 420.
	 */
	public static final long OTDR_POLL_IN_SECONDS = 60l;
	public static final int OTDR_POLL_ITERATION = 7;

	public static final String OTDR_RESCHEDULE_IN_PROGRESS_JOB = "Rescheduling is prohibited for an in-progress job.";
	public static final String SERVICE_TESTING_RESCHEDULE_NOW = "This job is already in queue due to a high-priority job in progress. Hence, rescheduling is not possible for Service Testing-immediate jobs.";
	public static final String OTDR_RESCHEDULE_COMPLETE_JOB = "Rescheduling is prohibited for a completed schedule.";

	public static final String ATTRIBUTES_STR = "attributes";
	public static final String CLASSNAME_STR = "className";
	public static final String TARGETOBJ_STR = "targetObj";
	public static final String ID_STR = "id";

	public static final String MODIFY_STR = "Modify";
	public static final String TYPE_STR = "type";

	public static final String SERVICE_TESTING_PROFILE_SET_ERROR = "Set scan profile failed. Cannot proceed with scan";
	public final static String OTDR_FILE_DATE = "OTDR_FILE_DATE";

	public static final String SERVICE_TESTING_ERROR_STATUS = "ERROR";
	public static final String SERVICE_TESTING_IN_PROGRESS_STATUS = "SCAN IN PROGRESS";
	public static final String SERVICE_TESTING_ESTIMATED_TIME_REMAINING = "otdrScanTimeRemaining";

	public static final String OTDR_START_SCAN_LAST_SUCCESSFUL = "otdrScanLastSuccessfulTime";
	/**
	 * In date pattern letters, hh is the 12-hour clock and a is the AM/PM marker, so times after
	 * noon print as 01 to 12 followed by the marker.
	 */
	public static final String OTDR_REMAINING_SCAN_LAST_SUCCESSFUL_DATE_FORMAT = "MM/dd/yyyy hh:mm:ss a";
	/**
	 * OTDRSCAN_STR a few lines below holds the same text as the last path segment of this channel.
	 */
	public static final String SERVICE_TESTING_COMET_CHANNEL = "/oms1350/events/otn/OTDRScan";
	public static final String COMMENTS_STR = "comments";
	public static final String FILENAME_STR = "fileName";
	public static final String OTDRSCAN_STR = "OTDRScan";
	/**
	 * Declared as Object, not String, so it holds the same text as PHYSICAL_LINK_OBJECT but needs
	 * a cast where a String is required; equals still matches, because String.equals accepts any
	 * Object.
	 */
	public static final Object PHYSCONN_STR = beginPhysconnStr();


    /**
     * Private static interface methods are allowed from Java 9 on. Being private, this method can
     * be called only inside the interface, and the PHYSCONN_STR initializer is its only caller.
     */
    private static Object beginPhysconnStr() {
        return "PhysicalConn";
    }

    public static final String SERVICE_TESTING_STATUS_STR = "otdrScanStatus";
	public static final String SERVICE_TESTING_PUBLISH_CHANNEL = "/oms1350/events/esmBrowser/JobUIData";
	/**
	 * The last path segment equals FORWARD_SLASH followed by PHYSICAL_LINK_OBJECT.
	 */
	public static final String NPR_PHYSCONN_COMET_CHANNEL = "/oms1350/events/npr/PhysicalConn";
	public static final String NPR_PC_OTDR_VAL_SUCCESS = "ScanStatus_Success";
	public static final String NPR_PC_OTDR_VAL_FAILED = "ScanStatus_Failure";
	public static final String END_TIME = "endTime";
	public static final String FAILURE_REASON = "failureReason";
	public static final String NOTES = "notes";
	public static final String PORT_LABEL = "portLabel";
	public static final String START_TIME = "startTime";
	/**
	 * Uses the 24-hour clock and has no slash or colon, so the formatted text contains only
	 * digits, an underscore and hyphens and can sit inside a file name.
	 */
	public final static String FILE_DATE_FORMAT_PATTERN = "yyyyMMdd_HH-mm-ss";
	/**
	 * Day comes first, hours use the 24-hour clock, and z appends the time zone name; hyphens, not
	 * colons, separate the time fields.
	 */
	public final static String DISPLAY_DATE_FORMAT_PATTERN = "dd-MM-yyyy HH-mm-ss z";

	public final static String SERVICE_TESTING_POLLING_TIMEOUT = "SERVICE_TESTING_POLLING_TIMEOUT";
	public final static String SERVICE_TESTING_POLLING_CHECK_FAILED = "SERVICE_TESTING_POLLING_CHECK_FAILED";
	public final static String SERVICE_TESTING_POLLING_FAILED = "SERVICE_TESTING_POLLING_FAILED";

	public final static String SERVICE_TESTING_INPROGRESS_POLLING_FAILED = "SERVICE_TESTING_INPROGRESS_POLLING_FAILED";
	/**
	 * Unlike most keys here, these two values do not repeat their field names, so searching for
	 * the field name will not find the text.
	 */
	public final static String SERVICE_TESTING_REJECTED_BY_OTDR_PACK = "SERVICE_TESTING_REQUEST_REJECTED_BY_OTDR_PACK";
	public final static String SERVICE_TESTING_INPROGRESS_REJECTED_BY_OTDR_PACK = "SERVICE_TESTING_ALREADY_IN_PROGRESS_ON_OTDR_PACK";

	public final static String OTDR_PHY_CON_NOT_IMPL_STATE = "phyConnNotInImplementedState";

	public final static String OTDR_SCHEDULE_DELETED = "OTDR Scan Job is Deleted";
	public final static String DELETE_SERVICE_TESTING_FILE = "Delete OTDR Scan File(s)";
	public final static String DELETE_SCAN_JOB = "Delete OTDR Scan Job";
	public final static String SCHEDULE_SCAN_JOB = "Schedule Service Testing Job";
	public final static String RESCHEDULE_SCAN_JOB = "Re-schedule Service Testing Job";

	public final static String NO_OTDR_PORT_CONNECTED = "NO_OTDR_PORT_CONNECTED";
	public final static String SCAN_UNSUP_OR_PORT_NOT_CONNECTED = "SCAN_UNSUP_OR_PORT_NOT_CONNECTED";
	public final static String NOSCAN = "NOSCAN";

	public final static String KEY_SERVICE_TESTING_TRIGGERED_BY_ALARM = "triggeredOnAlarm";
	public final static String KEY_SERVICE_TESTING_TRIGGERED_BY_LOS = "LOS";
	public final static String KEY_SERVICE_TESTING_TRIGGERED_BY_SPANLOSS = "SPANLOSS";
	public final static String KEY_SERVICE_TESTING_TRIGGERED_BY_LINK_CREATION = "triggeredOnLinkCreation";

	/**
	 * These source labels are capitalized words, while SERVICE_TESTING_PROFILE_SELECTION_MODE_AUTO
	 * below is the lower-case auto; equals treats Auto and auto as different.
	 */
	public final static String SERVICE_TESTING_TRIGGER_SOURCE_ALARM = "Auto";
	public final static String SERVICE_TESTING_TRIGGER_SOURCE_MANUAL = "Manual";
	public final static String SERVICE_TESTING_TRIGGER_SOURCE_SCHED = "Scheduler";

	public static final String OTDR_JOB_LIST_HISTORY_ID = "OTDR_JOB_LIST_HISTORY_ID";


	public static final String OTDR_DIRECTION_TX = "TX";
	public static final String OTDR_DIRECTION_RX = "RX";
	/**
	 * Same text as LINEIN above.
	 */
	public static final String OTDR_DIRECTION_LINEIN = "LINEIN";

	public static final String OTDR_BASELINE_SCAN_STATUS_STR = "otdrSummary";
	public static final String OTDR_DIRECTION_ZA = "ZA";
	public static final String OTDR_DIRECTION_AZ = "AZ";
	public static final String OTDR_DIRECTION_NOT_APPLICABLE = "NA";
	/**
	 * The two literals are joined at compile time into one constant string, so the message stays a
	 * compile-time constant, like the one that follows.
	 */
	public static final String BASELINE_SCAN_SCHED_FREQUECY_ONCE = "OTDR baselining should be run only once per physical link,"
		+" hence set schedule frequency to ONCE and retry scheduling.";
	public static final String SERVICE_TESTING_SCHED_FREQUECY_ONCE = "Service Testing should be scheduled only once per connection,"
		+" hence set schedule frequency to ONCE and retry scheduling.";

	/**
	 * Same numeric value as OTDR_POLL_IN_SECONDS but an int, and a separate constant, so changing
	 * one leaves the other unchanged.
	 */
	public static final int delay = 60;
	public static final String SERVICE_TESTING_PHYCONN_ID_LIST_NOT_PRESENT = "Empty Physical Connection Ids";
	public static final String SERVICE_TESTING_PROFILE_SELECTION_MODE_AUTO = "auto";
	/**
	 * Each combined direction is a two-letter path direction followed by TX or RX; for example
	 * AZTX is OTDR_DIRECTION_AZ followed by OTDR_DIRECTION_TX.
	 */
	public final static String SERVICE_TESTING_DIRECTION_AZTX = "AZTX";
	public final static String SERVICE_TESTING_DIRECTION_ZATX = "ZATX";
	public final static String SERVICE_TESTING_DIRECTION_ZARX = "ZARX";
	public final static String SERVICE_TESTING_DIRECTION_AZRX = "AZRX";


	public final static String FIBER_LENGTH_PROFILE_UNIT = "KM";
	public static final String SERVICE_TESTING_JOB_STATUS = "OTDRSCANJOBSTATUS";

	// OTDR Profile default values

	public static final String OTDR_BASELINE_MANUAL = "Baseline_Manual";
	public static final String OTDR_BASELINE_AUTO = "Baseline_Auto";
	public static final String OTDR_TROUBLESHOOT_MANUAL = "Troubleshoot_Manual";
	public static final String OTDR_TROUBLESHOOT_AUTO = "Troubleshoot_Auto";
	public static final String PHYSICALLINK_OTDR_EXT_ASSOCIATION = "OTDRPORTEXTASSOC";
	public static final String OTDR_ASSOCIATION = "Associate";
	public static final String OTDR_DISASSOCIATION = "Disassociate";

	public static final String IS_DARK_FIBER_OBJECT = "isDarkFiberObject";
	public static final String ASSOCIATED_DARKFIBERID_STR = "ASSOCDFID";
	public static final String OTDR_DARK_FIBER_STATUS_MESSAGE = "STATUS-MESSAGE";
	public static final String OTDRSCAN_CMD_START = "START";
	/**
	 * Both failure codes start with FAILURE:, so startsWith("FAILURE:") matches either, while
	 * equals tells them apart.
	 */
	public static final String OTDRSCAN_COMETEVENT_FAILURE_SCAN_NOT_STARTED = "FAILURE:NOT-STARTED";
	public static final String OTDRSCAN_COMETEVENT_FAILURE_SCAN_NOT_COMPLETED = "FAILURE:NOT-COMPLETED";
	public static final String OTDR_PHYSICAL_EFFECTIVERATE = "OTS";
	public static final String OTDR_PHYSICAL_CONNECTION_TYPE="PhysicalConnection";
	/**
	 * Dark Fiber with a space, DARKFIBER_OBJECT as DarkFiber and DARKFIBER_CLASS as darkfiber are
	 * three distinct strings that do not compare equal.
	 */
	public static final String OTDR_DARK_FIBER_OBJECT_TYPE="Dark Fiber";
	public static final String OTDR_PHYSICAL_OBJECT_TYPE="port";
	public static final String OTDR_ANNOTATION_ASSOCIATED_OBJECT_TYPE = "Fiber Annotation";
	public static final String OTDR_USER_ANNOTATION_ASSOCIATED_OBJECT_TYPE = "User Added Event";
	/**
	 * Success and Failed are mixed case and differ from SERVICE_TESTING_SUCCESS_MSG and
	 * SERVICE_TESTING_FAIL_MSG, so REST response values and scan result values do not match each
	 * other.
	 */
	public static final String OTDR_REST_RESPONSE_SUCCESS = "Success";
	public static final String OTDR_REST_RESPONSE_FAILED = "Failed";
	public final static String OTDR_AUTOMATIC_UPDATE_FIBERLENGTH = "OTDR_AUTOMATIC_UPDATE_FIBERLENGTH";
	public static final String OTDR_ANNOTATION_COMET_CHANNEL = "/oms1350/events/otn/annotations";

	/**
	 * Each ends with OTDR_UNI_MODE or OTDR_BI_MODE after MultiScan plus HYPHEN, so the mode word
	 * is the part after the hyphen.
	 */
	public static final String OTDR_MULTI_SCAN_UNI = "MultiScan-Uni";
	public static final String OTDR_MULTI_SCAN_BI = "MultiScan-Bi";

	// HMTH OTDR & OTDRM PACKS

	public static final String OTDRM_PACK = "OTDRM";
	/**
	 * OTDR is a prefix of OTDRM, so startsWith(OTDR_PACK) is true for both pack names; only equals
	 * distinguishes them. OTDR_CARD and OTDRM_CARD below repeat these two values.
	 */
	public static final String OTDR_PACK = "OTDR";
	public static final String OTDR_FAST_MODE = "Fast";
	public static final String FAST_SCAN_NOW_JOB = "OTDR Fast Scan Job";
	public static final String SERVICE_TESTING_SINGLE_PROFILE = "SingleProfile";

	public static final String OTDR_PROFILE = "PROFILE";
	public static final String OTDR_ALLPROFILES = "AllProfiles";
	public static final String OTDR_UNI_MODE = "Uni";
	public static final String OTDR_BI_MODE = "Bi";
	public static final String OTDR_MULTI_MODE = "Multi";
	public static final String SERVICE_TESTING_TRIGGREDTYPE = "TriggredType";
	public static final String OTDR_KPI_KAFKA_TOPIC ="OTDR_KPI";
	/**
	 * Ends with a slash, so a file name can be appended by plain concatenation without adding
	 * FORWARD_SLASH.
	 */
	public static final String SERVICE_TESTING_FILE_PATH ="/usr/Systems/OTNE_1/data/OTDR_SCANs/";
	public static final String DARKFIBER_CHANNEL ="/oms1350/events/otn/darkfiber";
	public static final String DARKFIBER_CLASS ="darkfiber";

	public static final String OTDR_PROFILE_PARAM_RESOLUTION="otdrScanResolution";
	public static final String OTDR_PROFILE_PARAM_AVG_TIME="otdrScanAvgTime";
	public static final String OTDR_PROFILE_PARAM_SCAN_RANGE="otdrScanRange";
	public static final String OTDR_PROFILE_PARAM_PULSE_LENGTH="otdrScanPulseLength";
	public static final String OTDR_FAST_SCAN_PROFILE_NOT_SET_ON_OTDR_PACK_KEY = "profileValueNotSetOnOTDRPack";
	/**
	 * Both profile names are OTDR_PROFILE followed by a number, 1 and 101.
	 */
	public static final String PROFILE_1 = "PROFILE1";
	public static final String PROFILE_101 = "PROFILE101";
	public static final String OTDR_CARD = "OTDR";

	public static final String OTDRM_CARD = "OTDRM";

}
