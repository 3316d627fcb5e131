/*
 * Carries one cross-connection's endpoint data for the REST layer as flat strings. Each of the
 * from and to sides has a plain, a working and a protection leg, and each leg holds a port id,
 * port name, port rate, NE id and NE name. Every field is public and also has a getter and setter,
 * so callers may use either path on the same storage. The constructor only tags the object with
 * BaseObject's CLASS_BROADCAST class name and leaves every field null. The static factory returns
 * an instance with every field filled, and toString renders every declared field as name=value
 * pairs.
 */
package com.belvevan.oms1350.wdm.rest.model;

import com.belvevan.oms1350.wdm.common.model.enums.Wdm_LayerRate;

/**
 * Inherits from BaseObject the key field that the factory sets and the setClassName method that
 * the constructor calls; getId and setId override BaseObject's versions so that they use the id
 * field declared here.
 */
public class DropPortObject extends BaseObject {

    /**
     * Ids here are held as strings, not numbers; the factory writes them as
     * Long.valueOf(-1).toString(), which yields "-1", so reading one back with Long.parseLong
     * gives -1.
     */
    public String fromPortId;// -1
    public String fromPortName;// PORT1
    /**
     * Rate fields hold the string form of a Wdm_LayerRate constant in the factory's defaults, but
     * the setters accept any string without checking it against that enum.
     */
    public String fromPortRate;
    public String fromNeId;
    public String fromNeName;

    /**
     * Working leg of the source side; the factory names it PORT2 and NE2, so in a default object
     * the three source legs differ only by name.
     */
    public String fromWorkingPortId;// -1
    public String fromWorkingPortName;// PORT2
    public String fromWorkingPortRate;
    public String fromWorkingNeId;
    public String fromWorkingNeName;

    /**
     * Protection leg of the source side; the factory names it PORT3 and NE3 and gives it the same
     * "-1" ids and default rate as the other legs.
     */
    public String fromProtectionPortId;// -1
    public String fromProtectionPortName;// PORT3
    public String fromProtectionPortRate;
    public String fromProtectionNeId;
    public String fromProtectionNeName;

    /**
     * The destination side mirrors the source side field for field, and the factory gives it the
     * same default values, so a default object has identical from and to legs.
     */
    public String toPortId;// -1
    public String toPortName;// PORT1
    public String toPortRate;
    public String toNeId;
    public String toNeName;

    public String toWorkingPortId;// -1
    public String toWorkingPortName;// PORT2
    public String toWorkingPortRate;
    public String toWorkingNeId;
    public String toWorkingNeName;

    public String toProtectionPortId;// -1
    public String toProtectionPortName;// PORT3
    public String toProtectionPortRate;
    public String toProtectionNeId;
    public String toProtectionNeName;

    /**
     * Connection-level descriptors; the factory sets each of them to the empty string rather than
     * leaving it null.
     */
    public String connectionName;
    public String displayProtectionType;
    public String connectionType;

    /**
     * The factory copies nccId into id and then into the inherited key, so in a default object all
     * three read "-1", while ncId is set to "-1" on its own.
     */
    public String id;
    public String nccId;// -1
    public String ncId;// -1

    /**
     * Free-form status strings; nothing in this class restricts their values, and the factory
     * starts each one as the empty string.
     */
    public String action;
    public String state;
    public String legIndicator;
    public String containerRate;
    public String orderStep;
    

    /**
     * Leaves every field declared in this class null and sets only the inherited class name, to
     * CLASS_BROADCAST; call getDropPortObject instead for an instance with non-null defaults.
     */
    public DropPortObject() {
        setClassName(CLASS_BROADCAST);
        setClassName(CLASS_BROADCAST);
    }
    

