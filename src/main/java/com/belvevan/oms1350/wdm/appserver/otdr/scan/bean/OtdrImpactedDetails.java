/*
 * Describes one connection as text fields: name, source and destination NE, two source and two
 * destination ports, creation time, rate, types and state, plus an int protection type. Each value
 * is independent and is set one by one through its setter. Nothing here validates or derives them.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

public class OtdrImpactedDetails {
    private String connectionName;
    private String sourceNe;
    private String destinationNe;
    /**
     * Ports come in pairs: sourcePortOne with destinationPortOne and sourcePortTwo with
     * destinationPortTwo. Each of the four strings is null until set.
     */
    private String sourcePortOne;
    private String destinationPortOne;
    private String sourcePortTwo;
    private String destinationPortTwo;
    /**
     * Kept as a string, so sorting or comparing it goes by text rather than by time, unless a
     * caller parses it.
     */
    private String creationTime;
    private String serviceRate;
    /**
     * connectionType, deployType and operState are free text; this bean enforces no set of allowed
     * values.
     */
    private String connectionType;
    private String deployType;
    private String operState;
    /**
     * Primitive int, so a bean never given a value reads 0 and cannot be told apart from one
     * explicitly set to 0.
     */
    private int displayProtectionType;

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getSourceNe() {
        return sourceNe;
    }

    public void setSourceNe(String sourceNe) {
        this.sourceNe = sourceNe;
    }

    public String getDestinationNe() {
        return destinationNe;
    }

    public void setDestinationNe(String destinationNe) {
        this.destinationNe = destinationNe;
    }

    public String getSourcePortOne() {
        return sourcePortOne;
    }

    public void setSourcePortOne(String sourcePortOne) {
        this.sourcePortOne = sourcePortOne;
    }

    public String getDestinationPortOne() {
        return destinationPortOne;
    }

    public void setDestinationPortOne(String destinationPortOne) {
        this.destinationPortOne = destinationPortOne;
    }

    public String getSourcePortTwo() {
        return sourcePortTwo;
    }

    public void setSourcePortTwo(String sourcePortTwo) {
        this.sourcePortTwo = sourcePortTwo;
    }

    public String getDestinationPortTwo() {
        return destinationPortTwo;
    }

    public void setDestinationPortTwo(String destinationPortTwo) {
        this.destinationPortTwo = destinationPortTwo;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getServiceRate() {
        return serviceRate;
    }

    public void setServiceRate(String serviceRate) {
        this.serviceRate = serviceRate;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public String getDeployType() {
        return deployType;
    }

    public void setDeployType(String deployType) {
        this.deployType = deployType;
    }

    public String getOperState() {
        return operState;
    }

    public void setOperState(String operState) {
        this.operState = operState;
    }

    public int getDisplayProtectionType() {
        return displayProtectionType;
    }

    public void setDisplayProtectionType(int displayProtectionType) {
        this.displayProtectionType = displayProtectionType;
    }

    @Override
    public String toString() {
        // Quotes each string field and prints null as 'null'. For example, connectionName c1 and
        // sourceNe n1 begin the text as OtdrImpactedDetails{connectionName='c1', sourceNe='n1',
        // and it ends after deployType with a closing brace.
        return "OtdrImpactedDetails{" +
                "connectionName='" + connectionName + '\'' +
                ", sourceNe='" + sourceNe + '\'' +
                ", destinationNe='" + destinationNe + '\'' +
                ", sourcePortOne='" + sourcePortOne + '\'' +
                ", destinationPortOne='" + destinationPortOne + '\'' +
                ", sourcePortTwo='" + sourcePortTwo + '\'' +
                ", destinationPortTwo='" + destinationPortTwo + '\'' +
                ", creationTime='" + creationTime + '\'' +
                ", serviceRate='" + serviceRate + '\'' +
                ", connectionType='" + connectionType + '\'' +
                ", deployType='" + deployType + '\'' +
                '}';
    }
}
