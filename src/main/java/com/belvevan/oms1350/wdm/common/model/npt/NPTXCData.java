/*
 * Describes one cross-connection: four NPTXCPort ends, labels, direction and SNC type, frequency,
 * width and guardband, several ids, wave-key settings, a rate and two ordered topology lists.
 * Every value is stored as handed in, mostly as strings, with no parsing, checks or defaults.
 */
package com.belvevan.oms1350.wdm.common.model.npt;

import java.util.LinkedHashMap;
import java.util.List;

public class NPTXCData {
	/**
	 * All four ends share the NPTXCPort type. Nothing here requires an end to be set, so any of
	 * them may stay null.
	 */
	private NPTXCPort a1End;
	private NPTXCPort z1End;
	private NPTXCPort a2End;
	private NPTXCPort z2End;
	private String userLabel;
	private String direction;
	private String sncType;
	/**
	 * frequency, width and guardband are strings; any numeric meaning or unit is left to the code
	 * that reads them.
	 */
	private String frequency;
	private String fixedXC;
	private String width;
	private String guardband;
	private String usagelabel;
	private String connectionName;
	/**
	 * xcId has a za-prefixed counterpart, zaXcId. sncid and sncState are single values without a
	 * za form.
	 */
	private String xcId;
	private String sncid;
	private String zaXcId;
	private String sncState;
	private String objectIdentifier;
	/**
	 * The unprefixed waveKeyConfiguration and waveKeyingPref stand beside za-prefixed
	 * counterparts, and the keys and DupsUnlocked values come in az and za pairs, all held as
	 * text. The za preference is spelled zawaveKeyingPref, so its accessors are
	 * getZawaveKeyingPref and setZawaveKeyingPref.
	 */
	private String waveKeyConfiguration;
	private String zaWaveKeyConfiguration;
	private String azWaveKey1;
	private String azWaveKey2;
	private String zaWaveKey1;
	private String zaWaveKey2;
	private String waveKeyingPref;
	private String zawaveKeyingPref;
	private String azDupsUnlocked;
	private String zaDupsUnlocked;
	private String rate;
	/**
	 * Each topology is a list of LinkedHashMap rows, so every row keeps its keys in the order they
	 * were put in. Because the declared type is LinkedHashMap, a list of plain Map or HashMap rows
	 * can't be passed to the setter without conversion. The getters return the stored lists
	 * themselves.
	 */
	private List<LinkedHashMap<String,String>> azTopology;
	private List<LinkedHashMap<String,String>> zaTopology;

	public NPTXCPort getA1End() {
		return a1End;
	}

	public void setA1End(NPTXCPort a1End) {
		this.a1End = a1End;
	}

	public NPTXCPort getZ1End() {
		return z1End;
	}

	public void setZ1End(NPTXCPort z1End) {
		this.z1End = z1End;
	}

	public NPTXCPort getA2End() {
		return a2End;
	}

	public void setA2End(NPTXCPort a2End) {
		this.a2End = a2End;
	}

	public NPTXCPort getZ2End() {
		return z2End;
	}

	public void setZ2End(NPTXCPort z2End) {
		this.z2End = z2End;
	}

	public String getUserLabel() {
		return userLabel;
	}

	public void setUserLabel(String userLabel) {
		this.userLabel = userLabel;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getSncType() {
		return sncType;
	}

	public void setSncType(String sncType) {
		this.sncType = sncType;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getFixedXC() {
		return fixedXC;
	}

	public void setFixedXC(String fixedXC) {
		this.fixedXC = fixedXC;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getGuardband() {
		return guardband;
	}

	public void setGuardband(String guardband) {
		this.guardband = guardband;
	}

	public String getUsagelabel() {
		return usagelabel;
	}

	public void setUsagelabel(String usagelabel) {
		this.usagelabel = usagelabel;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getXcId() {
		return xcId;
	}

	public void setXcId(String xcId) {
		this.xcId = xcId;
	}

	public String getSncid() {
		return sncid;
	}

	public void setSncid(String sncid) {
		this.sncid = sncid;
	}

	public String getZaXcId() {
		return zaXcId;
	}

	public void setZaXcId(String zaXcId) {
		this.zaXcId = zaXcId;
	}

	public String getSncState() {
		return sncState;
	}

	public void setSncState(String sncState) {
		this.sncState = sncState;
	}

	public String getObjectIdentifier() {
		return objectIdentifier;
	}

	public void setObjectIdentifier(String objectIdentifier) {
		this.objectIdentifier = objectIdentifier;
	}

	public String getWaveKeyConfiguration() {
		return waveKeyConfiguration;
	}

	public void setWaveKeyConfiguration(String waveKeyConfiguration) {
		this.waveKeyConfiguration = waveKeyConfiguration;
	}

	public String getZaWaveKeyConfiguration() {
		return zaWaveKeyConfiguration;
	}

	public void setZaWaveKeyConfiguration(String zaWaveKeyConfiguration) {
		this.zaWaveKeyConfiguration = zaWaveKeyConfiguration;
	}

	public String getAzWaveKey1() {
		return azWaveKey1;
	}

	public void setAzWaveKey1(String azWaveKey1) {
		this.azWaveKey1 = azWaveKey1;
	}

	public String getAzWaveKey2() {
		return azWaveKey2;
	}

	public void setAzWaveKey2(String azWaveKey2) {
		this.azWaveKey2 = azWaveKey2;
	}

	public String getZaWaveKey1() {
		return zaWaveKey1;
	}

	public void setZaWaveKey1(String zaWaveKey1) {
		this.zaWaveKey1 = zaWaveKey1;
	}

	public String getZaWaveKey2() {
		return zaWaveKey2;
	}

	public void setZaWaveKey2(String zaWaveKey2) {
		this.zaWaveKey2 = zaWaveKey2;
	}

	public String getWaveKeyingPref() {
		return waveKeyingPref;
	}

	public void setWaveKeyingPref(String waveKeyingPref) {
		this.waveKeyingPref = waveKeyingPref;
	}

	public String getZawaveKeyingPref() {
		return zawaveKeyingPref;
	}

	public void setZawaveKeyingPref(String zawaveKeyingPref) {
		this.zawaveKeyingPref = zawaveKeyingPref;
	}

	public String getAzDupsUnlocked() {
		return azDupsUnlocked;
	}

	public void setAzDupsUnlocked(String azDupsUnlocked) {
		this.azDupsUnlocked = azDupsUnlocked;
	}

	public String getZaDupsUnlocked() {
		return zaDupsUnlocked;
	}

	public void setZaDupsUnlocked(String zaDupsUnlocked) {
		this.zaDupsUnlocked = zaDupsUnlocked;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public List<LinkedHashMap<String,String>> getAzTopology() {
		return azTopology;
	}

	public void setAzTopology(List<LinkedHashMap<String,String>> azTopology) {
		this.azTopology = azTopology;
	}

	public List<LinkedHashMap<String,String>> getZaTopology() {
		return zaTopology;
	}

	public void setZaTopology(List<LinkedHashMap<String,String>> zaTopology) {
		this.zaTopology = zaTopology;
	}
}
