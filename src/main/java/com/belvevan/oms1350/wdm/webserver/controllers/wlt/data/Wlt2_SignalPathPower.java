/*
 * Carries the power readings for one termination point as strings. Boolean has-flags sit beside
 * the values they go with, and lane-level readings are nested in a lane-info object. Jackson skips
 * unknown JSON properties when reading it. Every field is public and also has a bean getter and
 * setter, and both routes read and write the same field.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Wlt2_SignalPathPower {
    /**
     * Each has-flag defaults to false. Nothing here ties a flag to its value, so whoever fills in
     * a value must set its flag too.
     */
    public boolean hasMeasuredPower = false;
    public String measPower;
    public String expectedPowerMeasure;
    public String expectedPowerDeviation;
    public boolean hasTotalPower = false;
    public String totalPower;
    /**
     * The L-suffixed pair mirrors the total power pair above as a separate value and flag.
     */
    public boolean hasTotalPowerL = false;
    public String totalPowerL;
    /**
     * Covers both wavekey fields below. Setting a wavekey does not change this flag.
     */
    public boolean hasWavekeys = false;
    public String wavekey1;
    public String wavekey2;
    public String powerManagementType;
    public String osnrValue;
    /**
     * Held apart from osnrValue. The two are set and read independently, with no conversion
     * between them.
     */
    public String onsrValue;
    public String gain;
    public String channelId;
    public String frequency;
    public String preFecBer;
    public String postFecBer;
    /**
     * Kept as a string like every other reading here, so any parsing is left to the consumer.
     */
    public String portInfoInsertionLoss;
    public boolean isInferredPower;
    /**
     * Null until set. The lane-level readings live in this nested object, and its presence is
     * flagged separately by hasLanePower.
     */
    public Wlt2_SignalPathLaneInfo signalPathLaneInfo;
    /**
     * A primitive flag that defaults to false and does not follow signalPathLaneInfo being set or
     * cleared.
     */
    public boolean hasLanePower;
    public boolean isInferredMeasuredPower;
    public String pluggableThresholdHigh;
    public String pluggableThresholdLow;

    /**
     * Returns the nested object itself, not a copy, so changes made through it affect this
     * instance.
     */
    public Wlt2_SignalPathLaneInfo getSignalPathLaneInfo() {
        return signalPathLaneInfo;
    }

    public void setSignalPathLaneInfo(Wlt2_SignalPathLaneInfo signalPathLaneInfo) {
        this.signalPathLaneInfo = signalPathLaneInfo;
    }

    /**
     * Named with an is prefix on a has field, so the bean property it exposes is hasLanePower.
     */
    public boolean isHasLanePower() {
        return hasLanePower;
    }

    public void setHasLanePower(boolean hasLanePower) {
        this.hasLanePower = hasLanePower;
    }

    public boolean isHasMeasuredPower() {
        return hasMeasuredPower;
    }

    public void setHasMeasuredPower(boolean hasMeasuredPower) {
        this.hasMeasuredPower = hasMeasuredPower;
    }

    public String getMeasPower() {
        return measPower;
    }

    public void setMeasPower(String measPower) {
        this.measPower = measPower;
    }

    public String getExpectedPowerMeasure() {
        return expectedPowerMeasure;
    }

    public void setExpectedPowerMeasure(String expectedPowerMeasure) {
        this.expectedPowerMeasure = expectedPowerMeasure;
    }

    public String getExpectedPowerDeviation() {
        return expectedPowerDeviation;
    }

    public void setExpectedPowerDeviation(String expectedPowerDeviation) {
        this.expectedPowerDeviation = expectedPowerDeviation;
    }

    public boolean isHasTotalPower() {
        return hasTotalPower;
    }

    public void setHasTotalPower(boolean hasTotalPower) {
        this.hasTotalPower = hasTotalPower;
    }

    public String getTotalPower() {
        return totalPower;
    }

    public void setTotalPower(String totalPower) {
        this.totalPower = totalPower;
    }

    public boolean isHasTotalPowerL() {
        return hasTotalPowerL;
    }

    public void setHasTotalPowerL(boolean hasTotalPowerL) {
        this.hasTotalPowerL = hasTotalPowerL;
    }

    public String getTotalPowerL() {
        return totalPowerL;
    }

    public void setTotalPowerL(String totalPowerL) {
        this.totalPowerL = totalPowerL;
    }

    public boolean isHasWavekeys() {
        return hasWavekeys;
    }

    public void setHasWavekeys(boolean hasWavekeys) {
        this.hasWavekeys = hasWavekeys;
    }

    public String getWavekey1() {
        return wavekey1;
    }

    public void setWavekey1(String wavekey1) {
        this.wavekey1 = wavekey1;
    }

    public String getWavekey2() {
        return wavekey2;
    }

    public void setWavekey2(String wavekey2) {
        this.wavekey2 = wavekey2;
    }

    public String getPowerManagementType() {
        return powerManagementType;
    }

    public void setPowerManagementType(String powerManagementType) {
        this.powerManagementType = powerManagementType;
    }

    @Schema(description = "osnrValue: Optical Signal-To-Noise Ratio")
    public String getOsnrValue() {
        return osnrValue;
    }

    public void setOsnrValue(String osnrValue) {
        this.osnrValue = osnrValue;
    }

    @Schema(description = "onsrValue: Optical Noise-To-Signal Ratio")
    public String getOnsrValue() {
        return onsrValue;
    }

    public void setOnsrValue(String onsrValue) {
        this.onsrValue = onsrValue;
    }

    public String getGain() {
        return gain;
    }

    public void setGain(String gain) {
        this.gain = gain;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    @Schema(description = "preFecBer: Pre Forward Error Correction Bit error rate.  BER measures how accurately a bit stream is transmitted through a system. It measures how many bits are received in error compared to how many are sent")
    public String getPreFecBer() {
        return preFecBer;
    }

    public void setPreFecBer(String preFecBer) {
        this.preFecBer = preFecBer;
    }

    @Schema(description = "postFecBer: Post Forward Error Correction Bit error rate. BER measures how accurately a bit stream is transmitted through a system. It measures how many bits are received in error compared to how many are sent")
    public String getPostFecBer() {
        return postFecBer;
    }

    public void setPostFecBer(String postFecBer) {
        this.postFecBer = postFecBer;
    }

    public String getPortInfoInsertionLoss() {
        return portInfoInsertionLoss;
    }

    public void setPortInfoInsertionLoss(String portInfoInsertionLoss) {
        this.portInfoInsertionLoss = portInfoInsertionLoss;
    }

    /**
     * The field and the getter share the name isInferredPower, and the setter below drops the is
     * prefix from its name.
     */
    public boolean isInferredPower() {
        return isInferredPower;
    }

    public void setInferredPower(boolean inferredPower) {
        isInferredPower = inferredPower;
    }

    /**
     * Reads the same field that the public isInferredMeasuredPower exposes directly. There is no
     * separate has-flag for it.
     */
    public boolean isInferredMeasuredPower() {
        return isInferredMeasuredPower;
    }

    /**
     * Writes the field directly. Nothing else in the object changes with it.
     */
    public void setInferredMeasuredPower(boolean inferredMeasuredPower) {
        isInferredMeasuredPower = inferredMeasuredPower;
    }

    /**
     * The two pluggable thresholds are plain strings with no check that the high value exceeds the
     * low one.
     */
    public String getPluggableThresholdHigh() {
        return pluggableThresholdHigh;
    }

    public void setPluggableThresholdHigh(String pluggableThresholdHigh) {
        this.pluggableThresholdHigh = pluggableThresholdHigh;
    }

    public String getPluggableThresholdLow() {
        return pluggableThresholdLow;
    }

    public void setPluggableThresholdLow(String pluggableThresholdLow) {
        this.pluggableThresholdLow = pluggableThresholdLow;
    }
}
