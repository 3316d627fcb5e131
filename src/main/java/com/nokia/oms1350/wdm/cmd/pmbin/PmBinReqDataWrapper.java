/*
 * Wraps PmBinReqData as an OtnObject so the command framework can carry it through the request,
 * command and mapper. It also holds the list of per-NE response maps that PmBinCmdMapper and
 * ClearPmBinCmd append to during one command.
 */
package com.nokia.oms1350.wdm.cmd.pmbin;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nokia.oms1350.otn.ason.nml.entities.OtnObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

@JsonIgnoreProperties(ignoreUnknown=true)
public class PmBinReqDataWrapper implements OtnObject {
	
	private PmBinReqData pmBinReqData;
    private Random rand = new Random();
    
    /**
     * Starts empty and mutable; each entry maps an NE name to a map of TP label or id to status
     * text.
     */
    private List<Map<String, Map<String, String>>> neVsTpRespMapList = new ArrayList<Map<String, Map<String, String>>>();

    public PmBinReqData getPmBinReqData() {
		return pmBinReqData;
	}

	public void setPmBinReqData(PmBinReqData pmBinReqData) {
		this.pmBinReqData = pmBinReqData;
	}
	
    public List<Map<String, Map<String, String>>> getNeVsTpRespMapList() {
		return neVsTpRespMapList;
	}

	/**
	 * Replaces the list, so maps added earlier through the old reference are no longer seen here.
	 */
	public void setNeVsTpRespMapList(List<Map<String, Map<String, String>>> neVsTpRespMapList) {
		this.neVsTpRespMapList = neVsTpRespMapList;
	}

    public String getImplementingClassName() {
        return this.getClass().getName();
    }
    public String getObjectClass() {
        return "OtnNode";
    }
    public BigDecimal getObjectId() {
        // Returns a new random id from 0 to 9999998 on every call, so the value differs between
        // calls.
        return new BigDecimal(rand.nextInt(9999999));

    }
    public Class<?> getObjectIdClass() {
        return Integer.class;
    }
    public String getOtnObjectName() {
        return "PM Bin";
    }
    /**
     * These setters ignore their arguments; the matching getters return fixed or derived values.
     */
    public void setImplementingClassName(String implementingClassName) {
    }
    public void setObjectClass(String objectClass) {
    }
    public void setObjectId(BigDecimal objectId) {
    }
    public void setOtnObjectName(String otnObjectName) {
    }

}
