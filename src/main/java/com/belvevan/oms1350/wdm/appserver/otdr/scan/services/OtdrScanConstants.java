/*
 * Collects the string and numeric constants that the OTDR scan services share: map and
 * job-parameter keys, status codes, user-facing messages, port and pack names, date patterns and
 * event channel paths. As interface fields, every one is implicitly public, static and final, and
 * a class can read them qualified or, by implementing the interface, unqualified. Nearly all are
 * compile-time constants, which the Java compiler copies into each class that reads them, so a
 * changed value reaches a caller only after that caller is recompiled. Several keys are a base
 * name plus UNDER_SCORE and SOURCE or DEST, and some differently named constants hold equal
 * strings, so code that compares or keys by value treats those as one.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.services;

/**
 * Declares no methods, so implementing it only brings these names into scope; a field of the same
 * name declared in an implementing class hides the one here.
 */
public interface OtdrScanConstants {

    /**
     * Each of these scheduled-scan keys holds its own name as its value, so a key seen in a
     * parameter map reads exactly like the constant that wrote it.
     */
    public final static String OTDR_SCAN_SCHEDULED_NE_ID = "OTDR_SCAN_SCHEDULED_NE_ID";
    public final static String OTDR_SCAN_TRIGGERED_USER = "OTDR_SCAN_TRIGGERED_USER";
    /**
     * Holds a user-name value rather than a key; String.equals is case-sensitive, so "system" or
     * "SYSTEM" would not match it.
     */
    public final static String OTDR_SCAN_AUTO_TRIGGER_USER = "System";
    public final static String OTDR_SCAN_SCHEDULED_GROUP_ID = "OTDR_SCAN_SCHEDULED_GROUP_ID";
    public final static String OTDR_SCAN_SCHEDULED_PORT_NAME = "OTDR_SCAN_SCHEDULED_PORT_NAME";
    public final static String OTDR_SCAN_SCHEDULED_COMMAND = "OTDR_SCAN_SCHEDULED_COMMAND";
    /**
     * These status texts are matched exactly: "NOT SCANNING" and "NO SCANNING" differ by one word
     * and never equal each other, and NOSCAN further down holds the same text as this group's
     * NOSCAN message.
     */
    public static final String OTDR_SCAN_SUCCESS_MSG = "SUCCESS";
    public static final String OTDR_SCAN_NOSCAN_MSG = "NOSCAN";
    public static final String OTDR_SCAN_NOT_SCANNING_MSG = "NOT SCANNING";
    public static final String OTDR_SCAN_NO_SCANNING_MSG = "NO SCANNING";
    /**
     * Display text only; the short codes OTDR_PHY_CON_NOT_IMPL_STATE and
     * SCAN_UNSUP_OR_PORT_NOT_CONNECTED are separate strings and do not change if this text
     * changes.
     */
    public static final String OTDR_PHY_CON_NOT_IMPL_STATE_MSG = "Physical Connection is not in implemented state";
    public static final String SCAN_UNSUP_OR_PORT_NOT_CONNECTED_MSG = "Scan is unsupported or port is not connected";
    /**
     * Joined after UNDER_SCORE these give the _SRC and _DEST key endings, e.g. OTDR_PORT_NE_ID +
     * UNDER_SCORE + SOURCE equals "OTDR_PORT_NE_ID_SRC", the value of OTDR_PORT_SRC_NE_ID.
     */
    public final static String SOURCE = "SRC";
    public final static String DEST = "DEST";
    /**
     * Holds the same "/" as FORWARD_SLASH and SCAN_REF_DBKEY_DELIMETER; each is a separate field,
     * so editing one leaves the others as they are.
     */
    public final static String FORWARD_SLASH_STRING = "/";
    public final static String UNDER_SCORE = "_";
    public final static String JOB_TASK_NAME = "taskName";
    public final static String JOB_TYPE = "jobType";
    public final static String OTDR_SCAN_SET_PROFILE = "Set Scan Profile";
    public final static String OTDR_SCAN_PROFILE_ID = "otdrScanProfileId";
    /**
     * Profile-type values are upper case, so "Custom" or "standard" would not equal either of
     * them.
     */
    public final static String OTDR_SCAN_PROFILE_TYPE_CUSTOM = "CUSTOM";
    public static final String OTDR_SCAN_PROFILE_TYPE_STANDARD = "STANDARD";
    public static final String OTDR_STR_VALUE_NONE = "NONE";
    public final static String OTDR_START_SCAN = "Start Scan";
    /**
     * The start-scan result key and the poll result key below are distinct strings, so values
     * stored under one are never found under the other.
     */
    public static final String OTDR_START_SCAN_RESULT = "otdrScanResult";
    public static final String OTDR_SCAN_FAIL_MSG = "FAIL";
    public static final String OTDR_SCAN_INPROGRESS_MSG = "INPROGRESS";
    public final static String OTDR_START_SCAN_POLL_RESULT = "otdrScanPollResult";
    public final static String OTDR_JOBCONFIG_PARAM_SUFFIX_CSV = "OTDR_JOBCONFIG_SUFFIX_CSV";
    public final static String OTDR_PORT_DIRECTION = "OTDR_PORT_DIRECTION";
    public final static String OTDR_PORT_NAME = "OTDR_PORT_NAME";
    /**
     * Unlike the neighbouring keys, its value "SCAN_PORT" is not the constant's own name.
     */
    public final static String OTDR_SCAN_PORT_NAME = "SCAN_PORT";
    public final static String OTS_CARD_NAME = "OTS_CARD_NAME";
    /**
     * Equals OTDR_PORT_NAME + UNDER_SCORE + DEST, i.e. "OTDR_PORT_NAME" + "_" + "DEST".
     */
    public final static String OTDR_DEST_PORT_NAME = "OTDR_PORT_NAME_DEST";
    public final static String OTDR_PORT_CONNECTED_OTDR_PORT_NAME = "OTDR_PORT_CONNECTED_OTDR_PORT_NAME";
    public final static String OTDR_PORT_GRP_NAME = "OTDR_PORT_GRP_NAME";
    /**
     * Built as OTDR_PORT_SRC_NE_NAME + HYPHEN + OTDR_SCAN_DIRECTION_AZTX: "OTDR_PORT_NE_NAME_SRC"
     * + "-" + "AZTX".
     */
    public final static String OTDR_PORT_SRC_NE = "OTDR_PORT_NE_NAME_SRC-AZTX";  
    /**
     * Holds the same text as OTDR_PORT_SRC_OTNNE_ID, and the DEST field below matches
     * OTDR_PORT_DEST_OTNNE_ID, so either name addresses the same map entry.
     */
    public final static String OTDR_PORT_SRC_NEID = "OTDR_PORT_OTNNE_ID_SRC";
    public final static String OTDR_PORT_DEST_NEID = "OTDR_PORT_OTNNE_ID_DEST";
	/**
	 * A-end and Z-end variants of the same key; they differ only in the first letter of the value.
	 */
	public final static String CONN_AEND_NE_VERSION = "AEND_NE_VERSION";
	public final static String CONN_ZEND_NE_VERSION = "ZEND_NE_VERSION";
    public final static String OTDR_PORT_SRC_GRP_NAME = "OTDR_PORT_GRP_NAME_SRC";
    /**
     * Base NE id key; the _SRC and _DEST forms below are this value + UNDER_SCORE + SOURCE or
     * DEST, and the OTNNE id and NE name families follow the same pattern.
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
    public static final String NFMT_TARGET_OBJECT = "NFMT";
    public static final String OTDR_PHYSICAL_CONNECTION = "OTDR-PHYSICAL-CONNECTION";
    /**
     * Same "STATUS-MESSAGE" text as OTDR_DARK_FIBER_STATUS_MESSAGE, so physical links and dark
     * fibers share one key for their status text.
     */
    public static final String OTDR_PHYSICAL_LINK_STATUS_MESSAGE = "STATUS-MESSAGE";
    public static final String OTDR_PHYSICAL_CONN_OBJ = "PhysicalConnObj";
    /**
     * Holds the same "PhysicalConn" text as PHYSCONN_STR, which is typed Object instead of String.
     */
    public static final String PHYSICAL_LINK_OBJECT = "PhysicalConn";
    public static final String DARKFIBER_OBJECT = "DarkFiber";
    public static final String OTDR_CONNECTION_OBJECT_TYPE = "CONNECTIONOBJECTTYPE";
    /**
     * LINEIN is LINE + LINE_IN_EXTENSION and LINEOUT is LINE + LINE_OUT_EXTENSION; the numbered
     * forms put a digit between the two parts, so LINE1IN is "LINE" + "1" + "IN".
     */
    public static final String LINEIN = "LINEIN";
    public static final String LINE1IN = "LINE1IN";
    public static final String LINE2IN = "LINE2IN";
    public static final String LINEOUT = "LINEOUT";
    public static final String LINE1OUT = "LINE1OUT";
    public static final String LINE2OUT = "LINE2OUT";
    public static final String LINE = "LINE";
    public static final String LINE_OUT_EXTENSION = "OUT";
    public static final String LINE_IN_EXTENSION = "IN";
    /**
     * Each equals OTDR_PACK followed by a direction, e.g. "OTDR" + OTDR_DIRECTION_RX gives
     * "OTDRRX".
     */
    public static final String OTDRRX = "OTDRRX";
    public static final String OTDRTX = "OTDRTX";
    public static final String OSCSFP1_PORT = "OSCSFP1";
    public static final String OSCSFP2_PORT = "OSCSFP2";
    public static final String FORWARD_SLASH = "/";
    public static final String RA5P_PORT_NAME = "RA5P";
    
    
    /*OTDR NOT AVAILABLE MSG*/
    public final static String NO_TIME_SLOT_AVAILABLE = "Time slots not available. Select Future time.";
    public final static String  JOB_WITH_SAME_NAME_EXISTS = "Job with same name exists";
    public final static String  NO_OTDR_CONNECTED_PORTS = "No OTDR connected ports present for scanning. Please connect OTDR pack and retry.";
    /**
     * A code rather than display text; the success messages next to it are full sentences meant to
     * be shown to the user.
     */
    public final static String OTDR_SCHEDULE_CONFLICT = "OTDR_SCHEDULE_CONFLICT";
    public final static String OTDR_SCHEDULE_SUCCESS = "Scan scheduled successfully.";
    public final static String OTDR_PHYSICAL_CONNECTION_NAME = "OTDR-PHYSICAL-CONNECTION-NAME";
    /**
     * Short keys for dark-fiber name and id, distinct from the hyphenated physical-connection name
     * key just above.
     */
    public final static String OTDR_DARKFIBER_CONNECTION_NAME = "DFNAME";
    public final static String OTDR_DARKFIBER_CONNECTION_ID = "DFID";
    public static final String HYPHEN = "-";
    /**
     * Not a compile-time constant: it is read from the JVM's line.separator property when the
     * interface is initialized, so it is "\n" on Unix-like hosts and "\r\n" on Windows.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    public final static String OTDR_SCAN_DEV_MODE = "dev";
    public final static String OTDR_SCAN_PROD_MODE = "prod";
    public final static String OTDR_BASELINESCAN = "baselineScan";
    /**
     * The scheduleMode key takes one of the two values "now" and "schedule" below, both lower
     * case.
     */
    public final static String OTDR_SCHED_MODE = "scheduleMode";
    public final static String OTDR_SCHED_MODE_NOW = "now";
    public final static String OTDR_SCHED_MODE_SCHEDULE = "schedule";
    /**
     * "FASTSCAN", "FAST" and the later OTDR_FAST_MODE "Fast" are three different strings; "FAST"
     * and "Fast" match only under equalsIgnoreCase.
     */
    public final static String OTDR_SCAN_TYPE_TROUBLESHOOT = "TROUBLESHOOT";
    public final static String OTDR_SCAN_TYPE_BASELINE = "BASELINE";
    public final static String OTDR_SCAN_TYPE_FAST_SCAN="FASTSCAN";
    public final static String OTDR_FAST_SCAN_TYPE = "FAST";
    /**
     * Holds the same "PROFILE1" text as PROFILE_1.
     */
    public final static String OTDR_FAST_SCAN_PROFILE_NAME_IF_BL_SCAN_NOT_APPLIED="PROFILE1";
    public final static String SCAN_REF_DBKEY_DELIMETER = "/";
    /**
     * "delete" and "Delete" are different under equals, so the operation string must match the
     * case of the constant it is compared with.
     */
    public static final String DELETE_OPERATION = "delete";
    public static final String OTDR_DELETE_OPERATION = "Delete";
    public static final String DOWNLOAD_OPERATION = "download";
    public static final String FUTURE_DATE_AND_TIME = "FUTURE_DATE_AND_TIME";
    public static final String SYSTEM_ERROR_CHECK_LOGS = "System Error. Check Logs";

