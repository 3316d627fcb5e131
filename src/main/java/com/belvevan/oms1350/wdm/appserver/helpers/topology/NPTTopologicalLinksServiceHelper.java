package com.belvevan.oms1350.wdm.appserver.helpers.topology;

import com.belvevan.oms1350.wdm.appserver.dao.nptadaptor.jdbc.OtnNptInventoryJdbcDaoImpl;
import com.belvevan.oms1350.wdm.common.model.npt.NPTTopologicalLink;
import com.belvevan.oms1350.wdm.common.model.npt.NPTTopologicalLinkCSV;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Helper class for NPT topological links. Fetches all NPT topological links
 * available in DB and returns them as a list of NPTTopologicalLinkCSV.
 */
@Component
public class NPTTopologicalLinksServiceHelper {
    static final Logger LOG = LoggerFactory.getLogger(NPTTopologicalLinksServiceHelper.class);
    @Autowired
    OtnNptInventoryJdbcDaoImpl jdbcImpl;

    /**
     * Fetches all NPT topological links available in DB within the NAD
     * context of the given user.
     * 
     * @param userId user whose NAD context is set for the query
     * @return List of NPTTopologicalLinkCSV
     */
    @Transactional("OtnTxManager")
    public List<NPTTopologicalLinkCSV> getAllTopologicalLinks(String userId) {
        List<NPTTopologicalLinkCSV> NPTTopologicalLinkCSVList = new ArrayList<NPTTopologicalLinkCSV>();
        // The NAD context set here scopes the query below to the given user; it is cleared again
        // after the fetch.
        jdbcImpl.setNADContext(userId);
        LOG.debug("Performance *****TL*****DB Query time before is :{}", new Date());
        List<NPTTopologicalLink> topologicalLinks = jdbcImpl.getAllTopologicallinks(null);
        LOG.debug("Performance *****TL*****DB Query  time after is :{}", new Date());
        // Reset to an empty context after the query; if the query throws, this line is skipped and
        // the user's context stays set.
        jdbcImpl.setNADContext("");
        for (NPTTopologicalLink topologicalLink : topologicalLinks) {
            NPTTopologicalLinkCSV topologicalLinkCSV = new NPTTopologicalLinkCSV();
            // The CSV object is passed both as target and as argument; each link yields exactly
            // one CSV entry, in query order.
            topologicalLinkCSV.setNPTTopologicalCSVWithTopologicalLink(topologicalLink, topologicalLinkCSV);
            NPTTopologicalLinkCSVList.add(topologicalLinkCSV);
        }
        return NPTTopologicalLinkCSVList;
    }

    public OtnNptInventoryJdbcDaoImpl getJdbcImpl() {
        return jdbcImpl;
    }

    public void setJdbcImpl(OtnNptInventoryJdbcDaoImpl jdbcImpl) {
        this.jdbcImpl = jdbcImpl;
    }
}
