/*
 * Describes one Snc entry: a numeric id and complementary id, a design id, two flags, five enum
 * settings, a group of reference slots and a list of compound port entries. The reference slots
 * follow the same A1, A2, Z1 and Z2 pattern as LinkList, each split into an ME and a TP reference,
 * plus an Snc reference, a domain reference and four Blsr node references. Every scalar field is
 * stored as given with no cross-checks, and the port list uses the same copy, replace and append
 * accessors as SegmentEndsList.
 */
package com.lucent.oms.xml.routingData;

import com.lucent.oms.xml.routingData.types.ConnectionCategory_T;
import com.lucent.oms.xml.routingData.types.ConnectionShape_T;
import com.lucent.oms.xml.routingData.types.RevertiveMode_T;
import com.lucent.oms.xml.routingData.types.SegmentProtectionType_T;
import com.lucent.oms.xml.routingData.types.SncConnectionDirection_T;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SncList {

	/**
	 * Both ids are BigDecimal and null until set; nothing checks that the complementary id names
	 * another entry or differs from this one.
	 */
	private BigDecimal _PSncId;
	private BigDecimal _PComplementarySncId;
	private String _designId;
	/**
	 * Primitive flags reading false until set. _isCompoundSnc is not tied to _compoundSncPortList:
	 * ports can be added while the flag stays false, and setting it true adds no ports.
	 */
	private boolean _isCompoundSnc;
	private boolean _isCrossConnect;
	/**
	 * The five enum settings are null until set and are never checked against each other or
	 * against which reference slots are filled.
	 */
	private ConnectionCategory_T _PSncCategory;
	private SncConnectionDirection_T _PSncDirection;
	private SegmentProtectionType_T _PSncProtectionType;
	private RevertiveMode_T _PSncRevertiveMode;
	private ConnectionShape_T _PSncShape;
	/**
	 * The Snc and domain references are plain object references with no model or version fields.
	 */
	private PSncRef _PSncRef;
	private PDomainRef _PDomainRef;
	/**
	 * ME slots are MeReference_T subclasses and TP slots are ObjectReference_T subclasses, the
	 * same classes that fill the matching LinkList slots; setters keep the given reference rather
	 * than a copy, so one instance set in both places is shared.
	 */
	private PA1MERef _PA1MERef;
	private PA1TPRef _PA1TPRef;
	private PA2MERef _PA2MERef;
	private PA2TPRef _PA2TPRef;
	private PZ1MERef _PZ1MERef;
	private PZ1TPRef _PZ1TPRef;
	private PZ2MERef _PZ2MERef;
	private PZ2TPRef _PZ2TPRef;
	/**
	 * Four Blsr node slots, all MeReference_T subclasses, independent of the endpoint slots above
	 * and of each other.
	 */
	private PBlsrSrcNodeRef _PBlsrSrcNodeRef;
	private PBlsrSrcNode2Ref _PBlsrSrcNode2Ref;
	private PBlsrSinkNodeRef _PBlsrSinkNodeRef;
	private PBlsrSinkNode2Ref _PBlsrSinkNode2Ref;
	/**
	 * Starts empty and is never reassigned, so the getter never returns null.
	 */
	private java.util.List<CompoundSncPortList> _compoundSncPortList = new java.util.ArrayList<CompoundSncPortList>();

	public BigDecimal getPSncId() {
		return _PSncId;
	}

	public void setPSncId(BigDecimal PSncId) {
		_PSncId = PSncId;
	}

	public BigDecimal getPComplementarySncId() {
		return _PComplementarySncId;
	}

	public void setPComplementarySncId(BigDecimal PComplementarySncId) {
		_PComplementarySncId = PComplementarySncId;
	}

	public String getDesignId() {
		return _designId;
	}

	public void setDesignId(String designId) {
		_designId = designId;
	}

	public boolean getIsCompoundSnc() {
		return _isCompoundSnc;
	}

	public void setIsCompoundSnc(boolean isCompoundSnc) {
		_isCompoundSnc = isCompoundSnc;
	}

	public boolean getIsCrossConnect() {
		return _isCrossConnect;
	}

	public void setIsCrossConnect(boolean isCrossConnect) {
		_isCrossConnect = isCrossConnect;
	}

	public ConnectionCategory_T getPSncCategory() {
		return _PSncCategory;
	}

	public void setPSncCategory(ConnectionCategory_T PSncCategory) {
		_PSncCategory = PSncCategory;
	}

	public SncConnectionDirection_T getPSncDirection() {
		return _PSncDirection;
	}

	public void setPSncDirection(SncConnectionDirection_T PSncDirection) {
		_PSncDirection = PSncDirection;
	}

	public SegmentProtectionType_T getPSncProtectionType() {
		return _PSncProtectionType;
	}

	public void setPSncProtectionType(SegmentProtectionType_T PSncProtectionType) {
		_PSncProtectionType = PSncProtectionType;
	}

	public RevertiveMode_T getPSncRevertiveMode() {
		return _PSncRevertiveMode;
	}

	public void setPSncRevertiveMode(RevertiveMode_T PSncRevertiveMode) {
		_PSncRevertiveMode = PSncRevertiveMode;
	}

	public ConnectionShape_T getPSncShape() {
		return _PSncShape;
	}

	public void setPSncShape(ConnectionShape_T PSncShape) {
		_PSncShape = PSncShape;
	}

	public PSncRef getPSncRef() {
		return _PSncRef;
	}

	public void setPSncRef(PSncRef PSncRef) {
		_PSncRef = PSncRef;
	}

	public PDomainRef getPDomainRef() {
		return _PDomainRef;
	}

	public void setPDomainRef(PDomainRef PDomainRef) {
		_PDomainRef = PDomainRef;
	}

	public PA1MERef getPA1MERef() {
		return _PA1MERef;
	}

	public void setPA1MERef(PA1MERef PA1MERef) {
		_PA1MERef = PA1MERef;
	}

	public PA1TPRef getPA1TPRef() {
		return _PA1TPRef;
	}

	public void setPA1TPRef(PA1TPRef PA1TPRef) {
		_PA1TPRef = PA1TPRef;
	}

	public PA2MERef getPA2MERef() {
		return _PA2MERef;
	}

	public void setPA2MERef(PA2MERef PA2MERef) {
		_PA2MERef = PA2MERef;
	}

	public PA2TPRef getPA2TPRef() {
		return _PA2TPRef;
	}

	public void setPA2TPRef(PA2TPRef PA2TPRef) {
		_PA2TPRef = PA2TPRef;
	}

	public PZ1MERef getPZ1MERef() {
		return _PZ1MERef;
	}

	public void setPZ1MERef(PZ1MERef PZ1MERef) {
		_PZ1MERef = PZ1MERef;
	}

	public PZ1TPRef getPZ1TPRef() {
		return _PZ1TPRef;
	}

	public void setPZ1TPRef(PZ1TPRef PZ1TPRef) {
		_PZ1TPRef = PZ1TPRef;
	}

	public PZ2MERef getPZ2MERef() {
		return _PZ2MERef;
	}

	public void setPZ2MERef(PZ2MERef PZ2MERef) {
		_PZ2MERef = PZ2MERef;
	}

	public PZ2TPRef getPZ2TPRef() {
		return _PZ2TPRef;
	}

	public void setPZ2TPRef(PZ2TPRef PZ2TPRef) {
		_PZ2TPRef = PZ2TPRef;
	}

	public PBlsrSrcNodeRef getPBlsrSrcNodeRef() {
		return _PBlsrSrcNodeRef;
	}

	public void setPBlsrSrcNodeRef(PBlsrSrcNodeRef PBlsrSrcNodeRef) {
		_PBlsrSrcNodeRef = PBlsrSrcNodeRef;
	}

	public PBlsrSrcNode2Ref getPBlsrSrcNode2Ref() {
		return _PBlsrSrcNode2Ref;
	}

	public void setPBlsrSrcNode2Ref(PBlsrSrcNode2Ref PBlsrSrcNode2Ref) {
		_PBlsrSrcNode2Ref = PBlsrSrcNode2Ref;
	}

	public PBlsrSinkNodeRef getPBlsrSinkNodeRef() {
		return _PBlsrSinkNodeRef;
	}

	public void setPBlsrSinkNodeRef(PBlsrSinkNodeRef PBlsrSinkNodeRef) {
		_PBlsrSinkNodeRef = PBlsrSinkNodeRef;
	}

	public PBlsrSinkNode2Ref getPBlsrSinkNode2Ref() {
		return _PBlsrSinkNode2Ref;
	}

	public void setPBlsrSinkNode2Ref(PBlsrSinkNode2Ref PBlsrSinkNode2Ref) {
		_PBlsrSinkNode2Ref = PBlsrSinkNode2Ref;
	}

	/**
	 * Returns a new array copy; changing the array does not alter the list, though the port
	 * entries in it are the same objects.
	 */
	public CompoundSncPortList[] getCompoundSncPortList() {
		return _compoundSncPortList.toArray(new CompoundSncPortList[0]);
	}

	/**
	 * Discards the current ports, then adds the array's entries in order; a null array throws
	 * NullPointerException with the list already emptied.
	 */
	public void setCompoundSncPortList(CompoundSncPortList[] values) {
		_compoundSncPortList.clear();
		java.util.Collections.addAll(_compoundSncPortList, values);
	}

	/**
	 * Appends one port at the end, keeping duplicates and nulls as given.
	 */
	public void addCompoundSncPortList(CompoundSncPortList value) {
		_compoundSncPortList.add(value);
	}
}
