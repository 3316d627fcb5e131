package com.belvevan.oms1350.model.deser.FMTCASupport;

import com.belvevan.oms1350.model.deser.FaultEventChannel.ParameterValue_M;

/**
 * Holds granularity and thresholdWatermark as strings, while the FaultEventChannel class of the
 * same name holds them as shorts, so the two are not interchangeable.
 */
public class TCAParams_M {

	public short layerRate;
	public ParameterValue_M[] TCATypeValues;
	public String granularity;
	public String thresholdWatermark;
	
	
	/**
	 * No-argument constructor for deserialization; every field keeps its default, so TCATypeValues
	 * and both strings start out null.
	 */
	public TCAParams_M() {	
	}
	
	
	
	/**
	 * @return the layerRate
	 */
	public short getLayerRate() {
		return layerRate;
	}
	/**
	 * @param layerRate the layerRate to set
	 */
	public void setLayerRate(short layerRate) {
		this.layerRate = layerRate;
	}
	/**
	 * @return the tCATypeValues
	 */
	public ParameterValue_M[] getTCATypeValues() {
		return TCATypeValues;
	}
	/**
	 * @param tCATypeValues the tCATypeValues to set
	 */
	public void setTCATypeValues(ParameterValue_M[] tCATypeValues) {
		// The array is stored as given, not copied, so later changes by the caller show through.
		TCATypeValues = tCATypeValues;
	}
	/**
	 * @return the granularity
	 */
	public String getGranularity() {
		return granularity;
	}
	/**
	 * @param granularity the granularity to set
	 */
	public void setGranularity(String granularity) {
		this.granularity = granularity;
	}
	/**
	 * @return the thresholdWatermark
	 */
	public String getThresholdWatermark() {
		return thresholdWatermark;
	}
	/**
	 * @param thresholdWatermark the thresholdWatermark to set
	 */
	public void setThresholdWatermark(String thresholdWatermark) {
		this.thresholdWatermark = thresholdWatermark;
	}

	public TCAParams_M(short layerRate,
			ParameterValue_M[] tCATypeValues,
			String granularity,
			String thresholdWatermark) {
		this.layerRate = layerRate;
		this.TCATypeValues = tCATypeValues;
		this.granularity = granularity;
		this.thresholdWatermark = thresholdWatermark;
	}
	
	
	
	
}
