/*
 * Collects the string keys and rate codes shared by the latency measurement code. These cover
 * event type names, system parameter names, keys of measurement results in several spellings,
 * status strings and the connection rates listed as ODU or OTU. The class is final and holds only
 * static constants.
 */
package com.nokia.nfmt.event.latencyMeasurement;

import java.util.List;

public final class LatencyMeasurementConstants {

    /**
     * Event type names. The Kafka listener compares against the same spellings case-insensitively
     * using its own literals, so renaming a value here would not change its matching.
     */
    public static final String CET_ADD = "CET_ADD";
    public static final String CET_INSERT_NODE = "CET_INSERT_NODE";
    public static final String CET_REARRANGE = "CET_REARRANGE";
    public static final String CET_RESTORATION = "CET_RESTORATION";
    public static final String CET_PROT_SWITCH = "CET_PROT_SWITCH";
    public static final String CET_ATTRIBUTE_VALUE_CHANGE = "CET_ATTRIBUTE_VALUE_CHANGE";
    public static final String CET_PROT_SWITCH_CP = "CET_PROT_SWITCH_CP";
    public static final String CET_FIBER_LENGTH_CHANGE = "CET_FIBER_LENGTH_CHANGE";
    public static final String CET_CURR_RTE_UPDATE="CET_CURR_RTE_UPDATE";
    public static final String CET_STARTUP_MIG="CET_STARTUP_OR_MIGRATION";
    /**
     * Rate codes held as Integer in an immutable List.of, so adding a rate means editing this
     * literal. A contains check needs an Integer, not a short or Long, to find a match.
     */
    public static final List<Integer> oduRates = List.of(101, 111, 138, 140, 236,
														238, 240, 243, 245, 247, 248,
														250, 252, 253, 258,
														2111, 2236, 2248);

    
    /**
     * No code appears in both this list and oduRates, so a rate falls in at most one of them.
     */
    public static final List<Integer> otuRates = List.of(100, 110, 127, 137, 139,
														231, 232, 233, 234, 239, 242,
														244, 246, 249, 251,
														299, 2110);
	
    public static final String DM_TIMESTAMP = "dmTimestamp";
    public static final String DM_VALUE ="dmValue";
    public static final String DM_STATUS = "dmStatus";
	public static final String DM_PROT_VALUE = "dmValueProtection";
	public static final String DM_CURR_VALUE = "dmValueCurrent";
	public static final String DM_SCHEME = "dmScheme";
    
    public static final String DM_DM = "DM";

    /**
     * Declared as Object although it holds a string, so assigning it to a String needs a cast or
     * toString.
     */
    public static final Object DM_TIMESTAMP_FAILED = "dmFailedTimestamp";
    public static final String COMPUTE_LATENCY = "Latency";
    public static final String STR_NOT_AVAILABLE = "NOTAVAILABLE";

    public static final String STR_USERNAME_SYSTEM="System";
    public static final String STR_STATUS_DMF = "DMF";

	public static final String LATENCY_JOB_PREFIX = "Latency_";

	/**
	 * These suffixed key sets parallel DM_TIMESTAMP, DM_VALUE and DM_STATUS above under different
	 * spellings.
	 */
	public static final String DM_TIMESTAMP_OCS = "dmtime";
	public static final String DM_VALUE_OCS = "dmval";
	public static final String DM_STATUS_OCS = "dmstatus";
	public static final String DM_DATE_OCS = "dmdat";

	public static final String DM_VALUE_PSD = "dmResultRoundTrip";
	public static final String DM_STATUS_PSD= "dmResultStatus";

	public static final String CONNECTIONID="connectionid";

    
	public static final String STR_SUCCESS = "SUCCESS";
	public static final String STR_STATUS_DLCF = "DLCF";
    public static final String DM_DLC = "DLC";

	public static final String OTN_AUTO_LTNCY_REQUEUE_DELAY = "OTN_AUTO_LTNCY_REQUEUE_DELAY"; 
	public static final String OTN_LTNCY_UPDATE_MAX_CNT = "OTN_LTNCY_UPDATE_MAX_CNT";
	public static final String OTN_AUTO_LTNCY_UPDATE_SYNC_DELAY = "OTN_AUTO_LTNCY_UPDATE_SYNC_DELAY";
    /**
     * Same value as the switch key the Kafka listener declares for itself; the two must stay equal
     * for both to read one parameter.
     */
    public static final String OTN_AUTO_LTNCY_UPDATE_ENBLD = "OTN_AUTO_LTNCY_UPDATE_ENBLD";
	public static final String OTN_LTNCY_DLC_ENBLD="OTN_LTNCY_DLC_ENBLD";
	public static final String OTN_MAX_LTNCY_UPDATE_CNT = "OTN_MAX_LTNCY_UPDATE_CNT";
	public static final String LATENCY_TYPE_NC = "NETWORKCONNECTION";
    public static final String PARAM_NAME = "paramName";
	public static final String PARAM_VALUE = "paramValue";

	public static final String OTN_SYS_PREF_SERVICE_TESTING = "OTN_ST";
	public static final String OTN_AUTO_SYS_PREF_SERVICE_TESTING = "OTN_ST_Automatic_Service_Testing_For_PSS";

	public static final String OTN_SYS_PREF_WATCHER_LATENCY_AUTO_UPDATE = "OTN_SYS_PREF_WATCHER_LATENCY_AUTO_UPDATE";

	public static final String OTN_AUTO_LTNCY_REQUEUE_ENABLED = "OTN_AUTO_LTNCY_REQUEUE_ENABLED";

	public static final String LATENCY_STARTUP_MSG = "Measurement feature enabled and the connection is eligible for measurement";
	public static final String AUTO_LATENCY_LICENSE_FAD = "service_latency";
	public static final String SERVICE_TESTING_STATUS = "TESTSTATUS";
	public static final String SERVICE_TESTING_IN_PROGRESS = "ST_INPROGRESS";


}