    /**
     * Variables to stored list of id's and attributes values
     */
    public static final String OTDR_JOB_LIST_HANDLE_ID = "OTDR_JOB_LIST_HANDLE_ID";
    public static final String OTDR_JOB_LIST_TASKINFO_HANDLE_ID = "OTDR_JOB_LIST_TASKINFO_HANDLE_ID";
    public static final String COPYFILE_LIST = "copyFileList";

    /* File Deletion messages*/
    public static final String FILE_DELETED_COMMENT = "FILE_DELETED";
    public static final String FILE_DELETED_MESSAGE = "File deleted successfully";
    public static final String FILE_PARTIAL_DELETED_MESSAGE = "Files Partially deleted successfully";
    public static final String FILE_NOT_DELETED_MESSAGE = "OTDR File is no longer available";
    public static final String OTDR_RESCHEDULE_SUCCESS = "Scan re-scheduled successfully.";
    public static final String FILE_NOT_DELETED_MESSAGE_BIRTHSCAN = "File deletion failed: This file is marked as a Birth Scan and cannot be deleted";
    public static final String OTDR_SCHEDULE_DELETE_SUCCESS = "Scan schedule deleted successfully.";
    

    /**
     * With a 60-second interval and 7 iterations, a loop that waits once per iteration spans 7 ×
     * 60 = 420 seconds.
     */
    public static final long OTDR_POLL_IN_SECONDS = 60L;
    public static final int OTDR_POLL_ITERATION = 7;
    /**
     * These three reschedule refusals are separate texts for an in-progress job, a job already
     * queued for an immediate scan and a completed schedule.
     */
    public static final String OTDR_RESCHEDULE_IN_PROGRESS_JOB = "Rescheduling is prohibited for an in-progress job.";
    public static final String OTDR_RESCHEDULE_FOR_SCAN_NOW = "This job is already in queue due to a high-priority job in progress. Hence, rescheduling is not possible for OTDR-immediate jobs." ;
    public static final String OTDR_RESCHEDULE_COMPLETE_JOB = "Rescheduling is prohibited for a completed schedule.";
    /**
     * Field names of a generic request object: attributes, className, targetObj, id and type, with
     * "Modify" as an operation value.
     */
    public static final String ATTRIBUTES_STR = "attributes";
    public static final String CLASSNAME_STR = "className";
    public static final String TARGETOBJ_STR = "targetObj";
    public static final String ID_STR = "id";
    public static final String MODIFY_STR = "Modify";
    public static final String TYPE_STR = "type";
    public static final String OTDR_SCAN_PROFILE_SET_ERROR=  "Set scan profile failed. Cannot proceed with scan";

