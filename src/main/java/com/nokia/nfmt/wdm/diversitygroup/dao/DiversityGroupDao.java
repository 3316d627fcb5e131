package com.nokia.nfmt.wdm.diversitygroup.dao;

import com.nokia.oms1350.otn.entities.OtnDiversitygroup;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;

import java.util.List;

/**
 * Interface to define contract for Diversity functionality
 */
public interface DiversityGroupDao {

    /**
    *
    * Creates a Diversity Group object and persists it
    * @param diversityGroupName
    * @param networkConnections
    *
    */
    void createDiversityGroup(String diversityGroupName, List<OtnNetworkconnection> networkConnections);

    /**
    *
    * Updates an existing Diversity Group object and persists it
    * @param newotnDiversitygroup
    *
    */
    void updateDiversityGroup(OtnDiversitygroup newotnDiversitygroup);


    /**
     * Fetches the Diversity group object by Diversity group id
     * @param groupid
     * @return OtnDiversitygroup
     */
    OtnDiversitygroup getdiversityGroupById(long groupid);

    /**
     * Deletes the Diversity Group
     * @param diversityGroupName
     */
    void deleteDiversityGroup(String diversityGroupName);


    /**
     *
     * Fetches the list of Network Connections mapped to given diversity group
     *
     * @param group_id
     * @return
     * List<OtnNetworkconnection>
     *
     */

    List<OtnNetworkconnection> getNcsByDiversityGroupId(long group_id);


    /**
     * Fetches the list of Diversity Groups
     * @return
     */

    List<OtnDiversitygroup> getAllDiversityGroup();

    /**
     * Looks up a single group by its name; returns null when no group, or more than one, matches.
     */
    OtnDiversitygroup getDiversityGroupByName(String string);

}
