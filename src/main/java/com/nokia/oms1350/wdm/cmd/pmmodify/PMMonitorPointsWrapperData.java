/*
 * Wraps a list of PMMonitorPoints with an operation type and presents the pair as an OtnObject.
 * CpmModifyPMReq and both PM commands check for this type before using it as input. Apart from
 * getObjectId, the OtnObject getters return null and the setters store nothing.
 */
package com.nokia.oms1350.wdm.cmd.pmmodify;

import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.math.BigDecimal;
import java.util.List;
import java.util.Random;

public class PMMonitorPointsWrapperData implements OtnObject {

    /**
     * Null until setPmMonitorPoints is called; the getter returns this same list, not a copy.
     */
    List<PMMonitorPoints> pmMonitorPoints;
    /**
     * Defaults to "ENABLE" until setOperationType replaces it; nothing here checks the new value.
     */
    String operationType = "ENABLE";
    Random random = new Random();

    public List<PMMonitorPoints> getPmMonitorPoints() {
        return pmMonitorPoints;
    }

    public void setPmMonitorPoints(List<PMMonitorPoints> pmMonitorPoints) {
        this.pmMonitorPoints = pmMonitorPoints;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    @Override
    public String getImplementingClassName() {
        return null;
    }

    @Override
    public String getObjectClass() {
        return null;
    }

    @Override
    public BigDecimal getObjectId() {
        // A fresh random value from 0 to 9999998 on every call, so repeated calls on one object
        // can return different ids.
        return new BigDecimal(random.nextInt(9999999));
    }

    @Override
    public Class<?> getObjectIdClass() {
        return null;
    }

    @Override
    public String getOtnObjectName() {
        return null;
    }

    @Override
    public void setImplementingClassName(String implementingClassName) {

    }

    @Override
    public void setObjectClass(String objectClass) {

    }

    @Override
    public void setObjectId(BigDecimal objectId) {

    }

    @Override
    public void setOtnObjectName(String otnObjectName) {

    }
}
