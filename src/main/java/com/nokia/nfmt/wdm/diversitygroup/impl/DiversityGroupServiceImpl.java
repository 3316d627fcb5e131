/*
 * Service layer for diversity groups that resolves inputs and delegates persistence to
 * DiversityGroupDaoImpl. bindConnection turns connection id strings into entities through
 * otnNcUtil and stores them under the caller's name. createDiversityGroup instead derives the name
 * through the helper. Listing, renaming and deleting all start from a lookup by name, so they find
 * a group only when exactly one matches.
 */
package com.nokia.nfmt.wdm.diversitygroup.impl;

import com.nokia.nfmt.wdm.diversitygroup.dao.DiversityGroupDaoImpl;
import com.nokia.nfmt.wdm.diversitygroup.helper.DiversityGroupServiceHelper;
import com.nokia.nfmt.wdm.diversitygroup.service.DiversityGroupService;
import com.nokia.oms1350.common.OtnNcUtil;
import com.nokia.oms1350.otn.entities.OtnDiversitygroup;
import com.nokia.oms1350.otn.entities.OtnNetworkconnection;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("diversitygroupserviceimpl")
public class DiversityGroupServiceImpl implements DiversityGroupService {

    private static final Logger log = LoggerFactory.getLogger(DiversityGroupServiceImpl.class);

    @Autowired
    @Qualifier("diversitygroupdaoimpl")
    DiversityGroupDaoImpl diversityGroupDaoImpl;

    @Autowired
    @Qualifier("diversitygrouphelper")
    DiversityGroupServiceHelper diversityGroupHelper;

    /**
     * Used only by bindConnection to resolve connection ids into entities.
     */
    @Autowired
    private OtnNcUtil otnNcUtil;

    @Override
    public void bindConnection(List<String> connIdList, String GroupName) {
        log.info("Enter bindConnection:{}", connIdList);
        List<OtnNetworkconnection> connectionList = new ArrayList<OtnNetworkconnection>();
        // Each id must parse as a long. A non-numeric entry throws NumberFormatException before
        // anything is saved. Ids with no matching connection are skipped silently.
        for (String connID : connIdList) {
            long ncid = Long.parseLong(connID);
            OtnNetworkconnection otnnc = otnNcUtil.getNcByNcId(ncid);
            if (otnnc != null) {
                connectionList.add(otnnc);
            }
        }
        // The group is created even when no id resolved, in which case its list is empty. Unlike
        // createDiversityGroup, the caller's name is stored unchanged.
        diversityGroupDaoImpl.createDiversityGroup(GroupName, connectionList);
        log.info("Exit bindConnection");

    }

    /**
     * The passed name is replaced whenever connectionList is non-null: with two connections the
     * helper derives it from both, otherwise from the first connection's name. The caller's name
     * is kept only for a null or empty list.
     */
    @Override
    public void createDiversityGroup(String diversityGroupName, List<OtnNetworkconnection> connectionList) {

        log.info("Enter createDiversityGroup");
        if (connectionList != null && connectionList.size() == 2 ) {
            diversityGroupName = diversityGroupHelper.populateDiversityGroupName(connectionList.get(0),connectionList.get(1));
        } else if (connectionList != null && !connectionList.isEmpty()) {
            diversityGroupName = diversityGroupHelper.populateDiversityGroupName(connectionList.get(0).getConnectionname());
        }
        // A null connection list is passed through to the DAO as is, together with the caller's
        // name.
        diversityGroupDaoImpl.createDiversityGroup(diversityGroupName, connectionList);
        log.info("Exit createDiversityGroup");
    }


    /**
     * getDiversityGroupByName returns null when the name matches zero or several groups, and an
     * empty list is then returned.
     */
    @Override
    public List<OtnNetworkconnection> listServicesInDiversityGroup(String diversityGroupName) {
        log.debug("enter:listServicesInDiversityGroup");
        List<OtnNetworkconnection> otnNetworkconnection = null;
        OtnDiversitygroup otnDiversitygroup = diversityGroupDaoImpl.getDiversityGroupByName(diversityGroupName);
        // The group's own connection list is returned exactly as the entity supplies it.
        otnNetworkconnection = otnDiversitygroup != null ? otnDiversitygroup.getNetworkconnections1()
                : new ArrayList<OtnNetworkconnection>();
        log.debug("exit:listServicesInDiversityGroup");
        return otnNetworkconnection;
    }

    @Override
    public void deleteDiversityGroup(String diversityGroupName) {
        log.debug("enter:deleteDiversityGroup controller");

        // The DAO ignores names that match no group or several groups, so this call may change
        // nothing.
        diversityGroupDaoImpl.deleteDiversityGroup( diversityGroupName );

        log.debug("exit:deleteDiversityGroup controller");
    }

    @Override
    public Boolean compareDiversityGroup(String diversityGroupName) {
        /*
         * Not implemented
         */
        return null;
    }

    @Override
    public void renameDiversityGroup(String diversitygroupname, String newGroupName) {
        log.debug("enter:renameDiversityGroup controller");

        OtnDiversitygroup otnDiversitygroup = diversityGroupDaoImpl.getDiversityGroupByName(diversitygroupname);
        if(otnDiversitygroup != null){
        	// An empty new name keeps the old name, but the update below still runs. A null new
        	// name throws NullPointerException here.
        	if(!newGroupName.isEmpty()) {
        		otnDiversitygroup.setDiversitygroupname(newGroupName);
        	}
        	diversityGroupDaoImpl.updateDiversityGroup(otnDiversitygroup);
        } else {
        	// A failed lookup is only logged. The caller gets no exception and no indication that
        	// nothing was renamed.
        	log.error("Error while fetching the diversity group with name:{}",diversitygroupname);
        }
        log.debug("exit:renameDiversityGroup controller");
    }
}
