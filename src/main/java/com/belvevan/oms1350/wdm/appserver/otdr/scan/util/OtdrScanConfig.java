/*
 * Exposes OTDR scan settings as typed values by reading an injected Properties object on every
 * call, so edits made through updatePropertyValue show up on the next read. Each getter passes a
 * key and a string default to getStringValue. The int, long and double helpers parse that text and
 * fall back to the default when parsing fails. Many numeric getters then replace out-of-range
 * values with their default. Comma lists are split with a space-tolerant pattern, and key=value
 * lists are turned into maps of scan profile parameters. The best-profile flags and the
 * getSystemPreferencesValueAs* methods use the system preferences service instead, turning any
 * exception into false, zero or null.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.util;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.services.OtdrScanBean;
import com.nokia.nfmt.spcms.config.SystemPreferencesCommonService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Utility class for reading the OTDR scan configuration properties.
 *
 */
@Service(value = "otdrScanConfigLoader")
public class OtdrScanConfig
{
  /**
   * Backing store for every file-based getter. It is read on each call with no caching, so a
   * change made by updatePropertyValue takes effect for the next read by any caller of this bean.
   */
  @Autowired()
  @Qualifier("otdrScanCfgProp")
  private Properties otdrScanConfig;

  /**
   * System preferences service. The best-profile flags and the getSystemPreferencesValueAs*
   * methods read through it, and run asks it to load the OTDR group.
   */
  @Autowired
  private SystemPreferencesCommonService config;

  private final static Logger LOG = LoggerFactory.getLogger(OtdrScanConfig.class);

  /**
   * Fallback for getApplicationInstancePath when the APP_INSTANCE_PATH environment variable is
   * unset or blank.
   */
  private static String APP_INSTANCE_PATH = "/nfmt/instance";

  private static String DEF_VALUE_HOLD_OFF_SEC = "15";

  private static String DEF_VALUE_HOLD_OFF_MIN = "0";

  private static final String DEF_VALUE_HOLDOFF_TIMER_STATUS = "true";

  private static final String DEF_VALUE_OTDR_PREF_DIR = "<NMS_INSTANCE_DIR>/USERDATA/SystemPreferences/otdrscanconfig.json";

  private static String DEF_VALUE_OTDR_SCAN_DIRECTION = "AZTX,AZRX,ZATX,ZARX";

  private static String DEF_VALUE_OTDR_SCAN_DIRECTION_UNIDIR_LINK = "AZTX,AZRX";

  private static String DEF_VALUE_OTDR_SCAN_FIB_LEN_VALUE_STORE_UNIT = "MT";

  private static String DEF_VALUE_OTDR_SCAN_FIB_LEN_VALUE_MEASURE_DEFAULT_UNIT = "KM";

  private static String DEF_VALUE_OTDR_SCAN_FIB_LEN_VALUE_DISPLAY_UNIT = "KM";

  private static String DEF_VALUE_OTDR_SCAN_FIB_LEN_STORE_VALUE_CONVERSION_FACTOR = "1000";

  private static String DEF_VALUE_OTDR_SCAN_FIB_LEN_DISPLAY_VALUE_CONVERSION_FACTOR = "0.001";

  private static String DEF_VALUE_OTDR_SCAN_DEFAULT_PROFILE = "PROFILE1";

  private static String DEF_VALUE_OTDR_SCAN_PROFILE_SELECT_MODE = "auto";

  /**
   * Default for both getOtdrScanNowDelay and getOtdrScanTriggerNextJobtaskDelay; each also falls
   * back to it when the configured value exceeds 600.
   */
  private static String DEF_VALUE_OTDR_SCAN_NOW_DELAY = "60";

  private static String DEF_VALUE_OTDR_SCAN_TIMER_LAPSE_RESCHED_MAX_RETRY_COUNT = "2";


  private static String DEF_VALUE_OTDR_SCAN_ADD_SEC = "5";

  private static String DEF_VALUE_FIB_LEN_STORE_PRECISION = "5";

  private static String DEF_VALUE_FIB_LEN_DISPLAY_PRECISION = "5";

  private static String DEF_VALUE_FIB_LEN_MEASUREMENT_TOLERANCE_VALUE = "0.0";

  private static String DEF_VALUE_OTDR_SCAN_MODE = "prod";

  private static String DEF_VALUE_OTDR_SCAN_RESULT_DELETE_ALLOWED_FROM_CLIENT = "false";

  private static String DEF_VALUE_OTDR_SCAN_DEV_MODE_SKIP_POLLING_NODE = "false";

  private static String DEF_VALUE_OTDR_SCAN_DEV_MODE_DELAY_BEF_SKIP_POLLING_NODE = "1";

  /**
   * getOtdrScanJobWaitTimeInSeconds replaces out-of-range values with the literal 600, not with
   * this constant, so changing only this constant makes the unset-key result and the clamp result
   * differ.
   */
  private static String DEF_VALUE_OTDR_SCAN_JOB_MAX_WAIT_TIME_IN_SECONDS = "600";

  /**
   * Serves as the default for the job poll interval in seconds.
   * getOtdrScanJobPollingIntervalInSeconds replaces values outside 10 to 600 with a literal 60,
   * not with this constant.
   */
  private static String DEF_VALUE_OTDR_SCAN_JOB_POLLING_COUNT = "60";

  private static String DEF_VALUE_OTDR_SCAN_PORT_STATUS_POLL_INTERVAL_SECONDS = "60";

  private static String DEF_VALUE_OTDR_SCAN_PORT_STATUS_START_CHECK_DELAY_SECONDS = "10";

  private static String DEF_VALUE_OTDR_SCAN_PORT_STATUS_MAX_POLL_COUNT = "7";

  private static String DEF_VALUE_OTDR_SCAN_PORT_STATUS_MAX_POLL_ONECOUNT = "20";

  private static String DEF_VALUE_OTDR_AUTO_SCAN_ON_NOTIF_MAX_WAIT_FOR_TRYLOCK = "10";

  private static String DEF_VALUE_OTDR_SCAN_CONFLICT_SCHEDULE_OFFSET_MINUTES = "15";

  private static String DEF_VALUE_OTDR_BASELINESCAN_FILENAME_PREFIX = "BL-";

  private static String DEF_VALUE_OTDR_NORMALSCAN_FILENAME_PREFIX = "TS-";

  private static String DEF_VALUE_OTDR_FASTSCAN_FILENAME_PREFIX = "FS-";

  private static String DEF_VALUE_OTDR_KPI_KAFKA_WSHA_TOPIC_NAME = "OTDR_KPI";

  private static String DEF_VALUE_OTDR_KPI_KAFKA_WSTSDB_TOPIC_NAME = "OTDR_KPI_RECORDS";

  private static final String DEF_VALUE_OTDR_KPI_CONTAINER_LIST = "all,wstsdb,wsha";

  private static String DEF_VALUE_OTDR_SCAN_DEV_MODE_NODE_POLL_RESULT = "SUCCESS";

  private static final String DEF_VALUE_OTDR_TROUBLESHOOT_SCAN_DETERMINE_BEST_SCAN_PROFILE = "false";

  private static final String DEF_VALUE_OTDR_BASELINE_SCAN_DETERMINE_BEST_SCAN_PROFILE = "true";

  private static final String DEF_VALUE_OTDR_GLOBAL_SCAN_REDO_BASELINE = "false";

  private static final String DEF_VALUE_OTDR_SCHEDULE_SCAN_UPDATE_START_TIME_SCAN_NOW = "false";

  private static final String DEF_VALUE_OTDR_SCAN_PROFILE_PURGE_ON_PHYSICALLINK_DELETE = "true";

  private static final String DEF_VALUE_OTDR_SCAN_DISABLE_BASELINE_PHYSICALLINK_OPER_STATE_DOWN = "false";

  private static final String DEF_VALUE_OTDR_SCAN_DB_PURGE_OLD_SCAN_DATA = "true";

  private static final String DEF_VALUE_OTDR_SCAN_AUTO_PICK_NEXT_JOBTASK_FOR_EXECUTION = "true";

  private static final String DEF_VALUE_OTDR_GLOBAL_SCAN_REDO_BASELINE_OLDER_THAN = "-1";

  /**
   * Shared default for the four standard profile name lists (generic, otdrm, otdr and one). Each
   * list has its own key.
   */
  private static final String DEF_VALUE_OTDR_SCAN_STANDARD_PROFILE_NAMES = "PROFILE1";

  private static final String DEF_VALUE_OTDR_SCAN_CUSTOM_PROFILE_NAMES = "PROFILE7"; // List of Custom profile names

  /**
   * Read by getOtdrScanStandardProfileOnelabels. mapProfileIdFor1830ONE pairs these labels by
   * position with the one profile names, so with this default and the single default name only the
   * first label can map to an id.
   */
  private static final String DEF_VALUE_OTDR_SCAN_ONE_STANDARD_PROFILE_LABELS = "very-long,long,medium,short";

