/*
 * Holds one Snc record as a plain mutable bean. Each scalar field has a getter and a setter that
 * return or store the value with no checks. A list field lets an Snc hold other Snc objects, so
 * records can nest to any depth. Numeric fields read 0 and String and enum fields read null until
 * their setter runs. No field is derived from another, so setters may be called in any order. The
 * nested list is used through array snapshots, appending, indexed reads and a count, all backed by
 * one ArrayList owned by each instance.
 */
package com.lucent.oms.xml.LayoutData;

import com.lucent.oms.xml.LayoutData.types.OmsConnectionShape_T;
import com.lucent.oms.xml.LayoutData.types.OmsRearrangeState_T;
import com.lucent.oms.xml.LayoutData.types.OmsSncProperty_T;
import com.lucent.oms.xml.LayoutData.types.OmsSncState_T;
import com.lucent.oms.xml.routingData.PA1MERef;
import com.lucent.oms.xml.routingData.PA1TPRef;
import com.lucent.oms.xml.routingData.PA2MERef;
import com.lucent.oms.xml.routingData.PA2TPRef;
import com.lucent.oms.xml.routingData.PZ1MERef;
import com.lucent.oms.xml.routingData.PZ1TPRef;
import com.lucent.oms.xml.routingData.PZ2MERef;
import com.lucent.oms.xml.routingData.PZ2TPRef;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Snc {

	/**
	 * Plain long reference that reads 0 until setSncRef runs, so this class cannot tell an unset
	 * reference from a stored 0.
	 */
	private long _sncRef;
	private String _userLabel;
	/**
	 * The enum fields below are null until set, and each of these enums reports its constant's
	 * ordinal through getType; for example OmsSncState_T.ACTIVE gives 4.
	 */
	private OmsConnectionShape_T _sncShape;
	private OmsSncState_T _sncState;
	/**
	 * Typed as OmsSncProperty_T rather than boolean, so it holds one of three constants (SP_NA,
	 * SP_FIXED, SP_NOT_FIXED), or null when never set.
	 */
	private OmsSncProperty_T _isFixedSnc;
	private OmsRearrangeState_T _rearrangeState;
	/**
	 * Rate and event time are longs kept exactly as passed, with no unit conversion or range
	 * check.
	 */
	private long _sncRate;
	private long _eventDateTime;
	/**
	 * The ME refs, TP refs and TP names share prefixes (PA1, PA2, PZ1, PZ2), but each is set on
	 * its own, and nothing here keeps a ref and the name with the same prefix consistent.
	 */
	private long _PA1MERef;
	private long _PA2MERef;
	private long _PZ1MERef;
	private long _PZ2MERef;
	private long _PA1TPRef;
	private long _PA2TPRef;
	private long _PZ1TPRef;
	private long _PZ2TPRef;
	private String _PA1TPName;
	private String _PA2TPName;
	private String _PZ1TPName;
	private String _PZ2TPName;
	/**
	 * The mode and time settings are Strings, so nothing is parsed or checked when they are set;
	 * any text, empty or null, is accepted.
	 */
	private String _sncReversionMode;
	private String _sncSwitchMode;
	private String _sncWtrTime;
	/**
	 * CIR, CBS, EIR and EBS come in three sets (unprefixed, az-prefixed and za-prefixed). All
	 * twelve are independent Strings, and none is filled from another.
	 */
	private String _CIR;
	private String _CBS;
	private String _EIR;
	private String _EBS;
	private String _azCIR;
	private String _azCBS;
	private String _azEIR;
	private String _azEBS;
	private String _zaCIR;
	private String _zaCBS;
	private String _zaEIR;
	private String _zaEBS;
	/**
	 * Four independent wavekey Strings, two per prefix; setting one leaves the others unchanged.
	 */
	private String _azWavekey1;
	private String _azWavekey2;
	private String _zaWavekey1;
	private String _zaWavekey2;
	/**
	 * Child records, created with the instance and never replaced. Because the backing ArrayList
	 * accepts them, null and duplicate entries are allowed.
	 */
	private java.util.List<Snc> _snc = new java.util.ArrayList<Snc>();

	public long getSncRef() {
		return _sncRef;
	}

	public void setSncRef(long sncRef) {
		_sncRef = sncRef;
	}

	public String getUserLabel() {
		return _userLabel;
	}

	public void setUserLabel(String userLabel) {
		_userLabel = userLabel;
	}

	public OmsConnectionShape_T getSncShape() {
		return _sncShape;
	}

	public void setSncShape(OmsConnectionShape_T sncShape) {
		_sncShape = sncShape;
	}

	public OmsSncState_T getSncState() {
		return _sncState;
	}

	public void setSncState(OmsSncState_T sncState) {
		_sncState = sncState;
	}

	public OmsSncProperty_T getIsFixedSnc() {
		return _isFixedSnc;
	}

	public void setIsFixedSnc(OmsSncProperty_T isFixedSnc) {
		_isFixedSnc = isFixedSnc;
	}

	public OmsRearrangeState_T getRearrangeState() {
		return _rearrangeState;
	}

	public void setRearrangeState(OmsRearrangeState_T rearrangeState) {
		_rearrangeState = rearrangeState;
	}

	public long getSncRate() {
		return _sncRate;
	}

	public void setSncRate(long sncRate) {
		_sncRate = sncRate;
	}

	public long getEventDateTime() {
		return _eventDateTime;
	}

	public void setEventDateTime(long eventDateTime) {
		_eventDateTime = eventDateTime;
	}

	public long getPA1MERef() {
		return _PA1MERef;
	}

	public void setPA1MERef(long PA1MERef) {
		_PA1MERef = PA1MERef;
	}

	public long getPA2MERef() {
		return _PA2MERef;
	}

	public void setPA2MERef(long PA2MERef) {
		_PA2MERef = PA2MERef;
	}

	public long getPZ1MERef() {
		return _PZ1MERef;
	}

	public void setPZ1MERef(long PZ1MERef) {
		_PZ1MERef = PZ1MERef;
	}

	public long getPZ2MERef() {
		return _PZ2MERef;
	}

	public void setPZ2MERef(long PZ2MERef) {
		_PZ2MERef = PZ2MERef;
	}

	public long getPA1TPRef() {
		return _PA1TPRef;
	}

	public void setPA1TPRef(long PA1TPRef) {
		_PA1TPRef = PA1TPRef;
	}

	public long getPA2TPRef() {
		return _PA2TPRef;
	}

	public void setPA2TPRef(long PA2TPRef) {
		_PA2TPRef = PA2TPRef;
	}

	public long getPZ1TPRef() {
		return _PZ1TPRef;
	}

	public void setPZ1TPRef(long PZ1TPRef) {
		_PZ1TPRef = PZ1TPRef;
	}

	public long getPZ2TPRef() {
		return _PZ2TPRef;
	}

	public void setPZ2TPRef(long PZ2TPRef) {
		_PZ2TPRef = PZ2TPRef;
	}

	public String getPA1TPName() {
		return _PA1TPName;
	}

	public void setPA1TPName(String PA1TPName) {
		_PA1TPName = PA1TPName;
	}

	public String getPA2TPName() {
		return _PA2TPName;
	}

	public void setPA2TPName(String PA2TPName) {
		_PA2TPName = PA2TPName;
	}

	public String getPZ1TPName() {
		return _PZ1TPName;
	}

	public void setPZ1TPName(String PZ1TPName) {
		_PZ1TPName = PZ1TPName;
	}

	public String getPZ2TPName() {
		return _PZ2TPName;
	}

	public void setPZ2TPName(String PZ2TPName) {
		_PZ2TPName = PZ2TPName;
	}

	public String getSncReversionMode() {
		return _sncReversionMode;
	}

	public void setSncReversionMode(String sncReversionMode) {
		_sncReversionMode = sncReversionMode;
	}

	public String getSncSwitchMode() {
		return _sncSwitchMode;
	}

	public void setSncSwitchMode(String sncSwitchMode) {
		_sncSwitchMode = sncSwitchMode;
	}

	public String getSncWtrTime() {
		return _sncWtrTime;
	}

	public void setSncWtrTime(String sncWtrTime) {
		_sncWtrTime = sncWtrTime;
	}

	public String getCIR() {
		return _CIR;
	}

	public void setCIR(String CIR) {
		_CIR = CIR;
	}

	public String getCBS() {
		return _CBS;
	}

	public void setCBS(String CBS) {
		_CBS = CBS;
	}

	public String getEIR() {
		return _EIR;
	}

	public void setEIR(String EIR) {
		_EIR = EIR;
	}

	public String getEBS() {
		return _EBS;
	}

	public void setEBS(String EBS) {
		_EBS = EBS;
	}

	public String getAzCIR() {
		return _azCIR;
	}

	public void setAzCIR(String azCIR) {
		_azCIR = azCIR;
	}

	public String getAzCBS() {
		return _azCBS;
	}

	public void setAzCBS(String azCBS) {
		_azCBS = azCBS;
	}

	public String getAzEIR() {
		return _azEIR;
	}

	public void setAzEIR(String azEIR) {
		_azEIR = azEIR;
	}

	public String getAzEBS() {
		return _azEBS;
	}

	public void setAzEBS(String azEBS) {
		_azEBS = azEBS;
	}

	public String getZaCIR() {
		return _zaCIR;
	}

	public void setZaCIR(String zaCIR) {
		_zaCIR = zaCIR;
	}

	public String getZaCBS() {
		return _zaCBS;
	}

	public void setZaCBS(String zaCBS) {
		_zaCBS = zaCBS;
	}

	public String getZaEIR() {
		return _zaEIR;
	}

	public void setZaEIR(String zaEIR) {
		_zaEIR = zaEIR;
	}

	public String getZaEBS() {
		return _zaEBS;
	}

	public void setZaEBS(String zaEBS) {
		_zaEBS = zaEBS;
	}

	public String getAzWavekey1() {
		return _azWavekey1;
	}

	public void setAzWavekey1(String azWavekey1) {
		_azWavekey1 = azWavekey1;
	}

	public String getAzWavekey2() {
		return _azWavekey2;
	}

	public void setAzWavekey2(String azWavekey2) {
		_azWavekey2 = azWavekey2;
	}

	public String getZaWavekey1() {
		return _zaWavekey1;
	}

	public void setZaWavekey1(String zaWavekey1) {
		_zaWavekey1 = zaWavekey1;
	}

	public String getZaWavekey2() {
		return _zaWavekey2;
	}

	public void setZaWavekey2(String zaWavekey2) {
		_zaWavekey2 = zaWavekey2;
	}

	/**
	 * Copies the list into a new array on each call, so writing into the returned array does not
	 * change this record, although the Snc elements themselves are shared. An empty list gives a
	 * zero-length array.
	 */
	public Snc[] getSnc() {
		return _snc.toArray(new Snc[0]);
	}

	/**
	 * Replaces the whole list: it is cleared first, then filled from values in array order. A null
	 * array makes Collections.addAll throw NullPointerException after the clear has run, so the
	 * list is left empty.
	 */
	public void setSnc(Snc[] values) {
		_snc.clear();
		java.util.Collections.addAll(_snc, values);
	}

	/**
	 * Appends at the end, so the new child gets index getSncCount() - 1; null and duplicates are
	 * not checked.
	 */
	public void addSnc(Snc value) {
		_snc.add(value);
	}

	/**
	 * Reads straight from the list; an index below 0, or at or above getSncCount(), throws
	 * IndexOutOfBoundsException.
	 */
	public Snc getSnc(int index) {
		return _snc.get(index);
	}

	/**
	 * Current number of children, which is also one past the highest index getSnc(int) accepts.
	 */
	public int getSncCount() {
		return _snc.size();
	}
}