    /*
     * ==========================================================
     * FAST SCAN FROM OTDR VIEW
     * ==========================================================
     */
    public final static String OTDR_FILE_DATE = "OTDR_FILE_DATE";
    public static final String OTDR_SCAN_ERROR_STATUS = "ERROR";
    public static final String OTDR_SCAN_IN_PROGRESS_STATUS = "SCAN IN PROGRESS";
    public final static String OTDR_SCAN_ESTIMATED_TIME_REMAINING = "otdrScanTimeRemaining";
    public final static String  OTDR_START_SCAN_LAST_SUCCESSFUL = "otdrScanLastSuccessfulTime";
    /**
     * Pattern for SimpleDateFormat or DateTimeFormatter: hh is the 12-hour clock, so the a marker
     * (AM/PM) is needed to tell morning from afternoon.
     */
    public final static String OTDR_REMAINING_SCAN_LAST_SUCCESSFUL_DATE_FORMAT = "MM/dd/yyyy hh:mm:ss a";
    /**
     * The channel paths here share the /oms1350/events/ prefix and differ only in their last
     * segments.
     */
    public static final String OTDR_SCAN_COMET_CHANNEL = "/oms1350/events/otn/OTDRScan";
    public static final String COMMENTS_STR = "comments";
    public static final String FILENAME_STR = "fileName";
    public static final String OTDRSCAN_STR = "OTDRScan";
    /**
     * Typed Object, so it is not a compile-time constant, cannot serve as a switch case label and
     * needs a cast to be passed where a String is required.
     */
    public static final Object PHYSCONN_STR = "PhysicalConn";
    public static final String OTDR_SCAN_STATUS_STR  = "otdrScanStatus";
    public static final String OTDR_SCAN_PUBLISH_CHANNEL = "/oms1350/events/esmBrowser/JobUIData";
    public final static String NPR_PHYSCONN_COMET_CHANNEL = "/oms1350/events/npr/PhysicalConn";
    /**
     * Success and failure values share the ScanStatus_ prefix and differ only in the suffix after
     * the underscore.
     */
    public final static String NPR_PC_OTDR_VAL_SUCCESS = "ScanStatus_Success";
    public final static String NPR_PC_OTDR_VAL_FAILED = "ScanStatus_Failure";
    public final static String END_TIME = "endTime";
    public final static String FAILURE_REASON = "failureReason";
    public final static String NOTES = "notes";
    public final static String PORT_LABEL = "portLabel";
    public final static String START_TIME = "startTime";
    /**
     * 24-hour pattern that uses hyphens and an underscore instead of colons and spaces, so a
     * formatted time can form part of a file name.
     */
    public final static String FILE_DATE_FORMAT_PATTERN =  "yyyyMMdd_HH-mm-ss";
    /**
     * Ends with z, which appends a short time-zone name, and uses hyphens between hour, minute and
     * second.
     */
    public final static String DISPLAY_DATE_FORMAT_PATTERN =  "dd-MM-yyyy HH-mm-ss z";
    /**
     * These failure codes hold their own names as values, except the two rejected-by-pack codes,
     * whose values add REQUEST and ALREADY_IN_PROGRESS_ON.
     */
    public final static String OTDR_SCAN_POLLING_TIMEOUT="OTDR_SCAN_POLLING_TIMEOUT";
    public final static String OTDR_SCAN_POLLING_CHECK_FAILED="OTDR_SCAN_POLLING_CHECK_FAILED";
    public final static String OTDR_SCAN_POLLING_FAILED="OTDR_SCAN_POLLING_FAILED";
    public final static String OTDR_SCAN_INPROGRESS_POLLING_FAILED="OTDR_SCAN_INPROGRESS_POLLING_FAILED";
	public final static String OTDR_SCAN_REJECTED_BY_OTDR_PACK ="OTDR_SCAN_REQUEST_REJECTED_BY_OTDR_PACK";
	public final static String OTDR_SCAN_INPROGRESS_REJECTED_BY_OTDR_PACK ="OTDR_SCAN_ALREADY_IN_PROGRESS_ON_OTDR_PACK";
	/**
	 * A camelCase code, unlike the upper-case codes around it; it pairs with the
	 * OTDR_PHY_CON_NOT_IMPL_STATE_MSG display text.
	 */
	public final static String OTDR_PHY_CON_NOT_IMPL_STATE ="phyConnNotInImplementedState";
	public final static String OTDR_SCHEDULE_DELETED ="OTDR Scan Job is Deleted";
	public final static String DELETE_OTDR_SCAN_FILE ="Delete OTDR Scan File(s)";
	public final static String DELETE_SCAN_JOB ="Delete OTDR Scan Job";
	public final static String SCHEDULE_SCAN_JOB ="Schedule OTDR Scan Job";
	public final static String RESCHEDULE_SCAN_JOB ="Re-schedule OTDR Scan Job";
	public final static String NO_OTDR_PORT_CONNECTED ="NO_OTDR_PORT_CONNECTED";
	public final static String SCAN_UNSUP_OR_PORT_NOT_CONNECTED ="SCAN_UNSUP_OR_PORT_NOT_CONNECTED";
	/**
	 * Holds the same "NOSCAN" text as OTDR_SCAN_NOSCAN_MSG.
	 */
	public final static String NOSCAN ="NOSCAN";