  private static final String DEF_VALUE_OTDR_BASELINE_SCAN_BLOCK_IF_LOS_ALARM_PRESENT = "false";

  /**
   * Fallback parameter list for every per-profile parameter map getter. Its otdrScanProfileId
   * entry is what mapProfileNameFor1830ONE returns for a name that matches no label and has no key
   * of its own.
   */
  private static final String DEF_VALUE_OTDR_SCAN_STANDARD_PROFILE_OTDRPARAM_VALUES = "otdrScanProfileId=PROFILE1,otdrScanPulseLength=30,otdrScanRange=160,otdrScanResolution=5,otdrScanWaveLength=1610,otdrScanAvgTimeMinute=3,otdrScanAvgTimeSec=0,mindistkmtrs=130,maxdistkmtrs=10000";

  private static final String DEF_VALUE_OTDR_SCAN_ALLOWED_NOTIF_LIST = "tnLossOfSignalLDRaisedNotif";

  private static final String DEF_VALUE_OTDR_SCAN_ALLOWED_NOTIF_PACKS_LIST = "ALL";

  /** Packs whose OTDR ports may trigger an OTDR scan action */
  private static final String DEF_VALUE_TRIGGER_OTDR_SCAN_FROM_OTDR_PACK_LIST = "ALL";

  /** Packs wherein a port with built in OTDR Scan capability exists */
  private static final String DEF_VALUE_TRIGGER_OTDR_SCAN_FROM_OTDR_BUILT_IN_PACK_LIST = "ALL";

  private static final String DEF_VALUE_OTDR_SCAN_ALLOWED_NOTIF_PROBABLE_CAUSE_LIST = "ANY";

  /**
   * Default for getSupportedProbCauseNotifToTriggerOtdrScan. That getter reads the same per-trap
   * key as the list getter but falls back to this value instead of ANY.
   */
  private static final String DEF_VALUE_OTDR_SCAN_ALLOWED_NOTIF_PROBABLE_CAUSE = "LD Input LOS";

  /**
   * Compared case-insensitively with otdr.scan.mode. A mode matching neither this value nor the
   * prod value makes isOtdrScanDevMode and isOtdrScanProdMode both return false.
   */
  private static String DEF_VALUE_OTDR_SCAN_DEV_MODE = "dev";

  private static String DEF_VALUE_OTDR_SCAN_PROD_MODE = "prod";

  private static String DEF_VALUE_OTDR_ALLOW_REBASELINE = "true";

  private static final String DEF_VALUE_OTDR_SCAN_STATUS_CHANNEL = "/server/events/otdrscan";

  /**
   * Splits on a comma with any run of space characters around it, so 'AZTX , AZRX' gives AZTX and
   * AZRX. Spaces before the first item or after the last are kept, and tabs are not stripped.
   */
  private static String REGX_COMA_SEPERATED_VALUES = "[ ]*,[ ]*";

  /**
   * Splits one key=value item on '=' and drops the spaces around it. The map builders discard any
   * item that does not split into exactly two parts.
   */
  private static String REGX_KEY_VALUE_PAIR_EQUALS = "[ ]*=[ ]*";

  public static int DEF_VALUE_FAST_SCAN_PROFILE_ID = 7;

  private static String DEF_VALUE_FAST_SCAN_JOB_MAX_WAIT_TIME_SEC = "420";

  private static String DEF_VALUE_FAST_SCAN_STATUS_MAX_POLL_COUNT = "30";

  private static String DEF_VALUE_FAST_SCAN_STATUS_POLL_INTERVAL_SECONDS = "10";

  private static String DEF_VALUE_FAST_SCAN_STATUS_START_CHECK_DELAY_SECONDS = "5";

  private static String DEF_VALUE_FAST_SCAN_STATUS_POLL_MAXIMISE_INTERVAL_SECONDS = "10";

  private static String DEF_VALUE_OTDR_AUTO_SCAN_ALARM_CLEAR = "false";

  private static String DEF_VALUE_OTDR_ALARM_CLEAR_DEBOUNCE_SEC = "0";

  private static String DEF_VALUE_OTDR_ALARM_CLEAR_DEBOUNCE_MIN = "30";

  private static String DEF_VALUE_OTDR_NMS_PROFILE_READ_TIME = "0 0 0/12 * * *"; // Cron expression to read profile file - Every 12 hours

  private static String DEF_VALUE_OTDR_NMS_PROFILE_SUPPORT_PROFILEID = "8";  // OTDR NMS profile support profile ID

  private static String DEF_VALUE_OTDRM_NMS_PROFILE_SUPPORT_PROFILEID = "6";  // OTDRM NMS profile support profile ID

  private static String DEF_VALUE_OTDR_NMS_PROFILE_MAX_COUNT = "125";

  private static String DEF_VALUE_OTDR_NMS_PROFILE_FILE_MAX_SIZE = "20"; // NMS profile file max size

  private static String DEF_VALUE_RAMAN_SUPPORT_PROFILEID = "6";  // RAMAN support profile ID

  private static final String DEF_VALUE_OTDR_FIBERTYPE_LIST = "0-UNKNOWN,651-MULTIMODE,652-STDSMF,653-STDDSF,654-LOSSMINIMZED,655-NONZERODSF,852-SMF,853-DSF,855-LEAF,856-TW,858-LC,861-DCM";

  private static String DEF_VALUE_OTDR_MAIL_THROUGH_WS_COMMON = "true";

  private static String DEF_VALUE_OTDR_MAIL_KAFKA_WS_COMMON_TOPIC_NAME = "ws-common-messaging-topic";

  private static String DEF_VALUE_OTDR_MAIL_KAFKA_REPLY_TOPIC_NAME = "OTDR_Report-emailReplyTopic";

  private static String DEF_VALUE_OTDR_RAMAN_SCAN_NOW_DELAY = "120";

  public String getOtdrScanPrefFilePath()
  {
    return getStringValue("otdr.scan.preferences.filepath", DEF_VALUE_OTDR_PREF_DIR);
  }

  public Boolean getHoldOffTimerStatus()
  {
    // Reads otdrScanConfig directly and uses Boolean.valueOf, so only 'true' in any case counts as
    // true. 'yes' gives false here, although the isLogicalTrue flags accept it.
    String timerStatus = otdrScanConfig.getProperty("otdr.troubleshoot.holdoff.default.status", DEF_VALUE_HOLDOFF_TIMER_STATUS);
    return Boolean.valueOf(timerStatus);
  }

  public int getholdoffsec()
  {
    // Text that cannot be parsed falls back to 15. No range check is applied, so negative values
    // pass through.
    return getIntValue("otdr.troubleshoot.holdoff.default.sec", DEF_VALUE_HOLD_OFF_SEC);
  }

  public int getholdoffmin()
  {
    return getIntValue("otdr.troubleshoot.holdoff.default.min", DEF_VALUE_HOLD_OFF_MIN);
  }

  public int getOtdrScanNowDelay()
  {
    int retValue = getIntValue("otdr.scan.now.delay", DEF_VALUE_OTDR_SCAN_NOW_DELAY);
    // Only an upper bound is enforced: 900 becomes the default 60, while 0 or negative values are
    // returned unchanged.
    if (retValue > 600)
    {
      retValue = Integer.parseInt(DEF_VALUE_OTDR_SCAN_NOW_DELAY);
    }
    return retValue;
  }

  public int getRescheduleScanNowMaxRetryCount()
  {
    int retValue = getIntValue("otdr.scan.now.timer.lapse.reschedule.max.retry.count", DEF_VALUE_OTDR_SCAN_TIMER_LAPSE_RESCHED_MAX_RETRY_COUNT);
    // Values above 10 revert to the default of 2; there is no lower bound.
    if (retValue > 10)
    {
      retValue = Integer.parseInt(DEF_VALUE_OTDR_SCAN_TIMER_LAPSE_RESCHED_MAX_RETRY_COUNT);
    }
    return retValue;
  }

  public int getOffsetForSysTimeCheckForScheduling()
  {
    // Parsed with the int fallback to 5; no bounds are enforced.
    return getIntValue("otdr.scan.schedule.systime.compare.delay", DEF_VALUE_OTDR_SCAN_ADD_SEC);
  }

  public int getOtdrScanTriggerNextJobtaskDelay()
  {
    // Shares the scan-now default and its 600-second cap but reads its own key, so the two delays
    // can differ.
    int retValue = getIntValue("otdr.scan.trigger.next.jobtask.delay", DEF_VALUE_OTDR_SCAN_NOW_DELAY);
    if (retValue > 600)
    {
      retValue = Integer.parseInt(DEF_VALUE_OTDR_SCAN_NOW_DELAY);
    }
    return retValue;
  }

