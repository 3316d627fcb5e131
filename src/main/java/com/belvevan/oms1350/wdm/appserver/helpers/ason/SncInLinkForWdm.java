/*
 * Adds WDM-specific attributes to the SncInLink record, each held in a plain field with a getter
 * and setter, and appends them to the superclass's string form.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.ason;

import com.belvevan.oms1350.ason.tab.SncInLink;

/**
 * Class SncInLinkForWdm.java
 * 
 * Custom attribute subclass<br>
 * 
 * In order to reduce API calls, wdm specific attributes were added to this subclass.
 */
public class SncInLinkForWdm extends SncInLink 
{

	// WDM specific attributes...
	private Integer wdmLcid;
	/**
	 * This field is a primitive, so it reads 0 until it is set.
	 */
	private int otuSignalType;
	/**
	 * Starts at 0L rather than null, so the getter returns 0 until set, as does
	 * associatedConnectionId; wdmLcid, connectionRate and effectiveRate start null.
	 */
	private Long endToEndOtnTrailid = 0L;
	private Integer connectionRate;
	private String effectiveRate;
	private Long associatedConnectionId = 0L;

	public SncInLinkForWdm(){}

	//-------------------------------------------------------------------------
	//   GETTERS   &   SETTERS
	//-------------------------------------------------------------------------

	public Integer getConnectionRate() {return connectionRate;}
	public void setConnectionRate(Integer connectionRate) {this.connectionRate = connectionRate;}

	public String getEffectiveRate() {return effectiveRate;}
	public void setEffectiveRate(String effectiveRate) {this.effectiveRate = effectiveRate;}

	public Long getAssociatedConnectionId() {return associatedConnectionId;}
	public void setAssociatedConnectionId(Long associatedConnectionId) {this.associatedConnectionId = associatedConnectionId;}

	/**
	 * Assigns the inherited trailId field directly, so callers can set it through this subclass.
	 */
	public void setTrailId(Integer trailId) {super.trailId = trailId;}
	
	public Integer getWdmLcid() {return wdmLcid;}

	public void setWdmLcid(Integer wdmLcid) {this.wdmLcid = wdmLcid;	}

	public Long getEndToEndOtnTrailid() {return endToEndOtnTrailid;	}

	public void setEndToEndOtnTrailid(Long endToEndOtnTrailid) {this.endToEndOtnTrailid = endToEndOtnTrailid;}

	public int getOtuSignalType() {return otuSignalType;}

	public void setOtuSignalType(int otuSignalType) {this.otuSignalType = otuSignalType;}

	//-------------------------------------------------------------------------
	//   T O    S T R I N G   
	//-------------------------------------------------------------------------

	/**
	 * Method toString.
	 * @return String
	 */
	@Override
	public String toString() 
	{
		StringBuilder result = new StringBuilder();
		result.append(super.toString());

		// String concatenation prints unset boxed fields as "null", while the two 0L defaults
		// print as 0, so the output shows which values were never filled in.
		result.append(" wdmLcid=" + wdmLcid);
		result.append(" endToEndOtnTrailid=" + endToEndOtnTrailid);
		result.append(" otuSignalType=" + otuSignalType);
		result.append(" connectionRate=" + connectionRate);
		result.append(" effectiveRate=" + effectiveRate);
		result.append(" associatedConnectionId=" + associatedConnectionId);

		return result.toString();
	}//end toString()
}
