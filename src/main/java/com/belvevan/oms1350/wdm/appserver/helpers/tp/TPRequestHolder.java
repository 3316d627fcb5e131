/*
 * Plain mutable carrier of a termination point request, with public fields for element and point
 * ids, names, model, rate, object type and several boolean flags.
 */
package com.belvevan.oms1350.wdm.appserver.helpers.tp;

public class TPRequestHolder {

    public long neId;
    public String neName;
    public String neModel;
    public long tpId;
    public int ptpRate;
    public String objType;
    public boolean isAsymmetric;
    public boolean isLogicalLink;
    public boolean isUnterminated;
    public boolean isLBand;
    public boolean isOPSB;
    public boolean isYcable;
    public String toSupportRate;
    public String objName;
    public boolean broadcast;
    
    /**
     * Sets each string to empty rather than null, and each number and flag to zero or false, so
     * string methods work on an untouched holder.
     */
    public TPRequestHolder() {
        neId = 0;
        neName = "";
        neModel = "";
        tpId = 0;
        ptpRate = 0;
        objType = "";
        isAsymmetric = false;
        isLogicalLink = false;
        isUnterminated = false;
        isLBand = false;
        isOPSB = false;
        isYcable = false;
        toSupportRate = "";
        objName = "";
        broadcast = false;
    }
}