  public String getBaselineScanFilenamePrefix()
  {
    return getStringValue("otdr.baseline.scan.filename.prefix", DEF_VALUE_OTDR_BASELINESCAN_FILENAME_PREFIX);

  }

  public String getTroubleshootScanFilenamePrefix()
  {
    return getStringValue("otdr.troubleshoot.scan.filename.prefix", DEF_VALUE_OTDR_NORMALSCAN_FILENAME_PREFIX);
  }

  public List<String> getOtdrBaselineScanDirection()
  {
    // Arrays.asList returns a fixed-size list backed by the split array, so add or remove on the
    // result throws UnsupportedOperationException. With the default this yields AZTX, AZRX, ZATX,
    // ZARX.
    String[] values = getStringValue("otdr.baseline.scan.direction", DEF_VALUE_OTDR_SCAN_DIRECTION).split(REGX_COMA_SEPERATED_VALUES);
    return Arrays.asList(values);
  }

  public List<String> getOtdrTroubleshootScanDirection()
  {
    String[] values = getStringValue("otdr.troubleshoot.scan.direction", DEF_VALUE_OTDR_SCAN_DIRECTION).split(REGX_COMA_SEPERATED_VALUES);
    return Arrays.asList(values);
  }

  public List<String> getOtdrDefaultScanDirectionsForBidirectionalLink()
  {
    // Ignores the property file and always returns the built-in four directions. The
    // unidirectional variant below likewise always returns AZTX and AZRX.
    String[] values = DEF_VALUE_OTDR_SCAN_DIRECTION.split(REGX_COMA_SEPERATED_VALUES);
    return Arrays.asList(values);
  }

  public List<String> getOtdrDefaultScanDirectionsForUnidirectionalLink()
  {
    String[] values = DEF_VALUE_OTDR_SCAN_DIRECTION_UNIDIR_LINK.split(REGX_COMA_SEPERATED_VALUES);
    return Arrays.asList(values);
  }

  public List<String> getOtdrScanDirection(String scanTypeIn)
  {
    // Builds the key from the scan type, so 'baseline' and 'troubleshoot' read the same keys as
    // the two dedicated getters above. Any other type with no key of its own falls back to all
    // four directions.
    String[] values = getStringValue("otdr." + scanTypeIn + ".scan.direction", DEF_VALUE_OTDR_SCAN_DIRECTION)
        .split(REGX_COMA_SEPERATED_VALUES);
    return Arrays.asList(values);
  }

  public String getFiberlengthValueStoreUnit()
  {
    return getStringValue("otdr.scan.fiberlength.value.store.unit", DEF_VALUE_OTDR_SCAN_FIB_LEN_VALUE_STORE_UNIT);
  }

  public String getFiberlengthValueMeasureUnit()
  {
    return getStringValue("otdr.scan.fiberlength.value.measure.default.unit", DEF_VALUE_OTDR_SCAN_FIB_LEN_VALUE_MEASURE_DEFAULT_UNIT);
  }

  public String getFiberlengthValueDisplayUnit()
  {
    return getStringValue("otdr.scan.fiberlength.value.display.unit", DEF_VALUE_OTDR_SCAN_FIB_LEN_VALUE_DISPLAY_UNIT);
  }

  public Double getFiberlengthValueStoreConvertionFactor()
  {
    // Parsed as a double with a fallback to 1000. The display factor below defaults to 0.001, so
    // the two defaults multiply to 1.
    return getDoubleValue("otdr.scan.fiberlength.value.store.unit.convertion.factor", DEF_VALUE_OTDR_SCAN_FIB_LEN_STORE_VALUE_CONVERSION_FACTOR);
  }

  public Double getFiberlengthValueDisplayConvertionFactor()
  {
    return getDoubleValue("otdr.scan.fiberlength.value.display.unit.convertion.factor", DEF_VALUE_OTDR_SCAN_FIB_LEN_DISPLAY_VALUE_CONVERSION_FACTOR);
  }

  public List<String> getNotifListToTriggerOtdrScan()
  {
    // A missing key gives a one-element list holding the default notification name. An empty
    // configured value gives a one-element list holding the empty string, because String.split
    // returns the whole input when no comma is present.
    String value = getStringValue("otdr.scan.allowed.notif.list", DEF_VALUE_OTDR_SCAN_ALLOWED_NOTIF_LIST);
    return Arrays.asList(value.split(REGX_COMA_SEPERATED_VALUES));
  }

  public List<String> getSupportedPacksForNotifToTriggerOtdrScan(String trapNameIn)
  {
    // The key embeds the trap name, so trap 'X' reads otdr.scan.allowed.notif.X.packs. The default
    // is the single entry ALL, which callers receive as a plain list element; it is not expanded
    // here.
    String value = getStringValue("otdr.scan.allowed.notif." + trapNameIn + ".packs", DEF_VALUE_OTDR_SCAN_ALLOWED_NOTIF_PACKS_LIST);
    return Arrays.asList(value.split(REGX_COMA_SEPERATED_VALUES));
  }

  public List<String> getSupportedPacksForTriggeringScanFromOtdrPort()
  {
    String value = getStringValue("otdr.trigger.scan.on.otdr.pack.ports", DEF_VALUE_TRIGGER_OTDR_SCAN_FROM_OTDR_PACK_LIST);
    return Arrays.asList(value.split(REGX_COMA_SEPERATED_VALUES));
  }

  public List<String> getBuiltInOtdrScanCapablePacks()
  {
    String value = getStringValue("otdr.scan.built.in.packs", DEF_VALUE_TRIGGER_OTDR_SCAN_FROM_OTDR_BUILT_IN_PACK_LIST);
    return Arrays.asList(value.split(REGX_COMA_SEPERATED_VALUES));
  }

  public List<String> getSupportedProbCauseFromNotifToTriggerOtdrScan(String trapNameIn)
  {
    // Reads the same per-trap key as getSupportedProbCauseNotifToTriggerOtdrScan, but splits the
    // value and defaults to the single entry ANY.
    String value = getStringValue("otdr.scan.allowed.notif." + trapNameIn + ".probablecause", DEF_VALUE_OTDR_SCAN_ALLOWED_NOTIF_PROBABLE_CAUSE_LIST);
    return Arrays.asList(value.split(REGX_COMA_SEPERATED_VALUES));
  }

  public boolean determineBestProfileForOtdrScan(boolean bScanTypeIn)
  {
    // True selects the baseline preference and false the troubleshoot one. Both come from the
    // system preferences service, not from otdrScanConfig, and any exception from the service
    // yields false.
    if (bScanTypeIn)
    {
      return determineBestProfileForOtdrBaselineScan();
    }
    else
    {
      return determineBestProfileForOtdrTroubleshootScan();
    }
  }

  public boolean determineBestProfileForOtdrBaselineScan()
  {
    return getSystemPreferencesValueAsBoolean("OTDR_BASELINE_BEST_SCAN_PROFILE");
  }

  public boolean determineBestProfileForOtdrTroubleshootScan()
  {
    return getSystemPreferencesValueAsBoolean("OTDR_TROUBLESHOOT_BEST_SCAN_PROFILE");
  }

  public List<String> getOtdrScanStandardProfileNames()
  {
    // Unlike the direction getters, the name lists are copied into a new ArrayList, so callers may
    // modify the result freely.
    List<String> retList = new ArrayList<String>();
    String value = getStringValue("otdr.scan.standard.profile.names", DEF_VALUE_OTDR_SCAN_STANDARD_PROFILE_NAMES);
    String[] values = value.split(REGX_COMA_SEPERATED_VALUES);

    for (String name : values)
    {
      retList.add(name);
    }

    return retList;
  }

  public List<String> getOtdrScanStandardProfileOtdrMNames()
  {
    List<String> retList = new ArrayList<String>();
    // Reads its own otdrm key but shares the generic default, so when this key is unset the result
    // matches the generic getter's default list.
    String value = getStringValue("otdr.scan.standard.profile.otdrm.names", DEF_VALUE_OTDR_SCAN_STANDARD_PROFILE_NAMES);
    String[] values = value.split(REGX_COMA_SEPERATED_VALUES);

    for (String name : values)
    {
      retList.add(name);
    }

    return retList;
  }

  public List<String> getOtdrScanStandardProfileOneNames()
  {
    List<String> retList = new ArrayList<String>();
    String value = getStringValue("otdr.scan.standard.profile.one.names", DEF_VALUE_OTDR_SCAN_STANDARD_PROFILE_NAMES);
    String[] values = value.split(REGX_COMA_SEPERATED_VALUES);

    for (String name : values)
    {
      retList.add(name);
    }

    return retList;
  }

