package com.belvevan.oms1350.wdm.webserver.controllers.licensing;

import java.util.ArrayList;
import java.util.List;

/**
 * License operation request: the operation name and the license serials it applies to.
 *
 */
public class LicenseOperation {
    /**
     * Defaults are empty rather than null, so a request body that leaves out either field still
     * reads safely.
     */
    private List<String> licenseSerialsList = new ArrayList<>();
    private String opName = "";
    
    public List<String> getLicenseSerialsList() {
        return licenseSerialsList;
    }

    public void setLicenseSerialsList(List<String> licenseSerialsList) {
        this.licenseSerialsList = licenseSerialsList;
    }

    public String getOpName() {
        return opName;
    }

    public void setOpName(String opName) {
        this.opName = opName;
    }

}