    /**
     * Concatenates every field declared in this class into one line, listing the connection and id
     * fields after the six leg groups and in an order that differs from their declarations; the
     * inherited key and class name are not printed, and a null field prints as "null".
     */
    @Override
    public String toString() {
        return "DropPortObject [fromPortId=" + fromPortId + ", fromPortName="
                + fromPortName + ", fromPortRate=" + fromPortRate
                + ", fromNeId=" + fromNeId + ", fromNeName=" + fromNeName
                + ", fromWorkingPortId=" + fromWorkingPortId
                + ", fromWorkingPortName=" + fromWorkingPortName
                + ", fromWorkingPortRate=" + fromWorkingPortRate
                + ", fromWorkingNeId=" + fromWorkingNeId
                + ", fromWorkingNeName=" + fromWorkingNeName
                + ", fromProtectionPortId=" + fromProtectionPortId
                + ", fromProtectionPortName=" + fromProtectionPortName
                + ", fromProtectionPortRate=" + fromProtectionPortRate
                + ", fromProtectionNeId=" + fromProtectionNeId
                + ", fromProtectionNeName=" + fromProtectionNeName
                + ", toPortId=" + toPortId + ", toPortName=" + toPortName
                + ", toPortRate=" + toPortRate + ", toNeId=" + toNeId
                + ", toNeName=" + toNeName + ", toWorkingPortId="
                + toWorkingPortId + ", toWorkingPortName=" + toWorkingPortName
                + ", toWorkingPortRate=" + toWorkingPortRate
                + ", toWorkingNeId=" + toWorkingNeId + ", toWorkingNeName="
                + toWorkingNeName + ", toProtectionPortId="
                + toProtectionPortId + ", toProtectionPortName="
                + toProtectionPortName + ", toProtectionPortRate="
                + toProtectionPortRate + ", toProtectionNeId="
                + toProtectionNeId + ", toProtectionNeName="
                + toProtectionNeName + ", connectionName=" + connectionName
                + ", displayProtectionType=" + displayProtectionType
                + ", containerRate=" + containerRate + ", orderStep="
                + orderStep + ", nccId=" + nccId + ", ncId=" + ncId + ", id="
                + id + ", action=" + action + ", legIndicator=" + legIndicator
                + ", state=" + state + ", connectionType=" + connectionType
                + "]";
    }


    /**
     * Builds a new instance on each call and fills every field declared here, so the caller owns
     * the result and may change it freely. Ids become "-1", port and NE names follow the
     * PORT1/NE1, PORT2/NE2, PORT3/NE3 pattern on both sides, rates take the default layer rate,
     * and the remaining strings become empty.
     */
    public static DropPortObject getDropPortObject() {
        DropPortObject tmp = new DropPortObject();

        // from
        tmp.fromPortId = (Long.valueOf(-1)).toString();
        tmp.fromPortName = "PORT1";
        tmp.fromNeName = "NE1";
        tmp.fromNeId = (Long.valueOf(-1)).toString();
        // Wdm_LayerRate_default.toString() gives that enum constant's string form; the same value
        // goes into all six rate fields.
        tmp.fromPortRate = Wdm_LayerRate.Wdm_LayerRate_default.toString();

        // from - working
        tmp.fromWorkingPortId = (Long.valueOf(-1)).toString();
        tmp.fromWorkingPortName = "PORT2";
        tmp.fromWorkingNeName = "NE2";
        tmp.fromWorkingNeId = (Long.valueOf(-1)).toString();
        tmp.fromWorkingPortRate = Wdm_LayerRate.Wdm_LayerRate_default
                .toString();

        // from - protection
        tmp.fromProtectionPortId = (Long.valueOf(-1)).toString();
        tmp.fromProtectionPortName = "PORT3";
        tmp.fromProtectionNeName = "NE3";
        tmp.fromProtectionNeId = (Long.valueOf(-1)).toString();
        tmp.fromProtectionPortRate = Wdm_LayerRate.Wdm_LayerRate_default
                .toString();

        // to
        tmp.toPortId = (Long.valueOf(-1)).toString();
        tmp.toPortName = "PORT1";
        tmp.toNeName = "NE1";
        tmp.toNeId = (Long.valueOf(-1)).toString();
        tmp.toPortRate = Wdm_LayerRate.Wdm_LayerRate_default.toString();

        // to - working
        tmp.toWorkingPortId = (Long.valueOf(-1)).toString();
        tmp.toWorkingPortName = "PORT2";
        tmp.toWorkingNeName = "NE2";
        tmp.toWorkingNeId = (Long.valueOf(-1)).toString();
        tmp.toWorkingPortRate = Wdm_LayerRate.Wdm_LayerRate_default.toString();

        // to - protection
        tmp.toProtectionPortId = (Long.valueOf(-1)).toString();
        tmp.toProtectionPortName = "PORT3";
        tmp.toProtectionNeName = "NE3";
        tmp.toProtectionNeId = (Long.valueOf(-1)).toString();
        tmp.toProtectionPortRate = Wdm_LayerRate.Wdm_LayerRate_default
                .toString();

        tmp.connectionName = "";
        tmp.displayProtectionType = "";

        // nccId must be assigned before id, and id before key, because each of the next two lines
        // copies the value assigned just before it; reordering them would leave id or key null.
        tmp.nccId = (Long.valueOf(-1)).toString();
        tmp.ncId = (Long.valueOf(-1)).toString();
        tmp.id = tmp.nccId;
        // key belongs to BaseObject, not to this class; the constructor does not touch it, so only
        // instances made by this factory get it set here.
        tmp.key = tmp.id;
        tmp.action = "";
        tmp.state = "";
        tmp.legIndicator = "";
        tmp.containerRate = "";
        tmp.orderStep = "";
        tmp.connectionType = "";

        return tmp;
    }