  public List<String> getOtdrScanStandardProfileOnelabels()
  {
    List<String> retList = new ArrayList<String>();
    // mapProfileIdFor1830ONE matches these labels by position against
    // getOtdrScanStandardProfileOneNames, and mapProfileNameFor1830ONE matches them by substring,
    // so both the order and the text of the labels matter.
    String value = getStringValue("otdr.scan.standard.profile.one.labels", DEF_VALUE_OTDR_SCAN_ONE_STANDARD_PROFILE_LABELS);
    String[] values = value.split(REGX_COMA_SEPERATED_VALUES);

    for (String name : values)
    {
      retList.add(name);
    }

    return retList;
  }

  public List<String> getOtdrScanStandardProfileOtdrNames()
  {
    List<String> retList = new ArrayList<String>();
    String value = getStringValue("otdr.scan.standard.profile.otdr.names", DEF_VALUE_OTDR_SCAN_STANDARD_PROFILE_NAMES);
    String[] values = value.split(REGX_COMA_SEPERATED_VALUES);

    for (String name : values)
    {
      retList.add(name);
    }

    return retList;
  }

  public Map<String, String> getOtdrScanStandardProfileOtdrParametersNameValueMap(String profName)
  {
    Map<String, String> retMap = new HashMap<String, String>();
    // Each comma-separated item is split on '='. With the default string this yields a map from
    // otdrScanProfileId, otdrScanPulseLength and the other listed names to their text values.
    String value = getStringValue("otdr.scan.standard.profile." + profName + ".otdrparameters", DEF_VALUE_OTDR_SCAN_STANDARD_PROFILE_OTDRPARAM_VALUES);
    String[] values = value.split(REGX_COMA_SEPERATED_VALUES);

    for (String keyValuePair : values)
    {
      String[] keyValues = keyValuePair.split(REGX_KEY_VALUE_PAIR_EQUALS);
      // Items that are not exactly one key and one value, such as 'a', 'a=' or 'a=b=c', are
      // skipped silently. A repeated key keeps its last value, because HashMap.put overwrites.
      if (keyValues.length == 2)
      {
        retMap.put(keyValues[0], keyValues[1]);
      }
    }

    return retMap;
  }

  public Map<String, String> getOtdrScanStandardProfileOtdrMParametersNameValueMap(String profName)
  {
    Map<String, String> retMap = new HashMap<String, String>();
    // Parses the same way as the generic map, but reads the key
    // otdr.scan.standard.profile.otdrm.<profName>.otdrparameters and uses the same default list.
    String value =
      getStringValue("otdr.scan.standard.profile.otdrm." + profName + ".otdrparameters", DEF_VALUE_OTDR_SCAN_STANDARD_PROFILE_OTDRPARAM_VALUES);
    String[] values = value.split(REGX_COMA_SEPERATED_VALUES);

    for (String keyValuePair : values)
    {
      String[] keyValues = keyValuePair.split(REGX_KEY_VALUE_PAIR_EQUALS);
      if (keyValues.length == 2)
      {
        retMap.put(keyValues[0], keyValues[1]);
      }
    }

    return retMap;
  }

  // OTDR WB

  public Map<String, String> getOtdrScanStandardProfileOtdrWBParametersNameValueMap(String profName)
  {
    Map<String, String> retMap = new HashMap<String, String>();
    // Parses the same way, reading the key
    // otdr.scan.standard.profile.otdr.<profName>.otdrparameters with the same default list.
    String value =
      getStringValue("otdr.scan.standard.profile.otdr." + profName + ".otdrparameters", DEF_VALUE_OTDR_SCAN_STANDARD_PROFILE_OTDRPARAM_VALUES);
    String[] values = value.split(REGX_COMA_SEPERATED_VALUES);

    for (String keyValuePair : values)
    {
      String[] keyValues = keyValuePair.split(REGX_KEY_VALUE_PAIR_EQUALS);
      if (keyValues.length == 2)
      {
        retMap.put(keyValues[0], keyValues[1]);
      }
    }

    return retMap;
  }
  
    public String mapProfileNameFor1830ONE(String profileName)
  {
    LOG.debug("mapProfileNameFor1830ONE - profileId is {}", profileName);
    // Starts from the input name, which is returned unless the parameter map supplies an
    // otdrScanProfileId.
    String oneprofile = profileName;
    // The substring test keeps the input unchanged whenever any label contains it; for example
    // 'long' is inside 'very-long'. A null profileName throws NullPointerException at
    // equalsIgnoreCase.
    if (!(profileName.equalsIgnoreCase("AllProfiles")) && (!(this.getOtdrScanStandardProfileOnelabels().stream().anyMatch(str -> str.contains(profileName)))))
    {
     Map<String, String> onePar;
     // With default settings, 'PROFILE3' matches no label, so the method reads
     // otdr.scan.standard.profile.one.PROFILE3.otdrparameters, falls back to the default list and
     // returns PROFILE1. A map without otdrScanProfileId leaves the input name.
     onePar = this.getOtdrScanStandardProfileOneParametersNameValueMap(profileName);
     for (Map.Entry<String, String> entry : onePar.entrySet())
     {
       if (entry.getKey().equals("otdrScanProfileId"))
       {
          oneprofile = entry.getValue();

       }
     }
    }
    else
    {LOG.info("profile in ONE profile list");}
    LOG.debug("mapProfileNameFor1830ONE - for 1830ONE profileId is {}", oneprofile);
  return oneprofile;
  }
  /**
   * Returns 101 for "AllProfiles" (case-insensitive). Otherwise it walks labels and ids in step,
   * by position, stopping at the end of the shorter list. With no exact label match the result
   * stays 1.
   */
  public long mapProfileIdFor1830ONE(String profileName)
  {
    LOG.debug("mapProfileIdFor1830ONE - profileId is {}", profileName);
          // Stays 1 for any name that matches no label.
          Long oneprofileid = 1L;
      if (profileName.equalsIgnoreCase("AllProfiles"))
       {
         LOG.info("profile is allprofiles");
         oneprofileid = 101L;
       
       }
        else
       {
         List<String> labelList = this.getOtdrScanStandardProfileOnelabels();
         List<String> ids = this.getOtdrScanStandardProfileOneNames();
         Iterator<String> it1 = ids.iterator();
         Iterator<String> it = labelList.iterator();
         // The loop stops at the end of the shorter list and does not break on a match, so if a
         // label repeats, the later position decides.
         while (it.hasNext() && it1.hasNext())
         {
            String label = it.next();
            String id = it1.next();
            
            if (label.equals(profileName))
            {
             // the profile id is the last character of the profile name
             oneprofileid = Long.parseLong((id.substring(id.length() -1))); 
            }
         }
       }
   LOG.debug("mapProfileIdFor1830ONE - for 1830ONE profileId is {}", oneprofileid);
  return oneprofileid;
  }

  
  public Map<String, String> getOtdrScanStandardProfileOneParametersNameValueMap(String profName)
  {
    Map<String, String> retMap = new HashMap<String, String>();
    String value =
      getStringValue("otdr.scan.standard.profile.one." + profName + ".otdrparameters", DEF_VALUE_OTDR_SCAN_STANDARD_PROFILE_OTDRPARAM_VALUES);
    String[] values = value.split(REGX_COMA_SEPERATED_VALUES);

    for (String keyValuePair : values)
    {
      String[] keyValues = keyValuePair.split(REGX_KEY_VALUE_PAIR_EQUALS);
      if (keyValues.length == 2)
      {

        retMap.put(keyValues[0], keyValues[1]);
      }
    }

    return retMap;
  }

  public String getOtdrScanDefaultProfile()
  {
    return getStringValue("otdr.scan.default.profile", DEF_VALUE_OTDR_SCAN_DEFAULT_PROFILE);
  }

    public String getOtdrONEglobalScanDefaultProfile()
  {
    // Reads a different key from getOtdrScanDefaultProfile but falls back to the same PROFILE1.
    return getStringValue("otdr.ONE.globalscan.default.profile", DEF_VALUE_OTDR_SCAN_DEFAULT_PROFILE);
  }

  public String getOtdrScanProfileSelectMode(boolean isBaseline, String schedMode)
  {
    // Dispatches on the scan kind. Each branch first reads a key specific to the schedule mode, so
    // schedMode 'M' reads otdr.scan.M.baseline.profile.select.mode. It then falls back to
    // otdr.scan.profile.select.mode, and finally to auto.
    if (isBaseline)
    {
      return getOtdrScanBaselineProfileSelectMode(schedMode);
    }
    else
    {
      return getOtdrScanTroubleshootProfileSelectMode(schedMode);
    }
  }

  public String getOtdrScanBaselineProfileSelectMode(String schedMode)
  {
    // The fallback is computed before the lookup, so the general select-mode property is read even
    // when the specific key is set.
    return getStringValue("otdr.scan." + schedMode + ".baseline.profile.select.mode", getOtdrScanDefaultProfileSelectMode());
  }

  public String getOtdrScanTroubleshootProfileSelectMode(String schedMode)
  {
    return getStringValue("otdr.scan." + schedMode + ".troubleshoot.profile.select.mode", getOtdrScanDefaultProfileSelectMode());
  }

