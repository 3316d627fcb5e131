/*
 * Groups per-lane power readings with a baseline reason and baseline time.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.wlt.data;

import java.util.List;

public class Wlt2_SignalPathLaneInfo {

    public List<Wlt2_SignalPathLanePower> lanePowerList;

    public List<Wlt2_SignalPathLanePower> getLanePowerList() {
        return lanePowerList;
    }

    public void setLanePowerList(List<Wlt2_SignalPathLanePower> lanePowerList) {
        this.lanePowerList = lanePowerList;
    }

    public String baseLineReason;
    public String baseLineTime;

    /**
     * Stores the given list reference as is, so later changes to that list show up here. This is
     * the only constructor.
     */
    public Wlt2_SignalPathLaneInfo(String baseLineReason, String baseLineTime, List<Wlt2_SignalPathLanePower> lanePowerList) {
        this.baseLineReason = baseLineReason;
        this.baseLineTime = baseLineTime;
        this.lanePowerList = lanePowerList;
    }

    @Override
    public String toString() {
        return "Wlt2_SignalPathLaneInfo{" +
                "baseLineReason='" + baseLineReason + '\'' +
                ", baseLineTime='" + baseLineTime + '\'' +
                ", lanePowerData=" + lanePowerList +
                '}';
    }
}
