/*
 * Carries a flat, mutable record for one connection on an NE: names, routes, the switch reason,
 * and the reliable, working and protection ports with their names, PTP names, interface names and
 * ids, plus the active port. Fields are public and each has a plain accessor pair. The exception
 * is setId, which builds the id from ConnectionID, neId and reliablePortId, so those three must be
 * set before setId is called.
 */
package com.belvevan.oms1350.wdm.rest.model;

/**
 * The class does not extend BaseObject and keeps its own className and id; it declares no
 * constructor, so both start null.
 */
public class YCablePgObject {

    //Resoure
    public Long ConnectionID;
    public String connectionName;
    public String connectionType;
    public String switchEnd;
    /**
     * The field is a Boolean, not a boolean, so null, true and false are three distinct states for
     * callers to handle.
     */
    public Boolean dataInitialized;
    public String connectionActiveRoute;
    public String PGActiveRoute;
    public String OTSinPGSelectedRoute;
    public String switchReason;
    public String neName;
    /**
     * The ids are boxed Longs, so each can be null when unset; neId also feeds the derived id in
     * setId.
     */
    public Long neId;
    public Long nprNeId;
    public String reliablePortName;
    public String workingPortName;
    public String protectionPortName;
    public String protectionPTPname;
    public String  workingPTPname;
    public String reliablePTPname;
    /**
     * Nothing keeps these ids in step with the matching name fields; reliablePortId is one of the
     * three inputs to setId.
     */
    public Long reliablePortId;
    public Long workingPortTPId;
    public Long protectionPortTPId;
    public String reliabletpinterfacename;
    public String workinginterfacename;
    public String protectioninterfacename;
    /**
     * activePortId and activePortRef are set separately, and neither is derived from the working
     * or protection fields.
     */
    public Long activePortId;
    public String  activePortRef;

    //Entity
    public String className;
    public String  id;


    public Long getActivePortId() {
        return activePortId;
    }

    public void setActivePortId(Long activePortId) {
        this.activePortId = activePortId;
    }

    public String getActivePortRef() {
        return activePortRef;
    }

    public void setActivePortRef(String activePortRef) {
        this.activePortRef = activePortRef;
    }

    public String getReliabletpinterfacename() {
        return reliabletpinterfacename;
    }

    public void setReliabletpinterfacename(String reliabletpinterfacename) {
        this.reliabletpinterfacename = reliabletpinterfacename;
    }

    public String getWorkinginterfacename() {
        return workinginterfacename;
    }

    public void setWorkinginterfacename(String workinginterfacename) {
        this.workinginterfacename = workinginterfacename;
    }

    public String getProtectioninterfacename() {
        return protectioninterfacename;
    }

    public void setProtectioninterfacename(String protectioninterfacename) {
        this.protectioninterfacename = protectioninterfacename;
    }

    /**
     * These accessors serve the upper-case field ConnectionID; the accessor-style name
     * connectionID differs from the field only in case.
     */
    public Long getConnectionID() {
        return ConnectionID;
    }

    public void setConnectionID(Long connectionID) {
        // The parameter connectionID differs in case from the field ConnectionID, so the bare name
        // on the left refers to the field.
        ConnectionID = connectionID;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public String getSwitchEnd() {
        return switchEnd;
    }

    public void setSwitchEnd(String switchEnd) {
        this.switchEnd = switchEnd;
    }

    public Boolean getDataInitialized() {
        return dataInitialized;
    }

    public void setDataInitialized(Boolean dataInitialized) {
        this.dataInitialized = dataInitialized;
    }

    public String getConnectionActiveRoute() {
        return connectionActiveRoute;
    }

    public void setConnectionActiveRoute(String connectionActiveRoute) {
        this.connectionActiveRoute = connectionActiveRoute;
    }

    public String getPGActiveRoute() {
        return PGActiveRoute;
    }

    public void setPGActiveRoute(String PGActiveRoute) {
        this.PGActiveRoute = PGActiveRoute;
    }

    public String getOTSinPGSelectedRoute() {
        return OTSinPGSelectedRoute;
    }

    public void setOTSinPGSelectedRoute(String OTSinPGSelectedRoute) {
        this.OTSinPGSelectedRoute = OTSinPGSelectedRoute;
    }

    public String getSwitchReason() {
        return switchReason;
    }

    public void setSwitchReason(String switchReason) {
        this.switchReason = switchReason;
    }

    public String getNeName() {
        return neName;
    }

    public void setNeName(String neName) {
        this.neName = neName;
    }

    public Long getNeId() {
        return neId;
    }

    public void setNeId(Long neId) {
        this.neId = neId;
    }

    public Long getNprNeId() {
        return nprNeId;
    }

    public void setNprNeId(Long nprNeId) {
        this.nprNeId = nprNeId;
    }

    public String getReliablePortName() {
        return reliablePortName;
    }

    public void setReliablePortName(String reliablePortName) {
        this.reliablePortName = reliablePortName;
    }

    public String getWorkingPortName() {
        return workingPortName;
    }

    public void setWorkingPortName(String workingPortName) {
        this.workingPortName = workingPortName;
    }

    public String getProtectionPortName() {
        return protectionPortName;
    }

    public void setProtectionPortName(String protectionPortName) {
        this.protectionPortName = protectionPortName;
    }

    public String getProtectionPTPname() {
        return protectionPTPname;
    }

    public void setProtectionPTPname(String protectionPTPname) {
        this.protectionPTPname = protectionPTPname;
    }

    public String getWorkingPTPname() {
        return workingPTPname;
    }

    public void setWorkingPTPname(String workingPTPname) {
        this.workingPTPname = workingPTPname;
    }

    public String getReliablePTPname() {
        return reliablePTPname;
    }

    public void setReliablePTPname(String reliablePTPname) {
        this.reliablePTPname = reliablePTPname;
    }

    public Long getReliablePortId() {
        return reliablePortId;
    }

    public void setReliablePortId(Long reliablePortId) {
        this.reliablePortId = reliablePortId;
    }

    public Long getWorkingPortTPId() {
        return workingPortTPId;
    }

    public void setWorkingPortTPId(Long workingPortTPId) {
        this.workingPortTPId = workingPortTPId;
    }

    public Long getProtectionPortTPId() {
        return protectionPortTPId;
    }

    public void setProtectionPortTPId(Long protectionPortTPId) {
        this.protectionPortTPId = protectionPortTPId;
    }

    public String getId() {
        // getId returns whatever the last setId call built, or null if setId was never called;
        // later changes to the three source ids do not update it.
        return id;
    }

    // The id is always derived from connection, NE and reliable port ids; the argument is ignored
    public void setId(String id) {
        // String concatenation turns each Long into its decimal text and a null into "null". For
        // example, ConnectionID 12, neId 3 and reliablePortId 45 give "12_3_45", while a missing
        // neId gives "12_null_45".
        this.id = ConnectionID+"_"+neId+"_"+reliablePortId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        // className has no default here and stays null until this setter runs.
        this.className = className;
    }
}
