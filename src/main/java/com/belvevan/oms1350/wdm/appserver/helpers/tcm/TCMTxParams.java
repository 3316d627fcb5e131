/*
 * Holds TCM transmit and trail-trace settings as public string fields with matching accessors,
 * each starting as an empty string. It also converts trace values between hex and text through
 * HexData: convertToASCII decodes hex into text and convertToHEX encodes text as hex. The far-end
 * TP name decides the hex form. Only a non-null name without a PHN port prefix counts as 1830PSS,
 * and only in that case does convertToHEX put an X in front. The two TTI checks classify a
 * parameter by its exact name string.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tcm;

import com.belvevan.oms1350.wdm.appserver.utils.HexData;

public class TCMTxParams {

    public String CAonTCMTIM = ""; 
    public String TCMTrailTraceMonitor = "";
    public String TCMTrailTraceActualTx = ""; 
    public String TCMTrailTraceExpectedRx = ""; 
    public String TCMTrailTraceActualDestTx = "";
    public String TCMTrailTraceExpectedDestRx = ""; 
    public String TCMTrailTraceActualOsTx = ""; 
    public String CAonLTCDef = ""; 
    public String CAonTCMDef = ""; 
    
    public String getTCMTrailTraceActualOsTx() {return TCMTrailTraceActualOsTx;} 
    public void setTCMTrailTraceActualOsTx(String tCMTrailTraceActualOsTx) {TCMTrailTraceActualOsTx = tCMTrailTraceActualOsTx;}
    public String getCAonLTCDef() {return CAonLTCDef;}
    public void setCAonLTCDef(String cAonLTCDef) {CAonLTCDef = cAonLTCDef;}
    public String getCAonTCMTIM() {return CAonTCMTIM;}
    public void setCAonTCMTIM(String cAonTCMTIM) {CAonTCMTIM = cAonTCMTIM;}
    public String getTCMTrailTraceMonitor() {return TCMTrailTraceMonitor;}
    public void setTCMTrailTraceMonitor(String tCMTrailTraceMonitor) {TCMTrailTraceMonitor = tCMTrailTraceMonitor;}
    public String getTCMTrailTraceActualTx() {return TCMTrailTraceActualTx;}
    public void setTCMTrailTraceActualTx(String tCMTrailTraceActualTx) {TCMTrailTraceActualTx = tCMTrailTraceActualTx;}
    public String getTCMTrailTraceExpectedRx() {return TCMTrailTraceExpectedRx;}
    public void setTCMTrailTraceExpectedRx(String tCMTrailTraceExpectedRx) {TCMTrailTraceExpectedRx = tCMTrailTraceExpectedRx;}
    public String getTCMTrailTraceActualDestTx() {return TCMTrailTraceActualDestTx;}
    public void setTCMTrailTraceActualDestTx(String tCMTrailTraceActualDestTx) {TCMTrailTraceActualDestTx = tCMTrailTraceActualDestTx;}
    public String getTCMTrailTraceExpectedDestRx() {return TCMTrailTraceExpectedDestRx;}
    public void setTCMTrailTraceExpectedDestRx( String tCMTrailTraceExpectedDestRx) { TCMTrailTraceExpectedDestRx = tCMTrailTraceExpectedDestRx;}
    public String getCAonTCMDef() {return CAonTCMDef;}
    public void setCAonTCMDef(String cAonTCMDef) {CAonTCMDef = cAonTCMDef;}
    
    /**
     * True only for the three OS trace names, matched exactly and case-sensitively; a null name
     * throws NullPointerException.
     */
    public boolean is64BitTTI(String name) {
        boolean result = false;
        if(name.equals("TCMAZTrailTraceActualOsTx") || name.equals("TCMZATrailTraceActualOsTx") || name.equals("TCMTrailTraceActualOsTx")) {
            result =  true;
        } 
        return result;
    }
    
    /**
     * True only for the four actual and expected trace names; the OS trace name belongs to
     * is64BitTTI, so no name passes both checks.
     */
    public boolean is32BitTTI(String name) {
        boolean result = false;
        if(name.equals("TCMTrailTraceActualTx") || name.equals("TCMTrailTraceActualDestTx") || name.equals("TCMTrailTraceExpectedRx") || name.equals("TCMTrailTraceExpectedDestRx")) {
            result = true;
        } 
        return result;
    }
    
    /**
     * Returns null for null input. Otherwise it strips one leading X, trims trailing zeros, pads
     * to an even length and decodes the result with HexData.toExtString.
     */
    public String convertToASCII( String hexValue, int maxAsciiStringLength) {
       if( hexValue == null ) return null;
       
       // a value may be given as X'hex digits'; we will remove the leading 'X'.
       if( hexValue.length() > 1 && (hexValue.startsWith("X") || hexValue.startsWith("x")) ) {
    	   // this string is more than 1 char and has the begining with X or x, we remove it
    	   hexValue = hexValue.substring(1); // remove X
       }
       
       // remove all ending zero's if any
       hexValue = hexValue.replaceFirst("[0]+$", "" );
       // An all-zero value such as "X0000" is empty by this point, so it yields an empty string
       // without reaching HexData.
       if( hexValue.length() == 0 ) return "";
       
       // appending 0 if length is odd
       if( hexValue.length() % 2 == 1 ) {
    	   // Zeros are trimmed one digit at a time, so a byte ending in zero loses a digit and
    	   // gets it back here. "4140" becomes "414" and then "4140" again, while "414200" ends as
    	   // "4142" and needs no padding.
    	   hexValue = hexValue + "0";
       }
       
       HexData hexdata = new HexData(hexValue);
       String asciiValue = hexdata.toExtString();
       // Only one leading X was removed earlier. Input such as "XX41" therefore still starts with
       // X here, as "X410" after padding, and that hex text is returned in place of the decoded
       // value.
       if ( hexValue.startsWith("X")  || hexValue.startsWith("x") ) {
    	    asciiValue = hexValue;
       }
       
       return asciiValue;
    }
    
    /**
     * Returns null for null input; otherwise HexData.valueOfExt builds the hex from the text and
     * maxAsciiStringLength.
     */
    public String convertToHEX( String asciiValue, int maxAsciiStringLength, String farEndtpName) {
        if( asciiValue == null ) return null;
        HexData hexdata = HexData.valueOfExt(asciiValue, maxAsciiStringLength);
        String hexValue = hexdata.toString().substring(1); // without the X of HexData
        // The X is put back only when the far end counts as 1830PSS; a null or PHN-style name
        // gives bare hex digits.
        if(this.IsInterworkingNE_PSS64(farEndtpName)) {
            hexValue = "X"+hexValue;
        }
        return hexValue;
     }
    
    /**
     * True when the name starts, case-sensitively, with any of the nine prefixes; a null name
     * gives false.
     */
    public static boolean isValidPHNPortName(String tpName) {
        if(tpName == null) return false;
        if (tpName.startsWith("4DPA")) {
            return true;
        } else if (tpName.startsWith("11D")) {
            return true;
        } else if (tpName.startsWith("11Q")) {
            return true;
        } else if (tpName.startsWith("11S")) {
            return true;
        } else if (tpName.startsWith("112S")) {
            return true;
        } else if (tpName.startsWith("130S")) {
            return true;
        } else if (tpName.startsWith("43S")) {
            return true;
        } else if (tpName.startsWith("PORT")) {
            return true;
        } else if (tpName.startsWith("OTUODU")) {
            return true;
        }
        return false;
    }
    
    /**
     * Yields one of two models. "OCH-1" fails the PHN prefix check and gives "1830PSS", while
     * "PORT-1" or a null name gives "1830PSS_32".
     */
    protected String getInterworkingNEModel(String farEndTpName) {
        // a known far end TP name that is not a PHN port name means 1830PSS
        if( farEndTpName != null ) {
            if(!isValidPHNPortName(farEndTpName)) {
                return "1830PSS";
            }
        }
        return "1830PSS_32";
    }
    
    protected boolean isInterworkingNE(String neType, String farEndTpName) {
        String model = this.getInterworkingNEModel(farEndTpName);
        if(model != null && model.equals(neType)) return true;
        return false;
    }
    
    public boolean isInterworkingNE_PSS4(String farEndTpName) {
        return this.isInterworkingNE("1830PSS_4", farEndTpName);
    }
    
    public boolean IsInterworkingNE_PSS32(String farEndTpName) {
        return this.isInterworkingNE("1830PSS_32", farEndTpName);
    }
    
    public boolean IsInterworkingNE_PSS64(String farEndTpName) {
        return this.isInterworkingNE("1830PSS", farEndTpName);
    }

    @Override
    public String toString() {
        return "TCMTxParams [CAonTCMTIM=" + CAonTCMTIM + ", TCMTrailTraceMonitor=" + TCMTrailTraceMonitor
                + ", TCMTrailTraceActualTx=" + TCMTrailTraceActualTx + ", TCMTrailTraceExpectedRx="
                + TCMTrailTraceExpectedRx + ", TCMTrailTraceActualDestTx=" + TCMTrailTraceActualDestTx
                + ", TCMTrailTraceExpectedDestRx=" + TCMTrailTraceExpectedDestRx + ", TCMTrailTraceActualOsTx="
                + TCMTrailTraceActualOsTx + ", CAonLTCDef=" + CAonLTCDef + "]";
    }
    
}
