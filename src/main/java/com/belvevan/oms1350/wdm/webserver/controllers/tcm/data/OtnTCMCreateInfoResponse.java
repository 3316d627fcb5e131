/*
 * Holds the connection, endpoint, ASON, profile, alarm and performance-monitoring settings for a
 * TCM connection as a plain data holder, with no validation and no derived values. Jackson maps it
 * to and from JSON, and the getter-level @Schema texts describe its properties in OpenAPI. Every
 * value is a String except the boolean checkMxpAsonBounded and the list of TransParams. Most
 * fields are public, so callers can skip the accessors, which only read or assign the field.
 * toString renders a subset of the fields as text.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.tcm.data;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

@Schema
public class OtnTCMCreateInfoResponse {
  public String connectionId;
  public String connectionName;
  public String level;
  public String position;
  public String connectionCategory;
  /**
   * Being a primitive boolean, this is false until set and is always written to JSON, whereas the
   * unset String fields stay null.
   */
  public boolean checkMxpAsonBounded;
  public String fromPortId;
  public String toPortId;
  /**
   * The JSON key keeps the capital A. Jackson joins this field with
   * getAsonfromPortId/setAsonfromPortId into one property, so the renamed key applies to the
   * accessors too. By default the key is matched case-sensitively, so "AsonfromPortId":"p1" fills
   * the field and a lowercase "asonfromPortId" does not.
   */
  @JsonProperty("AsonfromPortId")
  public String asonfromPortId;

  @JsonProperty("AsontoPortId")
  public String asontoPortId;

  public String fromNE;
  public String toNE;

  /**
   * Same capital-A renaming as the ASON port ids: the key is "AsonfromNE" both when reading and
   * when writing.
   */
  @JsonProperty("AsonfromNE")
  public String asonfromNE;

  @JsonProperty("AsontoNE")
  public String asontoNE;


  public String a1NodeType;
  public String a2NodeType;
  public String z1NodeType;
  public String z2NodeType;

  public String asonfromNeType;
  public String asontoNeType;



  /**
   * cpPosition and cpLevel sit beside the plain position and level values but are stored
   * separately; nothing here copies one pair into the other.
   */
  public String cpPosition;
  public String cpLevel;

  /**
   * The four protection-side ASON values use the same renaming pattern, giving keys such as
   * "AsonProtfromPortId" and "AsonProttoNE".
   */
  @JsonProperty("AsonProtfromPortId")
  public String asonProtfromPortId;

  @JsonProperty("AsonProttoPortId")
  public String asonProttoPortId;

  @JsonProperty("AsonProtfromNE")
  public String asonProtfromNE;

  @JsonProperty("AsonProttoNE")
  public String asonProttoNE;


  public String getAsonProtfromPortId() {
    return asonProtfromPortId;
  }

  public void setAsonProtfromPortId(String asonProtfromPortId) {
    this.asonProtfromPortId = asonProtfromPortId;
  }

  public String getAsonProttoPortId() {
    return asonProttoPortId;
  }

  public void setAsonProttoPortId(String asonProttoPortId) {
    this.asonProttoPortId = asonProttoPortId;
  }

  public String getAsonProtfromNE() {
    return asonProtfromNE;
  }

  public void setAsonProtfromNE(String asonProtfromNE) {
    this.asonProtfromNE = asonProtfromNE;
  }

  public String getAsonProttoNE() {
    return asonProttoNE;
  }

  public void setAsonProttoNE(String asonProttoNE) {
    this.asonProttoNE = asonProttoNE;
  }

  public String getA1NodeType() {
    return a1NodeType;
  }

  public void setA1NodeType(String a1NodeType) {
    this.a1NodeType = a1NodeType;
  }

  public String getA2NodeType() {
    return a2NodeType;
  }

  public void setA2NodeType(String a2NodeType) {
    this.a2NodeType = a2NodeType;
  }

  public String getZ1NodeType() {
    return z1NodeType;
  }

  public void setZ1NodeType(String z1NodeType) {
    this.z1NodeType = z1NodeType;
  }

  public String getZ2NodeType() {
    return z2NodeType;
  }

  public void setZ2NodeType(String z2NodeType) {
    this.z2NodeType = z2NodeType;
  }

  public String getAsonfromNeType() {
    return asonfromNeType;
  }

  public void setAsonfromNeType(String asonfromNeType) {
    this.asonfromNeType = asonfromNeType;
  }

  public String getAsontoNeType() {
    return asontoNeType;
  }

  public void setAsontoNeType(String asontoNeType) {
    this.asontoNeType = asontoNeType;
  }

  public String getCpPosition() {
    return cpPosition;
  }

  public void setCpPosition(String cpPosition) {
    this.cpPosition = cpPosition;
  }

  public String getCpLevel() {
    return cpLevel;
  }

  public void setCpLevel(String cpLevel) {
    this.cpLevel = cpLevel;
  }

  /**
   * Stored as free text; the allowed values named in the getter descriptions, such as Enabled,
   * Disabled or notset for alarmEnabling, are not enforced anywhere in this class.
   */
  public String profileName;
  public String alarmEnabling;

  public String a1NodeName;
  public String a2NodeName;
  public String z1NodeName;
  public String z2NodeName;

  public String a1PortName;
  public String z1PortName;
  public String a2PortName;
  public String z2PortName;

  /**
   * The PM settings come in 15-minute and 24-hour pairs, one field of each pair per setting, and
   * each is set and read independently.
   */
  public String pm15MinuteCollectionType;
  public String pm24HourCollectionType;
  public String pm15MinuteMonitoringSelection;
  public String pm24HourMonitoringSelection;
  public String pm15MinuteDirection;
  public String pm24HourDirection;
  public String pm15MinuteReportInfo;
  public String pm24HourReportInfo;
  public String pm15MinuteDataPurgePolicy;
  public String pm24HourDataPurgePolicy;

  @Schema(description = "Perform monitoring 15 minutes Monitoring selection")
  public String getPm15MinuteMonitoringSelection() {
    return pm15MinuteMonitoringSelection;
  }

  public void setPm15MinuteMonitoringSelection(String pm15MinuteMonitoringSelection) {
    this.pm15MinuteMonitoringSelection = pm15MinuteMonitoringSelection;
  }


  @Schema(description = "Perform monitoring 24 Hour Monitoring selection")
  public String getPm24HourMonitoringSelection() {
    return pm24HourMonitoringSelection;
  }

  public void setPm24HourMonitoringSelection(String pm24HourMonitoringSelection) {
    this.pm24HourMonitoringSelection = pm24HourMonitoringSelection;
  }

  @Schema(description = "Perform monitoring 15 minutes Direction, Allowable Values : Unidirectional,null")
  public String getPm15MinuteDirection() {
    return pm15MinuteDirection;
  }

  public void setPm15MinuteDirection(String pm15MinuteDirection) {
    this.pm15MinuteDirection = pm15MinuteDirection;
  }

  @Schema(description = "Perform monitoring 24 Hour Monitoring selection, Allowable Values : Unidirectional,null")
  public String getPm24HourDirection() {
    return pm24HourDirection;
  }

  public void setPm24HourDirection(String pm24HourDirection) {
    this.pm24HourDirection = pm24HourDirection;
  }


  @Schema(description = "Transmission Parameteres")
  public List<TransParams> getTransParams() {
    return transParams;
  }

  /**
   * Keeps the caller's list reference, so later changes to that list are visible through
   * getTransParams and toString.
   */
  public void setTransParams(List<TransParams> transParams) {
    this.transParams = transParams;
  }


  @Schema(description = " Connection Id can be obtained from '/data/otn/connections' REST call as 'id'")
  public String getConnectionId() {
    return connectionId;
  }

  public void setConnectionId(String connectionId) {
    this.connectionId = connectionId;
  }

  @Schema(description = "ConectionName can be obtained from '/data/otn/connections' REST call as 'category'")
  public String getConnectionCategory() {
    return connectionCategory;
  }

  public void setConnectionCategory(String connectionCategory) {
    this.connectionCategory = connectionCategory;
  }

  @Schema(description = "ConectionName can be obtained from '/data/otn/connections' REST call as 'guiLabel'")
  public String getConnectionName() {
    return connectionName;
  }

  public void setConnectionName(String connectionName) {
    this.connectionName = connectionName;
  }

  /**
   * Level is a String rather than a number, so the value "notcm" fits alongside "1" to "6". No
   * range check is made.
   */
  @Schema(description = "TCM level on Creation, Allowable Values : notcm,1,2,3,4,5,6")
  public String getLevel() {
    return level;
  }

  public void setLevel(String level) {
    this.level = level;
  }

  /**
   * Position is also kept as text, and a value outside 0, 1 and 2 is stored unchanged.
   */
  @Schema(description = "TCM Position Sequence, Allowable Values : 0,1,2")
  public String getPosition() {
    return position;
  }

  public void setPosition(String position) {
    this.position = position;
  }

  @Schema(description = "From port Id")
  public String getFromPortId() {
    return fromPortId;
  }

  public void setFromPortId(String fromPortId) {
    this.fromPortId = fromPortId;
  }

  @Schema(description = "To port ID")
  public String getToPortId() {
    return toPortId;
  }

  public void setToPortId(String toPortId) {
    this.toPortId = toPortId;
  }



  @Schema(description = "'FromNE' can be retrieved from '/data/npr/nes' REST call as 'guiLabel'")
  public String getFromNE() {
    return fromNE;
  }

  public void setFromNE(String fromNE) {
    this.fromNE = fromNE;
  }

  @Schema(description = "'ToNE'can be retrieved from '/data/npr/nes' REST call as 'guiLabel'")
  public String getToNE() {
    return toNE;
  }

  public void setToNE(String toNE) {
    this.toNE = toNE;
  }

  @Schema(description = "Profile Name")
  public String getProfileName() {
    return profileName;
  }

  public void setProfileName(String profileName) {
    this.profileName = profileName;
  }

  @Schema(description = "Alarm enabling, Allowable Values : Enabled,Disabled,notset")
  public String getAlarmEnabling() {
    return alarmEnabling;
  }

  public void setAlarmEnabling(String alarmEnabling) {
    this.alarmEnabling = alarmEnabling;
  }

  @Schema(description = "A1 end NodeName can be retrieved from '/data/npr/nodes' REST call as 'guiLabel'")
  public String getA1NodeName() {
    return a1NodeName;
  }

  public void setA1NodeName(String a1NodeName) {
    this.a1NodeName = a1NodeName;
  }

  @Schema(description = "A2 end NodeName can be retrieved from '/data/npr/nodes' REST call as 'guiLabel'")
  public String getA2NodeName() {
    return a2NodeName;
  }

  public void setA2NodeName(String a2NodeName) {
    this.a2NodeName = a2NodeName;
  }

  @Schema(description = "Z1 end NodeName'can be retrieved from '/data/npr/nodes' REST call as 'guiLabel'")
  public String getZ1NodeName() {
    return z1NodeName;
  }

  public void setZ1NodeName(String z1NodeName) {
    this.z1NodeName = z1NodeName;
  }

  @Schema(description = "Z2 end NodeName'can be retrieved from '/data/npr/nodes' REST call as 'guiLabel'")
  public String getZ2NodeName() {
    return z2NodeName;
  }

  public void setZ2NodeName(String z2NodeName) {
    this.z2NodeName = z2NodeName;
  }

  @Schema(description = "Nativename of the A1Port in format shelf-slot-port")
  public String getA1PortName() {
    return a1PortName;
  }

  public void setA1PortName(String a1PortName) {
    this.a1PortName = a1PortName;
  }

  @Schema(description = "Nativename of the Z1Port in format shelf-slot-port")
  public String getZ1PortName() {
    return z1PortName;
  }

  public void setZ1PortName(String z1PortName) {
    this.z1PortName = z1PortName;
  }

  @Schema(description = "Nativename of the A2Port in format shelf-slot-port")
  public String getA2PortName() {
    return a2PortName;
  }

  public void setA2PortName(String a2PortName) {
    this.a2PortName = a2PortName;
  }

  @Schema(description = "Nativename of the Z2Port in format shelf-slot-port")
  public String getZ2PortName() {
    return z2PortName;
  }

  public void setZ2PortName(String z2PortName) {
    this.z2PortName = z2PortName;
  }

  @Schema(description = "Performance Monitoring 15 Minutes Collection Type")
  public String getPm15MinuteCollectionType() {
    return pm15MinuteCollectionType;
  }

  public void setPm15MinuteCollectionType(String pm15MinuteCollectionType) {
    this.pm15MinuteCollectionType = pm15MinuteCollectionType;
  }

  @Schema(description = "Performance Monitoring 24 Hour Collection Type")
  public String getPm24HourCollectionType() {
    return pm24HourCollectionType;
  }

  public void setPm24HourCollectionType(String pm24HourCollectionType) {
    this.pm24HourCollectionType = pm24HourCollectionType;
  }

  @Schema(description = "Performance Monitoring 15 Minutes Report Type")
  public String getPm15MinuteReportInfo() {
    return pm15MinuteReportInfo;
  }

  public void setPm15MinuteReportInfo(String pm15MinuteReportInfo) {
    this.pm15MinuteReportInfo = pm15MinuteReportInfo;
  }

  @Schema(description = "Performance Monitoring 24 Hour Report Type")
  public String getPm24HourReportInfo() {
    return pm24HourReportInfo;
  }

  public void setPm24HourReportInfo(String pm24HourReportInfo) {
    this.pm24HourReportInfo = pm24HourReportInfo;
  }

  @Schema(description = "Performance Monitoring 15 Minutes Data Purge Policy")
  public String getPm15MinuteDataPurgePolicy() {
    return pm15MinuteDataPurgePolicy;
  }

  public void setPm15MinuteDataPurgePolicy(String pm15MinuteDataPurgePolicy) {
    this.pm15MinuteDataPurgePolicy = pm15MinuteDataPurgePolicy;
  }

  @Schema(description = "Performance Monitoring 24 Hour Data Purge Policy")
  public String getPm24HourDataPurgePolicy() {
    return pm24HourDataPurgePolicy;
  }

  public void setPm24HourDataPurgePolicy(String pm24HourDataPurgePolicy) {
    this.pm24HourDataPurgePolicy = pm24HourDataPurgePolicy;
  }

  /**
   * Although the getter and setter for this field are declared earlier, Java lets methods refer to
   * a field declared later. The list stays null when the JSON has no transParams key.
   */
  public List<TransParams> transParams;

  @Schema(description = "From port Id")
  public String getAsonfromPortId() {
    return asonfromPortId;
  }



  public void setAsonfromPortId(String asonfromPortId) {
    this.asonfromPortId = asonfromPortId;
  }

  @Schema(description = "From port Id")
  public String getAsontoPortId() {
    return asontoPortId;
  }

  public void setAsontoPortId(String asontoPortId) {
    this.asontoPortId = asontoPortId;
  }

  public String getAsonfromNE() {
    return asonfromNE;
  }

  public void setAsonfromNE(String asonfromNE) {
    this.asonfromNE = asonfromNE;
  }

  public String getAsontoNE() {
    return asontoNE;
  }

  public void setAsontoNE(String asontoNE) {
    this.asontoNE = asontoNE;
  }

  /**
   * The accessor uses the get prefix instead of is. Jackson accepts either form for a boolean, so
   * the property is still named checkMxpAsonBounded.
   */
  public boolean getCheckMxpAsonBounded() {
    return checkMxpAsonBounded;
  }

  public void setCheckMxpAsonBounded(boolean checkMxpAsonBounded) {
    this.checkMxpAsonBounded = checkMxpAsonBounded;
  }

  /**
   * Unlike the fields above, these four are private, so they reach JSON only through their getters
   * and setters under the keys fromTcmNode, fromTcmPort, toTcmNode and toTcmPort. They are left
   * out of toString.
   */
  private String fromTcmNode;
  private String fromTcmPort;
  private String toTcmNode;
  private String toTcmPort;

  public String getFromTcmNode() {
    return fromTcmNode;
  }

  public void setFromTcmNode(String fromTcmNode) {
    this.fromTcmNode = fromTcmNode;
  }

  public String getFromTcmPort() {
    return fromTcmPort;
  }

  public void setFromTcmPort(String fromTcmPort) {
    this.fromTcmPort = fromTcmPort;
  }

  public String getToTcmNode() {
    return toTcmNode;
  }

  public void setToTcmNode(String toTcmNode) {
    this.toTcmNode = toTcmNode;
  }

  public String getToTcmPort() {
    return toTcmPort;
  }

  public void setToTcmPort(String toTcmPort) {
    this.toTcmPort = toTcmPort;
  }

  @Override
  public String toString() {
    // Null fields print as "null", and transParams is rendered by the list's own toString, which
    // in turn calls TransParams.toString for each element. The ASON, node-type, cp and TCM
    // node/port fields are not included. The last two values have no labels: with
    // connectionCategory "X" and the flag false, the text ends "transParams=null X  false]", with
    // one space before the category and two before the flag.
    return "OtnTCMCreateInfoResponse [connectionId=" + connectionId + ", connectionName=" + connectionName + ", level=" + level
        + ", position=" + position + ", fromPortId=" + fromPortId + ", toPortId=" + toPortId + ", fromNE=" + fromNE + ", toNE="
        + toNE + ", profileName=" + profileName + ", alarmEnabling=" + alarmEnabling + ", a1NodeName=" + a1NodeName
        + ", a2NodeName=" + a2NodeName + ", z1NodeName=" + z1NodeName + ", z2NodeName=" + z2NodeName + ", a1PortName="
        + a1PortName + ", z1PortName=" + z1PortName + ", a2PortName=" + a2PortName + ", z2PortName=" + z2PortName
        + ", pm15MinuteCollectionType=" + pm15MinuteCollectionType + ", pm24HourCollectionType=" + pm24HourCollectionType
        + ", pm15MinuteMonitoringSelection=" + pm15MinuteMonitoringSelection + ", pm24HourMonitoringSelection="
        + pm24HourMonitoringSelection + ", pm15MinuteDirection=" + pm15MinuteDirection + ", pm24HourDirection="
        + pm24HourDirection + ", pm15MinuteReportInfo=" + pm15MinuteReportInfo + ", pm24HourReportInfo=" + pm24HourReportInfo
        + ", pm15MinuteDataPurgePolicy=" + pm15MinuteDataPurgePolicy + ", pm24HourDataPurgePolicy=" + pm24HourDataPurgePolicy
        + ", transParams=" + transParams + " "+ connectionCategory +"  "+ checkMxpAsonBounded+"]";
  }

}
