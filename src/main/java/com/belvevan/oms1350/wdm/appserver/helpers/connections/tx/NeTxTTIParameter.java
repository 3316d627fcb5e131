package com.belvevan.oms1350.wdm.appserver.helpers.connections.tx;

import com.belvevan.oms1350.wdm.appserver.utils.HexData;

/**
 * Representation of a transmission parameter used to configure the trail trace identifier for an OTU link.
 * Values are converted between their hex representation and an ASCII string of up to 32 chars by default.
 */

public class NeTxTTIParameter extends NeTxParameter{
    
	int _asciiStringLength = 32;
    boolean isPss64xPss64 = false;
    boolean isAEndOCS = false;
    boolean isZEndOCS = false;
    
    public boolean isPss64xPss64() {
		return isPss64xPss64;
	}

	public void setPss64Interworking(boolean isPss64xPss64) {
		this.isPss64xPss64 = isPss64xPss64;
	}
	
	public boolean isAEndOCS() {
		return isAEndOCS;
	}

	public void setAEndOCS(boolean isAEndOCS) {
		this.isAEndOCS = isAEndOCS;
	}

	public boolean isZEndOCS() {
		return isZEndOCS;
	}

	public void setZEndOCS(boolean isZEndOCS) {
		this.isZEndOCS = isZEndOCS;
	}

	public NeTxTTIParameter(){
        super();
    }
    
    /**
     * This limit is passed to HexData.valueOfExt when encoding. The no-argument constructor keeps
     * the default of 32.
     */
    public NeTxTTIParameter(int maxAsciiStringLength){
    	_asciiStringLength = maxAsciiStringLength;
    }
        
    @Override
    public String getNtwkValueA() {
    	return convertToASCII(super.getNtwkValueA());
    }

    @Override
    public String getNtwkValueZ() {
    	return convertToASCII(super.getNtwkValueZ());       
    }

    /** 
     * Sets the value from a hex representation, stored in its ASCII form
     * @param hexvalue
     */
    public void setHexValue(String hexvalue) {
    	setValue(convertToASCII(hexvalue));
    }
    
    /** 
     * Returns a hex representation of the value
     */
    public String getHexValue() {
    	return convertToHEX(getValue());
    }
    
    /**
     * Converts hex to ASCII, ignoring a leading X and trailing 0s.
     * @param hexValue
     * @return ASCII representation (eg, 41 = A)
     */
    public String convertToASCII(String hexValue){
    	if (hexValue == null) {
    		return null;
    	}
    	// A lone "X" or "x" is left as is, so a one-character value is never stripped to empty.
    	if (hexValue.length() > 1 && (hexValue.startsWith("X") || hexValue.startsWith("x") )) {
    		hexValue = hexValue.substring(1);
    	}
    	// Trailing zeros are padding. "414200" becomes "4142", which then decodes to "AB".
    	hexValue = hexValue.replaceFirst("[0]+$", "");	//trim off the trailing 0s
    	// A value made only of zeros, or an empty value, decodes to "" rather than to NUL
    	// characters.
    	if (hexValue.length() == 0) {return "";}
		// Decoding works on whole bytes, so an odd length is padded back to a full byte. "410"
		// trims to "41", but "4" becomes "40".
		if (hexValue.length() % 2 == 1) {
			hexValue = hexValue + "0";
		}
    	HexData hexdata = new HexData(hexValue);
    	String asciiValue = hexdata.toExtString();		//gets the hex string in Unicode format
    	// After a leading X has been removed this only matches a second X, for example "XX41". In
    	// that case the hex text is returned instead of the decoded string.
    	if (hexValue.startsWith("X") || hexValue.startsWith("x")) {
    		asciiValue = hexValue;
    	}
    	return asciiValue;
    }
    
    
    /**
     * Converts ASCII to hex as for a non-OCS end.
     * @param asciiValue
     */
    public String convertToHEX(String asciiValue){
    	return convertToHEX(asciiValue, false);
    }
    
    /**
     * Converts ASCII to hex. For OCS or PSS64 interworking the full hex value is returned prefixed with X,
     * otherwise trailing 0s are trimmed.
     * @param asciiValue
     * @param isOCS
     */

    public String convertToHEX(String asciiValue, boolean isOCS){
    	if (asciiValue == null) return null;
    	String hexValue;
    	HexData hexdata = HexData.valueOfExt(asciiValue, _asciiStringLength);
        hexValue = hexdata.toString();
    	// Only a plain end is trimmed. An OCS or PSS64-interworking end keeps the full hex value
    	// and gets an X prefix.
    	if (!isPss64xPss64() && !isOCS) {
    		hexValue = hexValue.replaceFirst("[0]+$", "");
    		// An all-zero encoding is returned as a fixed run of 30 zeros instead of an empty
    		// string.
    		if (hexValue.length() == 0){
    			return "000000000000000000000000000000";
    		}
    		if (hexValue.length() % 2 == 1) { hexValue = hexValue + "0"; }
    	} else {
    		hexValue = "X"+hexValue;
    	}
    	return hexValue;
    }
    
    /**
     * Converts a hex TTI value, ignoring a leading X and trailing 0s, to its decimal representation
     * 
     * @param hexValue   input network value for TTI
     */
    public String convertToDecimal(String hexValue){
    	if (hexValue == null) {
    		return null;
    	}
    	if (hexValue.length() > 1 && (hexValue.startsWith("X") || hexValue.startsWith("x") )) {
    		hexValue = hexValue.substring(1);
    	}
    	// This is the same trimming and byte padding as convertToASCII, so "0A00" is read as "0A"
    	// = 10.
    	hexValue = hexValue.replaceFirst("[0]+$", "");	//trim off the trailing 0s
    	if (hexValue.length() == 0) {return "";}
		if (hexValue.length() % 2 == 1) {
			hexValue = hexValue + "0";
		}
       
        // Integer.parseInt throws NumberFormatException for non-hex text, and for values with more
        // than 8 significant hex digits after trimming and padding.
        return Integer.toString(Integer.parseInt(hexValue, 16));   //convert from hex to decimal
    }
    
    
}
