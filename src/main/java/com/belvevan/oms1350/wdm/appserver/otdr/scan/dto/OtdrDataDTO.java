package com.belvevan.oms1350.wdm.appserver.otdr.scan.dto;

import java.io.Serializable;

/**
 * Holds one OTDR scan entry; it is Serializable but declares no serialVersionUID, so adding or
 * removing fields can break reading back older serialized forms.
 */
public class OtdrDataDTO implements Serializable {

    private int connectionId;
    private String scanDirection;
    private String profileId;
    private String otdrPorts;
    private String portLabel;
    private String scanType;
    /**
     * Stored as a plain long; no unit or time base is fixed here, and 0 is the default when it is
     * never set.
     */
    private long startTime;
    private long endTime;
    private String fileName;

    /**
     * @return the connectionId
     */
    public int getConnectionId() {
        return connectionId;
    }

    /**
     * @param connectionId the connectionId to set
     */
    public void setConnectionId(int connectionId) {
        this.connectionId = connectionId;
    }

    /**
     * @return the scanDirection
     */
    public String getScanDirection() {
        return scanDirection;
    }

    /**
     * @param scanDirection the scanDirection to set
     */
    public void setScanDirection(String scanDirection) {
        this.scanDirection = scanDirection;
    }

    /**
     * @return the profileId
     */
    public String getProfileId() {
        return profileId;
    }

    /**
     * @param profileId the profileId to set
     */
    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    /**
     * @return the otdrPorts
     */
    public String getOtdrPorts() {
        return otdrPorts;
    }

    /**
     * @param otdrPorts the otdrPorts to set
     */
    public void setOtdrPorts(String otdrPorts) {
        this.otdrPorts = otdrPorts;
    }

    /**
     * @return the portLabel
     */
    public String getPortLabel() {
        return portLabel;
    }

    /**
     * @param portLabel the portLabel to set
     */
    public void setPortLabel(String portLabel) {
        this.portLabel = portLabel;
    }

    /**
     * @return the scanType
     */
    public String getScanType() {
        return scanType;
    }

    /**
     * @param scanType the scanType to set
     */
    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    /**
     * @return the startTime
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * @param startTime the startTime to set
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * @return the endTime
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * @param endTime the endTime to set
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * @return the fileName
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @param fileName the fileName to set
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * The labels are appended with no separator between fields, so the output reads like
     * "connectionId = 5scanDirection = ..."; anything that parses it must allow for that.
     */
    @Override
    public String toString() {

        final StringBuilder otdrHistoryBuilder = new StringBuilder();

        // StringBuilder.append writes a null field as the text null, so this never throws on unset
        // fields.
        otdrHistoryBuilder.append("[")
                .append("connectionId = ")
                .append(this.connectionId)
                .append("scanDirection = ")
                .append(this.scanDirection)
                .append("profileId = ")
                .append(this.profileId)
                .append("otdrPorts = ")
                .append(this.otdrPorts)
                .append("portLabel = ")
                .append(this.portLabel)
                .append("scanType = ")
                .append(this.scanType)
                .append("startTime = ")
                .append(this.startTime)
                .append("endTime = ")
                .append(this.endTime)
                .append("fileName = ")
                .append(this.fileName)
                .append("]");

        return otdrHistoryBuilder.toString();
    }
}
