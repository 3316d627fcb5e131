/*
 * Plain holder for one NMS scan profile as parsed by OtdrConfig, which sets each field from a
 * matching key, such as ProfileId for nmsProfileName, Pack for packName and MinDistancekmtrs for
 * minDistanceKmtrs. No values are checked or converted here.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.util;

/**
 * Class to get nms profile details like pulseLength, scanRange, resolution, wavleength, averageTime, distance etc
 * from otdr-nms-profile.conf
 */

public class OtdrNmsProfile {

    //field for NMS Profile in config file
    private String nmsProfileName;
    /**
     * Boxed, so pulseLength and scanRange stay null when a line has no such key, while the
     * primitive fields below default to 0.
     */
    private Long pulseLength;
    private Long scanRange;
    private double resolution;
    private int waveLength;
    private int avgTimeMinute;
    private int avgTimeSec;
    /**
     * Integer fields are filled by Integer.parseInt in OtdrConfig, so a value such as 12.5 fails
     * there and the field stays 0.
     */
    private int minDistanceKmtrs;
    private int maxDistanceKmtrs;
    private String packName;


    /**
     * Serves as the map key in OtdrConfig, so a profile without ProfileId is stored under null.
     */
    public String getNmsProfileName() {
        return nmsProfileName;
    }

    public void setNmsProfileName(String nmsProfileName) {
        this.nmsProfileName = nmsProfileName;
    }

    public Long getPulseLength() {
        return pulseLength;
    }

    public void setPulseLength(Long pulseLength) {
        this.pulseLength = pulseLength;
    }

    public Long getScanRange() {
        return scanRange;
    }

    public void setScanRange(Long scanRange) {
        this.scanRange = scanRange;
    }

    public double getResolution() {
        return resolution;
    }

    public void setResolution(double resolution) {
        this.resolution = resolution;
    }

    public int getWaveLength() {
        return waveLength;
    }

    public void setWaveLength(int waveLength) {
        this.waveLength = waveLength;
    }

    public int getAvgTimeMinute() {
        return avgTimeMinute;
    }

    public void setAvgTimeMinute(int avgTimeMinute) {
        this.avgTimeMinute = avgTimeMinute;
    }

    public int getAvgTimeSec() {
        return avgTimeSec;
    }

    public void setAvgTimeSec(int avgTimeSec) {
        this.avgTimeSec = avgTimeSec;
    }

    public int getMinDistanceKmtrs() {
        return minDistanceKmtrs;
    }

    public void setMinDistanceKmtrs(int minDistanceKmtrs) {
        this.minDistanceKmtrs = minDistanceKmtrs;
    }

    public int getMaxDistanceKmtrs() {
        return maxDistanceKmtrs;
    }

    public void setMaxDistanceKmtrs(int maxDistanceKmtrs) {
        this.maxDistanceKmtrs = maxDistanceKmtrs;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    /**
     * Lists every field in declaration order and quotes the name and pack, so unset boxed fields
     * print as null and unset numbers as 0, e.g. pulseLength=null, waveLength=0.
     */
    @Override
    public String toString() {
        return "OtdrNmsProfile{" +
                "nmsProfileName='" + nmsProfileName + '\'' +
                ", pulseLength=" + pulseLength +
                ", scanRange=" + scanRange +
                ", resolution=" + resolution +
                ", waveLength=" + waveLength +
                ", avgTimeMinute=" + avgTimeMinute +
                ", avgTimeSec=" + avgTimeSec +
                ", minDistanceKmtrs=" + minDistanceKmtrs +
                ", maxDistanceKmtrs=" + maxDistanceKmtrs +
                ", packName='" + packName + '\'' +
                '}';
    }
}
