/*
 * Describes the optical power at one termination point for JSON and Swagger. It holds an XLabel,
 * the measured, minimum and maximum power as strings, the tp and ptp ids, a tooltip, OTDR data and
 * an LD flag.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

@Schema(name="OtnTPOpticalPower")
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtnTPOpticalPower {

	public XLabel xlabel;
	/**
	 * Power values are text; no range or unit is checked here.
	 */
	public String measPower;
	public String minPower;
	public String maxPower;
		
	public String tpId;
	public String ptpId;
	
	/**
	 * tooltip and otdr stay null until set.
	 */
	public Tooltip tooltip;
	public OTDR otdr;
	
	/*
	 * Marks whether this port is an LD port.
	 */
	public boolean isLD;
	
	
	
	/**
	 * Jackson uses this no-argument constructor on read.
	 */
	public OtnTPOpticalPower(){
	}
	
	@Schema(description="lists OTDR ports(aport,zport)")
	public OTDR getOtdr() {
		return otdr;
	}

	public void setOtdr(OTDR otdr) {
		this.otdr = otdr;
	}
	
	
	@Schema(description="Xlabel")
	public XLabel getXlabel() {
		return xlabel;
	}
	public void setXlabel(XLabel xlabel) {
		this.xlabel = xlabel;
	}	
	
	@Schema(description="Mean Power")
	public String getMeasPower() {
		return measPower;
	}
	public void setMeasPower(String measPower) {
		this.measPower = measPower;
	}
	
	@Schema(description="Minimum Power")
	public String getMinPower() {
		return minPower;
	}
	public void setMinPower(String minPower) {
		this.minPower = minPower;
	}
	
	@Schema(description="Max Power")
	public String getMaxPower() {
		return maxPower;
	}
	public void setMaxPower(String maxPower) {
		this.maxPower = maxPower;
	}

	/**
	 * getIsLD and setIsLD give a JSON property named isLD, the same name as the public field, so
	 * the flag is one property. It is false unless set.
	 */
	@Schema(description="true: if given port is LD port, false: if given port is not LD port")
	public boolean getIsLD() {
		return isLD;
	}
	public void setIsLD(boolean value) {
		this.isLD = value;
	}
	
	@Schema(description="Topological ID")
	public String getTpId() {
		return tpId;
	}
	@Schema(description="Physical Topological ID")
	public String getPtpId() {
		return ptpId;
	}	
	
	public void setPtpId(String ptpId) {
		this.ptpId = ptpId;
	}
	
	public void setTpId(String tpId) {
		this.tpId = tpId;
	}
	
    @Schema(description="Tool Tip")
	public Tooltip getTooltip() {
		return tooltip;
	}
	public void setTooltip(Tooltip tooltip) {
		this.tooltip = tooltip;
	}
	
	
	
}
