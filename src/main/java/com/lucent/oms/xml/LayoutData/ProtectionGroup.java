/*
 * Describes one protection group: a reference object, an owning element id, a rate, a group type,
 * and port data in three parallel sets, one without an east or west prefix and one each for east
 * and west. Each set has active, working and protection port ids with matching native names and
 * its own switch reason, and only the unprefixed set also has display labels. All accessors are
 * plain field reads and writes, so keeping an id, its native name and its label in step is up to
 * the code that fills them.
 */
package com.lucent.oms.xml.LayoutData;

import com.lucent.oms.xml.LayoutData.types.OmsProtectionGroupType_T;
import com.lucent.oms.xml.LayoutData.types.OmsSwitchReason_T;

public class ProtectionGroup {

	/**
	 * Null until set, and the object carries its own id and display name.
	 */
	private PProtectionGroupRef _PProtectionGroupRef;
	/**
	 * Stored as a bare long id rather than an object reference, defaulting to 0.
	 */
	private long _meRef;
	/**
	 * Rate kept as a long with no unit conversion.
	 */
	private long _pgRate;
	private OmsProtectionGroupType_T _protectionGroupType;
	/**
	 * The three switch reasons, unprefixed, east and west, are set independently, and setting one
	 * does not change the others.
	 */
	private OmsSwitchReason_T _switchReason;
	private OmsSwitchReason_T _eastSwitchReason;
	private OmsSwitchReason_T _westSwitchReason;
	/**
	 * All nine port ids are primitive longs, so an unset port reads as 0, just like a port whose
	 * id is 0.
	 */
	private long _activePortRef;
	private long _workingPortRef;
	private long _protectionPortRef;
	/**
	 * East ids repeat the unprefixed set's three roles for the east side, and changing them leaves
	 * the unprefixed ids untouched.
	 */
	private long _eastActivePortRef;
	private long _eastWorkingPortRef;
	private long _eastProtectionPortRef;
	/**
	 * West ids are independent of both the east and the unprefixed sets.
	 */
	private long _westActivePortRef;
	private long _westWorkingPortRef;
	private long _westProtectionPortRef;
	/**
	 * Native names start null and are never derived from the matching port ids.
	 */
	private String _activePortNativeName;
	private String _workingPortNativeName;
	private String _protectionPortNativeName;
	/**
	 * East native names, one per east port role.
	 */
	private String _eastActivePortNativeName;
	private String _eastWorkingPortNativeName;
	private String _eastProtectionPortNativeName;
	/**
	 * West native names, one per west port role.
	 */
	private String _westActivePortNativeName;
	private String _westWorkingPortNativeName;
	private String _westProtectionPortNativeName;
	/**
	 * Display labels exist only for the unprefixed active, working and protection ports, so east
	 * and west ports carry no label here.
	 */
	private String _activePortDisplayLabel;
	private String _workingPortDisplayLabel;
	private String _protectionPortDisplayLabel;

	/**
	 * Returns the stored reference itself, so changing the returned object changes this group's
	 * data.
	 */
	public PProtectionGroupRef getPProtectionGroupRef() {
		return _PProtectionGroupRef;
	}

	public void setPProtectionGroupRef(PProtectionGroupRef PProtectionGroupRef) {
		_PProtectionGroupRef = PProtectionGroupRef;
	}

	public long getMeRef() {
		return _meRef;
	}

	public void setMeRef(long meRef) {
		_meRef = meRef;
	}

	public long getPgRate() {
		return _pgRate;
	}

	public void setPgRate(long pgRate) {
		_pgRate = pgRate;
	}

	public OmsProtectionGroupType_T getProtectionGroupType() {
		return _protectionGroupType;
	}

	public void setProtectionGroupType(OmsProtectionGroupType_T protectionGroupType) {
		_protectionGroupType = protectionGroupType;
	}

	/**
	 * Any of the three switch reasons may be null when not supplied.
	 */
	public OmsSwitchReason_T getSwitchReason() {
		return _switchReason;
	}

	public void setSwitchReason(OmsSwitchReason_T switchReason) {
		_switchReason = switchReason;
	}

	public OmsSwitchReason_T getEastSwitchReason() {
		return _eastSwitchReason;
	}

	public void setEastSwitchReason(OmsSwitchReason_T eastSwitchReason) {
		_eastSwitchReason = eastSwitchReason;
	}

	public OmsSwitchReason_T getWestSwitchReason() {
		return _westSwitchReason;
	}

	public void setWestSwitchReason(OmsSwitchReason_T westSwitchReason) {
		_westSwitchReason = westSwitchReason;
	}

	public long getActivePortRef() {
		return _activePortRef;
	}

