package com.belvevan.oms1350.wdm.appserver.linkUtil.services;

import com.nokia.nfmt.linkutil.LinkUtilizationProfileDTO;
import com.nokia.nfmt.linkutil.LinkUtilizationReport;
import com.nokia.nfmt.linkutil.LinkUtilizationResponse;

import java.util.List;

/**
 * Service contract for reading and updating link utilization profiles and for building the link
 * utilization dashboard reports.
 */
public interface LinkUtilizationService
{
    /**
     * Retrieves all link utilization profiles.
     * 
     * @return -List Object containing set of link utilization profiles
     */
    List<LinkUtilizationProfileDTO> getAllLinkUtilizationProfiles(boolean getDefaultorActiveOnly);

    /**
     * Updates a given link utilization profile.
     * 
     * @param resp
     *            -LinkUtilizationProfileDTO object representing link utilization profile
     */
    public void updateLinkUtilizationProfile(LinkUtilizationProfileDTO resp);

    /**
     * Updates the values of the given link utilization profiles.
     * 
     * @param obj
     *            -list of LinkUtilizationProfileDTO objects representing link utilization profiles
     */
    public void updateLinkUtilizationProfileValues(List<LinkUtilizationProfileDTO> obj);

    /**
     * Retrieves a Link utilization profile for a given profile id
     * 
     * 
     * @param profileId
     */
    public LinkUtilizationProfileDTO getLinkUtilizationProfileById(int profileId);

    /**
     * Retrieves LinkutilizationId for given profileName
     * 
     * @param profileName
     *            - name of the link utilization profile
     */
    public Integer getLinkUtilProfileIdProfileByName(String profileName);

    /**
     * Retrieves link utilization report data for the given dashboard level.
     * 
     * @param dashboardLevel
     */
    public List<LinkUtilizationReport> getLinkUtilDashboardData(int dashboardLevel);

    /**
     * retrieves physical connection data for link utilization report.
     */
    public List<LinkUtilizationReport> getLinkUtilDashboardPhysicalConnData();

    /**
     * retrieves infra connection data for link utilization report.
     */
    public List<LinkUtilizationReport> getLinkUtilDashboardInfraData();

    /**
     * Retrieves infra connection Ids for the specified Physical link.
     * 
     * @param srcGid
     * @param endGid
     */
    public List<Long> getLinkUtilInfraConnNavigationReport(String srcGid, String endGid);

    /**
     * updates the percentage utilization value
     * 
     * @param percentageValue
     */
    public LinkUtilizationResponse updatePercentageUtilizationValue(String percentageValue);
}
