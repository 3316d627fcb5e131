/*
 * Carries an NE id, a port native name and a probable cause, with getters, setters and a toString
 * for logging.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.wrapper;

public class PhysicalLinkOtdrAlarmWrapper {
    /**
     * Package-private, so classes in this package can set the fields directly as well as through
     * the setters.
     */
    int nprNeId;
    String portNativeName;
    String probableCause;

    public int getNprNeId() {
        return nprNeId;
    }

    public void setNprNeId(int nprNeId) {
        this.nprNeId = nprNeId;
    }

    public String getPortNativeName() {
        return portNativeName;
    }

    public void setPortNativeName(String portNativeName) {
        this.portNativeName = portNativeName;
    }

    public String getProbableCause() {
        return probableCause;
    }

    public void setProbableCause(String probableCause) {
        this.probableCause = probableCause;
    }

    @Override
    public String toString() {
        StringBuilder retStr = new StringBuilder();
        // Only the first label starts the text; the others follow with no separator, e.g. id 7,
        // port 'P1', cause 'LOS' prints 'NPR-NE-ID=7Port-Label=P1ProbableCause=LOS'.
        retStr.append("NPR-NE-ID=").append(nprNeId);
        retStr.append("Port-Label=").append(portNativeName);
        retStr.append("ProbableCause=").append(probableCause);
        return retStr.toString();
    }
}
