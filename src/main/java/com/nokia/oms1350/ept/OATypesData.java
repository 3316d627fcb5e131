/*
 * Plain holder of public, mutable Float and String fields with no behaviour; any of them may be
 * null.
 */
package com.nokia.oms1350.ept;

public class OATypesData {

	public Float excessGainToTiltCoeff;
	public Float flatGainTilt;
	public Float gainMaxFlat;
	public String hybridPreampOAType;
	public String isHybridOA;
	public Float nFc0;
	public Float nFc1;
	public Float nFc2;
	public Float nFc3;
	public Float nFc4;
	public String opsysRamanPump;
	public Float tiltProvMax;
	public Float tiltProvMin;
	public Float tiltToNFCoeff;
}
