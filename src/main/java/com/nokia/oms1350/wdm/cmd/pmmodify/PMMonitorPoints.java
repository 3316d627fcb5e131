/*
 * Serializable description of one PM monitoring point: the location, direction and granularity of
 * collection, the ne, ptp, ftp and ctp names, a layer rate, and a history data reporting flag.
 * PMMonitorPointsWrapperData carries a list of these, and that wrapper is the object
 * CpmModifyPMReq passes to the command framework as the target. Two constructors fill the fields,
 * and every field also has a plain getter and setter.
 */
package com.nokia.oms1350.wdm.cmd.pmmodify;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties
public class PMMonitorPoints implements Serializable {

    /**
     * Fixed stream version; changing it makes instances serialized earlier fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1000000L;

    /**
     * The String fields are stored exactly as given by the constructors and setters, with no check
     * for null or empty values.
     */
    String pmLocation;
    String pmDirection;
    String pmGranularity;
    String neName;
    String ptpName;
    String ftpName;
    String ctpName;
    int layerRate;
    /**
     * Primitive boolean, so it reads false whenever the eight-argument constructor is used.
     */
    boolean historyDataReporting;

    public PMMonitorPoints(String pmLocation, String pmDirection, String pmGranularity, String neName, String ptpName, String ftpName, String ctpName, int layerRate, boolean historyDataReporting) {
        this.pmLocation = pmLocation;
        this.pmDirection = pmDirection;
        this.pmGranularity = pmGranularity;
        this.neName = neName;
        this.ptpName = ptpName;
        this.ftpName = ftpName;
        this.ctpName = ctpName;
        this.layerRate = layerRate;
        this.historyDataReporting = historyDataReporting;
    }

    /**
     * Same as the nine-argument constructor without the flag, which keeps its default false; e.g.
     * new PMMonitorPoints(loc, dir, gran, ne, ptp, ftp, ctp, 5).isHistoryDataReporting() returns
     * false.
     */
    public PMMonitorPoints(String pmLocation, String pmDirection, String pmGranularity, String neName, String ptpName, String ftpName, String ctpName, int layerRate) {
        this.pmLocation = pmLocation;
        this.pmDirection = pmDirection;
        this.pmGranularity = pmGranularity;
        this.neName = neName;
        this.ptpName = ptpName;
        this.ftpName = ftpName;
        this.ctpName = ctpName;
        this.layerRate = layerRate;
    }

    public String getPmLocation() {
        return pmLocation;
    }

    public void setPmLocation(String pmLocation) {
        this.pmLocation = pmLocation;
    }

    public String getPmDirection() {
        return pmDirection;
    }

    public void setPmDirection(String pmDirection) {
        this.pmDirection = pmDirection;
    }

    public String getPmGranularity() {
        return pmGranularity;
    }

    public void setPmGranularity(String pmGranularity) {
        this.pmGranularity = pmGranularity;
    }

    public String getNeName() {
        return neName;
    }

    public void setNeName(String neName) {
        this.neName = neName;
    }

    public String getPtpName() {
        return ptpName;
    }

    public void setPtpName(String ptpName) {
        this.ptpName = ptpName;
    }

    public String getFtpName() {
        return ftpName;
    }

    public void setFtpName(String ftpName) {
        this.ftpName = ftpName;
    }

    public String getCtpName() {
        return ctpName;
    }

    public void setCtpName(String ctpName) {
        this.ctpName = ctpName;
    }

    public int getLayerRate() {
        return layerRate;
    }

    public void setLayerRate(int layerRate) {
        this.layerRate = layerRate;
    }

    public boolean isHistoryDataReporting() {
        return historyDataReporting;
    }

    public void setHistoryDataReporting(boolean historyDataReporting) {
        this.historyDataReporting = historyDataReporting;
    }
}
