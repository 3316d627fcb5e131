/*
 * Carries one port operation request: a MIB name and value for port state, an NE id, names and
 * group, a connection id, operation and task names, a job map and an NE-and-port list. It
 * implements Serializable, so an instance can be written with object streams as long as everything
 * it references can be too.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OtdrPortDetails implements Serializable {

    private String portStateMibName;
    private String portStateMibValue;
    private String neId;
    private String portName;
    private String neName;
    private String neGroupname;
    /**
     * Primitive int, so an unset bean reports 0 rather than null; OtdrManualScanConnectionData
     * uses Integer instead.
     */
    private int connectionId;
    private String operationName;
    private String taskName;
    /**
     * Values are typed Object. Serializing this bean also serializes the map, so the map and every
     * value in it must be Serializable; otherwise writeObject throws NotSerializableException.
     */
    private Map<String, Object> jobMap;
    private List<String> neAndPortList;

    public String getPortStateMibName() {
        return portStateMibName;
    }

    public void setPortStateMibName(String portStateMibName) {
        this.portStateMibName = portStateMibName;
    }

    public String getPortStateMibValue() {
        return portStateMibValue;
    }

    public void setPortStateMibValue(String portStateMibValue) {
        this.portStateMibValue = portStateMibValue;
    }

    public String getNeId() {
        return neId;
    }

    public void setNeId(String neId) {
        this.neId = neId;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getNeName() {
        return neName;
    }

    public void setNeName(String neName) {
        this.neName = neName;
    }

    public String getNeGroupname() {
        return neGroupname;
    }

    public void setNeGroupname(String neGroupname) {
        this.neGroupname = neGroupname;
    }

    public int getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(int connectionId) {
        this.connectionId = connectionId;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    /**
     * Returns the stored map itself, so puts made by a caller change this bean's job data.
     */
    public Map<String, Object> getJobMap() {
        return jobMap;
    }

    public void setJobMap(Map<String, Object> jobMap) {
        this.jobMap = jobMap;
    }

    public List<String> getNeAndPortList() {
        return neAndPortList;
    }

    public void setNeAndPortList(List<String> neAndPortList) {
        this.neAndPortList = neAndPortList;
    }

    @Override
    public String toString() {
        // Embeds jobMap and neAndPortList through their own toString, so large maps make long log
        // lines; null ones print as jobMap=null.
        return "OtdrPortDetails{" +
                "portStateMibName='" + portStateMibName + '\'' +
                ", portStateMibValue='" + portStateMibValue + '\'' +
                ", neId='" + neId + '\'' +
                ", portName='" + portName + '\'' +
                ", neName='" + neName + '\'' +
                ", neGroupname='" + neGroupname + '\'' +
                ", connectionId=" + connectionId +
                ", operationName='" + operationName + '\'' +
                ", taskName='" + taskName + '\'' +
                ", jobMap=" + jobMap +
                ", neAndPortList=" + neAndPortList +
                '}';
    }
}
