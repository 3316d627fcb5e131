/*
 * Holds one connection's row for manual scanning: id and name, integer status and support codes,
 * and four port labels. Its only constructor takes all ten values at once, so there is no
 * no-argument constructor; setters then let individual fields change. toString prints every field
 * for logs.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

public class OtdrManualScanConnectionData {
    /**
     * Five fields are boxed Integers and may be null; unboxing a null one into an int, for example
     * int s = getScanStatus(), throws NullPointerException.
     */
    private Integer connectionId;
    private String connectionName;
    private Integer scanStatus;
    private Integer otdrSuported;
    private String aPortLabel;
    private String zPortLabel;

    /**
     * Paired as a1PortLabel with z2PortLabel, whereas OtdrFiberDetails names its second A-side
     * label a2PortLabel.
     */
    private String a1PortLabel;
    private String z2PortLabel;
    private Integer otdrExtraAssocSupported;

    private Integer otdrSummary;


    /**
     * Arguments are positional: four Strings sit side by side (aPortLabel, zPortLabel,
     * a1PortLabel, z2PortLabel) and Integers repeat. Swapping two arguments of the same type
     * therefore compiles and silently stores values in the wrong fields.
     */
    public OtdrManualScanConnectionData(Integer connectionId, String connectionName, Integer scanStatus, Integer otdrSuported, String aPortLabel, String zPortLabel, String a1PortLabel, String z2PortLabel, Integer otdrExtraAssocSupported, Integer otdrSummary) {
        this.connectionId = connectionId;
        this.connectionName = connectionName;
        this.scanStatus = scanStatus;
        this.otdrSuported = otdrSuported;
        this.aPortLabel = aPortLabel;
        this.zPortLabel = zPortLabel;
        this.a1PortLabel = a1PortLabel;
        this.z2PortLabel = z2PortLabel;
        this.otdrExtraAssocSupported = otdrExtraAssocSupported;
        this.otdrSummary = otdrSummary;
    }

    public Integer getConnectionId() {
        return connectionId;
    }

    public void setConnectionId(Integer connectionId) {
        this.connectionId = connectionId;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public Integer getScanStatus() {
        return scanStatus;
    }

    public void setScanStatus(Integer scanStatus) {
        this.scanStatus = scanStatus;
    }

    /**
     * The field and accessor names keep the spelling otdrSuported; callers must use
     * getOtdrSuported and setOtdrSuported exactly.
     */
    public Integer getOtdrSuported() {
        return otdrSuported;
    }

    public void setOtdrSuported(Integer otdrSuported) {
        this.otdrSuported = otdrSuported;
    }

    public String getaPortLabel() {
        return aPortLabel;
    }

    public void setaPortLabel(String aPortLabel) {
        this.aPortLabel = aPortLabel;
    }

    public String getzPortLabel() {
        return zPortLabel;
    }

    public void setzPortLabel(String zPortLabel) {
        this.zPortLabel = zPortLabel;
    }

    public String getA1PortLabel() {
        return a1PortLabel;
    }

    public void setA1PortLabel(String a1PortLabel) {
        this.a1PortLabel = a1PortLabel;
    }

    public String getZ2PortLabel() {
        return z2PortLabel;
    }

    public void setZ2PortLabel(String z2PortLabel) {
        this.z2PortLabel = z2PortLabel;
    }

    public Integer getOtdrExtraAssocSupported() {
        return otdrExtraAssocSupported;
    }

    public void setOtdrExtraAssocSupported(Integer otdrExtraAssocSupported) {
        this.otdrExtraAssocSupported = otdrExtraAssocSupported;
    }

    public Integer getOtdrSummary() {
        return otdrSummary;
    }

    public void setOtdrSummary(Integer otdrSummary) {
        this.otdrSummary = otdrSummary;
    }

    @Override
    public String toString() {
        // Integers print bare, so a null shows as scanStatus=null, while strings are quoted, e.g.
        // aPortLabel='x'.
        return "OtdrManualScanConnectionData{" +
                "connectionId=" + connectionId +
                ", connectionName='" + connectionName + '\'' +
                ", scanStatus=" + scanStatus +
                ", otdrSuported=" + otdrSuported +
                ", aPortLabel='" + aPortLabel + '\'' +
                ", zPortLabel='" + zPortLabel + '\'' +
                ", a1PortLabel='" + a1PortLabel + '\'' +
                ", z2PortLabel='" + z2PortLabel + '\'' +
                ", otdrExtraAssocSupported=" + otdrExtraAssocSupported +
                ", otdrSummary=" + otdrSummary +
                '}';
    }
}
