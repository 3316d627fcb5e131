/*
 * Carries the header values for a connection: five Strings, a shape, a directionality and a rate.
 * Each has a plain getter and setter that store or return the value unchecked. The fields do not
 * depend on one another, so they may be set in any order. Strings and enums read null, and the
 * rate reads 0, until set.
 */
package com.lucent.oms.xml.LayoutData;

import com.lucent.oms.xml.LayoutData.types.OmsConnectionDirection_T;
import com.lucent.oms.xml.LayoutData.types.OmsConnectionShape_T;

public class SncHeaderData {

	/**
	 * The five String fields below are stored as given, and empty or null values are accepted.
	 */
	private String _circuitIdentifier;
	private String _connectionClass;
	private String _inUseConnAlias;
	private String _inUseConnName;
	private String _inUseOrderNumber;
	private OmsConnectionShape_T _sncShape;
	/**
	 * Typed by OmsConnectionDirection_T, whose getType is the ordinal, so CD_BID reports 2; null
	 * means the field was never set.
	 */
	private OmsConnectionDirection_T _sncDirectionality;
	private long _sncRate;

	public String getCircuitIdentifier() {
		return _circuitIdentifier;
	}

	public void setCircuitIdentifier(String circuitIdentifier) {
		_circuitIdentifier = circuitIdentifier;
	}

	public String getConnectionClass() {
		return _connectionClass;
	}

	public void setConnectionClass(String connectionClass) {
		_connectionClass = connectionClass;
	}

	public String getInUseConnAlias() {
		return _inUseConnAlias;
	}

	public void setInUseConnAlias(String inUseConnAlias) {
		_inUseConnAlias = inUseConnAlias;
	}

	public String getInUseConnName() {
		return _inUseConnName;
	}

	public void setInUseConnName(String inUseConnName) {
		_inUseConnName = inUseConnName;
	}

	public String getInUseOrderNumber() {
		return _inUseOrderNumber;
	}

	public void setInUseOrderNumber(String inUseOrderNumber) {
		_inUseOrderNumber = inUseOrderNumber;
	}

	public OmsConnectionShape_T getSncShape() {
		return _sncShape;
	}

	public void setSncShape(OmsConnectionShape_T sncShape) {
		_sncShape = sncShape;
	}

	public OmsConnectionDirection_T getSncDirectionality() {
		return _sncDirectionality;
	}

	public void setSncDirectionality(OmsConnectionDirection_T sncDirectionality) {
		_sncDirectionality = sncDirectionality;
	}

	public long getSncRate() {
		return _sncRate;
	}

	public void setSncRate(long sncRate) {
		_sncRate = sncRate;
	}
}
