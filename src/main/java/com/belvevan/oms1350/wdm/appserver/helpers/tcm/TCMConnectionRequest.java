/*
 * Carries the fields of a request to create or modify a TCM connection, bound from JSON by Jackson
 * and described to Swagger through @Schema. The class holds no logic. Each field has a plain
 * getter and setter, and none of them validates, so any field a schema description calls mandatory
 * has to be checked by whoever reads the object. Four port and NE fields are kept out of JSON and
 * can only be filled through their setters. The trail-trace and consequent-action fields start as
 * empty strings and the latency flag starts false. toString joins most fields into one line for
 * logging.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;

/**
 * Model object for creating TCM Connection
 *
 */
@Schema(name = "TCMconnectionRequest")
@JsonIgnoreProperties(ignoreUnknown = true)
public class TCMConnectionRequest implements Serializable {
	/**
	 * Fixed stamp for Java serialization. Changing it makes instances serialized under the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = 121222L;
	/**
	 * Unless noted otherwise, fields from here on have no initializer and stay null when the JSON
	 * body omits their key. Because unknown keys are ignored, a misspelled key is also dropped
	 * silently and leaves null.
	 */
	private String connectionId;
	private String connectionName;
	private String level;
	private String position;
	/**
	 * A single free-form string; this class neither splits nor checks what is inside it.
	 */
	private String tcmEndPoints;
	@JsonIgnore
	private String fromPortId;
	@JsonIgnore
	private String toPortId;
	@JsonIgnore
	private String fromNE;
	@JsonIgnore
	private String toNE;
	private String profileName;
	private String alarmEnabling;
	/**
	 * Node and port names for the A1, A2, Z1 and Z2 points are separate fields. Nothing here
	 * checks that a port name belongs to the node name of the same point.
	 */
	private String a1NodeName ;
	private String a2NodeName;
	private String z1NodeName;
	private String z2NodeName;
	private String a1PortName;
	private String z1PortName;
	private String a2PortName;
	private String z2PortName;
	/**
	 * Each PM setting exists twice, once for the 15-minute period and once for the 24-hour period.
	 * The two are stored and read independently, so setting one never affects the other.
	 */
	private String pm15MinuteCollectionType;
	private String pm24HourCollectionType;
	private String pm15MinuteReportInfo;
	private String pm24HourReportInfo;
	private String pm15MinuteDataPurgePolicy;
	private String pm24HourDataPurgePolicy;
	private String pm15MinuteMonitoringSelection;
	private String pm24HourMonitoringSelection;
	private String pm15MinuteDirection;
	private String pm24HourDirection;
	@JsonProperty("CAonTCMTIM")
	private String caonTCMTIM="";
	@JsonProperty("TCMTrailTraceMonitor")
	private String tcmTrailTraceMonitor="";
	@JsonProperty("TCMTrailTraceActualTx")
	private String tcmTrailTraceActualTx="";
	@JsonProperty("TCMTrailTraceExpectedRx")
	private String tcmTrailTraceExpectedRx="";
	@JsonProperty("TCMTrailTraceActualDestTx")
	private String tcmTrailTraceActualDestTx="";
	@JsonProperty("TCMTrailTraceExpectedDestRx")
	private String tcmTrailTraceExpectedDestRx="";
	/**
	 * This field and the Z-A one below start as "" like the other trail-trace fields. They are
	 * stored apart from the direction-less tcmTrailTraceActualOsTx, and all three are printed by
	 * toString.
	 */
	@JsonIgnore
	@JsonProperty("TCMAZTrailTraceActualOsTx")
	private String tcmAZTrailTraceActualOsTx="";
	@JsonIgnore
	@JsonProperty("TCMZATrailTraceActualOsTx")
	private String tcmZATrailTraceActualOsTx="";
	@JsonProperty("TCMTrailTraceActualOsTx")
	private String tcmTrailTraceActualOsTx="";
	@JsonProperty("CAonLTCDef")
	private String caonLTCDef="";
	@JsonProperty("CAonTCMDef")
	private String caonTCMDef="";
	private String fromTcmNode;
	private String fromTcmPort;
	private String toTcmNode;
	private String toTcmPort;
	private String fromTcmPortId;
	private String toTcmPortId;
	/**
	 * One matrixSelection for the whole request plus separate A-end and Z-end values. The class
	 * never derives one from the others.
	 */
	private String matrixSelection;  
	private String aEndmatrixSelection;  
	private String zEndmatrixSelection;  
	/**
	 * Per-end positions are kept apart from the single position field above; nothing here copies
	 * between them.
	 */
	private String aEndPosition;  
	private String zEndPosition;  
	/**
	 * A primitive, so it is never null; an omitted key leaves it false.
	 */
	private boolean computeLatency=false;
	
