/*
 * Holds a connection id string and a map of named assurance values, and presents them as an
 * OtnObject so the command framework can carry them. Among the OtnObject members, getObjectId
 * returns a random number on each call, the other getters return null, and the setters keep
 * nothing.
 */
package com.nokia.oms1350.wdm.cmd.pmmodify;

import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Random;

public class CPMUserPMParameterReqData implements OtnObject {
    /**
     * Held as a single String, and null until setConnectionIds is called.
     */
    String connectionIds;
    Map<String, Object> assuranceMap;
    Random random = new Random();

    public String getConnectionIds() {
        return connectionIds;
    }

    public void setConnectionIds(String connectionIds) {
        this.connectionIds = connectionIds;
    }

    public Map<String, Object> getAssuranceMap() {
        return assuranceMap;
    }

    public void setAssuranceMap(Map<String, Object> assuranceMap) {
        this.assuranceMap = assuranceMap;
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
        // Draws a new value on each call, from 0 to 9999998 because nextInt's bound is exclusive,
        // so two calls on one object need not match.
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
