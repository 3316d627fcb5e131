/*
 * Twelve trail layer constants; declaration order fixes ordinals, from odu0 at 0 to otsigTunnel at
 * 11.
 */
package com.nokia.oms1350.otn.ason.nml.entities.enums;

public enum WdmTrailLayer {

	WdmTrailLayer_odu0, WdmTrailLayer_odu1, WdmTrailLayer_odu2, WdmTrailLayer_odu2e, WdmTrailLayer_odu3, WdmTrailLayer_odu4, WdmTrailLayer_odu4x2, WdmTrailLayer_oduFlex, WdmTrailLayer_odutc1, WdmTrailLayer_odutc4, WdmTrailLayer_odutc8, WdmTrailLayer_otsigTunnel;
}
