/*
 * Enumeration parameter for A-side CSF propagation that maps the NE codes NONE, FWD, FWDBWD and
 * FWDGFPENH to display labels and back. Both conversions compare case-insensitively and return any
 * unmatched input unchanged.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx.v2.params;

/**
 * A-Side CSF propogation parameter.
 * 
 *
 */
public class NeTxParam_AEndCSFPropogation extends NeTxParameterFactoryDefinition 
{
	public static final String FORWARD = "Forward";		
	public static final String FORWARD_BACKWARD = "Forward and Backward";	
	public static final String ENHANCED_FORWARD = "Enhanced Forward";
	public static final String NONE = "None";
	public static final String [] ALL = {"Use NE Value",NONE,FORWARD,FORWARD_BACKWARD,ENHANCED_FORWARD};
	
	 public NeTxParam_AEndCSFPropogation(){
	      setLabel("AEndCSFProp");
	      setEnumeration();
	      setValues(ALL);
	      setParameter("AEndcsfprop");
	 }

	 /**
	  * Transforms raw value from NE into user friendly form for display.
	  */
	@Override
	public String getValueForGUI(String value){
		// The value must not be null, since equalsIgnoreCase is called on it; for example "fwdbwd"
		// becomes "Forward and Backward".
		if(value.equalsIgnoreCase("NONE")){
			value =  NONE;
		}else if(value.equalsIgnoreCase("FWD")){
			value =  FORWARD;
		}else if(value.equalsIgnoreCase("FWDBWD")){
			value = FORWARD_BACKWARD;
		}else if(value.equalsIgnoreCase("FWDGFPENH")){
			value = ENHANCED_FORWARD;
		}
		return value;
	}
	
	/**
	 * Transforms user friendly value into the raw form for the NE.
	 */
	@Override
	public String getValueForServer(String value){
		// For example "Enhanced Forward" becomes "FWDGFPENH", while "Use NE Value" matches no
		// branch and passes through as is.
		if(value.equalsIgnoreCase(NONE)){
			 value =  "NONE";
		}else if(value.equalsIgnoreCase(FORWARD)){
			 value =  "FWD";
		}else if(value.equalsIgnoreCase(FORWARD_BACKWARD)){
		     value = "FWDBWD";
		}else if(value.equalsIgnoreCase(ENHANCED_FORWARD)){
			 value = "FWDGFPENH";
		}
		return value;
	}	
}
