/*
 * Converts alarm data into lists of string-to-string maps, one map per alarm, for the REST model
 * layer. The three AlarmRecord mappers copy elementary-alarm fields in the same way, replacing
 * null values with placeholders such as "", "NA" or "Empty". They differ in the className tag, in
 * the extra keys they add, and in whether network alarms with cleared severity are dropped. The
 * NBI mapper turns raise and acknowledge times into epoch-millisecond strings and rewrites L2
 * additional info and aid text through private helpers. The class declares no instance fields of
 * its own, so its mappers can be called in any order.
 */
package com.belvevan.oms1350.wdm.webserver.interfaces.rest.model.helpers;

import com.belvevan.oms1350.wdm.common.model.ElementaryAlarmInfo;
import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;
import com.belvevan.oms1350.wdm.common.model.nbi.NbiAlarmInfo;
import com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm.AlarmRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlarmInventoryObjectHelper extends BaseObjectHelper
{
  
  /**
   * One logger under a fixed name, shared by every instance and used by all mappers and helpers.
   */
  protected static final Logger logger = LoggerFactory.getLogger("AlarmInventoryObjectHelper");
  
  /**
   * Returns the alarm details of the given alarm, or an empty string if they cannot be read.
   */
  protected String getAlarmDetails(ElementaryAlarmInfo info)
  {
    // The empty string is what callers get when the getter throws, including when info is null and
    // the call raises a NullPointerException.
    String ret = "";
    try
    {
      ret = info.geteAlmDetails();
    }
    catch (Exception ee)
    {
      logger.error("getTCMStatus",ee);
    }
    return ret;
  }
  
  /** A function to map a DB list of alarms into JSON for the alarmrecord use
   * case
   * 
   * @param inList
   *          the intput alarmrecord.
   * @return JSON dat a mapped as expected
   */
  public List<HashMap<String, String>> mapData(List<AlarmRecord> inList)
  {
    List<HashMap<String, String>> mappedList = new ArrayList<HashMap<String, String>>();
    for (int i = 0; i < inList.size(); i++)
    {
      AlarmRecord itemIn = inList.get(i);
      HashMap<String, String> item = new HashMap<String, String>();
      // The id and key come from the position in the input list, not from the alarm itself.
      // Because cleared alarms are dropped later, the output ids can have gaps, for example 0, 2,
      // 3.
      item.put("id", Long.toString(i));
      item.put("key", Long.toString(i) + "/alarm");
      item.put("className","alarm");
  
      // This value is overwritten further down, because the same key is put again with the
      // getter's raw result, and a HashMap keeps only the last value for a key.
      item.put("eAlmDetails", getAlarmDetails(itemIn.getElementaryAlarmInfo()));
      item.put("eAlmNativeProbCause", itemIn.getElementaryAlarmInfo().geteAlmNativeProbCause());
      item.put("eAlmProbCause", itemIn.getElementaryAlarmInfo().geteAlmProbCause());
      if (itemIn.getElementaryAlarmInfo().geteAlmProbCauseVal() != null)
      {
        item.put("eAlmProbCauseVal", itemIn.getElementaryAlarmInfo().geteAlmProbCauseVal());
      }
      else
      {
        item.put("eAlmProbCauseVal", "");
      }
      item.put("timeRaised", convertDate(itemIn.getElementaryAlarmInfo().geteAlmRaiseTimeStr()));
      item.put("eRate", itemIn.getElementaryAlarmInfo().getErate());
      item.put("neUserLabel", itemIn.getElementaryAlarmInfo().getNeUserLabel());
      item.put("sAStatusStr", itemIn.getElementaryAlarmInfo().getSAStatusStr());
      item.put("tpNativeName", itemIn.getElementaryAlarmInfo().getTpNativeName());
      item.put("tnAlrId", itemIn.geteAlarmId());
      item.put("pathAlId", itemIn.getcAlarmId());
      if (itemIn.getEfdnId() != null)
      {
        item.put("eFdnId", itemIn.getEfdnId());
      }
      else
      {
        item.put("eFdnId", "NA");
      }
      if (itemIn.getPathal_fdnId() != null)
      {
        item.put("pathAlFdnId", itemIn.getPathal_fdnId());
      }
      else
      {
        item.put("pathAlFdnId", "NA");
      }
      if (itemIn.geteAckStatus() != null)
      {
        item.put("eAckStatus", itemIn.geteAckStatus());
      }
      else
      {
        item.put("eAckStatus", "NA");
      }
      if (itemIn.getPathalAckStatus() != null)
      {
        item.put("pathAckStatus", itemIn.getPathalAckStatus());
      }
      else
      {
        item.put("pathAckStatus", "NA");
      }
      item.put("connId", Long.toString(itemIn.getElementaryAlarmInfo().getConnId()));
  
      item.put("almRaiseTime", convertDate(itemIn.getElementaryAlarmInfo().geteAlmRaiseTimeStr()));
      item.put("eAlmSeverity", itemIn.getElementaryAlarmInfo().getSeverityStr());
      item.put("eSAStatus", itemIn.getElementaryAlarmInfo().geteSAStatus());
      // toLowerCase is applied to the getter result without a null check, so this line needs a
      // non-null raise nature.
      item.put("almraiseNature", itemIn.getElementaryAlarmInfo().getAlarmRaiseNature()
          .toLowerCase());
      // Replaces the "eAlmDetails" value set earlier, so the map ends up holding the unguarded
      // getter result.
      item.put("eAlmDetails", itemIn.getElementaryAlarmInfo().geteAlmDetails());
      item.put("neType", itemIn.getElementaryAlarmInfo().getNeType());
      item.put("nprNeId", Long.toString(itemIn.getElementaryAlarmInfo().getNprNeId()));
      item.put("direction",itemIn.getElementaryAlarmInfo().getDirection());
      // Later lines replace this elementary-alarm value with the network alarm's rate, converted
      // to text.
      item.put("connectionRate",itemIn.getElementaryAlarmInfo().getConnectionRate());
  
      item.put("rootAlarm",String.valueOf(itemIn.getElementaryAlarmInfo().getRootAlarm()));
  
      item.put("almDetails",itemIn.getNetworkAlarmInfo().getAlmDetails());
      // The elementary alarm's SNC name wins when it is present; the network alarm's connection
      // name is used only when that name is null.
      if(itemIn.getElementaryAlarmInfo().geteAsonSncName() == null)
      {
        item.put("connectionName",itemIn.getNetworkAlarmInfo().getConnectionName());
      }
      else
      {
        item.put("connectionName",itemIn.getElementaryAlarmInfo().geteAsonSncName());
      }
      item.put("effectiveRate",itemIn.getNetworkAlarmInfo().getEffectiveRate());
      item.put("nProbableCause",itemIn.getNetworkAlarmInfo().getnProbCause());
      item.put("nAlmSeverity",itemIn.getNetworkAlarmInfo().getnAlmSeverity());
      item.put("nAlmDetails",itemIn.getNetworkAlarmInfo().getAlmDetails());
  
      // Puts "connId" a second time, so the network alarm's connection id replaces the elementary
      // one set above.
      item.put("connId", Long.toString(itemIn.getNetworkAlarmInfo().getConnId()));
      // A raw rate of 241 is mapped straight to the literal "OTL4.4"; any other value goes through
      // Wdm_LayerRate.from_int and its external string.
      if (itemIn.getNetworkAlarmInfo().getConnectionRate() == 241)
      {
        item.put("connectionRate","OTL4.4");
      }
      else
      {
        item.put("connectionRate", Wdm_LayerRate.from_int(itemIn.getNetworkAlarmInfo().getConnectionRate()).toExternalString());
      }
      item.put("nodeName", itemIn.getElementaryAlarmInfo().getNprNodeName());
  
      if(itemIn.getElementaryAlarmInfo().getThresholdValue() == null)
      {
        item.put("thresholdValue", "Empty");
      }
      else
      {
        item.put("thresholdValue",itemIn.getElementaryAlarmInfo().getThresholdValue());
      }
      if(itemIn.getElementaryAlarmInfo().getMonitorValue() == null)
      {
        item.put("monitorValue", "Empty");
      }
      else
      {
        item.put("monitorValue",itemIn.getElementaryAlarmInfo().getMonitorValue());
      }
  
      // Only "TRMT" and "RCV" are expanded; any other non-null text is copied unchanged. This key
      // is "Direction" with a capital D, so it sits beside the raw "direction" entry instead of
      // replacing it.
      if(itemIn.getElementaryAlarmInfo().getDirection() == null)
      {
        item.put("Direction","NA");
      }
      else if(itemIn.getElementaryAlarmInfo().getDirection().equals("TRMT"))
      {
        item.put("Direction", "Transmit");
      }
      else if(itemIn.getElementaryAlarmInfo().getDirection().equals("RCV"))
      {
        item.put("Direction","Receive");
      }
      else
      {
        item.put("Direction",itemIn.getElementaryAlarmInfo().getDirection());
      }
  
      // An item is kept only when its network severity is one of the five active levels. A null or
      // unrecognised severity counts as cleared and the map is discarded.
      if (!isNMLAlarmCleared(itemIn.getNetworkAlarmInfo().getnAlmSeverity()))
      {
        mappedList.add(item);
      }
  
    }
    return mappedList;
  }
  
  /** A function to map a DB list of alarms into JSON for the alarmrecord use
   * case
   * 
   * @param inList
   *          the intput alarmrecord.
   * @return JSON dat a mapped as expected
   */
  public List<HashMap<String, String>> mapEleData(List<AlarmRecord> inList)
  {
    // Builds "rootalarm" items with the same shared fields as mapData plus impactedAlarmCount and
    // ealarmid. It does no network-alarm lookups and keeps every record without filtering by
    // severity.
    logger.debug("inside mapEleData {}",inList);
    List<HashMap<String, String>> mappedList = new ArrayList<HashMap<String, String>>();
    for (int i = 0; i < inList.size(); i++)
    {
      AlarmRecord itemIn = inList.get(i);
      HashMap<String, String> item = new HashMap<String, String>();
      item.put("id", Long.toString(i));
      item.put("key", Long.toString(i) + "/alarm");
      item.put("className","rootalarm");
  
      item.put("eAlmDetails", getAlarmDetails(itemIn.getElementaryAlarmInfo()));
      item.put("eAlmNativeProbCause", itemIn.getElementaryAlarmInfo().geteAlmNativeProbCause());
      item.put("eAlmProbCause", itemIn.getElementaryAlarmInfo().geteAlmProbCause());
      if (itemIn.getElementaryAlarmInfo().geteAlmProbCauseVal() != null)
      {
        item.put("eAlmProbCauseVal", itemIn.getElementaryAlarmInfo().geteAlmProbCauseVal());
      }
      else
      {
        item.put("eAlmProbCauseVal", "");
      }
      item.put("timeRaised", convertDate(itemIn.getElementaryAlarmInfo().geteAlmRaiseTimeStr()));
      item.put("eRate", itemIn.getElementaryAlarmInfo().getErate());
      item.put("neUserLabel", itemIn.getElementaryAlarmInfo().getNeUserLabel());
      item.put("sAStatusStr", itemIn.getElementaryAlarmInfo().getSAStatusStr());
      item.put("tpNativeName", itemIn.getElementaryAlarmInfo().getTpNativeName());
      item.put("connId", Long.toString(itemIn.getElementaryAlarmInfo().getConnId()));
  
      item.put("almRaiseTime", convertDate(itemIn.getElementaryAlarmInfo().geteAlmRaiseTimeStr()));
      item.put("eAlmSeverity", itemIn.getElementaryAlarmInfo().getSeverityStr());
      item.put("eSAStatus", itemIn.getElementaryAlarmInfo().geteSAStatus());
      item.put("almraiseNature", itemIn.getElementaryAlarmInfo().getAlarmRaiseNature()
          .toLowerCase());
      // Overwrites the safe getAlarmDetails value put earlier under the same key.
      item.put("eAlmDetails", itemIn.getElementaryAlarmInfo().geteAlmDetails());
      item.put("neType", itemIn.getElementaryAlarmInfo().getNeType());
      item.put("nprNeId", Long.toString(itemIn.getElementaryAlarmInfo().getNprNeId()));
      item.put("nodeName", itemIn.getElementaryAlarmInfo().getNprNodeName());
      item.put("impactedAlarmCount", Long.toString(itemIn.getElementaryAlarmInfo().getImpactedAlarmCount()));
      item.put("ealarmid", Long.toString(itemIn.getElementaryAlarmInfo().getEalarmid()));
  
      if(itemIn.getElementaryAlarmInfo().getThresholdValue() == null)
      {
        item.put("thresholdValue", "Empty");
      }
      else
      {
        item.put("thresholdValue",itemIn.getElementaryAlarmInfo().getThresholdValue());
      }
      if(itemIn.getElementaryAlarmInfo().getMonitorValue() == null)
      {
        item.put("monitorValue", "Empty");
      }
      else
      {
        item.put("monitorValue",itemIn.getElementaryAlarmInfo().getMonitorValue());
      }
  
      if(itemIn.getElementaryAlarmInfo().getDirection() == null)
      {
        item.put("Direction","NA");
      }
      else if(itemIn.getElementaryAlarmInfo().getDirection().equals("TRMT"))
      {
        item.put("Direction", "Transmit");
      }
      else if(itemIn.getElementaryAlarmInfo().getDirection().equals("RCV"))
      {
        item.put("Direction","Receive");
      }
      else
      {
        item.put("Direction",itemIn.getElementaryAlarmInfo().getDirection());
      }
  
      // Unlike mapData, every record is added, so ids here run from 0 to size minus 1 with no
      // gaps.
      mappedList.add(item);
    }
  
    return mappedList;
  }
  
  /** A function to map a DB list of alarms into JSON for the alarmrecord use
   * case
   * 
   * @param inList
   *          the intput alarmrecord.
   * @return JSON dat a mapped as expected
   */
  public List<HashMap<String, String>> mapNonRootData(List<AlarmRecord> inList)
  {
    // Same mapping as mapEleData but tagged "nonrootalarm" and without impactedAlarmCount; every
    // record is kept.
    logger.debug("Inside mapNonRootData {}",inList);
    List<HashMap<String, String>> mappedList = new ArrayList<HashMap<String, String>>();
    for (int i = 0; i < inList.size(); i++)
    {
      AlarmRecord itemIn = inList.get(i);
      HashMap<String, String> item = new HashMap<String, String>();
      item.put("id", Long.toString(i));
      item.put("key", Long.toString(i) + "/alarm");
      item.put("className","nonrootalarm");
  
      item.put("eAlmDetails", getAlarmDetails(itemIn.getElementaryAlarmInfo()));
      item.put("eAlmNativeProbCause", itemIn.getElementaryAlarmInfo().geteAlmNativeProbCause());
      item.put("eAlmProbCause", itemIn.getElementaryAlarmInfo().geteAlmProbCause());
      if (itemIn.getElementaryAlarmInfo().geteAlmProbCauseVal() != null)
      {
        item.put("eAlmProbCauseVal", itemIn.getElementaryAlarmInfo().geteAlmProbCauseVal());
      }
      else
      {
        item.put("eAlmProbCauseVal", "");
      }
      item.put("timeRaised", convertDate(itemIn.getElementaryAlarmInfo().geteAlmRaiseTimeStr()));
      item.put("eRate", itemIn.getElementaryAlarmInfo().getErate());
      item.put("neUserLabel", itemIn.getElementaryAlarmInfo().getNeUserLabel());
      item.put("sAStatusStr", itemIn.getElementaryAlarmInfo().getSAStatusStr());
      item.put("tpNativeName", itemIn.getElementaryAlarmInfo().getTpNativeName());
      item.put("connId", Long.toString(itemIn.getElementaryAlarmInfo().getConnId()));
  
      item.put("almRaiseTime", convertDate(itemIn.getElementaryAlarmInfo().geteAlmRaiseTimeStr()));
      item.put("eAlmSeverity", itemIn.getElementaryAlarmInfo().getSeverityStr());
      item.put("eSAStatus", itemIn.getElementaryAlarmInfo().geteSAStatus());
      item.put("almraiseNature", itemIn.getElementaryAlarmInfo().getAlarmRaiseNature()
          .toLowerCase());
      item.put("eAlmDetails", itemIn.getElementaryAlarmInfo().geteAlmDetails());
      item.put("neType", itemIn.getElementaryAlarmInfo().getNeType());
      item.put("nprNeId", Long.toString(itemIn.getElementaryAlarmInfo().getNprNeId()));
      item.put("nodeName", itemIn.getElementaryAlarmInfo().getNprNodeName());
      item.put("ealarmid", Long.toString(itemIn.getElementaryAlarmInfo().getEalarmid()));
  
      if(itemIn.getElementaryAlarmInfo().getThresholdValue() == null)
      {
        item.put("thresholdValue", "Empty");
      }
      else
      {
        item.put("thresholdValue",itemIn.getElementaryAlarmInfo().getThresholdValue());
      }
      if(itemIn.getElementaryAlarmInfo().getMonitorValue() == null)
      {
        item.put("monitorValue", "Empty");
      }
      else
      {
        item.put("monitorValue",itemIn.getElementaryAlarmInfo().getMonitorValue());
      }
  
      if(itemIn.getElementaryAlarmInfo().getDirection() == null)
      {
        item.put("Direction","NA");
      }
      else if(itemIn.getElementaryAlarmInfo().getDirection().equals("TRMT"))
      {
        item.put("Direction", "Transmit");
      }
      else if(itemIn.getElementaryAlarmInfo().getDirection().equals("RCV"))
      {
        item.put("Direction","Receive");
      }
      else
      {
        item.put("Direction",itemIn.getElementaryAlarmInfo().getDirection());
      }
  
      mappedList.add(item);
    }
  
    return mappedList;
  }
  
  /**
   * Maps NBI alarms with a common set of keys, then adds type-specific keys. "Elementary Alarm"
   * and "Correlated Alarm" are matched exactly; any other type gets only the common keys.
   */
  public List<HashMap<String, String>> mapNbiAlarmData(ArrayList<NbiAlarmInfo> inList)
  {
    List<HashMap<String, String>> mappedList = new ArrayList<HashMap<String, String>>();
  
    for (int i = 0; i < inList.size(); i++)
    {
      NbiAlarmInfo itemIn = inList.get(i);
      HashMap<String, String> item = new HashMap<String, String>();
      item.put("id", Long.toString(i));
      item.put("alarmId", itemIn.getAlarmId());
      item.put("alarmType", itemIn.getAlarmType());
      item.put("severity", itemIn.getSeverity());
      // A value of "NA" passes through unchanged, and a string that fails to parse is returned as
      // it is, so these entries are not always numeric.
      item.put("timestamp", getTimeInMilliseconds(itemIn.getAlmRaiseTime()));
      item.put("ackTime", getTimeInMilliseconds(itemIn.getAckTime()));
      item.put("ackStatus", itemIn.getAckStatus());
      item.put("ackUserName", itemIn.getAckUserName());
      if (itemIn.getAlarmType().equals("Elementary Alarm"))
      {
        // Elementary alarms always report objId "0"; only correlated alarms carry the object id
        // they were given.
        item.put("objId", "0");
        item.put("fdnmapper", itemIn.getFdnMapper());
        item.put("nativeProbCause", itemIn.geteAlmNativeProbCause());
        // When "L2Alm" occurs, everything before its first occurrence is cut off and only the rest
        // is reformatted by formatAddnInfoForL2Alarms.
        if(!itemIn.getAdditonalInfo().contains("L2Alm"))
          item.put("additionalInfo", itemIn.getAdditonalInfo());
        else
        {
          item.put("additionalInfo", formatAddnInfoForL2Alarms(itemIn.getAdditonalInfo().substring(itemIn.getAdditonalInfo().indexOf("L2Alm"))));
        }
        item.put("node", itemIn.getNodeName());
        item.put("ne", itemIn.getNeName());
        if(itemIn.getAid() != null)
        {
          // The aid is rebuilt only when it has more than two comma-separated tokens, and tokens
          // after the third are dropped. For example "a,b,5,c" becomes "a,b,LR_" followed by the
          // external string of Wdm_LayerRate.from_int(5). With two or fewer tokens, no "aid" key
          // is written at all.
          String[] tokens = itemIn.getAid().split(",");
          StringBuilder sb = new StringBuilder();
          if(tokens.length > 2){
            sb.append(tokens[0]);
            sb.append(",");
            sb.append(tokens[1]);
            sb.append(",");
            sb.append("LR_");
            logger.debug("token is {}",tokens[2]);
            // An empty third token leaves the aid ending in "LR_". A non-numeric token makes
            // Integer.parseInt throw NumberFormatException, which is not caught here.
            if(tokens[2] != null && tokens[2].length() != 0)
            {
              sb.append(Wdm_LayerRate.from_int(Integer.parseInt(tokens[2])).toExternalString());
            }
            item.put("aid", sb.toString());
          }
        }
        item.put("addtionalText", itemIn.getAdditionalText());
      }
      else if (itemIn.getAlarmType().equals("Correlated Alarm"))
      {
        item.put("connectionType", itemIn.getConnectionType());
        item.put("probCause", itemIn.getcAlmProbCause());
        // Correlated alarms keep the aid exactly as given, without the layer-rate rewrite applied
        // to elementary alarms.
        item.put("aid", itemIn.getAid());
        item.put("objId", itemIn.getObjectId());
      }
      mappedList.add(item);
    }
    return mappedList;
  }
  
  /**
   * Treats a severity as active only when it matches Minor, Major, Critical, Warning or
   * Indeterminate, ignoring case. Null and every other value, such as "Cleared", return true.
   */
  private boolean isNMLAlarmCleared(String nmlSeverity)
  {
    if (nmlSeverity == null)
    {
      return true;
    }
    else if (nmlSeverity.equalsIgnoreCase("Minor"))
    {
      return false;
    }
    else if (nmlSeverity.equalsIgnoreCase("Major"))
    {
      return false;
    }
    else if (nmlSeverity.equalsIgnoreCase("Critical"))
    {
      return false;
    }
    else if (nmlSeverity.equalsIgnoreCase("Warning"))
    {
      return false;
    }
    else if (nmlSeverity.equalsIgnoreCase("Indeterminate"))
    {
      return false;
    }
    else
    {
      return true;
    }
  }
  
  /**
   * Parses "MM-dd-yy HH:mm:ss" as GMT and returns the epoch milliseconds as a decimal string. For
   * example "01-01-00 00:00:00" becomes "946684800000".
   */
  private String getTimeInMilliseconds(String input)
  {
    logger.info("Inside getTimeInMilliseconds : {}", input);
  
    // "NA" is checked before parsing so it passes through unchanged. The check calls equals on
    // input, so input must not be null.
    if (input.equals("NA"))
      return "NA";
  
    // A new formatter is created on each call, and each one gets the GMT zone before parsing.
    // Without that zone, results would shift with the server's default time zone.
    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yy HH:mm:ss");
    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
  
    try
    {
      Date d = sdf.parse(input);
      return String.valueOf(d.getTime());
    }
    catch (ParseException e)
    {
      // When parsing fails, the original text is returned instead of throwing, so callers always
      // get a string back.
      return input;
    }
  }
  
  /**
   * Expects text that starts with "L2Alm". MPLS-TP records marked by "L2Alm,M," are expanded by
   * replacing abbreviations; all other records are rebuilt field by field into labelled form.
   */
  private String formatAddnInfoForL2Alarms(String addnInfo)
  {
    logger.debug("addnInfo: {}",addnInfo);
    if(addnInfo.contains("L2Alm,M,")) {
      // String.replace changes every occurrence, not just the first. So a second ",sh=" later in
      // the text would also become ",shelf=".
      addnInfo = addnInfo.replace("L2Alm,M", "L2Alm,MPLS-TP");
      if(addnInfo.contains(",sh="))
        addnInfo = addnInfo.replace(",sh=", ",shelf=");
      if(addnInfo.contains(",sl="))
        addnInfo = addnInfo.replace(",sl=", ",slot=");
      if(addnInfo.contains(",vs="))
        addnInfo = addnInfo.replace(",vs=", ",vsid=");
      if(addnInfo.contains(",vc="))
        addnInfo = addnInfo.replace(",vc=", ",vcid=");
      if(addnInfo.contains(",sdp="))
        addnInfo = addnInfo.replace(",sdp=", ",sdpid=");
      logger.debug("formatted addnInfo: {}",addnInfo);
      return addnInfo;
    }
    
    // The limit of -1 keeps trailing empty fields, so a record such as "L2Alm,E,x,,,,,,,," still
    // has all eleven positions. At least eleven fields are needed, because index 10 is read
    // without a length check.
    String[] fields = addnInfo.split(",",-1);
    for(int i=0; i < fields.length; i++)
    {
      // Empty fields and single-space fields become the literal "Null", so each label below always
      // gets a visible value.
      if(fields[i].equals("") || fields[i].equals(" "))
        fields[i] = "Null";
    }
    
    StringBuilder formattedInfo = new StringBuilder();
    formattedInfo.append(fields[0] + ",");
    // Only the type codes "E" and "S" emit fields 2 and 3; for any other code those fields are
    // skipped. For example "L2Alm,E,x,5,1,2,3,4,6,7,8" becomes
    // "L2Alm,ERP,x,ERPID=5,Shelf=1,Slot=2,VSID=3,SAPID=4,MDID=6,MAID=7,MEPID=8".
    if(fields[1].equals("E"))
    {
      formattedInfo.append("ERP,");
      formattedInfo.append(fields[2] + ",");
      formattedInfo.append("ERPID=" + fields[3] + ",");
    }
    else if(fields[1].equals("S"))
    {
      formattedInfo.append("Service,");
      formattedInfo.append(fields[2] + ",");
      formattedInfo.append("ServiceID=" + fields[3] + ",");
    }
    formattedInfo.append("Shelf=" + fields[4] + ",");
    formattedInfo.append("Slot=" + fields[5] + ",");
    formattedInfo.append("VSID=" + fields[6] + ",");
    formattedInfo.append("SAPID=" + fields[7] + ",");
    formattedInfo.append("MDID=" + fields[8] + ",");
    formattedInfo.append("MAID=" + fields[9] + ",");
    // The last label has no trailing comma, so the result never ends with a separator.
    formattedInfo.append("MEPID=" + fields[10]);
    
    logger.debug("formatted addnInfo : {}",formattedInfo);
    return formattedInfo.toString();  
  }
}