  public List<String> getOtdrScanNonProfilePacks()
  {
    // An unset key gives the single entry NA rather than an empty list.
    String value = getStringValue("otdr.scan.non.profile.packs", "NA");
    return Arrays.asList(value.split(REGX_COMA_SEPERATED_VALUES));
  }

  public String getOtdrScanDefaultProfileSelectMode()
  {
    return getStringValue("otdr.scan.profile.select.mode", DEF_VALUE_OTDR_SCAN_PROFILE_SELECT_MODE);
  }

  public int getFiberlengthValueStorePrecisionValue()
  {
    int value = getIntValue("otdr.scan.fiberlength.store.precision", DEF_VALUE_FIB_LEN_STORE_PRECISION);
    // Store precision must be 3 to 8 digits; 2 or 9 revert to 5.
    if ((value < 3) || (value > 8))
    {
      value = Integer.parseInt(DEF_VALUE_FIB_LEN_STORE_PRECISION);
    }
    return value;
  }

  public int getFiberlengthValueDisplayPrecisionValue()
  {
    int value = getIntValue("otdr.scan.fiberlength.display.precision", DEF_VALUE_FIB_LEN_DISPLAY_PRECISION);
    // Display precision accepts 1 to 8, which is wider than the store range at the low end.
    if ((value < 1) || (value > 8))
    {
      value = Integer.parseInt(DEF_VALUE_FIB_LEN_DISPLAY_PRECISION);
    }
    return value;
  }

  public Double getFiberlengthMeasurementToleranceFactor()
  {
    return getDoubleValue("otdr.scan.fiberlength.measurement.tolerance.factor", DEF_VALUE_FIB_LEN_MEASUREMENT_TOLERANCE_VALUE);

  }

  public long getOtdrScanJobWaitTimeInSeconds()
  {
    // The accepted range is 10 to 1500 seconds; 5 or 2000 become 600.
    long value = getLongValue("otdr.scan.job.max.wait.time.seconds", DEF_VALUE_OTDR_SCAN_JOB_MAX_WAIT_TIME_IN_SECONDS);
    if ((value < 10) || (value > 1500))
    {
      value = 600;
    }
    return value;
  }

  public long getOtdrScanJobPollingIntervalInSeconds()
  {
    // The accepted range is 10 to 600; values outside it become 60, whatever the default constant
    // holds.
    long value = getLongValue("otdr.scan.job.poll.interval.seconds", DEF_VALUE_OTDR_SCAN_JOB_POLLING_COUNT);
    if ((value < 10) || (value > 600))
    {
      value = 60;
    }
    return value;
  }

  public long getOtdrScanStatusPollIntevalInSeconds()
  {
    long value = getLongValue("otdr.scan.port.status.poll.interval.seconds", DEF_VALUE_OTDR_SCAN_PORT_STATUS_POLL_INTERVAL_SECONDS);
    // The upper bound is 5 * 60 = 300 seconds, so 400 reverts to 60.
    if ((value < 10) || (value > 5 * 60))
    {
      value = Long.parseLong(DEF_VALUE_OTDR_SCAN_PORT_STATUS_POLL_INTERVAL_SECONDS);
    }
    return value;
  }

  public long getOtdrScanStartCheckWaitTimeInSeconds()
  {
    long value = getLongValue("otdr.scan.port.status.start.check.delay.seconds", DEF_VALUE_OTDR_SCAN_PORT_STATUS_START_CHECK_DELAY_SECONDS);
    // The accepted range is 1 to 60 seconds; 0 reverts to 10.
    if ((value < 1) || (value > 60))
    {
      value = Long.parseLong(DEF_VALUE_OTDR_SCAN_PORT_STATUS_START_CHECK_DELAY_SECONDS);
    }
    return value;
  }

  public long skipOtdrScanGlobalRedoBaselineForNumberOfDays()
  {
    // Parsed as an int and then widened to long. The default -1 is accepted, and anything below -1
    // or above 10000 reverts to -1.
    int value = getIntValue("otdr.global.scan.redo.baseline.older.than", DEF_VALUE_OTDR_GLOBAL_SCAN_REDO_BASELINE_OLDER_THAN);
    if ((value < -1) || (value > 10000))
    {
      value = Integer.parseInt(DEF_VALUE_OTDR_GLOBAL_SCAN_REDO_BASELINE_OLDER_THAN);
    }
    return value;
  }

  public int getOtdrScanStatusPollMaxCount(boolean is1830OneBean)
  {
    int value = 0;
    // The flag picks both the key and the fallback. For example, a onecount of 75 falls outside 1
    // to 60 and becomes 20, while the same value for the other kind would become 7.
    if (is1830OneBean)
    {
      value = getIntValue("otdr.scan.port.status.max.poll.onecount", DEF_VALUE_OTDR_SCAN_PORT_STATUS_MAX_POLL_ONECOUNT);
    }
    else
    {
      value = getIntValue("otdr.scan.port.status.max.poll.count", DEF_VALUE_OTDR_SCAN_PORT_STATUS_MAX_POLL_COUNT);
    }
    if ((value < 1) || (value > 60))
    {
      if (is1830OneBean)
      {
        value = Integer.parseInt(DEF_VALUE_OTDR_SCAN_PORT_STATUS_MAX_POLL_ONECOUNT);
      }
      else
      {
        value = Integer.parseInt(DEF_VALUE_OTDR_SCAN_PORT_STATUS_MAX_POLL_COUNT);
      }
    }
    return value;
  }

  public long getMaxWaitPeriodInSecondsForTryLock()
  {
    // The accepted range is 1 to 60 seconds; a value that cannot be parsed or is out of range
    // gives 10.
    long value = getLongValue("otdr.auto.scan.on.notif.max.wait.for.trylock", DEF_VALUE_OTDR_AUTO_SCAN_ON_NOTIF_MAX_WAIT_FOR_TRYLOCK);
    if ((value < 1) || (value > 60))
    {
      value = Long.parseLong(DEF_VALUE_OTDR_AUTO_SCAN_ON_NOTIF_MAX_WAIT_FOR_TRYLOCK);
    }
    return value;
  }

  public boolean shouldRedoBaseline()
  {
    // Like the other isLogicalTrue flags below, this reads the properties file and treats only
    // 'true' or 'yes' as set.
    return isLogicalTrue(getStringValue("otdr.global.scan.redo.baseline", DEF_VALUE_OTDR_GLOBAL_SCAN_REDO_BASELINE));
  }

  public boolean canUpdateStartTimeToScanNow()
  {
    return isLogicalTrue(getStringValue("otdr.schedule.scan.update.start.time.scan.now", DEF_VALUE_OTDR_SCHEDULE_SCAN_UPDATE_START_TIME_SCAN_NOW));
  }

  public boolean shouldPurgeOtdrScanProfiles()
  {
    return isLogicalTrue(getStringValue("otdr.scan.profile.purge.on.physicallink.delete", DEF_VALUE_OTDR_SCAN_PROFILE_PURGE_ON_PHYSICALLINK_DELETE));
  }

  public boolean shouldBlockBaselineIfLinkOperStateIsDown()
  {
    return isLogicalTrue(getStringValue("otdr.scan.disable.baseline.physicallink.oper.state.down", DEF_VALUE_OTDR_SCAN_DISABLE_BASELINE_PHYSICALLINK_OPER_STATE_DOWN));
  }

  public boolean shouldPurgeOldOtdrScanDataFromDb()
  {
    return isLogicalTrue(getStringValue("otdr.scan.db.purge.old.scan.data", DEF_VALUE_OTDR_SCAN_DB_PURGE_OLD_SCAN_DATA));
  }

  public boolean shouldAutoPickNextJobTaskForExecution()
  {
    return isLogicalTrue(getStringValue("otdr.scan.auto.pick.next.jobtask.for.execution", DEF_VALUE_OTDR_SCAN_AUTO_PICK_NEXT_JOBTASK_FOR_EXECUTION));
  }

  public boolean isRebaselineAllowed()
  {
    return isLogicalTrue(getStringValue("otdr.scan.allow.rebaseline", DEF_VALUE_OTDR_ALLOW_REBASELINE));
  }

  public int getNextTriggerOffsetInMinutes()
  {
    int value = getIntValue("otdr.scan.conflict.schedule.offset.minutes", DEF_VALUE_OTDR_SCAN_CONFLICT_SCHEDULE_OFFSET_MINUTES);
    // The accepted range is 1 to 60 minutes; a value that cannot be parsed or is out of range
    // gives 15.
    if ((value < 1) || (value > 60))
    {
      value = Integer.parseInt(DEF_VALUE_OTDR_SCAN_CONFLICT_SCHEDULE_OFFSET_MINUTES);
    }
    return value;
  }

