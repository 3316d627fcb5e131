/*
 * Holds one link entry: a direction, a shape, and four endpoint slots named A1, A2, Z1 and Z2,
 * each split into an ME reference and a TP reference. The ME slots take MeReference_T subclasses,
 * which add model and version to the common reference fields, while the TP slots take plain
 * ObjectReference_T subclasses. Every field starts null and no setter checks its input, so any mix
 * of filled and empty slots can be stored.
 */
package com.lucent.oms.xml.routingData;

import com.lucent.oms.xml.routingData.types.ConnectionShape_T;
import com.lucent.oms.xml.routingData.types.SncConnectionDirection_T;

public class LinkList {

	/**
	 * Direction and shape are set independently; nothing here derives either one from the other or
	 * from which endpoint slots are filled.
	 */
	private SncConnectionDirection_T _PLinkDirection;
	private ConnectionShape_T _PLinkShape;
	private PA1MERef _PA1MERef;
	private PA1TPRef _PA1TPRef;
	private PA2MERef _PA2MERef;
	private PA2TPRef _PA2TPRef;
	private PZ1MERef _PZ1MERef;
	private PZ1TPRef _PZ1TPRef;
	private PZ2MERef _PZ2MERef;
	private PZ2TPRef _PZ2TPRef;
	/**
	 * Free-form string stored as given, with no format check.
	 */
	private String _vawltport;

	public SncConnectionDirection_T getPLinkDirection() {
		return _PLinkDirection;
	}

	public void setPLinkDirection(SncConnectionDirection_T PLinkDirection) {
		_PLinkDirection = PLinkDirection;
	}

	public ConnectionShape_T getPLinkShape() {
		return _PLinkShape;
	}

	public void setPLinkShape(ConnectionShape_T PLinkShape) {
		_PLinkShape = PLinkShape;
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

	public String getVawltport() {
		return _vawltport;
	}

	public void setVawltport(String vawltport) {
		_vawltport = vawltport;
	}
}