    /**
     * The accessors below only read or write the public field of the same name, with no checks or
     * conversion, so a null or empty argument is stored as given.
     */
    public String getFromPortId() {
        return fromPortId;
    }

    public void setFromPortId(String fromPortId) {
        this.fromPortId = fromPortId;
    }

    public String getFromPortName() {
        return fromPortName;
    }

    public void setFromPortName(String fromPortName) {
        this.fromPortName = fromPortName;
    }

    public String getFromPortRate() {
        return fromPortRate;
    }

    public void setFromPortRate(String fromPortRate) {
        this.fromPortRate = fromPortRate;
    }

    public String getFromNeId() {
        return fromNeId;
    }

    public void setFromNeId(String fromNeId) {
        this.fromNeId = fromNeId;
    }

    public String getFromNeName() {
        return fromNeName;
    }

    public void setFromNeName(String fromNeName) {
        this.fromNeName = fromNeName;
    }

    public String getToPortId() {
        return toPortId;
    }

    public void setToPortId(String toPortId) {
        this.toPortId = toPortId;
    }

    public String getToPortName() {
        return toPortName;
    }

    public void setToPortName(String toPortName) {
        this.toPortName = toPortName;
    }

    public String getToPortRate() {
        return toPortRate;
    }

    public void setToPortRate(String toPortRate) {
        this.toPortRate = toPortRate;
    }

    public String getToNeId() {
        return toNeId;
    }

    public void setToNeId(String toNeId) {
        this.toNeId = toNeId;
    }

    public String getToNeName() {
        return toNeName;
    }

    public void setToNeName(String toNeName) {
        this.toNeName = toNeName;
    }

    // Working

    public String getFromWorkingPortId() {
        return fromWorkingPortId;
    }

    public void setFromWorkingPortId(String fromWorkingPortId) {
        this.fromWorkingPortId = fromWorkingPortId;
    }

    public String getFromWorkingPortName() {
        return fromWorkingPortName;
    }

    public void setFromWorkingPortName(String fromWorkingPortName) {
        this.fromWorkingPortName = fromWorkingPortName;
    }

    public String getFromWorkingPortRate() {
        return fromWorkingPortRate;
    }

    public void setFromWorkingPortRate(String fromWorkingPortRate) {
        this.fromWorkingPortRate = fromWorkingPortRate;
    }

    public String getFromWorkingNeId() {
        return fromWorkingNeId;
    }

    public void setFromWorkingNeId(String fromWorkingNeId) {
        this.fromWorkingNeId = fromWorkingNeId;
    }

    public String getFromWorkingNeName() {
        return fromWorkingNeName;
    }

    public void setFromWorkingNeName(String fromWorkingNeName) {
        this.fromWorkingNeName = fromWorkingNeName;
    }

    // Protection

    public String getFromProtectionPortId() {
        return fromProtectionPortId;
    }

    public void setFromProtectionPortId(String fromProtectionPortId) {
        this.fromProtectionPortId = fromProtectionPortId;
    }

    public String getFromProtectionPortName() {
        return fromProtectionPortName;
    }

