/*
 * Reads TE link records of the OTN ASON topology through OtnAsonTopologyJdbcDao, either for all
 * links or for a given set of link ids. Each read runs in a transaction on the OtnTxManager
 * transaction manager. No filtering or conversion is applied to the DAO's list.
 */
package com.nokia.nfmt.gpc;

import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnAsonTopologyJdbcDao;
import com.nokia.nfmt.npt.model.GpcTeLinkInfo;
import com.nokia.nfmt.npt.model.TeLinkSrg;
import com.nokia.oms1350.otn.ason.nml.entities.SnppLink;
import com.nokia.oms1350.otn.ason.nml.entities.TeLink;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Reads TE link information of the otnasontopology from the database for GPC.
 */

@Component("GpcTelinkJsonGenerator")
public class GpcTelinkJsonFileGenerator
{
    @Autowired
    @Qualifier("OtnAsonTopologyJdbcDao")
    OtnAsonTopologyJdbcDao asonTopologyDao;

    /**
     * The empty list made first is replaced by the DAO's list, so whatever the DAO returns, null
     * included, reaches the caller unchanged.
     */
    @Transactional("OtnTxManager")
    public List<GpcTeLinkInfo> getAllTeLinkInfo()
    {
        List<GpcTeLinkInfo> result = new ArrayList<>();
        result = asonTopologyDao.getAllTeLinkInfo();

        return (result);
    }

    /**
     * Selection by the given ids is left to the DAO, including how a null or empty set is handled.
     */
    @Transactional("OtnTxManager")
    public List<GpcTeLinkInfo> getAllTeLinkInfo(Set<Integer> telinkIds)
    {
        List<GpcTeLinkInfo> result = new ArrayList<>();
        result = asonTopologyDao.getAllTeLinkInfo(telinkIds);

        return (result);
    }

    private void mergeIntoGpcTeLinkInfo(
        Long k,
        TeLink v,
        Map<Long, TeLink> id2TeLinkMap,
        Map<Long, List<SnppLink>> telink2SnppLinkMap,
        Map<Long, TeLinkSrg> telink2SrgMap,
        List<GpcTeLinkInfo> result)
    {
        List<SnppLink> snppList = telink2SnppLinkMap.get(k);
        // One telink might have multiple SNPP links
        for (SnppLink snpp : snppList)
        {
            GpcTeLinkInfo gpcTeLinkInfo = new GpcTeLinkInfo();
            gpcTeLinkInfo.setLocalNeId(snpp.getNeid().longValue());
            gpcTeLinkInfo.setResourceColors(v.getColorProfile().getColors().longValue());
            gpcTeLinkInfo.setTeMetric(v.getLinkMetric().longValue());

        }
    }

}
