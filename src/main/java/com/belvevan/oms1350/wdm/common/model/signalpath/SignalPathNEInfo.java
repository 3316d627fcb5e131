/*
 * Describes one element of a signal path: ids and names, type, frequency values, channel count,
 * software version, error reason, the SignalPathTPInfo entries in spTpList, its two protection
 * roles and its optical power direction. Many fields are public as well as having accessors, so
 * values can change either way, and no method validates input.
 */
package com.belvevan.oms1350.wdm.common.model.signalpath;

import com.nokia.oms1350.otn.entities.enums.connectionDefs.ProtectionRole;
import com.nokia.oms1350.otn.entities.enums.wltDefs.OpticalPowerDirection;
import java.util.List;

public class SignalPathNEInfo {
	public List<SignalPathTPInfo> spTpList;
	public String ncName;
	/**
	 * neId and ncId are primitive longs that read 0 when unset.
	 */
	public long neId;
	public boolean isCommunicating;
	public boolean isBBOX;
	public String frequency;
	public long ncId;
	public String meType;
	public String neName;
	/**
	 * ODUk and OTUk roles are independent: setting one leaves the other unchanged, and both stay
	 * null until set.
	 */
	private ProtectionRole ODUkProtectionType;
	private ProtectionRole OTUkProtectionType;
	private OpticalPowerDirection opticalPowerDirection;
	/**
	 * Has a getter but no setter, so it changes only by writing the public field; otherwise it
	 * reads 0.
	 */
	public int seq;
	private boolean BBOX;
	public String errorReason;
	private String applicableProfile;
	/**
	 * Defaults to 0; gridlessFrequency is stored apart from frequency and neither is derived from
	 * the other.
	 */
	public int numberOfChannels;
	public String gridlessFrequency;
	public String neSoftwareVersion;

	public List<SignalPathTPInfo> getSpTpList() {
		return spTpList;
	}

	public void setSpTpList(List<SignalPathTPInfo> spTpList) {
		this.spTpList = spTpList;
	}

	public String getNcName() {
		return ncName;
	}

	public long getNeId() {
		return neId;
	}

	public void setNeId(long neId) {
		this.neId = neId;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public long getNcId() {
		return ncId;
	}

	public void setNcId(long ncId) {
		this.ncId = ncId;
	}

	public String getMeType() {
		return meType;
	}

	public void setMeType(String meType) {
		this.meType = meType;
	}

	public String getNeName() {
		return neName;
	}

	public void setNeName(String neName) {
		this.neName = neName;
	}

	public ProtectionRole getODUkProtectionType() {
		return ODUkProtectionType;
	}

	public void setODUkProtectionType(ProtectionRole ODUkProtectionType) {
		this.ODUkProtectionType = ODUkProtectionType;
	}

	public ProtectionRole getOTUkProtectionType() {
		return OTUkProtectionType;
	}

	public void setOTUkProtectionType(ProtectionRole OTUkProtectionType) {
		this.OTUkProtectionType = OTUkProtectionType;
	}

	public OpticalPowerDirection getOpticalPowerDirection() {
		return opticalPowerDirection;
	}

	public void setOpticalPowerDirection(OpticalPowerDirection opticalPowerDirection) {
		this.opticalPowerDirection = opticalPowerDirection;
	}

	public int getSeq() {
		return seq;
	}

	public boolean isBBOX() {
		return BBOX;
	}

	public String getErrorReason() {
		return errorReason;
	}

	public void setErrorReason(String errorReason) {
		this.errorReason = errorReason;
	}

	public String getApplicableProfile() {
		return applicableProfile;
	}

	public void setApplicableProfile(String applicableProfile) {
		this.applicableProfile = applicableProfile;
	}

	public int getNumberOfChannels() {
		return numberOfChannels;
	}

	public void setNumberOfChannels(int numberOfChannels) {
		this.numberOfChannels = numberOfChannels;
	}

	public String getGridlessFrequency() {
		return gridlessFrequency;
	}

	public void setGridlessFrequency(String gridlessFrequency) {
		this.gridlessFrequency = gridlessFrequency;
	}

	public String getNeSoftwareVersion() {
		return neSoftwareVersion;
	}

	public void setNeSoftwareVersion(String neSoftwareVersion) {
		this.neSoftwareVersion = neSoftwareVersion;
	}

	/**
	 * Compares with ==, i.e. identity; if both the stored direction and the argument are null it
	 * returns true, so passing null tests whether no direction is set.
	 */
	public boolean isOpticalPowerDirection(OpticalPowerDirection direction) {
		return opticalPowerDirection == direction;
	}
}
