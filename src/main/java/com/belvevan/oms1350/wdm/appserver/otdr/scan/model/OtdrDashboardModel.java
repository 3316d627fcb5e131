/*
 * Holds one dashboard row for a connection, pairing its connectId, dfId and name with an int
 * scanSummary, and the int fields read as 0 when unset.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.model;

public class OtdrDashboardModel {
    private int connectId;
    private int scanSummary;
    private String connectionName;
    private int dfId;


    public int getConnectId() {
        return connectId;
    }

    public void setConnectId(int connectId) {
        this.connectId = connectId;
    }

    public int getScanSummary() {
        return scanSummary;
    }

    public void setScanSummary(int scanSummary) {
        this.scanSummary = scanSummary;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public int getDfId(){
        return dfId;
    }

    public void setDfId(int dfId){
        this.dfId = dfId;
    }

    /**
     * Labels its text OtdrConnectionModel and prints only connectId, scanSummary and
     * connectionName, so dfId never appears: connectId=5, scanSummary=2 and connectionName A give
     * OtdrConnectionModel{connectId=5, scanSummary=2, connectionName='A'}.
     */
    @Override
    public String toString() {
        return "OtdrConnectionModel{" +
                "connectId=" + connectId +
                ", scanSummary=" + scanSummary +
                ", connectionName='" + connectionName + '\'' +
                '}';
    }
}