  public boolean shouldBlockBaselineScanIfLosAlarmPresent()
  {
    return isLogicalTrue(getStringValue("otdr.baseline.scan.block.on.los.alarm.present", DEF_VALUE_OTDR_BASELINE_SCAN_BLOCK_IF_LOS_ALARM_PRESENT));
  }

  public String getOtdrScanStatusChannel(String keyIn)
  {
    // The key embeds keyIn, and every key without its own entry shares the one default channel
    // path.
    return getStringValue("otdr.scan.status.comet.channel." + keyIn, DEF_VALUE_OTDR_SCAN_STATUS_CHANNEL);
  }

  private String getStringValue(String keyIn, String defValue)
  {
    // Properties.getProperty returns defValue only when no String value is stored for the key. A
    // key set to an empty string returns the empty string, which the numeric helpers then treat as
    // unparsable.
    return otdrScanConfig.getProperty(keyIn, defValue);
  }

  private boolean getBooleanValue(String keyIn, String defValue)
  {
    // Boolean.parseBoolean accepts only 'true' in any case, so 'yes' gives false here, although
    // isLogicalTrue would accept it.
    return Boolean.parseBoolean(otdrScanConfig.getProperty(keyIn, defValue));
  }

  private int getIntValue(String keyIn, String defValue)
  {
    // Falls back in two stages. A missing key yields defValue directly. Text that Integer.parseInt
    // rejects, such as 'abc', '' or '15 ' with a trailing space, is replaced by defValue parsed
    // again. defValue must therefore be a valid int, or the exception escapes from the catch
    // block.
    String value = getStringValue(keyIn, defValue);
    int retValue;
    try
    {
      retValue = Integer.parseInt(value);
    }
    catch (Exception e)
    {
      retValue = Integer.parseInt(defValue);
    }
    return retValue;
  }

  private long getLongValue(String keyIn, String defValue)
  {
    // Uses the same two-stage fallback as getIntValue but with Long.parseLong, so values beyond
    // the int range are accepted.
    String value = getStringValue(keyIn, defValue);
    long retValue;
    try
    {
      retValue = Long.parseLong(value);
    }
    catch (Exception e)
    {
      retValue = Long.parseLong(defValue);
    }
    return retValue;
  }

  private double getDoubleValue(String keyIn, String defValue)
  {
    // Uses the same scheme with Double.parseDouble, which trims surrounding whitespace, so '0.5 '
    // parses here although the same kind of text fails in getIntValue.
    String value = getStringValue(keyIn, defValue);
    double retValue;
    try
    {
      retValue = Double.parseDouble(value);
    }
    catch (Exception e)
    {
      retValue = Double.parseDouble(defValue);
    }
    return retValue;
  }

  private boolean isLogicalTrue(String stringValue)
  {
    // A null argument yields false, since equalsIgnoreCase(null) returns false.
    return (("true".equalsIgnoreCase(stringValue)) || ("yes".equalsIgnoreCase(stringValue)));
  }

  public String getOtdrScanMode()
  {
    return getStringValue("otdr.scan.mode", DEF_VALUE_OTDR_SCAN_MODE);
  }

  public boolean isOtdrScanDevMode()
  {
    // Evaluated on every check, so switching otdr.scan.mode through updatePropertyValue changes
    // dev-mode behaviour immediately.
    return DEF_VALUE_OTDR_SCAN_DEV_MODE.equalsIgnoreCase(getOtdrScanMode());
  }

  public boolean isOtdrScanProdMode()
  {
    return DEF_VALUE_OTDR_SCAN_PROD_MODE.equalsIgnoreCase(getOtdrScanMode());
  }

  public boolean isOtdrScanDeleteAllowed()
  {
    return getBooleanValue("otdr.scan.result.allow.deletion.from.client", DEF_VALUE_OTDR_SCAN_RESULT_DELETE_ALLOWED_FROM_CLIENT);
  }

  public boolean isBidirectionalPort(String portName)
  {
    boolean retValue = false;

    // An unset key splits to a single empty string. The isEmpty guard skips it, so with no
    // patterns configured the method returns false.
    String[] suffixList = getStringValue("otdr.scan.supported.bidirectional.port.fdn.distinct.suffix", "").split(REGX_COMA_SEPERATED_VALUES);

    if (suffixList != null & (suffixList.length > 0))
    {
      // Checks run suffix first, then prefix, then contains, and the first pattern that matches
      // returns true; for example, the suffix list '-B, -C' matches the port name 'P1-C'.
      for (String str : suffixList)
      {
        if (!str.isEmpty() && portName.endsWith(str))
        {
          return true;
        }
      }
    }

    String[] prefixList = getStringValue("otdr.scan.supported.bidirectional.port.fdn.distinct.prefix", "").split(REGX_COMA_SEPERATED_VALUES);

    if (prefixList != null & (prefixList.length > 0))
    {
      for (String str : prefixList)
      {
        if (!str.isEmpty() && portName.startsWith(str))
        {
          return true;
        }
      }
    }
    String[] containsList = getStringValue("otdr.scan.supported.bidirectional.port.fdn.distinct.contains.pattern", "").split(REGX_COMA_SEPERATED_VALUES);

    if (containsList != null & (containsList.length > 0))
    {
      for (String str : containsList)
      {
        if (!str.isEmpty() && portName.contains(str))
        {
          return true;
        }
      }
    }

    return retValue;
  }

  // Dev mode only: allows skipping node polling to simulate node-not-reachable failure scenarios
  public boolean shouldSkipPollingNode()
  {
    boolean retValue = false;
    if (isOtdrScanDevMode())
    {
      // Only the literal 'true' in any case enables skipping; 'yes' does not, unlike the
      // isLogicalTrue flags.
      String value = getStringValue("otdr.scan.dev.skip.poll", DEF_VALUE_OTDR_SCAN_DEV_MODE_SKIP_POLLING_NODE);
      if (value.equalsIgnoreCase("true"))
      {
        retValue = true;
      }
    }
    return retValue;
  }

  public int getDelayValueBeforeSkipPolling()
  {
    int retValue = 0;
    // Returns 0 unless dev mode is on and skipping is enabled, so the result is zero whenever
    // skipping is not active.
    if (isOtdrScanDevMode() && shouldSkipPollingNode())
    {
      retValue = getIntValue("otdr.scan.dev.skip.poll.delay", DEF_VALUE_OTDR_SCAN_DEV_MODE_DELAY_BEF_SKIP_POLLING_NODE);
    }
    return retValue;
  }

  public String getOtdrScanDevModePollResult()
  {
    String retValue = "";
    // When dev-mode skipping is not active, the result is the empty string, not null.
    if (isOtdrScanDevMode() && shouldSkipPollingNode())
    {
      retValue = getStringValue("otdr.scan.dev.poll.result", DEF_VALUE_OTDR_SCAN_DEV_MODE_NODE_POLL_RESULT);
    }
    return retValue;
  }

  public void display()
  {
    StringBuilder strBuilder = new StringBuilder();
    // Each line shows the live getter result, so the text reflects clamps and fallbacks rather
    // than the raw property value.
    strBuilder.append("getOtdrScanNowDelay() returned ").append(getOtdrScanNowDelay()).append('\n');
    strBuilder.append("isOtdrScanDevMode() returned ").append(isOtdrScanDevMode()).append('\n');
    strBuilder.append("isOtdrScanProdMode() returned ").append(isOtdrScanProdMode()).append('\n');
    strBuilder.append("getFiberlengthValueStorePrecisionValue() returned ").append(getFiberlengthValueStorePrecisionValue()).append('\n');
    strBuilder.append("getFiberlengthValueDisplayPrecisionValue() returned ").append(getFiberlengthValueDisplayPrecisionValue()).append('\n');
    strBuilder.append("getFiberlengthValueStoreUnit() returned ").append(getFiberlengthValueStoreUnit()).append('\n');
    strBuilder.append("getFiberlengthValueStoreConvertionFactor() returned ").append(getFiberlengthValueStoreConvertionFactor()).append('\n');
    strBuilder.append("getFiberlengthMeasurementToleranceFactor() returned ").append(getFiberlengthMeasurementToleranceFactor()).append('\n');
    strBuilder.append("getFiberlengthValueDisplayUnit() returned ").append(getFiberlengthValueDisplayUnit()).append('\n');
    strBuilder.append("getFiberlengthValueDisplayConvertionFactor() returned ").append(getFiberlengthValueDisplayConvertionFactor()).append('\n');
  }

  /**
   * Ordered map from documented keys to hint text. LinkedHashMap keeps the listProperties output
   * in the insertion order of the static block below.
   */
  private static Map<String, String> PROP_KEY_VALUE_MAP = new LinkedHashMap<String, String>();