	/**
	 * Stored as given, with no check against the working or protection id.
	 */
	public void setActivePortRef(long activePortRef) {
		_activePortRef = activePortRef;
	}

	public long getWorkingPortRef() {
		return _workingPortRef;
	}

	public void setWorkingPortRef(long workingPortRef) {
		_workingPortRef = workingPortRef;
	}

	public long getProtectionPortRef() {
		return _protectionPortRef;
	}

	public void setProtectionPortRef(long protectionPortRef) {
		_protectionPortRef = protectionPortRef;
	}

	public long getEastActivePortRef() {
		return _eastActivePortRef;
	}

	public void setEastActivePortRef(long eastActivePortRef) {
		_eastActivePortRef = eastActivePortRef;
	}

	public long getEastWorkingPortRef() {
		return _eastWorkingPortRef;
	}

	public void setEastWorkingPortRef(long eastWorkingPortRef) {
		_eastWorkingPortRef = eastWorkingPortRef;
	}

	public long getEastProtectionPortRef() {
		return _eastProtectionPortRef;
	}

	public void setEastProtectionPortRef(long eastProtectionPortRef) {
		_eastProtectionPortRef = eastProtectionPortRef;
	}

	public long getWestActivePortRef() {
		return _westActivePortRef;
	}

	public void setWestActivePortRef(long westActivePortRef) {
		_westActivePortRef = westActivePortRef;
	}

	public long getWestWorkingPortRef() {
		return _westWorkingPortRef;
	}

	public void setWestWorkingPortRef(long westWorkingPortRef) {
		_westWorkingPortRef = westWorkingPortRef;
	}

	public long getWestProtectionPortRef() {
		return _westProtectionPortRef;
	}

	public void setWestProtectionPortRef(long westProtectionPortRef) {
		_westProtectionPortRef = westProtectionPortRef;
	}

	public String getActivePortNativeName() {
		return _activePortNativeName;
	}

	/**
	 * Setting a native name does not update the matching id or label.
	 */
	public void setActivePortNativeName(String activePortNativeName) {
		_activePortNativeName = activePortNativeName;
	}

	public String getWorkingPortNativeName() {
		return _workingPortNativeName;
	}

	public void setWorkingPortNativeName(String workingPortNativeName) {
		_workingPortNativeName = workingPortNativeName;
	}

	public String getProtectionPortNativeName() {
		return _protectionPortNativeName;
	}

	public void setProtectionPortNativeName(String protectionPortNativeName) {
		_protectionPortNativeName = protectionPortNativeName;
	}

	public String getEastActivePortNativeName() {
		return _eastActivePortNativeName;
	}

	public void setEastActivePortNativeName(String eastActivePortNativeName) {
		_eastActivePortNativeName = eastActivePortNativeName;
	}

	public String getEastWorkingPortNativeName() {
		return _eastWorkingPortNativeName;
	}

	public void setEastWorkingPortNativeName(String eastWorkingPortNativeName) {
		_eastWorkingPortNativeName = eastWorkingPortNativeName;
	}

	public String getEastProtectionPortNativeName() {
		return _eastProtectionPortNativeName;
	}

	public void setEastProtectionPortNativeName(String eastProtectionPortNativeName) {
		_eastProtectionPortNativeName = eastProtectionPortNativeName;
	}

	public String getWestActivePortNativeName() {
		return _westActivePortNativeName;
	}

	public void setWestActivePortNativeName(String westActivePortNativeName) {
		_westActivePortNativeName = westActivePortNativeName;
	}

	public String getWestWorkingPortNativeName() {
		return _westWorkingPortNativeName;
	}

	public void setWestWorkingPortNativeName(String westWorkingPortNativeName) {
		_westWorkingPortNativeName = westWorkingPortNativeName;
	}

	public String getWestProtectionPortNativeName() {
		return _westProtectionPortNativeName;
	}

	public void setWestProtectionPortNativeName(String westProtectionPortNativeName) {
		_westProtectionPortNativeName = westProtectionPortNativeName;
	}

	public String getActivePortDisplayLabel() {
		return _activePortDisplayLabel;
	}

	public void setActivePortDisplayLabel(String activePortDisplayLabel) {
		_activePortDisplayLabel = activePortDisplayLabel;
	}

	public String getWorkingPortDisplayLabel() {
		return _workingPortDisplayLabel;
	}

	public void setWorkingPortDisplayLabel(String workingPortDisplayLabel) {
		_workingPortDisplayLabel = workingPortDisplayLabel;
	}

	public String getProtectionPortDisplayLabel() {
		return _protectionPortDisplayLabel;
	}

	public void setProtectionPortDisplayLabel(String protectionPortDisplayLabel) {
		_protectionPortDisplayLabel = protectionPortDisplayLabel;
	}
}
