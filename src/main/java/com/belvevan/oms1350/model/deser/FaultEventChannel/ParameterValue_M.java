package com.belvevan.oms1350.model.deser.FaultEventChannel;

/**
 * Numeric value and unit for one TCA parameter.
 */
public class ParameterValue_M {

	public short parameterName;
	public short parameterLocation;
	/**
	 * Stored as float, so fractional values keep only single precision.
	 */
	public float value;
	/**
	 * The unit starts empty; the constructor can set it to null.
	 */
	public String unit = "";

	/**
	 * @return the parameterName
	 */
	public short getParameterName() {
		return parameterName;
	}

	/**
	 * @param parameterName
	 *            the parameterName to set
	 */
	public void setParameterName(final short parameterName) {
		this.parameterName = parameterName;
	}

	/**
	 * @return the parameterLocation
	 */
	public short getParameterLocation() {
		return parameterLocation;
	}

	/**
	 * @param parameterLocation
	 *            the parameterLocation to set
	 */
	public void setParameterLocation(final short parameterLocation) {
		this.parameterLocation = parameterLocation;
	}

	/**
	 * @return the value
	 */
	public float getValue() {
		return value;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setValue(final float value) {
		this.value = value;
	}

	/**
	 * @return the unit
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * @param unit
	 *            the unit to set
	 */
	public void setUnit(final String unit) {
		this.unit = unit;
	}

	public ParameterValue_M(final short parameterName,
			final short parameterLocation, final float value, final String unit) {
		this.parameterName = parameterName;
		this.parameterLocation = parameterLocation;
		this.value = value;
		this.unit = unit;
	}

	public ParameterValue_M() {
	}

}