    /**
     * The alarm and link-creation keys are camelCase names, while the LOS and SPANLOSS values are
     * upper case.
     */
    public final static String KEY_OTDR_SCAN_TRIGGERED_BY_ALARM = "triggeredOnAlarm";
    public final static String KEY_OTDR_SCAN_TRIGGERED_BY_LOS = "LOS";
    public final static String KEY_OTDR_SCAN_TRIGGERED_BY_SPANLOSS = "SPANLOSS";
    public final static String KEY_OTDR_SCAN_TRIGGERED_BY_LINK_CREATION = "triggeredOnLinkCreation";
    /**
     * The trigger-source labels are "Auto", "Manual" and "Scheduler", each capitalised.
     */
    public final static String OTDR_SCAN_TRIGGER_SOURCE_ALARM ="Auto";
    public final static String OTDR_SCAN_TRIGGER_SOURCE_MANUAL ="Manual";
    public final static String OTDR_SCAN_TRIGGER_SOURCE_SCHED ="Scheduler";

    public static final String OTDR_JOB_LIST_HISTORY_ID = "OTDR_JOB_LIST_HISTORY_ID";

    /*
     * Constants corresponding to OTDR Scan Parameters Direction
     * */
    public static final String OTDR_DIRECTION_TX = "TX";
    public static final String OTDR_DIRECTION_RX = "RX";
    public static final String OTDR_DIRECTION_LINEIN = "LINEIN";
    public static final String OTDR_BASELINE_SCAN_STATUS_STR = "otdrSummary";
    public static final String OTDR_DIRECTION_ZA = "ZA";
    public static final String OTDR_DIRECTION_AZ = "AZ";
    public static final String OTDR_DIRECTION_NOT_APPLICABLE = "NA";
    public static final String BASELINE_SCAN_SCHED_FREQUECY_ONCE = "OTDR baselining should be run only once per physical link, hence set schedule frequency to ONCE and retry scheduling.";
    public static final String OTDR_SCAN_PHYCONN_ID_LIST_NOT_PRESENT = "Empty Physical Connection Ids";
    public static final String OTDR_SCAN_PROFILE_SELECTION_MODE_AUTO = "auto";

