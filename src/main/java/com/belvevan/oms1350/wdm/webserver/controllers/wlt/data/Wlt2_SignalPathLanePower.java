/*
 * Holds one lane's power figures as strings: the lane number, baseline and measured power, and a
 * min/max range.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

public class Wlt2_SignalPathLanePower {

    public String laneNumber;
    public String baselineLanePower;
    public String measuredLanePower;
    public String minRange;
    public String maxRange;

    /**
     * Leaves every field null for callers that fill the fields one by one.
     */
    public Wlt2_SignalPathLanePower() {

    }

    public Wlt2_SignalPathLanePower(String laneNumber, String baselineLanePower, String measuredLanePower, String minRange, String maxRange) {
        this.laneNumber = laneNumber;
        this.baselineLanePower = baselineLanePower;
        this.measuredLanePower = measuredLanePower;
        this.minRange = minRange;
        this.maxRange = maxRange;
    }

    @Override
    public String toString() {
        return "SignalPathLanePowerData{" +
                "laneNumber='" + laneNumber + '\'' +
                ", baselineLanePower='" + baselineLanePower + '\'' +
                ", measuredLanePower='" + measuredLanePower + '\'' +
                ", minRange='" + minRange + '\'' +
                ", maxRange='" + maxRange + '\'' +
                '}';
    }
}
