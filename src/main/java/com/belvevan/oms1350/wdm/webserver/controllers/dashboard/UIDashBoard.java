/*
 * One node of a stats tree for the dashboard UI: a count with its property name, plus a list of
 * child nodes of the same type. The controller uses this nesting to copy a stats tree level by
 * level.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.dashboard;

import java.util.ArrayList;
import java.util.List;

public class UIDashBoard 
{
	Long longVal;
	String objVal;
	String propertyName;
	String statsName;
	/**
	 * Starts empty so that callers can add children right after construction.
	 */
	List<UIDashBoard> statsList = new ArrayList <>();
	
	/**
	 * The primitive count is boxed into longVal. statsName and objVal stay null unless they are
	 * set later.
	 */
	public UIDashBoard(long longVal, String propertyName) {
		super();
		this.longVal = longVal;
		this.propertyName = propertyName;
		this.statsName = null;
		this.objVal = null;
	}

	public Long getLongVal() {
		return longVal;
	}
	public void setLongVal(Long longVal) {
		this.longVal = longVal;
	}
	public String getObjVal() {
		return objVal;
	}
	public void setObjVal(String objVal) {
		this.objVal = objVal;
	}
	public String getPropertyName() {
		return propertyName;
	}
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	public String getStatsName() {
		return statsName;
	}
	public void setStatsName(String statsName) {
		this.statsName = statsName;
	}
	public List<UIDashBoard> getStatsList() {
		return statsList;
	}
	public void setStatsList(List<UIDashBoard> statsList) {
		this.statsList = statsList;
	}
	

	
	

}
