/*
 * Describes one termination point on a network element, with its names, card data, measurement
 * settings and a nested power object. Defaults mark unset values: ids start at -1, most names at
 * an empty string, and the usage types at "N/A". Several setters skip null, so those fields stay
 * non-null when set that way, while the remaining setters store whatever they are given. Jackson
 * skips unknown JSON properties when reading it.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Wlt2_SignalPathTP {
    /**
     * A value of -1 means no id has been assigned. The constructor sets tpId to the same value
     * again.
     */
    public long tpId = -1;
    public long ctpId = -1;
    public String tpName = "";
    public String ctpName = "";
    public String rate = "";
    public String tpShortName = "";
    public String xfpName = "";
    public String cardName = "";
    public String cardUsage = "";
    public String direction = "";
    /**
     * Null until setPower is called. Code reading the power data must check for that.
     */
    public Wlt2_SignalPathPower power;
    public long nprTlId = -1;
    public boolean isWtocmPowerMeasurementType = false;
    /**
     * The L-suffixed pair mirrors the WTOCM flag and usage type above, and it starts from the same
     * false and "N/A" defaults.
     */
    public String wtdUsageType = "N/A";
    public boolean isWtocmPowerMeasurementTypeL = false;
    public String wtdUsageTypeL = "N/A";
    public String wtdMeasurementType = "";
    public String powerManagementType = "";
    public String minGain;
    public String maxGain;
    /**
     * The only has-flag that defaults to true. A termination point counts as measurable unless
     * told otherwise.
     */
    public boolean hasMeasurablePower = true;
    public boolean hasInferredPower = false;
    public boolean hasInferredMeasuredPower = false;

    /**
     * Sets tpId and tpName to the same values as their field initializers, so a new instance
     * starts at -1 and "".
     */
    public Wlt2_SignalPathTP(){
        setTpId(-1);
        setTpName("");
    }

    public long getTpId() {
        return tpId;
    }

    public void setTpId(long tpId) {
        this.tpId = tpId;
    }

    public long getCtpId(){
        return ctpId;
    }

    public  void setCtpId(long ctpId){
        this.ctpId = ctpId;
    }

    public String getTpName() {
        return tpName;
    }

    /**
     * Ignores null and keeps the previous value, so calling setTpName(null) after setTpName("x")
     * leaves "x".
     */
    public void setTpName(String tpName) {
        if (tpName != null) {
            this.tpName = tpName;
        }
    }

    @Schema(description = "ctpName: Connection Termination path name")
    public String getCtpName(){
        return  ctpName;
    }

    /**
     * Same null rule as setTpName, so ctpName keeps its empty default when given null.
     */
    public void setCtpName(String ctpName){
        if(ctpName != null){
            this.ctpName = ctpName;
        }
    }

    public String getRate() {
        return rate;
    }

    /**
     * Same null rule, so rate stays "" or its last value when given null.
     */
    public void setRate(String rate) {
        if (rate != null) {
            this.rate = rate;
        }
    }

    @Schema(description = "A pluggable optical transceiver module that combines transmitter and receiver functions in one compact, flexible, and low cost package format. Up to sixteen XFP modules can be arranged on a typical rack card")
    public String getXfpName() {
        return xfpName;
    }

    /**
     * Same null rule, which keeps xfpName non-null when it is set through this method.
     */
    public void setXfpName(String xfpName) {
        if (xfpName != null) {
            this.xfpName = xfpName;
        }
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        if (cardName != null) {
            this.cardName = cardName;
        }
    }

    public String getCardUsage() {
        return cardUsage;
    }

    /**
     * Unlike setCardName, this stores null as given, so cardUsage can become null.
     */
    public void setCardUsage(String cardUsage) {
        this.cardUsage = cardUsage;
    }

    public Wlt2_SignalPathPower getPower() {
        return power;
    }

    /**
     * Stores the reference without copying it, so the caller and this object share one power
     * object.
     */
    public void setPower(Wlt2_SignalPathPower power) {
        this.power = power;
    }

    public String getDirection() {
        return direction;
    }

    /**
     * Ignores null, keeping the previous direction or the "" default.
     */
    public void setDirection(String direction) {
        if (direction != null) {
            this.direction = direction;
        }
    }

    public String getTpShortName() {
        return tpShortName;
    }

    /**
     * Accepts null, unlike setTpName, so tpShortName can become null here.
     */
    public void setTpShortName(String tpShortName) {
        this.tpShortName = tpShortName;
    }

    public long getNprTlId() {
        return nprTlId;
    }

    public void setNprTlId(long nprTlId) {
        this.nprTlId = nprTlId;
    }

    @Schema(description = "isWtocmPowerMeasurementType: Checks if it is a WTOCM (Wavelength Tracker Optical Channel Monitor pack) power measurement type")
    public boolean isWtocmPowerMeasurementType() {
        return isWtocmPowerMeasurementType;
    }

    public void setWtocmPowerMeasurementType(boolean wtocmPowerMeasurementType) {
        isWtocmPowerMeasurementType = wtocmPowerMeasurementType;
    }

    @Schema(description = "wtdMeasurementType: Wavelength Tracker Decoder measurement type")
    public String getWtdMeasurementType() {
        return wtdMeasurementType;
    }

    public void setWtdMeasurementType(String wtdMeasurementType) {
        this.wtdMeasurementType = wtdMeasurementType;
    }

    public String getWtdUsageType() {
        return wtdUsageType;
    }

    /**
     * Accepts null, which replaces the "N/A" default.
     */
    public void setWtdUsageType(String wtdUsageType) {
        this.wtdUsageType = wtdUsageType;
    }

    public boolean isWtocmPowerMeasurementTypeL() {
        return isWtocmPowerMeasurementTypeL;
    }

    public void setWtocmPowerMeasurementTypeL(boolean wtocmPowerMeasurementTypeL) {
        isWtocmPowerMeasurementTypeL = wtocmPowerMeasurementTypeL;
    }

    public String getWtdUsageTypeL() {
        return wtdUsageTypeL;
    }

    public void setWtdUsageTypeL(String wtdUsageTypeL) {
        this.wtdUsageTypeL = wtdUsageTypeL;
    }

    public String getPowerManagementType() {
        return powerManagementType;
    }

    public void setPowerManagementType(String powerManagementType) {
        this.powerManagementType = powerManagementType;
    }

    public String getMinGain() {
        return minGain;
    }

    /**
     * minGain and maxGain start null and have no ordering check between them.
     */
    public void setMinGain(String minGain) {
        this.minGain = minGain;
    }

    public String getMaxGain() {
        return maxGain;
    }

    public void setMaxGain(String maxGain) {
        this.maxGain = maxGain;
    }

    /**
     * Declared after the setters above and starts null until setAdjResult stores a result.
     */
    public String adjResult = null;

    public String getAdjResult(){
        return adjResult;
    }

    public void setAdjResult(String result){
        this.adjResult = result;
    }

    /**
     * Uses a has prefix instead of get or is, so it does not follow the standard bean getter
     * pattern.
     */
    public boolean hasMeasurablePower() {
        return hasMeasurablePower;
    }

    public void setHasMeasurablePower(boolean hasMeasurablePower) {
        this.hasMeasurablePower = hasMeasurablePower;
    }

    public boolean hasInferredPower() {
        return hasInferredPower;
    }

    /**
     * Despite the setter's name, this writes hasInferredPower, which hasInferredPower() then
     * returns.
     */
    public void setInferredPower(boolean hasInferredPower) {
        this.hasInferredPower = hasInferredPower;
    }

    public boolean isHasInferredMeasuredPower() {
        return hasInferredMeasuredPower;
    }

    /**
     * Pairs with isHasInferredMeasuredPower, and both touch only hasInferredMeasuredPower.
     */
    public void setHasInferredMeasuredPower(boolean hasInferredMeasuredPower) {
        this.hasInferredMeasuredPower = hasInferredMeasuredPower;
    }
}