    /**
     * Each value joins an end pair with a direction, e.g. OTDR_DIRECTION_AZ + OTDR_DIRECTION_TX
     * gives "AZTX".
     */
    public final static String OTDR_SCAN_DIRECTION_AZTX = "AZTX";
    public final static String OTDR_SCAN_DIRECTION_ZATX = "ZATX";
    public final static String OTDR_SCAN_DIRECTION_ZARX = "ZARX";
    public final static String OTDR_SCAN_DIRECTION_AZRX = "AZRX";
    public final static String FIBER_LENGTH_PROFILE_UNIT ="KM";
    public static final String OTDR_SCAN_JOB_STATUS = "OTDRSCANJOBSTATUS";
    /**
     * Each value joins a scan kind and a trigger source with UNDER_SCORE, e.g. "Baseline" + "_" +
     * OTDR_SCAN_TRIGGER_SOURCE_MANUAL gives "Baseline_Manual"; OTDR_TROUBLESHOOT_EMAIL further
     * down follows the same form.
     */
    public static final String OTDR_BASELINE_MANUAL = "Baseline_Manual";
    public static final String OTDR_BASELINE_AUTO = "Baseline_Auto";
    public static final String OTDR_TROUBLESHOOT_MANUAL = "Troubleshoot_Manual";
    public static final String OTDR_TROUBLESHOOT_AUTO = "Troubleshoot_Auto";
    public static final String PHYSICALLINK_OTDR_EXT_ASSOCIATION = "OTDRPORTEXTASSOC";
    /**
     * "Associate" and "Disassociate" are the two operation values for the OTDRPORTEXTASSOC
     * association key.
     */
    public static final String OTDR_ASSOCIATION = "Associate";
    public static final String OTDR_DISASSOCIATION = "Disassociate";

