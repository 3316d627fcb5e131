/*
 * Holds one connection's id and name, its end and monitoring port labels, its OTDR association
 * counts and its link states, exposed through getters and a toString for logging. isOtdrSupported
 * derives one flag from the three association counts, and getId and getGuiLabel return the connect
 * id and the name under other accessor names.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.wrapper;

public class OtdrAsonConnecPrtEntityView {
    /**
     * Stored as a long; getId narrows it to an int.
     */
    private long connectId;
    private String connectionName;
    // A/Z ends port view
    private String aPortUserLabel;
    private String zPortUserLabel;
    // Near/Far ends port to monitor otdr portViews
    private String a2PortUserLabel;
    private String z2PortUserLabel;

    // associated OTDR in the path or Not
    private int otdrIntAssociated;
    private int otdrExtAssociated;
    private int otdrDfAssociated;

    /**
     * Both link states are raw integer codes, stored and returned unchanged; no mapping to
     * meanings happens here.
     */
    private int linkImplState;
    private int linkWorkingState;

    public int getLinkImplState() {
        return linkImplState;
    }

    public void setLinkImplState(int linkImplState) {
        this.linkImplState = linkImplState;
    }

    public int getLinkWorkingState() {
        return linkWorkingState;
    }

    public void setLinkWorkingState(int linkWorkingState) {
        this.linkWorkingState = linkWorkingState;
    }

    /**
     * The cast keeps only the low 32 bits, so a connect id of 4294967301 (2^32 + 5) comes back as
     * 5, while getConnectId still returns the full value.
     */
    public int getId() {
        return (int) connectId;
    }

    /**
     * Returns the same field as getConnectionName, so it is null until a name is set.
     */
    public String getGuiLabel() {
        return connectionName;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getaPortUserLabel() {
        return aPortUserLabel;
    }

    public void setaPortUserLabel(String aPortUserLabel) {
        this.aPortUserLabel = aPortUserLabel;
    }

    public String getzPortUserLabel() {
        return zPortUserLabel;
    }

    public void setzPortUserLabel(String zPortUserLabel) {
        this.zPortUserLabel = zPortUserLabel;
    }

    public String getA2PortUserLabel() {
        return a2PortUserLabel;
    }

    public void setA2PortUserLabel(String a2PortUserLabel) {
        this.a2PortUserLabel = a2PortUserLabel;
    }

    public String getZ2PortUserLabel() {
        return z2PortUserLabel;
    }

    public void setZ2PortUserLabel(String z2PortUserLabel) {
        this.z2PortUserLabel = z2PortUserLabel;
    }

    public int getOtdrIntAssociated() {
        return otdrIntAssociated;
    }

    public void setOtdrIntAssociated(int otdrIntAssociated) {
        this.otdrIntAssociated = otdrIntAssociated;
    }

    public int getOtdrExtAssociated() {
        return otdrExtAssociated;
    }

    public void setOtdrExtAssociated(int otdrExtAssociated) {
        this.otdrExtAssociated = otdrExtAssociated;
    }

    public int getOtdrDfAssociated() {
        return otdrDfAssociated;
    }

    public void setOtdrDfAssociated(int otdrDfAssociated) {
        this.otdrDfAssociated = otdrDfAssociated;
    }

    public long getConnectId() {
        return connectId;
    }

    public void setConnectId(long connectId) {
        this.connectId = connectId;
    }

    /**
     * True when any of the three counts is above zero, e.g. internal 0, external 2, DF 0 gives
     * true; negative counts act like zero.
     */
    public boolean isOtdrSupported() {
        return (getOtdrIntAssociated() > 0 || getOtdrExtAssociated() > 0 || getOtdrDfAssociated() > 0);
    }

    @Override
    public String toString() {

        StringBuilder retStr = new StringBuilder();
        retStr.append("ConnectId=").append(getConnectId());
        retStr.append(",ConnectionName=").append(getConnectionName());
        retStr.append(",APortUserLabel=").append(getaPortUserLabel());
        retStr.append(",ZPortUserLabel=").append(getzPortUserLabel());
        retStr.append(",A2PortUserLabel=").append(getA2PortUserLabel());
        retStr.append(",Z2PortUserLabel=").append(getZ2PortUserLabel());
        retStr.append(",otdrIntAssociated=").append(getOtdrIntAssociated());
        retStr.append(",otdrExtAssociated=").append(getOtdrExtAssociated());
        retStr.append(",otdrDFAssociated=").append(getOtdrDfAssociated());
        // Worked out on each call rather than stored, so it always agrees with the three counts
        // printed just before it.
        retStr.append(",otdrSupported=").append(isOtdrSupported());
        retStr.append(",linkImplState=").append(getLinkImplState());
        retStr.append(",linkWorkState=").append(getLinkWorkingState());

        return retStr.toString();
    }

}
