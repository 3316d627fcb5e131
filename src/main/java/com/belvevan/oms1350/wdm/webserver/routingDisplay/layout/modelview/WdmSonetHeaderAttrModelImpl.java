/*
 * Holds one header attribute: a key, a value key, a display value and a visibility flag, all fixed
 * by the constructor. getHeaderValue returns the display value when translation is requested and
 * the value key otherwise. The lookup type ties instances to the header attribute interface.
 */
package com.belvevan.oms1350.wdm.webserver.routingDisplay.layout.modelview;

import com.belvevan.oms1350.wdm.webserver.routingDisplay.iportal.uiclient.graphics.modelview.ComponentModelImpl;

public class WdmSonetHeaderAttrModelImpl extends ComponentModelImpl implements WdmSonetHeaderAttrModel {
	
	private String key;
	private String valueKey;
	private boolean visible;
	private String value;
	
	public String getKey() {
		return key;
	}
	
	public String getValue() {
		
		return value;
	}
	
	public boolean getVisible() {
		return visible;
	}
	
	public String getValueKey() {
		return valueKey;
	}
		
	public String getHeaderValue(boolean translate) {
		if(translate) {
			return value;
		}
		else {
			return valueKey;
		}
	}
	
	public WdmSonetHeaderAttrModelImpl(String key, String valueKey, String value, boolean visible) {
		this.key = key;
		this.valueKey = valueKey;
		this.value = value;
		this.visible = visible;
		
	}
	
	/**
	 * Inserts a newline every 22 characters: the first at offset 22, the next one position further
	 * to allow for the inserted newline. A 50-character text gets newlines after its 22nd and 44th
	 * characters, and text under 22 characters is returned unchanged; strLen/22 is already integer
	 * division before the rounding.
	 */
	private String breakup(String text) {
    	//Following block of code is to breakup the header lines
    	StringBuilder strVal = new StringBuilder(text);
    	int strLen = strVal.length();
    	int breakUps = Math.round(strLen/22);
    	
    	if(breakUps > 0){
    		int j=0;
    		for(int ii=1;ii<=breakUps;ii++){
    			strVal = strVal.insert(ii*22+j,'\n');
    			j=1;
    		}
    	}
    	
    	String val = strVal.toString();
    	
    	return val;
    }
    
    public String getKeyString() {
		return key;
	}
    
    public String getLookupType() {
		return 
			WdmSonetHeaderAttrModel.LOOKUP_TYPE;
	}
    
    /**
     * Case-sensitive substring test, so any key containing "Date" counts as a date.
     */
    public boolean isNotADate() {
    	return key.indexOf("Date") == -1;
    }
}