    public static final String IS_DARK_FIBER_OBJECT ="isDarkFiberObject";
    public static final String ASSOCIATED_DARKFIBERID_STR ="ASSOCDFID";
    public static final String OTDR_DARK_FIBER_STATUS_MESSAGE = "STATUS-MESSAGE";
    public static final String OTDRSCAN_CMD_START= "START";
    
    /**
     * Both values start with "FAILURE:", so splitting on OTDR_COLON gives "FAILURE" and then the
     * detail, such as "NOT-STARTED".
     */
    public static final String OTDRSCAN_COMETEVENT_FAILURE_SCAN_NOT_STARTED = "FAILURE:NOT-STARTED";
    public static final String OTDRSCAN_COMETEVENT_FAILURE_SCAN_NOT_COMPLETED = "FAILURE:NOT-COMPLETED";
    
    public static final String OTDR_PHYSICAL_EFFECTIVERATE ="OTS";
    public static final String OTDR_PHYSICAL_CONNECTION_TYPE = "PhysicalConnection";
    public static final String OTDR_DARK_FIBER_OBJECT_TYPE  = "Dark Fiber";
    public static final String OTDR_PHYSICAL_OBJECT_TYPE = "port";
    public static final String OTDR_ANNOTATION_ASSOCIATED_OBJECT_TYPE = "Fiber Annotation";
    public static final String OTDR_FIBERTYPE_ASSOCIATED_OBJECT_TYPE = "FiberType Event";
    /**
     * Joins the FiberType and User Added Event values with a bare comma, so splitting on "," gives
     * exactly those two strings.
     */
    public static final String OTDR_FIBERTYPE_ASSOCIATED_OBJECT_TYPE_ALL = "FiberType Event,User Added Event";
    public static final String OTDR_USER_ANNOTATION_ASSOCIATED_OBJECT_TYPE = "User Added Event";
    public static final String OTDR_REST_RESPONSE_SUCCESS ="Success";
    public static final String OTDR_REST_RESPONSE_FAILED ="Failed";
    public static final String OTDR_AUTOMATIC_UPDATE_FIBERLENGTH ="OTDR_AUTOMATIC_UPDATE_FIBERLENGTH";
    public static final String OTDR_ANNOTATION_COMET_CHANNEL = "/oms1350/events/otn/annotations";

    /**
     * "MultiScan" + HYPHEN + OTDR_UNI_MODE or OTDR_BI_MODE gives these two values.
     */
    public static final String OTDR_MULTI_SCAN_UNI ="MultiScan-Uni";
    public static final String OTDR_MULTI_SCAN_BI = "MultiScan-Bi";
    
    /**
     * The pack names are upper-case strings matched exactly; OTDR_CARD and OTDRM_CARD further down
     * hold the same texts as OTDR_PACK and OTDRM_PACK.
     */
    public final static String OTDRM_PACK = "OTDRM";
    public final static String OTDR_PACK = "OTDR";
    public final static String OTDRWB_PACK = "OTDRWM";
    public final static String OMDCL_PACK = "OMDCL";
    
    public static final String OTDR_FAST_MODE = "Fast";
    public static final String FAST_SCAN_NOW_JOB = "OTDR Fast Scan Job";
    public static final String OTDR_SCAN_SINGLE_PROFILE = "SingleProfile";
    
    public static final String OTDR_PROFILE = "PROFILE";
    public static final String OTDR_ALLPROFILES ="AllProfiles";
    public static final String OTDR_UNI_MODE = "Uni";
    public static final String OTDR_BI_MODE = "Bi";
    public static final String OTDR_MULTI_MODE = "Multi";
    public static final String OTDR_SCAN_TRIGGREDTYPE = "TriggredType";
    
