/*
 * Declares the persistence operations on license detail records keyed by serial number: a bulk
 * save driven by an action, reads of all records or of given serial numbers, a field-preserving
 * update, deletion, blanking of the ASLM key, and checks of which serial numbers are already
 * stored.
 */
package com.belvevan.oms1350.wdm.appserver.dao.license;

import com.nokia.oms1350.otn.entities.LicenseDetails;
import com.nokia.oms1350.otn.entities.enums.licenseDeployment.LicenseDetailsAction;

import java.util.List;

public interface LicenseDetailsAccessible {
	
    public void saveLicenseDetails(List<LicenseDetails> licenseDetails, LicenseDetailsAction licenseDetailsAction);
    
    public List<LicenseDetails> getLicenseDetails();
    
    public void updateLicenseDetails(List<LicenseDetails> licenseDetails);
    
    public List<LicenseDetails> getLicenseDetailsListBySerialNumberList(List<String> serialNumberList);
    
    public void deleteLicenseDetailsBySerialNumber(List <String> serialNumberList);
    
    public void setAslmLicenseKeyBlank(List <String> serialNumbers);
    
    public List<String> getExistingSerialNumberList(List <String> serialNumberList);
    
    public List<String> getAllSerialNumbers(); 
    
   
}
