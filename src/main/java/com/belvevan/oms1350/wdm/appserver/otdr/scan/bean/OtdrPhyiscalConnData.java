/*
 * Holds the four port labels of a physical connection as mutable strings, with toString for logs.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.bean;

public class OtdrPhyiscalConnData {

    private String aPortLabel;
    private String zPortLabel;
    private String a2PortLabel;
    private String z2PortLabel;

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

    /**
     * The lowercase a after get keeps the Introspector's property name as a2PortLabel, matching
     * the field; getz2PortLabel does the same for z2PortLabel.
     */
    public String geta2PortLabel() {
        return a2PortLabel;
    }

    public void seta2PortLabel(String a2PortLabel) {
        this.a2PortLabel = a2PortLabel;
    }

    public String getz2PortLabel() {
        return z2PortLabel;
    }

    public void setz2PortLabel(String z2PortLabel) {
        this.z2PortLabel = z2PortLabel;
    }

    @Override
    public String toString() {
        // Builds the text by appending each label after its name, e.g. OtdrPhyiscalConnData [
        // aPortLabel=A,zPortLabel=Z,a2PortLabel=B,z2PortLabel=C. StringBuilder appends a null
        // label as the text null.
        StringBuilder builder = new StringBuilder();
        builder.append("OtdrPhyiscalConnData [ ");
        builder.append("aPortLabel=");
        builder.append(aPortLabel);
        builder.append(",");
        builder.append("zPortLabel=");
        builder.append(zPortLabel);
        builder.append(",");
        builder.append("a2PortLabel=");
        builder.append(a2PortLabel);
        builder.append(",");
        builder.append("z2PortLabel=");
        builder.append(z2PortLabel);
        return builder.toString();
    }
}
