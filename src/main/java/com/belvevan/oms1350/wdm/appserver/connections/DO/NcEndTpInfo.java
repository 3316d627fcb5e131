/*
 * Groups an id and rate with two related ids and four TPData end points named a1/z1 and a2/z2, as
 * a simple holder with get/set pairs. All fields are boxed or object types, so each reads null
 * until its setter runs. toString prints them in declaration order, using TPData's own toString
 * for the end points.
 */
package com.belvevan.oms1350.wdm.appserver.connections.DO;

import com.belvevan.oms1350.wdm.common.model.TPData;

public class NcEndTpInfo {

    private Long ncId;
    private Short ncRate;
    private Long nccId1;
    private Long nccId2;

    /**
     * The setters store the given TPData reference as is, so later changes to that object show
     * through this holder.
     */
    private TPData a1TpData, z1TpData, a2TpData, z2TpData;

    /**
     * Only calls Object's constructor and gives no field a value.
     */
    public NcEndTpInfo() {
        super();
    }

    public Long getNcId() {
        return ncId;
    }

    public void setNcId(Long id) {
        this.ncId = id;
    }

    public Short getNcRate() {
        return ncRate;
    }

    public void setNcRate(Short rate) {
        this.ncRate = rate;
    }

    public Long getNccId1() {
        return nccId1;
    }

    public void setNccId1(Long connId) {
        this.nccId1 = connId;
    }

    public Long getNccId2() {
        return nccId2;
    }

    public void setNccId2(Long connId) {
        this.nccId2 = connId;
    }

    public TPData getA1TpData() {
        return a1TpData;
    }

    public void setA1TpData(TPData aEndTp) {
        this.a1TpData = aEndTp;
    }

    public TPData getZ1TpData() {
        return z1TpData;
    }

    public void setZ1TpData(TPData zEndTp) {
        this.z1TpData = zEndTp;
    }

    public TPData getA2TpData() {
        return a2TpData;
    }

    public void setA2TpData(TPData aEndTp) {
        this.a2TpData = aEndTp;
    }

    public TPData getZ2TpData() {
        return z2TpData;
    }

    public void setZ2TpData(TPData zEndTp) {
        this.z2TpData = zEndTp;
    }

    @Override
    public String toString() {
        return "NcEndTpInfo [ncId=" + ncId + ", ncRate=" + ncRate + ", nccId1=" + nccId1 + ", nccId2=" + nccId2
                + ", a1TpData=" + a1TpData + ", z1TpData=" + z1TpData + ", a2TpData=" + a2TpData + ", z2TpData="
                + z2TpData + "]";
    }

}
