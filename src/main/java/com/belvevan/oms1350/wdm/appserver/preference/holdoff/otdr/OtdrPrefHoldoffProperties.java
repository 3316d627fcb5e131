/*
 * Holds display and OTDR hold-off preferences in nullable fields plus an open map for other named
 * values, all read and written through plain accessors. Boxed Boolean and Integer types let an
 * unset preference stay null instead of becoming false or 0, so readers must handle null. Names
 * that match no field are kept in additionalProperties, whose getter hands out the map itself.
 */
package com.belvevan.oms1350.wdm.appserver.preference.holdoff.otdr;

import java.util.HashMap;
import java.util.Map;

public class OtdrPrefHoldoffProperties {

    private String layout360;

    /**
     * Held as a String like layout360, so no number format or range is checked here.
     */
    private String percentage360;

    private String initialPage;

    private Boolean launchLegacyGUIAtLogin;

    private Boolean systemNamePref;

    private Boolean friendlySystemName;

    /**
     * Free text; no list of allowed tab names is enforced.
     */
    private String preferredFilterTab;

    private Boolean elementaryAlarm;

    private Boolean physicalLink;

    private Boolean pathAndInfrastructure;

    private Boolean pendingConnection;

    private Boolean asonSnc;

    private Boolean asonAdmState;

    private Boolean showNonPowerPacks;

    /**
     * timerStatus, timerDelayMin and timerDelaySec form one group; nothing here checks that the
     * delays are non-negative or that seconds stay below 60.
     */
    private Boolean timerStatus;

    /**
     * An Integer, so a caller that unboxes a null value into int gets a NullPointerException.
     */
    private Integer timerDelayMin;

    private Integer timerDelaySec;

    /**
     * Created with the object, so setAdditionalProperty never meets a null map.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getLayout360() {
        return layout360;
    }

    public void setLayout360(String layout360) {
        this.layout360 = layout360;
    }

    public String getPercentage360() {
        return percentage360;
    }

    public void setPercentage360(String percentage360) {
        this.percentage360 = percentage360;
    }

    public String getInitialPage() {
        return initialPage;
    }

    public void setInitialPage(String initialPage) {
        this.initialPage = initialPage;
    }

    public Boolean getLaunchLegacyGUIAtLogin() {
        return launchLegacyGUIAtLogin;
    }

    public void setLaunchLegacyGUIAtLogin(Boolean launchLegacyGUIAtLogin) {
        this.launchLegacyGUIAtLogin = launchLegacyGUIAtLogin;
    }

    public Boolean getSystemNamePref() {
        return systemNamePref;
    }

    public void setSystemNamePref(Boolean systemNamePref) {
        this.systemNamePref = systemNamePref;
    }

    public Boolean getFriendlySystemName() {
        return friendlySystemName;
    }

    public void setFriendlySystemName(Boolean friendlySystemName) {
        this.friendlySystemName = friendlySystemName;
    }

    public String getPreferredFilterTab() {
        return preferredFilterTab;
    }

    public void setPreferredFilterTab(String preferredFilterTab) {
        this.preferredFilterTab = preferredFilterTab;
    }

    public Boolean getElementaryAlarm() {
        return elementaryAlarm;
    }

    public void setElementaryAlarm(Boolean elementaryAlarm) {
        this.elementaryAlarm = elementaryAlarm;
    }

    public Boolean getPhysicalLink() {
        return physicalLink;
    }

    public void setPhysicalLink(Boolean physicalLink) {
        this.physicalLink = physicalLink;
    }

    public Boolean getPathAndInfrastructure() {
        return pathAndInfrastructure;
    }

    public void setPathAndInfrastructure(Boolean pathAndInfrastructure) {
        this.pathAndInfrastructure = pathAndInfrastructure;
    }

    public Boolean getPendingConnection() {
        return pendingConnection;
    }

    public void setPendingConnection(Boolean pendingConnection) {
        this.pendingConnection = pendingConnection;
    }

    public Boolean getAsonSnc() {
        return asonSnc;
    }

    public void setAsonSnc(Boolean asonSnc) {
        this.asonSnc = asonSnc;
    }

    public Boolean getAsonAdmState() {
        return asonAdmState;
    }

    public void setAsonAdmState(Boolean asonAdmState) {
        this.asonAdmState = asonAdmState;
    }

    public Boolean getShowNonPowerPacks() {
        return showNonPowerPacks;
    }

    public void setShowNonPowerPacks(Boolean showNonPowerPacks) {
        this.showNonPowerPacks = showNonPowerPacks;
    }

    public Boolean getTimerStatus() {
        return timerStatus;
    }

    public void setTimerStatus(Boolean timerStatus) {
        this.timerStatus = timerStatus;
    }

    public Integer getTimerDelayMin() {
        return timerDelayMin;
    }

    public void setTimerDelayMin(Integer timerDelayMin) {
        this.timerDelayMin = timerDelayMin;
    }

    public Integer getTimerDelaySec() {
        return timerDelaySec;
    }

    public void setTimerDelaySec(Integer timerDelaySec) {
        this.timerDelaySec = timerDelaySec;
    }

    /**
     * Returns the live map, not a copy, so a caller's changes to it show up in this object.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Adds one entry or replaces the value under a name already present; HashMap also keeps null
     * names and values.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
