/*
 * Carries one piece of equipment, with alarm details attached, as a bean that JAXB marshals
 * through its fields and the OpenAPI model describes through the Schema annotations on its
 * getters. Each field has a getter and setter that store and return the value unchanged, with no
 * checks, copies or derived values. A free-form string map holds attributes beyond the fixed
 * fields. A list of further Equipment objects lets one instance either stand for a single record
 * or wrap many.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.helpers;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.HashMap;
import java.util.List;

/* 
* Represents equipment
* 
 */
@XmlRootElement(name = "Equipment")
@XmlAccessorType(XmlAccessType.FIELD)
@Schema(name = "Equipment Object", description = "Equipment data model")
public class Equipment {

	public String getEalarmid() {
		return ealarmid;
	}

	/**
	 * Stores the value as given, and null is accepted; the setters below behave the same way.
	 */
	public void setEalarmid(String ealarmid) {
		this.ealarmid = ealarmid;
	}

	public String getUnitPartNumber() {
		return unitPartNumber;
	}

	public void setUnitPartNumber(String unitPartNumber) {
		this.unitPartNumber = unitPartNumber;
	}

	
	/**
	 * Starts null like the other reference fields, and JAXB omits null fields from the XML by
	 * default, so an unset status does not appear in the marshalled output.
	 */
	private String responseStatus;

	private String aid;

	private String installedPartNumber;

	private String installedVersion;

	private String installedSerialNumber;

	private String serialNumber;

	private String unitPartNumber;
	
	private String ealarmid;

	private String provisionedType;

	private String presentType;

	private String clei;

	private String hsa;

	/**
	 * This is the only field with a non-null default, so a fresh Equipment reports "In Service"
	 * until setOlc replaces it. Because the accessors are getOlc/setOlc, the XML element follows
	 * the field name olcState, while the bean property derived from the accessors is olc.
	 */
	private String olcState = "In Service";

	private String primaryState;

	private String additionalInfo;

	private String displayNameWithBay;

	/**
	 * Holds the alarm identifier and is separate from equipmentId. Both ints default to 0 when
	 * never set, so a stored 0 cannot be told apart from an unset value.
	 */
	private int id;
	
	private int equipmentId;// To pass equipment id details

	private String alarmSource;

	/**
	 * Kept as free text, so no date parsing or format check happens here, unlike the long
	 * occurDateTime in DbAlarmDataTuple.
	 */
	private String occuranceTime;

	private String probableCause;
	
	private String nativeProbableCause;

	/**
	 * Severity is a string here, while DbAlarmDataTuple keeps it as a short; this class does no
	 * conversion between the two.
	 */
	private String severity;

	private String shelfType;
	
	private String alarmType;

	private String serviceEffect;
	
	private String efdnId;
	
	private String eAckStatus;
	
	private String rootAlarm;
	
	/**
	 * Get native probable cause
	 * 
	 * @return  probable cause string
	 */
	public String getNativeProbableCause() {
		return nativeProbableCause;
	}

	public void setNativeProbableCause(String nativeProbableCause) {
		this.nativeProbableCause = nativeProbableCause;
	}
	
	/**
	 * Get root alarm
	 * 
	 * @return  rootAlarm string
	 */
	public String getRootAlarm() {
		return rootAlarm;
	}

	public void setRootAlarm(String rootAlarm) {
		this.rootAlarm = rootAlarm;
	}
	
