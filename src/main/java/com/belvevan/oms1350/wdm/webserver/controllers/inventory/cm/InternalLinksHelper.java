/*
 * Pages through links whose A and Z ends sit on the same network element, read with one native SQL
 * query through the otnAsonSessionFactory bean. The caller supplies an offset and a chunk size.
 * The query runs in the Hibernate session bound to the current context, and each row comes back as
 * a map keyed by its column alias.
 */
package com.belvevan.oms1350.wdm.webserver.controllers.inventory.cm;

import java.util.List;
import java.util.Map;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.query.NativeQuery;
import org.hibernate.transform.AliasToEntityMapResultTransformer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component
public class InternalLinksHelper {

    private static final Logger log = LoggerFactory.getLogger(InternalLinksHelper.class);
    
    /**
     * The qualifier picks the SessionFactory bean registered under this name; getAllInternalLinks
     * asks it for the current session on every call.
     */
    @Autowired
    @Qualifier("otnAsonSessionFactory")
    private SessionFactory sessionFactory;

    /**
     * Returns one page in id order: offset rows are skipped and at most chunksize follow, so
     * offset 200 with chunksize 100 yields the 201st to 300th rows. The outer joins add the A-end
     * element's neid, ipaddress and userlabel and the native names of both end points; a row with
     * no matching element or point keeps nulls in those columns.
     */
    public List<Map<String, Object>> getAllInternalLinks(Integer offset, Integer chunksize){
        // UNION merges three branches and drops rows repeated across them: topological links at
        // layer rate 20 tied to a network connection of rate 20 or 30 outside categories 16 and
        // 17, topological links with no network connection, and connection components whose source
        // node is an ason_ne row of one fixed model. Each branch keeps only rows whose two ends
        // are on one element. Directionality 2 reads Bi-Directional and any other value
        // Uni-Directional; layer rate 20 reads OS, 30 reads OTS, and the component branch, which
        // selects 0, gets an empty string.
        String query = """
                	SELECT 
                		connectionname AS connectionname, aendtpname AS aendtpname, zendtpname AS zendtpname,
                		(
                			CASE 
                				WHEN directionality = 2 THEN 'Bi-Directional'
                				ELSE 'Uni-Directional'
                			END 
                		)  AS directionality, 
                		(
                			CASE 
                				WHEN layerrate = 20 THEN 'OS'
                				WHEN layerrate = 30 THEN 'OTS'
                				ELSE ''
                			END 
                		)  AS layerrate,
                		neid AS neid, 
                		ipaddress  AS ipaddress, 
                		userlabel  AS userlabel 
                	FROM 
                		(SELECT 
                			connectionid, connectionname, id, tlname, aendne, ATP.tpnativename aendtpname  , zendne, ZTP.tpnativename zendtpname , directionality, layerrate, tltype, asonne.neid, asonne.ipaddress, asonne.userlabel 
                		FROM 
                			( 
            					SELECT 
            						nc.connectionid, nc.connectionname, tlid AS id, tlname, aendne, zendne, directionality, layerrate, tltype , tl.aendtp aendtp, tl.zendtp zendtp 
            					FROM 
            						topologicallink tl 
            					JOIN 
            						base_networkconnection nc ON layerrate = 20 AND ncid = nc.connectionid 
            					WHERE 
            						nc.connectioncategory != 17 AND nc.connectionrate IN ( 20, 30 ) 
            					AND 
            						nc.connectioncategory != 16 AND  aendne = zendne 
            					
            					UNION 
            					
            					SELECT 
            						ncid, tlname, tlid AS id, tlname, aendne, zendne, directionality, layerrate, tltype , tl.aendtp aendtp, tl.zendtp zendtp 
            					FROM 
            						topologicallink tl 
            					WHERE 
            						ncid IS NULL 
            					AND 
            						aendne = zendne 
            					
            					UNION 
            					
            					SELECT 
            						nc.connectionid, nc.connectionname, ncc.connectionid AS id, '-'  AS tlname, srcneid  AS aendne, sinkneid as zendne, 
            						direction AS directionality, 0, '0' , ncc.srctpid aendtp, ncc.sinktpid zendtp 
            					FROM 
            						nccomponent ncc 
            					JOIN 
            						ason_ne asonne ON ncc.srcneid = asonne.wdmnodehandle 
            					JOIN 
            						base_networkconnection nc ON model = '1830PSS' 
            					AND 
            						nc.connectioncategory != 17 
            					AND 
            						nc.connectioncategory != 16 
            					AND 
            						nc.connectionrate IN (20, 30) 
            					AND 
            						nc.connectionid = ncc.connectionid 
            					AND 
            						srcneid = sinkneid
            			) res 
            		LEFT OUTER JOIN 
            			ason_ne asonne ON aendne = asonne.wdmnodehandle 
            		LEFT OUTER JOIN 
            			TP ATP on ( ATP.tpid= res.aendtp ) 
                    LEFT OUTER JOIN 
                        TP ZTP on ( ZTP.tpid= res.zendtp ) 
                    WHERE 
                        aendne = zendne 
            		ORDER BY 
            			id 
            		OFFSET :offset ROWS 
            		FETCH NEXT :limit ROWS ONLY)""".formatted();
        log.trace("In SQLBasedNetwork360DataFetcher query {} sessionFactory {}", query, sessionFactory);
        NativeQuery<Map<String, Object>> sql = null;
        // getCurrentSession only returns a session already bound to the current context, so this
        // method must run where one exists, typically inside a transaction.
        Session currentSession = sessionFactory.getCurrentSession();
        log.trace("In SQLBasedNetwork360DataFetcher currentSession {}", currentSession);
        sql = currentSession.createNativeQuery( query);
        // The names offset and limit match the OFFSET and FETCH NEXT placeholders in the query
        // text.
        sql.setParameter("offset", offset);
        sql.setParameter("limit", chunksize);
        // Each row becomes a map keyed by column alias, so the AS names in the select list are the
        // keys callers read.
        sql.setResultTransformer(AliasToEntityMapResultTransformer.INSTANCE);
        log.trace("In SQLBasedNetwork360DataFetcher sql {}", sql);
        return sql.getResultList();
    }
}
