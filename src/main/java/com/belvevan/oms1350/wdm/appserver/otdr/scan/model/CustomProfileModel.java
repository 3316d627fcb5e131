/*
 * Holds the settings of one custom OTDR profile as a mutable bean, filled and read through its
 * setters and getters and printed by toString. Every field uses a wrapper type, so an unset value
 * stays null instead of 0, and no setter checks ranges or nulls.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.model;

public class CustomProfileModel {
    /**
     * The field is named NeId while its accessors use neId, and getNeId and setNeId are the only
     * way other code reaches it.
     */
    private Long NeId;
    private String pack;
    private Integer profileId;
    private String profileName;
    /**
     * fiberLength and pulseLength are Long while minDistance and maxDistance are Integer, and
     * nothing here converts between them, so values passed in must already fit these types.
     */
    private Long fiberLength;
    /**
     * avgTimeMinute and avgTimeSecond are held separately, and nothing here combines them or
     * limits the second part, so callers decide how they add up.
     */
    private Integer avgTimeMinute;
    private Integer avgTimeSecond;
    private Long pulseLength;
    /**
     * Double fields such as resolution, ior, eventThreshold and dynamicRange keep whatever
     * precision the caller supplies.
     */
    private Double resolution;
    private String description;
    private Double ior;
    private Double eventThreshold;
    /**
     * waveLength is an Integer, so a caller that unboxes an unset value into an int gets a
     * NullPointerException.
     */
    private Integer waveLength;
    private Integer minDistance;
    private Integer maxDistance;
    private Double dynamicRange;
    private String profileType;

    // Getters and Setters
    public Long getNeId() {
        return NeId;
    }

    /**
     * Stores the argument as given, and a null clears the id.
     */
    public void setNeId(Long neId) {
        this.NeId = neId;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public Integer getProfileId() {
        return profileId;
    }

    public void setProfileId(Integer profileId) {
        this.profileId = profileId;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public Long getFiberLength() {
        return fiberLength;
    }

    public void setFiberLength(Long fiberLength) {
        this.fiberLength = fiberLength;
    }

    public Integer getAvgTimeMinute() {
        return avgTimeMinute;
    }

    public void setAvgTimeMinute(Integer avgTimeMinute) {
        this.avgTimeMinute = avgTimeMinute;
    }

    public Integer getAvgTimeSecond() {
        return avgTimeSecond;
    }

    public void setAvgTimeSecond(Integer avgTimeSecond) {
        this.avgTimeSecond = avgTimeSecond;
    }

    public Long getPulseLength() {
        return pulseLength;
    }

    public void setPulseLength(Long pulseLength) {
        this.pulseLength = pulseLength;
    }

    public Double getResolution() {
        return resolution;
    }

    public void setResolution(Double resolution) {
        this.resolution = resolution;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getIor() {
        return ior;
    }

    public void setIor(Double ior) {
        this.ior = ior;
    }

    public Double getEventThreshold() {
        return eventThreshold;
    }

    public void setEventThreshold(Double eventThreshold) {
        this.eventThreshold = eventThreshold;
    }

    public Integer getWaveLength() {
        return waveLength;
    }

    public void setWaveLength(Integer waveLength) {
        this.waveLength = waveLength;
    }

    public Integer getMinDistance() {
        return minDistance;
    }

    public void setMinDistance(Integer minDistance) {
        this.minDistance = minDistance;
    }

    public Integer getMaxDistance() {
        return maxDistance;
    }

    public void setMaxDistance(Integer maxDistance) {
        this.maxDistance = maxDistance;
    }

    public Double getDynamicRange() {
        return dynamicRange;
    }

    public void setDynamicRange(Double dynamicRange) {
        this.dynamicRange = dynamicRange;
    }

    public String getProfileType() {
        return profileType;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    /**
     * Builds a one-line text with every field, where String fields are wrapped in single quotes
     * and numbers are not, and a null prints as the word null, so an unset profileName shows as
     * profileName='null' and an unset waveLength as waveLength=null.
     */
    @Override
    public String toString() {
        return "CustomProfileModel{" +
                "NeId=" + NeId +
                ", pack='" + pack + '\'' +
                ", profileId=" + profileId +
                ", profileName='" + profileName + '\'' +
                ", fiberLength=" + fiberLength +
                ", avgTimeMinute=" + avgTimeMinute +
                ", avgTimeSecond=" + avgTimeSecond +
                ", pulseLength=" + pulseLength +
                ", resolution=" + resolution +
                ", description='" + description + '\'' +
                ", ior=" + ior +
                ", eventThreshold=" + eventThreshold +
                ", waveLength=" + waveLength +
                ", minDistance=" + minDistance +
                ", maxDistance=" + maxDistance +
                ", dynamicRange=" + dynamicRange +
                ", profileType='" + profileType + '\'' +
                '}';
    }
}