	/**
	 * With a lowercase letter after "get", the bean property name stays aEndmatrixSelection, the
	 * same as the field. The other A-end and Z-end accessors follow the same pattern.
	 */
	public String getaEndmatrixSelection() {
		return aEndmatrixSelection;
	}

	public void setaEndmatrixSelection(String aEndmatrixSelection) {
		this.aEndmatrixSelection = aEndmatrixSelection;
	}

	public String getzEndmatrixSelection() {
		return zEndmatrixSelection;
	}

	public void setzEndmatrixSelection(String zEndmatrixSelection) {
		this.zEndmatrixSelection = zEndmatrixSelection;
	}

	public String getaEndPosition() {
		return aEndPosition;
	}

	public void setaEndPosition(String aEndPosition) {
		this.aEndPosition = aEndPosition;
	}

	public String getzEndPosition() {
		return zEndPosition;
	}

	public void setzEndPosition(String zEndPosition) {
		this.zEndPosition = zEndPosition;
	}

	/**
	 * Connection ID
	 *
	 * @return connectionId
	 */
	@Schema(description = "Connection ID")
	public String getConnectionId() {
		// Returns the stored reference as is, which is null when the request had no such key.
		return connectionId;
	}

	public void setConnectionId(String connectionId) {
		this.connectionId = connectionId;
	}

