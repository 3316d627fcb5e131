/*
 * Groups the four OtnTp endpoints of a tested service: a from side and a to side, each with a
 * working port and a protection port. The single constructor takes all four in the order
 * from-working, from-protection, to-working, to-protection, and each endpoint also has its own
 * setter.
 */
package com.nokia.nfmt.event.servicetesting;

import com.nokia.oms1350.otn.entities.OtnTp;

public class ServiceTestingOPSBData {

    private OtnTp fromWorkingPortDSR;
    private OtnTp fromProtectionPortDSR;
    private OtnTp toWorkingPortDSR;

    public OtnTp getFromWorkingPortDSR() {
        return fromWorkingPortDSR;
    }

    public void setFromWorkingPortDSR(OtnTp fromWorkingPortDSR) {
        this.fromWorkingPortDSR = fromWorkingPortDSR;
    }

    /**
     * @return the fromProtectionPortDSR
     */

    public OtnTp getFromProtectionPortDSR() {
        return fromProtectionPortDSR;
    }

    /**
     * @param fromProtectionPortDSR the fromProtectionPortDSR to set
     */
    public void setFromProtectionPortDSR(OtnTp fromProtectionPortDSR) {
        this.fromProtectionPortDSR = fromProtectionPortDSR;
    }

    public OtnTp getToWorkingPortDSR() {
        return toWorkingPortDSR;
    }

    /**
     * @param toWorkingPortDSR the toWorkingPortDSR to set
     */

    public void setToWorkingPortDSR(OtnTp toWorkingPortDSR) {
        this.toWorkingPortDSR = toWorkingPortDSR;
    }

    /**
     * Any argument may be null; each reference is stored exactly as given.
     */
    public ServiceTestingOPSBData(OtnTp fromWorkingPortDSR, OtnTp fromProtectionPortDSR,

                                  OtnTp toWorkingPortDSR, OtnTp toProtectionPortDSR) {
        super();
        this.fromWorkingPortDSR = fromWorkingPortDSR;
        this.fromProtectionPortDSR = fromProtectionPortDSR;
        this.toWorkingPortDSR = toWorkingPortDSR;
        this.toProtectionPortDSR = toProtectionPortDSR;
    }

    public OtnTp getToProtectionPortDSR() {
        return toProtectionPortDSR;
    }

    public void setToProtectionPortDSR(OtnTp toProtectionPortDSR) {
        this.toProtectionPortDSR = toProtectionPortDSR;
    }

    /**
     * Declared after the methods that use it, which Java permits. The constructor sets it like the
     * other three endpoints.
     */
    private OtnTp toProtectionPortDSR;

}