  /**
   * Static initializers run in textual order, so this block sees the DEF_VALUE constants declared
   * above. Moving it above the non-final ones would make their concatenations read 'null'.
   */
  static
  {

    PROP_KEY_VALUE_MAP.put("otdr.scan.preferences.filepath", DEF_VALUE_OTDR_PREF_DIR + DEF_VALUE_OTDR_PREF_DIR);

    PROP_KEY_VALUE_MAP.put("otdr.troubleshoot.holdoff.default.status", DEF_VALUE_HOLDOFF_TIMER_STATUS + DEF_VALUE_HOLDOFF_TIMER_STATUS);

    PROP_KEY_VALUE_MAP.put("otdr.troubleshoot.holdoff.default.sec", "<integer_value_in_seconds> -Default value:" + DEF_VALUE_HOLD_OFF_SEC);

    PROP_KEY_VALUE_MAP.put("otdr.troubleshoot.holdoff.default.min", "<integer_value_in_minutes> -Default value:" + DEF_VALUE_HOLD_OFF_MIN);

    PROP_KEY_VALUE_MAP.put("otdr.scan.mode", "[(prod)/(dev)] -Default value:" + DEF_VALUE_OTDR_SCAN_MODE);

    PROP_KEY_VALUE_MAP.put("otdr.scan.now.delay", "<integer_value_in_seconds> -Default value:" + DEF_VALUE_OTDR_SCAN_NOW_DELAY);

    PROP_KEY_VALUE_MAP.put("otdr.scan.schedule.systime.compare.delay", "<integer_value_in_seconds> -Default value:" + DEF_VALUE_OTDR_SCAN_ADD_SEC);

    PROP_KEY_VALUE_MAP.put("otdr.baseline.scan.direction", "<AZTX,AZRX,ZATX,ZARX> -Default value:" + DEF_VALUE_OTDR_SCAN_DIRECTION);

    PROP_KEY_VALUE_MAP.put("otdr.troubleshoot.scan.direction", "<AZTX,AZRX,ZATX,ZARX> -Default value:" + DEF_VALUE_OTDR_SCAN_DIRECTION);

    PROP_KEY_VALUE_MAP.put("otdr.scan.fiberlength.value.store.unit", "KM/M" + DEF_VALUE_OTDR_SCAN_FIB_LEN_VALUE_STORE_UNIT);

    PROP_KEY_VALUE_MAP.put("otdr.scan.fiberlength.value.measure.default.unit", "KM/MT" + DEF_VALUE_OTDR_SCAN_FIB_LEN_VALUE_MEASURE_DEFAULT_UNIT);

    PROP_KEY_VALUE_MAP.put("otdr.scan.fiberlength.value.store.unit.convertion.factor", "1,1000,0.0001" + DEF_VALUE_OTDR_SCAN_FIB_LEN_STORE_VALUE_CONVERSION_FACTOR);

    PROP_KEY_VALUE_MAP.put("otdr.scan.fiberlength.measurement.tolerance.factor", "0" + DEF_VALUE_FIB_LEN_MEASUREMENT_TOLERANCE_VALUE);

    PROP_KEY_VALUE_MAP.put("otdr.baseline.scan.determine.best.scan.profile", DEF_VALUE_OTDR_BASELINE_SCAN_DETERMINE_BEST_SCAN_PROFILE
      + DEF_VALUE_OTDR_BASELINE_SCAN_DETERMINE_BEST_SCAN_PROFILE);

    PROP_KEY_VALUE_MAP.put("otdr.troubleshoot.scan.determine.best.scan.profile", DEF_VALUE_OTDR_TROUBLESHOOT_SCAN_DETERMINE_BEST_SCAN_PROFILE
      + DEF_VALUE_OTDR_TROUBLESHOOT_SCAN_DETERMINE_BEST_SCAN_PROFILE);

    PROP_KEY_VALUE_MAP.put("otdr.scan.standard.profile.names", "PROFILE1,PROFILE2,PROFILE3,PROFILE4"
      + DEF_VALUE_OTDR_SCAN_STANDARD_PROFILE_NAMES);

    PROP_KEY_VALUE_MAP.put("otdr.scan.profile.purge.on.physicallink.delete", "true/false"
      + "Default:" + DEF_VALUE_OTDR_SCAN_PROFILE_PURGE_ON_PHYSICALLINK_DELETE);

    PROP_KEY_VALUE_MAP.put("otdr.scan.db.purge.old.scan.data", "true/false" + "Default:"
      + DEF_VALUE_OTDR_SCAN_DB_PURGE_OLD_SCAN_DATA);

    PROP_KEY_VALUE_MAP.put("otdr.scan.allow.rebaseline", "true/false" + "Default:" + DEF_VALUE_OTDR_ALLOW_REBASELINE);

    PROP_KEY_VALUE_MAP.put("otdr.scan.disable.baseline.physicallink.oper.state.down", "true/false"
      + "Default:" + DEF_VALUE_OTDR_SCAN_DISABLE_BASELINE_PHYSICALLINK_OPER_STATE_DOWN);

    PROP_KEY_VALUE_MAP.put("otdr.scan.auto.pick.next.jobtask.for.execution", "true/false"
      + "Default:" + DEF_VALUE_OTDR_SCAN_AUTO_PICK_NEXT_JOBTASK_FOR_EXECUTION);

    PROP_KEY_VALUE_MAP.put("otdr.raman.scan.now.delay", "<integer_value_in_seconds> -Default value:" + DEF_VALUE_OTDR_RAMAN_SCAN_NOW_DELAY);

  }

  public static String listProperties()
  {
    StringBuilder strBuilder = new StringBuilder();
    // Lists hint text only, one 'Key=..., Value=...' line per entry. It shows neither the live
    // property values nor any key missing from the map.
    for (Map.Entry<String, String> entry : PROP_KEY_VALUE_MAP.entrySet())
    {
      strBuilder.append("Key=").append(entry.getKey()).append(", Value=").append(entry.getValue()).append('\n');
    }
    return strBuilder.toString();

  }

  public static void main(String[] args)
  {
    listProperties();
  }

  public String getApplicationInstancePath()
  {
    // Starts from the built-in path, which a non-blank APP_INSTANCE_PATH environment variable
    // overrides. An exception while reading the environment, such as a SecurityException, leaves
    // the built-in path.
    String appInstPath = APP_INSTANCE_PATH;
    try
    {
      String value = System.getenv("APP_INSTANCE_PATH");
      if (StringUtils.isNotBlank(value))
      {
        appInstPath = value;
      }
    }
    catch (Exception e)
    {

    }
    return appInstPath;
  }

  public Map<String, String> updatePropertyValue(String propName, String propValue)
  {
    Map<String, String> retMap = new HashMap<String, String>();

    // Records the previous value under 'old-' plus the name. That value is null if the key was
    // unset, which HashMap accepts.
    retMap.put("old-" + propName, otdrScanConfig.getProperty(propName));

    // Changes the shared Properties that every getter reads, so the new value applies to all later
    // calls until it is changed again. A null propValue makes setProperty throw
    // NullPointerException, because Properties is a Hashtable.
    otdrScanConfig.setProperty(propName, propValue);

    // Reads the stored value back, so the returned map holds both the old and the new entries.
    retMap.put(propName, otdrScanConfig.getProperty(propName));

    return retMap;

  }

  public String getPropertyValue(String propName)
  {
    // Returns null for an unset key; no default is applied.
    return otdrScanConfig.getProperty(propName);
  }

  public Map<String, String> retrieveConfiguration()
  {
    Map<String, String> retMap = new HashMap<String, String>();

    // stringPropertyNames covers only String keys and values, including any Properties defaults.
    // The result is a copy, so later updates do not change it.
    for (String propName : otdrScanConfig.stringPropertyNames())
    {
      retMap.put(propName, otdrScanConfig.getProperty(propName));
    }
    return retMap;

  }

  public Boolean getSystemPreferencesValueAsBoolean(String key)
  {
    try
    {
      // Any exception from the service becomes false, so callers cannot tell a failed lookup from
      // a stored false.
      return config.getPropertyValueAsBoolean(key);
    }
    catch (Exception e)
    {
      return false;
    }
  }

  public Integer getSystemPreferencesValueAsInteger(String key)
  {
    try
    {
      // Exceptions become 0, which callers cannot tell apart from a stored zero.
      return config.getPropertyValueAsInteger(key);
    }
    catch (Exception e)
    {
      return 0;
    }
  }
  
   public Long getSystemPreferencesValueAsLong(String key)
  {
    try
    {
      // Exceptions become 0L, which callers cannot tell apart from a stored zero.
      return config.getPropertyValueAsLong(key);
    }
    catch (Exception e)
    {
      return 0L;
    }
  }

