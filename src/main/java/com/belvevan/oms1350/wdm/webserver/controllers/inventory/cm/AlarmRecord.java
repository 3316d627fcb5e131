/*
 * Holds one alarm's data for the connection inventory code: string identifiers, acknowledgement
 * status and user, root alarm, direction and connection rate, plus the full elementary and network
 * alarm info objects. It has no logic. Every setter stores its argument as given with no checks,
 * so any field can be null. Nothing links the string identifiers to the info objects, so callers
 * must keep them consistent.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import com.belvevan.oms1350.wdm.common.model.ElementaryAlarmInfo;
import com.belvevan.oms1350.wdm.common.model.NMLAlarmInfo;

public class AlarmRecord {

    private String eAlarmId;
    private String cAlarmId;
    private String eAckStatus;
    private String eAckUserName;
    /**
     * Package-private, so classes in this package can read or set it directly as well as through
     * the accessors.
     */
    NMLAlarmInfo networkAlarmInfo;
    private String efdnId;
    private String pathalAckStatus;
    private String pathal_fdnId;

    private String rootAlarm;
    private String direction;

    /**
     * Public as well as having accessors, so it can be changed without going through
     * setConnectionRate.
     */
    public String connectionRate;
    
    public String getEfdnId() {
		return efdnId;
	}

	public void setEfdnId(String efdnId) {
		this.efdnId = efdnId;
	}

	public String getPathalAckStatus() {
		return pathalAckStatus;
	}

	public void setPathalAckStatus(String pathalAckStatus) {
		this.pathalAckStatus = pathalAckStatus;
	}

	public String getPathal_fdnId() {
		return pathal_fdnId;
	}

	public void setPathal_fdnId(String pathal_fdnId) {
		this.pathal_fdnId = pathal_fdnId;
	}

	public String geteAckStatus() {
        return eAckStatus;
    }

    public void seteAckStatus(String eAckStatus) {
        this.eAckStatus = eAckStatus;
    }

    public String geteAckUserName() {
        return eAckUserName;
    }

    public void seteAckUserName(String eAckUserName) {
        this.eAckUserName = eAckUserName;
    }

    /* elementary alarm Id */

    public String geteAlarmId() {
        return eAlarmId;
    }

    public void seteAlarmId(String eAlarmId) {
        this.eAlarmId = eAlarmId;
    }

    /* connection alarm Id */

    public String getcAlarmId() {
        return cAlarmId;
    }

    public void setcAlarmId(String cAlarmId) {
        this.cAlarmId = cAlarmId;
    }

    public String getRootAlarm() {
        return rootAlarm;
    }

    public void setRootAlarm(String rootAlarm) {
        this.rootAlarm = rootAlarm;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getConnectionRate() {
        return connectionRate;
    }

    public void setConnectionRate(String connectionRate) {
        this.connectionRate = connectionRate;
    }

    public ElementaryAlarmInfo getElementaryAlarmInfo() {
        return elementaryAlarmInfo;
    }

    /* real elementary alarm info */
    ElementaryAlarmInfo elementaryAlarmInfo;

    public NMLAlarmInfo getNetworkAlarmInfo() {
        return networkAlarmInfo;
    }

    /**
     * Stores the whole ElementaryAlarmInfo object and leaves the eAlarmId string untouched,
     * whatever the parameter is called.
     */
    public void setElementaryAlarmInfo(ElementaryAlarmInfo eAlarmInfo) {
        this.elementaryAlarmInfo = eAlarmInfo;
    }

    public void setNetworkAlarmInfo(NMLAlarmInfo networkAlarmInfo) {
        this.networkAlarmInfo = networkAlarmInfo;
    }

}
