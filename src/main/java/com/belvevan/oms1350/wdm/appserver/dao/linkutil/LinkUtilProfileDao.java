/*
 * Declares the data-access contract for link utilization profiles and their reports. It covers
 * reading profiles all at once or by id or name, and writing a whole profile or only its
 * thresholds and name, singly or for a list of DTOs. It also covers fetching utilization reports
 * by object type, by physical connection and by infrastructure, plus connection ids for a profile
 * and a category.
 */
package com.belvevan.oms1350.wdm.appserver.dao.linkutil;

import com.nokia.nfmt.linkutil.LinkUtilizationProfileDTO;
import com.nokia.oms1350.otn.entities.LinkUtilInfraReport;
import com.nokia.oms1350.otn.entities.LinkUtilPhysicalConnReport;
import com.nokia.oms1350.otn.entities.LinkUtilReport;
import com.nokia.oms1350.otn.entities.LinkUtilizationProfile;

import java.util.List;

public  interface LinkUtilProfileDao {

	List<LinkUtilizationProfile> getLinkUtilProfiles();
	public LinkUtilizationProfile getLinkUtilizationProfileById(int profileId);
	public void updateLinkUtilProfile(LinkUtilizationProfile linkUtilProfile);
	public  void updateLinkUtilProfileThresholdById(int id, Float lowlinkUtilThreshold, Float highlinkUtilThreshold,String name) ;
	public  void updateLinkUtilProfileThresholdByIdValues( List<LinkUtilizationProfileDTO> profileDTO) ;
	public LinkUtilizationProfile getLinkUtilizationProfileByName(String profileName);
	public List<LinkUtilReport> getLinkUtilReport(int objectType);
	public List<LinkUtilPhysicalConnReport> getLinkUtilPhysicalConnReport();
	public List<LinkUtilInfraReport> getLinkUtilInfraReport();
	public List<Long> getLinkUtilInfraConnNavigationReport(String profileName,String category);
}