	public static final String OTDR_KPI_KAFKA_TOPIC = "OTDR_KPI";
	/**
	 * Ends with "/", so a file name can be appended directly without adding a separator.
	 */
	public static final String OTDR_SCAN_FILE_PATH = "/usr/Systems/OTNE_1/data/otdr_scans/";
    
    public static final String DARKFIBER_CHANNEL = "/oms1350/events/otn/darkfiber";
    
    /* Web Socket Events Class Names */
    public static final String DARKFIBER_CLASS = "darkfiber";
	
	

	/**
	 * Each profile parameter key starts with "otdrScan" followed by the parameter name in
	 * camelCase.
	 */
	public static final String OTDR_PROFILE_PARAM_RESOLUTION = "otdrScanResolution";
    public static final String OTDR_PROFILE_PARAM_AVG_TIME = "otdrScanAvgTime";
    public static final String OTDR_PROFILE_PARAM_SCAN_RANGE = "otdrScanRange";
    public static final String OTDR_PROFILE_PARAM_PULSE_LENGTH = "otdrScanPulseLength";
    public static final String OTDR_PROFILE_PARAM_WAVE_LENGTH = "otdrScanWaveLength";
    public static final String OTDR_PROFILE_PARAM_IOR = "otdrScanIor";
    public static final String OTDR_PROFILE_PARAM_EVENT_THRESHOLD = "otdrScanEventThreshold";
    public static final String OTDR_SCAN_PROFILE_NOT_SET_ON_OTDR_PACK_KEY = "profileValueNotSetOnOTDRPack";
	/**
	 * "PROFILE1", "PROFILE101" and the later "PROFILE6" all follow the OTDR_PROFILE prefix with a
	 * number after it.
	 */
	public static final String PROFILE_1="PROFILE1";
	public static final String PROFILE_101="PROFILE101";

    public static final String OTDR_CARD = "OTDR";
    public static final String OTDRM_CARD = "OTDRM";
    public static final String OTDR_EMAIL_REPORT = "OTDR Closed Loop Automation Report";
    public static final String OTDR_EVENTS = "Events - ";
	/**
	 * Step names and descriptions for the report checks; each status label is paired with the
	 * verifying text that follows it.
	 */
	public static final String OTDR_SCAN_STATUS = "Scan Status";
    public static final String OTDR_VERIFYING_SCAN_DETAILS = "Verifying scan details";
    public static final String LICENSE_VALIDATION_STATUS = "License Validation Status";
    public static final String VERIFYING_LICENSE_DETAILS = "Verifying license details";
    public static final String RECEIVE_REPORT_STATUS = "Receive Report Status";
    public static final String VERIFYING_RECEIVE_REPORT = "Verifying receive report is enabled or disabled";
    public static final String RECIPIENTS_ID_STATUS = "Recipients ID Status";
    public static final String VERIFYING_RECIPIENTS_ID_CONFIGURED = "Verifying if the recipients ID configured or not";
    public static final String SMTP_MAIL_PROPERTIES_STATUS = "SMTP Mail Properties Status";
    public static final String VERIFYING_SMTP_CONFIGURED = "Verifying if the SMTP mail properties configured or not";
    public static final String EMAIL_REPORT_STATUS = "Email Report Status";
    public static final String FROM_ID_CONFIGURED = "Verifying if the from ID configured or not";
    public static final String SCAN_COMPARISON = "Status of scan comparison";
    /**
     * Both suffixes begin with spaces so they can be appended directly to a label; the first has
     * one leading space and the second has two.
     */
    public static final String BEFORE_FIBER_OUTAGE = " (Before fiber outage)";
    public static final String AFTER_FIBER_OUTAGE = "  (After fiber outage)";

    /**
     * Int job status codes; the two values are distinct, so a status matches at most one of them.
     */
    public static final int JOB_STATUS_SUCCESS = 8;
    public static final int JOB_STATUS_FAILED = 3;
    public static final String MON_OTDR_AHPHG_PACK_NAME = "AHPHG";
    public static final String MON_OTDR_AHPLG_PACK_NAME = "AHPLG";
    public static final String NMS_PROFILE_TYPE = "NMS";
    public static final String MON_OTDR_PRESENT = "isMonOTDR";

    public static final String FIBER_SPOOL_PRESENT = "fiberspool";

    public static final String OTDR_COLON = ":";
    public static final String KEY_OTDR_SCAN_TRIGGERED_BY_EMAIL = "triggeredOnEmail";
    public final static String EMAIL_REQUEST = "emailScan";