    public void setFromProtectionPortName(String fromProtectionPortName) {
        this.fromProtectionPortName = fromProtectionPortName;
    }

    public String getFromProtectionPortRate() {
        return fromProtectionPortRate;
    }

    public void setFromProtectionPortRate(String fromProtectionPortRate) {
        this.fromProtectionPortRate = fromProtectionPortRate;
    }

    public String getFromProtectionNeId() {
        return fromProtectionNeId;
    }

    public void setFromProtectionNeId(String fromProtectionNeId) {
        this.fromProtectionNeId = fromProtectionNeId;
    }

    public String getFromProtectionNeName() {
        return fromProtectionNeName;
    }

    public void setFromProtectionNeName(String fromProtectionNeName) {
        this.fromProtectionNeName = fromProtectionNeName;
    }

    // Working
    public String getToWorkingPortId() {
        return toWorkingPortId;
    }

    public void setToWorkingPortId(String toWorkingPortId) {
        this.toWorkingPortId = toWorkingPortId;
    }

    public String getToWorkingPortName() {
        return toWorkingPortName;
    }

    public void setToWorkingPortName(String toWorkingPortName) {
        this.toWorkingPortName = toWorkingPortName;
    }

    public String getToWorkingPortRate() {
        return toWorkingPortRate;
    }

    public void setToWorkingPortRate(String toWorkingPortRate) {
        this.toWorkingPortRate = toWorkingPortRate;
    }

    public String getToWorkingNeId() {
        return toWorkingNeId;
    }

    public void setToWorkingNeId(String toWorkingNeId) {
        this.toWorkingNeId = toWorkingNeId;
    }

    public String getToWorkingNeName() {
        return toWorkingNeName;
    }

    public void setToWorkingNeName(String toWorkingNeName) {
        this.toWorkingNeName = toWorkingNeName;
    }

    // Protection
    public String getToProtectionPortId() {
        return toProtectionPortId;
    }

    public void setToProtectionPortId(String toProtectionPortId) {
        this.toProtectionPortId = toProtectionPortId;
    }

    public String getToProtectionPortName() {
        return toProtectionPortName;
    }

    public void setToProtectionPortName(String toProtectionPortName) {
        this.toProtectionPortName = toProtectionPortName;
    }

    public String getToProtectionPortRate() {
        return toProtectionPortRate;
    }

    public void setToProtectionPortRate(String toProtectionPortRate) {
        this.toProtectionPortRate = toProtectionPortRate;
    }

    public String getToProtectionNeId() {
        return toProtectionNeId;
    }

    public void setToProtectionNeId(String toProtectionNeId) {
        this.toProtectionNeId = toProtectionNeId;
    }

    public String getToProtectionNeName() {
        return toProtectionNeName;
    }

    public void setToProtectionNeName(String toProtectionNeName) {
        this.toProtectionNeName = toProtectionNeName;
    }

    // connection
    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getDisplayProtectionType() {
        return displayProtectionType;
    }

    public void setDisplayProtectionType(String displayProtectionType) {
        this.displayProtectionType = displayProtectionType;
    }

    // id && key

    public String getNcId() {
        // ncId and nccId are independent fields, and setNccId changes neither id nor key, although
        // the factory copies nccId into both.
        return ncId;
    }

    public void setNcId(String ncId) {
        this.ncId = ncId;
    }

    public String getNccId() {
        return nccId;
    }

    public void setNccId(String nccId) {
        this.nccId = nccId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Overrides BaseObject's id accessor to return the id field declared in this class, which the
     * factory fills from nccId.
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * Writes only this class's id field and leaves the inherited key unchanged, so a caller that
     * needs id and key to match must also set key.
     */
    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getLegIndicator() {
        return legIndicator;
    }

    public void setLegIndicator(String legIndicator) {
        this.legIndicator = legIndicator;
    }

    public String getContainerRate() {
        return containerRate;
    }

    public void setContainerRate(String containerRate) {
        this.containerRate = containerRate;
    }

    public String getOrderStep() {
        return orderStep;
    }

    public void setOrderStep(String orderStep) {
        this.orderStep = orderStep;
    }

    /**
     * connectionType is the last field printed by toString and defaults to the empty string in the
     * factory.
     */
    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

}
