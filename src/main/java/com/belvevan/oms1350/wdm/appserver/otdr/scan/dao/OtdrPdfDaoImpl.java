/*
 * Looks up connection records by label through a named-parameter JDBC template and maps each row
 * to an OtdrEmailLinks bean. Both queries follow one pattern: a list of labels is bound as the
 * "names" parameter and expanded into the IN clause, and each result row becomes one bean holding
 * an id and a label. The first query reads the SNML connection table and also carries the WDM
 * connection type. The second reads the dark-fiber table, where no type is set.
 */
package com.belvevan.oms1350.wdm.appserver.otdr.scan.dao;

import com.belvevan.oms1350.wdm.appserver.otdr.scan.bean.OtdrEmailLinks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class OtdrPdfDaoImpl implements OtdrPdfDao{
    
    @Autowired
    @Qualifier("otnNamedJdbcTemplate")
    private NamedParameterJdbcTemplate otdrJdbcTemplate;

    private static final Logger LOG = LoggerFactory.getLogger(OtdrPdfDaoImpl.class);

    @Override
    public List<OtdrEmailLinks> getOtsEmailLinks(List<String> otsLinks) {

        Map<String, Object> otdrParamMap = new HashMap<>();
        // The whole list is bound under one name, and the template expands a collection parameter
        // into one placeholder per element inside IN(:names).
        otdrParamMap.put("names", otsLinks);

        String query = "SELECT connectid, userlabel,wdmconnectiontype "
                + " FROM snml.CONNEC "
                + "  WHERE userlabel IN(:names)";

        LOG.debug("getOtsEmailLinks query: {}", query);

        List<OtdrEmailLinks> otdrEmailLinks = otdrJdbcTemplate.query(query, otdrParamMap, (RowMapper<OtdrEmailLinks>) (rs, rowNum) -> {
            OtdrEmailLinks emailLinks = new OtdrEmailLinks();
            emailLinks.setConnectionId(rs.getLong("CONNECTID"));
            emailLinks.setUserLabel(rs.getString("USERLABEL"));
            // JDBC getters match column labels case-insensitively, so these upper-case names match
            // the lower-case select list.
            emailLinks.setConnectType(rs.getLong("WDMCONNECTIONTYPE"));
            return emailLinks;
        });
        return otdrEmailLinks;
    }

    @Override
    public List<OtdrEmailLinks> getDfEmailLinks(List<String> dfLinks) {
        Map<String, Object> otdrParamMap = new HashMap<>();
        otdrParamMap.put("names", dfLinks);

        String query = "SELECT dfid, dfname "
                + " FROM darkfiber "
                + " WHERE dfname IN(:names)";

        LOG.debug("getOtsEmailLinks query: {}", query);

        List<OtdrEmailLinks> otdrEmailLinks = otdrJdbcTemplate.query(query, otdrParamMap, (RowMapper<OtdrEmailLinks>) (rs, rowNum) -> {
            OtdrEmailLinks emailLinks = new OtdrEmailLinks();
            // Only the id and label are filled here, because the dark-fiber query selects no
            // connection type and the bean keeps its default for that field.
            emailLinks.setConnectionId(rs.getLong("DFID"));
            emailLinks.setUserLabel(rs.getString("DFNAME"));
            return emailLinks;
        });
        return otdrEmailLinks;
    }

}