  public String getSystemPreferencesValueAsString(String key)
  {
    try
    {
      // Exceptions become null, so callers must handle a null result.
      return config.getPropertyValue(key);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public void run()
  {
    try
    {
      // Asks the preferences service to load the OTDR group. A failure is only logged at debug
      // level and is not rethrown, so the caller is not told.
      config.loadAllProperties("OTDR");
    }
    catch (Exception e)
    {
      LOG.debug("Exception", e);
    }

  }
  
  public int getTimeAsSecondsFromLong(long seconds)
  {
    
    try
    {
      int day = (int) TimeUnit.SECONDS.toDays(seconds);
      // Gives the seconds part of an hours-minutes-seconds split: total seconds minus whole
      // minutes times 60, so 3725 gives 3725 - 62 * 60 = 5. Negative input gives a part of zero or
      // below, because TimeUnit truncates toward zero.
      return (int) ( TimeUnit.SECONDS.toSeconds(seconds) - 
                       TimeUnit.SECONDS.toMinutes(seconds) *60); 
     }
      catch (Exception e)
    {
      return 0;
    }
  }

  public int getTimeAsMinutesFromLong(long seconds)
  {
    try
    {
      int day = (int) TimeUnit.SECONDS.toDays(seconds);
      // Gives the minutes within the hour: whole minutes minus whole hours times 60, so 3725 gives
      // 62 - 1 * 60 = 2.
      return  (int) ( TimeUnit.SECONDS.toMinutes(seconds) - 
                       TimeUnit.SECONDS.toHours(seconds)*60); 
    }
    catch (Exception e)
    {
      return 0;
    }
  }

  public int getTimeAsHoursFromLong(long seconds)
  {
    try
    {
      // Gives whole hours without wrapping at 24, so 90000 seconds gives 25. For very large inputs
      // the int cast keeps only the low 32 bits.
      return (int) TimeUnit.SECONDS.toHours(seconds);
    }
    catch (Exception e)
    {
      return 0;
    }
  }
  

    // Fast Scan


    public String getFastScanFilenamePrefix()
    {
        return getStringValue("otdr.fast.scan.filename.prefix", DEF_VALUE_OTDR_FASTSCAN_FILENAME_PREFIX);

    }
    
   
    public int getFastScanWaitTimeInSec()
    {
        // Accepts any parsed int. The fast-scan getters apply no bounds, unlike the regular job
        // wait time, which is kept within 10 to 1500.
        return getIntValue("otdr.fast.scan.job.max.wait.time.seconds", DEF_VALUE_FAST_SCAN_JOB_MAX_WAIT_TIME_SEC);
    }

    public int getFastScanStatusPollMaxCount()
    {
        return getIntValue("otdr.fast.scan.status.max.poll.count", DEF_VALUE_FAST_SCAN_STATUS_MAX_POLL_COUNT);
    }
    public int getFastScanStatusPollIntevalInSeconds()
     {
       return getIntValue("otdr.fast.scan.status.poll.interval.seconds",DEF_VALUE_FAST_SCAN_STATUS_POLL_INTERVAL_SECONDS);
     }

    public int getFastScanStatusPollIntevalMaximiseInSeconds()
    {
    return getIntValue("otdr.fast.scan.status.poll.maximise.interval.seconds", DEF_VALUE_FAST_SCAN_STATUS_POLL_MAXIMISE_INTERVAL_SECONDS);
    }
    public long getFastScanStartCheckWaitTimeInSeconds()
    {
      // Returned as a long and without clamping; the other fast-scan numeric getters return int.
      return getLongValue("otdr.fast.scan.status.start.check.delay.seconds", DEF_VALUE_FAST_SCAN_STATUS_START_CHECK_DELAY_SECONDS);

    }

     public boolean isScanTypeFastScan(OtdrScanBean otdrScanBean)
    {
        boolean isFastScan = false;
        // A null bean or a null scan type gives false; the type is compared with FASTSCAN ignoring
        // case.
        if (otdrScanBean != null && ("FASTSCAN".equalsIgnoreCase(otdrScanBean.getScanType())))
        {
          isFastScan = true;
        }
        return isFastScan;
    }

     public String getKafkaTopicNameForWSHA()
    {
          // Topic names are returned as configured, and unset keys give the built-in names.
          return getStringValue("otdr.kafka.topic.name.wsha", DEF_VALUE_OTDR_KPI_KAFKA_WSHA_TOPIC_NAME);
    }
    public String getKafkaTopicNameForWSTSDB()
    {
        return getStringValue("otdr.kafka.topic.name.wstsdb", DEF_VALUE_OTDR_KPI_KAFKA_WSTSDB_TOPIC_NAME);

    }

    public List<String> getOtdrKpiDataContainerList()
    {
        String value = getStringValue("otdr.kpi.data.container.list", DEF_VALUE_OTDR_KPI_CONTAINER_LIST);
        String[] values = value.split(REGX_COMA_SEPERATED_VALUES);
        // Copied into an ArrayList, so unlike the Arrays.asList getters this list can grow or
        // shrink. The default has three entries.
        return new ArrayList<String>(Arrays.asList(values));
    }

    public List<String> getOtdrScanCustomProfileList(String packName) 
    {
      List<String> profileList = new ArrayList<String>();
      // The key embeds the pack name, so pack 'X' reads otdr.scan.custom.profile.X.names. Any pack
      // without its own key gets the single default PROFILE7.
      String value = getStringValue("otdr.scan.custom.profile." +  packName + ".names" , DEF_VALUE_OTDR_SCAN_CUSTOM_PROFILE_NAMES);
      LOG.debug("getOtdrScanCustomProfileList packName:{}, value:{}",packName, value);
      String[] values = value.split(REGX_COMA_SEPERATED_VALUES);
      for (String name : values)
      {
        profileList.add(name);
      }
      return profileList;
    }

    public String getNmsProfileReadTime()
    {
      // Returned as text; the cron expression is not checked here.
      return getStringValue("otdr.nms.profile.read.time" , DEF_VALUE_OTDR_NMS_PROFILE_READ_TIME);
    }

    public int getNmsProfileSupportProfileId()
    {
      return getIntValue("otdr.nms.profile.support.profileId" , DEF_VALUE_OTDR_NMS_PROFILE_SUPPORT_PROFILEID);
    }

    public String getOtdrFiberTypeList()
    {
      // Returned as the raw comma list; nothing here splits it into entries.
      return getStringValue("otdr.fibertype.list", DEF_VALUE_OTDR_FIBERTYPE_LIST);
    }

   public boolean getMailThroughWSCOMMON() {
       // Boolean.valueOf treats only 'true' in any case as true, and an unset key uses the default
       // true.
       String value = getStringValue("otdr.report.pdf.mailThroughWsCommon", DEF_VALUE_OTDR_MAIL_THROUGH_WS_COMMON);
       return Boolean.valueOf(value);
   }

   public String getKafkaTopicForWsCommon()
   {
      return getStringValue("otdr.kafka.topic.name.WsCommon", DEF_VALUE_OTDR_MAIL_KAFKA_WS_COMMON_TOPIC_NAME);
   }
  public String getKafkaTopicForReplyWsCommon()
   {
      return getStringValue("otdr.kafka.topic.name.ReplyWsCommon", DEF_VALUE_OTDR_MAIL_KAFKA_REPLY_TOPIC_NAME);
   }

   public int getOtdrmPackNmsProfileSupportProfileId()
   {
      // Reads a different key from getNmsProfileSupportProfileId and has a different default, 6
      // instead of 8.
      return getIntValue("otdrm.nms.profile.support.profileId" , DEF_VALUE_OTDRM_NMS_PROFILE_SUPPORT_PROFILEID);
   }

   public int getOtdrNmsProfileFileSizeMaxValue()
   {
      return getIntValue("otdr.nms.profile.file.max.size" , DEF_VALUE_OTDR_NMS_PROFILE_FILE_MAX_SIZE);
   }

   public int getOtdrMaxNmsProfileAllowed()
   {
      return getIntValue("otdr.nms.profile.max.count" , DEF_VALUE_OTDR_NMS_PROFILE_MAX_COUNT);
   }

   public int getRamanSupportProfileId()
   {
      return getIntValue("otdr.raman.support.profileId" , DEF_VALUE_RAMAN_SUPPORT_PROFILEID);
   }

  public int getOtdrRamanScanNowDelay()
  {
    int retValue = getIntValue("otdr.raman.scan.now.delay", DEF_VALUE_OTDR_RAMAN_SCAN_NOW_DELAY);
    // If retValue is Greater than 600 or less than 30
    if (retValue > 600 || retValue < 30)
    {
      retValue = Integer.parseInt(DEF_VALUE_OTDR_RAMAN_SCAN_NOW_DELAY);
    }
    return retValue;
  }

  public String getSupportedProbCauseNotifToTriggerOtdrScan(String trapNameIn)
  {
    // Returns the raw text without splitting, so a comma list configured for the list getter comes
    // back as one string.
    return getStringValue("otdr.scan.allowed.notif." + trapNameIn + ".probablecause", DEF_VALUE_OTDR_SCAN_ALLOWED_NOTIF_PROBABLE_CAUSE);
  }
}
