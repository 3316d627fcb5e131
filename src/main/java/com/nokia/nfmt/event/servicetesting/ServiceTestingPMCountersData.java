/*
 * Plain mutable holder pairing a testId, connectionId and tpId with a list of layer names, a
 * mibName, A-end and Z-end TPData, and a pmGroup. It declares no constructor, so Java supplies a
 * no-argument one and every field starts as null until its setter runs.
 */
package com.nokia.nfmt.event.servicetesting;

import com.belvevan.oms1350.wdm.common.model.TPData;

import java.util.List;

public class ServiceTestingPMCountersData {

    private Long testId;
    private Long connectionId;
    private Long tpId;
    /**
     * Stored and returned as the same list reference, so edits made through getLayer() change this
     * object.
     */
    private List<String> layer;
    private String mibName;
    private TPData aEnd;
    private TPData zEnd;
    private String pmGroup;
    
    
    public Long getConnectionId() {
        return connectionId;
    }
    public void setConnectionId(Long connectionId) {
        this.connectionId = connectionId;
    }
    public Long getTpId() {
        return tpId;
    }
    public void setTpId(Long tpId) {
        this.tpId = tpId;
    }
    /**
     * @return the testId
     */
    public Long getTestId() {
        return testId;
    }
    /**
     * @param testId the testId to set
     */
    public void setTestId(Long testId) {
        this.testId = testId;
    }
    /**
     * @return the layer
     */
    public List<String> getLayer() {
        return layer;
    }
    /**
     * @param layer the layer to set
     */
    public void setLayer(List<String> layer) {
        this.layer = layer;
    }
    public String getMibName() {
        return mibName;
    }
    public void setMibName(String mibName) {
        this.mibName = mibName;
    }
    /**
     * The accessors are named with capitalised AEnd and ZEnd for the aEnd and zEnd fields.
     */
    public TPData getAEnd() {
        return aEnd;
    }
    public void setAEnd(TPData aEnd) {
        this.aEnd = aEnd;
    }
    public TPData getZEnd() {
        return zEnd;
    }
    public void setZEnd(TPData zEnd) {
        this.zEnd = zEnd;
    }
    /**
     * @return the pmGroup
     */
    public String getPmGroup() {
        return pmGroup;
    }
    /**
     * @param pmGroup the pmGroup to set
     */
    public void setPmGroup(String pmGroup) {
        this.pmGroup = pmGroup;
    }
    
}