    // Start: External SOR File Import, Export and Delete
    public final static String ADMINEXT = "AdminExt";
    /**
     * PORT holds the same "port" text as OTDR_PHYSICAL_OBJECT_TYPE.
     */
    public final static String PORTEXT = "PortExt";
    public final static String ADMINISTER = "administer";
    public final static String PORT = "port";
    public final static String EXTERNAL = "External";
    public static final String OTDR_SCAN_TYPE_NORMAL ="NORMAL";
    /**
     * Equals PORTEXT + HYPHEN + "BL" + HYPHEN, i.e. "PortExt-BL-".
     */
    public static final String OTDR_FILENAME_BASELINE_PREFIX = "PortExt-BL-";
    public static final String OTDR_UPLOAD_OPERATION = "Upload";
    public static final String SORFILE_WITH_SAME_NAME_EXISTS = "SOR file with the same name has already been uploaded." ;
    public static final String BASELINE_SOR_ALREADY_EXISTS =  "Baselined SOR file is already uploaded on the Port. Try uploading normal file or upload on another port";
    public static final String NON_BASELINE_SOR_ALREADY_EXISTS =  "Non-Baselined SOR file is already uploaded on the Port. Try uploading Baseline Scanned file or upload on another port";
    public static final String SOR_FILE_SAVED = "External SOR file uploaded and saved Successfully.";
    public static final String SOR_IMPORT_FAILED = "Importing SOR file failed";
    public static final String BASELINE_SCAN_RAMAN_OFF = "BL_RAMAN_OFF";
    /**
     * ifAdminStatus is the standard IF-MIB object for a port's administrative state.
     */
    public static final String PORT_PRIMARY_STATE_MIB_NAME ="ifAdminStatus";
    public static final String RAMAN_APR_MODE_MIB_NAME="aprRaman";
    public final static String PROFILE_6="PROFILE6";
    public final static String OTDR_TROUBLESHOOT_EMAIL = "Troubleshoot_Email";
    /**
     * The limit of 2 appears only inside this message text and is not a separate numeric constant
     * here.
     */
    public static final String MAXIMUM_UPLOAD_LIMIT_REACHED = "Maximum of only 2 sor files can be uploaded on Port";
    public static final String OTDR_SOR_UPLOAD = "SOR File Manual Upload";
    public static final String SOR_SIZE_EXTENSION_VALIDATION = "SOR file Extension and Size Validation";
    public static final String SOR_SIZE_EXTENSION_DETAILS_VALIDATION = "Validating SOR file size and Extension";
    public static final String VERIFY_DIRECTION_UPDATE_DETAILS = "";
    public static final String OTDR_ANALYZER = "Advanced Analyzer";
    public static final String EXTERNAL_SOR_IMPORT = "Import External SOR";
    public static final String EXTERNAL_SOR_DELETE ="Delete External SOR";
    public static final String IMPORT_OPERATION = "Import";
    public static final String SOR_FILE_SAVE_STATUS = "SOR File Save Status";
    public static final String SOR_FILE_DELETION_STATUS ="SOR File Deletion Status";
    /**
     * These file-system threshold texts differ by audience: two are shown to users and two label
     * job records with a reason and a task name.
     */
    public static final String OTDR_FILE_SYSTEM_ALERT = "File System reached threshold level.No Further scans are allowed. Please contact admin";
    public static final String OTDR_FOUR_EYE_REJECT = "Scheduled OTDR Scan - BASELINE";
    public static final String OTDR_FOUR_EYE_EXPIRED_COMMENT ="Review timeout";
    public static final String OTDR_JOBS_FILE_SYSTEM_ALERT = "Scan was blocked due to file system reached threshold level";
    public static final String OTDR_JOBS_FILE_SYSTEM_ERR_MSG = "File system reached threshold level";
    public static final String OTDR_JOBS_FILE_SYSTEM_TASK_NAME = "File processing task";
    public static final String OTDR_JOBS_FILE_UPLOAD_SYSTEM_ALERT = "File System reached threshold level. Please contact admin";
    
    public static final String OTDR_SCAN_TYPE_AUTOBASELINE = "AUTOBASELINE";
    public static final String OTDR_AFTER_SCAN_PRIMARY_STATE = "afterScanPrimaryState";
    /**
     * GLOBAL_BASELINE_JOBNAME uses an underscore, while the two four-eye labels use "BASELINE-"
     * with a hyphen.
     */
    public static final String GLOBAL_BASELINE_JOBNAME = "Global_Baseline";
    public static final String GLOBAL_BASELINE_FOUREYE = "BASELINE-Global";
    public static final String BULK_BASELINE_FOUREYE = "BASELINE-Bulk";
    public final static String INVALID_SOR_FILE = "The SOR file user trying to import is not a valid one . Please upload a valid OTDR Sor file";
    // END: External SOR File Import, Export and Delete

}
