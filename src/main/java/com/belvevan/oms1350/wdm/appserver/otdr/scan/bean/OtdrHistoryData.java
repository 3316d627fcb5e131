/*
 * Holds a connection id, a profile string and a timestamp, with toString for logs.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

public class OtdrHistoryData {
    /**
     * Boxed, so it can be null, while timeStamp is a primitive that defaults to 0.
     */
    private Long connectId;
    private String profile;

    private long timeStamp;

    public Long getConnectId() {
        return connectId;
    }

    public void setConnectId(Long connectId) {
        this.connectId = connectId;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        // Example: id 7, profile p and time 100 print OtdrHistoryData{connectId=7, profile='p',
        // timeStamp=100}.
        return "OtdrHistoryData{" +
                "connectId=" + connectId +
                ", profile='" + profile + '\'' +
                ", timeStamp=" + timeStamp +
                '}';
    }
}