	/**
	 * Connection Name
	 *
	 * @return connectionName
	 */
	@Schema(description = "Connection Name")
	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	/**
	 * Level
	 *
	 * @return level
	 */
	@Schema(description = "Level(createTCM: Mandatory, modifyTCM: Not Required)")
	public String getLevel() {
		// Nothing checks that level was supplied, so a create request without it reaches callers
		// with null here.
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * Position
	 *
	 * @return position
	 */
	@Schema(description = "Position(createTCM: Mandatory, modifyTCM: Not Required)")
	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * From Port Id
	 *
	 * @return fromPortId
	 */
	@Schema(description = "From Port Id")
	public String getFromPortId() {
		// Null after JSON binding unless code has already called setFromPortId, since the field is
		// @JsonIgnore.
		return fromPortId;
	}

	public void setFromPortId(String fromPortId) {
		this.fromPortId = fromPortId;
	}

	/**
	 * To port Id
	 *
	 * @return toPortId
	 */
	@Schema(description = "To port Id")
	public String getToPortId() {
		return toPortId;
	}

	public void setToPortId(String toPortId) {
		this.toPortId = toPortId;
	}

	/**
	 * From NE
	 *
	 * @return fromNE
	 */
	@Schema(description = "From NE") 
	public String getFromNE() {
		// Like the port ids, this is filled only by code through setFromNE, never from the request
		// body.
		return fromNE;
	}

	public void setFromNE(String fromNE) {
		this.fromNE = fromNE;
	}

	/**
	 * To NE
	 *
	 * @return toNE
	 */
	@Schema(description = "To NE")
	public String getToNE() {
		return toNE;
	}

	public void setToNE(String toNE) {
		this.toNE = toNE;
	}

	/**
	 * Profile Name
	 *
	 * @return profileName
	 */
	@Schema(description = "Profile Name")
	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	/**
	 * Alarm Enabling
	 *
	 * @return alarmEnabling
	 */
	@Schema(description = "Alarm Enabling")
	public String getAlarmEnabling() {
		return alarmEnabling;
	}

	public void setAlarmEnabling(String alarmEnabling) {
		this.alarmEnabling = alarmEnabling;
	}

		/**
		 * Each of these name getters returns its own field only; none falls back to another
		 * point's value when null.
		 */
		@Schema(description ="A1 Node Name")
		public String getA1NodeName() {
			return a1NodeName;
		}

		public void setA1NodeName(String a1NodeName) {
			this.a1NodeName = a1NodeName;
		}

		@Schema(description ="A2 Node Name")
		public String getA2NodeName() {
			return a2NodeName;
		}

		public void setA2NodeName(String a2NodeName) {
			this.a2NodeName = a2NodeName;
		}

		@Schema(description ="Z1 Node Name")
		public String getZ1NodeName() {
			return z1NodeName;
		}

		public void setZ1NodeName(String z1NodeName) {
			this.z1NodeName = z1NodeName;
		}

		@Schema(description ="Z2 Node Name")
		public String getZ2NodeName() {
			return z2NodeName;
		}

		public void setZ2NodeName(String z2NodeName) {
			this.z2NodeName = z2NodeName;
		}

		@Schema(description ="A1 Port Name")
		public String getA1PortName() {
			return a1PortName;
		}

		public void setA1PortName(String a1PortName) {
			this.a1PortName = a1PortName;
		}

		@Schema(description ="Z1 Port Name")
		public String getZ1PortName() {
			return z1PortName;
		}

		public void setZ1PortName(String z1PortName) {
			this.z1PortName = z1PortName;
		}

		@Schema(description ="A2 Port Name")
		public String getA2PortName() {
			return a2PortName;
		}

		public void setA2PortName(String a2PortName) {
			this.a2PortName = a2PortName;
		}

		@Schema(description ="Z2 Port Name")
		public String getZ2PortName() {
			return z2PortName;
		}

		public void setZ2PortName(String z2PortName) {
			this.z2PortName = z2PortName;
		}

		/**
		 * Collection type, report info, purge policy, monitoring selection and direction all
		 * follow this 15-minute and 24-hour pairing. Each getter returns its stored string
		 * unchanged.
		 */
		@Schema(description ="PM 15 Minute Collection type")
		public String getPm15MinuteCollectionType() {
			return pm15MinuteCollectionType;
		}

		public void setPm15MinuteCollectionType(String pm15MinuteCollectionType) {
			this.pm15MinuteCollectionType = pm15MinuteCollectionType;
		}

		@Schema(description ="PM 24 Hour collection type")
		public String getPm24HourCollectionType() {
			return pm24HourCollectionType;
		}

		public void setPm24HourCollectionType(String pm24HourCollectionType) {
			this.pm24HourCollectionType = pm24HourCollectionType;
		}

		@Schema(description ="PM 15 Minute Report Information")
		public String getPm15MinuteReportInfo() {
			return pm15MinuteReportInfo;
		}

		public void setPm15MinuteReportInfo(String pm15MinuteReportInfo) {
			this.pm15MinuteReportInfo = pm15MinuteReportInfo;
		}

		@Schema(description ="PM 24 Hour Report Information")
		public String getPm24HourReportInfo() {
			return pm24HourReportInfo;
		}

		public void setPm24HourReportInfo(String pm24HourReportInfo) {
			this.pm24HourReportInfo = pm24HourReportInfo;
		}

		@Schema(description ="PM 15 minute data purge policy")
		public String getPm15MinuteDataPurgePolicy() {
			return pm15MinuteDataPurgePolicy;
		}

		public void setPm15MinuteDataPurgePolicy(String pm15MinuteDataPurgePolicy) {
			this.pm15MinuteDataPurgePolicy = pm15MinuteDataPurgePolicy;
		}

		@Schema(description ="PM 24 Hour Data purge policy")
		public String getPm24HourDataPurgePolicy() {
			return pm24HourDataPurgePolicy;
		}

		public void setPm24HourDataPurgePolicy(String pm24HourDataPurgePolicy) {
			this.pm24HourDataPurgePolicy = pm24HourDataPurgePolicy;
		}

		@Schema(description ="PM 15 minute monitoring selection")
		public String getPm15MinuteMonitoringSelection() {
			return pm15MinuteMonitoringSelection;
		}

		public void setPm15MinuteMonitoringSelection(
				String pm15MinuteMonitoringSelection) {
			this.pm15MinuteMonitoringSelection = pm15MinuteMonitoringSelection;
		}

		@Schema(description ="PM 24 hour monitoring selecition")
		public String getPm24HourMonitoringSelection() {
			return pm24HourMonitoringSelection;
		}

		public void setPm24HourMonitoringSelection(
				String pm24HourMonitoringSelection) {
			this.pm24HourMonitoringSelection = pm24HourMonitoringSelection;
		}

		@Schema(description ="PM 15 minute direction")
		public String getPm15MinuteDirection() {
			return pm15MinuteDirection;
		}

		public void setPm15MinuteDirection(String pm15MinuteDirection) {
			this.pm15MinuteDirection = pm15MinuteDirection;
		}

		@Schema(description ="PM 24 hour direction")
		public String getPm24HourDirection() {
			return pm24HourDirection;
		}

		public void setPm24HourDirection(String pm24HourDirection) {
			this.pm24HourDirection = pm24HourDirection;
		}

		/**
		 * Returns "" rather than null when the request omitted this key, because of the field
		 * initializer.
		 */
		@Schema(description ="CA on TCMTIM(createTCM: Mandatory, modifyTCM: Not Required)")
		public String getCAonTCMTIM() {
			return caonTCMTIM;
		}

		public void setCAonTCMTIM(String caonTCMTIM) {
			this.caonTCMTIM = caonTCMTIM;
		}

		@Schema(description ="TCM trail trace monitor(createTCM: Mandatory, modifyTCM: Not Required)")
		public String getTCMTrailTraceMonitor() {
			return tcmTrailTraceMonitor;
		}

		public void setTCMTrailTraceMonitor(String tcmTrailTraceMonitor) {
			this.tcmTrailTraceMonitor = tcmTrailTraceMonitor;
		}

		@Schema(description ="TCM trail trace actual Transmission(createTCM: Mandatory, modifyTCM: Not Required)")
		public String getTCMTrailTraceActualTx() {
			return tcmTrailTraceActualTx;
		}

		public void setTCMTrailTraceActualTx(String tcmTrailTraceActualTx) {
			this.tcmTrailTraceActualTx = tcmTrailTraceActualTx;
		}

		@Schema(description ="TCM trail trace expected receiver(createTCM: Mandatory, modifyTCM: Not Required)")
		public String getTCMTrailTraceExpectedRx() {
			return tcmTrailTraceExpectedRx;
		}

		public void setTCMTrailTraceExpectedRx(String tcmTrailTraceExpectedRx) {
			this.tcmTrailTraceExpectedRx = tcmTrailTraceExpectedRx;
		}

		@Schema(description ="TCM trail trace actual destination transmitter(createTCM: Mandatory, modifyTCM: Not Required)")
		public String getTCMTrailTraceActualDestTx() {
			return tcmTrailTraceActualDestTx;
		}

		public void setTCMTrailTraceActualDestTx(String tcmTrailTraceActualDestTx) {
			this.tcmTrailTraceActualDestTx = tcmTrailTraceActualDestTx;
		}

		@Schema(description ="TCM trail trace expected destination receiver(createTCM: Mandatory, modifyTCM: Not Required)")
		public String getTCMTrailTraceExpectedDestRx() {
			return tcmTrailTraceExpectedDestRx;
		}

		public void setTCMTrailTraceExpectedDestRx(String tcmTrailTraceExpectedDestRx) {
			this.tcmTrailTraceExpectedDestRx = tcmTrailTraceExpectedDestRx;
		}
		
		/**
		 * Returns whatever setTCMAZTrailTraceActualOsTx last stored, or "" if it was never called.
		 */
		@Schema(description ="TCm A-Z trail trace actual OS transmitter(createTCM: Mandatory, modifyTCM: Not Required)")
		public String getTCMAZTrailTraceActualOsTx() {
			return tcmAZTrailTraceActualOsTx;
		}

		public void setTCMAZTrailTraceActualOsTx(String tcmAZTrailTraceActualOsTx) {
			this.tcmAZTrailTraceActualOsTx = tcmAZTrailTraceActualOsTx;
		}

		@Schema(description ="TCM Z-A trial trace actual OS transmitter(createTCM: Mandatory, modifyTCM: Not Required)")
		public String getTCMZATrailTraceActualOsTx() {
			return tcmZATrailTraceActualOsTx;
		}

		public void setTCMZATrailTraceActualOsTx(String tcmZATrailTraceActualOsTx) {
			this.tcmZATrailTraceActualOsTx = tcmZATrailTraceActualOsTx;
		}

		@Schema(description ="TCM trail trace actual OS transmitter(createTCM: Mandatory, modifyTCM: Not Required)")
		public String getTCMTrailTraceActualOsTx() {
			return tcmTrailTraceActualOsTx;
		}

		public void setTCMTrailTraceActualOsTx(String tcmTrailTraceActualOsTx) {
			this.tcmTrailTraceActualOsTx = tcmTrailTraceActualOsTx;
		}

		@Schema(description ="CA on LTC def(createTCM: Mandatory, modifyTCM: Not Required)")
		public String getCAonLTCDef() {
			return caonLTCDef;
		}

		public void setCAonLTCDef(String caonLTCDef) {
			this.caonLTCDef = caonLTCDef;
		}
		
		/**
		 * toString prints this value under the label TCMAISConsequentAction rather than its field
		 * name.
		 */
		@Schema(description ="TCM AIS Consequent Action(createTCM: Mandatory, modifyTCM: Not Required)")
		public String getCAonTCMDef() {
			return caonTCMDef;
		}

		public void setCAonTCMDef(String cAonTCMDef) {
			this.caonTCMDef = cAonTCMDef;
		}
		
		public String getTcmEndPoints() {
			return tcmEndPoints;
		}

		public void setTcmEndPoints(String tcmEndPoints) {
			this.tcmEndPoints = tcmEndPoints;
		}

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

		public String getMatrixSelection() {
			return matrixSelection;
		}

		public void setMatrixSelection(String matrixSelection) {
			this.matrixSelection = matrixSelection;
		}

		public String getFromTcmPortId() {
			return fromTcmPortId;
		}

		public void setFromTcmPortId(String fromTcmPortId) {
			this.fromTcmPortId = fromTcmPortId;
		}

		public String getToTcmPortId() {
			return toTcmPortId;
		}

		public void setToTcmPortId(String toTcmPortId) {
			this.toTcmPortId = toTcmPortId;
		}

		/**
		 * The "is" prefix on a boolean getter gives the property name computeLatency.
		 */
		public boolean isComputeLatency() {
			return computeLatency;
		}

		public void setComputeLatency(boolean computeLatency) {
			this.computeLatency = computeLatency;
		}

		@Override
		public String toString() {
			// Builds the text by string concatenation, so unset fields print as "null".
			// JSON-ignored fields such as fromNE are included. fromTcmPortId, toTcmPortId, the
			// A-end and Z-end matrix and position fields, and computeLatency are not. Values are
			// printed as stored, so all trail-trace strings appear wherever this object is logged.
			return "TCMConnectionRequest [connectionId=" + connectionId
					+ ", connectionName=" + connectionName + ", level=" + level
					+ ", position=" + position + ", fromPortId=" + fromPortId
					+ ", toPortId=" + toPortId + ", fromNE=" + fromNE + ", toNE="
					+ toNE + ", profileName=" + profileName + ", alarmEnabling="
					+ alarmEnabling + "fromTCMNE="+fromTcmNode+", toTCMNe = " + toTcmNode + ", fromTCMPort="+fromTcmPort+ ", toTCMPort ="+toTcmPort+ ", matrixSelection=" + matrixSelection
							+ ", a1NodeName=" + a1NodeName + ", a2NodeName="
					+ a2NodeName + ", z1NodeName=" + z1NodeName
					+ ", z2NodeName=" + z2NodeName + ", a1PortName="
					+ a1PortName + ", z1PortName=" + z1PortName
					+ ", a2PortName=" + a2PortName + ", z2PortName="
					+ z2PortName + ", pm15MinuteCollectionType="
					+ pm15MinuteCollectionType + ", pm24HourCollectionType="
					+ pm24HourCollectionType + ", pm15MinuteReportInfo="
					+ pm15MinuteReportInfo + ", pm24HourReportInfo="
					+ pm24HourReportInfo + ", pm15MinuteDataPurgePolicy="
					+ pm15MinuteDataPurgePolicy + ", pm24HourDataPurgePolicy="
					+ pm24HourDataPurgePolicy + ", pm15MinuteMonitoringSelection="
					+ pm15MinuteMonitoringSelection
					+ ", pm24HourMonitoringSelection="
					+ pm24HourMonitoringSelection + ", pm15MinuteDirection="
					+ pm15MinuteDirection + ", pm24HourDirection="
					+ pm24HourDirection + ", caonTCMTIM=" + caonTCMTIM
					+ ", tcmTrailTraceMonitor=" + tcmTrailTraceMonitor
					+ ", tcmTrailTraceActualTx=" + tcmTrailTraceActualTx
					+ ", tcmTrailTraceExpectedRx=" + tcmTrailTraceExpectedRx
					+ ", tcmTrailTraceActualDestTx=" + tcmTrailTraceActualDestTx
					+ ", tcmTrailTraceExpectedDestRx="
					+ tcmTrailTraceExpectedDestRx + ", tcmAZTrailTraceActualOsTx="
					+ tcmAZTrailTraceActualOsTx+", tcmZATrailTraceActualOsTx="
							+tcmZATrailTraceActualOsTx+ ", tcmTrailTraceActualOsTx=" + tcmTrailTraceActualOsTx
					+ ", caonLTCDef=" + caonLTCDef +"TCMAISConsequentAction"+caonTCMDef
					+ " tcmEndPoints "+tcmEndPoints+"]";
		}

}
