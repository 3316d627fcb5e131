package com.belvevan.oms1350.model.deser.FaultEventChannel;

/**
 * Same shape as FMTCASupport TCAParams_M except that granularity and thresholdWatermark are
 * shorts, so JSON for them must be numeric.
 */
public class TCAParams_M {

	public short layerRate;
	public ParameterValue_M[] TCATypeValues;
	public short granularity;
	public short thresholdWatermark;
	
	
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
		// Stores the caller's array without copying.
		TCATypeValues = tCATypeValues;
	}
	/**
	 * @return the granularity
	 */
	public short getGranularity() {
		return granularity;
	}
	/**
	 * @param granularity the granularity to set
	 */
	public void setGranularity(short granularity) {
		this.granularity = granularity;
	}
	/**
	 * @return the thresholdWatermark
	 */
	public short getThresholdWatermark() {
		return thresholdWatermark;
	}
	/**
	 * @param thresholdWatermark the thresholdWatermark to set
	 */
	public void setThresholdWatermark(short thresholdWatermark) {
		this.thresholdWatermark = thresholdWatermark;
	}

	public TCAParams_M(short layerRate,
			ParameterValue_M[] tCATypeValues,
			short granularity,
			short thresholdWatermark) {
		this.layerRate = layerRate;
		this.TCATypeValues = tCATypeValues;
		this.granularity = granularity;
		this.thresholdWatermark = thresholdWatermark;
	}
	
	
	
	
}