	/**
	 * Get additional info
	 * 
	 * @return  additional info string
	 */
	@Schema(description = "Additional Information.Contains groupID, neID details in the format GroupID_NeID")
	public String getAdditionalInfo() {
		return this.additionalInfo;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	/**
	 * It is marked required for JAXB, yet it starts null and no map is ever created here, so a
	 * caller must set it before reading entries.
	 */
	@XmlElement(required = true)
	private HashMap<String, String> attributeNameValue; // This holds the
														// additional attributes
														// of equipment data
														// object

	/**
	 * Get additional attribute name value
	 * 
	 * @return  HashMap of attribute name-value
	 */
	@Schema(description = "Additional attributes for the equipment")
	public HashMap<String, String> getAttributeNameValue() {
		// Returns the stored map itself, so entries changed through the result change this object.
		return this.attributeNameValue;
	}

	public void setAttributeNameValue(HashMap<String, String> attributeNameValue) {
		this.attributeNameValue = attributeNameValue;
	}

	/**
	 * Get alarm id
	 * 
	 * @return  alarm id
	 */
	@Schema(description = "Alarm Identifier")
	public int getId() {
		return this.id;
	}
	
	public void setId(int AlarmId) {
		this.id = AlarmId;
	}
	
	/**
	 * Get alarm type
	 * 
	 * @return  alarm type
	 */
	@Schema(description = "Alarm Type")
	public String getAlarmType() {
		return this.alarmType;
	}
	
	public void setAlarmType(String alarmType) {
		this.alarmType = alarmType;
	}

	/**
	 * Get shelf type
	 * 
	 * @return  shelf type
	 */
	@Schema(description = "Shelf Type")
	public String getShelfType() {
		return this.shelfType;
	}
	
	public void setShelfType(String shelfType) {
		this.shelfType = shelfType;
	}
	
	/**
	 * Starts null rather than empty, so code iterating getEqList must handle null. Each element is
	 * itself an Equipment that may carry its own eqList, which allows nesting.
	 */
	@XmlElement
	private List<Equipment> eqList = null;
	

	/**
	 * @param ObjectIdentifier
	 *            set ObjectIdentifier
	 */
	public void setObjectIdentifier(String ObjectIdentifier) {
		this.objectIdentifier = ObjectIdentifier;
	}
	/**
	 * This is a public field with its own JsonProperty, so JSON uses the key ObjectIdentifier.
	 * Because access is by field, JAXB also binds it, under the element name objectIdentifier.
	 */
	@JsonProperty("ObjectIdentifier")
	public String objectIdentifier;

	/**
	 * @return alarm source
	 */
	@Schema(description = "Alarm Source")
	public String getAlarmSource() {
		return this.alarmSource;
	}

	public void setAlarmSource(String alarmSource) {
		this.alarmSource = alarmSource;
	}

	/**
	 * @return alarm occurance time
	 */
	@Schema(description = "Alarm occurance Time")
	public String getOccuranceTime() {
		return this.occuranceTime;
	}

	public void setOccuranceTime(String occuranceTime) {
		this.occuranceTime = occuranceTime;
	}

	/**
	 * @return priamry state
	 */
	@Schema(description = "Primary state")
	public String getPrimaryState() {
		return this.primaryState;
	}

	public void setPrimaryState(String primaryState) {
		this.primaryState = primaryState;
	}

	/**
	 * @return highest severity alarm
	 */
	@Schema(description = "Highest severity alarm")
	public String getHsa() {
		return this.hsa;
	}

	public void setHsa(String hsa) {
		this.hsa = hsa;
	}

	/**
	 * @return olc state
	 */
	@Schema(description = "OLC STATE")
	public String getOlc() {
		return this.olcState;
	}

	/**
	 * Calling setOlc(null) discards the "In Service" default, and getOlc then returns null.
	 */
	public void setOlc(String olcState) {
		this.olcState = olcState;
	}

	/**
	 * @return probable cause
	 */
	@Schema(description = "Alarm probableCause")
	public String getProbableCause() {
		return this.probableCause;
	}

	public void setProbableCause(String probableCause) {
		this.probableCause = probableCause;
	}

	/**
	 * @return severity
	 */
	@Schema(description = "Alarm severity")
	public String getSeverity() {
		return this.severity;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	/**
	 * @return equipment access identifier
	 */
	@Schema(description = "Equipment access identifier")
	public String getAid() {
		return this.aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	/**
	 * @return installed part number
	 */
	@Schema(description = "Resource part number")
	public String getInstalledPartNumber() {
		return this.installedPartNumber;
	}

	public void setInstalledPartNumber(String installedPartNumber) {
		this.installedPartNumber = installedPartNumber;
	}

	/**
	 * @return Installed version
	 */
	@Schema(description = "Firmware version")
	public String getInstalledVersion() {
		return this.installedVersion;
	}

	public void setInstalledVersion(String installedVersion) {
		this.installedVersion = installedVersion;
	}

	/**
	 * @return Installed Serial number
	 */
	@Schema(description = "Serial number")
	public String getInstalledSerialNumber() {
		return this.installedSerialNumber;
	}

	public void setInstalledSerialNumber(String installedSerialNumber) {
		this.installedSerialNumber = installedSerialNumber;
	}

	/**
	 * @return Serial number
	 */
	public String getSerialNumber() {
		// Unlike installedSerialNumber, this getter has no Schema description. The two serial
		// fields are stored independently, and nothing copies one into the other.
		return this.serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	/**
	 * @return provisioned type
	 */
	@Schema(description = "Type of expected equipment")
	public String getProvisionedType() {
		return this.provisionedType;
	}

	public void setProvisionedType(String provisionedType) {
		this.provisionedType = provisionedType;

	}

	/**
	 * @return present type
	 */
	@Schema(description = "Type of installed equipment")
	public String getPresentType() {
		return this.presentType;
	}

	public void setPresentType(String presentType) {
		this.presentType = presentType;
	}

	/**
	 * @return clei
	 */
	@Schema(description = "clei")
	public String getClei() {
		return this.clei;
	}

	public void setClei(String clei) {
		this.clei = clei;
	}

	/**
	 * @return list of equipment Data
	 */
	@Schema(description = "List of Equipment objects")
	public List<Equipment> getEqList() {
		// Returns the list reference itself rather than a copy, so caller edits show up here; the
		// result may be null.
		return eqList;
	}

	public void setEqList(List<Equipment> eqList) {
		this.eqList = eqList;
	}

	/**
	 * @return Response Status
	 */
	@Schema(description = "ResponseStatus for the equipment")
	public String getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}

	/**
	 * @return display name with bay
	 */
	@Schema(description = "EquipmentAccess Identifier with bayID included.Applicable only for 1830 PHN NEs")
	public String getDisplayNameWithBay() {
		return this.displayNameWithBay;
	}

	public void setDisplayNameWithBay(String displayNameWithBay) {
		this.displayNameWithBay = displayNameWithBay;
	}
	
	/**
	 * @return equipmentId
	 */
	@Schema(description = "Equipment Identifier")
	public int getEquipmentId() {
		return this.equipmentId;
	}
	
	public void setEquipmentId(int equipmentId) {
		this.equipmentId = equipmentId;
	}

	@Schema(description = "serviceEffect")
	public String getServiceEffect() {
		return serviceEffect;
	}

	public void setServiceEffect(String serviceEffect) {
		this.serviceEffect = serviceEffect;
	}

	public String getObjectIdentifier() {
		return objectIdentifier;
	}

	public String getEfdnId() {
		return efdnId;
	}

	public void setEfdnId(String efdnId) {
		this.efdnId = efdnId;
	}

	public String geteAckStatus() {
		return eAckStatus;
	}

	public void seteAckStatus(String eAckStatus) {
		this.eAckStatus = eAckStatus;
	}

}
